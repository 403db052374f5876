/*
 * Splits a table element of a report into Swing page panels and turns those pages back into
 * template elements. CreateGraphic fetches the measurement jobs through the abstract hooks. For
 * each table it stacks a header panel and a table built by a ReportTableBuilder into the current
 * page panel, and calls the Layouter to turn the page whenever the remaining height runs out. Each
 * finished page is stored in PageMap under its page index, where GetPanelForPage,
 * GetContextForPage and GetMaxPageCount read it. PageMap stays null until CreateGraphic lays out
 * at least one page or SetErrorPanel runs. GetContextForPanel walks a page's components and
 * converts each one into a template element with deci-percent bounds.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import pritenix.tools.general.ToolClass;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateConstants;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GenericTable;
import pritenix.webomt.data.template.TableDisplaySettings;

/**
 * Subclasses supply the jobs, header panels, table builder, statistics panel and page-break policy
 * through the abstract methods; this class owns the paging logic that ties them together.
 */
public abstract class ReportTableElement extends ReportTemplateElement implements DialogConstants, TemplateConstants 
{
	//Hashmap, which maps each page index to a panel of type ReportTableElement
	protected HashMap<Integer, ReportTableElement> PageMap;
	//Path information for the jobs
	protected String [ ][] aszPathInfos;
	//Listener to inform the client class, to display the according data linked to the components.
	protected DataSourceListener DatSrcListener;
	/**
	 * Created lazily by CreateReportTable and then reused for every table and page, with only its
	 * context swapped.
	 */
	private ReportTableBuilder TableBuilder;
	//Bottom inset of the Panel
	private static final int TABLE_BOTTOM_INSET = 5;
	//page index for first page
	private static final int FIRST_PAGE = 0;
	
	/**
	 * The language is set up before the graphics, and the path array is stored by reference, not
	 * copied.
	 */
	public ReportTableElement(TemplateElement Context, String[][] aszPath)
	{
		super(Context, false);
		InitLanguage(Locale.getDefault( ) );
		aszPathInfos = aszPath;
		InitGraphics();
	} 
		
	/**
	 * Passes a null path and then replaces the content with the placeholder image from
	 * CreateDummyPanel.
	 */
	public ReportTableElement(TemplateElement Context)
	{
		this(Context,(String[][]) null);
		CreateDummyPanel();
	}
	
	/**
	 * Reads font values from the context, but a TableElement takes them from its display settings
	 * instead, and falls back to the factory defaults when it has none; a border is set only for a
	 * nonzero size with the line-border type.
	 */
	public void InitGraphics()
	{
		TemplateElement TableData = GetContext();
		int nFontColor = TableData.getFontColor();
		int nFontStyle = TableData.getFontStyle();
		String szFontType = TableData.getFontType();
		int nFontSize = TableData.getFontSize();
		
		if(TableData instanceof TableElement)
		{
			TableDisplaySettings Settings = 
				((TableElement)TableData).getDSettings( );
			if(Settings == null)
			{
				Settings = DisplaySettingsFactory.GetDefaultTableDisplaySettings( );
			}
			nFontColor = Settings.getFontColor();
			nFontStyle = Settings.getFontStyle();
			szFontType = Settings.getFontType();
			nFontSize = Settings.getFontSize();
		}
		
		GridBagLayout ElementLayout = new GridBagLayout();
		this.setLayout(ElementLayout);
		this.setBackground(Color.white);
		this.setForeground( new Color(nFontColor));
		this.setPreferredSize(new Dimension(TableData.getSizeX(), 
				TableData.getSizeY()));
		this.setFont( new Font(szFontType, nFontStyle, nFontSize ) );
		
		if(TableData.getBorderSize() != 0)
		{
			if(TableData.getBorderType() == BORDER_TYPE_LINE_BORDER)
			{
				this.setBorder(BorderFactory.createLineBorder( 
						new Color(TableData.getBorderColor()), 
						TableData.getBorderSize( ) ) );
			}
		}
	}
	
