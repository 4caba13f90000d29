/*
 * Applies a pushed meeting-status change to one ding. The ding is looked up in the orderly and
 * orderless lists, falling back to the cache. The current user's operation status code is updated
 * when the push concerns that user. The positive and no-response counts in the ding's extension
 * map are updated when they differ. Changes go to both the cache and the ding, and listeners are
 * notified whenever a ding was found.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class DingCountUpdateRunnable implements Runnable {
    final MeetingStatusChanged statusChanged;
    final DingDataProvider provider;

    public DingCountUpdateRunnable(DingDataProvider dingDataProvider, MeetingStatusChanged meetingStatusChanged) {
        this.provider = dingDataProvider;
        this.statusChanged = meetingStatusChanged;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean countChanged;
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        MeetingStatusChanged meetingStatusChanged = this.statusChanged;
        if (meetingStatusChanged != null) {
            // An unparsable id becomes 0 and is then looked up as "0".
            long parseLong = NumberUtils.parseLong(meetingStatusChanged.dingId, 0L);
            ObjectDing findInOrderlyAndOrderless = dingDataCenter.dings.findInOrderlyAndOrderless(String.valueOf(parseLong));
            if (findInOrderlyAndOrderless == null) {
                // Cache fallback for a ding not held in memory; a null result, an empty result or
                // a null first element leaves it null, and the push is dropped.
                List loadDings = dingDataCenter.cache.loadDings(Arrays.asList(new String[]{String.valueOf(parseLong)}), 0, 1);
                if (!(loadDings == null || loadDings.isEmpty() || loadDings.get(0) == null)) {
                    findInOrderlyAndOrderless = (ObjectDing) loadDings.get(0);
                }
            }
            if (findInOrderlyAndOrderless != null) {
                // The status code belongs to one user, so it is applied only when the push is
                // about the current user; pushes about other users can still change the counts
                // below.
                if (NumberUtils.parseLong(meetingStatusChanged.uid, 0L) == AppContextHolder.getInstance().userInfo.getCurrentUid()) {
                    int parseInt = NumberUtils.parseInt(meetingStatusChanged.status, 0);
                    // The cache write and the event update happen only when the code actually
                    // changes.
                    if (findInOrderlyAndOrderless.getOperationStatusCode() != parseInt) {
                        findInOrderlyAndOrderless.setOperationStatusCode(parseInt);
                        dingDataCenter.cache.setOperationStatus(parseLong, parseInt);
                        DingEventUtil.updateEventAction(findInOrderlyAndOrderless);
                    }
                }
                Map<String, String> extension = findInOrderlyAndOrderless.extension;
                // Without an extension map no counts are updated, but the data-changed
                // notification below still fires.
                if (extension != null) {
                    // A null count means no change. countChanged records whether either count differs; for
                    // example, a pushed positive count of 5 against a stored 4 sets it.
                    if (meetingStatusChanged.positiveStatusCount == null || meetingStatusChanged.positiveStatusCount.intValue() == findInOrderlyAndOrderless.getPositiveStatusCount()) {
                        countChanged = false;
                    } else {
                        extension.put("positiveStatusCount", String.valueOf(meetingStatusChanged.positiveStatusCount));
                        countChanged = true;
                    }
                    // A second differing count also sets the flag, so one extension write covers
                    // both counts.
                    if (!(meetingStatusChanged.unResponseStatusCount == null || meetingStatusChanged.unResponseStatusCount.intValue() == findInOrderlyAndOrderless.getUnResponseStatusCount())) {
                        extension.put("unResponseStatusCount", String.valueOf(meetingStatusChanged.unResponseStatusCount));
                        countChanged = true;
                    }
                    if (countChanged) {
                        // The cache receives the same mutated map that is then set back on the
                        // ding.
                        dingDataCenter.cache.setExtension(parseLong, extension);
                        findInOrderlyAndOrderless.setExtension(extension);
                        DingEventUtil.updateEventAction(findInOrderlyAndOrderless);
                    }
                }
                // Fires even when nothing changed, as long as a ding was found.
                dingDataCenter.notifyDataChanged();
            }
        }
    }
}
