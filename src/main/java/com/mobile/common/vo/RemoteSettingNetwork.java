/*
 * Holds one network entry for remote settings: an IP string, an int type and a selection flag,
 * each with a plain getter and setter.
 */
package com.mobile.common.vo;

public class RemoteSettingNetwork {

	private String ip;
	private boolean isSelect;
	private int type;

	public String getIp() {
		return ip;
	}

	public int getType() {
		return type;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setType(int type) {
		this.type = type;
	}

}
