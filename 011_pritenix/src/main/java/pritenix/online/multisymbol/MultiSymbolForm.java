package pritenix.online.multisymbol;

/**
 * A MultiSymbolForm is a MultiSymbolRectangle representing a square FormSymbol. It holds the data source
 * (ISL, Port or Flag), an optional set action on an ISL, Port or Flag, and an optional link to a TextSymbol.
 * A MultiSymbolForm can be cloned into an independent copy.
 */
public class MultiSymbolForm extends MultiSymbolRectangle implements MultiSymbolInterface, Cloneable {

    /**
     * These type codes are shared by szType and szSetType. Comparisons use equals, so the text
     * matters, not the object identity.
     */
    public static final String szISL_TYPE                = "i";
    public static final String szFLAG_TYPE               = "f";
    public static final String szPORT_TYPE               = "p";
    
    /**
     * This instance field is initialized before any constructor body runs, so setSize() sees 15
     * even when called from a constructor.
     */
    private int nMIN_FORM_SIZE            = 15;
    
    public String                 szType;
    public int                    nNr;
    public String                 szName;
    public boolean                bInvertValue;
    public float                  fStartValue;
            
    public String                 szSetType;
    public int                    nSetNr;
    public String                 szSetName;
    public float                  fSetValue;
    public boolean                bSetDisplay;
            
    public MultiSymbolText              TextLink;
    
    /**
     * Creates a default ISL FormSymbol of the minimum size with the given TextSymbol link.
     */
    public MultiSymbolForm (MultiSymbolText TextLink) {
        
        // Goes through the override below, which makes the form a 15 by 15 square.
        setSize( nMIN_FORM_SIZE);

        szType            = szISL_TYPE;
        nNr               = 1;
        szName            = "?_";
        bInvertValue      = false;
        fStartValue       = 0.0f;
        
        // A null set type means no set action. isSetType(), isDisplayMode() and getActionString()
        // all depend on it.
        szSetType         = null;
        nSetNr            = 1;
        szSetName         = null;
        fSetValue         = 0.0f;
        bSetDisplay       = false;

        this.TextLink     = TextLink;
    }

    
    /**
     * Creates a FormSymbol setting all position, data, set and format parameters. 
     * szType must be szISL_TYPE, szPORT_TYPE or szFLAG_TYPE; szSetType may only be szISL_TYPE, szPORT_TYPE, szFLAG_TYPE or null.
     */
    public MultiSymbolForm (int nX, int nY, int 
                       nSize, String szType, int nNr, String szName, boolean bInvertValue, float fStartValue, String szSetType, int nSetNr, String szSetName, float fSetValue, boolean bSetDisplay, MultiSymbolText TextLink) throws IllegalArgumentException  {


        // A null szType throws NullPointerException, not IllegalArgumentException. All checks run
        // before any field is assigned.
        if( szType == null)
            throw( new NullPointerException() );
        else if (!( szType.equals(szPORT_TYPE) | szType.equals(szFLAG_TYPE) | szType.equals(szISL_TYPE) ))
            throw( new IllegalArgumentException() );

        // A null szSetType means no set action. Any other value must be one of the three type
        // codes.
        if( szSetType != null)
            if (!( szSetType.equals(szPORT_TYPE) | szSetType.equals(szFLAG_TYPE) | szSetType.equals(szISL_TYPE) ))
                throw( new IllegalArgumentException() );
            
        this.nX              = nX;
        this.nY              = nY;
        
        // Sizes of 15 or less are raised to 15 here.
        setSize (nSize);
        
        this.szType          = szType;
        this.nNr             = nNr;
        this.szName          = szName;
        this.bInvertValue    = bInvertValue;
        this.fStartValue     = fStartValue;
        
        this.szSetType       = szSetType;
        this.nSetNr          = nSetNr;
        this.szSetName       = szSetName;
        this.fSetValue       = fSetValue;
        this.bSetDisplay     = bSetDisplay;

        this.TextLink        = TextLink;
    }



    /**
     * Sets the size to the requested value, or to the minimum form size if the requested size is not larger.
     */
    public void setSize (int nSize) {
        
        // The form is always square. Example: 10 gives 15 by 15, 20 gives 20 by 20.
        if( nSize > nMIN_FORM_SIZE)
            super.setSize ( nSize, nSize);
        else
            super.setSize ( nMIN_FORM_SIZE, nMIN_FORM_SIZE);
    }
    

    /**
     * Returns the data type: i(sl), p(ort) or f(lag).
     */
    public String getDataType (){
        
        return szType;
    }

    /**
     * Returns if the FormSymbol data type is a Flag.
     */
    public boolean isFlagDataType (){

        if( szType == null)
            return false;
        
        return szType.equals(szFLAG_TYPE);
    }

    /**
     * Returns if the FormSymbol data type is a Port.
     */
    public boolean isPortDataType (){

        if( szType == null)
            return false;
        
        return szType.equals(szPORT_TYPE);
    }

    
    /**
     * Returns if the FormSymbol data type is an ISL.
     */
    public boolean isISLDataType (){

        if( szType == null)
            return false;
        
        return szType.equals(szISL_TYPE);
    }


