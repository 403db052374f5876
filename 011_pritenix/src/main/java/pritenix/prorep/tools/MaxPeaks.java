package pritenix.prorep.tools;

import java.io.File;
import java.io.RandomAccessFile;

import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.TimeFormat;

/**
 * Klasse findet Maxima in einem Spektrum
 *
 */
public class MaxPeaks {

    /** Quelldaten, Frequenz zu Amplitude */
    private DataLine SourceData;
    // Ignoriere gefundene Maxima, wenn
    // sie außerhalb der Grenzen der Frequenz an der x-Achse liegen
    private float fLoThreshold;
    /**
     * Both bounds are inclusive and are compared against the X values. SetThresholds keeps
     * fLoThreshold <= fHiThreshold.
     */
    private float fHiThreshold;
    // gewünschte Anzahl von Peaks
    private int nDemandedPeaks;
    // gefundene Anzahl
    private int nFoundPeaks;
    // [Y] ... Amplitude der Peaks des aktuellen Spektrums
    private float[] afDetectedPeaks;
    // [X] ... Frequenzen der Peaks
    private float[] afFrequencies;
    // Zeitpunkt der Erstellung
    private TimeFormat CreationTime;
    /**
     * This stays null until the first Update, and until then WriteProrepFile writes "96,null".
     */
    private String szCreationTime;

    /**
     * Konstruktor erzeugt die Datenstrukturen, übernimmt die Parameter
     *
     * @param SourceData Datenreihe, Frequenz zu Amplitude
     * @exception NullPointerException falls die Quelldaten null sind.
     * @exception ClassCastException wird ignoriert und durchgereicht.
     * @see DataLine.GetValuesX()
     */
    public MaxPeaks(DataLine SourceData) throws NullPointerException, ClassCastException {
        if (SourceData == null) {
            throw new NullPointerException("MaxPeaks: source data null.");
        }
        // The X values must be a float[] with at least one entry. Otherwise a ClassCastException
        // or ArrayIndexOutOfBoundsException leaves this constructor.
        float[] afTempX = (float[]) SourceData.GetValuesX();
        this.SourceData = SourceData;
        // The default range runs from the first to the last frequency and is not reordered here.
        // It only covers the spectrum when the X values ascend.
        Init(DEFAULT_PEAKS, // maximum peaks
                afTempX[0], // erste Frequenz
                afTempX[afTempX.length - 1]); // letzte Frequenz
    }

    /**
     * Setzt die gewünschte Anzahl von maximalen Peaks.
     *
     * @param nNum Anzahl
     */
    public void SetNumberOfPeaks(int nNum) {
        // Counts of zero or below are ignored. A valid count resets the found peaks, so Update has
        // to run again.
        if (nNum > 0) {
            Init(nNum, fLoThreshold, fHiThreshold);
        }
    }

    /**
     * Setzt die Schwellwerte.
     *
     * @param fLo unterer Schwellwert
     * @param fHi oberer Schwellwert
     */
    public void SetThresholds(float fLo, float fHi) {
        // The bounds are stored in order whatever order they arrive in. This call also resets the
        // found peaks.
        Init(nDemandedPeaks,
                Math.min(fLo, fHi),
                Math.max(fLo, fHi));
    }

    /**
     * Gibt die gefundenen Peaks zurück.
     *
     * @return Peaks
     */
    public float[] GetMaxPeaks() {
        // This returns the internal array, not a copy. Its length is the demanded count, not
        // GetPeakCount().
        return afDetectedPeaks;
    }

    /**
     * Gibt die zugehörigen Frequenzen zurück.
     *
     * @return Frequenzen
     */
    public float[] GetFrequencies() {
        return afFrequencies;
    }

    /**
     * Gibt die Anzahl der gefundenen Peaks zurück.
     *
     * @return Anzahl
     */
    public int GetPeakCount() {
        return nFoundPeaks;
    }

