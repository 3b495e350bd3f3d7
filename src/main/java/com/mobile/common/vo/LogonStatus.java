/*
 * Mutable record of one login attempt and its follow-up host-info request: the return-code fields
 * start at -1, the success flags start at false, and the obtained Host is held until it is
 * replaced. Each getter and setter reads or writes one field with no checks, so keeping a return
 * code consistent with its flag is left to callers.
 */
package com.mobile.common.vo;

public class LogonStatus
{
    /**
     * 登录返回码
     */
    private int logonFd=-1;
    
    /**
     * 是否登录了，默认不登录
     */
    private boolean isLogon =false;
    
    /**
     * 获取用户信息返回值
     */
    private int getHostInfoFd=-1;
    
    
    /**
     * 是否获取用户信息成功，默认不成功
     */
    private boolean isGetHostInfoSucess;
    
    /**
     * 上次密码是否错误,默认不错误
     */
    private boolean isPwdError = false;

    /**
     * 主机信息
     */
    private Host host;

    /**
     * Starts at -1 like the other return codes; only setLatestVersionfd changes it.
     */
    private int latestVersionfd = -1;

    public int getGetHostInfoFd()
    {
        return getHostInfoFd;
    }

    public Host getHost()
    {
        return host;
    }

    public int getLatestVersionfd()
    {
        return latestVersionfd;
    }

    public int getLogonFd()
    {
        return logonFd;
    }

    public boolean isGetHostInfoSucess()
    {
        return isGetHostInfoSucess;
    }

    public boolean isLogon()
    {
        return isLogon;
    }

    public boolean isPwdError()
    {
        return isPwdError;
    }

    public void setGetHostInfoFd(int getHostInfoFd)
    {
        this.getHostInfoFd = getHostInfoFd;
    }

    public void setGetHostInfoSucess(boolean isGetHostInfoSucess)
    {
        this.isGetHostInfoSucess = isGetHostInfoSucess;
    }

    /**
     * Stores the reference as given; null is accepted, and getHost then returns null.
     */
    public void setHost(Host host)
    {
        this.host = host;
    }

    public void setLatestVersionfd(int latestVersionfd)
    {
        this.latestVersionfd = latestVersionfd;
    }

    public void setLogon(boolean isLogon)
    {
        this.isLogon = isLogon;
    }

    public void setLogonFd(int logonFd)
    {
        this.logonFd = logonFd;
    }

    public void setPwdError(boolean isPwdError)
    {
        this.isPwdError = isPwdError;
    }
    
    
   
}
