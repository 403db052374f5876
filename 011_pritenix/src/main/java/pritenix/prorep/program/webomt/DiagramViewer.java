/*
 * Builds an interactive diagram from a bundle of data lines and keeps its axes, cursors, menus and
 * side windows in step. The constructor runs Init, which derives the axis scalings from the lines'
 * minimum and maximum values (or from the rainflow options) and creates the tick panels, label
 * panels and drawing area for the chosen diagram type. CreateMainPanel then places these in a
 * six-column grid, and UpdateEdgeFields fills the labels under the x axis. Context menu, info
 * panel, channel frame and audio player all report through actionPerformed, which dispatches on
 * the command string. Scrollbars, zoom and context restore change the shared AxisX/AxisY1/AxisY2
 * scalings and then refresh the scrollbars, edge fields and painting.
 */
package pritenix.prorep.program.webomt;

import java.awt.Adjustable;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pritenix.numeric.NumberFormator;
import pritenix.prorep.alarm.AlarmBandSet;
import pritenix.prorep.cursor.HarmonicsCursor;
import pritenix.prorep.cursor.SideBandCursor;
import pritenix.prorep.cursor.SubHarmonicsCursor;
import pritenix.prorep.diagram.AxisTickPanel;
import pritenix.prorep.diagram.AxisValuePanel;
import pritenix.prorep.diagram.ColoredDrawing3D;
import pritenix.prorep.diagram.DiagramListener;
import pritenix.prorep.diagram.DrawingArea;
import pritenix.prorep.diagram.DrawingDesktop;
import pritenix.prorep.diagram.FrequencyMarkerNode;
import pritenix.prorep.diagram.LevelAxisTickPanel;
import pritenix.prorep.diagram.LevelAxisValuePanel;
import pritenix.prorep.diagram.LevelBarDrawing;
import pritenix.prorep.diagram.OrbitDesktop;
import pritenix.prorep.diagram.OrbitDrawing;
import pritenix.prorep.diagram.PeakDrawing;
import pritenix.prorep.diagram.RainflowAxisTickPanel;
import pritenix.prorep.diagram.RainflowAxisValuePanel;
import pritenix.prorep.diagram.RainflowDrawing;
import pritenix.prorep.diagram.SignalAxisValuePanel;
import pritenix.prorep.diagram.SpectroAxisTickPanel;
import pritenix.prorep.diagram.SpectroAxisValuePanel;
import pritenix.prorep.diagram.SpectrogramDrawing;
import pritenix.prorep.diagram.StepCurveDrawing;
import pritenix.prorep.diagram.TimeSignalDrawing;
import pritenix.prorep.diagram.WaterfallDrawing;
import pritenix.prorep.diagram.XyDrawing;
import pritenix.prorep.display.ColorScaleBar;
import pritenix.prorep.display.FocusDot;
import pritenix.prorep.display.InfoPanel;
import pritenix.prorep.display.SelectChannelsFrame;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.LevelAxisScaling;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.RainflowDataLine;
import pritenix.prorep.formats.RainflowOptions;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.program.ProrepInitException;
import pritenix.prorep.program.ProrepPrintListener;
import pritenix.prorep.program.show.DiagramContextMenu;
import pritenix.prorep.tools.MaxPeaks;
import pritenix.prorep.tools.audio.AudioPlayerPanel;
import pritenix.prorep.tools.audio.SignalAudioPlayer;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;

/**
This panel displays a bundle of {@link DataLine data lines} as a diagram with axes,
scrollbars, cursors, a context menu and a control panel.
 */
public class DiagramViewer extends JPanel implements AdjustmentListener, PropertyChangeListener, DiagramListener, ActionListener, ChangeListener
{
	/**
	 * Locale for Polish in Poland, built from the language code "pl" and the country code "PL",
	 * because java.util.Locale has no predefined constant for it.
	 */
	public static final Locale POLISH = new Locale("pl", "PL");

   /**
    * Receives the index of a newly selected data line from DataLineHasChanged. It also receives
    * cursor switches from the SWITCH CURSOR command, with 0 for the main cursor and 1 for the
    * delta cursor; other cursor kinds are not reported.
    */
   public final DataChannelSubject ChannelSubject = new DataChannelSubject();

	/**
	 * Fixed stream id, so serialized viewers stay readable while the field layout stays
	 * compatible. readObject rebuilds the transient focus indicator after reading.
	 */
	static final long serialVersionUID = 4070409649129120458L;

	//Ressources
  protected static LanguageManager LanguageResource = new LanguageManager(new TextResourceFile());

	//Druckmodus
	protected boolean bPrintMode = false;
	/**
	 * One of the Profile.DRAWING_STYLE_* values given to the constructor. It selects the axis
	 * types, the drawing class, the tick and label panels, and which menu and info-panel items are
	 * blocked. An unknown value makes Init throw ProrepInitException.
	 */
	private int nDiagagramType;

	//Privat
	private DataLine[] aDatLines;
	/**
	 * True for time signals shown in milliseconds. The tooltip then prints x in milliseconds, and
	 * the right edge field shows only the unit "[ms]" instead of start and end times.
	 */
	private boolean bTimeSignal;
	/**
	 * Alarm band sets per data line, index-aligned with aDatLines; entries may be null for lines
	 * without bands. Stays null until SetAlarmBands accepts a list for a non-orbit XY diagram, and
	 * the alarm-band commands and SetContext index into it with nAlarmbandList and nAlarmbandSet.
	 */
	private AlarmBandSet[][] aAlarmBandList;
	/**
	 * Formats x values in the tooltip, the cursor info, the multi-cursor info, the info panel and
	 * the bottom axis labels. SetNumberFormatorX replaces it and pushes the new instance to each
	 * of these consumers.
	 */
	private NumberFormator NumericFormatorX;
	/**
	 * Y counterpart of NumericFormatorX. It also reaches the drawing area itself and both vertical
	 * label panels through SetNumberFormatorY.
	 */
	private NumberFormator NumericFormatorY;

	//Gerüstteile
	private HarmonicsCursor HarmCurs;
	/**
	 * Like the harmonics cursor, created on the first activation with the count then set in the
	 * info panel. Later activations reuse the same object, so its cursor count changes only
	 * through the CHANGE commands.
	 */
	private SubHarmonicsCursor SubHarmCurs;
	/**
	 * Side band cursor, created lazily and reused in the same way. It starts with base and offset
	 * 0 and the count from the info panel.
	 */
	private SideBandCursor SideCurs;
	/**
	 * Desktop pane whose background is the drawing area. The info and audio buttons sit on the
	 * palette layer, and the channel selection and audio player frames open on the popup layer
	 * above them. Orbit diagrams get an OrbitDesktop instead.
	 */
	private DrawingDesktop DrawDesk;
	/**
	 * Concrete drawing area chosen by diagram type in Init; most commands delegate to it. Several
	 * paths cast it to XyDrawing, WaterfallDrawing or TimeSignalDrawing, so those commands only
	 * work for the matching diagram type.
	 */
	private DrawingArea DiagramPanel;

	/**
	 * Non-modal dialog that shows InformationDisplay. ShowInfoDialog disposes and rebuilds it on
	 * each call, so its owner is the viewer's current top-level ancestor even after the viewer
	 * moved into or out of the analysis frame.
	 */
	private JDialog InfoDialog;
	/**
	 * Control panel with cursor checkboxes and counts. The same instance is moved into each newly
	 * built dialog, and its checkbox states are mirrored with the context menu in actionPerformed.
	 */
	private InfoPanel InformationDisplay;
	/**
	 * Applied only when ShowInfoDialog builds the next dialog; an open dialog keeps its old
	 * setting.
	 */
	private boolean bInfoDialogResizable;
	/**
	 * Stays null if CreateSelectionFrame fails, in which case the CHANNEL_SELECT command does
	 * nothing.
	 */
	private SelectChannelsFrame SelectionFrame;
	/**
	 * Context menu of the drawing area. Its item states are kept in step with the info panel, and
	 * items are blocked while a multi-cursor or max-peak cursor would conflict with them.
	 */
	private DiagramContextMenu ControlMenu;

/**
 * Konstruktor der Klasse. Bei fehlgeschlagener Initialisierung wird eine
 * Exception mit dem Namen ProrepInitException erzeugt.
 *
 * @param nDiagType Integer
 * @param aDatLines DataLine[]
 * @throws ProrepInitException
 */
public DiagramViewer(int nDiagType, DataLine[] aDatLines) throws ProrepInitException
{
	// Same as the three-argument constructor with bTimeSignal false, so time x values are shown as
	// time strings rather than milliseconds.
	this(nDiagType, aDatLines, false);
}

/**<p>Konstruktor der Klasse. Bei fehlgeschlagener Initialisierung wird eine Exception
 * mit dem Namen ProrepInitException erzeugt.</p>
 * @param nDiagType Integer
 * @param aDatLines DataLine[]
 * @param bTimeSignal boolean
 * @throws ProrepInitException
 */
public DiagramViewer(int nDiagType, DataLine[] aDatLines, boolean bTimeSignal) throws ProrepInitException
{
	super();

	// The fields must be set before Init, because Init reads the type, the data lines and the
	// time-signal flag to choose axes and panels.
	nDiagagramType   = nDiagType;
	this.aDatLines   = aDatLines;
	this.bTimeSignal = bTimeSignal;

	try
	{
		// Init creates the axes, panels and desktop that CreateMainPanel lays out, and
		// CreateMainPanel creates the edge labels that UpdateEdgeFields fills, so these three
		// calls must keep this order. Any exception, including a cast failure on data unsuited to
		// the diagram type, is printed and rethrown as ProrepInitException carrying only its
		// message.
		Init();
		CreateMainPanel();
		UpdateEdgeFields();
	}
	catch (Exception Exc)
	{
		Exc.printStackTrace();
		throw new ProrepInitException(Exc.getMessage());
	}
}

/**Installiert die Sprachressource für die angegebene Locale.
 * Schlägt das Laden fehl, wird die englische Ressource geladen.
 *
 * @param CurrentLocale Locale zeigt auf die eingestellte Sprache.
 * @return String Code der installierten Sprache (z.B. "de")
 */
public static String InstallLanguageResource(Locale CurrentLocale)
{
	// Returned unchanged if both the requested language and the English fallback fail to load.
	String szLangCode = "en";

	try
  {
   //Laden der Sprachressourcen
   String szLangResource = "/language/prorep/data_viewer_"+CurrentLocale.getLanguage()+".rc";
   // The resource path uses only the locale's language code, so for example Locale.GERMANY looks
   // for /language/prorep/data_viewer_de.rc. The leading slash makes getResource search from the
   // classpath root. Any exception on the way, including a missing file, leads to the English
   // fallback.
   TextResourceFile LangFile = new TextResourceFile(
                                  Class.forName("pritenix.prorep.program.webomt.DiagramViewer").getResource(szLangResource));
   // LanguageResource is static, so this switches the texts for every viewer. Viewers that already
   // exist show the new texts only after UpdateLanguage.
   LanguageResource = new LanguageManager(LangFile);
   // The reported code comes from the loaded resource itself, not from the requested locale.
   szLangCode       = LanguageResource.getLanguageCode();
  }
	catch (Exception Exc)
  {
	  System.err.print("DiagramViewer.InstallLanguageResource(): ");
   	System.err.println("installing diaplay language failed.");
   	Exc.printStackTrace();

    //Laden der Fallbacksprache
   	String szLangResource = "/language/prorep/data_viewer_en.rc";
	  // If the English resource also fails, the previously installed LanguageManager stays in use
	  // and "en" is still returned.
	  try
	  {
      TextResourceFile LangFile = new TextResourceFile(
                                        Class.forName("pritenix.prorep.program.webomt.DiagramViewer").getResource(szLangResource));
	    LanguageResource = new LanguageManager(LangFile);
	    szLangCode = LanguageResource.getLanguageCode();
	   }
    catch (Exception Exc2)
    {
      System.err.print("DiagramViewer.InstallLanguageResource(): ");
			System.err.println("installing default language failed.");
    	Exc2.printStackTrace();
    }
	  }

	return szLangCode;
}

/**
 * menu commands
 *
 * @param Evt ActionEvent
 */
public void actionPerformed(ActionEvent Evt)
{
	// Dispatches on the action command from the context menu, the info panel, the channel frame,
	// the audio player and the desktop buttons. The first matching branch wins, and unknown
	// commands are ignored. Several branches cast the event source to JCheckBox, so those commands
	// must come from checkboxes.
	String szCommand = Evt.getActionCommand();
	if (szCommand.equals(AC_SHOW_INFO_DIALOG))
	{
		// Rebuilds the dialog even if one is open, which also repositions it.
		ShowInfoDialog();
	}
	else if(szCommand.equals("ANALYSE_DIAGRAM"))
	{
      // Listeners hear about analyse mode before the viewer is moved out of its container.
      PostDiagramViewerEvent(new DiagramViewerEvent(this, DiagramViewerEvent.ANALYSE_MODE_ENTERED));

		bAnalyseMode = true;
		// The AnalyseFrame constructor takes the viewer out of its GridBagLayout parent, puts it
		// into an 800x600 frame and leaves a dashed placeholder label in its place. The source
		// must be a JMenuItem, because its text becomes the frame title.
		AnalyseFrame AnaFrame = new AnalyseFrame(this);
		AnaFrame.setTitle(((JMenuItem)Evt.getSource()).getText());
		AnaFrame.setVisible(true);
		//Ein evt. offener Infodialog muß neu positioniert werden
		if(InfoDialog != null && InfoDialog.isVisible())
      ShowInfoDialog();
	}
	else if (szCommand.equals("TOTAL_ZOOM_OUT"))
	{
		// Returns all axes to their original ranges. The scrollbars are hidden because nothing is
		// left to scroll.
		AxisX.ZoomOut();
		AxisY1.ZoomOut();
		if (AxisY2 != null)
			AxisY2.ZoomOut();
		SetScrollbarsVisible(false);
		UpdateEdgeFields();
		repaint();
	}
	else if (szCommand.equals("MAIN_CURSOR"))
	{
		// The command can come from the info-panel checkbox or from the menu item, and each source
		// copies its state into the other control. Any other source type leaves bChecked false.
		boolean bChecked = false;
		if (Evt.getSource() instanceof JCheckBox)
		{
			bChecked = ((JCheckBox)Evt.getSource()).isSelected();
			DiagramPanel.SetCursorVisible(bChecked);
			ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_MAINCURSOR, bChecked);
		}
		else if (Evt.getSource() instanceof JCheckBoxMenuItem)
		{
			bChecked = ((JCheckBoxMenuItem)Evt.getSource()).isSelected();
			InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_MAINCURSOR, bChecked);
			DiagramPanel.SetCursorVisible(bChecked);
		}
		//Wurde der Cursor nicht umgeschaltet, werden Menü und Infopanel zurückgesetzt
		if (DiagramPanel.IsCursorVisisble() == bChecked)
			DiagramPanel.SetCursorInfoVisible(bChecked);
		else
		{
			// The drawing area rejected the change, so the menu item and the info-panel checkbox
			// are set back to the opposite of the requested state to match the unchanged cursor.
			// When the change is accepted, the cursor info frame follows the new visibility.
			ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_MAINCURSOR, !bChecked);
			InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_MAINCURSOR, !bChecked);
		}
		repaint();
	}
	else if (szCommand.equals("DELTA_CURSOR"))
	{
		// Same two-way mirroring as the main cursor, but without checking whether the drawing area
		// accepted the change.
		if (Evt.getSource() instanceof JCheckBox)
		{
			boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();
			DiagramPanel.SetDeltaCursorVisible(bChecked);
			ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);
		}
		else if (Evt.getSource() instanceof JCheckBoxMenuItem)
		{
			boolean bChecked = ((JCheckBoxMenuItem)Evt.getSource()).isSelected();
			InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_DELTACURSOR, bChecked);
			DiagramPanel.SetDeltaCursorVisible(bChecked);
		}
		repaint();
	}
	else if (szCommand.equals("HARMONICS"))
	{
		// Must come from the info-panel checkbox. While a harmonics cursor is active, the main and
		// delta menu items are blocked, and unchecking removes the multi-cursor from the drawing
		// area.
		boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();
		ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_MAINCURSOR, bChecked);
		ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);
		if (bChecked)
		{
			if (HarmCurs == null)
			{
				// Starts at base frequency 0 with the count currently set in the info panel, drawn
				// in red.
				HarmCurs = new HarmonicsCursor(HarmonicsCursor.CURSOR_BASE, 0.0f, InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_HARMONICS));
				HarmCurs.SetDrawingColor(Color.red);
			}
			DiagramPanel.SetMultiCursor(HarmCurs);
		}
		else
			DiagramPanel.SetMultiCursor(null);
	}
   else if(szCommand.equals("SUBHARMONICS"))
   {
      // Same pattern as HARMONICS, using the sub-harmonics cursor drawn in dark blue.
      boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();
      ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_MAINCURSOR, bChecked);
      ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);
      if(bChecked)
      {
         if(SubHarmCurs == null)
         {
            SubHarmCurs = new SubHarmonicsCursor(0.0f, InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_SUBHARMONICS));
            SubHarmCurs.SetDrawingColor(new Color(0, 0, 120));
         }
         DiagramPanel.SetMultiCursor(SubHarmCurs);
      }
      else
         DiagramPanel.SetMultiCursor(null);
   }
   else if (szCommand.equals("SDIEBAND"))
	{
		// Side band cursor; only the delta item is blocked, so the main cursor stays available
		// alongside it.
		boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();
		ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);
		if (bChecked)
		{
			if (SideCurs == null)
			{
				SideCurs = new SideBandCursor(SideBandCursor.CURSOR_BASE, 0.0f, 0.0f, InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_SIDEBAND));
				SideCurs.SetDrawingColor(new Color(0, 80, 0));
			}
			DiagramPanel.SetMultiCursor(SideCurs);
		}
		else
			DiagramPanel.SetMultiCursor(null);
	}
	else if (szCommand.equals("SWITCH CURSOR"))
	{
		// First tries to toggle between the main and delta cursors; if that fails, the
		// multi-cursor is switched instead. ChannelSubject hears only about a real change of the
		// active cursor, and only main (0) and delta (1) are reported.
		int nCursorBefore = DiagramPanel.GetActiveCursor();
		if (!DiagramPanel.SwitchActiveCursor())
			DiagramPanel.SwitchMultiCursor();
		int nCursor = DiagramPanel.GetActiveCursor();
		if (nCursor != nCursorBefore)
		{
			switch (nCursor)
			{
				case DrawingArea.MAIN_CURSOR_ACTIVE:		 ChannelSubject.NotifyCursorSwitch(0);break;
				case DrawingArea.DELTA_CURSOR_ACTIVE:	 ChannelSubject.NotifyCursorSwitch(1);break;
			}
		}
	}
	else if (szCommand.equals("MAX10"))
	{
		// Blocks the delta item while the main cursor is visible, otherwise the main item, so the
		// max-peak cursor does not collide with the remaining single cursor.
		boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();
		if (DiagramPanel.IsCursorVisisble())
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);
		else
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_MAINCURSOR, bChecked);
		if (bChecked)
			DiagramPanel.SetMaxCursor(InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_MAX10));
		else
			DiagramPanel.SetMaxCursor(0);
	}
	else if (szCommand.equals("CHANGE HARMONICS") 	||
            szCommand.equals("CHANGE SUBHARMONICS") ||
            szCommand.equals("CHANGE SDIEBAND"))
	{
		// These commands carry the new cursor count in the event id rather than in the command
		// string. A multi-cursor must be active, or GetMultiCursor would give nothing to change.
		DiagramPanel.GetMultiCursor().ChangeNumberOfCursors(Evt.getID());
		DiagramPanel.UpdateMultiCursor();
	}
	else if (szCommand.equals("CHANGE MAX10"))
	{
		// The new number of max peaks arrives in the event id. Focus goes back to the drawing area
		// so its keyboard handling keeps working.
		DiagramPanel.SetMaxCursor(Evt.getID());
		DiagramPanel.repaint();
		DiagramPanel.requestFocus();
	}
	else if (szCommand.equals("SWITCH"))
	{
		// After the cursor moves to another data line, the player's channel selection follows it.
		// The change listener is removed for the update, so the spinner change does not reach
		// stateChanged and reload the audio data.
		DiagramPanel.SwitchDataLine();
		if (SignalPlayerPanel != null)
		{
			int nCurDataLine = DiagramPanel.GetCursorDataLine();
			SignalPlayerPanel.RemoveChangeListener(this);
			SignalPlayerPanel.SetChannelSelected(nCurDataLine);
			SignalPlayerPanel.AddChangeListener(this);
		}
	}
	else if (szCommand.equals("PRINT"))
	{
		// Printing only happens once SetPrintListener has provided a print listener; otherwise the
		// command does nothing.
		if (PrintManager != null)
			PrintManager.PrintAllDiagrams();
	}
	else if (szCommand.equals("PRINT_SINGLE"))
	{
		if (PrintManager != null)
			PrintManager.PrintSingleDiagram(this);
	}
	else if (szCommand.equals("FORCE_AUTOSCALE"))
	{
		// Drops all zoom levels and enables autoscale, then recomputes the limits from the data
		// lines; rainflow is excluded because its axes come from the rainflow options. An
		// InitAxisScalings failure is ignored, so the axes keep their previous limits. The axes
		// already exist here, so InitAxisScalings only resets their limits.
		AxisX.ZoomOut();
		AxisX.SetAutoscale(true);
		AxisY1.ZoomOut();
		AxisY1.SetAutoscale(true);
		if (AxisY2 != null)
		{
			AxisY2.ZoomOut();
			AxisY2.SetAutoscale(true);
		}
		try
		{
			if (nDiagagramType != Profile.DRAWING_STYLE_RAINFLOW)
				InitAxisScalings();
		}
		catch (ProrepInitException Exc)
		{
		}
		AxisX.RefreshScaling();
		AxisY1.RefreshScaling();
		if (AxisY2 != null)
			AxisY2.RefreshScaling();
		SetScrollbarsVisible(false);
		UpdateEdgeFields();
		repaint();
	}
	else if (szCommand.equals("CHANNEL_SELECT"))
	{
		if (SelectionFrame != null)
		{
			// The frame is added to the desktop and lifted to the popup layer on each request, so
			// it opens above the buttons and info frames.
			DrawDesk.add(SelectionFrame);
			DrawDesk.setLayer(SelectionFrame, JDesktopPane.POPUP_LAYER.intValue(), 0);
			SelectionFrame.setVisible(true);
		}
	}
	else if (szCommand.equals("OPEN_AUDIO_PLAYER"))
	{
		// The same button switches between opening and closing, because its action command is
		// changed at the end of each branch.
		DrawDesk.add(SignalPlayerFrame);
		DrawDesk.setLayer(SignalPlayerFrame, JDesktopPane.POPUP_LAYER.intValue(), 0);
		SignalPlayerFrame.setVisible(true);

		ControlMenu.SetAudioMenuFunction(false);
		AudioPlayerButton.setActionCommand("CLOSE_AUDIO_PLAYER");
	}
	else if (szCommand.equals("CLOSE_AUDIO_PLAYER"))
	{
		// The frame is taken off the desktop, so the desktop repaints the area it covered.
		DrawDesk.remove(SignalPlayerFrame);
		SignalPlayerFrame.setVisible(false);

		ControlMenu.SetAudioMenuFunction(true);
		AudioPlayerButton.setActionCommand("OPEN_AUDIO_PLAYER");
		DrawDesk.repaint();
	}
	else if (szCommand.startsWith("CHANNEL-SELECTED-"))
	{
		// The suffix is an index into aDatLines; for example, "CHANNEL-SELECTED-2" shows or hides
		// the third data line according to the checkbox.
		int nIndex = Integer.valueOf(szCommand.substring("CHANNEL-SELECTED-".length()));
		boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();
		aDatLines[nIndex].SetVisible(bChecked);
		//Dem DiagramPanel die Eingabe zurückgeben!!!
		DiagramPanel.requestFocus();
		repaint();
	}
	else if (szCommand.equals("SHOW_VIEW"))
	{
		// Only waterfall diagrams have a view panel; for other types the command does nothing.
		if (nDiagagramType == Profile.DRAWING_STYLE_WATERFALL)
			((WaterfallDrawing)DiagramPanel).ToggleViewPanelVisible();
	}
	else if (szCommand.equals("SHOW_WATERFALL_CONTR_FRAME"))
	{
		((WaterfallDrawing)DiagramPanel).ShowControlFrame();
	}
	else if (szCommand.equals("CURSOR STYLE LARGE"))
	{
		// Focus returns to the drawing area after the menu click, as for the other cursor
		// commands.
		DiagramPanel.SetCursorStyle(DrawingArea.CURSOR_STYLE_LARGE);
		DiagramPanel.repaint();
		DiagramPanel.requestFocus();
	}
	else if (szCommand.equals("CURSOR STYLE SMALL"))
	{
		DiagramPanel.SetCursorStyle(DrawingArea.CURSOR_STYLE_SMALL);
		DiagramPanel.repaint();
		DiagramPanel.requestFocus();
	}
	else if (szCommand.startsWith("ALARM_BAND"))
	{
		// Alarm-band commands arrive only for XY diagrams, because only SetAlarmBands builds these
		// menu items for them. "ALARM_BAND-NONE" switches the bands off, "ALARM_BAND-NONE-TABLE"
		// toggles the table, and any other form names a band by list and set index.
		XyDrawing Diag = (XyDrawing)DiagramPanel;
		if (szCommand.endsWith("NONE"))
		{
			//AlarmBar deaktivieren
			Diag.SetCurrentAlarmBand(null, null, null);
			// The value -1 in both indices means no band is active. GetContext saves these
			// indices, and SetContext restores a band only when both are at least 0.
			nAlarmbandList = -1;
			nAlarmbandSet = -1;
			//Tabelle nicht verfügbar
			TableItem.setEnabled(false);
		}
		else if	(szCommand.endsWith("NONE-TABLE"))
		{
			// Shows or hides the alarm table for the band that is currently active.
			Diag.ShowAlarmBandFrame(TableItem.isSelected());
		}
		else
		{
			//Index der Liste und Index im Satz stecken im Command
			boolean bSelected = true;
			// The checkbox items act like a radio group: selecting one unchecks the one selected
			// before. A non-menu source counts as selected.
			if (Evt.getSource() instanceof JCheckBoxMenuItem)
			{
				JCheckBoxMenuItem CurSelected = (JCheckBoxMenuItem)Evt.getSource();
				bSelected = CurSelected.isSelected();
				if (	LastSelectedAlarmBandItem != null &&
					CurSelected != LastSelectedAlarmBandItem)
					LastSelectedAlarmBandItem.setSelected(false);
				LastSelectedAlarmBandItem = CurSelected;
			}
			// The table item is only usable while a band is selected.
			TableItem.setEnabled(bSelected);
			if (bSelected)
			{
				// For example, "ALARM_BAND-2-1" has its first '-' at index 10 and its last at 12,
				// which gives list 2 and set 1.
				int nIx1 = szCommand.indexOf("-");
				int nIx2 = szCommand.lastIndexOf("-");
				nAlarmbandList = Integer.valueOf(szCommand.substring(nIx1 + 1, nIx2));
				nAlarmbandSet = Integer.valueOf(szCommand.substring(nIx2 + 1));
				//AlarmBar aktivieren
				if (aAlarmBandList[nAlarmbandList] != null)
				{
					// Band set chosen by list and set index and passed to the drawing together
					// with both formators for the table. A null list is skipped, and the band
					// shown before stays active.
					AlarmBandSet[] AlarmSet = aAlarmBandList[nAlarmbandList];
					Diag.SetCurrentAlarmBand(AlarmSet[nAlarmbandSet], NumericFormatorX, NumericFormatorY);
				}
				//Ist TableMode ein?
				Diag.ShowAlarmBandFrame(TableItem.isSelected());
			}
			else
			{
				//AlarmBar deaktivieren
				Diag.SetCurrentAlarmBand(null, null, null);
				nAlarmbandList = -1;
				nAlarmbandSet = -1;
			}
		}
		// Repaint covers every alarm-band case, including deactivation.
		Diag.repaint();
	}
	else if (szCommand.equals("PLAY AUDIO"))
		SignalPlayer.Play();
	else if (szCommand.equals("STOP AUDIO"))
		SignalPlayer.Stop();
	else if (szCommand.equals("PAUSE AUDIO"))
		SignalPlayer.Pause(((JCheckBox)Evt.getSource()).isSelected());
	else if (szCommand.equals("LOOP"))
		SignalPlayer.SetLoopMode(((JCheckBox)Evt.getSource()).isSelected());
	else if (szCommand.equals("SAVE"))
	{
		// Asks for a target file and writes the player's current signal as a WAV file. The
		// extension is added when missing, compared case-insensitively: "take1" becomes
		// "take1.wav", while "A.WAV" stays as it is.
		PritenixFileFilter WaveFileFilter = new PritenixFileFilter();
		WaveFileFilter.AddExtension("wav", "Audio File");
		JFileChooser WaveChooser = new JFileChooser();
		WaveChooser.setFileFilter(WaveFileFilter);
		int nOption = WaveChooser.showSaveDialog(SignalPlayerFrame);
		if (nOption == JFileChooser.APPROVE_OPTION)
		{
			File OutFile = WaveChooser.getSelectedFile();
			String szOutFile = OutFile.toString();
			if (!szOutFile.toLowerCase().endsWith(".wav"))
			{
				szOutFile = szOutFile + ".wav";
				OutFile = new File(szOutFile);
			}
			SignalPlayer.WriteWaveFile(OutFile);
		}
	}
}

