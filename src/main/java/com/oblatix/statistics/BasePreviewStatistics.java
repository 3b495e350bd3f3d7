/*
 * Mutable holder of public preview statistics fields, whose defaults come partly from field
 * initializers and partly from the constructor.
 */
package com.oblatix.statistics;

public class BasePreviewStatistics
{
    public String uuid;
    /**
     * seq and via start at -1, while every other numeric field starts at zero; the string fields
     * other than uuid start as "0".
     */
    public int    seq = -1;
    public String sbt = "0";
    public String sst = "0";
    public long   flow;
    public String clnver;
    public int    clienttype;
    public int    via = -1;
    public int    cn;
    public String devserial;
    public int    b;
    public float  delaySlightRate;
    public float delayMiddleRate;
    public float delaySeriousRate;

    public int directTime;
    public int r;
    public int c;
    public int d;
    public int data;
    public int t;
    public int decd;

    public BasePreviewStatistics()
    {
        flow = 0;
        clnver = "0";
        devserial = "0";
        delaySlightRate = 0;
        delayMiddleRate = 0;
        delaySeriousRate = 0;

        c = 0;
        d = 0;
        data = 0;
        t = 0;
        clienttype = 0;
        cn = 0;
    }


}
