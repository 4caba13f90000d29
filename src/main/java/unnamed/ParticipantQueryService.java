package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Looks up which app users the mail participants' addresses belong to. */
public final class ParticipantQueryService {
    private ParticipantQueryService() {
    }

    /** Hears the users found, by lower-case address. */
    public interface ResultListener {
        void onResult(Map<String, ParticipantInfo> result);
    }

    /** Turns the back end's list of ParticipantInfo into the map the listener hears; a failure hears an empty map. */
    public static final class QueryCallback implements AsyncCallback<List<ParticipantInfo>> {
        final Activity activity;
        final ResultListener listener;

        public QueryCallback(Activity activity, ResultListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onDataReceived(List<ParticipantInfo> data) {
            Map<String, ParticipantInfo> result = new HashMap<>();
            if (data != null) {
                for (ParticipantInfo info : data) {
                    if (info != null && info.address != null) {
                        result.put(info.address.toLowerCase(), info);
                    }
                }
            }
            listener.onResult(result);
        }

        @Override
        public void onException(String code, String reason) {
            Logger2.log("ParticipantQueryService", code, reason);
            listener.onResult(new HashMap<String, ParticipantInfo>());
        }

        @Override
        public void onProgress(List<ParticipantInfo> data, int progress) {
        }
    }
}
