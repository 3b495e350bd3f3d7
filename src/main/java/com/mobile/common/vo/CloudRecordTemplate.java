/*
 * Holds one set of recording time ranges for a cloud recording strategy: a week value plus four
 * start and end times kept as text. The times default to 00:00:00, and the setters store whatever
 * string they get, so the caller must ensure the format and that each start comes before its end.
 */
package com.mobile.common.vo;

import java.io.Serializable;

/**
 * 存储云的录像策略的时间段
 */
public class CloudRecordTemplate implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Null until setId; unlike the times, it has no default.
     */
    private String id;

    /**
     * An int that starts at 0 and is stored as given; no range is checked.
     */
    private int week;

    /**
     * Every pair begins with start equal to end at 00:00:00, so an untouched pair has identical
     * start and end times.
     */
    private String oneStartTime = "00:00:00";

    private String oneEndTime = "00:00:00";

    private String twoStartTime = "00:00:00";

    private String twoEndTime = "00:00:00";

    private String threeStartTime = "00:00:00";

    private String threeEndTime = "00:00:00";

    private String fourStartTime = "00:00:00";

    private String fourEndTime = "00:00:00";

    public String getFourEndTime()
    {
        return fourEndTime;
    }

    public String getFourStartTime()
    {
        return fourStartTime;
    }

    public String getId()
    {
        return id;
    }

    public String getOneEndTime()
    {
        return oneEndTime;
    }

    public String getOneStartTime()
    {
        return oneStartTime;
    }

    public String getThreeEndTime()
    {
        return threeEndTime;
    }

    public String getThreeStartTime()
    {
        return threeStartTime;
    }

    public String getTwoEndTime()
    {
        return twoEndTime;
    }

    public String getTwoStartTime()
    {
        return twoStartTime;
    }

    public int getWeek()
    {
        return week;
    }

    /**
     * Takes the string as is, including null, which replaces the 00:00:00 default.
     */
    public void setFourEndTime(String fourEndTime)
    {
        this.fourEndTime = fourEndTime;
    }

    public void setFourStartTime(String fourStartTime)
    {
        this.fourStartTime = fourStartTime;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setOneEndTime(String oneEndTime)
    {
        this.oneEndTime = oneEndTime;
    }

    public void setOneStartTime(String oneStartTime)
    {
        this.oneStartTime = oneStartTime;
    }

    public void setThreeEndTime(String threeEndTime)
    {
        this.threeEndTime = threeEndTime;
    }

    public void setThreeStartTime(String threeStartTime)
    {
        this.threeStartTime = threeStartTime;
    }

    public void setTwoEndTime(String twoEndTime)
    {
        this.twoEndTime = twoEndTime;
    }

    public void setTwoStartTime(String twoStartTime)
    {
        this.twoStartTime = twoStartTime;
    }

    public void setWeek(int week)
    {
        this.week = week;
    }
}