/**
 * Mausevents auch an den Desktop weiterreichen.
 *
 * @param Listener MouseListener
 */
public synchronized void addMouseListener(MouseListener Listener)
{
	// Also registered on the desktop, because the desktop covers the drawing region and takes the
	// mouse events there; without this, listeners would miss clicks on the diagram itself.
	super.addMouseListener(Listener);
	DrawDesk.addMouseListener(Listener);
}


	/**
	 * Adds a diagram viewer listener to this viewer.
	 *
	 * @param DVList DiagramViewerListener
	 */
	public void AddDiagramViewerListener(DiagramViewerListener DVList)
	{
		// Null is ignored and duplicates are allowed. The vector is created at the end of Init, so
		// listeners can only be added after construction.
		if (DVList != null)
			DiagramViewerListenerVector.addElement(DVList);
	}

/**
 * Das Diagramm muß nach einem Scrollereignis aktualisiert werden.
 *
 * @param Evt AdjustmentEvent
 */
public void adjustmentValueChanged(AdjustmentEvent Evt)
{
	// nOldScrollPosX equal to Integer.MAX_VALUE is a guard set by AdjustScrollbars, so
	// programmatic changes to the bars do not scroll the axes.
	Adjustable DiagBar = Evt.getAdjustable();

	if (nOldScrollPosX != Integer.MAX_VALUE)
	{
		if (DiagBar.getOrientation() == Adjustable.HORIZONTAL)
			AxisX.Scroll(HorizBar.getValue() - nOldScrollPosX);
		else
		{
			AxisY1.Scroll(nOldScrollPosY - VertiBar.getValue());
			if (AxisY2 != null)
				AxisY2.Scroll(nOldScrollPosY - VertiBar.getValue());
		}
		// Both positions are stored after either bar moves, so the next event computes its
		// difference from the current values.
		nOldScrollPosX = HorizBar.getValue();
		nOldScrollPosY = VertiBar.getValue();
		UpdateEdgeFields();
		repaint();
	}
}
 /**
 * Ändert ein Achsenbeschriftungspanel seine bevorzugte Größe, wird das Layout aktualisiert.
 *
 * @param Evt PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent Evt)
{
	// Only the left label panel registers for property changes, in Init. When its preferred width
	// changes, for example for longer numbers, the viewer lays itself out again.
	Object SrcObj = Evt.getSource();
	if (SrcObj instanceof AxisValuePanel)
		if (Evt.getPropertyName().equals("preferredSize"))
			if (this != null)
				updateUI();
}

/**
 * <p>Audio-Player: Lautstärkeregler geändert oder anderer Kanal gewählt.</p>
 * <p>Bei Kanalwechsel wird die Abtastrate aus den Zeitwerten berechnet und der Player
 * mit den Daten des Kanals geladen.</p>
 * @param Evt ChangeEvent
 */
public void stateChanged(ChangeEvent Evt)
{
	if (Evt.getSource() instanceof JSlider)//Lautstärke geändert
	{
		// The slider value is passed on as a short.
		int nVolume = ((JSlider)Evt.getSource()).getValue();
      SignalPlayer.SetVolumeLevel((short)nVolume);
	}
	else if (Evt.getSource() instanceof JSpinner)//anderen Kanal gewählt
	{
		// Spinner entries have the form "n: name" with n counting from 1, as built in Init, so "3:
		// Pressure" selects data line index 2.
		String szValue = (String)((JSpinner)Evt.getSource()).getValue();
		int nChan = Integer.valueOf(szValue.substring(0, szValue.indexOf(":")));
		nChan--;
		double[] adValuesX = (double[])aDatLines[nChan].GetValuesX();
		double dTimeDiff = adValuesX[adValuesX.length - 1] - adValuesX[0];
		// Samples per second are estimated from the x span, with the factor 100 matching the
		// division by 100 that InitAxisScalings uses to turn x values into seconds. For example,
		// 2001 samples spanning 200 units give 100 / 200 * 2000 = 1000.
		float fSampleRate = 100.0f / (float)dTimeDiff * (adValuesX.length - 1);
		fSampleRate = Math.round(fSampleRate);
		// Channels below 50 after rounding are not loaded, and the player keeps its previous
		// signal.
		if (fSampleRate >= 50.0f)
		{
			SignalPlayer.SetSignalData(aDatLines[nChan].GetValuesY());
			SignalPlayer.SetSampleRate(fSampleRate);

 	    // The player panel is created only for a TimeSignalDrawing in Init, so this cast matches
 	    // the drawing area whenever the spinner exists.
 	    TimeSignalDrawing DiagPanel = (TimeSignalDrawing)DiagramPanel;
 	    DiagPanel.JumpToDataLine(nChan);
		}
	}
}

/**
 * Fokusindikator zeichnen
 *
 * @param Gra Graphics
 */
public void paint(Graphics Gra)
{
	// The components are painted first, so the focus dot drawn afterwards appears on top of them.
	super.paint(Gra);
	//Hauptcursor beim ersten Zeichnen einblenden, falls gewünscht
	if (bDisplayCursorOnStartup)
	{
		// Shows the main cursor once, on the first paint, if SetMainCursorVisible asked for it.
		// The flag is cleared afterwards even if showing failed, and exceptions such as a drawing
		// area not yet ready are ignored.
		try
		{
			if (!DiagramPanel.IsCursorVisisble())
			{
				ControlMenu.ShowMainCursor();
				DiagramPanel.requestFocus();
			}
		}
		catch (Exception Exc)
		{
		}
		bDisplayCursorOnStartup = false;
	}
	// The focus dot is left out in print mode. It is shifted by the border insets so it sits
	// inside the border, and the shift is undone so later painting on the same Graphics is not
	// offset.
	if (!IsPrintMode())
	{
		int nXpos = 0;
		int nYpos = 0;
		Border CurrentBorder = getBorder();
		if (CurrentBorder != null)
		{
			nXpos += CurrentBorder.getBorderInsets(this).left;
			nYpos += CurrentBorder.getBorderInsets(this).top;
		}
		//Fokusindikator innerhalb des Rahmens zeichnen
		Gra.translate(nXpos, nYpos);
		FocusIndicator.paint(Gra);
		Gra.translate(-nXpos, -nYpos);
	}
}

/**
 * Hintergrund umsetzen
 *
 * @param BkGrnd Color
 */
public void setBackground(Color BkGrnd)
{
	super.setBackground(BkGrnd);
	// Passes the color to the direct children only; their own children keep their backgrounds
	// unless those components propagate the color themselves.
	for (int nIndex = 0; nIndex < getComponentCount(); ++nIndex)
	{
		getComponent(nIndex).setBackground(BkGrnd);
	}
}

/**
 * In den angegebenen Bereich zoomen und neu zeichnen.
 *
 * @param ValueX1 Object
 * @param ValueY1 Object
 * @param ValueX2 Object
 * @param ValueY2 Object
 * @param ValueY3 Object
 * @param ValueY4 Object
 */
public void ZoomIn(Object ValueX1, Object ValueY1, Object ValueX2, Object ValueY2, Object ValueY3, Object ValueY4)
{
	// Zooms only when all four primary values are given. The right axis zooms with its own two
	// values and also receives AxisY1. The scrollbars are adjusted in every case.
	if (ValueX1 != null && ValueY1 != null && ValueX2 != null && ValueY2 != null)
	{
		AxisX.ZoomIn(ValueX1, ValueX2);
		AxisY1.ZoomIn(ValueY1, ValueY2);

		if (AxisY2 != null)
			AxisY2.ZoomIn(ValueY3, ValueY4, AxisY1);
		UpdateEdgeFields();
		repaint();
	}
	AdjustScrollbars();
}

/**
 * Eine Zoomstufe zurück und neu zeichnen.
 */
