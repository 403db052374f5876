/*
 * Shows a modal, resizable list of the given Vector's items with a single button below it. The
 * first selection stores the chosen item and index and hides the dialog. The button clears both to
 * null and -1 and hides it. Escape disposes it and leaves the stored values as they were. Callers
 * read getValue() and getSelectedIndex() after setVisible(true) returns.
 */
package pritenix.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListChoice extends JDialog implements ListSelectionListener, ActionListener {

  //==== methods ====
  public ListChoice(JFrame ParentFrame, Vector Data, String szTitle, String szButtonText) {
    super(ParentFrame, szTitle, true);

    // The button text is checked before Init, so a null text fails before any components are
    // built. A null Data fails inside Init.
    if (szButtonText == null)
      throw new NullPointerException("button text null");
    
    Init(Data);    

    CancelButton.setText(szButtonText);
  }

  public ListChoice(JDialog ParentDlg, Vector Data, String szTitle, String szButtonText) {
    super(ParentDlg, szTitle, true);

    if (szButtonText == null)
      throw new NullPointerException("button text null");
    
    Init(Data);

    CancelButton.setText(szButtonText);    
  }

  // also repositions the cancel button for the new size
  public void setBounds(int nX, int nY, int nWidth, int nHeight) {
    // Init calls this before CancelButton exists, which is why there is a null check. Later calls
    // center the button as if it were 120 pixels wide and place it 100 pixels above the bottom
    // edge.
    super.setBounds(nX, nY, nWidth, nHeight);

    if (CancelButton != null)
      CancelButton.setLocation((getSize().width - 120) / 2, getSize().height - 100);
  }

  public void setListSize(int nWidth, int nHeight) {
  }

  public String getValue() {
    return szChoosen;
  }

  public int getSelectedIndex() {
    return nChoosenIndex;
  }

  public void actionPerformed(ActionEvent Evt) {
    // The button is a cancel: it clears any earlier choice so callers get null and -1.
    szChoosen = null;
    nChoosenIndex = -1;
    setVisible(false);
  }

  public void valueChanged(ListSelectionEvent Evt) {
    // This runs on the first selection change, so a single click picks the item and closes the
    // dialog.
    szChoosen = (String)ChooseList.getSelectedValue();               
    nChoosenIndex = ChooseList.getSelectedIndex();
    setVisible(false);
  }

  // private methods

  // seperated method used by all constructors
  private void Init(Vector Data) {
    // Throws NullPointerException for a null list, before any component is created.
    if (Data == null)
      throw new NullPointerException("data array null");
      
    // size
    this.setBounds(200,200,500,300);
    this.setResizable(true);
    
    // ESC connect to close method
    ActionListener listener = new ActionListener () {

      public void actionPerformed(ActionEvent AEvent) {
	// Escape disposes instead of going through actionPerformed, so szChoosen and nChoosenIndex
	// keep their last values, which are null and -1 if nothing was chosen.
	ListChoice.this.dispose();
      }
    };
		
    // attach action to action map
    getRootPane().registerKeyboardAction(listener, "Esc", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    getContentPane().setLayout(MasterLayout);    
    
    // list element
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.fill = GridBagConstraints.BOTH;

    GbConstraints.insets = new Insets(10,10,10,10);
    
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;

    ChooseList = new JList(Data);
    ChooseList.getSelectionModel().addListSelectionListener(this);
    JScrollPane ScrolableList = new JScrollPane(ChooseList);
    MasterLayout.setConstraints(ScrolableList, GbConstraints);
    getContentPane().add(ScrolableList);

    // cancel button
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.insets = new Insets(0,10,10,10);    
    GbConstraints.weighty = 0.0;
    GbConstraints.ipadx = 20;
    GbConstraints.ipady = 5;        

    CancelButton = new JButton();    
    CancelButton.setActionCommand("CANCEL");
    CancelButton.addActionListener(this);
    MasterLayout.setConstraints(CancelButton, GbConstraints);
    getContentPane().add(CancelButton);       
  }  

  //==== attributes ====
  private String szChoosen = null;
  private int nChoosenIndex = -1;
  private JList ChooseList;
  private JButton CancelButton;
} // class ListChoice
