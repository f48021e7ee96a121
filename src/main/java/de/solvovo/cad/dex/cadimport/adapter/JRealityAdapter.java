/*
 * Builds a jReality scene graph from every entity the CAD import supplies. A first pass groups
 * entities by node name and then by type. A second pass creates one child component per node name.
 * That child holds three sub-components for points, lines and faces, and each is filled only when
 * its group is non-empty. Progress is reported to the splash window, with the first pass covering
 * 0 to 5 and the second 6 to 100. Appearances are static and shared by every adapter and every
 * node built.
 */
package de.solvovo.cad.dex.cadimport.adapter;

import de.jreality.geometry.IndexedFaceSetFactory;
import de.jreality.geometry.IndexedFaceSetUtility;
import de.jreality.geometry.IndexedLineSetFactory;
import de.jreality.geometry.PointSetFactory;
import de.jreality.geometry.PointSetUtility;
import de.jreality.scene.Appearance;
import de.jreality.scene.IndexedFaceSet;
import de.jreality.scene.SceneGraphComponent;
import de.solvovo.cad.dex.VertexPool;
import de.solvovo.cad.dex.interfaces.CADImportInterface;
import de.solvovo.cad.dex.progress.ProgressListenerInterface;
import de.solvovo.cad.dex.progress.ProgressSplashWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class JRealityAdapter {

	/**
	 * Source of entities; getRootSceneGraphComponent refuses to run when it is null.
	 */
	private CADImportInterface cadImport;

	/**
	 * Created lazily by the static getters below and reused across all instances, so changing one
	 * changes every component that uses it.
	 */
	private static Appearance pointAppearance, lineAppearance, faceAppearance;

	private boolean consistentOrientation, showNormals;

	public JRealityAdapter(CADImportInterface cadImport) {
		this(cadImport, false, false);
	}

	public JRealityAdapter(CADImportInterface cadImport, boolean consistentOrientation, boolean showNormals) {
		this.cadImport = cadImport;
		this.consistentOrientation = consistentOrientation;
		this.showNormals = showNormals;
	}

	/**
	 * Returns a new root on each call. The children of the root, and the entities within a group,
	 * follow HashMap and HashSet iteration order, which is not the import order.
	 */
	public SceneGraphComponent getRootSceneGraphComponent() throws Exception {

		if (cadImport == null) throw new Exception("ERROR: No CAD file loaded!");

		//---------------------------------------------------------------------------------------------------------
		// sort geometric entities depending on their node names and entity type
		//---------------------------------------------------------------------------------------------------------
		HashMap<String, HashSet[]> nodes = new HashMap<>();

		long i = 0;

		List<EntityContainer> entities = cadImport.getEntities();
		long size = entities.size();
		for (EntityContainer entity : entities) {
			// Progress is sent once every PROGRESS_UPDATER_FREQUENCY_MODEL entities, scaled to 0
			// to 5 percent of the total.
			if (i++ % ProgressListenerInterface.PROGRESS_UPDATER_FREQUENCY_MODEL == 0) {
				ProgressSplashWindow.setProgress((int)(i * 5.0 / size) + 0);
			}

			String nodeName = entity.getNodeName();

			// no entities for this node name so register this node name and create sets for points, polylines and triangles
			if (!nodes.containsKey(nodeName)) {
				// Slot positions equal the type codes POINTS, POLYLINE and TRIANGLES, so a type
				// outside 0 to 2 throws ArrayIndexOutOfBoundsException.
				HashSet[] sets = new HashSet[3];
				for (int j = 0; j < sets.length; j++) {
					sets[j] = new HashSet<EntityContainer>();
				}
				nodes.put(nodeName, sets);
			}

			HashSet[] sets = nodes.get(nodeName);

			// EntityContainer does not override equals or hashCode, so only the very same object
			// is merged as a duplicate.
			sets[entity.getType()].add(entity);
		}

		//---------------------------------------------------------------------------------------------------------
		// separate geometric entities depending on entity type per node name
		//---------------------------------------------------------------------------------------------------------
		long j = 0;
		SceneGraphComponent root = new SceneGraphComponent();
		for (String nodeName : nodes.keySet()) {

			HashSet[] sets = nodes.get(nodeName);
			SceneGraphComponent node = new SceneGraphComponent(nodeName);
			// Each node always receives all three children in this order, even when some stay
			// without geometry.
			root.addChild(node);

			SceneGraphComponent pointSet = new SceneGraphComponent();
			SceneGraphComponent lineSet = new SceneGraphComponent();
			SceneGraphComponent faceSet = new SceneGraphComponent();

			node.addChild(pointSet);
			node.addChild(lineSet);
			node.addChild(faceSet);

			//---------------------------------------------------------------------------------------------------------
			// points
			// one container contains many points with color
			//---------------------------------------------------------------------------------------------------------
			HashSet pointContainers = sets[EntityContainer.POINTS];

			if (pointContainers.size() > 0) {

				List<Double> pointPool = new ArrayList<>();
				List<Double> colorPool = new ArrayList<>();

				// All point containers of one node become a single point set, with coordinates and
				// colors concatenated in the same order.
				for (Object o : pointContainers) {
					if (j++ % ProgressListenerInterface.PROGRESS_UPDATER_FREQUENCY_MODEL == 0) {
						ProgressSplashWindow.setProgress((int)(j * 94.0 / size) + 6);
					}
					EntityContainer ec = (EntityContainer)o;
					double[] points = ec.getVertices();
					for (int k = 0; k < points.length; k++) {
						pointPool.add(points[k]);
					}
					float[] colors = ec.getVertexColors();
					for (int k = 0; k < colors.length; k++) {
						colorPool.add((double)colors[k]);
					}
				}

				PointSetFactory factory = new PointSetFactory();
				// One vertex per coordinate triple; colors must line up one-to-one, which
				// EntityContainer enforces for POINTS.
				factory.setVertexCount(pointPool.size() / 3);
				factory.setVertexCoordinates(convertDoubleListToDoubleArray(pointPool));
				factory.setVertexColors(convertDoubleListToDoubleArray(colorPool));
				factory.update();

				pointSet.setAppearance(getPointAppearance());
				pointSet.setGeometry(factory.getGeometry());
			}

			//---------------------------------------------------------------------------------------------------------
			// polylines
			// one container contains one polyline with exactly one color
			//---------------------------------------------------------------------------------------------------------
			HashSet lineContainers = sets[EntityContainer.POLYLINE];

			if (lineContainers.size() > 0) {

				// All polylines of the node become one indexed line set built from this pool.
				VertexPool vertexPool = new VertexPool();

				for (Object o : lineContainers) {
					if (j++ % ProgressListenerInterface.PROGRESS_UPDATER_FREQUENCY_MODEL == 0) {
						ProgressSplashWindow.setProgress((int)(j * 94.0 / size) + 6);
					}

					EntityContainer ec		= (EntityContainer)o;
					double[] coordinates	= ec.getVertices();
					float[] colors			= ec.getVertexColors();

					// length will always be a multiple of 3
					for (int k = 0; k < coordinates.length - 3; k += 3) {
						vertexPool.addCoordinate(coordinates[k], coordinates[k + 1], coordinates[k + 2], colors[k], colors[k + 1], colors[k + 2]);
						vertexPool.addCoordinate(coordinates[k + 3], coordinates[k + 4], coordinates[k + 5], colors[k], colors[k + 1], colors[k + 2]);
					}
				}

				int[] indices 	= vertexPool.getIndices();
				double[] pool 	= vertexPool.getVertexPoolAsArray();
				double[] colors	= vertexPool.getUncompressedVertexColors();

				// one color per edge, taken from the first vertex of each edge
				double[] correctColors = new double[indices.length / 2 * 3];
				for (int k = 0; k < correctColors.length / 3; k++) {
					correctColors[k * 3 + 0] = colors[k * 6 + 0];
					correctColors[k * 3 + 1] = colors[k * 6 + 1];
					correctColors[k * 3 + 2] = colors[k * 6 + 2];
				}

				IndexedLineSetFactory factory = new IndexedLineSetFactory();
				factory.setVertexCount(pool.length / 3);
				factory.setVertexCoordinates(pool);

				factory.setEdgeCount(indices.length / 2);
				factory.setEdgeIndices(indices);
				factory.setEdgeColors(correctColors);
				factory.update();

				lineSet.setAppearance(getLineAppearance());
				lineSet.setGeometry(factory.getGeometry());
			}


			//---------------------------------------------------------------------------------------------------------
			// faces
			// one container contains one triangle
			// colors and normals can be different per vertex
			//---------------------------------------------------------------------------------------------------------
			HashSet faceContainers = sets[EntityContainer.TRIANGLES];

			if (faceContainers.size() > 0) {

				// The node's triangles go into one pool, and that pool supplies face indices,
				// vertex data and edges.
				VertexPool vertexPool = new VertexPool();
				boolean normalsGiven = false;

				for (Object o : faceContainers) {
					if (j++ % ProgressListenerInterface.PROGRESS_UPDATER_FREQUENCY_MODEL == 0) {
						ProgressSplashWindow.setProgress((int)(j * 94.0 / size) + 6);
					}

					EntityContainer ec	= (EntityContainer)o;
					double[] triangles	= ec.getVertices();
					float[] colors		= ec.getVertexColors();
					float[] normals		= ec.getVertexNormals();
					// Set as soon as any container of this node carries normals; it decides below
					// whether pool normals or generated ones are used.
					normalsGiven |= (normals != null);

					// length will always be a multiple of 3
					for (int k = 0; k < triangles.length; k += 3) {
						if (normals != null) {
							vertexPool.addCoordinate(triangles[k], triangles[k + 1], triangles[k + 2], colors[k], colors[k + 1], colors[k + 2], normals[k], normals[k + 1], normals[k + 2]);
						} else {
							vertexPool.addCoordinate(triangles[k], triangles[k + 1], triangles[k + 2], colors[k], colors[k + 1], colors[k + 2]);
						}
					}
				}
				int[] indices		= vertexPool.getIndices();
				// With no triangle indices the rest of the face setup is skipped for this node,
				// and faceSet stays without geometry.
				if (indices.length == 0) continue;

				double[] vertices	= vertexPool.getVertexPoolAsArray();
				double[] colors		= vertexPool.getCompressedVertexColors();
				double[] normals	= vertexPool.getCompressedVertexNormals();

				IndexedFaceSetFactory factory = new IndexedFaceSetFactory();

				// Three indices per triangle.
				factory.setFaceCount(indices.length / 3);
				factory.setFaceIndices(indices);

				factory.setVertexCount(vertices.length / 3);
				factory.setVertexCoordinates(vertices);
				factory.setVertexColors(colors);
				// Pool normals are used only if any triangle came with normals. Otherwise jReality
				// generates vertex normals.
				if (normalsGiven) {
					factory.setVertexNormals(normals);
					factory.setGenerateFaceNormals(true);
				} else {
					factory.setGenerateVertexNormals(true);
					factory.setGenerateFaceNormals(true);
				}
				// Edges come from the face indices, so every triangle shows its outline, with
				// edges shared by two triangles listed twice.
				int[][] edgeIndices = buildEdgeIndices(indices);
				factory.setEdgeCount(edgeIndices.length);
				factory.setEdgeIndices(edgeIndices);
				factory.setEdgeColors(vertexPool.getUncompressedVertexColors());
				factory.update();

				IndexedFaceSet indexedFaceSet = factory.getIndexedFaceSet();

				if (consistentOrientation) {
					// This runs after the factory has built the set. It reorients the faces to
					// agree with their neighbours and then recomputes the normals from that
					// orientation.
					IndexedFaceSetUtility.makeConsistentOrientation(indexedFaceSet);
					IndexedFaceSetUtility.calculateAndSetNormals(indexedFaceSet);
				}

				if (showNormals) {
					// Adds helper children that draw the normals, alongside the face geometry.
					faceSet.addChild(IndexedFaceSetUtility.displayFaceNormals(indexedFaceSet, 0.01, 0));
					faceSet.addChild(PointSetUtility.displayVertexNormals(indexedFaceSet, 0.01, 0));
				}

				faceSet.setAppearance(getFaceAppearance());
				faceSet.setGeometry(factory.getGeometry());
			}
		}

		return root;
	}


	/**
	 * Builds the three edges of every triangle.
	 * @param indices triangle vertex indices, three per triangle
	 * @return edge index pairs, three per triangle
	 */
	private int[][] buildEdgeIndices(int[] indices) {

		int i = 0;
		// One edge slot per triangle side; any indices beyond the last full triple are ignored.
		int[][] edgeIndices = new int[indices.length / 3 * 3][];

		while (i < indices.length / 3) {
			int i0 = indices[i * 3 + 0];
			int i1 = indices[i * 3 + 1];
			int i2 = indices[i * 3 + 2];

			// Example: triangle {4,7,9} yields edges {4,7}, {7,9} and {9,4}, closing the loop.
			edgeIndices[i * 3 + 0] = new int[] {i0, i1};
			edgeIndices[i * 3 + 1] = new int[] {i1, i2};
			edgeIndices[i * 3 + 2] = new int[] {i2, i0};

			i++;
		}

		return edgeIndices;
	}

	/**
	 * Each element is cast to Double and unboxed, so a non-Double throws ClassCastException and a
	 * null throws NullPointerException.
	 */
	public static double[] convertDoubleListToDoubleArray(List _pool) {
		double[] pool = new double[_pool.size()];
		for (int i = 0; i < pool.length; i++) {
			pool[i] = (Double)_pool.get(i);
		}
		return pool;
	}

	/**
	 * The three appearances differ only in which of points, lines and faces are shown; each is
	 * created once on first use.
	 */
	public static Appearance getPointAppearance() {
		if (pointAppearance == null) {
			pointAppearance = new Appearance();
			pointAppearance.setAttribute("showLines", false);
			pointAppearance.setAttribute("showFaces", false);
			pointAppearance.setAttribute("showPoints", true);
		}
		return pointAppearance;
	}

	public static Appearance getLineAppearance() {
		if (lineAppearance == null) {
			lineAppearance = new Appearance();
			lineAppearance.setAttribute("showLines", true);
			lineAppearance.setAttribute("showFaces", false);
			lineAppearance.setAttribute("showPoints", false);
		}
		return lineAppearance;
	}

	public static Appearance getFaceAppearance() {
		if (faceAppearance == null) {
			faceAppearance = new Appearance();
			faceAppearance.setAttribute("showLines", false);
			faceAppearance.setAttribute("showFaces", true);
			faceAppearance.setAttribute("showPoints", false);
		}
		return faceAppearance;
	}
}
