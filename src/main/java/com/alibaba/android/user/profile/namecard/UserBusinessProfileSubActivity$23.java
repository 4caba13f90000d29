/*
 * Receives the result of an asynchronous user-summary request for the owning activity. When data
 * arrives it is stored on the activity, and a non-null list is logged and followed by a call to
 * updateUserSummary. On failure only the error code and message are logged.
 */
package com.alibaba.android.user.profile.namecard;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.ContactLogger;

final class UserBusinessProfileSubActivity$23 implements AsyncCallback {
    final UserBusinessProfileSubActivity activity;

    UserBusinessProfileSubActivity$23(UserBusinessProfileSubActivity userBusinessProfileSubActivity) {
        this.activity = userBusinessProfileSubActivity;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The cast is unchecked, and the result is stored even when it is null, so a null result
        // replaces any earlier list and skips the update below.
        this.activity.userSummaries = (List) data;
        if (this.activity.userSummaries != null) {
            ContactLogger.logBusinessProfile("UserBusinessProfileSubActivity getUserSummary end from network");
            this.activity.updateUserSummary();
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The parts are joined in order, e.g. code 404 and message "x" end the line with
        // "errorCode=404 errorMsg=x".
        DDStringBuilder messageBuilder = new DDStringBuilder();
        messageBuilder.append("UserBusinessProfileSubActivity");
        messageBuilder.append(" fetchSWData onException : ");
        messageBuilder.append("errorCode=").append(errorCode);
        messageBuilder.append(" errorMsg=").append(errorMsg);
        ContactLogger.logBusinessProfile(messageBuilder.toString());
    }
}
