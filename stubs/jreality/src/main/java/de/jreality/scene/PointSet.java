// Stand-in for jReality's PointSet, written from the calls of de.solvovo.cad.dex.
package de.jreality.scene;

/**
 * Points with flat x, y, z coordinates and optional r, g, b colours and normals, three values a
 * vertex.
 */
public class PointSet extends Geometry {

	public int numPoints;
	public double[] vertexCoordinates;
	public double[] vertexColors;
	public double[] vertexNormals;

	public int getNumPoints() {
		return this.numPoints;
	}

	public Geometry copy() {
		PointSet pointSet = (PointSet)super.copy();
		pointSet.vertexCoordinates = copy(this.vertexCoordinates);
		pointSet.vertexColors = copy(this.vertexColors);
		pointSet.vertexNormals = copy(this.vertexNormals);
		return pointSet;
	}
}
