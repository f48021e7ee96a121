// Stand-in for jReality's Geometry, written from the calls of de.solvovo.cad.dex.
package de.jreality.scene;

/**
 * Base of the geometries a component can hold.
 */
public abstract class Geometry implements Cloneable {

	/**
	 * A new geometry of the same class; subclasses copy their arrays.
	 */
	public Geometry copy() {
		try {
			return (Geometry)clone();
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static double[] copy(double[] array) {
		return (array == null) ? null : (double[])array.clone();
	}

	protected static int[][] copy(int[][] array) {
		if (array == null) return null;
		int[][] result = new int[array.length][];
		for (int i=0; i<array.length; i++) {
			result[i] = (int[])array[i].clone();
		}
		return result;
	}
}
