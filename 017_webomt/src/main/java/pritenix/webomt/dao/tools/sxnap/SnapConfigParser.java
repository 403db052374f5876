/*
 * Reads and rewrites an XML snap configuration file whose root "sxnap_config" holds an import path
 * and "snap_device" children, each with "snap_channel" children. GetSnapConfig turns the document
 * into a SnapConfig with SnapDevice and SnapChannel objects. SaveConfig, AddSnapDevice,
 * EditSnapDevice and RemoveSnapDevice each parse the file fresh, check the root name, change the
 * JDOM tree and write the whole document back pretty-printed. No parsed state is kept between
 * calls, so calls can come in any order, and each one sees the file as the last write left it. The
 * attribute helpers turn a missing required attribute into a SnapConfigException.
 */
package pritenix.webomt.dao.tools.sxnap;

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

import pritenix.webomt.sxnap.SnapChannel;
import pritenix.webomt.sxnap.SnapConfig;
import pritenix.webomt.sxnap.SnapDevice;

public class SnapConfigParser 
{
	/**
	 * The only state kept between calls. The constructor accepts it only if it names an existing
	 * regular file, and every method reads from and writes back to this same file.
	 */
	private File SnapConfigFile;

	/**
	 * Tag and attribute names of the XML layout. Every read and write goes through these
	 * constants, so renaming one changes both what is read and what is written.
	 */
	private static final String ROOT_ELEMENT = "sxnap_config";
	private static final String ROOT_ELEMENT_ATT_PATH = "import_path";
	private static final String	SNAP_DEVICE_ELEMENT = "snap_device";
	private static final String	SNAP_DEVICE_ELEMENT_ATT_NAME = "name";
	private static final String SNAP_DEVICE_ELEMENT_ATT_SERNO = "serial_no";
	private static final String SNAP_CHANNEL_ELEMENT = "snap_channel";
	private static final String SNAP_CHANNEL_ELEMENT_ATT_NUMBER = "channel_number";
	private static final String SNAP_CHANNEL_ELEMENT_ATT_JOB = "job_id";

	/**
	 * Standardkonstruktor.
	 * @param SnapConfigFile Konfigurationsdatei.
	 * @exception SnapConfigException
	 */
	public SnapConfigParser( File SnapConfigFile ) throws SnapConfigException
	{
		// A null file or anything that is not an existing regular file, such as a directory or a
		// missing path, is rejected here. Later calls can then pass the file to the parser without
		// another check.
		if ( SnapConfigFile == null || !SnapConfigFile.isFile() ) {
			throw new SnapConfigException( "SnapConfigParser: Invalid snap config file!" );
		}
		else {
			this.SnapConfigFile = SnapConfigFile;
		}
	}
	
	/**
	 * Erstellt mittels JDOM eine DOM-Struktur und durchsucht diese 
	 * nach Daten.
	 * @return SnapConfig SnapConfig-Objekt.
	 * @exception SnapConfigException
	 */
	public SnapConfig GetSnapConfig() throws SnapConfigException
	{
		SnapConfig Settings = new SnapConfig();
		SAXBuilder Builder = new SAXBuilder();
		// Externe Entitäten nicht auflösen
		Builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		// With both entity features off, the parser does not pull content from outside files or
		// URLs into the configuration.
		Builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		Document Doc = null;
		Element Root;
		String Rootname;
		try {
			// Any parse or I/O failure is wrapped in a SnapConfigException whose message carries
			// the cause's toString.
			Doc = Builder.build( SnapConfigFile );
		}
		catch (Exception Exc) {
			throw new SnapConfigException( 
					"SnapConfigParser.GetSnapConfig(): Error while adding snap device. " +
					"Cause: " + Exc.toString() );
		}
		Root = Doc.getRootElement();
		Rootname = Root.getName();
		if( !ROOT_ELEMENT.equals( Rootname ) ) {
			throw new SnapConfigException( 
					"SnapConfigParser.GetSnapConfig(): Error while parsing snap config file. " +
					"The root tag of the snap configuration XML document must be " +
					"'" + ROOT_ELEMENT + "'." );
		}
		
		// import_path is required here, so a root without it makes GetAttributeValue throw. An
		// empty value such as import_path="" is accepted.
		Settings.setImportPath( GetAttributeValue( Root, ROOT_ELEMENT_ATT_PATH, true ) );
		List Children = Root.getChildren();
		List <SnapDevice> SnapDeviceList = new ArrayList<SnapDevice>();
		for( int nChild = 0 ; nChild < Children.size() ; nChild ++ )
	    {
			Element Child = (Element) Children.get( nChild );
			// Children whose tag is not "snap_device" are skipped silently. A device must have
			// both "name" and "serial_no", or the whole read fails.
			if( SNAP_DEVICE_ELEMENT.equals( Child.getName() ) ) {
				SnapDevice Device = new SnapDevice();
				Device.setAliasName( GetAttributeValue( Child, SNAP_DEVICE_ELEMENT_ATT_NAME, true ) );
				Device.setSerialNumber( GetAttributeValue( Child, SNAP_DEVICE_ELEMENT_ATT_SERNO, true ) );
				Device.setChannels( GetSnapDeviceChannels( Child ) );
				SnapDeviceList.add( Device );
			}
	    }
		// setDevices is called only when at least one device was found. For a root with no
		// snap_device children, the devices of the new SnapConfig are left as its constructor set
		// them.
		if( SnapDeviceList.size() > 0 ) {
			SnapDevice [] Devices = new SnapDevice[ SnapDeviceList.size() ];
			SnapDeviceList.toArray( Devices );
			Settings.setDevices( Devices );
		}
		return Settings;
	}
	
