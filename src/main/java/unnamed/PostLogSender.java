package unnamed;

import com.alibaba.wukong.openav.internal.channel.model.PostLogModel;
import com.laiwang.idl.AppName;

/**
 * Posts a log record (a domain and its encoded log text) to the back end's log service.
 */
public final class PostLogSender {

    private PostLogSender() {
    }

    /** The back end's log service. */
    @AppName("DD")
    public interface LogIService extends IdlService {
        void postLog(PostLogModel model, ApiCallback2<String> callback);
    }

    public static void postLog(PostLogModel model, PostLogCallback<String> callback) {
        LogIService service = ServiceLocator.get(LogIService.class);
        if (service != null) {
            service.postLog(model, callback);
        }
    }
}
