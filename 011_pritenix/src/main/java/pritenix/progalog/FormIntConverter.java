/*
 * Normalizes a formula string and checks its syntax, recording each problem as a bit in an error
 * code. ConvertFormula runs three passes in a fixed order over the shared szFormula field. First
 * the words AND, OR and NOT become &, | and !. Next a token pass spaces out tokens, rewrites
 * numbers and opens function brackets while flagging bad sequences, and last the bracket counts
 * are compared. getOrigFormula, getLabeledFormula and getErrorList all report on the last
 * ConvertFormula call.
 */
package pritenix.progalog;

import java.util.StringTokenizer;

public class FormIntConverter {

	protected String szFormula = "";
	/**
	 * Bits set here: 1 bad comparison, 2 bad operator sequence, 4 operands without an operator
	 * between them, 8 invalid number, 16 unbalanced brackets, matching the keys in getErrorList.
	 */
	private int nErrorCode;

	public FormIntConverter() {};
	
	
	public int ConvertFormula(String szFormula)
	{
		// The code is reset first so bits from an earlier formula do not carry over. BooleanLabels
		// runs before MakeBlanks so the words are already single-character operators when the text
		// is tokenized.
		nErrorCode=0;
		this.szFormula=szFormula;
		BooleanLabels();					// konvertiert Schlüsselwort für Boolsche Operationen
		MakeBlanks();						// Blanks einfügen, Featureanalyse
		CheckParenthesis();					// prüft Klammerpaarigkeit
		return(nErrorCode);	
	}
	
	/**
	 * After ConvertFormula this returns the converted text, not the argument as it was passed.
	 */
	public String getOrigFormula()
	{
		return(szFormula);
	}
	
	public String getLabeledFormula()
	{
		// Symbols are turned back into words without adding blanks; MakeBlanks has already put
		// blanks around operators, so "$a & $b" becomes "$a AND $b".
		int nIndex=0;
		String szLabForm=szFormula;
		
		while((nIndex=szLabForm.toUpperCase().indexOf("&"))!=-1)
			szLabForm=szLabForm.substring(0,nIndex)+"AND"+szLabForm.substring(nIndex+1);

		while((nIndex=szLabForm.toUpperCase().indexOf("|"))!=-1)
			szLabForm=szLabForm.substring(0,nIndex)+"OR"+szLabForm.substring(nIndex+1);

		while((nIndex=szLabForm.toUpperCase().indexOf("!"))!=-1)
			szLabForm=szLabForm.substring(0,nIndex)+"NOT"+szLabForm.substring(nIndex+1);

		return(szLabForm);
	}
	
	public String[] getErrorList()
	{
		int nNumErr=0;
		int nPow2=1;
		int nCount;
		int nIndex;
		int nErrorCode=this.nErrorCode;
		String[] szReturn=null;
		
		if(nErrorCode!=0)
		{
			// Counts the set bits from 128 down: a bit is counted when the remainder reaches its
			// value, and the remainder is then cut below it. For 18 the loop counts 16 and then 2,
			// giving two entries.
			for(nCount=128;nCount>0;nCount/=2)
			{	
				if(nErrorCode>=nCount)
					nNumErr++;
				nErrorCode&=nCount-1;
			}
			
			szReturn=new String[nNumErr];
			nErrorCode=this.nErrorCode;
			nPow2=1;
			// Walks the bits upward and names each in turn, so 18 gives Error_InvalidOp and then
			// Error_InvalidParent. With no error the result is null, not an empty array.
			for(nIndex=0;nIndex<nNumErr;nIndex++)
			{
				while((nErrorCode&nPow2)==0)
					nPow2*=2;
					
				switch(nPow2)
				{
					case 1: szReturn[nIndex]="Error_InvalidComp";
							break;
					case 2:	szReturn[nIndex]="Error_InvalidOp";
							break;
					case 4:	szReturn[nIndex]="Error_OpMis";
							break;
					case 8:	szReturn[nIndex]="Error_InvalidArg";
							break;
					case 16:
							szReturn[nIndex]="Error_InvalidParent";
							break;
							
				}
				nPow2*=2;
			}
		}
		return(szReturn);
	}
	
	
	
