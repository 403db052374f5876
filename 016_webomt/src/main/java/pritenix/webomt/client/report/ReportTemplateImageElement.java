package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

import pritenix.components.ZoomableImage;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AttributeDialogImage;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel;
import pritenix.webomt.client.gui.dialogs.panes.ViewPanel;
import pritenix.webomt.client.gui.editor.GenericImage;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TemplateElement;

/**
 * Report or template element that shows one image inside a line border and adds zoom items to the
 * inherited context menu. A zoom item sizes the element to the image plus the border insets.
 */
public class ReportTemplateImageElement extends ReportTemplateElement
{
	// SubComponents
	private GenericImage EImg;  // The element's image
	/**
	 * The zoom items are enabled only while an image is loaded; see mouseReleased.
	 */
	private JMenuItem SizeItem50;  // Context menu
	private JMenuItem SizeItem100;
	private JMenuItem SizeItem200;
	private JMenuItem OriginItem;
	/**
	 * Created anew each time the properties item is chosen, so it holds a dialog only after first
	 * use.
	 */
	private AttributeDialogImage PropertiesDialog;  // Dialog for element properties


	// Controls
	private boolean bFixPage;  // TRUE, if element is allowed to occur on current page only



	// Constructor without image parameter
	//
	public ReportTemplateImageElement(ImageElement ImageData, boolean bReportMode)
	{
		// EImg has no field initializer, so if CreateElementData runs during super() its component
		// survives, and the null check below skips making a second one. Adding "= null" to the
		// field would discard it after super() returns.
		super(ImageData, bReportMode);  // Construct superclass

		// Create Image component, if necessary
		if(EImg == null)
		{
			EImg = new GenericImage();  // Create component with implicit initialization
			// Component and data object now share the same editor image.
			EImg.SetEditorImage(ImageData.getEditorImg());  // Assign editor image
		}

		// Construct panel
		InitGraphics();  // Initialize graphics components

		// Update relative size
		UpdateDisplay(true, true);  // Update border and image
	}



	// Constructor with image parameter
	//
	public ReportTemplateImageElement(ImageElement ImageData, Image Img, boolean bReportMode)
	{
		super(ImageData, bReportMode);  // Construct superclass

		// Create Image component, if necessary
		if(EImg == null)
		{
			EImg = new GenericImage();  // Create component with implicit initialization
			// Below, only the border is drawn from the context; the caller's Img is assigned last,
			// so it is what the element shows.
			EImg.SetEditorImage(ImageData.getEditorImg());  // Assign editor image
		}

		// Construct panel
		InitGraphics();  // Initialize graphics components

		// Update relative size
		UpdateDisplay(true, false);  // Don't update image, it is set manually

		// Set image
		SetImage(Img);
	}



	/*************************************** OVERRIDDEN METHODS ***************************************/

