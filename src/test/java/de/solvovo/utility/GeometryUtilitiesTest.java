/*
 * Checks the unit normal and the cross product on small vectors.
 */
package de.solvovo.utility;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class GeometryUtilitiesTest {

	@Test
	public void calculatesUnitNormalByRightHandRule() {
		// (2,0,0) x (0,3,0) = (0,0,6), scaled to length 1.
		assertArrayEquals(new double[] {0, 0, 1}, GeometryUtilities.calculateNormal(new double[] {0, 0, 0}, new double[] {2, 0, 0}, new double[] {0, 3, 0}), 1e-9);
	}

	@Test
	public void calculatesCrossProduct() {
		// (2·6 − 3·5, 3·4 − 1·6, 1·5 − 2·4) = (−3, 6, −3).
		assertArrayEquals(new double[] {-3, 6, -3}, GeometryUtilities.crossProduct(new double[] {1, 2, 3}, new double[] {4, 5, 6}), 1e-9);
	}
}
