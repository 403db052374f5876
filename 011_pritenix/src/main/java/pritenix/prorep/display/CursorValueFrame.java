package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import pritenix.numeric.NumberFormator;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.program.ProrepInitException;

/**
 * <p>Description: frame for cursor values</p>
 */
public class CursorValueFrame
   extends AbstractCursorFrame
   {

   //################//
   //# Konstruktore #//
   //################//

   /**
    * Konstruktor
    */
   public CursorValueFrame()
      {
      //Vaterinitialisierung
      super("",true,false,false,true);
      Init();
      }
   
   //#################//
   //# Public-Methods #//
   //#################//

   /**
    * set names and colors of data
    *
    * @param aszNames String[]
    * @param aColors Color[]
    * @throws NullPointerException: if parameter null
    * @throws IllegalArgumentException: if parameter different sizes
    */
   public void DefineData(
      String[] aszNames,
      Color[] aColors)
      throws NullPointerException, IllegalArgumentException
      {
      //ggf. Abbruch
      if (aszNames == null)
         {
         throw new NullPointerException("CursorValueFrame: names null.");
         }
      if (aColors == null)
         {
         throw new NullPointerException("CursorValueFrame: colors null.");
         }
      if (aszNames.length != aColors.length)
         {
         throw new IllegalArgumentException(
            "CursorValueFrame.DefineData(): different array sizes");
         }

      //Datenfelder speichern und Anzeige anpassen
      aDisplayLabels = new JLabel[aszNames.length][3];
      // Each row has three value labels (name, X, Y) at grid columns 1, 3 and 5, and four spacers
      // at columns 0, 2, 4 and 6.
      aSpacerLabels = new JLabel[aszNames.length][4];
      //Tabelle definieren
      GridBagLayout MasterLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets = new Insets(0, 0, 0, 0);
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      JPanel DisplayPanel = new JPanel(MasterLayout);
      DisplayPanel.setBackground(Color.white);

      //Komponenten erzeugen und einfügen
      //Daten einsetzen
      for (int nRow = 0; nRow < aDisplayLabels.length; nRow++)
      /* ROW cycle */
         {
         //Datenfelder definieren
         GbConstraints.anchor = GridBagConstraints.WEST;
         GbConstraints.weightx = 0.;
         GbConstraints.gridy = nRow;
         for (int nCol = 0; nCol < 3; nCol++)
         {
         GbConstraints.gridx = nCol * 2;
         // Gives each value column a 10 pixel gap in front.
         GbConstraints.ipadx = 10;
         aSpacerLabels[nRow][nCol] = new JLabel(" ");
         // Spacers show only a blank but carry the row color as foreground. When the row is
         // highlighted by swapping colors, they fill with that color too.
         aSpacerLabels[nRow][nCol].setForeground(aColors[nRow]);
         aSpacerLabels[nRow][nCol].setBackground(DisplayPanel.getBackground());
         aSpacerLabels[nRow][nCol].setOpaque(true);
         MasterLayout.setConstraints(aSpacerLabels[nRow][nCol],GbConstraints);
         DisplayPanel.add(aSpacerLabels[nRow][nCol]);
         
         GbConstraints.gridx = (nCol * 2) + 1;
         GbConstraints.ipadx = 0;
         aDisplayLabels[nRow][nCol] = new JLabel();
         aDisplayLabels[nRow][nCol].setForeground(aColors[nRow]);
         aDisplayLabels[nRow][nCol].setBackground(DisplayPanel.getBackground());
         aDisplayLabels[nRow][nCol].setOpaque(true);
         
         MasterLayout.setConstraints(aDisplayLabels[nRow][nCol], GbConstraints);
         DisplayPanel.add(aDisplayLabels[nRow][nCol]);
         /* Nach linker Spalte rechts orientieren */
         if (nCol >= 1)
            {
            // From the second column on, the rest of the row anchors EAST. The next row starts
            // WEST again.
            GbConstraints.anchor = GridBagConstraints.EAST;
            }
         }
         GbConstraints.gridx = (3 * 2);
         // Only the last spacer takes extra width, so the value columns keep their size while the
         // row reaches the right edge.
         GbConstraints.weightx = 1.;
         aSpacerLabels[nRow][3] = new JLabel(" ");
         aSpacerLabels[nRow][3].setForeground(aColors[nRow]);
         aSpacerLabels[nRow][3].setBackground(DisplayPanel.getBackground());
         aSpacerLabels[nRow][3].setOpaque(true);
         MasterLayout.setConstraints(aSpacerLabels[nRow][3],GbConstraints);
         DisplayPanel.add(aSpacerLabels[nRow][3]);

         GbConstraints.insets.top = 0;
         // Columns 1 and 2 stay empty until SetDataAtRow fills them.
         aDisplayLabels[nRow][0].setText(aszNames[nRow]);
         }
      //Erzeuge zusätzlichen Spacer
      GbConstraints.gridx = 0;
      GbConstraints.gridy = aDisplayLabels.length;
      GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.;
      // The filler panel below the last row takes all extra height, which keeps the rows at the
      // top.
      GbConstraints.weighty = 1.;
      JPanel SpacerPanel = new JPanel();
      SpacerPanel.setBackground(Color.white);
      MasterLayout.setConstraints(SpacerPanel, GbConstraints);
      DisplayPanel.add(SpacerPanel);

      //Scrollfenster erzeugen
      JScrollPane ScrollView = new JScrollPane(DisplayPanel);
      //Komponente hinzufügen
      getContentPane().add(ScrollView);
      }

   /**
    * Values/Names im Feld Row einsetzen
    * @param nRow int
    * @param DataX Object: Werte an der Cursorposition x
    * @param DataY Float: Wert an der Cursorposition y
    * @throws ProrepInitException: wenn DefineData() noch nicht gelaufen
    */
   public void SetDataAtRow(int nRow,Object DataX,Float DataY)
      throws ProrepInitException
      {
      //Erst mal gucken ob initialisiert ist
      if (aDisplayLabels == null)
         {
         System.err.println(
            "CursorValueFrame.SetDataAtRow(): method DefineData() not called.");
         throw new ProrepInitException(
            "CursorValueFrame.SetDataAtRow(): no data defined.");
         }
      //gucken ob nRow innerhalb Bereich
      if ((nRow >= 0) && (nRow < aDisplayLabels.length))
         {
         //ggf. Formatierung der Werte
         if (DataX != null)
            {
            // Rows outside 0 to length-1 are ignored without error. NaN shows --, and null clears
            // the field. An X that is neither Float nor TimeFormat leaves the old text.
            if (DataX instanceof Float)
               {
               if (!((Float)DataX).isNaN())
                  {
                  String szValue = NumericFormatorX.GetFormattedString(
                     ((Float)DataX).floatValue());
                  aDisplayLabels[nRow][1].setText(szValue);
                  }
               else
               //Undefinierter Wert
                  {
                  aDisplayLabels[nRow][1].setText("--");
                  }
               }

            /** @todo Wertanzeige für andere Objekte */
            else
            if (DataX instanceof TimeFormat)
               {
               String szTime = GetTimeString((TimeFormat)DataX);
               aDisplayLabels[nRow][1].setText(szTime);
               }
            }
         else
         //Null
            {
            aDisplayLabels[nRow][1].setText("");
            }
         //ggf. Y-Wert anzeigen
         if (DataY != null)
            {
            //Formatierter Wert anzeigen
            if (!DataY.isNaN())
               {
               String szValue = NumericFormatorY.GetFormattedString(DataY
                  .floatValue());
               aDisplayLabels[nRow][2].setText(szValue);
               }
            //Keine definierter Wert
            else
               {
               aDisplayLabels[nRow][2].setText("--");
               }
            }
         else
         //Null
            {
            aDisplayLabels[nRow][2].setText("");
            }
         }
      }

   /**
    * Number formator definieren
    * @param NumFormY NumberFormator
    * @param NumFormX NumberFormator
    */
   public void SetNumberFormat(NumberFormator NumFormY,NumberFormator NumFormX)
      {
      //Formator hier speichern
      if (NumFormY != null)
         NumericFormatorY = NumFormY;
      // The Y formator comes first in the parameter list. A null argument keeps the current
      // formator.
      if (NumFormX != null)
         NumericFormatorX = NumFormX;
      }

   /**
    * Setzt die Schriftart
    * @param DisplayFont Font
    */
   public void SetDisplayFont(Font DisplayFont)
      {
      // DefineData must have run first. A null font leaves everything unchanged.
      if (DisplayFont != null)
         {
         for (int nX = 0; nX < aDisplayLabels.length; nX++)
            {
            for (int nY = 0; nY < aDisplayLabels[nX].length; nY++)
               {
               aDisplayLabels[nX][nY].setFont(DisplayFont);
               }
            for (int nY = 0; nY < aSpacerLabels[nX].length; nY++)
               {
               aSpacerLabels[nX][nY].setFont(DisplayFont);
               }
            }
         }
      }

   /**
    * Aktive Zeile wechseln (oder entfernen)
    * @param nIndex int Zeilenindex
    */
   public void SetActiveRow(int nIndex)
      {
      //Notfalls aktuelle Anzeige wieder normalisieren
      if ((nActiveRow >= 0) && (nActiveRow < aDisplayLabels.length)
            && (nActiveRow != nIndex))
         {
         // The old row is turned back only when the new index differs. Passing the current index
         // again keeps it highlighted. Swapping the colors twice restores them.
         for (int nCol = 0; nCol < aDisplayLabels[nActiveRow].length; nCol++)
            {
            Color BgCol = aDisplayLabels[nActiveRow][nCol]
               .getBackground();
            Color FgCol = aDisplayLabels[nActiveRow][nCol]
               .getForeground();
            aDisplayLabels[nActiveRow][nCol].setBackground(FgCol);
            aDisplayLabels[nActiveRow][nCol].setForeground(BgCol);
            }
         for (int nCol = 0; nCol < aSpacerLabels[nActiveRow].length; nCol++)
            {
            Color BgCol = aSpacerLabels[nActiveRow][nCol]
               .getBackground();
            Color FgCol = aSpacerLabels[nActiveRow][nCol]
               .getForeground();
            aSpacerLabels[nActiveRow][nCol].setBackground(FgCol);
            aSpacerLabels[nActiveRow][nCol].setForeground(BgCol);
            }
         //Keine aktive Zeile mehr
         nActiveRow = -1;
         }
      //Hat Index gültigen Bereich
      if ( (nIndex >= 0) && (nIndex < aDisplayLabels.length)
          && (nActiveRow != nIndex))
         {
         for (int nCol = 0; nCol < aDisplayLabels[nIndex].length; nCol++)
            {
            Color BgCol = aDisplayLabels[nIndex][nCol].getBackground();
            Color FgCol = aDisplayLabels[nIndex][nCol].getForeground();
            aDisplayLabels[nIndex][nCol].setBackground(FgCol);
            aDisplayLabels[nIndex][nCol].setForeground(BgCol);
            }
         for (int nCol = 0; nCol < aSpacerLabels[nIndex].length; nCol++)
            {
            Color BgCol = aSpacerLabels[nIndex][nCol]
               .getBackground();
            Color FgCol = aSpacerLabels[nIndex][nCol]
               .getForeground();
            aSpacerLabels[nIndex][nCol].setBackground(FgCol);
            aSpacerLabels[nIndex][nCol].setForeground(BgCol);
            }
         //Gewählter Index als aktiv merken
         nActiveRow = nIndex;
         //Scrollposition bestimmen
         JViewport CurViewport = ( (JScrollPane)getContentPane()
                                  .getComponent(0))
                                 .getViewport();
         // The viewport comes from component 0 of the content pane, which is the scroll pane
         // DefineData adds.
         Rectangle CurView = CurViewport.getViewRect();
         Rectangle CurBounds = aDisplayLabels[nIndex][0].getBounds();
         // A row that is not fully visible is scrolled to the top of the view, and the horizontal
         // position stays.
         if (!CurView.contains(CurBounds))
            {
            //Scrollen
            CurView.y = CurBounds.y;
            CurViewport.setViewPosition(new Point(CurView.x, CurView.y));
            }
         }
      }

   /**
    * Activate/Deactivate Analysemode
    * @param anCurrentIndecies int[]
    * a call while analyse mode is active shuts it down
    */
   public void SetAnalyseMode(int[] anCurrentIndecies)
      {
      // The saved backgrounds double as the mode flag. While they are null the call enters
      // analysis mode; otherwise it leaves it and ignores the argument.
      if (aColSaveBg == null)
         {
         if (anCurrentIndecies == null)
            {
            throw new NullPointerException("indecies null");
            }
         // A copy is used because ReArrangeLabels overwrites entries with -1. The array may be no
         // longer than the row count, and each entry must be a row index.
         int[] anNewIndecies = anCurrentIndecies.clone();
         //Alle Farbfelder sichern
         aColSaveFg = new Color[anNewIndecies.length];
         aColSaveBg = new Color[anNewIndecies.length];
         aszTextSave = new String[anNewIndecies.length];
         // Only column 0 of each of the first N rows is saved. On restore that color goes to every
         // label of the row, spacers included.
         for (int nRow = 0; nRow < aColSaveFg.length; nRow++)
            {
            aColSaveFg[nRow] = aDisplayLabels[nRow][0].getForeground();
            aColSaveBg[nRow] = aDisplayLabels[nRow][0].getBackground();
            aszTextSave[nRow] = aDisplayLabels[nRow][0].getText();
            }
         //Referenzindex und aktive Zeile speichern
         nSaveRefIndex = nRefIndex;
         nSaveActiveRow = nActiveRow;
         //Zeile an Position 0 des Arrays wird aktiv
         SetActiveRow(0);
         //Felder umsortieren
         int nCount = 0;
         int nIndex = 0;
         // Row 0 is highlighted first, so ReArrangeLabels keeps the highlight on position 0. Calls
         // for entries an earlier chain already marked return 0. The loop ends once all N entries
         // are counted.
         while (nCount < anNewIndecies.length)
            {
            nCount += ReArrangeLabels(anNewIndecies,nIndex,nIndex);
            nIndex++;
            }
         //Restliche Zeilen ausblenden
         for (int nRow = anNewIndecies.length; nRow < aDisplayLabels.length;
              nRow++)
            {
            // Rows beyond the list are only hidden and keep their content for the return to normal
            // mode.
            for (int nCol = 0; nCol < aDisplayLabels[nRow].length; nCol++)
               {
               aDisplayLabels[nRow][nCol].setVisible(false);
               }
            for (int nCol = 0; nCol < aSpacerLabels[nRow].length; nCol++)
               {
               aSpacerLabels[nRow][nCol].setVisible(false);
               }
            }
         }
      else
      //Sicherung zurückspielen und löschen
         {
         //Aktive Zeile wieder herstellen
         SetActiveRow(nSaveActiveRow);
         // SetActiveRow runs before the saved colors are written, so those colors overwrite the
         // first N rows last.
         for (int nRow = 0; nRow < aDisplayLabels.length; nRow++)
            {
            //userspezifischen Namen wiederherstellen
            if (nRow < aszTextSave.length)
               {
               aDisplayLabels[nRow][0].setText(aszTextSave[nRow]);
               }
            //Alle Felder der Zeile einblenden
            for (int nCol = 0; nCol < aDisplayLabels[nRow].length; nCol++)
               {
               aDisplayLabels[nRow][nCol].setVisible(true);
               //Farben wiederherstellen
               if (nRow < aColSaveFg.length)
                  {
                  aDisplayLabels[nRow][nCol].setForeground(aColSaveFg[nRow]);
                  aDisplayLabels[nRow][nCol].setBackground(aColSaveBg[nRow]);
                  }
               }
            for (int nCol = 0; nCol < aSpacerLabels[nRow].length; nCol++)
               {
               aSpacerLabels[nRow][nCol].setVisible(true);
               //Farben wiederherstellen
               if (nRow < aColSaveFg.length)
                  {
                  aSpacerLabels[nRow][nCol].setForeground(aColSaveFg[nRow]);
                  aSpacerLabels[nRow][nCol].setBackground(aColSaveBg[nRow]);
                  }
               }
            }
         //Sicherungsfelder löschen
         aColSaveFg = null;
         aColSaveBg = null;
         aszTextSave = null;
         //Referenzindex wiederherstellen
         nRefIndex = nSaveRefIndex;
         }
      }

   /**
    * Referenzposition speichern
    * @param RefCol Color
    */
   public void SetReferenceColor(Color RefCol)
      {
      //Sind wir im Referenzmode? Dann zurück auf Normal
      if (nActiveRow >= 0)
         {
         // Any non-null RefCol toggles. With a stored reference it clears that reference and
         // ignores its own value; otherwise it marks the active row. A null RefCol, or no active
         // row, changes nothing but still repaints.
         if ((RefCol != null) && (SaveReference != null))
            {
            //Referenzposition wieder löschen
            //Selbe Zeile wird gedreht
            if (nActiveRow == nRefIndex)
               {
               // The active row still shows the reference as its background, so the saved color
               // goes back there.
               for (int nCol = 0; nCol < aDisplayLabels[nActiveRow].length;
                    nCol++)
                  {
                  aDisplayLabels[nActiveRow][nCol].setBackground(
                     SaveReference);
                  }
               for (int nCol = 0; nCol < aSpacerLabels[nActiveRow].length;
                    nCol++)
                  {
                  aSpacerLabels[nActiveRow][nCol].setBackground(
                     SaveReference);
                  }
               }
            //Unterschiedliche Zeilen
            else
               {
               // Once the highlight has moved on, SetActiveRow has swapped the reference row,
               // putting RefCol into its foreground. That is where the saved color goes. All rows
               // have the same column count, so the active row's length also fits the reference
               // row.
               for (int nCol = 0; nCol < aDisplayLabels[nActiveRow].length;
                    nCol++)
                  {
                  //Restore Reference color
                  aDisplayLabels[nRefIndex][nCol].setForeground(
                     SaveReference);
                  }
               for (int nCol = 0; nCol < aSpacerLabels[nActiveRow].length;
                    nCol++)
                  {
                  //Restore Reference color
                  aSpacerLabels[nRefIndex][nCol].setForeground(
                     SaveReference);
                  }
               }
            //Referenzfelder löschen
            SaveReference = null;
            //Referenzindex löschen
            nRefIndex = Integer.MIN_VALUE;
            }
         else
         //Save reference color
         if (RefCol != null)
            {
            // The active row is shown swapped, so its background holds the row color, and that is
            // what gets saved.
            SaveReference = aDisplayLabels[nActiveRow][0].getBackground();
            nRefIndex = nActiveRow;
            //Referenzposition anzeigen
            for (int nCol = 0; nCol < aDisplayLabels[nActiveRow].length;
                 nCol++)
               {
               //Set reference color
               aDisplayLabels[nActiveRow][nCol].setBackground(RefCol);
               }
            for (int nCol = 0; nCol < aSpacerLabels[nActiveRow].length;
                 nCol++)
               {
               //Set reference color
               aSpacerLabels[nActiveRow][nCol].setBackground(RefCol);
               }
            }
         }
      repaint();
      }
   
   /**
    * Read out the current cursor names
    * 
    * @return String[] 
    */
   public String[] GetCurrentNames()
      {
      int nDataCount = aDisplayLabels.length;
      // In analysis mode only the first N rows are visible, so only their names are returned.
      if (aColSaveBg != null)
         {
         nDataCount = aColSaveBg.length;   
         }         
      String[] aszNameList = new String[nDataCount];
      for (int nIndex = 0; nIndex < nDataCount; nIndex++)
         {
         aszNameList[nIndex] = aDisplayLabels[nIndex][0].getText();
         }
      return aszNameList;     
      }

   //##################//
   //# Private-Methods #//
   //##################//

   private void Init()
      {
      //Private Datenfelder initialisieren
      //NumericFormator to format data values
      NumericFormatorX = new NumberFormator(2, 3);
      // nActiveRow -1 means no row is highlighted.
      NumericFormatorY = new NumberFormator(2, 3);
      //Keine aktive Zeile
      nActiveRow = -1;
      }

   /**
    * Erzeugt einen abzubildenden String für einen TImeFormat
    * @param TimeObj TimeFormat
    */
   private String GetTimeString(TimeFormat TimeObj)
      {
      //Daten aufbereiten
      String szTime = null;
      // Tick and remainder are added before the comparison.
      double dTick = TimeObj.GetHsTick() + TimeObj.GetHsTickRest();
      //Wenn unter 1 Tag
      if (dTick < (double)(86400 * 100))
         {
         // The one-day limit of 86400 * 100 implies 100 ticks per second, so the factor 10 yields
         // milliseconds: 150 ticks (1.5 s) become 1500.
         szTime = NumericFormatorX.GetFormattedString(dTick * (10d));
         }
      else
      //Länger als 1 Tag
         {
         // From one day on, the local time string is shown instead.
         szTime = TimeObj.ToLocalString();
         }
      return szTime;
      }

   /**
    * Bildet die Ring-Tausche nach
    * @param anRows int[]
    * @param nCurIndex int
    * @param nStartIndex int
    * @return int Anzahl durchgeführter Verschiebungen
    */
   private int ReArrangeLabels(int[] anRows,int nCurIndex,int nStartIndex)
      {
      // Moves the name and colors of row anRows[i] into row i along one chain, so that no row is
      // overwritten before its content has been passed on. An entry of -1 means done. The return
      // value counts the entries set to -1 by this call and its recursion. Example {1,2,0}: the
      // call for 0 recurses to 2, then to 1. Row 1 is parked in the ring store, 2 goes to 1, 0
      // goes to 2, and the parked row lands in 0, returning 3.
      int nSet = 0;
      if (anRows[nCurIndex] != -1)
         {
         //Wenn dieser Index auf einen vorigen gesetzt werden muss
         //gucken, ob Quellindex schon bearbeitet
         //(ermöglicht Swaps/Ringtausche)
         int nIndex = 0;
         boolean bFound = false;
         // Looks for the position that takes nCurIndex as its source, since that content has to
         // move out before nCurIndex is overwritten.
         while (nIndex < anRows.length)
            {
            if (anRows[nIndex] == nCurIndex)
               {
               bFound = true;
               break;
               }
            nIndex++;
            }
         boolean bSwapped = false;
         // If the taker is not the own source, the chain is followed first. Once it leads back to
         // nStartIndex the cycle is closed, and the current row is parked in the ring store to be
         // written into nStartIndex last.
         if (bFound)
            {
            //Quellindex schon bearbeitet?
            if (anRows[nCurIndex] != nIndex)
               {
               //Rekursion nach erhalt der letzten Position im Zikel
               if (nStartIndex != nIndex)
                  {
                  //rekursiver Aufruf
                  nSet = nSet + ReArrangeLabels(anRows, nIndex, nStartIndex);
                  }
               else
               //Inhalte speichern
                  {
                  //Ringbaum
                  szRingTextStore = aDisplayLabels[nCurIndex][0].getText(
                     );
                  RingFgColorStore = aDisplayLabels[nCurIndex][0].getForeground();
                  RingBgColorStore = aDisplayLabels[nCurIndex][0].getBackground();
                  }
               }
            //Ist der Zielindex eigener Index?
            else if (nCurIndex != nIndex)
            //so werden Ziel und Quelle getauscht
               {
               //Feldinhalte sichern
               String szTestStore = aDisplayLabels[
                                    anRows[nCurIndex]][0].getText();
               // Two rows that take each other, as in {1,0}, are exchanged directly. Both entries
               // are marked, adding 2.
               Color FgColorStore = aDisplayLabels[
                                    anRows[nCurIndex]][0].getForeground();
               Color BgColorStore = aDisplayLabels[
                                    anRows[nCurIndex]][0].getBackground();
               //Wenn einer der Labels aktiv (also schwarz bg-farbig)
               //müssen die Farben gedreht werden
               if ((nCurIndex == nActiveRow) || (nIndex == nActiveRow))
                  {
                  // The active row is shown with foreground and background swapped. When content
                  // moves onto or off that row its colors are turned, so the highlight stays on
                  // the position instead of travelling with the text.
                  Color Temp = FgColorStore;
                  FgColorStore = BgColorStore;
                  BgColorStore = Temp;
                  }
               //Von der Quelle auf das Ziel kopieren
               aDisplayLabels[anRows[nCurIndex]][0].setText(
                  aDisplayLabels[anRows[nIndex]][0].getText()
                  );
               //Gesicherter Inhalt auf Quelle
               aDisplayLabels[anRows[nIndex]][0].setText(szTestStore);

               Color BgCol = aDisplayLabels[anRows[nIndex]][0].getBackground();
               Color FgCol = aDisplayLabels[anRows[nIndex]][0].getForeground();
               //Wenn einer der Labels aktiv (also schwarz bg-farbig)
               //müssen die Farben gedreht werden
               if ((nCurIndex == nActiveRow) || (nIndex == nActiveRow))
                  {
                  Color Temp = FgCol;
                  FgCol = BgCol;
                  BgCol = Temp;
                  }
               //Position Anzeigeattribute ermitteln und umdrehen
               for (int nCol = 0; nCol < aDisplayLabels[anRows[nCurIndex]].length;nCol++)
               /* aDisplayLabels[anRows[nCurIndex]] */
                  {
                  //Doppelte Umdrehung wg. veränderter aktiver Zeilenposition
                  aDisplayLabels[anRows[nCurIndex]][nCol].setBackground(BgCol);
                  aDisplayLabels[anRows[nCurIndex]][nCol].setForeground(FgCol);
                  aDisplayLabels[anRows[nIndex]][nCol].setBackground(BgColorStore);
                  aDisplayLabels[anRows[nIndex]][nCol].setForeground(FgColorStore);
                  }
               for (int nCol = 0; nCol < aSpacerLabels[anRows[nCurIndex]].
                    length; nCol++)
               /* aSpacerLabels[anRows[nCurIndex]] */
                  {
                  aSpacerLabels[anRows[nCurIndex]][nCol].setBackground(BgCol);
                  aSpacerLabels[anRows[nCurIndex]][nCol].setForeground(FgCol);
                  aSpacerLabels[anRows[nIndex]][nCol].setForeground(FgColorStore);
                  aSpacerLabels[anRows[nIndex]][nCol].setBackground(BgColorStore);
                  }
               //Indecies als bearbeitet setzen
               anRows[nCurIndex] = -1;
               anRows[nIndex] = -1;
               nSet += 2;

               bSwapped = true;
               }
            }
         //Test ob Ringfelder gespeichert wurden
         boolean bTestA = nCurIndex == nStartIndex;
         // bTestA and bTestB together mean the chain is back at its start with a row parked.
         // Otherwise the row just takes its source's content. An entry that points at itself also
         // ends here and is only marked.
         boolean bTestB = (szRingTextStore != null);
         boolean bTestC = bSwapped;
                  
         //Wenn Swap durchgeführt wurde verzichten
         if (!bTestC && 
                (!bTestA 
                 || !bTestB))
            {
            /* Wenn kein Swap durchgeführt wurde mache ich jetzt das,
               was ursprünglich gemacht werden sollte:
               Feld mit Index nCurIndex wird schwarz und bekommt den
               Text und die Farben zugewiesen, die das Feld hat,
               das nun auf nCurIndex wandert... */
            //Text kopieren
            String szText = aDisplayLabels[anRows[nCurIndex]][0].getText(
               );
            // Only the name in column 0 and the colors move; columns 1 and 2 keep their text.
            aDisplayLabels[nCurIndex][0].setText(szText);
            //Attribute setzen
            Color BgCol = aDisplayLabels[anRows[nCurIndex]][0].getBackground();
            Color FgCol = aDisplayLabels[anRows[nCurIndex]][0].getForeground();
            //Wenn einer der Labels aktiv (also schwarz bg-farbig)
            //müssen die Farben gedreht werden
            if (nCurIndex != anRows[nCurIndex])
               {
               if ((nCurIndex == nActiveRow) ||
                   (anRows[nCurIndex] == nActiveRow))
                  {
                  Color Temp = FgCol;
                  FgCol = BgCol;
                  BgCol = Temp;
                  }
               }
            //Anzeigeattribute anpassen
            for (int nCol = 0; nCol < aDisplayLabels[anRows[nCurIndex]].
                 length; nCol++)
               {
               aDisplayLabels[nCurIndex][nCol].setBackground(BgCol);
               aDisplayLabels[nCurIndex][nCol].setForeground(FgCol);
               }
            for (int nCol = 0; nCol < aSpacerLabels[anRows[nCurIndex]].
                 length; nCol++)
            /* aSpacerLabels[anRows[nCurIndex]] */
               {
               aSpacerLabels[nCurIndex][nCol].setBackground(BgCol);
               aSpacerLabels[nCurIndex][nCol].setForeground(FgCol);
               }
            //Indecies als bearbeitet setzen
            anRows[nCurIndex] = -1;
            nSet++;
            }
         else if (bTestA && bTestB && !bTestC)
            {
            /* Am Ende einer Ringverschiebung muss der gespeicherte
             Ringbaumfeldinhalt wiederhergestellt werden */
            aDisplayLabels[nCurIndex][0].setText(szRingTextStore);
            //Attribute setzen
            Color FgCol = RingFgColorStore;
            Color BgCol = RingBgColorStore;
            //Wenn einer der Labels aktiv (also schwarz bg-farbig)
            //müssen die Farben gedreht werden
            if (nCurIndex != anRows[nCurIndex])
               {
               if (nCurIndex == nActiveRow)
                  {
                  Color Temp = FgCol;
                  FgCol = BgCol;
                  BgCol = Temp;
                  }
               }
            //Anzeigeattribute anpassen
            for (int nCol = 0; nCol < aDisplayLabels[anRows[nCurIndex]].length; nCol++)
               {
               aDisplayLabels[nCurIndex][nCol].setBackground(BgCol);
               aDisplayLabels[nCurIndex][nCol].setForeground(FgCol);
               }
            for (int nCol = 0; nCol < aSpacerLabels[anRows[nCurIndex]].length; nCol++)
               {
               aSpacerLabels[nCurIndex][nCol].setBackground(BgCol);
               aSpacerLabels[nCurIndex][nCol].setForeground(FgCol);
               }
            //Indecies als bearbeitet setzen
            anRows[nCurIndex] = -1;
            nSet++;
            //Speicher wieder löschen
            szRingTextStore = null;
            // Clearing the store keeps bTestB false until the next cycle parks a row.
            RingFgColorStore = null;
            RingBgColorStore = null;
            }
         }
      return nSet;
      }

   //######################//
   //# Private Attributes #//
   //######################//

   //************************//
   //*** Private Variabels ***//
   //************************//

   //Label matrices of the displayed rows
   private JLabel[][] aDisplayLabels;
   private JLabel[][] aSpacerLabels;
   //Currently active row (-1: none)
   private int nActiveRow;
   //Saved color of the reference row
   private Color SaveReference;

   //Holds the reference index and its values.
   private int nRefIndex = Integer.MIN_VALUE;
   //Saved color matrix for analysis mode
   private Color[] aColSaveFg;
   /**
    * aColSaveBg being non-null marks analysis mode.
    */
   private Color[] aColSaveBg;
   private String[] aszTextSave;
   private int nSaveRefIndex;
   private int nSaveActiveRow;

   //Fileds for rotating array entries
   String szRingTextStore;
   /**
    * Ring store for one rearrangement cycle; it is null between cycles.
    */
   Color  RingFgColorStore;
   Color  RingBgColorStore;
   
   //*** Numeric formator for the value output */
   private NumberFormator NumericFormatorX;
   private NumberFormator NumericFormatorY;

   }
