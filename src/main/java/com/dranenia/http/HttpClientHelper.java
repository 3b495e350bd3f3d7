/*
 * Each request method builds its XML with RequestXmlHelper, posts it through post(), and hands the
 * response stream to the matching RespXmlHelper parser. Authentication and the device and channel
 * lists go to Constants.SERVER_IP and SERVER_PORT; getCuInfo and requestSetPwd take the address as
 * arguments. A network failure, a non-200 status or a parser exception propagates to the caller.
 */
package com.dranenia.http;

import android.os.Bundle;

import com.dranenia.config.Constants;
import com.dranenia.model.AuthInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与平台服务器的HTTP交互：以POST发送RequestXmlHelper生成的xml，应答由RespXmlHelper解析。
 * 连接或读取超时以SocketTimeoutException抛出
 */
public class HttpClientHelper {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;

	/**
	 * 用户认证，发往Constants.SERVER_IP/SERVER_PORT
	 */
	public static AuthInfo requestAuth(String customerName, String key,
			String productVersion, String softwareVersion, String clientId) throws Exception {
		String xml = RequestXmlHelper.getAuth(customerName, key, productVersion, softwareVersion, clientId);
		return RespXmlHelper.getAuth(post(Constants.SERVER_IP, Constants.SERVER_PORT, xml));
	}

	/**
	 * 获取设备列表，结果加入Parameters.devices/groups
	 */
	public static void requestDeviceList(String customerId) throws Exception {
		RespXmlHelper.deviceListParser(post(Constants.SERVER_IP, Constants.SERVER_PORT,
				RequestXmlHelper.deviceListParser(customerId)));
	}

	/**
	 * 获取通道列表，结果加入Parameters.channels
	 */
	public static void requestChannelList(String customerId) throws Exception {
		RespXmlHelper.channelListParser(post(Constants.SERVER_IP, Constants.SERVER_PORT,
				RequestXmlHelper.channelListParser(customerId)));
	}

	/**
	 * 获取用户信息
	 */
	public static Bundle getCuInfo(String userName, String ip, int port) throws Exception {
		return RespXmlHelper.parseCuInfo(post(ip, String.valueOf(port), RequestXmlHelper.getCuInfo(userName)));
	}

	/**
	 * 修改密码，返回错误码（0 成功）
	 */
	public static int requestSetPwd(String userName, String oldPwd, String newPwd, String ip, int port)
			throws Exception {
		// RequestXmlHelper.modifyPwd receives the new password before the old one, the reverse of
		// this method's parameter order.
		return RespXmlHelper.getErrorCode(post(ip, String.valueOf(port),
				RequestXmlHelper.modifyPwd(userName, newPwd, oldPwd)));
	}

	private static InputStream post(String ip, String port, String xml) throws IOException {
		// The request always goes to path / over plain HTTP on the given host and port. It allows
		// 10 s to connect and 15 s for each read.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + ip + ":" + port + "/").openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(xml.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 becomes an IOException carrying that status, so the
			// parsers never see an error body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			// The body is read fully into memory, so the connection can be disconnected in finally
			// while the returned stream stays readable for the parser.
			return new ByteArrayInputStream(body.toByteArray());
		} finally {
			conn.disconnect();
		}
	}
}
