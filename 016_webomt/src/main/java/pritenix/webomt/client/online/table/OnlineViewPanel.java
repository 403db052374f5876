/*
 * Shows an info column beside an OnlineTable in a two-column GridBagLayout. The info column stacks
 * a logo, a node image and a node description at absolute positions. SetIslOMTNode passes the root
 * to the table, finds the node's tree entry through OMTTreeProvider, and walks that entry's
 * ancestors to choose the image and fill the description before laying out the column again. Row
 * queries, listeners and locale changes are handed to the table, and locale changes also go to the
 * description panel.
 */
package pritenix.webomt.client.online.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.data.tree.OMTNode;

public class OnlineViewPanel extends JPanel implements LocaleListener {

	private JScrollPane Pane;
	private OnlineTable OTableObj;
	private LogoImagePanel LogoPanel;
	private NodeImagePanel TrainImagePanel;
	private NodeDescriptionPanel DescriptionPObj;
	/**
	 * Uses a null layout, so SetInfoPanelBounds places its children and sets its minimum and
	 * preferred sizes, which are its only sizes.
	 */
	private JPanel InfoPanel;
	

	// ############################### TEST MAIN BEGIN #######################
    public static void main(String[] args) {
        try {
            // If the system look and feel cannot be set, the exception is swallowed and Swing's
            // default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc) {
        }

        JFrame Fra = new JFrame("OnlineViewPanel");
        OnlineViewPanel TestPanel = new OnlineViewPanel();
        
        Fra.getContentPane().add(TestPanel, BorderLayout.CENTER);
        Fra.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        Fra.pack();
        Fra.setVisible(true);
    }
    // ############################### TEST MAIN END #########################

	public OnlineViewPanel() {
		super();
		Init();
	}
	
	// Implementation LocaleListener
	public void LocaleHasChanged(Locale NewLocale) {
		if (NewLocale != null) {
			InitLanguage(NewLocale);
		}
	}
	
	public void SetIslOMTNode(IslOMTNode IslRoot) {
		// The table gets the root even when it is null. The info column changes only when the
		// root's node id has an entry in the provider's tree; otherwise the previous image and
		// description stay.
		OTableObj.SetIslOMTNode(IslRoot);
		
		if (IslRoot != null && IslRoot.GetNode() != null) {
			OMTNode BaseNode = IslRoot.GetNode();
			int nBaseNodeID = BaseNode.getNodeId();
			DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(nBaseNodeID);
			if (FoundNode != null) {
				SetNodeImage(FoundNode);
				SetNodeDescription(FoundNode);
				// Runs again after the image and description change, so positions and the panel
				// size follow their current preferred sizes.
				SetInfoPanelBounds();
			}
		}
	}
	
	/**
	 * Returns the IslOMTNode in column 0 of the given model row, or null for a negative row or
	 * when that cell holds something else.
	 */
	public IslOMTNode GetPlotterObject(int nRow) {
		IslOMTNode SelNode = null;
		
		if (nRow >= 0) {
			Object ValueOfRow = OTableObj.getModel().getValueAt(nRow, 0);
			if (ValueOfRow instanceof IslOMTNode) {
				SelNode = (IslOMTNode)ValueOfRow;
			}
		}
		return SelNode;
	}
	
	public void SetBackgroundColor(Color Col) {
		setBackground(Col);
		InfoPanel.setBackground(Col);
		DescriptionPObj.setBackground(Col);
	}
	
	public int GetSelectedTableRowIndex() {
		int nSelRow = OTableObj.getSelectedRow();
		Object ValueOfRow = null;
		
		// Walks upward from the selected row while column 0 is null. When an IslOMTNode is met,
		// the break skips the decrement, so that row's index is returned. With no selection,
		// getSelectedRow gives -1 and -1 is returned.
		for (ValueOfRow = null; ValueOfRow == null && nSelRow >= 0; nSelRow--) {
			ValueOfRow = OTableObj.getModel().getValueAt(nSelRow, 0);
			if (ValueOfRow instanceof IslOMTNode) {
				break;
			}
		}
		return nSelRow;
	}
	
