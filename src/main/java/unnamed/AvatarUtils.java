package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/** The signed-in user's avatar after a change. */
public final class AvatarUtils {
    private AvatarUtils() {
    }

    /** The avatar kept once the profile took the upload: the new media id, else the one before. */
    public static String resolveAvatarMediaId(String mediaId, String oldMediaId, String localPath) {
        return !TextUtils.isEmpty(mediaId) ? mediaId : oldMediaId;
    }

    /**
     * The avatar went back to the default: the signed-in user is saved without one, the old
     * picture leaves the image cache and the screens hear the profile changed.
     */
    public static void onAvatarRestored(String oldMediaId) {
        UserProfileExtensionObject user = UserAccountManager.getInstance().getProfile();
        if (user != null) {
            user.avatarMediaId = null;
            UserAccountManager.getInstance().updateCurrentUser(user);
        }
        if (!TextUtils.isEmpty(oldMediaId)) {
            ImageMagician images = (ImageMagician) Doraemon.getArtifact("IMAGE");
            if (images != null) {
                images.removeImageCache(ImageThumbnailUrlBuilder.getInstance().buildThumbnailUrl(oldMediaId,
                        AvatarImageView.AVATAR_SIZE, AvatarImageView.AVATAR_SIZE));
            }
        }
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.PROFILE_CHANGED"));
    }
}
