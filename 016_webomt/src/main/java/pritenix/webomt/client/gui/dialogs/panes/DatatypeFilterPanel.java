/*
 * Shows a Swing panel of checkboxes for measurement-task types, setups and measurement-point
 * kinds, most paired with a Details button that opens a type-specific dialog working on the
 * panel's DataTypeFilter. The panel owns one DataTypeFilter, created with defaults during
 * construction or replaced through SetFilter, and GetFilterSettings writes the checkbox states
 * into that same object and returns it. An optional template filter, given through
 * SetTemplateFilter, disables and clears the checkboxes the template does not allow and is handed
 * on to the details dialogs. Every checkbox change passes through stateChanged, which syncs the
 * matching Details button, may pre-fill lists in the filter, and then enables or disables the
 * confirm button of the parent BasicDialog. Texts come from a resource bundle and are reloaded
 * when the registered locale listener reports a new locale.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.EventMonitoringOptionDialog;
import pritenix.webomt.client.gui.dialogs.MeasSetupDialog;
import pritenix.webomt.client.gui.dialogs.MonitoringParametersDialog;
import pritenix.webomt.client.gui.dialogs.OilSensorDialog;
import pritenix.webomt.client.gui.dialogs.SpecTSignalOptionDialog;
import pritenix.webomt.client.gui.dialogs.VibraOptionDialog;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * This is a Panel to select data types for a data type filter
 * 
 */
