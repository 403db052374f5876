package pritenix.tools.progress;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Ein Frame mit einem wartenden Uhrzeiger.
 * Der Text wird umgebrochen und die Frame-Hoehe daran angepasst.
 *
 */
public class ProgressMessageFrameLabel extends JFrame implements Runnable
{
/* Attributes ----------------------------------------------------------*/
	/** Der String, der automatisch ein paarmal umbrechen kann */
	private String szMessageText = "";
	/** Gesamtgrš§e des Uhrzeigers, also des Clock-Panels */
	private int nClockSize;
	/** Der Uhrzeiger */
	private ProgressClock Clock;
	/** Wartezeit, in der die Uhrtzeiger in Bewegung sind */
	private int nClockSpeed;
	/** Status des Threads; true, wenn Thread laeuft */
	private boolean bIsRunning;
	/** Der eigentlichen Anzeigethread */
	private Thread ClockThread;
	/** Uhr angehalten */
	private volatile boolean bIsPaused;


/* Methods  ------------------------------------------------------------*/
	/**
	 * Konstruktor
	 */
	public ProgressMessageFrameLabel()
	{
		super();
		Init();
	}

	/**
	 * Konstruktor
	 */
	public ProgressMessageFrameLabel(String szTitle)
	{
		super(szTitle);
		Init();
	}

	/**
	 * The one and only threaded Function
	 */
	public void run()
	{
		// bIsRunning is checked again after the sleep, so no tick or paint follows a stop that
		// came during the wait. On exit ClockThread becomes null so setVisible(true) can start a
		// new thread.
		while(bIsRunning)
		{
			// Warte
			try { Thread.sleep(nClockSpeed); } catch(Exception Exc) {}
			// Angehalten: diesen Takt auslassen
			if(bIsPaused)
				continue;
			// Setze Uhr
			if(bIsRunning)
				Clock.ClockSet();
			// Display
			// JaJa weiž schon, Brechstangenmethode this line
			if(bIsRunning)
				paint(getGraphics());
		}
		// Hauel den Thread weg
		ClockThread = null;
	}

	/**
	 * For the right close-behavior
	 */
	public void dispose()
	{
		// 2 x sicher ist 2 x sicher
		bIsRunning = false;
		// Clearing the flag here also stops the thread when the frame is disposed without
		// setVisible(false) first.
		super.dispose();
	}

	/**
	 * Setzt den String, der im Frame angezeigt wird
	 */
	public void setDisplayMessage(String szMessage)
	{
		// An String binden
		szMessageText = szMessage;
		// Darstellen
		repaint();
	}

	/**
	 * Setzt die Gesamtgrš§e der Uhr, also des Uhrzeigerpanels
	 */
	public void setClockSize(int nSize)
	{
		// Brauch nicht gleich zu malen, wird ja eh öbermalt
		nClockSize = nSize;
		// Setting the minimum equal to the preferred size keeps GridBagLayout from shrinking the
		// clock. nClockSize also shifts the painted text.
		Clock.setPreferredSize(new Dimension(nClockSize, nClockSize));
		Clock.setMinimumSize(Clock.getPreferredSize());
	}

