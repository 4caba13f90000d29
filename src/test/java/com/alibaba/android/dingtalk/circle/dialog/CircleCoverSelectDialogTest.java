/*
 * Checks that the album entry of the cover select dialog closes it and asks the main module's
 * openAlbum for one photo. The request must come from the host activity with request code 513 and
 * the single, crop, no-preview and for-result flags. An AlbumRecorder is swapped into
 * ServiceLocator so the call is recorded instead of opening an album, and the After method puts
 * the plain module back.
 */
package com.alibaba.android.dingtalk.circle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class CircleCoverSelectDialogTest {

    @After
    public void plainMainModule() {
        // later tests of the run get the plain main module again
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface());
    }

    /** The main module as far as the album goes: it keeps the last album request. */
    static final class AlbumRecorder extends MainModuleInterface {
        /**
         * Filled only by openAlbum; the fields stay null and 0 until the dialog calls it.
         */
        Activity from;
        int requestCode;
        Bundle args;

        /**
         * Does not call super, so nothing is launched and only the arguments are kept.
         */
        @Override
        public void openAlbum(Activity activity, int value, Bundle bundle) {
            from = activity;
            requestCode = value;
            args = bundle;
        }
    }

    @Test
    public void theAlbumButtonAsksForOneCroppedPhotoForTheCoverAndCloses() {
        AlbumRecorder album = new AlbumRecorder();
        // Registered before the dialog is built and clicked, so the recorder is in place when the
        // button fires.
        ServiceLocator.register(MainModuleInterface.class, album);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleCoverSelectDialog dialog = new CircleCoverSelectDialog(host);
        dialog.show();
        dialog.findViewById(R.id.circle_dialog_photo_from_album).performClick();
        assertFalse(dialog.isShowing());
        assertSame(host, album.from);
        assertEquals(513, album.requestCode);
        assertTrue(album.args.getBoolean("album_single"));
        assertTrue(album.args.getBoolean("album_need_crop"));
        // The default of true makes this fail both when the flag is missing and when it is true;
        // only an explicit false passes.
        assertFalse(album.args.getBoolean("album_need_preview", true));
        assertTrue(album.args.getBoolean("is_start_for_result"));
    }
}
