/*
 * Shows the picture of one tree node in a panel with a one-pixel black border. SetNodeImage
 * fetches the node's image file from the server by node id. When no usable image arrives, it shows
 * a bundled picture chosen from the node's tree node type. nCurrentNodeID remembers the last node
 * shown, so a repeated call for the same node does no work.
 */
package pritenix.webomt.client.online.table;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.border.LineBorder;

import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.tree.NodeIconFactory;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.image.WebReportImage;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OMTNode;

/**
  * online table view NodeImagePanel.java
  */

public class NodeImagePanel extends OnlineImagePanel
{
    //------------------------------------------------------------------
    //  Interface
    //------------------------------------------------------------------

    /**
     *  Default constructor.
     */
    public NodeImagePanel()
    {
        setBorder(new LineBorder(Color.BLACK, 1));
    }

    /**
     *  Set the image for the passed node.
     *
     *  @param  OMTNodeObj associated OMTNode whose image should be displayed
     */
    public void SetNodeImage(OMTNode OMTNodeObj)
    {
        // A null node leaves both the current image and nCurrentNodeID unchanged.
        if (OMTNodeObj != null)
        {
            // The id is compared with nCurrentNodeID, which starts at -1, so the first call with
            // any other id loads an image.
            int nNodeID = OMTNodeObj.getNodeId();
            Image NodeImage = null;
            // load image only if new
            if (nNodeID != nCurrentNodeID)
            {
                // This line is reached only for a node different from the one on display. An
                // exception from the factory call itself is outside the try and propagates to the
                // caller.
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                try
                {
                    ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

                    NodeFile NodeFileObj = ReportCom.GetNodeImageFile(nNodeID);
                    if (NodeFileObj != null)
                    {
                        byte abyFileData[] = NodeFileObj.getFileData();

                        NodeImage = WebReportImage.ByteArrayToImage(abyFileData);
                    }
                }
                catch (Exception Exc)
                {
                    // After the handler reports the error, NodeImage is still null, so the default
                    // picture is used.
                    SrvComExceptionHandler.HandleSrvComException(this, Exc);
                }
            }
            else
            {
                // The image of this node is already shown.
                return;
            }
            if (NodeImage == null)
            {
                NodeImage = GetDefaultNodeImage(OMTNodeObj);
            }

            SetImage(NodeImage);
            // The id is recorded even when the default picture was used. So a node whose server
            // image failed to load is not fetched again until another node has been shown in
            // between.
            nCurrentNodeID = nNodeID;
        }
    }

    /**
     *  Get the corresponding node image for the passed node.
     */
    protected Image GetDefaultNodeImage(OMTNode OMTNodeObj)
    {
        String szPictureResource = "";

        if (OMTNodeObj != null)
        {
            int nTreeNodeType = OMTNodeObj.getTreeNodeType();

            // Tree node types 0 to 3 select the location, train, machine and measurement point
            // pictures. Any other type gets the machine picture.
            switch (nTreeNodeType)
            {
                case 0:

                    szPictureResource = LOC_PICTURE_LOCATION;
                    break;

                case 1:

                    szPictureResource = LOC_PICTURE_TRAIN;
                    break;

                case 2:

                    szPictureResource = LOC_PICTURE_MACHINE;
                    break;

                case 3:

                    szPictureResource = LOC_PICTURE_MEASPOINT;
                    break;

                default:

                    szPictureResource = LOC_PICTURE_MACHINE;
                    break;
            }
        }
        ClassLoader CLoader = this.getClass().getClassLoader();
        // The picture is resolved from this class's loader. Toolkit.getImage may return before the
        // data is loaded, so the image goes through WebReportImage.WaitForImage before it is
        // returned.
        Image DefaultNodeImage = Toolkit.getDefaultToolkit().getImage(CLoader.getResource(szPictureResource));
        WebReportImage.WaitForImage(DefaultNodeImage);

        return DefaultNodeImage;
    }

    //------------------------------------------------------------------
    //  PRIVATE DATA
    //------------------------------------------------------------------

    int nCurrentNodeID = -1;

    //------------------------------------------------------------------
    //  PRIVATE CONSTANTS
    //------------------------------------------------------------------

    private static final String LOC_PICTURE_LOCATION	= "images/webomt/picture_location.jpg";
    private static final String LOC_PICTURE_TRAIN		= "images/webomt/picture_train.jpg";
    private static final String LOC_PICTURE_MACHINE	= "images/webomt/picture_machine.jpg";
    private static final String LOC_PICTURE_MEASPOINT	= "images/webomt/picture_measpoint.jpg"; 

    private NodeIconFactory IconFactory;
    
}
