/*
 * Shows a single progress window over a frame, with a title, an image, a subtitle and a progress
 * bar, while that frame is disabled. Static open builds and displays the one instance, gives it a
 * wait cursor and disables the owner. The static setters forward to that instance and do nothing
 * when none is open. close re-enables the owner, resets its cursor, disposes the window and clears
 * the instance, so the next open builds a new one.
 */
package de.solvovo.cad.dex.progress;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;

public class ProgressSplashWindow extends JWindow
{
    private static final long timeout = 20;

    /**
     * Null whenever no window is open; every static method checks it before acting.
     */
    private static ProgressSplashWindow instance = null;

    /**
     * Set by the constructor and read by open and close, so the same frame that was disabled is
     * enabled again.
     */
    private static JFrame owner = null;

    //the field components
    private JLabel titleLabel = null;
    private JLabel subTitleLabel = null;
    private JProgressBar progressBar = null;

    private ProgressSplashWindow(JFrame owner, ImageIcon image, String title, String subTitle)
    {
        super(owner);

        ProgressSplashWindow.owner = owner;

        //init
        this.titleLabel = new JLabel(title);
        this.subTitleLabel= new JLabel(subTitle);
        this.progressBar= new JProgressBar();
                // Paints the percentage text inside the bar.
                progressBar.setStringPainted(true);

        //check the sub title
        checkSubTitle();

        //build the layout
        buildLayout(image);

        // Fixed 400 by 120 size, centred on the owner and made visible here, so open shows the
        // window without a further call.
        setSize(400, 120);
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /**
     * build the splash screen layout
     */
    private void buildLayout(ImageIcon image)
    {
        //set the title
        this.titleLabel.setPreferredSize(new Dimension(320, 30));
        this.titleLabel.setHorizontalAlignment(JLabel.LEFT);
        this.titleLabel.setFont(new Font(null, Font.PLAIN, 18));

        //create the content pane
        JPanel contentPane = new JPanel(new GridBagLayout());
                // A raised bevel around a 10 pixel empty margin frames the content of the
                // undecorated window.
                contentPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(10, 10, 10 , 10)));

        // Row 0 holds the title at the left and the image at the right; rows 1 and 2 span both
        // columns.
        contentPane.add(this.titleLabel,new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST
                                            , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        contentPane.add(new JLabel(image),new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST
                                            , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        contentPane.add(this.subTitleLabel,new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.WEST
                                            , GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

        // Only the progress bar fills horizontally, so it stretches across the full grid width.
        contentPane.add(this.progressBar,new GridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.WEST
                                            , GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

        // The BorderLayout centre slot lets the panel fill the whole window.
        Container container = getContentPane();
                  container.setLayout(new BorderLayout());
                  container.add(contentPane, BorderLayout.CENTER);
    }

    /**
     * truncate the sub title.
     */
    private void checkSubTitle()
    {
        // Measures with the subtitle label's own font, so the widths are pixels as drawn.
        FontMetrics fontMetrics = this.getFontMetrics(this.subTitleLabel.getFont());

        // Pixel budget for the subtitle, narrower than the 400 pixel window.
        int workingWidth = 300;

        int subTitleWidth = fontMetrics.stringWidth(this.subTitleLabel.getText());
        // Keeps the tail of an over-wide subtitle: the excess width divided by the average
        // character width gives the characters to drop, plus 3 for the dots. For example, 100
        // characters 500 pixels wide give an average of 5 and an excess of 200, which is 40
        // characters, so the text from index 43 follows "...". Only the constructor runs this;
        // later subtitles are set untruncated.
        if (subTitleWidth > workingWidth)
        {
            //substring the subtitle
            this.subTitleLabel.setText("..." + this.subTitleLabel.getText().substring(((subTitleWidth - workingWidth) / (subTitleWidth / this.subTitleLabel.getText().length())) + 3)); // +3 because of the leading three dots
        }
    }

    /**
     * update the title
     * @param title
     */
    private void updateTitle(String title)
    {
        this.titleLabel.setText(title);
    }

    /**
     * update the sub title.
     * @param subTitle
     */
    private void updateSubTitle(String subTitle)
    {
        this.subTitleLabel.setText(subTitle);
    }

    /**
     * update the progress percentage
     * @param progressPercentage
     */
    private void updateProgress(int progressPercentage)
    {
        // JProgressBar's default range is 0 to 100, so a percentage maps straight to the bar
        // value.
        this.progressBar.setValue(progressPercentage);
    }

    /**
     * enables indeterminate mode
     * @param indeterminateMode
     */
    public void setIndeterminateMode(boolean indeterminateMode)
    {
        this.progressBar.setIndeterminate(indeterminateMode);
    }

    /**
     * open the splash window and disable the owner
     */
    public static void open(JFrame owner, ImageIcon image, String title, String subTitle)
    {
        // A second open while a window exists is ignored, including its title, subtitle and image.
        if (ProgressSplashWindow.instance == null)
        {
            ProgressSplashWindow.instance = new ProgressSplashWindow(owner, image, title, subTitle);
                                 ProgressSplashWindow.instance.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                 // The frame stays disabled until close.
                                 ProgressSplashWindow.owner.setEnabled(false);
         }
    }

    /**
     * change old title
     * @param title
     */
    public static void setTitle(String title)
    {
        // Without an open window the call does nothing.
        if (ProgressSplashWindow.instance != null)
        {
            ProgressSplashWindow.instance.updateTitle(title);
        }
    }

    /**
     * changes the old sub title
     * @param subTitle
     */
    public static void setSubTitle(String subTitle)
    {
        if (ProgressSplashWindow.instance != null)
        {
            ProgressSplashWindow.instance.updateSubTitle(subTitle);
        }
    }

    /**
     * update progressPercentage
     * @param progressPercentage
     */
    public static void setProgress(int progressPercentage)
    {
        // Turns indeterminate mode off first so the bar shows the given value instead of the
        // animation.
        if (ProgressSplashWindow.instance != null)
        {
            //leave indeterminate mode
            ProgressSplashWindow.instance.setIndeterminateMode(false);
            ProgressSplashWindow.instance.updateProgress(progressPercentage);
        }
    }

    /**
     * close the splash window and enable the owner again
     */
    public static void close()
    {
        if (ProgressSplashWindow.instance != null)
        {
            // Restores the owner's default cursor and input before disposing; clearing the
            // instance afterwards lets open create a fresh window.
            ProgressSplashWindow.owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ProgressSplashWindow.owner.setEnabled(true);
            ProgressSplashWindow.instance.dispose();
            ProgressSplashWindow.instance = null;
        }
    }

    /**
     * Switches the bar between the animated indeterminate display and the percentage display,
     * doing nothing when no window is open.
     */
    public static void setIndeterminate(boolean indeterminateMode)
    {
        if (ProgressSplashWindow.instance != null)
        {
            ProgressSplashWindow.instance.setIndeterminateMode(indeterminateMode);
        }
    }
}
