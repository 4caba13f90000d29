/*
 * Turns a conference member into caller details. The member's uid is parsed, the contact service
 * loads its profile asynchronously, and the result reaches the callback through
 * MainThreadCallbacks as a MemberInfo view of the profile or as an ErrorInfo.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.mozisdk.conf.ConfMember;

/** Fetches a conference member's profile as the caller shown on an incoming call. */
public final class TeleProfileFetcher {
    private TeleProfileFetcher() {
    }

    /** The callback gets a {@link MemberInfo}, or fails when the member or its profile is unknown. */
    public static void fetchProfile(ConfMember member, final ConfResultCallback callback) {
        // A null member or a uid that fails to parse gives 0, which the next check rejects along
        // with negative ids.
        long uid = member == null ? 0L : NumberUtils.parseLong(member.getUid(), 0L);
        if (uid <= 0) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no member"));
            return;
        }
        ContactInterface.getInstance().getUserProfile(uid, new AsyncCallback<UserProfileObject>() {
            @Override
            public void onDataReceived(final UserProfileObject profile) {
                // A null profile counts as unknown and is reported as a failure, just as a service
                // exception is.
                if (profile == null) {
                    MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no profile"));
                    return;
                }
                // The MemberInfo reads the profile's fields on each call rather than copying them,
                // and it gives no organisation name.
                MainThreadCallbacks.postResult(callback, new MemberInfo() {
                    @Override
                    public String getName() {
                        return profile.nick;
                    }

                    @Override
                    public String getAvatarUrl() {
                        return profile.avatarMediaId;
                    }

                    @Override
                    public String getOrgName() {
                        return null;
                    }
                });
            }

            // Progress updates are ignored; only the final answer or an exception is forwarded.
            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(code, reason));
            }
        });
    }
}
