/*
 * Indexed view of a native array of variant values, built by OpcEvent.getEventAttributes. Each
 * getter checks the index against the size fixed at construction and then reads the element
 * through native code.
 */
package com.galtaro.jpc.driver.opc;

public class OpcVariantArray
{
    int objPointer;
    int size;
    /**
     * Not a JNIObject and has no finalize, so it never deletes objPointer. This reference keeps
     * the owner from being finalized while the array is reachable.
     */
    Object owner;

    private native int getType(int pointer, int index);
    private native int getInt(int pointer, int index);
    private native String getString(int pointer, int index);

    OpcVariantArray(int _objPointer, Object _owner, int _size)
    {
        objPointer = _objPointer;
        owner = _owner;
        size = _size;
    }

    void checkIndex(int index) throws IndexOutOfBoundsException
    {
        // Valid indices run from 0 to size - 1; with a size of 3, an index of 3 or -1 throws.
        if ((index >= 0) && (index < size)) {
            return;
        }
        throw new IndexOutOfBoundsException();
    }

    public int getSize()
    {
        return size;
    }

    public int getType(int index)
    {
        checkIndex(index);
        return getType(objPointer, index);
    }

    public boolean isInt(int index)
    {
        // Type codes 2, 3 and 16 to 19 count as integers. getInt does not check the type itself,
        // and isInt is the check offered.
        switch(getType(index)) {
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19: return true;
            default: return false;
        }
    }

    public boolean isString(int index)
    {
        switch(getType(index)) {
            // Only type code 8 counts as a string; getString does not check the type itself.
            case 8: return true;
            default: return false;
        }
    }

    public int getInt(int index)
    {
        checkIndex(index);
        return getInt(objPointer, index);
    }

    public String getString(int index)
    {
        checkIndex(index);
        return getString(objPointer, index);
    }

}
