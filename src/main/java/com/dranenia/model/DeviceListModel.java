/*
 * A plain mutable bean for one entry of the device, channel or group lists. Device, channel and
 * group fields sit side by side in this one class, and each field keeps its Java default (null, 0
 * or 0.0) until its setter runs.
 */
package com.dranenia.model;

/**
 * 设备、通道或分组条目（modelType 0 通道，1 设备，2 分组，3/4 用户设备）
 */
public class DeviceListModel {

	/**
	 * A new instance reads 0 here until setModelType is called.
	 */
	private int modelType;
	private String puId;
	private String pu_name;
	private String channelName;
	private int channelNo;
	private int channelType;
	private int deviceType;
	private int isOnline;
	private String ipAddr;
	private int devicePort;
	private long groupID;
	private String groupName;
	private long parentID;
	private int protocolType;
	private int registerway;
	private double longitude;
	private double latitude;

	public int getModelType() {
		return modelType;
	}

	public void setModelType(int modelType) {
		this.modelType = modelType;
	}

	public String getPuId() {
		return puId;
	}

	public void setPuId(String puId) {
		this.puId = puId;
	}

	public String getPu_name() {
		return pu_name;
	}

	public void setPu_name(String pu_name) {
		this.pu_name = pu_name;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public int getDevicePort() {
		return devicePort;
	}

	public void setDevicePort(int devicePort) {
		this.devicePort = devicePort;
	}

	public long getGroupID() {
		return groupID;
	}

	public void setGroupID(long groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setParentID(long parentID) {
		this.parentID = parentID;
	}

	public void setProtocolType(int protocolType) {
		this.protocolType = protocolType;
	}

	public void setRegisterway(int registerway) {
		this.registerway = registerway;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
