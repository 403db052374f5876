/*
 * A movable rectangle of int fields that starts at 0,0 with zero size and can test whether a point
 * lies inside it.
 */
package pritenix.online.multisymbol;

import java.awt.Dimension;
import java.awt.Point;

public class MultiSymbolRectangle implements Cloneable {

		public int nX = 0;
		public int nY = 0;
		public int nWidth;
		public int nHeight;

		public MultiSymbolRectangle() {
			setSize(0,0);
		}

		public void setSize(int nWidth, int nHeight) {
			this.nWidth = nWidth;
			this.nHeight = nHeight;
		}

		public int getX() { return nX; }
		public int getY() { return nY; }
		public Point getLocation() { return new Point(nX,nY); }
		public Dimension getSize() {return new Dimension(nWidth,nHeight);}
		/**
		 * Returns the larger side; when the sides are equal, either value is the same.
		 */
		public int getMaxWidthHeight() {
			if (nWidth > nHeight)
				return nWidth;
			return nHeight;
		}

		/**
		 * Both edges count as inside: with nX 10 and nWidth 5, x values from 10 through 15 pass.
		 */
		public boolean isInRectangle(int nX, int nY) {
			int nXmax = this.nX + nWidth;
			int nYmax = this.nY + nHeight;
			if (nX >= this.nX && nX <= nXmax && nY >= this.nY && nY <= nYmax) 
				return true;
			return false;
		}

		public void move(int nX, int nY) {
			this.nX = nX;
			this.nY = nY;
		}

		/**
		 * A field-by-field copy is enough here because every field is an int.
		 */
		public Object clone() {

			try { 
				return super.clone();
			} 

			catch (CloneNotSupportedException FatalException) { 
				throw new InternalError(); 	// should never happen 
			} 
		}


}
