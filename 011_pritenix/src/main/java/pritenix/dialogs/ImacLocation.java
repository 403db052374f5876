/*
 * Keeps a list of machine entries as three parallel Vectors (domain, local directory, version
 * code) that share one index. nActiveMAC marks the current entry. edit() rebuilds the combo box,
 * snapshots all three lists and the index, and shows the modal dialog. When it closes without OK,
 * the snapshot is put back. ADD and REMOVE change the lists while the dialog is open. Selecting in
 * Combo_URL moves the active index and refreshes the read-only fields. LoadFromFile and SaveToFile
 * store each entry as three text lines, with the active entry first. The file-based loader falls
 * back to a single default entry when reading fails.
 */
package pritenix.dialogs;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import pritenix.tools.language.LanguageManager;

public class ImacLocation extends JDialog implements ActionListener, ItemListener {

  //==== methods ====

  // Constructor
  public ImacLocation(Frame Parent, LanguageManager lm) {
    // Modal, so edit() is blocked at setVisible(true) until OK or CANCEL hides the dialog.
    super(Parent, lm.getText("EditLocation_Header"), true);

    // Init Objects
    URL = new Vector(0,1);
    LocalDir = new Vector(0,1);
    Versions = new Vector(0,1);
    nActiveMAC = 0;
    
    // reseting Layout
    getContentPane().setLayout(null);
    getContentPane().setBackground(new Color(204,204,204));
    // The layout is null, so every component below is placed with fixed pixel bounds, and resizing
    // is turned off so those bounds stay valid.
    setBounds(250,225,515,275);
    setResizable(false);

    // creating all componens
    // TCP/IP Domain of an InterMAC

    JLabel label_URL = new JLabel(lm.getText("EditLocation_Domain"));
    label_URL.setBounds(10,10, 80, 25);
    label_URL.setForeground(Color.black);    
    getContentPane().add(label_URL);

    Combo_URL = new JComboBox();
    Combo_URL.setBounds(200,10, 190, 25);
    Combo_URL.setBackground(Color.white);
    Combo_URL.setFont(label_URL.getFont());
    Combo_URL.addItemListener(this);
    getContentPane().add(Combo_URL);

    Field_Version = new JTextField("InterMAC 1");
    Field_Version.setBounds(400,10, 100, 25);
    Field_Version.setFont(label_URL.getFont());
    Field_Version.setEditable(false);
    Field_Version.setBackground(Color.white);
    Field_Version.setHorizontalAlignment(JTextField.CENTER);
    getContentPane().add(Field_Version);

    JLabel label_Loc = new JLabel(lm.getText("EditLocation_Location"));
    label_Loc.setBounds(10,50, 80, 25);
    label_Loc.setForeground(Color.black);    
    getContentPane().add(label_Loc);

    field_Loc = new JTextField("");
    field_Loc.setBounds(200,50, 190, 25);
    field_Loc.setFont(label_Loc.getFont());
    field_Loc.setEditable(false);
    field_Loc.setBackground(Color.white);
    getContentPane().add(field_Loc);

    JSeparator Separator = new JSeparator();    
    Separator.setBounds(10,90,490,2);
    getContentPane().add(Separator);

    JLabel label_URL_new = new JLabel(lm.getText("EditLocation_New_Domain"));
    label_URL_new.setBounds(10,105, 190, 25);
    label_URL_new.setForeground(Color.black);    
    getContentPane().add(label_URL_new);

    field_URL_new = new JTextField("");
    field_URL_new.setBounds(200,105, 190, 25);
    field_URL_new.setFont(label_URL_new.getFont());
    getContentPane().add(field_URL_new);

    Combo_Version_new = new JComboBox();
    Combo_Version_new.setBounds(400,105, 100, 25);
    Combo_Version_new.setBackground(Color.white);
    Combo_Version_new.setFont(label_URL.getFont());
    // Index 0 is a blank choice. Version codes 1 to 3 are the combo indices, so leaving the blank
    // selected makes addInterMAC reject the entry.
    Combo_Version_new.addItem("     ");  // empty spaces !!!
    Combo_Version_new.addItem("InterMAC 1");
    Combo_Version_new.addItem("InterMAC 2");
    Combo_Version_new.addItem("MiniMAC");
    getContentPane().add(Combo_Version_new);

    JLabel label_Loc_new = new JLabel(lm.getText("EditLocation_New_Location"));
    label_Loc_new.setBounds(10,145, 190, 25);
    label_Loc_new.setForeground(Color.black);    
    getContentPane().add(label_Loc_new);

    field_Loc_new = new JTextField("");
    field_Loc_new.setBounds(200,145, 190, 25);
    field_Loc_new.setFont(label_URL.getFont());
    getContentPane().add(field_Loc_new);

    Separator = new JSeparator();    
    Separator.setBounds(10,185,490,2);
    getContentPane().add(Separator);

    JButton B_OK = new JButton(lm.getText("EditParam_B_OK"));
    B_OK.setBounds(385,205,115,25);
    B_OK.setMargin(new Insets(0,0,0,0));
    B_OK.setBackground(new Color(204,204,204));        
    B_OK.setActionCommand("OK");    
    B_OK.addActionListener(this);
    getContentPane().add(B_OK);

    JButton B_CANCEL = new JButton(lm.getText("EditParam_B_CANCEL"));
    B_CANCEL.setBounds(260,205,115,25);
    B_CANCEL.setMargin(new Insets(0,0,0,0));
    B_CANCEL.setBackground(new Color(204,204,204));        
    B_CANCEL.setActionCommand("CANCEL");    
    B_CANCEL.addActionListener(this);
    getContentPane().add(B_CANCEL);

    JButton ADD_OK = new JButton("ADD");
    ADD_OK.setBounds(10,205,115,25);
    ADD_OK.setMargin(new Insets(0,0,0,0));
    ADD_OK.setBackground(new Color(204,204,204));        
    ADD_OK.setActionCommand("ADD");    
    ADD_OK.addActionListener(this);
    getContentPane().add(ADD_OK);

    JButton B_REMOVE = new JButton("REMOVE");
    B_REMOVE.setBounds(135,205,115,25);
    B_REMOVE.setMargin(new Insets(0,0,0,0));
    B_REMOVE.setBackground(new Color(204,204,204));        
    B_REMOVE.setActionCommand("REMOVE");
    B_REMOVE.addActionListener(this);
    getContentPane().add(B_REMOVE);
  }
    

