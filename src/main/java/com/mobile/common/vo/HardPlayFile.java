/*
 * Holds one file entry: channel, type, size, start and stop dates and times as separate strings,
 * file name, file type, the m_lHwnd long and a decode type, plus a private id and icon text. The
 * m_ fields are public and also have getters and setters, so direct field access and the accessors
 * reach the same values. No method validates or derives anything.
 */
package com.mobile.common.vo;

import java.io.Serializable;

public class HardPlayFile implements Serializable
{
    public int m_iChannel;
    
    public int m_iType;
    
    public int m_iSize;
    
    /**
     * Dates and times are stored as separate strings as given, with no enforced format.
     */
    public String m_strStopDate;
    
    public String m_strStopTime;
    
    public String m_strStartDate;
    
    public String m_strStartTime;
    
    public String m_strfilename;

    public int m_iFileType;

    /**
     * A long, unlike the other numeric fields; it is only stored, read back and printed.
     */
    public long m_lHwnd;
    
    public int m_iDecodeType;
    public String getId()
    {
    
        return id;
    }
    
    public void setId(String id)
    {
    
        this.id = id;
    }
    
    /**
     * Declared between its accessors but private, so unlike the m_ fields it is reached only
     * through getId and setId.
     */
    private String id;
    
    public String getDataIcon()
    {
    
        return dataIcon;
    }
    
    public void setDataIcon(String dataIcon)
    {
    
        this.dataIcon = dataIcon;
    }
    
    /**
     * Private like id, so only getDataIcon and setDataIcon reach it; it stays null until set.
     */
    private String dataIcon;
    
    public HardPlayFile()
    {
    
        super();
    }
    
    private static final long serialVersionUID = 1L;
    
    public int getM_iChannel()
    {
    
        return m_iChannel;
    }
    
    public void setM_iChannel(int m_iChannel)
    {
    
        this.m_iChannel = m_iChannel;
    }
    
    public int getM_iType()
    {
    
        return m_iType;
    }
    
    public void setM_iType(int m_iType)
    {
    
        this.m_iType = m_iType;
    }
    
    public int getM_iSize()
    {
    
        return m_iSize;
    }
    
    public void setM_iSize(int m_iSize)
    {
    
        this.m_iSize = m_iSize;
    }
    
    public String getM_strStopDate()
    {
    
        return m_strStopDate;
    }
    
    public void setM_strStopDate(String m_strStopDate)
    {
    
        this.m_strStopDate = m_strStopDate;
    }
    
    public String getM_strStopTime()
    {
    
        return m_strStopTime;
    }
    
    public void setM_strStopTime(String m_strStopTime)
    {
    
        this.m_strStopTime = m_strStopTime;
    }
    
    public String getM_strStartDate()
    {
    
        return m_strStartDate;
    }
    
    public void setM_strStartDate(String m_strStartDate)
    {
    
        this.m_strStartDate = m_strStartDate;
    }
    
    public String getM_strStartTime()
    {
    
        return m_strStartTime;
    }
    
    public void setM_strStartTime(String m_strStartTime)
    {
    
        this.m_strStartTime = m_strStartTime;
    }
    
    public String getM_strfilename()
    {
    
        return m_strfilename;
    }
    
    public void setM_strfilename(String m_strfilename)
    {
    
        this.m_strfilename = m_strfilename;
    }


    /**
     * The parameter is named fileType, but the setter writes m_iFileType just as the other setters
     * write their own fields.
     */
    public void setM_iFileType(int fileType){
        this.m_iFileType= fileType;
    }

    public int getM_iFileType() {
        return m_iFileType;
    }

    public long getM_lHwnd() {
        return m_lHwnd;
    }

    public void setM_lHwnd(long m_lHwnd) {
        this.m_lHwnd = m_lHwnd;
    }

    public int getM_iDecodeType() {
        return m_iDecodeType;
    }

    public void setM_iDecodeType(int m_iDecodeType) {
        this.m_iDecodeType = m_iDecodeType;
    }

    @Override
    public String toString() {

        // Prints under the label Video and leaves out id and m_iFileType, so entries that differ
        // only in those fields print the same.
        return "Video [dataIcon=" + dataIcon + ",m_iChannel=" + m_iChannel + ",m_iType=" + m_iType
                + ",m_iSize=" + m_iSize + ",m_strStopDate=" + m_strStopDate + ",m_strStoptime="
                + m_strStopTime
                + ",m_strStartDate="
                + m_strStartDate + ",m_strStarttime=" + m_strStartTime + ",m_strfilename="
                + m_strfilename + ",m_lHwnd="+m_lHwnd + ",m_iDecodeType="+m_iDecodeType+"]";
    }

}
