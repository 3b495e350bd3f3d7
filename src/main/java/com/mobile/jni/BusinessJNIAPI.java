/*
 * Declares the Java side of a native library: a lazily created shared instance and a long list of
 * native methods with no Java bodies, named with buss_, buss_pt_ and buss_sdk_ prefixes plus
 * SendAudioData. Each call goes straight to native code; apart from the static instance the class
 * has no fields, so all state lives on the native side or with the caller. Many methods take an
 * untyped Object callback and return an int, and many buss_sdk_ methods take an int handle that
 * the caller has to keep between calls. Any native method throws UnsatisfiedLinkError if its
 * library has not been loaded, and no code here loads one.
 */
package com.mobile.jni;

/**
 * service方法类
 *
 */
public class BusinessJNIAPI {

	/**
	 * Public and mutable: it stays null until GetInstance first runs, and any code can read or
	 * replace it directly.
	 */
	public static BusinessJNIAPI instance;

	/**
	 * The methods below are instance methods, so callers need an object; the first call creates it
	 * and each later call returns that same object.
	 */
	public static BusinessJNIAPI GetInstance() {
		if (instance == null)
			instance = new BusinessJNIAPI();
		return instance;
	}

	/**
	 * 初始化监控设备SDK接口
	 */
	public native int buss_init(String str_ip, String guid, Object _callBack);

	/**
	 * 初始化监控设备SDK接口
	 */
	public native int buss_init_ex(String str_ip, String str_ptId, String app_key, int port, Object _callBack);

	/**
	 * 初始化监控设备SDK接口
	 */
	public native int buss_init_ex1(String str_ip, String str_ptId, String app_key, int port, boolean bhttps,
		    Object _callBack);

	/**
	 * 初始化监控设备SDK接口
	 */
	public native int buss_init_exa(String db_path, String rec_path, String crash_log_path, String pk_dir, int demoType,
									          boolean isIntellef, Object _callBack);

	/**
	 * 添加监控设备
	 */
	public native int buss_add_host_by_id(String sns, String _device_type, Object _callBack);

	/**
	 * Same argument shape as buss_add_host_by_id: a source string, the device type as a string,
	 * and an untyped callback object.
	 */
	public native int buss_add_host_by_qrcode(String _recode, String _device_type, Object _callBack);

	/**
	 * Takes no input but the callback object, so whatever it reports has to come back through that
	 * object or the int return.
	 */
	public native int buss_test_online(Object _callback);

	/**
	 * 获取服务器地址
	 */
	public native String buss_get_server_url();

	/**
	 * 登录
	 */
	public native int buss_login(String accountid, String token, int login_type, int login_state, Object _callabck);

	/**
	 * 注销接口
	 */
	public native int buss_logout();

	/**
	 * 用户注册接口
	 */
	public native int buss_user_registe(String accountid, String token, Object _callback);

	/**
	 * 用户审核
	 */
	public native int buss_check_identity_code(String accountid, String check_code, Object _callback);

	/**
	 * 绑定邮箱接口
	 */
	public native int buss_bind_email(String accountid, String email, Object _callBack);

	/**
	 * 绑定手机号接口
	 */
	public native int buss_bind_phone_num(String accountid, String phone_num, Object _callBack);

	/**
	 * 通过邮箱获取审核码接口
	 */
	public native int buss_get_identifycode_by_email(String str_email, String str_userName, int codeIdentifyWay,
							 int code_length, Object callback);

	/**
	 * 通过手机号码获取审核码接口
	 */
	public native int buss_get_identifycode_by_phone(String str_phoneNum, String str_userName, int codeIdentifyWay,
							 int code_length, Object callback);

	/**
	 * 修改用户名
	 */
	public native int buss_modify_username(String newAccountid, Object _callBack);

	/**
	 * 设置密码
	 */
	public native int buss_set_password(String userName, String pwd, Object _callBack);

	/**
	 * 取回密码
	 */
	public native int buss_retrieve_user_password(String str_userName, int code_length, int codeIdentifyWay,
							 Object callback);

	/**
	 * 修改密码
	 */
	public native int buss_modify_password(String oldpwd, String newpwd, Object _callBack);

