package unnamed;

import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.model.register.CommonOptionObject;

/** The reasons for using the app that a new user picks from, as the back end's user service lists them. */
public final class ReasonRepository {

    private ReasonRepository() {
    }

    public static void getReasonOptions(final AsyncCallback<CommonOptionObject> callback) {
        ServiceLocator.get(UserIService.class).listUseReasons(new LoadListener<IdentifyItemList>() {
            @Override
            public void onLoadSuccess(IdentifyItemList result) {
                if (callback != null) {
                    callback.onDataReceived(CommonOptionObject.fromIdlModel(result));
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }
}
