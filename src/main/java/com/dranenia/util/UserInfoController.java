/*
 * Runs two account requests over HTTP, fetching user info and changing the password, on background
 * threads and delivers the results to listeners on the handler's thread. Each public method stores
 * its listener, then starts a thread that calls HttpClientHelper, packs a type tag and an error
 * code into a Bundle and posts it to handler. The handler dispatches on the tag, treats error code
 * 0 as success, and calls the stored listener. A null result or an exception becomes error code
 * -1.
 */
package com.dranenia.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dranenia.http.HttpClientHelper;
import com.dranenia.jni.NativeMethodSet;

public class UserInfoController {

	private static UserInfoController instance;

	/**
	 * Tags that let the single handler tell the two result kinds apart.
	 */
	private static final int TYPE_MODIFY_PASSWARD = 1;
	private static final int TYPE_GET_CU_INFO = 2;

	private Context mContext;

	private OnGetCuInfoListener getCuInfoListener;
	private OnSetPasswardListener setPasswardListener;

	private NativeMethodSet nmSet;

	/*
	 * 修改密码回调
	 */
	public static interface OnSetPasswardListener {
		/*
		 * 修改成功
		 */
		void onSuccess();

		/*
		 * 修改失败
		 */
		void onFail(int errorCode);
	}

	public static interface OnGetCuInfoListener {

		void onSuccess(String modifyDate, String lastLoginDate, int errorTimes,
				int lockState);

		void onFail(int errorCode);
	}

	private UserInfoController() {

		nmSet = NativeMethodSet.getInstance();
	}

	/**
	 * Bound to the looper of the thread that first builds the singleton, so listener callbacks run
	 * there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg == null || msg.getData() == null) {
				return;
			}
			Bundle bundle = msg.getData();
			// Bundle.getInt returns 0 for a missing key, so a missing type matches no case and is
			// dropped, while a missing errorcode counts as success.
			int type = bundle.getInt("type");
			int errorcode = bundle.getInt("errorcode");
			switch (type) {
			case TYPE_MODIFY_PASSWARD:
				if (setPasswardListener != null) {
					if (errorcode == 0) {
						setPasswardListener.onSuccess();
					} else {
						setPasswardListener.onFail(errorcode);
					}
				}
				break;
			case TYPE_GET_CU_INFO:
				if (getCuInfoListener != null) {
					if (errorcode == 0) {
						// These fields are read only on success; missing keys yield null strings
						// or 0.
						String modifyDate = bundle.getString("modify_date");
						String lastLoginDate = bundle
								.getString("last_login_date");
						int errorTimes = bundle.getInt("error_times");
						int lockState = bundle.getInt("lock_state");
						getCuInfoListener.onSuccess(modifyDate, lastLoginDate,
								errorTimes, lockState);
					} else {
						getCuInfoListener.onFail(errorcode);
					}
				}
				break;
			}
		};
	};

	public static UserInfoController getInstance() {
		if (instance == null) {
			instance = new UserInfoController();
		}
		return instance;

	}

	private void setGetCuInfoListener(OnGetCuInfoListener getCuInfoListener) {
		this.getCuInfoListener = getCuInfoListener;
	}

	private void setModifyPasswardListener(
			OnSetPasswardListener setPasswardListener) {
		this.setPasswardListener = setPasswardListener;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param userName
	 * @param ip
	 * @param port
	 * @param listener
	 */
	public void getCuInfo(final String userName, final String ip,
			final int port, OnGetCuInfoListener listener) {
		// Only one listener of each kind is kept, so a second call before the first result arrives
		// sends both results to the newer listener.
		setGetCuInfoListener(listener);
		new Thread() {
			public void run() {
				super.run();
				try {
					Bundle bundle = HttpClientHelper.getCuInfo(userName, ip,
							port);
					if (bundle == null) {
						// A null response is reported as error code -1.
						bundle = new Bundle();
						bundle.putInt("errorcode", -1);
					} 
					Message msg = new Message();
					// The type tag is added to the helper's own bundle, next to the fields it
					// returned.
					bundle.putInt("type", TYPE_GET_CU_INFO);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("type", TYPE_GET_CU_INFO);
					// Exceptions give the same -1 as a null response, so listeners cannot tell the
					// two apart.
					bundle.putInt("errorcode", -1);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * 修改密码
	 * 
	 * @param userName
	 * @param newpwd
	 * @param ip
	 * @param port
	 * @param listener
	 */
	public void setPwd(final String userName, final String newpwd,
			final String ip, final int port, OnSetPasswardListener listener) {
		setModifyPasswardListener(listener);
		new Thread() {
			public void run() {
				super.run();
				try {
					// The old password argument is passed as null.
					int code = HttpClientHelper.requestSetPwd(userName, null,
							newpwd, ip, port);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("type", TYPE_MODIFY_PASSWARD);
					// The helper's code is passed on unchanged, and the handler treats 0 as
					// success.
					bundle.putInt("errorcode", code);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("type", TYPE_MODIFY_PASSWARD);
					bundle.putInt("errorcode", -1);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}

			};
		}.start();
	}

}
