package pritenix.webomt.client.online.statuslist;

import java.awt.Window;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.online.OnlineViewController;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.online.StatusList;

/**
  *	Controller for the status list.
  */
public class StatusListViewController extends OnlineViewController
{
    //------------------------------------------------------------------
    //	Interface
    //------------------------------------------------------------------

    /**
      *	Constructor
	  *
	  *	@param ParentWindow Window to place dialogs.
	  *	@param List	the StatusList object to be displayd
      */
    public StatusListViewController(Window ParentWindow, StatusList List, IslOMTNode RootIsl)
    {
        // Called first because CurrentIslOMTNode, IslFactory, DataProvider and Logger are
        // inherited fields. InitList reads them.
        super(ParentWindow, RootIsl);

        // Rejected here because InitList passes StatList on to the factory and to the panel.
        if (List == null)
        {
            throw new NullPointerException("status list missing");
        }
        StatList = List;

        // Must run before InitList. InitList may show szNoSelect in a dialog, and that text is
        // only set here.
        InitLanguage(Locale.getDefault());

        InitList();
    }

    //==================================================================
    //	Interface LocaleListener
    //==================================================================

    /**
      *	Set a new locale.
      *
      *	@param NewLocale New locale to be set.
      */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // The superclass is always notified, even for a null locale.
        super.LocaleHasChanged(NewLocale);
        // A null locale keeps the current texts, but the panel below is still told about it.
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }

        // ViewPanel stays null when InitList found no node.
        if (ViewPanel != null)
        {
            ViewPanel.LocaleHasChanged(NewLocale);
            ViewPanel.repaint();
        }
    }

   /**
      *  this method is called if there has been a change in
      *  the observed objects.
      *
      *  @param ObservableObj		object to observe
      *  @param Data                    new value
      */
    public void update(Observable ObservableObj, Object Data)
    {
        super.update(ObservableObj, Data);

        // Only node notifications refresh the panel, and only once a node is held. StatusList
        // notifications leave the display unchanged.
        if (Data instanceof IslOMTNode && (CurrentIslOMTNode != null))
        {
            // update displayed data
            ViewPanel.UpdateList();
        }
		else if (Data instanceof StatusList)
		{
		}
    }


    //==================================================================
    //	Interface OnlineView
    //==================================================================

    /**
      *	Return the online view component.
	  *
	  *	@return OnlineView
      */
    public JPanel GetOnlineView()
    {
        // May be null if no node was found for the status list.
        return ViewPanel;
    }


    //------------------------------------------------------------------
    //	Implementation
    //------------------------------------------------------------------

    /**
      *	Init language specific GUI elements.
      */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        try
        {
            // If the bundle is missing, TextBundle stays null and GetText receives the English
            // default text instead.
            TextBundle = ResourceBundle.getBundle("language/webomt/online/OnlineStandardBundle", LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // Logger is inherited and may be null, so it is checked before logging.
            if ((Logger != null) && Logger.isWarnEnabled())
            {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        szNoSelect = LanguageLoader.GetText(TextBundle, "message.info.no_status_list_config", "No tree node selected for status list!");
        
    }

    /**
      *	Initialize the list view.
      */
    private void InitList()
    {
        // The data provider is only started for a node this controller obtains itself from the
        // factory. A node already held from the superclass is not handed to it again.
        boolean bStartDataProvider = false;
        boolean bNoChannels = true;

        if (CurrentIslOMTNode == null)
        {
            bStartDataProvider = true;
            CurrentIslOMTNode = IslFactory.GetIslOMTNode(StatList);
        }

        if (CurrentIslOMTNode != null)
        {
            //create new list view
            ViewPanel = new StatusListPanel(StatList, CurrentIslOMTNode);
            // bNoChannels is cleared only once a panel exists for a node.
            if (ViewPanel != null)
            {
                bNoChannels = false;
                if (bStartDataProvider)
                {
                    // Start data provider
                    DataProvider.UpdateIslOMTNode(CurrentIslOMTNode);
                }
            }
        }
        // Reached when the factory returned no node. The modal dialog blocks the constructor until
        // it is dismissed.
        if (bNoChannels)
        {
            // The dialog title comes from StandardTexts entry 102, and the body is the localized
            // szNoSelect.
            String szMessage = StandardTexts.GetText(StandardTexts.INFO);

            JOptionPane.showMessageDialog(ParentWindow, szNoSelect, szMessage, JOptionPane.INFORMATION_MESSAGE);
        }
    }


    //------------------------------------------------------------------
    //	Private Data
    //------------------------------------------------------------------

    /**	list to be displayed								*/
    private StatusList		StatList;
    /**	panel displaying the status list								*/
    private StatusListPanel	ViewPanel;
    /**	translated message								*/
    private String			szNoSelect;

}
