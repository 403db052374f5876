/*
 * Specialises the selection dialog for CSV output, built from a ResultUploadListenerCSV whose
 * shell parents the dialog and which also supplies units and the delimiter. The button bar gets a
 * save button wired to a CSV conversion listener and a close button. The result group lists one
 * read-only path per add-on name of a category, each ending in "?.csv".
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.ButtonConversionCSVListener;
import com.pritenix.VXP.Control.ResultUploadListenerCSV;
import com.pritenix.VXP.Control.SelectClose;
import com.pritenix.VXP.CurrentUnits;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SelectionDialogCSV extends SelectionDialog {

  /**
   * Source of the shell, units and delimiter; the rest of the dialog reaches them only through
   * this field.
   */
  private ResultUploadListenerCSV resultUploadListener;

  public SelectionDialogCSV(ResultUploadListenerCSV resultUploadListenerCSV,
      String szFilename, String destinationFolder, String vxpTempfileName) {
    super(null, resultUploadListenerCSV.getShell(), szFilename, destinationFolder, vxpTempfileName);
    resultUploadListener = resultUploadListenerCSV;
  }


  // overridden method for making the buttons of the button bar
  protected void createButtonsForButtonBar(Composite parent) {
    // create buttons
    convertButton = createButton(parent, 9998, szSave, true);
    if (resultUploadListener != null)
      convertButton.addSelectionListener(new ButtonConversionCSVListener(resultUploadListener, this));

    Button closeButton;
    // Close button
    closeButton = createButton(parent, 9999, szClose, true);
    closeButton.addSelectionListener(new SelectClose(this));
  }

  protected boolean isCategoryIsAvailable(int categoryNr) {
    // Every category counts as available, so no category is filtered out for CSV output.
    return true;
  }

  // overridden method for adding lines into the group for the resulting files
  protected void addToResultingGroup(String fileNameOhneExt, int kategoryNr) {

    StringBuilder szDir = null;
    String szExtension = "?.csv";
    // One disabled text line per add-on name: for destinationFolder "out", base name "run1" and
    // add-on "A", the line reads out/run1/A?.csv where the separator is "/".
    for (int i = 0; i < ODSCategory.addOnName(kategoryNr).length; i++) {
      // here we need to make an entry into the resulting group for each file ext.
      folderText = new Text(resultGroup, SWT.READ_ONLY);
      folderText.setEnabled(false);
      szDir = new StringBuilder();
      szDir.append(destinationFolder);
      szDir.append(java.io.File.separator);
      szDir.append(fileNameOhneExt);
      szDir.append(java.io.File.separator);
      String szDir2 = szDir.toString();
      szDir2 += ODSCategory.addOnName(kategoryNr)[i];
      szDir2 += szExtension;

      folderText.setText(szDir2);
      GridData dataT = new GridData();

      dataT.horizontalAlignment = GridData.BEGINNING;
      dataT.verticalAlignment = GridData.BEGINNING;
      dataT.grabExcessHorizontalSpace = true;
      folderText.setLayoutData(dataT);
    }

  }

  public CurrentUnits getCurrentUnits() {
    if (resultUploadListener != null) {
      return resultUploadListener.getCurrentUnits();
    }
    return null;
  }
  public char getDelimiter() {
    return resultUploadListener.getDelimiter();
  }
}
