/*
 * Transforms bytes with a fixed per-byte formula. code() maps each byte through (b + 1) XOR 255 +
 * 4, and encode() through (b - 4) XOR 255 - 1, each truncated to a byte. The array versions work
 * in place. The String versions convert with the platform default charset, transform that copy and
 * build a new String. Null input is ignored, or returns null.
 */
package pritenix.online.vibronet;

/*
    Beschreibung / Description    : Verschlüsselt und entschlüsselt ein String.
*/
public class VibronetCode 
{
	/****************************************************************************************************************************/
	/*    Funktion      : public static void code( byte[] abyData )                                                             */
	/*    Eingang       : byte[] abyData : Array, das verschlüsselt werden soll.   .                                            */
	/*    Ausgang       : byte[] abyData : Array, das verschlüsselt wurde.   .                                                  */
	/****************************************************************************************************************************/
	public static void code(byte[] abyData)
	{
		// A null array is ignored and an empty one loops zero times. Bytes are overwritten in
		// place, so the caller keeps no untouched copy.
		if (abyData != null)
		{
			for (int inCount = 0; inCount < abyData.length; inCount++)
				abyData[inCount] = code( abyData[inCount] );
		}
	}



	/****************************************************************************************************************************/
	/*    Funktion      : public static void encode( byte[] abyData )                                                           */
	/*    Eingang       : byte[] abyData : Array, das entschlüsselt werden soll.   .                                            */
	/*    Ausgang       : byte[] abyData : Array, das entschlüsselt wurde.   .                                                  */
	/****************************************************************************************************************************/
	public static void encode(byte[] abyData)
	{
		// Same in-place loop as code(byte[]), applying the per-byte encode() formula.
		if (abyData != null)
		{
			for (int inCount = 0; inCount < abyData.length; inCount++)
				abyData[inCount] = encode( abyData[inCount] );
		}
	}



	/****************************************************************************************************************************/
	/*    Funktion      : public static String code( String szData )                                                            */
	/*    Eingang       : String szData : String, das verschlüsselt werden soll.	                                              */
	/*    Ausgang       : String        : String, das verschlüsselt wurde.	                                                      */
	/****************************************************************************************************************************/
	public static String code(String szData)
	{
		if (szData != null)
		{
			// getBytes() yields a separate array, so szData itself is unchanged. The bytes are
			// transformed in that array before it is wrapped in a new String.
			byte[] abyData = szData.getBytes();
			VibronetCode.code( abyData );
			return new String(abyData);
		}
    else
      return null;
	}



	/****************************************************************************************************************************/
	/*    Funktion      : public static String encode( String szData )                                                          */
	/*    Eingang       : String szData : String, das entschlüsselt werden soll.	                                              */
	/*    Ausgang       : String        : String, das entschlüsselt wurde.	                                                      */
	/****************************************************************************************************************************/
	public static String encode(String szData)
	{
		if (szData != null)
		{
			// Same path as code(String), using the encode() byte formula.
			byte[] abyData = szData.getBytes();
			VibronetCode.encode( abyData );
			return new String(abyData);
		}
    else
      return null;
	}



	/****************************************************************************************************************************/
	/*    Funktion      : private static byte code( byte byData )                        															*/
	/*    Eingang       : byte byData      :                        																													*/
	/*    Ausgang       : byte byData      :                        																													*/
	/*    Aufgabe       : Verschlüsseln eines Bytes nach bestimmten Formeln.                                               				*/
	/****************************************************************************************************************************/
	private static byte code(byte byData)
	{
 		// Arithmetic runs on int and the cast keeps the low 8 bits. Example: byte 0 gives (0 + 1)
 		// ^ 255 = 254, plus 4 = 258, which casts to 2. On the low byte this is b becomes (2 - b)
 		// mod 256.
 		return (byte)((( byData + 1 	) ^ 255 ) + 4);
	}



	/****************************************************************************************************************************/
	/*    Funktion      : private static byte encode( byte byData )                        															*/
	/*    Eingang       : byte byData      :                        																													*/
	/*    Ausgang       : byte byData      :                        																													*/
	/*    Aufgabe       : Entschlüsseln eines Bytes nach bestimmten Formeln.                                               				*/
	/****************************************************************************************************************************/
	private static byte encode(byte byData)
	{
		// Reverses code() step by step: subtract 4, XOR 255, subtract 1. Example: 2 - 4 = -2, -2 ^
		// 255 = -255, minus 1 = -256, whose low byte is 0. This also reduces to (2 - b) mod 256,
		// so code() and encode() give the same mapping, and each undoes itself.
		return (byte)((( byData - 4 ) ^ 255 ) - 1);
	}
}
// VibronetCode
