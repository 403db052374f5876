/*
 * Draws each row of a category tree from the Category held in its node. Leaves get an icon chosen
 * by category type, and inner nodes get the standard open or closed folder icon. GetInstance hands
 * out one shared renderer, whose private constructor loads the six icons from the class path once.
 * getTreeCellRendererComponent then reconfigures and returns that single component for every row.
 */
package pritenix.webomt.client.gui.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.gui.ResourceLocations;

public class CategoryTreeCellRenderer extends DefaultTreeCellRenderer implements ResourceLocations
{


	/**
	 * Creates the renderer on the first call and returns the same object afterwards, so every tree
	 * that uses it shares one set of icons.
	 */
	public static CategoryTreeCellRenderer GetInstance()
	{
		if (CatTreeRenderer == null)
		{
			CatTreeRenderer = new CategoryTreeCellRenderer();
		}

		return CatTreeRenderer;
	}




	public Component getTreeCellRendererComponent(JTree Tree, Object NodeObject, boolean bSelected, boolean bExpanded, boolean bLeaf,
			int nRow, boolean bHasFocus)
	{
		// The superclass call sets selection colours, font and default text first, and the icon
		// and text set below then override its choices.
		super.getTreeCellRendererComponent(Tree, NodeObject, bSelected, bExpanded, bLeaf, nRow, bHasFocus);

		DefaultMutableTreeNode TreeNodeObject = (DefaultMutableTreeNode)NodeObject;
		// Every node must be a DefaultMutableTreeNode holding a Category, or these casts throw
		// ClassCastException.
		Category CatNode = (Category)TreeNodeObject.getUserObject();

		if (bLeaf)
		{
			// Type 0 splits by subtype: subtype 1 shows TemplateIcon and subtype 5 shows
			// StdTemplateIcon. Leaf types 3, 5 and 6 fall through to the closed folder icon.
			int nCategoryType = CatNode.getType();
			switch (nCategoryType)
			{
				case 0:
					// sub types 0 and 1 are measuring templates, all others standard templates
					if (CatNode.getSubType() == 0 || CatNode.getSubType() == 1)
					{
						setIcon(TemplateIcon);
					}
					else
					{
						setIcon(StdTemplateIcon);
					}
					break;
				case 1:
					setIcon(SequenceIcon);
					break;
				case 2:
					setIcon(ReportIcon);
					break;
				case 4:
					setIcon(PdfReportIcon);
					break;
				case 7:
					setIcon(LiveDocumentImgIcon);
					break;
				default:
					setIcon(getClosedIcon());
					break;
			}
		}
		else
		{
			if (bExpanded)
			{
				setIcon(getOpenIcon());
			}
			else
			{
				setIcon(getClosedIcon());
			}
		}
		setText(CatNode.getName());

		return this;
	}



	private CategoryTreeCellRenderer()
	{
    	TemplateIcon			= new ImageIcon(getClass().getClassLoader().getResource("images/webomt/template/template.gif"));
    	SequenceIcon  			= new ImageIcon(getClass().getClassLoader().getResource("images/webomt/template/seq.gif"));
    	ReportIcon	  			= new ImageIcon(getClass().getClassLoader().getResource("images/webomt/report/node.gif"));
    	LiveDocumentImgIcon		= new ImageIcon(getClass().getClassLoader().getResource("images/webomt/report/live_document.gif"));
    	PdfReportIcon			= new ImageIcon(getClass().getClassLoader().getResource("images/webomt/report/pdfnode.gif"));
		StdTemplateIcon			= new ImageIcon(getClass().getClassLoader().getResource("images/webomt/template/standard_template.gif"));
	}

	private Icon TemplateIcon;
	private Icon SequenceIcon;
	private Icon ReportIcon;
	private Icon LiveDocumentImgIcon;
	private Icon PdfReportIcon;
	private Icon StdTemplateIcon;
	
	private static CategoryTreeCellRenderer CatTreeRenderer = null;


}
