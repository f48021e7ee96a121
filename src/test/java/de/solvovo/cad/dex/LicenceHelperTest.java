/*
 * Checks that the first evaluation for a jar name prints an unlicenced notice with a numeric
 * system ID and waits about five seconds, and that a second call for the same name prints nothing
 * and returns at once.
 */
package de.solvovo.cad.dex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class LicenceHelperTest {

	@Test
	public void noticeOncePerJarName() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is redirected to a buffer so the notice can be read; finally restores it,
		// even when an assert fails.
		System.setOut(new PrintStream(buffer, true));
		try {
			long start = System.currentTimeMillis();
			LicenceHelper.evaluateLicence("Test 1.0", "TestTool.jar");
			long firstCall = System.currentTimeMillis() - start;
			String notice = buffer.toString();
			assertTrue(notice.contains("Unlicenced version"), notice);
			assertTrue(notice.matches("(?s).*System-ID: \\d+.*"), notice);
			assertTrue(notice.contains("Waiting 5 seconds"), notice);
			// 4900 rather than 5000 leaves 100 ms for clock granularity.
			assertTrue(firstCall >= 4900, "waited " + firstCall + " ms");

			buffer.reset();
			start = System.currentTimeMillis();
			LicenceHelper.evaluateLicence("Test 1.0", "TestTool.jar");
			assertTrue(System.currentTimeMillis() - start < 1000);
			assertEquals("", buffer.toString());
		}
		finally {
			System.setOut(out);
		}
	}
}
