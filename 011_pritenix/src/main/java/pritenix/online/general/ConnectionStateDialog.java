package pritenix.online.general;

import javax.swing.JOptionPane;

import pritenix.online.applets.OnlineBaseApplet;

/**
 *  Diese Klasse stellt ein Informationsdialogfenster dar, in dem der
 *  übergebene Verbindungsstatus beschrieben wird.
 */
public class ConnectionStateDialog
{
  /**
   *  Klassenkonstruktor.
   *
   *  @param szTitle Der Text der Dialogbox-Titelzeile.
   *  @param nState Einer der möglichen Status als nIndex z.B. nOPEN.
   *         -> nOPEN,nOPENED,nCLOSE,nCLOSED,nCOMMUNICATE.
   *  @param BaseObject Einzubindenes Objekt des Parentfensters, in den das Dialogfenster
   *         modaler agieren soll.
   */
  public ConnectionStateDialog( String szTitle, int nState, OnlineBaseApplet BaseObject )
  {
    // The dialog is shown by the constructor itself. BaseObject must not be null, because every
    // text is fetched through it.
    this.BaseObject = BaseObject;
    String szText;

    // Each state is looked up by its own key, with the English text below passed as the second
    // argument.
    if ( nState == ConnectionState.nOPEN )
    {
      szText = this.BaseObject.GetText( "OPEN", szOPEN );
    }
    else if ( nState == ConnectionState.nOPENED )
    {
      szText = this.BaseObject.GetText( "OPENED", szOPENED );
    }
    else if ( nState == ConnectionState.nCLOSE )
    {
      szText = this.BaseObject.GetText( "CLOSE", szCLOSE );
    }
    else if ( nState == ConnectionState.nCLOSED )
    {
      szText = this.BaseObject.GetText( "CLOSED", szCLOSED );
    }
    else if ( nState == ConnectionState.nCOMMUNICATE )
    {
      szText = this.BaseObject.GetText( "COMMUNICATE", szCOMMUNICATE );
    }
    else
    {
      // Any value outside the five constants gets the unknown-state text instead of an error.
      szText = this.BaseObject.GetText( "UNKNOWN", szUNKNOWN );
    }

    // showMessageDialog is modal, so the constructor returns only after the box is closed.
    JOptionPane.showMessageDialog( this.BaseObject, szText, szTitle, JOptionPane.INFORMATION_MESSAGE );
  }


  private final String szOPEN = "Try to open the connection.";
  private final String szOPENED = "The connection is established.";
  private final String szCOMMUNICATE = "The connection is established and in use.";
  private final String szCLOSE = "Try to close the connection.";
  private final String szCLOSED = "The connection is closed.";
  private final String szUNKNOWN = "Unknown connection state.";

  OnlineBaseApplet BaseObject;
}