	private void CheckParenthesis()
	{
		String szHelp=szFormula;
		int nIndex=0;
		int nLevel=0;		
		
		// Only the totals are compared, so the order of the brackets does not affect the result.
		while((nIndex=szHelp.toUpperCase().indexOf("("))!=-1)
		{
			szHelp=szHelp.substring(0,nIndex)+szHelp.substring(nIndex+1);
			nLevel++;
		}
		
		while((nIndex=szHelp.toUpperCase().indexOf(")"))!=-1)
		{
			szHelp=szHelp.substring(0,nIndex)+szHelp.substring(nIndex+1);
			nLevel--;
		}
		
		if(nLevel!=0)
			nErrorCode|=0x10;
	}

	
	
	private void BooleanLabels() // reines Suchen und Ersetzen
	{
		int nIndex=0;
		
		// Matching ignores case and needs a blank on both sides, so "x AND y" is converted but
		// "ANDx" is not. A leading NOT has no blank before it and is handled separately.
		while((nIndex=szFormula.toUpperCase().indexOf(" AND "))!=-1)
			szFormula = szFormula.substring(0,nIndex) + " & " +
						szFormula.substring(nIndex+5);
		
		while((nIndex=szFormula.toUpperCase().indexOf(" OR "))!=-1)
			szFormula = szFormula.substring(0,nIndex) + " | " +
						szFormula.substring(nIndex+4);

		if(szFormula.toUpperCase().startsWith("NOT "))
			szFormula="! "+szFormula.substring(4);
		
		while((nIndex=szFormula.toUpperCase().indexOf(" NOT "))!=-1)
			szFormula = szFormula.substring(0,nIndex) + " ! " +
						szFormula.substring(nIndex+5);
	}


	
	
	
	private void MakeBlanks()
	{	
		String szActToken="";
		String szResult="";
		
		// Run state between tokens: nBlankCnt counts blanks since the last other token, nOpCnt
		// counts operators in a row, and nVarCnt and nNumCnt count operands since the last
		// operator. nTokenCnt keeps a blank from being placed at the very start.
		int nBlankCnt=0;
		int nFnktCnt=0;
		int nVarCnt=0;
		int nOpCnt=0;
		int nNumCnt=0;
		int nTokenCnt=0;
		
		// With returnDelims set to true, each character of szTokens comes back as its own token,
		// while the names, variables and numbers between them come back whole.
		StringTokenizer Converter = new StringTokenizer(szFormula,szTokens, true);
			
		while(Converter.hasMoreTokens())
		{
			szActToken=Converter.nextToken();
			nTokenCnt++;
		
			// A % that follows a variable directly, with no blank, stays part of that operand and
			// is appended without touching the counters. "$x%" stays as it is, while in "$x %" the
			// % is an operator.
			if(IsOperator(szActToken)&&!((szActToken.equals("%")&&(nVarCnt!=0)&&(nBlankCnt==0))))		// Token ist ein Operator
			{
				if((szActToken.equals("("))||(szActToken.equals(")")))
				{
					if((nBlankCnt==0)&&(nTokenCnt>1))											// vor Klammer ein Blank,
						szResult+=" ";															// falls noch keiner steht
					nBlankCnt=0;
					if(szActToken.equals(")"))
						nFnktCnt=0;
				}
				else	// Operator ohne Klammer
				{
					if(nOpCnt==0)
					{
						if((nBlankCnt==0)&&(nTokenCnt>1))
							szResult+=" ";
						nBlankCnt=0;
						nVarCnt=0;
						nNumCnt=0;
					}
					else
						if(szResult.endsWith("<")||
						   szResult.endsWith(">")||
						   szResult.endsWith("="))
						{
							// After <, > or = only = may follow, so <=, >= and == pass and <> sets
							// bit 1.
							if(!szActToken.equals("="))
								nErrorCode|=1;
						}
						else
							if(szActToken.equals("!")||
							   szActToken.equals("+")||
							   szActToken.equals("-"))
							{
								// A second operator in a row is allowed only as a unary !, + or -,
								// as in "$a * -$b"; any other pair, such as "* /", sets bit 2.
								if(!szResult.endsWith(" "))
									szResult+=" ";
							}
							else
								nErrorCode|=2;
				}										
				
				// in jeden Fall ausser in den Faellen '('  und ')' wird ein Operator gezaehlt
			
				if((!szActToken.equals("("))&&(!szActToken.equals(")")))
					nOpCnt++;

				szResult+=szActToken;			
			}
			else
				if(szActToken.equals(" "))
				{		
					if((nBlankCnt==0)&&(nTokenCnt>1))	// mehrere Blanks kompaktieren
						szResult+=" ";
					nBlankCnt++;
				}
				else	// kein Operator, kein Blank
				{
					if(szActToken.startsWith("$")||
					   szActToken.startsWith("@"))
					{
						// A variable directly after another operand, with no operator between,
						// sets bit 4, as in "$a $b".
						if((nVarCnt>0)||(nNumCnt>0))
							nErrorCode|=4;
	
						if((nBlankCnt==0)&&(nTokenCnt>1))
							szResult+=" ";
						nBlankCnt=0;
						nOpCnt=0;
						nNumCnt=0;						
						nVarCnt++;
						szResult+=szActToken;	
					}
					else
						if(IsFunction(szActToken))
						{
							if((nVarCnt>0)||(nNumCnt>0))
								nErrorCode|=4;
								
							if((nBlankCnt==0)&&(nTokenCnt>1))
								szResult+=" ";							
							szResult+=szActToken.toLowerCase();	
							// Blanks after the function name are skipped. When the next token is
							// not "(", one is inserted before it, so "SIN $x" gives "sin($x" and
							// the closing bracket has to come from the input.
							while(Converter.hasMoreTokens())
							{
								szActToken=Converter.nextToken();
								if(!szActToken.equals(" "))
									break;
							}
								
							if(!szActToken.equals("("))
								szResult+="(";	
							nBlankCnt=0;
							nVarCnt=0;
							nOpCnt=0;
							nNumCnt=0;
							nFnktCnt++;
							
							szResult+=szActToken;	
						}
						else
							if(!szActToken.equals("%"))
							{
								if((nNumCnt>0)||(nVarCnt>0))
									nErrorCode|=4;
	
								if((nBlankCnt==0)&&(nTokenCnt>1))
									szResult+=" ";
									
								try
								{
									// A decimal comma or point is accepted for parsing, and a
									// valid number is written back with commas, so "1.5" becomes
									// "1,5". A failed parse sets bit 8 and keeps the token with
									// points.
									szActToken = szActToken.replace(',','.');
									Float.valueOf(szActToken).floatValue();
									szActToken = szActToken.replace('.',',');
								}
								catch(Exception Exc)
								{
									// Fehler ist kein gültiger float Wert
									nErrorCode|=8;
								}
								
								nBlankCnt=0;
								nOpCnt=0;
								nVarCnt=0;						
								nNumCnt++;
								szResult+=szActToken;	
							}
							else	// %, ohne vorhergehenden Operator
								szResult+=szActToken;
				}
		}
		
		szFormula=szResult;
	}

	
	private boolean IsOperator(String szOP)
	{
		boolean bReturn=true;
		
		// Any single delimiter except the blank counts as an operator, brackets included.
		if((szTokens.indexOf(szOP)<0)||szOP.equals(" "))
			bReturn = false;
	
		return(bReturn);
	}
	
	
	private boolean IsFunction(String szFunc)
	{
		boolean bReturn=false;
		
		// Matches the name, ignoring case, against the eleven known function names.
		if(szFunc.toLowerCase().equals("sin")||
		   szFunc.toLowerCase().equals("cos")||
		   szFunc.toLowerCase().equals("tan")||
		   szFunc.toLowerCase().equals("asin")||
		   szFunc.toLowerCase().equals("acos")||
		   szFunc.toLowerCase().equals("atan")||
		   szFunc.toLowerCase().equals("sqrt")||
		   szFunc.toLowerCase().equals("log")||
		   szFunc.toLowerCase().equals("ln")||
		   szFunc.toLowerCase().equals("exp")||
		   szFunc.toLowerCase().equals("abs"))

			bReturn = true;
		
		return(bReturn);		
	}
	

		
	/**
	 * Operator and separator characters; MakeBlanks receives each one as its own token.
	 */
	private String szTokens=
	"!+-*/%^&|<>= ()";
	
	
}
