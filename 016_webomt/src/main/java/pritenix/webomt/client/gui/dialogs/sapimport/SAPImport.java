/*
 * Imports a CMMS spreadsheet described by an SAPImportTemplate into the OMT site tree, or merges
 * it into an existing location, and sends the result to the server. ProcessImport and
 * ProcessUpdate each let the user pick a location node and parse the file through SAPFile. They
 * hand out free vibcodes and pass the collected problem lists to ShowParseResult. If the user may
 * proceed, they fill ImportInfo and start a thread on this object. run() then calls Import, which
 * sends the tree through MainSrvCom, reports the change, reloads the site tree and shows the
 * outcome. The static flags bRun and bUpdate are shared by all instances, so a second request
 * while a transfer is active only gets a message.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.components.status.StatusListener;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.gui.tree.SiteTreeLoader;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTFieldFactory;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.sapimport.SAPImportTemplate;
import pritenix.webomt.srv.session.SessionException;

/**
 * Runnable so the server transfer runs off the calling thread; run() reads ImportInfo and bUpdate,
 * which the Process methods set just before starting the thread.
 */
public class SAPImport implements Runnable{

	/**
	 * Tree info built from the spreadsheet and then given target, predecessor and type; written by
	 * the Process methods and read by run() on the worker thread.
	 */
	private OMTTreeInfo ImportInfo;
	/**
	 * Static, so its value is shared across instances; true while the running or last started job
	 * is an update, which picks the status, success and already-running texts.
	 */
	private static boolean bUpdate;
	/**
	 * Static busy flag, set at the start of run() and reset at its end; while true, both Process
	 * methods only show the already-running message.
	 */
	private static boolean bRun;
	/**
	 * Full report text including every list entry; WriteStrings appends to it and ShowParseResult
	 * writes it to a text file next to the export path.
	 */
	private String szInfo;
	/**
	 * Upper bound for automatically assigned vibcodes; it is also appended in parentheses to the
	 * too-many-vibcodes message.
	 */
	private static final int MAX_VIBCODE_NUMBER = 7166;
	/**
	 * Top-level children of the update target that must be sent: matched existing children and new
	 * ones, collected by UpdateSAPTree at the first level only.
	 */
	private List NeededChilds;
	/**
	 * Node ids from the spreadsheet; UpdateSAPTree removes every id it matches to an existing
	 * child, so only unmatched ids remain for CheckUserId.
	 */
	private List SAPNodeIds;
	/**
	 * Owner of every dialog and the cursor that shows waiting; never null after construction.
	 */
	private JDialog Parent;
	private SAPImportTemplate ImpTempObj;
	private List InvalidNodeList;
	private List InvalidMeasSetupList;
	private List InvalidBearInfoList;
	private List InvalidVibcodeList;
	private List ParamSetsNotAssigned;
	private List FreqSetsNotAssigned;
	private String szSiteNodeChooserTitle;
	private String szImportSuccess;
	private String szUpdateSuccess;
	private String szImportParsingError;
	private String szUpdateParsingError;
	private String szInvalidNode;
	private String szInvalidMeasSetup;
	private String szMissInfo1;
	private String szMissingInfo;
	private String szMissInfo2;
	private String szMissInfo3;
	private String szInvalidBearInfo;
	private String szInvalidVibcodes;
	private String szInvalidVibcodes2;
	private String szParamSetsNotAssigned;
	private String szFreqSetsNotAssigned;
	private String szUpdate;
	private String szImport;
	private String szImportRuns;
	private String szUpdateRuns;
	private String szTreeNodesLockedMsg;
	private String szFailedMsg;
	/**
	 * True when an AXIS or JIBX server connection is configured; then the target chooser demands
	 * rights level 2.
	 */
	private boolean bClientServer;

	public SAPImport(
		JDialog ParentDialog,
		SAPImportTemplate ImpTemplate) {
		// Without a caller dialog a fresh JDialog is used, so dialogs and setCursor calls need no
		// null checks.
		if (ParentDialog != null) {
			Parent = ParentDialog;
		}
		else {
			Parent = new JDialog();
		}

		if(ImpTemplate == null) {
			throw new NullPointerException(
				this.getClass().getName()
					+ ": ImpTemplate is null.");
		}

		//Bestimmt ob Client Server-Anwendung
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		// Either configured server protocol counts as client-server mode; otherwise the flag keeps
		// its default false.
		if (ComFactory.GetSrvComConfig(ComType.AXIS) != null
			|| ComFactory.GetSrvComConfig(ComType.JIBX) != null) {
			bClientServer = true;
		}

		ImpTempObj = ImpTemplate;

		//Erzeugt die Listen mit den Fehlerinformationen
		InvalidNodeList = new ArrayList();
		// InvalidVibcodeList is not created here; both Process methods create it before
		// ShowParseResult reads it.
		InvalidMeasSetupList = new ArrayList();
		InvalidBearInfoList = new ArrayList();
		ParamSetsNotAssigned = new ArrayList();
		FreqSetsNotAssigned = new ArrayList();
		// Logger is an instance field initializer, which runs before this constructor body, so
		// InitLanguage can already log a missing bundle.
		InitLanguage(Locale.getDefault());

	}

