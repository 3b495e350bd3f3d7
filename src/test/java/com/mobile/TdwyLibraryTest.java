/*
 * Runs under Robolectric with a bare Application and puts anonymous BusinessJNIAPI subclasses into
 * the static BusinessJNIAPI.instance, each returning a fixed answer, before building a
 * BusinessController. Each test installs its own replacement first and then calls the controller,
 * and tearDown clears the field afterwards.
 */
package com.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mobile.common.vo.Channel;
import com.mobile.common.vo.Host;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.wiget.business.BusinessController;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TDWY SDK's Java side beside live view, over answers the native layer could give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library needs none of the app
public class TdwyLibraryTest {

    @After
    public void tearDown() {
        // Each test may put its own subclass into this static field, so clearing it after every
        // test keeps one test's fixed answers out of the next.
        BusinessJNIAPI.instance = null;
    }

    /**
     * Every call gives the same host id, channel id, client sup id, IP and port, so two channels
     * built here differ only in their caption.
     */
    private static Channel channel(String caption) {
        Host host = new Host();
        host.setStrId("h1");
        Channel channel = new Channel();
        channel.setHost(host);
        channel.setStrId("c1");
        channel.setClientSupId("s1");
        channel.setClientSupIp("10.0.0.1");
        channel.setClientSupPort(6000);
        channel.setStrCaption(caption);
        return channel;
    }

    @Test
    public void equalChannelsAreOneInASet() {
        // The channels differ only in caption, yet the set must hold one of them and match a third
        // caption, so Channel's equals and hashCode must leave the caption out.
        Set<Channel> channels = new HashSet<Channel>();
        channels.add(channel("Door"));
        channels.add(channel("Gate"));
        assertEquals(1, channels.size());
        assertTrue(channels.contains(channel("Yard")));
    }

    @Test
    public void systemConfigKeepsTheNetworkNotifyFlag() {
        BusinessJNIAPI.instance = new BusinessJNIAPI() {
            @Override
            public String buss_sdk_get_system_config() {
                return "{\"net_notify\":1,\"net_flow\":1,\"alarm_push\":1,\"auto_check_update\":1,\"show_model\":0,"
                        + "\"link_mix_channel\":4,\"screenshots_number\":1,\"disk_reserved_space\":500,\"split_snap\":0}";
            }
        };
        // The fixed JSON sets net_notify to 1, and the parsed config must report that 1 through
        // getMobile_net_notify.
        assertEquals(1, new BusinessController().getSystemConfig().getMobile_net_notify());
    }

    @Test
    public void hostLookupWithoutAHostListFindsNothing() {
        BusinessJNIAPI.instance = new BusinessJNIAPI() {
            @Override
            public String buss_get_all_hosts() {
                // A null host list is the case under test.
                return null;
            }
        };
        BusinessController controller = new BusinessController();
        assertNull(controller.getHostById("h1"));
        // The lookup is asserted twice, so a second call after a miss must again give null rather
        // than throw.
        assertNull(controller.getHostById("h1"));
        assertEquals(0, controller.getLocalAllHosts().size());
    }
}
