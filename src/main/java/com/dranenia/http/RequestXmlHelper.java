/*
 * Builds the XML request strings a client sends for device search, channel and user queries,
 * login, password change, recording control, recording state and recorded-file lookup. Every
 * method is static and returns a new string that starts with MSG_HEADER. Apart from test, each
 * wraps a request element whose command attribute names the message, and its parameters element
 * opens with an IEX_HEADER block. Arguments are pasted into the markup verbatim. The only outside
 * state read is Constants.SERVER_IP and Parameters.gCustomerID, both taken at call time, so the
 * three video builders send whatever customer ID is held when they run.
 */
package com.dranenia.http;

import com.dranenia.config.Constants;
import com.dranenia.config.Parameters;
import com.dranenia.util.MD5;

/**
 * Has no instance state and every member is static, so no object is needed and the builders can be
 * called in any order.
 */
public class RequestXmlHelper {
    // 固定的xml头
    public static final String MSG_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * 生成获取设备通道信息的请求xml（MSGX_GET_PU_INFO_REQ）
     *
     * @param key 源ID
     * @return 请求xml字符串
     */

    public static String channelListParser(String key) {
        // The key goes into sourceID unchanged; a null key becomes the literal text null, because
        // Java string concatenation converts null that way.
        String IdString = "<sourceID>" + key + "</sourceID>";
        // Unlike the other builders with an IEX_HEADER, which leave destinationID empty, this one
        // addresses the message to Constants.SERVER_IP.
        String destinationId = "<destinationID>" + Constants.SERVER_IP
                + "</destinationID>";
        // Sends a fixed state type of 1, the same value videoStatusParser uses; userDeviceParser
        // is the builder that lets the caller pick the type.
        String data = MSG_HEADER + "<request command=\"MSGX_GET_PU_INFO_REQ\">"
                + "<parameters>"
                + "<IEX_HEADER>"
                + "<sequenceNumber>1</sequenceNumber><sessionID></sessionID>"
                + IdString + destinationId + "</IEX_HEADER>"
                + "<IEX_STATE_TYPE>"
                + "<type>1</type>"
                + "</IEX_STATE_TYPE>"
                + "</parameters>" + "</request>";
        return data;
    }

    /**
     * 生成设备搜索的请求xml（MSG_PU_SEARCH_REQ）
     *
     * @param key 源ID
     * @return 请求xml字符串
     */
    public static String deviceListParser(String key) {

        // The request carries only the header block: nothing follows IEX_HEADER inside parameters,
        // and destinationID is empty.
        String IdString = "<sourceID>" + key + "</sourceID>";
        // Only this builder and channelListParser use sequenceNumber 1; every other request here
        // sends 0.
        String data = MSG_HEADER + "<request command=\"MSG_PU_SEARCH_REQ\">"
                + "<parameters>"
                + "<IEX_HEADER>"
                + "<sequenceNumber>1</sequenceNumber><sessionID></sessionID>"
                + IdString + "<destinationID></destinationID>"
                + "</IEX_HEADER>" + "</parameters>" + "</request>";
        return data;
    }

    /**
     * 生成用户认证的请求xml（MSGX_GET_AUTH_REQ）
     *
     * @param customerName 用户名称
     * @param key 认证密钥
     * @param productVersion 产品版本号
     * @param softwareVersion 软件版本号
     * @param clientId 客户ID
     *
     * @return 请求xml字符串
     */
    public static String getAuth(String customerName, String key,
                                 String productVersion, String softwareVersion, String clientId) {
        // sourceID and CustomerID stay empty and the name appears only in CustomerName; the key is
        // written into KEY exactly as passed, not hashed the way modifyPwd hashes passwords, and
        // CType is fixed at 5 whatever clientId is.
        StringBuffer sb = new StringBuffer();
        sb.append(MSG_HEADER)
                .append("<request command=\"MSGX_GET_AUTH_REQ\">")
                .append("<parameters>").append("<IEX_HEADER>")
                .append("<sequenceNumber>0</sequenceNumber>")
                .append("<sessionID></sessionID>").append("<sourceID></sourceID>")
                .append("<destinationID></destinationID>").append("</IEX_HEADER>")
                .append("<IE_CUSTOMER>").append("<CustomerID></CustomerID>")
                .append("<CustomerName>").append(customerName)
                .append("</CustomerName>").append("</IE_CUSTOMER>")
                .append("<IEX_CUSTOMER_AUTH>").append("<KEY>").append(key)
                .append("</KEY>").append("</IEX_CUSTOMER_AUTH>")
                .append("<productVersion>").append(productVersion)
                .append("</productVersion>").append("<softwareVersion>")
                .append(softwareVersion).append("</softwareVersion>")
                .append("<ClientType>").append("<CType>").append("5")
                .append("</CType>").append("<CId>").append(clientId).append("</CId>")
                .append("</ClientType>").append("</parameters>")
                .append("</request>");

        return sb.toString();
    }