	/**
	 * Each pass of the loop handles one table index; whenever a page is turned, nTabPanel is
	 * decremented so the same table is tried again on the new page, and nLinesProcessed carries
	 * over the rows it already placed.
	 */
	public void CreateGraphic(Dimension ContainerDim, 
			TemplateElement Context, Layouter layouter) throws ElementSizeException
	{	
		if(Context == null)
		{
			Context = GetContext();
		}
		GridBagLayout PageLayout = null;
		ReportTableElement PagePanel = null;
		GridBagConstraints PageConstraints = new GridBagConstraints();
		PageConstraints.fill = GridBagConstraints.BOTH;
		PageConstraints.gridx = 0;
		PageConstraints.weightx = 1.0;
		
		MeasPointInfo[] aMeasJobs = GetMeasPointInfos(Context);
		if(aMeasJobs != null)
		{
			Rectangle elementBounds = getBounds();
			int nRemainingHeight = getHeight();
			boolean bNewPage = true;
			int nTablePanelCount = 0;
			int nOldTablePageCount = -1; 
			int nLinesProcessed = 0;
			int nOldLinesProcessed = -1;
			
			if(this.PageMap == null)
			{
				PageMap = new HashMap<Integer, ReportTableElement>();
			}
			// A FixedLayouter cannot move content to further pages, so in that mode the size
			// problems below throw ElementSizeException instead of turning the page.
			boolean bClassicLayout = layouter instanceof FixedLayouter;
			// The start page is the largest of the layouter's last page, its nPageIndex, and one
			// past the highest page already in PageMap; e.g. 3 layouter pages, nPageIndex 1 and
			// keys 0 to 3 give max(2, 1, 4) = 4.
			int nPageId = layouter.getPageCount() - 1;
			if(nPageId < 0)
			{
				nPageId = 0;
			}
			if(layouter.nPageIndex > nPageId)
			{
				nPageId = layouter.nPageIndex;
			}
			//Check if Pagemap contains pages if new pagetable is cut, and continue with correct pageindex
			int nMaxPage = GetMaxPageCount();
			if(nMaxPage > nPageId)
			{
				nPageId = nMaxPage;
			}
			if(ContainerDim != null)
			{
				int nMax = GetMaxNumTables(Context);
				//The table previously added to a page. To ensure the correct displaying of the table header.
				int nLastTableAddedToPage = -1;
				boolean bInfiniteLoop = false;
				for(int nTabPanel = 0; nTabPanel < nMax; nTabPanel++)
				{
					// Detects a pass that made no progress since the previous one; the old values
					// start at -1, so the first pass never trips it. Flexible layouts get one more
					// try, but a second pass without progress throws.
					if(nTablePanelCount == nOldTablePageCount && 
							nLinesProcessed == nOldLinesProcessed)
					{	
						if(bClassicLayout || bInfiniteLoop)
						{
							throw new ElementSizeException();
						}
						else
						{
							bInfiniteLoop = true;
						}
					}
					else
					{
						bInfiniteLoop = false;
					}
					nOldTablePageCount = nTablePanelCount;
					nOldLinesProcessed = nLinesProcessed;
					
					if(bNewPage)
					{
						TemplateElement layoutContx = Context;
						// Gives each new page panel its own copy of the context instead of sharing
						// Context.
						if(!bClassicLayout)
						{
							layoutContx = 
								(TemplateElement) ToolClass.CloneBySerialization(Context);
						}
						PagePanel = GetInstance(layoutContx);

						elementBounds = layouter.scaleBounds(Context, ContainerDim );
						PagePanel.setBounds(elementBounds);
						PagePanel.setBorder(null);
						
						PageLayout = 
							(GridBagLayout) PagePanel.getLayout();
						bNewPage = false;
					}
					// The table panel holds the header in row 0 and the data table in row 1.
					GridBagLayout TableLayout = new GridBagLayout();
					
					JPanel TablePanel = new JPanel();
					TablePanel.setBackground(Color.WHITE);
					TablePanel.setLayout( TableLayout);
					GridBagConstraints TableConstraints =  new GridBagConstraints();
					TableConstraints.fill = GridBagConstraints.BOTH;
					TableConstraints.gridx = 0;
					TableConstraints.weightx = 1.0;
					TableConstraints.gridy = 0;
					TableConstraints.weighty = 0.0;
					
					// nLastTableAddedToPage starts at -1 and is not reset when a page turns, so it
					// still names the last table placed on a previous page.
					JPanel headerPanel = createHeaderPanel(ContainerDim.getSize( ).width, 
							aMeasJobs[nTabPanel], nTabPanel, nLastTableAddedToPage);
					TableLayout.setConstraints( headerPanel, TableConstraints);
					TablePanel.add( headerPanel);
	
					// A header at least as tall as the page can never fit: the current panel is
					// dropped without being stored, and the page id advances.
					if(headerPanel.getPreferredSize().height >= 
						PagePanel.getHeight( ) )
					{
						if(bClassicLayout)
						{
							//We do not allow headerPanel to be larger than the whole space
							//In this case throw exception
							throw new ElementSizeException();
						}
						//Here move to the next page
						bNewPage = true;
						nTablePanelCount = 0;
						nTabPanel--;	
						layouter.turnPage(Context);
						nPageId++;
						elementBounds = layouter.scaleBounds(Context, ContainerDim );
						PagePanel.setBounds(elementBounds);
						nRemainingHeight = PagePanel.getHeight();
					}
					else
					{
						// The header height and the bottom inset are taken from the height left on
						// the page before the table is built.
						nRemainingHeight -= headerPanel.getPreferredSize().height;
						nRemainingHeight -= TABLE_BOTTOM_INSET;
						//We reduce the remaining height by 5 caused by the gap resulting from the layout
						if(nRemainingHeight <= 0)
						{
							//Remaining height exeeds pageborder.
							//We have to finish this page and go on at the next page.
							nPageId = FinishPage(nPageId, 
									PageLayout, PagePanel, PageConstraints, 
									nTablePanelCount);
							if(!IsPakeBreakAllowed())
							{
								return;
							}
							//Here move to the next page
							bNewPage = true;
							layouter.turnPage(Context);

							elementBounds = layouter.scaleBounds(Context, ContainerDim );
							PagePanel.setBounds(elementBounds);
							nRemainingHeight = PagePanel.getHeight();
							nTablePanelCount = 0;
							//Retry to place the header again
							nTabPanel--;				
						}
						else
						{
							// The table goes in row 1 with the same bottom inset that was already
							// subtracted from the remaining height.
							TableConstraints.gridy = 1;
							TableConstraints.insets.bottom = TABLE_BOTTOM_INSET;
							MeasPointInfo[] aReportJobs = 
								GetReportJobs(aMeasJobs, nTabPanel);
							
							ReportTableBuilder.TablePageview Pageview = null;
							try
							{
								// Passing nLinesProcessed lets the builder resume an unfinished
								// table at the row where the previous page stopped.
								Pageview = 
										CreateReportTable(Context, aReportJobs, nRemainingHeight, 
												nLinesProcessed);
							}
							catch(ElementSizeException sizeExc)
							{
								// When the table does not fit, a page that already holds panels is
								// stored; an empty page is only skipped by raising the id, which
								// leaves a gap in the PageMap keys.
								if(bClassicLayout)
								{
									throw sizeExc;
								}
								if(nTablePanelCount > 0)
								{
									nPageId = FinishPage(nPageId, 
											PageLayout, PagePanel, PageConstraints, nTablePanelCount);
								}
								else
								{
									nPageId++;
								}
								bNewPage = true;
								nTablePanelCount = 0;
								nTabPanel--;
								layouter.turnPage(Context);
								elementBounds = layouter.scaleBounds(Context, ContainerDim );
								PagePanel.setBounds(elementBounds);
								nRemainingHeight = PagePanel.getHeight();
								continue;
							}
							JComponent ReportTable = Pageview.GetTable();
							ElementStats Stats = Pageview.GetStats();
							TableLayout.setConstraints( ReportTable, TableConstraints);
							TablePanel.add( ReportTable);
							
							nLinesProcessed = Pageview.GetDataRowsProcessed();
							//No results means not to place anything on the page
							if(nLinesProcessed > 0)
							{
								PageConstraints.gridy = nTablePanelCount++;
								PageConstraints.weighty = 0.0;
								PageLayout.setConstraints( 
										TablePanel, PageConstraints );
								PagePanel.add( TablePanel );
								nLastTableAddedToPage = nTabPanel;
								
								// Resetting to 0 makes the next table start at its first row.
								if(Pageview.IsFinished())
								{
									//We need to go on with the next table
									nLinesProcessed = 0;
								}
							}
							// The builder reports the height left after the table; a negative
							// value means the page is full.
							nRemainingHeight = Pageview.GetRemainingHeight();
							if(nRemainingHeight < 0)
							{
								nPageId = FinishPage(nPageId, 
										PageLayout, PagePanel, PageConstraints, nTablePanelCount);
								if(!IsPakeBreakAllowed())
								{
									return;
								}
								//Here move to the next page
								bNewPage = true;
								nTablePanelCount = 0;
								if(!Pageview.IsFinished())
								{	
									//The table may have placed rows without being finished,
									//so retry it on the next page and continue where it stopped.
									nTabPanel--;
								}
								layouter.turnPage(Context);
								// In fixed layout the panel keeps its previous bounds.
								if(!bClassicLayout)
								{
									elementBounds = layouter.scaleBounds(Context, ContainerDim );
									PagePanel.setBounds(elementBounds);
								}
								nRemainingHeight = PagePanel.getHeight();
							}
							else if(nTabPanel == nMax - 1)
							{
								JPanel StatsPanel = CreateStatsPanel(Stats);
								if(StatsPanel != null)
								{
									if(StatsPanel.getPreferredSize().height <= nRemainingHeight)
									{
										PagePanel = AddStatsPanel(PageLayout, 
											PagePanel, PageConstraints, nTablePanelCount++, StatsPanel);
									}
									else // We set the statistic panel on a new page.
									{
										// Statistics taller than the space left go on a fresh
										// page, built from the shared Context and stored under the
										// next page id.
										nPageId = FinishPage(nPageId, PageLayout, PagePanel, 
												PageConstraints, nTablePanelCount);
										PagePanel = GetInstance(Context);
										PagePanel.setBorder(null);
										PageLayout = 
											(GridBagLayout) PagePanel.getLayout();
										PagePanel = AddStatsPanel(PageLayout, PagePanel, PageConstraints,
												nTablePanelCount, StatsPanel);
										nTablePanelCount++;
										layouter.turnPage(null);
									}
								}
								//Finish the last page also when no statistics panel was added,
								//otherwise it would be dropped.
								FinishPage(nPageId, PageLayout, PagePanel, 
										PageConstraints, nTablePanelCount);

								//Let the layouter check whether the statistics panel fits onto the last page.
								double FACTOR = (ContainerDim.getSize( ).width - 1.0) 
									/ 10000.0;
								int nWidth = (int) Math.round(GetContext().getSizeX() * FACTOR);
								Dimension statsSize = 
									ComponentSizer.GetPreferredSize(StatsPanel, nWidth);
								layouter.finishTable(Context, nRemainingHeight, statsSize.height, PagePanel);
							}
						}
					}
				}
			}
			else
			{
				CreateDummyPanel();
			}
		}
		else
		{
			CreateDummyPanel();
		}
	}

