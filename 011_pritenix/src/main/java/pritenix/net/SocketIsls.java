/*
 * Keeps a set of positive numbers and renders it as a comma-separated list in which consecutive
 * numbers are written as ranges such as "1-4,7". getIslNrs builds that text by feeding each stored
 * number through calculateIslString. That method inserts one number into an existing list by
 * widening a neighbouring entry, then runs a merge pass over the result using the private token
 * helpers. Those helpers share a String array whose entries are set to null once taken, so each
 * token is emitted at most once. divideIslNrs separately splits such a list into pieces that fit a
 * given line length.
 */
package pritenix.net;

import java.util.StringTokenizer;
import java.util.Vector;

public class SocketIsls implements SocketCommand {
	
	/**
	 * Numbers given to a constructor, each at least 1; null after the no-argument constructor, in
	 * which case getIslNrs returns null.
	 */
	private int[] anIslNrs;
	
	public SocketIsls() {
		
		anIslNrs = null;
	}
	
	/**
	 * Rejects a null array and any element below 1; the array is stored by reference, so later
	 * changes by the caller show through getIslNrs.
	 */
	public SocketIsls(int[] anIslNrs) throws NullPointerException,
											 IllegalArgumentException
	{
		if (anIslNrs == null) {
			throw new NullPointerException();
		}
		
		for (int nCount = 0; nCount < anIslNrs.length; nCount++) {
			if (anIslNrs[nCount] < 1) {
				throw new IllegalArgumentException();
			}
		}
		
		this.anIslNrs = anIslNrs;
	}
	
	/**
	 * Parses each string as a decimal int into a fresh array; a non-numeric entry becomes
	 * IllegalArgumentException, as does any value below 1.
	 */
	public SocketIsls(String[] aszIslNrs) throws NullPointerException,
												 IllegalArgumentException
	{
		if (aszIslNrs == null) {
			throw new NullPointerException();
		}
		
		int[] anTemp = new int[aszIslNrs.length];
		
		try {
			for (int nCount = 0; nCount < aszIslNrs.length; nCount++) {
				anTemp[nCount] = Integer.valueOf(aszIslNrs[nCount]).intValue();
				
				if (anTemp[nCount] < 1) {
					throw new IllegalArgumentException();
				}
			}
		} catch (NumberFormatException ErrorException) {
			throw new IllegalArgumentException();
		}
		
		anIslNrs = anTemp;
	}
	
	/**
	 * Packs whole tokens into pieces whose text plus a trailing comma stays shorter than nLength,
	 * e.g. "1-3,5,7" with nLength 6 gives "1-3" and "5,7". A token too long on its own still forms
	 * its own piece, and empty pieces are never added.
	 */
	public synchronized Vector divideIslNrs(String szIslNrs, int nLength)
	throws NullPointerException, IllegalArgumentException {
		if (szIslNrs == null) {
			throw new NullPointerException();
		}
		
		if (nLength < 1) {
			throw new IllegalArgumentException();
		}
		
		StringTokenizer Tokens = new StringTokenizer(szIslNrs, ",");
		Vector DividedIslNrs = new Vector();
		StringBuffer CurrentIslNr = new StringBuffer();
		int nCurLength = 0;
		while (Tokens.hasMoreTokens()) {
			String szToken = Tokens.nextToken();
			// The comma counts toward the length and the test is strict, so a token that would end
			// a piece exactly at nLength starts the next piece instead.
			if (szToken.length() + nCurLength + ",".length() <
				nLength)
			{// passt noch in aktuelle Zeile der Laenge nLength
				CurrentIslNr.append(szToken);
				CurrentIslNr.append(",");
				nCurLength += szToken.length() + ",".length();
			} else // passt nicht mehr in aktuelle Zeile der Laenge nLength
			{// aktuell eingelesenen Bereich ablegen
				String szNewIslNrString = CurrentIslNr.toString();
				if (szNewIslNrString.endsWith(",")) {
					szNewIslNrString = szNewIslNrString.substring(
					    0, szNewIslNrString.length() - 1);
				}
				if (szNewIslNrString.length() > 0) {
					DividedIslNrs.addElement(szNewIslNrString);
				}
				
				// neue Zeile beginnen
				CurrentIslNr = new StringBuffer();
				CurrentIslNr.append(szToken);
				CurrentIslNr.append(",");
				nCurLength = szToken.length() + ",".length();
			}
		}
		// letzten Bereich auch noch ablegen
		String szLastIslString = CurrentIslNr.toString();
		if (szLastIslString.endsWith(",")) {
			szLastIslString = szLastIslString.substring(0,
				szLastIslString.length() - 1);
		}
		if (szLastIslString.length() > 0) {
			DividedIslNrs.addElement(szLastIslString);
		}
		
		return DividedIslNrs;
	}
	
