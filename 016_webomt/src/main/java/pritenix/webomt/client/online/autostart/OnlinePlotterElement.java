package pritenix.webomt.client.online.autostart;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;

import pritenix.webomt.online.OnlineAutoStartElement;

/**
 * The OnlinePlotterElement class defines the graphical presentation and the access
 * to the data of the plotter.
 *
 */
public class OnlinePlotterElement extends AbstractOnlineElement
{
    /**
     * Creates a new instance of the OnlinePlotterElement class.
     */
    public OnlinePlotterElement()
    {
        CreateGraphics(PLOTTER_IMAGE_PATH);
    }

    /**
     * The method is called when the user selects a menu item in the context
     * menu.
     * Allow user to select one of many plotters.
     * @param Evt The action event.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // Only MENU_PROPS is handled; other commands are ignored.
        String szCommand = Evt.getActionCommand();

        if (szCommand.equals("MENU_PROPS"))
        {
            PlotterSelectionDialog Dlg = null;
            Container Con = getTopLevelAncestor();
            if (Con instanceof JFrame)
            {
                Dlg = new PlotterSelectionDialog((JFrame) Con);
            }
            else if (Con instanceof JDialog)
            {
                Dlg = new PlotterSelectionDialog((JDialog) Con);
            }
            // When the top-level ancestor is neither a JFrame nor a JDialog, no dialog is shown.
            if (Dlg != null)
            {
                int nElementID = GetElementContext().getElementId();
               // Type 2 must match the element type set in CreateElementData.
               int nElementType = 2;

               // The current ID is passed to the dialog on its own and is removed from the list
               // below, so it does not appear twice.
               Dlg.SetPlotterSelectionID(nElementID);
               // hole eine Liste von IDs mit plotter type
               List IDList = GetParentEditor().GetElementIDList(nElementType);
               // lösche doppelte Id
               IDList.remove(new Integer(nElementID));
               Dlg.EditPlotterList(IDList);
               int nButtonPressed = Dlg.ShowDialog();
               // Only a result of 1 stores the selected plotter ID; any other result keeps the old
               // one.
               if (nButtonPressed == 1)
               {
                   int nID = Dlg.GetSelectedPlotterID();
                    GetElementContext().setElementId(nID);
              }
            }
       }
   }

    /**
     * This method creates a new context instance.
     * @return A new context instance.
     */
    protected OnlineAutoStartElement CreateElementData()
    {
        OnlineAutoStartElement OAutostartPlotter = new  OnlineAutoStartElement();
        OAutostartPlotter.setOnlineAutoStartId(-1);
        OAutostartPlotter.setPosX(0);
        OAutostartPlotter.setPosY(0);
        OAutostartPlotter.setSizeX(100);
        OAutostartPlotter.setSizeY(100);

        // Type 2 is the type the properties dialog looks up; an element ID of -1 means no plotter
        // is selected yet.
        OAutostartPlotter.setElementType(EditorConstants.ELEMENT_TYPE_PLOTTER);
        OAutostartPlotter.setElementId(-1);
        return OAutostartPlotter;
    }

    /**
     * This method initializes the texts of the contained menu items.
     * @param LangLocale The currently set locale.
     */
    protected void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
    }

// Constants

    /**
     * This class constant defines the path to the image that is
     * displayed for the plotter value.
     */
    private static String PLOTTER_IMAGE_PATH =
        "images/webomt/online/online_graph_large.gif";
}
