// Stand-in for jReality's SceneGraphComponent, written from the calls of de.solvovo.cad.dex.
package de.jreality.scene;

import java.util.ArrayList;
import java.util.List;

/**
 * A named node of the scene graph with an appearance, a geometry and ordered children.
 */
public class SceneGraphComponent {

	private String name;
	private boolean visible = true;
	private Appearance appearance;
	private Geometry geometry;
	private List children = new ArrayList();

	public SceneGraphComponent() {
	}

	public SceneGraphComponent(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Appearance getAppearance() {
		return this.appearance;
	}

	public void setAppearance(Appearance appearance) {
		this.appearance = appearance;
	}

	public Geometry getGeometry() {
		return this.geometry;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public void addChild(SceneGraphComponent child) {
		this.children.add(child);
	}

	public SceneGraphComponent getChildComponent(int index) {
		return (SceneGraphComponent)this.children.get(index);
	}

	public int getChildComponentCount() {
		return this.children.size();
	}

	public List getChildComponents() {
		return this.children;
	}
}
