package pritenix.webomt.replication.gui.config;

/**
 * contains constants for parsing an xml configuration file
 */
public interface RepConfigElements {
	/**
	 * replication
	 */
	String ELEM_REPLICATION = "replication";
	/**
	 * dw
	 */
	String ATTR_DW = "dw";
						////////////////////////////////
						// 				M A S T E R				
						////////////////////////////////
	/**
	 * master
	 */
	String ELEM_MASTER = "master";
	/**
	 * db
	 */
	String ATTR_DB = "db";
						////////////////////////////////
						// 				S L A V E S			
						////////////////////////////////
	/**
	 * slaves
	 */
	String ELEM_SLAVES = "slaves";
	/**
	 * context
	 */
	String ELEM_CONTEXT = "context";
	/**
	 * pid
	 */
	String ATTR_SLAVE_PID = "pid";
						////////////////////////////////
						// 				G R O U P S				
						////////////////////////////////
	/**
	 * groups
	 */
	String ELEM_GROUPS = "groups";
	/**
	 * group
	 */
	String ELEM_GROUP = "group";
	/**
	 * id
	 */
	String ATTR_GROUP_ID = "id";
						////////////////////////////////
						// 				U S E R S				
						////////////////////////////////
	/**
	 * users
	 */
	String ELEM_USERS = "users";
	/**
	 * user
	 */
	String ELEM_USER = "user";
	/**
	 * id
	 */
	String ATTR_USER_ID = "id";
						////////////////////////////////
						// 				S E T U P S				
						////////////////////////////////
	/**
	 * setups
	 */
	String ELEM_SETUPS = "setups";
	/**
	 * setup
	 */
	String ELEM_SETUP = "setup";
	/**
	 * id
	 */
	String ATTR_SETUP_ID = "id";
						////////////////////////////////
						// 				D E V I C E S			
						////////////////////////////////
	/**
	 * devices
	 */
	String ELEM_DEVICES = "devices";
	/**
	 * device
	 */
	String ELEM_DEVICE = "device";
	/**
	 * id
	 */
	String ATTR_DEVICE_ID = "id";
						////////////////////////////////
						// 			T E M P L A T E S			
						////////////////////////////////
	/**
	 * templates
	 */
	String ELEM_TEMPLATES = "templates";
	/**
	 * template
	 */
	String ELEM_TEMPLATE = "template";
	/**
	 * id
	 */
	String ATTR_TEMPLATE_ID = "id";
	/**
	 * code
	 */
	String ATTR_TEMPL_CODE = "code";
						////////////////////////////////
						// 			T E M P L A T E - R I G H T S			
						////////////////////////////////
	/**
	 * rights
	 */
	String ELEM_TEMPL_RIGHTS = "rights";					
	/**
	 * group
	 */
	String ELEM_TEMPL_RIGHTSGROUP = "group";
	/**
	 * id
	 */
	String ATTR_TEMPL_RIGHTSGROUP_ID = "id";
	/**
	 * right
	 */
	String ATTR_TEMPL_GROUP_RIGHT = "right";
						////////////////////////////////
						// 			S E Q U E N C E S			
						////////////////////////////////
	/**
	 * sequences
	 */
	String ELEM_SEQUENCES = "sequences";	
	/**
	 * sequence
	 */
	String ELEM_SEQUENCE = "sequence";
	/**
	 * id
	 */
	String ATTR_SEQ_ID = "id";
	/**
	 * code
	 */
	String ATTR_SEQ_CODE = "code";
						////////////////////////////////
						// 				SEQUENCE - R I G H T S			
						////////////////////////////////
	/**
	 * rights
	 */
	String ELEM_SEQ_RIGHTS = "rights";				
	/**
	 * group
	 */
	String ELEM_SEQ_RIGHTSGROUP = "group";
	/**
	 * id
	 */
	String ATTR_SEQ_RIGHTSGROUP_ID = "id";
	/**
	 * right
	 */
	String ATTR_SEQ_GROUP_RIGHT = "right";					
						////////////////////////////////
						// 				S E N S O R S			
						////////////////////////////////
	/**
	 * sensors
	 */
	String ELEM_SENSORS = "sensors";
	/**
	 * sensor
	 */
	String ELEM_SENSOR = "sensor";
	/**
	 * id
	 */
	String ATTR_SENSOR_ID = "id";
						////////////////////////////////
						// 		F R E Q U E N C Y - S E T S
						////////////////////////////////
	/**
	 * freqsets
	 */
	String ELEM_FREQSETS = "freqsets";
	/**
	 * freqset
	 */
	String ELEM_FREQSET = "freqset";
	/**
	 * id
	 */
	String ATTR_FREQSET_ID = "id";
						////////////////////////////////
						// 		B E A R I N F O
						////////////////////////////////
	/**
	 * bearinfos
	 */
	String ELEM_BEARINFOS = "bearinfos";
	/**
	 * bearinfo
	 */
	String ELEM_BEARINFO = "bearinfo";
	/**
	 * id
	 */
	String ATTR_BEARINFO_ID = "id";
						////////////////////////////////
						// 				E V E N T S
						////////////////////////////////
	/**
	 * events
	 */
	String ELEM_EVENTS = "events";
	/**
	 * event
	 */
	String ELEM_EVENT = "event";
	/**
	 * id
	 */
	String ATTR_EVENT_ID = "id";		
}
