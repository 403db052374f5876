package pritenix.tools.string;

import java.text.Collator;

/// \class StringFormat
/// \brief Allows to format Strings for output onto a Controls
///
/// This class can be used to make Strings conform with Controls
/// in order to display values correct: For example so that numbers
/// always have a fixed number of digits.
///
/// In detail the following methods are provided:
/// - cutAtEnd
/// - fixedLengthAtBegin
/// - fixedLengthAtEnd
/// - pointCentered
///
public class StringFormat
{
   /// \brief Allows to cut a String at the end at a given length
   ///
   /// This method allows to cut a String at the end so that it takes
   /// a given amount of space.
   /// 
   /// Of course the String must be at least so long as given with the
   /// parameter *nLength* - if not the String is not cut.
   ///
   /// \param[in] szValue is the input String.
   /// \param[in] nLength is the length of the String. It may be less than the actual length
   /// of the String *szValue*. In this case the String is cut.
   ///
   /// \return The return is the String now with a fixed length.
   ///
   public static String cutAtEnd( String szValue, int nLength )
   {
      // Returns the input unchanged when it is null or already no longer than nLength. For
      // example, "12345" with nLength 3 gives "123".
      String szResult = szValue;

      if ( szValue != null )
         if ( szValue.length() > nLength )
           try
           {
              // A negative nLength makes substring throw. The empty catch then leaves the original
              // string as the result.
              szResult = szValue.substring( 0, nLength );
           }
           catch ( StringIndexOutOfBoundsException DummyException )
           { 
           }

      return szResult;
   }

   /// \brief Makes a String a fixed length. If the String is too short,
   /// white space is added at the beginning.
   ///
   /// This method adds the needed number of white space at the beginning
   /// of a String in order to reach a fixed length.
   /// 
   /// Of course the String may be longer than the fixed length. In this
   /// case no operation is performed. 
   ///
   /// \param[in] szValue is the input String.
   /// \param[in] nLength is the length the String should have. If the
   /// String *szValue* is longer than this value no operation is performed.
   /// \param[in] chWhiteSpace is the character that should be used to fill
   /// up the string. In general this would be the blank character ' '.
   ///
   /// \return The return is the String now with a fixed length.
   ///
   public static String fixedLengthAtBegin( String szValue, int nLength, char chWhiteSpace )
   {
      String szResult = szValue;

      // A null input or an nLength of zero or less is returned unchanged.
      if ( ( szValue != null ) && ( nLength > 0 ) )
      {
         // Length is counted in UTF-16 chars. For example, "42" with nLength 5 gives 3 fill
         // characters: "   42".
         int nNrOfWhiteSpaces = nLength - szValue.length();
         if ( nNrOfWhiteSpaces > 0 )
            szResult = addWhiteSpaceToBegin( szResult, nNrOfWhiteSpaces, chWhiteSpace );
      }

      return szResult;
   }

   /// \brief Makes a String a fixed length. If the String is too short,
   /// white space is added at the end.
   ///
   /// This method adds the needed number of white space at the end
   /// of a String in order to reach a fixed length.
   /// 
   /// Of course the String may be longer than the fixed length. In this
   /// case no operation is performed. 
   ///
   /// \param[in] szValue is the input String.
   /// \param[in] nLength is the length the String should have. If the
   /// String *szValue* is longer than this value no operation is performed.
   /// \param[in] chWhiteSpace is the character that should be used to fill
   /// up the string. In general this would be the blank character ' '.
   ///
   /// \return The return is the String now with a fixed length.
   ///
   public static String fixedLengthAtEnd( String szValue, int nLength, char chWhiteSpace )
   {
      String szResult = szValue;

      // A null input or an nLength of zero or less is returned unchanged.
      if ( ( szValue != null ) && ( nLength > 0 ) )
      {
         // For example, "42" with nLength 5 gives "42   ". A string already at or over nLength is
         // never truncated.
         int nNrOfWhiteSpaces = nLength - szValue.length();
         if ( nNrOfWhiteSpaces > 0 )
            szResult = addWhiteSpaceToEnd( szResult, nNrOfWhiteSpaces, chWhiteSpace );
      }

      return szResult;
   }