public void ZoomOut()
{
	// Goes back one zoom level on each axis. The scrollbars disappear only once the x axis reaches
	// zoom depth 0.
	AxisX.ZoomOneOut();
	AxisY1.ZoomOneOut();
	if (AxisY2 != null)
		AxisY2.ZoomOneOut();
	if (AxisX.GetZoomDepth() == 0)
		SetScrollbarsVisible(false);
	UpdateEdgeFields();
	repaint();
	AdjustScrollbars();
}

/**
 * Scrollbalken ein- oder ausblenden.
 *
 * @param bVisible boolean
 */
public void SetScrollbarsVisible(boolean bVisible)
{
	// Spectrograms never show the vertical bar. updateUI lays out the grid again so the space the
	// bars free or take is used.
	HorizBar.setVisible(bVisible);
	if (nDiagagramType != Profile.DRAWING_STYLE_SPECTROGRAM)
		VertiBar.setVisible(bVisible);
	updateUI();
}

/**
 * Scrollbalken an den aktuellen Zoombereich der Achsen anpassen.
 */
public void AdjustScrollbars()
{
	// Sets the guard so that setValues below does not reach adjustmentValueChanged as a user
	// scroll.
	nOldScrollPosX = Integer.MAX_VALUE;
	//X-Achse
	if (AxisX.GetMinValue() instanceof Float)//Normale Achse
	{
		double dMin;
		double dMax;
		double dMin0;
		double dMax0;
		int nBlockSize;
		double dTickSize;
		double dNumUnits;
		double dSliderPos;
		int nNumUnits;
		int nPosition;
		if(!AxisX.GetLogMode())
		{
			dMin = ((Float)AxisX.GetMinValue()).floatValue();
			dMax = ((Float)AxisX.GetMaxValue()).floatValue();
			dMin0 = ((Float)AxisX.GetOriginalMin()).floatValue();
			dMax0 = ((Float)AxisX.GetOriginalMax()).floatValue();
			nBlockSize = AxisX.GetSteps();

			// The visible range is split into nBlockSize ticks, and the original range is measured
			// in those ticks. For example, original 0..100, visible 20..40 and 5 steps give a tick
			// of 4, 25 units and slider position 5.
			dTickSize = (dMax - dMin) / nBlockSize;
			dNumUnits = (dMax0 - dMin0) / dTickSize;
			dSliderPos = (dMin - dMin0) / dTickSize;
			nNumUnits = (int)Math.ceil(dNumUnits);
			nPosition = (int)Math.round(dSliderPos);

		}
		else
		{
			// On a log axis the units are decades: one more than the whole decades in the original
			// range, with the position given by the rounded number of decades between the original
			// and the current minimum.
			final float fLogNat10 = (float)java.lang.Math.log(10);
			nBlockSize = AxisX.GetSteps();
			nNumUnits = 1 + (int)(Math.log(((Float)AxisX.GetOriginalMax()).floatValue() / ((Float)AxisX.GetOriginalMin()).floatValue()) / fLogNat10);
			nPosition = (int)Math.rint(Math.log(((Float)AxisX.GetMinValue()).floatValue() / ((Float)AxisX.GetOriginalMin()).floatValue()) / fLogNat10);
		}
		// If the whole range fits within one block, the bar covers everything and starts at 0.
		if(nNumUnits < nBlockSize)
		{
			 nNumUnits = nBlockSize;
			 nPosition = 0;
		}
		// Value, visible amount, minimum and maximum, so the thumb size equals the visible share
		// of the original range.
		HorizBar.setValues(nPosition, nBlockSize, 0, nNumUnits);
		HorizBar.setBlockIncrement(nBlockSize);
		HorizBar.setUnitIncrement(1);
	}
	else//Zeitachse
	{
		// Same arithmetic as the numeric case, using GetHsDiff differences between the time values
		// instead of float subtraction.
		TimeFormat MinTime = (TimeFormat)AxisX.GetMinValue();
		TimeFormat MaxTime = (TimeFormat)AxisX.GetMaxValue();
		TimeFormat OrigMin = (TimeFormat)AxisX.GetOriginalMin();
		TimeFormat OrigMax = (TimeFormat)AxisX.GetOriginalMax();
		int nBlockSize = AxisX.GetSteps();

		double dUnitSize = MaxTime.GetHsDiff(MinTime) / nBlockSize;
		double dNumUnits = OrigMax.GetHsDiff(OrigMin) / dUnitSize;
		double dPosition = MinTime.GetHsDiff(OrigMin) / dUnitSize;
		int nNumUnits = (int)Math.ceil(dNumUnits);
		int nPosition = (int)Math.round(dPosition);
		if (nNumUnits < nBlockSize)
		{
			nNumUnits = nBlockSize;
			nPosition = 0;
		}
		HorizBar.setValues(nPosition, nBlockSize, 0, nNumUnits);
		HorizBar.setBlockIncrement(nBlockSize);
		HorizBar.setUnitIncrement(1);
	}
	//Y-Achse
	if(!AxisY1.GetLogMode())
	{
		// The vertical bar follows the same tick arithmetic as the x axis, computed from the left
		// axis's range.
		double dMin = ((Float)AxisY1.GetMinValue()).floatValue();
		double dMax = ((Float)AxisY1.GetMaxValue()).floatValue();
		double dMin0 = ((Float)AxisY1.GetOriginalMin()).floatValue();
		double dMax0 = ((Float)AxisY1.GetOriginalMax()).floatValue();
		int nBlockSize = AxisY1.GetSteps();

		double dTickSize = (dMax - dMin) / nBlockSize;
		double dNumUnits = (dMax0 - dMin0) / dTickSize;
		double dSliderPos = (dMin - dMin0) / dTickSize;

    if (AxisY2 != null)
    {
      // With a right axis, the axis whose original range spans more visible ticks sets the bar's
      // size and position, so the bar can cover both axes.
      double dY2Min = ((Float)AxisY2.GetMinValue()).floatValue();
      double dY2Max = ((Float)AxisY2.GetMaxValue()).floatValue();
      double dY2Min0 = ((Float)AxisY2.GetOriginalMin()).floatValue();
      double dY2Max0 = ((Float)AxisY2.GetOriginalMax()).floatValue();

      double dTickSize2 = (dY2Max - dY2Min) / nBlockSize;
      double dNumUnits2 = (dY2Max0 - dY2Min0) / dTickSize2;

      //Wir brauchen die größere Skala
      if (dNumUnits2 > dNumUnits)
      {
        dNumUnits = dNumUnits2;
        dSliderPos = (dY2Min - dY2Min0) / dTickSize2;
      }
    }

		int nNumUnits = (int)Math.ceil(dNumUnits);
		int nPosition = (int)Math.round(dSliderPos);
		if (nNumUnits < nBlockSize)
		{
			nNumUnits = nBlockSize;
			nPosition = 0;
		}
		// Turns a position counted from the bottom into a bar value counted from the top. For
		// example, 25 units, block 5 and position 5 give 25 - 1 - 5 - 4 = 15, so the thumb spans
		// values 15 to 20 with 5 units below it.
		nPosition = nNumUnits - 1 - nPosition - (nBlockSize - 1);
		VertiBar.setValues(nPosition, nBlockSize, 0, nNumUnits);
		VertiBar.setBlockIncrement(nBlockSize);
		VertiBar.setUnitIncrement(1);
	}
	else
	{
		// Log counterpart of the vertical bar: decades are counted as for the x axis, and the
		// right axis takes over when its original range spans more decades.
		final float fLogNat10 = (float)java.lang.Math.log(10);
		int nBlockSize = AxisY1.GetSteps();
		int nNumUnits = 1 + (int)(Math.log(((Float)AxisY1.GetOriginalMax()).floatValue() / ((Float)AxisY1.GetOriginalMin()).floatValue()) / fLogNat10);
		int nPosition = (int)Math.rint(Math.log(((Float)AxisY1.GetMinValue()).floatValue() / ((Float)AxisY1.GetOriginalMin()).floatValue()) / fLogNat10);
		if (AxisY2 != null)
		{
			int nNumUnits2 = 1 + (int)(Math.log(((Float)AxisY2.GetOriginalMax()).floatValue() / ((Float)AxisY2.GetOriginalMin()).floatValue()) / fLogNat10);
			if (nNumUnits2 > nNumUnits)
			{
				nNumUnits = nNumUnits2;
				nPosition = (int)Math.rint(Math.log(((Float)AxisY2.GetMinValue()).floatValue() / ((Float)AxisY2.GetOriginalMin()).floatValue()) / fLogNat10);
			}
		}
		if (nNumUnits < nBlockSize)
		{
			nNumUnits = nBlockSize;
			nPosition = 0;
		}
		// Same top-down mirroring as on the linear vertical axis.
		nPosition = nNumUnits - 1 - nPosition - (nBlockSize - 1);
		VertiBar.setValues(nPosition, nBlockSize, 0, nNumUnits);
		VertiBar.setBlockIncrement(nBlockSize);
		VertiBar.setUnitIncrement(1);
	}
	// Storing the real bar values also lifts the Integer.MAX_VALUE guard, so user scrolling works
	// again.
	nOldScrollPosX = HorizBar.getValue();
	nOldScrollPosY = VertiBar.getValue();
}

/**
 * Hier ohne Funktion.
 *
 * @param nLine Integer
 */
public void SetCurrentDataLine(int nLine)
{
}

/**
 * <p>Passt das Alarmbandmenü an die Alarmbänder der aktiven Datenlinie an;
 * ohne aktive Linie werden keine Alarmbänder angeboten.</p>
 *
 * @param ActiveLine DataLine
 */
public void SetActiveDataLine(DataLine ActiveLine)
{
	// Offers in the menu only the alarm bands that SetAlarmBands assigned to the active line;
	// without an active line, no bands are offered.
	if (ActiveLine != null)
		ControlMenu.AdjustAlarmBandMenu(ActiveLine.GetAlarmRefs());
	else
		ControlMenu.AdjustAlarmBandMenu(NO_ALARM_BANDS);
}

/**
 * <p>Zeigt die Koordinaten der Mausposition als Tooltip des Diagramms an.</p>
 *
 * @param ValueX Object
 * @param ValueY Object
 * @param  nPrecision  Zahl der Dezimalstellen
 */
public void SetCoord(Object ValueX, Object ValueY, int nPrecision)
{
	// Both coordinates must be present; otherwise the tooltip keeps its previous text.
	if (ValueX != null && ValueY != null)
	{
		if (nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW && ValueX instanceof Integer)
		{
			// Rainflow drawings report matrix cell indices as Integer values, which the label
			// panels turn into mean and width values. The y value is assumed to be an Integer as
			// well.
			float fX = ((RainflowAxisValuePanel)BottomAxisInscription).GetValueAt(((Integer)ValueX).intValue());
			float fY = ((RainflowAxisValuePanel)LeftAxisInscription).GetValueAt(((Integer)ValueY).intValue());
			ValueX = new Float(fX);
			ValueY = new Float(fY);
		}
		String szToolTipText = null;
		// The tooltip text is "x:<value>" with " / y:<value>" appended when y is valid. A NaN x
		// leaves the text null, which removes the tooltip.
		if (ValueX instanceof Float)
		{
			float fValue = ((Float)ValueX).floatValue();
			if (Float.isNaN(fValue) == false)
			{
				String szValueX = "x:"+NumericFormatorX.GetFormattedString(fValue);
				szToolTipText = szValueX;
			}
      }
		else if (ValueX instanceof TimeFormat)
		{
			if (bTimeSignal)
			{
				//Zeit in Millisekunden anzeigen
				TimeFormat TimeValue = (TimeFormat)ValueX;
				// The time is converted to milliseconds with factor 10 from its GetHsTick and
				// GetHsTickRest parts; for example, a sum of 12.5 becomes 125.
				double dTick = TimeValue.GetHsTick() + TimeValue.GetHsTickRest();
				szToolTipText = NumericFormatorX.GetFormattedString(dTick * 10.);
			}
			else
			{
				// Other time axes show the time string with the precision the drawing area asked
				// for.
				String szValueX = "x:"+((TimeFormat)ValueX).GetTimeString(nPrecision);
				szToolTipText = szValueX;
			}
		}
		if (ValueY instanceof Float && szToolTipText != null)
		{//Ohne diese Bedingung tauchen Y-Werte ohne X-Werte auf
			float fValue = ((Float)ValueY).floatValue();
			if (Float.isNaN(fValue) == false)
			{
				String szValueY = " / y:"+NumericFormatorY.GetFormattedString(fValue);
				szToolTipText += szValueY;
			}
		}
		// A null text removes the tooltip, as Swing does for setToolTipText(null).
		DiagramPanel.setToolTipText(szToolTipText);
	}
}

/**
 * Überträgt die Position des Hauptcursors ins Infopanel und benachrichtigt den Observer.
 *
 * @param ValueX Object
 * @param ValueY Object
 */
public void SetCursorCoord(Object ValueX, Object ValueY)
{
	if (ValueX != null && ValueY != null)
	{
		// The info panel updates its display right after the value arrives, so the control panel
		// follows the cursor as it moves.
		InformationDisplay.SetMainCursorValue(ValueX, ValueY);
		InformationDisplay.UpdateDisplay();
		//Koordinaten lokal speichern
		MainCursorPosX = ValueX;
		// Kept for GetCursorPosition, which reports the x value only while y is a valid number.
		MainCursorPosY = ValueY;

		// Selects the cursor's data line in the player. The change listener is removed around the
		// call, so this selection does not reload the audio through stateChanged.
		if (SignalPlayerPanel != null)//Kanal im Audio-Player nachführen
		{
			int nCurDataLine = DiagramPanel.GetCursorDataLine();
			SignalPlayerPanel.RemoveChangeListener(this);
			SignalPlayerPanel.SetChannelSelected(nCurDataLine);
			SignalPlayerPanel.AddChangeListener(this);
		}
		// Only the single observer set by registerMainCursorObserver is told, and only after the
		// info panel and player are updated.
		if(listeningCursorObserver != null)
		{
			//message for the observer
			listeningCursorObserver.mainCursorUpdate();
		}
	}

}

/**
 * Überträgt die Position des Deltacursors ins Infopanel.
 *
 * @param ValueX Object
 * @param ValueY Object
 */
public void SetDeltaCursorCoord(Object ValueX, Object ValueY)
{
	if (ValueX != null && ValueY != null)
	{
		// Only the info panel shows the delta cursor; no observer or player is involved.
		InformationDisplay.SetDeltaCursorValue(ValueX, ValueY);
		InformationDisplay.UpdateDisplay();
	}
}

/**
 * Wird aufgerufen, wenn eine neue Datenlinie ausgewählt wird.
 *
 * @param nDataLine int
 */
public void DataLineHasChanged(int nDataLine)
{
   // Forwards the data line index to ChannelSubject.
   ChannelSubject.NotifyNewLine(nDataLine);
}

/**
 * Control-Panel anzeigen
 */
public void ShowInfoDialog()
{
	//Dialog löschen, wenn ein Dialog existiert
	if (InfoDialog != null)
	{
		// The panel must be removed from the old dialog before it can go into the new one.
		// Disposing releases the old window, so this method always starts from a fresh dialog.
		InfoDialog.setVisible(false);
		InfoDialog.getContentPane().remove(InformationDisplay);
		InfoDialog.dispose();
		InfoDialog = null;
	}

	//Nur anzeigen, wenn der Viewer sichtbar ist
	if (!isShowing())
		return;

	//Dialog erzeugen und anzeigen
	//Parent des Dialogs wird nun selbst gesucht
	Container Parent = getParent();
	// Walks up the containers to the first Frame or Dialog, which becomes the owner of the
	// non-modal dialog.
	while (Parent != null && !(Parent instanceof Frame) && !(Parent instanceof Dialog))
	{
		Parent = Parent.getParent();
	}

	if (Parent == null)
	{
		// No Frame or Dialog ancestor was found, for example inside a window of another kind, so
		// an invisible new JFrame becomes the owner.
		Parent = new JFrame();
	}
	if (Parent instanceof Frame)
	{
		InfoDialog = new JDialog((Frame)Parent, LanguageResource.GetText("Text Control Panel", "Control Panel"), false);
	}
	else
	{
		InfoDialog = new JDialog((Dialog)Parent, LanguageResource.GetText("Text Control Panel", "Control Panel"), false);
	}
	InfoDialog.getContentPane().add(InformationDisplay);
	InfoDialog.setResizable(bInfoDialogResizable);
	InfoDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

	// pack creates the native peer so getInsets is meaningful; the size is then set to the panel's
	// preferred size plus the dialog's own insets.
	InfoDialog.pack();
	//Der Darsteller liefert seine Größenvorgabe
	Dimension InfoSize = InformationDisplay.getPreferredSize();
	Insets InfoInsets = InfoDialog.getInsets();
	InfoDialog.setSize(InfoSize.width + InfoInsets.left + InfoInsets.right,
		InfoSize.height + InfoInsets.top + InfoInsets.bottom);

	//DialogPos: am rechten Rand des Viewers, vertikal zentriert
	int nBorderInsets = 0;
	if (getBorder() != null)
	{
		nBorderInsets += getBorder().getBorderInsets(this).right;
	}
	// Right edge of the dialog aligned with the viewer's inner right edge, centered vertically.
	// For example, a 600x400 viewer without border and a 200x300 dialog give (400, 50) before the
	// conversion to screen coordinates.
	Point DialogPos = new Point(getWidth() - nBorderInsets - InfoDialog.getWidth(),
		(getHeight() - InfoDialog.getHeight()) / 2);

	//Abgleich DialogPos => Bildschirmpos
	SwingUtilities.convertPointToScreen(DialogPos, this);

	//Bildschirmgrenzen, gegen die DialogPos überprüft wird
	int nMaxPosX = Toolkit.getDefaultToolkit().getScreenSize().width - InfoDialog.getWidth();
	// Limits that keep the dialog on the screen. The lower bounds are applied first, so for a
	// dialog larger than the screen the upper bound wins and the position can become negative.
	int nMaxPosY = Toolkit.getDefaultToolkit().getScreenSize().height - InfoDialog.getHeight();

	//Jetzt können wir den Dialog an die richtige Position setzen
	if (DialogPos.y < 0)
	{
		DialogPos.y = 0;
	}
	if(DialogPos.x < 0)
	{
		DialogPos.x = 0;
	}
	if (DialogPos.y > nMaxPosY)
	{
		DialogPos.y = nMaxPosY;
	}
	if (DialogPos.x > nMaxPosX)
	{
		DialogPos.x = nMaxPosX;
	}
	InfoDialog.setLocation(DialogPos);

	//Anzeigen
	InfoDialog.setVisible(true);
}

