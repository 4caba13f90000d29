/*
 * Shows one ding's detail page. The arguments, copied from the launching intent, give the id.
 * onCreateView wires the count tap and asks the data provider for the ding. The answer, or a
 * failure, is posted to the UI thread and drawn by show. The ding field stays null until then, so
 * an early tap does nothing.
 */
package com.alibaba.android.ding.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.ding.activity.DingConfirmDetailActivity;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.AsyncCallback;
import unnamed.DingDataProvider;
import unnamed.R;

/**
 * One ding's detail: its text, when it was sent, its deadline, and how many receivers confirmed
 * it (a tap on the counts opens its confirmation page). The ding comes from the intent's "ding_id"
 * (held here, else asked of the server).
 */
public class DingDetailFragment extends DingtalkBaseFragment {
    /**
     * Set only by show; null before the lookup answers or after it failed, which keeps the count
     * tap inert.
     */
    ObjectDing ding;
    private TextView contentView;
    private TextView timeView;
    private TextView countView;

    /**
     * Copies every extra of the intent into the arguments, so "ding_id" is kept when the fragment
     * is recreated; a null intent or no extras gives empty arguments.
     */
    public static DingDetailFragment newInstance(Intent intent) {
        DingDetailFragment fragment = new DingDetailFragment();
        Bundle args = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ding_fragment_ding_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = (TextView) mRootView.findViewById(R.id.ding_detail_content);
        timeView = (TextView) mRootView.findViewById(R.id.ding_detail_time);
        countView = (TextView) mRootView.findViewById(R.id.ding_detail_confirm_count);
        // The counts open the ding's confirmation page: who confirmed it and who has not.
        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ding != null && getActivity() != null) {
                    startActivity(new Intent(getActivity(), DingConfirmDetailActivity.class).putExtra("ding_id", ding.getDingId()));
                }
            }
        });
        // The id is read as a string; with no arguments, null is passed on to the provider.
        String dingId = getArguments() == null ? null : getArguments().getString("ding_id");
        DingDataProvider.getInstance().retrieveDingById(dingId, new AsyncCallback<ObjectDing>() {
            @Override
            public void onDataReceived(final ObjectDing data) {
                // The answer is drawn through runOnView, which posts it to the UI thread.
                runOnView(new Runnable() {
                    @Override
                    public void run() {
                        show(data);
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                // A failure draws the missing-ding text rather than leaving the page blank.
                runOnView(new Runnable() {
                    @Override
                    public void run() {
                        show(null);
                    }
                });
            }

            @Override
            public void onProgress(ObjectDing data, int progress) {
            }
        });
        return mRootView;
    }

    /**
     * Drops the work when the fragment has no activity or no root view, so a late answer after the
     * page closed touches no views.
     */
    void runOnView(Runnable work) {
        if (getActivity() != null && mRootView != null) {
            getActivity().runOnUiThread(work);
        }
    }

    /**
     * Draws a ding; with null it clears the time and count and shows the missing text.
     */
    void show(ObjectDing data) {
        ding = data;
        if (data == null) {
            contentView.setText(R.string.ding_detail_missing);
            timeView.setText("");
            countView.setText("");
            return;
        }
        contentView.setText(data.content);
        CharSequence sent = DateFormat.format("yyyy-MM-dd HH:mm", data.getSendAt());
        // A deadline of 0 or below means none and only the send time shows; with a deadline set,
        // both times go into the deadline string.
        timeView.setText(data.deadline > 0
                ? getString(R.string.ding_detail_time_deadline, sent, DateFormat.format("yyyy-MM-dd HH:mm", data.deadline))
                : sent);
        // Both counts go into one string, e.g. 3 confirmed and 2 not yet.
        countView.setText(getString(R.string.ding_detail_confirm_count, data.getConfirmedCount(), data.getUnconfirmedCount()));
    }

    /** The detail page has no inner pages to go back through: back leaves it. */
    public boolean handleBackPressed() {
        return false;
    }
}
