/*
 * Launches the home screen with the runtime module stubbed to return one check-in remind, and
 * checks that the attendance pop-up takes that remind and shows. The stub is registered in
 * ServiceLocator and a user profile is bound before the app's launch intent starts
 * LaunchHomeActivity. Tasks posted during setup are then run. The pop-up is reached by reflection
 * through HomeActivity's private popupHelper field. After each test, restore registers a fresh
 * LightAppRuntimeReverseInterfaceImpl and clears the profile.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject;
import com.alibaba.lightapp.runtime.LightAppRuntimeReverseInterfaceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeAttendancePopupTest {

    @After
    public void restore() {
        ServiceLocator.register(LightAppRuntimeReverseInterface.class, new LightAppRuntimeReverseInterfaceImpl());
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void aCheckInRemindOnTheConversationTabPutsTheAttendancePopupUp() throws Exception {
        final CheckInRemindCorpObject remind = new CheckInRemindCorpObject();
        remind.corpId = "corp1";
        remind.mCheckType = "OnDuty";
        // the runtime module hands out one remind plan
        ServiceLocator.register(LightAppRuntimeReverseInterface.class, new LightAppRuntimeReverseInterfaceImpl() {
            @Override
            public void getCheckInRemindPlan(AsyncCallback<Set<CheckInRemindCorpObject>> callback) {
                // Answers at once, on the calling thread, with a one-element set.
                callback.onDataReceived(Collections.singleton(remind));
            }
        });
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        UserAccountManager.getInstance().setUserProfile(me);
        Application app = RuntimeEnvironment.getApplication();
        // Starting from the package's launch intent opens the activity the way the launcher does.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LaunchHomeActivity> controller = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup();
        HomeActivity home = controller.get();
        // Runs what setup posted to the main looper, so the remind plan has reached the pop-up
        // before the checks.
        ShadowLooper.idleMainLooper();

        // popupHelper is private, so it is read by reflection. Renaming the field breaks this
        // test.
        Field field = HomeActivity.class.getDeclaredField("popupHelper");
        field.setAccessible(true);
        HomeAttendancePopup popup = ((PopupHelper) field.get(home)).attendancePopup;
        assertEquals(Collections.singletonList(remind), popup.remindCorps);
        assertTrue(popup.popupShown);
        // The pop-up manager reports pop-up 2 as showing.
        assertTrue(popup.popupManager.isPopupShowing(2));
        // the remind outranks the advice entry: its view shows, the advice's is hidden
        assertEquals(View.VISIBLE, home.findViewById(R.id.bluetooth_alarm_clock_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_advice_image).getVisibility());

        // another screen on top: the pop-up is no longer on top, so no privacy dialog goes to it
        controller.pause();
        assertFalse(popup.isTop);
    }
}
