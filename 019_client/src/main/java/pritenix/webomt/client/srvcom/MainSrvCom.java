/*
 * Declares, as abstract methods only, the main client calls to the server: system queries, tree
 * import and export, tree reads, users and groups, licenses and registration, user templates, and
 * element change calls. It extends SrvCom, so each implementation receives its SrvComConfig list
 * through Configure and sets itself up in Init. Every method except Dispose declares
 * RemoteException, and most also declare SessionException. The login calls add LoginException, and
 * the export and license check add LicenseException. Several calls come in pairs, one taking an
 * explicit Session and one without.
 */
package pritenix.webomt.client.srvcom;

import java.rmi.RemoteException;
import java.util.HashMap;

import pritenix.webomt.data.feature.Feature;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TreeExportInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserTemplate;
import pritenix.webomt.data.user.UserUnitSettings;
import pritenix.webomt.license.Registration;
import pritenix.webomt.srv.session.LicenseException;
import pritenix.webomt.srv.session.LoginException;
import pritenix.webomt.srv.session.SessionException;

/**
 * Concrete subclasses must implement every method below. The only state is the SrvComConfig list
 * inherited from SrvCom, which Configure fills before calling Init.
 */
public abstract class MainSrvCom extends SrvCom
{
 		// ------------------------------------------------
		// SYSTEM FUNCTIONS
		// ------------------------------------------------
	public abstract String[] GetPrinters() throws RemoteException;
	/**
	 * Like GetPrinters, these system queries declare only RemoteException, so callers have no
	 * SessionException to handle for them.
	 */
	public abstract String[] GetImExportFiles() throws RemoteException;
	public abstract String  GetServerHostAdress() throws RemoteException;
	public abstract String  GetServerHostName() throws RemoteException;
	
		// -- import/export tree to/from XML
		public abstract void Dispose();
		/**
		 * Both return an int whose meaning the implementation sets, and only the export also
		 * declares LicenseException. Dispose above is the one method in this class with no checked
		 * exception.
		 */
		public abstract int ExportOMTTree( TreeExportInfo exportInfo ) throws RemoteException, SessionException, LicenseException;
		public abstract int ImportOMTTree( OMTTreeInfo treeInfo ) throws RemoteException, SessionException;

		// ------------------------------------------------
		// TREE FUNCTIONS
		// ------------------------------------------------
		public abstract HashMap GetOMTTreeAsMap( TreeFilter treeFilter ) throws RemoteException, SessionException;
		/**
		 * The map form uses a raw HashMap, so the signature fixes neither key nor value type and
		 * callers must cast what they read. The overload above does the same without an explicit
		 * Session.
		 */
		public abstract HashMap GetOMTTreeAsMap( Session session, TreeFilter treeFilter ) throws RemoteException, SessionException;
		/**
		 * Returns the filtered tree as one OMTNode root instead of a map, again with and without
		 * an explicit Session.
		 */
		public abstract OMTNode GetOMTTree( Session session, TreeFilter treeFilter ) throws RemoteException, SessionException;
		public abstract OMTNode GetOMTTree( TreeFilter treeFilter ) throws RemoteException, SessionException;
		/**
		 * Reads the children of one parent id under the same kind of filter, while GetOMTNodes
		 * below takes no filter at all.
		 */
		public abstract OMTNode[] GetChildNodes( int parentId, TreeFilter treeFilter ) throws RemoteException, SessionException;
		public abstract OMTNode[] GetOMTNodes() throws RemoteException, SessionException;
		public abstract int SetUserDefId( OMTNode Node ) throws RemoteException, SessionException;
		
		// ------------------------------------------------
		// USER FUNCTIONS
		// ------------------------------------------------
		public abstract UserInfo[] GetUsers( boolean withGroups ) throws RemoteException, SessionException;
		/**
		 * The context lookups and IsDemoMode declare no SessionException, unlike the user calls
		 * around them.
		 */
		public abstract DaoContext[] GetContextList() throws RemoteException;
		public abstract DaoContext GetContextByAlias( String szAlias ) throws RemoteException;
		public abstract boolean IsDemoMode() throws RemoteException;
		public abstract SensorInfo[] GetUserUnits() throws RemoteException, SessionException;
		public abstract void LicenseCheck() throws RemoteException, LicenseException, SessionException;
		/**
		 * The two login calls return a UserInfo and add LoginException. ContinueSession takes a
		 * numeric id, a context alias string of the kind GetContextByAlias takes, and a language
		 * code.
		 */
		public abstract UserInfo ContinueSession( int nId, String szDaoContextAlias, String szLanguageCode ) throws RemoteException, LoginException, SessionException;
		public abstract UserInfo CheckUserLogin( UserInfo LoginUser ) throws RemoteException, LoginException, SessionException;
		/**
		 * UserLogout has three forms: one takes an array of user ids and returns an int, like
		 * UserSuspend; one takes no argument; and one takes a given Session.
		 */
		public abstract int UserSuspend( int[] Ids, boolean bSuspend ) throws RemoteException, SessionException;
		public abstract int UserLogout( int[] Ids ) throws RemoteException, SessionException;
		public abstract void UserLogout() throws RemoteException, SessionException;
		public abstract void UserLogout( Session session ) throws RemoteException, SessionException;
		public abstract int SaveUser( UserInfo User ) throws RemoteException, SessionException;
		public abstract int DeleteUser( int nId ) throws RemoteException, SessionException;
		public abstract int SaveUserGeneralSettings( UserGeneralSettings GeneralSettings ) throws RemoteException, SessionException;
		public abstract int SaveUserPageSettings( PageSettings PageSettings ) throws RemoteException, SessionException;
		public abstract int SaveUserUnitSettings( UserUnitSettings[] DifferingUnitSettings ) throws RemoteException, SessionException;
		public abstract int SaveUserDisplaySettings( DisplaySettings[] DisplaySettings ) throws RemoteException, SessionException;
		public abstract int SaveUserGroup( UserGroup UserGroup ) throws RemoteException, SessionException;
		/**
		 * GetUserGroups exists with and without an explicit Session, and both forms take
		 * withUsers. GetGroupsForUser instead takes a single user id and returns a UserGroup
		 * array.
		 */
		public abstract UserGroup[] GetUserGroups( Session session, boolean withUsers ) throws RemoteException, SessionException; 
		public abstract GroupRights[] GetGroupRights( int nGroupId )  throws RemoteException, SessionException;
		public abstract UserGroup[] GetGroupsForUser( int nId, boolean withGroupRights ) throws RemoteException, SessionException;
		public abstract UserGroup[] GetUserGroups( boolean withUsers ) throws RemoteException, SessionException;
		public abstract int DeleteUserGroup( int nId ) throws RemoteException, SessionException;
		
