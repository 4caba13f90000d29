/*
 * Fills in display fields of one UserIntimacyPushObject from a user profile lookup, then redraws
 * the presenter's contact list and recommend group. The object's nick and avatar are copied from
 * the profile. The employee name and department come from the profile's org record whose orgId
 * matches the object's orgId. A failed lookup leaves the object unchanged but runs the same
 * redraw.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.idl.objects.UserIntimacyPushObject;
import com.pnf.dex2jar6;

import java.util.Iterator;

final class ContactSearchPresenter$10 implements AsyncCallback {
    final ContactSearchPresenter presenter;
    final UserIntimacyPushObject userObject;

    ContactSearchPresenter$10(ContactSearchPresenter contactSearchPresenter, UserIntimacyPushObject userIntimacyPushObject) {
        this.presenter = contactSearchPresenter;
        this.userObject = userIntimacyPushObject;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        UserProfileExtensionObject userProfileExtensionObject = (UserProfileExtensionObject) obj;
        // The redraw and the updates need a non-null, active view and a non-null profile;
        // otherwise the reply is dropped.
        if (this.presenter.searchView != null && this.presenter.searchView.isActive() && userProfileExtensionObject != null) {
            this.userObject.nick = userProfileExtensionObject.nick;
            this.userObject.avatar = userProfileExtensionObject.avatarMediaId;
            if (userProfileExtensionObject.orgEmployees != null) {
                Iterator it = userProfileExtensionObject.orgEmployees.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    OrgEmployeeExtensionObject orgEmployeeExtensionObject = (OrgEmployeeExtensionObject) it.next();
                    // Null entries are skipped. Only the first record with a matching orgId is
                    // used, because the loop breaks after it. If none matches, empName and depName
                    // keep their old values.
                    if (orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgId == this.userObject.orgId) {
                        // empName is set to orgUserName even when that name is empty.
                        this.userObject.empName = orgEmployeeExtensionObject.orgUserName;
                        // When both names are non-empty they are combined, so user name A with
                        // nick name B gives "A(B)".
                        if (!TextUtils.isEmpty(orgEmployeeExtensionObject.orgUserName) && !TextUtils.isEmpty(orgEmployeeExtensionObject.orgNickName)) {
                            this.userObject.empName = String.format("%s(%s)", new Object[]{orgEmployeeExtensionObject.orgUserName, orgEmployeeExtensionObject.orgNickName});
                        }
                        // An empty department name does not overwrite the existing depName.
                        if (!TextUtils.isEmpty(orgEmployeeExtensionObject.deptName)) {
                            this.userObject.depName = orgEmployeeExtensionObject.deptName;
                        }
                        break;
                    }
                }
            }
            // The redraw runs whether or not a matching org record was found, so the nick and
            // avatar changes are shown.
            this.presenter.searchView.showResults(this.presenter.contactList);
            // Only a view that also implements GroupListener gets the RECOMMEND group redrawn from
            // groupData.
            if (this.presenter.searchView instanceof GroupListener) {
                ((GroupListener) this.presenter.searchView).showGroup(SearchGroupType.RECOMMEND, this.presenter.groupData);
            }
        }
    }

    @Override
    public final void onProgress(Object obj, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (this.presenter.searchView != null && this.presenter.searchView.isActive()) {
            this.presenter.searchView.showResults(this.presenter.contactList);
            if (this.presenter.searchView instanceof GroupListener) {
                ((GroupListener) this.presenter.searchView).showGroup(SearchGroupType.RECOMMEND, this.presenter.groupData);
            }
        }
    }
}
