/*
 * Implements the import interface over public fields that the tests fill. The three getters return
 * entities, information and extremeValues as they stand, and importFile and importURL do nothing,
 * so the model is exactly what a test has put in. Each add method appends one EntityContainer and
 * returns this, so a model is built by chaining calls. The rest of the interface returns fixed
 * values, and getBackGroundColor gives null.
 */
package de.solvovo.cad.dex;

import de.solvovo.cad.dex.cadimport.adapter.EntityContainer;
import de.solvovo.cad.dex.interfaces.CADImportInterface;
import de.solvovo.cad.dex.progress.ProgressListenerInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The caller's part: a small importer whose entities, bounds and properties the tests set.
 */
public class TestImporter implements CADImportInterface {

	/**
	 * Raw list of EntityContainer. getEntities returns this list itself, not a copy.
	 */
	public List entities = new ArrayList();
	/**
	 * Each entry is a String[] pair of key and value, read back by the container's getProperty.
	 */
	public List information = new ArrayList();
	/**
	 * Null until a test sets it; row 0 is then the minimum corner and row 1 the maximum corner.
	 */
	public double[][] extremeValues;

	public TestImporter add(double[] vertices, int[] indices, float[] colors, float[] normals, String nodeName, byte type) {
		this.entities.add(new EntityContainer(vertices, indices, colors, normals, nodeName, type));
		return this;
	}

	/**
	 * A red entity without indices or normals: points or a polyline.
	 */
	public TestImporter add(String nodeName, byte type, double... vertices) {
		// One float for each coordinate gives one RGB triple for each vertex. Setting every third
		// entry to 1 makes each vertex red: 9 coordinates give 1,0,0,1,0,0,1,0,0. vertices.length
		// should be a multiple of 3.
		float[] colors = new float[vertices.length];
		for (int i=0; i<colors.length; i+=3) colors[i] = 1;
		return add(vertices, null, colors, null, nodeName, type);
	}

	/**
	 * A grey triangle of three corners.
	 */
	public TestImporter addTriangle(String nodeName, double... corners) {
		// corners must hold nine values; indices 0, 1, 2 make them one face, and the single grey
		// triple is the colour of that one face.
		return add(corners, new int[] {0, 1, 2}, new float[] {0.5f, 0.5f, 0.5f}, null, nodeName, EntityContainer.TRIANGLES);
	}

	public List getEntities() { return this.entities; }
	public double[][] getExtremeValues() { return this.extremeValues; }
	public List getAdditionalModelInformation() { return this.information; }
	public String getToolName() { return "TestImporter"; }
	public String getToolDescription() { return "importer of the tests"; }
	public String getToolVersion() { return "1.0"; }
	public String[] getFileFilter() { return new String[] {"test"}; }
	public void importFile(String fileName, ProgressListenerInterface listener) {}
	public void importURL(URL url, ProgressListenerInterface listener) {}
	public Map getLayerMetaData() { return new HashMap(); }
	public double[] getInitialTransformationMatrix() { return null; }
	public boolean isPaperSpaceIsUsed() { return false; }
	public boolean is2D() { return false; }
	public boolean isShadingPossible() { return true; }
	public float[] getBackGroundColor() { return null; }
	public List getImportInformation() { return new ArrayList(); }
	public List getUnsupportedEntities() { return new ArrayList(); }
	public double[][] getViewPort() { return null; }
}
