/*
 * Applet whose init builds a ProfileEditor tied to this applet, gives it an etched border and adds
 * it to the content pane.
 */
package pritenix.prorep.applets;

import javax.swing.border.EtchedBorder;

import pritenix.components.BasicApplet;
import pritenix.prorep.program.profile.ProfileEditor;

/** Applet for editing profiles. */
public class EditProfile extends   BasicApplet
{
	private ProfileEditor ProfEd;

	public void init()
	{
		super.init ();
		ProfEd = new ProfileEditor (this);
		ProfEd.setBorder (new EtchedBorder ());
		getContentPane ().add (ProfEd);
	}

}
