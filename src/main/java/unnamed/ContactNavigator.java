package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/** Opens a person's profile page from a contact list. */
public final class ContactNavigator {
    private final Activity activity;

    public ContactNavigator(Activity activity) {
        this.activity = activity;
    }

    public void open(long uid) {
        openUserProfile(activity, uid, null);
    }

    /** The profile of uid; params may name where it was opened from ("fr_source"). */
    public static void openUserProfile(Activity activity, long uid, Bundle params) {
        int from = params != null ? params.getInt("fr_source", 0) : 0;
        ContactInterface.getInstance().openUserProfile(activity, uid, 0L, null, from);
    }
}
