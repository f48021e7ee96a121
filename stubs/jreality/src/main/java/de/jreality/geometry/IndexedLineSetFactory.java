// Stand-in for jReality's IndexedLineSetFactory, written from the calls of de.solvovo.cad.dex.
package de.jreality.geometry;

import de.jreality.scene.IndexedLineSet;
import de.jreality.scene.PointSet;

/**
 * Adds edges, given as flat index pairs, and one colour per edge.
 */
public class IndexedLineSetFactory extends PointSetFactory {

	protected int edgeCount;
	protected int[] edgeIndices;
	protected double[] edgeColors;

	public void setEdgeCount(int edgeCount) {
		this.edgeCount = edgeCount;
	}

	public void setEdgeIndices(int[] edgeIndices) {
		this.edgeIndices = edgeIndices;
	}

	public void setEdgeColors(double[] edgeColors) {
		this.edgeColors = edgeColors;
	}

	protected PointSet create() {
		return new IndexedLineSet();
	}

	protected void fill(PointSet pointSet) {
		super.fill(pointSet);
		IndexedLineSet lineSet = (IndexedLineSet)pointSet;
		lineSet.edgeIndices = new int[this.edgeCount][];
		for (int i=0; i<this.edgeCount; i++) {
			lineSet.edgeIndices[i] = new int[] {this.edgeIndices[i * 2], this.edgeIndices[i * 2 + 1]};
		}
		lineSet.edgeColors = this.edgeColors;
	}
}