    /**
     * Durchsucht das Spektrum nach lokalen Maxima und
     * sortiert die Ergebnisse.
     */
    public void Update() {
        // Variablen
        int nIndex, nCount;
        float[] afDataX;
        float[] afDataY;

        // Anzahl der Peaks
        int nMinIndex = -1;
        // This start value is only compared once all slots are full. By then the min scan has
        // replaced it, so it never decides anything.
        float fMin = Float.NEGATIVE_INFINITY;
        Init(nDemandedPeaks, fLoThreshold, fHiThreshold);

        // Wechsel von steigend auf fallende Amplitude?
        boolean bGreaterBefore = false;
        boolean bGreaterAfter = false;

        // Quelldaten...
        afDataX = (float[]) SourceData.GetValuesX();
        afDataY = SourceData.GetValuesY();

        // echte Maxima gesucht
        if (afDataY[1] > afDataY[0]) {
            bGreaterBefore = true;
        }

        // The first and last samples lack a neighbour on one side, so they are never reported as
        // peaks.
        for (nIndex = 1; nIndex < afDataY.length - 1; nIndex++) {
            // The comparison is strict, so on a flat top the sample just before the drop is
            // the one reported.
            bGreaterAfter = (afDataY[nIndex] > afDataY[nIndex + 1]); // 3er Vergleich
            // prüfe Eingabebereich zuerst
            if (afDataX[nIndex] >= fLoThreshold && afDataX[nIndex] <= fHiThreshold) {

                // echter lokaler Extremwert?
                // oder Anzahl Peaks nicht ausgeschöpft?
                if (bGreaterBefore && bGreaterAfter && (afDataY[nIndex] > fMin || nFoundPeaks < nDemandedPeaks)) {
                    // Einfügen falls es noch weniger sind, als gefordert sind:
                    if (nFoundPeaks < nDemandedPeaks) {
                        afDetectedPeaks[nFoundPeaks] = afDataY[nIndex];
                        afFrequencies[nFoundPeaks] = afDataX[nIndex];
                        nFoundPeaks++;
                    } else { // tausche besseren gefundenen Peak ein
                        // This is reached only with all slots full, so the min scan has already
                        // set nMinIndex to a valid slot.
                        afDetectedPeaks[nMinIndex] = afDataY[nIndex];
                        afFrequencies[nMinIndex] = afDataX[nIndex];
                    }
                }
                // finde kleinsten Peak => untere Grenze für den Vergleich
                fMin = Float.POSITIVE_INFINITY;
                for (nCount = 0; nCount < nFoundPeaks; nCount++) {
                    if (afDetectedPeaks[nCount] < fMin) {
                        fMin = afDetectedPeaks[nCount];
                        nMinIndex = nCount;
                    }
                }
            }
            // prüfe lokales Maximum
            bGreaterBefore = !bGreaterAfter;
        }

        // nochmal sortieren am Ende...
        BubbleSort();

        // Erzeugung bestimmen:
        CreationTime = new TimeFormat();
        // The millisecond clock divided by 10 gives hundredths of a second.
        CreationTime.SetHsTick(System.currentTimeMillis() / (long) 10);
        // String-Variante
        szCreationTime = String.valueOf(CreationTime.GetYear()) + ",";
        szCreationTime += String.valueOf(CreationTime.DayInYear()) + ",";
        if (CreationTime.GetHour() < 10) {
            szCreationTime += "0";
        }
        szCreationTime += String.valueOf(CreationTime.GetHour());
        if (CreationTime.GetMinute() < 10) {
            szCreationTime += "0";
        }
        szCreationTime += String.valueOf(CreationTime.GetMinute()) + ",";
        szCreationTime += String.valueOf((int) CreationTime.GetSecond());

    }

