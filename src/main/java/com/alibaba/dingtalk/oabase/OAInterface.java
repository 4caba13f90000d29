/*
 * Gives other modules one access point to the OA module, looked up in the service locator by this
 * class through getInstance or getInterfaceImpl. Nearly every method here returns null, false or
 * zero, or does nothing. Callers must cope with those answers until an implementation overrides
 * them. Two methods act on their own: setWorkTabSelected stores a flag in this object, and
 * getOALoadModel delegates to the OA load helper.
 */
package com.alibaba.dingtalk.oabase;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import java.util.List;
import unnamed.AsyncCallback;

/**
 * The OAInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class OAInterface extends BaseInterface {
    /**
     * Held per instance, so it belongs to whichever object the locator returned.
     */
    private boolean workTabSelected;

    public static OAInterface getInstance() {
        return getRegistered();
    }

    public static OAInterface getInterfaceImpl() {
        return getRegistered();
    }

    /**
     * Both public accessors share this lookup, keyed by OAInterface.class.
     */
    private static OAInterface getRegistered() {
        return ServiceLocator.get(OAInterface.class);
    }

    public void openUrl(Activity activity, String key, Object object) {
    }

    /**
     * Returns null rather than either key, so callers get no URL back from this default.
     */
    public String appendCorpId(String key, String key2) {
        return null;
    }

    public String getHomepageUrl(MicroAPPObject microAPPObject) {
        return null;
    }

    public MicroAPPObject getMicroAppByCorpId(String key, String key2) {
        return null;
    }

    public String buildAuthorizeUrl(String key, String key2) {
        return null;
    }

    public boolean canSwitchOrg() {
        return false;
    }

    /**
     * The callback is not invoked here, so a caller waiting on it hears nothing unless an
     * implementation answers.
     */
    public void fetchOrgMicroApps(AsyncCallback<List<OrgMicroAPPObject>> callback) {
    }

    public String getCorpId(long id) {
        return null;
    }

    /**
     * Answers 0L for the organisation id when nothing overrides it.
     */
    public long getCurrentOrgId(Context context) {
        return 0L;
    }

    public MicroAPPObject getMicroApp(long id, long id2, int value) {
        return null;
    }

    /** The micro apps that send messages into the conversation, at most count of them. */
    public List<MicroAPPObject> getMicroApps(String cid, int count) {
        // Answers null, not an empty list, so callers iterating the result need a null check.
        return null;
    }

    public long getMicroAppStatusByAgentId(String key) {
        return 0L;
    }

    public long getMicroAppStatusByAppId(String key) {
        return 0L;
    }

    public com.alibaba.dingtalk.oabase.models.MicroAppType getMicroAppType(MicroAPPObject microAPPObject) {
        return null;
    }

    /** What the work tab opens: the one it opened last while still valid, else the current organisation's default. */
    public com.alibaba.dingtalk.oabase.models.OALoadModel getOALoadModel(Context context) {
        // Not a default: passes the context straight to the helper and returns its model.
        return unnamed.OALoadHelper.loadOALoadModel(context);
    }

    public OrgMicroAPPObject getOrgByCorpId(String key) {
        return null;
    }

    public OrgMicroAPPObject getOrgByOrgId(long id) {
        return null;
    }

    public OrgMicroAPPObject getOrgMicroApp(String key) {
        return null;
    }

    public OrgMicroAPPObject getOrgMicroApp(long id) {
        return null;
    }

    public OrgMicroAPPObject getOrgMicroAppByCorpId(String key) {
        return null;
    }

    public OrgMicroAPPObject getOrgMicroAppByOrgId(long id) {
        return null;
    }

    public OrgMicroAPPObject getOrgMicroAppObject(String key) {
        return null;
    }

    public OrgMicroAPPObject getOrgObject(String key) {
        return null;
    }

    /**
     * Static, so it answers false whatever implementation is registered, because static methods
     * are not overridden.
     */
    public static boolean getOrgService() {
        return false;
    }

    public boolean isAuthorizeUrl(String key) {
        return false;
    }

    public boolean isDbMode() {
        return false;
    }

    public boolean isNewWorkTab() {
        return false;
    }

    public void onHomeDestroy() {
    }

    public void openSubApp(Activity activity, String key, String key2) {
    }

    /**
     * Takes a raw AsyncCallback; as with fetchOrgMicroApps, nothing calls it back here.
     */
    public void reload(AsyncCallback callback) {
    }

    /**
     * Stores the flag on this instance only.
     */
    public void setWorkTabSelected(boolean flag) {
        this.workTabSelected = flag;
    }

    public boolean shouldRefreshOnClick() {
        return false;
    }

    /**
     * Neither the scope lists nor the callback are touched here.
     */
    public void updateMicroAppScope(long id, List<Long> list, List<String> list2, boolean flag, AsyncCallback<Boolean> callback) {
    }

    public void switchOrg(long id, Object objectValue) {
    }

    public void setShortcut(com.alibaba.dingtalk.oabase.models.ShortcutObject shortcut) {
    }

    public void updateShortcut(com.alibaba.dingtalk.oabase.models.ShortcutObject shortcut) {
    }
}
