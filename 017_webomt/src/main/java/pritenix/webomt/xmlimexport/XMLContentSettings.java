/*
 * Plain holder for the parsed type, version and data blocks, which XMLContentParser fills when
 * reading and reads back when saving.
 */
package pritenix.webomt.xmlimexport;

import java.util.ArrayList;
import java.util.List;

public class XMLContentSettings {

  public String getType() { return Type; }
  public String getVersion() { return Version; }
  /**
   * Builds a new list on each call, empty when no blocks are set; getDataBlocks instead returns
   * the stored array itself, which may be null.
   */
  public List getDataBlocksAsList() {
    List DataBlockList = new ArrayList();
    if (DataBlocks != null) {
      for (int nBlock = 0; nBlock < DataBlocks.length; nBlock++) {
        DataBlockList.add(DataBlocks[nBlock]);
      }
    }
    return DataBlockList;
  }
  public DataBlock[] getDataBlocks() { return DataBlocks; }

  public void setType(String Type) {
    this.Type = Type;
  }
  public void setVersion(String Version) {
    this.Version = Version;
  }
  public void setDataBlocks(DataBlock[] DataBlocks) {
    this.DataBlocks = DataBlocks;
  }

  private String Type;
  private String Version;
  private DataBlock[] DataBlocks;
}
