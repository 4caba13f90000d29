/*
 * Opens the sign-in screen and reports who is signed in. Every way to open the account screen ends
 * in openAccountWithArgs, which starts SignUpWithPwdActivity with any extras. The signed-in state
 * is read from UserAccountManager, and sign-out clears its uid before logging out of AuthService.
 */
package com.alibaba.android.user.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.user.login.SignUpWithPwdActivity;
import com.alibaba.wukong.auth.AuthService;

import unnamed.UserAccountManager;

/**
 * The account module: who is signed in (the profile that UserAccountManager keeps) and the way to the
 * sign-in screen, {@link SignUpWithPwdActivity}, for a user who is not.
 */
public class AccountInterfaceImpl extends AccountInterface {
    @Override
    public void openAccount(Context activity, boolean clearTask) {
        // Shows the sign-in screen with no extras.
        openAccountWithArgs(activity, null, clearTask);
    }

    @Override
    public void openLogin(Context activity) {
        openAccountWithArgs(activity, null, false);
    }

    @Override
    public void openAccountWithArgs(Context activity, Bundle args, boolean clearTask) {
        // With a null context nothing opens.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SignUpWithPwdActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // With clearTask, the new and clear task flags make the sign-in screen the only activity
        // in its task, so Back cannot return to earlier screens.
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    public void openAccountWithPhone(Context activity, String phone, boolean clearTask) {
        Bundle args = new Bundle();
        // A null or empty phone leaves the bundle empty, but it is still passed on.
        if (!TextUtils.isEmpty(phone)) {
            args.putString("phone", phone);
        }
        openAccountWithArgs(activity, args, clearTask);
    }

    /** The password sign-in with what an earlier screen already asked (phone, area code). */
    @Override
    public void startLogin(Context activity, Bundle args, boolean clearTask) {
        openAccountWithArgs(activity, args, clearTask);
    }

    @Override
    public void checkAccount(Activity activity) {
        // A user who is not signed in is sent to sign-in with the task cleared.
        if (!isLoggedIn()) {
            openAccount(activity, true);
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Being signed in depends on a held profile, not on the uid.
        return UserAccountManager.getInstance().getUserProfile() != null;
    }

    @Override
    public long getAccountId() {
        // This returns the same value as getUid.
        return UserAccountManager.getInstance().getCurrentUid();
    }

    @Override
    public long getUid() {
        return UserAccountManager.getInstance().getCurrentUid();
    }

    @Override
    public void clearSession() {
        // The uid is set to 0 before the AuthService logout.
        UserAccountManager.getInstance().setUid(0L);
        AuthService.getInstance().logout();
    }

    @Override
    public void logout() {
        // Sign-out does nothing beyond clearing the session.
        clearSession();
    }
}
