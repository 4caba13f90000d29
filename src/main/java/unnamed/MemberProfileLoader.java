/*
 * Loads profile data for a conference member and caches it on the member's local extension under
 * "userprofile", so later calls post the cached value without a fetch. fetchProfile returns a
 * UserProfileObject. fetchMemberInfo returns a MemberInfo, built locally for external users or
 * wrapped from a fetched profile for other users. Results and failures are posted through
 * MainThreadCallbacks.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.mozisdk.conf.ConfMember;

/**
 * Mozi member profile loader
 *
 */
public final class MemberProfileLoader {

    /**
     * With a null member nothing is posted, so the callback is never invoked.
     */
    public static void fetchProfile(final ConfMember confMember, final ConfResultCallback<UserProfileObject> callback) {
        if (confMember != null) {
            UserProfileObject cached = ObjectCasts.castTo(confMember.getLocalExtension().getObject("userprofile"), UserProfileObject.class);
            if (cached != null) {
                MainThreadCallbacks.postResult(callback, cached);
            } else {
                ContactInterface.getInstance().fetchUserProfile(NumberUtils.orDefault(confMember.getUid(), 0L), new AsyncCallback<UserProfileObject>() {

                    @Override
                    public void onDataReceived(UserProfileObject userProfileObject) {
                        // The received object is cached before it is posted, even when it is null.
                        confMember.getLocalExtension().putObject("userprofile", userProfileObject);
                        MainThreadCallbacks.postResult(callback, userProfileObject);
                    }

                    @Override
                    public void onProgress(UserProfileObject userProfileObject, int i) {
                    }

                    @Override
                    public void onException(String s, String s1) {
                        MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(s, s1));
                    }
                });
            }

        }
    }

    /**
     * Unlike fetchProfile, a null member or a member without an agent posts a failure instead of
     * posting nothing.
     */
    public static void fetchMemberInfo(final ConfMember confMember, final ConfResultCallback<MemberInfo> callback) {
        if (confMember == null || confMember.getAgent() == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("invalid member"));
        } else {
            // Uses the same "userprofile" key as fetchProfile, but reads the entry as a
            // MemberInfo.
            MemberInfo cached = ObjectCasts.castTo(confMember.getLocalExtension().getObject("userprofile"), MemberInfo.class);
            if (cached != null) {
                MainThreadCallbacks.postResult(callback, cached);
            } else {
                // External users get a ConfMemberInfo built from the member itself, which is
                // cached and posted at once without a contact lookup.
                if (confMember.isExternalUser()) {
                    ConfMemberInfo memberInfo = new ConfMemberInfo(confMember);
                    confMember.getLocalExtension().putObject("userprofile", memberInfo);
                    MainThreadCallbacks.postResult(callback, memberInfo);
                } else {
                    //find emp
                    ContactInterface.getInstance().fetchUserProfile(NumberUtils.orDefault(confMember.getUid(), 0L), new AsyncCallback<UserProfileObject>() {
                        @Override
                        public void onDataReceived(UserProfileObject userProfileObject) {
                            // A null profile posts a failure and nothing is cached, so the next
                            // call fetches again.
                            if (userProfileObject == null) {
                                MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no profile object result"));
                            } else {
                                UserProfileMember member = new UserProfileMember(userProfileObject);
                                confMember.getLocalExtension().putObject("userprofile", member);
                                MainThreadCallbacks.postResult(callback, member);
                            }
                        }

                        @Override
                        public void onProgress(UserProfileObject userProfileObject, int i) {
                        }

                        @Override
                        public void onException(String s, String s1) {
                            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(s, s1));
                        }
                    });
                }
            }
        }
    }
}
