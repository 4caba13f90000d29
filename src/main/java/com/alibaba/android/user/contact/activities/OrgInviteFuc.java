/*
 * Loads the invite info for an organization, or one of its departments, on behalf of a listener:
 * first from a local JSON cache, then from the server. The load methods run on a task runner
 * thread and post any cached object to the main thread as LOCAL. Then, if the network is up, they
 * call ContactIService with an adapter from buildRequest. That adapter converts the server model,
 * stores its JSON under an "orgId_deptId" key and reports it as REMOTE; a null result, an
 * exception or being offline goes to onInviteError. The adapter is kept and reused for the same
 * ids, so other requests built with those ids end in the same callbacks.
 */
package com.alibaba.android.user.contact.activities;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.model.OrgInviteObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CallbackAdapter;
import unnamed.AsyncCallback;
import unnamed.FeatureSwitchManager;
import unnamed.InviteIdlModel;
import unnamed.MainHandler;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

/**
 * 组织邀请处理场景
 */
public class OrgInviteFuc {
    /**
     * Names the task runners started here.
     */
    static final String TAG = OrgInviteFuc.class.getSimpleName();
    /**
     * Public so the owner can clear it; every callback checks it for null first.
     */
    public InviteListener listener;

    public interface InviteListener {
        void onInviteLoaded(OrgInviteFuc fuc, OrgInviteObject info, LoadFrom from);
        void onInviteError(String code, String reason);
    }

    /**
     * LOCAL marks results read from the cache, REMOTE those from the server.
     */
    public enum LoadFrom {
        LOCAL, REMOTE
    }

    // Cache key for the invite info of an org/department pair
    private static String getCacheKey(long orgId, long deptId) {
        // For example, org 123 with no department gives "123_-1".
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append(String.valueOf(orgId)).append("_").append(String.valueOf(deptId));
        return sb.toString();
    }

    public OrgInviteFuc(InviteListener listener) {
        this.listener = listener;
    }

    public final void loadInfo(long orgId) {
        // -1 stands for no department.
        loadInfoForDept(orgId, -1L);
    }

    public final void loadInfoForDept(final long orgId, final long deptId) {
        AppUtils.createTaskRunner(TAG).start(new Runnable() {

            @Override
            public final void run() {
                long finalDeptId = deptId;
                // Any non-positive dept id becomes -1, so dept 0 and dept -1 share the key
                // "orgId_-1" and the same request adapter.
                if (deptId <= 0L) {
                    finalDeptId = -1L;
                }

                String json = ContactInterface.getInterfaceImpl().getCache(getCacheKey(orgId, finalDeptId));
                // On a cache miss no LOCAL result is sent and only the server answer arrives.
                if (!AppStringUtils.isEmpty(json)) {
                    final OrgInviteObject info = OrgInviteObject.fromJson(json);
                    // Posted to the main thread because the listener updates views.
                    MainHandler.getInstance().post(new Runnable() {

                        @Override
                        public final void run() {
                            if (OrgInviteFuc.this.listener != null) {
                                OrgInviteFuc.this.listener.onInviteLoaded(OrgInviteFuc.this, info, LoadFrom.LOCAL);
                            }

                        }
                    });
                }

                long l1 = orgId;
                OrgInviteFuc fuc = OrgInviteFuc.this;
                // Offline is reported by isNetworkAvailable itself, so no request is made and
                // nothing more is needed here.
                if (fuc.isNetworkAvailable()) {
                    ContactIService service = ServiceLocator.getService(ContactIService.class);
                    // With the "depart_invite" switch off, which is its default, the org endpoint
                    // is used, but the adapter still keys the cache by the folded dept id.
                    if (FeatureSwitchManager.getInstance().isEnabled("depart_invite", false)) {
                        service.getDeptInviteInfo(l1, finalDeptId, fuc.buildRequest(l1, finalDeptId));
                    } else {
                        service.getOrgInviteInfo(l1, fuc.buildRequest(l1, finalDeptId));
                    }
                }

            }
        });
    }

    public final void refreshInfo(long orgId) {
        refreshInfoForDept(orgId, -1L);
    }

