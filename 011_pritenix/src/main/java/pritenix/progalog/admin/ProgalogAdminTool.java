/*
 * A Swing window that edits a Progalog instruction set loaded from a fixed file path. The
 * constructor reads that file into pis, copies its instruction list into a Vector behind a
 * single-selection JList, and lays out the list, six command buttons and three detail labels on
 * one GridBagLayout. actionPerformed dispatches on action command strings. NEW and EDIT open a
 * ShowInstruction panel over the window, and the MSG_END command hides that panel and shows its
 * instruction in the labels. INSERT and ADD then store the panel's instruction in pis and the list
 * at or after the selection, and SAVE writes pis back to the same path. List indices are used
 * directly as pis indices, so MyList and pis must change together.
 */
package pritenix.progalog.admin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.progalog.ProgalogInstruction;
import pritenix.progalog.ProgalogInstructionSet;
import pritenix.progalog.ShowInstruction;

//#############################################################################
public class ProgalogAdminTool extends JFrame implements ActionListener, ListSelectionListener {

  /**
   * Backing data for InstList, one entry per instruction in pis at the same index; every edit
   * updates pis and MyList, then calls setListData so the JList shows the change.
   */
  private Vector     MyList;
  /**
   * Its selected index is the pis index that every command works on.
   */
  private JList      InstList;
  /**
   * Detail labels for number, German name and English name of the selected instruction, or of the
   * one just finished in the panel.
   */
  private JLabel     L_Number,
                     L_Name_de,
                     L_Name_en;
  /**
   * Loaded once in the constructor and modified in place by the INSERT, ADD and DELETE commands
   * until SAVE writes it out.
   */
  private ProgalogInstructionSet pis;


  // -----------------------------------------------------------------------------------------------------------------
  public static void main(String[] aszArgs) {

    ProgalogAdminTool progalogAdminTool = new ProgalogAdminTool();

    progalogAdminTool.setTitle(TITLE + " " + VERSION);
    progalogAdminTool.pack();
    // setBounds runs after pack, so the packed size is replaced by a fixed 600x350 window that the
    // user cannot resize.
    progalogAdminTool.setBounds(100,100,600, 350);
    progalogAdminTool.setResizable(false);
    progalogAdminTool.setDefaultCloseOperation(EXIT_ON_CLOSE);
    progalogAdminTool.setVisible(true);
  };


  // -----------------------------------------------------------------------------------------------------------------
  public ProgalogAdminTool() {

    getContentPane().setBackground(new Color(204,204,204));

    pis = new ProgalogInstructionSet();
    // The same path is passed to write in the SAVE branch, so saving overwrites the file that was
    // loaded here.
    pis.scanFile("C:\\imac_ip\\progalog\\instset");
    String[] aszInstructions = pis.getInstrList();

    // Arrays.asList gives a fixed-size list; copying it into a Vector lets the commands insert and
    // remove entries.
    MyList = new Vector(Arrays.asList(aszInstructions));

    // Column 0 holds the list, column 1 the buttons, column 2 the labels; row 0 is the header
    // spanning all three columns.
    GridBagLayout      MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    getContentPane().setLayout(MasterLayout);

    // One constraints object is reused for every component; GridBagLayout.setConstraints keeps a
    // copy, so later changes to GbConstraints don't affect components already placed.
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets  = new Insets(10,10,10,10);
    JLabel Header1 = new JLabel("Instructions:");
    MasterLayout.setConstraints(Header1, GbConstraints);
    getContentPane().add(Header1);


    InstList = new JList(MyList);
    InstList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Registering this window makes valueChanged run on every selection change.
    InstList.addListSelectionListener(this);
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    // The list spans rows 1 to 6, beside the six buttons, and with weighty 1.0 it takes all extra
    // vertical space.
    GbConstraints.gridheight = 6;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    JScrollPane ListPane = new JScrollPane(InstList);
    MasterLayout.setConstraints(ListPane, GbConstraints);
    getContentPane().add(ListPane);

    // Buttons stretch only horizontally and have zero weight, so column 0 absorbs any extra width.
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    // The button text is also its default action command, which actionPerformed compares with the
    // NEW constant; renaming a button without changing its constant stops its branch from running.
    JButton B_New = new JButton("NEW");
    B_New.addActionListener(this);
    MasterLayout.setConstraints(B_New, GbConstraints);
    getContentPane().add(B_New);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    JButton B_Edit = new JButton("EDIT");
    B_Edit.addActionListener(this);
    MasterLayout.setConstraints(B_Edit, GbConstraints);
    getContentPane().add(B_Edit);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    JButton B_Insert = new JButton("INSERT");
    B_Insert.addActionListener(this);
    MasterLayout.setConstraints(B_Insert, GbConstraints);
    getContentPane().add(B_Insert);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    JButton B_Add = new JButton("ADD");
    B_Add.addActionListener(this);
    MasterLayout.setConstraints(B_Add, GbConstraints);
    getContentPane().add(B_Add);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    JButton B_Delete = new JButton("DELETE");
    B_Delete.addActionListener(this);
    MasterLayout.setConstraints(B_Delete, GbConstraints);
    getContentPane().add(B_Delete);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    JButton B_Save = new JButton("SAVE");
    B_Save.addActionListener(this);
    MasterLayout.setConstraints(B_Save, GbConstraints);
    getContentPane().add(B_Save);

    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    // Anonymous subclass that always reports a 60x10 preferred size, which sets the preferred
    // width of the label column.
    L_Number = new JLabel() {
      Dimension PrefSize = new Dimension(60,10);
      public Dimension getPreferredSize() {
        return PrefSize;
      }
    };
    L_Number.setBorder(new LineBorder(Color.black, 1));
    L_Number.setBackground(Color.white);
    MasterLayout.setConstraints(L_Number, GbConstraints);
    getContentPane().add(L_Number);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    L_Name_de = new JLabel();
    L_Name_de.setBorder(new LineBorder(Color.black, 1));
    L_Name_de.setBackground(Color.white);
    MasterLayout.setConstraints(L_Name_de, GbConstraints);
    getContentPane().add(L_Name_de);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    L_Name_en = new JLabel();
    L_Name_en.setBorder(new LineBorder(Color.black, 1));
    L_Name_en.setBackground(Color.white);
    MasterLayout.setConstraints(L_Name_en, GbConstraints);
    getContentPane().add(L_Name_en);

  }



