/*
 * Builds an indexed vertex buffer. Each addCoordinate call appends one index and one uncompressed
 * colour. Position, colour and normal enter the pools only the first time that exact nine-value
 * combination is seen. Matches are found through a map keyed by a CRC-32 of the nine doubles, with
 * underscore suffixes chaining keys whose hashes clash. The getters copy the lists into new
 * primitive arrays, and compressVertexList is a separate static helper that deduplicates
 * position-only arrays by a text key.
 */
package de.solvovo.cad.dex;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public class VertexPool {

	/////////////////////////////////////////////////////////////////////
	// private fields

	private Map vertexIndexByHash;
	private List indices;
	private List vertexPool;
	/**
	 * One colour per call, in call order, unlike the compressed lists, which hold one colour per
	 * distinct vertex.
	 */
	private List uncompressedVertexColors;
	private List compressedVertexColors;
	private List compressedVertexNormals;

	/////////////////////////////////////////////////////////////////////
	// constructor

	public VertexPool() {
		this.vertexIndexByHash = new HashMap();
		this.indices = new ArrayList();
		this.vertexPool = new ArrayList();
		this.compressedVertexColors = new ArrayList();
		this.uncompressedVertexColors = new ArrayList();
		this.compressedVertexNormals = new ArrayList();
	}


	/////////////////////////////////////////////////////////////////////
	// public methods

	public int addCoordinate(double x, double y, double z, double r, double g, double b) {
		// Uses a zero normal, so the same point and colour added with and without a normal become
		// two pool entries.
		return addCoordinate(x, y, z, r, g, b, 0, 0, 0);
	}

	public int addCoordinate(double x, double y, double z, double r, double g, double b, double nx, double ny, double nz) {

		int index = -1;
		boolean exists = false;
		double[] vertex = new double[] {x, y, z, r, g, b, nx, ny, nz};

		// calculate hash value of vertex coordinate
		CRC32 crc32 = new CRC32();
		// The nine doubles become 72 big-endian bytes, so values that compare equal but differ in
		// bits, such as 0.0 and -0.0, hash differently and are pooled separately.
		crc32.update(toBytes(vertex));
		String hashValue = String.valueOf(crc32.getValue()); 

		// A clash is stored under a suffixed key, so the vertex is compared along the chain
		// "123", "123_", "123__" ... until it matches or a free key is reached.
		while (!exists && this.vertexIndexByHash.containsKey(hashValue)) {
			// A pool index times three gives the offset into the flat lists: index 2 reads entries
			// 6, 7 and 8.
			int vpIdx = ((Integer)this.vertexIndexByHash.get(hashValue)).intValue()*3;
			double x1 = ((Double)this.vertexPool.get(vpIdx + 0)).doubleValue();
			double y1 = ((Double)this.vertexPool.get(vpIdx + 1)).doubleValue();
			double z1 = ((Double)this.vertexPool.get(vpIdx + 2)).doubleValue();
			double r1 = ((Double)this.compressedVertexColors.get(vpIdx + 0)).doubleValue();
			double g1 = ((Double)this.compressedVertexColors.get(vpIdx + 1)).doubleValue();
			double b1 = ((Double)this.compressedVertexColors.get(vpIdx + 2)).doubleValue();
			double nx1 = ((Double)this.compressedVertexNormals.get(vpIdx + 0)).doubleValue();
			double ny1 = ((Double)this.compressedVertexNormals.get(vpIdx + 1)).doubleValue();
			double nz1 = ((Double)this.compressedVertexNormals.get(vpIdx + 2)).doubleValue();
			// Exact equality, so a vertex holding NaN never matches and is added again on every
			// call.
			if ((x == x1) && (y == y1) && (z == z1) && (r == r1) && (g == g1) && (b == b1) && (nx == nx1) && (ny == ny1) && (nz == nz1)) {
				exists = true;
			}
			else {
				// Same hash for a different vertex: go on to the next suffixed key.
				hashValue += "_";
			}
		}

		if (exists) {
			// hashValue still holds the suffixed key where the match was found.
			index = ((Integer)this.vertexIndexByHash.get(hashValue)).intValue();
		}
		else {
			// After 5 distinct vertices the map holds 5 keys, so the new vertex gets index 5,
			// which is also its position in the pool lists.
			index = this.vertexIndexByHash.size();
			this.vertexIndexByHash.put(hashValue, new Integer(index));

			this.vertexPool.add(new Double(x));
			this.vertexPool.add(new Double(y));
			this.vertexPool.add(new Double(z));

			this.compressedVertexColors.add(new Double(r));
			this.compressedVertexColors.add(new Double(g));
			this.compressedVertexColors.add(new Double(b));

			this.compressedVertexNormals.add(new Double(nx));
			this.compressedVertexNormals.add(new Double(ny));
			this.compressedVertexNormals.add(new Double(nz));
		}

		// Runs for every call, so getIndices has one entry per call and the uncompressed colours
		// three per call.
		this.indices.add(new Integer(index));
		this.uncompressedVertexColors.add(new Double(r));
		this.uncompressedVertexColors.add(new Double(g));
		this.uncompressedVertexColors.add(new Double(b));

		return index;
	}

	private static byte[] toBytes(double[] x) {
		// 64 bits / 8 = 8 bytes per double.
		int primitiveSize = Double.SIZE / Byte.SIZE;
		byte[] arrayBytes = new byte[x.length * primitiveSize];
		for (int i=0; i<x.length; i++) {
			ByteBuffer.wrap(arrayBytes, i * primitiveSize, primitiveSize).putDouble(x[i]);
		}
		return arrayBytes;
	}


	/////////////////////////////////////////////////////////////////////
	// public getter methods

	public double[] getVertexPoolAsArray() {
		// Flat x, y, z triples, one per distinct vertex, in order of first appearance.
		return toDoubleArray(this.vertexPool);
	}

	public double[] getCompressedVertexColors() {
		return toDoubleArray(this.compressedVertexColors);
	}

	public double[] getUncompressedVertexColors() {
		return toDoubleArray(this.uncompressedVertexColors);
	}

	public double[] getCompressedVertexNormals() {
		return toDoubleArray(this.compressedVertexNormals);
	}

	public int[] getIndices() {
		int[] buffer = new int[this.indices.size()];
		for (int i=0; i<buffer.length; i++) {
			buffer[i] = ((Integer)this.indices.get(i)).intValue();
		}
		return buffer;
	}

	private double[] toDoubleArray(List list) {
		double[] buffer = new double[list.size()];
		for (int i=0; i<buffer.length; i++) {
			buffer[i] = ((Double)list.get(i)).doubleValue();
		}
		return buffer;
	}

	
	/////////////////////////////////////////////////////////////////////
	// public static method

	public static List compressVertexList(double[] vertexList) {

		// Reads the array in triples, so a length that is not a multiple of 3 throws
		// ArrayIndexOutOfBoundsException on the last partial triple. The key is the coordinates'
		// text joined with underscores, so 0.0 and -0.0 give different keys. Returns a list whose
		// entry 0 holds the distinct coordinates as Doubles and entry 1 one Integer index per
		// input triple: input 0,0,0, 1,0,0, 0,0,0 gives six coordinates and indices 0, 1, 0.
		Map vertexHashtable = new HashMap();
		List compressedVertexList = new ArrayList();
		List indexList = new ArrayList();
				
		for (int i=0; i<vertexList.length; i+=3) {

			double x = vertexList[i + 0];
			double y = vertexList[i + 1];
			double z = vertexList[i + 2];
			String coordinate = x + "_" + y + "_" + z;
			
			// vertex coordinate does not exist, generate a new entry in the vertex index table
			if (vertexHashtable.containsKey(coordinate) == false) {
				int index = vertexHashtable.size();
				vertexHashtable.put(coordinate, new Integer(index));
				compressedVertexList.add(new Double(x));
				compressedVertexList.add(new Double(y));
				compressedVertexList.add(new Double(z));
				indexList.add(new Integer(index));
			}
			else {
				indexList.add(vertexHashtable.get(coordinate));
			}
		}

		List list = new ArrayList();
		list.add(compressedVertexList);
		list.add(indexList);

		return list;
	}

	
}
