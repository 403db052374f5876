package pritenix.webomt.client.online.autostart;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.LineBorder;

import pritenix.webomt.client.online.lamp.SignalLampPropertiesDialog;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.SignalLamp;

/**
 * The OnlineSignalLampElement class defines the graphical presentation and the access
 * to the data of the signal lamp.
 *
 */
public class OnlineSignalLampElement extends AbstractOnlineElement
{
    /**
     * Creates a new instance of the OnlineSignalLampElement class.
     */
    public OnlineSignalLampElement()
    {
        CreateGraphics(SIGNALLAMP_IMAGE_PATH);
        // UpdateBorder reads the context, so it has to run after the base class has set one up.
        UpdateBorder();
    }

    /**
     * The method is called when the user selects a menu item in the context
     * menu.
     * Allow user to edit the properties of the signal lamp.
     * @param Evt The action event.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        String szCommand = Evt.getActionCommand();

        if (szCommand.equals("MENU_PROPS"))
        {
            SignalLampPropertiesDialog Dlg = null;
            Container Con = getTopLevelAncestor();
            if (Con instanceof JFrame)
            {
                Dlg = new SignalLampPropertiesDialog((JFrame) Con);
            }
            else if (Con instanceof JDialog)
            {
                Dlg = new SignalLampPropertiesDialog((JDialog) Con);
            }
            // When the top-level ancestor is neither a JFrame nor a JDialog, no dialog is shown.
            if (Dlg != null)
            {
                OnlineAutoStartElement Context = GetElementContext();
                SignalLamp Lamp = null;
                // A context that is not a SignalLamp is not edited; a fresh default lamp is used,
                // and it only becomes the context if the dialog is confirmed.
                if (Context instanceof SignalLamp)
                {
                    Lamp = (SignalLamp) Context;
                }
                else
                {
                    Lamp = (SignalLamp) CreateElementData();
                }

                Dlg.SetContext(Lamp);
                int nButtonPressed = Dlg.ShowDialog();
                // Only a result of 1 applies the dialog values; any other result leaves the
                // current context as it was.
                if (nButtonPressed == 1)
               {
                   Dlg.GetContext(Lamp);
                   // Setting the context again also runs UpdateBorder, so edited border values are
                   // shown at once.
                   SetContext(Lamp);
                }
            }
       }
   }

    /**
     * This method is called to set the context of this element.
     * @param ElementContext The new context or null if the old context should
     * be released.
     */
    public void SetContext(OnlineAutoStartElement ElementContext)
    {
        super.SetContext(ElementContext);
        // The border is rebuilt on every context change so it always shows the values of the
        // current context.
        UpdateBorder();
    }

    /**
     * This method creates a new context instance.
     * @return A new context instance.
     */
    protected OnlineAutoStartElement CreateElementData()
    {
        SignalLamp SigLamp = new SignalLamp();
        SigLamp.setId(-1);
        SigLamp.setOnlineAutoStartId(-1);
        SigLamp.setPosX(0);
        SigLamp.setPosY(0);
        SigLamp.setSizeX(100);
        SigLamp.setSizeY(100);
        SigLamp.setElementType(EditorConstants.ELEMENT_TYPE_SIGNAL_LAMP);
        // IDs of -1 are used for a new record; the default is a 1 pixel black border on a white
        // background.
        SigLamp.setElementId(-1);
        SigLamp.setBorderColor(Color.BLACK.getRGB());
        SigLamp.setBorderSize(1);
        SigLamp.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
        SigLamp.setBGColor((Color.WHITE.getRGB()));
        return SigLamp;
    }

    /**
     * This method initializes the texts of the contained menu items.
     * @param LangLocale The currently set locale.
     */
    protected void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
    }

    /**
     * This method sets the border properties of this element.
     */
    private void UpdateBorder()
    {
        OnlineAutoStartElement Context = GetElementContext();
        // Only border color and size shape the LineBorder; the border type is not used for the
        // display.
        setBorder(new LineBorder(new Color(
                                              Context.getBorderColor()),
                                          Context.getBorderSize()));
    }

// Constants

    /**
     * This class constant defines the path to the image that is
     * displayed for the signal lamp.
     */
    private static String SIGNALLAMP_IMAGE_PATH =
        "images/webomt/online/ampel_large.gif";
}