	/**
	 * Clears the panel and shows the subclass's image from the class path. A missing resource
	 * gives a null URL, which makes the ImageIcon constructor throw; any exception falls back to a
	 * text label.
	 */
	protected void CreateDummyPanel()
	{
		try
		{
			this.removeAll( );
			String szTableImage = GetDummyImageLocation();
			URL ImgRes = 
				getClass( ).getClassLoader( ).getResource( szTableImage );
			JLabel ImageLabel = new JLabel( new ImageIcon( ImgRes ) );
			add( ImageLabel );               
		}
		catch( Exception Exc )
		{	
			JLabel TempLabel = new JLabel( 
					"No table image available!" );
			TempLabel.setHorizontalAlignment( JLabel.CENTER );
			add( TempLabel );                    
		}
	}
	
	/**
	 * Counts the stored pages, which can be fewer than GetMaxPageCount when indices were skipped;
	 * e.g. keys {0, 2} give 2 here but 3 there.
	 */
	public int GetPageSize()
	{
		int nPageSize = 0;
		if(PageMap != null)
		{
			nPageSize = PageMap.size();
		}
		return nPageSize;
	}
	
	/**
	 * Returns the highest page key plus one, or 0 when no page is stored.
	 */
	public int GetMaxPageCount()
	{
		int nMaxPage = 0;
		
		if(PageMap != null && PageMap.size() > 0)
		{
			nMaxPage = Collections.max(PageMap.keySet()).intValue();
			nMaxPage++;
		}
		return nMaxPage;
	}
	
