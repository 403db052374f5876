/*
 * Builds a dialog with one row per device channel, where the user attaches a tree node to each
 * channel and the choices are kept as online reference objects. A caller constructs it with a
 * device and its type, loads existing references through SetReferences, and reads the results back
 * through GetOnlineRefs and GetOnlineSignalRefs. The map OnlineReferences, keyed by zero-based
 * channel index, is the state these methods share with the button handler. A row's button leads
 * through actionPerformed to EditChannel, which opens a SiteNodeChooser, checks the picked node
 * with ExistsReference and IsOMTNodeValid, updates the row label through SetReference and stores
 * the reference. The device type code decides the channel count, the texts, the allowed nodes and
 * which reference class each channel gets.
 */
package pritenix.webomt.client.gui.dialogs.device;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.device.VibnodeRFATaskFilter;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineReference;
import pritenix.webomt.online.OnlineSignalRef;
import pritenix.webomt.sxnap.SnapTaskFilter;

/**
 * Dialog for assigning meas tasks or meas locations to the channels of a
 * device.
 */
public class DeviceReferencesDialog extends BasicDialog implements LocaleListener, MouseMotionListener {

	/**
	 * Number of channel rows: Init sets it to 6 for device type code 12 and to 2 for any other. It
	 * sizes every per-channel array and bounds every channel loop.
	 */
	private int nChannelCount;

	/**
	 * <code>HashMap</code>: &lt;Integer, OnlineReference&gt;; &lt;Channel,
	 * OnlineReference&gt;. Contains maybe <code>OnlineRef</code>s and
	 * <code>OnlineSignalRef</code>s.
	 */
	private HashMap OnlineReferences;

	/**
	 * Device whose alias name goes into the title and whose id is stamped onto newly created
	 * references; the constructor rejects null, so it is never null.
	 */
	private Device DevInfo;

	/**
	 * Device type whose name is mapped through DeviceConstants.GetTypeForName each time a
	 * type-dependent choice is made; never null after construction.
	 */
	private DeviceType DevType;

	/**
	 * Main Panel for referenced Nodes (Meas.Tasks or Locations)
	 */
	private JPanel MainPanel;

	/**
	 * Header label
	 */
	private JLabel LabelChannelMeasTaskAllocation;

	/**
	 * Per-row components indexed by zero-based channel, created in CreateMainPanel with length
	 * nChannelCount.
	 */
	private JLabel[] LabelChannel;

	/**
	 * Shows the chosen node name, or szNotSelected; it stays disabled until SetReference writes a
	 * name into it.
	 */
	private JLabel[] LabelChannelTask;

	/**
	 * Buttons whose action command is AC_CHANNELTASK followed by the one-based channel number.
	 */
	private JButton[] ButtonChannelTask;

	/**
	 * Placeholder for rows without a node, padded with spaces by InitLanguage; only Init writes it
	 * into the labels.
	 */
	private String szNotSelected;

	/**
	 * Messages shown by EditChannel, worded for meas tasks or meas locations depending on the
	 * device type code.
	 */
	private String szNodeNotAllowed;

	private String szNodeAlreadySelected;

	/**
	 * Text constants for ActionListener
	 */
	private static final String AC_CHANNELTASK = "AC_CHANNELTASK";



	/**
	 * @param ParentDialog
	 */
	public DeviceReferencesDialog(final JDialog ParentDialog, final Device DevInfo, final DeviceType DevType) {
		super(ParentDialog);

		if (DevInfo == null) {
			throw new IllegalArgumentException("Invalid device infos!");
		}
		if (DevType == null) {
			throw new IllegalArgumentException("Invalid device type infos!");
		}

		// Both fields must be set before Init, because Init reads DevType for the channel count
		// and InitLanguage reads both for the title.
		this.DevInfo = DevInfo;
		this.DevType = DevType;

		// The map starts empty; rows fill it through SetReferences or EditChannel.
		this.OnlineReferences = new HashMap();
		Init();
	}

