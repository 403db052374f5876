package pritenix.tools.progress;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Ein Frame mit einem wartenden Uhrzeiger.
 * Ist der Text zu lang, werden keine weiteren gezeigt.
 *
 */
public class ProgressMessageFrameArea extends JFrame implements Runnable
{
/* Attributes ----------------------------------------------------------*/
	/** Gesamtgrš§e des Uhrzeigers, also des Clock-Panels */
	private int nClockSize;
	/** Der Uhrzeiger */
	private ProgressClock Clock;
	/** Wartezeit, in der die Uhrtzeiger in Bewegung sind */
	private int nClockSpeed;
	/** Status des Threads */
	private boolean bIsRunning;
	/** Der eigentlichen Anzeigethread */
	private Thread ClockThread;
	/** Uhr angehalten */
	private volatile boolean bIsPaused;
	/** TextArea mit dem Anzuzeigenden */
	private JTextArea DisplayArea;

/* Methods  ------------------------------------------------------------*/
	/**
	 * Konstruktor
	 */
	public ProgressMessageFrameArea()
	{
		super();
		Init();
	}

	/**
	 * Konstruktor
	 */
	public ProgressMessageFrameArea(String szTitle)
	{
		super(szTitle);
		Init();
	}

	/**
	 * The one and only threaded Function
	 */
	public void run()
	{
		// This thread, not ProgressClock.runClock, advances the clock, so the panel's own speed
		// setting is not used here. The loop ends once setVisible(false) clears bIsRunning. The
		// thread then nulls ClockThread so a later setVisible(true) can start a new one.
		while(bIsRunning)
		{
			// Warte
			try { Thread.sleep(nClockSpeed); } catch(Exception Exc) {}
			// Angehalten: diesen Takt auslassen
			if(bIsPaused)
				continue;
			// Setze Uhr
			Clock.ClockSet();
			// Display
			// JaJa weiž schon, Brechstangenmethode this line
			paint(getGraphics());
		}
		// Hauel den Thread weg
		ClockThread = null;
	}

	/**
	 * Setzt den String, der im Frame angezeigt wird
	 */
	public void setDisplayMessage(String szMessage)
	{
		// JTextArea does not wrap lines by default, so long lines are cut at the area edge.
		DisplayArea.setText(szMessage);
	}

	/**
	 * Setzt die Gesamtgrš§e der Uhr, also des Uhrzeigerpanels
	 */
	public void setClockSize(int nSize)
	{
		// Brauch nicht gleich zu malen, wird ja eh öbermalt
		nClockSize = nSize;
		// Setting the minimum equal to the preferred size keeps GridBagLayout from shrinking the
		// clock. nClockSize also offsets the text in setVisible.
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
		// Read before every sleep, so a change applies from the next tick. With the default of 83
		// ms, the 24 steps take about 1992 ms.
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
		// Acts only while a clock thread exists. Before setVisible(true), or after the thread has
		// ended, the call does nothing.
		if(ClockThread != null)
		{
			// Weiterlaufen oder anhalten
			bIsPaused = !bState;
		}
	}

	/**
	 * Ohne Wirkung.
	 */
	public void SetBackground(Color Col)
	{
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
		// Auf neuer Grš§e
		DisplayArea.setBounds(20+nClockSize, 30, getSize().width-nClockSize-30, getSize().height-70);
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
		// This one constraints object is reused for all three cells. setConstraints copies it, so
		// later changes leave earlier cells as bound.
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

		// Bereich rechts oben: Der Info-Text
		// Belegung mit zwei Zeilen
		GbConstraints.gridheight = 2;
		// The text cell takes all spare width and height and spans rows 0 and 1.
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		// TextArea
		DisplayArea = new JTextArea("", 0, 0);
		DisplayArea.setForeground(Color.black);
		DisplayArea.setEditable(false);
		// Not opaque, so the frame background shows behind the text.
		DisplayArea.setOpaque(false);
		// Bindung
		MasterLayout.setConstraints(DisplayArea, GbConstraints);
		getContentPane().add(DisplayArea);

		// Bereich links unten: Zwangspanelzeug, damit Uhr nicht mit unter 
		// großem Dialog verschwindet
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		// Platzhalter
		JPanel SpacerPanel = new JPanel();
		// Bindung
		MasterLayout.setConstraints(SpacerPanel, GbConstraints);
		getContentPane().add(SpacerPanel);		
	}
}
