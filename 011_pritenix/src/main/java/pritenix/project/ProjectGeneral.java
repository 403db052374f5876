/*
 * Holds the general protocol data of a project and decides whether the whole protocol is complete.
 * Each of eight general items (Salse, customer, project, Kommission, date, SAP number, order,
 * scheduler) has a value string, an edit string and a done flag. The edit strings are stored
 * uppercased by their setters. The object also references one ProjectDefinition, one ProjectDevice
 * and one ProjectShipment, which are set separately. isFinished combines their flags with the
 * eight general ones, and each nested object must be present by the time isFinished reaches it.
 */
package pritenix.project;

/**
 * Verwaltung Protokoll Allgemeine Daten.
 */
public class ProjectGeneral
{
    /**
     * Id is only copied in and out through its accessors; nothing in this class derives it.
     */
    private int Id;
    private String szSalse;
    private String szCustomer;
    private String szProject;
    private String szKommission;
    private String szDate;
    private String szSapNumber;
    private String szOrder;
    private String szScheduler;

    /**
     * Edit strings; every setter stores its argument uppercased, and a null argument throws
     * NullPointerException.
     */
    private String szEditSalse;
    /**
     * Backing field for getSzEditCustomer and setSzEditCustomer.
     */
    private String setSzEditCustomer;
    private String szEditProject;
    private String szEditKommission;
    private String szEditDate;
    private String szEditSapNumber;
    private String szEditOrder;
    private String szEditScheduler;

    /**
     * Done flags; all eight must be true before isFinished looks at the nested objects.
     */
    private boolean bSalse;
    private boolean bCustomer;
    private boolean bProject;
    private boolean bKommission;
    private boolean bDate;
    private boolean bSapNumber;
    private boolean bOrder;
    private boolean bScheduler;
    /**
     * Plain stored value; isFinished does not consider it.
     */
    private String szState1;

    /**
     * Nested sections, null until their setters are called; isFinished dereferences them in this
     * order once earlier stages pass.
     */
    private ProjectDefinition projectDefinition;
    private ProjectDevice projectDevice;
    private ProjectShipment projectShipment;

    /**
     * Kunde
     */
    public String getSzCustomer()
    {
        return this.szCustomer;
    }

    /**
     * Kunde
     */
    public void setSzCustomer(String szCustomer)
    {
        this.szCustomer = szCustomer;
    }

    /**
     * Datum
     */
    public String getSzDate()
    {
        return this.szDate;
    }

    /**
     * Datum
     */
    public void setSzDate(String date)
    {
        this.szDate = date;
    }

    /**
     * Komissionsnummer
     */
    public String getSzKommission()
    {
        return this.szKommission;
    }

    /**
     * Komissionsnummer
     */
    public void setSzKommission(String kommission)
    {
        this.szKommission = kommission;
    }

    /**
     * Bestellnummer
     */
    public String getSzOrder()
    {
        return this.szOrder;
    }

    /**
     * Bestellnummer
     */
    public void setSzOrder(String szOrder)
    {
        this.szOrder = szOrder;
    }

    /**
     * Projektnummer
     */
    public String getSzProject()
    {
        return this.szProject;
    }

    /**
     * Projektnummer
     */
    public void setSzProject(String projekt)
    {
        this.szProject = projekt;
    }

    /**
     * Verantwortlicher Verkauf
     */
    public String getSzSalse()
    {
        return this.szSalse;
    }

    /**
     * Verantwortlicher Verkauf
     */
    public void setSzSalse(String verkaufer)
    {
        this.szSalse = verkaufer;
    }

    /**
     * SapNummer
     */
    public String getSzSapNumber()
    {
        return this.szSapNumber;
    }

    /**
     * SapNummer
     */
    public void setSzSapNumber(String sapnumber)
    {
        this.szSapNumber = sapnumber;
    }

    /**
     * Verantwortlicher Termin planung
     */
    public String getSzScheduler()
    {
        return this.szScheduler;
    }

    /**
     * Verantwortlicher Termin planung
     */
    public void setSzScheduler(String planer)
    {
        this.szScheduler = planer;
    }

    public String getSzEditCustomer()
    {
        return this.setSzEditCustomer;
    }

    public void setSzEditCustomer(String edit)
    {
        // toUpperCase follows the default locale's rules; for example "ab" is stored as "AB".
        this.setSzEditCustomer = edit.toUpperCase();
    }

    public String getSzEditDate()
    {
        return this.szEditDate;
    }

    public void setSzEditDate(String edit)
    {
        this.szEditDate = edit.toUpperCase();
    }

    public String getSzEditKommission()
    {
        return this.szEditKommission;
    }

    public void setSzEditKommission(String edit)
    {
        this.szEditKommission = edit.toUpperCase();
    }

    public String getSzEditOrder()
    {
        return this.szEditOrder;
    }

    public void setSzEditOrder(String edit)
    {
        this.szEditOrder = edit.toUpperCase();
    }

    public String getSzEditProject()
    {
        return this.szEditProject;
    }

    public void setSzEditProject(String edit)
    {
        this.szEditProject = edit.toUpperCase();
    }

    public String getSzEditSalse()
    {
        return this.szEditSalse;
    }

