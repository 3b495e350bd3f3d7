/*
 * Holds a parsed authentication reply: the error code, the user ID carried in data, and the
 * registration server address and port, all set and read through plain accessors.
 */
package com.dranenia.model;

/**
 * 用户认证应答（MSGX_GET_AUTH_REQ）
 */
public class AuthInfo {

	private int errorCode;
	// 用户ID
	private String data;
	// 注册服务器地址
	private String ip;
	private int port;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
