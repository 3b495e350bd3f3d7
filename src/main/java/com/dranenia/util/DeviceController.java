/*
 * Loads the device and channel lists on a background thread, then, on the handler's thread, merges
 * each channel's details into its device record so that both share one id, group and connection
 * data. loadDeviceList sets the loading flag, clears the shared lists in Parameters and issues
 * both requests. The handler then clears the flag and Constants.ISDEVICELOADING and notifies the
 * single registered listener. One instance is shared through getInstance.
 */
package com.dranenia.util;

import android.os.Handler;
import android.os.Message;

import com.dranenia.config.Constants;
import com.dranenia.config.Parameters;
import com.dranenia.http.HttpClientHelper;
import com.dranenia.model.DeviceListModel;

import java.util.HashMap;

public class DeviceController {

	private static DeviceController	instance	= null;
	
	/**
	 * Starts true, so callers see a load in progress until the first load finishes, even before
	 * loadDeviceList is ever called.
	 */
	private boolean                 isLoadingDevice = true;
	
	private OnDeviceLoadListener deviceLoadListener;
	
	public static DeviceController getInstance(){
		if(instance == null){
			instance = new DeviceController();
		}
		return instance;
	}
	
	/****
	 * 返回当前是否正在加载设备信息
	 * @return true表示正在加载 false 表示加载完毕
	 */
	public boolean isLoadingDevice() {
		return isLoadingDevice;
	}
	
	public void loadDeviceList(){
		isLoadingDevice = true;
		RequestChannelHandler requestHandler = new RequestChannelHandler();
		requestHandler.start();
	}
	
	class RequestChannelHandler extends Thread {

		public RequestChannelHandler() {
		}

		public void run() {
			super.run();
			try {
				Parameters.channels.clear();
				Parameters.devices.clear();
				Parameters.groups.clear();
				HttpClientHelper.requestDeviceList(Parameters.gCustomerID);
				HttpClientHelper.requestChannelList(Parameters.gCustomerID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sent whether or not a request threw, so the merge and onFinish run after every load
			// attempt on whatever the lists then hold.
			handler.sendEmptyMessage(0);
		}

	}
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that built the
	 * singleton, so the merge and the callback run on that thread.
	 */
	private Handler  handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Devices are keyed by their original puId. Channels whose puId matches no device are
			// skipped and left unchanged.
			HashMap<String, DeviceListModel> devMap = new HashMap<String, DeviceListModel>();
			for (int i = 0; i < Parameters.devices.size(); i++) {
				final DeviceListModel model = Parameters.devices.get(i);
				devMap.put(model.getPuId(), model);
			}
			for (int i = 0; i < Parameters.channels.size(); i++) {
				final DeviceListModel channel = Parameters.channels.get(i);
				final DeviceListModel model = devMap.get(channel.getPuId());

				if (model == null) {
					continue;
				}
				if (channel.getChannelName() == null
						|| channel.getChannelName().length() <= 0) {
					model.setChannelName(model.getPu_name());
				} else {
					model.setChannelName(channel.getChannelName());
				}
				model.setChannelNo(channel.getChannelNo());
				model.setDeviceType(channel.getDeviceType());

				channel.setIsOnline(model.getIsOnline());
				channel.setIpAddr(model.getIpAddr());
				channel.setDevicePort(model.getDevicePort());

				// Both ids become puId_channelNo, so device A with channel 2 gives A_2. devMap
				// still holds the old key, so a second channel of A finds the same record and
				// overwrites its id and channel fields, and the last channel wins.
				channel.setPuId(channel.getPuId() + "_" + channel.getChannelNo());
				model.setPuId(channel.getPuId());
				channel.setGroupID(model.getGroupID());
				channel.setGroupName(model.getGroupName());
			}
			isLoadingDevice = false;
			Constants.ISDEVICELOADING = false;
			if(deviceLoadListener != null){
				deviceLoadListener.onFinish();
			}
		}
		
	};
	
	public void setDeviceLoadListener(OnDeviceLoadListener deviceLoadListener) {
		this.deviceLoadListener = deviceLoadListener;
	}
	
	public interface OnDeviceLoadListener{
		public void onFinish();
	}
}
