package unnamed;

/**
 * The extension of a file name or URL, with its dot and in lower case (".gif"); "" when there is
 * none. A URL's query and fragment are ignored.
 */
public final class FileExtensionUtil {
    private FileExtensionUtil() {
    }

    public static String getExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot).toLowerCase(java.util.Locale.US) : "";
    }
}
