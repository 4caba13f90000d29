/*
 * Drives the schedule screen with a recording presenter to check that user input and lifecycle
 * events reach the presenter as calls. It also checks that the view callback updates the screen
 * and that OK leads to a save. A dynamic proxy stands in for ScheduleContract.Presenter and logs
 * each method it receives. The presenter must be set on viewCallback before setup, because setup
 * runs the lifecycle that calls start.
 */
package com.alibaba.android.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import com.alibaba.android.rimet.R;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.ScheduleContract;

@RunWith(RobolectricTestRunner.class)
public class BaseScheduleActivityTest {

    @Test
    public void inputGoesToThePresenterAndAnEmptySubjectLeavesAtOnce() {
        final List<String> calls = new ArrayList<>();
        // Each presenter call is logged as its method name, plus ":" and the first argument when
        // there are any; every call returns null.
        ScheduleContract.Presenter presenter = (ScheduleContract.Presenter) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ScheduleContract.Presenter.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
                });
        ActivityController<BaseScheduleActivity> controller = Robolectric.buildActivity(BaseScheduleActivity.class);
        BaseScheduleActivity activity = controller.get();
        // Injected before setup so the start call made while the activity is created and started
        // reaches the recorder.
        activity.viewCallback.setPresenter(presenter);
        controller.setup();
        assertTrue(calls.contains("start"));

        // Setting the subject text is expected to be forwarded at once as updateSubject with the
        // new text.
        activity.subjectInput.setText("Meeting");
        assertTrue(calls.contains("updateSubject:Meeting"));
        activity.findViewById(R.id.rl_repeat).performClick();
        assertTrue(calls.contains("updateRepeat"));
        // A null repeat is expected to show the "no repeat" label in the repeat row.
        activity.viewCallback.setRepeat(null);
        assertEquals(activity.getString(R.string.calendar_repeat_none),
                ((TextView) activity.findViewById(R.id.tv_send_repeat_frequency)).getText().toString());

        // With the subject emptied, back should finish the activity at once.
        activity.subjectInput.setText("");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroying the activity is expected to pass destroy on to the presenter.
        controller.destroy();
        assertTrue(calls.contains("destroy"));
    }

    @Test
    public void okSavesOnceTheSubjectTypedAfterTheMenuWasBuiltEnablesIt() {
        final List<String> calls = new ArrayList<>();
        ScheduleContract.Presenter presenter = (ScheduleContract.Presenter) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ScheduleContract.Presenter.class},
                (proxy, method, args) -> {
                    // Only method names are logged here; arguments do not matter for this check.
                    calls.add(method.getName());
                    return null;
                });
        ActivityController<BaseScheduleActivity> controller = Robolectric.buildActivity(BaseScheduleActivity.class);
        BaseScheduleActivity activity = controller.get();
        activity.viewCallback.setPresenter(presenter);
        controller.setup();
        // Runs work posted to the main looper during setup, such as building the options menu,
        // before OK is touched.
        shadowOf(Looper.getMainLooper()).idle();

        // The menu was built with an empty subject; the presenter enables OK once one is typed.
        activity.viewCallback.setOkEnabled(true);
        // A down and an up at the same time and point make a tap that goes through the button's
        // own touch handling.
        long now = SystemClock.uptimeMillis();
        activity.okButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.okButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets any click work posted to the main looper run before checking that updateSchedule
        // was called.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("updateSchedule"));
    }
}
