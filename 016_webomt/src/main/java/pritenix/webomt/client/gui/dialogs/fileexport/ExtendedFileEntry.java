/*
 * Makes a FileEntry display as its name wherever toString is used.
 */
package pritenix.webomt.client.gui.dialogs.fileexport;

import pritenix.webomt.data.fileexport.FileEntry;

public class ExtendedFileEntry extends FileEntry {

    public String toString() {
        return getName();
    }
}
