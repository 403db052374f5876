package pritenix.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;

/**
 * Die Klasse 'SimpleComponentPrinter' dient dazu, 
 * jedes Component aus dem Java Paket 'java.awt' als Ganzes zu drucken.
 * Dazu muss dem Konstruktor fuer diese Klasse das Objekt
 * vom Typ 'java.awt.Component' mitgegeben werden.
 * Um den Druck zu initialisieren, muss als
 * naechste die method 'run' aufgerufen werden.
 */
public class SimpleComponentPrinter extends Thread implements Printable {
	/**Die Variable des JobObjects.*/
	private PrinterJob PrtJob;
	/**Die PageFormat-Variable.*/
	private PageFormat PageFmt;
	/**Das zu druckende Element.*/
	private Component PrintCompObj;
	
	/**
	 * Konstruktor 'SimpleComponentPrinter'.
	 * @param PrintComp Die Objektvariable des zu druckenden Elements.
	 */
	public SimpleComponentPrinter(Component PrintComp) {
		// Fail at construction rather than later inside print, where the component's size is read.
		if (PrintComp == null) throw new NullPointerException
			("SimpleComponentPrinter(): PrintComp is null.");
		PrintCompObj = PrintComp;
		PrtJob = PrinterJob.getPrinterJob();
		// Ohne Elternelement hat die Komponente kein Layout, daher in einen Hilfsrahmen packen.
		if (PrintComp.getParent() == null) {
			JFrame DummyFrame = new JFrame();
			DummyFrame.getContentPane().add(PrintCompObj);
			// Adding the component to the frame gives it a parent, and pack lays it out, so
			// getWidth and getHeight in print are not left at zero.
			DummyFrame.pack();
		}
	}
	
	/**
	 * Methode um den Druck zu initialisieren.
	 * Diese Funktion muss verwendet werden um druck- 
	 * und seitenoptionen zu setzen
	 */
	@Override
	public void run() {
		// This evaluation short-circuits: a cancelled page dialog skips the print dialog, and
		// printing starts only when both dialogs are confirmed.
		if (SetupPageFormat() && SetupJobOptions()) 
			StartPrint();
	}
	
	/**
	 * Die Methode 'SetupPageFormat' wird verwendet, um das seitenlayout zu setzen.
	 * @return Ob das PageFormat gesetzt wurde.
	 */
	public boolean SetupPageFormat() {
		PageFormat DefaultPF = PrtJob.defaultPage();
		PageFmt = PrtJob.pageDialog(DefaultPF);
		// The printable is registered even when the dialog is cancelled, and then it uses the
		// default page.
		PrtJob.setPrintable(this, PageFmt);
		// pageDialog returns the very object it was given when the user cancels, so reference
		// identity tells a confirmed dialog from a cancelled one.
		return (PageFmt != DefaultPF);
	}

	/**
	 * Die Methode 'SetupJobOptions' wird verwendet, um den Seitenumfang einzustellen.
	 * @return Ob ein Druck moeglich ist.
	 */
	public boolean SetupJobOptions() {
		return PrtJob.printDialog();
	}
		
	/**
	 * Das ist der Hauptanstoss um die Druckaktion durch das Drucksubsystem zu starten.
	 */
	public void StartPrint() {
		try {
			PrtJob.print();
		}
		catch (PrinterException Exc) {
			// A print failure is only logged, and run then returns normally.
			Exc.printStackTrace();
		}
	}
	
	/**
	 * Methode um jede Seite zu drucken, 
	 * gibt PAGE_EXISTS zurueck, wenn nPage die erste Seite ist, 
	 * sonst NO_SUCH_PAGE.
	 * @param Gra Die Beschreibung des Druckobjekts.
	 * @param PF Das Format, in dem die Seiten zu zeichnen sind.
	 * @param nPage Die zu druckende Seitennummer.
	 * @return Ob es Seiten zum Drucken gibt.
	 */
	@Override
	public int print(Graphics Gra, PageFormat PF, int nPage) throws PrinterException {
		Graphics2D Gra2D = (Graphics2D) Gra;

		int nCompWidth = PrintCompObj.getWidth();
		int nCompHeight = PrintCompObj.getHeight();
		double dImgWidth = PF.getImageableWidth();
		double dImgHeight = PF.getImageableHeight();
		double dYPos = PF.getImageableY();
		double nXPos = PF.getImageableX();
		// The scale fits the imageable area, keeps the aspect ratio and never enlarges. For
		// example, an 800x600 component on a 468x648 area gives min(0.585, 1.08) = 0.585.
		double nScaleX = dImgWidth / nCompWidth;
		double nScaleY = dImgHeight / nCompHeight;
		double nScale = Math.min(nScaleX, nScaleY);
		if (nScale > 1.0) nScale = 1.0;
		// Translate before scaling, so the margin offset stays in page units and is not itself
		// scaled.
		Gra2D.translate(nXPos, dYPos);
		Gra2D.scale(nScale, nScale);
		PrintCompObj.printAll(Gra2D);
		// The whole component goes on one page, and every other index reports NO_SUCH_PAGE so the
		// job ends after page 0.
		return (nPage == 0) ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
	}
}
