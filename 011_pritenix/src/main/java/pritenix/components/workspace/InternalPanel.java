package pritenix.components.workspace;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
* A extended JPanel with several extra functions as Selection 
* and behaviour in a WorkspacePane. Real Subclasses of
* InternalPanel will only need to override <code>
* paintComponent</code>.
*
* @see WorkspacePane
* @see WorkspaceTest
*/
public class InternalPanel extends JPanel
{
/**
* Creates a new InternalPanel with one pixel black 
* border.
*/
  public InternalPanel()
  {
    // Every panel gets this black border and white background by default. Subclasses or callers
    // may replace them afterwards.
    this.setBorder(new LineBorder(Color.black, 1));
    this.setBackground(Color.white);
  }

/**
* Returns the bound of this panel respecting the 
* scaling factor from this panels <code>WorkspacePane</code>.
* @return Returns the position and size of this panel 
*         on the workspaces pane. Returns the original
*         position if this panel is not connected to a
*         <code>WorkspacePane</code>.
*/
  @Override public Rectangle getBounds()
  {
    // Each field is scaled and rounded on its own, so edges can be a pixel off. At scaling 0.5, x
    // = 15 and width = 15 both round to 8, giving a right edge of 16 where 30 * 0.5 = 15.
    Rectangle   Bounds = super.getBounds();
    Container   ContainerObj = this.getParent();

    // instanceof is false for a null parent, so a panel with no parent reports its unscaled
    // bounds.
    if (ContainerObj instanceof WorkspacePane)
    {
      double        dScaling = ((WorkspacePane)ContainerObj).GetScaling();

      Bounds.x = (int)Math.round(Bounds.x * dScaling);
      Bounds.y = (int)Math.round(Bounds.y * dScaling);
      Bounds.width = (int)Math.round(Bounds.width * dScaling);
      Bounds.height = (int)Math.round(Bounds.height * dScaling);
    }
    
    return Bounds;
  }

  
/**
* Returns the x position of this panel respecting the 
* scaling factor from this panels <code>WorkspacePane</code>.
* @return Returns the x position of this panel 
*         on the workspaces pane. Returns the original
*         position if this panel is not connected to a
*         <code>WorkspacePane</code>.
*/
  @Override public int getX()
  {
    // Scales the same way as getBounds, so getX() always equals getBounds().x.
    int     nPosX = super.getX();
    
    Container   ContainerObj = this.getParent();
    
    if (ContainerObj instanceof WorkspacePane)
    {
      double        dScaling = ((WorkspacePane)ContainerObj).GetScaling();
      
      nPosX = (int)Math.round(nPosX * dScaling);
    }
    
    return nPosX;
  }  
  
/**
* Returns the y position of this panel respecting the 
* scaling factor from this panels <code>WorkspacePane</code>.
* @return Returns the y position of this panel 
*         on the workspaces pane. Returns the original
*         position if this panel is not connected to a
*         <code>WorkspacePane</code>.
*/
  @Override public int getY()
  {
    int     nPosY = super.getY();
    
    Container   ContainerObj = this.getParent();
    
    if (ContainerObj instanceof WorkspacePane)
    {
      double        dScaling = ((WorkspacePane)ContainerObj).GetScaling();
      
      nPosY = (int)Math.round(nPosY * dScaling);
    }
    
    return nPosY;
  }

  
/**
* Returns a scaled with to respect the original 
* size of this panel.
* @return Returns the with of this panel on the
*         workspaces pane. Returns the original
*         width if this panel is not connected to 
*         a <code>WorkspacePane</code>.
*/
  @Override public int getWidth()
  {
    int     nWidth = super .getWidth();
    
    Container   ContainerObj = this.getParent();
    
    if (ContainerObj instanceof WorkspacePane)
    {
      double        dScaling = ((WorkspacePane)ContainerObj).GetScaling();
      
      nWidth = (int)Math.round(nWidth * dScaling);
    }
    
    return nWidth;
  }
  
 
  
/**
* Returns a scaled height to respect the original 
* size of this panel.
* @return Returns the height of this panel on the
*         workspaces pane. Returns the original 
*         height if this panel is not connected to 
*         a <code>WorkspacePane</code>.
*/
  @Override public int getHeight()
  {
    int     nHeight = super.getHeight();
    
    Container   ContainerObj = this.getParent();
    
    if (ContainerObj instanceof WorkspacePane)
    {
      double        dScaling = ((WorkspacePane)ContainerObj).GetScaling();
      
      nHeight = (int)Math.round(nHeight * dScaling);
    }
    
    return nHeight;
  }  
  
  
/**
* Returns this panels location with respect to the containing
* parent.
* @return Returns the parent's location on screen plus this panels
*         (scaled) position. Returns the location on screen if this
*         panel has no parent.
*/
  @Override public Point getLocationOnScreen()
  {
    // The super call runs first even when a parent exists, so it still fails as in Swing if this
    // panel is not showing.
    Point         LocationOnScreen = super.getLocationOnScreen();
    Container     ContainerObj = this.getParent();

    if (ContainerObj != null)
    {
      LocationOnScreen = ContainerObj.getLocationOnScreen();
      // getX and getY are the overridden ones, so the offset is scaled only when the parent is a
      // WorkspacePane.
      LocationOnScreen.x += this.getX();
      LocationOnScreen.y += this.getY();
    }
    return LocationOnScreen;
  }

/**
* Returns the bounds of this panel on the workspace pane
* without using the scaling.
* @return Returns the bounds of this panel on the workspace pane
* without using the scaling.
*/
  public Rectangle GetOriginalBounds()
  {
    // Bypasses the overridden getBounds and returns the unscaled rectangle the layout actually
    // holds.
    return super.getBounds();
  }
  
/**
* Sets the selections state of this panel.
* 
* Makes this panel the only selected panel on it's workspace when
* <code>bSel == true and bMultiSelection == false</code>. 
* Does not need to be called from outside a workspace.
*
* @param bSel     State of this panels selection state.
* @param bMultiSelection Set to <code>true</code> so this
*         panel is selected in addition to all other selected
*         panels. Otherwise <code>false</code>.
* 
* @see #IsSelcted
*/
  public void SetSelected(boolean bSel, boolean bMultiSelection)
  {
    Container   Parent = this.getParent();
    // Kept so SelectionChanged fires only on a real change. Repeating the same state notifies
    // nobody.
    boolean     bOldSelection = bSelected;
    
    bSelected = bSel;
    // Single selection takes focus first, then the pane clears every other panel. Deselecting
    // without multi-selection skips both pane calls.
    if (bSel  &&  !bMultiSelection)
    {
      this.requestFocus();
      if ((Parent != null)  &&  (Parent instanceof WorkspacePane))
        ((WorkspacePane)Parent).UnselectOthers(this);
    }
    else if ((bSel  ||  bMultiSelection)  &&  (Parent != null) &&  (Parent instanceof WorkspacePane))
        ((WorkspacePane)Parent).UpdateSelection();
    
    // Runs after UnselectOthers or UpdateSelection, so listeners see the final selection set.
    if ((Parent != null)  &&  (Parent instanceof WorkspacePane)  &&  (bOldSelection != bSelected))
      ((WorkspacePane)Parent).SelectionChanged(this);
  }

/**
* Returns this panels selection state.
* @return Returns this panels selection state.
*/
  public boolean IsSelcted()
  {
    return bSelected;
  }
  
/**
* Sets the scaling for this panel depending on 
* the scaling factor of the <code>WorkspacePane</code>
* this pane is added to.
*/
  @Override protected void paintChildren(Graphics Gra)
  {
    // Swing paints the component and its border before its children, so only the children are
    // drawn scaled. The panel's own background and border are not scaled here.
    Container   ContainerObj = this .getParent();
    
    if (ContainerObj instanceof WorkspacePane)
    {
      double        dScaling = ((WorkspacePane)ContainerObj).GetScaling();
      
      ((Graphics2D)Gra).scale(dScaling, dScaling);
    }
    super.paintChildren(Gra);
  }

/*
* Private class attributes
*/
  private boolean               bSelected = false;
}