	/**
	 * Folds the stored numbers one by one into the list; an empty array leaves the result null,
	 * just like a null array.
	 */
	public synchronized String getIslNrs() {
		if (anIslNrs == null) {
			return null;
		}
		
		String szIslNrs = null;
		for (int nCount = 0; nCount < anIslNrs.length; nCount++) {
			szIslNrs = calculateIslString(szIslNrs, anIslNrs[nCount]);
		}
		
		return szIslNrs;
	}
	
	/**
	 * Returns szIslNrs unchanged for values below 1, and just the number when szIslNrs is null; a
	 * token that is neither a number nor a number range makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public synchronized String calculateIslString(String szIslNrs,
												  int nNewIslNr) {
		if (nNewIslNr < 1) {
			return szIslNrs;
		}
		
		String szNewIslNr = new String(Integer.toString(nNewIslNr));
		
		if (szIslNrs == null) {
			return szNewIslNr;
		} else {
			StringTokenizer Tokens = new StringTokenizer(szIslNrs, ",");
			StringBuffer NewIslNrs = new StringBuffer();
			boolean bNewIslNrAdded = false;
			int nTokens = 0;
			
			while (Tokens.hasMoreTokens()) {
				boolean bAdded = false;
				String szToken = Tokens.nextToken();
				
				// Only the first token the new number touches is changed; e.g. adding 4 to
				// "1-3,5-7" turns "1-3" into "1-4" and copies "5-7" as is.
				if (!bNewIslNrAdded) {
					// Einen einzelnen String oder einen Bereich bestimmen
					int nRange = szToken.indexOf("-");
					
					if (nRange >= 0) {// Bereich gefunden
						String szRange1 = szToken.substring(0, nRange);
						String szRange2 = szToken.substring(nRange + 1);
						int nRange1 = Integer.valueOf(szRange1).intValue();
						int nRange2 = Integer.valueOf(szRange2).intValue();
						
						if ((nRange1 - 1 == nNewIslNr)) {// ein groesserer
							// Bereich beginnt direkt
							bAdded = true;
							bNewIslNrAdded = true;
							NewIslNrs.append(szNewIslNr);
							NewIslNrs.append("-");
							NewIslNrs.append(szRange2);
							NewIslNrs.append(",");
							nTokens++;
						} else if (nRange2 + 1 == nNewIslNr) {// ein
							// groesserer Bereich endet direkt
							bAdded = true;
							bNewIslNrAdded = true;
							NewIslNrs.append(szRange1);
							NewIslNrs.append("-");
							NewIslNrs.append(szNewIslNr);
							NewIslNrs.append(",");
							nTokens++;
						} else if ((nNewIslNr >= nRange1)
								   && (nNewIslNr <= nRange2)) {// Bereich
							// gefunden
							// ist sowieso da, also wird nichts
							// getan
							bNewIslNrAdded = true;
						}
					} else {// einzelner String
						int nIslNr = Integer.valueOf(szToken).intValue();
						
						if (nIslNr - 1 == nNewIslNr) {// gleicher Bereich
							// beginnt direkt
							bAdded = true;
							bNewIslNrAdded = true;
							NewIslNrs.append(szNewIslNr);
							NewIslNrs.append("-");
							NewIslNrs.append(szToken);
							NewIslNrs.append(",");
							nTokens++;
						} else if (nIslNr + 1 == nNewIslNr) {// gleicher
							// Bereich
							// endet
							// direkt
							bAdded = true;
							bNewIslNrAdded = true;
							NewIslNrs.append(szToken);
							NewIslNrs.append("-");
							NewIslNrs.append(szNewIslNr);
							NewIslNrs.append(",");
							nTokens++;
						} else if (nIslNr == nNewIslNr) {// einzelner String
							// gefunden
							// ist sowieso da, also wird nichts
							// getan
							bNewIslNrAdded = true;
						}
					}
				}
				
				// Tokens not widened are copied, including the one that already contains the
				// number.
				if (bAdded == false) {// Bereich unveraendert ->
					// kopieren
					NewIslNrs.append(szToken);
					NewIslNrs.append(",");
					nTokens++;
				}
			}
			
			// neue Isls wurden noch nicht eingefuegt
			String szNewIslNrs = null;
			// A number touching no token is appended at the end, unsorted, e.g. 6 added to "1,3"
			// gives "1,3,6"; the earlier tokens already end in a comma.
			if (bNewIslNrAdded == false) {
				NewIslNrs.append(szNewIslNr);
				szNewIslNrs = NewIslNrs.toString();
				nTokens++;
			} else {
				szNewIslNrs = NewIslNrs.toString();
				if (szNewIslNrs.endsWith(",")) {
					szNewIslNrs = szNewIslNrs.substring(0,
						szNewIslNrs.length() - 1);
				}
			}
			
			// Zusammenfassen von Intervallen
			String[] aszTokens = new String[nTokens];
			// nTokens counted every token written, so this loop fills the array exactly.
			Tokens = new StringTokenizer(szNewIslNrs, ",");
			int nCount = 0;
			while (Tokens.hasMoreTokens()) {
				aszTokens[nCount] = Tokens.nextToken();
				nCount++;
			}
			StringBuffer ReducedNewIslNrs = new StringBuffer();
			// Each pass takes the first remaining token. A range is joined with one other range
			// that starts at or right after its end, or else ends at or right before its start, so
			// "1-4,5-7" becomes "1-7". Single numbers are never joined here. The loop ends because
			// every pass clears at least one entry.
			while (!this.isArrayEmpty(aszTokens)) {
				String szToken1 = (String)this.getNextToken(aszTokens);
				
				int nRange1;
				nRange1 = szToken1.indexOf("-");
				
				if (nRange1 >= 0) {
					String szRange1 = szToken1.substring(0, nRange1);
					String szRange2 = szToken1.substring(nRange1 + 1);
					String szToken2 = this.getTokenStartingWith(aszTokens,
						szRange2);
					
					if (szToken2 != null) {
						ReducedNewIslNrs.append(szRange1);
						ReducedNewIslNrs.append("-");
						ReducedNewIslNrs.append(szToken2.substring(szToken2.indexOf("-") + 1));
						ReducedNewIslNrs.append(",");
					} else {
						szToken2 = this.getTokenEndingWith(aszTokens, szRange1);
						
						if (szToken2 != null) {
							ReducedNewIslNrs.append(szToken2.substring(0, szToken2.indexOf("-")));
							ReducedNewIslNrs.append("-");
							ReducedNewIslNrs.append(szRange2);
							ReducedNewIslNrs.append(",");
						} else {
							ReducedNewIslNrs.append(szToken1);
							ReducedNewIslNrs.append(",");
						}
					}
				} else {
					ReducedNewIslNrs.append(szToken1);
					ReducedNewIslNrs.append(",");
				}
			}
			
			String szReturnedIslNrs = ReducedNewIslNrs.toString();
			if (szReturnedIslNrs.endsWith(",")) {
				szReturnedIslNrs = szReturnedIslNrs.substring(0,
					szReturnedIslNrs.length() - 1);
			}
			return szReturnedIslNrs;
		}
	}
	
	/**
	 * Finds, clears and returns the first range whose start equals szIslNr or szIslNr plus one,
	 * comparing decimal text; single numbers are skipped, and null is returned when nothing
	 * matches.
	 */
	private String getTokenStartingWith(String[] aszTokens, String szIslNr) {
		if ((aszTokens == null) || (szIslNr == null)) {
			return null;
		}
		
		int nIslNr = Integer.valueOf(szIslNr).intValue();
		
		String szIslNrP1 = Integer.toString(nIslNr + 1);
		
		int nCount = 0;
		boolean bFound = false;
		while ((nCount < aszTokens.length) & (!bFound)) {
			if (aszTokens[nCount] != null) {
				int nRange;
				nRange = aszTokens[nCount].indexOf("-");
				
				if (nRange >= 0) {
					String szRangeE = aszTokens[nCount].substring(0, nRange);
					
					if ((szRangeE.equals(szIslNr)) ||
						(szRangeE.equals(szIslNrP1))) {
						bFound = true;
					} else {
						nCount++;
					}
				} else { // einzelner String
					nCount++;
				}
			} else {
				nCount++;
			}
		} // bFound || (nCount >= aszTokens.length)
		if (bFound) {
			String szTemp = aszTokens[nCount];
			aszTokens[nCount] = null;
			return szTemp;
		} else {
			return null;
		}
	}
	
