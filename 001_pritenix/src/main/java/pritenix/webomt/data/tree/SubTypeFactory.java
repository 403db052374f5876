/*
 * Maps node type codes from OMTNodeTypes to their sub type tables, each read as two parallel
 * arrays from the matching *NodeTypes class, with a localized name and an id at the same index.
 * FindSubType turns a name back into an id and falls back to a default the caller supplies.
 * GetSubTypes pairs every name with its id in SubType objects for listing. Both methods handle the
 * same six node types and ignore any other code.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;

/**
 * Factory for sub type fetching.
 */
public class SubTypeFactory
{
    /**
     * Finds the sub type id whose name matches the passed name (ignoring case)
     *
     * @param nTreeNodeType   Tree node type
     * @param szSubType       Name of the sub type
     * @param LocaleObj       Locale of the names
     * @param nDefaultSubType Sub type returned if no name matches
     * @return Sub type id
     */
    public static int FindSubType(int nTreeNodeType, String szSubType, Locale LocaleObj, int nDefaultSubType)
    {
        // Starting from the caller's default means an unknown node type, a null or unmatched name,
        // or an empty name table all return nDefaultSubType, which is returned as given without
        // any validity check.
        int nSubType = nDefaultSubType;

        // Only codes 0, 1, 2, 3, 5 and 7 have a case; TREND_TASK (6), MR_FINDING (10) and any
        // other value skip the switch and yield the default.
        switch(nTreeNodeType)
        {

        case OMTNodeTypes.LOCATION_NODE: // 0
            {
                // Names are fetched for the given locale, so the match is made against localized
                // text, and a name taken from another language's table matches only if the texts
                // happen to agree.
                String[] aszLocationTypes =
                    LocationNodeTypes.GetLocationNodeTypeStrings(LocaleObj);
                int[] anLocationTypes = LocationNodeTypes.GetLocationNodeTypes();

                // The loop runs over the name array and indexes the id array with the same
                // counter, so the id array must be at least as long as the name array, or an
                // ArrayIndexOutOfBoundsException follows on a match past its end.
                for (int nCount = 0; nCount < aszLocationTypes.length; nCount++)
                {
                    // The comparison ignores case, so "ABC" matches a table entry "abc"; calling
                    // equalsIgnoreCase on the table entry with a null szSubType gives false rather
                    // than throwing.
                    if (aszLocationTypes[nCount].equalsIgnoreCase(szSubType))
                    {
                        nSubType = anLocationTypes[nCount];
                        // Leaving at the first match means that if two names are equal ignoring
                        // case, the id at the lower index wins.
                        break;
                    }
                }
            }
            break;

        case OMTNodeTypes.AGGREGAT_NODE: // 1
            {
                String[] aszAggregatTypes =
                    AggregatNodeTypes.GetAggregatNodeTypeStrings(LocaleObj);
                int[] anAggregatTypes = AggregatNodeTypes.GetAggregatNodeTypes();

                for (int nCount = 0; nCount < aszAggregatTypes.length; nCount++)
                {
                    if (aszAggregatTypes[nCount].equalsIgnoreCase(szSubType))
                    {
                        nSubType = anAggregatTypes[nCount];
                        break;
                    }
                }
            }
            break;

        case OMTNodeTypes.MACHINE_NODE: // 2
            {
                String[] aszMachineTypes =
                    MachineNodeTypes.GetMachineNodeTypeStrings(LocaleObj);
                int[] anMachineTypes = MachineNodeTypes.GetMachineNodeTypes();

                for (int nCount = 0; nCount < aszMachineTypes.length; nCount++)
                {
                    if (aszMachineTypes[nCount].equalsIgnoreCase(szSubType))
                    {
                        nSubType = anMachineTypes[nCount];
                        break;
                    }
                }
            }
            break;

        case OMTNodeTypes.MEASPOINT_NODE: // 3
            {
                String[] aszMPTypes =
                    MPNodeTypes.GetMPNodeTypeStrings(LocaleObj);
                int[] anMPTypes = MPNodeTypes.GetMPNodeTypes();

                for (int nCount = 0; nCount < aszMPTypes.length; nCount++)
                {
                    if (aszMPTypes[nCount].equalsIgnoreCase(szSubType))
                    {
                        nSubType = anMPTypes[nCount];
                        break;
                    }
                }
            }
            break;

        case OMTNodeTypes.MEASJOB_NODE: // 5
            {
                String[] aszJobTypes =
                    JobNodeTypes.GetJobNodeTypeStrings(LocaleObj);
                int[] anJobTypes = JobNodeTypes.GetJobNodeTypes();

                for (int nCount = 0; nCount < aszJobTypes.length; nCount++)
                {
                    if (aszJobTypes[nCount].equalsIgnoreCase(szSubType))
                    {
                        nSubType = anJobTypes[nCount];
                        break;
                    }
                }
            }
            break;

        // MMM_JOB reuses the aszJobTypes and anJobTypes names from the job case; each case body
        // sits in its own block, so the declarations do not clash.
        case OMTNodeTypes.MMM_JOB: // 7
            {
                String[] aszJobTypes =
                    MMMJobNodeTypes.GetMMMJobNodeTypeStrings(LocaleObj);
                int[] anJobTypes = MMMJobNodeTypes.GetMMMJobNodeTypes();

                for (int nCount = 0; nCount < aszJobTypes.length; nCount++)
                {
                    if (aszJobTypes[nCount].equalsIgnoreCase(szSubType))
                    {
                        nSubType = anJobTypes[nCount];
                        break;
                    }
                }
            }
            break;

        }

        // The returned id is either an entry from the node type's id table or nDefaultSubType.
        return nSubType;
    }

