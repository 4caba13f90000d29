package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 文件类型辅助类
 *
 */
public final class FileTypeUtils {
    /**
     * Keys are lowercase because callers lowercase before lookup. Only membership is checked, so
     * the values are never read here.
     */
    private final static HashMap<String,String> KNOWN_EXTENSIONS = new HashMap<String, String>();
    /**
     * Maps a lowercase extension to a drawable id. Keys must stay lowercase to match the output of
     * getFileExtension. A later put for the same key replaces the earlier one, so the order of the
     * entries below matters.
     */
    private final static HashMap<String, Integer> EXTENSION_CATEGORIES =
            new HashMap<String, Integer>();

    /**
     * Holds static members only, so no instances are made.
     */
    private FileTypeUtils() {
    }

    static {
        // 图片类型
        KNOWN_EXTENSIONS.put("bmp", "bmp");
        KNOWN_EXTENSIONS.put("png", "png");
        KNOWN_EXTENSIONS.put("jpg", "jpg");
        KNOWN_EXTENSIONS.put("jpeg", "jpeg");
        KNOWN_EXTENSIONS.put("gif", "gif");
        KNOWN_EXTENSIONS.put("webp", "webp");

        // 图片
        EXTENSION_CATEGORIES.put("bmp",  AppResourceIds.DrawableIds.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("png",  AppResourceIds.DrawableIds.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("jpg",  AppResourceIds.DrawableIds.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("jpeg", AppResourceIds.DrawableIds.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("gif",  AppResourceIds.DrawableIds.alm_angle_color_acpic);
        EXTENSION_CATEGORIES.put("webp", AppResourceIds.DrawableIds.alm_angle_color_acpic);
        // 矢量图
        EXTENSION_CATEGORIES.put("ai",   AppResourceIds.DrawableIds.alm_angle_color_acai);
        // 音频
        EXTENSION_CATEGORIES.put("ac3",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("acd",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("acm",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("act",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("mp3",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("mp2",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("amr",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("mid",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("wma",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("ape",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("flac", AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("vqf",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("ogg",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("aac",  AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        EXTENSION_CATEGORIES.put("eaac", AppResourceIds.DrawableIds.alm_angle_color_acmp3);
        // 视频
        EXTENSION_CATEGORIES.put("avi",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("flv",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("wmv",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("asf",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("wmvhd",AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mpeg", AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mpg",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("dat",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("vob",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("gp3",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("3g2",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mkv",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mp4",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mov",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("rm",   AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("rmvb", AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("qt",   AppResourceIds.DrawableIds.alm_angle_color_acvo);
        // "ogg" was already put as audio above. Because put replaces, this later entry decides its
        // icon, so "ogg" gets the video drawable. Moving this line above the audio block would
        // flip that.
        EXTENSION_CATEGORIES.put("ogg",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("ogv",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("oga",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        EXTENSION_CATEGORIES.put("mod",  AppResourceIds.DrawableIds.alm_angle_color_acvo);
        // excel
        EXTENSION_CATEGORIES.put("xls",  AppResourceIds.DrawableIds.alm_angle_color_acxls);
        EXTENSION_CATEGORIES.put("csv",  AppResourceIds.DrawableIds.alm_angle_color_acxls);
        EXTENSION_CATEGORIES.put("xlsx", AppResourceIds.DrawableIds.alm_angle_color_acxls);
        // rar
        EXTENSION_CATEGORIES.put("rar",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("mso",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("tar",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("cab",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("uue",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("jar",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("iso",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("ace",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("lzh",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        EXTENSION_CATEGORIES.put("arj",  AppResourceIds.DrawableIds.alm_angle_color_acrar);
        // zip
        EXTENSION_CATEGORIES.put("gzip", AppResourceIds.DrawableIds.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("bz2",  AppResourceIds.DrawableIds.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("zip",  AppResourceIds.DrawableIds.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("7z",   AppResourceIds.DrawableIds.alm_angle_color_aczip);
        // Repeats the "zip" entry above with the same value, so the map is unchanged.
        EXTENSION_CATEGORIES.put("zip",  AppResourceIds.DrawableIds.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("z",    AppResourceIds.DrawableIds.alm_angle_color_aczip);
        EXTENSION_CATEGORIES.put("tgz",  AppResourceIds.DrawableIds.alm_angle_color_aczip);

        // txt
        EXTENSION_CATEGORIES.put("txt",  AppResourceIds.DrawableIds.alm_angle_color_actxt);
        EXTENSION_CATEGORIES.put("text", AppResourceIds.DrawableIds.alm_angle_color_actxt);
        // ppt
        EXTENSION_CATEGORIES.put("ppt",  AppResourceIds.DrawableIds.alm_angle_color_acppt);
        EXTENSION_CATEGORIES.put("pptx", AppResourceIds.DrawableIds.alm_angle_color_acppt);
        EXTENSION_CATEGORIES.put("pps",  AppResourceIds.DrawableIds.alm_angle_color_acppt);
        EXTENSION_CATEGORIES.put("ppsx", AppResourceIds.DrawableIds.alm_angle_color_acppt);
        // word
        EXTENSION_CATEGORIES.put("doc",  AppResourceIds.DrawableIds.alm_angle_color_acdoc);
        EXTENSION_CATEGORIES.put("docx", AppResourceIds.DrawableIds.alm_angle_color_acdoc);
        // ps
        EXTENSION_CATEGORIES.put("psd",  AppResourceIds.DrawableIds.alm_angle_color_acpsd);
        // pdf
        EXTENSION_CATEGORIES.put("pdf",  AppResourceIds.DrawableIds.alm_angle_color_acpdf);
    }


    /**
     * 判断扩展名是否为已知的图片类型
     *
     * @param extension 文件扩展名
     * @return 是已知的图片类型返回true，反之返回false
     */
    public static boolean isSupportedExtension(String extension) {
        // A null extension returns false. Case is ignored, so "PNG" matches. Nothing is trimmed
        // and no leading dot is stripped, so " png" and ".png" both return false.
        if (extension != null) {
            String ext = extension.toLowerCase();
            return KNOWN_EXTENSIONS.containsKey(ext);
        }
        return false;
    }

    /**
     * 获取文件扩展名
     *
     * @param fileBaseName 文件名，必须包含扩展名
     * @return 扩展名，不包含'.'，如果无扩展名返回空
     */
    public static String getFileExtension(String fileBaseName) {
        // A null or empty name gives null, not an empty string.
        if (TextUtils.isEmpty(fileBaseName)) {
            return null;
        }

        // Only the last dot counts, so "a.tar.gz" gives "gz".
        int pos = fileBaseName.lastIndexOf('.');
        // pos > 0 rejects names whose only dot comes first, such as ".nomedia", so they return
        // null. pos < length - 1 rejects a trailing dot, as in "file.", which also returns null.
        // For "photo.JPG", pos is 5 and the result is "jpg".
        if (pos > 0 && pos < fileBaseName.length() - 1) {
            String type = fileBaseName.substring(pos + 1).toLowerCase();
            // Trimming happens after the bounds check. So "a. png" gives "png", while "a. " gives
            // an empty string rather than null.
            type = type.trim();
            return type;
        }
        return null;
    }
}
