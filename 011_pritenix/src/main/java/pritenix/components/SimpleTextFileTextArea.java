/*
 * A text area filled at construction with a text file's contents: the inner reader collects the
 * file's lines into a list, and LoadData appends each one with a newline. A file that cannot be
 * opened or read makes the constructor throw IOException.
 */
package pritenix.components;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

public class SimpleTextFileTextArea extends JTextArea 
{
	public SimpleTextFileTextArea(String Textfilename) throws IOException 
	{
		List list = new ReadFileUtility(Textfilename).GetData();

		LoadData(list);
	}

	private void LoadData(List	DataList) 
	{
		for(int nRowIndex = 0; nRowIndex < DataList.size(); nRowIndex ++) 
		{
			String RowString = (String)DataList.get(nRowIndex);
			append(RowString + "\n");
		}
	}

	// reads a text file line by line

	class ReadFileUtility 
	{
		private List DataList = new ArrayList();

		public ReadFileUtility(String	szFileName) throws IOException 
		{
			Read(szFileName);
		}

		public List GetData()
		{
			return DataList;
		}

		private void Read(String szFileName) throws IOException
		{
			// InputStreamReader without a charset decodes the file with the platform default
			// encoding.
			BufferedReader Bufreader = new BufferedReader(new InputStreamReader(
																							new FileInputStream(szFileName)
																						 )
																			 );

			String	szLine;
			while(( szLine = Bufreader.readLine()) != null)
			{
				DataList.add(szLine);
			}

			Bufreader.close();
		}
	}
}
