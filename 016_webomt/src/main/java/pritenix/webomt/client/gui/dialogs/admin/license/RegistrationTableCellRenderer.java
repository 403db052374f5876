package pritenix.webomt.client.gui.dialogs.admin.license;

import extra.lic.LicenseConstants;
import extra.lic.LicenseTool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.user.LicenseInfo;

/**
 * This table cell renderer is used to paint the lines of the license table.
 */
public class RegistrationTableCellRenderer extends DefaultTableCellRenderer
                                 implements LocaleListener {

   /**
    * Gives an instance of this renderer class.
    *
    * @return A renderer for the license table.
    */
   public static RegistrationTableCellRenderer GetInstance () {
      // One renderer instance is shared by every caller. It is created on first use and reused
      // after that, but its texts are reloaded on every call.
      if ( MyTableRenderer == null )
         MyTableRenderer = new RegistrationTableCellRenderer();
      // Init language for new or old table rendere,
      // because the currently used language could have been changed
      MyTableRenderer.InitLanguage( Locale.getDefault() );
      return (MyTableRenderer);
   }

   /**
    * This method is called for every cell to render it appropriate.
    *
    * @param CurTable The current table.
    * @param ObjValue The current object that is converted to another object.
    * @param bIsSelected _True_, if the current cell is selected.
    * @param bHasFocus _True_, if the current cell has the focus.
    * @param nRow The current row of the cell.
    * @param nColumn The current column of the cell.
    * @return The component that renders the cell content.
    */
   public Component getTableCellRendererComponent ( JTable CurTable,
                                                    Object ObjValue,
                                                    boolean bIsSelected,
                                                    boolean bHasFocus,
                                                    int nRow,
                                                    int nColumn ) {
      // Every column expects a LicenseInfo as cell value. Any other type throws
      // ClassCastException, and a null value fails on the getter calls in columns 0 and 1.
      LicenseInfo LicInf = (LicenseInfo) ObjValue;
      String szText = "";
      boolean bError = false;

      // Only columns 0 and 1 set text, alignment and icon. Since one component paints every cell,
      // any other column keeps whatever the previously painted cell left behind.
      switch ( nColumn ) {
         case 0: {
            LicenseConstants LicType = LicenseConstants.get(LicInf.getKeyType());
            if (LicenseTool.CheckLicenseType(LicType)) {
               try {
                  szText = LicType.toString();
               } catch (Exception e) {
                  // A type that cannot be turned into text is shown with the invalid-license text
                  // in red, just like a type rejected by CheckLicenseType.
                  szText = szInvalidLic;
                  bError = true;
                  Logger.error(e);
               }
               // A null key string is treated like an empty one.
               String szKeyString = LicInf.getKeyString();
               if (szKeyString == null)
                  szKeyString = "";
               szKeyString = szKeyString.trim();
               // A row counts as demo only when a device type is set, and either the trimmed key
               // string is empty or the device type reports itself as a demo version.
               boolean bDemo = LicInf.getDevType() != null && szKeyString.equals("");
               bDemo |= LicInf.getDevType() != null && LicInf.getDevType().isDemoVersion();

               if (bDemo && LicInf.getDevType() != null) {
                  int nDeviceType = DeviceConstants.GetTypeForName(LicInf.getDevType().getName());

                  // These device types are never shown as demo licenses
                  if (nDeviceType == 11 || nDeviceType == 19) {
                     bDemo = false;
                  }
               }
               if (bDemo) {
                  // The suffix already carries its leading space and parentheses. A type text "X"
                  // becomes "X (demo)" with the default wording.
                  szText += szDemoLic;
               }
            } else {
               szText = szInvalidLic;
               bError = true;
            }
            setText( szText );
            setHorizontalAlignment( SwingConstants.LEFT );
            setIcon( null );
            break;
         }
         case 1:
            String szTmp = LicInf.getLicensee();
            if ( szTmp == null )
               szTmp = "";
            setText( szTmp.trim() );
            setHorizontalAlignment( SwingConstants.LEFT );
            setIcon( null );
            break;
      }
      // Show data cell as table
      setOpaque ( true );
      // Font, opacity and colours are applied after the switch, so they hold for every column,
      // including ones the switch skips.
      setFont ( BoldFont );
      if ( bIsSelected )
         setBackground ( SelectionCol );
      else
         setBackground ( Color.WHITE );
      // Red text is used only for column 0 when the license type was rejected or could not be
      // converted. Every other cell is black.
      if ( bError == true )
         setForeground ( Color.red );
      else
         setForeground ( Color.black );
      return (this);
   }

   /**
    * This method is called if the locale has changed.
    * This cell renderer belongs to the locale listener.
    *
    * @param NewLocale The new locale that has to be used to change the language.
    */
   public void LocaleHasChanged ( Locale NewLocale ) {
      // A null locale is ignored, and the texts loaded earlier stay in use.
      if ( NewLocale != null )
         InitLanguage( NewLocale );
   }

   /**
    * Changes the language for the dialog.
    *
    * @param LangLocale The locale definition.
    */
   private void InitLanguage ( Locale LangLocale ) {
      // A missing bundle is only logged. Loading continues with a null bundle, so both texts are
      // still assigned.
      ResourceBundle TextBundle = null;
      try {
         TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
      } catch ( MissingResourceException Exc ) {
         if ( Logger != null ) {
            if ( Logger.isWarnEnabled() )
               Logger.warn( "Missing language file: ", Exc );
         }
      }
      szInvalidLic = LanguageLoader.GetText( TextBundle, "label.invalid_lic", "Invalid license" );
      // The text is wrapped as " (" + text + ")" so it can be appended straight onto the license
      // type text.
      szDemoLic = " (" + LanguageLoader.GetText( TextBundle, "label.demo_lic", "demo") + ")";
   } //InitLanguage

   /** The font to paint the cell content. */
   private static Font BoldFont = new Font( "SansSerif", Font.PLAIN, 11 );
   /** The color to paint a selected cell. */
   private static final Color SelectionCol = new Color( 200, 220, 255 );
   /** The language for an invalid license text. */
   private String szInvalidLic;
   /** The language for a demo license. */
   private String szDemoLic;
   /** The class instance of the current renderer. */
   private static RegistrationTableCellRenderer MyTableRenderer;
   /** Referenze to the log service. */
   private static Log Logger = LogFactory.getLog( "omt" );

   /** Language resource bundle definition */
   private static final String LANG_RESOURCE = "language/webomt/license/RegistrationDialogBundle";

} //class RegistrationTableCellRenderer
