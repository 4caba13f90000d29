/*
 * Receives the asynchronous result of the profile fetch started by loadContacts. A non-empty list
 * is stored and handed to the adapter, the list is shown and the progress area hidden, and header
 * and adapter attachment are deferred to a posted runnable. The empty view is then toggled by what
 * the adapter holds. On failure it shows the error and turns the progress area into a tap-to-retry
 * message.
 */
package com.alibaba.android.user.contact.activities;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.R;

final class TowerSelectActivity$2 implements AsyncCallback {
    final TowerSelectActivity activity;

    TowerSelectActivity$2(TowerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(Object result) {
        List<UserProfileObject> profiles = (List<UserProfileObject>)result;
        if (profiles != null && profiles.size() > 0) {
            activity.userProfiles = profiles;
            // The runnable runs after this callback returns, so setUserProfiles below has already
            // filled the adapter by the time it is attached to the list.
            new Handler().post(new TowerSelectActivity$2$1(this));
            activity.adapter.setUserProfiles(activity.userProfiles);
            activity.listView.setVisibility(View.VISIBLE);
            activity.progressContainer.setVisibility(View.GONE);
        }

        // This check runs for every result. A null or empty result leaves the adapter's earlier
        // profiles in place, so the empty view appears only if the adapter holds none.
        if (activity.emptyView != null) {
            if (activity.adapter.profiles != null && activity.adapter.profiles.size() > 0) {
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setEmptyImageResource(R.drawable.icon_empty_people);
                activity.emptyView.setEmptyTextContent(R.string.empty_no_people);
                activity.emptyView.setEmptyDescription("");
            }
        }
    }

    @Override
    public final void onException(String errorCode, String errorMessage) {
        AppUtils.showError(errorCode, errorMessage);
        activity.progressContainer.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        // Only the spinner is hidden, so the text below becomes the retry prompt and the container
        // itself takes the tap.
        activity.progressContainer.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        activity.progressContainer.setOnClickListener(new TowerSelectActivity$3(activity));
        ((TextView)activity.progressContainer.findViewById(R.id.tv_empty)).setText(R.string.load_error_retry);
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public final void onProgress(Object data, int progrss) {
    }
}
