package pritenix.webomt.client.gui.report;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tagview.ReportInfoProvider;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.seq.Sequence;

/**
 * Class to create a report as new thread.
 */

public class ReportLoader implements Runnable,  LocaleListener {

	/**
	 * Thread for calling the specified kind of report.
	 * Field is static to control the running jobs.
	 */

	private static Thread ReportLoadThread;

	/**
	 * The template and sequence ids are only used when none of the other source objects has been
	 * set.
	 */
	public ReportLoader(JFrame Parent,
			int[] anTemplateID,
			int[] anSequenceID){

		if (Parent == null)
			throw new NullPointerException("ReportLoader: Parent is null.");
		
		// The listener list is static and shared by all loaders; whichever constructor or
		// AddReportLoaderListener runs first creates it.
		if (RepLoadLisList == null)
			RepLoadLisList = new Vector<ReportLoaderListener>();
		
		ParentFrame = Parent;
		anTemplateIDObj = anTemplateID;
		anSequenceIDObj = anSequenceID;
		InitLanguage(java.util.Locale.getDefault());
		// Init sets the standard-reports property to "off", so PrepareForStdReport has to be
		// called after construction and before run.
		Init();
	}

	public ReportLoader(JFrame Parent, Category Report){
		// -1 means that no tree node is selected.
		this(Parent,Report,-1);
	}

	public ReportLoader(JFrame Parent, Category Report, int nSelectedTreeNode){

		if (Parent == null)
			throw new NullPointerException("ReportLoader: Parent is null.");

		if (RepLoadLisList == null)
			RepLoadLisList = new Vector<ReportLoaderListener>();

		ParentFrame = Parent;
		ReportObj = Report;
		nSelectedTreeNodeId=nSelectedTreeNode;
		InitLanguage(java.util.Locale.getDefault());
		Init();
	}


	public ReportLoader(JFrame Parent, Template TemplateObject){
		this(Parent, TemplateObject, false);
	}

	public ReportLoader(JFrame Parent, Template TemplateObject, boolean bGraphViewTempalte){
		if (Parent == null)
			throw new NullPointerException("ReportLoader: Parent is null.");
		
		if (RepLoadLisList == null)
			RepLoadLisList = new Vector<ReportLoaderListener>();
		
		ParentFrame = Parent;
		TempObj = TemplateObject;
		this.bGraphViewTempalte = bGraphViewTempalte;
		InitLanguage(java.util.Locale.getDefault());
		Init();
	}

	public ReportLoader(JFrame Parent, Sequence SequenceObject){
		if (Parent == null)
			throw new NullPointerException("ReportLoader: Parent is null.");
		
		if (RepLoadLisList == null)
			RepLoadLisList = new Vector<ReportLoaderListener>();
		
		ParentFrame = Parent;
		SeqObj = SequenceObject;
		InitLanguage(java.util.Locale.getDefault());
		Init();
	}

	public ReportLoader(JFrame Parent, Report ReportObject){
		
		if (Parent == null)
			throw new NullPointerException("ReportLoader: Parent is null.");

		if (RepLoadLisList == null)
			RepLoadLisList = new Vector<ReportLoaderListener>();

		ParentFrame = Parent;
		RepObj = ReportObject;
		InitLanguage(java.util.Locale.getDefault());
		Init();
	}


