package pritenix.webomt.client.online.autostart;

import com.pritenix.data.editor.EditorConstants;

import java.awt.event.ActionEvent;
import java.util.Locale;

import pritenix.webomt.online.OnlineAutoStartElement;

/**
 * This is an alarm signaling desktop element of the online autostart.
 */
public class OnlineAlarmSignalingElement extends AbstractOnlineElement
{
    /**
     * Initialization of the element.
     */
    public OnlineAlarmSignalingElement()
    {
        // The element shows only the fixed alarm image and offers no context menu.
        this.CreateGraphics(ALARM_IMAGE_PATH);
        this.EnableContextMenu(false);
    }
    
    /**
     * From ActionListener. This element does nothing on an action.
     * @param dtEvt The event specification.
     */
    public void actionPerformed(ActionEvent dtEvt)
    {
    }
    
    /**
     * @return Create a template of element without database connection. For internal use only!
     */
    protected OnlineAutoStartElement CreateElementData()
    {
        // Template values: placeholder ids of -1, origin position, a size of 100 x 100 and element
        // type 0.
        OnlineAutoStartElement dtOAutostartPlotter = new OnlineAutoStartElement();
        dtOAutostartPlotter.setOnlineAutoStartId(-1);
        dtOAutostartPlotter.setPosX(0); 
        dtOAutostartPlotter.setPosY(0);
        dtOAutostartPlotter.setSizeX(100);
        dtOAutostartPlotter.setSizeY(100);
        dtOAutostartPlotter.setElementType(EditorConstants.ELEMENT_TYPE_ALARM_SIGNALING);
        dtOAutostartPlotter.setElementId(-1);
        
        return dtOAutostartPlotter;
    }

    /**
     * Change the language of the element.
     * @param dtLangLocales The current locales of the program.
     */
    protected void InitLanguage(Locale dtLangLocales)
    {
        this.setLocale(dtLangLocales);
    }

    
    private static String ALARM_IMAGE_PATH = "images/webomt/online/online_alarms_large.gif";    
}
