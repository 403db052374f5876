/*
 * Renders DefaultMutableTreeNode rows whose user object is an OMTNode or a Category, with an icon
 * in column 0 and the name in column 1. For an OMTNode an icon id is chosen by node type and
 * handed to NodeIconFactory. For a Category one of six static icons loaded by the private
 * constructor is used, or the closed icon of CategoryTreeCellRenderer for other types. GetInstance
 * creates the one instance lazily, which also loads the icons. The background is light blue when
 * selected and white otherwise.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.NodeIconFactory;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;

public class SiteNodeTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations
{

	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static SiteNodeTableCellRenderer GetInstance()
	{
		if(MyTableRenderer == null)
			MyTableRenderer = new SiteNodeTableCellRenderer();

		return MyTableRenderer;
	}


	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn)
	{
		// Each value must be a DefaultMutableTreeNode. A user object of any other type only gets
		// opacity and background set and keeps the previous cell's text and icon.
		DefaultMutableTreeNode ObjectValue = (DefaultMutableTreeNode) ObjValue;
		if(ObjectValue.getUserObject() instanceof OMTNode)
		{
			OMTNode NodeItem = (OMTNode) ObjectValue.getUserObject(); 

			switch(nColumn)
			{
				case 0 : // Spalte für die Standorte
					OmtTreeCellRenderer Renderer = OmtTreeCellRenderer.GetInstance();

					// Stays -999 for node types without a case and is passed to the factory
					// unchanged.
					int nIconId = -999;

					if(NodeItem != null)
					{
						switch(NodeItem.getTreeNodeType())
						{
							// Location, aggregate and machine nodes use their own sub type id.
							case OMTNodeTypes.LOCATION_NODE :
							case OMTNodeTypes.AGGREGAT_NODE :
							case OMTNodeTypes.MACHINE_NODE :
								nIconId = NodeItem.getSubTypeId();
							break;
	
							case OMTNodeTypes.MEASPOINT_NODE :
								// The casts to MPNode and JobNode assume that the node type
								// matches the node's class.
								nIconId = Renderer.GetIdByMeasLoc((MPNode) NodeItem);
							break;
	
							case OMTNodeTypes.MEASJOB_NODE :
								nIconId = Renderer.GetIdByMeasType(((JobNode) NodeItem).getMeasType());
								break;
								
							case OMTNodeTypes.TREND_TASK :
								nIconId = 13;
							break;
	
							case OMTNodeTypes.MMM_JOB :
								nIconId = 16;
							break;
							
						}
					}
					
					// Icons for OMT nodes come from the factory, not from the static icons of this
					// class.
					Icon NodeIcon = IconFactory.GetInstance(nIconId);

					setHorizontalAlignment(LEFT);
					setIcon(NodeIcon);
					setText("");
				break;
		
		
				case 1 : // Spalte für Node-Namen
					setIcon(null);
					String szName = NodeItem.getNodeName();
					setHorizontalAlignment(LEFT);
					setText(szName);
					break;
	
			}
		}

		else if(ObjectValue.getUserObject() instanceof Category)
		{
			Category Cat = (Category) ObjectValue.getUserObject();
			switch(nColumn)
			{
				case 0 :
					if( Cat.getType() == CategoryTypes.TEMPLATE) {
						// Sub type 0 or 1 gets the template icon, and any other sub type, say 2,
						// gets the standard template icon.
						if ((Cat.getSubType() == 0) ||
							(Cat.getSubType() == 1)){
								setIcon(TemplateImgIcon);
							} else {
								setIcon(StdTemplateImgIcon);
							}	
										
					} else if(Cat.getType() == CategoryTypes.SEQUENCE) {
						setIcon(SequenceImgIcon);
					} else if(Cat.getType() == CategoryTypes.REPORT) {
						setIcon(ReportImgIcon);
					} else if(Cat.getType() == CategoryTypes.LIVE_DOCUMENT) {
						setIcon(LiveDocumentImgIcon);
					} else if(Cat.getType() == CategoryTypes.PDF_REPORT) {
						setIcon(PdfReportImgIcon);
					} else {
						// Any other category type falls back to the closed icon of the category
						// tree renderer.
						setIcon(CategoryTreeCellRenderer.GetInstance().getClosedIcon());
					}	
					setHorizontalAlignment(LEFT);
					setText("");
					break;

				case 1 :
					setIcon(null);
					setText(Cat.getName());
					setHorizontalAlignment(LEFT);
					break;
			}
		}

		// The font is never set here, so it stays at whatever the component already has.
		setOpaque(true);

		if(bIsSelected)
		{
			setBackground(SelectionCol);
		}
		else
			setBackground(Color.white);

		return this;
	}


	/**
	 * Lädt die Icons; bei Fehler werden leere Icons verwendet.
	 */
	private SiteNodeTableCellRenderer()
	{
		// Any exception while loading replaces all six icons from the same one-byte array,
		// including icons that were already loaded.
		try
		{
			URL TemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/template.gif");
			TemplateImgIcon = new javax.swing.ImageIcon(TemplateImgURL);

			URL SequenceImgURL = getClass().getClassLoader().getResource("images/webomt/template/seq.gif");
			SequenceImgIcon = new javax.swing.ImageIcon(SequenceImgURL);
		
			URL ReportImgURL = getClass().getClassLoader().getResource("images/webomt/report/node.gif");
			ReportImgIcon = new javax.swing.ImageIcon(ReportImgURL);
		
			URL LiveDocumentImgURL = getClass().getClassLoader().getResource("images/webomt/report/live_document.gif");
			LiveDocumentImgIcon = new javax.swing.ImageIcon(LiveDocumentImgURL);
		
			URL PdfReportImgURL = getClass().getClassLoader().getResource("images/webomt/report/pdfnode.gif");
			PdfReportImgIcon = new javax.swing.ImageIcon(PdfReportImgURL);
		
			URL StdTemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/standard_template.gif");
			StdTemplateImgIcon = new javax.swing.ImageIcon(StdTemplateImgURL);
		}
		catch(Exception Exc)
		{
			byte[] abyEmptyWhite = {0x00};

			TemplateImgIcon = new javax.swing.ImageIcon(abyEmptyWhite);
			SequenceImgIcon = new javax.swing.ImageIcon(abyEmptyWhite);
			ReportImgIcon = new javax.swing.ImageIcon(abyEmptyWhite);
			LiveDocumentImgIcon = new javax.swing.ImageIcon(abyEmptyWhite);
			PdfReportImgIcon = new javax.swing.ImageIcon(abyEmptyWhite);
			StdTemplateImgIcon = new javax.swing.ImageIcon(abyEmptyWhite);
			
		}
	}

	private static final java.awt.Color SelectionCol = new java.awt.Color(200, 220, 255);
	private static javax.swing.ImageIcon TemplateImgIcon;
	private static javax.swing.ImageIcon SequenceImgIcon;
	private static javax.swing.ImageIcon ReportImgIcon;
	private static javax.swing.ImageIcon LiveDocumentImgIcon;
	private static javax.swing.ImageIcon PdfReportImgIcon;
	private static javax.swing.ImageIcon StdTemplateImgIcon;

	private static SiteNodeTableCellRenderer MyTableRenderer = null;

	/**
	 * Taken from the NodeIconFactory singleton when this renderer is created.
	 */
	private NodeIconFactory IconFactory = NodeIconFactory.GetInstance();
}
