/*
 * Supplies German column headings and tooltip texts for the tables of several configuration file
 * kinds, as a ListResourceBundle whose key/value pairs come from one static array. Keys take the
 * form <FileKind>_Field_<n> for a heading and <FileKind>_Tip_<n> for its hint, with an extra table
 * index where one file kind has several tables, as in DfcFile_Field_2_3. The index ranges are
 * ChannelFile 0..29, ModuleFile 0..36, DfcFile 0..20 and 0..4, BandFile 0..18, 0..11 and 0..8,
 * UserFile 0..2, TavarFile 0..9 and LocationFile 0..1. Standard ResourceBundle lookups read the
 * array through getContents, while getText goes through handleGetObject and yields null instead of
 * throwing when a key is absent. getLanguageCode reports the fixed code "de".
 */
package pritenix.progalog.language;

import java.util.ListResourceBundle;

import pritenix.tools.language.LanguageAccess;

/**
 * Text Resource for all configuration file structures  ( German version)
 *
 */
public class ConfigFileTexts_de extends ListResourceBundle implements LanguageAccess
{
	/**
	 * Fixed language tag returned by getLanguageCode. It is an instance field, so it can only be
	 * read through an object of this class. It agrees with the _de suffix of the class name, which
	 * is the suffix ResourceBundle.getBundle looks for when it resolves the German locale for a
	 * base bundle name.
	 */
	public final String szLanguageCode = "de";

	/**
	 * Public no-argument constructor, which ResourceBundle.getBundle needs because it creates
	 * bundle classes reflectively. Nothing is set up here: the texts live in the static array, and
	 * ListResourceBundle builds its lookup from them on first use.
	 */
	public ConfigFileTexts_de()
    {
    }

