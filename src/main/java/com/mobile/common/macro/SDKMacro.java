/*
 * Collects the integer codes this program works with: connection and decoder choices, event codes,
 * player commands, configuration get and set commands, PTZ commands, and assorted flags and result
 * values. The class has no methods and no state beyond its static fields. Values are grouped by
 * purpose, and the same number often appears in several groups, so an int only has meaning
 * alongside the call or callback it travels with. Most fields are final compile-time constants,
 * but the player and PTZ command fields are plain static ints.
 */
package com.mobile.common.macro;

public class SDKMacro {
	
	/**
	 * The connection type codes skip 1, so a connection type cannot be checked with a simple 0 to
	 * N range test against these three values.
	 */
	static public final int CONNECT_TYPE_P2P       = 0;
	static public final int CONNECT_TYPE_MS        = 2;
	static public final int CONNECT_TYPE_P2P_CLOUD = 3;
	/**
	 * The decoder selector uses 0 for hardware and 1 for software, the same numbers as MAIN_STREAM
	 * and SUB_STREAM, so the two kinds of value must not be mixed in one int parameter.
	 */
	static public final int HARD_DECODER           = 0;
	static public final int SOFT_DECODER           = 1;
	
	
	/** 远程回放 */
	static public final int REMOTE_PLAY_BACK = 0;
	/** 云端回放 */
	static public final int CLOUD_PLAY_BACK = 1;

	// 回放重传开关
	static public final int PLAYBACK_RETRANSMIT_OFF = 0;
	static public final int PLAYBACK_RETRANSMIT_ON = 1;
	
	/** 建链失败故障码 */
	static public final int EVENT_SIP_REG_SUCCESS = 0;
	/**
	 * The event codes form one numbering space together with CLIENT_EVENT_TALK_STOP below. Every
	 * value in it is distinct, but the sequence jumps from 5 to 13 (with 10 taken only by
	 * CLIENT_EVENT_TALK_STOP) and from 32 to 40, so events cannot be indexed as a dense array.
	 */
	static public final int EVENT_SIP_REG_TIMEOUT = 1;
	static public final int EVENT_SIP_REG_FAILED  = 2;
	static public final int EVENT_LOGIN_SUCCESS = 3;       // 登陆成功
	static public final int EVENT_LOGIN_FAILED  = 4;       // 登陆失败
	static public final int EVENT_LOGIN_DISCONNECT = 5;    // 连接断开
	static public final int EVENT_REALPLAY_START  = 13;    // 启动回调
	static public final int EVENT_REALPLAY_STOP   = 14;    // 退出回调
	static public final int EVENT_HARDPLAY_START  = 15;    // 硬解码启动回调
	static public final int EVENT_HARDPLAY_STOP   = 16;    // 硬解码退出回调
	static public final int CLIENT_EVENT_TALK_SUCCESS = 17;    // 语音对讲启动
	static public final int CLIENT_EVENT_TALK_FAILED  = 18;    // 语音对讲失败
	static public final int CLIENT_EVENT_TOTAL_TIME   = 19;    // 语音对讲总时长
	static public final int CLIENT_EVENT_HARDPLAY_OFF_LINE = 20; 
	static public final int CLIENT_EVENT_FRONT_NO_VIDEO = 21; 
	static public final int CLIENT_EVENT_MAX_CONNECT_COUNT = 22; 
	static public final int CLIENT_REMOTEPLAY_INTERRUPT = 23; 
	static public final int CLIENT_REMOTEPLAY_FAIL = 24; 
	static public final int CLIENT_EVENT_SELECT_CHANGE = 25; 
	static public final int CLIENT_EVENT_VIDEO_ENCRYPT = 26; 
	static public final int CLIENT_EVENT_DECRYPT_FAILED = 27; 
	static public final int CLIENT_EVENT_FILE_PLAY_END = 28;
	static public final int CLIENT_EVENT_REALPLAY_CODEC_NOT_SUPPORT = 29; 
	static public final int CLIENT_EVENT_HARDPLAY_MAX_COUNT = 30; 
	static public final int CLIENT_EVENT_DOWNLOAD_MAX_COUNT = 31; 
	static public final int CLIENT_EVENT_REALPLAY_MAX_COUNT = 32; 
	/**
	 * The first-frame events restart at 40, which is also the value of GET_ALL_ALARM_ENABLE, so an
	 * int 40 means this event only when it is read as an event code.
	 */
	static public final int CLIENT_EVENT_REALPLAY_FIRST_FRAME = 40; 
	static public final int CLIENT_EVENT_HARDPLAY_FIRST_FRAME = 41; 
	static public final int CLIENT_EVENT_PTZ_FAILED = 42;
	static public final int CLIENT_EVENT_PTZ_LOCK = 43; 
	static public final int CLIENT_EVENT_PTZ_LOWER = 44; 
	static public final int CLIENT_EVENT_LOGIN_USERNAMEORPASSWORD_ERROR = 47; 
	/**
	 * It is declared last but numbered 10, between EVENT_LOGIN_DISCONNECT (5) and
	 * EVENT_REALPLAY_START (13). Choose a new event code by its value, not by its position in this
	 * list.
	 */
	static public final int CLIENT_EVENT_TALK_STOP = 10;


