/*
 * Inline report field whose text is chosen once, in the constructor, from a numeric type code. In
 * design mode most types show a braced placeholder token; otherwise the value comes from
 * ReportInfoProvider. Types 12 to 28 are tied to a node id: in design mode the id is appended
 * after "#", and at run time it is passed to the matching provider lookup. The date and time types
 * show the current clock in both modes, and ExtendedInlineView paints and measures the chosen
 * string.
 */
package pritenix.webomt.client.tagview;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import javax.swing.text.Element;

public class InfoInlineView
	extends ExtendedInlineView
{
	/**
	 * Type codes passed to the constructor. Codes 1 to 11 are report-wide fields, and 12 to 28 are
	 * per-node fields that use nNodeId.
	 */
	static final int TYPE_PAGE_NUM = 1;
	static final int TYPE_USER_NAME = 2;
	static final int TYPE_REPORT_NAME = 3;
	static final int TYPE_TEMPLATE_NAME = 4;
	static final int TYPE_TEMPLATE_CATEGORY = 5;
	static final int TYPE_SEQUENCE_NAME = 6;
	static final int TYPE_SEQUENCE_CATEGORY = 7;
	static final int TYPE_DATE_FIELD = 8;
	static final int TYPE_TIME_FIELD = 9;
	static final int TYPE_DATA_SOURCE = 10;
	static final int TYPE_DBNAME = 11;
	
	static final int TYPE_DS_USERDEFID = 12;
	static final int TYPE_DS_NODENAME = 13;
	static final int TYPE_DS_SUBTYPEID = 14;
	static final int TYPE_DS_TREECOMMENT = 15;
	static final int TYPE_DS_TRAINCODE = 16;
	static final int TYPE_DS_FOUNDATION = 17;
	static final int TYPE_DS_SPEED = 18;
	static final int TYPE_DS_POWER = 19;
	static final int TYPE_DS_MANUFACTURER = 20;
	static final int TYPE_DS_MACHINETYPE = 21;
	static final int TYPE_DS_SERIALNUMBER = 22;
	static final int TYPE_DS_MACHINECODE = 23;
	static final int TYPE_DS_ADDINFO1 = 24;
	static final int TYPE_DS_ADDINFO2 = 25;
	static final int TYPE_DS_VIBCODENR = 26;
	static final int TYPE_DS_ANGLE = 27;
	static final int TYPE_DS_DIRECTION = 28;
	
	/**
	 * Separates the field name from the node id in design-mode tokens, for example "{SPEED#42}".
	 */
	static final String ID_DELIMETER = "#";
	
	
	/**
	 * Passes node id 0, so node-bound types get no "#" suffix in design mode and query the
	 * provider with 0 at run time.
	 */
	InfoInlineView( Element EditorElement, int nType )
	{
		this( EditorElement, nType, 0 );
	}
	
	/**
	 * Unknown type codes leave aszText as the empty string set by the base class, so the view
	 * draws nothing and measures zero width once it has a container.
	 */
	InfoInlineView( Element EditorElement, int nType, int nNodeId )
	{
		super( EditorElement );
		GregorianCalendar gc = null;
		DateFormat df = null;
		
		// The text is computed only here, so values such as the page number stay fixed for the
		// life of this view; showing a changed value needs a new view.
		switch( nType )
		{
			case TYPE_PAGE_NUM:
				// Design mode shows a plain "#" rather than a braced token.
				aszText = bDesignMode ? "#" : String.valueOf(ReportInfoProvider.GetPageNumber() );
				break;
				
			case TYPE_USER_NAME:
				aszText = bDesignMode ? "{USER}" : ReportInfoProvider.GetUserName();
				break;
				
			case TYPE_REPORT_NAME:
				aszText = bDesignMode ? "{REPORT}" : ReportInfoProvider.GetReportName();
				break;
				
			case TYPE_TEMPLATE_NAME:
				aszText = bDesignMode ? "{TEMPLATE}" : ReportInfoProvider.GetTemplateName();
				break;
				
			case TYPE_TEMPLATE_CATEGORY:
				aszText = bDesignMode ? "{TEMP-CAT}" : ReportInfoProvider.GetTemplateCategory();
				break;
				
			case TYPE_SEQUENCE_NAME:
				aszText = bDesignMode ? "{SEQUENCE}" : ReportInfoProvider.GetSequenceName();
				break;
				
			case TYPE_SEQUENCE_CATEGORY:
				aszText = bDesignMode ? "{SEQ-CAT}" : ReportInfoProvider.GetSequenceCategory();
				break;
				
			case TYPE_DATE_FIELD:
				 
				// There is no design-mode check here: the current date is shown even while
				// designing, in the default locale's default date style.
				gc = new GregorianCalendar();
				df = DateFormat.getDateInstance();
				aszText = df.format(gc.getTime());
				
				break;
				
			case TYPE_TIME_FIELD:
				 
				gc = new GregorianCalendar();
				// SHORT style in the default locale, which usually omits seconds.
				df = DateFormat.getTimeInstance(DateFormat.SHORT);
				aszText = df.format(gc.getTime());
				
				break;

			case TYPE_DATA_SOURCE:
				aszText = bDesignMode ? "{DATA-SOURCE}" : ReportInfoProvider.GetDataSource();
			break;
			
			case TYPE_DBNAME:
				aszText = bDesignMode ? "{DB-NAME}" : String.valueOf(ReportInfoProvider.GetDBName() );
			break;
			
			case TYPE_DS_USERDEFID:
				
				if( bDesignMode )
				{
					aszText = "{USER-DEF-ID";
					// Ids of 0 or less are not shown, so nNodeId 42 gives "{USER-DEF-ID#42}" while
					// 0 gives "{USER-DEF-ID}"; every node field below follows the same pattern.
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					// At run time the id is passed as given, including 0 from the two-argument
					// constructor.
					aszText = ReportInfoProvider.getUserDefId( nNodeId );
				}
				break;
				
			case TYPE_DS_NODENAME:
				
				if( bDesignMode )
				{
					aszText = "{NODE-NAME";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getNodeName( nNodeId );
				}
				break;

			case TYPE_DS_SUBTYPEID:
				
				if( bDesignMode )
				{
					aszText = "{SUB-TYPE";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getSubTypeId( nNodeId );
				}
				break;
				
			case TYPE_DS_TREECOMMENT:
				
				if( bDesignMode )
				{
					aszText = "{TREE-COMMENT";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getTreeComment( nNodeId );
				}
				break;
				
			case TYPE_DS_TRAINCODE:
				
				if( bDesignMode )
				{
					aszText = "{TRAIN-CODE";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getTrainCode( nNodeId );
				}
				break;
				
			case TYPE_DS_FOUNDATION:
				
				if( bDesignMode )
				{
					aszText = "{FOUNDATION";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getFoundation( nNodeId );
				}
				break;
				
			case TYPE_DS_SPEED:
				
				if( bDesignMode )
				{
					aszText = "{SPEED";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getSpeed( nNodeId );
				}
				break;
				
			case TYPE_DS_POWER:
				
				if( bDesignMode )
				{
					aszText = "{POWER";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getPower( nNodeId );
				}
				break;
				
			case TYPE_DS_MANUFACTURER:
				
				if( bDesignMode )
				{
					aszText = "{MANUFACTURER";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getManufacturer( nNodeId );
				}
				break;
				
			case TYPE_DS_MACHINETYPE:
				
				if( bDesignMode )
				{
					aszText = "{MACHINE-TYPE";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getMachineType( nNodeId );
				}
				break;
				
			case TYPE_DS_SERIALNUMBER:
				
				if( bDesignMode )
				{
					aszText = "{SERIAL-NUMBER";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getSerialNumber( nNodeId );
				}
				break;
				
			case TYPE_DS_MACHINECODE:
				
				if( bDesignMode )
				{
					aszText = "{MACHINE-CODE";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getMachineCode( nNodeId );
				}
				break;

			case TYPE_DS_ADDINFO1:
				
				if( bDesignMode )
				{
					aszText = "{ADD-INFO1";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getAddInfoFirst( nNodeId );
				}
				break;
				
			case TYPE_DS_ADDINFO2:
				
				if( bDesignMode )
				{
					aszText = "{ADD-INFO2";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getAddInfoOther( nNodeId );
				}
				break;
				
			case TYPE_DS_VIBCODENR:
				
				if( bDesignMode )
				{
					aszText = "{VIBCODE";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getVibcode( nNodeId );
				}
				break;
				
			case TYPE_DS_ANGLE:
				
				if( bDesignMode )
				{
					aszText = "{ANGLE";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getAngle( nNodeId );
				}
				break;	
				
			// This is the last node field; any code above 28 falls to the default branch.
			case TYPE_DS_DIRECTION:
				
				if( bDesignMode )
				{
					aszText = "{DIRECTION";
					if( nNodeId > 0 )
					{
						aszText += ID_DELIMETER + nNodeId;
					}
					aszText += "}";
				}
				else
				{
					aszText = ReportInfoProvider.getDirection( nNodeId );
				}
				break;	
				
			default:
				// The bad code is reported only on stderr and nothing is thrown, so construction
				// still succeeds with empty text.
				System.err.println("InfoInlineView: invalid view type");
				break;
		}
	}
	
}
