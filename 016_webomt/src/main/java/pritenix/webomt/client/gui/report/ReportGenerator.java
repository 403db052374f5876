package pritenix.webomt.client.gui.report;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.pdf.PdfExportThread;
import pritenix.tools.pdf.PdfViewer;
import pritenix.tools.tree.Category;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.MiniTemplateLangHandler;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ActionCommands;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AbstractReportDialog;
import pritenix.webomt.client.gui.dialogs.CategoryChooser;
import pritenix.webomt.client.gui.dialogs.ReportDialog;
import pritenix.webomt.client.gui.editor.LockException;
import pritenix.webomt.client.gui.editor.TemplateEditorDialog;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.report.ContextChangeListener;
import pritenix.webomt.client.report.ReportPanelBuilder;
import pritenix.webomt.client.report.ReportTemplateElement;
import pritenix.webomt.client.report.ReportTemplateImageElement;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tagview.ReportInfoProvider;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.client.tools.frequencymarkers.FrequencyMarkerHandler;
import pritenix.webomt.client.tools.license.LicenseControl;
import pritenix.webomt.client.tools.report.Report2XMLConverter;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.report.DocumentInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.report.ReportTypes;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceConstants;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.DataSource;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.ReportResult;
import pritenix.webomt.data.template.TableDisplaySettings;
import pritenix.webomt.data.template.TemplateTypes;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.TreePosition;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/** 
 * This class generate the report for the given template/sequence/report definition, processes the pipe, if necessary and views this report.
 */