/**
 * Liefert die Skalierung der X-Achse.
 *
 * @return AxisScaling
 */
public AxisScaling GetScalingX()
{
	return AxisX;
}

/**
 * Liefert die Skalierung der linken Y-Achse.
 * @return AxisScaling
 */
public AxisScaling GetScalingLeftY()
{
	return AxisY1;
}

/**
 * Liefert die Skalierung der rechten Y-Achse.
 *
 * @return AxisScaling
 */
public AxisScaling GetScalingRightY()
{
	// Null when no data line uses the right y axis.
	return AxisY2;
}

/**
 * Liefert den Titel des Darstellers.
 *
 * @return String
 */
public String GetTitle()
{
	return HeaderLabel.getText();
}

/**
 * Setzt den Titel des Darstellers
 *
 * @param szText String
 */
public void SetTitle(String szText)
{
	HeaderLabel.setText(szText);
}

/**
 * Setzt den Cursorstil
 *
 * @param nStyle int
 */
public void SetCursorStyle(int nStyle)
{
	// The info panel gets the same style, so its cursor display matches the drawing.
	DiagramPanel.SetCursorStyle(nStyle);
	//Das Infopanel soll einheitlich zum Hauptdarsteller sein.
	InformationDisplay.SetCursorStyle(nStyle);
}

/**
 * Liefert das Panel über dem Diagramm.
 *
 * @return JPanel
 */
public JPanel GetHeaderPanel()
{
	// Rainflow diagrams fill this panel with time, description and noise reduction; for other
	// types it stays empty for callers to fill.
	return HeaderPanel;
}

/**
 * Setzt die Legende der X-Achse (nicht beim Rainflow-Diagramm).
 *
 * @param szLegend String
 */
public void SetLegendTextX(String szLegend)
{
	// Rainflow diagrams keep the legend text from the language resource.
	if (nDiagagramType != Profile.DRAWING_STYLE_RAINFLOW)
		LegendFieldX.setText(szLegend == null ? "" : szLegend);
}

/**
 * Setzt die Legende der linken Y-Achse.
 *
 * @param szLegend String
 */
public void SetLegendTextLeftY(String szLegend)
{
	// Null is shown as an empty legend.
	LegendFieldY1.setText(szLegend == null ? "" : szLegend);
}

/**
 * Setzt die Legende der rechten Y-Achse.
 *
 * @param szLegend String
 */
public void SetLegendTextRightY(String szLegend)
{
	LegendFieldY2.setText(szLegend == null ? "" : szLegend);
}

/**
 * Druckmenü ein- oder ausblenden
 *
 * @param bState boolean
 */
public void SetPrintMenuVisible(boolean bState)
{
	ControlMenu.SetPrintMenuVisible(bState);
}

/**
 * Setzt den Listener für Druckaufträge
 * @param PrintMan ProrepPrintListener
 */
public void SetPrintListener(ProrepPrintListener PrintMan)
{
	// A null argument is ignored, so the print listener set before stays in place.
	if(PrintMan != null)
		PrintManager = PrintMan;
}

/**
 * Im XY-Diagramm können Alarmbänder angezeigt werden.
 * Jeder Datenlinie ist eine Liste von Alarmbandsätzen zugeordnet;
 * die Sätze werden ins Kontextmenü eingetragen.
 *
 * @param aAlarmBandList AlarmBandSet[][]
 * @param nSelectedIndex int
 */
public void SetAlarmBands(AlarmBandSet[][] aAlarmBandList, int nSelectedIndex)
{
	// Only non-orbit XY diagrams accept alarm bands; for other types the call does nothing,
	// without any check of the argument.
	if (DiagramPanel instanceof XyDrawing && !(nDiagagramType == Profile.DRAWING_STYLE_ORBIT))
	{
		//1.Überprüfung der übergebenen Bänke und der DataLine
		//1.01 Objekt darf kein Null-Objekt sein
		if (aAlarmBandList == null)
		{
			// The list must have one entry per data line. An entry may be null, but a non-null
			// entry must not contain null sets.
			throw new NullPointerException("alarm band list null");
		}
		//1.02 Objekt muss dieselbe Länge haben wie das Objekt aDatLines
		if (aAlarmBandList.length != aDatLines.length)
			throw new IllegalArgumentException("alarmband array doesn't match data array");
		//1.03 kein Alarmbandsatz darf Null-Objekt sein
		for (int nIndex = 0; nIndex < aAlarmBandList.length; nIndex++)
		{
			if (aAlarmBandList[nIndex] != null)
			{
				for (int nCount = 0; nCount < aAlarmBandList[nIndex].length; nCount++)
				if (aAlarmBandList[nIndex][nCount] == null)
				{
					throw new NullPointerException("alarm band (" + nIndex + ";" + nCount + ") null");
				}
			}
		}
		// The array is kept by reference, so later changes by the caller show through in the
		// alarm-band commands.
		this.aAlarmBandList = aAlarmBandList;
		//Einbindung in das Menu
		JMenu AlarmMenu = ControlMenu.InsertAlarmBandItem();
		JCheckBoxMenuItem Item;
		int nIndexCount = 0;
		for (int nListIndex = 0; nListIndex < this.aAlarmBandList.length; nListIndex++)
		{
			AlarmBandSet[] AlarmSet = this.aAlarmBandList[nListIndex];
			if (AlarmSet != null)
			{
				if (AlarmSet.length > 0)
				{
					for (int nIx = 0; nIx < AlarmSet.length; nIx++)
					{
						Item = new JCheckBoxMenuItem(AlarmSet[nIx].GetTitle());
						// nSelectedIndex is compared with the index inside each list, so it can
						// preselect one item in several lists; LastSelectedAlarmBandItem then
						// holds the last of them.
						if (nSelectedIndex == nIx)
						{
							Item.setSelected(true);
							LastSelectedAlarmBandItem = Item;
						}
						// Command "ALARM_BAND-<list>-<set>", which actionPerformed splits at the
						// first and last '-'.
						Item.setActionCommand("ALARM_BAND" + "-" + nListIndex + "-" + nIx);
						Item.addActionListener(this);
						AlarmMenu.add(Item);
					}
					int[] anIndecies = new int[AlarmSet.length];
					for (int nIndex = 0; nIndex < anIndecies.length; nIndex++)
						anIndecies[nIndex] = nIndexCount + nIndex;
					aDatLines[nListIndex].SetAlarmRefs(anIndecies);
					nIndexCount += AlarmSet.length;
				}
			}
		}
		//Separator
		AlarmMenu.addSeparator();
		//Item-Tabelle
		TableItem = new JCheckBoxMenuItem(LanguageResource.GetText("Text Alarm Table", "Show alarm table"));
		// The table item is enabled only while a band is preselected, but it starts checked so the
		// table appears as soon as a band is chosen.
		boolean bEnabled = ((LastSelectedAlarmBandItem != null) && LastSelectedAlarmBandItem.isSelected());
		TableItem.setEnabled(bEnabled);
		TableItem.setSelected(true);
		TableItem.setActionCommand("ALARM_BAND-NONE-TABLE");
		TableItem.addActionListener(this);
		AlarmMenu.add(TableItem);
		// Waterfall diagrams start with no bands offered in the menu.
		if (nDiagagramType == Profile.DRAWING_STYLE_WATERFALL)
			ControlMenu.AdjustAlarmBandMenu(NO_ALARM_BANDS);
	}
}

/**
 * Liefert die Alarmgrenzen des Diagramms oder null.
 *
 * @return float[]
 */
public float[] GetAlarmLevels()
{
	// Null when no drawing area exists; otherwise whatever the drawing returns.
	float[] afReturn = null;
	if (DiagramPanel != null)
		afReturn = DiagramPanel.GetAlarmLevels();
	return afReturn;
}

/**
 * Setzt die Alarmgrenzen des Diagramms.
 *
 * @param afAlarmLevels float[]
 */
public void SetAlarmLevels(float[] afAlarmLevels)
{
	DiagramPanel.SetAlarmLevels(afAlarmLevels);
	DiagramPanel.repaint();
}

/**
 * Setzt die Warn- und Alarmgrenzen des Diagramms.
 *
 * @param fLoWarn float
 * @param fHiWarn float
 * @param fLoAlarm float
 * @param fHiAlarm float
 */
public void SetAlarmLevels(float fLoWarn, float fHiWarn, float fLoAlarm, float fHiAlarm)
{
	// Array order for SetAlarmValue: 0 high warning, 1 low warning, 2 high alarm, 3 low alarm.
	float[] afAlarms = new float[4];
	afAlarms[1] = fLoWarn;
	afAlarms[0] = fHiWarn;
	afAlarms[3] = fLoAlarm;
	afAlarms[2] = fHiAlarm;
	DiagramPanel.SetAlarmValue(afAlarms);
	DiagramPanel.repaint();
}

/**
 * Für x/y-Diagramme die größten Peaks einer Datenlinie ermitteln
 *
 * @param nDataLine int index der aDatLines
 * @param nMaxPeakCount int wie viele peaks
 * @param fMin float min thershold value
 * @param fMax float max thershold value
 * @return float[][] [0]: Frequenzen, [1]: Peaks
 */
public float[][] GetMaxPeaks(int nDataLine, int nMaxPeakCount, float fMin, float fMax)
{
	// A line index outside aDatLines or a peak count below 1, also when MaxPeaks rejects an
	// argument, gives two empty arrays and an error message. A diagram type without peaks, or any
	// other failure, is rethrown as RuntimeException.
	float[][] afPeakList = null;
	try
	{
		if (DiagramPanel instanceof XyDrawing && !(nDiagagramType == Profile.DRAWING_STYLE_ORBIT))
		{
			if (nMaxPeakCount < 1)
				throw new IllegalArgumentException("mak peaks to small");
			else
			{
				MaxPeaks MaxPeakList = new MaxPeaks(aDatLines[nDataLine]);
				MaxPeakList.SetNumberOfPeaks(nMaxPeakCount);
				MaxPeakList.SetThresholds(fMin, fMax);
				MaxPeakList.Update();
				int nPeakCount = MaxPeakList.GetPeakCount();
				// Row 0 holds the frequencies and row 1 the peak values. Only GetPeakCount entries
				// are copied, so there can be fewer than requested when the thresholds exclude
				// values.
				afPeakList = new float[2][nPeakCount];
				float[] afFreq = MaxPeakList.GetFrequencies();
				float[] afPeaks = MaxPeakList.GetMaxPeaks();
				for (int nIndex = 0; nIndex < nPeakCount; nIndex++)
				{
					afPeakList[0][nIndex] = afFreq[nIndex];
					afPeakList[1][nIndex] = afPeaks[nIndex];
				}
			}
		}
		else
			throw new Exception("diagram type doesn't support max peaks.");
	}
	catch (ArrayIndexOutOfBoundsException Exc)
	{
		afPeakList = new float[2][0];

		System.err.println("DiagramViewer.GetMaxPeaks(): data line doesn't exist.");
	}
	catch (IllegalArgumentException Exc)
	{
		afPeakList = new float[2][0];

		System.err.println("DiagramViewer.GetMaxPeaks(): invalid peak count: "+nMaxPeakCount);
	}
	catch (Exception Exc)
	{
		throw new RuntimeException("DiagramViewer.GetMaxPeaks(): "+Exc.getMessage());
	}
	return afPeakList;
}

/**
 * Main Cursor beim ersten Zeichnen anzeigen.
 *
 * @param bState boolean true: der Hauptcursor wird aktiviert, false: keine Aktion
 */
public void SetMainCursorVisible(boolean bState)
{
	// Takes effect only at the next paint; false clears a pending request but does not hide a
	// visible cursor.
	bDisplayCursorOnStartup = bState;
}

/**
 * <p>Setzt die maximale Höhe des Cursor-Infofensters.</p>
 *
 * @param nMaxHeight int
 */
public void setMaxCursorInfoHeight(int nMaxHeight)
{
	// Ignored before a drawing area exists.
	if(DiagramPanel != null)
		DiagramPanel.setMaxCursorFrameHeight(nMaxHeight);
}

/**
 * Liefert, ob der Druckmodus aktiv ist
 *
 * @return boolean
 */
public boolean IsPrintMode()
{
	return bPrintMode;
}

/**
 * Druckmodus setzen; im Druckmodus werden Info- und Audio-Schaltfläche ausgeblendet.
 * @param bEnable	boolean
 */
public void SetPrintMode(boolean bEnable)
{
	bPrintMode = bEnable;
	// Print mode hides the info and audio buttons, and paint stops drawing the focus dot. The
	// audio button exists only for time signals that support playback.
	ControlPanelButton.setVisible(!bEnable);
	if (AudioPlayerButton != null)
		AudioPlayerButton.setVisible(!bEnable);
}

/**
 * Zahlenformat der X-Werte setzen
 *
 * @param NumForm NumberFormator
 */
public void SetNumberFormatorX(NumberFormator NumForm)
{
	// Null is rejected before any state changes. The cursor and max-peak infos take the formators
	// in the order (Y, X).
	if(NumForm == null)
	{
		throw new NullPointerException("x number formator null.");
	}
	NumericFormatorX = NumForm;
	DiagramPanel.GetCursorInfo().SetNumberFormat(NumericFormatorY, NumericFormatorX);
	DiagramPanel.GetMaxPeakInfo().SetNumberFormat(NumericFormatorY, NumericFormatorX);
	DiagramPanel.GetMultiCursorInfo().SetNumberFormat(NumericFormatorX);
	InformationDisplay.SetNumberFormatorX(NumForm);
	BottomAxisInscription.SetNumberFormator(NumForm);
}

/**
 * Zahlenformat der Y-Werte setzen
 *
 * @param NumForm NumberFormator
 */
public void SetNumberFormatorY(NumberFormator NumForm)
{
	// The right label panel gets the Y formator too, so both vertical axes share one number
	// format.
	if(NumForm == null)
	{
		throw new NullPointerException("y number formator null.");
	}
	NumericFormatorY = NumForm;
	DiagramPanel.GetCursorInfo().SetNumberFormat(NumericFormatorY, NumericFormatorX);
	DiagramPanel.GetMaxPeakInfo().SetNumberFormat(NumericFormatorY, NumericFormatorX);
	DiagramPanel.SetNumberFormator(NumForm);
	InformationDisplay.SetNumberFormatorY(NumForm);
	LeftAxisInscription.SetNumberFormator(NumForm);
	RightAxisInscription.SetNumberFormator(NumForm);
}

/**
 * Frequenzmarker setzen
 *
 * @param aMarkers FrequencyMarkerNode[]
 */
public void SetFrequencyMarkers(FrequencyMarkerNode[] aMarkers)
{
	// The info panel gets the drawing area along with the markers.
	DiagramPanel.SetFrequencyMarkers(aMarkers);
	InformationDisplay.SetFrequencyMarkers(aMarkers, DiagramPanel);
}

/**
 * Liefert die Frequenzmarker
 *
 * @return FrequencyMarkerNode[]
 */
public FrequencyMarkerNode[] GetFrequencyMarkers()
{
	return DiagramPanel.GetFrequencyMarkers();
}

/**
 * Einen Menüeintrag an das Kontextmenü anfügen.
 *
 * @param UserMenuItem JMenuItem
 */
public void AddUserMenuItem(JMenuItem UserMenuItem)
{
	// A separator is added before the first user item only, so user items appear as one group at
	// the end of the menu.
	if(UserMenuItem == null)
		throw new NullPointerException("menu item null");
	if(UserMenuItems.size() == 0)
		ControlMenu.addSeparator();
	ControlMenu.add(UserMenuItem);
	UserMenuItems.addElement(UserMenuItem);
}

/**
 * Einen angefügten Menüeintrag entfernen.
 *
 * @param MenuItemObj JMenuItem
 * @return boolean true: der Eintrag wurde entfernt, false: der Eintrag war nicht vorhanden
 */
public boolean RemoveUserMenuItem(JMenuItem MenuItemObj)
{
	if(MenuItemObj == null)
		throw new NullPointerException("menu item null");
	// Once the last user item is gone, the menu's last component is removed as well: the separator
	// from AddUserMenuItem, as long as nothing else was appended after the user items.
	boolean bRemoved = UserMenuItems.removeElement(MenuItemObj);
	if(bRemoved)
	{
		ControlMenu.remove(MenuItemObj);
		if(UserMenuItems.size() == 0)
			ControlMenu.remove(ControlMenu.getComponentCount() - 1);
	}
	return bRemoved;
}

/**
 * <p>Liefert die X-Position des Hauptcursors oder null, wenn kein gültiger Y-Wert vorliegt.</p>
	 *
	 * @return Object
	 */
	public Object GetCursorPosition()
	{
	// Both stored values start as NaN, so this returns null until the main cursor first reports a
	// position.
	Object CursorPos = MainCursorPosX;
	if (MainCursorPosY instanceof Float && ((Float)MainCursorPosY).isNaN())
		CursorPos = null;
	return CursorPos;
}

/**
 * <p>Legt fest, ob der Infodialog in der Größe veränderbar ist.</p>
 * @param bResizable boolean
 */
public void SetInfoDialogResizable(boolean bResizable)
{
	bInfoDialogResizable = bResizable;
}

/**
 * <p>Setzt den Blickwinkel des Wasserfalldiagramms.</p>
 *
 * @param dAngle double
 */
public void SetViewingAngle(double dAngle)
{
	// Only waterfall diagrams have a viewing angle; for other types the call does nothing.
	if (DiagramPanel != null)
	{
		if(nDiagagramType == Profile.DRAWING_STYLE_WATERFALL)
			((WaterfallDrawing)DiagramPanel).SetAngle(dAngle);
	}
}

/**
 * Liefert den Blickwinkel des Wasserfalldiagramms.
 *
 * @return double Blickwinkel, -1 bei anderen Diagrammtypen
 */
public double GetViewingAngle()
{
  // -1 signals a diagram type without a viewing angle.
  double dAngle = -1.0;
	if (DiagramPanel != null)
	{
		if(nDiagagramType == Profile.DRAWING_STYLE_WATERFALL)
			dAngle = ((WaterfallDrawing)DiagramPanel).GetAngle();
	}
  return dAngle;
}

/**
 * Setzt die Darstellungstiefe des Wasserfalldiagramms.
 *
 * @param nDepth int
 */
public void SetDisplayDepth(int nDepth)
{
	// Only waterfall diagrams have a display depth; other types ignore the call.
	if (DiagramPanel != null)
	{
		if(nDiagagramType == Profile.DRAWING_STYLE_WATERFALL)
			((WaterfallDrawing)DiagramPanel).SetDepth(nDepth);
	}
}

/**
 * Liefert die Darstellungstiefe des Wasserfalldiagramms.
 *
 * @return double Tiefe, -1 bei anderen Diagrammtypen
 */
