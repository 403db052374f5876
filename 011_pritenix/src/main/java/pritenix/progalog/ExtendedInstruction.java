/*
 * Builds an Instruction from a config file and chooses the extended form when the file lists
 * Extended_Fields values. GetInstruction loads the file once and tries the ExtendedInstruction
 * constructor. When that throws NoSuchElementException, it falls back to a plain Instruction from
 * the same loaded file. Load, format or other caught failures are printed and give null. An
 * extended instruction keeps one default string per listed value, with NO stored as an empty
 * string.
 */
package pritenix.progalog;

import java.io.IOException;
import java.util.NoSuchElementException;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.configfile.ConfigFileTool;

public class ExtendedInstruction extends Instruction {

    public static Instruction GetInstruction(ConfigFile InstFile , ConfigFileTool HelpTool) throws NullPointerException {

        if (InstFile == null) throw new NullPointerException("instruction file null.");
        if (HelpTool == null) throw new NullPointerException("configfile tool null.");

        Instruction Inst = null;

        // try to set up the extended instruction first
        try {

            // The file is loaded once here, before either constructor reads from it.
            InstFile.load();
            Inst = new ExtendedInstruction(InstFile , HelpTool);

        } catch (NoSuchElementException Exc1) {

            // seems that its not an extended instruction
            Inst = new Instruction(InstFile , HelpTool);

        } catch (IOException Exc2) {

            // After any caught failure Inst stays null, and that null is returned.
            System.err.println("ExtendedInstruction.GetInstruction: loding config file failed.");
            System.err.println(Exc2);

        } catch (ConfigFileFormatException Exc3) {

            System.err.println("ExtendedInstruction.GetInstruction: config file invalid.");
            System.err.println(Exc3);

        } catch (Exception Exc4) {

            System.err.println("ExtendedInstruction.GetInstruction: fatal error.");
            System.err.println(Exc4);

        }

        return Inst;

    } // GetInstruction()

    /**
     * Equals the number of Extended_Fields values read from the file, which the constructor
     * requires to be at least 1.
     */
    public int GetExtendedElementCount() {
        return aszElement.length;
    } // GetExtendedElementCount()

    /**
     * Returns the instruction's own array, so changes made by the caller are seen by this object.
     */
    public String[] GetElementDefaults() {
        return aszElement;
    } // GetElementDefaults()

    public ExtendedInstruction(ConfigFile InstFile , ConfigFileTool HelpTool) throws NoSuchElementException {

        super(InstFile , HelpTool);

        // extended instruction ?
        // check for keyword Extended_Fields
        String szOption = "Extended_Fields";
        // A count of 0 throws, which GetInstruction treats as a signal to build a plain
        // Instruction.
        int nNumElements = InstFile.getNrOfParameters(szOption);

        if (nNumElements == 0) throw new NoSuchElementException("no elements specified.");

        aszElement = new String[nNumElements];

        for (int nIndex = 0; nIndex < nNumElements; nIndex++) {
            // Values are read by position; for example, values 5 NO 7 give 5, an empty string and
            // 7.
            aszElement[nIndex] = HelpTool.getStringParameter(szOption , "" , nIndex);
            if (aszElement[nIndex].equals("NO")) {
                aszElement[nIndex] = "";
            } // if
        } // for

    } // ExtendedInstruction() [CONSTRUCTOR]

    /**
     * One default per extended element, set only by the constructor.
     */
    protected String[] aszElement;

} // class ExtendedInstruction
