package alriTor;

import guiComponents.WellsPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

import quaviTix.QuaviTix;

import evvaRia.OneContainerPanel;

import plate.MicroPlate;

import programParameters.QuaviTixMode;
import programParameters.PlateMode;

import lorraLix.SerializedDocumentListener;

public class ContainerPanelListener implements MouseListener, Serializable {

	private static final long serialVersionUID = 2648252226208007860L;
	private QuaviTix quaviTix;	//Ref to quaviTix
	private OneContainerPanel currentPanel;

	//Constructor
	public ContainerPanelListener(QuaviTix quaviTix) {
		this.quaviTix = quaviTix;
	}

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
		// Only OneContainerPanel components may carry this listener, or the cast throws.
		currentPanel = (OneContainerPanel)event.getComponent();//Reference to source of click
		MicroPlate microPlate = currentPanel.getMicroPlate();
		if (quaviTix.tabs.pipetingSimualtorMode == QuaviTixMode.Pipeting) {	// if program in pipeting simulator mode
			// Each press builds a new WellsPanel for the plate, and its name field is filled
			// before the listener below is attached.
			WellsPanel wellsPanel = new WellsPanel(microPlate, microPlate.getColorMap());	//Reflect the graphical view of plate
			wellsPanel.getContainerName().setText(currentPanel.getPlateName());
			wellsPanel.getContainerName().getDocument().addDocumentListener(
					new SerializedDocumentListener(){

						private static final long serialVersionUID = 1L;

						@Override
						public void changedUpdate(DocumentEvent event) {
							// The listeners read the currentPanel field, not a local, so renames
							// always go to the most recently pressed panel.
							String name = wellsPanel.getContainerName().getText();
							currentPanel.setPlateName(name);
							quaviTix.pipettingEventListPanel.updateListboxToEvents(true);
						}

						@Override
						public void insertUpdate(DocumentEvent event) {
							String name = wellsPanel.getContainerName().getText();
							currentPanel.setPlateName(name);
							quaviTix.pipettingEventListPanel.updateListboxToEvents(true);
						}

						@Override
						public void removeUpdate(DocumentEvent event) {
							String name = wellsPanel.getContainerName().getText();
							currentPanel.setPlateName(name);
							quaviTix.pipettingEventListPanel.updateListboxToEvents(true);
						}

					});
			// A rename in the wells view also refreshes the plate name in the main event list.
			quaviTix.displayWellsPanel(wellsPanel);//Display details
		} else 	if (quaviTix.tabs.pipetingSimualtorMode == QuaviTixMode.StartingConcentrations) {
			// The plate is switched to Treating mode before the treatment panel receives it.
			microPlate.setPlateMode(PlateMode.Treating);	//If program in setting concentrations mode
			DocumentListener[] myDocumentListener = ((AbstractDocument)quaviTix.treatmentPanel.containerName.getDocument()).
					getDocumentListeners();
			// Only the renaming listeners of earlier presses are removed, so they do not stack up,
			// while the field's own caret and view listeners stay on the document.
			for (int i = 0; i < myDocumentListener.length; i++){
				if (myDocumentListener[i] instanceof SerializedDocumentListener)
					quaviTix.treatmentPanel.containerName.getDocument().removeDocumentListener(myDocumentListener[i]);
			}
			// The plate is linked first, so any listener fired by the setText below already sees
			// the new plate.
			quaviTix.treatmentPanel.setMicroPlate(microPlate);//Connected MicroPlaite is linked
			String name = currentPanel.getPlateName();
			// The name is set before the new listener is attached, so loading it does not fire
			// that listener.
			quaviTix.treatmentPanel.containerName.setText(name);
			quaviTix.treatmentPanel.containerName.getDocument().addDocumentListener(new SerializedDocumentListener(){

				private static final long serialVersionUID = 1L;

				@Override
				public void changedUpdate(DocumentEvent event) {
					String name = quaviTix.treatmentPanel.containerName.getText();
					currentPanel.setPlateName(name);	// the name of the plate is reflected in plateName
					quaviTix.pipettingEventListPanel.updateListboxToEvents(true);	//also name of plate displayed in main list
				}

				@Override
				public void insertUpdate(DocumentEvent event) {
					String name = quaviTix.treatmentPanel.containerName.getText();
					currentPanel.setPlateName(name);	//update plate name visually and
					quaviTix.pipettingEventListPanel.updateListboxToEvents(true);	//and in main list
				}

				@Override
				public void removeUpdate(DocumentEvent event) {
					String name = quaviTix.treatmentPanel.containerName.getText();
					currentPanel.setPlateName(name);	//update plate name visually and
					quaviTix.pipettingEventListPanel.updateListboxToEvents(true);	//and in main list
				}

			});
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

}