	/**
	 * 
	 * 
	 * See: <code>java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)</code>
	 * 
	 * @param Evt
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(final MouseEvent Evt) {
		// Finds the row whose label is under the pointer. nNodeId stays 0 when that row has no
		// reference, and the tooltip is then left as it was.
		int nNodeId = 0;
		for (int nCount = 0; nCount < this.nChannelCount; nCount++) {
			if ((Evt.getComponent() == this.LabelChannelTask[nCount]) || (Evt.getComponent() == this.LabelChannel[nCount])) {
				final Object Tmp = this.OnlineReferences.get(new Integer(nCount));
				if (Tmp != null) {
					nNodeId = ((OnlineReference) Tmp).getOMTId();
					break;
				}
			}
		}

		String szToolTipText = null;
		if (nNodeId > 0) {
			// Only ids above zero are looked up, and a null text from TreeInfoProvider also leaves
			// the tooltip unchanged.
			szToolTipText = TreeInfoProvider.CreateToolTipText(new Integer(nNodeId));
		}

		if ((szToolTipText != null) && (Evt.getComponent() instanceof JLabel)) {
			((JLabel) Evt.getComponent()).setToolTipText(szToolTipText);
		}
	}

	/**
	 * 
	 * 
	 * See: <code>java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)</code>
	 * 
	 * @param Evt
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(final MouseEvent Evt) {}

	/**
	 * Event-Handler for Buttons.
	 * 
	 * See: <code>java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)</code>
	 * 
	 * @param Evt
	 *        Action-Event
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(final ActionEvent Evt) {
		// The base class handles its own buttons first; channel buttons are recognised by their
		// command prefix.
		super.actionPerformed(Evt);

		final String szCommand = Evt.getActionCommand();

		if (szCommand.startsWith(AC_CHANNELTASK)) {
			// Channel/Task Button pressed
			final String szTmp = szCommand.substring(AC_CHANNELTASK.length());
			int nNodeId = 0;
			int nChannel = 0;
			try {
				// The suffix is the one-based channel number, and the map key is one lower:
				// "AC_CHANNELTASK3" gives channel 3 and key 2. Any parse or lookup exception is
				// swallowed, leaving nNodeId at 0, so the chooser opens with no stored node
				// preselected.
				nChannel = Integer.valueOf(szTmp).intValue();
				final Object Tmp = this.OnlineReferences.get(new Integer(nChannel - 1));
				if (Tmp instanceof OnlineReference) {
					nNodeId = ((OnlineReference) Tmp).getOMTId();
				}
			} catch (final Exception Exc) {
			}

			// Channel - MeasTask
			EditChannel(nChannel, nNodeId);
			// Returns so that no later command handling is reached for channel buttons.
			return;
		}
	}

	/**
	 * Set Online-References
	 * 
	 * @param OnlineRefs
	 * @param OnlineSignalRefs
	 */
	public void SetReferences(final OnlineRef[] OnlineRefs, final OnlineSignalRef[] OnlineSignalRefs) {

		// Analog references carry their channel number in the job parameter. Each one is validated
		// against the tree before it is stored under key channel minus one.
		if (OnlineRefs != null) {
			for (int nIndex = 0; nIndex < OnlineRefs.length; nIndex++) {
				final int nChannelNum = OnlineRefs[nIndex].getJobParam();
				final int nNodeId = OnlineRefs[nIndex].getOMTId();
				// On failure the caller's own object is changed, its OMT id being set to 0.
				// SetReference also returns true when the id is not positive or the node is not in
				// the tree, so such references are still stored.
				if (SetReference(nChannelNum, nNodeId, true)) {
					this.OnlineReferences.put(new Integer(nChannelNum - 1), OnlineRefs[nIndex]);
				} else {
					// reset OmtId
					OnlineRefs[nIndex].setOMTId(0);
				}
			}
		}

		// Signal references carry their channel in the module number and are applied after the
		// analog ones. If an analog reference with job parameter 2 and a signal reference with
		// module number 2 both pass, key 1 ends up holding the signal reference.
		if (OnlineSignalRefs != null) {
			for (int nIndex = 0; nIndex < OnlineSignalRefs.length; nIndex++) {
				final int nChannelNum = OnlineSignalRefs[nIndex].getModuleNo();
				final int nNodeId = OnlineSignalRefs[nIndex].getOMTId();
				if (SetReference(nChannelNum, nNodeId, true)) {
					this.OnlineReferences.put(new Integer(nChannelNum - 1), OnlineSignalRefs[nIndex]);
				} else {
					// reset OmtId
					OnlineSignalRefs[nIndex].setOMTId(0);
				}
			}
		}
	}

