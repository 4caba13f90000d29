package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.user.namecard.create.activity.NameCardShareActivity;

/** Saving the card picture needs the storage permission on older systems: asked for when missing, then the user taps again. */
public final class NameCardShareActivityPermissionHelper {
    static final int REQUEST_SAVE_PIC = 11;

    private NameCardShareActivityPermissionHelper() {
    }

    public static void savePicWithPermission(NameCardShareActivity activity) {
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            activity.presenter.saveSnapshot(activity, activity.snapshotView);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SAVE_PIC);
        }
    }
}
