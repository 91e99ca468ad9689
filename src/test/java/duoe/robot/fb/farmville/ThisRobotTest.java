/*
 * Checks ThisRobot.TSH by letting it click over a ClickTarget and comparing the recorded screen
 * points, in order, with the expected grid walk.
 */
package duoe.robot.fb.farmville;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ThisRobotTest {

	private ClickTarget target;

	@BeforeEach
	void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> target = new ClickTarget());
		// Called only to wait until the frame is showing and input is idle before a test clicks.
		target.presses();
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> target.dispose());
	}

	@Test
	void clicksRowsInAlternatingDirections() throws Exception {
		new ThisRobot().TSH(500, 400, 3, 2, 30);
		// The first row steps by (-25, +12) from the start; the second begins at (475, 436) and
		// walks back by (+25, -12).
		assertEquals(Arrays.asList(new Point(500, 400), new Point(475, 412), new Point(450, 424),
				new Point(475, 436), new Point(500, 424), new Point(525, 412)), target.presses());
	}

	@Test
	void zeroCellsStillClickOncePerRowAndZeroRowsClickNothing() throws Exception {
		new ThisRobot().TSH(500, 400, 0, 3, 30);
		assertEquals(Arrays.asList(new Point(500, 400), new Point(525, 412), new Point(550, 424)),
				target.presses());
		new ThisRobot().TSH(600, 400, 3, 0, 30);
		// Presses accumulate across both calls, so the count stays at three, meaning zero rows
		// added nothing.
		assertEquals(3, target.presses().size());
	}
}
