/*
 * Takes a screenshot into a temporary App-Launch folder and copies it, checking that after.png
 * starts with the PNG signature and that the copy matches it byte for byte.
 */
package MibeVex;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirAndScreenshotTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void takesAScreenshotAndCopiesIt() throws Exception {
		// Points dirAndScreenshot.path at the sibling stubs folder, resolved against the working
		// directory.
		dirAndScreenshot.path = new File("../stubs").getCanonicalPath() + "/";
		String shots = folder.getRoot() + "/App-Launch/";

		dirAndScreenshot.takescreenshot(shots, "a");
		dirAndScreenshot.copyfile(shots + "after.png", folder.getRoot() + "/copy.png");

		byte[] png = Files.readAllBytes(new File(shots, "after.png").toPath());
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		assertArrayEquals(png, Files.readAllBytes(new File(folder.getRoot(), "copy.png").toPath()));
	}
}
