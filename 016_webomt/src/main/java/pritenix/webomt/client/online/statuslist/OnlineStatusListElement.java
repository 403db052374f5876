/*
 * Online-view component for a status list element. It draws its icon from a fixed image path and
 * frames itself with a line border whose colour and width come from the element context. The
 * border is rebuilt whenever a new context is set, and the class supplies default element data for
 * a new status list.
 */
package pritenix.webomt.client.online.statuslist;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.border.LineBorder;

import pritenix.webomt.client.online.autostart.AbstractOnlineElement;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.StatusList;

/**
 * The status list element component for the online view.
 */
public class OnlineStatusListElement extends	AbstractOnlineElement {
	
	/**
	 * Creates this component
	 */
	public OnlineStatusListElement() {
		// Static fields are set before any constructor body runs, so the image path is already
		// available here.
		this.CreateGraphics(STATUSLIST_IMAGE_PATH);
		this.UpdateBorder();
	}
	
	
	public void actionPerformed(ActionEvent Evt) {
		String szCommand = Evt.getActionCommand();
		
		// Only the "MENU_PROPS" command has any effect: it writes one line to standard output, and
		// other commands are ignored.
		if(szCommand.equals("MENU_PROPS")) {
			System.out.println("properties status list");
		}
	}
	
	
	public void SetContext(OnlineAutoStartElement ElementContext) {
		super.SetContext(ElementContext);
		// The border is rebuilt after the superclass has stored the new context, so it shows that
		// context's colour and width.
		this.UpdateBorder();
	}
	
	
	protected OnlineAutoStartElement CreateElementData() {
		StatusList AlarmStatusList = new StatusList();
		// Defaults: every id is -1, the position is 0,0, the size is 100 by 100, and the border is
		// a 1-pixel black line.
		AlarmStatusList.setId(-1);
		AlarmStatusList.setOnlineAutoStartId(-1);
		AlarmStatusList.setPosX(0);
		AlarmStatusList.setPosY(0);
		AlarmStatusList.setSizeX(100);
		AlarmStatusList.setSizeY(100);
		AlarmStatusList.setElementType(EditorConstants.ELEMENT_TYPE_STATUS_LIST);
		AlarmStatusList.setElementId(-1);
		AlarmStatusList.setBorderColor(Color.BLACK.getRGB());
		AlarmStatusList.setBorderSize(1);
		AlarmStatusList.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
		
		return AlarmStatusList;
	}
	
	
	/**
	 * Initializes all labels and content with
	 * the specified locale
	 * 
	 * @param LangLocale - the language locale
	 */
	protected void InitLanguage(Locale LangLocale) {
		this.setLocale(LangLocale);
	}
	
	
	private void UpdateBorder() {
		OnlineAutoStartElement Context = this.GetElementContext();
		// The stored border colour is an RGB int, passed through new Color(int).
		this.setBorder(new LineBorder(new Color(Context.getBorderColor()), Context.getBorderSize()));
	}
	
	// The path to the status icon for current item
	private static String STATUSLIST_IMAGE_PATH = "images/webomt/online/alarm_element_onlineview.gif";
}
