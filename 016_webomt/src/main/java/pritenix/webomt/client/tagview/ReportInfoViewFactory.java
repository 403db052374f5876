package pritenix.webomt.client.tagview;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * This class is a factory class for supplying of InfoInlineView objects representing information tags in an HTML document

 */

public final class ReportInfoViewFactory extends HTMLEditorKit.HTMLFactory {

    /**
     * Creates a new HTMLEditorKit for using an extended ViewFactory functionality
     */    
    public static class ExtendedEditorKit extends HTMLEditorKit {
            
        /**
         * Gets extended ViewFactory for creation views of tags
         * @return View factory
         */    
        public ViewFactory getViewFactory() {
            // Every call returns the same factory object, created once for each kit instance.
            return ExtendedFactory;
        }
        
        /**
         * Sets the cascading style sheet that represents the styles for an HTML view hierarchy
         * @param StyleSh Cascading style sheet
         */            
        public void setStyleSheet(StyleSheet StyleSh) {
            ExtendedEditorKitStyle = StyleSh;
        }    
    
        /**
         * Gets the cascading style sheet that represents the styles for an HTML view hierarchy
         * @return Cascading style sheet
         */        
        public StyleSheet getStyleSheet() {
            // The sheet is created on first use and kept per kit instance. setStyleSheet and
            // getStyleSheet therefore work on this kit's own sheet, not on the default sheet
            // HTMLEditorKit shares between kits.
            if (ExtendedEditorKitStyle == null) {
                ExtendedEditorKitStyle = new StyleSheet();
            }
            return ExtendedEditorKitStyle;        
        }

        // Cascading style sheet object
        private StyleSheet ExtendedEditorKitStyle = null;
        // Extended view factory object
        private ViewFactory ExtendedFactory = new ReportInfoViewFactory();             
    }
    
