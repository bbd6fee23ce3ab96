/*
 * Reorders the two JSON result files kept under a run's NFTmobile directory so they read in a
 * fixed order. validateresults first creates a bkpjson subdirectory and copies Result.json and
 * individual.json into it, then hands each file to its parser. Both parsers read the whole file
 * into a JSONArray, put App-Launch data first, append the rest sorted by page name, print progress
 * to standard output, and overwrite the file in place.
 */
package MibeVex;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class formatJsons {

	
	public static void validateresults(String path) {

		String fullpath = path + "NFTmobile";
		String backuppath = fullpath + "/bkpjson/";
		dirAndScreenshot.makedir(backuppath);
		try {

			// The copies are made before either parser runs because each parser truncates and
			// rewrites its file. An InterruptedException here skips the remaining copy and both
			// parsers.
			dirAndScreenshot.copyfile(fullpath + "/Result.json", backuppath);
			dirAndScreenshot.copyfile(fullpath + "/individual.json", backuppath);
			parseResultJson(fullpath + "/Result.json");
			parseIndividualJson(fullpath + "/individual.json");
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

	}

	// Rewrites the file with the App-Launch entry first, followed by each use case with its pages sorted by name.
	@SuppressWarnings("unchecked")
	public static void parseResultJson(String resultpath) {
		JSONParser parser = new JSONParser();

		try {

			// Each element is cast to an object with one key, either a use case name or
			// App-Launch, whose value is that use case's array of page objects.
			JSONArray entries = (JSONArray) parser.parse(new String(Files.readAllBytes(Paths.get(resultpath))));
			JSONObject applaunchobject = new JSONObject();
			JSONArray finaljsonarr = new JSONArray();
			JSONArray jsonarr = new JSONArray();
			System.out.println("Entries size:" + entries.size());

			for (int i = 0; i < entries.size(); i++) {

				JSONObject jsonObject = (JSONObject) entries.get(i);
				JSONObject usecaseobj = new JSONObject();
				Set key = jsonObject.keySet();

				System.out.println("key:" + key.toString().replaceAll("\\[", "").replaceAll("\\]", ""));

				// The name comes from the key set's toString with the brackets stripped, so
				// [Login] yields Login. This matches a real key only when the object has exactly
				// one key.
				if (!key.toString().replaceAll("\\[", "").replaceAll("\\]", "").equals("App-Launch")) {

					String usecasename = key.toString().replaceAll("\\[", "").replaceAll("\\]", "");
					JSONArray pages = (JSONArray) jsonObject.get(usecasename);
					Map<String, Integer> pagenames = new HashMap<>();
					ArrayList<String> sortlist = new ArrayList<>();

					for (int p = 0; p < pages.size(); p++) {

						JSONObject page = (JSONObject) pages.get(p);
						Set pagekeys = page.keySet();
						String name = pagekeys.toString().replaceAll("\\[", "").replaceAll("\\]", "");
						// pagenames maps each page name back to its index in pages, so the sorted
						// names can be turned back into the original page objects below.
						pagenames.put(name, p);
						sortlist.add(name);

					}

					// A null comparator sorts by String natural order, which is case-sensitive.
					// Checkout, Login and about end up in that order, uppercase before lowercase.
					sortlist.sort(null);
					System.out.println("Sorted:" + sortlist);
					JSONArray newpages = new JSONArray();
					for (int l = 0; l < sortlist.size(); l++) {

						newpages.add(pages.get(pagenames.get(sortlist.get(l))));

					}

					usecaseobj.put(usecasename, newpages);
					jsonarr.add(usecaseobj);

				}

				else {

					// The App-Launch object is kept whole and unsorted. If the file has none, the
					// empty object created above is written first instead.
					applaunchobject = (JSONObject) entries.get(i);
				}

			}

			finaljsonarr.add(applaunchobject);

			for (int k = 0; k < jsonarr.size(); k++) {

				finaljsonarr.add(jsonarr.get(k));

			}

			System.out.println(finaljsonarr);

			final Writer fileWriter = new FileWriter(resultpath, false);
			fileWriter.write(finaljsonarr.toJSONString());
			fileWriter.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	// Rewrites the file with App-Launch entries first, followed by the other entries sorted by page name.
	@SuppressWarnings("unchecked")
	public static void parseIndividualJson(String resultpath) {
		JSONParser parser = new JSONParser();
		try {
			JSONArray entries = (JSONArray) parser.parse(new String(Files.readAllBytes(Paths.get(resultpath))));
			JSONArray finaljsonarr = new JSONArray();
			Map<String, Integer> pagenames = new HashMap<>();

			System.out.println(entries.size());

			ArrayList<String> sortlist = new ArrayList<>();

			for (int i = 0; i < entries.size(); i++) {

				JSONObject jsonObject = (JSONObject) entries.get(i);

				// Matching ignores case, so App-Launch and app-launch both stay at the front in
				// their original relative order. Every entry needs a pagename, or toString throws.
				if (jsonObject.get("pagename").toString().equalsIgnoreCase("App-Launch")) {

					finaljsonarr.add(jsonObject);

				}

				else {

					pagenames.put(jsonObject.get("pagename").toString(), i);
					sortlist.add(jsonObject.get("pagename").toString());

				}

			}

			sortlist.sort(null);

			for (int l = 0; l < sortlist.size(); l++) {

				finaljsonarr.add(entries.get(pagenames.get(sortlist.get(l))));

			}

			System.out.println(finaljsonarr);

			final Writer fileWriter = new FileWriter(resultpath, false);
			fileWriter.write(finaljsonarr.toJSONString());
			fileWriter.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	public static void copyfile(String src, String des) throws InterruptedException {

		try {
			System.out.println("copyingt:");
			// cp -r runs as a separate process, so a cp command must exist on the host. waitFor
			// blocks until that process exits, so the copy is finished when the method returns.
			String[] cmd = { "cp", "-r", src, des };
			Process p1 = Runtime.getRuntime().exec(cmd);
           p1.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
