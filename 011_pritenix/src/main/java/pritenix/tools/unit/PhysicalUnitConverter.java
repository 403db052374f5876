/*
 * Converts numeric values between units of one physical quantity by a linear rule held in shared
 * static state. Init fills three parallel container Vectors with one group per quantity, each
 * group listing unit names with a factor and an offset that map a value to the group's reference
 * unit. SetUnits looks up a source and a target unit in the same group and stores a multiplier and
 * offset, which every later Convert call applies until the next SetUnits or Reset. GetEqualUnits
 * lists the units of the first group holding a given unit, and IsInitialized reports whether any
 * group is loaded.
 */
package pritenix.tools.unit;

import java.util.Vector;

/////
///// PhysicalUnitConverter is limited to convert units within a class of units
///// The class has to be initialized once by using 'Init()'.
///////////////////////////////////////////////////////////////////
public class PhysicalUnitConverter 
{
   /////////////////////////////////////////////////////////////
   ///// Init() must be called first
   /////////////////////////////////////////////////////////////
   public static void Init()
   {
      // distance
      Vector DistanceUnits     = new Vector( 0,1 );
      // The three Vectors of a group stay parallel: a unit's name, factor and offset must sit at
      // the same index in each, because SetUnits reads the factor and offset by the index it finds
      // in the name Vector.
      Vector DistanceFactors   = new Vector( 0,1 );
      Vector DistanceOffsets   = new Vector( 0,1 );
      
      // A value maps to the reference unit as value * factor + offset; the metre, with factor 1
      // and offset 0, is the reference here, so one inch is 0.0254 m.
      DistanceUnits.addElement( "m" );
      DistanceFactors.addElement( new Double( 1 ) );
      DistanceOffsets.addElement( new Double( 0.0 ) );
      
      DistanceUnits.addElement( "cm" );
      DistanceFactors.addElement( new Double( 0.01 ) );
      DistanceOffsets.addElement( new Double( 0.0 ) );
      
      DistanceUnits.addElement( "mm" );
      DistanceFactors.addElement( new Double( 0.001 ) );
      DistanceOffsets.addElement( new Double( 0.0 ) );

      DistanceUnits.addElement( "um" );
      DistanceFactors.addElement( new Double( 0.000001 ) );
      DistanceOffsets.addElement( new Double( 0.0 ) );
 
      DistanceUnits.addElement( "inch" );
      DistanceFactors.addElement( new Double( 0.0254 ) );
      DistanceOffsets.addElement( new Double( 0.0 ) );
 
      DistanceUnits.addElement( "mil" );
      DistanceFactors.addElement( new Double( 2.54e-05 ) );
      DistanceOffsets.addElement( new Double( 0.0 ) );

      // velocity
      Vector VelocityUnits     = new Vector( 0,1 );
      Vector VelocityFactors   = new Vector( 0,1 );
      Vector VelocityOffsets   = new Vector( 0,1 );
      
      VelocityUnits.addElement( "m/s" );
      VelocityFactors.addElement( new Double( 1 ) );
      VelocityOffsets.addElement( new Double( 0.0 ) );
      
      VelocityUnits.addElement( "mm/s" );
      VelocityFactors.addElement( new Double( 0.001 ) );
      VelocityOffsets.addElement( new Double( 0.0 ) );
      
      VelocityUnits.addElement( "km/h" );
      // This factor is 1/3.6, the metres per second in one km/h.
      VelocityFactors.addElement( new Double( 0.2777777777777778 ) );
      VelocityOffsets.addElement( new Double( 0.0 ) );

      VelocityUnits.addElement( "inch/s" );
      VelocityFactors.addElement( new Double( 0.0254 ) );
      VelocityOffsets.addElement( new Double( 0.0 ) );
 
      VelocityUnits.addElement( "mph" );
      VelocityFactors.addElement( new Double( 0.44704 ) );
      VelocityOffsets.addElement( new Double( 0.0 ) );

      // acceleration
      Vector AccelUnits     = new Vector( 0,1 );
      Vector AccelFactors   = new Vector( 0,1 );
      Vector AccelOffsets   = new Vector( 0,1 );
      
      AccelUnits.addElement( "m/s^2" );
      AccelFactors.addElement( new Double( 1 ) );
      AccelOffsets.addElement( new Double( 0.0 ) );
      
      AccelUnits.addElement( "mm/s^2" );
      AccelFactors.addElement( new Double( 0.001 ) );
      AccelOffsets.addElement( new Double( 0.0 ) );
      
      AccelUnits.addElement( "g" );
      // The name g is also the first mass unit; since this group is added before the mass group, a
      // lookup of g alone resolves here.
      AccelFactors.addElement( new Double( 9.80665 ) );
      AccelOffsets.addElement( new Double( 0.0 ) );

      AccelUnits.addElement( "inch/s^2" );
      AccelFactors.addElement( new Double( 0.0254 ) );
      AccelOffsets.addElement( new Double( 0.0 ) );
 
      // temperatur
      Vector TemperatureUnits     = new Vector( 0,1 );
      Vector TemperatureFactors   = new Vector( 0,1 );
      Vector TemperatureOffsets   = new Vector( 0,1 );
      
      TemperatureUnits.addElement( "K" );
      TemperatureFactors.addElement( new Double( 1 ) );
      TemperatureOffsets.addElement( new Double( 0.0 ) );
      
      // Kelvin is the reference; a Celsius value only gains 273.15, so 20 °C maps to 293.15 K.
      TemperatureUnits.addElement( "°C" );
      TemperatureFactors.addElement( new Double( 1 ) );
      TemperatureOffsets.addElement( new Double( 273.15 ) );
      
      // Traced through the rule, 32 °F gives 32 * 0.5555... + 255.3722... = 273.15 K, the same as
      // 0 °C.
      TemperatureUnits.addElement( "°F" );
      TemperatureFactors.addElement( new Double( 0.5555555555555556 ) );
      TemperatureOffsets.addElement( new Double( 255.3722222222222 ) );

      // Rankine needs no offset because its zero is at 0 K: 491.67 * 0.5555... = 273.15 K.
      TemperatureUnits.addElement( "°R" );
      TemperatureFactors.addElement( new Double( 0.5555555555555556 ) );
      TemperatureOffsets.addElement( new Double( 0.0 ) );
 
      // power
      Vector PowerUnits     = new Vector( 0,1 );
      Vector PowerFactors   = new Vector( 0,1 );
      Vector PowerOffsets   = new Vector( 0,1 );
      
      PowerUnits.addElement( "kW" );
      PowerFactors.addElement( new Double( 1 ) );
      PowerOffsets.addElement( new Double( 0.0 ) );
      
      PowerUnits.addElement( "HP" );
      PowerFactors.addElement( new Double( 0.74569987158 ) );
      PowerOffsets.addElement( new Double( 0.0 ) );

      PowerUnits.addElement( "PS" );
      PowerFactors.addElement( new Double( 0.73549875 ) );
      PowerOffsets.addElement( new Double( 0.0 ) );

      // frequency
      Vector FrequencyUnits     = new Vector( 0,1 );
      Vector FrequencyFactors   = new Vector( 0,1 );
      Vector FrequencyOffsets   = new Vector( 0,1 );
      
      FrequencyUnits.addElement( "Hz" );
      FrequencyFactors.addElement( new Double( 1 ) );
      FrequencyOffsets.addElement( new Double( 0.0 ) );
      
      // All three per-minute names share factor 1/60, so 60 of any of them is 1 Hz and converting
      // among them gives multiplier 1.
      FrequencyUnits.addElement( "1/min" );
      FrequencyFactors.addElement( new Double( 1.0/60 ) );
      FrequencyOffsets.addElement( new Double( 0.0 ) );
      
      FrequencyUnits.addElement( "cpm" );
      FrequencyFactors.addElement( new Double( 1.0/60 ) );
      FrequencyOffsets.addElement( new Double( 0.0 ) );
      
      FrequencyUnits.addElement( "rpm" );
      FrequencyFactors.addElement( new Double( 1.0/60 ) );
      FrequencyOffsets.addElement( new Double( 0.0 ) );

      // speed: Somewhat similar to frequency
      Vector SpeedUnits     = new Vector( 0,1 );
      Vector SpeedFactors   = new Vector( 0,1 );
      Vector SpeedOffsets   = new Vector( 0,1 );
      
      // Names are matched with equals, so RPM here and rpm in the frequency group are different
      // keys; 1/min appears in both groups, and a pair like 1/min to RPM only matches here because
      // the frequency group lacks RPM.
      SpeedUnits.addElement( "RPM" );
      SpeedFactors.addElement( new Double( 1.0 ) );
      SpeedOffsets.addElement( new Double( 0.0 ) );
      
      SpeedUnits.addElement( "1/min" );
      SpeedFactors.addElement( new Double( 1.0 ) );
      SpeedOffsets.addElement( new Double( 0.0 ) );
      
      // mass
      Vector MassUnits     = new Vector( 0,1 );
      Vector MassFactors   = new Vector( 0,1 );
      Vector MassOffsets   = new Vector( 0,1 );
      
      MassUnits.addElement( "g" );
      MassFactors.addElement( new Double( 1.0 ) );
      MassOffsets.addElement( new Double( 0.0 ) );
      
      MassUnits.addElement( "mg" );
      MassFactors.addElement( new Double( 0.001 ) );
      MassOffsets.addElement( new Double( 0.0 ) );

      MassUnits.addElement( "oz" );
      MassFactors.addElement( new Double( 28.34949254408346 ) );
      MassOffsets.addElement( new Double( 0.0 ) );

      // Clearing first makes a repeated Init replace the groups instead of appending a second copy
      // of each.
      UnitContainer.removeAllElements();
      FactContainer.removeAllElements();
      OffsetContainer.removeAllElements();
      
      // The order of these additions fixes the search order of SetUnits and GetEqualUnits when a
      // name occurs in two groups.
      UnitContainer.addElement( DistanceUnits );
      FactContainer.addElement( DistanceFactors );
      OffsetContainer.addElement( DistanceOffsets );

      UnitContainer.addElement( VelocityUnits );
      FactContainer.addElement( VelocityFactors );
      OffsetContainer.addElement( VelocityOffsets );

      UnitContainer.addElement( AccelUnits );
      FactContainer.addElement( AccelFactors );
      OffsetContainer.addElement( AccelOffsets );

      UnitContainer.addElement( TemperatureUnits );
      FactContainer.addElement( TemperatureFactors );
      OffsetContainer.addElement( TemperatureOffsets );
       
      UnitContainer.addElement( PowerUnits );
      FactContainer.addElement( PowerFactors );
      OffsetContainer.addElement( PowerOffsets );

      UnitContainer.addElement( FrequencyUnits );
      FactContainer.addElement( FrequencyFactors );
      OffsetContainer.addElement( FrequencyOffsets );

      UnitContainer.addElement( SpeedUnits );
      FactContainer.addElement( SpeedFactors );
      OffsetContainer.addElement( SpeedOffsets );
 
      UnitContainer.addElement( MassUnits );
      FactContainer.addElement( MassFactors );
      OffsetContainer.addElement( MassOffsets );
  }
  
