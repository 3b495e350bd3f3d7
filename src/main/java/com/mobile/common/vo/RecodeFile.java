/*
 * Describes one recorded video file as a plain serializable bean: id, preview image, name, size,
 * type, start and end date and time as strings, channel id, a selection flag, a list index and a
 * save path. Every field is private and is read or written only through its getter or setter, with
 * no checks or conversion. The long constructor fills every field except index and strSavePath,
 * which stay at 0 and null until their setters run.
 */
package com.mobile.common.vo;

import java.io.Serializable;

/**
 * 录像文件实体对象
 *
 */
public class RecodeFile implements Serializable {
	/**
	 * Version stamp that Java serialization checks when reading a stream; changing it makes
	 * previously serialized objects of this class fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String strId;//录像文件id
	private String strImage;//录像文件图片
	private String strFileName;//录像文件名字
	/**
	 * Held as an int; the class sets no unit or range for it.
	 */
	private int iFileSize;//录像文件大小
	private int iFileType;//录像文件类型
	/**
	 * Dates and times are kept as four separate strings; nothing here parses them or checks their
	 * format.
	 */
	private String strStartDate;//录像文件开始日期
	private String strEndDate;//录像文件结束日期
	private String strStartTime;//录像文件开始时间
	private String strEndTime;//录像文件结束时间
	private boolean isSelect;//录像文件是否被选择
	private String strChannelId;//通道id
	/**
	 * Not set by either constructor, so it is 0 until setIndex is called.
	 */
	private int index;
	private String strSavePath;
	public String getStrSavePath() {
		return strSavePath;
	}

	public void setStrSavePath(String strSavePath) {
		this.strSavePath = strSavePath;
	}

	public RecodeFile(){}

	/**
	 * Takes a long run of positional strings, so swapping two of them, such as start and end date,
	 * still compiles; strChannelId comes before isSelect here, the reverse of the field order.
	 */
	public RecodeFile(String strId,String strImage,String strFileName,int iFileSize,int iFileType,
					  String strStartDate,String strEndDate,String strStartTime,String strEndTime,
					  String strChannelId,boolean isSelect){
		this.strId=strId;
		this.strImage=strImage;
		this.strFileName=strFileName;
		this.iFileSize=iFileSize;
		this.iFileType=iFileType;
		this.strStartDate=strStartDate;
		this.strEndDate=strEndDate;
		this.strStartTime=strStartTime;
		this.strEndTime=strEndTime;
		this.strChannelId=strChannelId;
		this.isSelect=isSelect;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean getSelect() {
		return isSelect;
	}


	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}


	public String getStrChannelId() {
		return strChannelId;
	}


	public void setStrChannelId(String strChannelId) {
		this.strChannelId = strChannelId;
	}

	public String getStrId() {
		return strId;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}

	public String getStrImage() {
		return strImage;
	}

	public void setStrImage(String strImage) {
		this.strImage = strImage;
	}

	public String getStrFileName() {
		return strFileName;
	}

	public void setStrFileName(String strFileName) {
		this.strFileName = strFileName;
	}

	public int getiFileSize() {
		return iFileSize;
	}

	public void setiFileSize(int iFileSize) {
		this.iFileSize = iFileSize;
	}

	public int getiFileType() {
		return iFileType;
	}

	public void setiFileType(int iFileType) {
		this.iFileType = iFileType;
	}

	public String getStrStartDate() {
		return strStartDate;
	}


	public void setStrStartDate(String strStartDate) {
		this.strStartDate = strStartDate;
	}


	public String getStrEndDate() {
		return strEndDate;
	}


	public void setStrEndDate(String strEndDate) {
		this.strEndDate = strEndDate;
	}


	public String getStrStartTime() {
		return strStartTime;
	}


	public void setStrStartTime(String strStartTime) {
		this.strStartTime = strStartTime;
	}


	public String getStrEndTime() {
		return strEndTime;
	}


	public void setStrEndTime(String strEndTime) {
		this.strEndTime = strEndTime;
	}

	/**
	 * Leaves out strChannelId, index and strSavePath, so two files that differ only in those print
	 * the same text.
	 */
	@Override
	public String toString() {
		return "RecodeFile [strId=" + strId + ", strImage=" + strImage
				+ ", strFileName=" + strFileName + ", iFileSize=" + iFileSize
				+ ", iFileType=" + iFileType + ", strStartDate=" + strStartDate
				+ ", strEndDate=" + strEndDate + ", strStartTime="
				+ strStartTime + ", strEndTime=" + strEndTime + ", isSelect="
				+ isSelect + "]";
	}
}
