/*
 * Carries one cloud storage account's login, its cloud and host ids, a token, the chosen strategy,
 * and per-channel enable values. All are plain fields, with no checks and no derived values.
 */
package com.mobile.common.vo;

import java.io.Serializable;

/**
 * 存储云账户
 */
public class CloudAccount implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String cloudId;

    /**
     * An int code stored as given; no range of values is checked here.
     */
    private int cloudType;

    private String username;

    /**
     * Stored as the exact string passed to setPassword and returned unchanged by getPassword.
     */
    private String password;

    private String hostId;

    /**
     * Null until set. The setter stores the caller's array and the getter returns that same array,
     * so element writes through either reference change this account's values.
     */
    private int[] channelsEnable;

    /**
     * Null until setTokenId; nothing here creates or refreshes it.
     */
    private String tokenId;

    private String strategyId;

    private String strategyCaption;

    public int[] getChannelsEnable()
    {
        return channelsEnable;
    }

    public String getCloudId()
    {
        return cloudId;
    }

    public int getCloudType()
    {
        return cloudType;
    }

    public String getHostId()
    {
        return hostId;
    }

    public String getPassword()
    {
        return password;
    }

    public String getStrategyCaption()
    {
        return strategyCaption;
    }

    public String getStrategyId()
    {
        return strategyId;
    }

    public String getTokenId()
    {
        return tokenId;
    }

    public String getUsername()
    {
        return username;
    }

    public void setChannelsEnable(int[] channelsEnable)
    {
        this.channelsEnable = channelsEnable;
    }

    public void setCloudId(String cloudId)
    {
        this.cloudId = cloudId;
    }

    public void setCloudType(int cloudType)
    {
        this.cloudType = cloudType;
    }

    public void setHostId(String hostId)
    {
        this.hostId = hostId;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setStrategyCaption(String strategyCaption)
    {
        this.strategyCaption = strategyCaption;
    }

    public void setStrategyId(String strategyId)
    {
        this.strategyId = strategyId;
    }

    public void setTokenId(String tokenId)
    {
        this.tokenId = tokenId;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

}
