package unnamed;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObjectList;
import com.alibaba.android.user.idl.services.LabelIService;

/** Loads an organisation's label groups from the back end's label service. */
public final class LabelGroupService {
    private static final LabelGroupService INSTANCE = new LabelGroupService();

    public static LabelGroupService getInstance() {
        return INSTANCE;
    }

    /** The label groups of one data type (withLabels: each with its labels); a bad org id fails at once. */
    public void fetchLabelGroups(long orgId, int dataType, boolean withLabels, final AsyncCallback callback) {
        if (orgId <= 0) {
            callback.onException("err_parameter", "Invalid params");
            return;
        }
        ServiceLocator.get(LabelIService.class).listLabelGroups(orgId, dataType, withLabels, new AsyncCallback<LabelGroupObjectList>() {
            @Override
            public void onDataReceived(LabelGroupObjectList data) {
                callback.onDataReceived(data);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(LabelGroupObjectList data, int progress) {
            }
        });
    }
}
