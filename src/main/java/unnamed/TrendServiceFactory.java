package unnamed;

import com.alibaba.android.user.idl.services.OrgTrendIService;

/** The trend service: the back end's organisation score service. */
public final class TrendServiceFactory {
    private static final TrendService SERVICE = new TrendService() {
        @Override
        @SuppressWarnings("unchecked")
        public void getOrgTrend(long orgId, AsyncCallback callback) {
            ServiceLocator.getService(OrgTrendIService.class).getOrgTrend(orgId, callback);
        }
    };

    private TrendServiceFactory() {
    }

    public static TrendService getTrendService() {
        return SERVICE;
    }
}
