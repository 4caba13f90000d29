/*
 * Decides whether group-chat sync is on for an organization. loadAllSceneGrayEmpOrgs fetches a
 * list of org ids once through CircleApiManager, and its callback stores the list and marks it
 * loaded. isGroupChatSyncOn checks membership in that list and falls back to the global
 * syncEnabled flag. The AtomicBoolean requesting flag lets only one request start until a refresh
 * clears it.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Group chat switches manager. 分组会话全量开关相关.
 * 用法: 使用{@link #isGroupChatSyncOn(long)}查询是否命中开关(参数为orgId)。
 */
public class GroupChatSwitchManager {
    //static volatile variable:
    private static volatile GroupChatSwitchManager instance;
    //member variables:
    public List<Long> grayOrgIds;
    /**
     * Global fallback used when an org is not in grayOrgIds; the constructor sets it to false and
     * this class never sets it to true.
     */
    public boolean syncEnabled;
    /**
     * Set true on any successful response, even an empty one, and false on failure.
     */
    public boolean loaded;
    /**
     * Set by compareAndSet before a request and never cleared by the callbacks, so after the first
     * request only a refresh call sends another.
     */
    private AtomicBoolean requesting;

    private GroupChatSwitchManager() {
        this.syncEnabled = false;
        this.loaded = false;
        this.requesting = new AtomicBoolean(false);
    }

    public static GroupChatSwitchManager getInstance() {
        if (GroupChatSwitchManager.instance == null) {
            synchronized (GroupChatSwitchManager.class) {
                if (GroupChatSwitchManager.instance == null) {
                    GroupChatSwitchManager.instance = new GroupChatSwitchManager();
                }
            }
        }
        return GroupChatSwitchManager.instance;
    }

    /**
     * 灰度企业开关. Refresh switches.
     * @param isRefresh 为 true 时重置请求状态并重新请求
     */
    public final void loadAllSceneGrayEmpOrgs(boolean isRefresh) {
        // A refresh clears the in-flight flag first, so the compareAndSet below succeeds even
        // while an earlier request is still pending.
        if (isRefresh && this.requesting != null) {
            this.requesting.set(false);
        }
        if (null != this.requesting && this.requesting.compareAndSet(false, true)) {
            CircleApiManager.getInstance().getService(0).loadSubscribedIds(new AsyncCallback() {
                @Override
                public void onDataReceived(final Object data) {
                    List<Long> orgIds = (List<Long>) data;
                    GroupChatSwitchManager.this.loaded = true;
                    // An empty or null result keeps the previous grayOrgIds, so an earlier list is
                    // not wiped out.
                    if (CollectionUtils.isEmpty(orgIds)) {
                        return;
                    }
                    GroupChatSwitchManager.this.grayOrgIds = orgIds;
                }

                @Override
                public void onProgress(final Object data, final int progress) {
                }

                @Override
                public void onException(final String code, final String reason) {
                    GroupChatSwitchManager.this.loaded = false;
                    CircleLogger.logCircleMessage(AppStringUtils.concat("[FullGroupGrayOrgCenter]getAllSceneGrayEmpOrgs fail code:", code, " msg:", reason));
                }
            });
        }
    }

    /**
     * 探针: 指定orgId是否开启了群IM融合(灰度/全量).
     * @param orgId 组织id
     * @return {@code true} it's on. else {@code false}
     */
    public final boolean isGroupChatSyncOn(long orgId) {
        boolean switchState = false;
        // A negative orgId returns false without logging.
        if (orgId >= 0) {
            // Example: with grayOrgIds [100, 200], orgId 200 gives true, while orgId 300 falls
            // back to syncEnabled.
            switchState = CollectionUtils.isEmpty(this.grayOrgIds) ? false : this.grayOrgIds.contains(orgId);
            if (!switchState) {
                switchState = syncEnabled;
            }
            CircleLogger.logCircleMessage(new String[]{"[FullGroupGrayOrgCenter]isSync2GroupChatFunctionOn switch=", String.valueOf(switchState)});
        }
        return switchState;
    }
}
