/*
 * Describes an external device by id, caption, number, type, default flag, model, fd and status.
 * The six-argument constructor fills the descriptive fields and leaves fd and status at 0 until
 * their setters run. The no-argument constructor leaves every field at its default.
 */
package com.mobile.common.vo;

import java.io.Serializable;

public class ExternalDeviceInfo implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String strId;
    
    private String strCaption;
    
    private int iNum;
    
    private int iType;
    
    /**
     * Never set by a constructor; only setFd changes it from 0.
     */
    private int fd;
    
    /**
     * An int rather than a boolean; its values are not checked here.
     */
    private int isDefault;
    
    private int iModel;
    
    private int status;
    
    public ExternalDeviceInfo()
    {
    
    }
    
    public ExternalDeviceInfo(String strId, String strCaption, int iNum,
        int iType, int isDefault, int iModel)
    {
    
        super();
        // Arguments are stored as given, with no null or range check.
        this.strId = strId;
        this.strCaption = strCaption;
        this.iNum = iNum;
        this.iType = iType;
        this.isDefault = isDefault;
        this.iModel = iModel;
    }

    public int getFd()
    {
    
        return fd;
    }
    
    public int getIsDefault()
    {
    
        return isDefault;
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
    
    public int getiModel()
    {
    
        return iModel;
    }
    
    public int getiNum()
    {
    
        return iNum;
    }
    
    public int getiType()
    {
    
        return iType;
    }
    
    public void setFd(int fd)
    {
    
        this.fd = fd;
    }
    
    public void setIsDefault(int isDefault)
    {
    
        this.isDefault = isDefault;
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
    
    public void setiModel(int iModel)
    {
    
        this.iModel = iModel;
    }
    
    public void setiNum(int iNum)
    {
    
        this.iNum = iNum;
    }
    
    public void setiType(int iType)
    {
    
        this.iType = iType;
    }
    
    @Override
    public String toString()
    {
    
        // Leaves fd and status out of the text, so two devices that differ only in those fields
        // print the same.
        return "ExternalDeviceInfo [strId=" + strId + ", strCaption="
            + strCaption + ", iNum=" + iNum + ", iType=" + iType
            + ", isDefault=" + isDefault + ",iModel=" + iModel + "]";
    }
    
    /**
     * Static accessor that returns the serialization version constant 1.
     */
    public static long getSerialversionuid()
    {
    
        return serialVersionUID;
    }
    
}
