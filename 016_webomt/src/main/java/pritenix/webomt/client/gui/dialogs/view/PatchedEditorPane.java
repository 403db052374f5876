/*
 * Editor pane whose paste swaps the system clipboard contents for a wrapper, calls the standard
 * paste and then puts the original contents back. The wrapper offers only flavors whose MIME type
 * contains "String". For HTML string flavors it cuts the text down to the body element and drops
 * comment or declaration tags and tags with a namespace prefix. While filtering,
 * isCaretInsideTable decides whether each dropped tag also calls TextTransferHandler.workaround.
 * setText applies the current editor kit again when the resulting document has at most one
 * character.
 */
package pritenix.webomt.client.gui.dialogs.view;

import com.pritenix.ui.TextTransferHandler;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

/**
 * Editor-Pane, die beim Einfügen aus der Zwischenablage Tags filtert.
 */
public class PatchedEditorPane extends JEditorPane
{

	/** Standardkonstruktor */
	public PatchedEditorPane()
	{
		super();
	}

	/** Konstruktor aus String */
	public PatchedEditorPane(String szUrl) throws IOException
	{
		super(szUrl);
	}

	/** Konstruktor aus URL */
	public PatchedEditorPane(URL InitialPage) throws IOException
	{
		super(InitialPage);
	}

	/** Konstruktor mit Typ */
	public PatchedEditorPane(String szType, String szText)
	{
		super(szType, szText);
	}


	/**
	 * Beim Paste werden unerwünschte Tags im
	 * HTML-Transferable ausgefiltert
	 */
	public void paste()
	{
		Clipboard ClipboardObj = this.getToolkit().getSystemClipboard();
		Transferable Content = ClipboardObj.getContents(this);

		// Wraps the clipboard content so that the superclass paste sees only String flavors and
		// filtered HTML. The original content is put back on the system clipboard after the paste.
		Transferable NewContent = new Transferable()
		{
			public DataFlavor[] getTransferDataFlavors()
                    	{
				// Keeps flavors whose full MIME type contains "String", parameters included, such
				// as those with class=java.lang.String; the match is case-sensitive and the order
				// is kept.
				DataFlavor[] aFlavor = Content.getTransferDataFlavors();
				ArrayList MyFlavorList = new ArrayList(aFlavor.length);
				for(int nFlavorIndex = 0; nFlavorIndex < aFlavor.length; nFlavorIndex++)
				{
					DataFlavor Flavor = aFlavor[nFlavorIndex];
					String MimeType = Flavor.getMimeType();
					if(MimeType.indexOf("String") >= 0)
						MyFlavorList.add(Flavor);
				}
				DataFlavor[] aMyFlavor = new DataFlavor[MyFlavorList.size()];
				for(int nFlavorIndex = 0; nFlavorIndex < MyFlavorList.size(); nFlavorIndex++)
				{
					DataFlavor Flavor = (DataFlavor) MyFlavorList.get(nFlavorIndex);
					aMyFlavor[nFlavorIndex] = Flavor;
				}
                        	return aMyFlavor;
                    	}
			public boolean isDataFlavorSupported(DataFlavor Flavor)
                    	{
                        	// Delegates to the original contents, so a flavor hidden by
                        	// getTransferDataFlavors can still be reported as supported.
                        	return Content.isDataFlavorSupported(Flavor);
                    	}

			public Object getTransferData(DataFlavor Flavor) throws UnsupportedFlavorException, IOException
                    	{
				Object ReturnObject = null;
				String MimeType = Flavor.getMimeType();
				if((MimeType.indexOf("String") >= 0) && MimeType.indexOf("html") >= 0)
				{
					String szData = (String) Content.getTransferData(Flavor);
					try
					{
						// Keeps the text from "<body" through the end of "</body>", 7 being the
						// length of that tag: for "<html><body>x</body></html>" the bounds are 6
						// and 13+7=20, giving "<body>x</body>". A missing marker makes substring
						// throw, and the empty catch then returns the text as it stood before the
						// failing step.
						szData = szData.substring(szData.indexOf("<body"), szData.indexOf("</body>") + 7);
						szData = EditBodyTag(szData);
					}
					catch(RuntimeException Exc)
					{
					}
					ReturnObject = szData;
				}
				else
	                        	ReturnObject = Content.getTransferData(Flavor);

                        	return ReturnObject;
                    	}
			private String EditBodyTag(String szData)
			{
				boolean bIsTargetTable = isCaretInsideTable();

				String szParsedString = "";

				// Delimiters come back as tokens, so "<" and ">" toggle bInTag and the token
				// between them is the tag body. Example: "<body><!-- c --><o:p>x</o:p></body>"
				// keeps "body" and "/body", drops "!-- c --" for its "!" and "o:p" and "/o:p" for
				// their colon, and yields "<body>x</body>".
				StringTokenizer DataTokenizer = new StringTokenizer(szData, "<>", true);

				boolean bInTag = false;

				while(DataTokenizer.hasMoreTokens())
				{
					String szToken = DataTokenizer.nextToken();

					if(szToken.equals("<"))
					{
						bInTag = true;
						continue;
					}
					if(szToken.equals(">"))
					{
						bInTag = false;
						continue;
					}
					boolean bAddToken = true;
					if(bInTag)
					{
						if(szToken.startsWith("!"))
						{
							bAddToken = false;
						}
					}
					if(bInTag)
					{
						StringTokenizer TagTokenizer = new StringTokenizer(szToken);
						if(TagTokenizer.hasMoreTokens())
						{
							String szTagToken = TagTokenizer.nextToken();
							if(szTagToken.indexOf(':') != -1)
							{
								bAddToken = false;
							}
						}
					}
					if(bAddToken)
					{
						// Kept tags get their brackets again because the delimiter tokens are
						// never appended themselves.
						if(bInTag)
							szParsedString += "<" + szToken + ">";
						else
							szParsedString += szToken;
					}
					else
					{
						// The workaround runs once for each dropped tag when the caret sits in a
						// table.
						if(bIsTargetTable)
						{
							TextTransferHandler.workaround();
						}
					}
				}
				return szParsedString;
			}
		};

		// The wrapper has to be on the system clipboard before super.paste, which reads the
		// clipboard to get its data.
		ClipboardObj.setContents(NewContent, null);
		try
		{
			super.paste();
		}
		finally
		{
			// Runs even if the paste throws; when the clipboard was empty at the start, the
			// wrapper stays in place.
			if(Content != null)
				ClipboardObj.setContents(Content, null);
		}
	}