	public native int buss_get_maintenance(Object _callBack);

	/**
	 * 查询通道数
	 */
	public native int buss_get_host_channel_count(String host_id, Object _callBack);

	/**
	 * 获取所有设备列表
	 */
	public native String buss_get_all_hosts();

	/**
	 * 刷新设备列表
	 */
	public native int buss_refreash_hosts(Object _callback);

	/**
	 * 通过协议获取对应的设备列表
	 */
	public native String buss_get_all_hosts_public(int mineshow);

	/**
	 * 通过id查询报警信息
	 */
	public native int buss_get_alarm_info_by_alarm_id(String event_id, Object _callback);

	/**
	 * Paging is given as a start index and a page count; neither is checked here, both pass
	 * unchanged to native code.
	 */
	public native int buss_get_alarm_infos(int startIndex, int pageCount, Object _callback);

	/**
	 * The host list is one String rather than an array, so how several hosts are joined is set by
	 * the native side.
	 */
	public native int buss_get_alarm_info_by_host_list(String hostList, int startIndex, int pageCount,
							 Object _callback);

	/**
	 * The picture buffer is an untyped Object and its size goes separately in picSize; nothing in
	 * Java ties the two, so the caller must keep them in agreement.
	 */
	public native int buss_sdk_get_picture(String str_file_name, String str_channel_id, int iFileNum, int iScaleType,
					   Object pic_data_array, int picSize, Object _callback);

	/**
	 * Returns its result as a String at once; there is no callback argument.
	 */
	public native String buss_get_host_info_by_qrcode(String str_qid);

	public native int buss_make_qrcode_picture(String qid_content, String file_name);

	/**
	 * Its arguments line up with RecodeFile fields (strFileName, strSavePath, iFileSize,
	 * strChannelId, iFileType, strImage), but start and end times go as untyped Objects while
	 * RecodeFile keeps them as strings.
	 */
	public native int buss_add_record_file(String strName, String strSavePath, Object startTime, Object endTime,
						  int iFileSize, String strChannelId, int iFileType, String strImage);

	/**
	 * 获取录像文件列表
	 */
	public native String buss_get_record_files(int index, int size);

	/**
	 * 按照条件获取的录制文件列表(普通搜索)
	 */
	public native String buss_get_ordinary_search_record_files(String conditions);

	/**
	 * 按照条件获取的录制文件列表(高级搜索)
	 */
	public native String buss_get_senior_search_record_files(String devId, String channelId,
							 String[] queryString);

	/**
	 * 删除录制文件
	 */
	public native int buss_delete_record_file(int _id);

	/**
	 * 按照路径删除录像文件
	 */
	public native int buss_delete_record_file_by_path(String file_path);

	/**
	 * 获取所有的录制文件列表
	 */
	public native String buss_get_all_record_files();

	/**
	 * 删除所有的录制文件
	 */
	public native int buss_delete_all_record_file();

	/**
	 * 添加本地p2p_host
	 */
	public native int buss_add_local_p2p_host(Object p2p_host);
	
	/**
	 * 添加云账号
	 */
	public native int buss_add_cloud_account(Object cloudAccount);
	
	/**
	 * 修改云账号
	 */
	public native int buss_modify_cloud_account(Object cloudAccount);
	
	/**
	 * 删除云账号
	 */
	public native int buss_delete_cloud_account(String account_id);
	
	/**
	 * 返回所有云账号
	 */
	public native String buss_get_all_cloud_account();
		
	/**
	 * 本地主机增加通道信息(业务层管理)
	 */
	public native int buss_add_channels(String str_host_id, Object[] buss_channels);

	/**
	 * 获取外设名称（业务层管理）
	 */
	public native String buss_get_peripheral_name(String host_id, int index);
	
	/**
	 * 根据主机id获取ip（业务层管理）
	 */
	public native String buss_get_ip_by_hostid(String host_id);


	/**
	 * 重新刷新公共设备
	 */
	public native int buss_refreash_hosts_public(int type, int index, int count, int sort,
						 boolean mineAttention, Object _callBack);

