package pritenix.prorep.diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.program.ProrepInitException;

/**
 *  Steuerung der Darstellung der Messwerte im Zeitsignalraster.
 */
public class TimeSignalDrawing extends DrawingArea {

    static final long serialVersionUID = -5616727541248591337L;


    /**
     *  Anzahl der Signale pro Datei, Spalten im Arbeitsspeicher.
     */
    protected int nLineCount;

    /**
     *  Zeichenmodus der Kurven. Folgende Werte stehen zur Auswahl:
     *  <ul>
     *  <li> - 1 (Messwertbereiche), voreingestellt
     *  <li> - 2 (Punktmarken)
     *  <li> - 10 (Einzelpixel)
     *  </ul>
     */
    protected int nDrawingMode = 0;

    /**
     *  Aktuelle Pixel-Position x des Cursorbildes. Dient zum Merken, wenn die Datenzeile gewechselt wird, da dann
     *  ein neuer Punktwert am selben Zeitpunkt kommt.
     */
    protected int nCurrentCursorPixelX = 0;


    /**
     *  Konstruktor.
     *
     *@param  TicksX                Liste der Skalenstriche fuer die waagrechte Achse.
     *@param  TicksY                Liste der Skalenstriche fuer die senkrechte Achse.
     *@param  ScaleX                Skaleninformation der waagrechten Achse.
     *@param  ScaleY1               Skaleninformation der senkrechten Achse fuer die linksseitigen Signale.
     *@param  ScaleY2               Skaleninformation der senkrechten Achse fuer die rechtsseitigen Signale.
     *@param  DrawDat               Zeichnen-Koordinaten aller Signale in allen Dateien.
     *@param  nFiles                Anzahl der Dateien.
     *@param  nStyle                Zeichenmodus der Kurven.
     *@exception  NullPointerException  Falls ein Parameter NULL ist.
     *@exception  IllegalArgumentException  Falls keine Daten zum Zeichnen vorhanden sind.
     */
    public TimeSignalDrawing(AxisTickPanel TicksX, AxisTickPanel TicksY,
                             AxisScaling ScaleX, AxisScaling ScaleY1, AxisScaling ScaleY2,
                             DataLine[] DrawDat, int nFiles, int nStyle)
        throws NullPointerException, IllegalArgumentException {
        // Speicherreferenzen kopieren.
        if (TicksX == null) {
            // ScaleY2 may be null as long as every signal uses axis 1, since it is only read for
            // other axes.
            throw new NullPointerException("x-axis ticks null.");
        }
        if (TicksY == null) {
            throw new NullPointerException("y-axis ticks null.");
        }
        if (ScaleX == null) {
            throw new NullPointerException("x-axis scaling null.");
        }
        if (ScaleY1 == null) {
            throw new NullPointerException("y-axis scaling null.");
        }
        if (DrawDat == null) {
            throw new NullPointerException("drawing data null.");
        }
        if (DrawDat.length == 0) {
            throw new IllegalArgumentException("no data to draw.");
        }
        super.Init();
        this.AxisTicksX = TicksX;
        this.AxisTicksY = TicksY;
        this.AxisScalingX = ScaleX;
        this.AxisScalingY1 = ScaleY1;
        this.AxisScalingY2 = ScaleY2;
        // Lines are grouped in blocks of nLineCount per file, so signal s of file f sits at f *
        // nLineCount + s. The integer division below drops a remainder: 7 lines in 2 files give 3
        // per file. nFiles 0 throws ArithmeticException, and more files than lines give 0, which
        // makes later divisions by nLineCount throw.
        this.DrawingData = DrawDat;

        // Anzahl der Signale pro Datei berechnen.
        this.nLineCount = DrawDat.length / nFiles;
        switch (nStyle) {
        case Profile.DRAWING_STYLE_LINE:
        case Profile.DRAWING_STYLE_POINT:
        case Profile.DRAWING_STYLE_DOT : {
            this.nDrawingMode = nStyle;
            break;
        }
        default: {  // Im Zweifelsfall Messwertbereiche voreinstellen.
            this.nDrawingMode = Profile.DRAWING_STYLE_LINE;
            break;
        }
        }

        // Ereignisverarbeitung installieren fuer alle Ereignisse, die in einem
        // Zeichenbereich ueblich sind.
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }

    /**
     *  Setzt den Spitzen - Modus.
     *
     * @param  nPeaks  Messwerttyp.
     */
    @Override
    public void SetMaxCursor(int nPeaks) {
        // Beim Zeitsignal ohne Wirkung.
    }