        /**
         * Setzt bei leerem Dokument das EditorKit erneut.
         */
	public void setText(String szText)
	{
                super.setText(szText);
		int nLength = getDocument().getLength();

                // A length of 0 or 1 means an empty or one-character document; setting the same
                // kit again makes JEditorPane build a fresh default document from it.
                if(nLength == 0 || nLength == 1)
                {
                    setEditorKit( getEditorKit() );
                }
	}


	/**
         * Ermittelt, ob Caret in Tabelle steht
         */
	private boolean isCaretInsideTable()
	{
		// Requires an HTMLDocument. Starting at the parent of the character element at the caret,
		// climbs the ancestors until body or the root; the first td, tr or table ancestor,
		// compared case-insensitively, gives true.
		HTMLDocument htmlDoc = (HTMLDocument) this.getDocument();
		Element element = htmlDoc.getCharacterElement(getCaretPosition());
		Element parent = element.getParentElement();
		boolean bIsTable = false;
		while(parent != null && !parent.getName().equalsIgnoreCase("body"))
		{
			if(parent.getName().equalsIgnoreCase("td"))
			{
				bIsTable = true;
				break;
			}
			if(parent.getName().equalsIgnoreCase("tr"))
			{
				bIsTable = true;
				break;
			}
			if(parent.getName().equalsIgnoreCase("table"))
			{
				bIsTable = true;
				break;
			}
			parent = parent.getParentElement();
		}
		return bIsTable;
	}
}
