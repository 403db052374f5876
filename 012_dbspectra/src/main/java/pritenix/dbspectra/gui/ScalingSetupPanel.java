/*
 * Builds a Swing settings panel for scaling a reference axis: one checkbox turns automatic scaling
 * on or off, and three integer spinners hold the positive bound, the origin and the negative
 * bound. SetScaling copies a Scaling object into these controls, and GetScaling reads them back
 * into a new Scaling. Checking the box disables the spinners through itemStateChanged, and
 * unchecking it enables them again. Each spinner uses a model that ignores any value that is not a
 * multiple of its step size, so typed or set values stay on the step grid.
 */
package pritenix.dbspectra.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import pritenix.dbspectra.formats.Scaling;

// ---------------------------------------------------------------------------
// public class ScalingSetupPanel
// 
// Erzeugt das Konfigurationsfenster zur Skalierung der Bezugsachse. <p>
// ---------------------------------------------------------------------------
public class ScalingSetupPanel extends JPanel implements ItemListener
{
    /**
     * Spinner model that silently ignores values off the step grid and keeps the current value
     * instead; with step 5, typing 83 leaves the old value in place, while 85 is accepted.
     */
    private class SpinnerScalingModel extends SpinnerNumberModel
    {
        // Konstruktor -----------------------------------------------------------
        public SpinnerScalingModel (int nValue, int nMin, int nMax, int nStepSize)
        {
            super (nValue, nMin, nMax, nStepSize);
        }

        // setValue --------------------------------------------------------------
        public void setValue (Object value)
        {
            // Eingaben und Mausklicks auf den Spinner nur in bestimmten 
            // Wertsprüngen zulassen
            int nStepSize = getStepSize().intValue ();
            // Values must be Integer objects, as the constructor's int arguments and every caller
            // in this panel supply.
            int nValue    = ((Integer) value).intValue ();
            // Java's remainder takes the sign of the dividend, so -85 % 5 is 0 and negative
            // multiples such as those of the negative-bound spinner pass as well.
            if (nValue % nStepSize == 0)
                super.setValue (value);
        }
    }

    /**
     * Holds the autoscaling choice; its state decides whether the three spinners are enabled.
     */
    private JCheckBox CheckAutoscale;
    /**
     * Spinners for the positive bound, the negative bound and the axis origin, created in InitGUI.
     */
    private JSpinner  SpinnerValuePos,
                      SpinnerValueNeg,
                      SpinnerValueMean;


    // ScalingSetupPanel -----------------------------------------------------
    //
    // Konstruktor
    // ---------------------------------------------------------------------------
    public ScalingSetupPanel ()
    {
        // InitGUI has to run first because it creates the spinners that the following calls reach
        // into.
        InitGUI ();

        // Spinner nicht benutzerverändernd machen
        SetSpinnerEditable (SpinnerValuePos,  false);
        SetSpinnerEditable (SpinnerValueMean, false);
        SetSpinnerEditable (SpinnerValueNeg,  false);
    }


    // itemStateChanged ------------------------------------------------------
    // 
    // Wird asynchron durch die AWT-Eventloop aufgerufen. <p>
    // Aktiviert oder deaktiviert die Spinner zur Aufnahme einer optionalen
    // benutzerdefinierten Achsenskalierung in Abhängigkeit von der Auswahl der 
    // Autoscaling-Checkbox. 
    // ---------------------------------------------------------------------------
    public void itemStateChanged (ItemEvent Evt)
    {
        // The checkbox's current state is read directly instead of the event, so the result is the
        // same whether the change came from the user or from SetScaling.
        boolean bAuto = CheckAutoscale.isSelected ();

        // Spinners are enabled only while autoscaling is off; they then hold the manual axis
        // values.
        SpinnerValueMean.setEnabled (!bAuto);
        SpinnerValuePos.setEnabled  (!bAuto);
        SpinnerValueNeg.setEnabled  (!bAuto);
    }


    // SetScaling ------------------------------------------------------------
    //
    // Holt die Daten für die Skalenvariablen aus dem Objekt ScalingObj
    // und setzt die Anzeige entsprechend.
    // ---------------------------------------------------------------------------
    public void SetScaling (Scaling ScalingObj)
    {
        // A null argument leaves every control as it was.
        if (ScalingObj != null)
        {
            // If this changes the checkbox state, Swing fires an item event, so itemStateChanged
            // updates the spinners' enabled state as well.
            CheckAutoscale.setSelected (ScalingObj.bAutoscaling);
            // These values pass through SpinnerScalingModel.setValue, so a bound that is not a
            // multiple of 5 is dropped and the spinner keeps its previous value.
            SpinnerValuePos.setValue  (new Integer (ScalingObj.nMaxEdge));
            SpinnerValueNeg.setValue  (new Integer (ScalingObj.nMinEdge));
            SpinnerValueMean.setValue (new Integer (ScalingObj.nOrigin));
        }
    }