  // shows the dialog and returns OK_PRESSED or CANCEL_PRESSED
  public int edit() {
    // The combo box is rebuilt from the Vectors first, because setURL or LoadFromFile may have
    // replaced the data since the last showing.
    recreate();
    // clone() copies only the Vector, not its elements. That is enough here because the elements
    // are Strings and Integers, which cannot change.
    TempURL = (Vector)URL.clone();
    TempLoc = (Vector)LocalDir.clone();
    TempVersion = (Vector)Versions.clone();
    nTempActiveMAC = nActiveMAC;
    super.setVisible(true);
    // Any way of closing other than OK, including the title-bar close, leaves nButton at
    // CANCEL_PRESSED, so the snapshot is restored.
    if (nButton != OK_PRESSED) {
      URL = (Vector)TempURL.clone();
      LocalDir = (Vector)TempLoc.clone();
      Versions = (Vector)TempVersion.clone();
      nActiveMAC = nTempActiveMAC;
    }
    int nHelp = nButton;
    // Reset so the next edit() reports cancel unless OK is pressed again.
    nButton = CANCEL_PRESSED;
    return nHelp;
  }

  // calculates actual URL
  public String getURL() {
    String szURL = "";

    if (nActiveMAC < URL.size()) {
      szURL = (String)URL.elementAt(nActiveMAC);

      int nBracketIndex = szURL.indexOf("(");
      // Strips a duplicate suffix added by addInterMAC. For "host (2)", '(' is at index 5, so
      // substring(0,4) gives "host" without the space.
      if (nBracketIndex != -1)
	szURL = szURL.substring(0,nBracketIndex-1);
    }
    return szURL;
  }
 
  // calculates actual local dir.
  public String getLocalDir() {
    String szLocalDir = "";    

    if (nActiveMAC < LocalDir.size()) {
      szLocalDir = (String)LocalDir.elementAt(nActiveMAC);      
    }
    return szLocalDir;
  }

  /**
   * Returns "" for any negative or too-large position instead of throwing.
   */
  public String getUrlAt(int nPos) {
    String szURL = "";    
    
    if ((nPos >= 0) && (nPos < URL.size())) {
      szURL = (String)URL.elementAt(nPos);     
      
      int nBracketIndex = szURL.indexOf("(");
      if (nBracketIndex != -1)
	szURL = szURL.substring(0,nBracketIndex-1);      
    }
    return szURL;
  }
 
  // calculates local dir. at the given position
  public String getLocalDirAt(int nPos) {
    String szLocalDir = "";    
    
    if ((nPos >= 0) && (nPos < LocalDir.size())) 
      szLocalDir = (String)LocalDir.elementAt(nPos);      
    
    return szLocalDir;
  }

