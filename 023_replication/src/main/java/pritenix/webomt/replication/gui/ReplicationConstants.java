/*
 * Shared constants for the replication GUI: action-command strings, standard Insets for layouts,
 * two background colors and the data-warehouse alias name.
 */
package pritenix.webomt.replication.gui;

import java.awt.Color;
import java.awt.Insets;

public interface ReplicationConstants
{
 /**
  * Action-command strings, each with a distinct value, so a listener can tell operations apart by
  * comparing an event's command with these constants.
  */
 public static final String START_REPLICATION     = "START_REPLICATION";
 public static final String END_PROGRAM           = "END_PROGRAM";
 public static final String ADD_SLAVE             = "ADD_SLAVE";
 public static final String RM_SLAVE              = "RM_SLAVE";
 public static final String SELECT_MASTER         = "SELECT_MASTER";
 public static final String ADD_USER              = "ADD_USER";
 public static final String RM_USER               = "RM_USER";
 public static final String ADD_GROUP             = "ADD_GROUP";
 public static final String RM_GROUP              = "RM_GROUP";
 public static final String ADD_TEMPLATE          = "ADD_TEMPLATE";
 public static final String RM_TEMPLATE           = "RM_REMPLATE";
 public static final String SET_TEMPLATE_RIGHTS   = "SET_TEMPLATE_RIGHTS";
 public static final String ADD_SETUP             = "ADD_SETUP";
 public static final String RM_SETUP              = "RM_SETUP";
 public static final String SET_SETUP_DEVICE      = "SET_SETUP_DEVICE";
 public static final String ADD_SEQUENCE          = "ADD_SEQUENCE";
 public static final String RM_SEQUENCE           = "RMV_SEQUENCE";
 public static final String SET_SEQUENCE_RIGHTS   = "SET_SEQUENCE_RIGHTS";
 public static final String ADD_SENSOR            = "ADD_SENSOR";
 public static final String RM_SENSOR             = "RM_SENSOR";
 public static final String ADD_FREQ_SETS         = "ADD_FREQ_SETS";
 public static final String RM_FREQ_SETS          = "RM_FREQ_SETS";
 public static final String ADD_BEARINFO          = "ADD_BEARINFO";
 public static final String RM_BEARINFO           = "RM_BEARINFO";
 public static final String ADD_LICENSE           = "ADD_LICENSE";
 public static final String RM_LICENSE            = "RM_LICENSE";

 /**
  * Insets in top, left, bottom, right order: none, 5 pixels on every side, and 5 pixels on the
  * left and right only.
  */
 public static final Insets insetsNone=new Insets(0,0,0,0);
 public static final Insets insetsSmall=new Insets(5,5,5,5);
 public static final Insets insetsLR=new Insets(0,5,0,5);

 /**
  * Light green and pale yellow backgrounds, given as RGB components, used to tell data-warehouse
  * entries apart from other entries.
  */
 public static final Color DATAWAREHOUSE_COLOR=new Color(198, 255, 198);
 public static final Color NONE_DATAWAREHOUSE_COLOR=new Color(255, 255, 230);
 /**
  * Strips the first and last characters: "_DataWarehouse_" has length 15, and substring(1, 14)
  * gives "DataWarehouse".
  */
 public static final String WAREHOUSE_ALIAS="_DataWarehouse_".substring(1,"_DataWarehouse_".length()-1);
} //Interface ReplicationConstants
