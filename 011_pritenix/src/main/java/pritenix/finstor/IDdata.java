/*
 * Public-field holder for an ID type, its data and its length.
 */
package pritenix.finstor;

public class IDdata
{
    static public final String szID95 = "ID,95";
    static public final String szID96 = "ID,96";
    public String szIDtype;
    public String szIDdata;
    public int nLength;
}
