package pritenix.prorep.formats;

/**
 * Identity of a measurement: its name and unit.
 */
public class Identity
{
   /**
    * Creates a new Identity with given name and unit.
    * 
    * @param szName
    *            measurement name. Must not be null.
    * @param szUnit
    *            unit. Must not be null.
    */
   public Identity(String szName, String szUnit)
   {
      if (szName == null)
         throw new NullPointerException("Identity.init(): name null!");
      if (szUnit == null)
         throw new NullPointerException("Identity.init(): unit null!");
      // Both null checks run before any field is set, so a failed call leaves no half-built
      // object. Copies are stored, so the fields are never the caller's String instances.
      this.szName = new String(szName);
      this.szUnit = new String(szUnit);
   }

   /**
    * Set Name for this Identity.
    * 
    * @param szName
    *            Name for this Identity. Must not be null.
    */
   public void SetName(String szName)
   {
      if (szName == null)
         throw new NullPointerException("Identity.init(): name null!");
      // A null name throws and keeps the previous name.
      this.szName = new String(szName);
   }

   /**
    * Set unit for this Identity.
    * 
    * @param szUnit
    *            Unit for this Identity. Must not be null.
    */
   public void SetUnit(String szUnit)
   {
      if (szUnit == null)
         throw new NullPointerException("Identity.init(): unit null!");
      // A null unit throws and keeps the previous unit.
      this.szUnit = new String(szUnit);
   }

   /**
    * Get Name of Identity.
    * 
    * @return measurement name of Identity
    */
   public String GetName()
   {
      return szName;
   }

   /**
    * Get unit of Identity
    * 
    * @return unit used of Identity
    */
   public String GetUnit()
   {
      return szUnit;
   }

   private String szName;
   private String szUnit;
}
