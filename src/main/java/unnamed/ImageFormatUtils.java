/*
 * Guesses an image's format from a path or URL. An absolute local path to an existing file is
 * opened, and its first 12 bytes are checked against signatures. When the path is not such a file,
 * fewer than 4 bytes can be read, the bytes match nothing known, or reading fails, the format
 * comes from the extension instead.
 */
package unnamed;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The format of an image: from the file's first bytes when the path is a file on this device,
 * else from the URL's extension.
 */
public final class ImageFormatUtils {
    private ImageFormatUtils() {
    }

    public static ImageFormat getImageFormat(String url) {
        if (url == null) {
            return ImageFormat.UNKNOWN;
        }
        String path = url.startsWith("file://") ? url.substring(7) : url;
        File file = new File(path);
        // Only absolute paths to regular files are opened; remote URLs and relative paths go
        // straight to the extension check.
        if (path.startsWith("/") && file.isFile()) {
            byte[] head = new byte[12];
            try (InputStream in = new FileInputStream(file)) {
                // Slots the read did not fill stay zero, so a short file cannot match the longer
                // signatures.
                if (in.read(head) >= 4) {
                    return sniff(head);
                }
            } catch (IOException e) {
                // fall back to the extension
            }
        }
        String ext = FileExtensionUtil.getExtension(url);
        // These are exact, case-sensitive string matches against what getExtension returns,
        // leading dot included.
        if (".gif".equals(ext)) {
            return ImageFormat.GIF;
        }
        if (".png".equals(ext)) {
            return ImageFormat.PNG;
        }
        if (".jpg".equals(ext) || ".jpeg".equals(ext)) {
            return ImageFormat.JPEG;
        }
        if (".bmp".equals(ext)) {
            return ImageFormat.BMP;
        }
        if (".webp".equals(ext)) {
            // An extension cannot tell WebP variants apart, so every .webp is reported as the
            // simple variant.
            return ImageFormat.WEBP_SIMPLE;
        }
        return ImageFormat.UNKNOWN;
    }

    /**
     * Looser than ImageFormatDetector: it checks two bytes for JPEG and three for GIF, and never
     * tells WebP variants apart.
     */
    private static ImageFormat sniff(byte[] h) {
        if (h[0] == 'G' && h[1] == 'I' && h[2] == 'F') {
            return ImageFormat.GIF;
        }
        if ((h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') {
            return ImageFormat.PNG;
        }
        if ((h[0] & 0xff) == 0xFF && (h[1] & 0xff) == 0xD8) {
            return ImageFormat.JPEG;
        }
        if (h[0] == 'B' && h[1] == 'M') {
            return ImageFormat.BMP;
        }
        if (h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F' && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') {
            return ImageFormat.WEBP_SIMPLE;
        }
        return ImageFormat.UNKNOWN;
    }
}
