/*
 * Holds device choices as six radio-button flags, one checkbox flag and one upper-cased text
 * value, each with its own getter and setter. Setting one radio flag does not clear the others, so
 * nothing here keeps only one of them true.
 */
package pritenix.project;

public class ProjectDevice {
	//订单条目选框CHECKBOX选择框
	private boolean bRadioButtonSignalmaster	=false;
	private boolean bRadioButtonWintControl		=false;
	private boolean bRadioButtonVibrowebXpWin	=false;
	private boolean bRadioButtonVibrowebXp		=false;
	private boolean bRadioButtonVibroweb		=false;
	private boolean bRadioButtonVibnode			=false;
	//EDITSTRING文本输入框
	private String	szEditOnlineSystems;
    //CHECKBOX
    private boolean	bOnlineSystems=false;

	public boolean isBOnlineSystems() {
		return bOnlineSystems;
	}
	public void setBOnlineSystems(boolean onlineSystems) {
		bOnlineSystems = onlineSystems;
	}
	public boolean isBRadioButtonSignalmaster() {
		return bRadioButtonSignalmaster;
	}
	public void setBRadioButtonSignalmaster(boolean radioButtonSignalmaster) {
		bRadioButtonSignalmaster = radioButtonSignalmaster;
	}
	public boolean isBRadioButtonVibnode() {
		return bRadioButtonVibnode;
	}
	public void setBRadioButtonVibnode(boolean radioButtonVibnode) {
		bRadioButtonVibnode = radioButtonVibnode;
	}
	public boolean isBRadioButtonVibroweb() {
		return bRadioButtonVibroweb;
	}
	public void setBRadioButtonVibroweb(boolean radioButtonVibroweb) {
		bRadioButtonVibroweb = radioButtonVibroweb;
	}
	public boolean isBRadioButtonVibrowebXp() {
		return bRadioButtonVibrowebXp;
	}
	public void setBRadioButtonVibrowebXp(boolean radioButtonVibrowebXp) {
		bRadioButtonVibrowebXp = radioButtonVibrowebXp;
	}
	public boolean isBRadioButtonVibrowebXpWin() {
		return bRadioButtonVibrowebXpWin;
	}
	public void setBRadioButtonVibrowebXpWin(boolean radioButtonVibrowebXpWin) {
		bRadioButtonVibrowebXpWin = radioButtonVibrowebXpWin;
	}
	public boolean isBRadioButtonWintControl() {
		return bRadioButtonWintControl;
	}
	public void setBRadioButtonWintControl(boolean radioButtonWintControl) {
		bRadioButtonWintControl = radioButtonWintControl;
	}
	/**
	 * Returns null until setSzEditOnlineSystems has been called.
	 */
	public String getSzEditOnlineSystems() {
		return szEditOnlineSystems;
	}
	/**
	 * Assigns the field szEditOnlineSystems although the parameter is named szOnlineSystems; the
	 * text is upper-cased, so "vib" is stored as "VIB", and null throws NullPointerException.
	 */
	public void setSzEditOnlineSystems(String szOnlineSystems) {
		this.szEditOnlineSystems = szOnlineSystems.toUpperCase();
	}
}
