/*
 * Exercises the projection dialogs on their own. The verification-code helper sends the code
 * request, reads the entered digits and hands the found device to its callback. The network alert
 * shows its Wi-Fi tips only when text is given, and the menu dialog moves its single selection to
 * the tapped item, calls that item's listener and closes. The hint dialog draws one dot per banner
 * and empties the banner list when closed.
 */
package com.alibaba.android.projection.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.projection.manager.VerfCodeHelper;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AsyncCallback;
import unnamed.DevShareInfo;
import unnamed.TagMessage;

@RunWith(RobolectricTestRunner.class)
public class ProjectionDialogsTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly built host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void verificationCodeDialogSendsTheCodeAndHandsOnTheDevice() {
        // Clearing first leaves only the two answers below registered.
        BackEnd.clear();
        BackEnd.answer("ServerCodeIService.sendVerificationCode", "null");
        BackEnd.answer("ServerCodeIService.queryShareInfoByVerificationCode", "{\"ip\": \"192.168.1.20\", \"uid\": \"42\", \"shareType\": 1}");
        // A one-element array, so the anonymous callback can store what it receives.
        final DevShareInfo[] received = {null};
        VerfCodeHelper helper = new VerfCodeHelper(activity);
        helper.showDialog("AB12CD", new AsyncCallback<DevShareInfo>() {
            @Override
            public void onDataReceived(DevShareInfo data) {
                received[0] = data;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(DevShareInfo data, int progress) {
            }
        });
        // Runs the posted work that shows the dialog.
        ShadowLooper.idleMainLooper();
        ProjectionVerfCodeDialog dialog = (ProjectionVerfCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.verf_code)).setText("123456");
        // Six digits are typed, but the dialog reads back only the first four, "1234".
        assertEquals("1234", dialog.getCode());
        dialog.findViewById(R.id.sure_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("192.168.1.20", received[0].ip);
        // The send request takes the cast code as its bare argument, while the query carries the
        // cast code in title and the entered code in summary.
        assertEquals("AB12CD", TestCalls.last("sendVerificationCode").args[0]);
        TagMessage query = (TagMessage) TestCalls.last("queryShareInfoByVerificationCode").args[0];
        assertEquals("AB12CD", query.title);
        assertEquals("1234", query.summary);
        // The resend countdown ticks on a timer thread until the dialog is closed.
        helper.dismiss();
    }

    @Test
    public void ssidAlertShowsWifiTipsOnlyWhenGiven() {
        ProjectionSsidAlertDialog dialog = new ProjectionSsidAlertDialog(activity);
        // Only the title is set, so the Wi-Fi tips and the top image stay hidden.
        dialog.titleText = "Not on the same network";
        dialog.show();
        assertEquals("Not on the same network", ((TextView) dialog.findViewById(R.id.fail_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.wifi_tips).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.top_image).getVisibility());

        ProjectionSsidAlertDialog withWifi = new ProjectionSsidAlertDialog(activity);
        // Setting the Wi-Fi tip text is enough to show the tips view.
        withWifi.wifiTipsText = "Room wifi";
        withWifi.show();
        assertEquals(View.VISIBLE, withWifi.findViewById(R.id.wifi_tips).getVisibility());
    }

    @Test
    public void menuTapSelectsOneItemCallsItAndCloses() {
        AlertMenuDialog dialog = new AlertMenuDialog(activity, null);
        AlertMenuDialog.MenuWrapper first = new AlertMenuDialog.MenuWrapper(null, "Mirror");
        AlertMenuDialog.MenuWrapper second = new AlertMenuDialog.MenuWrapper(null, "Stop");
        final int[] clicked = {-1};
        // Only the second item has a listener, which records the index it is called with.
        second.clickListener = (d, which) -> clicked[0] = which;
        // The first item starts selected, so the tap must move the selection rather than add to
        // it.
        first.selected = true;
        dialog.addMenu(first).addMenu(second);
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.list_view);
        // The list creates its child views only after measure and layout, which getChildAt(1)
        // below needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, 1000);
        assertEquals(2, list.getCount());
        // Tapping position 1 calls the second item's listener with which equal to 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, clicked[0]);
        assertFalse(first.selected);
        assertTrue(second.selected);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hintDialogShowsOneDotPerBannerAndClearsThemOnDismiss() {
        ProjectionHintDialog dialog = new ProjectionHintDialog(activity);
        List<Bundle> banners = new ArrayList<>();
        // Two banners, so two dots are expected.
        for (String title : new String[]{"Connect", "Share"}) {
            Bundle banner = new Bundle();
            banner.putString("title", title);
            banners.add(banner);
        }
        dialog.bannerItems = banners;
        dialog.title = "Got it";
        dialog.show();
        // Runs the work posted by show, which builds the dots.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.dlg_banner_dot_layout)).getChildCount());
        assertEquals("Got it", ((TextView) dialog.findViewById(R.id.btn_right_text)).getText().toString());
        // The bottom control's click closes the dialog.
        dialog.findViewById(R.id.ll_start_chat).performClick();
        assertFalse(dialog.isShowing());
        // Dismissing empties the same list the caller passed in, not a copy.
        assertTrue(banners.isEmpty());
    }
}
