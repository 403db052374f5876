/*
 * Serializable holder for one stored file: a reference id, name, integer type and date, and the
 * raw file content as a byte array. Each setter only stores its argument, so the object does no
 * checking of its own.
 */
package pritenix.webomt.data.file;

import java.io.Serializable;

public class FileObject implements Serializable {
    private int RefId;
    private String FileName;
    private int FileType;
    private int FileDate;
    private byte[] FileData;

    public int getRefId() {
        return RefId;
    }

    public String getFileName() {
        return FileName;
    }

    public int getFileType() {
        return FileType;
    }

    public int getFileDate() {
        return FileDate;
    }

    public byte[] getFileData() {
        return FileData;
    }

    public void setRefId(int RefId) {
        this.RefId = RefId;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public void setFileType(int FileType) {
        this.FileType = FileType;
    }

    public void setFileDate(int FileDate) {
        this.FileDate = FileDate;
    }

    /**
     * Stores the caller's array reference rather than a copy, so later writes to that array show
     * through getFileData, and a null argument leaves FileData null.
     */
    public void setFileData(byte[] FileData) {
        this.FileData = FileData;
    }
}
