/*
 * Parses an uploaded compliance report XML file with JDOM and turns it into lookup maps for the
 * row builders. The path constructor builds the document, then getMeasTasks walks every element,
 * creating one TaskInfo per task element and filling it from the point, machine, train and
 * location ancestors. buildAdditionalMaps then groups task ids under each non-zero location,
 * train, machine and point id, and setSzRouteName reads the root's route_name. That order matters:
 * the grouping maps are derived from TaskMap, so they stay empty unless the task walk ran first.
 * The file is deleted once parsing ends, whether or not it succeeded, and the getters hand out the
 * live maps, which the row builders empty while consuming them.
 */
package pritenix.webomt.client.report.compliant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Parent;
import org.jdom.input.SAXBuilder;

public class ComplianceReportXMLParser
{  
    public ComplianceReportXMLParser (String szAbsolutePathtoXML)
    {
        // A null or empty path skips everything: no document, no file deletion, every map stays
        // empty, builder stays null and the route name stays the empty string.
        if (szAbsolutePathtoXML != null && !szAbsolutePathtoXML.equals(""))
        {
            builder = new SAXBuilder();
            // keine externen Entities aus der hochgeladenen Datei auflösen
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // SAXBuilder applies these SAX features to the parser it creates when build is called,
            // so they must be set before the build below.
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try {
                    // If building throws, the three steps below are skipped, leaving all maps and
                    // the route name empty.
                    doc = builder.build(new FileInputStream(szAbsolutePathtoXML));
                    
                    // The returned count is not used here; the call matters because it fills
                    // TaskMap, which buildAdditionalMaps reads next.
                    getMeasTasks();
                    
                    buildAdditionalMaps ();

                    setSzRouteName ();

            } catch (FileNotFoundException e) {
                    e.printStackTrace();
            } catch (JDOMException e) {
                    e.printStackTrace();
            } catch (IOException e) {
                    e.printStackTrace();
            }
            finally
            {
                // Runs on the success path and after each caught exception, so the uploaded file
                // is removed either way; File.delete signals failure only by returning false,
                // which is ignored.
                deleteXMLFile (szAbsolutePathtoXML);
            }
        }
    }
    
    /**
     * Console harness that parses a fixed local file and prints task details; unlike the path
     * constructor it deletes no file and never sets the route name.
     */
    public ComplianceReportXMLParser ()
    {
        //Anschließend kann ein Document erzeugt werden:
        builder = new SAXBuilder();
        try {
                doc = builder.build(new FileInputStream("C:\\Dokumente und Einstellungen\\testuser\\Desktop\\uploadreport.xml"));
        } catch (FileNotFoundException e) {
                System.out.println("File not found");
                e.printStackTrace();
        } catch (JDOMException e) {
                System.out.println("JDOM Exception found");
                e.printStackTrace();
        } catch (IOException e) {
                System.out.println("IO-Exception!");
                e.printStackTrace();
        }
        
        
        System.out.println(" -------TEST--------TEST--------TEST--------TEST");
        // getMeasTasks runs inside this print, and that call is what fills TaskMap before the
        // switch reads it.
        System.out.println("Nr. of Tasks: "+getMeasTasks());
        
        // testCaseNr is fixed at 0, so only case 0 runs; case 1 walks the real keys, while case 0
        // looks tasks up by the integers 0 to size minus 1.
        int testCaseNr=0;
        switch (testCaseNr)
        {
            case 1:
            {
                if (TaskMap.size()>0)
                {
                    Set mySet = TaskMap.keySet();
                    Iterator myIterator = mySet.iterator();  
                    while (myIterator.hasNext())
                    {
                        TaskInfo myTemp = (TaskInfo)TaskMap.get(myIterator.next());
                        System.out.println("----------Map-----------");
                        System.out.println(myTemp.toString());
                        System.out.println("Info - "+myTemp.getTask_Id());
                        System.out.println("Info - "+myTemp.getTask_name());
                        System.out.println("Info - "+myTemp.getAlarm_state());
                        System.out.println("Info - "+myTemp.getLast_meas_time());
                        System.out.println("Info - "+myTemp.getMeas_status());
                        System.out.println("Info - "+myTemp.getTrain_name());
                        System.out.println("Info - "+myTemp.getArea_name());
                    }
                }
                else
                    System.out.println("MapMist.");
            }
            break;
            case 0:
            {
                // MachineMap has not been filled yet at this point, because buildAdditionalMaps
                // runs only after the switch.
                System.out.println("sadfsdf dsfasfd "+MachineMap.toString());
                if (TaskMap.size()>0)
                {
                    for (int i=0;i<TaskMap.size();i++)
                    {
                        TaskInfo myTemp = (TaskInfo)TaskMap.get(new Integer (i));
                        System.out.println(myTemp.toString());
                        System.out.println("Info - "+myTemp.getTask_Id());
                        System.out.println("Info - "+myTemp.getTask_name());
                        System.out.println("Info - "+myTemp.getAlarm_state());
                        System.out.println("Info - "+myTemp.getLast_meas_time());
                        System.out.println("Info - "+myTemp.getMeas_status());
                        System.out.println("Info - "+myTemp.getTrain_name());
                        System.out.println("Info - "+myTemp.getArea_name());
                    }
               }
               else
                    System.out.println("hat nicht funktioniert.");
            }
            break;
        }
        buildAdditionalMaps ();
    }
   
    
    /**
     * The same map object the parser holds, keyed by location id with a LinkedList of task ids as
     * each value; callers that change it change the parser's state.
     */
    public Map getAreaMap ()
    {
        return AreaMap;
    }
    