public class DatatypeFilterPanel extends JPanel implements DialogConstants, ActionListener, LocaleListener,
        ChangeListener {
    /**
     * Main method for testing purposes
     * 
     * @param aszArgs
     *            no args
     */
    public static void main(String[] aszArgs) {
        // Stand-alone test entry that builds the panel around a bare JDialog and shows it in a
        // frame that ends the JVM when closed.
        JDialog Dummy = new JDialog();
        DatatypeFilterPanel TabProps = new DatatypeFilterPanel(Dummy);
        DataTypeFilter TypeFilter = new DataTypeFilter();
        TypeFilter.setQuantitySpec(1);
        TypeFilter.setQuantityTSignal(1);
        TypeFilter.setObjectSpec(1);
        TypeFilter.setObjectTSignal(1);
        TypeFilter.setTypeSpec(1);
        TypeFilter.setTypeTSignal(1);
        TypeFilter.setSpeedClassSpec(1);
        TypeFilter.setSpeedClassTSignal(1);


        JFrame TestFrame = new JFrame("DataFilterPanel-Test");
        TestFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        TestFrame.setBounds(100, 100, 400, 200);
        TestFrame.getContentPane().add(TabProps);
        TestFrame.setResizable(true);
        TestFrame.setVisible(true);
        // pack runs after setVisible and resizes the frame to the panel's preferred size, so the
        // 400 by 200 size from setBounds is replaced while the position 100,100 is kept.
        TestFrame.pack();
    }

    /**
     * Construct DatatypeFilterPanel
     * 
     * @param Parent
     *            parent dialog
     */
    public DatatypeFilterPanel(JDialog Parent) {
        // Parent has to be stored before Init runs: Init selects checkboxes, each selection change
        // reaches stateChanged, and stateChanged ends in EnableConfirmButton, which casts Parent
        // to BasicDialog and asks it for its confirm button.
        this.Parent = Parent;
        // Init builds the components, loads the texts, registers for locale changes, creates the
        // default filter and sets the starting selection, in that order.
        Init();
    }

    /**
     * Opens the details dialog of the pushed button or selects/deselects all checkboxes
     * 
     * @param Evt
     *            action event
     */
    public void actionPerformed(ActionEvent Evt) {
        // On Button pushed show Filter Dialog:
        if (Evt.getSource() == ButtonProcParam) {
            // Buttons are told apart by comparing the event source with the button fields by
            // reference. FilterSettings is assigned only by InitDefaultDataTypeFilter during
            // construction and by SetFilter, which ignores null, so this guard passes once the
            // panel exists.
            if (FilterSettings != null) {
                // MeasSetupDialog serves three branches, told apart by the mode constant: process
                // parameters, setups and inspection parameters. It gets the panel's own filter
                // object and the template filter, which is still null if SetTemplateFilter was
                // never called.
                MeasSetupDialog ParamDialog = new MeasSetupDialog(Parent, FilterSettings, MeasSetupDialog.MODE_PROCESS_PARAMS);
                ParamDialog.SetTemplateFilter(TemplateTypeFilterObj);
                // ShowDialog returns which button closed the dialog; only CONFIRM_BUTTON_PRESSED
                // leads to SaveChanges, so cancelling or closing the dialog saves nothing from it.
                int nButtonPressed = ParamDialog.ShowDialog();
                // Save Changes:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    ParamDialog.SaveChanges();
                    // Uncheck Checkbox if Array is empty
                    if (FilterSettings.getProcessSetups() == null || FilterSettings.getProcessSetups().length == 0) {
                        // A null array and an empty one are treated alike. Clearing the checkbox
                        // fires a change event, so stateChanged then disables ButtonProcParam and
                        // recomputes the confirm button.
                        CheckboxProcParam.setSelected(false);
                    }
                }
            }
        }
        // On Button pushed show Filter Dialog:
        else if (Evt.getSource() == ButtonSetups) {
            if (FilterSettings != null) {
                MeasSetupDialog ParamDialog = new MeasSetupDialog(Parent, FilterSettings, MeasSetupDialog.MODE_SETUPS);
                ParamDialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = ParamDialog.ShowDialog();
                // Save Changes:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    ParamDialog.SaveChanges();
                    // Uncheck Checkbox if Array is empty
                    if (FilterSettings.getSetups() == null || FilterSettings.getSetups().length == 0) {
                        // Same rule as for process parameters: with no setups left after
                        // confirming, CheckboxSetups is cleared and its change handler disables
                        // ButtonSetups.
                        CheckboxSetups.setSelected(false);
                    }
                }
            }
        }
        // On Button pushed show Filter Dialog:
        else if (Evt.getSource() == ButtonInspectionProp) {
            if (FilterSettings != null) {
                MeasSetupDialog ParamDialog = new MeasSetupDialog(Parent, FilterSettings, MeasSetupDialog.MODE_INSPECTION_PARAMS);
                ParamDialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = ParamDialog.ShowDialog();
                // Save Changes:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    ParamDialog.SaveChanges();
                    // Uncheck Checkbox if Array is empty
                    if (FilterSettings.getInspectionSetups() == null || FilterSettings.getInspectionSetups().length == 0) {
                        // With no inspection setups left after confirming, CheckboxInspection is
                        // cleared and stateChanged disables ButtonInspectionProp.
                        CheckboxInspection.setSelected(false);
                    }
                }
            }
        }
        // on button pushed from monitoring parameters show Filter Dialog:
        else if (Evt.getSource() == ButtonMonitoringParam) {
            if (FilterSettings != null) {
                // Unlike the other dialogs, MonitoringParametersDialog is not given
                // FilterSettings; the current selection goes in through SetContext, the result
                // comes back through GetContext, and this branch writes it into the filter itself.
                MonitoringParametersDialog Dialog = new MonitoringParametersDialog(Parent);
                // If the dialog reports no monitoring parameters at all, it is never shown; only
                // an information box appears and the filter and the checkbox stay as they were.
                if (Dialog.IsMonitoringParameterAvailable()) {
                    // Dialog shall only display monitoring parameters by the filter
                    Dialog.SetContext(FilterSettings.getTrendParam());
                    // Set available parameters by template:
                    if (TemplateTypeFilterObj != null) {
                        // The template restriction is passed only when a template filter exists;
                        // without one the dialog is given no template list.
                        Dialog.SetTemplateFilter(TemplateTypeFilterObj.getTrendParam());
                    }
                    int nButtonPressed = Dialog.ShowDialog();
                    // Save Changes:
                    if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                        TrendingParameter[] aParameters = Dialog.GetContext();
                        // The array from GetContext replaces the filter's trend parameters as a
                        // whole; a null or empty result then clears CheckboxMonitoringParam below,
                        // which disables its Details button through stateChanged.
                        FilterSettings.setTrendParam(aParameters);
                        // Uncheck Checkbox if Array is empty:
                        if (FilterSettings.getTrendParam() == null || FilterSettings.getTrendParam().length == 0) {
                            CheckboxMonitoringParam.setSelected(false);
                        }

                    }
                } else {
                    // if there are no monitoring parameters available display information message
                    String szInfo = StandardTexts.GetInstance().GetText(StandardTexts.INFO);
                    // szNoMonitoringParameter is filled by InitLanguage, so the message follows
                    // the current locale; the title is the shared INFO text from StandardTexts.
                    JOptionPane
                            .showMessageDialog(Parent, szNoMonitoringParameter, szInfo, JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        // On Button pushed show Filter Dialog:
        else if (Evt.getSource() == ButtonVibBearing) {
            if (FilterSettings != null) {
                // The vibration dialog receives two panel flags before it is shown: bShowDetails,
                // which only UpdateUIForTreeFilter clears, and bShowTextFieldsInVibraDlg, set by
                // ShowTextFieldsInVibraDlg and cleared by UpdateUIForTreeFilter. Both start as
                // true.
                VibraOptionDialog Dialog = new VibraOptionDialog(Parent, FilterSettings);
                Dialog.ShowVibrationAndBearingDetails(bShowDetails);
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                // hide or show text fields in vibration dialog:
                Dialog.ShowTextFields(bShowTextFieldsInVibraDlg);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                    // Uncheck Checkbox if no Option is selected
                    if (Dialog.IsOneOptionSelected() == false) {
                        CheckboxVibBearing.setSelected(false);
                    }
                }
            }
        }
        // On Button pushed show Filter Dialog:
        else if (Evt.getSource() == ButtonTrendingTask) {
            if (FilterSettings != null) {
                // Set Type of Dialog to Trending Tasks:
                SpecTSignalOptionDialog.SetDialogType(3);
                // SetDialogType is static, so the dialog type is shared by every
                // SpecTSignalOptionDialog; each branch sets its own value just before constructing
                // and never relies on what an earlier branch left. The values used in this method
                // are 0 spectra, 1 envelope, 2 calculated, 3 trending tasks, 4 time signals, 5
                // phase, 6 track and 7 balance.
                SpecTSignalOptionDialog Dialog = new SpecTSignalOptionDialog(Parent, FilterSettings);
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }
        // On Button pushed show Dialog:
        else if (Evt.getSource() == ButtonSpecProp) {
            if (FilterSettings != null) {
                // Set Type of Dialog to Spectra:
                SpecTSignalOptionDialog.SetDialogType(0);
                // Spectra, envelope, calculated and time signals run the same sequence: set the
                // type, build the dialog on FilterSettings, pass the template, show it, and save
                // only on confirm.
                SpecTSignalOptionDialog Dialog = new SpecTSignalOptionDialog(Parent, FilterSettings);
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }
        // On Button pushed show Dialog:
        else if (Evt.getSource() == ButtonEnvelope) {
            if (FilterSettings != null) {
                // Set Type of Dialog to Envelope:
                SpecTSignalOptionDialog.SetDialogType(1);
                SpecTSignalOptionDialog Dialog = new SpecTSignalOptionDialog(Parent, FilterSettings);
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }
        // On Button pushed show Dialog:
        else if (Evt.getSource() == ButtonCalculated) {
            if (FilterSettings != null) {
                // Set Type of Dialog to Calculated:
                SpecTSignalOptionDialog.SetDialogType(2);
                SpecTSignalOptionDialog Dialog = new SpecTSignalOptionDialog(Parent, FilterSettings);
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }
        // on button show phase dialog
        else if (Evt.getSource() == ButtonPhase) {
            if (FilterSettings != null) {
                // Set type of dialog to phase:
                SpecTSignalOptionDialog.SetDialogType(5);
                SpecTSignalOptionDialog Dialog = new SpecTSignalOptionDialog(Parent, FilterSettings);
                // hide details if Dialog doesn't display them:
                if (bShowDetails == false) {
                    // bShowDetails stays true unless UpdateUIForTreeFilter ran; in that case the
                    // phase dialog is told to hide its details before it is shown.
                    Dialog.HideDetails();
                }
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }
        // on button show balance dialog
        else if (Evt.getSource() == ButtonBalance) {
            if (FilterSettings != null) {
                // Set type of dialog to balance:
                SpecTSignalOptionDialog.SetDialogType(7);
                SpecTSignalOptionDialog Dialog = new SpecTSignalOptionDialog(Parent, FilterSettings);
                // bDisableTrackSpeed can only be switched on, through DisableTrackSpeed; once set,
                // every later balance and track dialog opened from this panel gets its track speed
                // disabled.
                if (bDisableTrackSpeed) {
                    Dialog.DisableTrackSpeed();
                }
                // hide details if Dialog doesn't display them:
                if (bShowDetails == false) {
                    Dialog.HideDetails();
                }
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }
        // on button show Event Monitoring dialog
        else if (Evt.getSource() == ButtonEventMonitoring) {
            if (FilterSettings != null) {
                // The event monitoring dialog works directly on the panel's filter; its Details
                // button is hidden by UpdateUIForTreeFilter, after which this branch cannot be
                // reached by clicking.
                EventMonitoringOptionDialog Dialog = new EventMonitoringOptionDialog(Parent, FilterSettings);
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }
        // On Button pushed show Dialog:
        else if (Evt.getSource() == ButtonOel) {
            if (FilterSettings != null) {
                // Oil sensors follow the array rule: after a confirmed save with a null or empty
                // sensor array the oil checkbox is cleared and ButtonOel disabled through
                // stateChanged.
                OilSensorDialog Dialog = new OilSensorDialog(Parent, FilterSettings);
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Changes:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                    // Uncheck Checkbox if Array is empty
                    if (FilterSettings.getOilSensors() == null || FilterSettings.getOilSensors().length == 0) {
                        CheckboxOel.setSelected(false);
                    }
                }
            }
        }
        // on button show track dialog
        else if (Evt.getSource() == ButtonTrack) {
            if (FilterSettings != null) {
                // Set type of dialog to track:
                SpecTSignalOptionDialog.SetDialogType(6);
                SpecTSignalOptionDialog Dialog = new SpecTSignalOptionDialog(Parent, FilterSettings);
                // hide details if Dialog doesn't display them:
                if (bShowDetails == false) {
                    Dialog.HideDetails();
                }
                // In the track branch the hide-details call comes before the track-speed call, the
                // reverse of the balance branch; both run before SetTemplateFilter and ShowDialog.
                if (bDisableTrackSpeed) {
                    Dialog.DisableTrackSpeed();
                }
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }

        // On Button pushed show Dialog:
        else if (Evt.getSource() == ButtonTSignalProp) {
            if (FilterSettings != null) {
                // Set Type of Dialog to TSignals:
                SpecTSignalOptionDialog.SetDialogType(4);
                SpecTSignalOptionDialog Dialog = new SpecTSignalOptionDialog(Parent, FilterSettings);
                Dialog.SetTemplateFilter(TemplateTypeFilterObj);
                int nButtonPressed = Dialog.ShowDialog();
                // Save Settings:
                if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    Dialog.SaveChanges();
                }
            }
        }

        // On Button pushed select all:
        else if (Evt.getSource() == ButtonSelectAll) {
            // Check all:
            CheckboxTime.setSelected(true);
            // Select All sets all twenty checkboxes, including Setups and the two trending
            // sub-checkboxes. setSelected does not look at the enabled state, so boxes disabled by
            // a template are checked as well. Each real change fires stateChanged, which enables
            // the matching Details button and may pre-fill process setups, setups, inspection
            // setups, oil sensors or monitoring parameters when the filter has none.
            CheckboxSpectra.setSelected(true);
            CheckboxEnvelope.setSelected(true);
            CheckboxCalculated.setSelected(true);
            CheckboxInspection.setSelected(true);
            CheckboxProcParam.setSelected(true);
            CheckboxVibBearing.setSelected(true);
            CheckboxTrendingTasks.setSelected(true);
            CheckboxSpectrumTTasks.setSelected(true);
            CheckboxEnvelopeTTasks.setSelected(true);
            CheckboxMonitoringParam.setSelected(true);
            CheckboxOnline.setSelected(true);
            CheckboxOffline.setSelected(true);
            CheckboxVibcode.setSelected(true);
            CheckboxPhase.setSelected(true);
            CheckboxTrack.setSelected(true);
            CheckboxBalance.setSelected(true);
            CheckboxEventMonitoring.setSelected(true);
            CheckboxOel.setSelected(true);
            CheckboxSetups.setSelected(true);
        }
        // On Button pushed deselect all:
        else if (Evt.getSource() == ButtonDeSelectAll) {
            // Uncheck all:
            CheckboxTime.setSelected(false);
            // Deselect All clears eighteen checkboxes; the two trending sub-checkboxes are not
            // touched and keep their state. Each cleared box disables its Details button through
            // stateChanged, and once no task or no point is checked the confirm button is disabled
            // unless SetEnabled(false) was called.
            CheckboxSpectra.setSelected(false);
            CheckboxEnvelope.setSelected(false);
            CheckboxCalculated.setSelected(false);
            CheckboxInspection.setSelected(false);
            CheckboxProcParam.setSelected(false);
            CheckboxVibBearing.setSelected(false);
            CheckboxTrendingTasks.setSelected(false);
            CheckboxMonitoringParam.setSelected(false);
            CheckboxOnline.setSelected(false);
            CheckboxOffline.setSelected(false);
            CheckboxVibcode.setSelected(false);
            CheckboxPhase.setSelected(false);
            CheckboxTrack.setSelected(false);
            CheckboxBalance.setSelected(false);
            CheckboxEventMonitoring.setSelected(false);
            CheckboxOel.setSelected(false);
            CheckboxSetups.setSelected(false);
        }
    }

    /**
     * Enables the details buttons according to the checkbox selection and updates the confirm button
     * 
     * @param Evt
     *            change event
     */
    public void stateChanged(ChangeEvent Evt) {
        // On Checkbox Item changed, edit button:
        if (Evt.getSource() == CheckboxVibBearing) {
            // stateChanged runs for every model change of a checkbox, not only selection:
            // rollover, pressing, arming and enabling fire it too, so each handler sets its button
            // from the current selection and can run many times per click. Whatever branch
            // matches, the method ends by recomputing the confirm button.
            ButtonVibBearing.setEnabled(CheckboxVibBearing.isSelected());
        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxProcParam) {
            // The Details button follows the checkbox: enabled while checked, disabled while
            // unchecked.
            ButtonProcParam.setEnabled(CheckboxProcParam.isSelected());
            // Invoke Dialog to add processparameters if Checkbox changed to checked
            // but if there are none of them
            if (CheckboxProcParam.isSelected() && FilterSettings.getProcessSetups() == null) {
                // The pre-fill runs only when the process setups are null; an empty array counts
                // as present here, unlike in actionPerformed. The dialog is built and SaveChanges
                // is called without ShowDialog, so the user never sees it.
                MeasSetupDialog ParamDialog = new MeasSetupDialog(Parent, FilterSettings, MeasSetupDialog.MODE_PROCESS_PARAMS);
                ParamDialog.SaveChanges();
            }
        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxSetups) {
            ButtonSetups.setEnabled(CheckboxSetups.isSelected());
            // Invoke Setup Dialog to create measurement setups if Checkbox was changed to checked
            // but if there are none of them
            if (CheckboxSetups.isSelected() && FilterSettings.getSetups() == null) {
                // Same silent pre-fill as for process parameters, in setups mode, again only when
                // the setups are null.
                MeasSetupDialog ParamDialog = new MeasSetupDialog(Parent, FilterSettings, MeasSetupDialog.MODE_SETUPS);
                ParamDialog.SaveChanges();
            }
        } else if (Evt.getSource() == CheckboxSpectra) {
            ButtonSpecProp.setEnabled(CheckboxSpectra.isSelected());
        } else if (Evt.getSource() == CheckboxEnvelope) {
            ButtonEnvelope.setEnabled(CheckboxEnvelope.isSelected());
        } else if (Evt.getSource() == CheckboxCalculated) {
            ButtonCalculated.setEnabled(CheckboxCalculated.isSelected());
        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxPhase) {
            ButtonPhase.setEnabled(CheckboxPhase.isSelected());
        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxTrack) {
            ButtonTrack.setEnabled(CheckboxTrack.isSelected());
        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxBalance) {
            ButtonBalance.setEnabled(CheckboxBalance.isSelected());
        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxEventMonitoring) {
            ButtonEventMonitoring.setEnabled(CheckboxEventMonitoring.isSelected());
        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxOel) {
            ButtonOel.setEnabled(CheckboxOel.isSelected());
            // Invoke Dialog to add oil sensors from measurement template if they are not available
            if (CheckboxOel.isSelected() && FilterSettings.getOilSensors() == null) {
                // Silent pre-fill for oil sensors: the OilSensorDialog is created on the filter
                // and saved without being shown, only when the sensor array is null.
                OilSensorDialog Dialog = new OilSensorDialog(Parent, FilterSettings);
                Dialog.SaveChanges();
            }
        }
        // On Checkbox Item changed, edit both Trending Task buttons:
        else if (Evt.getSource() == CheckboxTrendingTasks) {
            // Both trending sub-checkboxes follow the main trending checkbox: they are enabled
            // only while it is checked and, with a template, only if the template allows that
            // sub-type. Example: trending checked and a template with spectrum tasks true and
            // envelope tasks false gives spectrum enabled and envelope disabled. Their selection
            // is not changed here.
            boolean bEnable = CheckboxTrendingTasks.isSelected();
            ButtonTrendingTask.setEnabled(bEnable);
            // check against template
            if (TemplateTypeFilterObj != null) {
                CheckboxSpectrumTTasks.setEnabled(bEnable && TemplateTypeFilterObj.isSpectrumTTasks());
                CheckboxEnvelopeTTasks.setEnabled(bEnable && TemplateTypeFilterObj.isEnvelopeTTasks());
            } else {
                CheckboxSpectrumTTasks.setEnabled(bEnable);
                CheckboxEnvelopeTTasks.setEnabled(bEnable);
            }
        }
        // On Checkbox Item changed, keep at least one of the trending task checkboxes checked:
        else if (Evt.getSource() == CheckboxSpectrumTTasks) {
            // Keeps at least one trending sub-checkbox selected. Example: spectrum on, envelope
            // off, the user clicks spectrum; both would be off, so spectrum is set back on, which
            // fires one more change event that now finds spectrum selected and does nothing.
            if (CheckboxSpectrumTTasks.isSelected() == false && CheckboxEnvelopeTTasks.isSelected() == false) {
                CheckboxSpectrumTTasks.setSelected(true);
            }

        }
        // On Checkbox Item changed, keep at least one of the trending task checkboxes checked:
        else if (Evt.getSource() == CheckboxEnvelopeTTasks) {
            // Mirror of the spectrum rule: unchecking envelope while spectrum is already off puts
            // envelope back on.
            if (CheckboxSpectrumTTasks.isSelected() == false && CheckboxEnvelopeTTasks.isSelected() == false) {
                CheckboxEnvelopeTTasks.setSelected(true);
            }

        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxTime) {
            // The time-signal checkbox drives ButtonTSignalProp; the field names differ but they
            // form one pair.
            ButtonTSignalProp.setEnabled(CheckboxTime.isSelected());
        }
        // On Checkbox Item changed, edit button:
        else if (Evt.getSource() == CheckboxInspection) {
            ButtonInspectionProp.setEnabled(CheckboxInspection.isSelected());
            // Invoke Dialog to add measurement views from measurement template task if Checkbox was changed to checked
            // but if there are none of them
            if (CheckboxInspection.isSelected() && FilterSettings.getInspectionSetups() == null) {
                // Silent pre-fill in inspection mode, only when the inspection setups are null;
                // the dialog is saved without being shown.
                MeasSetupDialog ParamDialog = new MeasSetupDialog(Parent, FilterSettings, MeasSetupDialog.MODE_INSPECTION_PARAMS);
                ParamDialog.SaveChanges();
            }
        }
        // On Checkbox Item changed, edit button and select all monitoring parameters if there are none:
        else if (Evt.getSource() == CheckboxMonitoringParam) {
            ButtonMonitoringParam.setEnabled(CheckboxMonitoringParam.isSelected());
            // Unlike the other pre-fills, this one also runs when the trend parameter array is
            // empty; it selects every available monitoring parameter and stores the result
            // directly. With none available the filter is left as it was and no message is shown
            // here.
            if (CheckboxMonitoringParam.isSelected()
                    && (FilterSettings.getTrendParam() == null || FilterSettings.getTrendParam().length == 0)) {
                MonitoringParametersDialog Dialog = new MonitoringParametersDialog(Parent);
                if (Dialog.IsMonitoringParameterAvailable()) {
                    Dialog.SelectAllMonitoringParameters();
                    TrendingParameter[] aParameters = Dialog.GetContext();
                    FilterSettings.setTrendParam(aParameters);
                }
            }
        }
        // enable or disable the confirm button depending on the selection
        EnableConfirmButton();
    }

    /**
     * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // Only Change if locale is not null:
        if (NewLocale != null) {
            // A null locale is ignored and the texts keep their current language.
            InitLanguage(NewLocale);
        }
    }

    /**
     * Add an Action Listener to this panel
     * 
     * @param ActList
     *            ActList to add
     */
    public void AddActionListener(ActionListener ActList) {
        // Add Action Listeners to Buttons:
        if (ActList != null) {
            // The given listener is added next to this panel's own listener, so for these buttons
            // both run, and a null listener is ignored. Only these nine buttons are given it here;
            // the envelope, calculated, trending, phase, track, balance, event monitoring and oil
            // buttons are not.
            ButtonVibBearing.addActionListener(ActList);
            ButtonProcParam.addActionListener(ActList);
            ButtonSetups.addActionListener(ActList);
            ButtonSpecProp.addActionListener(ActList);
            ButtonTSignalProp.addActionListener(ActList);
            ButtonInspectionProp.addActionListener(ActList);
            ButtonMonitoringParam.addActionListener(ActList);
            ButtonSelectAll.addActionListener(ActList);
            ButtonDeSelectAll.addActionListener(ActList);

        }
    }

    /**
     * Returns Settings of this Panel in a filter object
     * 
     * @return Filter Object with according types
     */
    public DataTypeFilter GetFilterSettings() {
        // Set Boolean Filter Values
        boolean bVibrationAndBearing = CheckboxVibBearing.isSelected();
        // All twenty checkboxes are read, whether they are visible, enabled or not.
        boolean bProccessParameters = CheckboxProcParam.isSelected();
        boolean bSetups = CheckboxSetups.isSelected();
        boolean bVisualInspection = CheckboxInspection.isSelected();
        boolean bMonitoringParam = CheckboxMonitoringParam.isSelected();
        boolean bSpectra = CheckboxSpectra.isSelected();
        boolean bEnvelope = CheckboxEnvelope.isSelected();
        boolean bTSignals = CheckboxTime.isSelected();
        boolean bTrendingTasks = CheckboxTrendingTasks.isSelected();
        boolean bSpectrumTTasks = CheckboxSpectrumTTasks.isSelected();
        boolean bEnvelopeTTasks = CheckboxEnvelopeTTasks.isSelected();
        boolean bCalculated = CheckboxCalculated.isSelected();
        boolean bOnline = CheckboxOnline.isSelected();
        boolean bOffline = CheckboxOffline.isSelected();
        boolean bVibcode = CheckboxVibcode.isSelected();
        boolean bPhase = CheckboxPhase.isSelected();
        boolean bTrack = CheckboxTrack.isSelected();
        boolean bBalance = CheckboxBalance.isSelected();
        boolean bEventMonitoring = CheckboxEventMonitoring.isSelected();
        boolean bOil = CheckboxOel.isSelected();

        // Set values in filter object:
        FilterSettings.setVibrationBearing(bVibrationAndBearing);
        // The values go into the panel's own filter object, which is also what is returned; no
        // copy is made, so the caller and later panel edits share one object. Detail data stored
        // earlier by the dialogs, such as setups or trend parameters, stays in it.
        FilterSettings.setPhase(bPhase);
        FilterSettings.setTrack(bTrack);
        FilterSettings.setBalance(bBalance);
        FilterSettings.setEventMonitoring(bEventMonitoring);
        FilterSettings.setProcessParameters(bProccessParameters);
        FilterSettings.setSetupFilter(bSetups);
        FilterSettings.setVisualInspection(bVisualInspection);
        FilterSettings.setMonitoringParams(bMonitoringParam);
        FilterSettings.setSpectra(bSpectra);
        FilterSettings.setEnvelope(bEnvelope);
        FilterSettings.setTimeSignals(bTSignals);
        FilterSettings.setTrendingTasks(bTrendingTasks);
        FilterSettings.setSpectrumTTasks(bSpectrumTTasks);
        FilterSettings.setEnvelopeTTasks(bEnvelopeTTasks);
        FilterSettings.setCalculated(bCalculated);
        // Point checkboxes map to inverted flags: a checked Online box stores
        // setMPOnlineOff(false), an unchecked one true. SetFilter and SetTemplateFilter apply the
        // same inversion when reading.
        FilterSettings.setMPOnlineOff(!bOnline);
        FilterSettings.setMPOfflineOff(!bOffline);
        FilterSettings.setMPVibcodeOff(!bVibcode);
        FilterSettings.setOilFilter(bOil);

        // Return the inner object:
        return FilterSettings;
    }

    /**
     * Sets the settings for this Panel with the given object
     * 
     * @param TypeFilter
     *            Filter object to set
     */
    public void SetFilter(DataTypeFilter TypeFilter) {
        // A null argument is ignored and the current filter stays. Otherwise the panel keeps the
        // given object itself, so GetFilterSettings later writes into and returns the caller's
        // instance.
        if (TypeFilter != null) {
            // Set Filter Object:
            FilterSettings = TypeFilter;

            // Remove Change Listener from spectrum and envelope task checkboxes
            CheckboxSpectrumTTasks.removeChangeListener(this);
            // The sub-checkbox listeners are detached so the at-least-one rule in stateChanged
            // cannot flip a box back while the two are set one after the other. Example: the panel
            // shows spectrum on and envelope off, and the filter wants spectrum off and envelope
            // on; clearing spectrum first would leave both off for a moment and the listener would
            // check spectrum again.
            CheckboxEnvelopeTTasks.removeChangeListener(this);
            // Only when both are not enabled enable them:
            if (FilterSettings.isSpectrumTTasks() == false && FilterSettings.isEnvelopeTTasks() == false) {
                // A filter with neither trending sub-type is changed in place to have both, so the
                // loaded state never shows both sub-checkboxes cleared; this also changes the
                // caller's object.
                FilterSettings.setSpectrumTTasks(true);
                FilterSettings.setEnvelopeTTasks(true);
            }
            // Set Selectings of checkboxes to filter settings
            CheckboxInspection.setSelected(FilterSettings.isVisualInspection());
            // All other setSelected calls run with listeners attached, so each change enables or
            // disables the matching Details button, may pre-fill lists in the new filter and
            // recomputes the confirm button.
            CheckboxMonitoringParam.setSelected(FilterSettings.isMonitoringParams());
            CheckboxVibBearing.setSelected(FilterSettings.isVibrationBearing());
            CheckboxProcParam.setSelected(FilterSettings.isProcessParameters());
            CheckboxSetups.setSelected(FilterSettings.isSetupFilter());
            CheckboxSpectra.setSelected(FilterSettings.isSpectra());
            CheckboxEnvelope.setSelected(FilterSettings.isEnvelope());
            CheckboxTime.setSelected(FilterSettings.isTimeSignals());
            CheckboxTrendingTasks.setSelected(FilterSettings.isTrendingTasks());
            CheckboxSpectrumTTasks.setSelected(FilterSettings.isSpectrumTTasks());
            CheckboxEnvelopeTTasks.setSelected(FilterSettings.isEnvelopeTTasks());
            CheckboxCalculated.setSelected(FilterSettings.isCalculated());
            CheckboxPhase.setSelected(FilterSettings.isPhase());
            CheckboxBalance.setSelected(FilterSettings.isBalance());
            CheckboxEventMonitoring.setSelected(FilterSettings.isEventMonitoring());
            CheckboxTrack.setSelected(FilterSettings.isTrack());
            // Inverted flags: an off flag of false shows as a checked point checkbox.
            CheckboxOnline.setSelected(!FilterSettings.isMPOnlineOff());
            CheckboxOffline.setSelected(!FilterSettings.isMPOfflineOff());
            CheckboxVibcode.setSelected(!FilterSettings.isMPVibcodeOff());
            CheckboxOel.setSelected(FilterSettings.isOilFilter());

            // Enable state change notification again:
            CheckboxSpectrumTTasks.addChangeListener(this);
            // The listeners are re-added after both sub-checkboxes hold their final state; adding
            // a listener fires no event, so the loaded pair is not checked again.
            CheckboxEnvelopeTTasks.addChangeListener(this);
        }
    }

    /**
     * Sets the Filter Values of the Template, so the checkboxes can be enabled/disabled correctly
     * 
     * @param TemplateTypeFilter
     *            Template Filter of the selected Template
     */
    public void SetTemplateFilter(DataTypeFilter TemplateTypeFilter) {
        // Set Filter Settings:
        if (TemplateTypeFilter != null) {
            // Set Filter Object:
            TemplateTypeFilterObj = TemplateTypeFilter;
            // Only when both are not enabled enable them:
            if (TemplateTypeFilterObj.isSpectrumTTasks() == false && TemplateTypeFilterObj.isEnvelopeTTasks() == false) {
                // Same in-place rule as in SetFilter, applied to the template: a template allowing
                // neither trending sub-type is treated as allowing both.
                TemplateTypeFilterObj.setSpectrumTTasks(true);
                TemplateTypeFilterObj.setEnvelopeTTasks(true);
            }
            // enable/disable checkboxes per template
            CheckboxInspection.setEnabled(TemplateTypeFilter.isVisualInspection());
            // Each checkbox is enabled exactly when the template allows its type; points use the
            // inverted off flags, so a template with online points off disables CheckboxOnline.
            // Each change of the enabled state fires a change event into stateChanged.
            CheckboxMonitoringParam.setEnabled(TemplateTypeFilter.isMonitoringParams());
            CheckboxVibBearing.setEnabled(TemplateTypeFilter.isVibrationBearing());
            CheckboxProcParam.setEnabled(TemplateTypeFilter.isProcessParameters());
            CheckboxSetups.setEnabled(TemplateTypeFilter.isSetupFilter());
            CheckboxSpectra.setEnabled(TemplateTypeFilter.isSpectra());
            CheckboxEnvelope.setEnabled(TemplateTypeFilter.isEnvelope());
            CheckboxTime.setEnabled(TemplateTypeFilter.isTimeSignals());
            CheckboxTrendingTasks.setEnabled(TemplateTypeFilter.isTrendingTasks());
            CheckboxSpectrumTTasks.setEnabled(TemplateTypeFilter.isSpectrumTTasks());
            CheckboxEnvelopeTTasks.setEnabled(TemplateTypeFilter.isEnvelopeTTasks());
            CheckboxCalculated.setEnabled(TemplateTypeFilter.isCalculated());
            CheckboxPhase.setEnabled(TemplateTypeFilter.isPhase());
            CheckboxBalance.setEnabled(TemplateTypeFilter.isBalance());
            CheckboxEventMonitoring.setEnabled(TemplateTypeFilter.isEventMonitoring());
            CheckboxTrack.setEnabled(TemplateTypeFilter.isTrack());
            CheckboxOnline.setEnabled(!TemplateTypeFilter.isMPOnlineOff());
            CheckboxOffline.setEnabled(!TemplateTypeFilter.isMPOfflineOff());
            CheckboxVibcode.setEnabled(!TemplateTypeFilter.isMPVibcodeOff());
            CheckboxOel.setEnabled(TemplateTypeFilter.isOilFilter());
            // If not enabled uncheck all checkboxes
            if (CheckboxInspection.isEnabled() == false) {
                // A checkbox the template forbids is also cleared, so the stored selection matches
                // the template at this point; allowed checkboxes keep their current selection.
                // Each clearing disables the matching Details button through stateChanged.
                CheckboxInspection.setSelected(false);
            }
            if (CheckboxMonitoringParam.isEnabled() == false) {
                CheckboxMonitoringParam.setSelected(false);
            }
            if (CheckboxVibBearing.isEnabled() == false) {
                CheckboxVibBearing.setSelected(false);
            }
            if (CheckboxProcParam.isEnabled() == false) {
                CheckboxProcParam.setSelected(false);
            }
            if (CheckboxSetups.isEnabled() == false) {
                CheckboxSetups.setSelected(false);
            }
            if (CheckboxOel.isEnabled() == false) {
                CheckboxOel.setSelected(false);
            }
            if (CheckboxSpectra.isEnabled() == false) {
                CheckboxSpectra.setSelected(false);
            }
            if (CheckboxEnvelope.isEnabled() == false) {
                CheckboxEnvelope.setSelected(false);
            }
            if (CheckboxTime.isEnabled() == false) {
                CheckboxTime.setSelected(false);
            }
            // The two trending sub-checkboxes are cleared with their listener detached, one at a
            // time.
            if (CheckboxSpectrumTTasks.isEnabled() == false) {
                // remove change listener while enabling/disabling of this checkboxes affect the selection of the others
                CheckboxSpectrumTTasks.removeChangeListener(this);
                // Without detaching, the at-least-one rule could check the box again at once.
                // Example: the template allows spectrum only, the panel shows spectrum off and
                // envelope on; clearing envelope leaves both off, and the listener would turn
                // envelope back on although the template forbids it.
                CheckboxSpectrumTTasks.setSelected(false);
                // readd listener
                CheckboxSpectrumTTasks.addChangeListener(this);
            }
            if (CheckboxEnvelopeTTasks.isEnabled() == false) {
                // remove change listener while enabling/disabling of this checkboxes affect the selection of the others
                CheckboxEnvelopeTTasks.removeChangeListener(this);
                // Same guarded clearing for the envelope sub-checkbox; the listener is attached
                // again right after.
                CheckboxEnvelopeTTasks.setSelected(false);
                // readd listener
                CheckboxEnvelopeTTasks.addChangeListener(this);
            }
            // Clearing the main trending box makes stateChanged disable both sub-checkboxes,
            // whatever the template allows.
            if (CheckboxTrendingTasks.isEnabled() == false) {
                CheckboxTrendingTasks.setSelected(false);
            }
            if (CheckboxCalculated.isEnabled() == false) {
                CheckboxCalculated.setSelected(false);
            }
            if (CheckboxPhase.isEnabled() == false) {
                CheckboxPhase.setSelected(false);
            }
            if (CheckboxBalance.isEnabled() == false) {
                CheckboxBalance.setSelected(false);
            }
            if (CheckboxEventMonitoring.isEnabled() == false) {
                CheckboxEventMonitoring.setSelected(false);
            }
            if (CheckboxTrack.isEnabled() == false) {
                CheckboxTrack.setSelected(false);
            }
            // Point checkboxes forbidden by the template are cleared like the task boxes; if all
            // three end up cleared, EnableConfirmButton disables the confirm button unless
            // bDisabled is set.
            if (CheckboxOnline.isEnabled() == false) {
                CheckboxOnline.setSelected(false);
            }
            if (CheckboxOffline.isEnabled() == false) {
                CheckboxOffline.setSelected(false);
            }
            if (CheckboxVibcode.isEnabled() == false) {
                CheckboxVibcode.setSelected(false);
            }
        }
    }

    /**
     * Sets whether spectrum and time signal options are visible
     * 
     * @param bShow
     *            true if these elements shall be visible
     */
    public void ShowSpecAndTimeSignalDetails(boolean bShow) {
        // Only the four Details buttons change visibility; the checkboxes stay visible and still
        // count in the filter and in the confirm check.
        ButtonSpecProp.setVisible(bShow);
        ButtonEnvelope.setVisible(bShow);
        ButtonCalculated.setVisible(bShow);
        ButtonTSignalProp.setVisible(bShow);
    }

    /**
     * hides or shows text fields in vibration dialog
     * 
     * @param bVisible
     *            true = show text fields in dialog
     */
    public void ShowTextFieldsInVibraDlg(boolean bVisible) {
        // Stored only; it takes effect the next time the vibration Details dialog is opened.
        bShowTextFieldsInVibraDlg = bVisible;
    }

    /**
     * Sets whether spectrum and time signal options are visible
     * 
     * @param bVisible
     *            true if these elements shall be visible
     */
    public void ShowSpecAndTimeSignals(boolean bVisible) {
        // Also hides the four checkboxes; a hidden checkbox keeps its selection, is still read by
        // GetFilterSettings and still counts in EnableConfirmButton.
        ButtonSpecProp.setVisible(bVisible);
        ButtonEnvelope.setVisible(bVisible);
        ButtonCalculated.setVisible(bVisible);
        ButtonTSignalProp.setVisible(bVisible);
        // spectra, calculated and time signals should also be invisible
        CheckboxTime.setVisible(bVisible);
        CheckboxCalculated.setVisible(bVisible);
        CheckboxSpectra.setVisible(bVisible);
        CheckboxEnvelope.setVisible(bVisible);
    }

    /**
     * Disables or enables all elements that are not related to the types spectrum, envelope or calculated
     * 
     * @param bEnable
     *            true = elements shall be enabled
     */
    public void EnableNonSpectrumRelatedElements(boolean bEnable) {
        // Buttons are switched off only when disabling; when enabling, only the nine checkboxes
        // are touched here. Monitoring parameters, trending tasks, setups and the point checkboxes
        // are not affected. Each setEnabled call that changes a checkbox fires a change event into
        // stateChanged.
        if (bEnable == false) {
            ButtonVibBearing.setEnabled(bEnable);
            ButtonTSignalProp.setEnabled(bEnable);
            ButtonProcParam.setEnabled(bEnable);
            ButtonInspectionProp.setEnabled(bEnable);
            ButtonOel.setEnabled(bEnable);
            ButtonPhase.setEnabled(bEnable);
            ButtonTrack.setEnabled(bEnable);
            ButtonBalance.setEnabled(bEnable);
            ButtonEventMonitoring.setEnabled(bEnable);
        }
        CheckboxVibBearing.setEnabled(bEnable);
        CheckboxTime.setEnabled(bEnable);
        CheckboxProcParam.setEnabled(bEnable);
        CheckboxInspection.setEnabled(bEnable);
        CheckboxOel.setEnabled(bEnable);
        CheckboxPhase.setEnabled(bEnable);
        CheckboxTrack.setEnabled(bEnable);
        CheckboxBalance.setEnabled(bEnable);
        CheckboxEventMonitoring.setEnabled(bEnable);
    }

    /**
     * Disables or enables the checkboxes for spectra, envelope and calculated; the related buttons are only disabled
     * 
     * @param bEnable
     *            true = elements shall be enabled
     */
    public void EnableSpectrumRelatedElements(boolean bEnable) {
        // Like EnableNonSpectrumRelatedElements for spectra, calculated and envelope: the three
        // buttons are only turned off, and the three checkboxes follow bEnable either way.
        if (bEnable == false) {
            ButtonSpecProp.setEnabled(bEnable);
            ButtonCalculated.setEnabled(bEnable);
            ButtonEnvelope.setEnabled(bEnable);
        }
        CheckboxSpectra.setEnabled(bEnable);
        CheckboxCalculated.setEnabled(bEnable);
        CheckboxEnvelope.setEnabled(bEnable);
    }

    /**
     * track speed shall be disabled in dialog and is not selectable
     */
    public void DisableTrackSpeed() {
        // Stored only and read by the balance and track branches of actionPerformed. No method
        // clears it, so it stays on for the rest of the panel's life.
        bDisableTrackSpeed = true;
    }

    /**
     * if false, the confirmation button is enabled independent from the measurement tasks and measurement point
     * selection.
     * 
     * @param bEnabled
     *            false if confirmation button shall always be enabled.
     */
    public void SetEnabled(boolean bEnabled) {
        // Not Component.setEnabled, because of the capital letter: it neither enables nor disables
        // this panel, it only sets bDisabled for EnableConfirmButton. bDisabled is the negation,
        // so SetEnabled(false) keeps the confirm button enabled from the next change event on,
        // whatever is selected.
        bDisabled = !bEnabled;
    }

    /**
     * Sets up the panel for tree filtering: vibration, phase, balance and track dialogs opened
     * later hide their details, the vibration dialog hides its text fields, and the event
     * monitoring Details button is hidden. bShowDetails has no other setter, so the details stay
     * hidden for the rest of the panel's life.
     */
    public void UpdateUIForTreeFilter() {
        bShowDetails = false;
        bShowTextFieldsInVibraDlg = false;
        ButtonEventMonitoring.setVisible(false);
    }

    /**
     * Init language sensitive elements here:
     * 
     * @param LangLocale
     *            Locale to be used
     */
    private void InitLanguage(Locale LangLocale) {
        // Set locale in element:
        setLocale(LangLocale);

        // setLocale runs first so the panel reports the new locale. If no bundle is found, a
        // warning is logged when a logger exists and is warn-enabled, TextBundle stays null, and
        // each GetText call below still carries an English fallback text as its third argument.
        ResourceBundle TextBundle = null;
        try {
            // getBundle already tries the candidate locales and the default locale before
            // throwing, so the exception means no bundle at all matched LANG_RESOURCE.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // Set Items for checkboxes:
        CheckboxSetups.setText(LanguageLoader.GetText(TextBundle, "check.setups", "Setups"));
        // These setText calls need the components from CreateMainPanel, so InitLanguage can only
        // run after CreateLayout.
        CheckboxProcParam.setText(LanguageLoader.GetText(TextBundle, "check.process.param", "Overall process parameters"));
        CheckboxVibBearing.setText(LanguageLoader.GetText(TextBundle, "check.vibration.values",
                "Overall vibration and bearing values"));
        CheckboxInspection.setText(LanguageLoader.GetText(TextBundle, "check.inspection", "Visual inspections"));
        CheckboxMonitoringParam.setText(LanguageLoader.GetText(TextBundle, "check.monitoring", "Monitoring Parameters"));
        CheckboxSpectra.setText(LanguageLoader.GetText(TextBundle, "check.spectra", "Spectra"));
        CheckboxEnvelope.setText(LanguageLoader.GetText(TextBundle, "check.envelope", "Envelope"));
        CheckboxTime.setText(LanguageLoader.GetText(TextBundle, "check.timesignal", "Time signals"));
        CheckboxTrendingTasks.setText(LanguageLoader.GetText(TextBundle, "check.trendingtasks", "Trending Tasks"));
        // The trending sub-checkboxes reuse the keys check.spectra and check.envelope, so they
        // always show the same texts as the main spectra and envelope checkboxes.
        CheckboxSpectrumTTasks.setText(LanguageLoader.GetText(TextBundle, "check.spectra", "Spectra"));
        CheckboxEnvelopeTTasks.setText(LanguageLoader.GetText(TextBundle, "check.envelope", "Envelope"));
        CheckboxCalculated.setText(LanguageLoader.GetText(TextBundle, "check.calculated", "Calculated"));
        CheckboxPhase.setText(LanguageLoader.GetText(TextBundle, "check.phase", "Phase"));
        CheckboxBalance.setText(LanguageLoader.GetText(TextBundle, "check.balance", "Balance"));
        CheckboxEventMonitoring.setText(LanguageLoader.GetText(TextBundle, "check.event_monitoring", "Event monitoring"));
        CheckboxOel.setText(LanguageLoader.GetText(TextBundle, "check.oil", "Oel"));
        CheckboxTrack.setText(LanguageLoader.GetText(TextBundle, "check.track", "Tracking"));

        CheckboxOnline.setText(LanguageLoader.GetText(TextBundle, "check.online", "Online"));
        CheckboxOffline.setText(LanguageLoader.GetText(TextBundle, "check.offline", "Offline"));
        CheckboxVibcode.setText(LanguageLoader.GetText(TextBundle, "check.vibcode", "Vibcode"));

        // Set items for buttons:
        ButtonProcParam.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        // All fifteen Details buttons share the key button.details and the same fallback text.
        ButtonSetups.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonVibBearing.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonSpecProp.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonTSignalProp.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonInspectionProp.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonMonitoringParam.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonEnvelope.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonTrendingTask.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonCalculated.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonPhase.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonTrack.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonBalance.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonEventMonitoring.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));
        ButtonOel.setText(LanguageLoader.GetText(TextBundle, "button.details", "Details..."));

        ButtonSelectAll.setText(LanguageLoader.GetText(TextBundle, "label.select_all", "Select All"));
        ButtonDeSelectAll.setText(LanguageLoader.GetText(TextBundle, "label.deselect_all", "Deselect All"));

        // Set text for labels:
        LabelMeasTask.setText(LanguageLoader.GetText(TextBundle, "label.meastask", "Measurement tasks:"));
        // The three section labels sit in column 0; their texts are set here and nowhere else.
        LabelMeasPoint.setText(LanguageLoader.GetText(TextBundle, "label.measpoint", "Measurement points:"));
        LabelMeasSetups.setText(LanguageLoader.GetText(TextBundle, "label.meassetups", "Measurement setups:"));

        // text for message if no monitoring parameters are available
        szNoMonitoringParameter = LanguageLoader.GetText(TextBundle, "label.no_monitoring_parameter",
                "There are no monitoring parameters available");
    }

    /**
     * Init panel elements et al.
     */
    private void Init() {
        // Create Layout:
        CreateLayout();

        // Init Language:
        InitLanguage(Locale.getDefault());

        // language listener:
        LocaleControl.AddLocaleListener(this);
        // The default filter must exist before the checkboxes are selected below, because
        // selecting process parameters, inspection, oil or monitoring parameters makes
        // stateChanged read FilterSettings. The registration with LocaleControl just above makes
        // later locale changes call LocaleHasChanged on this panel.
        InitDefaultDataTypeFilter();
        // check the current status of data types
        CheckboxInspection.setSelected(true);
        // Every checkbox except Setups starts checked. As they start unchecked, each call fires a
        // change event, which enables the Details buttons, may run the pre-fill branches and
        // recomputes the confirm button.
        CheckboxMonitoringParam.setSelected(true);
        CheckboxVibBearing.setSelected(true);
        CheckboxProcParam.setSelected(true);
        CheckboxSpectra.setSelected(true);
        CheckboxEnvelope.setSelected(true);
        CheckboxTime.setSelected(true);
        CheckboxTrendingTasks.setSelected(true);
        CheckboxSpectrumTTasks.setSelected(true);
        CheckboxEnvelopeTTasks.setSelected(true);
        CheckboxCalculated.setSelected(true);
        CheckboxPhase.setSelected(true);
        CheckboxTrack.setSelected(true);
        CheckboxBalance.setSelected(true);
        CheckboxEventMonitoring.setSelected(true);
        CheckboxOel.setSelected(true);
        CheckboxOnline.setSelected(true);
        CheckboxOffline.setSelected(true);
        CheckboxVibcode.setSelected(true);
        // CheckboxSetups is already unchecked, so this fires no event and stateChanged does not
        // disable ButtonSetups; the explicit setEnabled(false) below does that instead.
        CheckboxSetups.setSelected(false);
        // grey out button if checkbox is unchecked
        ButtonSetups.setEnabled(false);
        // The select buttons have no checkbox to follow, so they are enabled here and never
        // touched by stateChanged.
        ButtonSelectAll.setEnabled(true);
        ButtonDeSelectAll.setEnabled(true);
    }

    /**
     * Create the Layout
     */
    private void CreateLayout() {
        // Main Layout:
        GridBagLayout MainLayout = new GridBagLayout();
        // The panel is a grid of two rows: the checkbox panel on top takes all extra height but
        // keeps its preferred width, centred, while the select panel below stretches across the
        // full width.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        setLayout(MainLayout);

        // Add Main Panel:
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        // weighty 1 gives the checkbox panel all extra vertical space, so the select panel keeps
        // its preferred height at the bottom.
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.VERTICAL;
        JPanel mainPanel = CreateMainPanel();
        // addLayoutComponent registers the constraints, of which GridBagLayout stores a copy, and
        // the following add without constraints leaves that entry in place. Because a copy is
        // stored, the same GbConstraints object can be changed and reused for the next component.
        MainLayout.addLayoutComponent(mainPanel, GbConstraints);
        add(mainPanel);

        // Add Panel for Selection:
        GbConstraints.gridx = 0;
        // The select panel goes in row 1, anchored east and filled horizontally.
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        JPanel selectPanel = CreateSelectPanel();
        MainLayout.addLayoutComponent(selectPanel, GbConstraints);
        add(selectPanel);
    }

    /**
     * Create the Main Panel with checkboxes
     * 
     * @return main panel
     */
    private JPanel CreateMainPanel() {
        // Main Layout:
        GridBagLayout MainLayout = new GridBagLayout();
        // Column 0 holds the three section labels, column 1 the checkboxes and column 2 the
        // Details buttons, over rows 0 to 19. Rows 0 to 15 are measurement tasks, row 16 setups
        // and rows 17 to 19 measurement points.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Create Panel:
        JPanel MainPanel = new JPanel(MainLayout);

        // Label for Meas. Task:
        GbConstraints.gridx = 0;
        // Every component gets all its constraint fields set anew, so nothing carries over from
        // the previous component except what is written again.
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Labels are right-aligned and anchored east so they sit against the checkbox column;
        // their texts come later from InitLanguage.
        LabelMeasTask = new JLabel();
        LabelMeasTask.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelMeasTask, GbConstraints);
        MainPanel.add(LabelMeasTask);

        // Checkbox for Spectra:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxSpectra = new JCheckBox();
        // Each checkbox reports to this panel's stateChanged and each Details button to its
        // actionPerformed; the listeners are attached here, before any selection is set.
        CheckboxSpectra.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxSpectra, GbConstraints);
        MainPanel.add(CheckboxSpectra);

        // Props for Spectra:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonSpecProp = new JButton();
        // Every Details button is wired to this panel's actionPerformed at creation;
        // AddActionListener can add a second listener to some of them later.
        ButtonSpecProp.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonSpecProp, GbConstraints);
        MainPanel.add(ButtonSpecProp);

        // Checkbox for Envelope:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxEnvelope = new JCheckBox();
        CheckboxEnvelope.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxEnvelope, GbConstraints);
        MainPanel.add(CheckboxEnvelope);

        // Props for Envelope:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonEnvelope = new JButton();
        ButtonEnvelope.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonEnvelope, GbConstraints);
        MainPanel.add(ButtonEnvelope);

        // Checkbox for Calculated:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxCalculated = new JCheckBox();
        CheckboxCalculated.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxCalculated, GbConstraints);
        MainPanel.add(CheckboxCalculated);

        // Props for Calculated:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonCalculated = new JButton();
        ButtonCalculated.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonCalculated, GbConstraints);
        MainPanel.add(ButtonCalculated);

        // Checkbox for Time Signals:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxTime = new JCheckBox();
        CheckboxTime.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxTime, GbConstraints);
        MainPanel.add(CheckboxTime);

        // Props for TimeSignals:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonTSignalProp = new JButton();
        ButtonTSignalProp.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonTSignalProp, GbConstraints);
        MainPanel.add(ButtonTSignalProp);

        // Checkbox for Vibration and Bearing:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxVibBearing = new JCheckBox();
        CheckboxVibBearing.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxVibBearing, GbConstraints);
        MainPanel.add(CheckboxVibBearing);

        // Props for Vibration and Bearing:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonVibBearing = new JButton();
        ButtonVibBearing.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonVibBearing, GbConstraints);
        MainPanel.add(ButtonVibBearing);

        // Checkbox for Trend Tasks:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxTrendingTasks = new JCheckBox();
        CheckboxTrendingTasks.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxTrendingTasks, GbConstraints);
        MainPanel.add(CheckboxTrendingTasks);

        // Props for Trending Tasks:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonTrendingTask = new JButton();
        ButtonTrendingTask.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonTrendingTask, GbConstraints);
        MainPanel.add(ButtonTrendingTask);

        // Checkbox for Spectra Trending Task:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        // The two trending sub-checkboxes use a left inset of 24 instead of 6, indenting them
        // under the trending checkbox; they have no Details button of their own.
        GbConstraints.insets.left = 24;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxSpectrumTTasks = new JCheckBox();
        CheckboxSpectrumTTasks.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxSpectrumTTasks, GbConstraints);
        MainPanel.add(CheckboxSpectrumTTasks);

        // Checkbox for Envelope Trending Task:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 24;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxEnvelopeTTasks = new JCheckBox();
        CheckboxEnvelopeTTasks.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxEnvelopeTTasks, GbConstraints);
        MainPanel.add(CheckboxEnvelopeTTasks);

        // Checkbox for Process Parameters:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxProcParam = new JCheckBox();
        CheckboxProcParam.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxProcParam, GbConstraints);
        MainPanel.add(CheckboxProcParam);

        // Props for Process Parameters:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonProcParam = new JButton();
        ButtonProcParam.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonProcParam, GbConstraints);
        MainPanel.add(ButtonProcParam);

        // Checkbox for Monitoring Parameters:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxMonitoringParam = new JCheckBox();
        CheckboxMonitoringParam.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxMonitoringParam, GbConstraints);
        MainPanel.add(CheckboxMonitoringParam);

        // Props for Monitoring Parameters:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonMonitoringParam = new JButton();
        ButtonMonitoringParam.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonMonitoringParam, GbConstraints);
        MainPanel.add(ButtonMonitoringParam);

        // Checkbox for Inspections:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxInspection = new JCheckBox();
        CheckboxInspection.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxInspection, GbConstraints);
        MainPanel.add(CheckboxInspection);

        // Props for Inspections:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonInspectionProp = new JButton();
        ButtonInspectionProp.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonInspectionProp, GbConstraints);
        MainPanel.add(ButtonInspectionProp);

        // Checkbox for Phase:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 11;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxPhase = new JCheckBox();
        CheckboxPhase.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxPhase, GbConstraints);
        MainPanel.add(CheckboxPhase);

        // Props for Phase:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 11;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonPhase = new JButton();
        ButtonPhase.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonPhase, GbConstraints);
        MainPanel.add(ButtonPhase);

        // Checkbox for track:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 12;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxTrack = new JCheckBox();
        CheckboxTrack.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxTrack, GbConstraints);
        MainPanel.add(CheckboxTrack);

        // Props for track:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 12;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonTrack = new JButton();
        ButtonTrack.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonTrack, GbConstraints);
        MainPanel.add(ButtonTrack);

        // Checkbox for balance:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 13;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxBalance = new JCheckBox();
        CheckboxBalance.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxBalance, GbConstraints);
        MainPanel.add(CheckboxBalance);

        // Props for balance:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 13;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonBalance = new JButton();
        ButtonBalance.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonBalance, GbConstraints);
        MainPanel.add(ButtonBalance);

        // Checkbox for Event Monitoring:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 14;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxEventMonitoring = new JCheckBox();
        CheckboxEventMonitoring.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxEventMonitoring, GbConstraints);
        MainPanel.add(CheckboxEventMonitoring);

        // Props for Event Monitoring:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 14;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonEventMonitoring = new JButton();
        ButtonEventMonitoring.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonEventMonitoring, GbConstraints);
        MainPanel.add(ButtonEventMonitoring);

        // Checkbox for Oel:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 15;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxOel = new JCheckBox();
        CheckboxOel.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxOel, GbConstraints);
        MainPanel.add(CheckboxOel);

        // Props for Oel:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 15;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonOel = new JButton();
        ButtonOel.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonOel, GbConstraints);
        MainPanel.add(ButtonOel);

        // Label for Setups:
        GbConstraints.gridx = 0;
        // The setups row uses insets of 6 above and below instead of 3, setting it apart from the
        // task rows above and the point rows below.
        GbConstraints.gridy = 16;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelMeasSetups = new JLabel();
        LabelMeasSetups.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelMeasSetups, GbConstraints);
        MainPanel.add(LabelMeasSetups);

        // Checkbox for Setups:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 16;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxSetups = new JCheckBox();
        CheckboxSetups.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxSetups, GbConstraints);
        MainPanel.add(CheckboxSetups);

        // Props for Setups:
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 16;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonSetups = new JButton();
        ButtonSetups.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonSetups, GbConstraints);
        MainPanel.add(ButtonSetups);

        // Label for Meas. Point:
        GbConstraints.gridx = 0;
        // The point section starts at row 17 with a 6 pixel top inset; its three checkboxes have
        // no Details buttons.
        GbConstraints.gridy = 17;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelMeasPoint = new JLabel();
        LabelMeasPoint.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelMeasPoint, GbConstraints);
        MainPanel.add(LabelMeasPoint);

        // Checkbox for Online Pts.:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 17;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxOnline = new JCheckBox();
        CheckboxOnline.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxOnline, GbConstraints);
        MainPanel.add(CheckboxOnline);

        // Checkbox for Offline Pts.:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 18;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxOffline = new JCheckBox();
        CheckboxOffline.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxOffline, GbConstraints);
        MainPanel.add(CheckboxOffline);

        // Checkbox for Vibcode Pts.:
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 19;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        // Bottom inset 0 on the last row, so the grid ends without a gap below the vibcode
        // checkbox.
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxVibcode = new JCheckBox();
        CheckboxVibcode.addChangeListener(this);
        MainLayout.addLayoutComponent(CheckboxVibcode, GbConstraints);
        MainPanel.add(CheckboxVibcode);

        // Return Panel:
        return MainPanel;
    }

    /**
     * Creates the select panel, where all (or none) of the checkboxes in the main panel are selected
     * 
     * @return panel with buttons to select and deselect all other components
     */
    private JPanel CreateSelectPanel() {
        // Main Layout:
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Create Panel:
        JPanel SelectPanel = new JPanel(MainLayout);

        // Filler panel in front of the buttons:
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // The empty filler panel takes all extra width through weightx 1 and horizontal fill,
        // which pushes Select All and Deselect All to the right edge.
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The filler has no content and no listener; it only takes up space in column 0.
        JPanel DummyPanel = new JPanel();
        MainLayout.addLayoutComponent(DummyPanel, GbConstraints);
        SelectPanel.add(DummyPanel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Both select buttons report to this panel's actionPerformed, which checks or clears the
        // checkboxes.
        ButtonSelectAll = new JButton();
        ButtonSelectAll.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonSelectAll, GbConstraints);
        SelectPanel.add(ButtonSelectAll);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ButtonDeSelectAll = new JButton();
        ButtonDeSelectAll.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonDeSelectAll, GbConstraints);
        SelectPanel.add(ButtonDeSelectAll);

        return SelectPanel;
    }

    /**
     * Initializes the default data type filter
     */
    private void InitDefaultDataTypeFilter() {
        // Set default filter object:
        FilterSettings = new DataTypeFilter();
        // Set Default values:
        FilterSettings.setVibrationBearing(true);
        // Most task type flags start on and all three point kinds are enabled by setting their off
        // flags to false. The monitoring, oil, setup and trending sub-type flags are not set here;
        // GetFilterSettings writes them from the checkboxes later.
        FilterSettings.setVisualInspection(true);
        FilterSettings.setProcessParameters(true);
        FilterSettings.setSpectra(true);
        FilterSettings.setTimeSignals(true);
        FilterSettings.setTrendingTasks(true);
        FilterSettings.setCalculated(true);
        FilterSettings.setPhase(true);
        FilterSettings.setTrack(true);
        FilterSettings.setBalance(true);
        FilterSettings.setEventMonitoring(true);
        FilterSettings.setEnvelope(true);
        // points
        FilterSettings.setMPOnlineOff(false);
        // Off flags of false mean offline and vibcode points are included, matching the checked
        // point checkboxes set in Init.
        FilterSettings.setMPOfflineOff(false);
        FilterSettings.setMPVibcodeOff(false);
        // Special Filter Settings:
        int nAll = (int) (Math.pow(2, 8) - 1);
        // nAll is 2 to the power 8 minus 1, that is 256 - 1 = 255, binary 11111111, with each of
        // the lowest eight bits set. Spectra, envelope, calculated and time signals get it for
        // quantity, object, type and speed class alike.
        FilterSettings.setQuantitySpec(nAll);
        FilterSettings.setObjectSpec(nAll);
        FilterSettings.setTypeSpec(nAll);
        FilterSettings.setSpeedClassSpec(nAll);
        // envelope
        FilterSettings.setQuantityEnvelope(nAll);
        FilterSettings.setObjectEnvelope(nAll);
        FilterSettings.setTypeEnvelope(nAll);
        FilterSettings.setSpeedClassEnvelope(nAll);
        // calculated
        FilterSettings.setQuantityCalculated(nAll);
        FilterSettings.setObjectCalculated(nAll);
        FilterSettings.setTypeCalculated(nAll);
        FilterSettings.setSpeedClassCalculated(nAll);

        FilterSettings.setQuantityTSignal(nAll);
        FilterSettings.setObjectTSignal(nAll);
        FilterSettings.setTypeTSignal(nAll);
        FilterSettings.setSpeedClassTSignal(nAll);

        // Trending tasks get only quantity and object values, while phase, track and balance each
        // get quantity, type and a details value, all set to the same 255.
        FilterSettings.setQuantityTrendingTask(nAll);
        FilterSettings.setObjectTrendingTask(nAll);

        FilterSettings.setQuantityPhase(nAll);
        FilterSettings.setTypePhase(nAll);
        FilterSettings.setPhaseDetails(nAll);

        FilterSettings.setQuantityTrack(nAll);
        FilterSettings.setTypeTrack(nAll);
        FilterSettings.setTrackDetails(nAll);

        FilterSettings.setQuantityBalance(nAll);
        FilterSettings.setTypeBalance(nAll);
        FilterSettings.setBalanceDetails(nAll);

        // The four quantity flags are turned on together, so by default none of them is excluded.
        FilterSettings.setAcceleration(true);
        FilterSettings.setVelocity(true);
        FilterSettings.setDisplacement(true);
        FilterSettings.setShockPulse(true);
    }

    /**
     * Enables or disables confirm button depending on wether at least one job and one point is selected
     */
    private void EnableConfirmButton() {
        // no job selected yet:
        boolean bOneJobSelected = false;
        // check if one job is selected and enable confirm button in case
        bOneJobSelected |= CheckboxTime.isSelected();
        // A job counts when any of fourteen task checkboxes is checked; Setups and the two
        // trending sub-checkboxes do not count. Example: only Setups and Online checked gives no
        // job, so the confirm button is disabled unless bDisabled is set.
        bOneJobSelected |= CheckboxSpectra.isSelected();
        bOneJobSelected |= CheckboxEnvelope.isSelected();
        bOneJobSelected |= CheckboxCalculated.isSelected();
        bOneJobSelected |= CheckboxInspection.isSelected();
        bOneJobSelected |= CheckboxOel.isSelected();
        bOneJobSelected |= CheckboxProcParam.isSelected();
        bOneJobSelected |= CheckboxVibBearing.isSelected();
        bOneJobSelected |= CheckboxTrendingTasks.isSelected();
        bOneJobSelected |= CheckboxMonitoringParam.isSelected();
        bOneJobSelected |= CheckboxPhase.isSelected();
        bOneJobSelected |= CheckboxTrack.isSelected();
        bOneJobSelected |= CheckboxBalance.isSelected();
        bOneJobSelected |= CheckboxEventMonitoring.isSelected();
        // check if atleast one point is selected
        boolean bOneMeasPointsSelected = false;
        // Any one of online, offline or vibcode is enough on the point side, and hidden or
        // disabled checkboxes count like visible ones.
        bOneMeasPointsSelected |= CheckboxOnline.isSelected();
        bOneMeasPointsSelected |= CheckboxOffline.isSelected();
        // The result reaches the parent's confirm button through a cast to BasicDialog, so the
        // parent dialog has to be a BasicDialog whenever a checkbox changes, including the
        // selections made during construction.
        bOneMeasPointsSelected |= CheckboxVibcode.isSelected();
        // if at least one job and one point is selected activate confirm button:
        if ((bOneJobSelected && bOneMeasPointsSelected) || bDisabled) {
            ((BasicDialog) Parent).GetConfirmButtonInstance().setEnabled(true);
        } else {
            ((BasicDialog) Parent).GetConfirmButtonInstance().setEnabled(false);
        }
    }

    /** define whether text fields shall be shown in vibration dialog */
    private boolean bShowTextFieldsInVibraDlg = true;
    /** defines wether details of vibration and bearing, phase, balance, track shall be displayed */
    private boolean bShowDetails = true;
    /** defines wether track speed is disabled */
    private boolean bDisableTrackSpeed;
    /** Parent Dialog */
    private JDialog Parent;

    /** Filter Settings */
    private DataTypeFilter FilterSettings;
    /** Filter object of template */
    private DataTypeFilter TemplateTypeFilterObj;
    /** true if the confirm button shall be enabled regardless of the selection */
    private boolean bDisabled;

    // Labels:
    /** GUI Element */
    private JLabel LabelMeasTask;
    /** GUI Element */
    private JLabel LabelMeasPoint;
    /** GUI Element */
    private JLabel LabelMeasSetups;

    // Checkboxes:
    /** GUI Element */
    private JCheckBox CheckboxTime;
    /** GUI Element */
    private JCheckBox CheckboxSpectra;
    /** GUI Element */
    private JCheckBox CheckboxEnvelope;
    /** GUI Element */
    private JCheckBox CheckboxCalculated;
    /** GUI Element */
    private JCheckBox CheckboxInspection;
    /** GUI Element */
    private JCheckBox CheckboxProcParam;
    /** GUI Element */
    private JCheckBox CheckboxVibBearing;
    /** GUI Element */
    private JCheckBox CheckboxTrendingTasks;
    /** GUI Element */
    private JCheckBox CheckboxSpectrumTTasks;
    /** GUI Element */
    private JCheckBox CheckboxEnvelopeTTasks;
    /** GUI Element */
    private JCheckBox CheckboxMonitoringParam;
    /** GUI Element */
    private JCheckBox CheckboxOnline;
    /** GUI Element */
    private JCheckBox CheckboxOffline;
    /** GUI Element */
    private JCheckBox CheckboxVibcode;
    /** GUI Element */
    private JCheckBox CheckboxPhase;
    /** GUI Element */
    private JCheckBox CheckboxTrack;
    /** GUI Element */
    private JCheckBox CheckboxBalance;
    /** GUI Element */
    private JCheckBox CheckboxEventMonitoring;
    /** GUI Element */
    private JCheckBox CheckboxOel;
    /** GUI Element */
    private JCheckBox CheckboxSetups;

    // Buttons:
    /** GUI Element */
    private JButton ButtonVibBearing;
    /** GUI Element */
    private JButton ButtonProcParam;
    /** GUI Element */
    private JButton ButtonSpecProp;
    /** GUI Element */
    private JButton ButtonEnvelope;
    /** GUI Element */
    private JButton ButtonCalculated;
    /** GUI Element */
    private JButton ButtonPhase;
    /** GUI Element */
    private JButton ButtonTrack;
    /** GUI Element */
    private JButton ButtonTSignalProp;
    /** GUI Element */
    private JButton ButtonInspectionProp;
    /** GUI Element */
    private JButton ButtonMonitoringParam;
    /** GUI Element */
    private JButton ButtonTrendingTask;
    /** GUI Element */
    private JButton ButtonBalance;
    /** GUI Element */
    private JButton ButtonEventMonitoring;
    /** GUI Element */
    private JButton ButtonOel;
    /** GUI Element */
    private JButton ButtonSetups;
    /** GUI Element */
    private JButton ButtonSelectAll;
    /** GUI Element */
    private JButton ButtonDeSelectAll;

    /** text for message if there are no monitoring parameters available */
    private String szNoMonitoringParameter;

    /** Resource for Language-dependant texts */
    private static final String LANG_RESOURCE = "language/webomt/DatatypeFilterPanelBundle";
}
