/*
 * Takes a captured YuvImage and hands it to a worker thread from Doraemon.getArtifact("THREAD"),
 * started at IMMEDIATE priority. There, ScreenshotCompressTask saves a labelled JPEG and reports
 * the file path to the Callback. A null image or a capture failure is reported at once through
 * CallbackUtils.onException.
 */
package unnamed;

import android.graphics.YuvImage;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.pnf.dex2jar6;

public final class ScreenshotCallback implements ConfResultCallback {
    final Callback callback;
    /**
     * Label text, color, text size, position and JPEG quality settings, read later by
     * ScreenshotSaver on the worker thread.
     */
    final TextStyle params;

    public ScreenshotCallback(Callback callback, TextStyle params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        YuvImage image = (YuvImage) data;
        if (image == null) {
            CallbackUtils.onException(this.callback, "66601", "capture no image");
            return;
        }
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(Priority.IMMEDIATE);
        thread.start(new ScreenshotCompressTask(this, image));
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        CallbackUtils.onException(this.callback, "66601", ErrorInfo.describe(errorInfo));
    }
}
