package pritenix.prorep.program.show;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import pritenix.components.BasicApplet;
import pritenix.tools.language.LanguageManager;

/**
 * <p>Titel: Diagram Context Menu </p>
 * <p>Beschreibung: Popupmenü was beim klicken im Diagram angezeigt wird. </p>
 */

public class DiagramContextMenu extends JPopupMenu
	                         implements ItemListener
{

	/**
	 * Item IDs accepted by SetItemBlocked, SetItemVisible and SetItemSelected. Each method handles
	 * only some of them.
	 */
	public static final int   ITEM_MAINCURSOR        = 1;
	public static final int   ITEM_DELTACURSOR       = 2;
	public static final int   ITEM_PRINT             = 7;
	public static final int   ITEM_EXPORT            = 8;
	public static final int   ITEM_EXCEL_EXPORT      = 9;
	public static final int   ITEM_ALARM_BAND        = 10;
	public static final int   ITEM_TOTAL_ZOOM_OUT    = 12;
	public static final int   ITEM_FORCE_AUTOSCALE   = 13;
	public static final int   ITEM_SHOW_VIEWPANEL    = 14;

	// ActionCommands der Menüitems
	public static final String  ACTION_COMMAND_MAINCURSOR      ="MAIN_CURSOR";
	/**
	 * Listeners tell the menu entries apart by these strings from getActionCommand, so changing a
	 * value changes what a listener receives.
	 */
	public static final String  ACTION_COMMAND_DELTACURSOR     ="DELTA_CURSOR";
	public static final String  ACTION_COMMAND_PRINT           ="PRINT";
	public static final String  ACTION_COMMAND_PRINT_SIGLE     ="PRINT_SINGLE";
	public static final String  ACTION_COMMAND_EXPORT          ="EXPORT";
	public static final String  ACTION_COMMAND_EXCEL_EXPORT    ="EXCEL_EXPORT";
	public static final String  ACTION_COMMAND_UFF_EXPORT      ="UFF_EXPORT";
	public static final String  ACTION_COMMAND_JPG_EXPORT      ="JPG_EXPORT";
	public static final String  ACTION_COMMAND_ANALYSE         ="ANALYSE_DIAGRAM";
	public static final String  ACTION_COMMAND_ALARM_BAND      ="ALARM_BAND";
	public static final String  ACTION_COMMAND_SHOW_VIEW       ="SHOW_VIEW";
	public static final String  ACTION_COMMAND_SHOW_WATER_CTRL ="SHOW_WATERFALL_CONTR_FRAME";
	public static final String  ACTION_COMMAND_TOTAL_ZOOM_OUT  ="TOTAL_ZOOM_OUT";
	public static final String  ACTION_COMMAND_FORCE_AUTOSCALE ="FORCE_AUTOSCALE";
	public static final String  ACTION_COMMAND_CHANNEL_SELECT  ="CHANNEL_SELECT";
	public static final String  ACTION_COMMAND_OPEN_AUDIO_PLAYER  ="OPEN_AUDIO_PLAYER";
	public static final String  ACTION_COMMAND_CLOSE_AUDIO_PLAYER ="CLOSE_AUDIO_PLAYER";

	/**
	 * Fixed serialization ID, so serialized instances stay compatible when the class changes.
	 */
	static final long serialVersionUID = -5691918738412506709L;


	/**
	 * check_box Menü item für den Cursor.
	 */
	private JCheckBoxMenuItem CursorItem;
	/**
	 * check_box Menü item für den Delta Cursor.
	 */
	private JCheckBoxMenuItem DeltaCursorItem;
	/**
	 * Submenü Item für die Wasserfall Sicht wechseln.
	 */
	private JMenuItem         WaterfallViewItem;
	/**
	 * Submenü Item für das Einblenden des Kontrollfensters des Wasserfalls.
	 */
	private JMenuItem         WaterfallColntrolItem;
	/**
	 * Submenü für den Wasserfall-Diagrammodus.
	 */
	private JMenu             WaterfallMenu;
	/**
	 * Menü Item für den normalen Export des jeweiligen Kanaldiagramms.
	 */
	private JMenuItem         ExportItem;

	/**
	 * Menü Item für den Excelexport des jeweiliges Kanaldiagramms.
	 */
	private JMenuItem         ExcelExportItem;

	/**
	 * Menü Item für den Uff Export
	 */
	private JMenuItem         UffExportItem;


	/**
	 * Menü Item für den Jpg Export
	 */
	private JMenuItem         JpgExportItem;

	/**
	 * Menü Item zum Starten der Analysis des Diagramms.
	 */
	private JMenuItem		  AnalyseItem;
	/**
	 * Menü zur selektion des zu zeichenden Alarmbandes.
	 */
	private JMenu             AlarmBandItem;


	private JMenuItem         ZoomOutItem;

	/**
	 * Menupunkt fuer den Autoscale.
	 */
	private JMenuItem         ForceAutoscaleItem;

	private JMenuItem         SelectChannelItem;
	/**
	 * Menüitem zum Drucken von allen Kanal-Diagrammen.
	 */
	private JMenuItem		  PrintItem;
	/**
	 * Menüitem zum Drucken des aktuellen Kanal-Diagramm.
	 */
	private JMenuItem		  PrintSingleItem;
	/**
	 * Trennzeichen im Menü über dem Drucken.
	 */
	private JSeparator        PrintMenuSeparator;
	/**
	 * Menü für das Exportieren von Daten.
	 */
	private JMenu             ExportMenu;
	/**
	 * Trennzeichen im Menü über dem Export.
	 */
	private JSeparator        ExportMenuSeparator;
	
	/**
	 * Item zum Öffnen oder schließen des Audio Players
	 */
	private JMenuItem		  AudioItem;
	
	/**
	 * Trennzeichen im Menü über dem Audio Menü.
	 */
	private JSeparator        AudioMenuSeparator;
	
	private String			  szAudioOpen;

	private String			  szAudioClose;

	/**
	 * Konstruktor mit Initialisierung
	 * */
	public DiagramContextMenu()
	{
		// All item fields are created here and must exist before any other method is called,
		// otherwise those methods fail on null fields.
		Init();
	}

	/**
	 * AddActionListener
	 * Fügt den Menüs den übergebenen ActionListener zu. Der übergebene
	 * ActionListener behandelt die Actionevents des Menüs.
	 * Beim Erzeugen des Menüs erhält dieses automatisch ein
	 * ItemListener, welches den enabled Zustand des DeltaCursorItem
	 * beeinflusst.
	 * @param ActionList ActionListener
	 */
	public void AddActionListener(ActionListener ActionList)
	{
		// A null listener is ignored. Each call adds the listener again, so calling this twice
		// makes every action arrive twice.
		if(ActionList!=null)
		 {
			CursorItem         .addActionListener(ActionList);
	        DeltaCursorItem    .addActionListener(ActionList);
	        PrintItem		   .addActionListener(ActionList);
			PrintSingleItem    .addActionListener(ActionList);
	        ExportItem         .addActionListener(ActionList);
	        ExcelExportItem    .addActionListener(ActionList);
	        UffExportItem      .addActionListener(ActionList);
	        JpgExportItem      .addActionListener(ActionList);
	        AnalyseItem        .addActionListener(ActionList);
	        // The alarm band submenu is registered as well. Its own entries are not covered by
	        // this call.
	        AlarmBandItem	   .addActionListener(ActionList);
	        ZoomOutItem        .addActionListener(ActionList);
	        SelectChannelItem  .addActionListener(ActionList);
	        ForceAutoscaleItem .addActionListener(ActionList);
	        WaterfallViewItem  .addActionListener(ActionList);
	        WaterfallColntrolItem.addActionListener(ActionList);
	        AudioItem		   .addActionListener(ActionList);
		 }
	}

	/**
	 * itemStateChanged
	 *@param  Evt ItemEvent
	 *@see DiagramContextMenu#ITEM_MAINCURSOR ITEM_MAINCURSOR
	 *@see DiagramContextMenu#ITEM_DELTACURSOR ITEM_DELTACURSOR
	 * Bei einem Event vom Itemlistener wird der enabled Status des
	 * DeltaCursorItem verändert.
	 */
	public void itemStateChanged(ItemEvent Evt)
	{
		// The cast holds because this listener is only registered on the two checkbox items in
		// CreateMenu.
		JCheckBoxMenuItem SourceBox = (JCheckBoxMenuItem)(Evt.getSource());

		if(SourceBox.equals(CursorItem))
	     {
		   // The delta cursor can only be chosen while the main cursor is selected. Deselecting
		   // the main cursor disables the delta item again.
		   DeltaCursorItem.setEnabled(SourceBox.isSelected());
         }
		else
		if(SourceBox.equals(DeltaCursorItem))
		{
		  // While the delta cursor is on, the main cursor item is disabled, so the main cursor
		  // cannot be turned off under an active delta cursor.
		  CursorItem.setEnabled(!SourceBox.isSelected()); // cursor nicht wählbar wenn Deltacursor
		}
	}

	/**
	 * SetItemBlocked
	 * @see DiagramContextMenu#ITEM_MAINCURSOR  ITEM_MAINCURSOR
	 * @see DiagramContextMenu#ITEM_DELTACURSOR ITEM_DELTACURSOR
	 * @param nItem int mit der zu beeinflussenden Item-ID
	 * @param bBlock boolean ist true wenn das Item geblockt werden soll
	 *                        ist false wenn dieses enabled werden soll
	 * Setzt das Enabled eines Items entsprechend des übergebenen
	 * Parameters.
	 */
	public void SetItemBlocked(int nItem, boolean bBlock)
	{
	  // Only the IDs listed here are handled. Other IDs such as ITEM_PRINT or ITEM_ALARM_BAND are
	  // silently ignored. ITEM_SHOW_VIEWPANEL changes the visibility of the waterfall menu, not
	  // its enabled state.
	  switch(nItem)
	  {
		case ITEM_MAINCURSOR:
	                             CursorItem.setEnabled(!bBlock);
		break;
		case ITEM_DELTACURSOR:
	                             DeltaCursorItem.setEnabled(!bBlock);
		break;
		case ITEM_TOTAL_ZOOM_OUT:
                                 ZoomOutItem.setEnabled(!bBlock);
        break;
        case ITEM_FORCE_AUTOSCALE:
                                 ForceAutoscaleItem.setEnabled(!bBlock);
        break;
        case ITEM_SHOW_VIEWPANEL:
                                 WaterfallMenu.setVisible(!bBlock);
        break;
		default:
		break;
	  }

	}


	/**
	 * SetItemVisible
	 * @see DiagramContextMenu#ITEM_TOTAL_ZOOM_OUT  ITEM_TOTAL_ZOOM_OUT
	 * @param nItem int mit der zu beeinflussenden Item-ID
	 * @param bVisible boolean ist true wenn das Item sichtbar sein soll
	 *                         ist false wonn das Item nicht sichtbar sein soll
	 * Bei den Items kann eingestellt werden ob diese sichtbar sind
	 * oder nicht.
	 */
	public void SetItemVisible(int nItem, boolean bVisible)
	{
	  // Only the zoom-out item can be shown or hidden through this method. All other IDs are
	  // ignored.
	  switch(nItem)
	   {
         case ITEM_TOTAL_ZOOM_OUT:
                                 ZoomOutItem.setVisible(bVisible);
         break;

		 default:
		 break;
	   }
	}

	/**
	 * SetItemSelected
	 * Setzt die T-Items selektiert oder nicht.
	 * @param nItem int mit der zu beeinflussenden Item-ID
	 * @param bSelect boolean ist true wenn das Item selektiert sein soll
	 *                        ist false wenn dieses deselektiert sein soll
	 * @see DiagramContextMenu#ITEM_MAINCURSOR  ITEM_MAINCURSOR
	 */
	public void SetItemSelected(int nItem, boolean bSelect)
    {
	  // Setting the selection fires itemStateChanged, so the enabled state of the other cursor
	  // item follows it.
	  switch(nItem)
      {
	    case ITEM_MAINCURSOR:
                             CursorItem.setSelected(bSelect);
        break;
		case ITEM_DELTACURSOR:
                              DeltaCursorItem.setSelected(bSelect);
        break;
        default:
        break;
      }
    }

	/**
	 * InsertAlarmBandItem
	 * Macht das Item zur Auswahl der Alarmbänder sichtbar und fügt
	 * davor ein Trennzeichen in das DiagramContextMenu ein.
	 *@return AlarmBandItem JMenu um eine Auswahl darzustellen.
	 */
	public JMenu InsertAlarmBandItem()
	{
		AlarmBandItem.setVisible(true);
		// Every call inserts one more separator directly above the alarm band menu, at its current
		// index, which pushes the menu down by one.
		insert(new JSeparator(),getComponentIndex(AlarmBandItem));
		return AlarmBandItem;
	}

	public void SetSelectChannelItemVisible(boolean bVisible)
	{
		SelectChannelItem.setVisible(bVisible);
	}

	public void ShowMainCursor()
	{
		// doClick toggles the selection and fires the item and action events as a user click
		// would. If the main cursor is already selected, this deselects it.
		CursorItem.doClick(); 
	}

    /**
     * AdjustAlarmBandMenu
     * Blendet die Alarbandsmenüpunkte ein, welche sich im übergebenen
     * Array befinden (sichtbar setzen).
     *
     * @param anIndexList : Array von Integer, deren Indizes im Band-Menü
     *                      aufgeführt werden sollen (darunter kann unter
     *                      diesen Indizes ein Blankline sein).
     */
    public void AdjustAlarmBandMenu(int[] anIndexList)
    {
      int nNumItems, nCount, nListPos;
      JMenuItem MenItem;
      boolean bFound;

      if(anIndexList==null)
      {
        throw new NullPointerException("index list null");
      }

      // die letzten beiden Einträge werden nicht beeinflusst
      nNumItems = AlarmBandItem.getItemCount() - 2;
      for(nCount = 0; nCount < nNumItems; nCount++)
      {
          MenItem = AlarmBandItem.getItem(nCount);

          bFound = false;
          // Linear search per item, so an index that appears twice in the list has the same effect
          // as once. Indices outside the range are ignored.
          for(nListPos = 0; nListPos < anIndexList.length; nListPos++)
          {
              if(nCount == anIndexList[nListPos])
              {
                 bFound = true;
                 break;
              }
          }
          MenItem.setVisible(bFound);
      }
     }

	/**
	 * SetLanguage
	 * Setzt die Texte der Menüitems entsprechend
	 * dem übergebenen LanguageManager.
	 *
	 * @param  LangMan LanguageManager mit den Texten der Menübezeichnungen
	 */
	public void SetLanguage(LanguageManager LangMan)
	{
	  // Fails before any label is changed, so a null manager leaves all texts as they were.
	  if(LangMan==null)
      {
        throw new NullPointerException();
      }

      CursorItem	   .setText(LangMan.GetText("Text Main Cursor",         "Main Cursor"));
	  DeltaCursorItem  .setText(LangMan.GetText("Text Delta Cursor",        "Delta Cursor"));
      SelectChannelItem.setText(LangMan.GetText("Text Select Channels",     "Select Channels"));
      ForceAutoscaleItem.setText(LangMan.GetText("Text Force Autoscale",    "Force Autoscale"));
	  ZoomOutItem      .setText(LangMan.GetText("Text Reset Zoom",          "Reset Zoom"));
	  AnalyseItem      .setText(LangMan.GetText("label.item.analyse_diag",  "Analyse diagram"));
	  AlarmBandItem    .setText(LangMan.GetText("Text Choose Band Alarm",   "Choose Band Alarm"));
	  PrintItem        .setText(LangMan.GetText("Text Print",               "Print all"));
	  PrintSingleItem  .setText(LangMan.GetText("Text Print This",          "Print this"));
	  ExportItem       .setText(LangMan.GetText("Text Export",              "Normal Export"));
	  ExcelExportItem  .setText(LangMan.GetText("Text Excel Export",        "EXCEL Export"));
	  ExportMenu	   .setText(LangMan.GetText("Text Export Menu",         "Export"));

	  WaterfallViewItem.setText(LangMan.GetText("Text Waterfall Change View",   "Change View"));
	  WaterfallColntrolItem.setText(LangMan.GetText("Text Waterfall Show Control","Show Control Frame"));
	  WaterfallMenu .setText(LangMan.GetText("Text Weterfall Menu",         "Waterfall Controls"));
	  
	  AudioItem.setText(LangMan.GetText("label.item.open_audio", "Open audio player"));
	  // The open and close texts are kept so that SetAudioMenuFunction can switch the label
	  // without a LanguageManager. The item itself is reset to the open text whatever its current
	  // mode is.
	  szAudioOpen = LangMan.GetText("label.item.open_audio", "Open audio player");
	  szAudioClose = LangMan.GetText("label.item.close_audio", "Close audio player");
	}

	public void SetExportMenuVisible(boolean bState)
	{
		// The export menu and its separator are always switched together, so no separator is left
		// over when the menu is hidden.
		ExportMenu         .setVisible(bState);
		ExportMenuSeparator.setVisible(bState);
	}

	/**
	 * Schaltet den UFF Export frei oder sperrt ihn.
	 *
	 * @param bEnable boolean
	 */
	public void setUFFExportEnable(boolean bEnable)  {UffExportItem.setEnabled(bEnable);}

    public void SetPrintMenuVisible(boolean bState)
   	{
   		PrintItem        .setVisible(bState);
	  	PrintSingleItem  .setVisible(bState);
		// Both print items and their separator are hidden or shown as a group.
		PrintMenuSeparator.setVisible(bState);
   	}

    public void SetAnalyseMenuVisible(boolean bState)
    {
    	AnalyseItem.setVisible(bState);
    }
    
    public void SetAudioMenuVisible(boolean bState)
    {
    	AudioItem.setVisible(bState);
    	AudioMenuSeparator.setVisible(bState);
    }
    
    public void SetAudioMenuFunction(boolean bOpen)
    {
    	if(bOpen)
    	{
    		// Before SetLanguage has run the cached texts are null, so the text is fetched from
    		// the applet's default language.
    		if(szAudioOpen != null)
    		{
    			AudioItem.setText(szAudioOpen);
    		}
    		else
    		{
    			AudioItem.setText(BasicApplet.GetInstance().GetText("label.item.open_audio", "Open audio player"));
    		}
    		
    		// The action command changes together with the label, so a listener can tell an open
    		// request from a close request.
    		AudioItem.setActionCommand(ACTION_COMMAND_OPEN_AUDIO_PLAYER);
    	}
    	else
    	{
    		if(szAudioClose != null)
    		{
    			AudioItem.setText(szAudioClose);
    		}
    		else
    		{
    			AudioItem.setText(BasicApplet.GetInstance().GetText("label.item.close_audio", "Close audio player"));
    		}
    		
    		AudioItem.setActionCommand(ACTION_COMMAND_CLOSE_AUDIO_PLAYER);
    	}
    }

    /**
     * Reports the checkbox state only. It does not show whether the item is enabled.
     */
    public boolean IsMainCursorSelected()
    {
    	return CursorItem.isSelected();
    }
	/**
	 * Init
	 * Code für den Initalisierung des Menüs
	 */
	private void Init()
	{
	  CreateMenu();
	}

	/**
	 * CreateMenu
	 * Erzeugt das Menü und ihre Menüitems.
	 */
	private void CreateMenu()
	{
	  // The order of the add calls fixes the order of the entries in the popup.
	  CursorItem = new JCheckBoxMenuItem(BasicApplet.GetInstance().GetText("Text Main Cursor","Main Cursor"),false);
      CursorItem.setActionCommand(ACTION_COMMAND_MAINCURSOR);
	  CursorItem.addItemListener(this);
      CursorItem.setEnabled(true);

      add(CursorItem);

      DeltaCursorItem = new JCheckBoxMenuItem(BasicApplet.GetInstance().GetText("Text Delta Cursor","Delta Cursor"), false);
      DeltaCursorItem.setActionCommand(ACTION_COMMAND_DELTACURSOR);
      DeltaCursorItem.addItemListener(this);
      // Starts disabled and is only enabled after the main cursor is selected, see
      // itemStateChanged.
      DeltaCursorItem.setEnabled(false);

      add(DeltaCursorItem);

      WaterfallViewItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Waterfall Change View", "Change View"));
      WaterfallViewItem.setActionCommand(ACTION_COMMAND_SHOW_VIEW);

      WaterfallColntrolItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Waterfall Show Control","Show Control Frame"));
	  WaterfallColntrolItem.setActionCommand(ACTION_COMMAND_SHOW_WATER_CTRL);

	  WaterfallMenu = new JMenu(BasicApplet.GetInstance().GetText("Text Weterfall Menu","Waterfall Controls"));
	  WaterfallMenu.add(WaterfallViewItem);
	  WaterfallMenu.add(WaterfallColntrolItem);
	  // Hidden until SetItemBlocked(ITEM_SHOW_VIEWPANEL, false) is called.
	  WaterfallMenu.setVisible(false); // End View Menu

	  add(WaterfallMenu);

	  addSeparator();

      SelectChannelItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Select Channels","Select Channels"));
	  SelectChannelItem.setActionCommand(ACTION_COMMAND_CHANNEL_SELECT);
	  // Hidden until SetSelectChannelItemVisible(true) is called.
	  SelectChannelItem.setVisible(false);

  	  add(SelectChannelItem);

  	  ForceAutoscaleItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Force Autoscale","Force Autoscale"));
  	  ForceAutoscaleItem.setActionCommand(ACTION_COMMAND_FORCE_AUTOSCALE);
  	  add(ForceAutoscaleItem);

      ZoomOutItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Reset Zoom","Reset Zoom"));
      ZoomOutItem.setActionCommand(ACTION_COMMAND_TOTAL_ZOOM_OUT);
	  add(ZoomOutItem);
      
	  AnalyseItem = new JMenuItem(BasicApplet.GetInstance().GetText("label.item.analyse_diag","Analyse diagram"));
	  AnalyseItem.setActionCommand(ACTION_COMMAND_ANALYSE);
	  AnalyseItem.setVisible(false);
	  add(AnalyseItem);

	  AlarmBandItem = new JMenu(BasicApplet.GetInstance().GetText("Text Choose Band Alarm","Choose Band Alarm"));
	  AlarmBandItem.setActionCommand(ACTION_COMMAND_ALARM_BAND);
	  // Hidden until InsertAlarmBandItem is called. That method inserts its separator at this
	  // menu's position.
	  AlarmBandItem.setVisible(false);

      add(AlarmBandItem);
      PrintMenuSeparator = new JSeparator();
      add(PrintMenuSeparator);
  	  PrintItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Print","Print all"));
  	  PrintItem.setActionCommand(ACTION_COMMAND_PRINT);

	  add(PrintItem);

	  PrintSingleItem  =  new JMenuItem(BasicApplet.GetInstance().GetText("Text Print This","Print this"));
	  PrintSingleItem.setActionCommand(ACTION_COMMAND_PRINT_SIGLE);

	  add(PrintSingleItem);

	  ExportMenuSeparator = new JSeparator();
	  add(ExportMenuSeparator);


      ExportItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Export","Normal Export"));
      ExportItem.setEnabled(true);
      ExportItem.setActionCommand(ACTION_COMMAND_EXPORT);
      

      ExcelExportItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Excel Export", "EXCEL Export"));
      ExcelExportItem.setEnabled(true);
      ExcelExportItem.setActionCommand(ACTION_COMMAND_EXCEL_EXPORT);
      
      UffExportItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text UFF Export", "UFF Export"));
      // Disabled until setUFFExportEnable(true) is called.
      UffExportItem.setEnabled(false);
      UffExportItem.setActionCommand(ACTION_COMMAND_UFF_EXPORT);

      JpgExportItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text Jpg  Export","JPG Export"));
      JpgExportItem.setEnabled(true);
      JpgExportItem.setActionCommand(ACTION_COMMAND_JPG_EXPORT);
      

      ExportMenu = new JMenu(BasicApplet.GetInstance().GetText("Text Export Menu","Export"));
      ExportMenu.add(ExportItem);
      ExportMenu.add(ExcelExportItem);
      ExportMenu.add(UffExportItem);
      ExportMenu.add(JpgExportItem);

	  add(ExportMenu);
	  
	  AudioMenuSeparator = new JSeparator();
	  // The audio separator and item start hidden and are shown together by SetAudioMenuVisible.
	  AudioMenuSeparator.setVisible(false);
	  add(AudioMenuSeparator);
	  
	  AudioItem = new JMenuItem(BasicApplet.GetInstance().GetText("label.item.open_audio", "Open audio player"));
	  // Starts in "open" mode. SetAudioMenuFunction switches between open and close.
	  AudioItem.setActionCommand(ACTION_COMMAND_OPEN_AUDIO_PLAYER);
	  AudioItem.setVisible(false);

	  add(AudioItem);
	}
}
