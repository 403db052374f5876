/*
 * Carries the data for a route import: on top of the settings inherited from ImportInfo it holds
 * arrays of CsiRoutes, frequency sets, speeds, measurement setups and templates, plus string
 * arrays kept next to the frequency sets and the speeds. Each field has a plain getter and setter
 * with no checks. So an array stays null until its setter runs, and a getter hands back the same
 * array object that was stored, not a copy.
 */
package pritenix.webomt.data.imexport;

import java.io.Serializable;

import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.tree.TemplateInfo;

/**
 * Serializing an instance also needs RouteInfo, FreqSet, MeasSetup and TemplateInfo to be
 * serializable, because their arrays are non-transient fields.
 */
public class CsiRouteImportInfo extends ImportInfo implements Serializable{
    private RouteInfo[] CsiRoutes;
    private FreqSet[] FreqSets;
    /**
     * FreqSetReferences is set independently of FreqSets, so nothing here keeps the two arrays the
     * same length.
     */
    private String[] FreqSetReferences;
    /**
     * Unlike the object arrays, Speed holds primitive floats, so its entries can never be null;
     * only the array itself can.
     */
    private float[] Speed;
    private String[] SpeedReferences;
    private MeasSetup[] Setups;
    private TemplateInfo[] Templates;

    public RouteInfo[] getCsiRoutes()
    {
        return CsiRoutes;
    }

    public void setCsiRoutes(RouteInfo[] CsiRoutes)
    {
        this.CsiRoutes = CsiRoutes;
    }

    public FreqSet[] getFreqSets()
    {
        return FreqSets;
    }

    public void setFreqSets(FreqSet[] FreqSets)
    {
        this.FreqSets = FreqSets;
    }

    public String[] getFreqSetReferences()
    {
        return FreqSetReferences;
    }

    public MeasSetup[] getSetups()
    {
        return Setups;
    }

    public TemplateInfo[] getTemplates()
    {
        return Templates;
    }

    public void setFreqSetReferences(String[] FreqSetReferences)
    {
        this.FreqSetReferences = FreqSetReferences;
    }

    public float[] getSpeed()
    {
        return Speed;
    }

    public void setSpeed(float[] Speed)
    {
        this.Speed = Speed;
    }

    public String[] getSpeedReferences()
    {
        return SpeedReferences;
    }

    public void setSpeedReferences(String[] SpeedReferences)
    {
        this.SpeedReferences = SpeedReferences;
    }

    public void setSetups(MeasSetup[] Setups)
    {
        this.Setups = Setups;
    }

    public void setTemplates(TemplateInfo[] Templates)
    {
        this.Templates = Templates;
    }
}
