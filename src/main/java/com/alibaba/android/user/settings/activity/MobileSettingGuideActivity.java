/*
 * Shows the user's current mobile number and lets the user start changing it. A tip is shown as
 * well when the profile lists organization employees. Tapping the change button passes a callback
 * to SettingsUtils.verifyPassword. On success, it navigates to the mobile-setting page with the
 * current number, state code and change flag as extras, then finishes. A local receiver also
 * closes this screen when a change-mobile-success event arrives.
 */
package com.alibaba.android.user.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.settings.utils.SettingsUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.UserAccountManager;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;

/**
 * It is an activity provide a guideline for changing mobile.
 */
public class MobileSettingGuideActivity extends UserBaseActivity {
    private TextView phoneTextView;
    private TextView tipTextView;
    /**
     * Profile read once in onCreate. It may be null; then the tip is hidden, the number shows as
     * empty and the next page gets no extras.
     */
    UserProfileExtensionObject userProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_setting_guide);
        setTitle(R.string.change_phone_guide_title);

        phoneTextView = (TextView) findViewById(R.id.tv_your_phone);
        tipTextView = (TextView) findViewById(R.id.tv_change_phone_tip);
        userProfile = UserAccountManager.getInstance().getUserProfile();
        // The tip shows only when the profile has at least one organization employee entry.
        if (userProfile == null || userProfile.orgEmployees == null
            || userProfile.orgEmployees.size() == 0) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
        }
        String phoneNumber = userProfile == null ? "" : userProfile.mobile;
        SpannableString sb = new SpannableString(getString(R.string.your_phone) + phoneNumber);
        // Both spans start at the label's length, so only the number is enlarged 1.5 times and
        // coloured while the label keeps its normal style.
        sb.setSpan(new RelativeSizeSpan(1.5f), getString(R.string.your_phone).length(),
                sb.length(), 33);

        sb.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.ui_common_level1_base_color)), getString(R.string.your_phone)
            .length(), sb.length(), 33);
        phoneTextView.setText(sb);

        // modify phone 成功后,关闭页面
        BroadcastReceiver firstLoadReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                finish();
            }


        };
        IntentFilter firstLoadFilter = new IntentFilter();
                firstLoadFilter.addAction("com.workapp.change_mobile_success");
        ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(firstLoadReceiver, this, firstLoadFilter);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_change_mobile) {
            // Only onDataReceived acts. On an exception the user stays on this screen and this
            // code shows nothing; the two strings are passed in as the prompt texts.
            SettingsUtils.verifyPassword(this, new AsyncCallback() {
                @Override
                public final void onProgress(Object param, int data) {
                }

                @Override
                public final void onDataReceived(Object data) {
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(MobileSettingGuideActivity.this).to("https://qr.app.example/settings/mobile.html", new IntentRewriter() {
                        @Override
                        public final Intent onIntentRewrite(Intent intent) {
                            // These keys match the extras MobileSettingActivity reads for its
                            // header text and for hiding its registration title.
                            if (userProfile != null) {
                                intent.putExtra("phone_number", userProfile.mobile);
                                intent.putExtra("phone_state_code", userProfile.stateCode);
                                intent.putExtra("intent_key_is_change_mobile_number", true);
                            }
                            return intent;
                        }
                    });
                    // Finishing removes the guide from the back stack once the change flow moves
                    // on.
                    finish();
                }


                @Override
                public final void onException(String code, String reason) {
                }
            }, getString(R.string.settings_verify_old_password), getString(R.string.settings_old_password_for_enter));
        }
    }
}
