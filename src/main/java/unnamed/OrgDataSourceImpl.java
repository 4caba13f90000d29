/*
 * Fetches one level of the org tree in pages, keeping every page browsed so far in browsed and
 * copying it into items, the list that callers show. A keyword search never calls the back end: it
 * filters browsed into items. The next browsing answer replaces the matches with the full list
 * again. Answers that arrive after the activity started finishing are dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The org tree's nodes from the back end's contact service (listOrgNodeItems), a page at a time.
 * A keyword search looks through the nodes that browsing has loaded.
 */
public class OrgDataSourceImpl implements OrgDataSource {

    private final Activity activity;
    private final List<OrgNodeItemObject> items = new ArrayList<OrgNodeItemObject>();
    /** What browsing loaded, kept while a keyword search shows its matches in items. */
    private final List<OrgNodeItemObject> browsed = new ArrayList<OrgNodeItemObject>();

    public OrgDataSourceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public List<OrgNodeItemObject> getItems() {
        return items;
    }

    @Override
    public void loadByNode(OrgNodeItemObject node, long orgId, boolean isMore, int pageSize, OrgDataCallback callback) {
        // With no node, the request asks for the org's root as key "0" with type 0; otherwise
        // ContactInterface supplies the node's key and key type.
        String nodeKey = "0";
        int nodeKeyType = 0;
        if (node != null) {
            ContactInterface contact = ContactInterface.getInstance();
            nodeKey = contact.getNodeKey(node);
            nodeKeyType = contact.getNodeKeyType(node);
        }
        load(nodeKey, nodeKeyType, orgId, isMore, pageSize, callback);
    }

    @Override
    public void loadByDepartment(long deptId, long orgId, boolean isMore, int pageSize, OrgDataCallback callback) {
        load(String.valueOf(deptId), 0, orgId, isMore, pageSize, callback);
    }

    private void load(String nodeKey, int nodeKeyType, long orgId, final boolean isMore, int pageSize,
                      final OrgDataCallback callback) {
        if (callback != null) {
            callback.onLoadStart();
        }
        // Paging counts what browsing has loaded, not what a search shows: after two pages of 20,
        // the next page starts at offset 40, even while a search shows three matches.
        int offset = isMore ? browsed.size() : 0;
        ServiceLocator.get(ContactIService.class).listOrgNodeItems(nodeKey, nodeKeyType, 0, orgId, offset,
                pageSize, new AsyncCallback<OrgNodeItemWrapperObject>() {
                    @Override
                    public void onDataReceived(OrgNodeItemWrapperObject data) {
                        if (activity != null && activity.isFinishing()) {
                            return;
                        }
                        // A fresh load clears browsed only when its answer arrives, so the old
                        // rows stay on screen while it is pending; a dropped answer leaves both
                        // lists as they were.
                        if (!isMore) {
                            browsed.clear();
                        }
                        if (data != null && data.orgNodeItemObjectList != null) {
                            for (OrgNodeItemObject node : data.orgNodeItemObjectList) {
                                if (node != null) {
                                    // Each node without a type gets one here, from whether it
                                    // carries a department, so later code can rely on nodeType.
                                    if (node.nodeType == null) {
                                        node.nodeType = node.deptObject != null
                                                ? OrgNodeItemObject.NodeType.DEPT : OrgNodeItemObject.NodeType.EMPLOYEE;
                                    }
                                    browsed.add(node);
                                }
                            }
                        }
                        // Replacing items with browsed also ends any keyword view; hasMore reads
                        // as false when the answer is null.
                        items.clear();
                        items.addAll(browsed);
                        if (callback != null) {
                            callback.onDataLoaded(data != null && data.hasMore, items.size());
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A failure changes neither list.
                        if (callback != null && (activity == null || !activity.isFinishing())) {
                            callback.showLoadError();
                        }
                    }

                    @Override
                    public void onProgress(OrgNodeItemWrapperObject data, int progress) {
                    }
                });
    }

    @Override
    public void loadByKeyword(Context context, String keyword, long orgId, boolean isMore, OrgDataCallback callback) {
        if (isMore) {
            // The matches come in one page.
            if (callback != null) {
                callback.onDataLoaded(false, items.size());
            }
            return;
        }
        // Matching ignores case and surrounding spaces, and Locale.ROOT keeps the lower-casing the
        // same under every device locale. An empty or null keyword matches every node, which puts
        // the full browsed list back.
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        items.clear();
        for (OrgNodeItemObject node : browsed) {
            if (matches(node, key)) {
                items.add(node);
            }
        }
        if (callback != null) {
            callback.onDataLoaded(false, items.size());
        }
    }

    /** The department's name, or the employee's org name, nick, alias or their pinyin, holds the key. */
    static boolean matches(OrgNodeItemObject node, String key) {
        // For example, the key "li" matches a nick of "Li Wei" once lower-cased; null names, and
        // names from parts the node lacks, are skipped.
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        List<String> names = new ArrayList<String>();
        OrgDeptObject dept = node.deptObject;
        if (dept != null) {
            names.add(dept.deptName);
        }
        if (node.employeeObject != null) {
            names.add(node.employeeObject.orgUserName);
            names.add(node.employeeObject.orgUserNamePinyin);
        }
        if (node.userProfileObject != null) {
            names.add(node.userProfileObject.nick);
            names.add(node.userProfileObject.nickPinyin);
            names.add(node.userProfileObject.alias);
            names.add(node.userProfileObject.aliasPinyin);
        }
        for (String name : names) {
            if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }
}
