package pritenix.tools.progress;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Ein Panel mit Uhr als Fortschrittsanzeige.
 *
 */
public class ProgressClock extends JPanel implements Runnable
{
/* Attributes ----------------------------------------------------------*/
	/** Aktuelle Uhrzeger-Position */
	private int nClockPos;
	/** Wartezeit, in der die Uhrtzeiger in Bewegung sind */
	private int nClockSpeed;
	/** Farbe des Uhrzeigers */
	private Color ClockColor;
	/** Status des Threads */
	private boolean bIsRunning;
	/** Der eigentliche Thread */
	private Thread Clock;
	/** Uhr angehalten */
	private volatile boolean bIsPaused;


/* Methods  ------------------------------------------------------------*/

	/**
	 * Der einzige Konstruktor
	 */
	public ProgressClock()
	{
		// Farbeinstellungen
 		setBackground(new Color(204,204,204));
		setBorder(new EtchedBorder());
		ClockColor = Color.red;
		// Startposition des Uhrzeigers
		nClockPos = 0;
		// Startwarte"zeit"
		nClockSpeed = 83;
	}

	/**
	 * Die Threadfunktion, die die Clock "tickt"
	 */
	public void run()
	{
		while(bIsRunning)
		{
			// Warte
			try { Thread.sleep(nClockSpeed); } catch(Exception Exc) {}
			// Angehalten: diesen Takt auslassen
			if(bIsPaused)
				continue;
			// Setze Uhr
			ClockSet();
		}
		// Hauel den Thread weg
		Clock = null;
	}

	/**
	 * Der Zeiger bewegt sich
	 */
	public void ClockSet()
	{
		// Zeiger vor
		nClockPos++;
		// Einmal Umdrehen muž genug sein
		if(nClockPos == 25)
		{
			// Restarts at 1, not 0, so positions run 1 to 24 and 24 is the single clearing step.
			nClockPos = 1;
		}
		// Die Uhr malen
		repaint();
	}

	/**
	 * Malen der Uhr
	 */
	public void paint(Graphics Gra)
	{
		super.paint(Gra);
		int nWidth = getWidth();
		int nHeight = getHeight();
		// Zeiger aufladen
		if(nClockPos <= 12)
		{
			// In der Zeigerfarbe
			Gra.setColor(ClockColor);
			// Positions 1 to 12 fill clockwise from twelve o'clock in 30 degree steps. Position 5
			// gives -150 degrees, which is five segments.
			Gra.fillArc(5, 5, nWidth-10, nHeight-10, 90, -30*nClockPos);
		}
		// Zeiger entleeren
		else if(nClockPos <= 23)
		{
			// In der Zeigerfarbe
			Gra.setColor(ClockColor);
			// Positions 13 to 23 draw the remainder counterclockwise, so the gap grows clockwise.
			// Position 13 leaves 330 degrees and 23 leaves 30.
			Gra.fillArc(5, 5, nWidth-10, nHeight-10, 90, 30*(24-nClockPos));
		}
		// Uhr sauber wischen
		else
		{
			// Erst mal in Fondfarbe
			Gra.setColor(getBackground());
			// Reached only at position 24. -720 degrees covers the whole dial in the background
			// colour.
			Gra.fillArc(5, 5, nWidth-10, nHeight-10, 90, -30*nClockPos);
		}
		// Uhrrand
		Gra.setColor(Color.black);
		// The 5 pixel margin on every side explains the -10.
		Gra.drawOval(5, 5, nWidth-10, nHeight-10);
		// Uhrmarken
		Gra.drawLine(nWidth/2, 5, nWidth/2, 8);
		Gra.drawLine(nWidth-5, nHeight/2, nWidth-8, nHeight/2);
		Gra.drawLine(nWidth/2, nHeight-5, nWidth/2, nHeight-8);
		Gra.drawLine(5, nHeight/2, 8, nHeight/2);
	}

	/**
	 * Setzt die Uhrzeigerfarbe (nicht empfohlen)
	 */
	public void setClockColor(Color Col)
	{
		ClockColor = Col;
	}

	/**
	 * Setzt die "Wartezeit", die die Uhrzeiger in Bewegung sind.
	 */
	public void setClockSpeed(int nSpeed)
	{
		nClockSpeed = nSpeed;
	}

	/**
	 * Ohne Wirkung.
	 */
	public void set3DBorder(boolean bState)
	{
	}

	/**
	 * Laufen der Uhr an- beziehungsweise ausschalten.
	 */
	public void setClockRunning(boolean bState)
	{
		if(Clock != null)
		{
			// Weiterlaufen oder anhalten
			bIsPaused = !bState;
		}
	}

	/**
	 * Schaltet den Thread endgŁltig ab
	 */
	public void destroyClock()
	{
		bIsRunning = false;
	}

	/**
	 * Startet den Clockthread
	 */
	public void runClock()
	{
		// A second call does nothing while a thread exists. run sets Clock to null when it exits.
		if(Clock == null)
		{
			bIsRunning = true;
			bIsPaused = false;
			Clock = new Thread(this);
			Clock.setPriority(Thread.MIN_PRIORITY);
			Clock.start();
		}
	}
}
