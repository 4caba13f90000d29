/*
 * Drives the menu handler for item 250 against a file with two likes, first with the back end
 * answering createLikeV1 and then with no answer. The accepted call must pass file 77 and space 5,
 * raise the count to 3 and show 3 in the item's text. The unanswered call must leave both the
 * count and the text at 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceMenuLikeHandlerTest {

    @After
    public void clearBackEnd() {
        // BackEnd is used through static calls, so its canned answers and recorded calls are
        // cleared after each test.
        BackEnd.clear();
    }

    /**
     * Runs the handler registered for menu id 250 and idles the main looper so any posted result
     * reaches the menu. It then returns the text of that item.
     */
    private static String pick(Activity activity, SpaceMenuBottomView menu, DentryModel file) {
        SpaceMenuParams params = new SpaceMenuParams();
        params.dentryModel = file;
        SpaceMenuHandlerFactory.get(250).handle(activity, params, menu);
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getItemView(250).getText().toString();
    }

    @Test
    public void theMenusLikeItemLikesTheFileAndShowsTheNewCountOnlyWhenTheBackEndAccepts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceMenuBottomView menu = new SpaceMenuBottomView(activity);
        menu.addMenuItem(new MenuItemModel(250, 0, "like"));
        DentryModel file = new DentryModel();
        file.setSpaceId("5");
        file.setServerId("77");
        file.setLikeCount(2);

        // Cleared before each pick, so the first pick has only the createLikeV1 answer and the
        // second runs with none.
        BackEnd.clear();
        BackEnd.answer("CSpaceLikeService.createLikeV1", "{\"id\": 9}");
        String shown = pick(activity, menu, file);
        BackEnd.Call call = TestCalls.last("createLikeV1");
        assertEquals("createLikeV1", call.method);
        assertEquals("77", call.args[0]);
        assertEquals("5", call.args[2]);
        assertEquals(3, file.getLikeCount());
        assertEquals(String.format(activity.getString(R.string.dt_comment_like_count), "3"), shown);

        BackEnd.clear();
        assertEquals(String.format(activity.getString(R.string.dt_comment_like_count), "3"), pick(activity, menu, file));
        assertEquals(3, file.getLikeCount());
    }
}
