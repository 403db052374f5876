package pritenix.webomt.dao.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * This class parses a defined XML-file for (active) contexts. The containing contexts can be
 * read and set. The used root element should have the name active_contexts. Example: <br>
 * <br><br><br>
 * <code> &lt;active_contexts&gt;<br>
 *   &lt;context name=&#39;context1&#39;/&gt;<br>
 *   &lt;context name=&#39;context2&#39;/&gt;<br>
 *   &lt;/active_contexts&gt; <br>
 *  </code> <br>
 *  This class also only handles String-contents. Therefore all contexts are String-variables.
 *  <b>Watch out! Using contexts with spaces is not tested.</b> TODO: Test String-contents also
 *  with spaces.<br>
 * TODO: Giving constructor a valid XML-Document, not forgetting to check their roots.
 */
public class ActiveContextXMLParser {
	
	/**
	 * Constructor that initiated with the File to be used.
	 * @param XMLinput the XML-File used for data.
	 * @exception IllegalArgumentException if given File is not valid.
	 */
	public ActiveContextXMLParser(File XMLinput) {
		// A null file is rejected at once, but a missing or unparsable file is not. In that case
		// the context list stays null.
		if (XMLinput == null) throw new IllegalArgumentException("Invalid XML input file!");
		
		this.XMLFile = XMLinput;
		// The document must be loaded before correctFile checks its root. If loading fails, doc
		// stays null, parsing is skipped and getAszContexts returns null.
		this.getJDOMDocument();
		if (this.correctFile()) {
			this.parseIt();
		}
	}

	/**
	 * Getter for this XML-Parser.
	 * @return all contexts of the file.
	 */
	public String[] getAszContexts() {
		// Returns the internal array itself. Changes made through it are not written to the file,
		// because only the setter, addContext and removeContext write.
		return this.aszContexts;
	}

	/**
	 * Setter for this XML-Parser. 
	 * @param aszContexts Sets a completely new array of contexts. Also the given names must not
	 * contain spaces between the letters.
	 */
	public void setAszContexts(String[] aszContexts) {
		this.aszContexts = aszContexts;
		// Every set rewrites the whole file from the given array.
		this.writeIntoXMLFile();
	}
	
	/**
	 * Checks if a given String-variable - handled as a context - exists on this XML-Parser's document.
	 * @param szContext the checked context name.
	 * @return true if the given String exists on the document, false if it does not exist or is null.
	 */
	public boolean existsContext(String szContext) {
		boolean bExists = false;
		
		if (this.aszContexts != null) {
			for (int i = 0; i < this.aszContexts.length; i++) {
				// Matching ignores case, so "Context1" and "context1" count as the same context. A
				// null argument never matches.
				if (this.aszContexts[i].equalsIgnoreCase(szContext)) {
					bExists = true;
				}
			}
		}
		
		return bExists;
	}
	
	/**
	 * Removes a given context. If the given context does not exist, nothing happens, but a
	 * notification is logged via commons-log.
	 * @param szContext the removed context.
	 */
	public void removeContext(String szContext) {
		
		if (this.existsContext(szContext)) {
			log.debug("removeContext: Given name exists.");
			// One slot smaller than the current list, e.g. three contexts with one
			// case-insensitive match give a two-slot array.
			String[] aszTemp = new String[this.aszContexts.length - 1];
			int j = 0;
			for (int i = 0; i < this.aszContexts.length; i++) {
				if (!this.aszContexts[i].equalsIgnoreCase(szContext)) {
					aszTemp[j] = this.aszContexts[i];
					j++;
				}
			}
			
			this.aszContexts = new String[aszTemp.length];
			this.aszContexts = aszTemp;
			this.writeIntoXMLFile();
		} else {
			log.debug("removeContext: Given name does not exist.");
		}
	}
	
