/*
 * Answers java.net authentication requests per requesting host address, and records the host whose
 * credentials are current in a system property named with the pt.online.authentication. prefix.
 * getPasswordAuthentication first checks that flag. If it is missing or "no", the host is looked
 * up in a file in the user's home directory, with a dialog as the fallback when the host is absent
 * or the file does not exist. Both routes store the credentials through setAuthentication, reset
 * every host flag to "no" and then mark this host, so this code leaves at most one host flagged.
 * The file content is XOR-encoded byte by byte, and dialog entries are appended in the same form.
 */
package pritenix.tools.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.PasswordAuthentication;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JFrame;

import pritenix.dialogs.SecurityDialog;

public class OnlineAuthenticator extends SigmaAuthenticator
{
    //////////////////////////////////////////////////////////////////////
    /**
     * create authenticator with empty credentials.
     */
    public OnlineAuthenticator()
    {
        // Starts with empty credentials, which are returned if neither the file nor the dialog
        // supplies any.
        super("", "");
    }

    //////////////////////////////////////////////////////////////////////
    public void SetDialogTitle(String szTitle)
    {
        // The setters change the dialog texts; a null argument keeps the current text.
        if (szTitle != null)
            szDialogTitle = new String(szTitle);
    }

    ///////////////////////////////////////////////////////////////////////
    public void SetUsernameText(String szName)
    {
        // szUsername and szPassword here are dialog labels, separate from the credentials held by
        // SigmaAuthenticator.
        if (szName != null)
            szUsername = new String(szName);
    }

    ///////////////////////////////////////////////////////////////////////
    public void SetPasswordText(String szPass)
    {
        if (szPass != null)
            szPassword = new String(szPass);
    }

    ///////////////////////////////////////////////////////////////////////
    public void SetOkButtonText(String szOk)
    {
        if (szOk != null)
            szButtonOk = new String(szOk);
    }

    ///////////////////////////////////////////////////////////////////////
    public void SetCancelButtonText(String szCancel)
    {
        if (szCancel != null)
            szButtonCancel = new String(szCancel);
    }

    ///////////////////////////////////////////////////////////////////////
    public String[] FileAuthentication(
        String   szActualHost,
        File UserFile)
    {
        String aszAuth[] = {"", ""};

        FileInputStream InFile  = null;
        boolean bSuccess = false;

        try
        {
            InFile = new FileInputStream(UserFile);
            // The file is read into one buffer sized by available().
            byte[] abyData = new byte[InFile.available()];
            InFile.read(abyData);

            // decode
            String szPasswords = new String(EncodeMessage(abyData));
            // Decoding reverses the XOR. Since each byte is treated alone, entries appended at
            // different times decode as one stream of host, user and password lines.
            StringTokenizer PasswordFinder = new StringTokenizer(szPasswords, "\n");

            // Entries are read three lines at a time; trailing lines that do not make a full
            // triple are ignored, and the first entry whose host matches wins.
            while (PasswordFinder.countTokens() >= 3)
            {
                String szHost = PasswordFinder.nextToken();
                String szUser = PasswordFinder.nextToken();
                String szPass = PasswordFinder.nextToken();

                if (szHost.equals(szActualHost))
                {
                    setAuthentication(szUser, szPass);
                    aszAuth[0] = szUser;
                    aszAuth[1] = szPass;

                    // mark all hosts as not authenticated before flagging
                    // this one
                    DeleteProperties();
                    // The host is flagged only after every flag was reset, so a later request for
                    // this host skips the file.
                    System.setProperty(PT_APPLET_PROPERTY + szHost, AUTHENTICATED);
                    bSuccess = true;
                    break;
                }
            }

            // An unknown host falls through to the dialog; the returned pair then still holds two
            // empty strings, even if the dialog succeeds.
            if (!bSuccess)
                DialogAuthentication(szActualHost, UserFile);
        }
        catch (Exception Exc)
        {
            // Read or decode errors are printed, and the empty pair is returned.
            System.err.println("BasicOnlineApplet: file-authentication failed.");
            System.err.println(Exc);
        }
        finally
        {
            try
            {
                InFile.close();
            }
            catch (Exception Exc){}
        }

        return aszAuth;
    }

