/*
 * Writes the five input files into a temporary folder, runs createjsoniOSforclinic and parses what
 * it prints as the report. The test checks header fields taken from launch.json, per-use-case CPU
 * and memory figures from ios_final.json, and one transaction that joins individual.json,
 * response.json and Result.json by page name. With Result.json removed, nothing is printed.
 */
package com.zentelin.standaloneapp;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrepareJsonTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void printsTheReportOnlyWithAllFiveFiles() throws Exception {
		write("ios_final.json", "[{\"UsecaseName\":\"App-Launch\",\"CPU\":{\"1s\":10,\"2s\":20},\"MemoryUsed\":{\"1s\":100,\"2s\":110}},"
				+ "{\"UsecaseName\":\"Login\",\"CPU\":{\"1s\":30,\"2s\":50},\"MemoryUsed\":{\"1s\":100,\"2s\":130}}]");
		write("individual.json", "[{\"pagename\":\"Login page\"},{\"pagename\":\"App-Launch\"},{\"pagename\":\"Other\"}]");
		write("launch.json", "[{\"launchtime\":2000,\"deviceName\":\"iPhone 6\",\"appsize\":{\"Appdetails\":48},"
				+ "\"platformVersion\":\"11.2.6\",\"packagename\":\"com.mobile.tacobell\"}]");
		write("response.json", "[{\"_source\":{\"responsetime\":420,\"usecasename\":\"Login page\"}}]");
		write("Result.json", "[{\"Login\":[{\"Login page\":{\"NetworkDetails\":[{\"URL\":\"u\"}],\"Recommendation\":\"r\"}}]}]");

		JSONObject report = (JSONObject) JSONValue.parse(run());
		assertEquals("SR1", report.get("Requestid"));
		// TimeZone comes from none of the input files, while AppSize is appsize.Appdetails and
		// DeviceOS is iOS plus platformVersion.
		assertEquals("Asia/Kolkata", report.get("TimeZone"));
		assertEquals(48L, report.get("AppSize"));
		assertEquals("iOS 11.2.6", report.get("DeviceOS"));
		assertEquals("iPhone 6", report.get("DeviceName"));
		assertEquals("com.mobile.tacobell", report.get("PackageName"));
		// Index 1 is Login, following the order of ios_final.json.
		JSONObject login = (JSONObject) ((JSONArray) report.get("Usecases")).get(1);
		// Login's CPU samples 30 and 50 give an average of 40 and a max of 50; memory 100 and 130
		// give maxmemory 30 (130-100) and averagememory 15.
		assertEquals(40.0, login.get("averagecpu"));
		assertEquals(50.0, login.get("maxcpu"));
		assertEquals(30.0, login.get("maxmemory"));
		assertEquals(15.0, login.get("averagememory"));
		JSONArray transactions = (JSONArray) login.get("Transactions");
		// individual.json lists three pages, but Result.json places only Login page under Login,
		// so one transaction results.
		assertEquals(1, transactions.size());
		JSONObject page = (JSONObject) transactions.get(0);
		assertEquals("Login page", page.get("TransactionName"));
		// The increases are Login's last minus first samples: CPU 50-30 and memory 130-100.
		assertEquals(20.0, page.get("cpuincrease"));
		assertEquals(30.0, page.get("memoryincrease"));
		// 420 is the responsetime of the response.json entry whose usecasename is Login page.
		assertEquals(420L, page.get("ResponseTime"));
		assertEquals("[{\"URL\":\"u\"}]", JSONValue.toJSONString(page.get("NetworkDetails")));
		assertEquals("r", page.get("Recommendation"));

		// With Result.json removed, the call prints nothing, not even a partial report.
		new File(folder.getRoot(), "Result.json").delete();
		assertEquals("", run());
	}

	void write(String name, String text) throws Exception {
		Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes("UTF-8"));
	}

	String run() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			new PrepareJson().createjsoniOSforclinic("SR1", folder.getRoot().getPath());
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
