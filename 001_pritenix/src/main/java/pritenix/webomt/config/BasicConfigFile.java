/*
 * Reads and writes the flat XML file basicconfig.xml, whose root holds one element per setting, to
 * and from a BasicConfigSettings object. GetSettings and SaveSettings both hand off to one walk
 * over the root's children. In read mode, each recognised element's attribute is copied into the
 * settings. In write mode, each is overwritten from the settings, any setting without an element
 * is appended, and the whole document is written back. CreateBasicConfigFile produces the empty
 * root this walk expects, and unrecognised child elements are ignored when reading and kept when
 * saving.
 */
package pritenix.webomt.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class BasicConfigFile {
	/**
	 * A relative path, which Configuration resolves against its config directory to reach
	 * conf/basicconfig.xml below it.
	 */
	public static final String BASIC_CONFIG_FILE = "conf" + File.separator + "basicconfig.xml";
	
	private static final String ROOT_ELEMENT = "basicconfig";
	
	private static final String BASE_DIR_ELEMENT = "base_dir";
	private static final String MEAS_DATA_DIR_ELEMENT = "meas_data_dir";
	private static final String IMEXPORT_DIR_ELEMENT = "imexport_dir";
	private static final String DB_DIR_ELEMENT = "db_dir";
	private static final String DAO_DIR_ELEMENT = "dao_dir";
	private static final String GENERAL_FILES_DIR_ELEMENT = "general_files_dir";
	
	private static final String SCHED_DISABLED_ELEMENT = "schedulers_disabled";
	private static final String OPC_DISABLED_ELEMENT = "opc_disabled";
	
	private static final String PATH_ATTRIBUTE = "path";
	private static final String VALUE_ATTRIBUTE = "value";
	
	public BasicConfigFile() {
	}
	
	/**
	 * Creates or truncates the given file and writes a document holding only an empty basicconfig
	 * root, which a later SaveSettings fills with every element; the parent directory must already
	 * exist, or FileOutputStream throws.
	 */
	public static void CreateBasicConfigFile( File BasicConfigFile ) throws Exception {
		Element RootElement = new Element( ROOT_ELEMENT );
		Document Doc = new Document( RootElement );
		
		OutputStream Stream = new FileOutputStream( BasicConfigFile );
		XMLOutputter Outputter = new XMLOutputter();
		Outputter.setFormat( Format.getPrettyFormat() );
		Outputter.output( Doc, Stream );
		Stream.close();
		
		return;
	}
	
	/**
	 * The file must already exist. Elements missing from it leave their settings at the
	 * constructor defaults of empty paths and false flags, and a malformed file or wrong root tag
	 * surfaces as IllegalStateException.
	 */
	public static BasicConfigSettings GetSettings( File BasicConfigFile ) {
		if( BasicConfigFile == null || !BasicConfigFile.exists() || !BasicConfigFile.isFile() )
			throw( new IllegalArgumentException( "BasicConfigFile.GetSettings Invalid basic config file parameter!" ));
		
		BasicConfigSettings Settings = new BasicConfigSettings();
		
		ParseBasicConfigFile( BasicConfigFile, Settings, false );
		
		return( Settings );
	}
	
	/**
	 * Unlike CreateBasicConfigFile, this never creates the file, so the file must be created
	 * first. All changes are written in one pass at the end, so a failure while walking the
	 * elements leaves the file on disk unchanged.
	 */
	public static void SaveSettings( File BasicConfigFile, BasicConfigSettings NewSettings ) {
		if( BasicConfigFile == null || !BasicConfigFile.exists() || !BasicConfigFile.isFile() )
			throw( new IllegalArgumentException( "BasicConfigFile.SaveSettings Invalid basic config file parameter!" ));
		
		if( NewSettings == null )
			throw( new IllegalArgumentException( "BasicConfigFile.SaveSettings basic config settings parameter null!" ));
		
		ParseBasicConfigFile( BasicConfigFile, NewSettings, true );
		
		return;
	}
	
	private static void ParseBasicConfigFile( File BasicConfigFile, 
			                                  BasicConfigSettings Settings,
			                                  boolean bChange ) {
		// Bit map: 0x1 base, 0x2 im/export, 0x4 db, 0x8 dao, 0x10 schedulers, 0x20 OPC, 0x40
		// measurement data, 0x80 general files.
		int nState = 0;
		Element Root;
		
		if( Settings == null )
			throw( new IllegalArgumentException( "BasicConfigFile.ParseBasicConfigFile Invalid basic config settings parameter!" ));
		
		// read in the basic config file; with bChange set it is modified and written back
		SAXBuilder Builder = new SAXBuilder();
		// external entities are not resolved
		Builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		Builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		Document Doc;
		// Any parse failure, including a missing or unreadable file, is rethrown as
		// IllegalStateException without the original cause.
		try { Doc = Builder.build( BasicConfigFile ); }
		catch( Exception Exc ) { throw( new IllegalStateException( "BasicConfigFile.ParseBasicConfigFile Invalid basic config file." )); }
		
		Root = Doc.getRootElement();
		
		String Rootname = Root.getName();
		if( !ROOT_ELEMENT.equals( Rootname ))
			throw( new IllegalStateException( "BasicConfigFile.ParseBasicConfigFile The root tag of the basic config file must be '" + ROOT_ELEMENT + "'." ));
		
		// nState records which elements already exist in the file
		List Children = Root.getChildren();
		// Children are matched by name one at a time, so a duplicated element is handled on each
		// occurrence: when reading, the last one wins; when saving, every one is overwritten.
		for( int nChild = 0; nChild < Children.size(); ++nChild ) {
			Element Child = ( Element )Children.get( nChild );
			if( BASE_DIR_ELEMENT.equals( Child.getName())) {
				if( bChange ) {
					nState |= 0x1;
					// In write mode the attribute must already be present; an element lacking it
					// makes SetAttributeValue throw, which aborts the save before anything is
					// written.
					SetAttributeValue( Child, PATH_ATTRIBUTE, Settings.getBaseDir(), true );
				} else
					Settings.setBaseDir( GetAttributeValue( Child, PATH_ATTRIBUTE, false ));
			} else if( IMEXPORT_DIR_ELEMENT.equals( Child.getName())) {
				if( bChange ) {
					nState |= 0x2;
					SetAttributeValue( Child, PATH_ATTRIBUTE, Settings.getImExportDir(), true );
				} else
					Settings.setImExportDir( GetAttributeValue( Child, PATH_ATTRIBUTE, false ));
			} else if( DB_DIR_ELEMENT.equals( Child.getName())) {
				if( bChange ) {
					nState |= 0x4;
					SetAttributeValue( Child, PATH_ATTRIBUTE, Settings.getDBDir(), true );
				} else
					Settings.setDBDir( GetAttributeValue( Child, PATH_ATTRIBUTE, false ));
			} else if( DAO_DIR_ELEMENT.equals( Child.getName())) {
				if( bChange ) {
					nState |= 0x8;
					SetAttributeValue( Child, PATH_ATTRIBUTE, Settings.getDAODir(), true );
				} else
					Settings.setDAODir( GetAttributeValue( Child, PATH_ATTRIBUTE, false ));
			} else if( SCHED_DISABLED_ELEMENT.equals( Child.getName())) {
				if( bChange ) {
					nState |= 0x10;
					String szVal = "0";
					if( Settings.isSchedulersDisabled())
						szVal = "1";
					SetAttributeValue( Child, VALUE_ATTRIBUTE, szVal, true );
				} else {
					boolean bSchedulersDisabled = false;
					// Any value other than the exact string 0, for example 1 or true, reads as
					// disabled; saving writes back only 1 or 0.
					if( !GetAttributeValue( Child, VALUE_ATTRIBUTE, false ).equals( "0" ))
						bSchedulersDisabled = true;
					Settings.setSchedulersDisabled( bSchedulersDisabled );
				}
			}
			else if( OPC_DISABLED_ELEMENT.equals( Child.getName())) {
				if( bChange ) {
					nState |= 0x20;
					String szVal = "0";
					if( Settings.isOPCClientsDisabled())
						szVal = "1";
					SetAttributeValue( Child, VALUE_ATTRIBUTE, szVal, true );
				} else {
					boolean bOPCDisabled = false;
					if( !GetAttributeValue( Child, VALUE_ATTRIBUTE, false ).equals( "0" ))
						bOPCDisabled = true;
					Settings.setOPCClientsDisabled( bOPCDisabled );
				}
			}
			else if( MEAS_DATA_DIR_ELEMENT.equals( Child.getName())) {
				if( bChange ) {
					nState |= 0x40;
					SetAttributeValue( Child, PATH_ATTRIBUTE, Settings.getMeasDataDir(), true );
				} else
					Settings.setMeasDataDir( GetAttributeValue( Child, PATH_ATTRIBUTE, false ));
			} else if( GENERAL_FILES_DIR_ELEMENT.equals( Child.getName())) {
				if( bChange ) {
					nState |= 0x80;
					SetAttributeValue( Child, PATH_ATTRIBUTE, Settings.getGeneralFilesDir(), true );
				} else
					Settings.setGeneralFilesDir( GetAttributeValue( Child, PATH_ATTRIBUTE, false ));
			}
		}
		
		// Appends an element for each setting whose bit was never set. Example: a file holding
		// only base_dir and db_dir leaves nState at 0x5, so the six other elements are added after
		// the existing ones, in the order of the checks below.
		if( bChange ) {
			if(( nState & 0x1 ) == 0 )
				CreateElement( Root, BASE_DIR_ELEMENT, PATH_ATTRIBUTE, Settings.getBaseDir());
			if(( nState & 0x2 ) == 0 )
				CreateElement( Root, IMEXPORT_DIR_ELEMENT, PATH_ATTRIBUTE, Settings.getImExportDir());
			if(( nState & 0x4 ) == 0 )
				CreateElement( Root, DB_DIR_ELEMENT, PATH_ATTRIBUTE, Settings.getDBDir());
			if(( nState & 0x8 ) == 0 )
				CreateElement( Root, DAO_DIR_ELEMENT, PATH_ATTRIBUTE, Settings.getDAODir());
			if(( nState & 0x10 ) == 0 ) {
				String szVal = "0";
				if( Settings.isSchedulersDisabled())
					szVal = "1";
				CreateElement( Root, SCHED_DISABLED_ELEMENT, VALUE_ATTRIBUTE, szVal );
			}
			if(( nState & 0x20 ) == 0 ) {
				String szVal = "0";
				if( Settings.isOPCClientsDisabled())
					szVal = "1";
				CreateElement( Root, OPC_DISABLED_ELEMENT, VALUE_ATTRIBUTE, szVal );
			}
			if(( nState & 0x40 ) == 0 )
				CreateElement( Root, MEAS_DATA_DIR_ELEMENT, PATH_ATTRIBUTE, Settings.getMeasDataDir());
			if(( nState & 0x80) == 0 )
				CreateElement( Root, GENERAL_FILES_DIR_ELEMENT, PATH_ATTRIBUTE, Settings.getGeneralFilesDir());

			// The whole document, including unrecognised elements, is written back with pretty
			// formatting, which replaces the file's former layout; an IOException becomes
			// IllegalStateException.
			try {
				OutputStream Stream = new FileOutputStream( BasicConfigFile );
				XMLOutputter Outputter = new XMLOutputter();
				Outputter.setFormat( Format.getPrettyFormat() );
				Outputter.output( Doc, Stream );
				Stream.close();
			}
			catch( IOException IOExc ) {
				throw( new IllegalStateException( "BasicConfigFile.ParseBasicConfigFile Writing basic config file failed." ));
			}
		}
		
		return;
	}
	
	/**
	 * Builds an element carrying a single attribute and appends it as the parent's last child;
	 * values come from settings getters, whose fields are never null.
	 */
	private static void CreateElement( Element Parent, String szElementName, String szAttName, String szAttributeValue ) {
		Element NewElement = new Element( szElementName );
		Attribute PathAttribute = new Attribute( szAttName, szAttributeValue );
		List Attributes = new ArrayList();
		
		Attributes.add( PathAttribute );
		NewElement.setAttributes( Attributes );
		Parent.addContent( NewElement );
		
		return;
	}
	
	/**
	 * Returns null when the attribute is absent, unless bRequired is set, in which case absence
	 * throws IllegalStateException; every caller here passes false, and the path setters turn a
	 * returned null into an empty string.
	 */
	private static String GetAttributeValue( Element Elem, String szAttributeName, boolean bRequired ) {
        // extract an attribute
        String szValue = null;
        Attribute Attrib = Elem.getAttribute( szAttributeName );
        if( Attrib != null )
        	szValue = Attrib.getValue();
        if( bRequired && szValue == null )
            throw( new IllegalStateException( "BasicConfigFile.GetAttributeValue A '" + Elem.getName() + "' element requires a '" + szAttributeName + "' attribute." ) );
        return( szValue );
    }
	
	/**
	 * Only updates an attribute that already exists and never adds one. A null value is stored as
	 * an empty string, and with bRequired set, as every caller here does, a missing attribute
	 * throws IllegalStateException.
	 */
	private static void SetAttributeValue( Element Elem, String szAttributeName, String szValue, boolean bRequired ) {
        Attribute Attrib = Elem.getAttribute( szAttributeName );
        if( Attrib != null ) {
        	if( szValue == null )
        		szValue = "";
        	Attrib.setValue( szValue );
        }
        if( bRequired && Attrib == null )
            throw( new IllegalStateException( "BasicConfigFile.SetAttributeValue A '" + Elem.getName() + "' element requires a '" + szAttributeName + "' attribute." ) );
        return;
    }
}
