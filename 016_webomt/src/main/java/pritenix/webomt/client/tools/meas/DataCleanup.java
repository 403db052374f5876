/*
 * Asks the user a Yes/No question with a help button and, on Yes, has the server delete obsolete
 * measurement and event data through ReportSrvCom, all on a background thread. GetInstance builds
 * the single instance, registers it for locale changes and loads its texts. StartCleanup stores
 * the parent window and starts a thread that executes run, which shows the dialog, drives the
 * progress field and status label, and reports errors through SrvComExceptionHandler. The static
 * flag bRun marks a running cleanup, so StartCleanup shows a notice instead of starting a second
 * thread; Stop clears the flag.
 */
package pritenix.webomt.client.tools.meas;

import java.awt.Window;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;

/**
 * Handles the cleanup of measurement data and event data.
 */
public class DataCleanup implements Runnable, LocaleListener
    {
    /**
     * Returns the only instance of this class.
     */
    public static DataCleanup GetInstance()
        {
        if (CleanupHandler == null)
            {
            CleanupHandler = new DataCleanup();
            // Registration lets LocaleHasChanged reload the texts later; the InitLanguage call
            // below sets the first texts from the default locale, because the constructor only
            // built the option array.
            LocaleControl.AddLocaleListener(CleanupHandler);
            CleanupHandler.InitLanguage(Locale.getDefault());
            }

        return CleanupHandler;
        }

    /**
     * Starts the Thread that deletes the obsolete measurement data or
     *
     * event data or both types of data.
     *
     * @param NewParent The window this operation is started from.
     *
     * @see #Stop
     */
    public synchronized void StartCleanup(Window NewParent)
        {
        if (NewParent == null)
            {
            throw new IllegalArgumentException("Parent dialog is invalid");
            }

        // bRun is true from the start of run until run ends or Stop is called; while it is set,
        // only an information message is shown.
        if (bRun)
            {
            JOptionPane.showMessageDialog(NewParent, szCleanupRuns, StandardTexts.GetText(
                    102), JOptionPane.INFORMATION_MESSAGE);
            }
        else
            {
            // Kept in a field because run uses it as the owner of every dialog and to choose
            // between the JFrame and JDialog overloads of SrvComExceptionHandler.
            Parent = NewParent;

            Cleanup = new Thread(this, "Data cleanup");
            Cleanup.start();
            }
        }

    /**
     * Starts the Thread that deletes the obsolete measurement data or
     *
     * event data or both types of data.
     *
     * @param NewParent The frame this operation is started from.
     *
     * @see #Stop
     */
    public synchronized void StartCleanup(JFrame NewParent)
        {
        if (NewParent == null)
            {
            throw new IllegalArgumentException("Parent frame is invalid");
            }

        if (bRun)
            {
            JOptionPane.showMessageDialog(NewParent, szCleanupRuns, StandardTexts.GetText(
                    102), JOptionPane.INFORMATION_MESSAGE);
            }
        else
            {
            // Storing a JFrame here makes run take the JFrame branches when it reports errors.
            Parent = NewParent;

            Cleanup = new Thread(this, "Data cleanup");
            Cleanup.start();
            }
        }

    /**
     * Stops the deletion of data in a hard and dangerous way :)
     */
    public void Stop()
        {
        // Clearing the flag first lets a following StartCleanup start a new thread even though run
        // never reaches its own reset.
        bRun = false;

        if (Cleanup != null)
            {
            // Thread.stop ends the worker wherever it is, so the STOP status event and the final
            // dialog in run may not happen.
            Cleanup.stop();
            }

        Cleanup = null;
        }

    /**
     * Sets the language depending on the new Locale.
     * 
     * @param NewLocale The new Locale of the application language.
     */
    public void LocaleHasChanged(Locale NewLocale)
        {
        if (NewLocale != null)
            {
            InitLanguage(NewLocale);
            // The option array is rebuilt because its Yes and No strings are fetched only once
            // from StandardTexts. The help button object stays the same; InitLanguage changes only
            // its text.
            initOptionsTexts();
            }
        }

    /**
     * Executes the deletion of the measurement data.
     */
    public void run()
        {
        boolean bSuccess = false;

        bRun = true;

        // Index 2 of aOptions holds the JButton, so this cast holds only while initOptionsTexts
        // keeps the button in that slot.
        HelpSupport.AddHelp(Parent, (JButton)aOptions[2], "clean_db", false);
        
        // showOptionDialog returns the index of the chosen entry in aOptions, or
        // JOptionPane.CLOSED_OPTION (-1) when the dialog is closed, which is handled like No.
        int nDeleteAnswer = JOptionPane.showOptionDialog(Parent, szDataCleanupQuestion,
                StandardTexts.GetText(StandardTexts.INFO), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[0]);

        if (nDeleteAnswer == YES_OPTION)
            {
            ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "START"));
            StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, szDataCleanup));

            try
                {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                // A positive result means success; zero or a negative value is an error code.
                int nReturn = Com.DeleteMultipleMeasData();

                if (nReturn > 0)
                    {
                    bSuccess = true;
                    }
                else
                    {
                    // The code travels as the exception message and is parsed back in the catch
                    // below. For example, a return of -7 becomes the message "-7" and then the int
                    // -7 passed to CheckErrorCode.
                    throw new InterruptedException(String.valueOf(nReturn));
                    }
                }
            catch (InterruptedException Exc)
                {
                // Parent is the JFrame or Window given to StartCleanup; anything that is not a
                // JFrame is cast to JDialog here.
                if (Parent instanceof JFrame)
                    {
                    SrvComExceptionHandler.CheckErrorCode((JFrame) Parent, Integer.valueOf
                            (Exc.getMessage()).intValue(), "");
                    }
                else
                    {
                    SrvComExceptionHandler.CheckErrorCode((JDialog) Parent, Integer.valueOf(Exc.
                            getMessage()).intValue(), "");
                    }
                }
            catch (Exception Exc)
                {
                if (Parent instanceof JFrame)
                    {
                    SrvComExceptionHandler.HandleSrvComException((JFrame) Parent, Exc);
                    }
                else
                    {
                    SrvComExceptionHandler.HandleSrvComException((JDialog) Parent, Exc);
                    }
                }

            // Reached after success and after either handled error, so the progress field gets
            // STOP and the status text is cleared.
            ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "STOP"));
            StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, ""));
            }

        // Only a positive server result sets bSuccess, so an answer of No, a closed dialog or an
        // error shows nothing more here.
        if (bSuccess)
            {
            JOptionPane.showMessageDialog(Parent, szSuccess, StandardTexts.GetText(StandardTexts.INFO),
                    JOptionPane.INFORMATION_MESSAGE);
            }

        // Resetting the flag lets StartCleanup launch the next cleanup.
        bRun = false;
        }

    /**
     * Initializes the options of the question dialog.
     */
    private DataCleanup()
        {
        // Field initializers run before this body, so HelpButton already exists when it is placed
        // in the array; its text is set later by InitLanguage.
        initOptionsTexts();
        }

    /**
     * Initializes the texts for the options of the question dialog.
     */
    private void initOptionsTexts()
        {
        aOptions = new Object[3];

        // YES_OPTION is 0, so the Yes text sits at the index that run compares the dialog result
        // against, and No sits at index 1.
        aOptions[YES_OPTION] = StandardTexts.GetText(StandardTexts.YES);
        aOptions[1] = StandardTexts.GetText(StandardTexts.NO);
        aOptions[2] = HelpButton;
        }

    /**
     * Initializes the language depending on the Locale which are taken from <CODE>LocaleControl</CODE>.
     *
     * @see pritenix.tools.language2.LocaleControl
     */
    protected void InitLanguage(Locale LangLocale)
        {
        ResourceBundle TextBundle = null;

        try
            {
            // If no bundle is found for the locale, TextBundle stays null and a warning is logged;
            // LanguageLoader.GetText then receives the null bundle together with an English
            // default text for each key.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
            }
        catch (MissingResourceException Exc)
            {
            if (Logger != null && Logger.isWarnEnabled())
                {
                Logger.warn("Missing language file: ", Exc);
                }
            }
        szDataCleanup = LanguageLoader.GetText(TextBundle, "message.info.data_cleanup",
                "Data cleanup ...");
        szDataCleanupQuestion = LanguageLoader.GetText(TextBundle,
                "message.info.data_cleanup_question", "Do you wish to start the data cleanup operation?");
        szSuccess = LanguageLoader.GetText(TextBundle, "message.info.data_cleanup_ok",
                "The data cleanup was successfull.");
        szCleanupRuns = LanguageLoader.GetText(TextBundle, "message.info.cleanup_runs",
                "The data cleanup is already started.");

        // The help button is part of the option array, so its label follows the locale here.
        HelpButton.setText(StandardTexts.GetText(StandardTexts.HELP));
        }

    private static DataCleanup CleanupHandler = null;

    private Thread Cleanup;
    /**
     * Static and shared across threads; written by run and Stop, read by both StartCleanup
     * overloads.
     */
    private static boolean bRun;
    private Object[] aOptions;
    /**
     * Index of the Yes entry in aOptions, and the value run expects back from showOptionDialog.
     */
    private static int YES_OPTION = 0;
    private Window Parent;
    private static Log Logger = LogFactory.getLog("omt");
    private JButton HelpButton = new JButton();

    private String szDataCleanup;
    private String szDataCleanupQuestion;
    private String szSuccess;
    private String szCleanupRuns;

    private static final String LANG_RESOURCE = "language/webomt/data/DataCleanupBundle";
    }
