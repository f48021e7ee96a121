// Stand-in for jReality's SceneGraphUtility, written from the calls of de.solvovo.cad.dex.
package de.jreality.util;

import de.jreality.scene.Appearance;
import de.jreality.scene.Geometry;
import de.jreality.scene.SceneGraphComponent;

public class SceneGraphUtility {

	/**
	 * Copies one node: a component gets the same name, visibility, appearance and geometry but no
	 * children; an appearance its attributes; a geometry copies of its arrays.
	 */
	public static Object copy(Object node) {
		if (node instanceof Appearance) {
			return ((Appearance)node).copy();
		}
		if (node instanceof Geometry) {
			return ((Geometry)node).copy();
		}
		SceneGraphComponent component = (SceneGraphComponent)node;
		SceneGraphComponent copy = new SceneGraphComponent(component.getName());
		copy.setVisible(component.isVisible());
		copy.setAppearance(component.getAppearance());
		copy.setGeometry(component.getGeometry());
		return copy;
	}
}
