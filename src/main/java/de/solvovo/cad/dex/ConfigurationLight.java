/*
 * Reads a java.util.Properties file, looking for the name as a file system path first and as a
 * class-path resource second. Any failure while finding, opening or parsing yields null instead of
 * an exception. Values are trimmed on read, and a missing key gives the caller's default.
 */
package de.solvovo.cad.dex;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class ConfigurationLight {

	private Properties properties;


	///////////////////////////////////////////////////////////////////////
	// static method

	public static ConfigurationLight getConfigurationByRelativeFileName(String filename) {

		InputStream is = null;

		try {
			URL url;
			File file = new File(filename);
			// A file at that path wins over a class-path resource of the same name; a resource
			// that is not found gives a null URL, whose openStream throws and so leads to null.
			if (file.exists()) {
				url = file.toURI().toURL();
			}
			else {
				url = ConfigurationLight.class.getClassLoader().getResource(filename);
			}
			is = url.openStream();
			return new ConfigurationLight(is);
		}
		catch (Exception e) {
			return null;
		}
		finally {
			// The constructor has already read the whole stream through Properties.load, so
			// closing it here after return is allowed.
			try {
				if (is != null) {
					is.close();
				}
			}
			catch (Exception e) {
			}
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////
	// constructor

	protected ConfigurationLight(InputStream is) throws Exception {
		this.properties = new Properties();
		this.properties.load(is);
	}


	///////////////////////////////////////////////////////////////////////
	// public methods

	public String getValue(String key, String defaultValue ) {

		String value = this.properties.getProperty(key);
		if ( value == null ) {
			return defaultValue;
		}
		else {
			return value.trim();    // return value without possible blanks
		}
	}
}
