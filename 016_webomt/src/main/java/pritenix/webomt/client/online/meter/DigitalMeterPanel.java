/*
 * Draws one live value from an Isl job node as right-aligned text and shows the node's details in
 * an HTML tool tip. Each paint first resets the colors to the meter defaults. CreateToolTip then
 * rebuilds the tool tip and may switch the colors for alarm or connection state. After that the
 * value text is chosen and formatted, the background is filled and the text is drawn. InitLanguage
 * loads the localized labels at construction and again on LocaleHasChanged. NumFormator is static,
 * so every instance shares it, and each paint sets its own decimal places just before formatting.
 */
package pritenix.webomt.client.online.meter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.border.LineBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.numeric.NumberFormator;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineRef;

public class DigitalMeterPanel extends JPanel implements LocaleListener
{
	private DigitalMeter Meter;
	private IslJobNode IslNode;
	private Font ValueLabelFont;
	private static NumberFormator NumFormator;
	private FontMetrics FontMetricsObject;

	private String szConnectionState;
	private String szConnected;
	private String szNotConnected;
	private String szDisabled;
	private String szNotAvailable;
	private String szState;
	private String szASNormal;
	private String szASAlarm;
	private String szASWarn;
	private String szASBroken;
	private String szUndefined;
	private String szNodePath;
	private String szDatabase;
	private String szDevice;
	private String szLastValueFrom;
	private String szChanged;
	private String szIsl;

	private static final String DEFAULT_FONT_TYPE = "SansSerif";
	private Color DefaultFGColor;
	private Color DefaultBGColor;
	private Color FGColor;
	private Color BGColor;

	/** Create a new panel with the given digital meter data. The new panel is initialized
	 *  with the value font, the optional border and the default colors of the meter.
	 *
	 *  @param Meter        The digital meter data.
	 *  @param IslNode      The Isl node which provides the value to display.
	 *
	 *  @pre                The parameters 'Meter' and 'IslNode' must not be null.
	 *
	 *  @exception IllegalArgumentException
	 *                      Will be thrown if the parameter requirements are not fulfilled.
	 */

	public DigitalMeterPanel(DigitalMeter Meter,IslJobNode IslNode)
	{
	  // Both arguments are dereferenced later without checks, so null is rejected here.
	  if (Meter == null) throw new IllegalArgumentException("Invalid digital meter parameter!");
	  if (IslNode == null) throw new IllegalArgumentException("Invalid Isl node parameter!");
	  
		this.Meter   = Meter;
		this.IslNode = IslNode;
		InitLanguage(Locale.getDefault());  

		// create the number formator for the number formatting
		NumFormator = new NumberFormator(2,0);

		// set the font (name, type and size)

		String szFontType = this.Meter.getEditorMeter().getFontType();
		// A meter without a font name falls back to SansSerif.
		szFontType = (szFontType != null ? szFontType : DEFAULT_FONT_TYPE);

		// Only PLAIN and ITALIC are kept as they are; any other style value, BOLD|ITALIC (3)
		// included, produces a bold font.
		switch(this.Meter.getEditorMeter().getFontStyle())
		{
			case Font.PLAIN:ValueLabelFont = new Font(szFontType, Font.PLAIN,	   Meter.getEditorMeter().getFontSize());
											break;
			case Font.ITALIC:
											ValueLabelFont = new Font(szFontType, Font.ITALIC,   Meter.getEditorMeter().getFontSize());
											break;
			default:				
											ValueLabelFont = new Font(szFontType, Font.BOLD  ,   Meter.getEditorMeter().getFontSize());
		}

		// get the font metrics object for later evalutation
		FontMetricsObject = getFontMetrics(ValueLabelFont);

		// set null layout, position of the components will be calculated
		// directly
		setLayout(null);

		// A border is set only for a positive size; paint also adds the same size to the text
		// offsets.
		if(this.Meter.getBorderSize() > 0)
		{
			Color BorderCol = new Color(this.Meter.getBorderColor());
			setBorder(new LineBorder(BorderCol, this.Meter.getBorderSize()));
		}
		// Registering is needed for the tool tip to appear at all, while the text itself is set
		// during each paint by CreateToolTip.
		ToolTipManager Manager = ToolTipManager.sharedInstance();
		Manager.registerComponent(this);

		// These defaults are restored at the start of every paint and replaced only when the state
		// calls for it.
		DefaultBGColor =  new Color(this.Meter.getEditorMeter().getBGColor());
		DefaultFGColor =  new Color(this.Meter.getEditorMeter().getFontColor());
		repaint();
	}