    /**
     * 生成获取用户信息的请求xml（MSGX_GET_CU_INFO_REQ）
     *
     * @param customerName 用户名称
     *
     * @return 请求xml字符串
     */
    public static String getCuInfo(String customerName) {
        // customerName fills both sourceID and CustomerName, while GroupID and Online are always
        // sent as 0 and GroupName and CustomerID as empty, independent of the arguments.
        StringBuffer sb = new StringBuffer();
        sb.append(MSG_HEADER)
                .append("<request command=\"MSGX_GET_CU_INFO_REQ\">")
                .append("<parameters>").append("<IEX_HEADER>")
                .append("<sequenceNumber>0</sequenceNumber>")
                .append("<sessionID></sessionID>").append("<sourceID>")
                .append(customerName).append("</sourceID>")
                .append("<destinationID></destinationID>").append("</IEX_HEADER>")
                .append("<IEX_CUSTOMER_INFO>").append("<CustomerID></CustomerID>")
                .append("<CustomerName>").append(customerName)
                .append("</CustomerName>").append("<GroupID>0</GroupID>")
                .append("<GroupName></GroupName>").append("<Online>0</Online>")
                .append("</IEX_CUSTOMER_INFO>").append("</parameters>")
                .append("</request>");

        return sb.toString();
    }

    /**
     * 生成修改密码的请求xml（MSGX_CU_REG_REQ），密码以MD5形式发送
     *
     * @param userId 用户ID
     * @param newPwd 新密码，为null时使用默认值
     * @param oldPwd 旧密码
     * @return 请求xml字符串
     */
    public static String modifyPwd(String userId, String newPwd, String oldPwd) {
        // userId fills sourceID, CustomerID and CustomerName alike. The old password is hashed
        // with MD5.toMD5 and appended first in an IEX_DATA block tagged DataLength 2; the new one
        // follows tagged DataLength 1, so the two blocks are told apart by that number and their
        // order.
        StringBuffer sb = new StringBuffer();
        sb.append(MSG_HEADER)
                .append("<request command=\"MSGX_CU_REG_REQ\">")
                .append("<parameters>")
                .append("<IEX_HEADER>")
                .append("<sequenceNumber>0</sequenceNumber>")
                .append("<sessionID></sessionID>")
                .append("<sourceID>")
                .append(userId)
                .append("</sourceID>")
                .append("<destinationID></destinationID>")
                .append("</IEX_HEADER>")
                .append("<IE_CUSTOMER>")
                .append("<CustomerID>").append(userId).append("</CustomerID>")
                .append("<CustomerName>").append(userId)
                .append("</CustomerName>")
                .append("</IE_CUSTOMER>")
                .append("<IEX_DATA>")
                .append("<DataLength>2</DataLength>")
                .append("<Data>").append(MD5.toMD5(oldPwd)).append("</Data>")
                .append("</IEX_DATA>");
        // A null newPwd does not drop the second block; the MD5 of a fixed string is sent in its
        // place, so the request always carries exactly two IEX_DATA blocks.
        if (newPwd != null) {
            sb.append("<IEX_DATA>")
                    .append("<DataLength>1</DataLength>").append("<Data>")
                    .append(MD5.toMD5(newPwd)).append("</Data>")
                    .append("</IEX_DATA>");
        } else {
            sb.append("<IEX_DATA>")
                    .append("<DataLength>1</DataLength>")
                    .append("<Data>")
                    .append(MD5.toMD5("DEFAULT_KEY_PLACEHOLDER"))
                    .append("</Data>")
                    .append("</IEX_DATA>");
        }
        // Closing tags are appended after whichever branch ran, so both paths produce the same
        // outer structure.
        sb.append("</parameters>").append("</request>");
        return sb.toString();
    }

    public static String test(){
        // Takes no arguments and returns the header plus one self-closing pusearch element whose
        // sourceID attribute is fixed in the code; unlike every other builder here it has no
        // request, parameters or IEX_HEADER wrapper.
        StringBuilder sb = new StringBuilder();
        sb.append(RequestXmlHelper.MSG_HEADER )
                .append("<pusearch sourceID=\"42010000004001199048\"/>");
        return sb.toString();
    }

