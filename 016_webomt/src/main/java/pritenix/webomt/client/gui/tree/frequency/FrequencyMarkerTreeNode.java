package pritenix.webomt.client.gui.tree.frequency;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.prorep.diagram.FrequencyMarkerNode;
import pritenix.webomt.data.freqmarker.FreqMarker;

/**
 * class is used for storing frequency-marker-nodes in the treestructure
 * of jtree of type FrequencyMarkerTree
 */

public class FrequencyMarkerTreeNode extends DefaultMutableTreeNode implements FrequencyMarkerNode, Serializable{

	// visibility-state of the current frequency-marker-node (shown in the spectrum or not?)
   private boolean bIsVisible;

	// frequency-updates on scaling of the marker-values?
    // if bIsFixed is true, there will be no updates
   private boolean bIsFixed;

	// storing the view-component for the current frequencymarker
	// currently it is a JCheckBox
	private JComponent ViewComp;

	// for displaying the node on frequency-marker-modification
	// via drag&drop it must be possible to differ between
	// two types of nodes
	// either be of the same type as the original node
	// or it will be a simple 'vertical-line'
	private int nNodeStyle;

	// color of the marker if it is represented in a spectrum
	private Color NodeColor;

	/**
	 * @param FreqMarkerInfo info about the freqmarker node
   * @param MarkerData the UserObject of the tree's Node
   * @param bAllowsChildren the nodes allows children-nodes
    * @param nNodeStyle node style from 0 to 4, other values fall back to 0
   * @param NodeColor color of the freqmarker-node
	 * @param nChildIndex the index in the childarray of freqmarker in the db
   * @throws IllegalArgumentException if MarkerData is null
    */
	 public FrequencyMarkerTreeNode(FreqMarker FreqMarkerInfo,
									FrequencyData MarkerData,
									boolean bAllowsChildren,
									int nNodeStyle,
									Color NodeColor,
									int nChildIndex)
	 {

		 // super must be the first statement, so the user object is stored before the null check
		 // runs.
		 super(MarkerData, bAllowsChildren);
		 if(MarkerData == null)
			 throw new IllegalArgumentException("Invalid frequency marker");

		 String szName;

		 // if no name given to the node
		 // describe it as 'undefined'
		 if(MarkerData.GetName() != null)
			szName = MarkerData.GetName();
		 else
			 szName = "undefined";


		 // A null FreqMarkerInfo is allowed; SetMarkerVisible then changes only the local flag.
		 this.FreqMarkerInfo = FreqMarkerInfo;

		 // Set directly rather than through SetMarkerVisible, so construction never writes to
		 // FreqMarkerInfo.
		 bIsVisible = false;

		// nodes are scaled in default
		bIsFixed = false;

		 // Overwrites the field initializer of -1. A negative index means the node stands for the
		 // marker itself; otherwise it stands for one entry of its childs-visible array.
		 this.nChildIndex = nChildIndex;

		 ViewComp = new JCheckBox(szName);

		 if(NodeColor != null)
			 this.NodeColor = NodeColor;
		 else
			 this.NodeColor = Color.BLACK;

		 // Styles 0 to 4 are kept; any other value, negative ones included, becomes 0.
		 switch(nNodeStyle){
			 case 0:
			 case 1:
			 case 2:
			 case 3:
			 case 4:
				 this.nNodeStyle = nNodeStyle;
				 break;
			 default:
				 this.nNodeStyle = 0;
		 }
	}

	 /**
	  * The getters below cast the user object and throw ClassCastException if setUserObject
	  * replaced it with something other than FrequencyData.
	  */
	 public String GetNodeName (){
		 FrequencyData TemporaryFrequencyData;

		 TemporaryFrequencyData = (FrequencyData) this.getUserObject();
		 return(TemporaryFrequencyData.GetName());
	 }

    public float GetNodeFrequency (){
      FrequencyData TemporaryFrequencyData;

      TemporaryFrequencyData = (FrequencyData) this.getUserObject();
      return(TemporaryFrequencyData.GetFrequency());
    }

	 public float GetSpeed(){
      FrequencyData TemporaryFrequencyData;

      TemporaryFrequencyData = (FrequencyData) this.getUserObject();
      return(TemporaryFrequencyData.GetSpeed());
    }

