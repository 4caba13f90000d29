/*
 * Builds an explicit intent to the invitation screen with the org id and the manage flag set, lets
 * an optional rewriter replace it, then starts it; a null context does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Opens the organisation's invitation page (for inviting new members), with the extras the caller adds. */
public final class DepartmentInviteLauncher {

    private DepartmentInviteLauncher() {
    }

    public static void launch(Context context, long orgId, IntentRewriter rewriter) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.alibaba.android.user.contact.activities.OrgInviteActivity");
        intent.putExtra("org_id", orgId);
        intent.putExtra("intent_key_can_manage", true);
        if (rewriter != null) {
            intent = rewriter.onIntentRewrite(intent);
        }
        // Checked after rewriting, so the flag lands on the intent actually started; Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
