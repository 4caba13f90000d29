package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

/**
 * Loads the name a user shows under in a conversation for a screen: the listener hears it on the main thread
 * while the activity lives, unless the load was cancelled first.
 */
public final class MemberRemover {

    public interface NameLookupListener {
        void onNameLoaded(NameResult result);

        void onNameFailed(String errorCode, String errorMessage);
    }

    private final Activity activity;
    private volatile NameLookupListener listener;

    public MemberRemover(Activity activity, NameLookupListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load(String cid, long orgId, long uid, DingtalkBaseConsts.NAME_SCHEME nameScheme) {
        Callback<NameResult> callback = CallbackProxyFactory.create(new Callback<NameResult>() {
            @Override
            public void onSuccess(NameResult result) {
                NameLookupListener l = listener;
                if (l != null) {
                    l.onNameLoaded(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
                NameLookupListener l = listener;
                if (l != null) {
                    l.onNameFailed(code, reason);
                }
            }

            @Override
            public void onProgress(NameResult data, int progress) {
            }
        }, Callback.class, activity);
        NameInterface.getInstance().getNameToShow(cid, orgId, uid, nameScheme, callback);
    }

    /** The listener hears nothing more. */
    public void cancel() {
        listener = null;
    }
}
