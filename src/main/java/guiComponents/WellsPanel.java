/*
 * Shows one microplate's well panel inside a scroll pane, with zoom-in and zoom-out buttons to its
 * left, all placed by GridBagLayout. The well panel belongs to the plate and is moved into this
 * panel's scroll pane when it is built. Each zoom button reads the first well's label size and
 * passes a new size to the well panel, so the plate needs at least one well. setToQuaviTixMode
 * adds a plate-name field and a close button that asks QuaviTix to remove this panel.
 * setToTreatmentMode and changeVisualsToIndex resize the existing components for other views.
 */
package guiComponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import quaviTix.QuaviTix;

import plate.MicroPlate;

import lorraLix.SerializedActionListener;

/**
 * This panel shows a microplate in a scroll pane together with buttons for zooming in and out.
 *
 */
public class WellsPanel extends JPanel {
	/**
	 * Only the simulator-mode constructor and setToQuaviTixMode put the close button and
	 * the name field into the layout.
	 */
	private static final long serialVersionUID = 1061713012263670625L;
	/**
	 * The plate supplies both the wells and the MicroPlatePanel shown here, and it is where the
	 * treatment and concentration indices are stored.
	 */
	private MicroPlate microPlate;
    private JScrollPane scrollerPane;
    private MicroPlatePanel microPlatePanel;
    private JButton zoomIn;
    private JButton zoomOut;
    /**
     * The close button's listener reads this through the panel when clicked, so setting it again
     * changes which QuaviTix receives the removal.
     */
    QuaviTix quaviTix;
    private JButton closeButton = new JButton("X");
    /**
     * Points back to this panel only after setToQuaviTixMode; the close listener uses it to name
     * the panel to remove.
     */
    private WellsPanel wellsPanel;
    private JTextField containerName = new JTextField("");
    JLabel bottomSpacer = new JLabel();

    public WellsPanel(MicroPlate microPlate, ColorMap colorMap) {
        this.microPlate = microPlate;
        initializeLayout();
    }

    /**
     * Builds the same layout as the two-argument constructor, then adds the name field and close
     * button through setToQuaviTixMode.
     */
    public WellsPanel(MicroPlate microPlate, ColorMap colorMap, QuaviTix quaviTix) {
        this.microPlate = microPlate;
        this.quaviTix = quaviTix;
        initializeLayout();
        setToQuaviTixMode(quaviTix);
    }

    /**
     * addAll must run last because it places the scroll pane and buttons that the earlier steps
     * create; the name field is prepared here but only placed by setToQuaviTixMode.
     */
    private void initializeLayout() {
        initializeVisuals();
        initializeScrollerPane();
        initializeZoomInButton();
        initializeZoomOutButton();
        initializeContainerName();
        addAll();
    }

    private void initializeContainerName() {
        containerName.setDoubleBuffered(true);
        containerName.setBounds(360, 0, 200, 17);
        containerName.setOpaque(true);
        containerName.setText(microPlate.getPlateName());
    }


    private void initializeVisuals() {
        // The WellsPanel uses GridBagLayout
        setLayout(new GridBagLayout());

        setBounds(300, 20, 785, 480);
        setPreferredSize(new Dimension(785, 480));
        setOpaque(true);
        setDoubleBuffered(true);
        setBackground(Color.WHITE);
    }

    /**
     * Reapplies sizes, tooltips and the layout manager to the existing components without creating
     * new ones or adding listeners, so repeated calls do not double the zoom actions.
     */
    public void setToTreatmentMode(){
        initializeVisuals();
        reInitializeScrollerPane();
        reInitializeZoomInButton();
        reInitializeZoomOutButton();
    }

    public void reInitializeZoomInButton(){
        zoomIn.setToolTipText("Click to zoom in the microplate");
        zoomIn.setOpaque(true);
        zoomIn.setPreferredSize(new Dimension(60, 30));
        zoomIn.setMaximumSize(new Dimension(60, 30));
        zoomIn.setBounds(0, 0, 60, 30);
        zoomIn.setDoubleBuffered(true);
    }