public double GetDisplayDepth()
{
  // -1 signals a non-waterfall diagram; the int is widened to the double return type.
  int nDepth = -1;
	if (DiagramPanel != null)
	{
		if(nDiagagramType == Profile.DRAWING_STYLE_WATERFALL)
			nDepth = ((WaterfallDrawing)DiagramPanel).GetDepth();
	}
  return nDepth;
}

/**
 * Texte nach einem Sprachwechsel aktualisieren.
 */
public void UpdateLanguage()
{
	// Pushes the static LanguageResource into every text-bearing part, so call it after
	// InstallLanguageResource.
	InformationDisplay.SetLanguage(LanguageResource);
	if(InfoDialog != null)
    InfoDialog.setTitle(LanguageResource.GetText("Text Control Panel", "Control Panel"));
	ControlMenu.SetLanguage(LanguageResource);
	if(nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW)
	{
		LegendFieldX.setText(LanguageResource.GetText("Text Rainflow X", "MEAN"));
		String szText = LanguageResource.GetText("Rainflow Matrix", "rainflow matrix");
		DescriptionLabel.setText(szText);
		// Rainflow header texts are rebuilt with the noise reduction value from the first line's
		// options.
		RainflowDataLine DatLine = (RainflowDataLine)aDatLines[0];
		String szNoise = LanguageResource.GetText("Noise Red", "Noise Reduction");
		szNoise += " = "+DatLine.GetOptions().GetNoiseReduction();
		NrLabel.setText(szNoise);
		LeftEdgeField.setText(LanguageResource.GetText("Text Rainflow Y", "WIDTH"));
	}
	if(BandItem != null)
		BandItem.setText(LanguageResource.GetText("Text No Band Alarm", "No Alarm"));
	if(TableItem != null)
		TableItem.setText(LanguageResource.GetText("Text Alarm Table", "Show alarm table"));
	DiagramPanel.SetLanguage(LanguageResource);
  ControlPanelButton.setToolTipText(LanguageResource.GetText("Text Control Panel", "Control Panel"));
	SelectionFrame.setTitle(LanguageResource.GetText("Text Select Channels", "Select Channels"));
	if (SignalPlayerFrame != null)
	{
		SignalPlayerFrame.setTitle(LanguageResource.GetText("title.audio_player", "Signal Audio Player"));
		SignalPlayerPanel.SetLanguage(LanguageResource);
	}
	repaint();
}

/**
 * Liefert den aktuellen Zustand des Darstellers als Kontext.
 * @return DiagramContext
 */
public DiagramContext GetContext()
{
	// The state is read through a ContextAdministrator, which reads the live axes, drawing area
	// and info panel; the result is a snapshot that SetContext can apply later.
	DiagramContext CurrentContext = new DiagramContext(nDiagagramType);
  ContextAccess ContextAdmin = new ContextAdministrator();
  CurrentContext.SetAxisXContext(ContextAdmin.GetAxisXContext());
  CurrentContext.SetAxisY1Context(ContextAdmin.GetAxisY1Context());
  CurrentContext.SetAxisY2Context(ContextAdmin.GetAxisY2Context());
  CurrentContext.SetMainCursorVisible(ContextAdmin.IsMainCursorVisible());
  CurrentContext.SetCursorIndex(ContextAdmin.GetCursorIndex());
  CurrentContext.SetDeltaCursorVisible(ContextAdmin.IsDeltaCursorVisible());
  CurrentContext.SetDeltaCursorIndex(ContextAdmin.GetDeltaCursorIndex());
  CurrentContext.SetActiveCursor(ContextAdmin.GetActiveCursor());
  CurrentContext.SetDataLine(ContextAdmin.GetDataLine());
  CurrentContext.SetCursorInfoMinimized(ContextAdmin.IsCursorInfoMinimized());
  CurrentContext.SetMax10Visible(ContextAdmin.IsMax10Visible());
  CurrentContext.SetNumberOfMaxPeaks(ContextAdmin.GetNumberOfMaxPeaks());
  CurrentContext.SetHarmonicsVisible(ContextAdmin.IsHarmonicsVisible());
  CurrentContext.SetNumberOfHarmonics( ContextAdmin.GetNumberOfHarmonics());
  CurrentContext.SetSubHarmonicsVisible(ContextAdmin.IsSubHarmonicsVisible());
  CurrentContext.SetNumberOfSubHarmonics(ContextAdmin.GetNumberOfSubHarmonics());
  CurrentContext.SetSideBandsVisible(ContextAdmin.IsSideBandsVisible());
  CurrentContext.SetNumberOfSideBands(ContextAdmin.GetNumberOfSideBands());
  CurrentContext.SetAlarmbandList(ContextAdmin.GetAlarmbandList());
  CurrentContext.SetAlarmbandSet(ContextAdmin.GetAlarmbandSet());
  CurrentContext.SetDisplayDepth(ContextAdmin.GetDisplayDepth());
  CurrentContext.SetViewingAngle(ContextAdmin.GetViewingAngle());
  return CurrentContext;
}

/**
 * Übernimmt den Zustand aus dem angegebenen Kontext.
 * @param CurrentContext DiagramContext
 * @param bScaling boolean true: die Grundskalierung der Achsen wird ebenfalls übernommen
 */
public void SetContext(DiagramContext CurrentContext, boolean bScaling)
{
	// Axes come first, because the scrollbars and edge fields need the restored ranges. An axis
	// without a saved context, such as a missing right axis, is skipped.
	SetScalingContext(AxisX, CurrentContext.GetAxisXContext(), bScaling);
	SetScalingContext(AxisY1, CurrentContext.GetAxisY1Context(), bScaling);
	SetScalingContext(AxisY2, CurrentContext.GetAxisY2Context(), bScaling);
	// Zoomed contexts bring back visible scrollbars set to the restored range.
	if(AxisX.GetZoomDepth() > 0)
	{
		//Scrollbalken wieder einblenden
		SetScrollbarsVisible(true);
		AdjustScrollbars();
	}
	UpdateEdgeFields();
  SetViewingAngle(CurrentContext.GetViewingAngle());
  SetDisplayDepth(CurrentContext.GetDisplayDepth());
	//Hauptcursor
	if(CurrentContext.IsMainCursorVisible())
	{
		InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_MAINCURSOR, true);
		ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_MAINCURSOR, true);
		DiagramPanel.SetCursorVisible(true);
		// The data line is set before the cursor index, so the index applies to the restored line.
		DiagramPanel.SetDataLine(CurrentContext.GetDataLine());
		DiagramPanel.SetCursorIndex(CurrentContext.GetCursorIndex());
		DiagramPanel.SetCursorInfoVisible(true);
	}
	//Deltacursor
	if(CurrentContext.IsDeltaCursorVisible())
	{
		InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_DELTACURSOR, true);
		ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_DELTACURSOR, true);
		DiagramPanel.SetDeltaCursorVisible(true);
		DiagramPanel.SetCursorIndex(CurrentContext.GetDeltaCursorIndex());
		// If the saved active cursor was the main cursor, SwitchActiveCursor is called after the
		// delta cursor is placed.
		if(CurrentContext.GetActiveCursor() == DrawingArea.MAIN_CURSOR_ACTIVE)
			DiagramPanel.SwitchActiveCursor();
	}
	//Cursor minimieren
	if((CurrentContext.IsMainCursorVisible() || CurrentContext.IsDeltaCursorVisible())
			&& CurrentContext.IsCursorInfoMinimized())
	{
		try
		{
			// Minimizing the cursor info frame may be vetoed, in which case it stays open.
			DiagramPanel.GetCursorInfo().setIcon(true);
		}
		catch (PropertyVetoException Exc)
		{
		}
	}
	//Oberschwingungen
	if (CurrentContext.IsHarmonicsVisible())
	{
		// Only the info panel's selection and count are restored here, not a multi-cursor on the
		// drawing.
		InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_HARMONICS, CurrentContext.IsHarmonicsVisible());
		InformationDisplay.SetCursorCount(InfoPanel.ELEMENT_CHECK_HARMONICS, CurrentContext.GetNumberOfHarmonics());
	}
	//Unterschwingungen
	if(CurrentContext.IsSubHarmonicsVisible())
	{
		InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_SUBHARMONICS, CurrentContext.IsSubHarmonicsVisible());
		InformationDisplay.SetCursorCount(InfoPanel.ELEMENT_CHECK_SUBHARMONICS, CurrentContext.GetNumberOfSubHarmonics());
	}
	//Seitenbänder
	if(CurrentContext.IsSideBandsVisible() && (CurrentContext.GetDiagramType() != Profile.DRAWING_STYLE_WATERFALL))
	{
		// Side bands are not restored for waterfall contexts.
		InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_SIDEBAND, CurrentContext.IsSideBandsVisible());
		InformationDisplay.SetCursorCount(InfoPanel.ELEMENT_CHECK_SIDEBAND, CurrentContext.GetNumberOfSideBands());
	}
	//Max Peaks
	if(CurrentContext.IsMax10Visible())
	{
		InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_MAX10, CurrentContext.IsMax10Visible());
		InformationDisplay.SetCursorCount(InfoPanel.ELEMENT_CHECK_MAX10, CurrentContext.GetNumberOfMaxPeaks());
	}
	//Alarmbänder nur bei XY-Diagram
	nAlarmbandList = CurrentContext.GetAlarmbandList();
	nAlarmbandSet = CurrentContext.GetAlarmbandSet();
	// A saved band is applied only when alarm bands are set up and both indices are at least 0.
	// The indices must fit the current alarm list, because they are used as array indices
	// directly.
	if(aAlarmBandList != null && DiagramPanel instanceof XyDrawing)
	{
		if (nAlarmbandList > -1 && nAlarmbandSet > -1)
			if (aAlarmBandList[nAlarmbandList][nAlarmbandSet] != null)
			{
				XyDrawing Diag = (XyDrawing)DiagramPanel;
				Diag.SetCurrentAlarmBand(aAlarmBandList[nAlarmbandList][nAlarmbandSet], NumericFormatorX, NumericFormatorY);
			}
	}
}

/**
 * Hauptcursor an der angegebenen Position auf der angegebenen Datenlinie einblenden.
 *
 * @param nCursorIndex int
 * @param nDataLine int
 */
public void setMainCursor(int nCursorIndex, int nDataLine)
{
	// Shows the main cursor in the small style on the given line and position, and marks it in the
	// info panel and the menu.
	InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_MAINCURSOR, true);
	ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_MAINCURSOR, true);
	DiagramPanel.SetCursorStyle(DrawingArea.CURSOR_STYLE_SMALL);
	DiagramPanel.SetCursorVisible(true);
	DiagramPanel.SetDataLine(nDataLine);
	DiagramPanel.SetCursorIndex(nCursorIndex);
	DiagramPanel.SetCursorInfoVisible(true);
	repaint();
}

/**
 * Registriert den Observer, der bei Bewegung des Hauptcursors benachrichtigt wird.
 *
 * @param newObserver MainCursorObserver
 */
public void registerMainCursorObserver(MainCursorObserver newObserver)
{
	// Only one observer is kept; a new registration replaces the old one, and null removes it.
	listeningCursorObserver = newObserver;
}

/**
 * Liefert, ob das Diagramm im Analysefenster angezeigt wird.
 *
 * @return boolean
 */
public boolean IsAnalyseMode()
{
	return bAnalyseMode;
}

/**
 * Audio-Player anhalten.
 */
public void stopAudioPlayer()
{
	// Does nothing for diagrams without an audio player.
	if (SignalPlayer != null)
		SignalPlayer.Stop();
}

/**
 * Analyseindikator des Wasserfalldiagramms ein- oder ausblenden.
 *
 * @param bVisible boolean
 */
public void setAnaIndicatorVisible(boolean bVisible)
{
	// Other diagram types raise a ClassCastException, which is caught so the call has no effect.
	try
	{
		((WaterfallDrawing)DiagramPanel).setAnaIndicatorVisible(bVisible);
	}
	catch (ClassCastException Exc)
	{
	}
}

/**
 * Liefert, ob der Analyseindikator des Wasserfalldiagramms sichtbar ist.
 *
 * @return boolean
 */
public boolean isAnaIndicatorVisible()
{
	boolean bVisible = false;
	try
	{
		// Non-waterfall diagrams report false.
		bVisible = ((WaterfallDrawing)DiagramPanel).isAnaIndicatorVisible();
	}
	catch (ClassCastException Exc)
	{
	}
	return bVisible;
}

/**
 * Sendet das Ereignis an alle registrierten Listener.
 *
 * @param Evt DiagramViewerEvent
 */
protected void PostDiagramViewerEvent(DiagramViewerEvent Evt)
{
	// Listeners are called in registration order on the calling thread, so a slow listener delays
	// the caller.
	for (int nIndex = 0; nIndex < DiagramViewerListenerVector.size(); nIndex++)
	{
		Object DVListObj = DiagramViewerListenerVector.elementAt(nIndex);
		DiagramViewerListener DVList = (DiagramViewerListener)DVListObj;
		DVList.ProcessDiagramViewerEvent(Evt);
	}
}

/**
 * Setzt den Analysemodus.
 * @param bAnalyseMode boolean
 */
protected void SetAnalyseMode(boolean bAnalyseMode)
{
	this.bAnalyseMode = bAnalyseMode;
}

/**
 * Grafikelemente, Observer, Skalierung usw.
 *
 * @throws ProrepInitException
 */
