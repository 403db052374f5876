package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.user.PrivilegesUtilities;
import pritenix.webomt.data.user.UserInfo;

/**
 * This class is the cell renderer for the Users Table in the UsersDialog.
 */
public class UserTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations
{
	/**
	 * Get reference to instance of this class. Because this class uses the
	 * Singleton pattern only one instance exists at a time.
	 *
	 * @return Reference to instance of the class.
	 */
	public static UserTableCellRenderer GetInstance()
	{
		// The instance is created once and then shared. The texts are reloaded from the default
		// locale on every call, so a locale change reaches every table that uses this renderer.
		if (MyTableRenderer == null)
		{
			MyTableRenderer = new UserTableCellRenderer();
		}

		// Set language to default.
		MyTableRenderer.InitLanguage(Locale.getDefault());

		return MyTableRenderer;
	}

	/**
	 * Method implementation of Interface method
	 * getTableCellRendererComponent(...); See Interface:
	 *
	 * @see javax.swing.table.TableCellRenderer
	 */
	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus,
												   int nRow, int nColumn)
	{
		// A new label is built for each cell rather than reusing this renderer, so nothing from
		// one cell carries over to the next.
		JLabel ReturnLabel = new JLabel();

		// Cast userdata to userinfo object.
		UserInfo UserInfoObj = (UserInfo) ObjValue;

		// JTable passes the view column index, so moving columns changes which branch runs.
		// Columns 0 to 3 need a UserInfo value; any other value type throws ClassCastException,
		// and a null value only gets through the default branch.
		switch (nColumn)
		{
			// Display the user level as an icon.
			case 0:

				// With null groups the stored rights are used unchanged.
				if (UserInfoObj.getGroups() != null)
				{
					// Check the user rights because groups are given at all.
					PrivilegesUtilities.CheckUserlevel(UserInfoObj);
				}

				// Set icon relative to userlevel (3 is the administrator level).
				int nUserlevel = UserInfoObj.getRights();

				// Only exactly 3 gets the admin icon. Every other value, including higher ones,
				// shows the plain user icon.
				if (nUserlevel == 3)
				{
					ReturnLabel.setIcon(UserAdminImgIcon);
					ReturnLabel.setToolTipText(szAdminUser);
				}
				else
				{
					ReturnLabel.setIcon(UserImgIcon);
					ReturnLabel.setToolTipText(szUser);
				}

				ReturnLabel.setHorizontalAlignment(SwingConstants.LEFT);
				ReturnLabel.setForeground(Color.BLACK);

				// Empty text so that only the icon shows in this column.
				ReturnLabel.setText("");

				break;

			// Display user name.
			case 1:

				ReturnLabel.setIcon(null);

				ReturnLabel.setText(UserInfoObj.getUserName());

				if (UserInfoObj.isLicensed())
				{
					// This indicates that a license is available for this
					// user.
					ReturnLabel.setForeground(Color.BLUE);
					ReturnLabel.setToolTipText(szLicense);
				}
				else
				{
					ReturnLabel.setForeground(Color.BLACK);
					ReturnLabel.setToolTipText(null);
				}

				ReturnLabel.setHorizontalAlignment(SwingConstants.LEFT);

				break;

			// Display suspended status.
			case 2:

				ReturnLabel.setIcon(null);

				String szText = "";
				// Any non-zero value counts as suspended, negative ones included.
				if (UserInfoObj.getSuspended() != 0)
				{
					szText = szSuspended;
				}

				ReturnLabel.setText(szText);

				ReturnLabel.setForeground(Color.BLACK);

				ReturnLabel.setToolTipText(null);

				ReturnLabel.setHorizontalAlignment(SwingConstants.LEFT);

				break;

			// Display logged in status.
			case 3:

				ReturnLabel.setIcon(null);

				String szLoggedInText = "";
				if (UserInfoObj.isUserLoggedIn())
				{
					szLoggedInText = szLoggedIn;
				}

				ReturnLabel.setText(szLoggedInText);

				ReturnLabel.setForeground(Color.BLACK);

				ReturnLabel.setToolTipText(null);

				ReturnLabel.setHorizontalAlignment(SwingConstants.LEFT);

				break;

			// All other columns are not interesting.
			default:

				ReturnLabel.setIcon(null);

				ReturnLabel.setForeground(Color.BLACK);

				ReturnLabel.setToolTipText(null);

				ReturnLabel.setText("");

				ReturnLabel.setHorizontalAlignment(SwingConstants.LEFT);
		}

		// Let the lable be not transparent.
		ReturnLabel.setOpaque(true);

		// Set another font for the label.
		ReturnLabel.setFont(BoldFont);
		// The selection colour is fixed here rather than taken from the table, and the focus flag
		// has no effect.
		if (bIsSelected)
		{
			ReturnLabel.setBackground(SelectionCol);
		}
		else
		{
			ReturnLabel.setBackground(Color.WHITE);
		}

		return ReturnLabel;
	}

	/**
	 * This method initializes the language dependent texts.
	 * 
	 * @param LangLocale
	 *            Determines which language bundle will be loaded.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled())
			{
				Logger.warn("Missing language file: ", Exc);
			}
		}

		szLoggedIn = LanguageLoader.GetText(TextBundle, "label.logged_in", "logged in");

		szSuspended = LanguageLoader.GetText(TextBundle, "label.suspended", "suspended");

		szLicense = LanguageLoader.GetText(TextBundle, "label.License", "License available");

		szUser = LanguageLoader.GetText(TextBundle, "label.user", "User");

		szAdminUser = LanguageLoader.GetText(TextBundle, "label.adminuser", "Administrator User");
	}

	/**
	 * Constructor is private to prevent public instantiation of this class.
	 */
	private UserTableCellRenderer()
	{
		// Setup images to view the user level.
		try
		{
			// getResource returns null for a missing image. The ImageIcon constructor then throws,
			// which lands in the catch below.
			URL UserImgURL = getClass().getClassLoader().getResource("images/webomt/user.gif");
			URL UserAdminImgURL = getClass().getClassLoader().getResource("images/webomt/user_admin.gif");
			UserImgIcon = new ImageIcon(UserImgURL);
			UserAdminImgIcon = new ImageIcon(UserAdminImgURL);
		}
		catch (Exception Exc)
		{
			// If we can't find an image, just use an empty one.
			byte[] abyEmptyWhite = {(byte) 0x0};
			UserImgIcon = new ImageIcon(abyEmptyWhite);
			UserAdminImgIcon = new ImageIcon(abyEmptyWhite);
		}

	}

	// Define the used font.
	private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

	// The color the cell has if it is selected.
	private static final Color SelectionCol = new Color(200, 220, 255);

	// This image is displayed in the Icon row if the userlevel is 'USER'.
	private static ImageIcon UserImgIcon;

	// This image is displayed in the Icon row if the userlevel is 'ADMIN'.
	private static ImageIcon UserAdminImgIcon;

	// The string which is shown if user is logged in.
	private String szLoggedIn;
	// The string which is shown if user is suspended.
	private String szSuspended;
	// The string which is shown if user has license.
	private String szLicense;

	// The string which is shown as tooltip text to the user.
	private String szUser;
	// The string which is shown as tooltip text to the administrator.
	private String szAdminUser;

	// Reference to Logger object.
	private static Log Logger = LogFactory.getLog("omt");

	// Resource bundle with language dependent strings.
	private static final String LANG_RESOURCE = "language/webomt/UsersDialogBundle";

	// Reference to self instantiated instance of this class.
	private static UserTableCellRenderer MyTableRenderer;
}