	/**
	 * Takes the same five arguments as buss_sdk_hardplay_start_ex; the window, callback and params
	 * are all untyped, so the compiler accepts any object for each.
	 */
	public native int buss_sdk_hardplay_start(int _handle, int iRecvDataType, Object _window, Object callBack,
						 Object params);

	/**
	 * 远程设置视频参数
	 */
	public native int buss_sdk_set_video_quality(int i_handle, int channel, int isHD, int fluent);

	/**
	 * The same call as buss_sdk_get_config_ex without its extra param object.
	 */
	public native int buss_sdk_get_config(int _handle, int iRealplayNum, int iConfigType, Object _callBack);

	/**
	 * Seven int arguments follow the device id, so any two can be transposed without a compile
	 * error; buss_set_fluent takes only the first four of them.
	 */
	public native int buss_set_fluent_ex(String device_id, int i_channel_index, int i_channel_type, int i_stream_type,
						int i_stream_type_index, int i_quality_index, int i_frame_index, int i_bit_rate_index);
	

	/**
   *刷新平台本地主机
   */
	public native int buss_synchronize_local_hosts_to_platform(String app_key, int minute, int isNeedSN);
	

	/**
   * 设置远程云存储
   */
	public native int buss_set_host_cloud_info(String host_id, String cloud_info, Object _callBack);
	

	/**
   * 删除总体报警
   */
	public native int buss_delete_all_alarm(Object _callBack);
	

	/**
   * 查看报警信息
   */
	public native int buss_read_alarm_info(String alarmId, Object CallBack);
	

	/**
   * 查看所有报警记录
   */
	public native int buss_read_all_alarm_info(Object _callBack);
	

	/**
   * 获取报警接收开关
   */
	public native int buss_get_receive_alarm_enable(Object _callBack);
	

	/**
    * 设置报警接收开关
    */
	public native int buss_set_receive_alarm_enable(int bEnable, Object _callBack);
	

	/**
    * 获取未读报警数
    */
	public native int buss_get_unread_alarm_num(Object _callBack);
	

	/**
	 * Parameter list is identical to buss_modify_device_version: each json string is paired with
	 * an int before it, apart from plugins_json, which leads.
	 */
	public native int buss_modify_device_version_ex(String plugins_json, int apps_type, String apps_json,
					int file_channel_id, String file_channel_json, int logonpatch_type, String logonpatch_json,
					int map_size_type, String map_size_json, Object _callBack);
	

	/**
	 * Returns a String directly from an id string and an int request code, with no callback.
	 */
	public native String buss_get_fluent(String sn_mark, int request);
	

	public native int buss_get_all_device_for_sync(String str_user, String str_token, Object _callBack);
	

	public native int buss_get_lastest_version(int device_type, Object _callBack);
	
	/**
	 * 获取设备版本信息
	 */
	public native int buss_get_device_version_info_ex(String str_json, Object _callBack);
	
	/**
	 * 分享设备
	 */
	public native int buss_share_host_channel_to_user(String host_id, String userId, String hostInfo,
					Object _callBack);
	
	/**
	 * 获取设备已经共享列表
	 */
	public native int buss_get_share_users_of_host(String host_id, Object _callBack);
	
	/**
	 * 获取设备版本信息
	 */
	public native int buss_get_device_version_info(String plugins_json, Object _callBack);

	/**
	 * The cloud record strategy calls are this getter plus add and modify (untyped Object) and
	 * delete (strategy id string); none takes a callback, so each returns its result directly.
	 */
	public native String buss_get_all_cloud_record_strategy();

	public native int buss_add_cloud_record_strategy(Object cloudRecord);

	/**
	 * 上报设备信息
	 */
	public native int buss_modify_device_version(String plugins_json, int apps_type, String apps_json,
					int file_channel_id, String file_channel_json, int logonpatch_type, String logonpatch_json,
					int map_size_type, String map_size_json, Object _callBack);

	/**
	 * 检查设备升级情况
	 */
	public native int buss_is_have_new_version(int iProductType, String lpszModelCode, int iMajorVersion, String lpszPlatformCode, int iMinorVersion, String lpszOsVersion, int iBuildVersion, String lpszChannelCode, Object pCallBack);

