/*
 * Runs one of three organization actions chosen by a ProgressSample's index. Index 1 starts
 * organization creation and index 3 opens the organization page. Index 2 opens the admin page when
 * the user administers the organization whose id the sample's durationMs carries; otherwise it
 * fetches the main admin and shows that admin's name in an alert. Both the admin check and the
 * name lookup scan the current user's profile extension. The fetch is asynchronous: a loading
 * indicator is shown before the request and hidden in both the success and failure callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

public final class LiveOrgAdminHelper {
    LiveOrgAdminHelper() {
    }

    public static void handleOrgAction(final Activity activity, final ProgressSample sample) {
        // Returns early for an invalid activity or a null sample. An index other than 1, 2 or 3
        // falls through the switch and does nothing.
        if (!AppUtils.isActivityValid(activity) || sample == null) {
            return;
        }
        final long durationMs;
        final ContactInterface instance;
        switch (sample.index) {
            case 1: {
                //创建机构
                if (!AppUtils.isActivityValid(activity)) {
                    return;
                }
                final Bundle bundle = new Bundle();
                // The creation screen receives a fixed source value of 110 under
                // key_create_org_source.
                bundle.putInt("key_create_org_source", 110);
                ContactInterface.getInstance().startCreateOrg(activity, bundle);
            }
                break;
            case 2: {
                //判断是否组织管理员
                durationMs = sample.durationMs;
                if (isOrgAdmin(durationMs)) {
                    instance = ContactInterface.getInstance();
                    instance.openOrgAdminPage((Context)activity, durationMs);
                } else if (AppUtils.isActivityValid(activity)) {
                    // The organization name is read before the request so the callback can put it
                    // in the message. An unknown id yields an empty string.
                    final String orgName = getOrgName(durationMs);
                    AsyncCallback dataCallback = new AsyncCallback() {
                        @Override
                        public final void onDataReceived(Object dataObject) {
                            final OrgEmployeeBaseObject orgEmployeeBaseObject = (OrgEmployeeBaseObject)dataObject;
                            ActivityUtil.hideLoading(activity);
                            // A null result is only logged, so no dialog appears; the loading
                            // indicator has already been hidden above.
                            if (orgEmployeeBaseObject != null) {
                                String name = orgEmployeeBaseObject.name;
                                // A missing admin name becomes an empty string before it is
                                // formatted into the message.
                                if (name == null) {
                                    name = "";
                                }
                                // The activity is checked again because the callback runs after
                                // the request and the activity may no longer be valid by then.
                                if (AppUtils.isActivityValid(activity)) {
                                    new DDAppCompatAlertDialog.Builder(activity).setMessage(activity.getString(R.string.dt_lv_permission_contact_admin_AT_AT, orgName, name)).setPositiveButton(R.string.sure, null).show();
                                }
                            } else {
                                LiveLogger.log("getOrgMainAdminInfo result is null");
                            }
                        }

                        @Override
                        public final void onProgress(Object o, int i) {
                        }

                        @Override
                        public final void onException(String errorCode, String errorMessage) {
                            // A failure hides the loading indicator and only logs the error code
                            // and reason, so the user sees no message.
                            ActivityUtil.hideLoading(activity);
                            LiveLogger.log(AppStringUtils.join("getOrgMainAdminInfo failed, code=", errorCode, ", reason=", errorMessage));
                        }
                    };
                    // For a non-null activity, the request receives the proxy built by
                    // CallbackProxyFactory from the callback and the activity, not the raw
                    // callback.
                    dataCallback = (AsyncCallback)(activity != null ? CallbackProxyFactory.createProxy(dataCallback, AsyncCallback.class, activity) : dataCallback);
                    ActivityUtil.showLoading(activity);
                    ContactInterface.getInstance().getOrgMainAdminInfo(durationMs, dataCallback);
                }
            }
            break;
            case 3: {
                ContactInterface.getInstance().openOrgPage((Context)activity);
            }
            break;
        }
    }

    /**
     * Returns the admin flag of the first profile entry whose orgId matches and skips null
     * entries. Returns false when the profile, its employee list or a match is missing.
     */
    private static boolean isOrgAdmin(final long orgId) {
        final UserProfileExtensionObject userProfileExtensionObject = ContactInterface.getInstance().getUserProfileExtension();
        if (userProfileExtensionObject != null && userProfileExtensionObject.orgEmployees != null) {
            for (final OrgEmployeeExtensionObject orgEmployeeExtensionObject : userProfileExtensionObject.orgEmployees) {
                if (orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgId == orgId) {
                    return orgEmployeeExtensionObject.mIsAdmin;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same scan as isOrgAdmin but returns the matching entry's orgName, which can itself
     * be null. Returns an empty string when nothing matches.
     */
    private static String getOrgName(final long orgId) {
        final UserProfileExtensionObject userProfileExtensionObject = ContactInterface.getInstance().getUserProfileExtension();
        if (userProfileExtensionObject != null && userProfileExtensionObject.orgEmployees != null) {
            for (final OrgEmployeeExtensionObject orgEmployeeExtensionObject : userProfileExtensionObject.orgEmployees) {
                if (orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgId == orgId) {
                    return orgEmployeeExtensionObject.orgName;
                }
            }
        }
        return "";
    }
}
