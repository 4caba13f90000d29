/*
 * Finishes the department lookup that MemberPickerPresenter.resolveMember starts for a department
 * member. It writes a display name into that Member and passes it to the caller through
 * MemberPickerPresenter.deliverMember. Once the presenter's view is no longer active, nothing is
 * written or delivered.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.dingtalk.cspace.functions.members.Member;

import java.util.List;

final class DepartmentCallback implements AsyncCallback<List<OrgDeptObject>> {
    /**
     * The callback reads this presenter's view to check isActive and its context to load
     * placeholder strings.
     */
    final MemberPickerPresenter presenter;
    final Member member;
    final AsyncCallback<Member> callback;

    DepartmentCallback(MemberPickerPresenter presenter, Member member, AsyncCallback<Member> callback) {
        this.presenter = presenter;
        this.member = member;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(List<OrgDeptObject> orgDeptObjects) {
        if (presenter.view.isActive()) {
            List<OrgDeptObject> dep = orgDeptObjects;
            String name = null;
            // A null or empty list still marks the member resolved, named with the no-department
            // string, so later resolveMember calls deliver it without another lookup.
            if (dep == null || dep.isEmpty()) {
                name = presenter.context.getString(R.string.dt_cspace_acl_member_dept_info_none);
            } else {
                // Only the first entry is read, since the request asked for a single department
                // id; a null entry gets the same placeholder name.
                OrgDeptObject department = dep.get(0);
                name = department == null ? presenter.context.getString(R.string.dt_cspace_acl_member_dept_info_none) : department.deptName;
            }
            member.name = name;
            member.resolved = true;
            MemberPickerPresenter.deliverMember(member, callback);
        }
    }

    @Override
    public final void onProgress(List<OrgDeptObject> orgDeptObjects, int i) {

    }

    @Override
    public final void onException(String errorCode, String errorMessage) {
        // On failure the placeholder name is set but resolved stays false, so the next
        // resolveMember call on this member issues the lookup again.
        if (presenter.view.isActive()) {
            member.name = presenter.context.getString(R.string.dt_cspace_acl_member_dept_info_none);
            MemberPickerPresenter.deliverMember(member, callback);
        }
    }
}
