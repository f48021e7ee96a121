/*
 * Checks how EntityContainer turns indexed triangles into one vertex, colour and normal triple for
 * each corner. It also checks how colour and normal arrays of other lengths are fitted, and which
 * mismatches of type and indices are rejected. SQUARE with INDICES is the unit square split into
 * triangles 0,1,2 and 0,2,3, which gives six corners.
 */
package de.solvovo.cad.dex.cadimport.adapter;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class EntityContainerTest {

	// a square of four vertices as two triangles
	private static final double[] SQUARE = {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0};
	private static final int[] INDICES = {0, 1, 2, 0, 2, 3};

	private static float[] colors(int count) {
		float[] colors = new float[count * 3];
		// Integer division makes each triple uniform: colors(3) gives 1,1,1,2,2,2,3,3,3, so a
		// value in the output names the vertex or face it came from.
		for (int i=0; i<colors.length; i++) colors[i] = i / 3 + 1;
		return colors;
	}

	private static EntityContainer triangles(float[] colors, float[] normals) {
		return new EntityContainer(SQUARE, INDICES, colors, normals, "Part", EntityContainer.TRIANGLES);
	}

	@Test
	public void expandsIndexedTrianglesPerCorner() {
		EntityContainer container = triangles(colors(4), null);

		// Six corners, in the order 0,1,2 then 0,2,3, with each coordinate repeated for its
		// corner.
		assertArrayEquals(new double[] {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 1, 0}, container.getVertices());
		assertArrayEquals(new float[] {1, 1, 1, 2, 2, 2, 3, 3, 3, 1, 1, 1, 3, 3, 3, 4, 4, 4}, container.getVertexColors());
		assertNull(container.getVertexNormals());
	}

	/**
	 * Counts are in triples. 4 matches the vertex count and is mapped through the indices, and 2
	 * matches the face count. Any other count is taken corner by corner in order: 7 is cut to the
	 * first 6 (values 1 to 6), and 3 fills the first three corners, after which the first colour
	 * repeats.
	 */
	@Test
	public void fitsColorsToCorners() {
		// one per face
		assertArrayEquals(new float[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2}, triangles(colors(2), null).getVertexColors());
		// too many: cut
		assertArrayEquals(new float[] {1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6}, triangles(colors(7), null).getVertexColors());
		// too few: padded with the first colour
		assertArrayEquals(new float[] {1, 1, 1, 2, 2, 2, 3, 3, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1}, triangles(colors(3), null).getVertexColors());
	}

	@Test
	public void expandsNormalsPerVertexAndPerFace() {
		// Normals follow the colour rules: four triples are mapped per vertex through the indices,
		// and two are spread per face.
		assertArrayEquals(new float[] {1, 1, 1, 2, 2, 2, 3, 3, 3, 1, 1, 1, 3, 3, 3, 4, 4, 4}, triangles(colors(4), colors(4)).getVertexNormals());
		assertArrayEquals(new float[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2}, triangles(colors(4), colors(2)).getVertexNormals());
	}

	@Test
	public void rejectsBadInput() {
		// Points with indices, triangle indices that are not a multiple of three, and a polyline
		// with three colours for four vertices are each expected to throw, although triangles with
		// too few colours are padded instead.
		assertThrows(IllegalArgumentException.class, () -> new EntityContainer(SQUARE, INDICES, colors(4), null, "Part", EntityContainer.POINTS));
		assertThrows(IllegalArgumentException.class, () -> new EntityContainer(SQUARE, null, colors(3), null, "Part", EntityContainer.POLYLINE));
		assertThrows(IllegalArgumentException.class, () -> new EntityContainer(SQUARE, new int[] {0, 1, 2, 3}, colors(4), null, "Part", EntityContainer.TRIANGLES));
	}
}