    /**
     *  Veranlasst einen Wechsel des aktiven Messwerte-Signals eines Cursor-Modus, d.h. waehlt das naechste
     *  gleichartige Signal aus.
     */
    @Override
    public void SwitchDataLine() {
        // Cursor-Bild-Verschiebung ist nur im Cursor-Modus ohne Delta-Modus erlaubt.
        if (bCursorMode && !bDeltaCursorMode) {
            // Datenzeilen-Wert merken zum Vergleich am Ende dieser Methode.
            int nLineBefore = nCursorDataLine;    //< Datenzeilenindex fuer Veraenderungsvergleich.
            // Aktuelles Cursorbild entfernen. Dazu XOR-Zeichen-Modus.
            Graphics Gra = getGraphics();
            // In XOR mode, redrawing the current cursor erases it. The same context later draws
            // the new one.
            Gra.setXORMode(Color.white);
            ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
            // Cursor auf naechste Signalzeile verschieben.
            int nDatLine = this.nCursorDataLine;  //< Fuer Sicherung.
            int nCursPos = nCursorPosition;   //< Fuer Sicherung.
            // The step below selects the next signal inside the same file block, wrapping within
            // the block. With nLineCount 3, line 5 becomes 3 and line 4 becomes 5. GetLineAtPixelX
            // may then move to another file block if that signal has no data at the cursor pixel.
            int nCount = GetLineCount();
            // Neue Datenzeile einstellen.
            this.nCursorDataLine = (this.nCursorDataLine + 1) % GetLineCount()
             + ((this.nCursorDataLine / GetLineCount()) * GetLineCount());
            // Am akuellen Pixel-Wert ist eine neu Datenzeile noetig.
            this.nCursorDataLine = GetLineAtPixelX(this.nCursorDataLine, nCurrentCursorPixelX, 0);
            // Neue Datenposition im Array ermitteln.
            nCursorPosition = GetIndexAtPixel(this.nCursorDataLine, nCurrentCursorPixelX, 0);  // Array-Position des neuen Punktes.
            nCount--;
            // On -1, line and position are restored, so the old cursor is redrawn below and
            // listeners see no change.
            if (nCursorPosition == -1) {    // Neue Position nicht auf dieser Seite vorhanden?
                // Alten Wert wieder herstellen.
                this.nCursorDataLine = nDatLine;
                nCursorPosition = nCursPos;
            } else {    // Neue Datenposition wurde gefunden.
                // Anzuzeigende Datenzeile fuer Messwerte-Einzelanzeige entsprechend umstellen.
                DrawDesk.GetCursorInfo().SetActiveRow(this.nCursorDataLine % GetLineCount());
            }
            ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);  // An neuer Position den Cursor malen.
            // getGraphics hands out a new context on each call. It is released after the final
            // draw.
            Gra.dispose();
            requestFocus();
            // Posted after the move or restore, so cursor info and listeners get values for the
            // final line.
            PostCursorValue();

            // Diagramm-Listener, wenn es welche gibt,
            // ueber den Signalzeilenwechsel informieren.
            int nLineAfter = nCursorDataLine;
            // Listeners are notified only when the line actually changed.
            if (nLineBefore != nLineAfter) {
                for (int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++) {
                    DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);
                    DiagList.DataLineHasChanged(nCursorDataLine);
                }
            }

        }
    }


    /**
     *  Veranlasst einen Wechsel des aktiven Messwerte-Signals auf den mitgegebenen
     *  Signalzeilenindex. Wird nicht die mitgegebene Zeilenposition gesetzt, da
     *  der Punkt nicht auf der neuen Zeile existiert, wird der Cursor auf eine
     *  naechst hoehere oder niederere Messwerte-Datenzeile umgesetzt, auf der der
     *  entsprechende Punkt existiert.
     *
     *@param nNewDatLine Index der Messwerte-Datenzeile, auf die umgesetzt werden soll.
     */
    public void JumpToDataLine(int nNewDatLine) {
        // Cursor-Bild-Verschiebung ist nur im Cursor-Modus ohne Delta-Modus erlaubt.
        if (bCursorMode && !bDeltaCursorMode) {
        	// Aktuelles Cursorbild entfernen. Dazu XOR-Zeichen-Modus.
        	Graphics Gra = getGraphics();
        	Gra.setXORMode(Color.white);
        	ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);
            // Cursor auf naechste Signalzeile verschieben.
            int nDatLine = this.nCursorDataLine;  // Fuer Sicherung.
            int nCursPos = nCursorPosition;   // Fuer Sicherung.
            // The modulo below maps any index onto the first file block, and GetLineAtPixelX then
            // searches across blocks for data at the cursor pixel. Example nLineCount 3: index 7
            // becomes 1.
            int nCount = GetLineCount();
            // Neue Datenzeile einstellen.
            this.nCursorDataLine = nNewDatLine % GetLineCount();
            // Am akuellen Pixel-Wert ist eine neu Datenzeile noetig.
            this.nCursorDataLine = GetLineAtPixelX(this.nCursorDataLine, nCurrentCursorPixelX, 0);
            // Neue Datenposition im Array ermitteln.
            nCursorPosition = GetIndexAtPixel(this.nCursorDataLine, nCurrentCursorPixelX, 0);  // Array-Position des neuen Punktes.
            nCount--;
        	if (nCursorPosition == -1) {    // Neue Position nicht auf dieser Seite vorhanden?
        		// Alten Wert wieder herstellen.
        		this.nCursorDataLine = nDatLine;
        		nCursorPosition = nCursPos;
        	} else {	// Neue Datenposition wurde gefunden.
        		// Anzuzeigende Datenzeile fuer Messwerte-Einzelanzeige entsprechend umstellen.
        		DrawDesk.GetCursorInfo().SetActiveRow(this.nCursorDataLine % GetLineCount());
        	}
        	ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);  // An neuer Position den Cursor malen.
        	Gra.dispose();
        	requestFocus();
        	PostCursorValue();
        }
    }


    /**
     *  Formatierte Ausgabe.
     *
     *@param  Gra  Grafik-Kontext.
     */
    @Override
    protected void PaintDrawing(Graphics Gra) {

        // Alle Signale zeichnen.
        for (int nIndex = 0; nIndex < DrawingData.length; nIndex++) {
            // Aktuelles Signal muss auf sichtbar geschaltet sein.
            if (DrawingData[nIndex].IsVisible()) {
                // Ggf. Zeichenmodus temporaer auf Punktdarstellung setzten, wenn nur ein Punkt zu zeichnen ist.
                int nMode = this.nDrawingMode;  // Zeichenmodus zwischenspeichern.
                // Wenn nur ein Messwert vorhanden ist, wird ein Punkt gemalt,
                // ausser bei Einzelpixel-Darstellung.
                if ((DrawingData[nIndex].GetValuesY().length < 2) &&
                    (this.nDrawingMode != Profile.DRAWING_STYLE_DOT)) {
                    // Range mode draws only segments between consecutive samples, so a signal with
                    // fewer than two samples would leave no mark. Point mode marks it instead.
                    // Single-pixel mode already marks every sample.
                    this.nDrawingMode = Profile.DRAWING_STYLE_POINT;
                }
                DrawTimeSignal(Gra, DrawingData[nIndex].GetValuesY(),
                    (double[])DrawingData[nIndex].GetValuesX(),
                    DrawingData[nIndex].GetDrawingColor(), DrawingData[nIndex].GetAxis(),
                    nIndex);
                // The mode is restored per signal, so the next one uses the configured mode.
                this.nDrawingMode = nMode;	// Zurueckschalten auf Anzeige-Default.
            }
        }

        // Horizontale Hintergrundlinien zeichen.
        int[] anHorizLines = AxisTicksY.GetTickPositions();
        // The first and last tick are skipped, so at least three ticks are needed for any line.
        for (int nIndex = 1; nIndex < anHorizLines.length - 1; nIndex++) {  // Obere und untere muessen nicht sein.
            this.DrawLine(Gra, 1, anHorizLines[nIndex]);
        }

        // Vertikale Hintergrundlinien zeichnen.
        int[] anVerticalLines = AxisTicksX.GetTickPositions();
        for (int nIndex = 1; nIndex < anVerticalLines.length - 1; nIndex++) {  // Linke und rechte muessen nicht sein.
            this.DrawLine(Gra, 0, anVerticalLines[nIndex]);
        }

        // Wenn vorhanden, Alarmwert-Linien malen.
        if (afAlarmValues != null) {
            for (int nIndex = 0; nIndex < afAlarmValues.length; nIndex++) {
                // Wert darf kein NaN sein, lineare Skala ist hier vorgegeben.
                if (!Float.isNaN(afAlarmValues[nIndex])) {
                    // Alarm values are always scaled on the left-axis scaling. The rate is
                    // inverted because pixel rows grow downward. Example height 201, rate 0.25:
                    // 0.75 * 200 = 150.
                    double dRateY = 1 - AxisScalingY1.GetRateAt(new Float(afAlarmValues[nIndex]));
                    int nPixelY = Math.round((float) (dRateY) * (getHeight() - 1));
                    DrawAlarmLine(Gra, String.valueOf(afAlarmValues[nIndex]), nIndex, nPixelY);
                }
            }
        }

        // Wenn vorhanden, Cursor eintragen.
        if (bCursorMode) {
            // Cursor-Daten und Text neu berechnen.
            Gra.setColor(Color.black);
            // XOR against white means painting the same cursor twice restores the background. The
            // calls below rely on this.
            Gra.setXORMode(Color.white);
            // Die erste Anfrage am Cursor muss true liefen (Cursor innerhalb der Grafik-Koordinaten).
            // Wenn der erste Aufruf versagt, durch zweites Ausfuehren loeschen und positiven Kursor neu eintragen,
            // erst dann liefert diese Methode auch positiv.
            if (ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine) == false) {
                // The same arguments again remove, under XOR, the image the first call painted.
                ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);  // Cursorbild auf positiv setzten.
                SetCursorVisible(true);
                ProcessDrawCursor(Gra, nCursorPosition, nCursorDataLine);    // Zur endgueltigen Anzeige neuer Cursor.
            }
        }

        // Wenn vorhanden, Differenz-Cursor eintragen.
        if (bDeltaCursorMode) {
            // Cursor-Daten und Text neu berechnen.
            Gra.setColor(Color.black);
            // This XOR color differs from the main cursor's. A delta cursor is erased only by
            // redrawing it with this same color.
            Gra.setXORMode(DELTA_CURSOR_COLOR);
            // Die erste Anfrage am Cursor muss true liefen (Cursor innerhalb der Grafik-Koordinaten).
            // Wenn der erste Aufruf versagt, durch zweites Ausfuehren loeschen und positiven Kursor neu eintragen,
            // erst dann liefert diese Methode auch positiv.
            if (ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine) == false) {
                ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine);  // Cursorbild auf positiv setzten.
                SetCursorVisible(true);
                ProcessDrawCursor(Gra, nDeltaCursorPosition, nDeltaCursorDataLine);    // Zur endgueltigen Anzeige neuer Cursor.
            }
        }
    }


    /**
     * Methode zur Abfrage der Anzahl der Datenzeilen einer Datei.<BR>
     * Die Zahl der anzuzeigenden Datenzeilen pro Datei (Spalten-Breite nach rechts)
     * wird als Eigenschaft fuer die Diagrammeanzeige gespeichert.
     * @return Anzahl der anzuzeigenden Datenzeilen pro Datei.
     */
    @Override
    protected int GetLineCount() {
        return nLineCount;
    }


    /**
     * Methode zur Abfrage der Gesamt-Anzahl der Datei-Bloecke.
     * @return Anzahl der Dateien.
     */
    @Override
    protected int GetFileCount() {
        // Example: 7 lines with nLineCount 3 report 2 files.
        return (DrawingData.length / nLineCount);
    }


    /**
     * Methode zur Abfrage der Anzahl der Daten von Datenzeile.
     * @param nLineIndex gewaehlte Datenzeile.
     * @return Anzahl der Daten der gewaehlten Datenzeile oder -1 als Fehlerwert.
     */
    @Override
    protected int GetDataCount(int nLineIndex) {
        int nDataCount = -1;
        if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length)) {
            nDataCount = DrawingData[nLineIndex].GetValuesY().length;
        }
        return nDataCount;
    }


    /**
     * Methode zur Abfrage der Anzahl der Schritte einer Zoom-Einheit nach links oder rechts.
     * @param nLineIndex gewaehlte Datenzeile.
     * @return Anzahl Schritte pro Schiebeeinheit, mindestens 1,
     *  -1 als Fehlerwert, wenn Datenzeile nicht existiert.
     */
    @Override
    protected int GetBlockMoveSize(int nLineIndex) {
        int nBlockSize = -1;
        if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length)) {
            double[] adDataX = (double[]) DrawingData[nLineIndex].GetValuesX();
            TimeFormat MinTime = (TimeFormat) AxisScalingX.GetValueAt(0.0);
            TimeFormat MaxTime = (TimeFormat) AxisScalingX.GetValueAt(1.0);
            // Reine Daten, keine Stundenkennungen werden gebraucht.
            double dTotalWidth = adDataX[adDataX.length - 1] - adDataX[0];
            double dClipWidth = MaxTime.GetHsDiff(MinTime);
            int nTotalSteps = adDataX.length - 1;
            int nClipSteps = AxisScalingX.GetSteps();
            // Samples per scale step of the visible clip. Example: data over 1000 units in 1001
            // samples, a clip of 200 units and 10 steps give 200/1000 * 1000 / 10 = 20. With one
            // sample the width is 0 and the product NaN, whose int cast is 0, so the minimum of 1
            // applies.
            nBlockSize = (int) Math.rint((dClipWidth / dTotalWidth) * nTotalSteps / nClipSteps);
            if (nBlockSize < 1) {    // Mindestens ein Schritt ist notwendig.
                nBlockSize = 1;
            }
        }
        return nBlockSize;
    }


    /**
     * Methode zur Abfrage, ob eine Datenposition bei der gewaehlten Datenzeile existiert<BR>
     * und ggf. Rueckgabe des passenden Ersatzwertes.
     * @param nLineIndex gewaehlte Datenzeile.
     * @param nIndex gewuenschte Datenposition zum Checken.
     * @return Naechstliegende Datenposition, die existiert, falls gewuenschte Position ausserhalb liegt,
     *  -1 bei unsichtbarer oder nicht existierender Datenzeile.
     */
    @Override
    protected int CheckIndexAtLine(int nLineIndex, int nIndex) {
        int nValidIndex = -1;
        if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length)) {
            double[] adDataX = (double[])DrawingData[nLineIndex].GetValuesX();
            // Clamps into 0 .. length-1. An invisible line gives -1 whatever nIndex is.
            if (DrawingData[nLineIndex].IsVisible()) {  // Bei unsichtbarer Datenzeile -1 liefern.
                if (nIndex >= adDataX.length) {
                    nValidIndex = adDataX.length - 1;
                } else {
                    if (nIndex < 0) {
                        nValidIndex = 0;
                    } else {
                        nValidIndex = nIndex;
                    }
                }
            }
        }
        return nValidIndex;
    }


    /**
     * Methode zur Abfrage der Datenposition einer Datenzeile von einer Pixel-Position in x-Richtung.
     * @param nLineIndex gewaehlte Datenzeile.
     * @param nPixelX Pixel-Position in horizontaler Richtung.
     * @param nPixelY Pixel-Position in vertikaler Richtung.
     * @return Datenposition der gewaehlten Datenzeile an der gewuenschten Pixelpostion, -1 als Fehlerwert.
     */
    @Override
    protected int GetIndexAtPixel(int nLineIndex, int nPixelX, int nPixelY) {
        int nIndex = -1;
        if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length)) {
            double[] adDataX = (double[]) DrawingData[nLineIndex].GetValuesX();
            // Zeitbereich des Clips ermitteln.
            TimeFormat MinTime = (TimeFormat) AxisScalingX.GetValueAt(0.0);
            TimeFormat MaxTime = (TimeFormat) AxisScalingX.GetValueAt(1.0);
            // Breite des relevanten Datenbereiches innerhalb des Clips ermitteln.
            double dClipWidthPos = MaxTime.GetHsDiff(MinTime)
                * (double) nPixelX / (double) (getSize().width - 1);
            double dPixelPos = (MinTime.GetHsTick() + MinTime.GetHsTickRest()) + dClipWidthPos;  // Reine Daten, keine Stundenkennungen.
            // Naechstliegende Datenposition suchen.
            nIndex = GetFirstIndexLeftOutside(adDataX, dPixelPos, true);
        }
        return nIndex;
    }


    /**
     * Methode zur Abfrage der Datenzeile einer Datei von einer Pixel-Position in x-Richtung.<BR>
     * Bei leeren Zeilen oder Positionen ausserhalb der Zeile wird in den Datenzeilen
     * der vorigen oder naechsten Datei gesucht.
     * @param nLineIndex gewaehlte Datenzeile.
     * @param nPixelX Pixel-Position in horizontaler Richtung.
     * @param nDirection gibt bei negativem Wert an, dass nach links zu testen ist, bei positivem, nach rechts, bei Null beides geht.
     * @return Naechsthoechste oder -niedrigere Datenzeilenindex von einer Pixel-Position.
     */
    @Override
    protected int GetLineAtPixelX(int nLineIndex, int nPixelX, int nDirection) {
        // Walks the same signal column through neighbouring file blocks, in steps of nLineCount,
        // until it reaches a non-empty line whose data covers the pixel. An index equal to
        // nLineIndex means no better line was found.
        int nDataLineIndex = nLineIndex;  // Gefundene naechsthoehere oder -niedrigere Datenzeile der Datei.
        if ((nLineIndex >= 0) && (nLineIndex < DrawingData.length)) {
            double[] adDataX = (double[])DrawingData[nLineIndex].GetValuesX();
            // Zeitbereich des Clips ermitteln.
            TimeFormat MinTime = (TimeFormat) AxisScalingX.GetValueAt(0.0);
            TimeFormat MaxTime = (TimeFormat) AxisScalingX.GetValueAt(1.0);
            // Gesamtbreite der Signaldaten ermitteln.
            double dTotalWidth = (adDataX.length > 0) ? adDataX[adDataX.length - 1] - adDataX[0] : 0.0;
            // Breite des relevanten Datenbereiches innerhalb des Clips ermitteln.
            double dClipWidthPos = MaxTime.GetHsDiff(MinTime)
                * (double) nPixelX / (double) (getSize().width - 1);
            // Reine Daten, keine Stundenkennungen:
            double dPixelPos = (MinTime.GetHsTick() + MinTime.GetHsTickRest())
                - ((adDataX.length > 0) ? adDataX[0] : 0.0) + dClipWidthPos;
            int nTotalSteps = adDataX.length - 1;
            // Bereits gewaehlte Datenposition ermitteln.
            int nIndex = 0;
            // dPixelPos is measured from the first sample. A signal with one sample has
            // dTotalWidth 0. A pixel right of it gives +Infinity and index 1, a pixel left of it
            // gives -Infinity and index -1. Exactly on it, 0/0 gives NaN, which rint and the int
            // cast turn into 0.
            double dRelPos = dPixelPos / dTotalWidth;  // Platz innerhalb der Signaldaten.
            if (dRelPos == Double.POSITIVE_INFINITY) {
                nIndex = 1;     // Zur naechsten Datenzeile.
            } else {
                if (dRelPos == Double.NEGATIVE_INFINITY) {
                    nIndex = -1;    // Zur vorigen Datenzeile.
                } else {
                    // Example: data over 0..1000 in 1001 samples (1000 steps) with dPixelPos 250
                    // gives dRelPos 0.25 and index 250. Below 0 or above nTotalSteps, the pixel
                    // lies left or right of this signal.
                    nIndex = (int) Math.rint(dRelPos * (double) nTotalSteps);
                }
            }
            if (DrawingData[nLineIndex].GetValuesY().length == 0) {  // Falls Signaldaten leer sind, weiterblaettern.
                if (nDirection == 0) {  // Unter der Maus ist ein leeres Signal, dann das naechste in passender Richtung.
                    nDirection = nIndex;
                }
                // Naechsthoehere oder -niedrigere Signalzeile.
                // Bei negativer Richtung ist es kleinere Datenzeile, bei positiver Richtung groessere.
                int nNewLineIndex = nLineIndex + nDirection * GetLineCount();
                // Bei leerem Signal muss basierend auf der Richtung die naechste Messdaten-Zeile
                // ermittelt werden.
                nDataLineIndex = GetLineAtPixelX(nNewLineIndex, nPixelX, nDirection);
                // The recursive call returns nLineIndex unchanged only when every block in that
                // direction was empty or ran off the array. Only then is the opposite direction
                // tried.
                if (nDataLineIndex == nLineIndex) {    // In dieser Richtung nichts gefunden.
                    nDirection *= -1;   // Dann in umgekehrte Richtung gehen.
                    // Naechsthoehere oder -niedrigere Signalzeile.
                    nNewLineIndex = nLineIndex + nDirection * GetLineCount();
                    // Bei leerem Signal muss basierend auf der Richtung die naechste
                    // Messdaten-Zeile ermittelt werden.
                    nDataLineIndex = GetLineAtPixelX(nNewLineIndex, nPixelX, nDirection);
                }
            } else {
                // Left of the data, move to the same signal of the previous file block unless the
                // search is heading right. A positive direction keeps the line.
                if (nIndex < 0) {  // Zeigt der Index nicht auf die aktuelle Zeile?
                    if ((nDirection < 0) && (nLineIndex > 0)) {
                        // Datenzeile der Datei nach links.
                        nDataLineIndex = GetLineAtPixelX(nDataLineIndex - GetLineCount(), nPixelX, nDirection);
                    } else {
                        if (nDirection <= 0) {
                            // Datenzeile der Datei nach links.
                            nDataLineIndex = GetLineAtPixelX(nDataLineIndex - GetLineCount(), nPixelX, -1);
                        }
                    }
                } else {
                    // Right of the data, move to the same signal of the next file block unless the
                    // search is heading left.
                    if ((nIndex > nTotalSteps) && (nLineIndex < DrawingData.length)) {  // Zeigt der Index nicht auf die aktuelle Zeile?
                        if (nDirection > 0) {
                            // Datenzeile der Datei nach rechts, Bereich innerhalb Datei oder ueber Datei hinweg.
                            nDataLineIndex = GetLineAtPixelX(nDataLineIndex + GetLineCount(), nPixelX, nDirection);
                        } else {
                        	if (nDirection >= 0) {
	                            // Datenzeile der Datei nach rechts, Bereich innerhalb Datei oder ueber Datei hinweg.
	                            nDataLineIndex = GetLineAtPixelX(nDataLineIndex + GetLineCount(), nPixelX, 1);
                        	}
                        }
                    }
                }
            }
        } else {
            // Reached only by a recursive step that left the array. Stepping back one file block
            // returns exactly the caller's own index, which the caller reads as "nothing found in
            // this direction". A first call with direction 0 and an invalid index yields 0.
            if (nDirection > 0) {   // Nach rechts hinaus, zurueck zur vorigen Datei.
                nDataLineIndex -= GetLineCount();
            } else {
                if (nDirection < 0) {   // Nach links hinaus, zurueck zur naechsten Datei.
                    nDataLineIndex += GetLineCount();
                } else {
                    nDataLineIndex = 0; // Sonst Anfang setzen.
                }
            }
        }
        return nDataLineIndex;
    }


    /**
     *  Das Cursorbild rechnen.
     *
     *@param  Gra         Grafik, auf dem der Cursor gemalt wird.
     *@param  nCursorPos         Datenposition innerhalb der Datenzeile.
     *@param  nCursorLine        Index der Datenzeile.
     *@return                    Liegt der Cursor innerhalb des Zeichenbereiches?
     */
    @Override
    protected boolean ProcessDrawCursor(Graphics Gra, int nCursorPos, int nCursorLine) {
        boolean bInside = true;

        AxisScaling AxisScalingY = null;
        // Messzeilenwerte koennen auf zwei Achsen (links und rechts) liegen.
        if (DrawingData[nCursorLine].GetAxis() == AxisScaling.AXIS_LEFT_Y) {
            AxisScalingY = AxisScalingY1;
        } else {
            AxisScalingY = AxisScalingY2;
        }
        float fAxisMinY = ((Float) AxisScalingY.GetMinValue()).
            floatValue();
        float fAxisMaxY =
            ((Float) AxisScalingY.GetMaxValue()).floatValue();
        // Wenn es ein logarithmischer Yachsen-Bereich ist.
        float fLogMinY = 0;
        float fLogMaxY = 0;
        fLogMinY = (float) Math.log(fAxisMinY);
        fLogMaxY = (float) Math.log(fAxisMaxY);

        // Darstellbereich der Waagrechten:
        TimeFormat MinTime = (TimeFormat)AxisScalingX.GetMinValue();
        TimeFormat MaxTime = (TimeFormat)AxisScalingX.GetMaxValue();
        double dFullRange = MaxTime.GetHsDiff(MinTime);  // Zeitbereich fuer Rechnung mit Mantisse.

        // Daten der Datenzeile.
        float afYDaten[] = DrawingData[nCursorLine].GetValuesY();
        double adTimeData[] = (double[])DrawingData[nCursorLine].GetValuesX();
        double dMinPoint = (MinTime.GetHsTick() + MinTime.GetHsTickRest());

        // Breite und Hohe des Zeichenbereiches (ohne Beschriftungen):
        int nHeight = getSize().height;
        int nWidth = getSize().width;

        float fXrate = 0;   // Verhaeltnis innerhalb der Waagrechten.
        float fYrate = 0;   // Verhaeltnis innerhalb der Senkrechten.
        int nXpixel = 0;    // x-Pixel im Zeichenbereich.
        int nYpixel = 0;    // y-Pixel im Zeichenbereich.

        // Wenn Cursorposition nicht in der Daten-Indexgrenze liegt, letzten Datenwert zeichnen.
        if (nCursorPos >= afYDaten.length) {
            nCursorPos = afYDaten.length - 1;   // Cursor auf letztmoeglichsten Index setzten.
        }

        // Nun den Wert der y-Achse innerhalb des Clips.
        if (! AxisScalingY.GetLogMode()) {     // Lineare Schittverteilung:
            fYrate = (afYDaten[nCursorPos] - fAxisMinY)
                / (fAxisMaxY - fAxisMinY);
        } else {                                  // Logarithmische Schittverteilung:
            float fHelp = afYDaten[nCursorPos];// Wert von float ablegen und kontrollieren.
            if (fHelp <= 0.0) {
                fHelp = 1e-05F;  // Als Anker dann minimalen Not-Wert setzen.
            }
            float fHelpNum = (float)Math.log(fHelp);   // Natuerlicher Logarithmus.
            // Nun eintragen.
            fYrate = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
        }
        fXrate = (float)((adTimeData[nCursorPos] - dMinPoint) / dFullRange);
        // Pixel rows grow downward, so rate 0 is the bottom row. Example height 101, rate 0.3: 100
        // - 30 = 70.
        nYpixel = (nHeight - 1) - (int)Math.rint(fYrate * (nHeight - 1));
        // The cast truncates toward zero, so a product between -1 and 0 still gives pixel 0 and
        // counts as inside.
        nXpixel = (int)(fXrate * (nWidth - 1));

        // bInside reflects only x. A y outside the area still counts as inside.
        if ( nXpixel < 0 || nXpixel >= nWidth ) {
            bInside = false;
        }
        // Stored even when the cursor lies outside. SwitchDataLine and JumpToDataLine use it as
        // the pixel to look for on the new line.
        nCurrentCursorPixelX = nXpixel; // Registrierung x-Koordinate fuers Weiterschalten.
        DrawCursorCross(Gra, nXpixel, nYpixel);

        return bInside;
    }


    /**
     *  Sendet die aktuellen Cursorwerte an Cursor-Info und Diagramm-Listener.
     */
    @Override
    protected void PostCursorValue() {
        Object ValueX = null, ValueY = null;
        if (bCursorMode) {
	        float afYDaten[] = null;
	        double adTimeData[] = null;
	        adTimeData = (double[])DrawingData[nCursorDataLine].GetValuesX();
	        // Aktuelle X-Position den umzurechnenden x-Wert zuweisen.
	        TimeFormat CursorTime = new TimeFormat();
	        // Hundertstel-Sekunden korrekt einstellen, Mantissenwert auf Korrektfaktor gebracht.
	        CursorTime.SetHsTick((long)adTimeData[nCursorPosition]);    // Reine Sekunden.
	        // The integer part goes in as ticks, and the fractional part is divided by 100 and
	        // added through AddSecond. Example 1234.56 gives SetHsTick(1234) and AddSecond of
	        // about 0.0056.
	        CursorTime.AddSecond(adTimeData[nCursorPosition] % 1 / 100);  // Hundertstel dazu.
	        ValueX = CursorTime;
	        // This is the first line of the cursor's file block. Cursor info rows 0..nLineCount-1
	        // get that block's signals interpolated at the cursor time. Example nLineCount 3, line
	        // 7: lines 6 to 8.
	        int nStartLine = (nCursorDataLine / nLineCount) * nLineCount;
	        for (int nIndex = 0; nIndex < nLineCount; nIndex++) {
	            afYDaten = DrawingData[nStartLine + nIndex].GetValuesY();
	            try {
	                ValueY = new Float(GetInterpolateValueAt(nStartLine + nIndex,
	                    adTimeData[nCursorPosition]));
	            }
	            // Wenn aktuelle Position ausserhalb des Intervalls liegt.
	            catch (ArrayIndexOutOfBoundsException Exc) {
	                // A signal whose time range does not cover the cursor time shows NaN.
	                ValueY = new Float(Float.NaN);
	            }
	            // A ProrepInitException skips only this row.
	            try {
	                // Werte auf Messzeilenreihenfolge zuordnen.
	                GetCursorInfo().SetDataAtRow(nIndex, ValueX, (Float)ValueY);
	            }
	            catch (ProrepInitException Exc) {
	            }
	        }
	        afYDaten = DrawingData[nCursorDataLine].GetValuesY();
	        // Listeners get the raw sample of the cursor line, not an interpolated value.
	        ValueY = new Float(afYDaten[nCursorPosition]);
        } else {
        	// Without cursor mode, listeners receive NaN floats and every cursor info row is
        	// cleared to null.
        	ValueX = new Float(Float.NaN);
        	ValueY = new Float(Float.NaN);
        	// Cursor-Werte ausloeschen.
            for (int nIndex = 0; nIndex < nLineCount; nIndex++) {
                try {
                    // Werte auf Messzeilenreihenfolge zuordnen.
                    GetCursorInfo().SetDataAtRow(nIndex, null, null);
                }
                catch (ProrepInitException Exc) {
                }
            }
        }

        for (int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++) {
            DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);
            DiagList.SetCursorCoord(ValueX, ValueY);
        }
    }


    /**
     *  Umrechnung einer Cursorposition in einen x-Wert, beim Zeitsignal nicht verwendet.
     *@param nCursorPos         x-Wert, der in einen anzuzeigenden Wert umgerechnet werden soll.
     *@return Immer NaN.
     */
    @Override
    protected float GetCursorValueX(int nCursorPos) {
    	// Der Wert ist hier ohne jede Bedeutung.
    	return Float.NaN;
    }


    /**
     *  Information an Diagramm-Listener senden durch den Differenz-Cursor im Dia.
     */
    @Override
    protected void PostDeltaCursorValue() {

        Object ValueX = null, ValueY = null;
        if (bDeltaCursorMode == true) {
	        float afYDaten[] = null;
	        double adTimeData[] = null;
	        adTimeData = (double[])DrawingData[nDeltaCursorDataLine].GetValuesX();
	        // Aktuelle X-Position den umzurechnenden x-Wert zuweisen.
	        TimeFormat CursorTime = new TimeFormat();
	        // Hundertstel-Sekunden korrekt einstellen, Mantissenwert auf Korrektfaktor gebracht.
	        CursorTime.SetHsTick((long)adTimeData[nDeltaCursorPosition]);    // Reine Sekunden.
	        CursorTime.AddSecond(adTimeData[nDeltaCursorPosition] % 1 / 100);  // Hundertstel dazu.
	        ValueX = CursorTime;
	        // This writes into the same cursor info rows as PostCursorValue, so whichever ran last
	        // is shown.
	        int nStartLine = (nDeltaCursorDataLine / nLineCount) * nLineCount;
	        for (int nIndex = 0; nIndex < nLineCount; nIndex++) {
	            afYDaten = DrawingData[nStartLine + nIndex].GetValuesY();
	            try {
	                ValueY = new Float(GetInterpolateValueAt(nStartLine + nIndex,
	                    adTimeData[nDeltaCursorPosition]));
	            }
	            // Wenn aktuelle Position ausserhalb des Intervalls liegt.
	            catch (ArrayIndexOutOfBoundsException Exc) {
	                ValueY = new Float(Float.NaN);
	            }
	            try {
	                // Werte auf Messzeilenreihenfolge zuordnen.
	                GetCursorInfo().SetDataAtRow(nIndex, ValueX, (Float)ValueY);
	            }
	            catch (ProrepInitException Exc) {
	            }
	        }
	        afYDaten = DrawingData[nDeltaCursorDataLine].GetValuesY();
	        ValueY = new Float(afYDaten[nDeltaCursorPosition]);
        } else {
            // Differenz-Cursor-Werte ausleeren, der Cursor selbst ist verschwunden.
        	ValueX = new Float(Float.NaN);
        	// The cursor info rows are left as they are here; only listeners get NaN.
        	ValueY = new Float(Float.NaN);
        }

        for (int nIndex = 0; nIndex < DiagrammListeners.size(); nIndex++) {
            DiagramListener DiagList = (DiagramListener) DiagrammListeners.elementAt(nIndex);
            DiagList.SetDeltaCursorCoord(ValueX, ValueY);
        }
    }


    /**
     *  Diese Methode durchsucht ein Array nach dem ersten Wert links von einem
     *  uebergebenen Wert.
     *
     *@param  adValues            Das Array, das die Werte enthaelt.
     *@param  dSerchValue             Der Wert, bei dem das Datenfeld durchsucht wird.
     *@param  bRound           Soll auf den naeher liegenden Nachbarwert gerundet werden?
     *@return                 Index, der dem ermittelten Wert entspricht.
     */
    protected int GetFirstIndexLeftOutside(double[] adValues, double dSerchValue, boolean bRound) {

        // Requires adValues sorted ascending. Without rounding, it returns the index of the last
        // value not above dSerchValue, clamped to 0 below all entries and to length-1 above.
        // Example [0, 10, 20, 30]: 15 gives 1, -5 gives 0, 35 gives 3. On an empty array the loop
        // never runs and the start value 1 is returned.
        int nLower;     // Unterer Index zum Suchen.
        int nUpper;     // Oberer Index zum Suchen.
        int nIndex;     // Index zur Ergebnis-Klammerung.

        // Binaere Suche.
        nLower = 0;
        nUpper = adValues.length - 1;
        nIndex = 1;
        while (nUpper >= 0) {
            // Index setzten.
            nIndex = (nLower + nUpper) / 2;
            if (dSerchValue < adValues[nIndex]) {    // Wenn Wert zu hoch, nach unten weitersuchen.
                nUpper = nIndex - 1;    // Obere Grenze nach unten verschieben.
                if (nLower != nUpper) {  // Wenn nicht am Rand, weitersuchen.
                    continue;
                }
                // Grenzen sind zusammengefallen: Index auf die obere Grenze setzen
                // und ggf. noch eine Stelle nach links gehen.
                nIndex = nUpper;
                if ((dSerchValue < adValues[nIndex]) &&  // Fall dass die Untergrenze immernoch ueberschritten wird,
                 (nIndex > 0)) {   // und der Index nicht bei Null ist, eine Stelle nach links.
                    nIndex--;
                }
            } else {
                nLower = nIndex + 1;    // Untere Grenze nach oben verschieben.
                if (nLower <= nUpper) {  // Wenn nicht am Rand, weitersuchen.
                    continue;
                }
            }
            break;  // Suche beenden.
        }

        // Wenn das Ergebnis gerundet werden soll.
        if (bRound) {
            // Abstand zum gefundenen Wert berechnen.
            double dSign = dSerchValue - adValues[nIndex];
            // Bei positivem Vorzeichen wird anhand des Abstands zum oberen und unteren Messwert beurteilt,
            // ob der naechsthoehere Wert genommen werden muss.
            if ((dSign > 0.0) && (nIndex < (adValues.length - 1)) && (adValues.length >= 2)) {
                double dCompare = adValues[nIndex + 1] - dSerchValue; // oberer Test-Abstand.
                if (dCompare < dSign) {
                    nIndex++;
                }
            }
        }

        return nIndex;  // Ergebnis-Index.
    }


    /**
     *  Zeitsignal malen.
     *
     *@param  Gra                Grafik, auf der es gemalt wird.
     *@param  afYDaten               Array mit den Messwerten, die zu zeichnen sind.
     *@param  adTimeData              Array mit Daten fuer die Waagerechte: Zeit.
     *@param  Col               Zeichenfarbe, in der gemalt werden soll.
     *@param  nAxis              Achsenskala, auf der das Messwerte-Signal liegt, 1 fuer links, sonst rechts.
     *@param  nActualIndex      Index des Signals.
     */
    protected void DrawTimeSignal(Graphics Gra, float[] afYDaten,
        double[] adTimeData,
        Color Col, int nAxis, int nActualIndex) {
        // Punktobjekte einmalig anlegen.
        Point MaxPoint1 = new Point();
        Point MaxPoint2 = new Point();
        Point StartPoint = new Point();
        Point EndPoint = new Point();

        // Breite und Hoehe des Malbereiches (ohne Beschriftungen):
        int nWidth = getSize().width;
        int nHeight = getSize().height;

        AxisScaling AxisScalingY = null;
        // Messzeilenwerte koennen auf zwei Achsen (links und rechts) liegen.
        if (nAxis == 1) {
            AxisScalingY = this.AxisScalingY1;
        } else {
            AxisScalingY = this.AxisScalingY2;
        }
        float fAxisMinY = ((Float) AxisScalingY.GetMinValue()).
            floatValue();
        float fAxisMaxY =
            ((Float) AxisScalingY.GetMaxValue()).floatValue();
        // Wenn es ein logarithmischer Yachsen-Bereich ist.
        float fLogMinY = 0;
        float fLogMaxY = 0;
        // Both logarithms are computed on every call but used only in log mode. A non-positive
        // axis limit yields NaN or -Infinity there.
        fLogMinY = (float) Math.log(fAxisMinY);
        fLogMaxY = (float) Math.log(fAxisMaxY);

        // Darstellbereich der Waagrechten:
        TimeFormat MinTime = (TimeFormat)AxisScalingX.GetMinValue();
        TimeFormat MaxTime = (TimeFormat)AxisScalingX.GetMaxValue();
        double dFullRange = MaxTime.GetHsDiff(MinTime);  // Zeitbereich fuer Rechnung mit Mantisse.

        // Signalfarbe uebernehmen.
        Gra.setColor(Col);

        // Zeichenkoordinaten berechnen.
        int nXpixel = 0;   // Definiert die Endkoordinate in x-Richtung.
        int nYpixel = 0;   // Definiert die Endpunkte der Malstrecke in y-Richtung.
        int nXpixel_old = 0;   // Definiert den Start des naechsten Abschnites.
        int nYpixel_old = 0;   // Definiert den Start des naechsten Abschnitte-Paares (Min und Max).
        int nYpixel_min = Integer.MAX_VALUE;   // Definiert untere Endpunktes der Malstrecke in y-Richtung.
        int nYpixel_max = Integer.MIN_VALUE;   // Definiert oberen Endpunkte der Malstrecke in y-Richtung.

        float fXrate = -1;    // Verhaeltnis innerhalb der Waagrechten.
        float fYrate = -1;    // Verhaeltnis innerhalb der Senkrechten.

        // Ohne Stunde-Kennung.
        double dMinPoint = (MinTime.GetHsTick() + MinTime.GetHsTickRest());
        double dMaxPoint = (MaxTime.GetHsTick() + MaxTime.GetHsTickRest());

        // Suchen des Startpunktes.
        int nIndex = GetFirstIndexLeftOutside(adTimeData, MinTime.GetHsTick() + MinTime.GetHsTickRest(), false);

        // Solange noch kein Startpunkt gefunden ist, Werte errechnen und innerhalb des Indexbereiches bleiben.
        // Bei genau einem Messwert wird die Schleife einmal durchlaufen.
        while (((fXrate < 0) && (nIndex < afYDaten.length - 1)) || (afYDaten.length == 1)) {

            // Der Wert wird in den anzuzeigenden Zeitbereich gerechnet.
            fXrate = (float)((adTimeData[nIndex] - dMinPoint) / dFullRange);

            // Wenn schon neue Startposition gefunden ist,
            // Abruch und danach zurueck eine Stelle, damit ueber Startpunkt
            // liegende Messwerte nicht verfaelscht dargestellt werden.
            if ((fXrate > 0) && (nIndex > 0)) {
                // The search returned the sample at or left of the clip start. When the first
                // sample right of the start is reached, drawing starts one sample earlier, so the
                // first segment enters from the left edge.
                nIndex--;
                break;
            }

            // Nun den Wert der y-Achse innerhalb des Clips.
            if (! AxisScalingY.GetLogMode()) {     // Lineare Schittverteilung:
                fYrate = (afYDaten[nIndex] - fAxisMinY)
                    / (fAxisMaxY - fAxisMinY);
            } else {                                  // Logarithmische Schittverteilung:
                float fHelp = afYDaten[nIndex];// Wert von float ablegen und kontrollieren.
                // Values at or below zero are drawn as 1e-05, so the logarithm stays finite.
                if (fHelp <= 0.0) {
                    fHelp = 1e-05F;  // Als Anker dann minimalen Not-Wert setzen.
                }
                float fHelpNum = (float)Math.log(fHelp);   // Natuerlicher Logarithmus.
                // Nun eintragen.
                fYrate = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
            }

            // Bezogen auf die Groesse des Zeichenbereiches (ohne Beschriftungen).
            nYpixel = (nHeight - 1) - (int)Math.rint(fYrate * (nHeight - 1));
            nXpixel = (int)(fXrate * (nWidth - 1));

            // Wenn noch kein Start gefunden wurde, den Index erhoehen.
            if (fXrate < 0) {
                nIndex++;
            }
            if (afYDaten.length == 1) {	// Wenn es nur einen Messwert gibt, muss die Schleife verlassen werden.
                break;
            }
        }
        // Index-Korrektur, wenn keine Startposition gefunden wurde.
        if (fXrate < 0) {
            // The loop ran out of samples while still left of the clip and had advanced past the
            // last tested one. Stepping back lets the drawing loop below start from that sample.
            nIndex--;
        }

        // Der erste Wert wird je nach Zeichenmodus manuell gemalt.
        if (nDrawingMode == Profile.DRAWING_STYLE_POINT) {
            // Punktmarke als Kreuz.
            Gra.drawLine(nXpixel - 3, nYpixel - 3, nXpixel + 3, nYpixel + 3);
            // With the line above, these form the two diagonals. The four lines below run beside
            // them, so each stroke of the 7-by-7 cross is three pixels wide.
            Gra.drawLine(nXpixel - 3, nYpixel + 3, nXpixel + 3, nYpixel - 3);
            Gra.drawLine(nXpixel - 2, nYpixel + 3, nXpixel + 3, nYpixel - 2);
            Gra.drawLine(nXpixel - 3, nYpixel + 2, nXpixel + 2, nYpixel - 3);
            Gra.drawLine(nXpixel - 3, nYpixel - 2, nXpixel + 2, nYpixel + 3);
            Gra.drawLine(nXpixel - 2, nYpixel - 3, nXpixel + 3, nYpixel + 2);
        } else {
            if (nDrawingMode == Profile.DRAWING_STYLE_DOT) {
                // Single-pixel mode marks only each sample's pixel, with no connecting lines.
                Gra.drawLine(nXpixel, nYpixel, nXpixel, nYpixel);
            }
        }
        nXpixel_old = nXpixel;
        nYpixel_old = nYpixel;
        // The MAX_VALUE and MIN_VALUE start values make the first sample set both bounds.
        if (nYpixel < nYpixel_min) {
            nYpixel_min = nYpixel;
        }
        if (nYpixel > nYpixel_max) {
            nYpixel_max = nYpixel;
        }


        // Nun alle weiteren Stellen nur noch bis uebers rechte Limit hinaus zeichnen.
        while ((nIndex < afYDaten.length - 1) && (adTimeData[nIndex] < dMaxPoint)) {
            nIndex++;   // Zur naechsten Datenstelle dieses Signals gehen.

            // Der Wert wird in den anzuzeigenden Zeitbereich gerechnet.
            fXrate = (float)((adTimeData[nIndex] - dMinPoint) / dFullRange);

            // Nun den Wert der y-Achse innerhalb des Clips.
            if (! AxisScalingY.GetLogMode()) {     // Lineare Schittverteilung:
                fYrate = (afYDaten[nIndex] - fAxisMinY)
                    / (fAxisMaxY - fAxisMinY);
            } else {                                  // Logarithmische Schittverteilung:
                float fHelp = afYDaten[nIndex];// Wert von float ablegen und kontrollieren.
                if (fHelp <= 0.0) {
                    fHelp = 1e-05F;  // Als Anker dann minimalen Not-Wert setzen.
                }
                float fHelpNum = (float)Math.log(fHelp);   // Natuerlicher Logarithmus.
                // Nun eintragen.
                fYrate = (fHelpNum - fLogMinY) / (fLogMaxY - fLogMinY);
            }

            // Bezogen auf die Groesse des Zeichenbereiches (ohne Beschriftungen).
            nYpixel = (nHeight - 1) - (int)Math.rint(fYrate * (nHeight - 1));
            nXpixel = (int)(fXrate * (nWidth - 1));


            // Wenn Punktmarken-Anzeige.
            if (nDrawingMode == Profile.DRAWING_STYLE_POINT) {
                // Punktmarke als Kreuz.
                Gra.drawLine(nXpixel - 3, nYpixel - 3, nXpixel + 3, nYpixel + 3);
                Gra.drawLine(nXpixel - 3, nYpixel + 3, nXpixel + 3, nYpixel - 3);
                Gra.drawLine(nXpixel - 2, nYpixel + 3, nXpixel + 3, nYpixel - 2);
                Gra.drawLine(nXpixel - 3, nYpixel + 2, nXpixel + 2, nYpixel - 3);
                Gra.drawLine(nXpixel - 3, nYpixel - 2, nXpixel + 2, nYpixel + 3);
                Gra.drawLine(nXpixel - 2, nYpixel - 3, nXpixel + 3, nYpixel + 2);
            } else {
                if (nDrawingMode == Profile.DRAWING_STYLE_DOT) {
                    Gra.drawLine(nXpixel, nYpixel, nXpixel, nYpixel);
                }
            }

            // Wenn Messwertbereichanzeige.
            // Und die neue Position nach rechts geht, oder schon fertig ist,
            // sonst nur zusammengruppieren.
            if ((nDrawingMode == Profile.DRAWING_STYLE_LINE)
                && ((nXpixel > nXpixel_old) || (nIndex == afYDaten.length - 1))) {
                if (nYpixel_min != nYpixel_max) {   // Senkrechten Bereich nur malen, wenn er eine Hoehe hat.
                    MaxPoint1.x = nXpixel_old;
                    MaxPoint1.y = nYpixel_min;
                    MaxPoint2.x = nXpixel_old;
                    MaxPoint2.y = nYpixel_max;
                    ValidatePixelPosition(MaxPoint1, MaxPoint2);
                    Gra.drawLine(MaxPoint1.x, MaxPoint1.y, MaxPoint2.x, MaxPoint2.y);
                }
                // Linie vom letzten zum aktuellen Punkt zeichnen.
                StartPoint.x = nXpixel_old;
                StartPoint.y = nYpixel_old;
                EndPoint.x = nXpixel;
                EndPoint.y = nYpixel;
                ValidatePixelPosition(StartPoint, EndPoint);
                Gra.drawLine(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y);
                // The reset lets the next column start its span with the current sample, entered
                // just below.
                nYpixel_min = Integer.MAX_VALUE;
                nYpixel_max = Integer.MIN_VALUE;
            }

            nYpixel_old = nYpixel;
            nXpixel_old = nXpixel;
            // Bestimmen des naechsten max/min Startes.
            if (nYpixel < nYpixel_min) {
                nYpixel_min = nYpixel;
            }
            if (nYpixel > nYpixel_max) {
                nYpixel_max = nYpixel;
            }

        }
    }

    /**
     *  Wert fuer eine beliebige Position an einer Datenzeile errechnen. Zum Ermitteln
     *  von Cursorkoordinaten.
     * @param  nDataLineIndex  Datenzeilenindex, zu der die Rechung erfolgen soll.
     * @param  dTimeValue  Zeitposition, an der gerechnet wird.
     * @return  Interpolierter Messwert, der durch die Zeit ermittelt wurde.
     *  NaN, wenn die Zeitposition ausserhalb der erlaubten Daten liegt.
     */
	protected float GetInterpolateValueAt(int nDataLineIndex, double dTimeValue) {

        float fValueY = Float.NaN;
        try {
            float[] afDataY = DrawingData[nDataLineIndex].GetValuesY();
            double[] adTimeData = (double[])DrawingData[nDataLineIndex].GetValuesX();
            // A time outside the first and last sample ends in the catch and returns NaN. So do an
            // invalid line index, an empty time array and a Y array shorter than the times.
            if ((dTimeValue < adTimeData[0]) ||
                (dTimeValue > adTimeData[adTimeData.length - 1])) {
                throw new ArrayIndexOutOfBoundsException();
            }
            // One sample passes the range check only for exactly its own time.
            if (adTimeData.length > 1) {
                int nLower = 0;     // Unterer Index zum Berechnen.
                int nUpper = 1;     // Oberer Index zum Berechnen.
                // Linear search for the first sample at or after dTimeValue. Example times [0, 10,
                // 20] with value 15 give interval 1..2 and rate 0.5.
                while (nUpper < adTimeData.length - 1) {
                    if (dTimeValue > adTimeData[nUpper]) {
                        nLower++;  // Passt nicht, Untere Grenze testen.
                    } else {
                        break;  // Der Wert ist in diesem Intervall.
                    }
                    nUpper++;  // Obere Grenze.
                }
                // Linear interpolieren.
                float fRate = (float)((dTimeValue - adTimeData[nLower]) / (adTimeData[nUpper] - adTimeData[nLower]));
                // Equal neighbouring times divide by zero, making the rate infinite or NaN.
                fValueY = afDataY[nLower] + fRate * (afDataY[nUpper] - afDataY[nLower]);
            } else {
                // Einziger Datenwert.
                fValueY = afDataY[0];
            }
        }
        catch (ArrayIndexOutOfBoundsException Exc) {
        }
        return fValueY;
    }

}
