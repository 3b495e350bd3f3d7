/*
 * Describes one channel of a host: its caption, number, thumbnail, list position, alarm-enable
 * list, relay addresses, remote rights, and the file and start time of a recording. Most members
 * are direct field accessors. The long constructor copies every argument without checks, and the
 * list constructor runs the no-argument one and then replaces the default alarm list. Equality
 * depends only on the host id, channel id, client relay id, IP and port, so two equal channels may
 * differ in every other field; the hash code is built from the same five values.
 */
package com.mobile.common.vo;

import com.mobile.common.po.AlarmEnable;
import com.mobile.common.po.Client_DVR_TIME;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Channel implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    private String strId;
    
    private String strCaption;
    
    private int iNum;
    
    private String strThumbnailPath;
    
    private int index;
    
    /**
     * Starts at 1 for channels made with the no-argument or list constructor; the full constructor
     * overwrites it with its argument.
     */
    private int status = 1;
    
    private boolean isSelect;
    
    
    /**
     * Starts as an empty list, so a channel built without one can be added to at once. The full
     * and list constructors and setLists replace it with the caller's list, which may be null, and
     * no copy is made.
     */
    private List<AlarmEnable> lists = new ArrayList<AlarmEnable>();
    
    private Host host;
    
    private String clientSupId;
    
    private String devSupId;
    
    private String clientSupIp;
    
    private int clientSupPort;
    
    private int level;
    
    private boolean isFavourite = false;
    
    /**
     * Capitalized unlike the other fields, and setHostCaption assigns it directly. Nothing here
     * links it to host, so changing the Host object does not update it.
     */
    private String HostCaption;
    
    /**
     * Stays null until the full constructor or setAuthority supplies a list.
     */
    private List<Integer> authority;
    
    /**
     * These three rights start at -1, while the talk, front-talk and VC rights start at the int
     * default 0, for channels not built by the full constructor.
     */
    private int rmtRealplayAuth = -1;
    
    private int rmtHardplayAuth = -1;
    
    private int rmtPtzcontrolAuth = -1;
    
    private int rmtTalkAuth;
    
    private int rmtFrontTalkAuth;
    
    private int rmtVCAuth;
    
    private String imagePath;
    
    private String recordFileName;
    
    private Client_DVR_TIME recordStartTime;
    
    public Channel(String strId, String strCaption, int iNum,
        String strThumbnailPath, int index, int status, boolean isSelect,
        List<AlarmEnable> lists, Host host, String clientSupId,
        String devSupId, String clientSupIp, int clientSupPort, int level,
        boolean isFavourite, String HostCaption, List<Integer> authority,
        int rmtRealplayAuth, int rmtHardplayAuth, int rmtPtzcontrolAuth,
        int rmtTalkAuth, int rmtFrontTalkAuth, int rmtVCAuth,
        String imagePath, String recordFileName,
        Client_DVR_TIME recordStartTime)
    {
    
        this.strId = strId;
        this.strCaption = strCaption;
        this.iNum = iNum;
        this.strThumbnailPath = strThumbnailPath;
        this.index = index;
        this.status = status;
        this.isSelect = isSelect;
        // The alarm list and the authority list are kept by reference, so later changes the caller
        // makes to them show through this channel.
        this.lists = lists;
        this.host = host;
        this.clientSupId = clientSupId;
        this.devSupId = devSupId;
        this.clientSupIp = clientSupIp;
        this.clientSupPort = clientSupPort;
        this.level = level;
        this.isFavourite = isFavourite;
        this.HostCaption = HostCaption;
        this.authority = authority;
        this.rmtRealplayAuth = rmtRealplayAuth;
        this.rmtHardplayAuth = rmtHardplayAuth;
        this.rmtPtzcontrolAuth = rmtPtzcontrolAuth;
        this.rmtTalkAuth = rmtTalkAuth;
        this.rmtFrontTalkAuth = rmtFrontTalkAuth;
        this.rmtVCAuth = rmtVCAuth;
        this.imagePath = imagePath;
        this.recordFileName = recordFileName;
        this.recordStartTime = recordStartTime;
    }
    
    public Channel()
    {
    
    }
    
    public Channel(List<AlarmEnable> lists)
    {
    
        // Running the no-argument constructor first keeps the field defaults, such as status 1,
        // before the list is replaced.
        this();
        this.lists = lists;
    }
    
    @Override
    public boolean equals(Object o)
    {
    
        // A null or non-Channel argument yields false. The argument's host, host id, strId,
        // clientSupId and clientSupIp, and this channel's host, must be non-null, or a
        // NullPointerException is thrown; a null in this channel's own strings just gives false.
        // For example, two channels with host id "h1", id "c1", the same relay id and IP, and port
        // 6000 compare equal even if their caption, status and favourite flag differ.
        if (o instanceof Channel)
        {
            Channel channel = (Channel)o;
            // Host ids are compared first, so channels that share an id but belong to different
            // hosts are unequal.
            if (!channel.getHost().getStrId().equals(this.host.getStrId()))
            {
                return false;
            }
            if (!channel.getStrId().equals(this.getStrId()))
            {
                return false;
            }
            if (!channel.getClientSupId().equals(this.clientSupId))
            {
                return false;
            }
            if (!channel.getClientSupIp().equals(this.clientSupIp))
            {
                return false;
            }
            // The port is an int, so it is compared by value rather than with equals.
            if (channel.getClientSupPort() != this.clientSupPort)
            {
                return false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
    
        // Built from the fields equals compares, so equal channels hash alike in sets and maps.
        return Arrays.hashCode(new Object[] {host == null ? null : host.getStrId(), strId, clientSupId,
                clientSupIp, clientSupPort});
    }
    
    public List<Integer> getAuthority()
    {
        return authority;
    }
    
    public String getClientSupId()
    {
    
        return clientSupId;
    }
    
    public String getClientSupIp()
    {
    
        return clientSupIp;
    }
    
    public int getClientSupPort()
    {
    
        return clientSupPort;
    }
    
    public String getDevSupId()
    {
    
        return devSupId;
    }
    
    public Host getHost()
    {
    
        return host;
    }
    
    public String getHostCaption()
    {
    
        return HostCaption;
    }
    
    public String getImagePath()
    {
        return imagePath;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public int getLevel()
    {
    
        return level;
    }
    
    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * channel's list.
     */
    public List<AlarmEnable> getLists()
    {
        return lists;
    }
    
    public String getRecordFileName()
    {
        return recordFileName;
    }
    
    public Client_DVR_TIME getRecordStartTime()
    {
        return recordStartTime;
    }
    
    public int getRmtFrontTalkAuth()
    {
    
        return rmtFrontTalkAuth;
    }
    
    public int getRmtHardplayAuth()
    {
    
        return rmtHardplayAuth;
    }
    
    public int getRmtPtzcontrolAuth()
    {
    
        return rmtPtzcontrolAuth;
    }
    
    public int getRmtRealplayAuth()
    {
    
        return rmtRealplayAuth;
    }
    
    public int getRmtTalkAuth()
    {
    
        return rmtTalkAuth;
    }
    
    public int getRmtVCAuth()
    {
    
        return rmtVCAuth;
    }
    
    public int getStatus()
    {
        return status;
    }
    
    public String getStrCaption()
    {
    
        return strCaption;
    }
    
    public String getStrId()
    {
    
        return strId;
    }
    
    public String getStrThumbnailPath()
    {
    
        return strThumbnailPath;
    }
    
    public int getiNum()
    {
    
        return iNum;
    }
    
    public boolean isFavourite()
    {
    
        return isFavourite;
    }
    
    public boolean isSelect()
    {
    
        return isSelect;
    }
    
    public void setAuthority(List<Integer> authority)
    {
    
        this.authority = authority;
    }
    
    public void setClientSupId(String clientSupId)
    {
    
        this.clientSupId = clientSupId;
    }
    
    public void setClientSupIp(String clientSupIp)
    {
    
        this.clientSupIp = clientSupIp;
    }
    
    public void setClientSupPort(int clientSupPort)
    {
    
        this.clientSupPort = clientSupPort;
    }
    
    public void setDevSupId(String devSupId)
    {
    
        this.devSupId = devSupId;
    }
    
    public void setFavourite(boolean isFavourite)
    {
    
        this.isFavourite = isFavourite;
    }
    
    public void setHost(Host host)
    {
    
        this.host = host;
    }
    
    public void setHostCaption(String hostCaption)
    {
    
        HostCaption = hostCaption;
    }
    
    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public void setLevel(int level)
    {
    
        this.level = level;
    }
    
    public void setLists(List<AlarmEnable> lists)
    {
        this.lists = lists;
    }
    
    public void setRecordFileName(String recordFileName)
    {
        this.recordFileName = recordFileName;
    }
    
    public void setRecordStartTime(Client_DVR_TIME recordStartTime)
    {
        this.recordStartTime = recordStartTime;
    }
    
    public void setRmtFrontTalkAuth(int rmtFrontTalkAuth)
    {
    
        this.rmtFrontTalkAuth = rmtFrontTalkAuth;
    }
    
    public void setRmtHardplayAuth(int rmtHardplayAuth)
    {
    
        this.rmtHardplayAuth = rmtHardplayAuth;
    }
    
    public void setRmtPtzcontrolAuth(int rmtPtzcontrolAuth)
    {
    
        this.rmtPtzcontrolAuth = rmtPtzcontrolAuth;
    }
    
    public void setRmtRealplayAuth(int rmtRealplayAuth)
    {
    
        this.rmtRealplayAuth = rmtRealplayAuth;
    }
    
    public void setRmtTalkAuth(int rmtTalkAuth)
    {
    
        this.rmtTalkAuth = rmtTalkAuth;
    }
    
    public void setRmtVCAuth(int rmtVCAuth)
    {
    
        this.rmtVCAuth = rmtVCAuth;
    }
    
    public void setSelect(boolean isSelect)
    {
    
        this.isSelect = isSelect;
    }
    
    public void setStatus(int status)
    {
        this.status = status;
    }
    
    public void setStrCaption(String strCaption)
    {
    
        this.strCaption = strCaption;
    }
    
    public void setStrId(String strId)
    {
    
        this.strId = strId;
    }
    
    public void setStrThumbnailPath(String strThumbnailPath)
    {
    
        this.strThumbnailPath = strThumbnailPath;
    }
    
    /**
     * Unlike the other setters it returns the value just stored, so the call can be used inside an
     * expression.
     */
    public int setiNum(int iNum)
    {
    
        this.iNum = iNum;
        return iNum;
    }
    
    @Override
    public String toString()
    {
    
        // Lists only the id, display, index, status and recording fields; the host, relay address,
        // rights and alarm list are left out of the text.
        return "Channel [strId=" + strId + ", strCaption=" + strCaption
            + ", iNum=" + iNum + ", strThumbnailPath=" + strThumbnailPath
            + ", index=" + index + ", status=" + status + ", imagePath="
            + imagePath + ", recordFileName=" + recordFileName
            + ", recordStartTime=" + recordStartTime + "]";
    }
    
    /**
     * Static accessor that returns the fixed serialization version constant 1.
     */
    public static long getSerialversionuid()
    {
    
        return serialVersionUID;
    }
    
}
