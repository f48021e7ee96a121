/*
 * Drives the static ProgressSplashWindow against a real owner frame. The window is found among the
 * frame's owned windows, and its labels and progress bar are found by walking its component tree.
 * The tests cover one window at a time, title and subtitle updates, leaving indeterminate mode
 * when progress is set, shortening a long subtitle from the left, and JRealityAdapter reporting
 * into an open window. The splash is reached only through static calls, so closeFrame closes it
 * after each test before disposing that test's frame.
 */
package de.solvovo.cad.dex.progress;

import static org.junit.jupiter.api.Assertions.*;

import de.solvovo.cad.dex.TestImporter;
import de.solvovo.cad.dex.cadimport.adapter.EntityContainer;
import de.solvovo.cad.dex.cadimport.adapter.JRealityAdapter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs on a real display; .ci/run provides one with xvfb-run.
 */
public class ProgressSplashWindowTest {

	private JFrame frame;

	@BeforeEach
	public void openFrame() {
		this.frame = new JFrame("owner");
	}

	@AfterEach
	public void closeFrame() {
		ProgressSplashWindow.close();
		this.frame.dispose();
	}

	/**
	 * Depth-first walk that adds every component of the given type to found, each parent before
	 * its children, so list indices follow the component tree.
	 */
	private static List find(Component component, Class type, List found) {
		if (type.isInstance(component)) found.add(component);
		if (component instanceof Container) {
			for (Component child : ((Container)component).getComponents()) find(child, type, found);
		}
		return found;
	}

	/**
	 * Searches from the newest owned window backwards and returns the first one still displayable,
	 * which skips windows that close has already disposed; gives null if there is none.
	 */
	private Window window() {
		Window[] windows = this.frame.getOwnedWindows();
		for (int i=windows.length - 1; i>=0; i--) {
			if (windows[i].isDisplayable()) return windows[i];
		}
		return null;
	}

	private JLabel label(int index) {
		return (JLabel)find(window(), JLabel.class, new ArrayList()).get(index);
	}

	private JProgressBar bar() {
		return (JProgressBar)find(window(), JProgressBar.class, new ArrayList()).get(0);
	}

	@Test
	public void opensOneWindowAtATime() {
		ProgressSplashWindow.open(this.frame, new ImageIcon(), "Import", "model.test");
		Window first = window();
		assertTrue(first.isVisible());
		// While the splash is open, the owner is expected to be disabled.
		assertFalse(this.frame.isEnabled());

		// A second open while a window is showing keeps the first window and its title.
		ProgressSplashWindow.open(this.frame, new ImageIcon(), "Second", "other.test");
		assertEquals("Import", label(0).getText());
		ProgressSplashWindow.setTitle("Export");
		ProgressSplashWindow.setSubTitle("writing");
		assertEquals("Export", label(0).getText());
		// Label 2 is the subtitle; label 1 is never read here.
		assertEquals("writing", label(2).getText());

		ProgressSplashWindow.close();
		assertTrue(this.frame.isEnabled());
		// close re-enables the owner and disposes the window, so the next open creates a new one.
		assertFalse(first.isDisplayable());

		ProgressSplashWindow.open(this.frame, new ImageIcon(), "Again", "model.test");
		assertNotSame(first, window());
		assertEquals("Again", label(0).getText());
	}

	@Test
	public void progressLeavesIndeterminateMode() {
		ProgressSplashWindow.open(this.frame, new ImageIcon(), "Import", "model.test");
		ProgressSplashWindow.setIndeterminate(true);
		assertTrue(bar().isIndeterminate());

		// Setting a value is expected to switch the bar back to determinate mode.
		ProgressSplashWindow.setProgress(42);
		assertFalse(bar().isIndeterminate());
		assertEquals(42, bar().getValue());
	}

	@Test
	public void shortensLongFirstSubtitle() {
		String path = "/a/very/long/path/to/a/model/file/that/does/not/fit/into/the/splash/window/at/all/model.test";
		ProgressSplashWindow.open(this.frame, new ImageIcon(), "Import", path);

		String subTitle = label(2).getText();
		// The path is expected to be cut at the front and replaced by three dots, keeping its tail
		// and so the file name.
		assertTrue(subTitle.startsWith("..."), subTitle);
		assertTrue(subTitle.length() < path.length());
		assertTrue(path.endsWith(subTitle.substring(3)));
	}

	@Test
	public void adapterMovesProgressBar() throws Exception {
		TestImporter importer = new TestImporter();
		// Ten single-point entities give the adapter steps to report.
		for (int i=0; i<10; i++) importer.add("Part", EntityContainer.POINTS, i, 0, 0);
		ProgressSplashWindow.open(this.frame, new ImageIcon(), "Import", "model.test");
		ProgressSplashWindow.setIndeterminate(true);

		new JRealityAdapter(importer).getRootSceneGraphComponent();

		// The adapter is expected to leave indeterminate mode by itself, as setProgress does.
		assertFalse(bar().isIndeterminate());
		// past the first pass, which maps to 0 to 5 percent
		assertTrue(bar().getValue() > 5, "at " + bar().getValue());
	}

	@Test
	public void subtitleEventsReportPercentage() {
		// The flag alone decides the percentage of a subtitle event here: -1 with true, 0 with
		// false.
		assertEquals(-1, new ProgressEvent("parsing", true).getProgressPercentage());
		assertEquals(0, new ProgressEvent("parsing", false).getProgressPercentage());
	}
}
