package pritenix.components.workspace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
* This class fires when the specified key-stroke
* occurs.
* 
* Currently two keys are supported: 
* - the delete key removes the selected components from 
* the workspace pane.
* - the key by pressing ctrl and 'a' all components on the 
* workspace panes are selected.
*
* @see WorkspaceTest
* @see WorkspacePane
*/
public class WorkspaceActionAdapter extends AbstractAction
{
/**
* Creates an adapter for the given workspace pane and action.
* <p>
* For adding the 'ctrl-a' keystroke call<br>
* <pre>
*   pWorkspace.getInputMap().put(
*             KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK),
*             WorkspaceActionAdapter.ACTION_SELECT_ALL);
* </pre>
* and for the 'delete'-key:<br>
* <pre>
* pWorkspace.getInputMap().put(
*            KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
*            WorkspaceActionAdapter.ACTION_DELETE);
* </pre>
* After that call <code>pWorkspace.getActionMap().put</code> 
* on a new Action with the apropriated Code to associate this 
* action with the a adapters key-stroke.<br>
*
* @param Pane   Reference to the Workspace PAne a adapter 
*               handles the keystrokes.
* @param nAction <code>ACTION_SELECT_ALL</code> or <code>ACTION_DELETE</code>.
*/
  public WorkspaceActionAdapter(WorkspacePane Pane, int nAction)
  {
    super();
    // Checked here so actionPerformed never has to test for a null pane.
    if (Pane == null)
      throw new NullPointerException("WorkspaceKeyAdapter: reference to workspace null.");
      
    Workspace = Pane;
    // Only the two defined codes are accepted. Anything else throws, so the object never holds an
    // unknown code.
    switch (nAction)
    {
    case ACTION_SELECT_ALL:
    case ACTION_DELETE:
      nActionCode = nAction;
      break;
    default:
      throw new IllegalArgumentException("WorkspaceKeyAdapter: invalid action code.");
    }
  }
  
/**
* Called by the Adapters actions-map when the 'ctrl-a'- or 
* 'delete'-key on a associated workspace occures.
* <p>
* When the 'ctrl-a'- keystroke occures, all components on this 
* workspace pane are selected.
* <pre>
* Workspace.SelectAll();
* </pre>
* @param Evt Occured action event.
*/
  public void actionPerformed(ActionEvent Evt)
  {
    // There is no default branch because the constructor allows only these two codes.
    switch (nActionCode)
    {
    case ACTION_SELECT_ALL:
      Workspace.SelectAll();
      break;
    case ACTION_DELETE:
      Workspace.RemoveComponents();
      break;
    }
  }
  
/*
* Public defines
*/

/**
* Code for the action when the specified key-stroke
* in combination with a Workspace Pane on which this 
* action adapter is associated occurs.
*   Defines the 'ctrl-a'- keystroke.
*/
  public static final int       ACTION_SELECT_ALL = 1;
/**
* Code for the action when the specified key-stroke
* in combination with a Workspace Pane on which this 
* action adapter is associated occurs.
*   Defines the 'delete'- keystroke.
*/  
  public static final int       ACTION_DELETE = 2;
  
/*
* Private class attributes
*/
  private WorkspacePane         Workspace;
  /**
   * Set once in the constructor. One adapter always performs the same action.
   */
  private int                   nActionCode;
}
