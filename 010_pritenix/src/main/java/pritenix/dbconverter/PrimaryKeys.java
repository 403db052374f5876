package pritenix.dbconverter;

import com.ibatis.common.resources.Resources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Holds the primary key columns per table, read from a resource file.
 */
public class PrimaryKeys
{
  List elements = new ArrayList();
  private static Logger Log = Logger.getLogger(PrimaryKeys.class);

  /** Constructor that reads the primary key file and initializes the internal list
   *  of elements. The format has to be as follows:
   *
   * <?xml version="1.0" encoding="utf-8"?>
     <data>
     <table name="T_Message">Id</table>
     <table name="T_DB_Version">VersionStr, VersionNum</table>
     </data>
   *
   */
  public PrimaryKeys()
  {
    SAXBuilder builder = new SAXBuilder();
    try
    {
      Document doc = builder.build(Resources.getResourceAsStream("conf/dbconverter/dbPrimaries.xml"));
      // On a read or parse error, elements stays an empty list, so contains() always returns
      // false.
      elements = doc.getRootElement().getChildren("table");
    }
    catch(JDOMException e)
    {
      Log.error("Primary key file no valid xml file.", e);
    }
    catch(IOException e)
    {
      Log.error("Error while opening the primary key file.",e);
    }

  }

  /** Returns true if the passed column in the passed table is primary key.
   * @param szColumn The column name.
   * @param szTable The table name.
   * @return True if the passed column in the passed table is primary key, otherwise false.
   */
  public boolean contains(String szColumn, String szTable)
  {
    // Iterates through the primaries
    for (Iterator primaryIterator = elements.iterator(); primaryIterator.hasNext(); )
    {
      Element el = (Element)primaryIterator.next();

      // Table and column names are compared ignoring case.
      if (el.getAttributeValue("name").equalsIgnoreCase(szTable))
      {
        // Columns must be separated by exactly a comma and a space; "VersionStr,VersionNum" stays
        // one part and matches neither column.
        String [] szaParts = el.getText().split(", ");

        for (int i=0; i<szaParts.length; i++)
          if (szaParts[i].equalsIgnoreCase(szColumn))
            return true;
      }
    }

    return false;
  }
}
