/*
 * Reads oil sample data from the first sheet of a binary Excel workbook. The sheet's first row
 * holds the headers and each following row is one sample. open loads the workbook and keeps the
 * sheet, which getHeaders, validateDate and getOilData read by row and column index. getOilData
 * turns date and time cells into seconds since the epoch and reads the numeric value columns. It
 * groups samples per equipment ID in order of first appearance. getCellValue turns ID, name and
 * comment cells into text.
 */
package pritenix.webomt.client.tools.oil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import pritenix.webomt.oil.OilContent;
import pritenix.webomt.oil.OilInfo;

/**
 * OIL-Datenimport aus Excel-Dateien
 *
 */
public class ExcelFileReader extends OilDataReader {
    
    private HSSFSheet sheet;

    /**
     * Konstruktor
     * 
     * @param source    - Quelldatei
     * @throws IOException
     */
    public ExcelFileReader(File source) throws IOException {
        super(new FileInputStream(source));
    }
    
    /**
     * Konstruktor
     * 
     * @param abyData    - Datenstream
     * @throws IOException
     */
    public ExcelFileReader(byte[] abyData) throws IOException {
        super(new ByteArrayInputStream(abyData));
    }

    /**
     * @see pritenix.webomt.client.tools.oil.OilDataReader#getHeaders()
     */
    @Override
    public String[] getHeaders() {
        // Returns null when the first row is absent, which the import handler treats as an
        // unreadable file. getLastCellNum is one past the last cell, so the loop stops before it.
        String[] aszTexts = null;

        HSSFRow header = sheet.getRow(sheet.getFirstRowNum());
        if( header != null ) {
            ArrayList<String> values = new ArrayList<String>();
            for( int nCell = header.getFirstCellNum(); nCell < header.getLastCellNum(); ++nCell ) {
                HSSFCell cell = header.getCell(nCell);
                values.add(cell.getRichStringCellValue().getString());
            }
            aszTexts = new String[values.size()];
            values.toArray(aszTexts);
        }

        return aszTexts;
    }
    
    /**
     * @see pritenix.webomt.client.tools.oil.OilDataReader#validateDate
     */
    @Override
    public boolean validateDate(int dateIdx) {
        // Checks row index 1, the second physical row, not the row after getFirstRowNum. A cell
        // without date format gives false, and so does any exception, for example from a missing
        // row or cell.
        HSSFRow row = sheet.getRow(1);
        HSSFCell cell = row.getCell(dateIdx);
        try {
            if (HSSFDateUtil.isCellDateFormatted(cell)) {
                cell.getDateCellValue();
            } else {
                return false;
            }
        } catch (Exception nfe) {
            return false;
        }
        return true;
    }

