/*
 * Builds a demo window around a WorkspacePane: a scrolled editing area, a vertical side bar with
 * grid check boxes and three buttons that open align, size and spacing popup menus, and a top tool
 * bar with two insert toggle buttons and a zoom combo box. Every control reports back to this
 * frame. As ActionListener it dispatches on the action command string, as ItemListener it tells
 * the check boxes from the combo box by source, and as WorkspaceListener it releases both insert
 * toggles whenever the pane reports an event.
 */
package pritenix.components.workspace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
* Test frame to show grind-, snap to grid- and 
* border alignment function of the <code>Workspacepane</code>
* on inserting <code>InternalPanel</code>s.
* 
* @see WorkspacePane
* @see InternalPanel
*/
public class WorkspaceTest  extends  JFrame 
          implements ActionListener, WorkspaceListener, ItemListener
{
/**
* Creates a new WorkspaceTest frame and displays it.
* @param aszArgs  Command line arguments.
*/
  public static void main(String[] aszArgs) 
  {
    WorkspaceTest  TestFrame = new WorkspaceTest();

    TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // The 500 by 600 frame is smaller than the editor's preferred 700 by 1000 size, so the scroll
    // bars have room to scroll.
    TestFrame.setBounds(312, 100, 500, 600);
    TestFrame.setVisible(true);
  }

/**
* Creates a new WorkspaceTest frame.
*/
  public WorkspaceTest()
  {
    super("Template Editor");
    // The MyEditor field initializer has already run before this constructor body, so the pane
    // exists here. A preferred size larger than the frame is what gives the always-visible scroll
    // bars a range.
    MyEditor.setPreferredSize(new Dimension(700, 1000));
    JScrollPane  EditorScroller = new JScrollPane(MyEditor, 
                                          ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    getContentPane().add(EditorScroller, BorderLayout.CENTER);
    // CreateSideBar assigns GridCheck and SnapCheck, which itemStateChanged compares by identity
    // to route check box events.
    getContentPane().add(CreateSideBar(), BorderLayout.EAST);

    JToolBar MyBar = new JToolBar(SwingConstants.HORIZONTAL);
    MyBar.setFloatable(false);
    getContentPane().add(MyBar, BorderLayout.NORTH);

    B1 = new JToggleButton("Insert Image");
    B1.addActionListener(this);
    MyBar.add(B1);

    B2 = new JToggleButton("Insert Table");
    B2.addActionListener(this);
    MyBar.add(B2); 

    JComboBox ScaleCombo = new JComboBox();
    ScaleCombo.addItem("50%");
    ScaleCombo.addItem("60%");
    ScaleCombo.addItem("70%");
    ScaleCombo.addItem("80%");
    ScaleCombo.addItem("90%");
    ScaleCombo.addItem("100%");
    ScaleCombo.addItem("120%");
    ScaleCombo.addItem("150%");
    ScaleCombo.addItem("200%");
    // The initial item is selected before the listener is added two lines below, so starting at
    // 100% does not trigger a SetScaling call.
    ScaleCombo.setSelectedItem("100%");
    // Nine rows matches the nine entries, so the whole list opens without a scroll bar.
    ScaleCombo.setMaximumRowCount(9);
    ScaleCombo.addItemListener(this);
    MyBar.add(ScaleCombo);

    // Registers this frame so the pane's events reach ProcessWorkspaceEvent, which resets the
    // insert toggles.
    MyEditor.AddWorkspaceListener(this);
  }

/**
* Sets the scaling to a new value,
* shows or hides the grid and snapping 
* panels to the grid.
* @param evt Occured change in the combo box or checkbox.
*/
  public void itemStateChanged(ItemEvent evt) 
  {
    // Any source other than the two check boxes is taken to be the zoom combo box.
    if (evt.getSource() == GridCheck)
    {
      MyEditor.SetGridVisible(evt.getStateChange() == ItemEvent.SELECTED);
      MyEditor.repaint();
    }
    else if (evt.getSource() == SnapCheck)
    {
      MyEditor.SetSnapToGrid(evt.getStateChange() == ItemEvent.SELECTED);
    }
    else if (evt.getStateChange() == ItemEvent.SELECTED)
    {
      // Only SELECTED events get here, because the combo box also fires DESELECTED for the item it
      // leaves. For "150%", the text before '%' is "150", which parses to 150 and gives 150 /
      // 100.0 = 1.5; the double divisor keeps "50%" from becoming 0.
      String    szItem = (String)evt.getItem();
      String    szPercetage = szItem.substring(0, szItem.indexOf("%"));
      int       nPercentage = Integer.valueOf(szPercetage).intValue();
      
      MyEditor.SetScaling(nPercentage / 100.0);
      MyEditor.repaint();
      MyEditor.UpdateSelection();
    }      
  }
       
/**
* Handles the sidebar buttons, their popup menu items
* and the insert toggle buttons.
* @param Evt  Event from a Button.
*/
   public void actionPerformed(ActionEvent Evt)
   {
    // No action commands are set explicitly, so each command equals the button or menu item label;
    // these strings must match the labels built in CreateSideBar.
    if (Evt.getActionCommand().equals("Align"))
    {
      // alignment popup buttons
      JComponent   Src = (JComponent)Evt.getSource();
      // The popup opens at the source button's right edge and top (x = its width, y = 0), so it
      // appears beside the button in the vertical side bar.
      int           nPosX = Src.getWidth(), 
                    nPosY = 0;

      AlignPopup.show(Src, nPosX, nPosY);
    }
    else if (Evt.getActionCommand().equals("Size Equally"))
    {
      JComponent   Src = (JComponent)Evt.getSource();
      int           nPosX = Src.getWidth(), 
                    nPosY = 0;

      SizeEquallyPopup.show(Src, nPosX, nPosY);
    }
    else if (Evt.getActionCommand().equals("Space Evenly"))
    {
      JComponent   Src = (JComponent)Evt.getSource();
      int           nPosX = Src.getWidth(), 
                    nPosY = 0;

      SpaceEvenlyPopup.show(Src, nPosX, nPosY);
    }
    else if (Evt.getActionCommand().equals("Left"))
    {
      // Each alignment item passes one mask and repaints so the moved panels are drawn at their
      // new places.
      MyEditor.AlignSelectedComponents(WorkspacePane.LEFT_MASK);
      MyEditor.repaint();
    }
    else if (Evt.getActionCommand().equals("Center"))
    {
      MyEditor.AlignSelectedComponents(WorkspacePane.CENTER_MASK);
      MyEditor.repaint();
    }
    else if (Evt.getActionCommand().equals("Right"))
    {
      MyEditor.AlignSelectedComponents(WorkspacePane.RIGHT_MASK);
      MyEditor.repaint();
    }
    else if (Evt.getActionCommand().equals("Top"))
    {
      MyEditor.AlignSelectedComponents(WorkspacePane.TOP_MASK);
      MyEditor.repaint();
    }
    else if (Evt.getActionCommand().equals("Middle"))
    {
      MyEditor.AlignSelectedComponents(WorkspacePane.MIDDLE_MASK);
      MyEditor.repaint();
    }
    else if (Evt.getActionCommand().equals("Bottom"))
    {
      MyEditor.AlignSelectedComponents(WorkspacePane.BOTTOM_MASK);
      MyEditor.repaint();
    }
    else if (Evt.getActionCommand().equals("Width"))
    {
      MyEditor.SizeEqually(WorkspacePane.EQUAL_WIDTH_MASK);
    }
    else if (Evt.getActionCommand().equals("Height"))
    {
      MyEditor.SizeEqually(WorkspacePane.EQUAL_HEIGHT_MASK);
    }
    else if (Evt.getActionCommand().equals("Both"))
    {
      // "Both" adds the width and height masks together to request both adjustments in one call.
      MyEditor.SizeEqually(WorkspacePane.EQUAL_WIDTH_MASK + WorkspacePane.EQUAL_HEIGHT_MASK);
    }
    else if (Evt.getActionCommand().equals("Horizontal"))
    {
      MyEditor.SpaceEvenly(WorkspacePane.HORIZONTAL_MASK);
      MyEditor.repaint();
    }
    else if (Evt.getActionCommand().equals("Vertical"))
    {
      MyEditor.SpaceEvenly(WorkspacePane.VERTICAL_MASK);
      MyEditor.repaint();
    }
    else if (Evt.getActionCommand().equals("Both (V/H)"))
    {
      // "Both (V/H)" is labelled differently from the size popup's "Both", so the two third items
      // map to different branches.
      MyEditor.SpaceEvenly(WorkspacePane.HORIZONTAL_MASK + WorkspacePane.VERTICAL_MASK);
      MyEditor.repaint();
    }
    else
    {
      // one of the insert toggle buttons
      boolean  bSelected = ((JToggleButton)Evt.getSource()).isSelected();

      // Any command not matched above is treated as coming from one of the two insert toggles,
      // which is why the source is cast to JToggleButton.
      if (Evt.getSource() == B1)
      {
        // B1 is allowed to be selected
        if (bSelected)
        {
          // Releasing the other toggle keeps at most one insert button pressed at a time.
          B2.setSelected(false);

          // A fresh panel is built on each press and handed to Insert; the image and table buttons
          // differ only in background colour.
          InternalPanel    Pane = new InternalPanel();

          Pane.setBackground(new Color(255, 128, 128));
          Pane.setLayout(new BorderLayout());
          JLabel    HalloLabel = new JLabel("Hallo");

          HalloLabel.setFont(new Font("Arial", Font.BOLD, 20));
          HalloLabel.setHorizontalAlignment(SwingConstants.CENTER);
          Pane.add(HalloLabel);
          MyEditor.Insert(Pane);
         }
         else  // B1 should be deselected
            MyEditor.NormalMode();
       }
       else
       {
         // Mirrors the B1 branch with a green panel; releasing the toggle returns the pane to
         // NormalMode instead.
         if (bSelected)
         {
          B1.setSelected(false);

          InternalPanel    Pane = new InternalPanel();

          Pane.setBackground(new Color(128, 255, 128));
          Pane.setLayout(new BorderLayout());
          JLabel    HalloLabel = new JLabel("Hallo");

          HalloLabel.setFont(new Font("Arial", Font.BOLD, 20));
          HalloLabel.setHorizontalAlignment(SwingConstants.CENTER);
          Pane.add(HalloLabel);
          MyEditor.Insert(Pane);
         }
         else  // B2 should be deselected
           MyEditor.NormalMode();
       }
     }
   }

/**
* Deselects the toggle buttons B1 and B2 and identifies the 
* occured event to the user.
* @param Evt  Occured event
*/
   public void ProcessWorkspaceEvent(WorkspaceEvent Evt)
   {
     // Both toggles are released on every event, including ERROR_ADD_COMPONENT, so an insert
     // button springs back once the pane reports a result. ERROR_ADD_COMPONENT has no case below
     // and prints nothing.
     B1.setSelected(false);
     B2.setSelected(false);
     switch (Evt.GetEventID())
     {
     case WorkspaceEvent.COMPONENT_ADDED:
       System.out.println("<COMPONENT_ADDED>");
       break;
     case WorkspaceEvent.COMPONENT_REMOVED:
       System.out.println("<COMPONENT_REMOVED>");
       break;
     case WorkspaceEvent.COMPONENT_RESIZED:
       System.out.println("<COMPONENT_RESIZED>");
       break;
     case WorkspaceEvent.COMPONENT_MOVED:
       System.out.println("<COMPONENT_MOVED>");
       break;
     case WorkspaceEvent.SELECTION_CHANGED:
       System.out.println("<SELECTION_CHANGED>");
       break;
     }
   }

  // private functions
  private JToolBar  CreateSideBar()
  {
    // Builds the vertical side bar and, as a side effect, the check box and popup menu fields that
    // the listeners use.
    JToolBar  MyBar = new JToolBar(SwingConstants.VERTICAL);

    MyBar.setFloatable(false);

    // Both check boxes start selected; their listeners are added after construction, so this
    // initial state sends no call to the pane.
    GridCheck = new JCheckBox("show grid", true);
    GridCheck.addItemListener(this);
    MyBar.add(GridCheck);
    SnapCheck = new JCheckBox("snap-2-grid", true);
    SnapCheck.addItemListener(this);
    MyBar.add(SnapCheck);

    // Menu item labels double as action commands, so renaming an item requires changing the
    // matching branch in actionPerformed.
    AlignPopup = new JPopupMenu();
    JMenuItem     Item = new JMenuItem("Left");
    Item.addActionListener(this);
    AlignPopup.add(Item);
    Item = new JMenuItem("Center");
    Item.addActionListener(this);
    AlignPopup.add(Item);
    Item = new JMenuItem("Right");
    Item.addActionListener(this);
    AlignPopup.add(Item);
    AlignPopup.addSeparator();
    Item = new JMenuItem("Top");
    Item.addActionListener(this);
    AlignPopup.add(Item);
    Item = new JMenuItem("Middle");
    Item.addActionListener(this);
    AlignPopup.add(Item);
    Item = new JMenuItem("Bottom");
    Item.addActionListener(this);
    AlignPopup.add(Item);

    // The button only opens AlignPopup; the alignment itself runs when a menu item is chosen.
    JButton       AlignMenu = new JButton("Align");
    AlignMenu.addActionListener(this);
    MyBar.add(AlignMenu);
    
    SizeEquallyPopup = new JPopupMenu();
    Item = new JMenuItem("Width");
    Item.addActionListener(this);
    SizeEquallyPopup.add(Item);
    Item = new JMenuItem("Height");
    Item.addActionListener(this);
    SizeEquallyPopup.add(Item);
    Item = new JMenuItem("Both");
    Item.addActionListener(this);
    SizeEquallyPopup.add(Item);

    JButton       SizeEquallyMenu = new JButton("Size Equally");
    SizeEquallyMenu.addActionListener(this);
    MyBar.add(SizeEquallyMenu);

    SpaceEvenlyPopup = new JPopupMenu();
    Item = new JMenuItem("Horizontal");
    Item.addActionListener(this);
    SpaceEvenlyPopup.add(Item);
    Item = new JMenuItem("Vertical");
    Item.addActionListener(this);
    SpaceEvenlyPopup.add(Item);
    Item = new JMenuItem("Both (V/H)");
    Item.addActionListener(this);
    SpaceEvenlyPopup.add(Item);

    JButton       SpaceEvenlyMenu = new JButton("Space Evenly");
    SpaceEvenlyMenu.addActionListener(this);
    MyBar.add(SpaceEvenlyMenu);

    return MyBar;
  }

/*
* Test attributes
*/
  private WorkspacePane                 MyEditor = new WorkspacePane();
  /**
   * The toggles are fields because both actionPerformed and ProcessWorkspaceEvent read or reset
   * them.
   */
  private JToggleButton                 B1;
  private JToggleButton                 B2;

  /**
   * Kept as fields so itemStateChanged can tell check box events apart from combo box events by
   * reference.
   */
  private JCheckBox                     GridCheck;
  private JCheckBox                     SnapCheck;

  /**
   * Each popup is shown next to the side bar button whose label names it.
   */
  private JPopupMenu                    AlignPopup;
  private JPopupMenu                    SizeEquallyPopup;
  private JPopupMenu                    SpaceEvenlyPopup;
}