	/**
	 * Each row is {key, text}: the key is what callers pass to getText or getString, and the text
	 * is what the user sees. Every Field key has a Tip key with the same suffix. For example,
	 * ChannelFile_Field_5 "Verstärkung" pairs with ChannelFile_Tip_5, which lists the permitted
	 * gain values, so a new column needs both rows or its tooltip lookup finds nothing. Keys must
	 * stay unique, because the bundle stores them in a map and a repeated key leaves only one of
	 * its texts reachable. Escaped quotes such as \".UP\" put literal quote characters into the
	 * displayed text.
	 */
	protected static final Object[][] contents = 
	{
		{"ChannelFile_Field_0","K-Nr."},
        {"ChannelFile_Field_1","K-Name"},
        {"ChannelFile_Field_2","AD-Wandler"},
        {"ChannelFile_Field_3","Int. MUX"},
        {"ChannelFile_Field_4","Ext. MUX"},
        {"ChannelFile_Field_5","Verstärkung"},
        {"ChannelFile_Field_6","Offset"},
        {"ChannelFile_Field_7","Multiplikator"},
        {"ChannelFile_Field_8","Poly a0"},
        {"ChannelFile_Field_9","Poly a1"},
        {"ChannelFile_Field_10","Poly a2"},
        {"ChannelFile_Field_11","Poly a3"},
        {"ChannelFile_Field_12","Poly a4"},
        {"ChannelFile_Field_13","Poly a5"},
        {"ChannelFile_Field_14","Einheit"},
        {"ChannelFile_Field_15","Res 1"},	// <--- Not used
        {"ChannelFile_Field_16","Res 2"},	// <--- Not used
        {"ChannelFile_Field_17","Res 3"},	// <--- Not used
        {"ChannelFile_Field_18","Res 4"},	// <--- Not used
        {"ChannelFile_Field_19","Res 5"},	// <--- Not used
        {"ChannelFile_Field_20","Res 6"},	// <--- Not used
        {"ChannelFile_Field_21","Res 7"},	// <--- Not used
        {"ChannelFile_Field_22","Res 8"},	// <--- Not used
        {"ChannelFile_Field_23","Res 9"},	// <--- Not used
        {"ChannelFile_Field_24","Res 10"},	// <--- Not used
        {"ChannelFile_Field_25","Res 11"},	// <--- Not used
        {"ChannelFile_Field_26","Res 12"},	// <--- Not used
        {"ChannelFile_Field_27","Res 13"},	// <--- Not used
        {"ChannelFile_Field_28","Res 14"},	// <--- Not used
        {"ChannelFile_Field_29","Res 15"},	// <--- Not used
        
        {"ChannelFile_Tip_0","Kanal Nr. 1..N"},
        {"ChannelFile_Tip_1","Max. 9 Zeichen"},
        {"ChannelFile_Tip_2","AD-Wandler 1..3"},
        {"ChannelFile_Tip_3","1..4 = HiLo1..HiLo4"},
        {"ChannelFile_Tip_4","XYY: X=MUX-Nr.,YY=Kanal-Nr."},
        {"ChannelFile_Tip_5","1,10,100,1000 (1=10V...1000=10mV)"},
        {"ChannelFile_Tip_6","Offset"},
        {"ChannelFile_Tip_7","Multiplikator"},
        {"ChannelFile_Tip_8","Polynom 5. Grades"},
        {"ChannelFile_Tip_9","Polynom 5. Grades"},
        {"ChannelFile_Tip_10","Polynom 5. Grades"},
        {"ChannelFile_Tip_11","Polynom 5. Grades"},
        {"ChannelFile_Tip_12","Polynom 5. Grades"},
        {"ChannelFile_Tip_13","Polynom 5. Grades"},
        {"ChannelFile_Tip_14","z.B.: m/s^2"},
        {"ChannelFile_Tip_15","Nicht benutzt"},
        {"ChannelFile_Tip_16","Nicht benutzt"},
        {"ChannelFile_Tip_17","Nicht benutzt"},
        {"ChannelFile_Tip_18","Nicht benutzt"},
        {"ChannelFile_Tip_19","Nicht benutzt"},
        {"ChannelFile_Tip_20","Nicht benutzt"},
        {"ChannelFile_Tip_21","Nicht benutzt"},
        {"ChannelFile_Tip_22","Nicht benutzt"},
        {"ChannelFile_Tip_23","Nicht benutzt"},
        {"ChannelFile_Tip_24","Nicht benutzt"},
        {"ChannelFile_Tip_25","Nicht benutzt"},
        {"ChannelFile_Tip_26","Nicht benutzt"},
        {"ChannelFile_Tip_27","Nicht benutzt"},
        {"ChannelFile_Tip_28","Nicht benutzt"},
        {"ChannelFile_Tip_29","Nicht benutzt"},

        {"ModuleFile_Field_0","Mod-Nr."},
        {"ModuleFile_Field_1","Mod-Name"},
        {"ModuleFile_Field_2","Meßfrequenz"},
        {"ModuleFile_Field_3","Meßwerte"},
        {"ModuleFile_Field_4","Kanal 1"},
        {"ModuleFile_Field_5","Kanal 2"},
        {"ModuleFile_Field_6","Kanal 3"},
        {"ModuleFile_Field_7","Wiederh."},
        {"ModuleFile_Field_8","Drehzahl"},
        {"ModuleFile_Field_9","HK an"},
        {"ModuleFile_Field_10","Linien"},
        {"ModuleFile_Field_11","Fenster"},
        {"ModuleFile_Field_12","AS an"},
        {"ModuleFile_Field_13","Linien"},
        {"ModuleFile_Field_14","Fenster"},
        {"ModuleFile_Field_15","ZS ein"},
        {"ModuleFile_Field_16","Anz. Dateien"},
        {"ModuleFile_Field_17","Filter"},
        {"ModuleFile_Field_18","A-->V"},
        {"ModuleFile_Field_19","Festplatte F:"},
        {"ModuleFile_Field_20","Orbit"},
        {"ModuleFile_Field_21","RMS"},
        {"ModuleFile_Field_22","Frei"},
        {"ModuleFile_Field_23","Frei"},
        {"ModuleFile_Field_24","HK Hochpaß"},
        {"ModuleFile_Field_25","HK Tiefpaß"},
        {"ModuleFile_Field_26","HK Reduktion"},
        {"ModuleFile_Field_27","ZS Werte"},
        {"ModuleFile_Field_28","Orbitdrehz."},
        {"ModuleFile_Field_29","Frei"},
        {"ModuleFile_Field_30","Frei"},
        {"ModuleFile_Field_31","AS Integration"},
        {"ModuleFile_Field_32","AS Zieleinheit"},
        {"ModuleFile_Field_33","Frei"},
        {"ModuleFile_Field_34","Frei"},
        {"ModuleFile_Field_35","Frei"},
        {"ModuleFile_Field_36","Beschreibung"},
        {"ModuleFile_Tip_0","Gültige Nummern: 1..30"},
        {"ModuleFile_Tip_1","max. 9 Zeichen"},
        {"ModuleFile_Tip_2","31250,15625,6250,3125,1250,625,250 (IMV2 u. MM anders!)"},
        {"ModuleFile_Tip_3","Anzahl d. gemessenen Werte"},
        {"ModuleFile_Tip_4","Kanal-Nummer aus channel.cfg"},
        {"ModuleFile_Tip_5","Kanal-Nummer aus channel.cfg (nicht MiniMAC)"},
        {"ModuleFile_Tip_6","Kanal-Nummer aus channel.cfg (nicht MiniMAC)"},
        {"ModuleFile_Tip_7","1..99"},
        {"ModuleFile_Tip_8","0=EIN, 1=AUS"},
        {"ModuleFile_Tip_9","0=EIN, 1=AUS"},
        {"ModuleFile_Tip_10","16384,8192,4096,2048,1024,512"},
        {"ModuleFile_Tip_11","0=Rechteck (aus), 1=Hanning, 7=Flat-Top"},
        {"ModuleFile_Tip_12","0=EIN, 1=AUS"},
        {"ModuleFile_Tip_13","16384,8192,4096,2048,1024,512"},
        {"ModuleFile_Tip_14","0=Rechteck (aus), 1=Hanning, 7=Flat-Top"},
        {"ModuleFile_Tip_15","0=EIN, 1=AUS"},
        {"ModuleFile_Tip_16","mind. 1"},
        {"ModuleFile_Tip_17","0=10kHz, 1=12kHz (IMV2: Keyphaser 0=EIN, 1=AUS)"},
        {"ModuleFile_Tip_18","0=EIN, 1=AUS"},
        {"ModuleFile_Tip_19","Speichern auf Festplatte F: 0=EIN, 1=AUS"},
        {"ModuleFile_Tip_20","0=EIN, 1=AUS"},
        {"ModuleFile_Tip_21","Nur Amplitudenspektrum (0=EIN, 1=AUS)"},
        {"ModuleFile_Tip_22","Nicht benutzt"},
        {"ModuleFile_Tip_23","Nicht benutzt"},
        {"ModuleFile_Tip_24","in Hz (Nur Hüllkurve)"},
        {"ModuleFile_Tip_25","in Hz (Nur Hüllkurve)"},
        {"ModuleFile_Tip_26","in Hz (Nur Hüllkurve)"},
        {"ModuleFile_Tip_27","Anzahl der Werte in der Datei (Zeitschrieb)"},
        {"ModuleFile_Tip_28","in U/min."},
        {"ModuleFile_Tip_29","Nicht benutzt"},
        {"ModuleFile_Tip_30","Nicht benutzt"},
        {"ModuleFile_Tip_31","0=EIN, 1=AUS"},
        {"ModuleFile_Tip_32","Zieleinheit (bestimmt Integrationgrad)"},
        {"ModuleFile_Tip_33","Nicht benutzt"},
        {"ModuleFile_Tip_34","Nicht benutzt"},
        {"ModuleFile_Tip_35","Nicht benutzt"},
        {"ModuleFile_Tip_36","Ohne Leerzeichen"},

        {"DfcFile_Field_1_0","Multi-MM-Nr."},
        {"DfcFile_Field_1_1","Meßmodul 1"},
        {"DfcFile_Field_1_2","Meßmodul 2"},
        {"DfcFile_Field_1_3","Meßmodul 3"},
        {"DfcFile_Field_1_4","Meßmodul 4"},
        {"DfcFile_Field_1_5","Meßmodul 5"},
        {"DfcFile_Field_1_6","Meßmodul 6"},
        {"DfcFile_Field_1_7","Meßmodul 7"},
        {"DfcFile_Field_1_8","Meßmodul 8"},
        {"DfcFile_Field_1_9","Meßmodul 9"},
        {"DfcFile_Field_1_10","Meßmodul 10"},
        {"DfcFile_Field_1_11","Meßmodul 11"},
        {"DfcFile_Field_1_12","Meßmodul 12"},
        {"DfcFile_Field_1_13","Meßmodul 13"},
        {"DfcFile_Field_1_14","Meßmodul 14"},
        {"DfcFile_Field_1_15","Meßmodul 15"},
        {"DfcFile_Field_1_16","Meßmodul 16"},
        {"DfcFile_Field_1_17","Meßmodul 17"},
        {"DfcFile_Field_1_18","Meßmodul 18"},
        {"DfcFile_Field_1_19","Meßmodul 19"},
        {"DfcFile_Field_1_20","Meßmodul 20"},
		{"DfcFile_Field_2_0","Meßstelle"},
		{"DfcFile_Field_2_1","Einflußgröße"},
		{"DfcFile_Field_2_2","Multi-MM"},
		{"DfcFile_Field_2_3","Kanal-Nr."},
		{"DfcFile_Field_2_4","2. Kanal"},
		{"DfcFile_Tip_1_0",".MMN1..MMNn (\".MMN\" ist vorgeschrieben)"},
		{"DfcFile_Tip_1_1","1. MM-Nummer aus module.cfg (pflicht)"},
		{"DfcFile_Tip_1_2","2. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_3","3. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_4","4. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_5","5. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_6","6. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_7","7. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_8","8. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_9","9. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_10","10. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_11","11. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_12","12. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_13","13. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_14","14. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_15","15. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_16","16. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_17","17. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_18","18. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_19","19. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_1_20","20. MM-Nummer aus module.cfg (optional)"},
		{"DfcFile_Tip_2_0","\".XYYYY\" (Triggerart X={A,M,T}, YYYY=Meßstelle)"},
		{"DfcFile_Tip_2_1","Aus Progalog-Programm (z.B.: N_1)"},
		{"DfcFile_Tip_2_2","Multimeßmodul (siehe Tabelle oben)"},
		{"DfcFile_Tip_2_3","Kanal-Nr. aus channel.cfg"},
		{"DfcFile_Tip_2_4","Nur für Orbit-Analyse!"},


        {"BandFile_Field_1_0","Analyse"},
		{"BandFile_Field_1_1","Meßstelle"},
		{"BandFile_Field_1_2","Spektrum-Typ"},
		{"BandFile_Field_1_3","Meßmodul"},
		{"BandFile_Field_1_4","Trigger-Art"},
		{"BandFile_Field_1_5","BA-Nr."},
		{"BandFile_Field_1_6","Titel"},
		{"BandFile_Field_1_7","Modus"},
		{"BandFile_Field_1_8","Anz. Bänder"},
		{"BandFile_Field_1_9","Bandbreite"},
		{"BandFile_Field_1_10","Schwellwert"},
		{"BandFile_Field_1_11","Ref.-Frequenz"},
		{"BandFile_Field_1_12","Warn Maske"},
		{"BandFile_Field_1_13","Alarm Maske"},
		{"BandFile_Field_1_14","Rückgaben"},
		{"BandFile_Field_1_15","Poly a0"},
		{"BandFile_Field_1_16","Poly a1"},
		{"BandFile_Field_1_17","Poly a2"},
		{"BandFile_Field_1_18","Poly a3"},
        {"BandFile_Field_2_0","Band-Nr."},
        {"BandFile_Field_2_1","Titel"},
        {"BandFile_Field_2_2","Typ"},
        {"BandFile_Field_2_3","Mittenfreq."},
        {"BandFile_Field_2_4","Bandbreite"},
        {"BandFile_Field_2_5","Warnpegel"},
        {"BandFile_Field_2_6","Alarmpegel"},
        {"BandFile_Field_2_7","Rückgaben"},
        {"BandFile_Field_2_8","Poly a0"},
        {"BandFile_Field_2_9","Poly a1"},
        {"BandFile_Field_2_10","Poly a2"},
        {"BandFile_Field_2_11","Poly a3"},
        {"BandFile_Field_3_0","Add.-Nr."},
        {"BandFile_Field_3_1","Warnpegel"},
        {"BandFile_Field_3_2","Alarmpegel"},
        {"BandFile_Field_3_3","Band 1"},
        {"BandFile_Field_3_4","Band 2"},
        {"BandFile_Field_3_5","Band 3"},
        {"BandFile_Field_3_6","Band 4"},
        {"BandFile_Field_3_7","Band 5"},
        {"BandFile_Field_3_8","Band 6"},
        {"BandFile_Tip_1_0","Allg. BA-Parameter .GL1....GLn (\".GL\" ist vorgeschrieben)"},
		{"BandFile_Tip_1_1","4-stellige Meßstellen-Nummer"},
		{"BandFile_Tip_1_2","A=Amplitude, H=Hüllkurve, V=Beschleunigung"},
		{"BandFile_Tip_1_3","3-stellig mit 0'en aufgefüllt (z.B.: 8=008)"},
		{"BandFile_Tip_1_4","A=automatisch, M=manuell, T=zeitgesteuert"},
		{"BandFile_Tip_1_5","Falls mehrere BA pro Meßstelle"},
		{"BandFile_Tip_1_6","max. 24 Zeichen (keine Leerzeichen)."},
		{"BandFile_Tip_1_7","0=Gesamtleistung (RMS), 1=max. Peak, 2=RMS"},
		{"BandFile_Tip_1_8","Siehe Anzahl in mittlerer Tabelle"},
		{"BandFile_Tip_1_9","0=absolut, 1=relativ (%)"},
		{"BandFile_Tip_1_10","Schwellwertberechnung 0=absolut, 1=relativ (%)"},
		{"BandFile_Tip_1_11","Referenz-Drehfrequenz (für Band-Nachführung)"},
		{"BandFile_Tip_1_12","Warnschwelle der Maske"},
		{"BandFile_Tip_1_13","Alarmschwelle der Maske"},
		{"BandFile_Tip_1_14","0=Nein, 1=Alarmstatus, 2=Bandwert, 3=Bandw./Ref.(%), 4=1+2, 5=1+3"},
        {"BandFile_Tip_1_15","Referenzpolynom a0 (für Schwellwertnachführung Maske)"},
        {"BandFile_Tip_1_16","Referenzpolynom a1 (für Schwellwertnachführung Maske)"},
        {"BandFile_Tip_1_17","Referenzpolynom a2 (für Schwellwertnachführung Maske)"},
        {"BandFile_Tip_1_18","Referenzpolynom a3 (für Schwellwertnachführung Maske)"},
		{"BandFile_Tip_2_0",".BY1 (\".B\" ist vorgeschrieben, Y=A..x -> Anz. der Bänder)"},
		{"BandFile_Tip_2_1","max. 9 Zeichen (keine Leerzeichen)"},
		{"BandFile_Tip_2_2","0=Bandpaß, 1=Bandsperre"},
		{"BandFile_Tip_2_3","Mittenfrequenz des Bandes"},
		{"BandFile_Tip_2_4","Absolut oder Relativ (siehe allg. Parameter in Tabelle oben)"},
		{"BandFile_Tip_2_5","Warnschwelle im Band"},
		{"BandFile_Tip_2_6","Alarmschwelle im Band"},
		{"BandFile_Tip_2_7","0=Nein, 1=Alarmstatus, 2=Bandwert, 3=Bandw./Ref.(%), 4=1+2, 5=1+3"},
        {"BandFile_Tip_2_8","Referenzpolynom a0 (für Schwellwertnachführung Band)"},
        {"BandFile_Tip_2_9","Referenzpolynom a1 (für Schwellwertnachführung Band)"},
        {"BandFile_Tip_2_10","Referenzpolynom a2 (für Schwellwertnachführung Band)"},
        {"BandFile_Tip_2_11","Referenzpolynom a3 (für Schwellwertnachführung Band)"},
        {"BandFile_Tip_3_0",".AY1 (\".A\" ist vorgeschrieben, Y=A..x fortlaufend)"},
        {"BandFile_Tip_3_1","Warnschwelle Summenpegel"},
        {"BandFile_Tip_3_2","Alarmschwelle Summenpegel"},
        {"BandFile_Tip_3_3","1. Bandnummer  (z.B.: Band A=1)"},
        {"BandFile_Tip_3_4","2. Bandnummer  (z.B.: Band B=2)"},
        {"BandFile_Tip_3_5","3. Bandnummer  (z.B.: Band C=3)"},
        {"BandFile_Tip_3_6","4. Bandnummer  (z.B.: Band D=4)"},
        {"BandFile_Tip_3_7","5. Bandnummer  (z.B.: Band E=5)"},
        {"BandFile_Tip_3_8","6. Bandnummer  (z.B.: Band F=6)"},

        {"UserFile_Field_0","Param-Nr."},
        {"UserFile_Field_1","Wert"},
        {"UserFile_Field_2","Bemerkung"},
        {"UserFile_Tip_0",".UP1....UPn (\".UP\" ist vorgeschrieben)"},
        {"UserFile_Tip_1","Fließkomma-Wert (Dezimalpunkt '.')"},
        {"UserFile_Tip_2","Leerzeichen werden durch '_' ersetzt"},

        {"TavarFile_Field_0","Var-Nr."},
        {"TavarFile_Field_1","Name"},
        {"TavarFile_Field_2","Einheit"},
        {"TavarFile_Field_3","Wiederh."},
        {"TavarFile_Field_4","Startwert"},
        {"TavarFile_Field_5","Dim. 1"},
        {"TavarFile_Field_6","Dim. 2"},
        {"TavarFile_Field_7","Dim. 3"},
        {"TavarFile_Field_8","Dim. 4"},
        {"TavarFile_Field_9","Dim. 5"},
        {"TavarFile_Tip_0",".V1..Vn fortlaufend (\".V\" ist vorgeschrieben)"},
        {"TavarFile_Tip_1","max. 9 Zeichen"},
        {"TavarFile_Tip_2","max. 9 Zeichen"},
        {"TavarFile_Tip_3","1..n produziert \"_1\"..\"_n\" am Ende des Namens"},
        {"TavarFile_Tip_4","Inhalt nach Programmstart"},
        {"TavarFile_Tip_5","2. Dimension (Wiederh. > 1) -> z.B. \"_1_1\"..\"_5_1\""},
        {"TavarFile_Tip_6","2. Dimension (Wiederh. > 1) -> z.B. \"_1_2\"..\"_2_2\""},
        {"TavarFile_Tip_7","2. Dimension (Wiederh. > 1) -> z.B. \"_1_3\"..\"_4_3\""},
        {"TavarFile_Tip_8","2. Dimension (Wiederh. > 1) -> z.B. \"_1_4\"..\"_2_4\""},
        {"TavarFile_Tip_9","2. Dimension (Wiederh. > 1) -> z.B. \"_1_5\"..\"_3_5\""},

        {"LocationFile_Field_0","Location-Nummer"},
        {"LocationFile_Field_1","Location Pfad"},
        {"LocationFile_Tip_0","4-stellige Meßstellennummer (muß mit \".\" beginnen)"},
        {"LocationFile_Tip_1","Keine Leerzeichen. Separator \"/\"."}
	};




