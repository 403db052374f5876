package pritenix.webomt.client.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import pritenix.numeric.NumberFormator;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.PeakTypes;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.measurement.Spectra;
import pritenix.webomt.data.measurement.SpectrumValue;
import pritenix.webomt.data.measurement.TimeSignalValue;
import pritenix.webomt.data.measurement.TimeSignals;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.measurement.VibrationValue;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserInfo;

/**
 * Takes data of MeasPointInfos and creates a two-dimensional String array
 * which contains the data.
 */
public class TableArrayGenerator {

    /* Settings handler */
    private UnitSettingsProcessor UnitSettings;

    /* All MeasPointInfos containing the data */
    private MeasPointInfo Infos[];
    /**
     * Index into Infos of the measuring point rendered as a spectrum or time signal table; it is
     * always reset to 0, so only the first entry is used.
     */
    private int nCurJob;

    /* Counter indicating the number of columns and lines */
    private int nLines;
    private int nColumns;

    /* True if frequency or time offset information is to be shown */
    private boolean bShowTimeOffsetOrFrequency;

    /* True if date and time is to be shown */
    private boolean bShowDateAndTime;

    /* Max. number of peak values to be shown */
    private int nMaxPeaks;

    /**
     * A value of zero or below for nLines means no line limit, and for nMaxPeaks it means no peak
     * table; every check below tests for "> 0".
     */
    public TableArrayGenerator(MeasPointInfo[] Infos, int nColumns, int nLines,
            boolean bShowTimeOffsetOrFrequency, UnitSettingsProcessor Processor, boolean bShowDateAndTime, int nMaxPeaks) {
        this.Infos = Infos;
        this.UnitSettings = Processor;
        this.nColumns = nColumns;
        this.nLines = nLines;
        this.bShowTimeOffsetOrFrequency = bShowTimeOffsetOrFrequency;
        this.bShowDateAndTime = bShowDateAndTime;
        this.nMaxPeaks = nMaxPeaks;
    }

    /**
     * Trend data yields null when no rows are found, while spectra and time signals yield an array
     * that may be empty, so callers must handle both.
     */
    public String[][] CreateTableArray() {
        String[][] TableArray = null;
        int nMeasValuesType;
        /* Get type of measurement data */
        nMeasValuesType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(this.Infos);
        /* Prepare table array (0 = trend data) */
        if (nMeasValuesType == 0) {
            List MeasDataList = this.GetTrendDataAsList();
            TableArray = this.GetTrendMeasValueTable(MeasDataList);
        } /* spectra or time signals */ else {
            TableArray = this.GetTimeSignalOrFrequencyMeasValueTable();
        }
        return TableArray;
    }

    /**
     * Creates a list of TableMeasData objects from the given y data array
     * depending on the number of lines and max. peaks specified
     */
    public static List CreateMeasDataList(int nColumn, float fDeltaX, float fFirstXValue,
           float[] afYData, float fXFactor, int nLines, int nMaxPeaks, MeasType Type) {

        TableMeasData TempData = null;
        List<TableMeasData> MeasDataList = new ArrayList();
        float fXValue = 0;

        // The x value is scaled by fXFactor, e.g. delta 0.5, first x 10, sample 4 and factor 1
        // give (0.5*4+10)/1 = 12.
        for (int nData = 0; nData < afYData.length; nData++) {
            /* Caclulate x value */
            fXValue = ((fDeltaX * nData) + fFirstXValue) / fXFactor;
            /* Create temporary data */
            TempData = new TableMeasData(fXValue, afYData[nData], nColumn);
            /* Add it to the list */
            MeasDataList.add(TempData);
            /* take it as max value, if it already corresponds to
            the number of lines to be shown */
            if (nLines > 0 && nMaxPeaks <= 0) {
                // The list is cut early only when no peak table is wanted, because the peak search
                // needs every sample.
                if (MeasDataList.size() >= nLines) {
                    break;
                }
            }
        }

        boolean bSort = true;

        /* prepare peak table */
        if (nMaxPeaks > 0) {
            // With fewer samples than nMaxPeaks no peak search is done, and the list falls through
            // to the ascending x sort below.
            if (MeasDataList.size() >= nMaxPeaks) {
                MeasDataList = FindMaxPeaks(MeasDataList, nMaxPeaks, Type);
                boolean bTimeSignal = MeasDataAscertainment.IsTimeSignal(Type);
                // Peak lists stay ordered largest first and are not re-sorted by x, because bSort
                // is cleared. Time signals are ordered by magnitude, spectra by signed value.
                Collections.sort(MeasDataList, new TableValuesComparator(TableValuesComparator.COMPARE_VALUE, bTimeSignal));
                bSort = false;
            }
        }

        // The list is trimmed after the peak sort, so with both limits set the largest peaks are
        // kept.
        if (nLines > 0 && MeasDataList.size() > nLines) {
            MeasDataList = MeasDataList.subList(0, nLines);
        }

        if (bSort) {
            /* Sort list ascending before returning */
            Collections.sort(MeasDataList, new TableValuesComparator(TableValuesComparator.COMPARE_FREQUENCY_OR_TIME_OFFSET));
        }

        return MeasDataList;
    }

