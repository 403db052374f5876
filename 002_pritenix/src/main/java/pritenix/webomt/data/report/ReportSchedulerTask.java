/*
 * Serializable settings holder for a scheduled report run that extends SchedulerTask with lists of
 * report, template and sequence ids, print options, save flags, a local directory, unit settings,
 * a list break, a time filter and a locale. It has no logic: each field has one getter and one
 * setter that store or return the value unchanged, with no checks. Array and object fields keep
 * the caller's reference rather than a copy.
 */
package pritenix.webomt.data.report;

import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.user.UserUnitSettings;

public class ReportSchedulerTask extends SchedulerTask implements java.io.Serializable
{
	private int[] Reports;
	private int[] Templates;
	private int[] Sequences;
	private boolean Print;
	private String Printer;
	/**
	 * Stored as given; nothing here rejects zero or negative copy counts.
	 */
	private int Copies;
	private int[] TreePos;
	private int CategoryId;
	private boolean SaveAsReport;
	private boolean SaveAsPDFReport;
	private boolean SavePDFToLocalDir;
	private boolean SaveAsLiveDoc;
	private boolean SaveLiveDocToLocalDir;
	/**
	 * Stored as given, null included; no path checks are made here.
	 */
	private String LocalDir;
	private UserUnitSettings[] UnitSettings;
	private int ListBreak;
	private boolean SaveAtTreePos;
	private TimeFilter TFilter;
	private String UsedLocale;

	public int[] getReports()
	{
		return Reports;
	}

	public int[] getSequences()
	{
		return Sequences;
	}

	public int[] getTemplates()
	{
		return Templates;
	}

	public boolean isPrint()
	{
		return Print;
	}

	public boolean isSaveAsReport()
	{
		return SaveAsReport;
	}

	public boolean isSaveAtTreePos()
	{
		return SaveAtTreePos;
	}

	public boolean isSaveAsPDFReport()
	{
		return SaveAsPDFReport;
	}

	public boolean isSavePDFToLocalDir()
	{
		return SavePDFToLocalDir;
	}

	public boolean isSaveAsLiveDoc()
	{
		return SaveAsLiveDoc;
	}

	public boolean isSaveLiveDocToLocalDir()
	{
		return SaveLiveDocToLocalDir;
	}

	public String getLocalDir()
	{
		return LocalDir;
	}

	public String getPrinter()
	{
		return Printer;
	}

	public int getCopies()
	{
		return Copies;
	}

	public int[] getTreePos()
	{
		return TreePos;
	}

	public int getCategoryId()
	{
		return CategoryId;
	}

	public UserUnitSettings[] getUnitSettings()
	{
		return UnitSettings;
	}

	public int getListBreak()
	{
		return ListBreak;
	}

	public TimeFilter getTFilter()
	{
		return TFilter;
	}

	public String getUsedLocale()
	{
		return UsedLocale;
	}

	/**
	 * Keeps the passed array itself, so later edits the caller makes to it are visible through
	 * getReports.
	 */
	public void setReports(int[] list)
	{
		Reports = list;
	}

	public void setSequences(int[] list)
	{
		Sequences = list;
	}

	public void setTemplates(int[] list)
	{
		Templates = list;
	}

	public void setPrint(boolean print)
	{
		Print = print;
	}

	public void setPrinter(String printer)
	{
		Printer = printer;
	}

	public void setCopies(int copies)
	{
		Copies = copies;
	}

	/**
	 * The tree position array is kept by reference, so the caller and this task share the same
	 * entries.
	 */
	public void setTreePos(int[] ids)
	{
		TreePos = ids;
	}

	public void setCategoryId(int id)
	{
		CategoryId = id;
	}

	public void setSaveAsReport(boolean save)
	{
		SaveAsReport = save;
	}

	public void setSaveAtTreePos(boolean save)
	{
		SaveAtTreePos = save;
	}

	public void setSaveAsPDFReport(boolean save)
	{
		SaveAsPDFReport = save;
	}

	public void setSavePDFToLocalDir(boolean save)
	{
		SavePDFToLocalDir = save;
	}

	public void setSaveAsLiveDoc(boolean save)
	{
		SaveAsLiveDoc = save;
	}

	public void setSaveLiveDocToLocalDir(boolean save)
	{
		SaveLiveDocToLocalDir = save;
	}

	public void setLocalDir(String dir)
	{
		LocalDir = dir;
	}

	public void setUnitSettings(UserUnitSettings[] unitSettings)
	{
		UnitSettings = unitSettings;
	}

	public void setListBreak(int listBreak)
	{
		ListBreak = listBreak;
	}

	/**
	 * Stores the filter object by reference; changes made to it afterwards also affect this task.
	 */
	public void setTFilter(TimeFilter tFilter)
	{
		TFilter = tFilter;
	}

	public void setUsedLocale(String usedLocale)
	{
		UsedLocale = usedLocale;
	}
}
