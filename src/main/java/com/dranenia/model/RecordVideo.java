/*
 * A mutable holder for one recording file, with the times kept as strings and the sizes as
 * doubles.
 */
package com.dranenia.model;

/**
 * 录像文件
 */
public class RecordVideo {

	public String beginTime;
	public String endTime;
	public String fileName;
	public double recordsize;
	public double downoksize;
}
