/*
 * English captions and tooltips for the editors of the program's configuration tables, supplied as
 * a Java ListResourceBundle. A single static table maps string keys to texts, one group per
 * configuration file: channel, module, DFC, band, user parameters, Tavar variables and locations.
 * ResourceBundle machinery reads that table through getContents and builds its key lookup from it.
 * getText wraps the bundle's own lookup so that a caller gets either the String for a key or null,
 * never an exception for a missing key. getLanguageCode reports the fixed code "en" held in
 * szLanguageCode, which callers can use to tell which language a LanguageAccess instance serves.
 */
package pritenix.progalog.language;

import java.util.ListResourceBundle;

import pritenix.tools.language.LanguageAccess;

/**
 * The "_en" suffix on the class name follows the ResourceBundle naming rule, so
 * ResourceBundle.getBundle with this base name and an English locale resolves to this class. The
 * class serves both as bundle content and as the LanguageAccess implementation through getText and
 * getLanguageCode. It declares no constructor, so the implicit public no-argument constructor is
 * the one getBundle needs to instantiate it reflectively.
 */
public class ConfigFileTexts_en extends ListResourceBundle implements LanguageAccess 
{
	/**
	 * 	Sprach-Code für die Länderkennung.
	 */
	public final String szLanguageCode = "en";

