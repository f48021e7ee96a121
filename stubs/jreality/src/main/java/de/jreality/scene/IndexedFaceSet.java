// Stand-in for jReality's IndexedFaceSet, written from the calls of de.solvovo.cad.dex.
package de.jreality.scene;

/**
 * Edges plus faces, each face a list of vertex indices with an optional x, y, z face normal.
 */
public class IndexedFaceSet extends IndexedLineSet {

	public int[][] faceIndices;
	public double[] faceNormals;

	public int getNumFaces() {
		return (this.faceIndices == null) ? 0 : this.faceIndices.length;
	}

	public Geometry copy() {
		IndexedFaceSet faceSet = (IndexedFaceSet)super.copy();
		faceSet.faceIndices = copy(this.faceIndices);
		faceSet.faceNormals = copy(this.faceNormals);
		return faceSet;
	}
}
