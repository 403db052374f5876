package pritenix.webomt.client.gui.editor;

import com.pritenix.data.editor.EditorConstants;

import com.pritenix.data.editor.EditorImage;

import java.awt.Dimension;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.ZoomableImage;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.AttributeDialogImage;
import pritenix.webomt.client.gui.dialogs.panes.ImageSourcePane;
import pritenix.webomt.client.gui.dialogs.panes.ImageSourcePaneCommand;
import pritenix.webomt.client.gui.dialogs.panes.ViewPanel;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.tools.image.WebReportImage;
import pritenix.webomt.data.tree.NodeFile;

/**
 * The class GenericImage holds an image resource in memory.
 *
 */
public class GenericImage
{
	/**
	 * Default constructor.
	 */
	public GenericImage()
	{
		// Setup the member objects.
		Init();
	}

	/**
	 * Set the EditorImage. A reference to the passed EditorImage will be stored
	 * in the context variable.
	 *
	 * @param EImg
	 *            The EditorImage this class is working on.
	 */
	public void SetEditorImage(EditorImage EImg)
	{
		// Null is ignored, so Context is never null, which every other method relies on.
		if (EImg != null)
		{
			Context = EImg;
		}
	}

	/**
	 * Returns the EditorImage.
	 *
	 * @return The EditorImage.
	 */
	public EditorImage GetEditorImage()
	{
		// This is the stored reference itself, so callers change this object's state directly.
		return Context;
	}

	/**
	 * Set the image to the DisplayedImage object.
	 *
	 * @param Pic The image to set.
	 */
	public void SetImage(Image Pic)
	{
		// Forward call to member object.
        DisplayedImage.SetKeepAspectRatio(Context.isAspectRatio());
		DisplayedImage.SetImage(Pic);
	}

	/**
	 * Returns the image.
	 *
	 * @return The displayed image.
	 */
	public Image GetImage()
	{
		return DisplayedImage.GetImage();
	}

	/**
	 * Get the ZoomableImage.
	 * 
	 * @return Reference to the ZoomableImage.
	 */
	public ZoomableImage GetZoomableImage()
	{
		return DisplayedImage;
	}

	/**
	 * This method is called if the image changed and the displayed image needs
	 * to be updated.
	 *
	 * @param nType Determines what type has the image source.
	 */
	public void UpdateImage(int nType)
	{
		// Holds the image data.
		byte abyImgData[] = null;

		// Get the image data of the context.
		Object ImgData = Context.getImage();

		// Check data.
		if (ImgData != null)
		{
			// Image from the database.
			if (nType == EditorConstants.ELEMENT_TYPE_DB_IMAGE)
			{
				// The cast must match the type code, or a ClassCastException is thrown. With a
				// code other than these four, abyImgData stays null and the ByteArrayInputStream
				// below throws.
				abyImgData = ((DbImage)Context.getImage()).getImage();
			}
			// Image from an OMT node file.
			else if (nType == EditorConstants.ELEMENT_TYPE_OMT_IMAGE)
			{
				abyImgData = ((NodeFile)Context.getImage()).getFileData();
			}
			// Fixed image data.
			else if (nType == EditorConstants.ELEMENT_TYPE_FIX_IMAGE)
			{
				abyImgData = (byte[])Context.getImage();
			}
			// Link to an image file, loaded on demand.
			else if (nType == EditorConstants.ELEMENT_TYPE_IMAGE_LINK)
			{
				byte[] abyImgLink = (byte[])Context.getImage();
				// The bytes hold the link text. Both here and in GetProperties they go through the
				// platform default charset, so the round trip matches only on the same platform.
				abyImgData = WebReportImage.ImageFileToByteArray(new String(abyImgLink));
			}

			// Transform byte array to image.
			Image Img = WebReportImage.ByteArrayToImage(abyImgData);

            // A second stream over the same bytes, used only to detect the format.
            String FormatName = WebReportImage.getFormatFromStream(new ByteArrayInputStream(abyImgData));

            // Forward image to displayed image component.
            DisplayedImage.SetKeepAspectRatio(Context.isAspectRatio());
			DisplayedImage.SetImage(Img, FormatName);
		}
	}

