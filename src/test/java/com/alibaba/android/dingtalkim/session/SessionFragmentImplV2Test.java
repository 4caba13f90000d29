package com.alibaba.android.dingtalkim.session;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SessionFragmentFactory;

@RunWith(RobolectricTestRunner.class)
public class SessionFragmentImplV2Test {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    private static Conversation createGroup(String title) {
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                created[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, title, null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        return created[0];
    }

    private static String titleAt(ListView list, int position) {
        return ((DingtalkConversation) list.getAdapter().getItem(position)).title;
    }

    @Test
    public void latestActiveConversationComesFirstAndALongPressRemovesOne() throws Exception {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation older = createGroup("older");
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("first").sendTo(older, null);
        Thread.sleep(5);
        Conversation newer = createGroup("newer");
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("second").sendTo(newer, null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = (SessionFragmentImplV2) SessionFragmentFactory.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.session_list);
        assertEquals("newer", titleAt(list, 0));

        Thread.sleep(5);
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("again").sendTo(older, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("older", titleAt(list, 0));

        fragment.confirmRemove(older);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("newer", titleAt(list, 0));
    }
}
