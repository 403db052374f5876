package pritenix.webomt.client.online.autostart;

import com.pritenix.data.editor.EditorConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

import pritenix.components.workspace.WorkspacePane;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AttributeDialogImage;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel;
import pritenix.webomt.client.gui.editor.GenericImage;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineImage;

/**
 * The OnlineImageElement class provides a presentation of the
 * OnlineImage class in the online editor.
 *
 */
public class OnlineImageElement extends AbstractOnlineElement
{
    /**
     * Creates a new instance of the OnlineImage class.
     */
    public OnlineImageElement()
    {
        // InitGraphics dereferences EImg, which only CreateElementData assigns, so the context
        // data must exist before this runs.
        InitGraphics();
        // Applies both the default border and the image of the new context, so the element is
        // drawn right after construction.
        UpdateDisplay(true, true);
    }

    /**
     * The method is called when the user selects a menu item in the context
     * menu.
     * @param Evt The action event.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        String szCommand = Evt.getActionCommand();

        // Only MENU_PROPS, RESIZE<percent> and ORIGINSIZE are handled here; the layer commands go
        // to listeners registered with AddActionListener.
        if (szCommand.equals("MENU_PROPS"))
        {
            // The dialog needs a JFrame or JDialog owner, so the top-level ancestor decides which
            // constructor is used.
            Container Con = getTopLevelAncestor();
            if (Con instanceof JFrame)
            {
                PropertiesDialog =
                    new AttributeDialogImage((JFrame) Con);
            }
            else if (Con instanceof JDialog)
            {
                PropertiesDialog =
                    new AttributeDialogImage((JDialog) Con);
            }

            JButton HelpButton = PropertiesDialog.GetHelpButtonInstance();
            HelpSupport.AddHelp(PropertiesDialog, HelpButton, "online_auto_edit_picture");
            PropertiesDialog.GetViewPanel().SetFollowingPagesVisible(false);
            // SetProperties calls EImg.SetProperties, so the image handler has to be given the
            // dialog first.
            EImg.SetAttributeDialog(PropertiesDialog);
            SetProperties();

            int nButtonPressed = PropertiesDialog.ShowDialog();
            // Only a result of 1 writes the dialog values back; any other result leaves the
            // context and size unchanged.
            if (nButtonPressed == 1)
            {
                // The parent is cast to WorkspacePane, so this element must sit directly inside
                // one.
                GetProperties();
                ((WorkspacePane) getParent()).revalidate();
                ((WorkspacePane) getParent()).repaint();
                // SetModifiedFlag is only called when the element belongs to an editor.
                if (GetParentEditor() != null)
                {
                    GetParentEditor().SetModifiedFlag(true);
                }
            }
        }
        else if ( szCommand.startsWith("RESIZE"))
        {
            // The command holds the percentage after the six letters of "RESIZE": "RESIZE50" gives
            // 50, which becomes a ratio of 0.5.
            float fRatio = Float.valueOf(szCommand.substring(6)).floatValue();
            fRatio /= 100.0f;
            Dimension ImgDim = EImg.CalculateImageSize(fRatio);
            // The insets are added so the image area, not the whole element, gets the computed
            // size; a 1 pixel line border adds 2 to width and height.
            Insets ElementInsets = getInsets();
            ImgDim.width += ElementInsets.left + ElementInsets.right;
            ImgDim.height += ElementInsets.top + ElementInsets.bottom;

            setSize(ImgDim);
        }
        else if(szCommand.equalsIgnoreCase("ORIGINSIZE") && EImg !=null)
        {
            // Same inset handling as for RESIZE, but the original size is used and the element is
            // revalidated and repainted here.
            Dimension ImgDim = EImg.getOriginSize();
            Insets ElementInsets = getInsets();
            ImgDim.width +=ElementInsets.left+ElementInsets.right;
            ImgDim.height +=ElementInsets.top+ElementInsets.bottom;
            setSize(ImgDim);
            revalidate();
            repaint();

        }
    }

    /**
     * The method is called when the user releases a mouse button
     * over this element. Depending on the used button a submenu
     * is created to set some context properties.
     * @param MouseEvt The mouse event.
     */
    public void mouseReleased(MouseEvent MouseEvt)
    {
        // Zooming needs an image to scale, so the size items are disabled while no image is set.
        boolean bEnableZoom = false;
        if (EImg.GetImage() != null)
        {
            bEnableZoom = true;
        }
        SizeItem50.setEnabled(bEnableZoom);
        SizeItem100.setEnabled(bEnableZoom);
        SizeItem200.setEnabled(bEnableZoom);
        OriginItem.setEnabled(bEnableZoom);

        // The size items are updated before the base class handling runs.
        super.mouseReleased(MouseEvt);
    }

