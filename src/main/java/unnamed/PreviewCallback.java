/*
 * Handles the reply to an online preview request for one file version. A non-empty string is
 * parsed into a SpaceOnlinePreviewResultObject and delivered, while an empty one becomes error 500
 * with a localized invalid-result message. Failures pull a status out of a JSON error code when
 * possible and forward it with a combined message. logPreviewFailure adds spaceId, fileId, version
 * and fileType to the log line, and both failure paths commit statistics failures under
 * CSpaceService_preview.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.cspace.model.SpaceOnlinePreviewResultObject;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceRPCUnifyStatistics;
import com.pnf.dex2jar8;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreviewCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final String spaceId;
    final String fileId;
    final long version;
    final String fileType;

    public PreviewCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher,
                           AsyncCallback callback, String spaceId, String fileId, long version, String fileType) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.version = version;
        this.fileType = fileType;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        String objStr = (String) objSource;
        // TextUtils.isEmpty treats null and a zero-length string alike, so both take this failure
        // path.
        if (TextUtils.isEmpty(objStr)) {
            this.callback.onException("500", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_result_tip));
            logPreviewFailure("(result is null)", null, null);
            CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_preview", "7000", null);
            return;
        }
        // Parsing is left to formJsonString; whatever it returns is delivered and counted as a
        // success.
        SpaceOnlinePreviewResultObject formJsonString = SpaceOnlinePreviewResultObject.formJsonString(objStr);
        this.callback.onDataReceived(formJsonString);
        CSpaceRPCUnifyStatistics.getInstance().commitSuccess("CSpaceService_preview");
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        // the error code may carry a JSON body with a status field
        String status = "";
        // When errorCode is not JSON, the JSONException is printed and status keeps its initial
        // value; for example, an errorCode of {"status":"404"} yields status 404.
        if (!TextUtils.isEmpty(errorCode)) {
            try {
                JSONObject jSONObject = new JSONObject(errorCode);
                if (jSONObject.has("status")) {
                    status = jSONObject.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The callback gets the extracted status as its code, while the full original errorCode
        // stays in the message as errorCode : errorMsg.
        this.callback.onException(status, AppStringUtils.concat(new String[]{errorCode, " : ", errorMsg}));
        logPreviewFailure(errorCode, errorMsg, throwable);
        CSpaceRPCUnifyStatistics.getInstance().commitFailure("CSpaceService_preview", "7001", errorCode);
    }

    private void logPreviewFailure(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (errorMsg == null) {
            errorMsg = "";
        }
        String message = ErrorFormatter.format(AppStringUtils.concat("SpaceRPC.previewUrl", ", spaceId: ", this.spaceId,
                ", fileId: ", this.fileId, ", version: ", String.valueOf(this.version),
                ", fileType: ", this.fileType), errorCode, errorMsg, throwable);
        Logger4.logWithModule("CSpace", "SpaceRPC", message);
    }
}
