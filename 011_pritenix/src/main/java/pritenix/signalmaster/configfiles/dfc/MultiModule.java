package pritenix.signalmaster.configfiles.dfc;

import java.util.StringTokenizer;

/**
 * A numbered group of module numbers, stored in the DFC file under the option "MMN<n>".
 */
public class MultiModule {
	public static final String ID_NAME = "MMN";

	protected int nMultiModuleNumber;
	protected int[] anModules;

	/**
	 * Constructor.
	 * @param nNumber number of multimodule defined in this object
	 * @param szDefinition definition string
	 * @exception IllegalArgumentException if there are no modules or a module number
	 * not valid
	 * @exception NullPointerException
	 */
	public MultiModule(int nNumber, String szDefinition) throws IllegalArgumentException,
			NullPointerException {
		int nIndex;
		int nCount;
		StringTokenizer ParamString;
		String szHelp;

		// convert the szDefinition parameter into an array of module numbers
		// verify definition param
		if (szDefinition == null)
			throw new NullPointerException("MultiModule.init(): definition null.");
		nMultiModuleNumber = nNumber;
		// get number of tokens in definition String
		ParamString = new StringTokenizer(szDefinition, " \t");
		nCount = ParamString.countTokens();
		// Zero tokens are rejected, so anModules is never empty. Any non-integer token rejects the
		// whole definition.
		if (nCount > 0) {
			// create array to hold the module numbers
			anModules = new int[nCount];
			// extract module numbers
			nIndex = 0;
			while (nIndex < nCount) {
				szHelp = ParamString.nextToken();
				try {
					anModules[nIndex] = Integer.valueOf(szHelp).intValue();
					nIndex++;
				} catch (NumberFormatException Exc) {
					throw new IllegalArgumentException("MultiModule.init(): invalid module number.");
				}
			}
		}
		else throw new IllegalArgumentException("MultiModule.init(): no modules defined.");
	}

	/**
	 * Returns the multi module number of this multi module object.
	 * @return the multi module number of this object
	 */
	public int getMultiModuleNumber() {
		return nMultiModuleNumber;
	}

	/**
	 * Returns the integer array holding the module numbers of this multi module.
	 * @return integer array of module numbers
	 */
	public int[] getSetups() {
		// This returns the internal array itself, so changes made by the caller alter this object.
		return anModules;
	}
	
	/**
	 * Returns the option name of this multi module object as entered into the DFC
	 * file.
	 * @return String option name
	 */
	public String getOptionName() {
		// Example: 3 gives "MMN3", the form DfcFile.load parses.
		return ID_NAME+nMultiModuleNumber;
	}

	/**
	 * Returns the parameter string belonging to the option name of this multi
	 * module object not including the '.' directory symbol.
	 * @return String parameter string
	 */
	public String getModuleString() {
		String szParam = "";
		int nIndex;

		for (nIndex = 0; nIndex < anModules.length; nIndex++)
			szParam += anModules[nIndex]+"  ";
		return szParam;
	}

}
