/*
 * Covers DeviceStatusSettingsActivity and FileDownloadActivity. The device tests push a status for
 * device type 0 into DeviceStatusModel before building the settings screen, and the @After hook
 * sets type 0 back offline so the singleton model does not carry an online computer into the next
 * test. The settings screen must toggle the "wk_xpn" "switch" cloud setting from its notice icon
 * and close the sign-out progress dialog once queued work runs. Without a device type extra it
 * must finish right after setup. The file screen must show name and size, open the URL with
 * ACTION_VIEW, and start nothing when no URL is given.
 */
package com.alibaba.android.rimet.biz.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.models.DeviceStatusModel;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.DeviceStatus;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CloudSettingManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndFileActivitiesTest {

    @After
    public void computerOffline() {
        // DeviceStatus(0, false) reports device type 0 as offline.
        DeviceStatusModel.getInstance().onDeviceStatusReceived(Collections.singletonList(new DeviceStatus(0, false)));
    }

    @Test
    public void deviceSettingsTurnTheComputerNoticeSwitch() {
        DeviceStatusModel.getInstance().onDeviceStatusReceived(Collections.singletonList(new DeviceStatus(0, true)));
        DeviceStatusSettingsActivity activity = Robolectric.buildActivity(DeviceStatusSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceStatusSettingsActivity.class)
                        .putExtra("intent_key_device_type", 0)).setup().get();
        assertFalse(activity.isFinishing());
        // The notice starts unchecked for the online computer.
        assertFalse(activity.noticeChecked);
        activity.findViewById(R.id.device_status_notice_icon).performClick();
        assertTrue(activity.noticeChecked);
        // The stored value is the inverse of the check mark: checked writes "0", unchecked writes
        // "1".
        assertEquals("0", CloudSettingManager.getInstance().getSetting("wk_xpn", "switch"));
        activity.findViewById(R.id.device_status_notice_icon).performClick();
        assertEquals("1", CloudSettingManager.getInstance().getSetting("wk_xpn", "switch"));
    }

    @Test
    public void aRefusedSignOutOfTheComputerClosesItsProgressDialog() {
        DeviceStatusModel.getInstance().onDeviceStatusReceived(Collections.singletonList(new DeviceStatus(0, true)));
        DeviceStatusSettingsActivity activity = Robolectric.buildActivity(DeviceStatusSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceStatusSettingsActivity.class)
                        .putExtra("intent_key_device_type", 0)).setup().get();
        activity.findViewById(R.id.device_status_logout_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog stays up until the queued main-looper work has run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Running the queued tasks delivers the sign-out answer, which must dismiss the progress
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After a refused sign-out the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deviceSettingsCloseWithoutAnOnlineDevice() {
        // No intent and no "intent_key_device_type" extra are given; the screen is expected to
        // finish during setup.
        DeviceStatusSettingsActivity activity = Robolectric.buildActivity(DeviceStatusSettingsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileDownloadShowsTheFileAndOpensItsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadActivity.class)
                .putExtra("file_name", "a.zzz").putExtra("file_size", "2MB")
                .putExtra("file_url", "https://files.example/a.zzz").putExtra("file_type", "zzz");
        FileDownloadActivity activity = Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();
        // Name and size are joined as "name (size)", so "a.zzz" and "2MB" give "a.zzz (2MB)".
        assertEquals("a.zzz (2MB)", ((TextView) activity.findViewById(R.id.file_download_name)).getText().toString());
        activity.findViewById(R.id.file_download_action).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The "file_url" extra is passed through unchanged as the view intent's data.
        assertEquals("https://files.example/a.zzz", view.getDataString());
    }

    @Test
    public void fileDownloadWithoutAnAddressOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadActivity.class)
                .putExtra("file_name", "a.zzz").putExtra("file_type", "zzz");
        FileDownloadActivity activity = Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();
        activity.findViewById(R.id.file_download_action).performClick();
        // Without a "file_url" extra the action button must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
