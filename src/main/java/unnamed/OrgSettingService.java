/*
 * Reaches three back-end services through ServiceLocator. Each call adapts the service's
 * LoadListener to the caller's AsyncCallback. On success it passes the result, or null when the
 * call has no result. On failure it passes the code and reason and drops the Throwable. A null
 * callback turns any call into fire-and-forget.
 */
package unnamed;

import com.alibaba.android.user.idl.services.ChannelIService;
import com.alibaba.android.user.idl.services.OrgSettingIService;

import java.util.ArrayList;
import java.util.List;

/**
 * An organisation's switches (read and set by key) and its channel invitations, through the back
 * end; each answer reaches the callback.
 */
public final class OrgSettingService {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final OrgSettingService INSTANCE = new OrgSettingService();

    private OrgSettingService() {
    }

    public static OrgSettingService getInstance() {
        return INSTANCE;
    }

    /** The switch's value (a Boolean) goes to the callback. */
    public void getOrgSetting(long orgId, int key, AsyncCallback<Object> callback) {
        // The result is passed on as a Boolean, which may be null if the service answers null.
        ServiceLocator.get(OrgSettingIService.class).getOrgSetting(orgId, key, new LoadListener<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean result) {
                if (callback != null) {
                    callback.onDataReceived(result);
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

    /**
     * The arguments come in a different order here (value before key) from the service's call (key
     * before value), so callers must follow this method's order.
     */
    public void updateOrgSetting(long orgId, boolean value, int key, AsyncCallback<Object> callback) {
        ServiceLocator.get(OrgSettingIService.class).updateOrgSetting(orgId, key, value, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                if (callback != null) {
                    // Success carries no value, so the callback's data is null and means only that
                    // the update went through.
                    callback.onDataReceived(null);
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

    /** Invites the staff to follow the org's channel. */
    public void inviteChannelUsers(long orgId, List<Long> uids, AsyncCallback<Object> callback) {
        // The uids are copied into a new list for the service. A null uids list throws here,
        // before any request is sent.
        ServiceLocator.get(ChannelIService.class).sendChannelRequest(orgId, new ArrayList<Long>(uids), new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (callback != null) {
                    // Failures carry only the code and reason, as in the other two calls.
                    callback.onException(code, reason);
                }
            }
        });
    }
}
