/*
 * Models a report table element whose properties are edited on a serialized clone of its
 * TableElement context. The clone is committed back only when the main properties dialog returns
 * 1. actionPerformed dispatches every dialog command, so the clone, its display settings and the
 * open dialogs are shared fields that later commands depend on. The properties command must run
 * before the data-source and sub-dialog commands, and the filter command must run before the
 * meas-time commands. Data-source commands turn a chosen tree node into one or more MeasPointInfo
 * entries, one per table column and selected by bit masks. The render helpers build the header
 * path panel and the time-range statistics panel from the stored display settings.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pritenix.tools.general.ToolClass;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.event.DataSourceWantedEvent;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AttributeDialogTable;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.MeasPointInfoChooser;
import pritenix.webomt.client.gui.dialogs.MeasSizeTypeChooser;
import pritenix.webomt.client.gui.dialogs.ReportElementLayoutDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementTableViewDialog;
import pritenix.webomt.client.gui.dialogs.TableElementFilterDialog;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TableDisplaySettings;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;

public class MeasTableElement extends ReportTableElement
{
	private AttributeDialogTable PropertiesMainDialog;
	private TableElementFilterDialog FilterDialog;
	/**
	 * Working copy of the context made in MENU_PROPS; every later dialog command edits this
	 * object, and it becomes the context only when the main dialog returns 1.
	 */
	private TableElement ContextClone;
	/**
	 * Display settings being edited, taken from the clone or from factory defaults when the clone
	 * has none; sub-dialogs may replace the object, so it is set back on the clone at commit.
	 */
	private TableDisplaySettings DSettingsClone;
	/**
	 * Records which time command started RequestMeasTimes, so UpdateMeasTimesInDialog knows which
	 * filter field to fill; null until one of those three commands has run.
	 */
	private String szLastAC = null;
	private String szErrorTitle;
	private String szInfoTitle;
	private String szErrorNoMeasData;
	/**
	 * Base name handed to ResourceBundle.getBundle in InitLanguage.
	 */
	private final static String LANG_RESOURCE = "language/webomt/TableElementBundle";
	
	/**
	 * Creates a new MeasTableElement.
	 *
	 * @param Context
	 * @param aszPath
	 **/
   public MeasTableElement(TableElement Context, String[][] aszPath)
   {
		super(Context, aszPath);
   }

   public MeasTableElement(TableElement Context)
   {
   	super(Context);
   }
   
   public void actionPerformed(ActionEvent Evt)
   {
   	// The dialogs register this object as their listener, so commands other than MENU_PROPS arrive
   	// while the properties dialog is showing and read PropertiesMainDialog, ContextClone and
   	// DSettingsClone set up here.
   	String szCommand = Evt.getActionCommand();
		if (szCommand.equals("MENU_PROPS"))
		{
			TableElement Context = (TableElement)GetContext();
			// All edits go to this clone; the live context is only swapped for it after
			// confirmation, so any other dialog result leaves the context as it was.
			ContextClone = (TableElement)ToolClass.CloneBySerialization(Context);
			DSettingsClone = ContextClone.getDSettings();
			if (DSettingsClone == null)
			{
				// Fallback so the sub-dialogs always receive a settings object; these defaults are
				// attached to the clone only if the dialog is confirmed.
				DSettingsClone = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
			}
			PropertiesMainDialog = new AttributeDialogTable(GetParentFrame());

			PropertiesMainDialog.AddActionListener(this);
			PropertiesMainDialog.SetUseDefaultDisplaySettings(DSettingsClone.isUseDefault());

			SetMainProperties(PropertiesMainDialog);

			// A return of 1 counts as confirmation; any other value simply drops the clone and the
			// working settings.
			int nButtonPressed = PropertiesMainDialog.ShowDialog();
			if (nButtonPressed == 1)
			{
				// Needed because the view dialog may have replaced DSettingsClone with a different
				// object, which the clone would otherwise not see.
				ContextClone.setDSettings(DSettingsClone);
				SetContext(ContextClone);
				ContextChanged();
			}
			// else dialog was canceled, do nothing
		} 
		else if (szCommand.equals("TABLEPROPS_FILTER_USE_DEF"))
		{
			// Mirrors the checkbox into the working settings; the same dialog state also decides
			// whether the filter dialog enables its time filter.
			boolean bUseDefault = PropertiesMainDialog.UseDefaultDisplaySettings();
			DSettingsClone.setUseDefault(bUseDefault);
		} 
		else if (szCommand.equals("TABLEPROPERTIES_VIEW"))
		{
			ReportElementTableViewDialog TableViewDlg 
					= new ReportElementTableViewDialog(PropertiesMainDialog);
			TableViewDlg.AddHelpSupport("table_view");
			TableViewDlg.SetDisplaySettings(DSettingsClone);
			int nButtonPressed = TableViewDlg.ShowDialog();
			if (nButtonPressed == 1)
			{
				// Replaces the whole settings object rather than mutating it, which is why the
				// commit step reattaches DSettingsClone.
				DSettingsClone = TableViewDlg.GetDisplaySettings();
			}
		} 
		else if (szCommand.equals("TABLEPROPERTIES_LAYOUT"))
		{
			ReportElementLayoutDialog LayoutDlg
						= new ReportElementLayoutDialog(PropertiesMainDialog, ContextClone);

			// Header colour choices are hidden for this element type.
			LayoutDlg.SetMajorHeaderColorVisible(false);
			LayoutDlg.SetMinorHeaderColorVisible(false);
			LayoutDlg.AddActionListener(this);
			LayoutDlg.AddHelpSupport("table_layout");
			int nButtonPressed = LayoutDlg.ShowDialog();
			if (nButtonPressed == 1)
			{
				// The layout is written into the clone only on confirmation; cancelling leaves the
				// clone's layout as it was.
				LayoutDlg.SaveLayout(ContextClone);
			}
		}
		else if (szCommand.equals("TABLEPROPERTIES_FILTER"))
		{
			FilterDialog = new TableElementFilterDialog(PropertiesMainDialog);
			FilterDialog.AddActionListener(this);
			
			SetFilterProperties(FilterDialog);
			
			boolean bDataSource = PropertiesMainDialog.IsDataSourceSelected();
			// The first flag enables the time filter only when default settings are off; the
			// second is true only for a dynamic-pipe editor with no data source selected.
			FilterDialog.EnableTimeFilter(!PropertiesMainDialog.UseDefaultDisplaySettings(),
				(GetParentEditor().isDynamicPipe() && !bDataSource));
			
			int nButtonPressed = FilterDialog.ShowDialog();
			// Repeats while the user confirms: invalid input reopens the dialog and loops back to
			// validation, any non-1 result returns without saving, and valid input stores the
			// filter and returns.
			while (nButtonPressed == 1)
			{
				try {
					FilterDialog.ValidateInput();
				}
				catch (InvalidInputException IIExc) 
				{
					nButtonPressed = FilterDialog.ShowDialog();
					if (nButtonPressed == 1) {
						continue;
					} else {
						return;
					}
				}
				// Stored only in the working settings; it reaches the context at the MENU_PROPS
				// commit.
				DSettingsClone.setMFilter(FilterDialog.GetFilterSettings());
				return;
			}
		}
		else if (szCommand.equals("HELP"))
		{
			System.out.println("ReportTemplateTableElement: help button not supported");
		}
		else if (szCommand.equals("CHOOSE_START_TIME"))
		{
			// The three time commands differ only in this marker, which later routes the chosen
			// time to the start or end field.
			szLastAC = "CHOOSE_START_TIME";
			RequestMeasTimes();
		}
		else if (szCommand.equals("CHOOSE_END_TIME"))
		{
			szLastAC = "CHOOSE_END_TIME";
			RequestMeasTimes();
		}
		else if (szCommand.equals("CHOOSE_TIME_STAMP"))
		{
			szLastAC = "CHOOSE_TIME_STAMP";
			RequestMeasTimes();
		}
		else if (szCommand.startsWith("CHOOSE_DATA_SOURCE_")) 
		{
			// DatSrcListener is inherited; without it the command is ignored and no source can be
			// picked.
			if (DatSrcListener != null)	
			{
				// The column is the numeric suffix, e.g. CHOOSE_DATA_SOURCE_3 gives column 3; a
				// non-numeric suffix makes parseInt throw.
				int nColumnIndex = Integer.parseInt(szCommand.substring("CHOOSE_DATA_SOURCE_".length()));
				DataSourceWantedEvent Src = new DataSourceWantedEvent(GetParentFrame());
				OMTNode DataSource = DatSrcListener.GetDataSource(Src);
				
				if (DataSource != null)
				{
					// Retrieve MeasType
					int nDataType = 0;

					MeasType Type = null;
					SensorInfo SensInf = null;
					boolean bDataAvailable = true; 
					int nJobMode = 0;

					// Only trend task and measurement job nodes produce a MeasType; any other node
					// leaves Type null, and the selection is then ignored.
					if (DataSource.getTreeNodeType() == OMTNodeTypes.TREND_TASK) // check if DataSource is TrendTaskNode
					{
						// The intermediate cast to Object lets this compile whatever the static
						// relation of the two types; the cast to TrendTaskNode is still checked at
						// run time.
						Type = ((TrendTaskNode)(Object)DataSource).getMeasType();
						SensInf = ((TrendTaskNode)(Object)DataSource).getSensorInformations();
						bDataAvailable = ((TrendTaskNode)(Object)DataSource).isDataAvailable();
					}
					else if (DataSource.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE) // check if DataSource is JobNode
					{
						Type = ((JobNode)DataSource).getMeasType();
						SensInf = ((JobNode)DataSource).getSensorInformations();
						bDataAvailable = ((JobNode)DataSource).isDataAvailable(); 
						// Job mode is read only for job nodes; trend tasks keep 0, which is what
						// the chooser receives for data type 1.
						nJobMode = ((JobNode)DataSource).getJobMode();
					}

					if (Type != null)
					{
						if (bDataAvailable == false)
						{
							// Only informs the user; the selection still goes ahead afterwards.
							ShowInfoNoMeasDataDialog();
						}

						nDataType = MeasDataAscertainment.GetMeasDataType(Type);

						// Choose the right bit-set depending on the data source type
						int nSelectedIndex = 1;
						// nSelectedIndex is a bit set where bit n asks for a meas point of type n,
						// and nMaxMeasPoints bounds how many bits are tested; data types other
						// than 1, 2 and 5 keep mask 1, i.e. type 0 only.
						int nMaxMeasPoints = 1;

						if (nDataType == 1)
						{
							MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type, nJobMode);
							nSelectedIndex = Chooser.GetSelectedIndex();

							nMaxMeasPoints = 3;
						}
						else if (nDataType == 2)
						{
							// Data type 2 hands the chooser a fixed 3 in place of the node's job
							// mode.
							MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type, 3);
							nSelectedIndex = Chooser.GetSelectedIndex();

							nMaxMeasPoints = 2;
						}
						else if (nDataType == 5)
						{
							// For data type 5 no chooser is shown; the mask comes from the filter
							// type, e.g. filter type 12 gives 0x3FF, so types 0 through 9 are all
							// added.
							switch(Type.getFilterType())
							{
								case 9:
								{
									nSelectedIndex = 0x00F;
									nMaxMeasPoints = 4;
									break;
								}
								case 10:
								case 16:
								{
									nSelectedIndex = 0x007;
									nMaxMeasPoints = 3;
									break;
								}
								case 11: 
								{
									nSelectedIndex = 0x01F;
									nMaxMeasPoints = 5;
									break;
								}
								case 12:
								{
									nSelectedIndex = 0x3FF;
									nMaxMeasPoints = 10;
									break;
								}
								case 32:
								{
									nSelectedIndex = 0x007; // all bits until 3
									nMaxMeasPoints = 3;
									break;
								}
								default: 
								{
									nSelectedIndex = 0x003;
									nMaxMeasPoints = 2;
									break;
								}									
							}
						} 

						// A chooser result of 0 or below adds nothing.
						if (nSelectedIndex > 0)
						{
							boolean bLastColumn = false;
							// check the particular bits
							for (int nCount=0; nCount<nMaxMeasPoints; nCount++)
							{
								// Yields 1, 2, 4, …; e.g. mask 0x005 with three bits tested
								// matches nCount 0 and 2.
								int nActualFlag = (int)Math.pow(2, nCount);
								if ((nSelectedIndex & nActualFlag) == nActualFlag)
								{
									// found flag

									// update data source names	
									HandleDataSourceSelection(DataSource, nColumnIndex, nCount, Type, SensInf, bLastColumn);							
									// The first match fills the clicked column; every later match
									// passes true and is appended after the highest used column,
									// e.g. mask 0x007 on column 2 with columns 0–2 in use puts
									// types 0, 1, 2 into columns 2, 3, 4.
									bLastColumn = true;
								} 
							}
						}
					}
				} // DataSource not null
			}// Listener not null
		}
		else if (szCommand.startsWith("DELETE_DATA_SOURCE_"))
		{
			// Indices 0–19 match the 20-column limit used when sources are added.
			int nIndex = Integer.parseInt(szCommand.substring("DELETE_DATA_SOURCE_".length()));
			if ((nIndex >= 0) && (nIndex < 20))
			{
				MeasPointInfo[] Info = ContextClone.getMeasPointInfo();
				if (Info != null)
				{
					Vector AllMeasPoints = new Vector();
					for (int nInfo = 0; nInfo < Info.length; nInfo++)
					{
						if (Info[nInfo] != null)
						{
							// Entries in the deleted column are dropped; later ones are renumbered
							// down in place, e.g. columns 0, 1, 2 with 1 deleted leaves 0 and 1
							// (the old 2), keeping columns contiguous.
							if (Info[nInfo].getColumn() != nIndex)
							{
								AllMeasPoints.add(Info[nInfo]);
							}
							// Shift Meas Point Info of all columns after the deleted column
							if (Info[nInfo].getColumn() > nIndex) 
							{
								Info[nInfo].setColumn(Info[nInfo].getColumn()-1);
							}
						}
					}
					// Create new meas point info array
					if (AllMeasPoints.size() > 0)
					{
						Info = new MeasPointInfo[AllMeasPoints.size()];
						for (int nInfo=0; nInfo < AllMeasPoints.size(); nInfo++)
						{
							Info[nInfo] = (MeasPointInfo)AllMeasPoints.get(nInfo);
						}
						ContextClone.setMeasPointInfo(Info);
					} 
					else 
					{
						// With no points left, the type restriction no longer applies, so the
						// dialog limit goes back to 20.
						ContextClone.setMeasPointInfo(null);
						PropertiesMainDialog.SetMaxDataSources(20);
					}
				}
			}
		}
		else if (szCommand.startsWith("UP_DATA_SOURCE_PREFIX"))
		{
			// The prefix is matched literally, so the command must be UP_DATA_SOURCE_PREFIX
			// followed by the column number.
			int nIndex = Integer.parseInt(szCommand.substring("UP_DATA_SOURCE_PREFIX".length()));
			if ((nIndex >= 0) && (nIndex < 20))
			{
				MeasPointInfo[] Info = ContextClone.getMeasPointInfo();
				if (Info != null)
				{
					int nSource = -1;
					int nTarget = -1;
					for (int nInfo = 0; nInfo < Info.length; nInfo++)
					{
						if (Info[nInfo] != null)
						{
							if (Info[nInfo].getColumn() == nIndex)
							{
								nSource = nInfo;
							}
							if (Info[nInfo].getColumn() == nIndex-1)
							{
								nTarget = nInfo;
							}
						}
					}
					// The entries in this column and the one before swap column numbers; when
					// either is absent, e.g. column 0, nothing moves. If a column has several
					// entries, only the last one found is moved.
					if ((nSource != -1) && (nTarget != -1))
					{
						Info[nSource].setColumn(Info[nSource].getColumn()-1);
						Info[nTarget].setColumn(Info[nTarget].getColumn()+1);
					}
				}			
			}
		}
		else if (szCommand.startsWith("DOWN_DATA_SOURCE_PREFIX"))	
		{
			
			int nIndex = Integer.parseInt(szCommand.substring("DOWN_DATA_SOURCE_PREFIX".length()));
			if ((nIndex >= 0) && (nIndex < 20))
			{
				MeasPointInfo[] Info = ContextClone.getMeasPointInfo();
				if (Info != null)
				{
					int nSource = -1;
					int nTarget = -1;
					for (int nInfo = 0; nInfo < Info.length; nInfo++)
					{
						if (Info[nInfo] != null)
						{
							if (Info[nInfo].getColumn() == nIndex)
							{
								nSource = nInfo;
							}
							if (Info[nInfo].getColumn() == nIndex+1)
							{
								nTarget = nInfo;
							}
						}
					}
					// Mirror of the up move; the highest column has no neighbour below and stays
					// put.
					if ((nSource != -1) && (nTarget != -1))
					{
						Info[nSource].setColumn(Info[nSource].getColumn()+1);
						Info[nTarget].setColumn(Info[nTarget].getColumn()-1);
					}
				}			
			}
		} 
		else if (szCommand.startsWith("CHOOSE_FEATURE_SPACE_DATA_SOURCE_")) 
		{
			if (DatSrcListener != null)	
			{
				// Feature-space sources go to the filter dialog, not to the table columns, so no
				// column bookkeeping follows.
				int nColumnIndex = Integer.parseInt(szCommand.substring("CHOOSE_FEATURE_SPACE_DATA_SOURCE_".length()));
				DataSourceWantedEvent Src = new DataSourceWantedEvent(GetParentFrame());
				OMTNode DataSource = DatSrcListener.GetDataSource(Src);
				
				if (DataSource != null)
				{
					// Retrieve MeasType
					int nDataType = 0;

					MeasType Type = null;
					SensorInfo SensInf = null;
					boolean bDataAvailable = true; 

					if (DataSource.getTreeNodeType() == OMTNodeTypes.TREND_TASK) // check if DataSource is TrendTaskNode
					{
						Type = ((TrendTaskNode)(Object)DataSource).getMeasType();
						SensInf = ((TrendTaskNode)(Object)DataSource).getSensorInformations();
						bDataAvailable = ((TrendTaskNode)(Object)DataSource).isDataAvailable();
					}
					else if (DataSource.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE) // check if DataSource is JobNode
					{
						Type = ((JobNode)DataSource).getMeasType();
						SensInf = ((JobNode)DataSource).getSensorInformations();
						bDataAvailable = ((JobNode)DataSource).isDataAvailable(); 
					}

					if (Type != null)
					{
						if (bDataAvailable == false)
						{
							ShowInfoNoMeasDataDialog();
						}

						nDataType = MeasDataAscertainment.GetMeasDataType(Type);

						// Defaults to mask 1 (type 0) for data types without a chooser; here the
						// chooser is built without a job mode.
						int nSelectedType = 1;

						if (nDataType == 1)
						{
							MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type);
							nSelectedType = Chooser.GetSelectedIndex();
						}
						else if (nDataType == 2)
						{
							MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type);
							nSelectedType = Chooser.GetSelectedIndex();
						}

						if (nSelectedType > 0)
						{
							// choose the right bit
							if ((nSelectedType & 1) == 1)
							{
								HandleFeatureSpaceDataSourceSelection(DataSource, nColumnIndex, 0, Type, SensInf);
							}
							else if ((nSelectedType & 2) == 2)
							{
								HandleFeatureSpaceDataSourceSelection(DataSource, nColumnIndex, 1, Type, SensInf);
							}
							else if ((nSelectedType & 4) == 4)
							{
								HandleFeatureSpaceDataSourceSelection(DataSource, nColumnIndex, 2, Type, SensInf);
							}
						}
					}
				} // DataSource not null
			}// Listener not null

		}
   }

	@Override
	protected TemplateElement CreateElementData()
	{
		/* set element properties */
		TableElement TableData = new TableElement();
		// Defaults for a newly placed table: ids of -1, 100 by 100 size, a black line border of
		// size 0, page makeup on, and factory display settings attached so later readers find
		// settings present.
		TableData.setId(-1);
		TableData.setIdTemplate(-1);
		TableData.setPosX(0);
		TableData.setPosY(0);
		TableData.setSizeX(100);
		TableData.setSizeY(100);
		TableData.setBorderSize(0);
		TableData.setBorderType(BORDER_TYPE_LINE_BORDER);
		TableData.setBorderColor(Color.black.getRGB());
		TableData.setAlignment(0);
		TableData.setPageMakeup(true);
		TableData.setElementName("[Table]");
		TableData.setElementType(ELEMENT_TYPE_TABLE);

		TableDisplaySettings Settings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
		TableData.setDSettings(Settings);
		return TableData;
	}


	protected void InitLanguage(Locale LangLocale)
	{
		// A missing bundle is only logged and leaves TextBundle null; the third argument of each
		// GetText call is the default text supplied for that key.
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;

		try 
		{
		  TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} 
		catch (MissingResourceException Exc)
		{
		  if (   (Main.MainLogger != null)
				&& (Main.MainLogger.isWarnEnabled() == true))
		  {
				Main.MainLogger.warn("Missing language file: ", Exc);
		  }
		}  

		szErrorTitle = LanguageLoader.GetText(TextBundle, "title.error_msg", "Error");
		szInfoTitle = LanguageLoader.GetText(TextBundle, "title.info_msg", "Information");
		szErrorNoMeasData = LanguageLoader.GetText(TextBundle, "message.error.no_meas_data", " Datasource contains no meas data!");

		// szTitleMeasTime and szCancelButton are inherited fields, filled here alongside this
		// class's own texts.
		szTitleMeasTime = LanguageLoader.GetText(TextBundle, "title.meas_times", "Meas times");
		szCancelButton = LanguageLoader.GetText(TextBundle, "label.button.cancel", "Cancel");
	}
	
	protected ReportTableElement GetInstance(TemplateElement Context)
	{
		// Copies get a null path; createHeaderPanel reads aszPathInfos, which SetPathInfo can set
		// later.
		return new MeasTableElement((TableElement)Context, (String[][])null);
	}

  protected MeasPointInfo[] GetMeasPointInfos(TemplateElement Context)
  {
    return ((TableElement)Context).getMeasPointInfo();
  }

	protected MeasPointInfo[] GetReportJobs(MeasPointInfo[] aMeasJobs,int nPos)
	{
		// nPos is ignored: all jobs go into the single table that GetMaxNumTables reports.
		return aMeasJobs;
	}
	
	protected int GetMaxNumTables(TemplateElement Context) 
	{
		return 1;
	}
	
	protected boolean IsPakeBreakAllowed()
	{
	  TableDisplaySettings Display = ((TableElement)GetContext()).getDSettings();
	  // Page breaks follow the stored display settings rather than the element's own page makeup
	  // flag set at creation.
	  return Display.isPageMakeup();
	}
	
	protected PathPanel createHeaderPanel(int nContainerWidth, MeasPointInfo MeasJob, int nTable, int nLastTable)
	{
		TableElement TableData = (TableElement)GetContext(); 
		TableDisplaySettings Settings = TableData.getDSettings();
		if (Settings==null)
		  Settings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();

		String szFont = Settings.getFontType();
		// Description text is capped at 10 points even when the table font is larger.
		int nFontSize = Math.min(10, Settings.getFontSize());
		Font DescriptionFont = new Font(szFont, Font.PLAIN, nFontSize);
		
		// create the panel containing the description
		PathPanel PathPanel1 = new PathPanel();
		PathPanel1.setBackground(Color.white);
		GridBagLayout MasterLayout = new GridBagLayout(); 
		PathPanel1.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		int nInsetHeight = 5; 	// vertical padding
		int nInsetWidth = 5; 	// left padding
		
	  GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weighty = 0;	// no stretching
		GbConstraints.insets.top = nInsetHeight;	// space between components
		// Each path line must hold exactly a name and a value; the row number is the path index,
		// so a skipped line leaves an empty grid row.
		for (int nPath = 0; nPath < aszPathInfos.length; nPath++)
	   {
			String[] aszLine = aszPathInfos[nPath];
			if ((aszLine != null)&&(aszLine.length == 2))
			{					
				//-- create and add parameter description label
				GbConstraints.gridx = 0;  // column #0
				GbConstraints.gridy = nPath;  // one row per path line
				GbConstraints.weightx = 0; // no stretching
				GbConstraints.insets.left = 0;	// no left padding
			  JLabel NameLabel = new JLabel(new String(aszLine[0])+"   ");
			  NameLabel.setVerticalAlignment(JLabel.TOP);
			  NameLabel.setFont(DescriptionFont);
				MasterLayout.setConstraints(NameLabel, GbConstraints);
				PathPanel1.add(NameLabel);
				// create and add parameter value text field
				GbConstraints.gridx = 1;	// column #1
				GbConstraints.weightx = 1;
				GbConstraints.insets.left = nInsetWidth;	// left padding
				JTextArea DescriptionArea = new JTextArea(new String(aszLine[1]));
				DescriptionArea.setLineWrap(true);
				DescriptionArea.setWrapStyleWord(true);
				DescriptionArea.setFont(DescriptionFont);
				DescriptionArea.setEditable(false);
				MasterLayout.setConstraints(DescriptionArea, GbConstraints);
				PathPanel1.add(DescriptionArea);	
			}
		}
		
		// The height of the path panel is computed on the basis:
		// 1. The client's page real estate width
		// 2. The reference table width (from the element member variable)
		double dFactor = 10000.0d;
		// Width scales the element's sizeX by (container width - 1) / 10000, e.g. container 801
		// and sizeX 5000 give a panel 400 pixels wide.
		double dWidthRate = (nContainerWidth-1.0d)/dFactor;
		int nPanelWidth = (int)Math.round(GetContext().getSizeX() * dWidthRate);
		
		int nPanelHeight = 0;
		// compute the height needed by the wrapped text areas
		int nWidthReduce = nInsetWidth;
		// The first label's preferred width, plus the 5-pixel inset, is taken as the label column
		// width for every row.
		for(int nComp = 0; nComp < PathPanel1.getComponentCount(); nComp++)
		{
			Component TempComp = PathPanel1.getComponent(nComp);
			// use the preferred width of the first label
			if (TempComp instanceof JLabel)
			{
				Dimension Size = TempComp.getPreferredSize();
				nWidthReduce += Size.width;
				break;
			}					
		}
		// Each text area is measured at the width left for the value column, so wrapped lines
		// raise its height; each row adds the 5-pixel top inset.
		for(int nComp = 0; nComp < PathPanel1.getComponentCount(); nComp++)
		{
			Component TempComp = PathPanel1.getComponent(nComp);
			if (TempComp instanceof JTextArea)
			{
				Dimension Size = ComponentSizer.GetPreferredSize(TempComp, nPanelWidth-nWidthReduce);
				nPanelHeight += Size.height;
				nPanelHeight += nInsetHeight;
			}					
		}
		PathPanel1.setPreferredSize(new Dimension(nPanelWidth, nPanelHeight));
		
		return PathPanel1;
	}
	
	protected ReportTableBuilder CreateTableBuilder(TemplateElement Context)
	{
		return new MeasTableBuilder(getLocale(), (TableElement)Context);
	}
	
	protected String GetDummyImageLocation()
	{
		return "images/webomt/template/table_element.gif";
	}

	protected JPanel CreateStatsPanel(ElementStats Stats)
	{
		StatisticPanel StatsPanel = null;
		TableElement TableData = (TableElement)GetContext();
		// Returns no panel at all when the time range is not to be shown.
		if (TableData.getDSettings().isShowTimeRange() == false)
		{
			return null;
		}
		StatsPanel = new StatisticPanel();
		StatsPanel.setBackground(Color.white);
		StatsPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		GridBagLayout StatsLayout = new GridBagLayout();
		StatsPanel.setLayout(StatsLayout);
		int nRow = 0;
		
		GridBagConstraints StatsConstraints = new GridBagConstraints();
		StatsConstraints.weightx = 0.0;
		StatsConstraints.weighty = 0.0;
		StatsConstraints.insets.left = 10;
		StatsConstraints.insets.right = 10;
		StatsConstraints.anchor = GridBagConstraints.LINE_START;
	  Font StatsFont = new Font(TableData.getDSettings().getFontType(), Font.BOLD, TableData.getDSettings().getFontSize());
	  Font TimeRangeFont = new Font(TableData.getDSettings().getFontType(), Font.PLAIN, TableData.getDSettings().getFontSize());		

	  // Time range
		StatsConstraints.gridx = 0;
		StatsConstraints.gridy = nRow;

	  JLabel TimeRangeLabel1 = new JLabel(StandardTexts.GetText(StandardTexts.TIME_RANGE));
	  TimeRangeLabel1.setFont(StatsFont);
		StatsLayout.setConstraints(TimeRangeLabel1, StatsConstraints);
	  StatsPanel.add(TimeRangeLabel1); 
		
		// The row counter advances, but gridy is not reassigned, so the time range value stays on
		// row 0 beside its caption.
		nRow++;
		StatsConstraints.gridx = 1;

		JLabel TimeRLabel2 = new JLabel(GetTimeRange(TableData.getDSettings().getMFilter()));
		TimeRLabel2.setFont(TimeRangeFont);
		StatsLayout.setConstraints(TimeRLabel2, StatsConstraints);
	  StatsPanel.add(TimeRLabel2); 

		// Reserve all space for last column (weight)
		StatsConstraints.gridx = 2;
		StatsConstraints.gridy = 0;
		// The weighted empty third column takes all spare width, keeping caption and value at the
		// left edge.
		StatsConstraints.weightx = 1.0;
		JLabel SpacerLabel = new JLabel();
		StatsLayout.setConstraints(SpacerLabel, StatsConstraints);
	  StatsPanel.add(SpacerLabel); 
	  return StatsPanel;
	}
	
	protected void SetPathInfo(String[][] aszText)
	{
		// Replaces the path lines used by the next header panel build.
		aszPathInfos = aszText;
	}
	
	private void RequestMeasTimes()
	{
		MeasPointInfo[] Infos = ContextClone.getMeasPointInfo();
		String[] aszMeasPointInfoNames = null;
		// Names keep the array order so the chooser index maps straight back into Infos; a null
		// entry leaves a null name.
		if (Infos != null && Infos.length > 0)
		{
			aszMeasPointInfoNames = new String[Infos.length];
			for (int nInfo = 0; nInfo < Infos.length; nInfo++)
			{
				if (Infos[nInfo] != null)
				{
					aszMeasPointInfoNames[nInfo] = Infos[nInfo].getMeasPointName();
				}
			}
		}
		// check if there are any measpointinfos
		MeasPointInfo SelectedMeasPoint = null;
		if (aszMeasPointInfoNames != null && aszMeasPointInfoNames.length > 0)
		{
			MeasPointInfoChooser Chooser = new MeasPointInfoChooser(this, aszMeasPointInfoNames);
			int nSelectedIndex = Chooser.GetSelectedIndex();
			// A negative index means no choice, and then nothing is requested from the server.
			if (nSelectedIndex > -1)
			{
				SelectedMeasPoint = Infos[nSelectedIndex];
			}
		}
		if (SelectedMeasPoint != null)
		{
			try
			{
				SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
				int nMeasPoint = SelectedMeasPoint.getNodeId();
				MeasType DataType = SelectedMeasPoint.getMeasType();
				// Asks the server for the meas times of the chosen point, using its node id and
				// meas type.
				MeasTimeInfo MeasTimes = ReportCom.GetMeasTime(nMeasPoint, DataType, 0, 0);
				if (MeasTimes != null)
				{
					// The result holds the chosen time at index 0 and its data id at index 1.
					int[] anSelectedTimeAndDataId = ChooseMeasTime(MeasTimes);
					TimeFilter TFilter = DSettingsClone.getMFilter().getTFilter();
					// The reference data id goes into the working settings only; it reaches the
					// context at the MENU_PROPS commit.
					TFilter.setRefDataId(anSelectedTimeAndDataId[1]);
					UpdateMeasTimesInDialog(anSelectedTimeAndDataId[0]);
				}
				else
				{
					// FilterDialog is set by the TABLEPROPERTIES_FILTER command, and these time
					// commands come from that dialog.
					FilterDialog.ShowErrorNoMeasTimesDialog();
				}
			}
			catch (Exception Exc) 
			{
				// Every failure in the server exchange, including runtime ones, is reported
				// through the handler with the filter dialog as parent.
				SrvComExceptionHandler.HandleSrvComException(FilterDialog, Exc);
			}
		}
	}
	
	private void UpdateMeasTimesInDialog(int nSelectedTime)
	{
		// A time of 0 leaves the dialog fields unchanged.
		if (nSelectedTime != 0)
		{
			if (szLastAC.equals("CHOOSE_START_TIME"))
			{
				FilterDialog.SetStartTime(nSelectedTime);
			}
			else if (szLastAC.equals("CHOOSE_END_TIME"))
			{
				FilterDialog.SetEndTime(nSelectedTime);
			}
			else if (szLastAC.equals("CHOOSE_TIME_STAMP"))
			{
				// A single time stamp is entered in the start-time field.
				FilterDialog.SetStartTime(nSelectedTime);
			}
		}
	}

	/**
	 * Handles the selection of a data source due to MeasSizeType
	 * @param DataSource
	 * @param nColumn
	 * @param nType
	 * @param Type
	 * @param SensInf
	 * @param bLastColumn
	 */
	private void HandleDataSourceSelection(OMTNode DataSource, int nColumn, int nType, MeasType Type, SensorInfo SensInf, boolean bLastColumn)
	{
		// Updates MeasPointInfo Array
		MeasPointInfo[] Info = ContextClone.getMeasPointInfo();
		// Adds or replaces the point for nColumn in the clone, provided its data type fits the
		// points already present, and then updates the dialog's column limit.
		MeasPointInfo ActualMeasPoint = null;

		// Check if meas type of current measpoints and meas type of new meas point are compatible
		// if not then don't add it and print error dialog
		boolean bNewMeasPointIsOk = false;
		int nMeasTypeNewMeasPoint = MeasDataAscertainment.GetMeasDataType(Type);
		if (Info != null)
		{
			int nMeasTypeAllMeasPoints = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(Info);

			// Accepted pairs are 3 with 3, 4 with 4, and a table of type 0 with a new point of
			// type 0, 1, 2 or 5; every other mix is refused.
			if (nMeasTypeAllMeasPoints == 3 &&
				nMeasTypeNewMeasPoint == 3)
			{
				// meas point is ok
				bNewMeasPointIsOk = true;
			}
			else if (nMeasTypeAllMeasPoints == 0 &&
				(nMeasTypeNewMeasPoint == 1 ||
				 nMeasTypeNewMeasPoint == 0 ||
				 nMeasTypeNewMeasPoint == 2 ||
				 nMeasTypeNewMeasPoint == 5))
			{
				// meas point is also ok
				bNewMeasPointIsOk = true;
			}
			else if (nMeasTypeAllMeasPoints	== 4 &&
						nMeasTypeNewMeasPoint == 4)
			{
				// meas point is ok too
				bNewMeasPointIsOk = true;
			}

			if (!bNewMeasPointIsOk)
			{
				// A mismatch is still allowed when it replaces the only existing point in its own
				// column, e.g. a type-0 source picked for column 0 when the single type-3 point
				// sits there.
				if (Info.length == 1 &&	nColumn == Info[0].getColumn())
				{
					bNewMeasPointIsOk = true;
				}
				else 
				{
					PropertiesMainDialog.ShowErrorDataMixedDialog();
				}
			}
		

			if (bNewMeasPointIsOk)
			{
				List AllMeasPoints = new ArrayList();

				if (bLastColumn)
				{
					// Later bits of one selection are appended after the highest used column
					// instead of overwriting the clicked one.
					nColumn = DetermineLastColumn(Info) + 1;
				}

				for (int nInfo = 0; nInfo < Info.length; nInfo++)
				{
					if (Info[nInfo] != null)
					{
						// An existing point in the target column is reused and updated, not
						// duplicated; all others are kept as they are.
						if (Info[nInfo].getColumn() == nColumn)
						{
							ActualMeasPoint = Info[nInfo];
						} else {
							AllMeasPoints.add(Info[nInfo]);
						}
					}
				}
			
				// Columns 20 and up are not stored, e.g. appending when column 19 is in use
				// computes 20 and nothing is added.
				if (nColumn < 20)
				{
					ActualMeasPoint = CreateMeasPoint(ActualMeasPoint, DataSource, nColumn, nType, Type, SensInf);
			
					AllMeasPoints.add(ActualMeasPoint);
					PropertiesMainDialog.AddDataSource(nColumn, ActualMeasPoint);
				
					// Create new array
					Info = new MeasPointInfo[AllMeasPoints.size()];
					ContextClone.setMeasPointInfo((MeasPointInfo[])AllMeasPoints.toArray(Info));
				}
			}
		} 	// create new measpointinfo if there wasn't an array 
		else 
		{
			ActualMeasPoint = CreateMeasPoint(ActualMeasPoint,DataSource, nColumn, nType, Type, SensInf);

			PropertiesMainDialog.AddDataSource(nColumn, ActualMeasPoint);
			Info = new MeasPointInfo[1];
			Info[0] = ActualMeasPoint;
			ContextClone.setMeasPointInfo(Info);
		}

		// Update maximum for data source selection in Dialog 
		int nMeasType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(Info);
		if (nMeasType == 3)
		{
			PropertiesMainDialog.SetMaxDataSources(nColumn+1);
		} 
		else if (nMeasType == 0)
		{
			PropertiesMainDialog.SetMaxDataSources(20);
		}
		else if (nMeasType == 4)
		{
			PropertiesMainDialog.SetMaxDataSources(nColumn+1);
		}
		else 
		{
			PropertiesMainDialog.SetMaxDataSources(20);
		}
	}
	
	/**
	 * Creates a meas point info for the data source or updates the given one.
	 */
	private MeasPointInfo CreateMeasPoint(MeasPointInfo ActualMeasPoint, OMTNode DataSource, int nColumn, int nType, MeasType Typ, SensorInfo SensInf) 
	{
		// A passed-in point is updated in place; otherwise a new one is made.
		if (ActualMeasPoint == null)
		{			
			ActualMeasPoint = new MeasPointInfo();
		}

		ActualMeasPoint.setNodeId(DataSource.getNodeId());
		ActualMeasPoint.setMeasPointName(DataSource.getNodeName());
		ActualMeasPoint.setMeasType(Typ);
		// Sensor information is set only when the type's or the sensor's quantity is 4; a reused
		// point otherwise keeps whatever it had.
		boolean bOk = (Typ != null ? Typ.getQuantity() == 4 : false);
		bOk |= (SensInf != null ? SensInf.getQuantity() == 4 : false);		
		if (bOk)
			ActualMeasPoint.setSensorInformation(SensInf);
		ActualMeasPoint.setType(nType);
		ActualMeasPoint.setColumn(nColumn);

		// Only job nodes carry a setup.
		if (DataSource.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE)
		{
			ActualMeasPoint.setSetup(((JobNode)DataSource).getSetup());
		}
		return ActualMeasPoint;		
	}

	/**
	 * Handles the selection of a data source for feature space
	 * @param DataSource
	 * @param nColumn
	 * @param nType
	 * @param Type
	 * @param SensInf
	 */
	private void HandleFeatureSpaceDataSourceSelection(OMTNode DataSource, int nColumn, int nType, 
														   MeasType Type, SensorInfo SensInf)
	{
		// Check if meas point is single trend meas point
		boolean bNewMeasPointIsOk = false;
		// Feature-space points must pass the trend check; accepted points are made for the filter
		// dialog only and never stored in the clone.
		bNewMeasPointIsOk = MeasDataAscertainment.CheckNewMeasPointTypeForFeatureSpace(Type);

		if (bNewMeasPointIsOk) // ok add data source
		{
			MeasPointInfo ActualMeasPoint = CreateMeasPoint(null,DataSource, nColumn, nType, Type, SensInf);

			FilterDialog.AddDataSource(ActualMeasPoint);
		} 
		else // print error dialog
		{
			FilterDialog.ShowErrorOnlyTrendDataDialog();
		}
	}

	/**
	 * Shows Info dialog that data source contains no meas data
	 */
	private void ShowInfoNoMeasDataDialog()
	{
		// Shows the no-data text under the information title; the caller continues afterwards.
		JOptionPane.showMessageDialog(this, szErrorNoMeasData, szInfoTitle,
										JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Returns the highest column used by the meas points, or -1 if there are none.
	 */
	private int DetermineLastColumn(MeasPointInfo[] Info) 
	{
		// -1 for a null or empty array, so a caller adding 1 gets column 0.
		int nLastColumn = -1;
		if (Info != null && Info.length > 0)
		{
			for (int nInfo=0; nInfo < Info.length; nInfo++)
			{
				if (Info[nInfo].getColumn() > nLastColumn)
				{
					nLastColumn = Info[nInfo].getColumn();
				}
			}
		}
		return nLastColumn;
	}

	/**
	 * Sets the main properties for the properties dialog
	 * @param Properties
	 */
	private void SetMainProperties(AttributeDialogTable Properties)
	{
		// Handle data sources
		int nMeasValueType = -1;
		// Loads every stored point into the dialog in its column; without points, no column limit
		// is set here.
		if (ContextClone.getMeasPointInfo() != null)
		{
			// Get data source type
			MeasPointInfo[] Info = ContextClone.getMeasPointInfo();
			nMeasValueType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(Info);
			
			// Add all data sources

			for (int nMeasPoint = 0; nMeasPoint < Info.length; nMeasPoint++)
			{
				Properties.AddDataSource(Info[nMeasPoint].getColumn(), Info[nMeasPoint]);
			}
		} 
		
		// Set maximal column count due to type
		if (nMeasValueType == 3)
		{
			// For types 3 and 4 the limit comes from the first point's column plus 1, the same
			// rule HandleDataSourceSelection applies after a change.
			int nIndex = ContextClone.getMeasPointInfo()[0].getColumn();
			Properties.SetMaxDataSources(nIndex+1);
			// Set chooser to the column index+ 1 of the element
		}
		else if (nMeasValueType == 4)
		{
			int nIndex = ContextClone.getMeasPointInfo()[0].getColumn();
			Properties.SetMaxDataSources(nIndex+1);
		}
	}
	
	private void SetFilterProperties(TableElementFilterDialog Properties)
	{
		// Filter values and data-source availability are passed only when a master filter exists;
		// the template filter below is passed in every case.
		if (DSettingsClone.getMFilter() != null)
		{
			MasterFilter MFilter = DSettingsClone.getMFilter();
			Properties.SetFilter(MFilter);
			
			boolean bDataSource = PropertiesMainDialog.IsDataSourceSelected();
			Properties.SetDataSourceAvailable(bDataSource, 
									GetParentEditor().isDynamicPipe());		
		}
		
		MasterFilter TemplateMFilter = GetParentEditor().GetTemplateMasterFilter();
		Properties.SetTemplateFilter(TemplateMFilter);
  }

}
