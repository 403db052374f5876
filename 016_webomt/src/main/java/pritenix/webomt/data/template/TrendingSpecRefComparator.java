package pritenix.webomt.data.template;

import java.util.Comparator;

import pritenix.webomt.sapimport.TrendingSpecRef;

/**
 * Comparator class to compare objects of the type TrendingSpecRef.
 * Compare criterion can be TrendingSpecRef.getAnalyseParameterSet() and
 * TrendingSpecRef.getAlarmParameterSet() 
 *
 */
public class TrendingSpecRefComparator implements Comparator
{

   /**
    * These are the only values SetCompareCriterion accepts; any other throws
    * IllegalArgumentException.
    */
   public final static int COMPARE_ALARM_PARAM_SET_IDS = 0;
   public final static int COMPARE_ANALYSE_PARAM_SET_IDS = 1;

   private int nCriterion;
   private boolean bIsAscent;

   /**
    * Defaults to comparing alarm parameter set ids in ascending order.
    */
   public TrendingSpecRefComparator()
	  {
		 nCriterion = COMPARE_ALARM_PARAM_SET_IDS;
		 bIsAscent = true;
	  }

   /**
	* Sort ascending or descending, compare by AlarmParameterSet or AnalyseParameterSet
	* @param nCriterion - compare by AlarmParameterSet or AnalyseParameterSet
	* @param bIsAscent - sort ascending or descending
	*/
   public TrendingSpecRefComparator(int nCriterion, boolean bIsAscent)
	  {
		 SetCompareCriterion(nCriterion);
		 SetCompareOrder(bIsAscent);
	  }

   /**
	* Comparer Methode, combines nCriterion (AnalyseParameterSet/AlarmParameterSet)
	* and bIsAscent (descending or ascending)
	* @param Object1
	* @param Object2
	* @return result: 0 if Object1 = Object2
	* 				  > 0 if Object1 > Object2
	* 				  < 0 if Object1 < Object 2
	* or null references are the same
	*/
   public int compare(Object Object1, Object Object2)
	  {
		 int nResult = 0;
		 TrendingSpecRef Ref1 = null;
		 TrendingSpecRef Ref2 = null;

		 // Anything that is not a TrendingSpecRef, null included, counts as missing. A missing
		 // value sorts before a ref, and two missing values compare equal.
		 if (Object1 instanceof TrendingSpecRef)
		   {
			  Ref1 = (TrendingSpecRef) Object1;
		   }

		 if (Object2 instanceof TrendingSpecRef)
		   {
			  Ref2 = (TrendingSpecRef) Object2;
		   }

		 if (Ref1 != null && Ref2 != null)
		   {
			  switch (nCriterion)
				{
				   case COMPARE_ALARM_PARAM_SET_IDS :
					{
					   // Result is the difference of the ids. For example, 5 against 3 gives 2.
					   nResult = (Ref1.getAlarmParameterSet() - Ref2.getAlarmParameterSet());
					   break;
					}
				   case COMPARE_ANALYSE_PARAM_SET_IDS :
					{
					   nResult = (Ref1.getAnalyseParameterSet() - Ref2.getAnalyseParameterSet());
					   break;
					}
				   // Unreachable while nCriterion is set only through SetCompareCriterion, which
				   // rejects other values.
				   default:
					{
					   break;
					}
				}
		   }
		 else
		   {
			  if (Ref1 == null && Ref2 != null)
				nResult = -1;
			  else if (Ref2 == null && Ref1 != null)
				nResult = 1;
			  else
				nResult = 0;
		   }

		 // Negation reverses every result, so in descending order missing values sort after refs,
		 // and 5 against 3 gives -2.
		 if (!bIsAscent)
		   {
			  nResult = -(nResult);
		   }

		 return nResult;
	  }

   public void SetCompareCriterion(int nCriterion)
	  {
		 switch (nCriterion)
		   {
			  case COMPARE_ALARM_PARAM_SET_IDS :
				 {
					this.nCriterion = nCriterion;
					break;
				 }
			  case COMPARE_ANALYSE_PARAM_SET_IDS :
				 {
					this.nCriterion = nCriterion;
					break;
				 }
			  default:
				 {
					throw new IllegalArgumentException("TrendingSpecRefComparator.SetCompareCriterion(): invalid compare criterion");
				 }
		   }
	  }

   public void SetCompareOrder(boolean bIsAscent)
	  {
		 this.bIsAscent = bIsAscent;
	  }
}
