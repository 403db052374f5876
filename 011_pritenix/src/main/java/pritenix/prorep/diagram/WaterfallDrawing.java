/*
 * Draws several data lines as a waterfall: line i is painted shifted right by i*nCompX and up by
 * i*nCompY pixels, back to front, each as a curve with a filled area beneath, so front lines cover
 * the ones behind. An angle chooser and a depth slider in a hidden fade-out panel feed SetView,
 * which derives the two offsets; the reference and analysis buttons sit in a separate internal
 * frame. Analysis mode swaps DrawingData for a reordered subset that starts at the cursor line,
 * keeps the full array and cursor state in storage fields, and restores them on exit, while a
 * source-index array tells the cursor info and channel frames which original line each slot holds.
 * DiagramListeners are told the active line and cursor coordinates after cursor, line or mode
 * changes.
 */
package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pritenix.components.BasicApplet;
import pritenix.components.FadeOutPanel;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.alarm.AlarmBandSet;
import pritenix.prorep.display.AbstractCursorFrame;
import pritenix.prorep.display.SelectChannelsFrame;
import pritenix.prorep.display.ValueSlider;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.program.ProrepInitException;
import pritenix.prorep.tools.MaxPeaks;
import pritenix.prorep.tools.angle.AngleChangedEvent;
import pritenix.prorep.tools.angle.AngleChooser;
import pritenix.prorep.tools.angle.AngleListener;
import pritenix.tools.language.LanguageManager;

/**
 * Receives its own button clicks as ActionListener, angle changes from the chooser as
 * AngleListener and depth changes from the slider as ChangeListener; each path ends in a state
 * change followed by a repaint.
 */