	/**
	 * Creates a view from an element. Inherited from HTMLFactory 
	 * @param HTMLElement the part of the documet to build a view for
	 * @return the view
	 */
	public View create ( Element HTMLElement ) {
		// Tags are matched by name: an HTML.UnknownTag compares equal to any other UnknownTag with
		// the same name. This is how tags created by the parser meet the constants below.
		View HTMLView = null;
		// Getting tag attributes
		AttributeSet AttribSet = HTMLElement.getAttributes();
		// Getting tag name
		Object Obj = AttribSet.getAttribute(StyleConstants.NameAttribute);
                // Getting node id
                int nNodeId = 0;
                // A tag without node-id leaves the id at 0, and the provider then uses its current
                // tree node. The value must be a plain decimal integer. Anything else, including
                // surrounding spaces, makes parseInt throw NumberFormatException, and the element
                // gets the usual HTMLEditorKit view instead of an info view.
                Object idAttr = AttribSet.getAttribute(ATTR_NODE_ID);
                if(idAttr != null) {
                    // The attribute is read through toString, so any attribute object whose text
                    // is a decimal integer is accepted.
                    try {
                        nNodeId = Integer.parseInt(idAttr.toString());
                    } catch (NumberFormatException e) {
                        return super.create(HTMLElement);
                    }
                }
		// The second InfoInlineView argument selects which value the view shows, so each tag needs
		// its own code. Report-wide tags use the form without a node id. Node property tags pass
		// nNodeId.
		if ( Obj.equals(TAG_PAGENUM) ) {
			// Create a view for <pagenum> tag
		    HTMLView = new InfoInlineView(HTMLElement, 1);
		} else
		if ( Obj.equals(TAG_DBNAME) ) {
			// Create a view for <dbname> tag
		    HTMLView = new InfoInlineView(HTMLElement, 11);
		} else
                if ( Obj.equals(TAG_USERNAME) ) {
			// Create a view for <username> tag
		    HTMLView = new InfoInlineView(HTMLElement, 2);
		} else
		if ( Obj.equals(TAG_REPORTNAME) ) {
			// Create a view for <reportname> tag
		    HTMLView = new InfoInlineView(HTMLElement, 3);
		} else		
		if ( Obj.equals(TAG_TEMPLATENAME) ) {
			// Create a view for <templatename> tag
		    HTMLView = new InfoInlineView(HTMLElement, 4);
		} else		
		if ( Obj.equals(TAG_TEMPLATECAT) ) {
			// Create a view for <templatecat> tag
		    HTMLView = new InfoInlineView(HTMLElement, 5);
		} else
		if ( Obj.equals(TAG_SEQUENCENAME) ) {
			// Create a view for <sequencename> tag
		    HTMLView = new InfoInlineView(HTMLElement, 6);
		} else		
		if ( Obj.equals(TAG_SEQUENCECAT) ) {
			// Create a view for <sequencecat> tag
		    HTMLView = new InfoInlineView(HTMLElement, 7);
		} else
		if ( Obj.equals(TAG_REPORTDATE) ) {
			// Create a view for <reportdate> tag
		    HTMLView = new InfoInlineView(HTMLElement, 8);
		} else		
		if ( Obj.equals(TAG_REPORTTIME) ) {
			// Create a view for <reporttime> tag
		    HTMLView = new InfoInlineView(HTMLElement, 9);
		} else
		if ( Obj.equals(TAG_DATASOURCE) ) {
			// Create a view for <datasource> tag
		    HTMLView = new InfoInlineView(HTMLElement, 10);
		} else
		if ( Obj.equals(TAG_DS_ADDINFO1) ) {
			// Create a view for <addinfo1> tag
		    HTMLView = new InfoInlineView(HTMLElement, 24, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_ADDINFO2) ) {
			// Create a view for <addinfo2> tag
		    HTMLView = new InfoInlineView(HTMLElement, 25, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_FOUNDATION) ) {
			// Create a view for <foundation> tag
		    HTMLView = new InfoInlineView(HTMLElement, 17, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_MACHINECODE) ) {
			// Create a view for <machinecode> tag
		    HTMLView = new InfoInlineView(HTMLElement, 23, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_MACHINETYPE) ) {
			// Create a view for <machinetype> tag
		    HTMLView = new InfoInlineView(HTMLElement, 21, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_MANUFACTURER) ) {
			// Create a view for <manufacturer> tag
		    HTMLView = new InfoInlineView(HTMLElement, 20, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_NODENAME) ) {
			// Create a view for <nodename> tag
		    HTMLView = new InfoInlineView(HTMLElement, 13, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_POWER) ) {
			// Create a view for <power> tag
		    HTMLView = new InfoInlineView(HTMLElement, 19, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_SERIALNUMBER) ) {
			// Create a view for <serialnumber> tag
		    HTMLView = new InfoInlineView(HTMLElement, 22, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_SPEED) ) {
			// Create a view for <speed> tag
		    HTMLView = new InfoInlineView(HTMLElement, 18, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_SUBTYPEID) ) {
			// Create a view for <subtypeid> tag
		    HTMLView = new InfoInlineView(HTMLElement, 14, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_TRAINCODE) ) {
			// Create a view for <traincode> tag
		    HTMLView = new InfoInlineView(HTMLElement, 16, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_TREECOMMENT) ) {
			// Create a view for <treecomment> tag
		    HTMLView = new InfoInlineView(HTMLElement, 15, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_USERDEFID) ) {
			// Create a view for <userdefid> tag
		    HTMLView = new InfoInlineView(HTMLElement, 12, nNodeId);
		} else		
		if ( Obj.equals(TAG_DS_VIBCODE) ) {
			// Create a view for <vibcode> tag
		    HTMLView = new InfoInlineView(HTMLElement, 26, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_ANGLE) ) {
			// Create a view for <angle> tag
		    HTMLView = new InfoInlineView(HTMLElement, 27, nNodeId);
		} else
		if ( Obj.equals(TAG_DS_DIRECTION) ) {
			// Create a view for <direction> tag
		    HTMLView = new InfoInlineView(HTMLElement, 28, nNodeId);
		} else		
		{
			// Any other element, including standard HTML tags, gets the usual HTMLEditorKit view.
			HTMLView = super.create(HTMLElement);
		}
		return HTMLView;
	}

	/**
	 * Defines a unknown tag <pagenum>
	 */		
	public static final HTML.UnknownTag TAG_PAGENUM = new HTML.UnknownTag( "pagenum" );
	
	/**
	 * Defines a unknown tag <dbname>
	 */	        
	public static final HTML.UnknownTag TAG_DBNAME = new HTML.UnknownTag( "dbname" );
	
	/**
	 * Defines a unknown tag <reportname>
	 */                
	public static final HTML.UnknownTag TAG_REPORTNAME = new HTML.UnknownTag( "reportname" );
	
	/**
	 * Defines a unknown tag <username>
	 */                
	public static final HTML.UnknownTag TAG_USERNAME = new HTML.UnknownTag( "username" );
	
	/**
	 * Defines a unknown tag <templatename>
	 */                
	public static final HTML.UnknownTag TAG_TEMPLATENAME = new HTML.UnknownTag( "templatename" );
	
	/**
	 * Defines a unknown tag <templatecat>
	 */                
	public static final HTML.UnknownTag TAG_TEMPLATECAT = new HTML.UnknownTag( "templatecat" );
	
