/*
 * Checks that a configuration is read from a file on disk when one exists at the relative name,
 * and from the classpath when it does not, and that a name found in neither place gives null.
 */
package de.solvovo.cad.dex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class ConfigurationLightTest {

	// also a classpath resource, src/test/resources/target/settings.properties
	private static final String NAME = "target/settings.properties";

	@Test
	public void readsFileFirstElseClasspath() throws Exception {
		File file = new File(NAME);
		// The disk file is deleted first so that the classpath resource is read; the finally block
		// deletes it again so later runs start the same way.
		file.delete();

		ConfigurationLight configuration = ConfigurationLight.getConfigurationByRelativeFileName(NAME);
		assertEquals("classpath", configuration.getValue("source", null));
		assertEquals("padded value", configuration.getValue("padded", null));
		// A key that is not present gives back the second argument.
		assertEquals("default", configuration.getValue("absent", "default"));

		Files.writeString(file.toPath(), "source=file\n");
		try {
			assertEquals("file", ConfigurationLight.getConfigurationByRelativeFileName(NAME).getValue("source", null));
		}
		finally {
			file.delete();
		}

		assertNull(ConfigurationLight.getConfigurationByRelativeFileName("target/absent.properties"));
	}
}
