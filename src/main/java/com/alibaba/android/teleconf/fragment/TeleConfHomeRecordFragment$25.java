/*
 * Handles the lookup of a user by a dialed number and then places the call. On success, the first
 * identity found is used: a business call is set up with the dialed number filled in and goes
 * through Navigation, while any other call goes straight to CallLauncher. On error code 11000 for
 * a valid number, a dialog may ask for the city code, and its result re-dials through
 * callByNumber. Error 408 after more than 5000 ms shows a toast. Other errors, and a 408 that
 * comes sooner, navigate with no user.
 */
package com.alibaba.android.teleconf.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.operation.Navigation;
import com.alibaba.android.teleconf.widget.InputCodeDialog;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;
import unnamed.CallLauncher;
import unnamed.CallMenuManager;
import unnamed.PickUpConfig;
import unnamed.AppStringUtils;
import unnamed.PhoneNumberUtils;

final class TeleConfHomeRecordFragment$25 implements AsyncCallback {
    /**
     * The time the lookup started, used only to decide how a 408 timeout is reported.
     */
    final long val$startTime;
    final String number;
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$25(TeleConfHomeRecordFragment $outer, String number, long startTime) {
        this.fragment = $outer;
        this.number = number;
        this.val$startTime = startTime;
    }

    @Override
    public final void onProgress(Object userIdentityObjects, int progress) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<UserIdentityObject> identityObjectList = (List<UserIdentityObject>) obj;
        // Progress is dismissed for every result. A null or empty result places no
        // call.
        TeleConfHomeRecordFragment.dismissProgress(this.fragment);
        if (identityObjectList != null && !identityObjectList.isEmpty()) {
            // Only the first identity is used. A null first entry places no call.
            UserIdentityObject user = identityObjectList.get(0);
            if (user != null) {
                if (this.fragment.isBizCall) {
                    // A user with no nick is shown by the dialed number instead.
                    if (TextUtils.isEmpty(user.nick)) {
                        user.displayName = this.number;
                    }
                    user.source = 1;
                    user.mobile = this.number;
                    // Without a call context the business call is silently dropped after the
                    // identity has been filled in.
                    if (this.fragment.callContext != null) {
                        Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, "Create biz call " + user.uid);
                        PickUpConfig.getInstance().recordCall(user.uid, null, this.number);
                        Navigation.navigate(this.fragment.getActivity(), user, this.number, this.fragment.callContext);
                    }
                } else {
                    Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, "Create sys call " + this.number);
                    // The alias is preferred over the nick as the display name.
                    CallLauncher.launchCall(this.fragment.getActivity(), user.uid, !TextUtils.isEmpty(user.alias) ? user.alias : user.nick, null, this.number, true);
                }
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, AppStringUtils.concat("Create user by mobile ", code, ",", reason));
        try {
            // An empty code counts as 0. A non-numeric code throws, and the catch below swallows
            // it, so no fallback runs.
            long errorValue = 0;
            if (!TextUtils.isEmpty(code)) {
                errorValue = Long.parseLong(code);
            }
            if (errorValue == 11000 && PhoneNumberUtils.isValidNumber(this.number) && TeleConfHomeRecordFragment.canShowCityCodeDialog(this.fragment)) {
                // Ask the user for the city code of the dialed number
                String formatNumber = PhoneNumberUtils.format(this.fragment.callContext.mNumber);
                // The area code is whatever comes before the first "-", so "0571-1234" gives
                // "0571". A formatted number with no "-" gives an empty area code.
                String areaCode = TextUtils.isEmpty(formatNumber) || !formatNumber.contains("-") ? "" : formatNumber.substring(0, formatNumber.indexOf("-"));
                CallMenuManager menuManager = this.fragment.callMenuManager;
                String dialNumber = this.number;
                InputCodeDialog.ResultListener listener = new InputCodeDialog.ResultListener() {
                    @Override
                    public final void onResult(String result) {
                        TeleConfHomeRecordFragment.callByNumber(TeleConfHomeRecordFragment$25.this.fragment, result);
                    }
                };
                // An area code with letters, an empty dialed number or no activity reference skips
                // the dialog, but the click event below is still recorded.
                if ((TextUtils.isEmpty(areaCode) || TextUtils.isDigitsOnly(areaCode)) && !TextUtils.isEmpty(dialNumber)
                        && menuManager.activityRef != null) {
                    Activity activity = menuManager.activityRef.get();
                    if (activity != null && AppUtils.isActivityAlive(activity)) {
                        // The recreate flag drops the cached dialog so a fresh one is built.
                        // Otherwise the same dialog is reused with new values.
                        if (menuManager.recreateDialog) {
                            menuManager.inputCodeDialog = null;
                        }
                        if (menuManager.inputCodeDialog == null) {
                            menuManager.inputCodeDialog = new InputCodeDialog(activity);
                        }
                        InputCodeDialog dialog = menuManager.inputCodeDialog;
                        dialog.areaCode = areaCode;
                        dialog.phoneNumber = dialNumber;
                        dialog.listener = listener;
                        // If the dialog is already showing, only its fields and listener are
                        // replaced.
                        if (!menuManager.inputCodeDialog.isShowing()) {
                            menuManager.inputCodeDialog.show();
                        }
                    }
                }
                CallbackProxyFactory.getInstance().ctrlClicked("call_records_keypad_match_city_code_alert");
            } else {
                if (errorValue == 408) {
                    // For example, a start at 1000 and a failure at 7000 is 6000 ms, so the toast
                    // is shown. At 4000 it is 3000 ms, so it falls through to navigate.
                    if (System.currentTimeMillis() - this.val$startTime > 5000) {
                        String toastReason = AppContextHolder.getInstance().getAppContext().getString(R.string.dt_conference_bizcall_make_fail);
                        // The server's reason replaces the default message whenever it is
                        // non-empty.
                        if (!TextUtils.isEmpty(reason)) {
                            toastReason = reason;
                        }
                        AppUtils.showToast(toastReason);
                        return;
                    }
                } else {
                    CallbackProxyFactory.getInstance().ctrlClicked("call_records_keypad_number_not_support_toast");
                }
                // The call is still attempted with a null user, so the dialed number alone carries
                // it.
                Navigation.navigate(this.fragment.getActivity(), null, this.number, this.fragment.callContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
