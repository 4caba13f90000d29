package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.user.model.OrgInviteObject;

/** The invitation's notice, shown beside the add-members entry when the invitation has one. */
public final class InviteTipHelper {

    private InviteTipHelper() {
    }

    public static boolean hasInviteTip(OrgInviteObject invite) {
        return invite != null && !TextUtils.isEmpty(invite.notice);
    }

    public static void showInviteTip(TextView view, OrgInviteObject invite) {
        if (view != null) {
            view.setText(hasInviteTip(invite) ? invite.notice : "");
        }
    }
}
