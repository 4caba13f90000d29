/*
 * Shows the settings page for an online device reported by DeviceStatusModel and lets the user log
 * that device out, toggle a notice switch kept in cloud settings, and open a chat for sending
 * files. onCreate builds the page only while the model reports an online device; otherwise it
 * finishes at once. After a confirmed, successful kickout, the page normally closes through the
 * registered StatusNotifyListener once a status push shows no online device is left. A five-second
 * delayed runnable on the main handler closes it if that push is late. onDestroy undoes what
 * onCreate and the logout flow leave behind: the delayed runnable, the listener and both dialogs.
 */
package com.alibaba.android.rimet.biz.im.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalkbase.models.DeviceStatusModel;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.rimet.BaseActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.DeviceStatus;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.IMStatus;
import com.alibaba.wukong.im.StatusNotifyListener;
import com.alibaba.wukong.settings.CloudSetting;
import com.pnf.dex2jar1;
import com.taobao.taopai.sdk.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.CertificationDrawable;
import unnamed.CloudSettingManager;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.ViewHitUtils;
import unnamed.ConversationUtils;

public class DeviceStatusSettingsActivity extends BaseActivity {
    private final String kickoutPushToken = "delay_token_wait_kickout_push";
    private final int kickoutTimeoutMs = 5000;
    /**
     * Mirrors the notice switch on noticeIcon, where true pairs with the cloud setting value "0".
     * It starts false, so updateNoticeState skips redrawing when the page opens with the switch
     * off.
     */
    boolean noticeChecked = false;
    /**
     * Created lazily on the first confirmed logout and reused on later attempts. It is dismissed
     * when the kickout fails and in onDestroy.
     */
    DDProgressDialog progressDialog;
    private ImageView deviceIcon;
    private ImageView noticeIcon;
    private ImageView fileIcon;
    private View.OnClickListener sendClickListener = null;
    private TextView statusText;
    /**
     * Built on the first logout tap and shown again on later taps without being rebuilt.
     */
    private DDAppCompatAlertDialog.Builder confirmDialogBuilder;
    String deviceName;
    /**
     * Holds the device type code. It stays 0 when the activity has no Intent, and -1 only marks a
     * missing extra until onCreate resolves it.
     */
    int deviceType = 0;
    /**
     * Registered in onCreate and removed in onDestroy. Only device status pushes are acted on;
     * general status changes are ignored.
     */
    private StatusNotifyListener statusListener = new StatusNotifyListener() {
        @Override
        public void onStatusChanged(IMStatus status) {
        }

        @Override
        public void onDeviceStatusReceived(List<DeviceStatus> statuses) {
            // Checks the shared DeviceStatusModel rather than the pushed list, and closes the page
            // once no online device remains, which is how a successful logout normally ends. The
            // isDestroyed check keeps it from finishing an activity that is already torn down.
            if (!DeviceStatusSettingsActivity.this.isDestroyed() && !DeviceStatusModel.getInstance().hasOnlineDevice()) {
                DeviceStatusSettingsActivity.this.finish();
            }
        }
    };

    /**
     * Toggles the notice switch; it is attached to noticeIcon only for non-iPad devices.
     */
    private class MyClickListener implements View.OnClickListener {
        private MyClickListener() {
        }