    /**
     * 生成查询用户当前最新设备状态的信息
     *
     * @param key 源ID
     * @param type 查询类型
     * @return 请求xml字符串
     */
    public static String userDeviceParser(String key, int type) {
        // key fills sourceID as given, like channelListParser.
        String IdString = "<sourceID>" + key + "</sourceID>";
        // The int becomes text through concatenation, e.g. type 2 gives <type>2</type>; any int,
        // negative ones included, is passed through unchanged.
        String update = "<type>" + type + "</type>";
        String data = MSG_HEADER + "<request command=\"MSGX_CU_SEARCH_REQ\">"
                + "<parameters>"
                + "<IEX_HEADER>"
                + "<sequenceNumber>0</sequenceNumber><sessionID></sessionID>"
                + IdString + "<destinationID></destinationID>"
                + "</IEX_HEADER>"
                + "<IEX_STATE_TYPE>"
                + update
                + "</IEX_STATE_TYPE>"
                + "</parameters>" + "</request>";
        return data;
    }

    /**
     * 生成开始或停止录像的请求xml，命令由command指定
     *
     * @param command
     * @param puId
     * @param ChannelType
     * @param ChannelNo
     * @param ChannelNum
     * @param StoreType
     * @return
     */
    public static String videoStartOrStopRecordParser(String command,String puId,int ChannelType,int ChannelNo,int ChannelNum,int StoreType){
        // command is written into the request attribute as given, e.g. command "ABC" yields
        // <request command="ABC">, so one builder serves whichever message the caller names.
        // Parameters.gCustomerID is read twice, for sourceID and CustomerID, while CustomerName
        // stays empty; the four ints are written as decimal text into IE_CHANNEL and IE_STORETYPE.
        StringBuffer sb = new StringBuffer();
        sb.append(MSG_HEADER )
                .append("<request command=\"" + command + "\">")
                .append("<parameters>")
                .append("<IEX_HEADER>")
                .append("<sequenceNumber>0</sequenceNumber>")
                .append("<sessionID></sessionID>")
                .append("<sourceID>")
                .append(Parameters.gCustomerID)
                .append("</sourceID>")
                .append("<destinationID></destinationID>")
                .append("</IEX_HEADER>")
                .append("<IE_CUSTOMER>")	//IE_CUSTOMER
                .append("<CustomerID>")
                .append(Parameters.gCustomerID)
                .append("</CustomerID>")
                .append("<CustomerName></CustomerName>")
                .append("</IE_CUSTOMER>")
                .append("<IE_CHANNEL>")
                .append("<PUID>")
                .append(puId)
                .append("</PUID>")
                .append("<ChannelType>")
                .append(ChannelType)
                .append("</ChannelType>")
                .append("<ChannelNo>")
                .append(ChannelNo)
                .append("</ChannelNo>")
                .append("<ChannelNum>")
                .append(ChannelNum)
                .append("</ChannelNum>")
                .append("</IE_CHANNEL>")
                .append("<IE_STORETYPE>")
                .append("<StoreType>")
                .append(StoreType)
                .append("</StoreType>")
                .append("</IE_STORETYPE>")
                .append("</parameters>")
                .append("</request>");
        return sb.toString();
    }


    /**
     * Builds a state query for one channel of device puId with the same header, IE_CUSTOMER and
     * IE_CHANNEL blocks as videoStartOrStopRecordParser. The command is fixed to
     * MSG_GET_PU_STATE_REQ, and an IEX_STATE_TYPE of 1 takes the place of the store type block.
     */
    public static String videoStatusParser(String puId,int ChannelType,int ChannelNo,int ChannelNum){
        StringBuffer sb = new StringBuffer();
        sb.append(MSG_HEADER )
                .append("<request command=\"MSG_GET_PU_STATE_REQ\">")
                .append("<parameters>")
                .append("<IEX_HEADER>")
                .append("<sequenceNumber>0</sequenceNumber>")
                .append("<sessionID></sessionID>")
                .append("<sourceID>")
                .append(Parameters.gCustomerID)
                .append("</sourceID>")
                .append("<destinationID></destinationID>")
                .append("</IEX_HEADER>")
                .append("<IE_CUSTOMER>")	//IE_CUSTOMER
                .append("<CustomerID>")
                .append(Parameters.gCustomerID)
                .append("</CustomerID>")
                .append("<CustomerName></CustomerName>")
                .append("</IE_CUSTOMER>")
                .append("<IE_CHANNEL>")
                .append("<PUID>")
                .append(puId)
                .append("</PUID>")
                .append("<ChannelType>")
                .append(ChannelType)
                .append("</ChannelType>")
                .append("<ChannelNo>")
                .append(ChannelNo)
                .append("</ChannelNo>")
                .append("<ChannelNum>")
                .append(ChannelNum)
                .append("</ChannelNum>")
                .append("</IE_CHANNEL>")
                .append("<IEX_STATE_TYPE>")
                .append("<type>1</type>")
                .append("</IEX_STATE_TYPE>")
                .append("</parameters>")
                .append("</request>");
        return sb.toString();
    }

