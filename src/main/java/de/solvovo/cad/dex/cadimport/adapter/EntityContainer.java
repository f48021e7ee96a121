/*
 * Validates and stores the geometry of one imported entity (a set of points, a polyline or a set
 * of triangles) as flat x,y,z arrays. The constructor is the only place data is checked and
 * shaped; the getters then hand out the stored arrays unchanged. For points and polylines the
 * caller's arrays are kept as they are. For triangles the constructor expands shared vertices into
 * one vertex per index. It then brings colors and normals into that same per-index layout from
 * whichever layout their lengths match.
 */
package de.solvovo.cad.dex.cadimport.adapter;

public class EntityContainer {

	/**
	 * A type other than these three passes the constructor with only name and type set; every
	 * array field then stays null.
	 */
	public static final byte POINTS = 0;
	public static final byte POLYLINE = 1;
	public static final byte TRIANGLES = 2;

	private byte type;
	private String nodeName;
	private int[] vertexIndices;

	/**
	 * Flat x,y,z triples. For TRIANGLES this is the expanded array, with one triple per entry of
	 * vertexIndices rather than one per source vertex.
	 */
	private double[] vertices;
	private float[] vertexColors, vertexNormals;

	public EntityContainer(double[] vertices, int[] vertexIndices, float[] vertexColors, float[] vertexNormals, String nodeName, byte type) {
		this.nodeName = nodeName;

		this.type = type;
		// POINTS
		// we need vertices AND colors but NO vertexIndices and NO normals
		if (type == POINTS) {
			// Points and polylines share one rule: exactly one color triple per vertex, and no
			// indices or normals, so vertices.length must equal vertexColors.length and be
			// divisible by 3.
			if (vertices == null || vertexColors == null || vertexIndices != null || vertexNormals != null) {
				throw new IllegalArgumentException("Please provide only vertices / colors, but no indices / normals");
			}
			if (vertices.length != vertexColors.length || vertices.length % 3 != 0) {
				throw new IllegalArgumentException("Please provide for every point a color [vertices.length == colors.length and length must be a multiple of 3]");
			}
			// The caller's arrays are stored without copying, so later changes to them show
			// through the getters.
			this.vertices = vertices;
			this.vertexColors = vertexColors;
		// POLYLINES
		// we need vertices AND colors but NO vertexIndices and NO normals
		} else if (type == POLYLINE) {
			// Same checks as for points; a polyline's vertices are its points in drawing order.
			if (vertices == null || vertexColors == null || vertexIndices != null || vertexNormals != null) {
				throw new IllegalArgumentException("Please provide only vertices / colors, but no indices / normals");
			}
			if (vertices.length != vertexColors.length || vertices.length % 3 != 0) {
				throw new IllegalArgumentException("Please provide for every point a color [vertices.length == colors.length and length must be a multiple of 3]");
			}
			this.vertices = vertices;
			this.vertexColors = vertexColors;
			// TRIANGLES
		}
		else if (type == TRIANGLES) {
			// we need at least vertices, colors and vertexIndices

			if (vertices == null || vertexColors == null || vertexIndices == null) {
				// Normals are optional here. The length of vertices is not checked, and an index
				// beyond it throws ArrayIndexOutOfBoundsException during expansion below.
				throw new IllegalArgumentException("Please provide at least vertices / colors and indices");
			}

			// vertexIndices length must be a multiple of 3
			if (vertexIndices.length % 3 != 0) {
				throw new IllegalArgumentException("Indices must be a multiple of 3");
			}

			// These indices still refer to the caller's vertex array, not to this.vertices, which
			// is rebuilt in order below.
			this.vertexIndices = vertexIndices;

			//---------------------------------------------------------------------------------------------------------
			// set vertices depending on indices
			//---------------------------------------------------------------------------------------------------------
			this.vertices = new double[vertexIndices.length * 3];
			// Each index gets its own copy of its vertex. Example: indices {0,1,2, 2,1,3} over 4
			// vertices (12 doubles) yield 6 triples (18 doubles), with vertices 1 and 2 appearing
			// twice.
			for (int i = 0; i < vertexIndices.length; i++) {
				this.vertices[i * 3] = vertices[vertexIndices[i] * 3];
				this.vertices[i * 3 + 1] = vertices[vertexIndices[i] * 3 + 1];
				this.vertices[i * 3 + 2] = vertices[vertexIndices[i] * 3 + 2];
			}

			//---------------------------------------------------------------------------------------------------------
			// set colors depending on vertexIndices or vertices
			//---------------------------------------------------------------------------------------------------------

			// one color for each vertexIndex
			if (vertexIndices.length == vertexColors.length) {
				// Equal lengths here mean one color triple per three indices, that is, one color
				// per triangle. The triple read at offset i is written three times at offset 3*i,
				// filling that triangle's three expanded vertices. Example: 6 indices and 6 color
				// floats give 18 floats.
				this.vertexColors = new float[vertexColors.length * 3];
				for (int i = 0; i < vertexColors.length; i += 3) {
					this.vertexColors[i * 3 + 0] = vertexColors[i + 0];
					this.vertexColors[i * 3 + 1] = vertexColors[i + 1];
					this.vertexColors[i * 3 + 2] = vertexColors[i + 2];

					this.vertexColors[i * 3 + 3] = vertexColors[i + 0];
					this.vertexColors[i * 3 + 4] = vertexColors[i + 1];
					this.vertexColors[i * 3 + 5] = vertexColors[i + 2];

					this.vertexColors[i * 3 + 6] = vertexColors[i + 0];
					this.vertexColors[i * 3 + 7] = vertexColors[i + 1];
					this.vertexColors[i * 3 + 8] = vertexColors[i + 2];
				}

				// one color for each vertex
			} else if (vertices.length == vertexColors.length) {
				// The color array matches the caller's vertex array, so colors are gathered
				// through the indices the same way the vertices were.
				this.vertexColors = new float[this.vertices.length];

				for (int i = 0; i < vertexIndices.length; i++) {
					this.vertexColors[i * 3] = vertexColors[vertexIndices[i] * 3];
					this.vertexColors[i * 3 + 1] = vertexColors[vertexIndices[i] * 3 + 1];
					this.vertexColors[i * 3 + 2] = vertexColors[vertexIndices[i] * 3 + 2];
				}


			} else if (vertexColors.length > this.vertices.length) {								// more colors than vertices
				// The checks are tried in order. With indices {0,1,2,2,1,3} and 4 vertices, 24
				// color floats match neither branch above and are cut to the first 18.
				this.vertexColors = new float[this.vertices.length];							// shorten color array
				System.arraycopy(vertexColors, 0, this.vertexColors, 0, this.vertexColors.length);

			} else {
				// fewer colors than vertices: fill the rest with the first color
				this.vertexColors = new float[this.vertices.length];
				System.arraycopy(vertexColors, 0, this.vertexColors, 0, vertexColors.length);
				for (int i = vertexColors.length; i < this.vertexColors.length; i += 3) {
					this.vertexColors[i] = vertexColors[0];
					this.vertexColors[i + 1] = vertexColors[1];
					this.vertexColors[i + 2] = vertexColors[2];
				}
			}

			//---------------------------------------------------------------------------------------------------------
			// set normals depending on vertexIndices or vertices
			//---------------------------------------------------------------------------------------------------------
			if (vertexNormals != null) {
				// one normal for each vertex
				if (vertices.length == vertexNormals.length) {
					// Normals check per-vertex before per-index, the reverse of the color order;
					// the two only differ when both lengths match.
					this.vertexNormals = new float[this.vertices.length];

					for (int i = 0; i < vertexIndices.length; i++) {
						this.vertexNormals[i * 3] = vertexNormals[vertexIndices[i] * 3];
						this.vertexNormals[i * 3 + 1] = vertexNormals[vertexIndices[i] * 3 + 1];
						this.vertexNormals[i * 3 + 2] = vertexNormals[vertexIndices[i] * 3 + 2];
					}
				}

				// one normal for each vertexIndex
				else if (vertexIndices.length == vertexNormals.length) {
					// One normal per triangle, repeated for its three vertices, exactly as for
					// colors above.
					this.vertexNormals = new float[vertexNormals.length * 3];
					for (int i = 0; i < vertexNormals.length; i += 3) {
						this.vertexNormals[i * 3 + 0] = vertexNormals[i + 0];
						this.vertexNormals[i * 3 + 1] = vertexNormals[i + 1];
						this.vertexNormals[i * 3 + 2] = vertexNormals[i + 2];

						this.vertexNormals[i * 3 + 3] = vertexNormals[i + 0];
						this.vertexNormals[i * 3 + 4] = vertexNormals[i + 1];
						this.vertexNormals[i * 3 + 5] = vertexNormals[i + 2];

						this.vertexNormals[i * 3 + 6] = vertexNormals[i + 0];
						this.vertexNormals[i * 3 + 7] = vertexNormals[i + 1];
						this.vertexNormals[i * 3 + 8] = vertexNormals[i + 2];
					}
				} else {
					// Normals of any other length are kept unexpanded, so they do not line up with
					// this.vertices.
					System.out.println("EntityContainer: Normals have a strange length!");
					this.vertexNormals = vertexNormals;
				}
			}
		}
	}

	public byte getType() {
		return type;
	}

	public String getNodeName() {
		return nodeName;
	}

	public int[] getVertexIndices() {
		return vertexIndices;
	}

	/**
	 * All getters return the stored arrays themselves, not copies.
	 */
	public double[] getVertices() {
		return vertices;
	}

	public float[] getVertexColors() {
		return vertexColors;
	}

	public float[] getVertexNormals() {
		return vertexNormals;
	}

}
