/*
 * Embeds a diagram viewer as a report template element that shows graphs of measurement data, and
 * drives the property dialogs used to configure it. Construction loads localized texts and builds
 * the component: either the viewer with a panel of measurement point paths below it, or a
 * placeholder when there is no data or a message panel is supplied. actionPerformed is the hub:
 * "MENU_PROPS" deep-copies the element data into ContextClone and DSettingsClone and opens the
 * main attribute dialog. The view, scale, filter, data source and time commands that follow then
 * edit those clones, and only the confirming path of the main dialog writes ContextClone back
 * through SetContext. Data sources are obtained from a DataSourceListener registered through
 * AddDataSourceListener. UpdateContext and UpdateDiagramUserSettings copy the viewer's current
 * diagram state back into the element data.
 */
package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.prorep.program.webomt.DiagramContext;
import pritenix.prorep.program.webomt.DiagramViewer;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.event.DataSourceWantedEvent;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AttributeDialogDiagram;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.GraphElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.MeasPointInfoChooser;
import pritenix.webomt.client.gui.dialogs.MeasSizeTypeChooser;
import pritenix.webomt.client.gui.dialogs.ReportElementDiagramViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementScaleDialog;
import pritenix.webomt.client.gui.editor.TemplateEditor;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.diagram.DiagramContextConverter;
import pritenix.webomt.client.tools.diagram.DiagramViewerWrapper;
import pritenix.webomt.client.tools.diagram.FrequencyMarkerComparator;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.freqmarker.FreqMarkerInfo;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDiagrammContext;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.XYTrendDisplay;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;

/**
 * Wrapper für Prorep
 */
