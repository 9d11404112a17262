/*
 * Builds the Swing control panel for assigning the wells of one MicroPlate to groups, subgroups,
 * blanks and timewise blanks, with the well grid, legend and cycle chooser laid out beside the
 * controls. The constructor stores the plate, grouping conditions and measurements, then builds
 * each child in a fixed order and finally places them all with a GridBagLayout. Buttons, radio
 * buttons, the spinner and the combo boxes turn user actions into calls on microPlate, then
 * repaint the wells panel. indexOfActiveGroup, currentMode and alignementMode are the state that
 * the listeners share. Other classes can set the alignment, hand the wells back to this panel, or
 * move the timewise blanks view to another cycle.
 */
package guiComponents;

import nordaLor.ExperimentMeasurements;
import nordaLor.GroupingConditions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import velreNor.VelreNor;

import plate.MicroPlate;

import programParameters.SelectionMode;
import programParameters.SubgroupMode;

/**
 * Groups wells in microplate for different kinds of experiments.
 * 
 * Offers possibility to group wells to groups, automatically group and
 * subgroup wells, and mark wells as blanks or timewise blanks.
 * 
 */
public class GroupingPanel extends JPanel {

	private static final long serialVersionUID = -8168141801280678030L;

	private MicroPlate microPlate;
	private GroupingConditions groupingParameters;

	private JComboBox<Integer> groupSelection;
	private JComboBox<String> autoSubgroupModeSelection;
	/**
	 * Zero-based index of the selected group, kept equal to the groupSelection index by its
	 * listener and by the Next/Previous buttons. The clear, subgroup and blank actions all read
	 * it.
	 */
	private int indexOfActiveGroup;
	private JButton clearCurrentGroup;
	private JButton clearAllGroups;
	private JButton autoSubgroup;
	private JButton nextGroup;
	private JButton previousGroup;
	private JButton autoGroup;
	private JSpinner replicateSpinner;

	private LegendPanel legendPanel;
	/**
	 * Fixed background used for the panel itself.
	 */
	private Color backgroundColor = Color.WHITE;
	private ColorMap colorMap;

	/**
	 * The grouping renderer shows each group in its own colour. The other renderer shows the same
	 * names with the colours from getWhiteArray, and is used in every mode except grouping.
	 */
	private ComboBoxRenderer groupsRenderer;
	private ComboBoxRenderer subgroupAndBlanksRenderer;

	private ButtonGroup selectGroupingMode;
	private JRadioButton groupingButton;
	private JRadioButton subgroupingButton;
	private JRadioButton blankingButton;
	private JRadioButton timewiseBlankingButton;
	private ButtonGroup timewiseBlankAlignment;
	private JRadioButton alignFirstCycles;
	private JRadioButton alignLastCycles;
	/**
	 * Holds either "first" or "last"; setAlignmentMode rejects any other value, and the two align
	 * radio buttons write it directly.
	 */
	private String alignementMode = "first";

	private WellsPanel wellsPanel;
	private CycleChoosingPanel cycleChoosingPanel;

	/**
	 * Decides which renderer the group combo box uses and whether the align radio buttons are
	 * enabled. Each mode radio button sets it before changing the plate.
	 */
	private SelectionMode currentMode = SelectionMode.Groups;
	private SubgroupMode subgroupSelectionMode = SubgroupMode.replicates;

	private VelreNor velreNor;

	private ExperimentMeasurements experimentMeasurements;

	private JLabel groupSelectionLabel;

	private JLabel replicateSpinnerLabel;

	/**
	 * The same strings serve as the items of the auto mode combo box and as the mode argument
	 * passed to the plate, so the displayed text is also the value the plate receives.
	 */
	private String[] autoSubgroupOptions = { "By rows", "By columns" };

	public GroupingPanel(final MicroPlate microPlate,
			final GroupingConditions groupingConditions,
			final ExperimentMeasurements measurements) {
		// The fields must be set before the layout is built, because the initializers read the
		// group count, the group names and the cycle count from them.
		this.microPlate = microPlate;
		groupingParameters = groupingConditions;
		experimentMeasurements = measurements;
		initializePanelLayout();
	}

