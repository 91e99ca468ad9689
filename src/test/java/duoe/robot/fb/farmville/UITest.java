/*
 * Drives the real UI window over a ClickTarget that records actual presses. Helpers move the
 * pointer, set text fields by content-pane index and click buttons on the event thread. press()
 * runs a watcher thread that reads and closes each modal dialog, since doClick inside
 * invokeAndWait would otherwise block until the dialog closed. Tests then check button text,
 * dialog texts and recorded presses.
 */
package duoe.robot.fb.farmville;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the window as UI.main builds it; fields are found by their place in the content pane. */
class UITest {

	/**
	 * Component indexes in content-pane order; they break if UI adds or reorders components.
	 */
	private static final int LB1 = 4, RB1 = 5, LB2 = 7, RB2 = 8, DELAY = 17;
	/**
	 * Compared with press() output, which joins a dialog's title and message with ": ".
	 */
	private static final String BAD_NUMBER = "設定錯誤: 必須為數字格式";

	private ClickTarget target;
	private UI ui;

	@BeforeEach
	void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			target = new ClickTarget();
			ui = new UI();
			ui.setVisible(true);
			// Kept above the screen-sized target frame, which was created first.
			ui.setAlwaysOnTop(true);
		});
		// Waits for both windows to show and input to settle before any test runs.
		target.presses();
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ui.dispose();
			target.dispose();
		});
	}

	@Test
	void captureStoresThePointerPositionAfterFiveSeconds() throws Exception {
		long start = System.currentTimeMillis();
		JButton button = capture("1.無座標", 500, 400);
		// 4900 rather than 5000 leaves room for timer and clock granularity.
		assertTrue(System.currentTimeMillis() - start >= 4900);
		assertEquals("1.完成", button.getText());
		assertEquals("(500, 400)", button.getToolTipText());
	}

	@Test
	void startClicksEachCapturedPointOnly() throws Exception {
		capture("1.無座標", 500, 400);
		type(LB1, "2");
		type(RB1, "2");
		type(LB2, "2");
		type(RB2, "2");
		type(DELAY, "30");
		// Only the captured point is clicked; points not yet captured add no presses.
		assertEquals(Collections.emptyList(), press(button("開始")));
		// With 2 and 2 at (500, 400), the rows give (500, 400), (475, 412), then (500, 424), (525,
		// 412).
		assertEquals(Arrays.asList(new Point(500, 400), new Point(475, 412), new Point(500, 424),
				new Point(525, 412)), target.presses());
	}

	@Test
	void badNumbersShowOneDialogEachAndCountAsZero() throws Exception {
		type(DELAY, "abc");
		// No point is captured yet, so the first press only shows the one dialog.
		assertEquals(Arrays.asList(BAD_NUMBER), press(button("開始")));
		capture("1.無座標", 500, 400);
		type(LB1, "2");
		type(RB1, "x");
		type(DELAY, "30");
		assertEquals(Arrays.asList(BAD_NUMBER), press(button("開始")));
		// The bad field counts as zero, and this must leave no press recorded across the whole
		// test.
		assertEquals(Collections.emptyList(), target.presses());
	}

	@Test
	void aboutShowsTheBlogAddressWithoutABrowser() throws Exception {
		List<String> dialogs = press(button("關於"));
		assertEquals(1, dialogs.size());
		assertTrue(dialogs.get(0).startsWith("關於…: "));
		// The address appears in the dialog message, so no browser needs to be opened.
		assertTrue(dialogs.get(0).contains("http://blog.example/"));
	}

	private JButton capture(String text, int x, int y) throws Exception {
		// The pointer is placed before the press so the capture reads this position after its
		// wait.
		new Robot().mouseMove(x, y);
		JButton button = button(text);
		press(button);
		return button;
	}

	private JButton button(String text) {
		for (Component c : ui.getContentPane().getComponents())
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (JButton) c;
		throw new AssertionError("no button " + text);
	}

	private void type(int index, String text) throws Exception {
		// Text is set on the event thread, where Swing components must be changed.
		SwingUtilities.invokeAndWait(() -> ((JTextField) ui.getContentPane().getComponent(index)).setText(text));
	}

	/**
	 * Presses the button on the event thread. Its listener may open modal dialogs, so another
	 * thread closes each one and returns "title: message" for each.
	 */
	private List<String> press(JButton button) throws Exception {
		List<String> dialogs = new ArrayList<String>();
		// A dialog stays in getWindows until its queued dispose runs, so seen reports each one
		// only once.
		Set<Window> seen = new HashSet<Window>();
		AtomicBoolean done = new AtomicBoolean();
		Thread closer = new Thread(() -> {
			while (!done.get()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && seen.add(w)) {
						JDialog dialog = (JDialog) w;
						// Assumes a JOptionPane dialog, whose content pane holds the option pane
						// as first child.
						Object message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
						dialogs.add(dialog.getTitle() + ": " + message);
						// Disposing on the event thread ends the modal loop, letting doClick
						// return.
						SwingUtilities.invokeLater(dialog::dispose);
					}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		closer.start();
		// Returns only after every dialog opened by the listener has been closed by the watcher.
		SwingUtilities.invokeAndWait(button::doClick);
		done.set(true);
		// Joining ensures the watcher's last pass is done and its list writes are visible here.
		closer.join();
		return dialogs;
	}
}
