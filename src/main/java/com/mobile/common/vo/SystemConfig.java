/*
 * Carries twelve app-wide settings, each an int, as a bean whose fields are public and also
 * wrapped by getters and setters, so a direct field write and a setter call change the same value.
 * The full constructor takes every value in field declaration order; the no-argument one leaves
 * all twelve at 0. No range or meaning is enforced for any value here.
 */
package com.mobile.common.vo;

public class SystemConfig {
    /**流类型*/
    public int conStreeamType;
    /**联动开关*/
    public int linkMixChannel;
    /**通知开关*/
    public int mobile_net_notify;
    /**省流开关*/
    public int mobile_net_flow;
    /**推送开关*/
    public int alarm_push;
    /**后台接收报警开关*/
    public int alarm_receive_back;
    /**自动更新*/
    public int auto_check_update;
    /**界面模式*/
    public int show_model;
    /**抓拍张数*/
    public int screenshots_number;
    /**磁盘保留空间*/
    public int disk_reserved_space;
    /**连续抓拍*/
    public int split_snap;
    /**下载图片*/
    public int download_picture;
    
	/**
	 * Every field starts at 0, the int default.
	 */
	public SystemConfig(){}
	
	/**
	 * All twelve parameters are int, so a transposed pair still compiles; for example the ninth
	 * argument lands in screenshots_number and the tenth in disk_reserved_space.
	 */
	public SystemConfig(int conStreeamType, int linkMixChannel,
			int mobile_net_notify, int mobile_net_flow, int alarm_push,
			int alarm_receive_back, int auto_check_update, int show_model,
			int screenshots_number, int disk_reserved_space, int split_snap,
			int download_picture) {
		// The assignments mirror the parameter list one to one; a new field has to be added here,
		// to the parameter list and to toString to stay in step.
		this.conStreeamType = conStreeamType;
		this.linkMixChannel = linkMixChannel;
		this.mobile_net_notify = mobile_net_notify;
		this.mobile_net_flow = mobile_net_flow;
		this.alarm_push = alarm_push;
		this.alarm_receive_back = alarm_receive_back;
		this.auto_check_update = auto_check_update;
		this.show_model = show_model;
		this.screenshots_number = screenshots_number;
		this.disk_reserved_space = disk_reserved_space;
		this.split_snap = split_snap;
		this.download_picture = download_picture;
	}

	/**
	 * Getter and setter pairs only wrap the public fields with no checks, so a value written
	 * straight to conStreeamType is what getConStreeamType returns.
	 */
	public int getConStreeamType() {
		return conStreeamType;
	}

	public void setConStreeamType(int conStreeamType) {
		this.conStreeamType = conStreeamType;
	}

	public int getLinkMixChannel() {
		return linkMixChannel;
	}

	public void setLinkMixChannel(int linkMixChannel) {
		this.linkMixChannel = linkMixChannel;
	}

	public int getMobile_net_notify() {
		return mobile_net_notify;
	}

	public void setMobile_net_notify(int mobile_net_notify) {
		this.mobile_net_notify = mobile_net_notify;
	}

	public int getMobile_net_flow() {
		return mobile_net_flow;
	}

	public void setMobile_net_flow(int mobile_net_flow) {
		this.mobile_net_flow = mobile_net_flow;
	}

	public int getAlarm_push() {
		return alarm_push;
	}

	public void setAlarm_push(int alarm_push) {
		this.alarm_push = alarm_push;
	}

	public int getAlarm_receive_back() {
		return alarm_receive_back;
	}

	public void setAlarm_receive_back(int alarm_receive_back) {
		this.alarm_receive_back = alarm_receive_back;
	}

	public int getAuto_check_update() {
		return auto_check_update;
	}

	public void setAuto_check_update(int auto_check_update) {
		this.auto_check_update = auto_check_update;
	}

	public int getShow_model() {
		return show_model;
	}

	public void setShow_model(int show_model) {
		this.show_model = show_model;
	}

	public int getScreenshots_number() {
		return screenshots_number;
	}

	public void setScreenshots_number(int screenshots_number) {
		this.screenshots_number = screenshots_number;
	}

	/**
	 * An int with no unit fixed in this class; the code that writes it and the code that reads it
	 * must agree on one.
	 */
	public int getDisk_reserved_space() {
		return disk_reserved_space;
	}

	public void setDisk_reserved_space(int disk_reserved_space) {
		this.disk_reserved_space = disk_reserved_space;
	}

	public int getSplit_snap() {
		return split_snap;
	}

	public void setSplit_snap(int split_snap) {
		this.split_snap = split_snap;
	}

	public int getDownload_picture() {
		return download_picture;
	}

	public void setDownload_picture(int download_picture) {
		this.download_picture = download_picture;
	}

	/**
	 * Prints all twelve fields in declaration order, which is also the order the full constructor
	 * expects.
	 */
	@Override
	public String toString() {
		return "SystemConfig [conStreeamType=" + conStreeamType
				+ ", linkMixChannel=" + linkMixChannel
				+ ", mobile_net_notify=" + mobile_net_notify
				+ ", mobile_net_flow=" + mobile_net_flow + ", alarm_push="
				+ alarm_push + ", alarm_receive_back=" + alarm_receive_back
				+ ", auto_check_update=" + auto_check_update + ", show_model="
				+ show_model + ", screenshots_number=" + screenshots_number
				+ ", disk_reserved_space=" + disk_reserved_space
				+ ", split_snap=" + split_snap + ", download_picture="
				+ download_picture + "]";
	}
}
