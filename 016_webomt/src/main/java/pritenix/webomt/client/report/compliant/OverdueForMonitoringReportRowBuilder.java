/*
 * Builds the overdue-for-monitoring report: tasks are grouped at the chosen level as in the
 * last-monitored builder, each group is merged into one row, and decideRowOverdue then keeps only
 * rows that qualify as overdue. Grouping and building happen inside the constructor.
 */
package pritenix.webomt.client.report.compliant;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OverdueForMonitoringReportRowBuilder extends CompliantRowBuilder
{
    public OverdueForMonitoringReportRowBuilder (Map TaskInfo, int nMinTreeNode, ComplianceReportXMLParser CompliantParser)
    {
        super (TaskInfo, nMinTreeNode, 5, CompliantParser);
        if (taskInfos != null && parser != null && nMinTreeNodeType >-1)
        {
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
            if (nMinTreeNodeType == 5)
            {
                myTI = (TaskInfo)TemplateMap.get(iti.next());
                tempRow = gatherer(tempRow, myTI);
            }
            else
            {
                // Removing ids empties the parser's group lists, so they can be walked only once
                // per parser and level.
                list = (LinkedList) TemplateMap.get(iti.next());
                while (list.size() > 0)
                {
                    nInt = (Integer) list.remove(0);
                    myTI = (TaskInfo) taskInfos.get(nInt);
                    tempRow = gatherer(tempRow, myTI);
                }
            }
            
            // The filter runs on the merged row, so its verdict depends on what gatherer
            // accumulated across the whole group.
            if (decideRowOverdue (tempRow))
            {
                if (myTI != null)
                    tempRow.setNRowIndex (myTI.getPosIndex());
                AddRow (tempRow);
            }
        }
    }
    
    
    /**
     * A row qualifies if it is flagged as holding a never-measured task, or if its overdue time is
     * positive; an overdue time of 0 or below does not qualify on its own. Example: a row with no
     * never-measured task and overdue time 0 is dropped.
     */
    private boolean decideRowOverdue (ComplianceReportRow tempRow)
    {
        if (tempRow.isOneNeverMeasured())
            return true;
        if (tempRow.getNOverdueTime()>0)
            return true;
        return false;
    } 
}
