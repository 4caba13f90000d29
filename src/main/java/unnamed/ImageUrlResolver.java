package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;

/** The picture that stands for a space file: its cover picture, else the one given with its access code. */
public final class ImageUrlResolver {
    private ImageUrlResolver() {
    }

    public static String getThumbnailUrl(DentryModel dentry) {
        if (dentry == null) {
            return null;
        }
        return !TextUtils.isEmpty(dentry.getPicUrl()) ? dentry.getPicUrl() : dentry.getAuthPicUrl();
    }
}
