/*
 * Tests the work-notice list screen, opened through the navigator with the conversation id, the
 * conversation itself and a tab index of 1 as extras. setUp logs in and creates the group
 * conversation that each test opens. tearDown clears the feature_switches preferences and logs
 * out, so the to-do switch turned on in one test does not reach the next. The tests check the
 * filter menu and, with the switch on, moving between the work and to-do tabs.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseOAListActivityTest {
    /**
     * Set from the create callback in setUp and read when the intent is built, so that callback
     * has to have run before a test opens the screen.
     */
    private Conversation notices;

    @Before
    public void setUp() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                notices = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "work notices", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
    }

    @After
    public void tearDown() {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", Context.MODE_PRIVATE).edit().clear().commit();
        AuthService.getInstance().logout();
    }

    /**
     * Starts the office page from a plain host activity and checks that the started intent
     * resolves to EnterpriseOAListActivity before returning it to be built.
     */
    private Intent officeIntent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(host).to("https://qr.example/page/office", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("conversation_id", notices.conversationId());
                intent.putExtra("conversation", notices);
                intent.putExtra("todo_check_tab_index", 1);
                return intent;
            }
        });
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(EnterpriseOAListActivity.class.getName(), host.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return started;
    }

    private EnterpriseOAListActivity open() {
        // Idling after setup lets loading posted during creation finish, so the preparing layout
        // is already hidden when tests look.
        EnterpriseOAListActivity screen = Robolectric.buildActivity(EnterpriseOAListActivity.class, officeIntent()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Depth-first search for the first ListView under a view, or null when there is none; the
     * filter dialog's list is found this way from its decor view.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOfficePageOpensTheNoticesWithAFilterOverAllSenders() {
        EnterpriseOAListActivity screen = open();
        assertEquals(View.GONE, screen.onPrepareLayout.getVisibility());
        ViewGroup icons = (ViewGroup) screen.findViewById(R.id.layout_menu_icons);
        // Two icons are expected in the menu bar, and the first one opens the filter dialog.
        assertEquals(2, icons.getChildCount());

        icons.getChildAt(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is the one the icon opened, and its list is expected to hold a single
        // choice.
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(1, menu.getAdapter().getCount());
        Shadows.shadowOf(menu).performItemClick(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Picking that choice is expected to make the filter key text end with a colon and the
        // all-senders label, and to hide the filter layout.
        String all = screen.getString(R.string.dt_im_oa_all);
        assertTrue(((TextView) screen.findViewById(R.id.filter_key)).getText().toString().endsWith(":" + all));
        assertEquals(View.GONE, screen.findViewById(R.id.filter_layout).getVisibility());
    }

    @Test
    public void withToDosOnTheOneBoxSwitchesBetweenWorkAndToDoTabs() {
        // commit writes the switch synchronously before the screen is created, so the screen reads
        // the to-do feature as on while it builds.
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", Context.MODE_PRIVATE)
                .edit().putBoolean("f_im_oa_todo_enable", true).commit();
        EnterpriseOAListActivity screen = open();
        View board = screen.findViewById(R.id.layout_chat_mainborad);
        assertEquals(View.VISIBLE, board.getVisibility());

        // The to-do tab hides the chat board and makes the title bar report the to-do tab; the
        // work tab shows the board again.
        screen.findViewById(R.id.tab_todo).performClick();
        assertEquals(View.GONE, board.getVisibility());
        assertTrue(screen.titleBar.isTodoTab());

        screen.findViewById(R.id.tab_work).performClick();
        assertEquals(View.VISIBLE, board.getVisibility());
    }
}