  // -----------------------------------------------------------------------------------------------------------------
  public void actionPerformed (ActionEvent Evt) {

    String szCommand = Evt.getActionCommand();

    // NEW needs a selection; it passes null as the instruction but hands over the four menu paths
    // of the selected entry, German and English for primary and secondary menu.
    if (szCommand.equals(NEW)) {
      int nIndex = InstList.getSelectedIndex();
      if (nIndex >= 0) {
        CreatePanel = new ShowInstruction(null, getSize().width, getSize().height,
                                          pis.getPath (nIndex, ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.PRIMARY_MENU),
                                          pis.getPath (nIndex, ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.PRIMARY_MENU),
                                          pis.getPath (nIndex, ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.SECONDARY_MENU),
                                          pis.getPath (nIndex, ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.SECONDARY_MENU)
                                         );
        CreatePanel.setLocation(0, 0);
        CreatePanel.setVisible(true);
        // Action events fired by the panel reach this method; the MSG_END branch below handles one
        // such command.
        CreatePanel.addActionListener(this);
        add(CreatePanel, 0);
      }
    } else if (szCommand.equals(EDIT)) {
       int nIndex = InstList.getSelectedIndex();
       if (nIndex >= 0) {
         // EDIT differs from NEW only by passing the selected instruction to the panel.
         ProgalogInstruction ActInst = pis.getInstructionAt(nIndex);
         CreatePanel = new ShowInstruction(ActInst, getSize().width, getSize().height,
                                           pis.getPath (nIndex, ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.PRIMARY_MENU),
                                           pis.getPath (nIndex, ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.PRIMARY_MENU),
                                           pis.getPath (nIndex, ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.SECONDARY_MENU),
                                           pis.getPath (nIndex, ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.SECONDARY_MENU)
                                          );
         CreatePanel.setLocation(0, 0);
         CreatePanel.setVisible(true);
         CreatePanel.addActionListener(this);
         add(CreatePanel, 0);
       }
    } else if (szCommand.equals(INSERT)) {
        int nIndex = InstList.getSelectedIndex();
        // INSERT needs a selection and a panel opened earlier by NEW or EDIT; the instruction goes
        // in at the selected index. Example: with 5 entries and index 2 selected, the new entry
        // takes index 2, the old one moves to 3, and index 2 is reselected.
        if (nIndex >= 0 && CreatePanel != null) {
          ProgalogInstruction ActualInstr = CreatePanel.getInstruction();
          pis.insertInstructionAt(ActualInstr,
                                  CreatePanel.getPath(ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.PRIMARY_MENU),
                                  CreatePanel.getPath(ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.PRIMARY_MENU),
                                  CreatePanel.getPath(ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.SECONDARY_MENU),
                                  CreatePanel.getPath(ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.SECONDARY_MENU),
                                  nIndex);
          // The list text is read back from pis after the insert, so the list shows what pis
          // stores at that index.
          MyList.insertElementAt(pis.getInstrPath(nIndex), nIndex);
          InstList.setListData(MyList);
          InstList.setSelectedIndex(nIndex);
        }
    } else if (szCommand.equals(ADD)) {
        int nIndex = InstList.getSelectedIndex();
        if (nIndex >= 0 && CreatePanel != null) {
          // If the selection is not the last entry, the new instruction is inserted after it.
          // Example: 5 entries, index 1 selected, so it goes in at 2; with index 4 selected the
          // else branch appends it as index 5, which is also nIndex + 1.
          if (nIndex < (InstList.getModel().getSize() - 1)) {
            ProgalogInstruction ActualInstr = CreatePanel.getInstruction();
            pis.insertInstructionAt(ActualInstr,
                                    CreatePanel.getPath(ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.PRIMARY_MENU),
                                    CreatePanel.getPath(ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.PRIMARY_MENU),
                                    CreatePanel.getPath(ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.SECONDARY_MENU),
                                    CreatePanel.getPath(ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.SECONDARY_MENU),
                                    nIndex + 1);
            MyList.insertElementAt(pis.getInstrPath(nIndex+1), nIndex+1);
            InstList.setListData(MyList);
            InstList.setSelectedIndex(nIndex + 1);
          } else if (nIndex < InstList.getModel().getSize()) {
            ProgalogInstruction ActualInstr = CreatePanel.getInstruction();
            pis.addInstruction(ActualInstr,
                               CreatePanel.getPath(ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.PRIMARY_MENU),
                               CreatePanel.getPath(ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.PRIMARY_MENU),
                               CreatePanel.getPath(ProgalogInstructionSet.GERMAN, ProgalogInstructionSet.SECONDARY_MENU),
                               CreatePanel.getPath(ProgalogInstructionSet.ENGLISH, ProgalogInstructionSet.SECONDARY_MENU));
            MyList.addElement(pis.getInstrPath(nIndex + 1));
            InstList.setListData(MyList);
            InstList.setSelectedIndex(nIndex + 1);
          }
        }
    } else if (szCommand.equals(DELETE)) {
        int nIndex = InstList.getSelectedIndex();
        // With no selection DELETE does nothing.
        if (nIndex < 0) return;
        pis.removeInstructionAt(nIndex);
        MyList.removeElementAt(nIndex);
        InstList.setListData(MyList);
        // Deleting the last entry moves the selection up one. Example: 3 entries, index 2 deleted,
        // size becomes 2, so index 1 is selected.
        if (nIndex == InstList.getModel().getSize()) {
          nIndex--;
        }
        InstList.setSelectedIndex(nIndex);
        // Labels are refreshed only if pis returns an instruction at the new index; otherwise they
        // keep their old text.
        ProgalogInstruction Instr = pis.getInstructionAt(nIndex);
        if (Instr != null) {
          L_Number.setText(String.valueOf(Instr.getNumber()));
          L_Name_de.setText(Instr.getGermanName());
          L_Name_en.setText(Instr.getEnglishName());
        }
    } else if (szCommand.equals(SAVE)) {
        pis.write("C:\\imac_ip\\progalog\\instset");
    } else if (szCommand.equals(MSG_END)) {
        // MSG_END only hides the panel and shows its instruction; nothing reaches pis until INSERT
        // or ADD is pressed. CreatePanel is dereferenced without a null check here.
        CreatePanel.setVisible(false);
        ProgalogInstruction ActualInstr = CreatePanel.getInstruction();
        L_Number.setText(String.valueOf(ActualInstr.getNumber()));
        L_Name_de.setText(ActualInstr.getGermanName());
        L_Name_en.setText(ActualInstr.getEnglishName());
    }
  }



