package pritenix.prorep.program.show;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pritenix.components.BasicApplet;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.alarm.AlarmBandFile;
import pritenix.prorep.alarm.AlarmBandSet;
import pritenix.prorep.cursor.HarmonicsCursor;
import pritenix.prorep.cursor.SideBandCursor;
import pritenix.prorep.cursor.SubHarmonicsCursor;
import pritenix.prorep.diagram.AxisTickPanel;
import pritenix.prorep.diagram.AxisValuePanel;
import pritenix.prorep.diagram.DiagramListener;
import pritenix.prorep.diagram.DrawingArea;
import pritenix.prorep.diagram.DrawingDesktop;
import pritenix.prorep.diagram.LevelAxisTickPanel;
import pritenix.prorep.diagram.LevelAxisValuePanel;
import pritenix.prorep.diagram.LevelBarDrawing;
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
import pritenix.prorep.display.CursorValueFrame;
import pritenix.prorep.display.FocusDot;
import pritenix.prorep.display.InfoPanel;
import pritenix.prorep.display.InfoPanelButton;
import pritenix.prorep.display.LegendPanel;
import pritenix.prorep.display.MouseCursorPanel;
import pritenix.prorep.display.SelectChannelsFrame;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.InterMacFile;
import pritenix.prorep.formats.LevelAxisScaling;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.program.ProrepInitException;
import pritenix.prorep.program.ProrepPrintListener;
import pritenix.prorep.tools.AlarmConfig;
import pritenix.prorep.tools.FileUFF;
import pritenix.prorep.tools.audio.AudioPlayerPanel;
import pritenix.prorep.tools.audio.SignalAudioPlayer;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.string.StringFormat;
import pritenix.tools.unit.PhysicalUnitConverter;

/**
 *  This module builds up a Panel with an diagram.
 *
 */
