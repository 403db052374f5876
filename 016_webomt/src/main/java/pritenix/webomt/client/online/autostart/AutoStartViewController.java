package pritenix.webomt.client.online.autostart;

import com.pritenix.data.editor.EditorConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ToolTipManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.online.plotter.PlotDiagramPanel;
import pritenix.tools.general.ToolClass;
import pritenix.tools.privilege.PrivilegeControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.client.online.OnlineFrame;
import pritenix.webomt.client.online.OnlineViewController;
import pritenix.webomt.client.online.alarm.AlarmMessagePanel;
import pritenix.webomt.client.online.alarm.AlarmSignaling;
import pritenix.webomt.client.online.alarm.AlarmSignalingControler;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.online.lamp.LampViewController;
import pritenix.webomt.client.online.lamp.SignalLampPanel;
import pritenix.webomt.client.online.meter.DigitalMeterPanel;
import pritenix.webomt.client.online.meter.DigitalMeterViewController;
import pritenix.webomt.client.online.plotter.PlotterFactory;
import pritenix.webomt.client.online.plotter.PlotterViewController;
import pritenix.webomt.client.online.screen.ScreenViewController;
import pritenix.webomt.client.online.table.OnlineViewPanel;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tagview.ReportInfoProvider;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineScreen;
import pritenix.webomt.online.SignalLamp;

/**
 * Represents the view controller for the online automatically-start, which
 * creates and controls the online components.
 * <P>
 *
 * @see pritenix.webomt.online.OnlineAutoStart
 *
 */
public class AutoStartViewController extends OnlineViewController
{
  /** the parent frame of the auto start */
  private OnlineFrame ParentFrame;

  /** states if the data provider of this view is running */
  private boolean bDataProviderIsRunning;

  /** the underlying online auto start configuration */
  private OnlineAutoStart AutoStart;

  /** the hyperlink listener for the text elements */
  private HyperlinkListener HLis;

  /** the tab change listener for the online screen view */
  private TabHandler TabLis;

  /** the optional plotter data provider configuration */
  private IslOMTNode PlotterObj;

  /** the map with all online text elements */
  private HashMap TextElementMap;

  /** the map with all online image elements */
  private HashMap ImageElementMap;

  /** the map with all plotter view controllers */
  private HashMap PlotterMap;

  /** the map with all digital meter view controllers */
  private HashMap DigitalMeterMap;

  /** the map with all signal lamp view controllers */
  private HashMap SignalLampMap;

  /** the map with all screen view controllers */
  private HashMap ScreenMap;

  /** the list with all online alarm signaling controllers */
  private List AlarmSignalingList;

  /** the alarm message panel; all alarm signaling views use that panel to display the alarm message */
  private AlarmMessagePanel AlarmPanel;

  /** language specific texts */
  private String szNoAlarmSignalingConfig;
  private String szNoChannels;
  private String szInvalidScreenConfig;
  private String szNoPlotConfig;
  private String szNoDigitalMeterConfig;
  private String szNoLampConfig;
  private String szNoScreenConfig;

  /**
   * Creates a new online auto start view controller object for the specified
   * auto start model.
   * <P>
   * @param AutoStart the underlying online auto start configuration
   * @param Parent the parent frame of the previous online view
   *
   * @throws IllegalArgumentException if the specified parameter <i>AutoStart</i>
   *    is null
   */
  public AutoStartViewController(OnlineAutoStart AutoStart, OnlineFrame Parent)
  {
    // Parent is dereferenced here, before the AutoStart check, so it must not be null. A null
    // Parent ends in a NullPointerException, not the IllegalArgumentException documented above.
    super(Parent.GetWindow(), null);

    if(AutoStart == null)
      throw
          new IllegalArgumentException(getClass().getName() +
                                       " Invalid online auto start parameter");
    this.AutoStart = AutoStart;
    ParentFrame = Parent;
    TextElementMap = new HashMap();
    ImageElementMap = new HashMap();
    PlotterMap = new HashMap();
    DigitalMeterMap = new HashMap();
    SignalLampMap = new HashMap();
    ScreenMap = new HashMap();
    AlarmSignalingList = new ArrayList();

    InitLanguage(Locale.getDefault());
  }


