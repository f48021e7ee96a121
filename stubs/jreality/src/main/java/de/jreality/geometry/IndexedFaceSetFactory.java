// Stand-in for jReality's IndexedFaceSetFactory, written from the calls of de.solvovo.cad.dex.
package de.jreality.geometry;

import de.jreality.scene.IndexedFaceSet;
import de.jreality.scene.PointSet;

/**
 * Adds triangles, given as flat index triples, and vertex normals, given or generated.
 */
public class IndexedFaceSetFactory extends IndexedLineSetFactory {

	private int faceCount;
	private int[] faceIndices;
	private double[] vertexNormals;
	private boolean generateFaceNormals, generateVertexNormals;

	public void setEdgeIndices(int[][] edgeIndices) {
		int[] flat = new int[edgeIndices.length * 2];
		for (int i=0; i<edgeIndices.length; i++) {
			flat[i * 2] = edgeIndices[i][0];
			flat[i * 2 + 1] = edgeIndices[i][1];
		}
		setEdgeIndices(flat);
	}

	public void setFaceCount(int faceCount) {
		this.faceCount = faceCount;
	}

	public void setFaceIndices(int[] faceIndices) {
		this.faceIndices = faceIndices;
	}

	public void setVertexNormals(double[] vertexNormals) {
		this.vertexNormals = vertexNormals;
	}

	public void setGenerateFaceNormals(boolean generateFaceNormals) {
		this.generateFaceNormals = generateFaceNormals;
	}

	public void setGenerateVertexNormals(boolean generateVertexNormals) {
		this.generateVertexNormals = generateVertexNormals;
	}

	protected PointSet create() {
		return new IndexedFaceSet();
	}

	protected void fill(PointSet pointSet) {
		super.fill(pointSet);
		IndexedFaceSet faceSet = (IndexedFaceSet)pointSet;
		faceSet.faceIndices = new int[this.faceCount][];
		for (int i=0; i<this.faceCount; i++) {
			// Each face takes the next three flat indices, so this stub builds only triangles,
			// whereas jReality's factory accepts faces with any number of vertices.
			faceSet.faceIndices[i] = new int[] {this.faceIndices[i * 3], this.faceIndices[i * 3 + 1], this.faceIndices[i * 3 + 2]};
		}
		// given normals are kept as given
		faceSet.vertexNormals = this.vertexNormals;
		double[] faceNormals = IndexedFaceSetUtility.calculateFaceNormals(faceSet);
		if (this.generateFaceNormals) {
			faceSet.faceNormals = faceNormals;
		}
		if (this.generateVertexNormals && (this.vertexNormals == null)) {
			faceSet.vertexNormals = IndexedFaceSetUtility.calculateVertexNormals(faceSet, faceNormals);
		}
	}

	public IndexedFaceSet getIndexedFaceSet() {
		return (IndexedFaceSet)getGeometry();
	}
}
