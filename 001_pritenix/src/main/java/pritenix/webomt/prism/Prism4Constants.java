/*
 * Holds the markers the converter matches at the start of source file lines, the property keys it
 * reads from the lines under them, the race labels compared with a bearing band's LAB value, the
 * name given to created measurement points, and level numbers tracking the depth of the last
 * created node.
 */
package pritenix.webomt.prism;

public interface Prism4Constants 
{
	String PRISM_DATABASE      = "P_LANT";
	String PRISM_START_LEVEL   = "S_TARTLEVEL";
	String PRISM_END_LEVEL     = "E_NDLEVEL";
	String PRISM_LOCATION      = "S_ETNODE";
	String PRISM_MACHINE       = "M_ACHINE";
	String PRISM_MEASTASK      = "L_OGICALPOINT";
	String PRISM_BEARING_BAND  = "B_EARINGBANDALARM";
	String PRISM_FFT_SETUP     = "F_FT_SETUP";
	
	String PRISM_HEADER_NOTE   = "N_OTEHEADER";
	String PRISM_END_NOTE      = "E_NDNOTE";
	
	String PRISM_PROP_NAME     = "NAME";
	String PRISM_PROP_DESCRIPTION = "DESC";
	String PRISM_PROP_RACE     = "LAB";
	String PRISM_PROP_FF       = "ACO";
	String PRISM_PROP_MXFQ     = "MXFQ";
	String PRISM_PROP_LFQL     = "LFQL";
	
	/**
	 * Matched exactly against a bearing band's quoted LAB value; each match with a positive ACO
	 * value fills one of the four race factors.
	 */
	String BEARING_INNER_RACE  = "1*DFIR";
	String BEARING_OUTER_RACE  = "1*DFAR";
	String BEARING_CAGE        = "1*DFK";
	String BEARING_SPIN        = "1*FTF";
	
	String OFFLINE_MP_NAME     = "Measurement Location";
	
	int LEVEL_ROOT             = 0;
	int LEVEL_LOCATION         = 1;
	int LEVEL_MACHINE          = 2;
	int LEVEL_MEASPOINT        = 3;
	int LEVEL_MEASTASK         = 4;
	int LEVEL_BEARING          = 5;
}