    //////////////////////////////////////////////////////////////////////
    static public File getUserFile()
    {
        // Falls back to the current directory when user.home is not set.
        return new File(System.getProperty("user.home","."), PASSWORD_STORAGE_FILE);
    }

    //////////////////////////////////////////////////////////////////////
    // overridden functions
    protected PasswordAuthentication getPasswordAuthentication()
    {
        String szHost = getRequestingSite().getHostAddress();
        String szSecure  = System.getProperty(PT_APPLET_PROPERTY + szHost,
                                              NOT_AUTHENTICATED);

        // A missing property counts as not authenticated; an already flagged host reuses the
        // credentials stored earlier without reading the file.
        if (szSecure.equals(NOT_AUTHENTICATED))
        {
            File UserFile = getUserFile();
            if (!UserFile.exists())
                DialogAuthentication(szHost, UserFile);
            else
                FileAuthentication(szHost, UserFile);
        }

        // Returns whatever credentials the parent holds at this point; if the dialog was
        // cancelled, they stay as they were before.
        return super.getPasswordAuthentication();
    }

    //////////////////////////////////////////////////////////////////////
    private void DialogAuthentication(
        String   szActualHost,
        File UserFile)
    {
        // The dialog gets the configured labels and button texts, and its result is read right
        // after setVisible returns.
        SecurityDialog PasswordInput = new SecurityDialog(
            new JFrame(),
            szUsername,
            szPassword,
            szButtonOk,
            szButtonCancel);

        PasswordInput.setTitle(szDialogTitle);
        PasswordInput.setBounds(200, 200, 300, 180);
        PasswordInput.setVisible(true);

        // Only the OK button changes credentials, flags or the file.
        if (PasswordInput.getButtonPressed() == SecurityDialog.OK_PRESSED)
        {
            setAuthentication(
                PasswordInput.getUserName(),
                PasswordInput.getPassword());

            // mark all hosts as not authenticated before flagging this one
            DeleteProperties();
            System.setProperty(PT_APPLET_PROPERTY + szActualHost, AUTHENTICATED);

            FileOutputStream OutFile = null;
            try
            {
                // append new entry at file end
                OutFile = new FileOutputStream(UserFile.toString(), true);
                // Each entry is host, user and password on separate lines, encoded and appended,
                // so the file grows by one entry per accepted dialog.
                String szUserEntry = szActualHost             + "\n"
                                   + PasswordInput.getUserName()  + "\n"
                                   + PasswordInput.getPassword()  + "\n";
                OutFile.write(EncodeMessage(szUserEntry.getBytes()));
            }
            catch (Exception Exc)
            {
                System.err.println("BasicOnlineApplet: storing authentication failed.");
                System.err.println(Exc);
            }
            finally
            {
                try
                {
                    OutFile.close();
                }
                catch (Exception Exc){}
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    private byte[] EncodeMessage(byte[] abyDataIn)
    {
        // XORs every byte with the same constant, so the one method both encodes and decodes; the
        // input array is left unchanged.
        byte[] abyOutData = new byte[abyDataIn.length];

        for (int nIndex = 0; nIndex < abyDataIn.length; nIndex++)
            abyOutData[nIndex] = (byte)(abyDataIn[nIndex] ^ (byte)0xDA);

        return abyOutData;
    }

    ///////////////////////////////////////////////////////////////////////////
    private void DeleteProperties()
    {
        // Flags are set to "no" rather than removed, which getPasswordAuthentication treats the
        // same as a missing flag.
        Enumeration SysProps = System.getProperties().propertyNames();

        while(SysProps.hasMoreElements())
        {
            String szProperty = (String) SysProps.nextElement();
            if (szProperty.startsWith(PT_APPLET_PROPERTY))
            {
                System.setProperty(szProperty, NOT_AUTHENTICATED);
                System.out.println("Property removed: " + szProperty);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    private final String PT_APPLET_PROPERTY  = "pt.online.authentication.";
    private final String AUTHENTICATED       = "yes";
    private final String NOT_AUTHENTICATED   = "no";
    /**
     * File name under the user's home directory, combined in getUserFile.
     */
    private static final String PASSWORD_STORAGE_FILE = "ptuser.bin";
    //
    private String szDialogTitle    = "Enter password!";
    private String szUsername       = "Username";
    private String szPassword       = "Password";
    private String szButtonOk       = "Ok";
    private String szButtonCancel   = "Cancel";
}