	/**
	 * Gets the online refs
	 * 
	 * @return <code>OnlineRef[]</code>
	 */
	public OnlineRef[] GetOnlineRefs() {
		// Returns null rather than an empty array when no analog reference is stored. The array
		// order follows HashMap iteration, not channel order.
		OnlineRef[] Refs = null;

		final List Tmp = new ArrayList();
		final Iterator It = this.OnlineReferences.values().iterator();
		while (It.hasNext()) {
			final OnlineReference Ref = (OnlineReference) It.next();
			if (Ref instanceof OnlineRef) {
				Tmp.add(Ref);
			}
		}

		if (!Tmp.isEmpty()) {
			Refs = new OnlineRef[Tmp.size()];
			Tmp.toArray(Refs);
		}

		return Refs;
	}

	/**
	 * Gets the online signal refs
	 * 
	 * @return <code>OnlineSignalRef[]</code>
	 */
	public OnlineSignalRef[] GetOnlineSignalRefs() {
		// Same filtering as GetOnlineRefs but for signal references; null when none are stored.
		OnlineSignalRef[] Refs = null;

		final List Tmp = new ArrayList();
		final Iterator It = this.OnlineReferences.values().iterator();
		while (It.hasNext()) {
			final OnlineReference Ref = (OnlineReference) It.next();
			if (Ref instanceof OnlineSignalRef) {
				Tmp.add(Ref);
			}
		}

		if (!Tmp.isEmpty()) {
			Refs = new OnlineSignalRef[Tmp.size()];
			Tmp.toArray(Refs);
		}

		return Refs;
	}

	/**
	 * 
	 * See: <code>pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)</code>
	 * 
	 * @param NewLocale
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	public void LocaleHasChanged(final Locale NewLocale) {

		// A null locale leaves all texts as they are. Task labels already showing szNotSelected
		// keep the old wording, because only Init copies that text into them.
		super.LocaleHasChanged(NewLocale);

		if (NewLocale != null) {
			// language
			InitLanguage(NewLocale);
		}

	}

	/**
	 * Stores the main panel of the dialog.
	 * 
	 * @param MainPanel
	 *        The main panel
	 */
	protected void AddComponentsToMainPanel(final JPanel MainPanel) {
		// CreateMainPanel lays its rows into this panel, so it must be stored before Init runs.
		// The field has no initializer, so a value stored here while the superclass constructor
		// runs is not overwritten by field initialization.
		this.MainPanel = MainPanel;
	}

	/**
	 * Initialization
	 */
	private void Init() {

		// Set Count of Channels
		switch (DeviceConstants.GetTypeForName(this.DevType.getName())) {
			// Device type code 12 gets six rows; this same switch recurs in InitLanguage,
			// EditChannel, IsOMTNodeValid and ChannelToRef and must stay consistent with them.
			case 12:
				this.nChannelCount = 6; // 3 accelerometers, 2 voltage inputs and 1 tacho input
				break;

			default:
				this.nChannelCount = 2;
				break;

		}

		// Create Panel
		CreateMainPanel();

		// Remove Title-Panel
		SetHeaderVisible(false);

		// This dialog should be resizable
		setResizable(true);

		// Links the help button to the "device_references" help topic.
		SetHelpButtonVisible(true); // HintMessage-Button
		final JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "device_references");

		// Default-Language
		InitLanguage(Locale.getDefault());

		// Texts and Buttons
		for (int nCount = 0; nCount < this.nChannelCount; nCount++) {
			// Channel - MeasTask
			this.LabelChannelTask[nCount].setText(this.szNotSelected);

			// disabled until a node is referenced
			this.LabelChannelTask[nCount].setEnabled(false);
		}

