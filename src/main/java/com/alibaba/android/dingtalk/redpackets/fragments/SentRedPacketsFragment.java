/*
 * Fills the sent tab one page at a time by calling the RedEnvelopService instance directly, with
 * the callback wrapped in a proxy created with the activity. Each answer goes to onPage with a
 * summary built from the year, the packet count and the total amount.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterSentListObject;
import com.alibaba.android.rimet.R;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.RedEnvelopService;

/** The red packets the user sent this year, with how many and how much. */
public class SentRedPacketsFragment extends MyRedPacketsFragment<RedPacketsClusterObject> {

    @Override
    protected int getPageType() {
        // Page type 0 makes the shared adapter draw sent rows.
        return 0;
    }

    @Override
    protected void load(final int cursor) {
        AsyncCallback<RedPacketsClusterSentListObject> callback = new AsyncCallback<RedPacketsClusterSentListObject>() {
            @Override
            public void onDataReceived(RedPacketsClusterSentListObject data) {
                // An empty answer still reaches onPage, so a first page (cursor 0) clears the
                // list.
                if (data == null) {
                    onPage(cursor, null, null);
                    return;
                }
                onPage(cursor, data.sentList, getString(R.string.redpackets_sent_summary,
                        data.year, data.totalCount, data.totalAmount));
            }

            @Override
            public void onException(String code, String reason) {
                // A failure only shows a toast; earlier pages stay in the list.
                AppUtils.showToast(code, reason);
            }

            @Override
            public void onProgress(RedPacketsClusterSentListObject data, int progress) {
            }
        };
        // Unlike the received tab, the service is not looked up and not checked for null before
        // the call.
        RedEnvelopService.getInstance().querySentRedEnvelopClusters(year, cursor, PAGE_SIZE,
                CallbackProxyFactory.<AsyncCallback<RedPacketsClusterSentListObject>>createProxy(callback, AsyncCallback.class, getActivity()));
    }
}
