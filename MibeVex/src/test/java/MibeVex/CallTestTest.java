/*
 * Runs CallTest.main against a fixed SR0114 folder, checking that it creates the App-Launch
 * directory and prints the outcome that matches running adb shell top once through a login bash
 * here.
 */
package MibeVex;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class CallTestTest {

	@Test
	public void mainMakesTheFolderAndRunsTop() throws Exception {
		File launch = new File("/Users/jdoe/Documents/Android_MobileClinic/SR0114/App-Launch");
		launch.getParentFile().mkdirs();
		// Deleting first makes the later isDirectory check prove that main created the folder.
		launch.delete();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			CallTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(launch.isDirectory());
		int exit = new ProcessBuilder("/bin/bash", "-l", "-c", "adb shell top -n 1").start().waitFor();
		assertTrue(printed.toString().contains(exit == 0 ? "Success" : "Failed: exit code " + exit));
	}
}
