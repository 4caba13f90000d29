/*
 * Opens an invitation link as an ACTION_VIEW intent limited to the app's own package. It returns
 * false at once for a missing activity or uri, and logs and returns false when no screen resolves
 * the link.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens an invitation link that started the app (a page of the web view). */
public final class InvitationHandler {
    private static final InvitationHandler INSTANCE = new InvitationHandler();

    private InvitationHandler() {
    }

    public static InvitationHandler getInstance() {
        return INSTANCE;
    }

    public boolean handle(Activity activity, Uri uri, boolean fromHome) {
        if (activity == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("from_home", fromHome);
        // Resolving first keeps startActivity from throwing ActivityNotFoundException when nothing
        // matches.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Logger4.log("general", "InvitationHandler", "no page for " + uri);
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
