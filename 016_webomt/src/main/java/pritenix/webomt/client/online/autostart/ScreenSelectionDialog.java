/*
 * Shows an online screen picker: the screens are fetched from the server with GetOnlineScreens,
 * listed by name in a combo box, and followed by a "-----" entry that means no screen. ScreenList
 * and the combo items share one order, which lets a combo index below ScreenList.size() point
 * straight at its OnlineScreen. Init loads the list, fills the combo box, applies the localized
 * title and label text, then packs the dialog. The selection is read and set by screen ID, and
 * EditScreenList removes screens by ID while keeping the chosen screen when it survives.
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
import pritenix.webomt.online.OnlineScreen;

public class ScreenSelectionDialog extends BasicDialog
{
	  /**
	   * Item for "no screen"; InitComboBoxItems puts it after all screens, at index
	   * ScreenList.size().
	   */
	  private String szEmpty = "-----";
	  
	  private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";

	  //member variables
	  private Vector ScreenList;
	  private JLabel LabelScreens;
	  private JComboBox ComboBoxScreens;



	  public ScreenSelectionDialog(JFrame ParentFrame)
	  {
	    super(ParentFrame);

	    Init();
	  }

	  public ScreenSelectionDialog(JDialog ParentDialog)
	  {
	      super(ParentDialog);

	      Init();
	  }

	  /**
	   * The loop index is also the combo index, so the first screen with this ID is selected; if
	   * none matches, for example with -1, the "-----" item is selected.
	   */
	  public void SetScreenSelectionID(int nScreenID)
	  {
	    boolean bIDFound = false;
	    OnlineScreen CurrentListElement = null;

	    for (int nListIndex=0; nListIndex < ScreenList.size(); nListIndex++)
	    {
	      CurrentListElement = (OnlineScreen) ScreenList.get(nListIndex);
	      if (CurrentListElement.getId() == nScreenID)
	      {
	        ComboBoxScreens.setSelectedIndex(nListIndex);
	        bIDFound = true;
	        break;
	      }
	    }

	    if (bIDFound == false)
	    {
	      ComboBoxScreens.setSelectedItem(szEmpty);
	    }
	  }

	  public int GetSelectedScreenID()
	  {
	    int nID = -1;

	    // The empty item or no selection yields -1.
	    int nSelectedIndex = ComboBoxScreens.getSelectedIndex();
	    // Example with 2 screens: indices 0 and 1 return their screen IDs, while index 2 ("-----")
	    // or -1 (empty combo) returns -1.
	    if (nSelectedIndex >= 0 && nSelectedIndex < ScreenList.size())
	    {
	        OnlineScreen SelListElement = (OnlineScreen) ScreenList.get(nSelectedIndex);
	        nID = SelListElement.getId();
	    }

	    return nID;
	  }
	  
	  /**
	   * The old selection is saved first, because rebuilding the items resets the selection to
	   * "-----".
	   */
	  public void EditScreenList(List RemoveIDList)
	  {
		  int nScreenID = GetSelectedScreenID();
		  
		  OnlineScreen ListElement = null;
		  Iterator It = ScreenList.iterator();
		  
		  while(It.hasNext())
		  {
			  ListElement = (OnlineScreen) It.next();
			  int nElementID = ListElement.getId();
			  // The ID is wrapped in an Integer so contains() can match it by equals; RemoveIDList
			  // must therefore hold Integer objects.
			  if (RemoveIDList.contains(new Integer(nElementID)))
			  {
				  // Iterator.remove keeps the loop valid; removing from ScreenList directly here
				  // would throw ConcurrentModificationException.
				  It.remove();
			  }
		  }
		  	  
		  InitComboBoxItems();
		  // A removed screen's ID is not found any more, so the selection falls back to "-----".
		  SetScreenSelectionID(nScreenID);
	  }
	  
	  /**
	   * InitComboBoxItems and InitLanguage use LabelScreens and ComboBoxScreens, which are only
	   * created here, so this must run before Init.
	   */
	  protected void AddComponentsToMainPanel(JPanel MainPanel)
	  {
	      GridBagLayout MainLayout = new GridBagLayout();
	      GridBagConstraints GbConstraints = new GridBagConstraints();

	      MainPanel.setLayout(MainLayout);


	      //Add online screen label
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

	      LabelScreens = new JLabel();
	      LabelScreens.setHorizontalAlignment(SwingConstants.RIGHT);

	      MainLayout.addLayoutComponent(LabelScreens, GbConstraints);
	      MainPanel.add(LabelScreens);



	      //Add combo box
	      GbConstraints.gridx = 0;
	      GbConstraints.gridy = 1;
	      GbConstraints.gridwidth = 1;
	      GbConstraints.gridheight = 1;
	      GbConstraints.weightx = 0;
	      GbConstraints.weighty = 0;
	      // Together with the label's bottom inset of 6 this makes a 12-pixel gap, the same as the
	      // outer margins.
	      GbConstraints.insets.top = 6;
	      GbConstraints.insets.left = 12;
	      GbConstraints.insets.bottom = 12;
	      GbConstraints.insets.right = 12;
	      GbConstraints.fill = GridBagConstraints.BOTH;
	      GbConstraints.anchor = GridBagConstraints.WEST;

	      ComboBoxScreens = new JComboBox();

	      MainLayout.addLayoutComponent(ComboBoxScreens, GbConstraints);
	      MainPanel.add(ComboBoxScreens);
	  }

	  private void Init()
	  {
	      SetHeaderVisible(false);
	      setResizable(false);

	      // Needed before InitScreenList adds to it and before any ID lookup.
	      ScreenList = new Vector();
	      
	      InitScreenList();

	      //Init language
	      InitLanguage(Locale.getDefault());
	      
	      // Packing comes after the items and texts are set, so the fixed dialog size fits them.
	      pack();
	      
	      JButton HelpButton = GetHelpButtonInstance();
	  	  HelpSupport.AddHelp(this, HelpButton, "online_auto_edit_oscreen");
	  }
	  
	  private void InitLanguage(Locale LangLocale)
	  {
	  	setLocale(LangLocale);
	  	
	  	// Left null when the bundle cannot be found; each GetText call then has only its default
	  	// text to offer.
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

	    setTitle(LanguageLoader.GetText(TextBundle, "title.screenselectiondialog", "Screen selection"));
	    LabelScreens.setText(LanguageLoader.GetText(TextBundle, "label.screens", "Online Screen:"));	  	
	  }

	  private void InitScreenList()
	  {
		  SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			
		  try
		  {
			  OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
			  
			  OnlineScreen[] aScreenObj = Com.GetOnlineScreens();
				
			  // A null array keeps the current ScreenList, and the combo box is still built with
			  // the "-----" item.
			  if (aScreenObj != null)
			  {
				  ScreenList.removeAllElements();

				  for (int nDevIndex = 0; nDevIndex < aScreenObj.length; nDevIndex++)
				  {
			  		ScreenList.add(aScreenObj[nDevIndex]);
				  }
			  }
			  
			  InitComboBoxItems();
		  }
		  catch (Exception Exc)
		  {
			  // After a server error InitComboBoxItems is skipped, so the combo box has no items
			  // and GetSelectedScreenID returns -1.
			  SrvComExceptionHandler.HandleSrvComException(this, Exc);
		  }
	  }
	  
	  private void InitComboBoxItems()
	  {
		  ComboBoxScreens.removeAllItems();
		  
		  OnlineScreen ListElement;
		  Iterator It = ScreenList.iterator();
		  
		  while(It.hasNext())
		  {
			  ListElement = (OnlineScreen) It.next();
			  ComboBoxScreens.addItem(ListElement.getScreenName());
		  }
		  ComboBoxScreens.addItem(szEmpty);
		  
		  // A fresh item set therefore starts with no screen selected.
		  ComboBoxScreens.setSelectedItem(szEmpty);
	  }
}
