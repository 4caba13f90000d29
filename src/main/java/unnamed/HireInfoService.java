package unnamed;

import com.alibaba.android.user.idl.services.SWCommonIService;

/** The org's hire settings, from the back end's smart-work service. */
public final class HireInfoService {

    private HireInfoService() {
    }

    @SuppressWarnings("unchecked")
    public static void getHireInfo(long orgId, AsyncCallback callback) {
        if (callback != null) {
            ServiceLocator.getService(SWCommonIService.class).getHireInfo(orgId, new HireInfoService$4(callback));
        }
    }
}
