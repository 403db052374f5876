/*
 * Builds a single combined row from every TaskInfo in the map by passing each one to the inherited
 * gatherer, then adds that one row through AddRow. The super constructor receives a fixed 3
 * together with the caller's values.
 */
package pritenix.webomt.client.report.compliant;

import java.util.Iterator;
import java.util.Map;

/**
 * CombinedRouteSurveyReportRowBuilder
 * 
 */

public class CombinedRouteSurveyReportRowBuilder extends CompliantRowBuilder
{
    /**
     * CombinedRouteSurveyReportRowBuilder 
     * 
     * @param TaskInfo
     * @param nMinTreeNode
     * @param CompliantParser
     */
    public CombinedRouteSurveyReportRowBuilder(Map TaskInfo, int nMinTreeNode,
            ComplianceReportXMLParser CompliantParser)
    {
        super(TaskInfo, nMinTreeNode, 3, CompliantParser);
        // The row is built only when the inherited map and parser are set and the minimum tree
        // node type is not negative. Otherwise no row is added.
        if (this.taskInfos != null && parser != null && nMinTreeNodeType > -1)
        {
            this.TemplateMap = taskInfos;
            buildIt();
        }
    }

    /**
     * buildIt
     */
    private void buildIt()
    {
        TaskInfo myTI = null;
        ComplianceReportRow tempRow = new ComplianceReportRow();
        Iterator iti = TemplateMap.keySet().iterator();
        while (iti.hasNext())
        {
            // Every map value must be a TaskInfo, or the cast fails.
            myTI = (TaskInfo) TemplateMap.get(iti.next());
            this.gatherer(tempRow, myTI);
        }
        // The row index comes from whichever entry the map's iterator yields last. With an empty
        // map the index stays 0, and an empty row is still added.
        if (myTI != null) tempRow.setNRowIndex(myTI.getPosIndex());
        this.AddRow(tempRow);
    }
}