    /**
     * Gibt die gefundenen Peaks in eine Datei
     * zum weiteren Verarbeiten aus. Falls diese bereits
     * vorhanden ist, wird sie gelöscht.
     *
     * @param szFilename Dateiname incl. Pfad
     * @param aszDescription optionale Beschreibungszeilen
     * @return Erfolg des Speichervorgangs
     * @exception NullPointerException falls kein Dateiname angegeben wird
     */
    public boolean WriteToFile(String szFilename, String[] aszDescription)
            throws NullPointerException {
        // Variablen
        int nCount;
        boolean bSuccess = true;
        File MaxFile;
        RandomAccessFile Datafile = null;

        // Parameter
        if (szFilename == null) {
            throw new NullPointerException("filename null");
        }

        // alte Datei löschen:
        try {
            // Deleting first matters because opening with "rw" does not truncate, so a longer old
            // file would keep its tail after the new data.
            MaxFile = new File(szFilename);
            if (MaxFile.exists()) {
                MaxFile.delete();
            }

            try {
                // Datei anlegen
                Datafile = new RandomAccessFile(szFilename, "rw");
                // Beschreibungstexte
                if (aszDescription != null) {
                    for (nCount = 0; nCount < aszDescription.length; nCount++) {
                        if (aszDescription[nCount] != null) {
                            // writeBytes keeps only the low byte of each char, so text outside
                            // Latin-1 is altered.
                            Datafile.writeBytes(aszDescription[nCount]);
                        }
                        // Zeilen abschliessen
                        Datafile.writeBytes("\r\n");
                    }
                }
                // Leerzeile und Tabellenkopf
                Datafile.writeBytes("\r\n");
                Datafile.writeBytes("Frequency,Magnitude\r\n");
                // Peak Daten ausgeben:

                for (nCount = 0; nCount < afDetectedPeaks.length; nCount++) {
                    // Every slot is written, not only GetPeakCount() of them. Slots holding NaN
                    // print as NaN.
                    Datafile.writeBytes(String.valueOf(afFrequencies[nCount]) + ",");
                    Datafile.writeBytes(String.valueOf(afDetectedPeaks[nCount]) + "\r\n");
                }

            } catch (Exception Exc) {
                System.err.println("MaxPeak.WriteToFile(): error while saving.");
                System.err.println(Exc);
                bSuccess = false;
            } finally {
                // Errors on closing are swallowed and do not change bSuccess.
                try {
                    Datafile.close();
                } catch (Exception Exc) {
                } // ignorieren
            }

        } catch (Exception Exc) {
            // This is reached for failures outside the write block, such as creating or deleting
            // the File.
            System.err.println("MaxPeak.WriteToFile(): error while deleting old file.");
            System.err.println(Exc);
            bSuccess = false;
        }

        return bSuccess;
    }

    /**
     * Schreibt die gefundenen Peaks als Prorep (Plus)-Datei.
     * Falls die Datei bereits vorhanden ist, wird sie gelöscht.
     *
     * @param szFilename Dateiname incl. Pfad
     * @param szDescription[] Beschreibung
     * @param IdentityX Bezeichnung der X-Achse
     * @param IdentityY Bezeichnung der Y-Achse
     * @return Erfolg des Speichervorgangs
     * @exception NullPointerException falls kein Dateiname oder keine
     *  Achsbezeichnungen übergeben wurden.
     */
    public boolean WriteProrepFile(String szFilename,
            String szDescription[],
            Identity IdentityX,
            Identity IdentityY) throws NullPointerException {

        // Parameter
        if ((szFilename == null) || (IdentityX == null) || (IdentityY == null)) {
            throw new NullPointerException("parameter null");
        }

        // Variablen
        int nCount;
        boolean bSuccess = true;
        File MaxFile;
        RandomAccessFile Datafile = null;

        // alte Datei löschen:
        try {
            MaxFile = new File(szFilename);
            // The old file is deleted first for the same reason as in WriteToFile: "rw" keeps old
            // bytes beyond the new end.
            if (MaxFile.exists()) {
                MaxFile.delete();
            }
            try {
                // Datei anlegen
                Datafile = new RandomAccessFile(szFilename, "rw");
                // Header
                Datafile.writeBytes("MAC19-PROREPORT_PLUS Version 1.0\r\n");
                // Beschreibungstexte
                if (szDescription == null) {
                    // Without a description, four empty lines are written in its place.
                    szDescription = new String[4]; // leere Beschreibungszeilen
                }
                for (nCount = 0; nCount < szDescription.length; nCount++) {
                    if (szDescription[nCount] != null) {
                        Datafile.writeBytes(szDescription[nCount]);
                    }
                    // Zeilen abschliessen
                    Datafile.writeBytes("\r\n");
                }

                // Zeichen für eindeutige Zeile
                byte[] abHelp = {(byte) 21, (byte) 21, (byte) 21};
                Datafile.writeBytes("\r\n");
                // These are raw bytes, written with write rather than writeBytes, between two line
                // breaks.
                Datafile.write(abHelp);
                Datafile.writeBytes("\r\n");

                // Info-Zeile
                Datafile.writeBytes("100,0,1,");
                Datafile.writeBytes(IdentityX.GetName() + "," + IdentityX.GetUnit() + ",");
                // Names and units are written verbatim, so a comma inside them adds a field to
                // this line.
                Datafile.writeBytes(IdentityY.GetName() + "," + IdentityY.GetUnit() + "\r\n");

                // Beendigungszeile
                Datafile.writeBytes("&&&\r\n");

                // Erstelldatum
                Datafile.writeBytes("96," + szCreationTime + "\r\n");

                // Peak Daten ausgeben:
                for (nCount = 0; nCount < afDetectedPeaks.length; nCount++) {
                    // As in WriteToFile, every slot is written, NaN ones included.
                    Datafile.writeBytes("100," + String.valueOf(afFrequencies[nCount]) + ",");
                    Datafile.writeBytes(String.valueOf(afDetectedPeaks[nCount]) + "\r\n");
                }

            } catch (Exception Exc) {
                System.err.println("MaxPeak.WriteProrepFile(): error while saving.");
                System.err.println(Exc);
                bSuccess = false;
            } finally {
                try {
                    Datafile.close();
                } catch (Exception Exc) {
                }
            }
        } catch (Exception Exc) {
            System.err.println("MaxPeak.WriteProrepFile(): error while deleting old file.");
            System.err.println(Exc);
            bSuccess = false;
        }

        return bSuccess;
    }