	protected static final Object[][] contents = 
	{
		// Texte für ChannelFile.cfg
		{"ChannelFile_Field_0", "Ch.-no." },
		{"ChannelFile_Field_1", "Ch.-name" },
		{"ChannelFile_Field_2", "AD converter" },
		{"ChannelFile_Field_3", "int. MUX" },
		{"ChannelFile_Field_4", "ext. MUX" },
		{"ChannelFile_Field_5", "Amp" },
		{"ChannelFile_Field_6", "Offset" },
		{"ChannelFile_Field_7", "Multiplier" },
		{"ChannelFile_Field_8", "Poly a0" },
		{"ChannelFile_Field_9", "Poly a1" },
		{"ChannelFile_Field_10", "Poly a2" },
		{"ChannelFile_Field_11", "Poly a3" },
		{"ChannelFile_Field_12", "Poly a4" },
		{"ChannelFile_Field_13", "Poly a5" },
		{"ChannelFile_Field_14", "Unit" },
		{"ChannelFile_Field_15", "Res 1" },
		{"ChannelFile_Field_16", "Res 2" },
		{"ChannelFile_Field_17", "Res 3" },
		{"ChannelFile_Field_18", "Res 4" },
		{"ChannelFile_Field_19", "Res 5" },
		{"ChannelFile_Field_20", "Res 6" },
		{"ChannelFile_Field_21", "Res 7" },
		{"ChannelFile_Field_22", "Res 8" },
		{"ChannelFile_Field_23", "Res 9" },
		{"ChannelFile_Field_24", "Res 10" },
		{"ChannelFile_Field_25", "Res 11" },
		{"ChannelFile_Field_26", "Res 12" },
		{"ChannelFile_Field_27", "Res 13" },
		{"ChannelFile_Field_28", "Res 14" },
		{"ChannelFile_Field_29", "Res 15" },
		{"ChannelFile_Tip_0", "Channel no. 1.. N" },
		{"ChannelFile_Tip_1", "max. 9 characters" },
		{"ChannelFile_Tip_2", "AD converter 1..3" },
		{"ChannelFile_Tip_3", "1..4=. HiLo1 .HiLo4" },
		{"ChannelFile_Tip_4", "XYY: XYY=channel no." },
		{"ChannelFile_Tip_5", "Amplification 1,10,100,1000 (1=10V...1000=10mV)" },
		{"ChannelFile_Tip_6", "Offset" },
		{"ChannelFile_Tip_7", "Multiplier" },
		{"ChannelFile_Tip_8", "Polynom 5. degree" },
		{"ChannelFile_Tip_9", "Polynom 5. degree" },
		{"ChannelFile_Tip_10", "Polynom 5. degree" },
		{"ChannelFile_Tip_11", "Polynom 5. degree" },
		{"ChannelFile_Tip_12", "Polynom 5. degree" },
		{"ChannelFile_Tip_13", "Polynom 5. degree" },
		{"ChannelFile_Tip_14", "e.g.: m/s^2" },
		{"ChannelFile_Tip_15", "Not used" },
		{"ChannelFile_Tip_16", "Not used" },
		{"ChannelFile_Tip_17", "Not used" },
		{"ChannelFile_Tip_18", "Not used" },
		{"ChannelFile_Tip_19", "Not used" },
		{"ChannelFile_Tip_20", "Not used" },
		{"ChannelFile_Tip_21", "Not used" },
		{"ChannelFile_Tip_22", "Not used" },
		{"ChannelFile_Tip_23", "Not used" },
		{"ChannelFile_Tip_24", "Not used" },
		{"ChannelFile_Tip_25", "Not used" },
		{"ChannelFile_Tip_26", "Not used" },
		{"ChannelFile_Tip_27", "Not used" },
		{"ChannelFile_Tip_28", "Not used" },
		{"ChannelFile_Tip_29", "Not used" },

		// Texte für ModuleFile.cfg
		{"ModuleFile_Field_0", "Mod.-No." },
		{"ModuleFile_Field_1", "Name" },
		{"ModuleFile_Field_2", "Samplerate" },
		{"ModuleFile_Field_3", "Meas. Values" },
		{"ModuleFile_Field_4", "Channel 1" },
		{"ModuleFile_Field_5", "Channel 2" },
		{"ModuleFile_Field_6", "Channel 3" },
		{"ModuleFile_Field_7", "Repeat" },
		{"ModuleFile_Field_8", "Speed" },
		{"ModuleFile_Field_9", "ENV on" },
		{"ModuleFile_Field_10", "Lines" },
		{"ModuleFile_Field_11", "Window" },
		{"ModuleFile_Field_12", "AS on" },
		{"ModuleFile_Field_13", "Lines" },
		{"ModuleFile_Field_14", "Window" },
		{"ModuleFile_Field_15", "Time Signal" },
		{"ModuleFile_Field_16", "File Counter" },
		{"ModuleFile_Field_17", "Filter" },
		{"ModuleFile_Field_18", "A -> V" },
		{"ModuleFile_Field_19", "Hard disk F:" },
		{"ModuleFile_Field_20", "Orbit" },
		{"ModuleFile_Field_21", "RMS" },
		{"ModuleFile_Field_22", "Free" },
		{"ModuleFile_Field_23", "Free" },
		{"ModuleFile_Field_24", "ENV high passport" },
		{"ModuleFile_Field_25", "ENV depression passport" },
		{"ModuleFile_Field_26", "ENV diminution" },
		{"ModuleFile_Field_27", "TS values" },
		{"ModuleFile_Field_28", "Orbitspeed." },
		{"ModuleFile_Field_29", "Free" },
		{"ModuleFile_Field_30", "Free" },
		{"ModuleFile_Field_31", "AS integration" },
		{"ModuleFile_Field_32", "AS destination unit" },
		{"ModuleFile_Field_33", "Free" },
		{"ModuleFile_Field_34", "Free" },
		{"ModuleFile_Field_35", "Free" },
		{"ModuleFile_Field_36", "Description" },
		{"ModuleFile_Tip_0", "Valid numbers: 1..30" },
		{"ModuleFile_Tip_1", "max. 9 characters" },
		{"ModuleFile_Tip_2", "31250,15625,6250,3125,1250 ,25250 (IMV2 and MM different)!" },
		{"ModuleFile_Tip_3", "Number of measured values" },
		{"ModuleFile_Tip_4", "Channel number from channel.cfg" },
		{"ModuleFile_Tip_5", "Channel number from channel.cfg (not MiniMAC)" },
		{"ModuleFile_Tip_6", "Channel number from channel.cfg (not MiniMAC)" },
		{"ModuleFile_Tip_7", "1..99" },
		{"ModuleFile_Tip_8", "0=on, 1=off" },
		{"ModuleFile_Tip_9", "0=on, 1=off" },
		{"ModuleFile_Tip_10", "16384 8192 4096 2048 1024 512" },
		{"ModuleFile_Tip_11", "0=NoWin 1=Hanning 7=Flat-Top" },
		{"ModuleFile_Tip_12", "0=on, 1=off" },
		{"ModuleFile_Tip_13", "16384,8192,4096,2048,1024,512" },
		{"ModuleFile_Tip_14", "0=NoWin 1=Hanning 7=Flat-Top" },
		{"ModuleFile_Tip_15", "0=on, 1=off" },
		{"ModuleFile_Tip_16", "mind. 1" },
		{"ModuleFile_Tip_17", "0=10kHz, 1=12kHz (IMV2: keyphaser 0=on, 1=off)" },
		{"ModuleFile_Tip_18", "0=on, 1=off" },
		{"ModuleFile_Tip_19", "Store on harddisk F: 0=0n, 1=off" },
		{"ModuleFile_Tip_20", "0=on, 1=off" },
		{"ModuleFile_Tip_21", "Only AS (0=on, 1 =off)" },
		{"ModuleFile_Tip_22", "Not used" },
		{"ModuleFile_Tip_23", "Not used" },
		{"ModuleFile_Tip_24", "in Hz (only envelope curve)" },
		{"ModuleFile_Tip_25", "in Hz (only envelope curve)" },
		{"ModuleFile_Tip_26", "in Hz (only envelope curve)" },
		{"ModuleFile_Tip_27", "Number of the values in the file (time signal)" },
		{"ModuleFile_Tip_28", "in rpm" },
		{"ModuleFile_Tip_29", "Not used" },
		{"ModuleFile_Tip_30", "Not used" },
		{"ModuleFile_Tip_31", "0=on, 1=off" },
		{"ModuleFile_Tip_32", "Destination unit (Integration level)" },
		{"ModuleFile_Tip_33", "Not used" },
		{"ModuleFile_Tip_34", "Not used" },
		{"ModuleFile_Tip_35", "Not used" },
		{"ModuleFile_Tip_36", "Without spaces" },

		// Texte für DfcFile.cfg
		{"DfcFile_Field_1_0", "Multi MM no." },
		{"DfcFile_Field_1_1", "Meas.-Mod. 1" },
		{"DfcFile_Field_1_2", "Meas.-Mod. 2" },
		{"DfcFile_Field_1_3", "Meas.-Mod. 3" },
		{"DfcFile_Field_1_4", "Meas.-Mod. 4" },
		{"DfcFile_Field_1_5", "Meas.-Mod. 5" },
		{"DfcFile_Field_1_6", "Meas.-Mod. 6" },
		{"DfcFile_Field_1_7", "Meas.-Mod. 7" },
		{"DfcFile_Field_1_8", "Meas.-Mod. 8" },
		{"DfcFile_Field_1_9", "Meas.-Mod. 9" },
		{"DfcFile_Field_1_10", "Meas.-Mod. 10" },
		{"DfcFile_Field_1_11", "Meas.-Mod. 11" },
		{"DfcFile_Field_1_12", "Meas.-Mod. 12" },
		{"DfcFile_Field_1_13", "Meas.-Mod. 13" },
		{"DfcFile_Field_1_14", "Meas.-Mod. 14" },
		{"DfcFile_Field_1_15", "Meas.-Mod. 15" },
		{"DfcFile_Field_1_16", "Meas.-Mod. 16" },
		{"DfcFile_Field_1_17", "Meas.-Mod. 17" },
		{"DfcFile_Field_1_18", "Meas.-Mod. 18" },
		{"DfcFile_Field_1_19", "Meas.-Mod. 19" },
		{"DfcFile_Field_1_20", "Meas.-Mod. 20" },
		{"DfcFile_Field_2_0", "Meas.-Pos." },
		{"DfcFile_Field_2_1", "Influence" },
		{"DfcFile_Field_2_2", "Multi MM" },
		{"DfcFile_Field_2_3", "Channel no." },
		{"DfcFile_Field_2_4", "2nd Channel" },
		{"DfcFile_Tip_1_0", ".MMN1..MMNn (\".MMN\" is given)" },
		{"DfcFile_Tip_1_1", "1st MM number from module.cfg (mandatory)" },
		{"DfcFile_Tip_1_2", "2nd MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_3", "3rd MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_4", "4th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_5", "5th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_6", "6th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_7", "7th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_8", "8th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_9", "9th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_10", "10th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_11", "11th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_12", "12th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_13", "13th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_14", "14th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_15", "15th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_16", "16th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_17", "17th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_18", "18th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_19", "19th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_1_20", "20th MM number from module.cfg (optional)" },
		{"DfcFile_Tip_2_0", ".XYYYM T YYYY=measur)" },
		{"DfcFile_Tip_2_1", "Influencing sensor: see Progalog program (e.g.: N_1)" },
		{"DfcFile_Tip_2_2", "Multi Measurement Module (see table above)" },
		{"DfcFile_Tip_2_3", "Channel no. from channel.cfg" },
		{"DfcFile_Tip_2_4", "Only for Orbit analysis!" },

		// Texte für BandFile.cfg
		{"BandFile_Field_1_0", "Analysis" },
		{"BandFile_Field_1_1", "Meas. Pos." },
		{"BandFile_Field_1_2", "Spectrum type" },
		{"BandFile_Field_1_3", "Meas. Module" },
		{"BandFile_Field_1_4", "Trigger mode" },
		{"BandFile_Field_1_5", "BA no." },
		{"BandFile_Field_1_6", "Title" },
		{"BandFile_Field_1_7", "Mode" },
		{"BandFile_Field_1_8", "Number of bands" },
		{"BandFile_Field_1_9", "Bandwidth" },
		{"BandFile_Field_1_10", "Threshold" },
		{"BandFile_Field_1_11", "Reference Speed" },
		{"BandFile_Field_1_12", "Warn Mask" },
		{"BandFile_Field_1_13", "Alarm mask" },
		{"BandFile_Field_1_14", "Returns" },
		{"BandFile_Field_1_15", "Poly a0" },
		{"BandFile_Field_1_16", "Poly a1" },
		{"BandFile_Field_1_17", "Poly a2" },
		{"BandFile_Field_1_18", "Poly a3" },
		{"BandFile_Field_2_0", "Band no." },
		{"BandFile_Field_2_1", "Title" },
		{"BandFile_Field_2_2", "Type" },
		{"BandFile_Field_2_3", "Center freq." },
		{"BandFile_Field_2_4", "Bandwidth" },
		{"BandFile_Field_2_5", "Warning level" },
		{"BandFile_Field_2_6", "Alarm level" },
		{"BandFile_Field_2_7", "Returns" },
		{"BandFile_Field_2_8", "Poly a0" },
		{"BandFile_Field_2_9", "Poly a1" },
		{"BandFile_Field_2_10", "Poly a2" },
		{"BandFile_Field_2_11", "Poly a3" },
		{"BandFile_Field_3_0", "Addition" },
		{"BandFile_Field_3_1", "Warning level" },
		{"BandFile_Field_3_2", "Alarm level" },
		{"BandFile_Field_3_3", "Band 1" },
		{"BandFile_Field_3_4", "Band 2" },
		{"BandFile_Field_3_5", "Band 3" },
		{"BandFile_Field_3_6", "Band 4" },
		{"BandFile_Field_3_7", "Band 5" },
		{"BandFile_Field_3_8", "Band 6" },
		{"BandFile_Tip_1_0", "General BA parameter .GL1 ...Gln (\".GL\"is given)" },
		{"BandFile_Tip_1_1", "4-digit meassurement position number" },
		{"BandFile_Tip_1_2", "A=Amplitude H=Envolpe V=Acceleration" },
		{"BandFile_Tip_1_3", "3-digits (filled up with zeors, e.g.: 8=008)" },
		{"BandFile_Tip_1_4", "A=automatic, M=manual T=time triggered" },
		{"BandFile_Tip_1_5", "If several BA per measurement position" },
		{"BandFile_Tip_1_6", "max. 24 characters (no blank characters.)" },
		{"BandFile_Tip_1_7", "0=power rms, 1=max peak, 2=rms in band" },
		{"BandFile_Tip_1_8", "See number in center table" },
		{"BandFile_Tip_1_9", "0=absolute, 1=relative (%)" },
		{"BandFile_Tip_1_10", "Threashold calculation (0=absolute, 1=relative (%))" },
		{"BandFile_Tip_1_11", "Reference Speed (for band tracking)" },
		{"BandFile_Tip_1_12", "Warning threshold of the mask" },
		{"BandFile_Tip_1_13", "Alarm threshold of the mask" },
		{"BandFile_Tip_1_14", "0=no, 1=Alarmst, 2=Bandwer, 3=Bandwith/Ref., 4=1+2, 5=1+3" },
		{"BandFile_Tip_1_15", "Reference polynom a0 (for mask band threshold tracking)" },
		{"BandFile_Tip_1_16", "Reference polynom a1 (for mask band threshold tracking)" },
		{"BandFile_Tip_1_17", "Reference polynom a2 (for mask band threshold tracking)" },
		{"BandFile_Tip_1_18", "Reference polynom a3 (for mask band threshold tracking)" },
		{"BandFile_Tip_2_0", ".BY1 (\".B\" is given, Y=A..x -> Number of bands)" },
		{"BandFile_Tip_2_1", "max. 9 characters (no spaces)" },
		{"BandFile_Tip_2_2", "0=band pass, 1=band stop" },
		{"BandFile_Tip_2_3", "Center frequency of the band" },
		{"BandFile_Tip_2_4", "see general parameters in table above (absolute or relative)" },
		{"BandFile_Tip_2_5", "Warning threshold in the band" },
		{"BandFile_Tip_2_6", "Alarm threshold in the band" },
		{"BandFile_Tip_2_7", "0=no, 1=Alarmst, 2=Bandwer, 3=Bandwith/Ref., 4=1+2, 5=1+3" },
		{"BandFile_Tip_2_8", "Reference polynom a0 (for band threshold tracking)" },
		{"BandFile_Tip_2_9", "Reference polynom a1 (for band threshold tracking)" },
		{"BandFile_Tip_2_10", "Reference polynom a2 (for band threshold tracking)" },
		{"BandFile_Tip_2_11", "Reference polynom a3 (for band threshold tracking)" },
		{"BandFile_Tip_3_0", ".AY1 (\"Y=A..x continously)" },
		{"BandFile_Tip_3_1", "Warning threshold overall level" },
		{"BandFile_Tip_3_2", "Alarm threshold overall level" },
		{"BandFile_Tip_3_3", "1st band (e.g.: band A=1)" },
		{"BandFile_Tip_3_4", "2nd band (e.g.: band B=2)" },
		{"BandFile_Tip_3_5", "3rd band (e.g.: band C=3)" },
		{"BandFile_Tip_3_6", "4th band (e.g.: band D=4)" },
		{"BandFile_Tip_3_7", "5th band (e.g.: band E=5)" },
		{"BandFile_Tip_3_8", "6th band (e.g.: band F=6)" },

		// Texte für UserFile.cfg
		{"UserFile_Field_0", "Param no." },
		{"UserFile_Field_1", "Value" },
		{"UserFile_Field_2", "Remarks" },
		{"UserFile_Tip_0", ".UP1 ....UPn (\".UP\"is given)" },
		{"UserFile_Tip_1", "Floating point value! Decimal point caharcter is '.'!" },
		{"UserFile_Tip_2", "White spaces are replaced by '_'" },

		// Texte für Tavar.cfg
		{"TavarFile_Field_0", "Variable no." },
		{"TavarFile_Field_1", "Name" },
		{"TavarFile_Field_2", "Unit" },
		{"TavarFile_Field_3", "Repetitions" },
		{"TavarFile_Field_4", "Init value" },
		{"TavarFile_Field_5", "Dim. 1" },
		{"TavarFile_Field_6", "Dim. 2" },
		{"TavarFile_Field_7", "Dim. 3" },
		{"TavarFile_Field_8", "Dim. 4" },
		{"TavarFile_Field_9", "Dim. 5" },
		{"TavarFile_Tip_0", ".V1...Vn continuously (\".V\" is given)" },
		{"TavarFile_Tip_1", "max. 9 characters" },
		{"TavarFile_Tip_2", "max. 9 characters" },
		{"TavarFile_Tip_3", "1..n adds \"_1\"...\"_n\" to the end of the name" },
		{"TavarFile_Tip_4", "Content after program start" },
		{"TavarFile_Tip_5", "1st dimension (repeat. > 1)-> e.g.\"_1_1\". .\"_5_1\"" },
		{"TavarFile_Tip_6", "2nd dimension (repeat. > 1)-> e.g.\"_1_2\". .\"_2_2\"" },
		{"TavarFile_Tip_7", "3rd dimension (repeat. > 1)-> e.g.\"_1_3\". .\"_4_3\"" },
		{"TavarFile_Tip_8", "4th dimension (repeat. > 1)-> e.g.\"_1_4\". .\"_2_4\"" },
		{"TavarFile_Tip_9", "5th dimension (repeat. > 1)-> e.g.\"_1_5\". .\"_3_5\"" },

		// Texte für location.cfg
		{"LocationFile_Field_0", "Location number" },
		{"LocationFile_Field_1", "Location path" },

		// Tips for Location file    
		{"LocationFile_Tip_0", "4-digit meas. pos. number (starts always with \".\")" },
		{"LocationFile_Tip_1", "No spaces. Separator is \"/\"." },
	};

