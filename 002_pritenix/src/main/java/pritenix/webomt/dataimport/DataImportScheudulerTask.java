/*
 * Pairs a generic SchedulerTask with the DataImportInfo it should run with. The reference is held
 * as given, and it stays null until setImportInfo is called.
 */
package pritenix.webomt.dataimport;

import java.io.Serializable;

import pritenix.webomt.data.scheduler.SchedulerTask;

public class DataImportScheudulerTask extends SchedulerTask implements Serializable
{
    private DataImportInfo ImportInfo;

    public DataImportInfo getImportInfo()
    {
        return ImportInfo;
    }

    public void setImportInfo(DataImportInfo ImportInfo)
    {
        this.ImportInfo = ImportInfo;
    }
}
