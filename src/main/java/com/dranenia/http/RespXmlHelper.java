/*
 * Parses XML replies from the server with an XmlPullParser; each public method builds its own
 * namespace-aware parser over a UTF-8 stream and walks events until END_DOCUMENT. The list parsers
 * (channels, devices and groups, recorded videos, user devices) create one model per wrapper
 * element, fill it from child tags, and append it to a static collection on Parameters when the
 * wrapper closes. Nothing here clears those collections, so repeated calls keep adding to whatever
 * they already hold. The other methods return their result directly: an AuthInfo, a VideoStatus, a
 * Bundle, or an integer error code.
 */
package com.dranenia.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.dranenia.config.Parameters;
import com.dranenia.model.AuthInfo;
import com.dranenia.model.DeviceListModel;
import com.dranenia.model.RecordVideo;
import com.dranenia.model.VideoStatus;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RespXmlHelper {
    /**
     * Reads each IE_CHANNEL_BASEINFO element into a DeviceListModel and keeps only those whose
     * ChannelType is 1, appending them to Parameters.channels. Child tags outside a wrapper are
     * ignored because channel is null there. ChannelNo, ChannelType, Longitude and Latitude are
     * parsed without a guard, so empty or non-numeric text throws NumberFormatException and stops
     * the whole parse.
     */
    public static void channelListParser(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        DeviceListModel channel = null;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // A new wrapper start replaces any model still in progress, so an unclosed
                    // earlier entry is never added.
                    if (name.equalsIgnoreCase("IE_CHANNEL_BASEINFO")) {
                        channel = new DeviceListModel();
                    } else if (channel != null) {
                        if (name.equalsIgnoreCase("DeviceID")) {
                            // nextText() leaves the parser on the child's END_TAG, and the
                            // parser.next() at the bottom of the loop moves past it, so the switch
                            // never sees the end tags of fields read this way.
                            channel.setPuId(parser.nextText());
                        } else if (name.equalsIgnoreCase("ChannelNo")) {
                            channel.setChannelNo(Integer.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("ChannelType")) {
                            channel.setChannelType(Integer.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("ChannelName")) {
                            channel.setChannelName(parser.nextText());
                        } else if (name.equalsIgnoreCase("DeviceType")) {
                            String deviceType = parser.nextText();
                            // Only DeviceType tolerates empty text; an empty value leaves the
                            // device type at whatever the model held.
                            if (!deviceType.equals(""))
                                channel.setDeviceType(Integer.valueOf(deviceType));
                        } else if (name.equalsIgnoreCase("Longitude")) {
                            channel.setLongitude(Double.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("Latitude")) {
                            channel.setLatitude(Double.valueOf(parser.nextText()));
                        }
                        // These run on every child start tag inside the wrapper, so any stored
                        // channel ends up with model type 0 and offline, whatever order the tags
                        // arrive in.
                        channel.setModelType(0);
                        channel.setIsOnline(0);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (channel != null && parser.getName().equalsIgnoreCase("IE_CHANNEL_BASEINFO")) {
                        // Channels of any other type are dropped when the reference is cleared
                        // below.
                        if (channel.getChannelType() == 1)
                            Parameters.channels.add(channel);
                        channel = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Fills one field of device from the child tag name, choosing the tag set by the model type
     * that deviceListParser assigned at the wrapper start. Type 1 takes the device fields, type 2
     * takes only the group fields, and any other type leaves the model unchanged. An unmatched tag
     * is not consumed, so the caller's next() simply steps into its content.
     */
    private static void constructElement(String name, DeviceListModel device, XmlPullParser parser) throws Exception {
        // model type 1: device entry, 2: group entry
        if (device.getModelType() == 1) {
            if (name.equalsIgnoreCase("NID")) {
                device.setPuId(parser.nextText());
            } else if (name.equalsIgnoreCase("NodeName")) {
                device.setPu_name(parser.nextText());
            } else if (name.equalsIgnoreCase("Addr")) {
                device.setIpAddr(parser.nextText());
            } else if (name.equalsIgnoreCase("Port")) {
                device.setDevicePort(Integer.valueOf(parser.nextText()));
            } else if (name.equalsIgnoreCase("Online")) {
                device.setIsOnline(Integer.valueOf(parser.nextText()));
            } else if (name.equalsIgnoreCase("GroupID")) {
                device.setGroupID(Long.valueOf(parser.nextText()));
            } else if (name.equalsIgnoreCase("GroupName")) {
                device.setGroupName(parser.nextText());
            } else if (name.equalsIgnoreCase("ProtocolType")) {
                device.setProtocolType(Integer.valueOf(parser.nextText()));
            }
        } else if (device.getModelType() == 2) {
            if (name.equalsIgnoreCase("GroupID")) {
                device.setGroupID(Long.parseLong(parser.nextText()));
            } else if (name.equalsIgnoreCase("GroupName")) {
                device.setGroupName(parser.nextText());
            } else if (name.equalsIgnoreCase("ParentID")) {
                device.setParentID(Long.parseLong(parser.nextText()));
            }
        }
    }

    /**
     * Builds devices from IEX_PU_ONLINE and groups from IEX_PU_GROUP, and on the matching end tag
     * appends them to Parameters.devices or Parameters.groups. Both kinds share DeviceListModel
     * and are told apart only by model type.
     */
    public static void deviceListParser(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        DeviceListModel device = null;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("IEX_PU_ONLINE")) {
                        device = new DeviceListModel();
                        // The model type must be set here, before any child arrives, because
                        // constructElement branches on it for every field.
                        device.setModelType(1);
                    } else if (name.equalsIgnoreCase("IEX_PU_GROUP")) {
                        device = new DeviceListModel();
                        device.setModelType(2);
                    } else if (device != null) {
                        constructElement(name, device, parser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (device != null) {
                        if (parser.getName().equalsIgnoreCase("IEX_PU_ONLINE")) {
                            Parameters.devices.add(device);
                            device = null;
                        } else if (parser.getName().equalsIgnoreCase("IEX_PU_GROUP")) {
                            Parameters.groups.add(device);
                            device = null;
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Collects the login reply into a single AuthInfo. The three flags record which section is
     * open, so the ambiguous tags Data and Port are read only inside IEX_DATA and IE_CMS_INFO
     * respectively. ErrorCode and IPAddr are read wherever they appear. For any repeated tag the
     * last value wins.
     */
    public static AuthInfo getAuth(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        AuthInfo info = new AuthInfo();
        int eventType = parser.getEventType();
        // Each flag is set on its section's start tag and cleared on the matching end tag; a
        // section nested inside another of the same name would clear the flag early.
        boolean isCmsInfo = false, isData = false, isDataEx = false;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("IE_CMS_INFO")) {
                        isCmsInfo = true;
                    } else if (name.equalsIgnoreCase("IEX_DATA")) {
                        isData = true;
                    } else if (name.equalsIgnoreCase("IEX_MATA_DATA_EX")) {
                        isDataEx = true;
                    } else if (name.equalsIgnoreCase("ErrorCode")) {
                        info.setErrorCode(Integer.parseInt(parser.nextText()));
                    } else if (name.equalsIgnoreCase("Data") && isData) {
                        info.setData(parser.nextText());
                    } else if (name.equalsIgnoreCase("IPAddr")) {
                        info.setIp(parser.nextText());
                    } else if (name.equalsIgnoreCase("Port") && isCmsInfo) {
                        info.setPort(Integer.parseInt(parser.nextText()));
                    } else if (name.equalsIgnoreCase("Model")
                            || name.equalsIgnoreCase("Owner")
                            || name.equalsIgnoreCase("CivilCode")) {
                    } else if (name.equalsIgnoreCase("Data") && isDataEx) {
                    } else if (name.equalsIgnoreCase("Reserve")) {
                    } else {
                    }
                    break;
                // Only the three section names are checked here; other end tags pass through
                // without effect.
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("IE_CMS_INFO")) {
                        isCmsInfo = false;
                    } else if (parser.getName().equalsIgnoreCase("IEX_DATA")) {
                        isData = false;
                    } else if (parser.getName().equalsIgnoreCase("IEX_MATA_DATA_EX")) {
                        isDataEx = false;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return info;
    }

    /**
     * Returns the ErrorCode text as an int, or -1 when the reply has no ErrorCode tag. Parsing
     * continues to the end, so the last ErrorCode wins. Text that is not an integer, or is outside
     * the int range, throws NumberFormatException.
     */
    public static int getErrorCode(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType(), errorCode = -1;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equalsIgnoreCase("ErrorCode")) {
                        errorCode = Integer.parseInt(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        return errorCode;
    }

    /**
     * Turns each IE_TIME_FILE element into a RecordVideo and appends it to Parameters.videoList.
     * BeginTime and EndTime are reformatted through getTime, and Size is kept as a double.
     */
    public static void getRecordVideoList(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        RecordVideo video = null;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("IE_TIME_FILE")) {
                        video = new RecordVideo();
                    } else if (video != null) {
                        if (name.equalsIgnoreCase("BeginTime")) {
                            video.beginTime = getTime(parser.nextText());
                        } else if (name.equalsIgnoreCase("EndTime")) {
                            video.endTime = getTime(parser.nextText());
                        } else if (name.equalsIgnoreCase("Name")) {
                            video.fileName = parser.nextText();
                        } else if (name.equalsIgnoreCase("Size")) {
                            video.recordsize = Double.valueOf(parser.nextText());
                        }
                        // Runs on every child tag, so each stored video starts with downoksize
                        // 0.0.
                        video.downoksize = 0.0;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (video != null) {
                        if (parser.getName().equalsIgnoreCase("IE_TIME_FILE")) {
                            Parameters.videoList.add(video);
                            video = null;
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Parses time as "yyyy-MM-dd HH:mm:ss" in the default time zone, adds 8 hours (8 * 60 * 60 *
     * 1000 = 28,800,000 ms), and formats the result in the same pattern. For example, 20:30:00
     * becomes 04:30:00 on the following day. The offset is a fixed millisecond count, so the date
     * rolls over when the hours pass midnight.
     */
    private static String getTime(String time) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long mTime = 0;
        try {
            // shift by 8 hours
            mTime = sdf.parse(time).getTime() + 8 * 60 * 60 * 1000;
        } catch (ParseException e) {
            // On a ParseException mTime stays 0, so the method returns the formatted epoch instant
            // rather than the input text.
            e.printStackTrace();
        }
        Date date = new Date(mTime);
        time = sdf.format(date);
        return time;
    }

    /**
     * Matches the status tags wherever they appear, without checking for a wrapper, and fills one
     * VideoStatus. Fields whose tags are absent keep their VideoStatus defaults. All values go
     * through Integer.parseInt, so decimal text, or a size beyond the int range (above
     * 2,147,483,647), throws NumberFormatException.
     */
    public static VideoStatus getVideoStatus(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        VideoStatus status = new VideoStatus();
        int eventType = parser.getEventType();
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("totalSize")) {
                        status.totalSize = Integer.parseInt(parser.nextText());
                    } else if (name.equalsIgnoreCase("freeSize")) {
                        status.freeSize = Integer.parseInt(parser.nextText());
                    } else if (name.equalsIgnoreCase("status")) {
                        status.status = Integer.parseInt(parser.nextText());
                    } else if (name.equalsIgnoreCase("recordStatus")) {
                        status.recordStatus = Integer.parseInt(parser.nextText());
                    } else if (name.equalsIgnoreCase("signalStatus")) {
                        status.signalStatus = Integer.parseInt(parser.nextText());
                    } else if (name.equalsIgnoreCase("hardwareStatus")) {
                        status.hardwareStatus = Integer.parseInt(parser.nextText());
                    } else if (name.equalsIgnoreCase("bitRate")) {
                        status.bitRate = Integer.parseInt(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        return status;
    }

    /**
     * Reads a user-info reply into a Bundle, mapping tag names to keys of a different meaning:
     * BeginTime becomes modify_date, EndTime becomes last_login_date, ChannelNumber becomes
     * error_times, and state becomes lock_state. Missing integer tags default to 0 and missing
     * strings to null. Unlike getErrorCode, a missing ErrorCode yields 0 here, not -1.
     */
    public static Bundle parseCuInfo(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        String modifyDate = null, lastLoginDate = null;
        int errorCode = 0, errorTimes = 0, lockStatu = 0;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("ErrorCode")) {
                        errorCode = Integer.parseInt(parser.nextText());
                    } else if (name.equalsIgnoreCase("BeginTime")) {
                        modifyDate = parser.nextText();
                    } else if (name.equalsIgnoreCase("EndTime")) {
                        lastLoginDate = parser.nextText();
                    } else if (name.equalsIgnoreCase("ChannelNumber")) {
                        errorTimes = Integer.parseInt(parser.nextText());
                    } else if (name.equalsIgnoreCase("state")) {
                        lockStatu = Integer.parseInt(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        // The Bundle is built only after the whole stream has been read, so a parse exception
        // produces no partial result.
        Bundle bundle = new Bundle();
        bundle.putInt("errorcode", errorCode);
        bundle.putString("modify_date", modifyDate);
        bundle.putString("last_login_date", lastLoginDate);
        bundle.putInt("error_times", errorTimes);
        bundle.putInt("lock_state", lockStatu);
        return bundle;
    }

    /**
     * Same procedure as getErrorCode: the last ErrorCode in the reply, or -1 when there is none.
     */
    public static int toggleVideo(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType(), errorCode = -1;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equalsIgnoreCase("ErrorCode")) {
                        errorCode = Integer.parseInt(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        return errorCode;
    }

    /**
     * Same procedure as getErrorCode: the last ErrorCode in the reply, or -1 when there is none.
     */
    public static int updateAlarmInfoResp(InputStream is) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType(), errorCode = -1;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equalsIgnoreCase("ErrorCode")) {
                        errorCode = Integer.parseInt(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        return errorCode;
    }

    /**
     * Builds a DeviceListModel from each IEX_CU_ITEM_INFO element and appends it to
     * Parameters.devices, the same list that deviceListParser fills, so results from both parsers
     * end up mixed there. An entry whose puId equals Parameters.gCustomerID is skipped. The Status
     * text is stored as the device type, and the channel number is always 1.
     */
    public static void userDeviceParser(InputStream is, int registerType) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        DeviceListModel channel = null;
        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("IEX_CU_ITEM_INFO")) {
                        channel = new DeviceListModel();
                    } else if (channel != null) {
                        if (name.equalsIgnoreCase("DeviceId")) {
                            channel.setPuId(parser.nextText());
                        } else if (name.equalsIgnoreCase("Name")) {
                            channel.setChannelName(parser.nextText());
                        } else if (name.equalsIgnoreCase("Online")) {
                            channel.setIsOnline(Integer.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("Status")) {
                            channel.setDeviceType(Integer.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("IPAddress")) {
                            channel.setIpAddr(parser.nextText());
                        } else if (name.equalsIgnoreCase("Port")) {
                            channel.setDevicePort(Integer.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("RegisterWay")) {
                            channel.setRegisterway(Integer.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("Longitude")) {
                            channel.setLongitude(Double.valueOf(parser.nextText()));
                        } else if (name.equalsIgnoreCase("Latitude")) {
                            channel.setLatitude(Double.valueOf(parser.nextText()));
                        }
                        // registerType 1 marks the entries as model type 4, and any other value
                        // marks them as type 3. Like the fixed channel number, this is reapplied
                        // on every child tag.
                        if (registerType == 1) {
                            channel.setModelType(4);
                        } else {
                            channel.setModelType(3);
                        }
                        channel.setChannelNo(1);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (channel != null) {
                        if (parser.getName().equalsIgnoreCase("IEX_CU_ITEM_INFO")) {
                            // TextUtils.equals accepts nulls, so a missing DeviceId or customer ID
                            // does not throw; when both are null they compare equal and the entry
                            // is skipped.
                            if (!TextUtils.equals(channel.getPuId(), Parameters.gCustomerID))
                                Parameters.devices.add(channel);
                            channel = null;
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
    }
}