    /**
     * This method is called to set the context of the element. For this
     * element the context must be an instance of the OnlineImage class
     * @param ElementContext The new context or null if the old context should
     * be released.
     */
    public void SetContext(OnlineAutoStartElement ElementContext)
    {
        super.SetContext(ElementContext);

        // Only an OnlineImage context carries an editor image; with any other context EImg keeps
        // its previous one.
        if (ElementContext instanceof OnlineImage)
        {
            OnlineImage ImageData = (OnlineImage) ElementContext;
            EImg.SetEditorImage(ImageData.getEditorImg());
        }

        UpdateDisplay(true,true);
    }

    /**
     * This method sets an image instance that will be displayed
     * in the bounds of this element.
     * @param Pic The displayed image instance.
     */
    public void SetImage(Image Pic)
    {
        EImg.SetImage(Pic);
    }

    /**
     * This method gets the displayed image of this element.
     * @return The image instance or null if there is no image donated to
     * this element.
     */
    public Image GetImage()
    {
        return EImg.GetImage();
    }

    /**
     * Registers the specified action listener for the contained menu items.
     * @param ActList The new listener.
     */
    public void AddActionListener(ActionListener ActList)
    {
        // Only the layer items get the listener; the size items always report to this element.
        ItemToBack.addActionListener(ActList);
        ItemToFront.addActionListener(ActList);
    }

    /**
     * This is a command constant that is used to set an image on top of other
     * images.
     */
    public static final String AC_TO_FRONT = "TO_FRONT";

    /**
     * This method sets the state of the "to front" menu item.
     * @param bEnable The new state of the menu item.
     */
    public void SetToFrontItemEnabled(boolean bEnable)
    {
        ItemToFront.setEnabled(bEnable);
    }

    /**
     * This is a command constant that is used to set an image
     * behind text.
     */
    public static final String AC_TO_BACK = "TO_BACK";

    /**
     * This method sets the state of the "to back" menu item.
     * @param bEnable The new state of the menu item.
     */
    public void SetToBackItemEnabled(boolean bEnable)
    {
        ItemToBack.setEnabled(bEnable);
    }

    /**
     * This method shows or hides the contained menu items of the
     * popup menu and the separator line that are used to define
     * the position of the displayed image relative to texts.
     */
    public void SetLayerSettingsVisible(boolean bVisible)
    {
        ItemToFront.setVisible(bVisible);
        ItemToBack.setVisible(bVisible);
        LayerMenuSeparator.setVisible(bVisible);
    }

    /**
     * This method creates a new context instance.
     * @return A new context instance.
     */
    protected OnlineAutoStartElement CreateElementData()
    {
        OnlineImage ImageData = new OnlineImage();
        // An ID of -1 is used for both the autostart ID and the element ID of a new record.
        ImageData.setOnlineAutoStartId(-1);
        ImageData.setPosX(0);
        ImageData.setPosY(0);
        ImageData.setSizeX(100);
        ImageData.setSizeY(100);
        ImageData.setBorderSize(1);
        // A 1 pixel black border is the default.
        ImageData.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
        ImageData.setBorderColor(Color.black.getRGB());
        // The element type is later passed to EImg.UpdateImage and replaced by EImg.GetProperties.
        ImageData.setElementType(EditorConstants.ELEMENT_TYPE_FIX_IMAGE);
        ImageData.setElementId(-1);
        // Each new context gets a fresh image handler, and the context stores that handler's
        // editor image.
        EImg = new GenericImage();
        ImageData.setEditorImg(EImg.GetEditorImage());

        return ImageData;
    }

