/*
 * Classifies files by extension, looking them up in fixed lowercase sets. Every lookup first goes
 * through ext, which accepts either a whole name or a bare extension and lowercases the result.
 * getTypeCode picks one kind by checking pictures, videos, audio and documents in that order. The
 * icon, preview and media helpers all build on it. Further helpers strip extensions from names and
 * match a content type against an extension.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The cloud space's file kinds, by extension: pictures, videos, audio, documents, online documents. */
public final class SpaceFileTypes {
    /**
     * These are the codes getTypeCode returns. The order of its checks decides which code wins.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_DOCUMENT = 4;

    /**
     * The sets hold lowercase entries only. Callers may pass any case because ext lowercases
     * before each lookup.
     */
    private static final Set<String> IMAGES = set("bmp", "png", "jpg", "jpeg", "gif", "webp", "heic");
    private static final Set<String> VIDEOS = set("mp4", "mov", "3gp", "avi", "mkv", "wmv", "flv", "m4v", "rmvb");
    private static final Set<String> AUDIOS = set("mp3", "amr", "wav", "aac", "m4a", "wma", "flac", "ogg");
    private static final Set<String> DOCUMENTS = set("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "rtf", "wps", "et", "dps", "csv", "md");
    private static final Set<String> ONLINE_EDIT = set("doc", "docx", "xls", "xlsx", "ppt", "pptx");
    private static final Set<String> LOCAL_EDIT = set("doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "wps", "et", "dps");
    private static final Set<String> PRINTABLE = set("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "bmp", "png", "jpg", "jpeg");
    /**
     * Cloud document extensions are not in DOCUMENTS, so getTypeCode gives them TYPE_OTHER.
     * isPreviewable adds them back separately.
     */
    private static final Set<String> CLOUD_DOCS = set("adoc", "axls", "alidoc", "dingdoc");
    private static final Set<String> BLOCKED_UPLOADS = set("exe", "bat", "cmd", "apk", "sh");

    private SpaceFileTypes() {
    }

    private static Set<String> set(String... items) {
        return new HashSet<String>(Arrays.asList(items));
    }

    /**
     * Input containing a dot is treated as a name and cut to the text after its last dot; input
     * without a dot is taken as the extension itself. "Report.PDF" gives "pdf", "JPG" gives "jpg",
     * "archive." gives "", and null gives "".
     */
    private static String ext(String nameOrExtension) {
        if (TextUtils.isEmpty(nameOrExtension)) {
            return "";
        }
        String e = nameOrExtension.lastIndexOf('.') >= 0 ? getExtension(nameOrExtension) : nameOrExtension;
        return e.toLowerCase(Locale.US);
    }

    /** The text after a name's last dot, or "" when it has none. */
    public static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A dot counts only when it lies after the last slash and is not the final character.
        // "a.b/file" gives "" because the dot (1) is before the slash (3). "file." gives "", and
        // ".bashrc" gives "bashrc". Case is kept as written.
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        return dot > slash && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    public static boolean isImageType(String extension) { return IMAGES.contains(ext(extension)); }
    public static boolean isVideoType(String extension) { return VIDEOS.contains(ext(extension)); }
    public static boolean isAudioType(String extension) { return AUDIOS.contains(ext(extension)); }
    public static boolean isDocumentType(String extension) { return DOCUMENTS.contains(ext(extension)); }
    public static boolean isCloudDocExtension(String extension) { return CLOUD_DOCS.contains(ext(extension)); }
    public static boolean isOnlineEditable(String extension) { return ONLINE_EDIT.contains(ext(extension)); }
    public static boolean isLocalEditable(String extension) { return LOCAL_EDIT.contains(ext(extension)); }
    /**
     * Quick editing accepts exactly the online-editable set.
     */
    public static boolean isQuickEditable(String extension) { return isOnlineEditable(extension); }
    public static boolean isCloudPrinterFile(String extension) { return PRINTABLE.contains(ext(extension)); }

    /** Pictures, videos, audio and documents can be previewed in the app. */
    public static boolean isPreviewable(String extension) {
        // With an empty extension, getTypeCode falls back to getExtension(null), which is "", so
        // the result is TYPE_OTHER.
        return getTypeCode(null, extension) != TYPE_OTHER || isCloudDocExtension(extension);
    }

    /** Every file but programs and scripts may be uploaded. */
    public static boolean isUploadable(String extension) {
        // A missing extension makes a file not uploadable. The block check ignores case, so "EXE"
        // is refused.
        return !TextUtils.isEmpty(extension) && !BLOCKED_UPLOADS.contains(ext(extension));
    }

    /** The media type of a play request: "video" ones and "audio" ones. */
    public static boolean isVideoMedia(String mediaType) {
        // This matches either the word "video" in any case or a video extension such as "mp4".
        // isAudioMedia does the same for "audio".
        return "video".equalsIgnoreCase(mediaType) || isVideoType(mediaType);
    }

    public static boolean isAudioMedia(String mediaType) {
        return "audio".equalsIgnoreCase(mediaType) || isAudioType(mediaType);
    }

    /** The kind of a file, from its extension or else its name's. */
    public static int getTypeCode(String fileName, String extension) {
        // The extension argument wins, and the name is used only when it is empty. ("clip.mp4",
        // "") gives TYPE_VIDEO, while ("clip.mp4", "pdf") gives TYPE_DOCUMENT.
        String e = TextUtils.isEmpty(extension) ? getExtension(fileName) : extension;
        if (isImageType(e)) {
            return TYPE_IMAGE;
        } else if (isVideoType(e)) {
            return TYPE_VIDEO;
        } else if (isAudioType(e)) {
            return TYPE_AUDIO;
        } else if (isDocumentType(e)) {
            return TYPE_DOCUMENT;
        }
        return TYPE_OTHER;
    }

    public static int getMediaType(String fileName, String fileType) {
        return getTypeCode(fileName, fileType);
    }

    /** The icon of a file or folder. */
    public static int getIconResId(String name, String extension, String dentryType) {
        // Folders are checked first, so a folder gets the folder icon whatever its name looks
        // like.
        if ("folder".equals(dentryType)) {
            return R.drawable.alm_angle_color_aczip;
        }
        switch (getTypeCode(name, extension)) {
            case TYPE_IMAGE:
                return R.drawable.alm_angle_color_acpic;
            case TYPE_AUDIO:
                return R.drawable.alm_angle_color_acmp3;
            case TYPE_VIDEO:
                return R.drawable.alm_angle_color_acvo;
            case TYPE_DOCUMENT:
                return R.drawable.alm_angle_color_acdoc;
            default:
                return R.drawable.alm_angle_color_actxt;
        }
    }

    /** A name without its extension. */
    public static String stripExtension(String fileName, String extension) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        // The match ignores case: ("Plan.DOCX", "docx") ends with ".docx", so substring(0, 9 - 4 -
        // 1) gives "Plan". An extension that doesn't end the name leaves it unchanged.
        String e = TextUtils.isEmpty(extension) ? getExtension(fileName) : extension;
        if (!TextUtils.isEmpty(e) && fileName.toLowerCase(Locale.US).endsWith("." + e.toLowerCase(Locale.US))) {
            return fileName.substring(0, fileName.length() - e.length() - 1);
        }
        return fileName;
    }

    /** An online document's title: its name without the document extension. */
    public static String stripExtensionTitle(String fileName) {
        // Only cloud document names lose their extension: "Notes.adoc" becomes "Notes", while
        // "Notes.pdf" stays as it is.
        return isCloudDocExtension(getExtension(fileName)) ? stripExtension(fileName, null) : fileName;
    }

    /** An online document's shown name: the name without the extension that its path names. */
    public static String buildDisplayName(String fileName, String filePath) {
        // The extension comes from the path, so name "Spec.adoc" with path "/x/y.adoc" gives
        // "Spec". When the path has no extension, stripExtension falls back to the name's own
        // extension.
        return stripExtension(fileName, getExtension(filePath));
    }

    /** A space file that is an online document of the space's own editor. */
    public static boolean isAliFile(SpaceDo spaceDo) {
        // Null gives false. Either an "alidoc" content type or a cloud document file type is
        // enough.
        return spaceDo != null && ("alidoc".equals(spaceDo.contentType) || isCloudDocExtension(spaceDo.fileType));
    }

    /** Whether a content type fits a file's extension. */
    public static boolean isMatchingType(String contentType, String extension) {
        if (TextUtils.isEmpty(contentType)) {
            return false;
        }
        // For "alidoc", the office extensions that are online-editable match as well.
        if ("alidoc".equals(contentType)) {
            return isCloudDocExtension(extension) || isOnlineEditable(extension);
        }
        String e = ext(extension);
        // This is a substring test on the lowercased content type, so "application/pdf" with "PDF"
        // matches. The empty check is needed because "" is contained in every string.
        return contentType.toLowerCase(Locale.US).contains(e) && !e.isEmpty();
    }
}