    // GetScaling ------------------------------------------------------------
    // 
    // Liest die aktuell im Dialog eingetragenen Werte aus und schreibt diese in 
    // einen Daten-Container für Skalenwerte, dessen Referenz zurückgegeben wird.
    // ---------------------------------------------------------------------------
    public Scaling GetScaling ()
    {
        // A fresh object is built on each call, so changing the returned Scaling does not affect
        // the panel.
        Scaling ScalingObj = new Scaling ();

        ScalingObj.bAutoscaling = CheckAutoscale.isSelected ();

        // The cast holds because every spinner model here is built from ints and only accepts
        // Integer values.
        ScalingObj.nMaxEdge = ((Integer) SpinnerValuePos.getValue ()).intValue ();
        ScalingObj.nMinEdge = ((Integer) SpinnerValueNeg.getValue ()).intValue ();
        ScalingObj.nOrigin  = ((Integer) SpinnerValueMean.getValue ()).intValue ();

        return ScalingObj;
    }


    // InitGUI ---------------------------------------------------------------
    //
    // Erzeugt die Bedienelemente des Konfigurationsdialogs
    // ---------------------------------------------------------------------------
    private void InitGUI ()
    {
        // Erzeuge und initialisiere GridBagLayout für das Panel
        GridBagLayout       MasterLayout;
        GridBagConstraints  GbConstraints;

        MasterLayout = new GridBagLayout();
        setLayout (MasterLayout);

        // One constraints object is reused for every component; setConstraints stores a copy, so
        // later changes do not affect components already placed.
        GbConstraints         = new GridBagConstraints();
        GbConstraints.fill    = GridBagConstraints.NONE; 
        GbConstraints.insets  = new Insets (5, 5, 5, 5);
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridheight = 1;
        GbConstraints.anchor  = GridBagConstraints.WEST;

        // Checkbox zum An- und Abwählen der automatischen Achsenskalierung
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        // The checkbox spans both columns, the label column and the spinner column.
        GbConstraints.gridwidth = 2;
        CheckAutoscale = new JCheckBox ("Automatic scaling", false);
        CheckAutoscale.addItemListener (this);
        MasterLayout.setConstraints (CheckAutoscale, GbConstraints); 
        add (CheckAutoscale);

        // Maximalbereich der positiven Achse
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        JLabel NameLabel = new JLabel ("Positive axis bound:");
        MasterLayout.setConstraints (NameLabel, GbConstraints); 
        add (NameLabel);

        // From here on, fill and weightx stay HORIZONTAL and 1.0 for every later component, the
        // labels in rows 3 and 4 included, because the shared object is never reset.
        GbConstraints.fill = GridBagConstraints.HORIZONTAL; 
        GbConstraints.weightx = 1.0;
        GbConstraints.gridx = 2;
        // Starts at 80, range 20 to 150, step 5.
        SpinnerValuePos  = new JSpinner (new SpinnerScalingModel (80, 20, 150, 5));
        MasterLayout.setConstraints (SpinnerValuePos, GbConstraints); 
        add (SpinnerValuePos);

        // Bezugsachse
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        NameLabel = new JLabel ("Axis origin:");
        MasterLayout.setConstraints (NameLabel, GbConstraints); 
        add (NameLabel);

        GbConstraints.fill = GridBagConstraints.HORIZONTAL; 
        GbConstraints.gridx = 2;
        // Starts at 40, range 0 to 60, step 5.
        SpinnerValueMean = new JSpinner (new SpinnerScalingModel (40, 0, 60, 5));
        MasterLayout.setConstraints (SpinnerValueMean, GbConstraints); 
        add (SpinnerValueMean);

        // Maximalbereich der negativen Achse
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        NameLabel = new JLabel ("Negative axis bound:");
        MasterLayout.setConstraints (NameLabel, GbConstraints); 
        add (NameLabel);

        GbConstraints.fill = GridBagConstraints.HORIZONTAL; 
        GbConstraints.gridx = 2;
        // Mirrors the positive bound: starts at -80, range -150 to -20, step 5.
        SpinnerValueNeg  = new JSpinner (new SpinnerScalingModel (-80, -150, -20, 5));
        MasterLayout.setConstraints (SpinnerValueNeg, GbConstraints); 
        add (SpinnerValueNeg);
    }


    // Hilfsroutine, die einen JSpinner benutzerverändernd oder 
    // nicht benutzerverändernd machen kann.
    private void SetSpinnerEditable(JSpinner Spin, boolean bEditable)
    {
        ((JSpinner.DefaultEditor) Spin.getEditor()).getTextField().
                setEditable(bEditable);
        ((JSpinner.DefaultEditor) Spin.getEditor()).getTextField().
                setBackground(Color.white);
    }

}
