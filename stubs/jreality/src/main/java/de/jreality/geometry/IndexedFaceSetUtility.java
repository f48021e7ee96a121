// Stand-in for jReality's IndexedFaceSetUtility, written from the calls of de.solvovo.cad.dex.
package de.jreality.geometry;

import de.jreality.scene.IndexedFaceSet;
import de.jreality.scene.SceneGraphComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IndexedFaceSetUtility {

	/**
	 * Reverses faces so that two faces sharing an edge run it in opposite directions, walking each
	 * connected set of faces from its first face.
	 */
	public static void makeConsistentOrientation(IndexedFaceSet faceSet) {
		int[][] faces = faceSet.faceIndices;
		HashMap facesByEdge = new HashMap();
		for (int f=0; f<faces.length; f++) {
			for (int k=0; k<faces[f].length; k++) {
				String key = edgeKey(faces[f][k], faces[f][(k + 1) % faces[f].length]);
				if (!facesByEdge.containsKey(key)) facesByEdge.put(key, new ArrayList());
				((List)facesByEdge.get(key)).add(Integer.valueOf(f));
			}
		}

		boolean[] done = new boolean[faces.length];
		for (int start=0; start<faces.length; start++) {
			if (done[start]) continue;
			done[start] = true;
			LinkedList queue = new LinkedList();
			queue.add(Integer.valueOf(start));
			while (!queue.isEmpty()) {
				int[] face = faces[((Integer)queue.removeFirst()).intValue()];
				for (int k=0; k<face.length; k++) {
					int a = face[k];
					int b = face[(k + 1) % face.length];
					List neighbours = (List)facesByEdge.get(edgeKey(a, b));
					for (int n=0; n<neighbours.size(); n++) {
						int g = ((Integer)neighbours.get(n)).intValue();
						if (done[g]) continue;
						// a neighbour running the edge a -> b as well is turned round
						if (runsEdge(faces[g], a, b)) reverse(faces[g]);
						done[g] = true;
						queue.add(Integer.valueOf(g));
					}
				}
			}
		}
	}

	private static String edgeKey(int a, int b) {
		return Math.min(a, b) + "_" + Math.max(a, b);
	}

	private static boolean runsEdge(int[] face, int a, int b) {
		for (int k=0; k<face.length; k++) {
			if ((face[k] == a) && (face[(k + 1) % face.length] == b)) return true;
		}
		return false;
	}

	private static void reverse(int[] face) {
		for (int i=0, j=face.length - 1; i<j; i++, j--) {
			int tmp = face[i];
			face[i] = face[j];
			face[j] = tmp;
		}
	}

	/**
	 * Recomputes face and vertex normals from the current faces.
	 */
	public static void calculateAndSetNormals(IndexedFaceSet faceSet) {
		faceSet.faceNormals = calculateFaceNormals(faceSet);
		faceSet.vertexNormals = calculateVertexNormals(faceSet, faceSet.faceNormals);
	}

	/**
	 * Unit (v1 - v0) x (v2 - v0) of each face, three values a face.
	 */
	static double[] calculateFaceNormals(IndexedFaceSet faceSet) {
		double[] v = faceSet.vertexCoordinates;
		double[] normals = new double[faceSet.faceIndices.length * 3];
		for (int f=0; f<faceSet.faceIndices.length; f++) {
			int[] face = faceSet.faceIndices[f];
			double[] a = new double[3], b = new double[3];
			for (int c=0; c<3; c++) {
				a[c] = v[face[1] * 3 + c] - v[face[0] * 3 + c];
				b[c] = v[face[2] * 3 + c] - v[face[0] * 3 + c];
			}
			normals[f * 3 + 0] = a[1] * b[2] - a[2] * b[1];
			normals[f * 3 + 1] = a[2] * b[0] - a[0] * b[2];
			normals[f * 3 + 2] = a[0] * b[1] - a[1] * b[0];
		}
		return normalize(normals);
	}

	/**
	 * Unit sum of the normals of the faces around each vertex.
	 */
	static double[] calculateVertexNormals(IndexedFaceSet faceSet, double[] faceNormals) {
		double[] normals = new double[faceSet.numPoints * 3];
		for (int f=0; f<faceSet.faceIndices.length; f++) {
			int[] face = faceSet.faceIndices[f];
			for (int k=0; k<face.length; k++) {
				for (int c=0; c<3; c++) {
					normals[face[k] * 3 + c] += faceNormals[f * 3 + c];
				}
			}
		}
		return normalize(normals);
	}

	private static double[] normalize(double[] vectors) {
		for (int i=0; i<vectors.length; i+=3) {
			double length = Math.sqrt(vectors[i] * vectors[i] + vectors[i + 1] * vectors[i + 1] + vectors[i + 2] * vectors[i + 2]);
			if (length > 0) {
				vectors[i] /= length;
				vectors[i + 1] /= length;
				vectors[i + 2] /= length;
			}
		}
		return vectors;
	}

	/**
	 * One segment per face, from its centre along its normal times scale. Only the Euclidean
	 * metric (0) is drawn.
	 */
	public static SceneGraphComponent displayFaceNormals(IndexedFaceSet faceSet, double scale, int metric) {
		double[] normals = (faceSet.faceNormals != null) ? faceSet.faceNormals : calculateFaceNormals(faceSet);
		double[] centres = new double[faceSet.faceIndices.length * 3];
		for (int f=0; f<faceSet.faceIndices.length; f++) {
			int[] face = faceSet.faceIndices[f];
			for (int k=0; k<face.length; k++) {
				for (int c=0; c<3; c++) {
					centres[f * 3 + c] += faceSet.vertexCoordinates[face[k] * 3 + c] / face.length;
				}
			}
		}
		return PointSetUtility.displayNormals(centres, normals, faceSet.faceIndices.length, scale);
	}
}