  public void update(Observable ObservableObj, Object Data)
  {
    super.update(ObservableObj, Data);

    // Children are notified only when the data is an IslOMTNode and CreateAutoStartElements has
    // built CurrentIslOMTNode. The base class always receives the update first.
    if((Data instanceof IslOMTNode) && (CurrentIslOMTNode != null))
    {
      // set the online changes for all plotter view controllers
      Iterator It = PlotterMap.values().iterator();
      PlotterViewController Controler;
      while(It.hasNext())
      {
        Controler = (PlotterViewController) It.next();
        Controler.update(ObservableObj, Data);
      }

      // set the online changes for all screen view controllers
      It = ScreenMap.values().iterator();
      ScreenViewController ScreenControler;
      while(It.hasNext())
      {
        ScreenControler = (ScreenViewController) It.next();
        ScreenControler.update(ObservableObj, Data);
      }

      // set the online changes for all alarm signaling controllers
      It = AlarmSignalingList.iterator();
      AlarmSignalingControler AlarmControler;
      while(It.hasNext())
      {
        AlarmControler = (AlarmSignalingControler) It.next();
        AlarmControler.update(ObservableObj, Data);
      }
      
      // set the online changes for all digital meter view controllers
      It = DigitalMeterMap.values().iterator();
      DigitalMeterViewController DigitalMeterControler;
      while(It.hasNext())
      {
        DigitalMeterControler = (DigitalMeterViewController) It.next();
        DigitalMeterControler.update(ObservableObj, Data);
      }

      // set the online changes for all signal lamp view controllers
      It = SignalLampMap.values().iterator();
      LampViewController LampControler;
      while(It.hasNext())
      {
        LampControler = (LampViewController) It.next();
        LampControler.update(ObservableObj, Data);
      }
    }
  }


  public void LocaleHasChanged(Locale NewLocale)
  {
    super.LocaleHasChanged(NewLocale);

    if(AlarmPanel != null)
    {
      AlarmPanel.LocaleHasChanged(NewLocale);
      AlarmPanel.updateUI();
    }

    // The alarm panel is informed of a null locale too, but the message texts are reloaded only
    // for a non-null one. Info panels already built by GetPanel keep their old text; only later
    // GetPanel calls use the new texts.
    if(NewLocale != null)
      InitLanguage(NewLocale);
  }


  /**
   * Method sets the current IslOMT node to the data provider and starts the
   * data provider connection.
   *
   */
  public void StartDataProvider()
  {
    // CurrentIslOMTNode is null when no element produced a job node. The running flag is set in
    // either case.
    DataProvider.UpdateIslOMTNode(CurrentIslOMTNode);
    bDataProviderIsRunning = true;
  }


  /**
   * Gets the info if the data provider connection is started. To start the
   * data provider connection use the method {@link #StartDataProvider}.
   * <P>
   * @return true if the data provider is started; false otherwise
   */
  public boolean IsDataProviderRunning()
  {
    return bDataProviderIsRunning;
  }


  /**
   * Stops the data provider connection.
   * <P>
   */
  public void StopDataProvider()
  {
    // The lock is the runtime Class object, so one lock is shared by every instance of this class
    // rather than one per controller. Plot data is handed to the plotter factory before the base
    // class stops its provider, and the child controllers are stopped after that.
    synchronized (getClass())
    {
      PlotterFactory.GarbagePlotData(CurrentIslOMTNode);
      super.StopDataProvider();

      // stop the alarm sound and remove the alarm panel from the privilege listeners
      if(AlarmPanel != null)
      {
        // The sound is stopped before the panel leaves the privilege listeners. The panel itself
        // is kept, so a later GetPanel call for type 0 still returns it.
        AlarmPanel.StopAlarmSound();
        PrivilegeControl.RemovePrivilegeListener(AlarmPanel);
      }

      Iterator It = AlarmSignalingList.iterator();
      AlarmSignalingControler Controler;
      while(It.hasNext())
      {
        Controler = (AlarmSignalingControler) It.next();
        Controler.StopDataProvider();
      }

      // stop the data provider of all plotter
      It = PlotterMap.values().iterator();
      PlotterViewController PlotCtrl;
      while(It.hasNext())
      {
        PlotCtrl = (PlotterViewController) It.next();
        PlotCtrl.StopDataProvider();
      }

      // stop the data provider of all screens
      It = ScreenMap.values().iterator();
      ScreenViewController ScreenCtrl;
      while(It.hasNext())
      {
        ScreenCtrl = (ScreenViewController) It.next();
        ScreenCtrl.StopDataProvider();
      }

      // stop the data provider of all digital meters
      It = DigitalMeterMap.values().iterator();
      DigitalMeterViewController DigMeterCtrl;
      while(It.hasNext())
      {
        DigMeterCtrl = (DigitalMeterViewController) It.next();
        DigMeterCtrl.StopDataProvider();
      }

      // stop the data provider of all signal lamps
      It = SignalLampMap.values().iterator();
      LampViewController LampCtrl;
      while(It.hasNext())
      {
        LampCtrl = (LampViewController) It.next();
        LampCtrl.StopDataProvider();
      }

      // The flag is cleared inside the lock, only after all child controllers have stopped.
      bDataProviderIsRunning = false;
    }
  }


