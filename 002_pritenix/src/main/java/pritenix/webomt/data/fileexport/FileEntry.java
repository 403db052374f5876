/*
 * Serializable holder for one entry of a file export: its number, owning application id, name,
 * length, description, fixed text, entry type and a leading-zero flag. Each accessor reads or
 * writes one field directly, with no validation, so any length or type value is accepted.
 */
package pritenix.webomt.data.fileexport;

import java.io.Serializable;

// Simple bean class containing the attributes of one entry of a file export

public class FileEntry implements Serializable {
    private int Number;
    private int ApplicationId;
    private String Name;
    private int Length;
    private String Description;
	private String FixText;
	private int EntryType;
	private boolean LeadingZero;

    public int getNumber() {
        return Number;
    }

    public int getApplicationId() {
        return ApplicationId;
    }

    public String getName() {
        return Name;
    }

    public int getLength() {
        return Length;
    }

    public String getDescription() {
        return Description;
    }

	public String getFixText() {
		return FixText;
	}
	
	public int getEntryType() {
		return EntryType;
	}

    public boolean isLeadingZero() {
        return LeadingZero;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public void setApplicationId(int ApplicationId) {
        this.ApplicationId = ApplicationId;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setLength(int Length) {
        this.Length = Length;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

	public void setFixText(String FixText) {
		this.FixText = FixText;
	}

	public void setEntryType(int EntryType) {
		this.EntryType = EntryType;
	}

    public void setLeadingZero(boolean LeadingZero) {
        this.LeadingZero = LeadingZero;
    }
}
