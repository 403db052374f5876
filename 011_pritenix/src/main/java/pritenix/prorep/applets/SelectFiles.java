/*
 * Applet that shows a FileSelector in its content pane and ties its visibility to the applet life
 * cycle: start shows it, stop and destroy hide it, and an action event carrying the command
 * PB_Start shows it again.
 */
package pritenix.prorep.applets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.border.EtchedBorder;

import pritenix.components.BasicApplet;
import pritenix.prorep.program.fileselect.FileSelector;

/** Applet for selecting files. */
public class SelectFiles extends   BasicApplet
	                       implements ActionListener
{
	private JButton StartButton;
	private FileSelector Choose;
	
	public void init ()
	{
		super.init ();
		StartButton = new JButton(GetText("StartButton"));
		StartButton.setActionCommand("PB_Start");
		StartButton.setBackground (new Color(204,204,204));
		StartButton.addActionListener (this);

		Choose = new FileSelector (this);
		Choose.setBorder (new EtchedBorder ());
		
		getContentPane ().add (Choose);
	}
	
	public void start ()
	{
		Choose.setVisible (true);
	}

	public void stop ()
	{
		Choose.setVisible (false);
	}

	public void destroy ()
	{
		Choose.setVisible (false);
	}
	
	public void actionPerformed (ActionEvent Evt)
	{
		String cmd = Evt.getActionCommand ();
		
		// Any other action command is ignored; only PB_Start, set on the start button in init,
		// makes the selector visible.
		if (cmd.equals ("PB_Start"))
			Choose.setVisible (true);
	}
}