    /**
     * Builds a recorded-file query for one channel of device puId over a time window, with the
     * same customer and channel blocks as the other video builders, plus time, file and paging
     * blocks. Flag 5, FileType 4, Arrange 0 and the HappenTime value are constants in the markup,
     * and the remaining IE_TIME_FILE fields are sent empty or zero whatever the arguments.
     */
    public static String videoListParser(String puId,int ChannelType,int ChannelNo,int ChannelNum,
                                         String begin_time,String end_time,int from, int toEnd, int storeType){

        // begin_time and end_time each appear twice, in IE_STARTTIME and IE_ENDTIME and again as
        // BeginTime and EndTime inside IE_TIME_FILE. Both copies come from the same argument, so
        // they always match, and the strings are inserted with no format check.
        StringBuffer sb = new StringBuffer();
        sb.append(MSG_HEADER )
                .append("<request command=\"MSG_START_FILE_QUERY_REQ\">")
                .append("<parameters>")
                .append("<IEX_HEADER>")
                .append("<sequenceNumber>0</sequenceNumber>")
                .append("<sessionID></sessionID>")
                .append("<sourceID>")
                .append(Parameters.gCustomerID)
                .append("</sourceID>")
                .append("<destinationID></destinationID>")
                .append("</IEX_HEADER>")
                .append("<IE_CUSTOMER>") //用户信息
                .append("<CustomerID>")
                .append(Parameters.gCustomerID)
                .append("</CustomerID>")
                .append("<CustomerName></CustomerName>")
                .append("</IE_CUSTOMER>")
                .append("<IE_CHANNEL>")
                .append("<PUID>")
                .append(puId)
                .append("</PUID>")
                .append("<ChannelType>")
                .append(ChannelType)
                .append("</ChannelType>")
                .append("<ChannelNo>")
                .append(ChannelNo)
                .append("</ChannelNo>")
                .append("<ChannelNum>")
                .append(ChannelNum)
                .append("</ChannelNum>")
                .append("</IE_CHANNEL>")
                .append("<IE_STARTTIME>") //请求数据文件的开始时间
                .append("<begin_time>")
                .append(begin_time)
                .append("</begin_time>")
                .append("</IE_STARTTIME>")
                .append("<IE_ENDTIME>")  //请求数据文件的结束时间
                .append("<end_time>")
                .append(end_time)
                .append("</end_time>")
                .append("</IE_ENDTIME>")
                .append("<IE_TIME_FILE>")
                .append("<Flag>5</Flag>")
                .append("<Reserve>0</Reserve>")
                .append("<BeginTime>")
                .append(begin_time)
                .append("</BeginTime>")
                .append("<EndTime>")
                .append(end_time)
                .append("</EndTime>")
                .append("<Name></Name>")
                .append("<Size>0</Size>")
                .append("<Address></Address>")
                .append("<Port>0</Port>")
                .append("<Camera></Camera>")
                .append("<HappenTime>1970-01-01 00:00:00</HappenTime>")
                .append("<AccidentCharacter></AccidentCharacter>")
                .append("<Department></Department>")
                .append("<Route></Route>")
                .append("<Kilometer></Kilometer>")
                .append("<Description></Description>")
                .append("</IE_TIME_FILE>")
                .append("<IEX_FILETYPE>")
                .append("<FileType>4</FileType>")
                .append("</IEX_FILETYPE>")
                .append("<IE_STORETYPE>")
                .append("<StoreType>")
                .append(storeType)
                .append("</StoreType>")
                .append("</IE_STORETYPE>")
                .append("<IE_FILEITEM>") //查询结果的记录范围
                .append("<From>")
                .append(from)
                .append("</From>")
                .append("<To>")
                .append(toEnd)
                .append("</To>")
                .append("<Arrange>0</Arrange>")
                .append("</IE_FILEITEM>")
                .append("</parameters>")
                .append("</request>");
        // From and To copy from and toEnd directly, e.g. from 0 and toEnd 19 give
        // <From>0</From><To>19</To>. Nothing compares the two, so a range with from above toEnd is
        // sent as is.
        return sb.toString();
    }
}
