/*
 * Implements the import interface with fixed data instead of reading a file, builds a
 * CADExportContainer from it and prints what the container reports. main passes this importer and
 * a file name to the container. The counts, bounds and author property it prints can only come
 * from the fixed lists below, because importFile and importURL read nothing. Entity counts are
 * printed for each type flag, once for all entities and once for visible ones, followed by the
 * bounds and the author property.
 */
import de.solvovo.cad.dex.CADExportContainer;
import de.solvovo.cad.dex.cadimport.adapter.EntityContainer;
import de.solvovo.cad.dex.interfaces.CADImportInterface;
import de.solvovo.cad.dex.progress.ProgressListenerInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small importer of its own, made into an export container whose counts, bounds and property
 * are printed.
 */
public class Example implements CADImportInterface {

	public static void main(String[] args) throws Exception {
		CADExportContainer container = new CADExportContainer(new Example(), "example.dat");
		String[] names = {"points", "lines", "triangles"};
		// names and types are parallel arrays: names[i] labels the flag types[i], so both must
		// keep the same length and order.
		int[] types = {CADExportContainer.POINTS, CADExportContainer.LINES, CADExportContainer.TRIANGLES};
		for (int i=0; i<types.length; i++) {
			// Nothing here hides a node, so the all and visible numbers of each flag come from the
			// same unhidden model.
			System.out.println(names[i] + ": all " + container.getNumberOfAllEntities(types[i]) + ", visible " + container.getNumberOfVisibleEntities(types[i]));
		}
		System.out.println("minimum: " + Arrays.toString(container.getMinimumCoordinate()));
		System.out.println("maximum: " + Arrays.toString(container.getMaximumCoordinate()));
		System.out.println("author: " + container.getProperty("author"));
	}

	public List getEntities() {
		// Colours hold three floats for each vertex. red has three triples for the three-vertex
		// point and polyline entities, and blue has four triples for the four vertices of each
		// triangle entity.
		float[] red = {1, 0, 0, 1, 0, 0, 1, 0, 0};
		float[] blue = {0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1};
		List entities = new ArrayList();
		entities.add(new EntityContainer(new double[] {0, 0, 0, 1, 0, 0, 2, 0, 0}, null, red, null, "Part1", EntityContainer.POINTS));
		entities.add(new EntityContainer(new double[] {0, 1, 0, 1, 1, 0, 2, 2, 0}, null, red, null, "Part1", EntityContainer.POLYLINE));
		// Both triangle entities share the four corners of the unit square at z = 1. They split it
		// along the diagonal from vertex 0 to vertex 2, with indices 0,1,2 here and 0,2,3 below.
		entities.add(new EntityContainer(new double[] {0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1}, new int[] {0, 1, 2}, blue, null, "Part2", EntityContainer.TRIANGLES));
		entities.add(new EntityContainer(new double[] {0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1}, new int[] {0, 2, 3}, blue, null, "Part2", EntityContainer.TRIANGLES));
		return entities;
	}

	public double[][] getExtremeValues() {
		// Row 0 is the minimum corner and row 1 the maximum corner. They match the entities: x
		// reaches 2, y reaches 2 at the polyline's last vertex, and z reaches 1 at the triangles.
		return new double[][] {{0, 0, 0}, {2, 2, 1}};
	}

	public List getAdditionalModelInformation() {
		List information = new ArrayList();
		// Each entry is a key and value pair; main reads this one back through
		// getProperty("author").
		information.add(new String[] {"author", "Example"});
		return information;
	}

	public String getToolName() { return "Example"; }
	public String getToolDescription() { return "Example importer"; }
	public String getToolVersion() { return "1.0"; }
	public String[] getFileFilter() { return new String[] {"dat"}; }
	public void importFile(String fileName, ProgressListenerInterface listener) {}
	public void importURL(URL url, ProgressListenerInterface listener) {}
	public Map getLayerMetaData() { return new HashMap(); }
	public double[] getInitialTransformationMatrix() { return null; }
	public boolean isPaperSpaceIsUsed() { return false; }
	public boolean is2D() { return false; }
	public boolean isShadingPossible() { return true; }
	public float[] getBackGroundColor() { return new float[] {0, 0, 0}; }
	public List getImportInformation() { return new ArrayList(); }
	public List getUnsupportedEntities() { return new ArrayList(); }
	public double[][] getViewPort() { return null; }
}
