/*
 * Runs RecruitTaskManager$1 and RecruitTaskManager$4 directly against scripted or missing back-end
 * answers and checks what reaches an AsyncCallback. The first test follows a recommended-student
 * list through the mapping into MemberDetail and Introducer objects, and then into a row bound by
 * IntroducerAdapter. The second checks that an unanswered lookup is reported by its error code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.laiwang.idl.client.BackEnd;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RecruitTaskManagerTest {

    /**
     * Keeps only the latest data or error code; progress updates are ignored.
     */
    static final class Result<T> implements AsyncCallback<T> {
        T data;
        String code;

        @Override
        public void onDataReceived(T data) {
            this.data = data;
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
        }

        @Override
        public void onProgress(T data, int progress) {
        }
    }

    @After
    public void clear() {
        // Clears scripted answers so the student list cannot answer other tests.
        BackEnd.clear();
    }

    @Test
    public void recommendedStudentsCarryTheirIntroducersFromTheResumeTags() {
        // One student and a null; the student has one filled tag and a null. The expected result
        // has one member with one introducer, so the null entries are dropped.
        BackEnd.answer("RecruiterCandidateIService.listRecommendStudents", "[{\"resumeId\":\"r1\",\"resumePhone\":\"Ann\","
                + "\"hasPhoto\":true,\"resumeTags\":[{\"tagCode\":\"u7\",\"tagLabel\":\"Bo\",\"tagSelected\":true,"
                + "\"tagColor\":\"Acme\",\"tagSort\":3},null]},null]");
        Result<List<MemberDetail>> result = new Result<>();
        new RecruitTaskManager$1(RecruitTaskManager.getInstance(), "key", result).run();
        // Idled so the mapped list reaches onDataReceived before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, result.data.size());
        MemberDetail member = result.data.get(0);
        // The name is taken from resumePhone, and hasPhoto true is expected to come out as isAdmin
        // true, with isActive false.
        assertEquals("Ann", member.name);
        assertTrue(member.isAdmin);
        assertFalse(member.isActive);
        assertEquals(1, member.introducers.size());
        Introducer introducer = member.introducers.get(0);
        // Tag fields map to introducer fields: tagCode to userId, tagLabel to userName,
        // tagSelected to verified, tagSort 3 to level.
        assertEquals("u7", introducer.userId);
        assertEquals("Bo", introducer.userName);
        assertTrue(introducer.verified);
        assertEquals(3, introducer.level);

        IntroducerAdapter adapter = new IntroducerAdapter(RuntimeEnvironment.getApplication(), member.introducers);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // The row shows the tagColor value, Acme, as the organisation name and hides the relation
        // view.
        assertEquals("Acme", ((TextView) row.itemView.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_relation).getVisibility());
    }

    @Test
    public void aResumeThatTheBackEndDoesNotHaveFailsWithItsCode() {
        Result<MemberDetail> result = new Result<>();
        // No answer is scripted for this call, so the callback gets BackEnd.NO_DATA as its code
        // and no data.
        new RecruitTaskManager$4(RecruitTaskManager.getInstance(), "a", "b", "c", "d", "e", result).run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNull(result.data);
        assertEquals(BackEnd.NO_DATA, result.code);
    }
}
