/*
 * Callback that receives each ProgressEvent an import or export reports, either a percentage or a
 * subtitle.
 */
package de.solvovo.cad.dex.progress;

public interface ProgressListenerInterface
{
    public static final int PROGRESS_UPDATER_FREQUENCY_PARSER = 10;
    public static final int PROGRESS_UPDATER_FREQUENCY_MODEL = 2;

    public void progressChanged(ProgressEvent progressEvent);


}
