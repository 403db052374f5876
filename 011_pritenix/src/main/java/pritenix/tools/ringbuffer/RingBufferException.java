/*
 * Checked exception thrown by RingBuffer accessors before the first add, and by its index,
 * position and offset range checks.
 */
package pritenix.tools.ringbuffer;

/**
 *  exception for RingBuffer class.
 *  Causes of raising this exception: not initialized or index out of range.
 */
public class RingBufferException extends Exception
{
    public RingBufferException()
    {
        super();
    }

    public RingBufferException(String szMessage)
    {
        super(szMessage);
    }
}
