/*
 * Shares login and loading state between classes through static fields. NativeMethodSet.onRegister
 * writes the same code to gValue and gErrorCode, so gValue leaving -1 shows that a result has
 * arrived.
 */
package com.dranenia.config;

import com.dranenia.model.DeviceListModel;
import com.dranenia.model.RecordVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录与设备加载过程中共享的数据
 */
public class Parameters {

	// 底层库注册结果，-1 表示等待中
	public static volatile int gValue = -1;
	public static volatile int gErrorCode = -1;
	// 认证应答中的用户ID
	public static String gCustomerID = "";

	/**
	 * The four lists are plain ArrayLists shared by every caller that reaches these static fields.
	 */
	public static List<DeviceListModel> devices = new ArrayList<DeviceListModel>();
	public static List<DeviceListModel> channels = new ArrayList<DeviceListModel>();
	public static List<DeviceListModel> groups = new ArrayList<DeviceListModel>();
	public static List<RecordVideo> videoList = new ArrayList<RecordVideo>();
}