	/**
	 * Defines a unknown tag <sequencename>
	 */        
	public static final HTML.UnknownTag TAG_SEQUENCENAME = new HTML.UnknownTag( "sequencename" );
	
	/**
	 * Defines a unknown tag <sequencecat>
	 */        
	public static final HTML.UnknownTag TAG_SEQUENCECAT = new HTML.UnknownTag( "sequencecat" );
	
	/**
	 * Defines a unknown tag <reportdate>
	 */        
	public static final HTML.UnknownTag TAG_REPORTDATE = new HTML.UnknownTag( "reportdate" );
	
	/**
	 * Defines a unknown tag <reporttime>
	 */        
	public static final HTML.UnknownTag TAG_REPORTTIME = new HTML.UnknownTag( "reporttime" );
	
	/**
	 * Defines a unknown tag <datasource>
	 */         
	public static final HTML.UnknownTag TAG_DATASOURCE = new HTML.UnknownTag( "datasource" );	
	
	/**
	 * Defines a unknown tag <userdefid>
	 */       
	public static final HTML.UnknownTag TAG_DS_USERDEFID = new HTML.UnknownTag( "userdefid" );	
        
	/**
	 * Defines a unknown tag <nodename>
	 */       
	public static final HTML.UnknownTag TAG_DS_NODENAME = new HTML.UnknownTag( "nodename" );	
	
	/**
	 * Defines a unknown tag <subtypeid>
	 */       
	public static final HTML.UnknownTag TAG_DS_SUBTYPEID = new HTML.UnknownTag( "subtypeid" );
	
	/**
	 * Defines a unknown tag <treecomment>
	 */       
	public static final HTML.UnknownTag TAG_DS_TREECOMMENT = new HTML.UnknownTag( "treecomment" );
	
	/**
	 * Defines a unknown tag <traincode>
	 */       
	public static final HTML.UnknownTag TAG_DS_TRAINCODE = new HTML.UnknownTag( "traincode" );
	
	/**
	 * Defines a unknown tag <foundation>
	 */       
	public static final HTML.UnknownTag TAG_DS_FOUNDATION = new HTML.UnknownTag( "foundation" );
	
	/**
	 * Defines a unknown tag <speed>
	 */       
	public static final HTML.UnknownTag TAG_DS_SPEED = new HTML.UnknownTag( "speed" );
	
	/**
	 * Defines a unknown tag <power>
	 */       
	public static final HTML.UnknownTag TAG_DS_POWER = new HTML.UnknownTag( "power" );
	
	/**
	 * Defines a unknown tag <manufacturer>
	 */       
	public static final HTML.UnknownTag TAG_DS_MANUFACTURER = new HTML.UnknownTag( "manufacturer" );

	/**
	 * Defines a unknown tag <machinetype>
	 */       
	public static final HTML.UnknownTag TAG_DS_MACHINETYPE = new HTML.UnknownTag( "machinetype" );
	
	/**
	 * Defines a unknown tag <serialnumber>
	 */       
	public static final HTML.UnknownTag TAG_DS_SERIALNUMBER = new HTML.UnknownTag( "serialnumber" );	
	
	/**
	 * Defines a unknown tag <machinecode>
	 */       
	public static final HTML.UnknownTag TAG_DS_MACHINECODE = new HTML.UnknownTag( "machinecode" );	
	
	/**
	 * Defines a unknown tag <addinfo1>
	 */       
	public static final HTML.UnknownTag TAG_DS_ADDINFO1 = new HTML.UnknownTag( "addinfo1" );
	
	/**
	 * Defines a unknown tag <addinfo2>
	 */       
	public static final HTML.UnknownTag TAG_DS_ADDINFO2 = new HTML.UnknownTag( "addinfo2" );
	
	/**
	 * Defines a unknown tag <vibcode>
	 */       
	public static final HTML.UnknownTag TAG_DS_VIBCODE = new HTML.UnknownTag( "vibcode" );
	
	/**
	 * Defines a unknown tag <angle>
	 */       
	public static final HTML.UnknownTag TAG_DS_ANGLE = new HTML.UnknownTag( "angle" );
	
	/**
	 * Defines a unknown tag <direction>
	 */       
	public static final HTML.UnknownTag TAG_DS_DIRECTION = new HTML.UnknownTag( "direction" );
        
        /**
         * Defines a node id attribute name
         */       
	public static final String ATTR_NODE_ID = "node-id";

	// Private constructor; instances are created by ExtendedEditorKit
	private ReportInfoViewFactory() {
	}	
}
