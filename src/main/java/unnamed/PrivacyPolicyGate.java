package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.android.rimet.PrivacyPolicyActivity;

public final class PrivacyPolicyGate {

    /**
     * Notifies the callback whether the privacy policy check failed or passed.
     *
     * @param baseContext   Base event context.
     * @param cbBackgroundProxy Callback receiving the check result.
     */
    public static void launchWithPolicy(@NonNull Context baseContext, @NonNull PolicyCallback cbBackgroundProxy) {
        if (LauncherApplication.checkPrivacyPolicyFailAndStartSubProcess) {
            cbBackgroundProxy.onPolicyFailed(baseContext);
        } else {
            cbBackgroundProxy.onPolicyPassed(baseContext);
        }
    }

    /**
     * Exit app if compliance checkout failed.
     *
     * @param activity The activity which is yet going to startup.
     */
    public static void exitIfPolicyFailed(@NonNull Activity activity) {
        if (LauncherApplication.checkPrivacyPolicyFailAndStartSubProcess) {
            Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
            int finishAndExitId = R.anim.activity_finish_animation;
            // The same animation is applied around both startActivity and finish, so both
            // transitions use it.
            activity.overridePendingTransition(finishAndExitId, finishAndExitId);
            activity.startActivity(intent);
            activity.overridePendingTransition(finishAndExitId, finishAndExitId);
            activity.finish();
            Log.e("launch", "checkExportedActivityStartup and exit in " + activity.getClass().getSimpleName());
            // Ends the whole process. When the flag is set, the caller never continues past this
            // call.
            System.exit(0);
        }
    }

    public interface PolicyCallback {

        void onPolicyPassed(Context context);

        void onPolicyFailed(Context context);
    }

}