    /**
     * Creates a 2-dimensional String table.
     */
    private String[][] GetTimeSignalOrFrequencyMeasValueTable() {
        List MeasDataList;
        // With no general settings nTmp stays 0, and spectrum values are shown unconverted.
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        UserGeneralSettings GeneralSettings = User.getSettings();

        String[][] TableArray = null;

        /* Vector contains one object per line */
        Vector TableDataLines = new Vector();

        /* Parse interesting data and insert it into lists combining x and y values */
        nCurJob = 0;
        // Only the first MeasPointInfo is turned into rows here; trend tables use all of them.
        MeasPointInfo MPoint = Infos[nCurJob];
        if (MPoint != null) {
            if (MPoint.getData() != null) {
                if (MPoint.getColumn() >= 0) {
                    /* Determine (number of) decimals places */
                    int nXDecPlaces = UnitSettings.GetXDecimalPlaces(MPoint.getMeasType(), MPoint.getSensorInformation());
                    int nYDecPlaces = UnitSettings.GetYDecimalPlaces(MPoint.getMeasType(), MPoint.getSensorInformation(), MPoint.getType());
                    int nColumn = MPoint.getColumn();
                    Value Data = MPoint.getData();
                    int nMeasTime = 0;
                    float[] afYData = new float[0];
                    if (Data instanceof Spectra) {
                        int nTmp = 0;
                        if (GeneralSettings != null) {
                            /* signal type setting depending on the quantity (acceleration, velocity, displacement) */
                            switch (MPoint.getMeasType().getQuantity()) {
                                // Quantity 0, 1 and 2 select the acceleration, velocity and
                                // displacement signal setting; any other quantity leaves nTmp at
                                // 0.
                                case 0:
                                    nTmp = GeneralSettings.getSignalAcc();
                                    break;
                                case 1:
                                    nTmp = GeneralSettings.getSignalVel();
                                    break;
                                case 2:
                                    nTmp = GeneralSettings.getSignalDisp();
                                    break;
                            }
                        }
                        Spectra spectra = (Spectra) Data;
                        SpectrumValue[] Spec = spectra.getSpectra();
                        boolean bMachineRPMValid = false;
                        double dMachineRPM = 0;
                        for (int nSpec = 0; nSpec < Spec.length; nSpec++) {
                            nMeasTime = Spec[nSpec].getMeasTime();
                            afYData = Spec[nSpec].getSpectrum();
                            float fFactor = 1.0F;
                            if (MPoint.getMeasType().isOrderBasedSpectrum()) {
                                /* check if reference value is valid */
                                if (Spec[nSpec].getRefValue() <= 0) {
                                    /* determine the machine speed only once */
                                    if (!bMachineRPMValid) {
                                        // The machine speed is looked up once per call, and only
                                        // when a spectrum lacks a positive reference value. It is
                                        // written back into that spectrum, so later reads of the
                                        // spectrum see it.
                                        dMachineRPM = OMTTreeProvider.CheckForMachineSpeed(OMTTreeProvider.SearchTreeNode(MPoint.getNodeId()));
                                        bMachineRPMValid = true;
                                    }
                                    /* set machine speed as reference value of the spectrum */
                                    Spec[nSpec].setRefValue(dMachineRPM);
                                }
                                double dRefValue = Spec[nSpec].getRefValue();
                                if (dRefValue > 0) {
                                    // The reference value is divided by 60 to turn per-minute into
                                    // per-second, e.g. 1500 gives a factor of 25, so x 50 becomes
                                    // 2.
                                    fFactor = (new Float(dRefValue / 60.0)).floatValue();
                                }
                                if (fFactor <= 0) {
                                    fFactor = 1.0F;
                                }
                            }
                            /* convert zero-peak values (1 = peak-peak, 2 = RMS) */
                            switch (nTmp) {
                                // Any setting other than 1 or 2 leaves the zero-peak values as
                                // they are.
                                case 1:
                                    afYData = PeakTypes.ZPToPP(afYData);
                                    break;
                                case 2:
                                    afYData = PeakTypes.ZPToRMS(afYData);
                                    break;
                            }
                            /* Create list of table data */
                            MeasDataList = CreateMeasDataList(nColumn, Spec[nSpec].getDeltaX(), Spec[nSpec].getFirstXValue(), afYData, fFactor, this.nLines, this.nMaxPeaks, Infos[nCurJob].getMeasType());
                            // All spectra append to the same TableDataLines, so the nLines limit
                            // counts rows across spectra, not per spectrum.
                            CreateTableLines(TableDataLines, MeasDataList, nMeasTime, nXDecPlaces, nYDecPlaces);
                            // CreateTableLines stops at the limit itself, and this break skips the
                            // remaining spectra.
                            if (nLines > 0) {
                                if (TableDataLines.size() >= nLines) {
                                    break;
                                }
                            }
                        }
                    } else if (Data instanceof TimeSignals) {
                        TimeSignals Signals = (TimeSignals) Data;
                        TimeSignalValue[] timeSignalValues = Signals.getTimeSignals();
                        for (int nSignal = 0; nSignal < timeSignalValues.length; nSignal++) {
                            nMeasTime = timeSignalValues[nSignal].getMeasTime();
                            afYData = timeSignalValues[nSignal].getTimeSignal();
                            /* Create list of table data */
                            MeasDataList = CreateMeasDataList(nColumn, timeSignalValues[nSignal].getDeltaX(), timeSignalValues[nSignal].getFirstXValue(), afYData, 1.0F, this.nLines, this.nMaxPeaks, Infos[nCurJob].getMeasType());
                            CreateTableLines(TableDataLines, MeasDataList, nMeasTime, nXDecPlaces, nYDecPlaces);
                            if (nLines > 0) {
                                if (TableDataLines.size() >= nLines) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // When nothing was parsed the result is an empty array, not null.
        TableArray = new String[TableDataLines.size()][];
        /* Convert Vector to a two dimensional array of Strings */
        String[] azsTemp;
        for (int nLine = 0; nLine < TableDataLines.size(); nLine++) {
            azsTemp = (String[]) TableDataLines.elementAt(nLine);
            TableArray[nLine] = azsTemp;
        }
        /* Return result */
        return TableArray;
    }

    /**
     * Reads the given MeasPointInfos and creates a list of table data.
     */
    private List GetTrendDataAsList() {
        List MeasDataList = new ArrayList();

        Value Data = null;

        /* Loop through all handed over measuring points */
        for (int nInfo = 0; nInfo < Infos.length; nInfo++) {
            MeasPointInfo MPoint = Infos[nInfo];
            if (MPoint != null) {
                if (MPoint.getData() != null) {
                    // Points with a negative column are ignored entirely.
                    if (MPoint.getColumn() >= 0) {
                        int nColumn = MPoint.getColumn();
                        /* Data for one measuring point */
                        Data = MPoint.getData();
                        int nYDataDecimalPlaces = UnitSettings.GetYDecimalPlaces(MPoint.getMeasType(), MPoint.getSensorInformation(), MPoint.getType());
                        /* Separate x and y values into different arrays. Single values per point (at a time) are assumed. */
                        float afDataY[] = null;
                        int anDataX[] = null;
                        // Value types other than these three leave afDataY null, and the point
                        // adds no rows.
                        if (Data instanceof SingleValue) {
                            SingleValue Trend = (SingleValue) Data;
                            anDataX = Trend.getTime();
                            afDataY = Trend.getTrend();
                        } else if (Data instanceof BearingValue) {
                            BearingValue SPM = (BearingValue) Data;
                            anDataX = SPM.getTime();
                            afDataY = SPM.getMeasData();
                        } else if (Data instanceof VibrationValue) {
                            VibrationValue Peak = (VibrationValue) Data;
                            anDataX = Peak.getTime();
                            afDataY = Peak.getMeasData();
                        }
                        if (afDataY != null) {
                            /* Iterate through arrays and explode them into single objects, keeping the configured number of decimal places of the y values */
                            TableMeasData TempData = null;
                            int nValueNo = 0;
                            int nLastTime = 0;
                            // anDataX must be at least as long as afDataY. nValueNo numbers
                            // repeated timestamps, e.g. times 100,100,100,200 give 0,1,2,0.
                            for (int nData = 0; nData < afDataY.length; nData++) {
                                if (anDataX[nData] == nLastTime) {
                                    nValueNo++;
                                } else {
                                    nValueNo = 0;
                                    nLastTime = anDataX[nData];
                                }
                                /* Create temporary data */
                                TempData = new TableMeasData(anDataX[nData], afDataY[nData], nColumn, nValueNo, nYDataDecimalPlaces);
                                MeasDataList.add(TempData);
                            }
                        }
                    }
                }
            }
        }

        return MeasDataList;
    }

    /**
     * Creates a table array from the MeasPointInfos given, which are stored as a list of TableMeasData objects.
     * @param MeasDataList
     */
    private String[][] GetTrendMeasValueTable(List MeasDataList) {
        String[][] TableArray = null;

        /* Vector contains one object per line */
        Vector TableDataLines = new Vector();

        // The peak limit keeps the largest signed values. It is applied before the time sort, so
        // the surviving rows still appear in time order.
        if (nMaxPeaks > 0) {
            if (MeasDataList.size() > nMaxPeaks) {
                Collections.sort(MeasDataList, new TableValuesComparator(TableValuesComparator.COMPARE_VALUE));
                MeasDataList = MeasDataList.subList(0, nMaxPeaks);
            }
        }

        /* Order the list by time and value number */
        Collections.sort(MeasDataList, new TableValuesComparator(TableValuesComparator.COMPARE_MEAS_TIME));
        Iterator iterator = MeasDataList.iterator();

        // Starting at MIN_VALUE forces the first item into the else branch, which stores the
        // null-filled start row; that row is removed after the loop.
        int nLastTimeValue = Integer.MIN_VALUE,
                nLastColumn = -1;
        String[] azsTableRow = new String[nColumns];
        NumberFormator NumFormator = new NumberFormator(2);

        while (iterator.hasNext()) {
            TableMeasData TempData = (TableMeasData) iterator.next();
            NumFormator.SetDecimalPlaces(TempData.GetDecPlaces());
            // Items join the current row only while the time is equal and the column increases.
            // E.g. two points in columns 0 and 1, each with two values at time 100, sort as
            // (v0,c0),(v0,c1),(v1,c0),(v1,c1) and give two rows.
            if (TempData.GetXValueTime() == nLastTimeValue && TempData.GetColumn() > nLastColumn) {
                nLastColumn = TempData.GetColumn();
                /* Add it to the end of already existing string of this line */
                if (bShowDateAndTime) {
                    // The first cell holds date and time, so value columns move right by one.
                    // Values that do not fit into nColumns are dropped silently.
                    if (nColumns > TempData.GetColumn() + 1) {
                        azsTableRow[TempData.GetColumn() + 1] = NumFormator.GetFormattedString(TempData.GetYValue());
                    }

                } /* !bShowDateAndTime */ else {
                    if (nColumns > TempData.GetColumn()) {
                        azsTableRow[TempData.GetColumn()] = NumFormator.GetFormattedString(TempData.GetYValue());
                    }
                }
            } /* Does not form a line with its neighbours */ else {
                /* Line is finished so store it. */
                TableDataLines.add(azsTableRow);
                // Each new row is filled with "" so that columns without a value show blank.
                azsTableRow = new String[nColumns];
                InitializeTableRow(azsTableRow);
                nLastTimeValue = TempData.GetXValueTime();
                nLastColumn = TempData.GetColumn();
                /* Create string to be added to the display table - shift by one if date/time is shown in the first column */
                if (bShowDateAndTime) {
                    // Times are stored in seconds, and the formatter is passed milliseconds, e.g.
                    // 60 becomes 60000.
                    azsTableRow[0] = DateTimeFormator.GetDateAndTime(((long) TempData.GetXValueTime()) * 1000);
                    if (nColumns > TempData.GetColumn() + 1) {
                        azsTableRow[TempData.GetColumn() + 1] = NumFormator.GetFormattedString(TempData.GetYValue());
                    }

                } /* !bShowDateAndTime */ else {
                    /* Column cannot be greater than number of graphs (minus 1) */
                    if (nColumns > TempData.GetColumn()) {
                        azsTableRow[TempData.GetColumn()] = NumFormator.GetFormattedString(TempData.GetYValue());
                    }
                }
            }
        }
        /* Add last line */
        TableDataLines.add(azsTableRow);
        /* Delete first line (it is the uninitialized start row) */
        TableDataLines.removeElementAt(0);

        // With no rows TableArray stays null.
        if (TableDataLines.size() > 0) {
            // The line limit is applied only here, after all rows are built; a limit of zero or
            // below keeps every row.
            if (TableDataLines.size() <= this.nLines) {
                TableArray = new String[TableDataLines.size()][];
            } /* More lines than the limit or no lines limitation */ else if (TableDataLines.size() > this.nLines) {
                if (this.nLines <= 0) {
                    TableArray = new String[TableDataLines.size()][];
                } else {
                    TableArray = new String[this.nLines][];
                }
            }
            /* Convert Vector to a two dimensional array of Strings (or leave, if no measuring data has been found) */
            String[] azsTemp;
            for (int nLine = 0; nLine < TableArray.length; nLine++) {
                azsTemp = (String[]) TableDataLines.elementAt(nLine);
                TableArray[nLine] = azsTemp;
            }
        }
        return TableArray;
    }

    /**
     * Initializes the table row with empty values.
     * @param aszTableRow - the table row to be initialized.
     */
    private void InitializeTableRow(String[] aszTableRow) {
        for (int nCount = 0; nCount < aszTableRow.length; nCount++) {
            aszTableRow[nCount] = "";
        }
    }

    /**
     * Appends one row per item to TableDataLines. The layout is optional date/time, then optional
     * x value, then the y value at its column shifted by the cells before it. It stops once the
     * vector holds nLines rows, counting rows added earlier.
     */
    private void CreateTableLines(Vector TableDataLines, List MeasDataList, int nMeasTime, int nFreqOrTimeOffDecimalPlaces, int nMeasValueDecimalPlaces) {

        Iterator iterator = MeasDataList.iterator();

        NumberFormator NumFormator = new NumberFormator(2, nMeasValueDecimalPlaces);
        NumberFormator NumFormatorXValues = new NumberFormator(2, nFreqOrTimeOffDecimalPlaces);

        /* Iterate through list of TableMeasData objects */
        String azsTableRow[] = null;
        while (iterator.hasNext()) {
            TableMeasData TempData = (TableMeasData) iterator.next();
            /* New line of String array for each object */
            azsTableRow = new String[nColumns];
            InitializeTableRow(azsTableRow);
            /* Create string out of objects and store them in the appropriate row of the table. Be aware to shift by one if date/time and brg./meas.point stuff is shown in the first row */
            if (bShowDateAndTime) {
                /* show time and frequency/time offset information */
                azsTableRow[0] = DateTimeFormator.GetDateAndTime(((long) nMeasTime) * 1000);
                if (bShowTimeOffsetOrFrequency) {
                    // Without a second column the x value is skipped, but the date is still
                    // written.
                    if (nColumns > 1) {
                        azsTableRow[1] = NumFormatorXValues.GetFormattedString(TempData.GetXValueFrequencyOrTimeOffset());
                    } /* Column cannot be greater than number of graphs (minus 2) */
                    if (nColumns > TempData.GetColumn() + 2) {
                        azsTableRow[TempData.GetColumn() + 2] = NumFormator.GetFormattedString(TempData.GetYValue());
                    }

                } /* !bShowTimeOffsetOrFrequency */ else {
                    /* Column cannot be greater than number of graphs (minus 1) */
                    if (nColumns > TempData.GetColumn() + 1) {
                        azsTableRow[TempData.GetColumn() + 1] = NumFormator.GetFormattedString(TempData.GetYValue());
                    }

                }
            } /* !bShowDateAndTime */ else {
                if (bShowTimeOffsetOrFrequency) {
                    azsTableRow[0] = NumFormatorXValues.GetFormattedString(TempData.GetXValueFrequencyOrTimeOffset());
                    /* Column cannot be greater than number of graphs (minus 1) */
                    if (nColumns > TempData.GetColumn() + 1) {
                        azsTableRow[TempData.GetColumn() + 1] = NumFormator.GetFormattedString(TempData.GetYValue());
                    }

                } /* !bShowTimeOffsetOrFrequency */ else {
                    /* Column cannot be greater than number of graphs */
                    if (nColumns > TempData.GetColumn()) {
                        azsTableRow[TempData.GetColumn()] = NumFormator.GetFormattedString(TempData.GetYValue());
                    }

                }
            }
            /* Add line to table */
            TableDataLines.add(azsTableRow);
            if (nLines > 0) {
                if (TableDataLines.size() >= nLines) {
                    break;
                }
            }
        }
    }

    /**
     * Takes table values and finds the lines with maximum peak values
     * @param MeasDataList - list of table values. Works only if list is sorted ascending by FrequencyOrTimeOffset.
     * @param nMaxPeaks - number of max. values to be represented in the table
     * @return a list of table values representing the max peaks
     */
    private static List<TableMeasData> FindMaxPeaks(List<TableMeasData> MeasDataList, int nMaxPeaks, MeasType Type) {
        // Keeps at most nMaxPeaks items. After each step nMinIndex points at the entry with the
        // smallest absolute y, which is the next one to be replaced.
        int nFoundPeaks = 0;
        int nMinIndex = -1;
        float fMin = Float.NEGATIVE_INFINITY;
        boolean bGreaterBefore = false,
                bGreaterAfter = false;
        /* Create new empty list */
        List<TableMeasData> Result = new ArrayList();
        /* Check the first two values to avoid 'positive peaks' at the
        very beginning of a graph */
        if (MeasDataList.size() >= 2) {
            // With fewer than two items bGreaterBefore stays false.
            bGreaterBefore = MeasDataList.get(1).GetYValue() > MeasDataList.get(0).GetYValue();
        }
        boolean bTimeSignal = MeasDataAscertainment.IsTimeSignal(Type);

        int nIndex = 0;
        int nMax = MeasDataList.size();
        // Spectra skip the first and last item because each candidate is compared with both of its
        // neighbours.
        if (!bTimeSignal) {
            nIndex = 1;
            nMax--;
        }

        for (; nIndex < nMax; nIndex++) {
            TableMeasData MeasData = MeasDataList.get(nIndex);

            /* time signal */
            if (bTimeSignal) {
                /* check if value is greater than current value */
                if (Math.abs(MeasData.GetYValue()) > fMin || nFoundPeaks < nMaxPeaks) {
                    // For time signals every sample is a candidate, judged by magnitude; negative
                    // values count by their size.
                    if (nFoundPeaks < nMaxPeaks) {
                        /* just add if max. peaks not reached yet */
                        Result.add(MeasData);
                        nFoundPeaks++;
                    } /* minimum value reached - so replace it with actual value */ else {
                        // A full result replaces its smallest entry, so the order of Result does
                        // not follow x.
                        Result.set(nMinIndex, MeasData);
                    }
                }
            } /* spectrum */ else {
                /* check if next y value is smaller than current y value (which assumingly was greater
                than the one before) */
                bGreaterAfter = MeasData.GetYValue() > MeasDataList.get(nIndex + 1).GetYValue();
                /* check whether it is a peak, a peak must be greater than its neighbours */
                if (bGreaterBefore && bGreaterAfter) {
                    /* is actual value greater than current value or are there still spaces available */
                    if (MeasData.GetYValue() > fMin || nFoundPeaks < nMaxPeaks) {
                        // For spectra a peak must be greater than the previous item and strictly
                        // greater than the next one.
                        if (nFoundPeaks < nMaxPeaks) {
                            /* just add if max. peaks not reached yet */
                            Result.add(MeasData);
                            nFoundPeaks++;
                        } /* minimum value reached - so replace it with actual value */ else {
                            Result.set(nMinIndex, MeasData);
                        }
                    }
                }
            }
            /* take maximum value to find the minimum in the result set */
            fMin = Float.POSITIVE_INFINITY;
            // The minimum is recomputed over the whole result after every item, so its cost grows
            // with nMaxPeaks.
            for (int nCount = 0; nCount < Result.size(); nCount++) {
                TableMeasData Tmp = Result.get(nCount);
                if (Math.abs(Tmp.GetYValue()) < fMin) {
                    fMin = Math.abs(Tmp.GetYValue());
                    nMinIndex = nCount;
                }
            }
            /* negate value, which is true again if neighbour values
            of current index are smaller */
            bGreaterBefore = !bGreaterAfter;
        }
        return Result;
    }
}