    /**
     * Initialisiere Daten und setze Peaks auf ungültig.
     *
     * @param nPeaks Anzahl der maximalen Peaks
     * @param fMin unterer Schwellwert
     * @param fMax oberer Schwellwert
     */
    private void Init(int nPeaks, float fMin, float fMax) {
        // übergebene Werte..
        int nIndex;
        // Init always resets the found count and refills every slot with NaN, which marks the slot
        // as empty.
        fLoThreshold = fMin;
        fHiThreshold = fMax;
        nDemandedPeaks = nPeaks;
        nFoundPeaks = 0;

        // Arrays
        if (afDetectedPeaks == null) {
            afDetectedPeaks = new float[nDemandedPeaks];
            afFrequencies = new float[nDemandedPeaks];
        } else if (afDetectedPeaks.length != nDemandedPeaks) {
            afDetectedPeaks = new float[nDemandedPeaks];
            afFrequencies = new float[nDemandedPeaks];
        }

        // Reused arrays are refilled too, so a reference taken earlier from GetMaxPeaks sees NaN
        // after a reset.
        for (nIndex = 0; nIndex < (nDemandedPeaks); nIndex++) {
            afDetectedPeaks[nIndex] = Float.NaN;
            afFrequencies[nIndex] = Float.NaN;
        }
    }

    /**
     * Sortiere Peaks mit Bubble-Sort 'absteigend'.
     * Der Algorithmus folgt C/C++ Index-Schema.
     */
    private void BubbleSort() {
        // Variablen
        int nI;
        int nJ;
        float fHelp;

        // The sort is descending by amplitude, and each swap moves the frequency along with its
        // amplitude. Strict < keeps equal amplitudes in their order. Any comparison with NaN is
        // false, so NaN slots are never swapped.
        for (nI = 0; nI < afFrequencies.length - 1; nI++) {
            for (nJ = 0; nJ < afFrequencies.length - nI - 1; nJ++) {
                if (afDetectedPeaks[nJ] < afDetectedPeaks[nJ + 1]) {
                    // Frequenz tauschen
                    fHelp = afFrequencies[nJ];
                    afFrequencies[nJ] = afFrequencies[nJ + 1];
                    afFrequencies[nJ + 1] = fHelp;
                    // Amplitude tauschen
                    fHelp = afDetectedPeaks[nJ];
                    afDetectedPeaks[nJ] = afDetectedPeaks[nJ + 1];
                    afDetectedPeaks[nJ + 1] = fHelp;
                }
            }
        }
    }

    /** Standard-Anzahl der Peaks. */
    public static final int DEFAULT_PEAKS = 10;
}
