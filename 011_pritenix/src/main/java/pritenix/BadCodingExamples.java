package pritenix;

import java.awt.Image;

import javax.swing.JList;
import javax.swing.JPanel;

/**
 * This class shows some examples of bad coding for objects and methods.
 * 
 */
public class BadCodingExamples
{
  /**
   * Magic constant with an overlong name.
   */
  public static final int SAVEREPORT_TO_CHANGE_REPORT_TEMPLATE_IS_NOT_A_REPORT_TEMPLATE = 1;

  private Object UsefulObject;

  /**
   * Prints the hash code of the given object and divides two numbers.<br>
   * <br>
   * 
   * @param SomeObject     This is some object without details.<br>
   *                       Just normal description.<br>
   *                       <br>
   * @param fNumerator     Parameter for operator.<br>
   *                       <br>
   * @param fDenominator   fDenominator should be unequal zero.<br>
   *                       But this will be ignored (seen only in Java).<br>
   *                       <br>
   * @see  java.lang.NullPointerException
   * @see  BadCodingExamples#LineBreakRemarks()
   */
  public BadCodingExamples(Object SomeObject,
                           float fNumerator,
                           float fDenominator)
  {
    this.UsefulObject = SomeObject;

    // SomeObject must not be null, because calling hashCode on null throws NullPointerException
    // before the division.
    System.out.println(this.UsefulObject.hashCode());
    // With float operands, a zero fDenominator gives Infinity or NaN rather than an
    // ArithmeticException.
    float fResult = fNumerator/fDenominator;    
  }

  /**
   * Shows an example for IndexOutOfBoundsException.<br>
   */
  public void IndexOutOfBoundsExamples()
  {
     String aszElements[] = {"Name 1", "Name 2", "Name 3"};
     JList MyList = new JList(aszElements);

     //example 1: read list selection without checking for -1
     String szSelected = aszElements[MyList.getSelectedIndex()];

     //example 2: read list selection with checking for -1
     int nIndex = MyList.getSelectedIndex();
     // getSelectedIndex returns -1 when nothing is selected, which is always the case for a
     // freshly built JList, so -1 must be mapped before indexing.
     szSelected = (nIndex == -1) ? null : aszElements[nIndex];
  }

  /**
   * Tests to see if a field is null.
   *
   * @return     value of the test string
   */
  public String GetMyName()
  {
    String szReturn = null;
    String szTest = null;

    //test 1: should fail
    if (szTest == null)
    {
      throw new NullPointerException();
    }

    //test 2: not checked for null
    szReturn = szTest;

    //test 3: ok
    szReturn = (szTest == null) ? "" : szTest;

    return(szReturn);
  }

  /**
   * Tests for bad MemberName.
   *
   * @param    ImageIcon image to be processed
   */
  public void MemberNameDemo(Image ImageIcon)
  {
    ImageIcon.getSource();
  }

  /**
   * Creates the test panel twice.
   */
  public void CommentedCode()
  {
    JPanel TestPanel = new JPanel( );
    TestPanel = new JPanel( );
  }

  /**
   * A comment which is followed by a blank line.
   */
  public void LineBreakRemarks()
  {
  }

}