   /////////////////////////////////////////////////////////////
   ///// Reset() will also reset Converter
   ///////////////////////////////////////////////////////////////////
   public static void Reset()
   {
      // Afterwards IsInitialized returns false and SetUnits finds no group until Init runs again.
      UnitContainer.removeAllElements();
      FactContainer.removeAllElements();
      OffsetContainer.removeAllElements();

      // Multiplier 1 and offset 0 make Convert return its input unchanged.
      dMultiplier = 1.0;
      dOffset     = 0.0;
   }

   ///////////////////////////////////////////////////////////////////
   public static boolean IsInitialized()
   {
      boolean bIsInit = true;
      
      // Only the unit container is checked; Init and Reset fill or empty all three together.
      if ( UnitContainer.size() == 0 )
         bIsInit = false;
	      
      return bIsInit;
   }
   
   
   /////////////////////////////////////////////////////////////
   ///// sets the conversion parameters from source to target unit
   /////////////////////////////////////////////////////////////
   public static boolean SetUnits( String szSource, String szTarget )
   {
      boolean bUnitsMatching = false;

      // The loop stops at the first group holding both names; if the two names live only in
      // different groups, such as m and kW, no group matches.
      for ( int nUnitSetAt = 0; !bUnitsMatching && ( nUnitSetAt < UnitContainer.size() ); nUnitSetAt++ )
      {
         Vector UnitSet    = ( Vector ) UnitContainer.elementAt( nUnitSetAt );
         Vector FactorSet  = ( Vector ) FactContainer.elementAt( nUnitSetAt );
         Vector OffsetSet  = ( Vector ) OffsetContainer.elementAt( nUnitSetAt );
         
         // A name absent from the group gives -1; the same name for source and target yields
         // multiplier 1 and offset 0.
         int    nSrcIndex    = UnitSet.indexOf( szSource );
         int    nTgtIndex    = UnitSet.indexOf( szTarget );
         
         if ( ( nSrcIndex != -1 ) && ( nTgtIndex != -1 ) )
         {
            double dSrcFactor = ( ( Double ) FactorSet.elementAt( nSrcIndex ) ).doubleValue();
            double dTgtFactor = ( ( Double ) FactorSet.elementAt( nTgtIndex ) ).doubleValue();
            double dSrcOffset = ( ( Double ) OffsetSet.elementAt( nSrcIndex ) ).doubleValue();
            double dTgtOffset = ( ( Double ) OffsetSet.elementAt( nTgtIndex ) ).doubleValue();

            // Both units map to the reference unit and the target rule is inverted: target =
            // (value * srcFactor + srcOffset - tgtOffset) / tgtFactor. For °C to °F this gives
            // multiplier 1 / 0.5555... = 1.8 and offset (273.15 - 255.3722...) / 0.5555... = 32,
            // so 100 °C becomes 212 °F.
            dMultiplier = dSrcFactor / dTgtFactor;
            dOffset     = ( dSrcOffset - dTgtOffset ) / dTgtFactor;

            bUnitsMatching = true;
         }
      }
	 
      // no conversion
      if ( !bUnitsMatching )
      {
         // An unmatched pair resets the stored conversion to identity, so a failed SetUnits never
         // leaves an earlier pair's multiplier and offset in effect.
         dMultiplier = 1.0;
         dOffset     = 0.0;
      }
	 
      return bUnitsMatching;
   }
   