	/**
	 * Set the properties of the image.
	 *
	 * @param nType Determines what type has the image source.
	 */
	public void SetProperties(int nType)
	{
		// Get the image data of the context.
		Object ImgData = Context.getImage();

		switch(nType)
		{
			// Image from the database.
			case EditorConstants.ELEMENT_TYPE_DB_IMAGE:
				// If the data does not match the type, both the pane and its radio buttons are
				// left unchanged. For 63 and 67 the radio button is selected even when there is no
				// data.
				if(ImgData instanceof DbImage)
				{
					// Store data in the dialog box.
					DbImage Image = (DbImage)ImgData;
					ImgPane.SetDbSourceRadioButtonSelected();
					ImgPane.SetImage(Image, Image.getName());
				}
			break;

			// Fixed image data.
			case EditorConstants.ELEMENT_TYPE_FIX_IMAGE:
				ImgPane.SetFileSourceRadioButtonSelected();
				if(ImgData instanceof byte[] && ((byte[])ImgData).length > 0)
				{
					// Store data in the dialog box.
					ImgPane.SetImage(ImgData, szFixImageName);
				}
				else
				{
					ImgPane.SetImage(null, null);
				}
			break;

			// Link to an image file, loaded on demand.
			case EditorConstants.ELEMENT_TYPE_IMAGE_LINK:
				ImgPane.SetFileLinkSourceRadioButtonSelected();
				if ( ImgData instanceof byte[] && ((byte[])ImgData).length > 0 )
				{
					byte abyImageLink[] = (byte[])ImgData;
					// The link text serves as both the image and its name.
					ImgPane.SetImage(new String(abyImageLink), new String(abyImageLink));
				}
				else
				{
					ImgPane.SetImage(null, null);
				}
			break;

			// Image from an OMT node file.
			case EditorConstants.ELEMENT_TYPE_OMT_IMAGE:
				if(ImgData instanceof NodeFile)
				{
					// Store data in the dialog box.
					NodeFile Image = (NodeFile)ImgData;
					ImgPane.SetOMTSourceRadioButtonSelected();
					ImgPane.SetImage(Image, Image.getFileName());
				}
			break;

			default:
			break;
		}

		// SetAttributeDialog must have been called first; ImgDlg is otherwise null.
		ViewPanel ViewP = ImgDlg.GetViewPanel();
		ViewP.SetAspectRatio(Context.isAspectRatio());
	}

	/**
	 * Reads out the properties of an image from the selected node of the
	 * image properties dialog.
	 *
	 * @return The type of the source of the image object.
	 */
	public int GetProperties()
	{
		// Preset return value.
		int nType = EditorConstants.ELEMENT_TYPE_FIX_IMAGE;

		// Update indicator.
		boolean bUpdateImage = true;

		// Get ImageObj from the image source pane.
		Object ImageObj = ImgPane.GetImage();

		if (ImageObj instanceof DbImage)
		{
			// This compares object identity: the same object skips the reload, while an equal but
			// distinct one reloads.
			DbImage Image = (DbImage)ImageObj;

			// Check if new image data.
			bUpdateImage = (Image != Context.getImage());

			Context.setImage(Image);
			Context.setDBImageId(Image.getId());

			nType = EditorConstants.ELEMENT_TYPE_DB_IMAGE;
		}
		else if (ImageObj instanceof NodeFile)
		{
			NodeFile Image = (NodeFile)ImageObj;

			// Check if new image data.
			bUpdateImage = (Image != Context.getImage());

			Context.setImage(Image);
			Context.setDBImageId(Image.getEntryId());

			nType = EditorConstants.ELEMENT_TYPE_OMT_IMAGE;
		}
		else if (ImageObj instanceof byte[])
		{
			byte abyImgData[] = (byte[])ImageObj;

			// Check if new image data.
			bUpdateImage = (abyImgData.length > 0 && abyImgData != Context.getImage());

			// An empty array leaves the context image unchanged and still returns the preset 63.
			if(abyImgData.length > 0)
			{
				nType = EditorConstants.ELEMENT_TYPE_FIX_IMAGE;

				Context.setImage(abyImgData);
			}
		}
		else if (ImageObj instanceof String)
		{
			String szFileLink = ImageObj.toString();

			if ( Context.getImage() instanceof byte[] )
			{
				String szContextString = Context.getImage().toString();

				// Check if new image data.
				bUpdateImage = !( szFileLink.equals(szContextString) );
			}

			nType = EditorConstants.ELEMENT_TYPE_IMAGE_LINK;

			Context.setImage(szFileLink.getBytes());
		}
		else
		{
			// The context is untouched and the preset 63 is returned.
			Logger.warn(this.getClass().getName() + ": Unknown image type.");
		}

		ViewPanel ViewP = ImgDlg.GetViewPanel();
		// UpdateImage is where the aspect flag reaches DisplayedImage, so a changed flag forces a
		// reload even when the source is the same.
		if(Context.isAspectRatio() != ViewP.IsAspectRatio())
		{
			// Take over the aspect ratio setting.
			Context.setAspectRatio(ViewP.IsAspectRatio());

			// Update the image.
			bUpdateImage = true;
		}

		if(bUpdateImage)
		{
			// Update the image.
			UpdateImage(nType);
		}

		return nType;
	}

