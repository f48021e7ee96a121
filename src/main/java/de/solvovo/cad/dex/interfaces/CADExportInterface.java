package de.solvovo.cad.dex.interfaces;

import de.solvovo.cad.dex.CADExportContainer;
import de.solvovo.cad.dex.progress.ProgressListenerInterface;

import java.util.List;

/**interface for exportable cad files. all compatible cad files can implemented this interface.
 */
public interface CADExportInterface extends InternalToolInterface
{
    /**
     * Same name and value as in CADImportInterface. A class that implements both interfaces must
     * qualify this field with the interface name, because the simple name is ambiguous there.
     */
    public static final String VIRTUAL_ROOT_NODE = "VirtualRootNode";
    /**
     * Also declared in CADImportInterface, so keep both values equal.
     */
    public static final String LAYER_SEPARATOR = "\n";

    /**
     * get the exportable formats specified by this write tool
     *
     * @return a list containing the main ending and secondary endings
     */
    public String[] getFileFilter();

    /**this methode can be used to start the export process of the cad tool.
     *
     * @param fileName : the absolute path to the file which will be
     *                   exported. e.g: c:\test.prt
     * @param exportContainer the data to be exported
     * @param listener the progress listener, which will be informed about the export progress
     * @throws Exception : when something went wrong during the export process
     */
    public void exportFile(String fileName, CADExportContainer exportContainer, ProgressListenerInterface listener) throws Exception;

    /**
     *
     * @return : information about the export tool
     * @throws Exception : when something went wrong
     */
    public List getExportInformation() throws Exception;

}