    public void reInitializeZoomOutButton(){
        zoomOut.setToolTipText("Click to zoom out the microplate");
        zoomOut.setOpaque(true);
        zoomOut.setPreferredSize(new Dimension(60, 30));
        zoomOut.setMaximumSize(new Dimension(60, 30));
        zoomOut.setBounds(0, 35, 60, 30);
        zoomOut.setDoubleBuffered(true);
    }

    private void reInitializeScrollerPane(){
        scrollerPane.setDoubleBuffered(true);
        // The zoom-out action also compares large plates against this preferred size, so changing
        // it here or in initializeScrollerPane moves that limit.
        scrollerPane.setPreferredSize(new Dimension(1440, 960));
        scrollerPane.setMinimumSize(new Dimension(180, 120));
        scrollerPane.setOpaque(true);
        scrollerPane.setBackground(Color.WHITE);
        scrollerPane.setWheelScrollingEnabled(true);

        // Repaint the scrollerPane
        scrollerPane.repaint();
        scrollerPane.revalidate();
    }

    /**
     * Gives the plate's wells back to this panel, which another panel of the same plate may have
     * taken, at the largest well size.
     */
    public void reInitializeMicroPlatePanel(){
        microPlatePanel.addWells(microPlate.getWellsOnPlate());
        // Needs at least one well, since the first well's maximum size is applied to all of them.
        microPlatePanel.changeWellLabelSize(microPlatePanel.wellsOnPlate.get(0).getMaxWellLabelSize());
    }

    private void initializeScrollerPane() {
        // The plate's panel must be fetched first because the scroll pane is built around it; a
        // Swing component has only one parent, so wrapping it here takes it from any earlier
        // scroll pane.
        initializeMicroPlatePanel();
        scrollerPane = new JScrollPane(microPlatePanel);
        scrollerPane.setDoubleBuffered(true);
        scrollerPane.setPreferredSize(new Dimension(1440, 960));
        // When this panel is smaller than the 1440 by 960 preferred size, as at 785 by 480,
        // GridBagLayout falls back to minimum sizes, so this 180 by 120 minimum plus the spare
        // space shared out by the weights decides the visible area.
        scrollerPane.setMinimumSize(new Dimension(180, 120));
        scrollerPane.setOpaque(true);
        scrollerPane.setBackground(Color.WHITE);
        scrollerPane.setWheelScrollingEnabled(true);

        // Repaint the scrollerPane
        scrollerPane.repaint();
        scrollerPane.revalidate();
    }

    private void initializeMicroPlatePanel() {
        microPlatePanel = microPlate.getMicroPlatePanel();

        // Repaint the microPlatePanel
        microPlatePanel.repaint();
        microPlatePanel.revalidate();
    }

    private void initializeZoomInButton(){
        zoomIn = new JButton("+");
        zoomIn.setToolTipText("Click to zoom in the microplate");
        // VK_ADD is the numeric keypad plus key, used together with the look and feel's mnemonic
        // modifier.
        zoomIn.setMnemonic(KeyEvent.VK_ADD);
        zoomIn.setOpaque(true);
        zoomIn.setMaximumSize(new Dimension(60, 30));
        zoomIn.setPreferredSize(new Dimension(60, 30));
        zoomIn.setBounds(0, 0, 60, 30);
        zoomIn.setDoubleBuffered(true);

        // Add a SerializedActionListener to the zoomIn button
        zoomIn.addActionListener(new SerializedActionListener() {
			private static final long serialVersionUID = 1L;
			@Override
            public void actionPerformed(ActionEvent event) {
                // The first well's size stands for every well, so the plate needs at least one
                // well. For example, 20 becomes (int)(22 + 2) = 24, and 55 gives (int)62.5 = 62,
                // which is over 60 and is capped at 60.
                int previousSize = microPlatePanel.wellsOnPlate.get(0).getWellLabelSize();
                int newSize = 0;
                if((int)((previousSize * 1.1) + 2) > 60){
                    newSize = 60;
                }
                else {
                    newSize = (int) ((previousSize * 1.1) + 2);
                }
                microPlatePanel.changeWellLabelSize(newSize);
            }
        });
    }

