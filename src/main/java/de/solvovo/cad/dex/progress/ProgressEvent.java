package de.solvovo.cad.dex.progress;

/**
 * real progress (progress percentage >= 0) or sub title progress without bar
 */
public class ProgressEvent
{
    /**
     * -1 marks an event without a percentage. A byte holds at most 127, so 0 to 100 fits.
     */
    private byte progressPercentage;
    private String subTitle;

    public ProgressEvent(byte progressPercentage)
    {
        this.progressPercentage = progressPercentage;
        this.subTitle = null;
    }

    public ProgressEvent(String subTitle, boolean indeterminate)
    {
        // A determinate subtitle event reports 0, not -1, so listeners see it as 0%.
        this.progressPercentage = indeterminate ? (byte) -1 : (byte) 0;
        this.subTitle = subTitle;
    }

    /**
     *
     * @return : if -1 then no progress percentage
     */
    public byte getProgressPercentage()
    {
        return this.progressPercentage;
    }

    /**
     *
     * @return : filled value when no progress percentage
     */
    public String getSubTitle()
    {
        return this.subTitle;
    }

}