	/************************************************************************
	* void actionPerformed (ActionEvent Evt)                                *
	*                                                                       *
	* Interface java.awt.event.ActionListener requires this implementation. *
	*                                                                       *
	* OVERRIDDEN METHOD of ReportTemplateElement                            *
	************************************************************************/
	public void actionPerformed (ActionEvent Evt)
	{
		// Commands come from the inherited properties item and the four zoom items added in
		// InitGraphics.
		String szCommand = Evt.getActionCommand();  // Get specified command

		if(szCommand.equals("MENU_PROPS"))  // Properties item?
		{
			// A fresh dialog per invocation. It must be given to EImg before SetProperties, which
			// fills the image part through EImg.
			PropertiesDialog = new AttributeDialogImage(GetParentFrame());
			EImg.SetAttributeDialog(PropertiesDialog);  // Assign dialog to image component

			SetProperties();  // Display current values

			// Only a result of 1 writes the dialog values back; any other result leaves the
			// context untouched.
			int nButtonPressed = PropertiesDialog.ShowDialog();  // Show modal dialog
			if(nButtonPressed == 1)
			{
				GetProperties();  // Update properties using dialog values
				// Runs only after the context holds the new values.
				ContextChanged();
			}
		}
		else if(szCommand.startsWith("RESIZE"))  // Item "50%", "100%", or "200%"
		{
			// Extract factor code
			float fRatio = Float.valueOf(szCommand.substring(6));  // Remove "RESIZE"
			// The suffix after the six characters of "RESIZE" is a percentage: "RESIZE50" gives
			// 50, then 0.5. Float.valueOf throws NumberFormatException for a non-numeric suffix,
			// so new items must follow this command form.
			fRatio /= 100.0f;  // Correct factor

			Dimension ImgDim = EImg.CalculateImageSize(fRatio);  // Calculate new size

			// Add insets
			Insets ElementInsets = getInsets();  // Get element's insets
			// The border occupies the insets, so they are added to fit the image exactly. A 200 x
			// 100 image with a 1-pixel LineBorder gives 202 x 102.
			ImgDim.width += ElementInsets.left + ElementInsets.right;
			ImgDim.height += ElementInsets.top + ElementInsets.bottom;

			// Set new border and induce repainting
			setSize(ImgDim);  // Assign new size
			// revalidate lets the parent lay out again for the new size; repaint redraws the
			// element.
			revalidate();  // Validate parent panel
			repaint();  // Update graphical representation
		}
		else if(szCommand.equalsIgnoreCase("ORIGINSIZE"))  // Original size?
		{
			if(EImg == null)  // Image available?
				return;  // Exit

			// Same inset arithmetic as the percentage sizes, starting from the image's original
			// size.
			Dimension ImgDim = EImg.getOriginSize();  // Get original image size

			// Add insets
			Insets ElementInsets = getInsets();  // Get element's insets
			ImgDim.width += ElementInsets.left + ElementInsets.right;
			ImgDim.height += ElementInsets.top + ElementInsets.bottom;

			// Set new border and induce repainting
			setSize(ImgDim);  // Assign new size
			revalidate();  // Validate parent panel
			repaint();  // Update graphical representation
		}
	}



	/************************************************************************
	* void mouseReleased (MouseEvent MouseEvt)                              *
	*                                                                       *
	* Enables or disables the zoom items, then passes the event on.         *
	*                                                                       *
	* OVERRIDDEN METHOD of ReportTemplateElement                            *
	************************************************************************/
	public void mouseReleased (MouseEvent MouseEvt)
	{
		// Enable or disable zoom items
		boolean bEnableZoom = false;  // Default: no image

		// Image loaded?
		if(EImg.GetImage() != null)
			bEnableZoom = true;  // Enable zoom

		// Enable or disable menu items
		SizeItem50.setEnabled(bEnableZoom);
		SizeItem100.setEnabled(bEnableZoom);
		SizeItem200.setEnabled(bEnableZoom);
		OriginItem.setEnabled(bEnableZoom);

		// The items are set before the superclass handler runs, so their state is current if that
		// handler opens the context menu.
		super.mouseReleased(MouseEvt);  // Execute superclass method
	}



	/*************************************** PUBLIC METHODS *******************************************/

	/************************************************************************
	* void AddDataSourceListener (DataSourceListener DatSrcList)            *
	*                                                                       *
	* Image element does not accept data from data source.                  *
	*                                                                       *
	* OVERRIDDEN VIRTUAL PUBLIC METHOD                                      *
	************************************************************************/
	public void AddDataSourceListener (DataSourceListener DatSrcList)
	{
		// Image elements take no data source values, so the listener is dropped.
		return;  // Ignore call
	}



	/************************************************************************
	* void SetImage (Image Pic)                                             *
	*                                                                       *
	* Assigns new image object to element.                                  *
	************************************************************************/
	public void SetImage (Image Pic)
	{
		EImg.SetImage(Pic);  // Assign image to component
	}



	/************************************************************************
	* Image GetImage ()                                                     *
	*                                                                       *
	* This method is called to access the displayed image. Returns NULL,    *
	* if no image is loaded.                                                *
	************************************************************************/
	public Image GetImage ()
	{
		return EImg.GetImage();  // Return reference to image
	}



	/************************************************************************
	* ZoomableImage GetZoomableImage ()                                     *
	*                                                                       *
	* Accessor.                                                             *
	************************************************************************/
	public ZoomableImage GetZoomableImage()
	{
		return EImg.GetZoomableImage();
	}



