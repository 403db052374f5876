/*
 * Acts as a Transferable that advertises a list of registered DataFlavor objects and hands out the
 * data object each one holds. AddFlavor appends to a shared Vector. getTransferDataFlavors copies
 * that Vector into an array, isDataFlavorSupported tests membership, and getTransferData finds the
 * registered instance and asks it for its object.
 */
package pritenix.components.dndandedit;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

/**
 * the registry of recognized data flavors
 */
public class FlavorRegistry implements Transferable {

	// Transferable interface:
	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] aData = new DataFlavor[DataFlavorList.size()];
		return (DataFlavor[]) DataFlavorList.toArray(aData);
	}

	public boolean isDataFlavorSupported(DataFlavor Flavor) {
		boolean bSupported = (Flavor != null) && (DataFlavorList.indexOf(Flavor) >= 0);
		return bSupported;
	}

	public Object getTransferData(DataFlavor Flavor)
			throws UnsupportedFlavorException {
		Object DataTransferObj = null;
		if (Flavor == null)
			throw new NullPointerException(
					"FlavorRegistry.getTransferData(): flavor null.");

		try {
			// indexOf matches by equals, so an equal flavor passed by the caller finds the
			// registered instance. A miss gives -1, which makes get throw, and that becomes
			// UnsupportedFlavorException.
			int nIndex = DataFlavorList.indexOf(Flavor);
			// The cast requires every added flavor to be an AbstractDataFlavor.
			AbstractDataFlavor FlavorInList = (AbstractDataFlavor) DataFlavorList
					.get(nIndex);
			DataTransferObj = FlavorInList.GetFlavorObject();
		} catch (IndexOutOfBoundsException Exc) {
			throw new UnsupportedFlavorException(Flavor);
		}

		return DataTransferObj;
	}

	public void AddFlavor(DataFlavor Flavor) {
		if (Flavor == null)
			throw new NullPointerException(
					"FlavorRegistry.AddFlavor(): Flavor is null.");
		// Duplicates are kept, and lookups reach only the first one.
		DataFlavorList.add(Flavor);
	}

	private Vector DataFlavorList = new Vector();
}
