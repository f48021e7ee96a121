/*
 * Builds a two-level metadata tree and checks its flags, maps and children. A key added twice
 * keeps its last value, and the product-structure flag is false unless it is set. Children come
 * back in the order they were added, and a change made to a child after it was added is seen
 * through its parent.
 */
package de.solvovo.cad.dex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class MetaDataNodeTest {

	@Test
	public void buildsTreeInOrder() {
		MetaDataNode root = new MetaDataNode("Assembly", "1");
		root.setProductStructureNode(true);
		root.addAttribute("material", "steel");
		// Second value for the same key; the assert below expects it to replace steel.
		root.addAttribute("material", "aluminium");
		root.addProperty("mass", "2 kg");
		root.addRemark("checked", "yes");
		MetaDataNode first = new MetaDataNode("Part A", "2");
		MetaDataNode second = new MetaDataNode("Part B", "3");
		root.addChildNode(first);
		root.addChildNode(second);
		first.addAttribute("colour", "red");

		assertTrue(root.isProductStructureNode());
		assertFalse(first.isProductStructureNode());
		assertEquals("aluminium", root.getAttributes().get("material"));
		assertEquals("2 kg", root.getProperties().get("mass"));
		assertEquals("yes", root.getRemarks().get("checked"));
		assertEquals(2, root.getChildCount());
		assertSame(first, root.getChildNode(0));
		assertEquals("Part B", root.getChildNode(1).getName());
		assertEquals("3", root.getChildNode(1).getID());
		assertEquals("red", root.getChildNode(0).getAttributes().get("colour"));
	}
}
