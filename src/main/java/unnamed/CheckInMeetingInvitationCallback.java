/*
 * Converts a CheckInModel reply to a check-in call into a CheckInResultObject, field by field, for
 * an optional AsyncCallback. A failure is forwarded with its code and message and is always
 * logged.
 */
package unnamed;

import com.alibaba.android.ding.data.object.CheckInResultObject;

final class CheckInMeetingInvitationCallback extends LoadListener<CheckInModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    CheckInMeetingInvitationCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(CheckInModel checkInModel) {
        if (callback != null) {
            // A null model still reaches the caller, as a null result rather than an empty object.
            CheckInResultObject result = null;
            if (checkInModel != null) {
                result = new CheckInResultObject();
                // Each numeric field goes through NumberUtils with 0 as the default. The status is
                // first made an int and then mapped through CheckInStatus.valueOf.
                result.status = CheckInResultObject.CheckInStatus.valueOf(NumberUtils.toInt(checkInModel.status, 0));
                result.checkInTime = NumberUtils.toLong(checkInModel.checkInTime, 0L);
                result.dingId = NumberUtils.toLong(checkInModel.dingId, 0L);
                result.startTime = NumberUtils.toLong(checkInModel.startTime, 0L);
                result.endTime = NumberUtils.toLong(checkInModel.endTime, 0L);
                result.type = NumberUtils.toInt(checkInModel.type, 0);
                // The extension is assigned without any conversion.
                result.extension = checkInModel.extension;
            }
            callback.onDataReceived(result);
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(answerId, errorMsg);
        }
        DingErrorLogger.log("checkInMeetingInvitation failed", answerId, errorMsg);
    }
}
