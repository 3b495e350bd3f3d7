/*
 * Describes one cloud recording strategy: an id and caption, timer and alarm recording flags, a
 * strategy time, and seven CloudRecordTemplate objects, one per weekN slot. Each slot is created
 * with the object, so a new strategy already has seven templates whose four time ranges all read
 * 00:00:00. Callers fill the templates through the getters or replace them through the setters.
 */
package com.mobile.common.vo;

import java.io.Serializable;

/**
 * 存储云的录像策略
 */
public class CloudRecordStrategy implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String id;

    private String caption;

    /**
     * Both enable fields are ints that start at 0 and are stored as given; no value range is
     * checked.
     */
    private int timerRecordEnable;

    private int alarmRecordEnable;

    /**
     * A plain int stored and returned unchanged; nothing here uses it to compute times.
     */
    private int strategyTime;

    /**
     * Created eagerly, so getWeekNtemplate never returns null unless a setter stored null. A new
     * template's week field is 0, so nothing here ties week1template to week number 1; callers
     * must call setWeek on each template when that number is needed.
     */
    private CloudRecordTemplate week1template = new CloudRecordTemplate();

    private CloudRecordTemplate week2template = new CloudRecordTemplate();

    private CloudRecordTemplate week3template = new CloudRecordTemplate();

    private CloudRecordTemplate week4template = new CloudRecordTemplate();

    private CloudRecordTemplate week5template = new CloudRecordTemplate();

    private CloudRecordTemplate week6template = new CloudRecordTemplate();

    private CloudRecordTemplate week7template = new CloudRecordTemplate();

    public int getAlarmRecordEnable()
    {
        return alarmRecordEnable;
    }

    public String getCaption()
    {
        return caption;
    }

    public String getId()
    {
        return id;
    }

    public int getStrategyTime()
    {
        return strategyTime;
    }

    public int getTimerRecordEnable()
    {
        return timerRecordEnable;
    }

    public CloudRecordTemplate getWeek1template()
    {
        return week1template;
    }

    public CloudRecordTemplate getWeek2template()
    {
        return week2template;
    }

    public CloudRecordTemplate getWeek3template()
    {
        return week3template;
    }

    public CloudRecordTemplate getWeek4template()
    {
        return week4template;
    }

    public CloudRecordTemplate getWeek5template()
    {
        return week5template;
    }

    public CloudRecordTemplate getWeek6template()
    {
        return week6template;
    }

    public CloudRecordTemplate getWeek7template()
    {
        return week7template;
    }

    public void setAlarmRecordEnable(int alarmRecordEnable)
    {
        this.alarmRecordEnable = alarmRecordEnable;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setStrategyTime(int strategyTime)
    {
        this.strategyTime = strategyTime;
    }

    public void setTimerRecordEnable(int timerRecordEnable)
    {
        this.timerRecordEnable = timerRecordEnable;
    }

    /**
     * Replaces the whole template object. The previous template is dropped, and the new one is
     * kept by reference, not copied.
     */
    public void setWeek1template(CloudRecordTemplate week1template)
    {
        this.week1template = week1template;
    }

    public void setWeek2template(CloudRecordTemplate week2template)
    {
        this.week2template = week2template;
    }

    public void setWeek3template(CloudRecordTemplate week3template)
    {
        this.week3template = week3template;
    }

    public void setWeek4template(CloudRecordTemplate week4template)
    {
        this.week4template = week4template;
    }

    public void setWeek5template(CloudRecordTemplate week5template)
    {
        this.week5template = week5template;
    }

    public void setWeek6template(CloudRecordTemplate week6template)
    {
        this.week6template = week6template;
    }

    public void setWeek7template(CloudRecordTemplate week7template)
    {
        this.week7template = week7template;
    }
}
