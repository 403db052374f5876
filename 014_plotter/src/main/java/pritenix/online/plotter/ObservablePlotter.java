package pritenix.online.plotter;

import java.util.Observable;

/**
 * <p>Diese Klasse erbt von Observable aus dem java.util-Paket und dient dazu, eine protected Methode der
 * Superklasse public zu machen.</p>
 */
public class ObservablePlotter extends Observable
{
  /**
   * <p>Die Methode setChanged() aus der Klasse Observable wird als protected deklariert. Damit von aussen
   * der Status der Instanz der Klasse auf "geändert" gesetzt werden kann, dient diese Methode. Nur dann, wenn
   * der geänderte Status gesetzt ist, würde die Methode notifyObservers() den Status und die Daten an die
   * Observer ausgeben.</p>
   */
  public void SetChanged()
  {
    // Observable.setChanged() is protected. notifyObservers() delivers only while the changed flag
    // is set, and it clears the flag afterwards, so call this before every notify.
    super.setChanged();
    
  } // SetChanged()

} // class ObservablePlotter