	/**
	 * Speichert die Konfigurationsdaten des übergebenen SnapConfig-Objekts in die 
	 * Snap-Konfigurationsdatei.
	 * @param Config SnapConfig-Objekt.
	 * @exception SnapConfigException
	 */
	public void SaveConfig( SnapConfig Config ) throws SnapConfigException
	{
		SAXBuilder Builder = new SAXBuilder();
		// Externe Entitäten nicht auflösen
		Builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		Builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		Document Doc = null;
		Element Root;
		String Rootname;
		if( Config == null ) {
			throw new SnapConfigException( 
					"SnapConfigParser.SaveConfig(): Snap config parameter is null!" );
		}
		try {
			Doc = Builder.build( SnapConfigFile );
		}
		catch (Exception Exc) {
			throw new SnapConfigException( 
					"SnapConfigParser.SaveConfig(): Error while adding snap device. " +
					"Cause: " + Exc.toString() );
		}
		Root = Doc.getRootElement();
		Rootname = Root.getName();
		if( !ROOT_ELEMENT.equals( Rootname ) ) {
			throw new SnapConfigException( 
					"SnapConfigParser.SaveConfig(): Error while adding snap device. " +
					"The root tag of the snap configuration XML document must be " +
					"'" + ROOT_ELEMENT + "'." );
		}
		// A null import path is stored as "" and then trimmed, so "  /data/in " is written as
		// "/data/in". The trim changes the caller's Config object as well as the file.
		if( Config.getImportPath() == null ) {
			Config.setImportPath( "" );
		}
		Config.setImportPath( Config.getImportPath().trim() );
		
		// The attribute is read as optional so that a root without it gets one created. When it
		// exists, SetAttributeValue overwrites its value.
		String szValue = GetAttributeValue( Root, ROOT_ELEMENT_ATT_PATH, false );
		if( szValue == null ) {
			Attribute Path = new Attribute( ROOT_ELEMENT_ATT_PATH, Config.getImportPath() );
			Root.setAttribute( Path );
		}
		else {
			SetAttributeValue( Root, ROOT_ELEMENT_ATT_PATH, Config.getImportPath(), true );
		}
		try {
			// Opening the FileOutputStream truncates the file. The document was already parsed
			// into memory, so the full tree, including the changes, is written back.
			OutputStream Stream = new FileOutputStream( SnapConfigFile );
			XMLOutputter Outputter = new XMLOutputter();
			Outputter.setFormat( Format.getPrettyFormat() );
			Outputter.output( Doc, Stream);  
			Stream.close();  
		}
		catch ( IOException IOExc ) {
			throw new SnapConfigException( 
					"SnapConfigParser.SaveConfig(): " + IOExc.getMessage() );
		}
	}
	
