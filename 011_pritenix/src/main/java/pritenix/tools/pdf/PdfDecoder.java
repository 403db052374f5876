/*
 * Extends JPedal's decoder with the unscaled crop-box size of the current page and with a
 * Printable that renders one page at a higher resolution. For printing, it switches the decoder's
 * shared scaling and page number, renders the page to an image and then restores both. This way
 * the on-screen view keeps showing what it showed before.
 */
package pritenix.tools.pdf;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import org.jpedal.exception.PdfException;

/**
 * JPedal's PdfDecoder with the members PdfViewer calls that the jsign-jpedal build of it lacks:
 * the unscaled size of the current page and a Printable of a page.
 */
public class PdfDecoder extends org.jpedal.PdfDecoder
{
   /** print resolution as multiple of the 72 dpi of the PDF units */
   private static final float PRINT_SCALING = 4f;

   /** width of the current page in PDF units, unscaled */
   public int getRawPDFWidth()
   {
      // Reads the crop box, not the media box, of the page held in the inherited pageNumber field,
      // so the value follows the page last set in the decoder.
      return getPdfPageData().getCropBoxWidth(pageNumber);
   }

   /** height of the current page in PDF units, unscaled */
   public int getRawPDFHeight()
   {
      return getPdfPageData().getCropBoxHeight(pageNumber);
   }

   /** Printable drawing page nPage (from 1) into the imageable area of the page format */
   public Printable getPrintable(final int nPage)
   {
      return new Printable()
      {
         public int print(Graphics Gra, PageFormat Format, int nPageIndex) throws PrinterException
         {
            BufferedImage PageImage;
            // Scaling and page number are decoder state shared with the on-screen view. They are
            // saved here so that the finally block can restore them even when rendering fails.
            float fScaling = scaling;
            int nCurrentPage = pageNumber;
            try
            {
               setPageParameters(PRINT_SCALING, nPage);
               // At a scaling of 4, an A4 page of 595 by 842 units renders to about 2380 by 3368
               // pixels, which is roughly 288 dpi.
               PageImage = getPageAsImage(nPage);
            }
            catch (PdfException Exc)
            {
               throw new PrinterException(Exc.getMessage());
            }
            finally
            {
               setPageParameters(fScaling, nCurrentPage);
            }
            ((Graphics2D)Gra).drawImage(PageImage, (int)Format.getImageableX(), (int)Format.getImageableY(),
               (int)Format.getImageableWidth(), (int)Format.getImageableHeight(), null);
            return PAGE_EXISTS;
         }
      };
   }
}
