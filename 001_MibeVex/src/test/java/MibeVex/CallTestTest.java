package MibeVex;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class CallTestTest {

	@Test
	public void mainMakesTheFolderAndRunsTop() {
		File launch = new File("/Users/jdoe/Documents/Android_MobileClinic/SR0114/App-Launch");
		launch.getParentFile().mkdirs();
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
		assertTrue(printed.toString().contains("Success"));
	}
}
