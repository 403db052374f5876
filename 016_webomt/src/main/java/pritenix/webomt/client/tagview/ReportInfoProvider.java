package pritenix.webomt.client.tagview;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.numeric.NumberFormator;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.AggregatNodeTypes;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.LocationNodeTypes;
import pritenix.webomt.data.tree.MPConstants;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MPNodeTypes;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.MachineNodeTypes;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.train.FoundationTypes;
import pritenix.webomt.data.user.UserInfo;

/**
 * The class is used to supply informatioal members for changing of special HTML tags
 */

public class ReportInfoProvider {

    /**
     * Initializes static members
     */
    public static void Init() {
        // All fields are static, so every report in the JVM shares one state. Init is the only way
        // to set treeNode back to null, because setTreeNode ignores null.
        bDesignMode = true;
        nPageNumber = 0;
        szDBName = "";
        szReportName = "";
        szUserName = "";
        szTemplateName = "";
        szTemplateCategory = "";
        szSequenceName = "";
        szSequenceCategory = "";
        szDataSource = "";
        treeNode = null;
    }
    
    /**
     * Gets the flag indicating design mode
     */    
    public static boolean IsDesignMode() {
        return bDesignMode;
    }
    
    /**
     * Gets an actual display page number of the report
     * @return Page number
     */    
    public static int GetPageNumber() {
        return nPageNumber;
    }
    
    /**
     * Gets a name of the data base where template is used
     * @return DB Name
     */    
    public static String GetDBName() {
        return szDBName;
    }
    
    /**
     * Gets a name of the report where template is used
     * @return Report name
     */    
    public static String GetReportName() {
        return szReportName;
    }
    
    /**
     * Gets a sequence category where template is used
     * @return Sequence category
     */    
    public static String GetSequenceCategory() {
        return szSequenceCategory;
    }
    
    /**
     * Gets a sequence name where template is used
     * @return Sequence Name
     */    
    public static String GetSequenceName() {
        return szSequenceName;
    }
    
    /**
     * Gets a template category where template is used
     * @return Template Category
     */        
    public static String GetTemplateCategory() {
        return szTemplateCategory;
    }
    
    /**
     * Gets a template name where template is used
     * @return Template Name
     */        
    public static String GetTemplateName() {
        return szTemplateName;
    }
    
    /**
     * Gets a user name for which report is made
     * @return User name
     */        
    public static String GetUserName() {
        return szUserName;
    }
    
    /**
     * Gets the data source
     * @return Data source
     */        
    public static String GetDataSource() {
        return szDataSource;
    }
    
    /**
     * Gets the value of the property <additional info 1> of machines
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Additional info 1 value
     */      
    public static String getAddInfoFirst(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        // A positive id replaces the current node entirely. If the lookup finds nothing, node
        // becomes null and the result is empty; it does not fall back to treeNode. Zero or a
        // negative id keeps treeNode.
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        // Only a MachineNode has this property. Any other node type, a null node or a null
        // property value gives an empty string.
        if ((node instanceof MachineNode) == true) {
            String szInfo = ((MachineNode)node).getAdditionalInfo1();
            if (szInfo != null) {
                szValue = szInfo;
            }
        }
        return szValue;
    }    
    
