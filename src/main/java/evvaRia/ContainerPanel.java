package evvaRia;

import alriTor.ContainerPanelListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import quaviTix.QuaviTix;

import plate.MicroPlate;

/**
 * A scrollable panel showing one small panel per container of the simulation.
 */
public class ContainerPanel extends JPanel
{

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -978663623586639223L;

    /** The scroller pane. */
    JScrollPane scrollerPane;

    /** The containers of the simulation. */
    ArrayList<MicroPlate> containers;

    /** The one container panels. */
    ArrayList<OneContainerPanel> singleContainerPanels = new ArrayList<OneContainerPanel>();

    /** The pipeting simulator. */
    QuaviTix quaviTix;

    /**
     * Instantiates a new container panel.
     *
     * @param currentSimulationContainers
     *        the containers of the current simulation
     * @param quaviTix
     *        the pipeting simulator
     */
    public ContainerPanel(final ArrayList<MicroPlate> currentSimulationContainers, QuaviTix quaviTix)
    {
        // The list is kept by reference, not copied, so later changes to it show up on the next
        // updateToCurrentContainers call.
        this.quaviTix = quaviTix;
        containers = currentSimulationContainers;
        initializePanelLayout();
    }

    /**
     * Initialize panel layout.
     */
    private void initializePanelLayout()
    {
        // The scroll pane must exist before updateToCurrentContainers runs, since that method
        // repaints scrollerPane and would throw a NullPointerException otherwise.
        initializeVisuals();
        initializeContainerScrollPane();
        updateToCurrentContainers();
    }

    /**
     * Initialize visuals.
     */
    private void initializeVisuals()
    {
        // BoxLayout places the child panels left to right in add order and replaces the bounds
        // each child sets for itself.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.setPreferredSize(new Dimension(0, 96));
        this.setBounds(0, 0, 0, 96);
        this.setOpaque(true);
        this.setDoubleBuffered(true);
        this.setBackground(Color.WHITE);
    }

    /**
     * Initialize container scroll pane.
     */
    private void initializeContainerScrollPane()
    {
        // This panel becomes the scroll pane's view, so scrollerPane is the component to place in
        // a parent, not this panel.
        scrollerPane = new JScrollPane(this);
        scrollerPane.setDoubleBuffered(true);
        scrollerPane.setPreferredSize(new Dimension(680, 80));
        scrollerPane.setMinimumSize(new Dimension(680, 80));
        scrollerPane.setBounds(5, 5, 680, 80);
        scrollerPane.setOpaque(true);
        scrollerPane.setBackground(Color.WHITE);
        scrollerPane.setWheelScrollingEnabled(true);
        scrollerPane.repaint();
        scrollerPane.revalidate();
    }

    /**
     * Rebuilds the container panels from the current list of containers.
     */
    public void updateToCurrentContainers()
    {
        // Detaches the old panels before the list is cleared; otherwise they would stay on screen
        // next to the new ones.
        for (OneContainerPanel panel : singleContainerPanels)
            remove(panel);

        singleContainerPanels.clear();

        // indexOf returns the first match, so a plate that is in the list twice gives both panels
        // the index of its first position.
        for (MicroPlate container : containers)
            singleContainerPanels.add(new OneContainerPanel(container, containers.indexOf(container)));

        for (OneContainerPanel container : singleContainerPanels)
        {
            add(container);
            // Each panel gets its own listener instance.
            ContainerPanelListener listener = new ContainerPanelListener(quaviTix);
            container.addMouseListener(listener);
            container.setPlateName(containers.get(singleContainerPanels.indexOf(container)).getPlateName());
        }

        // About 200 px per container, e.g. 4 containers give 800 px, wider than the 680 px
        // viewport, so a horizontal scrollbar appears. With no containers the width is 0.
        this.setPreferredSize(new Dimension(singleContainerPanels.size() * 200, 57));
        this.repaint();
        this.revalidate();
        scrollerPane.repaint();
        scrollerPane.revalidate();
    }

    /**
     * The container at "indexToActivate", will have mouse listener fired to activate it.
     *
     * @param indexToActivate
     *        the {@code int} of the index of the container to activate
     */
    public void activateContainer(int indexToActivate)
    {
        // A synthetic press at (0,0) with click count 1 runs the panel's mousePressed handlers as
        // if the user had clicked it. An index outside the list throws IndexOutOfBoundsException.
        MouseEvent e = new MouseEvent(singleContainerPanels.get(indexToActivate), MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0,
                1, false);

        singleContainerPanels.get(indexToActivate).dispatchEvent(e);
    }

    /**
     * Updates labels matching micro plate data.
     */
    public void updateVisuals()
    {
        // Assumes containers still has the same order and at least as many entries as at the last
        // rebuild. Call updateToCurrentContainers after adding or removing plates.
        for (OneContainerPanel container : singleContainerPanels)
        {
            container.setPlateName(containers.get(singleContainerPanels.indexOf(container)).getPlateName());
        }
    }

}