    /**
     * Callback through which ListResourceBundle obtains its pairs. It is consulted when the bundle
     * first needs a lookup, such as the handleGetObject call in getText, and the bundle's internal
     * key map is built from the returned rows.
     */
    public Object[][] getContents()
    {
    	// Returns the shared static array itself rather than a copy, so every instance and every
    	// caller of this method sees the same rows. Changing an element through this reference
    	// would change the texts for all of them.
    	return( contents );
    }





    /**
     * Looks up the text for a key in this bundle's own table only. It returns the String stored
     * under szKey, or null when the key is not in the array or its value is not a String. For
     * example, getText("ModuleFile_Tip_7") yields "1..99", while getText("ModuleFile_Tip_37")
     * yields null because the module tips end at index 36. Unlike getString, it does not search a
     * parent bundle and throws no MissingResourceException, so callers must handle a null result.
     */
    public String getText( String szKey )
	{
    	// Starts as null and changes only when the lookup yields a String, which makes null the
    	// answer in every unsuccessful case.
    	String szText = null;
    	// Holds the raw lookup result as Object, because bundle values are not typed as String.
    	Object Help = null;

    	// handleGetObject consults only the table built from contents and returns null for an
    	// unknown key. It throws NullPointerException when szKey is null, so a null key ends in an
    	// exception rather than in the null-return path below.
    	Help = this.handleGetObject( szKey );
    	// The instanceof test rejects null as well as any non-String value, so the cast below
    	// cannot throw. Every value in this table is a String literal, so in practice only a
    	// missing key leads to a null result.
    	if( Help instanceof String )
    	{
    		szText = (String) Help;
    	}

    	// Single exit point: either the found text or null, and never a MissingResourceException
    	// for an absent key.
    	return( szText );
	}


	/**
	 * Reports the language of these texts by returning szLanguageCode. That is always "de", since
	 * the field is final and initialised where it is declared.
	 */
	public String getLanguageCode()
	{
		return(this.szLanguageCode);
    }
}
