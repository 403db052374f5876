/*
 * Checks that IslPageParser finds, for an ISL name on a page of text, the number written before
 * it. The result is INVALID_ISL_NAME when the name is missing or when no digits precede it.
 */
package pritenix.webomt.net.online;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IslPageParserTest
{
	/**
	 * Numbers precede the names with colons and uneven spaces, and a unit is directly followed by
	 * the next number, as in "V11:". The parser must therefore take only the digits just before
	 * each name.
	 */
	private static final String PAGE = "1:        U_1102:      0.181V 2 U_1103:0.182 V11:U_1201:      0.178 V";

	@Test
	public void findsTheNumberWrittenBeforeEachName()
	{
		IslPageParser Parser = new IslPageParser(PAGE);
		assertEquals(1, Parser.GetIslNumber("U_1102"));
		assertEquals(2, Parser.GetIslNumber("U_1103"));
		assertEquals(11, Parser.GetIslNumber("U_1201"));
	}

	@Test
	public void unknownNameOrNoDigitGivesInvalid()
	{
		assertEquals(IslPageParser.INVALID_ISL_NAME, new IslPageParser(PAGE).GetIslNumber("U_9999"));
		// The name opens the page, so no number stands before it.
		assertEquals(IslPageParser.INVALID_ISL_NAME, new IslPageParser("U_1102: 0.1 V").GetIslNumber("U_1102"));
	}
}
