/*
 * Collects the profile's employee records flagged as admin, in profile order, and branches on how
 * many there are. None goes to the DefaultCallback. One goes straight to the listener with no
 * dialog. More open a titled dialog of their names, and the tapped index maps back into the same
 * list.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the organisations that the signed-in user administers: the only one at once, one of
 * several from a list; with none, the callback is told.
 */
public final class OrgSelector {
    private OrgSelector() {
    }

    public interface OnOrgSelectedListener {
        /**
         * Marked nullable, though selectOrg itself only ever passes a record from the admin list.
         */
        void onOrgSelected(@Nullable OrgEmployeeExtensionObject org);
    }

    /** Told when the user administers no organisation: a notice says so. */
    public static class DefaultCallback {
        /**
         * Subclasses can override this to react in their own way when no managed org exists.
         */
        public void onNoOrg(Activity activity) {
            AppUtils.showToast(R.string.dt_contact_no_managed_org);
        }
    }

    public static void selectOrg(Activity activity, final OnOrgSelectedListener listener, DefaultCallback callback) {
        // Final so that the dialog's click handler can still read it after selectOrg has returned.
        final List<OrgEmployeeExtensionObject> managed = new ArrayList<>();
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject org : profile.orgEmployees) {
                // Null records and records without the admin flag are skipped.
                if (org != null && org.mIsAdmin) {
                    managed.add(org);
                }
            }
        }
        if (managed.isEmpty()) {
            // With a null callback the empty case ends silently, and the listener is not called.
            if (callback != null) {
                callback.onNoOrg(activity);
            }
            return;
        }
        if (managed.size() == 1) {
            // From here on, the listener must be non-null.
            listener.onOrgSelected(managed.get(0));
            return;
        }
        CharSequence[] names = new CharSequence[managed.size()];
        for (int i = 0; i < names.length; i++) {
            // Names keep the list's order, so the dialog's index is the same index in managed. For
            // example, three admin orgs give which values 0 to 2.
            names[i] = managed.get(i).orgName;
        }
        new DDAppCompatAlertDialog.Builder(activity).setTitle(R.string.choose_from_enterprise)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the listener runs, so the listener may open a
                        // new screen or dialog.
                        dialog.dismiss();
                        listener.onOrgSelected(managed.get(which));
                    }
                }).show();
    }
}
