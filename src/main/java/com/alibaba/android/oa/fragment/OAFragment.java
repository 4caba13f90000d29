/*
 * Hosts a CommonOAFragment in a FrameLayout with a generated id and tracks which organisation it
 * shows. The current organisation comes from currentOrg when one is set, else from
 * OrgMicroAppManager. switchOrg and updateOrgMicroApp change it and call reload, which hands
 * getCurrentOrg to the default page and then notifies listener. Keyword, tag and group lookups all
 * end in CommonOAFragment.locate, and openApp and openMicroApp open an app's home page through
 * WebViewInterface.
 */
package com.alibaba.android.oa.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.ShortcutObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import unnamed.OrgMicroAppManager;
import unnamed.RefreshListener;

/**
 * The home screen's work tab: the micro apps of the organisation it shows, in its default page
 * ({@link CommonOAFragment}); a customised work page ({@link CustomizedOAFragment}) replaces it when an
 * organisation has one.
 */
public class OAFragment extends Fragment {
    public final OrgMicroAppManager orgProvider = OrgMicroAppManager.getInstance();
    public CommonOAFragment defaultFragment;
    public Fragment customFragment;
    public RefreshListener listener;
    public boolean loaded;
    public ShortcutObject shortcut;
    private OrgMicroAPPObject currentOrg;

    public static OAFragment newInstance() {
        return new OAFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The child transaction below needs a container id to place the default page in.
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default page is created once and kept across view rebuilds, so its fields survive;
        // it is placed in the new container each time.
        if (defaultFragment == null) {
            defaultFragment = new CommonOAFragment();
        }
        // Run synchronously so the page is in place before reload below; allowing state loss
        // avoids an exception if the state was already saved.
        getChildFragmentManager().beginTransaction().replace(view.getId(), defaultFragment).commitNowAllowingStateLoss();
        loaded = true;
        reload();
    }

    public long getCurrentOrgId() {
        // currentOrg's id takes precedence over the manager's; after switchOrg the two agree.
        return currentOrg != null ? currentOrg.orgId : orgProvider.getCurrentOrgId();
    }

    public long getOrgId() {
        return getCurrentOrgId();
    }

    public OrgMicroAPPObject getCurrentOrg() {
        long orgId = getCurrentOrgId();
        // The held model is returned only when its id is still the current one; otherwise the
        // manager is asked, which may give null.
        if (currentOrg != null && currentOrg.orgId == orgId) {
            return currentOrg;
        }
        return orgProvider.getOrg(orgId);
    }

    public void switchOrg(long orgId) {
        // The manager is updated first: if getOrg returns null, currentOrg becomes null and
        // getCurrentOrgId still resolves to orgId through the manager.
        orgProvider.setCurrentOrgId(orgId);
        currentOrg = orgProvider.getOrg(orgId);
        reload();
    }

    /** Takes the organisation's app list (as the work module loaded it) and shows it if it is the current one. */
    public void updateOrgMicroApp(OrgMicroAPPObject model) {
        // Models for any organisation other than the current one are ignored.
        if (model != null && model.orgId == getCurrentOrgId()) {
            currentOrg = model;
            reload();
        }
    }

    public void updateHeader(ShortcutObject shortcutObject, OrgMicroAPPObject model) {
        this.shortcut = shortcutObject;
        // A null model only records the shortcut and does not reload.
        if (model != null) {
            updateOrgMicroApp(model);
        }
    }

    public void switchShortcut(ShortcutObject shortcutObject, OrgMicroAPPObject model) {
        updateHeader(shortcutObject, model);
    }

    public void reload() {
        // Before onViewCreated there is no page to update, but listener is still notified.
        if (defaultFragment != null) {
            defaultFragment.show(getCurrentOrg());
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void refresh() {
        reload();
    }

    public void locateByKeyword(String keyword) {
        if (defaultFragment != null) {
            defaultFragment.locate(keyword);
        }
    }

    public void locateByTag(String tag) {
        locateByKeyword(tag);
    }

    public void openGroup(String groupKey) {
        locateByTag(groupKey);
    }

    /** Opens the app of the current organisation whose id is given. */
    public void openApp(String appId) {
        OrgMicroAPPObject org = getCurrentOrg();
        if (org == null || org.microAPPList == null || TextUtils.isEmpty(appId)) {
            return;
        }
        for (MicroAPPObject app : org.microAPPList) {
            // Ids are compared as text: "123" matches appId 123, but "0123" does not.
            if (app != null && appId.equals(String.valueOf(app.appId))) {
                openMicroApp(org, app, null, null);
                return;
            }
        }
    }

    /** Opens the app's home page, with one extra query parameter when a name is given. */
    public void openMicroApp(OrgMicroAPPObject org, MicroAPPObject app, String paramName, String paramValue) {
        if (app == null || TextUtils.isEmpty(app.rawHomepage) || getActivity() == null) {
            return;
        }
        String url = app.rawHomepage;
        // The parameter is added only when the name is non-empty and the value non-null; an empty
        // value is still appended, so a home page without a query gains "?k=".
        if (!TextUtils.isEmpty(paramName) && paramValue != null) {
            url = Uri.parse(url).buildUpon().appendQueryParameter(paramName, paramValue).build().toString();
        }
        WebViewInterface.getInstance().openUrl(getActivity(), url, (String) null);
    }
}