	/**
	 * MODULE_VS falls in the 0 to 127 range named in its comment, while MODULE_REC (0x84 = 132)
	 * and MODULE_CONFIG (0x87 = 135) lie above that range.
	 */
	static public final int MODULE_VS = 0x01;    //! 主设备 00~127留给VideoServer
    static public final int MODULE_REC = 0x84;      //! 录像回放
    static public final int MODULE_CONFIG = 0x87;   //! 远程配置


    /**
     * RES_TYPE equals 1 and so coincides with SUB_STREAM, while MAIN_STREAM is 0.
     */
    static public final int RES_TYPE     = 1;
    static public final int MAIN_STREAM  = 0;
    static public final int SUB_STREAM   = 1;

    /**
     * The player commands are declared without final, so they are not compile-time constants. They
     * cannot serve as case labels in a switch, and readers get whatever value the field holds at
     * run time.
     */
    static public int PLAYER_PLAY        = 1;
    static public int PLAYER_PAUSE       = 2;
    static public int PLAYER_STOP        = 3;
    static public int PLAYER_GET_PLAY_TIME = 4;
    static public int PLAYER_GET_TOTAL_TIME = 5;
    static public int PLAYER_CLEAN = 6;
    static public int PLAYER_OPEN_AUDIO = 7;
    static public int PLAYER_CLOSE_AUDIO = 8;
    static public int PLAYER_GET_FRAME_RATE = 9;
    static public int PLAYER_GET_FRAME_COUNT = 10;
    static public int PLAYER_SET_POS = 11;
    static public int PLAYER_SET_VOLUME = 12;
    static public int PLAYER_GET_VOLUME = 13;
    static public int PLAYER_FAST = 23;
    static public int PLAYER_BACKWARD = 24;
    static public int PLAYER_STEP = 25;
    /**
     * The player commands from 1000 upward form a separate extended range. 1002 is declared after
     * 1003, so the order of this list does not follow the numbers.
     */
    static public int PLAYER_BY_FILE_GET_POS = 1000;      // 文件播放,查询播放进度
    static public int PLAYER_BY_TIME_GET_POS = 1001;
    static public int PLAYER_BY_TIME_GET_PLAY_TIME = 1003;
    static public int PLAYER_GET_HARDPLAY_TOTAL_TIME = 1002;
    static public int PLAYER_SET_DECRYPT_KEY = 1004;		  // 设置解密密钥
    static public int HARD_PLAYER_BY_TIME_PLAY_TIME_EX = 1005;
    
    
    // 抓图，录像设置
    static public final int VIDEO_ENCRYPT = 0x13;
	
	// 告警类型
	static public final int TYPE_MOTION_ALARM = 1;
	/**
	 * The alarm types run from 1 to 4 with no zero entry, so 0 matches none of them.
	 */
	static public final int TYPE_LOST_ALARM = 2;
	static public final int TYPE_COVER_ALARM = 3;
	static public final int TYPE_INTEL_ALARM = 4;
	
