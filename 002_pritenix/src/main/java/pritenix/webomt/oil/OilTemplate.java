/*
 * Describes how a source of oil data is laid out, as a serializable bean. It holds names for the
 * columns that carry the equipment ID, equipment name, date, time and event, and a delimiter
 * string. OilLink entries tie further fields to sensor IDs. No method reads or checks these
 * values; they are only stored and returned.
 */
package pritenix.webomt.oil;

import java.io.Serializable;

public class OilTemplate implements Serializable
{
    private int ID;
    private String Name;
    private String SourcePath;
    private String EquipIDField;
    private String EquipNameField;
    private String DateField;
    private String TimeField;
    /**
     * This single event field and the EventFields array below are set and read separately. Neither
     * setter changes the other.
     */
    private String EventField;
    private String[] EventFields;
    /**
     * This array is held by reference. Each OilLink in it names its own template ID, and nothing
     * here checks that it matches this template's ID.
     */
    private OilLink[] Links;
    /**
     * No default is given, so the delimiter is null until setDelimiter is called.
     */
    private String Delimiter;
    
    public int getID()
    {
        return ID;
    }
    
    public String getName()
    {
        return Name;
    }
    
    public String getSourcePath()
    {
        return SourcePath;
    }
    
    public String getEquipIDField()
    {
        return EquipIDField;
    }
    
    public String getEquipNameField()
    {
        return EquipNameField;
    }

    public String getDateField()
    {
        return DateField;
    }
    
    public String getEventField()
    {
        return EventField;
    }
    
    public String[] getEventFields()
    {
        return EventFields;
    }
    
    public OilLink[] getLinks()
    {
        return Links;
    }
    
    public void setID(int ID)
    {
        this.ID = ID;
    }
    
    public void setName(String Name)
    {
        this.Name = Name;
    }
    
    public void setSourcePath(String SourcePath)
    {
        this.SourcePath = SourcePath;
    }
    
    public void setEquipIDField(String EquipIDField)
    {
        this.EquipIDField = EquipIDField;
    }

    public void setEquipNameField(String EquipNameField)
    {
        this.EquipNameField = EquipNameField;
    }
    
    public void setDateField(String DateField)
    {
        this.DateField = DateField;
    }
    
    public void setEventField(String EventField)
    {
        this.EventField = EventField;
    }

    public void setEventFields(String[] EventFields)
    {
        this.EventFields = EventFields;
    }

    public void setLinks(OilLink[] Links)
    {
        this.Links = Links;
    }

    public String getTimeField() {
        return TimeField;
    }

    public String getDelimiter() {
        return Delimiter;
    }

    public void setTimeField(String timeField) {
        TimeField = timeField;
    }

    public void setDelimiter(String delimiter) {
        Delimiter = delimiter;
    }
}
