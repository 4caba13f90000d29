/*
 * Last step of a single display-name lookup: turns the name result into a plain string for the
 * caller's callback stored in DisplayNameConversationCallback. A null result or an empty name is
 * reported as error "101001" instead of success. Upstream errors are forwarded and then logged at
 * debug level.
 */
package com.alibaba.android.user.impl;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.ContactLogger;
import unnamed.NameResult;

final class DisplayNameCallback implements Callback {
    final DisplayNameConversationCallback parent;

    DisplayNameCallback(DisplayNameConversationCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        NameResult nameResult = (NameResult) data;
        if (nameResult == null || TextUtils.isEmpty(nameResult.name)) {
            this.parent.callback.onException("101001", "getName == null");
        } else {
            this.parent.callback.onSuccess(nameResult.name);
        }
    }

    @Override
    public final void onException(String s, String s1) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.parent.callback.onException(s, s1);
        ContactLogger.debug("ContactInterfaceImpl", "getDisplayName NameInterface getNameToShow onException s = ", new Object[]{s, ", s1 = ", s1});
    }
}