	/**
	 * The order of these steps matters. The colour map must exist before the renderers and the
	 * combo background use it. The wells panel must exist before the legend, VelreNor and the
	 * repainter receive it. Every component must exist before addAll places it.
	 */
	private void initializePanelLayout() {
		setLayout(new GridBagLayout());
		setOpaque(true);
		setBackground(backgroundColor);
		// Child components also call setBounds, but once they are added to a GridBagLayout the
		// layout manager resets their bounds, and their preferred sizes govern the layout.
		setBounds(0, 50, 1200, 650);
		setPreferredSize(new Dimension(2400, 1300));

		initializeColorMap();

		initializeGroupSelectionComboBoxLabel();
		initializeGroupSelectionComboBox();

		initializeClearAllGroupsButton();
		initializeClearCurrentGroupButton();
		initializeAutoSubgroupButton();

		initializeGroupingAndBlankingButtonPanel();

		initializeReplicateSpinnerLabel();
		initializeReplicateAmountChoosingSpinner();

		initializeNextGroupButton();
		initializePreviousGroupButton();

		initializeWellsPanel();
		initializeLegendPanel();
		initializeCycleChoosingPanel();

		initializeAutoSubgroupModeSelection();
		initializeRepainter();
		initializeAutoGroupButton();

		initializeTimewiseBlankAlignmentButtonPanel();

		addAll();
	}

	private void initializeRepainter() {
		microPlate.initializeRepainter(wellsPanel);
	}

	private void initializeColorMap() {
		colorMap = new ColorMap();
	}

	private void initializeGroupSelectionComboBoxLabel() {
		groupSelectionLabel = new JLabel("Select group:");
		groupSelectionLabel.setBounds(10, 40, 180, 15);
		groupSelectionLabel.setPreferredSize(new Dimension(180, 15));
		groupSelectionLabel.setMaximumSize(new Dimension(180, 15));
		groupSelectionLabel.setOpaque(true);
		groupSelectionLabel.setDoubleBuffered(true);
		groupSelectionLabel.setBackground(Color.WHITE);
	}

