/*
 * Shows three tab labels in a row, "Define required volumes", "Define concentration of stocks" and
 * "Define pipeting config", with at most one drawn active at a time. pipetingSimualtorMode records
 * which tab that is. Pressing a tab makes it active, marks the other two inactive and then asks
 * the QuaviTix instance to display the matching view. setMode changes only the highlighted tab and
 * does not call QuaviTix. The three labels must exist before any of the set*Tab methods run, so
 * initializeLayout creates them before applying the mode.
 */
package evvaRia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import quaviTix.QuaviTix;

import programParameters.QuaviTixMode;

import lorraLix.SerializedMouseListener;

/**
 * A panel containing tab buttons for the {@link QuaviTix}.
 */
public class QuaviTixTabs extends JPanel
{

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -2492346805090778176L;

    /** The pipeting simulator. */
    QuaviTix quaviTix;

    /** The background. */
    private Color background = Color.WHITE;

    /** The inactive tab color. */
    private Color inactiveTabColor = new Color(100, 219, 235);

    /** The active tab color. */
    private Color activeTabColor = new Color(44, 193, 242);

    /** The inactive tab border. */
    private Border inactiveTabBorder = BorderFactory.createRaisedBevelBorder();

    /** The active tab border. */
    private Border activeTabBorder = BorderFactory.createLoweredBevelBorder();

    /** The volume tab. */
    private JLabel volumePanel;

    /** The starting concentrations tab. */
    private JLabel startingConcentrationsPanel;

    /** The pipeting tab. */
    private JLabel pipetingPanel;

    /** The pipeting simualtor mode. */
    public QuaviTixMode pipetingSimualtorMode;

    /**
     * Instantiates a new pipeting simulator tabs.
     *
     * @param quaviTixMode
     *        the pipeting simulator mode
     * @param pipetingSimualtor
     *        the pipeting simualtor
     */
    public QuaviTixTabs(QuaviTixMode quaviTixMode, QuaviTix pipetingSimualtor)
    {
        // The mode is stored before initializeLayout runs, because the switch there reads this
        // field to choose the highlighted tab.
        pipetingSimualtorMode = quaviTixMode;
        quaviTix = pipetingSimualtor;

        initializeLayout();
    }

    /**
     * Initialize layout.
     */
    private void initializeLayout()
    {
        super.setLayout(new GridBagLayout());
        super.setOpaque(true);
        super.setBackground(background);
        super.setBounds(0, 0, 1100, 40);

        // Each initializer calls its tab's set*Active method, which also overwrites
        // pipetingSimualtorMode, so the mode given is kept aside until they are done. The labels
        // must be created before any set*Tab method runs.
        QuaviTixMode givenMode = pipetingSimualtorMode;
        initializeVolumePanelTab();
        initializeStartingConcentrationsPanelTab();
        initializePipetingPanelTab();
        pipetingSimualtorMode = givenMode;

        // Each initializer leaves its own label in the active style, so after the three calls all
        // three labels look active; these calls reset them before the switch picks one.
        setVolumeTabInactive();
        setStartingConcentrationsTabInactive();
        setPipetingTabInactive();

        // A null mode makes this switch throw a NullPointerException. A mode without a case here
        // leaves all three tabs inactive.
        switch (pipetingSimualtorMode)
        {
            case Volume:
                setVolumeTabActive();
                setStartingConcentrationsTabInactive();
                setPipetingTabInactive();
                break;
            case StartingConcentrations:
                setStartingConcentrationsTabActive();
                setPipetingTabInactive();
                setVolumeTabInactive();
                break;
            case Pipeting:
                setPipetingTabActive();
                setStartingConcentrationsTabInactive();
                setVolumeTabInactive();
                break;
        }

        // The labels are added only after their borders and colours are set, so the first layout
        // pass already shows the chosen tab.
        addAll();
    }

