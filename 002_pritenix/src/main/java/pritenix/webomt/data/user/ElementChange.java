/*
 * Serializable bean describing one element change. It holds a command type, the element's id and
 * type, its parent id and a time range, all ints, plus a free-text comment.
 */
package pritenix.webomt.data.user;

import java.io.Serializable;

/**
 * Identify element changed by user
 */
public class ElementChange implements Serializable
{
  private int CmdType;
  private int ElemId;
  private int ElemType;
  private int ParentId;
  private int TimeRange;
  /**
   * Starts as null, while the int fields start at 0, until the setters are called.
   */
  private String Comment;

  public ElementChange()
  {
  }

  public int getCmdType()
  {
    return CmdType;
  }

  public void setCmdType(int cmdType)
  {
    CmdType = cmdType;
  }

  public int getElemId()
  {
    return ElemId;
  }

  public void setElemId(int elemId)
  {
    ElemId = elemId;
  }

  public int getElemType()
  {
    return ElemType;
  }

  public void setElemType(int elemType)
  {
    ElemType = elemType;
  }

  public int getParentId()
  {
    return ParentId;
  }

  public void setParentId(int parentId)
  {
    ParentId = parentId;
  }

  public int getTimeRange()
  {
    return TimeRange;
  }

  public void setTimeRange(int timeRange)
  {
    TimeRange = timeRange;
  }

  public String getComment()
  {
    return Comment;
  }

  public void setComment(String comment)
  {
    Comment = comment;
  }
}
