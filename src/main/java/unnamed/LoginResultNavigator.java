package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Where a finished sign-in goes: a signed-in account opens the home screen in a new task (so back
 * does not return to the sign-in screens), with its organisation and whether its profile is
 * complete; a failed one stays where it is.
 */
public final class LoginResultNavigator {
    private LoginResultNavigator() {
    }

    public static void navigate(Activity activity, boolean success, final String orgName, final boolean isVirtualOrg,
            final boolean isDataComplete) {
        if (!success || activity == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/ding/home.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("org_name", orgName);
                        intent.putExtra("is_virtual_org", isVirtualOrg);
                        intent.putExtra("is_data_complete", isDataComplete);
                        return intent;
                    }
                });
    }
}
