/*
 * Appends the markup for one applet to a caller-supplied buffer, and does all the work during
 * construction. It builds an OBJECT element, an EMBED section inside a COMMENT block, and a
 * NOEMBED fallback. Sizes, plugin values and function/filename come from the owning InitParam.
 * Each GlobalParam in the list is written twice: once as its Internet Explorer string inside
 * OBJECT, and once as its Netscape string inside EMBED.
 */
package pritenix.tools.html.converter;

import java.util.LinkedList;

/**
 *
 *  Verantwortlich zur Ausgabe von Endprodukt
 */
public class WriteObjectTag {
    private InitParam Owner;
    /**
     * Shared with the caller and appended to in place, so the caller sees the result without any
     * getter.
     */
    private StringBuffer StringBufferTarget;
    /**
     * Every element must be a GlobalParam; the loops cast each one, so any other element type
     * throws ClassCastException.
     */
    private LinkedList LinkedListObject;
    private boolean bLocalMode;

    /**
     *  Konstruktor
     */
    public WriteObjectTag(InitParam Owner, StringBuffer StringBufferTarget,
                          LinkedList LinkedListObject) {
        // Defaults to non-local mode, so the WINDWEB branch is written.
        this(Owner, StringBufferTarget, LinkedListObject, false);
    }

    public WriteObjectTag(InitParam Owner, StringBuffer StringBufferTarget,
                          LinkedList LinkedListObject, boolean bLocal) {
        // Must be set before Init, because Init emits the whole output and reads this flag while
        // doing so.
        bLocalMode = bLocal;

        Init(Owner, StringBufferTarget, LinkedListObject);
    }

    /**
     *  Belegung aller Attribute
     */
    private void Init(InitParam Owner, StringBuffer StringBufferTarget,
                      LinkedList LinkedListObject) {
        this.Owner = Owner;
        this.StringBufferTarget = StringBufferTarget;
        this.LinkedListObject = LinkedListObject;

        // Output starts here, so the buffer is already filled when the constructor returns.
        GetObjectAll();
    }

    /**
     *  erzeugt einen String mit dem eigentlichen Objekt
     *  OBJEKT LIST
     *  PARAM LIST
     *  EMBED LIST
     */
    private void GetObjectAll() {
        // Default oder 1.3 oder 1.4
        String szJDKVersion;

        // Only JDK_1_4_0 yields "1.4"; JDK_1_3_1 and every other value yield "1.3". The string
        // appears only in the NOEMBED fallback text.
        if (Owner.GetJDKVersion() == InitParam.JDK_1_3_1) {
            szJDKVersion = "1.3";
        } else if (Owner.GetJDKVersion() == InitParam.JDK_1_4_0) {
            szJDKVersion = "1.4";
        } else {
            szJDKVersion = "1.3";
        }

        StringBufferTarget.append("\r\n<OBJECT\r\n");
        StringBufferTarget.append("classid=\"" +
                                  Owner.GetszValuePluginClassid() + "\"\r\n");
        StringBufferTarget.append("codebase=\"" +
                                  Owner.GetszValuePluginCodebase() + "\"\r\n");
        StringBufferTarget.append("width=" + Owner.GetszValueWidth() + "\r\n");
        StringBufferTarget.append("height=" + Owner.GetszValueHeight() + "\r\n");
        StringBufferTarget.append(">\r\n");

        // Must run before GetWindWebParam. For a WindWebParam, GetNetscapeString strips the
        // surrounding quotes from the stored name in place, so the Internet Explorer entry still
        // gets the quoted name.
        GetObjectParam();

        StringBufferTarget.append("<PARAM NAME=\"type\" VALUE=\"" +
                                  Owner.GetszValuePluginType() + "\">\r\n");
        StringBufferTarget.append("<PARAM NAME=\"scriptable\" VALUE=\"" +
                                  Owner.GetszValuePluginScriptable() + "\">\r\n");
        StringBufferTarget.append("<PARAM NAME=\"pluginspage\" VALUE=\"" +
                                  Owner.GetszValuePluginPluginspage() + "\">\r\n");
        StringBufferTarget.append("<COMMENT>\r\n\r\n");

        // In local mode a literal "<EMBED" opener is written. Otherwise a WINDWEB element with
        // TAG=EMBED is written in its place, carrying the owner's function and filename.
        if (bLocalMode) { // ohne WindWeb
            StringBufferTarget.append("<EMBED\r\n");
        } else { // mit WindWeb
            StringBufferTarget.append("<WINDWEB FUNC=" +
                                      Owner.GetszValueFunc());
            StringBufferTarget.append(" FILENAME=" +
                                      Owner.GetszValueFilename());
            StringBufferTarget.append(" TAG=EMBED>");
            StringBufferTarget.append("</WINDWEB>\r\n");
        } // end of with Windweb

        StringBufferTarget.append("TYPE=\"" + Owner.GetszValuePluginType() +
                                  "\"\r\n");
        StringBufferTarget.append("WIDTH=" + Owner.GetszValueWidth() + "\r\n");
        StringBufferTarget.append("HEIGHT=" + Owner.GetszValueHeight() + "\r\n");

        // These Netscape entries fall between the HEIGHT and scriptable attributes of the EMBED
        // section.
        GetWindWebParam();

        StringBufferTarget.append("scriptable=\"" +
                                  Owner.GetszValuePluginScriptable() + "\"\r\n");
        StringBufferTarget.append("pluginspage=\"" +
                                  Owner.GetszValuePluginPluginspage() + "\"\r\n");
        StringBufferTarget.append(">\r\n");
        StringBufferTarget.append("<NOEMBED></COMMENT>NO Java 2 SDK, Standard Edition v " +
                                  szJDKVersion + " support for Applet!\r\n");
        StringBufferTarget.append("</NOEMBED>\r\n");
        StringBufferTarget.append("</EMBED>\r\n");
        StringBufferTarget.append("</OBJECT>\r\n");
    }

    /**
     *  liest die List in StringBufferTarget ein
     */
    private void GetObjectParam() {
        for (int nIndex = 0; nIndex < LinkedListObject.size(); nIndex++) {
            GlobalParam ElementOfList = (GlobalParam) LinkedListObject.get(nIndex);
            String szEdit = ElementOfList.GetInternetExplorerString();
            StringBufferTarget.append(szEdit);
        }
    }

    /**
     *  liest die List in StringBufferTarget ein
     */
    private void GetWindWebParam() {
        for (int nIndex = 0; nIndex < LinkedListObject.size(); nIndex++) {
            GlobalParam ElementOfList = (GlobalParam) LinkedListObject.get(nIndex);
            String szEdit = ElementOfList.GetNetscapeString();
            StringBufferTarget.append(szEdit);
        }
    }
}