  public void setURL(Vector Domain) {
    // The given Vector is kept as-is, so later changes by the caller show up here. null leaves the
    // current list unchanged.
    if (Domain != null)    
      URL = Domain;    
  }  

  public void setLocalDir(Vector Dir) {        
    if (Dir != null)   
      LocalDir = Dir;    
  }

  public int getMacCount() {
    int nMac = 0;
    
    // A size mismatch between URL and LocalDir reports 0 entries.
    if (URL.size() == LocalDir.size())
      nMac = URL.size();

    return nMac;
  }

  public int getActiveMAC() {
    return nActiveMAC;
  }

  public boolean LoadFromFile(String szFilename) {
    boolean bSuccess = true;
    RandomAccessFile DataFile = null;      

    // Open file
    try {
      DataFile = new RandomAccessFile(szFilename,"r");      

      // try to loading it
      try {        
	boolean bEOF = false;
	  
	// Reads three lines per entry. The loop ends when the domain or location line is null, meaning
	// end of file.
	do {
	  String szTempUrl = DataFile.readLine();
	  String szTempLoc = DataFile.readLine();
	  String szTempVer = DataFile.readLine();
	    
	  if ((szTempUrl != null) && (szTempLoc != null)) {
	    URL.addElement(szTempUrl);
	    LocalDir.addElement(szTempLoc);		
	    // If a record has a domain and location but no third line, new Integer(null) throws.
	    // Control then falls into the catch below, which replaces everything with the default
	    // entry.
	    Versions.addElement(new Integer(szTempVer));
	  }
	  else
	    bEOF = true;
	}
	while (!bEOF);	  
      }
      // if loading fails -> using default values
      catch (Exception Exc) {
	System.err.print("ImacLocation.LoadFromFile(): error in file format --> ");
	System.err.println("using default settings.");
	System.err.println(Exc);
	
	bSuccess = false;

	// Entries read before the error are removed, so the result is exactly one default entry.
	URL.removeAllElements();
	LocalDir.removeAllElements();
	Versions.removeAllElements();
      
	URL.addElement("192.168.1.1");
	LocalDir.addElement("c:\\intermac\\default-station");
	Versions.addElement(new Integer(nVER_INTERMAC_2));
      }
      // closing regarding file
      finally	{	
	try {
	  DataFile.close();
	}
	catch (Exception Exc) {
	  bSuccess = false;
	}
      }
    }

    // if no data exists -> set default values
    catch (Exception Exc) {
      System.err.print("ImacLocation.LoadFromFile(): fatal file error --> ");
      System.err.println("using default settings.");
      System.err.println(Exc);
     
      bSuccess = false;

      URL.removeAllElements();
      LocalDir.removeAllElements();
      Versions.removeAllElements();
      
      URL.addElement("192.168.1.1");
      LocalDir.addElement("c:\\intermac\\default-station");
      Versions.addElement(new Integer(nVER_INTERMAC_2));
    }
    return bSuccess;
  }

  public boolean SaveToFile(String szFilename) {
    boolean bSuccess = true;
    RandomAccessFile DataFile = null;      

    System.out.println("ImacLocation.SaveToFile(): Saving " + szFilename + " ....");        
    
    try {
      File Temp = new File(szFilename);
      
      // The old file is deleted first because RandomAccessFile in "rw" mode does not truncate.
      // Without this, bytes from a longer earlier file would remain after the new data.
      if (Temp.exists())
	Temp.delete();
      try {    
	// open file for writing
	DataFile = new RandomAccessFile(szFilename,"rw");

	// try to save it
	try {
	  String szTemp;
	  Integer VersionTemp;

	  // first the active MAC as these valid
	  szTemp = (String)URL.elementAt(nActiveMAC);
	  DataFile.writeBytes(szTemp + "\n");
	  szTemp = (String)LocalDir.elementAt(nActiveMAC);
	  DataFile.writeBytes(szTemp + "\n");	  
	  VersionTemp = (Integer)Versions.elementAt(nActiveMAC);	  	  
	  DataFile.writeBytes(VersionTemp.intValue() + "\n");	  

	  // then all other MACs
	  for (int nIndex = 0; nIndex < getMacCount(); nIndex++) {
	    if (nIndex != nActiveMAC) {
	      szTemp = (String)URL.elementAt(nIndex);
	      DataFile.writeBytes(szTemp + "\n");
	      szTemp = (String)LocalDir.elementAt(nIndex);
	      DataFile.writeBytes(szTemp + "\n");
	      VersionTemp = (Integer)Versions.elementAt(nIndex);	  	  
	      DataFile.writeBytes(VersionTemp.intValue() + "\n");	  
	    }
	  }
	}
	// writing fails
	catch (Exception Exc) { 
	  System.out.println("ImacLocation.SaveToFile(): Writing error !");
	  System.out.println("Fehler beim Speichern!");	
	  bSuccess = false;
	}
	// close file
	finally	{	
	  try {
	    DataFile.close();
	  }
	  catch (Exception Exc) { bSuccess = false; }
	} 	
      }    
      catch (Exception Exc) { 
	System.out.println("ImacLocation.SaveToFile(): Can't open file for write");
	bSuccess = false; 
      }      
    }
    catch (Exception Exc) { 
      System.out.println("ImacLocation.SaveToFile(): Can't delete old file"); 
      bSuccess = false;
    }
    
    return bSuccess;
  }

