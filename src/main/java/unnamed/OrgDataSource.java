package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

import java.util.List;

/**
 * Loads the nodes (departments and employees) of one level of an org's tree, page by page, into
 * one list that stays the same object; each load ends in the callback's onDataLoaded or
 * showLoadError.
 */
public interface OrgDataSource {

    /** The loaded nodes; the same list for the source's life. */
    List<OrgNodeItemObject> getItems();

    /** The nodes under the node (the org's root for null); isMore appends the next page. */
    void loadByNode(OrgNodeItemObject node, long orgId, boolean isMore, int pageSize, OrgDataCallback callback);

    /** The nodes under the department. */
    void loadByDepartment(long deptId, long orgId, boolean isMore, int pageSize, OrgDataCallback callback);

    /** The loaded nodes whose names hold the keyword. */
    void loadByKeyword(Context context, String keyword, long orgId, boolean isMore, OrgDataCallback callback);
}
