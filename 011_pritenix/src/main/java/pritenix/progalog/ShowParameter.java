/*
 * Builds an AWT panel for editing one ProgalogParameter. The constructor places text fields, a
 * type choice, range fields and an optional checkbox at fixed positions, filled from the
 * parameter. The OK button reports back to this panel. On OK, actualize copies every widget value
 * into that same parameter object, and each registered listener then gets an event with command
 * "MSG_END". Callers register with addActionListener and read the result through getParameter.
 * Editing happens in place, so a parameter passed to the constructor is changed directly.
 */
package pritenix.progalog;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ShowParameter
    extends Panel
    implements ActionListener 
{
    /**
     * Parameter being edited; it is never null after construction, because a null argument is
     * replaced by a new ProgalogParameter.
     */
    protected ProgalogParameter ThisParam = null;
    
    /**
     * Listeners told when OK is pressed; a listener added twice is notified twice.
     */
    protected Vector ActionListeners = new Vector(0, 1);
    
    private TextField TF_text_de;
    private TextField TF_text_en;
    private TextField TF_comments_de;
    private TextField TF_comments_en;
    private TextField TF_default_de;
    private TextField TF_default_en;
    private TextField TF_default_code;
    private TextField TF_validity_from;
    private TextField TF_validity_to;
    
    private Choice CH_Type;
    private Checkbox CB_Optional;
    
    
    public ShowParameter(ProgalogParameter Param, int nWidth, int nHeight) {
        super();
        
        // With a null layout every widget is placed by setBounds, so all positions below depend
        // only on nWidth and nHeight.
        this.setLayout(null);
        this.setSize(nWidth, nHeight);
        this.setBackground(new Color(198, 235, 255));
        
        // The panel keeps the requested size, but the layout uses at least 200 by 200; with nWidth
        // 150 the fields are placed as if the width were 200 and reach past the right edge.
        if(nWidth < 200)
            nWidth = 200;
        if(nHeight < 200)
            nHeight = 200;
        
        if(Param == null)
            ThisParam = new ProgalogParameter();
        else
            ThisParam = Param;
        
        int nY = 10;
        Label TextLabel = new Label("Parameter Text D/E");
        TextLabel.setBounds(10, nY, 180, 20);
        this.add(TextLabel);
        
        nY += 20;
        TF_text_de = new TextField(ThisParam.szDescription_de);
        // The two columns share the width minus three 10-pixel gaps; with nWidth 400 each field is
        // 185 wide, the German one at x 10 and the English one at x 205, ending at 390.
        TF_text_de.setBounds(10, nY, (nWidth - 30) / 2, 25);
        this.add(TF_text_de);
        
        TF_text_en = new TextField(ThisParam.szDescription_en);
        TF_text_en.setBounds(10 + 10 + (nWidth - 30) / 2, nY, (nWidth - 30) / 2, 25);
        this.add(TF_text_en);
        
        nY += 35;
        Label CommentsLabel = new Label("Parameter Comments D/E");
        CommentsLabel.setBounds(10, nY, 180, 20);
        this.add(CommentsLabel);
        
        nY += 20;
        TF_comments_de = new TextField(ThisParam.szComment_de);
        TF_comments_de.setBounds(10, nY, (nWidth - 30) / 2, 25);
        this.add(TF_comments_de);
        
        TF_comments_en = new TextField(ThisParam.szComment_en);
        TF_comments_en.setBounds(10 + 10 + (nWidth - 30) / 2, nY, (nWidth - 30) / 2, 25);
        this.add(TF_comments_en);

        nY += 35;
        Label DefaultsLabel = new Label("Parameter Defaults D/E");
        DefaultsLabel.setBounds(10, nY, 180, 20);
        this.add(DefaultsLabel);
        
        nY += 20;
        TF_default_de = new TextField(ThisParam.szDefault_de);
        TF_default_de.setBounds(10, nY, (nWidth - 30) / 2, 25);
        this.add(TF_default_de);
        
        TF_default_en = new TextField(ThisParam.szDefault_en);
        TF_default_en.setBounds(10 + 10 + (nWidth - 30) / 2, nY, (nWidth - 30) / 2, 25);
        this.add(TF_default_en);
        
        nY += 35;
        Label DefaultCodeLabel = new Label("Parameter Default Code");
        DefaultCodeLabel.setBounds(10, nY, 180, 20);
        this.add(DefaultCodeLabel);
        
        nY += 20;
        TF_default_code = new TextField(ThisParam.szDefault_Code);
        // Leaves room for the 150-wide type choice on the right; with nWidth 400 the field spans
        // 10 to 230 and the choice 240 to 390.
        TF_default_code.setBounds(10, nY, nWidth - 180, 25);
        this.add(TF_default_code);
        
        CH_Type = new Choice();
        CH_Type.setBounds(nWidth - (150 + 10), nY, 150, 25);
        // The item order is the type code: actualize stores the selected index plus one, so
        // "manual" is 1 and "fix" is 4, and reordering these items changes the saved types.
        CH_Type.addItem("manual");
        CH_Type.addItem("choice");
        CH_Type.addItem("manual/choice");
        CH_Type.addItem("fix");
        // Shows the edited parameter's type; a parameter without a type keeps "manual".
        CH_Type.select(ThisParam.getParamTypeString());
        this.add(CH_Type);
        
        nY += 10 + 25;
        Label ValidityLabel = new Label("Validity");
        ValidityLabel.setBounds(10, nY, 60, 25);
        this.add(ValidityLabel);

        // The range is shown as the float text of afRange entries 0 and 1, which actualize parses
        // back.
        TF_validity_from = new TextField(String.valueOf(ThisParam.afRange[0]));
        TF_validity_from.setBounds(10 + 60, nY, 40, 25);
        this.add(TF_validity_from);
        
        TF_validity_to = new TextField(String.valueOf(ThisParam.afRange[1]));
        TF_validity_to.setBounds(10 + 60 + 50, nY, 40, 25);
        this.add(TF_validity_to);

        CB_Optional = new Checkbox("Optional", ThisParam.bOptional);
        CB_Optional.setBounds(nWidth - (100 + 10), nY, 100, 25);
        this.add(CB_Optional);
        
        Button B_Ok = new Button("OK");
        // Anchored to the bottom right corner of the laid-out area, which uses the clamped size.
        B_Ok.setBounds(nWidth - 60, nHeight - 35, 50, 25);
        B_Ok.addActionListener(this);
        this.add(B_Ok);
    } // end of ShowParameter
    
    
    public void actionPerformed(ActionEvent Evt)
    {
        String szCommand = Evt.getActionCommand();
        // The event names this panel as its source, so a listener can call getParameter on it.
        ActionEvent ActEvt = new ActionEvent(this, 0, "MSG_END");
        
        // A button's action command defaults to its label, so this matches only the OK button.
        if(szCommand.equals("OK")) {
            // The parameter is updated before the listeners run, so they see the edited values.
            actualize();
            for(int nIndex = 0; nIndex < ActionListeners.size(); nIndex ++) {
                ActionListener ActList = (ActionListener) ActionListeners.elementAt(nIndex);
                ActList.actionPerformed(ActEvt);
            } //end for
        }
    } // end of actionPerformed   
    
    public void addActionListener(ActionListener Act)
    {
        if(Act != null)
            ActionListeners.addElement(Act);
    } // end of addActionListener
    
    public ProgalogParameter getParameter()
    {
        return ThisParam;
    } // end of getParameter
    
    /**
     * Copies all widget values into ThisParam; the type, range and optional flag go through
     * setType, setRange and setOptional.
     */
    private void actualize()
    {
        ThisParam.szDescription_de = TF_text_de.getText();
        ThisParam.szDescription_en = TF_text_en.getText();
        ThisParam.szComment_de = TF_comments_de.getText();
        ThisParam.szComment_en = TF_comments_en.getText();
        ThisParam.szDefault_de = TF_default_de.getText();
        ThisParam.szDefault_en = TF_default_en.getText();
        ThisParam.szDefault_Code = TF_default_code.getText();
        
        ThisParam.setType(CH_Type.getSelectedIndex() + 1);
        
        float fFrom = (float)0.0, fTo = (float)0.0;
        // Text that is not a float, including an empty field, gives NaN instead of an exception;
        // "abc" stores NaN for that bound, while "1.5" stores 1.5.
        try {
            fFrom = Float.valueOf(TF_validity_from.getText()).floatValue();
        } // end of try
        catch (Exception Exc){
            fFrom = Float.NaN;
        } // end of catch
        try {
            fTo = Float.valueOf(TF_validity_to.getText()).floatValue();
        } // end of try
        catch (Exception Exc){
            fTo = Float.NaN;
        } // end of catch
        ThisParam.setRange(fFrom, fTo);
        
        ThisParam.setOptional(CB_Optional.getState());
        
    } // end of actualize
    
} // end of class ShowParameter
