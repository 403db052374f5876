package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * <p>Description: A small dot drawn on the upper left corner of a component,
 * indicated, that the component has got key focus.</p>
 */
public class FocusDot implements FocusListener {

   //################//
   //# Konstruktore #//
   //################//

   /**
    * Constructor.
    * @param Parent JComponent, on wich the dot will be drawn
    */
   public FocusDot(JComponent Parent) {
      if (Parent == null) {
         throw new NullPointerException("FocusDot: parent component null.");
      }
      // Only the parent is stored. Focus events arrive only once this object is added to it as a
      // FocusListener.
      this.Parent = Parent;
   }

   //#################//
   //# Public-Methods #//
   //#################//

   public void paint(Graphics Gra) {
      Color OldColor = Gra.getColor();
      Gra.setColor(bHasFocus ? DotColor : Parent.getBackground());
      // Without focus the dot is painted in the parent background, which erases it. No border
      // offset is applied here.
      Gra.fillRect(2, 2, 3, 3);
      Gra.setColor(OldColor);
   }

   /**
    * First implementation of FocusListener interface
    * @param Evt FocusEvent
    */
   @Override
   public void focusGained(FocusEvent Evt) {
      bHasFocus = true;
      DrawFocusDot();
   }

   /**
    * Second implementation of FocusListener interface
    * @param Evt FocusEvent
    */
   @Override
   public void focusLost(FocusEvent Evt) {
      bHasFocus = false;
      DrawFocusDot();
   }

   public Color GetDotColor() {
      return DotColor;
   }

   public void SetDotColor(Color Col) {
      // A null color keeps the current one. Setting the color does not redraw the dot.
      if (Col != null) {
         DotColor = Col;
      }
   }


   //##################//
   //# Private-Methods #//
   //##################//

   private void DrawFocusDot() {
      int nXpos = 0;
      int nYpos = 0;
      Border CurrentBorder = Parent.getBorder();
      if (CurrentBorder != null) {
         // Shifts the dot inside the border so it is not drawn over it.
         nXpos += CurrentBorder.getBorderInsets(Parent).left;
         nYpos += CurrentBorder.getBorderInsets(Parent).top;
      }
      // getGraphics is null while the parent is not displayable, and the dot is then skipped. A
      // dot drawn this way lasts only until the next repaint.
      Graphics Gra = Parent.getGraphics();
      if (Gra != null) {
         Gra.translate(nXpos, nYpos);
         paint(Gra);
         Gra.translate( -nXpos, -nYpos);
      }
   }

   //######################//
   //# Private Attributes #//
   //######################//

   //************************//
   //*** Private Variabels ***//
   //************************//

   //*** The Focus Status
   private boolean bHasFocus = false;

   //*** The Parent Component, on wich the dot will be drawn
   private JComponent Parent;

   //*** Color of the dot
   private Color DotColor = Color.blue;
}
