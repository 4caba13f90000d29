package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.OrgAdminPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.user.model.OrgScoreDataObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads what the organisation management page shows (management info, score, the admin's
 * permissions, the cloud search count, the join number) and hands it to the page.
 */
public class ManagerOrgPresenter {
    /** Join numbers known in this run, by organisation. */
    private static final Map<Long, String> ORG_NUMBERS = new HashMap<Long, String>();

    public ManagerOrgView view;
    public int orgAuthLevel;
    public int authStatus;
    public boolean hasCreateAllOrgGroup;
    public boolean hideMobileSwitch;
    public OrgManageInfoObject manageInfo;
    /** The organisation whose management info was asked for last. */
    long orgId;

    public static String getOrgName(long orgId) {
        return OrgNodeUtils.getOrgName(orgId);
    }

    /** The international help centre, where the management knowledge is. */
    public static String getKnowledgeUrl() {
        return "https://ai.alimebot.taobao.com/intl/index.htm?from=crXWenf4Cu";
    }

    /** The organisation's join number, when one is known (null: none yet). */
    public String getOrgNumber(long orgId) {
        return knownOrgNumber(orgId);
    }

    /** The join number kept for the organisation in this run; null when none is known. */
    public static String knownOrgNumber(long orgId) {
        synchronized (ORG_NUMBERS) {
            return ORG_NUMBERS.get(orgId);
        }
    }

    /** The page shows the certification entry's title. */
    public void showAuthInfo(String title, String statusText, Object extra) {
        if (view != null) {
            view.setVerifyTitle(title);
        }
    }

    public void loadManageInfo(final long orgId) {
        if (view == null) {
            return;
        }
        this.orgId = orgId;
        AsyncCallback callback = new AsyncCallback<OrgManageInfoObject>() {
            @Override
            public void onDataReceived(OrgManageInfoObject info) {
                if (view == null || info == null) {
                    return;
                }
                manageInfo = info;
                authStatus = info.authStatus;
                view.setupOrgInfoView();
                view.showKnowledgeTip();
                showAuthInfo(info.authTitleText, info.authStatusText, null);
                view.onManageInfoLoaded(info);
                view.showLackOrgInfoPage(info);
                view.updateHrManageVisibility(info);
                view.updateExternalContactTip(info.externalContactTips);
                view.applyAdminPermissions(info.mOrgAdminPermissionObject);
                view.updateNickEntry(info);
                view.updateAssociateVisibility(info);
            }

            @Override
            public void onException(String code, String reason) {
                if (view != null) {
                    view.onRequestError(code, reason);
                }
            }

            @Override
            public void onProgress(OrgManageInfoObject data, int progress) {
            }
        };
        if (view.getContext() instanceof Activity) {
            callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, AsyncCallback.class, (Activity) view.getContext());
        }
        OrgManageService.getInstance().fetchManageInfo(orgId, callback);
    }

    /** The organisation's score, to the page. */
    public static class OrgScoreCallback implements AsyncCallback<OrgScoreDataObject> {
        private final ManagerOrgPresenter presenter;

        public OrgScoreCallback(ManagerOrgPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDataReceived(OrgScoreDataObject score) {
            if (presenter.view != null) {
                presenter.view.updateScore(score);
            }
        }

        @Override
        public void onException(String code, String reason) {
        }

        @Override
        public void onProgress(OrgScoreDataObject data, int progress) {
        }
    }

    /** The admin's permissions, to the page (a failure keeps every entry locked). */
    public static class AdminPermissionCallback implements AsyncCallback<OrgAdminPermissionObject> {
        private final ManagerOrgPresenter presenter;

        public AdminPermissionCallback(ManagerOrgPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDataReceived(OrgAdminPermissionObject permission) {
            if (presenter.view != null) {
                presenter.view.applyAdminPermissions(permission);
            }
        }

        @Override
        public void onException(String code, String reason) {
        }

        @Override
        public void onProgress(OrgAdminPermissionObject data, int progress) {
        }
    }

    /** How many cloud-searchable messages the organisation has: the entry shows when there are any. */
    public static class CloudSearchCallback implements AsyncCallback<Integer> {
        private final ManagerOrgPresenter presenter;

        public CloudSearchCallback(ManagerOrgPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDataReceived(Integer count) {
            if (presenter.view != null) {
                presenter.view.updateCloudMsgVisibility(count != null ? count : 0);
            }
        }

        @Override
        public void onException(String code, String reason) {
        }

        @Override
        public void onProgress(Integer data, int progress) {
        }
    }

    /** A new join number: kept for the organisation and shown. */
    public static class CreateOrgNumberCallback implements AsyncCallback<String> {
        private final ManagerOrgPresenter presenter;

        public CreateOrgNumberCallback(ManagerOrgPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDataReceived(String number) {
            if (presenter.orgId > 0) {
                synchronized (ORG_NUMBERS) {
                    ORG_NUMBERS.put(presenter.orgId, number);
                }
            }
            if (presenter.view != null) {
                presenter.view.onOrgNumberLoaded(number);
            }
        }

        @Override
        public void onException(String code, String reason) {
            if (presenter.view != null) {
                presenter.view.onRequestError(code, reason);
            }
        }

        @Override
        public void onProgress(String data, int progress) {
        }
    }
}
