/*
 * Wraps native network administration calls behind one shared controller. The public methods
 * forward straight to NetAdminJNIAPI and return its result code. NetAdminSetNotify hands the
 * shared instance to the native side, and its FindServerNotifyFun passes each reported device's
 * addresses, port, channel counts and WiFi settings on to the delegate.
 */
package com.mobile.wiget.business;

import com.mobile.jni.NetAdminJNIAPI;

public class NetAdminController
{
  private static NetAdminController instance = null;
  private NetAdminControllerDelegate delegate = null;
  
  /**
   * Results are dropped while no delegate is set, so setDelegate has to come before a search for
   * results to arrive.
   */
  void FindServerNotifyFun(String ipBingSrcToDev, String macBingSrcToDev, String IpSrcToDev, String localIP, String netMask, int nPort, int haveIpc, int maxChannels, int eachChannels, int alarmChannel, int enalbeWiFi, String macAddr, String wifiSSID, String wifiKey)
  {
    if (this.delegate != null) {
      this.delegate.FindServerNotifyFun(ipBingSrcToDev, macBingSrcToDev, IpSrcToDev, localIP, netMask, nPort, haveIpc, maxChannels, eachChannels, alarmChannel, enalbeWiFi, macAddr, wifiSSID, wifiKey);
    }
  }
  
  /**
   * Lazily creates the single instance on the first call and returns that same object afterwards.
   */
  public static NetAdminController GetInstance()
  {
    if (instance == null) {
      instance = new NetAdminController();
    }
    return instance;
  }
  
  public int NetAdminChangeIP(String macAddr, String ipAddr, String mask, String gateway, String password)
  {
    return NetAdminJNIAPI.GetInstance().NetAdmin_ChangeIP(macAddr, ipAddr, mask, gateway, password);
  }
  
  public int NetAdminCloseup()
  {
    return NetAdminJNIAPI.GetInstance().NetAdmin_Closeup();
  }
  
  public int NetAdminSeekServers()
  {
    return NetAdminJNIAPI.GetInstance().NetAdmin_SeekServers();
  }
  
  public int NetAdminSetNotify()
  {
    // Passes the static instance rather than this, so notifications reach whichever object
    // GetInstance returns.
    return NetAdminJNIAPI.GetInstance().NetAdmin_SetNotify(instance);
  }
  
  public int NetAdminStartup()
  {
    return NetAdminJNIAPI.GetInstance().NetAdmin_Startup();
  }
  
  public void setDelegate(NetAdminControllerDelegate delegate)
  {
    this.delegate = delegate;
  }
  
  public static abstract interface NetAdminControllerDelegate
  {
    public abstract void FindServerNotifyFun(String ipBingSrcToDev, String macBingSrcToDev, String IpSrcToDev, String localIP, String netMask, int nPort, int haveIpc, int maxChannels, int eachChannels, int alarmChannel, int enalbeWiFi, String macAddr, String wifiSSID, String wifiKey);
  }
}
