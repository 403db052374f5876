/*
 * Holds the page numbers, separator and reporting time shown in a report header, and leaves
 * drawing to a subclass. Each setter checks its argument, stores it and then calls the abstract
 * UpdateDisplay, so a subclass only renders from the getters. A rejected argument changes nothing
 * and triggers no redraw.
 */
package pritenix.print.report;

import java.util.GregorianCalendar;

import javax.swing.JPanel;

public abstract class ReportHeaderPanel extends JPanel
  {
  // Private data --------------------------------------------------------------

  private int nCurrentPageNumber  = 0;
  /**
   * Both counters start at 0, a value the setters never accept, so they stay 0 until first set.
   */
  private int nTotalPageCount     = 0;

  String szPageInfoSeparator      = "/";

  private GregorianCalendar ReportingTime = new GregorianCalendar ();

  // Accessors -----------------------------------------------------------------

  public int GetCurrentPageNumber ()         { return nCurrentPageNumber;   }
  public int GetTotalPageCount ()            { return nTotalPageCount;      }
  public String GetPageInfoSeparator ()      { return szPageInfoSeparator;  }
  public GregorianCalendar GetReportingTime  ()
    { return ReportingTime;  }

  // Modifiers -----------------------------------------------------------------

  public void SetCurrentPageNumber (int nNum)
    {
    if (nNum >= 1)  { nCurrentPageNumber = nNum;  UpdateDisplay();  }
    }

  public void SetTotalPageCount (int nCount)
    {
    if (nCount >= 1)  { nTotalPageCount = nCount;  UpdateDisplay();  }
    }

  public void SetPageInfoSeparator (String szSeparator)
    {
    if (szSeparator != null)  { szPageInfoSeparator = szSeparator;  UpdateDisplay();  }
    }

  public void SetReportingTime (GregorianCalendar RepTime)
    {
    if (RepTime != null)
      {
      // A clone is stored, so later changes to the caller's calendar do not alter the time shown.
      ReportingTime = (GregorianCalendar) RepTime.clone ();
      UpdateDisplay();
      }
    }

  // Abstract methods ----------------------------------------------------------

  // This method displays the current stored data on the header panel.

  protected abstract void UpdateDisplay ();
  }
