/*
 * Drives the mouse through a back-and-forth grid of left clicks that starts at a given point,
 * using a new AWT Robot for each call. Within a row the pointer steps 25 pixels sideways and 12
 * pixels down, and the sideways direction flips from one row to the next.
 */
package duoe.robot.fb.farmville;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;

public class ThisRobot {
	
	public void TSH(int x, int y, int lNo, int rNo, int sleepTime) {
		Robot rob = null;
		
		try {
			rob = new Robot();
			int xdiff = 25, ydiff = 12, mult = 1;
			rob.mouseMove(x, y);
			// one third of the delay is spent holding the button, the rest after moving
			int clickTime = sleepTime/3;
			sleepTime -= clickTime;
			// Each row clicks max(lNo,1) times, stepping (-25,+12) times mult, then shifts
			// (+25,+12) and flips mult; lNo=3, rNo=2 from (100,100) clicks
			// (100,100),(75,112),(50,124),(75,136),(100,148),(125,160).
			for (int i=0; i<rNo; i++) {
				for (int k=0; k<lNo-1; k++) {
					rob.mousePress(InputEvent.BUTTON1_MASK);
					rob.delay(clickTime);
					rob.mouseRelease(InputEvent.BUTTON1_MASK);
					x -= xdiff * mult;
					y += ydiff * mult;
					rob.mouseMove(x, y);
					rob.delay(sleepTime);
				}
				rob.mousePress(InputEvent.BUTTON1_MASK);
				rob.delay(clickTime);
				rob.mouseRelease(InputEvent.BUTTON1_MASK);
				if (i+1 != rNo) {
					x += xdiff;
					y += ydiff;
					rob.mouseMove(x, y);
					rob.delay(sleepTime);
					mult *= -1;
				}
			}
		} catch (AWTException e) {
			e.printStackTrace();
		} finally {
			rob = null;
		}
	}

}
