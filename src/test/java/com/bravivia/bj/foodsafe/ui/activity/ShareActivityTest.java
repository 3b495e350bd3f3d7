/*
 * Checks ShareActivity's share buttons against a package manager where only two packages have an
 * ACTION_SEND text/plain activity, so the third button finds no app. tap clears toasts, clicks,
 * idles the main looper and returns the next intent started for a result. The test then feeds a
 * result code back to see the outcome toast. Share-all opens an AlertDialog list instead of an
 * app, and the WeChat outcome arrives by building WXEntryActivity.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** ShareActivity's four buttons, with WeChat and QQ on the device and no Weibo. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Built afresh in setUp before each test.
     */
    private ShareActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Each entry gets an activity with an ACTION_SEND, DEFAULT-category, text/plain filter so
        // that share intents resolve. No Weibo package is added, so its button takes the
        // not-installed path.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            ComponentName share = new ComponentName(app, app + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(share, filter);
        }
    }

    /** Taps a button; the share it starts (null if none). */
    private ShadowActivity.IntentForResult tap(int button) {
        // Resetting first means showedToast in the test sees only toasts raised by this tap.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started no activity for a result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void buttonsShareToTheirAppsAndToastTheOutcome() {
        ShadowActivity.IntentForResult sent = tap(R.id.btn_sharwexin_share);
        assertEquals("com.tencent.mm", sent.intent.getPackage());
        assertEquals("baiduyixia http://www.baidu.com", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(ShadowToast.showedToast("分享开始"));
        // RESULT_OK from the share leads to the success toast, and RESULT_CANCELED (below) leads
        // to the cancel toast.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        sent = tap(R.id.btn_shareqq_share);
        assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());

        // With no Weibo app, the tap starts nothing and only the failure toast shows.
        assertNull(tap(R.id.btn_sharsina_share));
        assertEquals("分享失败新浪微博未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAllLetsTheUserPickAndWeChatReportsBack() {
        assertNull(tap(R.id.btn_shareall_share));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists six entries, and position 1 is the WeChat one; clicking it starts the
        // share directly.
        assertEquals(6, board.getListView().getCount());
        assertEquals("微信", board.getListView().getItemAtPosition(1));
        shadowOf(board).clickOnItem(1);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mm", sent.intent.getPackage());
        // WeChat comes back through its callback screen
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
    }
}