	/**
	 * ListResourceBundle calls this method to obtain the key/value rows it turns into its lookup
	 * map on the first lookup. The method returns the shared static array itself, so every
	 * instance of this class reads the same rows.
	 */
	public Object [][] getContents() 
	{
		return (contents);
	}	

	/**
	 * Returns text found in resource bundle.
	 *
	 * @param szKey KEY that helps to find text we need.
	 * @return 		Text found by key OR null.
	 */
	public String getText (final String szKey)
	{
		// Holds the raw lookup result, which is typed Object because a bundle may store values of
		// any type.
		Object help;
		// Starts as null so that an unknown key, or a value that is not a String, falls through to
		// a null result.
		String szText = null;

		// handleGetObject searches only this bundle's own table and ignores any parent bundle. For
		// a key that is absent it returns null rather than throwing MissingResourceException as
		// getString or getObject would. A null szKey still raises a NullPointerException from the
		// underlying lookup.
		help = handleGetObject (szKey);
		// The instanceof test guards the cast and is false for null as well, so one check covers
		// both the missing key and a non-String value. Every value in contents is a String, so in
		// practice only a missing key yields null. For example, getText("UserFile_Field_1")
		// returns "Value", while getText("UserFile_Field_3") has no row and returns null.
		if (help instanceof String) szText = (String) help;

		// Callers must be ready for null here, since a wrong or missing key is reported only this
		// way and not by an exception.
		return (szText);
	}	

	/**
	 *	Returns country code of LanguageAccess access.
	 * <p>
	 * country code format: <b>< ISO 639-1 ></b>[-<ISO 3166>]
	 * <br>
	 * example: 
     * <ul>
	 * <li> <b>de</b> is the country code for German
	 * <li><b>en</b> is the country code for English
	 * <li> <b>de-CH</b> is the country code for swiss-german
	 * </ul>
	 *
	 * @return [<b>ISO 639-1</b>]{-<b>ISO 3166</b>]}
	 */
	public String getLanguageCode ()
	{
		// The value is the instance field, initialised to "en" and never reassigned because it is
		// final. It is a bare ISO 639-1 code with no country part, which makes it the short form
		// of the format in the comment above.
		return (szLanguageCode);
	}	
}
// eof ConfigFileTexts_en.java