        @Override
        public void onClick(View view) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // The icon is updated before the setting is written, so it shows the new state at
            // once. Checked is stored as "0" and unchecked as "1", with scope ALL.
            boolean newState = !DeviceStatusSettingsActivity.this.noticeChecked;
            final boolean newNoticeState = newState;
            DeviceStatusSettingsActivity.this.updateNoticeState(newState);
            CloudSettingManager.getInstance().setSetting("wk_xpn", "switch", newNoticeState ? "0" : "1", CloudSetting.EffectScopeType.ALL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        // With no online device there is nothing to manage, so the layout is never set and the
        // code below this block finishes the activity.
        if (DeviceStatusModel.getInstance().hasOnlineDevice()) {
            setContentView(R.layout.activity_device_status_settings);
            boolean isDisturb = false;
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra yields -1, which the next block resolves; a null Intent leaves
                // the field at 0, which takes the else branch.
                this.deviceType = intent.getIntExtra("intent_key_device_type", -1);
            }
            if (this.deviceType == -1) {
                // no type passed: use the first reported device, or the default type
                DeviceStatusModel model = DeviceStatusModel.getInstance();
                // If the model's first status reports type code c, DeviceType.valueOf(c) supplies
                // both the code stored here and the display name. A null or empty list falls back
                // to DEVICE_TYPE_DEFAULT.
                DeviceStatusModel.DeviceType fallbackType = model.deviceStatusList != null && model.deviceStatusList.size() > 0
                        ? DeviceStatusModel.DeviceType.valueOf(model.deviceStatusList.get(0).deviceType())
                        : DeviceStatusModel.DeviceType.DEVICE_TYPE_DEFAULT;
                this.deviceType = fallbackType.getCode();
                this.deviceName = getString(fallbackType.getNameRes());
            } else {
                DeviceStatusModel.getInstance();
                this.deviceName = getString(DeviceStatusModel.DeviceType.valueOf(this.deviceType).getNameRes());
            }
            ((TextView) findViewById(R.id.device_status_title)).setText(getString(R.string.device_status_online_title, this.deviceName));
            this.deviceIcon = (ImageView) findViewById(R.id.device_status_icon);
            this.noticeIcon = (ImageView) findViewById(R.id.device_status_notice_icon);
            // Both icons start with their unselected drawable; updateNoticeState later swaps
            // noticeIcon's drawable when the switch is checked.
            this.noticeIcon.setImageDrawable(createIconDrawable(R.string.icon_nonotice, false));
            this.fileIcon = (ImageView) findViewById(R.id.device_status_file_icon);
            this.fileIcon.setImageDrawable(createIconDrawable(R.string.icon_sendfile, false));
            this.statusText = (TextView) findViewById(R.id.device_status_file_text);
            DtButton pcLogout = (DtButton) findViewById(R.id.device_status_logout_button);
            pcLogout.setText(getString(R.string.device_status_logout_button, this.deviceName));
            pcLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The builder and its button listeners are created once; every later tap only
                    // shows the same builder again.
                    if (DeviceStatusSettingsActivity.this.confirmDialogBuilder == null) {
                        DeviceStatusSettingsActivity.this.confirmDialogBuilder = new DDAppCompatAlertDialog.Builder(DeviceStatusSettingsActivity.this);
                        DeviceStatusSettingsActivity.this.confirmDialogBuilder.setMessage(DeviceStatusSettingsActivity.this.getString(R.string.device_status_logout_confirm, new Object[]{DeviceStatusSettingsActivity.this.deviceName})).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                // Without a network connection no kickout is attempted and only a
                                // toast is shown.
                                if (AppUtils.isNetworkAvailable((Context) DeviceStatusSettingsActivity.this)) {
                                    int type = 0;
                                    // Kickout type 3 is sent for iPad devices and 0 for every
                                    // other device type.
                                    if (DeviceStatusSettingsActivity.this.deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_IPAD.getCode()) {
                                        type = 3;
                                    }
                                    // The request is sent first and the progress dialog is shown
                                    // right after it. The callback later dismisses the dialog on
                                    // failure, or leaves it up until the page finishes.
                                    AuthService.getInstance().kickout(type, null, new Callback() {
                                        @Override
                                        public final void onSuccess(Object kickoutResult) {
                                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                            // finish anyway if the device status push does not arrive in time
                                            MainHandler.getInstance().postAtTime(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                    // If the status push already closed the page, or the
                                                    // user left it, this runnable does nothing.
                                                    if (!DeviceStatusSettingsActivity.this.isDestroyed()) {
                                                        Logger4.log("dingtalkbase", "DeviceStatusSettingsActivity", "kickout sucess but have not received push after 5s");
                                                        DeviceStatusSettingsActivity.this.finish();
                                                    }
                                                }
                                            }, "delay_token_wait_kickout_push", SystemClock.uptimeMillis() + 5000L);
                                        }

                                        @Override
                                        public final void onException(String code, String reason) {
                                            // On failure the page stays open. The server's reason
                                            // is shown as a toast and the progress dialog is
                                            // dismissed so the user can try again.
                                            if (!DeviceStatusSettingsActivity.this.isDestroyed()) {
                                                AppUtils.showToast(reason);
                                                if (DeviceStatusSettingsActivity.this.progressDialog != null) {
                                                    DeviceStatusSettingsActivity.this.progressDialog.dismiss();
                                                }
                                            }
                                        }

                                        @Override
                                        public final void onProgress(Object data, int progress) {
                                        }
                                    });
                                    // Created once with the device name in its message, then
                                    // reused on later attempts.
                                    if (DeviceStatusSettingsActivity.this.progressDialog == null) {
                                        DeviceStatusSettingsActivity.this.progressDialog = new DDProgressDialog(DeviceStatusSettingsActivity.this);
                                        DeviceStatusSettingsActivity.this.progressDialog.setMessage(DeviceStatusSettingsActivity.this.getString(R.string.device_status_logout_progress, new Object[]{DeviceStatusSettingsActivity.this.deviceName}));
                                    }
                                    DeviceStatusSettingsActivity.this.progressDialog.show();
                                    return;
                                }
                                AppUtils.showToast(R.string.network_unavailable_tip);
                            }
                        });
                    }
                    if (DeviceStatusSettingsActivity.this.confirmDialogBuilder != null) {
                        DeviceStatusSettingsActivity.this.confirmDialogBuilder.show();
                    }
                }
            });
            // Registered only on this path, after the online check; onDestroy unregisters it on
            // every path.
            IMEngine.registerListener(this.statusListener);
            // iPad pages hide the whole notice row (8 is View.GONE) and never get the toggle
            // listener, so noticeChecked stays false.
            if (this.deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_IPAD.getCode()) {
                this.deviceIcon.setImageResource(R.drawable.device_status_ipad_icon);
                findViewById(R.id.device_status_notice_layout).setVisibility(8);
            } else {
                // Any value other than "0", including a missing setting, counts as disturb and
                // leaves the switch unchecked; "0" checks it.
                if (!"0".equals(CloudSettingManager.getInstance().getSetting("wk_xpn", "switch"))) {
                    isDisturb = true;
                }
                updateNoticeState(!isDisturb);
                this.noticeIcon.setOnClickListener(new MyClickListener());
            }
            if (this.sendClickListener == null) {
                this.sendClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // Records the click under the "Myspace" label before either branch runs.
                        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("Myspace");
                        // When my space is enabled, a conversation whose id is built from the
                        // current uid on both sides is opened. Otherwise a single chat with the
                        // fixed id is opened.
                        if (IMInterface.getInstance().isMySpaceEnabled()) {
                            long uid = AppContextHolder.getInstance().userContext.getCurrentUid();
                            IMInterface.getInstance().openConversation((Activity) DeviceStatusSettingsActivity.this, ConversationUtils.buildConversationId(uid, uid), false);
                            return;
                        }
                        // single chat id: the smaller id comes first
                        long callerId = AccountInterface.getInstance().getUid();
                        // For callerId 100 this opens "100:4248001"; for callerId 5000000 it opens
                        // "4248001:5000000".
                        IMInterface.getInstance().openSingleChat((Context) DeviceStatusSettingsActivity.this, callerId < 4248001L ? callerId + ":4248001" : "4248001:" + callerId);
                    }
                };
            }
            this.fileIcon.setOnClickListener(this.sendClickListener);
            // The default label is set first and replaced only when my space is enabled, matching
            // the branch the click listener takes.
            this.statusText.setText(R.string.device_status_send_file_to_computer);
            if (IMInterface.getInstance().isMySpaceEnabled()) {
                this.statusText.setText(R.string.device_status_send_file_to_my_space);
            }
            return;
        }
        finish();
    }

    /**
     * Builds a drawable from the text of string resource res, with a two-state color list:
     * pressed-and-enabled uses disableColor, and every other state uses normalColor. isSelected
     * swaps the pair, so a selected icon is white1 normally and level1 when pressed, and an
     * unselected icon is the reverse. Icons are sized to 24dp.
     */
    private CertificationDrawable createIconDrawable(int res, boolean isSelected) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int normalColor = isSelected ? getResources().getColor(com.taobao.taopai.business.R.color.ui_common_white1_color) : getResources().getColor(R.color.ui_common_level1_base_color);
        int disableColor = isSelected ? getResources().getColor(R.color.ui_common_level1_base_color) : getResources().getColor(com.taobao.taopai.business.R.color.ui_common_white1_color);
        CertificationDrawable cd = new CertificationDrawable(getString(res), new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, new int[0]}, new int[]{disableColor, normalColor}));
        cd.iconSize = AppUtils.dp2px(this, 24.0f);
        return cd;
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Removing the token drops any pending kickout fallback so it cannot run after teardown.
        // Dismissing the dialogs keeps their windows from outliving the activity.
        MainHandler.getInstance().removeCallbacksAndMessages("delay_token_wait_kickout_push");
        IMEngine.unregisterListener(this.statusListener);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (this.confirmDialogBuilder != null) {
            this.confirmDialogBuilder.dismissDialog();
        }
        super.onDestroy();
    }

    /**
     * Applies the switch state to noticeIcon's drawable and background and to deviceIcon's
     * selected state. Turning on always redraws; turning off redraws only if the switch is
     * currently checked, so a false call on an unchecked switch changes nothing.
     */
    final void updateNoticeState(boolean newNoticeState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (newNoticeState) {
            this.noticeChecked = true;
            this.noticeIcon.setImageDrawable(createIconDrawable(R.string.icon_nonotice, newNoticeState));
            ViewHitUtils.setBackground(this.noticeIcon, getResources().getDrawable(R.drawable.device_status_notice_bg_checked));
            this.deviceIcon.setSelected(newNoticeState);
        } else if (this.noticeChecked) {
            this.noticeChecked = false;
            this.noticeIcon.setImageDrawable(createIconDrawable(R.string.icon_nonotice, newNoticeState));
            ViewHitUtils.setBackground(this.noticeIcon, getResources().getDrawable(R.drawable.device_status_notice_bg_normal));
            this.deviceIcon.setSelected(newNoticeState);
        }
    }

    /**
     * Fixed page identifiers returned through the BaseActivity overrides below.
     */
    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.9210686";
    }

    @Override
    protected String getPageName() {
        return "Page_DTRLoginManageViewController";
    }
}
