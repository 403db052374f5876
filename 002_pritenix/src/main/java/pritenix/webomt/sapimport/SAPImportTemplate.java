/*
 * Serializable holder for one SAP import template: its id and name, a path to an export file and
 * paths to the files for analyse parameters, alarm conditions and frequency sets. It also carries
 * an OMTNode tree of fields and three arrays that tie the pieces together. SAPOMTLink entries pair
 * a SAP field name with an OMT node. TrendingSpecRef entries name a template with its analyse and
 * alarm parameter set ids, and FreqMarkerRef entries name markers within frequency sets. Setters
 * store what they are given without checks or copies.
 */
package pritenix.webomt.sapimport;

import java.io.Serializable;

import pritenix.webomt.data.tree.OMTNode;

public class SAPImportTemplate implements Serializable
{
    private int Id;
    private String Name;
    private String ExportFilePath;
    /* to read analyse parameter definitions */
    private String AnalyseParamSetFilePath;
    /* to read alarm conditions */
    private String AlarmParamSetFilePath;
    /* to read frequency sets */
    private String FreqSetFilePath;
    /**
     * Root of a tree of OMT fields; each SAPOMTLink entry carries its own OMTNode, and this class
     * does not tie those nodes to this tree.
     */
    private OMTNode OMTFields;
    /**
     * Each array is stored and returned as the same object, so a null or empty array passes
     * through unchanged and edits made by a caller are seen here.
     */
    private SAPOMTLink[] SAPOMTLinks;
    private TrendingSpecRef[] References;
    private FreqMarkerRef[] FreqSetReferences;

    public SAPImportTemplate()
    {
    }

    public int getId()
    {
        return Id;
    }

    public String getName()
    {
        return Name;
    }

    public String getExportFilePath()
    {
        return ExportFilePath;
    }

    public String getAnalyseParamSetFilePath()
    {
        return AnalyseParamSetFilePath;
    }

    public String getAlarmParamSetFilePath()
    {
        return AlarmParamSetFilePath;
    }

    public String getFreqSetFilePath()
    {
        return FreqSetFilePath;
    }

    public OMTNode getOMTFields()
    {
        return OMTFields;
    }

    public SAPOMTLink[] getSAPOMTLinks()
    {
        return SAPOMTLinks;
    }

    public TrendingSpecRef[] getReferences()
    {
        return References;
    }

    public FreqMarkerRef[] getFreqSetReferences()
    {
        return FreqSetReferences;
    }

    public void setId(int Id)
    {
        this.Id = Id;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    public void setExportFilePath(String ExportFilePath)
    {
        this.ExportFilePath = ExportFilePath;
    }

    public void setAnalyseParamSetFilePath(String AnalyseParamSetFilePath)
    {
        this.AnalyseParamSetFilePath = AnalyseParamSetFilePath;
    }

    public void setAlarmParamSetFilePath(String AlarmParamSetFilePath)
    {
        this.AlarmParamSetFilePath = AlarmParamSetFilePath;
    }

    public void setFreqSetFilePath(String FreqSetFilePath)
    {
        this.FreqSetFilePath = FreqSetFilePath;
    }

    public void setOMTFields(OMTNode OMTFields)
    {
        this.OMTFields = OMTFields;
    }

    public void setSAPOMTLinks(SAPOMTLink[] SAPOMTLinks)
    {
        this.SAPOMTLinks = SAPOMTLinks;
    }

    public void setReferences(TrendingSpecRef[] References)
    {
        this.References = References;
    }

    public void setFreqSetReferences(FreqMarkerRef[] FreqSetReferences)
    {
        this.FreqSetReferences = FreqSetReferences;
    }
}