	 public Color GetNodeColor(){
		 return NodeColor;
	 }
	 public int  GetNodeStyle(){
		 return nNodeStyle;
	 }
	 public boolean IsMarkerVisible(){
		 return bIsVisible;
	 }
	 public boolean IsMarkerFixed(){
		 return bIsFixed;
	 }
	 public void SetMarkerFixed(boolean bFixed)
	 {
		 bIsFixed = bFixed;
	 }
	 public void SetMarkerVisible(boolean bVisible)
	 {
	   bIsVisible = bVisible;
	   if (FreqMarkerInfo != null)
	   {
		   if (nChildIndex < 0)
		   {
               FreqMarkerInfo.setVisible(bVisible);
		   }
		   else{
               // A null array, or an index past its end, is ignored without error and changes only
               // bIsVisible.
               if (FreqMarkerInfo.getChildsVisible() != null &&
				   nChildIndex < FreqMarkerInfo.getChildsVisible().length)
               {
                   FreqMarkerInfo.getChildsVisible()[nChildIndex] = bVisible;
               }
		   }
	   }

	 }

	/**
	 * returns the visual-component of the current frequencymarker
	 * that is used for displaying the frequencymarker in a jtree
	 */
	 public Component GetViewComponent(){
		 return ViewComp;
	 }

	 /**
	  * modifies the frequencies of all childrennodes (and their children
	  * (and so on) that are not 'fixed' of this current frequencymarker
	  * according to the ratio of the new speed to the current speed
	  * if the freqency-value of a marker should be fixed, there will be no
	  * change
	  * @param fNewSpeed the new speed, stored in this node afterwards
	  */
	 public void ScaleMarkers(float fNewSpeed){

		// The factor is taken against the old speed, so the new speed is stored only afterwards.
		// For example, going from 1000 to 1500 gives 1.5, and an unfixed leaf at 50 becomes 75.
		// Calling again with 1500 then gives a factor of 1.
		FrequencyData Data = (FrequencyData) getUserObject();
		float fScaleFactor = new Float(fNewSpeed/Data.GetSpeed()).floatValue();
		ScaleMarkers(fScaleFactor, this);
	 	Data.SetSpeed(fNewSpeed);
	}

	 public void SetToolTipText(String szToolTip){
		 if(ViewComp != null){
			 ViewComp.setToolTipText(szToolTip);
		 }
	 }


	 /**
	  * modifies the frequencies of all childrennodes (and their children
	  * (and so on) that are not 'fixed' of this current frequencymarker
	  * according to the given scale factor
	  * if the freqency-value of a marker should be fixed, there will be no
	  * change
	  * @param fScaleFactor modifies the current frequency of the subnodes in relation
	  * to the freqency of this FrequencyMarkerTreeNode object
	  */
	 private void ScaleMarkers(float fScaleFactor, FrequencyMarkerTreeNode Node){

		// Every child must be a FrequencyMarkerTreeNode, or the cast in the loop throws
		// ClassCastException. The recursion depth equals the depth of the subtree.
		int nCountChildren;

		// if the current node has no childrennodes, the frequency-value
		// should be changed:
		// the 'new frequency-value' is calculated from the scale factor
		// and the 'old-frequency-value'

		if (Node.getChildCount() == 0)
		{
			// Only leaves are rescaled. A node with children keeps its own frequency, and so does
			// the starting node when it has children. A fixed leaf stays put while its unfixed
			// siblings move.
			if(!Node.IsMarkerFixed()){
				float fNewFrequencyValue = fScaleFactor * Node.GetNodeFrequency();
				FrequencyData FrequencyUserObject = (FrequencyData)Node.getUserObject();
				FrequencyUserObject.SetFrequency(fNewFrequencyValue);
			}
		}
		else
		{
			// in case of the exsitance of childrennodes, the 'work' will
			// be delegatet to the current child
			for(nCountChildren = 0; nCountChildren< Node.getChildCount();nCountChildren++)
				ScaleMarkers(fScaleFactor, (FrequencyMarkerTreeNode)Node.getChildAt(nCountChildren));

		}
	 }

  private FreqMarker FreqMarkerInfo;

  /**
   * Holds -1 until the constructor assigns the real index.
   */
  private int nChildIndex = -1;
}
