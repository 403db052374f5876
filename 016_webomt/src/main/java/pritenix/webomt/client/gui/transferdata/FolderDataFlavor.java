/*
 * Describes a Category array as drag-and-drop data by passing Category.class, the label "Category"
 * and the array to AbstractDataFlavor.
 */
package pritenix.webomt.client.gui.transferdata;

import pritenix.components.dndandedit.AbstractDataFlavor;
import pritenix.tools.tree.Category;

public class FolderDataFlavor extends AbstractDataFlavor
{

    public FolderDataFlavor(Category[] aFolder)
    {
        super(Category.class, "Category", aFolder);
    }

}
