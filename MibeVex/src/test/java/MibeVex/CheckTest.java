/*
 * Captures what check.main prints and expects exactly Click_10 with no line ending, so a println
 * there would fail the test.
 */
package MibeVex;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CheckTest {

	@Test
	public void mainPrintsThePaddedName() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			check.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("Click_10", printed.toString());
	}
}