	/**
	 * Fügt das übergebene SnapDevice der Snap-Konfigurationsdatei hinzu.
	 * @param NewDevice Das SnapDevice-Objekt, welches hinzugefügt werden soll.
	 * @exception SnapConfigException
	 */
	public void AddSnapDevice( SnapDevice NewDevice ) throws SnapConfigException
	{
		SAXBuilder Builder = new SAXBuilder();
		// Externe Entitäten nicht auflösen
		Builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		Builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		Document Doc = null;
		Element Root;
		String Rootname;
		if( NewDevice == null ) {
			throw new SnapConfigException( 
					"SnapConfigParser.AddSnapDevice(): Snap device parameter is null!" );
		}
		try {
			Doc = Builder.build( SnapConfigFile );
		}
		catch (Exception Exc) {
			throw new SnapConfigException( 
					"SnapConfigParser.AddSnapDevice(): Error while adding snap device. " +
					"Cause: " + Exc.toString() );
		}
		Root = Doc.getRootElement();
		Rootname = Root.getName();
		if( !ROOT_ELEMENT.equals( Rootname ) ) {
			throw new SnapConfigException( 
					"SnapConfigParser.AddSnapDevice(): Error while adding snap device. " +
					"The root tag of the snap configuration XML document must be " +
					"'" + ROOT_ELEMENT + "'." );
		}		
		// Alias and serial number must be non-null. Both are trimmed on the caller's object before
		// use, so " cam1 " is stored as "cam1".
		if( NewDevice.getAliasName() == null ) {
			throw new SnapConfigException( "Alias name invalid!" );
		}
		NewDevice.setAliasName( NewDevice.getAliasName().trim() );
		if( NewDevice.getSerialNumber() == null ) {
			throw new SnapConfigException( "Serial number invalid!" );
		}
		NewDevice.setSerialNumber( NewDevice.getSerialNumber().trim() );
		// Nothing checks for an existing device with the same name, so adding twice leaves two
		// snap_device elements. EditSnapDevice and RemoveSnapDevice then act on both.
		Element NewDeviceElem = new Element( SNAP_DEVICE_ELEMENT );
		
		//Erzeuge Attribute aus Parametern der SnapDevice-Struktur
		Attribute Name = new Attribute( SNAP_DEVICE_ELEMENT_ATT_NAME, NewDevice.getAliasName() );
		Attribute SerNo = new Attribute( SNAP_DEVICE_ELEMENT_ATT_SERNO, NewDevice.getSerialNumber() );
		List Attributes = new ArrayList();
		Attributes.add( Name );
		Attributes.add( SerNo );
		NewDeviceElem.setAttributes( Attributes );
		// The new element has no content yet, so ParseSnapDevice creates one snap_channel child
		// per entry in getChannels(). A null array leaves the device without channels.
		ParseSnapDevice( NewDeviceElem, NewDevice.getChannels() );
		// addContent appends the element, so the new device comes after all existing children of
		// the root.
		Root.addContent( NewDeviceElem );
		try {
			OutputStream Stream = new FileOutputStream( SnapConfigFile );
			XMLOutputter Outputter = new XMLOutputter();
			Outputter.setFormat( Format.getPrettyFormat() );
			Outputter.output( Doc, Stream);  
			Stream.close();  
		}
		catch ( IOException IOExc ) {
			throw new SnapConfigException( 
					"SnapConfigParser.AddSnapDevice(): " + IOExc.getMessage() );
		}
	}
	
	/**
	 * Bearbeitet ein bereits existierenden Snap-Gerät in der Snap-Konfiguration.
	 * @param Device SnapDevice-Objekt.
	 * @exception SnapConfigException
	 */
	public void EditSnapDevice( SnapDevice Device ) throws SnapConfigException 
	{
		SAXBuilder Builder = new SAXBuilder();
		// Externe Entitäten nicht auflösen
		Builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		Builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		Document Doc = null;
		Element Root;
		String Rootname;
		if( Device == null ) {
			throw new SnapConfigException( 
					"SnapConfigParser.EditSnapDevice(): Snap device parameter is null!" );
		}
		try {
			Doc = Builder.build( SnapConfigFile );
		}
		catch (Exception Exc) {
			throw new SnapConfigException( 
					"SnapConfigParser.EditSnapDevice(): Error while adding snap device. " +
					"Cause: " + Exc.toString() );
		}
		Root = Doc.getRootElement();
		Rootname = Root.getName();
		if( !ROOT_ELEMENT.equals( Rootname ) ) {
			throw new SnapConfigException( 
					"SnapConfigParser.EditSnapDevice(): Error while editing snap device. " +
					"The root tag of the snap configuration XML document must be " +
					"'" + ROOT_ELEMENT + "'." );
		}
		// The serial number is checked and trimmed but never written. Only the channels of a
		// matching device are replaced.
		if( Device.getAliasName() == null ) {
			throw new SnapConfigException( "Alias name invalid!" );
		}
		Device.setAliasName( Device.getAliasName().trim() );
		if( Device.getSerialNumber() == null ) {
			throw new SnapConfigException( "Serial number invalid!" );
		}
		Device.setSerialNumber( Device.getSerialNumber().trim() );
		// A device matches by its trimmed alias name alone. Every snap_device with that exact
		// "name" has its channels rewritten. If none matches, the file is still written back with
		// no change.
		List Children = Root.getChildren();
		for( int nChild = 0 ; nChild < Children.size() ; nChild ++ )
	    {
			Element Child = (Element) Children.get( nChild );
			if( SNAP_DEVICE_ELEMENT.equals( Child.getName() ) ) {
				// Every snap_device element, matching or not, must have a "name" attribute, or
				// GetAttributeValue throws and nothing is saved.
				String szName = GetAttributeValue( Child, SNAP_DEVICE_ELEMENT_ATT_NAME, true );
				if( szName.equals( Device.getAliasName() ) ) {
					ParseSnapDevice( Child, Device.getChannels() ); 
				}
			}
	    }
		try {
			OutputStream Stream = new FileOutputStream( SnapConfigFile );
			XMLOutputter Outputter = new XMLOutputter();
			Outputter.setFormat( Format.getPrettyFormat() );
			Outputter.output( Doc, Stream);  
			Stream.close();  
		}
		catch ( IOException IOExc ) {
			throw new SnapConfigException( 
					"SnapConfigParser.EditSnapDevice(): " + IOExc.getMessage() );
		}		
	}
	
