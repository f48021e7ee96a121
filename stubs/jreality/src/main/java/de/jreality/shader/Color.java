// Stand-in for jReality's Color, written from the calls of de.solvovo.cad.dex.
package de.jreality.shader;

public class Color extends java.awt.Color {

	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color GRAY = new Color(128, 128, 128);

	public Color(int r, int g, int b) {
		super(r, g, b);
	}
}
