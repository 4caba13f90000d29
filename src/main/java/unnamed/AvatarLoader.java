/*
 * Shows user avatars in AvatarImageView widgets, either straight from a media id the caller
 * already has or by fetching the user profile through ContactInterface. Each fetch is made only
 * while the activity is valid, and its callback is wrapped by CallbackProxyFactory together with
 * that activity. The view's tag carries the uid that was last requested, so a late profile reply
 * is applied only if it still matches.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public final class AvatarLoader {
    /**
     * Starts a profile fetch for uid and hands the wrapped callback to it; when the activity is
     * not valid nothing is fetched and userCallback is never called.
     */
    public static void loadUserProfile(final Activity activity, long uid, AsyncCallback<UserProfileObject> userCallback) {
        if (AppUtils.isActivityValid(activity)) {
            ContactInterface.getInstance().fetchUserProfile(uid, CallbackProxyFactory.getInstance().newCallback(userCallback, AsyncCallback.class, activity));
        }
    }

    public static void loadAvatar(final Activity activity, AvatarImageView targetView, SNUserObject sn3user) {
        if (targetView != null) {
            if (sn3user == null) {
                // A null user leaves the view with a blank avatar and records a failed check
                // instead of throwing.
                targetView.setAvatar("", "", null);
                CircleLog.ensure(false, AppStringUtils.concat("loadAvatar fail as userObject is null"));
            } else if (!TextUtils.isEmpty(sn3user.avatarMediaId)) {
                targetView.setAvatar(sn3user.nick, sn3user.avatarMediaId, null);
            } else {
                // Without a media id the nick is shown at once and the profile is fetched for the
                // image.
                loadAvatarWithNick(activity, targetView, sn3user.uid, sn3user.nick);
            }
        }
    }

    public static void loadAvatarById(Activity activity, AvatarImageView targetView, long uid) {
        loadAvatarWithNick(activity, targetView, uid, "");
    }

    public static void loadAvatarWithNick(final Activity activity, final AvatarImageView targetView, final long uid, final String tmpNick) {
        if (targetView != null && AppUtils.isActivityValid(activity)) {
            // Tagging the view with the uid before the asynchronous fetch lets the reply detect
            // that the view was rebound to another user meanwhile, for example when a list row is
            // reused.
            targetView.setTag(Long.valueOf(uid));
            targetView.setAvatar(tmpNick, "", null);
            ContactInterface.getInstance().fetchUserProfile(uid, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<UserProfileObject>() {
                @Override
                public void onDataReceived(UserProfileObject userProfileObject) {
                    if (userProfileObject != null) {
                        Object tag = targetView.getTag();
                        // Drops the result when the tag no longer equals the profile's uid, so a
                        // slow reply for user 1 cannot overwrite a view now showing user 2.
                        if (tag instanceof Long && ((Long) tag).longValue() == userProfileObject.uid) {
                            targetView.setAvatar(userProfileObject.nick, userProfileObject.avatarMediaId, null);
                        }
                    }
                }

                @Override
                public void onProgress(UserProfileObject userProfileObject, int i) {
                }

                @Override
                public void onException(String error, String message) {
                    CircleLog.ensure(false, AppStringUtils.concat("loadAvatar from local error code:", error, " exception:", message));
                }
            }, AsyncCallback.class, activity));
        }
    }
}