	/**
	 * A null locale is ignored and the current texts stay in use.
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if(NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}

	public void paint(Graphics GraphicsObj)
	{
		super.paint(GraphicsObj);

		String szValue = "";

		// Resetting here clears alarm colors left over from an earlier paint once the state has
		// returned to normal.
		BGColor = DefaultBGColor;
		FGColor = DefaultFGColor;
		OnlineRef Ref = IslNode.GetOnlineRef();
		// Must run before the background fill, because it is what may change BGColor and FGColor
		// for this paint.
		CreateToolTip(Ref);

		if(IslNode.IsDisabled())
		{
			szValue = szDisabled;
		}
		else
		{
		  if(IslNode.IsNotAvailable())
		  {
		    szValue = szNotAvailable;
		  }
			else
			{
			  // A missing unit is written into the shared reference as the undefined label, so
			  // later paints find it already set.
			  if (Ref.getIslUnit() == null)
			  {
			  	Ref.setIslUnit(szUndefined);
			  }
			  // determine the number format
			  NumFormator.SetDecimalPlaces(Ref.getDecPlaces());

			  float fValue = IslNode.GetValue();

			  // format the value to be displayed
			  szValue = NumFormator.GetFormattedString(fValue) + " " + Ref.getIslUnit();
			}
		}
		
		// set the color to the background color and fill the panel with it
		GraphicsObj.setColor(Meter.getEditorMeter().isBGColorFix() ? DefaultBGColor : BGColor );
		// With a fixed background the alarm background is skipped, but FGColor may still have been
		// switched to black.
		GraphicsObj.fillRect(0, 0, getSize().width, getSize().height);

		// Five pixels of padding are added to the measured text width.
		int nTextWidth = FontMetricsObject.stringWidth(szValue)+5;
		int nAscent = FontMetricsObject.getAscent();
		int nDescent = FontMetricsObject.getDescent();

		// Centers the baseline vertically: height 30, ascent 12, descent 3 and border 1 give
		// (30-12-3)/2 + 12 + 1 = 20.
		int nY = (((getSize().height - nAscent) - nDescent) / 2) + (nAscent + Meter.getBorderSize());
		// Right-aligns the text: a width of 100 and a 40 pixel string give nTextWidth 45 and nX
		// 50, so the text ends 10 pixels from the right edge.
		int nX = (getSize().width   -  (nTextWidth + 5)); 

		// Text wider than the panel is left-aligned after the border instead, so its end is cut
		// off rather than its start.
		if(nTextWidth > getSize().width)
			nX = 5 + Meter.getBorderSize(); 

		GraphicsObj.setColor(FGColor);
		GraphicsObj.setFont(ValueLabelFont);
		GraphicsObj.drawString(szValue, nX, nY);

		// The border is painted again because fillRect covered it.
		super.paintBorder(GraphicsObj);
	}

	/**
	 * Builds the six-line HTML tool tip from the reference and the node. As a side effect it sets
	 * BGColor and FGColor, which paint relies on.
	 */
	private void CreateToolTip(OnlineRef Ref)
	{
		String szValueInfo = "-";
		String szAlarmState = szASNormal;
		Color AlarmColor = ASNoAlarmColor;
		String szConState = szConnected;
		String szDeviceName = szUndefined;
		String szIslName = Ref.getIslName();

		// Without a positive timestamp the source line shows "-"; otherwise it names the device or
		// the database, followed by the formatted time.
		if(Ref.getTimeStamp() > 0)
		{

		  szValueInfo = szDevice;
		
		  if(Ref.isValueFromDb())
		  {
			szValueInfo = szDatabase;
		  }
		  szValueInfo = szValueInfo + " " + DateTimeFormator.GetDateAndTime(Ref.getTimeStamp());
	    }

		// A node without a device shows the undefined label.
		if(IslNode.GetDevice() != null)
		{
   			  szDeviceName = IslNode.GetDevice().getAliasName();
		}

		if(IslNode.IsChanged())
		{
			  szIslName = szIslName  + " (" + szChanged +")";
		}
		
		// alarm states: 0 = normal, 1 = alarm, 2 = warning, 3 = broken
		switch(IslNode.GetAlarmState())
		{
		  case 0:                 szAlarmState = szASNormal;
								  AlarmColor   = ASNoAlarmColor;						
								  break;
		  // States 1 to 3 color the background with the state color and use black text; 0 and
		  // unknown values keep the default colors.
		  case 1:                 szAlarmState = szASAlarm;
								  AlarmColor   = ASAlarmColor;
								  BGColor = AlarmColor;
					 			  FGColor = Color.BLACK;
								  break;
		  case 2:                 szAlarmState = szASWarn;
								  AlarmColor   = ASWarnColor;
								  BGColor = AlarmColor;						
					 			  FGColor = Color.BLACK;
								  break;
		  case 3:                 szAlarmState = szASBroken;
								  AlarmColor   = ASBrokenColor;
								  BGColor = AlarmColor;
					 			  FGColor = Color.BLACK;
								  break;
		  default:                szAlarmState = szUndefined;
								  AlarmColor   = ASNoAlarmColor;
								  break;
		}

		// Because this runs after the alarm switch, a lost connection overrides any alarm coloring
		// with light gray.
		if(IslNode.IsConnected() == false)
		{
			szConState  = szNotConnected;
			BGColor     = NotConnectedColor;
			FGColor     = Color.BLACK;
		}	
		
		// create tool tip text

		String szToolTip = "<html>";
		// Each line is a label and value pair; only the state line passes a color, the alarm
		// color.
		szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szNodePath, TreeInfoProvider.DeterminePath(IslNode.GetNode()), true, null);
		szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szLastValueFrom, szValueInfo, true, null);
		szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szDevice, szDeviceName, true, null);
		szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szIsl, szIslName, true, null);
		szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szConnectionState, szConState, true, null);
		szToolTip = szToolTip + HtmlTags.CreateToolTipLine(szState, szAlarmState, false, AlarmColor);

		szToolTip = szToolTip + "</html>";
		setToolTipText(szToolTip);
	}

	/**
	 *  Initialize all string constants from the XX_XX_OnlineStandardBundle.properties.
	 */

	private void InitLanguage(Locale LangLocale)
	{
		// When the bundle is missing, TextBundle stays null and that null goes to every GetText
		// call together with its English default text.
		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			// Logger is the static field declared at the end of the class.
			if (Logger != null) if (Logger.isWarnEnabled()) Logger.warn("Missing language file: ", Exc);
		}

		szConnectionState = LanguageLoader.GetText(TextBundle, "label.connection_state", "Connection state");
		szConnected  = LanguageLoader.GetText(TextBundle, "label.connected", "Connected");
		szNotConnected  = LanguageLoader.GetText(TextBundle, "label.not_connected", "Not connected");
		szNotAvailable  = LanguageLoader.GetText(TextBundle, "label.not_available", "Not available");
		szDisabled  = LanguageLoader.GetText(TextBundle, "label.disabled", "Disabled");
		szASNormal = LanguageLoader.GetText(TextBundle, "label.as_normal", "Normal");
		szASAlarm = LanguageLoader.GetText(TextBundle, "label.as_alarm", "Alarm");
		szASWarn = LanguageLoader.GetText(TextBundle, "label.as_warn", "Warn");
		szASBroken = LanguageLoader.GetText(TextBundle, "label.as_broken", "Broken");
		szUndefined = LanguageLoader.GetText(TextBundle, "label.undefined", "undefined");
		szState = LanguageLoader.GetText(TextBundle, "label.alarm_state", "State");
		szNodePath  = LanguageLoader.GetText(TextBundle, "label.node_path", "Node path");
		szDatabase  = LanguageLoader.GetText(TextBundle, "label.database", "Database");
		szDevice  = LanguageLoader.GetText(TextBundle, "label.device", "Device");
		szLastValueFrom  = LanguageLoader.GetText(TextBundle, "label.last_value_from", "Last value from");
		szChanged  = LanguageLoader.GetText(TextBundle, "label.changed", "Changed");
		szIsl = LanguageLoader.GetText(TextBundle, "label.isl", "Isl name");
	}

	/**
	 * Tool tip colors per alarm state; NotConnectedColor serves as the background when the
	 * connection is down.
	 */
	private Color ASNoAlarmColor  = Color.black;
	private Color ASAlarmColor    = Color.RED;
	private Color ASWarnColor     = Color.ORANGE;
	private Color ASBrokenColor   = Color.LIGHT_GRAY;
	private static final Color NotConnectedColor = Color.LIGHT_GRAY;	

	protected static Log Logger = LogFactory.getLog("omt");
	private static final String LANG_RESOURCE     = "language/webomt/online/OnlineStandardBundle";
}
