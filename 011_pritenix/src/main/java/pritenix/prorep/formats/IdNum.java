package pritenix.prorep.formats;

/**
 * Plain value holder for one digit: its number, offset, interval and size. None of the setters
 * check ranges.
 */
public class IdNum
{
  /**
  * Constructor
  */
  public IdNum()
  {
     nNumber = 0;
     fIntervalOffs = 0.0f;
     fInterval = 0.0f;
     nSize = 0;
  }

  /**
  * Constructor
  *
  * @param nNum number of the Digit
  * @param fVer absolute offset of the first signal of the digit
  * @param fInterv sampling-interval of the digit
  * @param nAnz length of the digit
  */
  public IdNum(int nNum,float fVer,float fInterv,int nAnz)
  {
     // Same result as calling SetAll on a default-constructed object.
     SetAll(nNum,fVer,fInterv,nAnz);
  }

  /**
  * Set the values of the digit
  *
  * @param nNum number of the Digit
  * @param fOfs absolute offset of the first signal of the digit
  * @param fInterv sampling-interval of the digit
  * @param nSiz length of the digit
  */
  public void SetAll(int nNum,float fOfs,float fInterv,int nSiz)
  {
     nNumber = nNum;
     fIntervalOffs = fOfs;
     fInterval = fInterv;
     nSize = nSiz;
  }

  /**
  * Returns the number associated with the digit
  *
  * @return Number of the digit.
  */
  public int GetNumber()
  {
     return nNumber;
  }

  /**
  * Return the absolute offset of the first signal of the digit
  *
  * @return absolute offset of the digit.
  */
  public float GetOffset()
  {
     return fIntervalOffs;
  }

  /**
  * Returns the sampling interval of the digit
  *
  * @return sampling interval
  */
  public float GetInterval()
  {
     return fInterval;
  }

  /**
  * Return the number of values in this digit
  *
  * @return Number of values in this digit
  */
  public int GetSize()
  {
    return nSize;
  }

  /**
  * Set the length of the digit
  *
  * @param nSiz length of the digit
  */
  public void SetSize(int nSiz)
  {
     nSize = nSiz;
  }

  /**
  * Increment the length of this digit
  */
  public void IncSize()
  {
     // Adjusts the count one value at a time. There is no bound, so DecSize on 0 gives -1.
     nSize++;
  }

  /**
  * Decrement the length of this digit
  */
  public void DecSize()
  {
     nSize--;
  }


  private int nNumber; // number of the digit
  private float fIntervalOffs; // absolute offset of the digit
  private float fInterval;     // sampling-interval
  private int nSize;           // length of the digit
}