  /**
   * Creates all automatically started online elements from this {@link #AutoStart}
   * configuration.
   * <P>
   */
  public void CreateAutoStartElements()
  {
    OnlineAutoStartElement[] Elements = AutoStart.getElements();
    HashMap Plotters = new HashMap();
    HashMap Meters = new HashMap();
    HashMap Screens = new HashMap();
    HashMap Lamps = new HashMap();
    boolean bSignaling = false;

    if(Elements != null)
    {
      // Settings are saved here and restored only at the end of this block. An exception in
      // between leaves the user, database and design-mode values from InitTextTagData in place.
      // When Elements is null, neither step runs.
      InitTextTagData();

      OnlineAutoStartElement Element;
      int nElement;

      // parse all elements and save the different element types
      for(nElement=0; nElement < Elements.length; nElement++)
      {
        Element = Elements[nElement];

        // These type codes must match those in GetPanel: 0 alarm signaling, 1 screen, 2 plotter, 3
        // signal lamp, 4 digital meter, 60/62/68 text, 61/63/67/69 image. Any other type is
        // skipped without a message.
        switch (Element.getElementType())
        {
          // prepare all multiple configured elements and save one for each id in the different maps
          case EditorConstants.ELEMENT_TYPE_ALARM_SIGNALING: // alarm signaling
          {
            bSignaling = true;
            break;
          }
          case EditorConstants.ELEMENT_TYPE_PLOTTER: // plotter
          {
            // For plotters, meters, lamps and screens, the first element with a given id wins and
            // later duplicates are ignored, so only the first element's plot history time is
            // applied. Text and image elements are put directly, so a later duplicate id replaces
            // the earlier entry.
            if(!Plotters.containsKey(new Integer(Element.getElementId())))
            {
              // A diagram that fails to load is dropped silently. Its id is not recorded, so a
              // later element with the same id triggers another server request.
              PlotDiagram Diagram = GetPlotDiagram(Element.getElementId());

              if(Diagram != null)
              {
                // existing plot diagram only
                if(Element.getPlotHistoryTime() > 0)
                  Diagram.setHistoryTime(Element.getPlotHistoryTime());
                Plotters.put(new Integer(Element.getElementId()), Diagram);
              }
            }

            break;
          }
          case EditorConstants.ELEMENT_TYPE_DIGITAL_METER: // digital meter
          {
            if(!Meters.containsKey(new Integer(Element.getElementId())))
            {
              DigitalMeter Meter = (DigitalMeter) Element;
              Meters.put(new Integer(Element.getElementId()), Meter);
            }

            break;
          }
          case EditorConstants.ELEMENT_TYPE_SIGNAL_LAMP: // signal lamp
          {
            if(!Lamps.containsKey(new Integer(Element.getElementId())))
            {
              SignalLamp Lamp = (SignalLamp) Element;
              Lamps.put(new Integer(Element.getElementId()), Lamp);
            }

            break;
          }
          case EditorConstants.ELEMENT_TYPE_SCREEN: // online screen
          {
            if(!Screens.containsKey(new Integer(Element.getElementId())))
            {
              OnlineScreen Screen = GetOnlineScreen(Element.getElementId());

              if(Screen != null)
                Screens.put(new Integer(Element.getElementId()), Screen);
            }

            break;
          }
          // text elements have their own handling and can be added directly
          case EditorConstants.ELEMENT_TYPE_DB_TEXT:
          case EditorConstants.ELEMENT_TYPE_FIX_TEXT:
          case EditorConstants.ELEMENT_TYPE_OMT_TEXT:
          {
            OnlineTextElement NewElement = new OnlineTextElement();
            // The hyperlink listener is attached only here, when the element is created.
            // AddHyperlinkListener must therefore be called before CreateAutoStartElements, or
            // these text elements never receive it.
            if(HLis != null)
              NewElement.AddHyperlinkListener(HLis);

            // set always replace tag mode for the auto started online elements
            NewElement.SetReplaceTagMode(true);

            // make a deep clone of the element
            Element = (OnlineAutoStartElement) ToolClass.CloneBySerialization(Element);
            NewElement.SetContext(Element);
            TextElementMap.put(new Integer(Element.getElementId()), NewElement);
            break;
          }
          // create image modul through the OnlineImageElement class
          case EditorConstants.ELEMENT_TYPE_DB_IMAGE:
          case EditorConstants.ELEMENT_TYPE_FIX_IMAGE:
          case EditorConstants.ELEMENT_TYPE_IMAGE_LINK:
          case EditorConstants.ELEMENT_TYPE_OMT_IMAGE:
          {
            OnlineImageElement NewElement = new OnlineImageElement();
            NewElement.SetContext(Element);
            // The element is removed as a mouse listener of itself, so the image does not handle
            // its own mouse events in this view.
            NewElement.removeMouseListener(NewElement);
            ImageElementMap.put(new Integer(Element.getElementId()), NewElement);
            break;
          }
        }
      }

      // now init all elements in a specific order and, if available, set all data provider configurations to an IslOMTNode
      List IslJobNodes = new ArrayList();

      // init the plotter data provider if any
      if(!Plotters.isEmpty())
        IslJobNodes.addAll(InitPlotters(Plotters));

      // init the digital meter data provider if any
      if(!Meters.isEmpty())
        IslJobNodes.addAll(InitDigitalMeter(Meters));

      // init the signal lamps data provider if any
      if(!Lamps.isEmpty())
        IslJobNodes.addAll(InitSignalLamps(Lamps));

      // init the screen data provider if any
      if(!Screens.isEmpty())
        IslJobNodes.addAll(InitScreens(Screens));

      // init the alarm signalings data provider if any
      if(bSignaling)
        IslJobNodes.addAll(InitAlarmSignalings(GetAlarmSignalings()));

      // create the IslOMTNode, if there is any data provider configuration
      if(!IslJobNodes.isEmpty())
      {
        OMTNode Root = null;

        // get the current root node of the main tree to set it as root node to the ISLOMTNode
        DefaultMutableTreeNode RootNode = OMTTreeProvider.GetRootNode();
        if((RootNode != null) && (RootNode.getUserObject() instanceof OMTNode))
          Root = (OMTNode) RootNode.getUserObject();

        // Childs keeps the collection order above: plotter, digital meter, signal lamp, screen,
        // then alarm jobs. The combined node lists its children in that order.
        IslOMTNode[] Childs = new IslOMTNode[IslJobNodes.size()];
        IslJobNodes.toArray(Childs);
        // CurrentIslOMTNode is replaced only when at least one job node exists; otherwise it keeps
        // its previous value. While it is null, update() forwards nothing to the children.
        CurrentIslOMTNode = new IslOMTNode(Root, null, Childs, null);
      }

      // This pairs with SaveSettings in InitTextTagData and must run after every element above has
      // been created.
      ReportInfoProvider.RestoreSettings();
    }
  }


