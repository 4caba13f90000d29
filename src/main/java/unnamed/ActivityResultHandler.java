package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;

/**
 * Voice input of a chat: it needs the microphone permission, asked for first when the user has
 * not given it; the chat answers the permission result through {@link #onPermissionResult}.
 */
public final class ActivityResultHandler {
    public static final int REQUEST_RECORD_AUDIO = 0x7a11;

    private ActivityResultHandler() {
    }

    public static void startVoiceInput(ChatMsgActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            activity.setVoiceRecordMode(true);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /** The microphone permission was answered: voice input starts when it was given. */
    public static void onPermissionResult(ChatMsgActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activity.setVoiceRecordMode(true);
        }
    }
}