private void Init() throws ProrepInitException
{
	// The focus dot comes before the drawing area, which needs it as a focus listener. The axes
	// come next, because the tick and label panels below are bound to them.
	FocusIndicator = new FocusDot(this);
	if (nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW)
		InitRainflowAxisScalings();
	else
		InitAxisScalings();

	//Eigentliche Initialisierung der Komponenten
	UIManager.put("ToolTip.background", new Color(255, 255, 200));
	// UIManager settings apply to the whole application's look-and-feel defaults, not only to this
	// viewer.
	UIManager.put("ToolTip.foreground", Color.black);
	UIManager.put("ToolTip.border", new LineBorder(new Color(255, 100,  0)));

	NumericFormatorX = new NumberFormator(1, 2);
	NumericFormatorY = new NumberFormator(1, 2);
	InformationDisplay = new InfoPanel(NumericFormatorX, NumericFormatorY);
	InformationDisplay.AddActionListener(this);
	InformationDisplay.SetLanguage(LanguageResource);

	ControlMenu = new DiagramContextMenu();
	ControlMenu.AddActionListener(this);
	ControlMenu.SetLanguage(LanguageResource);
	ControlMenu.SetAnalyseMenuVisible(true);
	ControlMenu.SetExportMenuVisible(false);
	ControlMenu.SetPrintMenuVisible(false);
	// Waterfall diagrams unblock the view panel item, and orbit diagrams hide total zoom-out.
	if (nDiagagramType == Profile.DRAWING_STYLE_WATERFALL)
		ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_SHOW_VIEWPANEL, false);
	else if (nDiagagramType == Profile.DRAWING_STYLE_ORBIT)
		ControlMenu.SetItemVisible(DiagramContextMenu.ITEM_TOTAL_ZOOM_OUT, false);

	if (nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW)
	{
		// Rainflow axes are fixed by the matrix, so forced autoscale and total zoom-out are
		// blocked.
		BottomAxisTickPanel = new RainflowAxisTickPanel(1);
		BottomAxisTickPanel.SetScaling(AxisX);
		LeftAxisTickPanel = new RainflowAxisTickPanel(2);
		LeftAxisTickPanel.SetScaling(AxisY1);
		ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_FORCE_AUTOSCALE, true);
		ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_TOTAL_ZOOM_OUT, true);
	}
	else
	{
		if (nDiagagramType == Profile.DRAWING_STYLE_OCTAVE)
		{
			BottomAxisTickPanel = new LevelAxisTickPanel();
			BottomAxisTickPanel.SetScaling(AxisX);
		}
		else
		{
			BottomAxisTickPanel = new AxisTickPanel(1);
			BottomAxisTickPanel.SetScaling(AxisX);
		}
		// The spectrogram's left tick panel gets no scaling; its divisions are set to the number
		// of lines when the drawing is created.
		if (nDiagagramType == Profile.DRAWING_STYLE_SPECTROGRAM)
			LeftAxisTickPanel = new SpectroAxisTickPanel();
		else
		{
			LeftAxisTickPanel = new AxisTickPanel(2);
			LeftAxisTickPanel.SetScaling(AxisY1);
		}
	}
	// The right tick panel is created even without a right axis and hidden later, so the grid
	// layout always has the same cells.
	RightAxisTickPanel = new AxisTickPanel(2);
	RightAxisTickPanel.SetScaling(AxisY2);

	//Achsenbeschriftungen für den Report
	if (nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW)
	{
		// Report label panels are chosen by diagram type; time signals, octave bands and
		// spectrograms have their own label classes.
		BottomAxisInscription = new ReportRainflowAxisValuePanel(0, BottomAxisTickPanel, NumericFormatorX);
		LeftAxisInscription = new ReportRainflowAxisValuePanel(1, LeftAxisTickPanel, NumericFormatorY);
	}
	else
	{
		if (bTimeSignal)
			BottomAxisInscription = new ReportSignalAxisValuePanel(0, BottomAxisTickPanel);
		else if (nDiagagramType == Profile.DRAWING_STYLE_OCTAVE)
			BottomAxisInscription = new ReportLevelAxisValuePanel(0, BottomAxisTickPanel);
		else
			BottomAxisInscription = new ReportAxisValuePanel(0, BottomAxisTickPanel, NumericFormatorX);
		if (nDiagagramType == Profile.DRAWING_STYLE_SPECTROGRAM)
			LeftAxisInscription = new ReportSpectroAxisValuePanel((SpectroAxisTickPanel)LeftAxisTickPanel, NumericFormatorY);
		else if (nDiagagramType == Profile.DRAWING_STYLE_OCTAVE)
			LeftAxisInscription = new ReportLevelAxisValuePanel(1, LeftAxisTickPanel);
		else
			LeftAxisInscription = new ReportAxisValuePanel(1, LeftAxisTickPanel, NumericFormatorY);
	}
	RightAxisInscription = new ReportAxisValuePanel(2, RightAxisTickPanel, NumericFormatorY);
	BottomAxisInscription.SetScaling(AxisX);
	LeftAxisInscription.SetScaling(AxisY1);
	// Only the left label panel reports preferred-size changes, which propagateChange answers with
	// a new layout.
	LeftAxisInscription.addPropertyChangeListener(this);
	RightAxisInscription.SetScaling(AxisY2);

	LegendFieldX = new JLabel("", JLabel.CENTER);

	switch (nDiagagramType)
	{
	case Profile.DRAWING_STYLE_LINE:
	case Profile.DRAWING_STYLE_POINT:
	case Profile.DRAWING_STYLE_DOT:
		// Line, point and dot diagrams with float x values become XY drawings; any other x type is
		// treated as a time signal, which also enables channel selection.
		if ((aDatLines[0].GetValuesX() instanceof float[]))
		{
			DiagramPanel = new XyDrawing(BottomAxisTickPanel, LeftAxisTickPanel, AxisX, AxisY1, AxisY2, aDatLines, nDiagagramType);
			LegendFieldX.setText("Frequenz");
			break;
		}
		else // Zeitsignal
		{
			DiagramPanel = new TimeSignalDrawing(BottomAxisTickPanel, LeftAxisTickPanel, AxisX, AxisY1, AxisY2, 	aDatLines, 1, nDiagagramType);
			ControlMenu.SetSelectChannelItemVisible(true);
			break;
		}
	case Profile.DRAWING_STYLE_PEAK:
		DiagramPanel = new PeakDrawing(BottomAxisTickPanel, LeftAxisTickPanel, AxisX, AxisY1, AxisY2, aDatLines, 1);
		break;
	case Profile.DRAWING_STYLE_OCTAVE:
	{
		// The smallest absolute y value across all lines is passed to the level axis.
		float fMinAbs = Float.POSITIVE_INFINITY;
		for (int nIndex = 0; nIndex < aDatLines.length; ++nIndex)
		{
			float[] afData = aDatLines[nIndex].GetValuesY();
			for (int nData = 0; nData < afData.length; ++nData)
			{
				float fAbsValue = Math.abs(afData[nData]);
				if (fAbsValue < fMinAbs)
					fMinAbs = fAbsValue;
			}
		}
		((LevelAxisScaling)AxisY1).SetMinValueAbs(fMinAbs);
	    float[] afDataX = (float[])aDatLines[0].GetValuesX();
	    // Mean factor between neighbouring x values. For example, 10 bands from 31.5 to 16000 give
	    // exp(ln(507.9)/9), about 2.0, so octave mode applies; third-octave bands give about 1.26
	    // and stay below the 1.5 limit.
	    double dRate = Math.log(afDataX[afDataX.length - 1] / afDataX[0]);
	    double dFactor = Math.exp(dRate / (afDataX.length - 1));
		boolean bOctave = dFactor > 1.5;
		((LevelAxisScaling)AxisX).SetOctaveMode(bOctave);
		((LevelAxisValuePanel)BottomAxisInscription).SetOctaveMode(bOctave);
		DiagramPanel = new LevelBarDrawing((LevelAxisTickPanel)BottomAxisTickPanel, LeftAxisTickPanel, (LevelAxisScaling)AxisX, (LevelAxisScaling)AxisY1, aDatLines, 1);
		// Level bar diagrams add their display and sum menus to the end of the context menu.
		ControlMenu.addSeparator();
		JMenu ExtMenu = ((LevelBarDrawing)DiagramPanel).GetDisplayPopup();
		ControlMenu.add(ExtMenu);
		ExtMenu = ((LevelBarDrawing)DiagramPanel).GetSumPopup();
		ControlMenu.add(ExtMenu);
		break;
	}
	case Profile.DRAWING_STYLE_ORBIT:
		DiagramPanel = new OrbitDrawing(BottomAxisTickPanel, LeftAxisTickPanel, AxisX, AxisY1, AxisY2, aDatLines, 1);
		break;
	case Profile.DRAWING_STYLE_STEPS:
		DiagramPanel = new StepCurveDrawing(BottomAxisTickPanel, LeftAxisTickPanel, AxisX, AxisY1, AxisY2, aDatLines, 1);
		ControlMenu.SetSelectChannelItemVisible(true);
		break;
	case Profile.DRAWING_STYLE_RAINFLOW:
		// Rainflow draws only the first line's y values, as matrix data.
		DiagramPanel = new RainflowDrawing(BottomAxisTickPanel, LeftAxisTickPanel, AxisX, AxisY1, aDatLines[0].GetValuesY());
    LegendFieldX.setText(LanguageResource.GetText("Text Rainflow X", "MEAN"));
		break;
  case Profile.DRAWING_STYLE_WATERFALL:
		DiagramPanel = new WaterfallDrawing(BottomAxisTickPanel, LeftAxisTickPanel, AxisX, AxisY1, aDatLines);
 		((WaterfallDrawing)DiagramPanel).SetRightBorderInsets(35);
    break;
	case Profile.DRAWING_STYLE_SPECTROGRAM:
		// The spectrogram gets one tick division per data line.
		LeftAxisTickPanel.SetDivisions(aDatLines.length);
		DiagramPanel = new SpectrogramDrawing(BottomAxisTickPanel, LeftAxisTickPanel, AxisX, AxisY1, aDatLines);
		break;
	default:
		throw new ProrepInitException("DiagramViewer.Init(): unknown diagram type!");
	}
	// Common setup for every drawing type: a border, the focus dot, a white background, this
	// viewer as the diagram listener, and the current texts.
	DiagramPanel.setBorder(new LineBorder(Color.black, 1));
	DiagramPanel.addFocusListener(FocusIndicator);
	DiagramPanel.setBackground(Color.white);
	DiagramPanel.AddDiagramListener(this);
	DiagramPanel.SetLanguage(LanguageResource);
	if (DiagramPanel instanceof ColoredDrawing3D)
		((ColoredDrawing3D)DiagramPanel).GetColorBar().SetAlignment(ColorScaleBar.LEFT, ColorScaleBar.TOP);

	// The drawing area is the desktop's background, and the desktop is linked back to it.
	if (nDiagagramType == Profile.DRAWING_STYLE_ORBIT)
		DrawDesk = new OrbitDesktop();
	else
		DrawDesk = new DrawingDesktop();
	DrawDesk.SetBackgroundPanel(DiagramPanel);
	DiagramPanel.SetDrawingDesktop(DrawDesk);
	//Einheiten für Max-Peak- und Multicursor-Info
	String szUnitX = aDatLines[0].GetXUnit();
	// The x unit of the first line labels the max-peak and multi-cursor infos for all lines.
	DrawDesk.GetMaxPeakInfo().SetUnits(szUnitX, "");
	DrawDesk.GetMultiCursorInfo().SetUnit(szUnitX);

	if (DiagramPanel instanceof TimeSignalDrawing)
	{
		double[] adValuesX = (double[])aDatLines[0].GetValuesX();
		double dTimeDiff = adValuesX[adValuesX.length - 1] - adValuesX[0];
		// Same sample-rate estimate as in stateChanged; for example, 2001 samples over 200 units
		// give 1000.
		float fSampleRate = 100.0f / (float)dTimeDiff * (adValuesX.length - 1);
		fSampleRate = Math.round(fSampleRate);
		// Audio-Player nur bei ausreichender Abtastrate und Signallänge
		if (fSampleRate >= 50.0f && dTimeDiff > 50.0)
		{
			String[] aszChannels = new String[aDatLines.length];
			for (int nChannel = 0; nChannel < aszChannels.length; nChannel++)
			{
				// Channel labels have the form "n: name" with n counting from 1, which
				// stateChanged parses back into a line index.
				aszChannels[nChannel] = nChannel + 1 + ": ";
				aszChannels[nChannel] = aszChannels[nChannel] + aDatLines[nChannel].GetName();
			}
			SignalPlayerPanel = new AudioPlayerPanel(aszChannels);
			SignalPlayerPanel.SetLanguage(LanguageResource);
			SignalPlayer = new SignalAudioPlayer(aDatLines[0].GetValuesY(), fSampleRate);
			SignalPlayer.AddAudioPlayerListener(SignalPlayerPanel);
			SignalPlayerPanel.AddActionListener(this);
			SignalPlayerPanel.AddChangeListener(this);

			String szTitle = LanguageResource.GetText("title.audio_player", "Signal Audio Player");
			SignalPlayerFrame = new JInternalFrame(szTitle);
			InternalFrameAdapter adapter = new InternalFrameAdapter()
			{
				// Closing the player frame stops playback before the frame closes.
				public void internalFrameClosing(InternalFrameEvent e)
				{
					SignalPlayer.Stop();
					super.internalFrameClosing(e);
				}
			};
			SignalPlayerFrame.addInternalFrameListener(adapter);
			SignalPlayerFrame.setClosable(true);
			SignalPlayerFrame.setResizable(false);
			SignalPlayerFrame.getContentPane().add(SignalPlayerPanel);
			SignalPlayerFrame.pack();
			ControlMenu.SetAudioMenuVisible(true);
			CreatePlayerButton();
			SignalPlayerFrame.addInternalFrameListener(new InternalFrameAdapter()
			{
				// Once the frame is closed, the menu and the button go back to opening the player.
				public void internalFrameClosed(InternalFrameEvent e)
				{
					ControlMenu.SetAudioMenuFunction(true);
					AudioPlayerButton.setActionCommand("OPEN_AUDIO_PLAYER");
				}
			});
		}
	}

	//Infobutton
	CreateInfoButton();
	//Cursoren
	DiagramPanel.GetCursorInfo().setTitle(LanguageResource.GetText("Title Main Cursor", "Active Cursor"));
	// The cursor info gets names and colors in the same order as aDatLines, so its rows match the
	// line indices.
	DiagramPanel.GetCursorInfo().SetNumberFormat(NumericFormatorY, NumericFormatorX);
	String[] aszNames = new String[aDatLines.length];
	Color[] aColor = new Color[aDatLines.length];
	for (int nIndex = 0; nIndex < aDatLines.length; nIndex++)
	{
		aszNames[nIndex] = aDatLines[nIndex].GetName();
		aColor[nIndex] = aDatLines[nIndex].GetDrawingColor();
	}
	DiagramPanel.GetCursorInfo().DefineData(aszNames, aColor);
	DiagramPanel.GetMultiCursorInfo().SetNumberFormat(NumericFormatorX);
	//Max-Peaks
	DiagramPanel.GetMaxPeakInfo().SetNumberFormat(NumericFormatorY, NumericFormatorX);
	//Menu
	DiagramPanel.SetContextMenu(ControlMenu);
	DiagramPanel.requestFocus();
	// Time signals, orbit and octave diagrams cannot use harmonics, sub-harmonics, side bands or
	// max peaks, so these checkboxes are blocked.
	boolean bOctave = nDiagagramType == Profile.DRAWING_STYLE_OCTAVE;
	boolean bOrbit = nDiagagramType == Profile.DRAWING_STYLE_ORBIT;
	if (DiagramPanel instanceof TimeSignalDrawing || bOrbit || bOctave)
	{
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_HARMONICS, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SUBHARMONICS, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SIDEBAND, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_MAX10, true);
	}
	//Ohne rechte Achse keine rechte Beschriftung
	if (AxisY2 == null)
	{
		// Without a right axis its tick and label panels are hidden, so the grid takes no width
		// for them.
		RightAxisTickPanel.setVisible(false);
		RightAxisInscription.setVisible(false);
	}
	//Skalierungen aktualisieren
	AxisX.RefreshScaling();
	// The right axis is refreshed together with the left axis.
	AxisY1.RefreshScaling();
	if (AxisY2 != null)
		AxisY2.RefreshScaling(AxisY1);
	//Kanalauswahl
	CreateSelectionFrame();
	//Rainflow
	if (nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW)
	{
		// Rainflow switches the info panel to its own mode and blocks the frequency-related
		// cursors.
		InformationDisplay.GoRainflowMode();
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_HARMONICS, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SUBHARMONICS, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SIDEBAND, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_MAX10, true);
	}
	else if (nDiagagramType == Profile.DRAWING_STYLE_SPECTROGRAM)
	{
		// Spectrograms also block these four features.
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_HARMONICS, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SUBHARMONICS, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SIDEBAND, true);
		InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_MAX10, true);
	}
	if (nDiagagramType == Profile.DRAWING_STYLE_SPECTROGRAM || nDiagagramType == Profile.DRAWING_STYLE_WATERFALL)
		SetCurrentDataLine(0);
	//Liste der Listener
	DiagramViewerListenerVector = new Vector<DiagramViewerListener>();
}

/**
 * Achsen erzeugen und aus den Datenlinien skalieren.
 *
 * @throws ProrepInitException
 */
private void InitAxisScalings() throws ProrepInitException
{
	// Number x axes collect their limits in the float pair and time axes in the double pair;
	// whichever pair stays infinite shows which kind the lines provided.
	double dMinX = Double.POSITIVE_INFINITY;
	double dMaxX = Double.NEGATIVE_INFINITY;
	float fMinX = Float.POSITIVE_INFINITY;
	float fMaxX = Float.NEGATIVE_INFINITY;
	float fMinY1 = Float.POSITIVE_INFINITY;
	float fMaxY1 = Float.NEGATIVE_INFINITY;
	float fMinY2 = Float.POSITIVE_INFINITY;
	float fMaxY2 = Float.NEGATIVE_INFINITY;

	//Achsen erstellen und die gemeinsamen Min/Max-Werte bestimmen
	if (AxisX == null)
	{
		// The axes are created only on the first call; FORCE_AUTOSCALE later calls this method
		// again just to reset their limits.
		switch (nDiagagramType)
		{
		case Profile.DRAWING_STYLE_LINE:
		case Profile.DRAWING_STYLE_DOT:
			// Line and dot diagrams with non-float x fall through to the time mode; point and step
			// diagrams always get a time axis.
			if (aDatLines[0].GetValuesX() instanceof float[])
			{
				AxisX = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
				break;
			}
		case Profile.DRAWING_STYLE_POINT:
		case Profile.DRAWING_STYLE_STEPS:
			AxisX = new AxisScaling(AxisScaling.AXIS_MODE_TIME);
			break;
		case Profile.DRAWING_STYLE_PEAK:
		case Profile.DRAWING_STYLE_ORBIT:
		case Profile.DRAWING_STYLE_WATERFALL:
		case Profile.DRAWING_STYLE_SPECTROGRAM:
			AxisX = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
			break;
		// Octave diagrams use level scalings for both axes: logarithmic on x and linear on y.
		case Profile.DRAWING_STYLE_OCTAVE:
			AxisX = new LevelAxisScaling();
			AxisX.SetLogMode(true);
			AxisY1 = new LevelAxisScaling();
			AxisY1.SetLogMode(false);
			break;
		default:
			throw new ProrepInitException("DiagramViewer.Init(): unknown diagram type!");
		}
		if (nDiagagramType != Profile.DRAWING_STYLE_OCTAVE)
			AxisY1 = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
	}
	for (int nIndex = 0; nIndex < aDatLines.length; nIndex++)
	{
		// The right axis is created the first time a line asks for it.
		if(aDatLines[nIndex].GetAxis() == AxisScaling.AXIS_RIGHT_Y)
		{
			if (AxisY2 == null)
				AxisY2 = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
		}
		Object MinMaxX = aDatLines[nIndex].GetMinMaxValuesX();
		if (MinMaxX instanceof float[])
		{
			float[] afMinMaxX = (float[])MinMaxX;
			fMinX = Math.min(fMinX, afMinMaxX[0]);
			fMaxX = Math.max(fMaxX, afMinMaxX[1]);
		}
		else
		{
			double[] adMinMaxX = (double[])MinMaxX;
			dMinX = Math.min(dMinX, adMinMaxX[0]);
			dMaxX = Math.max(dMaxX, adMinMaxX[1]);
		}
		// A line's y range widens only the axis it belongs to; lines on other axes are skipped.
		float[] afMinMaxY = (float[])aDatLines[nIndex].GetMinMaxValuesY();
		switch (aDatLines[nIndex].GetAxis())
		{
		case AxisScaling.AXIS_LEFT_Y:
			fMinY1 = Math.min(fMinY1, afMinMaxY[0]);
			fMaxY1 = Math.max(fMaxY1, afMinMaxY[1]);
			break;
		case AxisScaling.AXIS_RIGHT_Y:
			fMinY2 = Math.min(fMinY2, afMinMaxY[0]);
			fMaxY2 = Math.max(fMaxY2, afMinMaxY[1]);
			break;
		}
	}
	if (nDiagagramType == Profile.DRAWING_STYLE_ORBIT)
	{
		// Orbit diagrams get a square, symmetric range. For example, x -3..5 and y -7..2 give a
		// largest magnitude of 7, so both axes span -7..7.
		float fNegMax = Math.abs(Math.min(fMinY1, fMinX));
		float fPosMax = Math.max(fMaxY1, fMaxX);
		float fMax = Math.max(fNegMax, fPosMax);
		fMinX 	= -fMax;
		fMinY1 	= -fMax;
		fMaxX 	= fMax;
		fMaxY1 	= fMax;
	}
	//Grenzwerte an die Achsen weitergeben
	if (Double.isInfinite(dMaxX) == true)
	{
		// No line gave double x values, so the x axis gets numeric Float limits.
		AxisX.SetMinValue(new Float(fMinX));
		AxisX.SetMaxValue(new Float(fMaxX));
	}
	else // Zeitachse
	{
		// Time values are divided by 100 to get seconds, then split into whole seconds and a
		// fraction. For example, 12345 becomes 123.45 and thus TimeFormat(123, 0.45).
		dMinX /= 100;
		dMaxX /= 100;
		long lSecTic = (long)dMinX;
		TimeFormat MinTime = new TimeFormat(lSecTic, dMinX - lSecTic);
		lSecTic = (long)dMaxX;
		TimeFormat MaxTime = new TimeFormat(lSecTic, dMaxX - lSecTic);
		AxisX.SetMinValue(MinTime);
		AxisX.SetMaxValue(MaxTime);
	}
	// If no line uses the left axis, its infinite start values are passed on unchanged.
	AxisY1.SetMinValue(new Float(fMinY1));
	AxisY1.SetMaxValue(new Float(fMaxY1));
	if (AxisY2 != null)
	{
		AxisY2.SetMinValue(new Float(fMinY2));
		AxisY2.SetMaxValue(new Float(fMaxY2));
	}
}

/**
 * Achsen des Rainflow-Diagramms erzeugen.
 */
private void InitRainflowAxisScalings()
{
	// The rainflow axes come from the first line's options: mean on x from the lower to the upper
	// edge, and width on y from 0 to edge-to-edge. Autoscale is off, and there is one step per
	// matrix cell.
	if (nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW)
	{
		RainflowOptions RainflowParams = ((RainflowDataLine)aDatLines[0]).GetOptions();
		//X-Achse = Mean
		AxisX = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
		AxisX.SetMinValue(new Float(RainflowParams.GetLowerEdge()));
		AxisX.SetMaxValue(new Float(RainflowParams.GetUpperEdge()));
		AxisX.SetAutoscale(false);
		AxisX.SetSteps(RainflowParams.GetMatrixSize().width);
		AxisX.RefreshScaling();
		//Y1-Achse = Width
		AxisY1 = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
		AxisY1.SetMinValue(new Float(0));
		AxisY1.SetMaxValue(new Float(RainflowParams.GetEdgeToEdge()));
		AxisY1.SetAutoscale(false);
		AxisY1.SetSteps(RainflowParams.GetMatrixSize().height);
		AxisY1.RefreshScaling();
	}
}

