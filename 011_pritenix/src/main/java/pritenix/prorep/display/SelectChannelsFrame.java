package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import pritenix.prorep.formats.DataLine;

/**
 * Class offers user interface to hide/show measurement curves.
 * It creates one checkbox for each data channel in the data file.
 *
 */
public class SelectChannelsFrame extends JInternalFrame
{
  // string prefix used as checkbox action listener
  public static final String ACTION_COMMAND_PREFIX = "CHANNEL-SELECTED-" ;

  /**
  * Constructor.
  * @param Dat references to measurement channels to use
  * @param aszNames name array
  * @throws NullPointerException
  * @throws IllegalArgumentException
  */
  public SelectChannelsFrame(DataLine[] Dat,String[] aszNames) throws NullPointerException,IllegalArgumentException
  {
    // create internal frame, resizeable, closable, not maximizable, not iconifiable
    super("", true, true, false, false);

    // sanity check
    if (Dat == null)
    {
      // exception
      throw new NullPointerException("SelectChannelsFrame: data null.");
    }

    // sanity check
    if (aszNames == null)
    {
      // exception
      throw new NullPointerException("SelectChannelsFrame: names null.");
    }

    // there must be at least as many data channels as names
    if (Dat.length < aszNames.length)
    {
      // exception
      throw new IllegalArgumentException("SelectChannelsFrame: data count less name count");
    }

    // set frame background color
    getContentPane().setBackground(Color.white);
    // create user interface
    CreateUserInterface(Dat, aszNames);
  }

  /**
  * Function to adjust the UI to given parameters.
  * @param Dat references to measurement channels to use
  * @param aszNames name array
  * @param anOriginal original positions (before sorting)
  * @throws NullPointerException
  */  
  public void RedefineUI(DataLine[] Dat,String[] aszNames,int[] anOriginal) throws NullPointerException,IllegalArgumentException
  {
    // sanity check
    if((Dat == null) || (aszNames == null))
    {
      // Unlike the constructor, which allows more channels than names, this method needs equal
      // lengths.
      throw new NullPointerException("SelectChannelsFrame.RedefineUI(): parameter null");
    } else if(Dat.length != aszNames.length)
    {
      throw new IllegalArgumentException("SelectChannelsFrame.RedefineUI(): parameter dimension mismatch.");
    } else if((anOriginal != null) && (anOriginal.length != aszNames.length))
    {
      // anOriginal is optional. When given, it maps each shown position to the channel's index
      // before sorting, and that index goes into the action command.
      throw new IllegalArgumentException("SelectChannelsFrame.RedefineUI(): parameter dimension mismatch.");
    }

    // get current number of checkboxes
    int nCheckboxCount = getContentPane().getComponentCount()-1;

    // to adjust the count of checkboxes
    if(Dat.length > nCheckboxCount)
    {
      // develop error message
      StringBuffer szMessage = new StringBuffer();
      // The box count is the component count less the trailing dummy panel. Boxes are never
      // created here, so only as many channels as were named at construction fit. For example, 6
      // names give 7 components and 6 boxes.
      szMessage.append("SelectChannelsFrame.RedefineUI(): array size is larger than predefined");
      szMessage.append(" checkbox count.");
      // exception
      throw new IllegalArgumentException(szMessage.toString());
    }

    // redefine UI elements (update texts)
    for(int nIndex=0; nIndex < aszNames.length; nIndex++)
    {
      // retrieve checkbox button
      JCheckBox SelectionBox = (JCheckBox)(getContentPane().getComponent(nIndex));

      // define text of checkbox and make visible
      SelectionBox.setText(aszNames[nIndex]);
      // Boxes hidden by an earlier call with fewer names become visible again.
      SelectionBox.setVisible(true);
      // A reference line is always shown red, whatever its drawing colour.
      if(Dat[nIndex].IsReference())
      {
        SelectionBox.setForeground(Color.red);
      } else
      {
        SelectionBox.setForeground(Dat[nIndex].GetDrawingColor());
      }

      // define action listener command
      if(anOriginal != null)
      {
        // to handle the sorted data creation
        SelectionBox.setActionCommand(ACTION_COMMAND_PREFIX+anOriginal[nIndex]);
      } else
      {
        // without sorting
        SelectionBox.setActionCommand(ACTION_COMMAND_PREFIX+nIndex);
      }
    }

    // hide checkbox if array is smaller then predefined checkbox count
    for(int nIndex=aszNames.length; nIndex < nCheckboxCount; nIndex++)
    {
      // retrieve checkbox button
      JCheckBox SelectionBox = (JCheckBox)(getContentPane().getComponent(nIndex));
      // hide
      SelectionBox.setVisible(false);
    }
  }