	/**
	 * Entfernt das übergebene SnapDevice aus der Snap-Konfigurationsdatei.
	 * @param OldDevice Das SnapDevice-Objekt, welches entfernt werden soll.
	 * @exception SnapConfigException
	 */
	public void RemoveSnapDevice( SnapDevice OldDevice ) throws SnapConfigException 
	{
		SAXBuilder Builder = new SAXBuilder();
		// Externe Entitäten nicht auflösen
		Builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		Builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		Document Doc = null;
		Element Root;
		String Rootname;
		if( OldDevice == null ) {
			throw new SnapConfigException( 
					"SnapConfigParser.RemoveSnapDevice(): Snap device parameter is null!" );
		}
		try {
			Doc = Builder.build( SnapConfigFile );
		}
		catch (Exception Exc) {
			throw new SnapConfigException( 
					"SnapConfigParser.RemoveSnapDevice(): Error while removing snap device. " +
					"Cause: " + Exc.toString() );
		}
		Root = Doc.getRootElement();
		Rootname = Root.getName();
		if( !ROOT_ELEMENT.equals( Rootname ) ) {
			throw new SnapConfigException( 
					"SnapConfigParser.RemoveSnapDevice(): Error while removing snap device. " +
					"The root tag of the snap configuration XML document must be " +
					"'" + ROOT_ELEMENT + "'." );
		}
		if( OldDevice.getAliasName() == null ) {
			throw new SnapConfigException( "Alias name invalid!" );
		}
		OldDevice.setAliasName( OldDevice.getAliasName().trim() );
		if( OldDevice.getSerialNumber() == null ) {
			throw new SnapConfigException( "Serial number invalid!" );
		}
		OldDevice.setSerialNumber( OldDevice.getSerialNumber().trim() );
		// JDOM's getChildren returns a live list. removeContent therefore shrinks Children, and
		// the nChild-- below keeps the index on the element that moved into the removed slot.
		List Children = Root.getChildren();
		if( Children == null ) {
			Children = new ArrayList();
		}
		for( int nChild = 0 ; nChild < Children.size() ; nChild ++ )
	    {
			Element Child = (Element) Children.get( nChild );
			if( SNAP_DEVICE_ELEMENT.equals( Child.getName() ) ) {
				String szName = GetAttributeValue( Child, SNAP_DEVICE_ELEMENT_ATT_NAME, true );
				// All devices with this name are removed. For example, with devices named a, b, b,
				// c and "b" to remove, index 1 is removed and index 1 is checked again, so the
				// second b is removed too.
				if( szName.equals( OldDevice.getAliasName() ) ) {					
					Root.removeContent( Child );
					nChild --;
				}
			}
	    }
		try {
			OutputStream Stream = new FileOutputStream( SnapConfigFile );
			XMLOutputter Outputter = new XMLOutputter();
			Outputter.setFormat( Format.getPrettyFormat() );
			Outputter.output( Doc, Stream);  
			Stream.close();  
		}
		catch ( IOException IOExc ) {
			throw new SnapConfigException( 
					"SnapConfigParser.RemoveSnapDevice(): " + IOExc.getMessage() );
		}
	}

