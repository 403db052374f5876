/*
 * Serializable pair of a float Value and an int Position, both zero until their setters run.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class FPFFMatrix implements Serializable
{
   private float Value;
   private int Position;

   public float getValue() { return Value; }
   public int getPosition() { return Position; }

   public void setValue(float Value) { this.Value = Value; }
   public void setPosition(int Position) { this.Position = Position; }
}