	/**
	 * Asks for a target location, parses the spreadsheet, assigns vibcodes to all its measurement
	 * points and, if ShowParseResult allows, starts the import thread. Nothing happens if a job is
	 * running or the chooser is cancelled, because TargetNode then stays null.
	 */
	public void ProcessImport() {

		//Wird Initialisiert
		DefaultMutableTreeNode TargetNode = null;

		//Die Info-Variable für die Logging-Ausgabe wird initialisiert
		szInfo = "";

		//Läuft bereits ein Import/Update, wird nur eine Meldung angezeigt
		if (bRun) {
			String szMessage = szImportRuns;
			if (bUpdate) {
				szMessage = szUpdateRuns;
			}

			JOptionPane.showMessageDialog(
				Parent,
				szMessage,
				StandardTexts.GetText(StandardTexts.INFO),
				JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			//Zielknoten auswählen
			TargetNode = GetTargetNode();
		}

		//Ist der Knoten ungleich Null
		if (TargetNode != null
			&& TargetNode.getUserObject() instanceof OMTNode) {
			// Only OMTNode user objects are accepted; other tree nodes silently end the method.
			OMTNode Target = (OMTNode) TargetNode.getUserObject();

			//Der letzte Child-Knoten
			OMTNode[] aTargetNodeChilds = Target.getChildren();
			int nPreviousNodeID;
			// -1 marks a target without children; otherwise the id of its last child is sent as
			// the reference predecessor for the imported nodes.
			if (aTargetNodeChilds == null) {
				nPreviousNodeID = -1;

			}
			else {
				int nChildSize = aTargetNodeChilds.length;
				nPreviousNodeID = aTargetNodeChilds[nChildSize - 1].getNodeId();
			}

			try {

				//Den Knotenbaum eines SAPFile bestimmen
				SAPFile SAPFileObj = new SAPFile(ImpTempObj);
				// SAPFile may throw while reading; the catch below shows its message in an error
				// dialog.
				ImportInfo = SAPFileObj.GetSAPOMTTreeInfo();

				//Die Fehlercodes bestimmen
				List AssignedVibcodes = OMTTreeProvider.GetAssignedVibcodes();
				// A null list is replaced by an empty one so vibcodes are numbered from 1.
				if (AssignedVibcodes == null) {
					AssignedVibcodes = new ArrayList();
				}
				InvalidVibcodeList = new ArrayList();

				// Walks the whole imported tree, so every subtype-5 measurement point gets the
				// lowest free code and overflows land in InvalidVibcodeList.
				CheckVibcodesOfNewMPNodes(ImportInfo.getRoot(), AssignedVibcodes);

				// The import passes true and the update false to GetInvalidNodeIds.
				InvalidNodeList = SAPFileObj.GetInvalidNodeIds(true);
				InvalidMeasSetupList = SAPFileObj.GetInvalidMeasSetups();
				InvalidBearInfoList = SAPFileObj.GetInvalidBearInfos();
				ParamSetsNotAssigned = SAPFileObj.GetParamSetsNotAssigned();
				FreqSetsNotAssigned = SAPFileObj.GetFreqSetsNotAssigned();

				//Fehler beim Import?
				if (ShowParseResult(true)) {
					//Ziel und Vorgänger werden eingefügt
					ImportInfo.setTargetNode(Target.getNodeId());
					ImportInfo.setRefPreviousNode(nPreviousNodeID);
					ImportInfo.setOMTTreeInfoType(2);

					//Kein Update --> bUpdate ==> false
					bUpdate = false;

					//Import
					Thread ImportThread = new Thread(this);
					ImportThread.start();
				}
			}
			catch (Exception Exc) {
				JOptionPane.showMessageDialog(
					Parent,
					Exc.getMessage(),
					StandardTexts.GetText(StandardTexts.ERROR),
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Like ProcessImport, but merges the spreadsheet into a working copy of the chosen node by
	 * user-defined id. It runs ShowParseResult twice: once for the parse problems, then after the
	 * merge for vibcode overflows and the result of CheckUserId on unmatched ids.
	 */
	public void ProcessUpdate() {

		//Initialisiert Selected
		DefaultMutableTreeNode Selected = null;

		//Die Info-Variable wird für das Logging initialisiert
		szInfo = "";

		//Läuft bereits ein Import/Update, wird nur eine Meldung angezeigt
		if (bRun) {
			String szMessage = szImportRuns;
			if (bUpdate) {
				szMessage = szUpdateRuns;
			}

			JOptionPane.showMessageDialog(
				Parent,
				szMessage,
				StandardTexts.GetText(StandardTexts.INFO),
				JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			Selected = GetTargetNode();
		}

		//Ist Selected ungleich null?
		if (Selected != null && Selected.getUserObject() instanceof OMTNode) {

			//Der Knoten wird per Kopie geklont.
			DefaultMutableTreeNode TargetNode =
				(DefaultMutableTreeNode) ToolClass.CloneBySerialization(
					Selected);
			// Target comes from the result of ToolClass.CloneBySerialization, so the merge below
			// does not write into Selected's user object.
			OMTNode Target = (OMTNode) TargetNode.getUserObject();

			//Der letzte Child-Knoten
			OMTNode[] aTargetNodeChilds = Target.getChildren();
			int nPreviousNodeID;
			if (aTargetNodeChilds == null) {
				nPreviousNodeID = -1;
			}
			else {
				int nChildSize = aTargetNodeChilds.length;
				nPreviousNodeID = aTargetNodeChilds[nChildSize - 1].getNodeId();
			}

			//Der Try-Block für das Updaten
			try {
				//Der SAP-Knotenbaum wird bestimmt
				SAPFile SAPFileObj = new SAPFile(ImpTempObj);
				ImportInfo = SAPFileObj.GetSAPOMTTreeInfo();

				// SAPNodeIds must be filled before UpdateSAPTree, which removes matched ids from
				// it.
				InvalidNodeList = SAPFileObj.GetInvalidNodeIds(false);
				//Alle Node-Ids werden in einer Liste kopiert
				SAPNodeIds = SAPFileObj.GetValidNodeIds();

				InvalidMeasSetupList = SAPFileObj.GetInvalidMeasSetups();
				InvalidBearInfoList = SAPFileObj.GetInvalidBearInfos();
				ParamSetsNotAssigned = SAPFileObj.GetParamSetsNotAssigned();
				FreqSetsNotAssigned = SAPFileObj.GetFreqSetsNotAssigned();
				// Still empty here; the first ShowParseResult sees no vibcode problems, and
				// UpdateSAPTree fills the list for the second check.
				InvalidVibcodeList = new ArrayList();

				//Fehler beim Update?
				if (ShowParseResult(false)) {
					//Erzeugt die Liste für die Änderungen
					NeededChilds = new ArrayList();

					// Each top-level spreadsheet child is turned into its own JTree so
					// UpdateSAPTree can walk DefaultMutableTreeNode children in parallel with the
					// target.
					TreeBuilder Builder = new TreeBuilder();
					OMTNode SAPRoot = ImportInfo.getRoot();

					if (SAPRoot != null) {
						//Existiert die Child-List
						if (SAPRoot.getChildren() != null) {
							OMTNode[] SAPChilds = SAPRoot.getChildren();

							//VibCodes, die in der Datenbank schon existieren
							List AssignedVibcodes =
								OMTTreeProvider.GetAssignedVibcodes();

							// The same list is passed to every UpdateSAPTree call, so codes handed
							// out for one child are taken for the next.
							if (AssignedVibcodes == null) {
								AssignedVibcodes = new ArrayList();
							}

							for (int nChild = 0;
								nChild < SAPChilds.length;
								nChild++) {
								OMTNode Child = SAPChilds[nChild];
								JTree Tree = Builder.GetTree(Child);
								DefaultMutableTreeNode SAPRootNode =
									(DefaultMutableTreeNode) Tree
										.getModel()
										.getRoot();

								//Aktualisiert den SAP-Tree
								UpdateSAPTree(
									SAPRootNode,
									TargetNode,
									true,
									AssignedVibcodes);
							}
						}
					}

					//Node-Ids überprüfen
					OMTTreeProvider.CheckUserId(SAPNodeIds, InvalidNodeList);

					// The first ShowParseResult cleared all lists, so this call sees only what
					// UpdateSAPTree and CheckUserId added.
					if (ShowParseResult(false)) {

						// The working target is reset to id 1 with no children; only NeededChilds
						// are attached, and ImportInfo's root becomes Target only when there is at
						// least one change, otherwise it keeps the spreadsheet root.
						Target.setNodeId(1);
						Target.setChildren(null);

						//Gibt es Änderungen
						if (!NeededChilds.isEmpty()) {
							OMTNode[] ChildsForUpdate =
								new OMTNode[NeededChilds.size()];
							NeededChilds.toArray(ChildsForUpdate);
							Target.setChildren(ChildsForUpdate);
							ImportInfo.setRoot(Target);

						}

						// Because of setNodeId(1) above, the target node id sent for an update is
						// always 1, while nPreviousNodeID still comes from the selected node's
						// children before the merge.
						ImportInfo.setTargetNode(Target.getNodeId());
						ImportInfo.setRefPreviousNode(nPreviousNodeID);
						ImportInfo.setOMTTreeInfoType(2);

						//Update
						bUpdate = true;

						Thread ImportThread = new Thread(this);
						ImportThread.start();

					}
				}
			}
			catch (Exception Exc) {
				JOptionPane.showMessageDialog(
					Parent,
					Exc.getMessage(),
					StandardTexts.GetText(StandardTexts.ERROR),
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Worker body: shows status, sends ImportInfo, then reacts to the returned code. -52 shows the
	 * locked-nodes message, a positive code means success, and any other value goes through an
	 * InterruptedException to SrvComExceptionHandler.CheckErrorCode.
	 */
	@Override
	public void run() {
		bRun = true;

		//Statusinformation
		StatusListener Listener = ProgressField.GetListener();
		// This local shadows the field szInfo, so the report text built by ShowParseResult is left
		// as it is.
		String szInfo = "CMMS Spread Sheet ";
		if (bUpdate) {
			szInfo += szUpdate;
		}
		else {
			szInfo += szImport;
		}

		szInfo += " ...";
		StatusInfoLabel.GetListener().StateInfoChanged(
			new StatusEvent(this, szInfo));

		if (Listener != null) {

			StatusEvent Evt = new StatusEvent(this, "START");
			Listener.StateInfoChanged(Evt);
		}

		int nErrorCode = 0;
		try {
			//Der Cursor wird auf Sanduhr umgestellt
			Parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			//Die Funktion liefert den Fehlercode zurück
			nErrorCode = Import(ImportInfo);
			// A -52 result gets its own failure-and-locked message and skips both the tree reload
			// and the error-code handler.
			if (nErrorCode == -52){
				JOptionPane.showMessageDialog(null, ( szFailedMsg+"\n" + szTreeNodesLockedMsg), StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
			}else{


					// Only positive codes count as success; for them the site tree is reloaded
					// before the success dialog, with true negated into the second argument.
					if (nErrorCode > 0) {
						if (Listener != null) {

							StatusEvent Evt = new StatusEvent(this, "STOP");
							Listener.StateInfoChanged(Evt);
						}

						//Baum wird neu geladen
						boolean bAll = true;
						SiteTreeLoader.UpdateSiteTree(
								5,
								!bAll);

						//Der Cursor wird zurückgesetzt
						Parent.setCursor(null);
						String szTitle = StandardTexts.GetText(StandardTexts.INFO);
						String szMessage = szImportSuccess;
						if (bUpdate) {
							szMessage = szUpdateSuccess;
						}
						//Es wird angezeigt, daß der Import erfolgreich war
						JOptionPane.showMessageDialog(
								Parent,
								szMessage,
								szTitle,
								JOptionPane.INFORMATION_MESSAGE);
					}
					else{
						//Interrupt Exception wird generiert
						throw new InterruptedException(nErrorCode + "");
					}

						}

		}
		catch (InterruptedException Exc) {
			Parent.setCursor(null);
			// The error code was carried as the exception message and is parsed back to an int
			// here.
			SrvComExceptionHandler.CheckErrorCode(
				Parent,
				Integer.valueOf(Exc.getMessage()).intValue(),
				null);
		}
		catch (Exception Exc) {
			Parent.setCursor(null);
			SrvComExceptionHandler.HandleSrvComException(Parent, Exc);
		}
		//Falls die Listening-Schnittstelle nicht null ist.
		if (Listener != null) {

			// Runs after both success and failure, so on success the STOP event reaches the
			// listener a second time.
			StatusEvent Evt = new StatusEvent(this, "STOP");
			Listener.StateInfoChanged(Evt);
		}
		StatusInfoLabel.GetListener().StateInfoChanged(
			new StatusEvent(this, ""));

		//Der Update-Vorgang ist beendet
		bRun = false;
	}

	/**
	 * Loads every user text from LANG_RESOURCE for the given locale; each lookup passes an English
	 * default to LanguageLoader.GetText, and a missing bundle is only logged as a warning.
	 */
	private void InitLanguage(Locale LangLocale) {
		//Wird initialisiert
		ResourceBundle TextBundle = null;

		//Versucht das Resource Bundle zu erzeugen.
		try {
			// getBundle throws MissingResourceException when no bundle exists; TextBundle then
			// stays null for all lookups below.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc) {
			if (Logger != null && Logger.isWarnEnabled()) {
				Logger.warn("Missing language file: ", Exc);
			}
		}
		szSiteNodeChooserTitle =
			LanguageLoader.GetText(
				TextBundle,
				"title.sidenodechoser",
				"Select target location");
		szImportSuccess =
			LanguageLoader.GetText(
				TextBundle,
				"message.info.import_successful",
				"The CMMS spread sheet import was succesful.");
		szUpdateSuccess =
			LanguageLoader.GetText(
				TextBundle,
				"message.info.update_successful",
				"The CMMS spread sheet update was succesful.");
		szImportParsingError =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.import_parsing",
				"CMMS spread sheet import impossible, because the spread sheet file contains invalid data.");
		szUpdateParsingError =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.update_parsing",
				"CMMS spread sheet update impossible, because the spread sheet file contains invalid data.");
		szInvalidNode =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.invalid_id",
				"Following node IDs already exists:");
		szInvalidMeasSetup =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.invalid_meassetup",
				"Following measurement setups do not exist:");
		szInvalidBearInfo =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.invalid_bearinginfo",
				"Following bearing informations do not exist:");
		szMissInfo1 =
			LanguageLoader.GetText(
				TextBundle,
				"message.info.1",
				"Some informations do not exist in the OMT database.");
		szMissingInfo =
			LanguageLoader.GetText(
				TextBundle,
				"message.info.missing",
				"The configuration is incomplete.");
		szMissInfo2 =
			LanguageLoader.GetText(
				TextBundle,
				"message.info.2",
				"Should the CMMS spread sheet import continued?");
		szMissInfo3 =
			LanguageLoader.GetText(
				TextBundle,
				"message.info.3",
				"Should the CMMS spread sheet update continued?");
		szInvalidVibcodes =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.invalid_vibcodes",
				"There exists more VIBCODE meas points than allowed");
		// The limit is appended to the localized text, giving e.g. "... than allowed (7166).".
		szInvalidVibcodes =
			szInvalidVibcodes + " (" + MAX_VIBCODE_NUMBER + ").";
		szInvalidVibcodes2 =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.invalid_vibcodes2",
				"VIBCODE meas points are too much in the spread sheet file.");
		szParamSetsNotAssigned =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.missing_templates",
				"Following analysis/alarm sets are not linked with a trending spectrum template:");
		szFreqSetsNotAssigned =
			LanguageLoader.GetText(
				TextBundle,
				"message.error.missing_frequency",
				"Following frequency sets are not linked with a frequency marker:");
		szImport =
			LanguageLoader.GetText(
				TextBundle,
				"label.message.import",
				"import");

		szUpdate =
			LanguageLoader.GetText(
				TextBundle,
				"label.message.update",
				"update");
		szImportRuns =
			LanguageLoader.GetText(
				TextBundle,
				"label.message.import_runs",
				"The CMMS spread sheet import is already started.");

		szUpdateRuns =
			LanguageLoader.GetText(
				TextBundle,
				"label.message.update_runs",
				"The CMMS spread sheet update is already started.");
		szFailedMsg =
			LanguageLoader.GetText(
				TextBundle,
				"message.info.failed",
				"CMMS spread sheet import failed!");
		szTreeNodesLockedMsg =
							LanguageLoader.GetText(
							TextBundle,
							"message.info.tree_nodes_locked",
							"One or more tree nodes are locked by another user!");

	}

	/**
	 * Der Benutzer kann ein Ziel für den zu importierenden Baum auswählen
	 * @return Der ausgewählte Zielknoten
	 */
	private DefaultMutableTreeNode GetTargetNode() {
		//Die Var wird mit null initialisiert.
		DefaultMutableTreeNode TargetNode = null;

		//Die int-Var wird deklariert
		int nButtonPressed;
		// Only location nodes are shown by the filter and allowed as a selection.
		int[] anValidNodeTypes = new int[1];
		anValidNodeTypes[0] = OMTNodeTypes.LOCATION_NODE;

		MachineTreeFilter Filter = new MachineTreeFilter();
		Filter.SetAllowNodeTypes(anValidNodeTypes);
		FilteredTreeModel TreeModel = new FilteredTreeModel(OMTTreeProvider.GetRootNode(), Filter);

		//Der Selektor mit den gefilterten Knoten
		SiteNodeChooser SrcChooser = new SiteNodeChooser(Parent);
		SrcChooser.setTitle(szSiteNodeChooserTitle);
		SrcChooser.SetTree(OMTTreeProvider.GetRootNode(), TreeModel);
		SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
		SrcChooser.SetAllowNodeTypes(anValidNodeTypes);
		SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());

		//Client Server Anwendung
		if (bClientServer) {
			// In client-server mode the chooser is told to require rights level 2.
			SrcChooser.SetRequiredRights(2);
		}

		//Dialog wird angezeigt
		nButtonPressed = SrcChooser.ShowDialog();

		//Der gedrückte Button wird abgefragt.
		if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
			// Only a confirmed dialog yields a node; cancel or close returns null, which ends both
			// Process methods.
			TreePath Path = SrcChooser.GetSelectedElementTreePath();
			TargetNode = (DefaultMutableTreeNode) Path.getLastPathComponent();
		}
		return TargetNode;

	}

	/**
	 * Sends the tree to the server and returns its result code unchanged. Outside standalone mode,
	 * any non-negative code, including 0, also reports a change of the target node through
	 * ElemChanged.
	 */
	private int Import(OMTTreeInfo ImportInfo) throws Exception {

		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		MainSrvCom Com = ComFactory.MakeMainSrvCom();
		//Gibt den Fehlercode beim Importieren zurück
		int nReturn = Com.ImportOMTTree(ImportInfo);

		//Falls nicht im Standalone-Modus
		if (nReturn >= 0 && !Main.isStandalone()) {
			ElemChanged(
				UserHandler.GetHandler().GetSessionInfo(),
				Com,
				ImportInfo.getTargetNode());
		}

		return nReturn;
	}

	/**
	 * Funktion die das Ergebnis, Fehler sind aufgetreten bzw. so wie es sein soll, übernimmt
	 * @param bImport Bestimmt die auszugebenden Dialog-Fehlermeldungen
	 * @return Gibt das Ergebnis verarbeitet zurück
	 */
	private boolean ShowParseResult(boolean bImport) {

		//Default=false;
		boolean bFileOK = false;

		//Wenn alle Listen leer sind.
		if (InvalidNodeList.isEmpty()
			&& InvalidMeasSetupList.isEmpty()
			&& InvalidBearInfoList.isEmpty()
			&& InvalidVibcodeList.isEmpty()
			&& ParamSetsNotAssigned.isEmpty()
			&& FreqSetsNotAssigned.isEmpty()) {
			bFileOK = true;
		}

		else {

			// szMessage collects blocking problems for the error dialog, szMissing collects
			// missing template and frequency links for the confirmation, and szInfo collects
			// everything for the report file.
			String szMissing = szMissingInfo;
			String szMessage = szImportParsingError;
			// Reassigning szInfo here drops any earlier content, so the file holds only this
			// call's report.
			szInfo = szImportParsingError;

			if (!bImport) {
				szMessage = szUpdateParsingError;
				szInfo = szUpdateParsingError;
			}

			//Es wird ins Logging-Fenster geschrieben.
			if (Logger != null && Logger.isErrorEnabled()) {
				Logger.error(szMessage);
			}

			//Wenn die Liste nicht leer ist
			if (!InvalidNodeList.isEmpty()) {
				//Neue Linie
				szMessage += "\n\n";
				szInfo += "\n\n";
				szMessage += szInvalidNode + "\n";
				szInfo += szInvalidNode + "\n";

				// Dialog text is limited by WriteStrings; the log gets all entries, 10 per line
				// (20 for measurement setups).
				Iterator It = InvalidNodeList.iterator();
				//Die Strings werden vorbereitet
				//Für die Anzeige im Popup-Dialog
				szMessage = WriteStrings(szMessage, It);

				//Logging
				LogErrors(
					InvalidNodeList.iterator(),
					szInvalidNode,
					10);
			}
			//Wenn die Liste nicht leer ist
			if (!InvalidMeasSetupList.isEmpty()) {
				//Neue Linie
				szMessage += "\n\n";
				szInfo += "\n\n";
				szMessage += szInvalidMeasSetup + "\n";
				szInfo += szInvalidMeasSetup + "\n";
				Iterator It = InvalidMeasSetupList.iterator();
				//Die Strings werden vorbereitet
				//Für die Anzeige im Popup-Dialog
				szMessage = WriteStrings(szMessage, It);

				//Logging
				LogErrors(
					InvalidMeasSetupList.iterator(),
					szInvalidMeasSetup,
					20);
			}
			//Wenn die Liste nicht leer ist
			if (!InvalidBearInfoList.isEmpty()) {
				//Neue Linie
				szMessage += "\n\n";
				szInfo += "\n\n";
				szMessage += szInvalidBearInfo + "\n";
				szInfo += szInvalidBearInfo + "\n";
				Iterator It = InvalidBearInfoList.iterator();
				//Die Strings werden vorbereitet
				//Für die Anzeige im Popup-Dialog
				szMessage = WriteStrings(szMessage, It);
				//Logging
				LogErrors(
					InvalidBearInfoList.iterator(),
					szInvalidBearInfo,
					10);
			}
			//Wenn die Liste nicht leer ist
			if (!InvalidVibcodeList.isEmpty()) {
				// Only the count of overflowing points is shown, e.g. "3 VIBCODE meas points are
				// too much..."; the points themselves are not listed.
				String szTemp = InvalidVibcodeList.size() + " "
						+ szInvalidVibcodes2;
				//Neue Linie
				szMessage += "\n\n";
				szInfo += "\n\n";
				szMessage += szInvalidVibcodes + "\n";
				szMessage += szTemp;
				szInfo += szInvalidVibcodes + "\n";
				szInfo += szTemp;
				//Logging
				if (Logger != null && Logger.isErrorEnabled()) {
					//Vibcodes werden ausgewiesen
					Logger.error(szInvalidVibcodes);
					Logger.error(szTemp);
				}
			}
			//Wenn die Liste nicht leer ist
			if (!ParamSetsNotAssigned.isEmpty()) {
				//Neue Linie
				szMissing += "\n\n";
				szInfo += "\n\n";
				szMissing += szParamSetsNotAssigned + "\n";
				szInfo += szParamSetsNotAssigned + "\n";
				// Missing analysis/alarm and frequency set links go into szMissing, which the user
				// may accept, not into the error text.
				Iterator It = ParamSetsNotAssigned.iterator();
				//Die Strings werden vorbereitet
				//Für die Anzeige im Popup-Dialog
				szMissing = WriteStrings(szMissing, It);
				//Logging
				LogErrors(
					ParamSetsNotAssigned.iterator(),
					szParamSetsNotAssigned,
					10);
			}
			//Wenn die Liste nicht leer ist
			if (!FreqSetsNotAssigned.isEmpty()) {
				//Neue Linie
				szMissing += "\n\n";
				szInfo += "\n\n";
				szMissing += szFreqSetsNotAssigned + "\n";
				szInfo += szFreqSetsNotAssigned + "\n";
				Iterator It = FreqSetsNotAssigned.iterator();
				//Die Strings werden vorbereitet
				//Für die Anzeige im Popup-Dialog
				szMissing = WriteStrings(szMissing, It);
				//Logging
				LogErrors(
					FreqSetsNotAssigned.iterator(),
					szFreqSetsNotAssigned,
					10);
			}

			//Gab es Fehler, die den Import unterbinden?
			if (InvalidNodeList.isEmpty()
				&& InvalidMeasSetupList.isEmpty()
				&& InvalidVibcodeList.isEmpty()) {
				//Neue Linie
				String szTemp = szMissing + "\n\n";
				// Reached only when no invalid node ids, measurement setups or vibcodes exist; the
				// user then decides with a yes/no dialog showing szMissing plus the import or
				// update question.
				if (bImport) {
					szTemp += szMissInfo2;
				}
				else {
					szTemp += szMissInfo3;
				}
				//Ja=0, Nein=1
				int nAnswer =
					JOptionPane.showConfirmDialog(
						Parent,
						szTemp,
						StandardTexts.GetText(StandardTexts.INFO),
						JOptionPane.YES_NO_OPTION);

				//Es wurde "Ja" gedrückt
				if (nAnswer == JOptionPane.YES_OPTION) {
					// Any answer other than Yes, including closing the dialog, keeps bFileOK
					// false.
					bFileOK = true;
				}
			}

			//Meldung und Fehlerabbruch
			else {
				// Blocking problems show szMessage and the method returns false, with no option to
				// continue.
				String szError = StandardTexts.GetText(StandardTexts.ERROR);
				JOptionPane.showMessageDialog(
					Parent,
					szMessage,
					szError,
					JOptionPane.ERROR_MESSAGE);
			}
			try {
				//Dateiname vorbereiten
				String szFileName = ImpTempObj.getExportFilePath() + ".txt";
				// The report goes to the template's export path plus ".txt", and any existing file
				// is overwritten; a write failure is only logged and does not change the result.
				File InfoFile = new File(szFileName);
				if (!InfoFile.exists()) {

					InfoFile.createNewFile();
				}
				//Schreibzeiger
				FileOutputStream OutStream =
					new FileOutputStream(InfoFile);
				// getBytes uses the platform default charset.
				OutStream.write(szInfo.getBytes());
				OutStream.close();

			}
			catch (Exception Exc) {
				if (Logger != null && Logger.isErrorEnabled()) {
					//Fehler loggen
					Logger.error(this.getClass().getName(), Exc);
				}
			}
		}

		//Alle Listen löschen
		InvalidNodeList.clear();
		// All lists are emptied on every call, even on success, so each list must be filled again
		// before the next ShowParseResult.
		InvalidMeasSetupList.clear();
		InvalidBearInfoList.clear();
		InvalidVibcodeList.clear();
		ParamSetsNotAssigned.clear();
		FreqSetsNotAssigned.clear();

		return bFileOK;

	}

	/**
	 * Logs the header once, then the entries joined by ", " in chunks of nMessagesPerLine. With 25
	 * entries and 10 per chunk, three lines of 10, 10 and 5 entries follow, and the first two end
	 * with a comma. Entries must be Strings, since each one is cast.
	 */
	private void LogErrors(
		Iterator It,
		String szErrorMessage,
		int nMessagesPerLine) {

		//Wenn Logger und Iterator ungleich null
		if (Logger != null && Logger.isErrorEnabled() && It != null) {
			//Einmal die Überschrift ausgeben
			Logger.error(szErrorMessage);
			String szTemp = "";
			int nCount = 1;

			//Solange die Liste noch Elemente hat
			while (It.hasNext()) {
				szTemp += (String) It.next();

				if (It.hasNext()) {
					szTemp += ", ";
				}

				// nCount starts at 1, so a line is flushed after every nMessagesPerLine-th entry.
				if (nCount % nMessagesPerLine == 0) {
					Logger.error(szTemp);

					szTemp = "";
				}
				nCount++;
			}
			//Noch tmp ausgeben
			if (!szTemp.equals("")) {
				Logger.error(szTemp);
			}
		}
	}

	/**
	 * Appends up to eight list entries to szSource for dialog display and every entry to the field
	 * szInfo. Non-String elements are skipped but still counted. With ten entries the dialog gets
	 * the first eight followed by the ",..." marker once.
	 */
	private String WriteStrings(String szSource, Iterator It) {
		String szReturn = szSource;
		String szListEle;
		Object ListObject;
		int nTimer = 0;

		//Solange die Liste noch Elemente hat
		while (It.hasNext()) {
			ListObject = It.next();
			nTimer++;
			// nTimer is incremented before this check, so a non-String element uses up one of the
			// eight visible slots.
			if (ListObject instanceof String) {
				szListEle = (String) ListObject;
				//Es werden maximal 8 Strings ausgegeben
				if (nTimer < 9) {
					szReturn += szListEle;
				}
				szInfo += szListEle;

				if (It.hasNext()) {
					//Zwischen den einzelnen Strings wird ein Komma eingefügt
					if (nTimer < 9) {
						szReturn += ", ";

					}
					//Beim 9. String wird die Position mit (...) angezeigt
					else {
						// With exactly nine entries the ninth goes only to szInfo, and no marker
						// appears because nothing follows it.
						if (nTimer == 9)
							szReturn += ",...";
					}

					szInfo += ", ";
				}
			}
		}
		return szReturn;
	}

	/**
	 * Merges one spreadsheet subtree into OMTParent by matching user-defined ids against Parent's
	 * children, recursing into matches and appending unmatched nodes as new children. bFirst is
	 * true only at the top level, where touched children are recorded in NeededChilds. Nodes
	 * without a user-defined id are neither matched nor added.
	 */
	private void UpdateSAPTree(
		DefaultMutableTreeNode SAPNode,
		DefaultMutableTreeNode OMTParent,
		boolean bFirst,
		List AssignedVibcodes) {

		if ((SAPNode != null) && (SAPNode.getUserObject() instanceof OMTNode)) {

			//Determinierung der Knoten
			OMTNode Node = (OMTNode) SAPNode.getUserObject();
			// This local Parent hides the dialog field of the same name within this method.
			OMTNode Parent = (OMTNode) OMTParent.getUserObject();

			//Die Children des Knotens
			OMTNode[] ParentChilds = Parent.getChildren();
			boolean bFound = false;
			if (ParentChilds != null) {
				for (int nOMTChild = 0;
					nOMTChild < ParentChilds.length;
					nOMTChild++) {
					OMTNode ParentChild = ParentChilds[nOMTChild];
					// A null id never matches, so such spreadsheet nodes drop out of the merge.
					if ((Node.getUserDefId() != null)
						&& (Node.getUserDefId().equals(ParentChild.getUserDefId()))) {
						// Only a first-level match is recorded for the update; after it bFirst is
						// false for the rest of this loop and for every recursive call.
						if (bFirst) {
							//Vorhandenen Knoten für das Update übernehmen
							NeededChilds.add(ParentChild);
						}
						bFound = true;
						bFirst = false;
						//Ids der SAPNode entfernen
						SAPNodeIds.remove(Node.getUserDefId());
						// Both the spreadsheet node and the existing child are passed to
						// OMTFieldFactory.UpdateOMTNode to merge their fields.
						OMTFieldFactory.UpdateOMTNode(Node, ParentChild);

						//Anzahl der SAPNode-Childs
						int nChildCount = SAPNode.getChildCount();
						// The recursion pairs the DefaultMutableTreeNode child at index nOMTChild
						// with the OMTNode child at the same index, so both child orders must
						// match.
						for (int nSAP = 0; nSAP < nChildCount; nSAP++) {
							UpdateSAPTree(
								(DefaultMutableTreeNode) SAPNode.getChildAt(nSAP),
								(DefaultMutableTreeNode) OMTParent.getChildAt(nOMTChild),
								bFirst,
								AssignedVibcodes);
						}
					}
				}
			}

			// An unmatched node is appended after the existing children.
			if ((Node.getUserDefId() != null) && !bFound) {
				List NewChilds = new ArrayList();
				if (ParentChilds != null) {
					for (int nChild = 0; nChild < ParentChilds.length; nChild++) {
						NewChilds.add(ParentChilds[nChild]);
					}
				}
				// Only new nodes get fresh vibcodes; matched measurement points keep theirs.
				CheckVibcodesOfNewMPNodes(Node, AssignedVibcodes);
				if (bFirst) {
					//Neuen Knoten für das Update übernehmen
					NeededChilds.add(Node);
				}
				//Addiert neue Knoten zu Childlist
				NewChilds.add(Node);

				//Hat keine Id
				Node.setNodeId(-1);

				// The whole child array is rebuilt with the new node last and set back on Parent.
				ParentChilds = new OMTNode[NewChilds.size()];
				NewChilds.toArray(ParentChilds);
				Parent.setChildren(ParentChilds);

				// Adding a tree node too keeps OMTParent's children aligned with Parent's array
				// for later index-based recursion.
				OMTParent.add(new DefaultMutableTreeNode(Node));
			}

		}

	}

	/**
	 * Gives every subtype-5 MPNode in the subtree the lowest positive code not yet in
	 * AssignedVibcodes and records it there. A point is added to InvalidVibcodeList when even the
	 * limit is taken. Children of an MPNode are not visited.
	 */
	private void CheckVibcodesOfNewMPNodes(OMTNode NewNode, List AssignedVibcodes) {

		//Ist die class von MPNode
		if (NewNode instanceof MPNode) {
			MPNode MP = (MPNode) NewNode;

			//Nur VIBCODE-Messpunkte erhalten einen freien Vibcode
			if (MP.getSubTypeId() == 5) {
				// Search starts at 1; with codes {1, 2, 4} taken the loop stops at 3.
				int nVibcode = 1;
				while (AssignedVibcodes.contains(new Integer(nVibcode))) {
					// Once the code reaches the limit and it is still taken, the point is marked
					// invalid and the loop stops; the limit value itself is then set and added
					// again.
					if (nVibcode >= MAX_VIBCODE_NUMBER) {
						InvalidVibcodeList.add(MP);
						break;
					}

					nVibcode++;
				}

				// Adding the chosen code to the shared list keeps later points in the same run
				// from getting it.
				MP.setVibcode(nVibcode);
				AssignedVibcodes.add(new Integer(nVibcode));
			}

		}

		else {
			//Nicht die Class von MPNode
			OMTNode[] Children = NewNode.getChildren();
			//Bestimmen der Vibcodes
			if (Children != null) {
				// Every non-MPNode with children is searched recursively; nodes without children
				// end the recursion.
				for (int nChild = 0; nChild < Children.length; nChild++) {
					//Alle anderen Nodes werden überprüft
					CheckVibcodesOfNewMPNodes(Children[nChild], AssignedVibcodes);
				}
			}

		}
	}

	/**
	 * Sends the server one change notice for the target node: a single ElementChange inside a
	 * single ElementChangeInfo tagged with the session id. The notice is converted to XML by
	 * ElementChangesParser and passed to MainSrvCom.ElementChanged.
	 */
	private void ElemChanged(
		Session Info,
		MainSrvCom MCom,
		int nTargetNode)
		throws IOException, RemoteException, SessionException {
		ElementChangeInfo ECInfo = new ElementChangeInfo();
		List<ElementChangeInfo> ECInfoList = new ArrayList<ElementChangeInfo>();
		ECInfoList.add(ECInfo);

		ElementChange Change = new ElementChange();
		ElementChange[] Changes = new ElementChange[1];
		Changes[0] = Change;
		// Element type 108 and command type 4 are fixed for this notice.
		Change.setElemId(nTargetNode);
		Change.setElemType(108);
		Change.setCmdType(4);

		ECInfo.setSessionId(Info.getSessionId());
		ECInfo.setSourse("omt_web");
		ECInfo.setChanges(Changes);
		ElementChangesParser Parser =
			new ElementChangesParser(ECInfoList);
		// Exceptions from this call reach Import and then run(), where HandleSrvComException
		// reports them.
		MCom.ElementChanged(Info, Parser.GetXMLCode());

	}
	/**
	 * Instance field, initialized before any constructor body runs, so it is set before
	 * InitLanguage logs.
	 */
	private Log Logger = LogFactory.getLog("omt");
	/**
	 * Base name of the resource bundle; getBundle adds the locale suffix.
	 */
	private static final String LANG_RESOURCE =
		"language/webomt/dialogs/sapimport/SAPImportBundle";

}
