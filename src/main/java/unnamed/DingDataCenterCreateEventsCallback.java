/*
 * Handles the result of creating an events wrapper. A null result fails the caller with code "-1".
 * Otherwise the list is saved under the returned ding id with the current time. Meeting-minutes
 * processing for that ding is started on a named background executor when the id is valid, and the
 * caller receives the ding id. Unlike most callbacks here, it reports through SingleCallbackUtils
 * rather than DingDataCenter.
 */
package unnamed;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.List;

final class DingDataCenterCreateEventsCallback implements AsyncCallback<EventsWrapperCreationObject> {

    final DingDataCenter dataCenter;
    final Callback callback;
     /**
      * Items saved together with the returned ding id; this class uses them nowhere else.
      */
     final List list;
     /**
      * Supplies the start time handed to the meeting-minutes task.
      */
     final MeetingMinutesParams params;

    DingDataCenterCreateEventsCallback(DingDataCenter dataCenter, Callback callback, List list, MeetingMinutesParams params) {
        this.dataCenter = dataCenter;
        this.callback = callback;
        this.list = list;
        this.params = params;
    }

    @Override
    public void onProgress(EventsWrapperCreationObject data, int progress) {

    }

    @Override
    public void onDataReceived(EventsWrapperCreationObject eventsWrapperCreationObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (eventsWrapperCreationObject == null) {
            DingLogger.info("createEventsWrapper failed, eventsWrapperCreationObject is null.");
            SingleCallbackUtils.failWith(callback, "-1",
                    "createEventsWrapper failed, eventsWrapperCreationObject is null.");
            return;
        }

        DingInterface.getInstance().saveEventsWrapper(eventsWrapperCreationObject.dingId, list, System.currentTimeMillis());
        MeetingMinutesManager manager = MeetingMinutesManager.getInstance();
        long dingId = eventsWrapperCreationObject.dingId;
        long startTime = params.startTime;
        // An invalid id only skips the meeting-minutes task; the caller is still told of success
        // with that id.
        if (!DingChecks.isValidDingId(dingId)) {
            DingLogger.info("[MeetingMinutesManager] ding id is invalid");
        } else {
            // 在后台线程中处理会议纪要
            TaskExecutors.byName("DingMeetingMinutesManager").start(new MeetingMinutesTask(manager, dingId, startTime));
        }
        DingLogger.info("createEventsWrapper success.");
        SingleCallbackUtils.succeedWith(callback, eventsWrapperCreationObject.dingId);
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.info("createEventsWrapper failed, error:", code, ", code:", reason);
        SingleCallbackUtils.failWith(callback, code, reason);
    }
}
