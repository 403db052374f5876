/*
 * Builds the plotter's popup menu from a channel array and passes the user's choices on to one
 * outside ActionListener. The constructor stores the channels and flags, then builds every item at
 * once. Mode, zoom, default, properties, PDF export and print items send their clicks straight to
 * that listener. Channel items go through this class first: itemStateChanged and actionPerformed
 * store the chosen channel index in a field, then fire a new ActionEvent ("Scaling Channel",
 * "Displayed Channels" or "Edit Channel") with this popup as source. The listener then reads the
 * index back through the getters.
 */
package pritenix.online.plotter;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import pritenix.webomt.data.plotter.PlotChannel;

/** Popup-Menue des Plotters.*/
public class PlotPopUp extends JPopupMenu implements ActionListener, ItemListener
{
  /**
   * Action command of the Properties item, public so the receiving listener can compare the
   * command it gets against it.
   */
  public static final String AC_EDIT_DIAG_PROPS = "AC_EDIT_DIAG_PROPS";

  private JMenu ModeMenu;
  private JRadioButtonMenuItem ScrollModeItem;
  private JRadioButtonMenuItem TimeModeItem;
  private JMenu ScalingChannelMenu;
  private JMenu DisplayedChannelMenu;
  private JMenuItem ZoomTInItem;
  private JMenuItem ZoomYInItem;
  private JMenuItem ZoomOutItem;
  private JMenuItem DefaultItem;
  private JMenu EditChannelMenu;
  private JMenuItem EditDiagPropsMenuItem;
  private JMenuItem ExportPDFItem;
  private JMenuItem PrintItem;

  /**
   * The three item arrays stay null when their menu is disabled: the scaling and displayed arrays
   * need at least two channels, the edit array at least one channel and bEdit.
   */
  private JRadioButtonMenuItem[] aoScalingChannelItems;
  private JCheckBoxMenuItem[] aoDisplayedChannelItems;
  private JMenuItem[] aoEditChannelItems;

  /**
   * Kept as passed in; the edit dialog gets the element itself, and the item labels are read from
   * it.
   */
  private PlotChannel[] aoChannels;
  /**
   * Number of channels the menu works with; forced to zero when the scaling index is out of range,
   * which disables every channel-dependent entry.
   */
  private int    nChannels;
  /**
   * Index of the channel whose options dialog is open, -1 at any other time.
   */
  private int    nCurrentEditChannel;

  private ActionListener ActListener;

  /**
   * Index of the channel whose dialog returned a result, -1 after getEditedChannel has been read
   * or when the dialog returned null.
   */
  private int nLastEditedChannel;
  /**
   * Result of the last edit dialog; may be null.
   */
  private PlotChannel NewChannel;
  private int    nScaleChannel;
  /**
   * Index of the displayed-channel item that changed last; stays -1 until the first change and is
   * not reset afterwards.
   */
  private int    nToggleChannelOnOff;



  /** Konstruktor.*/
  public PlotPopUp(ActionListener ActListener, PlotChannel[] aoChannels,  int nChannels, int nScaleChannel, boolean bTimeMode, boolean bZoomIn, boolean bZoomOut, boolean bEdit  )
  {
    /* wenn der Scalierkanal kleiner ist, als Null, oder groesser oder gleich der Anzahl an Kanaelen, dann schalten wir alle verfuegbaren Kanaele ab */
    if ((nScaleChannel < 0) || (nScaleChannel >= nChannels))
    {
      // Example: 3 channels and nScaleChannel 3 gives nChannels 0, so the mode, zoom, default and
      // edit entries are disabled and no channel lists are built. The parameter is changed before
      // it is stored, so the field already holds 0.
      nChannels = 0;
    }

    this.ActListener  = ActListener;
    this.aoChannels   = aoChannels;
    this.nChannels    = nChannels;
    this.nScaleChannel = nScaleChannel;

    // No edit, toggle or new channel is pending at start; the getters return -1 or null until the
    // first event.
    nCurrentEditChannel = -1;

    nLastEditedChannel = -1;
    nToggleChannelOnOff = -1;
    NewChannel = null;

    // Built last, because the menu code reads nChannels and nScaleChannel from the fields set
    // above.
    initPlotPopUpMenu( bTimeMode, bZoomIn, bZoomOut, bEdit);
  }