    public Map getMachineMap ()
    {
        return MachineMap;
    }
    
    public Map getPointMap ()
    {
        return PointMap;
    }
    
    public Map getTaskMap ()
    {
        // Keyed by each task's parsed database_id, with the TaskInfo built for it as value.
        return TaskMap;
    }
    
    public Map getTrainMap ()
    {
        return TrainMap;
    }
    
    /**
     * Empty string when no parse ran or the build failed; null when the root element has no
     * route_name attribute, since getAttributeValue returns null then.
     */
    public String getSzRouteName ()
    {
        return szRouteName;
    }
    
    private void deleteXMLFile (String szAbsolutePathtoXML)
    {
        (new File (szAbsolutePathtoXML)).delete();
    }
    
    /**
     * For every TaskInfo, adds its task id to the list under each of its location, train, machine
     * and point ids, skipping any id equal to 0. Example: task 42 with location 1, train 0,
     * machine 3 and point 7 ends up in AreaMap[1], MachineMap[3] and PointMap[7] but not in
     * TrainMap.
     */
    private void buildAdditionalMaps ()
    {
        Iterator myIterator = TaskMap.values().iterator();
        TaskInfo ti = null;
        while (myIterator.hasNext())
        {
            ti = (TaskInfo)myIterator.next();
            Integer nTaskID = new Integer (ti.getTask_Id());
            Integer nLocationID = new Integer(ti.getArea_Id());;
            Integer nTrainID = new Integer(ti.getTrainDbId());
            Integer nMachineID = new Integer(ti.getMachDbId());
            Integer nPointID = new Integer(ti.getPoint_Id());
            
            if (nLocationID.intValue()!= 0)
            {
                // A list is created the first time an id appears; addFirst puts each task id at
                // the front, so every list holds its tasks in reverse of TaskMap's iteration
                // order.
                if (!AreaMap.containsKey(nLocationID))
                    {
                        AreaMap.put(nLocationID, (new LinkedList ()));

                        ((LinkedList)AreaMap.get(nLocationID)).addFirst(nTaskID);
                    }
                    else
                        ((LinkedList)AreaMap.get(nLocationID)).addFirst(nTaskID);        
            }
            if (nTrainID.intValue() != 0)
            {
                if (!TrainMap.containsKey(nTrainID))
                    {
                        TrainMap.put(nTrainID, (new LinkedList ()));

                        ((LinkedList)TrainMap.get(nTrainID)).addFirst(nTaskID);
                    }
                    else
                        ((LinkedList)TrainMap.get(nTrainID)).addFirst(nTaskID);                
            }     
            if (nMachineID.intValue() != 0)
            {
                if (!MachineMap.containsKey(nMachineID))
                    {
                        MachineMap.put(nMachineID, (new LinkedList ()));

                        ((LinkedList)MachineMap.get(nMachineID)).addFirst(nTaskID);
                    }
                    else
                        ((LinkedList)MachineMap.get(nMachineID)).addFirst(nTaskID);                 
            }        
            if (nPointID.intValue() != 0)
            {
                if (!PointMap.containsKey(nPointID))
                    {
                        PointMap.put(nPointID, (new LinkedList()));
                        ((LinkedList)PointMap.get(nPointID)).addFirst(nTaskID);
                    }
                    else
                        ((LinkedList)PointMap.get(nPointID)).addFirst(nTaskID); 
            }      
        }
    }
    
