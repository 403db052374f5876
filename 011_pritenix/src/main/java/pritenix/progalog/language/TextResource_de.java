/*
 * Supplies the German user-interface texts as a fixed table of key and value string pairs, and
 * makes them available in two ways. The standard ResourceBundle machinery reads them through
 * getContents, while code written against the LanguageAccess interface uses getText and
 * getLanguageCode. The table is a static array shared by every instance. ListResourceBundle reads
 * it through getContents on the first lookup and answers every later lookup from the map it builds
 * then. getText goes straight to handleGetObject, so a key that is missing here yields null rather
 * than an exception, and getLanguageCode reports the constant "de".
 */
package pritenix.progalog.language;

import java.util.ListResourceBundle;

import pritenix.tools.language.LanguageAccess;

/**
 * The _de suffix follows the ResourceBundle naming convention, so ResourceBundle.getBundle with
 * the base name pritenix.progalog.language.TextResource and a German locale can resolve to this
 * class. The bundle loader needs the implicit public no-argument constructor to create it that
 * way. Keys are arbitrary strings, including ones with spaces such as "Title Edit Units", and must
 * match exactly, case included. Some values carry leading or trailing spaces or an embedded
 * newline, such as "Verbindung mit " or the ToggleType_Text pieces. These characters are part of
 * the value and come back unchanged, so trimming them while editing would change any text built by
 * joining those pieces.
 */
