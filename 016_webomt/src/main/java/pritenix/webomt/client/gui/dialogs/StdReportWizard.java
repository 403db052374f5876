package pritenix.webomt.client.gui.dialogs;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Interface StdReportWizard provides basic functions to control
 * multi page wizard dialog. The GUI elements have to be activated /
 * deactivated with explicit calls to SetTitle-, SetButton-, ...Enabled methods.
 */
public interface StdReportWizard
{
    /**
     * Set interface language.
     *
     * @param newLocale the new Locale to be set.
     */
    public void LocaleHasChanged(Locale newLocale);

    public void AddActionListener(ActionListener ActionListener);
    public void SetMainPanel(JPanel MainPanel);
    public void SetHomeButtonEnabled(boolean bEnabled);
    public void SetBackButtonEnabled(boolean bEnabled);
    public void SetNextButtonEnabled(boolean bEnabled);
    public void SetFinishButtonEnabled(boolean bEnabled);
    public void SetHelpButtonEnabled(boolean bEnabled);
    public void SetCancelButtonEnabled(boolean bEnabled);
    /**
     * This controls visibility only. The enabled state is set separately through
     * SetHelpButtonEnabled.
     */
    public void SetHelpButtonVisible(boolean bVisible);
    public JButton GetNextButtonInstance();
    public JButton GetHelpButtonInstance();
    /**
     * Like the other buttons, the Stop button never changes state by itself; callers must enable
     * it explicitly.
     */
    public void SetStopButtonEnabled(boolean bEnabled);
    public JButton GetStopButtonInstance();
    public JButton GetBackButtonInstance();
    public JButton GetFinishButtonInstance();
    public JButton GetHomeButtonInstance();
    public JButton GetCancelButtonInstance();
    public void SetTitle(String Title);
    public JPanel GetWizardPanel();
}
