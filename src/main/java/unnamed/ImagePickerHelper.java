/*
 * Helpers for camera capture and album preview. createCaptureUri builds a JPEG path named by the
 * timestamp in the app's image directory and returns it both as a file path and as a Uri to give a
 * camera. From Android N on, that Uri is a FileProvider content Uri. openAlbumPreview preloads one
 * image on a background thread and, without waiting, navigates to the album preview page with that
 * image as the only selected item plus the target action to return to.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Pair;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 打开图片选择功能的help类
 *
 */
public final class ImagePickerHelper {

    public static Pair<String, Uri> createCaptureUri(Context context) {
        // The name comes from the current time in milliseconds, so two calls in the same
        // millisecond get the same file name.
        String imageFileName = (System.currentTimeMillis() + ".jpg");
        File file = null;
        File tempDir = null;
        try {
            tempDir = StorageUtils.getImageDir(context);
            file = new File(tempDir, imageFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the image directory cannot be obtained, file stays null and the method returns null,
        // so callers must handle a null pair.
        if (file == null) {
            return null;
        }
        // tempDir cannot be null here, because file was built from it; the directory is created if
        // it is missing.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        Uri uri = Uri.fromFile(file);
        // The path is read from the file Uri before any replacement, so the first element of the
        // pair is always a filesystem path, even when the second becomes a content Uri.
        String path = uri.getPath();
        // From Android N a file Uri passed to another app raises an exception, so a content Uri
        // under the app's FileProvider authority is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, StorageUtils.getFileProviderAuthority(context), file);
        }

        return new Pair<String, Uri>(path, uri);
    }

    /**
     * 打开照片预览页面
     */
    public static void openAlbumPreview(Context context, String message, String targetAction) {
        com.alibaba.doraemon.threadpool.Thread thread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        // The preload is not awaited; the navigation below goes ahead while it runs.
        thread.setPriority(Priority.IMMEDIATE);
        thread.start(new Runnable() {
            @Override
            public final void run() {
                ImageUtils.preloadImage(context, message);
            }
        });

        // The message string is passed as both string arguments of the single item, which is
        // marked selected with the current time.
        ImageItem imageItem = new ImageItem(0, message, message, 0L, 0L);
        imageItem.setSelected(true, System.currentTimeMillis());
        final ArrayList<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(imageItem);

        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context)
                .to("https://qr.app.example/im/album_preview.html", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("album_preview_items", imageItems);
                        intent.putExtra("album_choose_num", 9);
                        intent.putExtra("album_need_pre_compress", true);
                        intent.putExtra("album_need_pre_decode", true);
                        intent.putExtra("completed_back_to_target_action", targetAction);
                        intent.putExtra("activity_identify", 0);
                        intent.putExtra("send_origin_picture", false);
                        return intent;
                    }
                });

    }

}
