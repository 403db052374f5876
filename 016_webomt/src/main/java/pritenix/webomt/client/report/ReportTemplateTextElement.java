package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.border.LineBorder;

import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.gui.dialogs.AttributeDialogText;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel;
import pritenix.webomt.client.gui.dialogs.panes.ViewPanel;
import pritenix.webomt.client.gui.editor.GenericText;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;

/**
 * Report or template element that shows text inside a line border. In report mode the text
 * component gets replace-tag mode, and the following-pages option is locked.
 */
public class ReportTemplateTextElement extends ReportTemplateElement
{
	// SubComponents
	private GenericText EText;  // The element's text
	private AttributeDialogText PropertiesDialog;  // Dialog for element properties



	// Constructor
	//
	public ReportTemplateTextElement(TextElement TextData, boolean bReportMode)
	{
		// EText has no field initializer, so a component made by CreateElementData during super()
		// survives and is reused below instead of a second one.
		super(TextData, bReportMode);  // Construct superclass

		// Create Text component, if necessary
		if(EText == null)
		{
			EText = new GenericText();  // Construct component
			EText.SetEditorText(TextData.getEditorTxt());  // Assign editor text object
		}

		// Report mode switches replace-tag mode on; the template editor leaves it off.
		EText.SetReplaceTagMode(bReportMode);

		// Construct panel
		CreateGraphics();  // Initialize graphics components

		// Update
		UpdateDisplay(true, true);  // Update border and text
	}



	// Constructor for TemplateEditor
	public ReportTemplateTextElement(TextElement TextData)
	{
		// Template editor use: report mode off.
		this(TextData,false);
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
		// Only the properties command is handled; other commands are ignored.
		String szCommand = Evt.getActionCommand();  // Get specified command

		if(szCommand.equals("MENU_PROPS"))  // Properties item?
		{
			PropertiesDialog = new AttributeDialogText(GetParentFrame());
			// The link part of the dialog is hidden for text elements.
			PropertiesDialog.SetLinkVisible(false);
			// Must happen before SetProperties, which fills the text part through EText.
			EText.SetAttributeDialog(PropertiesDialog);  // Assign to text component

			SetProperties();  // Display current values

			int nButtonPressed = PropertiesDialog.ShowDialog();  // Show modal dialog
			// Only a result of 1 writes the dialog values back; any other result discards them.
			if(nButtonPressed == 1)
			{
				GetProperties();  // Update properties using dialog values
				ContextChanged();
			}
		}
	}



	/*************************************** PUBLIC METHODS *******************************************/

	/************************************************************************
	* void AddDataSourceListener (DataSourceListener DatSrcList)            *
	*                                                                       *
	* Text element does not accept data from data source.                   *
	*                                                                       *
	* OVERRIDDEN VIRTUAL PUBLIC METHOD                                      *
	************************************************************************/
	public void AddDataSourceListener (DataSourceListener DatSrcList)
	{
		// Text elements take no data source values, so the listener is dropped.
		return;  // Ignore call
	}



	/************************************************************************
	* String GetText()                                                      *
	*                                                                       *
	* Accessor.                                                             *
	************************************************************************/
	public String GetText()
	{
		return EText.GetText();
	}



	/*************************************** PROTECTED METHODS ****************************************/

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
		TextElement TextData = new TextElement();

		// Assign standard values
		TextData.setId(-1);
		TextData.setIdTemplate(-1);
		TextData.setPosX(0);
		TextData.setPosY(0);
		// A new element starts at the origin as a 100 x 100 area with a 1-pixel black border and
		// bold 14-point Arial black text.
		TextData.setSizeX(100);
		TextData.setSizeY(100);
		TextData.setBorderSize(1);
		TextData.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
		TextData.setBorderColor(Color.black.getRGB());
		TextData.setAlignment(1);
		// Unlike images, new text defaults to continuing on following pages.
		TextData.setPageMakeup(true);

		// Source text data
		TextData.setFontType("Arial");
		TextData.setFontStyle(Font.BOLD);
		TextData.setFontSize(14);
		TextData.setFontColor(Color.black.getRGB());
		TextData.setElementName("[Text]");
		TextData.setElementType(EditorConstants.ELEMENT_TYPE_FIX_TEXT);
		EText = new GenericText();  // Create new text component
		// If this runs during super(), the constructor finds EText set and reuses it with this
		// editor text.
		TextData.setEditorTxt(EText.GetEditorText());  // Pass editor text to data object

