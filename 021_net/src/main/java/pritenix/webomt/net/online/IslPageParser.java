package pritenix.webomt.net.online;

/**
 * Finds the number written in front of an isl name in a page of "number: name: value" entries.
 */
public class IslPageParser
{
	public static int INVALID_ISL_NAME = -1;
	private String szIslPage;
	
	public IslPageParser(String szIslPage)
	{
		if(szIslPage == null || szIslPage.trim().equals(""))
			throw new IllegalArgumentException("Invalid isl page!");
				
		this.szIslPage =  szIslPage;
	}

	/**
	 * Get the isl number from the isl name.
	 * @param szIslName isl name, not null...
	 * @return isl number, INVALID_ISL_NAME if something gone wrong.
	 */
	public int GetIslNumber(String szIslName)
	{
		if(szIslName == null || szIslName.trim().equals(""))
		   throw new IllegalArgumentException("Invalid isl name!");
		
		int nIslNumber = INVALID_ISL_NAME;
		// Only the first occurrence of the name in the page is used.
		int nNamePos = szIslPage.indexOf(szIslName);
		
		if(nNamePos >= 0)
		{
			int nPos, nEnd;
			
			//we go backward from isl name to the next digit
			for(nPos=nNamePos-1; nPos >= 0 && !Character.isDigit(szIslPage.charAt(nPos)); nPos--);
			
			// No digit anywhere before the name leaves INVALID_ISL_NAME.
			if(nPos >= 0)
			{
				// nEnd is exclusive, one past the last digit, as substring expects.
				nEnd = nPos+1;
				
				//collect the digits in front of the isl name
				for(; nPos >= 0 && Character.isDigit(szIslPage.charAt(nPos)); nPos--);
				
				// For "11:U_1201" the scan skips ':' and collects "11", giving 11. A digit run too
				// long for an int fails parsing and stays INVALID_ISL_NAME.
				try { nIslNumber = Integer.parseInt(szIslPage.substring(nPos+1, nEnd)); }
				catch(Exception Exc) { /* not a valid number, stays INVALID_ISL_NAME */ }
			}
		}
		
		return nIslNumber;
	}

	public static void main(String []args)
	{
		String szIslPage = "1:        U_1102:      0.181V ";
		szIslPage += "2 U_1103:0.182 V";
		szIslPage += "3:        U_1104:      0.177 V\n";
		szIslPage += "11:U_1201:      0.178 V";
		
		IslPageParser Parser = new IslPageParser(szIslPage);
		
		System.out.println("The isl name: U_1102 has the isl number: " + Parser.GetIslNumber("U_1102"));
		System.out.println("The isl name: U_1103 has the isl number: " + Parser.GetIslNumber("U_1103"));
		System.out.println("The isl name: U_1104 has the isl number: " + Parser.GetIslNumber("U_1104"));
		System.out.println("The isl name: U_1201 has the isl number: " + Parser.GetIslNumber("U_1201"));
	}

}
