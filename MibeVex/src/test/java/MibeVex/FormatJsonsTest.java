/*
 * Checks that validateresults, given the folder above NFTmobile, copies Result.json and
 * individual.json unchanged into NFTmobile/bkpjson. It then rewrites both files in the order
 * App-Launch, a, b, for use cases and for pages alike.
 */
package MibeVex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormatJsonsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void validateresultsBacksUpAndReorders() throws Exception {
		// The parent folder's name contains a space, so the test also covers paths with spaces.
		File dir = folder.newFolder("base dir", "NFTmobile");
		String result = "[{\"Login\":[{\"b\":{}},{\"a\":{}}]},{\"App-Launch\":[{\"App-Launch\":{}}]}]";
		String individual = "[{\"pagename\":\"b\"},{\"pagename\":\"App-Launch\"},{\"pagename\":\"a\"}]";
		write(new File(dir, "Result.json"), result);
		write(new File(dir, "individual.json"), individual);

		formatJsons.validateresults(dir.getParent() + "/");

		// The backups must keep the input text byte for byte, not re-serialised JSON.
		assertEquals(result, read(new File(dir, "bkpjson/Result.json")));
		assertEquals(individual, read(new File(dir, "bkpjson/individual.json")));
		assertEquals("[{\"App-Launch\":[{\"App-Launch\":{}}]},{\"Login\":[{\"a\":{}},{\"b\":{}}]}]",
				read(new File(dir, "Result.json")));
		assertEquals("[{\"pagename\":\"App-Launch\"},{\"pagename\":\"a\"},{\"pagename\":\"b\"}]",
				read(new File(dir, "individual.json")));
	}

	static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
