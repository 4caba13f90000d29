package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgFormObject;
import com.alibaba.android.user.idl.services.OrgApplyFormIService;

/**
 * The application form being set up: the form as the back end last took it, which the question
 * editor changes and sends back.
 */
public final class OrgApplyFormManager {
    private static final OrgApplyFormManager INSTANCE = new OrgApplyFormManager();

    private volatile OrgFormObject formObject;

    private OrgApplyFormManager() {
    }

    public static OrgApplyFormManager getInstance() {
        return INSTANCE;
    }

    public OrgFormObject getFormObject() {
        return formObject;
    }

    /** Sends the form; once the back end took it, it is the form being set up. */
    public void updateForm(long orgId, final OrgFormObject form, final AsyncCallback callback) {
        ServiceLocator.get(OrgApplyFormIService.class).updateForm(orgId, OrgFormObject.toIDLModel(form), new AsyncCallback<Void>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataReceived(Void data) {
                formObject = form;
                if (callback != null) {
                    callback.onDataReceived(form);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }
}