  /**
   * Gets the panel for the current specified auto start element id. If there is no
   * panel to display, because there is no configuration for the current element id,
   * a panel with an infomessage will be created.
   * <P>
   * @param nElementId the id of the auto start element for which the display panel should loaded
   * @param nElementType the type of the auto start element
   *
   * @return the online panel for the specified id; if the panel to display is null or could not
   *         be loaded, because the there was an error, no configuration exists for the specified
   *         id, the method returns an info panel
   */
  public JPanel GetPanel(int nElementId, int nElementType)
  {
    JPanel OnlinePanel = null;
    String szMessage = null;

    switch (nElementType)
    {
      // text elements
      case EditorConstants.ELEMENT_TYPE_DB_TEXT:
      case EditorConstants.ELEMENT_TYPE_FIX_TEXT:
      case EditorConstants.ELEMENT_TYPE_OMT_TEXT:
      {
        OnlinePanel = (JPanel) TextElementMap.get(new Integer(nElementId));
        break;
      }
      // image elements
      case EditorConstants.ELEMENT_TYPE_DB_IMAGE:
      case EditorConstants.ELEMENT_TYPE_FIX_IMAGE:
      case EditorConstants.ELEMENT_TYPE_IMAGE_LINK:
      case EditorConstants.ELEMENT_TYPE_OMT_IMAGE:
      {
        OnlinePanel = (JPanel) ImageElementMap.get(new Integer(nElementId));
        break;
      }
      case EditorConstants.ELEMENT_TYPE_PLOTTER: // plotter
      {
        PlotterViewController Controler = (PlotterViewController) PlotterMap.get(new Integer(nElementId));

        if(Controler != null)
        {
          Panel PlotterPanel = Controler.GetOnlineView();

          // Only a PlotDiagramPanel view is shown. It is wrapped in a new bordered panel on every
          // call, and adding it to the new wrapper removes it from any wrapper returned earlier,
          // because an AWT component has only one parent.
          if(PlotterPanel instanceof PlotDiagramPanel)
          {
            PlotDiagramPanel DiagPanel = (PlotDiagramPanel) PlotterPanel;
            OnlinePanel = new JPanel();
            OnlinePanel.setLayout(new BorderLayout());
            OnlinePanel.add(DiagPanel, BorderLayout.CENTER);
            OnlinePanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
          }
        }

        // The message is chosen even when a panel was found; it is used below only if OnlinePanel
        // is still null. An id of -1 selects the "no graph selected" text, and any other id
        // selects the "no channels" text.
        if(nElementId == -1)
          szMessage = szNoPlotConfig;
        else
          szMessage = szNoChannels;

        break;
      }
      case EditorConstants.ELEMENT_TYPE_DIGITAL_METER: // digital meter
      {
        DigitalMeterViewController Controler = (DigitalMeterViewController) DigitalMeterMap.get(new Integer(nElementId));
        if(Controler != null)
          OnlinePanel = Controler.GetOnlineView();
        szMessage = szNoDigitalMeterConfig;
        break;
      }
      case EditorConstants.ELEMENT_TYPE_SIGNAL_LAMP: // signal lamp
      {
        Integer ElemId = new Integer(nElementId);
        LampViewController Ctrl = (LampViewController) SignalLampMap.get(ElemId);

        if(Ctrl != null)
          OnlinePanel = Ctrl.GetOnlineView();
        
        szMessage = szNoLampConfig;
        break;
      }
      case EditorConstants.ELEMENT_TYPE_ALARM_SIGNALING: // alarm signaling
      {
        // Every call returns the same shared alarm panel, and its border is set again each time.
        OnlinePanel = AlarmPanel;

        if(OnlinePanel != null)
          OnlinePanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        szMessage = szNoAlarmSignalingConfig;
        break;
      }
      case EditorConstants.ELEMENT_TYPE_SCREEN: // online screen
      {
        ScreenViewController Controler = (ScreenViewController) ScreenMap.get(new Integer(nElementId));
        if(Controler != null)
        {
          OnlinePanel = Controler.GetOnlineView();
          // ScreenMap only holds controllers whose view was an OnlineViewPanel, so the view is
          // used here without a null check.
          OnlinePanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        }

        if(nElementId == -1)
          szMessage = szNoScreenConfig;
        else
          szMessage = szInvalidScreenConfig;

        break;
      }
    }

    // Text and image types set no message. A missing text or image element therefore makes this
    // method return null instead of an info panel, as does an unknown type.
    if((OnlinePanel == null) && (szMessage != null))
    {
      // create a new panel to display the specified message
      OnlinePanel = new JPanel();
      // Registration with the shared tooltip manager is what lets the warning tooltip of the lamp
      // case appear.
      ToolTipManager Manager = ToolTipManager.sharedInstance();
      Manager.registerComponent(OnlinePanel);
      OnlinePanel.setLayout(new BorderLayout());
      OnlinePanel.setBackground(Color.WHITE);

      switch(nElementType)
      {
        case 3: // signal lamp
        {
          // make a crossed line as signal lamp
          String szTip = "<html>";
          szTip += HtmlTags.CreateToolTipLine("Warning", szMessage, false, Color.RED);
          szTip += "</html>";
          OnlinePanel.setToolTipText(szTip);
          // The cross is drawn from corner to corner at the current size on every paint, so it
          // follows whatever size the layout gives the panel.
          JPanel CrossedPanel = new JPanel()
          {
            public void paint(Graphics G)
            {
              Graphics2D G2d = (Graphics2D) G;

              G2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
              G.setColor(Color.RED);
              G.drawLine(0, 0, getSize().width, getSize().height);
              G.drawLine(0, getSize().height, getSize().width, 0);
            }
          };
          CrossedPanel.setSize(OnlinePanel.getSize());
          OnlinePanel.add(CrossedPanel, BorderLayout.CENTER);

          break;
        }
        default:
        {
          JTextArea Info = new JTextArea(szMessage);
          Info.setLineWrap(true);
          Info.setWrapStyleWord(true);
          Info.setEditable(false);
          Info.setBackground(Color.WHITE);
          OnlinePanel.add(Info, BorderLayout.CENTER);

          break;
        }
      }
    }
    
    return OnlinePanel;
  }


