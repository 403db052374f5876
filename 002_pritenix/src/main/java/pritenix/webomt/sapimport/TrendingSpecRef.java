/*
 * Serializable reference from an import template to a trending template, given by id and name,
 * together with the ids of its analyse parameter set and alarm parameter set. SAPImportTemplate
 * keeps an array of these in its References field.
 */
package pritenix.webomt.sapimport;

import java.io.Serializable;

public class TrendingSpecRef implements Serializable
{
    private int TemplateId;
    /**
     * Both parameter set fields hold integer ids, not the sets themselves, and stay 0 until they
     * are set.
     */
    private int AnalyseParameterSet;
    private int AlarmParameterSet;
    private String TemplateName;


    public TrendingSpecRef()
    {
    }

    public int getTemplateId()
    {
        return TemplateId;
    }

    public void setTemplateId(int TemplateId)
    {
        this.TemplateId = TemplateId;
    }

    public int getAnalyseParameterSet()
    {
        return AnalyseParameterSet;
    }

    public String getTemplateName()
    {
        return TemplateName;
    }

    public void setAnalyseParameterSet(int AnalyseParameterSet)
    {
        this.AnalyseParameterSet = AnalyseParameterSet;
    }

    public int getAlarmParameterSet()
    {
        return AlarmParameterSet;
    }

    public void setAlarmParameterSet(int AlarmParameterSet)
    {
        this.AlarmParameterSet = AlarmParameterSet;
    }

    public void setTemplateName(String TemplateName)
    {
        this.TemplateName = TemplateName;
    }
}
