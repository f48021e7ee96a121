package de.solvovo.utility;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class GeometryUtilitiesTest {

	@Test
	public void calculatesUnitNormalByRightHandRule() {
		assertArrayEquals(new double[] {0, 0, 1}, GeometryUtilities.calculateNormal(new double[] {0, 0, 0}, new double[] {2, 0, 0}, new double[] {0, 3, 0}), 1e-9);
	}
}
