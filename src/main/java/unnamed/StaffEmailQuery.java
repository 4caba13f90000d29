/*
 * Asks the common service for a staff member's delete options and passes the answer to the
 * caller's callback, after turning the service's model into the app's object.
 */
package unnamed;

import com.alibaba.android.user.idl.services.SWCommonIService;
import com.alibaba.android.user.model.EmpDismissionDelBtnObject;

/** Asks the back end which delete options (quick, safe) a staff member who was removed or left offers. */
public final class StaffEmailQuery {

    private StaffEmailQuery() {
    }

    /**
     * The raw callback is cast to a typed one that the compiler cannot check, so the annotation
     * silences that warning.
     */
    @SuppressWarnings("unchecked")
    public static void query(String corpId, String staffId, AsyncCallback callback) {
        // With no callback nothing would hear the answer, so no request is sent.
        if (callback == null) {
            return;
        }
        ServiceLocator.getService(SWCommonIService.class).getEmpDismissionDelBtn(corpId, staffId,
                new CallbackAdapter<EmpDismissionDelBtnModel, EmpDismissionDelBtnObject>((AsyncCallback<EmpDismissionDelBtnObject>) callback) {
                    @Override
                    public EmpDismissionDelBtnObject convert(EmpDismissionDelBtnModel source) {
                        // The adapter's conversion turns the service's model into the object type
                        // the caller's callback expects.
                        return EmpDismissionDelBtnObject.fromIdlModel(source);
                    }
                });
    }
}