public class ReportTemplateGraphElement extends ReportTemplateElement
        implements DialogConstants {

  protected static final int MINIMUM_SIZE = 190;

  /**
   * Recreated by every CreateGraphics call from the current GraphElement; all reads and writes of
   * the viewer's diagram context, frequency marker and speed originals go through it.
   */
  private DiagramViewerWrapper ViewerWrapper;
  /**
   * Row shown beneath the viewer; its contents are rebuilt by ResetPathPanel, and CreateGraphics
   * replaces the whole panel.
   */
  private PathPanel            pathPanel;
  /**
   * Created on each "MENU_PROPS" command; the view, scale, filter and data source commands use it
   * as dialog parent and target, so they depend on that command having run first.
   */
  private AttributeDialogDiagram PropertiesMainDialog;
  private GraphElementFilterDialog FilterDialog;

  /**
   * Serialized deep copy of the element data; dialogs edit this copy, so cancelling leaves the
   * real context untouched until the confirming path calls SetContext.
   */
  private GraphElement           ContextClone;
  /**
   * Display settings edited by the view, scale and filter dialogs; it is attached to ContextClone
   * only when the main dialog is confirmed.
   */
  private GraphDisplaySettings   DSettingsClone;

  /**
   * Remembers which time command started RequestMeasTimes, so UpdateMeasTimesInDialog knows which
   * filter dialog field to fill.
   */
  private String szLastAC;

  /**
   * Set by AddDataSourceListener; while it is null the choose and delete data source commands do
   * nothing.
   */
  private DataSourceListener DatSrcListener;
  private String szInfoTitle;
  private String szErrorNoMeasData;

  /**
   * Assigned only in the CreateGraphics branch that shows data, which is why setBounds and
   * UpdateDiagramUserSettings test it for null.
   */
  private DiagramViewer viewer;


  /**
   * Shows the element on its own in a 300 by 200 window at position 100,100; closing the frame
   * exits the JVM.
   */
  public static void main(String[] aszArgs){
    ReportTemplateGraphElement Test = new ReportTemplateGraphElement(null, null, false);
    JFrame Hallo = new JFrame("Graph Test!");
    Hallo.setBounds(100, 100, 300, 200);
    Hallo.getContentPane().add(Test);
    Hallo.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    Hallo.setVisible(true);
  }

  /**
   * The superclass stores the data and the report mode, texts are loaded for the default locale,
   * and the graphics are built with bInit true. A non-null MessagePanel is shown in place of the
   * viewer.
   */
  public ReportTemplateGraphElement(GraphElement GraphData, JPanel MessagePanel, boolean bReportMode ){
    super(GraphData, bReportMode );
    InitLanguage(Locale.getDefault());
    CreateGraphics(true, MessagePanel);
  }

  /**
   * Dispatches on the action command string. Commands come from the viewer menu item added in
   * CreateGraphics and from the dialogs that register this element as their listener. Exact
   * commands are matched with equals and column-based commands with startsWith plus a numeric
   * suffix.
   */
  public void actionPerformed(ActionEvent Evt){

    String szCommand = Evt.getActionCommand();
    if(szCommand.equals("MENU_PROPS")){
      // The properties dialog is not opened while the viewer is in analyse mode.
      if( !ViewerWrapper.IsAnalyseMode() ){
        // In report mode, the viewer's current diagram state is first pulled into the element
        // data, so the clone reflects the displayed diagram.
        if( IsReportMode() )
          UpdateContext();

        GraphElement Context = (GraphElement)GetContext();
        // Deep copy through serialization; the dialogs only touch this copy, so an abandoned
        // dialog leaves GetContext unchanged.
        ContextClone = (GraphElement)ToolClass.CloneBySerialization(Context);
        DSettingsClone = ContextClone.getDSettings();
        // An element without display settings gets the factory defaults, requested with argument
        // 1, the same call CreateElementData uses.
        if(DSettingsClone == null)
          DSettingsClone = DisplaySettingsFactory.GetDefaultGraphDisplaySettings( 1 );

        PropertiesMainDialog = new AttributeDialogDiagram( GetParentFrame() );
        PropertiesMainDialog.AddActionListener(this);
        // The use-default checkbox starts checked only in template mode and only when the settings
        // ask for defaults.
        PropertiesMainDialog.SetUseDefaultDisplaySettings( DSettingsClone.isUseDefault() && !IsReportMode() );
        SetMainProperties(PropertiesMainDialog);

        // In report mode, filter, data source and use-default controls are disabled, leaving only
        // the remaining dialog sections editable.
        if( IsReportMode() ){
          PropertiesMainDialog.SetFilterEnabled( false );
          PropertiesMainDialog.SetDataSourceEnabled( false );
          PropertiesMainDialog.SetUseDefaultEnabled( false );
        }

        // The code treats a return value of 1 as acceptance. Each failed validation shows the
        // dialog again. Pressing 1 once more re-validates, and any other button returns without
        // committing, for example after correcting a bad value on the second showing.
        int nButtonPressed= PropertiesMainDialog.ShowDialog();
        while(nButtonPressed == 1){
          try{
            PropertiesMainDialog.ValidateInput();
          }
          catch(InvalidInputException IIExc){
            nButtonPressed  = PropertiesMainDialog.ShowDialog();
            if(nButtonPressed == 1)
              continue;
            else
              return;
          }

          // Commit order: XY trend display, then the edited settings clone, then the dialog's
          // measurement point data saved into the clone's array, and only then the clone becomes
          // the context.
          ContextClone.setXYTDisplay( PropertiesMainDialog.GetXYTrendDisplay() );
          ContextClone.setDSettings( DSettingsClone );
          PropertiesMainDialog.SaveMeasPointInfos( ContextClone.getMeasPointInfo() );
          SetContext(ContextClone);
          // Report mode rebuilds the component with bInit false, which takes axis contexts from
          // the new wrapper before applying the stored diagram context.
          if(IsReportMode())
            CreateGraphics( false, null );

          // Raises the superclass change notification once per confirmed edit.
          ContextChanged();
          return;
        }
      }
    }
    else if(szCommand.equals("DIAGPROPS_FILTER_USE_DEF") ){
      // Keeps the settings clone's use-default flag in step with the checkbox each time it
      // toggles, before the dialog is confirmed.
      boolean bUseDefault = PropertiesMainDialog.UseDefaultDisplaySettings();
      DSettingsClone.setUseDefault(bUseDefault);
    }
    else if( szCommand.equals("DIAGRAMPROPERTIES_VIEW") ){

      // Parented by the main dialog and working on DSettingsClone, so it depends on "MENU_PROPS"
      // having set both.
      ReportElementDiagramViewDialog DiaViewDlg = new ReportElementDiagramViewDialog( PropertiesMainDialog );
      // Reference and general sections are editable only in template mode.
      DiaViewDlg.SetReferenceEnabled( !IsReportMode() );
      DiaViewDlg.SetGeneralEnabled( !IsReportMode() );
      DiaViewDlg.AddHelpSupport("graph_view");
      DiaViewDlg.SetDisplaySettings( DSettingsClone );

      int nButtonPressed = DiaViewDlg.ShowDialog();
      if(nButtonPressed == 1){
        // The dialog's settings object replaces the clone only on button 1; any other result keeps
        // the previous clone.
        DSettingsClone = DiaViewDlg.GetDisplaySettings();
      }
    }
    else if( szCommand.equals("DIAGRAMPROPERTIES_SCALE") ){

      // SetScaleProperties hands DSettingsClone to the dialog; SaveChanges is called only after
      // ValidateInput passes, using the same re-show loop as the main dialog.
      ReportElementScaleDialog ScaleDlg = new ReportElementScaleDialog( PropertiesMainDialog );
      ScaleDlg.AddHelpSupport("graph_scale");
      SetScaleProperties(ScaleDlg);

      int nButtonPressed = ScaleDlg.ShowDialog();
      while(nButtonPressed == 1){
        try{
          ScaleDlg.ValidateInput();
        }
        catch(InvalidInputException IIExc){
          nButtonPressed = ScaleDlg.ShowDialog();
          if(nButtonPressed == 1)
            continue;
          else
            return;
        }

        ScaleDlg.SaveChanges();
        return;
      }
    }
    else if(szCommand.equals("DIAGRAMPROPERTIES_FILTER")){

      // Kept in a field because the time and feature space commands it sends back to this listener
      // later call methods on this same dialog instance.
      FilterDialog = new GraphElementFilterDialog(PropertiesMainDialog);
      FilterDialog.AddActionListener(this);
      SetFilterProperties( FilterDialog );
      // The time filter can be edited only when the main dialog is not using default display
      // settings.
      FilterDialog.EnableTimeFilter( !PropertiesMainDialog.UseDefaultDisplaySettings() );

      int nButtonPressed = FilterDialog.ShowDialog();
      while(nButtonPressed == 1){
        try{
          FilterDialog.ValidateInput();
        }
        catch(InvalidInputException IIExc){
          nButtonPressed = FilterDialog.ShowDialog();
          if(nButtonPressed == 1)
            continue;
          else
            return;
        }

        // The filter result goes into the settings clone, so it takes effect only if the main
        // dialog is later confirmed.
        DSettingsClone.setMFilter( FilterDialog.GetFilterSettings() );
        return;
      }
    }
    else if(szCommand.equals("HELP") ){
      // Only prints a notice to standard output; no help is shown.
      System.out.println("ReportTemplateGraphElement: help button not supported");
    }
    else if( szCommand.equals("CHOOSE_START_TIME") ){
      // The flag must be set before RequestMeasTimes, which ends by routing the chosen time
      // through it.
      szLastAC = "CHOOSE_START_TIME";
      RequestMeasTimes();
    }
    else if( szCommand.equals("CHOOSE_END_TIME") ){
      szLastAC = "CHOOSE_END_TIME";
      RequestMeasTimes();
    }
    else if( szCommand.equals("CHOOSE_TIME_STAMP") ){
      szLastAC = "CHOOSE_TIME_STAMP";
      RequestMeasTimes();
    }
    else if(szCommand.startsWith("CHOOSE_DATA_SOURCE_")){
      // The column is the text after the prefix, for example "CHOOSE_DATA_SOURCE_3" gives column
      // 3; a non-numeric suffix makes Integer.parseInt throw NumberFormatException.
      if(DatSrcListener != null){
        //Datenquelle wird angefordert
        int nColumnIndex = Integer.parseInt(szCommand.substring(new String("CHOOSE_DATA_SOURCE_").length()));
        // Es wird ein DataSourceWantedEvent erzeugt und an den Listener
        // geschickt. Er hat die Zugriff auf den kompletten Baum.
        DataSourceWantedEvent Src = new DataSourceWantedEvent(GetParentFrame());
        // A null result from the listener means no node was chosen, and nothing changes.
        OMTNode DataSource = DatSrcListener.GetDataSource(Src);
        if(DataSource != null){
          int nDataType = 0;
          MeasType Type = null;
          SensorInfo SensInf = null;
          int nJobMode = 0;
          //Test des Datenbereichs
          boolean bDataAvailable = true;

          // Only trend task and measurement job nodes supply a MeasType; for any other node type
          // Type stays null and the selection is dropped.
          if(DataSource.getTreeNodeType() == OMTNodeTypes.TREND_TASK){
            Type = ((TrendTaskNode)(Object)DataSource).getMeasType();
            SensInf = ((TrendTaskNode)(Object)DataSource).getSensorInformations();
            bDataAvailable = ((TrendTaskNode)(Object)DataSource).isDataAvailable();
          }
          else if(DataSource.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE){
            Type = ((JobNode)DataSource).getMeasType();
            SensInf = ((JobNode)DataSource).getSensorInformations();
            bDataAvailable= ((JobNode)DataSource).isDataAvailable();
            // The job mode is read only from job nodes and reaches only the chooser for data type
            // 1.
            nJobMode= ((JobNode)DataSource).getJobMode();
          }

          if(Type != null){

            // Missing data only triggers an information box; the selection still proceeds.
            if(!bDataAvailable)
              ShowInfoNoMeasDataDialog();

            // The data type decides the bit mask of selected values and how many bits are
            // examined. Types 1 and 2 ask the user through a chooser, type 5 uses a fixed mask per
            // filter type, and any other type keeps mask 1 with one point.
            nDataType = MeasDataAscertainment.GetMeasDataType(Type);
            int nSelectedIndex = 1;
            int nMaxMeasPoints = 1;

            if(nDataType == 1){
              MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type, nJobMode );
              nSelectedIndex = Chooser.GetSelectedIndex();
              nMaxMeasPoints = 3;
            }
            else if(nDataType == 2){
              // For data type 2 the chooser receives 3 as its third argument in place of the job
              // mode.
              MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type, 3);
              nSelectedIndex = Chooser.GetSelectedIndex();
              nMaxMeasPoints = 2;
            }
            else if(nDataType == 5){

              // Worked masks: filter type 9 gives 15 over 4 bits, so bits 0 to 3 each yield a
              // point. Type 11 gives 24, binary 11000 over 5 bits, so bits 3 and 4. Type 12 gives
              // 792, binary 1100011000 over 10 bits, so bits 3, 4, 8 and 9.
              switch(Type.getFilterType()){
                case 9:nSelectedIndex = 15; nMaxMeasPoints = 4; break;
                case 11:nSelectedIndex = 24;nMaxMeasPoints = 5; break;
                case 12: nSelectedIndex = 792;nMaxMeasPoints = 10; break;
                case 32:nSelectedIndex = 7; nMaxMeasPoints = 3; break;
                default: nSelectedIndex = 3; nMaxMeasPoints = 3; break;
              }
            }

            // A mask of zero or below adds no measurement point.
            if(nSelectedIndex > 0){
              boolean bLastColumn = false;

              // Jedes gesetzte Bit der Auswahl ergibt eine eigene Messstelle
              for(int nMeasType = 0; nMeasType < nMaxMeasPoints; nMeasType++){
                // The flag is 2 to the power of the bit index: 1, 2, 4, 8 and so on; each set bit
                // becomes one measurement point whose type is that index.
                int nActualFlag = (int)Math.pow(2.0, nMeasType);
                if( (nSelectedIndex & nActualFlag)== nActualFlag){
                  //Default = linke Achse
                  boolean bRightYAxis = false;

                  // Axis by filter type and bit index. Types 9, 15 and 32 put bits 1 and 3 on the
                  // right axis, types 10 and 16 bit 1, and types 11 and 12 bits 4 and 9. For
                  // example, filter 12 with mask 792 puts bits 4 and 9 on the right axis and bits
                  // 3 and 8 on the left; unlisted filter types keep everything on the left.
                  switch(Type.getFilterType()){
                    case 9:
                    case 15:
                    case 32: {
                      switch(nMeasType){
                        case 1:
                        case 3: bRightYAxis = true; break;
                        default: break;
                      }
                      break;
                    }
                    case 10: 
                    case 16: {
                      switch(nMeasType){
                        case 1: bRightYAxis = true;break;
                        default: break;
                      }
                    }break;
                    case 11:
                    case 12: {
                      switch(nMeasType){
                        case 4:
                        case 9: bRightYAxis = true; break;
                        default: break;
                      }
                    }break;
                  }

                  // The first selected bit goes to the requested column. After it, bLastColumn
                  // makes HandleDataSourceSelection place each further point one past the highest
                  // used column.
                  HandleDataSourceSelection(DataSource, nColumnIndex, nMeasType, Type,SensInf, bLastColumn, bRightYAxis);
                  bLastColumn = true;
                }
              }
            }
          }
        }
      }
    }
    else if(szCommand.startsWith("DELETE_DATA_SOURCE_")){
      if(DatSrcListener != null){
        //Datenquelle wird gelöscht
        int nIndex = Integer.parseInt(szCommand.substring(new String("DELETE_DATA_SOURCE_").length()));
        // 20 is the column limit used throughout; indices outside 0 to 19 are ignored.
        if(nIndex < 0 || nIndex >= 20)
          return;

        // Works on the clone, so a deletion only persists if the main dialog is confirmed.
        MeasPointInfo[] Info = this.ContextClone.getMeasPointInfo();
        if(Info == null)
          return;

        // Entries in the deleted column are dropped, and higher columns shift down by one so the
        // columns stay contiguous. For example, columns 0, 1 and 2 with column 1 deleted leave two
        // entries in columns 0 and 1. The shift changes the same objects that were collected.
        Vector AllMeasPoints = new Vector();
        for(int nInfo = 0; nInfo < Info.length; nInfo++){
          if(Info[nInfo] == null)
            continue;

          if(Info[nInfo].getColumn() != nIndex){
            AllMeasPoints.add(Info[nInfo]);
          }
          if(Info[nInfo].getColumn() > nIndex){
            Info[nInfo].setColumn(Info[nInfo].getColumn()-1);
          }
        }

        // When nothing remains, the array becomes null and the dialog's source limit returns to
        // 20, lifting the reduced limit applied for data types 3 and 4.
        if(AllMeasPoints.size() > 0){
          Info = new MeasPointInfo[AllMeasPoints.size()];
          for( int nInfo = 0; nInfo < AllMeasPoints.size(); nInfo++ )
            Info[nInfo] = (MeasPointInfo)AllMeasPoints.get( nInfo );

          this.ContextClone.setMeasPointInfo( Info );
        }
        else{
          this.ContextClone.setMeasPointInfo( null );
          this.PropertiesMainDialog.SetMaxDataSources(20);
        }
      }
    }
    else if(szCommand.startsWith("UP_DATA_SOURCE_PREFIX")){
      //Datenquelle nach vorne
      int nIndex = Integer.parseInt(szCommand.substring(new String("UP_DATA_SOURCE_PREFIX").length()));
      // Moving up swaps the entry in column nIndex with the one in nIndex minus 1. For example,
      // index 2 moves its entry to column 1 and the former column 1 entry to column 2. Unlike
      // choose and delete, this branch does not check the listener.
      if(nIndex < 0 || nIndex >= 20)
        return;

      MeasPointInfo[] Info = this.ContextClone.getMeasPointInfo();
      if(Info == null)
        return;

      // If several entries share a column, the last one found in the array is the one moved.
      int nSource = -1;
      int nTarget = -1;
      for( int nInfo = 0; nInfo < Info.length; nInfo++ ) {
        if(Info[nInfo] == null)
          continue;

        if( Info[nInfo].getColumn() == nIndex )
          nSource = nInfo;

        if( Info[nInfo].getColumn() == nIndex - 1 )
          nTarget = nInfo;
      }

      // Both partners must exist; index 0 has no column -1, so nothing changes.
      if( (nSource != -1) && (nTarget != -1) ) {
        Info[nSource].setColumn( Info[nSource].getColumn() - 1 );
        Info[nTarget].setColumn( Info[nTarget].getColumn() + 1 );
      }
    }
    else if( szCommand.startsWith("DOWN_DATA_SOURCE_PREFIX") ){
      //Datenquelle nach hinten
      int nIndex = Integer.parseInt( szCommand.substring( new String("DOWN_DATA_SOURCE_PREFIX").length() ) );
      // Mirror of moving up: the entry in column nIndex trades places with the one in nIndex plus
      // 1, so the highest column finds no partner and stays put.
      if( (nIndex < 0) || (nIndex >= 20) )
        return;

      MeasPointInfo[] Info = this.ContextClone.getMeasPointInfo();
      if( Info == null )
        return;

      int nSource = -1;
      int nTarget = -1;
      for( int nInfo = 0; nInfo < Info.length; nInfo++ ) {
        if( Info[nInfo] == null )
          continue;

        if( Info[nInfo].getColumn() == nIndex )
          nSource = nInfo;

        if( Info[nInfo].getColumn() == nIndex + 1 )
          nTarget = nInfo;
      }

      if( (nSource != -1) && (nTarget != -1) ) {
        Info[nSource].setColumn( Info[nSource].getColumn() + 1 );
        Info[nTarget].setColumn( Info[nTarget].getColumn() - 1 );
      }
    }
    else if(szCommand.startsWith("CHOOSE_FEATURE_SPACE_DATA_SOURCE_")){
      //Datenquelle im Featurespace wird angefordert
      if(DatSrcListener != null){
        // Same node lookup as the choose data source command, but the result goes to the filter
        // dialog's feature space list, not to the clone.
        int nColumnIndex = Integer.parseInt(szCommand.substring(new String("CHOOSE_FEATURE_SPACE_DATA_SOURCE_").length()));
        // Es wird ein DataSourceWantedEvent erzeugt und an den Listener
        // geschickt. Er hat die Zugriff auf den kompletten Baum.
        DataSourceWantedEvent Src = new DataSourceWantedEvent(GetParentFrame());
        OMTNode DataSource = DatSrcListener.GetDataSource(Src);
        if(DataSource != null){
          int nDataType = 0;
          MeasType Type = null;
          SensorInfo SensInf = null;
          //Test des Datenbereichs
          boolean bDataAvailable = true;

          if(DataSource.getTreeNodeType() == OMTNodeTypes.TREND_TASK){
            Type = ((TrendTaskNode)(Object)DataSource).getMeasType();
            SensInf = ((TrendTaskNode)(Object)DataSource).getSensorInformations();
            bDataAvailable = ((TrendTaskNode)(Object)DataSource).isDataAvailable();
          }
          else if(DataSource.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE){
            Type = ((JobNode)DataSource).getMeasType();
            SensInf = ((JobNode)DataSource).getSensorInformations();
            bDataAvailable= ((JobNode)DataSource).isDataAvailable();
          }

          if(Type != null){

            if(!bDataAvailable)
              ShowInfoNoMeasDataDialog();

            nDataType = MeasDataAscertainment.GetMeasDataType(Type);
            // Data types 1 and 2 ask a chooser without job mode; the default mask 1 means value
            // type 0.
            int nSelectedType = 1;

            if(nDataType == 1){
              MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type);
              nSelectedType = Chooser.GetSelectedIndex();
            }
            else if(nDataType == 2){
              MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type);
              nSelectedType = Chooser.GetSelectedIndex();
            }

            // Only the lowest set bit among the first three is used, so one point at most. For
            // example, mask 6 fails the 1 test and passes the 2 test, giving value type 1.
            if(nSelectedType > 0){
              if( (nSelectedType & 1) == 1)
                HandleFeatureSpaceDataSourceSelection(DataSource, nColumnIndex, 0, Type, SensInf);
              else if((nSelectedType & 2) == 2)
                HandleFeatureSpaceDataSourceSelection(DataSource, nColumnIndex, 1, Type, SensInf);
              else if((nSelectedType & 4) == 4)
                HandleFeatureSpaceDataSourceSelection(DataSource, nColumnIndex, 2, Type, SensInf);
            }
          }
        }
      }
    }
    else if( szCommand.equals("ADD_DATASOURCE_XACHSE") ){
      // X-MeasPoint soll gesetzt werden
      if(DatSrcListener != null){
          // Es wird ein DataSourceWantedEvent erzeugt und an den Listener
          // geschickt. Er hat die Zugriff auf den kompletten Baum.
          DataSourceWantedEvent Src = new DataSourceWantedEvent(GetParentFrame());
          // The X axis source uses the same node lookup and mask handling;
          // HandleXYDataSourceSelection then hands a single point to the main dialog.
          OMTNode DataSource = DatSrcListener.GetDataSource(Src);

          if(DataSource != null){
            int nDataType = 0;
            MeasType Type = null;
            SensorInfo SensInf = null;
            //Test des Datenbereichs
            boolean bDataAvailable = true;

            if(DataSource.getTreeNodeType() == OMTNodeTypes.TREND_TASK){
              Type = ((TrendTaskNode)(Object)DataSource).getMeasType();
              SensInf = ((TrendTaskNode)(Object)DataSource).getSensorInformations();
              bDataAvailable = ((TrendTaskNode)(Object)DataSource).isDataAvailable();
            }
            else if(DataSource.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE){
              Type = ((JobNode)DataSource).getMeasType();
              SensInf = ((JobNode)DataSource).getSensorInformations();
              bDataAvailable= ((JobNode)DataSource).isDataAvailable();
            }

            if(Type != null){

              if(!bDataAvailable)
                ShowInfoNoMeasDataDialog();

              nDataType = MeasDataAscertainment.GetMeasDataType(Type);
              int nSelectedType = 1;

              if(nDataType == 1){
                MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type);
                nSelectedType = Chooser.GetSelectedIndex();
              }
              else if(nDataType == 2){
                MeasSizeTypeChooser Chooser = new MeasSizeTypeChooser(this, Type);
                nSelectedType = Chooser.GetSelectedIndex();
              }

              if(nSelectedType > 0){
                if( (nSelectedType & 1) == 1)
                  HandleXYDataSourceSelection(DataSource, 0, Type, SensInf);
                else if((nSelectedType & 2) == 2)
                  HandleXYDataSourceSelection(DataSource, 1, Type, SensInf);
                else if((nSelectedType & 4) == 4)
                  HandleXYDataSourceSelection(DataSource, 2, Type, SensInf);
              }
            }
          }
        }
    }
  }

  /**
   *  Einern Listener setzen, der bei Bedarf nach einen DataSource fragt
   */
  public void AddDataSourceListener( DataSourceListener DatSrcListener ){
    // A null argument is ignored, so this cannot clear a listener; a later non-null call replaces
    // the earlier one.
    if(DatSrcListener != null)
      this.DatSrcListener = DatSrcListener;
  }

  public void mouseReleased(MouseEvent MouseEvt){

    // Boolean.getBoolean reads the named system property and is true only when it equals "true".
    // The menu appears only for a popup trigger, only when the superclass reports mouse events
    // disabled, and never when the parent is a ReportPanel.
    if( Boolean.getBoolean("omt.privilege.tem_elements") || IsReportMode() ){
      Container Parent = getParent();
      if(MouseEvt.isPopupTrigger() && IsDisableMouseEvents() && !(Parent instanceof ReportPanel))
        GetContextMenu().show(MouseEvt.getComponent(),  MouseEvt.getX(), MouseEvt.getY());
    }
  }

  /**
   * Reads the viewer's current diagram context, converts it to the stored bean form and saves it
   * into the element. It also decides whether anything changed, raising one change notification if
   * so. Without a current viewer context it returns the context unchanged.
   */
  public GraphElement UpdateContext(){
    // Aktuelle Daten von Prorep bergen
    GraphElement GraphData = (GraphElement)GetContext();

    DiagramContext ProrepContext = ViewerWrapper.GetCurrentDiagramContext();
    if(ProrepContext != null){
      GraphDiagrammContext BeanContext = DiagramContextConverter.ProrepToBean(ProrepContext);
      GraphDiagrammContext OldBeanContext = GraphData.getDiagrammContext();
      DiagramContext OldProrepContext = DiagramContextConverter.BeanToProrep(OldBeanContext);
      // If the previously stored context converts to null, the angle and depth carry-over and the
      // difference test are both skipped.
      if(OldProrepContext != null){
        int getDiagramType = ProrepContext.GetDiagramType();
        // For diagram type 8 the viewer's own angle and depth are stored; for other types the
        // previously stored values are kept.
        if (getDiagramType !=  8)
        {
          BeanContext.setViewingAngle( OldProrepContext.GetViewingAngle() );
          BeanContext.setDisplayDepth( OldProrepContext.GetDisplayDepth() );
        }
      }
      GraphData.setDiagrammContext( BeanContext );
      boolean bModified = false;

      // Uses the converted context held before the new one was stored, so the comparison is
      // against the last saved state.
      if(OldProrepContext != null)
        bModified |= ProrepContext.IsDifferent(OldProrepContext);

      FreqMarkerInfo OriginalFreq = ViewerWrapper.GetOriginalFrequenceInfo();
      FreqMarkerInfo NewFreqMarkerInfo = GraphData.getFreqMarkerInfo();
      FrequencyMarkerComparator Comp = new FrequencyMarkerComparator();
      // Marker data is compared only when both sides exist. Afterwards the wrapper's original
      // becomes a serialized copy of the element's marker info, so the next call compares against
      // it.
      if((OriginalFreq != null) && (NewFreqMarkerInfo != null)){
        int nCompareResult = Comp.compare(OriginalFreq, NewFreqMarkerInfo);
        if(nCompareResult != 0)
          bModified |= true;
        FreqMarkerInfo ClonedNewFreqInfo = (FreqMarkerInfo)ToolClass.CloneBySerialization(NewFreqMarkerInfo);
        ViewerWrapper.SetOriginalFrequenceInfo(ClonedNewFreqInfo);
      }

      // An original speed of 0 counts as none recorded and is neither compared nor replaced. For
      // example, original 1500 and new 1480 mark the data modified and make 1480 the new original.
      float fOriginalSpeed = ViewerWrapper.GetOriginalSpeed();
      if(NewFreqMarkerInfo != null){
        float fNewSpeed = NewFreqMarkerInfo.getSpeed();
        if(fOriginalSpeed != 0){
          if(fOriginalSpeed != fNewSpeed)
            bModified |= true;
          ViewerWrapper.SetOriginalSpeed(fNewSpeed);
        }
      }

      // Notification fires only when a difference was found, so repeated calls without changes
      // stay silent.
      if(bModified)
        ContextChanged();

      // Display settings are refreshed from the viewer on every call, whether or not a change was
      // found.
      UpdateDiagramUserSettings();
    }

    return (GraphElement)GetContext();
  }

  /**
   * Copies cursor visibility, viewing angle and display depth from the viewer's context into the
   * element's display settings. Alarm info is switched on when both the alarm band set and list
   * are non-negative. If either is negative, it is switched on only when the viewer exists and
   * reports alarm levels; for example, set -1 with no viewer gives false.
   */
  public void UpdateDiagramUserSettings(){
    GraphElement GraphData = (GraphElement)GetContext();
    GraphDisplaySettings DSettings = GraphData.getDSettings();
    // Aktuelle Daten von Prorep bergen
    DiagramContext ProrepContext = ViewerWrapper.GetCurrentDiagramContext();
    if(ProrepContext != null){
      if(DSettings != null){
        DSettings.setActivateMainCursor( ProrepContext.IsMainCursorVisible() );
        DSettings.setViewingAngle(ProrepContext.GetViewingAngle());
        DSettings.setViewingDepth(ProrepContext.GetDisplayDepth());
        final int nAbandSet= ProrepContext.GetAlarmbandSet();
        final int nAbandList= ProrepContext.GetAlarmbandList(); 
        if( (nAbandSet < 0)||(nAbandList < 0))
        {
          if( (viewer != null) && (viewer.GetAlarmLevels() != null) )
            DSettings.setShowAlarmInfo( true );
          else
            DSettings.setShowAlarmInfo( false );
        }
        else
          DSettings.setShowAlarmInfo( true );
      }
    }
  }

  /**
   * Reverse of UpdateDiagramUserSettings: it writes cursor, angle and depth from the display
   * settings into the viewer's current context, with the depth cast to int. Nothing happens
   * without a context or settings.
   */
  public void UpdateProrepDiagramUserSettings(){
    GraphElement GraphData = (GraphElement)GetContext();
    GraphDisplaySettings DSettings = GraphData.getDSettings();
    // Einstellungen an Prorep übergeben
    DiagramContext ProrepContext = ViewerWrapper.GetCurrentDiagramContext();
    if(ProrepContext != null && DSettings != null){
        ProrepContext.SetMainCursorVisible( DSettings.isActivateMainCursor() );
        ProrepContext.SetViewingAngle(DSettings.getViewingAngle());
        ProrepContext.SetDisplayDepth((int)DSettings.getViewingDepth());
    }
  }

  /**
   * Returns true as soon as any entry holds data; a null array gives false. The array entries are
   * expected to be non-null.
   */
  public boolean IsDataAvailable( MeasPointInfo[] MPInfo ){
    boolean bDataAvailable = false;
    if(MPInfo != null){
      for(int nIndex = 0; nIndex < MPInfo.length; nIndex++){
        if(MPInfo[nIndex].getData() != null){
          bDataAvailable = true;
          break;
        }
      }
    }
    return bDataAvailable;
  }

  /**
   * Walks up the parent chain to the root; if any ancestor is a TemplateEditor, immediate painting
   * is skipped. Ordinary repaints are not affected.
   */
  public void paintImmediately(int nX, int nY, int nW, int nH ){
    // Prüfen, ob der Aufruf aus dem Template Editor kommt. Wenn dem so ist,
    // wird das Zeichnen übergangen.
    boolean bEditorMode = false;
    Container Con = this;

    while( true ){
      Container Parent = Con.getParent();
      if( Parent instanceof TemplateEditor ){
        bEditorMode = true;
        break;
      }
      if( Parent == null )
        break;

      Con = Parent;
    }

    if( !bEditorMode )
      super.paintImmediately(nX, nY, nW, nH);
  }

  /**
   * The viewer's cursor info may take at most half the element height, for example 150 for height
   * 300; this is updated on each resize once the viewer exists.
   */
  public void setBounds(int nX, int nY, int nWidth, int nHeight){
    super.setBounds(nX, nY, nWidth, nHeight);
    if(viewer != null)
      viewer.setMaxCursorInfoHeight(nHeight / 2);
  }

  /**
   * Ignored until CreateGraphics has created the wrapper.
   */
  public void SetPrintMode(boolean bEnable){
    if(ViewerWrapper != null)
      ViewerWrapper.SetPrintMode(bEnable);
  }

  /**
   * Default data for a new graph element: ids -1, origin position, 100 by 100 size, a 1 pixel
   * black line border, alignment 1, no page makeup, name "[Graph]" and factory display settings
   * requested with argument 1.
   */
  protected TemplateElement CreateElementData() {
    GraphElement GraphData = new GraphElement();

    GraphData.setId(-1);
    GraphData.setIdTemplate( -1 );
    GraphData.setPosX(0);
    GraphData.setPosY(0);
    GraphData.setSizeX(100);
    GraphData.setSizeY(100);
    GraphData.setBorderSize( 1 );
    GraphData.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
    GraphData.setBorderColor(Color.black.getRGB());
    GraphData.setAlignment( 1 );
    GraphData.setPageMakeup( false );
    GraphData.setElementName("[Graph]");
    GraphData.setElementType(EditorConstants.ELEMENT_TYPE_GRAPH);

    GraphDisplaySettings Settings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
    GraphData.setDSettings( Settings );
    return GraphData;
  }

  /**
   * A missing bundle is only logged, and TextBundle stays null. Each text lookup then gets that
   * null bundle along with the English fallback passed as its third argument.
   */
  protected void InitLanguage(Locale LangLocale) {
    setLocale(LangLocale);

    ResourceBundle TextBundle = null;
    try{
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch(MissingResourceException Exc){
      if(Logger != null && Logger.isWarnEnabled())
        Logger.warn("Missing language file: ", Exc);
    }

    szInfoTitle = LanguageLoader.GetText(TextBundle, "title.info_msg","Information");
    szErrorNoMeasData = LanguageLoader.GetText(TextBundle, "message.error.no_meas_data"," Datasource contains no meas data!");

    // These two texts go into fields not declared in this class.
    szTitleMeasTime = LanguageLoader.GetText(TextBundle, "title.meas_times","Meas times");
    szCancelButton = LanguageLoader.GetText(TextBundle, "label.button.cancel","Cancel");

  }

  /**
   * CreateGraphics replaces the panel, so a reference obtained earlier can become stale.
   */
  protected PathPanel getPathPanel(){
    return pathPanel;
  }

  /**
   * Clears the component and creates a new wrapper from the current data. It ends in one of three
   * layouts: the message panel, the viewer with the path panel, or a placeholder image. With bInit
   * false, the stored axis contexts are first replaced by those of the new wrapper's context.
   */
  private void CreateGraphics(boolean bInit, JPanel MessagePanel) {

    removeAll();

    GraphElement GraphData = (GraphElement)GetContext();
    GridBagLayout MasterLayout = new GridBagLayout();
    ViewerWrapper = new DiagramViewerWrapper( GraphData );

    setLayout(MasterLayout);
    setBackground(Color.white);
    setPreferredSize(new Dimension(GraphData.getSizeX(), GraphData.getSizeY()));

    pathPanel = new PathPanel();
    pathPanel.setBackground(getBackground());

    GridBagConstraints GbConstraints = new GridBagConstraints();
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.gridx = 0;
    GbConstraints.weightx = 1.0;

    MeasPointInfo[] MPInfo = GraphData.getMeasPointInfo();
    // A supplied message panel takes precedence even if data exists.
    if(MessagePanel != null){
      // The border is set on whatever CreateDummyPanel returns, which here is the caller's message
      // panel.
      JComponent DummyPanel = CreateDummyPanel(MessagePanel);
      DummyPanel.setBorder( new LineBorder( Color.black, 1 ) );
    }
    else if(IsDataAvailable( MPInfo )){
      // The viewer is only requested when some measurement point holds data; if the wrapper
      // returns none, the placeholder is shown.
      viewer = ViewerWrapper.GetDiagramViewer();

      if(viewer != null && IsDataAvailable( MPInfo )){

        GbConstraints.gridy = 0;
        GbConstraints.weighty = 1.0;

        // Reuses the text of the first item of this element's own context menu for a new item in
        // the viewer's menu, which opens the properties dialog through "MENU_PROPS".
        JMenuItem PropMenuItem = (JMenuItem)GetContextMenu().getComponent(0);
        String szItemText = PropMenuItem.getText();
        JMenuItem MItemProperties = ViewerWrapper.AddMenuItem(szItemText);
        MItemProperties.setActionCommand("MENU_PROPS");
        MItemProperties.addActionListener(this);
        // Mouse events on the viewer reach mouseReleased, which shows this element's context menu.
        viewer.addMouseListener(this);

        // The viewer in row 0 takes all extra height through weighty 1; the path panel in row 1
        // keeps its preferred height.
        MasterLayout.setConstraints(viewer, GbConstraints);
        add(viewer);

        GbConstraints.gridy = 1;
        GbConstraints.weighty = 0.0;
        MasterLayout.setConstraints(pathPanel, GbConstraints);
        add(pathPanel);

        // Path text is built once from the viewer's channel labels and stored in the element;
        // later rebuilds reuse the stored text.
        if(GraphData.getPathText() == null){
          Vector ChannelLabels = ViewerWrapper.GetDataChannelLabels();
          String[][] aszPathText = CreateGraphSourceInfo(GraphData, ChannelLabels);
          GraphData.setPathText(aszPathText);
        }

        GraphDiagrammContext BeanDContext = GraphData.getDiagrammContext();
        DiagramContext CurrentProrepContext = ViewerWrapper.GetCurrentDiagramContext();
        if(BeanDContext != null){
          // On a rebuild the X, Y1 and Y2 axis contexts come from the freshly created wrapper; the
          // rest of the stored context is kept and applied to the viewer.
          if(!bInit){
            GraphDiagrammContext CurrentBeanContext = DiagramContextConverter.ProrepToBean(CurrentProrepContext);
            BeanDContext.setAxisXContext( CurrentBeanContext.getAxisXContext() );
            BeanDContext.setAxisY1Context( CurrentBeanContext.getAxisY1Context() );
            BeanDContext.setAxisY2Context( CurrentBeanContext.getAxisY2Context() );
            GraphData.setDiagrammContext( BeanDContext );
          }
          DiagramContext ProrepContext = DiagramContextConverter.BeanToProrep(BeanDContext);
          ViewerWrapper.SetCurrentDiagramContext(ProrepContext);
        }
        // Runs after the viewer is configured, filling the path panel from the stored path text.
        ResetPathPanel();
      }
      else{
        JComponent DummyPanel = CreateDummyPanel(null);
        DummyPanel.setBorder( new LineBorder( Color.black, 1 ) );
      }
    }
    else{
      JComponent DummyPanel = CreateDummyPanel( null );
      DummyPanel.setBorder( new LineBorder( Color.black, 1 ) );
    }
  }

  /**
   * Puts either a bundled placeholder image or the given message panel into this component and
   * returns what was added. Any exception while loading the image falls back to a centred text
   * label.
   */
  private JComponent CreateDummyPanel(JPanel MessagePanel){
    JComponent Dummy = null;

    removeAll();
    if(MessagePanel == null){
      JLabel ImageLabel = null;
      // Bild laden und im DummyPanel anzeigen
      try{
        String szGraphImage = "images/webomt/template/graph_element.gif";
        URL ImgRes = getClass().getClassLoader().getResource(szGraphImage);
        ImageLabel = new JLabel(new ImageIcon(ImgRes));
      }
      catch(Exception Exc){
        ImageLabel = new JLabel("No graphic image available!");
        ImageLabel.setHorizontalAlignment(JLabel.CENTER);
      }
      // Added without constraints, so the GridBagLayout applies default constraints and centres
      // the label at its natural size.
      add(ImageLabel);
      Dummy = ImageLabel;
    }
    else{
      GridBagConstraints LayoutConstraints = new GridBagConstraints();
      LayoutConstraints.gridx = 0;
      LayoutConstraints.gridy = 0;
      LayoutConstraints.weightx = 1.0;
      LayoutConstraints.weighty = 1.0;
      LayoutConstraints.fill    = GridBagConstraints.BOTH;

      // Relies on CreateGraphics having installed a GridBagLayout before this call.
      GridBagLayout PageLayout = (GridBagLayout)getLayout();
      PageLayout.setConstraints(MessagePanel, LayoutConstraints );

      add(MessagePanel);
      Dummy = MessagePanel;
    }
    return Dummy;
  }

  /**
   * Lists the clone's measurement point names for a chooser, where index -1 means no choice. It
   * then asks the server for that point's measurement times and lets the user pick one. The picked
   * data id becomes the time filter's reference, and the picked time fills the filter dialog field
   * selected by szLastAC.
   */
  private void RequestMeasTimes(){
    MeasPointInfo[] aInfos = ContextClone.getMeasPointInfo();
    String[] aszMeasPointInfoNames = null;
    if(aInfos != null && aInfos.length > 0){
      aszMeasPointInfoNames = new String[aInfos.length];
      for(int nInfo = 0; nInfo < aInfos.length; nInfo++){
        if(aInfos[nInfo] != null)
          aszMeasPointInfoNames[nInfo] = aInfos[nInfo].getMeasPointName();
      }
    }

    // Null entries in the array give null names in the list.
    MeasPointInfo SelectedMeasPoint = null;
    if(aInfos != null && (aszMeasPointInfoNames != null) && (aszMeasPointInfoNames.length > 0)){
      MeasPointInfoChooser Chooser = new MeasPointInfoChooser(this, aszMeasPointInfoNames);
      int nSelectedIndex = Chooser.GetSelectedIndex();
      if(nSelectedIndex > -1)
        SelectedMeasPoint = aInfos[nSelectedIndex];
    }

    if(SelectedMeasPoint != null){
      // Jetzt wollen wir die Zeitstempel
      try{
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

        int nMeasPoint = SelectedMeasPoint.getNodeId();
        MeasType DataType = SelectedMeasPoint.getMeasType();
        // The answer is a pair: element 0 is the chosen time and element 1 its data id.
        MeasTimeInfo MeasTimes = ReportCom.GetMeasTime(nMeasPoint, DataType, 0, 0);
        if(MeasTimes != null){
          int[] anSelectedTimeAndDataId = ChooseMeasTime(MeasTimes);
          //Referenzzeit wird in Filter ermittelt
          TimeFilter TFilter = DSettingsClone.getMFilter().getTFilter();
          // A NullPointerException anywhere in this block ends it without a message; any other
          // exception goes to the shared server communication handler with the filter dialog as
          // parent.
          TFilter.setRefDataId( anSelectedTimeAndDataId[1] );

          //Aktualisierung des Templates
          //nur die gewählte Startzeitstamp wird übergeben
          UpdateMeasTimesInDialog( anSelectedTimeAndDataId[0] );
        }
        else
          FilterDialog.ShowErrorNoMeasTimesDialog();
      }
      catch(NullPointerException Exc ){
      }
      catch(Exception Exc){
        SrvComExceptionHandler.HandleSrvComException( FilterDialog, Exc );
      }
    }
  }

  private void UpdateMeasTimesInDialog(int nSelectedTime){
    // Nur im Fehlerfall sollte nSelectedTime 0 sein
    if(nSelectedTime != 0){
      // Both "CHOOSE_START_TIME" and "CHOOSE_TIME_STAMP" set the start time; a time of 0 sets
      // nothing.
      if(szLastAC.equals("CHOOSE_START_TIME")){
        FilterDialog.SetStartTime( nSelectedTime );
      }
      else if(szLastAC.equals("CHOOSE_END_TIME")){
        FilterDialog.SetEndTime( nSelectedTime );
      }
      else if(szLastAC.equals("CHOOSE_TIME_STAMP")){
        FilterDialog.SetStartTime( nSelectedTime );
      }
    }
  }

  /**
   * Adds or replaces the point for one column in the clone and the main dialog. The point's data
   * type must fit the combined type of the existing points: 3 only with 3, 4 only with 4, and 0
   * with 0, 1, 2 or 5. A mismatch shows an error. Finally, the dialog's source limit is set from
   * the resulting combined type.
   */
  private void HandleDataSourceSelection(OMTNode DataSource, int nColumn, int nType, MeasType Type, SensorInfo SensInf, boolean bLastColumn, boolean bRightYAxis){
    MeasPointInfo[] Info= ContextClone.getMeasPointInfo();
    MeasPointInfo ActualMeasPoint = null;
    boolean bNewMeasPointIsOk = false;
    int nMeasTypeNewMeasPoint = MeasDataAscertainment.GetMeasDataType(Type);
    if(Info != null){
      int nMeasTypeAllMeasPoints= MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(Info);
      if((nMeasTypeAllMeasPoints == 3) && (nMeasTypeNewMeasPoint == 3))
        bNewMeasPointIsOk = true;
      else if((nMeasTypeAllMeasPoints == 0) &&
              ( (nMeasTypeNewMeasPoint == 0) || (nMeasTypeNewMeasPoint == 1) ||
               (nMeasTypeNewMeasPoint == 2) || (nMeasTypeNewMeasPoint == 5) )){
        bNewMeasPointIsOk = true;
      }
      else if((nMeasTypeAllMeasPoints == 4) && (nMeasTypeNewMeasPoint == 4))
        bNewMeasPointIsOk = true;

      // Replacing the only existing point in its own column is accepted even when the types do not
      // match.
      if(!bNewMeasPointIsOk && !(Info.length == 1 && nColumn == Info[0].getColumn()) ){
        PropertiesMainDialog.ShowErrorDataMixedDialog();
      }
      else{
        List AllMeasPoints = new ArrayList();

        // For the second and later points of one selection, the target becomes the highest used
        // column plus one. For example, columns 0 and 1 in use give column 2.
        if(bLastColumn)
          nColumn = DetermineLastColumn(Info)+1;

        for(int nInfo = 0; nInfo < Info.length; nInfo++){
          if(Info[nInfo] == null)
            continue;

          if(Info[nInfo].getColumn() == nColumn)
            ActualMeasPoint = Info[nInfo];
          else
            AllMeasPoints.add(Info[nInfo]);
        }

        // The point already in the target column is removed from the list and reused by
        // CreateMeasPoint; targets of 20 and above add nothing.
        if(nColumn < 20){
          ActualMeasPoint = CreateMeasPoint(ActualMeasPoint, DataSource, nColumn, nType, Type, SensInf);
          ActualMeasPoint.setRightYAxis( bRightYAxis );

          AllMeasPoints.add(ActualMeasPoint);
          PropertiesMainDialog.AddDataSource(nColumn, ActualMeasPoint);

          Info = new MeasPointInfo[AllMeasPoints.size()];
          this.ContextClone.setMeasPointInfo( (MeasPointInfo[]) AllMeasPoints.toArray(Info) );
        }
      }
    }
    else{
      // With no points yet, the new point is stored as the only entry, at the requested column.
      ActualMeasPoint = CreateMeasPoint(ActualMeasPoint, DataSource, nColumn, nType, Type, SensInf);
      ActualMeasPoint.setRightYAxis( bRightYAxis );

      PropertiesMainDialog.AddDataSource(nColumn, ActualMeasPoint);
      Info = new MeasPointInfo[1];
      Info[0] = ActualMeasPoint;
      this.ContextClone.setMeasPointInfo(Info);
    }

    // Anzahl erlaubter Datenquellen im Dialog je nach Messdatentyp setzen
    int nMeasType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(Info);
    // Types 3 and 4 limit the dialog to the current column plus one; for example, column 0 gives
    // one source. Every other type allows 20.
    if(nMeasType == 0){
        this.PropertiesMainDialog.SetMaxDataSources(20);
    }
    else if(nMeasType == 3){
      this.PropertiesMainDialog.SetMaxDataSources(nColumn+1);
    }
    else if(nMeasType == 4){
      this.PropertiesMainDialog.SetMaxDataSources(nColumn+1);
    }
    else{
      this.PropertiesMainDialog.SetMaxDataSources(20);
    }
  }

  /**
   * Points for the filter dialog's feature space are built fresh and handed to that dialog only;
   * the clone is not changed here.
   */
  private void HandleFeatureSpaceDataSourceSelection(OMTNode DataSource, int nColumn, int nType, MeasType Type, SensorInfo SensInf){
    boolean bNewMeasPointIsOk = false;
    bNewMeasPointIsOk = MeasDataAscertainment.CheckNewMeasPointTypeForFeatureSpace(Type);
    if(bNewMeasPointIsOk){
      MeasPointInfo ActualMeasPoint = CreateMeasPoint(null, DataSource, nColumn, nType, Type, SensInf);
      FilterDialog.AddDataSource(ActualMeasPoint);
    }else{
      FilterDialog.ShowErrorOnlyTrendDataDialog();
    }
  }

  /**
   * Same type check as the feature space; the single X axis point always gets column 0 and goes to
   * the main dialog.
   */
  private void HandleXYDataSourceSelection(OMTNode DataSource, int nType, MeasType Type, SensorInfo SensInf){
    boolean bNewMeasPointIsOk = false;
    bNewMeasPointIsOk = MeasDataAscertainment.CheckNewMeasPointTypeForFeatureSpace(Type);
    if(bNewMeasPointIsOk){
      MeasPointInfo ActualMeasPoint = CreateMeasPoint(null, DataSource, 0, nType, Type, SensInf);
      PropertiesMainDialog.SetXYDataSource(ActualMeasPoint);
    }else{
      PropertiesMainDialog.ShowErrorOnlyTrendDataDialog();
    }
  }

  /**
   * Fills the given point, or a new one when it is null, from the tree node and returns that same
   * object.
   */
  private MeasPointInfo CreateMeasPoint(MeasPointInfo ActualMeasPoint, OMTNode DataSource, int nColumn, int nType, MeasType Typ, SensorInfo SensInf){
    if(ActualMeasPoint == null)
      ActualMeasPoint = new MeasPointInfo();

    ActualMeasPoint.setNodeId(DataSource.getNodeId());
    ActualMeasPoint.setMeasPointName(DataSource.getNodeName());
    ActualMeasPoint.setMeasType(Typ);
    // Sensor information is attached only when the measurement type's or the sensor's quantity
    // equals 4.
    boolean bOk = (Typ != null)?(Typ.getQuantity() == 4):false;
    bOk |= (SensInf != null)?(SensInf.getQuantity() == 4):false;
    if(bOk){
      ActualMeasPoint.setSensorInformation(SensInf);
    }
    ActualMeasPoint.setType(nType);
    ActualMeasPoint.setColumn(nColumn);

    //Falls es sich um Jobnode handelt, Einrichtungsnummer setzen
    if(DataSource.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE)
      ActualMeasPoint.setSetup(((JobNode)DataSource).getSetup());

    return ActualMeasPoint;
  }

  /**
   * Modal information box using the texts loaded by InitLanguage.
   */
  private void ShowInfoNoMeasDataDialog(){
    JOptionPane.showMessageDialog(this, szErrorNoMeasData, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Returns -1 for a null or empty array, so callers adding one start at column 0. The entries are
   * expected to be non-null.
   */
  private int DetermineLastColumn(MeasPointInfo[] Info){
    int nLastColumn = -1;
    if(Info != null){
      if(Info.length > 0){
        for(int nInfo = 0; nInfo< Info.length; nInfo++){
          if(Info[nInfo].getColumn() > nLastColumn)
            nLastColumn = Info[nInfo].getColumn();
        }
      }
    }
    return nLastColumn;
  }

  /**
   * Loads the clone's points into the dialog by column and sets the XY trend display if present.
   */
  private void SetMainProperties( AttributeDialogDiagram Properties ){

    int nMeasValueType = -1;
    if(this.ContextClone.getMeasPointInfo() != null){
      MeasPointInfo[] Info = this.ContextClone.getMeasPointInfo();
      nMeasValueType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(Info);
      for(int nMeasPoint = 0; nMeasPoint < Info.length; nMeasPoint++){
        Properties.AddDataSource(Info[nMeasPoint].getColumn(), Info[nMeasPoint]);
      }
    }

    XYTrendDisplay XYTrendD = ContextClone.getXYTDisplay();
    if ( XYTrendD != null)
    {
      Properties.SetXYTrendDisplay(XYTrendD);
    }

    // For combined types 3 and 4, the source limit is the first entry's column plus one; other
    // types leave the dialog's own limit.
    if(nMeasValueType == 3){
      int nIndex = this.ContextClone.getMeasPointInfo()[0].getColumn();
      Properties.SetMaxDataSources(nIndex+1);
    }else if(nMeasValueType == 4){
      int nIndex = this.ContextClone.getMeasPointInfo()[0].getColumn();
      Properties.SetMaxDataSources(nIndex+1);
    }
  }

  /**
   * The dialog receives the clone itself, so confirmed changes land in DSettingsClone.
   */
  private void SetScaleProperties(ReportElementScaleDialog Properties){
    Properties.SetDisplaySettings( DSettingsClone );
  }

  /**
   * Passes the clone's master filter and whether the main dialog has a data source, but only when
   * a filter exists.
   */
  private void SetFilterProperties(GraphElementFilterDialog Properties){

    if(DSettingsClone.getMFilter() != null){
      MasterFilter MFilter= DSettingsClone.getMFilter();
      Properties.SetFilter( MFilter );
      boolean bDataSource = PropertiesMainDialog.IsDataSourceSelected();
      Properties.SetDataSourceAvailable( bDataSource );
    }
    // The template-wide master filter from the parent editor is passed in every case.
    MasterFilter TemplateMFilter = GetParentEditor().GetTemplateMasterFilter();
    Properties.SetTemplateFilter( TemplateMFilter );
  }

  /**
   * Rebuilds the path panel as a grid. Each two-element path line gives a label in column 0 and a
   * wrapping read-only text in column 1. An optional time range row follows.
   */
  private void ResetPathPanel() {

    GraphElement GraphData = (GraphElement)GetContext();
    String[][] aszPathInfo = GraphData.getPathText();
    // Without stored path text, the panel keeps its current contents.
    if(aszPathInfo == null)
      return;

    //Variable sammeln
    GraphElement Context = (GraphElement)GetContext();
    GraphDisplaySettings Settings = Context.getDSettings();
    if(Settings == null)
      Settings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);

    // Line colours come from the viewer only when the combined data type is 0, so each text
    // matches its curve; otherwise the text is black.
    boolean bSingleValue = false;
    MeasPointInfo[] MPInfos = Context.getMeasPointInfo();
    if(MPInfos != null){
      int nMeasValuesType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(MPInfos);
      if(nMeasValuesType == 0)
        bSingleValue = true;
    }

    //Panel einrichten
    Font DescriptionFont2 = new Font("Default", Font.BOLD, 11);
    Font DescriptionFont = new Font("Default", Font.PLAIN, 10);
    pathPanel.removeAll();
    GridBagLayout MasterLayout = new GridBagLayout();
    pathPanel.setLayout(MasterLayout);
    pathPanel.setBorder( BorderFactory.createLineBorder( Color.BLACK, 1 ) );

    GridBagConstraints GbConstraints;
    //Messpunkttexte
    GbConstraints = new GridBagConstraints();
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 5;
    int nLine = 0;
    // Rows use the line index, so a skipped malformed line leaves an empty row. After the loop
    // nLine equals the array length, placing the time range row last.
    for(nLine = 0; nLine < aszPathInfo.length; nLine++) {
      String[] aszLine = aszPathInfo[nLine];

      if(aszLine == null || aszLine.length != 2)
        continue;
      
      // The colour is looked up by line index, matching the channel order used in
      // CreateGraphSourceInfo.
      Color LineColor = Color.BLACK;
      if(bSingleValue)
        LineColor = ViewerWrapper.SetupLineColor(Settings, nLine);

      //--- Nummerierung
      GbConstraints.gridx = 0;
      GbConstraints.gridy = nLine;
      GbConstraints.weightx = 0.0;
      GbConstraints.insets.left = 5;
      //NameLabel
      JLabel NameLabel = new JLabel(aszLine[0] + "   ");
      NameLabel.setVerticalAlignment(JLabel.TOP);
      NameLabel.setFont(DescriptionFont);
      NameLabel.setForeground(LineColor);
      MasterLayout.setConstraints(NameLabel, GbConstraints);
      pathPanel.add(NameLabel);

      //--- Messstellentext
      GbConstraints.gridx = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.insets.left = 5;
      //DescriptionArea
      JTextArea DescriptionArea = new JTextArea(aszLine[1]);
      DescriptionArea.setLineWrap( true );
      DescriptionArea.setWrapStyleWord( true );
      DescriptionArea.setFont(NameLabel.getFont());
      DescriptionArea.setForeground(LineColor);
      DescriptionArea.setEditable(false);
      MasterLayout.setConstraints(DescriptionArea, GbConstraints);
      pathPanel.add(DescriptionArea);
    }

    // Zeitbereich
    if(Settings.isShowTimeRange()){
      //Label ZeitBereich...
      GbConstraints.gridx = 0;
      // The time range row has a bold caption and, in column 1, the text produced by GetTimeRange
      // for the settings' master filter.
      GbConstraints.gridy = nLine;
      JLabel TimeRangeLabel1 = new JLabel( StandardTexts.GetText(StandardTexts.TIME_RANGE));
      TimeRangeLabel1.setFont(DescriptionFont2);
      MasterLayout.setConstraints(TimeRangeLabel1, GbConstraints);
      pathPanel.add(TimeRangeLabel1);
      nLine++;
      //Zeitstring dann
      GbConstraints.gridx = 1;
      JLabel TimeRLabel2 = new JLabel(GetTimeRange(Settings.getMFilter()));
      TimeRLabel2.setFont(DescriptionFont);
      MasterLayout.setConstraints(TimeRLabel2, GbConstraints);
      pathPanel.add(TimeRLabel2);
    }
  }

  /**
   * Builds one two-element row per measurement point: a channel label with a colon, and the tree
   * path of the point's node.
   */
  private String[][] CreateGraphSourceInfo( GraphElement GraphData, Vector GraphChannels ) {
    String[][] aszText = new String[0][2];
    MeasPointInfo[] aMPInfo = GraphData.getMeasPointInfo();
    if ( (aMPInfo != null) && (aMPInfo.length > 0) ) {
      aszText = new String[aMPInfo.length][2];
      int nCount = 0;
      for(int nMeasPoint = 0; nMeasPoint < aMPInfo.length; nMeasPoint++) {
        int nNodeID = aMPInfo[nMeasPoint].getNodeId();
        DefaultMutableTreeNode MeasPointNode = OMTTreeProvider.SearchTreeNode( nNodeID );
        TreeNode[] aNodePath = (MeasPointNode != null)?MeasPointNode.getPath():new TreeNode[0];
        // Labels are taken from the front of the vector, which is consumed in the process; points
        // beyond the label count get an empty label.
        if ( GraphChannels.size() > 0 ) {
          aszText[nCount][0] = (String)GraphChannels.elementAt(0)+":";
          GraphChannels.removeElementAt(0);
        }
        else
          aszText[nCount][0] = "";

        // If the node is not found in the tree, the path falls back to the default path text.
        StringBuffer TextBuf = new StringBuffer();
        if ( aNodePath.length == 0 )
          TextBuf.append( pritenix.webomt.client.report.ReportPanelBuilder.szDefaultPath );

        // Walks from the leaf towards the root, inserting each name at the front, so path A, B, C
        // gives "A / B / C".
        for ( int nNode = aNodePath.length - 1; nNode >= 0; nNode-- ) {
          DefaultMutableTreeNode Node = (DefaultMutableTreeNode)aNodePath[nNode];

          OMTNode Tmp = (OMTNode)(Node).getUserObject();
          // A node of the user page break type ends the walk unless the source is preset; with B
          // of that type, path A, B, C gives "C".
          if ( (Tmp.getTreeNodeType() == pritenix.webomt.client.report.ReportPanelBuilder.GetUserPageBreakType()) && (!GraphData.isSourcePreset()) )
            break;

          if ( nNode < aNodePath.length - 1 )
            TextBuf.insert( 0, " / " );

          TextBuf.insert(0, Tmp.getNodeName());
        }

        aszText[nCount][1] = TextBuf.toString();
        nCount++;
      }
    }

    return aszText;
  }
  // ---------------------------------------------------------------------
  // Attribute

  private static Log Logger = LogFactory.getLog("omt");

  /**
   * Base name of the resource bundle used by InitLanguage.
   */
  private static final String LANG_RESOURCE = "language/webomt/GraphElementBundle";
}
