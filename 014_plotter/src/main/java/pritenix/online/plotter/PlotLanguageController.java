/*
 * Supplies the plotter's language-dependent texts through one lazily created instance. Its
 * constructor registers it as a locale listener and loads the resource bundle for the default
 * locale. Each locale change reloads that bundle into a static field. GetText looks a key up in
 * the current bundle and falls back to the caller's default text.
 */
package pritenix.online.plotter;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;

/**
 * <p>Liefert die sprachabhängigen Texte des Plotters aus dem Resource-Bundle.</p> 
 */
public class PlotLanguageController implements LocaleListener
{
  public static PlotLanguageController GetInstance()
  {
    // The instance is created on the first call; later calls return that same instance.
    if(ControllerSingleton == null)
    {
      ControllerSingleton = new PlotLanguageController();

    } // if

    return ControllerSingleton;

  } // GetInstance()

  public void LocaleHasChanged(Locale NewLocale)
  {
    if (NewLocale != null)
    {
      InitLanguage(NewLocale);
      
    } // if

  } // LocaleHasChanged(Locale)

  public String GetText(String szKey, String szDefaultText)
  {
    // Null key or default text is rejected up front, so the fallback value is never null.
    if (szKey == null)
    {
      throw new NullPointerException("PlotLanguageController.GetText(): key!");
    } // if

    if (szDefaultText == null)
    {
      throw new NullPointerException("PlotLanguageController.GetText(): default text!");
    } // if

    // The default is kept when no bundle could be loaded or the key is missing from it.
    String szText = szDefaultText;
    
    if(TextBundle != null)
    {
      try
      {
        szText = TextBundle.getString(szKey);
        
      } // try
      catch(MissingResourceException Exc)
      {
        Exc.printStackTrace();
        
      } // catch
      
    } // if
    
    return szText;
    
  } // GetText(String, String)

  private PlotLanguageController()
  {
    LocaleControl.AddLocaleListener(this);
    
    InitLanguage(Locale.getDefault());
    
  } // Konstruktor def.

  private void InitLanguage(Locale LangLocale)
  {
    try
    {
      // Instanz der Klasse ResourceBundle binden an die Sprachressource der Klasse
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      
    } // try
    catch (MissingResourceException Exc)
    {
      // On failure the previously loaded bundle stays in use; if none was ever loaded, GetText
      // returns only defaults.
      Exc.printStackTrace();
      
    } // catch
    
  } // InitLanguage(Locale)
  
  private static PlotLanguageController ControllerSingleton = null;
  
  private static ResourceBundle TextBundle;

  private static final String LANG_RESOURCE = "language/webomt/online/PlotterBundle";

} // class PlotLanguageController