	/**
	 * Builds its String result from three strings passed in order host id, password, sdk id; all
	 * are String, so a swapped pair still compiles.
	 */
	public native String buss_sdk_get_qrcode(String host_id, String sdk_pwd, String sdk_id);

	public native String buss_get_group_by_groupid(String str_group_id);

	public native int buss_synchronize_host(Object host_info);

	/**
	 * Same signature as buss_get_group_by_groupid; the two differ only on the native side.
	 */
	public native String buss_get_group_by_groupid_ex(String str_group_id);

	/**
	 * Native methods are bound by package, class and method name unless registered explicitly, so
	 * renaming any method here or moving the class can leave it unresolved at call time. len
	 * travels apart from the array, so the caller must keep it within data.length.
	 */
	public native int SendAudioData(byte[] data, int len);

	/**
	 * Takes the host as an untyped Object plus a callback, the same shape as
	 * buss_modify_ddns_host.
	 */
	public native int buss_add_ddns_host(Object ddns_host, Object _callBack);

	/**
	 * The favorite group calls take plain id and name strings and no callback, so each reports
	 * only through its int return.
	 */
	public native int buss_add_favorite_group(String str_group_id, String str_group_name);

	public native int buss_add_favorite_group_channel(String str_group_id, String str_channel_id);

	public native int buss_add_favorite_group_channel_ex(String str_group_id, String str_channel_id, String str_host_id);

	public native int buss_add_favorite_group_ex(String str_group_id, String str_group_name);

	public native int buss_add_feedback(String content, Object _callBack);

	/**
	 * Several alarm ids travel as one String; the same shape is used by buss_delete_alarms_no_user
	 * and buss_sign_alarms_as_readed.
	 */
	public native int buss_delete_alarms(String alarm_ids, Object _callBack);

	public native int buss_delete_alarms_no_user(String alarm_ids, Object _callBack);

	public native int buss_delete_cloud_record_strategy(String strategy_id);

	public native int buss_delete_favorite_group(String str_group_id);

	public native int buss_delete_favorite_group_channel(String str_group_id, String str_channel_id);

	public native int buss_delete_host(String host_id, Object _callBack);

	public native int buss_device_is_belong_user(String host_id, String user_id, Object _callBack);

	/**
	 * The share details go as a single String rather than separate host and user ids as in
	 * buss_disshare_host_to_user.
	 */
	public native int buss_dis_share_host_channel_to_user(String share_info, Object _callBack);

	public native int buss_disshare_host_to_pubilc(String host_id, Object _callBack);

	public native int buss_disshare_host_to_user(String host_id, String user_id, Object _callBack);

	public native int buss_get_Hostinfo(String host_id, Object _callBack);

	/**
	 * Both group getters return the list as one String with no arguments.
	 */
	public native String buss_get_all_favorite_group();

	public native String buss_get_all_favorite_group_ex();

	public native int buss_get_download_url(int type, int version, Object _callBack);

	public native String buss_get_host_cloud_info(String host_id);

	public native int buss_get_share_channel_user_info(String host_id, Object _callBack);

	public native int buss_get_share_host_channel_user_info(String host_id, Object _callBack);

	/**
	 * Takes no arguments and returns a String, so it reads whatever user state the native side
	 * already holds.
	 */
	public native String buss_get_user_info();

	public native String buss_get_video_decrypt(int _handle, String host_id);

	public native int buss_get_webserver_info(Object _callBack);

	public native String buss_get_wifi_info(String host_id);

	public native int buss_init_sdk_demo(Object _callBack);

	/**
	 * Takes no arguments and returns an int, reading login state held on the native side.
	 */
	public native int buss_is_login();

	public native int buss_modify_channel_caption(String channel_id, String caption);

	public native int buss_modify_cloud_record_strategy(Object cloudRecord);

	public native int buss_modify_ddns_host(Object ddns_host, Object _callBack);

	public native int buss_modify_favorite_group(String str_group_id, String str_group_name);

	public native int buss_modify_host_caption(String host_id, String caption, Object _callBack);

	public native int buss_modify_host_caption_ex(String host_id, String caption, Object _callBack);

	/**
	 * The online state is an int, not a boolean.
	 */
	public native int buss_modify_host_is_online(String host_id, int is_online);