    /**
     * Walks every descendant of the document in document order and treats an element as a task
     * when its database_type is 5, 6 or 7. Each task becomes a TaskInfo stored under its parsed
     * database_id, gets nPosIndex as its 0-based position among tasks, then receives its
     * ancestors' details. The returned nNr adds one per task plus one more whenever the point is
     * the grandparent rather than the parent.
     */
    private int getMeasTasks ()
    {
        int nNr = 0;
        try
         {
            //Iterator über alle Nachfahren des Dokumentes.
            Iterator itDescs = doc.getDescendants();
            //Hilfsstring um einen String des Attributwertes zwischen zu speichern.
            String sztemp="";
            //Alle benötigten Hilfsobjekte der Java-Strukturen für das Auslesen des XML-Manifestes
            Element eTemp = null;
            Attribute anew = null;
            TaskInfo tiTemp = null;
            String szTempForLastMeasTime = "";
            
            {
                //Schleife um alle erwünschten XML-Elemente zu erhalten.
                int nPosIndex = 0;
                while (itDescs.hasNext())
                {
                    //Holen des aktuellen Elementes (eTemp), Holen des
                    //Attributes mit dem Namen "database_type" (anew) und schauen, ob
                    //es den Wert "5", "6" oder "7" hat, anschließend Werte auslesen und
                    //Objekte erzeugen.
                    Object oNext = itDescs.next();
                    // getDescendants also yields text, comments and other non-element content,
                    // which has no attributes to read.
                    if (!(oNext instanceof Element))
                        continue;
                    eTemp = (Element)oNext;
                    anew = eTemp.getAttribute("database_type");
                    if (anew != null && (anew.getValue().equals("5") || anew.getValue().equals("6")|| anew.getValue().equals("7")))
                    {
                        // database_id is parsed as an int below; a non-numeric value throws
                        // NumberFormatException, which neither catch clause handles.
                        sztemp = eTemp.getAttribute("database_id").getValue();
                        if (eTemp.getAttribute("last_meas_time") != null) {
                              szTempForLastMeasTime =
                                  eTemp.getAttribute("last_meas_time").getValue();
                        }
                        else {
                              szTempForLastMeasTime = "0";
                        }

                        // database_name and meas_status are required; a missing one throws
                        // NullPointerException, which ends the whole walk through the catch below.
                        tiTemp = new TaskInfo(eTemp.getAttribute("database_name").getValue(), sztemp,
                                              eTemp.getAttribute("meas_status").getValue(),
                                              null, szTempForLastMeasTime, nPosIndex);
                        nPosIndex ++;
                        // The task is stored before its ancestors are read, so if the parent
                        // lookup throws, this entry stays in TaskMap with only its own fields set;
                        // a repeated database_id replaces the earlier TaskInfo.
                        TaskMap.put(new Integer(Integer.parseInt(sztemp)), tiTemp);
                        tiTemp.setTask_user_Id(eTemp.getAttributeValue("database_user_id"));
                        
                        //Alle Elternelemente holen.
                        nNr++;
                        // A parent of type 3 is taken as the point; any other parent type makes
                        // the grandparent the point. A parent lacking database_type throws
                        // NullPointerException here.
                        if (((Element)eTemp.getParent()).getAttribute("database_type").getValue().equals("3"))
                            getParentPointInformation (eTemp.getParent(),tiTemp);
                            else
                            {
                                getParentPointInformation (eTemp.getParent().getParent(),tiTemp);
                                nNr++;
                            }
                    }
                    anew = null;
                    eTemp = null;
                    tiTemp = null;
                }
            }
        }
        catch (NullPointerException nulli)
        {
            // A missing required attribute stops the walk at that element; tasks found earlier
            // stay in TaskMap and nNr still counts them.
            System.out.println("Needed Element Attribute is missing");
            nulli.printStackTrace();
        }
        catch (ClassCastException classi)
        {
            // Raised when an ancestor is not an Element, e.g. when a task's parent or grandparent
            // is the Document that getParent returns above the root element.
            System.out.println("ClassCastException");
            classi.printStackTrace();
        }
        return nNr;
    }
    
