package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Ends a sign-in that does not go straight home: the confirm page gets whether the sign-in went
 * through, the first org's name, whether it is virtual and whether the profile is complete, under
 * the keys the verify contact screen uses for the same page; the signing-in screen closes.
 */
public final class LoginResultHelper {
    private LoginResultHelper() {
    }

    public static void handleLoginResult(Activity activity, final boolean success, final String orgName,
                                         final boolean isVirtualOrg, final boolean isDataComplete) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/login_confirm.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("success", success);
                        intent.putExtra("orgName", orgName);
                        intent.putExtra("intent_key_is_vistual_org", isVirtualOrg);
                        intent.putExtra("intent_key_is_user_data_complete", isDataComplete);
                        return intent;
                    }
                });
        activity.finish();
    }
}
