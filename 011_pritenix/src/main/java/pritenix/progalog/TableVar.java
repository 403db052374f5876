/*
 * Describes one table variable by its name, unit, repeat count, initial value and optional
 * per-repetition dimensions. The constructor rejects bad combinations through checkDimensions.
 * getNameList expands the definition into the individual variable names, one per repetition or one
 * per array element. The other getters return the stored unit, initial value and repeat count.
 */
package pritenix.progalog;

public class TableVar {
    // variable name
    protected String szVariableName;
    /**
     * Unit text; after construction it is non-empty, like the name.
     */
    protected String szVariableUnit;
    
    /**
     * Number of repetitions, at least 1 after construction.
     */
    protected int nRepeatFactor;
    protected float fInitialValue;
    // dimensions per repetition, null for a simple variable
    protected int[] anDimensions = null;
    
    
    //constructor
    public TableVar(String szName, String szUnit, int nRepeat, float fInitVal, int[] anDim)
    throws Exception {
        // A null or empty name or unit is rejected before the dimensions are checked.
        if(szName == null)
            throw new NullPointerException("TableVar.init(): variable name null.");
        if(szUnit == null)
            throw new NullPointerException("TableVar.init(): variable unit null.");
        if(szName.equals(""))
            throw new IllegalArgumentException("TableVar.init(): variable name is white space.");
        if(szUnit.equals(""))
            throw new IllegalArgumentException("TableVar.init(): variable name is white space.");
        if(! checkDimensions(nRepeat, anDim))
            throw new IllegalArgumentException("TableVar.init(): dimension error.");
        szVariableName = szName;
        szVariableUnit = szUnit;
        nRepeatFactor = nRepeat;
        fInitialValue = fInitVal;
        
        // Copied so that later changes to the caller's array do not alter this variable.
        if(anDim != null) {
            anDimensions = new int[anDim.length];
            for(int nIndex = 0; nIndex < anDim.length; nIndex ++)
                anDimensions[nIndex] = anDim[nIndex];
        }
    } // -- end of TableVar --
    
    public String[] getNameList() {
        String[] aszReturn = null;
        
        // A simple variable gives one name, with a suffix only when it repeats; repeat 3 for "T"
        // gives T_1, T_2, T_3, and repeat 1 gives just T.
        if(anDimensions == null) {
            int nNumberOfVars = nRepeatFactor;
            
            if(nNumberOfVars == 1) {
                aszReturn = new String[1];
                aszReturn[0] = szVariableName.toString();
            } // -- end if --
            else {
                aszReturn = new String[nNumberOfVars];
                
                for(int nIndex = 0; nIndex < nNumberOfVars; nIndex ++) {
                    aszReturn[nIndex] = szVariableName.toString() + "_" +
                    String.valueOf(nIndex + 1);
                } // -- end for --
            } // -- end else --
        } // -- end if --
        else {
            int nNumberOfVars = 0;
            
            // Only the first nRepeatFactor dimensions are used; extra entries accepted by
            // checkDimensions are ignored here.
            for(int nIndex = 0; nIndex < nRepeatFactor; nIndex ++)
                nNumberOfVars += anDimensions[nIndex];
            aszReturn = new String[nNumberOfVars];
            int nCount = 0;
            for(int nI = 0; nI < nRepeatFactor; nI ++) {
                for(int nJ = 0; nJ < anDimensions[nI]; nJ ++) {
                    // The element index comes before the repetition index; "T" with repeat 2 and
                    // dimensions {2, 1} gives T_1_1, T_2_1, T_1_2.
                    aszReturn[nCount] = szVariableName.toString() + "_" +
                    String.valueOf(nJ + 1) + "_" +
                    String.valueOf(nI + 1);
                    nCount ++;
                } // -- end for --
            } // -- end for --
        } // -- end else --
        
        return aszReturn;
    } // -- end of getNameList -- 
    
    public String getUnit() {
        return szVariableUnit;
    } // -- end of getUnit -- 
    
    public float getInitialValue() {
        return fInitialValue;
    } // -- end of getInitialValue -- 
    
    public int getRepitions() {
        return nRepeatFactor;
    } // -- end of getRepitions -- 
    
    
    
    
    /**
     * Returns false and prints the reason when the repeat count is below 1, the dimension array is
     * shorter than the repeat count, or any entry is below 1. A null array passes, and a longer
     * array only prints a warning.
     */
    private boolean checkDimensions(int nRepeat, int[] anDim) {
        boolean bOk = true;
        
        if(nRepeat >= 1) {
            if(anDim != null) {
                if(anDim.length < nRepeat) {
                    bOk = false;
                    System.out.println("TableVar.checkDimensions(): expected dim: " + nRepeat +
                    " -  actual: " + anDim.length);
                } // -- end if --
                else if(anDim.length > nRepeat) {
                    System.out.println("TableVar.checkDimensions(): warning: expected dim: " + nRepeat +
                    " -  actual: " + anDim.length);
                } // -- end else --
                
                if(bOk)  {
                    // Every entry is checked, including those beyond the repeat count.
                    for(int nI = 0; nI < anDim.length; nI ++) {
						if(anDim[nI] < 1) {
							bOk = false;
							System.out.println("TableVar.checkDimensions(): array dimesion " +
							(nI + 1) + " invalid: " + anDim[nI]);
						} // -- end if --
					} // -- end for --
                } // -- end if --
            } // -- end if --
        } // -- end if --
        else {
            bOk = false;
            System.out.println("TableVar.checkDimensions(): repeat factor invalid: " + nRepeat);
        } // -- end else --

        return bOk;
    } // -- end of checkDimensions -- 
    
} // end of class TableVar
