/*
 * Shows the logged-in replication user's name from the ReplicationInfo singleton. It uses an admin
 * icon when the user's rights equal UserConstants.DBMANAGER and a plain user icon otherwise. Its
 * tooltip and double-click dialog text come from the replication bundle and are reloaded through
 * LocaleHasChanged and changeLanguage whenever LocaleControl reports a new locale.
 */
package pritenix.webomt.replication.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.user.PrivilegesUtilities;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserInfo;

public class UserNameLabel extends JLabel implements MouseListener,LocaleListener
{
 public UserNameLabel()
  {
   this.addMouseListener(this);
   LocaleControl.AddLocaleListener(this);
   this.setHorizontalAlignment(SwingConstants.CENTER);
   this.setIconTextGap(5);
   // ResetUserIcon reads the rights of the same user, so ReplicationInfo must already hold a user
   // when this label is built.
   this.ResetUserIcon();
   ReplicationInfo repData = ReplicationInfo.getInstance();
   UserInfo        UserData = repData.getUser();
   // Without a user the text stays empty, leaving only the icon.
   if (UserData != null)
    this.setText(UserData.getUserName());
   this.initLanguage(Locale.getDefault());
  }

 public void mouseClicked(MouseEvent MouseEvt)
  {}

 public void mouseEntered(MouseEvent MouseEvt)
  {}

 public void mouseExited(MouseEvent MouseEvt)
  {}

 public void mousePressed(MouseEvent MouseEvt)
  {
   // The dialog opens on a press whose click count exceeds one, so a double click shows it and a
   // single press does nothing.
   if (MouseEvt.getClickCount() > 1)
    JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(this),this.szDialogText);
  }

 public void mouseReleased(MouseEvent MouseEvt)
  {}

 /**
  * Stellt Tooltip und Dialogtext auf die neue Sprache um.
  * @param newLocale neue Sprache
  */
 public void changeLanguage( Locale newLocale)
  {
   this.initLanguage(newLocale);
  }

 public void LocaleHasChanged(Locale NewLocale)
  {this.changeLanguage(NewLocale);}

 /**
  * Sets the component locale, then loads the tooltip and dialog texts. A missing bundle is logged
  * and textBundle stays null, and each key is passed to GetText together with its English HTML
  * text.
  */
 private void initLanguage( Locale locale)
  {
   this.setLocale(locale);
   String szResource = LANG_RESOURCE;
   ResourceBundle textBundle = null;
   try
    {textBundle = ResourceBundle.getBundle(szResource, locale);}
   catch (MissingResourceException Exc)
    {
     if (logger != null)
      logger.warn("Missing language file: ", Exc);
    }
   this.setToolTipText(LanguageLoader.GetText(textBundle,"program.label.userinfo.tooltip","<HTML><BODY><B>Active user.</B><BR>To switch the user please close the program and login again.</BODY></HTML>"));
   this.szDialogText = LanguageLoader.GetText(textBundle,"program.label.userinfo.dialog","<HTML><BODY><B>You see the active user.</B><BR>To switch the user please close the program and login again.</BODY></HTML>");
  }

 private void ResetUserIcon()
  {
   ReplicationInfo repData = ReplicationInfo.getInstance();
   UserInfo        UserData = repData.getUser();
   ClassLoader Loader = this.getClass().getClassLoader();
   URL IconURL = null;
   PrivilegesUtilities.CheckUserlevel(UserData);
   // Rechtestufe 3 = Administrator
   if (UserData.getRights() == UserConstants.DBMANAGER)
    IconURL = Loader.getResource("images/webomt/user_admin.gif");
   else
    IconURL = Loader.getResource("images/webomt/user.gif");
   // IconURL comes from whichever of the two resource lookups ran.
   this.setIcon(new ImageIcon(IconURL));
  } //ResetUserIcon

 // Datenfelder
 private static Logger logger = Logger.getLogger(ReplicationGUI.class);
 /**
  * Bundle base name for the tooltip and dialog texts, looked up for each locale in initLanguage.
  */
 private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
 /**
  * HTML message shown by the double-click dialog; it is refreshed on each locale change.
  */
 private String szDialogText;
}
