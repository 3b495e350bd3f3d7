/*
 * Wraps the native business SDK behind one lazily created singleton. The first successful
 * getInstance call loads the native libraries, and most methods pass their arguments straight to
 * BusinessJNIAPI and return its int result unchanged. Methods that get JSON strings back from
 * native code (system config, user info, hosts, record files, favourite groups, cloud accounts and
 * record strategies) parse them into value objects; getAllHosts and getAllHostsPublic keep their
 * results in the hosts and publicHosts lists, which the lookup methods then search. Events enter
 * through MainNotifyFun, which updates the SIP registration state, restarts a periodic
 * re-registration timer when not in platform mode, and reposts every event to the main looper for
 * the two registered listeners. The play-start helpers store their SurfaceView in an id-keyed map
 * and pass that same id as the window handle, and init, initSdkDemo, ptInit and ptInitEx each hand
 * the singleton itself to the native layer.
 */
package com.mobile.wiget.business;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import com.mobile.common.macro.SDKMacro;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.Client_PTZ_Command;
import com.mobile.common.po.HardPlayInfo;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.po.P2PFileInfo;
import com.mobile.common.po.RealPlayInfo;
import com.mobile.common.po.TalkInfo;
import com.mobile.common.po.WebServerInfo;
import com.mobile.common.vo.AccountManagerEntity;
import com.mobile.common.vo.Channel;
import com.mobile.common.vo.CloudAccount;
import com.mobile.common.vo.CloudRecordStrategy;
import com.mobile.common.vo.CloudRecordTemplate;
import com.mobile.common.vo.ExternalDeviceInfo;
import com.mobile.common.vo.FavouriteGroup;
import com.mobile.common.vo.FileInfo;
import com.mobile.common.vo.Host;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.common.vo.SystemConfig;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.wiget.audiovideo.SW_PlayerController;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务控制层接口类
 */
@SuppressLint("UseSparseArrays")
public class BusinessController 
{
	public static final String TAG = "BusinessController";
	
	/**
	 * The message "what" code for events that MainNotifyFun posts; it is the only case MyHandler
	 * acts on.
	 */
	private static final int MESSAGE_CALLBACK = 1;
	private static final int MESSAGE_REGIST_JPUSH = 2;
	/**
	 * The handler is bound to the main looper, so listener callbacks always run on the UI thread,
	 * whatever thread called MainNotifyFun.
	 */
	private Handler handler = new MyHandler(Looper.getMainLooper());
	
	/**
	 * Stays null until getInstance has both created the object and loaded every library; it is
	 * reset to null when loading fails, so the next call tries again.
	 */
	private static BusinessController uniqueInstance = null;
	/**
	 * Primary event listener; setMainNotifyListener replaces it and null turns it off. It receives
	 * each event before mListenerLogonController does.
	 */
	private MainNotifyListener mListener = null;

	/**
	 * Second listener slot with the same behaviour as mListener; it gets the same events right
	 * after mListener, on the main thread.
	 */
	private MainNotifyListener mListenerLogonController = null;
	
	/**
	 * Cache that getAllHosts fills. The list object is cleared and refilled in place and never
	 * replaced there, so a reference from getLocalAllHosts sees later refreshes. getHostById
	 * reloads it when it is empty.
	 */
	private List<Host> hosts = new ArrayList<Host>();
	/**
	 * Cache that getAllHostsPublic fills, cleared and refilled in place; getPublicHostById
	 * searches only this list and never reloads it.
	 */
	private List<Host> publicHosts = new ArrayList<Host>();

	/**
	 * Maps a SurfaceView's view id to its SurfaceViewEx wrapper, one entry per id; registering the
	 * same id again overwrites the older wrapper.
	 */
	private Map<Integer, SurfaceViewEx> mapSurfaceViewEx = new HashMap<Integer, SurfaceViewEx>();
	
	/**
	 * At most one re-registration timer exists at a time. sipReRegTimer cancels the old one before
	 * it creates a new one, and a SIP success event cancels it and sets it back to null.
	 */
	private Timer sipRegTimer;
	/**
	 * Set only by MainNotifyFun: true after a SIP success event, false after a timeout or failure
	 * event. It starts out false.
	 */
	private boolean isP2pRegister = false;
	@SuppressLint("NewApi")
	private String serialNumber = Build.SERIAL;	//设备sn号
	private Timer synHostsToPlatformTimers;
	/**
	 * Switched to true by ptInit and ptInitEx, and nothing in this class clears it. While it is
	 * true, SIP failures do not start the re-registration timer.
	 */
	private boolean isPlatform = false;
	

	/**
	 * 加载依赖so文件
	 **/
	private static boolean loadLib()
	{
		// Loads each library in the listed order and, once all have loaded, registers the player
		// controller. Any Throwable stops the rest of the list and makes the method return false;
		// libraries loaded before the failure stay loaded, because the JVM cannot unload them.
		// getInstance is the only caller here.
		try 
		{
			//加载依赖so库
			System.loadLibrary("os");
			System.loadLibrary("json");
			
			System.loadLibrary("crypto");
			System.loadLibrary("ssl");
			System.loadLibrary("curl");
			System.loadLibrary("pjsua");
			
			System.loadLibrary("nvssdk");
			System.loadLibrary("papcore");
			
			System.loadLibrary("webservice_sdk");
			System.loadLibrary("p2pprotocol");      
			System.loadLibrary("p2pcore");     
			System.loadLibrary("cloudsdk");   
			
			System.loadLibrary("clientsdk");
			System.loadLibrary("p2pclient");
			
			System.loadLibrary("qrencode");
			System.loadLibrary("sqlite3");
			 
			System.loadLibrary("business");
			System.loadLibrary("NetAdmin");
			System.loadLibrary("BusinessJNIAPI");
			System.loadLibrary("SW_DecodePlayerJNIAPI");
			System.loadLibrary("NetAdminJNIAPI");
			
			System.loadLibrary("iconv");
			
			// 初始化回放控制
			SW_PlayerController.getInstance().registerPlayerController(1, null);
		} 
		catch (Throwable ex) 	// 缺少库时抛出UnsatisfiedLinkError
		{
			// Only the message is logged here; the stack trace is printed next, and the caller
			// logs a second line of its own.
			Log.e(TAG, "error " + ex.getMessage());
			ex.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Runs on the main looper and unpacks the messages MainNotifyFun builds: arg1 holds the host
	 * id, arg2 the event type, and obj an Object array.
	 */
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler 
	{
		public MyHandler(Looper looper) 
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// Messages with any other what value fall through and are ignored.
			switch (msg.what) 
			{
				case MESSAGE_CALLBACK: {
					int hostId = msg.arg1;
					int type = msg.arg2;
					Object[] args = (Object[]) msg.obj;	// title, type2, data
					// args[0] may be null if the caller passed a null title; it is forwarded as it
					// is.
					String title = (String) args[0];
					if(mListener != null) {
						// args[1] always holds the autoboxed type2 int, so this unboxing cannot
						// meet null. Each listener is checked separately, so either one may be
						// unset.
						mListener.MainNotifyFun(hostId, type, title, (Integer) args[1], args[2]);
					}
					
					if(mListenerLogonController != null) {
						mListenerLogonController.MainNotifyFun(hostId, type, title, (Integer) args[1], args[2]);
					}
					
					break;
				}
			}
		}
	}
	
	
	
	public static BusinessController getInstance()
	{
		// The instance is created before the libraries are loaded, and its handler field is built
		// at that point on the main looper. A failed load then throws this instance away.
		if (uniqueInstance == null) 
		{
			uniqueInstance = new BusinessController();
			
			// getInstance returns null whenever loading fails, so callers get null rather than an
			// exception. Since uniqueInstance is reset, every later call repeats the whole load
			// attempt.
			if (!loadLib()) 
	    	{
	    		Log.e(TAG, "!loadLib()");
	    		uniqueInstance = null;	// 下次调用重新加载
	    		return null;
	    	}
		}
		
        // Once loading has succeeded, every later call returns this same object without loading
        // again.
        return uniqueInstance;          
    }


	/** 
	 * @param mListener 要设置的 mListener 
	 */
	public void setMainNotifyListener(MainNotifyListener mListener) {
		// Overwrites any listener set earlier, since only one primary listener is kept. Callbacks
		// come from the main-looper handler, not from the thread that reported the event.
		this.mListener = mListener;
	}
	

	
	/**
	 * 设置监听 LogonController用
	 * @param mListenerLogonController
	 */
	public void setMainNotifyListenerFromLogonController( MainNotifyListener mListenerLogonController ) {
		// Same replace-on-set rule as setMainNotifyListener; this listener is called right after
		// the primary one for each event.
		this.mListenerLogonController = mListenerLogonController;
	}


	/**
	 * 通知kj框架信息接口
	 * @param hostId
	 * @param type
	 * @param title
	 */
	public void MainNotifyFun(int hostId, int type, String title, int type2, Object data) 
	{
		// Only the SIP registration events change state here; every other event type skips the
		// switch and is just forwarded.
		switch (type) 
		{
			case SDKMacro.EVENT_SIP_REG_SUCCESS: {	//p2p注册成功
				// Sets the flag on the calling thread before the message is posted, so listeners
				// handling this event on the main thread already see isP2pRegister as true.
				isP2pRegister = true;
				
				// A success ends any pending retry loop; the null check covers a success that
				// arrives when no timer was ever started.
				if(sipRegTimer != null) {
					sipRegTimer.cancel();
					sipRegTimer = null;
				}

				break;
			}
			
			case SDKMacro.EVENT_SIP_REG_TIMEOUT:	//p2p注册状态
			case SDKMacro.EVENT_SIP_REG_FAILED: {
				// Timeout and failure are handled the same way: both clear the flag.
				isP2pRegister = false;
				
				// In platform mode (after ptInit or ptInitEx) no retry is scheduled, so the flag
				// stays false until a success event arrives.
				if(!isPlatform) {
					// Each failure event cancels the running timer and starts a new one, so
					// repeated failures never stack timers; each one only restarts the initial
					// 2000 ms delay.
					sipReRegTimer();
				}
				
				break;
			}
		}
		
		// Every event, including the SIP ones handled above, is posted here. The listeners
		// therefore run later and on the main thread, never inside this call.
		Message msg = new Message();
		msg.what = MESSAGE_CALLBACK;
		msg.arg1 = hostId;
		msg.arg2 = type;
		// type2 is autoboxed into the array so MyHandler can unbox it; the array order title,
		// type2, data must match what MyHandler reads.
		msg.obj = new Object[] {title, type2, data};
		handler.sendMessage(msg);
	}
	
    public int sdkGetAudioRecordingList(int realHandle, Object obj)
    {
        // Returns the native result code unchanged; obj is passed through as it is, for the native
        // call to fill or use.
        return BusinessJNIAPI.GetInstance().buss_sdk_get_audio_recording_list(realHandle, obj);
    }
	
	public int sdkPTZControl(int realHandle, int channel, Client_PTZ_Command cmd)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_ptz_control(realHandle, channel, cmd);
	}
	
