/*
 * Checks that MemberSorter.reorder moves one changed conference member within a list by its
 * attend-state priority while the other members keep their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberSorterTest {

    /**
     * Builds a member with the given uid and sets its attend state.
     */
    private static ConfMember member(String uid, ConfMember.AttendState state) {
        ConfMember member = new ConfMember(uid);
        member.setAttendState(state);
        return member;
    }

    @Test
    public void aMemberWhoseStateRisesMovesUpAndAnUnchangedOneStays() {
        ConfMember inviting = member("a", ConfMember.AttendState.Inviting);
        ConfMember leaving = member("b", ConfMember.AttendState.Leaved);
        ConfMember other = member("c", ConfMember.AttendState.Inviting);
        List<ConfMember> list = new ArrayList<>(Arrays.asList(inviting, leaving, other));
        // Only the passed member moves; the two inviting members keep their relative order.
        MemberSorter.reorder(list, leaving);
        // Leaved (10) is below the inviting members (30): it sinks to the end.
        assertEquals(Arrays.asList(inviting, other, leaving), list);

        leaving.setAttendState(ConfMember.AttendState.Active);
        MemberSorter.reorder(list, leaving);
        // Now Active, the member is expected to move to the front, above both inviting members.
        assertEquals(Arrays.asList(leaving, inviting, other), list);

        // The cached priority is unchanged, so the list is left as it is even when out of order.
        list = new ArrayList<>(Arrays.asList(inviting, leaving, other));
        MemberSorter.reorder(list, leaving);
        assertEquals(Arrays.asList(inviting, leaving, other), list);
    }
}
