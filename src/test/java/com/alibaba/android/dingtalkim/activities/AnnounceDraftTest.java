/*
 * Checks that text typed on the announcement edit screen ends up stored as the draft for that
 * conversation. After typing, the test idles the main looper and waits on worker threads. It then
 * reads the draft back through the draft loader, retrying until one comes back.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import unnamed.Draft;
import unnamed.DraftInfo;
import unnamed.DraftLoadRunnable;

@RunWith(RobolectricTestRunner.class)
public class AnnounceDraftTest {

    @Test
    public void anEditedAnnouncementIsSavedAsTheConversationsDraft() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnounceEditActivity.class);
        intent.putExtra("conversation_id", "cid-draft");
        AnnounceEditActivity screen = Robolectric.buildActivity(AnnounceEditActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.announce_edit_text)).setText("Bring the slides");
        // Three seconds of fake time let delayed main-thread work that follows the text change
        // run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        com.alibaba.android.rimet.TestThreads.awaitIdle();

        // The save runs on the draft worker: read the draft back through the data source until it is there.
        final DraftInfo[] read = new DraftInfo[1];
        // Makes up to 300 tries 50 ms apart, about 15 s, and stops once a draft is read.
        for (int i = 0; i < 300 && read[0] == null; i++) {
            // run() loads on the test thread, but its callback may be posted, hence the idle
            // below.
            new DraftLoadRunnable(Draft.create("cid-draft"), new Callback<DraftInfo>() {
                @Override
                public void onSuccess(DraftInfo info) {
                    read[0] = info;
                }

                @Override
                public void onException(String code, String reason) {
                }

                @Override
                public void onProgress(DraftInfo info, int progress) {
                }
            }).run();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (read[0] == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(read[0]);
        assertEquals("Bring the slides", read[0].content);
        // The draft records the conversation id as bizId, with bizType "1".
        assertEquals("1", read[0].bizType);
        assertEquals("cid-draft", read[0].bizId);
    }
}