		// ------------------------------------------------
		// LICENSE FUNCTIONS
		// ------------------------------------------------
		public abstract int[] GetRegisteredUsers( String system ) throws RemoteException, SessionException; 
		/**
		 * Registration of users and devices is keyed by a system string. Each Register call takes
		 * an id array and returns an int, and each matching Get call returns an int array for the
		 * same kind of string.
		 */
		public abstract int RegisterUsers( String system, int[] userIds ) throws RemoteException, SessionException; 
		public abstract int[] GetRegisteredDevices( String system ) throws RemoteException, SessionException; 
		public abstract int  RegisterDevices( String system, int[] deviceIds ) throws RemoteException, SessionException; 
		public abstract boolean ExistsDeviceLicense( int nDeviceId, int features ) throws RemoteException, SessionException;
		public abstract boolean ExistsOnlineStandardLicense( int nDeviceId ) throws RemoteException, SessionException;
		public abstract int SaveLicense( LicenseInfo LicenseInfo ) throws RemoteException, SessionException;
		public abstract int DeleteLicense( LicenseInfo LicenseInfo ) throws RemoteException, SessionException;
		/**
		 * ExistsLicense returns a LicenseInfo rather than a boolean, unlike the other three Exists
		 * calls, and it comes with and without an explicit Session.
		 */
		public abstract LicenseInfo ExistsLicense( Session session, int nId ) throws RemoteException, SessionException;
		public abstract LicenseInfo ExistsLicense( int nId ) throws RemoteException, SessionException;
		public abstract boolean ExistsFunctionLicense() throws RemoteException, SessionException;
		public abstract LicenseInfo[] GetLicenses() throws RemoteException, SessionException;
		public abstract int GetTrialRemainDays() throws RemoteException, SessionException;
		public abstract int ClearLicenseTable() throws RemoteException, SessionException;
		public abstract int GetIdNumber() throws RemoteException, SessionException;
		public abstract int SaveRegistrationInfo( Registration regInfo ) throws RemoteException, SessionException;
		public abstract Registration GetRegistrationInfo() throws RemoteException, SessionException;
		public abstract Feature[] GetSoftwareFeatures() throws RemoteException, SessionException;
		
		// ------------------------------------------------
		// TEMPLATE FUNCTIONS
		// ------------------------------------------------
		public abstract UserTemplate GetUserTemplate( int templateType ) throws RemoteException, SessionException;
		public abstract UserTemplate[] GetUserTemplates() throws RemoteException, SessionException;
		/**
		 * Deletion uses refId plus a boolean, not a template id, while GetUserTemplate above looks
		 * a template up by template type.
		 */
		public abstract int DeleteUserTemplate( int refId, boolean user ) throws RemoteException, SessionException;
		public abstract int SaveUserTemplate( UserTemplate UserTemplate ) throws RemoteException, SessionException;
		public abstract TemplateInfo[] GetTemplateInfoList() throws RemoteException, SessionException;
		public abstract TemplateInfo[] GetTemplateInfoList( Session session ) throws RemoteException, SessionException;
		public abstract TemplateInfo[] GetTrendingSpectrumTemplates( boolean trendingParameter ) throws RemoteException, SessionException;
		
		// ------------------------------------------------
		// ONE-CONNECTION FUNCTIONS
		// ------------------------------------------------
		public abstract void ElementChanged( String strClientID ) throws RemoteException, SessionException;
		/**
		 * ElementChanged comes with and without an explicit Session and takes a client id string.
		 * WaitForElementChange takes no argument and returns a String.
		 */
		public abstract void ElementChanged( Session session, String strClientID ) throws RemoteException, SessionException;
		public abstract String WaitForElementChange() throws RemoteException, SessionException;
		/**
		 * UnlockElement needs both the element id and a type number, and the implementation sets
		 * the meaning of its int result.
		 */
		public abstract int UnlockElement( int nElementId, int nType ) throws RemoteException, SessionException;
}