	/************************************************************************
	* void SetContext (TemplateElement ElContext)                           *
	*                                                                       *
	* Sets the editor image's reference to new saved data.                  *
	*                                                                       *
	* OVERRIDDEN METHOD of ReportTemplateElement                            *
	************************************************************************/
	public void SetContext (TemplateElement ElContext)
	{
		super.SetContext(ElContext);  // Execute superclass method
		// The superclass switches the context first. The editor image is then rebound to the new
		// context's data. Throws ClassCastException unless ElContext is an ImageElement.
		EImg.SetEditorImage(((ImageElement) ElContext).getEditorImg());  // Set editor image to new context
	}



	/************************************************************************
	* void UpdateDisplay (boolean bBorderChanged, boolean bImageChanged)    *
	*                                                                       *
	* Updates border or image representation from current context.          *
	* Must be called, if context-related data have changed.                 *
	************************************************************************/
	public void UpdateDisplay (boolean bBorderChanged, boolean bImageChanged)
	{
		// The context must be an ImageElement, or the cast fails.
		ImageElement ImageData = (ImageElement) GetContext();  // Get own context

		if(bBorderChanged)  // Update border?
		{
			int nBorderSize = ImageData.getBorderSize();  // Get border size
			// new Color(int) reads only the low 24 bits, so any stored alpha is ignored and the
			// border is always opaque.
			Color BorderColor = new Color(ImageData.getBorderColor());
			// Only size and color shape this border; the stored border type is not applied here. A
			// size of 0 draws no line.
			setBorder(new LineBorder(BorderColor, nBorderSize));
		}

		if(bImageChanged)  // Update image?
			EImg.UpdateImage(ImageData.getElementType());  // Update image display
	}



	/************************************************************************
	* void FixToCurrentPage ()                                              *
	*                                                                       *
	* Restricts the element to the current page. SetProperties() then       *
	* disables the respective dialog element.                               *
	************************************************************************/
	public void FixToCurrentPage ()
	{
		// Stays set for the element's lifetime. From then on the dialog forces "following pages"
		// off and locks it.
		bFixPage = true;  // Allow element on current page, fix this option
	}



	/************************************************************************
	* TemplateElement* CreateElementData ()                                 *
	*                                                                       *
	* Creates new data object with standard values.                         *
	*                                                                       *
	* OVERRIDDEN METHOD of ReportTemplateElement                            *
	************************************************************************/
	protected TemplateElement CreateElementData ()
	{
		// Construct data object
		ImageElement ImageData = new ImageElement();

		// Assign standard values
		ImageData.setId(-1);
		ImageData.setIdTemplate(-1);
		ImageData.setPosX(0);
		ImageData.setPosY(0);
		// A new element starts at the origin as a 100 x 100 area with a 1-pixel black border.
		// Unlike text, it is not set to continue onto following pages.
		ImageData.setSizeX(100);
		ImageData.setSizeY(100);
		ImageData.setBorderSize(1);
		ImageData.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
		// getRGB of black carries full alpha; UpdateDisplay drops the alpha anyway.
		ImageData.setBorderColor(Color.black.getRGB());
		ImageData.setAlignment(1);
		ImageData.setPageMakeup(false);
		ImageData.setElementName("[Image]");
		ImageData.setElementType(EditorConstants.ELEMENT_TYPE_FIX_IMAGE);

		// Source image data
		EImg = new GenericImage();  // Create new image component
		// The editor image originates here and is handed to the data object. If this runs during
		// construction, the constructor's null check finds EImg set and reuses this component.
		ImageData.setEditorImg(EImg.GetEditorImage());  // Pass editor image to data object

		return ImageData;  // Return created data object
	}



	/************************************************************************
	* void InitLanguage (Locale LangLocale)                                 *
	*                                                                       *
	* Nothing to initialize for this element.                               *
	*                                                                       *
	* OVERRIDDEN METHOD of ReportTemplateElement                            *
	************************************************************************/
	protected void InitLanguage (Locale LangLocale)
	{
	}



	/*************************************** PRIVATE METHODS ******************************************/