  /**
   * Adds a hyperlink listener to the text elements.
   * <P>
   * @param Lis the hyperlink listener to set to the text elements
   */
  public void AddHyperlinkListener(HyperlinkListener Lis)
  {
    HLis = Lis;
  }


  /**
   * Adds a tab change listener to the screen views.
   * <P>
   * @param Lis the tab change listener to set to the screen views
   */
  public void AddTabChangeListener(TabHandler Lis)
  {
    TabLis = Lis;
  }


  /**
   * Sets the specified optional plotter data provider configuration
   * to the auto started plotter diagram.
   * <P>
   * @param PlotterObj the optional plotter data provider configuration
   */
  public void SetTempPlotterConfig(IslOMTNode PlotterObj)
  {
    this.PlotterObj = PlotterObj;
  }
  
  
  /**
   * Init the text specific for this panel.
   *
   * @param LangLocale the Locale object for the actual language selection.
   */
  private void InitLanguage(Locale LangLocale)
  {
    // load the language bundle
    ResourceBundle TextBundle = null;

    try
    {
      // When the bundle is missing, TextBundle stays null and the lookups below still run with it.
      // Each call passes an English text as its last argument.
      TextBundle = ResourceBundle.getBundle("language/webomt/online/OnlineStandardBundle",
                                            LangLocale);
    }
    catch(MissingResourceException Exc)
    {
      // missing language localisation file
      if(Logger != null && Logger.isWarnEnabled())
        Logger.warn("Missing language file: ", Exc);
    }

    // now load the language elements
    szNoDigitalMeterConfig = LanguageLoader.GetText(TextBundle, "message.info.no_meter_channel",
                                                    "No meas task selected for the digital meter.");

    szNoAlarmSignalingConfig = LanguageLoader.GetText(TextBundle, "message.info.no_alarm_signaling",
                                                    "It exists no Online Alarm Signaling configuration that could started.");

    szNoChannels = LanguageLoader.GetText(TextBundle, "message.info.no_channels",
                                          "There are no meas tasks for the History-Online Graph visualization.");

    szInvalidScreenConfig = LanguageLoader.GetText(TextBundle, "message.info.invalid_screen_config",
                                                   "Invalid online screen configuration!");

    szNoPlotConfig = LanguageLoader.GetText(TextBundle, "message.info.no_plotter",
                                            "No History-Online Graph selected.");

    szNoScreenConfig = LanguageLoader.GetText(TextBundle, "message.info.no_screen",
                                              "No online screen selected.");
    
    szNoLampConfig = LanguageLoader.GetText(TextBundle, "message.info.no_lamp_config",
                                            "No tree node selected for signal lamp!");
  }


