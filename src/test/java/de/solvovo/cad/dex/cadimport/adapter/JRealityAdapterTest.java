/*
 * Checks the scene graph that JRealityAdapter builds from a TestImporter. Each node name gets one
 * child, and under it child 0 holds the points, child 1 the lines and child 2 the faces, each with
 * its shared appearance. Further tests cover the two constructor flags, which here turn on
 * orientation fixing and normal display, the vertex normals made when the importer gives none, and
 * the failure on a null importer.
 */
package de.solvovo.cad.dex.cadimport.adapter;

import static org.junit.jupiter.api.Assertions.*;

import de.jreality.scene.IndexedFaceSet;
import de.jreality.scene.IndexedLineSet;
import de.jreality.scene.SceneGraphComponent;
import de.solvovo.cad.dex.TestImporter;

import org.junit.jupiter.api.Test;

public class JRealityAdapterTest {

	@Test
	public void buildsOneNodePerNodeName() throws Exception {
		TestImporter importer = new TestImporter()
				.add("Part1", EntityContainer.POINTS, 0, 0, 0)
				.add("Part1", EntityContainer.POLYLINE, 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0)
				.add("Part1", EntityContainer.POLYLINE, 0, 0, 1, 1, 0, 1)
				.addTriangle("Part1", 0, 0, 0, 1, 0, 0, 0, 1, 0)
				.addTriangle("Part2", 0, 0, 0, 1, 0, 0, 0, 1, 0);

		SceneGraphComponent root = new JRealityAdapter(importer).getRootSceneGraphComponent();

		// Part1 and Part2 give two children; the name check below avoids relying on their order.
		assertEquals(2, root.getChildComponentCount());
		SceneGraphComponent node = root.getChildComponent(0);
		if (!"Part1".equals(node.getName())) node = root.getChildComponent(1);
		assertEquals("Part1", node.getName());
		assertSame(JRealityAdapter.getPointAppearance(), node.getChildComponent(0).getAppearance());
		assertSame(JRealityAdapter.getLineAppearance(), node.getChildComponent(1).getAppearance());
		assertSame(JRealityAdapter.getFaceAppearance(), node.getChildComponent(2).getAppearance());
		// A single point is kept as a plain point set, not a line set.
		assertFalse(node.getChildComponent(0).getGeometry() instanceof IndexedLineSet);
		// Both polylines of Part1 go into one line set: 3 segments from four vertices plus 1 from
		// two vertices give 4 edges.
		assertEquals(4, ((IndexedLineSet)node.getChildComponent(1).getGeometry()).getNumEdges());
		// Only Part1's own triangle is here; Part2's triangle is under the other node.
		assertEquals(1, ((IndexedFaceSet)node.getChildComponent(2).getGeometry()).getNumFaces());
	}

	@Test
	public void makesOrientationConsistent() throws Exception {
		// the second triangle runs the shared edge (1,0,0) -> (0,1,0) in the same direction
		TestImporter importer = new TestImporter()
				.addTriangle("Part", 0, 0, 0, 1, 0, 0, 0, 1, 0)
				.addTriangle("Part", 1, 0, 0, 0, 1, 0, 1, 1, 0);

		IndexedFaceSet faces = (IndexedFaceSet)new JRealityAdapter(importer, true, false)
				.getRootSceneGraphComponent().getChildComponent(0).getChildComponent(2).getGeometry();

		assertEquals(2, faces.getNumFaces());
		// Indices 2 and 5 are the z parts of the two face normals; a positive product means both
		// now point the same way.
		assertTrue(faces.faceNormals[2] * faces.faceNormals[5] > 0);
	}

	@Test
	public void showsNormalsUnderFaceChild() throws Exception {
		// Both triangles are counter-clockwise in the z = 0 plane and face +z, so no reversal is
		// involved here.
		TestImporter importer = new TestImporter()
				.addTriangle("Part", 0, 0, 0, 1, 0, 0, 0, 1, 0)
				.addTriangle("Part", 1, 0, 0, 1, 1, 0, 0, 1, 0);

		SceneGraphComponent faceChild = new JRealityAdapter(importer, false, true)
				.getRootSceneGraphComponent().getChildComponent(0).getChildComponent(2);

		assertTrue(faceChild.getGeometry() instanceof IndexedFaceSet);
		// With normals shown, the face child gets two children of its own. Their 2 edges match the
		// two faces, and their 4 edges match the four distinct corners.
		assertEquals(2, faceChild.getChildComponentCount());
		assertEquals(2, ((IndexedLineSet)faceChild.getChildComponent(0).getGeometry()).getNumEdges());
		assertEquals(4, ((IndexedLineSet)faceChild.getChildComponent(1).getGeometry()).getNumEdges());
	}

	@Test
	public void generatesVertexNormalsWhenNoneGiven() throws Exception {
		TestImporter importer = new TestImporter().addTriangle("Part", 0, 0, 0, 1, 0, 0, 0, 1, 0);

		IndexedFaceSet faces = (IndexedFaceSet)new JRealityAdapter(importer)
				.getRootSceneGraphComponent().getChildComponent(0).getChildComponent(2).getGeometry();

		// A counter-clockwise triangle in the z = 0 plane gets the normal (0, 0, 1) at each
		// corner.
		assertArrayEquals(new double[] {0, 0, 1, 0, 0, 1, 0, 0, 1}, faces.vertexNormals, 1e-9);
	}

	@Test
	public void failsWithoutImport() {
		// Any Exception type passes; no specific one is required.
		assertThrows(Exception.class, () -> new JRealityAdapter(null).getRootSceneGraphComponent());
	}
}