	public native int buss_modify_local_p2p_host(Object p2p_host);

	public native int buss_modify_local_p2p_host_ex(Object p2p_host);

	public native int buss_net_change_notify(int net_type);

	/**
	 * The buss_pt_ calls each take an untyped callback as their last argument and return an int.
	 */
	public native int buss_pt_get_all_ms(Object _callBack);

	public native int buss_pt_get_custom_tree(String str_user_id, String str_parent_id, String str_type,
					Object _callBack);

	public native int buss_pt_get_item_by_id(String str_user_id, String str_item_id, Object _callBack);

	public native int buss_pt_get_objs_by_area_id(String str_user_id, String str_area_id, Object _callBack);

	public native int buss_pt_get_rec_template(String str_user_id, String str_obj_id, String str_start_time,
					String str_end_time, int i_type, Object _callBack);

	public native int buss_pt_get_resource_tree(String str_user_id, String str_parent_id, String str_type,
					Object _callBack);

	public native int buss_pt_get_user_info_by_user_id(String str_platform_id, String str_user_id, Object _callBack);

	/**
	 * buss_pt_init takes three path strings; buss_pt_init_ex takes one config string instead.
	 */
	public native int buss_pt_init(String dbPath, String appPath, String dumpPath, Object _callBack);

	public native int buss_pt_init_ex(String str_config, Object _callBack);

	/**
	 * Thirteen positional arguments, ten of them String; the compiler cannot catch two strings
	 * passed in the wrong slots.
	 */
	public native int buss_pt_login(String str_account, String str_password, String str_server_ip, int i_port,
					int i_login_type, int i_terminal_type, String str_client_id, String str_client_version,
					String str_os_version, String str_device_model, int i_flag, String str_extra, Object _callBack);

	public native int buss_pt_query_area_channel_num(String str_area_id, Object _callBack);

	public native int buss_pt_query_dev_tree(String str_user_id, Object _callBack);

	public native int buss_pt_query_log_by_source_obj(String str_obj_id, String str_start_time, String str_end_time,
					int i_page, int i_page_size, Object _callBack);

	/**
	 * l_version is the only long parameter in this class.
	 */
	public native int buss_pt_query_obj_by_parent_id(String str_user_id, String str_parent_id, String str_type,
					long l_version, String str_extra, Object _callBack);

	public native int buss_pt_query_search_tree_by_type(String str_user_id, String str_parent_id, String str_search_id,
					int i_type, int i_status, String str_key, String str_extra, Object _callBack);

	/**
	 * Both condition and result are untyped Objects, passed with the handle and a callback.
	 */
	public native int buss_pt_sdk_find_file_ex(int _handle, Object condition, Object result, Object _callBack);

	public native int buss_sdk_delete_audio_recording(int _handle, String file_name, Object _callBack);

	/**
	 * buss_sdk_find_file_next and buss_sdk_find_file_close take only the handle, not the file
	 * type, channel or time range given here.
	 */
	public native int buss_sdk_find_file(int _handle, int i_file_type, int i_channel, String str_param,
					Object start_time, Object end_time, Object _callBack);

	public native int buss_sdk_find_file_close(int _handle);

	/**
	 * Java passes arrays by reference, so native code can write into file_count and files for the
	 * caller to read after return; the caller sizes both.
	 */
	public native int buss_sdk_find_file_next(int _handle, int[] file_count, Object[] files);

	public native int buss_sdk_get_audio_recording_list(int _handle, Object _callBack);

	/**
	 * Three parallel arrays for values, types and names; the caller sizes them, and native code
	 * can write into all three.
	 */
	public native int buss_sdk_get_channel_config(int _handle, int i_channel, int[] values, int[] types,
					String[] names);

	public native int buss_sdk_get_config_ex(int _handle, int iRealplayNum, int iConfigType, Object param,
					Object _callBack);

	public native int buss_sdk_get_external_device_list(int _handle, Object _callBack);

	public native String buss_sdk_get_sys_config(String key);

	public native String buss_sdk_get_system_config();

	/**
	 * Same (handle, type, path) shape as buss_sdk_play_capture_pic and
	 * buss_sdk_realplay_capture_pic.
	 */
	public native int buss_sdk_hardplay_capture_pic(int _handle, int i_type, String file_path);

