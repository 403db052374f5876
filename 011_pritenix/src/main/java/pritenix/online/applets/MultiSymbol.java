package pritenix.online.applets;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.online.multisymbol.MultiSymbolCustomizableAction;
import pritenix.online.multisymbol.MultiSymbolData;
import pritenix.online.multisymbol.MultiSymbolForm;
import pritenix.online.multisymbol.MultiSymbolPanel;
import pritenix.online.multisymbol.MultiSymbolSaveConfiguration;
import pritenix.online.multisymbol.MultiSymbolText;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.html.HtmlParameter;

/**
 * Java Applet f&uuml;r die Darstellung von InterMAC Ein-/Ausgangsspeicherinhalten in Form von Symbolen und Texten.<p>
 *
 * Zus&auml;tzlich ist eine Verlinkung der Symbole und der Texte m&ouml;glich.<p>
 *
 * Vordefinierte Symbolf&auml;rbungen:<br>
 *   - Sensor nicht aktiv<br>
 *   - Alarm<br>
 *   - Warnung<br>
 *   - Fehler (Datenwert ungueltig)<br>
 *   - kein Alarm<p>
 *
 * F&uuml;r Symbole, bei denen die Setzbarkeit konfiguriert werden kann, ist die Farbe des Symbolrahmens unabh&auml;ngig
 * vom Symbolstatus konfigurierbar.<br>
 * Der Default Wert ist blau.<p>
 *
 * Folgende zus&auml;tzliche Applet Parameter k&ouml;nnen verwendet werden:<p>
 *
 *   <ul>
 *   <li>@PAR@ <b>show_border</b><i>(true/false)</i>:
 *      Parameter zum Anzeigen eines Randes um das Applet. Ohne Parameter wird der Rand angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>backgr_image</b> <i>("Dateiname")</i>:
 *      Bilddatei, die der Applet Programmcode als Hintergrund anzeigt. Ohne Parameter wird das Bild nicht angezeigt.<br>
 *      Hinweis: Die 'width' und 'height' Parameter des Applet Tags sollten mit den tats&auml;chlichen Bildmassen
 *      &uuml;bereinstimmen.<br></li>
 *
 *   <li>@PAR@ <b>caption</b> <i>("&Uuml;berschrift")</i>:
 *      &Uuml;berschrift. Ohne Parameter wird keine &Uuml;berschrift angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>caption_font</b><i>(MonoSpaced/SansSerif/...)</i>:
 *      Font der &Uuml;berschrift. Defaultwert ist SansSerif.<br></li>
 *
 *   <li>@PAR@ <b>caption_font_size</b><i>(Gr&ouml;&szlig;e des Fonts in Pixel)</i>:
 *      Gr&ouml;&szlig;e des &Uuml;berschriftenfonts. Defaultwert ist 12.<br></li>
 *
 *   <li>@PAR@ <b>caption_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Textfarbe der &Uuml;berschrift. Defaultwert ist Schwarz.<br></li>
 *
 *   <li>@PAR@ <b>sym_arrangement</b><i>(vertical/coordinates)</i>:
 *      Positionierungsmodus der Symbole. Ohne Parameter werden die Symbole vertikal angeordnet.<br></li>
 *
 *   <li>@PAR@ <b>nr_of_symbols</b><i>(x &gt;= 0)</i>:
 *      Anzahl der darzustellenden Symbole. Ohne Parameter wird kein Symbol angezeigt.<br></li>
 *
 *   <li>@PAR1@ <b>sym_gap</b><i>(x &gt; 0)</i>:
 *      Abstand zwischen den Symbolen im Positionierungsmodus vertical.
 *      Ohne Parameter beziehungsweise bei einem Wert kleiner als 8 wird der Abstand auf 8 Pixel gesetzt.<br></li>
 *
 *   <li>@PAR@ <b>sym_noalarm_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Symbolfarbe f&uuml;r status = kein Alarm. Ohne Parameter wird der Symbolstatus 'kein Alarm' durch Gr&uuml;n angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>sym_alarm_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Symbolfarbe f&uuml;r status = Alarm. Ohne Parameter wird der Symbolstatus 'Alarm' durch Rot angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>sym_warn_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Symbolfarbe f&uuml;r status = Warnung. Ohne Parameter wird der Symbolstatus 'Warnung' durch Gelb angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>sym_error_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Symbolfarbe f&uuml;r status = Fehler. Ohne Parameter wird der Symbolstatus 'Fehler' durch Hellgrau angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>sym_disabled_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Symbolfarbe f&uuml;r status = Sensor inaktiv. Ohne Parameter wird der Symbolstatus 'Sensor inaktiv' durch Schwarz angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>sym_border_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Farbe des Symbolrahmens. Ohne Parameter wird der Symbolrahmen in Schwarz angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>sym_set_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Farbe des optionalen Symbolrahmens, bei Symbolen zum Setzen von Datenwerten. Ohne Parameter
 *      wird der optionale Symbolrahmen in Blau angezeigt.<br></li>
 *
 *   <li>@PAR@ <b>sym_form</b><i>(circle/square)</i>:
 *      Symbolform (vordefiniert). Ohne Parameter wird das Symbol kreisf&ouml;rmig gezeichnet.<br></li>
 *
 *   <li>@PAR@ <b>sym_font</b><i>(MonoSpaced/SansSerif/...)</i>:
 *      Font des Symboltextes. Defaultwert ist SansSerif.<br></li>
 *
 *   <li>@PAR@ <b>sym_font_size</b><i>(Gr&ouml;&szlig;e des Fonts in Pixel)</i>:
 *      Gr&ouml;&szlig;e des Symboltextfonts. Defaultwert ist 10.<br></li>
 *
 *   <li>@PAR@ <b>sym_text_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Textfarbe des Symboltextes. Defaultwert ist Schwarz.<br></li>
 *
 *   <li>@PAR@ <b>sym_text_backgr_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Hintergrundfarbe des Symboltextes bzw. transparent.
 *      Ohne Parameter wird der Hintergrund transparent dargestellt.<br></li>
 *
 *   <li>@PAR@ <b>link_arrangement</b><i>(vertical/coordinates)</i>:
 *      Positionierungsmodus der Texte/Hyperlinks. Ohne Parameter oder bei falschem Parameter werden die Texte/Hyperlinks vertikal angeordnet.<br></li>
 *
 *   <li>@PAR@ <b>nr_of_links</b><i>(x &gt;= 0)</i>:
 *      Anzahl der darzustellenden Texte/Hyperlinks. Ohne Parameter wird kein Text/Hyperlink angezeigt.<br></li>
 *
 *   <li>@PAR1@ <b>link_gap</b><i>(x &gt; 0)</i>:
 *      Abstand zwischen den Texten/Hyperlinks im Positionierungsmodus vertical.<br>
 *      Ohne Parameter beziehungsweise bei einem Wert kleiner als 8 wird der Abstand auf 8 Pixel gesetzt.<br></li>
 *
 *   <li>@PAR@ <b>link_font</b><i>(MonoSpaced/SansSerif/...)</i>:
 *      Font des Texts/Hyperlinks. Defaultwert ist SansSerif.<br></li>
 *
 *   <li>@PAR@ <b>link_font_size</b><i>(Gr&ouml;&szlig;e des Fonts in Pixel)</i>:
 *      Gr&ouml;&szlig;e des Text-/Hyperlinkfonts. Defaultwert ist 10.<br></li>
 *
 *   <li>@PAR@ <b>link_text_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Textfarbe des Textes bzw. Hyperlinks. Defaultwert ist Schwarz.<br></li>
 *
 *   <li>@PAR1@ <b>link_text_backgr_clr</b><i>(RRGGBB in HEXADEZIMALWERTEN ZB. 00FF00)</i>:
 *      Hintergrundfarbe des Textes/Hyperlinks bzw. transparent.
 *      Ohne Parameter wird der Hintergrund transparent dargestellt.<br></li>
 *   </ul>
 *
 *   F&uuml;r jedes Symbol k&ouml;nnen folgende Parameter konfiguriert werden:
 *      <br><br>
 *   <ul>
 *   <li>@PAR@ <b>symbol_x &lt;i&gt;</b> (x &gt;= 0):
 *      X Koordinate der oberen linken Symbolecke. Defaultwert ist 0.<br>
 *      Bei Verwendung des Positionierungsmodus vertical sollte der optionale Parameter weggelassen werden.<br></li>
 *
 *   <li>@PAR@ <b>symbol_y &lt;i&gt;</b> (x &gt;= 0):
 *      Y Koordinate der oberen linken Symbolecke. Defaultwert ist 0.<br>
 *      Bei Verwendung des Positionierungsmodus vertical sollte der optionale Parameter weggelassen werden.<br></li>
 *
 *   <li>@PAR@ <b>symbol_size &lt;i&gt;</b> (x &gt; 11):
 *      Parameter zur Angabe der Symbolgr&ouml;&szlig;e in Pixel. Ohne Angabe wird die Gr&ouml;&szlig;e 12 verwendet.<br></li>
 *
 *   <li>@PAR@ <b>symbol_rollover_&lt;i&gt;</b>(true/false):
 *      Aktiviert den Rollover-Effekt f&uuml;r den Symboltext.<br></li>
 *
 *   <li>@PAR@ <b>symbol_set_show_&lt;i&gt;</b>(true/false):
 *      Anzeige eines Rahmens um das Symbol, falls die Setzoption konfiguriert ist.<br></li>
 *
 *   <li>@PAR@ <b>symbol_type &lt;i&gt;</b> (i/p/f):
 *      Kennzeichen f&uuml;r den visualisierten InterMAC Datentyp. Die Abk&uuml;rzungen stehen wie folgt:<br>
 *        &nbsp;&nbsp;i = Eingangsspeicher (also Kanal)<br>
 *        &nbsp;&nbsp;p = Portdatum<br>
 *        &nbsp;&nbsp;f = Flagdatum<br>
 *      Ohne Angabe werden Daten des InterMAC Eingangsspeichers i visualisiert.<br></li>
 *
 *   <li>@PAR@ <b>symbol_nr&lt;i&gt;</b> (0 &lt; x &lt; (9 bei p/f)):
 *      InterMAC Datennummer. Kann die Nummer nicht bestimmt werden, wird 1 verwendet.<br></li>
 *
 *   <li>@PAR@ <b>symbol_name &lt;i&gt;</b>:
 *      Name des InterMAC Eingangsspeichers. Der Parameter wird nur f&uuml;r Datentyp i verwendet.<br>
 *      Kann die Kanalnummer nicht bestimmt werden, wird '?_0' als Kanalname gesetzt.<br></li>
 *
 *   <li>@PAR@ <b>symbol_invert &lt;i&gt;</b> (true/false):
 *      Optionale Invertierung der InterMAC Daten vor der Anzeige.<br></li>
 *
 *   <li>@PAR@ <b>symbol_start_value_&lt;i&gt;</b>:
 *      Startwert, bei Datentyp p und f nur 0 oder 1. Default Wert ist 3.<br></li>
 *
 *   <li>@PAR@ <b>symbol_set_type_&lt;i&gt;</b>(i/p/f):
 *      InterMAC Datentyp zum Setzen. Ohne Parameter ist kein Datentyp zum Setzen konfiguriert.<br></li>
 *
 *   <li>@PAR@ <b>symbol_set_nr_&lt;i&gt;</b> (0 &lt; x &lt; (9 bei p/f)):
 *      InterMAC Datennummer welcher der o.g. Datentyp zugeordnet wird. Kann die Nummer nicht bestimmt werden,
 *      wird 1 verwendet.<br></li>
 *
 *   <li>@PAR@ <b>symbol_set_name_&lt;i&gt;</b>:
 *      Name des InterMAC Eingangsspeichers. Der Parameter wird nur f&uuml;r Datentyp i verwendet.<br>
 *      Kann die Kanalnummer nicht bestimmt werden, wird kein Kanalname gesetzt.<br></li>
 *
 *   <li>@PAR@ <b>symbol_set_value_&lt;i&gt;</b>:
 *      Wert der gesetzt wird, bei Datentyp p und f nur 0 oder 1. Im Toggle-Modus mit Datentyp i zum Setzen
 *      wird der Wert auf 0 gesetzt.<br></li>
 *
 *   <li>@PAR@ <b>symbol_text_x_&lt;i&gt;</b> (x &gt;= 0):
 *      X Koordinate der oberen linken Ecke des Symboltextes. Ohne Parameter betr&auml;gt der Default Wert 0.<br></li>
 *
 *   <li>@PAR@ <b>symbol_text_y_&lt;i&gt;</b> (x &gt;= 0):
 *      Y Koordinate der oberen linken Ecke des Symboltextes. Ohne Parameter betr&auml;gt der Default Wert 0.<br></li>
 *
 *   <li>@PAR@ <b>symbol_text_&lt;i&gt;</b>:
 *      Symboltext. Wenn der Parameter nicht definiert ist und es kein symbol_text_auto gibt, wird kein Symboltext angelegt.<br></li>
 *
 *   <li>@PAR@ <b>symbol_text_auto_&lt;i&gt;</b>(true/false):
 *      Anzeige eines automatisch generierten Symboltextes aus Datentyp und Datennummer, also zB:<br>
 *        i 5<br></li>
 *
 *   <li>@PAR@ <b>symbol_text_link_&lt;i&gt;</b>:
 *      Falls der Symboltext als Hyperlink fungieren soll, kann man hier die relative oder absolute Url des Ziels angeben.<br>
 *      Achtung: relative Url gehen von der Root des Hosts aus, von dem das HTML Dokument geladen wurde, wenn man einen
 *      Netzwerkhost angegeben hat. Die relative Url besitzt zB folgenden Aufbau:<br>
 *        /unterverzeichnis_zum_applet_tag/zieldatei.html<br></li>
 *   </ul>
 *
 *   @category applet
 */