  /** Initialisiert Popup-Menue.*/
  public void initPlotPopUpMenu( boolean bTimeMode, boolean bZoomIn, boolean bZoomOut, boolean bEdit)
  {
    ModeMenu = new JMenu( PlotLanguageController.GetInstance().GetText( "ModeMenu", "Mode"));
    if (nChannels < 1)
    {
      ModeMenu.setEnabled( false);
    }
    add( ModeMenu);

    TimeModeItem = new JRadioButtonMenuItem( PlotLanguageController.GetInstance().GetText( "TimeModeItem", "time mode"));
    TimeModeItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_M, InputEvent.CTRL_MASK ));
    // The listener receives these command strings; translation changes only the visible label.
    TimeModeItem.setActionCommand( "time mode");
    TimeModeItem.addActionListener( ActListener);
    ModeMenu.add( TimeModeItem);

    ScrollModeItem = new JRadioButtonMenuItem( PlotLanguageController.GetInstance().GetText( "ScrollModeItem", "scroll mode"));
    ScrollModeItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_M, InputEvent.CTRL_MASK ));
    ScrollModeItem.setActionCommand( "scroll mode");
    ScrollModeItem.addActionListener( ActListener);
    ModeMenu.add( ScrollModeItem);

    /* Ist das Flag fuer Zeitmodus 'true', dann umranden wir den entsprechenden Menue-Punkt*/
    if (bTimeMode)
    {
      // Only the starting selection is set here, chosen by bTimeMode.
      TimeModeItem.setSelected( true);
    } else
    {
      ScrollModeItem.setSelected( true);
    }
    addSeparator();

    ScalingChannelMenu = new JMenu( PlotLanguageController.GetInstance().GetText( "ScalingChannelMenu", "Scaling Channel"));
    add( ScalingChannelMenu);

    // A scaling choice needs at least two channels; with fewer, the menu is added but disabled and
    // has no items.
    if (nChannels < 2)
    {
      ScalingChannelMenu.setEnabled( false);
    } else
    {
      /* erzeugen wir eine Liste von Items, die den Namen jedes Kanals repraesentieren */
      aoScalingChannelItems = new JRadioButtonMenuItem[nChannels];
      for (int inChannel = 0; inChannel < nChannels; inChannel++)
      {
        String szMenuItem = "";

        /* Namenstyp: 0 = Baumname, 1 = Benutzername, 2 = ISL-Name */
        switch (aoChannels[inChannel].getNameType())
        {
          case 0:  szMenuItem = aoChannels[inChannel].getTreeName(); break;
          case 1:  szMenuItem = aoChannels[inChannel].getUserName(); break;
          case 2:  szMenuItem = aoChannels[inChannel].getIslName();  break;
          default: szMenuItem = aoChannels[inChannel].getTreeName(); break;
        }
        if (aoChannels[inChannel].getYAxisInscription() != null)
        {
          szMenuItem += " " + aoChannels[inChannel].getYAxisInscription();
        }

        aoScalingChannelItems[inChannel] = new JRadioButtonMenuItem( szMenuItem);
        ScalingChannelMenu.add( aoScalingChannelItems[inChannel]);
        if (inChannel == nScaleChannel)
        {
          aoScalingChannelItems[nScaleChannel].setSelected( true);
        }
        // The listener is attached after the preselection, so the initial setSelected does not
        // fire a "Scaling Channel" event.
        aoScalingChannelItems[inChannel].addItemListener( this);
      }
    }



    DisplayedChannelMenu = new JMenu( PlotLanguageController.GetInstance().GetText( "DisplayedChannelMenu", "Displayed Channels"));
    add( DisplayedChannelMenu);

    if (nChannels < 2)
    {
      DisplayedChannelMenu.setEnabled( false);
    } else
    {
      /* erzeugen wir eine Liste von Items, die den Namen jedes Kanals repraesentieren */
      aoDisplayedChannelItems = new JCheckBoxMenuItem[nChannels];
      for (int inChannel = 0; inChannel < nChannels; inChannel++)
      {
        String szMenuItem = "";

        switch (aoChannels[inChannel].getNameType())
        {
          case 0:  szMenuItem = aoChannels[inChannel].getTreeName(); break;
          case 1:  szMenuItem = aoChannels[inChannel].getUserName(); break;
          case 2:  szMenuItem = aoChannels[inChannel].getIslName();  break;
          default: szMenuItem = aoChannels[inChannel].getTreeName(); break;
        }
        if (aoChannels[inChannel].getYAxisInscription() != null)
        {
          szMenuItem += " " + aoChannels[inChannel].getYAxisInscription();
        }

        aoDisplayedChannelItems[inChannel] = new JCheckBoxMenuItem( szMenuItem);
        // The check mark mirrors the channel's current visibility; setState runs before
        // addItemListener, so no event is fired.
        if (aoChannels[inChannel].isVisible())
        {
          aoDisplayedChannelItems[inChannel].setState( true);
        } else
        {
          aoDisplayedChannelItems[inChannel].setState( false);
        }
        aoDisplayedChannelItems[inChannel].addItemListener( this);
        DisplayedChannelMenu.add( aoDisplayedChannelItems[inChannel]);
      }
    }
    addSeparator();



    ZoomTInItem = new JMenuItem( PlotLanguageController.GetInstance().GetText( "ZoomTInItem", "zoom t-axis in"));
    ZoomTInItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_T, InputEvent.CTRL_MASK ));
    // Both zoom-in items depend on bZoomIn and need at least one channel.
    if ((nChannels < 1) || (!bZoomIn))
    {
      ZoomTInItem.setEnabled( false);
    }
    ZoomTInItem.setActionCommand( "zoom t-axis in");
    ZoomTInItem.addActionListener( ActListener);
    add( ZoomTInItem);

    ZoomYInItem = new JMenuItem( PlotLanguageController.GetInstance().GetText( "ZoomYInItem", "zoom y-axis in"));
    ZoomYInItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Y, InputEvent.CTRL_MASK ));
    if ((nChannels < 1) || (!bZoomIn))
    {
      ZoomYInItem.setEnabled( false);
    }
    ZoomYInItem.setActionCommand( "zoom y-axis in");
    ZoomYInItem.addActionListener( ActListener);
    add( ZoomYInItem);

    ZoomOutItem = new JMenuItem( PlotLanguageController.GetInstance().GetText( "ZoomOutItem", "zoom out"));
    ZoomOutItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_X, InputEvent.CTRL_MASK ));
    if ((nChannels < 1) || (!bZoomOut))
    {
      ZoomOutItem.setEnabled( false);
    }
    ZoomOutItem.setActionCommand( "zoom out");
    ZoomOutItem.addActionListener( ActListener);
    add( ZoomOutItem);

    DefaultItem = new JMenuItem( PlotLanguageController.GetInstance().GetText( "DefaultItem", "default"));
    DefaultItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_D, InputEvent.CTRL_MASK ));
    // Default follows bZoomOut. It has no action command set, so Swing reports its text, the
    // translated label, as the command.
    if ((nChannels < 1) || (!bZoomOut))
    {
      DefaultItem.setEnabled( false);
    }
    DefaultItem.addActionListener( ActListener);
    add( DefaultItem);
    addSeparator();

    EditChannelMenu = new JMenu( PlotLanguageController.GetInstance().GetText( "EditChannelMenu", "Edit Channel"));
    EditChannelMenu.setActionCommand( "Edit Channel");
    add( EditChannelMenu);

    // testen wir, ob wir ueberhaupt Kanaele zum Editieren haben
    if ((nChannels < 1) || (!bEdit))
    {
      EditChannelMenu.setEnabled( false);
    } else
    {
      /* erzeugen wir eine Liste von Items, die den Namen jedes Kanals repraesentieren */
      aoEditChannelItems = new JMenuItem[nChannels];
      for (int inChannel = 0; inChannel < nChannels; inChannel++)
      {
        String szMenuItem = "";

        switch (aoChannels[inChannel].getNameType())
        {
          case 0:  szMenuItem = aoChannels[inChannel].getTreeName(); break;
          case 1:  szMenuItem = aoChannels[inChannel].getUserName(); break;
          case 2:  szMenuItem = aoChannels[inChannel].getIslName();  break;
          default: szMenuItem = aoChannels[inChannel].getTreeName(); break;
        }
        if (aoChannels[inChannel].getYAxisInscription() != null)
        {
          szMenuItem += " " + aoChannels[inChannel].getYAxisInscription();
        }
        aoEditChannelItems[inChannel] = new JMenuItem( szMenuItem);
        // Command "e_" plus the index, e.g. "e_2" for the third channel. It goes to this class,
        // not the outer listener, and actionPerformed decodes it.
        aoEditChannelItems[inChannel].setActionCommand( "e_" + Integer.toString( inChannel));
        aoEditChannelItems[inChannel].addActionListener( this);
        EditChannelMenu.add( aoEditChannelItems[inChannel]);
      }
    }

    // Properties, PDF export and print stay enabled whatever the channel count.
    EditDiagPropsMenuItem = new JMenuItem( PlotLanguageController.GetInstance().GetText("label.menu.item.properties","Properties"));
    EditDiagPropsMenuItem.setActionCommand( AC_EDIT_DIAG_PROPS);
    EditDiagPropsMenuItem.addActionListener( ActListener);
    add(  EditDiagPropsMenuItem);
    addSeparator();

    ExportPDFItem = new JMenuItem( PlotLanguageController.GetInstance().GetText( "Export_as_pdf_Item", "Export as PDF..."));
    ExportPDFItem.setActionCommand( "Export as PDF");
    ExportPDFItem.addActionListener( ActListener);
    add( ExportPDFItem);

    PrintItem = new JMenuItem( PlotLanguageController.GetInstance().GetText( "print_Item", "Print..."));
    PrintItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P, InputEvent.CTRL_MASK ));
    PrintItem.setActionCommand( "Print");
    PrintItem.addActionListener( ActListener);
    add( PrintItem);
  }



  /** Reaktion auf das Druecken (Selektieren) eines in das Editieren involvierten Buttons. */
  @Override
  public void actionPerformed( ActionEvent ActEvent)
  {
    String szCommand = ActEvent.getActionCommand();

    /* testen wir, welcher Kanal zum Editieren angeklickt wurde */
    for (int inChannel = 0; inChannel < nChannels; inChannel++)
    {
      // Tries each "e_" index in turn; commands that match none are ignored.
      if (szCommand.equals( "e_" + Integer.toString( inChannel)))
      {
        nCurrentEditChannel = inChannel;
        nLastEditedChannel = -1;
        // The previous result is cleared before the dialog opens, so a cancelled edit leaves no
        // stale channel.
        NewChannel = null;

        Frame OptionsFrame = new Frame();
        PlotOptionsDialog Options = new PlotOptionsDialog( OptionsFrame, true, aoChannels[ inChannel]);

        // The result is read after show returns; a null result means no "Edit Channel" event is
        // fired.
        Options.show();

        NewChannel = Options.getChannel();
        if (NewChannel != null)
        {
          // The index and NewChannel are set before the event is fired, so the listener can read
          // them through getEditedChannelNumber and getEditedChannel while handling it.
          nLastEditedChannel = inChannel;
          ActionEvent EditChannelEvent = new ActionEvent( this, 0, "Edit Channel");
          ActListener.actionPerformed( EditChannelEvent);
        }

        OptionsFrame.setVisible( false);
        Options.setVisible( false);
        // Marks that no dialog is open any more.
        nCurrentEditChannel = -1;

        // Setting the counter to nChannels ends the loop after the first match.
        inChannel = nChannels;
      }
    }
  }



  /** Reaktion auf das Selektieren eines Items aus dem Scaling Channel oder Displayed Channels Menu. */
  @Override
  public void itemStateChanged( ItemEvent ItEvent)
  {
    // The state change is not checked, so deselecting an item fires the same event as selecting
    // it, with that item's index.
    Object oItem = ItEvent.getSource();

    /* nun untersuchen wir, welches Item angewaehlt wurde und benachrichtigen darueber Plot */
    for (int inChannel = 0; inChannel < nChannels; inChannel++)
    {
      // The scaling array is checked first. This method only runs for items built in
      // initPlotPopUpMenu, and with fewer than two channels none are built.
      if (oItem == aoScalingChannelItems[inChannel])
      {
        nScaleChannel = inChannel;
        ActionEvent ScaleChannelEvent = new ActionEvent( this, 0, "Scaling Channel");
        ActListener.actionPerformed( ScaleChannelEvent);

        // Ends the loop once the source item is found.
        inChannel = nChannels;
      } else
      {
        if (oItem == aoDisplayedChannelItems[inChannel])
        {
          nToggleChannelOnOff = inChannel;
          ActionEvent DisplayedChannelEvent = new ActionEvent( this, 0, "Displayed Channels");
          ActListener.actionPerformed( DisplayedChannelEvent);

          inChannel = nChannels;
        }
      }
    }
  }



