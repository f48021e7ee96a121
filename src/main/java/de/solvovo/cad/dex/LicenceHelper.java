/*
 * Prints a version banner once per JAR name and checks where the calling class was loaded from.
 * The first call for a name records it in a static set, and later calls for that name return at
 * once. The banner counts as licensed when info is set or the computed system id equals a fixed
 * string; otherwise an unlicensed notice with the system id is printed and the thread sleeps.
 * Finally the caller's class file URL is inspected, and the process exits when it comes from a JAR
 * whose name does not match.
 */
package de.solvovo.cad.dex;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class LicenceHelper {
	
	private static final int WAIT_SECONDS = 5;
	private static HashSet loadedLicences = new HashSet();
	
	public static void evaluateLicence(String version, String jarFileName) {

		// evaluate only, if not already loaded!
		if (LicenceHelper.loadedLicences.contains(jarFileName)) {
			return;
		}
		else {
			LicenceHelper.loadedLicences.add(jarFileName);
		}

		String info = null;

		// known JAR file names; no licence information is read for them
		if (jarFileName.equals("Acme3DSLoader.jar")) {
		}
		else if (jarFileName.equals("AcmeBGFLoader.jar")) {
		}
		else if (jarFileName.equals("AcmeDXFLoader.jar")) {
		}
		else if (jarFileName.equals("AcmeJTLoader.jar")) {
		}
		else if (jarFileName.equals("AcmeSTLLoader.jar")) {
		}
		else if (jarFileName.equals("AcmeDXFExporter.jar")) {
		}
		else if (jarFileName.equals("AcmeEPSExporter.jar")) {
		}
		else if (jarFileName.equals("AcmeJSONExporter.jar")) {
		}
		else if (jarFileName.equals("AcmeJTExporter.jar")) {
		}
		else if (jarFileName.equals("Acme3DPDFExporter.jar")) {
		}
		else if (jarFileName.equals("AcmeSTLExporter.jar")) {
		}
		else if (jarFileName.equals("AcmeVGFExporter.jar")) {
		}
		else if (jarFileName.equals("AcmeCTMExporter.jar")) {
		}
		else if (jarFileName.equals("AcmeGLTFExporter.jar")) {
		}

		// licensed if licence info exists or the system id matches
		if ((info != null) || ("186843656".equals(getSystemId()))) {
			System.out.println(version + " - © by M. Mustermann (www.cadvendor.example/jnetcad)");
			if (info != null) {
				System.out.println(info);
			}
		}
		else {
			System.out.println(version + " - © by M. Mustermann (www.cadvendor.example/jnetcad)\n" +
						"Unlicenced version (free for non commercial or educational use)\n" +
						"System-ID: " + getSystemId());
			try {
				System.out.println("Waiting " + WAIT_SECONDS + " seconds ...");
				// The delay is the literal 5000 ms; WAIT_SECONDS only feeds the message above.
				Thread.sleep(5000);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Stack element 1 is the method that called evaluateLicence. A class URL containing
		// ".jar!" passes only if it also contains the combined JAR name in this check or
		// jarFileName; a class loaded from a directory always passes.
		String className = new Throwable().getStackTrace()[1].getClassName();
		String fileName = LicenceHelper.class.getClassLoader().getResource(className.replace('.', '/') + ".class").toExternalForm();
		if ((fileName.indexOf(".jar!") != -1) && (fileName.indexOf("/jnetcad.jar!") == -1) && (fileName.indexOf(jarFileName) == -1)) {
			System.err.println("ERROR: Undo the renaming of the JAR file (rename it to " + jarFileName + "). Aborting ...");
			System.exit(1);
		}
	}

	/**
	 * CRC-32 of the host name's bytes in the platform charset, then Adler-32 of that value's
	 * decimal text. Returns null if the host name lookup fails, which makes the comparison above
	 * false and prints "System-ID: null".
	 */
	private static String getSystemId() {

		try {
			CRC32 crc32 = new CRC32();
			crc32.update(InetAddress.getLocalHost().getHostName().getBytes());

			Adler32 adler32 = new Adler32();
			adler32.update(Long.toString(crc32.getValue()).getBytes());

			return Long.toString(adler32.getValue());
		}
		catch (Exception ex) {
			System.err.println("Failed calculating system ID: " + ex.getMessage());
			return null;
		}
	}
}