	/**
	 * Setzt die Uhrzeigerfarbe (nicht empfohlen)
	 */
	public void setClockColor(Color Col)
	{
		Clock.setClockColor(Col);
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
	public void setClock3DBorder(boolean bState)
	{
	}

	/**
	 * Laufen der Uhr an- beziehungsweise ausschalten.
	 */
	public void setClockRunning(boolean bState)
	{
		// Acts only while a clock thread exists. Otherwise the call does nothing.
		if(ClockThread != null)
		{
			// Weiterlaufen oder anhalten
			bIsPaused = !bState;
		}
	}

	/**
	 * Setzt den Hintergrund von Frame und Uhr.
	 * Bezieht sich nur auf Hintergrund.
	 */
	public void SetBackground(Color Col)
	{
		// Differs from setBackground by its capital S. It colours the content pane and the clock
		// panel, not the frame itself.
		getContentPane().setBackground(Col);
		Clock.setBackground(Col);
	}

	/**
	 * Bei wahr zu Start der Uhr. Bei falsch zum Stopp.
	 * Bei wahr soll auch Uhrzeiger neu gemalt werden, wenn neue Daten vorliegen
	 */
	public void setVisible(boolean bState)
	{
		// Befehl an den Superdaddy erstmal
		super.setVisible(bState);
		// Hals- und Beinbruch zum Abschluž
		if(!bState)
			bIsRunning = false;
		// Anläuft die Uhr
		else if(ClockThread == null)
		{
			bIsRunning = true;
			bIsPaused = false;
			ClockThread = new Thread(this);
			ClockThread.setPriority(Thread.MIN_PRIORITY);
			ClockThread.start();
		}
	}

	/**
	 * Malt den String
	 */
	public void paint(Graphics Gra)
	{
		// Erst Frame und Panels malen
		super.paint(Gra);
		// Ziehe die Tokens
		StringTokenizer st = new StringTokenizer(szMessageText);
		// Hole mir die Fonteigenschaften des aktuellen Fonts
		FontMetrics fm = getFontMetrics(getFont());
		// Helfervariablen
		String szHelp = new String();
		// Lines start at x = 20 + nClockSize (70 by default) and y = 50, 20 pixels apart. The
		// frame height becomes the last baseline plus 40, but at least nClockSize + 80. One line
		// gives y 50, raised to 90, so 130 pixels. Five lines end at 130, giving 170. The frame
		// and its panels are painted first, then the text on top.
		String szToken = new String();
		// Wenn Vorblock nicht eh noch stimmt...
		int nX = 20+nClockSize;
		// Die frei wŁhlbare Y-Koordinate
		int nY = 50;
		// Gehe einen Token nach dem anderen durch
		while(st.hasMoreTokens())
		{
			// StringTokenizer splits on spaces, tabs and line breaks, so breaks in the message
			// never force a new line. A word moves down when the line so far plus that word,
			// without its trailing space, exceeds width - x - 10. A first word that is too wide
			// leaves an empty line above it.
			szToken = st.nextToken();
			// Pa§t er noch in die aktuelle Zeile?
			int nStringWidth = fm.stringWidth(szHelp+szToken);
			// Das Leerzeichen braucht keiner sehen
			szToken = szToken+" "; 
			// Nein
			if(nStringWidth > getSize().width-nX-10)
			{
				// Dann mal eine Zeile rein. Der Zeilenrest wird um Token 
				// verzšgert ausgegeben.
				Gra.drawString(szHelp, nX, nY);
				// Zeilensprung
				nY += 20;
				// Back to Work
				szHelp = szToken;
			}
			// Anhšngen und gut
			else
				szHelp = szHelp+szToken;
		}
		// Der Rest
		Gra.drawString(szHelp, nX, nY);
		// Wenn die Anzahl der Zeilen zu gering ist, so muž immer der Platz 
		// der Uhr ausreichen. Ansonsten soll die Zeilenhšhe bis zur Uhr 
		// festgelegt werden.
		if(nY < nClockSize+40)
			nY = nClockSize+40;
		// Dazu noch ein Rand rundherum
		setSize(getSize().width, nY+40);
	}

	/**
	 * Initialisierungshilfsprogramm
	 */
	private void Init()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		getContentPane().setLayout(MasterLayout);
		getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		setResizable(false);

		// Einige Standardeinstellungen der Gridbagconstraints
		GridBagConstraints GbConstraints = new GridBagConstraints();
		// One constraints object serves all three cells, since setConstraints copies it.
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.insets = new Insets(10,10,10,10);

		// Bereich links oben: Die Uhrzeit
		// Uhrgrš§e
		nClockSize = 50;
		// Laufgeschwindigkeit
		nClockSpeed = 83;
		// Das Clockpanel
		Clock = new ProgressClock();
		// Bindung
		MasterLayout.setConstraints(Clock, GbConstraints);
		getContentPane().add(Clock);

		// Bereich rechts oben: Platz fuer den gemalten Info-Text
		// Belegung mit zwei Zeilen
		GbConstraints.gridheight = 2;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		// Reserves the right-hand cell for the text that paint draws at fixed coordinates.
		JPanel SpacerPanel1 = new JPanel();
		// Bindung
		MasterLayout.setConstraints(SpacerPanel1, GbConstraints);
		getContentPane().add(SpacerPanel1);

		// Bereich links unten: Zwangspanelzeug, damit Uhr nicht mit unter 
		// großem Dialog verschwindet
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		// Platzhalter
		JPanel SpacerPanel2 = new JPanel();
		// Bindung
		MasterLayout.setConstraints(SpacerPanel2, GbConstraints);
		getContentPane().add(SpacerPanel2);		
	}
}
