package pritenix.webomt.client.report.compliant;

import java.util.Map;

/**
 * Keeps the grouping of the missed builder and inverts only the row filter.
 */
public class MeasuredPointsAndTasksReportRowBuilder extends MissedPointsAndTasksReportRowBuilder
{

    public MeasuredPointsAndTasksReportRowBuilder(Map TaskInfo, int nMinTreeNode, ComplianceReportXMLParser CompliantParser, boolean bSkippedToMeasured)
    {
        // The superclass constructor already calls decideRowToAdd. An override here must therefore
        // not rely on fields of this class, which are not yet set at that point.
        super(TaskInfo, nMinTreeNode, CompliantParser, bSkippedToMeasured);
    }



    /**
     * filters TaskInfos according to certain criteria of measured points / tasks report
     *
     * @param myTI to be added or not
     * @return true when task is measured or skipped and skipped shall be counted as measured
     */
    @Override
    protected boolean decideRowToAdd (TaskInfo myTI)
    {
        boolean bAdd = false;
        // Status 4 always qualifies. Status 2 qualifies only when bSkippedToMeasured is set.
        if (myTI.getMeas_status() == 4 || (myTI.getMeas_status() == 2 && bSkippedToMeasured))
            bAdd = true;
        return bAdd;
    }
}
