package velreNor;

import guiComponents.LegendLabel;
import guiComponents.LegendPanel;
import guiComponents.WellsPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import plate.MicroPlate;

import programParameters.SubgroupMode;

/**
 * This class defines a MouseListener that is added to the LegendLabels that contain the name of the subgroups.
 * Hovering a LegendLabel highlights the wells of its subgroup; clicking it makes its subgroup the active one and switches to legend mode.
 *
 */
public class VelreNor implements MouseListener, Serializable{


	private static final long serialVersionUID = -6746106054819701544L;
	private MicroPlate microPlate;
	private LegendPanel legendPanel;
	/**
	 * This field is static, so every listener instance reads and writes the same active subgroup.
	 */
	private static String activeSubgroup;
	private WellsPanel wellsPanel;

	public VelreNor(MicroPlate microPlate, WellsPanel wellsPanel){
		this.microPlate = microPlate;
		this.wellsPanel = wellsPanel;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		// setLegendPanel must be called before a left click, because the new active subgroup is
		// passed to the legend panel.
		if (event.getButton() == MouseEvent.BUTTON1){
			// Change the border around the label to mark that it has been clicked
			LegendLabel clickedLabel = (LegendLabel) event.getSource();
			clickedLabel.setActiveBorder();

			// Change the value of activeSubgroup
			activeSubgroup = findSubgroupByEvent(event);
			legendPanel.setActiveSubgroup(activeSubgroup);

			// Tell the microPlate that subgroups are now selected via the legend
			microPlate.notifySubgroupSelectionModeChange(SubgroupMode.legend);

			// Repaint wellsPanel
			wellsPanel.repaint();
			wellsPanel.revalidate();
		}
	}

	@Override
	// The following mouse gesture marks all wells that belong to the subgroup that the label under the mouse represents.
	public void mouseEntered(MouseEvent event) {
		String subgroup = findSubgroupByEvent(event);
		// The legend borders set here stay until mouseExited clears them.
		microPlate.setLegendBorderToWellsInSubgroup(subgroup);
		// Repaint wellsPanel
		wellsPanel.repaint();

		wellsPanel.revalidate();
	}

	@Override
	// The following mouse gesture removes the legend borders around the wells.
	public void mouseExited(MouseEvent event) {
		microPlate.clearLegendBorders();
		wellsPanel.repaint();

		wellsPanel.revalidate();
	}

	@Override
	// The following action has the same effect as mouseClicked().
	public void mousePressed(MouseEvent event) {
		// A full left click fires this method before mouseClicked, so the selection already takes
		// effect on press.
		if(event.getButton() == MouseEvent.BUTTON1){
			// Switch the subgroup selection mode to legend
			microPlate.notifySubgroupSelectionModeChange(SubgroupMode.legend);
			// Change the border around the label to mark that it has been clicked
			LegendLabel clickedLabel = (LegendLabel) event.getSource();
			clickedLabel.setActiveBorder();

			// Change the value of activeSubgroup
			activeSubgroup = findSubgroupByEvent(event);
			legendPanel.setActiveSubgroup(activeSubgroup);

			// Tell the microPlate that subgroups are now selected via the legend
			microPlate.notifySubgroupSelectionModeChange(SubgroupMode.legend);

			// Repaint wellsPanel
			wellsPanel.repaint();
			wellsPanel.revalidate();
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		// Repaint wellsPanel
		wellsPanel.repaint();
		wellsPanel.revalidate();
	}

	// This method finds the Subgroup of this event
	private String findSubgroupByEvent(MouseEvent event){
		LegendLabel label = (LegendLabel) event.getSource();
		return label.getSubgroup();
	}

	public void setLegendPanel(LegendPanel legendPanel) {
		this.legendPanel = legendPanel;
	}

}
