/*
 * Provides static lookups and setters for the fields a user can edit on tree nodes, keyed by an
 * integer tree node type (0, 1, 2, 3, 5 and 7 are handled). GetOMTNodeFieldTypes and
 * GetOMTNodeFieldNames return parallel arrays, so index i of the names array labels the field type
 * at index i of the types array, and GetOMTNodeFieldName reads the same label for a single field
 * type. SetOMTNodeFieldValue takes user text for one field type, parses it according to that field
 * and writes it into the matching node subclass, and UpdateOMTNode copies a fixed set of
 * attributes from one node into another of the same type. All lists live in static arrays that are
 * rebuilt on each lookup, so no separate setup call is needed before using any method.
 */
package pritenix.webomt.data.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class OMTFieldFactory
{

    /**
     * Field type codes are grouped by hundreds: 0 and 1 apply to every node type, 2xx to tree type
     * 1, 3xx to tree type 2, 4xx to tree type 3, 5xx to tree types 5 and 7, and 6xx to the bearing
     * and frequency set entries shared by tree types 1, 2 and 3.
     */
    public static final int NODE_ID = 0;
    public static final int NODE_NAME = 1;
    public static final int TRAN_NODE_FOUNDATION = 200;
    public static final int TRAIN_NODE_SUB_TYPE = 201;
    public static final int MACHINE_NODE_POWER = 300;
    public static final int MACHINE_NODE_SPEED = 301;
    public static final int MACHINE_NODE_BEARING_NAME = 302;
    public static final int MACHINE_NODE_SUB_TYPE = 303;
    public static final int MP_NODE_BEARING_NAME = 400;
    public static final int JOP_NODE_SETUP_NUMBER = 500;
    public static final int MMM_JOP_NODE_ANALYSE_PARAM = 501;
    public static final int MMM_JOP_NODE_ALARM_PARAM = 502;
    public static final int BEAR_INFO_MANUFACTURER = 600;
    public static final int BEAR_INFO_INNER_FF = 601;
    public static final int BEAR_INFO_OUTER_FF = 602;
    public static final int BEAR_INFO_SPIN_FF = 603;
    public static final int BEAR_INFO_CAGE_FF = 604;
    public static final int FREQ_SET = 605;

    /**
     * Each label array below is paired with the int array after it: InitLanguage fills the labels
     * and InitTypes fills the types in the same index order. The arrays stay null until the first
     * lookup and are replaced by new arrays on every later call.
     */
    private static String[] aszLocationProperties = null;
    private static int[] anLocationTypes = null;

    private static String[] aszAggregatProperties = null;
    private static int[] anAggregatTypes = null;

    private static String[] aszMachineProperties = null;
    private static int[] anMachineTypes = null;

    private static String[] aszMPProperties = null;
    private static int[] anMPTypes = null;

    private static String[] aszJobProperties = null;
    private static int[] anJobTypes = null;

    private static String[] aszMMMJobProperties = null;
    private static int[] anMMMJobTypes = null;

    /**
     * Base name handed to ResourceBundle.getBundle; every label key read from it starts with
     * "label.".
     */
    private static final String LANG_RESOURCE =  "language/webomt/data/MachineTypesBundle";

    /**
     * Checks only that the code is one of the eighteen public constants, not that it applies to a
     * given node type; for example MACHINE_NODE_POWER is valid here even though tree type 0 has no
     * such field.
     */
    public static boolean IsValid(int nOMTFieldType)
    {
        boolean bValid = false;

        switch (nOMTFieldType)
        {
            case NODE_ID:
            case NODE_NAME:
            case TRAN_NODE_FOUNDATION:
            case TRAIN_NODE_SUB_TYPE:
            case MACHINE_NODE_POWER:
            case MACHINE_NODE_SPEED:
            case MACHINE_NODE_BEARING_NAME:
            case MACHINE_NODE_SUB_TYPE:
            case MP_NODE_BEARING_NAME:
            case JOP_NODE_SETUP_NUMBER:
            case MMM_JOP_NODE_ANALYSE_PARAM:
            case MMM_JOP_NODE_ALARM_PARAM:
            case BEAR_INFO_MANUFACTURER:
            case BEAR_INFO_INNER_FF:
            case BEAR_INFO_OUTER_FF:
            case BEAR_INFO_SPIN_FF:
            case BEAR_INFO_CAGE_FF:
            case FREQ_SET:
                bValid = true;
                break;

            default:
                bValid = false;
        }

        return(bValid);
    }

    /**
     * Returns the shared static array itself rather than a copy, so a caller that writes into it
     * changes what the next caller of the same type sees, until the next call to this method
     * replaces the array.
     */
    public static int[] GetOMTNodeFieldTypes(int nTreeNodeType, Locale LocaleObj)
    {
        int[] anFieldTypes = null;

        // Rebuilds every types array on each call, so the static fields are never read while still
        // null.
        InitTypes();

        switch (nTreeNodeType)
        {
            case 0: // location node
                anFieldTypes = anLocationTypes;
                break;

            case 1: // aggregat node
                anFieldTypes = anAggregatTypes;
                break;

            case 2: // machine node
                anFieldTypes = anMachineTypes;
                break;

            case 3: // measurement point node
                anFieldTypes = anMPTypes;
                break;

            case 5: // job node
                anFieldTypes = anJobTypes;
                break;

            case 7: // mmm job node
                anFieldTypes = anMMMJobTypes;
                break;

            // Tree types 4, 6 and any other number leave the result null, so callers must check
            // for null before iterating.
            default:
                // obviously to less local data available to identify the sub tree type
                break;
        }

        return(anFieldTypes);
    }

    /**
     * The returned labels follow the same order as GetOMTNodeFieldTypes for the same tree type, so
     * both arrays can be walked with one index. Synchronized because InitLanguage replaces the
     * shared static arrays on each call.
     */
    public static synchronized String[] GetOMTNodeFieldNames(int nTreeNodeType, Locale LocaleObj)
    {
        // A null locale falls back to the JVM default, so the bundle lookup never receives null.
        if (LocaleObj == null) LocaleObj = Locale.getDefault();
        String[] aszFieldNames = null;
        // Reloads the bundle and rebuilds every label array on each call. Because new arrays are
        // created each time, an array returned by an earlier call is not modified by a later call
        // with another locale.
        InitLanguage(LocaleObj);

        switch (nTreeNodeType)
        {
            case 0: // location node
                aszFieldNames = aszLocationProperties;
                break;

            case 1: // aggregat node
                aszFieldNames = aszAggregatProperties;
                break;

            case 2: // machine node
                aszFieldNames = aszMachineProperties;
                break;

            case 3: // measurement point node
                aszFieldNames = aszMPProperties;
                break;

            case 5: // job node
                aszFieldNames = aszJobProperties;
                break;

            case 7: // mmm job node
                aszFieldNames = aszMMMJobProperties;
                break;

            default:
                // obviously to less local data available to identify the sub tree type
                break;
        }

        return(aszFieldNames);
    }

    /**
     * Maps one (tree type, field type) pair to its label by indexing the label arrays. The index
     * used for each field type matches its position in InitTypes. For example, (1, FREQ_SET) reads
     * aszAggregatProperties[3], which is "Frequency set" when the English fallback is in use.
     */
    public static synchronized String GetOMTNodeFieldName(int nTreeNodeType, int nOMTFieldType, Locale LocaleObj)
    {
        if (LocaleObj == null) LocaleObj = Locale.getDefault();
        // Stays empty when the field type does not belong to the tree type, e.g. (0,
        // MACHINE_NODE_POWER) or any tree type other than 0, 1, 2, 3, 5 and 7.
        String szReturnName = "";
        InitLanguage(LocaleObj);

        switch (nTreeNodeType)
        {
            case 0: // location node
            {
                switch (nOMTFieldType)
                {
                    case NODE_ID:
                        szReturnName = aszLocationProperties[0];
                        break;

                    case NODE_NAME:
                        szReturnName = aszLocationProperties[1];
                        break;

                    default:
                }

                break;
            }

            case 1: // aggregat node
            {
                switch (nOMTFieldType)
                {
                    case NODE_ID:
                        szReturnName = aszAggregatProperties[0];
                        break;

                    case NODE_NAME:
                        szReturnName = aszAggregatProperties[1];
                        break;

                    case TRAN_NODE_FOUNDATION:
                        szReturnName = aszAggregatProperties[2];
                        break;

                    case TRAIN_NODE_SUB_TYPE:
                        // Index 4, not 3, because InitTypes and InitLanguage put FREQ_SET before
                        // TRAIN_NODE_SUB_TYPE for this tree type.
                        szReturnName = aszAggregatProperties[4];
                        break;

                    case FREQ_SET:
                        szReturnName = aszAggregatProperties[3];
                        break;

                    default:
                }

                break;
            }

            case 2: // machine node
            {
                switch (nOMTFieldType)
                {
                    case NODE_ID:
                        szReturnName = aszMachineProperties[0];
                        break;

                    case NODE_NAME:
                        szReturnName = aszMachineProperties[1];
                        break;

                    case MACHINE_NODE_POWER:
                        szReturnName = aszMachineProperties[2];
                        break;

                    case MACHINE_NODE_SPEED:
                        szReturnName = aszMachineProperties[3];
                        break;

                    case MACHINE_NODE_BEARING_NAME:
                        szReturnName = aszMachineProperties[4];
                        break;

                    case MACHINE_NODE_SUB_TYPE:
                        // Index 10, after the five bearing info entries at 5 to 9, matching the
                        // order used in InitTypes and InitLanguage.
                        szReturnName = aszMachineProperties[10];
                        break;

                    case BEAR_INFO_MANUFACTURER:
                        szReturnName = aszMachineProperties[5];
                        break;

                    case BEAR_INFO_INNER_FF:
                        szReturnName = aszMachineProperties[6];
                        break;

                    case BEAR_INFO_OUTER_FF:
                        szReturnName = aszMachineProperties[7];
                        break;

                    case BEAR_INFO_SPIN_FF:
                        szReturnName = aszMachineProperties[8];
                        break;

                    case BEAR_INFO_CAGE_FF:
                        szReturnName = aszMachineProperties[9];
                        break;

                    case FREQ_SET:
                        szReturnName = aszMachineProperties[11];
                        break;

                    default:
                }

                break;
            }

            case 3: // measurement point node
            {
                switch (nOMTFieldType)
                {
                    case NODE_ID:
                        szReturnName = aszMPProperties[0];
                        break;

                    case NODE_NAME:
                        szReturnName = aszMPProperties[1];
                        break;

                    case MP_NODE_BEARING_NAME:
                        szReturnName = aszMPProperties[2];
                        break;

                    case BEAR_INFO_MANUFACTURER:
                        szReturnName = aszMPProperties[3];
                        break;

                    case BEAR_INFO_INNER_FF:
                        szReturnName = aszMPProperties[4];
                        break;

                    case BEAR_INFO_OUTER_FF:
                        szReturnName = aszMPProperties[5];
                        break;

                    case BEAR_INFO_SPIN_FF:
                        szReturnName = aszMPProperties[6];
                        break;

                    case BEAR_INFO_CAGE_FF:
                        szReturnName = aszMPProperties[7];
                        break;

                    case FREQ_SET:
                        szReturnName = aszMPProperties[8];
                        break;

                    default:
                }

                break;
            }

            case 5: // job node
            {
                switch (nOMTFieldType)
                {
                    case NODE_ID:
                        szReturnName = aszJobProperties[0];
                        break;

                    case NODE_NAME:
                        szReturnName = aszJobProperties[1];
                        break;

                    case JOP_NODE_SETUP_NUMBER:
                        szReturnName = aszJobProperties[2];
                        break;

                    default:
                }

                break;
            }

            case 7: // mmm job node
            {
                switch (nOMTFieldType)
                {
                    case NODE_ID:
                        szReturnName = aszMMMJobProperties[0];
                        break;

                    case NODE_NAME:
                        szReturnName = aszMMMJobProperties[1];
                        break;

                    case MMM_JOP_NODE_ANALYSE_PARAM:
                        szReturnName = aszMMMJobProperties[2];
                        break;

                    case MMM_JOP_NODE_ALARM_PARAM:
                        szReturnName = aszMMMJobProperties[3];
                        break;

                    default:
                }

                break;
            }
            default:
                // obviously to less local data available to identify the sub tree type
        }

        return(szReturnName);
    }

    /**
     * Copies attributes from SAP into OMT; SAP itself is never written. Nothing happens when
     * either node is null or when their tree types differ. The copied attributes depend on the
     * type. Type 0 gets name and sub type. Types 1, 2 and 3 also get their bearing info and
     * frequency set arrays, plus foundation for type 1 and speed and power for type 2. Type 7 gets
     * name and sub type, and type 5 gets only its reference ids and settings.
     */
    public static void UpdateOMTNode(OMTNode SAP, OMTNode OMT)
    {
        // Comparing tree types first is what allows the casts below; a node whose tree type number
        // does not match its actual subclass would still raise a ClassCastException there.
        if (SAP != null && OMT != null && SAP.getTreeNodeType() == OMT.getTreeNodeType())
        {
            switch (SAP.getTreeNodeType())
            {
                case 0: // location node
                {
                    LocationNode LSAP = (LocationNode)SAP;
                    LocationNode LOMT = (LocationNode)OMT;

                    LOMT.setNodeName(LSAP.getNodeName());
                    LOMT.setSubTypeId(LSAP.getSubTypeId());

                    break;
                }

                case 1: // aggregat node
                {
                    AggregatNode ASAP = (AggregatNode)SAP;
                    AggregatNode AOMT = (AggregatNode)OMT;

                    AOMT.setNodeName(ASAP.getNodeName());

                    AOMT.setFoundation(ASAP.getFoundation());
                    AOMT.setSubTypeId(ASAP.getSubTypeId());
                    AOMT.setBearInfos(ASAP.getBearInfos());
                    AOMT.setFreqSets(ASAP.getFreqSets());

                    break;
                }

                case 2: // machine node
                {
                    MachineNode MSAP = (MachineNode)SAP;
                    MachineNode MOMT = (MachineNode)OMT;

                    MOMT.setNodeName(MSAP.getNodeName());

                    MOMT.setSpeed(MSAP.getSpeed());
                    MOMT.setPower(MSAP.getPower());
                    MOMT.setBearInfos(MSAP.getBearInfos());
                    MOMT.setFreqSets(MSAP.getFreqSets());
                    MOMT.setSubTypeId(MSAP.getSubTypeId());

                    break;
                }

                case 3: // measurement point node
                {
                    MPNode MPSAP = (MPNode)SAP;
                    MPNode MPOMT = (MPNode)OMT;

                    MPOMT.setNodeName(MPSAP.getNodeName());

                    MPOMT.setBearInfos(MPSAP.getBearInfos());
                    MPOMT.setFreqSets(MPSAP.getFreqSets());
                    MPOMT.setSubTypeId(MPSAP.getSubTypeId());

                    break;
                }

                case 5: // job node
                {
                    // Unlike the other types, the node name is not copied for tree type 5.
                    JobNode JSAP = (JobNode)SAP;
                    JobNode JOMT = (JobNode)OMT;

                    JOMT.setRefMeasId(JSAP.getRefMeasId());

                    JOMT.setMeasType(JSAP.getMeasType());
                    JOMT.setRefSettings(JSAP.getRefSettings());

                    break;
                }

                case 7: // mmm job node
                {
                    MMMJobNode MMMSAP = (MMMJobNode)SAP;
                    MMMJobNode MMMOMT = (MMMJobNode)OMT;

                    MMMOMT.setNodeName(MMMSAP.getNodeName());
                    MMMOMT.setSubTypeId(MMMSAP.getSubTypeId());

                    break;
                }

                default:
                    // obviously to less local data available to identify the sub tree type
            }
        }// data are available
        
        else
        {
            // not valid data or not the same types to be imported
            // do nothing (silently),...
        }
    }

    /**
     * Parses szValue according to nOMTFieldType and stores it on Node. Field types that do not
     * belong to the node's tree type fall through to a default case and leave the node unchanged.
     * Number fields swallow parse errors and store a fallback value, list fields keep their old
     * contents, and sub type fields keep the old sub type. bPointAsCommaSeparator only affects
     * power and speed. bCheckSubTypeByName only affects name fields on tree types 0, 1, 2, 3 and
     * 5.
     */
    public static void SetOMTNodeFieldValue(OMTNode Node
                                            , int nOMTFieldType
                                            , String szValue
                                            , boolean bPointAsCommaSeparator
                                            , boolean bCheckSubTypeByName )
    {
        // Both argument checks run before any field is touched, so a rejected call changes nothing
        // on the node.
        if (Node == null)
        {
            throw(new IllegalArgumentException("OMT node parameter is invalid!"));
        }

        if (szValue == null)
        {
            throw(new IllegalArgumentException("Value parameter is invalid!"));
        }

        // The cast in each branch relies on the node's tree type number matching its subclass;
        // otherwise a ClassCastException escapes, since these casts are not inside a try block.
        switch (Node.getTreeNodeType())
        {
            case 0: // location node
            {
                LocationNode LNode = (LocationNode)Node;

                switch (nOMTFieldType)
                {
                    case NODE_ID:
                    {
                    // A blank or whitespace-only id is stored as null rather than as an empty
                    // string.
                    if (szValue != null && szValue.trim().equals("")) szValue = null;
                        LNode.setUserDefId(szValue);
                        break;
                    }

                    case NODE_NAME:
                    {
                        if (szValue != null && szValue.trim().equals("")) szValue = null;

                        LNode.setNodeName(szValue);

                        // When requested, the sub type is looked up from the new name, with the
                        // current sub type passed along; the result replaces the sub type, and a
                        // blank name reaches the lookup as null.
                        if (bCheckSubTypeByName)
                        {
                            // The lookup uses the JVM default locale, whatever locale was used
                            // elsewhere to build labels.
                            int nSubType = SubTypeFactory.FindSubType(Node.getTreeNodeType(), szValue, Locale.getDefault(), Node.getSubTypeId());

                            LNode.setSubTypeId(nSubType);
                        }

                        break;
                    }

                    default:

                } // evaluate the type

                break;
            } // location node

            case 1: // aggregat node
            {
                AggregatNode ANode = (AggregatNode)Node;

                switch (nOMTFieldType)
                {
                    case NODE_ID:
                    {
                        if (szValue != null && szValue.trim().equals("")) szValue = null;
                        ANode.setUserDefId(szValue);
                        break;
                    }

                    case NODE_NAME:
                    {
                        if (szValue != null && szValue.trim().equals("")) szValue = null;
                        ANode.setNodeName(szValue);

                        if (bCheckSubTypeByName)
                        {
                            int nSubType = SubTypeFactory.FindSubType(Node.getTreeNodeType(), szValue, Locale.getDefault(), Node.getSubTypeId());

                            ANode.setSubTypeId(nSubType);
                        }

                        break;
                    }

                    case TRAN_NODE_FOUNDATION:
                    {
                        try
                        {
                        // Keeps only the digits after a leading "0": "B-12a" becomes "012" and
                        // stores 12, and a value with no digits becomes "0" and stores 0.
                        String szTemp = "0";
                        if (szValue != null)
                        {
                            for (int nCount = 0; nCount < szValue.length(); nCount++)
                            {
                                if (Character.isDigit(szValue.charAt(nCount))) szTemp += szValue.charAt(nCount);
                                }
                            }
                            ANode.setFoundation(Integer.parseInt(szTemp));
                        }
                        catch (Exception Exc)
                        {
                            // Reached when the collected digits exceed int range, e.g.
                            // "99999999999", so the foundation becomes 1.
                            ANode.setFoundation(1);
                        }

                        break;
                    }

                    case TRAIN_NODE_SUB_TYPE:
                    {
                        try
                        {
                        // The text must be an exact integer: " 3" or "3a" throws, and the old sub
                        // type is kept. A parsed number is stored only when CheckAggregatNodeType
                        // accepts it.
                        int nSubType = Integer.parseInt(szValue);
                            if (AggregatNodeTypes.CheckAggregatNodeType(nSubType))
                            {
                                ANode.setSubTypeId(nSubType);
                            }
                        }
                        catch (Exception Exc)
                        {
                            // nothing to do, returning the default.
                        }
                       break;
                    }

                    case FREQ_SET:
                        // Blank input leaves the frequency set list untouched; each non-blank
                        // value adds at most one id.
                        if (szValue != null && !szValue.trim().equals(""))
                        {
                            try
                            {
                            // parseInt does not trim, so " 9" fails and the existing list is kept
                            // unchanged.
                            int nNewFreqSetId = Integer.parseInt(szValue);

                                int[] anFreqSets = ANode.getFreqSets();

                                List NewFreqSets = new ArrayList();
                                // Copies the current ids into a list in order; a null array counts
                                // as empty.
                                if (anFreqSets != null) for (int nCount = 0; nCount < anFreqSets.length; nCount++) NewFreqSets.add(new Integer(anFreqSets[nCount]));

                                // Appends only new ids, so with ids {3, 7} the value "9" gives {3,
                                // 7, 9} while "7" leaves {3, 7}.
                                if (!NewFreqSets.contains(new Integer(nNewFreqSetId))) NewFreqSets.add(new Integer(nNewFreqSetId));

                                if (!NewFreqSets.isEmpty())
                                {
                                    anFreqSets = new int[NewFreqSets.size()];
                                    for (int nCount = 0; nCount < NewFreqSets.size(); nCount++)
                                    {
                                        Integer Id = (Integer)NewFreqSets.get(nCount);
                                        anFreqSets[nCount] = Id.intValue();
                                    }

                                    ANode.setFreqSets(anFreqSets);
                                }
                            }

                            catch (Exception Exc)
                            {
                                // nothing to save, keeping the original frequency sets
                            }
                        }
                        break;

                    default:
                } // evaluate the type
            }// aggregat node
            break;

            case 2: // machine node
            {
                MachineNode MNode = (MachineNode)Node;

                switch (nOMTFieldType)
                {
                    case NODE_ID:
                    {
                        if (szValue != null && szValue.trim().equals("")) szValue = null;
                        MNode.setUserDefId(szValue);
                        break;
                    }

                    case NODE_NAME:
                    {
                        if (szValue != null && szValue.trim().equals("")) szValue = null;
                        MNode.setNodeName(szValue);

                        if (bCheckSubTypeByName)
                        {
                            int nSubType = SubTypeFactory.FindSubType(Node.getTreeNodeType(), szValue, Locale.getDefault(), Node.getSubTypeId());

                            MNode.setSubTypeId(nSubType);
                        }

                        break;
                    }

                    case MACHINE_NODE_POWER:
                    {
                        try
                        {
                        // Builds a decimal string after a leading "0". Digits are kept, and the
                        // first comma becomes the decimal point. A point becomes the decimal point
                        // only when bPointAsCommaSeparator is true and is otherwise skipped as a
                        // thousands mark. Any other character, or a second separator, ends the
                        // scan. With the flag false, "1.234,5" gives "01234.5" = 1234.5. With the
                        // flag true it stops at the comma and gives 1.234. "7.5 kW" gives 7.5 with
                        // the flag and 75 without.
                        String szTemp = "0";
                            boolean bCommaFound = false;
                        for (int nCount = 0; nCount < szValue.length(); nCount++)
                        {
                            if (Character.isDigit(szValue.charAt(nCount))) szTemp += szValue.charAt(nCount);
                                else if (!bCommaFound && szValue.charAt(nCount) == ',')
                                {
                                    // one comma is allowed to separate decimal
                                    bCommaFound = true;
                                    szTemp += '.';
                                }
                                else if (!bCommaFound && szValue.charAt(nCount) == '.')
                                {
                                    // Only reached while no separator has been taken, so a second
                                    // point after a comma ends the scan through the final else.
                                    if (bPointAsCommaSeparator)
                                    {
                                        // one comma is allowed to separate decimal
                                        bCommaFound = true;
                                        szTemp += '.';
                                    }
                                    // otherwise the point is skipped
                                }
                                else break; // comma not allowed, no more number allowed
                            }
                            // The leading "0" makes empty input or a leading comma still parse,
                            // e.g. ",5" becomes "0.5".
                            MNode.setPower(Double.parseDouble(szTemp));
                        }
                        catch (Exception Exc)
                        {
                            // Any failure during scanning or parsing stores a power of 0.
                            MNode.setPower(0);
                        }

                        break;
                    }

                    case MACHINE_NODE_SPEED:
                    {
                        try
                        {
                        // Same scanning rules as power: the first comma, or the first point when
                        // bPointAsCommaSeparator is true, becomes the decimal point; other points
                        // are skipped; anything else stops the scan. For example, "1500 rpm"
                        // stores 1500.
                        String szTemp = "0";
                            boolean bCommaFound = false;
                        for (int nCount = 0; nCount < szValue.length(); nCount++)
                        {
                            if (Character.isDigit(szValue.charAt(nCount))) szTemp += szValue.charAt(nCount);
                                else if (!bCommaFound && szValue.charAt(nCount) == ',')
                                {
                                    // one comma is allowed to separate decimal
                                    bCommaFound = true;
                                    szTemp += '.';
                                }
                                else if (!bCommaFound && szValue.charAt(nCount) == '.')
                                {
                                    if (bPointAsCommaSeparator)
                                    {
                                        // one comma is allowed to separate decimal
                                        bCommaFound = true;
                                        szTemp += '.';
                                    }
                                    // otherwise the point is skipped
                                }
                                else break; // comma not allowed, no more number allowed
                            }
                            MNode.setSpeed(Double.parseDouble(szTemp));
                        }
                        catch (Exception Exc)
                        {
                            // Any failure during scanning or parsing stores a speed of 0.
                            MNode.setSpeed(0);
                        }

                        break;
                    }

                    case MACHINE_NODE_BEARING_NAME:
                        if (szValue != null && !szValue.trim().equals(""))
                        {
                            try
                            {
                                // The text is taken as a bearing info id and appended to the
                                // node's id list, unless it is already in the list, in the same
                                // way as frequency sets. Non-numeric text keeps the old list.
                                int nNewBearInfoId = Integer.parseInt(szValue);

                                int[] anBearInfos = MNode.getBearInfos();

                                List NewBearInfos = new ArrayList();
                                if (anBearInfos != null) for (int nCount = 0; nCount < anBearInfos.length; nCount++) NewBearInfos.add(new Integer(anBearInfos[nCount]));

                                if (!NewBearInfos.contains(new Integer(nNewBearInfoId))) NewBearInfos.add(new Integer(nNewBearInfoId));

                                if (NewBearInfos.size() > 0)
                                {
                                    anBearInfos = new int[NewBearInfos.size()];
                                    for (int nCount = 0; nCount < NewBearInfos.size(); nCount++)
                                    {
                                        Integer Id = (Integer)NewBearInfos.get(nCount);
                                        anBearInfos[nCount] = Id.intValue();
                                    }

                                    MNode.setBearInfos(anBearInfos);
                                }
                                else
                                {
                                    // nothing to save, returning original bear info
                                }
                            }

                            catch (Exception Exc)
                            {
                                // nothing to save, returning original bear info
                            }
                        }
                        break;

                    case MACHINE_NODE_SUB_TYPE:
                    {
                        try
                        {
                        // As for tree type 1, but the number must pass CheckMachineNodeType before
                        // it replaces the sub type.
                        int nSubType = Integer.parseInt(szValue);
                            if (MachineNodeTypes.CheckMachineNodeType(nSubType))
                            {
                                MNode.setSubTypeId(nSubType);
                            }
                        }
                        catch (Exception Exc)
                        {
                            // nothing to do, returning the default.
                        }
                        break;
                    }

                    case FREQ_SET:
                        if (szValue != null && !szValue.trim().equals(""))
                        {
                            try
                            {
                            int nNewFreqSetId = Integer.parseInt(szValue);

                                int[] anFreqSets = MNode.getFreqSets();

                                List NewFreqSets = new ArrayList();
                                if (anFreqSets != null) for (int nCount = 0; nCount < anFreqSets.length; nCount++) NewFreqSets.add(new Integer(anFreqSets[nCount]));

                                if (!NewFreqSets.contains(new Integer(nNewFreqSetId))) NewFreqSets.add(new Integer(nNewFreqSetId));

                                if (!NewFreqSets.isEmpty())
                                {
                                    anFreqSets = new int[NewFreqSets.size()];
                                    for (int nCount = 0; nCount < NewFreqSets.size(); nCount++)
                                    {
                                        Integer Id = (Integer)NewFreqSets.get(nCount);
                                        anFreqSets[nCount] = Id.intValue();
                                    }

                                    MNode.setFreqSets(anFreqSets);
                                }
                            }

                            catch (Exception Exc)
                            {
                                // nothing to save, keeping the original frequency sets
                            }
                        }
                        break;

                    // These bearing detail field types are listed for tree type 2 but setting them
                    // changes nothing on the node.
                    case BEAR_INFO_MANUFACTURER:
                    case BEAR_INFO_INNER_FF:
                    case BEAR_INFO_OUTER_FF:
                    case BEAR_INFO_SPIN_FF:
                    case BEAR_INFO_CAGE_FF:
                        break;

                    default:
                } // evaluate the type
                break;
            } // machine node

            case 3: // measurement point node
            {

                // The local variable has the same name as its class, so MPNode.setX calls in this
                // block go to this node instance.
                MPNode MPNode = (MPNode)Node;

                switch (nOMTFieldType)
                {
                    case NODE_ID:
                    {
                        if (szValue != null && szValue.trim().equals("")) szValue = null;
                        MPNode.setUserDefId(szValue);
                        break;
                    }

                    case NODE_NAME:
                    {
                        if (szValue != null && szValue.trim().equals("")) szValue = null;
                        MPNode.setNodeName(szValue);

                        if (bCheckSubTypeByName)
                        {
                            int nSubType = SubTypeFactory.FindSubType(Node.getTreeNodeType(), szValue, Locale.getDefault(), Node.getSubTypeId());

                            MPNode.setSubTypeId(nSubType);
                        }

                        break;
                    }

                    // Adds the parsed id to the node's bearing info list only if it is absent;
                    // blank or non-integer text keeps the existing list.
                    case MP_NODE_BEARING_NAME:
                        if (szValue != null && !szValue.trim().equals(""))
                        {
                            try
                            {
                                int nNewBearInfoId = Integer.parseInt(szValue);

                                int[] anBearInfos = MPNode.getBearInfos();

                                List NewBearInfos = new ArrayList();
                                if (anBearInfos != null) for (int nCount = 0; nCount < anBearInfos.length; nCount++) NewBearInfos.add(new Integer(anBearInfos[nCount]));

                                if (!NewBearInfos.contains(new Integer(nNewBearInfoId))) NewBearInfos.add(new Integer(nNewBearInfoId));

                                if (NewBearInfos.size() > 0)
                                {
                                    anBearInfos = new int[NewBearInfos.size()];
                                    for (int nCount = 0; nCount < NewBearInfos.size(); nCount++)
                                    {
                                        Integer Id = (Integer)NewBearInfos.get(nCount);
                                        anBearInfos[nCount] = Id.intValue();
                                    }

                                    MPNode.setBearInfos(anBearInfos);
                                }
                                else
                                {
                                    // nothing to save, returning original bear info
                                }
                            }

                            catch (Exception Exc)
                            {
                                // nothing to save, returning original bear info
                            }
                        }
                        break;

                    // As for tree type 2, these bearing detail field types are accepted without
                    // changing the node.
                    case BEAR_INFO_MANUFACTURER:
                    case BEAR_INFO_INNER_FF:
                    case BEAR_INFO_OUTER_FF:
                    case BEAR_INFO_SPIN_FF:
                    case BEAR_INFO_CAGE_FF:
                        break;

                    case FREQ_SET:
                        // Same append-if-absent handling of a frequency set id as for tree types 1
                        // and 2.
                        if (szValue != null && !szValue.trim().equals(""))
                        {
                            try
                            {
                            int nNewFreqSetId = Integer.parseInt(szValue);

                            int[] anFreqSets = MPNode.getFreqSets();

                            List NewFreqSets = new ArrayList();
                                if (anFreqSets != null) for (int nCount = 0; nCount < anFreqSets.length; nCount++) NewFreqSets.add(new Integer(anFreqSets[nCount]));

                                if (!NewFreqSets.contains(new Integer(nNewFreqSetId))) NewFreqSets.add(new Integer(nNewFreqSetId));

                            if (!NewFreqSets.isEmpty())
                            {
                                anFreqSets = new int[NewFreqSets.size()];
                                for (int nCount = 0; nCount < NewFreqSets.size(); nCount++)
                                {
                                    Integer Id = (Integer)NewFreqSets.get(nCount);
                                    anFreqSets[nCount] = Id.intValue();
                                }

                                MPNode.setFreqSets(anFreqSets);
                            }
                        }

                            catch (Exception Exc)
                            {
                                // nothing to save, keeping the original frequency sets
                            }
                        }
                        break;

                    default:
                } // evaluate the type
                break;
            } // measurement point node

            case 5: // job node
            {

                JobNode Job = (JobNode)Node;

                switch (nOMTFieldType)
                {
                    case NODE_ID:
                    {
                    if (szValue != null && szValue.trim().equals("")) szValue = null;
                        Job.setUserDefId(szValue);
                        break;
                    }

                    case NODE_NAME:
                    {
                        if (szValue != null && szValue.trim().equals("")) szValue = null;

                        Job.setNodeName(szValue);

                        if (bCheckSubTypeByName)
                        {
                            int nSubType = SubTypeFactory.FindSubType(Node.getTreeNodeType(), szValue, Locale.getDefault(), Node.getSubTypeId());

                            Job.setSubTypeId(nSubType);
                        }

                        break;
                    }

                    case JOP_NODE_SETUP_NUMBER:
                    {
                        try
                        {
                        // Keeps digits after a leading "0", skips every point and stops at any
                        // other character. "1.024" gives "01024" and stores 1024, "12,5" stops at
                        // the comma and stores 12, and "" stores 0.
                        String szTemp = "0";
                        for (int nCount = 0; nCount < szValue.length(); nCount++)
                        {
                            if (Character.isDigit(szValue.charAt(nCount))) szTemp += szValue.charAt(nCount);
                                else if (szValue.charAt(nCount) == '.')
                                {
                                    // points are skipped
                                }
                                else break; // comma not allowed, no more number allowed
                            }
                            Job.setRefSettings(Integer.parseInt(szTemp));
                        }
                        catch (Exception Exc)
                        {
                            // Reached when the digits overflow int, e.g. "1.000.000.000.000", and
                            // stores 0.
                            Job.setRefSettings(0);
                        }

                        break;
                    }

                    default:
                } // evaluate the type

                break;
            } // job node

            case 7: // mmm job node
            {
                // Tree type 7 handles only the id and the name here; its analyse and alarm
                // parameter fields fall into the default case and leave the node unchanged.
                MMMJobNode MMMNode = (MMMJobNode)Node;

                switch (nOMTFieldType)
                {
                    case NODE_ID:
                    {
                        if (szValue != null && szValue.trim().equals("")) { szValue = null; }
                        MMMNode.setUserDefId(szValue);
                        break;
                    }

                    case NODE_NAME:
                    {
                        // Unlike the other tree types, no sub type lookup runs here even when
                        // bCheckSubTypeByName is true.
                        if (szValue != null && szValue.trim().equals("")) { szValue = null; }
                        MMMNode.setNodeName(szValue);
                        break;
                    }

                    default:

                } // evaluate the type

                break;
            } // mmm job node

            default:
            {
                // obviously to less local data available to identify the sub tree type
                // nothing to do
            }
        }

        return;
    }

    /**
     * Allocates new arrays for every tree type on each call. The order of codes in each array must
     * match the label order in InitLanguage and the indexes in GetOMTNodeFieldName, because
     * callers pair types and names by position.
     */
    private static void InitTypes()
    {
        anLocationTypes = new int[2];
        anLocationTypes[0] = NODE_ID;
        anLocationTypes[1] = NODE_NAME;

        // FREQ_SET comes before TRAIN_NODE_SUB_TYPE for this type, which is why
        // GetOMTNodeFieldName reads index 3 for FREQ_SET and index 4 for the sub type.
        anAggregatTypes = new int[5];
        anAggregatTypes[0] = NODE_ID;
        anAggregatTypes[1] = NODE_NAME;
        anAggregatTypes[2] = TRAN_NODE_FOUNDATION;
        anAggregatTypes[3] = FREQ_SET;
        anAggregatTypes[4] = TRAIN_NODE_SUB_TYPE;

        // Twelve entries, with the bearing detail codes at 5 to 9 between the bearing name and the
        // sub type.
        anMachineTypes = new int[12];
        anMachineTypes[0] = NODE_ID;
        anMachineTypes[1] = NODE_NAME;
        anMachineTypes[2] = MACHINE_NODE_POWER;
        anMachineTypes[3] = MACHINE_NODE_SPEED;
        anMachineTypes[4] = MACHINE_NODE_BEARING_NAME;
        anMachineTypes[5] = BEAR_INFO_MANUFACTURER;
        anMachineTypes[6] = BEAR_INFO_INNER_FF;
        anMachineTypes[7] = BEAR_INFO_OUTER_FF;
        anMachineTypes[8] = BEAR_INFO_SPIN_FF;
        anMachineTypes[9] = BEAR_INFO_CAGE_FF;
        anMachineTypes[10] = MACHINE_NODE_SUB_TYPE;
        anMachineTypes[11] = FREQ_SET;

        anMPTypes = new int[9];
        anMPTypes[0] = NODE_ID;
        anMPTypes[1] = NODE_NAME;
        anMPTypes[2] = MP_NODE_BEARING_NAME;
        anMPTypes[3] = BEAR_INFO_MANUFACTURER;
        anMPTypes[4] = BEAR_INFO_INNER_FF;
        anMPTypes[5] = BEAR_INFO_OUTER_FF;
        anMPTypes[6] = BEAR_INFO_SPIN_FF;
        anMPTypes[7] = BEAR_INFO_CAGE_FF;
        anMPTypes[8] = FREQ_SET;

        anJobTypes = new int[3];
        anJobTypes[0] = NODE_ID;
        anJobTypes[1] = NODE_NAME;
        anJobTypes[2] = JOP_NODE_SETUP_NUMBER;

        anMMMJobTypes = new int[4];
        anMMMJobTypes[0] = NODE_ID;
        anMMMJobTypes[1] = NODE_NAME;
        anMMMJobTypes[2] = MMM_JOP_NODE_ANALYSE_PARAM;
        anMMMJobTypes[3] = MMM_JOP_NODE_ALARM_PARAM;

        return;
    }

    /**
     * Loads the labels for the given locale into new arrays for every tree type. Callers pass a
     * non-null locale, since both public callers replace null with the default first.
     */
    private static void InitLanguage(Locale LangLocale)
    {
        try // override with translated properties, which needs some time to load...
        {
            // getBundle falls back through less specific locales, then the default locale and then
            // the base bundle, and throws MissingResourceException only when none is found.
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

            aszLocationProperties = new String[2];
            aszLocationProperties[0] = TextBundle.getString("label.nodeid");
            aszLocationProperties[1] = TextBundle.getString("label.nodename");

            aszAggregatProperties = new String[5];
            aszAggregatProperties[0] = TextBundle.getString("label.nodeid");
            aszAggregatProperties[1] = TextBundle.getString("label.nodename");
            aszAggregatProperties[2] = TextBundle.getString("label.aggregat_foundation");
            aszAggregatProperties[3] = TextBundle.getString("label.freq_set");
            aszAggregatProperties[4] = TextBundle.getString("label.train_type");

            aszMachineProperties = new String[12];
            aszMachineProperties[0] = TextBundle.getString("label.nodeid");
            aszMachineProperties[1] = TextBundle.getString("label.nodename");
            aszMachineProperties[2] = TextBundle.getString("label.machine_power");
            aszMachineProperties[3] = TextBundle.getString("label.machine_speed");
            aszMachineProperties[4] = TextBundle.getString("label.bearing_name");
            aszMachineProperties[5] = TextBundle.getString("label.bearing_manufacturer");
            aszMachineProperties[6] = TextBundle.getString("label.bearing_inner_ff");
            aszMachineProperties[7] = TextBundle.getString("label.bearing_outer_ff");
            aszMachineProperties[8] = TextBundle.getString("label.bearing_spin_ff");
            aszMachineProperties[9] = TextBundle.getString("label.bearing_cage_ff");
            aszMachineProperties[10] = TextBundle.getString("label.machine_type");
            aszMachineProperties[11] = TextBundle.getString("label.freq_set");

            aszMPProperties = new String[9];
            aszMPProperties[0] = TextBundle.getString("label.nodeid");
            aszMPProperties[1] = TextBundle.getString("label.nodename");
            aszMPProperties[2] = TextBundle.getString("label.bearing_name");
            aszMPProperties[3] = TextBundle.getString("label.bearing_manufacturer");
            aszMPProperties[4] = TextBundle.getString("label.bearing_inner_ff");
            aszMPProperties[5] = TextBundle.getString("label.bearing_outer_ff");
            aszMPProperties[6] = TextBundle.getString("label.bearing_spin_ff");
            aszMPProperties[7] = TextBundle.getString("label.bearing_cage_ff");
            aszMPProperties[8] = TextBundle.getString("label.freq_set");

            aszJobProperties = new String[3];
            aszJobProperties[0] = TextBundle.getString("label.nodeid");
            aszJobProperties[1] = TextBundle.getString("label.nodename");
            aszJobProperties[2] = TextBundle.getString("label.job_setupnumber");

            aszMMMJobProperties = new String[4];
            aszMMMJobProperties[0] = TextBundle.getString("label.nodeid");
            aszMMMJobProperties[1] = TextBundle.getString("label.nodename");
            aszMMMJobProperties[2] = TextBundle.getString("label.mmmjob_analyse_param");
            aszMMMJobProperties[3] = TextBundle.getString("label.mmmjob_alarm_param");
        }
        catch (MissingResourceException Exc) // fall back to the built-in english names
        {
            // Every array is rebuilt in English here, including any already filled from the bundle
            // before a key was found missing, so the label arrays never end up in mixed languages.
            aszLocationProperties = new String[2];
            aszLocationProperties[0] = "Node id";
            aszLocationProperties[1] = "Node name";

            aszAggregatProperties = new String[5];
            aszAggregatProperties[0] = "Node id";
            aszAggregatProperties[1] = "Node name";
            aszAggregatProperties[2] = "Foundation";
            aszAggregatProperties[3] = "Frequency set";
            aszAggregatProperties[4] = "Train type";

            aszMachineProperties = new String[12];
            aszMachineProperties[0] = "Node id";
            aszMachineProperties[1] = "Node name";
            aszMachineProperties[2] = "Power";
            aszMachineProperties[3] = "Speed";
            aszMachineProperties[4] = "Bearing name";
            aszMachineProperties[5] = "Bearing manufacturer";
            aszMachineProperties[6] = "Bearing inner race pass";
            aszMachineProperties[7] = "Bearing outer race pass";
            aszMachineProperties[8] = "Bearing roll. elem. pass";
            aszMachineProperties[9] = "Bearing cage rotational";
            aszMachineProperties[10] = "Machine type";
            aszMachineProperties[11] = "Frequency set";

            aszMPProperties = new String[9];
            aszMPProperties[0] = "Node id";
            aszMPProperties[1] = "Node name";
            aszMPProperties[2] = "Bearing name";
            aszMPProperties[3] = "Bearing manufacturer";
            aszMPProperties[4] = "Bearing inner race pass";
            aszMPProperties[5] = "Bearing outer race pass";
            aszMPProperties[6] = "Bearing roll. elem. pass";
            aszMPProperties[7] = "Bearing cage rotational";
            aszMPProperties[8] = "Frequency set";

            aszJobProperties = new String[3];
            aszJobProperties[0] = "Node id";
            aszJobProperties[1] = "Node name";
            aszJobProperties[2] = "Setup number";

            aszMMMJobProperties = new String[4];
            aszMMMJobProperties[0] = "Node id";
            aszMMMJobProperties[1] = "Node name";
            aszMMMJobProperties[2] = "Analyse set";
            aszMMMJobProperties[3] = "Alarm set";
        }

        return;
    }
}
