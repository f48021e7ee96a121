// Stand-in for jReality's IndexedLineSet, written from the calls of de.solvovo.cad.dex.
package de.jreality.scene;

/**
 * Points joined by edges, each edge a pair of vertex indices with an optional r, g, b colour.
 */
public class IndexedLineSet extends PointSet {

	public int[][] edgeIndices;
	public double[] edgeColors;

	public int getNumEdges() {
		return (this.edgeIndices == null) ? 0 : this.edgeIndices.length;
	}

	public Geometry copy() {
		IndexedLineSet lineSet = (IndexedLineSet)super.copy();
		lineSet.edgeIndices = copy(this.edgeIndices);
		lineSet.edgeColors = copy(this.edgeColors);
		return lineSet;
	}
}
