package pritenix.progalog;

public class ProgalogParameter
{
    // Constants for type of parameter
    public final static int TYPE_NONE = 0;
    public final static int TYPE_MANUAL = 1;
    public final static int TYPE_CHOICE = 2;
    public final static int TYPE_MANUAL_CHOICE = 3;
    public final static int TYPE_FIX = 4;

    // Description used for User Interface presentation
    String szDescription_de = "";
    String szDescription_en = "";
    
    // type of possible input for this instruction
    int nType = TYPE_NONE;
    
    // default value (only for chosen parameter, most cases)
    String szDefault_de = "";
    String szDefault_en = "";
    String szDefault_Code = "";
    
    // value range (only for manual validated parameter)
    float[] afRange;

    // Additional comments for this parameter
    String szComment_de = "";
    String szComment_en = "";
    
    // Optional flag for this parameter
    boolean bOptional = false;
 
    
    public ProgalogParameter()
    {
        // NaN at both ends means no range has been set; setRange(NaN, NaN) restores this state.
        afRange = new float[ 2 ];
        afRange[0] = Float.NaN;
        afRange[1] = Float.NaN;
    }

    // Checks, whether all the parameter's information is set correctly
    public boolean isValid()
    {
        boolean bValid = true;
        // Only the four codes TYPE_MANUAL to TYPE_FIX count, so a parameter stays invalid until
        // setType succeeds.
        if( ( nType < 1 ) || ( nType > 4 ) )
            bValid = false;
        // Both languages need a non-empty description; comments and defaults are not checked here.
        if( szDescription_de.equals( "" ) || szDescription_en.equals( "" ) )
            bValid = false;
        return( bValid );
    }
    
    public void setDescriptions( String szGerman, String szEnglish ) throws NullPointerException
    {
        // All arguments are checked before any field changes, so a null leaves the old texts in
        // place.
        if( szGerman == null ) throw new NullPointerException();
        if( szEnglish == null ) throw new NullPointerException();
        szDescription_de = szGerman.toString();
        szDescription_en = szEnglish.toString();
    }

    public String getDescr_de()
    { return( szDescription_de ); }
    public String getDescr_en()
    { return( szDescription_en ); }
    
    // Sets the type of this parameter: option, fixed instruction code
    // or manual input with a given range of valid values
    public void setType( int nTypeCode ) throws IllegalArgumentException
    {
        switch( nTypeCode )
        {
            case TYPE_MANUAL:
            case TYPE_CHOICE:
            case TYPE_MANUAL_CHOICE:
            case TYPE_FIX:
    		    nType = nTypeCode;
	    	    break;
            default:
                // A rejected code also clears the previous type, so isValid() is false after the
                // exception.
                nType = TYPE_NONE;
                throw new IllegalArgumentException();
        }
    }
    
    // set default values for this parameter (german text,
    // english text and code)
    public void setDefaultValues( String szValue_de, String szValue_en, String szCode ) throws NullPointerException
    {
        // Nulls are rejected before anything is assigned, so the three defaults change together or
        // not at all.
        if( szValue_de == null ) throw new NullPointerException();
        if( szValue_en == null ) throw new NullPointerException();
        if( szCode == null ) throw new NullPointerException();
        szDefault_de = szValue_de.toString();
    	szDefault_en = szValue_en.toString();
	    szDefault_Code = szCode.toString();
    }
    
    public void setRange( float fMin, float fMax ) throws IllegalArgumentException
    {
        // Both ends NaN is accepted and clears the range. A number with a NaN maximum also passes,
        // because every comparison with NaN is false. Equal ends give a one-value range.
        if( Float.isNaN( fMin ) && !Float.isNaN( fMax ) ) throw new IllegalArgumentException();
        if( Float.isInfinite( fMin ) ) throw new IllegalArgumentException();
        if( Float.isInfinite( fMax ) ) throw new IllegalArgumentException();
        if( fMin > fMax ) throw new IllegalArgumentException();
        afRange[0] = fMin;
        afRange[1] = fMax;
    }
    
    public void setComments( String szGerman, String szEnglish ) throws NullPointerException
    {
        if( szGerman == null ) throw new NullPointerException();
        if( szEnglish == null ) throw new NullPointerException();
    	szComment_de = szGerman.toString();
    	szComment_en = szEnglish.toString();
    }
    
    public void setOptional( boolean bState )
    { bOptional = bState; }
    
    
    public String getParamTypeString()
    {
        // TYPE_NONE gives an empty string.
        String szMode = "";
        switch( nType )
        {
        case TYPE_MANUAL:
            szMode = "manual";
            break;
        case TYPE_CHOICE:
            szMode = "choice";
            break;
        case TYPE_MANUAL_CHOICE:
            szMode = "manual/choice";
            break;
        case TYPE_FIX:
            szMode = "fix";
            break;
        default:
            break;
        }
        return( szMode );
    }
    
}