    /**
     * @see pritenix.webomt.client.tools.oil.OilDataReader#getOilData
     */
    @Override
    public OilInfo[] getOilData(int nEquipIdx, int nNameIdx, int nDateIdx,
                                int nTimeIdx, int[] anComments, int[] anOthers, int[] anSensorIDs)
                                                                         throws IOException {        
        HSSFCell cell;
        HashMap<String, OilInfo> data = new LinkedHashMap<String, OilInfo>();

        // Starts one row below the header and includes getLastRowNum, which is the last row's
        // index. Empty rows and rows without an equipment cell are skipped.
        for (int nRowIdx = sheet.getFirstRowNum() + 1; nRowIdx < (sheet.getLastRowNum() + 1); ++nRowIdx) {
            HSSFRow row = sheet.getRow(nRowIdx);
            if (row != null) {
                cell = row.getCell(nEquipIdx);
                if (cell != null) {
                    String szEquip = getCellValue(cell);
    
                    String szName = null;
                    cell = row.getCell(nNameIdx);
                    if (cell != null) {
                        szName = getCellValue(cell);
                    }
    
                    long lDate = 0L;
                    // A date cell without date format leaves lDate at 0. If the check or the read
                    // throws, the whole row is skipped.
                    cell = row.getCell(nDateIdx);
                    try {
                        if (HSSFDateUtil.isCellDateFormatted(cell)) {
                            lDate = cell.getDateCellValue().getTime();
                        }
                    } catch (Exception exc) {
                        continue;
                    }
    
                    long lTime = 0L;
                    cell =  row.getCell(nTimeIdx);
                    try {
                        // Excel stores a time of day as a fraction of a day, so a cell holding 0.5
                        // adds 43,200,000 ms (12 h).
                        if (HSSFDateUtil.isCellDateFormatted(cell)) {
                            // The time cell adds its value relative to the Excel base date. A time
                            // cell without a date format adds nothing.
                            lTime = cell.getDateCellValue().getTime() - HSSFDateUtil.getJavaDate(0.0).getTime();
                        }
                    } catch (Exception exc) {
                    }
    
                    // Date plus time of day in whole seconds, narrowed to int.
                    int nTime = (int)((lDate + lTime) / 1000L);
                    String szComment = "";
                    if (anComments != null) {
                        for (int nComidx : anComments) {
                            // Empty comment cells are skipped, and the others are joined with no
                            // separator.
                            cell = row.getCell(nComidx);
                            if (cell != null) {
                                szComment += getCellValue(cell);
                            }
                        }
                    }
                    
                    float[] afParts = new float[anOthers.length];
    
                    for (int nPartidx = 0; nPartidx < anOthers.length; ++nPartidx) {
                        try {
                            cell = row.getCell(anOthers[nPartidx]);
                           // A missing cell or a text cell makes this read throw, and the value
                           // becomes -6998.0f.
                           afParts[nPartidx] = (float)cell.getNumericCellValue();
                        } catch (Exception exc) {
                            afParts[nPartidx] = -6998.0f;
                        }
                    }
    
                    OilContent sample = new OilContent();
                    sample.setValues(afParts);
                    sample.setSensorIDs(anSensorIDs);
    
                    OilInfo info = null;
                    // The name comes only from the first row of each equipment ID.
                    if (data.containsKey(szEquip)) {
                        info = data.get(szEquip);
                    } else {
                        info = new OilInfo();
                        info.setEquipmentID(szEquip);
                        info.setEquipmentName(szName);
                        data.put(szEquip, info);
                    }
    
                    addSampleTime(info, nTime);
                    addComment(info, szComment);
                    addSample(info, sample);
                }
            }
        }
        OilInfo[] aResult = new OilInfo[data.size()];
        data.values().toArray(aResult);
        
        return aResult;
    }

    /**
     * @see pritenix.webomt.client.tools.oil.OilDataReader#open
     */
    @Override
    protected void open(InputStream source) throws IOException {
        // Reads the binary .xls format through POIFS and keeps only sheet 0.
        POIFSFileSystem fs = new POIFSFileSystem(source);
        HSSFWorkbook wb = new HSSFWorkbook(fs);
        sheet = wb.getSheetAt(0);
    }

    private String getCellValue(HSSFCell cell) {
        String value = "";
        // Boolean cells give "true" or "false". Any other type is read as rich text, and if that
        // read throws, the empty string is returned.
        switch (cell.getCellType ()) {
        case HSSFCell.CELL_TYPE_NUMERIC :
            // Whole numbers come back without a fraction, so an ID 12345 stored as a number
            // matches the text "12345"; other numbers come back as double text.
            double dValue = cell.getNumericCellValue ();
            value = (dValue == (long) dValue) ? String.valueOf((long) dValue) : String.valueOf(dValue);
            break;
        case HSSFCell.CELL_TYPE_BOOLEAN :
            value = String.valueOf(cell.getBooleanCellValue ());
            break;
          default : {
              try {
                  value = cell.getRichStringCellValue ().toString ();
              } catch (Exception e) {
              }
          }
        }
        return value;
    }

}
