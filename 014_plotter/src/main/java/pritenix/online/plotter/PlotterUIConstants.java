package pritenix.online.plotter;

import java.awt.Font;

/** Diese Klasse verwaltet Konstanten fuer User Interface Parameter. */
public class PlotterUIConstants
{
  /** kein Gruppenabstand */
  public static final int nNO_SPACING = 0;
  /** kleinerer Abstand innerhalb einer Gruppe */
  public static final int nINSIDE_GROUP_SPACING = 6;
  /** Abstand zwischen Gruppen */
  public static final int nOUTSIDE_GROUP_SPACING = 12;
  /** Grundschrift fuer alle GUI Elemente, Grundgroesse 12 Punkte */
  public static final Font FontStyle = new Font(null, Font.PLAIN, 12);
  /** Hoehe Propertiesdialog */
  public static final int nCHANNEL_DIALOG_HEIGHT = 500;
  /** Breite Propertiesdialog */
  public static final int nCHANNEL_DIALOG_WIDTH = 700;
  /** Hoehe Propertiesdialog Diagram */
  public static final int nDIAGRAM_DIALOG_HEIGHT = 500;
  /** Breite Propertiesdialog Diagram */
  public static final int nDIAGRAM_DIALOG_WIDTH = 400;
  /** Standard preferred height of a component (20)*/
  public static final int nPREFERRED_COMPONENT_HEIGHT = 20;
}