	/**
	 * Returns null when PageMap is null or has no panel for the index.
	 */
	public ReportTableElement GetPanelForPage(int nPageIndex)
	{
		ReportTableElement ElementPage = null;
		
		if(PageMap != null && PageMap.containsKey(new Integer(nPageIndex)))
		{
			ElementPage = PageMap.get(new Integer(nPageIndex));
		}
		return ElementPage;
	}
	
	/**
	 * The page panel is the root, so the location offset starts at (0, 0); returns null for an
	 * unknown page.
	 */
	public List<TemplateElement> GetContextForPage(int nPageIndex, Dimension OriginalDimension)
	{
		List<TemplateElement> ContextList = null;
		
		if(this.PageMap != null && PageMap.containsKey(new Integer(nPageIndex)))
		{
			ReportTableElement ElementPanel = PageMap.get(new Integer(nPageIndex));
			Point Location = new Point(0,0);
			ContextList = GetContextForPanel(ElementPanel, Location, OriginalDimension);
		}
		return ContextList;
	}
	
	/**
	 * Recurses into nested plain panels, adding each one's position to Location so that leaf
	 * bounds are relative to the page. The first matching instanceof wins, so the specific types
	 * are tested before the generic JPanel case.
	 */
	public List<TemplateElement> GetContextForPanel(JPanel Panel, Point Location, Dimension OriginalDimension)
	{
		Vector<TemplateElement> ContextList = new Vector<TemplateElement>();
		
		int nCompCount = Panel.getComponentCount();
		for(int nCompIndex = 0; nCompIndex < nCompCount; nCompIndex++)
		{
			Component PanelComponent = Panel.getComponent(nCompIndex);
			TemplateElement NewContext = null;
 				
			if(PanelComponent instanceof ReportTemplateGraphElement)
			{
				ReportTemplateGraphElement GraphEle = 
					(ReportTemplateGraphElement) PanelComponent;
				NewContext = GraphEle.GetContext();				
			}
			else if(PanelComponent instanceof StatisticPanel)
			{
				StatisticPanel StatisticComp = (StatisticPanel) PanelComponent;
				TextElementConverter Converter = TextElementConverter.GetInstance();
				
				Component[] Comps = StatisticComp.getComponents();
				//Sort the components top down and left right.
				Arrays.sort(Comps, new ComponentComparator());
				for(int nCount = 0; nCount < Comps.length; nCount++)
				{
					if(Comps[nCount] instanceof JLabel)
					{
						JLabel Label = (JLabel) Comps[nCount];
						if(!Label.getText().trim().equals(""))
						{
							int nInsetLeft = Label.getX() - StatisticComp.getX();
							if(NewContext == null)
							{
								NewContext = Converter.ConvertLabel(Label, nInsetLeft);
							}
							else
							{
								Converter.AddLabel((TextElement) NewContext, Label, nInsetLeft);
							}								
						}
					}
				}
				// Without a LineBorder the border falls back to black with thickness 0.
				Border LabelBorder = StatisticComp.getBorder();
				int nBorderColor = Color.black.getRGB();
				int nThickness = 0;
				if(LabelBorder instanceof LineBorder)
				{
					nBorderColor = 
						((LineBorder)LabelBorder).getLineColor().getRGB();
					nThickness = 
						((LineBorder)LabelBorder).getThickness();
				}
				NewContext.setBorderColor(nBorderColor);
				NewContext.setBorderSize(nThickness);
				NewContext.setBorderType(BORDER_TYPE_LINE_BORDER);
				// These pixel bounds are overwritten below by the deci-percent bounds from
				// CalculateBoundsOfComponent.
				NewContext.setPosX(StatisticComp.getX());
				NewContext.setPosY(StatisticComp.getY());
				NewContext.setSizeX(StatisticComp.getSize().width);
				NewContext.setSizeY(StatisticComp.getSize().height);
			}
			else if(PanelComponent instanceof JPanel)
			{				
				JPanel PanelComp = (JPanel) PanelComponent;
				Point ChildLoc = new Point(Location.x + PanelComp.getX(), 
						Location.y + PanelComp.getY());
				List<TemplateElement> PanelContext = 
					GetContextForPanel(PanelComp, ChildLoc, OriginalDimension);
				ContextList.addAll(PanelContext);
			}
			else if(PanelComponent instanceof JTable)
			{
				JTable TableComp = (JTable) PanelComponent;
				NewContext = new GenericTable();
				GenericTable NewGenTable = (GenericTable) NewContext;
				// The converter fills the new GenericTable from the JTable's contents.
				NewContext = GenericTableConverter.JTable2GenericTable(TableComp, NewGenTable);
			}
			else if(PanelComponent instanceof JLabel)
			{
				JLabel LabelComp = (JLabel) PanelComponent;
				TextElementConverter Converter = TextElementConverter.GetInstance();
				NewContext = Converter.ConvertLabel(LabelComp, 0);
			}
			else if(PanelComponent instanceof JTextArea)
			{
				JTextArea TextAreaComp = (JTextArea) PanelComponent;
				TextElementConverter Converter = TextElementConverter.GetInstance();
				NewContext = Converter.ConvertTextArea(TextAreaComp);
			}
			else
			{
				// Unsupported components are logged and produce no template element.
				Logger.warn("Unsupported panel component!: " + PanelComponent);
			}
			if(NewContext != null)
			{
				// The id -1 marks an element built from a page rather than one taken from the
				// template.
				NewContext.setId(-1);
				Rectangle NewPerCentBounds = 
					CalculateBoundsOfComponent(PanelComponent, Location, OriginalDimension);

				NewContext.setPosX(NewPerCentBounds.x);
				NewContext.setPosY(NewPerCentBounds.y);
				NewContext.setSizeX(NewPerCentBounds.width);
				NewContext.setSizeY(NewPerCentBounds.height);
				ContextList.add(NewContext);
			}
			
		}
		
		return ContextList;
	}
	
