/*
 * Holds a block of comment lines and writes them back with the comment prefix in front of each
 * line. Its inherited ID is the block's lookup key, kept apart from szCommentID, which is only the
 * line prefix.
 */
package pritenix.tools.configfile;

import java.util.Enumeration;

class Comment extends BaseEntry 
                        implements ConfigFileEntry, ConfigFileSaveable {

    public Comment(String szComment, String szCommentID) 
                                            throws NullPointerException {

        super(szComment, 2);

        if (szCommentID == null) {
            throw new NullPointerException();
        } 
		    // else

        this.szCommentID = szCommentID;

        } 

    public void setComment(String szComment) throws NullPointerException {
        setID(szComment);
        } 

    public boolean isComment() {
        return true;
        }

    public boolean isOption() {
        return false;
        }
		
	/**
	 * Lines "a" and "b" with prefix "#" give "#a\r\n#b\r\n". A block without lines gives null and
	 * is skipped when saving.
	 */
	public String toConfigString() {

		if (Elements.isEmpty()) {
			return null;
		}

		// else

		 StringBuffer   buffer = new StringBuffer(100);
		 Enumeration    EnumElements = Elements.elements();

		 while (EnumElements.hasMoreElements()) {
			buffer.append(szCommentID);
			buffer.append((String) EnumElements.nextElement());
			buffer.append("\r\n");
		 } 

		 return buffer.toString();

		}

	private String szCommentID;

}
