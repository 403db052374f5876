/*
 * Renders DaoContext values as their alias name in a single column, showing the alias
 * "_DataWarehouse_" as "DataWarehouse". One instance, created on the first GetInstance call, is
 * shared by all cells.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.data.user.DaoContext;

public class ContextTableCellRenderer extends DefaultTableCellRenderer
{
// members
    private static Font BoldFont = new Font("Arial", Font.PLAIN, 11);

    // Color of one line
    private final static Color SelectionCol = new Color(10,36,106);

    private static ContextTableCellRenderer MyTableRenderer;
   
    public static ContextTableCellRenderer GetInstance()
    {
        if (MyTableRenderer == null)
            MyTableRenderer = new ContextTableCellRenderer();

        return MyTableRenderer;
    }

    public Component getTableCellRendererComponent(JTable CurTable,
                                                   Object ObjValue,
                                                   boolean bIsSelected,
                                                   boolean bHasFocus,
                                                   int nRow,
                                                   int nColumn)
    {
        // The cast runs before the switch, so every cell value must be a DaoContext.
        DaoContext Context = (DaoContext) ObjValue;

        // set according value
        switch (nColumn)
        {
            case 0:
                {
                    String szAliasName = Context.getAliasName();
                    // Matching ignores case, so "_datawarehouse_" is renamed too. A null alias
                    // does not match and is passed on as null.
                    if ("_DataWarehouse_".equalsIgnoreCase(szAliasName))
                    {
                        // rename Datawarehouse for userinterface
                        szAliasName = "DataWarehouse";
                    }
                    setText(szAliasName);
                    break;
                }
        }

        // set some style parameters
        setOpaque(true);
        setFont(BoldFont);

        // set colors
        if (bIsSelected)
        {
            // The selection colour is dark, so the text turns white. Both colours are set on every
            // call because the shared component keeps them between cells.
            setForeground(Color.WHITE);
            setBackground(SelectionCol);
        }
        else
        {
            setForeground(Color.BLACK);
            setBackground(Color.WHITE);
        }

        return this;
    }

}
