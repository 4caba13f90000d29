/*
 * Maps file names and extensions to types and icons for the space file list. Two static tables are
 * filled once at class load: image extensions for isSupportedExtension, and
 * extension-to-drawable-id pairs. getFileExtension cuts a lower-case suffix from a name.
 * formatName and getFileType choose the hint first, then the given extension, then that suffix.
 * getIconRes sends folders and null entries to DentryTypeUtils and sends files to FileTypeHelper
 * by their derived type, while getFullName appends an extension only when the name lacks it.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 文件类型辅助类
 *
 */
public final class FileTypeUtils {
    /**
     * Holds lower-case image extensions, each stored as both key and value. isSupportedExtension
     * tests membership by key.
     */
    private final static HashMap<String,String> KNOWN_EXTENSIONS = new HashMap<String, String>();
    /**
     * Maps a lower-case extension to the drawable resource id of its category icon. Many
     * extensions share one id; for example, mp3 and flac both map to the audio icon.
     */
    private final static HashMap<String, Integer> EXTENSION_CATEGORIES =
            new HashMap<String, Integer>();

    /**
     * Prevents instances, since every member is static.
     */
    private FileTypeUtils() {
    }

    static {
        // 图片类型
        KNOWN_EXTENSIONS.put("bmp", "bmp");
        // Keys are lower-case because isSupportedExtension lowercases its input before the lookup.
        KNOWN_EXTENSIONS.put("png", "png");
        KNOWN_EXTENSIONS.put("jpg", "jpg");
        KNOWN_EXTENSIONS.put("jpeg", "jpeg");
        KNOWN_EXTENSIONS.put("gif", "gif");
        KNOWN_EXTENSIONS.put("webp", "webp");

        // 图片
        EXTENSION_CATEGORIES.put("bmp",  R.drawable.alm_angle_color_acpic);
        // Every image extension in KNOWN_EXTENSIONS gets the same picture icon.
        EXTENSION_CATEGORIES.put("png",  R.drawable.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("jpg",  R.drawable.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("jpeg", R.drawable.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("gif",  R.drawable.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("webp", R.drawable.alm_angle_color_acpic);
        // 矢量图
        EXTENSION_CATEGORIES.put("ai",   R.drawable.alm_angle_color_acai);
        // 音频
        EXTENSION_CATEGORIES.put("ac3",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("acd",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("acm",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("act",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("mp3",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("mp2",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("amr",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("mid",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("wma",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("ape",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("flac", R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("vqf",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("ogg",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("aac",  R.drawable.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("eaac", R.drawable.alm_angle_color_acmp3);
        // 视频
        EXTENSION_CATEGORIES.put("avi",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("flv",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("wmv",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("asf",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("wmvhd",R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mpeg", R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mpg",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("dat",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("vob",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("gp3",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("3g2",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mkv",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mp4",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mov",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("rm",   R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("rmvb", R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("qt",   R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("ogg",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("ogv",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("oga",  R.drawable.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mod",  R.drawable.alm_angle_color_acvo);
        // excel
        EXTENSION_CATEGORIES.put("xls",  R.drawable.alm_angle_color_acxls);
        EXTENSION_CATEGORIES.put("csv",  R.drawable.alm_angle_color_acxls);
        EXTENSION_CATEGORIES.put("xlsx", R.drawable.alm_angle_color_acxls);
        // rar
        EXTENSION_CATEGORIES.put("rar",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("mso",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("tar",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("cab",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("uue",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("jar",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("iso",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("ace",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("lzh",  R.drawable.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("arj",  R.drawable.alm_angle_color_acrar);
        // zip
        EXTENSION_CATEGORIES.put("gzip", R.drawable.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("bz2",  R.drawable.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("zip",  R.drawable.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("7z",   R.drawable.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("zip",  R.drawable.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("z",    R.drawable.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("tgz",  R.drawable.alm_angle_color_aczip);

        // txt
        EXTENSION_CATEGORIES.put("txt",  R.drawable.alm_angle_color_actxt);
        EXTENSION_CATEGORIES.put("text", R.drawable.alm_angle_color_actxt);
        // ppt
        EXTENSION_CATEGORIES.put("ppt",  R.drawable.alm_angle_color_acppt);
        EXTENSION_CATEGORIES.put("pptx", R.drawable.alm_angle_color_acppt);
        EXTENSION_CATEGORIES.put("pps",  R.drawable.alm_angle_color_acppt);
        EXTENSION_CATEGORIES.put("ppsx", R.drawable.alm_angle_color_acppt);
        // word
        EXTENSION_CATEGORIES.put("doc",  R.drawable.alm_angle_color_acdoc);
        EXTENSION_CATEGORIES.put("docx", R.drawable.alm_angle_color_acdoc);
        // ps
        EXTENSION_CATEGORIES.put("psd",  R.drawable.alm_angle_color_acpsd);
        // pdf
        EXTENSION_CATEGORIES.put("pdf",  R.drawable.alm_angle_color_acpdf);
    }


    /**
     * 判断扩展名是否为已知的图片类型
     *
     * @param extension 文件扩展名
     * @return 是已知的图片类型返回true，反之返回false
     */
    public static boolean isSupportedExtension(String extension) {
        // A null extension returns false. Locale.ENGLISH makes lowercasing independent of the
        // device locale, so "PNG" always becomes "png", even where 'I' would lowercase
        // differently.
        if (extension != null) {
            String ext = extension.toLowerCase(java.util.Locale.ENGLISH);
            return KNOWN_EXTENSIONS.containsKey(ext);
        }
        return false;
    }

    /** The type a file shows: the hint (such as "folder") if given, else the extension, else its name's own. */
    public static String formatName(String fileName, String extension, String hint) {
        // A non-empty hint wins even over an explicit extension: ("a.pdf", "pdf", "folder") gives
        // "folder".
        if (!TextUtils.isEmpty(hint)) {
            return hint;
        }
        // A given extension is returned unchanged, case included, while a derived one is
        // lower-cased. So ("x", "PDF", null) gives "PDF", but ("x.PDF", null, null) gives "pdf".
        return TextUtils.isEmpty(extension) ? getFileExtension(fileName) : extension;
    }

    /**
     * 获取文件扩展名
     *
     * @param fileBaseName 文件名，必须包含扩展名
     * @return 扩展名，不包含'.'，如果无扩展名返回空
     */
    public static String getFileExtension(String fileBaseName) {
        // Null or empty input gives null, as do names with no usable suffix below.
        if (TextUtils.isEmpty(fileBaseName)) {
            return null;
        }

        int pos = fileBaseName.lastIndexOf('.');
        // pos > 0 rejects a leading dot (".hidden" gives null), and the upper bound rejects a
        // trailing dot ("a." gives null). "Report.PDF" has pos 6 and yields "pdf". Only the last
        // dot counts, so "a.tar.gz" gives "gz".
        if (pos > 0 && pos < fileBaseName.length() - 1) {
            String type = fileBaseName.substring(pos + 1).toLowerCase(java.util.Locale.ENGLISH);
            // Trimming after the cut drops surrounding spaces, so "a.doc " gives "doc". A suffix
            // of only spaces, as in "a. ", becomes an empty string rather than null.
            type = type.trim();
            return type;
        }
        return null;
    }

    /** The type of a file: its extension when given, else the one its name ends with. */
    public static String getFileType(String fileName, String extension) {
        // Passes a null hint, so formatName falls through to the extension or the name's suffix.
        return formatName(fileName, extension, null);
    }

    /** A mail file (.eml), which the mail module opens. */
    public static boolean isEmailFile(String extension) {
        // The match ignores case, so "EML" matches, and a null extension gives false.
        return "eml".equalsIgnoreCase(extension);
    }

    /** A video file by its extension. */
    public static boolean isVideoFile(String extension) {
        return isVideoType(extension);
    }

    public static boolean isVideoType(String fileType) {
        // The check is delegated to SpaceFileTypes without any lowercasing here, so case handling
        // depends on that method.
        return SpaceFileTypes.isVideoType(fileType);
    }

    /** The name with its extension ("a" and "doc" give "a.doc"; "a.doc" stays). */
    public static String getFullName(String fileName, String extension) {
        // An empty extension or a null name returns the name as is. The suffix test ignores case,
        // so ("a.DOC", "doc") keeps "a.DOC" rather than giving "a.DOC.doc".
        if (TextUtils.isEmpty(extension) || fileName == null
                || fileName.toLowerCase(java.util.Locale.ENGLISH).endsWith("." + extension.toLowerCase(java.util.Locale.ENGLISH))) {
            return fileName;
        }
        // Reached only when a real extension is not already at the end: ("a", "doc") gives
        // "a.doc", and ("a.txt", "doc") gives "a.txt.doc".
        return fileName + "." + extension;
    }

    /** The icon of a space entry: a folder's as the space shows it, a file's by its type. */
    public static int getIconRes(com.alibaba.alimei.cspace.model.DentryModel dentry) {
        // A null entry and a folder both go to DentryTypeUtils. The null test comes first, so
        // getType is never called on null.
        if (dentry == null || "folder".equals(dentry.getType())) {
            return DentryTypeUtils.getIconResId(dentry);
        }
        // A file's type comes from getFileType, so an explicit extension beats the name's suffix.
        // That type is then handed to FileTypeHelper for the icon id.
        return FileTypeHelper.fromType(getFileType(dentry.getName(), dentry.getExtension()));
    }
}