		return TextData;  // Return created data object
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
	* void CreateGraphics ()                                                *
	*                                                                       *
	* Called when constructor is executed to create panel graphics.         *
	************************************************************************/
	private void CreateGraphics ()
	{
		// Create layout elements
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		setLayout(MainLayout);  // Assign grid bag layout to panel

		// Define layout constraints
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		// Full weights and fill BOTH let the single text display take all the space of the panel.
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		// A 2-pixel gap on the top and left only, inside the border.
		GbConstraints.insets.top = 2;
		GbConstraints.insets.left = 2;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;

		// Set border size of panel
		TextElement TextData = (TextElement) GetContext();  // Cast and get own context
		// Position and size come from the context; the preferred size repeats the size for layouts
		// that ask for it.
		setBounds(TextData.getPosX(), TextData.getPosY(), TextData.getSizeX(), TextData.getSizeY());
		setPreferredSize(new Dimension(TextData.getSizeX(), TextData.getSizeY()));

		// Register panel as mouse listener of the text field
		EText.GetTextDisplay().addMouseListener(this);

		// Add text field to panel
		MainLayout.setConstraints(EText.GetTextDisplay(), GbConstraints);
		// Constraints are set before adding. The panel listens to the display's mouse events above
		// because Swing delivers a click on the display to the display, not to this panel.
		add(EText.GetTextDisplay());
	}



	/************************************************************************
	* void UpdateDisplay (boolean bBorderChanged, boolean bTextChanged)     *
	*                                                                       *
	* Updates border or text representation from current context.           *
	* Must be called, if context-related data have changed.                 *
	************************************************************************/
	private void UpdateDisplay (boolean bBorderChanged, boolean bTextChanged)
	{
		// The context must be a TextElement, or the cast fails.
		TextElement TextData = (TextElement) GetContext();  // Cast and get own context

		if(bBorderChanged)  // Update border?
		{
			int nBorderSize = TextData.getBorderSize();  // Get border size
			// new Color(int) ignores the upper 8 bits, so the border is always opaque.
			Color BorderColor = new Color(TextData.getBorderColor());
			// Only size and color shape the border; the stored border type is not applied. A size
			// of 0 draws no line.
			setBorder(new LineBorder(BorderColor, nBorderSize));
		}

		if(bTextChanged)  // Update text?
			EText.UpdateText(TextData.getElementType());  // Update text display
	}



	/************************************************************************
	* void SetProperties ()                                                 *
	*                                                                       *
	* Displays current text data in dialog and enables/disables dialog      *
	* items.                                                                *
	************************************************************************/
	private void SetProperties ()
	{
		TextElement TextData = (TextElement) GetContext();  // Cast and get own context

		// Assign properties to dialog
		ViewPanel View = PropertiesDialog.GetViewPanel();
		View.SetFollowingPages(TextData.isPageMakeup());
		// In report mode the option is shown but locked.
		View.SetFollowingPagesEnabled(!IsReportMode());  // Editable in template mode only

		// Field ids 230 to 232 must match those read in GetProperties.
		PropertiesDialog.GetBorderPropsPane().SetIntegerField(DialogConstants.FIELD_BORDER_SIZE, TextData.getBorderSize());
		PropertiesDialog.GetBorderPropsPane().SetIntegerField(DialogConstants.FIELD_BORDER_TYPE, TextData.getBorderType());
		PropertiesDialog.GetBorderPropsPane().SetIntegerField(DialogConstants.FIELD_BORDER_COLOR, TextData.getBorderColor());

		// Except: Text properties
		EText.SetProperties(TextData.getElementType());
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
		TextElement TextData = (TextElement) GetContext();  // Cast and get context

		// Get properties from dialog
		BorderStylePanel BorderPanel = PropertiesDialog.GetBorderPropsPane();  // Extract pointer into border panel
		// Read before the setters below, so the change test compares old and new values.
		int nBorderSize = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_SIZE);
		int nBorderType = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_TYPE);
		int nBorderColor = BorderPanel.GetIntegerField(DialogConstants.FIELD_BORDER_COLOR);

		// Page-related data
		ViewPanel View = PropertiesDialog.GetViewPanel();
		TextData.setPageMakeup(View.IsFollowingPages());

		// Pass changed border to element
		boolean bUpdateBorder = ((TextData.getBorderSize() != nBorderSize ||
		                          TextData.getBorderType() != nBorderType ||
		                          TextData.getBorderColor() != nBorderColor) ? true : false);  // Determine changed value for execution of UpdateDisplay()
		// The setters must stay after the comparison, or bUpdateBorder would always be false.
		TextData.setBorderSize(nBorderSize);
		TextData.setBorderType(nBorderType);
		TextData.setBorderColor(nBorderColor);
		UpdateDisplay(bUpdateBorder, false);  // Update border if necessary

		// Except: Text color and source mode
		int nNewType = EText.GetProperties();
		// The text component reports the element type from its part of the dialog.
		TextData.setElementType(nNewType);
	}
}