	public native int buss_sdk_hardplay_close_audio(int _handle);

	/**
	 * Carries both an int command and an int value, plus an int array native code can write into.
	 */
	public native int buss_sdk_hardplay_control(int _handle, int i_command, Object param, int i_value,
					int[] result);

	/**
	 * The volume array is separate from the int return, so native code can write the level into it
	 * while the return carries another result; the same holds for the play and realplay versions.
	 */
	public native int buss_sdk_hardplay_get_volumn(int _handle, int[] volumn);

	public native int buss_sdk_hardplay_open_audio(int _handle);

	public native int buss_sdk_hardplay_set_volumn(int _handle, int volumn);

	/**
	 * Same signature as buss_sdk_hardplay_start.
	 */
	public native int buss_sdk_hardplay_start_ex(int _handle, int iRecvDataType, Object _window, Object callBack,
					Object params);

	public native int buss_sdk_hardplay_stop(int _handle);

	public native int buss_sdk_is_logon(int _handle);

	public native int buss_sdk_logoff_host(int _handle);

	/**
	 * Takes a host id string and returns an int; the other logon variants add a type or logon info
	 * object.
	 */
	public native int buss_sdk_logon_host(String host_id);

	public native int buss_sdk_logon_host_by_p2ptype(String host_id);

	public native int buss_sdk_logon_host_by_type(String host_id, int i_type, Object logonInfo);

	public native int buss_sdk_manage_audio_recording(int _handle, int i_command, Object param, int i_value,
					Object _callBack);

	public native int buss_sdk_manage_external_device(int _handle, int i_command, String device_id, Object param,
					Object _callBack);

	public native int buss_sdk_play_audio_recording(int _handle, String file_name, Object _callBack);

	public native int buss_sdk_play_capture_pic(int _handle, int i_type, String file_path);

	public native int buss_sdk_play_close_audio(int _handle);

	public native int buss_sdk_play_close_file(int _handle);

	/**
	 * Speed is a plain int with no range checked here.
	 */
	public native int buss_sdk_play_fast(int _handle, int speed);

	public native int buss_sdk_play_fastbackward(int _handle);

	/**
	 * Play time, position and total time each come back as an int whose unit this class does not
	 * fix.
	 */
	public native int buss_sdk_play_get_play_time(int _handle);

	public native int buss_sdk_play_get_pos(int _handle);

	public native int buss_sdk_play_get_total_time(int _handle);

	public native int buss_sdk_play_get_volumn(int _handle, int[] volumn);

	public native int buss_sdk_play_open_audio(int _handle);

	public native int buss_sdk_play_open_file(int _handle, Object _window, String file_path);

	public native int buss_sdk_play_pause(int _handle);

	public native int buss_sdk_play_play(int _handle);

	public native int buss_sdk_play_set_pos(int _handle, int pos);

	/**
	 * Video decrypt appears in three forms: by handle and password here, as buss_sdk_video_decrypt
	 * with the same shape, and as buss_set_video_decrypt with a host id added.
	 */
	public native int buss_sdk_play_set_video_decrypt(int _handle, String password);

	public native int buss_sdk_play_set_volumn(int _handle, int volumn);

	public native int buss_sdk_play_step(int _handle);

	public native int buss_sdk_play_stop(int _handle);

	public native int buss_sdk_ptz_control(int _handle, int i_command, Object param);

	public native int buss_sdk_ptz_control_ex(int _handle, Object param);

	public native int buss_sdk_ptz_control_ex2(int _handle, Object param, int i_value);

	public native int buss_sdk_realplay_capture_pic(int _handle, int i_type, String file_path);

	public native int buss_sdk_realplay_close_sound(int _handle);

	public native int buss_sdk_realplay_get_rx_bytes_per_sec(int _handle);

	public native int buss_sdk_realplay_get_volumn(int _handle, int[] volumn);

	public native int buss_sdk_realplay_open_sound(int _handle);

	public native int buss_sdk_realplay_set_volumn(int _handle, int volumn);