   /////////////////////////////////////////////////////////////
   ///// test for compatibility (preserves input)
   /////////////////////////////////////////////////////////////
   public static Vector GetEqualUnits( String szUnit, boolean bRemoveGiven )
   {
      return GetEqualUnits( szUnit, bRemoveGiven, false );
   }
   
   /////////////////////////////////////////////////////////////
   ///// test for compatibility (preserves input)
   ///// bMass means, that we only want conversions from/to oz and limit UnitSet to g, mg, oz
   /////////////////////////////////////////////////////////////
   public static Vector GetEqualUnits( String szUnit, boolean bRemoveGiven, boolean bMass )
   {
      // Stays null, and is returned as null, when no group contains the unit, as is the case
      // before Init or after Reset.
      Vector OutputUnitSet = null;

      for ( int nUnitSetAt = 0; ( OutputUnitSet == null ) && ( nUnitSetAt < UnitContainer.size() ); nUnitSetAt++ )
      {
         Vector UnitSet = ( Vector ) UnitContainer.elementAt( nUnitSetAt );
         int nIndex = UnitSet.indexOf( szUnit );
		 
         // With bMass the search ignores szUnit and looks for oz, which only the mass group holds,
         // so the mass group is returned even for g; bRemoveGiven then removes oz rather than
         // szUnit.
         if ( bMass )
            nIndex = UnitSet.indexOf( "oz" );

         if ( nIndex != -1 )
         {
            // Working on a clone lets bRemoveGiven drop an element without changing the group
            // stored in UnitContainer.
            OutputUnitSet  = ( Vector ) UnitSet.clone();
            
            if ( bRemoveGiven )
               OutputUnitSet.removeElementAt( nIndex );
         }
      }

      return OutputUnitSet;
   }