//Layout des Viewers aufbauen
private void CreateMainPanel()
{
	// Grid columns: 0 left labels, 1 left ticks, 2 drawing, 3 right ticks, 4 right labels, 5
	// vertical bar. Rows: 0 title, 1 legends and header, 2 to 5 the diagram with the horizontal
	// bar and bottom ticks, 6 the bottom description.
	GridBagLayout MasterLayout = new GridBagLayout();
	setLayout(MasterLayout);
	GridBagConstraints GbConstraints = new GridBagConstraints();

	GbConstraints.gridwidth = 6;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 0;
	GbConstraints.weighty = 0;
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 0;
	// The constraints object is reused and changed for each cell. GridBagLayout.setConstraints
	// stores a copy, so later changes do not affect components already placed.
	GbConstraints.insets = new Insets(0, 2, 0, 2);
	GbConstraints.fill = GridBagConstraints.BOTH;
	GbConstraints.anchor = GridBagConstraints.NORTHWEST;
	HeaderLabel = new JLabel();
	HeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
	MasterLayout.setConstraints(HeaderLabel, GbConstraints);
	add(HeaderLabel);

	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 1;
	GbConstraints.insets.right = 2;
	LegendFieldY1 = new JLabel();
	LegendFieldY1.setFont(getFont());
	LegendFieldY1.setHorizontalAlignment(SwingConstants.RIGHT);
	MasterLayout.setConstraints(LegendFieldY1, GbConstraints);
	add(LegendFieldY1);
	GbConstraints.gridx = 4;
	GbConstraints.gridy = 1;
	GbConstraints.insets.right = 0;
	GbConstraints.insets.left = 2;
	LegendFieldY2 = new JLabel();
	LegendFieldY2.setFont(getFont());
	LegendFieldY2.setHorizontalAlignment(SwingConstants.LEFT);
	MasterLayout.setConstraints(LegendFieldY2, GbConstraints);
	add(LegendFieldY2);

	//Spalte 0
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 4;
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 2;
	GbConstraints.insets.left = 0;
	// Small preferred sizes let the label and tick columns size themselves from their content or
	// by weights, rather than from default panel sizes.
	LeftAxisInscription.setPreferredSize(new Dimension (30, 1));
	MasterLayout.setConstraints(LeftAxisInscription, GbConstraints);
	add(LeftAxisInscription);
	//Spalte 1
	LeftAxisTickPanel.setPreferredSize(new Dimension(5, 1));
	LeftAxisTickPanel.setBackground(getBackground());
	//Spalte 2
	GbConstraints.gridheight = 1;
	GbConstraints.gridx = 2;
	GbConstraints.gridy = 1;
	// The preferred width is capped at 10 so the header content, such as the rainflow labels,
	// cannot widen the drawing column.
	HeaderPanel = new JPanel()
	{
		public Dimension getPreferredSize()
		{
			Dimension preferredSize = super.getPreferredSize();
			preferredSize.width = 10;
			return preferredSize;
		}
	};
	HeaderPanel.setBackground(getBackground());
	MasterLayout.setConstraints(HeaderPanel, GbConstraints);
	add(HeaderPanel);
	if (nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW)
		CreateRainflowHeader();
	GbConstraints.gridx = 2;
	GbConstraints.gridy = 3;
	HorizBar = new JScrollBar(JScrollBar.HORIZONTAL);
	HorizBar.setVisible(false);
	HorizBar.addAdjustmentListener(this);
	MasterLayout.setConstraints(HorizBar, GbConstraints);
	add(HorizBar);
	JPanel HorizSpacer = new JPanel(); // Platzhalter für den horizontalen Scrollbalken.
	MasterLayout.setConstraints(HorizSpacer, GbConstraints);
	add(HorizSpacer);
	//Spalte 4
	GbConstraints.gridheight = 4;
	GbConstraints.gridx = 4;
	GbConstraints.gridy = 2;
	GbConstraints.insets.right = 5;
	RightAxisInscription.setPreferredSize(new Dimension (30, 1));
	MasterLayout.setConstraints(RightAxisInscription, GbConstraints);
	add(RightAxisInscription);
	//Spalte 3
	RightAxisTickPanel.setPreferredSize(new Dimension(5, 1));
	RightAxisTickPanel.setBackground(getBackground());
	//Spalte 5
	GbConstraints.fill = GridBagConstraints.VERTICAL;
	GbConstraints.gridheight = 1;
	GbConstraints.gridx = 5;
	GbConstraints.gridy = 4;
	GbConstraints.insets.right = 5;
	VertiBar = new JScrollBar(JScrollBar.VERTICAL);
	VertiBar.setVisible(false);
	VertiBar.addAdjustmentListener(this);
	MasterLayout.setConstraints(VertiBar, GbConstraints);
	add(VertiBar);
	// For orbit diagrams the extra width goes to the spacer column rather than to the drawing,
	// which gets weight 0 below.
	if (nDiagagramType == Profile.DRAWING_STYLE_ORBIT)
		GbConstraints.weightx = 1;

	//Platz für eine überstehende X-Achsenbeschriftung
	JPanel DummyPanel = new JPanel()
	{

		// Captured once when the panel is built. The width then only grows, to the label panel's
		// overhang, so the rightmost x label is not clipped.
		Dimension preferredSize = super.getPreferredSize();

		public Dimension getPreferredSize()
		{
			int nOverSize = BottomAxisInscription.getOversize();
			if (nOverSize > preferredSize.width)
				preferredSize.width = nOverSize;
			return preferredSize;
		}
	};
	MasterLayout.setConstraints(DummyPanel, GbConstraints);
	add(DummyPanel);
	//Zeichenfläche
	//Spalte 2
	GbConstraints.fill = GridBagConstraints.BOTH;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 1;
	GbConstraints.weighty = 1;
	GbConstraints.gridx = 2;
	GbConstraints.gridy = 4;
	GbConstraints.insets.right = 0;
	// Orbit drawings are not stretched in either direction.
	if (nDiagagramType == Profile.DRAWING_STYLE_ORBIT)
	{
		GbConstraints.weighty = 0;
		GbConstraints.weightx = 0;
	}
	MasterLayout.setConstraints(DrawDesk, GbConstraints);
	add(DrawDesk);
	BottomAxisTickPanel.setPreferredSize(new Dimension(1, 5));
	BottomAxisTickPanel.setBackground(getBackground());
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 0;
	GbConstraints.weighty = 0;
	GbConstraints.gridx = 1;
	GbConstraints.gridy = 4;
	MasterLayout.setConstraints(LeftAxisTickPanel, GbConstraints);
	add(LeftAxisTickPanel);
	GbConstraints.gridx = 3;
	MasterLayout.setConstraints(RightAxisTickPanel, GbConstraints);
	add(RightAxisTickPanel);
	// untere Beschriftung
	GbConstraints.gridwidth = 6;
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 6;
	// The bottom description spans all six columns, with a fixed 40-pixel height.
	BottomAxisPanel = CreateDescriptionPanelX();
	BottomAxisPanel.setPreferredSize(new Dimension (1, 40));
	BottomAxisPanel.setMinimumSize(new Dimension (1, 40));
	MasterLayout.setConstraints(BottomAxisPanel, GbConstraints);
	add(BottomAxisPanel);
	GbConstraints.gridwidth = 1;
	GbConstraints.gridx = 2;
	GbConstraints.gridy = 5;
	MasterLayout.setConstraints(BottomAxisTickPanel, GbConstraints);
	add(BottomAxisTickPanel);
}

/**
 * Panel mit X-Achsenbeschriftung, Randwerten und Legende erzeugen.
 * @return JPanel
 */
private JPanel CreateDescriptionPanelX()
{
	// Row 0 holds the x-axis labels across three columns; row 1 holds the left edge text, the x
	// legend and the right edge text.
	GridBagLayout MasterLayout = new GridBagLayout();
	GridBagConstraints GbConstraints = new GridBagConstraints();

	JPanel ScriptPanel = new JPanel(MasterLayout, false);
	//X-Achsenbeschriftung
	GbConstraints.gridwidth = 3;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 1;
	GbConstraints.weighty = 1;
	GbConstraints.gridx = 1;
	GbConstraints.gridy = 0;
	GbConstraints.insets = new Insets(2, 5, 2, 5);
	GbConstraints.fill = GridBagConstraints.BOTH;
	MasterLayout.setConstraints(BottomAxisInscription, GbConstraints);
	ScriptPanel.add(BottomAxisInscription);
	//Startwerte und Endwerte
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 1;
	GbConstraints.weighty = 0;
	GbConstraints.gridx = 1;
	GbConstraints.gridy = 1;
	LeftEdgeField = new JLabel("", JLabel.LEFT);
	LeftEdgeField.setForeground(Color.black);
	MasterLayout.setConstraints(LeftEdgeField, GbConstraints);
	ScriptPanel.add(LeftEdgeField);
	//Legende
	GbConstraints.weightx = 0;
	GbConstraints.gridx = 2;
	LegendFieldX.setForeground(Color.black);
	if (nDiagagramType != Profile.DRAWING_STYLE_RAINFLOW)
		LegendFieldX.setFont(getFont());
	MasterLayout.setConstraints(LegendFieldX, GbConstraints);
	ScriptPanel.add(LegendFieldX);
	GbConstraints.weightx = 1;
	GbConstraints.gridx = 3;
	RightEdgeField = new JLabel("", JLabel.RIGHT);
	RightEdgeField.setForeground(Color.black);
	MasterLayout.setConstraints(RightEdgeField, GbConstraints);
	ScriptPanel.add(RightEdgeField);
	return ScriptPanel;
}

/**
 * Kopfzeile des Rainflow-Diagramms mit Startzeit, Beschreibung und Rauschunterdrückung.
 */
private void CreateRainflowHeader()
{
	// Header row for rainflow: the start time from the first line's options, a stretching
	// description and the noise reduction value.
	GridBagLayout MasterLayout = new GridBagLayout();
	HeaderPanel.setLayout(MasterLayout);
	GridBagConstraints GbConstraints = new GridBagConstraints();
	GbConstraints.gridwidth = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 0;
	GbConstraints.weighty = 0;
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 0;
	GbConstraints.insets = new Insets(0, 0, 0, 10);
	GbConstraints.fill = GridBagConstraints.BOTH;
	RainflowDataLine DatLine = (RainflowDataLine)aDatLines[0];
	JLabel TimeStamp = new JLabel(DatLine.GetOptions().GetStartTime().ToLocalString());
	MasterLayout.setConstraints(TimeStamp, GbConstraints);
	HeaderPanel.add(TimeStamp);
	GbConstraints.weightx = 1;
	GbConstraints.weighty = 0;
	GbConstraints.gridx = 1;
	GbConstraints.gridy = 0;
	String szDescription = LanguageResource.GetText("Rainflow Matrix", "rainflow matrix");
	DescriptionLabel = new JLabel(szDescription);
	MasterLayout.setConstraints(DescriptionLabel, GbConstraints);
	HeaderPanel.add(DescriptionLabel);
	GbConstraints.weightx = 0;
	GbConstraints.weighty = 0;
	GbConstraints.gridx = 2;
	GbConstraints.gridy = 0;
	GbConstraints.insets.right = 0;
	String szNoise = LanguageResource.GetText("Noise Red", "Noise Reduction");
	szNoise += " = "+DatLine.GetOptions().GetNoiseReduction();
	NrLabel = new JLabel(szNoise);
	MasterLayout.setConstraints(NrLabel, GbConstraints);
	HeaderPanel.add(NrLabel);
}

/**
 * Infobutton für das Control-Panel erzeugen und auf den Desktop legen.
 */
private void CreateInfoButton()
{
	// The button positions itself at the desktop's right edge, DISTANCE_INFO_ICON_TO_BORDER pixels
	// inside. It takes no focus, so clicks leave the keyboard focus on the drawing area.
	ControlPanelButton = new DesktopButton();
	ControlPanelButton.nButtonOffsetX = DISTANCE_INFO_ICON_TO_BORDER;
	ControlPanelButton.addActionListener(this);
	ControlPanelButton.setActionCommand(AC_SHOW_INFO_DIALOG);
	ControlPanelButton.setMargin(new Insets(0, 0, 0, 0));
	ControlPanelButton.setBorder(new LineBorder(Color.black, 0));
	ControlPanelButton.setFocusable(false);
	ImageIcon InfoIcon = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/info.gif"));
	ImageIcon InfoIconDark = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/info_dark.gif"));
	ImageIcon InfoIconPressed = new ImageIcon(getClass().getClassLoader().getResource("images/prorep/info_pressed.gif"));
	ControlPanelButton.setIcon(InfoIcon);
	ControlPanelButton.setRolloverIcon(InfoIconDark);
	ControlPanelButton.setPressedIcon(InfoIconPressed);
	ControlPanelButton.setToolTipText(LanguageResource.GetText("Text Control Panel", "Control Panel"));
	ControlPanelButton.setBounds(0, 5, InfoIcon.getIconWidth(), InfoIcon.getIconHeight());
	DrawDesk.add(ControlPanelButton);
	// The palette layer keeps the button above the background drawing and below the popup-layer
	// frames.
	DrawDesk.setLayer(ControlPanelButton, JDesktopPane.PALETTE_LAYER.intValue(), 0);
}

/**
 * Builds the audio player button, placed 30 pixels further left than the info button and starting
 * with the command that opens the player.
 */
private void CreatePlayerButton()
{
	AudioPlayerButton = new DesktopButton();
	AudioPlayerButton.nButtonOffsetX = DISTANCE_INFO_ICON_TO_BORDER + 30;
	AudioPlayerButton.addActionListener(this);
	AudioPlayerButton.setActionCommand("OPEN_AUDIO_PLAYER");
	AudioPlayerButton.setMargin(new Insets(0, 0, 0, 0));
	AudioPlayerButton.setBorder(new LineBorder(Color.black, 0));
	AudioPlayerButton.setFocusable(false);
	ClassLoader CLoader = getClass().getClassLoader();
	ImageIcon PlayerIcon = new ImageIcon(CLoader.getResource("images/prorep/audio_player/player.gif"));
	ImageIcon PlayerIconDark = new ImageIcon(CLoader.getResource("images/prorep/audio_player/player_dark.gif"));
	ImageIcon PlayerIconPressed = new ImageIcon(CLoader.getResource("images/prorep/audio_player/player_pressed.gif"));
	AudioPlayerButton.setIcon(PlayerIcon);
	AudioPlayerButton.setRolloverIcon(PlayerIconDark);
	AudioPlayerButton.setPressedIcon(PlayerIconPressed);
	AudioPlayerButton.setBounds(0, 5, PlayerIcon.getIconWidth(), PlayerIcon.getIconHeight());
	DrawDesk.add(AudioPlayerButton);
	DrawDesk.setLayer(AudioPlayerButton, JDesktopPane.PALETTE_LAYER.intValue(), 0);
}

/**
 * Fenster zur Kanalauswahl erzeugen
 */
private void CreateSelectionFrame()
{
	// Any exception leaves SelectionFrame null, which CHANNEL_SELECT checks for.
	try
	{
		String[] aszNames = new String[aDatLines.length];
		for (int nIndex = 0; nIndex < aszNames.length; nIndex++)
		{
			aszNames[nIndex] = aDatLines[nIndex].GetName();
		}
		SelectionFrame = new SelectChannelsFrame(aDatLines, aszNames);
		SelectionFrame.setTitle(LanguageResource.GetText("Text Select Channels", "Select Channels"));
		SelectionFrame.SetBackground(Color.white);
		SelectionFrame.AddActionListener(this);
		SelectionFrame.setSize(SelectionFrame.getPreferredSize());
	}
	catch (Exception Exc)
	{
	}
}

/**
 * Randfelder unter der X-Achse aktualisieren
 */
private void UpdateEdgeFields()
{
	// Edge labels under the x axis: "[ms]" for time signals, the width legend for rainflow, and
	// start and end time for other time axes. Numeric axes leave the labels as they are.
	Object MinValue = AxisX.GetMinValue();
	Object MaxValue = AxisX.GetMaxValue();
	if (bTimeSignal)
	{
		RightEdgeField.setText("[ms]");
	}
	else
	{
		if (nDiagagramType == Profile.DRAWING_STYLE_RAINFLOW)
		{
			RightEdgeField.setText("");
      LeftEdgeField.setText(LanguageResource.GetText("Text Rainflow Y", "WIDTH"));
		}
		else
		{
			if (MinValue instanceof TimeFormat)
			{
				LeftEdgeField.setText(((TimeFormat)MinValue).ToLocalString());
				RightEdgeField.setText(((TimeFormat)MaxValue).ToLocalString());
			}
		}
	}
}

private void writeObject(ObjectOutputStream OutStream) throws IOException
{
	// Default serialization; the transient FocusIndicator is not written.
	OutStream.defaultWriteObject();
}

private void readObject(ObjectInputStream InStream) throws IOException, ClassNotFoundException
{
	// After default reading, the transient focus dot is rebuilt and attached to the restored
	// drawing area again.
	InStream.defaultReadObject();
	//Nach der Deserialisierung muss der Fokusindikator neu erzeugt werden
	FocusIndicator = new FocusDot(this);
	DiagramPanel.addFocusListener(FocusIndicator);
}

/****************************************************************************************************************************
 * Überträgt Skalierung und Zoomhistorie aus dem Kontext auf die Achse.
 *
 * @param AxisToFill AxisScaling
 * @param AxisContextToReadFrom AxisScalingContext
 * @param bScaling boolean
 ****************************************************************************************************************************/
