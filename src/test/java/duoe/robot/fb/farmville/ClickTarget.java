/*
 * Records the screen point of every mouse press the application receives while a borderless,
 * screen-sized frame lies under the test windows. The constructor adds a toolkit-wide listener
 * that appends to a list on the event thread, dispose removes that listener, and presses() first
 * lets queued input arrive, then copies the list on that same thread.
 */
package duoe.robot.fb.farmville;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test stand-in for the game page: an undecorated frame that covers the screen. It records the
 * screen position of each mouse press in any window, so a stray press on the UI window counts
 * too. Create it on the event thread before the UI window.
 */
class ClickTarget extends JFrame {

	private static final long serialVersionUID = 1L;

	private final List<Point> presses = new ArrayList<Point>();

	private final AWTEventListener recorder = new AWTEventListener() {
		@Override
		public void eventDispatched(AWTEvent event) {
			// Only presses count, so each click is recorded once, in screen coordinates.
			if (event.getID() == MouseEvent.MOUSE_PRESSED)
				presses.add(((MouseEvent) event).getLocationOnScreen());
		}
	};

	ClickTarget() {
		setUndecorated(true);
		setBounds(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
		Toolkit.getDefaultToolkit().addAWTEventListener(recorder, AWTEvent.MOUSE_EVENT_MASK);
		setVisible(true);
	}

	@Override
	public void dispose() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(recorder);
		super.dispose();
	}

	/** The presses so far, read on the event thread once the pending input is handled. */
	List<Point> presses() throws Exception {
		Robot robot = new Robot();
		// The short delay plus waitForIdle lets robot input still in flight reach the listener
		// first.
		robot.delay(100);
		robot.waitForIdle();
		final List<Point> copy = new ArrayList<Point>();
		// Copying on the event thread, where the listener writes, returns a snapshot later presses
		// leave unchanged.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				copy.addAll(presses);
			}
		});
		return copy;
	}
}