	/**
	 * Erstellt ein neues Standard Dokument sxnap_config.
	 * @return Das erzeugte Document.
	 */
	public static Document CreateDefaultDocument()
	{
    	// The document is only built in memory with an empty import_path and no devices. Writing
    	// it to disk is up to the caller.
    	Element RootElement = new Element( ROOT_ELEMENT );
    	Attribute Path = new Attribute( ROOT_ELEMENT_ATT_PATH, "" );
    	List Attributes = new ArrayList();
    	Attributes.add( Path );
    	RootElement.setAttributes( Attributes );
		return new Document( RootElement );
	}

	/**
	 * Durchsucht ein Snap-Element nach SnapChannel-Elementen und verwandelt deren
	 * Inhalt in SnapChannel-Objekte.
	 * @param SnapDeviceElement Snap JDOM-Element
	 * @return SnapChannel[] Feld aus SnapChannel-Objekten.
	 * @exception SnapConfigException
	 */
	private SnapChannel[] GetSnapDeviceChannels( Element SnapDeviceElement ) throws SnapConfigException 
	{
		// The result stays null when the device element has no children or no snap_channel
		// children. Callers get null rather than an empty array.
		SnapChannel[] Channels = null;
		List Children = SnapDeviceElement.getChildren();
		if( Children != null && Children.size() > 0 ) {
			List ChannelList = new ArrayList();
			for( int nChild = 0 ; nChild < Children.size() ; nChild ++ )
		    {
				Element Child = (Element) Children.get( nChild );
				if( SNAP_CHANNEL_ELEMENT.equals( Child.getName() ) ) {
					// Both attributes are required, so a channel missing either one fails the
					// whole GetSnapConfig call.
					String szChannelNo = GetAttributeValue( Child, SNAP_CHANNEL_ELEMENT_ATT_NUMBER, true );
					String szJobId = GetAttributeValue( Child, SNAP_CHANNEL_ELEMENT_ATT_JOB, true );
					SnapChannel Channel = new SnapChannel();
					// The channel is added to the list before its numbers are parsed, so a channel
					// with a bad value still appears in the result.
					ChannelList.add( Channel );
					try {
						// A value that new Integer cannot parse, such as "x" or "", throws
						// NumberFormatException. The exception is swallowed, and the field keeps
						// whatever SnapChannel's constructor gave it.
						Channel.setChannelNumber( new Integer( szChannelNo ) );
					} catch (Exception Exc) {
						
					}
					try {
						Channel.setJobId( new Integer( szJobId ) );
					} catch (Exception Exc) {
						
					}
				}
		    }
			if( ChannelList.size() > 0 )
			{
				Channels = new SnapChannel[ ChannelList.size() ];
				ChannelList.toArray( Channels );
			}
		}
		return Channels;
	}
	
	/**
	 * Erstellt einzelne Snap-Kanal Daten aus der SnapDevice-Struktur und fügt 
	 * diese in das snap_device Element der Snap-Konfigurationsdatei hinzu.
	 * @param SnapDeviceElement Das SnapDevice Element, welches bearbeitet werden soll.
	 * @param Channels Der Inhalt des Elements, welcher bearbeitet werden soll.
	 * @exception SnapConfigException
	 */
	private void ParseSnapDevice( Element SnapDeviceElement, SnapChannel[] Channels ) throws SnapConfigException
	{
		// The child list is taken before the element's content is cleared. The loop below then
		// compares each channel against this list and adds matched or new snap_channel elements
		// back to the emptied device.
		List Children = SnapDeviceElement.getChildren();
		if( Children == null ) {
			Children = new ArrayList();
		}
		// removeContent() drops every child of the device, including children that are not
		// channels. Only elements for the entries of Channels are added back.
		SnapDeviceElement.removeContent();
		// A null Channels array leaves the device element empty. Otherwise the resulting children
		// follow the array's order.
		if( Channels != null )
		{
			for ( int nChannel = 0 ; nChannel < Channels.length ; nChannel ++ ) {
				SnapChannel Channel =  Channels[ nChannel ];
				Element FoundElem = null;
				for( int nChild = 0 ; nChild < Children.size() ; nChild ++ )
			    {
					Element Child = (Element) Children.get( nChild );
					if( SNAP_CHANNEL_ELEMENT.equals( Child.getName() ) ) {
						String szChannelNo = GetAttributeValue( Child, SNAP_CHANNEL_ELEMENT_ATT_NUMBER, true );
						// The stored channel_number text is compared with the channel number
						// converted by string concatenation, so the attribute "3" matches channel
						// number 3 but "03" does not. The loop does not break, so the last
						// matching child wins.
						if( szChannelNo.equals( Channel.getChannelNumber() + "" ) ) {
							
							FoundElem = Child;
						}
					}
			    }
				if( FoundElem == null ) {
					//Element existiert nicht, neu anlegen!
					SnapDeviceElement.addContent( CreateSnapChannelElement( Channel ) );
				}
				else {
					// A reused element gets both attributes overwritten with the concatenated
					// values. It is detached from any parent before being appended, because JDOM
					// refuses to add an element that still has a parent.
					SetAttributeValue( FoundElem, SNAP_CHANNEL_ELEMENT_ATT_NUMBER, Channel.getChannelNumber() + "", true );
					SetAttributeValue( FoundElem, SNAP_CHANNEL_ELEMENT_ATT_JOB, Channel.getJobId() + "", true );
					FoundElem.detach();
					SnapDeviceElement.addContent( FoundElem );
				}
			}
		}
	}
	
