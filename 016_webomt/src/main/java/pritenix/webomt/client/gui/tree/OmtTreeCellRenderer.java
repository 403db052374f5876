/*
 * Renders the client's measurement tree and report tree through one shared Swing renderer. For
 * measurement nodes it works out an icon id from the node type and subtype, or from a job's
 * measurement type or a measurement point's flags, and fetches that icon from the node icon
 * factory. For report category nodes it uses icons that the constructor loads into static fields.
 * The text colour can optionally show the OR-combined alarm state of a node's subtree, or mark
 * nodes whose ids appear in the OPC info list; the two setters keep these checks exclusive.
 * GetInstance must run first, because it puts empty collections into both check fields.
 */
package pritenix.webomt.client.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.AggregatNodeTypes;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNodeTypes;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNodeTypes;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.TrendTaskNode;

/**
 * Sets icons, text and colours on itself for each cell and then returns itself, so every call must
 * reset whatever the previous cell changed.
 */
public class OmtTreeCellRenderer
	extends DefaultTreeCellRenderer
	implements ResourceLocations
{
	/** Der innerhalb des Programmes einzigste TreeCellRenderer. */
	private static OmtTreeCellRenderer	SiteTreeRenderer;
	
	/** Der IconFactory. */
	private NodeIconFactory				IconFactory						= NodeIconFactory.GetInstance();

	/** Das Flag, das angibt ob im Tree ein Alarmcheck durch den Renderer durch?.*/
	private boolean						bAlarmCheck;

	/** Das Flag, das angibt ob im Tree ein OPC-Info-Check durch den Renderer durchgeführt wird. */
	private boolean						bOPCInfoCheck;

	/** HashTable aller zu überprüfenden Alarme. */
	private HashMap						Alarms;

	/** Liste aller zu überprüfenden OPCInfos. */
	private List						OPCInfos;
	
	/** Das Icon für einen Report: images/webomt/report/node.gif. */
	private static ImageIcon			ReportImgIcon;

	/** Das Icon für das "livedocument": images/webomt/report/live_document.gif. */
	private static ImageIcon			LiveDocumentImgIcon;

	/** Das Icon für einen PDF-Report: images/webomt/report/pdfnode.gif. */
	private static ImageIcon			PdfReportImgIcon;

	/** Das Icon für einen Report Template: images/webomt/template/template.gif. */
	private static ImageIcon			TemplateImgIcon;

	/** Das Icon für eine Sequenz: images/webomt/template/seq.gif. */
	private static ImageIcon			SequenceImgIcon;

	/** Das Icon für ein Standard Template: images/webomt/template/standard_template.gif. */
	private static ImageIcon			StdTemplateImgIcon;
	

	/**
	 * Main-Methode zum Testen der Klasse.
	 * @param aszArgs Die Übergabeparametern. (unbenutzt)
	 */
	public static void main(String aszArgs)
	{
		// Only shows an empty frame at fixed bounds; the renderer is never attached to it, and
		// closing the frame ends the process.
		JFrame Hallo = new JFrame("Renderer Test!");

		Hallo.setBounds(100, 100, 300, 200);
		Hallo.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Hallo.setVisible(true);

	}

	/**
	 * Die Singleton-Methode, die das einzigste Instanz von dieser Klasse
	 * im Programm liefert.
	 * @return Die einzigste Instanz des TreeCellRenderers in dem Clientprogramm.
	 */
	public static OmtTreeCellRenderer GetInstance()
	{
		if (SiteTreeRenderer == null)
		{
			SiteTreeRenderer = new OmtTreeCellRenderer();
			// Both checks start off, with empty collections, so rendering never meets a null map
			// or list; since the setters ignore null, these fields stay non-null afterwards.
			SiteTreeRenderer.SetAlarmCheck(false);
			SiteTreeRenderer.SetAlarms(new HashMap());
			SiteTreeRenderer.SetOPCInfoCheck(false);
			SiteTreeRenderer.SetOPCInfos(new ArrayList());
		}
		return SiteTreeRenderer;
	}

	@Override
	public Component getTreeCellRendererComponent(
		JTree Tree,
		Object NodeObject,
		boolean bSelected,
		boolean bExpanded,
		boolean bLeaf,
		int nRow,
		boolean bHasFocus)
	{
		// Must run first: it resets the text, icon and foreground for the selection state, which
		// clears any alarm or OPC colour left from the previous cell.
		super.getTreeCellRendererComponent(Tree, NodeObject, bSelected, bExpanded, bLeaf, nRow, bHasFocus);
		// Assumes every tree node is a DefaultMutableTreeNode; any other node class makes the cast
		// throw.
		DefaultMutableTreeNode TreeNodeObject = (DefaultMutableTreeNode) NodeObject;

		Object UserObject = TreeNodeObject.getUserObject();
		if (UserObject instanceof OMTNode)
		{
			OMTNode NodeItem = (OMTNode) UserObject;
			//Name, Icon
			int nIconId = NodeIconMapping.INVALID_ICON_ID;
			String szNodeName = "";
			if (NodeItem != null)
			{
				szNodeName = NodeItem.getNodeName();
				// Icon einstellen
				switch (NodeItem.getTreeNodeType())
				{
					case OMTNodeTypes.LOCATION_NODE :
						// A subtype accepted by its type class is used directly as the icon id;
						// otherwise a fixed fallback id is used (0 here, 2 for aggregates, 3 for
						// machines).
						if (LocationNodeTypes.CheckLocationNodeType(NodeItem.getSubTypeId()))
						{
							nIconId = NodeItem.getSubTypeId();
						}
						else
							nIconId = 0;
						break;
					case OMTNodeTypes.AGGREGAT_NODE :
						if (AggregatNodeTypes.CheckAggregatNodeType(NodeItem.getSubTypeId()))
						{
							nIconId = NodeItem.getSubTypeId();
						}
						else
							nIconId = 2;
						break;
					case OMTNodeTypes.MACHINE_NODE :
						if (MachineNodeTypes.CheckMachineNodeType(NodeItem.getSubTypeId()))
						{
							nIconId = NodeItem.getSubTypeId();
						}
						else
							nIconId = 3;
						break;
					case OMTNodeTypes.MEASPOINT_NODE :
						//Vom Typ her unterschiedlich!
						nIconId = GetIdByMeasLoc(NodeItem);
						break;
					case OMTNodeTypes.MEASJOB_NODE :
						// Assumes every node of this type is a JobNode; a null measurement type
						// yields the invalid id.
						MeasType Type = ((JobNode) NodeItem).getMeasType();
						nIconId = GetIdByMeasType(Type);
						break;
					case OMTNodeTypes.TREND_TASK :
						nIconId = 13;
						break;
					case OMTNodeTypes.MMM_JOB :
						nIconId = 16;
						break;
					default :
				};
			}

			Icon NodeIcon = IconFactory.GetInstance(nIconId);
			setIcon(NodeIcon);
			// The same icon is also used when the tree is disabled, so it does not switch to a
			// greyed default.
			setDisabledIcon(NodeIcon);
			setText(szNodeName);
			// Only one check is active at a time because each setter turns the other flag off; the
			// alarm branch comes first anyway.
			if (bAlarmCheck && NodeItem != null)
			{
				int nState = GetChildState(NodeItem);
				// The combined state picks the colour: 4 to 7 red, 2 to 3 amber, 1 green; 0 or
				// above 7 keeps the default foreground. For example, subtree states 1 and 2 OR to
				// 3, which gives amber.
				if (nState > 3 && nState <= 7)
					setForeground(Color.RED);
				else if (nState > 1 && nState <= 3)
					setForeground(new Color(226, 186, 0));
				else if (nState > 0 && nState <= 1)
					setForeground(new Color(7, 141, 17));
			}
			else if (bOPCInfoCheck && NodeItem != null)
			{
				int nNodeId = NodeItem.getNodeId();
				// The id is boxed, and contains compares by equals, so the list must hold Integer
				// values.
				if (OPCInfos.contains(new Integer(nNodeId)))
				{
					setForeground(Color.BLUE);
				}
			}
		}
		else if (UserObject instanceof Category)
		{
			Category ReportItem = (Category) UserObject;
			//Icon einstellen
			switch (ReportItem.getType())
			{
				// Category types 3, 6 and any others keep the icon set by the superclass call;
				// type 0 with subtype 0 or 1 gets the template icon, and any other subtype gets
				// the standard template icon.
				case 0 :
					if (ReportItem.getSubType() == 0 
					  ||ReportItem.getSubType() == 1)
						setIcon(TemplateImgIcon);
					else
						setIcon(StdTemplateImgIcon);
					break;
				case 1 :
					setIcon(SequenceImgIcon);
					break;
				case 2 :
					setIcon(ReportImgIcon);
					break;
				case 4 :
					setIcon(PdfReportImgIcon);
					break;
				case 5 :
					// Type 5 uses the superclass folder icons, which follow the expanded state.
					if (bExpanded)
						setIcon(getOpenIcon());
					else
						setIcon(getClosedIcon());
					break;
				case 7 :
					setIcon(LiveDocumentImgIcon);
					break;
			}
			setText(ReportItem.getName());
		}

		TreeModel Model = Tree.getModel();
		// Only unselected cells take their background and opacity from a filtered model; all other
		// cells are made non-opaque, so that no background colour from an earlier cell is filled
		// in.
		if (!bSelected && Model instanceof FilteredTreeModel)
		{
			FilteredTreeModel TreeModel = (FilteredTreeModel) Model;
			if (TreeModel.getBackground() != null)
			{
				setBackground(TreeModel.getBackground());
			}
			setOpaque(TreeModel.isOpaque());
		}
		else
			setOpaque(false);
		return this;
	}

	/** Ermittelt für den übergebenen MeasType die Id für das MeasTypeicon.
	  *	
	  * @param MType - MeasType des JobNode
	  * @return die Id für ein MPtype-Icon
	  */
	public int GetIdByMeasType(MeasType MType)
	{
		// Looks at the filter type first; only filter types 0 and 24 also depend on quantity and
		// filter object. A null type returns the invalid id.
		int nNodeIconId = NodeIconMapping.INVALID_ICON_ID;
		if (MType == null)
		{
			return nNodeIconId;
		}

		int nFilterType = MType.getFilterType();
		int nFilterObj = MType.getFilterObject();
		int nQuantity = MType.getQuantity();

		switch (nFilterType)
		{
			case 0 :
				switch (nQuantity)
				{
					case 0 :
					case 1 :
					case 2 :
						nNodeIconId = 102;
						break;
					case 3 :
						nNodeIconId = 106;
						break;
					// For example, filter type 0 and quantity 4 give 102 for filter object 7, 8
					// for filter object 5, and 107 for any other.
					case 4 :
						if (nFilterObj == 7)
						{
							nNodeIconId = 102;
						}
						else if (nFilterObj == 5)
						{
							nNodeIconId = 8;
						}
						else
						{
							nNodeIconId = 107;
						}
						break;
					case 5 :
						nNodeIconId = 105;
						break;
					case 6 :
						if (nFilterObj == 1)
						{
							nNodeIconId = 104;
						}
						else
						{
							nNodeIconId = 103;
						}
						break;
					default :
						nNodeIconId = 6;
						break;
				}
				break;
			case 1 :
			case 8 :
			case 19 :
			case 20 :
			case 21 :
			case 27 :
			case 28 :
			case 31 :
				nNodeIconId = 101;
				break;
			case 2 :
			case 7 :
			case 33 :
				nNodeIconId = 100;
				break;
			case 5 :
			case 34 :
				nNodeIconId = 107;
				break;
			case 9 :
			case 15 :
			case 32 :
				nNodeIconId = 15;
				break;
			case 10 :
			case 16 :
				nNodeIconId = 11;
				break;
			case 11 :
			case 12 :
				nNodeIconId = 10;
				break;
			case 13 :
				nNodeIconId = 7;
				break;
			case 17 :
				nNodeIconId = 9;
				break;
			case 24 :
				switch (nQuantity)
				{
					// When the filter object is 8, the break leaves with 107. Otherwise control
					// falls through into default, so quantity 4 with filter object 3 gives 6.
					case 4 :
						if (nFilterObj == 8)
						{
							nNodeIconId = 107;
							break;
						}
					default :
						nNodeIconId = 6;
						break;
				}
				break;
			case 26 :
				nNodeIconId = 102;
				break;
			case 30 :
				nNodeIconId = 13;
				break;
			// Filter types that are not listed get 6, the same id used for unmatched quantities.
			default :
				nNodeIconId = 6;
				break;
		}
		return nNodeIconId;

	}

	/** Ermittelt für ein MeasPointNode die Id für das LocationIcon
	  *	
	  * @param MP - MP des Nodes
	  * @return die Id für ein Location-Icon
	  */
	public int GetIdByMeasLoc(OMTNode MP)
	{
		int nNodeIconId = NodeIconMapping.INVALID_ICON_ID;
		boolean bIsNetworked = false;
		int nVibcode = 0;
		if (MP == null)
		{
			return nNodeIconId;
		}

		// Only an MPNode supplies the vibcode and networked flag; other nodes keep false and 0, so
		// they get -2 for subtype 7 and 4 otherwise.
		if (MP instanceof MPNode)
		{
			MPNode MeasPoint = (MPNode) MP;
			nVibcode = MeasPoint.getVibcode();
			if (MeasPoint.getNetworked() == 0)
				bIsNetworked = false;
			else
				bIsNetworked = true;
		}

		// The order of the tests sets priority: networked, then subtype 7, then vibcode. A point
		// that is not networked, has subtype 3 and vibcode 2 gives 5.
		if (bIsNetworked)
		{
			nNodeIconId = -1;
		}
		else if (MP.getSubTypeId() == 7)
		{
			nNodeIconId = -2;
		}
		else if (nVibcode > 0)
		{
			nNodeIconId = 5;
		}
		else
		{
			nNodeIconId = 4;
		}

		return nNodeIconId;
	}

	/** Setzt das Alarmcheckflag. */
	public void SetAlarmCheck(boolean bAlarmCheck)
	{
		this.bAlarmCheck = bAlarmCheck;
		// Switching alarm checking on turns OPC checking off; switching it off leaves the OPC flag
		// unchanged.
		if (this.bAlarmCheck)
		{
			bOPCInfoCheck = false;
		}
	}
	
	/** Setzt das OPCCheckflag. */
	public void SetOPCInfoCheck(boolean bOPCInfoCheckObj)
	{
		bOPCInfoCheck = bOPCInfoCheckObj;
		if (bOPCInfoCheck)
		{
			bAlarmCheck = false;
		}
	}

	/** Liefert das OPC-Info Flag. */	
	public boolean IsOPCInfoCheck()
	{
		return bOPCInfoCheck;	
	}
	
	/** Setzt die Hashtabelle, die die Alarme enthält. */
	public void SetAlarms(HashMap Alarms)
	{
		// The map is stored by reference, so the caller's later changes show on the next repaint;
		// null is ignored and the old map stays.
		if (Alarms != null)
		{
			this.Alarms = Alarms;
		}
	}

	/** Setzt die Liste, die die OPCInfos enthält. */
	public void SetOPCInfos(List OPCInfosObj)
	{
		if (OPCInfosObj != null)
		{
			OPCInfos = OPCInfosObj;	
		}
	}

	/** Der Konstruktor. */
	protected OmtTreeCellRenderer()
	{
		//Reporticons laden
		try
		{
			// The icons are static, so each construction reloads them for the class as a whole. A
			// missing resource gives a null URL, which makes the ImageIcon constructor throw and
			// sends control to the catch block.
			URL ReportImgURL = getClass().getClassLoader().getResource("images/webomt/report/node.gif");
			ReportImgIcon = new ImageIcon(ReportImgURL);

			URL LiveDocumentImgURL = getClass().getClassLoader().getResource("images/webomt/report/live_document.gif");
			LiveDocumentImgIcon = new ImageIcon(LiveDocumentImgURL);

			URL PdfReportImgURL = getClass().getClassLoader().getResource("images/webomt/report/pdfnode.gif");
			PdfReportImgIcon = new ImageIcon(PdfReportImgURL);

			URL TemplateReportImgURL = getClass().getClassLoader().getResource("images/webomt/template/template.gif");
			TemplateImgIcon = new ImageIcon(TemplateReportImgURL);

			URL SequenceReportImgURL = getClass().getClassLoader().getResource("images/webomt/template/seq.gif");
			SequenceImgIcon = new ImageIcon(SequenceReportImgURL);

			URL StdTemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/standard_template.gif");
			StdTemplateImgIcon = new ImageIcon(StdTemplateImgURL);

		}
		catch (Exception Exc)
		{
			// If any load throws, all six icons, including any already loaded, are replaced with
			// icons built from the same one-byte array.
			byte abyEmptyWhite[] = { 0x00 };
			ReportImgIcon = new ImageIcon(abyEmptyWhite);
			LiveDocumentImgIcon = new ImageIcon(abyEmptyWhite);
			PdfReportImgIcon = new ImageIcon(abyEmptyWhite);
			TemplateImgIcon = new ImageIcon(abyEmptyWhite);
			SequenceImgIcon = new ImageIcon(abyEmptyWhite);
			StdTemplateImgIcon = new ImageIcon(abyEmptyWhite);
		}
	}

	/** Ermittelt den kombinierten Alarmzustand der Node und all ihrer Kinder.
	  * Wird keine Alarm gefunden wird 0 zurückgegeben. 
	  * @param Node Die Node an der Stelle, an der begonnen werden soll.
	  * @return Der Alarm-Wert.
	  */
	private int GetChildState(OMTNode Node)
	{
		// Walks the whole subtree depth-first, OR-ing the alarm values stored for job and trend
		// task node ids; other node types add nothing themselves.
		int nState = 0;

		if (Node.getChildren() != null && Node.getChildren().length > 0)
		{
			if (Node.getChildren() != null)
			{
				// A job or trend task node with children adds its own value as well as those of
				// its descendants.
				if (Node instanceof JobNode || Node instanceof TrendTaskNode)
				{
					if (Alarms.containsKey(new Integer(Node.getNodeId())))
					{
						// Values in the alarm map must be Integer, or this cast throws.
						nState |= ((Integer) Alarms.get(new Integer(Node.getNodeId()))).intValue();
					}
				}
				OMTNode[] Childs = Node.getChildren();
				if (Childs != null)
				{
					boolean bEnd = false;
					for (int nChildNum = 0; nChildNum < Childs.length && !bEnd; nChildNum++)
					{
						if (Childs[nChildNum] != null)
						{
							nState |= GetChildState(Childs[nChildNum]);
							// The scan of the remaining siblings stops only when the combined
							// state equals exactly 4. If an earlier child gave 1 and this one
							// gives 4, the result is 5 and the scan goes on.
							if (nState == 4)
								bEnd = true;
						}
					}
				}
			}
		}
		else
		{
			// A leaf adds its own value only if it is a job or trend task node; all other leaves
			// yield 0.
			if (Node instanceof JobNode || Node instanceof TrendTaskNode)
			{
				if (Alarms.containsKey(new Integer(Node.getNodeId())))
				{
					nState |= ((Integer) Alarms.get(new Integer(Node.getNodeId()))).intValue();
				}
			}
		}

		return nState;
	}
}
