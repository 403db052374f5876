/*
 * Int codes that tell finding cells from action cells.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

public class GenericCellTypes implements Serializable{
    public static final int CELL_TYPE_FINDING = 0;

    public static final int CELL_TYPE_ACTION = 1;
}