public class TextResource_de 
	extends ListResourceBundle
	implements LanguageAccess
{
	//----------------------------------------------
	// constants

	public final String szLanguageCode = "de";


	//----------------------------------------------
	// data objects.

	protected static final Object[][] contents = 
	{
		// Preferences dialog box.
		{ "PrefsDlg_Title", 		"Progalog Einstellungen" 	},
		{ "PrefsDlg_lang", 			"Sprache:" 					},
		{ "PrefsDlg_de", 			"Deutsch" 					},
		{ "PrefsDlg_en", 			"Englisch" 					},
		{ "PrefsDlg_path", 			"Progalog Pfad:" 			},
		{ "PrefsDlg_printer", 		"Druckerauflösung (dpi):"   },
		{ "PrefsDlg_browser", 		"Browser Aufruf:"           },
		{ "PrefsDlg_filetrans", 	"Zu übertragende Dateien"   },
		{ "PrefsDlg_ok", 			"OK"    					},
		{ "PrefsDlg_cancel",		"ABBRECHEN" 				},
		{ "PrefsDlg_save", 			"SPEICHERN" 				},
	

		// Search dialog box.
		{ "SearchDlg_title",		"Suche Text im Programm"	},
		{ "SearchDlg_text",			"Suche text:"				},
		{ "SearchDlg_case",			"Groß- / Kleinschreibung"	},
		{ "SearchDlg_go",			"Suche starten"				},
		{ "SearchDlg_cancel",		"Abbrechen"					},

		
		// Buttons on start panel.
		{ "StartButton", 			"Progalog starten" 	       },


		// Menu items.
		// First level items.
		{ "FileMenu", 				"Datei" 		        },
		{ "EditMenu", 				"Bearbeiten" 	 	    },
		{ "ExtraMenu", 				"Extras" 		        },
		{ "WindowMenu", 			"Fenster" 		        },
		{ "HelpMenu", 				"Hilfe" 		        },
		
		// Second level items.
		{ "File_New", 					"Neu" 					        },
		{ "File_Open", 					"Öffnen" 				        },
		{ "File_Save",  				"Speichern"				        },
		{ "File_SaveAs", 				"Speichern unter..." 	        },
		{ "File_Print", 				"Drucke Markierung" 	        },
		{ "File_Print_All", 			"Drucke alles" 			        },
		{ "File_Page_Setup",			"Seiteneinstellungen"           },
		{ "File_Exit", 					"Beenden" 				        },
		{ "Edit_Copy", 					"Zeilen Kopieren" 		        },
		{ "Edit_Paste", 				"Zeilen Einfügen" 		        },
		{ "Edit_Delete", 				"Zeilen Löschen" 		        },
		{ "Edit_Prefs", 				"Optionen" 				        },
		{ "Edit_Find",					"Suchen"		                },
		{ "Edit_InterMAC", 				"InterMAC Parameter" 	        },
		{ "Edit_Generate", 				"Programm generieren" 	        },
		{ "Extra_MacConfig", 			"MAC-Konfig. lesen" 	        },
		{ "Extra_Restore",				"Sicherheitskopie laden"        },
		{ "Extra_Force_Authentication",	"Erzwinge Benutzerkennung"      },
		{ "Window_Monitor", 			"Monitoring" 		            },
		{ "Window_Event", 				"Events" 					    },
		{ "Window_DSP", 				"DSP" 					        },
		{ "Window_Config", 				"System Konfig." 		        },
		{ "Mac_Receive",				"Programm empfangen"            },
		{ "Mac_Send", 					"Programm senden" 		        },
		{ "Mac_Restart",				"Program starten"               },
		{ "Mac_OnlTab", 				"Online Tabelle" 		        },
		{ "Mac_Status", 				"InterMAC Status" 		        },
		{ "Omt_Import", 				"Config actual Signalmaster"    },
		{ "Omt_Import_All",				"Config all Signalmasters"      },
		{ "Dsp_Restart",				"DSP Modul starten"             },
		{ "Help_Help", 					"Hilfe" 						},
		{ "Help_About",					"über Progalog" 		        },
		
		
		// Main window.

		// Headers.
		{ "TableHeader",			"Monitoring- und Kontroll-Programm"	},

		
		// Table columns.
		{ "Table_Source",			"Quelle" 	        },
		{ "Table_Target",			"Ziel" 				},
		{ "Table_Instruction",		"Instruktion" 		},
		{ "Table_Release",			"Freigabe"			},
		{ "Table_ReleaseType",		"Typ" 				},
		{ "Table_Comment",			"Kommentar"			},

		
		// Instruction buttons
		{ "Button_ISL",				"Eing. Speicher"		},
		{ "Button_GW",				"Grenzwerte"  			},
		{ "Button_FINSTOR",			"Endspeicher"   		},
		{ "Button_USER",			"User Param"    		},
		{ "Button_CHAN",			"DSP Kanäle"			},

		{ "Button_DIAG",			"Diagnose"				},
		{ "Button_EVENTS",			"Events"				},
		{ "Button_SYSCONF", 		"Sys-Konfig"			},

		{ "Button_MATH",			"Mathemat. Ausdr."		},
		{ "Button_BOOL",			"Bool'sche Ausdr."		},

		{ "Button_IO", 				"Ein- / Ausgabe"		},
		{ "Button_PROCESS", 		"Verarbeitung"			},


		// Edit panel, labels.
		{ "Label_LineNo",			"Zeilen-Nr.:"		},
		{ "Label_Source",			"Quellkanal:"		},
		{ "Label_Repeat",			"Wiederholungen:"	},
		{ "Label_Target",			"Ziel:"    			},
		{ "Label_Instruction",		"Instruktion:"		},
		{ "Label_Param",			"Parameter:"		},
		{ "Label_Enable",			"Freigabe:"			},
		{ "Label_EnableType", 		"Typ:"	    		},
		{ "Label_GW1",				"GW1:"				},
		{ "Label_GW1_Type", 		"Typ:"				},
		{ "Label_GW1_Text", 		"Text:"				},
		{ "Label_GW2",				"GW2:"				},
		{ "Label_GW2_Type", 		"Typ:"				},
		{ "Label_GW2_Text", 		"Text:"				},
		{ "Label_GW3", 				"GW3:"				},
		{ "Label_GW3_Type", 		"Typ:"				},
		{ "Label_GW3_Text", 		"Text:"				},
		{ "Label_GW4", 				"GW4:"				},
		{ "Label_GW4_Type", 		"Typ:"				},
		{ "Label_GW4_Text",			"Text:"				},
		{ "Label_GW5", 				"GW5:"				},
		{ "Label_GW5_Type", 		"Typ:"  			},
		{ "Label_GW5_Text", 		"Text:"  			},
		{ "Label_GW6", 				"GW6:"				},
		{ "Label_GW6_Type", 		"Typ:"  			},
		{ "Label_GW6_Text", 		"Text:"  			},
		{ "Label_Hysteresis",		"Hysterese:"		},
		{ "Label_Comment",			"Kommentar:"		},


		// Messages on status bar.
		{ "NoFileName",				"Unbenannt"		},


		// Program table popup menu.
		{ "TablePopup_Empty", 			"Leerzeile einfügen"        },
		{ "TablePopup_Comment", 		"Kommentar einfügen"    	},
		{ "TablePopup_Clear", 			"Zeile löschen" 	    	},
		{ "TablePopup_Instruction", 	"Instruktion einfügen"		},
		{ "TablePopup_EditInstruction",	"Instruktion editieren"		},
		{ "TablePopup_Mean",			"Mittelwerte bilden"		},
		{ "TablePopup_Max",				"Maximalwerte bilden"		},
		{ "TablePopup_Min",				"Minimalwerte bilden"		},


		// New table dialog box.
		{ "NewTable_Comment1",		"#InterMAC Monitoringprogramm"	},
		{ "NewTable_Comment2",		"#Projekt:"						},
		{ "NewTable_Comment3",		"#Datum:"						},
		{ "NewTable_Comment4",		"#Bearbeiter:"					},
	

		// Edit parameter dialog box.
		{ "EditParam_Header",			"Instruktion parametrieren"		},
		{ "EditParam_Name",				"Instruktion:"		            },
		{ "EditParam_ExtraButton",		"Erweiterte Optionen"		    },
		{ "EditParam_Descript",			"Kurzbeschreibung:"             },
		{ "EditParam_Comment",			"Kommentar:"                    },
		{ "EditParam_Target",			"Ziel:"                         },
		{ "EditParam_Source",			"Quelle:"                       },
		{ "EditParam_Reptition",		"Wiederh.:"                     },
		{ "EditParam_Unit",    			"Einheit:"                      },
		{ "EditParam_B_OK", 		 	"OK"                            },
		{ "EditParam_B_CANCEL",			"Abbrechen"		                },
		{ "EditParam_B_GW",  			"Grenzwerte"	                },
		{ "EditParam_B_CHAN",			"DSP Kanäle"		            },
		{ "EditParam_B_ISL",   			"Eing. Speicher"                },


		// Edit UP (user parameter)
		{ "EditUP_Title",			"User Parameter"			},
		{ "EditUP_No",				"Nr."						},
		{ "EditUP_Value",			"Wert"						},
		{ "EditUP_Descr",			"Beschreibung"				},


		// InterMAC configuration.
		{ "EditLocation_Header",		"InterMAC Parameter"			},
		{ "EditLocation_Domain",		"Domainname"					},
		{ "EditLocation_Location",		"Lokales Verz."					},
		{ "EditLocation_New_Domain",	"Neuer Domainname"				},
		{ "EditLocation_New_Location",	"Neues Lokales Verz."			},


		// Parameter dialog checks.
		{ "Error_MandatoryParam", 		"Obligatorischer Parameter" 		},
		{ "Error_OptionalParam", 		"Optionaler Parameter" 		            },
		{ "Error_OptParamNotEdited", 	"fehlt, obwohl ein späterer editiert wurde !"},
		{ "Error_ManParamNotEdited", 	"wurde nicht eingegeben !" 	            },
		{ "Error_ManParamOutBounds", 	"außerhalb der zulässigen Grenzen !" 	},
		{ "Error_RepetNotValid", 		"Der Eintrag im Feld Wiederholungen ist ungültig !"	},
		{ "Error_RepetNotEdit", 		"Das Feld Wiederholungen muß editiert werden !"			},
		{ "Error_CommentNotEdit", 		"Es muß ein Kommentar eingegeben werden !"				},
		{ "Error_InputNotEdit",			"Eine Quelle, Einheit oder ein Ziel muß noch angegeben werden!"},


		// Formula checks.
		{ "Error_Intro",			"Es traten Fehler beim Interpretieren der Formel auf!"	},	
		{ "Error_InvalidComp",		"Ungültiger Vergleichsoperator."						},					
		{ "Error_InvalidOp",		"Ungültiger Operator."									},
		{ "Error_OpMis",			"Operator fehlt zwischen zwei Ausdrücken."				},
		{ "Error_InvalidArg",		"Ungültiger Ausdruck."									},
		{ "Error_InvalidParent",	"Die Klammerung weist Fehler auf."						},


		// File errors.
		{ "Error_Title",		"DATEI FEHLER"		},
		{ "Error_Read",			"Die Daten konnten nicht gelesen oder nicht erkannt werden."		},
		{ "Error_Save",			"Die Daten konnten nicht geschrieben werden."						},
		{ "Error_Param",		"Die Länge des Parameterstrings überschreitet 99 Zeichen. Kürzen Sie bitte einige Einträge."},

		
		// Messages.
		{ "Message_Saving",		"Speichere Sicherheitskopie ..."			},

		
		// InterMAC functions.
		{ "Imac_Connect", 					"Verbindung mit "     		    },
		{ "Imac_File_Transfer", 			"Übertrage Datei "              },
		{ "Imac_File_Transfer_Ok", 			"OK."                           },
		{ "Imac_File_Transfer_Failed", 		"FEHLER."                     	},
		{ "Imac_Restart_Program",			"Programm starten..."    		},
		{ "Imac_Restart_Dsp",				"DSP Modul starten..."			},

		
		// Dialog headers.
		{ "Header_OpenDialog",		"Datei laden"					},
		{ "Header_SaveAsDialog",	"Datei speichern unter..."		},		
	

		// Enable popup.
		{ "EnablePopup_Level", 		"Zustandsgesteuert"     },
		{ "EnablePopup_Edge", 		"Flankengesteuert" 	    },


		// Threshold edit.
		{ "EditGW_Title",			"Eingabe der Grenzwerte"                   },
		{ "EditGW_GW",				"Grenzwerte:"							   },
		{ "EditGW_Text",			"Text:"									   },
		{ "EditGW_Type",			"Typ:"									   },
		{ "EditGW_GW_Line",			"GW"									   },
		{ "EditGW_Hys",				"Hyst.:"								   },



		//
		//	list choices
		//
		{ "ListChoice_Bool",		"Bool'sche Ausdrücke"		},
		{ "ListChoice_Math",		"Mathematische Ausdrücke"	},
		{ "ListChoice_ISL",			"Eingangsspeicher"			},
		{ "ListChoice_GW",			"Grenzwerte"				},
		{ "ListChoice_DSPCHAN",		"DSP Kanalbelegung"			},


		//
		//	save program
		//
		{ "ConsistanceCheck",	 "Fehler in Daten-Konsistenz" },
		{ "ParameterCheck",		 "Parameterfehler"            },
		
		
		//
		//	toggle type dialog
		//
		{ "ToggleType_Title", 		"Sicherheitsabfrage" 							},
		{ "ToggleType_Text1",		"Der Freigabetyp is derzeit auf "				},
		{ "ToggleType_Text2",		" eingestellt. Wollen Sie den Typ auf "			},
		{ "ToggleType_Text3",		" ändern ?"										},
		{ "ToggleType_L",			"\"L - Zustandsgesteuert\""						},
		{ "ToggleType_E",			"\"E - Flankengesteuert\""						},
		{ "ToggleType_YES",			"Ja"											},
		{ "ToggleType_NO",			"Nein"											},


		//
		//	edit config files.
		//
		{ "EditFileHeader_Channel",		"Datei channel.cfg bearbeiten"				},
		{ "EditFileHeader_Module",		"Datei module.cfg bearbeiten"				},
		{ "EditFileHeader_Dfc",			"Datei dfc.cfg bearbeiten"					},
		{ "EditFileHeader_Bands",		"Datei bandpara.cfg bearbeiten"				},
		{ "EditFileHeader_Location",	"Datei location.cfg bearbeiten"				},
		{ "EditFileHeader_User",		"Datei usrprm.cfg bearbeiten"				},
		{ "EditFileHeader_Tavar",		"Datei tavar.cfg bearbeiten"				},
		

		//
		//	Print out text
		//
		{ "PrintOutText_File",			"Datei"							},
		{ "PrintOutText_Page",			"Seite"							},
		{ "PrintOutText_Line",			"Zeile"							},
		{ "PrintOutText_Inst",			"Instruktions Beschreibung"		},
		{ "PrintOutText_Enbl",			"Freigabe"						},
		{ "PrintOutText_Type",			"Typ"							},
		{ "PrintOutText_Reps",			"Wied."							},
		{ "PrintOutText_Srce",			"Quelle"						},
		{ "PrintOutText_Trgt",			"Ziel"							},
		{ "PrintOutText_Para",			"Parameter"						},
		
		
		//
		//	Extended Parameter Panel
		//
		{ "ExtParam_Title",				"Erweiterte Optionen"			},
		{ "ExtParam_Button",			"Eingabe Abschließen"			},
		{ "ExtParam_Description",		"(0: Mittelwert / 1: Spitze)"	},
		{ "ExtParam_Text_01",			"Messungen"						},
		{ "ExtParam_Text_02",			"Mittelungsart"					},
		{ "ExtParam_Text_03",			"Messpunkt"						},
		{ "ExtParam_Text_04",			"Warnpegel 1"					},
		{ "ExtParam_Text_05",			"Alarmpegel 1"					},
		{ "ExtParam_Text_06",			"Warnpegel 2"					},
		{ "ExtParam_Text_07",			"Alarmpegel 2"					},
		{ "ExtParam_Text_08",			"Messungen (Alarm)"				},
		{ "ExtParam_Text_09",			"Überschreitung [%]"			},
		{ "ExtParam_Text_10",			"Alarmelement Nr."				},
		{ "ExtParam_Text_11",			"Letzte Alarmelement Nr."		},
		{ "ExtParam_Text_12",			"Endspeicher ID"				},
		{ "ExtParam_Text_13",			"Optional"						},
		{ "ExtParam_Text_14",			"Delta Normal 1"				},
		{ "ExtParam_Text_15",			"Delta Warn 1"					},
		{ "ExtParam_Text_16",			"Delta Normal 2"				},
		{ "ExtParam_Text_17",			"Delta Warn 2"					},

		
		//
		//	Header for Help menu 
		//
		{ "Help_Menu",					"Hilfe"						},
		{ "Help_About_Title",			"Über ProgaLog"				},
		{ "Help_About_Text1",			"Instruktionssatz: "		},
		{ "Help_About_Text2",			"(c) Musterfirma Sensorik AG"},

		{ "Tavar_Error_Dialog_Title",	"Dateifehler"				},
		{ "Tavar_Error_Dialog_Text1", 	"Die Datei \"tavar.cfg\" ist fehlerhaft.\n"				},
		{ "Tavar_Error_Dialog_Text2",	"Die Eingangsspeicher-Liste wird möglicherweise\n"		},
		{ "Tavar_Error_Dialog_Text3",	"nicht korrekt angezeigt!"								},
		
		// Dialog box to edit units for MAC alarm checks
		
		{ "Title Edit Units",			"Einheiten einstellen"		},
		{ "Header Quantity",			"Meßgröße"					},
		{ "Header Unit",				"Einheit"					},
		{ "Checkbox All",				"Alle Einheiten"			},
		{ "Checkbox Single",			"Diese Einheit"				},
		{ "Quantity Distance",			"Weg"						},
		{ "Quantity Velocity",			"Geschwindigkeit"			},
		{ "Quantity Acceleration",		"Beschleunigung"			},
		{ "Quantity Temperature",		"Temperatur"				},
		{ "Quantity Power",				"Leistung"					},
		{ "Quantity Frequency",			"Frequenz"					},
		{ "Save Button",				"Speichern"					},
		
		{ "Message Title SaveOk",		"Information!"				},
		{ "Message SaveOk",				"Die Einstellungen wurden erfolgreich gesichert." },
		{ "Message Title SaveErr",		"Fehler!"					},
		{ "Message SaveErr",			"Fehler beim sichern der Einstellungen." },
		
		
		{ "Label Sensor Type",			"Sensor Typ:"				},
		{ "Sensor Type Unknown",		"Unbekannter Sensor"		}
	};


	//----------------------------------------------
	// methods

	/*
	** 	getContents()
	**
	** Gets the contents of this resource bundle.
	**
	** Return values:
	** resources		the array of resources.
	*/
	public Object[][] getContents()
	{
		// Returns the static array itself, the same reference on every call and for every
		// instance. ListResourceBundle calls this once, on the first lookup, and copies each pair
		// into its lookup map. Each inner array must therefore hold a String key at index 0 and
		// its value at index 1. A null key or value in any row makes that load throw a
		// NullPointerException. Changes made to the array after that first load are not seen by
		// later lookups on the same instance, because those lookups read the map.
		return contents;
	}	// getContents()


	/*
	**	getText()
	**
	** Gets the text matching the specified key.
	**
	** Parameters:
	** szKey			the key.
	**
	** Return values:
	** szText			the text, if any, for this key.
	*/
	public String getText( String szKey )
	{
		// Get the text.
		String szText = null;
		// handleGetObject consults only this bundle's own table and never any parent bundle. It
		// returns null for an unknown key, whereas getObject or getString would throw
		// MissingResourceException. The first call on an instance triggers the table load through
		// getContents. A null szKey makes it throw NullPointerException, which getText does not
		// catch. For example, "File_Open" gives "Öffnen", and the misspelt "File_Opne" gives null.
		Object oObject = handleGetObject( szKey );
		// The type test also filters out null, because instanceof is false for a null reference,
		// so a missing key falls through with szText still null. Every value in the table is a
		// String literal, so the test succeeds for any key that is present here. If a non-String
		// value were added to the table, getText would report that key as absent instead of
		// raising a ClassCastException.
		if ( oObject instanceof String )
		{
			// The cast cannot fail, because the instanceof check above has already confirmed the
			// type. The String returned is the object stored in the table, with any leading or
			// trailing spaces and newlines intact.
			szText = (String)oObject;
		}	// if

		// Returns null whenever the key is absent from this table, and there is no fallback to
		// another bundle or to the key itself. A caller that puts the result straight into a label
		// or a string concatenation gets a NullPointerException or the literal text "null". Every
		// key a caller asks for must therefore appear in the table above. For example,
		// getText("Help_About") returns "über Progalog", while getText("Help_about") returns null
		// because the case differs.
		return szText;

	}	// getText()


	/*
	**	getLanguageCode()
	**
	** Gets this object's language code.
	**
	** Return values:
	** szLanguageCode	the language code.
	*/
	public String getLanguageCode()
	{
		// Returns the instance field that holds "de", matching the _de suffix of the class name.
		// The field is public and final but not static, so each instance has its own copy with the
		// same value, and callers holding the concrete class can also read szLanguageCode
		// directly. Callers that see only the LanguageAccess interface need this method to tell
		// which language table they hold.
		return szLanguageCode;

	}	// getLanguageCode()
	
}