    /**
     * Copies the point's name, ids and schedule into the task, then looks one level up and
     * branches on the parent's database_type: 2 goes to machine, 1 to train, 0 to location, so
     * intermediate levels may be absent. Any other type ends the climb, leaving the higher fields
     * unset.
     */
    private void getParentPointInformation (Parent parent, TaskInfo tiTemp)
    {
        tiTemp.setPoint_name(((Element)parent).getAttribute("database_name").getValue());
        tiTemp.setPoint_Id(((Element)parent).getAttribute("database_id").getValue());
        try
        {
            // schedule_time_span is preferred; if reading or setting it throws (a missing
            // attribute gives NullPointerException), next_due_meas_time is used instead, and if
            // that also throws the schedule is left untouched.
            tiTemp.setScheduleTimeSpan(((Element)parent).getAttribute("schedule_time_span").getValue());
        }
        catch (Exception Exc)
        {
        	try
        	{
        		tiTemp.setScheduleTimeSpan(((Element)parent).getAttribute("next_due_meas_time").getValue());
        	}
        	catch (Exception Exc2)
        	{
        		
        	}
        }
        tiTemp.setPoint_user_Id(((Element)parent).getAttribute("database_user_id").getValue());
        if (((Element)parent.getParent()).getAttribute("database_type").getValue().equals("2"))
            getParentMachineInformation (parent.getParent(),tiTemp);
        else
            if (((Element)parent.getParent()).getAttribute("database_type").getValue().equals("1"))
                getParentTrainInformation (parent.getParent(),tiTemp);
            else
                if (((Element)parent.getParent()).getAttribute("database_type").getValue().equals("0"))
                    getParentLocationInformation (parent.getParent(),tiTemp);
    }
    
    /**
     * Fills the machine fields, then continues to a train parent (type 1) or straight to a
     * location parent (type 0); any other type ends the climb.
     */
    private void getParentMachineInformation (Parent parent, TaskInfo tiTemp)
    {
        tiTemp.setMachine_name(((Element)parent).getAttribute("database_name").getValue());
        tiTemp.setMachDbId(((Element)parent).getAttribute("database_id").getValue());
        tiTemp.setMachine_user_Id(((Element)parent).getAttribute("database_user_id").getValue());
        if (((Element)parent.getParent()).getAttribute("database_type").getValue().equals("1"))
            getParentTrainInformation (parent.getParent(),tiTemp);
        else
            if (((Element)parent.getParent()).getAttribute("database_type").getValue().equals("0"))
                getParentLocationInformation (parent.getParent(),tiTemp);
    }
    
    private void getParentTrainInformation (Parent parent, TaskInfo tiTemp)
    {
        // Only a location parent (type 0) is followed further; otherwise the location fields stay
        // unset.
        tiTemp.setTrain_name(((Element)parent).getAttribute("database_name").getValue());
        tiTemp.setTrainDbId(((Element)parent).getAttribute("database_id").getValue());
        tiTemp.setTrain_user_Id(((Element)parent).getAttribute("database_user_id").getValue());
        if (((Element)parent.getParent()).getAttribute("database_type").getValue().equals("0"))
            getParentLocationInformation (parent.getParent(),tiTemp);
    }
    
    private void getParentLocationInformation (Parent parent, TaskInfo tiTemp)
    {
        // Top of the climb: the location's fields are copied and no further parent is read.
        tiTemp.setArea_Id(((Element)parent).getAttribute("database_id").getValue());
        tiTemp.setArea_name(((Element)parent).getAttribute("database_name").getValue());
        tiTemp.setArea_user_Id(((Element)parent).getAttribute("database_user_id").getValue());
    }
    
    private void setSzRouteName ()
    {
        this.szRouteName = doc.getRootElement().getAttributeValue("route_name");
    }
    
    /**
     * Task id to TaskInfo; the four maps below each map a point, machine, train or location id to
     * a LinkedList of task ids.
     */
    private Map TaskMap = new HashMap ();
    private Map PointMap = new HashMap ();
    private Map MachineMap = new HashMap ();
    private Map TrainMap = new HashMap ();
    private Map AreaMap = new HashMap ();
    private String szRouteName = "";
    /**
     * Null until a build succeeds; every parsing step after the build reads it.
     */
    private Document doc = null;
    private SAXBuilder builder ;
}
