/*
 * Holds only static helpers, and the private constructor prevents instances. verifyPassword shows
 * a dialog with a masked EditText. On OK it runs a login with the signed-in account's
 * "+code-mobile" string and the typed password. The LoadListener result is then mapped onto the
 * caller's AsyncCallback as either onDataReceived or onException.
 */
package com.alibaba.android.user.settings.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;

import java.util.HashMap;

import unnamed.UserAccountManager;
import unnamed.AsyncCallback;
import unnamed.IdentifyResult;
import unnamed.LoadListener;
import unnamed.SecureModel;
import unnamed.ServiceLocator;

/** Account settings helpers: the password check that guards the account's sensitive settings. */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    /**
     * The hint defaults to an empty string.
     */
    public static <T> void verifyPassword(Activity activity, AsyncCallback<T> callback, String title, String tips) {
        verifyPassword(activity, callback, title, tips, "");
    }

    /**
     * Asks for the account's password in a dialog and has the sign-in service check it for the
     * signed-in account ("+86-138..."). The callback gets null once it is accepted (its callers
     * wait for no value); a wrong password or a failed check reaches onException, and a cancelled
     * dialog reaches neither.
     */
    public static <T> void verifyPassword(Activity activity, final AsyncCallback<T> callback, String title, String tips,
            String hint) {
        final EditText input = new EditText(activity);
        // The password variation masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(hint);
        new AlertDialog.Builder(activity).setTitle(title).setMessage(tips).setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String password = input.getText().toString();
                        // An empty entry fails at once with EMPTY_PASSWORD and never reaches the
                        // login service.
                        if (TextUtils.isEmpty(password)) {
                            callback.onException("EMPTY_PASSWORD", null);
                            return;
                        }
                        UserProfileExtensionObject me = UserAccountManager.getInstance().getUserProfile();
                        // A missing profile or state code becomes "", so the next line can add "+"
                        // without a null check.
                        String stateCode = me == null || me.stateCode == null ? "" : me.stateCode;
                        // For example, state code "86" and mobile "1234567" give "+86-1234567",
                        // and "+86" is kept as it is. With no profile, the account is null.
                        String account = me == null ? null
                                : (stateCode.startsWith("+") ? stateCode : "+" + stateCode) + "-" + me.mobile;
                        // The login runs with an empty extras map, two null arguments and a fresh
                        // SecureModel.
                        ServiceLocator.getService(LoginIService.class).login(new HashMap<String, String>(), account, password,
                                null, null, new SecureModel(), new LoadListener<IdentifyResult>() {
                                    @Override
                                    public void onLoadSuccess(IdentifyResult result) {
                                        // The check only succeeds when a result came back with an
                                        // empty errorReason. A null result or any reason gives
                                        // WRONG_PASSWORD.
                                        if (result != null && TextUtils.isEmpty(result.errorReason)) {
                                            callback.onDataReceived(null);
                                        } else {
                                            callback.onException("WRONG_PASSWORD", result == null ? null : result.errorReason);
                                        }
                                    }

                                    @Override
                                    public void onException(String code, String reason, Throwable cause) {
                                        // Service failures pass their code and reason straight
                                        // through, and the Throwable is dropped.
                                        callback.onException(code, reason);
                                    }
                                });
                    }
                }).show();
    }
}
