/*
 * Holds one device's description as a serializable value object: its identity and type, counts of
 * channels, alarm inputs and external devices, version strings, connection type, address, port and
 * two pairs of credentials, plus flags for UI selection. Four static fields supply the default
 * credentials and the default port. The instance field initializers copy those defaults whenever
 * an object is built, so later edits to the statics reach only hosts created afterwards with the
 * no-argument constructor. setChannels and setExtDevInfos keep their count fields equal to the new
 * list sizes, and setStrAblity parses a capability string into the vcEnable and talkEnable flags.
 * The remaining methods read or write single fields, several of them in pairs that share one
 * field.
 */
package com.mobile.common.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Host implements Serializable
{
    /**
     * Fixed at 1 for Java serialization; static fields such as Port are not part of the serialized
     * form, so they are not carried with a serialized Host.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Static default copied into strServerUsername by the field initializer each time a Host is
     * built; the full constructor then overwrites it with its argument. Being static and
     * non-final, it is shared process-wide.
     */
    public static String ServerUsername = "QQ";
    public static String ServerPassword = "QQQQ";
    /**
     * Defaults for strUsername and strPassword, copied in the same way; reassigning them affects
     * only hosts built afterwards.
     */
    public static String Username = "Admin";
    public static String Password = "1111";
    /**
     * Default for each new host's iPort, also reached through the static getPort and setPort.
     */
    public static int Port = 3000;
    private int devPMValue;
    // 设备UI类型
    private int uiType;
    // 设备WG类型
    private int wgType;
    /**
     * Left null until setAuthority is called, so getAuthority can return null.
     */
    private List<Integer> authority;
    
    private int ieType;
    
    /**
     * No initializer, so it reads 0 until setLightEnable is called; toString prints it.
     */
    private int lightEnable;
    
    public int getLightEnable()
    {
        return lightEnable;
    }
    
    public void setLightEnable(int lightEnable)
    {
        this.lightEnable = lightEnable;
    }
    
    /**
     * These static accessors work on the shared default Port, not on this host's iPort; use
     * getiPort and setiPort for a single device.
     */
    public static int getPort()
    {
        return Port;
    }
    
    public static void setPort(int port)
    {
        Port = port;
    }
    
    /**
     * Both flags start true and are changed by setStrAblity, which overwrites vcEnable on every
     * call but touches talkEnable only when the string carries a parsable second colon-separated
     * part.
     */
    private boolean vcEnable = true;
    
    private boolean talkEnable = true;
    
    /**
     * Starts as an empty list for the no-argument constructor; the full constructor replaces it
     * with the caller's list as given, which may be null.
     */
    private List<Channel> channels = new ArrayList<Channel>();

    private List<ExternalDeviceInfo> extDevInfos = new ArrayList<ExternalDeviceInfo>();

    /**
     * Leaves every field at its initializer: empty lists, the static default credentials and port,
     * and true for vcEnable, talkEnable, isChoose and isLatestVersion.
     */
    public Host()
    {
        
    }

    /**
     * The field initializers have already run before this body, so the credentials and port passed
     * here replace the static defaults. Unlike setChannels and setExtDevInfos, it takes
     * iChannelCount and iExtDevCount as separate arguments, so the counts can differ from the list
     * sizes. The lists are stored by reference.
     */
    public Host(String strId, String strCaption, String strQrcode,
            int iDevTypeId, String strDevTypeCaption, String strOwnerId,
            String strProductId, int iChannelCount, int iAlarmInCount,
            String strFuncList, int iClickNum, int iAppTypeId, String strAppType ,int isPublic, int isOnline, List<Channel> channels,
            int iConnType,int iSubConnType,String strAddress,String strServerUsername,String strServerPassWord,
            String strUsername,String strPassword,int iPort,List<ExternalDeviceInfo> extDevInfos, int iExtDevCount,String wgVersion)
    {
        super();
        
        this.strId = strId;
        this.strCaption = strCaption;
        this.strQrcode = strQrcode;
        this.iDevTypeId = iDevTypeId;
        this.strDevTypeCaption = strDevTypeCaption;
        this.strOwnerId = strOwnerId;
        this.strProductId = strProductId;
        this.iChannelCount = iChannelCount;
        this.iAlarmInCount = iAlarmInCount;
        this.strFuncList = strFuncList;
        this.iClickNum = iClickNum;
        this.iAppTypeId = iAppTypeId;
        this.strAppType = strAppType;
        this.channels = channels;
        this.extDevInfos = extDevInfos;
        this.isPublic = isPublic;
        this.isOnline = isOnline;
        this.iConnType = iConnType;
        this.iSubConnType = iSubConnType;
        this.strAddress = strAddress;
        this.strServerUsername = strServerUsername;
        this.strServerPassword = strServerPassWord;
        this.strUsername = strUsername;
        this.strPassword = strPassword;
        this.iPort = iPort;
        this.iExtDevCount = iExtDevCount;
        this.wgVersion = wgVersion;
        
    }
    
    //设备唯一标识
    private String strId;
    //设备名称
    private String strCaption;
    //设备二维码
    private String strQrcode;
    //设备类型
    private int iDevTypeId;
    //设备静态描述
    private String strDevTypeCaption;
    //设备所属人
    private String strOwnerId;
    //设备类型产品标识
    private String strProductId;
    //设备通道总数
    private int iChannelCount;
    //设备告警总数
    private int iAlarmInCount;
    //设备外接设备总数
    private int iExtDevCount;
    //设备功能列表
    private String strFuncList;
    //设备点击次数
    private int iClickNum;
    //在线
    private int isOnline;
    //是否公开
    private int isPublic;
    //客户端类型
    private int iAppTypeId;
    // 客户端类型文本
    private String strAppType;
    // 是否需要更新
    private boolean isNeedUpdate;
    // 最新wg版本
    private String wgVersion;

    /**
     * isChoose starts true and isFavouriteChoose starts false; both are plain flags with no logic
     * attached in this class.
     */
    private boolean isChoose = true;
    private boolean isFavouriteChoose = false;
    
    /**
     * Raw capability string as last passed to setStrAblity; only that setter derives vcEnable and
     * talkEnable from it.
     */
    private String strAblity;
    
    //连接子类型
    private int iSubConnType;
    private String strAddress;
    /**
     * These initializers run before any constructor body, so arguments given to the full
     * constructor win over the static defaults.
     */
    private String strServerUsername = Host.ServerUsername;
    private String strServerPassword = Host.ServerPassword;
    
    private String strUsername = Host.Username;
    private String strPassword = Host.Password;
    private int iPort = Host.Port;
    
    private int iAlarmOutCount;
    
    private String strUIVersion;
    
    //WG版本
    private String strWGVersion;
    
    //ie版本
    private String strIeVersion;
    
    //内核版本
    private String strKernelVersion;

    /**
     * iConnType is declared just below these accessors; getter and setter simply read and write
     * it.
     */
    public int getiConnType()
    {
        return iConnType;
    }

    public void setiConnType(int iConnType)
    {
        this.iConnType = iConnType;
    }

    private int iConnType;
    
    public int getiAlarmOutCount()
    {
        return iAlarmOutCount;
    }

    public void setiAlarmOutCount(int iAlarmOutCount)
    {
        this.iAlarmOutCount = iAlarmOutCount;
    }

    public String getStrKernelVersion()
    {
        return strKernelVersion;
    }

    public void setStrKernelVersion(String strKernelVersion)
    {
        this.strKernelVersion = strKernelVersion;
    }

    public String getStrWGVersion()
    {
        return strWGVersion;
    }

    public void setStrWGVersion(String strWGVersion)
    {
        this.strWGVersion = strWGVersion;
    }

    public String getStrIeVersion()
    {
        return strIeVersion;
    }

    public void setStrIeVersion(String strIeVersion)
    {
        this.strIeVersion = strIeVersion;
    }

    public String getStrUIVersion()
    {
        return strUIVersion;
    }

    public void setStrUIVersion(String strUIVersion)
    {
        this.strUIVersion = strUIVersion;
    }

    /**
     * getAddress/setAddress and getStrAddress/setStrAddress read and write the same strAddress
     * field.
     */
    public String getAddress()
    {
        return strAddress;
    }

    public void setAddress(String address)
    {
        this.strAddress = address;
    }

    public int getiSubConnType()
    {
        return iSubConnType;
    }

    public void setiSubConnType(int iSubConnType)
    {
        this.iSubConnType = iSubConnType;
    }

    public String getStrAddress()
    {
        return strAddress;
    }

    public void setStrAddress(String strAddress)
    {
        this.strAddress = strAddress;
    }

    public int getiPort()
    {
        return iPort;
    }

    public void setiPort(int iPort)
    {
        this.iPort = iPort;
    }

    public String getPassword()
    {
        return strPassword;
    }

    public void setPassword(String password)
    {
        strPassword = password;
    }

    public String getUsername()
    {
        return strUsername;
    }

    public void setUsername(String username)
    {
        strUsername = username;
    }

    public String getServerPassword()
    {
        return strServerPassword;
    }

    public void setServerPassword(String serverPassword)
    {
        strServerPassword = serverPassword;
    }

    public String getServerUsername()
    {
        return strServerUsername;
    }

    public void setServerUsername(String serverUsername)
    {
        strServerUsername = serverUsername;
    }

    public String getStrUsername()
    {
        return strUsername;
    }

    public void setStrUsername(String strUsername)
    {
        this.strUsername = strUsername;
    }

    public String getStrPassword()
    {
        return strPassword;
    }

    public void setStrPassword(String strPassword)
    {
        this.strPassword = strPassword;
    }

    public String getStrServerUsername()
    {
        return strServerUsername;
    }

    public void setStrServerUsername(String strServerUsername)
    {
        this.strServerUsername = strServerUsername;
    }

    public String getStrServerPassword()
    {
        return strServerPassword;
    }

    public void setStrServerPassword(String strServerPassword)
    {
        this.strServerPassword = strServerPassword;
    }

    public boolean isChoose()
    {
        return isChoose;
    }

    public void setChoose(boolean isChoose)
    {
        this.isChoose = isChoose;
    }

    public boolean isFavouriteChoose()
    {
        return isFavouriteChoose;
    }

    public void setFavouriteChoose(boolean isFavouriteChoose)
    {
        this.isFavouriteChoose = isFavouriteChoose;
    }

    public boolean isLatestVersion()
    {
        return isLatestVersion;
    }

    public void setLatestVersion(boolean isLatestVersion)
    {
        this.isLatestVersion = isLatestVersion;
    }

    /**
     * Defaults to true until setLatestVersion changes it, whereas isNeedUpdate defaults to false.
     */
    private boolean isLatestVersion = true;

    public String getWgVersion()
    {
        return wgVersion;
    }

    public void setWgVersion(String wgVersion)
    {
        this.wgVersion = wgVersion;
    }

    public boolean isNeedUpdate()
    {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean isNeedUpdate)
    {
        this.isNeedUpdate = isNeedUpdate;
    }

    public int getWgType()
    {
        return wgType;
    }

    public void setWgType(int wgType)
    {
        this.wgType = wgType;
    }

    public int getUiType()
    {
        return uiType;
    }

    public void setUiType(int uiType)
    {
        this.uiType = uiType;
    }

    /**
     * setIsPublic and setPublicStatus both assign isPublic, and isPublic() further down returns
     * the same int.
     */
    public int getIsPublic()
    {
        return isPublic;
    }

    public void setIsPublic(int isPublic)
    {
        this.isPublic = isPublic;
    }

    public void setPublicStatus(int isPublic)
    {
        this.isPublic = isPublic;
    }

    public boolean isVcEnable()
    {
        return vcEnable;
    }

    public void setVcEnable(boolean vcEnable)
    {
        this.vcEnable = vcEnable;
    }

    public boolean isTalkEnable()
    {
        return talkEnable;
    }

    public void setTalkEnable(boolean talkEnable)
    {
        this.talkEnable = talkEnable;
    }

    public int getiAppTypeId()
    {
        return iAppTypeId;
    }

    public void setiAppTypeId(int iAppTypeId)
    {
        this.iAppTypeId = iAppTypeId;
    }

    /**
     * Returns the stored list itself, so adding or removing channels through it does not update
     * iChannelCount; call setChannels to keep the count in step.
     */
    public List<Channel> getChannels()
    {
        return channels;
    }

    /**
     * Stores the list and sets iChannelCount to its size; for example, a list of 4 channels gives
     * iChannelCount 4. A null argument throws NullPointerException at size().
     */
    public void setChannels(List<Channel> channels)
    {
        this.channels = channels;
        this.iChannelCount = channels.size();
    }

    public List<ExternalDeviceInfo> getExtDevInfos()
    {
        return extDevInfos;
    }

    /**
     * Works like setChannels for external devices: iExtDevCount becomes extDevInfos.size(), and
     * null throws at that call.
     */
    public void setExtDevInfos(List<ExternalDeviceInfo> extDevInfos)
    {
        this.extDevInfos = extDevInfos;
        this.iExtDevCount = extDevInfos.size();
    }

    public int getiDevTypeId()
    {
        return iDevTypeId;
    }

    public void setiDevTypeId(int iDevTypeId)
    {
        this.iDevTypeId = iDevTypeId;
    }

    public int getiChannelCount()
    {
        return iChannelCount;
    }

    /**
     * Sets the count directly without touching channels, so the two can differ; a later
     * setChannels overwrites the count.
     */
    public void setiChannelCount(int iChannelCount)
    {
        this.iChannelCount = iChannelCount;
    }

    public int getiAlarmInCount()
    {
        return iAlarmInCount;
    }

    public void setiAlarmInCount(int iAlarmInCount)
    {
        this.iAlarmInCount = iAlarmInCount;
    }

    public int getiExtDevCount()
    {
        return iExtDevCount;
    }

    public void setiExtDevCount(int iExtDevCount)
    {
        this.iExtDevCount = iExtDevCount;
    }

    /**
     * @return 获取 strId:strId属性值
     */
    public String getStrId()
    {
        return strId;
    }

    /**
     * @param strId
     *            设置strId的值为:strId
     */
    public void setStrId(String strId)
    {
        this.strId = strId;
    }

    /**
     * @return 获取 strCaption:strCaption属性值
     */
    public String getStrCaption()
    {
        return strCaption;
    }

    /**
     * @param strCaption
     *            设置strCaption的值为:strCaption
     */
    public void setStrCaption(String strCaption)
    {
        this.strCaption = strCaption;
    }

    /**
     * @return 获取 strQrcode:strQrcode属性值
     */
    public String getStrQrcode()
    {
        return strQrcode;
    }

    /**
     * @param strQrcode
     *            设置strQrcode的值为:strQrcode
     */
    public void setStrQrcode(String strQrcode)
    {
        this.strQrcode = strQrcode;
    }

    /**
     * @return 获取 strDevTypeCaption:strDevTypeCaption属性值
     */
    public String getStrDevTypeCaption()
    {
        return strDevTypeCaption;
    }

    /**
     * @param strDevTypeCaption
     *            设置strDevTypeCaption的值为:strDevTypeCaption
     */
    public void setStrDevTypeCaption(String strDevTypeCaption)
    {
        this.strDevTypeCaption = strDevTypeCaption;
    }

    /**
     * @return 获取 strOwnerId:strOwnerId属性值
     */
    public String getStrOwnerId()
    {
        return strOwnerId;
    }

    /**
     * @param strOwnerId
     *            设置strOwnerId的值为:strOwnerId
     */
    public void setStrOwnerId(String strOwnerId)
    {
        this.strOwnerId = strOwnerId;
    }

    /**
     * @return 获取 strProductId:strProductId属性值
     */
    public String getStrProductId()
    {
        return strProductId;
    }

    /**
     * @param strProductId
     *            设置strProductId的值为:strProductId
     */
    public void setStrProductId(String strProductId)
    {
        this.strProductId = strProductId;
    }

    /**
     * @return 获取 strFuncList:strFuncList属性值
     */
    public String getStrFuncList()
    {
        return strFuncList;
    }

    /**
     * @param strFuncList
     *            设置strFuncList的值为:strFuncList
     */
    public void setStrFuncList(String strFuncList)
    {
        this.strFuncList = strFuncList;
    }

    /**
     * @return 获取 iClickNum:iClickNum属性值
     */
    public int getiClickNum()
    {
        return iClickNum;
    }

    /**
     * @param iClickNum
     *            设置iClickNum的值为:iClickNum
     */
    public void setiClickNum(int iClickNum)
    {
        this.iClickNum = iClickNum;
    }

    /**
     * Returns the int isPublic, the same value as getIsPublic, even though the name reads like a
     * boolean check.
     */
    public int isPublic()
    {
        return isPublic;
    }

    public String getStrAppType()
    {
        return strAppType;
    }

    public void setStrAppType(String strAppType)
    {
        this.strAppType = strAppType;
    }

    public int getIsOnline()
    {
        return isOnline;
    }

    public void setIsOnline(int isOnline)
    {
        this.isOnline = isOnline;
    }

    public String getStrAblity()
    {
        return strAblity;
    }

    /**
     * Lists field values on one line and prints channels, extDevInfos and their elements through
     * their own toString; devPMValue, uiType, wgType, authority, ieType, isLatestVersion,
     * strUIVersion, strWGVersion and strIeVersion are not included.
     */
    @Override
    public String toString()
    {
        return "Host [iConnType=" + iConnType + ", strId=" + strId + ", strCaption=" + strCaption + ", strQrcode=" + strQrcode + ", iDevTypeId=" + iDevTypeId + ", strDevTypeCaption=" + strDevTypeCaption + ", strOwnerId=" + strOwnerId + ", strProductId=" + strProductId + ", iChannelCount="
                + iChannelCount + ", iAlarmInCount=" + iAlarmInCount + ", iExtDevCount=" + iExtDevCount + ", strFuncList=" + strFuncList + ", iClickNum=" + iClickNum + ", isPublic=" + isPublic + ", iAppTypeId=" + iAppTypeId + ", isOnline=" + isOnline + ", strAppType=" + strAppType
                + ", vcEnable=" + vcEnable + ", talkEnable=" + talkEnable + ", channels=" + channels + ", extDevInfos=" + extDevInfos + ", isNeedUpdate=" + isNeedUpdate + ", wgVersion=" + wgVersion + ", isChoose=" + isChoose + ",isFavouriteChoose=" + isFavouriteChoose + ", strAblity=" + strAblity
                + ", iSubConnType=" + iSubConnType + ", strAddress=" + strAddress + ", strServerUsername=" + strServerUsername + ", strServerPassword=" + strServerPassword + ", strUsername=" + strUsername + ", strPassword=" + strPassword + ", iPort=" + iPort + ", iAlarmOutCount="
                + iAlarmOutCount + ", strKernelVersion=" + strKernelVersion + ", lightEnable=" + lightEnable + "]";
    }


    /**
     * 设置strAblity，格式为"视频能力:对讲能力"或单个视频能力值，1表示支持
     * 
     * @param strAblity
     *            设置strAblity
     */
    public void setStrAblity(String strAblity)
    {
        this.strAblity = strAblity;
        // The local result starts false, so any parse failure or empty split leaves video
        // capability off; vcEnable receives it only at the end.
        boolean vcEnable_ = false;
        // A null or blank string is treated as video enabled, and talkEnable keeps its current
        // value.
        if (null == strAblity || "".equals(strAblity.trim()))
        {
            vcEnable_ = true;
            
        }
        else
        {
            // With a colon, the first part drives vcEnable and the second drives talkEnable; for
            // example, "1:0" gives vcEnable true and talkEnable false. Parts after the second are
            // ignored.
            if (strAblity.contains(":"))
            {
                // String.split drops trailing empty strings, so ":" yields an empty array (handled
                // just below) and "1:" yields only ["1"], leaving talkEnable unchanged.
                String[] temp = strAblity.split(":");
                if (null == temp || temp.length == 0)
                {
                    vcEnable_ = false;
                }
                else
                {
                    if (null != temp[0])
                    {
                        try
                        {
                            // Only the exact value 1 counts as supported, so "2" gives false. A
                            // non-numeric or empty part, such as the "" in ":1", throws; the
                            // exception is printed and vcEnable_ stays false.
                            vcEnable_ = (Integer.parseInt(temp[0]) == 1) ? true : false;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    
                    // A second part exists only when something follows the colon; a parse failure
                    // here keeps talkEnable's previous value rather than setting it to false.
                    if (temp.length >= 2)
                    {
                        if (null != temp[1])
                        {
                            try
                            {
                                talkEnable = (Integer.parseInt(temp[1]) == 1) ? true : false;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    
                }
                
            }
            else
            {
                try
                {
                    // Without a colon the whole string is the video value: "1" enables, while "0"
                    // or "1 " (the space makes parseInt throw) disables. talkEnable is untouched.
                    vcEnable_ = (Integer.parseInt(strAblity) == 1) ? true : false;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                
            }
            
        }
        // Assigned once here so that every path, including those whose exceptions were caught
        // above, sets vcEnable.
        vcEnable = vcEnable_;
        
    }

    public int getIeType()
    {
        return ieType;
    }

    public void setIeType(int ieType)
    {
        this.ieType = ieType;
    }

    public int getDevPMValue()
    {
        return devPMValue;
    }

    public void setDevPMValue(int devPMValue)
    {
        this.devPMValue = devPMValue;
    }

    /**
     * Returns the stored list reference, or null if setAuthority was never called.
     */
    public List<Integer> getAuthority()
    {
        return authority;
    }

    public void setAuthority(List<Integer> authority)
    {
        this.authority = authority;
    }

    /**
     * Static accessor that returns the serialization id constant.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

   
    
}
