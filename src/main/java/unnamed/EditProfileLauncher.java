package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the profile editor after sign-up or a password change: whether it comes from registering, the
 * first organisation's name, whether that organisation is a virtual one, and whether the profile is
 * already complete.
 */
public final class EditProfileLauncher {
    public static final String EDITOR = "com.alibaba.android.user.profile.editprofile.EditProfileActivity";

    private EditProfileLauncher() {
    }

    public static void launch(Activity activity, boolean fromRegister, String orgName, boolean virtualOrg,
            boolean dataComplete) {
        Intent intent = new Intent();
        intent.setClassName(activity, EDITOR);
        intent.putExtra("intent_key_from_register", fromRegister);
        intent.putExtra("intent_key_org_name", orgName);
        intent.putExtra("intent_key_virtual_org", virtualOrg);
        intent.putExtra("intent_key_data_complete", dataComplete);
        activity.startActivity(intent);
    }
}
