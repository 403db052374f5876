/*
 * Exercises ActiveContextXMLParser by hand: it reads one file's contexts, then replaces a second
 * file's contexts, removes and adds entries, and prints each existence check.
 */
package pritenix.webomt.dao.config;

import java.io.File;

public class MainForActiveContextXMLParser {
	/**
	 * Method used for testing.
	 */
	public static void main(String[] args) {
		/*
		 * first part for File one:
		 */
		
		System.out.println("++++++++++++++++++++++++++++++");
		System.out.println("First Part: Get the contexts.");
		System.out.println("++++++++++++++++++++++++++++++");
		
		// The constructor parses only an existing file whose root is active_contexts; otherwise
		// the contexts stay null.
		ActiveContextXMLParser parsi = new ActiveContextXMLParser(new File("C:\\Dokumente und Einstellungen\\testuser\\Desktop\\testdata\\TheFile.xml"));
		parsi.getAszContexts();
		
		/*
		 * second part for File two:
		 */
		
		System.out.println("\n++++++++++++++++++++++++++++++");
		System.out.println("Second Part: Set the contexts.");
		System.out.println("++++++++++++++++++++++++++++++");
		
		ActiveContextXMLParser parsi2 = new ActiveContextXMLParser(new File("C:\\Dokumente und Einstellungen\\testuser\\Desktop\\testdata\\xmlout.xml"));
		String[] aszTemp = {"erstes","zweites","drittes"};
		// Setting rewrites the file at once, so later calls see these three names.
		parsi2.setAszContexts(aszTemp);
		
		// Prints true, then false after the removal. The two additions leave zweites, drittes,
		// viertes and sechstes, and both later checks print true.
		System.out.println("Exists erstes? " + parsi2.existsContext("erstes"));
		parsi2.removeContext("erstes");
		System.out.println("Exists erstes? " + parsi2.existsContext("erstes"));
		parsi2.addContext("viertes");
		parsi2.addContext("sechstes");
		System.out.println("Exists viertes? " + parsi2.existsContext("viertes"));
		System.out.println("Exists sechstes? " + parsi2.existsContext("sechstes"));
	}
}