	/**
	 * A null argument is ignored, so the listener set earlier stays in place.
	 */
	@Override
	public void AddDataSourceListener(DataSourceListener DatSrcListener)
	{
		if(DatSrcListener != null)
		{
			this.DatSrcListener = DatSrcListener;
		}
	}
	
	protected abstract String GetDummyImageLocation();
	
	/**
	 * The spacer's weighty of 2.0 takes the free vertical space, because the other rows use
	 * weighty 0; this pushes the content to the top. It changes the shared constraints, so callers
	 * set gridy and weighty again before their next use.
	 */
	protected JPanel CreateSpacerPanel(GridBagLayout PageLayout, 
			GridBagConstraints PageConstraints, int nTableCount)
	{
		PageConstraints.gridy = nTableCount;
		PageConstraints.weighty = 2.0;
		JPanel Spacer = new JPanel();
		Spacer.setBackground(Color.WHITE);
		PageLayout.setConstraints( Spacer, PageConstraints );
		return Spacer;
	}
	
	
	/**
	 * Builds a single page with the error panel in row 0 and a spacer in row 1. It then replaces
	 * every stored page with it at index 0, so only one page remains.
	 */
	protected void SetErrorPanel(JPanel ErrorPanel)
	{		
		if(ErrorPanel != null)
		{
			if(this.PageMap == null)
			{
				PageMap = new HashMap<Integer, ReportTableElement>();
			}
			TemplateElement Context = GetContext();
			ReportTableElement PagePanel = GetInstance(Context);
			
			GridBagConstraints LayoutConstraints = new GridBagConstraints();
			LayoutConstraints.gridx = 0;
			LayoutConstraints.gridy = 0;
			
			GridBagLayout PageLayout = 
				(GridBagLayout) PagePanel.getLayout();
			PageLayout.setConstraints( ErrorPanel, LayoutConstraints);
			PagePanel.add( ErrorPanel);
			
			JPanel Spacer = CreateSpacerPanel(PageLayout, LayoutConstraints, 1);
			PagePanel.add(Spacer);
			
			//Replace all pages by the error page at index "0"
			this.PageMap.clear();
			
			this.PageMap.put(new Integer(FIRST_PAGE), PagePanel);
		}
	}
	
