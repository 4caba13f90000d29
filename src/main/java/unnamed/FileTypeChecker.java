/*
 * Classifies extensions for online documents and previews. The document and spreadsheet checks
 * compare against three fixed extensions each, ignoring case. The audio, video, image and preview
 * checks, and the icon lookup, are left to SpaceFileTypes.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.utils.UrlUtil;

/** File kinds of online documents and previews, by extension. */
public final class FileTypeChecker {
    private FileTypeChecker() {
    }

    public static boolean isDocExtension(String extension) {
        // The extension is passed as the argument to equalsIgnoreCase, so a null extension gives
        // false rather than throwing.
        return "doc".equalsIgnoreCase(extension) || "docx".equalsIgnoreCase(extension) || "adoc".equalsIgnoreCase(extension);
    }

    public static boolean isExcelExtension(String extension) {
        return "xls".equalsIgnoreCase(extension) || "xlsx".equalsIgnoreCase(extension) || "axls".equalsIgnoreCase(extension);
    }

    public static boolean isAudio(String extension) { return SpaceFileTypes.isAudioType(extension); }
    public static boolean isVideo(String extension) { return SpaceFileTypes.isVideoType(extension); }
    public static boolean isImageExtension(String extension) { return SpaceFileTypes.isImageType(extension); }
    /**
     * Makes the same call as isVideo, so the two always agree.
     */
    public static boolean isVideoExtension(String extension) { return SpaceFileTypes.isVideoType(extension); }
    public static boolean isPreviewable(String extension) { return SpaceFileTypes.isPreviewable(extension); }

    public static boolean isAliFile(DentryModel dentry) {
        return DentryTypeUtils.isAliFile(dentry);
    }

    /** The address of a file's icon picture: the app's resource of its kind. */
    public static String buildIconUrl(String fileName, String extension, String type) {
        int resId = SpaceFileTypes.getIconResId(fileName, extension, type);
        return UrlUtil.addParam("res://drawable/" + resId, "ext", extension);
    }
}
