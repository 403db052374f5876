package pritenix.webomt.client.gui.dialogs.panes;

import com.pritenix.data.editor.EditorConstants;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.AbstractDbElementChooser;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.DbTextChooser;
import pritenix.webomt.client.gui.dialogs.OMTTextAndImageChooser;
import pritenix.webomt.client.online.autostart.OnlineTemplateLinkDialog;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tree.NodeFile;

/**
 * Ueber die Klasse TextEditor werden Benuzerereignisse und andere Ereignise behandelt, die zum Editieren
 * von Inhalten der Dokumente benzotigt werden.
 */

public class TextEditorPaneCommand implements ActionListener, 
                                              DocumentListener, 
                                              CaretListener
{
   /**
    * Wenn ein Benutzer einen Text in Dokument eingibt oder diesen loescht
    * bzw wenn sich der Text im Dokument programmtechnisch geaendert hat, 
    * wird diese Methode aufgeruft.
    * Der Text wird dann als regulaerer HTML-Text markiert und diese Instanz
    * als DocumentListener vom Editor entfernt.
    */
   public void  insertUpdate(DocumentEvent DocEvt) 
   {                    
      // Any change to the document after a database or OMT text was inserted marks the whole
      // content as plain HTML text (62). The listener then removes itself, so only the first
      // change after an insertion does this. RequestDbTexts and RequestOMTTexts register it again
      // after their next insertion.
      m_TextSrc.SetTextType(EditorConstants.ELEMENT_TYPE_FIX_TEXT);
      m_TextSrc.RemoveTextEditorFromDocumentListener(this);
   }
   
   public void removeUpdate (DocumentEvent DocEvt) 
   {   
      m_TextSrc.SetTextType(EditorConstants.ELEMENT_TYPE_FIX_TEXT);
      m_TextSrc.RemoveTextEditorFromDocumentListener(this);
   }

   public void changedUpdate(DocumentEvent DocEvt)
   {       
      m_TextSrc.SetTextType(EditorConstants.ELEMENT_TYPE_FIX_TEXT);
      m_TextSrc.RemoveTextEditorFromDocumentListener(this);
   }
   
   /**
    * Wenn das Ereignis von den eigenen Components (Buttons) ausgeloest kommt, diese
    * Methode auf, welche diese Benuzerereignisse behandelt.
    * 
    * @param Evt Das Aktualisierungsergeignis (ActionEvent), welches im Dokument angetroffen wurde
    */
   public void actionPerformed(ActionEvent Evt) 
   {
      // One instance serves several TextEditorPane instances, so the target pane is looked up from
      // the event source on every action. If no pane is found, m_TextSrc keeps the pane found last
      // or the one given to SetGUISource.
      SearchForParentGUI(Evt);
        
      if (m_TextSrc != null) 
      {                          
          Container TopLevel = m_TextSrc.getTopLevelAncestor();
          // Dialogs opened below use the editor's JDialog as their owner. If the top level is not
          // a JDialog, m_Parent keeps its previous value.
          if (TopLevel instanceof JDialog) m_Parent = (JDialog)TopLevel;       
          
          String szCommand = Evt.getActionCommand();     
          
          if (szCommand.equals("AC_GET_DB_TEXT"))
          {                                  
              // Focus der Carret nicht verlieren, sonst wird bei Abfrage von Datenbanktexten die Selection nicht angezeigt              
              m_TextSrc.GetEditorInstance().getCaret().setSelectionVisible(true);
              
              RequestDbTexts();              
          }
          else if (szCommand.equals("AC_GET_OMT_TEXT"))
          {                            
              // Focus der Carret nicht verlieren, sonst wird bei Abfrage von Texte auf dem Festspeicher die Selection nicht angezeigt
              m_TextSrc.GetEditorInstance().getCaret().setSelectionVisible(true);
              
              RequestOMTTexts();
          }
          else if (szCommand.equals("AC_LINK"))
          {                        
              OnlineTemplateLinkDialog Dlg = new OnlineTemplateLinkDialog(m_Parent);
              int nDlgRetrun = Dlg.ShowDialog();
              
              // Only a ShowDialog result of 1 inserts the link. The link ID is passed as its
              // decimal string.
              if (nDlgRetrun == BasicDialog.CONFIRM_BUTTON_PRESSED)
              {
                  int nLinkID = Dlg.GetSelectedLinkID();
                  String szLinkName = Dlg.GetLinkName();
                  m_TextSrc.InsertLink(Integer.toString(nLinkID), szLinkName);                 
              }
          }
          else if (szCommand.equals("AC_GET_FILE_TEXT"))
          {                       
              // @todo Diese Funktionalitaet muss implementiert werden.
          }
      }  
   }
       
   /**
    * Wenn das CaretUpdate im Dokument von andere Teil des Programmes ausgeloest kommt,
    * diese Methode auf, welche ein CaretEvent behandelt.
    * 
    * @param Evt Das Aktualisierungsergeignis (CaretEvent), welches im Dokument angetroffen wurde
    */
   public void caretUpdate(CaretEvent Evt) 
   {         
      // The left neighbour is read so the controls show the style that typed text will get. For
      // example, with the caret at 5, the attributes of character 4 are used.
      int nCaretLoc = Evt.getDot() - 1; // Position des Zeichens links vom Caret
      JEditorPane EdPane = (JEditorPane)Evt.getSource();
      HTMLDocument MyDoc = (HTMLDocument)EdPane.getDocument();
      
      AttributeSet AttrSet = MyDoc.getCharacterElement(nCaretLoc).getAttributes();
          
      // den Default Font-Type auf Arial setzen. Dies fuehrt die Clients eines Control nicht in Verwirrung.
      String szFamily = (String)AttrSet.getAttribute(StyleConstants.FontFamily);
      // With no font family set, "Arial" is reported, so the font selector always receives a name.
      m_TextSrc.SetFontTypeSelected(szFamily != null ? szFamily : "Arial");
      
      m_TextSrc.SetFontSizeSelected(StyleConstants.getFontSize(AttrSet));
      m_TextSrc.SetForegroundSelected(StyleConstants.getForeground(AttrSet));
      
      boolean bBold      = StyleConstants.isBold(AttrSet);
      boolean bItalic    = StyleConstants.isItalic(AttrSet);
      boolean bUnderline = StyleConstants.isUnderline(AttrSet);
      m_TextSrc.SetFontStyleSelected(bBold, bItalic, bUnderline);
      
      //------------------------------------------------------------------------
      // Paragraph orientation (Absatzorientierung)
      //------------------------------------------------------------------------
      AttrSet = MyDoc.getParagraphElement(nCaretLoc).getAttributes();
      // The paragraph's HTML attributes are converted to CSS form before
      // StyleConstants.getAlignment reads them.
      AttrSet = MyDoc.getStyleSheet().translateHTMLToCSS(AttrSet);
      m_TextSrc.SetAlignmentSelected(StyleConstants.getAlignment(AttrSet));
   }
   
   /**
    * Die Methode setzt die aktuelle GUIQuelle, die diese Befehlsklasse benutzt
    * 
    * @param GUISource
    */
   public void SetGUISource (TextEditorPane GUISource)
   {
      m_TextSrc = GUISource;
   }   
   
   /**
    * Sucht nach einen GUIQuelle, die diese Befehlsklasse benutzt. Dies ist zwingend erforderlich,
    * da diese Klasse auf mehrere GUIs arbeitet. Hierfuer wird nach Ermittlung vom Parent-Container
    * dieser auf der Instanz vom GUITextEdito abgefragt. Anschliessend wird dieses pared-Gui die momentane
    * GUIQuelle.
    * 
    * @param Evt Das Ereignisargument
    */
   private void SearchForParentGUI(ActionEvent Evt)
   {
       // Diese Methode ist nur eine Behelftsloesung, damit mehrere GUI (TextEditorPane Instanz) die Instanz
       // der Editierbefehlsklasse verwenden koennen.
       
        Object Source = Evt.getSource();
               
        // A source that is not a Component leaves the current pane unchanged.
        if (Source instanceof Component == false) return;
                
        Component Comp = (Component)Source;
        Container Con  = Comp.getParent();
        
        // The walk stops at the nearest TextEditorPane ancestor, so with nested panes the
        // innermost one wins.
        while (Con != null)
        {
           if (Con instanceof TextEditorPane)
           {
               m_TextSrc = (TextEditorPane)Con;
               break;
           }
           
           Con = Con.getParent();
        }
   }   
    
   /**
    * Diese Methode ist fuer die Kommunikation mit der betreffenden Datenbank zustandig, um zwischen die gespeicherte
    * Texte in der Datenbank ein Text auszuwaehlen.
    */
   private void RequestDbTexts()
   {
       SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
       
       try
       {
           // ermittele alle existierende Texte aus der Datenbank
           ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();                     
           DbText[] aDbText = ReportCom.GetDbTexts (4);
           
           DbTextChooser Chooser = new DbTextChooser(m_Parent, aDbText, AbstractDbElementChooser.nMODE_SELECT);            
           int nButtonPressed = Chooser.ShowDialog();
           
           if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
           {
               DbText Text = (DbText)Chooser.GetSelectedElement();
               
               // War ein Text selektiert worden?
               if (Text != null)
                {
                    // ermittele den Text aus der Datenbank
                    DbText TextFromDb = ReportCom.GetDbText(Text.getId());
                          
                    String szContent = m_TextSrc.GetHtmlContent();
                    
                    // wenn im Editor Pane noch kein Inhalt vorhanden ist, wurde es nicht editiert und wird als DbText markiert.
                    // Ansonsten ist es ein regulärer HTML Text.
                    if (szContent.length() == 0)
                    {    
                        m_TextSrc.SetTextType(EditorConstants.ELEMENT_TYPE_DB_TEXT);   // als DbText markieren  
                        m_TextSrc.SetSelectedText(TextFromDb);                                     
                    }
                    else
                    {
                        m_TextSrc.SetTextType(EditorConstants.ELEMENT_TYPE_FIX_TEXT);     
                    }
                    
                    m_TextSrc.InsertText(TextFromDb.getText());
                    // This is registered only after InsertText, so the insertion itself does not
                    // reset the type to 62. The next edit does.
                    m_TextSrc.AddTextEditorToDocumentListener(this);
                }                  
           }  
       }
       catch (Exception Exc)
       {
           // An exception from any step, including the chooser, skips the remaining steps and is
           // reported with m_Parent as owner.
           SrvComExceptionHandler.HandleSrvComException(m_Parent, Exc);
       }
   }
   
   /**
    * Diese Methode ist fuer die Kommunikation mit der betreffenden Datenbank zustandig, um zwischen die gespeicherte
    * Text-Dateien (OMT) in der Datenbank eine Datei auszuwaehlen.
    */
    private void RequestOMTTexts()
    {      
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            
            // ermittele alle existierende Text-Dateien (OMT) aus der Datenbank
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            NodeFile[] TextList = ReportCom.GetNodeFiles(0, 1);
            OMTTextAndImageChooser Chooser = new OMTTextAndImageChooser(m_Parent, TextList, true);
            
            int nButtonPressed = Chooser.ShowDialog();
            
            if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
            {                   
               NodeFile SelectedText = (NodeFile)Chooser.GetSelectedElement();
               
               // War ein Text selektiert worden?
               if (SelectedText != null)
               {                      
                    String szContent = m_TextSrc.GetHtmlContent();
                    
                    String szText = new String(SelectedText.getFileData());
                           
                    // Same rule as for database texts: only an empty editor is marked as type 68
                    // and keeps its source NodeFile.
                    if (szContent.length() == 0) // wenn im Editor Pane noch kein Inhalt vorhanden ist, wurde es nicht editiert. In diesem Fall wird das Editorpane als OMT Text markiert.
                   { 
                        m_TextSrc.SetTextType(EditorConstants.ELEMENT_TYPE_OMT_TEXT); // als OMT Text markieren.           
                        m_TextSrc.SetSelectedText(SelectedText);  // die Quelle, aus welcher der Text gezogen wurde, wird gespeichert.
                   }
                   else
                   {
                       m_TextSrc.SetTextType(EditorConstants.ELEMENT_TYPE_FIX_TEXT); // als regulärer HTML-Text markieren.
                   }
                   
                   m_TextSrc.InsertText(szText);
                   m_TextSrc.AddTextEditorToDocumentListener(this);
               }
           }
        }
        catch (Exception Exc)
        {
                SrvComExceptionHandler.HandleSrvComException(m_Parent, Exc);
        }
        
    }

    private TextEditorPane m_TextSrc = null;    
    /**
     * This unowned dialog serves as owner until actionPerformed finds a JDialog ancestor.
     */
    private JDialog m_Parent = new JDialog();
}