    /**
     * This method initializes the texts of the contained menu items.
     * @param LangLocale The currently set locale.
     */
    protected void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);

        if (ItemToFront == null || ItemToBack == null)
        {
            // GUI not created, cannot translate menu items
            return;
        }

        // On a missing bundle only a warning is logged; the menu texts are still set, with
        // TextBundle left null and the English defaults passed to GetText.
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
        ItemToFront.setText(LanguageLoader.GetText(
            TextBundle, "label.item.to_front", "To front"));
        ItemToBack.setText(LanguageLoader.GetText(
            TextBundle, "label.item.to_back", "To back"));
    }

    /**
     * This method creates the graphical presentation of the element
     * and is called when the instance of this class is constructed.
     */
    private void InitGraphics()
    {
        setLayout(new BorderLayout());
        add(EImg.GetDisplayedImageComponent());

        JPopupMenu ContextMenu = GetContextMenu();
        // This leading separator stays visible; only LayerMenuSeparator is hidden with the layer
        // items.
        ContextMenu.addSeparator();

        ItemToFront = new JMenuItem();
        ItemToFront.setActionCommand(AC_TO_FRONT);
        ContextMenu.add(ItemToFront);

        ItemToBack = new JMenuItem();
        ItemToBack.setActionCommand(AC_TO_BACK);
        ContextMenu.add(ItemToBack);

        LayerMenuSeparator = new JPopupMenu.Separator();
        ContextMenu.add(LayerMenuSeparator);


        // The size commands must start with "RESIZE" followed by the percentage, because
        // actionPerformed parses the number from there.
        SizeItem50 = new JMenuItem("50%");
        SizeItem50.addActionListener(this);
        SizeItem50.setActionCommand("RESIZE50");
        ContextMenu.add(SizeItem50);

        SizeItem100 = new JMenuItem("100%");
        SizeItem100.addActionListener(this);
        SizeItem100.setActionCommand("RESIZE100");
        ContextMenu.add(SizeItem100);

        SizeItem200 = new JMenuItem("200%");
        SizeItem200.addActionListener(this);
        SizeItem200.setActionCommand("RESIZE200");
        ContextMenu.add(SizeItem200);

        OriginItem = new JMenuItem(StandardTexts.GetText(StandardTexts.ORIGIN_SIZE));
        OriginItem.addActionListener(this);
        OriginItem.setActionCommand("ORIGINSIZE");
        ContextMenu.add(OriginItem);

        // Called last because InitLanguage returns early unless ItemToFront and ItemToBack already
        // exist.
        InitLanguage(Locale.getDefault());
    }

    /**
     * Updates the displayed values.
     * @param bBorderChanged true if the border values have changed
     * @param bImageChanged true if the image size/position have changed.
     */
    private void UpdateDisplay(boolean bBorderChanged,
                               boolean bImageChanged)
    {
        OnlineImage ImageData = (OnlineImage) GetElementContext();

        if (bBorderChanged)
        {
            int nBorderSize = ImageData.getBorderSize();
            Color BorderColor = new Color(ImageData.getBorderColor());
            // Only border size and color shape the LineBorder; the border type is not used for the
            // display.
            setBorder(new LineBorder(BorderColor, nBorderSize));
        }
        if (bImageChanged)
        {
            EImg.UpdateImage(ImageData.getElementType());
        }
    }

    /**
     * Donates the currently set display properties to the dialog
     */
    private void SetProperties()
    {
        OnlineImage ImageData = (OnlineImage) GetElementContext();

        // Field IDs 230, 231 and 232 must match those read back in GetProperties.
        PropertiesDialog.GetBorderPropsPane().
            SetIntegerField(DialogConstants.FIELD_BORDER_SIZE, ImageData.getBorderSize());
        PropertiesDialog.GetBorderPropsPane().
            SetIntegerField(DialogConstants.FIELD_BORDER_TYPE, ImageData.getBorderType());
        PropertiesDialog.GetBorderPropsPane().
            SetIntegerField(DialogConstants.FIELD_BORDER_COLOR, ImageData.getBorderColor());

        EImg.SetProperties(ImageData.getElementType());
    }

    /**
     * Transfers the new display properties from the dialog to the context
     * data record.
     */
    private void GetProperties()
    {
        OnlineImage ImageData = (OnlineImage) GetElementContext();

        int nBorderSize = 0;
        int nBorderType = 0;
        int nBorderColor = 0;
        BorderStylePanel BorderPanel =
            PropertiesDialog.GetBorderPropsPane();
        nBorderSize = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_SIZE);
        nBorderType = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_TYPE);
        nBorderColor = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_COLOR);

        // The values are always written back; the flag only decides whether the border is rebuilt.
        boolean bUpdateBorder = false;
        if (ImageData.getBorderSize() != nBorderSize ||
            ImageData.getBorderType() != nBorderType ||
            ImageData.getBorderColor() != nBorderColor)
        {
            bUpdateBorder = true;
        }

        ImageData.setBorderSize(nBorderSize);
        ImageData.setBorderType(nBorderType);
        ImageData.setBorderColor(nBorderColor);

        // The image itself is not redrawn here; its settings come back through EImg.GetProperties.
        UpdateDisplay(bUpdateBorder, false);

        int nNewType = EImg.GetProperties();
        ImageData.setElementType(nNewType);
    }

    /**
     * The image handler that displays the picture of this element. It is
     * created together with the context data.
     */
    private GenericImage EImg;

    /**
     * The item that sends the command to set this image on top of other
     * images.
     */
    private JMenuItem ItemToFront;

    /**
     * The item that sends the command to set this image behind texts.
     */
    private JMenuItem ItemToBack;

    /**
     * This separator is displayed between the menu items to define which
     * layer position is desired and the other menu items.
     */
    private JPopupMenu.Separator LayerMenuSeparator;

    /**
     * This item resizes the image to be displayed using 50% of its original
     * size.
     */
    private JMenuItem SizeItem50;

    /**
     * This item resizes the image to be displayed with its original
     * size.
     */
    private JMenuItem SizeItem100;

    /**
     * This item resizes the image to be displayed with twice its original
     * size.
     */
    private JMenuItem SizeItem200;

    /**
     * The item enlarges/shrinks image to original size.
     */
    private JMenuItem OriginItem;

    /**
     * The dialog used to set properties for this control.
     */
    private AttributeDialogImage PropertiesDialog;

    /**
     * The resource used for the language texts of this element.
     */
    private final static String LANG_RESOURCE =
        "language/webomt/online/BackgroundImageBundle";
}
