/*
 * Drives the face-to-face group screen, which takes a GPS fix and a four-digit code and asks the
 * back end to create a group, then joins it on a button press. Tests grant or withhold location
 * permission on the Robolectric application, feed a fix through the shadow LocationManager and
 * click digit views. Then they read the back-end calls BackEnd recorded. BackEnd keeps canned
 * answers and recorded calls between tests, so tearDown clears it and also resets the user profile
 * the first test sets.
 */
package com.alibaba.android.dingtalkim.chat.facetoface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.activities.AddFriendActivity;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class FaceToFaceCreateConversationActivityTest {

    @After
    public void tearDown() {
        // Drops the answers and recorded calls so the next test starts with none.
        BackEnd.clear();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void fourDigitsAndAPositionMakeTheGroupWhichTheUserThenEnters() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 803L;
        UserAccountManager.getInstance().setUserProfile(me);
        // Both location permissions are granted before the screen starts. The third test leaves
        // them out to reach the refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is enabled and given a fix stamped with the current time, so the screen
        // has a position to send with the code.
        shadowOf(manager).simulateLocation(fix);

        // Starting from the add-friend screen with the header extra checks the route: its
        // create-group view must start the face-to-face screen.
        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent().putExtra("show_header_f2f_create_group", true)).setup().get();
        addFriend.onClick(addFriend.findViewById(R.id.tc_create_group_f2f));
        Intent started = shadowOf(addFriend).getNextStartedActivity();
        assertEquals(FaceToFaceCreateConversationActivity.class.getName(), started.getComponent().getClassName());

        FaceToFaceCreateConversationActivity screen = Robolectric.buildActivity(FaceToFaceCreateConversationActivity.class, started).setup().get();
        // The answer is registered before typing, since the create call is expected once the
        // fourth digit is in.
        BackEnd.answer("FaceToFaceIService.createConversation", "{\"conversationId\": \"f2f:1\", \"interval\": \"5000\", \"members\": []}");
        // Clicking digits 2, 0, 1, 9 in that order builds the code "2019" asserted below.
        for (int id : new int[]{R.id.tv_code_num_2, R.id.tv_code_num_0, R.id.tv_code_num_1, R.id.tv_code_num_9}) {
            screen.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call create = lastFaceToFaceCall();
        assertEquals("FaceToFaceIService.createConversation", create.toString());
        assertEquals("2019", create.args[0]);
        // The recorded arguments are code, longitude, latitude. 120.15 is the fix's longitude and
        // 30.27 its latitude.
        assertEquals(120.15, (Double) create.args[1], 1e-9);
        assertEquals(30.27, (Double) create.args[2], 1e-9);
        // The member grid holds the entry for the users still to come.
        assertEquals(1, ((GridView) screen.findViewById(R.id.gv_user)).getAdapter().getCount());

        BackEnd.answer("FaceToFaceIService.joinConversation", "null");
        screen.findViewById(R.id.btn_join_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call join = lastFaceToFaceCall();
        assertEquals("FaceToFaceIService.joinConversation", join.toString());
        // The join call's second argument must be the conversation id "f2f:1" from the create
        // answer.
        assertEquals("f2f:1", join.args[1]);
        assertTrue(screen.isFinishing());
    }

    /**
     * Keeps the last recorded call whose service is FaceToFaceIService, so it returns the latest
     * face-to-face call, or null if none was made.
     */
    private static BackEnd.Call lastFaceToFaceCall() {
        BackEnd.Call last = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("FaceToFaceIService".equals(call.service)) {
                last = call;
            }
        }
        return last;
    }

    /**
     * Clicks each view id in order, then drains the main looper once so the work the clicks posted
     * runs before the caller asserts.
     */
    private static void type(FaceToFaceCreateConversationActivity screen, int... digits) {
        for (int id : digits) {
            screen.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedCreateShowsTheFailureAndTheCodeMustBeTypedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        FaceToFaceCreateConversationActivity screen = Robolectric.buildActivity(FaceToFaceCreateConversationActivity.class).setup().get();

        // The back end has no group for the code: the call fails.
        type(screen, R.id.tv_code_num_1, R.id.tv_code_num_1, R.id.tv_code_num_2, R.id.tv_code_num_2);
        assertEquals(screen.getString(R.string.dt_im_f2f_create_fail),
                ((TextView) screen.findViewById(R.id.tv_code_error)).getText().toString());

        // Registered only now, so the first code fails and the second succeeds. The retry carrying
        // "3456" shows the failed digits were discarded, not kept in front of the new ones.
        BackEnd.answer("FaceToFaceIService.createConversation", "{\"conversationId\": \"f2f:2\", \"members\": []}");
        type(screen, R.id.tv_code_num_3, R.id.tv_code_num_4, R.id.tv_code_num_5, R.id.tv_code_num_6);
        BackEnd.Call retry = lastFaceToFaceCall();
        assertEquals("3456", retry.args[0]);
    }

    @Test
    public void refusingTheLocationPermissionShowsTheLocationFailure() {
        // No permission is granted here, so the code leads to a permission request. The test reads
        // its request code and answers it with both permissions denied.
        FaceToFaceCreateConversationActivity screen = Robolectric.buildActivity(FaceToFaceCreateConversationActivity.class).setup().get();
        type(screen, R.id.tv_code_num_1, R.id.tv_code_num_2, R.id.tv_code_num_3, R.id.tv_code_num_4);

        int requestCode = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(requestCode,
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals(screen.getString(R.string.dt_im_f2f_location_fail),
                ((TextView) screen.findViewById(R.id.tv_code_error)).getText().toString());
        // With location refused, no face-to-face call may appear among the recorded calls.
        for (BackEnd.Call call : BackEnd.calls()) {
            assertTrue(!"FaceToFaceIService".equals(call.service));
        }
    }
}
