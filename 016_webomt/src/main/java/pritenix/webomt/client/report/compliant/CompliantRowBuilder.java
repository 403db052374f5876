/*
 * Shared base for the compliance report row builders: it holds the task map, the parser and the
 * tree level the report is grouped by, and supplies the merge and append steps that subclasses
 * use. A subclass picks a grouping map, feeds every task of one group through gatherer into a
 * single ComplianceReportRow, then passes the row to AddRow, which finalises its done counts and
 * appends it to alRows.
 */
package pritenix.webomt.client.report.compliant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CompliantRowBuilder
{
    public CompliantRowBuilder (Map TaskInfos, int nMinTreeNodeType, int nMinAllowedTreeNodeType, ComplianceReportXMLParser Parser)
    {
        // Clamps the level to the allowed maximum, e.g. 7 with a maximum of 5 becomes 5; lower
        // values, negatives included, pass through unchanged.
        if (nMinTreeNodeType > nMinAllowedTreeNodeType)
            this.nMinTreeNodeType = nMinAllowedTreeNodeType;
        else
            this.nMinTreeNodeType = nMinTreeNodeType;
        this.parser = Parser;
        taskInfos = TaskInfos;
        alRows = new ArrayList ();
        TemplateMap = new HashMap ();
    }


    public List getAlRows ()
    {
        return alRows;
    }


    /**
     * Null rows are ignored; the done counts are set here, once all tasks of the group have been
     * merged, and the row is appended at the end.
     */
    protected void AddRow (ComplianceReportRow RowToAdd)
    {
        if (RowToAdd != null)
        {
            RowToAdd.setNNrOfPointsDone();
            RowToAdd.setNNrOfMachinesDone();
            alRows.add(alRows.size(),RowToAdd);
        }
    }


    /**
     * Merges one task into the row and returns that same row, so calling it for each task of a
     * group accumulates: measured and missed counters grow, the latest date keeps the maximum, and
     * single-valued fields end up holding the last task's values. Only meas_status 4 counts as
     * measured; every other status counts as missed.
     */
    protected ComplianceReportRow gatherer (ComplianceReportRow tempRow, TaskInfo myTI)
    {
        tempRow.setSzRouteName(parser.getSzRouteName());
        tempRow.setNDbIdLocation(myTI.getArea_Id());
        tempRow.setNDbIdTrain(myTI.getTrainDbId());
        tempRow.setNDbIdMachine(myTI.getMachDbId());
        tempRow.setNDbIdPoint(myTI.getPoint_Id());
        tempRow.setNDbIdTask(myTI.getTask_Id());
        tempRow.setSzTaskName(myTI.getTask_name());
        tempRow.setSzTaskID(myTI.getTask_user_Id ());
        tempRow.setOneNeverMeasured(myTI.getLast_meas_time() == 0);
        tempRow.setNRouteDueInSec (myTI.getNext_due_meas_time());
        tempRow.setNSchedule (myTI.getScheduleTimeSpan());
        tempRow.setNOverdueTime(myTI.getNext_due_meas_time());
        tempRow.setMixedLastMeastimes(myTI.getLast_meas_time());
        if (myTI.getLast_meas_time() > tempRow.getNLatestDate())
            tempRow.setNLatestDate(myTI.getLast_meas_time());
        if (myTI.getMeas_status() == 4)
        {
            tempRow.incrementPointAtMeasured(myTI.getPoint_Id());
            tempRow.incrementTaskAtMeasured();
            tempRow.incrementMachineAtMeasured(myTI.getMachDbId());
        }
        else
        {
            tempRow.incrementPointAtMissed(myTI.getPoint_Id());
            tempRow.incrementTaskAtMissed();
            tempRow.incrementMachineAtMissed(myTI.getMachDbId());
        }
        tempRow.setSzLocationID(myTI.getArea_user_Id());
        tempRow.setSzLocationName(myTI.getArea_name());

        // Name columns are filled down to the grouping level only: location always, train from
        // level 1, machine from 2, point from 3 and task from 5. Example: level 2 fills location,
        // train and machine but leaves the point columns unset.
        if (nMinTreeNodeType + 1 > 1)
        {
            tempRow.setSzTrainID (myTI.getTrain_user_Id());
            tempRow.setSzTrainName(myTI.getTrain_name());
        }
        if (nMinTreeNodeType + 1 > 2)
        {
            tempRow.setSzMachineId(myTI.getMachine_user_Id());
            tempRow.setSzMachineName(myTI.getMachine_name());
        }
        if (nMinTreeNodeType + 1 > 3)
        {
            tempRow.setSzPointName(myTI.getPoint_name());
            tempRow.setSzPointID(myTI.getPoint_user_Id());
        }
        if (nMinTreeNodeType + 1 > 5)
        {
            tempRow.setSzTaskName (myTI.getTask_name());
            tempRow.setSzTaskID (myTI.getTask_user_Id ());
        }
        return tempRow;
    }
    
    protected List alRows = new ArrayList ();
    protected Map TemplateMap = new HashMap ();
    /**
     * Stays -1 until the constructor sets it; subclasses build nothing for a negative level.
     */
    protected int nMinTreeNodeType = -1;
    protected Map taskInfos = null;
    protected ComplianceReportXMLParser parser = null;
}
