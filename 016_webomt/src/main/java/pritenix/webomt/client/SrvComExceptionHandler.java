/*
 * Turns server error codes and communication exceptions into modal error dialogs, or into a logout
 * event when the session is no longer logged in. The dialog texts and the fallback frame are
 * static fields. Each constructor call sets the fallback frame and loads the texts for the default
 * locale, and LocaleHasChanged reloads them, so the static methods use whatever the latest
 * instance or locale change loaded. The CheckErrorCode overloads handle negative codes and fall
 * back to that frame when no parent is given. All HandleSrvComException overloads funnel into
 * handleSrvComException, which picks a message by exception type.
 */
package pritenix.webomt.client;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.event.InsertPublisher;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.event.RemoteChangeControllerEvent;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.srv.session.LicenseException;
import pritenix.webomt.srv.session.LoginException;
import pritenix.webomt.srv.session.SessionException;

public class SrvComExceptionHandler
 implements LocaleListener
{
 /**
  * Sets the shared fallback frame; a later instance replaces it for all static callers.
  */
 public SrvComExceptionHandler(JFrame ControlFrame)
 {
  Control = ControlFrame;

  InitLanguage(Locale.getDefault());
 } // SrvComExceptionHandler(JFrame)


 public void LocaleHasChanged(Locale NewLocale)
 {
  if (NewLocale != null)
    InitLanguage(NewLocale);
 } // LocaleHasChanged(Locale)


 /**
  * Does nothing for codes of zero or above, or while no fallback frame exists.
  */
 public static void CheckErrorCode(int nErrorCode, String szAdditionalTitleInfo)
 {
  if ((Control != null) && (nErrorCode < 0))
    CheckErrorCode(Control, nErrorCode, szAdditionalTitleInfo);
 } // CheckErrorCode(int, String)


 /**
  * A non-negative code falls through to the JFrame overload, which ignores it too, so only
  * negative codes ever show a dialog. Example: code -5 with no text in ErrorMessages shows only
  * the error-code label followed by ": -5".
  */
 public static void CheckErrorCode(JComponent ParentComponent, int nErrorCode, String szAdditionalTitleInfo)
 {
  if ((ParentComponent != null) && (nErrorCode < 0))
  {
   String szMessage;


   if (szAdditionalTitleInfo == null)
     szAdditionalTitleInfo = "";

   szMessage = ErrorMessages.GetErrorMsg(nErrorCode);

   if (szMessage == null)
     szMessage = szErrorCode + ": " + nErrorCode;
   else
     szMessage = szMessage + '\n' + szErrorCode + ": " + nErrorCode;

   JOptionPane.showMessageDialog(ParentComponent, szMessage
                                , szErrorTitle + ' ' + szAdditionalTitleInfo
                                , JOptionPane.ERROR_MESSAGE);

   if ((Logger != null) && (Logger.isErrorEnabled()))
     Logger.error("SrvComExceptionHandler.CheckErrorCode(): " + szMessage);
  }
  else if (Control != null)
    CheckErrorCode(Control, nErrorCode, szAdditionalTitleInfo);
 } // CheckErrorCode(JComponent, int, String)


 public static void CheckErrorCode(JDialog ParentDialog, int nErrorCode, String szAdditionalTitleInfo)
 {
  if ((ParentDialog != null) && (nErrorCode < 0))
  {
   String szMessage;


   if (szAdditionalTitleInfo == null)
     szAdditionalTitleInfo = "";

   szMessage = ErrorMessages.GetErrorMsg(nErrorCode);

   if (szMessage == null)
     szMessage = szErrorCode + ": " + nErrorCode;
   else
     szMessage = szMessage + '\n' + szErrorCode + ": " + nErrorCode;

   JOptionPane.showMessageDialog(ParentDialog, szMessage
                                , szErrorTitle + ' ' + szAdditionalTitleInfo
                                , JOptionPane.ERROR_MESSAGE);

   if ((Logger != null) && (Logger.isErrorEnabled()))
     Logger.error("SrvComExceptionHandler.CheckErrorCode(): " + szMessage);
  }
  else if (Control != null)
    CheckErrorCode(Control, nErrorCode, szAdditionalTitleInfo);
 } // CheckErrorCode(JDialog, int, String)
 

 /**
  * Unlike the other overloads it has no fallback, so a null frame or a non-negative code shows
  * nothing.
  */
 public static void CheckErrorCode(JFrame ParentFrame, int nErrorCode, String szAdditionalTitleInfo)
 {
  if ((ParentFrame != null) && (nErrorCode < 0))
  {
   String szMessage;


   if (szAdditionalTitleInfo == null)
     szAdditionalTitleInfo = "";

   szMessage = ErrorMessages.GetErrorMsg(nErrorCode);

   if (szMessage == null)
     szMessage = szErrorCode + ": " + nErrorCode;
   else
     szMessage = szMessage + '\n' + szErrorCode + ": " + nErrorCode;

   JOptionPane.showMessageDialog(ParentFrame, szMessage
                                , szErrorTitle + ' ' + szAdditionalTitleInfo
                                , JOptionPane.ERROR_MESSAGE);

   if ((Logger != null) && (Logger.isErrorEnabled()))
     Logger.error("SrvComExceptionHandler.CheckErrorCode(): " + szMessage);
  }
 } // CheckErrorCode(JFrame, int, String)


 public static void HandleSrvComException(Exception Exc)
 {
  handleSrvComException(Control, Exc);
 } // HandleSrvComException(Exception)


 public static void HandleSrvComException(JDialog ParentDialog, Exception Exc)
 {
  handleSrvComException(ParentDialog, Exc);
 } // HandleSrvComException(JDialog, Exception)

 /**
  * Logs the throwable, then chooses the message. Session, login and license exceptions map their
  * own codes through ErrorMessages, and an OutOfMemoryError maps MEMORY_ERROR. Anything else gets
  * MEMORY_ERROR only if a stack frame mentions OutOfMemoryError, and otherwise gets the
  * no-connection text. With a null parent it retries with the fallback frame; with both null, or a
  * null throwable, it does nothing.
  */
 public static void handleSrvComException(Component parentComponent, Throwable thrown)
 {
  if ((parentComponent != null) && (thrown != null))
  {
   if (Logger != null)
     Logger.error("SrvComExceptionHandler", thrown);

   String szErrMsg;
   int    nErrorCode;

   szErrMsg = "";
   nErrorCode = 0;

   if (thrown instanceof SessionException)
   {
    // Only this branch keeps the code in nErrorCode, so a login or license exception never reaches
    // the logout path below, even with the same code.
    nErrorCode = ((SessionException) thrown).GetErrorCode();

    szErrMsg = ErrorMessages.GetErrorMsg(nErrorCode);

   }
   else if (thrown instanceof LoginException)
     szErrMsg = ErrorMessages.GetErrorMsg(((LoginException) thrown).GetErrorCode());
   else if (thrown instanceof LicenseException)
     szErrMsg = ErrorMessages.GetErrorMsg(((LicenseException) thrown).GetErrorCode());
   else if (thrown instanceof OutOfMemoryError)
     szErrMsg = ErrorMessages.GetErrorMsg(ErrorCodes.MEMORY_ERROR);
   else // check for OutOfMemoryError
   {
    StackTraceElement[] stackTrace;
    boolean bOutOfMemoryError;

    stackTrace = thrown.getStackTrace();
    bOutOfMemoryError = false;

    if (stackTrace != null)
    {
     for (int nCount = 0; nCount < stackTrace.length; nCount++)
     {
      if (stackTrace[nCount] != null)
      {
       String szTmp;

       szTmp = stackTrace[nCount].toString();
 
       // Matches on each frame's text rather than on a type, so any frame whose string contains
       // OutOfMemoryError counts.
       if ((szTmp != null) && (szTmp.indexOf("OutOfMemoryError") >= 0))
       {
        bOutOfMemoryError = true;
        break;
       }
      }
     } // for (int nCount = 0; nCount < stackTrace.length; nCount++)
    }

    if (bOutOfMemoryError)
      szErrMsg = ErrorMessages.GetErrorMsg(ErrorCodes.MEMORY_ERROR);
    else
      szErrMsg = szNoSrvComConnection;
   }
   
   if (nErrorCode == ErrorCodes.USER_NOT_LOGGED_IN)
   {
    RemoteChangeControllerEvent Evt;

    // For this case the event replaces the dialog: it uses the parent component as its source and
    // carries the message through SetMessage.
    Evt = new RemoteChangeControllerEvent(parentComponent, RemoteChangeControllerEvent.LOGOUT);

    Evt.SetMessage(szErrMsg);

    InsertPublisher.PublisherInstance.Publish(Evt);    
   }
   else
     JOptionPane.showMessageDialog(parentComponent, szErrMsg, szErrorTitle, JOptionPane.ERROR_MESSAGE);
  }
  else if ((Control != null) && (thrown != null))
    handleSrvComException(Control, thrown);
 } // handleSrvComException(Component, Throwable)


 public static void HandleSrvComException(JComponent ParentComponent, Exception Exc)
 {
  handleSrvComException(ParentComponent, Exc);
 } // HandleSrvComException(JComponent, Exception)

 
 public static void HandleSrvComException(JFrame ParentFrame, Exception Exc)
 {
  handleSrvComException(ParentFrame, Exc);
 } // HandleSrvComException(JFrame, Exception)


 /**
  * If the bundle is missing, TextBundle stays null, and each lookup gets a built-in English
  * default as its last argument.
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
   if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
     Main.MainLogger.warn("Missing language file: ", Exc);
  }

  szErrorCode  = LanguageLoader.GetText(TextBundle, "message.error.code", "Error Code");
  szErrorTitle = LanguageLoader.GetText(TextBundle, "message.error",      "Error");
  szInfoTitle  = LanguageLoader.GetText(TextBundle, "message.info",       "Information");

  szNoSrvComConnection = LanguageLoader.GetText(TextBundle, "message.no_srv_com_con", "No connection to srv com module!");
 } // InitLanguage(Locale)


 private static Log Logger = LogFactory.getLog("omt");

 /**
  * Fallback parent for dialogs, shared by all instances and set by the most recent constructor
  * call.
  */
 private static JFrame Control;

 private static final String LANG_RESOURCE = "language/webomt/SrvComExceptionHandlerBundle";

 private static String szErrorTitle;
 private static String szErrorCode;
 private static String szInfoTitle;

 private static String szNoSrvComConnection;

} // class SrvComExceptionHandler
