/*
 * Links one named field of an oil template, identified by its int ID, to a sensor ID. OilTemplate
 * keeps an array of these links. Values are stored as given, and the ints default to 0.
 */
package pritenix.webomt.oil;

import java.io.Serializable;

public class OilLink implements Serializable
{
    private int OilTemplateId;
    private String OilField;
    private int SensorID;
    
    public int getOilTemplateId()
    {
        return OilTemplateId;
    }
    
    public String getOilField()
    {
        return OilField;
    }
    
    public int getSensorID()
    {
        return SensorID;
    }
    
    public void setOilTemplateId(int OilTemplateId)
    {
        this.OilTemplateId = OilTemplateId;
    }
    
    public void setOilField(String OilField)
    {
        this.OilField = OilField;
    }
    
    public void setSensorID(int SensorID)
    {
        this.SensorID = SensorID;
    }
}