	/**
	 * Among the configuration codes, a getter is often its setter plus one (SET_ALARM_ENABLE 1 and
	 * GET_ALARM_ENABLE 2, SET_DEV_TIME 6 and GET_DEV_TIME 7). This is not always so, so never
	 * derive one code from the other.
	 */
	static public final int SET_ALARM_ENABLE = 1;
	static public final int SET_ALARMIN_ALARM_ENABLE = 3;
    static public final int SET_ALARM_LINK = 20;
    static public final int SET_ALARM_SCHEDULE = 22;	
    static public final int SET_VIDEO_FLIP = 4;	
    static public final int SET_DEV_TIME = 6;

    static public final int GET_ALARM_ENABLE = 2;
    static public final int GET_ALARM_LINK = 21; 
    
    static public final int GET_ALARM_SCHEDULE = 23;	
    
    static public final int GET_VIDEO_FLIP = 5;	
    static public final int GET_DEV_TIME = 7;

    // 画面翻转方式
    static public final int FLIP_UPRIGHT = 0;
    static public final int FLIP_HORIZONTAL = 1;
    static public final int FLIP_VERTICAL = 2;
    static public final int FLIP_TURN = 3;
    
    /**
     * The PTZ commands start at 0x64 (decimal 100). Like the player commands, they are not final.
     */
    static public int PTZ_CMD_STOP = 0x64; 
    static public int PTZ_CMD_MOVE_UP = 0x65;
    static public int PTZ_CMD_MOVE_DOWN = 0x66;
    static public int PTZ_CMD_MOVE_LEFT = 0x67;
    static public int PTZ_CMD_MOVE_RIGHT = 0x68;
    static public int PTZ_CMD_MOVE_UPLEFT = 0x69;
    /**
     * The diagonal moves are not declared in numeric order: up-left is 0x69, down-left 0x6a,
     * up-right 0x6b and down-right 0x6c.
     */
    static public int PTZ_CMD_MOVE_UPRIGHT = 0x6b;
    static public int PTZ_CMD_MOVE_DOWNLEFT = 0x6a;
    static public int PTZ_CMD_MOVE_DOWNRIGHT = 0x6c;
    static public int PTZ_CMD_IRIS_IN = 0x6d;
    static public int PTZ_CMD_IRIS_OUT = 0x6e;
    static public int PTZ_CMD_FOCUS_ON = 0x6f;
    static public int PTZ_CMD_FOCUS_OUT = 0x70;
    static public int PTZ_CMD_ZOOM_IN = 0x71;
    static public int PTZ_CMD_ZOOM_OUT = 0x72;


    static public int PTZ_CMD_SET_PSP = 0x73;
    static public int PTZ_CMD_CALL_PSP = 0x74;
    static public int PTZ_CMD_DELETE_PSP = 0x75;
    /**
     * The cruise setup codes run BEGIN 0x76, SET 0x77, END 0x78, so SET_CRUISE falls between the
     * begin and end codes even though it is declared after END.
     */
    static public int PTZ_CMD_BEGIN_CRUISE_SET = 0x76;
    static public int PTZ_CMD_END_CRUISE_SET = 0x78; 
    static public int PTZ_CMD_SET_CRUISE = 0x77;
    static public int PTZ_CMD_CALL_CRUISE = 0x79;
    static public int PTZ_CMD_DELETE_CRUISE = 0x7a;
    static public int PTZ_CMD_STOP_CRUISE = 0x7b;
    static public int PTZ_CMD_AUTO_SCAN = 0x7c;
    static public int PTZ_CMD_RAINBRUSH_START = 0x7d;
    static public int PTZ_CMD_RAINBRUSH_STOP = 0x7e;
       
