/*
 * Builds the last-monitored report rows: one row per group at the chosen level (location, train,
 * machine, point or single task), with every group added whatever its measurement state. The
 * constructor picks the grouping map from the parser by level and builds at once, so alRows is
 * complete when construction returns.
 */
package pritenix.webomt.client.report.compliant;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LastMonitoredReportRowBuilder extends CompliantRowBuilder
{
    public LastMonitoredReportRowBuilder (Map TaskInfo, int nMinTreeNode, ComplianceReportXMLParser CompliantParser)
    {
        super (TaskInfo, nMinTreeNode, 5, CompliantParser);
        if (taskInfos != null && parser != null && nMinTreeNodeType >-1)
        {
            // Level 4 matches no case and yields no rows; levels above 5 were already clamped to 5
            // by the base constructor.
            switch (nMinTreeNodeType)
            {
                case 0:
                    {
                        TemplateMap = parser.getAreaMap();
                        buildIt ();
                    }
                break;
                case 1:
                    {
                        TemplateMap = parser.getTrainMap();
                        buildIt ();
                    }
                break;
                case 2:
                    {
                        TemplateMap = parser.getMachineMap();
                        buildIt ();
                    }
                break;
                case 3:
                    {
                        TemplateMap = parser.getPointMap();
                        buildIt ();
                    }
                break;
                case 5:
                    {
                        TemplateMap = taskInfos;
                        buildIt ();
                    }
                break;
            }
        }
    }
    
    
    private void buildIt ()
    {
        List list = new LinkedList();
        Integer nInt = null;
        ComplianceReportRow tempRow = null;
        TaskInfo myTI = null;
        Iterator iti = TemplateMap.keySet().iterator();
        while (iti.hasNext())
        {
            tempRow = new ComplianceReportRow ();
            // At task level the template map is the task map itself, so each key yields one
            // TaskInfo and one row.
            if (nMinTreeNodeType == 5)
            {
                myTI = (TaskInfo)TemplateMap.get(iti.next());
                tempRow = gatherer(tempRow, myTI);
            }
            else
            {
                // Each id is removed from the parser's own list, so this walk empties the group
                // lists and a later builder using the same parser and level finds them empty.
                list = (LinkedList) TemplateMap.get(iti.next());
                while (list.size() > 0)
                {
                    nInt = (Integer) list.remove(0);
                    myTI = (TaskInfo) taskInfos.get(nInt);
                    tempRow = gatherer(tempRow, myTI);
                }
            }

            // The row index is the document-order position of the last task merged into the row.
            if (myTI != null)
            tempRow.setNRowIndex (myTI.getPosIndex());
            AddRow(tempRow);
        }
    }
}
