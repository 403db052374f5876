package pritenix.webomt.client.online.plotter;

import java.awt.Panel;
import java.awt.Window;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pritenix.online.plotter.PlotDiagramPanel;
import pritenix.online.plotter.PlotterHelpSupport;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.online.OnlineViewController;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;

/**
 * History-Online graph view controller.The controller is running in the callback thread of the isl data provider system.
 *
 */
public class PlotterViewController extends OnlineViewController implements PlotterHelpSupport
{
  
  private String szNoChannels;
  
  private String szNoChannels2;
  
  
  /**
   * Constructor.The first parameter defines the parent window (frame or dialog) for the dialog messages. If there's no parent window use null.
   *
   * @param ParentWindow  parent window for messages. May be null
   * @param OnlinePlotter online plotter settings object
   * @param RootIsl       root isl structure
   */
  public PlotterViewController(Window ParentWindow, PlotDiagram OnlinePlotter, IslOMTNode RootIsl)
  {
    // The base constructor runs first. The plotter check can only follow it.
    super(ParentWindow, RootIsl);
    
    // data objects
    if (OnlinePlotter == null)
    {
      throw new IllegalArgumentException(getClass().getName() + " Invalid online plotter parameter");
    }
    // InitPlotter needs OnlinePlotter and the texts from InitLanguage, so this order must stay.
    this.OnlinePlotter = OnlinePlotter;
    
    // initialize GUI menu and texts
    InitLanguage(Locale.getDefault());
    InitPlotter();
  }
  
  
  /**
   * Sets the language and locale for the GUI texts of the menu and online view.
   *
   * @param NewLocale new locale. May be null.
   */
  public void LocaleHasChanged(Locale NewLocale)
  {
    super.LocaleHasChanged(NewLocale);
    // A null locale skips this controller's texts but is still passed to the view panel.
    if (NewLocale != null)
    {
      InitLanguage(NewLocale);
    }
    if (ViewPanel != null)
    {
      ViewPanel.LocaleHasChanged(NewLocale);
      // Redraws the view with the new texts.
      ViewPanel.UpdateData();
    }
  }
  
  
  /**
   * Observable interface for online data updates.
   * This method will be called from the data provider callback.
   * The handler will not be thread synchronized.
   *
   * @param ObservableObj instance of the data provider
   * @param Data          the isl omt root object, a plot diagram or a plot channel to save
   */
  public void update(Observable ObservableObj, Object Data)
  {
    // The base class handles the update first. Then the data type chooses between refreshing the
    // view and saving.
    super.update(ObservableObj, Data);
    
    // A view refresh happens only once a current node exists.
    if (Data instanceof IslOMTNode && CurrentIslOMTNode != null)
    {
      try
      {
        ViewPanel.UpdateData();
      }
      catch (Exception Exc)
      {
        if (Logger != null && Logger.isErrorEnabled())
        {
          Logger.error(getClass().getName(), Exc);
        }
      }
    }
    else if (Data instanceof PlotDiagram)
    {
      try
      {
        // Each save gets a fresh server communication object from the factory.
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
        Com.SavePlotDiagram((PlotDiagram)Data, false);
      }
      catch (Exception Exc)
      {
        if (Logger != null && Logger.isErrorEnabled())
        {
          Logger.error(getClass().getName(), Exc);
        }
      }
    }
    else if (Data instanceof PlotChannel)
    {
      try
      {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
        Com.SavePlotChannel((PlotChannel)Data);
      }
      catch (Exception Exc)
      {
        if (Logger != null && Logger.isErrorEnabled())
        {
          Logger.error(getClass().getName(), Exc);
        }
      }
    }
  } 
  
  
  /**
   * Stops the data provider if the controller instance will be deleted.
   * The controller instance cannot be used after stopping the data provider.
   * This method will be called from the controller activator.
   */
  public void StopDataProvider()
  {
    // The plot data for the current node is released before the base class stops the data
    // provider.
    PlotterFactory.GarbagePlotData(CurrentIslOMTNode);
    super.StopDataProvider();
  } 
  
  
  /**
   * Adds help support to the properties dialogs help button.
   *
   * @param HelpButton dialogs help button
   */
  public void AddHelpToPropertiesDialogHelpButton(JButton HelpButton)
  {
    if (HelpButton != null)
    {
      // Uses the same help topic as the properties dialog's settings button.
      HelpSupport.AddHelp(new JFrame(), HelpButton, "online_plotter_sett");
    }
  }
  
  
  /**
   * Gets access to the plotters gui component
   *
   * @return plotters gui component
   */
  public Panel GetOnlineView()
  {
    // Null when InitPlotter could not create a view.
    return ViewPanel;
  } 
  
  
  /**
   * Sets the language and locale for all GUI texts of this controller.
   *
   * @param LangLocale new language locale
   */
  private void InitLanguage(Locale LangLocale)
  {
    ResourceBundle TextBundle = null;
    try
    {
      TextBundle = ResourceBundle.getBundle("language/webomt/online/OnlineStandardBundle", LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if (Logger != null && Logger.isWarnEnabled())
      {
        Logger.warn("Missing language file: ", Exc);
      }
    }
    
    // plotter texts
    szNoChannels = LanguageLoader.GetText(TextBundle, "message.info.no_channels", "There are no meas tasks for the History-Online Graph visualization.");
    szNoChannels2 = LanguageLoader.GetText(TextBundle, "message.info.no_channels2", "Please check the online standard device licenses.");
  }
  
  
  /**
   * Creates the plotter object.
   * If there are no channels which have no related online source a message dialog will be shown.<br>
   * The data provider must be activated if there is no root isl structure.<br>
   * The plotter object must be initialized before finalizing the constructor method.
   */
  private void InitPlotter()
  {
    // determine if this is the first run
    boolean bStartDataProvider = false;
    // Stays true unless a view panel is created.
    boolean bNoChannels = true;
    PlotterFactory Fac = null;
    
    // No root node yet means first run: a node is built from the plotter and later handed to the
    // data provider.
    if (CurrentIslOMTNode == null)
    {
      bStartDataProvider = true;
      CurrentIslOMTNode = IslFactory.GetIslOMTNode(OnlinePlotter);
    }
    
    // create plotter gui view
    if (CurrentIslOMTNode != null)
    {
      Fac = new PlotterFactory();
      ViewPanel = Fac.GetPlotDiagram(OnlinePlotter, CurrentIslOMTNode, this);
      if (ViewPanel != null)
      {
        ViewPanel.AddHelpSupport(this);
        bNoChannels = false;
        ViewPanel.setFocus();
        
        if (bStartDataProvider)
        {
          // Only a node built here is handed to the data provider; a node already present is not.
          DataProvider.UpdateIslOMTNode(CurrentIslOMTNode);
        }
        
      }
    }
    
    // info dialog, no channels
    if (bNoChannels)
    {
      String szMessage = szNoChannels;
      // Fac is null when no node could be built. The licence hint is added only when the factory
      // reports it.
      if (Fac != null && Fac.IsMinOneWithoutLic())
      {
        szMessage = szMessage + "\n" + szNoChannels2;
      }
      // Shown from within the constructor. A null ParentWindow lets JOptionPane use its default
      // frame.
      JOptionPane.showMessageDialog(ParentWindow, szMessage, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
    }
  }
  
  
  /** current plotter settings */
  private PlotDiagram OnlinePlotter;
  
  /** plotter gui components */
  private PlotDiagramPanel ViewPanel;
  
}
