/*
 * Mutable node in a tree of items, holding a MIMKey2 key, a tag, arrays of parent and child items,
 * and its functions. Asset and Segment extend it through the five-argument constructor.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.MIMKey2;

public class Item
{
    // Member Variables
    private MIMKey2 Id;
    private String  UserTag;
    private Item[]  Parents;
    private Item[]  Children;
    private Function[]  Funcs;

    // Constructor
    public Item() {}

    public Item( MIMKey2 Id, String UserTag, Item[] Parents, Item[] Children, Function[] Funcs )
    {
      this.Id = Id;
      this.UserTag  = UserTag;
      // Parent and child links are not kept in step: an item stored here as a child does not get
      // this item added to its own parents.
      this.Parents  = Parents;
      this.Children = Children;
      this.Funcs    = Funcs;
    }

    // Getter Methods
    public MIMKey2   getId()       { return Id;       }
    public String    getUserTag()  { return UserTag;  }
    public Item[]    getParents()  { return Parents;  }
    public Item[]    getChildren() { return Children; }
    public Function[]   getFuncs()    { return Funcs; }

    // Setter Methods
    public void  setId( MIMKey2 Id )              { this.Id = Id;             }
    public void  setUserTag( String  UserTag )    { this.UserTag = UserTag;   }
    public void  setParents( Item  Parents[] )    { this.Parents = Parents;   }
    public void  setChildren( Item  Children[] )  { this.Children = Children; }
    public void  setFuncs( Function Funcs[] )     { this.Funcs = Funcs; }

}