   /// \brief Allows a String to have a fixed number of digits before and
   /// after the decimal point.
   ///
   /// This method adds white space characters at the end until there are
   /// at least *nDigitsAfterPoint* characters after the decimal point, and
   /// then adds white space characters at the beginning until the whole
   /// String has at least *nDigits* characters.
   /// 
   /// \param[in] szValue is the input String, in general a number.
   /// \param[in] nDigitsAfterPoint is the number of digits that are
   /// required after the decimal point.
   /// \param[in] nDigits is the number of digits that are required for
   /// the whole string (that is the digits before the point plus the
   /// digits after the point).
   /// \param[in] chWhiteSpace is the character that should be used to fill
   /// up the string. In general this would be the blank character ' '.
   ///
   /// \return The return is the String now with a fixed length.
   ///
   public static String pointCentered( String szValue, int nDigitsAfterPoint,
                                       int nDigits, char chWhiteSpace )
   {
      String szResult = szValue;

      // An empty string is returned as it is, even when nDigits would ask for padding.
      if ( ( szValue != null ) && ( !szValue.equals( "" ) ) )
      {
         // A negative nDigitsAfterPoint skips the end padding, but the front padding to nDigits
         // still applies.
         if ( nDigitsAfterPoint >= 0 )
         {
            // Only the first '.' counts as the decimal point.
            int nPointAt = szValue.indexOf( "." );
            int nOldDigitsAfterPoint;
            // Without a point, the padding is still added but no point is inserted. For example,
            // "12" with 2 after the point gives "12  ".
            if ( nPointAt < 0 )
               nOldDigitsAfterPoint = 0;
            else
               nOldDigitsAfterPoint = szValue.length() - nPointAt - 1;

            // Existing decimals are never cut, only padded.
            if ( nOldDigitsAfterPoint < nDigitsAfterPoint )
               szResult = addWhiteSpaceToEnd( szValue, nDigitsAfterPoint - nOldDigitsAfterPoint, chWhiteSpace );
         }

         // nDigits is compared with the whole length, including the point and the end padding. For
         // example, "3.1" with 3 after the point and nDigits 7 gives "  3.1  ".
         szResult = fixedLengthAtBegin( szResult, nDigits, chWhiteSpace );
      }

      return szResult;
   }


   /// \brief This auxillary method adds 0 to n-chars at the end of
   /// a String.
   ///
   /// If the number of white space characters is negative no
   /// operation is performed. 
   ///
   /// \param[in] szString is the input String.
   /// \param[in] nNrOfWhiteSpaces is the number of white space characters
   /// that sould be added at the end of the String.
   ///
   /// \return The return is the String with extra white space at the end.
   ///
   public static String addWhiteSpaceToEnd( String szString, int nNrOfWhiteSpaces, char chWhiteSpace )
   {
      String szResult;

      // A null input gives null. A negative count returns the input. A count of zero returns the
      // same content.
      if ( szString == null )
         szResult = null;
      else
         if ( nNrOfWhiteSpaces < 0 )
            szResult = szString;
         else
         {
            // The capacity covers the final length exactly, so appending never grows the buffer.
            StringBuffer WorkBuffer = new StringBuffer( szString.length() + nNrOfWhiteSpaces );
            WorkBuffer.append( szString );

            char[] achChar = new char[ nNrOfWhiteSpaces ];
            for ( int nCount = 0 ; nCount < nNrOfWhiteSpaces ; nCount++ )
               achChar[ nCount ] = chWhiteSpace;

            WorkBuffer.append( achChar );
            szResult = WorkBuffer.toString();
         }

      return szResult;
   }

   /// \brief This auxillary method adds 0 to n-chars at the beginning of
   /// a String.
   ///
   /// If the number of white space characters is negative no
   /// operation is performed. 
   ///
   /// \param[in] szString is the input String.
   /// \param[in] nNrOfWhiteSpaces is the number of white space characters
   /// that sould be added at the beginning of the String.
   ///
   /// \return The return is the String with extra white space at the beginning.
   ///
   public static String addWhiteSpaceToBegin( String szString, int nNrOfWhiteSpaces, char chWhiteSpace )
   {
      String szResult;

      if ( szString == null )
         szResult = null;
      else
         if ( nNrOfWhiteSpaces < 0 )
            szResult = szString;
         else
         {
            // The fill characters are appended before the string so that they end up in front of
            // it.
            StringBuffer WorkBuffer = new StringBuffer( szString.length() + nNrOfWhiteSpaces );

            char[] achChar = new char[ nNrOfWhiteSpaces ];
            for ( int nCount = 0 ; nCount < nNrOfWhiteSpaces ; nCount++ )
               achChar[ nCount ] = chWhiteSpace;

            WorkBuffer.append( achChar );
            WorkBuffer.append( szString );

            szResult = WorkBuffer.toString();
         }

      return szResult;
   }


   /**
    * Sorts in place by swapping any later element that the collator places first. After pass i,
    * Words[i] holds the smallest of the rest. This takes O(n²) comparisons. Strings the collator
    * treats as equal may change their order: b1, b2, a becomes a, b2, b1.
    */
   public static void sortStrings( Collator oCollator, String[] Words )
   {
      for ( int i = 0; i < Words.length; i++ )
         for ( int j = i + 1; j < Words.length; j++ )
            if ( oCollator.compare( Words[ i ], Words[ j ] ) > 0 )
            {
               String tmp = Words[ i ];
               Words[ i ] = Words[ j ];
               Words[ j ] = tmp;
            }
   }


   /**
    * Applies each word swap to aoData at the same indices, so word i and data i stay paired.
    * aoData must be at least as long as aszWords. A null aoData sorts only the words.
    */
   public static void sortStringsAndData( Collator oCollator, String[] aszWords, Object[] aoData )
   {
      for ( int i = 0; i < aszWords.length; i++ )
         for ( int j = i + 1; j < aszWords.length; j++ )
            if ( oCollator.compare( aszWords[ i ], aszWords[ j ] ) > 0 )
            {
               String szTmp = aszWords[ i ];
               aszWords[ i ] = aszWords[ j ];
               aszWords[ j ] = szTmp;

               if ( aoData != null )
               {
                  Object oTmp = aoData[ i ];
                  aoData[ i ] = aoData[ j ];
                  aoData[ j ] = oTmp;
               }
            }
   }

}
