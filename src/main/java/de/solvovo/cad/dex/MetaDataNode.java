/*
 * A metadata tree node with a name and id fixed at construction, three separate string maps for
 * attributes, properties and remarks, an ordered child list and a product-structure flag. The maps
 * and the list are created empty in the constructor, so the add methods never meet null. The
 * getters return the live maps, so changes made by callers alter the node itself. Adding a name
 * twice to the same map replaces its value, and children are read back by position in the order
 * they were added.
 */
package de.solvovo.cad.dex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetaDataNode {

	/////////////////////////////////////////////////////////////////////
	// private fields

	private String name;
	private String id;
	private Map attributes;
	private Map properties;
	private Map remarks;
	private List childNodes;
	/**
	 * False until setProductStructureNode is called.
	 */
	private boolean productStructureNode;


	/////////////////////////////////////////////////////////////////////
	// constructor

	public MetaDataNode(String name, String id) {

		this.name = name;
		this.id = id;
		this.attributes = new HashMap();
		this.properties = new HashMap();
		this.remarks = new HashMap();
		this.childNodes = new ArrayList();
	}


	/////////////////////////////////////////////////////////////////////
	// public methods

	public void addAttribute(String name, String value) {
		this.attributes.put(name, value);
	}

	public void addProperty(String name, String value) {
		this.properties.put(name, value);
	}

	public void addRemark(String name, String value) {
		this.remarks.put(name, value);
	}

	public void addChildNode(MetaDataNode childNode) {
		// No check for duplicates or cycles, so the same node can be added twice or become its own
		// descendant.
		this.childNodes.add(childNode);
	}


	/////////////////////////////////////////////////////////////////////
	// public setter and getter methods

	public String getName() {
		return this.name;
	}

	public String getID() {
		return this.id;
	}

	public void setProductStructureNode(boolean isProductStructureNode) {
		this.productStructureNode = isProductStructureNode;
	}

	public boolean isProductStructureNode() {
		return this.productStructureNode;
	}
	
	public MetaDataNode getChildNode(int index) {
		// Valid indexes run from 0 to getChildCount() - 1; others throw IndexOutOfBoundsException.
		return (MetaDataNode)this.childNodes.get(index);
	}

	public int getChildCount() {
		return this.childNodes.size();
	}

	public Map getAttributes() {
		return this.attributes;
	}

	public Map getProperties() {
		return this.properties;
	}

	public Map getRemarks() {
		return this.remarks;
	}

}
