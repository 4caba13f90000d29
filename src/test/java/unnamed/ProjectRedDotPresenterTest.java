/*
 * Attaches a ProjectRedDotPresenter to project p1 with a scripted notice point holding three
 * unread feeds and a notice dot. It then sends mark_notice_read for p1 on the project_circle
 * channel and checks the last model delivered to the callback. After the read the model is
 * expected to have type 1 and to still count 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A project team's badge: its unread feed count or notice dot, as the project's pages mark them read. */
@RunWith(RobolectricTestRunner.class)
public class ProjectRedDotPresenterTest {

    @After
    public void clearAnswers() {
        // Clears the scripted notice point so it cannot answer other tests.
        BackEnd.clear();
    }

    @Test
    public void readingTheNoticeLeavesTheUnreadFeedCount() {
        BackEnd.answer("WorkspaceNoticeIService.getNoticePoint",
                "{\"projectId\":\"p1\",\"feedNotice\":{\"count\":3},\"noticeDot\":{\"noticeId\":9}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-slot array so the anonymous callback can store a model; each delivery overwrites it,
        // leaving the latest.
        final RedDotModel[] shown = new RedDotModel[1];
        ProjectRedDotPresenter presenter = new ProjectRedDotPresenter();
        presenter.attach(activity, "p1", new AsyncCallback<RedDotModel>() {
            @Override
            public void onDataReceived(RedDotModel model) {
                shown[0] = model;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(RedDotModel model, int progress) {
            }
        });
        // Idled so the scripted answer reaches onDataReceived before count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shown[0].count);

        JSONObject read = new JSONObject();
        read.put("projectId", "p1");
        // The event names p1, the project the presenter was attached to.
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("project_circle")
                .sendEvent("mark_notice_read", true, read);
        shadowOf(Looper.getMainLooper()).idle();
        // Detached only after idling, so the model produced by the read event has already been
        // delivered.
        presenter.detach();

        // Reading the notice changes the type to 1 but keeps the unread feed count at 3.
        assertEquals(1, shown[0].type);
        assertEquals(3, shown[0].count);
    }
}