	/**
	 * Get the component displaying the image.
	 *
	 * @return A reference to a component containing the image.
	 */
	public JComponent GetDisplayedImageComponent()
	{
		return DisplayedImage;
	}

	/**
	 * Calculate the size of the image scaled by the given ratio.
	 *
	 * @param fRatio The scale factor.
	 *
	 * @return Dimension object containing calculated size.
	 */
	public Dimension CalculateImageSize(float fRatio)
	{
		Dimension ElementSize = new Dimension();

		Image ImageData = DisplayedImage.GetImage();

		if (ImageData != null)
		{
			// getWidth and getHeight return -1 while the size is unknown; at ratio 2 that gives
			// -2. Otherwise, 200x100 at 1.5 gives 300x150, and the cast truncates, so 101 at 0.75
			// gives 75.
			float fWidth = ImageData.getWidth(DisplayedImage);
			float fHeight = ImageData.getHeight(DisplayedImage);

			ElementSize.width = (int)(fWidth * fRatio);
			ElementSize.height = (int)(fHeight * fRatio);
		}

		return ElementSize;
	}

	/**
	 * Set the attribute dialog for image object.
	 *
	 * @param ImageDlg An instance of AttributeDialogImage.
	 */
	public void SetAttributeDialog(AttributeDialogImage ImageDlg)
	{
		if(ImageDlg != null)
		{
			ImgDlg = ImageDlg;

			ImgPane = ImageDlg.GetImageSourcePane();

			// Every call adds another listener, so a second call with the same dialog registers
			// two.
			ImgPane.AddActionListener(new ImageSourcePaneCommand());
		}
	}

	/**
	 * Returns the original size of the displayed image.
	 *
	 * @return Dimension object containing the original size, or null.
	 */
	public Dimension getOriginSize()
	{
		Dimension OriginSize = null;

		if (DisplayedImage != null)
		{
			OriginSize = DisplayedImage.getOriginSize();
		}

		return OriginSize;
	}

	/**
	 * Private method. Initialize member fields.
	 */
	private void Init()
	{
		// Create new instance of EditorImage.
		Context = new EditorImage();
		// Defaults: unscaled, aspect ratio not kept, sized to the image, no background image.
		Context.setHeightScaleFactor(1.0f);
		Context.setWidthScaleFactor(1.0f);
		Context.setAspectRatio(false);
		Context.setAdjustToImageSize(true);
		Context.setAdjustToElementSize(false);
		Context.setImageAlignment(0);

		// Init the image.
		Context.setImage(null);

		// Indicate that the image is no background image.
		Context.setBackgroundImage(false);

		// Init the displayed image.
		DisplayedImage = new ZoomableImage();
        // Not opaque, so whatever lies behind shows through transparent parts of the image.
        DisplayedImage.setOpaque(false);
		// This must come after Context is built, because it reads the aspect flag from it.
		DisplayedImage.SetKeepAspectRatio(Context.isAspectRatio());

		// Create image panel.
		ImgPane = new ImageSourcePane();

		// Initialize the language specific members.
		InitLanguage(Locale.getDefault());
	}

	/**
	 * This method initializes the language dependent texts.
	 *
	 * @param LangLocale Determines which language bundle will be loaded.
	 */
	private void InitLanguage(Locale LangLocale)
	{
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

		// Get text for a fix image.
		szFixImageName = LanguageLoader.GetText(TextBundle, "label.fix_image_name","Fix image");
	}

	// Holds the display image for editor.
	private ZoomableImage DisplayedImage;

	// The image context object.
	private EditorImage Context;

	// Reference to the parent attribute dialog.
	private AttributeDialogImage ImgDlg;

	// Reference to the image source panel pane element.
	private ImageSourcePane ImgPane;

	// Name shown for a fixed image.
	private String szFixImageName;

	// Reference to Logger object.
	private static Log Logger = LogFactory.getLog("omt");

	// Resource bundle with language dependent strings.
	private static final String LANG_RESOURCE = "language/webomt/ImageElementBundle";
}
