/*
 * Native network-administration calls behind one lazily created shared instance: register a notify
 * object, start or close the native side, search for servers, and send new address settings for a
 * MAC address.
 */
package com.mobile.jni;

public class NetAdminJNIAPI {
	public static NetAdminJNIAPI instance = null;

	public native int NetAdmin_SetNotify(Object objectController);

	public native int NetAdmin_Startup();

	public native int NetAdmin_Closeup();

	public native int NetAdmin_SeekServers();
	
	public native int NetAdmin_ChangeIP(final String MacAddr, final String Ip,
			final String Mask, final String GateWay, final String DNS);

	public static NetAdminJNIAPI GetInstance() {
		if (instance == null) {
			instance = new NetAdminJNIAPI();
		}
		return instance;
	}

}