	/**
	 * Same as the hardplay start calls without iRecvDataType.
	 */
	public native int buss_sdk_realplay_start(int _handle, Object _window, Object callBack, Object params);

	public native int buss_sdk_realplay_stop(int _handle);

	public native int buss_sdk_register_filter(int _handle, String filter, Object _callBack);

	public native int buss_sdk_search_external_device(int _handle, int i_type, Object _callBack);

	public native int buss_sdk_search_finished_response(Object _callBack);

	/**
	 * buss_sdk_set_config_ex takes the same four arguments plus a callback.
	 */
	public native int buss_sdk_set_config(int _handle, int iRealplayNum, int iConfigType, Object config);

	public native int buss_sdk_set_config_ex(int _handle, int iRealplayNum, int iConfigType, Object config,
					Object _callBack);

	/**
	 * Settings are set here as key and value strings and read back by key through
	 * buss_sdk_get_sys_config.
	 */
	public native int buss_sdk_set_sys_config(String key, String value);

	public native int buss_sdk_set_system_config(String config);

	/**
	 * Adds width, height, frame rate and ltime to the four arguments of
	 * buss_sdk_set_video_quality; all eight are int.
	 */
	public native int buss_sdk_set_video_quality_ex(int i_handle, int channel, int isHD, int fluent,
					int width, int height, int frameRate, int ltime);

	public native int buss_sdk_start_audio_arm_play(int _handle, String file_path);

	public native int buss_sdk_start_channel_talk(int _handle, int i_channel, Object param, int i_type,
					Object _callBack);

	public native int buss_sdk_start_record(int _handle, String file_path);

	public native int buss_sdk_start_record_amr(int _handle, String file_path);

	/**
	 * The address range is given as two IP strings with credentials; the _ex form puts an int type
	 * first.
	 */
	public native int buss_sdk_start_search_smart_ipc(String minIp, String maxIp, String userName,
					String password, Object _callBack);

	public native int buss_sdk_start_search_smart_ipc_ex(int i_type, String minIp, String maxIp,
					String userName, String password, Object _callBack);

	public native int buss_sdk_start_talk(int _handle, Object param, int i_type, Object _callBack);

	public native int buss_sdk_stop_all_record(int _handle);

	public native int buss_sdk_stop_audio_arm_play(int _handle);

	public native int buss_sdk_stop_record(int _handle);

	public native int buss_sdk_stop_record_amr(int _handle);

	/**
	 * Takes an int handle, while the two start calls take no handle.
	 */
	public native int buss_sdk_stop_search_smart_ipc(int _handle);

	public native int buss_sdk_stop_talk(int _handle);

	public native int buss_sdk_talk_control(int _handle, int i_command, int i_value);

	public native int buss_sdk_video_decrypt(int _handle, String password);

	/**
	 * Takes five of the arguments of buss_set_fluent_ex, leaving out the stream type index, frame
	 * index and bit rate index.
	 */
	public native int buss_set_fluent(String device_id, int i_channel_index, int i_channel_type, int i_stream_type,
					int i_quality_index);

	public native int buss_set_video_decrypt(int _handle, String host_id, String password);

	/**
	 * The enable flag here is a boolean, while buss_set_receive_alarm_enable takes an int.
	 */
	public native int buss_set_wifi_info(String host_id, String wifi_info, boolean b_enable);

	public native int buss_share_host_to_pubilc(String host_id, Object _callBack);

	public native int buss_share_host_to_user(String host_id, String user_id, Object _callBack);

	public native int buss_sign_alarms_as_readed(String alarm_ids, Object _callBack);

	public native int buss_sign_all_alarms_as_readed(String userId, Object _callBack);

	/**
	 * Tasks are picked only by an int type; buss_stop_task and buss_stop_task_ex share this
	 * signature.
	 */
	public native int buss_start_task(int task_type);

	public native int buss_stop_task(int task_type);

	public native int buss_stop_task_ex(int task_type);

	/**
	 * Takes no arguments; the only result is the int return.
	 */
	public native int buss_update_database();

	public native int buss_update_host_click_rate(String host_id, Object _callBack);

	/**
	 * Takes only a callback, with no account or token, unlike buss_login.
	 */
	public native int buss_visitor_login(Object _callBack);

}
