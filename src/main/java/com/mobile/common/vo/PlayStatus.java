/*
 * Mutable state of one video session. It holds the host and channel being played and the return
 * codes from the play, stop, file-list and paperless-login calls. It also holds the flags for
 * recording, sound and talk, the replay time and rate, and the SurfaceView the video is drawn on.
 * Two result lists, the playback files and the searched file times, start empty and are replaced
 * whole by their setters. Every accessor reads or writes one field without checks, so the order of
 * calls is left to the code that drives playback.
 */
package com.mobile.common.vo;

import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlayStatus
{
	/**
	 *当前播放的文件列表 
	 */
	private List<HardPlayFile> allHardPlayFiles = new ArrayList<HardPlayFile>();

	/**
	 * Both stay null until set; the setters store the Calendar reference, so later changes the
	 * caller makes to that object also show here.
	 */
	private Calendar fileStartTimeTem;

	private Calendar fileEndTimeTem;

	/**
	 * 开始播放或回放调用查询文件列表需要返回的标志
	 */
	private int getHardPlayFileListfd;

	/**
	 * 解码器的类型，默认是1
	 */
	private int decoderType = 1;

	/**
	 * 当前板卡播放的那个通道
	 */
	private Channel channel;

	/**
	 * 当前回放的时间
	 */
	private Calendar currentPlayTime;

	/**
	 * searchfile返回的查询文件列表
	 */
	private List<SearchFileTime> searchFileTimeList = new ArrayList<SearchFileTime>();

	/**
	 * 调码器视频播放的返回码
	 */
	private int playFd = -1;
	/**
	 * 码视频是否播放,默认不播放
	 */
	private boolean isPlay = false;
	/**
	 * 视频是否在录像中,默认不录像
	 */
	private boolean isRecordStatus = false;
	/**
	 * 是否打开声音
	 */
	private boolean isOpenSound = false;
	/**
	 * 码后视频停止的返回码
	 */
	private int stopPlay;
	/**
	 * 码视频的上下索引值
	 */
	private int index;
	/**
	 * 是否在对讲中,默认不对讲
	 */
	private boolean isTalk;
	/**
	 * 回放倍速,默认是4
	 */
	private int playRate = 4;
	/**
	 * 流类型
	 */
	private int streamType;

	// 无纸化相关数据
	/**
	 * 无纸化的登录fd
	 */
	private int ptLogonFd = -1;
	/**
	 * 无纸化的查询模板fd
	 */
	private int ptGetRecTemplateFd = -1;
	/**
	 * 无纸化模板返回的类型
	 */
	private int ptStorageType = 0;

	/**
	 * 无纸化模板返回的类型
	 */
	public int getPtStorageType()
	{
		// Returns 0 until setPtStorageType is called.
		return ptStorageType;
	}

	/**
	 * 无纸化模板返回的类型
	 */
	public void setPtStorageType(int ptStorageType)
	{
		this.ptStorageType = ptStorageType;
	}

	/**
	 * 无纸化登录fd
	 */
	public int getPtLogonFd()
	{
		// Returns -1 until setPtLogonFd is called; ptGetRecTemplateFd also starts at -1.
		return ptLogonFd;
	}

	public void setPtLogonFd(int ptLogonFd)
	{
		this.ptLogonFd = ptLogonFd;
	}

	/**
	 * 无纸化获取模板fd
	 */
	public int getPtGetRecTemplateFd()
	{
		return ptGetRecTemplateFd;
	}

	public void setPtGetRecTemplateFd(int ptGetRecTemplateFd)
	{
		this.ptGetRecTemplateFd = ptGetRecTemplateFd;
	}

	/**
	 * surface对象
	 */
	private SurfaceView surface;

	/**
	 * 解码器的类型
	 */
	public int getDecoderType()
	{
		// Returns 1 unless setDecoderType has changed it.
		return decoderType;
	}

	/**
	 * 解码器的类型
	 */
	public void setDecoderType(int decoderType)
	{
		this.decoderType = decoderType;
	}

	public int getStreamType()
	{
		return streamType;
	}

	public Calendar getFileEndTimeTem()
	{
		return fileEndTimeTem;
	}

	public void setFileEndTimeTem(Calendar fileEndTimeTem)
	{
		this.fileEndTimeTem = fileEndTimeTem;
	}

	public Calendar getFileStartTimeTem()
	{
		return fileStartTimeTem;
	}

	public void setFileStartTimeTem(Calendar fileStartTimeTem)
	{
		this.fileStartTimeTem = fileStartTimeTem;
	}

	public void setStreamType(int streamType)
	{
		this.streamType = streamType;
	}

	public SurfaceView getSurface()
	{
		return surface;
	}

	public void setSurface(SurfaceView surface)
	{
		this.surface = surface;
	}

	/**
	 * Returns the live list, so changes made through it alter this status directly; it is null
	 * after setSearchFileTimeList(null).
	 */
	public List<SearchFileTime> getSearchFileTimeList()
	{
		return searchFileTimeList;
	}

	public Calendar getCurrentPlayTime()
	{
		return currentPlayTime;
	}

	public void setCurrentPlayTime(Calendar currentPlayTime)
	{
		this.currentPlayTime = currentPlayTime;
	}

	public void setSearchFileTimeList(List<SearchFileTime> searchFileTimeList)
	{
		this.searchFileTimeList = searchFileTimeList;
	}

	/**
	 * Starts at 4; setPlayRate accepts any int without a range check.
	 */
	public int getPlayRate()
	{
		return playRate;
	}

	public void setPlayRate(int playRate)
	{
		this.playRate = playRate;
	}

	/**
	 * 主机信息
	 */
	private Host host;

	/**
	 * Returns the live list, initially empty; setAllHardPlayFiles swaps in the caller's list
	 * without copying it.
	 */
	public List<HardPlayFile> getAllHardPlayFiles()
	{
		return allHardPlayFiles;
	}

	public void setAllHardPlayFiles(List<HardPlayFile> allHardPlayFiles)
	{
		this.allHardPlayFiles = allHardPlayFiles;
	}

	public int getGetHardPlayFileListfd()
	{
		return getHardPlayFileListfd;
	}

	public void setGetHardPlayFileListfd(int getHardPlayFileListfd)
	{
		this.getHardPlayFileListfd = getHardPlayFileListfd;
	}

	/**
	 * Returns -1 until setPlayFd records a return code; isPlay is set separately and is not
	 * derived from this value.
	 */
	public int getPlayFd()
	{
		return playFd;
	}

	public void setPlayFd(int playFd)
	{
		this.playFd = playFd;
	}

	public boolean isPlay()
	{
		return isPlay;
	}

	public void setPlay(boolean isPlay)
	{
		this.isPlay = isPlay;
	}

	public boolean isRecordStatus()
	{
		return isRecordStatus;
	}

	public void setRecordStatus(boolean isRecordStatus)
	{
		this.isRecordStatus = isRecordStatus;
	}

	public Host getHost()
	{
		// Returns the Host set by setHost, or null before that.
		return host;
	}

	public void setHost(Host host)
	{
		this.host = host;
	}

	public Channel getChannel()
	{
		return channel;
	}

	public void setChannel(Channel channel)
	{
		this.channel = channel;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public boolean isOpenSound()
	{
		return isOpenSound;
	}

	public void setOpenSound(boolean isOpenSound)
	{
		this.isOpenSound = isOpenSound;
	}

	/**
	 * @return the isTalk
	 */
	public boolean isTalk()
	{
		return isTalk;
	}

	/**
	 * @param isTalk
	 *            the isTalk to set
	 */
	public void setTalk(boolean isTalk)
	{
		this.isTalk = isTalk;
	}

	public int getStopPlay() {
		return stopPlay;
	}

	public void setStopPlay(int stopPlay) {
		this.stopPlay = stopPlay;
	}

	@Override
	public String toString()
	{
		// Prints host and channel through their own toString along with the file list and times;
		// searchFileTimeList, isOpenSound, ptLogonFd, ptGetRecTemplateFd and ptStorageType are not
		// included.
		return "PlayStatus [playFd=" + playFd + ", isPlay=" + isPlay + ", host=" + host + ", channel=" + channel + ", isRecordStatus=" + isRecordStatus + ", index=" + index + ", " + "surface="
				+ surface + ", allHardPlayFiles=" + allHardPlayFiles + ", fileStartTimeTem=" + fileStartTimeTem + ", fileEndTimeTem=" + fileEndTimeTem + ", fileStartTimeTem=" + fileStartTimeTem
				+ ", fileEndTimeTem=" + fileEndTimeTem + ", isTalk=" + isTalk + ", streamType=" + streamType + ", playRate=" + playRate + ", stopPlay=" + stopPlay + ", getHardPlayFileListfd="
				+ getHardPlayFileListfd + ", decoderType=" + decoderType + ", currentPlayTime=" + currentPlayTime + "]";
	}

}