    /**
     * Same as loadInfoForDept except that it always calls the department endpoint, whatever the
     * feature switch says.
     */
    public final void refreshInfoForDept(final long orgId, final long deptId) {
        AppUtils.createTaskRunner(TAG).start(new Runnable() {

            @Override
            public final void run() {
                long finalDeptId = deptId;
                if (deptId <= 0L) {
                    finalDeptId = -1L;
                }

                String json = ContactInterface.getInterfaceImpl().getCache(getCacheKey(orgId, finalDeptId));
                if (!AppStringUtils.isEmpty(json)) {
                    final OrgInviteObject info = OrgInviteObject.fromJson(json);
                    MainHandler.getInstance().post(new Runnable() {

                        @Override
                        public final void run() {
                            if (OrgInviteFuc.this.listener != null) {
                                OrgInviteFuc.this.listener.onInviteLoaded(OrgInviteFuc.this, info, LoadFrom.LOCAL);
                            }

                        }
                    });
                }

                long l1 = orgId;
                OrgInviteFuc fuc = OrgInviteFuc.this;
                if (fuc.isNetworkAvailable()) {
                    ServiceLocator.getService(ContactIService.class).getDeptInviteInfo(l1, finalDeptId, fuc.buildRequest(l1, finalDeptId));
                }

            }
        });
    }

    /**
     * Only one adapter is held at a time, along with the ids it was built for; a call with other
     * ids replaces it.
     */
    private CallbackAdapter<InviteIdlModel, OrgInviteObject> request;
    private long requestOrgId;
    private long requestDeptId;

    /**
     * A call creates the adapter and captures its orgId and deptId. Later calls with the same ids
     * return that same instance, so the converted orgId and the cache key match those ids.
     */
    public CallbackAdapter<InviteIdlModel, OrgInviteObject> buildRequest(final long orgId, final long deptId) {
        CallbackAdapter<InviteIdlModel, OrgInviteObject> cached;
        // Reused only when both ids match those captured at build time.
        if (this.request != null && this.requestOrgId == orgId && this.requestDeptId == deptId) {
            cached = request;
        } else {
            AsyncCallback<OrgInviteObject> eventListener = new AsyncCallback() {

                @Override
                public final void onDataReceived(final Object model) {
                    final OrgInviteObject info = (OrgInviteObject) model;
                    // A null result is reported as an error with an empty code and message.
                    if (info == null) {
                        if (OrgInviteFuc.this.listener != null) {
                            OrgInviteFuc.this.listener.onInviteError("", "");
                        }
                    } else {
                        // The key comes from the ids captured when the adapter was built; the
                        // cache write runs on a task runner thread while the listener is called at
                        // once.
                        final String key = getCacheKey(orgId, deptId);
                        if (info != null) {
                            AppUtils.createTaskRunner(TAG).start(new Runnable() {

                                @Override
                                public final void run() {
                                    ContactInterface.getInterfaceImpl().putCache(key, info.toJson());
                                }
                            });
                        }

                        if (OrgInviteFuc.this.listener != null) {
                            OrgInviteFuc.this.listener.onInviteLoaded(OrgInviteFuc.this, info, LoadFrom.REMOTE);
                        }
                    }
                }

                @Override
                public final void onProgress(final Object member, final int progress) {}

                @Override
                public final void onException(final String errorCode, final String errorMsg) {
                    if (OrgInviteFuc.this.listener != null) {
                        OrgInviteFuc.this.listener.onInviteError(errorCode, errorMsg);
                    }
                }
            };
            request = new CallbackAdapter(eventListener) {

                @Override
                public final Object convert(final Object model) {
                    // Stamps the converted object with the orgId captured at build time.
                    OrgInviteObject info = OrgInviteObject.fromIDLModel((InviteIdlModel) model);
                    info.orgId = orgId;
                    return info;
                }
            };
            requestOrgId = orgId;
            requestDeptId = deptId;
            cached = request;
        }

        return cached;
    }

    public boolean isNetworkAvailable() {
        boolean isNetworkOk = AppUtils.isNetworkAvailable((Context) null);

        // When offline, an error is posted to the main thread with an empty code and the
        // server_down text, and false is returned so callers skip their request.
        if (!isNetworkOk && listener != null) {
            final String error = AppContextHolder.getInstance().getContext().getString(R.string.server_down);
            MainHandler.getInstance().post(new Runnable() {

                @Override
                public final void run() {
                    // Checked again because the listener may be cleared before the posted runnable
                    // runs.
                    if (listener != null) {
                        listener.onInviteError("", error);
                    }
                }
            });
        }
        return isNetworkOk;
    }
}