    public void setSzEditSalse(String edit)
    {
        this.szEditSalse = edit.toUpperCase();
    }

    public String getSzEditSapNumber()
    {
        return this.szEditSapNumber;
    }

    public void setSzEditSapNumber(String edit)
    {
        this.szEditSapNumber = edit.toUpperCase();
    }

    public String getSzEditScheduler()
    {
        return this.szEditScheduler;
    }

    public void setSzEditScheduler(String edit)
    {
        this.szEditScheduler = edit.toUpperCase();
    }

    public boolean isBCustomer()
    {
        return this.bCustomer;
    }

    public void setBCustomer(boolean customer)
    {
        this.bCustomer = customer;
    }

    public boolean isBDate()
    {
        return this.bDate;
    }

    public void setBDate(boolean date)
    {
        this.bDate = date;
    }

    public boolean isBKommission()
    {
        return this.bKommission;
    }

    public void setBKommission(boolean kommission)
    {
        this.bKommission = kommission;
    }

    public boolean isBOrder()
    {
        return this.bOrder;
    }

    public void setBOrder(boolean order)
    {
        this.bOrder = order;
    }

    public boolean isBProject()
    {
        return this.bProject;
    }

    public void setBProject(boolean project)
    {
        this.bProject = project;
    }

    public boolean isBSalse()
    {
        return this.bSalse;
    }

    public void setBSalse(boolean salse)
    {
        this.bSalse = salse;
    }

    public boolean isBSapNumber()
    {
        return this.bSapNumber;
    }

    public void setBSapNumber(boolean sapNumber)
    {
        this.bSapNumber = sapNumber;
    }

    public boolean isBScheduler()
    {
        return this.bScheduler;
    }

    public void setBScheduler(boolean scheduler)
    {
        this.bScheduler = scheduler;
    }

    public String getSzState1()
    {
        return this.szState1;
    }

    public void setSzState1(String state1)
    {
        this.szState1 = state1;
    }

    public ProjectShipment getProjectShipment()
    {
        return this.projectShipment;
    }

    public void setProjectShipment(ProjectShipment projectShipment)
    {
        this.projectShipment = projectShipment;
    }

    public ProjectDefinition getProjectDefinition()
    {
        return this.projectDefinition;
    }

    public void setProjectDefinition(ProjectDefinition projectDefinition)
    {
        this.projectDefinition = projectDefinition;
    }

    public ProjectDevice getProjectDevice()
    {
        return this.projectDevice;
    }

    public void setProjectDevice(ProjectDevice projectDevice)
    {
        this.projectDevice = projectDevice;
    }

    public int getId()
    {
        return this.Id;
    }

    public void setId(int id)
    {
        this.Id = id;
    }

    /**
     * Returns true only if twenty flags are all true: the eight general flags, eight
     * ProjectDefinition flags, ProjectDevice.isBOnlineSystems, and the picture, packed and
     * shipment flags of ProjectShipment. Each stage is tested only if the previous one passed, so
     * the first false flag decides the result.
     */
    public boolean isFinished()
    {
        boolean bFinisehd = false;

        // Example: with bDate false this stage yields false, and the later stages just carry false
        // through without calling getProjectDefinition, so a null definition is harmless in that
        // case.
        if(this.isBCustomer()== true && this.isBDate()==true && this.isBKommission()==true && this.isBOrder()==true && this.isBProject()==true && this.isBSalse()==true && this.isBSapNumber()==true && this.isBScheduler()==true)
        {
            bFinisehd = true;
        }
        else
        {
            bFinisehd = false;
        }

        if(bFinisehd == true)
        {
            // Reached only when all eight general flags are true, so projectDefinition must be
            // non-null by then or a NullPointerException is thrown.
            if(this.getProjectDefinition().isBProjectPath()== true && this.getProjectDefinition().isBTodoList()==true && this.getProjectDefinition().isBOnlineDevice()==true && this
            .getProjectDefinition().isBStationPath()==true && this.getProjectDefinition().isBHttp()==true &&this.getProjectDefinition().isBImplementing()==true &&this.getProjectDefinition().isBOnlineSettings()==true &&this.getProjectDefinition().isBStatusPage()==true )
            {
                bFinisehd = true;
            }
            else
            {
                bFinisehd = false;
            }

        }
        else
        {
            bFinisehd = false;

        }

        if(bFinisehd ==true)
        {
            // projectDevice must be non-null once the first two stages pass; only its
            // online-systems flag counts toward completion.
            if(this.getProjectDevice().isBOnlineSystems()==true)
            {
                bFinisehd = true;
            }
            else
            {
                bFinisehd = false;
            }
        }
        else
        {
            bFinisehd = false;
        }

        if(bFinisehd ==true)
        {
            // Checklist flags such as packing list or key do not count toward completion; only
            // these three done flags from ProjectShipment do.
            if(this.getProjectShipment().isBPicture()==true && this.getProjectShipment().isBPacked()==true && this.getProjectShipment().isBShipment()==true)
            {
                bFinisehd = true;
            }
            else
            {
                bFinisehd = false;
            }
        }
        else
        {
            bFinisehd = false;
        }

        return bFinisehd;
    }

}// end ProjectGeneral