    /**
     * Returns an array of all sub type entries of the tree node type
     *
     * @param nTreeNodeType Tree node type
     * @param LocaleObj     Locale of the names
     * @return Array of sub types, null for an unknown tree node type
     */
    public static SubType[] GetSubTypes(int nTreeNodeType, Locale LocaleObj)
    {
        // This stays null when nTreeNodeType has no case, as for TREND_TASK (6), so callers must
        // check for null before reading the array.
        SubType[] SubTypes = null;
        // Each case builds one entry per localized name, in the table's order, so index i of the
        // result pairs name i with id i.
        switch(nTreeNodeType)
        {

        case OMTNodeTypes.LOCATION_NODE: // 0
            {
                String[] aszLocationTypes =
                    LocationNodeTypes.GetLocationNodeTypeStrings(LocaleObj);
                int[] anLocationTypes = LocationNodeTypes.GetLocationNodeTypes();

                // The result is sized by the name array, so an empty name table gives an empty,
                // non-null array rather than null.
                SubTypes = new SubType[aszLocationTypes.length];

                for (int nCount = 0; nCount < aszLocationTypes.length; nCount++)
                {
                    // A new SubType is made for every entry on every call, so changing a returned
                    // SubType does not affect later calls or the id table.
                    SubTypes[nCount] = new SubType();
                    SubTypes[nCount].setSubTypeName(aszLocationTypes[nCount]);
                    SubTypes[nCount].setSubTypeId(anLocationTypes[nCount]);
                }
            }
            break;

        case OMTNodeTypes.AGGREGAT_NODE: // 1
            {
                String[] aszAggregatTypes =
                    AggregatNodeTypes.GetAggregatNodeTypeStrings(LocaleObj);
                int[] anAggregatTypes = AggregatNodeTypes.GetAggregatNodeTypes();

                SubTypes = new SubType[aszAggregatTypes.length];

                for (int nCount = 0; nCount < aszAggregatTypes.length; nCount++)
                {
                    SubTypes[nCount] = new SubType();
                    SubTypes[nCount].setSubTypeName(aszAggregatTypes[nCount]);
                    SubTypes[nCount].setSubTypeId(anAggregatTypes[nCount]);
                }
            }
            break;

        case OMTNodeTypes.MACHINE_NODE: // 2
            {
                String[] aszMachineTypes =
                    MachineNodeTypes.GetMachineNodeTypeStrings(LocaleObj);
                int[] anMachineTypes = MachineNodeTypes.GetMachineNodeTypes();

                SubTypes = new SubType[aszMachineTypes.length];

                for (int nCount = 0; nCount < aszMachineTypes.length; nCount++)
                {
                    SubTypes[nCount] = new SubType();
                    SubTypes[nCount].setSubTypeName(aszMachineTypes[nCount]);
                    SubTypes[nCount].setSubTypeId(anMachineTypes[nCount]);
                }
            }
            break;

        case OMTNodeTypes.MEASPOINT_NODE: // 3
            {
                String[] aszMPTypes =
                    MPNodeTypes.GetMPNodeTypeStrings(LocaleObj);
                int[] anMPTypes = MPNodeTypes.GetMPNodeTypes();

                SubTypes = new SubType[aszMPTypes.length];

                for (int nCount = 0; nCount < aszMPTypes.length; nCount++)
                {
                    SubTypes[nCount] = new SubType();
                    SubTypes[nCount].setSubTypeName(aszMPTypes[nCount]);
                    SubTypes[nCount].setSubTypeId(anMPTypes[nCount]);
                }
            }
            break;

        case OMTNodeTypes.MEASJOB_NODE: // 5
            {
                String[] aszJobTypes =
                    JobNodeTypes.GetJobNodeTypeStrings(LocaleObj);
                int[] anJobTypes = JobNodeTypes.GetJobNodeTypes();

                SubTypes = new SubType[aszJobTypes.length];

                for (int nCount = 0; nCount < aszJobTypes.length; nCount++)
                {
                    SubTypes[nCount] = new SubType();
                    SubTypes[nCount].setSubTypeName(aszJobTypes[nCount]);
                    SubTypes[nCount].setSubTypeId(anJobTypes[nCount]);
                }
            }
            break;

        // This case reads the MMMJobNodeTypes tables, which are separate from the measurement job
        // tables used for code 5.
        case OMTNodeTypes.MMM_JOB: // 7
            {
                String[] aszJobTypes =
                    MMMJobNodeTypes.GetMMMJobNodeTypeStrings(LocaleObj);
                int[] anJobTypes = MMMJobNodeTypes.GetMMMJobNodeTypes();

                SubTypes = new SubType[aszJobTypes.length];

                for (int nCount = 0; nCount < aszJobTypes.length; nCount++)
                {
                    SubTypes[nCount] = new SubType();
                    SubTypes[nCount].setSubTypeName(aszJobTypes[nCount]);
                    SubTypes[nCount].setSubTypeId(anJobTypes[nCount]);
                }
            }
            break;
        }
        // For example, a location table with three names yields three SubType objects whose names
        // and ids follow that table's order.
        return SubTypes;
    }
}
