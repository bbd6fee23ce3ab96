package MibeVex;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;

import com.mobile.clinic.srcret.JsonfileParsing;

/**
 * Example: writes the report files of SR0352 into the folder PrepareJson reads, from the results
 * service and the response times, launch entries and Result.json of the Charles run's report
 * folder, then reorders them with formatJsons.
 */
public class ReportExample {

	public static void main(String[] args) throws Exception {
		String report = "/Users/asmith/Documents/Tacobell_Report/";
		String folder = "/Users/sampleuser/Documents/iOS_MobileClinicData/pettstore/SR0352/";
		JSONParser parser = new JSONParser();
		JSONArray responses = (JSONArray) parser.parse(new FileReader(report + "response.json"));
		JSONArray launches = (JSONArray) parser.parse(new FileReader(report + "launch.json"));
		String result = new String(Files.readAllBytes(Paths.get(report + "Result.json")), "UTF-8");

		dirAndScreenshot.makedir(folder + "NFTmobile");
		new JsonfileParsing().jsonFileCreation("SR0352", folder + "NFTmobile/", responses, launches, result,
				"http://localhost:8089/entry-point/", report);
		formatJsons.validateresults(folder);
	}
}
