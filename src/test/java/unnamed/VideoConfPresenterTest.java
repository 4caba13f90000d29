/*
 * Inits a VideoConfPresenter for conversation conv-1, then sends two local broadcasts of the
 * chooser action, each naming user 42. The broadcast tagged with another screen's flag must be
 * ignored, which leaves the window list null. The one tagged with the video conference flag must
 * add a single window whose member is user 42 in the joining state. destroy is called at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoConfPresenterTest {

    /**
     * Builds the chooser's reply: the chooser action, an activity_identify tag naming the screen
     * that asked, and a one-element user list under choose_user_identities, with nick member plus
     * the uid.
     */
    private static Intent chosen(String identity, long uid) {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        user.nick = "member" + uid;
        ArrayList<UserIdentityObject> users = new ArrayList<>();
        users.add(user);
        Intent intent = new Intent("com.workapp.choose.people.from.contact");
        intent.putExtra("activity_identify", identity);
        intent.putParcelableArrayListExtra("choose_user_identities", users);
        return intent;
    }

    /** The member chooser's answer reaches the presenter through ChooseMemberReceiver, which init registers. */
    @Test
    public void membersPickedForThisConferenceJoinItsWindows() {
        Context context = RuntimeEnvironment.getApplication();
        VideoConfPresenter presenter = new VideoConfPresenter(null);
        presenter.init(9, 1, 0, null, "conv-1");

        LocalBroadcastManager.getInstance(context).sendBroadcast(chosen("another_screen_identity_flag", 42L));
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so the looper is
        // drained before each check.
        ShadowLooper.idleMainLooper();
        assertNull(presenter.getWindowObjects());

        LocalBroadcastManager.getInstance(context).sendBroadcast(chosen("video_conf_choose_member_identity_flag", 42L));
        ShadowLooper.idleMainLooper();
        assertEquals(1, presenter.getWindowObjects().size());
        TeleVideoUserWindowObject window = presenter.getWindow(0);
        assertEquals(42L, window.member.getUser().uid);
        assertEquals(TeleVideoMemberObject.State.USER_STATE_JOINING, window.member.getUserState());
        presenter.destroy();
    }
}
