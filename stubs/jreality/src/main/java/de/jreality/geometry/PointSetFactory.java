// Stand-in for jReality's PointSetFactory, written from the calls of de.solvovo.cad.dex.
package de.jreality.geometry;

import de.jreality.scene.Geometry;
import de.jreality.scene.PointSet;

/**
 * Collects vertex data and builds a PointSet from it on update().
 */
public class PointSetFactory {

	protected int vertexCount;
	protected double[] vertexCoordinates;
	protected double[] vertexColors;
	private PointSet geometry;

	public void setVertexCount(int vertexCount) {
		this.vertexCount = vertexCount;
	}

	public void setVertexCoordinates(double[] vertexCoordinates) {
		this.vertexCoordinates = vertexCoordinates;
	}

	public void setVertexColors(double[] vertexColors) {
		this.vertexColors = vertexColors;
	}

	public void update() {
		PointSet pointSet = create();
		fill(pointSet);
		this.geometry = pointSet;
	}

	protected PointSet create() {
		return new PointSet();
	}

	protected void fill(PointSet pointSet) {
		pointSet.numPoints = this.vertexCount;
		pointSet.vertexCoordinates = this.vertexCoordinates;
		pointSet.vertexColors = this.vertexColors;
	}

	public Geometry getGeometry() {
		return this.geometry;
	}
}
