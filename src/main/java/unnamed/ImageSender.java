/*
 * Turns each picked file or content address into a chat message and hands it to the sender. send
 * first finds the name and byte size: from the file itself for file: addresses, else from the
 * provider's display-name and size columns. It then finds the MIME type from the resolver, falling
 * back to the name's extension. Image types become image messages carrying their pixel size;
 * anything else becomes a custom message of type 501 whose extras describe the file.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends files that the user picked into a chat: a picture as an image message (with its size),
 * any other file as a file message (type 501) that names the file, its size and its type.
 */
public final class ImageSender {
    /**
     * Used both as the custom type and as the content type of file messages.
     */
    static final int TYPE_FILE = 501;

    private ImageSender() {
    }

    public static void sendFiles(Activity activity, Conversation conversation, MessageSender sender, List<Uri> files) {
        // A null activity, sender or list sends nothing; null entries are skipped one by one.
        if (activity == null || sender == null || files == null) {
            return;
        }
        for (Uri file : files) {
            if (file != null) {
                send(activity, sender, file);
            }
        }
    }

    /** Sends the PDF at the path as a file message. */
    public static void sendPdf(Activity activity, Conversation conversation, MessageSender sender, String path) {
        if (activity == null || sender == null || TextUtils.isEmpty(path)) {
            return;
        }
        send(activity, sender, Uri.fromFile(new File(path)));
    }

    static void send(Activity activity, MessageSender sender, Uri uri) {
        // The last path segment is the fallback name; size stays 0 when nothing supplies it.
        String name = uri.getLastPathSegment();
        long size = 0L;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            name = file.getName();
            size = file.length();
        } else {
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                        // A missing column (index -1) or a null value keeps the fallback.
                        if (nameColumn >= 0 && !cursor.isNull(nameColumn)) {
                            name = cursor.getString(nameColumn);
                        }
                        if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) {
                            size = cursor.getLong(sizeColumn);
                        }
                    }
                } finally {
                    // Closed even when reading a column throws.
                    cursor.close();
                }
            }
        }
        String type = activity.getContentResolver().getType(uri);
        // Spaces become underscores so the lookup still finds the extension, e.g. "My Scan.PDF"
        // gives "PDF", lower-cased to "pdf" before the MIME lookup.
        String extension = MimeTypeMap.getFileExtensionFromUrl(name == null ? "" : name.replace(' ', '_'));
        if (type == null && !TextUtils.isEmpty(extension)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message message;
        if (type != null && type.startsWith("image/")) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Only local files are measured; decoding just the bounds reads the header without
            // loading pixels.
            if ("file".equals(uri.getScheme())) {
                BitmapFactory.decodeFile(uri.getPath(), bounds);
            }
            // A failed decode leaves -1, which max turns into 0, as are the 0s of pictures not
            // measured.
            message = builder.buildMessage(builder.buildImageContent(uri.toString(), size, name, 0, 0, null, 0, null, 0,
                    Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)));
        } else {
            Map<String, String> ext = new HashMap<>();
            ext.put("fileName", name);
            ext.put("fileSize", String.valueOf(size));
            // fileType is the bare extension, possibly empty, not the MIME type.
            ext.put("fileType", extension);
            ext.put("path", uri.toString());
            message = builder.buildMessage(builder.buildCustomMessageContent(TYPE_FILE, TYPE_FILE, uri.toString(), size, ext, name));
        }
        sender.sendMessage(message);
    }
}
