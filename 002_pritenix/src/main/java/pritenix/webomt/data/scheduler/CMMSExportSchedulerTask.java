/*
 * Holds the settings of one scheduled export task as a mutable bean: it extends SchedulerTask with
 * template ids, tree positions, an export directory, per-unit settings and a TFilter. Each field
 * is read and replaced only through its own getter and setter. Setters store the given reference
 * and getters return it, so the arrays are shared with the caller and not copied.
 */
package pritenix.webomt.data.scheduler;

import java.io.Serializable;

import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.user.UserUnitSettings;

public class CMMSExportSchedulerTask extends SchedulerTask implements Serializable {
    /**
     * Stays null until set, and nothing ties its length to TreePos or UnitSettings.
     */
    private int[] CMMSExportTemplateIds;
    private int[] TreePos;
    private String ExportDir;
    private UserUnitSettings[] UnitSettings;
    private TimeFilter TFilter;

    public int[] getCMMSExportTemplateIds() {
        return CMMSExportTemplateIds;
    }

    public int[] getTreePos() {
        return TreePos;
    }

    public String getExportDir() {
        return ExportDir;
    }

    public UserUnitSettings[] getUnitSettings() {
        return UnitSettings;
    }

    public TimeFilter getTFilter() {
        return TFilter;
    }

    public void setCMMSExportTemplateIds(int[] CMMSExportTemplateIds) {
        this.CMMSExportTemplateIds = CMMSExportTemplateIds;
    }

    public void setTreePos(int[] TreePos) {
        this.TreePos = TreePos;
    }

    public void setExportDir(String ExportDir) {
        this.ExportDir = ExportDir;
    }

    public void setUnitSettings(UserUnitSettings[] UnitSettings) {
        this.UnitSettings = UnitSettings;
    }

    public void setTFilter(TimeFilter TFilter) {
        this.TFilter = TFilter;
    }
}
