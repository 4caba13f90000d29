/*
 * Fills the received tab one page at a time. It gets the query service through ServiceLocator and
 * wraps the callback in a proxy created with the activity. Each answer goes to onPage with a
 * summary built from the year, the packet count, the total amount and the lucky count.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopQueryIService;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsReceivedListObject;
import com.alibaba.android.rimet.R;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.RedEnvelopService;
import unnamed.RedEnvelopService$23;
import unnamed.ServiceLocator;

/** The red packets the user received this year, with how many and how much, and the lucky ones. */
public class ReceivedRedPacketsFragment extends MyRedPacketsFragment<RedPacketsObject> {

    @Override
    protected int getPageType() {
        // Page type 1 makes the shared adapter draw received rows.
        return 1;
    }

    @Override
    protected void load(final int cursor) {
        AsyncCallback<RedPacketsReceivedListObject> callback = new AsyncCallback<RedPacketsReceivedListObject>() {
            @Override
            public void onDataReceived(RedPacketsReceivedListObject data) {
                // An empty answer still goes through onPage, so for cursor 0 the list is emptied
                // and the summary is given null.
                if (data == null) {
                    onPage(cursor, null, null);
                    return;
                }
                onPage(cursor, data.mReceivedList, getString(R.string.redpackets_received_summary,
                        data.mYear, data.mTotalRedEnvelop, data.mTotalAmount, data.mTotalLuck));
            }

            @Override
            public void onException(String code, String reason) {
                // On failure only a toast is shown; the items already loaded stay.
                AppUtils.showToast(code, reason);
            }

            @Override
            public void onProgress(RedPacketsReceivedListObject data, int progress) {
            }
        };
        RedEnvelopQueryIService service = ServiceLocator.get(RedEnvelopQueryIService.class);
        // When no service is registered, nothing is requested and no callback ever runs.
        if (service != null) {
            // The proxied callback is wrapped in RedEnvelopService$23 with the RedEnvelopService
            // instance before the call; cursor and PAGE_SIZE (20) choose the page.
            service.queryReceivedRedEnvelops(year, cursor, PAGE_SIZE, new RedEnvelopService$23(RedEnvelopService.getInstance(),
                    CallbackProxyFactory.<AsyncCallback<RedPacketsReceivedListObject>>createProxy(callback, AsyncCallback.class, getActivity())));
        }
    }
}
