package fileDrop;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Stand-in for the outside FileDrop class, written from its caller in DranoVik. It puts a drop
 * target on the component that accepts a dropped list of files and hands them to the listener.
 */
public class FileDrop {

	public FileDrop(Component component, final Listener listener) {
		new DropTarget(component, new DropTargetAdapter() {
			@Override
			public void drop(DropTargetDropEvent event) {
				if(!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					event.rejectDrop();
					return;
				}
				event.acceptDrop(DnDConstants.ACTION_COPY);
				try {
					List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					listener.filesDropped(files.toArray(new File[0]));
					event.dropComplete(true);
				} catch (Exception e) {
					event.dropComplete(false);
				}
			}
		});
	}

	/**
	 * Receives the files of each drop.
	 */
	public interface Listener {
		public void filesDropped(File[] files);
	}
}
