/*
 * Draws table column headers as buttons that show which column is sorted and in which direction.
 * The renderer owns three buttons: itself with a blank icon for unsorted columns, plus an up-arrow
 * and a down-arrow button. For each header cell it returns the button that matches the column's
 * stored direction. Callers record clicks through SetPressedColumn, which gives the pressed look,
 * and SetSelectedColumn, which toggles the direction; the State table keeps a direction for at
 * most one column at a time.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Component;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

//
// Diese Klasse muss dem Renderer angemeldet werden. Folgende Methoden können benutzt werden:
//  GetSelectedColumn(), SetSelectedColumn()
//
public class SortButtonHeaderRenderer extends JButton implements TableCellRenderer
{
    // Modus
    public static final int SORT_DIRECTION_NONE = 0;
    public static final int SORT_DIRECTION_ASCENT = 1;
    public static final int SORT_DIRECTION_DESCENT = 2;

    public SortButtonHeaderRenderer()
    {
        super();

        State = new Hashtable();
        // Icons come from class-path resources. The two arrow icons are fixed onto their own
        // buttons here, so later only their text and pressed state change.
        Icon IconDown = CreateImageIcon("images/webomt/arrow_down.gif");
        Icon IconUp = CreateImageIcon("images/webomt/arrow_up.gif");
        Icon IconBlank = CreateImageIcon("images/webomt/blank.gif");

        setMargin(new Insets(0, 0, 0, 0));
        setHorizontalAlignment(LEFT);
        setHorizontalTextPosition(LEFT);
        setIcon(IconBlank);

        DownButton = new JButton(IconDown);
        DownButton.setMargin(new Insets(0, 0, 0, 0));
        DownButton.setHorizontalTextPosition(LEFT);

        UpButton = new JButton(IconUp);
        UpButton.setMargin(new Insets(0, 0, 0, 0));
        UpButton.setHorizontalTextPosition(LEFT);
    }

    public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn)
    {
        JButton CurButton = this;
        // A column with no stored direction, or with a value other than ascent or descent, uses
        // this renderer's own blank-icon button.
        Object Obj = State.get(new Integer(nColumn));
        if (Obj != null)
        {
            if (((Integer) Obj).intValue() == SORT_DIRECTION_ASCENT)
                CurButton = UpButton;
            else
            if (((Integer) Obj).intValue() == SORT_DIRECTION_DESCENT)
                CurButton = DownButton;
        }
        CurButton.setText((ObjValue == null) ? "" : ObjValue.toString());
        // Only the column equal to nPushedColumn is drawn pressed and armed; the initial -1
        // matches no column.
        boolean isPressed = (nPushedColumn == nColumn);
        CurButton.getModel().setPressed(isPressed);
        CurButton.getModel().setArmed(isPressed);
        CurButton.setHorizontalAlignment(LEFT);
        CurButton.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        return CurButton;
    }

    public void SetPressedColumn(int nColumn)
    {
        nPushedColumn = nColumn;
    }

    public int GetSelectedColumn()
    {
        return nSelectedColumn;
    }

    public void SetSelectedColumn(int nColumn)
    {
        SetSelectedColumn(nColumn, SORT_DIRECTION_ASCENT);
    }

    public void SetSelectedColumn(int nColumn, int nDefaultState)
    {
        // A negative column is ignored and leaves the selection and all directions unchanged.
        if (nColumn >= 0)
        {
            nSelectedColumn = nColumn;

            Integer Value = null;
            Object Obj = State.get(new Integer(nColumn));
            if (Obj == null) // first click on this column, use the default direction
                Value = new Integer(nDefaultState);
            else if (((Integer) Obj).intValue() == SORT_DIRECTION_ASCENT)
                Value = new Integer(SORT_DIRECTION_DESCENT);
            else
                Value = new Integer(SORT_DIRECTION_ASCENT);

            // Clearing first means that selecting a new column discards the old column's
            // direction. Example: selecting column 2 three times gives ascent, descent, ascent;
            // selecting column 3 after that starts it at the default, and column 2 falls back to
            // none.
            State.clear();
            State.put(new Integer(nColumn), Value);
        }
    }

    public int GetState(int nColumn)
    {
        int nState;
        Object Obj = State.get(new Integer(nColumn));
        // Any stored value other than ascent is reported as descent.
        if (Obj == null)
            nState = SORT_DIRECTION_NONE;
        else if (((Integer) Obj).intValue() == SORT_DIRECTION_ASCENT)
            nState = SORT_DIRECTION_ASCENT;
        else
            nState = SORT_DIRECTION_DESCENT;

        return nState;
    }

    private Icon CreateImageIcon(String szImagePath)
    {
        Icon NewIcon;
        if (szImagePath == null)
            throw new NullPointerException("SortButtonHeaderRenderer.CreateImageIcon(): image url");

        NewIcon = new ImageIcon(getClass().getClassLoader().getResource(szImagePath));
        return NewIcon;
    }

    private JButton DownButton, UpButton;
    private Hashtable State; // sort direction per column
    // the following informations are needed by the table to get the selected column
    // the proper modes and the id of priviously pressed tab
    private int nPushedColumn = -1;
    private int nSelectedColumn = -1;
}
