/*
 * Builds the missed points and tasks report by grouping tasks at the chosen level like the other
 * row builders, but adds a row only when decideRowToAdd accepts one of its tasks. The measured
 * report subclass overrides decideRowToAdd to invert the filter while reusing this grouping and
 * build. Rows are built inside the constructor.
 */
package pritenix.webomt.client.report.compliant;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MissedPointsAndTasksReportRowBuilder extends CompliantRowBuilder
{

    public MissedPointsAndTasksReportRowBuilder(Map TaskInfo, int nMinTreeNode, ComplianceReportXMLParser CompliantParser, boolean bSkippedToMeasured)
    {
        super(TaskInfo, nMinTreeNode, 5, CompliantParser);
        // Must be set before buildIt runs below, because decideRowToAdd reads it during the build.
        this.bSkippedToMeasured = bSkippedToMeasured;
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


    /**
     * filters TaskInfos according to certain criteria of missed points / tasks report
     */
    protected boolean decideRowToAdd (TaskInfo myTI)
    {
        // A task counts as done when measured (status 4) or, with bSkippedToMeasured set, skipped
        // (status 2); every other task is accepted. Example: status 2 with the flag off is
        // accepted as missed.
        boolean bAdd = true;
        if (myTI.getMeas_status() == 4 || (myTI.getMeas_status() == 2 && bSkippedToMeasured))
            bAdd = false;
        return bAdd;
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
            // At task level a row is built and added only for an accepted task.
            if (nMinTreeNodeType == 5)
            {
                myTI = (TaskInfo)TemplateMap.get(iti.next());


                // do not add tasks not according criteria
                if (decideRowToAdd(myTI))
                {
                    tempRow = gatherer(tempRow, myTI);
                    tempRow.setNRowIndex (myTI.getPosIndex());
                    AddRow(tempRow);        
                }
            }
            else
            {
                list = (LinkedList) TemplateMap.get(iti.next());
                boolean bAdd = false;
                // Every task of the group is merged, accepted or not, so the counts cover the
                // whole group; a single accepted task is enough to add the row. Example: a point
                // with tasks of status 4 and 1 is added, showing one measured and one missed task.
                while (list.size() > 0)
                {
                    // Removing ids empties the parser's group lists, so they can be walked only
                    // once per parser and level.
                    nInt = (Integer) list.remove(0);
                    myTI = (TaskInfo) taskInfos.get(nInt);
                    tempRow = gatherer(tempRow, myTI);
                    // if at least one task meets the criteria: add the row
                    if (decideRowToAdd(myTI))
                        bAdd = true;
                }
                if (myTI != null)
                    tempRow.setNRowIndex (myTI.getPosIndex());
                if (bAdd)
                    AddRow(tempRow);
            }
        }
    }


    protected boolean bSkippedToMeasured = false;
}