  public void itemStateChanged(ItemEvent ItemEvt) {
    // any Item in Combo_URL
    if (ItemEvt.getSource().equals(Combo_URL))
      if (Combo_URL.getSelectedIndex() > -1) {
	// new activr MAC selected, set index and update fields
	nActiveMAC = Combo_URL.getSelectedIndex();	
	UpdateActualMac();
      }	
  }

  public void actionPerformed(ActionEvent Evt) {
    String szCommand = Evt.getActionCommand();
   
    if (szCommand.equals("ADD")) {
      String szURL = field_URL_new.getText();
      String szLocalDir = field_Loc_new.getText();
      int nMacVersion = Combo_Version_new.getSelectedIndex();

      // The input fields are cleared before addInterMAC runs, so rejected input is lost too.
      field_URL_new.setText("");
      field_Loc_new.setText("");
      Combo_Version_new.setSelectedIndex(0);      

      addInterMAC(szURL, szLocalDir, nMacVersion);
    }
    else
      if (szCommand.equals("REMOVE"))
	removeInterMAC();
      else
	if (szCommand.equals("OK")) {
	  // save changes and finish dialog	 
	  nButton = ImacLocation.OK_PRESSED;
	  setVisible(false);
	}
	else
	  if (szCommand.equals("CANCEL")) {
	    // restoring former data and finish dialog
	    URL = (Vector)TempURL.clone();
	    LocalDir = (Vector)TempLoc.clone();
	    Versions = (Vector)TempVersion.clone();
	    nActiveMAC = nTempActiveMAC;
	    nButton = ImacLocation.CANCEL_PRESSED;
	    setVisible(false);	    
	  }
  }

  private boolean addInterMAC(String szURL, String szLocalDir, int nVersion) {
    boolean bSuccess = true;

    try {
      // test if Version right
      if ((nVersion < nVER_INTERMAC_1) || (nVersion > nVER_MINIMAC))
	throw new Exception("invalid InterMAC version.");

      if (bSuccess) {
	// length > 0 ??
	if ((szURL != null) && (szLocalDir != null) ) {
	  if (!szURL.equals("") && !szLocalDir.equals("")) {
	    // URL already exists in Combo_URL ?
	    if (URL.indexOf(szURL) == -1) {
	      Combo_URL.addItem(szURL);
	      URL.addElement(szURL);
	    }
	    else {
	      // Duplicate domains get a numbered suffix. If "host" exists, the new entry becomes "host
	      // (2)"; if "host (2)" also exists, it becomes "host (3)".
	      int nIndex = 2;
	      
	      while (URL.indexOf(szURL + " (" + nIndex + ")") != -1)
		nIndex++;
	      
	      Combo_URL.addItem(szURL + " (" + nIndex + ")");
	      URL.addElement(szURL + " (" + nIndex + ")");
	    }
	    // All three Vectors grow together so the index of each entry stays the same in every list.
	    // The new entry becomes active.
	    LocalDir.addElement(szLocalDir);
	    Versions.addElement(new Integer(nVersion));
	    nActiveMAC = URL.size() - 1;
	  
	    // leads combobox to new items
	    Combo_Version_new.setSelectedIndex(0);
	    Combo_Version_new.showPopup();
	    Combo_Version_new.hidePopup();
	    // Selecting the new item fires itemStateChanged, which sets nActiveMAC to the same index
	    // and refreshes the location and version fields.
	    Combo_URL.setSelectedIndex(nActiveMAC);
	    Combo_URL.showPopup();
	    Combo_URL.hidePopup();	      
	  }
	  else
	    throw new Exception("invalid InterMAC.");
	}
	else
	  throw new Exception("InterMAC is null pointer.");
      }
    }
    // something's wrong
    catch (Exception Exc) {
      System.err.println("ImacLoaction.addInterMAC(): " + Exc);
      bSuccess = false;
    }
    return bSuccess;
  }