public class ReportGenerator extends WindowAdapter implements ActionListener, ActionCommands
																		   ,LocaleListener, ReportPageProvider, ContextChangeListener {

   
	/**
	 * Delegates with null selected tree node ids; when ReportData then holds no node ids,
	 * CreatePipe uses each template's own node ids instead.
	 */
	public ReportGenerator (JFrame ParentFrame, int[] anTemplateIds, int[] anSequenceIds) {
	    this(ParentFrame, anTemplateIds, anSequenceIds, null);
	}
//------------------------------------------------------------------------------------------------------------------------------
///	ParentFrame	parent window
///	anTemplateIds	array with template IDs
/// anSequenceIds array with sequence IDs
/// Generate a report for all templates of the passed template IDs and the templates in the passed sequences.
//------------------------------------------------------------------------------------------------------------------------------
	public ReportGenerator (JFrame ParentFrame, int[] anTemplateIds, int[] anSequenceIds, int[] anSelectedTreeNodeIds) {
	
	
		//init members
		Init(ParentFrame);
		
		//delete last selected on tree
		OMTTreeProvider.SetCurrentSelectedReportNode(null);
		//add this new report to the cache
		OpenReportManager.GetInstance().NewCreatedReportAdd(this);
		
		// Init has already set UserSettings, which GetDefaultReportData reads for owner and
		// groups; the new report keeps id -1 until it is first saved, and Save, EditSettings and
		// ExitWindow test for that value.
		ReportData = GetDefaultReportData(false);
		ReportData.setNodeIds(anSelectedTreeNodeIds);
		
		try {

			//get the template elements from server
			SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom          Com = ComFactory.MakeReportSrvCom();
			// The server resolves both id arrays into one template array; a null result means
			// there is nothing to report, and the user gets a message instead of a report window.
			Templates = Com.GetTemplatesForReport(anTemplateIds, anSequenceIds);
			
			ReportData.setElements(Templates);
		
			//init report
			if (Templates != null) {
			
				InitReport(Templates);
				// A freshly built report starts unmodified, so closing it right away asks nothing;
				// later, UpdateModified ORs the frame's own modified flag into bModified.
				bModified = false;
				
			} else {

				ErrorNoTemplatesAvailable();
				
			}
		
		} catch(Exception Exc) {
			// Server errors, including those raised while InitReport builds the pages, are shown
			// by the common handler; the generator stays in the new-report list of
			// OpenReportManager even then.
			SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
		} finally {
			// The status line is cleared on every exit path, because the finally block also runs
			// after a handled error.
			StatusEvent InfoEvt = new StatusEvent(this, "");
			StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
		}
		
	}
	   
	/**
	 * Same as the four-argument form with bGraphViewTempalte false, so spectrum nodes only get
	 * trend mode when OMTTreeProvider.CheckSpectrumNode finds it.
	 */
	public ReportGenerator (JFrame ParentFrame, Template TemplateObject, boolean bVisible) {
		this(ParentFrame, TemplateObject, bVisible, false);
	}
//------------------------------------------------------------------------------------------------------------------------------
///	ParentFrame	parent window
///	TemplateObject	template object
/// Generate a report for the template.
//------------------------------------------------------------------------------------------------------------------------------
	public ReportGenerator (JFrame ParentFrame, Template TemplateObject, boolean bVisible, boolean bGraphViewTempalte) {

		//init members
		bShowReportFrame = bVisible;
		// Read in CreateReport, where true forces the spectrum-with-trends flag on for every tree
		// position in a template's pipe.
		this.bGraphViewTempalte = bGraphViewTempalte;
		//delete last selected on tree
		OMTTreeProvider.SetCurrentSelectedReportNode(null);
		//add this new report to the cache
		OpenReportManager.GetInstance().NewCreatedReportAdd(this);
		Init(ParentFrame);
		
		try {

			Template[] aTemplates = new Template[1];
			// The template is deep-copied by serialization, so placeholder replacement, element-id
			// changes and page edits during the report act on the copy, not on the caller's
			// object.
			aTemplates[0] = (Template)ToolClass.CloneBySerialization(TemplateObject);
			
			ReportData = GetDefaultReportData(false);
			ReportData.setElements(aTemplates);

			// Templates and ReportData's elements are the same array here, so UpdateContext for a
			// live report stores exactly these copies.
			Templates = aTemplates;

			//init report
			
			InitReport(aTemplates);

		} catch(Exception Exc) {
			// Unlike the template-id constructor, a failure here is only logged; no dialog
			// appears.
			if (Logger != null && Logger.isErrorEnabled())
				Logger.error(this.getClass().getName(), Exc);
		} finally {
			StatusEvent InfoEvt = new StatusEvent(this, "");
			StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
		}
		
	}
	
	   
	/**
	 * Opens a stored report selected in a tree. The parent of the tree node becomes
	 * ReportCategory, which the settings and save-as dialogs preselect and whose id EditSettings
	 * and SaveAs store as the report's category.
	 */
	public ReportGenerator (JFrame ParentFrame, Category PassedReport, int[] anSelectedTreeNodeIds) {

		//init members
		Init(ParentFrame);
		ReportCategory = (Category)PassedReport.getParent();

		try {

			//get report
			SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom          Com = ComFactory.MakeReportSrvCom();
			// The full report is loaded by the node's id; a null result goes on to InitReportData,
			// which then shows the "already deleted" message.
			Report   ReportFromDB     = Com.GetReport(PassedReport.getIdNumber());
			
			// Node ids selected in the tree replace the ones stored in the report, so CreatePipe
			// builds the pipe from the current selection.
			if (ReportFromDB != null && anSelectedTreeNodeIds != null) {
				ReportFromDB.setNodeIds(anSelectedTreeNodeIds);
			}

			// InitReportData throws LockException when the report is locked and the user declines
			// to open it; that case is caught below and ends the constructor without any further
			// message.
			InitReportData(ReportFromDB);
		
		} catch(LockException Exc) {
			//do nothing
		} catch(Exception Exc) {
			SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
		} finally {
			StatusEvent InfoEvt = new StatusEvent(this, "");
			StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
		}
		
	}
	   
	/**
	 * Builds a report from a sequence object; its node ids go into ReportData before
	 * ProcessSequence runs, and ProcessSequence shows an error dialog itself when no template
	 * results.
	 */
	public ReportGenerator (JFrame ParentFrame, Sequence SequenceObject) {

		//init members
		Init(ParentFrame);
		
		//delete last selected on tree
		OMTTreeProvider.SetCurrentSelectedReportNode(null);
		//add this new report to the cache
		OpenReportManager.GetInstance().NewCreatedReportAdd(this);		
		
		ReportData = GetDefaultReportData(false);
		
		try {
		
			ReportData.setNodeIds(SequenceObject.getNodeIds());
			// ProcessSequence can return null; InitReport then builds nothing and no frame opens,
			// the sequence message having been shown already.
			Templates = ProcessSequence(SequenceObject, true);
			ReportData.setElements(Templates);
			
			//init report
			InitReport(Templates);

		} catch(Exception Exc) {
			if (Logger != null && Logger.isErrorEnabled())
				Logger.error(this.getClass().getName(), Exc);
		} finally {
			StatusEvent InfoEvt = new StatusEvent(this, "");
			StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
		}
		
	}
	   
	/**
	 * Opens a report object that is already in memory; only a declined lock is caught here, after
	 * which the status line is still cleared.
	 */
	public ReportGenerator (JFrame ParentFrame, Report ReportObject) {

		//init members
		Init(ParentFrame);

		try {

			InitReportData(ReportObject);
		
		} catch(LockException Exc) {
			//do nothing
		}
		
		StatusEvent InfoEvt = new StatusEvent(this, "");
		StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
		
	
		
	}
	
	/**
	 * process a given report item with the given time filter without showing the report
	 * 
	 * @param Item report item (report, sequence, template etc.)
	 * @param TFilter used time filter for the report
	 * @param UserSettings user context of the report
	 */
	public ReportGenerator(ReportItem Item, TimeFilter TFilter, UserInfo UserSettings) {
		//reports are not shown
		
		
		bShowReportFrame = false;
		
		// With bModifyTimeFilter set, InitReport hands TFilter to every panel builder through
		// ModifyTimeFilter, so each template is built with the given time filter.
		bModifyTimeFilter = true;
		this.TFilter = TFilter;
		// Set before Init, so Init keeps this user instead of the logged-in one; owner, groups,
		// page settings and data limit then all come from it.
		this.UserSettings = UserSettings;
		
		// Report progress is switched off on the shared ReportProgress instance, so InitReport
		// skips CalculateReportGenTime for these builders.
		ReportProgress.GetInstance().SetReportProgressEnabled(false);

		// A new JFrame, never made visible here, serves as parent for any dialog raised during the
		// run, such as the data limit question.
		Init(new JFrame());
		
		
		// The item's type decides where the templates come from; for any other ReportItem type
		// Templates stays null and InitReport builds nothing.
		if (Item instanceof Report) {
		
			ReportData = (Report)Item;
			if (ReportData.getElements() != null) {
				// A stored report is used as given, without the lock check and the live-document
				// byte conversion that InitReportData performs.
				Templates = ReportData.getElements();
			}
			
		} else if (Item instanceof Sequence) {
		
			Sequence SequenceObject = (Sequence)Item;
			ReportData = GetDefaultReportData(false);
			ReportData.setName(SequenceObject.getName());
			ReportData.setNodeIds(SequenceObject.getNodeIds());
			
			// False keeps ProcessSequence from showing its no-templates dialog during this run.
			Templates = ProcessSequence(SequenceObject, false);
			ReportData.setElements(Templates);
			
		
		} else if (Item instanceof Template) {
			
			Templates = new Template[1];
			// The template is used as given, without the serialization copy that the interactive
			// template constructor makes.
			Templates[0] = (Template)Item;
			
			ReportData = GetDefaultReportData(false);
			ReportData.setName(Templates[0].getName());
			ReportData.setElements(Templates);
			
		}
		
		// Because bShowReportFrame is false, a report without pages makes InitReport throw
		// EmptyReportException, which is not caught in this constructor and reaches its caller.
		InitReport(Templates);
		
		StatusEvent InfoEvt = new StatusEvent(this, "");
		StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
		
	
	}

//------------------------------------------------------------------------------------------------------------------------------
///	ExportFile	report file
///	Performs the pdf export of the report in a separate thread. Blocks until the pdf generation
///	is finished, so keep the call in a worker thread!
//------------------------------------------------------------------------------------------------------------------------------
	public boolean ExportReportData(File ExportFile) {

		// Cleared first so the result means something: the field is only non-null afterwards if
		// the export sets it again, for example through PDFCreationFinished.
		abyReportByteData = null;

		// The exportable gets this generator and false; CreateReportData uses the same class with
		// true when it builds a fixed document.
		PdfExportThread ExpThread = new PdfExportThread(new ReportPDFDataExportable(this, false), ExportFile);
		//set document user
		UserInfo user = UserHandler.GetHandler().GetUserLoggedIn();
		if (user != null) ExpThread.SetDocCreator(user.getUserName());
		ExpThread.start();

		// The thread is polled every 10 seconds instead of joined, so the method returns up to 10
		// seconds after the export ends; an interrupt is only logged and the wait goes on.
		while (ExpThread.isAlive()) {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException Exc) {
				Logger.error("ReportGenerator.GetReportData(): report generation interrupted. " + Exc);
			}
		}
		
		return (abyReportByteData != null);
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	Evt ActionEvent
///	react on action commands
//------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent Evt) {
		
		// Commands arrive from the ReportFrame, from the ReportDialog registered in
		// ShowReportDialog and from the PdfViewer's "EDIT" button; each is matched by exact
		// string.
		String szCommand = Evt.getActionCommand();
				
		// Opens a category chooser for the report dialog; the category type listed follows the
		// report type currently chosen in that dialog.
		if (szCommand.equals("GET_REPORT_CATEGORY")) {
			
			try {
			
				//get category list from server
				SrvComFactory   ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom         Com = ComFactory.MakeReportSrvCom();
				int nCatType = CategoryTypes.LIVE_DOCUMENT;
				
				//category type depends on the report type (live report, fixed document, live document)
				int nReportType = ReportDlg.GetReportType();
				// Example: FIX_DOCUMENT selects CategoryTypes.PDF_REPORT; an unknown type falls
				// back to LIVE_DOCUMENT, the same as the initial value.
				switch (nReportType) {
					case ReportTypes.LIVE_REPORT 	 : nCatType = CategoryTypes.REPORT;
																break; 
					
					case ReportTypes.FIX_DOCUMENT : nCatType = CategoryTypes.PDF_REPORT; 
																break; 
					
					case ReportTypes.LIVE_DOCUMENT  : nCatType = CategoryTypes.LIVE_DOCUMENT; 
																break; 
					
					default : nCatType = CategoryTypes.LIVE_DOCUMENT;
				}
			
				
				// Categories of that type are fetched from the server again each time the chooser
				// opens.
				Category ReportCats      = Com.GetCategories(0, nCatType);
				
				TreeBuilder        TreeMaker = new TreeBuilder();
				DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(ReportCats);
				
				//create a category dialog with the tree
				CategoryChooser CategoryDlg = new CategoryChooser(repFrame, 1, nCatType);
				CategoryDlg.SetTree(CategoryTree);
				CategoryDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
				//set the previously selected category
				Category SelectedCat = ReportDlg.GetCategory();
				//backup: if no category has been chosen
				if (SelectedCat == null) {
					SelectedCat = ControlFrame.GetLastSelectedCategory();
				}
				
				CategoryDlg.SetCategory(SelectedCat);
				int nButtonPressed = CategoryDlg.ShowDialog();
				
				// 1 is the confirm result, the same value ShowReportDialog tests; any other value
				// leaves the dialog's category unchanged.
				if (nButtonPressed == 1) {
					ReportDlg.SetCategory((Category)CategoryDlg.GetSelectedElement());
				}
				
		
			} catch(Exception Exc) {
				SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
			}		

		} else if (szCommand.equals("SAVE REPORT AS")) {
			
			// The frame's buttons stay disabled while the save-as runs, so no second command
			// starts meanwhile; the worker turns them back on when SaveAs returns.
			if (repFrame != null) repFrame.EnableButtons(false);
			
			final ReportGenerator RepGen = this;
			
			// SaveAs shows modal option dialogs and can wait for a PDF thread, so it runs on its
			// own thread instead of the event thread.
			Thread SaveAsThread = new Thread(new Runnable() {
				@Override
				public void run() {
					RepGen.SaveAs(false);
					if (repFrame != null) repFrame.EnableButtons(true);
				}
			});
			
			SaveAsThread.start();
			

		} else if (szCommand.equals("SAVE REPORT")) {
		
			// Same pattern as save-as: buttons off, Save on a worker thread, buttons on again
			// afterwards.
			if (repFrame != null) repFrame.EnableButtons(false);
			
			final ReportGenerator RepGen = this;
			
			Thread SaveThread = new Thread(new Runnable() {
				@Override
				public void run() {
					RepGen.Save();
					if (repFrame != null) repFrame.EnableButtons(true);
				}
			});
			
			SaveThread.start();
			
		} else if (szCommand.equals("EDIT")) {
		
			// Settings editing also runs on a worker thread, as it may end in a full save through
			// ProcessEditReport.
			if (repFrame != null) repFrame.EnableButtons(false);

			final ReportGenerator RepGen = this;
			
			Thread SaveThread = new Thread(new Runnable() {
				@Override
				public void run() {
					RepGen.EditSettings();
					if (repFrame != null) repFrame.EnableButtons(true);
				}
			});
			
			SaveThread.start();
			
		} else if (szCommand.equals("EXPORT REPORT TO FILE")) {

			// Local export runs on a worker thread, because the PDF path joins the export thread
			// and the database path calls the server.
			if (repFrame != null) repFrame.EnableButtons(false);
			
			final ReportGenerator RepGen = this;
			
			Thread ExportThread = new Thread(new Runnable() {
				@Override
				public void run() {
					RepGen.ExportReportToFile();
					// The frame's modified flag is cleared after every export attempt, whatever its
					// outcome; its changes are kept in bModified first, so saving and closing
					// still see them.
					RepGen.UpdateModified();
					if (RepGen.repFrame != null) RepGen.repFrame.SetModifiedFlag(false);
					if (repFrame != null) repFrame.EnableButtons(true);
				}
			});
			
			ExportThread.start();
			
			
		} else if (szCommand.equals("EXPORT REPORT TO SERVERFILE")) {
		
			// Same flow as the local export, but the target is chosen in ExternalFileChooser among
			// the server's document files.
			if (repFrame != null) repFrame.EnableButtons(false);
			
			final ReportGenerator RepGen = this;
			
			Thread ExportThread = new Thread(new Runnable() {
				@Override
				public void run() {
					RepGen.ExportReportToServerFile();
					RepGen.UpdateModified();
					if (RepGen.repFrame != null) RepGen.repFrame.SetModifiedFlag(false);
					if (repFrame != null) repFrame.EnableButtons(true);
				}
			});
			
			ExportThread.start();
			

		} else if (szCommand.equals("EDIT REPORTPAGE")) {

			// Page editing runs directly on the event thread, unlike the save and export commands.
			EditReportPage();
			
			
		} else if (Evt.getActionCommand().equals("EXIT")) {
			
			// The EXIT command and the window close button both end in ExitWindow.
			ExitWindow();
			
		} else if (Evt.getActionCommand().equals("Delte Page")) {
		
			DeleteReportPage();
			
		}
		
	
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	Evt WindowEvent
//------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void windowClosing(WindowEvent Evt) {
		
		// The ReportFrame is created with DO_NOTHING_ON_CLOSE (see ViewReport), so closing it only
		// happens through ExitWindow.
		ExitWindow();
		
	}
	
	
	public void LocaleHasChanged(Locale NewLocale) {
	
		// A null locale is ignored; otherwise all text fields are reloaded from the bundle for the
		// new locale.
		if (NewLocale != null) {
			InitLanguage(NewLocale);
		}
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	number of report pages
//------------------------------------------------------------------------------------------------------------------------------
	@Override
	public int GetPageCount() {
	
		// One TemplateIndexList entry per built page, so the count grows while CreateReport adds
		// batches and shrinks with DeleteReportPage.
		return TemplateIndexList.size();
		
	}


//------------------------------------------------------------------------------------------------------------------------------
///	nPageIndex	index of report page
///	get specific report panel for given index
//------------------------------------------------------------------------------------------------------------------------------
	@Override
	public JPanel GetReportPanel(int nPageIndex) {

		
		// For an index past the end, this empty panel is returned and a warning logged.
		JPanel ReportPagePanel = new JPanel();
		//first setting the index of page
		if (TemplateIndexList.size() > nPageIndex) {
        	// The page number is set before the panel is built, as a 1-based value: index 0
        	// becomes page 1.
        	ReportInfoProvider.SetPageNumber(nPageIndex + 1);
			
			// Two lookups: TemplateIndexList gives the builder, TemplatePage the page inside it.
			// Example: entries [0,0,1] and [0,1,0] make index 2 the first page of builder 1.
			ReportPanelBuilder TemplateBuilder = TemplatePanelBuilderList.get(TemplateIndexList.get(nPageIndex).intValue());
			ReportPagePanel = TemplateBuilder.GetReportPanel(TemplatePage.get(nPageIndex).intValue(), true);
			
		} else {
			
			Logger.warn("report page cannot be referenced to a template");
			
		}
		
		return ReportPagePanel;
		
	}

//------------------------------------------------------------------------------------------------------------------------------
///	NewElement	TemplateElement
///	update global elements
//------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void ContextChanged(TemplateElement NewElement) {

		// Only image elements are expected; any other TemplateElement makes this cast throw
		// ClassCastException.
		ImageElement ImgElem = (ImageElement)NewElement;
		// The image is obtained once and handed to every builder, so all templates get the same
		// image for the global element.
		ReportTemplateImageElement TempElement = new ReportTemplateImageElement(ImgElem, true);
        Image Img = TempElement.GetImage();
		
		Iterator PanBuilderIt = TemplatePanelBuilderList.iterator();
		
		while (PanBuilderIt.hasNext()) {
			ReportPanelBuilder TemplateBuilder = (ReportPanelBuilder)PanBuilderIt.next();
			TemplateBuilder.UpdateGlobalElements(NewElement, Img);
		}
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	nPageIndex	index of report page
///	get template for a specific report page
//------------------------------------------------------------------------------------------------------------------------------
	public Template GetTemplateContext(int nPageIndex) {

		// Stays null when the index is past the end; the warning below is then logged as well.
		Template PageTemplateObj = null;
		
		
		//first setting the index of page
		if (TemplateIndexList.size() > nPageIndex) {
        	ReportInfoProvider.SetPageNumber(nPageIndex + 1);
			
			//panel builder is in the same template for the given index
			ReportPanelBuilder TemplateBuilder = TemplatePanelBuilderList.get(TemplateIndexList.get(nPageIndex).intValue());
			
			//get the template copy for the page
			//note: we have to remove the template elements to avoid unnecessary serialization
			Template TemplateOfBuilderObj = TemplateBuilder.GetTemplate();
			// The elements are taken off the builder's own template only for the clone and set
			// back right after, so the builder keeps its full element list.
			TemplateElement[] aTemplateElements = TemplateOfBuilderObj.getTemplateElements();
			TemplateOfBuilderObj.setTemplateElements(null);
			
			//clone the template
			PageTemplateObj = (Template)ToolClass.CloneBySerialization(TemplateOfBuilderObj);

			//re-set the template elements
			TemplateOfBuilderObj.setTemplateElements(aTemplateElements);
					
			//get now the elements of current page
			List TempEleContextList = TemplateBuilder.GetReportPageContext(TemplatePage.get(nPageIndex).intValue());
			// The clone then receives only the elements of the requested page, as listed by
			// GetReportPageContext for the page inside the builder.
			TemplateElement[] aTempEleContext = new TemplateElement[TempEleContextList.size()];
			TempEleContextList.toArray(aTempEleContext);
			
			//set the page elements in to the template object
			PageTemplateObj.setTemplateElements(aTempEleContext);
			
		} else {
			
			Logger.warn("report page cannot be referenced to a template");
			
		}
		
		if (PageTemplateObj == null) {
			Logger.warn("ReportRenerator.GetReportContext(): page template is null");
		}
		
		return PageTemplateObj;
	
	}


//------------------------------------------------------------------------------------------------------------------------------
///	Report
//------------------------------------------------------------------------------------------------------------------------------
	public Report GetReportContext() {
		// Returns the ReportData object itself, not a copy, so callers see later changes made by
		// save and settings.
		return ReportData;
	}
	

//------------------------------------------------------------------------------------------------------------------------------
///	save the report
//------------------------------------------------------------------------------------------------------------------------------	
	public void Save() {
	
		
		// Runs first so that edits in the frame, and for documents the diagram contexts, are
		// counted before deciding what to save.
		UpdateModified();
		
		// Id -1 marks a report never saved, so saving needs a name and category first and becomes
		// save-as.
		if (ReportData.getId() == -1) {
		
			SaveAs(false);
		
		} else if (bModified) {

			// When bModified is false nothing is saved and the method returns without a message.
			int nReturn = JOptionPane.OK_OPTION;
			//changes of a live report are not saved
			if (ReportData.getReportType() == ReportTypes.LIVE_REPORT && repFrame.IsModified()) { 
				// A live report stores its template array and no document bytes (see
				// UpdateContext), so page edits in the frame are dropped; Cancel stops the save.
				nReturn = JOptionPane.showConfirmDialog(repFrame, szChangesNotUsed, szInfMsgTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
			}
		
			if (nReturn == JOptionPane.OK_OPTION) {
		
				ProcessEditReport();
				
			}
		}
		
	}


//------------------------------------------------------------------------------------------------------------------------------
///	save the report with a different name
///	bIsReadyForClose	if the report was called from IsReadyForClose
//------------------------------------------------------------------------------------------------------------------------------
	public void SaveAs(boolean bIsReadyForClose) {
	

		// UserSettings must be set here; Init fills it from the logged-in user when no constructor
		// set it before.
		int nUserID = UserSettings.getUserId();
		//if report is not new and the owner is different
		if (ReportData.getId() != -1 && ReportData.getOwner() != nUserID) {
			GetUsersGroups(false);
		} 
		
		
		//init save as dialog (mode 2: save as)
		boolean bConfirm =	ShowReportDialog(2, true, bIsReadyForClose);
		
		
		// Mode 2 always builds a new dialog preset to live document; when called while closing,
		// the live report choice is disabled there.
		if (bConfirm) {
		
			int nReturn = JOptionPane.OK_OPTION;
			//changes of a live report are not saved
			if (ReportDlg.GetReportType() == 0 && repFrame.IsModified()) { 
				nReturn = JOptionPane.showConfirmDialog(repFrame, szChangesNotUsed, szInfMsgTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
			}
		
			if (nReturn == JOptionPane.OK_OPTION) {

				// bSaveAs makes PDFCreationFinishedForceSave go through PerformSavingAs; image
				// links are never embedded on this path.
				bSaveAs = true;
				bEmbedImageLinksInLiveDoc = false;
				
				//generate report data
				CreateReportData(ReportDlg.GetReportType());
				
				boolean bDataAvailable = true;
                                
                                // Types 1 and 2 store document bytes, so a failed PDF or
                                // live-document build blocks the save, while a live report (0)
                                // needs none; only type 2 shows an error message for the failure.
                                if ( (ReportDlg.GetReportType() == 2 || ReportDlg.GetReportType() == 1) && (abyReportByteData == null) ) { 
					bDataAvailable = false;
				}
				
				if (bDataAvailable) {
				
					// These values are copied again in PerformSavingAs; setting the type here
					// first lets UpdateContext pick the right stored form.
					ReportData.setName(ReportDlg.GetName());
					ReportData.setDescription(ReportDlg.GetDescription());
					ReportData.setInformed(ReportDlg.IsReportInformed());
					ReportData.setGroups(ReportDlg.GetUserGroups());
					ReportData.setCategoryId(ReportCategory.getIdNumber());
					ReportData.setNodeIds(ReportDlg.GetSelectedTreeNodeIds());
					ReportData.setReportType(ReportDlg.GetReportType());
					
					// UpdateContext needs the bytes from CreateReportData above, and for live
					// documents it reads the findings from ChangedReportData set there.
					UpdateContext(ReportData.getReportType());
					PerformSavingAs();
					
				} else if (ReportDlg.GetReportType() == 2) {

					JOptionPane.showMessageDialog(repFrame, szXMLGenError, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);

				}
				

			}
					
		}
		
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	change report properties (name, description, groups etc.)
//------------------------------------------------------------------------------------------------------------------------------
	public void EditSettings() {
		
		
		// A report never saved has no stored settings to change, so this turns into save-as.
		if (ReportData.getId() == -1) {
		
			SaveAs(false);
		
		} else {
		
			//mode 3: settings
			boolean bConfirm = ShowReportDialog(3, true, false);
			
			// Mode 3 keeps the report type fixed; the changed name, description, informed flag,
			// groups, category and node ids are then saved with the whole report through
			// ProcessEditReport.
			if (bConfirm) {
			
				ReportData.setName(ReportDlg.GetName());
				ReportData.setDescription(ReportDlg.GetDescription());
				ReportData.setInformed(ReportDlg.IsReportInformed());
				ReportData.setGroups(ReportDlg.GetUserGroups());
				ReportData.setCategoryId(ReportCategory.getIdNumber());
				ReportData.setNodeIds(ReportDlg.GetSelectedTreeNodeIds());
	
				ProcessEditReport();
				
			}
			
		}
		
	}

	
//------------------------------------------------------------------------------------------------------------------------------
///	nReportType	type of report
///	update report
//------------------------------------------------------------------------------------------------------------------------------	
	public synchronized byte[] CreateReportData(int nReportType) {
			
	
		// The method lock serializes calls from the save and export worker threads; UpdateModified
		// runs first because bModified decides below whether cached bytes can be reused.
		UpdateModified();
	
		switch (nReportType) {
		
		case ReportTypes.LIVE_REPORT:

			// A live report has no bytes to produce; the method returns whatever abyReportByteData
			// already holds.
			break;
		
		case ReportTypes.FIX_DOCUMENT:
			
			// Cached PDF bytes are reused only when they exist, the report stores data, is a fixed
			// document and has no unsaved change. Example: a stored fixed document opened and
			// exported without changes skips the PDF run, since InitReportData put its bytes in
			// the cache.
			if (abyReportByteData != null && ReportData.getReportData() != null && ReportData.getReportType() == ReportTypes.FIX_DOCUMENT && !bModified) {
				//nothing to do
			} else {
			
				// Cleared so that a failed build returns null instead of stale bytes.
				abyReportByteData = null;
			
				//create pdf for fixed document
				PdfExportThread ExpThread = new PdfExportThread(new ReportPDFDataExportable(this, true));
			
				// The export thread gets the configuration directory under the user's home as its
				// home directory.
				File PritenixUserHomeDir = Configuration.GetInstance().GetConfigDirUseHome();
				ExpThread.SetNewUserHomeDirectory(PritenixUserHomeDir.getAbsolutePath());
				//set document user
				UserInfo user = UserHandler.GetHandler().GetUserLoggedIn();
				if (user != null) ExpThread.SetDocCreator(user.getUserName());
				
				ExpThread.start();

				try {
					// join blocks until the PDF thread ends, so the field is read only after the
					// thread has had its chance to set it.
					ExpThread.join();
				} catch (InterruptedException Exc) {
					Logger.error("ReportGenerator.CreateReportData(): report generation interrupted. " + Exc);
				}

			}	
			
			break;
		
		case ReportTypes.LIVE_DOCUMENT:
			
			// Same reuse rule as for fixed documents, checked against the live document type.
			if (abyReportByteData != null && ReportData.getReportData() != null && ReportData.getReportType() == ReportTypes.LIVE_DOCUMENT && !bModified) {
				//nothing to do
			} else {	
			
				abyReportByteData = null;
			
				if (repFrame != null) {
					// The wait cursor is shown only when a frame exists, and is reset after the
					// build whether it succeeded or not.
					repFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				}
			
				try {
					
					LiveDocumentHandler LDHandler = new LiveDocumentHandler(this);
					// The live-document report is kept in ChangedReportData, because
					// SearchFindings later reads the findings from it.
					ChangedReportData = LDHandler.CreateLiveDocumentReport();
					
					abyReportByteData = LDHandler.CreateLiveDocumentObject(ChangedReportData);
				
				} catch (Exception Exc) {
					// Any failure is only logged and leaves abyReportByteData null, which the
					// callers treat as a failed build.
					Logger.error("Unknown Error", Exc);
				}
				
				if (repFrame != null) {
					repFrame.setCursor(Cursor.getDefaultCursor());
				}
			}
			break;			
		}
		return abyReportByteData;
		
	}


//------------------------------------------------------------------------------------------------------------------------------
///	nReportType	 report type
///	Updates the report context to generate the live document
//------------------------------------------------------------------------------------------------------------------------------	
	public void UpdateContext(int nReportType) {
	
		// Each type keeps one form of content: a live report keeps templates and no bytes, the two
		// document types keep bytes and no templates; only live documents carry findings.
		switch (nReportType) {
		
		case ReportTypes.LIVE_REPORT:
			
			ReportData.setReportType(ReportTypes.LIVE_REPORT);
			ReportData.setElements(Templates); 
			ReportData.setReportData(null);
			ReportData.setFindings(null);
			
			break;
			
		case ReportTypes.FIX_DOCUMENT:
		
			ReportData.setReportType(ReportTypes.FIX_DOCUMENT);
			ReportData.setElements(null);
			ReportData.setReportData(abyReportByteData);
			ReportData.setFindings(null);
			
			break;
			
		case ReportTypes.LIVE_DOCUMENT:
			
			ReportData.setReportType(ReportTypes.LIVE_DOCUMENT);
			ReportData.setElements(null); 
			ReportData.setReportData(abyReportByteData);
			// SearchFindings reads ChangedReportData, so CreateReportData for a live document must
			// have run before this.
			ReportData.setFindings(SearchFindings());
			
			break;
			
		}

		
	}

//------------------------------------------------------------------------------------------------------------------------------
///	perform the saving as
//------------------------------------------------------------------------------------------------------------------------------	
	public void PerformSavingAs() {

		// The dialog values are copied again here, so the call that comes from
		// PDFCreationFinishedForceSave also stores them.
		ReportData.setName(ReportDlg.GetName());
		ReportData.setDescription(ReportDlg.GetDescription());
		ReportData.setInformed(ReportDlg.IsReportInformed());
		ReportData.setGroups(ReportDlg.GetUserGroups());
		ReportData.setCategoryId(ReportCategory.getIdNumber());
		ReportData.setNodeIds(ReportDlg.GetSelectedTreeNodeIds());
		ReportData.setReportType(ReportDlg.GetReportType());

		//save new report
		SaveReport(true);

		
	}
	
	
	/**
	 * Sends ReportData to the server and, on success, updates rights, the open-report cache, the
	 * frame, text element ids and the tree. With bNewReport true the report is stored as a new
	 * copy owned by the current user; otherwise the stored report with the same id is replaced.
	 */
	public void SaveReport(boolean bNewReport) {
	
		try {
		
			//get report from database
			SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom          Com = ComFactory.MakeReportSrvCom();
			
			// The old id is kept so that, after a save-as of an opened report, the old copy can be
			// released on the server and dropped from the cache.
			int nOldReportId = ReportData.getId();
			
			
			if (bNewReport) {
			
				int nUserID = UserSettings.getUserId();
			
				// Id -1 makes the save create a new report; owner, rights 7 and the unlocked state
				// are set as for a fresh report in GetDefaultReportData.
				ReportData.setId(-1);
				ReportData.setOwner(nUserID);
				ReportData.setRights(7);
				ReportData.setLocked(false);
			
			}
			
			Report ModifiedReport = ReportData;
			// For a live report a stripped clone is sent, so live measurement data shown in the
			// panels is not stored; ReportData itself keeps that data.
			if (ReportData.getReportType() == ReportTypes.LIVE_REPORT) {
				//remove measurement value strings
				ModifiedReport = UpdateTemplateElements();
			}

			int nReturnCode = Com.SaveReport(ModifiedReport);
			
			// A code of 0 or less is an error code for CheckErrorCode; a positive code is the
			// report's id on the server. Example: 42 becomes ReportData's new id.
			if (nReturnCode <= 0) {
			
				CheckErrorCode(repFrame, nReturnCode);
										
			} else {
			
				if (!bNewReport) {
					int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
					int nUserRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();
					// Rights are recomputed from the logged-in user, the owner, the stored rights
					// and the groups, so a changed group list takes effect at once.
					int nRights = GroupRightConstants.DetermineRights(nUserId, nUserRights, ReportData.getOwner(), ReportData.getRights(), ReportData.getGroups());
					ReportData.setRights(nRights);					
				}
					
				//if informed changed, update templates in panel builders
				CheckInformed(ModifiedReport.isInformed());

				// Only a successful save clears the sticky modified flag.
				bModified = false;
			
				//save successful
				ReportData.setId(nReturnCode);

				// The open-report cache is kept only for reports opened from the ControlFrame: the
				// new id is registered and the entry in the new-report list removed.
				if (ParentFrame instanceof ControlFrame) {
					OpenReportManager.GetInstance().OpenReportPut(String.valueOf(nReturnCode), this);
					OpenReportManager.GetInstance().NewCreatedReportRemove(this);
					
					//release old report
					if (nOldReportId != -1) {
						// After a save-as, the report opened before is no longer edited here, so
						// it is released on the server and removed from the cache under its old
						// id.
						Com.ReleaseReport(nOldReportId);
						OpenReportManager.GetInstance().OpenReportRemove(nOldReportId + "");
					}
				}
				
				if (repFrame != null) {
					repFrame.SetReportData(ReportData);
					repFrame.SetModifiedFlag(false);
				}
				
				
				// The saved report is read back; after a save-as, UpdateReferences copies the
				// database ids of its text elements into the in-memory templates.
				Report SavedReport = Com.GetReport(nReturnCode);
				
				if (SavedReport != null && bSaveAs) {
					UpdateReferences(SavedReport.getElements());
				}
				
				if (repFrame != null) {
					repFrame.SetTitle(CreateTitle());
				}
				
				//update the tree
				int[] anNodeIds = ReportData.getNodeIds();
		
				// The tree is refreshed only when the report is linked to nodes and the tree shows
				// that kind of item; each report type passes its own item code to
				// ControlFrame.ProcessReportItems.
				if (anNodeIds != null && anNodeIds.length > 0) {
					switch (ReportData.getReportType()) {
					
						case ReportTypes.LIVE_REPORT	 : 
								
									if (OMTTreeProvider.IsShowReportItem(2)) {
										ControlFrame.ProcessReportItems(true, 2, false);
									}
									
									break; 
						
						case ReportTypes.FIX_DOCUMENT : 

									if (OMTTreeProvider.IsShowReportItem(4)) {
											ControlFrame.ProcessReportItems(true, 4, false);
									}

									break; 
						
						case ReportTypes.LIVE_DOCUMENT  : 
						
									if (OMTTreeProvider.IsShowReportItem(7)) {
										ControlFrame.ProcessReportItems(true, 7, false);
									}
									
									break;
					
					}
				}

			}
			
		} catch(Exception Exc) {
			SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
		}
		
	}
	

	public void PDFCreationFinished(byte[] abyPDFData) {
		// Receives the finished PDF bytes; ExportReportData and CreateReportData read this field
		// once their wait for the export thread ends.
		abyReportByteData = abyPDFData;
	}

	/**
	 * Stores the bytes, then saves at once in fixed-document form, with templates removed and
	 * bytes set; bSaveAs, set by SaveAs and cleared by ProcessEditReport, chooses save-as or a
	 * plain save.
	 */
	public void PDFCreationFinishedForceSave(byte[] abyPDFData) {
		PDFCreationFinished(abyPDFData);
		
		//force saving of report
		
		ReportData.setElements(null);
		ReportData.setReportData(abyReportByteData);
		
		if (bSaveAs) {
			PerformSavingAs();
		} else {
			SaveReport(false);
		}
		
		
	}

	
//------------------------------------------------------------------------------------------------------------------------------
///	nOption	Option for Close
///	Check, if the report window can be closed.
//------------------------------------------------------------------------------------------------------------------------------
	public boolean IsReadyForClose(int nOption) {
	
		
		boolean bReady = true;
			
		try {
			// A failure while collecting the modified state is only logged, so it never blocks
			// closing.
			UpdateModified();
		} catch (RuntimeException Exc) {
			Logger.error(Exc);
		}
		
		// In the "stdreport" run mode no save question is asked and the window always counts as
		// ready to close.
		String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode", "");
		boolean bMiniMain = szRuntimeMode.equalsIgnoreCase("stdreport");		

		
		if (bModified && !bMiniMain) {
		
			// An iconified frame is restored and raised first, so the question appears over a
			// visible report.
			if (repFrame.getState() == Frame.ICONIFIED) {
				repFrame.setState(Frame.NORMAL);
				repFrame.toFront();
			}
			
			// nOption is a JOptionPane option type; ExitWindow passes YES_NO_OPTION, so there the
			// user can only save or discard.
			int nReturn = JOptionPane.showOptionDialog(repFrame, 
													   szSaveDlgMsg1 + "\n" + szSaveDlgMsg2, 
													   szSaveDlgTitle, 
													   nOption, 
													   JOptionPane.QUESTION_MESSAGE, 
													   null, 
													   null, 
													   null);
			
			
			// CANCEL_OPTION can only come from an option type that offers a cancel button;
			// NO_OPTION falls through and the window closes without saving.
			if (nReturn == JOptionPane.CANCEL_OPTION) {
				
				//do not close
				bReady = false;
			
			} else if (nReturn == JOptionPane.YES_OPTION) {
				
				//save changes
				if ((ReportData.getId() == -1) || (ReportData.isLocked()) || ((ReportData.getRights() & GroupRightConstants.MODE_WRITE) <= 0) || (ReportData.getReportType() == ReportTypes.LIVE_REPORT)) {
			
					// Save-as is needed when the report is new, locked, not writable for this
					// user, or a live report; otherwise Save overwrites the stored report.
					SaveAs(true);
				
				} else {
				
					Save();
					
				}
							
			}
			
		}
		
		return bReady;
		
		
	}

	public JFrame GetReportFrame() {
		
		// Returns the report frame if one exists, otherwise the PDF viewer of a fixed document,
		// otherwise null.
		Object o = null;
		if (repFrame != null) {
			o = (JFrame)repFrame;
		} else if (Viewer != null) {
			o = Viewer;
		}
		
		return (JFrame)o;
	}

	public Dimension GetPageSize(int nPage) {
	
		// Without a frame, or for a page the frame cannot index, an empty Dimension of 0 by 0 is
		// returned.
		Dimension PageDim = new Dimension();
		
		try {
		
			if (repFrame != null) {
				PageDim = repFrame.GetPageSize(nPage);
			}
	
		} catch (IndexOutOfBoundsException Exc) {
			//do nothing
		}
		
		return PageDim;
		
	}
	
	public JFrame GetParentFrame() {
	
		return ParentFrame;
		
	}

	public void ReleaseMemory() {
	
		// Setting repFrame to null is also the stop signal CreateReport checks after each batch;
		// the flag in repStatus, which CreateReport passes to BuildPanels, is set as well.
		if (repFrame != null) {
			repFrame.dispose();
			repFrame = null;
			//stop report generation
			repStatus.bInterrupted = true;
		}
		if (Viewer != null) {
			Viewer.dispose();
			Viewer = null;
		} 

		// Emptying the page vectors makes GetPageCount return 0, and dropping the builders
		// releases their panels before the garbage collection request.
		TemplateIndexList.removeAllElements();
		TemplateIndexListOnlyVisible.removeAllElements();
		TemplatePage.removeAllElements();		
		TemplatePanelBuilderList.removeAllElements();
		
		
		System.runFinalization();
		System.gc();				
		
	}
	
	public boolean IsImageLinksEmbeded() {
		
		// True only after the user chose to embed image links in the export question or the
		// database dialog; every save path resets it to false.
		return bEmbedImageLinksInLiveDoc;
		
	}
	
	
	/**
	 * Builds an unsaved report (id -1) owned by the current user, with rights 7 and the groups
	 * from GetUsersGroups; every caller in this class passes false, which adds the user's own
	 * groups to the all-users group.
	 */
	public Report GetDefaultReportData(boolean bDefaultGroup) {
	
		Report NewReport = new Report();
		
		NewReport.setName ("");
		NewReport.setId(-1);
		
		// UserSettings must be set before this call; every constructor runs Init, or sets the
		// user, before using it.
		int nUserID = UserSettings.getUserId();
		NewReport.setOwner(nUserID);
		NewReport.setRights(7);
		
		UserGroup[] aUsersGroups = GetUsersGroups(bDefaultGroup);
		NewReport.setGroups(aUsersGroups);
		
		return NewReport;
		
	}


    /**
     * Stop flag shared with the panel builders while CreateReport runs: ReleaseMemory sets it, and
     * CreateReport clears it before each batch.
     */
    public class ReportGenerationStatus {
    public boolean bInterrupted = false;
    }

//===============================================================================================================================
///	private functions
//===============================================================================================================================

//------------------------------------------------------------------------------------------------------------------------------
///	nMode	report dialog mode (cf. ReportDialog dialog modes)
///	Shows the report dialog and checks, if the report name already exists within the selected category.
//------------------------------------------------------------------------------------------------------------------------------
	private boolean ShowReportDialog(int nMode, boolean bNewDialog, boolean bIsReadyForClose) {
	
		// Stays false unless the user confirms and the name check passes; server errors are shown
		// by the handler and also give false.
		boolean bConfirm = false;
		
		try {

			// The name typed in an earlier dialog is kept, so a retry after a name clash, or a
			// second save-as, shows what the user typed last.
			String szOldName = null;
			if (ReportDlg != null) {
				szOldName = ReportDlg.GetName();
			}
			
			// A dialog is built on first use or when bNewDialog asks for one; the retry after a
			// name clash passes false and reuses the dialog with all its entries.
			if (ReportDlg == null || bNewDialog) {
				
				ReportDlg = new ReportDialog(repFrame, nMode);
				
				ReportDlg.AddActionListener(this);
				ReportDlg.SetUserGroups(ReportData.getGroups());
				ReportDlg.SetSelectedTreeNodeIds(ReportData.getNodeIds());				
													
				if (szOldName != null) {
					ReportDlg.SetName(szOldName);	
				} else {
				
					if (ReportData.getName() != null && !ReportData.getName().equals("")) {
						ReportDlg.SetName(ReportData.getName());
					}
					
				}
					
				String szDescription = ReportData.getDescription();
				szDescription = (szDescription == null) ? "" : szDescription;
				ReportDlg.SetDescription(szDescription);
				ReportDlg.SetReportInformed(ReportData.isInformed());
				
				// The report's own category wins; without one, the category last selected in the
				// main window is offered.
				Category LastSelectedCategory = ReportCategory;
				if (ReportCategory == null) {	
					LastSelectedCategory = ControlFrame.GetLastSelectedCategory();
				}
				
				if (LastSelectedCategory != null) {
					ReportDlg.SetCategory(LastSelectedCategory);
				} 	
				
				//mode 3: settings
				if (nMode == 3) {
					// In settings mode the type is shown but cannot be changed; in the other modes
					// the dialog starts at type 2, a live document.
					ReportDlg.SetReportTypeEnabled(false);
					ReportDlg.SetReportType(ReportData.getReportType());
					
				} else {
					//nReportType is LiveDocument (c.f. ReportDialog)		
					ReportDlg.SetReportType(2);
				}
				
				// Image-link embedding is switched off and cannot be chosen in this dialog.
				ReportDlg.SetEmbedImageLinkEnabled(false);
				ReportDlg.SetEmbededImageLinks(false);
				
				// A report opened as a live document, or any save-as started while closing, cannot
				// be saved as a live report.
				if (nOriginReportType == ReportTypes.LIVE_DOCUMENT || bIsReadyForClose) {
				
					//disable live report type
					ReportDlg.EnableReportType(0, false);
				
				}
							
			}
			
			
			// 1 is the confirm result; any other value returns false without a name check.
			int nPressedButton = ReportDlg.ShowDialog();
			
			if (nPressedButton == 1) {

				ReportCategory = ReportDlg.GetCategory();
				
				// An existing name is allowed only in settings mode, and only when the name or the
				// category is unchanged: (same name or same category) and mode 3. Example: in mode
				// 2 this is always false, so save-as to a name already in the folder always fails.
				boolean bSameNameIsOK = ReportData.getName().equals(ReportDlg.GetName());
				bSameNameIsOK |= ReportData.getCategoryId() == ReportCategory.getIdNumber(); 
				bSameNameIsOK = bSameNameIsOK && nMode == 3;
				
				//check, if report name already exists within the selected category
				SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom 		 Com = ComFactory.MakeReportSrvCom();
				// The server checks the name inside the chosen category for the chosen report
				// type; the 5 is passed on unchanged.
				boolean bNameExists = Com.CheckName(ReportCategory.getIdNumber(), ReportDlg.GetName(), 5, ReportDlg.GetReportType());

				if (bNameExists && !bSameNameIsOK) {
					//name already exists
					//show reportdialog once again with error message
				
					JOptionPane.showMessageDialog(repFrame, szErrNameExists, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
					// The dialog is shown again through recursion until the name is free or the
					// user cancels, and the result of the last round is returned.
					bConfirm = ShowReportDialog(nMode, false, bIsReadyForClose);
								
				} else {
				
					//confirm
					bConfirm = true;
					
				}
				
			}
	
		} catch(Exception Exc) {
			SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
		}
			
		return bConfirm;
		
	}

//------------------------------------------------------------------------------------------------------------------------------
///	SequenceObject	a sequence
///	bShowMessageDialog	a boolean value for show error message
///	Set the templates of the sequence and set the filter parameter for each template.
//------------------------------------------------------------------------------------------------------------------------------
	private Template[] ProcessSequence(Sequence SequenceObject, boolean bShowMessageDialog) {

		
		SequenceElement[] aSeqElements = SequenceObject.getSequenceElements();
		Template[] SeqTemplates = null;
		// Stays true unless the server returns at least one template; together with
		// bShowMessageDialog it decides the error dialog at the end.
		boolean bNoTemplates = true;
		if (aSeqElements != null && aSeqElements.length > 0) {

			// IdList and PipeModeList are parallel, position i holding the template id and the
			// sequence element kept at that step; InvisiblePipeOut stores positions in these
			// lists, VisiblePipeOut the elements.
			List IdList = new ArrayList();
			List PipeModeList = new ArrayList();
			List InvisiblePipeOut = new ArrayList();
			List VisiblePipeOut = new ArrayList();
			

			boolean bPipeInFound = false;
			// nIndex counts only the kept elements, so it is a position in IdList, not in
			// aSeqElements.
			int nIndex = 0;
			for (int nSeqElemCount = 0; nSeqElemCount < aSeqElements.length; nSeqElemCount++) {
				
				SequenceElement Elem = aSeqElements[nSeqElemCount];
				
				//pipe modes: 1 = pipe out, 2 = pipe in, 3 = pipe in and out
				if (!Elem.isInvisibleInReport() || Elem.getPipeMode() == SequenceConstants.PIPE_OUT || Elem.getPipeMode() == SequenceConstants.PIPE_OUT_JOBS_IN_ALARM) {
				
					// Elements hidden in the report are skipped unless they pipe out, since later
					// pipe-in templates may need their output. Example: a hidden plain template is
					// dropped, a hidden pipe-out template is kept.
					switch (Elem.getPipeMode()) {
					
						case SequenceConstants.PIPE_OUT:
						case SequenceConstants.PIPE_OUT_JOBS_IN_ALARM:
						
							// A pipe out opens a chain again; only a later pipe-in element closes
							// it.
							bPipeInFound = false;
							
							if (Elem.isInvisibleInReport()) {
								InvisiblePipeOut.add(new Integer(nIndex));
							} else {
								VisiblePipeOut.add(Elem);
							}
						
							break;
						
							
						case SequenceConstants.PIPE_IN:
						
							bPipeInFound = true;
						
							// A pipe in takes all pipe outs before it, so they are forgotten and
							// cannot be removed below.
							InvisiblePipeOut.clear();
							VisiblePipeOut.clear();

							break;
	
					}
					
				
					IdList.add(new Integer(Elem.getTemplateId()));
					PipeModeList.add(Elem);
					nIndex++;
					
				}
				
			}
		
			//if there is no pipe in ...
			if (!bPipeInFound) {
				//... and there are invisible and visible pipe outs ...
				if (!InvisiblePipeOut.isEmpty() || !VisiblePipeOut.isEmpty()) {
					//remove each invisible pipe out template after the last pipe in
					for (int nCount = InvisiblePipeOut.size() - 1; nCount >= 0; nCount--) {
						// Hidden pipe outs with no pipe-in after them feed nothing, so they are
						// dropped; removal runs from the back so earlier positions stay valid, and
						// remove(int) removes by position. Example: kept [A, hidden pipe out B,
						// hidden pipe out C] record positions [1,2]; removing 2 and then 1 leaves
						// [A].
						int nTmp = ((Integer)InvisiblePipeOut.get(nCount)).intValue();
						IdList.remove(nTmp);
						PipeModeList.remove(nTmp);
					}	
					
				}
			}


			if (!IdList.isEmpty()) {
				//get IDs for precondition
				int[] anTemplateIds = new int[IdList.size()];
				for (int nCount = 0; nCount < anTemplateIds.length; nCount++) {
					anTemplateIds[nCount] = ((Integer)IdList.get(nCount)).intValue();
				}
		
		
				try {

					//get the template elements from server
					SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
					ReportSrvCom         Com = ComFactory.MakeReportSrvCom();
					// A failure leaves SeqTemplates null, which leads to the no-templates message
					// when dialogs are enabled.
					SeqTemplates = Com.GetTemplates(anTemplateIds);
				
				} catch(Exception Exc) {
					SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
				}

				//get the report profiles from server
				FilterProfile[] aFilters = null;
				try {

					SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
					ReportSrvCom   ReportCom = ComFactory.MakeReportSrvCom();
					// Filter profiles are loaded once for all elements; on failure an empty array
					// is used and no template gets a profile filter.
					aFilters = ReportCom.GetFilterProfiles();
				
				} catch(Exception Exc) {
					SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
				}
				if (aFilters == null) {
					aFilters = new FilterProfile[0];
				}				


				
				if (SeqTemplates != null && SeqTemplates.length > 0) {
				
					bNoTemplates = false;

					// Templates are paired with the kept elements in order: for each template the
					// iterator moves forward to the next element with the same id. Example: ids
					// [5,7,5] with templates [5,7,5] pair one to one, so both uses of template 5
					// get their own pipe mode and filter.
					Iterator It = PipeModeList.iterator();
					
					nextTemplate:
					for (int nTemplCount = 0; nTemplCount < SeqTemplates.length; nTemplCount++) {
						
						Template Templ = SeqTemplates[nTemplCount];
						
						if (Templ != null) {
							SequenceElement Elem;
							do {
								// When no later element matches, the template keeps the settings
								// it came with and the loop goes on with the next template.
								if (!It.hasNext()) {
									continue nextTemplate;
								}
								Elem = (SequenceElement)It.next();
							} while (Elem.getTemplateId() != Templ.getId());
													

							Templ.setPipeMode(Elem.getPipeMode());
							Templ.setInvisibleInReport(Elem.isInvisibleInReport());
							
							
							// The profile whose id matches the element's filter profile id
							// supplies the master filter; the loop does not stop at a match, so
							// with duplicate ids the last one wins.
							for (FilterProfile CurrentProfile : aFilters) {
							
								if (Elem.getFilterProfileId() == CurrentProfile.getId()) {
								
									Templ.setMFilter(CurrentProfile.getMFilter());
								
								}
								
							}
							
						} else {
							// A null template still uses up one sequence element, which keeps the
							// later pairings in step.
							if (It.hasNext()) {
								It.next();
							}
						}
				
					}
					
				}

			}
		
		}
		
		// The message only appears for interactive callers; the headless constructor passes false.
		if (bNoTemplates && bShowMessageDialog) {
		
			JOptionPane.showMessageDialog(repFrame, szErrMsgNoTemplatesForSequence, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
		
		}
		
		return SeqTemplates;
		
	}


//------------------------------------------------------------------------------------------------------------------------------
///	ReportObject	report object
///	Generate the elements of a passed report.
//------------------------------------------------------------------------------------------------------------------------------
	private void InitReportData(Report ReportObject) {
		
		// ReportData is replaced even when the report later turns out to be locked or incomplete;
		// a null report only shows the "already deleted" message.
		ReportData = ReportObject;
		
		if (ReportData != null) {
		
			if (ReportData.isLocked()) {
			
				// Another user holds the lock; any answer other than Yes throws LockException,
				// which the constructors catch to stop without a message.
				int nReturn = ReportLockedDialog();
				if (nReturn != JOptionPane.YES_OPTION) {
					throw new LockException();
				}
			
			}
			

			// The type at opening is kept: it enables page editing in ViewReport and blocks saving
			// back as a live report in ShowReportDialog.
			nOriginReportType = ReportData.getReportType();
			String szErrMessage = null;
			
			//report types: 0 = live report, 1 = fixed document, 2 = live document
			switch (ReportData.getReportType()) {
			
				case ReportTypes.LIVE_REPORT:
			
					// A live report needs its templates; without them an error is shown and the
					// report is released on the server.
					if (ReportData.getElements() == null) {
						szErrMessage = szNoTemplateElements;
					} else {
						InitReport(ReportData.getElements());
						Templates = ReportData.getElements();
					}
				
					break;
					
				case ReportTypes.FIX_DOCUMENT:
				
					if (ReportData.getReportData() == null) {
						szErrMessage = szNoReportData;
					}  else {
			
						// A fixed document is only shown as a PDF in a PdfViewer, with no panel
						// builders; the stored bytes also become the cache CreateReportData can
						// reuse.
						abyReportByteData = ReportData.getReportData();
						
						Viewer = new PdfViewer(abyReportByteData);
						Viewer.SetPropertiesActionCommand("EDIT");
						Viewer.AddActionListener(this);
						Viewer.SetPropertiesVisible(true);
						Viewer.addWindowListener(this);
						Viewer.setVisible(true);
					
						Viewer.SetPropertiesEnabled(false);
						// The properties button works only with write rights, and then only for
						// the owner or when the system property omt.privilege.edit_report is
						// "true" (Boolean.getBoolean reads a system property).
						if ((ReportData.getRights() & GroupRightConstants.MODE_WRITE) > 0) {
							int nUserID = UserSettings.getUserId();
					
							if (Boolean.getBoolean("omt.privilege.edit_report") || nUserID == ReportData.getOwner()) {
								//modify settings button is enabled
								Viewer.SetPropertiesEnabled(true);
							}
							
						}
							
					}
					
					break;
					
				
				case ReportTypes.LIVE_DOCUMENT:

					// A live document may hold bytes, templates or both; bytes are converted back
					// into templates and global data and then dropped, so the report is built from
					// templates.
					byte[] abyData = ReportData.getReportData();
					if (abyData == null && ReportData.getElements() == null) {
						szErrMessage = szNoReportData;
					} else {
					
						if (abyData != null) {
						
							Report2XMLConverter Converter = Report2XMLConverter.GetInstance();
							// If the conversion fails, an error message is set; templates already
							// in ReportData, if any, are still built below, and InitReport does
							// nothing for null.
							Report TempReport = Converter.ByteArray2Report(abyData, true);
	      	
							if (TempReport != null) {
								ReportData.setElements(TempReport.getElements());
								ReportData.setGlobalReportData(TempReport.getGlobalReportData());
								ReportData.setReportData(null);
							} else {
								szErrMessage = StandardTexts.GetText(StandardTexts.OPEN_LIVEDOC_ERROR);
							}
						
						}
					
						Template[] Templs = ReportData.getElements();
						//set all templates to no dynamic layout
						if (Templs != null) {
							for (int nCount = 0; nCount < Templs.length; nCount++) {
								// Dynamic layout is switched off for each template of a live
								// document before its pages are built.
								Templs[nCount].setDynamicLayout(false);
							}
						}
					
						
						InitReport(ReportData.getElements());
						Templates = ReportData.getElements();
						
					}
				
					break;
			
			}
	
			
			if (szErrMessage != null) {
			
				// On error the report is released on the server when it has an id, and no cache
				// entry is made.
				JOptionPane.showMessageDialog(ParentFrame, szErrMessage, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
				
				if (ReportData.getId() != -1) {
					
					try {
						//release report
						SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
						ReportSrvCom          Com = ComFactory.MakeReportSrvCom();
						Com.ReleaseReport(ReportData.getId());
					} catch(Exception Exc) {
						SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
					}
					
				}
				
			} else if (ReportObject.getId() != -1) {
			
				//if report is opened on server
				//add this report to cache
				String szRepId = ReportObject.getId() + "";
				// An opened stored report is cached under its id as text; one without an id goes
				// to the new-report list.
				OpenReportManager.GetInstance().OpenReportPut(szRepId, this);
			} else {
				//if the report is not opened on server
				// it is a new created report
				//add this report to "new created boxes"
				OpenReportManager.GetInstance().NewCreatedReportAdd(this);
			}
			
			
		} else {
			
			JOptionPane.showMessageDialog(ParentFrame, szReportNotExists, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
			
		}
		
	}
	
	
//------------------------------------------------------------------------------------------------------------------------------
///	aTemplate	array of templates
///	Generates the report views. Creates the templates for the report generation.
//------------------------------------------------------------------------------------------------------------------------------
	private void InitReport(Template[] aTemplate) {

		try {
		
			if (aTemplate != null) {
			
				// If the user declines the download over the data limit, nothing is built and no
				// frame opens.
				if (CheckDataLimit(aTemplate)) {
				
					// Placeholders are replaced before any builder is made, so the builders start
					// from the final texts.
					ReplacePlaceHolders(aTemplate);
				    LiveDocumentHandler.ResetModifiedTempEle(aTemplate); //loeschen aller <ModifiedTempEle> (muessen sein)
				    LiveDocumentHandler.ModifyElementIDs(aTemplate);
				
					//get last position
					DataSource[] TreePos = OMTTreeProvider.GetCurrentTreePositions();
					
					// The four vectors are emptied so a new call starts from page 0; afterwards
					// they stay parallel by index.
					TemplateIndexList.removeAllElements();
					TemplateIndexListOnlyVisible.removeAllElements();
					TemplatePage.removeAllElements();
					TemplatePanelBuilderList.removeAllElements();

					//initials the global elements
					ReportTemplateElement[] aGlobalRepElements = PrepareGlobalElements(ReportData.getGlobalReportData());
			
					for (int nCount = 0; nCount < aTemplate.length; nCount++) {
						
						//set template page info, if available, otherwise the user page info
						Template Temp = aTemplate[nCount];
						// A template's own page settings win; otherwise the user's settings decide
						// the page format and with it the panel size.
						PageSettings PageInfo = Temp.getPageInfo();
						if (PageInfo == null) {
							PageInfo = UserSettings.getPageInfo();
						}

						PageFormat PgFormat = PageSettingsUtility.CreatePageFormat(PageInfo); 
						Dimension ReportDim = PageSettingsUtility.GetPanelDim(PgFormat);

						//pipeline (2 = pipe in)
						int nPipe = Temp.getPipeMode();
						DataSource[] PipeIn = TreePos;
												
						// Pipe-in templates (2) start from the current tree positions here and get
						// their real input in CreateReport; all others take nodes from CreatePipe
						// and fall back to the tree positions when none are found.
						if (nPipe != 2) {
							DataSource[] Pipe = CreatePipe(Temp);
							if (Pipe != null) PipeIn = Pipe;
						}
		
						
						int nType = ReportData.getReportType();

						//no pipeline for live doc
						if (nType == ReportTypes.LIVE_DOCUMENT) {
							// A live document never gets pipe input, whatever its pipe mode.
							PipeIn = null;
						}					
					
											
						// Builders are stored in template order, and CreateReport relies on that
						// when it takes builder nTmplCount for template nTmplCount.
						ReportPanelBuilder PanelBuilder = new ReportPanelBuilder(ReportDim, Temp, PipeIn, UserSettings, aGlobalRepElements).ForReportType(nType);
						if (ReportData != null) {
							PanelBuilder.SetInformed(ReportData.isInformed());
						}
						
						
						PanelBuilder.AddContextChangeListener(this);
						
						// Only the headless constructor sets bModifyTimeFilter.
						if (bModifyTimeFilter) {
							PanelBuilder.ModifyTimeFilter(TFilter);
						}
						
						TemplatePanelBuilderList.add(PanelBuilder);
						
						// Build time is estimated only while report progress is on; the headless
						// constructor and EditReportPage switch it off.
						if (ReportProgress.GetInstance().IsReportProgressEnabled()) {
							PanelBuilder.CalculateReportGenTime();
						}
						
					}

					// CreateReport throws InterruptedException when the frame is closed during
					// building; the catch below swallows it and the report simply stops.
					CreateReport(aTemplate, TreePos);	
	
					// repFrame exists only if CreateReport produced at least one page, because
					// ViewReport creates it for the first page.
					if (repFrame != null) {
						repFrame.SetReportComplete(true);
					} else {
						if (!bShowReportFrame) {
							// A run without a visible frame gets EmptyReportException, which must
							// be unchecked since InitReport declares none; an interactive run gets
							// an information message.
							throw new EmptyReportException(szInfMsgEmptyReport);
						} else {
							JOptionPane.showMessageDialog(ParentFrame, szInfMsgEmptyReport, szInfMsgTitle, JOptionPane.INFORMATION_MESSAGE);
						}
						
					}
					
					// The pipe buffer is emptied so no output carries over into a later InitReport
					// call.
					if (this.Pipe != null) this.Pipe = null;
				
				}
				
			}
		} catch(InterruptedException Exc) {
	
		} 
		
		// Both caches are cleared on every way out of the method, including after an interrupt.
		FrequencyMarkerHandler.GetInstance().ClearCache();
		LicenseControl.GetInstance().ClearCache();
	
	}


//------------------------------------------------------------------------------------------------------------------------------
///	aTemplate	array of templates
///	TreePos	position in development tree
///	Generates the report panels for the templates
//------------------------------------------------------------------------------------------------------------------------------
	private void CreateReport(Template[] aTemplate, DataSource[] TreePos) throws InterruptedException {
	
		boolean bFirstPage = true;
		// Starts at -1 and is raised before each visible template, so the first visible template
		// is 0. Example: templates [hidden, visible, visible] give TemplateIndexList values 1 and
		// 2 but visible indices 0 and 1.
		int nVisibleTmplCount = -1;
		
		for (int nTmplCount = 0; nTmplCount < aTemplate.length; nTmplCount ++) {

			// Builders were added in the order of aTemplate, so the same index fits both.
			ReportPanelBuilder PanelBuilder = TemplatePanelBuilderList.get(nTmplCount);

								
			//set pipe (2 = pipe in)
			Template Temp = aTemplate[nTmplCount];
			int nPipe = Temp.getPipeMode();
			DataSource[] PipeIn = TreePos;
			// A pipe-in template receives everything collected from earlier pipe-out templates as
			// one merged ReportResult, and the buffer is emptied, so a later pipe-in only sees
			// newer output.
			if (nPipe == 2) {
				PipeIn = new ReportResult[1];
				PipeIn[0] = new ReportResult();
				((ReportResult)PipeIn[0]).Merge(Pipe);
				Pipe = null;					
			} else {
				// This local Pipe is separate from the field of the same name; it holds the tree
				// positions built from node ids.
				DataSource[] Pipe = CreatePipe(Temp);
				if (Pipe != null) PipeIn = Pipe;
			}

			int nType = ReportData.getReportType();
			//no pipeline for live doc
			if (nType == ReportTypes.LIVE_DOCUMENT) {
				PipeIn = null;
			}					

			// Tree positions are handled in two passes: first all their nodes are collected, then
			// each node is checked against that full list for spectrum trend mode, with
			// bGraphViewTempalte forcing it on.
			if (PipeIn != null) {
				//find spectrum nodes with trend mode
				Vector<DefaultMutableTreeNode> NodeList = new Vector<DefaultMutableTreeNode>();
				for (DataSource CurrentSource : PipeIn) {
					if (CurrentSource instanceof TreePosition) {
						NodeList.add(CurrentSource.GetTreeNode());
					}
				}
				//set for each spectrum node the spectrum with trends property
				for (DataSource CurrentSource : PipeIn) {
					if (CurrentSource instanceof TreePosition) {
						TreePosition CurrentTreePos = (TreePosition)CurrentSource;
						boolean bSpectrumWithTrends = OMTTreeProvider.CheckSpectrumNode(NodeList, CurrentTreePos.GetTreeNode());
						bSpectrumWithTrends |= bGraphViewTempalte;
						
						CurrentTreePos.SetSpectrumWithTrends(bSpectrumWithTrends);
					}
				}
			}			
			
			PanelBuilder.SetPipe(PipeIn);
			int nPgIndex = 0;
			
		
			// Visible templates are built in growing batches of 4, 14, 24 and more pages until
			// BuildPanels reports it is done; nPgIndex continues from the earlier count, so only
			// new pages are appended. Example: 4 pages after the first call add indices 0 to 3, 11
			// after the second add 4 to 10.
			if (!Temp.isInvisibleInReport()) {
				boolean bFinish = false;
				int nMinPages = 4; //begin with four pages and successively add each time ten pages
				nVisibleTmplCount ++;
				do {
					// The stop flag is reset before each batch, so only a stop set during that
					// batch counts.
					repStatus.bInterrupted = false;
					//generate panels for real for this template
					bFinish = PanelBuilder.BuildPanels(nMinPages, repStatus);
					nMinPages += 10;
					for (; nPgIndex < PanelBuilder.GetPageCount(); nPgIndex++) {
						TemplateIndexList.add(new Integer(nTmplCount));
						TemplateIndexListOnlyVisible.add(new Integer(nVisibleTmplCount));
						TemplatePage.add(new Integer(nPgIndex));
					}
					
					if (!TemplateIndexList.isEmpty()) {
		
						// The frame is created once, for the first page of the whole report, so it
						// can show while later pages are still being built.
						if (bFirstPage) {
							JPanel InitPanel = GetReportPanel(0);
							ViewReport(InitPanel);
							bFirstPage = false;
						}
						
						//at least 25 MB free memory
						CheckMemory(25);
		
						// Closing the frame runs ReleaseMemory, which sets repFrame to null; this
						// throw ends the build in InitReport.
						if (repFrame == null) {
							//if report dialog is closed -> close all other dialogs
							throw new InterruptedException("report generation interrupted");
						}
						// The frame's page limit grows with each finished batch.
						repFrame.SetMaxReportPages(TemplateIndexList.size());
		
					}
				} while (!bFinish);
			} else {
				// Hidden templates are built completely in one call and add no pages; they are
				// built only for their pipe output.
				PanelBuilder.BuildPanels(Integer.MAX_VALUE);
			}

			//collect the pipe output (1 = pipe out, 3 = pipe in and out)
			ReportResult PipeOut = PanelBuilder.PipeOutput();
			if (PipeOut != null) {
				if (nPipe == 1 || nPipe == 3) {
					if (Pipe != null) {
						Pipe.Merge(PipeOut);
					}
					if (Pipe == null) {
						Pipe = PipeOut;
					}
				}
			}
		}
	

	}

//------------------------------------------------------------------------------------------------------------------------------
///	Temp	Template
///	Creates the pipe for the temlate and its page.
//------------------------------------------------------------------------------------------------------------------------------
	private DataSource[] CreatePipe(Template Temp) {
		
		// Builds tree positions from node ids, the report's ids taking precedence over the
		// template's; returns null when no id matches a node in the tree, so callers keep their
		// fallback.
		Vector<DefaultMutableTreeNode> Nodes = new Vector<DefaultMutableTreeNode>();
		DataSource[] PipeIn = null;
		
		int[] anNodeIds = ReportData.getNodeIds();
		
		if (anNodeIds == null) {
			anNodeIds = Temp.getNodeIds();
		}

		if (anNodeIds != null) {
			DefaultMutableTreeNode Node = null;
			
			for (int nNodeIx = 0; nNodeIx < anNodeIds.length; nNodeIx++) {
			
				Node = OMTTreeProvider.SearchTreeNode(anNodeIds[nNodeIx]);	
				
				if (Node != null) {
					Nodes.add(Node);
				}
				
			}
			
			//backup: if report node are not in tree, but node ids might be in template
			if (Nodes.isEmpty() && ReportData.getNodeIds() != null && Temp.getNodeIds() != null) {
			
				// Only when the report's ids were used and none of them was found are the
				// template's ids tried. Example: report ids [10] not in the tree and template ids
				// [3,4] with only 4 present give one position, for node 4.
				anNodeIds = Temp.getNodeIds();
			
				for (int nNodeIx = 0; nNodeIx < anNodeIds.length; nNodeIx++) {
				
					Node = OMTTreeProvider.SearchTreeNode(anNodeIds[nNodeIx]);	
					
					if (Node != null) {
						Nodes.add(Node);
					}
					
				}			
				
			}
			
		}
		
		if (!Nodes.isEmpty()) {
		
			// Each found node becomes one TreePosition, in the order of the ids.
			PipeIn = new TreePosition[Nodes.size()];
			for (int nNodeIndex = 0; nNodeIndex < PipeIn.length; nNodeIndex++) {
				PipeIn[nNodeIndex] = new TreePosition(Nodes.get(nNodeIndex));
			}
					
		}
		
		return PipeIn;
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	aGlobalReportData	 global report data
///	Prepares the global report elements (e.g. image element)
//------------------------------------------------------------------------------------------------------------------------------	
	private ReportTemplateElement[] PrepareGlobalElements(TemplateElement[] aGlobalReportData) {
	
		// The result has the input's length; only image elements get an entry and other positions
		// stay null. A null input gives null.
		ReportTemplateElement[] aReportTemplate = null;
		
		if (aGlobalReportData != null) {
		
			aReportTemplate = new ReportTemplateElement[aGlobalReportData.length];
	
			for (int nData = 0; nData < aGlobalReportData.length; nData++) {
			
				if (aGlobalReportData[nData] instanceof ImageElement) {
					ImageElement ImgEle = (ImageElement)aGlobalReportData[nData];
					aReportTemplate[nData] = new ReportTemplateImageElement(ImgEle, true);
				} 
				
			}
			
		}
		
		return aReportTemplate;
		
	}

	
//------------------------------------------------------------------------------------------------------------------------------
///	TemplateElementData	a template element
///	Return the data size of the template element before the generation of the report.
///	Only graph and table elements have a data size.
//------------------------------------------------------------------------------------------------------------------------------		
	private int GetDataSize(TemplateElement TemplateElementData) {
	
		// Asks the server for the expected data size of a table or graph element; other types and
		// any failure count as 0, so a failed size request never stops the report.
		int nDataSize = 0;
		
		try {
		
			SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom     ReportCom = ComFactory.MakeReportSrvCom();
			
			if (TemplateElementData instanceof TableElement) {
			
				TableElement TableData = (TableElement)TemplateElementData;
				TableDisplaySettings DSettings = TableData.getDSettings();
				
				// Missing display settings are replaced by defaults and written back into the
				// element, so this size check also changes the template.
				if (DSettings == null) {
					//update settings ...
					DSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
					TableData.setDSettings(DSettings);
				}
			
				
				MeasPointInfo[] InfoMP = TableData.getMeasPointInfo();
				MasterFilter MFilter = DSettings.getMFilter();
				int nLines = DSettings.getLines();
			
				// A table without a master filter throws here; the catch below shows that as an
				// error and the size stays 0.
				if (MFilter == null) {
					throw new NullPointerException("ReportGenerator.GetTableData(): filter is null.");
				}
			
				MeasValueInfo MeasValueProps = new MeasValueInfo();
				MeasValueProps.setFilter(MFilter);
				MeasValueProps.setLines(nLines);
				MeasValueProps.setMPoints(InfoMP);
				
				nDataSize = ReportCom.GetMeasValuesDataSize(MeasValueProps);
				
			} else if (TemplateElementData instanceof GraphElement) {
			
				GraphElement GraphData = (GraphElement)TemplateElementData;
				GraphDisplaySettings DSettings = GraphData.getDSettings();	
				
				if (DSettings == null) {
					//update settings ...
					DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
					GraphData.setDSettings(DSettings);
				}
				
			
				MeasPointInfo[] InfoMP = GraphData.getMeasPointInfo();
				MasterFilter MFilter = DSettings.getMFilter();
			
				MeasValueInfo MeasValueProps = new MeasValueInfo();
				MeasValueProps.setFilter(MFilter);
				MeasValueProps.setMPoints(InfoMP);
				
				nDataSize = ReportCom.GetMeasValuesDataSize(MeasValueProps);
					
			}

	    	
		} catch(Exception Exc) {
			SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
		}
		
		return nDataSize;
	
	}


//------------------------------------------------------------------------------------------------------------------------------
///	ReportPanel	ReportPanel
///	get the report dialog and initialize it with the first report page (visible the first)
//------------------------------------------------------------------------------------------------------------------------------	
	private void ViewReport(JPanel ReportPanel) {
	
		if (ReportPanel != null) {
		
			// The frame gets a serialized copy of ReportData without hidden templates, so it
			// neither sees nor changes the generator's own report.
			Report ReportClone = (Report)ToolClass.CloneBySerialization(ReportData);	
			
			if (ReportClone != null) {		
				RemoveInvisibleElements(ReportClone);			
				
				repFrame = new ReportFrame(ReportClone, UserSettings);
				// DO_NOTHING_ON_CLOSE leaves closing to windowClosing, which runs ExitWindow.
				repFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			
				// The frame asks this generator for pages through ReportPageProvider, so it can
				// show pages built after it was opened.
				repFrame.SetReportPageProvider(this);
				repFrame.SetReport(ReportPanel);
				// The frame starts with one page; CreateReport raises the count after each batch.
				repFrame.SetMaxReportPages(1);
				repFrame.SetTitle(CreateTitle());
				
				if (nOriginReportType == ReportTypes.LIVE_DOCUMENT) {
					//template edit is enabled only for Live Document
					repFrame.SetEditPageEnabled(true);
				} else {
					//edit live document disabled for all other report types
					repFrame.SetEditPageEnabled(false);
				}
			} else {
				Logger.error("ReportGenerator.ViewReport(): ReportClone is null");
			}

			repFrame.addWindowListener(this);
			repFrame.AddActionListener(this);



			repFrame.pack();
			
			// The visible-only indices let the frame tell which visible template a page belongs
			// to.
			if (TemplateIndexListOnlyVisible != null) {
				repFrame.SetTemplateIndexList(TemplateIndexListOnlyVisible);
			}

			//determine position on screen
			Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			
			int nWidth = repFrame.getWidth();
			int nHeight = repFrame.getHeight();
			// The frame is centred. Example: a 1920 by 1080 screen and a 1000 by 800 frame give
			// position 460, 140; a frame larger than the screen in one direction starts at 0 there
			// and is cut to the screen size.
			int nPosX = (ScreenSize.width - nWidth) / 2;
			int nPosY = (ScreenSize.height - nHeight) / 2;
			
			if (nPosX < 0) {
				nPosX = 0;
				nWidth = ScreenSize.width;
			}
			
			if (nPosY < 0) {
				nPosY = 0;
				nHeight = ScreenSize.height;
			}
			
			// Headless runs keep the frame hidden, and so does a worker thread that was
			// interrupted.
			if (bShowReportFrame) {
				//show report only if thread is not interrupted
				if (Thread.currentThread().isInterrupted()) {
					Logger.info("do not show report frame, report loading was stopped.");					
				} else {
					repFrame.setBounds(nPosX, nPosY, nWidth, nHeight);
					repFrame.setVisible(true);
				}
			}
			
		}
		
	}


//------------------------------------------------------------------------------------------------------------------------------
///	Set Title of Report Frame
//------------------------------------------------------------------------------------------------------------------------------	
	private String CreateTitle() {
	
		// The title is the localized type name plus the report name if it is not blank. Example: a
		// live document named Weekly gives "Live Document - Weekly"; an unknown type with no name
		// gives an empty title.
		String szTitle = "";
		switch (ReportData.getReportType()) {
			case ReportTypes.LIVE_REPORT: szTitle = szTitle + szLiveReport; break;
			case ReportTypes.FIX_DOCUMENT: szTitle = szTitle + szFixedDocument; break;
			case ReportTypes.LIVE_DOCUMENT: szTitle = szTitle + szLiveDocument; break;
			default: break;
		}
			
		String szReportName = ReportData.getName();
			
		if (szReportName != null && !szReportName.trim().equals("")) {
			szTitle = szTitle + " - " + szReportName;
		}
		
		return szTitle;
	
	}


//------------------------------------------------------------------------------------------------------------------------------
///	LangLocale	a locale
///	Loads the texts from the selected language file.
//------------------------------------------------------------------------------------------------------------------------------
	private void InitLanguage(Locale LangLocale) {
	
		// If the bundle is missing, TextBundle stays null and every text below is fetched with
		// that null bundle and the English fallback given in the call.
		ResourceBundle TextBundle = null;
		
		try {
		
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);		

		} catch (MissingResourceException Exc) {
		
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
			
		}
		
		szErrMsgTitle = LanguageLoader.GetText(TextBundle, "message.error.title", "Error");
		szInfMsgTitle = LanguageLoader.GetText(TextBundle, "message.info.title", "Information");
		
		szErrMsgNoTemplatesForSequence = LanguageLoader.GetText(TextBundle, "message.error.no_templates","Sequence has no templates for a report!");
		szErrMsgNoTemplatesAvailable   = LanguageLoader.GetText(TextBundle, "message.error.no_templates2", "No templates for report available!");
		szInfMsgDataSize1 = LanguageLoader.GetText(TextBundle, "message.info.data_limit1","The amount of data is");
		szInfMsgDataSize2 = LanguageLoader.GetText(TextBundle, "message.info.data_limit2","(kbyte)");
		szInfMsgDataSize3 = LanguageLoader.GetText(TextBundle, "message.info.data_limit3","and oversteps the data limit of");
		szInfMsgDataSize4 = LanguageLoader.GetText(TextBundle, "message.info.data_limit4","Would you nevertheless download the data?");
		szInfMsgEmptyReport = LanguageLoader.GetText(TextBundle, "message.info.report_empty","Your report was completely empty.");
		
		szReportLocked = LanguageLoader.GetText(TextBundle, "message.error.report_locked","The report is write-protected because it is locked by another user. Will you open the report?");
		szNoTemplateElements = LanguageLoader.GetText(TextBundle, "message.error.no_templates","Report has no template elements!");
		szNoReportData = LanguageLoader.GetText(TextBundle, "message.error.no_reportdata","No report data available!");
	    szReportNotExists = LanguageLoader.GetText(TextBundle, "message.err.report_not_exists", "Report is already deleted!");
	    szXMLGenError = LanguageLoader.GetText(TextBundle, "message.err.live_doc_gen_error", "Live Document generation failed!");
  	    szReportGenError = LanguageLoader.GetText(TextBundle, "message.err.report_gen_error", "Report generation failed!");
	
		szSaveDlgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.save_changes", "Save changes?");
		szSaveDlgMsg1 = LanguageLoader.GetText(TextBundle, "message.dialog.save_changes_1", "The content has been modified.");
		szSaveDlgMsg2 = LanguageLoader.GetText(TextBundle, "message.dialog.save_changes_2", "Would you like to save the changes?");
		
		szErrNameExists = LanguageLoader.GetText(TextBundle, "message.err.r_name_exists", "The report name already exists in the specified folder!");
		szChangesNotUsed = LanguageLoader.GetText(TextBundle, "message.info.ChangesNotSaved", "Changes will not saved!");
		
		szEditReportPage = LanguageLoader.GetText(TextBundle, "title.edit_reportpage", "Edit report page of ");
		szPage = LanguageLoader.GetText(TextBundle, "title.page", "Page");

		
		szLiveReport     = LanguageLoader.GetText(TextBundle, "label.livereport", "Live Report");
		szLiveDocument   = LanguageLoader.GetText(TextBundle, "label.livedocument", "Live Document");
		szFixedDocument  = LanguageLoader.GetText(TextBundle, "label.fixeddocument", "Fixed Document");
		
		szImageLinkLabel = LanguageLoader.GetText(TextBundle, "message.imagelink_label", "Image Links were found:");
		szImageLinkCheck = LanguageLoader.GetText(TextBundle, "message.imagelink_check", "Embed Image Links in Live Document");
									  
		szReportSettingsTitle = LanguageLoader.GetText(TextBundle, "label.report_settings", "Report settings");
		
	}

	
//------------------------------------------------------------------------------------------------------------------------------
///	bDefaultGroup	only the default group?
///	Get the all users group and the groups of the user context. 
//------------------------------------------------------------------------------------------------------------------------------	
	private UserGroup[] GetUsersGroups(boolean bDefaultGroup) {
	
		// Stays null when there is no user or the user has no group list.
		UserGroup[] NewGroups = null;
				
		if (UserSettings != null) {
		
			UserGroup[] UserGroups = UserSettings.getGroups();
			
			if (UserGroups != null) {

				// The all-users group (id 0, rights 5) always comes first, and with bDefaultGroup
				// it is the only entry. Example: a user in two groups gives three entries.
				if (bDefaultGroup) {
					NewGroups = new UserGroup[1];
				} else {
					NewGroups = new UserGroup[UserGroups.length + 1];
				}
				
				UserGroup DefaultGroup = new UserGroup();
				DefaultGroup.setUserGroupName("All users");
				DefaultGroup.setUserGroupId(0);
				DefaultGroup.setRights(5);
				NewGroups[0] = DefaultGroup;
				
				if (!bDefaultGroup) {
					for (int nGroup = 0; nGroup < UserGroups.length; nGroup++) {
						// The user's own group objects are placed in the array, not copies, so
						// their rights are set to 5 in place.
						NewGroups[nGroup + 1] = UserGroups[nGroup];
						NewGroups[nGroup + 1].setRights(5);
					}
				}
			
			}
			
		}
		
		return NewGroups;

	}
	
	
//------------------------------------------------------------------------------------------------------------------------------
///	error massage, if there are no templates
//------------------------------------------------------------------------------------------------------------------------------
	private void ErrorNoTemplatesAvailable() {
	
		JOptionPane.showMessageDialog(ParentFrame, szErrMsgNoTemplatesAvailable, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
			
	}
	
	
	
//------------------------------------------------------------------------------------------------------------------------------
///	nDataSize	data size of templates
///	Creates a massage dialog for user interaction, if the data size exceeds the user limit of data
///	(cf. CheckDataLimit()).
///	Give back the user decision.
//------------------------------------------------------------------------------------------------------------------------------
	private int InfoDataSizeMsg(int nDataSize) {

		// The limit is read again for the text; both numbers carry the kbyte unit text. Example:
		// size 1100 and limit 1000 read "The amount of data is 1100 (kbyte) and oversteps the data
		// limit of 1000 (kbyte). Would you nevertheless download the data?".
		int nDataLimit = 0;
		if (UserSettings.getSettings() != null) {
			nDataLimit = UserSettings.getSettings().getDataLimit();
		}
		
		int nReturn = JOptionPane.showConfirmDialog(ParentFrame, szInfMsgDataSize1 + " " + nDataSize + " " + szInfMsgDataSize2 + " " + szInfMsgDataSize3 + " " + nDataLimit + " " + szInfMsgDataSize2 + ". " + szInfMsgDataSize4, szInfMsgTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		return nReturn;
		
	}
	

//------------------------------------------------------------------------------------------------------------------------------
///	ask, if a locked report shall be opened
//------------------------------------------------------------------------------------------------------------------------------
	private int ReportLockedDialog() {

		int nReturn = JOptionPane.NO_OPTION;
		
		// Closing the dialog gives CLOSED_OPTION, which InitReportData treats like No.
		nReturn = JOptionPane.showConfirmDialog(ParentFrame, szReportLocked, szInfMsgTitle, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			
		return nReturn;
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	Parent	parent frame
///	nErrorCode	error code
///	Shows the error and sets the report locked (read-only) for the lock and exists error codes.
//------------------------------------------------------------------------------------------------------------------------------	
	private void CheckErrorCode(JFrame Parent, int nErrorCode) {
	
		// The handler shows the message first; the three codes below then mark the report locked
		// and push that state to the frame.
		SrvComExceptionHandler.CheckErrorCode(Parent, nErrorCode, null);
	
		//set parent frame read only
		if (nErrorCode < 0) {
			if (nErrorCode == ErrorCodes.SAVEREPORT_CHANGED_REPORT_NOT_EXIST) {
				
				ReportData.setLocked(true);
				if (repFrame != null) {
					repFrame.SetReportData(ReportData);
				}
				
			} else if (nErrorCode == ErrorCodes.SAVEREPORT_SUBCATEGORY_NOT_EXIST) {

				ReportData.setLocked(true);
				if (repFrame != null) {
					repFrame.SetReportData(ReportData);
				}
				
			} else if (nErrorCode == ErrorCodes.SAVEREPORT_REPORT_LOCKED) {
			
				ReportData.setLocked(true);
				if (repFrame != null) {
					repFrame.SetReportData(ReportData);
				}
				
			}
			
		}
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	Updates the template elements for live report
///	Removes live data from graph, table and alarm template elements ...
//------------------------------------------------------------------------------------------------------------------------------	
	private Report UpdateTemplateElements() {

		// Works on a serialized clone, so the open report keeps its live data.
		Report ReportClone = (Report)ToolClass.CloneBySerialization(ReportData);		
		Template[] EditTemplate = ReportClone.getElements();
		
		if (EditTemplate != null) {
			//there are templates in the report
		
			for (int nTemplate = 0; nTemplate < EditTemplate.length; nTemplate++) {
			
				//get the elements of a template and reset their data
				TemplateElement[] Elems = EditTemplate[nTemplate].getTemplateElements();
				if (Elems != null) {

					for (int nElem = 0; nElem < Elems.length; nElem++) {
						TemplateElement Elem = Elems[nElem];
					
						MeasPointInfo[] Infos = null;
						
						if (Elem instanceof GraphElement) {
						
							GraphElement Graph = (GraphElement)Elem; 
							// Graphs keep measurement points only with a preset source; then just
							// those points' data and alarms are cleared below.
							if (!Graph.isSourcePreset()) {
								Graph.setMeasPointInfo(null); //remove all measurement points, if not in source mode
							} else {
								Infos = Graph.getMeasPointInfo();
							}
	
						} else if (Elem instanceof TableElement) {
						
							TableElement Table = (TableElement)Elem;
							// Table values are always removed; measurement points are handled as
							// for graphs.
							Table.setMeasValues((String[][])null); //remove live measurement values without any condition
							if (!Table.isSourcePreset()) {
								Table.setMeasPointInfo(null); //remove all measurement points, if not in source mode
							} else {
								Infos = Table.getMeasPointInfo();
							}
							
						} else if (Elem instanceof AlarmElement) {
						
							// Alarm elements keep their points but lose data and alarms below;
							// event elements lose their request info.
							Infos = ((AlarmElement)Elem).getMeasPointInfo();			
					
						} else if (Elem instanceof EventElement) {
						
							((EventElement)Elem).setEventReqInfo(null);
							
						}
							
						if (Infos != null) {
							for (int nInfo = 0; nInfo < Infos.length; nInfo++) {
								Infos[nInfo].setData(null);
								Infos[nInfo].setAlarms(null);
							}
						}
						
					}
				}
			}
			
		}
		
		return ReportClone;
		
	}
	
	
	private void UpdateReferences(Template[] aSavedTemplates) {

		// Saved and in-memory templates are paired by position, only when both arrays, and each
		// pair of element lists, have the same length; otherwise nothing is copied.
		if (aSavedTemplates != null && Templates != null && aSavedTemplates.length == Templates.length) {
			
			for (int nTemplate = 0; nTemplate < aSavedTemplates.length; nTemplate++) {
				
				TemplateElement[] SavedElems = aSavedTemplates[nTemplate].getTemplateElements();
				TemplateElement[] Elems = Templates[nTemplate].getTemplateElements();
		
				if (SavedElems != null && Elems != null && SavedElems.length == Elems.length) {
					for (int nElem = 0; nElem < SavedElems.length; nElem++) {
						// Only text elements are matched; their database text id, id, element id
						// and template id come from the saved copy.
						if (SavedElems[nElem] instanceof TextElement &&
						    Elems[nElem] instanceof TextElement) {
							TextElement SavedText = (TextElement)SavedElems[nElem];
							TextElement Text = (TextElement)Elems[nElem];
							Text.getEditorTxt().setDBTextId(SavedText.getEditorTxt().getDBTextId());
							Text.setId(SavedText.getId());
							Text.setElementId(SavedText.getElementId());
							Text.setIdTemplate(SavedText.getIdTemplate());
						}
					}
				}
			}
			
		}
		
	}
	

//------------------------------------------------------------------------------------------------------------------------------
///	ParentFrame	parent window
///	Default initialization of the member.
//------------------------------------------------------------------------------------------------------------------------------	
	private void Init(JFrame ParentFrame) {
		
		// Keeps a user set by the headless constructor; otherwise the logged-in user is used.
		if (UserSettings == null) {
			UserSettings = UserHandler.GetHandler().GetUserLoggedIn();
		}

		this.ParentFrame = ParentFrame;
		// Texts start in the JVM default locale; LocaleHasChanged reloads them later.
		InitLanguage(Locale.getDefault());
		
		// New vectors each call, so Init must run before InitReport; pages and builders start
		// empty.
		TemplateIndexList     	    = new Vector<Integer>();
		TemplateIndexListOnlyVisible= new Vector<Integer>();
		TemplatePage			    = new Vector<Integer>();
		TemplatePanelBuilderList    = new Vector<ReportPanelBuilder>();
			
	
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	check the data limit of the user
//------------------------------------------------------------------------------------------------------------------------------
	private boolean CheckDataLimit(Template[] aTemplate) {
		
		// A limit of 0 or less, or no user settings, disables the check: the limit becomes
		// Integer.MAX_VALUE and no size is requested from the server.
		int nDataLimit = 0;
		
		if (UserSettings.getSettings() != null) {
			nDataLimit = UserSettings.getSettings().getDataLimit();
		}

		boolean bCheckDataLimit = nDataLimit > 0;
		
		if (!bCheckDataLimit) {
			nDataLimit = Integer.MAX_VALUE;
		}		
			
		int nDataSize = 0;
		
		if (bCheckDataLimit) {
		
			// The sizes of all elements of all templates are added, one server request per
			// element. Example: with limit 1000, elements of 600 and 500 give 1100 and a question,
			// while 400 and 500 give 900 and pass silently.
			for (int nTemplate = 0; nTemplate < aTemplate.length; nTemplate++) {
				TemplateElement[] TemplElem = aTemplate[nTemplate].getTemplateElements();
				if (TemplElem != null) {
				
					for (int nElem = 0; nElem < TemplElem.length; nElem++) {
						nDataSize += GetDataSize(TemplElem[nElem]);
					}
					
				}
			}
		
		}

		boolean bShowReport = true;

		//show info and check data size only if current data limit > 0
		if (nDataSize > nDataLimit) {
		
			//show msg, if data limit is exceeded
			bShowReport = (InfoDataSizeMsg(nDataSize) == JOptionPane.YES_OPTION);
			
		}
		
		return bShowReport;	
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	nMemoryLimit	memory limit in MB
///	Checks the free memory against the limit of the memory.
//------------------------------------------------------------------------------------------------------------------------------	
	private void CheckMemory(int nMemoryLimit) {
	
		// Limit in bytes: 25 MB gives 25 × 1024 × 1024 = 26,214,400.
		long lMemoryLimit = nMemoryLimit * 1024 * 1024;
		long lFreeMemory = Runtime.getRuntime().freeMemory();
		
		// Below the limit the frame is disposed, the builders dropped and an OutOfMemoryError
		// thrown; as an Error it is not caught by the Exception handlers in this class.
		if (lFreeMemory < lMemoryLimit) {
			//if less then memory limit, then release report
			if (repFrame != null) {
				repFrame.dispose();
			}
			TemplatePanelBuilderList.clear();
			throw new OutOfMemoryError();
		}
		
	}
	
	
//------------------------------------------------------------------------------------------------------------------------------
///	Report	report
///	Removes all invisible templates
//------------------------------------------------------------------------------------------------------------------------------	
	private void RemoveInvisibleElements(Report Rep) {
	
		// A report with null elements ends up with an empty template array, not null; a null
		// report is left alone.
		Vector VisibleElements = new Vector();
		
		if (Rep != null) {
			
			Template[] aEle = Rep.getElements();
			if (aEle != null) {
			
				for (int nEleIndex = 0; nEleIndex < aEle.length; nEleIndex++) {
				
					if (!aEle[nEleIndex].isInvisibleInReport()) {
						VisibleElements.add(aEle[nEleIndex]);
					}
					
				}
				
			}
			
		} 
		
		Template[] Temp = new Template[VisibleElements.size()];
		VisibleElements.toArray(Temp);
		
		if (Rep != null) {
			Rep.setElements(Temp);
		}
		
	}
	
	
	private void ReplacePlaceHolders(Template[] aTemplate) {

		
		//replace place holders of the standard report templates
		for (int nTindex = 0; nTindex < aTemplate.length; nTindex++) {
		
			// Only the standard template types listed get their placeholder texts checked; all
			// other types pass unchanged.
			int nType = aTemplate[nTindex].getTemplateType();
			
			switch (nType) {  
			
				case TemplateTypes.TEMPLATE_TYPE_ALARM_STATUS : 
				case TemplateTypes.TEMPLATE_TYPE_LAST_MEAS_SURVEY :
				case TemplateTypes.TEMPLATE_TYPE_LAST_MEAS_DEVIATION : 
				case TemplateTypes.TEMPLATE_TYPE_EVENT : 
				case TemplateTypes.TEMPLATE_TYPE_PROBLEM : 
				case TemplateTypes.TEMPLATE_TYPE_USER : 
				case TemplateTypes.TEMPLATE_TYPE_ROUTE_COMPLIANCE : 
				case TemplateTypes.TEMPLATE_TYPE_MP_STATISTICS : 
				case TemplateTypes.TEMPLATE_TYPE_FIX :	
				case TemplateTypes.TEMPLATE_TYPE_FINDING :	
					
					try {
						// The template language is set on the shared handler before each check; a
						// failure is logged and that template keeps its placeholders.
						String szLangCode = MiniTemplateLangHandler.GetInstance().GetTemplateLanguageCode();
						MiniTemplateLangHandler.GetInstance().SetLanguage(szLangCode);
						
						MiniTemplateLangHandler.GetInstance().CheckTemplatePlaceHolderTexts(aTemplate[nTindex], nType);	
										
					} catch (Exception Exc) {	 
						Logger.error("ReportGenerator.ReplacePlaceHolders(): Couldn't init language for standard report template", Exc);
					}					
						 
					break;
				
			}
			
		}

		
	}

	private void ExportReportToFile() {

		File ExportFile = null;
		// A null file means the user cancelled or refused to overwrite.
		ExportFile = SelectReportFile();


		if (ExportFile != null) {
			
			FileFilter SelectedFileFilter = ExportFileChooser.getFileFilter();
			
			// The chooser's current filter, compared by identity with the stored filter objects,
			// decides the format.
			if (SelectedFileFilter == PDFFilter) {
				
				// Any old file is deleted before the new one is written.
				ExportFile.delete();
				
				// join makes this worker thread wait until the PDF has been written.
				PdfExportThread ExpThread = new PdfExportThread(new ReportExportable(this, false), ExportFile);
				
				//set document user
				UserInfo user = UserHandler.GetHandler().GetUserLoggedIn();
				if (user != null) ExpThread.SetDocCreator(user.getUserName());				
				ExpThread.start();
				try {
					ExpThread.join();
				} catch (InterruptedException Exc) {
					Logger.error("ReportGenerator.ExportReportToFile(): report generation interrupted. " + Exc);
				}
					
			} else if (SelectedFileFilter == LiveDocFilter) {
			
    			ExportFile.delete();
    				
    			LiveDocumentHandler LDHandler = new LiveDocumentHandler(this);
				boolean bCreateLiveDoc = true;
				
				// When the report holds image links, the user chooses whether to embed them,
				// preset from the user's own setting; Cancel drops the export.
				if (LDHandler.IsImageLinkAvailable()) {
				
					boolean bGlobalImageLinks = false; 
					if (UserSettings != null && UserSettings.getSettings() != null) {
						bGlobalImageLinks = UserSettings.getSettings().isEmbedImageLink();
					}
					
					JCheckBox CheckBoxImgLink = new JCheckBox(szImageLinkCheck);
					CheckBoxImgLink.setSelected(bGlobalImageLinks);
					
					Object[] aOptionDlgObjects = new Object[2];
					aOptionDlgObjects[0] = szImageLinkLabel;
					aOptionDlgObjects[1] = CheckBoxImgLink;
				
					int nRet = JOptionPane.showConfirmDialog(repFrame, aOptionDlgObjects, szReportSettingsTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
					
					if (nRet == JOptionPane.OK_OPTION) {
						boolean bSelected = CheckBoxImgLink.isSelected();
		         		bEmbedImageLinksInLiveDoc = bSelected;
					} else {
						bCreateLiveDoc = false;
					}
				
				}
			
				if (bCreateLiveDoc) {
					Report Rep = LDHandler.CreateLiveDocumentReport();
					
					if (repFrame != null) {
						repFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					}
					
					Report2XMLConverter Converter = Report2XMLConverter.GetInstance();
					// The live document is written to the chosen path; a null result counts as
					// failure and shows an error.
					File CreatedFile = Converter.Report2XMLFile(Rep, ExportFile.getAbsolutePath(), true, false);
					
					if (repFrame != null) {
						repFrame.setCursor(Cursor.getDefaultCursor());
					}
					
					if (CreatedFile == null) {
						JOptionPane.showMessageDialog(repFrame, szXMLGenError, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
					}
				}

			} else if (SelectedFileFilter == AccessFilter || SelectedFileFilter == FirebirdFilter) {
			
				try {
				
					// For database files the chosen path becomes the connection URL.
					DaoContext DBContext = new DaoContext();
					DBContext.setURL(ExportFile.getAbsolutePath());
				
				
					//get category list from server
					SrvComFactory      ComFactory = AbstractSrvComFactory.GetSrvComFactory();
					ReportSrvCom       Com = ComFactory.MakeReportSrvCom();
					DocumentInfo DocInfo = Com.GetDocuments(DBContext, 6);

					if (DocInfo == null) {
					
						throw new NullPointerException("doc info is null");
					
					} else {
						
						int nErrorCode = DocInfo.getErrorCode();

						if (nErrorCode <= 0) {

							// Error codes travel as the message of an InterruptedException and are
							// parsed back in the catch. Example: code -3 becomes the message "-3",
							// and Integer.valueOf gives -3 back to CheckErrorCode.
							throw new InterruptedException(String.valueOf(nErrorCode));
	
						} else {
					
							Category CategoryDocuments = DocInfo.getDocuments();
						
							Report ReportToSave = ReportSavingForDB(CategoryDocuments, DBContext);
						
							if (ReportToSave != null) {
							
								int nReportType = ReportToSave.getReportType();			
								// The report type chosen in the database dialog decides what
								// CreateReportData builds.
								CreateReportData(nReportType);
								
								if (abyReportByteData != null) {
									ReportToSave.setReportData(abyReportByteData);			
									DocInfo = Com.SaveDocument(ReportToSave, DBContext, nReportType);
								
									nErrorCode = DocInfo.getErrorCode();
										
									if (nErrorCode <= 0) {
	
										throw new InterruptedException(String.valueOf(nErrorCode));
						
									}								
								} else { 
								
									JOptionPane.showMessageDialog(repFrame, szReportGenError, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
								
								}	
								
							}
				
						}
				
					}
					
				} catch (InterruptedException Exc) {
				
					int nErrorCode = Integer.valueOf(Exc.getMessage());
					SrvComExceptionHandler.CheckErrorCode(repFrame, nErrorCode, null);
										
				} catch (Exception Exc) {
					SrvComExceptionHandler.handleSrvComException(repFrame, Exc);
				}

			}
		
		}

	}


	private void ExportReportToServerFile() {
	
		SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
	
		// A fresh unsaved report (id -1) carries the bytes, so ReportData itself is not changed by
		// this export.
		Report ReportToSave = new Report();
		ReportToSave.setId(-1);
	
		FileObject[] aFiles = null;
		//get the file objects from server
		try {
			
			ReportSrvCom Com = ComFactory.MakeReportSrvCom();
			FolderProperties Props = new FolderProperties();		
			Props.setFolderType(FolderTypes.DOCUMENTS);	
			// If the server files cannot be fetched, the chooser opens with a null file list.
			aFiles = Com.GetFileObjects(Props, true);
	
		} catch (Exception Exc) {
	
			SrvComExceptionHandler.handleSrvComException(repFrame, Exc);
	
		}
		
		FolderProperties Props = new FolderProperties();
		Props.setFolderType(FolderTypes.DOCUMENTS);			
		ExtFileChooser = new ExternalFileChooser(repFrame, aFiles, Props);
		ExtFileChooser.SetFileSelectionMode(JFileChooser.FILES_ONLY);
		ExtFileChooser.SetSaveMode(true);
	
		//file types: 5 = live document, 6 = pdf, 7 = access database, 8 = firebird database
		String szDescriptipon = "Portable Document Format (.PDF)"; 
		 	    		
		ExtFileChooser.AddChoosableFileFilter(6, szDescriptipon);		

		szDescriptipon = "Live Document Report (.LDR)"; 
		ExtFileChooser.AddChoosableFileFilter(5, szDescriptipon);

		
		szDescriptipon = "Access Database File (.MDB)"; 
		ExtFileChooser.AddChoosableFileFilter(7, szDescriptipon);

		szDescriptipon = "Firebird Database File (.FDB, .GDB)"; 
	
		// PDF (6) is preselected.
		ExtFileChooser.SetFileFilter(6);

		// 1 confirms, as in the other dialogs of this class.
		if (ExtFileChooser.ShowDialog() == 1) {

			String szAbPath = ExtFileChooser.GetSelectedFile();
			int nFileType = ExtFileChooser.GetFileFilter();
			String[] aszFormatExtension;
			switch (nFileType) {
				case 5:
					aszFormatExtension = new String[1];
					aszFormatExtension[0] = ".ldr";
					break;
				case 6:
					aszFormatExtension = new String[1];
					aszFormatExtension[0] = ".pdf";
					break;
				case 7:
					aszFormatExtension = new String[1];
					aszFormatExtension[0] = ".mdb";
					break;
				case 8:
					aszFormatExtension = new String[2];
					aszFormatExtension[0] = ".fdb";
					aszFormatExtension[1] = ".gdb";
					break;
				default:
					Logger.warn("unknown file type - use default file type.");
					aszFormatExtension = new String[1];
					aszFormatExtension[0] = ".pdf";
					break;
			}
			
			// The last four characters are compared with each allowed extension, ignoring case; if
			// none matches, the first extension is appended. Example: "plan.PDF" stays as it is,
			// "plan" becomes "plan.pdf".
			String szFileExtension = szAbPath.substring(szAbPath.length() - 4); //all formats have the same extension length
	
    	
			boolean bFormatFound = false;
			for (int nFormatIndex = 0; nFormatIndex < aszFormatExtension.length; nFormatIndex++) {
				String szCurrentFormat = aszFormatExtension[nFormatIndex];
				if (szFileExtension.equalsIgnoreCase(szCurrentFormat)) {
					bFormatFound = true;
					break;
				}				
			}
			
			if (!bFormatFound) {
				szAbPath = szAbPath + aszFormatExtension[0];
			}

			DocumentInfo DocInfo = null;
			
			try {
			
				int nErrorCode;
				
				switch (nFileType) {
					
					case 5:
						// File type 5 is saved as report type 2, a live document, and type 6 below
						// as report type 1, a fixed document.
						ReportToSave.setReportType(2);								
						CreateReportData(2);
						ReportToSave.setReportData(abyReportByteData);
						ReportSrvCom Com = ComFactory.MakeReportSrvCom();

						DocInfo = Com.SaveDocument(ReportToSave, szAbPath, 2, false);
						nErrorCode = DocInfo.getErrorCode();
							
						//file already exists
						if (nErrorCode == ErrorCodes.SAVEREPORT_REPORT_NAME_ALREADY_EXISTS) {
			    			// An existing file is only replaced after Yes, by repeating the save
			    			// with the last argument true; either way the method ends here.
			    			int nTmp = JOptionPane.showConfirmDialog(GetReportFrame(), "\""+szAbPath+"\" "+ StandardTexts.GetText(StandardTexts.REPLACE_FILE), StandardTexts.GetText(StandardTexts.CONFIRM), JOptionPane.YES_NO_OPTION);
				   			if (nTmp == JOptionPane.YES_OPTION) {
				   				DocInfo = Com.SaveDocument(ReportToSave, szAbPath, 2, true);
					            nErrorCode = DocInfo.getErrorCode();
					            if (nErrorCode <= 0) {	
		    						throw new InterruptedException(String.valueOf(nErrorCode));
		    					}
				   			}
							return;							
						} else if (nErrorCode <= 0) {	
							throw new InterruptedException(String.valueOf(nErrorCode));
					    }				
						break;
	
					case 6:
						ReportToSave.setReportType(1);								
						CreateReportData(1);
						ReportToSave.setReportData(abyReportByteData);
						ReportSrvCom RepCom = ComFactory.MakeReportSrvCom();
						DocInfo = RepCom.SaveDocument(ReportToSave, szAbPath, 1, false);
						nErrorCode = DocInfo.getErrorCode();
							
						//file already exists
						if (nErrorCode == ErrorCodes.SAVEREPORT_REPORT_NAME_ALREADY_EXISTS) {
			    			int nTmp = JOptionPane.showConfirmDialog(GetReportFrame(), "\""+szAbPath+"\" "+ StandardTexts.GetText(StandardTexts.REPLACE_FILE), StandardTexts.GetText(StandardTexts.CONFIRM), JOptionPane.YES_NO_OPTION);
				   			if (nTmp == JOptionPane.YES_OPTION) {
					            DocInfo = RepCom.SaveDocument(ReportToSave, szAbPath, 1, true);
					            nErrorCode = DocInfo.getErrorCode();
					            if (nErrorCode <= 0) {	
		    						throw new InterruptedException(String.valueOf(nErrorCode));
		    					}
				   			}
							return;
							
						} else if (nErrorCode <= 0) {	
							throw new InterruptedException(String.valueOf(nErrorCode));
					    }     
						break;
						
					case 7:
					case 8:
					
						DaoContext DBContext = new DaoContext();
						DBContext.setURL(szAbPath);
				
						//get category list from server
						ReportSrvCom       Com2 = ComFactory.MakeReportSrvCom();
						// Database targets go through the same steps as in the local database
						// export.
						DocInfo = Com2.GetDocuments(DBContext, 6);
						if (DocInfo == null) {
							throw new NullPointerException("doc info is null");
						}
						nErrorCode = DocInfo.getErrorCode();
						if (nErrorCode <= 0) {
							throw new InterruptedException(String.valueOf(nErrorCode));
						}
						Category CategoryDocuments = DocInfo.getDocuments();
						ReportToSave = ReportSavingForDB(CategoryDocuments, DBContext);
		
						if (ReportToSave != null) {
							int nReportType = ReportToSave.getReportType();			
							CreateReportData(nReportType);
							if (abyReportByteData != null) {
								ReportToSave.setReportData(abyReportByteData);			
								DocInfo = Com2.SaveDocument(ReportToSave, DBContext, nReportType);
								nErrorCode = DocInfo.getErrorCode();
									
								if (nErrorCode <= 0) {	
									throw new InterruptedException(String.valueOf(nErrorCode));
								}
								return;
							} else { 
								JOptionPane.showMessageDialog(repFrame, szReportGenError, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
								return;
							}	
						} else {
							return;
						}
					
					default:
						return;
					}			


			} catch (InterruptedException Exc) {
			
				int nErrorCode = Integer.valueOf(Exc.getMessage());
				SrvComExceptionHandler.CheckErrorCode(repFrame, nErrorCode, null);
				return;				
			} catch (Exception Exc) {
				SrvComExceptionHandler.handleSrvComException(repFrame, Exc);
				return;					
			}
		}

	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	Select a file in a FileChooserDialog
//------------------------------------------------------------------------------------------------------------------------------	
	private File SelectReportFile() {

	
		File SelectedFile = null;
		
		// The chooser is made once and reused, so later exports start with the last folder, filter
		// and file.
		if (ExportFileChooser == null) {
			//create the initial file chooser
			
			ExportFileChooser = new JFileChooser();
							
			ExportFileChooser.setAcceptAllFileFilterUsed(false);
			ExportFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

	    	
			PDFFilter = new PritenixFileFilter();
			PDFFilter.AddExtension("PDF", "Portable Document Format");
			ExportFileChooser.addChoosableFileFilter(PDFFilter);
		
			// Demo frames offer PDF only; otherwise live documents are offered too, and Access
			// files only in standalone mode.
			boolean bDemo = (repFrame != null) ? repFrame.isDemo() : false;
		
	    	if (!bDemo) {
	    	
				LiveDocFilter = new PritenixFileFilter();
				LiveDocFilter.AddExtension("LDR", "Live Document Report");
				ExportFileChooser.addChoosableFileFilter(LiveDocFilter);

				AccessFilter = new PritenixFileFilter();
				AccessFilter.AddExtension("MDB", "Access Database File");
				
				FirebirdFilter = new PritenixFileFilter();
				FirebirdFilter.AddExtension("FDB", "Firebird Database File");
				FirebirdFilter.AddExtension("GDB");
				
				String szAppMode = System.getProperty("pritenix.webomt.client.mode");
				
				if (szAppMode != null && szAppMode.equals("standalone")) {
					//only under standalone mode
					ExportFileChooser.addChoosableFileFilter(AccessFilter);
				}
	    		
	    	}
		
			ExportFileChooser.setFileFilter(PDFFilter);
			// The default file name is set only on the first call.
			ExportFileChooser.setSelectedFile(new File("pdf_file.pdf"));
		
		}
		
		int nOption = ExportFileChooser.showSaveDialog(repFrame);
				
		if (nOption == JFileChooser.APPROVE_OPTION) {
	    	
	    	
	    	SelectedFile = ExportFileChooser.getSelectedFile();
	    	
	    	String szAbPath = SelectedFile.getAbsolutePath();
	    	FileFilter SelectedFileFilter = ExportFileChooser.getFileFilter();
	    	String[] aszFormatExtension;
	    	if (SelectedFileFilter == PDFFilter) {
	    		aszFormatExtension = new String[1];
	    		aszFormatExtension[0] = ".pdf";
	    	} else if (SelectedFileFilter == LiveDocFilter) {
	    		aszFormatExtension = new String[1];
	    		aszFormatExtension[0] = ".ldr";
	    	} else if (SelectedFileFilter == AccessFilter) { 
	    		aszFormatExtension = new String[1];
	    		aszFormatExtension[0] = ".mdb";
	    	} else if (SelectedFileFilter == FirebirdFilter) { 
	    		aszFormatExtension = new String[2];
	    		aszFormatExtension[0] = ".fdb";
	    		aszFormatExtension[1] = ".gdb";
	    	} else {
	    		Logger.warn("unknown file type - use default file type.");
	    		aszFormatExtension = new String[1];
	    		aszFormatExtension[0] = ".pdf";
	    	}
	    	
	    	// Same extension rule as in ExportReportToServerFile.
	    	String szFileExtension = szAbPath.substring(szAbPath.length() - 4); //all formats have the same extension length
	    	
			boolean bFormatFound = false;
			for (int nFormatIndex = 0; nFormatIndex < aszFormatExtension.length; nFormatIndex++) {
				String szCurrentFormat = aszFormatExtension[nFormatIndex];
				if (szFileExtension.equalsIgnoreCase(szCurrentFormat)) {
					bFormatFound = true;
					break;
				}				
			}
			
			if (!bFormatFound) {
	    		szAbPath = szAbPath + aszFormatExtension[0];
			}
		    	
			SelectedFile = new File(szAbPath);
		    	
			//ask before overwriting an existing file
			int nOverwriteAnswer = JOptionPane.YES_OPTION;
	 		// Only PDF and live-document targets ask before overwriting; any answer other than Yes
	 		// returns null.
	 		if ((SelectedFileFilter == PDFFilter || SelectedFileFilter == LiveDocFilter) && SelectedFile.exists()) {
	 			nOverwriteAnswer = JOptionPane.showConfirmDialog(GetReportFrame(), "\""+szAbPath+"\" "+ StandardTexts.GetText(StandardTexts.REPLACE_FILE), StandardTexts.GetText(StandardTexts.CONFIRM), JOptionPane.YES_NO_OPTION);
			}
	    	if (nOverwriteAnswer != JOptionPane.YES_OPTION) {
	    		SelectedFile = null;
	     	}
	    	
    	} 
   
    	return SelectedFile;
    	
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	CategoryDocuments	category with document elements
///	DBContext	context to get save Live Document on the external database system
///	Starts a save as operation on the external database system.
//------------------------------------------------------------------------------------------------------------------------------
	private Report ReportSavingForDB(Category CategoryDocuments, DaoContext DBContext) {
	
		// Stays null when the user cancels the dialog.
		Report NewReport = null;
		
		
		ReportDialog ServerReportDlg = new ReportDialog(repFrame, 2);
		
		// This listener serves the dialog's category command instead of the generator, so the
		// chooser lists CategoryDocuments from the external database.
		ActionListener Listener = new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent Evt) {
				
				String szCommand = Evt.getActionCommand();
				
				if (szCommand.equals("GET_REPORT_CATEGORY")) {
					
					try {
					
						//category list of the external database
						Category ReportCats = CategoryDocuments;
						
						TreeBuilder        TreeMaker = new TreeBuilder();
						DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(ReportCats);
						
						//create a category dialog with the tree
						CategoryChooser CategoryDlg = new CategoryChooser(ServerReportDlg, 1, 8);
						CategoryDlg.SetTree(CategoryTree);
						CategoryDlg.SetContainerDatabase(DBContext);
						CategoryDlg.SetCopyButtonVisible(false);
						CategoryDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
					
						//set the previously selected category
						Category SelectedCat = ServerReportDlg.GetCategory();
						CategoryDlg.SetCategory(SelectedCat);
						
						int nButtonPressed = CategoryDlg.ShowDialog();
						
						if (nButtonPressed == 1) {
							ServerReportDlg.SetCategory((Category)CategoryDlg.GetSelectedElement());
						}
						
				
					} catch(Exception Exc) {
						SrvComExceptionHandler.handleSrvComException(new JFrame(), Exc);
					}		
		
				} 
			}
		};
	
	
		ServerReportDlg.AddActionListener(Listener);
		// The dialog starts as a live document, cannot become a live report, and hides groups and
		// tree node selection; the image-link checkbox is preset from the user's setting.
		ServerReportDlg.SetReportType(2);
		ServerReportDlg.EnableReportType(0, false);
		ServerReportDlg.SetUserGroupsVisible(false);//don't support user groups
		ServerReportDlg.SupportTreeNodeSelection(false);//don't support tree node selections
		
		boolean bGlobalImageLinks = false; 
		if (UserSettings != null && UserSettings.getSettings() != null) {
			bGlobalImageLinks = UserSettings.getSettings().isEmbedImageLink();
		}
		
		ServerReportDlg.SetEmbededImageLinks(bGlobalImageLinks);
		
		
		ServerReportDlg.pack();
	
		int nPressedButton = ServerReportDlg.ShowDialog();
	
		if (nPressedButton == 1) {
		
			Category SelectedCategory = ServerReportDlg.GetCategory();
		
			NewReport = new Report();
			NewReport.setId(-1);
			NewReport.setName(ServerReportDlg.GetName());
			NewReport.setDescription(ServerReportDlg.GetDescription());
			NewReport.setInformed(ServerReportDlg.IsReportInformed());
			NewReport.setCategoryId(SelectedCategory.getIdNumber());
			NewReport.setReportType(ServerReportDlg.GetReportType());
			
			// The choice is kept in the field for the export that follows.
			bEmbedImageLinksInLiveDoc = ServerReportDlg.IsImageLinksEmbeded();
				
		}
		
		return NewReport;
		
	}
	

//------------------------------------------------------------------------------------------------------------------------------
///	Starts the template editor for the selected page and displays the current template page in
///	the template editor.
///	The user can alter the file in the template editor.
//------------------------------------------------------------------------------------------------------------------------------
	private void EditReportPage() {
		
		// The current page picks its builder; its template is updated, copied and opened in the
		// editor as one fixed page in report mode at 70 % scale.
		int nPageIndex = repFrame.GetPageIndex();
			
		// Without templates, as for a fixed document, nothing happens.
		if (Templates != null) {
			//the panel builder of the current page
			ReportPanelBuilder TemplateBuilder = TemplatePanelBuilderList.get(TemplateIndexList.get(nPageIndex).intValue());
		
				
			TemplateBuilder.UpdateTemplate();
			
			//template init
			Template EditTemplate = TemplateBuilder.GetTemplate();
			Template clonedTemplate = (Template) ToolClass.CloneBySerialization(EditTemplate);
			String szTmplTitle = CreateTitle() + " - " + szPage + " " + (nPageIndex + 1);
				
			final TemplateEditorDialog EditTemplDlg = new TemplateEditorDialog(repFrame);

			EditTemplDlg.GetEditor().SetInformed(ReportData.isInformed());
			EditTemplDlg.GetEditor().SetFixedPage(true);
			EditTemplDlg.GetEditor().SetReportMode(true);
			EditTemplDlg.GetEditor().SetTemplate(clonedTemplate);
			//set default scale
			EditTemplDlg.GetEditor().SetScaling(0.7f);
			
			EditTemplDlg.GetEditor().SetTitle(szTmplTitle);
				
			EditTemplDlg.pack();
	
			String szTitle = szEditReportPage + " " + szTmplTitle;
			EditTemplDlg.setTitle(szTitle);
				
			int nPressedButton = EditTemplDlg.ShowDialog();
				
			//if ok button pressed then save template	
			if (nPressedButton == 1) {

				// After OK the frame is marked modified, so closing will ask to save.
				repFrame.SetModifiedFlag(true);
					
				//save template
	  			EditTemplate = EditTemplDlg.GetEditor().GetTemplate();

	  			//process the report with the report progress disabled
	  			ReportProgress.GetInstance().SetReportProgressEnabled(false);
	  			
	  			// The edited template replaces the builder's template, built data is dropped and
	  			// all pages of the template are rebuilt at once with progress off; the page
	  			// vectors are not changed here.
	  			TemplateBuilder.SetTemplate(EditTemplate);  /* sets the panel builder's template to the edited template */
			 	TemplateBuilder.ResetBuiltData();
			 	TemplateBuilder.BuildPanels(Integer.MAX_VALUE);
			 	
	  			ReportProgress.GetInstance().SetReportProgressEnabled(true);
			 			  		
				//refresh panels (if there are some diagramms in this template)
	  			repFrame.ReloadCurrentPage();
				
			} 
		
		}
		
	}

	
//------------------------------------------------------------------------------------------------------------------------------
///	Removes the selected page from the report and replaces the current report page with the
///	previous one.
///	all following pages move up by one position and the report is
/// modified
//------------------------------------------------------------------------------------------------------------------------------	
	private void DeleteReportPage() {
	
		// The question is always asked, but with fewer than two pages nothing is deleted, so the
		// last page always remains.
		int nPageIndex = repFrame.GetPageIndex();		
		int nPageCount = GetPageCount();	
	
		String szDeleteMsg = StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME);
		String szDeleteMsgAfterName = StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME);
		String szDeleteMsgTitle = StandardTexts.GetText(StandardTexts.DELETE_CONFIRM);
		String szDeleteLiveDoc = StandardTexts.GetText(StandardTexts.DELETE_LIVEDOC);
		
		int nDeleteAnswer = JOptionPane.showConfirmDialog(GetReportFrame(), (szDeleteMsg + " " + szDeleteLiveDoc + " " + szDeleteMsgAfterName), szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
		if (nDeleteAnswer == JOptionPane.YES_OPTION && nPageCount > 1) {
		   	
			repFrame.SetModifiedFlag(true);
		   	
			// All three page lists drop the entry; the entries after it keep their template and
			// page numbers, and the builders stay in place.
			removeElementFromList(TemplatePage, nPageIndex);
			removeElementFromList(TemplateIndexList, nPageIndex);
			removeElementFromList(TemplateIndexListOnlyVisible, nPageIndex);

			repFrame.SetTemplateIndexList(TemplateIndexListOnlyVisible);
			repFrame.SetMaxReportPages(TemplatePage.size());
			
			//set current page
			if (nPageIndex == nPageCount - 1) {
				// Deleting the last page moves the view one page back. Example: with 3 pages,
				// deleting index 2 shows index 1.
				repFrame.JumpPagesBack(1);
			}
			
			repFrame.ReloadCurrentPage();
			
			//possibly disable next button
			if (nPageCount == 2) {
				// Two pages before the delete leave one, so the next-page button is turned off.
				repFrame.setStateOfButton(false);
			}
		
		}
		    
	}

//------------------------------------------------------------------------------------------------------------------------------
///	vec	Vector
///	nPageIndex	page number
///	Removes the element at the page number; the elements behind it keep their values.
//------------------------------------------------------------------------------------------------------------------------------	
	private void removeElementFromList(Vector vec, int nPageIndex) {
	
		if (vec != null) {
			// Vector.remove(int) removes by position. Example: [0,1,2,3] minus index 1 gives
			// [0,2,3].
			vec.remove(nPageIndex);
		}
		
	}

	
//------------------------------------------------------------------------------------------------------------------------------
///	Checks, if the user has made changes within the report frame.
//------------------------------------------------------------------------------------------------------------------------------
	private void UpdateModified() {
	
		//live document or fixed document
		if (ReportData.getReportType() == ReportTypes.LIVE_DOCUMENT || ReportData.getReportType() == ReportTypes.FIX_DOCUMENT) {
			// For both document types, each builder updates its diagram context before the frame's
			// flag is read.
			UpdateDiagramContext();
		}
		
	
		if (repFrame != null) {
			// bModified is sticky: once any check sees the frame modified it stays true until a
			// successful save clears it.
			bModified |= repFrame.IsModified();
		}

	}
	

//------------------------------------------------------------------------------------------------------------------------------
///	update the diagram context of each panel builder
//------------------------------------------------------------------------------------------------------------------------------
	private void UpdateDiagramContext() {
	
		// Runs for every builder, those of hidden templates included.
		for (int nBuilderIndex = 0; nBuilderIndex < TemplatePanelBuilderList.size(); nBuilderIndex++) {
		
			ReportPanelBuilder TemplateBuilder = TemplatePanelBuilderList.get(nBuilderIndex);
			TemplateBuilder.UpdateDiagramContext();
		
		}
		
	}
	
	
//------------------------------------------------------------------------------------------------------------------------------
///	Exit the report dialog window. Asks, if the content has been modified. 
//------------------------------------------------------------------------------------------------------------------------------
	private void ExitWindow() {
	
		// The one-second pause blocks the thread that closes the window before the save question
		// appears.
		try {
			//sleep 1 second
			//so that repframe of batch process is also initialised
			Thread.sleep(1000);
		} catch (Exception Exc) {}

		// With YES_NO_OPTION the question offers only saving or discarding.
		IsReadyForClose(JOptionPane.YES_NO_OPTION); 

		try {
			//release report
			if (ReportData != null && ReportData.getId() != -1 && (!ReportData.isLocked())) {

				// Only a saved report that is not marked locked is released on the server.
				SrvComFactory    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom          Com = ComFactory.MakeReportSrvCom();
				Com.ReleaseReport(ReportData.getId());
			
			}

		} catch(Exception Exc) {
			SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
		}
		
	   	// The cache entry is removed by id, or from the new-report list for a report without id,
	   	// and only for reports opened from the ControlFrame.
	   	if (ReportData != null && ReportData.getId() != -1) {
			if (ParentFrame instanceof ControlFrame) {
				String szRepId = ReportData.getId() + "";
				OpenReportManager.GetInstance().OpenReportRemove(szRepId);
			}
		} else {
			if (ParentFrame instanceof ControlFrame) {
				OpenReportManager.GetInstance().NewCreatedReportRemove(this);			
			}
		}
				
		// Disposing the frame here also stops a CreateReport that is still running.
		ReleaseMemory();
		
	}

	//collect the findings of all finding elements
	private Finding[] SearchFindings() {
		
		
		// Stays null, not an empty array, when no finding element holds a finding.
		Finding[] AllFindings = null;
		List<Finding> FindingList = new ArrayList<Finding>();
		
		//findings of the modified report
		if (ChangedReportData != null && ChangedReportData.getElements() != null) {

			Template[] Templ = ChangedReportData.getElements();

			for (int nTemplate = 0; nTemplate < Templ.length; nTemplate++) {

				if (Templ[nTemplate] != null) {

					TemplateElement[] Elems = Templ[nTemplate].getTemplateElements();
					if (Elems != null) {
					
						for (int nElem = 0; nElem < Elems.length; nElem++) {
						
							if (Elems[nElem] != null && Elems[nElem] instanceof FindingElement) {
								FindingElement Elem = (FindingElement)Elems[nElem];
								if (Elem.getFindingObj() != null) {
									FindingList.add(Elem.getFindingObj());							
								}
							}
							
						}
						
					}
					
				}
				
			}
			
		}	

		if (!FindingList.isEmpty()) {
			AllFindings = new Finding[FindingList.size()];
			FindingList.toArray(AllFindings);
		}

		return AllFindings;
		
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	Processes the edit and save operation (pressing the save button).
//------------------------------------------------------------------------------------------------------------------------------
	private void ProcessEditReport() {
	
		// A plain save clears the save-as flag, so a forced save after PDF creation replaces the
		// stored report instead of making a copy.
		bSaveAs = false;
		bEmbedImageLinksInLiveDoc = false;
		
		CreateReportData(ReportData.getReportType());

		boolean bDataAvailable = true;
		// Only live documents are refused here without bytes; the other types go on to
		// UpdateContext and SaveReport.
		if ((ReportData.getReportType() == ReportTypes.LIVE_DOCUMENT) && (abyReportByteData == null)) { 
			bDataAvailable = false;
		}
		
		if (bDataAvailable) {
			UpdateContext(ReportData.getReportType());
			SaveReport(false);
		} else {
			JOptionPane.showMessageDialog(repFrame, szXMLGenError, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
		}
			
	}
	
//------------------------------------------------------------------------------------------------------------------------------
///	bInformed	report is informed?
///	Sets the informed flag in all panel builders. This method is necessary only at the saving
///	of the report.
//------------------------------------------------------------------------------------------------------------------------------	
	private void CheckInformed(boolean bInformed) {
	
		// Builders made later get the flag from ReportData in InitReport; this call updates those
		// that already exist.
		Iterator<ReportPanelBuilder> PanBuilderIt = TemplatePanelBuilderList.iterator();
		
		while (PanBuilderIt.hasNext()) {
		
			ReportPanelBuilder TemplateBuilder = PanBuilderIt.next();
			
			TemplateBuilder.SetInformed(bInformed);

		}
		
	}
	
	
//===============================================================================================================================
///	member
//===============================================================================================================================
	private boolean bShowReportFrame = true;
	/**
	 * Set by the image-link question and the database dialog; every save path resets it.
	 */
	private boolean bEmbedImageLinksInLiveDoc;
	/**
	 * Stop flag handed to BuildPanels for every batch.
	 */
	private ReportGenerationStatus repStatus = new ReportGenerationStatus();
	/**
	 * Report type at opening; stays 0 for reports built from templates or sequences.
	 */
	private int nOriginReportType = 0;
	/**
	 * Sticky change flag; cleared after a successful save or a fresh build from template ids.
	 */
	private boolean bModified;
	private boolean bSaveAs; //flag for save as operation
	
	/**
	 * One logger shared by all instances.
	 */
	private static Log Logger = LogFactory.getLog("omt");
	
	private Report 	                        ReportData; 
	/**
	 * Live-document report built by the last CreateReportData; SearchFindings reads it.
	 */
	private Report							ChangedReportData; 
	/**
	 * Templates the report was built from; UpdateContext stores them for live reports and
	 * UpdateReferences updates their text ids.
	 */
	private Template[]                      Templates; 
	/**
	 * Collected pipe output waiting for the next pipe-in template; null when nothing is waiting.
	 */
	private ReportResult                    Pipe;
	/**
	 * Category used by save, save-as and settings; null until a dialog or the opened tree node
	 * sets it.
	 */
	private Category                        ReportCategory;
	
	/**
	 * Null until the first page exists and again after ReleaseMemory; CreateReport stops building
	 * when it sees null.
	 */
	private ReportFrame                     repFrame;
	/**
	 * Set only when a fixed document is opened.
	 */
	private PdfViewer                       Viewer;
	

	/**
	 * The three page vectors are parallel: entry i in each describes page i.
	 */
	private Vector<Integer>                 TemplateIndexList; //the indices are referring to the TemplatePanelBuilderList
	private Vector<Integer>                 TemplateIndexListOnlyVisible; //only visible templates
	private Vector<Integer>                 TemplatePage; //giving back the page of the builder (>1 p. of a template possible) 
	/**
	 * One builder per template, in template order, hidden templates included.
	 */
	private Vector<ReportPanelBuilder>      TemplatePanelBuilderList;
	
	private JFrame                          ParentFrame;
	/**
	 * Kept between ShowReportDialog calls, so typed values survive a retry.
	 */
	private AbstractReportDialog			ReportDlg;
	
	private String szSaveDlgTitle;
	private String szSaveDlgMsg1;
	private String szSaveDlgMsg2;
	
	private String szErrMsgTitle;
	private String szInfMsgTitle;
	private String szErrMsgNoTemplatesForSequence;
	private String szErrMsgNoTemplatesAvailable;
	private String szInfMsgDataSize1;
	private String szInfMsgDataSize2;
	private String szInfMsgDataSize3;
	private String szInfMsgDataSize4;
	private String szInfMsgEmptyReport;
	private String szReportLocked;
	private String szNoReportData;
	private String szNoTemplateElements;
	private String szXMLGenError;
	private String szReportGenError;
	private String szReportNotExists;
	private String szErrNameExists;
	private String szEditReportPage;
	private String szChangesNotUsed;
	private String szImageLinkCheck;
	private String szImageLinkLabel;
	private String szReportSettingsTitle;
	
	private String szPage;
	
	private String szLiveReport;
	private String szLiveDocument;
	private String szFixedDocument;
	
	/**
	 * Created on the first local export and reused afterwards.
	 */
	private JFileChooser ExportFileChooser;
	private ExternalFileChooser ExtFileChooser;
	private PritenixFileFilter PDFFilter;
	private PritenixFileFilter LiveDocFilter;
	private PritenixFileFilter AccessFilter;
	private PritenixFileFilter FirebirdFilter;
	private boolean bGraphViewTempalte;
	/**
	 * Source of owner, groups and settings; set by the headless constructor or by Init.
	 */
	private UserInfo UserSettings;
	private boolean bModifyTimeFilter;
	/**
	 * Applied to the builders only when bModifyTimeFilter is true.
	 */
	private TimeFilter TFilter;
	/**
	 * Last built document bytes, or the stored bytes of an opened fixed document; null when there
	 * are none or after a failed build.
	 */
	private byte[] abyReportByteData;

	/**
	 * Base name passed to ResourceBundle.getBundle in InitLanguage.
	 */
	private static final String LANG_RESOURCE = "language/webomt/ReportGeneratorBundle";

}
