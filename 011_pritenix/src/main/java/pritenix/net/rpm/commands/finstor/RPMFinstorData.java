/*
 * Holds the word count and storage path decoded by RPMFinstor; the setters are protected, and -1
 * words with a null path mean nothing has been set.
 */
package pritenix.net.rpm.commands.finstor;


public class RPMFinstorData
{
    private String  szFinstorPath;
    private int     nWords;

    public RPMFinstorData()
    {
        szFinstorPath = null;
        nWords = -1;
    };

    public String getFinstorPath()
    {
        return szFinstorPath;
    }
    
    public int getNrOfWords()
    {
        return nWords;
    }

    protected void setFinstorPath( String szPath )
    {
        szFinstorPath = szPath;
    }
    
    protected void setNrOfWords( int nWords )
    {
        this.nWords = nWords;
    }
}