	/**
	 * Builds the table with this element's current width, so its bounds must be set before the
	 * call.
	 */
	protected ReportTableBuilder.TablePageview CreateReportTable(TemplateElement Context, 
			MeasPointInfo[] JobInfos, int nRemainingHeight,
			int nDataRowsProcessed) throws ElementSizeException
	{
		if(TableBuilder == null)
		{
			TableBuilder = 
				CreateTableBuilder(Context);
		}
		else
		{
			TableBuilder.SetContext(Context);
		}
		TableBuilder.BuildTable(nRemainingHeight, getWidth(), 
				nDataRowsProcessed, JobInfos);
		return TableBuilder.GetReportTable();
	}
	
	/**
	 * Hooks each subclass must supply for CreateGraphic.
	 */
	protected abstract ReportTableElement GetInstance(TemplateElement Context);
	protected abstract MeasPointInfo[] GetMeasPointInfos(TemplateElement Context);
	protected abstract int GetMaxNumTables(TemplateElement Context);
	protected abstract JPanel createHeaderPanel(int nWidth, MeasPointInfo MeasJob, int nTabPanel, 
			int nLastTableAdded);
	protected abstract MeasPointInfo[] GetReportJobs(MeasPointInfo[] JobInfos, int nTabPanel);
	protected abstract ReportTableBuilder CreateTableBuilder(TemplateElement Context);
	protected abstract boolean IsPakeBreakAllowed();
	protected abstract JPanel CreateStatsPanel(ElementStats Stats);
	
