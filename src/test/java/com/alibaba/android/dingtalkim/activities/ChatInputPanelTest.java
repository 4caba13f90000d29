/*
 * Tests the chat input panel on the group chat opened by ChatEmotionBoardTest.openGroupChat. The
 * voice switch asks for the microphone permission and toggles to hold-to-talk only once the
 * permission is granted. Text longer than the limit goes out as a file whose bytes equal the text.
 * A picked video is refused with a toast when it is too large but sent when it is small.
 * awaitLatest polls the conversation while draining the main looper, since sends complete
 * asynchronously, and each test signs out afterwards.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/** The chat's input: voice mode, text over the length limit, picked videos. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputPanelTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Waits up to five seconds, draining the main looper every 20 ms, for the chat's latest
     * message; returns null if none arrived in time.
     */
    private static Message awaitLatest(ChatMsgActivity chat) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (chat.conversation.latestMessage() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return chat.conversation.latestMessage();
    }

    @Test
    public void theVoiceButtonAsksForTheMicrophoneThenSwitchesToHoldToTalkAndBack() {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        View voice = chat.findViewById(R.id.btn_voice_switch);

        voice.performClick();
        // Without the permission, the first tap only requests it and the hold-to-talk button stays
        // hidden.
        assertEquals(Manifest.permission.RECORD_AUDIO, Shadows.shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, chat.findViewById(R.id.btn_hold_to_talk).getVisibility());

        // Granting on the application shadow makes later permission checks pass, so the next tap
        // switches modes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voice.performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_hold_to_talk).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.et_sendmessage).getVisibility());

        // A third tap switches back to the text field.
        voice.performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.btn_hold_to_talk).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.et_sendmessage).getVisibility());
    }

    @Test
    public void textOverTheLimitIsSentAsATextFile() throws Exception {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        StringBuilder text = new StringBuilder();
        // Appends ten-character chunks until the text is longer than the limit; with a limit of
        // 25, for example, the length goes 10, 20, 30 and stops at 30.
        while (text.length() <= unnamed.ChatConstants.getMaxTextLength()) {
            text.append("long text ");
        }
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();

        Message sent = awaitLatest(chat);
        MessageContent.CustomMessageContent content = (MessageContent.CustomMessageContent) sent.messageContent();
        // The content's url is parsed as a URI and its path opened, and the file must hold exactly
        // the typed text as UTF-8.
        File file = new File(android.net.Uri.parse(content.url()).getPath());
        assertEquals(text.toString(), new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void aPickedVideoIsSentUnlessItIsTooLarge() throws Exception {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.mp4");
        RandomAccessFile raf = new RandomAccessFile(big, "rw");
        // setLength gives the file a 300 MiB size without writing its contents, and that size is
        // what video() records.
        raf.setLength(300L * 1024 * 1024);
        raf.close();
        ArrayList<PhotoPickResult> picked = new ArrayList<>();
        picked.add(video(big));
        chat.sendPhotos(false, picked);
        // Waits before draining so the refused send has had time to post its toast.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(chat.conversation.latestMessage());
        assertEquals(chat.getString(R.string.dt_im_video_send_limited), ShadowToast.getTextOfLatestToast());
        big.delete();

        File small = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.mp4");
        // 2048 zero bytes, small enough to be sent.
        java.nio.file.Files.write(small.toPath(), new byte[2048]);
        picked.clear();
        picked.add(video(small));
        chat.sendPhotos(false, picked);
        assertTrue(awaitLatest(chat).messageContent() instanceof MessageContent.CommonVideoContent);
    }

    /**
     * Builds a pick result for a video file with fixed duration and dimensions. The size comes
     * from the file on disk, so the big and small cases differ only in that value.
     */
    private static PhotoPickResult video(File file) {
        PhotoPickResult result = new PhotoPickResult();
        result.url = file.getAbsolutePath();
        VideoExtendObject extension = new VideoExtendObject();
        extension.size = file.length();
        extension.duration = 3000L;
        extension.width = 640;
        extension.height = 360;
        result.extension = extension;
        return result;
    }
}
