/*
 * Reports the outcome of a route import. It adds three string arrays, for areas, equipments and
 * measurement points, to the error code, database-file flags and version strings inherited from
 * ImExportResult, all through plain accessors.
 */
package pritenix.webomt.data.imexport;

import java.io.Serializable;

public class CsiRouteImportResult extends ImExportResult implements Serializable{
    /**
     * Each array stays null until its setter is called, so a reader has to tell null apart from an
     * empty array.
     */
    private String[] MissingAreas;
    private String[] MissingEquipments;
    private String[] MissingMeasPoints;

    public String[] getMissingAreas()
    {
        return MissingAreas;
    }

    public void setMissingAreas(String[] MissingAreas)
    {
        this.MissingAreas = MissingAreas;
    }

    public String[] getMissingEquipments()
    {
        return MissingEquipments;
    }

    public void setMissingEquipments(String[] MissingEquipments)
    {
        this.MissingEquipments = MissingEquipments;
    }

    public String[] getMissingMeasPoints()
    {
        return MissingMeasPoints;
    }

    public void setMissingMeasPoints(String[] MissingMeasPoints)
    {
        this.MissingMeasPoints = MissingMeasPoints;
    }


}
