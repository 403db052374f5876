/*
 * Holds the outcome of replicating a single element: its kind from ReplicationElement, its name,
 * the ReplicationType action taken, an int error code and the two ints nElementMID and
 * nElementSID. The constructors fill progressively more of these fields, and every field can also
 * be read and changed through its getter and setter, so an instance can be built empty and
 * completed later.
 */
package pritenix.webomt.dao.tools.replication;

public class ElementResult {

    public enum ReplicationElement {USER, GROUP, TEMPLATE, SETUP, SLAVE, SEQUENCE,
    SENSOR, FREQSET, BEARINFO, EVENT, LICENSE, info}

    /**
     * NULL is an ordinary constant, distinct from a Java null action, which is what an instance
     * holds when no constructor or setter supplied one.
     */
    public enum ReplicationType {NULL, INSERT, UPDATE, SKIP, ERROR}

    /**
     * Leaves every field at its default, so getElementType and getAction return null and all int
     * getters return 0.
     */
    public ElementResult() {
        this.elementType = null;
    }

    public ElementResult(ReplicationElement elementType) {
        this.elementType = elementType;
    }

    /**
     * The error code and both ids stay 0 here.
     */
    public ElementResult(ReplicationElement elementType, String elementName, ReplicationType action) {
        this.elementType = elementType;
        this.szElementName = elementName;
        this.action = action;
    }
    
    public ElementResult(ReplicationElement elementType, String elementName,
            ReplicationType action, int nErrorCode) {
        this.elementType = elementType;
        this.szElementName = elementName;
        this.action = action;
        this.nErrorCode = nErrorCode;
    }

    public ElementResult(ReplicationElement elementType, String elementName,
            ReplicationType action, int nElementMID, int nElementSID,
            int nErrorCode) {
        this.elementType = elementType;
        this.szElementName = elementName;
        this.action = action;
        this.nElementMID = nElementMID;
        this.nElementSID = nElementSID;
        this.nErrorCode = nErrorCode;
    }

    public ReplicationElement getElementType() {
        return elementType;
    }

    public void setElementType(ReplicationElement elementType) {
        this.elementType = elementType;
    }

    public int getElementMID() {
        return nElementMID;
    }

    public void setElementMID(int elementMID) {
        this.nElementMID = elementMID;
    }

    public int getElementSID() {
        return nElementSID;
    }

    public void setElementSID(int elementSID) {
        this.nElementSID = elementSID;
    }

    public String getElementName() {
        return szElementName;
    }

    public void setElementName(String elementName) {
        this.szElementName = elementName;
    }

    public ReplicationType getAction() {
        return action;
    }

    public void setAction(ReplicationType action) {
        this.action = action;
    }

    public int getErrorCode() {
        return nErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.nErrorCode = errorCode;
    }

//========= private data ==============
    private ReplicationElement elementType;
    private int nElementMID;
    private int nElementSID;
    private String szElementName;
    private ReplicationType action;
    /**
     * Holds 0 unless a four- or six-argument constructor or setErrorCode set it.
     */
    private int nErrorCode;
} // end of class ElementResult =================================================================
