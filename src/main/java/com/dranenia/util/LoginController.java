/*
 * Runs a two-stage login on background threads. First an HTTP authentication returns a customer id
 * and the server address to use, then a native registration's outcome is awaited by polling
 * Parameters.gValue. Both stages report through one Handler, which on code 0 publishes the session
 * details to Constants and the native layer and notifies the listener. On some error codes it
 * starts registration again. State passes between stages through instance fields and the static
 * Parameters and Constants values.
 */
package com.dranenia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dranenia.config.Constants;
import com.dranenia.config.Parameters;
import com.dranenia.http.HttpClientHelper;
import com.dranenia.jni.NativeMethodSet;
import com.dranenia.model.AuthInfo;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class LoginController {

	private NativeMethodSet			nmSet			= null;
	private static LoginController	instance		= null;
	private String					ipAddr;
	private int						mPort;
	private String					userName;				// 用户名
	private String					password;				// 密码
	private boolean					isLoading		= false;
	private String					myIpAddr;
	private Context					mContext;
	private OnLoginLinstener        loginLinstener;
	private String                  softVer = "";

	public static LoginController getInstance() {
		if (instance == null) {
			instance = new LoginController();
		}
		return instance;
	}

	private LoginController() {
		nmSet = NativeMethodSet.getInstance();
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getUserName() {
		return userName;
	}

	public void loginAction(Context _context, final String ip, final int port,
			final String user, final String pwd) {
		// Ignores calls while a login is running. The flag is cleared only in handleMessage.
		if (isLoading) {
			return;
		}
		isLoading = true;
		mContext = _context;
		Parameters.gErrorCode = -1;
		try {
			// If the package is not found, softVer keeps its previous value (initially empty), and
			// that value is still hashed and sent.
			softVer = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		myIpAddr = GetPhoneIP.getWifiIp(mContext);
		if (myIpAddr == null || myIpAddr.equals("")) {
			myIpAddr = GetPhoneIP.getPsdnIp();
		}
		ipAddr = ip;
		mPort = port;
		userName = user;
		password = pwd;
		Constants.SERVER_IP = this.ipAddr;
		Constants.SERVER_PORT = String.valueOf(port);

		new GetAuth().start();
	}

	class GetAuth extends Thread {

		public void run() {
			super.run();
			try {
				String os = android.os.Build.MODEL + " "
						+ android.os.Build.VERSION.RELEASE;
				// The password is sent as MD5(os + softVer + MD5(password)), where os is the model
				// and release joined by a space.
				final AuthInfo model = HttpClientHelper.requestAuth(userName,MD5
						.toMD5(os + softVer + MD5.toMD5(password)), os, softVer, "");
				if (model != null) {
					if (model.getErrorCode() != 0) {
						Parameters.gErrorCode = model.getErrorCode();
						handler.sendEmptyMessage(-1);
					} else {
						Parameters.gCustomerID = model.getData();
						// The address returned by authentication replaces the one passed to
						// loginAction, both for registration and for the values saved on success.
						ipAddr = model.getIp();
						mPort = model.getPort();
						new LoginHandler().start();
					}
				} else {
					handler.sendEmptyMessage(-1);
				}
			}  catch (ConnectTimeoutException e) {
				e.printStackTrace();
				Parameters.gErrorCode = 100;
				handler.sendEmptyMessage(-1);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				Parameters.gErrorCode = 100;
				handler.sendEmptyMessage(-1);
			} catch (Exception e) {
                e.printStackTrace();
                Parameters.gErrorCode = -2;
                handler.sendEmptyMessage(-1);
            }
		}
	}
	
	class LoginHandler extends Thread {

		public LoginHandler() {
		}

		@Override
		public void run() {
			super.run();
			long StartTime = System.currentTimeMillis();

			Parameters.gValue = -1;
			if (nmSet.register(myIpAddr, ipAddr, mPort, userName, password) > 0) {
				// Busy-polls until gValue leaves -1 or 30000 ms pass. If register returns 0 or
				// less there is no wait, and -1 is sent at once.
				while ((Parameters.gValue == -1)
						&& (System.currentTimeMillis() - StartTime <= 30000)) {
					// 30秒超时
				}
			}
			handler.sendEmptyMessage(Parameters.gValue);
		}
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			isLoading = false;
			if (msg.what == 0) {
				Constants.ISLOGIN = true;
				Constants.SERVER_IP = ipAddr;
				Constants.SERVER_PORT = String.valueOf(mPort);
				Constants.USER_NAME = userName;
				Constants.nameAndIp = "userName="
						+ DatabaseUtils.sqlEscapeString(Constants.USER_NAME)
						+ " and serverIp="
						+ DatabaseUtils.sqlEscapeString(Constants.SERVER_IP);
				NativeMethodSet.getInstance().setTransType(
						Constants.TransType);
				NativeMethodSet.getInstance().setIpPort(ipAddr,mPort);
				if (loginLinstener != null) {
					loginLinstener.onLoginSuccess();
				}
			} else {
				// Codes -2 (any non-timeout exception in GetAuth), 21 and 24 trigger another
				// registration with the current address. Since isLoading is already false here,
				// loginAction accepts a new call meanwhile.
				if (Parameters.gErrorCode == -2
						|| Parameters.gErrorCode == 21
						|| Parameters.gErrorCode == 24) {
					// 清除认证的错误码：重新注册无应答时按 -1 报告失败，不再重试
					Parameters.gErrorCode = -1;
					LoginHandler lh = new LoginHandler();
					lh.start();
					return;
				}else {
					if (loginLinstener != null) {
						loginLinstener.onLoginFail(Parameters.gErrorCode);
					}
				}
			}
		}

	};
	
	public void setLoginLinstener(OnLoginLinstener loginLinstener) {
		this.loginLinstener = loginLinstener;
	}

	public interface OnLoginLinstener{
		public void onLoginSuccess();
		public void onLoginFail(int errorCode);
	}
}
