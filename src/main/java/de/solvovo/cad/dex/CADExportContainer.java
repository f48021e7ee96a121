/*
 * Holds an imported CAD model for export: a copied jReality scene graph built by JRealityAdapter
 * from a CADImportInterface, the bounding box corners, background colours, shading flags, original
 * file name and string properties. The three-argument constructor fills all of these from the
 * import interface, and the two-argument one passes smooth shading as false. The no-argument
 * constructor creates only the property map, so the scene root stays null until
 * setRootSceneGraphComponent is called. The entity counters expect each direct child of the root
 * to hold points, lines and triangles at child positions 0, 1 and 2, and pick which to add by a
 * bit mask.
 */
package de.solvovo.cad.dex;

import de.jreality.scene.Appearance;
import de.jreality.scene.Geometry;
import de.jreality.scene.IndexedFaceSet;
import de.jreality.scene.IndexedLineSet;
import de.jreality.scene.PointSet;
import de.jreality.scene.SceneGraphComponent;
import de.jreality.shader.Color;
import de.jreality.util.SceneGraphUtility;
import de.solvovo.cad.dex.cadimport.adapter.JRealityAdapter;
import de.solvovo.cad.dex.interfaces.CADImportInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CADExportContainer {

	/////////////////////////////////////////////////////////////////////
	// public static fields

	public static int POINTS = 0x0001;
	/**
	 * Bit flags for the types argument of the entity counters, combined with OR: POINTS |
	 * TRIANGLES = 0x0005 counts points and faces but skips edges.
	 */
	public static int LINES = 0x0002;
	public static int TRIANGLES = 0x0004;

	/**
	 * Three-element x, y, z corners taken from rows 0 and 1 of getExtremeValues; the setters store
	 * the given array reference as is.
	 */
	private double[] minimumCoordinate;
	private double[] maximumCoordinate;
	/**
	 * True after the import constructor, false after the no-argument one.
	 */
	private boolean exportShading;
	private SceneGraphComponent rootSceneGraphComponent;
	private HashMap properties;
	private Color backgroundColor1;
	private Color backgroundColor2;
	private String originalFileName;
	/**
	 * Also passed to the adapter when the scene is built; changing it later through the setter
	 * does not rebuild the scene.
	 */
	private boolean smoothShading;


	/////////////////////////////////////////////////////////////////////
	// constructor

	public CADExportContainer () {
		// Only the property map is created here, so the entity counters throw NullPointerException
		// until a root component is set.
		this.properties = new HashMap();
	}


	// convenience constructor
	public CADExportContainer(CADImportInterface cadImportInterface, String originalFileName) throws Exception {
		this(cadImportInterface, originalFileName, false);
	}
	
	public CADExportContainer(CADImportInterface cadImportInterface, String originalFileName, boolean smoothShading) throws Exception {

		this.properties = new HashMap();

		// set minimum/maximum coordinates
		double[][] extremeValues = cadImportInterface.getExtremeValues();
		// Row 0 is taken as the minimum and row 1 as the maximum, and only their first three
		// entries are read; a null result leaves both corners null.
		if (extremeValues != null) {
			this.minimumCoordinate = new double[] {extremeValues[0][0], extremeValues[0][1], extremeValues[0][2]};
			this.maximumCoordinate = new double[] {extremeValues[1][0], extremeValues[1][1], extremeValues[1][2]};
		}

		// set shading export flag
		this.exportShading = true;

		// set root SceneGraphComponent
		JRealityAdapter jra = new JRealityAdapter(cadImportInterface, smoothShading, false);
		// The container keeps the tree made by copySceneGraph rather than the adapter's own root.
		this.rootSceneGraphComponent = copySceneGraph(jra.getRootSceneGraphComponent());

		// set background colors
		this.backgroundColor1 = Color.BLACK;
		this.backgroundColor2 = Color.GRAY;

		this.originalFileName = originalFileName;
		this.smoothShading = smoothShading;

		// copy all additional properties
		List properties = cadImportInterface.getAdditionalModelInformation();
		// Each entry must be a String array with the name at 0 and the value at 1; a later entry
		// with the same name overwrites an earlier one, and a null list makes the constructor
		// throw.
		for (Iterator i = properties.iterator(); i.hasNext(); ) {
			String[] property = (String[])i.next();
			this.properties.put(property[0], property[1]);
		}
	}


	/////////////////////////////////////////////////////////////////////
	// private SceneGraph manipulation methods

	private SceneGraphComponent copySceneGraph(SceneGraphComponent oldComponent) {

		// Copies the component, then gives it copies of the old appearance and geometry, then
		// recurses into every child, so the depth of recursion equals the depth of the tree. A
		// component named "TMP" gets no appearance or geometry from this step.
		SceneGraphComponent newComponent = (SceneGraphComponent)SceneGraphUtility.copy(oldComponent);
		// copy appearance an geometry
		String name = newComponent.getName();
		if ((name == null) || !name.equals("TMP")) {
			if (oldComponent.getAppearance() != null) {
				newComponent.setAppearance((Appearance)SceneGraphUtility.copy(oldComponent.getAppearance()));
			}
			if (oldComponent.getGeometry() != null) {
				newComponent.setGeometry((Geometry)SceneGraphUtility.copy(oldComponent.getGeometry()));
			}
		}

		// recursively copy children scene graph components
		for (int i=0; i<oldComponent.getChildComponentCount(); i++) {
			newComponent.addChild(copySceneGraph(oldComponent.getChildComponent(i)));
		}

		// return newly created SceneGraphComponent
		return newComponent;
	}



	/////////////////////////////////////////////////////////////////////
	// public getter and setter methods

	public boolean getSmoothShading() {
		return this.smoothShading;
	}
	
	public void setSmoothShading(boolean smoothShading) {
		this.smoothShading = smoothShading;
	}

	public String getOriginalFileName() {
		return this.originalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public void setBackGroundColors(Color backgroundColor1, Color backgroundColor2) {
		this.backgroundColor1 = backgroundColor1;
		this.backgroundColor2 = backgroundColor2;
	}

	public Color[] getBackGroundColors() {
		// A new two-element array is returned each call, colour 1 first; the import constructor's
		// defaults are black and gray, the no-argument constructor leaves both null.
		return new Color[] {this.backgroundColor1, this.backgroundColor2};
	}

	public void setExportShading(boolean exportShading) {
		this.exportShading = exportShading;
	}

	public boolean getExportShading() {
		return this.exportShading;
	}

	public void setMinimumCoordinate(double[] minimumCoordinate) {
		this.minimumCoordinate = minimumCoordinate;
	}

	public double[] getMinimumCoordinate() {
		return this.minimumCoordinate;
	}

	public void setMaximumCoordinate(double[] maximumCoordinate) {
		this.maximumCoordinate = maximumCoordinate;
	}

	public double[] getMaximumCoordinate() {
		return this.maximumCoordinate;
	}

	public void setRootSceneGraphComponent(SceneGraphComponent rootSceneGraphComponent) {
		// Stores the result of copySceneGraph, not the given component.
		this.rootSceneGraphComponent = copySceneGraph(rootSceneGraphComponent);
	}

	public SceneGraphComponent getRootSceneGraphComponent() {
		return this.rootSceneGraphComponent;
	}

	public String getProperty(String name) {
		// Returns null for a name that was never added.
		return (String)this.properties.get(name);
	}

	public void addProperty(String name, String value) {
		this.properties.put(name, value);
	}


	/////////////////////////////////////////////////////////////////////
	// public methods

	public int getNumberOfAllEntities(int types) {
		// Ignores visibility. Each child must have at least three children, holding a PointSet, an
		// IndexedLineSet and an IndexedFaceSet or no geometry, otherwise getChildComponent or the
		// casts throw. For a child with 10 points, 4 edges and 6 faces, types 3 (POINTS | LINES)
		// gives 14 and types 7 gives 20.
		int sum = 0;
		List children = this.rootSceneGraphComponent.getChildComponents();
		for (Iterator i = children.iterator(); i.hasNext(); ) {
			SceneGraphComponent child = (SceneGraphComponent)i.next();
			// retrieve points from geometry
			PointSet points = (PointSet)child.getChildComponent(0).getGeometry();
			if ((points != null) && ((types & POINTS) == POINTS)) sum += points.getNumPoints();
			// retrieve lines from geometry
			IndexedLineSet lines = (IndexedLineSet)(child.getChildComponent(1).getGeometry());
			if ((lines != null) && ((types & LINES) == LINES)) sum += lines.getNumEdges();
			SceneGraphComponent triancomp = child.getChildComponent(2);
			IndexedFaceSet triangles = (IndexedFaceSet)triancomp.getGeometry();
			if ((triangles != null) && ((types & TRIANGLES) == TRIANGLES))
				sum += triangles.getNumFaces();
		}
		return sum;
	}

	public int getNumberOfVisibleEntities(int types) {
		int sum = 0;
		List children = this.rootSceneGraphComponent.getChildComponents();
		for (Iterator i = children.iterator(); i.hasNext(); ) {
			SceneGraphComponent child = (SceneGraphComponent)i.next();
			// A hidden child is skipped with all three of its parts, even if those parts are
			// visible themselves.
			if (child.isVisible() == false) continue;

			SceneGraphComponent pointcomp = child.getChildComponent(0);
			PointSet points = (PointSet)pointcomp.getGeometry();
			// Each part also needs its own visibility flag set, so a hidden point part alone drops
			// only the points from the sum.
			if ((pointcomp.isVisible() == true) && (points != null) && ((types & POINTS) == POINTS)) sum += points.getNumPoints();

			SceneGraphComponent linecomp = child.getChildComponent(1);
			IndexedLineSet lines = (IndexedLineSet)(linecomp.getGeometry());
			if ((linecomp.isVisible() == true) && (lines != null) && ((types & LINES) == LINES))
				sum += lines.getNumEdges();

			SceneGraphComponent triancomp = child.getChildComponent(2);
			IndexedFaceSet triangles = (IndexedFaceSet)triancomp.getGeometry();
			if ((triancomp.isVisible() == true) && (triangles != null) && ((types & TRIANGLES) == TRIANGLES))
				sum += triangles.getNumFaces();
		}
		return sum;
	}
}
