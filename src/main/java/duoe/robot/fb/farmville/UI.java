/*
 * Builds an always-on-top Swing window that records up to four screen points and hands each one to
 * ThisRobot.TSH as the start of a click grid. Each capture button waits cpDelay milliseconds on
 * the shared Robot, then stores the pointer position in its own x/y pair, which starts at -1 to
 * mean not captured. The start button reads each point's left and right counts and the delay field
 * through getTFint, then runs the grids for points 1 to 4 in order. All work, including the waits
 * and the clicks, runs inside the listeners on the event thread.
 */
package duoe.robot.fb.farmville;

import java.awt.AWTException;
import java.awt.Desktop;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class UI extends JFrame {

	private static final long serialVersionUID = 1L;
	
	private JPanel jContentPane = null;
	private JLabel catchLabel = null;
	private JLabel leftBoxLabel = null;
	private JLabel rightBoxLabel = null;
	private JButton cpButton1 = null;
	private JTextField lbTextField1 = null;
	private JTextField rbTextField1 = null;
	private JButton cpButton2 = null;
	private JTextField lbTextField2 = null;
	private JTextField rbTextField2 = null;
	private JButton cpButton3 = null;
	private JTextField lbTextField3 = null;
	private JTextField rbTextField3 = null;
	private JButton cpButton4 = null;
	private JTextField lbTextField4 = null;
	private JTextField rbTextField4 = null;
	private JButton startButton = null;
	private JLabel delayLabel = null;
	private JTextField delayTextField = null;
	
	/**
	 * Captured points, one x/y pair per row; -1 means not yet captured, and start skips any pair
	 * whose two values are not both positive.
	 */
	private int x1 = -1, x2 = -1, x3 = -1, x4 = -1;
	private int y1 = -1, y2 = -1, y3 = -1, y4 = -1;
	/**
	 * Used only for the capture wait; it is created in initialize and stays null if creation
	 * fails, in which case the capture buttons are disabled.
	 */
	private Robot robot = null;
	/**
	 * Milliseconds between pressing a capture button and reading the pointer, which gives the user
	 * time to move the pointer onto the target.
	 */
	private int cpDelay = 5000;
	/**
	 * Per-action delay in milliseconds passed to TSH; the delay field starts with this value, and
	 * start overwrites it only with a nonzero parsed value.
	 */
	private int actionDelay = 500;
	private JButton aboutButton = null;

	/**
	 * Each constructor passes its arguments to the matching JFrame constructor and then builds the
	 * window through initialize.
	 */
	public UI() throws HeadlessException {
		super();
		initialize();
	}

	public UI(GraphicsConfiguration gc) {
		super(gc);
		initialize();
	}

	public UI(String title) throws HeadlessException {
		super(title);
		initialize();
	}

	public UI(String title, GraphicsConfiguration gc) {
		super(title, gc);
		initialize();
	}

	/**
	 * Creates the row-1 capture button on first call. Its listener blocks for cpDelay inside the
	 * event handler, so the window does not respond while the user moves the pointer. It then
	 * stores the location in x1/y1, shows it as the tooltip, and relabels the button from "no
	 * coordinates" to "done".
	 */
	private JButton getCpButton1() {
		if (cpButton1 == null) {
			cpButton1 = new JButton();
			cpButton1.setText("1.無座標");
			cpButton1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					robot.delay(cpDelay);
					java.awt.Point point = MouseInfo.getPointerInfo().getLocation();
					x1 = (int) point.getX();
					y1 = (int) point.getY();
					cpButton1.setToolTipText("(" + x1 + ", " + y1 + ")");
					cpButton1.setText("1.完成");
				}
			});			
		}
		return cpButton1;
	}

	/**
	 * Left count for row 1, passed to TSH as lNo: the number of clicks per row along the (-25,+12)
	 * step.
	 */
	private JTextField getLbTextField1() {
		if (lbTextField1 == null) {
			lbTextField1 = new JTextField();
		}
		return lbTextField1;
	}

	/**
	 * Right count for row 1, passed to TSH as rNo: the number of rows.
	 */
	private JTextField getRbTextField1() {
		if (rbTextField1 == null) {
			rbTextField1 = new JTextField(2);
		}
		return rbTextField1;
	}

	/**
	 * Same as the row-1 capture button, but writes x2/y2.
	 */
	private JButton getCpButton2() {
		if (cpButton2 == null) {
			cpButton2 = new JButton();
			cpButton2.setText("2.無座標");
			cpButton2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					robot.delay(cpDelay);
					java.awt.Point point = MouseInfo.getPointerInfo().getLocation();
					x2 = (int) point.getX();
					y2 = (int) point.getY();
					cpButton2.setToolTipText("(" + x2 + ", " + y2 + ")");
					cpButton2.setText("2.完成");
				}
			});
		}
		return cpButton2;
	}

	/**
	 * Rows 2 to 4 use the same lNo/rNo mapping as row 1.
	 */
	private JTextField getLbTextField2() {
		if (lbTextField2 == null) {
			lbTextField2 = new JTextField(2);
		}
		return lbTextField2;
	}

	private JTextField getRbTextField2() {
		if (rbTextField2 == null) {
			rbTextField2 = new JTextField(2);
		}
		return rbTextField2;
	}

	/**
	 * Same as the row-1 capture button, but writes x3/y3.
	 */
	private JButton getCpButton3() {
		if (cpButton3 == null) {
			cpButton3 = new JButton();
			cpButton3.setText("3.無座標");
			cpButton3.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					robot.delay(cpDelay);
					java.awt.Point point = MouseInfo.getPointerInfo().getLocation();
					x3 = (int) point.getX();
					y3 = (int) point.getY();
					cpButton3.setToolTipText("(" + x3 + ", " + y3 + ")");
					cpButton3.setText("3.完成");
				}
			});
		}
		return cpButton3;
	}

	private JTextField getLbTextField3() {
		if (lbTextField3 == null) {
			lbTextField3 = new JTextField(2);
		}
		return lbTextField3;
	}

	private JTextField getRbTextField3() {
		if (rbTextField3 == null) {
			rbTextField3 = new JTextField(2);
		}
		return rbTextField3;
	}

	/**
	 * Same as the row-1 capture button, but writes x4/y4.
	 */
	private JButton getCpButton4() {
		if (cpButton4 == null) {
			cpButton4 = new JButton();
			cpButton4.setText("4.無座標");
			cpButton4.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					robot.delay(cpDelay);
					java.awt.Point point = MouseInfo.getPointerInfo().getLocation();
					x4 = (int) point.getX();
					y4 = (int) point.getY();
					cpButton4.setToolTipText("(" + x4 + ", " + y4 + ")");
					cpButton4.setText("4.完成");
				}
			});
		}
		return cpButton4;
	}

	private JTextField getLbTextField4() {
		if (lbTextField4 == null) {
			lbTextField4 = new JTextField(2);
		}
		return lbTextField4;
	}

	private JTextField getRbTextField4() {
		if (rbTextField4 == null) {
			rbTextField4 = new JTextField(2);
		}
		return rbTextField4;
	}

	/**
	 * The start listener reads all inputs first, then runs up to four grids one after another.
	 * Each TSH call returns only after its last click, so the grids never overlap. An empty left
	 * count gives 0, and TSH still clicks once per row. A right count of 0 moves the pointer to
	 * the point but clicks nothing.
	 */
	private JButton getStartButton() {
		if (startButton == null) {
			startButton = new JButton();
			startButton.setText("開始");
			startButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// An empty, non-numeric or zero delay field keeps the previous actionDelay. A
					// non-numeric value shows the error dialog only once, because the second
					// getTFint call is reached only for a nonzero value.
					if (getTFint(delayTextField) != 0)
						actionDelay = getTFint(delayTextField);
					
					int lNo1 = getTFint(lbTextField1);
					int rNo1 = getTFint(rbTextField1);
					int lNo2 = getTFint(lbTextField2);
					int rNo2 = getTFint(rbTextField2);
					int lNo3 = getTFint(lbTextField3);
					int rNo3 = getTFint(rbTextField3);
					int lNo4 = getTFint(lbTextField4);
					int rNo4 = getTFint(rbTextField4);
					
					// One instance serves all four points, since TSH keeps no state between calls.
					ThisRobot iRobot = new ThisRobot();
					// Points run in row order 1 to 4, and any point still at -1 is skipped.
					if (x1 > 0 && y1 > 0) {
						iRobot.TSH(x1, y1, lNo1, rNo1, actionDelay);
					}
					if (x2 > 0 && y2 > 0) {
						iRobot.TSH(x2, y2, lNo2, rNo2, actionDelay);
					}
					if (x3 > 0 && y3 > 0) {
						iRobot.TSH(x3, y3, lNo3, rNo3, actionDelay);
					}
					if (x4 > 0 && y4 > 0) {
						iRobot.TSH(x4, y4, lNo4, rNo4, actionDelay);
					}
					iRobot = null;
				}
			});			
		}
		return startButton;
	}

	/**
	 * The field is prefilled with the current actionDelay, which is 500 at startup.
	 */
	private JTextField getDelayTextField() {
		if (delayTextField == null) {
			delayTextField = new JTextField(5);
			delayTextField.setText(String.valueOf(actionDelay));
		}
		return delayTextField;
	}

	/**
	 * Parses the trimmed field text as an int. Blank text gives 0 without a message. Text that
	 * Integer.parseInt rejects (letters, decimals, values beyond int range) shows a "must be a
	 * number" error dialog, moves focus to that field, and also gives 0. Callers therefore cannot
	 * tell these cases apart from a typed 0.
	 */
	private int getTFint(JTextField textField) {
		try {
			if (textField.getText().trim().isEmpty())
				return 0;
			
			return Integer.parseInt(textField.getText().trim());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(null, "必須為數字格式", "設定錯誤", JOptionPane.ERROR_MESSAGE);
			textField.requestFocus();
			return 0;
		}
	}

	/**
	 * Creates the about button; its listener tries to open the project page in the default
	 * browser.
	 */
	private JButton getAboutButton() {
		if (aboutButton == null) {
			aboutButton = new JButton();
			aboutButton.setText("關於");
			aboutButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// No desktop support, a bad URI or a failed browse all lead to
					// the fallback message dialog.
					URI uri;
					try {
						Desktop desktop = Desktop.getDesktop();
						uri = new URI("http://blog.example/2009/11/farmville-fvrobot.html");
						desktop.browse(uri);
					} catch (Exception e1) {
						JOptionPane.showMessageDialog(null, "相關訊息發布於： http://blog.example/","關於…", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			});
		}
		return aboutButton;
	}

	/**
	 * Creates and shows the window on the Swing event thread; always-on-top keeps it above other
	 * windows while points are captured and clicked.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				UI thisClass = new UI();
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
				thisClass.setAlwaysOnTop(true);
			}
		});
	}

	/**
	 * Sets size, content and title, then creates the shared Robot. The content pane must be built
	 * first, because the catch block disables the four capture buttons, and they exist only after
	 * getJContentPane has created them.
	 */
	private void initialize() {
		setSize(285, 215);
		setContentPane(getJContentPane());
		setTitle("FarmVille 農耕機 試耕版");
		try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
			// Without a Robot no point can be captured, so say so and disable the capture buttons.
			JOptionPane.showMessageDialog(null, "系統不允許控制滑鼠，無法擷取座標", "錯誤", JOptionPane.ERROR_MESSAGE);
			cpButton1.setEnabled(false);
			cpButton2.setEnabled(false);
			cpButton3.setEnabled(false);
			cpButton4.setEnabled(false);
		}
	}

	/**
	 * Builds the GridBag grid once. Row 0 holds the three headings. Rows 1 to 4 hold each point's
	 * capture button in column 0 and its left and right count fields in columns 1 and 2. Row 5
	 * holds the delay label and field. Column 3 carries the about button at row 1 and the start
	 * button at row 5. A component's cell is set by the constraint passed in the add calls at the
	 * end, not by the order in which the constraints are declared.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 3;
			gridBagConstraints33.gridy = 1;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.BOTH;
			gridBagConstraints32.gridy = 5;
			gridBagConstraints32.weightx = 1.0;
			gridBagConstraints32.gridwidth = 2;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints32.gridx = 1;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints31.gridy = 5;
			delayLabel = new JLabel();
			delayLabel.setText("延遲（ms）");
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 3;
			gridBagConstraints30.anchor = GridBagConstraints.SOUTHEAST;
			gridBagConstraints30.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints30.gridheight = 5;
			gridBagConstraints30.gridwidth = 1;
			gridBagConstraints30.gridy = 5;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.BOTH;
			gridBagConstraints29.gridy = 4;
			gridBagConstraints29.weightx = 1.0;
			gridBagConstraints29.insets = new Insets(5, 5, 0, 10);
			gridBagConstraints29.gridx = 2;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.fill = GridBagConstraints.BOTH;
			gridBagConstraints28.gridy = 4;
			gridBagConstraints28.weightx = 1.0;
			gridBagConstraints28.insets = new Insets(5, 10, 0, 5);
			gridBagConstraints28.gridx = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints27.ipadx = 0;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.gridy = 4;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.fill = GridBagConstraints.BOTH;
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.weightx = 1.0;
			gridBagConstraints26.insets = new Insets(5, 5, 0, 10);
			gridBagConstraints26.gridx = 2;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.fill = GridBagConstraints.BOTH;
			gridBagConstraints25.gridy = 3;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.insets = new Insets(5, 10, 0, 5);
			gridBagConstraints25.gridx = 1;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.gridy = 3;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.BOTH;
			gridBagConstraints23.gridy = 2;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.insets = new Insets(5, 5, 0, 10);
			gridBagConstraints23.gridx = 2;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.BOTH;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.insets = new Insets(5, 10, 0, 5);
			gridBagConstraints22.gridx = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 2;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new Insets(5, 5, 0, 10);
			gridBagConstraints20.gridx = 2;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.BOTH;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.insets = new Insets(5, 10, 0, 5);
			gridBagConstraints19.gridx = 1;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints18.gridwidth = 1;
			gridBagConstraints18.weightx = 0.0;
			gridBagConstraints18.ipadx = 0;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.gridy = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.insets = new Insets(0, 5, 0, 10);
			gridBagConstraints17.gridy = 0;
			rightBoxLabel = new JLabel();
			rightBoxLabel.setText("右格數");
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints15.gridy = 0;
			leftBoxLabel = new JLabel();
			leftBoxLabel.setText("左格數");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new Insets(0, 10, 0, 5);
			gridBagConstraints16.gridy = 0;
			catchLabel = new JLabel();
			catchLabel.setText("抓取座標");
			// Each getter called below creates its component on first use, so this is where the
			// button listeners get attached.
			jContentPane = new JPanel();			
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(catchLabel, gridBagConstraints16);
			jContentPane.add(leftBoxLabel, gridBagConstraints15);
			jContentPane.add(rightBoxLabel, gridBagConstraints17);
			jContentPane.add(getCpButton1(), gridBagConstraints18);
			jContentPane.add(getLbTextField1(), gridBagConstraints19);
			jContentPane.add(getRbTextField1(), gridBagConstraints20);
			jContentPane.add(getCpButton2(), gridBagConstraints21);
			jContentPane.add(getLbTextField2(), gridBagConstraints22);
			jContentPane.add(getRbTextField2(), gridBagConstraints23);
			jContentPane.add(getCpButton3(), gridBagConstraints24);
			jContentPane.add(getLbTextField3(), gridBagConstraints25);
			jContentPane.add(getRbTextField3(), gridBagConstraints26);
			jContentPane.add(getCpButton4(), gridBagConstraints27);
			jContentPane.add(getLbTextField4(), gridBagConstraints28);
			jContentPane.add(getRbTextField4(), gridBagConstraints29);
			jContentPane.add(getStartButton(), gridBagConstraints30);
			jContentPane.add(delayLabel, gridBagConstraints31);
			jContentPane.add(getDelayTextField(), gridBagConstraints32);
			jContentPane.add(getAboutButton(), gridBagConstraints33);
		}
		return jContentPane;
	}

}
