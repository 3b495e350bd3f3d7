package com.dranenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dranenia.config.Parameters;
import com.dranenia.http.RespXmlHelper;
import com.dranenia.jni.NativeMethodSet;
import com.dranenia.model.DeviceListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.TelecomServer;

/** The telecom library calls beside live view, against the stand-in platform server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library needs none of the app
public class TelecomLibraryTest {

    private TelecomServer server;
    private final List<String> results = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = TelecomServer.start(0);
        server.addAccount("zhang", "pw1");
    }

    @After
    public void tearDown() {
        NativeMethodSet.getInstance().logout();
        server.stop();
    }

    @Test
    public void loadDeviceListMergesTheLoggedInUsersDevicesAndChannels() throws Exception {
        server.addDevice("zhang", "dev1", "Kitchen", "Stove", "");
        server.addAccount("li", "pw2");
        server.addDevice("li", "dev9", "Hall", "Door");
        login("zhang", "pw1");
        DeviceController.getInstance().setDeviceLoadListener(new DeviceController.OnDeviceLoadListener() {
            public void onFinish() {
                results.add("loaded");
            }
        });
        DeviceController.getInstance().loadDeviceList();
        await(2);

        assertEquals(1, Parameters.devices.size());
        assertEquals(2, Parameters.channels.size());
        DeviceListModel device = Parameters.devices.get(0), first = Parameters.channels.get(0);
        assertEquals("dev1_1", first.getPuId());
        assertEquals("Stove", first.getChannelName());
        assertEquals(1, first.getIsOnline());
        assertEquals("dev1_2", device.getPuId());
        assertEquals("Kitchen", device.getChannelName());
    }

    @Test
    public void getCuInfoReportsTheAccountOrItsAbsence() throws Exception {
        UserInfoController.OnGetCuInfoListener listener = new UserInfoController.OnGetCuInfoListener() {
            public void onSuccess(String modifyDate, String lastLoginDate, int errorTimes, int lockState) {
                results.add("ok " + modifyDate.length() + " " + errorTimes + " " + lockState);
            }

            public void onFail(int errorCode) {
                results.add("fail " + errorCode);
            }
        };
        UserInfoController.getInstance().getCuInfo("zhang", "127.0.0.1", server.getPort(), listener);
        await(1);
        UserInfoController.getInstance().getCuInfo("nobody", "127.0.0.1", server.getPort(), listener);
        await(2);
        assertEquals("[ok 19 0 0, fail 1]", results.toString());
    }

    @Test
    public void setPwdChangesThePasswordOrReportsAnUnreachableServer() throws Exception {
        UserInfoController.OnSetPasswardListener listener = new UserInfoController.OnSetPasswardListener() {
            public void onSuccess() {
                results.add("ok");
            }

            public void onFail(int errorCode) {
                results.add("fail " + errorCode);
            }
        };
        UserInfoController.getInstance().setPwd("zhang", "newpw", "127.0.0.1", server.getPort(), listener);
        await(1);
        UserInfoController.getInstance().setPwd("zhang", "other", "127.0.0.1", freePort(), listener);
        await(2);
        assertEquals("[ok, fail -1]", results.toString());
        login("zhang", "newpw");
    }

    @Test
    public void userDeviceParserStoresTheItemsBesideTheUsersOwn() throws Exception {
        Parameters.gCustomerID = "me";
        Parameters.devices.clear();
        String xml = "<response><IEX_CU_ITEM_INFO><DeviceId>me</DeviceId></IEX_CU_ITEM_INFO>"
                + "<IEX_CU_ITEM_INFO><DeviceId>dev2</DeviceId><Name>Gate</Name><Online>1</Online></IEX_CU_ITEM_INFO>"
                + "<IEX_CU_ITEM_INFO><Name>NoId</Name></IEX_CU_ITEM_INFO></response>";
        RespXmlHelper.userDeviceParser(new ByteArrayInputStream(xml.getBytes("UTF-8")), 1);
        assertEquals(2, Parameters.devices.size());
        DeviceListModel device = Parameters.devices.get(0);
        assertEquals("dev2 Gate 1 4", device.getPuId() + " " + device.getChannelName() + " "
                + device.getIsOnline() + " " + device.getModelType());
        Parameters.devices.clear();
    }

    @Test
    public void wifiOnButNotConnectedGivesNoAddress() {
        Application app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        assertEquals("", GetPhoneIP.getWifiIp(app));
    }

    private void login(String user, String password) throws Exception {
        LoginController.getInstance().setLoginLinstener(new LoginController.OnLoginLinstener() {
            public void onLoginSuccess() {
                results.add("login");
            }

            public void onLoginFail(int errorCode) {
                results.add("login failed " + errorCode);
            }
        });
        int before = results.size();
        LoginController.getInstance().loginAction(RuntimeEnvironment.getApplication(), "127.0.0.1",
                server.getPort(), user, password);
        await(before + 1);
        assertEquals("login", results.get(before));
    }

    /** Runs the main looper until the listeners have given {@code count} results (15 s at most). */
    private void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer: " + results, results.size() >= count);
    }

    static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }
}