    /**
     * Switches the pipeting tab to active.
     */
    private void setPipetingTabActive()
    {
        // Only the set*Active methods write the mode. The matching inactive methods leave it
        // alone, so the field names the tab most recently made active.
        pipetingSimualtorMode = QuaviTixMode.Pipeting;
        pipetingPanel.setBorder(activeTabBorder);
        pipetingPanel.setBackground(activeTabColor);
    }

    /**
     * Switches the pipeting tab to inactive.
     */
    private void setPipetingTabInactive()
    {
        // This changes only the look; the mode field is not touched, even if it still names this
        // tab.
        pipetingPanel.setBorder(inactiveTabBorder);
        pipetingPanel.setBackground(inactiveTabColor);
    }

    /**
     * Switches the starting concentrations tab to active.
     */
    private void setStartingConcentrationsTabActive()
    {
        pipetingSimualtorMode = QuaviTixMode.StartingConcentrations;
        startingConcentrationsPanel.setBorder(activeTabBorder);
        startingConcentrationsPanel.setBackground(activeTabColor);
    }

    /**
     * Switches the starting concentrations tab to inactive.
     */
    private void setStartingConcentrationsTabInactive()
    {
        startingConcentrationsPanel.setBorder(inactiveTabBorder);
        startingConcentrationsPanel.setBackground(inactiveTabColor);
    }

    /**
     * Switches the volume tab to active.
     */
    private void setVolumeTabActive()
    {
        pipetingSimualtorMode = QuaviTixMode.Volume;
        volumePanel.setBorder(activeTabBorder);
        volumePanel.setBackground(activeTabColor);
    }

    /**
     * Switches the volume tab to inactive.
     */
    private void setVolumeTabInactive()
    {
        volumePanel.setBorder(inactiveTabBorder);
        volumePanel.setBackground(inactiveTabColor);
    }

