/*
 * Checks CADExportContainer against a TestImporter. It tests that the container takes the bounds,
 * properties and file name from the importer and builds one child node per node name. It also
 * checks that entities are counted by bitwise-ORed type flags, both in all and in visible nodes,
 * that the smooth-shading choice is kept, and that a scene graph given by the caller is stored so
 * that later changes to the original tree do not reach it. twoParts supplies the shared model:
 * Part1 with three points and a three-vertex polyline, and Part2 with two triangles. child looks
 * nodes up by name, so the tests never depend on child order.
 */
package de.solvovo.cad.dex;

import static org.junit.jupiter.api.Assertions.*;

import de.jreality.scene.Appearance;
import de.jreality.scene.PointSet;
import de.jreality.scene.SceneGraphComponent;
import de.jreality.shader.Color;
import de.solvovo.cad.dex.cadimport.adapter.EntityContainer;

import org.junit.jupiter.api.Test;

public class CADExportContainerTest {

	/**
	 * Returns the first direct child with the given name, or null. name is the receiver of equals,
	 * so a child without a name does not throw.
	 */
	private static SceneGraphComponent child(SceneGraphComponent root, String name) {
		for (Object o : root.getChildComponents()) {
			if (name.equals(((SceneGraphComponent)o).getName())) return (SceneGraphComponent)o;
		}
		return null;
	}

	private static TestImporter twoParts() {
		return new TestImporter()
				.add("Part1", EntityContainer.POINTS, 0, 0, 0, 1, 0, 0, 2, 0, 0)
				.add("Part1", EntityContainer.POLYLINE, 0, 1, 0, 1, 1, 0, 2, 2, 0)
				.addTriangle("Part2", 0, 0, 1, 1, 0, 1, 1, 1, 1)
				.addTriangle("Part2", 0, 0, 1, 1, 1, 1, 0, 1, 1);
	}

	@Test
	public void buildsContainerFromImport() throws Exception {
		TestImporter importer = twoParts();
		importer.extremeValues = new double[][] {{-1, -2, -3}, {4, 5, 6}};
		importer.information.add(new String[] {"author", "A"});
		importer.information.add(new String[] {"unit", "mm"});

		CADExportContainer container = new CADExportContainer(importer, "model.test");

		assertArrayEquals(new double[] {-1, -2, -3}, container.getMinimumCoordinate());
		assertArrayEquals(new double[] {4, 5, 6}, container.getMaximumCoordinate());
		assertEquals("A", container.getProperty("author"));
		assertEquals("mm", container.getProperty("unit"));
		assertEquals("model.test", container.getOriginalFileName());
		// TestImporter returns null as its background colour, so this asserts the colours the
		// container uses in that case.
		assertArrayEquals(new Color[] {Color.BLACK, Color.GRAY}, container.getBackGroundColors());
		SceneGraphComponent root = container.getRootSceneGraphComponent();
		assertEquals(2, root.getChildComponentCount());
		// Child 0 of a part node holds its points entity; three vertices give three points.
		assertEquals(3, ((PointSet)child(root, "Part1").getChildComponent(0).getGeometry()).getNumPoints());
		// Index 2 of a part node is the face child, which here holds Part2's two triangles.
		assertNotNull(child(root, "Part2").getChildComponent(2).getGeometry());
	}

	@Test
	public void countsEntitiesByTypeFlags() throws Exception {
		CADExportContainer container = new CADExportContainer(twoParts(), "model.test");

		// The flags are ORed: 3 points plus 2 triangles give 5.
		assertEquals(5, container.getNumberOfAllEntities(CADExportContainer.POINTS | CADExportContainer.TRIANGLES));
		// The three-vertex polyline counts as 2 lines, one for each segment.
		assertEquals(2, container.getNumberOfAllEntities(CADExportContainer.LINES));
		// A mask of 0 selects no type, so nothing is counted.
		assertEquals(0, container.getNumberOfAllEntities(0));

		SceneGraphComponent root = container.getRootSceneGraphComponent();
		child(root, "Part2").setVisible(false);
		// Hiding Part2 removes its 2 triangles from the visible count, which leaves the 3 points.
		assertEquals(3, container.getNumberOfVisibleEntities(CADExportContainer.POINTS | CADExportContainer.TRIANGLES));
		child(root, "Part1").getChildComponent(0).setVisible(false);
		// With Part1's point child hidden as well, only the polyline's 2 segments stay visible.
		// Hiding never changes the count of all entities, which is still 3 + 2 + 2 = 7.
		assertEquals(2, container.getNumberOfVisibleEntities(CADExportContainer.POINTS | CADExportContainer.LINES | CADExportContainer.TRIANGLES));
		assertEquals(7, container.getNumberOfAllEntities(CADExportContainer.POINTS | CADExportContainer.LINES | CADExportContainer.TRIANGLES));
	}

	@Test
	public void keepsSmoothShadingChoice() throws Exception {
		// Only the three-argument constructor takes the smooth-shading choice; the two-argument
		// one gives false.
		assertTrue(new CADExportContainer(twoParts(), "model.test", true).getSmoothShading());
		assertFalse(new CADExportContainer(twoParts(), "model.test").getSmoothShading());
	}

	@Test
	public void storesCopyOfGivenSceneGraph() {
		// TMP and Other share one appearance and one geometry, so the copy can show how each name
		// is treated differently.
		Appearance appearance = new Appearance();
		appearance.setAttribute("showFaces", true);
		PointSet geometry = new PointSet();
		SceneGraphComponent tmp = new SceneGraphComponent("TMP");
		tmp.setAppearance(appearance);
		tmp.setGeometry(geometry);
		SceneGraphComponent other = new SceneGraphComponent("Other");
		other.setAppearance(appearance);
		other.setGeometry(geometry);
		SceneGraphComponent root = new SceneGraphComponent();
		root.addChild(tmp);
		root.addChild(other);

		CADExportContainer container = new CADExportContainer();
		container.setRootSceneGraphComponent(root);
		container.addProperty("key", "value");
		// Both changes come after setRootSceneGraphComponent; the asserts below show which of them
		// reach the stored tree.
		root.addChild(new SceneGraphComponent("Later"));
		appearance.setAttribute("showFaces", false);

		SceneGraphComponent copy = container.getRootSceneGraphComponent();
		// The child added later is missing, so the tree was copied when it was set.
		assertEquals(2, copy.getChildComponentCount());
		// TMP keeps the very same appearance and geometry objects. Other gets a new geometry and
		// an appearance that still holds true, the value from before the later change.
		assertSame(appearance, child(copy, "TMP").getAppearance());
		assertSame(geometry, child(copy, "TMP").getGeometry());
		assertNotSame(geometry, child(copy, "Other").getGeometry());
		assertEquals(Boolean.TRUE, child(copy, "Other").getAppearance().getAttribute("showFaces"));
		assertEquals("value", container.getProperty("key"));
	}
}
