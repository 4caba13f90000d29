/*
 * Ties the video conference activity to runtime permission and builds create requests from a
 * launch action. VideoConfCreateCallback either runs a step that needs permission at once or parks
 * it in pendingAction. onPermissionGranted marks the engine's current session silent, runs the
 * parked step once and then clears it.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.teleconf.mozi.activity.TeleConfIntentAction;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.pnf.dex2jar6;

public final class TeleVideoConfPresenter {
    public TeleVideoConfActivity activity;
    /**
     * Holds at most one deferred step; if a second is assigned before permission arrives, it
     * replaces the first.
     */
    Runnable pendingAction;
    boolean permissionGranted;

    public TeleVideoConfPresenter(TeleVideoConfActivity activity) {
        this.activity = activity;
    }

    public final void onPermissionGranted() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        LogUtils.info("mozi_conf", "TeleVideoConfPresenter", "conf grant permission");
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        if (session != null) {
            session.setSilent(true);
        }
        // Set before the parked step runs, so a later VideoConfCreateCallback result runs its step
        // at once instead of parking it.
        this.permissionGranted = true;
        if (this.pendingAction != null) {
            this.pendingAction.run();
            // Cleared after running so the step cannot run a second time.
            this.pendingAction = null;
        }
    }

    public static CreateConfRequest buildCreateConfRequest(TeleConfIntentAction action) {
        if (action == null) {
            return null;
        }
        // A null action returns null instead of a request; the type is parsed once for the request
        // and again for its title.
        CreateConfRequest request = new CreateConfRequest(ConfType.parse(action.mConfType));
        request.setConfTitle(ConfStatusText.titleText(ConfType.parse(action.mConfType)));
        if (!TextUtils.isEmpty(action.mFromCid)) {
            request.setConversationId(action.mFromCid);
        }
        // Null uids are skipped. For example, [1001, null] adds the single callee "1001". An
        // action without a list, as the pre-create entries send, adds none.
        if (action.calleeList != null) {
            for (Long uid : action.calleeList) {
                if (uid != null) {
                    request.addCallee(String.valueOf(uid));
                }
            }
        }
        return request;
    }
}
