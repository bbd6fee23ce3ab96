package MibeVex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Starts, clears, stops and downloads the Charles recording of each use case, and turns each
 * download into one use case of Result.json. Charles's web interface is reached through the proxy
 * itself, at http://control.charles/.
 */
public class CharlesPing {

	static Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 8888));
	static String reportPath = "/Users/asmith/Documents/Tacobell_Report/";
	static String lastcsv = "";
	/** Every use case of the run, in the shape Result.json holds. */
	static JSONArray usecases = new JSONArray();

	static String control(String command) throws IOException {
		try (InputStream in = new URL("http://control.charles/" + command).openConnection(proxy).getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	public static void Startconnection() throws IOException {
		control("recording/start");
	}

	public static void ClearCharles() throws IOException {
		control("session/clear");
	}

	public static void Stopconnection() throws IOException {
		control("recording/stop");
	}

	/**
	 * Saves the recording as usecase_NN.csv in the report folder and returns that name.
	 */
	public static String downloadcsv(int count, String usecase) throws IOException {
		String name = usecase + "_" + String.format("%02d", count) + ".csv";
		FileWriter fw = new FileWriter(new File(reportPath + name));
		fw.write(control("session/export-csv"));
		fw.flush();
		fw.close();
		lastcsv = reportPath + name;
		return name;
	}

	/**
	 * Adds the requests of the CSV saved last as the NetworkDetails of usecase, with a
	 * Recommendation naming each request that failed (code 400 or more) or took over 1000 ms.
	 */
	@SuppressWarnings("unchecked")
	public static void finalJson(String usecase) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(lastcsv));
		String[] columns = split(reader.readLine());
		JSONArray requests = new JSONArray();
		String slow = "";
		String line;
		while ((line = reader.readLine()) != null) {
			String[] values = split(line);
			JSONObject request = new JSONObject();
			for (int i = 0; i < columns.length && i < values.length; i++) {
				request.put(columns[i], values[i]);
			}
			requests.add(request);
			if (number(request.get("Response Code")) >= 400 || number(request.get("Duration")) > 1000) {
				slow += " " + request.get("URL") + " (code " + request.get("Response Code") + ", "
						+ request.get("Duration") + " ms);";
			}
		}
		reader.close();

		JSONObject details = new JSONObject();
		details.put("NetworkDetails", requests);
		details.put("Recommendation", slow.isEmpty() ? "No request failed or took over 1000 ms"
				: "Look into these requests:" + slow);
		JSONObject page = new JSONObject();
		page.put(usecase, details);
		JSONArray pages = new JSONArray();
		pages.add(page);
		JSONObject usecaseobj = new JSONObject();
		usecaseobj.put(usecase, pages);
		usecases.add(usecaseobj);
	}

	public static String Json_Usecase() {
		return usecases.toJSONString();
	}

	// Splits on the commas outside quotes and drops the quotes.
	static String[] split(String line) {
		String[] values = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i].replaceAll("^\"|\"$", "");
		}
		return values;
	}

	static double number(Object value) {
		String digits = value == null ? "" : value.toString().replaceAll("[^0-9.]", "");
		return digits.isEmpty() ? 0 : Double.parseDouble(digits);
	}
}
