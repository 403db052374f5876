/*
 * Serializable holder for one auto-start page: its id, name, description, background colour, page
 * settings, an int array of auto-start values and the elements placed on it. It holds plain state
 * only. The array setters store the caller's array reference, so later changes to that array show
 * through the getters.
 */
package pritenix.webomt.online;

import java.io.Serializable;

import pritenix.webomt.data.user.PageSettings;

public class OnlineAutoStart implements Serializable {
    private int Id;
    private String AutoStartName;
    private String Description;
    private int BGColor;
    private PageSettings PSettings;
    private int[] AutoStart;
    /**
     * Entries may be subclasses such as DigitalMeter, OnlineImage, OnlineText, SignalLamp or
     * StatusList, all of which extend OnlineAutoStartElement.
     */
    private OnlineAutoStartElement[] Elements;
    private boolean FitToSize;

    public OnlineAutoStart() {
    }

    public int getId() {
	return Id;
    }

    public String getDescription() {
	return Description;
    }

    public int getBGColor() {
	return BGColor;
    }

    public String getAutoStartName() {
	return AutoStartName;
    }

    public PageSettings getPSettings() {
	return PSettings;
    }

    public int[] getAutoStart() {
	return AutoStart;
    }

    public OnlineAutoStartElement[] getElements() {
	return Elements;
    }

    public boolean isFitToSize() {
	return FitToSize;
    }

    public void setId(int Id) {
	this.Id = Id;
    }

    public void setDescription(String Description) {
	this.Description = Description;
    }

    public void setBGColor(int BGColor) {
	this.BGColor = BGColor;
    }

    public void setAutoStartName(String AutoStartName) {
	this.AutoStartName = AutoStartName;
    }

    public void setPSettings(PageSettings PSettings) {
	this.PSettings = PSettings;
    }

    public void setAutoStart(int[] AutoStart) {
	this.AutoStart = AutoStart;
    }

    public void setElements(OnlineAutoStartElement[] Elements) {
	this.Elements = Elements;
    }

    public void setFitToSize(boolean FitToSize) {
	this.FitToSize = FitToSize;
    }
}