    /**
     * Initialize volume panel tab.
     */
    private void initializeVolumePanelTab()
    {
        volumePanel = new JLabel("Define required volumes");

        volumePanel.setOpaque(true);
        volumePanel.setDoubleBuffered(true);
        // This briefly gives the new label the active style and overwrites the mode field;
        // initializeLayout puts both right afterwards.
        setVolumeTabActive();
        volumePanel.setHorizontalAlignment(SwingConstants.CENTER);
        // Under the GridBagLayout set on this panel, the layout manager assigns the bounds when it
        // validates. The preferred size of 150 by 25 is what sizes the tab.
        volumePanel.setBounds(5, 5, 150, 25);
        volumePanel.setPreferredSize(new Dimension(150, 25));
        volumePanel.setVisible(true);

        // Only mousePressed acts; the other handlers are empty, so a tab reacts as soon as the
        // button goes down, not on release or click.
        volumePanel.addMouseListener(new SerializedMouseListener()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void mouseClicked(MouseEvent event)
            {
            }

            @Override
            public void mouseEntered(MouseEvent event)
            {
            }

            @Override
            public void mouseExited(MouseEvent event)
            {
            }

            @Override
            public void mousePressed(MouseEvent event)
            {
                // The look and mode are updated before displayVolumes is called, so the field
                // already reads Volume while that call runs.
                setVolumeTabActive();
                setStartingConcentrationsTabInactive();
                setPipetingTabInactive();
                quaviTix.displayVolumes();
            }

            @Override
            public void mouseReleased(MouseEvent event)
            {
            }
        });
    }

    /**
     * Initialize starting concentrations panel tab.
     */
    private void initializeStartingConcentrationsPanelTab()
    {
        startingConcentrationsPanel = new JLabel("Define concentration of stocks");

        startingConcentrationsPanel.setOpaque(true);
        startingConcentrationsPanel.setDoubleBuffered(true);
        setStartingConcentrationsTabActive();
        startingConcentrationsPanel.setHorizontalAlignment(SwingConstants.CENTER);
        startingConcentrationsPanel.setPreferredSize(new Dimension(200, 25));
        // The starting x values follow the widths: the first tab spans 5 to 155 and this one 155
        // to 355. The GridBagLayout places the labels anyway.
        startingConcentrationsPanel.setBounds(155, 5, 200, 25);
        startingConcentrationsPanel.setVisible(true);

        startingConcentrationsPanel.addMouseListener(new SerializedMouseListener()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void mouseClicked(MouseEvent event)
            {
            }

            @Override
            public void mouseEntered(MouseEvent event)
            {
            }

            @Override
            public void mouseExited(MouseEvent event)
            {
            }

            @Override
            public void mousePressed(MouseEvent event)
            {
                // The same order as the other tabs: update the look first, then ask QuaviTix to
                // show the stock concentration view.
                setVolumeTabInactive();
                setStartingConcentrationsTabActive();
                setPipetingTabInactive();
                quaviTix.displayStartingConcentrations();
            }

            @Override
            public void mouseReleased(MouseEvent event)
            {
            }
        });
    }

    /**
     * Initialize pipeting panel tab.
     */
    private void initializePipetingPanelTab()
    {
        pipetingPanel = new JLabel("Define pipeting config");

        pipetingPanel.setOpaque(true);
        pipetingPanel.setDoubleBuffered(true);
        setPipetingTabActive();
        pipetingPanel.setHorizontalAlignment(SwingConstants.CENTER);
        pipetingPanel.setPreferredSize(new Dimension(140, 25));
        // Continues the row: 355 plus the width of 140 ends this tab at 495.
        pipetingPanel.setBounds(355, 5, 140, 25);
        pipetingPanel.setVisible(true);

        pipetingPanel.addMouseListener(new SerializedMouseListener()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void mouseClicked(MouseEvent event)
            {
            }

            @Override
            public void mouseEntered(MouseEvent event)
            {
            }

            @Override
            public void mouseExited(MouseEvent event)
            {
            }

            @Override
            public void mousePressed(MouseEvent event)
            {
                // After this, pipetingSimualtorMode is Pipeting and only the pipeting label has
                // the lowered border and the darker colour.
                setVolumeTabInactive();
                setStartingConcentrationsTabInactive();
                setPipetingTabActive();
                quaviTix.displayPipeting();
            }

            @Override
            public void mouseReleased(MouseEvent event)
            {
            }
        });
    }

    /**
     * Sets the displayed mode.
     *
     * @param mode
     *        the pipeting simulator mode
     */
    public void setMode(QuaviTixMode mode)
    {

        // The assignment is repeated inside the chosen set*Active call with the same value. No
        // display method is called, so outside code that switches views itself uses this to keep
        // the tabs in step.
        pipetingSimualtorMode = mode;
        switch (pipetingSimualtorMode)
        {
            case Volume:
                setVolumeTabActive();
                setStartingConcentrationsTabInactive();
                setPipetingTabInactive();
                break;
            case StartingConcentrations:
                setStartingConcentrationsTabActive();
                setPipetingTabInactive();
                setVolumeTabInactive();
                break;
            case Pipeting:
                setPipetingTabActive();
                setStartingConcentrationsTabInactive();
                setVolumeTabInactive();
                break;
        }
    }

    /**
     * Adds all components.
     */
    private void addAll()
    {
        // The three tabs sit in columns 0 to 2 with weightx 0 and fill BOTH. A blank label in
        // column 3 with weightx 1 takes all spare width, which keeps the tabs packed at the left
        // edge.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;

        // Add mode panels
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        // Only the first tab gets a left inset of 5; the rest use 0 so the tabs touch side by
        // side.
        c.insets = new Insets(5, 5, 0, 0);
        this.add(volumePanel, c);
        c.insets = new Insets(5, 0, 0, 0);
        c.gridx = 1;
        this.add(startingConcentrationsPanel, c);
        c.gridx = 2;
        this.add(pipetingPanel, c);
        // The blank filler label is not stretched; its weight alone reserves the extra space.
        c.fill = GridBagConstraints.NONE;
        c.gridx = 3;
        c.weightx = 1;
        this.add(new JLabel(), c);

        // Components are added after the panel may already be showing, so revalidate is needed to
        // run the layout again.
        this.repaint();
        this.revalidate();
    }
}
