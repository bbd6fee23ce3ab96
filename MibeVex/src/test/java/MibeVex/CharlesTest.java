/*
 * Runs Charles.main end to end against the stub hosts and checks the four files it leaves in the
 * report folder. A second test drives responseTime_Start and responseTime_Stop on their own,
 * through an iOS driver whose first element searches come back empty. The helpers read a report
 * file as a JSON array and pull one page's details out of a Result.json use case shaped
 * {name:[{name:{...}}]}.
 */
package MibeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.DesiredCapabilities;

import io.appium.java_client.ios.IOSDriver;

public class CharlesTest {

	static final String REPORT = "/Users/asmith/Documents/Tacobell_Report/";

	@Test
	public void mainWritesTheFourReportFiles() throws Exception {
		StubHosts.start();
		new File(REPORT).mkdirs();
		// Removing earlier outputs means every assertion below reads files written by this run of
		// main.
		for (String name : new String[] { "ios_final.json", "response.json", "launch.json", "Result.json" }) {
			new File(REPORT + name).delete();
		}

		Charles.main(new String[0]);

		JSONObject launchUsecase = (JSONObject) read("ios_final.json").get(0);
		assertEquals("App-Launch", launchUsecase.get("UsecaseName"));
		// 12.5 and 262 come from SR00150.csv in StubHosts: the first second of App-Launch has CPU
		// 12.5, and the first second of Checkout has memory 262.
		assertEquals(12.5, ((JSONObject) launchUsecase.get("CPU")).get("1s"));
		assertEquals(262.0, ((JSONObject) ((JSONObject) read("ios_final.json").get(1)).get("MemoryUsed")).get("1s"));

		JSONArray responses = read("response.json");
		assertEquals(10, responses.size());
		assertEquals("Select PERF URL", ((JSONObject) ((JSONObject) responses.get(0)).get("_source")).get("usecasename"));
		for (Object response : responses) {
			assertTrue((Long) ((JSONObject) ((JSONObject) response).get("_source")).get("responsetime") < 5000);
		}

		JSONObject launch = (JSONObject) read("launch.json").get(0);
		assertEquals("iPhone 6", launch.get("deviceName"));
		assertEquals("11.2.6", launch.get("platformVersion"));
		assertEquals("com.mobile.tacobell", launch.get("packagename"));
		assertTrue((Long) launch.get("launchtime") < 2000);

		JSONArray result = read("Result.json");
		// Result.json holds App-Launch first and then ten more use cases; index 9 is Cart.
		assertEquals(11, result.size());
		assertTrue(((JSONObject) result.get(0)).containsKey("App-Launch"));
		JSONObject select = page(result.get(1), "Select PERF URL");
		JSONObject request = (JSONObject) ((JSONArray) select.get("NetworkDetails")).get(0);
		assertTrue(request.get("URL").toString().endsWith("/Select+PERF+URL"));
		assertEquals("200", request.get("Response Code"));
		assertEquals("No request failed or took over 1000 ms", select.get("Recommendation"));
		// The stub app answers 500 for any path containing Cart, and finalJson flags codes of 400
		// or more, so Cart's Recommendation names that URL.
		assertTrue(page(result.get(9), "Cart").get("Recommendation").toString().contains("/Cart (code 500"));
	}

	@Test
	public void responseTimeStopPollsAfreshAfterEarlierUseCases() throws Exception {
		StubHosts.start();
		int[] finds = { 0 };
		// Port 47235 is the second stub Appium server. This subclass returns no elements for the
		// first four findElements calls and then defers to the server, which always finds one.
		Charles.driver = new IOSDriver<WebElement>(new URL("http://localhost:47235/wd/hub"), new DesiredCapabilities()) {
			@Override
			public List<WebElement> findElements(By by) {
				return finds[0]++ < 4 ? new ArrayList<>() : super.findElements(by);
			}
		};
		// count and test are static, so they are set here, and test is emptied before and after
		// the call to keep out state from other use cases.
		Charles.count = 19;
		Charles.test.clear();
		try {
			Charles.responseTime_Start("Cart");
			// One entry is expected even though the first four searches are empty, so Stop has to
			// retry past empty results.
			assertEquals(1, Charles.responseTime_Stop("//XCUIElementTypeButton[@name=\"Profile\"]", "Cart").size());
		} finally {
			Charles.test.clear();
		}
	}

	static JSONArray read(String name) throws Exception {
		return (JSONArray) new JSONParser().parse(new FileReader(REPORT + name));
	}

	static JSONObject page(Object usecase, String name) {
		JSONObject pages = (JSONObject) ((JSONArray) ((JSONObject) usecase).get(name)).get(0);
		return (JSONObject) pages.get(name);
	}
}
