/*
 * Builds the per-cell components of a finding list table from the reports returned by a finding
 * search element. The constructor fixes the sorted column set and loads lookup data: code-to-text
 * properties from the report server, and signal-lamp colours and day limits from the start
 * preferences. InitTable flattens reports, findings and actions into one row per action, with
 * extra rows for findings, reads the font, border and grid settings, and then calls
 * InitCellElements. InitCellElements builds one component per cell with GetCellText and measures
 * column widths. It also narrows one text column when the table is too wide. GetCellText reads and
 * updates shared state: the last shown finding and report with their line, and the alignment,
 * background and lamp colour it leaves behind for its caller.
 */
package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

import pritenix.components.border.LinesBorder;
import pritenix.tools.graphics.AlignedArea;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.admin.OSUtil;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.finding.Property;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportTypes;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;
import pritenix.webomt.data.template.ReportColumnsComparator;
import pritenix.webomt.data.user.StartPreferences;

/**
 * Class for creating Texts for FindingList
 * 
 */
public class FindingListBuilder extends ReportTableBuilder {
	/**
	 * ctor needs the finding search element
	 */
	public FindingListBuilder(Locale LangLocale, FindingSearchElement Element) {
		super(LangLocale);
		// A null element fails at once, before any field is set.
		if (Element == null) {
			throw new NullPointerException("Invalid parameters!");
		}
		SearchInfos = Element;
		// The template's columns may be null or empty; the default set is then used below.
		ReportColumns = Element.getReportColumns();
		//Init member for fast access
		nLastReportId = -1;
		nLastFindingId = -1;
		nLastReportLine = -1;
		nLastFindingLine = -1;
		// get all info about properties
		try{
			// get communication interface
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			// creat MainCom
			ReportSrvCom MainCom = ComFactory.MakeReportSrvCom();
			// get all end-user-define properties
			this.AllProperties = MainCom.GetAllProperties(Locale.getDefault().getLanguage());
		}catch (Exception Exc){
			//could not retrive data
		}
		
		// If the server call above threw, AllProperties stays null and every GetCodeValue lookup
		// returns an empty string instead of failing.
		if( (ReportColumns == null) || (ReportColumns.length == 0)){
			// Without template columns, the default columns for the finding search element type
			// are loaded and only those marked visible are kept.
			ReportColumns = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_FINDING_SEARCH, 0 , null);
			List<ReportColumn> Visible = new ArrayList<ReportColumn>(); 
			for(int nColumn=0; nColumn < ReportColumns.length; nColumn++){
				if(ReportColumns[nColumn].isVisible() == true){
					Visible.add(ReportColumns[nColumn]);
				}
			}
			// The array is sized to the visible count exactly, so nColumnCount later matches the
			// columns that are drawn.
			ReportColumns = new ReportColumn[Visible.size()];
			Visible.toArray(ReportColumns);
		}
		// Every later step uses the position in this sorted array as the column index, so the sort
		// must happen before InitTable and InitHeader run.
		Arrays.sort(ReportColumns, new ReportColumnsComparator());
		
