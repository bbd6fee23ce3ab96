/*
 * Calls jsonFileCreation and jsonFileCreationForApp against the stub results service and checks
 * the files they write. ios_final.json is grouped by use case and individual.json by page, while
 * response.json, launch.json and Result.json are written exactly as given. An SR number with no
 * samples must surface the service's 404 as a RuntimeException.
 */
package com.mobile.clinic.srcret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import MibeVex.StubHosts;

public class JsonfileParsingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheFiveFilesFromTheResultsService() throws Exception {
		StubHosts.start();
		JSONArray responses = (JSONArray) JSONValue.parse("[{\"_source\":{\"responsetime\":120,\"usecasename\":\"Log In\"}}]");
		JSONArray launches = (JSONArray) JSONValue.parse("[{\"deviceName\":\"iPhone 6\"}]");
		File plain = folder.newFolder("plain");
		File app = folder.newFolder("app");

		// Both calls pass null for the service URL and the report folder and still reach the stub
		// on port 8089.
		new JsonfileParsing().jsonFileCreation("SR0352", plain + "/", responses, launches, "[{\"Log In\":[]}]", null, null);
		// With path app1, the service reads app1/SR0352.csv, whose single Cart row gives the only
		// entry.
		new JsonfileParsing().jsonFileCreationForApp("SR0352", app + "/", responses, launches, "[]", null, null, "app1");

		// From SR0352.csv, the two Log In rows become seconds 1s and 2s: CPU {1s:40.2, 2s:28.0}
		// and memory {1s:200.0, 2s:185.0}.
		assertEquals("[{\"UsecaseName\":\"App-Launch\",\"CPU\":{\"1s\":10.0},\"MemoryUsed\":{\"1s\":150.0}},"
				+ "{\"UsecaseName\":\"Log In\",\"CPU\":{\"1s\":40.2,\"2s\":28.0},\"MemoryUsed\":{\"1s\":200.0,\"2s\":185.0}}]",
				read(plain, "ios_final.json"));
		assertEquals("[{\"pagename\":\"App-Launch\",\"CPU\":{\"1s\":10.0},\"MemoryUsed\":{\"1s\":150.0}},"
				+ "{\"pagename\":\"Log In\",\"CPU\":{\"1s\":40.2,\"2s\":28.0},\"MemoryUsed\":{\"1s\":200.0,\"2s\":185.0}}]",
				read(plain, "individual.json"));
		// response.json and launch.json must equal the arrays passed in, serialised unchanged.
		assertEquals(responses.toJSONString(), read(plain, "response.json"));
		assertEquals(launches.toJSONString(), read(plain, "launch.json"));
		assertEquals("[{\"Log In\":[]}]", read(plain, "Result.json"));
		assertEquals("[{\"UsecaseName\":\"Cart\",\"CPU\":{\"1s\":5.0},\"MemoryUsed\":{\"1s\":120.0}}]", read(app, "ios_final.json"));
		assertEquals("[{\"pagename\":\"Cart\",\"CPU\":{\"1s\":5.0},\"MemoryUsed\":{\"1s\":120.0}}]", read(app, "individual.json"));

		try {
			// SR9999.csv does not exist, so the stub answers 404 and the call must throw with that
			// code in its message.
			new JsonfileParsing().jsonFileCreation("SR9999", plain + "/", responses, launches, "[]", null, null);
			fail("an SR number the service does not hold");
		} catch (RuntimeException e) {
			assertEquals("Failed : HTTP error code : 404", e.getMessage());
		}
	}

	static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}
}