    private void initializeZoomOutButton(){
        zoomOut = new JButton("-");
        zoomOut.setToolTipText("Click to zoom out the microplate");
        zoomOut.setMnemonic(KeyEvent.VK_SUBTRACT);
        zoomOut.setOpaque(true);
        zoomOut.setPreferredSize(new Dimension(60, 30));
        zoomOut.setMaximumSize(new Dimension(60, 30));
        zoomOut.setBounds(0, 35, 60, 30);
        zoomOut.setDoubleBuffered(true);

        // Add a SerializedActionListener to the zoomOut button
        zoomOut.addActionListener(new SerializedActionListener() {
			private static final long serialVersionUID = 1L;
            @Override
            public void actionPerformed(ActionEvent event) {
                // The first well's size stands for every well. Normally 40 becomes (int)(36.4 - 2)
                // = 34, and the wells never shrink below 1, from where zooming in brings them back.
                int previousSize = microPlatePanel.wellsOnPlate.get(0).getWellLabelSize();
                int newSize = 0;
                // On plates with more than 16 rows or 24 columns, once the shrunk grid would fall
                // below the scroller's preferred area, the size becomes the largest that fits that
                // area. With 32 rows, 48 columns and 1440 by 960, size 40 gives 40 * 0.91 * 32 =
                // 1164.8, not below 960, and 1747.2, not below 1440, so it becomes 34 and then 28;
                // at 28, 815.36 is below 960, so the size becomes min(960 / 32, 1440 / 48) = 30.
                if((previousSize * 0.91 * microPlatePanel.numberOfRows < scrollerPane.getPreferredSize().height && microPlatePanel.numberOfRows > 16) ||
                        (previousSize * 0.91* microPlatePanel.numberOfColumns < scrollerPane.getPreferredSize().width && microPlatePanel.numberOfColumns > 24)){
                    newSize = Math.min(scrollerPane.getPreferredSize().height / microPlatePanel.numberOfRows, scrollerPane.getPreferredSize().width / microPlatePanel.numberOfColumns);
                }
                else{
                    newSize = Math.max((int) ((previousSize * 0.91) - 2), 1);
                }
                microPlatePanel.changeWellLabelSize(newSize);
            }
        });
    }

    private void addAll() {
        // One constraints object is reused, so every field that is not reset keeps the value set
        // for the component before it.
        GridBagConstraints c = new GridBagConstraints();

        // ScrollerPane
        c.fill = GridBagConstraints.BOTH;
        // Column 1 from row 2 down over three rows, holding the only non-zero weights of the
        // placed components, so the scroll pane takes all spare space.
        c.gridx = 1;
        c.gridy = 2;
        c.weightx = 1;
        c.gridheight = 3;
        c.weighty = 1;
        c.insets = new Insets(0, 5, 0, 0);
        this.add(scrollerPane, c);

        // ZoomIn Button
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(0, 0, 0, 0);
        this.add(zoomIn, c);

        // ZoomOut Button
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 0;
        // The 30 pixel top inset leaves a gap between the two zoom buttons.
        c.insets = new Insets(30, 0, 0, 0);
        this.add(zoomOut, c);

        // bottomSpacer
        c.gridy = 3;
        c.fill = GridBagConstraints.VERTICAL;
        c.weighty = 1;
    }

    // Getters and setters
    public MicroPlate getMicroPlate(){
        return microPlate;
    }

    public void setIndexOfActiveTreatment(int indexOfActiveTreatment){
        // Only forwards the index to the plate and does not repaint this panel.
        microPlate.setIndexOfActiveTreatment(indexOfActiveTreatment);
    }

