package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.models.idl.service.ChannelIService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The channels of the organisations the user follows, kept once fetched. An org not kept yet is
 * fetched from the back end; when it arrives the app hears "com.workapp.channel.sync".
 */
public final class ChannelManager {
    public static final String ACTION_CHANNEL_SYNC = "com.workapp.channel.sync";
    private static final ChannelManager INSTANCE = new ChannelManager();
    private final Map<Long, ChannelOrgModel> orgs = new HashMap<>();
    private final Set<Long> loading = new HashSet<>();

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** The kept channel of the org, or null while it is being fetched. */
    public synchronized ChannelOrgModel getOrgModel(final long orgId) {
        ChannelOrgModel model = orgs.get(orgId);
        if (model == null && orgId > 0 && loading.add(orgId)) {
            // Fetched after the caller has set up, so that its sync receiver hears the answer.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    fetch(orgId);
                }
            });
        }
        return model;
    }

    /** The org's corp id, for the "$CORPID$" of its pages; empty when unknown. */
    public synchronized String getCorpId(long orgId) {
        ChannelOrgModel model = orgs.get(orgId);
        return model != null && model.corpId != null ? model.corpId : "";
    }

    void fetch(final long orgId) {
        ServiceLocator.get(ChannelIService.class).getChannelOrg(orgId, new LoadListener<ChannelOrgModel>() {
            @Override
            public void onLoadSuccess(ChannelOrgModel result) {
                synchronized (ChannelManager.this) {
                    loading.remove(orgId);
                    if (result != null) {
                        orgs.put(orgId, result);
                    }
                }
                android.support.v4.content.LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                        .sendBroadcast(new Intent(ACTION_CHANNEL_SYNC));
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                synchronized (ChannelManager.this) {
                    loading.remove(orgId);
                }
                Logger4.log("im", null, AppStringUtils.concat("channel org fetch fail code:", code, ", reason:", reason));
            }
        });
    }

    /** Opens the channel (the followed page) of the user uid: that user's profile. */
    public void openChannel(android.app.Activity activity, long uid) {
        if (activity != null && uid != 0L) {
            com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().showUserProfile(activity, uid);
        }
    }
}
