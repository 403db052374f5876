/*
 * Extends a SchedulerTask with the oil template IDs to process and an import path. Both are stored
 * by reference, and both stay null until they are set.
 */
package pritenix.webomt.oil;

import java.io.Serializable;

import pritenix.webomt.data.scheduler.SchedulerTask;

public class OilSchedulerTask extends SchedulerTask implements Serializable
{          
    private int[] TemplateIDs;
    private String ImportPath;
    
    public int[] getTemplateIDs()
    {
        return TemplateIDs;
    }

    public String getImportPath()
    {
        return ImportPath;
    }

    public void setTemplateIDs(int[] TemplateIDs)
    {
        this.TemplateIDs = TemplateIDs;
    }

    public void setImportPath(String ImportPath)
    {
        this.ImportPath = ImportPath;
    }    
}
