package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/** What an org's manager does from its contact tree: add staff or departments, edit a department. */
public interface OrgOperator {

    void addEmployee(Activity activity, OrgNodeItemObject node, long orgId);

    void addDept(Activity activity, OrgNodeItemObject node, long orgId);

    void editDept(Activity activity, OrgNodeItemObject node);
}