public class MultiSymbol extends OnlineBaseApplet implements MultiSymbolSaveConfiguration
{
//private constants

private final int nMAXIMUM_ISL=2000;

private final String szARRANGEMENT_VERTICAL="vertical";
private final String szARRANGEMENT_COORDINATES="coordinates";

private final String szISL_TYPE="i";
private final String szFLAG_TYPE="f";
private final String szPORT_TYPE="p";

private final String szSYM_FORM_CIRCLE="circle";
private final String szSYM_FORM_SQUARE="square";

private final String szBACKGROUND_IMAGE_PARAMETER="backgr_image";
private final String szCAPTION_PARAMETER="caption";
private final String szCAPTION_FONT_PARAMETER="caption_font";
private final String szCAPTION_FONT_SIZE_PARAMETER="caption_font_size";
private final String szCAPTION_COLOR_PARAMETER="caption_clr";

private final String szBORDER_PARAMETER="show_border";

private final String szNR_OF_SYMBOLS_PARAMETER="nr_of_symbols";

private final String szSYM_ARRANGEMENT_PARAMETER="sym_arrangement";

private final String szSYM_GAP_PARAMETER="sym_gap";

private final String szSYM_NOALARM_COLOR_PARAMETER="sym_noalarm_clr";
private final String szSYM_ALARM_COLOR_PARAMETER="sym_alarm_clr";
private final String szSYM_WARN_COLOR_PARAMETER="sym_warn_clr";
private final String szSYM_ERROR_COLOR_PARAMETER="sym_error_clr";
private final String szSYM_DISABLED_COLOR_PARAMETER="sym_disabled_clr";

private final String szSYM_BORDER_COLOR_PARAMETER="sym_border_clr";
private final String szSYM_SET_COLOR_PARAMETER="sym_set_clr";

private final String szSYM_FORM_PARAMETER="sym_form";

private final String szSYM_FONT_PARAMETER="sym_font";
private final String szSYM_FONT_SIZE_PARAMETER="sym_font_size";
private final String szSYM_TEXT_COLOR_PARAMETER="sym_text_clr";
private final String szSYM_TEXT_BG_COLOR_PARAMETER="sym_text_backgr_clr";

private final String szNR_OF_LINKS_PARAMETER="nr_of_links";

private final String szLIN_ARRANGEMENT_PARAMETER="link_arrangement";

private final String szLIN_GAP_PARAMETER="link_gap";

private final String szLIN_FONT_PARAMETER="link_font";
private final String szLIN_FONT_SIZE_PARAMETER="link_font_size";
private final String szLIN_TEXT_COLOR_PARAMETER="link_text_clr";
private final String szLIN_TEXT_BG_COLOR_PARAMETER="link_text_backgr_clr";

private final String szSYMBOL_X_PARAMETER="symbol_x";
private final String szSYMBOL_Y_PARAMETER="symbol_y";
private final String szSYMBOL_SIZE_PARAMETER="symbol_size";
private final String szSYMBOL_ROLLOVER_PARAMETER="symbol_rollover";
private final String szSYMBOL_SET_SHOW_PARAMETER="symbol_set_show";

private final String szSYMBOL_TYPE_PARAMETER="symbol_type";
private final String szSYMBOL_NR_PARAMETER="symbol_nr";
private final String szSYMBOL_NAME_PARAMETER="symbol_name";
private final String szSYMBOL_INVERT_PARAMETER="symbol_invert";
private final String szSYMBOL_START_VALUE_PARAMETER="symbol_start_value";

private final String szSYMBOL_SET_TYPE_PARAMETER="symbol_set_type";
private final String szSYMBOL_SET_NR_PARAMETER="symbol_set_nr";
private final String szSYMBOL_SET_NAME_PARAMETER="symbol_set_name";
private final String szSYMBOL_SET_VALUE_PARAMETER="symbol_set_value";

private final String szSYMBOL_TEXT_X_PARAMETER="symbol_text_x";
private final String szSYMBOL_TEXT_Y_PARAMETER="symbol_text_y";
private final String szSYMBOL_TEXT_PARAMETER="symbol_text";
private final String szSYMBOL_TEXT_AUTO_PARAMETER="symbol_text_auto";
private final String szSYMBOL_TEXT_LINK_PARAMETER="symbol_text_link";

private final String szLINK_X_PARAMETER="link_x";
private final String szLINK_Y_PARAMETER="link_y";
private final String szLINK_TEXT_PARAMETER="link_text";
private final String szLINK_TEXT_LINK_PARAMETER="link_text_link";

//defaults

private final String szBACKGROUND_IMAGE_DEFAULT=null;

private final String szCAPTION_DEFAULT="";
private final String szCAPTION_FONT_DEFAULT="SansSerif";
private final int nCAPTION_FONT_SIZE_DEFAULT=12;
private final Color CAPTION_COLOR_DEFAULT=new Color(Color.black.getRGB());

private final boolean bBORDER_DEFAULT=true;

private final int nNR_OF_SYMBOLS_DEFAULT=0;

private final String szSYM_ARRANGEMENT_DEFAULT=szARRANGEMENT_VERTICAL;

private final int nSYM_GAP_DEFAULT=8;

private final Color SYM_NOALARM_COLOR_DEFAULT=new Color(Color.green.getRGB());
private final Color SYM_ALARM_COLOR_DEFAULT=new Color(Color.red.getRGB());
private final Color SYM_WARN_COLOR_DEFAULT=new Color(Color.yellow.getRGB());
private final Color SYM_ERROR_COLOR_DEFAULT=new Color(Color.lightGray.getRGB());
private final Color SYM_DISABLED_COLOR_DEFAULT=new Color(Color.black.getRGB());

private final Color SYM_BORDER_COLOR_DEFAULT=new Color(Color.black.getRGB());
private final Color SYM_SET_COLOR_DEFAULT=new Color(Color.blue.getRGB());

private final String szSYM_FORM_DEFAULT=szSYM_FORM_CIRCLE;

private final String szSYM_FONT_DEFAULT="SansSerif";
private final int nSYM_FONT_SIZE_DEFAULT=10;
private final Color SYM_TEXT_COLOR_DEFAULT=new Color(Color.black.getRGB());
private final Color SYM_TEXT_BG_COLOR_DEFAULT=null;

private final int nNR_OF_LINKS_DEFAULT=0;

private final String szLIN_ARRANGEMENT_DEFAULT=szARRANGEMENT_VERTICAL;

private final int nLIN_GAP_DEFAULT=8;

private final String szLIN_FONT_DEFAULT="SansSerif";
private final int nLIN_FONT_SIZE_DEFAULT=10;
private final Color LIN_TEXT_COLOR_DEFAULT=new Color(Color.black.getRGB());
private final Color LIN_TEXT_BG_COLOR_DEFAULT=null;

private final int nSYMBOL_X_DEFAULT=0;
private final int nSYMBOL_Y_DEFAULT=0;
private final int nSYMBOL_SIZE_DEFAULT=12;
private final boolean bSYMBOL_ROLLOVER_DEFAULT=false;
private final boolean bSYMBOL_SET_SHOW_DEFAULT=false;

private final String szSYMBOL_TYPE_DEFAULT=szISL_TYPE;
private final String szSYMBOL_NR_DEFAULT="1";
private final String szSYMBOL_NAME_DEFAULT="?_0";
private final boolean bSYMBOL_INVERT_DEFAULT=false;
private final float fSYMBOL_START_VALUE_DEFAULT=3f;

private final String szSYMBOL_SET_TYPE_DEFAULT=null;
private final String szSYMBOL_SET_NR_DEFAULT="1";
private final String szSYMBOL_SET_NAME_DEFAULT=null;
private final float fSYMBOL_SET_VALUE_DEFAULT=0f;

private final int nSYMBOL_TEXT_X_DEFAULT=0;
private final int nSYMBOL_TEXT_Y_DEFAULT=0;
private final String szSYMBOL_TEXT_DEFAULT=null;
private final boolean bSYMBOL_TEXT_AUTO_DEFAULT=false;
private final String szSYMBOL_TEXT_LINK_DEFAULT=null;

private final int nLINK_X_DEFAULT=0;
private final int nLINK_Y_DEFAULT=0;
private final String szLINK_TEXT_DEFAULT="Link";
private final String szLINK_TEXT_LINK_DEFAULT=null;

//comments

private final String szBACKGROUND_IMAGE_COMMENT="Dateiname des optionalen Hintergrundbildes, lokal oder auf Netzwerkhost";
private final String szCAPTION_COMMENT="Überschrift";
private final String szCAPTION_FONT_COMMENT="(MonoSpaced/SansSerif/...) Font der Überschrift";
private final String szCAPTION_FONT_SIZE_COMMENT="(x > 0) Größe des Überschriftenfonts";
private final String szCAPTION_COLOR_COMMENT="Textfarbe der Überschrift";

private final String szBORDER_COMMENT="(true/false) Anzeige eines Rahmens um das Applet";

private final String szNR_OF_SYMBOLS_COMMENT="(x >= 0) Anzahl der darzustellenden Symbole";

private final String szSYM_ARRANGEMENT_COMMENT="(vertical/coordinates) Positionierungsmodus der Symbole";

private final String szSYM_GAP_COMMENT="(x > 0) Abstand zwischen den Symbolen im Positionierungsmodus vertical";

private final String szSYM_NOALARM_COLOR_COMMENT="Symbolfarbe für: kein Alarm";
private final String szSYM_ALARM_COLOR_COMMENT="Symbolfarbe für: Alarm";
private final String szSYM_WARN_COLOR_COMMENT="Symbolfarbe für: Warnung";
private final String szSYM_ERROR_COLOR_COMMENT="Symbolfarbe für: Fehler (Datenwert in ungültigem Bereich)";
private final String szSYM_DISABLED_COLOR_COMMENT="Symbolfarbe für: Sensor inaktiv";

private final String szSYM_BORDER_COLOR_COMMENT="Farbe des Symbolrahmens";
private final String szSYM_SET_COLOR_COMMENT="Farbe des optionalen Symbolrahmens, bei Symbolen zum Setzen von Datenwerten";

private final String szSYM_FORM_COMMENT="(circle/square) Symbolform";

private final String szSYM_FONT_COMMENT="(MonoSpaced/SansSerif/...) Font des Symboltextes";
private final String szSYM_FONT_SIZE_COMMENT="Größe des Symboltextfonts";
private final String szSYM_TEXT_COLOR_COMMENT="Textfarbe des Symboltextes";
private final String szSYM_TEXT_BG_COLOR_COMMENT="Hintergrundfarbe des Symboltextes bzw. Transparenz";

private final String szNR_OF_LINKS_COMMENT="(x >= 0) Anzahl der darzustellenden Texte/Hyperlinks";

private final String szLIN_ARRANGEMENT_COMMENT="(vertical/coordinates) Positionierungsmodus der Texte/Hyperlinks";

private final String szLIN_GAP_COMMENT="(x > 0) Abstand zwischen den Texten/Hyperlinks im Positionierungsmodus vertical";

private final String szLIN_FONT_COMMENT="(MonoSpaced/SansSerif/...) Font des Texts/Hyperlinks";
private final String szLIN_FONT_SIZE_COMMENT="Größe des Text-/Hyperlinkfonts";
private final String szLIN_TEXT_COLOR_COMMENT="Textfarbe des Texts/Hyperlinks";
private final String szLIN_TEXT_BG_COLOR_COMMENT="Hintergrundfarbe des Symboltextes bzw. Transparenz";

private final String szSYMBOL_X_COMMENT="(x >= 0) X Koordinate der oberen linken Symbolecke";
private final String szSYMBOL_Y_COMMENT="(x >= 0) Y Koordinate der oberen linken Symbolecke";
private final String szSYMBOL_SIZE_COMMENT="(x > 11) Größe des Symbols";
private final String szSYMBOL_ROLLOVER_COMMENT="(true/false) Rollover-Effekt für Symboltext";
private final String szSYMBOL_SET_SHOW_COMMENT="(true/false) Anzeige eines Rahmens um das Symbol, falls die Setzoption konfiguriert ist.";

private final String szSYMBOL_TYPE_COMMENT="(i/p/f) Visualisierter InterMAC Datentyp";
private final String szSYMBOL_NR_COMMENT="(0 < x < (9 bei p/f)) InterMAC Datennummer";
private final String szSYMBOL_NAME_COMMENT="Name des InterMAC Eingangsspeichers, falls Datentyp i konfiguriert ist";
private final String szSYMBOL_INVERT_COMMENT="Invertierung der InterMAC Daten vor der Anzeige";
private final String szSYMBOL_START_VALUE_COMMENT="Startwert, bei Datentyp p und f nur 0 oder 1";

private final String szSYMBOL_SET_TYPE_COMMENT="(i/p/f) InterMAC Datentyp zum Setzen";
private final String szSYMBOL_SET_NR_COMMENT="(0 < x < (9 bei p/f)) InterMAC Datennummer";
private final String szSYMBOL_SET_NAME_COMMENT="Name des InterMAC Eingangsspeichers, falls Datentyp i konfiguriert ist";
private final String szSYMBOL_SET_VALUE_COMMENT="Wert der gesetzt wird, bei Datentyp p und f nur 0 oder 1";

private final String szSYMBOL_TEXT_X_COMMENT="(x >= 0) X Koordinate der oberen linken Ecke des Symboltextes";
private final String szSYMBOL_TEXT_Y_COMMENT="(x >= 0) Y Koordinate der oberen linken Ecke des Symboltextes";
private final String szSYMBOL_TEXT_COMMENT="Symboltext";
private final String szSYMBOL_TEXT_AUTO_COMMENT="(true/false) Anzeige eines automatisch generierten Symboltextes";
private final String szSYMBOL_TEXT_LINK_COMMENT="Ziel URL falls Symboltext als Hyperlink fungieren soll";

private final String szLINK_X_COMMENT="(x >= 0) X Koordinate der oberen linken Ecke des Textes";
private final String szLINK_Y_COMMENT="(x >= 0) Y Koordinate der oberen linken Ecke des Textes";
private final String szLINK_TEXT_COMMENT="Text";
private final String szLINK_TEXT_LINK_COMMENT="Ziel URL falls Text als Hyperlink fungieren soll";

//private variables

private URL BackgroundImage=null;
private Image FastBGImage;
private boolean bBorder;

private MultiSymbolData Data=null;
private MultiSymbolForm[] aoSymbols=null;
private MultiSymbolText[] aoTextLinks=null;
private MultiSymbolData SaveData;
private MultiSymbolForm[] aoSaveSymbols;
private MultiSymbolText[] aoSaveTextLinks;
private Object oLockData;

private int nUsedChannelMode;

private boolean bInitialized=false;
private boolean bOptionsRead=false;
private boolean bReady=false;

private String szIslNrs=null;
private boolean bPortsUsed=false;
private boolean bFlagsUsed=false;

private MultiSymbolPanel MultiPanel=null;

private MultiSymbolCustomizableAction CustomAction=null;




/**
 * Initialisiert das Applet.
 */

public final void onlineInit()
	{
	// This lock object guards the three save fields, and it must exist before setData, save or
	// createSaveData run.
	oLockData=new Object();
	// With no layout manager, the panel added later keeps the bounds it is given, and nothing
	// resizes it.
	setLayout(null);
	customerInit();
	}




/**
 * Method to be overwritten from a subclass to do any necessary initialization at the end of onlineInit().
 */

public void customerInit()
	{
	}




/**
 * L&auml;dt das Hintergrundbild lokal oder vom Netzwerkhost, also von dem wo der aktuelle HTML Kontext steht.
 */

public void LoadBackground()
	{
	String szBackgroundImage=Html.getString(szBACKGROUND_IMAGE_PARAMETER,
		szBACKGROUND_IMAGE_DEFAULT);
	// An empty parameter is treated as missing. getURL then returns null and no image is loaded.
	if (szBackgroundImage!=null && szBackgroundImage.equals(""))
		szBackgroundImage=szBACKGROUND_IMAGE_DEFAULT;

	BackgroundImage=getURL(szBackgroundImage);

	if (BackgroundImage!=null)
		{
		// repaint lets paint draw the image. Passing this as the observer causes further repaints
		// while the image is still loading.
		FastBGImage=getImage(BackgroundImage);
		repaint();
		}
	}




public void paint(Graphics Graph)
	{
	// The image is drawn unscaled at the top left corner, so its size should match the applet
	// size.
	if (FastBGImage!=null)
		Graph.drawImage(FastBGImage, 0, 0, this);
	}




/**
 * This replaces the AWT default, which clears the area before painting. Nothing is cleared or
 * drawn when there is no background image.
 */
public void update(Graphics Graph)
	{
	if (FastBGImage!=null)
		paint(Graph);
	}




/**
 * Nimmt die HTML Parameter des Applet-Tags entgegen. Informiert das Panel und die Transportklasse &uuml;ber die Daten.
 */

public final void onlineRunInit()
	{
	if (!bInitialized)
		{
		// The flag is set before loading starts, so the options are read at most once, even when
		// loading fails.
		bInitialized=true;

		if (loadOptionsFromConfigFile())
			{
			// If the configuration file loads but its extended options do not, bOptionsRead stays
			// false, and every later call returns at the next check without building a panel.
			if (loadExtConfigFileOptions())
				bOptionsRead=true;
			else
				System.out.println("MultiSymbol: onlineRunInit() error loading"
					+" extended options from configuration file");
			}
		else
			{
			getHtmlOptions();
			bOptionsRead=true;
			}
		}

	if (!bOptionsRead)
		return;

	// These steps run on every call once the options are read, not only on the first one.
	boolean[] abPortFlag=determinePortsAndFlags();
	bPortsUsed=abPortFlag[0];
	bFlagsUsed=abPortFlag[1];

	szIslNrs=calculateIslNrs();

	if (bDebug)
		{
		if (bPortsUsed)
			System.out.println("MultiSymbol: onlineRunInit() Requesting ports");
		if (bFlagsUsed)
			System.out.println("MultiSymbol: onlineRunInit() Requesting flags");
		if (szIslNrs!=null)
			System.out.println("MultiSymbol: onlineRunInit() Requesting isls");
		}

	boolean bCreatePanel=false;
	if (MultiPanel==null)
		bCreatePanel=true;

	if (bCreatePanel)
		{
		// The panel is created only once. addPanel and createSaveData still run after a failed
		// creation, and each of them returns early when its inputs are null. bReady gates
		// onlineGetData, so data is polled only for a panel that was built without an exception.
		boolean bWasCreated=createPanel();
		addPanel();
		createSaveData();
		if (bWasCreated)
			bReady=true;
		}
	}




/**
 * Fragt alle Daten ab, die die Transportklasse &uuml;ber Internetsockets zur Verf&uuml;gung stellt. Leitet sie an das
 * Panel weiter.
 */

public synchronized final void onlineGetData()
	{
	if (bReady)
		{
		boolean bStop=false;

		Vector IslSocketVector=null;
		Vector PortSocketVector=null;
		Vector FlagSocketVector=null;

		// Reads go in the order ISL, ports, flags. The first exception stops communication, skips
		// the remaining reads and leaves the panel without an update this cycle.
		if (szIslNrs!=null)
			try
				{
				// A null result without an exception counts as "no data" and is passed on as such
				// to addValues.
				IslSocketVector=SocketInterMAC.getSocketData("I", szIslNrs);

				if (IslSocketVector!=null && bDebug)
					System.out.println("MultiSymbol: onlineGetData() isl values read");
				}
			catch (Exception FatalException)
				{
				System.out.println("MultiSymbol: onlineGetData() reading isl values "+FatalException);
				bStop=true;
				stopCommunication(true);
				}

		if (bPortsUsed && !bStop)
			try
				{
				PortSocketVector=SocketInterMAC.getSocketData("P", null);

				if (PortSocketVector!=null && bDebug)
					System.out.println("MultiSymbol: onlineGetData() port values read");
				}
			catch (Exception FatalException)
				{
				System.out.println("MultiSymbol: onlineGetData() reading port values "+FatalException);
				bStop=true;
				stopCommunication(true);
				}

		if (bFlagsUsed && !bStop)
			try
				{
				FlagSocketVector=SocketInterMAC.getSocketData("F", null);

				if (FlagSocketVector!=null && bDebug)
					System.out.println("MultiSymbol: onlineGetData() flag values read");
				}
			catch (Exception FatalException)
				{
				System.out.println("MultiSymbol: onlineGetData() reading flag values "+FatalException);
				bStop=true;
				stopCommunication(true);
				}

		if (bStop)
			return;

		addValues(IslSocketVector, PortSocketVector, FlagSocketVector);
		}
	}




public void onlineVisualize()
	{
	}




/**
 * Called by the multi symbol panel to keep internal values current while the panel
 * is running. Necessary to save the changes made in the panel to a configuration file.
 *
 * @param oMultiSymbol MultiSymbolPanel The panel reporting the data; ignored unless it is the panel of this applet.
 * @param oData MultiSymbolData Caption font, size and color and most layout and color parameters of all visualized symbols.
 * @param aoSymbolData MultiSymbolForm[] This symbol data array reflects the current case.
 * @param aoTextData MultiSymbolText[] This hyperlink data array reflects the current case.
 *
 * @throws NullPointerException Parameter is null.
 * @category function
 */

public final void setData(MultiSymbolPanel oMultiSymbol, MultiSymbolData oData,
	MultiSymbolForm[] aoSymbolData, MultiSymbolText[] aoTextData)
	throws NullPointerException
	{
	if (oMultiSymbol==null || oData==null || aoSymbolData==null || aoTextData==null)
		throw(new NullPointerException());

	if (MultiPanel==null)
		return;

	// Only the panel created by this applet may replace the save data. Reports from any other
	// panel are ignored.
	if (MultiPanel!=oMultiSymbol)
		return;

	synchronized (oLockData)
		{
		// The save objects exist only after createSaveData has run. Until then, updates are
		// dropped rather than stored.
		if (SaveData==null)
			return;
		if (aoSaveSymbols==null)
			return;
		if (aoSaveTextLinks==null)
			return;

		// The save fields now refer to the arrays passed in by the panel. The lock keeps save()
		// from seeing a mix of old and new objects.
		SaveData=oData;
		aoSaveSymbols=aoSymbolData;
		aoSaveTextLinks=aoTextData;
		}
	}




/**
 * Used by implemented local editor class to load non default values.
 *
 * @param Tool pritenix.tools.configfile.ConfigFileTool Liest & schreibt Konfigurationsdateien.
 * @see pritenix.tools.configfile.ConfigFileTool
 *
 * @throws NullPointerException Parameter is null.
 * @category function
 */

public final void loadExtendedConfigFileOptions(ConfigFileTool Tool) throws NullPointerException
	{
	// Only the null check is done here. The Tool is not used.
	if (Tool==null)
		throw(new NullPointerException());
	}




/**
 * Tries to save all currently changed optional parameters (caption/symbol/link) to the configuration file.
 *
 * @return boolean True if the save was successful, otherwise false.
 * @category function
 */

public final boolean save()
	{
	boolean bResult=false;

	// This holds the same lock as setData, so the save objects cannot be swapped while saveOptions
	// writes them.
	synchronized (oLockData)
		{
		bResult=saveOptions(false);
		}

	return(bResult);
	}




/**
 * Writes local optional parameters to the configuration file.<p>
 *
 * @param Tool pritenix.tools.configfile.ConfigFileTool Liest & schreibt Konfigurationsdateien.
 * @see pritenix.tools.configfile.ConfigFileTool
 *
 * @throws NullPointerException Parameter is null.
 * @category function
 */

public final void saveExtendedConfigFileOptions(ConfigFileTool Tool) throws NullPointerException
	{
	// Only the null check is done here. The Tool is not used.
	if (Tool==null)
		throw(new NullPointerException());
	}




/**
 * Same function as in MultiSymbolPanel.<br>
 * <br>
 * Forwards the connection state to the panel.
 *
 * @param nState int connection state
 * @category function
 */

public final void setConnectionState(int nState)
	{
	// This call is ignored until the panel exists.
	if (MultiPanel!=null)
		MultiPanel.setConnectionState(nState);
	}




/**
 * Same function as in MultiSymbolPanel.<br>
 * <br>
 * Shows or hides the connection state display of the panel.
 *
 * @param bDisplay boolean true = LED visible, false = LED invisible
 * @category function
 */

public final void setConnectionStateVisible(boolean bDisplay)
	{
	// This call is ignored until the panel exists.
	if (MultiPanel!=null)
		MultiPanel.setConnectionStateVisible(bDisplay);
	}

/**
 * Registriert eine AktionCustomizable f&uuml;r den MultiSymbol-Panelparameter, falls noch keine registriert ist.
 * @return boolean true, wenn die Registrierung erfolgreich war.
 * @category function
 */
public final boolean setCustomAction(MultiSymbolCustomizableAction CustomAction)
	{
	// The first registration wins and later calls return false. The action takes effect only if it
	// is registered before createPanel, because it is handed to the panel constructor there.
	if (this.CustomAction==null)
		{
		this.CustomAction=CustomAction;
		return(true);
		}
	else 
		return(false);
	}

/**
 * Returns the number of symbols to be displayed. In the case of an error -1 is returned.
 *
 * @return int
 * @category function
 */

public final int getNrOfSymbols()
	{
	// This returns -1 until the options have been read and the symbol array exists.
	if (aoSymbols==null)
		return(-1);
	return(aoSymbols.length);
	}




/**
 * Returns the number of texts/hyperlinks to be displayed. In the case of an error -1 is returned.
 *
 * @return int
 * @category function
 */

public final int getNrOfTextHyperlinks()
	{
	// This returns -1 until the options have been read and the link array exists.
	if (aoTextLinks==null)
		return(-1);
	return(aoTextLinks.length);
	}




/**
 * Hook for subclasses to read additional HTML parameters while the options are read.
 */

public void getCustomerHtmlOptions(HtmlParameter Html)
	{
	Html=null;
	}




/**
 * Kann &uuml;berschrieben werden, um optionale Daten f&uuml;r den Symboltext-Hyperlink des betreffenden Symbols
 * zu liefern.
 *
 * @param nSymbol int
 * @return Object Objektdaten fuer das betreffende Symbol
 * @category function
 */

public Object getSymbolHyperlinkData(int nSymbol)
	{
	nSymbol=0;
	return(null);
	}




/**
 * Kann &uuml;berschrieben werden, um optionale Daten f&uuml;r den betreffenden Texthyperlink zu liefern.
 *
 * @param nLink int
 * @return Object Objektdaten fuer den betreffenden Texthyperlink
 * @category function
 */

public Object getHyperlinkData(int nLink)
	{
	nLink=0;
	return(null);
	}




/**
 * Creates objects that are necessary to save own changes (caption parameters, symbol data and layout parameters)
 * to configuration file.
 */

private void createSaveData()
	{
	if (Data==null)
		return;
	if (aoSymbols==null)
		return;
	if (aoTextLinks==null)
		return;

	synchronized (oLockData)
		{
		// Clones give the save data its own copy of the starting values. Later changes to the live
		// objects do not reach it until the panel calls setData.
		SaveData=(MultiSymbolData)Data.clone();

		aoSaveSymbols=new MultiSymbolForm[aoSymbols.length];
		// Copying stops at the first null entry. The remaining save slots stay null, but the array
		// keeps the full length.
		for (int nSymbol=0; nSymbol<aoSymbols.length && aoSymbols[nSymbol]!=null; nSymbol++)
			aoSaveSymbols[nSymbol]=(MultiSymbolForm)aoSymbols[nSymbol].clone();

		aoSaveTextLinks=new MultiSymbolText[aoTextLinks.length];
		for (int nText=0; nText<aoTextLinks.length && aoTextLinks[nText]!=null; nText++)
			aoSaveTextLinks[nText]=(MultiSymbolText)aoTextLinks[nText].clone();
		}
	}




/**
 * Transfers the data of the Vectors to the symbol panel:<br>
 * - isl numbers and values are stored in two parallel arrays<br>
 * - fill a boolean array with all port bits (zero based)<br>
 * - fill another one for all flag bits (zero based)
 *
 * @param IslData Vector
 * @param PortData Vector
 * @param FlagData Vector
 */

private void addValues(Vector IslData, Vector PortData, Vector FlagData)
	{
	// Bit n of the port or flag byte goes to array index n, zero based. For example, the value 5
	// sets indices 0 and 2. Only the first element of each vector is read.
	final int[] anMasks={1, 2, 4, 8, 16, 32, 64, 128};

	// An absent port, flag or ISL vector gives an empty array rather than null, so the panel
	// always receives four arrays.
	boolean[] abPortData=new boolean[0];
	if (PortData!=null)
		{
		int nPort=((Integer)PortData.elementAt(0)).intValue();
		abPortData=new boolean[8];

		for (int nCount=0; nCount<8; nCount++)
			abPortData[nCount]=((nPort & anMasks[nCount])>0);
		}

	boolean[] abFlagData=new boolean[0];
	if (FlagData!=null)
		{
		int nFlag=((Integer)FlagData.elementAt(0)).intValue();
		abFlagData=new boolean[8];

		for (int nCount=0; nCount<8; nCount++)
			abFlagData[nCount]=((nFlag & anMasks[nCount])>0);
		}

	int[] anIslNrs=new int[0];
	float[] afIslValues=new float[0];
	if (IslData!=null)
		{
		// The ISL vector holds one element more than its number/value pairs, so the slot count is
		// (size - 1) / 2; for example, 7 elements give 3 slots. Slots that no pair fills keep the
		// number -1 and the value NaN.
		int nSize=((IslData.size())-1)/2;

		anIslNrs=new int[nSize];
		afIslValues=new float[nSize];
		for (int nNr=0; nNr<nSize; nNr++)
			{
			anIslNrs[nNr]=-1;
			afIslValues[nNr]=Float.NaN;
			}

		Enumeration EnumIslData=IslData.elements();

		Object DummyObject=null;
		int nCount=0;

		// Each pass reads a number and, if another element follows, that number's value. A pass
		// whose element is not of the expected type is skipped by the catch but still advances the
		// slot index. A lone trailing number is not stored.
		while (EnumIslData.hasMoreElements())
			{
			try
				{
				DummyObject=EnumIslData.nextElement();
				int nIslNr=((Integer)DummyObject).intValue();
				if (EnumIslData.hasMoreElements())
					{
					float fIslValue=((Float)EnumIslData.nextElement()).floatValue();
					anIslNrs[nCount]=nIslNr;
					afIslValues[nCount]=fIslValue;
					}
				}
			catch (ClassCastException TimeStampException)
				{
				}
			nCount++;
			}
		}

	// Values read before the panel exists are dropped.
	if (MultiPanel!=null)
		MultiPanel.setOnlineData(anIslNrs, afIslValues, abPortData, abFlagData);
	}




/**
 * Determine from the given symbol data whether flags or/and ports are involved.
 */

private boolean[] determinePortsAndFlags()
	{
	boolean bPorts=false;
	boolean bFlags=false;

	// This requires aoSymbols to be non-null with no null entries. A symbol is counted as a port
	// or as a flag, never both, because ports are tested first.
	for (int nSymbol=0; nSymbol<aoSymbols.length; nSymbol++)
		if (aoSymbols[nSymbol].isPortDataType())
			bPorts=true;
		else
			if (aoSymbols[nSymbol].isFlagDataType())
				bFlags=true;

	boolean[] abPortFlag=new boolean[2];
	abPortFlag[0]=bPorts;
	abPortFlag[1]=bFlags;
	return(abPortFlag);
	}




/**
 * Determine from the given symbol data whether ISLs are involved and with which ISL numbers to read the data.
 * Hint: Multiple usage of ISLs is possible!
 *
 * @return String Contains all ISL numbers (each followed by a comma) to read, or null if there are none.
 */

private String calculateIslNrs()
	{
	// One marker byte per ISL number removes duplicates when several symbols show the same ISL.
	// Numbers outside 0..1999 are dropped without notice.
	byte[] abyIsl=new byte[nMAXIMUM_ISL];
	int nIslNr;

	if (aoSymbols!=null)
		for (int nSymbol=0; nSymbol<aoSymbols.length; nSymbol++)
			{
			if (aoSymbols[nSymbol]!=null && aoSymbols[nSymbol].isISLDataType())
				try
					{
					nIslNr=aoSymbols[nSymbol].getDataNr();

					// Negative numbers and numbers of 2000 or more cannot index the marker array,
					// so they are skipped.
					if (nIslNr<nMAXIMUM_ISL && nIslNr>=0)
						abyIsl[nIslNr]=1;
					}
				catch (NumberFormatException ErrorException)
					{
					}
			}

	// The numbers come out in ascending order, each followed by a comma. For example, symbols on
	// ISL 5, 3 and 5 give "3,5,".
	StringBuffer IslNrs=new StringBuffer();
	for (int nCount=0; nCount<nMAXIMUM_ISL; nCount++)
		if (abyIsl[nCount]==1)
			{
			IslNrs.append(Integer.toString(nCount));
			IslNrs.append(",");
			}

	String szDummy=IslNrs.toString();
	// Null, not an empty string, tells onlineGetData that no ISL request is needed.
	if (szDummy==null || szDummy.equals(""))
		szDummy=null;

	return(szDummy);
	}




/**
 * Adds the MultiSymbolPanel to the applet.
 */

private void addPanel()
	{
	if (MultiPanel==null)
		{
		System.out.println("MultiSymbol: addPanel() panel object not available");
		return;
		}

	add(MultiPanel);
	MultiPanel.repaint();
	}




/**
 * Creates the MultiSymbolPanel instance. Returns if an exception was caught or not.
 */

private boolean createPanel()
	{
	boolean bResult=true;
	MultiSymbolPanel oPanel=null;
	try
		{
		String szHostPort=null;
		if (szAppletHost!=null)
			szHostPort=getHostPortString(szAppletHost, nAppletHostPortNr);

		// With a background image, no width or height is passed. Without one, the panel takes the
		// applet's width and height.
		if (BackgroundImage==null)
			oPanel=new MultiSymbolPanel(getAppletContext(), szHostPort,
				bEnableEditFunction, bShowInfoButton, bEnablePopUpMenu, 0,
				0, nAppletWidth, nAppletHeight,
				AppletBGColor, bBorder, Data, aoSymbols,
				aoTextLinks, CustomAction, this, this);
		else
			oPanel=new MultiSymbolPanel(getAppletContext(), szHostPort,
				bEnableEditFunction, bShowInfoButton, bEnablePopUpMenu, 0,
				0, AppletBGColor, bBorder, BackgroundImage,
				Data, aoSymbols, aoTextLinks, CustomAction, this, this);

		// The field is set only when the constructor returns normally. After an exception,
		// MultiPanel stays null and false is returned.
		MultiPanel=oPanel;
		}
	catch (Exception ErrorException)
		{
		System.out.println("MultiSymbol: createPanel() "+ErrorException);
		bResult=false;
		}

	return(bResult);
	}




/**
 * Bestimmt alle Parameter.
 */

private void getHtmlOptions()
	{
	// A missing show_border parameter shows the border, because the default is true.
	bBorder=Html.getBoolean(szBORDER_PARAMETER, bBORDER_DEFAULT);

	int nNrOfSymbols=Html.getInt(szNR_OF_SYMBOLS_PARAMETER, nNR_OF_SYMBOLS_DEFAULT);
	nNrOfSymbols=checkNrOfSymbols(nNrOfSymbols);

	int nNrOfLinks=Html.getInt(szNR_OF_LINKS_PARAMETER, nNR_OF_LINKS_DEFAULT);
	nNrOfLinks=checkNrOfLinks(nNrOfLinks);

	// The arrays are sized from the clamped counts, so a negative count gives an empty array and
	// never a negative size.
	aoSymbols=new MultiSymbolForm[nNrOfSymbols];
	aoTextLinks=new MultiSymbolText[nNrOfLinks];

	// The hook runs after the symbol and link arrays are sized and before any caption, symbol or
	// link parameter is read.
	getCustomerHtmlOptions(Html);

	MultiSymbolData HtmlData=new MultiSymbolData();

	String szDummy=Html.getString(szCAPTION_PARAMETER, szCAPTION_DEFAULT);
	if (szDummy!=null && szDummy.equals(""))
		szDummy=szCAPTION_DEFAULT;
	HtmlData.szCaption=szDummy;

	String szFont=Html.getString(szCAPTION_FONT_PARAMETER, szCAPTION_FONT_DEFAULT);
	if (szFont!=null && szFont.equals(""))
		szFont=szCAPTION_FONT_DEFAULT;

	int nSize=Html.getInt(szCAPTION_FONT_SIZE_PARAMETER, nCAPTION_FONT_SIZE_DEFAULT);
	nSize=checkFontSize(nSize);
	HtmlData.CaptionFont=new Font(szFont, Font.PLAIN, nSize);

	HtmlData.CaptionColor=
		Html.getColor(szCAPTION_COLOR_PARAMETER, CAPTION_COLOR_DEFAULT);
	
	// The default " " is not a valid mode, so a missing parameter ends up as the default from
	// checkArrangement.
	szDummy=Html.getString(szSYM_ARRANGEMENT_PARAMETER, " ");
	szDummy=checkArrangement(szDummy, szSYM_ARRANGEMENT_DEFAULT);
	HtmlData.szSymbolArrangement=szSYM_ARRANGEMENT_DEFAULT;
	// checkArrangement accepts any letter case, but these comparisons are exact. For example,
	// "Coordinates" matches neither and leaves the vertical default.
	if (szDummy.equals(szARRANGEMENT_COORDINATES))
			HtmlData.szSymbolArrangement=szARRANGEMENT_COORDINATES;
	else
		if (szDummy.equals(szARRANGEMENT_VERTICAL))
			HtmlData.szSymbolArrangement=szARRANGEMENT_VERTICAL;

	int nGap=Html.getInt(szSYM_GAP_PARAMETER, nSYM_GAP_DEFAULT);
	HtmlData.nSymbolGap=checkGap(nGap);

	HtmlData.NoAlarmColor=Html.getColor(szSYM_NOALARM_COLOR_PARAMETER, SYM_NOALARM_COLOR_DEFAULT);
	HtmlData.AlarmColor=Html.getColor(szSYM_ALARM_COLOR_PARAMETER, SYM_ALARM_COLOR_DEFAULT);
	HtmlData.WarningColor=Html.getColor(szSYM_WARN_COLOR_PARAMETER, SYM_WARN_COLOR_DEFAULT);
	HtmlData.ErrorColor=Html.getColor(szSYM_ERROR_COLOR_PARAMETER, SYM_ERROR_COLOR_DEFAULT);
	HtmlData.DisabledColor=Html.getColor(szSYM_DISABLED_COLOR_PARAMETER, SYM_DISABLED_COLOR_DEFAULT);

	HtmlData.SymbolBorderColor=Html.getColor(szSYM_BORDER_COLOR_PARAMETER, SYM_BORDER_COLOR_DEFAULT);
	HtmlData.SymbolSetColor=Html.getColor(szSYM_SET_COLOR_PARAMETER, SYM_SET_COLOR_DEFAULT);

	szDummy=Html.getString(szSYM_FORM_PARAMETER, " ");
	HtmlData.szSymbolForm=checkSymbolForm(szDummy, szSYM_FORM_DEFAULT);

	szFont=Html.getString(szSYM_FONT_PARAMETER, szSYM_FONT_DEFAULT);
	if (szFont!=null && szFont.equals(""))
		szFont=szSYM_FONT_DEFAULT;

	nSize=Html.getInt(szSYM_FONT_SIZE_PARAMETER, nSYM_FONT_SIZE_DEFAULT);
	nSize=checkFontSize(nSize);
	HtmlData.SymbolTextFont=new Font(szFont, Font.PLAIN, nSize);

	HtmlData.SymbolTextColor=Html.getColor(szSYM_TEXT_COLOR_PARAMETER, SYM_TEXT_COLOR_DEFAULT);
	// A null default leaves the background color unset when the parameter is missing. The same
	// applies to link text at 1243.
	HtmlData.SymbolTextBGColor=Html.getColor(szSYM_TEXT_BG_COLOR_PARAMETER, SYM_TEXT_BG_COLOR_DEFAULT);

	szDummy=Html.getString(szLIN_ARRANGEMENT_PARAMETER, " ");
	szDummy=checkArrangement(szDummy, szLIN_ARRANGEMENT_DEFAULT);
	HtmlData.szTextArrangement=szLIN_ARRANGEMENT_DEFAULT;
	if (szDummy.equals(szARRANGEMENT_COORDINATES))
			HtmlData.szTextArrangement=szARRANGEMENT_COORDINATES;
	else
		if (szDummy.equals(szARRANGEMENT_VERTICAL))
			HtmlData.szTextArrangement=szARRANGEMENT_VERTICAL;

	nGap=Html.getInt(szLIN_GAP_PARAMETER, nLIN_GAP_DEFAULT);
	HtmlData.nTextGap=checkGap(nGap);

	szFont=Html.getString(szLIN_FONT_PARAMETER, szLIN_FONT_DEFAULT);
	if (szFont!=null && szFont.equals(""))
		szFont=szLIN_FONT_DEFAULT;

	nSize=Html.getInt(szLIN_FONT_SIZE_PARAMETER, nLIN_FONT_SIZE_DEFAULT);
	nSize=checkFontSize(nSize);
	HtmlData.TextFont=new Font(szFont, Font.PLAIN, nSize);

	HtmlData.TextColor=Html.getColor(szLIN_TEXT_COLOR_PARAMETER, LIN_TEXT_COLOR_DEFAULT);
	HtmlData.TextBGColor=Html.getColor(szLIN_TEXT_BG_COLOR_PARAMETER, LIN_TEXT_BG_COLOR_DEFAULT);

	// Data is assigned before the symbol loop, once all shared layout and color values have been
	// set.
	Data=HtmlData;

//set up symbols

	for (int nSymbol=0; nSymbol<nNrOfSymbols; nSymbol++)
		{
		// Per-symbol and per-link parameter names end in an underscore and the zero-based index,
		// for example "symbol_x_0".
		String szCurSymbol="_"+Integer.toString(nSymbol);

		MultiSymbolForm Symbol=new MultiSymbolForm(null);

		Symbol.nX=Html.getInt(szSYMBOL_X_PARAMETER+szCurSymbol, nSYMBOL_X_DEFAULT);
		// Negative coordinates are clamped to 0. The same rule applies to symbol text and link
		// positions.
		if (Symbol.nX<0)
			Symbol.nX=0;
		Symbol.nY=Html.getInt(szSYMBOL_Y_PARAMETER+szCurSymbol, nSYMBOL_Y_DEFAULT);
		if (Symbol.nY<0)
			Symbol.nY=0;

		int nDummy=Html.getInt(szSYMBOL_SIZE_PARAMETER+szCurSymbol, nSYMBOL_SIZE_DEFAULT);
		Symbol.setSize(nDummy);

		Symbol.bSetDisplay=Html.getBoolean(szSYMBOL_SET_SHOW_PARAMETER+szCurSymbol, bSYMBOL_SET_SHOW_DEFAULT);

		Symbol.bInvertValue=Html.getBoolean(szSYMBOL_INVERT_PARAMETER+szCurSymbol, bSYMBOL_INVERT_DEFAULT);
		Symbol.fStartValue=Html.getFloat(szSYMBOL_START_VALUE_PARAMETER+szCurSymbol, fSYMBOL_START_VALUE_DEFAULT);

		szDummy=Html.getString(szSYMBOL_TYPE_PARAMETER+szCurSymbol, szSYMBOL_TYPE_DEFAULT);
		Symbol.szType=checkDataType(szDummy, szSYMBOL_TYPE_DEFAULT);

/*
Die nachfolgenden if-Abfragen muessen streng in dieser Reihenfolge abgetestet werden!!!
Reduntant abgefragte Elemente sind derart gewollt!!!!
Entspricht der uebergebene ChannelMode dem Nutzunsmodus, so wird auf die InterMAC-Variablen-Funktion zurueckgegriffen.

Die Reihenfolge ist:
	symbol_name, symbol_nr
	symbol_nr, symbol_name
	symbol_nr, symbol_name
*/

		//channel mode 2: lookup by name, 3: no lookup, numbers are used directly
		if (Symbol.isISLDataType())
			{
			boolean bChannelError=false;

			// Channel lookup is used only when the mode is not 3 and a channel table exists. Mode
			// 2 resolves the number from symbol_name. Any other such mode takes symbol_nr first
			// and prefers the table's name over symbol_name.
			if (nChannelMode!=nCHANNEL_MODE_GIVEN && InterMACChannels!=null)
				{
				if (nChannelMode==nCHANNEL_MODE_NAME)
					{
					Symbol.szName=
						Html.getString(szSYMBOL_NAME_PARAMETER+szCurSymbol, null);

					String szNr=null;
					if (Symbol.szName!=null)
						szNr=InterMACChannels.getIslByName(Symbol.szName);
					// An unknown or missing name becomes the empty string, so the parse below
					// fails and the error defaults apply.
					if (szNr==null)
						{
						szNr="";
						bChannelError=true;
						}

					try
						{
						// A name that resolves to a non-numeric string is handled as an error, the
						// same as an unknown name.
						Symbol.nNr=Integer.parseInt(szNr);
						}
					catch (Exception ErrorException)
						{
						bChannelError=true;
						}
					}
				else
					{
					String szNr=Html.getString(szSYMBOL_NR_PARAMETER+szCurSymbol, null);

					String szName=null;
					// The table name is looked up only when symbol_nr is present. Otherwise the
					// name comes from symbol_name, and the parse of the empty string signals the
					// error.
					if (szNr!=null)
						szName=InterMACChannels.getNameByIsl(szNr);
					if (szName==null)
						Symbol.szName=Html.getString(szSYMBOL_NAME_PARAMETER+szCurSymbol, null);
					else
						Symbol.szName=szName;

					if (szNr==null)
						szNr="";

					try
						{
						Symbol.nNr=Integer.parseInt(szNr);
						}
					catch (Exception ErrorException)
						{
						bChannelError=true;
						}
					}
				}
			else
				{
				// This records that numbers were used without a lookup. It is set as soon as any
				// ISL symbol or ISL set target falls into this branch.
				nUsedChannelMode=3;

				String szNr=Html.getString(szSYMBOL_NR_PARAMETER+szCurSymbol, null);
				if (szNr==null)
					szNr="";

				try
					{
					Symbol.nNr=Integer.parseInt(szNr);
					}
				catch (Exception ErrorException)
					{
					bChannelError=true;
					}

				Symbol.szName=Html.getString(szSYMBOL_NAME_PARAMETER+szCurSymbol, null);
				}

			// Any lookup or parse failure replaces both the number and the name, giving number 1
			// and name "?_0". A valid name therefore never stays paired with the default number.
			if (bChannelError)
				{
				Symbol.nNr=Integer.parseInt(szSYMBOL_NR_DEFAULT);
				Symbol.szName=szSYMBOL_NAME_DEFAULT;
				}
			}
		else
			{
			// For port and flag symbols, the number is parsed directly and falls back to 1. The
			// name is always null because names exist only for ISLs.
			szDummy=Html.getString(szSYMBOL_NR_PARAMETER+szCurSymbol, szSYMBOL_NR_DEFAULT);
			try
				{
				Symbol.nNr=Integer.parseInt(szDummy);
				}
			catch (Exception ErrorException)
				{
				Symbol.nNr=Integer.parseInt(szSYMBOL_NR_DEFAULT);
				}
			Symbol.szName=null;
			}

		szDummy=Html.getString(szSYMBOL_SET_TYPE_PARAMETER+szCurSymbol, szSYMBOL_SET_TYPE_DEFAULT);
		// szSetType must be assigned before the toggle test below, because isISLSetType is
		// evaluated on this value.
		Symbol.szSetType=checkDataType(szDummy, szSYMBOL_SET_TYPE_DEFAULT);

		// NaN marks "no set value given". For a toggle-mode symbol whose set type is ISL, the
		// value is forced to 0.
		Symbol.fSetValue=Html.getFloat(szSYMBOL_SET_VALUE_PARAMETER+szCurSymbol, Float.NaN);
		if (Symbol.isToggleMode() && Symbol.isISLSetType())
			Symbol.fSetValue=0f;

/*
Die nachfolgenden if-Abfragen muessen streng in dieser Reihenfolge abgetestet werden!!!
Reduntant abgefragte Elemente sind derart gewollt!!!!
Entspricht der uebergebene ChannelMode dem Nutzunsmodus, so wird auf die InterMAC-Variablen-Funktion zurueckgegriffen.

Die Reihenfolge ist:
	symbol_set_name, symbol_set_nr
	symbol_set_nr, symbol_set_name
*/

		if (Symbol.isISLSetType())
			{
			boolean bChannelError=false;

			if (nChannelMode!=nCHANNEL_MODE_GIVEN && InterMACChannels!=null)
				{
				if (nChannelMode==nCHANNEL_MODE_NAME)
					{
					Symbol.szSetName=
						Html.getString(szSYMBOL_SET_NAME_PARAMETER+szCurSymbol, szSYMBOL_SET_NAME_DEFAULT);

					String szNr=null;
					if (Symbol.szSetName!=null)
						szNr=InterMACChannels.getIslByName(Symbol.szSetName);
					if (szNr==null)
						{
						szNr="";
						bChannelError=true;
						}

					try
						{
						Symbol.nSetNr=Integer.parseInt(szNr);
						}
					catch (Exception ErrorException)
						{
						bChannelError=true;
						}
					}
				else
					{
					// This mirrors the display-target branch above, with the set parameters and a
					// null default name.
					String szNr=Html.getString(szSYMBOL_SET_NR_PARAMETER+szCurSymbol, null);

					String szName=null;
					if (szNr!=null)
						szName=InterMACChannels.getNameByIsl(szNr);
					if (szName==null)
						Symbol.szSetName=Html.getString(szSYMBOL_SET_NAME_PARAMETER+szCurSymbol, szSYMBOL_SET_NAME_DEFAULT);
					else
						Symbol.szSetName=szName;

					if (szNr==null)
						szNr="";

					try
						{
						Symbol.nSetNr=Integer.parseInt(szNr);
						}
					catch (Exception ErrorException)
						{
						bChannelError=true;
						}
					}
				}
			else
				{
				nUsedChannelMode=3;

				String szNr=Html.getString(szSYMBOL_SET_NR_PARAMETER+szCurSymbol, null);
				if (szNr==null)
					szNr="";

				try
					{
					Symbol.nSetNr=Integer.parseInt(szNr);
					}
				catch (Exception ErrorException)
					{
					bChannelError=true;
					}

				Symbol.szSetName=Html.getString(szSYMBOL_SET_NAME_PARAMETER+szCurSymbol, szSYMBOL_SET_NAME_DEFAULT);
				}

			// On a set-target error, the number falls back to 1 and the set name to null, unlike
			// the display target, which falls back to "?_0".
			if (bChannelError)
				{
				Symbol.nSetNr=Integer.parseInt(szSYMBOL_SET_NR_DEFAULT);
				Symbol.szSetName=szSYMBOL_SET_NAME_DEFAULT;
				}
			}
		else
			{
			szDummy=Html.getString(szSYMBOL_SET_NR_PARAMETER+szCurSymbol, szSYMBOL_SET_NR_DEFAULT);
			try
				{
				Symbol.nSetNr=Integer.parseInt(szDummy);
				}
			catch (Exception ErrorException)
				{
				Symbol.nSetNr=Integer.parseInt(szSYMBOL_SET_NR_DEFAULT);
				}
			Symbol.szSetName=null;
			}

		String szText=Html.getString(szSYMBOL_TEXT_PARAMETER+szCurSymbol, szSYMBOL_TEXT_DEFAULT);
		// An empty symbol text counts as none. Only symbol_text_auto can then create the text
		// object.
		if (szText!=null && szText.equals(""))
			szText=null;

		boolean bAutoText=Html.getBoolean(szSYMBOL_TEXT_AUTO_PARAMETER+szCurSymbol, bSYMBOL_TEXT_AUTO_DEFAULT);

		// A text object is created only for a non-empty symbol_text or when symbol_text_auto is
		// true. Otherwise Symbol.TextLink is never assigned here.
		if (szText!=null || bAutoText)
			{
			MultiSymbolText Text=new MultiSymbolText();

			Text.szText=szText;

			// The auto text is built from the number resolved above, so it must stay after the
			// channel resolution.
			if (bAutoText)
				Text.szAutoText=getAutoText(Symbol.szType, Symbol.nNr);

			Text.nX=Html.getInt(szSYMBOL_TEXT_X_PARAMETER+szCurSymbol, nSYMBOL_TEXT_X_DEFAULT);
			if (Text.nX<0)
				Text.nX=0;
			Text.nY=Html.getInt(szSYMBOL_TEXT_Y_PARAMETER+szCurSymbol, nSYMBOL_TEXT_Y_DEFAULT);
			if (Text.nY<0)
				Text.nY=0;

			Text.bRollover=Html.getBoolean(szSYMBOL_ROLLOVER_PARAMETER+szCurSymbol, bSYMBOL_ROLLOVER_DEFAULT);

			szDummy=Html.getString(szSYMBOL_TEXT_LINK_PARAMETER+szCurSymbol, szSYMBOL_TEXT_LINK_DEFAULT);
			// An empty link parameter means no hyperlink, so DestinationURL keeps its initial
			// value.
			if (szDummy!=null && szDummy.equals(""))
				szDummy=null;
			if (szDummy!=null)
				Text.DestinationURL=getURL(szDummy);
			// The hook receives the zero-based symbol index, and it is called only for symbols
			// that get a text.
			Text.setOptionalData(getSymbolHyperlinkData(nSymbol));

			Symbol.TextLink=Text;
			}

		aoSymbols[nSymbol]=Symbol;
		}

//set up texts

	for (int nText=0; nText<nNrOfLinks; nText++)
		{
		String szCurText="_"+Integer.toString(nText);

		MultiSymbolText Text=new MultiSymbolText();

		// An empty or missing link text becomes "Link", so every link object has visible text.
		String szText=Html.getString(szLINK_TEXT_PARAMETER+szCurText, szLINK_TEXT_DEFAULT);
		if (szText!=null && szText.equals(""))
			szText=szLINK_TEXT_DEFAULT;
		Text.szText=szText;

		Text.nX=Html.getInt(szLINK_X_PARAMETER+szCurText, nLINK_X_DEFAULT);
		if (Text.nX<0)
			Text.nX=0;
		Text.nY=Html.getInt(szLINK_Y_PARAMETER+szCurText, nLINK_Y_DEFAULT);
		if (Text.nY<0)
			Text.nY=0;

		szDummy=Html.getString(szLINK_TEXT_LINK_PARAMETER+szCurText, szLINK_TEXT_LINK_DEFAULT);
		if (szDummy!=null && szDummy.equals(""))
			szDummy=null;
		if (szDummy!=null)
			Text.DestinationURL=getURL(szDummy);
		Text.setOptionalData(getHyperlinkData(nText));

		aoTextLinks[nText]=Text;
		}
	}




/**
 * Erzeugt einen URL String basierend auf dem Appletaufrufort (dort wo der aktuelle HTML Kontext steht).
 */

private URL getURL(String szURL)
	{
	boolean bAppletURL=isAppletHostURL(szURL);

	String szNewURL=null;
	if (bAppletURL)
		{
		szNewURL=new String(szURL);

		if (szNewURL.length()>0 && !szNewURL.startsWith("/"))
			szNewURL="/"+szNewURL;

		URL MyURL=getDocumentBase();
		String szProtocolHost=
			MyURL.getProtocol()+"://"+MyURL.getHost();

		// URL.getPort returns -1 when the document base has no explicit port. In that case no
		// ":port" is appended.
		if (MyURL.getPort()>=0)
			szProtocolHost=szProtocolHost+":"+MyURL.getPort();

		szNewURL=szProtocolHost+szNewURL;
		}
	else
		szNewURL=szURL;

	// A null input and an unparsable result both return null. Callers treat null as "no link" or
	// "no image".
	URL NewURL=null;

	try
		{
		if (szNewURL!=null)
			NewURL=new URL(szNewURL);
		}
	catch (MalformedURLException ErrorException)
		{
		NewURL=null;
		}

	return(NewURL);
	}




/**
 * Bestimmt ob der &uuml;bergebene String einen Host des Applets meint. In diesem Fall kommt nehmhalb des URLs der Applethost zum Tragen.
 */

private boolean isAppletHostURL(String szURL)
	{
	boolean bFromAppletHost=false;

	if (szURL==null)
		return(bFromAppletHost);

	if (szAppletHost!=null)
		if (szURL.startsWith("/"))
			bFromAppletHost=true;
		else
			{
			try
				{
				URL NewURL=new URL(szURL);
				NewURL=null;
				}
			catch (MalformedURLException DummyException)
				{
				bFromAppletHost=true;
				}
			}

	return(bFromAppletHost);
	}




private int checkNrOfSymbols(int nSymbols)
	{
	if (nSymbols<0)
		return(0);
	else
		return(nSymbols);
	}




private int checkNrOfLinks(int nLinks)
	{
	if (nLinks<0)
		return(0);
	else
		return(nLinks);
	}




private int checkFontSize(int nFontSize)
	{
	// Font sizes below 1 become 1, so the Font constructor always gets a positive size.
	if (nFontSize<1)
		return(1);
	else
		return(nFontSize);
	}




private int checkGap(int nGap)
	{
	// Both symbol and link gaps use the symbol gap default as their minimum. For example, a gap of
	// 3 becomes 8.
	if (nGap<nSYM_GAP_DEFAULT)
		return(nSYM_GAP_DEFAULT);
	else
		return(nGap);
	}




private String checkSymbolForm(String szForm, String szDefault)
	{
	// A null, empty or unknown form gives a circle. Only the exact lower-case "square" gives a
	// square.
	if (szForm==null)
		szForm=szDefault;
	if (szForm!=null && szForm.equals(""))
		szForm=szDefault;

	if (szForm!=null)
		{
		if (szForm.equals(szSYM_FORM_CIRCLE))
			return(szSYM_FORM_CIRCLE);
		else
			if (szForm.equals(szSYM_FORM_SQUARE))
				return(szSYM_FORM_SQUARE);
		}

	return(szSYM_FORM_CIRCLE);
	}




private String checkArrangement(String szArrangement, String szDefault)
	{
	if (szArrangement==null)
		return(szDefault);
	if (szArrangement.equals(""))
		return(szDefault);
	// The value comes back in its original case. The exact comparisons in getHtmlOptions then
	// decide the stored mode.
	if (szArrangement.equalsIgnoreCase(szARRANGEMENT_VERTICAL) ||
		szArrangement.equalsIgnoreCase(szARRANGEMENT_COORDINATES))
		return(szArrangement);
	return(szDefault);
	}




private String checkDataType(String szType, String szDefault)
	{
	if (szType==null)
		return(szDefault);
	if (szType.equals(""))
		return(szDefault);
	// The type is returned in its original case, so "I" is accepted as well as "i".
	if (szType.equalsIgnoreCase(szISL_TYPE) || szType.equalsIgnoreCase(szFLAG_TYPE) ||
		szType.equalsIgnoreCase(szPORT_TYPE))
		return(szType);
	return(szDefault);
	}




private String getAutoText(String szType, int nNr)
	{
	StringBuffer AutoText=new StringBuffer();

	// Only the first character of the type is used, with "?" for a missing type. For example, type
	// "p" with number 3 gives "p 3".
	if (szType==null || szType.equals(""))
		AutoText.append("?");
	else
		AutoText.append(szType.substring(0, 1));

	AutoText.append(" ");
	AutoText.append(Integer.toString(nNr));

	return(AutoText.toString());
	}
}
