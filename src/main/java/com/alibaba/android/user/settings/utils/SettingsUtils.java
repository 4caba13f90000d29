package com.alibaba.android.user.settings.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.AccountInterface;

import unnamed.DataCallback3;

/** Account settings helpers: the password check that guards the account's sensitive settings. */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    public static <T> void verifyPassword(Activity activity, DataCallback3<T> callback, String title, String tips) {
        verifyPassword(activity, callback, title, tips, "");
    }

    /**
     * Asks for the account's password in a dialog and has the account module check it. The
     * callback gets the entered password once it is accepted; a wrong password or a failed check
     * reaches onException, and a cancelled dialog reaches neither.
     */
    @SuppressWarnings("unchecked")
    public static <T> void verifyPassword(Activity activity, final DataCallback3<T> callback, String title, String tips,
            String hint) {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(hint);
        new AlertDialog.Builder(activity).setTitle(title).setMessage(tips).setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String password = input.getText().toString();
                        if (TextUtils.isEmpty(password)) {
                            callback.onException("EMPTY_PASSWORD", null);
                            return;
                        }
                        AccountInterface.getInstance().verifyPassword(password, new DataCallback3<Boolean>() {
                            @Override
                            public void onDataReceived(Boolean ok) {
                                if (ok != null && ok) {
                                    callback.onDataReceived((T) password);
                                } else {
                                    callback.onException("WRONG_PASSWORD", null);
                                }
                            }

                            @Override
                            public void onException(String code, String reason) {
                                callback.onException(code, reason);
                            }

                            @Override
                            public void onProgress(Boolean data, int progress) {
                            }
                        });
                    }
                }).show();
    }
}
