/*
 * Declares, as abstract methods only, the client calls for the online functions: plot diagrams and
 * channels, auto-start entries, online screens, online and signal references, alarm signaling,
 * digital meters and input storage refresh. It extends SrvCom, so an implementation gets its
 * SrvComConfig list through Configure and sets itself up in Init. Every method declares
 * RemoteException and SessionException, and every save and delete call returns an int.
 */
package pritenix.webomt.client.srvcom;

import java.rmi.RemoteException;
import java.util.HashMap;

import pritenix.webomt.client.online.alarm.AlarmSignaling;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.net.online.OnlineResult;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineScreen;
import pritenix.webomt.online.OnlineSignalRef;
import pritenix.webomt.srv.session.SessionException;

/**
 * Server communication for the online functions.
 * 
 * @see SrvCom
 *
 */

public abstract class OnlineSrvCom extends SrvCom 
{
/* -- UPDATE -- */

	public abstract int  UpdateOnlineRefreshRate( int deviceId, int onlineRefreshRate ) throws RemoteException, SessionException;
	
	
/* -- DELETE -- */
	
	public abstract int DeletePlotDiagram( int nPlotDiagramId ) throws RemoteException, SessionException;
	   /**
	    * This overload deletes by reference id and type. The other one takes the plot diagram id.
	    */
	   public abstract int DeletePlotDiagram( int refId, int refType ) throws RemoteException, SessionException;

/* -- GET -- */	
	public abstract PlotDiagram GetPlotDiagram( int refId, int refType, boolean withChannels ) throws RemoteException, SessionException;
        /**
         * Looks the diagram up by its own id, without a reference.
         */
        public abstract PlotDiagram GetPlotDiagram( int nPlotDiagramId, boolean withChannels ) throws RemoteException, SessionException;
	/**
	 * withChannels controls how much of each diagram is loaded.
	 */
	public abstract PlotDiagram[] GetPlotDiagrams( int refType, boolean withChannels ) throws RemoteException, SessionException;
        
/* -- SAVE -- */
       // returns new PlotDiagram Id
        // set complete PlotDiagram Id to -1 for new PlotDiagram, else (PlotDiagram Id >= 0) for existing PlotDiagram
        public abstract int SavePlotDiagram( PlotDiagram PlotDiagram, boolean saveChannels ) throws RemoteException, SessionException;
	    /**
	     * Unlike SavePlotDiagram, this save takes no saveChannels flag.
	     */
	    public abstract int SavePlotChannel(PlotChannel plotChannel) throws RemoteException, SessionException;

/* -- AUTO-START -- */
public abstract int DeleteOnlineAutoStart( int nOnlineAutoStartId ) throws RemoteException, SessionException;
/**
 * Auto-start entries are read singly by id or as a list. The list form passes the withElements and
 * withProperties flags through and has an overload that takes an explicit Session.
 */
public abstract OnlineAutoStart GetOnlineAutoStart( int nOnlineAutoStartId ) throws RemoteException, SessionException;
public abstract OnlineAutoStart[] GetOnlineAutoStarts( boolean withElements, boolean withProperties ) throws RemoteException, SessionException;
public abstract OnlineAutoStart[] GetOnlineAutoStarts(Session session,  boolean withElements, boolean withProperties ) throws RemoteException, SessionException;
/**
 * SaveOnlineAutoStart and SaveOnlineAutoStartProperties are separate calls on the same
 * OnlineAutoStart object, and online screens below have the same pair.
 */
public abstract int SaveOnlineAutoStart( OnlineAutoStart AutoStart ) throws RemoteException, SessionException;
public abstract int SaveOnlineAutoStartProperties( OnlineAutoStart AutoStart ) throws RemoteException, SessionException;

	// ------------
	// OnlineScreen
	// ------------
    public abstract OnlineScreen[] GetOnlineScreens() throws RemoteException, SessionException;
	public abstract OnlineScreen GetOnlineScreen( int nOnlineScreenId ) throws RemoteException, SessionException;
	public abstract int SaveOnlineScreenProperties( OnlineScreen OnlineScreen ) throws RemoteException, SessionException;
	public abstract int SaveOnlineScreen( OnlineScreen screen ) throws RemoteException, SessionException;
	public abstract int DeleteOnlineScreen( int nOnlineScreenId ) throws RemoteException, SessionException;
	
	// --------------------
	// OnlineReferences
	// --------------------
    public abstract HashMap GetOnlineReferences( int[] nodeIds ) throws RemoteException, SessionException;
	/**
	 * GetOnlineReferences takes many node ids and returns a raw HashMap whose key and value types
	 * the signature does not fix, so callers must cast. The next two calls read per device id
	 * instead.
	 */
	public abstract OnlineRef[] GetOnlineRefs( int deviceId ) throws RemoteException, SessionException;
	public abstract OnlineSignalRef[] GetOnlineSignalReferences( int deviceId ) throws RemoteException, SessionException;
	/**
	 * Returns a plain int array, with no reference objects attached.
	 */
	public abstract int[] GetNodesWithOnlineReferences() throws RemoteException, SessionException;

 // ---------------------------
	// ONLINE ALARM SIGNALING
	// ---------------------------
	public abstract AlarmSignaling[] GetOnlineAlarmSignalings() throws RemoteException, SessionException;
	public abstract int SaveOnlineAlarmSignaling( AlarmSignaling AlarmSignaling ) throws RemoteException, SessionException;
	/**
	 * Alarm signaling is deleted by device id, while digital meters, screens and auto-starts are
	 * deleted by their own ids.
	 */
	public abstract int DeleteOnlineAlarmSignaling( int deviceId ) throws RemoteException, SessionException;

	// ---------------------------
	// DIGITAL METER Service
	// ---------------------------
	public abstract int DeleteDigitalMeter( int nDigitalMeterId ) throws RemoteException, SessionException;
	/**
	 * Digital meters are read, saved and deleted one at a time, and this class has no call that
	 * lists them.
	 */
	public abstract DigitalMeter GetDigitalMeter( int nDigitalMeterId ) throws RemoteException, SessionException;
	public abstract int SaveDigitalMeter(DigitalMeter DigitalMeter )  throws RemoteException, SessionException;
	/**
	 * Both reference saves take a device id and a whole array, the write side of
	 * GetOnlineSignalReferences and GetOnlineRefs, which read per device.
	 */
	public abstract int SaveOnlineSignalReferences( int deviceId, OnlineSignalRef[] refs ) throws RemoteException, SessionException;
	public abstract int SaveOnlineReferences(  int deviceId, OnlineRef[] refs ) throws RemoteException, SessionException;
	/**
	 * nodeIdsAndTypes is a raw HashMap, so the caller and the implementation agree on its contents
	 * without the signature typing them. The overload below adds the bEmulatedMeasurement flag.
	 */
	public abstract OnlineResult RefreshInputStorage( HashMap nodeIdsAndTypes, Device Device ) throws RemoteException, SessionException;
        // with option for emulated measurements
        public abstract OnlineResult RefreshInputStorage( HashMap nodeIdsAndTypes, Device Device, boolean bEmulatedMeasurement ) throws RemoteException, SessionException;
	
}
