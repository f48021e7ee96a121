package de.solvovo.cad.dex.interfaces;

import de.solvovo.cad.dex.progress.ProgressListenerInterface;

import java.net.URL;
import java.util.List;
import java.util.Map;

/**interface for importable cad files. all compatible cad files can implemented this interface.
 */
public interface CADImportInterface extends InternalToolInterface
{
    /**
     * Must stay equal to CADExportInterface.VIRTUAL_ROOT_NODE. A tool implementing both interfaces
     * inherits two fields of this name and has to qualify each use.
     */
    public static final String VIRTUAL_ROOT_NODE = "VirtualRootNode";
    /**
     * A single newline, the same as on the export side, so change both interfaces together. Every
     * query below declares Exception, so callers must handle failure even for simple flags such as
     * is2D.
     */
    public static final String LAYER_SEPARATOR = "\n";

    /**
     * get the importable formats specified by this import tool
     *
     * @return a list containing the main ending and secondary endings
     */
    public String[] getFileFilter();

    /**this methode can be used to start the import process of the cad tool.
     *
     * @param fileName : the absolute path to the file which will be
     *                   imported. e.g: c:\test.prt
     * @param listener the progress listener, which will be informed about the import progress
     * @throws Exception : when something went wrong during the import process
     */
    public void importFile(String fileName, ProgressListenerInterface listener) throws Exception;

    /**this methode can be used to start the import process of the cad tool.
     *
     * @param url : the url to be imported
     * @param listener the progress listener, which will be informed about the import progress
     * @throws Exception : when something went wrong during the import process
     */
    public void importURL(URL url, ProgressListenerInterface listener) throws Exception;

    /**this methode can be used to access the stored entity by the import process
     *
     * @return : the entities
     */

    public List getEntities() throws Exception;

    /**
     * Returns the layer of the files, stored in a map, accessable via the layer id.
     * @return : the layer data. the key is the unique layer id, the value
     * is the layer name and background color
     */
    public Map getLayerMetaData() throws Exception;

    /**
     * @return : the intial transformation matrix for this part
     */
    public double[] getInitialTransformationMatrix() throws Exception;

    /**
     * @return : true, if paper space is used, otherwise false
     */
    public boolean isPaperSpaceIsUsed() throws Exception;

    /**this method returns wheater if the imported file is a 2D- or a 3D-File
     *
     * @return : true if the model is 2D, otherwise false
     */
    public boolean is2D() throws Exception;

    /**
     *
     * @return true, if the model can be shaded
     */
    public boolean isShadingPossible() throws Exception;

    /**
     *
     * @return : the extreme values of the model . [0] : contains the
     * entire minimum, [1] contains the entire maximum.
     */
    public double[][] getExtremeValues() throws Exception;

    /**
     *
     * @return : the background color specified by the file for this model.
     * index[0] contains the red, index[1] the green and index[2]
     * the blue colorpart.
     */
    public float[] getBackGroundColor() throws Exception;

    /**
     *
     * @return : information about the import tool
     * @throws Exception : when something went wrong
     */
    public List getImportInformation() throws Exception;

    /**
     * additional model informations. must not necessary contain any.
     *
     * @return : model result information
     */
    public List getAdditionalModelInformation() throws Exception;

    /**this method returns a list containing all unsupported entites.
     * @return : unsupported entity informations
     */
    public List getUnsupportedEntities() throws Exception;

    /**Returns the start view port. the start viewport is defined by the cam position as well as the start orientation.
     * @return : the standard viewport for this cad. matrix contains the position in dim1 und the orientation vector in dim 2.
     */
    public double[][] getViewPort() throws Exception;

}
