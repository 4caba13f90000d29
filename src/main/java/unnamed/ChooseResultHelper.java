package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;

/** Hands the people that a choosing screen chose back to the screen that opened it. */
public final class ChooseResultHelper {
    public static final String EXTRA_CHOOSE_USER_IDENTITIES = "choose_user_identities";

    private ChooseResultHelper() {
    }

    public static void deliverResult(Activity activity, ArrayList<UserIdentityObject> chosen) {
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_CHOOSE_USER_IDENTITIES, chosen == null ? new ArrayList<UserIdentityObject>() : chosen);
        activity.setResult(Activity.RESULT_OK, data);
    }
}
