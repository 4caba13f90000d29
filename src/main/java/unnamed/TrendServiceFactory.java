package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.user.idl.services.OrgTrendIService;

/**
 * The trend service: the back end's organisation score service. The request leaves after the
 * caller's current main-thread step, so a screen has its views in place when the answer comes.
 */
public final class TrendServiceFactory {
    private static final TrendService SERVICE = new TrendService() {
        @Override
        @SuppressWarnings("unchecked")
        public void getOrgTrend(final long orgId, final DataCallback3 callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator3.getService(OrgTrendIService.class).getOrgTrend(orgId, callback);
                }
            });
        }
    };

    private TrendServiceFactory() {
    }

    public static TrendService getTrendService() {
        return SERVICE;
    }
}