	/**
	 * Liest ein Attribut aus einem JDOM-Element aus.
	 * @param Elem JDOM-Element
	 * @param szAttributeName Attribut-Name
	 * @param bRequired Wichtiges Attribut, wenn true.
	 * @return String Value des Attributs
	 * @exception SnapConfigException
	 */
	private String GetAttributeValue( Element Elem, String szAttributeName, boolean bRequired ) throws SnapConfigException
	{
		// Returns null for a missing optional attribute. An attribute that is present but empty
		// returns "", which still counts as present even when bRequired is true.
		String szValue = null;
		Attribute Attrib;
		Attrib = Elem.getAttribute( szAttributeName );
		if( Attrib != null ) {
			szValue = Attrib.getValue();
		}
		if( bRequired && szValue == null ) {
			throw new SnapConfigException( 
					"SnapConfigParser.GetAttributeValue A '" + Elem.getName() + "' element requires a '" + 
					szAttributeName + "' attribute." );
		}
		return szValue;
	}
	
	/**
	 * Schreibt einen Wert in das entsprechende Attribut eines JDOM-Elements.
	 * Wenn das Attribut nicht existiert, werden keine Änderungen vorgenommen; 
	 * eine Exception wird nur geworfen, wenn bRequired true ist.
	 * @param Elem JDOM-Element.
	 * @param szAttributeName Attribut-Name.
	 * @param szValue Der Wert, welcher in das Attribut geschrieben werden soll.
	 * @param bRequired Wichtiges Attribut, wenn true.
	 * @exception SnapConfigException
	 */
	private void SetAttributeValue( Element Elem, String szAttributeName, String szValue, boolean bRequired ) throws SnapConfigException
	{
		Attribute Attrib;
		Attrib = Elem.getAttribute( szAttributeName );
		// A null value is written as "" so the attribute stays in the document. A missing
		// attribute is never created here; the caller has to create it, as SaveConfig does.
		if( Attrib != null ) {
			if( szValue == null ) {
				szValue = "";
			}
			Attrib.setValue( szValue );			
		}
		// This check runs after the write attempt. When the attribute is missing and required,
		// nothing has been changed before the exception is thrown.
		if( bRequired && Attrib == null ) {
			throw new SnapConfigException( 
					"SnapConfigParser.SetAttributeValue A '" + Elem.getName() + "' element requires a '" + 
					szAttributeName + "' attribute." );
		}
	}
	
	
	/**
	 * Erstellt das SnapChannel Element aus dem übergebenen SnapChannel.
	 * @param Channel SnapChannel Objekt.
	 * @return Element Das erzeugte und ausgefüllte Snap-JDOM-Element
	 */
	private Element CreateSnapChannelElement( SnapChannel Channel )
	{
		Element NewChannelElem = new Element( SNAP_CHANNEL_ELEMENT );
    	// Both values are made by string concatenation, so whatever the getters return ends up as
    	// text in the attribute. The attribute order is channel_number first, then job_id.
    	Attribute Number = new Attribute( SNAP_CHANNEL_ELEMENT_ATT_NUMBER, Channel.getChannelNumber() + "" );
    	Attribute Job = new Attribute( SNAP_CHANNEL_ELEMENT_ATT_JOB, Channel.getJobId() + "" );
    	List Attributes = new ArrayList();
    	Attributes.add( Number );
    	Attributes.add( Job );
    	NewChannelElem.setAttributes( Attributes );
		return NewChannelElem;
	}	
}