	public void AddListSelectionListener(ListSelectionListener Lis) {
		OTableObj.getSelectionModel().addListSelectionListener(Lis);
	}
	
	public void AddMouseListener(MouseListener Lis) {
		OTableObj.addMouseListener(Lis);
	}
	
	public void SetRowSelectionAllowed(boolean bRowSelectionAllowed) {
		OTableObj.setRowSelectionAllowed(bRowSelectionAllowed);
	}
	
	private void Init() {
		// CreateLayout must come first because SetBackgroundColor uses InfoPanel and
		// DescriptionPObj, which it creates.
		CreateLayout();
		SetBackgroundColor(Color.WHITE);
		Pane.getViewport().setBackground(Color.WHITE);
	}
	
	private void InitLanguage(Locale LangLocale) {
		DescriptionPObj.LocaleHasChanged(LangLocale);
		OTableObj.LocaleHasChanged(LangLocale);
	}
	
	private void CreateLayout() {
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		setLayout(MainLayout);
		
//		=====================================================================
//		InfoPanel :
//		=====================================================================
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		// Zero weights keep the info column at its preferred size, and the table column's weights
		// of 1.0 give it all the extra space.
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		CreateInfoPanel();
		
		// GridBagLayout copies these constraints, so reusing GbConstraints for the table does not
		// move InfoPanel. The following add passes no constraints and keeps this entry.
		MainLayout.addLayoutComponent(InfoPanel, GbConstraints);
		add(InfoPanel);
		
//		=====================================================================
//		Table :
//		=====================================================================
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.NORTHWEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		OTableObj = new OnlineTable();
		Pane = new JScrollPane(OTableObj);
		Pane.setPreferredSize(new Dimension(300, 150));

		MainLayout.addLayoutComponent(Pane, GbConstraints);
		add(Pane);
	}
	
	private void CreateInfoPanel() {
		InfoPanel = new JPanel();
		InfoPanel.setLayout(null);
		
		// Rueckseiten-Logo anzeigen :
		LogoPanel = new LogoImagePanel();
		TrainImagePanel = new NodeImagePanel();
		DescriptionPObj = new NodeDescriptionPanel();
		
		InfoPanel.add(LogoPanel);
		InfoPanel.add(TrainImagePanel);
		InfoPanel.add(DescriptionPObj);
		
		// Panel-Positions setzen :
		SetInfoPanelBounds();
	}
	
	/**
	 * Centers the logo and node image over the widest of the three children and stacks them with
	 * 10-pixel gaps, with the description left-aligned at the bottom. Example: widths 100, 80 and
	 * 120 give a maximum of 120, so the logo x is 60 - 50 = 10 and the image x is 60 - 40 = 20.
	 * With heights 50 and 60, the image sits at y 60 and the description at y 130.
	 */
	private void SetInfoPanelBounds() {
		Dimension SizeLogo = new Dimension();
		Dimension SizeMImg = new Dimension();
		Dimension SizeDesc = new Dimension();
		int nDistance = 10;
		int nMaxWidth = 0;
		int nBoundsX = 0;
		int nBoundsY = 0;
		
		SizeLogo = LogoPanel.getPreferredSize();
		SizeMImg = TrainImagePanel.getPreferredSize();
		SizeDesc = DescriptionPObj.getPreferredSize();
		
		nMaxWidth = Math.max(Math.max(SizeLogo.width, SizeMImg.width), SizeDesc.width);
		
		// Position der Grafiken ermitteln :
		nBoundsX = (nMaxWidth / 2) - (SizeLogo.width / 2);
		LogoPanel.setBounds(nBoundsX, nBoundsY, SizeLogo.width, SizeLogo.height);
		nBoundsX = (nMaxWidth / 2) - (SizeMImg.width / 2);
		nBoundsY += (SizeLogo.height + nDistance);
		TrainImagePanel.setBounds(nBoundsX, nBoundsY, SizeMImg.width, SizeMImg.height);
		
		nBoundsX = 0;
		nBoundsY += (SizeMImg.height + nDistance);
		DescriptionPObj.setBounds(nBoundsX, nBoundsY, SizeDesc.width, SizeDesc.height);
		
		// Groesse des Panels bestimmen :
		int nPanelWidth = nMaxWidth;
		// Height is the description's top plus its height, 130 plus that height in the example
		// above.
		int nPanelHeight = nBoundsY + SizeDesc.height;
		
		InfoPanel.setMinimumSize(new Dimension(nPanelWidth, nPanelHeight));
		InfoPanel.setPreferredSize(new Dimension(nPanelWidth, nPanelHeight));
	}
	
