/*
 * Which tabs appear depends on the DranoVikMode: addTreatments shows the treating and event tabs,
 * predefineAProtocol shows all three, any other mode shows none. Each tab's press handler first
 * asks dranoVik to switch panel, then resets every tab to the inactive style and styles the
 * pressed one as active. The treating tab refuses the switch, with a message, while the event
 * panel disallows simultaneous events and some exist.
 */
package guiComponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import dranoVik.DranoVik;

import programParameters.ActivePanel;
import programParameters.DranoVikMode;

/**
 * Tab strip. Pressing a tab switches the active panel in dranoVik and marks only that tab as
 * active.
 */
public class Tabs extends JPanel{
	private static final long serialVersionUID = -5145126632863111606L;
	private Color background = Color.WHITE;
	/**
	 * Active tabs use the darker blue with a lowered bevel; inactive ones the lighter blue with a
	 * raised bevel.
	 */
	private Color inactiveTabColor = new Color(100, 219, 235), activeTabColor = new Color(44, 193, 242);
	private Border inactiveTabBorder = BorderFactory.createRaisedBevelBorder(), activeTabBorder = BorderFactory.createLoweredBevelBorder();
	/**
	 * These are the tab labels themselves; the names refer to the panels they switch to.
	 */
	private JLabel treatingPanel, groupingPanel, eventPanel;
	private DranoVik dranoVik;
	private DranoVikMode dranoVikMode;
	/**
	 * Lets the anonymous listeners reach the outer dranoVik as the dialog parent.
	 */
	private Tabs tabs;
	
	public Tabs(DranoVikMode dranoVikMode, DranoVik dranoVik) {
		this.dranoVikMode = dranoVikMode;
		this.dranoVik = dranoVik;
		this.tabs = this;
		initializeLayout();
	}
	private void initializeLayout() {
		super.setLayout(new GridBagLayout());
		super.setOpaque(true);
		super.setBackground(background);
		// The fixed 1100 by 50 bounds apply only where the parent positions children itself.
		super.setBounds(0, 0, 1100, 50);
	
		// The treating tab calls setTreatingTabActive while being built, so it starts as the
		// active tab and the others start inactive.
		initializeTreatingPanelTab();
		initializeGroupingPanelTab();
		initializeEventPanelTab();
		
		// Every tab is created hidden, so only the modes listed here reveal any; the default
		// branch leaves all three hidden.
		switch (dranoVikMode) {
			case addTreatments:
				treatingPanel.setVisible(true);
				eventPanel.setVisible(true);
				break;
			case predefineAProtocol:
				treatingPanel.setVisible(true);
				eventPanel.setVisible(true);
				groupingPanel.setVisible(true);
				break;
			default:
				break;
			}
		
		addAll();
	}
	private void initializeTreatingPanelTab() {
		treatingPanel = new JLabel("Add treatments");
		treatingPanel.setOpaque(true);
		treatingPanel.setDoubleBuffered(true);
		setTreatingTabActive();
		treatingPanel.setHorizontalAlignment(SwingConstants.CENTER);
		treatingPanel.setBounds(5, 5, 100, 25);
		treatingPanel.setPreferredSize(new Dimension(100, 25));
		treatingPanel.setVisible(false);
		treatingPanel.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e) {
				if (! dranoVik.getEventPanel().getAllowSimultaneousEvents() && dranoVik.getEventPanel().simultaneousEventsExist()) {
					if (dranoVik.getEventPanel().simultaneousEventsExist())
						JOptionPane.showMessageDialog(tabs.dranoVik, "Simultaneous events are not allowed, please change event times!");
				} else {
					// The panel switches first; resetting all tabs before marking this one keeps
					// exactly one tab styled active.
					dranoVik.setActivePanel(ActivePanel.treatingPanel);
					setAllTabsInactive();
					setTreatingTabActive();		
				}
			}
			@Override
			public void mouseReleased(MouseEvent e) {}
			;});
	}
	private void initializeEventPanelTab() {
		eventPanel = new JLabel("Add Events");
		eventPanel.setOpaque(true);
		eventPanel.setDoubleBuffered(true);
		setEventTabInactive();
		eventPanel.setHorizontalAlignment(SwingConstants.CENTER);
		// x = 106 leaves a one-pixel gap after the 100-wide treating tab at x 5; the GridBagLayout
		// in addAll places the labels when it lays out the panel.
		eventPanel.setBounds(5 + 100 + 1, 5, 100, 25);
		eventPanel.setPreferredSize(new Dimension(100, 25));
		eventPanel.setVisible(false);
		eventPanel.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e) {
				// Unlike the treating tab, this switch has no simultaneous-event check.
				dranoVik.setActivePanel(ActivePanel.eventPanel);
				setAllTabsInactive();
				setEventTabActive();
			}
			@Override
			public void mouseReleased(MouseEvent e) {}
			;});
	}
	private void initializeGroupingPanelTab() {
		groupingPanel = new JLabel("Add groups");
		groupingPanel.setOpaque(true);
		groupingPanel.setDoubleBuffered(true);
		setGroupingTabInactive();
		groupingPanel.setHorizontalAlignment(SwingConstants.CENTER);
		// x = 207, one pixel after the event tab; the same layout placement applies.
		groupingPanel.setBounds(5 + 100 + 1 + 100 +1, 5, 100, 25);
		groupingPanel.setPreferredSize(new Dimension(100, 25));
		groupingPanel.setVisible(false);
		groupingPanel.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e) {
				dranoVik.setActivePanel(ActivePanel.groupingPanel);
				setAllTabsInactive();
				setGroupingTabActive();
			}
			@Override
			public void mouseReleased(MouseEvent e) {}
			;});
	}
	
	/**
	 * Places the treating tab in column 0 with a 5 px left inset, the event tab in column 1 and the
	 * grouping tab in column 2. The empty label in column 3 has weightx 1 and absorbs the spare
	 * width, which keeps the tabs at the left.
	 */
	private void addAll() {
		GridBagConstraints c = new GridBagConstraints();
		
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(5, 5, 0, 0);
		add(treatingPanel, c);
		c.insets = new Insets(5, 0, 0, 0);
		c.gridx = 1;
		add(eventPanel, c);
		c.gridx = 2;
		add(groupingPanel, c);
		c.gridx = 3;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 1;
		add(new JLabel(), c);
		
		updateGraphics();
	}
	private void updateGraphics() {
		super.repaint();
		super.revalidate();
	}
	private void setTreatingTabActive() {
		treatingPanel.setBorder(activeTabBorder);
		treatingPanel.setBackground(activeTabColor);
	}
	private void setTreatingTabInactive() {
		treatingPanel.setBorder(inactiveTabBorder);
		treatingPanel.setBackground(inactiveTabColor);
	}
	private void setGroupingTabActive() {
		groupingPanel.setBorder(activeTabBorder);
		groupingPanel.setBackground(activeTabColor);
	}
	private void setGroupingTabInactive() {
		groupingPanel.setBorder(inactiveTabBorder);
		groupingPanel.setBackground(inactiveTabColor);
	}
	private void setEventTabActive() {
		eventPanel.setBorder(activeTabBorder);
		eventPanel.setBackground(activeTabColor);
	}
	/**
	 * Public, unlike the other style setters, so outside code can unmark the event tab; it marks
	 * no other tab active.
	 */
	public void setEventTabInactive() {
		eventPanel.setBorder(inactiveTabBorder);
		eventPanel.setBackground(inactiveTabColor);
	}
	private void setAllTabsInactive() {
		setTreatingTabInactive();
		setGroupingTabInactive();
		setEventTabInactive();
	}
}
