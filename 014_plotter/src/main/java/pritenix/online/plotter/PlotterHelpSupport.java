package pritenix.online.plotter;

import javax.swing.JButton;

/**
 * Implementations attach their own listener to the given button.
 */
public interface PlotterHelpSupport
{
  /**
   * Fuegt dem 'Help'-Button des Dialoges zum Bearbeiten des Plots eine ActionListener
   * fuer die Hilfeanzeige hinzu.
   *
   * @param helpButton der 'Help'-Button des Dialoges zum Bearbeiten des Plots
   */
  void AddHelpToPropertiesDialogHelpButton(JButton helpButton);
}
