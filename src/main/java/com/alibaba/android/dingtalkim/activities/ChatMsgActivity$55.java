/*
 * Listener for a bottom banner of GroupBillDo items. Closing an item removes it both from the
 * banner's map and from the bills stored in the conversation's local extras, then logs a click
 * event and a log line. Selecting an item only logs an exposure event. The boolean that
 * onItemClose returns tells the banner whether to close entirely.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.base.model.GroupBillDo;
import com.alibaba.android.dingtalkim.views.IMBanner;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import unnamed.BillDataHelper;
import unnamed.ChatStatistics;

final class ChatMsgActivity$55 implements IMBanner.OnItemActionListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$55(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onItemClose(int pos, Object obj) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean closeBanner = false;
        // Items that are not GroupBillDo are ignored: false is returned and nothing is logged.
        if (obj instanceof GroupBillDo) {
            HashMap<GroupBillDo, Class> data = this.activity.bottomBanner.getData();
            // Removal depends on GroupBillDo equality inside the HashMap; if obj is missing, the
            // banner is left alone but the stored bills are still processed below.
            if (!(data == null || !data.containsKey(obj))) {
                data.remove(obj);
                // When the last item goes, the data is not set back; returning true leaves the
                // closing to the banner.
                if (data.isEmpty()) {
                    closeBanner = true;
                } else {
                    this.activity.bottomBanner.setData(data);
                }
            }
            // The stored list is reloaded rather than derived from the banner map: an empty result
            // clears the stored bills, otherwise the shortened list is saved.
            List<GroupBillDo> loadBills = BillDataHelper.loadBills(this.activity.conversation.localExtras());
            if (!(loadBills == null || loadBills.isEmpty())) {
                // List.remove(Object) drops only the first equal entry.
                loadBills.remove(obj);
                if (loadBills.isEmpty()) {
                    BillDataHelper.clearBills(this.activity.conversation);
                } else {
                    BillDataHelper.saveBills(this.activity.conversation, loadBills);
                }
            }
            // The position is recorded as page_id text, e.g. closing position 2 puts "2".
            Map pageArgs = this.activity.getPageArgs();
            pageArgs.put("page_id", String.valueOf(pos));
            pageArgs.put("spm-url", ChatStatistics.buildSpm("a2o5v.12290095", "AlipayCardClose"));
            CallbackProxyFactory.getInstance().ctrlClicked("Chat_Detail", "Button-AlipayCardClose", pageArgs);
            Logger4.log("im", ChatMsgActivity.TAG, AppStringUtils.concat("Close banner ", String.valueOf(pos)));
        }
        // This is true only when the banner map existed, held obj, and became empty after the
        // removal.
        return closeBanner;
    }

    @Override
    public final void onItemSelected(int pos) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Selection changes neither the banner nor the stored data; it only reports and logs.
        Map pageArgs = this.activity.getPageArgs();
        pageArgs.put("page_id", String.valueOf(pos));
        pageArgs.put("spm-url", ChatStatistics.buildSpm("a2o5v.12290095", "AlipayCard"));
        CallbackProxyFactory.getInstance().exposureManual("Chat_Detail", "Expose-AlipayCard", pageArgs);
        Logger4.log("im", ChatMsgActivity.TAG, AppStringUtils.concat("Select banner ", String.valueOf(pos)));
    }
}
