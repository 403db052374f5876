/*
 * Shows a digital meter inside an autostart layout, using a fixed image and a line border taken
 * from its element context. The "MENU_PROPS" action opens a meter properties dialog owned by the
 * top-level window. The dialog edits the current DigitalMeter context, or a freshly built default
 * meter when the context is of another type. The result is applied through SetContext only when
 * the dialog returns 1. The constructor and SetContext both refresh the border, so it follows the
 * context's border colour and size.
 */
package pritenix.webomt.client.online.autostart;

import com.pritenix.data.editor.EditorConstants;

import com.pritenix.data.editor.EditorDigitMeter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.LineBorder;

import pritenix.webomt.client.online.meter.MeterProperties;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineAutoStartElement;

public class OnlineDigitalElement extends AbstractOnlineElement
{
    public OnlineDigitalElement()
    {
        CreateGraphics(DIGITAL_IMAGE_PATH);
        // UpdateBorder dereferences the element context, so a context must exist once
        // CreateGraphics has run.
        UpdateBorder();
    }

    public void actionPerformed(ActionEvent Evt)
    {
        String szCommand = Evt.getActionCommand();

        // Commands other than "MENU_PROPS" are ignored.
        if (szCommand.equals("MENU_PROPS"))
        {
            MeterProperties Dlg = null;
            Container Con = getTopLevelAncestor();

            // getTopLevelAncestor returns null while the element is in no window, and in that case
            // neither branch matches and no dialog opens.
            if (Con instanceof JFrame)
            {
                Dlg = new MeterProperties((JFrame)Con);
            }
            else if (Con instanceof JDialog)
            {
                Dlg = new MeterProperties((JDialog)Con);
            }

            if (Dlg != null)
            {
                OnlineAutoStartElement Context = GetElementContext();
                DigitalMeter Meter = null;

                if (Context instanceof DigitalMeter)
                {
                    Meter = (DigitalMeter)Context;
                }
                else
                {
                    // A context of another type is replaced by defaults rather than converted, so
                    // its values are not carried over. CreateElementData builds a DigitalMeter, so
                    // the cast holds.
                    Meter = (DigitalMeter)CreateElementData();
                }

                // Show properties dialog
                Dlg.SetContext(Meter);

                int nButtonPressed = Dlg.ShowDialog();
                // Any other return value leaves the element's context and border as they were.
                if (nButtonPressed == 1)
                {
                    Dlg.GetContext(Meter);
                    SetContext(Meter);
                }
            }
        }
    }

    public void SetContext(OnlineAutoStartElement ElementContext)
    {
        super.SetContext(ElementContext);
        UpdateBorder();
    }

    /**
     * Builds an unplaced meter: 100x100 at the origin, a 1-pixel black line border, a white
     * background and 12-point plain SansSerif text. All ids are -1.
     */
    protected OnlineAutoStartElement CreateElementData()
    {
        DigitalMeter Meter = new DigitalMeter();
        Meter.setOnlineAutoStartId(-1);
        Meter.setPosX(0);
        Meter.setPosY(0);
        Meter.setSizeX(100);
        Meter.setSizeY(100);
        Meter.setElementType(EditorConstants.ELEMENT_TYPE_DIGITAL_METER);
        Meter.setElementId(-1);
        Meter.setBorderColor(Color.BLACK.getRGB());
        Meter.setBorderSize(1);
        Meter.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
        Meter.setElementId(-1);
        Meter.setElementType(EditorConstants.ELEMENT_TYPE_DIGITAL_METER);
        Meter.setId(-1);
        Meter.setEditorMeter(new EditorDigitMeter());

        EditorDigitMeter EditorMeter = Meter.getEditorMeter();
        EditorMeter.setBGColor(Color.WHITE.getRGB());
        EditorMeter.setFontColor(Color.BLACK.getRGB());
        EditorMeter.setFontSize(12);
        EditorMeter.setFontStyle(Font.PLAIN);
        EditorMeter.setFontType("SansSerif");

        return Meter;
    }

    protected void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
    }

    private void UpdateBorder()
    {
        OnlineAutoStartElement Context = GetElementContext();
        // Colours are stored as packed ints. new Color(int) takes only the low 24 bits as opaque
        // RGB, so Color.BLACK.getRGB() comes back as opaque black.
        setBorder(new LineBorder(new Color(Context.getBorderColor()), Context.getBorderSize()));
    }

private static String DIGITAL_IMAGE_PATH = "images/webomt/online/digital_meter_large.gif";
}
