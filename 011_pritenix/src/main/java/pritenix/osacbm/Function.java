/*
 * Mutable holder for a function: a tag, a name, the By item array, and parent and child functions
 * that link functions into a tree next to the Item tree.
 */
package pritenix.osacbm;

public class Function
{
    // Member Variables
    private String UserTag;
    private String Name;
    private Item[] By;
    private Function[] Parents;
    private Function[] Children;

    // Getter Methods
    public String  getUserTag()  { return UserTag;  }
    public String  getName()     { return Name;     }
    public Item[]  getBy()       { return By;       }
    public Function[]  getParents()  { return Parents;  }
    public Function[]  getChildren() { return Children; }

    // Setter Methods
    public void  setUserTag( String  UserTag )    { this.UserTag = UserTag;   }
    public void  setName( String  Name )          { this.Name = Name;         }
    public void  setBy( Item[]  By )              { this.By = By;             }
    /**
     * Function Parents[] is the same type as Function[]; like every setter here, it stores the
     * reference as given.
     */
    public void  setParents( Function  Parents[] )  { this.Parents = Parents;   }
    public void  setChildren( Function Children[] )   { this.Children = Children; }
}
