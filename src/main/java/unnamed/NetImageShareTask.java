/*
 * Shares a set of pictures through the system chooser. execute starts a background thread that
 * reads each address, decodes it and inserts it into the media store, collecting the returned
 * URIs; a failure for one address is logged and skipped. The main handler then hides the loading
 * dialog and calls finish. finish sends all collected URIs in one ACTION_SEND_MULTIPLE chooser and
 * tells the callback true only if the chooser started. NetImageShareTask$1 shows the dialog that
 * this step hides.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shares pictures from the network through the system's chooser: each one is downloaded (or read,
 * for a local path), kept in the device's pictures, then handed on together. The callback hears
 * whether the chooser opened.
 */
public final class NetImageShareTask {
    public final Activity activity;
    public final String[] imagesArray;
    final String shareTitle;
    public final AsyncCallback<Boolean> callback;

    public NetImageShareTask(Activity activity, String[] images, String shareTitle, AsyncCallback<Boolean> callback) {
        this.activity = activity;
        this.imagesArray = images;
        this.shareTitle = shareTitle;
        this.callback = callback;
    }

    /**
     * Only activities of the base class have a loading dialog; for any other activity the call
     * does nothing.
     */
    void showLoading(boolean show) {
        if (activity instanceof DingtalkBaseActivity) {
            if (show) {
                ((DingtalkBaseActivity) activity).showLoadingDialog();
            } else {
                ((DingtalkBaseActivity) activity).dismissLoadingDialog();
            }
        }
    }

    private static byte[] read(String address) throws Exception {
        // An address starting with "/" is read as a local file; anything else is opened as a URL,
        // so a relative path or a malformed URL throws and that picture is skipped.
        InputStream in = address.startsWith("/") ? new FileInputStream(address) : new URL(address).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream even when reading fails.
            in.close();
        }
    }

    /** Downloads in the background, then opens the chooser on the main thread. */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> pictures = new ArrayList<>();
                for (String address : imagesArray) {
                    try {
                        byte[] data = read(address);
                        // Bytes that are not an image decode to null, and nothing is saved for
                        // them.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        String saved = bitmap == null ? null
                                : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, shareTitle, null);
                        if (saved != null) {
                            pictures.add(Uri.parse(saved));
                        }
                    } catch (Exception e) {
                        // One bad address is logged and skipped so that the remaining pictures can
                        // still be shared.
                        Logger4.log("share", null, "[NetImageShareTask] " + address + ": " + e.getMessage());
                    }
                }
                // Returns to the main thread, where the dialog and startActivity must run; the
                // list is handed over only after the loop has ended.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        finish(pictures);
                    }
                });
            }
        }, "net-image-share").start();
    }

    void finish(ArrayList<Uri> pictures) {
        boolean shared = false;
        // With nothing to share or a finishing activity, no chooser opens and the callback hears
        // false.
        if (!pictures.isEmpty() && !activity.isFinishing()) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
            try {
                // If starting the chooser throws, the user sees a toast and shared stays false.
                activity.startActivity(Intent.createChooser(intent, shareTitle));
                shared = true;
            } catch (Exception e) {
                AppUtils.showToast(R.string.share_no_apps);
            }
        }
        // The callback is optional; when present it is told once, on the main thread, whether the
        // chooser opened.
        if (callback != null) {
            callback.onDataReceived(shared);
        }
    }
}
