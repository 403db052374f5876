package pritenix.webomt.client.online;

import java.awt.Color;

/**
* A class to hold all available HTML tags in the java.awt tool tips.
*
*/
public class HtmlTags
{

   //
   // Constants
   // =========
   //

   /**
   * HTML tags for tool tips.
   */
   public static final String TOOL_TIP_BEGIN_TAG   = "<html>";
   /**
    * Tool tip text is HTML only when it starts with TOOL_TIP_BEGIN_TAG, so a caller wraps the
    * lines built here in these two tags.
    */
   public static final String TOOL_TIP_END_TAG     = "</html>";
   public static final String TOOL_TIP_NEW_LINE_TAG= "<br>";

   /**
    * TOOL_TIP_FONT_BEGIN_TAG opens a style attribute. The style text goes between it and
    * TOOL_TIP_FONT_END_TAG_1, the content follows, and TOOL_TIP_FONT_END_TAG_2 closes the element.
    */
   public static final String TOOL_TIP_FONT_BEGIN_TAG = "<font style=\"";
   public static final String TOOL_TIP_FONT_END_TAG_1 = "\">";
   public static final String TOOL_TIP_FONT_END_TAG_2 = "</font>";

   public static final String TOOL_TIP_COLOR = "color: ";
   public static final String TOOL_TIP_BOLD  = "font-weight: bold;";
   public static final String TOOL_TIP_ITALIC= "font-style: italic;";

   /**
    * This color is shown in place of an exact Color.LIGHT_GRAY info color.
    */
   private static final Color ToolTipASBrokenColor = Color.GRAY;

   /**
   * Returns a formatted text line which will place into a tool tip.
   * <BR>
   * @param szHeader     the header text line.
   * @param szInfo       the additional info text line.
   * @param bAddNewLineTag append a new line tag?
   *
   */
   public static String CreateToolTipLine (String szHeader, String szInfo, boolean bAddNewLineTag, Color InfoColor)
   {
      //
      // Delegation
      // ==========
      //
      return CreateToolTipLine (szHeader, true, szInfo, bAddNewLineTag, InfoColor);

   } // end public static String CreateToolTipLine (String szHeader, String szInfo, boolean bAddNewLineTag, Color InfoColor)

   /**
   * Returns a formatted text line which will place into a tool tip.
   * <BR>
   * @param szHeader     the header text line.
   * @param szInfo       the additional info text line.
   * @param bAddNewLineTag append a new line tag?
   *
   */
   public static String CreateToolTipLine (String szHeader, boolean bColon, String szInfo, boolean bAddNewLineTag, Color InfoColor)
   {
      //
      // Intitailize local variables
      // ===========================
      //
      String szLine = HtmlTags.TOOL_TIP_FONT_BEGIN_TAG;
      // Builds a bold header and two spaces, then the info text. For ("Speed", true, "12", false,
      // Color.RED) the result is <font style="font-weight: bold;">Speed:</font>  <font
      // style="font-weight: bold;color: rgb(255,0,0);">12</font>.
      szLine += HtmlTags.TOOL_TIP_BOLD;
      szLine += (HtmlTags.TOOL_TIP_FONT_END_TAG_1 + szHeader);
      if (bColon) {
         szLine += ":";
      }
      szLine += HtmlTags.TOOL_TIP_FONT_END_TAG_2;
      szLine += "  ";
      szLine += HtmlTags.TOOL_TIP_FONT_BEGIN_TAG;

      // With a null color the info element gets an empty style attribute, so the info is neither
      // bold nor colored.
      if (InfoColor != null) {
         // getRGB includes alpha, so only an opaque 192,192,192 is swapped for gray (128,128,128).
         if (InfoColor.getRGB() == Color.LIGHT_GRAY.getRGB()) {
            InfoColor = ToolTipASBrokenColor;
         }
         String szTemp = "rgb(";
         szTemp += InfoColor.getRed();
         szTemp += ",";
         szTemp += InfoColor.getGreen();
         szTemp += ",";
         szTemp += InfoColor.getBlue();
         szTemp += ");";
         szLine += HtmlTags.TOOL_TIP_BOLD;
         szLine += HtmlTags.TOOL_TIP_COLOR + szTemp;
      }

      // The info text is appended after the style is complete, so the style attribute is closed in
      // both branches.
      szLine += (HtmlTags.TOOL_TIP_FONT_END_TAG_1 + szInfo);
      szLine += HtmlTags.TOOL_TIP_FONT_END_TAG_2;

      //
      // Check for the new line tag flag
      // ===============================
      //
      if (bAddNewLineTag == true) {
         szLine += HtmlTags.TOOL_TIP_NEW_LINE_TAG;
      }

      return szLine;

   } // end public static String CreateToolTipLine (String szHeader, boolean bColon, String szInfo, boolean bAddNewLineTag, Color InfoColor)


} // end public class HtmlTags
