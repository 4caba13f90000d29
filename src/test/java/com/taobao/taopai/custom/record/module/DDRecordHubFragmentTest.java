/*
 * When nothing is recording, a back key-down on the DDRecordHubFragment's view finishes its
 * activity. The fragment is built over default params, a fresh RecorderModel and a
 * MediaEditorSession, and the looper is advanced so that the view can take focus.
 */
package com.taobao.taopai.custom.record.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.container.edit.MediaEditorSession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DDRecordHubFragmentTest {

    @Test
    public void backOnTheRecordPageWithNothingRecordingLeavesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DDRecordHubFragment fragment = new DDRecordHubFragment();
        fragment.setModule(new DDRecordHubModule(new TaopaiParams(), new RecorderModel(new FaceTemplateManager()),
                new MediaEditorSession(activity)));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The page takes the focus a moment after it resumes, so that it hears the back key.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This check shows that the activity is not already finishing after attach, so the later
        // finish comes from the key event.
        assertFalse(activity.isFinishing());

        // Only ACTION_DOWN is sent, so the page has to act on the key-down, with no key-up to
        // follow.
        fragment.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
    }
}