  /**
  * Function defines background color of content area of
  * internal frame.
  * @param Col color object
  */
  public void SetBackground(Color Col)
  {
    // sanity check (color object given ?)
    if (Col != null)
    {
      // set color
      getContentPane().setBackground(Col);

      // retrieve components
      Component[] Comp = getContentPane().getComponents();
      // iterate through all components
      for (int nIndex = 0; nIndex < Comp.length; nIndex++)
      {
        // define color (Component class supports background color)
        Comp[nIndex].setBackground(Col);
      }
    }
  }

  /**
  * Function defines the font for display.
  * @param DisplayFont font object to use
  */
  public void SetDisplayFont(Font DisplayFont)
  {
    // sanity check
    if(DisplayFont != null)
    {
      // iterate through all components
      for(int nX=0; nX < getContentPane().getComponentCount(); nX++)
      {
        // retrieve current component
        Component DisplComp = getContentPane().getComponent(nX);
        // update font if check box
        if(DisplComp instanceof JCheckBox)
        {
          // The instanceof check skips the trailing dummy panel.
          DisplComp.setFont(DisplayFont);
        }
      }
    }
  }

  /**
  * Function adds an action listener object to all checkbox objects
  * of this frame.
  * @param ActList action listener to add
  */
  public void AddActionListener(ActionListener ActList)
  {
    // sanity check
    if(ActList != null)
    {
      // retrieve checkbox buttons
      Component[] Comp = getContentPane().getComponents();
      // iterate through all components and add listener
      for (int nIndex = 0; nIndex < Comp.length; nIndex++)
      {
        // Each call adds the listener again, and Swing keeps duplicates. Calling this twice with
        // the same listener makes it fire twice per click.
        if(Comp[nIndex] instanceof JCheckBox)
        {
          // add listener
          ((JCheckBox)Comp[nIndex]).addActionListener(ActList);
        }
      }
    }
  }

  /**
  * Function creates user interface.
  * @param Dat references to measurement channels to use
  * @param aszNames name array
  * @throws NullPointerException
  * @throws IllegalArgumentException
  */
  private void CreateUserInterface(DataLine[] Dat,String[] aszNames) throws NullPointerException,IllegalArgumentException
  {
    // create layout manager
    GridBagLayout MasterLayout = new GridBagLayout();
    // set layout manager
    getContentPane().setLayout(MasterLayout);
    // create layout constraints
    GridBagConstraints GbConstraints = new GridBagConstraints();
    // define constraints
    GbConstraints.gridheight = 1;
    // Both columns share the spare width equally.
    GbConstraints.weightx = 1;
    GbConstraints.weighty =0.0;
    // define insets
    GbConstraints.insets = new Insets(0, 10, 0, 10);
    // fill space
    GbConstraints.fill = GridBagConstraints.BOTH;
    // define initial row
    GbConstraints.gridy = 0;

    // iterate through all channels
    for (int nIndex = 0; nIndex < aszNames.length; nIndex++)
    {
      // evaluate incoming number
      if( (nIndex % 2 == 0) && (nIndex != (aszNames.length-1)) )
      {
        // define new row
        GbConstraints.gridwidth = 1;
        // define column
        GbConstraints.gridx = 0;
      } else
      {
        // define end of row
        GbConstraints.gridwidth = 1;
        // define column
        GbConstraints.gridx = 1;
      }
      // create check box button
      JCheckBox SelectionBox = new JCheckBox(aszNames[nIndex]);
      // select according to current state
      SelectionBox.setSelected(Dat[nIndex].IsVisible());
      // define button background color
      SelectionBox.setBackground(getContentPane().getBackground());
      // define button foreground color
      SelectionBox.setForeground(Dat[nIndex].GetDrawingColor()); // take color from data line
      // define button action command
      SelectionBox.setActionCommand(ACTION_COMMAND_PREFIX + nIndex);
      // add checkbox to layout
      MasterLayout.setConstraints(SelectionBox, GbConstraints);
      // add checkbox to user interface
      getContentPane().add(SelectionBox);

      // Even indexes take column 0, odd ones column 1, and the row advances after column 1. A last
      // box with an even index goes to column 1 alone. For example, 5 names fill rows (0,1),
      // (2,3), and then 4 in column 1. An even index sits at gridy n/2, odd and last ones at
      // (n-1)/2.
      if( (nIndex % 2 != 0) || (nIndex == (aszNames.length-1)) )
      {
        // increment row
        GbConstraints.gridy++;
      }
    }

    // create a "dummy" panel (anchoring to top of panel)
    GbConstraints.weighty = 1.0;
    // The dummy panel must be added last. RedefineUI treats every component before it as a
    // checkbox and relies on it being the final one.
    JPanel DummyPanel = new JPanel();
    DummyPanel.setBackground(getContentPane().getBackground());
    // weighty 1 lets it take the spare height so the boxes stay at the top. gridy was already
    // advanced past the last row, and column and width are left over from the last box.
    MasterLayout.setConstraints(DummyPanel,GbConstraints);
    getContentPane().add(DummyPanel);
  }
}
