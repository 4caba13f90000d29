package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.IGUserDirectorObject;
import com.alibaba.android.dingtalk.feedscore.idl.services.CCOrgConfigIService;
import com.alibaba.android.dingtalk.feedscore.idl.services.IGOrgDeptIService;

/**
 * Entry to the circle's back-end calls, one service per biz type.
 */
public final class CircleApiManager {
    private static final CircleApiManager INSTANCE = new CircleApiManager();

    public static CircleApiManager getInstance() {
        return INSTANCE;
    }

    public FeedScoreService getFeedScoreService(int bizType) {
        return new FeedScoreService(bizType);
    }

    /** The organisation settings a post depends on. */
    public static final class FeedScoreService {
        final int bizType;

        FeedScoreService(int bizType) {
            this.bizType = bizType;
        }

        public void getEssenceBalance(long orgId, final DataCallback3<Integer> callback) {
            CCOrgConfigIService service = ServiceLocator3.get(CCOrgConfigIService.class);
            if (service == null) {
                callback.onException("err_parameter", "service is null");
                return;
            }
            service.getEssencialBalance(orgId, new Answer<Integer>(callback) {
            });
        }

        public void loadUserDirector(DataCallback3<IGUserDirectorObject> callback) {
            IGOrgDeptIService service = ServiceLocator3.get(IGOrgDeptIService.class);
            if (service == null) {
                callback.onException("err_parameter", "service is null");
                return;
            }
            service.getUserDirectorDept(new Answer<IGUserDirectorObject>(callback) {
            });
        }
    }

    /** Hands the back end's answer on; its subclass names the answer's type. */
    abstract static class Answer<T> implements DataCallback3<T> {
        final DataCallback3<T> callback;

        Answer(DataCallback3<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onDataReceived(T data) {
            callback.onDataReceived(data);
        }

        @Override
        public void onProgress(T data, int progress) {
            callback.onProgress(data, progress);
        }

        @Override
        public void onException(String code, String reason) {
            callback.onException(code, reason);
        }
    }
}