	/**
	 * Fills the combo box with the group indices 0 to n-1 and colours its background with the
	 * colour of the active group. It needs at least one group, because setSelectedIndex(0) throws
	 * IllegalArgumentException on an empty combo box.
	 */
	private void initializeGroupSelectionComboBox() {

		initializeComboBoxRenderers();
		int noOfGroups = groupingParameters.getNumberOfGroups();

		groupSelection = new JComboBox<Integer>(generateIntegers(noOfGroups));
		groupSelection.setBounds(10, 60, 180, 20);
		groupSelection.setPreferredSize(new Dimension(180, 20));
		groupSelection.setMaximumSize(new Dimension(180, 20));
		// Selecting index 0 before the listener is attached keeps this first selection from firing
		// the listener, which would touch wellsPanel before that panel exists.
		groupSelection.setSelectedIndex(0);
		groupSelection.setOpaque(true);
		groupSelection.setDoubleBuffered(true);

		groupSelection.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {
				// The active index is read back from the combo box, so selections made by the user
				// and by Next/Previous all pass through this one path.
				indexOfActiveGroup = groupSelection.getSelectedIndex();

				// The colour is taken from whichever renderer is installed at the moment. In
				// grouping mode it is the colour of the group; in the other modes it comes from
				// the white array.
				ComboBoxRenderer renderer = (ComboBoxRenderer) groupSelection
						.getRenderer();
				Color color = renderer.getColor(indexOfActiveGroup);
				groupSelection.setBackground(color);
				groupSelection.transferFocusUpCycle();
				repaintAll();
				// Tells the plate which group is active, so that later clicks on wells go to this
				// group.
				notifyOfGroupChange();
				wellsPanel.repaint();
				wellsPanel.revalidate();
			}
		});

		groupSelection.setRenderer(groupsRenderer);
		groupSelection.setBackground(colorMap.getColorByIndex(0));
		groupSelection.transferFocusUpCycle();
	}

	/**
	 * Both renderers receive the same group names, so a name keeps its position when the renderer
	 * is swapped.
	 */
	private void initializeComboBoxRenderers() {
		groupsRenderer = new ComboBoxRenderer(
				groupingParameters.getGroupNames(), colorMap.getColorsAsArray());

		subgroupAndBlanksRenderer = new ComboBoxRenderer(
				groupingParameters.getGroupNames(), colorMap.getWhiteArray());
	}

	private void initializeClearAllGroupsButton() {
		clearAllGroups = new JButton("Clear all groups");
		clearAllGroups
				.setToolTipText("Click to clear all wells from all groups, subgroups and blanks. "
						+ "Shortcut: Alt + a");
		clearAllGroups.setMnemonic(KeyEvent.VK_A);

		clearAllGroups.setBounds(10, 130, 180, 40);
		clearAllGroups.setPreferredSize(new Dimension(180, 40));
		clearAllGroups.setMaximumSize(new Dimension(180, 40));
		clearAllGroups.setOpaque(true);

		// Clears the whole plate, not just the active group, then redraws the well grid.
		clearAllGroups.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {
				clearAllWellsFromAllGroups();
				wellsPanel.repaint();
				wellsPanel.revalidate();
			}
		});
	}

	private void initializeClearCurrentGroupButton() {
		clearCurrentGroup = new JButton("Clear current group");
		clearCurrentGroup
				.setToolTipText("Click to clear wells from currently active group. "
						+ "Shortcut: Alt + c");
		clearCurrentGroup.setMnemonic(KeyEvent.VK_C);

		clearCurrentGroup.setPreferredSize(new Dimension(180, 40));
		clearCurrentGroup.setMaximumSize(new Dimension(180, 40));
		clearCurrentGroup.setBounds(10, 170, 180, 40);
		clearCurrentGroup.setOpaque(true);

		clearCurrentGroup.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				clearWellsOfCurrentGroup();
				wellsPanel.repaint();
				wellsPanel.revalidate();
			}
		});
	}

	private void initializeAutoSubgroupButton() {
		autoSubgroup = new JButton("Auto subgroup");
		autoSubgroup
				.setToolTipText("Click to attempt automatically subgrouping wells with groups. "
						+ "Shortcut: Alt + g");
		autoSubgroup.setMnemonic(KeyEvent.VK_G);

		autoSubgroup.setPreferredSize(new Dimension(180, 40));
		autoSubgroup.setMaximumSize(new Dimension(180, 40));
		autoSubgroup.setBounds(10, 210, 180, 40);
		autoSubgroup.setOpaque(true);
		// The panel starts in grouping mode, and only the Subgrouping radio button enables this
		// button again.
		autoSubgroup.setEnabled(false); // Initially at grouping mode

		autoSubgroup.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// The selected text, "By rows" or "By columns", is passed to the plate unchanged
				// as the auto-subgrouping mode.
				final String mode = (String) autoSubgroupModeSelection
						.getSelectedItem();
				microPlate.autoSubgroup(mode);

				wellsPanel.repaint();
				wellsPanel.revalidate();
			}
		});
	}

	private void initializeAutoGroupButton() {
		autoGroup = new JButton("Auto group");
		autoGroup
				.setToolTipText("Click to attempt automatic grouping. Shortvut: Alt + f");
		autoGroup.setMnemonic(KeyEvent.VK_F);

		autoGroup.setPreferredSize(new Dimension(180, 40));
		autoGroup.setMaximumSize(new Dimension(180, 40));
		autoGroup.setBounds(10, 250, 180, 40);
		autoGroup.setOpaque(true);
		// Auto group stays enabled in every mode, and it reads the same rows/columns combo box as
		// auto subgroup.
		autoGroup.setEnabled(true);

		autoGroup.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {
				final String mode = (String) autoSubgroupModeSelection
						.getSelectedItem();
				microPlate.autoGroup(mode);

				wellsPanel.repaint();
				wellsPanel.revalidate();
			}
		});
	}

	public String getAlignmentMode() {
		return alignementMode;
	}

	/**
	 * Accepts only "first" or "last" and throws a RuntimeException for any other string. A null
	 * mode fails with a NullPointerException at the equals call. The field is set first, and then
	 * the radio buttons are synced to it, because setSelected fires no action event and so cannot
	 * update the field itself.
	 */
	public void setAlignmentMode(final String mode) {
		if (mode.equals("first")) {
			alignementMode = "first";
		} else if (mode.equals("last")) {
			alignementMode = "last";
		} else {
			throw new RuntimeException("The alignment mode can only be "
					+ "\"first\" or \"last\" but was attempted to be set to "
					+ mode);
		}
		alignFirstCycles.setSelected(alignementMode.equals("first"));
		alignLastCycles.setSelected(alignementMode.equals("last"));
	}

	private void initializeTimewiseBlankAlignmentButtonPanel() {
		timewiseBlankAlignment = new ButtonGroup();

		initializeAlignFirstCyclesButton();
		initializeAlignLastCycles();
		updateAlignEnabledMode();

	}

	/**
	 * The two align buttons are usable only in TimewiseBlanks mode. Every mode radio button calls
	 * this method last, after changing currentMode.
	 */
	private void updateAlignEnabledMode() {
		alignFirstCycles.setEnabled(currentMode
				.equals(SelectionMode.TimewiseBlanks));
		alignLastCycles.setEnabled(currentMode
				.equals(SelectionMode.TimewiseBlanks));
	}

	private void initializeAlignFirstCyclesButton() {
		alignFirstCycles = new JRadioButton("Align first cycles");
		alignFirstCycles
				.setToolTipText("Select to align first cycles of the current timewise"
						+ " blanks and any experiment that uses grouping configuration file "
						+ "created from current grouping settings");
		alignFirstCycles.setPreferredSize(new Dimension(150, 20));
		alignFirstCycles.setMaximumSize(new Dimension(150, 20));
		alignFirstCycles.setMinimumSize(new Dimension(150, 15));
		alignFirstCycles.setBounds(150, 350, 200, 20);
		alignFirstCycles.setBackground(Color.WHITE);
		alignFirstCycles.setDoubleBuffered(true);
		// The field changes only when the user clicks this button; changes made in code go through
		// setAlignmentMode instead.
		alignFirstCycles.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				alignementMode = "first";
			}
		});

		// Starts selected because alignementMode starts as "first".
		alignFirstCycles.setSelected(alignementMode.equals("first"));

		// Putting both align buttons in one ButtonGroup makes their selection exclusive.
		timewiseBlankAlignment.add(alignFirstCycles);
	}

	private void initializeAlignLastCycles() {
		alignLastCycles = new JRadioButton("Align last cycles");
		alignLastCycles
				.setToolTipText("Select to align last cycles of the current timewise"
						+ " blanks and any experiment that uses grouping configuration file "
						+ "created from current grouping settings");
		alignLastCycles.setPreferredSize(new Dimension(150, 20));
		alignLastCycles.setMaximumSize(new Dimension(150, 20));
		alignLastCycles.setMinimumSize(new Dimension(150, 20));
		alignLastCycles.setBounds(150, 370, 200, 20);
		alignLastCycles.setBackground(Color.WHITE);
		alignLastCycles.setDoubleBuffered(true);
		alignLastCycles.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				alignementMode = "last";
			}
		});

		alignLastCycles.setSelected(alignementMode.equals("last"));
		timewiseBlankAlignment.add(alignLastCycles);
	}

	/**
	 * Initializes the radio buttons that select between grouping,
	 * subgrouping, blanking and timewise blanking modes.
	 */

	private void initializeGroupingAndBlankingButtonPanel() {

		// Putting the four mode buttons in one ButtonGroup makes exactly one mode selectable at a
		// time. Grouping starts selected to match the initial currentMode.
		selectGroupingMode = new ButtonGroup();
		initializeGroupingButton();
		initializeSubgroupingButton();
		initializeBlankingButton();
		initializeTimewiseBlankingButton();
	}

	private void initializeGroupingButton() {
		groupingButton = new JRadioButton("Grouping");
		groupingButton
				.setToolTipText("Select to enter the grouping mode. Shortcut: Alt + r");
		groupingButton.setMnemonic(KeyEvent.VK_R);

		groupingButton.setPreferredSize(new Dimension(80, 15));
		groupingButton.setMaximumSize(new Dimension(80, 15));
		groupingButton.setMinimumSize(new Dimension(80, 15));
		groupingButton.setBounds(10, 310, 80, 10);
		groupingButton.setBackground(Color.WHITE);
		groupingButton.setDoubleBuffered(true);
		groupingButton.setSelected(true);

		groupingButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Grouping mode disables the replicate spinner and auto subgroup, hides the cycle
				// chooser, and switches the combo box back to the group colours.
				currentMode = SelectionMode.Groups;
				microPlate.updateToGroupsView();
				microPlate.setGroupingMode(currentMode);
				replicateSpinner.setEnabled(false);
				updateGroupSelectionComboBox();
				cycleChoosingPanel.setVisible(false);
				autoSubgroup.setEnabled(false);
				groupSelection.setEnabled(true);
				updateAlignEnabledMode();
			}
		});
		selectGroupingMode.add(groupingButton);
	}

	private void initializeSubgroupingButton() {
		subgroupingButton = new JRadioButton("Subgrouping");
		subgroupingButton
				.setToolTipText("Select to enter subgrouping mode. Shortcut: Alt + s");
		subgroupingButton.setMnemonic(KeyEvent.VK_S);

		subgroupingButton.setPreferredSize(new Dimension(100, 20));
		subgroupingButton.setMaximumSize(new Dimension(100, 20));
		subgroupingButton.setMinimumSize(new Dimension(100, 15));
		subgroupingButton.setBounds(10, 330, 100, 20);
		subgroupingButton.setBackground(Color.WHITE);
		subgroupingButton.setDoubleBuffered(true);
		subgroupingButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Subgrouping works inside the active group, so the plate receives
				// indexOfActiveGroup. The replicate spinner and auto subgroup are enabled only in
				// this mode.
				currentMode = SelectionMode.Subgroups;
				microPlate.setGroupingMode(currentMode);
				microPlate.updateToSubgroupsView(indexOfActiveGroup);
				replicateSpinner.setEnabled(true);
				updateGroupSelectionComboBox();
				cycleChoosingPanel.setVisible(false);
				autoSubgroup.setEnabled(true);
				groupSelection.setEnabled(true);
				wellsPanel.repaint();
				wellsPanel.revalidate();
				updateAlignEnabledMode();
			}
		});
		selectGroupingMode.add(subgroupingButton);
	}

	/**
	 * Picks the renderer that matches currentMode and recolours the combo background for the
	 * active index, so the box shows the same colour as the entry it displays.
	 */
	private void updateGroupSelectionComboBox() {
		if (currentMode.equals(SelectionMode.Groups)) {
			groupSelection.setRenderer(groupsRenderer);
		} else {
			groupSelection.setRenderer(subgroupAndBlanksRenderer);
		}

		ComboBoxRenderer renderer = (ComboBoxRenderer) groupSelection
				.getRenderer();
		Color color = renderer.getColor(indexOfActiveGroup);
		groupSelection.setBackground(color);
	}

	private void initializeBlankingButton() {
		blankingButton = new JRadioButton("Blanking");
		blankingButton
				.setToolTipText("Click to enter blanking mode. Shortcut: Alt + b");
		blankingButton.setMnemonic(KeyEvent.VK_B);

		blankingButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Blanking, like subgrouping, uses the subgroups view of the active group, but
				// with the replicate spinner and auto subgroup disabled.
				currentMode = SelectionMode.Blanks;
				microPlate.setGroupingMode(currentMode);
				microPlate.updateToSubgroupsView(indexOfActiveGroup);
				replicateSpinner.setEnabled(false);
				cycleChoosingPanel.setVisible(false);
				autoSubgroup.setEnabled(false);
				groupSelection.setEnabled(true);
				wellsPanel.repaint();
				wellsPanel.revalidate();
				updateAlignEnabledMode();
			}
		});
		blankingButton.setBackground(Color.white);
		blankingButton.setPreferredSize(new Dimension(100, 20));
		blankingButton.setMaximumSize(new Dimension(100, 20));
		blankingButton.setMinimumSize(new Dimension(100, 15));
		blankingButton.setBounds(10, 350, 100, 20);
		blankingButton.setDoubleBuffered(true);
		selectGroupingMode.add(blankingButton);

	}

	private void initializeTimewiseBlankingButton() {
		timewiseBlankingButton = new JRadioButton("Timewise blanking");
		timewiseBlankingButton
				.setToolTipText("Click to enter timewise blanking mode. Shortcut: Alt + t");
		timewiseBlankingButton.setMnemonic(KeyEvent.VK_T);
		timewiseBlankingButton.setBackground(Color.WHITE);
		timewiseBlankingButton.setPreferredSize(new Dimension(140, 20));
		timewiseBlankingButton.setMaximumSize(new Dimension(140, 20));
		timewiseBlankingButton.setMinimumSize(new Dimension(140, 20));

		timewiseBlankingButton.setBounds(10, 370, 140, 20);
		timewiseBlankingButton.setDoubleBuffered(true);

		timewiseBlankingButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Timewise blanks do not depend on the active group, so the group combo box is
				// disabled in this mode.
				currentMode = SelectionMode.TimewiseBlanks;
				microPlate.updateToTimewiseBlanksView();
				microPlate.setGroupingMode(currentMode);
				replicateSpinner.setEnabled(false);
				groupSelection.setEnabled(false);
				autoSubgroup.setEnabled(false);

				// Choosing a cycle only makes sense when there are several cycles. With a single
				// cycle (getCycles() == 1) the chooser stays hidden.
				if (experimentMeasurements.getCycles() > 1) {
					cycleChoosingPanel.setVisible(true);
				}
				updateAlignEnabledMode();
			}

		});

		selectGroupingMode.add(timewiseBlankingButton);
	}

	private void initializeReplicateSpinnerLabel() {
		replicateSpinnerLabel = new JLabel("Select replicates:");
		replicateSpinnerLabel.setBounds(10, 410, 180, 15);
		replicateSpinnerLabel.setPreferredSize(new Dimension(180, 15));
		replicateSpinnerLabel.setMaximumSize(new Dimension(180, 15));
		replicateSpinnerLabel.setOpaque(true);
		replicateSpinnerLabel.setDoubleBuffered(true);
		replicateSpinnerLabel.setBackground(Color.WHITE);
	}

	private void initializeReplicateAmountChoosingSpinner() {
		replicateSpinner = new JSpinner();

		replicateSpinner.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(final ChangeEvent event) {
				// Clamps the replicate count to the range 0 to the plate's well count. For
				// example, on a 96-well plate an entry of 120 becomes 96 and -3 becomes 0. The
				// setValue inside this listener fires the listener again, and that nested call
				// runs with the value already in range.
				int replicates = ((Integer) replicateSpinner.getValue())
						.intValue();
				if (replicates < 0) {
					replicates = 0;
					replicateSpinner.setValue(0);
				} else if (replicates > microPlate.getNoOfWells()) {
					replicates = microPlate.getNoOfWells();
					replicateSpinner.setValue(replicates);
				}
				// Any change to the spinner puts the plate back into replicate subgrouping before
				// it gets the new count. A count of 0 puts all selected wells into one subgroup.
				subgroupSelectionMode = SubgroupMode.replicates;
				microPlate
						.notifySubgroupSelectionModeChange(subgroupSelectionMode);
				microPlate.notifyReplicateAmountChange(replicates);

				wellsPanel.repaint();
				wellsPanel.revalidate();

			}
		});

		// The spinner stays disabled until subgrouping mode is entered.
		replicateSpinner.setEnabled(false);

		replicateSpinner.setValue(0);
		replicateSpinner
				.setToolTipText("Choose the number of replicates, 0 adds all selected "
						+ "wells to one subgroup");

		replicateSpinner.setPreferredSize(new Dimension(50, 20));
		replicateSpinner.setMaximumSize(new Dimension(50, 20));
		replicateSpinner.setBounds(10, 430, 50, 20);
		replicateSpinner.setDoubleBuffered(true);

		addMouseListenerToSpinnerTextField();
	}

	/**
	 * The spinner's editor text field receives mouse presses itself, so the listener is added
	 * there rather than on the spinner.
	 */
	private void addMouseListenerToSpinnerTextField() {

		JSpinner.DefaultEditor editor = ((JSpinner.DefaultEditor) replicateSpinner
				.getEditor());
		JTextField textField = editor.getTextField();

		textField.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(final MouseEvent event) {
			}

			@Override
			public void mousePressed(final MouseEvent event) {
				// A press in the text field sends the current subgroup selection mode to the plate
				// again, even if the value is not changed.
				microPlate
						.notifySubgroupSelectionModeChange(subgroupSelectionMode);

			}

			@Override
			public void mouseExited(final MouseEvent event) {
			}

			@Override
			public void mouseEntered(final MouseEvent event) {
			}

			@Override
			public void mouseClicked(final MouseEvent event) {
			}
		});

	}

	private void initializeLegendPanel() {
		// VelreNor is built here, just before the legend that needs it, and it uses the wells
		// panel, so initializeWellsPanel must run before this method.
		initializeVelreNor();
		legendPanel = new LegendPanel(microPlate, colorMap,
				velreNor);
	}

	private void initializeCycleChoosingPanel() {
		int noOfCycles = experimentMeasurements.getCycles();
		// The cycle chooser holds a reference to this panel, which it can use to call
		// updateTimewiseBlanksViewToCycle. It stays hidden until timewise blanking mode is entered
		// with more than one cycle.
		cycleChoosingPanel = new CycleChoosingPanel(noOfCycles, this);

		cycleChoosingPanel.setVisible(false);
	}

	private void initializeVelreNor() {
		velreNor = new VelreNor(microPlate, wellsPanel);
	}

	private void initializeNextGroupButton() {
		nextGroup = new JButton("Next");
		nextGroup
				.setToolTipText("Click to select next group. Shortcut: Alt + n");
		nextGroup.setMnemonic(KeyEvent.VK_N);

		nextGroup.setPreferredSize(new Dimension(90, 40));
		nextGroup.setMaximumSize(new Dimension(90, 40));
		nextGroup.setBounds(105, 480, 90, 40);
		nextGroup.setOpaque(true);

		nextGroup.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Changes the selection through the combo box, so its listener updates the plate
				// and the colour. redraw then refreshes this panel and the well grid.
				selectNextGroup();
				redraw();
			}
		});
	}

	private void initializePreviousGroupButton() {
		previousGroup = new JButton("Previous");
		previousGroup
				.setToolTipText("Click to select previous group. Shortcut: Alt + p");
		previousGroup.setMnemonic(KeyEvent.VK_P);
		previousGroup.setPreferredSize(new Dimension(90, 40));
		previousGroup.setMaximumSize(new Dimension(90, 40));
		previousGroup.setBounds(10, 480, 90, 40);
		previousGroup.setOpaque(true);

		previousGroup.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				selectPreviousGroup();
				redraw();
			}
		});
	}

	/**
	 * Unlike repaintAll, this also repaints and revalidates the wells panel.
	 */
	private void redraw() {
		repaint();
		revalidate();
		wellsPanel.repaint();
		wellsPanel.revalidate();
	}

	private void initializeWellsPanel() {
		wellsPanel = new WellsPanel(microPlate, colorMap);
	}

	private void notifyOfGroupChange() {
		microPlate.notifyActiveGroupChange(indexOfActiveGroup);
	}

	private void initializeAutoSubgroupModeSelection() {
		autoSubgroupModeSelection = new JComboBox<String>(autoSubgroupOptions);
		autoSubgroupModeSelection.setPreferredSize(new Dimension(75, 20));
		autoSubgroupModeSelection.setMaximumSize(new Dimension(75, 20));
		autoSubgroupModeSelection.setMinimumSize(new Dimension(75, 20));
		autoSubgroupModeSelection.setBounds(210, 230, 75, 20);
		autoSubgroupModeSelection.setSelectedIndex(0);
		autoSubgroupModeSelection.setOpaque(true);
		autoSubgroupModeSelection.setDoubleBuffered(true);
		// Passes the option string at the selected index to the plate straight away, so the plate
		// knows the mode before either auto button is pressed.
		autoSubgroupModeSelection.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				final int indexOfActiveMode = autoSubgroupModeSelection
						.getSelectedIndex();
				microPlate
						.changeAutoSubgroupMode(autoSubgroupOptions[indexOfActiveMode]);
				autoSubgroupModeSelection.transferFocusUpCycle();
				repaintAll();
			}
		});

		autoSubgroupModeSelection.transferFocusUpCycle();
	}

	/**
	 * A single constraints object is reused, so any field not reset keeps its last value. For
	 * example, gridwidth stays 2 from the first label until the replicate spinner sets it to 1.
	 * Previous and Next then share row 13 in columns 0 and 1.
	 */
	private void addAll() {
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weightx = 0;
		c.insets = new Insets(5, 5, 0, 0);

		add(groupSelectionLabel, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 1;

		add(groupSelection, c);

		c.fill = GridBagConstraints.BOTH;

		c.gridy = 2;
		// Empty filler row with a vertical weight, which separates the group selector from the
		// buttons below it.
		c.weighty = 10;
		add(new JLabel(), c);
		c.weighty = 0;

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 3;

		add(clearAllGroups, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 4;
		c.insets = new Insets(5, 5, 0, 0);

		add(clearCurrentGroup, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 5;
		c.insets = new Insets(5, 5, 0, 0);
		add(autoSubgroup, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 6;
		c.insets = new Insets(5, 5, 0, 0);
		add(autoGroup, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 7;
		c.weighty = 0;
		c.insets = new Insets(0, 5, 0, 0);

		add(groupingButton, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 8;
		c.insets = new Insets(0, 5, 0, 0);

		add(subgroupingButton, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 9;
		add(blankingButton, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 10;
		add(timewiseBlankingButton, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 11;
		c.insets = new Insets(5, 5, 0, 0);

		add(replicateSpinnerLabel, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 12;
		c.insets = new Insets(5, 5, 0, 0);
		c.gridwidth = 1;

		add(replicateSpinner, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 13;
		c.insets = new Insets(10, 5, 0, 0);

		add(previousGroup, c);
		c.gridx = 1;
		add(nextGroup, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 3;
		c.gridy = 0;
		c.insets = new Insets(0, 20, 0, 0);
		c.gridheight = 15;
		c.gridwidth = 2;
		c.weightx = 1;
		c.weighty = 1;

		// The wells panel starts at column 3 and spans 15 rows. It is the only child with weightx
		// 1 at this point, so it takes the extra horizontal space.
		add(wellsPanel, c);

		c.weighty = 0;
		c.gridwidth = 1;
		c.weightx = 0;
		c.gridx = 5;

		// The legend sits to the right of the wells panel, in column 5, over the same rows.
		add(legendPanel, c);

		c.gridy = 16;
		c.gridx = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 0;

		// The cycle chooser sits below the wells panel, in row 16 of column 4.
		add(cycleChoosingPanel, c);

		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 2;
		c.gridy = 5;
		c.insets = new Insets(5, 10, 0, 20);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0;

		// Placed in column 2 of row 5, next to the Auto subgroup button.
		add(autoSubgroupModeSelection, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 2;
		c.weightx = 0.02;
		c.insets = new Insets(0, 10, 0, 0);

		// The align buttons go in rows 9 and 10, next to the Blanking and Timewise blanking
		// buttons that share those rows.
		add(alignFirstCycles, c);

		c.fill = GridBagConstraints.BOTH;
		c.gridx = 2;
		c.gridy = 10;

		add(alignLastCycles, c);

		repaintAll();

		c.gridy = 14;
		c.gridx = 0;
		c.fill = GridBagConstraints.NONE;
		// The filler in row 14 has the largest vertical weight, so most of the spare height goes
		// below the left-hand controls and pushes them upward.
		c.weighty = 100;
		add(new JLabel(), c);
	}

	private void repaintAll() {
		repaint();
		revalidate();

	}

	/**
	 * Returns the boxed indices 0 to length-1; for example, 3 gives {0, 1, 2}. A length of 0 gives
	 * an empty array.
	 */
	private Integer[] generateIntegers(final int length) {

		Integer[] returnValue = new Integer[length];

		for (int i = 0; i < length; i++) {
			returnValue[i] = i;
		}
		return returnValue;
	}

	/**
	 * Clears all the wells from all groups. In effect, clears microPlate.
	 */

	private void clearAllWellsFromAllGroups() {
		microPlate.clearAllWellsFromAllGroups();
	}

	/**
	 * Clears the wells of the active group.
	 */

	private void clearWellsOfCurrentGroup() {
		microPlate.clearAllWellsFromGroup(indexOfActiveGroup);
	}

	/**
	 * Does nothing when the last group is already active. Otherwise the index is advanced before
	 * setSelectedIndex, and the combo listener reads the same value back.
	 */
	private void selectNextGroup() {
		if (!lastGroupIsChosen()) {
			indexOfActiveGroup++;
			groupSelection.setSelectedIndex(indexOfActiveGroup);
		}
	}

	private void selectPreviousGroup() {
		if (!firstGroupIsChosen()) {
			indexOfActiveGroup--;
			groupSelection.setSelectedIndex(indexOfActiveGroup);
		}
	}

	/**
	 * With 4 groups, index 3 is the last, because 4 == 3 + 1.
	 */
	private boolean lastGroupIsChosen() {
		final int noOfGroups = groupingParameters.getNumberOfGroups();
		if (noOfGroups == indexOfActiveGroup + 1) {
			return true;
		} else {
			return false;
		}
	}

	private boolean firstGroupIsChosen() {
		if (indexOfActiveGroup == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gives the wells back to this panel, which the treatment panel of the same plate may have
	 * taken, and shows the current grouping view.
	 */
	public void setToGroupingMode() {
		// The wells panel is re-initialized before the plate refreshes its view, and both happen
		// before the redraw.
		wellsPanel.reInitializeMicroPlatePanel();
		microPlate.updateCurrentView();
		redraw();
	}

	/**
	 * Update timewise blanks view to the given cycle.
	 * 
	 */

	public void updateTimewiseBlanksViewToCycle(final int activeCycle) {
		// The cycle is set before the timewise blanks view is rebuilt, so the rebuilt view shows
		// the new cycle.
		microPlate.updateWellCycle(activeCycle);
		microPlate.updateToTimewiseBlanksView();
	}
}
