package pritenix.prorep.diagram;

import pritenix.prorep.formats.DataLine;

/**
 * Receives a diagram's notices: pointer and cursor coordinates, current and active data line,
 * reloaded lines, zoom in and out, and scrollbar visibility and size. X values are Float or
 * TimeFormat, deltas are Float or TimePeriod, and y values are Float or String, so implementations
 * must test the type before casting. SetCurrentDataLine also accepts -1.
 */
public interface DiagramListener
{
	/**
	 * Dient der Koordinatenanzeige.
	 *
	 * @param XValue Float oder TimeFormat
	 * @param YValue Float oder String
	 */
	public abstract void SetCoord( Object XValue, Object YValue, int nLineIndex );

  /**
	 * Dient der Cursorkoordinatenanzeige.
	 *
	 * @param XValue Float oder TimeFormat
	 * @param YValue Float oder String
	 */
	public abstract void SetCursorCoord( Object XValue, Object YValue );

  /**
	 * Dient der "Delta-Cursor"-Koordinatenanzeige.
	 *
	 * @param DeltaXValue Float oder TimePeriod
	 * @param DeltaYValue Float oder String
	 */
	public abstract void SetDeltaCursorCoord( Object DeltaXValue, Object DeltaYValue );

	/**
	 * Informiert die Komponente von einem veränderten Linienindex.
	 *
	 * @param nLineIndex Linienindex von -1 bis Anzahl der Linien-1.
	 */
	public abstract void SetCurrentDataLine( int nLineIndex );

	/**
	 * Informiert die Komponente, daß eine <code>DataLine</code> in des
   * <code>LinePointCanvas</code> gekommen ist.
	 *
	 * @param Line veränderte <code>DataLine</code>
	 */
	public abstract void SetActiveDataLine( DataLine Line );

  /**
   * Informiert die Komponente, daß die Darstellung <code>nLineIndex</code> die Daten neu
   * geladen hat.
   */
  public abstract void DataLineHasChanged( int nLineIndex );

	/**
	 * Führt einen internen Zoom auf die übergebenen Parameter aus.
	 *
	 * @param Start Float oder TimeFormat, Anfangswert
	 * @param Ende Float oder TimeFormat, Endwert
	 */
	public abstract void ZoomIn( Object MinXValue, Object MaxXValue,
                               Object MinYValue, Object MaxYValue,
                               Object Start, Object Ende );

	/**
	 * Hebt den Zoom von <code>ZoomIn(...)</code> wieder auf.
	 */
	public abstract void ZoomOut();

	/**
	 * Beantragt die Sichtbarkeit der Scrollbars, die von der aufrufenden Komponente
	 * in einem Containerpanel berechnet werden müssen; Zeichenpanel und Achsenpanels
	 * werden an ihren Positionen kleiner bzw. größer gemacht.
	 */
	public abstract void SetScrollbarsVisible( boolean bVisible );

	/**
	 * Auch wenn die Sichtbarkeit der Scrollbars nicht geändert wird, so muß u.U. ihre
	 * Größe angepaßt werden, z.B. wegen zu kleiner Positionsanzeige.
	 */
	public abstract void AdjustScrollbars();

}
; // interface DiagramListener
