/*
 * Modal dialog that edits one Vector row in place: six lines, each with a GW field, a text field
 * and an H or L choice, plus one Hys field. The constructor places all controls at fixed pixel
 * positions. setData stores the row and copies its entries into the controls, and OK copies the
 * controls back into the same Vector before hiding. Line n uses indices 9+3n for GW, 10+3n for the
 * type and 11+3n for the text, and index 27 holds Hys, so the row needs at least 28 elements.
 */
package pritenix.progalog;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pritenix.tools.language.LanguageManager;

public class EditGW extends JDialog implements ActionListener {

    public EditGW(JFrame ParentFrame , LanguageManager Language) {

        // Modal, so showing the dialog blocks the caller until OK or Cancel hides it.
        super(ParentFrame , Language.getText("EditGW_Title") , true);

        // With a null layout every component is placed by setBounds, so the 510 by 330 size has to
        // change together with the coordinates.
        getContentPane().setLayout(null);

        this.setBounds(200 , 200 , 510 , 330);

        JLabel label;
        ButtonGroup group;

        label = new JLabel(Language.getText("EditGW_GW"));
        label.setBounds(60 , 20 , 80 , 20);
        label.setFont(BasicFont);
        label.setForeground(Color.black);
        getContentPane().add(label);

        label = new JLabel(Language.getText("EditGW_Text"));
        label.setBounds(160 , 20 , 250 , 20);
        label.setFont(BasicFont);
        label.setForeground(Color.black);
        getContentPane().add(label);

        label = new JLabel(Language.getText("EditGW_Type"));
        label.setBounds(430 , 20 , 70 , 20);
        label.setFont(BasicFont);
        label.setForeground(Color.black);
        getContentPane().add(label);

        // Field initializers run before this body, so the arrays and BasicFont already exist. Each
        // line sits 30 pixels below the one before, starting at y 50, which puts the sixth at y
        // 200.
        for (int nIndex = 0; nIndex < 6; nIndex++) {
            label = new JLabel(Language.getText("EditGW_GW_Line") + " " + String.valueOf(nIndex + 1) + ":");
            label.setBounds(10 , 50 + nIndex * 30 , 40 , 20);
            label.setFont(BasicFont);
            label.setForeground(Color.black);
            getContentPane().add(label);

            Field_GW[nIndex] = new JTextField();
            Field_GW[nIndex].setBounds(60 , 50 + nIndex * 30 , 80 , 20);
            getContentPane().add(Field_GW[nIndex]);

            Field_Text[nIndex] = new JTextField();
            Field_Text[nIndex].setBounds(160 , 50 + nIndex * 30 , 250 , 20);
            getContentPane().add(Field_Text[nIndex]);

            // A new group for each line makes H and L exclusive within that line only; H starts
            // selected.
            group = new ButtonGroup();

            Box_Hi[nIndex] = new JRadioButton("H" , true);
            Box_Hi[nIndex].setBounds(430 , 50 + nIndex * 30 , 35 , 20);
            group.add(Box_Hi[nIndex]);
            getContentPane().add(Box_Hi[nIndex]);

            Box_Lo[nIndex] = new JRadioButton("L");
            Box_Lo[nIndex].setBounds(465 , 50 + nIndex * 30 , 35 , 20);
            group.add(Box_Lo[nIndex]);
            getContentPane().add(Box_Lo[nIndex]);
        }

        // The Hys row and the buttons sit at y 230, just below the sixth line.
        label = new JLabel(Language.getText("EditGW_Hys"));
        label.setBounds(10 , 230 , 40 , 20);
        label.setFont(BasicFont);
        label.setForeground(Color.black);
        getContentPane().add(label);

        Field_Hys.setBounds(60 , 230 , 80 , 20);
        getContentPane().add(Field_Hys);

        JButton CancelButton = new JButton(Language.getText("EditParam_B_CANCEL"));
        CancelButton.setBounds(160 , 230 , 120 , 20);
        CancelButton.setActionCommand("CANCEL");
        CancelButton.addActionListener(this);
        getContentPane().add(CancelButton);

        JButton OkButton = new JButton(Language.getText("EditParam_B_OK"));
        OkButton.setBounds(290 , 230 , 120 , 20);
        OkButton.setActionCommand("OK");
        OkButton.addActionListener(this);
        getContentPane().add(OkButton);

        // Enter in any field triggers OK, which writes the data back.
        getRootPane().setDefaultButton(OkButton);

    } // EditGW()

    /**
     * Must be called before the dialog is shown; the Vector is stored itself, so OK changes the
     * caller's row directly.
     */
    public void setData(Vector DataRow) {
        this.DataRow = DataRow;
        setValues();
    } // setData()

    /**
     * Cancel only hides, leaving the row as setData found it; OK writes first, then hides.
     */
    public void actionPerformed (ActionEvent Evt) {

        String szCommand = Evt.getActionCommand();

        if (szCommand.equals("CANCEL")) {
            this.setVisible(false);
        } else if (szCommand.equals("OK")) {
            getValues();
            super.setVisible(false);
        } // if

    } // actionPerformed()

    private void setValues() {
        for (int nIndex = 0; nIndex < 6; nIndex++) {
            Field_GW[nIndex].setText((String)DataRow.elementAt(9 + nIndex * 3));

            Field_Text[nIndex].setText((String)DataRow.elementAt(11 + nIndex * 3));
            String szType = (String)DataRow.elementAt(10 + nIndex * 3);
            if (szType.equals("L")) {
                Box_Lo[nIndex].setSelected(true);
            } else if (szType.equals("H")) {
                Box_Hi[nIndex].setSelected(true);
            } // if
        } // for
        Field_Hys.setText((String)DataRow.elementAt(27));
    } // setValues()

    private void getValues() {
        for (int nIndex = 0; nIndex < 6; nIndex++) {
            // An empty GW field clears the whole line, discarding its text and type. Otherwise the
            // text is stored even when empty, and the type becomes L only when L is selected.
            if (!"".equals(Field_GW[nIndex].getText())) {
                DataRow.setElementAt(Field_GW[nIndex].getText() , 9 + nIndex * 3);
                DataRow.setElementAt(Field_Text[nIndex].getText() , 11 + nIndex * 3);
                if (Box_Lo[nIndex].isSelected()) {
                    DataRow.setElementAt("L" , 10 + nIndex * 3);
                } else {
                    DataRow.setElementAt("H" , 10 + nIndex * 3);
                } // if
            } else {
                DataRow.setElementAt("" , 9 + nIndex * 3);
                DataRow.setElementAt("" , 10 + nIndex * 3);
                DataRow.setElementAt("" , 11 + nIndex * 3);
            } // if
        } // for
        // The Hys text is stored as typed, empty or not.
        DataRow.setElementAt(Field_Hys.getText() , 27);
    } // getValues()

    protected Vector DataRow;

    protected JTextField[] Field_GW = new JTextField[6];
    protected JTextField[] Field_Text = new JTextField[6];
    protected JRadioButton[] Box_Hi = new JRadioButton[6];
    protected JRadioButton[] Box_Lo = new JRadioButton[6];
    protected JTextField    Field_Hys = new JTextField();

    private Font BasicFont = new Font("Arial" , Font.PLAIN , 12);
    private Font BasicFontBold  = new Font("Arial" , Font.BOLD , 12);

} // class EditGW