	/**
	 * Adds a new context to an existing document (of this XML-Parser). If the
	 * combination already exists on the document, nothing happens (but a notification will be logged,
	 * see above).
	 * @param szContext The new context, wich will be added to the document.
	 */
	public void addContext(String szContext) {
		
		if (this.existsContext(szContext)) {
			log.debug("addContext: Given name already exists.");
		} else {
			log.debug("addContext: Given does not exist. Adding it...");
			// A null list (no file or wrong root) counts as empty, so the first add yields a
			// one-element list.
			int nSize = (this.aszContexts != null)? this.aszContexts.length:0;
			String[] aszTemp = new String[nSize + 1];
			
			for (int i = 0; i < aszTemp.length - 1; i++) {
				aszTemp[i] = this.aszContexts[i];
			}
			
			// New contexts go at the end, so the existing order in the file is kept.
			aszTemp[aszTemp.length - 1] = szContext;
			
			this.aszContexts = new String[aszTemp.length];
			this.aszContexts = aszTemp;
			
			this.writeIntoXMLFile();
		}
	}
	
	/**
	 * Parses through the underlying file / JDOM-Document - should only be called one time after
	 * construction of this object.
	 */
	private void parseIt() {
		Element eCommon = doc.getRootElement();
		
		log.debug("Begin of parseIt - root element" + doc.getRootElement());
		
		// Only direct children named context are read. A context element without a name attribute
		// is skipped.
		List listi = eCommon.getChildren("context");
		Iterator iti = listi.iterator();
		List linkedlisti = new LinkedList();
		
		String szTemp = null;
		
		while (iti.hasNext()) {
			eCommon = (Element) iti.next();
			if ((szTemp = eCommon.getAttributeValue("name")) != null) {
				linkedlisti.add(szTemp);
				log.debug("Recent item: " + szTemp);
			}
		}
		
		this.aszContexts = new String[linkedlisti.size()];
		linkedlisti.toArray(this.aszContexts);
	}
	
	/**
	 * Writes its JDOM-document (possibly with new changed contents) to the underlying file
	 * at the location of this XML-Parser.
	 */
	private void writeIntoXMLFile() {
		log.debug("Start of writeIntoXMLFile");
		
		List llist = new LinkedList();
		Element eTemp = null;
		
		for (int i = 0; i < this.aszContexts.length; i++) {
			eTemp = new Element("context");
			eTemp.setAttribute("name", this.aszContexts[i]);
			llist.add(eTemp);
		}
		// The document is rebuilt only from the array. Nothing else from the old file is kept.
		Element eRoot = new Element("active_contexts");
		eRoot.addContent(llist);
		
		doc = new Document(eRoot);
		
		XMLOutputter outputter = new XMLOutputter();
		try {
			// The file is deleted and recreated before writing. An IOException is only logged and
			// printed, so callers are not told, and the array already holds the change.
			this.XMLFile.delete();
			this.XMLFile.createNewFile();
			outputter.output(doc,new FileOutputStream(XMLFile));
		} catch (IOException e) {
			log.debug("IOException in writeIntoXMLFile.");
			e.printStackTrace();
		}
	}
	
	/**
	 * Get a JDOM-Document out of this XML-File.
	 */
	private void getJDOMDocument() {
		log.debug("Start of getJDOMDocument");
		
		if (this.XMLFile != null && this.XMLFile.exists()) {
			this.builder = new SAXBuilder();
			// Do not resolve external entities
			this.builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this.builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			try {
				// Parse errors are only printed. doc stays null and correctFile then returns
				// false.
				this.doc = this.builder.build(new FileInputStream(this.XMLFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			log.debug("XML-File not found or null.");
		}
	}
	
	/**
	 * Checks whether the loaded document has the expected root element active_contexts.
	 */
	private boolean correctFile() {
		boolean bOK = false;
		
		// The root name must be active_contexts exactly, with case significant.
		if (doc != null && (doc.getRootElement().getName() != null) && (doc.getRootElement().getName().equals("active_contexts"))) {
			log.debug("Correct XML-file. Right root element.");
			bOK = true;
		} else {
			log.debug("No correct XML-file. Wrong root element.");
		}
		
		return bOK;
	}
	
	/** All context-names (Strings!) of the XML-File stored at this Parser's location. */
	private String[] aszContexts;
	/** The File holding the contexts. */
	private File XMLFile;
	/** Underlying JDOM-Document of this XML-Parser. */
	private Document doc = null;
	/** JDOM-related SAX document-builder. */
	private SAXBuilder builder;
	
	/** Logging for this class (using commons-logging). */
	private static Log log = LogFactory.getLog("ActiveContextXMLParser.class");
}