	/**
	 * Closes the page with a spacer in the row after the last panel and stores it under nPageId,
	 * replacing any panel already there; returns the next page id.
	 */
	private int FinishPage(int nPageId, GridBagLayout PageLayout, 
			ReportTableElement PagePanel, GridBagConstraints PageConstraints, int nTablePanelCount)
	{
		JPanel Spacer = CreateSpacerPanel(PageLayout, PageConstraints, nTablePanelCount);
		PagePanel.add(Spacer);
		PageMap.put(new Integer(nPageId), PagePanel);
		nPageId++;
		return nPageId;
	}
	
	/**
	 * Places the statistics panel with weighty 0 in the given row and returns the same page panel.
	 */
	private ReportTableElement AddStatsPanel(GridBagLayout PageLayout, 
			ReportTableElement PagePanel, GridBagConstraints PageConstraints, 
			int nTablePanelCount, JPanel StatsPanel)
	{
		PageConstraints.gridy = nTablePanelCount;
		PageConstraints.weighty = 0.0;
		PageLayout.setConstraints( StatsPanel, PageConstraints);
		PagePanel.add(StatsPanel);
		return PagePanel;
	}
	
	/**
	 * Calculates the absolute(in deci percent) bounds(position plus extent) of a swing component.
	 * These bounds are then calculated in relation to the absolute position
	 * and extent of the parent component(JPanel which contains the specified component).
	 * @param PanelComponent
	 * @param ParentLocation
	 * @param OriginalDimension
	 * @return JPanel bounds converted into absolute percent values.
	 */
	private Rectangle CalculateBoundsOfComponent(Component PanelComponent, 
			Point ParentLocation, Dimension OriginalDimension)
	{
		// The component location is relative to its direct parent, so the parent's offset is added
		// first; e.g. (10, 20) inside a panel at (0, 100) becomes (10, 120).
		Dimension CompSize = PanelComponent.getSize();
		Point CompLoc = PanelComponent.getLocation();
		CompLoc.x += ParentLocation.x;
		CompLoc.y += ParentLocation.y;

		//Now that the exact location of the component seen from
		//the related table emelent is retrieved,
		//we need to calculate its absolute position(if its a field,
		//seen from the root and not from the related table element).
		Rectangle OriginBounds = GetOriginalBounds();
		// Adds the element's original position; e.g. an origin of (50, 60) turns (10, 120) into
		// (60, 180) before the conversion to deci-percent.
		int NewPosX = OriginBounds.x + CompLoc.x;
		int NewPosY = OriginBounds.y + CompLoc.y;
		Rectangle BoundsOfNewElement = new Rectangle();
		BoundsOfNewElement.x = NewPosX;
		BoundsOfNewElement.y = NewPosY;
		BoundsOfNewElement.width = CompSize.width;
		BoundsOfNewElement.height = CompSize.height;					

		Rectangle NewPerCentBounds = 
			PageSettingsUtility.ConvertBoundsToDeciPercent(BoundsOfNewElement, OriginalDimension);
		return NewPerCentBounds;
	}
}
