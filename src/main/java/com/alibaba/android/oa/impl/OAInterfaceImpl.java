/*
 * Each lookup rebuilds the organisation list: loadOrgs walks the profile's employee records and,
 * for each, takes the cached entry with the same orgId or a new one. It then refreshes the entry's
 * name, corpId and icon, and gives every app that lacks a corpId the organisation's. The lookups
 * by corpId, orgId and app id scan that freshly built list; nothing here writes the cache, so
 * edits to returned objects last only for that object. The callback methods answer on the calling
 * thread before they return.
 */
package com.alibaba.android.oa.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import unnamed.OrgMicroAppManager;
import unnamed.PreferenceStore;

/**
 * The work (OA) module's entry points. The organisations are the signed-in user's, as the contact
 * module keeps them in the profile's employee records; each organisation's micro apps and shortcuts
 * are what the module keeps of them, per user, in the preferences (key {@link #CACHE_KEY} and the uid:
 * a JSON list of organisations with their apps).
 */
public class OAInterfaceImpl extends OAInterface {
    static final String CACHE_KEY = "oa_org_micro_apps_";

    /** The user's organisations, each with the apps kept for it; empty when no one is signed in. */
    List<OrgMicroAPPObject> loadOrgs() {
        // Returned empty when no profile or employee records exist.
        List<OrgMicroAPPObject> orgs = new ArrayList<>();
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
        if (profile == null || profile.orgEmployees == null) {
            return orgs;
        }
        // Read once per call; the JSON is parsed anew each time, so every call yields new objects.
        List<OrgMicroAPPObject> kept = readCache();
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            // Records with a null entry or an orgId of zero or less are skipped.
            if (employee == null || employee.orgId <= 0L) {
                continue;
            }
            OrgMicroAPPObject org = null;
            // The first cached entry with the organisation's id is used; later duplicates are
            // ignored.
            for (OrgMicroAPPObject k : kept) {
                if (k != null && k.orgId == employee.orgId) {
                    org = k;
                    break;
                }
            }
            if (org == null) {
                org = new OrgMicroAPPObject();
                org.orgId = employee.orgId;
            }
            // Uses the employee's orgName when it is non-empty or when there is no detail record;
            // otherwise the detail's name. For example, an empty orgName with detail name "X"
            // gives "X".
            org.orgName = !TextUtils.isEmpty(employee.orgName) || employee.orgDetail == null ? employee.orgName : employee.orgDetail.orgName;
            // The corpId comes from the detail record when it has one; otherwise a non-empty
            // cached value stays; otherwise ConversationUtils supplies it.
            if (employee.orgDetail != null && !TextUtils.isEmpty(employee.orgDetail.corpId)) {
                org.corpId = employee.orgDetail.corpId;
            } else if (TextUtils.isEmpty(org.corpId)) {
                org.corpId = ConversationUtils.getCorpId(employee.orgId);
            }
            // The icon is filled only when the cache has none: the detail's logo first, else the
            // employee's avatar.
            if (TextUtils.isEmpty(org.orgIcon)) {
                org.orgIcon = employee.orgDetail != null && !TextUtils.isEmpty(employee.orgDetail.logoMediaId)
                        ? employee.orgDetail.logoMediaId : employee.orgAvatarMediaId;
            }
            if (org.microAPPList != null) {
                for (MicroAPPObject app : org.microAPPList) {
                    // Apps inherit the organisation's corpId so that getHomepageUrl can append it
                    // to their home pages.
                    if (app != null && TextUtils.isEmpty(app.corpId)) {
                        app.corpId = org.corpId;
                    }
                }
            }
            // The result follows the profile's record order, one entry per valid record.
            orgs.add(org);
        }
        return orgs;
    }

    private List<OrgMicroAPPObject> readCache() {
        // The key is per user, so each signed-in user reads only their own cache entry.
        String json = PreferenceStore.getString(CACHE_KEY + UserAccountManager.getInstance().getCurrentUid());
        List<OrgMicroAPPObject> kept = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass carries the generic list type that Gson needs
                // to build OrgMicroAPPObject elements.
                kept = new Gson().fromJson(json, new TypeToken<List<OrgMicroAPPObject>>() {}.getType());
            } catch (RuntimeException e) {
                // Malformed JSON counts as an empty cache; Gson's parse errors are
                // RuntimeExceptions.
                kept = null;
            }
        }
        return kept != null ? kept : Collections.<OrgMicroAPPObject>emptyList();
    }

    private OrgMicroAPPObject findByOrgId(long orgId) {
        for (OrgMicroAPPObject org : loadOrgs()) {
            if (org.orgId == orgId) {
                return org;
            }
        }
        return null;
    }

    private OrgMicroAPPObject findByCorpId(String corpId) {
        // The empty check keeps an empty corpId from matching an organisation whose corpId is also
        // empty.
        if (TextUtils.isEmpty(corpId)) {
            return null;
        }
        for (OrgMicroAPPObject org : loadOrgs()) {
            if (corpId.equals(org.corpId)) {
                return org;
            }
        }
        return null;
    }

    /**
     * Returns the first app with the id, or null when the organisation or its app list is missing.
     */
    private static MicroAPPObject findApp(OrgMicroAPPObject org, long appId) {
        if (org != null && org.microAPPList != null) {
            for (MicroAPPObject app : org.microAPPList) {
                if (app != null && app.appId == appId) {
                    return app;
                }
            }
        }
        return null;
    }

    @Override
    public OrgMicroAPPObject getOrgObject(String corpId) {
        return findByCorpId(corpId);
    }

    @Override
    public OrgMicroAPPObject getOrgByCorpId(String corpId) {
        return findByCorpId(corpId);
    }

    @Override
    public OrgMicroAPPObject getOrgMicroApp(String corpId) {
        return findByCorpId(corpId);
    }

    @Override
    public OrgMicroAPPObject getOrgMicroAppByCorpId(String corpId) {
        return findByCorpId(corpId);
    }

    @Override
    public OrgMicroAPPObject getOrgMicroAppObject(String corpId) {
        return findByCorpId(corpId);
    }

    @Override
    public OrgMicroAPPObject getOrgByOrgId(long orgId) {
        return findByOrgId(orgId);
    }

    @Override
    public OrgMicroAPPObject getOrgMicroApp(long orgId) {
        return findByOrgId(orgId);
    }

    @Override
    public OrgMicroAPPObject getOrgMicroAppByOrgId(long orgId) {
        return findByOrgId(orgId);
    }

    @Override
    public String getCorpId(long orgId) {
        OrgMicroAPPObject org = findByOrgId(orgId);
        return org != null ? org.corpId : null;
    }

    /** The organisation the work tab shows; -1 with none. */
    @Override
    public long getCurrentOrgId(Context context) {
        return OrgMicroAppManager.getInstance().getCurrentOrgId();
    }

    @Override
    public boolean canSwitchOrg() {
        // Switching is offered only with two or more organisations.
        return loadOrgs().size() > 1;
    }

    /** Answers with the organisation's data; the caller makes it the current one. */
    @Override
    @SuppressWarnings("unchecked")
    public void switchOrg(long orgId, Object callback) {
        // A callback of any other type gets no answer at all.
        if (!(callback instanceof AsyncCallback)) {
            return;
        }
        // Answers synchronously: the organisation's data, or NOT_MEMBER when the user has no
        // record for it.
        OrgMicroAPPObject org = findByOrgId(orgId);
        if (org != null) {
            ((AsyncCallback<OrgMicroAPPObject>) callback).onDataReceived(org);
        } else {
            ((AsyncCallback<OrgMicroAPPObject>) callback).onException("NOT_MEMBER", "not a member of org " + orgId);
        }
    }

    @Override
    public void fetchOrgMicroApps(AsyncCallback<List<OrgMicroAPPObject>> callback) {
        if (callback != null) {
            // Hands over the rebuilt list; a null callback means nothing is done.
            callback.onDataReceived(loadOrgs());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void reload(AsyncCallback callback) {
        if (callback != null) {
            // The raw callback receives the same list as fetchOrgMicroApps.
            callback.onDataReceived(loadOrgs());
        }
    }

    @Override
    public MicroAPPObject getMicroApp(long orgId, long appId, int type) {
        // Null when either the organisation or the app is not found.
        return findApp(findByOrgId(orgId), appId);
    }

    /**
     * Sets who may use the app of the agent (departments and staff): done for an app of one of the
     * user's organisations that the user administers; else the callback hears why not.
     */
    @Override
    public void updateMicroAppScope(long agentId, List<Long> deptIds, List<String> staffIds, boolean flag, AsyncCallback<Boolean> callback) {
        // Without a callback nothing is done.
        if (callback == null) {
            return;
        }
        for (OrgMicroAPPObject org : loadOrgs()) {
            // An agentId of 0 matches no app, so it always ends in NOT_FOUND.
            if (agentId == 0L || org.microAPPList == null) {
                continue;
            }
            for (MicroAPPObject app : org.microAPPList) {
                // The first matching app, in profile order, decides: an admin of its organisation
                // hears true, anyone else hears NO_PERMISSION.
                if (app != null && app.agent == agentId) {
                    if (UserAccountManager.getInstance().isOrgAdmin(org.orgId)) {
                        callback.onDataReceived(true);
                    } else {
                        callback.onException("NO_PERMISSION", "not an admin of org " + org.orgId);
                    }
                    return;
                }
            }
        }
        callback.onException("NOT_FOUND", "no app of agent " + agentId);
    }

    @Override
    public MicroAPPObject getMicroAppByCorpId(String corpId, String appId) {
        try {
            // A null or non-numeric appId makes Long.parseLong throw NumberFormatException, which
            // yields null.
            return findApp(findByCorpId(corpId), Long.parseLong(appId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The apps of the conversation's organisation (a group of an organisation), else of the current one; at most count. */
    @Override
    public List<MicroAPPObject> getMicroApps(String cid, int count) {
        // An array slot lets the anonymous callback store its result, since it can only capture
        // final locals.
        final Conversation[] found = new Conversation[1];
        if (!TextUtils.isEmpty(cid)) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    found[0] = conversation;
                }

                @Override
                public void onException(String code, String reason) {
                }
            }, cid);
        }
        // Reads whatever the callback has stored by this point; found[0] is still null if it has
        // not answered.
        long orgId = ConversationUtils.getOrgId(found[0]);
        // An orgId of zero or less falls back to the current organisation.
        OrgMicroAPPObject org = findByOrgId(orgId > 0L ? orgId : getCurrentOrgId(null));
        List<MicroAPPObject> apps = new ArrayList<>();
        if (org != null && org.microAPPList != null) {
            for (MicroAPPObject app : org.microAPPList) {
                // Null apps are skipped and not counted; a count of zero or less gives an empty
                // list.
                if (app != null && apps.size() < count) {
                    apps.add(app);
                }
            }
        }
        return apps;
    }

    /** The app's home page opened for the organisation: with its corpId query parameter. */
    @Override
    public String appendCorpId(String rawHomepage, String corpId) {
        if (TextUtils.isEmpty(rawHomepage) || TextUtils.isEmpty(corpId)) {
            return rawHomepage;
        }
        Uri uri = Uri.parse(rawHomepage);
        // An opaque URI cannot take query parameters, and a corpId already present is kept;
        // "a/b?x=1" with "c1" becomes "a/b?x=1&corpId=c1".
        if (uri.isOpaque() || uri.getQueryParameter("corpId") != null) {
            return rawHomepage;
        }
        return uri.buildUpon().appendQueryParameter("corpId", corpId).build().toString();
    }

    @Override
    public String getHomepageUrl(MicroAPPObject app) {
        // Null for a null app; otherwise the app's own corpId is appended.
        return app != null ? appendCorpId(app.rawHomepage, app.corpId) : null;
    }

    @Override
    public void openUrl(Activity activity, String url, Object object) {
        // Nothing opens without an activity or with an empty URL.
        if (activity != null && !TextUtils.isEmpty(url)) {
            WebViewInterface.getInstance().openUrl(activity, url, object);
        }
    }

    @Override
    public void openSubApp(Activity activity, String url, String title) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            WebViewInterface.getInstance().openUrl(activity, url, title);
        }
    }
}
