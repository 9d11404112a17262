package evvaRia;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import plate.MicroPlate;

/**
 * A panel containing a miniature copy of one container '{@link plate.MicroPlate}'.
 *
 */
public class OneContainerPanel extends JPanel
{
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -6611455071080383053L;

    /** The micro plate. */
    MicroPlate microPlate;

    /** The container index. */
    int containerIndex;

    /** The label showing the micro plate name. */
    public JLabel microPlateNameLabel;

    /** The label showing the micro plate height. */
    JLabel plateHeight;

    /** The label showing the micro plate width. */
    JLabel plateWidth;

    /**
     * Instantiates a new one container panel.
     *
     * @param microPlate
     *        the micro plate
     * @param containerIndex
     *        the index of the container
     */
    public OneContainerPanel(MicroPlate microPlate, int containerIndex)
    {
        this.microPlate = microPlate;
        // The index must be set before layout, because the panel's x position is derived from it.
        this.containerIndex = containerIndex;
        initializeLayout();
    }

    /**
     * Initialize layout.
     */
    private void initializeLayout()
    {
        initializeVisuals();
        initializeMiniatureMicroPlate();
    }

    /**
     * Initialize visuals.
     */
    private void initializeVisuals()
    {
        Border standardBorder = javax.swing.BorderFactory.createEtchedBorder();

        // With no layout manager, the labels appear only at the bounds set in
        // initializeMiniatureMicroPlate.
        this.setLayout(null);
        // Panels sit 200 px apart and are 195 wide, leaving a 5 px gap, e.g. index 2 starts at x
        // 400. A parent with a layout manager replaces these bounds.
        this.setBounds((containerIndex * 200), 0, 195, 60);
        this.setOpaque(true);
        this.setDoubleBuffered(true);
        this.setBackground(Color.WHITE);
        this.setBorder(standardBorder);
    }

    /**
     * Sets the name of the micro plate and refreshes the name label.
     *
     * @param name
     *        the new plate name
     */
    public void setPlateName(String name)
    {
        // Writes the name into the shared MicroPlate, so every holder of that plate sees the
        // change, not just this label.
        microPlate.setPlateName(name);

        // microPlateNameLabel must already exist, which the constructor ensures before
        // setPlateName can be called.
        this.remove(microPlateNameLabel);
        microPlateNameLabel.setText("Name: " + microPlate.getPlateName());
        this.add(microPlateNameLabel);

        microPlateNameLabel.repaint();
        microPlateNameLabel.revalidate();

        this.repaint();
        this.revalidate();
    }

    public String getPlateName()
    {
        return microPlate.getPlateName();
    }

    /**
     * Initialize miniature micro plate.
     */
    private void initializeMiniatureMicroPlate()
    {
        // The name label spans 185 px from x 5, filling the 195 px panel width minus the margins.
        microPlateNameLabel = new JLabel("Name: " + microPlate.getPlateName());
        microPlateNameLabel.setDoubleBuffered(true);
        microPlateNameLabel.setBackground(Color.WHITE);
        microPlateNameLabel.setOpaque(true);
        microPlateNameLabel.setBounds(5, 0, 185, 20);

        plateHeight = new JLabel("Rows: " + microPlate.getNumberOfRows());
        plateHeight.setDoubleBuffered(true);
        plateHeight.setOpaque(true);
        plateHeight.setHorizontalAlignment(SwingConstants.LEFT);
        plateHeight.setBackground(Color.WHITE);
        plateHeight.setBounds(5, 15, 70, 20);

        plateWidth = new JLabel("Columns: " + microPlate.getNumberOfColumns());
        plateWidth.setDoubleBuffered(true);
        plateWidth.setOpaque(true);
        plateWidth.setHorizontalAlignment(SwingConstants.LEFT);
        plateWidth.setBackground(Color.WHITE);
        plateWidth.setBounds(5, 31, 70, 20);

        this.add(microPlateNameLabel);
        this.add(plateHeight);
        this.add(plateWidth);
    }

    public MicroPlate getMicroPlate()
    {
        return microPlate;
    }
}
