/*
 * Wraps Android runtime permissions for targets passed as Object, which activityOf and contextOf
 * resolve to an Activity or a Context. A request first checks hasPermissions and reports grant()
 * at once when nothing is missing. Otherwise it may call showRation(), then adds a RequestFragment
 * with no view that asks the system and turns the answer into grant(), onNeverAsk() or onDenied().
 * Callbacks wait in a static map keyed by a counter, because the fragment carries only a Bundle.
 * Denial and rationale prompts use support dialogs on a FragmentActivity, and a toast or a
 * platform AlertDialog otherwise.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog;
import com.alibaba.android.dingtalk.permission.compat.dialog.v4.RationDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions: checks, requests whose outcome reaches a callback, and the rationale and
 * denial prompts. A target is an Activity or a Fragment (support or platform).
 */
public final class PermissionUtils {
    /** The outcome of {@link #a}: granted is true when every permission was granted. */
    public interface Callback {
        /**
         * granted is false both for a plain denial and for a denial for good; permissions is the
         * array passed to the request, not the array the system returns.
         */
        void onPermissionGranted(boolean granted, String[] permissions);
    }

    private PermissionUtils() {
    }

    /**
     * The support Fragment is checked before the platform Fragment; either one gives null while
     * detached, because getActivity() is null then. Any other type, a non-Activity Context
     * included, gives null.
     */
    static Activity activityOf(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) target).getActivity();
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        return null;
    }

    /**
     * A plain Context such as the application context is enough for checks and toasts. Methods
     * that need an Activity, such as rationale and requests, go through activityOf and get null
     * for it.
     */
    private static Context contextOf(Object target) {
        if (target instanceof Context) {
            return (Context) target;
        }
        return activityOf(target);
    }

    /**
     * An empty array skips the loop and returns true; a null array or a target that resolves to no
     * context returns false.
     */
    public static boolean hasPermissions(Object target, String... permissions) {
        Context context = contextOf(target);
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // checkSelfPermission does not report the overlay permission, so from API 23 it is
            // read from Settings.canDrawOverlays; below 23 it counts as held.
            if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSelfPermissions(Object target, String... permissions) {
        return hasPermissions(target, permissions);
    }

    public static boolean checkPermissions(Object target, String[] permissions) {
        return hasPermissions(target, permissions);
    }

    /** True when the system would show a rationale for one of the permissions. */
    public static boolean shouldShowRationale(Object target, String[] permissions) {
        // A target that is only a Context, not an Activity, returns false here.
        Activity activity = activityOf(target);
        if (activity == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // One permission with a rationale is enough. The system returns false both for a
            // permission never asked and for one denied with never ask again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRequestPermissionRationale(Object target, String[] permissions) {
        return shouldShowRationale(target, permissions);
    }

    /** True when there are results and every one of them is a grant. */
    public static boolean allGranted(Object target, String[] permissions, int[] grantResults) {
        // Only grantResults is read; target and permissions are ignored. An empty array, which the
        // system delivers when a request is interrupted, counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkGranted(Object target, String[] permissions, int[] grantResults) {
        return allGranted(target, permissions, grantResults);
    }

    public static boolean verifyPermissions(Object target, String[] permissions, int[] grantResults) {
        return allGranted(target, permissions, grantResults);
    }

    public static boolean isGranted(Object target, String[] permissions, int[] grantResults) {
        return allGranted(target, permissions, grantResults);
    }

    /** Tells the user which permissions were denied, with the way to the app settings. */
    public static void showDenied(Object target, String[] permissions) {
        Activity activity = activityOf(target);
        // A finishing activity, or one that is not a FragmentActivity, falls through to a toast
        // built from contextOf; an application context also ends up there.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            NeverAskDialog dialog = new NeverAskDialog();
            Bundle args = new Bundle();
            args.putStringArray("permissions", permissions);
            dialog.setArguments(args);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "permission_never_ask");
            // Returns so the toast is not shown as well.
            return;
        }
        Context context = contextOf(target);
        if (context != null) {
            // The toast lists the readable names from PermissionNames, e.g. "Camera, Microphone".
            Toast.makeText(context, context.getString(R.string.permission_utils_denied,
                    PermissionNames.getPermissionNames(context, permissions)), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showDeniedHint(Object target, String[] permissions) {
        showDenied(target, permissions);
    }

    public static void recordDenied(Object target, String[] permissions) {
        showDenied(target, permissions);
    }

    public static void onPermissionDenied(Object target, String[] permissions) {
        showDenied(target, permissions);
    }

    /**
     * Explains why the permissions are needed (RationDialog): allowing calls onShowRationale() (the caller then
     * requests them), denying or cancelling calls onPermissionDenied().
     */
    public static void showRationale(Object target, String[] permissions, final PermissionCallback callback) {
        Activity activity = activityOf(target);
        // With no live Activity nothing is shown and the callback is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            RationDialog dialog = new RationDialog();
            Bundle args = new Bundle();
            args.putStringArray("permissions", permissions);
            dialog.setArguments(args);
            if (callback != null) {
                // A null callback is not added to the dialog's requests list.
                dialog.requests.add(callback);
            }
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "permission_rationale");
            return;
        }
        // A one-element array, because the anonymous listeners can capture only effectively final
        // locals yet must share this flag.
        final boolean[] answered = new boolean[1];
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_utils_rationale,
                        PermissionNames.getPermissionNames(activity, permissions)))
                .setPositiveButton(R.string.permission_utils_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        if (callback != null) {
                            callback.onShowRationale();
                        }
                    }
                })
                .setNegativeButton(R.string.permission_utils_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        if (callback != null) {
                            callback.onPermissionDenied();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A denial is reported on cancel only if no button was pressed before, so
                        // this path gives at most one outcome per dialog.
                        if (!answered[0] && callback != null) {
                            callback.onPermissionDenied();
                        }
                    }
                })
                .show();
    }

    public static void requestWithRationale(Object target, String[] permissions, PermissionCallback callback) {
        showRationale(target, permissions, callback);
    }

    public static void requestWithCallback(Object target, String[] permissions, PermissionCallback callback) {
        showRationale(target, permissions, callback);
    }

    public static void showRationaleDialog(Object target, String[] permissions, PermissionCallback callback) {
        showRationale(target, permissions, callback);
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        // The package Uri points the settings screen at this app, e.g. "package:" followed by the
        // app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Requests the permissions and reports the outcome: grant() when all are (or already were)
     * granted, onNeverAsk() when one was denied for good, else onDenied(). showRation() comes first
     * when the system would show a rationale.
     */
    public static void requestPermissions(Object target, int requestCode, String[] permissions, PermissionResultCallback callback) {
        // When everything is already held, grant() runs synchronously and no fragment is added.
        if (hasPermissions(target, permissions)) {
            if (callback != null) {
                callback.grant();
            }
            return;
        }
        Activity activity = activityOf(target);
        // A null or finishing activity returns without calling the callback at all, so a caller
        // cannot rely on hearing back.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // This is checked before the request, so it reflects earlier denials: a first-time request
        // has no rationale and skips showRation().
        if (callback != null && shouldShowRationale(activity, permissions)) {
            callback.showRation();
        }
        RequestFragment.start(activity, requestCode, permissions, callback);
    }

    public static void request(Object target, int requestCode, String[] permissions, PermissionResultCallback callback) {
        requestPermissions(target, requestCode, permissions, callback);
    }

    public static void requestPermissions(Object target, int requestCode, final String[] permissions, final Callback callback) {
        // Adapts the four outcomes to the two-outcome Callback: showRation() is dropped and
        // onNeverAsk() folds into onDenied(), so both report granted as false.
        requestPermissions(target, requestCode, permissions, new PermissionResultCallback() {
            @Override
            public void grant() {
                if (callback != null) {
                    callback.onPermissionGranted(true, permissions);
                }
            }

            @Override
            public void showRation() {
            }

            @Override
            public void onDenied() {
                if (callback != null) {
                    callback.onPermissionGranted(false, permissions);
                }
            }

            @Override
            public void onNeverAsk() {
                onDenied();
            }
        });
    }

    /** A fragment without a view that makes one system request and hands its result on. */
    public static final class RequestFragment extends Fragment {
        /**
         * Each fragment's tag is TAG plus its key, so several pending requests can sit in one
         * FragmentManager at once.
         */
        private static final String TAG = "unnamed.PermissionUtils.request";
        /**
         * A callback cannot go into the Bundle arguments, so it waits here under the key the
         * fragment carries; every access locks the map itself.
         */
        private static final Map<Integer, PermissionResultCallback> CALLBACKS = new HashMap<>();
        /**
         * It is incremented before use, so the first key is 1, and it is shared by all requests.
         */
        private static int nextKey;

        static void start(Activity activity, int requestCode, String[] permissions, PermissionResultCallback callback) {
            int key;
            synchronized (CALLBACKS) {
                key = ++nextKey;
                CALLBACKS.put(key, callback);
            }
            Bundle args = new Bundle();
            args.putInt("key", key);
            // Only the low 8 bits are kept: 0x13c becomes 0x3c, and 0x3c stays 0x3c.
            args.putInt("requestCode", requestCode & 0xff);
            args.putStringArray("permissions", permissions);
            RequestFragment fragment = new RequestFragment();
            fragment.setArguments(args);
            FragmentManager manager = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity saved its
            // state, where commit() would throw.
            manager.beginTransaction().add(fragment, TAG + key).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored from saved state does not ask again. Fragment.requestPermissions
            // exists only from API 23, hence the version check.
            if (savedInstanceState == null && Build.VERSION.SDK_INT >= 23) {
                requestPermissions(getArguments().getStringArray("permissions"), getArguments().getInt("requestCode"));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionResultCallback callback;
            synchronized (CALLBACKS) {
                // The callback is removed first, so each key's callback runs at most once and the
                // map does not keep it.
                callback = CALLBACKS.remove(getArguments().getInt("key"));
            }
            Activity activity = getActivity();
            if (activity != null) {
                // The fragment removes itself whether or not a callback is waiting.
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // A null callback passed to start, or no entry under this key, ends here.
            if (callback == null) {
                return;
            }
            // A denial with no rationale afterwards means never ask again was chosen. For example,
            // CAMERA denied with the box checked gives onNeverAsk(), and denied without it gives
            // onDenied(). With no activity the rationale cannot be read, so onDenied() is
            // reported.
            if (allGranted(activity, permissions, grantResults)) {
                callback.grant();
            } else if (activity != null && !shouldShowRationale(activity, permissions)) {
                callback.onNeverAsk();
            } else {
                callback.onDenied();
            }
        }
    }
}
