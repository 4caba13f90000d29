/*
 * Handles the result of creating a remote projection. A record whose type is null or 200 uploads a
 * remote_succ click statistic; any other type logs the error and reports failure. In both cases
 * the record's title becomes sessionId. A null record is ignored, and an exception logs and
 * reports failure.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.RoomRecord;

final class FocusProjectionActivity$69 implements AsyncCallback {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$69(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        RoomRecord roomRecord = (RoomRecord) obj;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (roomRecord != null) {
            if (roomRecord.type == null || roomRecord.type.intValue() == 200) {
                DoraemonUT.uploadClickProps(null, "remote_succ", null, "a2q0r.11900331.1.remote_succ");
            } else {
                FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "Create remote projection fail:" + roomRecord.type + "," + roomRecord.name);
                this.activity.onRemoteProjectionResult(false);
            }
            // The title is stored even after a failed type, so sessionId follows the latest
            // non-null record.
            this.activity.sessionId = roomRecord.title;
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.TAG, "Create remote projection fail:" + code + "," + reason);
        this.activity.onRemoteProjectionResult(false);
    }
}
