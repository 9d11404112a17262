/*
 * Builds an applet for assigning titles from a second list to the columns of an upper table. The
 * upper panel shows, per column, a "+" marker, a header label and a second-row cell, one of which
 * is highlighted as active. The lower panel shows a "Set" button over each title of the second
 * list, with an extra "empty" entry in front. Pressing Set copies that title into the active cell,
 * hides the used pair, and advances the active cell, appending a column when needed; "+" inserts
 * an empty column. Callers poll isFinished and then read both rows through getUpperHeaders and
 * getLowerHeaders.
 */
package eldeVia;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class EldeVia extends Applet {

	private static final long serialVersionUID = 1L;
	/**
	 * noOfCols1 grows by one in createNewColumn; noOfCols2 counts the leading "empty" entry as
	 * well as the given titles.
	 */
	int noOfCols1;
	int noOfCols2;
	int colWidth = 100;
	/**
	 * Index into upperPanelSec of the cell that receives the next chosen title; it is the only
	 * cell painted with activeCellColor.
	 */
	int activeCol = 0;
	/**
	 * Fits the "+" marker at y 2 and the two 17-pixel rows at y 12 and y 32; the second row ends
	 * at y 49.
	 */
	int upperPanelHeight = 52;

	String[] colTitles1;
	String[] colTitles2;

	/**
	 * Stays true while the "empty" pair at lower index 0 may still be shown; it turns false once
	 * that pair is removed after filling the last column.
	 */
	boolean emptyOn = true;
	/**
	 * Set once the lower panel holds no components; from then on addCol no longer moves or
	 * highlights an active cell.
	 */
	boolean lowerPanelEmpty = false;

	JPanel upperPanel = new JPanel();
	JPanel lowerPanel = new JPanel();

	private JScrollPane scrollerPane;
	private JScrollPane lowerScrollerPane;

	/**
	 * The header and second-row lists are kept the same length, with list index equal to column
	 * index; the "+" markers are never moved or reindexed.
	 */
	ArrayList<JLabel> upperPanelHeader = new ArrayList<JLabel>();
	ArrayList<JLabel> lowerPanelHeader = new ArrayList<JLabel>();
	ArrayList<JLabel> upperPanelSec = new ArrayList<JLabel>();
	ArrayList<JLabel> lowerPanelData = new ArrayList<JLabel>();
	ArrayList<JLabel> upperPanelNewColumn = new ArrayList<JLabel>();

	Color cellBackgroundColor = new Color(230, 230, 230);
	Color activeCellColor = new Color(100, 50, 200);

	ImageIcon leftButtonIcon = new ImageIcon("res/LeftArrow.png");
	ImageIcon rightButtonIcon = new ImageIcon("res/RightArrow.png");

	ArrayList<JButton> upperPanelUnique = new ArrayList<JButton>();
	/**
	 * Parallel to lowerPanelHeader; entries are removed from the panel but never from the list, so
	 * lower indexes stay stable.
	 */
	ArrayList<JButton> lowerPanelUnique = new ArrayList<JButton>();

	JButton finish = new JButton("Finish");
	/**
	 * Set by the Finish button and read by isFinished; nothing resets it.
	 */
	private boolean finished = false;

	public EldeVia(final int noOfCols1Arg, final int noOfCols2Arg,
			final String[] colTitles1Arg, final String[] colTitles2Arg) {
		// Prepending "empty" makes lower index 0 a placeholder that fills a cell without using up
		// a title; with 9 given titles, noOfCols2 becomes 10.
		String[] defaultTitles = { "empty" };
		String[] colTitles2Added = concat(defaultTitles, colTitles2Arg);

		this.noOfCols1 = noOfCols1Arg;
		this.noOfCols2 = noOfCols2Arg + 1;
		this.colTitles1 = colTitles1Arg;
		this.colTitles2 = colTitles2Added;
		// With a null layout every child is placed only by its setBounds call.
		setLayout(null);
		setUpGUI();

		// The scroll panes wrap the panels that setUpGUI creates, so they must be built after it
		// has run.
		initializeScrollerPane();
		initializeLowerScrollerPane();
	}

	/**
	 * Initializes the scroller
	 */
	private void initializeScrollerPane() {
		scrollerPane = new JScrollPane(upperPanel);
		scrollerPane.setDoubleBuffered(true);
		scrollerPane.setPreferredSize(new Dimension(1200, 80));
		// The upper view sits at y 10 and is 80 pixels high, leaving room for the lower one at y
		// 100; the always-shown horizontal bar scrolls panels wider than 1200 pixels.
		scrollerPane.setBounds(10, 10, 1200, 80);
		scrollerPane.setOpaque(true);
		scrollerPane.setBackground(Color.WHITE);
		scrollerPane.setWheelScrollingEnabled(true);
		scrollerPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollerPane.repaint();
		scrollerPane.revalidate();
		add(scrollerPane);
	}

	/**
	 * Initializes the scroller
	 */
	private void initializeLowerScrollerPane() {
		// Same setup as the upper pane, placed 90 pixels lower.
		lowerScrollerPane = new JScrollPane(lowerPanel);
		lowerScrollerPane.setDoubleBuffered(true);
		lowerScrollerPane.setPreferredSize(new Dimension(1200, 80));
		lowerScrollerPane.setBounds(10, 100, 1200, 80);
		lowerScrollerPane.setOpaque(true);
		lowerScrollerPane.setBackground(Color.WHITE);
		lowerScrollerPane.setWheelScrollingEnabled(true);
		lowerScrollerPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		lowerScrollerPane.repaint();
		lowerScrollerPane.revalidate();
		add(lowerScrollerPane);
	}

	public void setUpGUI() {

		/**
		 * Set up the upper panel
		 */
		upperPanel = new JPanel();
		upperPanel.setLayout(null);
		upperPanel.setOpaque(true);
		// Width is one colWidth per column plus a 2-pixel margin; for example, 10 columns give
		// 1002.
		upperPanel.setBounds(10, 10, colWidth * noOfCols1 + 2,
				upperPanelHeight);
		upperPanel.setPreferredSize(new Dimension(colWidth * noOfCols1 + 2,
				upperPanelHeight));
		upperPanel.setBackground(Color.WHITE);

		/**
		 * Set up the lower panel
		 */
		lowerPanel = new JPanel();
		lowerPanel.setLayout(null);
		lowerPanel.setOpaque(true);
		lowerPanel.setBounds(10, 92, colWidth * noOfCols2 + 2, 42);
		lowerPanel.setPreferredSize(new Dimension(colWidth * noOfCols2 + 2, 42));
		lowerPanel.setBackground(Color.WHITE);

		// Column col starts at x 2 + col * colWidth, and cells are colWidth - 3 wide, leaving a
		// 3-pixel gap; row 0 builds the marker and header, and row 1 builds the second-row cell at
		// y 32.
		for (int col = 0; col < noOfCols1; col++) {

			for (int row = 0; row < 2; row++) {

				/**
				 * First row
				 */
				if (row == 0) {

					upperPanelNewColumn.add(new JLabel("+"));
					upperPanelNewColumn.get(col).setBounds(2 + col * colWidth,
							2 + row * 20, 9, 9);
					// The index is stored in Double form, for example "3.0", and the listener
					// recovers it by matching Double.toString(i), so both sides must format the
					// same way.
					upperPanelNewColumn.get(col).setName(
							Double.toString(col));
					upperPanelNewColumn.get(col).setOpaque(true);
					upperPanelNewColumn.get(col).setHorizontalAlignment(SwingConstants.CENTER);
					upperPanelNewColumn.get(col).setBackground(
							cellBackgroundColor);
					upperPanelNewColumn.get(col).addMouseListener(
							new MouseListener() {

								@Override
								public void mouseClicked(MouseEvent event) {
								}

								@Override
								public void mouseEntered(MouseEvent event) {
								}

								@Override
								public void mouseExited(MouseEvent event) {
								}

								@Override
								public void mousePressed(MouseEvent event) {

									JLabel label = (JLabel) event.getSource();

									// Since the markers are never shifted, the matched index is
									// the one given at construction, even after columns have been
									// inserted to its left.
									for (int i = 0; i < noOfCols1; i++) {

										if (Double.toString(i).equals(
												label.getName())) {

											createNewColumn(i);
										}
									}

								}

								@Override
								public void mouseReleased(MouseEvent event) {
								}

							});

					upperPanel.add(upperPanelNewColumn.get(col));

					upperPanelHeader.add(new JLabel(colTitles1[col]));
					upperPanelHeader.get(col).setDoubleBuffered(true);
					upperPanelHeader.get(col).setBounds(2 + col * colWidth,
							12 + row * 20, colWidth - 3, 17);
					upperPanelHeader.get(col).setOpaque(true);
					upperPanelHeader.get(col).setHorizontalAlignment(SwingConstants.CENTER);
					upperPanelHeader.get(col).setBackground(cellBackgroundColor);
					upperPanel.add(upperPanelHeader.get(col));

				}

				/**
				 * Second row
				 */
				else if (row == 1) {

					upperPanelSec.add(new JLabel(""));
					upperPanelSec.get(col).setDoubleBuffered(true);
					upperPanelSec.get(col).setBounds(2 + col * colWidth,
							12 + row * 20, colWidth - 3, 17);
					upperPanelSec.get(col).setOpaque(true);
					upperPanelSec.get(col).setHorizontalAlignment(SwingConstants.CENTER);

					// activeCol starts at 0, so the first second-row cell is highlighted at start.
					if (col == activeCol) {
						upperPanelSec.get(col).setBackground(activeCellColor);
					} else {
						upperPanelSec.get(col).setBackground(
								cellBackgroundColor);
					}

					upperPanel.add(upperPanelSec.get(col));
				}
			}
		}

		/**
		 * Add the lower Panel
		 */
		for (int col = 0; col < noOfCols2; col++) {

			// Each Set button sits on row y 2 above its title at y 20 and is named with its index
			// in the same Double form as the "+" markers.
			lowerPanelUnique.add(new JButton("Set"));
			lowerPanelUnique.get(col).setBounds(3 + col * colWidth, 2,
					colWidth - 5, 16);
			lowerPanelUnique.get(col).setName(Double.toString(col));
			lowerPanelUnique.get(col).addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					JButton button = (JButton) event.getSource();

					for (int i = 0; i < noOfCols2; i++) {

						if (Double.toString(i).equals(
								button.getName())) {

							addCol(i, TableSwitch.UPPER);
						}
					}
				}
			});

			lowerPanel.add(lowerPanelUnique.get(col));
			lowerPanelHeader.add(new JLabel(colTitles2[col]));
			lowerPanelHeader.get(col).setBounds(2 + col * colWidth, 20,
					colWidth - 3, 17);
			lowerPanelHeader.get(col).setOpaque(true);
			lowerPanelHeader.get(col).setHorizontalAlignment(SwingConstants.CENTER);
			lowerPanelHeader.get(col).setBackground(cellBackgroundColor);
			lowerPanel.add(lowerPanelHeader.get(col));
		}

		add(upperPanel);
		add(lowerPanel);

		upperPanel.repaint();
		upperPanel.revalidate();
		lowerPanel.repaint();
		lowerPanel.revalidate();

		/**
		 * Finish Button
		 */
		finish.setBounds(200, 200, 100, 50);
		finish.setOpaque(true);
		finish.setHorizontalAlignment(SwingConstants.CENTER);
		finish.setDoubleBuffered(true);
		finish.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				finished = true;
			}
		});
		add(finish);
		repaint();
	}

	/**
	 * Method to check if the user is finished
	 */
	public int isFinished() {

		// Returns 1 once Finish has been pressed and 0 before then.
		if (finished) {
			return 1;
		}

		return 0;
	}

	/**
	 * Create a new column in the upper table
	 * 
	 * @param col
	 */
	public void createNewColumn(int col) {
		// The insertion at index col shifts the later entries of both lists; the new labels take
		// the geometry of cell col.
		upperPanelHeader.add(col, createEmptyLabel(col, 0, "empty"));
		upperPanel.add(upperPanelHeader.get(col));

		upperPanelSec.add(col, createEmptyLabel(col, 1, ""));
		upperPanel.add(upperPanelSec.get(col));

		noOfCols1++;
		// The active cell moves with the cells shifted to the right.
		if (col <= activeCol) {
			activeCol++;
		}
		// Width comes from the list size, not from noOfCols1, so columns that addCol appended are
		// counted; for example, 11 labels give 1102.
		upperPanel.setSize(upperPanelHeader.size() * colWidth + 2, upperPanelHeight);
		upperPanel.setPreferredSize(new Dimension(upperPanelHeader.size() * colWidth
				+ 2, upperPanelHeight));

		// Everything to the right of the label has to be shifted, also the columns addCol appended
		for (int i = col + 1; i < upperPanelHeader.size(); i++) {
			Rectangle rect = upperPanelHeader.get(i).getBounds();
			upperPanelHeader.get(i).setLocation(rect.x + colWidth, 12);

			Rectangle rect2 = upperPanelSec.get(i).getBounds();
			upperPanelSec.get(i).setLocation(rect2.x + colWidth, 32);
			upperPanel.add(upperPanelHeader.get(i));
			upperPanel.add(upperPanelSec.get(i));
		}

		upperPanel.repaint();
		upperPanel.revalidate();

		scrollerPane.repaint();
		scrollerPane.revalidate();
	}

	/**
	 * Add a cell to the upper panel
	 * 
	 * @param col
	 */
	public void addCol(int col, TableSwitch table) {

		// Only UPPER does anything; LOWER falls through to an empty case.
		switch (table) {
		case UPPER:
			// Overwrites whatever the active cell held with the chosen lower title.
			upperPanelSec.get(activeCol).setText(
					lowerPanelHeader.get(col).getText());

			// A real title is one-shot: its pair leaves the panel. If only the two components of
			// the "empty" pair remain while emptyOn is set, they go too, leaving the panel empty.
			if (col != 0) {
				lowerPanel.remove(lowerPanelHeader.get(col));
				lowerPanel.remove(lowerPanelUnique.get(col));

				if (lowerPanel.getComponentCount() == 2 && emptyOn) {
					lowerPanel.remove(lowerPanelHeader.get(0));
					lowerPanel.remove(lowerPanelUnique.get(0));
				}
			}

			else if (col == 0 && activeCol >= noOfCols1 - 1) {
				lowerPanel.remove(lowerPanelHeader.get(0));
				lowerPanel.remove(lowerPanelUnique.get(0));
				emptyOn = false;
			}

			// An empty lower panel means every title has been placed.
			if (lowerPanel.getComponentCount() == 0) {
				lowerPanelEmpty = true;
			}

			lowerPanel.revalidate();

			for (JLabel label : upperPanelSec) {
				upperPanel.add(label);
			}

			// TODO adaptive new column creation & if all columns are filled and
			// you still want to add -> error
			if (!lowerPanelEmpty) {

				// Moves to the next cell; past the last counted column, a fresh empty column is
				// appended at the end, so activeCol 10 with 10 columns yields labels at x 1002.
				activeCol++;

				if (activeCol > noOfCols1 - 1) { // Create a new empty column
					upperPanelHeader.add(createEmptyLabel(activeCol, 0, ""));
					upperPanelSec.add(createEmptyLabel(activeCol, 1, ""));
					upperPanel.add(upperPanelHeader.get(activeCol));
					upperPanel.add(upperPanelSec.get(activeCol));
				}

				upperPanel.setSize(upperPanelHeader.size() * colWidth + 2,
						upperPanelHeight);
				upperPanel.setPreferredSize(new Dimension(upperPanelHeader
						.size() * colWidth + 2, upperPanelHeight));
				upperPanel.revalidate();

				// Clears every highlight first so that exactly one cell stays marked.
				for (JLabel label : upperPanelSec) {
					label.setBackground(cellBackgroundColor);
				}
				upperPanelSec.get(activeCol).setBackground(activeCellColor);
			}

			else {
				// With nothing left to place, no cell remains highlighted.
				for (JLabel label : upperPanelSec) {
					label.setBackground(cellBackgroundColor);
				}
			}
			repaint();
			break;

		case LOWER:
			break;
		}

	}

	/**
	 * Concatenate the two string arrays holding the column titles
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public String[] concat(String[] a, String[] b) {

		// Returns a new array holding a followed by b; {"empty"} plus 9 titles gives 10 entries,
		// with "empty" at index 0.
		int aLen = a.length;
		int bLen = b.length;
		String[] c = new String[aLen + bLen];
		System.arraycopy(a, 0, c, 0, aLen);
		System.arraycopy(b, 0, c, aLen, bLen);

		return c;
	}

	/**
	 * Create an empty label
	 * 
	 * @param col
	 * @param row
	 * @param labelName
	 * @return
	 */
	public JLabel createEmptyLabel(int col, int row, String labelName) {
		JLabel label = new JLabel(labelName);
		// Uses the same grid as setUpGUI: row 0 maps to the header row at y 12, and row 1 to the
		// second row at y 32.
		label.setBounds(2 + col * colWidth, 12 + row * 20, colWidth - 3, 17);
		label.setOpaque(true);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setBackground(cellBackgroundColor);

		return label;
	}

	/**
	 * Shift a label one step to the right
	 * 
	 * @param label
	 */
	public void shiftLableToRight(JLabel label) {

		Rectangle rect = label.getBounds();

		// Integer division maps any x inside a cell back to its column index, so slightly offset
		// labels still land on the next cell's origin.
		upperPanel.remove(label);

		// Recovers the grid cell from the position, e.g. x 302, y 32 gives i 3, j 1, and places
		// the label at the origin of the next cell to the right.
		int i = (rect.x - 2) / colWidth;
		int j = (rect.y - 12) / 20;

		label.setLocation(2 + (i + 1) * colWidth, 12 + j * 20);
		upperPanel.add(label);

		label.repaint();
		label.revalidate();

		upperPanel.repaint();
		upperPanel.revalidate();
	}

	/**
	 * 
	 * @return String array containing the header of upper table
	 */
	public String[] getUpperHeaders() {
		// The result holds the header texts in column order, with "empty" for columns inserted by
		// "+" and "" for columns appended by addCol.
		String[] returner = new String[upperPanelHeader.size()];

		for (JLabel label : upperPanelHeader) {
			// JLabel keeps Object identity equality, so indexOf finds each label's own position.
			returner[upperPanelHeader.indexOf(label)] = label.getText();
		}

		return returner;
	}

	/**
	 * 
	 * @return String array containing the second row of the upper table
	 */
	public String[] getLowerHeaders() {
		// Holds the second-row texts in column order; a cell that no Set press reached stays "".
		String[] returner = new String[upperPanelSec.size()];

		for (JLabel label : upperPanelSec) {
			returner[upperPanelSec.indexOf(label)] = label.getText();
		}

		return returner;
	}

	/**
	 * Testing the window creation
	 * 
	 * @param argumendid
	 * @throws Exception
	 */
	public static void main(String[] argumendid) throws Exception {
		// Demo frame with 10 upper and 9 lower titles, which becomes 10 lower entries once "empty"
		// is prepended; closing the window exits the JVM.
		JFrame frame = new JFrame("Cell aligner");
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				System.exit(0);
			}
		});

		frame.setBackground(Color.BLACK);
		final int cols1 = 10;
		final int cols2 = 9;
		final String[] colTitles1 = { "ID:Plate", "ID:Well", "TR:Virus (nM)",
				"TR:Cell (nM)", "DA:All(s)", "DV:Channel_1", "DV:Channel_2",
				"DV:Channel_3", "DV:Channel_4", "DV:Channel_5" };
		final String[] colTitles2 = { "ID:Plate", "ID:Well", "TR:Virus (nM)",
				"TR:Cell (nM)", "DA:All(s)", "DV:Area", "DV:Area STDEV",
				"DV:Radius STDEV", "DV:Radius" };
		frame.add(new EldeVia(cols1, cols2, colTitles1, colTitles2));
		frame.setSize(1500, 300);

		frame.setVisible(true);
	}

	/**
	 * Selects which table addCol acts on.
	 */
	enum TableSwitch {
		UPPER, LOWER;
	}

}
