package pritenix.tools.general;

import java.util.StringTokenizer;

/**
 * Nimmt eine Version in Form eines Strings wie etwa
 * "3.0.2.14" oder "2.0.0" entgegen, und kann beliebig
 * viele dieser Nummern vergleichen. 
 * <p>
 * Notwendig ist, dass die einzelnen Segmente der Versionssnummer
 * durch einheitliche Trennzeichen getrennt sind.
 *
 */
public class VersionNumber {

	// Konstanten:
	public static final int NEWER = 1;
	public static final int OLDER = -1;
	public static final int EQUAL = 0;
	public static final int EQUIVALENT = 2;  // Nur in bestimmten Faeln (z.B. 3 == 3.0.0.0)

    // Attribute:
	private String[] aszVersionSegments;
	private char     chSeparatorChar; // Trennt die VersionSegments

    // Public Methoden:

	public static void main(String[] aszArgs) {
		Test();
	}
	
	public VersionNumber(String szVersion) throws NullPointerException, NumberFormatException {
		this(szVersion, '.');
	}
	
	public VersionNumber(String szVersion, char chSeparator) throws NullPointerException, NumberFormatException {
		if (szVersion == null)
			throw new NullPointerException();
		// Init must run before the separator is assigned, because it resets the separator to '.'.
		// It also leaves "0" as the only segment when the string holds no token, e.g. "" or "...".
		this.Init();
		chSeparatorChar = chSeparator;
		// Throws NumberFormatException for any segment that is not an int, including values beyond
		// the int range.
		this.InitVersionSegments(szVersion);
	}
	
	public int Compare(VersionNumber Version) throws NullPointerException {
		if (Version == null)
			throw new NullPointerException();
		return this.CompareTo(this.aszVersionSegments, Version.GetVersionSegments());
	}
	
	public char GetSeparatorChar() {
		return chSeparatorChar;
	}

	/**
	 * The array is this object's own field. Writing into it changes this version and all later
	 * comparisons.
	 */
	public String[] GetVersionSegments() {
		return aszVersionSegments;
	}
	
	/**
	 * Rebuilt from the stored segments, so it can differ from the input: "1X02X0XX2" becomes
	 * "1X02X0X2", and "" becomes "0".
	 */
	public String ToString() {
		StringBuffer VersionString = new StringBuffer();
		for (int i = 0; i < aszVersionSegments.length; i++) {
			VersionString.append(aszVersionSegments[i]);
			if (i != aszVersionSegments.length - 1)
				   VersionString.append(chSeparatorChar);
		}
		return VersionString.toString();
	}
	
	/**
	 * Expected output in order: 2, 2, 1, 1, 2, -1, -1, -1.
	 */
	private static void Test() {
		VersionNumber Test = new VersionNumber("3.0");
		VersionNumber Test2 = new VersionNumber("3.0.0.0");
		
		int nTest = Test.Compare(Test2);
		System.out.println("Ergebnis: " + nTest);
		System.out.println("ToString(): " + Test.ToString() + " " + Test2.ToString());
		
		Test = new VersionNumber("3");
		Test2 = new VersionNumber("3.0.0.0");
		
		nTest = Test2.Compare(Test);
		System.out.println("Ergebnis: " + nTest);
		
		String szVersion1 = "1X02X0XX2";
		String szVersion2 = "1,11,0,1";
		
		Test = new VersionNumber(szVersion1, 'X');
		Test2 = new VersionNumber(szVersion2, ',');
		
		nTest = Test.Compare(Test2);
		System.out.println("Ergebnis: " + nTest);
		
		/////////////////////////////////////////////////////////////////
		szVersion1 = "1.13.0.0";
		szVersion2 = "1,13,1";
		
		Test = new VersionNumber(szVersion1, '.');
		Test2 = new VersionNumber(szVersion2, ',');
		
		nTest = Test.Compare(Test2);
		System.out.println("Ergebnis: " + nTest);
		
		szVersion1 = "1.0.2.0.0";
		szVersion2 = "1,0,2,0";
		
		Test = new VersionNumber(szVersion1, '.');
		Test2 = new VersionNumber(szVersion2, ',');
		
		nTest = Test.Compare(Test2);
		System.out.println("Ergebnis: " + nTest);
		
		szVersion1 = "2.8.1.0.0";
		szVersion2 = "1,90,0,3";
		
		Test = new VersionNumber(szVersion1, '.');
		Test2 = new VersionNumber(szVersion2, ',');
		
		nTest = Test.Compare(Test2);
		System.out.println("Ergebnis: " + nTest);
		
		szVersion1 = "2.2.2";
		// Negative segments parse, so 2 against -2 at the second segment gives OLDER.
		szVersion2 = "2,-2";
		
		Test = new VersionNumber(szVersion1, '.');
		Test2  = new VersionNumber(szVersion2, ',');
		nTest = Test.Compare(Test2);
		System.out.println("Ergebnis: " + nTest);
		
		szVersion1 = "1.1.1.1"; // Erste Version
		szVersion2 = "1,0,3";     // Zweite Version
		
		Test = new VersionNumber(szVersion1, '.');
		Test2  = new VersionNumber(szVersion2, ',');
		nTest = Test.Compare(Test2);
		System.out.println("Ergebnis: " + nTest);
	}
	
