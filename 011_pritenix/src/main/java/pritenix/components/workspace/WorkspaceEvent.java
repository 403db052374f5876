package pritenix.components.workspace;

import pritenix.event.Event;

/**
* Event to pass actions that occured on the features
* of the Workspace pane.
* 
* Currently five events are generated: 
* <ul>
* <li>A component was added to the workspace (<code>COMPONENT_ADDED</code>).
* <li>A component was removed from the workspace (<code>COMPONENT_REMOVED</code>).
* <li>A component's size has changed (<code>COMPONENT_RESIZED</code>).
* <li>A component's position has changed (<code>COMPONENT_MOVED</code>).
* <li>The selection of components changed (<code>SELECTION_CHANGED</code>)
* </ul>
* 
* One special error event occures when insterting a component fails.
* <ul>
* <li>This event occures when a component was not added on a 
* workspace, possably the new component overlaps with other 
* components (<code>ERROR_ADD_COMPONENT</code>).
* </ul>
*
* @see WorkspaceListener
* @see InternalPanel
* @see WorkspacePane
*
*/
public class WorkspaceEvent  extends  Event
{
/**
* Creates a new workspace event of the specified type of 
* the specified source.
* Only the following types are supported:
* <ul>
* <li><code>COMPONENT_ADDED</code>
* <li><code>COMPONENT_REMOVED</code>
* <li><code>COMPONENT_RESIZED</code>
* <li><code>COMPONENT_MOVED</code>
* <li><code>SELECTION_CHANGED</code>
* <li><code>ERROR_ADD_COMPONENT</code>
* </ul>
* @param SrcObj Source of this event.
* @param nID    Type of this event.
*
* @see #GetEventID
*/
  public WorkspaceEvent(Object SrcObj, int nID)
  {
    // The source is stored by the base Event class, not by this class.
    super(SrcObj);
    // Only these six IDs are valid; any other value throws, including the unused 2 and anything
    // between 6 and 1000. A new event type needs a constant and a case here.
    switch (nID)
    {
    case COMPONENT_ADDED:
    case COMPONENT_REMOVED:
    case COMPONENT_RESIZED:
    case COMPONENT_MOVED:
    case SELECTION_CHANGED:
    case ERROR_ADD_COMPONENT:
      // Assigned only here, so GetEventID always returns one of the listed constants.
      nEvtID = nID;
      break;
    default:
      throw new IllegalArgumentException("WorkspaceEvent: invalid event ID");
    }
  }

/**
* This workspace pane event's type.
* Posible return values are: 
* <ul>
* <li><code>COMPONENT_ADDED</code>
* <li><code>COMPONENT_REMOVED</code>
* <li><code>COMPONENT_RESIZED</code>
* <li><code>COMPONENT_MOVED</code>
* <li><code>SELECTION_CHANGED</code>
* <li><code>ERROR_ADD_COMPONENT</code>
* </ul>
*
* @return Returns the type of this event.
*/
  public int GetEventID()
  {
    return nEvtID;
  }

/**
* This event type.
* @return String indicating the event's type.
*/
  public String GetEventType()
  {
    return "";
  }
  
/*
* Public workspace pane events
*/
/**
* Tells that a new Component was added on a the workspace.
*/
  public final static int COMPONENT_ADDED = 1;
  
/**
* Tells that a new Component was removed on a the workspace.
*/
  public final static int COMPONENT_REMOVED = 3;  
  
/**
* Tells that a positional Component height and/or width has changed.
*/
  public final static int COMPONENT_RESIZED = 4;
  
/**
* Tells that a positional Component has moved to other
* location.
*/
  public final static int COMPONENT_MOVED = 5;
  
/**
* Tells the workspace selection has changed.
*/
  public final static int SELECTION_CHANGED = 6;


/**
* Tells that inserting a new component on this workspace
* has failed.
*/
  public final static int ERROR_ADD_COMPONENT = 1000;
  
/*
* Private class attributes
*/
  private int           nEvtID;
}