  /**
   * Inits the {@link ReportInfoProvider} with user and database name.
   * <P>
   */
  private void InitTextTagData()
  {
    // save the current settings; they are restored after the elements are created
    ReportInfoProvider.SaveSettings();

    // get the user name
    String szUserName = UserHandler.GetHandler().GetUserLoggedIn().getUserName();
    // get the database name
    String szDatabaseName = UserHandler.GetHandler().GetDBName();
    ReportInfoProvider.SetUserName(szUserName);
    ReportInfoProvider.SetDBName(szDatabaseName);
    ReportInfoProvider.SetDesignMode(false);
  }


  /**
   * Gets the specified plot diagram from the database through the server communication.
   * <P>
   * @param  nId the id of the plot diagram to retrieve
   *
   * @return the specified PlotDiagram from the database if this PlotDiagram is
   *         valid and existed in the database; null if the specified PlotDiagram is not
   *         valid or existed in the database or the database operation failed
   */
  private PlotDiagram GetPlotDiagram(int nId)
  {
    PlotDiagram   Diagram = null;

    try
    {
      // Any exception, from the factory or from the request, is logged and turned into a null
      // result. The two lookups below follow the same rule.
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      OnlineSrvCom  Com = ComFactory.MakeOnlineSrvCom();

      Diagram = Com.GetPlotDiagram(nId, true);
    }
    catch(Exception Exc)
    {
      // couldn't load the plot diagram
      if(Logger != null && Logger.isErrorEnabled())
        Logger.error("Couldn't load plot diagram", Exc);
    }

    return Diagram;
  }


  /**
   * Gets the specified online screen from the database through the server
   * communication.
   * <P>
   * @param  nId the id of the online screen to retrieve
   *
   * @return the specified online screen from the database if this screen is
   *         valid and existed in the database; null if the specified screen
   *         is not valid or existed in the database or the database operation
   *         failed
   */
  private OnlineScreen GetOnlineScreen(int nId)
  {
    OnlineScreen Screen = null;

    try
    {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      OnlineSrvCom  Com = ComFactory.MakeOnlineSrvCom();

      Screen = Com.GetOnlineScreen(nId);
    }
    catch(Exception Exc)
    {
      // couldn't load the online screen
      if(Logger != null && Logger.isErrorEnabled())
        Logger.error("Couldn't load online screen", Exc);
    }
    
    return Screen;
  }


  /**
   * Gets all online alarm signalings from the database through the server
   * communication.
   * <P>
   * @return all online alarm signalings from the database and null, if the
   *         database operation has failed
   */
  private AlarmSignaling[] GetAlarmSignalings()
  {
    AlarmSignaling[] AlarmSignalings = null;

    try
    {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      OnlineSrvCom  Com = ComFactory.MakeOnlineSrvCom();

      AlarmSignalings = Com.GetOnlineAlarmSignalings();
    }
    catch(Exception Exc)
    {
      // couldn't load all alarm signalings
      if(Logger != null && Logger.isErrorEnabled())
        Logger.error("Couldn't load online alarm signalings", Exc);
    }

    return AlarmSignalings;
  }