  // -----------------------------------------------------------------------------------------------------------------
  public void valueChanged(ListSelectionEvent Evt) {
    // getSelectedIndex returns -1 when the selection is cleared; the labels are changed only when
    // getInstructionAt returns a non-null instruction for the index.
    int nIndex = InstList.getSelectedIndex();
    ProgalogInstruction Instr = pis.getInstructionAt(nIndex);
    if (Instr != null) {
      L_Number.setText(String.valueOf(Instr.getNumber()));
      L_Name_de.setText(Instr.getGermanName());
      L_Name_en.setText(Instr.getEnglishName());
    }
  }


  private static final String TITLE      = "Progalog Admin Tool";
  private static final String VERSION    = "V1.0";
  /**
   * Command strings compared in actionPerformed; the first six equal the button texts.
   */
  private static final String NEW        = "NEW";
  private static final String EDIT       = "EDIT";
  private static final String INSERT     = "INSERT";
  private static final String ADD        = "ADD";
  private static final String DELETE     = "DELETE";
  private static final String SAVE       = "SAVE";
  /**
   * Not a button text; it is the only command branch that reads the panel without first checking
   * for a selection.
   */
  private static final String MSG_END    = "MSG_END";

  /**
   * The panel most recently created by NEW or EDIT; null until the first of them, and INSERT and
   * ADD do nothing while it is null.
   */
  private ShowInstruction CreatePanel = null;
}
