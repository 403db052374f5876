/*
 * Reads table variable definitions from the file tavar.cfg in a given directory and keeps them as
 * TableVar objects. The constructor or SetDirectory picks the file and requires it to exist. load
 * then parses the entries V1, V2 and so on through ConfigFile and ConfigFileTool into
 * VariableList. AddNamesToList finally flattens all loaded variables into a caller's list of
 * names.
 */
package pritenix.progalog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

public class TavarFile {
    // the Table Variable file
    protected File TabelVariableFile;
    
    /**
     * TableVar entries in file order; load appends to this list and SetDirectory empties it.
     */
    protected Vector VariableList = new Vector(0, 1);

    public TavarFile(String szDir)
    throws NullPointerException, FileNotFoundException {
        if(szDir == null)
            throw new NullPointerException("TableVar.init(): variable name null.");
        TabelVariableFile = new File(szDir + File.separator + "tavar.cfg");
        
        if(!TabelVariableFile.exists())
            throw new FileNotFoundException("TavarFile.init(): " + TabelVariableFile.toString());
    } // end of constructor

    public void SetDirectory(String szDir)
    throws NullPointerException, FileNotFoundException {
        if(szDir == null)
            throw new NullPointerException("TableVar.SetDirectory(): variable name null.");
        TabelVariableFile = new File(szDir + File.separator + "tavar.cfg");
        
        if(!TabelVariableFile.exists())
            throw new FileNotFoundException("TavarFile.SetDirectory(): " + TabelVariableFile.toString());
    
        // Cleared only after the new file is found, so a call that throws keeps the variables
        // already loaded.
        VariableList.removeAllElements();
    } // end of SetDirectory
    
    public boolean load()
    {
        boolean bOk = true;
        ConfigFile Variables = new ConfigFile(TabelVariableFile);
        ConfigFileTool VariablesTool = new ConfigFileTool(Variables);
        int nCount = 1;
        String szName, szUnit;
        int nRepeat, nNumParams;
        float fInit;
        // A failed file load is reported through the return value, but the option loop below still
        // runs.
        try { Variables.load(); }
        catch(Exception Exc) {
            bOk = false;
        }
        
        // Reads V1, V2, ... in turn and stops at the first option whose parameter count lookup
        // throws or whose values TableVar rejects; the counter advances only after a success.
        while(true) {
            String szOption = "V" + String.valueOf(nCount);
            try {
                nNumParams = Variables.getNrOfParameters(szOption);
            }
            catch(Exception Exc) {
                break;
            }
            // Fields 0 to 3 are the name, unit, repeat count and initial value; fields 4 onward
            // are the dimensions, so an entry with 6 fields gives two dimensions.
            szName = VariablesTool.getStringParameter(szOption, null, 0);
            szUnit = VariablesTool.getStringParameter(szOption, null, 1);
            // 0xFFFFFFFF is -1 as an int, so a missing repeat count or dimension makes TableVar
            // reject the entry.
            nRepeat = VariablesTool.getIntParameter(szOption, 0xFFFFFFFF, 2);
            fInit = VariablesTool.getFloatParameter(szOption, 0.0F, 3);
            
            int[] anDimensions = null;
            if(nNumParams > 4) {
                anDimensions = new int[nNumParams - 4];
            }
            for(int nIndex = 4; nIndex < nNumParams; nIndex ++)
                anDimensions[nIndex - 4] = VariablesTool.getIntParameter(szOption, 0xFFFFFFFF, nIndex);
            
            TableVar Tavar;
            try {
                Tavar = new TableVar(szName, szUnit, nRepeat, fInit, anDimensions);
                VariableList.addElement(Tavar);
                nCount ++;
            } catch (Exception Exc) {
                bOk = false;
                break;
            }
        } // end of while
        
        return bOk;
    } // end of load
    
    public void AddNamesToList(Vector ListVec)
    throws NullPointerException {
        if(ListVec == null)
            throw new NullPointerException("TavarFile.AddNamesToList(): Vector List null.");
        String[] aszNames;
        
        // Names are appended after whatever ListVec already holds, in variable order, and within
        // each variable in getNameList order.
        for(int nLine = 0; nLine < VariableList.size(); nLine ++) {
            TableVar Var = (TableVar) VariableList.elementAt(nLine);
            aszNames = Var.getNameList();
            
            for(int nIndex = 0; nIndex < aszNames.length; nIndex ++) {
                ListVec.addElement(aszNames[nIndex]);
            } // end of for
        } // end of for
    }
} // end of TavarFile