  /**
   * Init all plotter in the given plot diagram map. For each plot diagram a view
   * controller will be created. If the IslOMTNode for the data provider could be
   * created from a plot diagram, this data provider configuration will be added
   * to the returned list.
   * <P>
   * @param Plotters the map with all plot diagrams that should initialized
   *
   * @return the list with all data provider configurations (jobs) of all prepared
   *         plot diagrams
   */
  private List InitPlotters(HashMap Plotters)
  {
    List IslJobNodes = new ArrayList();

    Iterator It = Plotters.values().iterator();
    PlotDiagram Diagram;
    IslOMTNode IslNode;
    PlotterViewController Tmp;

    while(It.hasNext())
    {
      Diagram = (PlotDiagram) It.next();
      IslNode = IslFactory.GetIslOMTNode(Diagram);

      // A configuration set through SetTempPlotterConfig replaces the node built for every
      // diagram. With several diagrams, all of them share it and its jobs are added once per
      // diagram. It must be set before CreateAutoStartElements.
      if(PlotterObj != null)
        IslNode = PlotterObj;

      // only continue, if there is a valid IslOMTNode
      if((IslNode != null) && (IslNode.GetChildren() != null))
      {
        IslOMTNode[] Childs = IslNode.GetChildren();

        for(int nChild=0; nChild < Childs.length; nChild++)
          IslJobNodes.add(Childs[nChild]);

        // The job nodes above are kept even when this controller is not cached. A diagram without
        // channels still contributes its jobs, but GetPanel then shows the no-channels message.
        // PlotterMap is keyed by the diagram id, while the map passed in is keyed by the element
        // id.
        Tmp = new PlotterViewController(ParentFrame.GetWindow(), Diagram, IslNode);

        // don't cache empty plotter diagram controler
        if((Diagram.getChannels() != null) && (Diagram.getChannels().length > 0) &&
           (Tmp.GetOnlineView() instanceof PlotDiagramPanel))
          PlotterMap.put(new Integer(Diagram.getId()), Tmp);
      }
    }

    return IslJobNodes;
  }


  /**
   * Init all screens in the given online screen map. For each online screen a view
   * controller will created. If the IslOMTNode for the data provider could be
   * created from an online screen, this data provider configuration will added to
   * the returned list.
   * <P>
   * @param Screens the map with all online screens that should initialized
   *
   * @return the list with all data provider configurations (jobs) of all prepared
   *         online screens
   */
  private List InitScreens(HashMap Screens)
  {
    List IslJobNodes = new ArrayList();

    Iterator It = Screens.values().iterator();
    OnlineScreen Screen;
    IslOMTNode IslNode;
    ScreenViewController Tmp;

    while(It.hasNext())
    {
      Screen = (OnlineScreen) It.next();
      IslNode = IslFactory.GetIslOMTNodes(Screen);
      if((IslNode != null) && (IslNode.GetChildren() != null))
      {
        IslOMTNode[] Childs = IslNode.GetChildren();

        for(int nChild=0; nChild < Childs.length; nChild++)
        {
          // Screens contribute two levels of jobs: each child, plus those grandchildren that are
          // IslJobNode instances. Deeper levels are not collected.
          IslJobNodes.add(Childs[nChild]);

          // add the job nodes among the sub children too
          IslOMTNode[] SubChilds = Childs[nChild].GetChildren();
          if(SubChilds != null)
          {
            IslOMTNode SubChild;
            for(int nSubChild=0; nSubChild < SubChilds.length; nSubChild++)
            {
              SubChild = SubChilds[nSubChild];
              if(SubChild instanceof IslJobNode)
                IslJobNodes.add(SubChild);
            }
          }
        }

        Tmp = new ScreenViewController(ParentFrame.GetWindow(), Screen, IslNode);
        // TabLis is still null here if AddTabChangeListener was not called before
        // CreateAutoStartElements.
        Tmp.AddTabChangeListener(TabLis);

        // don't cache empty screen controler
        if(Tmp.GetOnlineView() instanceof OnlineViewPanel)
          ScreenMap.put(new Integer(Screen.getId()), Tmp);
      }
    }

    return IslJobNodes;
  }


