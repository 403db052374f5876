/*
 * Wraps a TemplateEditor in a modal, resizable dialog built on BasicDialog.
 * AddComponentsToMainPanel creates the editor and fills the main panel with it, and the editor's
 * SaveSettings is routed to the dialog's confirm button. Window closing only goes ahead when the
 * editor reports it is ready to close.
 */
package pritenix.webomt.client.gui.editor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.webomt.client.gui.dialogs.BasicDialog;

public class TemplateEditorDialog extends BasicDialog {
  public TemplateEditorDialog (JDialog ParentDialog) {
    super(ParentDialog);
    this.Init();
  } /* endmethod */

  public TemplateEditorDialog (JFrame ParentFrame) {
    super(ParentFrame);
    this.Init();
  } /* endmethod */

  /**
   * Returns the editor created in AddComponentsToMainPanel, or null if that method has not run
   * yet.
   */
  public TemplateEditor GetEditor () {
    return this.Editor;
  } /* endmethod */
  
  protected void processWindowEvent (WindowEvent Evt) {
    /* Only closing events are passed on, and only if the editor allows closing. */
    if (Evt.getID() == WindowEvent.WINDOW_CLOSING) {
      // When the editor declines, the closing event is not passed on, so the dialog stays open.
      if (this.Editor.IsReadyForClose(1))
        super.processWindowEvent(Evt);
    } /* endif */
  } /* endmethod */

  /**
   * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(JPanel)
   */

  protected void AddComponentsToMainPanel(JPanel MainPanel) {
  	GridBagLayout MainLayout = new GridBagLayout();
  	GridBagConstraints GbConstraints = new GridBagConstraints();

    MainPanel.setLayout(MainLayout);
    GbConstraints.fill       = GridBagConstraints.BOTH;
    GbConstraints.weightx    = 0;
    GbConstraints.weighty    = 0;
    GbConstraints.gridx      = 0;
    GbConstraints.gridy      = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    // These later assignments override the zero weights set above, so the editor takes all extra
    // space when the dialog is resized.
    GbConstraints.weightx    = 1;
    GbConstraints.weighty    = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right  = 0;
    // Saving from inside the editor clicks the confirm button, so it follows the same path as a
    // user's confirmation.
    this.Editor = new TemplateEditor() {
        /**
         * Closes the dialog and saves the current settings if requested.
         */

        public void SaveSettings () {
          TemplateEditorDialog.this.GetConfirmButtonInstance().doClick();
        } /* endmethod */
      };  /* end anonymous class */
    MainLayout.setConstraints (this.Editor, GbConstraints);
    MainPanel.add (this.Editor);
  } /* endmethod */

  // ___ Private Methoden

  private void Init () {
    this.GetHelpButtonInstance().setVisible(false);
  	this.setResizable(true);
  	this.setModal(true);
  	// Sizes the dialog to the preferred size of its current contents.
  	this.pack();
  } /* endmethod */

  // ___ Member Variablen

  private TemplateEditor Editor; // visual editor
} /* endclass TemplateEditorDialog */