private void SetScalingContext(AxisScaling AxisToFill, AxisScalingContext AxisContextToReadFrom, boolean bScaling)
{
   // A missing axis or context is skipped, which covers a viewer without a right axis.
   if(AxisContextToReadFrom != null && AxisToFill != null)
   {
       if(bScaling)
       {
           // With bScaling the axis's basic setup is restored first: mode, autoscale, log mode,
           // steps and original range. Without it, only the zoom history is replayed on the
           // current scaling.
           AxisToFill.SetMode(AxisContextToReadFrom.GetAxisMode());
           AxisToFill.SetAutoscale(AxisContextToReadFrom.IsAutoscale());
           AxisToFill.SetLogMode(AxisContextToReadFrom.IsLogMode());
           AxisToFill.SetSteps(AxisContextToReadFrom.GetNumScaleSteps());
           AxisToFill.SetMinValue(AxisContextToReadFrom.GetOriginalMin());
           AxisToFill.SetMaxValue(AxisContextToReadFrom.GetOriginalMax());
           AxisToFill.RefreshScaling();
       }
       ZoomStep[] aZoomSteps = AxisContextToReadFrom.GetZoomHistory();
       if(aZoomSteps != null && aZoomSteps.length > 0)
       {
           // Zoom levels are replayed in stored order, so the axis ends at the deepest level
           // saved.
           for(int nIndex = 0; nIndex < aZoomSteps.length; nIndex++)
           {
              AxisToFill.ZoomInFix(aZoomSteps[nIndex].GetMinValue(),
                                   aZoomSteps[nIndex].GetMaxValue(),
                                   aZoomSteps[nIndex].GetSteps());
           }
       }
   }
}

/****************************************************************************************************************************
 * Button, der sich am rechten Rand des Desktops ausrichtet.
 ****************************************************************************************************************************/
private class DesktopButton extends JButton
{
	/**
	 * Distance in pixels between the button's right side and the parent's right edge.
	 */
	int nButtonOffsetX = 0;

	public int getX()
	{
		// The x position is computed again from the parent's width on each call and written back
		// into the bounds, so the button follows the right edge when the desktop is resized. For
		// example, parent 500, button 20 and offset 5 give x = 475.
		Rectangle ThisBounds = super.getBounds();
		int nWidth = getWidth();
		ThisBounds.x = getParent().getWidth() - nWidth - nButtonOffsetX;
		super.setBounds(ThisBounds);
		return ThisBounds.x;
	}
}

/****************************************************************************************************************************
 * Eigenes Fenster zur Analyse des Diagramms; im ursprünglichen Container bleibt ein Platzhalter.
 ****************************************************************************************************************************/

private class AnalyseFrame extends JFrame
{
	/**
	 * Original container of the viewer, needed to put the viewer back when the frame closes.
	 */
	private JComponent Parent;
	private GridBagLayout ParentLayout;

	public AnalyseFrame(DiagramViewer Viewer)
	{
		// The viewer's parent must be a JComponent with GridBagLayout, or the casts fail.
		setSize(800, 600);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		Parent = (JComponent)Viewer.getParent();
		ParentLayout = (GridBagLayout)Parent.getLayout();
		// The viewer's grid cell is saved before removal, and the placeholder takes that same
		// cell.
		GridBagConstraints GbConstraints = ParentLayout.getConstraints(Viewer);
		ParentLayout.removeLayoutComponent(Viewer);
		// Adding the viewer to the frame also removes it from its old container, since a Swing
		// component has only one parent.
		getContentPane().add(Viewer);
		SpacerLabel = new JLabel();
		SpacerLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
		SpacerLabel.setBorder(new StrokeLineBorder(Color.black, 1));
		SpacerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		ParentLayout.addLayoutComponent(SpacerLabel, GbConstraints);
		Parent.add(SpacerLabel);
		Parent.updateUI();
		// The analyse item is hidden while the diagram is in its own frame.
		Viewer.ControlMenu.SetAnalyseMenuVisible(false);
	}

	/**
	 * The placeholder shows the same title as the frame.
	 */
	public void setTitle(String szTitle)
	{
		super.setTitle(szTitle);
		SpacerLabel.setText(szTitle);
	}

	protected void processWindowEvent(WindowEvent Evt)
	{
		// On closing, the swap is reversed: the placeholder's cell goes back to the viewer, the
		// layout is refreshed, and an open info dialog is rebuilt at the viewer's new position.
		if (Evt.getID() == WindowEvent.WINDOW_CLOSING)
		{
			GridBagConstraints GbConstraints = ParentLayout.getConstraints(SpacerLabel);
			ParentLayout.removeLayoutComponent(SpacerLabel);
			Parent.remove(SpacerLabel);
			DiagramViewer Viewer = (DiagramViewer)getContentPane().getComponent(0);
			ParentLayout.addLayoutComponent(Viewer, GbConstraints);
			Parent.add(Viewer);
			Parent.doLayout();
			Parent.updateUI();
			//Ein evt. offener Infodialog muß neu positioniert werden
			if(InfoDialog != null && InfoDialog.isVisible())
				ShowInfoDialog();
			//Menüpunkt zurückstellen
			Viewer.ControlMenu.SetAnalyseMenuVisible(true);
			Viewer.PostDiagramViewerEvent(new DiagramViewerEvent(this, DiagramViewerEvent.ANALYSE_MODE_LEAVED));
			// Listeners hear that analyse mode ended before the flag is cleared.
			Viewer.SetAnalyseMode(false);
		}
		// The window event is still passed on, so HIDE_ON_CLOSE hides the frame.
		super.processWindowEvent(Evt);
	}

	private JLabel SpacerLabel = new JLabel();
}

/****************************************************************************************************************************
 * Zeichnet einen gestrichelten Rand.
 ****************************************************************************************************************************/

private class StrokeLineBorder extends LineBorder
{
	public StrokeLineBorder(Color Col, int nThickness)
	{
		super(Col, nThickness);
	}

	public void paintBorder(Component Comp, Graphics Gra, int nX, int nY, int nW, int nH)
	{
		// Dash pattern of 2 pixels drawn and 5 skipped. The stroke stays set on the Graphics after
		// painting.
		BasicStroke DashedLine = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 2.0f, afDash, 0.0f);
		((Graphics2D)Gra).setStroke(DashedLine);
		super.paintBorder(Comp, Gra, nX, nY, nW, nH);
	}

	private final float[] afDash =
	{2.0f, 5.0f};
}

/****************************************************************************************************************************
 * Manipulierte Version der allgemeinen Achsenbeschriftung für den Reportdruck
 ****************************************************************************************************************************/
private class ReportAxisValuePanel extends AxisValuePanel
{
	/**
	 * Label panel whose GetLocation returns the component's own location and whose
	 * IsValuePanelPaited always returns true.
	 */
	public ReportAxisValuePanel(int nType, AxisTickPanel Partner, NumberFormator NumForm)
	{
		super(nType, Partner, NumForm);
	}

	protected Point GetLocation(Component Comp)
	{
		return Comp.getLocation();
	}

	protected boolean IsValuePanelPaited()
	{
		return true;
	}
}

/****************************************************************************************************************************
 * Achsenbeschriftung für Zeitsignale im Reportdruck
 ****************************************************************************************************************************/
private class ReportSignalAxisValuePanel extends SignalAxisValuePanel
{
	/**
	 * Same two overrides as ReportAxisValuePanel, for time-signal labels.
	 */
	public ReportSignalAxisValuePanel(int nAxis, AxisTickPanel Partner)
	{
		super(nAxis, Partner);
	}

	protected Point GetLocation(Component Comp)
	{
		return Comp.getLocation();
	}

	protected boolean IsValuePanelPaited()
	{
		return true;
	}
}

/****************************************************************************************************************************
 * Achsenbeschriftung für Rainflow im Reportdruck
 ****************************************************************************************************************************/
private class ReportRainflowAxisValuePanel extends RainflowAxisValuePanel
{
	/**
	 * Same overrides, for rainflow labels; SetCoord uses its GetValueAt to convert matrix indices.
	 */
	public ReportRainflowAxisValuePanel(int nType, AxisTickPanel Partner, NumberFormator NumForm)
	{
		super(nType, Partner, NumForm);
	}

	protected Point GetLocation(Component Comp)
	{
		return Comp.getLocation();
	}

	protected boolean IsValuePanelPaited()
	{
		return true;
	}
}

/****************************************************************************************************************************
 * Achsenbeschriftung für Pegeldiagramme im Reportdruck
  */
private class ReportLevelAxisValuePanel extends LevelAxisValuePanel
{
	/**
	 * Same overrides, for octave-band labels.
	 */
	public ReportLevelAxisValuePanel(int nAxis, AxisTickPanel Partner)
	{
		super(nAxis, Partner);
	}

	protected Point GetLocation(Component Comp)
	{
		return Comp.getLocation();
	}

	protected boolean IsValuePanelPaited()
	{
		return true;
	}
}

/****************************************************************************************************************************
 * Achsenbeschriftung für Spektrogramme im Reportdruck
 ****************************************************************************************************************************/
private class ReportSpectroAxisValuePanel extends SpectroAxisValuePanel
{
	/**
	 * Same overrides, for spectrogram labels.
	 */
	public ReportSpectroAxisValuePanel(SpectroAxisTickPanel Partner, NumberFormator NumForm)
	{
		super(Partner, NumForm);
	}

	protected Point GetLocation(Component Comp)
	{
		return Comp.getLocation();
	}

	protected boolean IsValuePanelPaited()
	{
		return true;
	}
}
/****************************************************************************************************************************
 * Liefert den aktuellen Zustand des Darstellers für den Kontext; die Setter sind ohne Funktion.
 ****************************************************************************************************************************/
private class ContextAdministrator implements ContextAccess
{

	/**
	 * Getters read the viewer's live state when called; the setters below do nothing, so the
	 * object only serves as a reading view for GetContext.
	 */
	public int GetActiveCursor()           {return DiagramPanel.GetActiveCursor();}
	public int GetDiagramType()            {return nDiagagramType;}
	public int GetNumberOfHarmonics()      {return InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_HARMONICS);}
	public int GetNumberOfMaxPeaks()       {return InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_MAX10);}
	public int GetNumberOfSideBands()      {return InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_SIDEBAND);}
	public int GetNumberOfSubHarmonics()   {return InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_SUBHARMONICS);}
	public double GetViewingAngle()        {return DiagramViewer.this.GetViewingAngle();}
	/**
	 * The display depth is cast back to int; it is -1 for non-waterfall diagrams.
	 */
	public int GetDisplayDepth()           {return (int)DiagramViewer.this.GetDisplayDepth();}
	public boolean IsDeltaCursorVisible()  {return DiagramPanel.IsDeltaCursorVisisble();}
	public boolean IsHarmonicsVisible()    {return InformationDisplay.IsElementSelected(InfoPanel.ELEMENT_CHECK_HARMONICS);}
	public boolean IsMainCursorVisible()   {return DiagramPanel.IsCursorVisisble();}
	public boolean IsMax10Visible()        {return InformationDisplay.IsElementSelected(InfoPanel.ELEMENT_CHECK_MAX10);}
	public boolean IsSideBandsVisible()    {return InformationDisplay.IsElementSelected(InfoPanel.ELEMENT_CHECK_SIDEBAND);}
	public boolean IsSubHarmonicsVisible() {return InformationDisplay.IsElementSelected(InfoPanel.ELEMENT_CHECK_SUBHARMONICS);}
	public int GetDataLine()               {return DiagramPanel.GetCursorDataLine();}
	public boolean IsCursorInfoMinimized() {return DiagramPanel.GetCursorInfo().isIcon();}
	public int GetAlarmbandList()          {return nAlarmbandList;}
	public int GetAlarmbandSet()           {return nAlarmbandSet;}

	public void SetActiveCursor(int nActiveCursor)               {}
	public void SetDeltaCursorVisible(boolean bIsVisible)        {}
	public void SetMainCursorVisible(boolean bIsVisible)         {}
	public void SetCursorIndex(int nCursorIndex)                 {}
	public void SetDeltaCursorIndex(int nDeltaCursorIndex)       {}
	public void SetMax10Visible(boolean bIsVisible)              {}
	public void SetHarmonicsVisible(boolean bVisible)            {}
	public void SetSideBandsVisible(boolean bVisible)            {}
	public void SetSubHarmonicsVisible(boolean bVisible)         {}
	public void SetDisplayDepth(int nDepth)                      {}
	public void SetViewingAngle(double dAngle)                   {}
	public void SetCursorInfoMinimized(boolean bIsMinimized)     {}
	public void SetDataLine(int nChannel)                        {}
	public void SetAlarmbandList(int nList)                      {}
	public void SetAlarmbandSet(int nSet)                        {}

	//Spezialgetter
	public int GetCursorIndex() {return DiagramPanel.GetMainCursorIndex();}
	public int GetDeltaCursorIndex() {return DiagramPanel.GetDeltaCursorIndex();}

	//Spezialsetter

	public void SetAxisXContext(AxisScalingContext Axis) {}
	public void SetAxisY1Context(AxisScalingContext Axis) {}
	public void SetAxisY2Context(AxisScalingContext Axis) {}

	public AxisScalingContext GetAxisXContext()
	{
		AxisScalingContext AxisContext = new AxisScalingContext();
		GetScalingContext(AxisX, AxisContext);
		return AxisContext;
	}

	public AxisScalingContext GetAxisY1Context()
	{
		AxisScalingContext AxisContext = new AxisScalingContext();
		GetScalingContext(AxisY1, AxisContext);
		return AxisContext;
	}

	public AxisScalingContext GetAxisY2Context()
	{
		AxisScalingContext AxisContext = new AxisScalingContext();
		GetScalingContext(AxisY2, AxisContext);
		return AxisContext;
	}

	/**
	 * Copies mode, autoscale, modification flag, log mode, steps and original range.
	 */
	private void GetScalingContext(AxisScaling Axis, AxisScalingContext AxisContextToFill)
	{
		if (Axis != null)
		{
			AxisContextToFill.SetAxisMode(Axis.GetAxisMode());
			AxisContextToFill.SetAutoscale(Axis.GetAutoscale());
			AxisContextToFill.SetIsModified(Axis.IsModified());
			AxisContextToFill.SetLogMode(Axis.IsLog());
			AxisContextToFill.SetNumScaleSteps(Axis.GetSteps());
			AxisContextToFill.SetOriginalMax(Axis.GetOriginalMax());
			AxisContextToFill.SetOriginalMin(Axis.GetOriginalMin());
			AxisScaling[] aZoomHistory = Axis.GetZoomHistory();
			ZoomStep[] aZoomSteps = null;
			// The saved steps are history entries 1 to n-1 followed by the current range. For
			// example, a history of three entries gives [h1, h2, current]. An empty history leaves
			// the zoom steps null, and a zoomed axis is saved with autoscale off.
			if (aZoomHistory.length > 0)
			{
				aZoomSteps = new ZoomStep[aZoomHistory.length];
				for (int nIndex = 1; nIndex < aZoomHistory.length; nIndex++)
				{
					aZoomSteps[nIndex - 1] = new ZoomStep(aZoomHistory[nIndex].GetMinValue(),
						aZoomHistory[nIndex].GetMaxValue(),
						Axis.GetAxisMode());
					aZoomSteps[nIndex - 1].SetSteps(aZoomHistory[nIndex].GetSteps());
				}
				if (aZoomHistory.length > 0)
				{
					aZoomSteps[aZoomSteps.length - 1] = new ZoomStep(Axis.GetMinValue(),
						Axis.GetMaxValue(),
						Axis.GetAxisMode());
					aZoomSteps[aZoomSteps.length - 1].SetSteps(Axis.GetSteps());
				}
				AxisContextToFill.SetAutoscale(false);
			}
			AxisContextToFill.SetZoomHistory(aZoomSteps);
		}
	}
}

/**
 * User menu items added through AddUserMenuItem, used to know when the separator is needed.
 */
private Vector UserMenuItems = new Vector();
/**
 * NaN until the main cursor first reports a position, so GetCursorPosition returns null before
 * that.
 */
private Object MainCursorPosX = new Float(Float.NaN);
private Object MainCursorPosY = new Float(Float.NaN);
/**
 * Transient, so readObject rebuilds it after deserialization.
 */
private transient FocusDot FocusIndicator;

//Drucker
private ProrepPrintListener PrintManager;

//Alarmbandmenü
private JCheckBoxMenuItem BandItem;
/**
 * Created by SetAlarmBands; the alarm-band commands use it to enable and check the table option.
 */
private JCheckBoxMenuItem TableItem;
/**
 * Used to uncheck the previously selected band item when another one is chosen.
 */
private JCheckBoxMenuItem LastSelectedAlarmBandItem;
/**
 * Exists only for time signals with enough sample rate and length, as checked in Init; commands
 * that play audio rely on it.
 */
private SignalAudioPlayer SignalPlayer;
/**
 * Internal frame holding the player panel; it is added to and removed from the desktop by the
 * audio commands.
 */
private JInternalFrame SignalPlayerFrame;
private AudioPlayerPanel SignalPlayerPanel;
/**
 * Null unless the audio player was built, which SetPrintMode checks.
 */
private DesktopButton AudioPlayerButton;
/**
 * Shared scalings read by the drawing area, the tick and label panels, the scrollbars and the
 * context.
 */
private AxisScaling AxisX;
private AxisScaling AxisY1;
private AxisScaling AxisY2;

private JLabel HeaderLabel;
private JPanel HeaderPanel;

private JLabel DescriptionLabel;//rainflow
private JLabel NrLabel;//rainflow

private AxisTickPanel BottomAxisTickPanel;
private AxisTickPanel LeftAxisTickPanel;
private AxisTickPanel RightAxisTickPanel;
private AxisValuePanel BottomAxisInscription;
private AxisValuePanel LeftAxisInscription;
private AxisValuePanel RightAxisInscription;

private JPanel BottomAxisPanel;
private JLabel LeftEdgeField;
private JLabel RightEdgeField;

private JLabel LegendFieldX;
private JLabel LegendFieldY1; //Legende der linken Y-Achse
private JLabel LegendFieldY2; //Legende der rechten Y-Achse

private JScrollBar HorizBar;
private JScrollBar VertiBar;

private DesktopButton ControlPanelButton;

/**
 * Last bar values, used to turn bar movement into axis scroll steps; Integer.MAX_VALUE blocks
 * scrolling while AdjustScrollbars runs.
 */
private int nOldScrollPosX;
private int nOldScrollPosY;

private boolean bDisplayCursorOnStartup; // Hauptcursor beim ersten Zeichnen einblenden
private boolean bAnalyseMode; // Diagramm wird im Analysefenster angezeigt

/**
 * Pixels between the info button and the desktop's right edge.
 */
private static final int DISTANCE_INFO_ICON_TO_BORDER = 5;
/**
 * Empty reference list, used to offer no alarm bands in the menu.
 */
private static final int[] NO_ALARM_BANDS = new int[0];
/**
 * Action command of the info button, which opens the control panel dialog.
 */
private static final String AC_SHOW_INFO_DIALOG = "SHOW INFO";


	//Aktuelle Alarmbandverwaltung
	private int nAlarmbandList = -1;
	/**
	 * Index within the selected list; -1 when no band is active.
	 */
	private int nAlarmbandSet  = -1;
  /**
   * Single observer told about each main cursor update; null when none is registered.
   */
  private MainCursorObserver listeningCursorObserver;

		//List der registrierten Listener
		private Vector DiagramViewerListenerVector;
}