	/**
	 * Climbs from the given entry, itself included, to the first OMTNode of tree type 0, 1 or 2,
	 * so the nearest such ancestor supplies the image. Entries without an OMTNode are skipped, and
	 * with no match the image stays unchanged.
	 */
	private void SetNodeImage(DefaultMutableTreeNode NodeInfo) {
		boolean bFound = false;
		OMTNode CurrentCheckNode = null;
		
		if (NodeInfo != null) {
			DefaultMutableTreeNode SearchNode = NodeInfo;
			
			// Walk up the tree until a node of type 0, 1 or 2 is found
			while (SearchNode != null) {
				Object UserObj = SearchNode.getUserObject();
				if (UserObj instanceof OMTNode) {
					CurrentCheckNode = (OMTNode)UserObj;
					int nTreeNodeType = CurrentCheckNode.getTreeNodeType();
					
					switch (nTreeNodeType) {
						case 0 :
						case 1 :
						case 2 :
							bFound = true;
							SearchNode = null;
							break;
							
						default :
							SearchNode = (DefaultMutableTreeNode)SearchNode.getParent();
					} // End - switch
				} else {
					SearchNode = (DefaultMutableTreeNode)SearchNode.getParent();
				} // End - if
			} // End - while
		} // End - if
		
		if (bFound) {
			TrainImagePanel.SetNodeImage(CurrentCheckNode);
		}
	}
	
	/**
	 * Each label starts at the panel's default text and is replaced by the name of an ancestor of
	 * matching type on the walk to the root. Because each match overwrites the last, the match
	 * nearest the root wins when several ancestors share a type.
	 */
	private void SetNodeDescription(DefaultMutableTreeNode NodeInfo) {
		String szLocation1Name = DescriptionPObj.GetDefaultText();
		String szLocation2Name = DescriptionPObj.GetDefaultText();
		String szTrainName = DescriptionPObj.GetDefaultText();
		String szMachineName = DescriptionPObj.GetDefaultText();
		String szMPName = DescriptionPObj.GetDefaultText();
		
		if (NodeInfo != null) {
			DefaultMutableTreeNode SearchNode = NodeInfo;
			
			while (SearchNode != null) {
				Object UserObj = SearchNode.getUserObject();
				if (UserObj instanceof OMTNode) {
					OMTNode CheckNode = (OMTNode)UserObj;
					int nTreeNodeType = CheckNode.getTreeNodeType();
					switch (nTreeNodeType) {
						case 0 :
							// A type 0 entry that is the tree root fills the first location label;
							// any other type 0 entry fills the second.
							if (SearchNode.getParent() == null) {
								szLocation1Name = CheckNode.getNodeName();
							} else {
								szLocation2Name = CheckNode.getNodeName();
							}
							break;
						case 1 :
							szTrainName = CheckNode.getNodeName();
							break;
						
						case 2 :
							szMachineName = CheckNode.getNodeName();
							break;
							
						case 3 :
							szMPName = CheckNode.getNodeName();
							break;
							
						default : 
					}
				}
				
				SearchNode = (DefaultMutableTreeNode)SearchNode.getParent();
			} // End - while
		} // End - if
		
		// Beschreibung setzen :
		DescriptionPObj.SetLocation1Text(szLocation1Name);
		DescriptionPObj.SetLocation2Text(szLocation2Name);
		DescriptionPObj.SetTrainText(szTrainName);
		DescriptionPObj.SetMachineText(szMachineName);
		DescriptionPObj.SetTrainText(szTrainName);
		DescriptionPObj.SetMPText(szMPName);
	}
}
