package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.gui.dialogs.AttributeDialogFinding;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.editor.TemplateEditor;
import pritenix.webomt.client.report.template.element.TemplateConstants;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.template.FindingElement;

/**
 * Template element that stacks a FindingTable above an ActionTable, with both bound to the same
 * FindingElement.
 */
public class FindingTableElement extends ReportTemplateElement implements TemplateConstants, DialogConstants {
    
    public FindingTableElement(FindingElement FindingInfos) {
    
        super(FindingInfos, true);

        InitGraphics();
    }
    
    /**
     * bInformed is assigned after InitGraphics, which works because only the properties dialog
     * reads it. Without this constructor it stays false.
     */
    public FindingTableElement(FindingElement FindingInfos, boolean bInformed) {
        
        super(FindingInfos, true);
        
        InitGraphics();
        
        this.bInformed = bInformed;
    }
    
    /** This function implements cross linking between the dialog results and the
     *  actual values of the table.
     */
    public void actionPerformed(ActionEvent Evt) {
    
        String szCommand = Evt.getActionCommand();
        
        if (szCommand.equals("MENU_PROPS")) {
            
            // Clone the current context with all values
            FindingElement ContextClone = (FindingElement) ToolClass.CloneBySerialization(GetContext());
            
            // Call the dialog with the new context clone
            AttributeDialogFinding Dlg = new AttributeDialogFinding(GetParentFrame());                    
            Dlg.SetContext(ContextClone, bInformed);
            int nButtonPressed = Dlg.ShowDialog();
            
            // Only result 1 applies the edit; any other result discards the clone.
            if (nButtonPressed == 1) {
                
                // Get user's input
                FindingElement EditFinding = Dlg.GetContext();

                // The element and both tables receive the same edited object, so they keep sharing
                // one context.
                SetContext(EditFinding);
                FindingTableObj.SetContext(EditFinding);
                ActionTableObj.SetContext(EditFinding);
                                
                // Notify context change
                ContextChanged();
                
                // Row heights are recomputed after SetContext has rebuilt both tables.
                ActionTableObj.UpdateTableRowHeights();
                FindingTableObj.UpdateTableRowHeights();
            }
            
        } else if (szCommand.equals("HELP") == true) {
            
            if (Logger != null) {
                
                Logger.debug("FindingTable: help button not supported");
            }
        }
    }
    
    public void SetInformed(boolean bInformed) {
        
        this.bInformed = bInformed;
    }
    
    /**
     * Intentionally a no-op.
     */
    public void AddDataSourceListener(DataSourceListener Listener) {
        
        // A table is not sensitive to data modification.
    }
    
    /**
     * No texts of its own need reloading.
     */
    protected void InitLanguage(Locale LangLocale) {
        
    }
    
    /**
     * New elements start with id -1, a size of 100×100, a 1 px black border and 12 pt plain
     * SansSerif.
     */
    protected TemplateElement CreateElementData() {
        
        FindingElement FindingData = new FindingElement();
        
        FindingData.setId(-1);
        FindingData.setIdTemplate(-1);
        FindingData.setPosX(0);
        FindingData.setPosY(0);
        FindingData.setSizeX(100);
        FindingData.setSizeY(100);
        FindingData.setBorderSize(1);
        FindingData.setGridwidth(1);
        FindingData.setBorderType(BORDER_TYPE_LINE_BORDER);
        FindingData.setBorderColor(Color.black.getRGB());
        FindingData.setAlignment(0);
        FindingData.setElementName("[General table]");
        FindingData.setElementType(ELEMENT_TYPE_FINDING);        
        FindingData.setFontType("SansSerif");
        FindingData.setFontStyle(Font.PLAIN);
        FindingData.setFontSize(12);
        FindingData.setFontColor(Color.black.getRGB());        
        
        return FindingData;
    }
    
    /** This method overrides the default behaviour in order to prevent
     * immediate repainting while the element is inside the template editor.
     */
    public void paintImmediately(int nX, int nY, int nW, int nH) {
        
        // We disable the immediate updating of the table once it is inside the template editor
        boolean bEditorMode = false;
        
        // Look for the the parent frame
        Container Con = this;
        Container Parent;
        
        while (true) {
            
            Parent = Con.getParent();
            
            if (Parent instanceof TemplateEditor) {
                
                bEditorMode = true;
                break;
                
            } else if (Parent == null) {
                
                break;
            }
            
            Con = Parent;
        }
        
        // In editor mode a TemplateEditor ancestor exists, so getParent() is not null in the else
        // branch.
        if (bEditorMode == false) {
            
            super.paintImmediately(nX, nY, nW, nH);
            
        } else {
            
            // We have to propagate this outside of the table and the viewport to the scrollpane
            // in order to achieve a repaint of the entire frame
            getParent().repaint();
        }
    }
    
    private void InitGraphics() {
        
        FindingElement Context = (FindingElement) GetContext();
        
        // Build grid bag layout (does not need a row layout)
        GridBagLayout MainLayout = new GridBagLayout();
        // Row 0 (findings, weighty 0) keeps its preferred height, and row 1 (actions, weighty 1)
        // takes the extra height. The 12 px insets put 24 px between the tables.
        setLayout(MainLayout);
        
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        // Create a table to hold the findings
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        
        FindingTableObj = new FindingTable(Context);        
        FindingTableObj.addMouseListener(this);
        // GridBagLayout copies the constraints, so reusing GbConstraints is possible. Registering
        // first matters because add() without constraints leaves them unchanged.
        MainLayout.addLayoutComponent(FindingTableObj, GbConstraints);
        add(FindingTableObj);
        
        // Create a table to hold the actions
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        
        ActionTableObj = new ActionTable(Context);        
        ActionTableObj.addMouseListener(this);
        MainLayout.addLayoutComponent(ActionTableObj, GbConstraints);
        add(ActionTableObj);
    }
    
    // ---------------------------------------------------------------------
    // Private members
    // ---------------------------------------------------------------------
    
    private FindingTable FindingTableObj;
    private ActionTable ActionTableObj;
    
    private boolean bInformed;
    
    // The following line is for logging purpose only
    private static Log Logger = LogFactory.getLog("omt");
}
