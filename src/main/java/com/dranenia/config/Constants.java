/*
 * Holds process-wide mutable settings as static fields. WIDTH and HEIGHT are volatile because
 * NativeMethodSet.onVideoSize writes them from the native library's callback while other code
 * reads them.
 */
package com.dranenia.config;

/**
 * 电信平台的全局设置与状态
 */
public class Constants {

	// 平台服务器地址，登录时由页面传入的地址设置
	public static String SERVER_IP = "127.0.0.1";
	public static String SERVER_PORT = "";

	public static boolean ISLOGIN = false;
	public static String USER_NAME = "";
	public static String nameAndIp = "";
	public static boolean ISDEVICELOADING = true;

	// 传输方式
	public static int TransType = 0;
	// 画质：0 清晰（720P），其他 流畅（D1）
	public static int pictureQuality = 0;

	// 视频尺寸，由底层库在收到视频时设置
	public static volatile int WIDTH = 0;
	public static volatile int HEIGHT = 0;

	// 屏幕尺寸
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
}
