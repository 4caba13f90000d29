/*
 * Runs on the worker thread started by ScreenshotCallback. It saves the image through
 * ScreenshotSaver and maps the outcome onto the outer callback as an error or the file path.
 */
package unnamed;

import android.graphics.YuvImage;
import android.text.TextUtils;

import com.alibaba.wukong.CallbackUtils;
import com.pnf.dex2jar6;

final class ScreenshotCompressTask implements Runnable {
    final ScreenshotCallback outer;
    final YuvImage image;

    ScreenshotCompressTask(ScreenshotCallback outer, YuvImage image) {
        this.outer = outer;
        this.image = image;
    }

    @Override
    public final void run() {
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        String filePath = ScreenshotSaver.saveWatermarkedJpeg(this.image, this.outer.params);
        // saveWatermarkedJpeg returns an empty string on every failure path, so emptiness alone
        // signals an error; any other value is the saved file's path.
        if (TextUtils.isEmpty(filePath)) {
            CallbackUtils.onException(this.outer.callback, "66603", "compress image file failed");
        } else {
            CallbackUtils.onSuccess(this.outer.callback, filePath);
        }
    }
}