/*getter und setter*/

  /** Erfragt den Index des Kanals, der momentan als Referenz dient */
  public int getScalingChannel()
  {
    // Updated by itemStateChanged whenever a scaling item changes state.
    return nScaleChannel;
  }



  /** Erfragt den Index des Kanals, der momentan gerade editiert wird*/
 public int getCurrentEditChannel()
 {
    // Meaningful only while the edit dialog is open, for example when read from inside the
    // dialog's work; -1 otherwise.
    return nCurrentEditChannel;
 }



  /** Erfragt den Index des zuletzt angeklickten Buttons. (liefert -1, wenn zurzeit kein Button aktiviert, oder nicht geloeschte Werte vorhanden ist)
   *  Die Werte werden wahrend des Logging des Events nicht geloescht. */
  public int getEditedChannelNumber()
  {
    // Unlike getEditedChannel, this read leaves the index unchanged, so call it first.
    return nLastEditedChannel;
  }



  /** Erfragt Kanalparameter des zuletzt angeklickten Buttons.
   *  Der Index des zuletzt editierten Kanals wird dabei zurueckgesetzt. */
  public PlotChannel getEditedChannel()
  {
    // Reading the channel clears the index, but NewChannel itself stays until the next edit.
    nLastEditedChannel = -1;
    return NewChannel;
  }



  /**
   * The popup only reports which channel was toggled; it does not change the channel's visibility
   * itself.
   */
  public int getToggledChannel()
  {
    return nToggleChannelOnOff;
  }
}
