// Stand-in for jReality's Appearance, written from the calls of de.solvovo.cad.dex.
package de.jreality.scene;

import java.util.HashMap;

/**
 * Named rendering attributes, e.g. "showFaces" -> true.
 */
public class Appearance {

	private HashMap attributes = new HashMap();

	public void setAttribute(String name, Object value) {
		this.attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return this.attributes.get(name);
	}

	/**
	 * A new appearance with the same attributes.
	 */
	public Appearance copy() {
		Appearance appearance = new Appearance();
		appearance.attributes.putAll(this.attributes);
		return appearance;
	}
}