	/************************************************************************
	* void InitGraphics ()                                                  *
	*                                                                       *
	* Called when constructor is executed to create panel graphics.         *
	************************************************************************/
	private void InitGraphics ()
	{
		setLayout(new BorderLayout());  // Use border layout
		// Without a constraint, BorderLayout places the image in the center, so it fills the space
		// inside the border.
		add(EImg.GetDisplayedImageComponent());  // Add image to panel

		// Create context menu for panel
		JPopupMenu ContextMenu = GetContextMenu();  // Get element's context menu

		// Add items for automatic image size adjustment
		ContextMenu.addSeparator();

		// actionPerformed parses the command suffix after "RESIZE" as the percentage, so label and
		// command must agree.
		SizeItem50 = new JMenuItem("50%");  // Scale 50%
		SizeItem50.addActionListener(this);
		SizeItem50.setActionCommand("RESIZE50");
		ContextMenu.add(SizeItem50);

		SizeItem100 = new JMenuItem("100%");  // Scale 100%
		SizeItem100.addActionListener(this);
		SizeItem100.setActionCommand("RESIZE100");
		ContextMenu.add(SizeItem100);

		SizeItem200 = new JMenuItem("200%");  // Scale 200%
		SizeItem200.addActionListener(this);
		SizeItem200.setActionCommand("RESIZE200");
		ContextMenu.add(SizeItem200);

		// Restores the image's original size plus the border insets.
		OriginItem = new JMenuItem(StandardTexts.GetText(StandardTexts.ORIGIN_SIZE));  // Restore original image size
		OriginItem.addActionListener(this);
		OriginItem.setActionCommand("ORIGINSIZE");
		ContextMenu.add(OriginItem);
	}



	/************************************************************************
	* void SetProperties ()                                                 *
	*                                                                       *
	* Displays current image data in dialog and enables/disables dialog    *
	* items.                                                                *
	************************************************************************/
	private void SetProperties ()
	{
		ImageElement ImageData = (ImageElement) GetContext();  // Get own context

		// Assign properties to dialog
		ViewPanel View = PropertiesDialog.GetViewPanel();
		// With bFixPage the option is shown off and cannot be changed, so GetProperties reads
		// false back.
		View.SetFollowingPages((bFixPage) ? false : ImageData.isPageMakeup());
		View.SetFollowingPagesEnabled((bFixPage) ? false : true);

		// Field ids 230 to 232 must match those read in GetProperties. Size, type and color travel
		// as plain ints.
		PropertiesDialog.GetBorderPropsPane().SetIntegerField(DialogConstants.FIELD_BORDER_SIZE, ImageData.getBorderSize());
		PropertiesDialog.GetBorderPropsPane().SetIntegerField(DialogConstants.FIELD_BORDER_TYPE, ImageData.getBorderType());
		PropertiesDialog.GetBorderPropsPane().SetIntegerField(DialogConstants.FIELD_BORDER_COLOR, ImageData.getBorderColor());

		// Except: Image properties
		EImg.SetProperties(ImageData.getElementType());
	}



	/************************************************************************
	* void GetProperties ()                                                 *
	*                                                                       *
	* Receives data from dialog and updates object fields.                  *
	*																	    *
	* This method calls UpdateDisplay() to fit the changes into the graphical*
	* representation.                                                       *
	************************************************************************/
	private void GetProperties ()
	{
		ImageElement ImageData = (ImageElement) GetContext();  // Get own context

		// Get properties from dialog
		BorderStylePanel BorderPanel = PropertiesDialog.GetBorderPropsPane();  // Extract pointer into border panel
		// Read before the context is overwritten, so the change test below can compare old and new
		// values.
		int nBorderSize = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_SIZE);
		int nBorderType = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_TYPE);
		int nBorderColor = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_COLOR);

		// Page-related data
		ViewPanel View = PropertiesDialog.GetViewPanel();
		ImageData.setPageMakeup(View.IsFollowingPages());

		// Pass changed border to element
		boolean bUpdateBorder = ((ImageData.getBorderSize() != nBorderSize ||
		                          ImageData.getBorderType() != nBorderType ||
		                          ImageData.getBorderColor() != nBorderColor) ? true : false);  // Determine changed value for execution of UpdateDisplay()
		// The setters run after the comparison; moving them up would make bUpdateBorder always
		// false.
		ImageData.setBorderSize(nBorderSize);
		ImageData.setBorderType(nBorderType);
		ImageData.setBorderColor(nBorderColor);
		// Only the border is redrawn here; the new image type is stored afterward without an image
		// refresh.
		UpdateDisplay(bUpdateBorder, false);  // Update border if necessary

		// Except: Image properties
		int nNewType = EImg.GetProperties();
		// The image component owns the image part of the dialog and reports the resulting element
		// type.
		ImageData.setElementType(nNewType);
	}
}
