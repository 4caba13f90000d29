package unnamed;

import com.alibaba.android.rimet.R;

import java.util.HashMap;
import java.util.Map;

/** The file types of file messages: the MIME type that opens each, and the icon that shows it. */
public final class FileTypeHelper {
    /** A file type (its extension, lower case) to its MIME type. */
    public static final Map<String, String> MIME_TYPE_MAP = new HashMap<>();
    private static final Map<String, Integer> ICONS = new HashMap<>();

    static {
        put("txt", "text/plain", R.drawable.file_txt);
        put("pdf", "application/pdf", R.drawable.file_txt);
        put("doc", "application/msword", R.drawable.file_txt);
        put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", R.drawable.file_txt);
        put("xls", "application/vnd.ms-excel", R.drawable.file_txt);
        put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", R.drawable.file_txt);
        put("ppt", "application/vnd.ms-powerpoint", R.drawable.file_txt);
        put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", R.drawable.file_txt);
        put("jpg", "image/jpeg", R.drawable.file_pic);
        put("jpeg", "image/jpeg", R.drawable.file_pic);
        put("png", "image/png", R.drawable.file_pic);
        put("gif", "image/gif", R.drawable.file_pic);
        put("mp3", "audio/mpeg", R.drawable.file_audio);
        put("amr", "audio/amr", R.drawable.file_audio);
        put("mp4", "video/mp4", R.drawable.file_video);
        put("zip", "application/zip", R.drawable.file_zip);
        put("rar", "application/x-rar-compressed", R.drawable.file_zip);
        put("apk", "application/vnd.android.package-archive", R.drawable.file_app);
        put("eml", "message/rfc822", R.drawable.file_eml);
    }

    private FileTypeHelper() {
    }

    private static void put(String type, String mimeType, int icon) {
        MIME_TYPE_MAP.put(type, mimeType);
        ICONS.put(type, icon);
    }

    /** The icon of a file type; an unknown or missing type gets the unknown-file icon. */
    public static int fromType(String fileType) {
        Integer icon = fileType == null ? null : ICONS.get(fileType.toLowerCase(java.util.Locale.ENGLISH));
        return icon != null ? icon : R.drawable.file_unkonwn;
    }
}
