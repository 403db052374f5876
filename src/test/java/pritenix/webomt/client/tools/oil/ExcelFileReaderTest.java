/*
 * Builds an .xls workbook in memory with Apache POI and reads it back with ExcelFileReader,
 * checking that the sample time joins the date cell and the time cell, and that a numeric
 * equipment cell comes back as text.
 */
package pritenix.webomt.client.tools.oil;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import pritenix.webomt.oil.OilInfo;

public class ExcelFileReaderTest
{
	/**
	 * One sample of equipment 12345 (a number cell) taken on 15 March 2020 at 12:00, date and time
	 * in separate cells formatted as date and as time
	 */
	private static byte[] CreateSheet() throws Exception
	{
		HSSFWorkbook Book = new HSSFWorkbook();
		HSSFSheet Sheet = Book.createSheet();
		HSSFRow Header = Sheet.createRow(0);
		Header.createCell(0).setCellValue("Equipment");
		Header.createCell(1).setCellValue("Date");
		Header.createCell(2).setCellValue("Time");

		HSSFRow Row = Sheet.createRow(1);
		Row.createCell(0).setCellValue(12345.0);
		Calendar Day = Calendar.getInstance();
		// Cleared, so the date cell holds midnight and the time of day can come only from the time
		// cell.
		Day.clear();
		Day.set(2020, Calendar.MARCH, 15);
		HSSFCellStyle DateStyle = Book.createCellStyle();
		DateStyle.setDataFormat(Book.createDataFormat().getFormat("yyyy-mm-dd"));
		HSSFCell DateCell = Row.createCell(1);
		DateCell.setCellValue(Day.getTime());
		DateCell.setCellStyle(DateStyle);
		HSSFCellStyle TimeStyle = Book.createCellStyle();
		TimeStyle.setDataFormat(Book.createDataFormat().getFormat("h:mm"));
		HSSFCell TimeCell = Row.createCell(2);
		// Spreadsheet times are fractions of a day, so 0.5 is 12:00; the h:mm format marks the
		// cell as a time.
		TimeCell.setCellValue(0.5);
		TimeCell.setCellStyle(TimeStyle);

		ByteArrayOutputStream Out = new ByteArrayOutputStream();
		Book.write(Out);
		return Out.toByteArray();
	}

	@Test
	public void timeCellAddsTimeOfDayToDate() throws Exception
	{
		TimeZone DefaultZone = TimeZone.getDefault();
		// The sheet's date and Expected are both built in the default zone, so it is fixed for the
		// test and restored in finally for the tests that follow.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try
		{
			OilInfo[] aInfos = new ExcelFileReader(CreateSheet()).getOilData(0, -1, 1, 2, null, new int[0], new int[0]);

			Calendar Expected = Calendar.getInstance();
			Expected.clear();
			Expected.set(2020, Calendar.MARCH, 15, 12, 0);
			assertEquals(1, aInfos.length);
			assertEquals((int) (Expected.getTimeInMillis() / 1000L), aInfos[0].getSampleTime()[0]);
			// The number 12345.0 must come back as "12345", without a decimal part.
			assertEquals("12345", aInfos[0].getEquipmentID());
		}
		finally
		{
			TimeZone.setDefault(DefaultZone);
		}
	}
}