    /**
     * Gets the value of the property <additional info 2> of machines
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Additional info 2 value
     */      
    public static String getAddInfoOther(int nNodeId) {
        // Node choice and empty results follow getAddInfoFirst, reading additional info 2.
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof MachineNode) == true) {
            String szInfo = ((MachineNode)node).getAdditionalInfo2();
            if (szInfo != null) {
                szValue = szInfo;
            }
        }
        return szValue;
    }
    
    /**
     * Gets the foundation of aggregates
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Foundation
     * @see pritenix.webomt.data.tree.train.FoundationTypes#GetStringForType
     */      
    public static String getFoundation(int nNodeId) {
        // Node choice follows getAddInfoFirst. Only an AggregatNode gives text, taken as-is from
        // FoundationTypes for the stored code.
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof AggregatNode) == true) {
            int nFoundType = ((AggregatNode)node).getFoundation();
            szValue = FoundationTypes.GetStringForType(nFoundType);
        }
        return szValue;
    }
    
    /**
     * Gets the machine code of machines
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Machine code
     */      
    public static String getMachineCode(int nNodeId) {
        // Node choice and empty results follow getAddInfoFirst, reading the machine code.
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof MachineNode) == true) {
            String szInfo = ((MachineNode)node).getMachineCode();
            if (szInfo != null) {
                szValue = szInfo;
            }
        }
        return szValue;
    }
    
    /**
     * Gets the machine type of machines
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Machine type
     */      
    public static String getMachineType(int nNodeId) {
        // Node choice and empty results follow getAddInfoFirst, reading the machine type.
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof MachineNode) == true) {
            String szInfo = ((MachineNode)node).getMachineType();
            if (szInfo != null) {
                szValue = szInfo;
            }
        }
        return szValue;
    }
    
    /**
     * Gets the manufacturer of machines
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Manufacturer
     */      
    public static String getManufacturer(int nNodeId) {
        // Node choice and empty results follow getAddInfoFirst, reading the manufacturer.
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof MachineNode) == true) {
            String szInfo = ((MachineNode)node).getManufacturer();
            if (szInfo != null) {
                szValue = szInfo;
            }
        }
        return szValue;
    }
    
    /**
     * Gets the name of nodes
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Node name
     */      
    public static String getNodeName(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        // Works for any node type. Only a missing node or a null name gives an empty string.
        if ((node != null) && (node.getNodeName() != null)) {
            szValue = node.getNodeName();
        }
        return szValue;
    }
    
    /**
     * Gets the power of machines
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Rated power
     */      
    public static String getPower(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof MachineNode) == true) {
            double dPower = ((MachineNode)node).getPower();
            // Create new UnitSettingsProcessor Object and calculate units and decimal palce
            UserInfo user = UserHandler.GetHandler().GetUserLoggedIn();
            // Units and decimal places come from the user logged in when the value is rendered,
            // not from the report. The same report can therefore print differently for different
            // users.
            UnitSettingsProcessor unitMaker = new UnitSettingsProcessor(user.getUnitSettings(), user.getDefaultDecimalPlaces());
            MeasType powerType = new MeasType();
            // The quantity code tells UnitSettingsProcessor which unit settings apply. getSpeed
            // takes the same steps with its own code.
            powerType.setQuantity(10);
            int nDex = unitMaker.GetYDecimalPlaces(powerType, null, 0);      
            NumberFormator formator = new NumberFormator(2, nDex);
            // The result is the formatted number, one space, then the unit text for the same
            // quantity.
            szValue = formator.GetFormattedString(dPower);
            szValue += " " + unitMaker.GetYUnit(powerType, null, false, false, 0);            
        }
        return szValue;
    }
    
    /**
     * Gets the serial number of machines
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Serial number
     */      
    public static String getSerialNumber(int nNodeId) {
        // Node choice and empty results follow getAddInfoFirst, reading the serial number.
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof MachineNode) == true) {
            String szInfo = ((MachineNode)node).getSerialNumber();
            if (szInfo != null) {
                szValue = szInfo;
            }
        }
        return szValue;
    }
    
    /**
     * Gets the speed of machines
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Speed
     */      
    public static String getSpeed(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof MachineNode) == true) {
            double dSpeed = ((MachineNode)node).getSpeed();
            // Create new UnitSettingsProcessor Object and calculate units and decimal palce
            UserInfo user = UserHandler.GetHandler().GetUserLoggedIn();
            UnitSettingsProcessor unitMaker = new UnitSettingsProcessor(user.getUnitSettings(), user.getDefaultDecimalPlaces());
            MeasType speedType = new MeasType();
            // Same steps as getPower, with the quantity code for speed.
            speedType.setQuantity(5);
            int nDex = unitMaker.GetYDecimalPlaces(speedType, null, 0);      
            NumberFormator formator = new NumberFormator(2, nDex);
            szValue = formator.GetFormattedString(dSpeed);
            szValue += " " + unitMaker.GetYUnit(speedType, null, false, false, 0);            
        }
        return szValue;
    }
    
    /**
     * Gets the sub type identifier
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Sub type id
     * @see pritenix.webomt.data.tree.AggregatNodeTypes#GetStringForType
     * @see pritenix.webomt.data.tree.LocationNodeTypes#GetStringForType
     * @see pritenix.webomt.data.tree.MachineNodeTypes#GetStringForType
     * @see pritenix.webomt.data.tree.MPNodeTypes#GetStringForType
     */      
    public static String getSubTypeId(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        // Checks run in this order and stop at the first match, and each node class has its own
        // name table. MPNodeTypes takes the whole node rather than only the sub type id. Any other
        // type gives an empty string.
        if ((node instanceof AggregatNode) == true) {
            szValue = AggregatNodeTypes.GetStringForType(node.getSubTypeId());
        } else 
        if ((node instanceof LocationNode) == true) {
            szValue = LocationNodeTypes.GetStringForType(node.getSubTypeId());
        } else
        if ((node instanceof MachineNode) == true) {
            szValue = MachineNodeTypes.GetStringForType(node.getSubTypeId());
        } else
        if ((node instanceof MPNode) == true) {           
            szValue = MPNodeTypes.GetStringForType((MPNode)node);
        }       
        return szValue;
    }
        
    /**
     * Gets the value of the property <train code> of the aggregate
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Train code
     */         
    public static String getTrainCode(int nNodeId) {
        // Node choice follows getAddInfoFirst. Only an AggregatNode has a train code.
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        if ((node instanceof AggregatNode) == true) {
            String szInfo = ((AggregatNode)node).getTrainCode();
            if (szInfo != null) {
                szValue = szInfo;
            }
        }
        return szValue;
    }
    
    /**
     * Gets the tree comment value of nodes
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Tree comment value
     */      
    public static String getTreeComment(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        // Works for any node type. Only a missing node or a null comment gives an empty string.
        if ((node != null) && (node.getTreeComment() != null)) {
            szValue = node.getTreeComment();
        }
        return szValue;
    }
    
    /**
     * Gets the user defined id identifier value of nodes
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return User defined id value
     */      
    public static String getUserDefId(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);
        }
        // Works for any node type. Only a missing node or a null id gives an empty string.
        if ((node != null) && (node.getUserDefId() != null)) {
            szValue = node.getUserDefId();
        }
        return szValue;
    }
    
    /**
     * Gets the vibration code value of MP nodes
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Vibration code
     */      
    public static String getVibcode(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);

        }
        if ((node instanceof MPNode) == true) {
            // For any MPNode the result is never empty, since the code is converted with
            // String.valueOf.
            szValue = String.valueOf(((MPNode)node).getVibcode());
        }
        return szValue;
    }

    /**
     * Gets the angle value of MP nodes
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Angle
     */      
    public static String getAngle(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);

        }
        if ((node instanceof MPNode) == true) {
            // The number is printed as String.valueOf gives it, followed directly by the degree
            // sign with no space.
            szValue = String.valueOf(((MPNode)node).getAngle()) + "\u00b0";
        }        
        return szValue;
    }
    
    /**
     * Gets the direction of MP nodes
     * @param nNodeId if identifier > 0 node specified by this id is used instead of actual data source
     * @return Direction string 
     * @see MPConstants
     */      
    public static String getDirection(int nNodeId) {
        String szValue = "";
        OMTNode node = treeNode;
        if (nNodeId > 0) {
            node = getLinkedNode(nNodeId);

        }
        if ((node instanceof MPNode) == true) {
            int nDirType = ((MPNode)node).getDirection();
            // The stored direction code is turned into text by MPConstants. Non-MP nodes give an
            // empty string.
            szValue = MPConstants.GetDirectionTypeString(nDirType);
        }       
        return szValue;        
    }
    
    /**
     * Sets a design mode flag
     */        
    public static void SetDesignMode(boolean bActive) {
        bDesignMode = bActive;        
    }    
      
    /**
     * Sets an actual display page number of the report
     * @param nNumber Page number - must not be negative
     */       
    public static void SetPageNumber(int nNumber) {
        // Negative values are ignored, and the previous page number is kept.
        if (nNumber >= 0) {
            nPageNumber = nNumber;
        }
    }
    
    /**
     * Increase an actual display page number of the report
     */    
    public static void IncPageNumber() {
        // There is no upper bound. Incrementing at Integer.MAX_VALUE wraps to a negative number.
        nPageNumber++;
    }
    
    /**
     * Decrese an actual display page number of the report
     */    
    public static void DecPageNumber() {
        // Stops at 0, so this method never makes the page number negative.
        if (nPageNumber > 0) {
            nPageNumber--;
        }
    }   
    
    /**
     * Sets a name of the data base where template is used
     * @param szName name
     */      
    public static void SetDBName(String szName) {
        // Null is ignored here and in the other string setters, and the old value is kept.
        // Together with Init, this keeps the string fields non-null.
        if (szName != null) {
            szDBName = szName;
        }
    }
        
    /**
     * Sets a name of the report where template is used
     * @param szValue name
     */        
    public static void SetReportName(String szValue) {
        if (szValue != null) {
            szReportName = szValue;
        }
    }
    
    /**
     * Sets a sequence category where template is used
     * @param szValue name
     */          
    public static void SetSequenceCategory(String szValue) {
        if (szValue != null) {
            szSequenceCategory = szValue;
        }
    }
    
    /**
     * Sets a sequence name name where template is used
     * @param szValue name
     */          
    public static void SetSequenceName(String szValue) {
        if (szValue != null) {
            szSequenceName = szValue;
        }
    }
    
    /**
     * Sets a template category where template is used
     * @param szValue category
     */          
    public static void SetTemplateCategory(String szValue) {
        if (szValue != null) {
            szTemplateCategory = szValue;
        }
    }
    
    /**
     * Sets a template name where template is used
     * @param szValue name
     */          
    public static void SetTemplateName(String szValue) {
        if (szValue != null) {
            szTemplateName = szValue;
        }
    }
    
    /**
     * Sets a user name for which report is made
     * @param szValue name
     */          
    public static void SetUserName(String szValue) {
        if (szValue != null) {
            szUserName = szValue;
        }
    }
    
    /**
     * Sets a datasource name
     * @param szValue name
     */          
    public static void SetDataSource(String szValue) {
        if (szValue != null) {
            szDataSource = szValue;
        }
    }
    
    /**
     * Sets a tree node object containing information which are displayed
     * @param node OMTNode object
     */    
    public static void setTreeNode(OMTNode node) {
        // Null is ignored, so a node once set stays until another node, Init or RestoreSettings
        // replaces it.
        if (node != null) {
            treeNode = node;
        }
    }
    
    /**
     * Saves actual settings in the storage
     */    
    public static void SaveSettings() {
        // Only one snapshot is kept, so a new save discards the previous one. The order of the
        // additions fixes the indices RestoreSettings reads, so both methods must always change
        // together.
        Storage.removeAllElements();
        // Vector holds objects only, so the flag and the page number are stored boxed and unboxed
        // again on restore.
        Storage.addElement(new Boolean(bDesignMode));
        Storage.addElement(new Integer(nPageNumber));
        Storage.addElement(szReportName);
        Storage.addElement(szUserName);
        Storage.addElement(szTemplateName);
        Storage.addElement(szTemplateCategory);
        Storage.addElement(szSequenceName);
        Storage.addElement(szSequenceCategory);
        Storage.addElement(szDataSource);
        Storage.addElement(szDBName);
        // The Vector keeps a reference to the node object. Changes made to that object after
        // saving are visible after a restore.
        Storage.addElement(treeNode);
    }
    
    /**
     * Restores settings from the storage
     */    
    public static boolean RestoreSettings() {
        // Returns false and changes nothing if SaveSettings was never called. The storage is not
        // cleared afterwards, so the same snapshot can be restored any number of times.
        boolean bSuccess = (Storage.size() > 0);
        if (bSuccess) {
            bDesignMode = ((Boolean)Storage.elementAt(0)).booleanValue();
            nPageNumber = ((Integer)Storage.elementAt(1)).intValue();
            szReportName = (String)Storage.elementAt(2);
            szUserName = (String)Storage.elementAt(3);
            szTemplateName = (String)Storage.elementAt(4);
            szTemplateCategory = (String)Storage.elementAt(5);
            szSequenceName = (String)Storage.elementAt(6);
            szSequenceCategory = (String)Storage.elementAt(7);
            szDataSource = (String)Storage.elementAt(8);
            // The database name sits at index 9, after the data source, because it was added last
            // among the strings.
            szDBName = (String)Storage.elementAt(9);
            // This can restore a null node, which setTreeNode would refuse.
            treeNode = (OMTNode)Storage.elementAt(10);
        }
        return bSuccess;
    }
    
    /**
     * Looks the id up in the tree from OMTTreeProvider. Returns null if no tree node has that id,
     * or if its user object is not an OMTNode.
     */
    private static OMTNode getLinkedNode(int nId) {
        OMTNode linked = null;
        DefaultMutableTreeNode mutable = OMTTreeProvider.SearchTreeNode(nId);
        if ((mutable != null) && (mutable.getUserObject() instanceof OMTNode)) {
            linked = (OMTNode)mutable.getUserObject();
        }
        return linked;
    }   
    
    // The flag indicating design mode
    private static boolean bDesignMode = true;
    // Page number of the report
    private static int nPageNumber = 0;
    // A name of the data base where template is used
    private static String szDBName = "";
    // A name of the report where template is used
    private static String szReportName = "";
    // A user name for which report is made
    private static String szUserName = "";
    // A template name where template is used
    private static String szTemplateName = "";
    // A template category where template is used
    private static String szTemplateCategory = "";
    // A sequence name name where template is used
    private static String szSequenceName = "";
    // A sequence category where template is used
    private static String szSequenceCategory = "";
    // Datasource name
    private static String szDataSource = "";
    // Tree node object containing information which are displayed
    private static OMTNode treeNode;
    // A storage for settings
    static private Vector Storage = new Vector(11);
}