public class WaterfallDrawing extends XyDrawing implements ActionListener, AngleListener, ChangeListener
  {
    static final long serialVersionUID = 4786387277597219001L;

    //==========================//
    //=  public constructors   =//
    //==========================//
    public WaterfallDrawing(AxisTickPanel TicksX,		// Horizontale Markierungen
                            AxisTickPanel TicksY,		// Vertikale Markierungen
                            AxisScaling ScaleX,		// Horizontale Achsenskalierung
                            AxisScaling ScaleY,		// Vertikale Achsenskalierung
                            DataLine [] DrawDat)		// Daten zum Darstellen
      {
        // Konstruktor der Basisklasse muss als erster Aufruf erfolgen!
        super(TicksX, TicksY,
              ScaleX, ScaleY, null, DrawDat, 1);
        // Sets the line offsets before the angle chooser and depth slider exist, so the first
        // paint has valid offsets; angle 45 and depth 45 yield nCompX 35 and nCompY 25, as traced
        // at SetView.
        SetView(45,45);		// Winkel und Tiefe der Daten im Diagramm

        // Starts at 45 degrees, the same angle passed to SetView above; its changes arrive in
        // AngleChanged, which re-reads the slider so angle and depth go to SetView together.
        AnglePanel = new AngleChooser(45);
        AnglePanel.setBounds(0,0,50,50);
        AnglePanel.setBorder(new EtchedBorder());
        AnglePanel.AddAngleListener(this);
        AnglePanel.SetInsets(new Insets(5,5,5,5));

        // Depth changes arrive in stateChanged, which re-reads the current angle from the chooser
        // before recomputing the offsets.
        DepthSlider = new ValueSlider(1, 0, 80, 30, 20, 5);
        DepthSlider.setBounds(0,50,50,100);
        DepthSlider.setBorder(new EtchedBorder());
        DepthSlider.AddChangeListener(this);

        // The fader holds both view controls stacked in a null layout, the chooser in rows 0 to 50
        // and the slider in rows 50 to 150, and starts hidden until ToggleViewPanelVisible flips
        // it.
        Fader = new FadeOutPanel(5);
        Fader.setLayout(null);
        Fader.setVisible(false);
        Fader.setBounds(10,10,50,150);
        Fader.add(AnglePanel);
        Fader.add(DepthSlider);

        add(Fader);

        // One grid row per button; each button's action command is matched case-insensitively in
        // actionPerformed, so the command strings set here and the tests there must stay in step.
        JPanel Control = new JPanel(new GridLayout(3,1));
        Control.setBackground(Color.white);
        Control.setSize(Control.getPreferredSize());
        Control.setLocation(300,50);

        // Label text comes from the applet's text table with an English fallback; SetLanguage
        // later replaces it from a LanguageManager using the same keys, so the keys must match in
        // both places.
        ButtonAnalyseNormal = new JButton("  "+BasicApplet.GetInstance().GetText("Waterfall Analyse Normal", "Analyse Normal"), new ImageIcon(this.getClass().getClassLoader().getResource("images/prorep/analyse_norm.gif")));
        ButtonAnalyseNormal.setBorderPainted(false);
        ButtonAnalyseNormal.setHorizontalAlignment(SwingConstants.LEFT);
        ButtonAnalyseNormal.setBackground(Color.white);
        ButtonAnalyseNormal.setForeground(Color.black);
        ButtonAnalyseNormal.setFocusPainted(false);
        ButtonAnalyseNormal.addActionListener(this);
        ButtonAnalyseNormal.setMargin(new Insets(0,0,0,0));
        ButtonAnalyseNormal.setActionCommand("Analyse Normal");
        Control.add(ButtonAnalyseNormal);

        ButtonReference = new JButton("  "+BasicApplet.GetInstance().GetText("Waterfall Reference", "Reference"), new ImageIcon(this.getClass().getClassLoader().getResource("images/prorep/ref.gif")));
        ButtonReference.setBorderPainted(false);
        ButtonReference.setHorizontalAlignment(SwingConstants.LEFT);
        ButtonReference.setBackground(Color.white);
        ButtonReference.setForeground(Color.black);
        ButtonReference.setFocusPainted(false);
        ButtonReference.setRolloverEnabled(true);
        ButtonReference.addActionListener(this);
        ButtonReference.setMargin(new Insets(0,0,0,0));
        ButtonReference.setActionCommand("Reference");
        Control.add(ButtonReference);

        ButtonAnalyseReverse = new JButton("  "+BasicApplet.GetInstance().GetText("Waterfall Analyse Reverse", "Analyse Reverse"), new ImageIcon(this.getClass().getClassLoader().getResource("images/prorep/analyse_rev.gif")));
        ButtonAnalyseReverse.setBorderPainted(false);
        ButtonAnalyseReverse.setHorizontalAlignment(SwingConstants.LEFT);
        ButtonAnalyseReverse.setBackground(Color.white);
        ButtonAnalyseReverse.setForeground(Color.black);
        ButtonAnalyseReverse.setFocusPainted(false);
        ButtonAnalyseReverse.addActionListener(this);
        ButtonAnalyseReverse.setMargin(new Insets(0,0,0,0));
        ButtonAnalyseReverse.setActionCommand("Analyse Reverse");
        Control.add(ButtonAnalyseReverse);

        String szTitle = BasicApplet.GetInstance().GetText("Waterfall Ctrl Titel", "Analysis Functions");
        // Anonymous subclass with an empty body; the frame gets its content and size here but is
        // put on the desktop only when ShowControlFrame runs.
        ControlDispaly = new AbstractCursorFrame(szTitle, false, true,
                                                 false, false)
          {
          };
        ControlDispaly.getContentPane().add(Control);
        ControlDispaly.setSize(ControlDispaly.getPreferredSize());

        // Integer.MIN_VALUE marks that no reference line is set; SetReference, both branches of
        // SetAnlyseMode and the saved copy in nRefStorage all test against this value.
        nRefLine = Integer.MIN_VALUE;

        bAnaIndicatorVisible = true;
        // Text of the analysis badge drawn in paint; SetLanguage replaces it when the language
        // changes.
        szAnalyse = BasicApplet.GetInstance().GetText("Text Waterfall Analyse Mode", "Analysis");
      }

    // Event Handling
     public void paint(Graphics Gra)
       {
           // The badge is drawn after the base paint so it lies on top of the diagram, and only
           // while analysis mode is on and the indicator has not been switched off.
           super.paint(Gra);

         if (bAnalyseMode && bAnaIndicatorVisible)
          {
           // Text zeichnen
           Font FntSave = Gra.getFont();
           Gra.setFont(BoldFont);
           FontMetrics FntMet = Gra.getFontMetrics();
           int nWidth = FntMet.stringWidth(szAnalyse);
           int nHeight = FntMet.getHeight();
           // Right-aligns the badge nDistance pixels from the right edge: with width 600,
           // nDistance 15 and a text width of 60 it starts at x 525.
           int nPosX = getWidth()-nDistance-nWidth;
           int nPosY = 2+FntMet.getDescent();
           Gra.setPaintMode();
           Gra.setColor(AnalysisColor);
           // The fill is one pixel wider and taller than the outline drawn next, so the red border
           // sits inside the filled box.
           Gra.fillRoundRect(nPosX,nPosY,nWidth+5,nHeight+2,2,2);
           Gra.setColor(Color.red);
           Gra.drawRoundRect(nPosX,nPosY,nWidth+4,nHeight+1,2,2);
           Gra.setColor(Color.red);
           Gra.drawString(szAnalyse,nPosX+3,2+nHeight);
           Gra.setFont(FntSave);
          }
       }

    public void ShowControlFrame()
      {
        // Adding only while invisible avoids putting the same frame onto the desktop a second
        // time; POPUP_LAYER with position 0 places it above frames on the lower layers and first
        // within its own layer.
        if (!ControlDispaly.isVisible())
          {
            DrawDesk.add(ControlDispaly);
            DrawDesk.setLayer(ControlDispaly, JDesktopPane.POPUP_LAYER.intValue(), 0);
            ControlDispaly.setVisible(true);
          }
      }

    public void actionPerformed(ActionEvent Evt)
      {
        // Both analysis buttons toggle the mode; the reverse flag only matters when the toggle
        // switches analysis on.
        if (Evt.getActionCommand().equalsIgnoreCase("Reference"))
          SetReference();
        else if (Evt.getActionCommand().equalsIgnoreCase("Analyse Normal"))
          SetAnlyseMode(!bAnalyseMode, false);
        else if (Evt.getActionCommand().equalsIgnoreCase("Analyse Reverse"))
          SetAnlyseMode(!bAnalyseMode, true);
      }

    public void SetCursorInfoVisible(boolean bVisible)
      {
        super.SetCursorInfoVisible(bVisible);
        // When the info frame becomes visible on a shown component, its height is capped at half
        // the drawing height, for example 200 for a 400-pixel-high drawing.
        if (bVisible && isShowing())
          setMaxCursorFrameHeight(getHeight()/2);
      }

    /**
     * Toggles the reference flag on the line under the cursor: on the current reference it clears
     * the flag, on any other line it moves the flag there and clears the old one. It only acts in
     * cursor mode outside analysis mode, because in analysis mode nCursorDataLine indexes the
     * reordered subset and nRefLine is pinned to slot 1.
     */
    public void SetReference()
      {
        // Referenz-Kurve setzen
        if (bCursorMode && !bAnalyseMode)
          {
            // Cursor on the existing reference: remove the flag and return to the no-reference
            // sentinel.
            if (nRefLine != Integer.MIN_VALUE && nRefLine == nCursorDataLine)
              {
                DrawingData[nRefLine].SetReference(false);
                nRefLine = Integer.MIN_VALUE;
                GetCursorInfo().SetReferenceColor(Color.red);
              }
            else
              {
                // The previous reference is cleared before the new one is set, so this method
                // leaves a single flagged line.
                if (nRefLine != Integer.MIN_VALUE)
                  {
                    DrawingData[nRefLine].SetReference(false);
                    GetCursorInfo().SetReferenceColor(Color.red);
                  }
                nRefLine = nCursorDataLine;
                DrawingData[nRefLine].SetReference(true);
                GetCursorInfo().SetReferenceColor(Color.red);
              }
            // The repaint is needed because PaintDrawingNormal draws the reference line in its own
            // colour; requestFocus keeps the keys R, A and the arrows working on the drawing after
            // a button click.
            repaint(); // Wegen Aufheben / Setzen der Referenz
            requestFocus();
          }
      }

    public void SetCursorVisible(boolean bVisible)
      {
        super.SetCursorVisible(bVisible);
        // Each listener gets the line the cursor now stands on: slot 0 in analysis mode, which is
        // the former cursor line, the cursor line when the cursor is shown, or null when it is
        // hidden.
        for (int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
          {
            DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
            DataLine DatLine = null;
            if (bAnalyseMode)
              DatLine = DrawingData[0];
            else if (bVisible)
              DatLine = DrawingData[nCursorDataLine];
            DiagList.SetActiveDataLine(DatLine);
          }
      }

    // AngleListener
    public void AngleChanged(AngleChangedEvent Evt)
      {
    	// Combines the new angle with the slider's current depth; SetView only updates the
    	// offsets, so the repaint is what makes the change visible.
    	SetView(Evt.GetChangedAngle(), DepthSlider.GetValue());
        repaint();
      }

    // ChangeListener
    public void stateChanged(ChangeEvent Evt)
      {
    	// Combines the slider's new depth with the chooser's current angle, mirroring
    	// AngleChanged.
    	SetView(AnglePanel.GetCurrentAngle(), DepthSlider.GetValue());
        repaint();
      }

    // KeyListener - Für die Tastensteuerung
    public void keyPressed(KeyEvent Evt)
      {
        // Outside cursor and analysis mode every key goes to the base class. Otherwise Up or N
        // steps to the next line, Down to the previous one, A toggles analysis (in reverse
        // direction with Ctrl held) and R toggles the reference; line switching and reference are
        // ignored while analysis is on, and other keys fall through to the base class.
        if (!bCursorMode && !bAnalyseMode)
          super.keyPressed(Evt);
        else
          {
            int nKey = Evt.getKeyCode();
            switch (nKey)
            {
              case KeyEvent.VK_UP:
              case KeyEvent.VK_N :
                if (!bAnalyseMode) SwitchDataLine();
                break;

              case KeyEvent.VK_DOWN:
                if (!bAnalyseMode) SwitchDataLineBack();
                break;

              // A works in both states because it is also the keyboard way back out of analysis
              // mode.
              case KeyEvent.VK_A :
                if (Evt.isControlDown())
                  SetAnlyseMode(!bAnalyseMode, true);
                else
                  SetAnlyseMode(!bAnalyseMode, false);
                break;

              case KeyEvent.VK_R :
                if (!bAnalyseMode) SetReference();
                break;

              default :
                super.keyPressed(Evt);
            }
          }
      }

    public void ToggleViewPanelVisible()
      {
        // Shows or hides the angle and depth controls together, as they share the fader.
        Fader.setVisible(!Fader.isVisible());
      }

    public void SwitchDataLine()
      {
        // After the base class moves to the next line, the repaint redraws the colours that depend
        // on the cursor line, and listeners receive both the new index and its DataLine.
        super.SwitchDataLine();
        repaint();		// Wegen neuer Referenz
        int nIndex;
        for (nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
          {
            DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
            DiagList.SetCurrentDataLine(nCursorDataLine);
            DiagList.SetActiveDataLine(DrawingData[nCursorDataLine]);
          }
      }

    public void SwitchDataLineBack()
      {
        // Only the main cursor moves here, and only when no delta cursor is active; the listener
        // update after this block runs in every case with the current line.
        if (bCursorMode && !bDeltaCursorMode)
          {
            int nLineBefore = nCursorDataLine;
            // The cursor cross is drawn in XOR mode, so drawing it again at the old line erases it
            // before the index changes.
            Graphics Gra = getGraphics();
            Gra.setXORMode(java.awt.Color.white);
            ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
            nCursorDataLine = (nCursorDataLine-1+GetLineCount())%GetLineCount();
            DrawDesk.GetCursorInfo().SetActiveRow(nCursorDataLine%GetLineCount());
            ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
            Gra.dispose();
            requestFocus();
            PostCursorValue();
            repaint();
            // With a single line the index wraps onto itself, (0-1+1)%1 = 0, so DataLineHasChanged
            // is not sent.
            int nLineAfter = nCursorDataLine;
            // Nur Benachrichtigen, wenn sich die Zeile wirklich geändert hat.
            if (nLineBefore != nLineAfter)
              {
                int nIndex;
                for (nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
                  {
                    DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
                    DiagList.DataLineHasChanged(nCursorDataLine);
                  }
              }
          }
        // Runs whether or not the cursor moved, so listeners match nCursorDataLine even when the
        // switch above was skipped.
        int nIndex;
        for (nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
          {
            DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
            DiagList.SetCurrentDataLine(nCursorDataLine);
            DiagList.SetActiveDataLine(DrawingData[nCursorDataLine]);
          }

      }

    public void MoveCursor(int nAction, int nPixelX, int nPixelY) throws IllegalStateException
      {
        int nLine = nActiveCursor == MAIN_CURSOR_ACTIVE ? nCursorDataLine : nDeltaCursorDataLine;
        super.MoveCursor(nAction, nPixelX-nLine*nCompX, nPixelY+nLine*nCompY);
      }

    /**
      Mit dieser Methode schaltet man den Analyse-Modus ein oder aus.
    ****************************************************************************/
    public void SetAnlyseMode(boolean bActive, boolean bReverse)
      {
        // Acts only on a real change, needs cursor mode to switch on but not to switch off, and is
        // refused while alarm band mode is set, so SetCurrentAlarmBand must clear that flag before
        // it can leave analysis mode.
        if (bAnalyseMode != bActive && (bCursorMode || !bActive) && !bAlarmBandMode)
          {
            bAnalyseMode = bActive;
            if (bAnalyseMode)
              {
                // Altes Datenarray sichern.
                aDrawingDatStorage = DrawingData;

                // Cursorlinien-Daten sichern.
                anCursorConfigStorage[0] = nCursorDataLine;
                // The four slots hold main line, main position, delta line and delta position in
                // that order; the restore branch reads the same slots back.
                anCursorConfigStorage[1] = nCursorPosition;
                anCursorConfigStorage[2] = nDeltaCursorDataLine;
                anCursorConfigStorage[3] = nDeltaCursorPosition;

                // Referenzinformationen sichern
                nRefStorage = nRefLine;

                // Analysemodus ist nun aktiviert. Also neues Datenarray bilden.
                if (bReverse)
                  {
                    // Umgekehrte Richtung
                    int nNumLines = nCursorDataLine+1;
                    // Reverse analysis takes the cursor line and every line below it, cursor line
                    // first. A reference above the cursor lies outside that range and needs an
                    // extra slot; any reference other than the cursor line itself is moved to slot
                    // 1.
                    boolean bAddRef = (nRefLine > nCursorDataLine);
                    boolean bSortInRef = bAddRef || (nRefLine < nCursorDataLine && nRefLine != Integer.MIN_VALUE);
                    if (bAddRef)
                      nNumLines++;

                    DrawingData = new DataLine[nNumLines];
                    anSrcIndex = new int[nNumLines];

                    // Datenarray mit allen gewünschten Datenlinien füllen.
                    // Die aktuelle Linie wird als erstes Element eingefügt.
                    // Falls es eine Referenzkurve gibt, wird diese als zweites Element eingefügt.
                    if (bSortInRef)
                      {
                        DrawingData[1] = aDrawingDatStorage[nRefLine];
                        anSrcIndex[1] = nRefLine;
                      }

                    // The loop walks source lines downward from the cursor and stops once every
                    // slot is filled.
                    int nIndex = 0;
                    int nSrcIndex = nCursorDataLine;
                    while (nIndex < DrawingData.length)
                      {
                        if (nSrcIndex != nRefLine || !bSortInRef)
                          {
                            DrawingData[nIndex] = aDrawingDatStorage[nSrcIndex];
                            anSrcIndex[nIndex] = nSrcIndex;
                            // After slot 0 the index jumps over slot 1 when the reference was
                            // placed there, and the reference's own source line is skipped so it
                            // does not appear twice.
                            nIndex += (nIndex == 0 && bSortInRef) ? 2 : 1;
                          }
                        nSrcIndex--;
                      }

                    // Linienvariablen zurücksetzen.
                    nCursorDataLine = 0;
                    // Both cursors now stand on slot 0, the former cursor line; an existing
                    // reference is renumbered to slot 1.
                    nDeltaCursorDataLine = 0;

                    // Neue Referenz-Linie setzen.
                    if (nRefLine != Integer.MIN_VALUE)
                      nRefLine = 1;

                    // Zeilen müssen nun in einer anderen Reihenfolge eingeordnet werden.
                    GetCursorInfo().SetAnalyseMode(anSrcIndex);
                    // The cursor info receives the slot-to-source mapping so its rows follow the
                    // new order, and channel selection frames are rebuilt for the new array.
                    ChangeChannelDef();
                  }
                else
                  {
                    // Normale Richtung
                    int nNumLines = DrawingData.length-nCursorDataLine;
                    // Normal analysis takes the cursor line and every line above it. Here a
                    // reference below the cursor needs the extra slot, while one above it is
                    // already in range and is only moved to slot 1. Example with 6 lines, cursor 2
                    // and reference 4: four slots, giving source indices [2,4,3,5].
                    boolean bAddRef = (nRefLine < nCursorDataLine && nRefLine != Integer.MIN_VALUE);
                    boolean bSortInRef = bAddRef || nRefLine > nCursorDataLine;
                    if (bAddRef)
                      nNumLines++;

                    DrawingData = new DataLine[nNumLines];
                    anSrcIndex = new int[nNumLines];

                    // Datenarray mit allen gewünschten Datenlinien füllen.
                    // Die aktuelle Linie wird als erstes Element eingefügt.
                    // Falls es eine Referenzkurve gibt, wird diese als zweites Element eingefügt.
                    if (bSortInRef)
                      {
                        DrawingData[1] = aDrawingDatStorage[nRefLine];
                        anSrcIndex[1] = nRefLine;
                      }

                    int nIndex = 0;
                    int nSrcIndex = nCursorDataLine;
                    while (nIndex < DrawingData.length)
                      {
                        if (nSrcIndex != nRefLine || !bSortInRef)
                          {
                            DrawingData[nIndex] = aDrawingDatStorage[nSrcIndex];
                            anSrcIndex[nIndex] = nSrcIndex;
                            nIndex += (nIndex == 0 && bSortInRef) ? 2 : 1;
                          }
                        // Counts upward here, where the reverse branch counts downward; the slot
                        // filling is otherwise the same.
                        nSrcIndex++;
                      }

                    // Linienvariablen zurücksetzen.
                    nCursorDataLine = 0;
                    nDeltaCursorDataLine = 0;

                    // Neue Referenz-Linie setzen.
                    if (nRefLine != Integer.MIN_VALUE)
                      nRefLine = 1;

                    // Zeilen müssen nun in einer anderen Reihenfolge eingeordnet werden.
                    GetCursorInfo().SetAnalyseMode(anSrcIndex);
                    ChangeChannelDef();
                  }

                {
                  int nIndex;
                  // Listeners get slot 0 as the active line, the line the cursor stood on before
                  // analysis was switched on.
                  for (nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
                    {
                      DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
                      DiagList.SetActiveDataLine(DrawingData[0]);
                    }
                }
              }
            else
              {
                // Daten in normalem Modus herstellen.
                DrawingData = aDrawingDatStorage;

                // Cursorliniendaten zurückerhalten.
                nCursorDataLine = anCursorConfigStorage[0];
                // Restores all four cursor values saved on entry, so cursor moves made during
                // analysis are discarded.
                nCursorPosition = anCursorConfigStorage[1];
                nDeltaCursorDataLine = anCursorConfigStorage[2];
                nDeltaCursorPosition = anCursorConfigStorage[3];

                // Referenzlinie zurückerhalten.
                nRefLine = nRefStorage;

                // Feld für ursprüngliche Zeilenindizes auf Null setzen.
                anSrcIndex = null;

                // Zeilenreihenfolge zurücksetzen.
                GetCursorInfo().SetAnalyseMode(null);
                // Clearing the mapping with null returns the cursor info rows and the channel
                // frames to the original order.
                ChangeChannelDef();

                // Without cursor mode there is no active line to report, so listeners are given
                // null.
                if (!bCursorMode)
                  {
                    int nIndex;
                    for (nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
                      {
                        DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
                        DiagList.SetActiveDataLine(null);
                      }
                  }
              }
            // Shared by both directions: redraw, take the keyboard focus back and push the cursor
            // values of the current array to the info table and listeners.
            repaint();
            requestFocus();
            PostCursorValue();
          }
      }

    public void ChangeChannelDef()
      {
        // Walks the desktop's direct children and rebuilds each channel selection frame with the
        // current array, names and mapping; anSrcIndex is null outside analysis mode.
        Component [] aComps = DrawDesk.getComponents();
        for (int nIndex = 0; nIndex < aComps.length; nIndex++)
          {
            if (aComps[nIndex] instanceof SelectChannelsFrame)
              ((SelectChannelsFrame)aComps[nIndex]).RedefineUI(DrawingData, GetCursorInfo().GetCurrentNames(), anSrcIndex);
          }
      }

    public void SetCurrentAlarmBand(AlarmBandSet AlarmSet, NumberFormator NumFormX, NumberFormator NumFormY)
      {
        // In analysis mode an alarm set hides every line but slot 0 and hands the set to the base
        // class; a null set shows all lines again, leaves analysis mode and clears the base alarm
        // band.
        if (bAnalyseMode)
          {
            bAlarmBandMode = AlarmSet != null;
            int nIndex;
            for (nIndex = 0; nIndex < DrawingData.length; nIndex++)
              {
                if (nIndex != 0) // Nur die erste Kurve bleibt immer sichtbar
                  DrawingData[nIndex].SetVisible(!bAlarmBandMode);
              }
            // The flag is set before branching, so for a null set it is already false when
            // SetAnlyseMode(false, false) runs below; that call is refused while the flag is true.
            if (bAlarmBandMode)
              super.SetCurrentAlarmBand(AlarmSet, NumFormX, NumFormY);
            else
              {
                // Zurück zum Normalen
                SetAnlyseMode(false, false);
                super.SetCurrentAlarmBand(null, NumFormX, NumFormY);
              }
          }
        else if (bCursorMode && AlarmSet != null)
          {
            // Outside analysis mode an alarm set first switches normal analysis on, then the
            // recursive call takes the analysis branch above. Without cursor mode, or with a null
            // set, nothing happens here.
            SetAnlyseMode(true, false); // Schon mal analysemodus einschalten!

            // ->Jetzt dürften DrawingData, Cursor usw. richtig sein.
            SetCurrentAlarmBand(AlarmSet, NumFormX, NumFormY);
          }
      }

    public void SetLanguage(LanguageManager LangMan)
      {
        // The base class receives the manager before the null check, so a null argument reaches it
        // first.
        super.SetLanguage(LangMan);
        if (LangMan == null)
          throw new NullPointerException();
        ButtonReference.setText(LangMan.GetText("Waterfall Reference","Reference"));
        ButtonAnalyseNormal.setText(LangMan.GetText("Waterfall Analyse Normal","Analyse Normal"));
        ButtonAnalyseReverse.setText(LangMan.GetText("Waterfall Analyse Reverse","Analyse Reverse"));
        ControlDispaly.setTitle(LangMan.GetText("Waterfall Ctrl Titel","Analysis Functions"));
        // pack resizes the frame to fit the new button labels, which may be longer or shorter than
        // before.
        ControlDispaly.pack();
        szAnalyse = LangMan.GetText("Text Waterfall Analyse Mode", "Analysis");
        DrawDesk.GetMaxPeakInfo().setTitle(LangMan.GetText("Text Max Peaks", "Max Peaks"));
      }

    /**
     * Negative values are taken as their magnitude, so -20 and 20 both place the badge 20 pixels
     * from the right edge.
     */
    public void SetRightBorderInsets(int nSpace)
      {
        // Abstand der Analyse-Anzeige zum rechten Rand
        nDistance = Math.abs(nSpace);
      }

    /**
     * Only sets the chooser; the offsets are recomputed from the controls in AngleChanged and
     * stateChanged, not here.
     */
    public void SetAngle(double dAngle)
      {
        AnglePanel.SetAngle(dAngle);
      }

    public double GetAngle()
      {
        return AnglePanel.GetCurrentAngle();
      }

    /**
     * Like SetAngle, stores the value in the control only; GetDepth reads it back from the slider
     * rather than from nCompX.
     */
    public void SetDepth(int nDepth)
      {
        DepthSlider.SetValue(nDepth);
      }

    public int GetDepth()
      {
        return DepthSlider.GetValue();
      }

    /**
     * Only affects the badge drawn in paint, and takes effect at the next repaint.
     */
    public void setAnaIndicatorVisible(boolean bVisible)
      {
        bAnaIndicatorVisible = bVisible;
      }

    public boolean isAnaIndicatorVisible()
      {
        return bAnaIndicatorVisible;
      }

    protected void PaintDrawing(Graphics Gra)
      {
        // Alarm band mode uses the base class drawing; every other state uses the waterfall
        // drawing.
        if (bAlarmBandMode)
          super.PaintDrawing(Gra);
        else
          PaintDrawingNormal(Gra);
      }

    protected void PaintDrawingNormal(Graphics Gra)
      {
        // The dot count for the diagonal lines is a fifth of the component diagonal; at 5 pixels
        // per dot the lines are as long as the diagonal, so 400x300 gives 100 dots covering 500
        // pixels.
        int nIndex;
        // Linien, um den Hintergrund zu gestalten
        nMaxDotCount = (int)(0.2*Math.sqrt(Math.pow(getWidth(),2)+Math.pow(getHeight(),2)));
        // The diagonal dotted lines start at every tick except the last and are drawn in unshifted
        // coordinates, before any translation.
        int[] anVerticalLines = AxisTicksX.GetTickPositions();
        for (nIndex = 0; nIndex < anVerticalLines.length-1; nIndex++)
          DrawLine(Gra, DOTTED_LINE_VERTICAL_DIAGONAL, anVerticalLines[nIndex]);
        int[] anHorizLines = AxisTicksY.GetTickPositions();
        for (nIndex = 0; nIndex < anHorizLines.length-1; nIndex++)
          DrawLine(Gra, DOTTED_LINE_HORIZONTAL_DIAGONAL, anHorizLines[nIndex]);

        // The drawing procedure starts with the background
        // Retrieve the Clip informations of the drawing area.
        Rectangle Clip = Gra.getClipBounds();
        // Moves the origin to the backmost line: line i is drawn at (i*nCompX, -i*nCompY), and
        // nTranslateX tracks i*nCompX as the loop steps toward the front.
        int nTranslateX = nCompX*DrawingData.length;
        Gra.translate(nTranslateX, -nCompY*DrawingData.length);
        Gra.translate(-nCompX, nCompY);
        nTranslateX -= nCompX;
        Gra.setColor(getBackground());
        Rectangle curClip = Gra.getClipBounds();
        // The background fill for the backmost layer intersects the original and shifted clips,
        // widens to the left by the original clip x and caps the height so the fill ends at
        // getHeight() in shifted coordinates, the baseline of that layer.
        Rectangle bgClip = Clip.intersection(curClip);
        bgClip.x -= Clip.x;
        bgClip.width += Clip.x;
        int nPixelY0 = getHeight()-curClip.y;
        bgClip.height = Math.min(curClip.height,nPixelY0);
        Gra.fillRect(bgClip.x, bgClip.y, bgClip.width, bgClip.height);

        // Now draw the horizontal grid lines
        for (nIndex = 1; nIndex < anHorizLines.length-1; nIndex++)
          DrawLine(Gra, 1, anHorizLines[nIndex]);
        // Now draw the vertical grid lines
        for (nIndex = 0; nIndex < anVerticalLines.length-1; nIndex++)
          DrawLine(Gra, 0, anVerticalLines[nIndex]);

        // All backgrounds have been painted
        // Now draw the data itself, back to front
        for (nIndex = DrawingData.length-1; nIndex >= 0; nIndex--)
          {
            // The clipping area is always a strip laterally.
            curClip = Gra.getClipBounds();
            // Front lines are painted last. Each layer except slot 0 is clipped the same way as
            // the background so it does not reach below its own baseline, while the front line
            // keeps the full clip.
            Rectangle lineClip = Clip.intersection(curClip);
            if (nIndex > 0)
              {
                lineClip.x -= Clip.x;
                lineClip.width += Clip.x;
                nPixelY0 = getHeight()-curClip.y;
                lineClip.height = Math.min(curClip.height,nPixelY0);
                Gra.setClip(lineClip.x, lineClip.y, lineClip.width, lineClip.height);
              }

            Color DrawCol;
            DrawCol = DrawingData[nIndex].GetDrawingColor();
            // Lines get the default body fill; the cursor line is filled with its own inactive
            // colour, or with the reference colour pair when it is also the reference, and a
            // reference elsewhere only changes its curve colour. BodyColor must be set here
            // because DrawGraph reads it.
            BodyColor = DEFAULT_BODY_COLOR;
            if (bCursorMode && nIndex == nCursorDataLine)
              {
                if (DrawingData[nIndex].IsReference())
                  {
                    DrawCol = Profile.aDrawingColors[1];
                    BodyColor = Profile.aDrawingColorsInactive[1];
                  }
                else
                  {
                    DrawCol = DrawingData[nIndex].GetDrawingColor();
                    BodyColor = DrawingData[nIndex].GetInactiveColor();
                  }
              }
            else if (DrawingData[nIndex].IsReference())
              {
                DrawCol = Profile.aDrawingColors[1];
              }

            // Band alarms are painted once, together with the front layer.
            if (BandAlarms != null && nIndex == 0)
              BandAlarms.Paint(Gra, getWidth(), getHeight(), AxisScalingX, AxisScalingY1);
            // Layers shifted past the right edge are skipped: with width 400 and nCompX 35, lines
            // up to 11 (offset 385) are drawn and lines from 12 on are not.
            if (nTranslateX < getWidth())
              {
                if (DrawingData[nIndex].IsVisible())
                  DrawGraph(Gra, DrawingData[nIndex].GetValuesY(),
                            (float [])DrawingData[nIndex].GetValuesX(),
                            DrawCol, DrawingData[nIndex].GetAxis());
                // Left and bottom axis lines of each layer in light grey give the stacked-frame
                // look.
                Gra.setColor(Color.lightGray);
                Gra.drawLine(0,getHeight()-1, 0,0);
                Gra.drawLine(0,getHeight()-1, getWidth(),getHeight()-1);
              }
            // Restores the clip before stepping the origin one layer toward the front.
            Gra.setClip(curClip.x, curClip.y, curClip.width, curClip.height);
            Gra.translate(-nCompX, nCompY);
            nTranslateX -= nCompX;
          }

        Gra.translate(nCompX, -nCompY);
        // Child components, such as the view fader, are painted over the diagram.
        paintComponents(Gra);
        if (afAlarmValues != null)
          {
            for (int nIndex1 = 0; nIndex1 < afAlarmValues.length; nIndex1++)
              {
                if (!Float.isNaN(afAlarmValues[nIndex1]))
                  {
                    // Alarm values map to rows counted from the top: rate 0.25 on a 401-pixel-high
                    // drawing gives 0.75*400 = 300. NaN entries are skipped.
                    double dRateY = 1.0-AxisScalingY1.GetRateAt(new Float(afAlarmValues[nIndex1]));
                    int nPixelY = Math.round((float)dRateY*(getHeight()-1));
                    DrawAlarmLine(Gra, String.valueOf(afAlarmValues[nIndex1]), nIndex1, nPixelY);
                  }
              }
          }

        if (MultiLineCursor != null)
          {
            float [] afValues = MultiLineCursor.GetCursorValues();
            String [] aszText = MultiLineCursor.GetDescriptions();
            for (int nIndex1 = 0; nIndex1 < afValues.length; nIndex1++)
              {
                // Each multi-cursor value becomes a vertical line at rate*(width-1), the active
                // cursor marked by the last argument.
                double dRateX = AxisScalingX.GetRateAt(new Float(afValues[nIndex1]));
                int nPixelX = Math.round((float)dRateX*(getWidth()-1));
                DrawMultiCursorLine(Gra, nPixelX, aszText[nIndex1], MultiLineCursor.GetDrawingColor(), nIndex1 == MultiLineCursor.IndexOfActiveCursor());
              }
            DrawDesk.GetMultiCursorInfo().UpdateGUI();
          }

        if (MaxPeakList != null)
          {
            float [] afValuesX = MaxPeakList.GetFrequencies();
            for (int nIndex1 = 0; nIndex1 < MaxPeakList.GetPeakCount(); nIndex1++)
              {
                double dRateX = AxisScalingX.GetRateAt(new Float(afValuesX[nIndex1]));
                int nPixelX = Math.round((float)dRateX*(getWidth()-1));
                // Peaks are labelled from 1 and drawn in the same dark red that SetMaxCursor gives
                // the peak info frame.
                DrawMultiCursorLine(Gra, nPixelX, String.valueOf(nIndex1+1), new Color(170,0,0), false);
              }
          }

        // The crosshair is drawn only when neither multi-cursor nor peak lines are shown. In XOR
        // mode a false return, meaning the cross lies outside its layer, leads to a second draw
        // that erases it, SetCursorVisible(true), and a third draw in the resulting state.
        if (bCursorMode && MultiLineCursor == null && MaxPeakList == null)
          {
            Gra.setColor(Color.black);
            Gra.setXORMode(Color.white);
            if (!ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine))
              {
                ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
                SetCursorVisible(true);
                ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
              }
          }
        // Same sequence for the delta cursor, with the delta colour as XOR partner.
        if (bDeltaCursorMode && MultiLineCursor == null && MaxPeakList == null)
          {
            Gra.setColor(Color.black);
            Gra.setXORMode(DELTA_CURSOR_COLOR);
            if (!ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine))
              {
                ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine);
                SetCursorVisible(true);
                ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine);
              }
          }
      }

    protected void DrawLine(Graphics Gra, int nOrientation, int nPos)
      {
        Dimension Dim = getSize();
        int nWidth = Dim.width;
        int nHeight = Dim.height;

        // Slope of the depth direction: the angle whose tangent is nCompY/nCompX, as the 300
        // factors cancel. SetView keeps nCompX at least 1, so the division is defined; offsets 35
        // and 25 give about 35.5 degrees.
        double dAngle = Math.atan((double)(300*nCompY)/(300*nCompX));
        Gra.setColor(Color.black);
        // The vertical diagonal starts on the bottom row at x nPos and steps up and right; the
        // horizontal one starts at x 0 on row nPos. Each dot lies 5 pixels further along the
        // slope, and the do-while draws at least one dot even when nMaxDotCount is 0. Other
        // orientations go to the base class.
        switch (nOrientation)
        {
          case DOTTED_LINE_VERTICAL_DIAGONAL:
            // Hat schon einen Offset für nCompX*nDrawingLine
            int nIndex = 0;
            do
            {
              int nPosX = nPos+(int)Math.round((double)nIndex*5.0*Math.cos(dAngle));
              int nPosY = nHeight-1-(int)Math.round((double)nIndex*5.0*Math.sin(dAngle));
              Gra.drawLine(nPosX, nPosY, nPosX, nPosY);
              nIndex++;
            }while(nIndex < nMaxDotCount);
            break;

          case DOTTED_LINE_HORIZONTAL_DIAGONAL:
            // Hat schon einen Offset für nCompX*nDrawingLine
            int nIndex1 = 0;
            do
            {
              int nPosX = (int)Math.round((double)nIndex1*5.0*Math.cos(dAngle));
              int nPosY = nPos-(int)Math.round((double)nIndex1*5.0*Math.sin(dAngle));
              Gra.drawLine(nPosX, nPosY, nPosX, nPosY);
              nIndex1++;
            }while(nIndex1 < nMaxDotCount);
            break;

          default:
            super.DrawLine(Gra, nOrientation, nPos);
            break;
        }
      }

    protected void DrawCursorCross(Graphics Gra, int nXpixel, int nYpixel)
      {
        // Set Clip to avoid the border of the component
        Border DrawingBorder = getBorder();
        // Clips to the inside of the border, widened by one pixel, so the large crosshair does not
        // paint over it.
        if (DrawingBorder != null)
          {
            Insets BordInsets = DrawingBorder.getBorderInsets(this);
            Gra.setClip(0+BordInsets.left-1, 0+BordInsets.top-1,
                               getSize().width-BordInsets.left-BordInsets.right+1, getSize().height-BordInsets.top-BordInsets.bottom+1);
          }

        Dimension Dim = getSize();
        int nWidth = Dim.width;
        int nHeight = Dim.height;

        // Übersetzung wieder rückgängig machen
        Gra.translate(nCompX*nCursorDataLine, -nCompY*nCursorDataLine);
        // Coordinates arrive from ProcessDrawCursor in unshifted form; the translation before this
        // test moves them onto the cursor line's layer and is undone after drawing. The large
        // style runs from the top down to the point and across the full width; the small one is a
        // 21-pixel cross.
        if (GetCursorStyle() == CURSOR_STYLE_LARGE)
          {
            Gra.drawLine(nXpixel, 0, nXpixel, nYpixel); // Vertikal
            Gra.drawLine(0, nYpixel, nWidth-1, nYpixel); // Horizontal
          }
        else
          {
            Gra.drawLine(nXpixel, nYpixel-10, nXpixel, nYpixel+10); // Vertikal
            Gra.drawLine(nXpixel-10, nYpixel, nXpixel+10, nYpixel); // Horizontal
          }

        // Neue Übersetzung einrechnen
        Gra.translate(-nCompX*nCursorDataLine, nCompY*nCursorDataLine);
        // Repaints the cursor info so its values keep up with the moved cross.
        if (DrawDesk.GetCursorInfo().isVisible())
          DrawDesk.GetCursorInfo().repaint();
      }

    protected int GetLineCount()
      {
        // Counts the current array, so in analysis mode only the subset.
        return DrawingData.length;
      }

    protected int GetFileCount()
      {
        // Reports a single file for all lines.
        return 1;
      }

    protected int GetDataCount(int nLineIndex)
      {
        // Returns -1 for an index outside the current array.
        int nDataCount = -1;
        if (nLineIndex >= 0 && nLineIndex < DrawingData.length)
          nDataCount = DrawingData[nLineIndex].GetValuesY().length;
        return nDataCount;
      }

    protected int GetBlockMoveSize(int nLineIndex)
      {
        // Linear X axis: samples per axis step, from the share of the data span that the axis
        // shows. Example: data from 0 to 1000 in 1001 samples and an axis from 0 to 500 with 10
        // steps give (0.5*1000)/10 = 50. Log axes use 10, results below 1 become 1, and -1 marks
        // an invalid index.
        int nBlockSize = -1;
        if (nLineIndex >= 0 && nLineIndex < DrawingData.length)
          {
            float [] afDataX = (float [])DrawingData[nLineIndex].GetValuesX();
            float fAxisMin = ((Float)AxisScalingX.GetValueAt(0.0)).floatValue();
            float fAxisMax = ((Float)AxisScalingX.GetValueAt(1.0)).floatValue();
            if (!AxisScalingX.GetLogMode())
              {
                float fTotalWidth = afDataX[afDataX.length-1]-afDataX[0];
                float fClipWidth = fAxisMax-fAxisMin;
                int nTotalSteps = afDataX.length-1;
                int nClipSteps = AxisScalingX.GetSteps();
                nBlockSize = (int)Math.rint(((fClipWidth/fTotalWidth)*nTotalSteps)/nClipSteps);
              }
            else
              nBlockSize = 10;
            if (nBlockSize < 1)
              nBlockSize = 1;
          }
        return nBlockSize;
      }

    /**
     * Sample indices need no adjustment per line here.
     */
    protected int CheckIndexAtLine(int nLineIndex, int nIndex)
      {
        return nIndex	;
      }

    /**
     * The line under the cursor does not depend on the pixel position here.
     */
    protected int GetLineAtPixelX(int nLineIndex, int nPixelX, int nDirection)
      {
        return nLineIndex;
      }

    public void SetMaxCursor(int nPeaks)
      {
        // Zero or fewer peaks removes the list and hides its frame. The first positive count
        // builds the list from slot 0, the front line and in analysis mode the former cursor line;
        // later counts update the existing list. In delta cursor mode the X values of both cursors
        // are passed as thresholds.
        if (nPeaks <= 0)
          {
            MaxPeakList = null;
            DrawDesk.SetMaxPeakVisible(false);
            super.SetMaxCursor(nPeaks);
          }
        else if (MaxPeakList == null)
          {
            // Max-Peak List anlegen
            MaxPeakList = new MaxPeaks(DrawingData[0]);
            MaxPeakList.SetNumberOfPeaks(nPeaks);
            if (bDeltaCursorMode)
              MaxPeakList.SetThresholds(GetCursorValueX(nCursorPosition),
                                        GetCursorValueX(nDeltaCursorPosition));
            MaxPeakList.Update();
            super.SetMaxCursor(nPeaks);
            DrawDesk.GetMaxPeakInfo().setTitle(BasicApplet.GetInstance().GetText("Text Max Peaks", "Max Peaks"));
            DrawDesk.SetMaxPeakVisible(true);
            DrawDesk.GetMaxPeakInfo().SetMaxPeakData(MaxPeakList);
            DrawDesk.GetMaxPeakInfo().setForeground(new Color(170,0,0));
            DrawDesk.GetMaxPeakInfo().UpdateGUI();
            // Sizes the info frame after its contents are updated, so the preferred size reflects
            // them.
            DrawDesk.GetMaxPeakInfo().setSize(DrawDesk.GetMaxPeakInfo().getPreferredSize());
          }
        else
          {
            // Max-Peak-List bereits registriert
            // -> nur MaxPeaks im vorhandenen Objekt neu
            // -> Feld verändern!
            MaxPeakList.SetNumberOfPeaks(nPeaks);
            if (bDeltaCursorMode)
              MaxPeakList.SetThresholds(GetCursorValueX(nCursorPosition),
                                        GetCursorValueX(nDeltaCursorPosition));
            MaxPeakList.Update();
            DrawDesk.GetMaxPeakInfo().UpdateGUI();
          }
        repaint();
      }

    protected boolean ProcessDrawCursor(Graphics Gra, int nCursorPos, int nCursorLine)
      {
        boolean bInside = true;

        Dimension Dim = getSize();
        int nWidth = Dim.width;
        int nHeight = Dim.height;

        // Entity, welche die Skalierung für die Y-Achse übernimmt.
        AxisScaling AxisScalingY = null;
        // Picks the Y axis that the cursor line is plotted against.
        if (DrawingData[nCursorLine].GetAxis() == AxisScaling.AXIS_LEFT_Y)
          AxisScalingY = AxisScalingY1;
        else
          AxisScalingY = AxisScalingY2;

        // Skalierung holen
        float fAxisMinX = ((Float)AxisScalingX.GetMinValue()).floatValue();
        float fAxisMaxX = ((Float)AxisScalingX.GetMaxValue()).floatValue();
        float fAxisMinY = ((Float)AxisScalingY.GetMinValue()).floatValue();
        float fAxisMaxY = ((Float)AxisScalingY.GetMaxValue()).floatValue();

        // Logarithmus (nur für Log-Darstellung)
        float fLogMinX = (float)Math.log(fAxisMinX);
        float fLogMaxX = (float)Math.log(fAxisMaxX);
        float fLogMinY = (float)Math.log(fAxisMinY);
        float fLogMaxY = (float)Math.log(fAxisMaxY);

        // Nun kann gezeichnet werden!!
        float [] afYDaten = DrawingData[nCursorLine].GetValuesY();
        float [] afXDaten = (float [])DrawingData[nCursorLine].GetValuesX();
        float fXrate = 0;
        float fYrate = 0;
        int nXpixel = 0;
        int nYpixel = 0;
        // Log axes use the natural log of values and limits, with values at or below 0 raised to
        // 0.00001 first. Linear example: Y 25 on an axis from 0 to 100 in a 201-pixel-high drawing
        // gives rate 0.25 and row 200-50 = 150.
        if (!AxisScalingY.GetLogMode())
          fYrate = (afYDaten[nCursorPos]-fAxisMinY) / (fAxisMaxY-fAxisMinY);
        else
          {
            float fHelp = afYDaten[nCursorPos];
            if (fHelp <= 0) fHelp = (float)0.00001;
            float fHelpNum = (float)Math.log(fHelp);
            fYrate = (fHelpNum-fLogMinY)/(fLogMaxY-fLogMinY);
          }

        if (!AxisScalingX.GetLogMode())
          fXrate = (afXDaten[nCursorPos]-fAxisMinX) / (fAxisMaxX-fAxisMinX);
        else
          {
            float fHelp = afXDaten[nCursorPos];
            if (fHelp <= 0) fHelp = (float)0.00001;
            float fHelpNum = (float)Math.log(fHelp);
            fXrate = (fHelpNum-fLogMinX)/(fLogMaxX-fLogMinX);
          }

        nXpixel = (int)Math.rint(fXrate * (nWidth-1));
        nYpixel = nHeight-1-(int)Math.rint(fYrate * (nHeight-1));
        int nLine = nActiveCursor == MAIN_CURSOR_ACTIVE ? nCursorDataLine : nDeltaCursorDataLine;
        int nRightBorder = nWidth-nLine*nCompX;
        if (nXpixel < 0 || nXpixel >= nRightBorder)
          bInside = false;
        DrawCursorCross(Gra, nXpixel, nYpixel);

        return bInside;
      }

    protected void PostCursorValue()
      {
        Object ValueX = null;
        Object ValueY = null;

        // Every row of the info table gets the values of its line at the shared cursor sample
        // index, then listeners get the values of the cursor line; rows that throw
        // ProrepInitException are skipped. With the cursor off, rows are cleared and listeners
        // receive NaN.
        if (bCursorMode)
          {
            float [] afYDaten = null;
            float [] afXDaten = null;

            // Übertrage alle Linien-Messwerte an der CursorPosition
            for (int nIndex = 0; nIndex < DrawingData.length; nIndex++)
              {
                afYDaten = DrawingData[nIndex].GetValuesY();
                afXDaten = (float [])DrawingData[nIndex].GetValuesX();

                ValueX = new Float(afXDaten[nCursorPosition]);
                ValueY = new Float(afYDaten[nCursorPosition]);
                try
                  {
                    GetCursorInfo().SetDataAtRow(nIndex, ValueX, (Float)ValueY);
                  }
                catch (ProrepInitException Exc)
                  {
                  }
              }

            afYDaten = DrawingData[nCursorDataLine].GetValuesY();
            afXDaten = (float [])DrawingData[nCursorDataLine].GetValuesX();

            ValueX = new Float(afXDaten[nCursorPosition]);
            ValueY = new Float(afYDaten[nCursorPosition]);
          }
        else
          {
            // Cursor wurde ausgeschaltet -> neutrale Daten erzeugen!
            ValueX = new Float(Float.NaN);
            ValueY = new Float(Float.NaN);

            // Alle Zeilen rücksetzen
            for (int nIndex = 0; nIndex < DrawingData.length; nIndex++)
              {
                try
                  {
                    GetCursorInfo().SetDataAtRow(nIndex, null, null);
                  }
                catch (ProrepInitException Exc)
                  {
                  }
              }
          }

        // Einmal rundherum durch alle DiagramListener
        int nIndex;
        for (nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
          {
            DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
            DiagList.SetCursorCoord(ValueX, ValueY);
          }
      }

    protected float GetCursorValueX(int nCursorPos)
      {
        // NaN when the cursor is off or the position is outside the cursor line's X array; the
        // main cursor line's X array is used for either cursor's position.
        float fXvalue = Float.NaN;
        if (bCursorMode)
          {
            try
              {
                float [] afXDaten = (float [])DrawingData[nCursorDataLine].GetValuesX();
                fXvalue = afXDaten[nCursorPos];
              }
            catch(ArrayIndexOutOfBoundsException Exc)
              {
              }
          }
        return fXvalue;
      }

    protected void PostDeltaCursorValue()
      {
        Object ValueX = null;
        Object ValueY = null;

        // Same sequence as PostCursorValue, driven by the delta cursor's sample index and line and
        // reported through SetDeltaCursorCoord.
        if (bDeltaCursorMode)
          {
            float [] afYDaten = null;
            float [] afXDaten = null;

            // Übertrage alle Linien-Messwerte an der CursorPosition
            for (int nIndex = 0; nIndex < DrawingData.length; nIndex++)
              {
                afYDaten = DrawingData[nIndex].GetValuesY();
                afXDaten = (float [])DrawingData[nIndex].GetValuesX();

                ValueX = new Float(afXDaten[nDeltaCursorPosition]);
                ValueY = new Float(afYDaten[nDeltaCursorPosition]);
                try
                  {
                    GetCursorInfo().SetDataAtRow(nIndex, ValueX, (Float)ValueY);
                  }
                catch (ProrepInitException Exc)
                  {
                  }
              }

            afYDaten = DrawingData[nDeltaCursorDataLine].GetValuesY();
            afXDaten = (float [])DrawingData[nDeltaCursorDataLine].GetValuesX();

            ValueX = new Float(afXDaten[nDeltaCursorPosition]);
            ValueY = new Float(afYDaten[nDeltaCursorPosition]);
          }
        else
          {
            // Cursor wurde ausgeschaltet -> neutrale Daten erzeugen!
            ValueX = new Float(Float.NaN);
            ValueY = new Float(Float.NaN);

            // Alle Zeilen rücksetzen
            for (int nIndex = 0; nIndex < DrawingData.length; nIndex++)
              {
                try
                  {
                    GetCursorInfo().SetDataAtRow(nIndex, null, null);
                  }
                catch (ProrepInitException Exc)
                  {
                  }
              }
          }

        // Ab hier zur Kompatibilität mit vorhandenen DiagramListeners.
        int nIndex;
        for (nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++)
          {
            DiagramListener DiagList = (DiagramListener)DiagrammListeners.elementAt(nIndex);
            DiagList.SetDeltaCursorCoord(ValueX, ValueY);
          }
      }

    /**
      Zeichnet eine Datenlinie als Kurve mit gefüllter Fläche darunter.
    ****************************************************************************/
    protected void DrawGraph(Graphics Gra, float [] afYDaten, float [] afXDaten,
                             Color Col, int nAxis)
      {
        Dimension Dim = getSize();
        int nWidth = Dim.width;
        int nHeight = Dim.height;
        int nPointCount = 0;

        // Entity, welche die Skalierung für die Y-Achse übernimmt.
        AxisScaling AxisScalingY = null;
        // nAxis 1 selects the first Y axis, any other value the second.
        if (nAxis == 1)
          AxisScalingY = AxisScalingY1;
        else
          AxisScalingY = AxisScalingY2;

        // Skalierung holen
        float fAxisMinX = ((Float)AxisScalingX.GetMinValue()).floatValue();
        float fAxisMaxX = ((Float)AxisScalingX.GetMaxValue()).floatValue();
        float fAxisMinY = ((Float)AxisScalingY.GetMinValue()).floatValue();
        float fAxisMaxY = ((Float)AxisScalingY.GetMaxValue()).floatValue();

        // Logarithmus (nur für log-Darstellung)
        float fLogMinX = (float)Math.log(fAxisMinX);
        float fLogMaxX = (float)Math.log(fAxisMaxX);
        float fLogMinY = (float)Math.log(fAxisMinY);
        float fLogMaxY = (float)Math.log(fAxisMaxY);

        // Nun kann gezeichnet werden!!
        Gra.setColor(Col);
        int nXpixel=0, nYpixel=0, nXpixel_old=0, nYpixel_old=0;
        int nYpixel_min = Integer.MAX_VALUE;
        int nYpixel_max = Integer.MIN_VALUE;
        int nIndex;
        float fXrate = -2;
        float fYrate = -2;

        // Ersten Index oberhalb des Achsenminimums suchen
        for (nIndex = 0; afXDaten[nIndex] <= fAxisMinX && nIndex < afXDaten.length-1 ; nIndex++);
        // The scan stops at the first X above the axis minimum or at the last sample; stepping one
        // back starts the curve just left of the axis so it enters from the edge. Example: X
        // values 0, 10, 20, 30 with axis minimum 15 stop at index 2 and start at 1.
        if (nIndex>0) nIndex--; // Einen Wert davor beginnen
        // x- und y-Anfangswert bestimmen
        if (!AxisScalingY.GetLogMode())
          fYrate = (afYDaten[nIndex]-fAxisMinY) / (fAxisMaxY-fAxisMinY);
        else
          {
            float fLogNum = (float)Math.log(Math.abs(afYDaten[nIndex]));
            fYrate = (fLogNum-fLogMinY)/(fLogMaxY-fLogMinY);
          }
        if (!AxisScalingX.GetLogMode())
          fXrate = (afXDaten[nIndex]-fAxisMinX) / (fAxisMaxX-fAxisMinX);
        else
          {
            float fLogNum = (float)Math.log(afXDaten[nIndex]);
            fXrate = (fLogNum-fLogMinX)/(fLogMaxX-fLogMinX);
          }
        nXpixel = (int)Math.rint(fXrate * (nWidth-1));
        nYpixel = nHeight-1-(int)Math.rint(fYrate * (nHeight-1));
        nXpixel_old = nXpixel;
        nYpixel_old = nYpixel;

        //Bereich für die Füllung der Fläche unter der Kurve.
        if (nYpixel < nYpixel_min) nYpixel_min = nYpixel;
        if (nYpixel > nYpixel_max) nYpixel_max = nYpixel;

        // Jetzt von links nach rechts zeichnen
        nIndex++; // 1. Wert wurde schon ermittelt
        // The buffer starts with the first point; later points are collected per pixel column
        // rather than per sample.
        anBufferX[nPointCount] = nXpixel;
        anBufferY[nPointCount] = nYpixel;
        nPointCount++;
        for ( ; nIndex < afYDaten.length; nIndex++)
          {
            if (!AxisScalingY.GetLogMode())
              fYrate = (afYDaten[nIndex]-fAxisMinY) / (fAxisMaxY-fAxisMinY);
            else
              {
                float fLogNum = (float)Math.log(Math.abs(afYDaten[nIndex]));
                fYrate = (fLogNum-fLogMinY)/(fLogMaxY-fLogMinY);
              }
            if (!AxisScalingX.GetLogMode())
              fXrate = (afXDaten[nIndex]-fAxisMinX) / (fAxisMaxX-fAxisMinX);
            else
              {
                float fLogNum = (float)Math.log(afXDaten[nIndex]);
                fXrate = (fLogNum-fLogMinX)/(fLogMaxX-fLogMinX);
              }
            nXpixel = (int)Math.rint(fXrate * (nWidth-1));
            nYpixel = nHeight-1-(int)Math.rint(fYrate * (nHeight-1));

            // Koordinaten auf den Bereich -16384 .. 16383 begrenzen
            if (nXpixel != nXpixel_old)
              {
                // When the column changes, four points close the previous column: its lowest and
                // highest rows, then its first point, then the new point, so samples crowded into
                // one column still show their full spread. Example: rows 80, 60, 90 in column 10,
                // then row 70 in column 11, add (10,60), (10,90), (10,80), (11,70).
                int nX1 = (nXpixel_old > 16383) ? 16383 :
                              ((nXpixel_old < -16384) ? -16384 : nXpixel_old);
                int nX2 = (nXpixel > 16383) ? 16383 :
                              ((nXpixel < -16384) ? -16384 : nXpixel);
                int nY1 = (nYpixel_old > 16383) ? 16383 :
                              ((nYpixel_old < -16384) ? -16384 : nYpixel_old);
                int nY2 = (nYpixel > 16383) ? 16383 :
                              ((nYpixel < -16384) ? -16384 : nYpixel);
                int nYmin = (nYpixel_min > 16383) ? 16383 :
                              ((nYpixel_min < -16384) ? -16384 : nYpixel_min);
                int nYmax = (nYpixel_max > 16383) ? 16383 :
                              ((nYpixel_max < -16384) ? -16384 : nYpixel_max);
                try
                  {
                    anBufferX[nPointCount+0] = nX1;
                    anBufferY[nPointCount+0] = nYmin;
                    anBufferX[nPointCount+1] = nX1;
                    anBufferY[nPointCount+1] = nYmax;
                    anBufferX[nPointCount+2] = nX1;
                    anBufferY[nPointCount+2] = nY1;
                    anBufferX[nPointCount+3] = nX2;
                    anBufferY[nPointCount+3] = nY2;
                    nPointCount += 4;
                  }
                catch(Exception Exc)
                  {
                    // If the four writes run past the fixed buffers, the point count is printed to
                    // standard error and not advanced.
                    System.err.println(nPointCount);
                  }
                nXpixel_old = nXpixel;
                nYpixel_old = nYpixel;
                // Reset so that the next column's range starts with the sample just processed,
                // which is added right after this block.
                nYpixel_min = Integer.MAX_VALUE;
                nYpixel_max = Integer.MIN_VALUE;
                // Stops once a point reaches the right edge, since later samples lie outside the
                // drawing.
                if (nXpixel >= nWidth) break;
              }
            if (nYpixel < nYpixel_min) nYpixel_min = nYpixel;
            if (nYpixel > nYpixel_max) nYpixel_max = nYpixel;
          }
        // Two closing points on the bottom row below the last and first X turn the curve into a
        // filled polygon; drawPolyline leaves them out, so only the curve is stroked in Col over
        // the BodyColor fill.
        anBufferX[nPointCount+0] = anBufferX[nPointCount-1];
        anBufferY[nPointCount+0] = getHeight()-1;
        anBufferX[nPointCount+1] = anBufferX[0];
        anBufferY[nPointCount+1] = getHeight()-1;
        nPointCount += 2;
        Gra.setColor(BodyColor);
        Gra.fillPolygon(anBufferX, anBufferY, nPointCount);
        Gra.setColor(Col);
        Gra.drawPolyline(anBufferX, anBufferY, nPointCount-2);
      }

    /**
     * Depth grows quadratically: norm = d*d/160 + d/2, at least 1.4; nCompX is the rounded norm
     * and nCompY the rounded norm times sin(angle). Depth 45 at 45 degrees gives 35.16, so 35 and
     * 25; depth 0 gives 1.4, so 1 and 1; angle 0 gives nCompY 0 and a flat stack.
     */
    private void SetView(double dAngle, double dNorm)
      {
        double dAngleRad = dAngle * Math.PI / 180;

        dNorm = dNorm*dNorm/160+dNorm*0.5;
        if (dNorm < 1.4)
          dNorm = 1.4;
        nCompX = (int)Math.rint(dNorm);
        nCompY = (int)Math.rint(dNorm*Math.sin(dAngleRad));
      }

    private boolean bAnaIndicatorVisible = true;
    /**
     * Full line array kept while analysis mode shows its subset; put back on exit.
     */
    private DataLine[] aDrawingDatStorage;
    /**
     * Main line, main position, delta line and delta position, saved on entering analysis mode.
     */
    private int[] anCursorConfigStorage = new int [4];
    private int nRefStorage;
    /**
     * For each analysis slot, the index of its line in the full array; null outside analysis mode.
     */
    private int[] anSrcIndex;
    private FadeOutPanel Fader;
    private AngleChooser AnglePanel;
    private ValueSlider DepthSlider;
    /**
     * Gap between the analysis badge and the right edge, set through SetRightBorderInsets.
     */
    private int nDistance = 15;
    private JButton ButtonReference;
    private JButton ButtonAnalyseNormal;
    private JButton ButtonAnalyseReverse;
    private String szAnalyse;
    private JInternalFrame ControlDispaly;
    private int nRefLine;		// Indiziert die Referenzlinie
    private boolean bAnalyseMode;	// Analyse- / Waterfall-
    /**
     * Set only by SetCurrentAlarmBand; while true PaintDrawing uses the base drawing and
     * SetAnlyseMode refuses to switch.
     */
    private boolean bAlarmBandMode = false; // Alarmband-Modus
    private int nMaxDotCount;		// Anzahl der Punkte einer gestrichelten Linie
    /**
     * Pixel shift per line index to the right (nCompX) and upwards (nCompY), computed by SetView;
     * nCompX is at least 1.
     */
    private int nCompX;
    private int nCompY;
    private static final Font BoldFont = new Font("Arial", Font.BOLD, 14);
    private static final Color AnalysisColor = new Color(255,170,170);
    /**
     * Fill colour for the next DrawGraph call, chosen per line in PaintDrawingNormal.
     */
    private Color BodyColor;
    private static final Color DEFAULT_BODY_COLOR = new Color(240,240,240);
    /**
     * Point buffers reused by every DrawGraph call: one start point, four per pixel column and two
     * closing points, so about 1023 columns fit.
     */
    private int [] anBufferX = new int[4096];
    private int [] anBufferY = new int[4096];
    /**
     * Orientation codes handled by this class's DrawLine; codes 0, 1 and any others go to the base
     * class.
     */
    private final int DOTTED_LINE_VERTICAL_DIAGONAL = 4;
    private final int DOTTED_LINE_HORIZONTAL_DIAGONAL = 5;
  }