public class BasicDiagram
extends JPanel
implements ActionListener,
DiagramListener,
AdjustmentListener,
PropertyChangeListener,
ComponentListener,
ChangeListener
{


	/**
	 * constants for deriving diagram options from profile
	 */
	public static final int DIAGRAM_SINGLE 		= 1;

	/**
	 * GetDataFile rejects any placement value outside these with a ProrepInitException.
	 */
	public static final int DIAGRAM_TOP 		= 2;

	public static final int DIAGRAM_BOTTOM		= 3;

	public static final int DIAGRAM_TOP_LEFT 	= 4;

	public static final int DIAGRAM_TOP_RIGHT	= 5;

	public static final int DIAGRAM_BOTTOM_LEFT = 6;

	public static final int DIAGRAM_BOTTOM_RIGHT= 7;

	/**
	 * references alarm definition files.
	 */
	private int [][] anAlarmFileIndexList;

	/**
	 * 
	 * const. from parent
	 */
	private int nDiagramPlacement;

	/**
	 * Set by GetDataFile from the placement: SINGLE, TOP and TOP_LEFT give 0, BOTTOM and TOP_RIGHT
	 * give 1, BOTTOM_LEFT gives 2, BOTTOM_RIGHT gives 3.
	 */
	private int nDiagramIndex;

	/**
	 * knows about the diagram properties.
	 */
	private Profile DisplayProfile;

	/**
	 * The especially loaded files inherit all values for this diagram.
	 */
	private InterMacFile [] aDataFiles;

	/**
	 * assigned data lines
	 */
	private DataLine [] aDatLines;

	/**
	 * assigned data indecies.
	 */
	private int[] anDataIndecies;

	/**
	 * assigned data names
	 */
	private String [] aszNames;

	/**
	 * generates decimal representations for X-axis.
	 */
	private NumberFormator NumericFormatorX;

	/**
	 * generates decimal representations for Y-axis.
	 */
	private NumberFormator NumericFormatorY;

	/**
	 * source of printing task.
	 */
	private ProrepPrintListener PrintManager;

	/**
	 * describes the unit of the x-axis.
	 */
	private String szStoreUnitX;

	/**
	 * gauges the location of the horizontal scrollbar.
	 */
	private int nOldScrollPosX;

	/**
	 * gauges the location of the vertical scrollbar.
	 */
	private int nOldScrollPosY;

	/**
	 * describes the sort mode of multiple files.
	 */
	private boolean bSortFiles;

	/**
	 * enables the treatment of the x-axis as s data line.
	 */
	private boolean bOrbit;

	/**
	 * enables the spectro gram mode to generate the diagram panel.
	 */
	private boolean bSpectrogram;


	/**
	 * enables the waterfall mode to generate the diagram panel.
	 */
	private boolean bWaterfall;

	/**
	 * enables the the rainflow mode.
	 */
	private boolean bRainflow;


	/**
	 * enables multi-FFT-display mode.
	 */
	private boolean bMultiFFT;




	/**
	 * This panel holds the top headline and the bottom line fields and all items between.
	 */
	JPanel BasicMainPanel;

	/**
	 * All diagramm elements are shown at this object here.
	 */
	private DrawingArea DiagramPanel;

	/**
	 * contains the basic diagram.
	 */
	private DrawingDesktop DrawDesk;

	/**
	 * holds all info about data and cursors.
	 */
	private InfoPanel InformationDisplay;



	/**
	 * starts the information panels display.
	 */
	private InfoPanelButton PanelButton;

	/**
	 * allows to blank data lines from the drawing area.
	 */
	private SelectChannelsFrame SelectionFrame;

	private JLabel TimeHeader;

	private JLabel DescriptionHeader;

	private JLabel InfluenceHeader1;

	private JLabel InfluenceHeader2;

	private JLabel InfluenceHeader3;

	/**
	 * specifies the x-values of this diagram.
	 */
	private AxisScaling AxisX;

	/**
	 * specifies the left y-values of this diagram.
	 */
	private AxisScaling AxisY1;

	/**
	 * specifies the right y-values of this diagram..
	 */
	private AxisScaling AxisY2;

	/**
	 * handles the horizontal diagram zooming.
	 */
	private JScrollBar HorizBar;

	/**
	 * handles the vertical diagram zooming.
	 */
	private JScrollBar VertiBar;

	/**
	 * justifies the size of the bounding-box.
	 */
	private JPanel [] aDummyPane;

	/**
	 * gets the bottom inscription for the diagramm.
	 */
	private JPanel BottomAxisPanel;

	/**
	 * decorates the x-axis (bottom).
	 */
	private AxisTickPanel BottomAxisTickPanel;

	/**
	 * decorates the left.
	 */
	private AxisTickPanel LeftAxisTickPanel;

	/**
	 * decorates the stuff on the right border.
	 */
	private AxisTickPanel RightAxisTickPanel;

	/**
	 * decorates the stuff on the bottom border.
	 */
	private AxisValuePanel BottomAxisInscription;

	/**
	 * decorates the true Y-values.
	 */
	private AxisValuePanel LeftAxisInscription;

	/**
	 * decorates the right Y-values
	 */
	private AxisValuePanel RightAxisInscription;

	/**
	 * shows the minimum x-value.
	 */
	private JLabel LeftEdgeField;

	/**
	 * shows the maximum x-value.
	 */
	private JLabel RightEdgeField;

	/**
	 * displays the designation of the x-axis. This is an additional row within the footer region.
	 */
	private JLabel LegendFieldX;

	/**
	 * shows the mouse-position in float values.
	 */
	private MouseCursorPanel MouseDisplay;

	/**
	 * displays the tracks assigned to the left-side.
	 */
	private LegendPanel LeftLegendPanel;

	/**
	 * displays the tracks assigned to the right-side.
	 */
	private LegendPanel RightLegendPanel;

	/**
	 * supports the handling of the diagram.
	 */
	private DiagramContextMenu ControlMenu;

	/**
	 * displays the information about a selected cursor-position.
	 */
	private CursorValueFrame CursorInfoFrame;
	
	/**
	 * handles the player for time-signal diagrams.
	 */
	private static SignalAudioPlayer SignalPlayer;
	
	/**
	 * will be shown, when time-signal diagram is selected.
	 */
	private static JInternalFrame SignalPlayerFrame;
	
	/**
	 * shows the user-interface elements of the audio player.
	 */
	private static AudioPlayerPanel SignalPlayerPanel;
	
	/**
	 * Static like the player: a single button shared by all diagrams.
	 */
	private static JButton AudioPlayerButton;

	/**
	 * container for a family of harmonics cursors.
	 */
	private HarmonicsCursor HarmCurs;

	/**
	 * multi-cursor for the representation of sub-harmonics.
	 */
	private SubHarmonicsCursor SubHarmCurs;

	private SideBandCursor SideCurs;

	/**
	 * contains unit strings that got values converted to.
	 */
	private Vector ConvertedUnits;

	/**
	 * buffers the alarm-band definitions.
	 */
	private Vector AlarmBandDefinitions;


	/**
	 * allows the user to select a file name for export.
	 */
	private JFileChooser FileSelectDialog;

	/**
	 * allos the configuration of the ascii-export.
	 */
	private ExportFrame AsciiExportFrame;


	/**
	 * shows if this diagram has the focus.
	 */
	private FocusDot FocusIndicator;




	/**
	 * 
	 * @param NumFormY reference to the axis-y format specifier. [not null]
	 * @param NumFormX reference to the axis-x format specifier. [not null]
	 * @param UserPrf reference to profile. [not null]
	 * @param nDiagPlacement ordinal for the kind of placements.
	 * @param PreviousFile optional reference to the previous file.
	 * @param Units optional list of unit strings the values will convert to.
	 * @param bSort true to sort incoming files by their date-values
	 * @exception NullPointerException parameters were null.
	 * @exception ProrepInitException files or assignments were invalid.
	 */
	public BasicDiagram(NumberFormator NumFormY,
			NumberFormator NumFormX,
			Profile UserPrf,
			int nDiagPlacement,
			InterMacFile PreviousFile,
			Vector Units,
			boolean bSort)
	throws
	NullPointerException,
	ProrepInitException
	{

		/* deny adopting null. */
		if(NumFormX == null)
		{
			// Arguments are checked before any field is assigned, so a null leaves nothing
			// half-built.
			throw new NullPointerException("number formator (x) null.");
		}

		if(NumFormY == null)
			throw new NullPointerException("number formator (y) null.");

		if(UserPrf == null)
			throw new NullPointerException("ProReport profile null.");

		/* get objects/references. */
		NumericFormatorX = NumFormX;
		NumericFormatorY = NumFormY;
		DisplayProfile = UserPrf;
		nDiagramPlacement = nDiagPlacement;
		ConvertedUnits = Units;
		bSortFiles = bSort;

		/* load user data if required. */
		if(PreviousFile != null)
		{
			// A supplied file becomes the only data file, and LoadDataFiles then skips loading
			// from the profile and alarm bands.
			aDataFiles = new InterMacFile[1];
			aDataFiles[0] = PreviousFile;
		}

		/* finalize initialization. */
		Init();
	}




	/**
	 * Realizes the listening interface for axis-popups and control-panels.
	 * 
	 * @param Evt reference to the generated event. [not null].
	 */
	public void propertyChange(PropertyChangeEvent Evt)
	{
		/* get the requester. */
		Object SrcObj = Evt.getSource();

		/* on size changes of an axis panel, update the layout. */
		if
		(
				SrcObj instanceof AxisValuePanel &&
				Evt.getPropertyName().equals("preferredSize") &&
				BasicMainPanel != null
		)
		{
			// A changed axis-label width requires a new layout of the main panel.
			BasicMainPanel.updateUI();
		}

		return;
	}




	/**
	 * Controls the object's behavior
	 *
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		String szCommand = Evt.getActionCommand();

		/* panel mode switch. */
		if(szCommand.equals(ACTION_COMMAND_SHOW_INFOPANEL))
		{
			/* change panels visibility. */
			InformationDisplay.setVisible(!InformationDisplay.isVisible());
			// The button mode is the inverse of the panel's new visibility.
			PanelButton.SetMode(!InformationDisplay.isVisible());
		}

		/* Reset to 100% zooming view. */
		else if(szCommand.equals("TOTAL_ZOOM_OUT"))
		{
			/* zoom out */
			AxisX.ZoomOut();
			AxisY1.ZoomOut();
			if(AxisY2 != null)
			{
				AxisY2.ZoomOut();
			}

			/* display forced repaint */
			SetScrollbarsVisible(false);
			UpdateEdgeFields();
			repaint();
		}

		/* perform the main cursor modus. */
		else if(szCommand.equals("MAIN_CURSOR"))
		{
			boolean bChecked = false;

			/* check for source type. */
			if(Evt.getSource() instanceof JCheckBox)
			{
				bChecked = ((JCheckBox)Evt.getSource()).isSelected();
				DiagramPanel.SetCursorVisible(bChecked);
				// A checkbox from the info panel is mirrored to context menu item 1. A menu item
				// is mirrored to info element 3.
				ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_MAINCURSOR, bChecked);
			}
			else if(Evt.getSource() instanceof JCheckBoxMenuItem)
			{
				bChecked = ((JCheckBoxMenuItem)Evt.getSource()).isSelected();
				InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_MAINCURSOR, bChecked);
				DiagramPanel.SetCursorVisible(bChecked);
			}

			/* update the information display. */
			if(DiagramPanel.IsCursorVisisble() == bChecked)
			{
				DiagramPanel.SetCursorInfoVisible(bChecked);
			}
			else
			{
				// If the cursor did not take the requested state, both controls are set back to
				// match it.
				ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_MAINCURSOR, !bChecked);
				InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_MAINCURSOR, !bChecked);
			}



			/* load/remove the file values from description. */
			if(aDataFiles[0].IsOrderSpectrum() == true && bChecked == false)
			{
				// When the main cursor is hidden on an order spectrum, the header returns to the
				// first channel's norm value.
				DescriptionHeader.setText(aDataFiles[0].GetGeneralDescription() +
						" [" +
						BasicApplet.GetInstance().GetText("Text Norm", "fref") +
						" = " +
						NumericFormatorX.GetFormattedString(aDataFiles[0].GetNormValueFirstChannel()) +
						" " +
						aDataFiles[0].GetNormUnit() +
				"]");
			}

			/* display forced repaint */
			repaint();
		}

		/* perform the delta cursor modus. */
		else if(szCommand.equals("DELTA_CURSOR"))
		{
			boolean bChecked = false;
			if(Evt.getSource() instanceof JCheckBox)
			{
				bChecked = ((JCheckBox)Evt.getSource()).isSelected();
				DiagramPanel.SetDeltaCursorVisible(bChecked);
				ControlMenu.SetItemSelected(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);
			}
			else if(Evt.getSource() instanceof JCheckBoxMenuItem)
			{
				bChecked = ((JCheckBoxMenuItem)Evt.getSource()).isSelected();
				InformationDisplay.SetElementSelected(InfoPanel.ELEMENT_CHECK_DELTACURSOR, bChecked);
				DiagramPanel.SetDeltaCursorVisible(bChecked);
			}

			/* display forced repaint */
			repaint();
		}

		/* switches the harmonics cursor mode on/off. */
		else if(szCommand.equals("HARMONICS"))
		{
			boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();

			/* display/hide the multi-cursor. */

			/* remove main cursor events. */
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_MAINCURSOR, bChecked);
			// Multi-cursors block menu items 1 and 2 while active. Side-band mode blocks only item
			// 2.
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);

			/* switch multi-cursor mode. */
			if(bChecked == true)
			{
				/* create new harmonics cursor. */
				if(HarmCurs == null)
				{
					// Multi-cursors are created once and reused, so their settings survive
					// switching off and on. Only one is attached at a time.
					HarmCurs = new HarmonicsCursor(HarmonicsCursor.CURSOR_BASE, 0.0F,InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_HARMONICS));
					HarmCurs.SetDrawingColor(Color.red);
				}

				/* attach harmonics cursor. */
				DiagramPanel.SetMultiCursor(HarmCurs);
			}
			else
			{
				/* remove existing multi-cursors. */
				DiagramPanel.SetMultiCursor(null);
			}
		}

		/* switches the sub-harmonics cursor mode on/off. */
		else if(szCommand.equals("SUBHARMONICS"))
		{

			boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();

			/* remove main cursor events. */
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_MAINCURSOR, bChecked);
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);

			/* display/hide the multi-cursor. */
			if(bChecked == true)
			{
				/* create a sub-harmonics cursor. */
				if(SubHarmCurs == null)
				{
					SubHarmCurs = new SubHarmonicsCursor(0.0F,InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_SUBHARMONICS));
					SubHarmCurs.SetDrawingColor(new Color(0, 0, 120));
				}

				/* attach sub-harmonic cursor. */
				DiagramPanel.SetMultiCursor(SubHarmCurs);
			}
			else
			{
				/* remove existing cursors. */
				DiagramPanel.SetMultiCursor(null);
			}
		}

		/* switches the side-band cursor mode on/off. */
		else if(szCommand.equals("SDIEBAND"))
		{
			boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();

			/* remove main cursor events. */
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);

			/* display/hide the multi-cursor. */
			if(bChecked == true)
			{
				/* create a side-band cursor. */
				if(SideCurs == null)
				{
					SideCurs = new SideBandCursor(SideBandCursor.CURSOR_BASE,
							0.0F,
							0.0F,
							InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_SIDEBAND));
					SideCurs.SetDrawingColor(new Color(0, 80, 0));
				}

				/* attach side-band cursor. */
				DiagramPanel.SetMultiCursor(SideCurs);
			}
			else
			{
				/* remove existing cursors. */
				DiagramPanel.SetMultiCursor(null);
			}
		}

		/* switch between main and multi cursor. */
		else if(szCommand.equals("SWITCH CURSOR"))
		{
			/* switch main cursor. */
			if(DiagramPanel.SwitchActiveCursor() == false)
			{
				/* switch multi-cursor. */
				DiagramPanel.SwitchMultiCursor();
			}
		}

		/* change the main cursors support. */
		else if(szCommand.equals("MAX10"))
		{
			/* get the requested state. */
			boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();

			/* disable main cursor switch. */
			if(DiagramPanel.IsCursorVisisble() == true)
				ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_DELTACURSOR, bChecked);
			else
				ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_MAINCURSOR, bChecked);

			// With the max cursor on, the count comes from info element 7. Zero switches it off.
			if(bChecked)
			{
				DiagramPanel.SetMaxCursor(InformationDisplay.GetCursorCount(InfoPanel.ELEMENT_CHECK_MAX10));
			}
			else
			{
				DiagramPanel.SetMaxCursor(0);
			}
		}

		/* change the number of multi cursors. */
		else if(szCommand.equals("CHANGE HARMONICS")
				|| szCommand.equals("CHANGE SUBHARMONICS")
				|| szCommand.equals("CHANGE SDIEBAND"))
		{
			/* let the multi-cursor handle the changes. */
			DiagramPanel.GetMultiCursor().ChangeNumberOfCursors(Evt.getID());
			// The new cursor count arrives in the event ID.
			DiagramPanel.UpdateMultiCursor();
		}

		/* control the number of cursors. */
		else if(szCommand.equals("CHANGE MAX10"))
		{
			/* retrieve the cursor amount to set */
			DiagramPanel.SetMaxCursor(Evt.getID());
			// The max cursor count is taken from the event ID as well.
			DiagramPanel.repaint();
			DiagramPanel.requestFocus();
		}

		/* switch main cursors data line */
		else if(szCommand.equals("SWITCH"))
		{
			/* handle the dataline to change. */
			DiagramPanel.SwitchDataLine();

			/* set player panel channel selection, when loaded for time signals. */
			if(SignalPlayerPanel != null && DiagramPanel instanceof TimeSignalDrawing)
			{
				int nCurDataLine = DiagramPanel.GetCursorDataLine();
				
				/* reset player's data. */
				SignalPlayerPanel.RemoveChangeListener(this);
				// The change listener is removed around the selection, so the programmatic change
				// is not handled by stateChanged as a user request.
				SignalPlayerPanel.SetChannelSelected(nCurDataLine);
				SignalPlayerPanel.AddChangeListener(this);
			}

		}

		/* send print-request to parent. */
		else if(szCommand.equals("PRINT"))
		{
			if(PrintManager != null)
				PrintManager.PrintAllDiagrams();
		}

		/* only send print request to parent */
		else if(szCommand.equals("PRINT_SINGLE"))
		{
			if(PrintManager != null)
				PrintManager.PrintSingleDiagram(this);
		}

		/* set x-axis to autoscale mode and recalc the minimum and maximum. */
		else if(szCommand.equals("FORCE_AUTOSCALE"))
		{
			try
			{
				/* activate autoscale. */
				AxisX.ZoomOut();
				// Axes are zoomed out before autoscale, so the recomputed limits cover the full
				// data.
				AxisX.SetAutoscale(true);
				AxisY1.ZoomOut();
				AxisY1.SetAutoscale(true);
				if(AxisY2 != null)
				{
					AxisY2.ZoomOut();
					AxisY2.SetAutoscale(true);
				}


				/* call self's config methods. */
				if(AxisX.GetMinValue() instanceof TimeFormat)
				{
					// The limits are recomputed with the same routine that built the diagram,
					// chosen by x-value type.
					ConfigTimeSignal(anDataIndecies);
				}
				else if(bSpectrogram)
				{
					ConfigSpectroSignal(anDataIndecies);
				}
				else
				{
					ConfigXySignal(anDataIndecies);
				}

				/* refresh the scalings */
				AxisX.RefreshScaling();
				AxisY1.RefreshScaling();
				if(AxisY2 != null)
				{
					AxisY2.RefreshScaling();
				}

				/* re-paint contents. */
				SetScrollbarsVisible(false);
				UpdateEdgeFields();
				repaint();
			}
			catch(Exception Exc)
			{

			}
		}

		/* show the channel selection frame. */
		else if(szCommand.equals("CHANNEL_SELECT"))
		{
			if(SelectionFrame != null)
			{
				/* add to desktop's top-level */
				DrawDesk.add(SelectionFrame);
				// The popup layer places the frame above the drawing and the player button.
				DrawDesk.setLayer(SelectionFrame, JDesktopPane.POPUP_LAYER.intValue(), 0);

				/* show the configuration dialog. */
				SelectionFrame.setVisible(true);
			}
		}
		
		/* open the audio-player. */
		else if(szCommand.equals("OPEN_AUDIO_PLAYER"))
		{
			/* add to desk-top's top-level. */
			DrawDesk.add(SignalPlayerFrame);
			DrawDesk.setLayer(SignalPlayerFrame, JDesktopPane.POPUP_LAYER.intValue(), 0);
			
			/* show the window. */
			SignalPlayerFrame.setVisible(true);
		}

		/* allow the user to blank data sets. */
		else if(szCommand.startsWith("CHANNEL-SELECTED-"))
		{
			/* get the used data index. */
			int nIndex = (Integer.valueOf(szCommand.substring(17))).intValue();
			// nIndex comes from the text after the 17-character prefix "CHANNEL-SELECTED-", e.g.
			// "CHANNEL-SELECTED-2" gives 2.
			boolean bChecked = ((JCheckBox)Evt.getSource()).isSelected();

			/* change the data line visibility. */
			int nChannelsToChange = 1;
			if(!bMultiFFT)
			{
				nChannelsToChange = aDataFiles.length;
			}
			for(int nCount=0; nCount < nChannelsToChange; nCount++)
			{
				// Lines are laid out file by file in blocks of aszNames.length, so the same
				// channel of every file is switched. With 3 names and 2 files, index 1 touches
				// lines 1 and 4. In multi-FFT mode only the single line at the index is touched.
				aDatLines[nIndex+(nCount*aszNames.length)].SetVisible(bChecked);
			}

			/* allow next keyboard actions. */
			DiagramPanel.requestFocus();

			/* display forced re-paint */
			repaint();
		}

		/* export as ascii data */
		else if(szCommand.equals("EXPORT"))
		{
			/* create the frame when unavailable. */
			if(AsciiExportFrame == null)
			{
				// The export frame is built once with the files current at that time and reused
				// afterwards.
				AsciiExportFrame = new ExportFrame(aDataFiles);
			}

			/* show the export frame. */
			AsciiExportFrame.setVisible(true);
		}

		/* export as excel data */
		else if(szCommand.equals("EXCEL_EXPORT"))
		{
			/* create filename selection dialog in first run. */
			if(FileSelectDialog == null)
			{
				FileSelectDialog = new JFileChooser();
				FileSelectDialog.setMultiSelectionEnabled(false);
			}

			/* support repeating the filename. */
			boolean bFilenameConfirmed = false;

			/* indicates the file-selection result. */
			int nAction = 0;
			for(int nIndex=0; nIndex < aDataFiles.length; nIndex++)
			{
				/* generate the export file name. */
				String szFilename = aDataFiles[nIndex].getSourceFile();
				TimeFormat StartValue = aDataFiles[nIndex].GetTimeStamp();
				// Suggested name pattern: two-digit year (last two digits of the year), month
				// (GetMonth is zero-based, hence +1), day, '-', hour, minute, each zero-padded to
				// two digits, then ".xls".
				String szFile = String.valueOf(StartValue.GetYear()).substring(2) +
				StringFormat.fixedLengthAtBegin(String.valueOf(StartValue.GetMonth()+1), 2, '0') +
				StringFormat.fixedLengthAtBegin(String.valueOf(StartValue.GetDay()), 2, '0') +
				"-" +
				StringFormat.fixedLengthAtBegin(String.valueOf(StartValue.GetHour()), 2, '0') +
				StringFormat.fixedLengthAtBegin(String.valueOf(StartValue.GetMinute()), 2, '0') +
				".xls";

				/* split the filename. */
				String szPath = szFilename.substring(0, szFilename.lastIndexOf(File.separator));

				/* let user select the filename, when not verified. */
				if(!bFilenameConfirmed)
				{
					// nAction keeps the last dialog result, so once the name is confirmed the
					// remaining files export under the earlier approval.
					FileSelectDialog.setCurrentDirectory(new File(szPath));
					FileSelectDialog.setSelectedFile(new File(szFile));
					nAction = FileSelectDialog.showSaveDialog(this);
				}
				else
				{
					/* build up the name for the next file. */
					szFilename = szPath + File.separator + szFile;
				}

				/* start the export, when file name selection return approve option. */
				if(nAction == JFileChooser.APPROVE_OPTION)
				{
					/* check for repeated filename. */
					if(!bFilenameConfirmed)
					{
						/* set user filename */
						szFilename = FileSelectDialog.getSelectedFile().toString();

						/* get the extracted filename. */
						String szSelectedFile = szFilename.substring(szFilename.lastIndexOf(File.separator)+1);

						/* disable further filename-selections. */
						if(szSelectedFile.equals(szFile))
						{
							// When the user keeps the suggested name unchanged, later files are
							// written without a dialog, each next to its source file under its own
							// generated name. Any other name makes every file prompt again.
							bFilenameConfirmed = true;
						}
					}

					/* handle rainflow and time-series differently */
					if(bRainflow)
					{
						aDataFiles[nIndex].ExcelExportRainflow(szFilename,
								((RainflowAxisValuePanel)BottomAxisInscription).GetValues(),
								((RainflowAxisValuePanel)LeftAxisInscription).GetValues());
					}
					else
					{
						aDataFiles[nIndex].ExcelExport(szFilename);
					}
				}
			}
		}

		/* perform the export as universal file format. */
		else if(szCommand.equals("UFF_EXPORT"))
		{
			ExportUFF();
		}

		else if(szCommand.equals("JPG_EXPORT"))
		{
			ExportJPG();
		}

		/* change visibility of view panel. */
		else if(szCommand.equals("SHOW_VIEW"))
		{
			if(bWaterfall)
			{
				((WaterfallDrawing)DiagramPanel).ToggleViewPanelVisible();
			}
		}

		/* forward to waterfall panel. */
		else if(szCommand.equals("SHOW_WATERFALL_CONTR_FRAME"))
		{
			((WaterfallDrawing)DiagramPanel).ShowControlFrame();
		}

		/* change cursor style */
		else if(szCommand.equals("CURSOR STYLE LARGE"))
		{
			DiagramPanel.SetCursorStyle(DrawingArea.CURSOR_STYLE_LARGE);
			DiagramPanel.repaint();
			DiagramPanel.requestFocus();
		}

		else if(szCommand.equals("CURSOR STYLE SMALL"))
		{
			DiagramPanel.SetCursorStyle(DrawingArea.CURSOR_STYLE_SMALL);
			DiagramPanel.repaint();
			DiagramPanel.requestFocus();
		}

		/* assign/clear a alarm band */
		else if(szCommand.startsWith("ALARM_BAND"))
		{
			if(DiagramPanel instanceof XyDrawing)
			{
				/* get the diagram panel. */
				XyDrawing Diag = (XyDrawing)DiagramPanel;

				/* remove alarm band. */
				if(szCommand.endsWith("NONE"))
				{
					Diag.SetCurrentAlarmBand(null, null, null);
				}
				else
				{
					/* get the alarm band object. */
					int nIndex1 = szCommand.indexOf("-");
					int nIndex2 = szCommand.lastIndexOf("-");
					// Command text is "ALARM_BAND-<list>-<set>" as built in Init. The first dash
					// precedes the list index into AlarmBandDefinitions, the last one the set
					// within that list.
					int nList = (Integer.valueOf(szCommand.substring(nIndex1+1, nIndex2))).intValue();
					int nSet = (Integer.valueOf(szCommand.substring(nIndex2+1))).intValue();

					/* install the selected alarm band. */
					AlarmBandSet [] AlarmSet = (AlarmBandSet [])AlarmBandDefinitions.elementAt(nList);
					Diag.SetCurrentAlarmBand(AlarmSet[nSet],
							NumericFormatorX,
							NumericFormatorY);
				}

				/* display forces update. */
				Diag.repaint();
			}
		}
		
		/* start audio playback. */
		else if(szCommand.equals("PLAY AUDIO"))
		{
			// The audio commands only come from the player panel, which exists only when
			// SignalPlayer was created.
			SignalPlayer.Play();
		}
		
		/* stop the playback. */
		else if(szCommand.equals("STOP AUDIO"))
		{
			SignalPlayer.Stop();
		}
		
		/* pause the playback. */
		else if(szCommand.equals("PAUSE AUDIO"))
		{
			/* react on check-status. */
			SignalPlayer.Pause(((JCheckBox)Evt.getSource()).isSelected());
		}
		
		/* switch the loop mode of the playback. */
		else if(szCommand.equals("LOOP"))
		{
			SignalPlayer.SetLoopMode(((JCheckBox)Evt.getSource()).isSelected());
		}
		
		/* save the data as wav file. */
		else if(szCommand.equals("SAVE"))
		{
			/* create file-chooser dialog. */
			PritenixFileFilter WaveFileFilter = new PritenixFileFilter();
			WaveFileFilter.AddExtension("wav", "Audio File");
			JFileChooser WaveChooser = new JFileChooser();
			WaveChooser.setFileFilter(WaveFileFilter);
			
			/* show the dialog. */
			int nOption = WaveChooser.showSaveDialog(SignalPlayerFrame);
			if(nOption == JFileChooser.APPROVE_OPTION)
			{
				/* get the selected file. */
				File OutFile = WaveChooser.getSelectedFile();
				String szOutFile = OutFile.toString();
				// ".wav" is appended unless the name already ends with it, in any letter case.
				if(!szOutFile.toLowerCase().endsWith(".wav"))
				{
					szOutFile += ".wav";
					OutFile = new File(szOutFile);
				}
				
				/* data handling by player class. */
				SignalPlayer.WriteWaveFile(OutFile);
			}
		}
		
		
		
	}




	/**
	 * passes the event of the drawing areas to allow recalc of edge data
	 */
	public void adjustmentValueChanged(AdjustmentEvent Evt)
	{
		/* retrieve the scrollbar that generated the event. */
		Adjustable DiagBar = Evt.getAdjustable();

		/* adjust new scale for diagram scrolling. */
		if(nOldScrollPosX != Integer.MAX_VALUE)
		{
			/* switch behavior by source orientation */
			if(DiagBar.getOrientation() == Adjustable.HORIZONTAL)
			{
				// Runs only while nOldScrollPosX isn't Integer.MAX_VALUE. AdjustScrollbars sets
				// that marker before calling setValues, and setValues fires adjustment events
				// itself, so the marker keeps programmatic bar changes from being applied to the
				// axes as user scrolls. The axis moves by the difference in scrollbar units, e.g.
				// value 12 after 10 scrolls AxisX two units.
				AxisX.Scroll(HorizBar.getValue() - nOldScrollPosX);
			}
			else
			{
				// The vertical bar is inverted against the y-axis (see AdjustScrollbars), so old
				// minus new is used. Dragging the knob down raises the value and scrolls the axis
				// toward smaller values.
				AxisY1.Scroll(nOldScrollPosY - VertiBar.getValue());
				if(AxisY2 != null)
				{
					AxisY2.Scroll(nOldScrollPosY - VertiBar.getValue());
				}
			}

			/* adjust the new scrollbar extend. */
			nOldScrollPosX = HorizBar.getValue();
			// These become the baseline for the next event, so every event is applied as a delta
			// from the previous one.
			nOldScrollPosY = VertiBar.getValue();
			UpdateEdgeFields();

			/* force repaint of the diagram content. */
			repaint();
		}
	}




	/**
	 * Modify the size of the drawing desktop to grant items the full diagram height.
	 */
	public void componentResized(ComponentEvent Evt)
	{
		/* get the current drawing set. */
		Dimension PrefSize = DrawDesk.getSize();

		/* modify the size. */
		PrefSize.width = PrefSize.height;
		// Preferred width is set to the current height, so the orbit canvas tends toward a square.
		DrawDesk.setPreferredSize(PrefSize);
		PrefSize.height = PrefSize.height / 2;
		DrawDesk.setMaximumSize(PrefSize);

		updateUI();

		return;
	}




	/**
	 * defines an empty routine.
	 */
	public void componentMoved(ComponentEvent Evt)
	{
		return;
	}




	/**
	 * defines an empty routine.
	 */
	public void componentShown(ComponentEvent Evt)
	{
		return;
	}




	/**
	 * defines an empty routine.
	 */
	public void componentHidden(ComponentEvent Evt)
	{
		return;
	}
	
	
	
	/**
	 * Provide the player panels reaction.
	 */
	public void stateChanged(ChangeEvent Evt)
	{
		/* check for slider. */
		if(Evt.getSource() instanceof JSlider)
		{
			/* extract slider value. */
			int nVolume = ((JSlider)Evt.getSource()).getValue();
			
			/* call up volume control at player. */
			SignalPlayer.SetVolumeLevel((short)nVolume);
		}
		
		/* check for spinbox requests. */
		else if(Evt.getSource() instanceof JSpinner)
		{
			/* get full text description. */
			String szValue = (String)((JSpinner)Evt.getSource()).getValue();
			
			/* get only data line index. */
			int nChan = Integer.valueOf(szValue.substring(0, szValue.indexOf(":")));
			// Spinner entries read "n: name" with n counting from 1 (built in Init), so one is
			// subtracted to index aDatLines.
			nChan--;
			
			/* generate the sampling rate. */
			double [] adValuesX = (double [])aDatLines[nChan].GetValuesX();
			double dTimeDiff = adValuesX[adValuesX.length-1] - adValuesX[0];
			// Sample rate = 100 / x-span * (samples - 1), rounded. Example: x from 0 to 200 over
			// 1001 samples gives 100 / 200 * 1000 = 500. Below 50 the channel is not handed to the
			// player.
			float fSampleRate = 100F / (float)dTimeDiff * (float)(adValuesX.length-1);
			fSampleRate = (float)(Math.round(fSampleRate));

			/* pre-check sample rate. */
			if(fSampleRate >= 50F)
			{
				/* set the values at player. */
				SignalPlayer.SetSignalData(aDatLines[nChan].GetValuesY());
				SignalPlayer.SetSampleRate(fSampleRate);
				
				
				/* allow to set according to this setting at diagram. */
				TimeSignalDrawing DiagPanel = (TimeSignalDrawing)DiagramPanel;
				DiagPanel.JumpToDataLine(nChan);
			}
			
		}
	}




	/**
	 * Paints the panel and the focus indicator on top of it.
	 */
	public void paint(Graphics Gra)
	{
		/* call the super class paint method. */
		super.paint(Gra);

		int nXpos = 0;
		int nYpos = 0;
		Border CurrentBorder = getBorder();
		if(CurrentBorder != null)
		{
			nXpos += CurrentBorder.getBorderInsets(this).left;
			nYpos += CurrentBorder.getBorderInsets(this).top;
		}
		// The focus dot is drawn after the children, shifted inside the border, then the
		// translation is undone for later painting.
		Gra.translate(nXpos, nYpos);
		FocusIndicator.paint(Gra);
		Gra.translate(-nXpos, -nYpos);

		return;
	}




	/**
	 * This method provides the first InterMacFile assigned.
	 * 
	 * @return InterMacFile reference or null when no file was loaded.
	 */
	public InterMacFile GetFirstDataFile()
	{
		/* check for valid source. */
		InterMacFile DatFile = null;
		if(aDataFiles != null && aDataFiles.length > 0)
		{
			/* get the file used at this diagram. */
			DatFile = aDataFiles[0];
		}

		/* build result. */
		return DatFile;
	}




	/**
	 * this method supports the the print-job to prepare the diagram for printing.
	 */
	public DrawingArea GetDrawingArea()
	{
		return DiagramPanel;
	}




	/**
	 * can be invoked from parent to realize the print-button at containers pptions.
	 *
	 * @param PrintMan reference to the printjob [not null]
	 */
	public void SetPrintListener(ProrepPrintListener PrintMan)
	{
		/* check for null. */
		if(PrintMan != null)
			PrintManager = PrintMan;
		return;
	}




	/**
	 * when user moves focus at diagram, show this value in formated fashion.
	 *
	 * @param ValueX reference to the x value.
	 * @param ValueY reference to the y value.
	 * @param nPrecision numeric accuracy.
	 *
	 */
	public void SetCoord(Object ValueX, Object ValueY, int nPrecision)
	{
		/* deny null-parameters. */
		if(ValueX == null || ValueY == null)
		{
			return;
		}

		/* special case: map numbers to level bar descriptions. */
		if(ValueX instanceof String)
		{
			String szValue = (String)ValueX;
			if(szValue.startsWith("EXT-"))
			{
				/* get sum index */
				String szIndex = szValue.substring(4);
				// Level-bar sum entries come as "EXT-n" and follow the axis steps. Example: 30
				// steps and "EXT-32" give sum index 1.
				int nSumIndex = Integer.parseInt(szIndex) - AxisX.GetSteps() - 1;

				/* get level bar mask. */
				int nMask = ((LevelBarDrawing)this.DiagramPanel).GetLevelMask();

				/* build & use info string. */
				ValueX = LevelBarDrawing.MaskToString(nMask, nSumIndex);
			}
		}

		/* special handling for rainflow- data. */
		if(bRainflow && ValueX instanceof Integer)
		{
			/* get float-values from rainflow- axis. */
			float fX = ((RainflowAxisValuePanel)BottomAxisInscription).GetValueAt(((Integer)ValueX).intValue());
			// Rainflow reports cell indices, which are turned into axis values before display.
			float fY = ((RainflowAxisValuePanel)LeftAxisInscription).GetValueAt(((Integer)ValueY).intValue());
			ValueX = new Float(fX);
			ValueY = new Float(fY);
		}


		/* special handling for time signal diagram.
		 * require ms-resolution. */
		if(aDataFiles[0].IsTimeSignal() && ValueX instanceof TimeFormat)
		{
			/* retrieve ms-values. */
			TimeFormat TimeValue = (TimeFormat)ValueX;
			// Time signals show a plain number scaled by 10, matching the "[ms]" unit
			// UpdateEdgeFields shows for them.
			double dTick = (double)TimeValue.GetHsTick() + TimeValue.GetHsTickRest();

			/* set value. */
			ValueX = new Float(dTick * 10);
		}

		/* load the coordinated values in the field. */
		MouseDisplay.SetTimePrecision(nPrecision);
		MouseDisplay.SetValues(ValueX, ValueY);
	}




	/**
	 * updates the info at the cursor frame.
	 *
	 * @param ValueX location value in x-position.
	 * @param ValueY location value in y-position.
	 */
	public void SetCursorCoord(Object ValueX, Object ValueY)
	{
		/* deny null-parameters. */
		if(ValueX == null || ValueY == null)
		{
			return;
		}

		/* call the information-displays table for the update. */
		InformationDisplay.SetMainCursorValue(ValueX, ValueY);
		InformationDisplay.UpdateDisplay();
		
		
		/* set player panel channel selection, when loaded for time signals. */
		if(SignalPlayerPanel != null && DiagramPanel instanceof TimeSignalDrawing)
		{
			int nCurDataLine = DiagramPanel.GetCursorDataLine();

			/* reset player's data. */
			SignalPlayerPanel.RemoveChangeListener(this);
			// Same listener bracketing as in the "SWITCH" command.
			SignalPlayerPanel.SetChannelSelected(nCurDataLine);
			SignalPlayerPanel.AddChangeListener(this);
		}
	}




	/**
	 * updates the info at the delta-cursor frame.
	 *
	 * @param ValueX location value in x-position.
	 * @param ValueY location value in y-position.
	 */
	public void SetDeltaCursorCoord(Object ValueX, Object ValueY)
	{
		/* deny null-parameters. */
		if(ValueX == null || ValueY == null)
			return;

		/* call the information-displays table for the update. */
		InformationDisplay.SetDeltaCursorValue(ValueX, ValueY);
		InformationDisplay.UpdateDisplay();

		return;
	}




	/**
	 * communicate with the data file to catch the matching norm value.
	 *
	 * @param nLine number of the data line.
	 */
	public void SetCurrentDataLine(int nLine)
	{
		/* display dependent modification of the text field. */
		String szDescription = DescriptionHeader.getText();
		float [] afScalings = null;
		int nDataLine = nLine; // nLine becomes the index within its file below

		/* look for assigned file. */
		try
		{
			/* find the file belonging to the data set. */
			int nFile;
			// The global line number is mapped to a file by subtracting each file's norm-value
			// count. Example: files with 3 and 4 values and line 5 give file 1, value 2.
			for(nFile=0; nFile<aDataFiles.length; nFile++)
			{
				/* get the norm-values. */
				afScalings = aDataFiles[nFile].GetNormValues();

				/* ignore null-values. */
				if(afScalings == null)
					throw new Exception();

				/* check the found range for line number. */
				if((nLine-afScalings.length) < 0)
					break;

				/* assign the norm index to minus the amount of file lines.
				 * file values index goes one up. */
				nLine -= afScalings.length;
			}

			/* throw exception, when no scalings have been found. */
			if(nFile >= aDataFiles.length)
				throw new Exception();

			/* insert the norming to description field. */
			szDescription = szDescription.substring(0, szDescription.indexOf("["));
			// Everything from the first '[' is replaced. Without a '[', or without norm values,
			// the exception path keeps the old text.
			szDescription += "[" +
			BasicApplet.GetInstance().GetText("Text Norm", "fref") +
			" = " +
			NumericFormatorX.GetFormattedString(afScalings[nLine]) +
			" " +
			aDataFiles[nFile].GetNormUnit() +
			"]";
		}

		/* just keep the default-state. */
		catch(Exception Exc)
		{
			/* restore the description. */
			szDescription = DescriptionHeader.getText();
		}

		/* set the new unit. */
		finally
		{
			// The header is always rewritten, either with the new norm or with the unchanged text.
			DescriptionHeader.setText(szDescription);
		}


		/* show the time stamp. */
		try
		{
			TimeFormat TimeStamp = new TimeFormat();
			TimeStamp.SetHsTick(aDatLines[nDataLine].GetTimeStamp() * 100L);
			TimeHeader.setText(TimeStamp.ToLocalString());
		}
		catch(Exception Exc)
		{
		}

		return;
	}




	/**
	 * give the multi-cursor some info about the current datalines alarm band assignments.
	 */
	public void SetActiveDataLine(DataLine ActiveLine)
	{
		/* update alarm band configuration at Popup menu. */
		if(ActiveLine != null)
		{

			/* enable the alarm bands for this data-line. */
			ControlMenu.AdjustAlarmBandMenu(ActiveLine.GetAlarmRefs());

			/*
			 * generate the new description: keep the norm value.
			 * append it to default description.
			 */
			String szNew = ActiveLine.GetDescription();
			String szOld = DescriptionHeader.getText();
			// The trailing "[...]" norm part of the old header is kept behind the new line
			// description.
			int nExtIndex = szOld.lastIndexOf("[");
			if(nExtIndex != -1)
				szNew += " " + szOld.substring(nExtIndex);
			DescriptionHeader.setText(szNew);
		}

		/* disable all alarm bands for empty data lines. */
		else
		{
			// An empty reference list disables every alarm band entry.
			ControlMenu.AdjustAlarmBandMenu(NO_ALARM_BANDS);
		}


		return;
	}




	/**
	 * This method retrieves zooming informations from working panel. Only rect-regions are
	 * taken to be good.
	 *
	 * @param ValueX1 reference to leftmost edge.
	 * @param ValueY1 reference to top edge.
	 * @param ValueX2 reference to rightmost edge.
	 * @param ValueY2 reference to bottom edge, central component, right or top axis.
	 * @param ValueY3 reference to bottom edge, top or right axis.
	 * @param ValueY4 reference to top edge, not null for complex geometries.
	 *
	 */
	public void ZoomIn(Object ValueX1,
			Object ValueY1,
			Object ValueX2,
			Object ValueY2,
			Object ValueY3,
			Object ValueY4)
	{
		/* ignore null-parameters. */
		if
		(
				ValueX1 != null
				&& ValueY1 != null
				&& ValueX2 != null
				&& ValueY2 != null
		)
		{
			/* adjust axis-orientation and information. */
			AxisX.ZoomIn(ValueX1, ValueX2);
			AxisY1.ZoomIn(ValueY1, ValueY2);
			// The right axis zooms from its own two values, aligned to AxisY1.
			if(AxisY2 != null)
				AxisY2.ZoomIn(ValueY3, ValueY4, AxisY1);

			/* display forced repaint */
			UpdateEdgeFields();
			repaint();
		}

		/* adjust scrollbars. */
		AdjustScrollbars();
	}




	/**
	 * receives the zooming out-request to update the bounding box.
	 *
	 */
	public void ZoomOut()
	{
		/* zoom out */
		AxisX.ZoomOneOut();
		AxisY1.ZoomOneOut();
		if(AxisY2 != null)
		{
			AxisY2.ZoomOneOut();
		}

		/* display forced repaint */
		if(AxisX.GetZoomDepth() == 0)
		{
			// The bars are hidden only once the x-axis is fully zoomed out.
			SetScrollbarsVisible(false);
		}
		UpdateEdgeFields();
		repaint();

		/* adjust scrollbars. */
		AdjustScrollbars();
	}




	/**
	 * might want to hide/show both scrollbars on its border ... don't want to cheat.
	 *
	 * @param bVisible true to set scrollbars visible.
	 */
	public void SetScrollbarsVisible(boolean bVisible)
	{
		/* set horizontal scrollbar visibility. */
		HorizBar.setVisible(bVisible);
		// Panes 1 and 3 flank the horizontal bar and appear or disappear with it.
		aDummyPane[1].setVisible(bVisible);
		aDummyPane[3].setVisible(bVisible);


		/* remove scrollbar column when spectrogram is shown. */
		if(!bSpectrogram)
		{
			VertiBar.setVisible(bVisible);
			aDummyPane[4].setVisible(bVisible);
			aDummyPane[7].setVisible(bVisible);
			// Without a right axis, pane 8 takes the bar's place whenever the bar is hidden.
			if(!RightAxisTickPanel.isVisible())
				aDummyPane[8].setVisible(!bVisible);
		}

		/* redraw the scrollbar body. */
		updateUI();

		return;
	}




	/**
	 * set the plain-style font for this diagram
	 *
	 * @param PlainFont reference to font.
	 */
	public void SetPlainFont(Font PlainFont)
	{

		/* adjust the amount of space required for the displays. */
		if(PlainFont != null)
		{
			/* install new font. */
			BottomAxisInscription.setFont(PlainFont);
			LeftAxisInscription.setFont(PlainFont);
			RightAxisInscription.setFont(PlainFont);

			int nHeight = BottomAxisPanel.getFontMetrics(PlainFont).getHeight();
			// Two text rows plus 5 pixels, e.g. a 15-pixel font gives 35.
			nHeight = 2 * nHeight + 5;
			BottomAxisPanel.setPreferredSize(new Dimension(1, nHeight));
		}

		return;
	}




	/**
	 * set the bold-style font for this diagram.
	 *
	 * @param BoldFont reference to font.
	 */
	public void SetBoldFont(Font BoldFont)
	{
		/* deny nullifying. */
		if(BoldFont != null)
		{
			/* install the new font. */
			LeftEdgeField.setFont(BoldFont);
			RightEdgeField.setFont(BoldFont);
			LegendFieldX.setFont(BoldFont);
			TimeHeader.setFont(BoldFont);
			DescriptionHeader.setFont(BoldFont);
			InfluenceHeader1.setFont(BoldFont);
			InfluenceHeader2.setFont(BoldFont);
			InfluenceHeader3.setFont(BoldFont);
			MouseDisplay.SetDisplayFont(BoldFont);

			/* adjust legend panels/ info panels. */
			LeftLegendPanel.SetDisplayFont(BoldFont);
			RightLegendPanel.SetDisplayFont(BoldFont);
			DiagramPanel.GetCursorInfo().SetDisplayFont(BoldFont);

			/* only when loaded, set font. */
			if(SelectionFrame != null)
			{
				SelectionFrame.SetDisplayFont(BoldFont);
			}
			DiagramPanel.GetMultiCursorInfo().SetDisplayFont(BoldFont);
			DiagramPanel.GetMaxPeakInfo().SetDisplayFont(BoldFont);
		}

		return;
	}




	/**
	 * Updates the horizontal scrollbar settings.
	 *
	 */
	public void AdjustScrollbars()
	{
		/* invalidate scrolling. */
		nOldScrollPosX = Integer.MAX_VALUE;

		/* check abstract data type. */
		if(AxisX.GetMinValue() instanceof Float)
		{
			/* transform the values in the logarithmic format. */
			if(!AxisX.GetLogMode())
			{
				double dMin = ((Float)AxisX.GetMinValue()).floatValue();
				double dMax = ((Float)AxisX.GetMaxValue()).floatValue();
				double dMin0 = ((Float)AxisX.GetOriginalMin()).floatValue();
				double dMax0 = ((Float)AxisX.GetOriginalMax()).floatValue();
				int nBlockSize = AxisX.GetSteps();
				// The visible range is split into nBlockSize units and the whole original range is
				// counted in those units. Example: original 0..1000, view 200..400, 10 steps gives
				// unit 20, 50 units and knob position 10.
				double dTickSize = (dMax - dMin) / ((double)nBlockSize);
				double dNumUnits = ((dMax0 - dMin0) / dTickSize);
				double dSliderPos = (dMin - dMin0) / dTickSize;
				int nNumUnits = (int)Math.ceil(dNumUnits);
				int nPosition = (int)Math.round(dSliderPos);

				/* check for fully registered width on screen. */
				if(nNumUnits < nBlockSize)
				{
					// When the whole original range already fits, the bar spans exactly one block
					// at position 0, so scrolling has nothing to move.
					nNumUnits = nBlockSize;
					nPosition = 0;
				}

				/* set the scaling of the scroll body. */
				HorizBar.setValues(nPosition,
						nBlockSize,
						0,
						nNumUnits);
				HorizBar.setBlockIncrement(nBlockSize);
				HorizBar.setUnitIncrement(1);
			}

			/* the logarithmic mode is driven a bit different. */
			else
			{
				float fLogNat10 = (float)Math.log(10);
				int nBlockSize = AxisX.GetSteps();
				// Log mode counts whole decades of the original range plus one. Example: 1..10000
				// gives (int)4 + 1 = 5 units, and a view starting at 100 sits at position 2.
				int nNumUnits =(int)(Math.log((Float)AxisX.GetOriginalMax() / (Float)AxisX.GetOriginalMin()) / fLogNat10);
				nNumUnits++;
				int nPosition =(int)Math.rint(Math.log((Float)AxisX.GetMinValue() / (Float)AxisX.GetOriginalMin()) / fLogNat10);

				/* check for fully registered width on screen. */
				if(nNumUnits < nBlockSize)
				{
					nNumUnits = nBlockSize;
					nPosition = 0;
				}

				/* set the scaling of the scroll body. */
				HorizBar.setValues(nPosition,
						nBlockSize,
						0,
						nNumUnits);
				HorizBar.setBlockIncrement(nBlockSize);
				HorizBar.setUnitIncrement(1);
			}
		}
		else
		{
			/* get scaling modes. */
			TimeFormat MinTime = (TimeFormat)AxisX.GetMinValue();
			TimeFormat MaxTime = (TimeFormat)AxisX.GetMaxValue();
			TimeFormat OrigMin = (TimeFormat)AxisX.GetOriginalMin();
			TimeFormat OrigMax = (TimeFormat)AxisX.GetOriginalMax();
			int nBlockSize = AxisX.GetSteps();
			// Time axes do the same as the linear case, using GetHsDiff differences between
			// TimeFormat values in place of float subtraction.
			double dUnitSize = MaxTime.GetHsDiff(MinTime) / (double)nBlockSize;
			double dNumUnits = OrigMax.GetHsDiff(OrigMin) / dUnitSize;
			double dPosition = MinTime.GetHsDiff(OrigMin) / dUnitSize;

			/* build the according values. */
			int nNumUnits = (int)Math.ceil(dNumUnits);
			int nPosition = (int)Math.round(dPosition);

			/* check for fully registered width on screen. */
			if(nNumUnits < nBlockSize)
			{
				nNumUnits = nBlockSize;
				nPosition = 0;
			}

			/* set the scaling of the scroll body. */
			HorizBar.setValues(nPosition,
					nBlockSize,
					0,
					nNumUnits);
			HorizBar.setBlockIncrement(nBlockSize);
			HorizBar.setUnitIncrement(1);
		}


		/* perform local calculation. */
		if(!AxisY1.GetLogMode())
		{
			double dMin = ((Float)AxisY1.GetMinValue()).floatValue();
			double dMax = ((Float)AxisY1.GetMaxValue()).floatValue();
			double dMin0 = ((Float)AxisY1.GetOriginalMin()).floatValue();
			double dMax0 = ((Float)AxisY1.GetOriginalMax()).floatValue();
			int nBlockSize = AxisY1.GetSteps();
			double dTickSize = (dMax - dMin) / (double)nBlockSize;
			double dNumUnits = ((dMax0 - dMin0) / dTickSize);
			double dSliderPos = (dMin - dMin0) / dTickSize;

			/* integrate second scrollbar. */
			if(AxisY2 != null)
			{
				double dY2Min = ((Float)AxisY2.GetMinValue()).floatValue();
				double dY2Max = ((Float)AxisY2.GetMaxValue()).floatValue();
				double dY2Min0 = ((Float)AxisY2.GetOriginalMin()).floatValue();
				double dY2Max0 = ((Float)AxisY2.GetOriginalMax()).floatValue();
				double dTickSize2 = (dY2Max - dY2Min) / (double)nBlockSize;
				double dNumUnits2 = ((dY2Max0 - dY2Min0) / dTickSize2);

				/* use second scalings on peak demands. */
				if(dNumUnits2 > dNumUnits)
				{
					// With a right axis, the axis that spans more units drives the bar, so both
					// axes stay reachable by scrolling.
					dNumUnits = dNumUnits2;
					dSliderPos = (dY2Min - dY2Min0) / dTickSize2;
				}
			}


			/* build the according values. */
			int nNumUnits = (int)Math.ceil(dNumUnits);
			int nPosition = (int)Math.round(dSliderPos);

			/* check for fully registered width on screen. */
			if(nNumUnits < nBlockSize)
			{
				nNumUnits = nBlockSize;
				nPosition = 0;
			}
			// Scrollbar values grow downward while axis values grow upward, so the position is
			// mirrored. Example: 50 units, 10 visible, axis position 10 from the bottom gives 50 -
			// 1 - 10 - 9 = 30 from the top.
			nPosition = nNumUnits - 1 - nPosition - (nBlockSize - 1);

			/* set the scaling of the scroll body. */
			VertiBar.setValues(nPosition,
					nBlockSize,
					0,
					nNumUnits);
			VertiBar.setBlockIncrement(nBlockSize);
			VertiBar.setUnitIncrement(1);
		}

		/* the logarithmic mode is driven a bit different. */
		else
		{
			float fLogNat10 = (float)Math.log(10);
			int nBlockSize = AxisY1.GetSteps();
			int nNumUnits =(int)(Math.log((Float)AxisY1.GetOriginalMax() / (Float)AxisY1.GetOriginalMin()) / fLogNat10);
			nNumUnits++;
			int nPosition =(int)Math.rint(Math.log((Float)AxisY1.GetMinValue() / (Float)AxisY1.GetOriginalMin()) / fLogNat10);

			/* use second axes values. */
			if(AxisY2 != null)
			{
				// In log mode the right axis also wins when it spans more decades.
				int nNumUnits2 = (int)(Math.log((Float)AxisY2.GetOriginalMax() / (Float)AxisY2.GetOriginalMin()) / fLogNat10);
				nNumUnits2++;
				if(nNumUnits2 > nNumUnits)
				{
					nNumUnits = nNumUnits2;
					nPosition =(int)Math.rint(Math.log((Float)AxisY2.GetMinValue() / (Float)AxisY2.GetOriginalMin()) / fLogNat10);
				}
			}

			/* check for fully registered width on screen. */
			if(nNumUnits < nBlockSize)
			{
				nNumUnits = nBlockSize;
				nPosition = 0;
			}
			// Same mirroring as the linear case, applied to decade counts.
			nPosition = nNumUnits - 1 - nPosition - (nBlockSize - 1);

			/* set the scaling of the scroll body. */
			VertiBar.setValues(nPosition,
					nBlockSize,
					0,
					nNumUnits);
			VertiBar.setBlockIncrement(nBlockSize);
			VertiBar.setUnitIncrement(1);
		}


		/* assign actual scrollbar positions. */
		nOldScrollPosX = HorizBar.getValue();
		// Restoring real positions ends the Integer.MAX_VALUE marker set at the top, so
		// adjustmentValueChanged applies user scrolling again.
		nOldScrollPosY = VertiBar.getValue();

		return;
	}




	/**
	 * notification about a changed data line; nothing to do here.
	 *
	 * @param nLine index of the changed line.
	 */
	public void DataLineHasChanged(int nLine)
	{

	}




	/**
	 * Shows main cursor or activates it, if already visible.
	 * This command is used by keyboard shortcuts.
	 */
	public void ShowMainCursor()
	{
		/* show/ activate main cursor using menu feature. */
		ControlMenu.ShowMainCursor();

		/* give focus for input. */
		DiagramPanel.requestFocus();
	}
	
	
	
	
	/**
	 * allows access from zooming rectangle object to check on the bounds.
	 * 
	 * @return axis scaling object. It can be asked for the minimum and maximum
	 * 			of the left axis.
	 */
	public AxisScaling GetScalingLeftY()
	{
		return AxisY1;
	}




	/**
	 * allows to export the diagram as jpg-file.
	 */
	protected File ExportJPG()
	{
		/* target filer cursor to save local directory between
		 * several export employments. */
		File ExportDir = null;

		/* create resources. */
		BufferedImage Image = null;
		Graphics2D Gra = null;
		FileOutputStream OutStream = null;
		JComponent RootPane = null;

		try
		{
			/* create a buffer image to hold the diagram panel content. */
			RootPane = (JComponent)(getParent());
			// The snapshot covers the parent container, not just this panel. Without a parent
			// nothing is exported and null is returned.
			if(RootPane != null)
			{
				Image = new BufferedImage(RootPane.getWidth(),
						RootPane.getHeight(),
						BufferedImage.TYPE_INT_RGB);
				Gra = Image.createGraphics();

				/* perform snapshot. */
				RootPane.paint(Gra);

				/* create the file selection dialog. */
				JFileChooser ExportChooser = new JFileChooser();
				ExportChooser.setFileFilter(new PritenixFileFilter("jpg", "JPG Image"));
				ExportChooser.setCurrentDirectory(GetExportDir());

				/* show the chooser dialog. */
				int nOption = ExportChooser.showSaveDialog(this);
				if(nOption == JFileChooser.APPROVE_OPTION)
				{
					/* get the selected file. */
					ExportDir = ExportChooser.getCurrentDirectory();
					File DataFile = ExportChooser.getSelectedFile();
					// ".jpg" is appended unless the name already ends with it, in any letter case.
					if(!DataFile.getName().toLowerCase().endsWith(".jpg"))
					{
						DataFile = new File(DataFile.getParent(), DataFile.getName() + ".jpg");
					}

					/* export into stream. */
					OutStream = new FileOutputStream(DataFile);
					ImageIO.write(Image, "jpg", OutStream);
				}
			}
		}
		catch(Exception Exc)
		{
			Exc.printStackTrace();
		}

		finally
		{
			try
			{
				Gra.dispose();
			}
			catch(Exception Exc){};
			try
			{
				OutStream.close();
			}
			catch(Exception Exc){};

			Gra = null;
			OutStream = null;
		}

		// Returns the chosen directory, or null when cancelled or failed.
		return ExportDir;
	}




	/**
	 * allows the filewritter creating an uff-file from loaded data.
	 */
	protected void ExportUFF()
	{
		/* target filer cursor to save local directory between
		 * several export employments. */
		File exportDir = null;

		/* this object handles the multiple data lines. */
		DataLine [] aData = aDatLines;

		/* check for fft-diagram. */
		boolean bFFT = this.DiagramPanel instanceof XyDrawing;


		/* export not installed if data is null, except from FFT
		 * where the data are extracted from an other place. */
		if(aData == null)
		{
			// FFT diagrams without stored lines take them from the drawing panel. Other diagrams
			// without lines export nothing.
			if(!bFFT)
				return;

			/* take the data lines from the drawing panel. */
			aData = DiagramPanel.getDataLines();
		}

		try
		{
			/* create the file selection dialog. */
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new PritenixFileFilter("uff", "Universal File Format"));
			fileChooser.setCurrentDirectory(this.GetExportDir());


			/* show the chooser dialog. */
			int nOption = fileChooser.showSaveDialog(this);
			if(nOption == JFileChooser.APPROVE_OPTION)
			{
				/* get the selected file. */
				exportDir = fileChooser.getCurrentDirectory();
				File dataFile = fileChooser.getSelectedFile();
				if(!dataFile.getName().toLowerCase().endsWith(".uff"))
				{
					dataFile = new File(dataFile.getParent(), dataFile.getName() + ".uff");
				}



				/* ask the user for a offset to use. */
				JTextField offsetField = new JTextField();
				String [] aszOpts = { BasicApplet.GetInstance().GetText("label.button.next", "Next >"),
						BasicApplet.GetInstance().GetText("label.button.cancel", "Cancel")
				};
				String szTitlePrfx = BasicApplet.GetInstance().GetText("label.title.uff_offset", "Enter offset: ");
				FileUFF fileUFF = new FileUFF(aData);

				/* take different way for FFT-Plot. */
				int nIndex = 0;
				// Only non-FFT exports ask for an offset per line. FFT data is written with
				// FileUFF's own offsets.
				while(!bFFT && nIndex < aData.length)
				{
					/* initialize the offset field. */
					float fOffs = fileUFF.getPreferredOffset(nIndex);
					// Each line starts with its preferred offset, so it is kept even if the dialog
					// returns unchanged.
					fileUFF.setOffset(nIndex, fOffs);
					offsetField.setText(String.valueOf(fOffs));

					/* change button name at last option. */
					if(nIndex == aData.length - 1)
						aszOpts[0] = BasicApplet.GetInstance().GetText("label.button.finish", "Finish");

					/* loop over the options. */
					while(true)
					{
						/* get the option. */
						nOption = JOptionPane.showOptionDialog(this,
								offsetField,
								szTitlePrfx + aData[nIndex].GetName(),
								JOptionPane.OK_CANCEL_OPTION,
								JOptionPane.PLAIN_MESSAGE,
								null,
								aszOpts,
								aszOpts[0]);

						/* cancel for both back option or closing. in valid data case, exit. */
						if(nOption == 1)
							return;

						/* get the offset. */
						try
						{
							// Reached for any choice except index 1, the Cancel button, which
							// returns above without writing a file.
							fOffs = Float.parseFloat(offsetField.getText());
							fileUFF.setOffset(nIndex, fOffs);
							break;
						}
						catch(NumberFormatException Exc)
						{
							// An unparsable entry is reset to the last valid offset and the dialog
							// repeats.
							offsetField.setText(String.valueOf(fOffs));
						}
					}

					/* act for next options. */
					nIndex++;
				}

				/* create the export file. */
				fileUFF.write(dataFile);
			}
		}

		catch(Exception Exc)
		{
			Exc.printStackTrace();

			String szMsg = BasicApplet.GetInstance().GetText("text.uff_export.error", "UFF export failed. See also console output.");
			String szTitle = BasicApplet.GetInstance().GetText("dlg.title.error", "Error");
			JOptionPane.showMessageDialog(this, szMsg, szTitle, JOptionPane.ERROR_MESSAGE);
		}
	}




	/**
	 * to be overwritten by subclass.
	 * 
	 * @return directory to start the export dialogs in.
	 */
	protected File GetExportDir()
	{
		// With null, JFileChooser opens in the user's default directory.
		return null;
	}




	/********************************** Internal Stuff ****************************************/


	/**
	 * Start any initializations for this object.
	 * 
	 *  
	 */
	private void Init()
	throws
	ProrepInitException
	{
		/* create basic control panel. */
		setBorder(new EtchedBorder());

		/* create the focus indicator */
		this.FocusIndicator = new FocusDot(this);
		this.FocusIndicator.SetDotColor(Color.black);

		/* creates the components displaying top. */
		TimeHeader = new JLabel();
		DescriptionHeader = new JLabel();
		InfluenceHeader1 = new JLabel();
		InfluenceHeader2 = new JLabel();
		InfluenceHeader3 = new JLabel();

		/* create the axis descriptions. */
		LegendFieldX = new JLabel("", JLabel.CENTER);

		/* create dummy panels to justify the size. */
		aDummyPane = new JPanel[9];


		/* initialize the control-menu. */
		ControlMenu = new DiagramContextMenu();
		ControlMenu.AddActionListener(this);

		/* fill in some statics, that are also available for the original data file:
		 * the diagram of the placement, as GetDataFile sets it again. */
		nDiagramIndex = (nDiagramPlacement < DIAGRAM_TOP_LEFT) ? Math.max(nDiagramPlacement - DIAGRAM_TOP, 0) : nDiagramPlacement - DIAGRAM_TOP_LEFT;
		int nDrawingStyle = DisplayProfile.GetDrawingStyle(nDiagramIndex);
		bOrbit = (nDrawingStyle == Profile.DRAWING_STYLE_ORBIT);
		bSpectrogram = nDrawingStyle == Profile.DRAWING_STYLE_SPECTROGRAM;
		bWaterfall = nDrawingStyle == Profile.DRAWING_STYLE_WATERFALL;
		bRainflow = nDrawingStyle == Profile.DRAWING_STYLE_RAINFLOW;
		// A spectrogram always takes the single placement, whatever the parent passed in. This
		// must happen before GetDataFile reads nDiagramPlacement.
		if(bSpectrogram)
			nDiagramPlacement = DIAGRAM_SINGLE;


		/* the file-loader creates an interMAC file from each profile file. */
		String [] szDataFiles = GetDataFile();
		LoadDataFiles(szDataFiles);


		/*
		 * when default-loading is in use, also sort the occurences of
		 * loaded data files. for remaining single files, nothing happens.
		 */
		if(bSortFiles || bSpectrogram || bWaterfall)
		{
			// Sorting happens before scalings and data lines are built, so line order, colours and
			// alarm references follow the time order.
			SortDataFiles();
		}


		/* provide the scaling centers. */
		int [] anAssignedIndecies = GetAxisScalings();
		anDataIndecies = anAssignedIndecies;
		// Multi-FFT needs AxisX, so it can only be decided after GetAxisScalings. It requires
		// diagram mode 4, an x-axis mode other than 1, more than one file, and no spectrogram.
		bMultiFFT =
			DisplayProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE
			&& AxisX.GetAxisMode() != AxisScaling.AXIS_MODE_TIME
			&& aDataFiles.length > 1
			&& !bSpectrogram;

		/* allow alarm-band configuration for waterfall. */
		if(bWaterfall)
		{
			// Waterfall diagrams get menu item 14 unblocked for alarm-band configuration.
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_SHOW_VIEWPANEL, false);
		}

		/* register alarm-band definitions. */
		if(AlarmBandDefinitions != null && !bSpectrogram)
		{
			/* create headline for alarm band. */
			JMenu AlarmMenu = ControlMenu.InsertAlarmBandItem();

			/* add alarm bands to menu. */
			for(int nListIndex=0; nListIndex<AlarmBandDefinitions.size(); nListIndex++)
			{
				AlarmBandSet [] AlarmSet = (AlarmBandSet [])AlarmBandDefinitions.elementAt(nListIndex);
				for(int nIndex=0; nIndex<AlarmSet.length; nIndex++)
				{
					JMenuItem BandItem = new JMenuItem(AlarmSet[nIndex].GetTitle());
					// This command format is parsed again in actionPerformed. The "NONE" item
					// below is recognised by its suffix.
					BandItem.setActionCommand("ALARM_BAND-" + nListIndex + "-" + nIndex);
					BandItem.addActionListener(this);
					AlarmMenu.add(BandItem);
				}
			}

			/* create no-band option. */
			AlarmMenu.addSeparator();
			JMenuItem BandItem = new JMenuItem(BasicApplet.GetInstance().GetText("Text No Band Alarm", "No Alarm"));
			BandItem.setActionCommand("ALARM_BAND-NONE");
			BandItem.addActionListener(this);
			AlarmMenu.add(BandItem);

			/* disable ALL alarm bands. */
			if(bWaterfall)
			{
				// In waterfall mode every band starts disabled. SetActiveDataLine later enables
				// those referenced by the selected line.
				ControlMenu.AdjustAlarmBandMenu(NO_ALARM_BANDS);
			}
		}



		/* create rainflow specific boxes. */
		if(bRainflow)
		{
			/* set up axis-decoration panels. */
			BottomAxisTickPanel = new RainflowAxisTickPanel(1);
			BottomAxisTickPanel.SetScaling(AxisX);
			LeftAxisTickPanel = new RainflowAxisTickPanel(2);
			LeftAxisTickPanel.SetScaling(AxisY1);

			/* default menu options block. */
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_FORCE_AUTOSCALE, true);
			ControlMenu.SetItemBlocked(DiagramContextMenu.ITEM_TOTAL_ZOOM_OUT, true);
		}

		/* create axis decoration items. */
		else
		{
			/* generate the axis tick panel. */
			if(nDrawingStyle == Profile.DRAWING_STYLE_OCTAVE)
			{
				BottomAxisTickPanel = new LevelAxisTickPanel();
				BottomAxisTickPanel.SetScaling(AxisX);
			}
			else
			{
				BottomAxisTickPanel = new AxisTickPanel(1);
				BottomAxisTickPanel.SetScaling(AxisX);
			}

			/* use special decorator for spectrogram. */
			if(bSpectrogram)
			{
				LeftAxisTickPanel = new SpectroAxisTickPanel();
			}
			else
			{
				LeftAxisTickPanel = new AxisTickPanel(2);
				LeftAxisTickPanel.SetScaling(AxisY1);
			}
		}

		/* common decorations. */
		RightAxisTickPanel = new AxisTickPanel(2);
		// The right-hand panels are created even when AxisY2 is null. RemoveRightAxis hides them
		// after layout.
		RightAxisTickPanel.SetScaling(AxisY2);




		/* initialize the axis scalings. */
		/* create decorators for rainflow matrix. */
		if(bRainflow)
		{
			BottomAxisInscription = new RainflowAxisValuePanel(0,
					BottomAxisTickPanel,
					NumericFormatorX);
			LeftAxisInscription = new RainflowAxisValuePanel(1,
					LeftAxisTickPanel,
					NumericFormatorY);
		}
		else
		{
			/* signal decorator. */
			if(aDataFiles[0].IsTimeSignal())
			{
				BottomAxisInscription = new SignalAxisValuePanel(0,
						BottomAxisTickPanel);
			}

			/* create logarithmic- scale. */
			else if(nDrawingStyle == Profile.DRAWING_STYLE_OCTAVE)
			{
				BottomAxisInscription = new LevelAxisValuePanel(0,
						BottomAxisTickPanel);
				BottomAxisInscription.setBackground(getBackground());
			}

			/* x-axis. */
			else
			{
				BottomAxisInscription = new AxisValuePanel(0,
						BottomAxisTickPanel,
						NumericFormatorX);
			}
			if(bSpectrogram)
			{
				LeftAxisInscription = new SpectroAxisValuePanel(
						(SpectroAxisTickPanel)LeftAxisTickPanel,
						NumericFormatorY);
			}
			else
			{
				/* create y-axis. */
				if(nDrawingStyle == Profile.DRAWING_STYLE_OCTAVE)
				{
					LeftAxisInscription = new LevelAxisValuePanel(1,
							LeftAxisTickPanel);
				}
				else
				{
					LeftAxisInscription = new AxisValuePanel(1,
							LeftAxisTickPanel,
							NumericFormatorY);
				}
			}

		}

		/* common decorations. */
		RightAxisInscription = new AxisValuePanel(2,
				RightAxisTickPanel,
				NumericFormatorY);

		/* assign the parity scaling on these bored guys. */
		BottomAxisInscription.SetScaling(AxisX);
		LeftAxisInscription.SetScaling(AxisY1);
		LeftAxisInscription.addPropertyChangeListener(this);
		BottomAxisInscription.SetScaling(AxisX);
		LeftAxisInscription.SetScaling(AxisY1);
		LeftAxisInscription.addPropertyChangeListener(this);
		RightAxisInscription.SetScaling(AxisY2);


		/* set up the basis of the content: the drawing area. */
		CreateDrawingArea(anAssignedIndecies);

		/* assign the listener to the diagram panel. */
		DiagramPanel.addFocusListener(this.FocusIndicator);


		/* assign the diagram panel into its office. */
		DrawDesk = new DrawingDesktop();
		DrawDesk.SetBackgroundPanel(DiagramPanel);
		DiagramPanel.SetDrawingDesktop(DrawDesk);
		
		
		/* install the audio player for signals. */
		if(DiagramPanel instanceof TimeSignalDrawing)
		{
			/* check for acoustic band that can be heard. */
			double [] adValuesX = (double [])aDatLines[0].GetValuesX();
			double dTimeDiff = adValuesX[adValuesX.length-1] - adValuesX[0];
			// Same rate formula as stateChanged uses when the channel changes. The player, its
			// panel, frame and button are only built when the first line reaches 50.
			float fSampleRate = 100F / (float)dTimeDiff * (float)(adValuesX.length-1);
			fSampleRate = (float)(Math.round(fSampleRate));
			
			/* create audio player. */
			if(fSampleRate >= 50F)
			{
				/* generate the names for all channels. */
				String [] aszChannels = new String[aDatLines.length];
				for(int nChannel=0; nChannel<aszChannels.length; nChannel++)
				{
					aszChannels[nChannel] = String.valueOf(nChannel+1) + ": ";
					aszChannels[nChannel] += aDatLines[nChannel].GetName();
				}
				
				/* textual user-interface. */
				SignalPlayerPanel = new AudioPlayerPanel(aszChannels);
				
				/* create the playback- handler. */
				SignalPlayer = new SignalAudioPlayer(aDatLines[0].GetValuesY(), fSampleRate);
				SignalPlayer.AddAudioPlayerListener(SignalPlayerPanel);
				
				/* user panel -> object. */
				SignalPlayerPanel.AddActionListener(this);
				SignalPlayerPanel.AddChangeListener(this);
				
				/* generate the frame configuration. */
				String szTitle = BasicApplet.GetInstance().GetText("title.audio_player", "Signal Audio Player");
				// Player, panel, frame and button are static, so all diagrams share one player.
				// The last time-signal diagram that builds them replaces the previous ones.
				SignalPlayerFrame = new JInternalFrame(szTitle);
				
				/* add close handling to stop playback. */
				class FrameAdapter extends InternalFrameAdapter
				{
					/**
					 * stop playback if playback.
					 */
					public void internalFrameClosing(InternalFrameEvent e) 
					{
						// Closing the player frame stops playback before the frame goes away.
						SignalPlayer.Stop();
						super.internalFrameClosing(e);
					}
					
				}
				FrameAdapter adapter = new FrameAdapter();
				SignalPlayerFrame.addInternalFrameListener(adapter);
				
				SignalPlayerFrame.setClosable(true);
				SignalPlayerFrame.setResizable(false);
				
				/* add the panel and configure the frame. */
				SignalPlayerFrame.getContentPane().add(SignalPlayerPanel);
				SignalPlayerFrame.pack();
				
				/* enable the audio player menu. */
				ControlMenu.SetAudioMenuVisible(true);
				
				/* add a button to the display to re-show the player. */
				CreatePlayerButton();
			}
		}

		/* provide the unit-string to the multi-info panel. */
		if(szStoreUnitX != null)
		{
			// szStoreUnitX is only set for x-axes that are not order spectra, so those
			// multi-cursor and peak displays keep their default units.
			DrawDesk.GetMultiCursorInfo().SetUnit(szStoreUnitX);
			DrawDesk.GetMaxPeakInfo().SetUnits(szStoreUnitX, "");
		}

		/* build up the textual description and set references into drawing panel. */
		SetLegendPanels(anAssignedIndecies);
		// SetLegendPanels, called just above, reads aDatLines colours in waterfall mode and fills
		// aszNames. It must therefore run after CreateDrawingArea and before CreateSelectionFrame.
		if(DiagramPanel instanceof LevelBarDrawing)
		{
			LevelBarDrawing Diag = (LevelBarDrawing)DiagramPanel;
			Diag.RegisterLegendField(LeftLegendPanel);
			Diag.RegisterLegendField(RightLegendPanel);
		}
		DiagramPanel.GetCursorInfo().setTitle(BasicApplet.GetInstance().GetText("Title Main Cursor", "Active Cursor"));
		DiagramPanel.GetCursorInfo().SetNumberFormat(NumericFormatorY, NumericFormatorX);
		DiagramPanel.GetMultiCursorInfo().SetNumberFormat(NumericFormatorX);
		DiagramPanel.GetMaxPeakInfo().SetNumberFormat(NumericFormatorY, NumericFormatorX);


		/* install context-menu. */
		DiagramPanel.SetContextMenu(ControlMenu);


		/* create the main panel. */
		DiagramPanel.requestFocus();
		// CreatePanel creates InformationDisplay and the dummy panes, so the element blocking and
		// RemoveRightAxis below have to follow it.
		CreatePanel();



		/* deaktivate most of the function for this non-recordable kind of information. */
		boolean bOctave = nDrawingStyle == Profile.DRAWING_STYLE_OCTAVE;
		if
		(
				DiagramPanel instanceof TimeSignalDrawing
				|| bOrbit
				|| bOctave
		)
		{
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_HARMONICS, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SUBHARMONICS, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SIDEBAND, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_MAX10, true);
		}


		/* remove elements from a not existing right side axis. */
		if(AxisY2 == null)
		{
			RemoveRightAxis();
		}

		/* calculate the ranges. */
		AxisX.RefreshScaling();
		// The right axis is refreshed relative to AxisY1, after the left axis has its final range.
		AxisY1.RefreshScaling();
		if(AxisY2 != null)
		{
			AxisY2.RefreshScaling(AxisY1);
		}
		UpdateEdgeFields();

		/* remove the legend panels vertical rigidity. */
		LeftLegendPanel.setPreferredSize(LeftLegendPanel.getSize());
		// Freezes the sizes reached after the first layout, so later text changes don't resize
		// these fields.
		RightLegendPanel.setPreferredSize(RightLegendPanel.getSize());
		LeftEdgeField.setPreferredSize(LeftEdgeField.getSize());
		RightEdgeField.setPreferredSize(RightEdgeField.getSize());

		/* create the selection frame. */
		CreateSelectionFrame();

		/* rainflow: cancel some options: */
		if(bRainflow)
		{
			// Rainflow switches the info panel to its own mode and blocks the same elements as
			// time and orbit diagrams.
			InformationDisplay.GoRainflowMode();
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_HARMONICS, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SUBHARMONICS, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SIDEBAND, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_MAX10, true);
		}
		else if(bSpectrogram)
		{
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_HARMONICS, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SUBHARMONICS, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_SIDEBAND, true);
			InformationDisplay.SetElementBlocked(InfoPanel.ELEMENT_CHECK_MAX10, true);
		}


		/* spectro & waterfall check on all data file content length. */
		if(bSpectrogram || bWaterfall)
		{
			/* register the current data count. */
			int nDatCnt = aDatLines[0].GetValuesY().length;

			/* match this element to the number of values for all data lines. */
			for(int nIndex=1; nIndex<aDatLines.length; nIndex++)
			{
				/* check for equal length. */
				if(nDatCnt != aDatLines[nIndex].GetValuesY().length)
					throw new ProrepInitException(BasicApplet.GetInstance().GetText("Error Text 9", "dataset lengths don't match!"));
			}

			/* show description and time of the first data line. */
			SetCurrentDataLine(0);
		}

		return;
	}




	/**
	 * Load the data indecies to inspected from profile.
	 *
	 * @return list of axis-tracks.
	 */
	private String [] GetDataFile()
	throws ProrepInitException
	{
		/* index the filenames in the same way it happens at drawing. */
		int nFileCount = 1;

		/* Special case, because of spectrogram mode and
		 * multiple FFT data handling. */
		AxisScaling Xax = DisplayProfile.GetScaling(nDiagramIndex, AxisScaling.AXIS_X);
		boolean bMulti = !bOrbit
		&& DisplayProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE
		&& Xax.GetAxisMode() == AxisScaling.AXIS_MODE_NUMBER;

		/* amount of files to be loaded. */
		if(DisplayProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_LONGTIME
				|| bMulti
				|| bSpectrogram)
		{
			// Several files are loaded only for diagram mode 3, multi-FFT x-axes (mode 4 with axis
			// mode 2, not orbit) or spectrograms. Otherwise a single file is loaded.
			nFileCount = DisplayProfile.GetFileCount();
		}

		/* create data file list. */
		String [] aszDataFiles = new String[nFileCount];

		/* gauge the files to load, in dependency of the layout. */
		for(int nFile=0; nFile<nFileCount; nFile++)
		{
			/* install the names for single diagrams. */
			switch(nDiagramPlacement)
			{
			case DIAGRAM_SINGLE:
			case DIAGRAM_TOP:
			case DIAGRAM_TOP_LEFT:
				// nDiagramIndex is set here. GetAxisScalings and CreateDrawingArea read it
				// afterwards.
				nDiagramIndex = 0;
				aszDataFiles[nFile] = DisplayProfile.GetFilenameAt(nFile);
				break;

			case DIAGRAM_BOTTOM:
			case DIAGRAM_TOP_RIGHT:
				nDiagramIndex = 1;
				/*
				 * multi-FFT: only one file is allowed at this level otherwise.
				 * continuous mode: read data from first profile file.
				 */
				if(DisplayProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE)
					aszDataFiles[nFile] = DisplayProfile.GetFilenameAt(0);
				else
					aszDataFiles[nFile] = DisplayProfile.GetFilenameAt(1);
				// In diagram mode 4 every placement reads profile file 0. Otherwise each placement
				// reads the file with its own index.
				break;

			case DIAGRAM_BOTTOM_LEFT:
				nDiagramIndex = 2;
				/*
				 * multi-FFT: only one file is allowed at this level otherwise.
				 * continuous mode: read data from first profile file.
				 */
				if(DisplayProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE)
					aszDataFiles[nFile] = DisplayProfile.GetFilenameAt(0);
				else
					aszDataFiles[nFile] = DisplayProfile.GetFilenameAt(2);
				break;

			case DIAGRAM_BOTTOM_RIGHT:
				nDiagramIndex = 3;
				/*
				 * multi-FFT: only one file is allowed at this level otherwise.
				 * continuous mode: read data from first profile file.
				 */
				if(DisplayProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE)
					aszDataFiles[nFile] = DisplayProfile.GetFilenameAt(0);
				else
					aszDataFiles[nFile] = DisplayProfile.GetFilenameAt(3);
				break;

			default:
				// An unknown placement aborts construction.
				throw new ProrepInitException("invalid diagram mode: " + nDiagramPlacement);
			}

			/* raise error on null filenames */
			if(aszDataFiles[nFile] == null)
				throw new ProrepInitException("invalid file at index " + nFile);
		}

		return aszDataFiles;
	}




	/**
	 * Loads an data file inheriting the active diagram config from profile.
	 *
	 * @param aszDataFiles list of profile-filenames.
	 */
	private void LoadDataFiles(String [] aszDataFiles)
	throws ProrepInitException
	{
		/* control the number of files to load. */
		boolean bLoadProfile = false;
		if(aDataFiles == null)
		{
			aDataFiles = new InterMacFile[aszDataFiles.length];
			bLoadProfile = true;
		}

		/**
		 * allocate reference list from file indecies to alarm-band
		 * definitions fields having joint-file-index.
		 */
		anAlarmFileIndexList = new int[aDataFiles.length][];
		int nCurrentAlarmIndex = 0;

		/* load the occured data file. */
		for(int nFile=0; nFile<aDataFiles.length; nFile++)
		{
			/* load the file. */
			try
			{
				/* load the files named by the profile. */
				if(bLoadProfile)
				{
					/* create file an attach refreshing method. */
					aDataFiles[nFile] = new InterMacFile();
					// Alarm bands and unit conversion are loaded only when LoadCheckDASY returns
					// false. Otherwise that file's alarm entry stays null.
					if(aDataFiles[nFile].LoadCheckDASY(aszDataFiles[nFile], false, false) == false)
					{
						/* load alarm-band. */
						int nLoaded = LoadAlarmBands(aszDataFiles[nFile], aDataFiles[nFile]);
						anAlarmFileIndexList[nFile] = new int[nLoaded];
						for(int nI=0; nI<nLoaded; nI++)
						{
							// Alarm sets are numbered consecutively across files. Example: file 0
							// with 2 sets gets {0,1}, and file 1 with 3 gets {2,3,4}.
							anAlarmFileIndexList[nFile][nI] = nCurrentAlarmIndex;
							nCurrentAlarmIndex++;
						}

						/* preload data units. */
						if(ConvertedUnits != null)
						{
							aDataFiles[nFile].ConvertData(ConvertedUnits);
						}
					}
				}


				/* generate the diagram description for the first file. */
				if(nFile == 0)
				{
					/* load the basic description. */
					String szDescription = aDataFiles[nFile].GetGeneralDescription();

					/* keep a special case for rainflow matrix:
					 * also generate the window size informations and
					 * convert the rainflow general description string. */
					if(bRainflow)
					{
						/* get rainflow parameter from data file. */
						aDataFiles[nFile].GetRainflowParameters();

						/* build up the new description. */
						szDescription = BasicApplet.GetInstance().GetText("Rainflow Matrix", "rainflow matrix");
					}

					/* generate the new description: keep the norm value. */
					else if(aDataFiles[nFile].IsOrderSpectrum() == true)
					{
						szDescription += " [" +
						BasicApplet.GetInstance().GetText("Text Norm", "fref") +
						" = " +
						NumericFormatorX.GetFormattedString(aDataFiles[nFile].GetNormValueFirstChannel()) +
						" " +
						aDataFiles[nFile].GetNormUnit() +
						"]";
					}
					DescriptionHeader.setText(szDescription);

					/* currently prepare for first time prompt. */
					TimeHeader.setText(aDataFiles[nFile].GetStartTime());

					/* set influence quantities for the first file. */
					String [] aszTexts = aDataFiles[nFile].GetInfluenceQuatities();
					// At least two influence entries are expected. The third is optional, and
					// missing texts hide their labels.
					if(aszTexts[0] != null)
						InfluenceHeader1.setText(aszTexts[0]);
					else
						InfluenceHeader1.setVisible(false);
					if(aszTexts[1] != null)
						InfluenceHeader2.setText(aszTexts[1]);
					else
						InfluenceHeader2.setVisible(false);
					if(aszTexts.length > 2 && aszTexts[2] != null)
						InfluenceHeader3.setText(aszTexts[2]);
					else
						InfluenceHeader3.setVisible(false);
				}
			}
			catch(Exception Exc)
			{
				// Any failure, including in the header setup below, is reported as a
				// ProrepInitException with the file number counted from 1.
				throw new ProrepInitException("error loading file #" + (nFile+1));
			}
		}
	}




	/**
	 * this method gets some alarm band definition files attached to the
	 * name-filename that was assigned to the data set.
	 *
	 * @param szDataFile string containing the data-filename.
	 * @param DataFile reference to loaded data file.
	 * @return number of alarm band configuration found.
	 */
	private int LoadAlarmBands(String szDataFile, InterMacFile DataFile)
	{
		/* list for temporary capturing alarm-band instances. */
		Vector AlarmSets = new Vector(0, 1);

		/* create the according filename. */
		String szAlarmFile = szDataFile.substring(0, szDataFile.lastIndexOf(".")) + ".ab";


		/* load each numbered file until one is missing or fails to load. */
		int nIndex = 0;
		// Looks for "<data file without extension>.ab0", ".ab1", ... in order. The first missing
		// or unloadable file ends the search, so a gap in the numbering hides later files.
		while(true)
		{
			/* create the filename. */
			AlarmBandFile AlarmFile = new AlarmBandFile(szAlarmFile + nIndex);

			/* when exists, load it. */
			if(AlarmFile.exists())
			{
				if(AlarmFile.Load())
				{
					/* check for converted units. */
					if(ConvertedUnits != null)
					{
						/* initialize the unit converter on demand. */
						if(!PhysicalUnitConverter.IsInitialized())
							PhysicalUnitConverter.Init();

						/* get the data line identity. */
						Identity [][] aID = DataFile.getIdentity();
						// Unit conversion needs exactly one identity group with two entries:
						// [0][1] gives the x unit and [0][0] gives the y unit. Any other shape
						// stops the search. Sets loaded up to that point are still registered.
						if(aID.length != 1 || aID[0].length != 2)
						{
							/* unexpected data structure. */
							System.err.println("BasicDiagram.LoadAlarmBands(): invalid data file for alarm display: " + szDataFile);
							break;
						}

						/* extract x- and y-unit that the data values are provided in. */
						String szOldUnitX = aID[0][1].GetUnit();
						String szOldUnitY = aID[0][0].GetUnit();

						/*
						 * pull out corresponding units from list. axis can have same unit
						 * and differentiate them from each other. the iteration also ensures
						 * that for equal units both axis are set if one was found.
						 */
						String szNewUnitX = null;
						String szNewUnitY = null;
						for(int nUnit=0; nUnit<ConvertedUnits.size(); nUnit++)
						{
							/* check the list within the units family. */
							String szUnit = (String)ConvertedUnits.elementAt(nUnit);
							// A target unit applies to an axis when the axis' current unit is in
							// the target's family of equal units. If several targets match, the
							// last one in the list wins. An axis with no match gets null.
							Vector NewUnits = PhysicalUnitConverter.GetEqualUnits(szUnit, true);
							int nPos = NewUnits.indexOf(szOldUnitX);
							if(nPos != -1)
							{
								/* x-axis definition found. */
								szNewUnitX = szUnit;
							}
							nPos = NewUnits.indexOf(szOldUnitY);
							if(nPos != -1)
							{
								/* y-axis definition found. */
								szNewUnitY = szUnit;
							}
						}

						/* request conversion at file. */
						AlarmFile.GetAlarmBandSet().ConvertValues(szOldUnitX,
								szNewUnitX,
								szOldUnitY,
								szNewUnitY);
					}

					/* register some good band. */
					AlarmSets.addElement(AlarmFile.GetAlarmBandSet());

					/* calculate next file name. */
					nIndex++;
				}

				/* exit when loading failed. */
				else
				{
					break;
				}
			}

			/* no more files. */
			else
			{
				break;
			}
		}


		/* register the alarm band list. */
		if(AlarmSets.size() > 0)
		{
			// The definitions list is created only once some file has bands, so it stays null when
			// none exist.
			if(AlarmBandDefinitions == null)
				AlarmBandDefinitions = new Vector(0, 1);
		}
		if(AlarmSets.size() > 0)
		{
			AlarmBandSet [] AlarmSetList = new AlarmBandSet[AlarmSets.size()];
			AlarmSets.toArray(AlarmSetList);
			AlarmBandDefinitions.addElement(AlarmSetList);
		}

		/* build result. */
		return AlarmSets.size();
	}




	/**
	 * Adopt scalings in accordance to diagram directions.
	 * 
	 * @return list of assigned data indecies.
	 */
	private int [] GetAxisScalings()
	throws ProrepInitException
	{
		/* check for assigned axis. */
		boolean bAxisLeft = false;
		boolean bAxisRight = false;

		/* Dual-drawing desktop reuses 0-value as drawing index. */
		int nDiagIndex = nDiagramIndex;
		// Diagram mode 2 reads the profile's assignments under diagram index 0, whatever the
		// placement.
		if(DisplayProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_MULTIFILE)
		{
			nDiagIndex = 0;
		}

		/* collect the data for that axis. */
		Vector Indecies = new Vector(0, 1);
		int nDataCount = DisplayProfile.AssignedDataCount();
		for(int nIndex=0; nIndex<nDataCount; nIndex++)
		{
			/* recognize the index source. */
			int nDiag = DisplayProfile.GetDiagramAt(nIndex);
			if(nDiag == nDiagIndex)
			{
				/* collect the index numbers for data assigned to that axis. */
				int nAxis = DisplayProfile.GetAxisAt(nIndex);
				Indecies.add(new Integer(nIndex));
				if(nAxis == AxisScaling.AXIS_LEFT_Y)
					bAxisLeft = true;
				if(nAxis == AxisScaling.AXIS_RIGHT_Y)
					bAxisRight = true;
			}
		}


		/* check assignment. */
		if(Indecies.size() == 0)
			throw new ProrepInitException("no data lines assigned.");
		// At least one line must sit on the left axis. A missing right axis is allowed and leaves
		// AxisY2 null.
		if(bAxisLeft == false)
			throw new ProrepInitException("left y-axis not assigned.");


		/* create special x-values for rainflow. */
		if(bRainflow)
		{
			/* get rainflow parameter. */
			Object [] aRainflowParams = aDataFiles[0].GetRainflowParameters();

			/* build x-axis scaling. */
			AxisX = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
			// Rainflow parameters: element 1 is a Dimension giving the matrix cell counts, and
			// element 2 is a float pair {min, max}.
			float fMin = ((float [])aRainflowParams[2])[0];
			float fMax = ((float [])aRainflowParams[2])[1];
			AxisX.SetMinValue(new Float(fMin));
			AxisX.SetMaxValue(new Float(fMax));
			AxisX.SetAutoscale(false);
			AxisX.SetSteps(((Dimension)aRainflowParams[1]).width);
			AxisX.RefreshScaling();

			/* build y-axis scaling: axis value calculated as
			 * difference. */
			AxisY1 = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
			AxisY1.SetMinValue(new Float(0.0F));
			// The y-axis runs from 0 to max - min of the x range. Example: x from -5 to 15 gives y
			// from 0 to 20.
			AxisY1.SetMaxValue(new Float(fMax-fMin));
			AxisY1.SetAutoscale(false);
			AxisY1.SetSteps(((Dimension)aRainflowParams[1]).height);
			AxisY1.RefreshScaling();
		}
		/*
		 * provide new axis-scalings with logarithmic x-representation
		 * for level bars.
		 */
		else if(DisplayProfile.GetDrawingStyle(nDiagIndex) == Profile.DRAWING_STYLE_OCTAVE)
		{
			/* x-axis values are never directly accessed. */
			AxisScaling ScaleX = DisplayProfile.GetScaling(nDiagIndex, AxisScaling.AXIS_X);
			// Level bars get fresh LevelAxisScaling objects from the profile's original limits,
			// with x logarithmic and y linear.
			AxisX = new LevelAxisScaling();
			AxisX.SetMinValue(ScaleX.GetOriginalMin());
			AxisX.SetMaxValue(ScaleX.GetOriginalMax());
			AxisX.SetLogMode(true);
			AxisX.RefreshScaling();

			/* rebuild axis-y. */
			AxisScaling ScaleY = DisplayProfile.GetScaling(nDiagIndex, AxisScaling.AXIS_LEFT_Y);
			AxisY1 = new LevelAxisScaling();
			AxisY1.SetMinValue(ScaleY.GetOriginalMin());
			AxisY1.SetMaxValue(ScaleY.GetOriginalMax());
			AxisY1.SetLogMode(false);
			AxisY1.RefreshScaling();		}

		/* generate the scalings. */
		else
		{
			// AxisY2 only exists when some assigned line uses axis 2. Every other method checks it
			// for null.
			AxisX = (AxisScaling)DisplayProfile.GetScaling(nDiagIndex, AxisScaling.AXIS_X).clone();
			AxisY1 = (AxisScaling)DisplayProfile.GetScaling(nDiagIndex, AxisScaling.AXIS_LEFT_Y).clone();
			if(bAxisRight == true)
				AxisY2 = (AxisScaling)DisplayProfile.GetScaling(nDiagIndex, AxisScaling.AXIS_RIGHT_Y).clone();
		}

		/* attach the elements to the array. */
		int [] anAssignedIndecies = new int[Indecies.size()];
		for(int nIndex=0; nIndex<anAssignedIndecies.length; nIndex++)
		{
			anAssignedIndecies[nIndex] = ((Integer)Indecies.elementAt(nIndex)).intValue();
		}

		return anAssignedIndecies;
	}




	/**
	 * Generate the legends from assignments.
	 *
	 * @param anAssignedIndecies list of data indecies being evaluated.
	 */
	private void SetLegendPanels(int [] anAssignedIndecies)
	throws
	ProrepInitException
	{
		/* create the legend panels. */
		LegendPanel panel = LeftLegendPanel;
		LeftLegendPanel = new LegendPanel(0.0F);
		panel = LeftLegendPanel;
		RightLegendPanel = new LegendPanel(1.0F);

		/* lists for data lines overview. */
		Vector Names = new Vector(0, 1);
		Vector Colors = new Vector(0, 1);

		/*
		 * determine the amount of file designations for the
		 * data lines. where aszNames and DataLine array can be
		 * built only oncefor standard modes.
		 */
		int nNumFiles = 1;
		// Only spectrogram, multi-FFT and waterfall walk all files. Other modes take names from
		// the first file only.
		if(bSpectrogram || bMultiFFT || bWaterfall)
			nNumFiles = aDataFiles.length;

		/* register the current color index. */
		int nCurColIndex = 0;

		/* allow to pick up some data files. */
		for(int nFile=0; nFile<nNumFiles; nFile++)
		{
			/* loop across the assigned axis content. */
			for(int nIndex=0; nIndex<anAssignedIndecies.length; nIndex++)
			{
				try
				{
					/* store the assigned axis. */
					int nAxis = DisplayProfile.GetAxisAt(anAssignedIndecies[nIndex]);

					/* ignore x-axis. */
					if(nAxis != AxisScaling.AXIS_X)
					{
						/* store data designation. */
						int nId = DisplayProfile.GetIdAt(anAssignedIndecies[nIndex]);
						int nLine = DisplayProfile.GetLineAt(anAssignedIndecies[nIndex]);
						Color Col = DisplayProfile.GetColorAt(anAssignedIndecies[nIndex]);

						/* catch multi fft case */
						if(bMultiFFT)
						{
							/* assign the same colour for all files. */
							Col = Profile.aDrawingColors[nFile % Profile.aDrawingColors.length];
						}

						/* store data designation, dependent of ID orientation. */
						try
						{
							/* retrieve the identity value, when IDs were assigned to the data set. */
							if(DisplayProfile.IsAssignIdOriented() == true)
							{
								nId = aDataFiles[nFile].IdNumberToIndex(nId);
							}
						}
						catch(Exception Exc)
						{
							throw new ProrepInitException("problem at ID assigment: " + nId);
						}

						/* extract identity information. */
						Identity [][] aDataInfos = aDataFiles[nFile].getIdentity();
						String szName = aDataInfos[nId][nLine].GetName();
						String szUnit = aDataInfos[nId][nLine].GetUnit();

						/*
						 * this case is a bit difficult: spectra are grouped by their name only,
						 * meaning texts, having same name will be handle together.
						 * though these have to be marked additionally.
						 */
						if(bSpectrogram)
						{
							/* mark this data as a spectrum. */
							szName+= " (" + String.valueOf(Names.size() + 1) + ")";
						}

						/* handle the letting. */
						switch(nAxis)
						{
						case AxisScaling.AXIS_LEFT_Y:
							// Legend rows are added for the first file only, except in multi-FFT
							// outside waterfall. Names and colours are still collected for every
							// line, so their order matches the data lines.
							if(nFile == 0 || (bMultiFFT && !bWaterfall))
							{
								LeftLegendPanel.Add(szName, szUnit, Col);
							}

							/* take special case of waterfall into account:
							 * re-use color from data line. */
							if(bWaterfall)
							{
								// Waterfall colours come from the already built data lines by
								// running index, which requires aDatLines from CreateDrawingArea.
								Col = aDatLines[nCurColIndex].GetDrawingColor();
								nCurColIndex++;
							}

							/* mark these strings. */
							Names.add(szName);
							Colors.add(Col);
							break;

						case AxisScaling.AXIS_RIGHT_Y:
							if(nFile == 0 || (bMultiFFT && !bWaterfall))
							{
								RightLegendPanel.Add(szName, szUnit, Col);
							}

							/* take special case of waterfall into account:
							 * re-use color from data line. */
							if(bWaterfall)
							{
								Col = aDatLines[nCurColIndex].GetDrawingColor();
								nCurColIndex++;
							}

							/* mark these strings. */
							Names.add(szName);
							Colors.add(Col);
							break;

						default:
							throw new ProrepInitException("invalid axis assigned: " + nAxis);
						}


						/*
						 * extend legend list by the spectrum- description, having always a
						 * '(n)' - unique name.
						 */
						if
						(
								(bSpectrogram || bWaterfall)
								&& aDataFiles[nFile].IsData3D()
						)
						{
							/* add a legend for each data line. */
							int nExtSize = aDataFiles[nFile].GetData3D().length;
							// Each extra 3D line gets its own name entry. Spectrograms number them
							// with the running count "(n)", while waterfall repeats the base name.
							for(int nCnt=0; nCnt<nExtSize; nCnt++)
							{
								/* extract identity information. */
								szName = aDataInfos[nId][nLine].GetName();
								if(!bWaterfall)
									szName+= " (" + (String.valueOf(Names.size() + 1)) + ")";
								if(bWaterfall)
								{
									Col = aDatLines[nCurColIndex].GetDrawingColor();
									nCurColIndex++;
								}

								/* mark these strings. */
								Names.add(szName);
								Colors.add(Col);
							}
						}
					}
				}
				catch(Exception Exc)
				{
					// A failing assignment is logged and skipped. The remaining lines are still
					// listed.
					System.err.println("BasicDiagram: data assignment #" + (nIndex+1) + "failed.");
					System.err.println(Exc);
				}
			}
		}

		/* set up the names */
		aszNames = new String[Names.size()];
		Color [] aColor = new Color[Colors.size()];
		Names.toArray(aszNames);
		Colors.toArray(aColor);
		// aszNames and the colours are kept in data-line order. SelectChannelsFrame and
		// CHANNEL-SELECTED indexing rely on that order.
		DiagramPanel.GetCursorInfo().DefineData(aszNames, aColor);

		return;
	}




	/**
	 * Generate the viewing area from the drawing settings items.
	 *
	 * @param anAssignedIndecies describes the assigned diagram content.
	 */
	private void CreateDrawingArea(int [] anAssignedIndecies)
	throws ProrepInitException
	{
		int nDrawingStyle = DisplayProfile.GetDrawingStyle(nDiagramIndex);

		try
		{
			/* drawing-specific process. */
			if(AxisX.GetMinValue() instanceof TimeFormat)
			{
				/* create legend. */
				LegendFieldX.setText(BasicApplet.GetInstance().GetText("Time Axis Inscription", "Time"));

				/* allow the selection of the data set to display. */
				ControlMenu.SetSelectChannelItemVisible(true);

				/* extract time signal configuration. */
				aDatLines = ConfigTimeSignal(anAssignedIndecies);

				/* create the time diagram */
				if(nDrawingStyle == Profile.DRAWING_STYLE_STEPS)
				{
					DiagramPanel = new StepCurveDrawing(BottomAxisTickPanel,
							LeftAxisTickPanel,
							AxisX,
							AxisY1,
							AxisY2,
							aDatLines,
							aDataFiles.length);
				}

				/* default drawing-style. */
				else
				{
					DiagramPanel = new TimeSignalDrawing(BottomAxisTickPanel,
							LeftAxisTickPanel,
							AxisX,
							AxisY1,
							AxisY2,
							aDatLines,
							aDataFiles.length,
							nDrawingStyle);
				}
			}
			else if(AxisX.GetMinValue() instanceof Float)
			{
				/* multi FFT is compatible with channel-selection. */
				if(bMultiFFT || bWaterfall)
				{
					ControlMenu.SetSelectChannelItemVisible(true);
				}

				/* read the datalines. */
				DataLine [] Dat = null;

				/* extract xy-signals. */
				if(bSpectrogram || bWaterfall)
				{
					Dat = ConfigSpectroSignal(anAssignedIndecies);
				}
				else
				{
					Dat = ConfigXySignal(anAssignedIndecies);
				}


				/* register the datalines. */
				if(bMultiFFT || bWaterfall || bSpectrogram)
				{
					// For plain XY, orbit, peak, rainflow and level diagrams aDatLines stays null.
					// Later ConfigXySignal runs therefore rebuild fresh lines.
					aDatLines = Dat;
				}


				/* create xys diagram */
				if(bOrbit)
				{
					DiagramPanel = new OrbitDrawing(BottomAxisTickPanel,
							LeftAxisTickPanel,
							AxisX,
							AxisY1,
							AxisY2,
							Dat,
							nDrawingStyle);
				}
				else if(bSpectrogram)
				{
					// A spectrogram's left axis is divided into one row per data line.
					LeftAxisTickPanel.SetDivisions(Dat.length);
					DiagramPanel = new SpectrogramDrawing(BottomAxisTickPanel,
							LeftAxisTickPanel,
							AxisX,
							AxisY1,
							Dat);
				}
				else if(bWaterfall)
				{
					DiagramPanel = new WaterfallDrawing(BottomAxisTickPanel,
							LeftAxisTickPanel,
							AxisX,
							AxisY1,
							Dat);
				}
				else if(nDrawingStyle == Profile.DRAWING_STYLE_PEAK)
				{
					DiagramPanel = new PeakDrawing(BottomAxisTickPanel,
							LeftAxisTickPanel,
							AxisX,
							AxisY1,
							AxisY2,
							Dat,
							nDrawingStyle);
				}
				else if(bRainflow)
				{
					DiagramPanel = new RainflowDrawing(BottomAxisTickPanel,
							LeftAxisTickPanel,
							AxisX,
							AxisY1,
							Dat[0].GetValuesY());
				}
				else if(nDrawingStyle == Profile.DRAWING_STYLE_OCTAVE)
				{
					/*
					 * find the minimal absolute amplitude present in data.
					 */
					float fMinAbs = Float.POSITIVE_INFINITY;
					// Smallest magnitude over all lines. A zero sample makes it 0, and with no
					// samples at all it stays positive infinity.
					for(int nIndex=0; nIndex<Dat.length; nIndex++)
					{
						/* extract the data lines Y-Values. */
						float [] afData = Dat[nIndex].GetValuesY();

						/* take magnitudes. */
						for(int nData=0; nData<afData.length; nData++)
						{
							/* format absolute value. */
							float fAbsValue = Math.abs(afData[nData]);

							/* check for smaller amplitude. */
							if(fAbsValue < fMinAbs)
							{
								fMinAbs = fAbsValue;
							}
						}
					}

					/* adjust the axis y-scaling to the minimum. */
					((LevelAxisScaling)AxisY1).SetMinValueAbs(fMinAbs);

					/*
					 * calculate the quotient q of two neighbour frequencies
					 * from the equation:
					 * 
					 * q^(n-1) = f_max/f_min
					 * 
					 * where:
					 * f_max: maximum frequency value.
					 * f_min: minimum frequency value.
					 * n : number of data points.
					 * q : quotient of to neighbour frequencies.
					 */
					float [] afDataX = (float [])Dat[0].GetValuesX();
					double dRate = Math.log(afDataX[afDataX.length-1] / afDataX[0]);
					// Ratio q of neighbouring x values from q^(n-1) = x_last / x_first. Example:
					// 10 to 10240 over 11 points gives q = 1024^(1/10) = 2, above 1.5, so octave
					// mode is on. Narrower spacing such as q near 1.26 leaves it off.
					double dFactor = Math.exp(dRate / (afDataX.length-1));

					/*
					 * swich off octave band mode when impulses, single frequencies or a number of
					 * frequencies are set.
					 */
					boolean bOctave = dFactor > 1.5;
					((LevelAxisScaling)AxisX).SetOctaveMode(bOctave);
					((LevelAxisValuePanel)BottomAxisInscription).SetOctaveMode(bOctave);

					DiagramPanel = new LevelBarDrawing(
							(LevelAxisTickPanel)BottomAxisTickPanel,
							LeftAxisTickPanel,
							(LevelAxisScaling)AxisX,
							(LevelAxisScaling)AxisY1,
							Dat,
							nDrawingStyle);

					/*
					 * the diagram needs an addon option to change the diagrams mode of
					 * presentation.
					 */
					ControlMenu.addSeparator();
					JMenu ExtMenu = ((LevelBarDrawing)DiagramPanel).GetDisplayPopup();
					ControlMenu.add(ExtMenu);
					ExtMenu = ((LevelBarDrawing)DiagramPanel).GetSumPopup();
					ControlMenu.add(ExtMenu);
				}
				else
				{
					DiagramPanel = new XyDrawing(BottomAxisTickPanel,
							LeftAxisTickPanel,
							AxisX,
							AxisY1,
							AxisY2,
							Dat,
							nDrawingStyle);
				}
			}
			else
			{
				throw new ProrepInitException("unknown diagram type!");
			}


			AlarmConfig DiagAlarms = DisplayProfile.GetAlarmConfig();
			float [] afValues = DiagAlarms.GetWarnings(nDiagramIndex);
			boolean [] abActive = DiagAlarms.GetEnables(nDiagramIndex);
			// Disabled warning levels are passed as NaN. Four levels are expected per diagram.
			if(!abActive[0])
			{
				afValues[0] = Float.NaN;
			}
			if(!abActive[1])
			{
				afValues[1] = Float.NaN;
			}
			if(!abActive[2])
			{
				afValues[2] = Float.NaN;
			}
			if(!abActive[3])
			{
				afValues[3] = Float.NaN;
			}
			DiagramPanel.SetAlarmValue(afValues);

			/* default diagram adjustments. */
			DiagramPanel.AddDiagramListener(this);
			DiagramPanel.setBackground(Color.white);
			DiagramPanel.setBorder(new EtchedBorder());

		}
		catch(Exception Exc)
		{
			System.err.println("BasicDiagram: creating diagram failed!");
			System.err.println(Exc);

			// Any failure while building the drawing becomes a ProrepInitException carrying the
			// original message.
			throw new ProrepInitException(Exc.getMessage());
		}

		return;
	}




	/**
	 * Extracts the configuration for point time signals.
	 *
	 * @param anAssignedIndecies list of requested track-indecies.
	 * @return generated DataLine list.
	 */
	private DataLine [] ConfigTimeSignal(int [] anAssignedIndecies)
	throws ProrepInitException, Exception
	{
		/* collect the values to be displayed in vector form. */
		Vector DataLines = new Vector(0, 1);

		/* assure diagram sizes by some trivial values. */
		float fMaximumY1 = Float.NEGATIVE_INFINITY;
		float fMinimumY1 = Float.POSITIVE_INFINITY;
		float fMaximumY2 = Float.NEGATIVE_INFINITY;
		float fMinimumY2 = Float.POSITIVE_INFINITY;

		/* update export-abilities. */
		ControlMenu.setUFFExportEnable(true);

		/* specific for time diagram. */
		for(int nFileCount=0; nFileCount<aDataFiles.length; nFileCount++)
		{
			/* when this file is no time signal, deny export. */
			if(!aDataFiles[nFileCount].IsTimeSignal())
			{
				// UFF export stays enabled only if every file is a time signal.
				ControlMenu.setUFFExportEnable(false);
			}

			/* get the diagram's configuration informations. */
			float [][][] afData = aDataFiles[nFileCount].getDataSet();
			TimeFormat [][] aTimeData = aDataFiles[nFileCount].getTime();
			float [][] afMax = aDataFiles[nFileCount].getMaxData();
			float [][] afMin = aDataFiles[nFileCount].getMinData();
			Identity [][] identity = aDataFiles[nFileCount].getIdentity();

			/* collect the lines from the specified track. */
			int nDataCount = 0;
			for(int nIndex=0; nIndex<anAssignedIndecies.length; nIndex++)
			{
				/* only collect y values. */
				int nAxis = DisplayProfile.GetAxisAt(anAssignedIndecies[nIndex]);
				if(nAxis != AxisScaling.AXIS_X)
				{
					/* store data designation. */
					int nId = DisplayProfile.GetIdAt(anAssignedIndecies[nIndex]);
					int nLine = DisplayProfile.GetLineAt(anAssignedIndecies[nIndex]);
					Color Col = DisplayProfile.GetColorAt(anAssignedIndecies[nIndex]);

					/* store data designation, dependent of ID orientation. */
					try
					{
						if(DisplayProfile.IsAssignIdOriented() == true)
						{
							nId = aDataFiles[nFileCount].IdNumberToIndex(nId);
						}
					}
					catch(Exception Exc)
					{
						throw new ProrepInitException("problem at ID assigment: " + nId);
					}

					/* check for maximum set value. */
					if(nAxis == AxisScaling.AXIS_LEFT_Y)
					{
						/* only set min/max values when no datalines are present. */
						if(aDatLines == null)
						{
							// On the first run every assigned line widens the range. On later runs
							// (FORCE_AUTOSCALE) only visible lines count. nDataCount walks the
							// lines in the same order they were created, so it matches aDatLines.
							if(afMax[nId][nLine] > fMaximumY1)
								fMaximumY1 = afMax[nId][nLine];
							if(afMin[nId][nLine] < fMinimumY1)
								fMinimumY1 = afMin[nId][nLine];
						}

						/* cursors are there already. look for active datalines. */
						else if(aDatLines[nDataCount].IsVisible())
						{
							if(afMax[nId][nLine] > fMaximumY1)
								fMaximumY1 = afMax[nId][nLine];
							if(afMin[nId][nLine] < fMinimumY1)
								fMinimumY1 = afMin[nId][nLine];
						}
					}
					else
					{

						/* only set min/max values when no datalines are present. */
						if(aDatLines == null)
						{
							if(afMax[nId][nLine] > fMaximumY2)
								fMaximumY2 = afMax[nId][nLine];
							if(afMin[nId][nLine] < fMinimumY2)
								fMinimumY2 = afMin[nId][nLine];
						}

						/* cursors are there already. look for active datalines. */
						else  if(aDatLines[nDataCount].IsVisible())
						{
							if(afMax[nId][nLine] > fMaximumY2)
								fMaximumY2 = afMax[nId][nLine];
							if(afMin[nId][nLine] < fMinimumY2)
								fMinimumY2 = afMin[nId][nLine];
						}
					}

					/* only create new lines, when no lines are there already. */
					if(aDatLines == null)
					{
						/* collect the inspected value lines. */
						DataLine datLine = new DataLine(afData[nId][nLine],
								aTimeData[nId],
								Col,
								nAxis,
								aDataFiles[nFileCount].GetTimeStamp());
						// Each line carries its file's time stamp, so it can be shown in the time
						// header.
						TimeFormat timeStamp = aDataFiles[nFileCount].GetTimeStamp();
						datLine.SetTimeStamp(timeStamp.GetSecondTick() * 1000L);
						datLine.SetName(identity[nId][nLine].GetName());
						datLine.setUnit(identity[nId][nLine].GetUnit());
						DataLines.add(datLine);
					}

					nDataCount++;
				}
			}
		}

		/* each selected file goes into the data array. */
		DataLine [] Dat = null;
		if(aDatLines == null)
		{
			Dat = new DataLine[DataLines.size()];
			DataLines.toArray(Dat);
		}
		else
		{
			Dat = aDatLines;
		}

		/* sort the recorded time information in ascendent order. */
		int nChannels = Dat.length / aDataFiles.length;
		// Lines are stored in blocks of nChannels per file, and this bubble sort orders whole
		// blocks by the first x value of each block's first line. Example: 2 files with 3 channels
		// each compare Dat[0] with Dat[3] and swap indices 0..2 with 3..5 together. The integer
		// division assumes every file contributes the same number of lines.
		for(int nI=0; nI<Dat.length-nChannels; nI+=nChannels)
		{
			for(int nJ=0; nJ<Dat.length-nI-nChannels; nJ+=nChannels)
			{
				double [] dData1 = (double [])Dat[nJ].GetValuesX();
				double [] dData2 = (double [])Dat[nJ+nChannels].GetValuesX();
				if(dData1[0] > dData2[0])
				{
					for(int nK=0; nK<nChannels; nK++)
					{
						DataLine TempData = Dat[nJ+nK];
						Dat[nJ+nK] = Dat[nJ+nK+nChannels];
						Dat[nJ+nK+nChannels] = TempData;
					}
				}
			}
		}


		/* adjust min / max, when autoscale is active. */
		if(AxisX.GetAutoscale())
		{
			/* finde the first and the last time axis point. */
			double dMinX = Double.POSITIVE_INFINITY;
			double dMaxX = Double.NEGATIVE_INFINITY;
			for(int nIndex=0; nIndex<Dat.length; nIndex++)
			{
				/* ignore hidden lines. */
				if(Dat[nIndex].IsVisible() == true)
				{
					/* get the recorded times informations. */
					double [] dTimes = (double [])Dat[nIndex].GetValuesX();
					int nLastIndex = dTimes.length - 1;

					/* find the minimal and the maximal value. */
					if((long)dTimes[0] < dMinX)
						dMinX = dTimes[0];
					if((long)dTimes[nLastIndex] > dMaxX)
						dMaxX = dTimes[nLastIndex];
				}
			}

			/* generate the time strings. */
			dMinX = dMinX / 100;
			// The x values are divided by 100 and split into whole part and fraction for
			// TimeFormat. Example: 12345 becomes 123.45, passed as 123 and 0.45.
			dMaxX = dMaxX / 100;

			/* store the time stamps. */
			long lSecTic = (long)dMinX;
			TimeFormat MinTime = new TimeFormat(lSecTic,
					dMinX - (double)lSecTic);
			lSecTic = (long)dMaxX;
			TimeFormat MaxTime = new TimeFormat(lSecTic,
					dMaxX - (double)lSecTic);

			/* adjust the according value. */
			AxisX.SetMinValue(MinTime);
			AxisX.SetMaxValue(MaxTime);
		}

		/* the inscription values have to be scaled before zooming. */
		if(AxisY1.GetAutoscale())
		{
			/* adjust scaling. */
			AxisY1.SetMinValue(new Float(fMinimumY1));
			AxisY1.SetMaxValue(new Float(fMaximumY1));
		}
		// The right axis is rescaled only when at least one line is assigned to it, since an
		// unassigned axis leaves the minimum at positive infinity.
		if( (AxisY2 != null) && !Float.isInfinite(fMinimumY2))
		{
			/* adjust scaling. */
			if(AxisY2.GetAutoscale())
			{
				AxisY2.SetMinValue(new Float(fMinimumY2));
				AxisY2.SetMaxValue(new Float(fMaximumY2));
			}
		}

		return Dat;
	}




	/**
	 * Extracts the configuration for xy signals.
	 *
	 * @param anAssignedIndecies list of requested track-indecies.
	 * @return generated DataLine list.
	 */
	private DataLine [] ConfigXySignal(int [] anAssignedIndecies)
	throws ProrepInitException, Exception
	{
		/* collect the values to be displayed in vector form. */
		Vector DataLines = new Vector(0, 1);

		/* assure diagram sizes by some trivial values. */
		float fMaximumX = Float.NEGATIVE_INFINITY;
		float fMinimumX = Float.POSITIVE_INFINITY;
		float fMaximumY1 = Float.NEGATIVE_INFINITY;
		float fMinimumY1 = Float.POSITIVE_INFINITY;
		float fMaximumY2 = Float.NEGATIVE_INFINITY;
		float fMinimumY2 = Float.POSITIVE_INFINITY;

		/* update export-abilities. */
		if(!bRainflow && !bOrbit)
			ControlMenu.setUFFExportEnable(true);


		/* specific for xy diagram. */
		for(int nFileCount=0; nFileCount<aDataFiles.length; nFileCount++)
		{

			/* get the diagram's configuration informations. */
			float [][][] afData = aDataFiles[nFileCount].getDataSet();
			float [][] afMax = aDataFiles[nFileCount].getMaxData();
			float [][] afMin = aDataFiles[nFileCount].getMinData();
			Identity [][] aDataInfos = aDataFiles[nFileCount].getIdentity();

			/* get x-axis data. */
			float [] afDataX = null;
			if(!bRainflow)
			{
				for(int nIndex=0; nIndex<anAssignedIndecies.length; nIndex++)
				{
					int nAxis = DisplayProfile.GetAxisAt(anAssignedIndecies[nIndex]);
					// The x data comes from the axis-0 assignment. If several exist, the last one
					// wins.
					if(nAxis == AxisScaling.AXIS_X)
					{
						/* store data designation. */
						int nId = DisplayProfile.GetIdAt(anAssignedIndecies[nIndex]);
						int nLine = DisplayProfile.GetLineAt(anAssignedIndecies[nIndex]);

						/* store data designation, dependent of ID orientation. */
						try
						{
							if(DisplayProfile.IsAssignIdOriented() == true)
							{
								nId = aDataFiles[nFileCount].IdNumberToIndex(nId);
							}
						}
						catch(Exception Exc)
						{
							throw new ProrepInitException("problem at ID assigment: " + nId);
						}

						/* generate legend, get data values. */
						String szName = aDataInfos[nId][nLine].GetName();
						String szUnit = aDataInfos[nId][nLine].GetUnit();

						/* in case of order spectrum, omit the unit. */
						if(aDataFiles[nFileCount].IsOrderSpectrum())
						{
							// Order spectra show only the name. szStoreUnitX keeps its previous
							// value.
							LegendFieldX.setText(szName);
						}

						/* normal strings for rotation diagram. */
						else
						{
							LegendFieldX.setText(szName + " [" + szUnit + "]");
							szStoreUnitX = szUnit;
						}

						/* take the design informations. */
						afDataX = afData[nId][nLine];
						fMaximumX = afMax[nId][nLine];
						fMinimumX = afMin[nId][nLine];
					}
				}
			}
			/* use rainflow matrix signal informations. */
			else
			{
				/* get rainflow parameter. */
				Object [] aRainflowParams = aDataFiles[nFileCount].GetRainflowParameters();

				/* generate according items. */
				LegendFieldX.setText(BasicApplet.GetInstance().GetText("Text Rainflow X", "MEAN"));
				fMaximumX = ((float [])aRainflowParams[2])[1];
				fMinimumX = ((float [])aRainflowParams[2])[0];
			}

			/* check for correct x-axis handling. */
			if(afDataX == null && !bRainflow)
				throw new ProrepInitException("x-data expected for xy-diagram.");

			/* collect the lines from the specified track. */
			for(int nIndex=0; nIndex<anAssignedIndecies.length; nIndex++)
			{
				/* only collect y values. */
				int nAxis = DisplayProfile.GetAxisAt(anAssignedIndecies[nIndex]);
				if(nAxis != AxisScaling.AXIS_X)
				{
					/* store data designation. */
					int nId = DisplayProfile.GetIdAt(anAssignedIndecies[nIndex]);
					int nLine = DisplayProfile.GetLineAt(anAssignedIndecies[nIndex]);
					Color Col = DisplayProfile.GetColorAt(anAssignedIndecies[nIndex]);

					/* catch multi fft case */
					if(bMultiFFT)
					{
						/* assign the same colour for all files. */
						Col = Profile.aDrawingColors[nFileCount % Profile.aDrawingColors.length];
					}

					/* store data designation, dependent of ID orientation. */
					try
					{
						if(DisplayProfile.IsAssignIdOriented() == true)
						{
							nId = aDataFiles[nFileCount].IdNumberToIndex(nId);
						}
					}
					catch(Exception Exc)
					{
						throw new ProrepInitException("problem at ID assigment: " + nId);
					}

					/* check for maximum set value. */
					if(nAxis == AxisScaling.AXIS_LEFT_Y)
					{
						/* remember max values. */
						if(afMax[nId][nLine] > fMaximumY1)
						{
							fMaximumY1 = afMax[nId][nLine];
						}
						if(afMin[nId][nLine] < fMinimumY1)
						{
							fMinimumY1 = afMin[nId][nLine];
						}
					}
					else
					{
						/* remember max values. */
						if(afMax[nId][nLine] > fMaximumY2)
						{
							fMaximumY2 = afMax[nId][nLine];
						}
						if(afMin[nId][nLine] < fMinimumY2)
						{
							fMinimumY2 = afMin[nId][nLine];
						}
					}

					/*
					 * only set the data line, if it was not loaded already.
					 */
					if(aDatLines == null)
					{
						/* collect the inspected value lines. */
						if(bRainflow)
						{
							// Rainflow lines pass the same array as x and y. The x range comes
							// from the rainflow parameters instead of an x line.
							DataLines.add(new DataLine(afData[nId][nLine],
									afData[nId][nLine],
									Col,
									nAxis));
						}
						else
						{
							DataLine datLine = new DataLine(afData[nId][nLine],
									afDataX,
									Col,
									nAxis);
							TimeFormat timeStamp = aDataFiles[nFileCount].GetTimeStamp();
							datLine.SetTimeStamp(timeStamp.GetSecondTick() * 1000L);
							datLine.SetName(aDataInfos[nId][nLine].GetName());
							datLine.setUnit(aDataInfos[nId][nLine].GetUnit());
							DataLines.add(datLine);
						}
					}
				}
			}
		}

		/* each selected file goes into the data array. */
		DataLine [] Dat = null;
		if(aDatLines == null)
		{
			Dat = new DataLine[DataLines.size()];
			DataLines.toArray(Dat);
		}
		else
		{
			Dat = aDatLines;
		}

		/* adjust min / max, when autoscale is active. */
		if(AxisX.GetAutoscale())
		{
			AxisX.SetMinValue(new Float(fMinimumX));
			AxisX.SetMaxValue(new Float(fMaximumX));
		}

		/* adjust scaling. */
		if(AxisY1.GetAutoscale())
		{
			AxisY1.SetMinValue(new Float(fMinimumY1));
			AxisY1.SetMaxValue(new Float(fMaximumY1));
		}
		if( (AxisY2 != null) && !Float.isInfinite(fMinimumY2))
		{
			/* adjust scaling. */
			if(AxisY2.GetAutoscale())
			{
				AxisY2.SetMinValue(new Float(fMinimumY2));
				AxisY2.SetMaxValue(new Float(fMaximumY2));
			}
		}

		return Dat;
	}




	/**
	 * Extracts the configuration for a spectrogram.
	 * spectrogram has an array of x-values and a array of
	 * y-values of equal length. the z-axis can be derived from the
	 * colors.
	 *
	 * @param anAssignedIndecies list of requested track-indecies.
	 * @return generated DataLine list.
	 */
	private DataLine [] ConfigSpectroSignal(int [] anAssignedIndecies)
	throws ProrepInitException, Exception
	{
		/* collect the values to be displayed in vector form. */
		Vector DataLines = new Vector(0, 1);

		/* assure diagram sizes by some trivial values. */
		float fMaximumX = Float.NEGATIVE_INFINITY;
		float fMinimumX = Float.POSITIVE_INFINITY;
		float fMaximumY = Float.NEGATIVE_INFINITY;
		float fMinimumY = Float.POSITIVE_INFINITY;


		/* instantiate a waterfall color scheme. */
		int nNumColors = 4;
		Color [] aDrawingColors = new Color[nNumColors];
		Color [] aDrawingColorsInactive = new Color[nNumColors];
		// Waterfall cycles through four palette entries (0, 2, 4, 5), each paired with the
		// inactive colour at the same position.
		aDrawingColors[0] = Profile.aDrawingColors[0];
		aDrawingColors[1] = Profile.aDrawingColors[2];
		aDrawingColors[2] = Profile.aDrawingColors[4];
		aDrawingColors[3] = Profile.aDrawingColors[5];
		aDrawingColorsInactive[0] = Profile.aDrawingColorsInactive[0];
		aDrawingColorsInactive[1] = Profile.aDrawingColorsInactive[2];
		aDrawingColorsInactive[2] = Profile.aDrawingColorsInactive[4];
		aDrawingColorsInactive[3] = Profile.aDrawingColorsInactive[5];
		int nCurrentCol = 0;

		/* specific for xy diagram. */
		for(int nFileCount=0; nFileCount<aDataFiles.length; nFileCount++)
		{

			/* get the diagram's configuration informations. */
			float [][][] afData = aDataFiles[nFileCount].getDataSet();
			float [][] afMax = aDataFiles[nFileCount].getMaxData();
			float [][] afMin = aDataFiles[nFileCount].getMinData();
			Identity [][] aDataInfos = aDataFiles[nFileCount].getIdentity();


			/* used for spectrogram drawing: files have to overlap correctly. */
			long lTimeStamp = aDataFiles[nFileCount].GetTimeStamp().GetHsTick() / 100L;


			/* get x-axis data. */
			float [] afDataX = null;
			for(int nIndex=0; nIndex<anAssignedIndecies.length; nIndex++)
			{
				int nAxis = DisplayProfile.GetAxisAt(anAssignedIndecies[nIndex]);
				if(nAxis == AxisScaling.AXIS_X)
				{
					/* store data designation. */
					int nId = DisplayProfile.GetIdAt(anAssignedIndecies[nIndex]);
					int nLine = DisplayProfile.GetLineAt(anAssignedIndecies[nIndex]);

					/* store data designation, dependent of ID orientation. */
					try
					{
						if(DisplayProfile.IsAssignIdOriented() == true)
						{
							nId = aDataFiles[nFileCount].IdNumberToIndex(nId);
						}
					}
					catch(Exception Exc)
					{
						throw new ProrepInitException("problem at ID assigment: " + nId);
					}

					/* generate legend, get data values. */
					String szName = aDataInfos[nId][nLine].GetName();
					String szUnit = aDataInfos[nId][nLine].GetUnit();

					/* in case of order spectrum, omit the unit. */
					if(aDataFiles[nFileCount].IsOrderSpectrum())
					{
						LegendFieldX.setText(szName);
					}
					else
					{
						LegendFieldX.setText(szName + " [" + szUnit + "]");
						szStoreUnitX = szUnit;
					}

					/* take the design informations. */
					afDataX = afData[nId][nLine];
					fMaximumX = afMax[nId][nLine];
					fMinimumX = afMin[nId][nLine];
				}
			}

			/* check for correct x-axis handling. */
			if(afDataX == null)
				throw new ProrepInitException("x-data expected for spectrogram.");

			/* collect the lines from the specified track. */
			for(int nIndex=0; nIndex<anAssignedIndecies.length; nIndex++)
			{
				/* only collect y values. */
				int nAxis = DisplayProfile.GetAxisAt(anAssignedIndecies[nIndex]);
				if(nAxis != AxisScaling.AXIS_X)
				{
					/* store data designation. */
					int nId = DisplayProfile.GetIdAt(anAssignedIndecies[nIndex]);
					int nLine = DisplayProfile.GetLineAt(anAssignedIndecies[nIndex]);
					Color Col = DisplayProfile.GetColorAt(anAssignedIndecies[nIndex]);

					/* use special color scheme for waterfall. */
					if(bWaterfall)
					{
						Col = aDrawingColors[nCurrentCol];
					}

					/* store data designation, dependent of ID orientation. */
					try
					{
						if(DisplayProfile.IsAssignIdOriented() == true)
						{
							nId = aDataFiles[nFileCount].IdNumberToIndex(nId);
						}
					}
					catch(Exception Exc)
					{
						throw new ProrepInitException("problem at ID assigment: " + nId);
					}

					/* remember max values. */
					if(afMax[nId][nLine] > fMaximumY)
					{
						fMaximumY = afMax[nId][nLine];
					}
					if(afMin[nId][nLine] < fMinimumY)
					{
						fMinimumY = afMin[nId][nLine];
					}


					/* only perform initialization on first run. */
					if(aDatLines == null)
					{
						/* collect the inspected value lines. */
						DataLine LineToAdd = new DataLine(
								afData[nId][nLine],
								afDataX,
								Col,
								nAxis);
						// Every line of a file, including the 3D extension lines below, shares the
						// file's time stamp and description.
						LineToAdd.SetTimeStamp(lTimeStamp);
						LineToAdd.SetDescription(aDataFiles[nFileCount].GetGeneralDescription());
						DataLines.add(LineToAdd);


						/* for waterfall mode, assign inactive color and alarm band. */
						if(bWaterfall)
						{
							LineToAdd.SetInactiveColor(aDrawingColorsInactive[nCurrentCol]);
							// Each waterfall line carries its file's alarm set numbers.
							// SetActiveDataLine enables these in the menu.
							LineToAdd.SetAlarmRefs(anAlarmFileIndexList[nFileCount]);
							// The colour index wraps after four lines, e.g. the fifth line gets
							// colour 0 again.
							nCurrentCol = (nCurrentCol + 1) % nNumColors;
						}
					}


					/* check for extended data set. */
					if(aDataFiles[nFileCount].IsData3D())
					{
						/* get the configuration. */
						float [][] afExtData = aDataFiles[nFileCount].GetData3D();

						/* add these data to the line set. */
						for(int nExtLine=0; nExtLine<afExtData.length; nExtLine++)
						{

							/* only perform initialization on first run. */
							if(aDatLines == null)
							{
								/* assign the waterfall color scheme. */
								if(bWaterfall)
								{
									// 3D extension lines follow their base line with the same x
									// data and continue the colour cycle.
									Col = aDrawingColors[nCurrentCol];
								}

								/* collect the inspected value lines. */
								DataLine LineToAdd = new DataLine(
										afExtData[nExtLine],
										afDataX,
										Col,
										nAxis);
								LineToAdd.SetTimeStamp(lTimeStamp);
								LineToAdd.SetDescription(aDataFiles[nFileCount].GetGeneralDescription());
								DataLines.add(LineToAdd);


								/* for waterfall mode, assign inactive color and alarm band. */
								if(bWaterfall)
								{
									LineToAdd.SetInactiveColor(aDrawingColorsInactive[nCurrentCol]);
									LineToAdd.SetAlarmRefs(anAlarmFileIndexList[nFileCount]);
									nCurrentCol = (nCurrentCol + 1) % nNumColors;
								}
							}
						}
					}
				}
			}
		}

		/* each selected file goes into the data array. */
		DataLine [] Dat = null;
		if(aDatLines == null)
		{
			Dat = new DataLine[DataLines.size()];
			DataLines.toArray(Dat);
		}
		else
		{
			Dat = aDatLines;
		}

		/* adjust min / max, when autoscale is active. */
		if(AxisX.GetAutoscale())
		{
			AxisX.SetMinValue(new Float(fMinimumX));
			AxisX.SetMaxValue(new Float(fMaximumX));
		}

		/* adjust scaling. */
		if(AxisY1.GetAutoscale())
		{
			AxisY1.SetMinValue(new Float(fMinimumY));
			AxisY1.SetMaxValue(new Float(fMaximumY));
		}

		return Dat;
	}




	/**
	 * Put everything togehter to the user panel.
	 *
	 */
	private void CreatePanel()
	{

		/* create the method return value. */
		GridBagLayout MasterLayout = new GridBagLayout();
		setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();

		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.insets = new Insets(0,0,0,0);
		GbConstraints.fill = GridBagConstraints.BOTH;

		BasicMainPanel = CreateMainPanel();
		MasterLayout.setConstraints(BasicMainPanel, GbConstraints);
		add(BasicMainPanel);

		/* create the information panel. */
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 1;
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.insets = new Insets(0,0,0,0);
		GbConstraints.fill = GridBagConstraints.BOTH;
		InformationDisplay = new InfoPanel(NumericFormatorY, NumericFormatorX);
		InformationDisplay.AddActionListener(this);
		InformationDisplay.setBorder(null);
		// The info panel starts hidden except for orbit diagrams. The panel button toggles it.
		if(!bOrbit)
			InformationDisplay.setVisible(false);
		MasterLayout.setConstraints(InformationDisplay, GbConstraints);
		add(InformationDisplay);

		/* create the panel button. */
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 1;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.fill = GridBagConstraints.BOTH;
		PanelButton = new InfoPanelButton();
		PanelButton.SetText(BasicApplet.GetInstance().GetText("Text Control Panel", "Control Panel"));
		PanelButton.SetActionListener(this);
		PanelButton.SetActionCommand(ACTION_COMMAND_SHOW_INFOPANEL);
		PanelButton.setMinimumSize(PanelButton.getPreferredSize());
		MasterLayout.setConstraints(PanelButton, GbConstraints);
		add(PanelButton);

		return;
	}




	/**
	 * Creates the view panel.
	 *
	 */
	private JPanel CreateMainPanel()
	{
		/* initialize the method return value. */
		GridBagLayout MasterLayout = new GridBagLayout();
		// Grid columns: 0 left values, 1 left ticks, 2 header/bar/canvas/bottom ticks, 3 right
		// ticks, 4 right values, 5 vertical bar, 6 orbit spacer. Rows 1 to 4 hold header,
		// horizontal bar, canvas and bottom ticks, row 5 the x-axis text and row 6 the legends.
		JPanel MainPanel = new JPanel(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();

		/* create the left inscription panel. */
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 4;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.insets = new Insets(0,0,0,0);
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.NORTHWEST;
		LeftAxisInscription.setPreferredSize(new Dimension(30, 1));
		MasterLayout.setConstraints(LeftAxisInscription, GbConstraints);
		MainPanel.add(LeftAxisInscription);

		/* create the left tick panel. */
		LeftAxisTickPanel.setPreferredSize(new Dimension(5, 1));
		LeftAxisTickPanel.setBackground(getBackground());

		/* create dummy panel grid column 1. */
		GbConstraints.gridheight = 1;
		GbConstraints.gridx = 1;
		aDummyPane[0] = new JPanel();
		aDummyPane[0].setBackground(getBackground());
		aDummyPane[0].setPreferredSize(new Dimension(5, 20));
		MasterLayout.setConstraints(aDummyPane[0], GbConstraints);
		MainPanel.add(aDummyPane[0]);

		/* insert the header panel anchored in row 0 */
		GbConstraints.gridx = 2;
		JPanel HeaderPanel = CreateHeaderPanel();
		MasterLayout.setConstraints(HeaderPanel, GbConstraints);
		MainPanel.add(HeaderPanel);

		/* create dummy panel grid column 3. */
		GbConstraints.gridx = 3;
		aDummyPane[2] = new JPanel();
		aDummyPane[2].setBackground(getBackground());
		aDummyPane[2].setPreferredSize(new Dimension(5, 20));
		MasterLayout.setConstraints(aDummyPane[2], GbConstraints);
		MainPanel.add(aDummyPane[2]);

		/* create dummy panel grid column 1 row 2. */
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		aDummyPane[1] = new JPanel();
		aDummyPane[1].setBackground(getBackground());
		aDummyPane[1].setPreferredSize(new Dimension(5, 1));
		MasterLayout.setConstraints(aDummyPane[1], GbConstraints);
		MainPanel.add(aDummyPane[1]);

		/* create the scrollbar area. */
		GbConstraints.gridx = 2;
		HorizBar = new JScrollBar(JScrollBar.HORIZONTAL);
		HorizBar.setVisible(false);
		HorizBar.addAdjustmentListener(this);
		MasterLayout.setConstraints(HorizBar, GbConstraints);
		MainPanel.add(HorizBar);

		/* create dummy panel grid column 3 row 2. */
		GbConstraints.gridx = 3;
		aDummyPane[3] = new JPanel();
		aDummyPane[3].setBackground(getBackground());
		aDummyPane[3].setPreferredSize(new Dimension(5, 1));
		MasterLayout.setConstraints(aDummyPane[3], GbConstraints);
		MainPanel.add(aDummyPane[3]);

		/* create the right inscription panel. */
		GbConstraints.gridheight = 4;
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 1;
		GbConstraints.insets.right = 5;
		RightAxisInscription.setPreferredSize(new Dimension(30, 1));
		MasterLayout.setConstraints(RightAxisInscription, GbConstraints);
		MainPanel.add(RightAxisInscription);

		/* create the right tick panel. */
		RightAxisTickPanel.setPreferredSize(new Dimension(5, 1));
		RightAxisTickPanel.setBackground(getBackground());

		/* create the filler panels and the vertical scrollbar column. */
		GbConstraints.gridheight = 2;
		GbConstraints.gridx = 5;
		GbConstraints.insets.right = 0;
		aDummyPane[4] = new JPanel();
		aDummyPane[4].setBackground(getBackground());
		MasterLayout.setConstraints(aDummyPane[4], GbConstraints);
		MainPanel.add(aDummyPane[4]);
		GbConstraints.gridheight = 1;
		GbConstraints.gridy = 3;
		GbConstraints.insets.right = 15;
		VertiBar = new JScrollBar(JScrollBar.VERTICAL);
		VertiBar.setVisible(false);
		VertiBar.addAdjustmentListener(this);
		MasterLayout.setConstraints(VertiBar, GbConstraints);
		MainPanel.add(VertiBar);
		// The inset grows by the bar's width, so pane 8 placed in the same cell below reserves the
		// bar's width when the bar is hidden.
		GbConstraints.insets.right = 15 + VertiBar.getPreferredSize().width;

		/* keep intended width for orbit plot. */
		if(bOrbit)
			GbConstraints.weightx = 1;
		// Pane 8 shares the vertical bar's cell. SetScrollbarsVisible and RemoveRightAxis show it
		// in place of the bar when no right axis is present.
		aDummyPane[8] = new JPanel();
		aDummyPane[8].setPreferredSize(new Dimension(0,0));
		aDummyPane[8].setVisible(false);
		MasterLayout.setConstraints(aDummyPane[8], GbConstraints);
		MainPanel.add(aDummyPane[8]);

		/* extend after scrollbar to fit size. */
		GbConstraints.gridheight = 4;
		GbConstraints.weightx = 1;
		GbConstraints.gridx = 6;
		GbConstraints.gridy = 1;
		GbConstraints.insets.right = 0;
		JPanel OrbitSpacerPanel = new JPanel();
		if(!bOrbit)
			OrbitSpacerPanel.setVisible(false);
		MasterLayout.setConstraints(OrbitSpacerPanel, GbConstraints);
		MainPanel.add(OrbitSpacerPanel);


		/* insert the work canvas panel area. */
		GbConstraints.gridheight = 1;
		GbConstraints.weighty = 1;
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 3;
		/* adjust canvas width for orbit plot. */
		if(bOrbit)
		{
			GbConstraints.weightx = 0;
			// Only orbit diagrams listen to canvas resizes. componentResized keeps the canvas
			// width equal to its height.
			DrawDesk.addComponentListener(this);
		}

		MasterLayout.setConstraints(DrawDesk, GbConstraints);
		MainPanel.add(DrawDesk);


		/* create the bottom tick panel. */
		BottomAxisTickPanel.setPreferredSize(new Dimension(1, 5));
		BottomAxisTickPanel.setBackground(getBackground());

		/* insert the both left columns y axis tick panels. */
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		MasterLayout.setConstraints(LeftAxisTickPanel, GbConstraints);
		MainPanel.add(LeftAxisTickPanel);
		GbConstraints.gridx = 3;
		MasterLayout.setConstraints(RightAxisTickPanel, GbConstraints);
		MainPanel.add(RightAxisTickPanel);

		/* create dummy panel grid column 1 row 4. */
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		aDummyPane[5] = new JPanel();
		aDummyPane[5].setBackground(getBackground());
		aDummyPane[5].setPreferredSize(new Dimension(5, 5));
		MasterLayout.setConstraints(aDummyPane[5], GbConstraints);
		MainPanel.add(aDummyPane[5]);

		/* create dummy panel grid column 3 row 4. */
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 4;
		aDummyPane[6] = new JPanel();
		aDummyPane[6].setBackground(getBackground());
		aDummyPane[6].setPreferredSize(new Dimension(5, 5));
		MasterLayout.setConstraints(aDummyPane[6], GbConstraints);
		MainPanel.add(aDummyPane[6]);

		/* create dummy panel grid column 5 row 4. */
		GbConstraints.gridx = 5;
		GbConstraints.gridy = 4;
		aDummyPane[7] = new JPanel();
		aDummyPane[7].setBackground(getBackground());
		aDummyPane[7].setPreferredSize(new Dimension(5, 5));
		MasterLayout.setConstraints(aDummyPane[7], GbConstraints);
		MainPanel.add(aDummyPane[7]);

		/* adjust gridwidth for bottom border. */
		GbConstraints.gridwidth = 7;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 5;
		BottomAxisPanel = CreateDescriptionPanelX();
		// The 50-pixel height is a starting value. SetPlainFont replaces it based on the font
		// height.
		BottomAxisPanel.setPreferredSize(new Dimension(1, 50));
		MasterLayout.setConstraints(BottomAxisPanel, GbConstraints);
		MainPanel.add(BottomAxisPanel);

		/* insert the x tick panel. */
		GbConstraints.gridwidth = 1;
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 4;
		MasterLayout.setConstraints(BottomAxisTickPanel, GbConstraints);
		MainPanel.add(BottomAxisTickPanel);

		/* finally create the end-of-line panel. */
		GbConstraints.gridwidth = 7;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 6;
		JPanel BottomPanel = CreateLegendPanel();
		MasterLayout.setConstraints(BottomPanel, GbConstraints);
		MainPanel.add(BottomPanel);

		return MainPanel;
	}




	/**
	 * generate the info panel for the bottom area.
	 * panel will be returned before bottom ticks.
	 *
	 * @return resulted JPanel.
	 */
	private JPanel CreateDescriptionPanelX()
	{
		/* initialize the method return panel. */
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel ScriptPanel = new JPanel(MasterLayout, false);

		/* create the x-axis header. */
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.insets = new Insets(2,5,2,5);
		GbConstraints.fill = GridBagConstraints.BOTH;
		MasterLayout.setConstraints(BottomAxisInscription, GbConstraints);
		ScriptPanel.add(BottomAxisInscription);

		/* prepare gridwidth for remaining constraints. */
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;

		/* minimum of left diagram edge. */
		LeftEdgeField = new JLabel("", JLabel.LEFT);
		LeftEdgeField.setForeground(Color.black);
		MasterLayout.setConstraints(LeftEdgeField, GbConstraints);
		ScriptPanel.add(LeftEdgeField);

		/* axis description. */
		GbConstraints.weightx = 0;
		GbConstraints.gridx = 2;
		LegendFieldX.setForeground(Color.black);
		MasterLayout.setConstraints(LegendFieldX, GbConstraints);
		ScriptPanel.add(LegendFieldX);

		/* maximum of right diagram edge. */
		GbConstraints.weightx = 1;
		GbConstraints.gridx = 3;
		RightEdgeField = new JLabel("", JLabel.RIGHT);
		RightEdgeField.setForeground(Color.black);
		MasterLayout.setConstraints(RightEdgeField, GbConstraints);
		ScriptPanel.add(RightEdgeField);

		return ScriptPanel;
	}




	/**
	 * generate the bottom (finish) line for the diagram.
	 * will be returned after x-axis.
	 *
	 * @return resulted JPanel.
	 */
	private JPanel CreateLegendPanel()
	{
		/* intitialize the method return value. */
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel LegendPanel = new JPanel(MasterLayout, false);

		/* create the left value display panel. */
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		GbConstraints.insets = new Insets(0,0,0,0);
		GbConstraints.fill = GridBagConstraints.BOTH;
		MasterLayout.setConstraints(LeftLegendPanel, GbConstraints);
		LegendPanel.add(LeftLegendPanel);

		/* create and insert the button panel container. */
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 1;
		MouseDisplay = new MouseCursorPanel(NumericFormatorY, NumericFormatorX);
		MouseDisplay.SetHeaderText(BasicApplet.GetInstance().GetText("Header Mouse Cursor", "Mouse Cursor:"));
		MouseDisplay.setBorder(new EtchedBorder());
		MouseDisplay.setBackground(getBackground());
		MasterLayout.setConstraints(MouseDisplay, GbConstraints);
		LegendPanel.add(MouseDisplay);

		/* create the right value display panel. */
		GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		MasterLayout.setConstraints(RightLegendPanel, GbConstraints);
		LegendPanel.add(RightLegendPanel);

		return LegendPanel;
	}




	/**
	 * generate the info panel for the top area.
	 *
	 * @return resulted JPanel.
	 */
	private JPanel CreateHeaderPanel()
	{
		/* initialize the layout. */
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel HeaderPanel = new JPanel(MasterLayout, false);

		/* create the header. */
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets = new Insets(0,0,0,0);
		GbConstraints.fill = GridBagConstraints.BOTH;
		TimeHeader.setForeground(Color.black);
		MasterLayout.setConstraints(TimeHeader, GbConstraints);
		HeaderPanel.add(TimeHeader);
		GbConstraints.gridx = 1;
		GbConstraints.weightx = 1;
		GbConstraints.insets.left = 10;
		DescriptionHeader.setForeground(Color.black);
		MasterLayout.setConstraints(DescriptionHeader, GbConstraints);
		HeaderPanel.add(DescriptionHeader);
		GbConstraints.gridx = 2;
		GbConstraints.weightx = 0;
		InfluenceHeader1.setForeground(Color.black);
		MasterLayout.setConstraints(InfluenceHeader1, GbConstraints);
		HeaderPanel.add(InfluenceHeader1);
		GbConstraints.gridx = 3;
		InfluenceHeader2.setForeground(Color.black);
		MasterLayout.setConstraints(InfluenceHeader2, GbConstraints);
		HeaderPanel.add(InfluenceHeader2);
		GbConstraints.gridx = 4;
		InfluenceHeader3.setForeground(Color.black);
		MasterLayout.setConstraints(InfluenceHeader3, GbConstraints);
		HeaderPanel.add(InfluenceHeader3);

		return HeaderPanel;
	}




	/**
	 * build up the selection frame to avoid unnecessary load when selection will
	 * be performed.
	 */
	private void CreateSelectionFrame()
	{
		try
		{
			SelectionFrame = new SelectChannelsFrame(aDatLines, aszNames);
			SelectionFrame.setTitle(BasicApplet.GetInstance().GetText("Text Select Channels", "Select Channels"));
			SelectionFrame.SetBackground(Color.white);
			SelectionFrame.AddActionListener(this);
			SelectionFrame.setSize(SelectionFrame.getPreferredSize());
		}
		catch(Exception Exc)
		{

		}

		return;
	}

	
	
	
	/**
	 * creates the button that opens the player-panel.
	 */
	private void CreatePlayerButton()
	{
		/* create a button for user interaction. */
		AudioPlayerButton = new javax.swing.JButton()
		{
			public int getX()
			{
				/* calculate the position at the over-all drawing area. */
				Rectangle ThisBounds = super.getBounds();
				int nWidth = getWidth();
				// Layout asks for x on every placement, so the button is re-pinned 5 pixels from
				// the desktop's right edge after each resize.
				ThisBounds.x = getParent().getWidth() - nWidth - 5;
				super.setBounds(ThisBounds);

				return ThisBounds.x;
			}
		};

		/* label the button, set its behavior. */
		AudioPlayerButton.addActionListener(this);
		AudioPlayerButton.setActionCommand("OPEN_AUDIO_PLAYER");

		/* give information. */
		AudioPlayerButton.setBorder(new EtchedBorder());
		AudioPlayerButton.setMargin(new Insets(2, 2, 2, 2));
		ClassLoader CLoader = getClass().getClassLoader();
		URL SoundImage = CLoader.getResource("images/prorep/audio_player/sound.gif");
		ImageIcon PlayerIcon = new ImageIcon(SoundImage);
		AudioPlayerButton.setIcon(PlayerIcon);
		AudioPlayerButton.setBounds(0,
				5,
				PlayerIcon.getIconWidth() + 6,
				PlayerIcon.getIconHeight() + 4);

		/* move button for top layer. */
		DrawDesk.add(AudioPlayerButton);
		// The palette layer keeps the button above the drawing but below popup-layer frames.
		DrawDesk.setLayer(AudioPlayerButton, JDesktopPane.PALETTE_LAYER.intValue(), 0);
	}




	/**
	 * check for current scaling type and update edge fields display.
	 */
	private void UpdateEdgeFields()
	{
		/* extract the values. */
		Object MinValue = AxisX.GetMinValue();
		Object MaxValue = AxisX.GetMaxValue();

		/* when rainflow matrix is shown, displays a static edge description. */
		if(bRainflow)
		{
			/* format the description. */
			RightEdgeField.setText("");
			LeftEdgeField.setText(BasicApplet.GetInstance().GetText("Text Rainflow Y", "WIDTH"));
		}

		/* time signals always show the unit "[ms]". */
		else if(aDataFiles[0].IsTimeSignal())
		{
			// Time signals only set the right label. The left label keeps its previous text.
			RightEdgeField.setText("[ms]");
		}

		/* generate strings for float diagram. */
		else if(MinValue instanceof Float)
		{
			LeftEdgeField.setText(NumericFormatorX.GetFormattedString(((Float)MinValue).floatValue()));
			RightEdgeField.setText(NumericFormatorX.GetFormattedString(((Float)MaxValue).floatValue()));
		}

		/* in the case time strings are used, generate their special strings. */
		else
		{
			/* get the strings. */
			LeftEdgeField.setText(((TimeFormat)MinValue).ToLocalString());
			RightEdgeField.setText(((TimeFormat)MaxValue).ToLocalString());
		}

		return;
	}




	/**
	 * When no right side axis will be fitted, dont show its elements.
	 */
	private void RemoveRightAxis()
	{
		/* remove right y axis component. */
		RightAxisTickPanel.setVisible(false);
		RightAxisInscription.setVisible(false);

		/* remove space fillers from the canvas panel. */
		aDummyPane[2].setVisible(false);
		aDummyPane[3].setVisible(false);
		aDummyPane[6].setVisible(false);
		// Pane 8 takes the right axis' space so the canvas keeps its width.
		aDummyPane[8].setVisible(true);

		/* remove y-representation field. */
		RightLegendPanel.setVisible(false);
	}




	/**
	 * sort data files by their date stamps.
	 */
	private void SortDataFiles()
	{
		/* temporary buffer during sorting. */
		InterMacFile TempFile = null;

		/* inline- sorting. */
		for(int nI=0; nI<aDataFiles.length-1; nI++)
		{
			/* sort array for its pre-smaller entries. */
			for(int nJ=0; nJ<aDataFiles.length-1-nI; nJ++)
			{
				/* check time linear order. */
				TimeFormat Time1 = aDataFiles[nJ].GetTimeStamp();
				TimeFormat Time2 = aDataFiles[nJ+1].GetTimeStamp();
				// Swaps only when strictly earlier, so files with equal time stamps keep their
				// loading order.
				if(Time2.SmallerAs(Time1))
				{
					TempFile = aDataFiles[nJ];
					aDataFiles[nJ] = aDataFiles[nJ+1];
					aDataFiles[nJ+1] = TempFile;

					/* links the alarms too. */
					int [] anTemp = anAlarmFileIndexList[nJ];
					// The alarm index lists move with their files, since ConfigSpectroSignal reads
					// anAlarmFileIndexList by the sorted file index.
					anAlarmFileIndexList[nJ] = anAlarmFileIndexList[nJ+1];
					anAlarmFileIndexList[nJ+1] = anTemp;
				}
			}
		}

		return;
	}




	/**
	 * An empty reference list turns off every alarm band entry in the context menu.
	 */
	private static final int [] NO_ALARM_BANDS = {};


	/* action commands */
	/**
	 * Denotes the Display- Option for the information- Panel of the program.
	 */
	private static final String ACTION_COMMAND_SHOW_INFOPANEL = "SHOW_INFO";

}