	public void LocaleHasChanged(java.util.Locale NewLocale){
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	/**
	 * Report generation can be started from standard reports.
	 * In this case some strategies have to be set different to
	 * the strategies working while selecting a report from the tree.
	 */
	public void PrepareForStdReport() {
		// This is a JVM-wide system property, so it affects every loader until the next Init
		// resets it.
		System.setProperty("report_from_std_reports", "on");
	}

	public static void AddReportLoaderListener(ReportLoaderListener Lis){

		if (Lis != null){
			if (RepLoadLisList == null)
				RepLoadLisList = new Vector<ReportLoaderListener>();
			RepLoadLisList.add(Lis);
		}
	}
	
	/**
	 * Steps in order: interrupt, end the progress display, tell the listeners, force-stop, then
	 * wait until the thread is dead.
	 */
	public static void StopReport() {

		if (ReportLoadThread != null){
			
			//stop generating: interrupt first, the thread is stopped below if still alive
			ReportLoadThread.interrupt();

		//this is a progress bar, that can be controlled from outside
		if (ReportProgress.GetInstance().IsReportProgressEnabled()) {
			ReportProgress.GetInstance().ProgressEnd();
		}
		else {
		    ProgressField.GetListener().StateInfoChanged(new pritenix.components.status.StatusEvent(ReportLoadThread, "STOP"));
		    
		}
		
		ReportProgress.GetInstance().stop();
		
		// The list exists here, because a report thread is only set by run on a constructed
		// loader.
		Iterator<ReportLoaderListener> RepListIt = RepLoadLisList.iterator();

		while (RepListIt.hasNext())
			RepListIt.next().ReportGenerationStopped();

		if (ReportLoadThread.isAlive()) {
			ReportLoadThread.stop();
		}
		
		//wait for dead of the thread
		int nCounter = 0;
		// Polls every 50 ms with no upper limit; nCounter only counts the rounds.
		while (ReportLoadThread.isAlive()){
			nCounter++;
			try{
				Thread.sleep(50);	
				Main.MainLogger.debug("Wait for report thread end");
			}
			catch (InterruptedException Exc){ Exc.printStackTrace(); }
		}
		}
	}

	public static void FixedReportElementsProcessed(){

		if (RepLoadLisList != null){

			Iterator<ReportLoaderListener> RepListIt = RepLoadLisList.iterator();
			while (RepListIt.hasNext())
				RepListIt.next().FixedElementsProcessed();
		}
	}

	/**
	 * Main method of the thread class.
	 * Invokes the report generator with the corresponding parameters
	 */

	@Override
	public void run(){

		//if a report loaded than load has be ignored
		if (ReportLoadThread != null && !ReportLoadThread.isInterrupted() && ReportLoadThread.isAlive()) {
			// A running, uninterrupted report thread wins; this request is dropped, not queued.
			Main.MainLogger.debug(" not interrupted report loading thread is running"); 
			return;
		}

		boolean isTreeReloadNecessaryOrNot = false;

		//stop all local running threads
		//(local thread are thread with local context)
		UserHandler.GetHandler().StopLocalThreads(isTreeReloadNecessaryOrNot);

		//start new loading		
		ReportLoadThread = Thread.currentThread();

		//inform, that report generation started
		Iterator<ReportLoaderListener> RepListIt = RepLoadLisList.iterator();
		// Listeners are told before the progress display starts.
		while (RepListIt.hasNext())
			RepListIt.next().ReportGenerationStart();

        ReportProgress.GetInstance().RefreshData();

		if (ReportProgress.GetInstance().IsReportProgressEnabled()) {
			// Ends any earlier progress display before starting a new one.
			ReportProgress.GetInstance().ProgressEnd();
			ReportProgress.GetInstance().ProgressStart();
		}
		else {
			ProgressField.GetListener().StateInfoChanged(new pritenix.components.status.StatusEvent(ReportLoadThread, "START"));
		}

		//set the user and database names for the report
		String szUserName = UserHandler.GetHandler().GetUserLoggedIn().getUserName();
		String szDatabaseName = UserHandler.GetHandler().GetDBName();

		ReportInfoProvider.SetUserName(szUserName);
		ReportInfoProvider.SetDBName(szDatabaseName);

		try{
			int[] anSelNodeIds = null;
		
			// A selected node is passed on as a one-element array; -1 passes null.
			if (nSelectedTreeNodeId!=-1){
				anSelNodeIds = new int[1];
				anSelNodeIds[0]=nSelectedTreeNodeId;	
			}
			// Source precedence: Category, then Template, Sequence, Report, and finally the id
			// arrays.
			if (ReportObj != null){

				// Type 0 uses the id as a template id, type 1 as a sequence id, and types 2, 4 and
				// 7 pass the whole category. Any other type generates nothing, but the finish
				// steps below still run.
				switch (ReportObj.getType()){

					case 0 :{
						int[] anTemplateIds = new int[1];
						anTemplateIds[0] = ReportObj.getIdNumber();
						new ReportGenerator(ParentFrame, anTemplateIds, null, anSelNodeIds);
						break;
					} //case

					case 1 :{
						int[] anSequenceIds = new int[1];
						anSequenceIds[0] = ReportObj.getIdNumber();
						new ReportGenerator(ParentFrame, null, anSequenceIds, anSelNodeIds);
						break;
					} //case

					case 2 :
					case 4 :
					case 7 :

						new ReportGenerator(ParentFrame,ReportObj,anSelNodeIds);
						break;

				} //switch
			} //if

			//if report element selected with template object in content frame
			else if (TempObj != null)
				new ReportGenerator(ParentFrame, TempObj,true, bGraphViewTempalte);

			//if report element selected with sequence object in content frame
			else if (SeqObj != null)
				new ReportGenerator(ParentFrame, SeqObj);

			//if report element selected with report object in content frame
			else if (RepObj != null)
				new ReportGenerator(ParentFrame, RepObj);

			else
				new ReportGenerator(ParentFrame, anTemplateIDObj, anSequenceIDObj);

				
		}//try
		catch (OutOfMemoryError OOMErr) {
			// After the dialog, the run continues to the cleanup and finish notification below.
			if (Logger != null)
			Logger.error("", OOMErr);

			String szError = szOutOfMemoryError;
			JOptionPane.showMessageDialog(new JFrame(),szOutOfMemoryErrorText,szError,JOptionPane.ERROR_MESSAGE);

		} 
		catch (ThreadDeath Death) {
			
			// Reached when StopReport force-stops this thread. In standalone mode the server
			// communication is disposed first.
			String szAppMode = System.getProperty("pritenix.webomt.client.mode");
			if (szAppMode != null && szAppMode.equals("standalone")){

				try{
					SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
					MainSrvCom Com = ComFactory.MakeMainSrvCom();
					Com.Dispose();
				}
				catch(Exception Exc) {
					SrvComExceptionHandler.HandleSrvComException(ParentFrame, Exc);
				}

			}
			// Rethrown so the thread really ends; the progress end and finish notification below
			// are then skipped, and StopReport has already sent ReportGenerationStopped.
			throw Death;
		}
		catch (Exception Exc) {
			if (Logger != null)
			Logger.fatal("fatal error during report generation", Exc);

			StandardTexts.GetInstance();
			String szError = StandardTexts.GetText(StandardTexts.ERROR);
			JOptionPane.showMessageDialog(new JFrame(),szUnknownError,szError,JOptionPane.ERROR_MESSAGE);

		}

		// Runs once the report has been generated, or after a handled error.
		System.runFinalization();
		System.gc();


		if (ReportProgress.GetInstance().IsReportProgressEnabled()) {
			ReportProgress.GetInstance().ProgressEnd();
		}
		else {
			ProgressField.GetListener().StateInfoChanged(new pritenix.components.status.StatusEvent(ReportLoadThread, "STOP"));
		}

			//inform, that report generation finished
			Iterator<ReportLoaderListener> RepListItFinish = RepLoadLisList.iterator();
			// Finish is sent after success and after handled errors alike.
			while (RepListItFinish.hasNext())
				RepListItFinish.next().ReportGenerationFinish();
	}


/*
 * Private section
 */

	/**
	 * Marks the report as not started from standard reports.
	 */

	private void Init() {
		/*
		 * Normally when using ReportLoader, it is started with
		 * Selection from the tree. But if loaded from standard
		 * reports, a method has to be called before starting
		 * the thread.
		 */
		System.setProperty("report_from_std_reports", "off");
	}

	/*
	 * Private methods
	 */

	/**
	 * Initialize the error texts with the text lines from
	 * the language bundle.
	 *
	 * @param LangLocale	Actual locale
	 */

	private void InitLanguage(java.util.Locale LangLocale) {

		ResourceBundle TextBundle = null;
		try {
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (java.util.MissingResourceException Exc) {
			if (Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ", Exc);
		}
		szOutOfMemoryError = LanguageLoader.GetText(TextBundle,
				"title.error.outofmemory",
				"Out of Memory Error");
		szOutOfMemoryErrorText = LanguageLoader.GetText(TextBundle,
				"message.error.outofmemory",
				"Out of Memory Error during report generation.");
		szUnknownError = LanguageLoader.GetText(TextBundle,
				"message.error.unknown",
				"Unknown Error during report generation.");
	}

	/*
	 * Private fields
	 */

	private int[] anTemplateIDObj = null;
	private int[] anSequenceIDObj = null;
	private int nSelectedTreeNodeId=-1;
	private JFrame ParentFrame;
	private Category ReportObj;
	private Template TempObj;
	private Sequence SeqObj;
	private Report RepObj;
	private boolean bGraphViewTempalte;

	private String szOutOfMemoryError;
	private String szOutOfMemoryErrorText;
	private String szUnknownError;
	private static Log Logger = LogFactory.getLog("omt");
	private static Vector<ReportLoaderListener> RepLoadLisList;

	private static final String LANG_RESOURCE =
		"language/webomt/ReportGeneratorBundle";
}
