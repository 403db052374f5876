package pritenix.online.trendsave;

import java.net.URL;

import pritenix.components.ActionImageCanvas;

/**
 * Image Canvas of TrendSave applet
 */
public class TrendSaveImageCanvas extends ActionImageCanvas 
{


	//------ attributes ------------------------------------------------------//
  
  /** TrendSave applet whose save() method is called on action */
  private TrendSave  TrendSaveApplet;

	
	
	//------ constructors ----------------------------------------------------//

  /** Default constructor
    * @param szImageName: path to the 'save' image (attribute initialisation)
    * @param TrendSaveApplet: TrendSave applet (reference)
    * @exception NullPointerException: if the function parameter TrendSaveApplet is null
    */
  public TrendSaveImageCanvas( String szImageName, TrendSave TrendSaveApplet )
                                                                        throws NullPointerException, Exception
	{
    // The super constructor must run first, so any exception from it propagates before the null
    // applet check is reached.
    super( szImageName );

    if( TrendSaveApplet == null )
      throw new NullPointerException();
    
    this.TrendSaveApplet = TrendSaveApplet;
	}
	

  /**
    * Constructor using an image URL
    * @param ImageURLName: URL to the 'save' image (attribute initialisation)
    * @param TrendSaveApplet: TrendSave applet (reference)
    * @exception NullPointerException: if the function parameter TrendSaveApplet is null
    */
  public TrendSaveImageCanvas( URL ImageURLName, TrendSave TrendSaveApplet )
                              throws NullPointerException, Exception
  {
    super( ImageURLName );

    if( TrendSaveApplet == null )
      throw new NullPointerException();
    
    this.TrendSaveApplet = TrendSaveApplet;
  }



  //------ methods ---------------------------------------------------------//

  /** This method will be called when the image canvas action is performed. 
    * It calls the save() method of the TrendSave applet. 
    */
  public void performAction()
  {
    // TrendSaveApplet is never null here because both constructors reject null. save() reports
    // every outcome through its own dialogs and returns nothing.
    TrendSaveApplet.save();
  }
}