		// Runs after the texts are set, so the padded not-selected text widens the task column
		// before the size is fixed.
		pack();
	}

	/**
	 * Creates the main dialog panel.
	 */
	private void CreateMainPanel() {
		// One constraints object is reused for every component. Each block reassigns every field
		// it relies on, including all four insets, so nothing carries over from the previous
		// component.
		final GridBagLayout MainLayout = new GridBagLayout();
		final GridBagConstraints GbConstraints = new GridBagConstraints();

		this.MainPanel.setLayout(MainLayout);

		// Header-Label
		// ---------
		// - Label |
		// ---------
		//
		{
			// The header sits in row 0 and spans all three columns, above the channel rows.
			GbConstraints.gridx = 0;
			GbConstraints.gridy = 0;
			GbConstraints.gridwidth = 3;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0.0;
			GbConstraints.weighty = 0.0;
			GbConstraints.insets.top = 12;
			GbConstraints.insets.left = 12;
			GbConstraints.insets.bottom = 6;
			GbConstraints.insets.right = 0;
			GbConstraints.anchor = GridBagConstraints.WEST;
			GbConstraints.fill = GridBagConstraints.NONE;

			this.LabelChannelMeasTaskAllocation = new JLabel();
			MainLayout.setConstraints(this.LabelChannelMeasTaskAllocation, GbConstraints);
			this.MainPanel.add(this.LabelChannelMeasTaskAllocation);
		}

		this.LabelChannel = new JLabel[this.nChannelCount];
		this.LabelChannelTask = new JLabel[this.nChannelCount];
		this.ButtonChannelTask = new JButton[this.nChannelCount];

		for (int nCount = 0; nCount < this.nChannelCount; nCount++) {

			// Channel-Label
			// -------------------------------------
			// - Label - Label - Button -
			// -------------------------------------
			//
			{
				GbConstraints.gridx = 0;
				// Channel n goes into grid row n + 1, below the header. Only the last row gets a
				// bottom inset of 12 to match the outer margin: with 6 channels, rows 1 to 5 get 6
				// and row 6 gets 12.
				GbConstraints.gridy = nCount + 1;
				GbConstraints.gridwidth = 1;
				GbConstraints.gridheight = 1;
				GbConstraints.weightx = 0.0;
				GbConstraints.weighty = 0.0;
				GbConstraints.insets.top = 6;
				GbConstraints.insets.left = 12;
				if (nCount + 1 == this.nChannelCount) {
					GbConstraints.insets.bottom = 12;
				} else {
					GbConstraints.insets.bottom = 6;
				}
				GbConstraints.insets.right = 6;
				GbConstraints.anchor = GridBagConstraints.CENTER;
				GbConstraints.fill = GridBagConstraints.NONE;

				this.LabelChannel[nCount] = new JLabel();
				// Both labels of a row report mouse motion to this dialog so that mouseMoved can
				// set the node tooltip.
				this.LabelChannel[nCount].addMouseMotionListener(this);
				MainLayout.setConstraints(this.LabelChannel[nCount], GbConstraints);
				this.MainPanel.add(this.LabelChannel[nCount]);
			}

			{
				GbConstraints.gridx = 1;
				GbConstraints.gridy = nCount + 1;
				GbConstraints.gridwidth = 1;
				GbConstraints.gridheight = 1;
				GbConstraints.weightx = 0.0;
				GbConstraints.weighty = 0.0;
				GbConstraints.insets.top = 6;
				GbConstraints.insets.left = 6;
				if (nCount + 1 == this.nChannelCount) {
					GbConstraints.insets.bottom = 12;
				} else {
					GbConstraints.insets.bottom = 6;
				}
				GbConstraints.insets.right = 6;
				GbConstraints.anchor = GridBagConstraints.CENTER;
				GbConstraints.fill = GridBagConstraints.NONE;

				this.LabelChannelTask[nCount] = new JLabel();
				this.LabelChannelTask[nCount].addMouseMotionListener(this);
				MainLayout.setConstraints(this.LabelChannelTask[nCount], GbConstraints);
				this.MainPanel.add(this.LabelChannelTask[nCount]);
			}

			{
				GbConstraints.gridx = 2;
				GbConstraints.gridy = nCount + 1;
				GbConstraints.gridwidth = 1;
				GbConstraints.gridheight = 1;
				GbConstraints.weightx = 0.0;
				GbConstraints.weighty = 0.0;
				GbConstraints.insets.top = 6;
				GbConstraints.insets.left = 6;
				if (nCount + 1 == this.nChannelCount) {
					GbConstraints.insets.bottom = 12;
				} else {
					GbConstraints.insets.bottom = 6;
				}
				GbConstraints.insets.right = 12;
				GbConstraints.anchor = GridBagConstraints.CENTER;
				GbConstraints.fill = GridBagConstraints.NONE;

				this.ButtonChannelTask[nCount] = new JButton();
				// The third row gets "AC_CHANNELTASK3", which actionPerformed parses back to
				// channel 3.
				this.ButtonChannelTask[nCount].setActionCommand(AC_CHANNELTASK + (nCount + 1));
				this.ButtonChannelTask[nCount].addActionListener(this);
				MainLayout.setConstraints(this.ButtonChannelTask[nCount], GbConstraints);
				this.MainPanel.add(this.ButtonChannelTask[nCount]);
			}
		}
	}

	/**
	 * Language initialization
	 * 
	 * @param LangLocale
	 */
	private void InitLanguage(final Locale LangLocale) {

		ResourceBundle TextBundle = null;
		try {
			// A missing bundle leaves TextBundle null. Each later lookup still carries an English
			// default as its third argument.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} catch (final MissingResourceException Exc) {
			if ((this.Logger != null) && this.Logger.isWarnEnabled()) {
				this.Logger.warn("Missing language file: ", Exc);
			}
			// Default to Strings
		}

		// Title
		String szTitle = this.DevType.getName() + " - " + this.DevInfo.getAliasName() + " ";
		szTitle += LanguageLoader.GetText(TextBundle, "title.refs", "references");

		// Title
		setTitle(szTitle);

		// Header-Texts
		for (int nCount = 0; nCount < this.nChannelCount; nCount++) {

			// Type code 12 rows use the per-channel keys and the meas task button text; all other
			// types use the transducer keys and the meas location button text.
			switch (DeviceConstants.GetTypeForName(this.DevType.getName())) {
				case 12:
					this.LabelChannel[nCount].setText(LanguageLoader.GetText(TextBundle, "label.channel" + (nCount + 1), "Channel " + (nCount + 1)) + ":");
					this.ButtonChannelTask[nCount].setText(LanguageLoader.GetText(TextBundle, "button.selectmeastask", "Select meas task"));
					break;

				default:
					this.LabelChannel[nCount].setText(LanguageLoader.GetText(TextBundle, "label.channel_vib" + (nCount + 1),
							"Meas location transducer " + (nCount + 1)) + ":");
					this.ButtonChannelTask[nCount].setText(LanguageLoader.GetText(TextBundle, "button.selectmeasloc", "Select meas location"));
					break;
			}
		}

		switch (DeviceConstants.GetTypeForName(this.DevType.getName())) {
			case 12:
				this.LabelChannelMeasTaskAllocation.setText(LanguageLoader.GetText(TextBundle, "label.allocation", "Channel - Meas task allocation")
						+ ":");
				this.szNodeNotAllowed = LanguageLoader.GetText(TextBundle, "message.info.tasknotallowed", "Invalid type of meas task, another one is expected!");
				this.szNodeAlreadySelected = LanguageLoader.GetText(TextBundle, "message.info.taskalreadyselected",
						"The meas task is already in use, select another one!");
				break;

			default:
				this.LabelChannelMeasTaskAllocation.setText(LanguageLoader.GetText(TextBundle, "label.allocation2", "Transducer - Meas location allocation:"));
				this.szNodeNotAllowed = LanguageLoader.GetText(TextBundle, "message.info.measlocnotallowed", "Invalid type of meas location, another one is expected!");
				this.szNodeAlreadySelected = LanguageLoader.GetText(TextBundle, "message.info.localreadyselected",
						"The meas location is already in use, select another one!");
				break;
		}

		// Twenty spaces on each side give the unselected label a wider preferred size, so the
		// column has room for a node name later.
		this.szNotSelected = "                    " + LanguageLoader.GetText(TextBundle, "label.notselected", "not selected") + "                    ";
	}

	/**
	 * Sets meas task or meas location reference of given channel
	 * 
	 * @param nChannelNumber
	 * @param nNodeId
	 * @param bCheckNode
	 *        check node (browse tree-structure etc.). False if the node has
	 *        already been checked.
	 * @return true, if successful
	 */
	private boolean SetReference(final int nChannelNumber, final int nNodeId, boolean bCheckNode) {
		String szNodename = null;
		// Only positive ids are searched. If the id is not positive, or the tree node holds no
		// OMTNode, bCheckNode is returned as passed, so a call with true returns true without
		// touching the label.
		if (nNodeId > 0) {
			final DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(nNodeId);
			if ((FoundNode != null) && (FoundNode.getUserObject() instanceof OMTNode)) {
				final OMTNode Node = (OMTNode) FoundNode.getUserObject();
				szNodename = Node.getNodeName();
				if (bCheckNode) {
					// A failed validation clears the name, so the label keeps its text and false
					// is returned.
					bCheckNode = IsOMTNodeValid(Node, nChannelNumber);
					if (!bCheckNode) {
						szNodename = null;
					}
				} else {
					// already checked
					bCheckNode = true;
				}
			}
		}

		if ((szNodename != null) && (this.nChannelCount > 0)) {
			// The channel number is one-based and must lie between 1 and nChannelCount, otherwise
			// the label array index is out of range.
			this.LabelChannelTask[nChannelNumber - 1].setText(szNodename);
			this.LabelChannelTask[nChannelNumber - 1].setEnabled(true);
		}

		return bCheckNode;
	}

	/**
	 * Is a reference set for another (!) channel?
	 * 
	 * @param nChannelNumber
	 * @param nNodeId
	 * @return true, if successful
	 */
	private boolean ExistsReference(final int nChannelNumber, final int nNodeId) {
		boolean bExists = false;

		// Keys for the same channel are skipped, so picking the node a channel already holds is
		// not reported as a duplicate.
		final Iterator It = this.OnlineReferences.keySet().iterator();
		while (It.hasNext()) {
			final Integer Channel = (Integer) It.next();
			if (Channel.intValue() == nChannelNumber - 1) {
				// ignore same channel
				continue;
			}

			final OnlineReference Ref = (OnlineReference) this.OnlineReferences.get(Channel);
			if (Ref.getOMTId() == nNodeId) {
				bExists = true;
				break;
			}
		}

		return bExists;
	}

	/**
	 * Open the node choose dialog
	 * 
	 * @param nChannelNumber
	 * @param nNodeId
	 */
	private void EditChannel(final int nChannelNumber, final int nNodeId) {

		boolean bNodeAllowed = false;
		// The chooser shows the whole tree. Type code 12 leaves the allowed nodes to the chooser's
		// own setting after SetAllowAnyNode(false); other types accept only meas point nodes.
		final SiteNodeChooser SrcChooser = new SiteNodeChooser(this);
		SrcChooser.SetTree(OMTTreeProvider.GetRootNode());
		SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());

		switch (DeviceConstants.GetTypeForName(this.DevType.getName())) {
			case 12:
				// Select MeasTask
				SrcChooser.SetAllowAnyNode(false);
				break;

			default:
				// Select Measloc
				{
					final int[] anValidNodeTypes = new int[1];
					anValidNodeTypes[0] = OMTNodeTypes.MEASPOINT_NODE;
					SrcChooser.SetAllowNodeTypes(anValidNodeTypes);
				}
				break;
		}

		// Preselects the channel's current node. When no tree node matches, for example id 0, the
		// chooser starts at the main tree's current selection.
		final DefaultMutableTreeNode SelectedNode = OMTTreeProvider.SearchTreeNode(nNodeId);
		if (SelectedNode != null) {
			SrcChooser.SetTreePath(new TreePath(SelectedNode.getPath()));
		} else {
			SrcChooser.SetTreePath(OMTTreeProvider.GetSelectedTreePath());
		}

		final int nButtonPressed = SrcChooser.ShowDialog();

		// Nothing changes unless the user confirms.
		if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {

			final TreePath TreeP = SrcChooser.GetSelectedElementTreePath();
			if (TreeP != null) {
				final DefaultMutableTreeNode Selected = (DefaultMutableTreeNode) TreeP.getLastPathComponent();
				if (Selected.getUserObject() instanceof OMTNode) {

					final OMTNode Node = (OMTNode) Selected.getUserObject();

					if (ExistsReference(nChannelNumber, Node.getNodeId())) {
						JOptionPane.showMessageDialog(this, this.szNodeAlreadySelected, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
						// Setting the flag here only suppresses the second message below; the node
						// is not stored.
						bNodeAllowed = true;
					} else {
						bNodeAllowed = IsOMTNodeValid(Node, nChannelNumber);
						if (bNodeAllowed) {
							// An existing reference object for the channel is reused, so its other
							// fields are kept. Otherwise ChannelToRef creates one of the class
							// that matches the channel.
							OnlineReference Ref = (OnlineReference) this.OnlineReferences.get(new Integer(nChannelNumber - 1));
							if (Ref == null) {
								Ref = ChannelToRef(nChannelNumber);
							}
							Ref.setOMTId(Node.getNodeId());
							// Passes false because IsOMTNodeValid has just accepted the node, so
							// SetReference only writes the name and enables the label.
							SetReference(nChannelNumber, Node.getNodeId(), false);
							this.OnlineReferences.put(new Integer(nChannelNumber - 1), Ref);
						}
					}
				}
			}

			// Also reached when the selection is empty or holds no OMTNode, so those cases show
			// the not-allowed message too.
			if (!bNodeAllowed) {
				JOptionPane.showMessageDialog(this, this.szNodeNotAllowed, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Is a node a valid type for measurings at this device?
	 * 
	 * @param Node
	 * @param nChannelNumber
	 * @return true, if successful
	 */
	private boolean IsOMTNodeValid(final OMTNode Node, final int nChannelNumber) {

		// Starts false, so for type code 12 a node failing SnapTaskFilter, or a channel number
		// outside 1 to 6, is rejected.
		boolean bOk = false;

		// Check hierarchy and node-settings
		switch (DeviceConstants.GetTypeForName(this.DevType.getName())) {
			case 12:
				// Meas.Task
				if (SnapTaskFilter.IsValid(Node, nChannelNumber)) {
					switch (nChannelNumber) {
						case 1:
						case 2:
						case 3:
							// Accelerometers
							// search for Acceleration input
							bOk = SerachJobSensorType(Node.getNodeId(), 10);
							break;

						case 4:
						case 5:
							// Voltage
							// Search for any input
							bOk = true;
							break;

						case 6:
							// Tach
							// Search for Tacho input
							bOk = SerachJobSensorType(Node.getNodeId(), 4);
							break;
					}
				}
				break;

			default:
				// Measloc
				bOk = VibnodeRFATaskFilter.IsValid(Node, nChannelNumber);
				break;
		}

		// End
		return bOk;
	}

	/**
	 * Gets nJobId and check it's sensor against a certain type.
	 * 
	 * @param nJobId
	 * @param nSensorType
	 * @return true, if job exists and has searched sensor
	 */
	private static boolean SerachJobSensorType(final int nJobId, final int nSensorType) {
		// Any exception, from the factory, the connection or the server call, yields false, so an
		// unreachable server makes the node invalid.
		boolean bFound = false;
		try {
			final SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			final ReportSrvCom Com = ComFactory.MakeReportSrvCom();

			bFound = Com.SerachJobSensorType(nJobId, nSensorType);

		} catch (final Exception Exc) {
			// got no reply ...
		}

		return bFound;
	}

	/**
	 * Create a OnlineReference corresponding to the channel number.
	 * 
	 * @param nChannelNumber
	 * @return <code>OnlineReference</code>
	 */
	private OnlineReference ChannelToRef(final int nChannelNumber) {
		OnlineReference Ref = null;

		// The class chosen here matches what SetReferences reads back: OnlineRef keeps the channel
		// in the job parameter and OnlineSignalRef in the module number, so a created reference
		// maps to the same row. Type code 12 uses a signal reference only for channel 6; all other
		// types use signal references for every channel.
		switch (DeviceConstants.GetTypeForName(this.DevType.getName())) {
			case 12:
				switch (nChannelNumber) {
					case 6:
						// Tacho
						Ref = new OnlineSignalRef();
						((OnlineSignalRef) Ref).setSignalType(1);
						((OnlineSignalRef) Ref).setModuleNo(nChannelNumber);
						break;

					default:
						// Analog Ref
						Ref = new OnlineRef();
						((OnlineRef) Ref).setJobParam(nChannelNumber);
						break;
				}
				break;

			default:
				Ref = new OnlineSignalRef();
				((OnlineSignalRef) Ref).setSignalType(1);
				((OnlineSignalRef) Ref).setModuleNo(nChannelNumber);
				break;
		}

		// Every new reference is tied to the edited device; existing references reused by
		// EditChannel keep their own device id.
		Ref.setDeviceId(this.DevInfo.getDeviceId());

		return Ref;
	}


	/**
	 * Logger
	 */
	private Log Logger = LogFactory.getLog("omt");

	/**
	 * Resource-Bundle
	 */
	private static final String LANG_RESOURCE = "language/webomt/dialogs/DeviceBundle";

}