    static public int PTZ_CMD_LIGHT_ON = 0x7f;
    static public int PTZ_CMD_LIGHT_OFF = 0x80;
    /**
     * PTZ_CMD_MAX is one above the last command, PTZ_CMD_LIGHT_OFF (0x80), so every PTZ command
     * value lies from 0x64 up to but not including 0x81.
     */
    static public int PTZ_CMD_MAX = 0x81;
    
    
    static public final int GET_DEVICE_VERSION = 12;
    static public final int SET_DEVICE_UPDATE = 13;
    static public final int GET_DEVICE_UPDATE_STATUS = 14;
    static public final int GET_CHANNEL_NUM = 15;
    
    
    //////////////// 版本信息
    // 设备拥有的最新版本号
    public static final int DEV_HAVE_NEW_VERSION = 1;
    // 设备没有可更新的版本
    public static final int DEV_HAVE_NO_NEW_VERSION = 0;

    static public final int GET_DDNS_DEVICE_DETAILS = 16;
    
    static public final int SET_COMMON_PARA = 17;
    static public final int GET_COMMON_PARA = 18;
    



    static public final int LIGHT_ENABLE = 1;
    
    /**
     * Here the pattern flips: GET_ALARAM_RULE is 31 and SET_ALARAM_RULE is 32, and the storage
     * schedule pair also puts GET first (33, 34).
     */
    static public final int GET_CHANNEL_STATUS = 30;
    static public final int GET_ALARAM_RULE = 31;
    static public final int SET_ALARAM_RULE = 32;
    static public final int GET_STORAGE_SCHEDULE = 33;
    static public final int SET_STORAGE_SCHEDULE = 34;
    static public final int SET_USER_MANGE = 35;

    static public final int GET_USER_LIST = 36;
    static public final int SET_DEV_REBOOT_OR_SHUTDOWN = 37;
    static public final int SET_NETWORK_BLACKWHITE = 38;
    static public final int GET_NETWORK_BLACKWHITE_LIST  = 39;
    static public final int GET_ALL_ALARM_ENABLE  = 40;


   /**
    * The time synchronization pair keeps the setter-plus-one rule (SET 41, GET 42) even though GET
    * is declared first.
    */
   static public final int GET_TIME_SYNCHRONIZATION  = 42;
   static public final int SET_TIME_SYNCHRONIZATION  = 41;
    
    
    // 本地配置成功
    public static final int LOCAL_SETTING_SUCCESS = 0;
    
    /**
     * All the SET_ and GET_ codes in this class are distinct, ranging from 1 to 50. Of that range,
     * 11, 19, 27 and 47 are not used by any of them, which matters when adding a new command.
     */
    static public final int SET_CHANNEL_CAPTION = 8;
    static public final int GET_CHANNEL_CAPTION = 9;
    static public final int SET_MIX_CHANNEL = 10;
    static public final int GET_ALARM_CONFIG = 26;
    static public final int GET_DISARM_ENABLE = 25;
    static public final int SET_DISARM_ENABLE = 24;

    static public final int GET_AUTH_INFO = 50;

    static public final int  GET_PORT_NUM = 49; 

    
   

    
    static public final int SET_PROTECTION_MODE = 28;
    
    static public final int SET_VIDEO_PARA = 29;
    /**
     * SET_VIDEO_PARA (29) and GET_VIDEO_PARA (48) are far apart, the widest case where a getter is
     * not its setter plus one.
     */
    static public final int GET_VIDEO_PARA = 48; 
    
    static public final int GET_ALARM_RECORD_ENABLE = 46;
    static public final int SET_ALARM_RECORD_ENABLE = 45;
    
    
    static public final int GET_MANUAL_RECORD_ENABLE = 44;
    static public final int SET_MANUAL_RECORD_ENABLE = 43;
    
    
    /**
     * Unlike every other value in this class, ADD_DATA_IS_EXISTED is negative, so it cannot
     * collide with any command or event number above.
     */
    static public final int ADD_DATA_IS_EXISTED = -30;
    
    
    /**
     * The talk types start at 1, so 0 matches neither NVR nor IPC.
     */
    static public final int TALK_TYPE_NVR = 1;    	// NVR语音对讲
    static public final int TALK_TYPE_IPC = 2;		// IPC语音对讲

}