    /**
     * Returns the data index of the FormSymbol.
     */
    public int getDataNr (){
        
        return nNr;
    }


    /**
     * Returns the data name of the FormSymbol.
     */
    public String getDataName (){
        
        return szName;
    }


    /**
     * Returns if the value of the FormSymbol shall be inverted.
     */
    public boolean getDataInvertMode (){
        
        return bInvertValue;
    }


    /**
     * Returns the start value of the FormSymbol.
     */
    public float getDataStartValue (){
        
        return fStartValue;
    }


    /**
     * Returns the set type of the FormSymbol: Port, ISL, Flag or null.
     */
    public String getSetType (){
        
        return szSetType;
    }


    /**
     * Returns if the FormSymbol has a set action on a Flag.
     */
    public boolean isFlagSetType (){

        if( szSetType == null)
            return false;
        
        return szSetType.equals(szFLAG_TYPE);
    }


    /**
     * Returns if the FormSymbol has a set action on a Port.
     */
    public boolean isPortSetType (){

        if( szSetType == null)
            return false;
        
        return szSetType.equals(szPORT_TYPE);
    }


    /**
     * Returns if the FormSymbol has a set action on an ISL.
     */
    public boolean isISLSetType (){

        if( szSetType == null)
            return false;
        
        return szSetType.equals(szISL_TYPE);
    }


    /**
     * Returns if the FormSymbol has any set type.
     */
    public boolean isSetType (){

         // This is false for a null set type and for any code other than the three. The
         // non-short-circuit | evaluates all three checks.
         return isISLSetType () | isPortSetType () | isFlagSetType ();
    }


    /**
     * Returns the index for set actions of the FormSymbol.
     */
    public int getSetNr (){
        
        return nSetNr;
    }


    /**
     * Returns the name of the set target.
     */
    public String getSetName (){
        
        return szSetName;
    }


    /**
     * Returns the value of the set action. NaN means toggle.
     */
    public float getSetValue (){
        
        return fSetValue;
    }


    /**
     * Returns if the FormSymbol performs a toggle action, i.e. the set value is NaN.
     */
    public boolean isToggleMode (){

        boolean  bToggle   = false;
        
        // NaN == NaN is false, so the comparison uses Float.equals. It compares floatToIntBits,
        // which maps every NaN to one value, so any NaN counts as toggle.
        Float    HelpFloat = new Float (fSetValue);
    
        if( HelpFloat.equals( new Float(Float.NaN) ) )
            bToggle = true;
     
        return bToggle;
    }


    /**
     * Returns the set display flag of the FormSymbol.
     */
    public boolean getSetMode (){
        
        return bSetDisplay;
    }


    /**
     * Returns if the set display flag is on and the FormSymbol has a set type.
     */
    public boolean isDisplayMode (){
        
        // This is true only when bSetDisplay is on and the set type is one of the three codes.
        return (getSetMode () & isSetType());
    }


    /**
     * Returns the linked TextSymbol.
     */
    public MultiSymbolText getTextLink (){
        
        return TextLink;
    }

    
    /**
     * Returns if the FormSymbol has a linked TextSymbol.
     */
    public boolean hasTextLink (){

        return (TextLink != null);
     }


    /**
     * Returns a string describing the set action of the FormSymbol, or null if it has no set type.
     */
    public String getActionString (){
        
        String  szAction = null;
        
        if( isSetType() ) {
            
            // Example: type "p", index 3, name "Valve", value 1.0 gives "Set p 3 (Valve) = 1.0". A
            // toggle value prints "= NaN".
            szAction =  "Set " + szSetType + " " + Integer.toString(nSetNr) + " ";

            if( szSetName != null)
                szAction += "(" + szSetName + ") ";
            
            szAction += "= " + Float.toString(fSetValue);
        }
        
        return szAction;
    }
    
    
    /**
     * Returns a full clone of the FormSymbol including a clone of the linked TextSymbol.
     */
    @Override
    public Object clone () {
        
        MultiSymbolForm    Other;
        
        // Fields not reset below, such as the numbers and flags, keep what super.clone() gave
        // them.
        Other = (MultiSymbolForm) super.clone ();

        // Reset first, so a null source field stays null in the copy.
        Other.TextLink = null;
        
        Other.szType = null;
        Other.szName = null;
        Other.szSetType = null;
        Other.szSetName = null;
        
        if( szType != null)
            Other.szType = new String( szType.toString() );
        
        if( szName != null)
            Other.szName = new String( szName.toString() );
        
        if( szSetType != null)
            Other.szSetType = new String( szSetType.toString() );
        
        if( szSetName != null)
            Other.szSetName = new String( szSetName.toString() );
        
        // The copy gets its own TextSymbol clone. Two forms sharing one TextSymbol no longer share
        // it after both are cloned.
        if( TextLink != null)
            Other.TextLink = (MultiSymbolText) TextLink.clone();
        
        return Other;
    }

}
