/*
 * Edits the name of a DbImage, DbText or FilterProfile shown in a table cell, using a single text
 * field. getTableCellEditorComponent copies the item's name into the field and remembers the item
 * and its old name. If the trimmed text is non-empty and differs from the old name,
 * stopCellEditing fetches the item again through the report service, renames it, saves and
 * releases it, and on success also renames the local cell object. The focus handlers select all
 * text when the field gains focus and clear the selection when it loses focus.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.dndandedit.AbstractTableCellEditor;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.template.FilterProfile;

public class TextAndImageCellEditor extends AbstractTableCellEditor implements FocusListener
{
    public void focusGained(FocusEvent Evt)
    {
        // Text markieren
        if (Evt.getSource() instanceof JTextField)
            ((JTextField)Evt.getSource()).selectAll();
    }


    public void focusLost(FocusEvent Evt)
    {
        if (Evt.getSource() instanceof JTextField)
           ((JTextField)Evt.getSource()).select(0,0);
    }


    public Component getTableCellEditorComponent(JTable TableObj,
                                                 Object ObjValue,
                                                 boolean bSelected,
                                                 int nRow,
                                                 int nColumn)
    {
        // Eval par.
        if (ObjValue == null)
        {
            throw new NullPointerException("TextAndImageCellEditor.getTableCellEditorComponent(): ObjValue is null.");
        }

        // Max. cell text
        if (TextFieldObj != null)
          TextFieldObj.setDocument(new JTextFieldLimit(80));

        // Each supported type puts its name into the field and into szOldText, which
        // stopCellEditing compares against. Any other type is only logged, and the field and
        // szOldText keep their values from the previous edit.
        if (ObjValue instanceof DbImage)
        {
            DbImage Img = (DbImage) ObjValue;

            // Set text
            TextFieldObj.setText(Img.getName());
            szOldText = Img.getName();
        }
        else if (ObjValue instanceof DbText)
        {
            DbText Text = (DbText) ObjValue;

            // Set text
            TextFieldObj.setText(Text.getName());
            szOldText = Text.getName();
        }
        else if (ObjValue instanceof FilterProfile)
        {
            FilterProfile FilterObj = (FilterProfile) ObjValue;

            // Set text
            TextFieldObj.setText(FilterObj.getName());
            szOldText = FilterObj.getName();
        }
        else
        {
            Logger.error("TextAndImageCellEditor.getTableCellEditorComponent(): Illegal argument " + ObjValue);
        }

        // Wert merken
        this.ObjValue = ObjValue;

        // Focus Listener setzen
        TextFieldObj.addFocusListener(this);

        return TextFieldObj;
    }


    public boolean stopCellEditing()
    {
        // Because of trimming, a name typed with surrounding spaces is saved without them, and a
        // name that differs only by those spaces counts as unchanged.
        String szNewName = TextFieldObj.getText().trim();

        // Hat sich der Text geändert?
        if (szNewName != null &&
            !szNewName.equals("") &&
            !szNewName.equals(szOldText))
        {
            try
            {
                // Each item is fetched again by id, renamed on that fresh copy, saved and then
                // released. The release happens whether the returned code is good or bad.
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

                // Bild?
                if (ObjValue instanceof DbImage)
                {
                    // Name ändern
                    DbImage ImgCell = (DbImage) ObjValue;
                    DbImage Image = ReportCom.GetDbImage(ImgCell.getId(), false);
                    Image.setName(szNewName);

                    // In DB updaten (keine Relationen updaten)
                    int nErrorCode = ReportCom.SaveDbImage(Image, false);
                    // Sperre wieder aufheben und freigeben
                    ReportCom.ReleaseImage(Image.getId());

                    // A positive code means success, and only then is the local cell object
                    // renamed and given the current time as its modification time. A zero or
                    // negative code is carried in an InterruptedException message so the handler
                    // below can parse it back and report it.
                    if (nErrorCode > 0)
                    {
                        ImgCell.setName(szNewName);
                        long lLastModifyTime = System.currentTimeMillis();
                        ImgCell.setLastModifyTime(lLastModifyTime);
                    }
                    else
                        throw new InterruptedException(String.valueOf(nErrorCode));
                }
                else
                // Text?
                if (ObjValue instanceof DbText)
                {
                    DbText TextCell = (DbText) ObjValue;
                    DbText Text = ReportCom.GetDbText(TextCell.getId());
                    Text.setName(szNewName);

                    // Save and releasing
                    int nErrorCode = ReportCom.SaveDbText(Text);
                    ReportCom.ReleaseText(Text.getId());

                    if (nErrorCode > 0)
                    {
                        TextCell.setName(szNewName);
                        long lLastModifyTime = System.currentTimeMillis();
                        TextCell.setLastModifyTime(lLastModifyTime);
                    }
                    else
                        throw new InterruptedException(String.valueOf(nErrorCode));
                }
                else
                // Filterprofil ?
                if (ObjValue instanceof FilterProfile)
                {
                    FilterProfile TextCell = (FilterProfile) ObjValue;
                    FilterProfile FilterObj = ReportCom.GetFilterProfile(TextCell.getId());
                    FilterObj.setName(szNewName);

                    // Save and releasing
                    int nErrorCode = ReportCom.SaveFilterProfile(FilterObj);

                    MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
                    // Filter profiles are unlocked through the main service object rather than by
                    // a release call on the report service.
                    MainCom.UnlockElement(FilterObj.getId(), 6);

                    if (nErrorCode > 0)
                    {
                        TextCell.setName(szNewName);
                        long lLastModifyTime = System.currentTimeMillis();
                        TextCell.setLastModifyTime(lLastModifyTime);
                    }
                    else
                        throw new InterruptedException(String.valueOf(nErrorCode));
                }
                else
                {
                    Logger.error("TextAndImageCellEditor.getTableCellEditorComponent(): Illagal argument " + ObjValue);
                }
            }
            catch (ClassCastException Exc)
            {
                Logger.error("", Exc);
            }
            catch (InterruptedException Exc)
            {
                // The error code travels as the exception message and is converted back to an int
                // here.
                SrvComExceptionHandler.CheckErrorCode(Integer.valueOf(Exc.getMessage()).intValue(), null);
            }
            catch (Exception Exc)
            {
                // Any other failure, such as a service call throwing, goes to the general
                // service-exception handler.
                SrvComExceptionHandler.HandleSrvComException(Exc);
            }
        }

        // Cell wert anpassen
        SetCellEditorValue(ObjValue);
        // Editing always ends with the item object as the cell value, even when nothing changed or
        // the rename failed, so a failed rename leaves the old name in the cell.
        return super.stopCellEditing();
    }


    public void RequestFocus()
    {
        TextFieldObj.requestFocus();
    }


    // Logger
    private Log Logger = LogFactory.getLog("omt");

    // Anzeige
    private JTextField TextFieldObj = new JTextField();
    /**
     * The item being edited, kept from getTableCellEditorComponent until stopCellEditing.
     */
    private Object ObjValue = new Object();
    /**
     * The name when editing began; an unchanged name skips all service calls.
     */
    private String szOldText = "";
}