	/**
	 * Mirror of getTokenStartingWith: matches a range whose end equals szIslNr or szIslNr minus
	 * one.
	 */
	private String getTokenEndingWith(String[] aszTokens, String szIslNr) {
		if ((aszTokens == null) || (szIslNr == null)) {
			return null;
		}
		
		int nIslNr = Integer.valueOf(szIslNr).intValue();
		
		String szIslNrM1 = Integer.toString(nIslNr - 1);
		
		int nCount = 0;
		boolean bFound = false;
		while ((nCount < aszTokens.length) & (!bFound)) {
			if (aszTokens[nCount] != null) {
				int nRange;
				nRange = aszTokens[nCount].indexOf("-");
				
				if (nRange >= 0) {
					String szRangeE = aszTokens[nCount].substring(nRange + 1);
					
					if ((szRangeE.equals(szIslNr)) ||
						(szRangeE.equals(szIslNrM1))) {
						bFound = true;
					} else {
						nCount++;
					}
				} else { // einzelner String
					nCount++;
				}
			} else {
				nCount++;
			}
		} // bFound || (nCount >= aszTokens.length)
		if (bFound) {
			String szTemp = aszTokens[nCount];
			aszTokens[nCount] = null;
			return szTemp;
		} else {
			return null;
		}
	}
	
	/**
	 * Removes and returns the first non-null entry, or null when none is left.
	 */
	private Object getNextToken(String[] aoArray) {
		if (aoArray == null) {
			return null;
		}
		
		int nCount = 0;
		boolean bFound = false;
		while ((nCount < aoArray.length) & (!bFound)) {
			if (aoArray[nCount] != null) {
				bFound = true;
			} else {
				nCount++;
			}
		} // bFound || (nCount >= aoArray.length)
		if (bFound) {
			Object oTemp = aoArray[nCount];
			aoArray[nCount] = null;
			return oTemp;
		} else {
			return null;
		}
	}
	
	/**
	 * True for a null array or one holding only nulls; the merge loop in calculateIslString stops
	 * on it.
	 */
	private boolean isArrayEmpty(Object[] aoArray) {
		if (aoArray == null) {
			return true;
		}
		
		boolean bEmpty = true;
		for (int nCount = 0; (nCount < aoArray.length) & bEmpty; nCount++) {
			if (aoArray[nCount] != null) {
				bEmpty = false;
			}
		}
		
		return bEmpty;
	}
	
}