	// Private Methoden:
	/**
	 * Vergleicht zwei Versionsnummern die in Form von Segmenten
	 * im String-Array uebergeben werden.  
	 * @param aszFirstVersion    Segmente der 1. Versionsnummer.
	 * @param aszSecondVersion   Segmente der 2. Versionsnummer.
	 * @return Compare-Status das besagt, welche von den beiden 
	 *          Versionsnummer die Jüngere bzw. Neuere ist.
	 */
	private int CompareTo(String[] aszFirstVersion, String[] aszSecondVersion) {
		// Starts as EQUAL. The loop always overwrites it, since both arrays hold at least one
		// segment.
		int nCompareStat = 0;
		boolean bSuccess = false;
		 
		for (int nSegmentIndex = 0; 
			 nSegmentIndex < aszFirstVersion.length && 
	         nSegmentIndex < aszSecondVersion.length &&
	         !bSuccess; 
	         nSegmentIndex++)
		{
            int nFirstVersionNr = new Integer(aszFirstVersion[nSegmentIndex]).intValue();
		    int nSecondVersionNr = new Integer(aszSecondVersion[nSegmentIndex]).intValue();
		    if (nFirstVersionNr < nSecondVersionNr) {
		    	nCompareStat = NEWER;
		    	bSuccess = true;
		    }
		    else if (nFirstVersionNr > nSecondVersionNr) {
		    	nCompareStat = OLDER;
		    	bSuccess = true;
		    }
		    else if (nFirstVersionNr == nSecondVersionNr) {
		    	// Bei gleichen Versionsummern:
		    	 if (nSegmentIndex == aszFirstVersion.length - 1) {
                     // Wenn nicht alle Segmente durchiteriert wurden,
                     // dann handelt es sich bei der laengeren Versionsnummer
                     // im Zweifelsfall um die Jüngere:
		    		 if (aszSecondVersion.length > aszFirstVersion.length) {
		    			 // The first nonzero extra segment of the longer argument decides:
		    			 // positive makes it NEWER, negative OLDER, and all zeros EQUIVALENT. E.g.
		    			 // "2.2" against "2.2.0.-1" gives OLDER.
		    			 for (int nIndex = nSegmentIndex + 1; nIndex < aszSecondVersion.length && !bSuccess; nIndex++) {
		    				 int nNumber = new Integer(aszSecondVersion[nIndex]).intValue();
		    				 if (nNumber > 0) {
		    					 nCompareStat = NEWER;
		    					 bSuccess = true;
		    				 }
		    				 else if (nNumber < 0) {
		    					 nCompareStat = OLDER;
		    					 bSuccess = true;
		    				 }
		    				 else if (nNumber == 0 && nIndex == aszSecondVersion.length - 1) {
		    					 nCompareStat = EQUIVALENT;
		    					 bSuccess = true;
		    				 }
		    			 }
		    		 } 
		    		 else {
		    			 // Reached only with equal lengths, because the loop index stays below the
		    			 // argument's length.
		    			 nCompareStat = EQUAL;
		    			 bSuccess = true;
		    		 }
		    	 }
		    	 else if (nSegmentIndex == aszSecondVersion.length - 1) {
                     // Wenn nicht alle Segmente durchiteriert wurden,
                     // dann handelt es sich bei der laengeren Versionsnummer
                     // im Zweifelsfall um die Jüngere:
		    		 if (aszFirstVersion.length > aszSecondVersion.length) {
		    			 // Mirror of the branch above with results swapped, since here this
		    			 // version is the longer one: "1.0.2.0.0" against "1,0,2,0" gives
		    			 // EQUIVALENT.
		    			 for (int nIndex = nSegmentIndex + 1; nIndex < aszFirstVersion.length && !bSuccess; nIndex++) {
		    				 int nNumber = new Integer(aszFirstVersion[nIndex]).intValue();
		    				 // Hier ist die erste Version die laengere, daher umgekehrtes Ergebnis:
		    				 if (nNumber > 0) {
		    					 nCompareStat = OLDER;
		    					 bSuccess = true;
		    				 }
		    				 else if (nNumber < 0) {
		    					 nCompareStat = NEWER;
		    					 bSuccess = true;
		    				 }
		    				 else if (nNumber == 0 && nIndex == aszFirstVersion.length - 1) {
		    					 nCompareStat = EQUIVALENT;
		    					 bSuccess = true;
		    				 }
		    			 }
		    		 } 
		    		 else {
		    			 nCompareStat = EQUAL;
		    			 bSuccess = true;
		    		 }
		    	 } 
		    }
		}
		return nCompareStat;
	}
	
	private void Init() {
		aszVersionSegments = new String[1];
		aszVersionSegments[0] = "0";
		chSeparatorChar = '.'; 
	}
	
	private void InitVersionSegments(String szVersion) throws NumberFormatException {
	    // StringTokenizer skips empty tokens, so doubled separators collapse: "1X02X0XX2" with 'X'
	    // gives 1, 02, 0, 2.
	    StringTokenizer Tokens = new StringTokenizer(szVersion, String.valueOf(chSeparatorChar));
	    // Wenn es einen Versionnen-Tokens gibt;
	    if (Tokens.countTokens() > 0) {
	    	aszVersionSegments = new String[Tokens.countTokens()];
	    	for (int nCount = 0; nCount < aszVersionSegments.length; nCount++) {
	    		// The trimmed text is kept as written, so "02" stays "02". Comparison uses the
	    		// parsed value 2.
	    		aszVersionSegments[nCount] = Tokens.nextToken().trim();
	    		// Integer.valueOf() wirft eine NumberFormatException:
	    		Integer.valueOf(aszVersionSegments[nCount].trim());
	    	}
	    }	
	}
}
