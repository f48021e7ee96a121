// Stand-in for jReality's PointSetUtility, written from the calls of de.solvovo.cad.dex.
package de.jreality.geometry;

import de.jreality.scene.PointSet;
import de.jreality.scene.SceneGraphComponent;

public class PointSetUtility {

	/**
	 * One segment per vertex along its vertex normal times scale. Only the Euclidean metric (0) is
	 * drawn.
	 */
	public static SceneGraphComponent displayVertexNormals(PointSet pointSet, double scale, int metric) {
		return displayNormals(pointSet.vertexCoordinates, pointSet.vertexNormals, pointSet.numPoints, scale);
	}

	/**
	 * A component whose line set has one segment from each point along its normal times scale.
	 */
	static SceneGraphComponent displayNormals(double[] points, double[] normals, int count, double scale) {
		double[] coordinates = new double[count * 6];
		int[] edgeIndices = new int[count * 2];
		for (int i=0; i<count; i++) {
			for (int c=0; c<3; c++) {
				coordinates[i * 6 + c] = points[i * 3 + c];
				coordinates[i * 6 + 3 + c] = points[i * 3 + c] + normals[i * 3 + c] * scale;
			}
			edgeIndices[i * 2] = i * 2;
			edgeIndices[i * 2 + 1] = i * 2 + 1;
		}
		IndexedLineSetFactory factory = new IndexedLineSetFactory();
		factory.setVertexCount(count * 2);
		factory.setVertexCoordinates(coordinates);
		factory.setEdgeCount(count);
		factory.setEdgeIndices(edgeIndices);
		factory.update();

		SceneGraphComponent component = new SceneGraphComponent();
		component.setGeometry(factory.getGeometry());
		return component;
	}
}
