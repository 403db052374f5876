/*
 * Holds one task's report data. The constructor parses the task's numeric columns from strings,
 * and the point, machine, train and area details are filled in later through setters. Numeric ids
 * set through the String setters become -1 for null, but fields that are never set keep Java's
 * default of 0, so callers can't treat 0 and -1 alike as "absent". The next due time is not
 * stored; it is derived on each call from the last measurement time and the schedule span.
 */
package pritenix.webomt.client.report.compliant;

public class TaskInfo
{
	/**
	 * Non-null strings must be decimal integers, or Integer.parseInt throws NumberFormatException.
	 * A null Id or alarmstate leaves that field at its default of 0, and a null measstatus or
	 * lastmeastime is set to 0 explicitly, so every numeric field ends as 0 when its string is
	 * null.
	 */
	public TaskInfo(String name,String Id,String measstatus,String alarmstate,String lastmeastime, int posIndex)
	{
		task_name=name;
		this.posIndex = posIndex;
		
		if(Id!=null)
	    	task_Id=Integer.parseInt(Id);
		
		if(measstatus!=null)
	    	meas_status=Integer.parseInt(measstatus);
		else
			meas_status=0;
	    
	    if(alarmstate!=null)
	    	alarm_state=Integer.parseInt(alarmstate);
	    
	    if(lastmeastime!=null)
	    	last_meas_time=Integer.parseInt(lastmeastime);
	    else
	    	last_meas_time=0;
	    
	}
	
	public int getAlarm_state() {
		return alarm_state;
	}
	public int getLast_meas_time() {
		return last_meas_time;
	}
	public int getMachDbId() {
		return machDbId;
	}
	public String getMachine_name() {
		return machine_name;
	}
	public int getMeas_status() {
		return this.meas_status;
		
		
	}
	
	/**
	 * With a span of 3600 and a last measurement time of 1000 this returns 4600. If
	 * setScheduleTimeSpan was never called, or every call failed to parse, the span is 0 and the
	 * result equals the last measurement time.
	 */
	public int getNext_due_meas_time(){
		return ScheduleTimeSpan+last_meas_time;
	}
	
	public int getPoint_Id() {
		return point_Id;
	}
	public String getPoint_name() {
		return point_name;
	}
	public int getTask_Id() {
		return task_Id;
	}
	public String getTask_name() {
		return task_name;
	}
	
	public String getTrain_name() {
		return train_name;
	}
	public int getTrainDbId() {
		return trainDbId;
	}
	public void setAlarm_state(int alarm_state) {
		this.alarm_state = alarm_state;
	}
	public void setLast_meas_time(int last_meas_time) {
		this.last_meas_time = last_meas_time;
	}
	/**
	 * Null maps to -1, so an explicit "no machine" differs from a value that was never set, which
	 * stays 0.
	 */
	public void setMachDbId(String machDbId) {
		if(machDbId!=null)
			this.machDbId = Integer.parseInt(machDbId);
		else 
			this.machDbId=-1;
	}
	
	public void setMachine_name(String machine_name) {
		this.machine_name = machine_name;
	}
	public void setMeas_status(int meas_status) {
		this.meas_status = meas_status;
	}
	
	public void setPoint_Id(String point_Id) {
		if(point_Id!=null)
		this.point_Id = Integer.parseInt(point_Id);
		else
		this.point_Id = -1;
		
	}
	public void setPoint_name(String point_name) {
		this.point_name = point_name;
	}
	public void setTask_Id(int task_Id) {
		this.task_Id = task_Id;
	}
	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}
	
	public void setTrain_name(String train_name) {
		this.train_name = train_name;
	}
	public void setTrainDbId(String trainDbId) {
		if(trainDbId!=null)
			this.trainDbId = Integer.parseInt(trainDbId);
		else this.trainDbId = -1;
	}



	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public int getArea_Id() {
		return area_Id;
	}

	public void setArea_Id(String area_Id) {
		if(area_Id!=null)
			this.area_Id = Integer.parseInt(area_Id);
		else 
			this.area_Id=	-1;
	}

	public String getTask_user_Id() {
		return task_user_Id;
	}

	public String getPoint_user_Id() {
		return point_user_Id;
	}

	public void setPoint_user_Id(String point_user_Id) {
		this.point_user_Id = point_user_Id;
	}

	public String getArea_user_Id() {
		return area_user_Id;
	}
	
	public String getTrain_user_Id(){
		return train_user_Id;
	}

	public void setArea_user_Id(String area_user_Id) {
		this.area_user_Id = area_user_Id;
	}

	public void setTask_user_Id(String task_user_Id) {
		this.task_user_Id = task_user_Id;
	}
	
	public void setTrain_user_Id(String train_user_Id){
		this.train_user_Id = train_user_Id;
	}

	public String getMachine_user_Id() {
		return machine_user_Id;
	}

	public void setMachine_user_Id(String machine_user_Id) {
		this.machine_user_Id = machine_user_Id;
	}
	
	/**
	 * Any parse failure, including null or non-numeric text, is swallowed and leaves the previous
	 * span unchanged (0 if none was set).
	 */
	public void setScheduleTimeSpan(String szScheduleTimeSpan){
		try{
			ScheduleTimeSpan = Integer.parseInt(szScheduleTimeSpan);
		}catch (Exception Exc){
		
		}
	}
	
	public int getScheduleTimeSpan()
	{
		return ScheduleTimeSpan;
	}
	
	public int getPosIndex(){
		return posIndex;
	}
	
	/**
	 * Private, so code outside the class must use the six-argument constructor.
	 */
	private TaskInfo(){}
	
	private String task_name=null;
	private int task_Id;
	private String task_user_Id=null;
	
    private int meas_status;
    private int alarm_state;
    private int last_meas_time;	
    private int ScheduleTimeSpan;
     
    private String point_name=null;
    private int point_Id;
    private String point_user_Id=null;
    
    private String machine_name=null;
    private String machine_user_Id=null;
    private int machDbId;
    
    private String train_name=null;
    private String train_user_Id=null;
    private int trainDbId;
    
    private String area_name=null;
    private String area_user_Id=null;
    private int area_Id;
    
    /**
     * Set only by the constructor; there is no setter.
     */
    private int posIndex;
	}
