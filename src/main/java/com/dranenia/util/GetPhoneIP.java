/*
 * Finds the phone's IPv4 address as a dotted string, either from the Wi-Fi connection info or by
 * scanning the network interfaces. It returns an empty string rather than null when no address is
 * found. LoginController tries getWifiIp first and falls back to getPsdnIp.
 */
package com.dranenia.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class GetPhoneIP {

	// ////////////////////////////////////////////////////
	// 获取手机的IP
	// ////////////////////////////////////////////////////

	/**
	 * 获取移动网络IP地址
	 */
	public static String getPsdnIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();

					// Returns the first non-loopback IPv4 address in interface enumeration order,
					// which need not belong to the mobile data interface. IPv6 addresses are
					// skipped.
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {

						inetAddress.getAddress();
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}

	/**
	 * 获取WIFi网络IP地址
	 */
	@SuppressWarnings("deprecation")
	public static String getWifiIp(Context context) {

		// 获取wifi服务
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// 判断wifi是否开启
		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			// The int holds the first octet in its lowest byte, so 0x0101A8C0 reads as
			// 192.168.1.1. The & 0xFF after each shift drops sign-extended bits.
			String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
					+ ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
			// 未连接WiFi时地址为0，返回空以改用移动网络IP
			return ipAddress != 0 ? ip : "";
		}
		return "";
	}
}
