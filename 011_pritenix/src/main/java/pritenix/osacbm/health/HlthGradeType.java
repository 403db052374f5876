package pritenix.osacbm.health;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

/**
 * Extension Type for enumerated health grades
 */
public class HlthGradeType extends MIMExtType
{
   /**
    * Used as the grade of HlthGradeEnum; adds no state beyond MIMExtType.
    */
   public HlthGradeType(MIMKey3 Id) {super(Id);}
}