  /**
   * Init all digital meter in the given online digital meter map. For each meter
   * a view controller will created. If the IslOMTNode for the data provider could
   * be created from an digital meter, this data provider configuration will added
   * to the returned list.
   * <P>
   * @param DigitalMeters the map with all digital meter that should initialized
   *
   * @return the list with all data provider configurations (jobs) of all prepared
   *         digital meter
   */  
  private List InitDigitalMeter(HashMap DigitalMeters)
  {
    List IslJobNodes = new ArrayList();

    Iterator It = DigitalMeters.keySet().iterator();
    DigitalMeter Meter;
    IslOMTNode IslNode;
    DigitalMeterViewController Tmp;

    while(It.hasNext())
    {
      Meter = (DigitalMeter) DigitalMeters.get(It.next());
      IslNode = IslFactory.GetIslOMTNode(Meter);

      if(IslNode == null)
        continue;

      // Unlike the other element types, a digital meter adds its node itself as a job, not that
      // node's children.
      IslJobNodes.add(IslNode);

      Tmp = new DigitalMeterViewController(ParentFrame.GetWindow(), Meter, IslNode);

      // don't cache empty digital meter controler
      if(Tmp.GetOnlineView() instanceof DigitalMeterPanel)
        DigitalMeterMap.put(new Integer(Meter.getElementId()), Tmp);
    }

    return IslJobNodes;
  }


  /**
   * Init all signal lamps in the given online signal lamp map. For each lamp a
   * view controller will created. If the IslOMTNode for the data provider could
   * be created from an signal lamp, this data provider configuration will added
   * to the returned list.
   * <P>
   * @param LampsMap the map with all signal lamp that should initialized
   *
   * @return the list with all data provider configurations (jobs) of all prepared
   *         signal lamp
   */
  private List InitSignalLamps(HashMap LampsMap)
  {
    List IslJobNodes = new ArrayList();

    Iterator It = LampsMap.keySet().iterator();
    SignalLamp Lamp;
    IslOMTNode IslNode;
    LampViewController Tmp;

    while(It.hasNext())
    {
      Lamp = (SignalLamp) LampsMap.get(It.next());
      IslNode = IslFactory.GetIslOMTNode(Lamp);

      if((IslNode != null) && (IslNode.GetChildren() != null))
      {
        IslOMTNode[] Childs = IslNode.GetChildren();

        for(int nChild=0; nChild < Childs.length; nChild++)
          IslJobNodes.add(Childs[nChild]);

        Tmp = new LampViewController(ParentFrame.GetWindow(), Lamp, IslNode);

        // don't cache empty lamp controler
        if(Tmp.GetOnlineView() instanceof SignalLampPanel)
          SignalLampMap.put(new Integer(Lamp.getElementId()), Tmp);
      }
    }

    return IslJobNodes;
  }


  /**
   * Init all alarm signalings in the given array of alarm signalings objects.
   * For each alarm signaling object a view controller will created. If the
   * IslOMTNode for the data provider could be created from an alarm signaling,
   * this data provider configuration will added to the returned list.
   * <P>
   * @param AlarmSignalings the array of alarm signalings objects with all
   *        signalings that should initialized
   *
   * @return the list with all data provider configurations (jobs) of all prepared
   *         alarm signalings
   */
  private List InitAlarmSignalings(AlarmSignaling[] AlarmSignalings)
  {
    List IslJobNodes = new ArrayList();

    // GetAlarmSignalings returns null when the load fails. Both that and an empty array yield an
    // empty job list.
    if((AlarmSignalings != null) && (AlarmSignalings.length > 0))
    {
      AlarmSignaling Signaling;
      IslOMTNode IslNode;
      AlarmSignalingControler Tmp;

      for(int nCount = 0; nCount < AlarmSignalings.length; nCount++)
      {
        Signaling = AlarmSignalings[nCount];
        // A signaling whose node is null or has no children gets no controller.
        IslNode = IslFactory.GetIslOMTNode(3, Signaling.getDeviceId());
        if((IslNode != null) && (IslNode.GetChildren() != null))
        {
          IslOMTNode[] Childs = IslNode.GetChildren();
          for(int nChild = 0; nChild < Childs.length; nChild++)
          {
            IslJobNodes.add(Childs[nChild]);
          }

          // A single alarm panel is created lazily for the first signaling that has jobs, and all
          // alarm controllers share it. It stays null if no signaling qualifies, and GetPanel then
          // shows the no-alarm-signaling message. Its privilege listener registration is removed
          // in StopDataProvider.
          if(AlarmPanel == null)
          {
            // create the alarm panel if there is at least one valid alarm signaling
            AlarmPanel = new AlarmMessagePanel();
            // register the alarm panel as privilege listener
            PrivilegeControl.AddPrivilegeListener(AlarmPanel);
          }

          Tmp = new AlarmSignalingControler(ParentFrame, Signaling, IslNode, AlarmPanel);
          AlarmSignalingList.add(Tmp);
        }
      }
    }

    return IslJobNodes;
  }
}
