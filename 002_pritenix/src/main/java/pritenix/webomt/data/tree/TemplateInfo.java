/*
 * Serializable value object for a template: ids, version numbers, name, string id, comment, owner,
 * timestamps, reference ids, and arrays of entries, trend parameters and device assignments. It
 * has no logic, so nothing checks that the fields agree with each other. Each getter returns its
 * field as it is and each setter replaces it. Arrays are therefore shared by reference: changing
 * an element of an array returned by a getter changes this object's content.
 */
package pritenix.webomt.data.tree;

import java.io.Serializable;

import pritenix.webomt.data.tree.job.TrendingParameter;

public class TemplateInfo implements Serializable {
	/**
	 * The int ids start at 0 and the String fields at null until a setter runs, because nothing
	 * else initialises them.
	 */
	private int TemplateId ;
	private int BaseTreeNodeId ;
	private int BaseTreeNodeType ;
	private String BaseTreeNodeUserId ;
	/**
	 * The major and minor versions are two separate ints, and no method here combines or compares
	 * them.
	 */
	private int VerMajor ;
	private int VerMinor ;
	private String TemplateName ;
	private String TemplateStrId ;
	private String TemplateComment ;
	/**
	 * These two are ints, not booleans, and are stored without any range check.
	 */
	private int DoMultiTask ;
	private int DoProductionTest ;
	/**
	 * Null until set. When the array is not null, Java serialization writes each element as well,
	 * so writeObject throws NotSerializableException if an element's class is not serializable.
	 */
	private TemplateEntry [] Entries ;
	/**
	 * Starts as false and changes only through setExist.
	 */
	private boolean Exist ;
	/**
	 * The same serialization rule as for Entries applies to these elements.
	 */
	private TrendingParameter[] TrendParams ;
	private int RefSetupId ;
	private int RefSensorId ;
	private int RefDeviceTypeId ;
	/**
	 * The numeric owner and OwnerName are set separately, and nothing here keeps them consistent.
	 */
	private int  Owner ;
	private String OwnerName ;
	/**
	 * Both timestamps are plain ints, stored with no unit conversion. The accessors for
	 * LastEditTime are further down.
	 */
	private int CreationTime ;
	private int  LastEditTime ;
	/**
	 * Null until setTemplateInDevices runs. TemplateInDevice is itself Serializable, so its
	 * elements serialize with this object.
	 */
	private TemplateInDevice[] TemplateInDevices; 
	public int getTemplateId() {
		return TemplateId;
	}
	public int getBaseTreeNodeId() {
		return BaseTreeNodeId;
	}
	public String getBaseTreeNodeUserId() {
		return BaseTreeNodeUserId;
	}
	public int getBaseTreeNodeType() {
		return BaseTreeNodeType;
	}
	public int getVerMajor() {
		return VerMajor;
	}
	public int getVerMinor() {
		return VerMinor;
	}
	public String getTemplateName() {
		return TemplateName;
	}
	public String getTemplateStrId() {
		return TemplateStrId;
	}
	public String getTemplateComment() {
		return TemplateComment;
	}
	public int getDoMultiTask() {
		return DoMultiTask;
	}
	public int getDoProductionTest() {
		return DoProductionTest;
	}
	public TemplateEntry[] getEntries() {
		return Entries;
	}
	public boolean isExist() {
		return Exist;
	}
	public TrendingParameter[] getTrendParams() {
		return TrendParams;
	}
	public int getRefSetupId() {
		return RefSetupId;
	}
	public int getRefSensorId() {
		return RefSensorId;
	}
	public int getRefDeviceTypeId() {
		return RefDeviceTypeId;
	}
	public String getOwnerName() {
		return OwnerName;
	}
	public int getOwner() {
		return Owner;
	}
	public int getCreationTime() {
		return CreationTime;
	}
	public void setTemplateId(int templateId) {
		TemplateId = templateId;
	}
	public void setBaseTreeNodeId(int baseTreeNodeId) {
		BaseTreeNodeId = baseTreeNodeId;
	}
	public void setBaseTreeNodeUserId(String baseTreeNodeUserId) {
		BaseTreeNodeUserId = baseTreeNodeUserId;
	}
	public void setBaseTreeNodeType(int baseTreeNodeType) {
		BaseTreeNodeType = baseTreeNodeType;
	}
	public void setVerMajor(int verMajor) {
		VerMajor = verMajor;
	}
	public void setVerMinor(int verMinor) {
		VerMinor = verMinor;
	}
	public void setTemplateName(String templateName) {
		TemplateName = templateName;
	}
	public void setTemplateStrId(String templateStrId) {
		TemplateStrId = templateStrId;
	}
	public void setTemplateComment(String templateComment) {
		TemplateComment = templateComment;
	}
	public void setDoMultiTask(int doMultiTask) {
		DoMultiTask = doMultiTask;
	}
	public void setDoProductionTest(int doProductionTest) {
		DoProductionTest = doProductionTest;
	}
	public void setEntries(TemplateEntry[] entries) {
		Entries = entries;
	}
	public void setExist(boolean exist) {
		Exist = exist;
	}
	public void setTrendParams(TrendingParameter[] trendParams) {
		TrendParams = trendParams;
	}
	public void setRefSetupId(int refSetupId) {
		RefSetupId = refSetupId;
	}
	public void setRefSensorId(int refSensorId) {
		RefSensorId = refSensorId;
	}
	public void setRefDeviceTypeId(int refDeviceTypeId) {
		RefDeviceTypeId = refDeviceTypeId;
	}
	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}
	public void setOwner(int owner) {
		Owner = owner;
	}
	public void setCreationTime(int creationTime) {
		CreationTime = creationTime;
	}
	public int getLastEditTime() {
		return LastEditTime;
	}
	public void setLastEditTime(int lastEditTime) {
		LastEditTime = lastEditTime;
	}
	public TemplateInDevice[] getTemplateInDevices() {
		return TemplateInDevices;
	}
	public void setTemplateInDevices(TemplateInDevice[] templateInDevices) {
		TemplateInDevices = templateInDevices;
	}
}
