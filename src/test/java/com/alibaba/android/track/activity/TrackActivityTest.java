/*
 * Drives TrackActivity under Robolectric through its home page, its settings page with the
 * tracking switch, a recreation, and the lists fed by pushed track records. The two data tests
 * turn tracking on in three steps: they write the FastConfig_im module into preferences, drop that
 * module from the engine's cache, and reset TrackConfig's cache so the stored value is read. They
 * then log in, create a group conversation, send a message and push a picture record that points
 * at it. Each push and each activity start is followed by TestThreads.awaitIdle and a main-looper
 * idle, so work done after the call has finished before views or lists are checked. Their finally
 * blocks stop tracking, log out and drop the cached module so state does not carry into other
 * tests.
 */
package com.alibaba.android.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.TestThreads;
import com.alibaba.android.track.TrackInterface;
import com.alibaba.android.track.TrackInterfaceImpl;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.FastConfigEngine;
import unnamed.PreferenceStore;
import unnamed.TrackConfig;
import unnamed.TrackInfo;
import unnamed.TrackManager;
import unnamed.TrackStackManager;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    @Test
    public void homeShowsItsListsAndTheSettingsSwitchTurnsTrackingOnAndOff() {
        // Confirms the tracking interface is the implementation under test, because
        // getFunctionSwitch is read from it further down.
        assertTrue(TrackInterface.getInterfaceImpl() instanceof TrackInterfaceImpl);
        TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
        // Idling the main looper runs work posted during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.rv_recent));
        // Tracking has not started: every list is empty, so the home page says so.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.track_home_empty).getVisibility());

        activity.findViewById(R.id.track_home_settings).performClick();
        // Runs the fragment change started by the click right away, so the settings switch exists
        // when it is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        CompoundButton functionSwitch = (CompoundButton) activity.findViewById(R.id.track_setting_switch);
        // The switch starts from whatever the config holds. Flipping it must move both the stored
        // config and the interface's reading to the opposite value, whichever value that was.
        boolean before = TrackConfig.isTrackFunctionOn();
        assertEquals(before, functionSwitch.isChecked());
        functionSwitch.setChecked(!before);
        assertEquals(!before, TrackConfig.isTrackFunctionOn());
        assertEquals(!before, TrackInterface.getInterfaceImpl().getFunctionSwitch());

        // Back on the settings page returns to home instead of leaving.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(!activity.isFinishing());
        // The settings button lives on the home page, so its being visible shows that home is
        // back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.track_home_settings).getVisibility());
    }

    @Test
    public void afterARotationOneHomePageShowsAndItsSettingsButtonStillOpensSettings() {
        ActivityController<TrackActivity> controller = Robolectric.buildActivity(TrackActivity.class).setup();
        // recreate runs the destroy-and-create cycle of a configuration change. The activity must
        // then hold exactly one fragment, and the settings button must still work on it.
        controller.recreate();
        TrackActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        activity.findViewById(R.id.track_home_settings).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.findViewById(R.id.track_setting_switch));
    }

    @Test
    public void aPictureTrackedFromAChatShowsInThePictureList() throws InterruptedException {
        FastConfigEngine config = FastConfigEngine.getInstance();
        // Stores the module with track_function_enable_android set to true. The cached copy is
        // then removed so the engine reads the stored one, and TrackConfig's cached switch is
        // reset.
        PreferenceStore.putString(config.appContext, "FastConfig_im", "{\"track_function_enable_android\":{\"v\":\"true\"}}");
        config.moduleCache.remove("FastConfig_im");
        TrackConfig.resetCache();
        TrackInterfaceImpl track = (TrackInterfaceImpl) TrackInterface.getInterfaceImpl();
        try {
            LoginParam param = new LoginParam();
            param.openId = 1001L;
            AuthService.getInstance().login(param, null);
            final Conversation[] group = new Conversation[1];
            // group[0] is read straight after this call, so the callback is expected to have run
            // by the time createConversation returns.
            IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation c) {
                    group[0] = c;
                }

                @Override
                public void onException(String code, String reason) {
                }

                @Override
                public void onProgress(Conversation c, int progress) {
                }
            }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
            Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("photo");
            message.sendTo(group[0], null);
            // The trace manager is started before the push. The record's mid is the id of the sent
            // message, its bizType is 31001, its bizKey is photo and its bizId is the group's
            // conversation id.
            track.initTraceManager();
            TrackInfo picture = new TrackInfo().put("mid", String.valueOf(message.messageId()));
            picture.bizType = 31001;
            picture.bizKey = "photo";
            picture.bizId = group[0].conversationId();
            track.push(null, picture);
            TestThreads.awaitIdle();

            TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
            TestThreads.awaitIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // The picture-and-video section has its own rv_recent. The lookup goes through
            // track_home_pic_video so it finds that list and not the first rv_recent in the
            // layout.
            RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.track_home_pic_video).findViewById(R.id.rv_recent);
            assertEquals(1, pictures.getAdapter().getItemCount());
        } finally {
            // Runs even if an assertion failed, stopping tracking and logging out so neither leaks
            // into other tests.
            track.onLogout();
            AuthService.getInstance().logout();
            config.moduleCache.remove("FastConfig_im");
        }
    }

    @Test
    public void historyClearedAfterTheListsWereResetStaysClearedAtTheNextStart() throws InterruptedException {
        FastConfigEngine config = FastConfigEngine.getInstance();
        PreferenceStore.putString(config.appContext, "FastConfig_im", "{\"track_function_enable_android\":{\"v\":\"true\"}}");
        config.moduleCache.remove("FastConfig_im");
        TrackConfig.resetCache();
        TrackInterfaceImpl track = (TrackInterfaceImpl) TrackInterface.getInterfaceImpl();
        try {
            LoginParam param = new LoginParam();
            param.openId = 1001L;
            AuthService.getInstance().login(param, null);
            final Conversation[] group = new Conversation[1];
            IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation c) {
                    group[0] = c;
                }

                @Override
                public void onException(String code, String reason) {
                }

                @Override
                public void onProgress(Conversation c, int progress) {
                }
            }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
            Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("photo");
            message.sendTo(group[0], null);
            track.initTraceManager();
            TrackInfo picture = new TrackInfo().put("mid", String.valueOf(message.messageId()));
            picture.bizType = 31001;
            picture.bizKey = "photo";
            picture.bizId = group[0].conversationId();
            track.push(null, picture);
            TestThreads.awaitIdle();
            // The store for type 3 must hold exactly the one pushed picture before anything is
            // cleared.
            TrackStackManager pictures = TrackManager.getInstance().getModelByType(3);
            assertEquals(1, pictures.getSize());

            // Stopping empties the lists; clearing then has nothing cached but still clears the stored rows.
            track.onLogout();
            pictures.clearAll();
            TestThreads.awaitIdle();
            // Restarting must not bring the cleared picture back from storage, so the home page is
            // expected to show its empty view.
            track.initTraceManager();
            TestThreads.awaitIdle();

            TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
            TestThreads.awaitIdle();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.track_home_empty).getVisibility());
        } finally {
            track.onLogout();
            AuthService.getInstance().logout();
            config.moduleCache.remove("FastConfig_im");
        }
    }
}
