/*
 * Checks that resolving a department member through the member picker presenter asks the org back
 * end for department info and takes the name from its answer. The presenter gets an always-active
 * stub view and a real activity; the callback stores the resolved member, and the main looper is
 * idled before it is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.dingtalk.cspace.functions.members.Member;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A department member of the picker gets its name from the organisation's back end. */
@RunWith(RobolectricTestRunner.class)
public class MemberPickerDepartmentTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void aDepartmentIsNamedAfterTheOrganisationsAnswer() {
        // The canned answer lists one department whose deptId 12 and orgId 5 match the member
        // built below.
        BackEnd.answer("OrgIService.getDeptInfos", "[{\"deptId\": 12, \"orgId\": 5, \"deptName\": \"Sales\"}]");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemberPickerPresenter presenter = new MemberPickerPresenter(new MemberPickerContract.View() {
            @Override
            public void setPresenter(MemberPickerContract.Presenter presenter) {
            }

            @Override
            public void showView() {
            }

            @Override
            public void hideView() {
            }

            @Override
            public boolean isActive() {
                return true;
            }
        }, activity);
        Member department = new Member();
        department.type = 0;
        department.id = "12";
        // Both id and orgId are set as strings; the other presenter test shows a department
        // without orgId is refused.
        department.orgId = "5";
        final Member[] resolved = new Member[1];
        presenter.resolveMember(department, new AsyncCallback<Member>() {
            @Override
            public void onDataReceived(Member data) {
                resolved[0] = data;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Member data, int progress) {
            }
        });

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sales", resolved[0].name);
        assertTrue(resolved[0].resolved);
        // The recorded request's first argument is a list of department models, whose orgId must
        // be the member's "5" parsed to the long 5.
        assertEquals(5L, (long) ((java.util.List<DeptIdlModel>) TestCalls.last("getDeptInfos").args[0]).get(0).orgId);
    }
}
