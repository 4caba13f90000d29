/*
 * Runs SpaceMenuPrintHandler with the Application as context and inspects the intent it starts.
 * The intent must target CommonWebViewActivity, hold a url extra naming space 5 and file 77, and
 * have FLAG_ACTIVITY_NEW_TASK set. The page is then built from that intent, and its title must be
 * the print action string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpaceMenuPrintPageTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void printingOutsideAScreenOpensThePrintPageInANewTaskUnderThePrintTitle() {
        // An empty profile is set so that one exists while the handler runs; signOut sets it back
        // to null afterwards.
        UserAccountManager.getInstance().setUserProfile(new UserProfileExtensionObject());
        Application app = RuntimeEnvironment.getApplication();
        SpaceMenuParams params = new SpaceMenuParams();
        params.dentry = new DentryModel();
        params.dentry.setSpaceId("5");
        params.dentry.setServerId("77");
        params.dentry.setSpaceTypeBelong("1");
        params.source = 2;
        new SpaceMenuPrintHandler().handle(app, params, null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").contains("spaceId=5&fileId=77"));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context, which is the case an Application context exercises here.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.dt_cspace_action_print), page.getTitle().toString());
    }
}