    public void setIndexOfActiveConcentration(int indexOfActiveConcentration){
        microPlate.setIndexOfActiveConcentration(indexOfActiveConcentration);
    }

    // In the QuaviTix we want this wellsPanel to be closeable. 
    public void setToQuaviTixMode(QuaviTix quaviTix){
        // Each call adds another close listener and places the button and name field again, so
        // calling it twice makes one click ask for removal twice.
        this.quaviTix = quaviTix;

        closeButton.setDoubleBuffered(true);
        closeButton.setPreferredSize(new Dimension(15, 15));
        closeButton.setMinimumSize(new Dimension(15, 15));
        closeButton.setBounds(408, 0, 15, 15);
        closeButton.setOpaque(true);
        closeButton.setMargin(new Insets(0,0,0,0));
        closeButton.setBackground(new Color(255, 150, 150));
        closeButton.setBorder(null);

        // Add the closeButton
        wellsPanel = this;
        // The listener reads quaviTix through the panel at click time, so the removal goes to
        // whichever QuaviTix was set last.
        closeButton.addActionListener(new SerializedActionListener() {
			private static final long serialVersionUID = 1L;
            @Override
            public void actionPerformed(ActionEvent event) {
                wellsPanel.quaviTix.removeWellsPanel(wellsPanel);
            }
        });

        Font font = new Font("", Font.PLAIN, 10);
        containerName.setText(microPlate.getPlateName());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        // Row 0 lies above the scroll pane, which starts at row 2: the close button sits in column
        // 2, right of the plate, and the name field in column 1, directly above it.
        c.gridx = 2;
        c.gridy = 0;
        closeButton.setFont(font);
        add(closeButton, c);

        containerName.setDoubleBuffered(true);
        containerName.setBounds(360, 0, 200, 17);
        containerName.setOpaque(true);
        c.gridx = 1;
        add(containerName, c);
    }

    // A method that changes the visual appearance according to the current index
    public void changeVisualsToIndex(int index, int noOfPanels){

        int column = 0;
        int row = 0;
        // downSize divides the largest well size: 1 for one panel, 2 for two, and 2.5 for any
        // other count.
        double downSize = 2.5;
        int additionalSize1 = 25;
        int additionalSize2 = 40;
        int additionalSize3 = 20;
        switch (noOfPanels){
            case 1:
                additionalSize1 = -30;
                additionalSize2 = 0;
                additionalSize3 = 0;
                downSize = 1;
                break;
            case 2:
                downSize = 2;
                break;
        }
        
        // This switch determines the column and the row
        switch (index){
            case 0:
                column = 0;
                row = 0;
                break;
            case 1:
                column = 1;
                row = 0;
                break;
            case 2:
                column = 0;
                row = 1;
                break;
            case 3:
                column = 1;
                row = 1;
                break;
        }


        // Change the location and size of zoomOut and zoomIn
        switch (noOfPanels){
            // With a single panel the buttons keep their 60 by 30 size; with more panels they
            // shrink to 30 by 20 and lose their margins.
            case 1:
                zoomOut.setBounds(2, 50, 60, 30);
                zoomIn.setBounds(2, 15, 60, 30);
                break;
            default:
                zoomOut.setBounds(30, 40, 30, 20);
                zoomOut.setMargin(new Insets(0,0,0,0));
                zoomIn.setBounds(30, 15, 30, 20);
                zoomIn.setMargin(new Insets(0,0,0,0));
                break;
        }

        // Shrink the well labels according to the number of panels shown
        int previousSize = microPlatePanel.wellsOnPlate.get(0).getMaxWellLabelSize();
        microPlatePanel.changeWellLabelSize((int) (previousSize / downSize), 0);

        // Repaint WellsPanel
        scrollerPane.repaint();
        scrollerPane.revalidate();
        repaint();
        revalidate();
    }

    /**
     * Hands out the field itself, not a copy of its text.
     */
    public JTextField getContainerName() {
        return containerName;
    }

}
