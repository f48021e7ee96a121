/*
 * Checks that VertexPool gives identical vertices a single index while a vertex with a different
 * colour or normal gets a new one. It also checks that compressVertexList returns the distinct
 * coordinates together with one index for each input vertex.
 */
package de.solvovo.cad.dex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class VertexPoolTest {

	@Test
	public void mergesIdenticalVertices() {
		VertexPool pool = new VertexPool();

		assertEquals(0, pool.addCoordinate(1, 2, 3, 1, 0, 0));
		assertEquals(0, pool.addCoordinate(1, 2, 3, 1, 0, 0));
		// Same position, different colour: a new entry, index 1.
		assertEquals(1, pool.addCoordinate(1, 2, 3, 0, 1, 0));
		// The nine-value call adds a normal; as the compressed normals below show, entries added
		// without one store zero.
		assertEquals(2, pool.addCoordinate(1, 2, 3, 1, 0, 0, 0, 0, 1));
		assertEquals(2, pool.addCoordinate(1, 2, 3, 1, 0, 0, 0, 0, 1));

		assertArrayEquals(new int[] {0, 0, 1, 2, 2}, pool.getIndices());
		// The uncompressed colours keep one triple for each of the five calls: 15 values.
		assertEquals(15, pool.getUncompressedVertexColors().length);
		assertArrayEquals(new double[] {1, 2, 3, 1, 2, 3, 1, 2, 3}, pool.getVertexPoolAsArray());
		assertArrayEquals(new double[] {1, 0, 0, 0, 1, 0, 1, 0, 0}, pool.getCompressedVertexColors());
		assertArrayEquals(new double[] {0, 0, 0, 0, 0, 0, 0, 0, 1}, pool.getCompressedVertexNormals());
	}

	@Test
	public void compressesVertexList() {
		List list = VertexPool.compressVertexList(new double[] {1, 2, 3, 4, 5, 6, 1, 2, 3});

		assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0, 5.0, 6.0), list.get(0));
		assertEquals(Arrays.asList(0, 1, 0), list.get(1));
	}
}
