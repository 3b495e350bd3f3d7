/*
 * A mutable holder of a device's recording status; every field is a public int that starts at 0.
 */
package com.dranenia.model;

/**
 * 设备录像状态
 */
public class VideoStatus {

	public int totalSize;
	public int freeSize;
	public int status;
	public int recordStatus;
	public int signalStatus;
	public int hardwareStatus;
	public int bitRate;
}
