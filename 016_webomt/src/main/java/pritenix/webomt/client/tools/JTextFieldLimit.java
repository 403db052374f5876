/*
 * Checks each insert against a fixed length limit; removals are never checked.
 */
package pritenix.webomt.client.tools;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that caps the length of a text field's text. An insert that would pass the limit is
 * dropped whole.
 */
public class JTextFieldLimit extends PlainDocument
{
    public JTextFieldLimit(int nLimit)
    {
        super();
        this.nLimit = nLimit;
    }

    public void insertString(int nOffset, String szInput, AttributeSet AttrSet)
    throws BadLocationException
    {
        // Take a limit of 5 with 3 characters present: inserting ab gives 5 and is kept, while abc
        // would give 6 and is dropped. A null string inserts nothing.
        if (szInput != null && getLength() + szInput.length() <= nLimit)
        {
            super.insertString(nOffset, szInput, AttrSet);
        }
    }

    private int nLimit;
}