	public int sdkPTZControlEx(int realHandle, Client_PTZ_Command cmd)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_ptz_control_ex(realHandle, cmd);
	}
	
	public int sdkPTZControlEx2(int realHandle, Client_PTZ_Command cmd, int speed)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_ptz_control_ex2(realHandle, cmd, speed);
	}
	
	public int sdkSetconfig(int realHandle, int channel, int run, Object obj)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_set_config(realHandle, channel, run, obj);
	}
	
	public int sdkSetconfigEx(int realHandle, int channel, int run, Object obj, Object callBackObj)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_set_config_ex(realHandle, channel, run, obj, callBackObj);
	}
	
	public int sdkHardplayStart(int realHandle, int channel, HardPlayInfo hardPlayInfo, Object userData1, Object userData2)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_start(realHandle, channel, hardPlayInfo, userData1, userData2);
	}

	public int sdkHardplayStartEx(int realHandle, int channel, HardPlayInfo hardPlayInfo, Object userData1, Object userData2)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_start_ex(realHandle, channel, hardPlayInfo, userData1, userData2);
	}
	
	public int sdkHardplayStart(int realHandle, HardPlayInfo hardPlayInfo, SurfaceView surface)
	{
		// A null info or surface returns -1 before anything is registered, so the map is left as
		// it was.
		if (hardPlayInfo == null || surface == null) {
			L.e("info == null || surface == null");
			return -1;
		}
		
		// The wrapper describes the whole surface: origin 0,0, index 0 and count 0, with the size
		// taken from the layout parameters.
		SurfaceViewEx surfaceViewEx = new SurfaceViewEx();
		surfaceViewEx.setSurfaceView(surface);
		surfaceViewEx.setX(0);
		surfaceViewEx.setY(0);
		// Layout-parameter sizes can be the negative MATCH_PARENT or WRAP_CONTENT constants rather
		// than pixel counts; they are copied as they are. getLayoutParams must not be null, or
		// this line throws.
		surfaceViewEx.setWidth(surface.getLayoutParams().width);
		surfaceViewEx.setHeight(surface.getLayoutParams().height);
		surfaceViewEx.setCount(0);
		surfaceViewEx.setIndex(0);
		// Registers under the view id, replacing any earlier wrapper for the same view.
		getInstance().setSurfaceView(surface.getId(), surfaceViewEx);
		// The window handle given to native code is the same view id used as the map key, so
		// getSurfaceViewEx(m_lHwnd) finds this wrapper.
		hardPlayInfo.m_lHwnd = surface.getId();
		// This overload always uses channel 0 and null user data, and it calls the _ex native
		// entry rather than the one the five-argument overload uses.
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_start_ex(realHandle, 0, hardPlayInfo, null, null);
	}
	
	public int sdkHardplayStop(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_stop(handle);
	}
	
	public int sdkHardplayCapturePic(int realHandle, int channel, String path)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_capture_pic(realHandle, channel, path);
	}
	
	public int sdkHardplaySetVolumn(int realHandle, int volume)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_set_volumn(realHandle, volume);
	}
	
	public int sdkHardplayGetVolumn(int realHandle, int[] volume)
	{
		// The int[] lets a value come back besides the int result code; pass an array with at
		// least one element.
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_get_volumn(realHandle, volume);
	}
	
	public int sdkHardplayOpenAudio(int realHandle) 
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_open_audio(realHandle);
	}
	
	public int sdkHardplayCloseAudio(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_close_audio(realHandle);
	}
	
	public int sdkHardplayControl(int realHandle, int channel, Object obj, int type, int[] data)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_control(realHandle, channel, obj, type, data);
	}
	
	public int sdkRealplayStart(int channel, RealPlayInfo realPlayInfo, Object userData1, Object userData2)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_realplay_start(channel, realPlayInfo, userData1, userData2);
	}
	
	public int sdkRealplayStart(int channel, RealPlayInfo realPlayInfo, SurfaceView surface)
	{
		// Same guard as the hard-play overload: -1 and no map change when either argument is null.
		if (realPlayInfo == null || surface == null) {
			L.e("info == null || surface == null");
			return -1;
		}
		
		// Builds the same full-surface wrapper as the hard-play overload: origin 0,0, size from
		// the layout parameters, index and count 0.
		SurfaceViewEx surfaceViewEx = new SurfaceViewEx();
		surfaceViewEx.setSurfaceView(surface);
		surfaceViewEx.setX(0);
		surfaceViewEx.setY(0);
		surfaceViewEx.setWidth(surface.getLayoutParams().width);
		surfaceViewEx.setHeight(surface.getLayoutParams().height);
		surfaceViewEx.setCount(0);
		surfaceViewEx.setIndex(0);
		getInstance().setSurfaceView(surface.getId(), surfaceViewEx);
		// As with hard play, m_lHwnd is set to the view id that is also the map key.
		realPlayInfo.m_lHwnd = surface.getId();
		// The channel argument is passed through, but both user-data slots are always null in this
		// overload.
		return BusinessJNIAPI.GetInstance().buss_sdk_realplay_start(channel, realPlayInfo, null, null);
	}
	
	public int sdkRealplayStop(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_realplay_stop(realHandle);
	}

	public int sdkRealplayCapturePic(int realHandle, int channel, String path) 
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_realplay_capture_pic(realHandle, channel, path);
	}
	
	public int sdkRealplaySetVolumn(int realHandle, int volume) 
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_realplay_set_volumn(realHandle, volume);
	}
	
	public int sdkRealplayGetVolumn(int realHandle, int[] volume)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_realplay_get_volumn(realHandle, volume);
	}
	
	public int sdkRealplayOpenSound(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_realplay_open_sound(realHandle);
	}
	
	public int sdkRealplayCloseSound(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_realplay_close_sound(realHandle);
	}
	
	public int sdkLocalPlayVideoDecrypt(int realHandle, String password) 
	{
		// Calls a different native entry from setVideoDecrypt and sdkVideoDecrypt; it takes only a
		// play handle and the password.
		return BusinessJNIAPI.GetInstance().buss_sdk_play_set_video_decrypt(realHandle, password);
	}
	
	public int sdkLogonHost(String hostId)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_logon_host(hostId);
	}
	
	public int sdkLogonHostByP2pType(String hostId)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_logon_host_by_p2ptype(hostId);
	}
	
	public int sdkLogonHostByType(String hostId, int type, LogonHostInfo logoninfo)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_logon_host_by_type(hostId, type, logoninfo);
	}
	
	public int sdkLogoffHost(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_logoff_host(realHandle);
	}
	
	public int sdkIsLogon(int logonId)
	{
		// -1 is treated as "no logon id": it returns -1 at once and logs, without calling native
		// code.
		if (logonId == -1) {
			Log.e(TAG, "logonfd == -1");
			return -1;
		}
		return BusinessJNIAPI.GetInstance().buss_sdk_is_logon(logonId);
	}
	
	public int sdkGetChannelConfig(int realHandle, int channel, int[] encode, int[] resolution, String[] channelName)
    {
		// encode, resolution and channelName are arrays so the native call can hand values back
		// through them as well as through the int result.
		return BusinessJNIAPI.GetInstance().buss_sdk_get_channel_config(realHandle, channel, encode, resolution, channelName);
    }
	
	public void removeSurfaceView(int key) {
		// Removing an id that is not present does nothing; the lookup only avoids a needless
		// remove.
		if (mapSurfaceViewEx.get(key) == null) {
		} else {
			mapSurfaceViewEx.remove(key);
		}
	}

	public int setSurfaceView(int key, SurfaceViewEx sur) {
		// A null wrapper is rejected with -1 and the map is not touched.
		if (sur == null) {
			Log.e(TAG, "sur == null");
			return -1;
		}

		// The map is created at field initialisation and never set to null here, so this branch
		// guards a state the class itself never produces.
		if (mapSurfaceViewEx == null) {
			Log.e(TAG, "mapSurfaceViewEx == null");
			return -1;
		}

		// Both branches leave exactly one entry for key pointing to sur; removing first and then
		// putting has the same effect as a plain put. Returns 0 on success.
		if (mapSurfaceViewEx.get(key) == null) {
			mapSurfaceViewEx.put(key, sur);
		} else {
			mapSurfaceViewEx.remove(key);
			mapSurfaceViewEx.put(key, sur);
		}

		return 0;
	}

	/**
	 * Returns null both when the id was never registered and when it has been removed.
	 */
	public SurfaceViewEx getSurfaceViewEx(int key) {
		if (mapSurfaceViewEx == null) {
			Log.e(TAG, "mapSurfaceViewEx == null");
			return null;
		}

		return mapSurfaceViewEx.get(key);
	}
	
	/**
	 * 设置视频是否加密
	 * @param logId
	 * @param cpuSerial
	 * @param videoPassword
	 * @return
	 */
	public int setVideoDecrypt(int logId, String cpuSerial, String videoPassword) 
	{
		// Returns the native result code; logId selects the logon, and cpuSerial and videoPassword
		// are passed through as they are.
		return BusinessJNIAPI.GetInstance().buss_set_video_decrypt(logId, cpuSerial, videoPassword);
	}	
	
	public String getVideoDecrypt(int logId, String cpuSerial) 
	{
		// Returns whatever string the native call gives back, which may be null; nothing is
		// checked here.
		return BusinessJNIAPI.GetInstance().buss_get_video_decrypt(logId, cpuSerial);
	}
    
    /**
     * 生成二维码图片
     * @param context	二维码内容
     * @param bm		Bitmap路径
     * @return
     */
    public int sdkMakeQrcodePicture(String context, String bm) 
    {
    	return BusinessJNIAPI.GetInstance().buss_make_qrcode_picture(context, bm);
    }
    
    /**
     * 保存二维码图片
     * @param channel	通道号
     * @param fileIndex	文件索引号
     * @return
     */
    public int sdkGetPicture(final String context, final String bm_path, int channel, int fileIndex, Object picData, int maxSize, Object callback)
    {
    	// Returns the native result; picData and callback are passed through so the native side
    	// can fill or call them.
    	return BusinessJNIAPI.GetInstance().buss_sdk_get_picture(context, bm_path, channel, fileIndex, picData, maxSize, callback);
    }
    
    
    /**
     * 获取二维码信息
     * @param _version	二维码版本号：0
     * @param _urlLen	内容长度
     * @param _Url		获取到的内容
     */
    public String getQrCode(String _version, String _urlLen, String _Url) 
    {
    	return BusinessJNIAPI.GetInstance().buss_sdk_get_qrcode(_version, _urlLen, _Url);
    }
	
	/** 获取系统配置*/
	public SystemConfig getSystemConfig()
	{
		// Native code returns the whole configuration as one JSON object; a null string makes this
		// method return null.
		String json_config = BusinessJNIAPI.GetInstance().buss_sdk_get_system_config();
		
		if(json_config == null) 
		{
			Log.e(TAG, "json_config == null");	
			return null;
		}
		
		// Created before parsing, so a JSONException still returns this object.
		SystemConfig systemConfig = new SystemConfig();
		try 
		{
			// All required keys are read before any setter runs. If one is missing or not an int,
			// the exception skips every setter and the caller gets a SystemConfig with only its
			// default values, not null.
			JSONObject jsonObject = new JSONObject(json_config);
			
			int net_notify = jsonObject.getInt("net_notify");			//移动网络流量是否提示：0：不提示，1：提示
			int net_flow = jsonObject.getInt("net_flow");				//是否使用移动流量看视频：0：不使用，1：使用
			int alarm_push = jsonObject.getInt("alarm_push");			//是否推送告警消息：0：不推送，1：推送
			int auto_check_update = jsonObject.getInt("auto_check_update");//APP启动时是否自动检查更新：0：不检查，1：检查
			int show_model = jsonObject.getInt("show_model");			//显示模式：0：原始比例，1：小块比例，2：填充。
			int link_mix_channel = jsonObject.getInt("link_mix_channel");	//轮询要混合的通道
			int screenshots_number = jsonObject.getInt("screenshots_number");//截屏张数
			int disk_reserved_space = jsonObject.getInt("disk_reserved_space");//手机空间最大容量，单位(M)
			int split_snap = jsonObject.getInt("split_snap");
			
			// The only optional key: when absent it stays 0 instead of failing the whole parse.
			int download_picture = 0;//下载及查看图片是否需要网络
			if(jsonObject.has("download_picture"))
			{
				download_picture = jsonObject.getInt("download_picture");
			}
			
			systemConfig.setMobile_net_notify(net_notify);
			
			systemConfig.setMobile_net_flow(net_flow);
			
			systemConfig.setAlarm_push(alarm_push);
			
			systemConfig.setAuto_check_update(auto_check_update);
			
			systemConfig.setShow_model(show_model);
			
			systemConfig.setLinkMixChannel(link_mix_channel);
			
			systemConfig.setDisk_reserved_space(disk_reserved_space);
			
			systemConfig.setScreenshots_number(screenshots_number);
			
			systemConfig.setSplit_snap(split_snap);
			
			// Ten keys are read and ten setters run; setSystemConfig writes the same ten JSON
			// keys, so a field added to one method must be added to the other.
			systemConfig.setDownload_picture(download_picture);
		}
		catch (JSONException e) 
		{
			Log.d(TAG, "json_config ERROR");
			e.printStackTrace();
		}
		
		// Null only comes from a null native string; a malformed one still yields an object.
		return systemConfig;
	}
	
	/** 更新系统配置*/
	public int setSystemConfig(SystemConfig _config) 
	{
		String json_config = "";
		// A null config sends an empty string to native code instead of failing. Comparing "" with
		// a SystemConfig is always false, so only null takes this branch.
		if((_config == null)|("".equals(_config)))
		{
			Log.d(TAG, "_config =null");
			json_config = "";
		}
		else
		{
			int net_notify = _config.getMobile_net_notify();
			int net_flow = _config.getMobile_net_flow();
			int alarm_push = _config.getAlarm_push();
			int auto_check_update = _config.getAuto_check_update();
			int show_model = _config.getShow_model();
			int linkMixChannel = _config.getLinkMixChannel();
			int screenshots_number = _config.getScreenshots_number();
			int disk_reserved_space = _config.getDisk_reserved_space();
			int split_snap = _config.getSplit_snap();
			int download_picture = _config.getDownload_picture();
			
			try 
			{
				// Keys mirror the names getSystemConfig reads, so a value written here can be read
				// back there.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("net_notify", net_notify);
				jsonObject.put("net_flow", net_flow);
				jsonObject.put("alarm_push", alarm_push);
				jsonObject.put("auto_check_update", auto_check_update);
				jsonObject.put("show_model", show_model);
				jsonObject.put("link_mix_channel", linkMixChannel);
				jsonObject.put("screenshots_number", screenshots_number);
				jsonObject.put("disk_reserved_space", disk_reserved_space);
				jsonObject.put("split_snap", split_snap);
				jsonObject.put("download_picture", download_picture);
				// If put throws, json_config stays "" and the empty string is sent, just as for a
				// null config.
				json_config = jsonObject.toString();
			}
			catch (JSONException e) 
			{
				Log.d(TAG, "json_config ERROR");
				e.printStackTrace();
			}
		}
		
		// Returns the native result code for whichever string was built, possibly an empty one.
		return BusinessJNIAPI.GetInstance().buss_sdk_set_system_config(json_config);
	}	

	
	public int setVideoQuality(int realHandle, int channel, int isHD, int fluent)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_set_video_quality(realHandle, channel, isHD, fluent);
	}
	
	public int setVideoQualityEx(int realHandle, int channel, int isHD, int fluent, int width, int height, int frameRate, int ltime)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_set_video_quality_ex(realHandle, channel, isHD, fluent, width, height, frameRate, ltime);
	}
	
	/**录像文件操作*/
	public int sdkFindFile(int realHandle, int fileType, int channel, String _filename, Client_DVR_TIME _start, Client_DVR_TIME _end, Object userData)
	{
		// _start and _end bound the search; userData is passed through. The result is used as a
		// search handle by sdkFindFileNext and sdkFindFileClose.
		return BusinessJNIAPI.GetInstance().buss_sdk_find_file(realHandle, fileType, channel, _filename, _start, _end, userData);
	}
	
	public int sdkGetConfig(int realHandle, int channel, int mask, Object obj)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_get_config(realHandle, channel, mask, obj);
	}
	
	public int sdkGetConfigEx(int realHandle, int channel, int mask, Object obj, Object callBackObj)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_get_config_ex(realHandle, channel, mask, obj, callBackObj);
	}
	
	
	
	/** 获取录像文件 params：属性*/
	public int sdkFindFileNext(int handle, int[] filenum, P2PFileInfo[] files)
	{
		// filenum and files are arrays so the native call can report how many entries it filled
		// and pass the entries back.
		return BusinessJNIAPI.GetInstance().buss_sdk_find_file_next(handle, filenum, files);
	}
	
	/**关闭录像文件操作*/
	public int sdkFindFileClose(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_find_file_close(realHandle);
	}
	
	public int sdkPlayOpenFile(int realHandle, Object obj, String path)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_open_file(realHandle, obj, path);
	}
	
	public int sdkPlayStop(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_stop(handle);
	}
	
	public int sdkPlayCloseFile(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_close_file(handle);
	}
	
	public int sdkPlayPlay(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_play(handle);
	}
	
	public int sdkPlayPause(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_pause(handle);
	}
	
	public int sdkPlayStep(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_step(handle);
	}
	
	public int sdkPlaySetVolumn(int handle, int volumn)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_set_volumn(handle, volumn);
	}
	
	public int sdkPlayGetVolumn(int handle, int[] volumn)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_get_volumn(handle, volumn);
	}
	
	public int sdkPlayCapturePic(int handle, int type, String fileName)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_capture_pic(handle, type, fileName);
	}
	
	public int sdkPlayFast(int handle, int level)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_fast(handle, level);
	}
	
	public int sdkPlayFastbackward(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_fastbackward(handle);
	}
	
	public int sdkPlayGetPlayTime(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_get_play_time(handle);
	}
	
	public int sdkPlayGetTotalTime(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_get_total_time(handle);
	}
	
	public int sdkPlayGetPos(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_get_pos(handle);
	}
	
	public int sdkPlaySetPos(int handle, int pos)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_set_pos(handle, pos);
	}
	
	public int sdkPlayOpenAudio(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_open_audio(handle);
	}
	
	public int sdkPlayCloseAudio(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_play_close_audio(handle);
	}

	public int sdkStartRecord(int realHandle, String path) 
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_start_record(realHandle, path);
	}

	public int sdkStopRecord(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_stop_record(realHandle);
	}
	
	public int sdkStopAllRecord(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_stop_all_record(realHandle);
	}
	
	public int sdkStartRecordAMR(int realHandle, String path)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_start_record_amr(realHandle, path);
	}
	
	public int sdkStopRecordAMR(int realHandle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_stop_record_amr(realHandle);
	}
	
	/**
	 * 开始播放AMR
	 * @param handle
	 * @param path
	 * @return
	 */
	public int sdkStartAudioAMRPlay(int handle, String path) 
	{
		// The native entry name spells AMR as "arm"; only this wrapper names it AMR.
		return BusinessJNIAPI.GetInstance().buss_sdk_start_audio_arm_play(handle, path);
	}
	
	/**
	 * 停止播放AMR
	 * @param handle
	 * @return
	 */
	public int sdkStopAudioAMRPlay(int handle)
	{
		return BusinessJNIAPI.GetInstance().buss_sdk_stop_audio_arm_play(handle);
	}
	
    public int sdkStartTalk(int realHandle, TalkInfo talkInfo, int mode, Object obj)
    {
    	return BusinessJNIAPI.GetInstance().buss_sdk_start_talk(realHandle, talkInfo, mode, obj);
    }
    
    public int sdkStartTalkByType(int realHandle, int type, TalkInfo talkInfo, int mode, Object obj)
    {
    	return BusinessJNIAPI.GetInstance().buss_sdk_start_channel_talk(realHandle, type, talkInfo, mode, obj);
    }
    
    public int sdkStopTalk(int realHandle)
    {
    	return BusinessJNIAPI.GetInstance().buss_sdk_stop_talk(realHandle);
    }
    
    public int sdkTalkControl(int realHandle, int sound, int mute) 
    {
    	return BusinessJNIAPI.GetInstance().buss_sdk_talk_control(realHandle, sound, mute);
    }	
    
    /**
     * 更新设备点击率
     * @param hostId
     * @param callback 返回信息
     * @return			成功与否
     */
    public int sdkUpdateHostClickRate(String hostId, Object callback) 
    {
    	return BusinessJNIAPI.GetInstance().buss_update_host_click_rate(hostId, callback);
    }
    
    /**
     * 获取实时连接帧率信息
     * @param hostId
     * @param size
     * @return
     */
    public String getFluent(String hostId, int size)
    {
    	return BusinessJNIAPI.GetInstance().buss_get_fluent(hostId, size);
    }
    /**
     * 设置实时帧率
     * @param fluent
     * @param timingType
     * @param isHD
     * @param size
     */
    public int setFluent(String hostId, int size, int fluent, int timingType, int isHD)
    {
    	// Argument order changes here: this method takes size then fluent, and the native call
    	// gets hostId, size, fluent, timingType, isHD in that order.
    	return BusinessJNIAPI.GetInstance().buss_set_fluent(hostId, size, fluent, timingType, isHD);
    }	
    
    /**
     * 设置实时宽度，高度，帧率
     * @param fluent
     * @param timingType
     * @param isHD
     * @param size
     * @param width
     * @param height
     * @param frameRate
     */
    public int setFluentEx(String hostId, int size, int fluent, int timingType, int isHD, int width, int height, int frameRate)
    {
    	return BusinessJNIAPI.GetInstance().buss_set_fluent_ex(hostId, size, fluent, timingType, isHD, width, height, frameRate);
    }
    
    /**
     * 获取服务器地址<ip>
     * @return
     */
    public String getServerUrl()
    {
    	return BusinessJNIAPI.GetInstance().buss_get_server_url();
    }
    
    public String getIpByHostId(String hostId)
    {
    	return BusinessJNIAPI.GetInstance().buss_get_ip_by_hostid(hostId);
    }
    
    // 退出软件收到退出消息
    public int logout() 
    {
    	return BusinessJNIAPI.GetInstance().buss_logout();
    }
    
    

    public int initSdkDemo() 
    {
		// Gives the singleton to native code, presumably as the target for MainNotifyFun
		// callbacks; before getInstance succeeds, uniqueInstance would be null.
		return BusinessJNIAPI.GetInstance().buss_init_sdk_demo(uniqueInstance);
    }
    

    
    /**
     * sdk登录
     * @param username
     * @param password
     * @param rember
     * @param success
     * @param callback
     */
    public int login(String username, String password, int rember, int success, Object callback) {
    	// Returns the native call's result at once; callback is passed through for whatever the
    	// native side delivers later.
    	return BusinessJNIAPI.GetInstance().buss_login(username, password, rember, success, callback);
    }
    public int loginVisitor(Object callback) {
    	return BusinessJNIAPI.GetInstance().buss_visitor_login(callback);
    }
    
    public int testOnline(Object callback) {
    	return BusinessJNIAPI.GetInstance().buss_test_online(callback);
    }
    
    public int modifyPassword(String oldPassword, String newPassword, Object callback)
    {
    	return BusinessJNIAPI.GetInstance().buss_modify_password(oldPassword, newPassword, callback);
    }
    
    public AccountManagerEntity getUserInfo() {
    	// Reads the current user's JSON; null or empty means nobody is logged in and the method
    	// returns null.
    	String json = BusinessJNIAPI.GetInstance().buss_get_user_info();
		if (json == null || json.equals("")) {
			Log.e(TAG, "json == null || json.equals('')");
			return null;
		} else {
			AccountManagerEntity accountManagerEntity = new AccountManagerEntity();
			try {
				// All five keys must be present as strings; any missing key throws JSONException,
				// and the whole result becomes null, not a partly filled entity.
				JSONObject jsonObject = new JSONObject(json);
				String id = jsonObject.getString("id");
				String name = jsonObject.getString("name");
				String phone = jsonObject.getString("phone");
				String country = jsonObject.getString("country");
				String email = jsonObject.getString("email");
				accountManagerEntity.setId(id);
				accountManagerEntity.setUsername(name);
				accountManagerEntity.setMail(email);
				accountManagerEntity.setPhoneNum(phone);
				accountManagerEntity.setCountry(country);
				return accountManagerEntity;
			} catch (JSONException e) {
				Log.e(TAG, "error " + e.getMessage());
				e.printStackTrace();
				return null;
			}
		}
    }
    
    public boolean isUserLogin() {
    	// Uses the same native user-info JSON as getUserInfo but reads only the name.
    	String json = BusinessJNIAPI.GetInstance().buss_get_user_info();
		if (json == null || json.equals("")) {
			return false;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String name = jsonObject.getString("name");
				// The name "visitor" counts as not logged in, as do an empty or missing name (a
				// missing key goes to the catch). isUserOrVisitorLogin differs only in accepting
				// "visitor".
				if (name == null || name.equals("") || name.equals("visitor")) {
					Log.e(TAG, "is visitor login");
					return false;
				} else {
					return true;
				}
			} catch (JSONException e) {
				Log.e(TAG, "error " + e.getMessage());
				e.printStackTrace();
				return false;
			}
		}
    }
    
    public boolean isUserOrVisitorLogin() {
    	String json = BusinessJNIAPI.GetInstance().buss_get_user_info();
		if (json == null || json.equals("")) {
			return false;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String name = jsonObject.getString("name");
				// Unlike isUserLogin, any non-empty name including "visitor" counts as logged in.
				if (name == null || name.equals("")) {
					return false;
				} else {
					return true;
				}
			} catch (JSONException e) {
				Log.e(TAG, "error " + e.getMessage());
				e.printStackTrace();
				return false;
			}
		}
    }
    
    /**
     * 检测本地登陆情况
     * @return
     */
    public int islogin() {
    	// Returns the native int directly, unlike isUserLogin, which works it out from the
    	// user-info JSON.
    	return BusinessJNIAPI.GetInstance().buss_is_login();
    }
    
    public int getIdentifycodeByEmail(String email, String username, int type, int size, Object callback) {
    	return BusinessJNIAPI.GetInstance().buss_get_identifycode_by_email(email, username, type, size, callback);
    }
    
    public int getIdentifycodeByPhone(String email, String username, int type, int size, Object callback) {
    	return BusinessJNIAPI.GetInstance().buss_get_identifycode_by_phone(email, username, type, size, callback);
    }
    
    public int retrieveUserPassword(String username, int size, int type, Object callback) {
    	return BusinessJNIAPI.GetInstance().buss_retrieve_user_password(username, size, type, callback);
    }
    public int checkIdentityCode(String password, String username, Object callback) {
    	return BusinessJNIAPI.GetInstance().buss_check_identity_code(password, username, callback);
    }
    public int resetPassword(String username, String password, Object callback) {
    	return BusinessJNIAPI.GetInstance().buss_set_password(username, password, callback);
    }
    
    /**
     * 用户注册接口
     * @param username		用户名
     * @param password		密码
     * @return success 成功
     * 		   failed  失败
     */
    public int userRegiste(String username, String password, Object callback) {
    	return BusinessJNIAPI.GetInstance().buss_user_registe(username, password, callback);
    }
    
    /**
     * 布防和撤防
     * @param mode
     * @return
     */
    public int setProtectionMode(int mode) 
    {
    	// Turns the int into its decimal text, e.g. 1 becomes "1", and stores it under the key
    	// MODE.
    	String strmode = "" + mode;
    	return BusinessJNIAPI.GetInstance().buss_sdk_set_sys_config("MODE", strmode);
    }
    
    /**
     * 获取布防和撤防
     * @return 0撤防，1布防
     */
    public int getProtectionMode() 
    {
    	String mode = BusinessJNIAPI.GetInstance().buss_sdk_get_sys_config("MODE");
		// A missing or empty MODE value is reported as 0. The log text says json, but it is the
		// mode string that was checked.
		if(mode == null || mode.equals("")) {
			Log.e(TAG, "json == null");
			return 0;
		}
		
		// Text that is not a number throws NumberFormatException to the caller; only null and
		// empty are handled.
		return Integer.parseInt(mode);
    }

    /**
     * System initial do things <br>
     * Do call at first system run interface
     * @param db_path		数据库存放路径
     * @param rec_path		本地录像路径
     * @param crash_log_path崩溃日志路径
     * @param pk_dir
     * @param demoType
     * @return
     * 		-1 				init failed <br>
     */
	public int init(String db_path, String rec_path, String crash_log_path, String pk_dir, int demoType) 
	{
		// db_path, rec_path and crash_log_path must all be non-empty, and the first one that fails
		// returns -1 before any native call. pk_dir is not checked and may be null.
		if (db_path == null || db_path.equals("")) {
			Log.e(TAG, "db_path == null || db_path.equals('')");
			return -1;
		}

		if (rec_path == null || rec_path.equals("")) {
			Log.e(TAG, "rec_path == null || rec_path.equals('')");
			return -1;
		}

		if (crash_log_path == null || crash_log_path.equals("")) {
			Log.e(TAG, "dump_path == null || dump_path.equals('')");
			return -1;
		}

		boolean isIntellef = false;
		// Only demoType 4 or 5 sets the extra boolean passed to native code; every other value
		// passes false.
		if (demoType == 4 || demoType == 5) {
			isIntellef = true;
		}
		
		// Passes the singleton to native code, as initSdkDemo and the platform init methods do.
		return BusinessJNIAPI.GetInstance().buss_init_exa(db_path, rec_path, crash_log_path, pk_dir, demoType, isIntellef, uniqueInstance);
	}

	/**
	 * 获取本地设备列表
	 * @return
	 */
	public List<Host> getLocalAllHosts() {
		// Returns the live cached list, not a copy, so changes by the caller or by a later
		// getAllHosts show through.
		return hosts;
	}
	
	
    public Host getHostById(String hostId) 
    {
    	// The cache is reloaded only when it is empty. A non-empty but stale cache is searched as
    	// it is.
    	if (hosts == null || hosts.size() == 0) {
    		hosts = new ArrayList<Host>();
    		getAllHosts();	// 结果填入hosts，失败时返回null而hosts保持为列表
    	}
    	// Linear search by exact id; the first match is returned, so a duplicate id later in the
    	// list is never found. Returns null when nothing matches, including after a failed reload.
    	for (int i = 0; i < hosts.size(); i++) {
    		if (hosts.get(i).getStrId().equals(hostId)) {
    			return hosts.get(i);
    		}
    	}
    	return null;
    }
    
    public Host getPublicHostById(String hostId) 
    {
    	// Searches only what getAllHostsPublic last loaded; an empty cache just returns null.
    	for (int i = 0; i < publicHosts.size(); i++) {
    		if (publicHosts.get(i).getStrId().equals(hostId)) {
    			return publicHosts.get(i);
    		}
    	}
    	return null;
    }
    
    public int addHostById(String hostId1, String hostId2, Object callback) 
    {
    	return BusinessJNIAPI.GetInstance().buss_add_host_by_id(hostId1, hostId2, callback);
    }
    
    public int deleteHost(String hostid, Object callback)
    {
    	return BusinessJNIAPI.GetInstance().buss_delete_host(hostid, callback);
    }
    
    public int addHostByQRcode(String hostId1, String hostId2, Object callback) 
    {
    	return BusinessJNIAPI.GetInstance().buss_add_host_by_qrcode(hostId1, hostId2, callback);
    }
    
    /** sdk获取数据接口*/
    public int refreashHosts(Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_refreash_hosts(callback);
	}
    
    public int buss_synchronize_host(Object callback)
    {
    	return BusinessJNIAPI.GetInstance().buss_synchronize_host(callback);
    }
    
    public int refreashHostsPublic(int type, int index, int count, int sort, boolean mineAttention, Object callback)
   	{
   		// type, index, count and sort are passed through unchanged, so paging is handled by the
   		// native call.
   		return BusinessJNIAPI.GetInstance().buss_refreash_hosts_public(type, index, count, sort, mineAttention, callback);
   	}
    
    /**
	 * 添加本地P2P点
	 * @param host
	 * @return
	 */
	public int addLocalP2PHost(Host host) {
		return BusinessJNIAPI.GetInstance().buss_add_local_p2p_host(host);
	}
	
	/**
	 * 修改本地P2P点
	 * @param host
	 * @return
	 */
	public int modifyLocalP2PHost(Host host) {
		return BusinessJNIAPI.GetInstance().buss_modify_local_p2p_host(host);
	}
	
	public int modifyLocalP2PHostEx(Host host) {
		return BusinessJNIAPI.GetInstance().buss_modify_local_p2p_host_ex(host);
	}
	
	public int modifyHostCaption(String hostId, String caption, Object callback) {
		return BusinessJNIAPI.GetInstance().buss_modify_host_caption(hostId, caption, callback);
	}
	
	/**
	 * 更改P2P Host isOnLine状态 0未连接 1已连接
	 * @param hostId
	 * @param isOnLine
	 * @return
	 */
	public int modifyHostIsOnline(String hostId, int isOnLine) {
		return BusinessJNIAPI.GetInstance().buss_modify_host_is_online(hostId, isOnLine);
	}
   		
    public int ptLogin(String id, String pass, String ip, int port, int prot, int nomal_server, String push_service, String UUID, String user_id, String vendor, int protocol, String token, Object userData) 
    {
    	// All thirteen arguments are passed in the same order to native code; this wrapper checks
    	// none of them.
    	return BusinessJNIAPI.GetInstance().buss_pt_login(id, pass, ip, port, prot, nomal_server, push_service, UUID, user_id, vendor, protocol, token, userData);
    }
    
    public int ptGetUserInfoByUserId(String userId, String token, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_get_user_info_by_user_id(userId, token, userData);
    }
    
    public int ptGetItemById(String id, String token, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_get_item_by_id(id, token, userData);
    }
    
    public int ptQueryDevTree(String id, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_query_dev_tree(id, userData);
    }
    
    public int ptGetResourceTree(String id, String status, String token, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_get_resource_tree(id, status, token, userData);
    }
    
    public int ptGetCustomTree(String id, String treeType, String status, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_get_custom_tree(id, treeType, status, userData);
    }
    
    public int ptQueryAreaChannelNum(String id, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_query_area_channel_num(id, userData);
    }
    
    public int ptGetObjsByAreaId(String id, String status, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_get_objs_by_area_id(id, status, userData);
    }
    
    public int ptQuerySearchTreeByType(String tooken, String areaId, String key, int from, int to, String starttime, String endtime, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_query_search_tree_by_type( tooken, areaId, key, from, to, starttime, endtime, userData);
    }    
    
    /**
     * 获取录像模板
     * @param tooken
     * @param areaId
     * @param key
     * @param starttime
     * @param data
     * @param userData
     * @return
     */
    public int ptGetRecTemplate(String tooken, String areaId, String key, String starttime, int data, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_get_rec_template( tooken, areaId, key, starttime, data, userData);
    }
    
    /**
     * 平台初始化
     * @param dbPath
     * @param appPath
     * @param dumpPath
     * @return
     */
    public int ptInit(String dbPath, String appPath, String dumpPath) 
    {
    	// All three paths must be non-empty, and the first failure returns -1 before isPlatform is
    	// touched.
    	if(dbPath == null || dbPath.equals("")) 
    	{
    		Log.e(TAG, "dbPath == null || dbPath.equals('')");
    		return -1;
    	}
    	
    	if(appPath == null || appPath.equals("")) 
    	{
    		Log.e(TAG, "appPath == null || appPath.equals('')");
    		return -1;
    	}
    	
    	if(dumpPath == null || dumpPath.equals("")) {
    		Log.e(TAG, "dumpPath == null || dumpPath.equals('')");
    		return -1;
    	}

		// Platform mode is switched on before the native call and stays on even if that call
		// fails.
		isPlatform = true;
    	// As with init, the singleton is handed to native code.
    	return BusinessJNIAPI.GetInstance().buss_pt_init(dbPath, appPath, dumpPath, uniqueInstance);
    }
    
    /**
     * 平台初始化
     */
    public int ptInitEx() {
    	
		// Unlike ptInit, no paths are checked: null is passed for the first native argument and
		// platform mode is switched on without conditions.
		isPlatform = true;
    	return BusinessJNIAPI.GetInstance().buss_pt_init_ex(null, uniqueInstance);
    }
    
    /**
     * 第三方事件日志查询
     * @param imei
     * @param token
     * @param status
     * @param mode
     * @param fresh
     * @param userData
     * @return 
     */
    public int ptQueryLogBySourceObj(String imei, String token, String status, int mode, int fresh, Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_query_log_by_source_obj( imei, token, status, mode, fresh, userData);
    }
    
    /**
     * 组织树查询
     * @param system_id
     * @param app_key
     * @param type
     * @param time_stamp
     * @param status
     * @param userData
     * @return
     */
    public int ptQueryObjByParentId(String system_id, String app_key, String type, long time_stamp, String status, Object userData) 
    {
    	// time_stamp is the only long argument in this group; it is passed through unchanged.
    	return BusinessJNIAPI.GetInstance().buss_pt_query_obj_by_parent_id( system_id, app_key, type, time_stamp, status, userData);
    }
    
    /**
     * 
     * @param userData
     * @return
     */
    public int ptGetAllMs(Object userData) 
    {
    	return BusinessJNIAPI.GetInstance().buss_pt_get_all_ms(userData);
    }
	
	public int getAllDeiviceForSync(String sid, String userId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_get_all_device_for_sync(sid, userId, callback);
	}
	
	public int shareHostToUser(String hostId, String userId, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_share_host_to_user(hostId, userId, callback);
	}
	
	/**
	 * 取消共享用户设备权限
	 * @param hostId
	 * @param userId
	 * @param callback
	 * @return
	 */
	public int disshareHostToUser(String hostId, String userId, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_disshare_host_to_user(hostId, userId, callback);
	}
	
	public int shareHostChannelToUser(String hostId, String userId, String hostInfo, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_share_host_channel_to_user(hostId, userId, hostInfo, callback);
	}
	
	/**
	 * 取消共享用户通道权限
	 * @param channelId
	 * @param callback
	 * @return
	 */
	public int disShareHostChannelToUser(String channelId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_dis_share_host_channel_to_user(channelId, callback);
	}
	
	public int shareHostToPubilc(String hostId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_share_host_to_pubilc(hostId, callback);
	}
	
	public int disshareHostToPubilc(String hostId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_disshare_host_to_pubilc(hostId, callback);
	}
	
	public int getShareUsersofHost(String hostId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_get_share_users_of_host(hostId, callback);
	}
	
	public int getShareChannelUserInfo(String hostId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_get_share_channel_user_info(hostId, callback);
	}
	
	public int getShareHostChannelUserInfo(String hostId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_get_share_host_channel_user_info(hostId, callback);
	}
	
	/**
	 * 修改用户名
	 * @param username
	 * @param callback
	 * @return
	 */
	public int modifyUsername(String username, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_modify_username(username, callback);
	}
	
	//设置设备位置信息
	public int modifyHostCaptionex(String hostId, String caption, Object callback) {
		return BusinessJNIAPI.GetInstance().buss_modify_host_caption_ex(hostId, caption, callback);
	}
	

	/**
	 * 本地录像总大小超过保留空间时，删除部分录像文件
	 */
	public void checkFileSize()
	{
		// Does its work on a new background thread each time it is called and returns at once; two
		// quick calls can run at the same time.
		new Thread()
		{
			@Override
			public void run() 
			{
				// The configured reserve comes from native code; if it cannot be read, the whole
				// check is skipped.
				SystemConfig config = BusinessController.getInstance().getSystemConfig();
				if(config == null) 
				{
					L.e("systemConfig == null");	
					return;
				}
				
				// disk_reserved_space is documented in megabytes in getSystemConfig, and this code
				// compares it against totalSize / 1024.
				int limitSize = config.getDisk_reserved_space();
				
				long totalSize = 0;
				// A null list means the native query or its JSON failed; nothing is deleted then.
				List<RecodeFile> listAllFile = BusinessController.getInstance().getAllRecordFiles();
				if(listAllFile == null)
				{
					return;
				}
				Collections.reverse(listAllFile);		//由于文件列表默认排列有问题，此处强制反转
				// Adds up getiFileSize over every file into a long, so the sum does not overflow
				// int.
				for(int i = 0; i < listAllFile.size(); ++i)
				{
					RecodeFile _recodeFile = listAllFile.get(i);
					totalSize += _recodeFile.getiFileSize() ;
				}
				
				// Integer division: totalSize must reach at least (limitSize + 1) * 1024 before
				// cleanup starts.
				if(totalSize / 1024 > limitSize)
				{
					// Java evaluates limitSize * 1024 / 2 first and then subtracts it. For
					// limitSize 100 and totalSize 150000, the target is 150000 - 51200 = 98800 of
					// removed size.
					long deleteMinSize = totalSize - limitSize * 1024 / 2;
					long deleteSize = 0;
					List<RecodeFile> listDeleteFile = new ArrayList<RecodeFile>();
					// Takes files from the start of the reversed list until the sizes taken reach
					// the target or the list runs out. Example: sizes 60000, 30000, 20000 against
					// 98800 take all three, since the total after two is only 90000.
					for(int j = 0;deleteSize < deleteMinSize && j < listAllFile.size(); j ++)
					{
						RecodeFile _recodeFile = listAllFile.get(j);
						listDeleteFile.add(_recodeFile);

						deleteSize += _recodeFile.getiFileSize();
					}
					
					// Files to delete are collected first and removed afterwards, so the list
					// being walked never changes during the loop.
					for(int y = 0; y < listDeleteFile.size(); ++y)
					{
						RecodeFile recodeFile = listDeleteFile.get(y);
						// Deletes by database id, which must be numeric text; a non-numeric id
						// throws NumberFormatException on this background thread and stops the
						// remaining deletions.
						BusinessController.getInstance().deleteRecordFile(Integer.valueOf(recodeFile.getStrId()));
					}	
				}
			}
		}.start();
	}
	
	/**
	 * 添加本地录像文件
	 * @param strName			录像名称
	 * @param strSavePath		文件绝对路径
	 * @param strStartTime		开始时间
	 * @param strEndTime		结束时间
	 * @param iFileSize			录像文件大小
	 * @param strChannelId		通道号
	 * @param strImage
	 * @return
	 */
	public int addRecordFile(String strName, String strSavePath, Object strStartTime, Object strEndTime, int iFileSize, String strChannelId, int iFileType, String strImage)
	{
		return BusinessJNIAPI.GetInstance().buss_add_record_file(strName, strSavePath, strStartTime, strEndTime, iFileSize, strChannelId, iFileType, strImage);
	}
	
	/**
	 * 	删除录像文件
	 * @param _id 录像ID
	 * @return
	 */
	public int deleteRecordFile(int _id)
	{
		return BusinessJNIAPI.GetInstance().buss_delete_record_file(_id);
	}
	
	/**
	 *	删除录像文件
	 * @param _path 录像绝对路径
	 * @return
	 */
	public int deleteRecordFileByPath(String _path)
	{
		return BusinessJNIAPI.GetInstance().buss_delete_record_file_by_path(_path);
	}
	
	/**
	 *	删除所有录像文件
	 * @return
	 */
	public int deleteAllRecordFile()
	{
		return BusinessJNIAPI.GetInstance().buss_delete_all_record_file();
	}
	
	/**
	 * 查询本地录像文件
	 * @param index
	 * @param size
	 * @return
	 */
	public ArrayList<RecodeFile> getRecordFiles(int index, int size) 
	{
		// index and size select a page; a null JSON string returns null.
		String strJson = BusinessJNIAPI.GetInstance().buss_get_record_files(index, size);
		if(strJson == null) 
		{
			Log.e(TAG, "strJson == null");
			return null;
		}
		
		try
		{
			//store records to array
			ArrayList<RecodeFile> recodeFileList = new ArrayList<RecodeFile>();		
			
			// The string must be a JSON array; each element must carry id, name, start_time,
			// end_time, size, type, channelId and thumbnail.
			JSONArray arrayShow_Item = new JSONArray(strJson);
			for(int i = 0; i < arrayShow_Item.length(); ++i) 
			{
				RecodeFile recodeFile = new RecodeFile();
				JSONObject obj = arrayShow_Item.optJSONObject(i);
				recodeFile.setStrId(obj.getString("id"));
				recodeFile.setStrFileName(obj.getString("name"));
				// A time value is split on its first space, e.g. "D T" gives date D and time T. A
				// value without a space has no element at index 1, and the resulting exception is
				// not a JSONException, so it reaches the caller.
				String[] start = obj.getString("start_time").toString().split("\\ ");
				recodeFile.setStrStartDate(start[0]);
				recodeFile.setStrStartTime(start[1]);
				String[] end = obj.getString("end_time").toString().split("\\ ");
				recodeFile.setStrEndDate(end[0]);				
				recodeFile.setStrEndTime(end[1]);
				recodeFile.setiFileSize(obj.getInt("size"));
				recodeFile.setiFileType(obj.getInt("type"));
				recodeFile.setStrChannelId(obj.getString("channelId"));
				recodeFile.setStrImage(obj.getString("thumbnail"));
				recodeFileList.add(recodeFile);				
			}
			 
			// Returned only when every element parsed; any JSONException drops the whole list and
			// returns null.
			return recodeFileList;
		} 
		catch(JSONException e)
		{
			e.printStackTrace();
			Log.e(TAG, "getAllRecodeFile error");
		}
		
		return null;
	}
	
	/**
	 * 查询本地所有录像文件
	 * @return
	 */
	public ArrayList<RecodeFile> getAllRecordFiles() 
	{
		// Same element format as getRecordFiles, plus a required save_path key.
		String strJson = BusinessJNIAPI.GetInstance().buss_get_all_record_files();
		if(strJson == null) 
		{
			Log.e(TAG, "strJson == null");
			return null;
		}
		
		try
		{
			ArrayList<RecodeFile> recodeFileList = new ArrayList<RecodeFile>();	
			JSONArray arrayShow_Item = new JSONArray(strJson);
			for(int i = 0; i < arrayShow_Item.length(); ++i) 
			{
				RecodeFile recodeFile = new RecodeFile();
				JSONObject obj = arrayShow_Item.optJSONObject(i);
				recodeFile.setStrId(obj.getString("id"));
				recodeFile.setStrFileName(obj.getString("name"));
				// Only this parser copies save_path; the paged and search parsers leave it unset.
				recodeFile.setStrSavePath(obj.getString("save_path"));
				String[] start = obj.getString("start_time").toString().split("\\ ");
				recodeFile.setStrStartDate(start[0]);
				recodeFile.setStrStartTime(start[1]);
				String[] end = obj.getString("end_time").toString().split("\\ ");
				recodeFile.setStrEndDate(end[0]);				
				recodeFile.setStrEndTime(end[1]);
				recodeFile.setiFileSize(obj.getInt("size"));
				// Index is the element's position in the native array (0, 1, 2, ...).
				// checkFileSize reverses the list after these indexes are set.
				recodeFile.setIndex(i);
				recodeFile.setiFileType(obj.getInt("type"));
				recodeFile.setStrChannelId(obj.getString("channelId"));
				recodeFile.setStrImage(obj.getString("thumbnail"));
				recodeFileList.add(recodeFile);				
			}
			 
			return recodeFileList;
		} 
		catch(JSONException e)
		{
			e.printStackTrace();
			Log.e(TAG, "getAllRecodeFile error");
		}
		
		return null;
	}
	
	public ArrayList<RecodeFile> getOrdinarySearchRecordFiles(String queryString) 
	{
		// Parses exactly as getRecordFiles does: same keys, no save_path, no index, and null on
		// any JSONException.
		String strJson = BusinessJNIAPI.GetInstance().buss_get_ordinary_search_record_files(queryString);
		if(strJson == null) 
		{
			Log.e(TAG, "strJson == null");
			return null;
		}
		
		try
		{
			//store records to array
			ArrayList<RecodeFile> recodeFileList = new ArrayList<RecodeFile>();		
			
			JSONArray arrayShow_Item = new JSONArray(strJson);
			for(int i = 0; i < arrayShow_Item.length(); ++i) 
			{
				RecodeFile recodeFile = new RecodeFile();
				JSONObject obj = arrayShow_Item.optJSONObject(i);
				recodeFile.setStrId(obj.getString("id"));
				recodeFile.setStrFileName(obj.getString("name"));
				String[] start = obj.getString("start_time").toString().split("\\ ");
				recodeFile.setStrStartDate(start[0]);
				recodeFile.setStrStartTime(start[1]);
				String[] end = obj.getString("end_time").toString().split("\\ ");
				recodeFile.setStrEndDate(end[0]);				
				recodeFile.setStrEndTime(end[1]);
				recodeFile.setiFileSize(obj.getInt("size"));
				recodeFile.setiFileType(obj.getInt("type"));
				recodeFile.setStrChannelId(obj.getString("channelId"));
				recodeFile.setStrImage(obj.getString("thumbnail"));
				recodeFileList.add(recodeFile);				
			}
			 
			return recodeFileList;
		} 
		catch(JSONException e)
		{
			e.printStackTrace();
			Log.e(TAG, "getAllRecodeFile error");
		}
		
		return null;
	}
	
	public ArrayList<RecodeFile> getSeniorSearch(String devId, String channelId, String[] queryString) 
	{
		// Same element format and failure rules as getOrdinarySearchRecordFiles; devId and
		// channelId narrow the search and queryString is passed through as an array.
		String strJson = BusinessJNIAPI.GetInstance().buss_get_senior_search_record_files(devId, channelId, queryString);
		if(strJson == null) 
		{
			Log.e(TAG, "strJson == null");
			return null;
		}
		
		try
		{
			//store records to array
			ArrayList<RecodeFile> recodeFileList = new ArrayList<RecodeFile>();		
			
			JSONArray arrayShow_Item = new JSONArray(strJson);
			for(int i = 0; i < arrayShow_Item.length(); ++i) 
			{
				RecodeFile recodeFile = new RecodeFile();
				JSONObject obj = arrayShow_Item.optJSONObject(i);
				recodeFile.setStrId(obj.getString("id"));
				recodeFile.setStrFileName(obj.getString("name"));
				String[] start = obj.getString("start_time").toString().split("\\ ");
				recodeFile.setStrStartDate(start[0]);
				recodeFile.setStrStartTime(start[1]);
				String[] end = obj.getString("end_time").toString().split("\\ ");
				recodeFile.setStrEndDate(end[0]);				
				recodeFile.setStrEndTime(end[1]);
				recodeFile.setiFileSize(obj.getInt("size"));
				recodeFile.setiFileType(obj.getInt("type"));
				recodeFile.setStrChannelId(obj.getString("channelId"));
				recodeFile.setStrImage(obj.getString("thumbnail"));
				recodeFileList.add(recodeFile);				
			}
			 
			return recodeFileList;
		} 
		catch(JSONException e)
		{
			e.printStackTrace();
			Log.e(TAG, "getAllRecodeFile error");
		}
		
		return null;
	}
    
	/**
	 * 更新数据库
	 * @return
	 */
	public int updateDatabase() 
	{
		return BusinessJNIAPI.GetInstance().buss_update_database();
	}
	
	/**
	 * 超时等将事务表中的数据还原推到初始状态
	 * @param type
	 * @return
	 */
	public int startTask(int type) 
	{
		return BusinessJNIAPI.GetInstance().buss_start_task(type);
	}
	
	/**
	 * 将开启事务表恢复到初始状态等待下次操作
	 * @param type
	 * @return
	 */
	public int stopTask(int type) 
	{
		return BusinessJNIAPI.GetInstance().buss_stop_task(type);
	}
	
	/**
	 * 将开启事务表恢复到初始状态等待下次操作
	 * @param type
	 * @return
	 */
	public int stopTaskEx(int type) 
	{
		return BusinessJNIAPI.GetInstance().buss_stop_task_ex(type);
	}

	public int synchronizeLocalHostsToPlatform(String app_key, int minute, int isNeedSN)
	{
		return BusinessJNIAPI.GetInstance().buss_synchronize_local_hosts_to_platform(app_key, minute, isNeedSN);
	}
	
	/**
	 * 查询设备是否属于本地用户
	 * @param hostId
	 * @param userData
	 * @return
	 */
	public int deviceIsBelongUser(String hostId, String userData, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_device_is_belong_user(hostId, userData, callback);
	}
	
	/**
	 * 添加反馈内容
	 * @param feedback
	 * @param callback
	 * @return
	 */
	public int addFeedback(String feedback, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_add_feedback(feedback, callback);
	}
	
	public int getAlarmInfos(int offset, int size, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_get_alarm_infos(offset, size, callback);
	}
	
	public int getAlarmInfoByHostList(List<Host> hostList, int offset, int size, Object callback)
	{
		// 以逗号拼接设备productId
		StringBuffer buffer = new StringBuffer();
		for (Host host : hostList) {
			// String.valueOf turns a null product id into the four letters "null", which are then
			// joined like any other id.
			buffer.append(String.valueOf(host.getStrProductId()) + ",");
		}
		// Drops the trailing comma: product ids A and B give "A,B". An empty list sends null
		// instead of an empty string.
		String productIds = hostList.size() > 0 ? buffer.substring(0, buffer.length() - 1).trim() : null;
		return BusinessJNIAPI.GetInstance().buss_get_alarm_info_by_host_list(productIds, offset, size, callback);
	}

	public int getAlarmInfoByAlarmId(String alarmId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_get_alarm_info_by_alarm_id(alarmId, callback);
	}
	
	public int sdkReadAlarmInfo(String alarmId, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_read_alarm_info(alarmId, callback);
	}
	
	public int readAllAlarmInfo(Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_read_all_alarm_info(callback);
	}
	
	public int deleteAlarms(String hostIdList, Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_delete_alarms_no_user(hostIdList, callback);
	}
	
	public int deleteAllAlarm(Object callback)
	{
		return BusinessJNIAPI.GetInstance().buss_delete_all_alarm(callback);
	}
	
	/**
	 * 绑定邮箱
	 * @param identifyCode
	 * @param _email
	 * @param callback
	 * @return
	 */
	public int bindEmail(String identifyCode, String _email, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_bind_email(identifyCode, _email, callback);
	}
	
	/**
	 * 绑定手机号码
	 * @param identifyCode
	 * @param _phoneNum
	 * @param callback
	 * @return
	 */
	public int bindPhoneNum(String identifyCode, String _phoneNum, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_bind_phone_num(identifyCode, _phoneNum, callback);
	}
	
	/**
	 * 添加设备
	 * @param host		设备信息
	 * @param callback　返回结果
	 * @return
	 */
	public int addDDNSHost(Host host, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_add_ddns_host(host, callback);
	}
	
	/**
	 * 修改设备
	 * @param host
	 * @param callback
	 * @return
	 */
	public int modifyDDNSHost(Host host, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_modify_ddns_host(host, callback);
	}
	
	/**
	 * 远程回访请求
	 * @param callback
	 * @return
	 */
	public int getMaintenance(Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_get_maintenance(callback);
	}
	
	/**
	 * 检测网络接口
	 * @param type
	 * @return
	 */
	public int netChangeNotify(int type)
	{
		return BusinessJNIAPI.GetInstance().buss_net_change_notify(type);
	}
	
	/**
	 * 检测子设备数量
	 * @param host_id
	 * @param channelNum
	 * @return
	 */
	public int getHostChannelCount(String host_id, Object channelNum) 
	{
		return BusinessJNIAPI.GetInstance().buss_get_host_channel_count(host_id, channelNum);
	}

	public FavouriteGroup getFavoriteGroupByGroupId(String groupId) {
		try {
			String json = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid(groupId);	

			// Expects a single JSON object with groupId, groupName and a channels array.
			JSONObject jObj = new JSONObject(json);
			
			FavouriteGroup favoriteGroup = new FavouriteGroup();
			favoriteGroup.setGroupId(jObj.getString("groupId"));
			favoriteGroup.setGroupName(jObj.getString("groupName"));
			// Every channel entry needs channelId and channelCaption; any missing key drops the
			// whole group and returns null.
			JSONArray array = jObj.getJSONArray("channels");
			List<Channel> channels = new ArrayList<Channel>();
			for (int index = 0; index < array.length(); index++) {
				JSONObject object = array.getJSONObject(index);
				Channel channel = new Channel();
				channel.setStrId(object.getString("channelId"));
				channel.setStrCaption(object.getString("channelCaption"));
				channels.add(channel);
			}
			favoriteGroup.setChannels(channels);
			// The count always equals the number of parsed channels, not any count field in the
			// JSON.
			favoriteGroup.setChannelCount(channels.size());

			return favoriteGroup;
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public List<FavouriteGroup> getFavoriteListGroupByGroupId(String groupId) {
		try {
			List<FavouriteGroup> groups = new ArrayList<FavouriteGroup>();
			String json = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid(groupId);
			// Uses the same native call as getFavoriteGroupByGroupId but expects the string to be
			// a JSON array of groups; an object here would throw JSONException and return null.
			JSONArray jsonArray = new JSONArray(json);

			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jObj = jsonArray.getJSONObject(i);
				FavouriteGroup favoriteGroup = new FavouriteGroup();
				favoriteGroup.setGroupId(jObj.getString("groupId"));
				favoriteGroup.setGroupName(jObj.getString("groupName"));
				JSONArray array = jObj.getJSONArray("channels");
				List<Channel> channels = new ArrayList<Channel>();
				for (int index = 0; index < array.length(); index++) {
					JSONObject object = array.getJSONObject(index);
					Channel channel = new Channel();
					channel.setStrId(object.getString("channelId"));
					channel.setStrCaption(object.getString("channelCaption"));
					channels.add(channel);
				}
				favoriteGroup.setChannels(channels);
				favoriteGroup.setChannelCount(channels.size());

				groups.add(favoriteGroup);
			}

			return groups;
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	public FavouriteGroup getFavoriteGroupByGroupIdEx(String groupId) {
		try {
			String json = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid_ex(groupId);	

			// Same parsing as getFavoriteGroupByGroupId, but the string comes from the _ex native
			// call.
			JSONObject jObj = new JSONObject(json);
			
			FavouriteGroup favoriteGroup = new FavouriteGroup();
			favoriteGroup.setGroupId(jObj.getString("groupId"));
			favoriteGroup.setGroupName(jObj.getString("groupName"));
			JSONArray array = jObj.getJSONArray("channels");
			List<Channel> channels = new ArrayList<Channel>();
			for (int index = 0; index < array.length(); index++) {
				JSONObject object = array.getJSONObject(index);
				Channel channel = new Channel();
				channel.setStrId(object.getString("channelId"));
				channel.setStrCaption(object.getString("channelCaption"));
				channels.add(channel);
			}
			favoriteGroup.setChannels(channels);
			favoriteGroup.setChannelCount(channels.size());

			return favoriteGroup;
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public int addFavoriteGroup(String groupId, String groupName) {
		return BusinessJNIAPI.GetInstance().buss_add_favorite_group(groupId, groupName);
	}
	public int addFavoriteGroupEx(String groupid, String groupName) {
		return BusinessJNIAPI.GetInstance().buss_add_favorite_group_ex(groupid, groupName);
	}

	public int addFavoriteGroupChannel(String groupId, String channelId) {
		return BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel(groupId, channelId);
	}

	public List<FavouriteGroup> getAllFavoriteGroup() {
		try {
			List<FavouriteGroup> groups = new ArrayList<FavouriteGroup>();
			// Expects a JSON array of groups; the result is either every group or, on any
			// JSONException, null.
			String json = BusinessJNIAPI.GetInstance().buss_get_all_favorite_group();
			JSONArray jsonArray = new JSONArray(json);

			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jObj = jsonArray.getJSONObject(i);
				FavouriteGroup favoriteGroup = new FavouriteGroup();
				favoriteGroup.setGroupId(jObj.getString("groupId"));
				favoriteGroup.setGroupName(jObj.getString("groupName"));
				JSONArray array = jObj.getJSONArray("channels");
				List<Channel> channels = new ArrayList<Channel>();
				for (int index = 0; index < array.length(); index++) {
					JSONObject object = array.getJSONObject(index);
					Channel channel = new Channel();
					channel.setStrId(object.getString("channelId"));
					channel.setStrCaption(object.getString("channelCaption"));
					
					// Index is the channel's position inside its own group (0, 1, ...), starting
					// again at 0 for each group. The by-id parsers above do not set it.
					channel.setIndex(index);
					
					channels.add(channel);
				}
				favoriteGroup.setChannels(channels);
				favoriteGroup.setChannelCount(channels.size());

				groups.add(favoriteGroup);
			}

			return groups;
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	

	public List<FavouriteGroup> getAllFavoriteGroupEx() {
		try {
			List<FavouriteGroup> groups = new ArrayList<FavouriteGroup>();
			// Same format and index rule as getAllFavoriteGroup, taken from the _ex native call.
			String json = BusinessJNIAPI.GetInstance().buss_get_all_favorite_group_ex();
			JSONArray jsonArray = new JSONArray(json);

			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jObj = jsonArray.getJSONObject(i);
				FavouriteGroup favoriteGroup = new FavouriteGroup();
				favoriteGroup.setGroupId(jObj.getString("groupId"));
				favoriteGroup.setGroupName(jObj.getString("groupName"));
				JSONArray array = jObj.getJSONArray("channels");
				List<Channel> channels = new ArrayList<Channel>();
				for (int index = 0; index < array.length(); index++) {
					JSONObject object = array.getJSONObject(index);
					Channel channel = new Channel();
					channel.setStrId(object.getString("channelId"));
					channel.setStrCaption(object.getString("channelCaption"));
					channel.setIndex(index);
					
					channels.add(channel);
				}
				favoriteGroup.setChannels(channels);
				favoriteGroup.setChannelCount(channels.size());

				groups.add(favoriteGroup);
			}

			return groups;
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public int addChannels(String hostId, Channel[] channels) {
		return BusinessJNIAPI.GetInstance().buss_add_channels(hostId, channels);
	}

	public int modifyFavoriteGroup(String groupId, String groupName) {
		return BusinessJNIAPI.GetInstance().buss_modify_favorite_group(groupId, groupName);
	}

	public int modifyChannelCaption(String channelId, String caption) {
		return BusinessJNIAPI.GetInstance().buss_modify_channel_caption(channelId, caption);
	}

	public int deleteFavoriteGroup(String groupId) {
		return BusinessJNIAPI.GetInstance().buss_delete_favorite_group(groupId);
	}

	public int deleteFavoriteGroupChannel(String groupId, String channelId) {
		return BusinessJNIAPI.GetInstance().buss_delete_favorite_group_channel(groupId, channelId);
	}

	public int addFavoriteGroupChannelEx(String groupid, String channelid, String hostid) {
		return BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel_ex(groupid, channelid, hostid);
	}
	public Channel getChannelId(String hostid, String channelId) {
		// Searches only the cached hosts and never reloads them. If the matching host lacks the
		// channel, the loop goes on through the remaining hosts and then returns null.
		for (int i = 0; i < hosts.size(); i++) {
			if (hosts.get(i).getStrId().equals(hostid)) {
				List<Channel> channels = hosts.get(i).getChannels();
				for (int j = 0; j < channels.size(); j++) {
					if (channels.get(j).getStrId().equals(channelId)) {
						return channels.get(j);
					}
				}
			}
		}
		return null;
	}
	public int setReceiveAlarmEnable(int enable, Object callbackObj) {
		return BusinessJNIAPI.GetInstance().buss_set_receive_alarm_enable(enable, callbackObj);
	}
	
	public int getReceiveAlarmEnable(Object callbackObj) {
		return BusinessJNIAPI.GetInstance().buss_get_receive_alarm_enable(callbackObj);
	}
	
	public int signAlarmsAsReaded(String alarmIdList, Object callbackObj) {
		return BusinessJNIAPI.GetInstance().buss_sign_alarms_as_readed(alarmIdList, callbackObj);
	}
	
	public int sdkGetUnreadAlarmNum(Object callbackObj) {
		return BusinessJNIAPI.GetInstance().buss_get_unread_alarm_num(callbackObj);
	}
	
	public int signAllAlarmsAsReaded(String userId, Object callbackObj) {
		return BusinessJNIAPI.GetInstance().buss_sign_all_alarms_as_readed(userId, callbackObj);
	}
	
	public List<Host> getAllHosts() {
		try {
			// A null string returns null before the cache is cleared, so the previous hosts stay
			// available.
			String strJson = BusinessJNIAPI.GetInstance().buss_get_all_hosts();
			if ( strJson == null ) {
				Log.e(TAG, "strJson == null");
				return null;
			}
			// Clearing only after a non-null string means a malformed string empties the cache.
			hosts.clear();
			try {
				// On a JSONException partway through, hosts keeps the hosts parsed before the bad
				// element, and the method returns null.
				JSONArray arrayShow_Item = new JSONArray(strJson);
				for (int i = 0; i < arrayShow_Item.length(); ++i) {
					Host host = new Host();
					JSONObject obj = arrayShow_Item.optJSONObject(i);
					host.setStrId(obj.getString("id"));
					host.setStrCaption(obj.getString("caption"));
					host.setStrQrcode(obj.getString("qrcode"));
					host.setStrDevTypeCaption(obj.getString("devTypeCaption"));
					host.setStrProductId(obj.getString("productId"));
					host.setStrFuncList(obj.getString("funcList"));
					host.setiDevTypeId(obj.getInt("devTypeId"));
					host.setiChannelCount(obj.getInt("channelCount"));
					host.setiAlarmInCount(obj.getInt("alarmInCount"));
					host.setPublicStatus(obj.getInt("isPublic"));
					host.setStrOwnerId(obj.getString("ownerId"));
					host.setIsOnline(obj.getInt("isOnLine"));
					host.setiConnType(obj.getInt("connType"));
					host.setiSubConnType(obj.getInt("connSubType"));
					host.setAddress(obj.getString("devAddress"));
					host.setServerUsername(obj.getString("serverUserName"));
					host.setServerPassword(obj.getString("serverPassword"));
					host.setUsername(obj.getString("userName"));
					host.setPassword(obj.getString("password"));
					host.setiPort(obj.getInt("port"));
					host.setWgVersion(obj.getString("wgVersion"));
					// Only the value 1 marks the host as needing an update; 0 or any other number
					// leaves it false.
					Integer isHaveNewVersion = obj.getInt("isHaveNewVersion");
					if (isHaveNewVersion == 1)
						host.setNeedUpdate(true);
					else
						host.setNeedUpdate(false);
					host.setStrAblity(obj.getString("ability"));
					// channels is required; an empty array gives the host an empty list rather
					// than null.
					JSONArray arrayChannelsItem = obj.getJSONArray("channels");
					List<Channel> channels = new ArrayList<Channel>();
					if (arrayChannelsItem.length() > 0) {
						for (int j = 0; j < arrayChannelsItem.length(); ++j) {
							Channel channel = new Channel();
							// A channel's index is its position in this host's channels array,
							// starting at 0 for each host.
							channel.setIndex(j);
							JSONObject channelobj = arrayChannelsItem.optJSONObject(j);
							channel.setStrId(channelobj.getString("id"));
							channel.setStrCaption(channelobj.getString("caption"));
							channel.setStrThumbnailPath(channelobj.getString("thumbnailPath"));
							channel.setiNum(channelobj.getInt("num"));
							channels.add(channel);
						}
					}
					host.setChannels(channels);
					// extList is optional. The host's external device list is set only when the
					// key is present and the array is not empty; otherwise the host keeps whatever
					// default Host gives it.
					if (obj.has("extList")) {
						JSONArray arrayExternalDeviceItem = obj.getJSONArray("extList");							//外接设备
						List<ExternalDeviceInfo> extList = new ArrayList<ExternalDeviceInfo>();
						if(arrayExternalDeviceItem != null) {
							if(arrayExternalDeviceItem.length() > 0) {
								for (int j = 0; j < arrayExternalDeviceItem.length(); ++j) {
									ExternalDeviceInfo ext = new ExternalDeviceInfo();
									JSONObject extitem = arrayExternalDeviceItem.optJSONObject(j);
									ext.setStrId(extitem.getString("id"));
									ext.setiNum(extitem.getInt("num"));
									ext.setStrCaption(extitem.getString("caption"));
									ext.setIsDefault(extitem.getInt("isDefault"));
									ext.setiModel(extitem.getInt("model"));
									ext.setiType(extitem.getInt("type"));
									extList.add(ext);
								}
								host.setExtDevInfos(extList);
							}
						}
					}
					hosts.add(host);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "getAllHosts error");
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the shared cache itself, the same object getLocalAllHosts returns.
		return hosts;
	}

	/**
	 * 公告用
	 * @param mineshow
	 * @return
	 */
	public List<Host> getAllHostsPublic(int mineshow) {
		// mineshow is passed through to choose the public listing; a null string returns null and
		// keeps the old cache.
		String strJson = BusinessJNIAPI.GetInstance().buss_get_all_hosts_public(mineshow);
		if ( strJson == null ) {
			Log.e(TAG, "strJson == null");
			return null;
		}
		// Cleared before parsing, so a malformed string leaves only the hosts parsed before the
		// error.
		publicHosts.clear();
		try {
			JSONArray arrayShow_Item = new JSONArray(strJson);
			for ( int i = 0; i < arrayShow_Item.length(); ++i) {
				Host host = new Host();
				JSONObject obj = arrayShow_Item.optJSONObject(i);
				host.setStrId(obj.getString("id"));
				host.setStrCaption(obj.getString("caption"));
				host.setStrQrcode(obj.getString("qrcode"));
				host.setStrDevTypeCaption(obj.getString("devTypeCaption"));
				host.setStrProductId(obj.getString("productId"));
				host.setStrOwnerId(obj.getString("ownerId"));
				host.setStrFuncList(obj.getString("funcList"));
				host.setiDevTypeId(obj.getInt("devTypeId"));
				host.setiChannelCount(obj.getInt("channelCount"));
				host.setiAlarmInCount(obj.getInt("alarmInCount"));
				host.setIsOnline(obj.getInt("isOnLine"));

				// Public hosts read fewer fields than getAllHosts: no credentials, ports, versions
				// or external devices, and channels get no index.
				JSONArray arrayChannelsItem = obj.getJSONArray("channels");
				List<Channel> channels = new ArrayList<Channel>();

				for (int j = 0; j < arrayChannelsItem.length(); j++) {
					Channel channel = new Channel();
					JSONObject channelobj = arrayChannelsItem.optJSONObject(j);
					channel.setStrId(channelobj.getString("id"));
					channel.setStrCaption(channelobj.getString("caption"));
					channel.setStrThumbnailPath(channelobj.getString("thumbnailPath"));
					channel.setiNum(channelobj.getInt("num"));
					channels.add(channel);
				}
				host.setChannels(channels);
				publicHosts.add(host);
			}
			// Returns the shared publicHosts list, the one getPublicHostById searches.
			return publicHosts;
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "getAllHostsPublic error");
		}
		return null;
	}
	
	public int haveNewVersion(int iDeviceType, String strDeviceVersion,	int iDeviceModuleType,String strDeviceModuleVersion, 
			int iPlatformType, String strPlatformVersion, int iClientType, String strClientVersion, Object userData) 
	{
		// All version arguments are passed through as they are; the result comes back as an int
		// code and through userData.
		return BusinessJNIAPI.GetInstance().buss_is_have_new_version(iDeviceType, strDeviceVersion, iDeviceModuleType, strDeviceModuleVersion, iPlatformType, strPlatformVersion, iClientType, strClientVersion, userData);
	}		
	
	public int getDeviceVersionInfo(String hostId, Object userData) 
	{
		return BusinessJNIAPI.GetInstance().buss_get_device_version_info(hostId, userData);
	}
	
	public int getDeviceVersionInfoEx(String hostId, Object userData) 
	{
		return BusinessJNIAPI.GetInstance().buss_get_device_version_info_ex(hostId, userData);
	}
	
	public int modifyDeviceVersion(String hostId, int iDeviceType, String strDeviceVersion, int iDeviceModuleType, String strDeviceModuleVersion, 
			int iPlatformType, String strPlatformVersion, int iClientType, String strClientVersion, Object userData) 
	{
		return BusinessJNIAPI.GetInstance().buss_modify_device_version(hostId, iDeviceType, strDeviceVersion, iDeviceModuleType, strDeviceModuleVersion, iPlatformType, strPlatformVersion, iClientType, strClientVersion, userData);
	}
	
	public int modifyDeviceVersionEx(String hostId, int iDeviceType, String strDeviceVersion, int iDeviceModuleType, String strDeviceModuleVersion, 
			int iPlatformType, String strPlatformVersion, int iClientType, String strClientVersion, Object userData) 
	{
		return BusinessJNIAPI.GetInstance().buss_modify_device_version_ex(hostId, iDeviceType, strDeviceVersion, iDeviceModuleType, strDeviceModuleVersion, iPlatformType, strPlatformVersion, iClientType, strClientVersion, userData);
	}
	
	public boolean isP2pRegister() {
		// Reflects the most recent SIP success, timeout or failure event; false until the first
		// success.
		return isP2pRegister;
	}
	
	public int getDownLoadurl(int cmd, int type, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_get_download_url(cmd, type, callback);
	}
	
	public int getLastestVersion(int cmd, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_get_lastest_version(cmd, callback);
	}
	
	public int getHostinfo(String hostId, Object callback) 
	{
		return BusinessJNIAPI.GetInstance().buss_get_Hostinfo(hostId, callback);
	}
	
	
	//重连SIP
	public void sipReRegTimer(){//执行重连SIP
		// Cancelling first keeps a single timer alive, so repeated failures restart the schedule
		// instead of adding more timers.
		if(sipRegTimer != null){
			sipRegTimer.cancel();
			sipRegTimer = null;
		}
		sipRegTimer = new Timer();
		// The first attempt runs after 2000 ms and the next ones every 5000 ms on the Timer's own
		// thread, until a success event or another call to this method cancels it.
		sipRegTimer.schedule(new TimerTask(){
			@Override
			public void run() {
				// Each tick calls netChangeNotify(0); a non-zero result is only logged, and the
				// next tick tries again.
				int ret = BusinessController.getInstance().netChangeNotify(0);
				if(ret != 0){
					Log.e(TAG, "netChangeNotify != 0");
				}
			}
		}, 2000, 5000);
		
	}
	
	/**
	 * Callback shape shared by this class and its listeners: host id, event type, title, a second
	 * int type, and an untyped payload.
	 */
	public interface MainNotifyListener {  
        public void MainNotifyFun(int hostId, int type, String title, int type2, Object data);
    } 
	

    public int startSearchSmartIPC(String minIp, String maxIp, String userName, String password, Object lstIpcObj) {

    	return BusinessJNIAPI.GetInstance().buss_sdk_start_search_smart_ipc(minIp, maxIp, userName, password, lstIpcObj);
    }
    
    public int startSearchSmartIPCEX(int cmd, String minIp, String maxIp, String userName, String password, Object lstIpcObj) {

    	return BusinessJNIAPI.GetInstance().buss_sdk_start_search_smart_ipc_ex(cmd, minIp, maxIp, userName, password, lstIpcObj);
    }
    
    public int stopSearchSmartIPC(int cmId) {

    	return BusinessJNIAPI.GetInstance().buss_sdk_stop_search_smart_ipc(cmId);
    }
    
    public String getPeripheralName(String result, int num) {
		return BusinessJNIAPI.GetInstance().buss_get_peripheral_name(result, num);
	}
    
    public int getExternalDeviceList(int cmId, Object result) {
		return BusinessJNIAPI.GetInstance().buss_sdk_get_external_device_list(cmId, result);
	}

	/**
	 * 事务ID查询录像列表
	 */
	public int ptSdkFindFileEx(int cmId, FileInfo fileObj, LogonHostInfo hostObj, Object userData) {
		return BusinessJNIAPI.GetInstance().buss_pt_sdk_find_file_ex(cmId, fileObj, hostObj, userData);
	}
	
	/**
	 * 管理外接设备(设备密码修改 多个外接设备刷新)
	 */
	public int manageExternalDevice(int cmId, int cmd, String base64, ExternalDeviceInfo ext, Object userDatas) {
		return BusinessJNIAPI.GetInstance().buss_sdk_manage_external_device(cmId, cmd, base64, ext, userDatas);
	}
	
	public int searchExternalDevice(int cmId, int cmd, Object userData) {
		return BusinessJNIAPI.GetInstance().buss_sdk_search_external_device(cmId, cmd, userData);
	}
	
	public int searchFinishedResponse(Object userData) {
		return BusinessJNIAPI.GetInstance().buss_sdk_search_finished_response(userData);
	}
	
	public WebServerInfo getWebServerInfo() {
		WebServerInfo info = new WebServerInfo();
		// The native call fills info in place; only a result of exactly -1 means failure, and any
		// other value returns the filled object.
		int ret = BusinessJNIAPI.GetInstance().buss_get_webserver_info(info);
		if(ret == -1)
			return null;
		return info;
	}
	
	public String getWiFiInfo(String hostid) {
		return BusinessJNIAPI.GetInstance().buss_get_wifi_info(hostid);
	}
	
	public int setWiFiInfo(String hostid, String username, boolean password) {
		return BusinessJNIAPI.GetInstance().buss_set_wifi_info(hostid, username, password);
	}
	
	public int setHostCloudInfo(String hostId, String cloudId, Object userData) {
		return BusinessJNIAPI.GetInstance().buss_set_host_cloud_info(hostId, cloudId, userData);
	}
	
	/**
	 * 获取主机云关联信息
	 * @param hostId
	 * @return
	 */
	public CloudAccount getHostCloudInfo(String hostId) 
	{
		// A null string returns null; all five keys must be present, or the JSONException below
		// also returns null.
		String json = BusinessJNIAPI.GetInstance().buss_get_host_cloud_info(hostId);
		if(json == null) 
		{
			Log.e(TAG, "json == null");
			return null;
		}

		try 
		{
			JSONObject jsonObject = new JSONObject(json);
			
			String _hostId = jsonObject.getString("hostId");
			String cloudId = jsonObject.getString("cloudId");
			int cloudType = jsonObject.getInt("cloudType");
			String cloudUsername = jsonObject.getString("username");
			String pasword = jsonObject.getString("password");
			
			CloudAccount cloudAccount = new CloudAccount();
			
			// Fields are set only after every key has been read, so the caller gets either a
			// complete account or null.
			cloudAccount.setHostId(_hostId);
			
			cloudAccount.setCloudId(cloudId);
			
			cloudAccount.setCloudType(cloudType);
			
			cloudAccount.setUsername(cloudUsername);
			
			cloudAccount.setPassword(pasword);
			
			return cloudAccount;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return null;
	}


	/**
	 * 根据二维码获取主机相关信息
	 * @param qrCode
	 * @return
	 */
	public  Host  getHostInfoByQRcode(String qrCode)
	{
		// Native code turns the QR text into a JSON object with snake_case keys, unlike the
		// camelCase keys of the host list.
		String strJson = BusinessJNIAPI.GetInstance().buss_get_host_info_by_qrcode(qrCode);
		if ( strJson == null )
		{
			Log.e(TAG, "strJson == null");
			return null;
		}
        Host host = new Host();
		try 
		{
			JSONObject jsonObject = new JSONObject(strJson);
			// dev_type_caption is read here, but the fallback below does not set it.
			host.setStrProductId(jsonObject.getString("product_id"));
			host.setiDevTypeId(jsonObject.getInt("device_type"));
			host.setStrDevTypeCaption(jsonObject.getString("dev_type_caption"));
			host.setiChannelCount(jsonObject.getInt("channel_count"));
			host.setiAlarmInCount(jsonObject.getInt("alarmin_count"));

			} 
			catch (JSONException e) 
			{
				// If any key is missing or malformed, the host gets fixed fallback values for
				// product id, device type, channel count and alarm-in count instead of null.
				// Fields set before the failure stay set.
				host.setStrProductId("123456789");
				host.setiDevTypeId(3);
				host.setiChannelCount(4);
				host.setiAlarmInCount(4);
				return host;
			}
		return host;
	}
	
	/**
	 * 云帐号管理
	 */
	public int addCloudAccount(CloudAccount cloudAccount){
		return BusinessJNIAPI.GetInstance().buss_add_cloud_account(cloudAccount);
	}
	
	public int deleteCloudAccount(String cloudId){
		return BusinessJNIAPI.GetInstance().buss_delete_cloud_account(cloudId);
	}
	
	public int modifyCloudAccount(CloudAccount cloudAccount){
		return BusinessJNIAPI.GetInstance().buss_modify_cloud_account(cloudAccount);
	}
	
	public List<CloudAccount> getAllCloudAccount(){
		// A null string returns null; otherwise a list is always returned.
		String json = BusinessJNIAPI.GetInstance().buss_get_all_cloud_account();
		if(json == null) 
		{
			Log.e(TAG, "json == null");
			return null;
		}
		// On a JSONException the list keeps the accounts parsed before the error, so a malformed
		// string can return a partial or empty list instead of null.
		List<CloudAccount> list = new ArrayList<CloudAccount>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				CloudAccount obj = new CloudAccount();
				// hostId is not read for these entries, unlike getHostCloudInfo.
				obj.setCloudId(jobj.getString("cloudId"));
				obj.setCloudType(jobj.getInt("cloudType"));
				obj.setUsername(jobj.getString("username"));
				obj.setPassword(jobj.getString("password"));
				list.add(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 云端录像策略管理
	 * @param strategy
	 * @return
	 */
	public int addCloudRecordStrategy(CloudRecordStrategy strategy){
		return BusinessJNIAPI.GetInstance().buss_add_cloud_record_strategy(strategy);
	}
	
	public int deleteCloudRecordStrategy(String strategyId){
		return BusinessJNIAPI.GetInstance().buss_delete_cloud_record_strategy(strategyId);
	}
	
	public int modifyCloudRecordStrategy(CloudRecordStrategy strategy){
		return BusinessJNIAPI.GetInstance().buss_modify_cloud_record_strategy(strategy);
	}
	
	public List<CloudRecordStrategy> getAllCloudRecordStrategy(){
		// Same null and partial-result rules as getAllCloudAccount: null only for a null string,
		// and otherwise the entries parsed before any error.
		String json = BusinessJNIAPI.GetInstance().buss_get_all_cloud_record_strategy();
		if(json == null) 
		{
			Log.e(TAG, "json == null");
			return null;
		}
		List<CloudRecordStrategy> list = new ArrayList<CloudRecordStrategy>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				CloudRecordStrategy obj = new CloudRecordStrategy();
				obj.setId(jobj.getString("id"));
				obj.setCaption(jobj.getString("caption"));
				obj.setTimerRecordEnable(jobj.getInt("timerRecordEnable"));
				obj.setAlarmRecordEnable(jobj.getInt("alarmRecordEnable"));
				obj.setStrategyTime(jobj.getInt("strategyTime"));
				// Each strategy carries a templates array; each template says which weekday slot
				// it fills through its week value.
				JSONArray jArray = jobj.getJSONArray("templates");
				for(int j = 0; j < jArray.length(); j++) {
					JSONObject jObject = jArray.getJSONObject(j);
					CloudRecordTemplate ctemplate = new CloudRecordTemplate();
					int week = jObject.getInt("week");
					ctemplate.setWeek(week);
					ctemplate.setId(jObject.getString("id"));
					ctemplate.setOneStartTime(jObject.getString("oneStartTime"));
					ctemplate.setOneEndTime(jObject.getString("oneEndTime"));
					ctemplate.setTwoStartTime(jObject.getString("twoStartTime"));
					ctemplate.setTwoEndTime(jObject.getString("twoEndTime"));
					ctemplate.setThreeStartTime(jObject.getString("threeStartTime"));
					ctemplate.setThreeEndTime(jObject.getString("threeEndTime"));
					ctemplate.setFourStartTime(jObject.getString("fourStartTime"));
					ctemplate.setFourEndTime(jObject.getString("fourEndTime"));
					
					// Week values 0 to 6 map to the week1 to week7 template slots, e.g. week 0
					// goes to week1template. Any other value is parsed and then dropped. A later
					// template with the same week replaces the earlier one.
					switch(week) {
					case 0: {
						obj.setWeek1template(ctemplate);
						break;
					}
					case 1: {
						obj.setWeek2template(ctemplate);
						break;
					}
					case 2: {
						obj.setWeek3template(ctemplate);
						break;
					}
					case 3: {
						obj.setWeek4template(ctemplate);
						break;
					}
					case 4: {
						obj.setWeek5template(ctemplate);
						break;
					}
					case 5: {
						obj.setWeek6template(ctemplate);
						break;
					}
					case 6: {
						obj.setWeek7template(ctemplate);
						break;
					}
					default: {
						break;
					}
					}
				}
				list.add(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public int sdkVideoDecrypt(int realHandle, String videopassword) {
		// Calls a different native entry from sdkLocalPlayVideoDecrypt, although both take a
		// handle and a password.
		return BusinessJNIAPI.GetInstance().buss_sdk_video_decrypt(realHandle, videopassword);
	}

	public int sdkDeleteAudioRecording(int realHandle, String audioRecording, Object userData) {
		return BusinessJNIAPI.GetInstance().buss_sdk_delete_audio_recording(realHandle, audioRecording, userData);
	}
	
	public int sdkManageAudioRecording(int cmId, int cmd, Object audioRecording, int audioLen, Object userData) {
		// cmd selects the operation, and audioRecording with audioLen is passed through as an
		// untyped object plus its length.
		return BusinessJNIAPI.GetInstance().buss_sdk_manage_audio_recording(cmId, cmd, audioRecording, audioLen, userData);
	}
	
	public int sdkPlayAudioRecording(int realHandle, String audioRecording, Object userData) {
		// Returns the native result code; the recording is named by the string and userData is
		// passed through.
		return BusinessJNIAPI.GetInstance().buss_sdk_play_audio_recording(realHandle, audioRecording, userData);
	}
}
