/*
 * Keeps the project-organization space entry's red dot and the per-project dots up to date.
 * refresh polls either the unified red point service or the older notice service, at most once per
 * interval unless forced or the user changed. It shows the result as a number badge, a plain dot,
 * or a hidden widget through the ads interface. Per-project data lives in noticeMap, filled by
 * ProjectRedDotPresenter, and callbacks registered per project are notified from it. Read events
 * on the project_circle channel force a refresh and clear the matching cached dot.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionLifecycleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionStyleObject;
import com.alibaba.android.dingtalk.ads.base.type.AdsLifecycleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;
import com.alibaba.android.user.circle.service.WorkspaceNoticeIService;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.idl.services.WorkspaceRedPointIService;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ProjectCircleRedDotManager {

    /**
     * Three minutes is 180000 ms, compared against SystemClock.uptimeMillis.
     */
    public static final long REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(3);// 刷新频率
    /**
     * The field is volatile so the double-checked locking in getInstance sees a fully built
     * instance.
     */
    private static volatile ProjectCircleRedDotManager instance;
    private ChannelInterface uniqueChannel;

    /**
     * Starts at 0, so the first refresh with a real uid counts as a user change and forces a
     * fetch.
     */
    private long lastUid; 
    private long lastRefreshTime;

    WorkspaceNoticeIService noticeService;

    /**
     * Maps projectId to its cached dot data. It is cleared when the uid changes so one user's dots
     * are not shown to the next.
     */
    Map<String, ProjectRedDotData> noticeMap = new HashMap<>();
    /**
     * Maps each registered callback to its projectId. A ConcurrentHashMap lets notifyRedDotChanged
     * iterate while presenters attach or detach.
     */
    Map<AsyncCallback<RedDotModel>, String> callbacks = new ConcurrentHashMap<>();

    private ProjectCircleRedDotManager(){
        // eventListener is declared further down, but instance field initializers all run before
        // the constructor body, so it is already set when the three events are subscribed.
        if (uniqueChannel == null) {
            uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("project_circle");
            uniqueChannel.subscribe("mark_notice_read", false, eventListener);
            uniqueChannel.subscribe("mark_feed_read", false, eventListener);
            uniqueChannel.subscribe("mark_all_notice_read", false, eventListener);        
        }

        if (noticeService == null) {
            noticeService = ServiceLocator.get(WorkspaceNoticeIService.class);
        }
    }

    public static ProjectCircleRedDotManager getInstance() {
        if (instance == null) {
            synchronized (ProjectCircleRedDotManager.class) {
                if (instance == null) {
                    instance = new ProjectCircleRedDotManager();
                }
            }
        }
        return instance;
    }

    public static void reset() {
    }

    /**
     * The view is registered only when the feature is enabled, while the no-entry flag is set
     * either way. A non-forced refresh follows.
     */
    public final void attachRedDot(AdsView adsView) {
        if (isEnabled() && adsView != null) {
            AdsInterface.getInterfaceImpl().register(AdCodes.adCode73, adsView);
        }
        AdsInterface.getInterfaceImpl().addNoEntryId(AdCodes.adCode73, !isEnabled());
        refresh(false);
    }

    public final void refresh(boolean force) {

        // Reads the current uid on each call. A change both forces the fetch and drops the cached
        // per-project data.
        final long currentUidPeek = AppContextHolder.getInstance().userSession.getCurrentUid();
        final boolean isUpdated = (currentUidPeek != lastUid);
        if (isUpdated) {
            lastUid = currentUidPeek;
        }

        if (isUpdated) {
            force = true;
            noticeMap.clear();
        }

        // 功能开启，并且是强制刷新or超过刷新频率再去拉取接口
        if (isEnabled() && (force || SystemClock.uptimeMillis() - lastRefreshTime >= REFRESH_INTERVAL_MS)) {
            // The time is stamped before the request goes out, so a failed fetch still counts
            // toward the interval.
            lastRefreshTime = SystemClock.uptimeMillis();

            final AsyncCallback<SpaceNoticeResult> callback = new AsyncCallback() {
                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onDataReceived(Object data) {
                    SpaceNoticeResult spaceResult = (SpaceNoticeResult) data;
                    if (spaceResult == null) {
                        Logger4.log("ProjectCircle", null, " project org red dot null");
                        return;
                    }

                    Logger4.log("ProjectCircle", null,
                            AppStringUtils.concat(" project org red count ",
                                    String.valueOf(spaceResult.redCount), " point ",
                                    String.valueOf(spaceResult.redPoint)));

                    // A positive redCount wins first, then redPoint shows a plain dot, and
                    // otherwise the dot is hidden. For example, redCount 0 with redPoint true
                    // shows a plain dot.
                    if (NumberUtils.toInt(spaceResult.redCount, 0) > 0) {
                        showNumberDot(spaceResult.redCount);
                        return;
                    }
                    if (NumberUtils.toBoolean(spaceResult.redPoint, false)) {
                        showRedPoint();
                        return;
                    }

                    hideRedDot();
                }

                @Override
                public void onException(String code, String msg) {
                    Logger4.log("ProjectCircle", null, AppStringUtils.concat("getSpaceNotice exception code : ", code, ", msg: ", msg));
                }
            };

            // 如果使用统一接口
            if(UserConfigSwitch.isUnifiedRedPointEnabled()) {
                Logger4.log("ProjectCircle", null, " request project org red dot unify");
                WorkspaceRedPointManager redPointManager = WorkspaceRedPointManager.getInstance();
                SpaceRedPointCallback redPointCallback = new SpaceRedPointCallback(redPointManager, callback);
                WorkspaceRedPointIService redPointService = ServiceLocator.get(WorkspaceRedPointIService.class);
                RedPointQueryRequest redPointRequest = new RedPointQueryRequest();
                redPointRequest.bizType = 1;
                redPointService.queryRedPoint(redPointRequest, redPointCallback);
            } else {
                Logger4.log("ProjectCircle", null, " request project org red dot old");
                DataCallbackHandler spaceNoticeQueryHandler = new DataCallbackHandler<SpaceNoticeResult>(callback) {
                };
                // Sent with orgId left unset.
                SpaceNoticeRequest noticeQueryRequest = new SpaceNoticeRequest();
                noticeService.getSpaceNotice(noticeQueryRequest, spaceNoticeQueryHandler);
            }
        }
    }

    /**
     * All three checks must pass. The project_org_entry config defaults to false and the feature
     * switch defaults to true.
     */
    public static boolean isEnabled() {
        return !UserUtils.isFeatureRestricted() && MainModuleInterface.getInstance().getConfigBoolean("contact", "project_org_entry", false) && SwitchConfigManager.getInstance().getBoolean("f_feature_project_org_space", true);
    }

    private ChannelEventHandler eventListener = new ChannelEventHandler() {
        @Override
        public void handleEvent(String namespace, String eventName, boolean isSticky, String bizGroup, JSONObject eventData) {
            // Events from other namespaces, unnamed events and events without data are dropped.
            if (!"project_circle".equals(namespace) || TextUtils.isEmpty(eventName) || eventData == null) {
                return;
            }

            // If parsing throws JSONException, projectId stays empty, so the cache lookup below
            // usually finds nothing.
            String projectId = "";
            try {
                projectId = eventData.getString("projectId");
            } catch (JSONException e) {
            }

            if ("mark_notice_read".equals(eventName) || "mark_feed_read".equals(eventName) || "mark_all_notice_read".equals(eventName)) {
                // All three events force a refresh of the space-level dot.
                refresh(true);

                ProjectRedDotData redDotData = noticeMap.get(projectId);
                if (redDotData != null) {
                    // mark_all_notice_read clears neither field, yet it still notifies the
                    // project's callbacks with the cached state.
                    if ("mark_notice_read".equals(eventName)) {
                        redDotData.noticeDot = null;
                    } else if ("mark_feed_read".equals(eventName)) {
                        redDotData.feedDot = null;
                    }
                    notifyRedDotChanged(projectId);
                }
            }
        }
    };

    // 按缓存的红点数据通知该项目的所有回调
    void notifyRedDotChanged(String projectId) {
        ProjectRedDotData redDotData = noticeMap.get(projectId);
        RedDotModel model;
        if (redDotData != null) {
            FeedNoticeItem feedDot = redDotData.feedDot;
            NoticeDot noticeDot = redDotData.noticeDot;
            if (feedDot != null && NumberUtils.toInt(feedDot.count, 0) > 0) {
                int count = feedDot.count;
                model = new RedDotModel();
                model.type = 1;
                model.count = count;
            } else if (noticeDot != null) {
                model = RedDotModel.ofDot(true);
            } else {
                model = RedDotModel.ofDot(false);
            }
        } else {
            model = RedDotModel.ofDot(false);
        }

        final RedDotModel redDotModel = model;
        for (Map.Entry<AsyncCallback<RedDotModel>, String> entry : callbacks.entrySet()) {
            String otherProjectId = entry.getValue();
            final AsyncCallback<RedDotModel> callback = entry.getKey();
            if (projectId.equals(otherProjectId) && callback != null) {
                ErrorNotifier.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(redDotModel);
                    }
                });
            }
        }
    }

    /**
     * Pushes a number badge to the space position with priority 99. ver takes the current time,
     * and lifecycle is a bit mask with only the click lifecycle's bit set.
     */
    public static void showNumberDot(int number) {
        final AdsPositionObject adsPositionObject = new AdsPositionObject();
        adsPositionObject.id = AdPositionIds.projectOrgSpace;
        adsPositionObject.ver = System.currentTimeMillis();
        adsPositionObject.priority = 99;
        adsPositionObject.lifecycle = new AdsPositionLifecycleObject();
        adsPositionObject.lifecycle.lifecycle = 1 << AdsLifecycleType.LIFECYCLE_CLICK.getValue();
        adsPositionObject.style = new AdsPositionStyleObject();
        adsPositionObject.style.redPoint = true;
        adsPositionObject.style.type = AdsStyleType.STYLE_NUM.getValue();
        adsPositionObject.style.number = number;

        AdsInterface.getInterfaceImpl().setExternalData(adsPositionObject);
    }

    /**
     * Same position setup as showNumberDot, but with the plain red dot style and no number.
     */
    public static void showRedPoint() {
        final AdsPositionObject adsPositionObject = new AdsPositionObject();
        adsPositionObject.id = AdPositionIds.projectOrgSpace;
        adsPositionObject.ver = System.currentTimeMillis();
        adsPositionObject.priority = 99;
        adsPositionObject.lifecycle = new AdsPositionLifecycleObject();
        adsPositionObject.lifecycle.lifecycle = 1 << AdsLifecycleType.LIFECYCLE_CLICK.getValue();
        adsPositionObject.style = new AdsPositionStyleObject();
        adsPositionObject.style.redPoint = true;
        adsPositionObject.style.type = AdsStyleType.STYLE_REDDOT.getValue();

        AdsInterface.getInterfaceImpl().setExternalData(adsPositionObject);
    }

    /**
     * Hides by ad code, unlike the show methods, which target the position id.
     */
    public static void hideRedDot() {
        AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.adCode73, true);
    }

    public static void unregisterRedDot() {
        AdsInterface.getInterfaceImpl().unregister(AdCodes.adCode73);
    }
}
