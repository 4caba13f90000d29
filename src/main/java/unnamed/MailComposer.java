package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/** Addresses as the mail screens treat them. */
public final class MailComposer {
    private MailComposer() {
    }

    /** A mailing-list address (group@, all@, list@ ...). */
    public static boolean isGroupAddress(String address) {
        if (TextUtils.isEmpty(address) || address.indexOf('@') <= 0) {
            return false;
        }
        String local = address.substring(0, address.indexOf('@')).toLowerCase();
        return local.equals("all") || local.startsWith("group") || local.startsWith("list");
    }

    /** The profile page of the address's owner (a page of the mail web app). */
    public static void openUserProfile(Activity activity, String address) {
        MailRouter.open(activity, "https://h5.mail.example/page/mail_user_profile.html?address="
                + android.net.Uri.encode(address == null ? "" : address));
    }
}
