/*
 * Opens a chat through ChatEmotionBoardTest.openGroupChat, shows the emotion footer with the
 * emotion button, then sends a raw down and up pair to the message list and expects the footer to
 * be GONE. The account is logged out after each test.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on the chat's message list closes the emotion board. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgGestureTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void aTapOnTheMessageListClosesTheEmotionBoard() {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        chat.onPrepareLayout.emotionButton.performClick();
        assertEquals(View.VISIBLE, chat.emotionFooter.getVisibility());

        long now = SystemClock.uptimeMillis();
        // The down and the up land on the same point 50 ms apart with no move between them, far
        // below the platform's long-press timeout, so the pair reads as a tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0);
        // Both events go through dispatchTouchEvent on the list itself, so whatever handles
        // touches on the list sees the whole sequence.
        chat.msgList.dispatchTouchEvent(down);
        chat.msgList.dispatchTouchEvent(up);

        assertEquals(View.GONE, chat.emotionFooter.getVisibility());
    }
}
