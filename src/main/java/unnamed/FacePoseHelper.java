/*
 * Decides whether the face pose screen should be shown, and starts it with the object to detect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.dingtalk.facebox.camera.activity.FacePoseActivity;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.laiwang.protocol.android.LWP;

public final class FacePoseHelper {
    public static boolean shouldShowFacePose(boolean needFacePose) {
        // Only API levels above 17 can show the screen; older levels always get false.
        if (Build.VERSION.SDK_INT > 17) {
            long expiredTime = PreferenceStore.getLong("detect_face_pose_expired_time", 0L);
            // A stored expiry later than the server time keeps the screen on even when the caller
            // does not ask for it; 0, the value when nothing is stored, counts as expired.
            boolean isValid = expiredTime > 0 && expiredTime > LWP.currentServerTime();
            if (needFacePose || isValid) {
                if (FaceSwitches.isAlipayPoseEnabled()) {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    public static void startFacePoseActivity(Context context, DetectObject object) {
        Intent intent = new Intent(context, FacePoseActivity.class);
        intent.putExtra("detectObject", object);
        // Starting an activity from a context that is not an Activity requires the new-task flag,
        // or Android throws.
        if (!(context instanceof Activity)) {
            // Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

}
