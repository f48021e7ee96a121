/*
 * Declares the name, description and version methods that both the import and export tool
 * interfaces inherit.
 */
package de.solvovo.cad.dex.interfaces;

public interface InternalToolInterface
{
    public String getToolName();
    public String getToolDescription();
    public String getToolVersion();

}