   ///////////////////////////////////////////////////////////////////
   ///// conversion
   ///////////////////////////////////////////////////////////////////
   public static float Convert( float fInput )
   {
      // The float is widened to double for the multiply and add, and only the final result is
      // narrowed back to float.
      double dResult = fInput * dMultiplier;
      dResult += dOffset;
      return ( float ) dResult;
   }

   ///////////////////////////////////////////////////////////////////
   ///// conversion
   ///////////////////////////////////////////////////////////////////
   public static double Convert( double dInput )
   {
      double dResult = dInput * dMultiplier;
      dResult += dOffset;
      return dResult;
   }

   ///////////////////////////////////////////////////////////////////
   ///// conversion for arrays
   ///////////////////////////////////////////////////////////////////
   public static void Convert( float[] afInput, float[] afExtremes )
   {
      // Starting from the infinities lets any finite converted value replace them; for a null or
      // empty array the extremes come out as +infinity and -infinity.
      float fMin = Float.POSITIVE_INFINITY;
      float fMax = Float.NEGATIVE_INFINITY;
        
      // compute extrema and convert
      if ( afInput != null )
      {
         for ( int nIndex = 0; nIndex < afInput.length; nIndex++ ) 
         {
            double dResult = afInput[nIndex] * dMultiplier;
            dResult += dOffset;
            // The array is overwritten in place, and the extremes are taken from these converted
            // float values, not from the inputs.
            afInput[nIndex] = ( float ) dResult;

            // A NaN result fails both comparisons, so it is stored but never becomes the minimum
            // or maximum.
            if ( afInput[nIndex] < fMin )
               fMin = afInput[nIndex];

            if ( afInput[nIndex] > fMax )
               fMax = afInput[nIndex];
         }
      }

      // copy back extrema (2 elements min and max)
      if ( ( afExtremes != null ) && ( afExtremes.length >= 2 ) )
      {
         // Index 0 receives the minimum and index 1 the maximum; an extremes array with fewer than
         // two elements is left untouched, though afInput is still converted.
         afExtremes[0] = fMin;
         afExtremes[1] = fMax;
      }
   }

   ///////////////////////////////////////////////////////////////////
   private static Vector UnitContainer    = new Vector( 0,1 );
   /**
    * Each container holds one Vector per quantity group, at matching positions across
    * UnitContainer, FactContainer and OffsetContainer.
    */
   private static Vector FactContainer    = new Vector( 0,1 );
   private static Vector OffsetContainer  = new Vector( 0,1 );

   ///////////////////////////////////////////////////////////////////
   private static double dMultiplier = 1.0;
   /**
    * dMultiplier and dOffset are shared by all callers, so a SetUnits call changes what every
    * later Convert returns, whoever calls it.
    */
   private static double dOffset     = 0.0;
}
