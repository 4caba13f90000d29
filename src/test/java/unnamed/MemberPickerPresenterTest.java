/*
 * Checks the member picker presenter's fallback and refusals with no back end: an organisation
 * member for an organisation not in the user's profile gets the generic organisation name and is
 * marked resolved, a department without orgId fails with "null id or orgId", and an unknown type
 * fails with "invalid member type".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspace.functions.members.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberPickerPresenterTest {

    /**
     * Stub view that reports itself active and ignores every other call.
     */
    private static final class ShownView implements MemberPickerContract.View {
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
    }

    /**
     * Keeps the last member or failure reason handed over; the failure code is dropped.
     */
    private static final class Result implements AsyncCallback<Member> {
        Member member;
        String error;

        @Override
        public void onDataReceived(Member data) {
            member = data;
        }

        @Override
        public void onException(String code, String reason) {
            error = reason;
        }

        @Override
        public void onProgress(Member data, int progress) {
        }
    }

    @Test
    public void anOrganisationTheUserIsNotInGetsTheGenericNameAndBadMembersAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemberPickerPresenter presenter = new MemberPickerPresenter(new ShownView(), activity);

        Member org = new Member();
        org.type = 3;
        org.id = "404";
        Result result = new Result();
        presenter.resolveMember(org, result);
        // No profile is set in this test, so organisation 404 cannot be one of the user's; the
        // result is read straight after the call, with no looper idling, so this path answers
        // synchronously.
        assertEquals(activity.getString(R.string.dt_cspace_acl_member_org), result.member.name);
        assertTrue(result.member.resolved);

        Result noId = new Result();
        Member department = new Member();
        department.type = 0;
        department.id = "12";
        presenter.resolveMember(department, noId);
        assertEquals("null id or orgId", noId.error);

        Result unknown = new Result();
        Member odd = new Member();
        odd.type = 9;
        presenter.resolveMember(odd, unknown);
        assertEquals("invalid member type", unknown.error);
    }
}