  private boolean removeInterMAC() {
    boolean bSuccess = true;
    
    // calculate actual index
    int nActiveMacTemp = nActiveMAC;

    // minimum 1 MAC must exist
    if (URL.size() > 1) {
      Combo_URL.removeItemAt(nActiveMAC);
      URL.removeElementAt(nActiveMacTemp);
      LocalDir.removeElementAt(nActiveMacTemp);
      Versions.removeElementAt(nActiveMacTemp);
      
      Combo_URL.setSelectedIndex(0);
      
      Combo_URL.showPopup();
      Combo_URL.hidePopup();
      
      // Set explicitly after the combo changes so the fields show entry 0 whatever the listener
      // did.
      nActiveMAC = 0;

      UpdateActualMac();
    }
    else {
      System.out.println("ImacLoaction.removeInterMAC(): minimum of 1 InterMAC reached.");
      bSuccess = false;
    }

    return bSuccess;
  }

  private void recreate() {
    Object ItemObject;
    // Adding items to the emptied combo box changes its selection, and itemStateChanged overwrites
    // nActiveMAC. The value is saved here and restored below.
    int nActive = nActiveMAC;
    
    // The items are filled in the same order as URL, so combo index and vector index match.
    Combo_URL.removeAllItems();
    
    for (int nIndex = 0; nIndex < URL.size(); nIndex++) {
      ItemObject = URL.elementAt(nIndex);
      
      if (ItemObject != null)
	Combo_URL.addItem(URL.elementAt(nIndex));      
    }
    field_Loc.setText(this.getLocalDirAt(nActiveMAC));  
    
    nActiveMAC = nActive;    
    // The selection is only restored when the index exists in the rebuilt combo box.
    if (nActiveMAC < Combo_URL.getItemCount())
      Combo_URL.setSelectedIndex(nActiveMAC);
  }

  private void UpdateActualMac() {
    // calculate right path
    try {
      // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index out of range, so both
      // fields are blanked instead.
      field_Loc.setText((String)LocalDir.elementAt(nActiveMAC));
    }
    catch (ArrayIndexOutOfBoundsException Exc) {
      field_Loc.setText("");
    }
    
    try  {
      Integer TempVer = (Integer)Versions.elementAt(nActiveMAC);

      // A version code other than 1, 2 or 3 leaves the previous text in Field_Version.
      switch (TempVer.intValue()) {
      case nVER_INTERMAC_1:
	Field_Version.setText("InterMAC 1");
	break;
      case nVER_INTERMAC_2:
	Field_Version.setText("InterMAC 2");
	break;
      case nVER_MINIMAC:
	Field_Version.setText("MiniMAC");
	break;      
      }
    }
    catch (ArrayIndexOutOfBoundsException Exc) { 
      Field_Version.setText("");
    }
  }

  //==== attributes ====

  // return values of edit()
  public static final int CANCEL_PRESSED = 1;
  public static final int OK_PRESSED = 2;
  // MAC versions, matching the indices in Combo_Version_new
  private final int nVER_INTERMAC_1 = 1;
  private final int nVER_INTERMAC_2 = 2;
  private final int nVER_MINIMAC = 3;
  /**
   * Holds which button ended the dialog. edit() reads it after the modal dialog returns.
   */
  private int nButton = ImacLocation.CANCEL_PRESSED;
 
  protected JComboBox Combo_URL;
  protected JTextField field_Loc;
  protected JTextField Field_Version;

  protected JTextField field_URL_new;
  protected JTextField field_Loc_new;
  protected JComboBox Combo_Version_new;

  // here the essence values for URL and Local-Addr and Version of INTERMAC
  // is stored
  protected Vector URL;  
  /**
   * Same index as URL and Versions; every add, remove and restore changes all three together.
   */
  protected Vector LocalDir;
  protected Vector Versions;

  // temp-vector for cancel procedure
  private Vector TempURL;
  private Vector TempLoc;
  private Vector TempVersion;

  // activeMAC in InterMAC-vector
  private int nActiveMAC;
  /**
   * The index saved by edit(); CANCEL puts it back.
   */
  private int nTempActiveMAC;

} // class ImacLocation
