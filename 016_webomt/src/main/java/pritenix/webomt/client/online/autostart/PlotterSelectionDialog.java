/*
 * Shows a plotter diagram picker: a combo box listing the diagrams fetched from the server through
 * OnlineSrvCom, followed by a "-----" entry meaning no diagram. PlotterList and the combo box are
 * kept in the same order, so a combo index below PlotterList.size() is also the list index of the
 * matching PlotDiagram. Init fills the list, builds the items, sets the localized texts and then
 * packs. Callers set and read the selection by diagram ID, and can drop diagrams by ID while the
 * current choice is kept.
 */
package pritenix.webomt.client.online.autostart;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.plotter.PlotDiagram;

public class PlotterSelectionDialog extends BasicDialog
{
	/**
	 * Entry for "no diagram"; it is always added after every diagram, so its combo index equals
	 * PlotterList.size().
	 */
	private String szEmpty = "-----";
  
  private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";

  //member variables
  private Vector PlotterList;
  private JLabel LabelPlotters;
  private JComboBox ComboBoxPlotters;



  public PlotterSelectionDialog(JFrame ParentFrame)
  {
    super(ParentFrame);

    Init();
  }

  public PlotterSelectionDialog(JDialog ParentDialog)
  {
      super(ParentDialog);

      Init();
  }

  /**
   * Index i in PlotterList is item i in the combo box, so the first matching ID picks that item;
   * an ID that is not in the list, such as -1, selects the "-----" entry.
   */
  public void SetPlotterSelectionID(int nPlotterID)
  {
    boolean bIDFound = false;
    PlotDiagram CurrentListElement = null;

    for (int nListIndex=0; nListIndex < PlotterList.size(); nListIndex++)
    {
      CurrentListElement = (PlotDiagram) PlotterList.get(nListIndex);
      if (CurrentListElement.getId() == nPlotterID)
      {
        ComboBoxPlotters.setSelectedIndex(nListIndex);
        bIDFound = true;
        break;
      }
    }

    if (bIDFound == false)
    {
      ComboBoxPlotters.setSelectedItem(szEmpty);
    }
  }

  public int GetSelectedPlotterID()
  {
    int nID = -1;

    // The empty item or no selection yields -1.
    int nSelectedIndex = ComboBoxPlotters.getSelectedIndex();
    // With 3 diagrams, items 0 to 2 are diagrams and item 3 is "-----"; index 3 and index -1
    // (empty combo) both fail this check and return -1.
    if (nSelectedIndex >= 0 && nSelectedIndex < PlotterList.size())
    {
        PlotDiagram SelListElement = (PlotDiagram) PlotterList.get(nSelectedIndex);
        nID = SelListElement.getId();
    }

    return nID;
  }
  
  /**
   * Reads the selected ID before the list changes so it can be selected again once the items are
   * rebuilt.
   */
  public void EditPlotterList(List RemoveIDList)
  {
	  int nPlotterID = GetSelectedPlotterID();
	  
	  PlotDiagram ListElement = null;
	  Iterator It = PlotterList.iterator();
	  
	  while(It.hasNext())
	  {
		  ListElement = (PlotDiagram) It.next();
		  int nElementID = ListElement.getId();
		  // contains() compares with equals, so RemoveIDList must hold Integer values; a Long with
		  // the same number does not match.
		  if (RemoveIDList.contains(new Integer(nElementID)))
		  {
			  // Removing through the iterator avoids the ConcurrentModificationException that
			  // PlotterList.remove would cause during the loop.
			  It.remove();
		  }
	  }
	  	  
	  InitComboBoxItems();
	  // If the selected diagram was removed, its ID is no longer found and "-----" becomes the
	  // selection.
	  SetPlotterSelectionID(nPlotterID);
  }
  /**
   * Creates ComboBoxPlotters and LabelPlotters; InitComboBoxItems and InitLanguage use both, so
   * this must run before Init.
   */
  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();

      MainPanel.setLayout(MainLayout);


      //Add Plotters label
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;

      LabelPlotters = new JLabel();
      LabelPlotters.setHorizontalAlignment(SwingConstants.RIGHT);

      MainLayout.addLayoutComponent(LabelPlotters, GbConstraints);
      MainPanel.add(LabelPlotters);



      //Add combo box
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      // The label's bottom inset of 6 plus this top inset of 6 gives a 12-pixel gap, matching the
      // 12-pixel outer margins.
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.WEST;

      ComboBoxPlotters = new JComboBox();

      MainLayout.addLayoutComponent(ComboBoxPlotters, GbConstraints);
      MainPanel.add(ComboBoxPlotters);
  }

  private void Init()
  {
      SetHeaderVisible(false);
      setResizable(false);

      // The list must exist before InitPlotterList fills it and before any ID lookup.
      PlotterList = new Vector();
      
      InitPlotterList();


      //Init language
      InitLanguage(Locale.getDefault());      
      
      // Packs after the items and texts are set, so the size fits them; the dialog cannot be
      // resized afterwards.
      pack();
      
      JButton HelpButton = GetHelpButtonInstance();
  	  HelpSupport.AddHelp(this, HelpButton, "online_auto_edit_hograph");
  }
  
  private void InitLanguage(Locale LangLocale)
  {
  	setLocale(LangLocale);
  	
  	// Stays null if the bundle is missing; GetText is then called with null and the default text
  	// given beside each key.
  	ResourceBundle TextBundle = null;
  	
  	try
  	{
  		TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
  	}
  	catch(MissingResourceException Exc)
  	{
  		if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
  			Main.MainLogger.warn("Missing language file: ", Exc);
  	}
  	
    setTitle(LanguageLoader.GetText(TextBundle, "title.plotterselectiondialog", "History-Online Graph selection"));
    LabelPlotters.setText(LanguageLoader.GetText(TextBundle, "label.plotters", "History-Online Graph:"));  	
  }

  
  private void InitPlotterList()
  {
	  SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		
	  try
	  {
		  OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
		  
		  PlotDiagram[] aPlotterObj = Com.GetPlotDiagrams(1, false);
			
		  // A null result leaves PlotterList unchanged, so the combo box still gets the "-----"
		  // entry.
		  if (aPlotterObj != null)
		  {
			  PlotterList.removeAllElements();

			  for (int nDevIndex = 0; nDevIndex < aPlotterObj.length; nDevIndex++)
			  {
		  		PlotterList.add(aPlotterObj[nDevIndex]);
			  }
		  }
		  
		  InitComboBoxItems();
	  }
	  catch (Exception Exc)
	  {
		  // On a failure the items are not rebuilt, so the combo box stays empty and
		  // GetSelectedPlotterID returns -1.
		  SrvComExceptionHandler.HandleSrvComException(this, Exc);
	  }
  }
  
  private void InitComboBoxItems()
  {
	  ComboBoxPlotters.removeAllItems();
	  
	  PlotDiagram ListElement;
	  Iterator It = PlotterList.iterator();
	  
	  while(It.hasNext())
	  {
		  ListElement = (PlotDiagram) It.next();
		  ComboBoxPlotters.addItem(ListElement.getDiagramName());
	  }
	  // Added after the diagrams and selected, so a new list starts with no diagram chosen.
	  ComboBoxPlotters.addItem(szEmpty);
	  
	  ComboBoxPlotters.setSelectedItem(szEmpty);
  }
  
}
