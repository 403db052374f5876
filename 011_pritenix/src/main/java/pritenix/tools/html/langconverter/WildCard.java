/*
 * Holds one ${name}$ marker's name and byte range.
 */
package pritenix.tools.html.langconverter;

public class WildCard
{
  static byte[] OPEN_TAG = "${".getBytes();
  static byte[] CLOSE_TAG = "}$".getBytes();
  int nStartIndex;
  int nEndIndex;
  String szName;
}