		// A missing preference map is replaced by an empty one, so the defaults below always give
		// every key that GetCellText reads with get() a value.
		StartPreferences startPrefs = new StartPreferences(Main.MainLogger);
		findingProperties = startPrefs.getFindingProperties();
		if (findingProperties == null) {
			findingProperties = new HashMap<String, Integer>();
		}
		// Defaults are added only for absent keys, so stored preferences win; colour entries hold
		// packed RGB ints for new Color(int).
		if (!findingProperties.containsKey("rgb_no_action")) {
			findingProperties.put("rgb_no_action", Color.GREEN.getRGB());
		}
		if (!findingProperties.containsKey("rgb_action_due_next_service")) {
			findingProperties.put("rgb_action_due_next_service", Color.YELLOW.getRGB());
		}
		if (!findingProperties.containsKey("rgb_action_short_term")) {
			findingProperties.put("rgb_action_short_term", Color.ORANGE.getRGB());
		}
		if (!findingProperties.containsKey("rgb_action_immediately")) {
			findingProperties.put("rgb_action_immediately", Color.RED.getRGB());
		}
		// These three values are day limits used by the SIGNAL_LAMP column: with the defaults, 3
		// days or less is immediate, up to 7 is short term, up to 30 is due at next service.
		if (!findingProperties.containsKey("action_due_next_service")) {
			findingProperties.put("action_due_next_service", 30);
		}
		if (!findingProperties.containsKey("action_short_term")) {
			findingProperties.put("action_short_term", 7);
		}
		if (!findingProperties.containsKey("action_immediately")) {
			findingProperties.put("action_immediately", 3);
		}
	}
	
	@Override
	protected void InitTable() {
		// The maps and the row list are rebuilt on each call; Findings is keyed by finding id, so
		// a second finding with the same id replaces the first in the map.
		Findings = new HashMap<Integer, Finding>();
		Reports = new HashMap<Integer, Report>();
		Actions = new ArrayList<Action>();
		// nFindingId serves only as the loop index over a report's findings, not as an id.
		int nFindingId = 0;
		nColumnCount = ReportColumns.length;
		nTimeColumnCount = 0;
		// With a null search result, Actions stays empty and the table has only its header line.
		Report[] SearchResult = SearchInfos.getSearchResult();
		if(SearchResult != null){
			boolean bFindingActionColumn = false;
			// The scan stops at the first FINDING_ACTION column; only its presence matters.
			for (int nColumn = 0; nColumn < nColumnCount; nColumn++){
				switch(ReportColumns[nColumn].getColumnType()){
				case ReportColumnTypes.FINDING_ACTION:
					bFindingActionColumn = true;
					break;
				default:
					break;	
				}
				if(bFindingActionColumn == true){
					break;
				}
			}
			for (int nCount = 0; nCount < SearchResult.length; nCount++){
				// Reports without a findings array are skipped and are not put into Reports, so
				// report columns stay blank for their findings.
				if( (SearchResult[nCount] != null) &&
					(SearchResult[nCount].getFindings() != null)){
					Reports.put(SearchResult[nCount].getId(), SearchResult[nCount]);
					Finding[] Tmp = SearchResult[nCount].getFindings();
					for (nFindingId = 0; nFindingId < Tmp.length; nFindingId++) {
						Findings.put(Tmp[nFindingId].getFindingId(), Tmp[nFindingId]);
						// This local array shadows the field; the row list is always reached
						// through this.Actions.
						Action[] Actions = Tmp[nFindingId].getActions();
						boolean bActionFound = false;
						if(Actions != null){
							// With a FINDING_ACTION column, each finding with an action array gets
							// a flagged dummy row ahead of its actions, where the finding's own
							// text is shown. Example: a finding with two actions gives three rows,
							// dummy, first and second action; without that column it gives two.
							if(bFindingActionColumn == true){
								Action newAction = new Action();
								newAction.setFindingId(Tmp[nFindingId].getFindingId());
								newAction.setDummy(true);
								this.Actions.add(newAction);
							}
							for(int nAction = 0; nAction < Actions.length; nAction++){
								if(Actions[nAction] != null){
									// Each non-null action becomes one table row, in the order of
									// the finding's action array.
									this.Actions.add(Actions[nAction]);
									//Correct the comment
									if(Actions[nAction].getComment() != null){
										String szComment = Actions[nAction].getComment();
										szComment = szComment.replaceAll(OSUtil.NEW_LINE, " ");
										szComment = szComment.replaceAll("\n", " ");
										Actions[nAction].setComment(szComment);
									}
									bActionFound = true;
								}
							}
						}
						// A finding with no non-null action still gets one unflagged row. Setting
						// its actions to null makes GetCellText treat that row as having no
						// action, so action columns stay blank.
						if(bActionFound == false){
							Action Dummy = new Action();
							Dummy.setFindingId(Tmp[nFindingId].getFindingId());
							this.Actions.add(Dummy);
							Tmp[nFindingId].setActions(null);
						}
					}
				}
			}
		}
		
		// One row per entry in Actions plus the single header line; LinesCount subtracts the
		// header again.
		nRowCount = Actions.size();
		nHeaderCount = 1; //one line for headers
		nRowCount += nHeaderCount; 
		// Fill font infos
		//General
		szFontType = (this.SearchInfos.getFontType() !=null)? this.SearchInfos.getFontType() : szDefaultFontType;
		// A style of 0 is accepted, while the size must be above 0. Null type, negative style and
		// non-positive size fall back to the defaults.
		nFontStyle = (this.SearchInfos.getFontStyle() >= 0) ? this.SearchInfos.getFontStyle() : nDefaultFontStyle;
		nFontSize = (this.SearchInfos.getFontSize() > 0) ? this.SearchInfos.getFontSize() : nDefaultFontSize;
		// Font colour and border colour are taken as they are, with no fallback.
		nFontColor = this.SearchInfos.getFontColor();
		// Major header 
		MajorHeaderColor = new Color(this.SearchInfos.getHeaderColor());
		// border
		nBorderWidth = (this.SearchInfos.getBorderSize() >= 0) ? this.SearchInfos.getBorderSize() : nDefaultBorderWidth;
		nBorderColor = this.SearchInfos.getBorderColor();
		// gridlines
		nGridWidth = (this.SearchInfos.getGridwidth() >= 0) ? this.SearchInfos.getGridwidth() : nDefaultGridWidth;
		nHeaderLineWidth = (this.SearchInfos.getHeadingLineWidth() >= 0) ? this.SearchInfos.getHeadingLineWidth() : nDefaultHeaderLineWidth;
		// Must run last, because cell creation reads the row list, the column count and all font
		// and grid fields set above.
		InitCellElements();
	}

	@Override
	protected void InitHeader() {
		//At the moment only the columnHeaders
		aszColHeaders = new String[1][ReportColumns.length];
		for (int nColumn = 0; nColumn < ReportColumns.length; nColumn++){
			if(ReportColumns[nColumn].getColumnName() == null){//default ColHeaders takes the type
				aszColHeaders[0][nColumn] = ReportColumnTypes.GetNameForType(ReportColumns[nColumn].getColumnType() , Locale.getDefault()); 
			}else if(ReportColumns[nColumn].getColumnName().equals("#empty#")){ //Is used for second line if a name is spanned over two colums 
				aszColHeaders[0][nColumn] = " ";
			}else{
				aszColHeaders[0][nColumn] = ReportColumns[nColumn].getColumnName(); 
			}
		}
	}

	@Override
	protected int LinesCount() {
		// Counts data lines only, one per entry in Actions.
		return (nRowCount - nHeaderCount );
	}

	@Override
	protected void SetContext(TemplateElement ElementData) {
		//do nothing;
	}

	@Override
	protected PointAlignedComponent CreateCellText(int nColumn, int nLine) {
		// Returns the component built in InitCellElements; note the array is indexed line first,
		// then column.
		return Cells[nLine][nColumn];
	}
	/**
	 * Method returns the maximal height a cell need under certain max Size
	 * @param nLine: the line of whose cells the maxHeight hast to be found
	 * @param nMaxHeight: the maxheight that should not be got
	 * @return the maximal cell height of the line
	 */
	protected int GetMaxCellHeight(int nLine, int nMaxHeight){
		final PointAlignedComponent[] Cells;
		// The result is the largest preferred height of any cell in the line. With nMaxHeight
		// above 0 and exceeded, the result is clipped to nMaxHeight, and only the text-area
		// columns have their preferred height cut to it. Example: heights 14 and 60 with limit 40
		// return 40; with limit 0 they return 60.
		int nMaxCellHeigth = 0;
		Cells = this.Cells[nLine];
		for(int nCount = 0; nCount < Cells.length; nCount++){
			PointAlignedComponent Label = Cells[nCount];
			// maximum of the height
			if(nMaxCellHeigth < ((JComponent)Label).getPreferredSize().height){
				nMaxCellHeigth = ((JComponent)Label).getPreferredSize().height;
			}
		}
		// if max height is restricted
		if ( (nMaxHeight > 0)&&(nMaxCellHeigth > nMaxHeight) ){
			nMaxCellHeigth = nMaxHeight;
			for(int nCount = 0; nCount < Cells.length; nCount++){
				//For all text area cells the Preferred size must be adjust
				switch(ReportColumns[nCount].getColumnType()){
				case ReportColumnTypes.DIAGNOSTIC_VAL:
				case ReportColumnTypes.DEFECT_VAL:
				case ReportColumnTypes.CORRECTION_VAL:
				case ReportColumnTypes.ACTION_COMMENT:
				case ReportColumnTypes.FINDING_ACTION:
					// The preferred size is changed in place, so a later getPreferredSize on these
					// cells already reports the clipped height.
					Dimension Dim = ((JComponent)Cells[nCount]).getPreferredSize();
					Dim.height  = nMaxHeight;
					((JComponent)Cells[nCount]).setPreferredSize(Dim);  
					break;
				default:
					break;
				}
			}
		}
		return nMaxCellHeigth;
	}
	/**
	 * Method return if certain column is visible
	 * @param nColumn: the column index
	 * @return: true if visible; false otherwise
	 */
	protected boolean IsColumnVisible(int nColumn){
		// Every column is reported visible.
		return true;
	}
	/**
	 * All subclasses do all line a heights alinged to a baseline.   
	 * @return: -1 if this does not hold for elements of this type; the current max height of the aligned line
	 */
	protected int AlignLinesProcessed(){
		// Always 0, never the -1 that the description gives for elements without aligned lines.
		return 0;
	}
	/**
	 * For overwriting if certain values must be reseted, when making a new list.
	 */
	protected int ResetForNewList(){
		// Clearing the last ids makes the first line of the next list show its finding and report
		// values even when they match the end of the previous list.
		nLastReportId = -1;
		nLastFindingId = -1;
		nLastReportLine = -1;
		nLastFindingLine = -1;
		return 0;
	}

	protected ElementStats GetStatistic(){
		// No statistics are produced for this element.
		return null;
	}
	/**
	 * @param nColumn: the column index
	 * @return the width of the column
	 */
	protected int GetColumnWidth(int nColumn){
		// Widths come from InitCellElements; the array is null until InitTable has run.
		return this.anColWidths[nColumn];
	}
	
	private void InitCellElements(){
		// All data cells and header measurements share one font, so measured widths match the
		// drawn text.
		Font CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);
		Color CellTextColor = new Color(this.nFontColor);
		// Only data lines get components; header labels are measured below but not stored.
		Cells = new PointAlignedComponent[LinesCount()][nColumnCount];
		anColWidths = new int[nColumnCount];
		for(int nRow = 0; nRow < LinesCount(); nRow++){
			for(int nColumn = 0; nColumn < nColumnCount; nColumn++){
				// GetCellText must run first in each step, since it sets nCellAlignment,
				// ColumnBGColor and SignalLampColor read below. Lines must also be handled in
				// order, because it keeps the last finding and report shown.
				String szCellText = GetCellText(nRow, nColumn);
				boolean bSetLampColor = false;
				PointAlignedComponent CellElement = null;
				switch(ReportColumns[nColumn].getColumnType()){
				case ReportColumnTypes.DIAGNOSTIC_VAL:
				case ReportColumnTypes.DEFECT_VAL:
				case ReportColumnTypes.CORRECTION_VAL:
				case ReportColumnTypes.ACTION_COMMENT:
				case ReportColumnTypes.FINDING_ACTION:
					//The Area(Component == SimpleDocumentRenderer) can have differentTextBlocks wich must be differently colored
					CellElement = new AlignedArea();
					break;
				case ReportColumnTypes.SIGNAL_LAMP:
						CellElement = new AlignedLabel();
						// The lamp cell shows no text. The lamp is drawn only when GetCellText set
						// a colour, which it does for rows with an action.
						szCellText = "";
						if (SignalLampColor != null){
							//SignalLamp is a signal lamp Color
							((AlignedLabel)CellElement).setDrawSignalLamp(true);
							bSetLampColor = true;
						}
						break;
				default:
					CellElement = new AlignedLabel();
					break;
				}
				CellElement.SetText(szCellText);
				CellElement.SetFont(CurrentTableFont);
				//left aligned text gets an offset from the cell bound
				if (nColumn == 0 && nCellAlignment== -1){
					CellElement.SetOffsetX(this.nBorderWidth);
				}else if (nCellAlignment== -1){
					CellElement.SetOffsetX(3);
				}
	
				CellElement.SetAlignment(nCellAlignment);
				//ensure, that it is not drawn
				CellElement.SetDoAlign(false);
	
				if (bSetLampColor == true){
					// For lamp cells the foreground carries the lamp colour rather than the text
					// colour.
					CellElement.SetForeground(SignalLampColor);
				}else{
					CellElement.SetForeground(CellTextColor);
				}
				CellElement.SetOpaque(true);
				// Only ACTION_STATE cells set a background colour; other cells keep their default.
				if (ColumnBGColor != null){
					CellElement.SetBackground(ColumnBGColor);
				}
				//Border of the elements for specifying line color
				int	nInsetRight=nGridWidth, nInsetBottom=nGridWidth;
				// do not draw grid lines at the bound of the table
				if (nColumn + 1 == nColumnCount){
					nInsetRight = 0; 
				}
				if(nRow + 1 == LinesCount()){
					nInsetBottom = 0;
				}
				// Set BorderSize
				Insets BorderSize = new Insets(0,0, nInsetBottom,nInsetRight);
				LinesBorder Bord = new LinesBorder(new Color(nBorderColor), BorderSize);
				CellElement.SetBorder(Bord);
				//-------------------------------------------------
				int nCellWidth = CellElement.getPreferredSize().width;
				// A column is as wide as its widest cell.
				anColWidths[nColumn] = Math.max(anColWidths[nColumn], nCellWidth);
				Cells[nRow] [nColumn] = CellElement;
			}
		}
		//add header sizes
		for(int nColumn = 0; nColumn < nColumnCount; nColumn++){
			// Header texts are measured with the same font so a column is never narrower than its
			// heading; aszColHeaders must already be filled by InitHeader.
			AlignedLabel CellElement = new AlignedLabel();
			CellElement.SetFont(CurrentTableFont);
			CellElement.SetText(this.aszColHeaders[0][nColumn]);
			anColWidths[nColumn] = Math.max(anColWidths[nColumn], CellElement.getPreferredSize().width);
		}
		//Correct the columns in that it fitted to the table Width
		int nTotalWith = 0, nCommentColWidth = 0, nCommentColBegin = 0, nCommentColIndex = -1;
		for(int nColumn = 0; nColumn < anColWidths.length; nColumn++){
			switch(ReportColumns[nColumn].getColumnType()){
			case ReportColumnTypes.DIAGNOSTIC_VAL:
			case ReportColumnTypes.DEFECT_VAL:
			case ReportColumnTypes.CORRECTION_VAL:
			case ReportColumnTypes.ACTION_COMMENT:
			case ReportColumnTypes.FINDING_ACTION:
				nCommentColWidth = anColWidths[nColumn];
				nCommentColBegin = nTotalWith;
				nCommentColIndex = nColumn;
				break;
			default:
				break;
			}
			nTotalWith +=anColWidths[nColumn];
		}
		//only correct if comment text columns found and  total width > table width
		if ( (nTotalWith > nTableWidth) && (nCommentColIndex > -1) ){
			//is the totalwidth with the comment column small enough to change 
			if (nCommentColBegin < nTableWidth){
				//Are there other columns besides the comment column.
				if( (nTotalWith - nCommentColWidth) < nTableWidth){
					anColWidths[nCommentColIndex] = nTableWidth - (nTotalWith - anColWidths[nCommentColIndex]) - 25;
				}else{
					anColWidths[nCommentColIndex] = 100;
				}
				//takes care for correctly break words
				for(int nRow = 0; nRow < Cells.length; nRow++){
					PointAlignedComponent Area = Cells[nRow][nCommentColIndex];
					Area.SetLineWrap(true);
					Area.SetWrapStyleWord(true);
					Dimension Size = ComponentSizer.GetPreferredSize((JComponent) Area, anColWidths[nCommentColIndex]);
					Area.SetPreferredSize(Size);
				}
			}
		}
	}

	private String GetCellText(int nLine, int nColumn){
		// Cells without data get a single space.
		String szCellData = " ";
		// The side outputs are reset on every call, so a colour or alignment from the previous
		// cell is not carried over; alignment 0 is the default.
		ColumnBGColor = null;
		nCellAlignment = 0;
		// The line index is the position in the flattened row list built by InitTable.
		Action CurrentAction = Actions.get(nLine);
		Finding CurrentFinding = Findings.get(CurrentAction.getFindingId());
		// Dummy rows and rows of findings without actions both leave CurrentAction null, which
		// blanks every action column.
		if(CurrentAction.isDummy() == true){
			CurrentAction = null;
		}
		if(CurrentFinding.getActions() == null){
			CurrentAction = null;
		}
		switch(ReportColumns[nColumn].getColumnType()){
		case ReportColumnTypes.DIAGNOSTIC_KEY:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				szCellData = CurrentFinding.getDiagnosticCode();
			}
			break;
		case ReportColumnTypes.DIAGNOSTIC_VAL:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				nCellAlignment= -1;
				szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CODE, CurrentFinding.getDiagnosticCode());
			}
			break;
		case ReportColumnTypes.DIAGNOSTIC_CLASS_KEY:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				// The diagnostic code is split by position: the first three characters form the
				// class, the fourth the defect and the fifth the number. Example: "12345" gives
				// "123", "4" and "5"; shorter codes leave those cells blank.
				String szTmp = CurrentFinding.getDiagnosticCode();
				if ( (szTmp != null) && (szTmp.length() >= 3) ){
					szCellData = szTmp.substring(0, 3);
				}
			}
			break;
		case ReportColumnTypes.DIAGNOSTIC_CLASS_VAL:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				nCellAlignment= -1;
				String szTmp = CurrentFinding.getDiagnosticCode();
				if ( (szTmp != null) && (szTmp.length() >= 3) ){
					szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CLASS, szTmp.substring(0, 3));
				}
			}
			break;
		case ReportColumnTypes.DIAGNOSTIC_DEFECT_KEY:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				String szTmp = CurrentFinding.getDiagnosticCode();
				if ( (szTmp != null) && (szTmp.length() >= 4) ){
					szCellData = szTmp.substring(3, 4);
				}
			}
			break;
		case ReportColumnTypes.DIAGNOSTIC_DEFECT_VAL:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				nCellAlignment= -1;
				String szTmp = CurrentFinding.getDiagnosticCode();
				if ( (szTmp != null) && (szTmp.length() >= 4) ){
					szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_DEFECT, szTmp.substring(3, 4));
				}
			}
			break;
		case ReportColumnTypes.DIAGNOSTIC_NUMBER:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				String szTmp = CurrentFinding.getDiagnosticCode();
				if ( (szTmp != null) && (szTmp.length() >= 5) ){
					szCellData = szTmp.substring(4, 5);
				}
			}
			break;
		case ReportColumnTypes.DEFECT_KEY:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				// The defect code is split the same way: first character class, second zone, third
				// number.
				szCellData = CurrentFinding.getDefectCode();
			}
			break;
		case ReportColumnTypes.DEFECT_VAL:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				nCellAlignment= -1;
				szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.DEFECT_CODE, CurrentFinding.getDefectCode());
			}
			break;
		case ReportColumnTypes.DEFECT_CLASS_KEY:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				String szTmp = CurrentFinding.getDefectCode();
				if ( (szTmp != null) && (szTmp.length() >= 1) ){
					szCellData = szTmp.substring(0, 1);
				}
			}
			break;
		case ReportColumnTypes.DEFECT_CLASS_VAL:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				nCellAlignment= -1;
				String szTmp = CurrentFinding.getDefectCode();
				if ( (szTmp != null) && (szTmp.length() >= 1) ){
					szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.DEFECT_CLASS, szTmp.substring(0, 1));
				}
			}
			break;
		case ReportColumnTypes.DEFECT_ZONE_KEY:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				String szTmp = CurrentFinding.getDefectCode();
				if ( (szTmp != null) && (szTmp.length() >= 2) ){
					szCellData = szTmp.substring(1, 2);
				}
			}
			break;
		case ReportColumnTypes.DEFECT_ZONE_VAL:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				nCellAlignment= -1;
				String szTmp = CurrentFinding.getDefectCode();
				if ( (szTmp != null) && (szTmp.length() >= 2) ){
					szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.DEFECT_ZONE, szTmp.substring(1, 2));
				}
			}
			break;
		case ReportColumnTypes.DEFECT_NUMBER:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				String szTmp = CurrentFinding.getDefectCode();
				if ( (szTmp != null) && (szTmp.length() >= 3) ){
					szCellData = szTmp.substring(2, 3);
				}
			}
			break;
		case ReportColumnTypes.FINDING_DATE:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
				
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				// The reporting date is held in seconds; the cast to long before multiplying by
				// 1000 keeps the milliseconds from overflowing int.
				szCellData = DateTimeFormator.GetDate((long) CurrentFinding.getReportingDate() *1000);
			}
			break;
		case ReportColumnTypes.FINDING_INSPECTOR:
			if( (CurrentFinding != null) && 
				(
					(nLastFindingId != CurrentFinding.getFindingId()) ||
					(nLastFindingLine == nLine)
				 )
			){
				nLastFindingId = CurrentFinding.getFindingId();
				nLastFindingLine = nLine;
				szCellData = CurrentFinding.getInspectorName();
			}
			break;
		case ReportColumnTypes.FINDING_REPORT_NAME:
			// Report columns keep their own last-shown state, separate from the finding columns,
			// so the report name repeats only when the report changes. The alignment is set even
			// when the cell stays blank.
			nCellAlignment= -1;
			if (CurrentFinding != null) {
				Report Rep = Reports.get(CurrentFinding.getReportId());
				//Abfrage können nicht zu findings gehören die keinem Report zugeordnet sind
				if( (Rep != null) &&
					(
						(nLastReportId != Rep.getId()) ||
						(nLastReportLine == nLine)
				 	)
				){
					nLastReportId = Rep.getId();
					nLastReportLine = nLine;
					szCellData = Rep.getName();
				}
			}
			break;
		case ReportColumnTypes.FINDING_INFORMED:
			if (CurrentFinding != null) {
				Report Rep = Reports.get(CurrentFinding.getReportId());
				//Abfrage können nicht zu findings gehören die keinem Report zugeordnet sind
				if( (Rep != null) &&
					(
						(nLastReportId != Rep.getId()) ||
						(nLastReportLine == nLine)
				 	)
				){
					nLastReportId = Rep.getId();
					nLastReportLine = nLine;
					if(Rep.isInformed() == true) {
						szCellData = StandardTexts.GetText(StandardTexts.YES);
						
					} else {
						szCellData = StandardTexts.GetText(StandardTexts.NO);
					}
				}
			}
			break;
		case ReportColumnTypes.FINDING_REPORT_LAST_MODIFY_TIME:
			if (CurrentFinding != null) {
				Report Rep = Reports.get(CurrentFinding.getReportId());
				//Abfrage können nicht zu findings gehören die keinem Report zugeordnet sind
				if( (Rep != null) &&
					(
						(nLastReportId != Rep.getId()) ||
						(nLastReportLine == nLine)
				 	)
				){
					nLastReportId = Rep.getId();
					nLastReportLine = nLine;
					szCellData = DateTimeFormator.GetDate((long) Rep.getLastModifyTime());
				}
			}
			break;
		case ReportColumnTypes.FINDING_REPORT_TYPE:
			if (CurrentFinding != null) {
				Report Rep = Reports.get(CurrentFinding.getReportId());
				//Abfrage können nicht zu findings gehören die keinem Report zugeordnet sind
				if( (Rep != null) &&
					(
						(nLastReportId != Rep.getId()) ||
						(nLastReportLine == nLine)
				 	)
				){
					nLastReportId = Rep.getId();
					nLastReportLine = nLine;
					// An unknown report type leaves the cell blank.
					switch( Rep.getReportType()){
					case ReportTypes.LIVE_REPORT: 	szCellData = StandardTexts.GetText(StandardTexts.LIVE_REPORT);	break;
					case ReportTypes.FIX_DOCUMENT: 	szCellData = StandardTexts.GetText(StandardTexts.FIX_DOCUMENT);	break;
					case ReportTypes.LIVE_DOCUMENT:	szCellData = StandardTexts.GetText(StandardTexts.LIVE_DOCUMENT);	break;
					default: break;
					}
				}
			}
			break;
		case ReportColumnTypes.CORRECTION_KEY:
			if (CurrentAction == null){
				break;
			}
			szCellData = CurrentAction.getCorrectionCode();
			break;
		case ReportColumnTypes.CORRECTION_VAL:
			if (CurrentAction == null){
				break;
			}
			nCellAlignment = -1;
			szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.CORRECTION_CODE, CurrentAction.getCorrectionCode());
			break;
		case ReportColumnTypes.CORRECTION_CLASS_KEY:
			if (CurrentAction == null){
				break;
			}
			// szTmp is declared in the switch's shared scope and reused by the following
			// correction cases.
			String szTmp = CurrentAction.getCorrectionCode();
			if ( (szTmp != null) && (szTmp.length() >= 3) ){
				szCellData = szTmp.substring(0, 3);
			}
			break;
		case ReportColumnTypes.CORRECTION_CLASS_VAL:
			if (CurrentAction == null){
				break;
			}
			nCellAlignment= -1;
			szTmp = CurrentAction.getCorrectionCode();
			if ( (szTmp != null) && (szTmp.length() >= 3) ){
				// The class part of the correction code is resolved against the DIAGNOSTIC_CLASS
				// definitions.
				szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CLASS, szTmp.substring(0, 3));
			}
			break;
		case ReportColumnTypes.CORRECTION_ACTION_KEY:
			if (CurrentAction == null){
				break;
			}
			szTmp = CurrentAction.getCorrectionCode();
			if ( (szTmp != null) && (szTmp.length() >= 4) ){
				szCellData = szTmp.substring(3, 4);
			}
			break;
		case ReportColumnTypes.CORRECTION_ACTION_VAL:
			if (CurrentAction == null){
				break;
			}
			nCellAlignment= -1;
			szTmp = CurrentAction.getCorrectionCode();
			if ( (szTmp != null) && (szTmp.length() >= 4) ){
				szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.CORRECTION_ACTION, szTmp.substring(3, 4));
			}
			break;
		case ReportColumnTypes.CORRECTION_NUMBER:
			if (CurrentAction == null){
				break;
			}
			szTmp = CurrentAction.getCorrectionCode();
			if ( (szTmp != null) && (szTmp.length() >= 5) ){
				szCellData = szTmp.substring(4, 5);
			}
			break;
		case ReportColumnTypes.ACTION_STATE:
			if (CurrentAction == null){
				break;
			}
			// State -1 shows the text for all; 0, 1 and 2 also colour the cell background red,
			// green and orange. Other values leave the cell blank.
			switch( CurrentAction.getActionState()){
			case -1: 
				szCellData = StandardTexts.GetInstance().GetText(StandardTexts.ALL); break;
			case 0:
				szCellData = StandardTexts.GetInstance().GetText(StandardTexts.OPENED); 
				ColumnBGColor = Color.RED;
				break;
			case 1: 
				szCellData = StandardTexts.GetInstance().GetText(StandardTexts.CLOSED);
				ColumnBGColor = Color.GREEN;
				break; 
			case 2:
				szCellData = StandardTexts.GetInstance().GetText(StandardTexts.IN_PROGRESS);
				ColumnBGColor = Color.ORANGE;
				break;
			default: break;
			}
			break;
		case ReportColumnTypes.ACTION_URGENCY:
			if (CurrentAction == null){
				break;
			}
			// The due date is reporting date plus urgency, both in seconds, then scaled to
			// milliseconds. Example: reporting date 1000000 and urgency 86400 give 1086400000 ms.
			long lTime = CurrentAction.getReportingDate();
			lTime *= 1000;
			lTime += CurrentAction.getActionUrgency() * 1000L;
			szCellData = DateTimeFormator.GetDate(lTime);
			break;
		case ReportColumnTypes.ACTION_REPORTING_DATE:
			if (CurrentAction == null){
				break;
			}
			szCellData = DateTimeFormator.GetDate(CurrentAction.getReportingDate() * 1000L);
			break;
		case ReportColumnTypes.ACTION_CLOSED_DATE:
			// A closed date of 0 or less leaves the cell blank.
			if ( (CurrentAction == null) || (CurrentAction.getClosedDate() <= 0)){
				break;
			}
			szCellData = DateTimeFormator.GetDate(CurrentAction.getClosedDate() * 1000L);
			break;
		case ReportColumnTypes.ACTION_INSPECTOR:
			if (CurrentAction == null){
				break;
			}
			szCellData = CurrentAction.getInspectorName();
			break;
		case ReportColumnTypes.ACTION_COMMENT:
			if (CurrentAction == null){
				break;
			}
			nCellAlignment= -1;
			szCellData = CurrentAction.getComment();
			break;
		case ReportColumnTypes.SIGNAL_LAMP:
			// Without an action, the colour is cleared so InitCellElements draws no lamp.
			SignalLampColor = new Color(findingProperties.get("rgb_no_action"));
			if ((CurrentAction == null)){
				//no action: no signal lamp is drawn
				SignalLampColor = null;
				break;
			}
			// Open (0) and in-progress (2) actions are coloured by the seconds left until due.
			// With the default limits, 5 days left (432000 s) is above 3 days and within 7, giving
			// the short-term colour. 20 days gives the next-service colour, 40 days the no-action
			// colour, and 2 days or overdue the immediate colour. Other states get the no-action
			// colour.
			switch(CurrentAction.getActionState()){
			case 0:
			case 2:
				lTime = CurrentAction.getReportingDate(); 
				lTime *= 1000;
				lTime += CurrentAction.getActionUrgency() * 1000L;
				long lDiff = lTime - System.currentTimeMillis();
				lDiff = lDiff / 1000; //in seconds
				//compare the remaining time with the configured limits in days (day, hours, minutes, seconds)
				if ((lDiff > 0) && (lDiff > (findingProperties.get("action_immediately") * 24 * 60 * 60))) {
					if (lDiff <= (findingProperties.get("action_short_term") * 24 * 60 * 60)) {
						SignalLampColor = new Color(findingProperties.get("rgb_action_short_term"));
						break;
					}
					if (lDiff <= (findingProperties.get("action_due_next_service") * 24 * 60 * 60)) {
						SignalLampColor = new Color(findingProperties.get("rgb_action_due_next_service"));
						break;
					}
					SignalLampColor = new Color(findingProperties.get("rgb_no_action"));
					break;
				}
				//overdue or due immediately
				SignalLampColor = new Color(findingProperties.get("rgb_action_immediately"));
				break;
			default:
				SignalLampColor = new Color(findingProperties.get("rgb_no_action"));
				break;
			}
			break;
		case ReportColumnTypes.FINDING_ACTION:
			// Action rows show the correction text, prefixed with the action's 1-based place among
			// the finding's actions only when there is more than one. Example: the second of three
			// actions is labelled with the correction text, " 2:", a tab and the value. The match
			// uses reference equality.
			if (CurrentAction != null){
				nCellAlignment= -1;
				String szIndex = null;
				if(CurrentFinding != null){
					Action[] tmp = CurrentFinding.getActions();
					if ( (tmp != null) && (tmp.length > 1)){
						for(int nCount = 0; nCount < tmp.length; nCount++){
							if(tmp[nCount] == CurrentAction){
								szIndex = "" + (nCount+1);
								break;
							}
						}
					}
				}
				szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.CORRECTION_CODE, CurrentAction.getCorrectionCode());
				if (szIndex != null){
					szCellData = StandardTexts.GetText(StandardTexts.CORRECTION) + " " + szIndex + ":" + "\t" + szCellData;
				}else{
					szCellData = StandardTexts.GetText(StandardTexts.CORRECTION) + ":" + "\t" + szCellData;
				}
			}else if (CurrentFinding != null){
				nCellAlignment= -1;
				String szIndex = null;
				if(CurrentFinding != null){
					Report Rep = Reports.get(CurrentFinding.getReportId());
					if(Rep!=null){
						Finding[] tmp = Rep.getFindings();
						if ( (tmp != null) && (tmp.length > 1)){
							for(int nCount = 0; nCount < tmp.length; nCount++){
								if(tmp[nCount] == CurrentFinding){
									szIndex = "" + (nCount+1);
									break;
								}
							}
						}
					}
				}
				szCellData = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CODE, CurrentFinding.getDiagnosticCode());
				if (szIndex != null){
					szCellData = StandardTexts.GetText(StandardTexts.FINDING) + " " + szIndex + ":" + "\t" + szCellData;
				}else{
					szCellData = StandardTexts.GetText(StandardTexts.FINDING) + ":" + "\t" + szCellData;
				}
			}
			break;
		default:
			break;
		}
		// Null or whitespace-only results become a single space, so every cell gets non-empty
		// text.
		if( szCellData == null || szCellData.trim().equals("")){
			szCellData = " ";
		}
		return szCellData;
	}

	/**
	 * The property table is indexed by the definition type's ordinal and searched linearly by
	 * name. A null type, properties that failed to load, or no match returns an empty string.
	 */
	private String GetCodeValue(FindingDefinitionHandler.DefinitionType Type, String szKey){
		String szValue = "";
		//look up the key in the property list of the definition type
		Property[] aProps = null;
		if ((Type != null) && (AllProperties != null)) {
			aProps = AllProperties[Type.ordinal()];
		}
		if( aProps != null){
			for(int nPro=0; nPro < aProps.length; nPro++){
				if(aProps[nPro].getPropName().equals(szKey)){
					szValue = aProps [nPro].getPropValue();
					break;//found
				}
			}
		}
		return szValue;
	}
	//Cells: cell components per line and column
	private PointAlignedComponent[][] Cells = null; 
	private int[] anColWidths = null;
	/**
	 * Side output of GetCellText, where -1 marks left-aligned text and 0 the default.
	 */
	private int nCellAlignment;
	/**
	 * Side output of GetCellText, set only for ACTION_STATE cells.
	 */
	private Color ColumnBGColor;
	/**
	 * Side output of GetCellText for SIGNAL_LAMP cells; null means no lamp is drawn.
	 */
	private Color SignalLampColor;
	//short Main Cached data
	private int nLastReportId;
	private int nLastReportLine;
	private int nLastFindingId;
	private int nLastFindingLine;
	
	/**
	 * Reports keyed by report id, used to resolve a finding's report.
	 */
	private HashMap<Integer, Report> Reports;
	private HashMap<Integer, Finding> Findings;
	/**
	 * One entry per data line, in display order, including dummy and placeholder rows.
	 */
	private List<Action> Actions;
	/**
	 * Property lists per definition type ordinal; null if the server call failed.
	 */
	private Property[][] AllProperties;
	private FindingSearchElement SearchInfos;
	private ReportColumn[] ReportColumns;
	/**
	 * Signal-lamp colours and day limits, with defaults filled in by the constructor.
	 */
	private HashMap<String, Integer> findingProperties;
}
