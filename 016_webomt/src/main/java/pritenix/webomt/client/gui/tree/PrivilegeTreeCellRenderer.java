package pritenix.webomt.client.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.user.Privileges;

/** Diese Klasse malt die Privilegienknoten. Jeder Privilegienknoten hat einen
  * von drei möglichen Zuständen (gesetzt, nicht gesetzt, teilweise gesetzt),
  * der mit einem Icon dargestellt wird.
  */

public class PrivilegeTreeCellRenderer
	extends DefaultTreeCellRenderer
	implements ResourceLocations, LocaleListener
{
	
	private static Log					Logger							= LogFactory.getLog("omt");

	/** Der innerhalb des Programmes einzigste TreeCellRenderer. */
	private static PrivilegeTreeCellRenderer	PrivilegeTreeRenderer;
	
	/** Das Icon für ein "geckotes" Privilegienfeld. */
	private static ImageIcon			CheckedImgIcon;
	
	/** Das Icon für ein "halb-geckotes" Privilegienfeld. */
	private static ImageIcon			HalfCheckedImgIcon;

	/** Das Icon für ein "nicht-geckotes" Privilegienfeld. */
	private static ImageIcon			UncheckedImgIcon;

	/** Das Icon für ein "unzulässiges" Icon. */
	private static ImageIcon			IllegalImgIcon;
	
	private ResourceBundle	MyBundle						= null;

	private static final String		LANG_RESOURCE					= "language/webomt/PrivilegeTreeCellRendererBundle";

	/** Die Singleton-Methode, die das einzigste Instanz von dieser Klasse
	 * im Programm liefert.
	 * @return Die einzigste Instanz des PrivilegeTreeCellRenderers in dem Clientprogramm.
	 */
	public static PrivilegeTreeCellRenderer GetInstance()
	{
		if (PrivilegeTreeRenderer == null)
		{
			PrivilegeTreeRenderer = new PrivilegeTreeCellRenderer();
		}
		// The bundle is reloaded for the current default locale on every call, not only the first.
		PrivilegeTreeRenderer.InitLanguage(Locale.getDefault());
		return PrivilegeTreeRenderer;
	}
	
	
	/**
	 * Diese Methode verändert das Aussehen des TreeCellRenderer.
	 * @param Tree Der Tree an sich.
	 * @param NodeObject Der zu rendernde Knoten, dessen UserObject eine DefaultConfiguration ist.
	 * @param bSelected Der Selektionsstatus.
	 * @param bExpanded Wahr, wenn der Knoten expandiert ist.
	 * @param bLeaf Wahr, wenn der Knoten ein Blatt ist.
	 * @param nRow Die Rownummer des zu rendernden Knotens.
	 * @param bHasFocus Hat der Tree sicht Fokus.
	 * @return Gibt die Renderer-Instanz zurück.
	 */
	@Override
	public Component getTreeCellRendererComponent(
		JTree Tree,
		Object NodeObject,
		boolean bSelected,
		boolean bExpanded,
		boolean bLeaf,
		int nRow,
		boolean bHasFocus)
	{
		// Only icon, text and background are set here, so the superclass selection colours are
		// never applied.
		DefaultMutableTreeNode TreeNodeObject = (DefaultMutableTreeNode) NodeObject;
		// Every user object must be a DefaultConfiguration, or this cast throws.
		DefaultConfiguration PrivilegeNode = (DefaultConfiguration) TreeNodeObject.getUserObject();

		try
		{
			if (PrivilegeNode != null)
			{
				// Fully set gives the checked icon, fully unset the unchecked icon, and anything
				// mixed the half-checked icon.
				if (Privileges.IsPrivilegeAsExpected(true,PrivilegeNode))
				{
					setIcon(CheckedImgIcon);
				} 
				else if (Privileges.IsPrivilegeAsExpected(false, PrivilegeNode) )
				{
					setIcon(UncheckedImgIcon);
				}
				else
				{
					setIcon(HalfCheckedImgIcon);
				}
			}
			else
			{
				setIcon(UncheckedImgIcon);
			}

			// The key is "privilege." plus the node name, e.g. "privilege.admin". A missing key
			// falls back to the raw name below.
			setText(PrivilegeNode != null ? MyBundle.getString("privilege." + PrivilegeNode.getName()) : "");

		}
		catch (ConfigurationException ConfigEx)
		{
			// If the state cannot be read, the node shows as unchecked with its untranslated name.
			setIcon(UncheckedImgIcon);
			setText(PrivilegeNode.getName());
			if (Logger != null && Logger.isErrorEnabled() )
			{
				Logger.error(this.getClass().getName(),ConfigEx);
			}
		}
		catch (MissingResourceException MRExc)
		{
			setText(PrivilegeNode.getName());
			if (Logger != null && Logger.isErrorEnabled() )
			{
				Logger.error(this.getClass().getName(),MRExc);
			}
		}
		
		// The background is always white, whether the row is selected or not.
		setBackground(Color.WHITE);
		return this;
	}

	
	/**
	 * A null locale is ignored and the current bundle kept.
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if (NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}

	/** Der Konstruktor der Klasse, der die Icons setzt.
	 * 
	 * */
	private PrivilegeTreeCellRenderer()
	{
		//Icons laden
		try
		{
			URL CheckedImgURL = getClass().getClassLoader().getResource("images/webomt/checked.gif");
			CheckedImgIcon = new ImageIcon(CheckedImgURL);

			URL HalfCheckedImgURL = getClass().getClassLoader().getResource("images/webomt/half_checked.gif");
			HalfCheckedImgIcon = new ImageIcon(HalfCheckedImgURL);

			URL UncheckedImgURL = getClass().getClassLoader().getResource("images/webomt/unchecked.gif");
			UncheckedImgIcon = new ImageIcon(UncheckedImgURL);

			URL IllegalImgURL = getClass().getClassLoader().getResource("images/webomt/p_illegal.gif");
			IllegalImgIcon = new ImageIcon(IllegalImgURL);
		}

		catch (Exception Exc)
		{
			// All four icons are replaced, including any that loaded before the failure.
			byte abyEmptyWhite[] = { 0x00 };
			
			CheckedImgIcon = new ImageIcon(abyEmptyWhite);
			HalfCheckedImgIcon = new ImageIcon(abyEmptyWhite);
			UncheckedImgIcon = new ImageIcon(abyEmptyWhite);
			IllegalImgIcon = new ImageIcon(abyEmptyWhite);

		}
	}

	private void InitLanguage(Locale LangLocale)
	{
			// A bundle that cannot be found throws MissingResourceException to the caller,
			// including through GetInstance.
			MyBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
	}
}
