/*
 * Thin checks over SpaceFileTypes: the extension tests forward to it unchanged, and the model
 * methods add a null check and pass on the entry's name, extension and type.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/** The kinds of space entries, by their extensions. */
public final class DentryTypeUtils {
    private DentryTypeUtils() {
    }

    public static boolean isAliFileExtension(String extension) { return SpaceFileTypes.isCloudDocExtension(extension); }
    public static boolean isImageExtension(String extension) { return SpaceFileTypes.isImageType(extension); }
    public static boolean isVideoExtension(String extension) { return SpaceFileTypes.isVideoType(extension); }

    public static boolean isAliFile(DentryModel dentry) {
        // An entry with content type "alidoc" counts even when its extension is not a cloud-doc
        // one.
        return dentry != null && ("alidoc".equals(dentry.getContentType()) || isAliFileExtension(dentry.getExtension()));
    }

    public static int getIconResId(DentryModel dentry) {
        return dentry == null ? SpaceFileTypes.getIconResId(null, null, null)
                : SpaceFileTypes.getIconResId(dentry.getName(), dentry.getExtension(), dentry.getType());
    }
}
