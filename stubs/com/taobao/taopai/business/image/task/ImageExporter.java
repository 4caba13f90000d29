// Stand-in for the recorder SDK's picture exporter (effects are not rendered): the picture, turned by its
// orientation and scaled to the output size, goes to the callback.
package com.taobao.taopai.business.image.task;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageExporter {
    public interface Callback {
        void call(Bitmap bitmap);
    }

    private final Bitmap source;
    private final int orientationDegrees;
    private final int outputWidth;
    private final int outputHeight;
    private Callback callback;

    ImageExporter(Bitmap source, int orientationDegrees, int outputWidth, int outputHeight) {
        this.source = source;
        this.orientationDegrees = orientationDegrees;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        Bitmap result = null;
        if (source != null && !source.isRecycled() && outputWidth > 0 && outputHeight > 0) {
            Matrix m = new Matrix();
            m.postRotate(orientationDegrees);
            Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
            result = Bitmap.createScaledBitmap(turned, outputWidth, outputHeight, true);
            if (turned != result && turned != source) {
                turned.recycle();
            }
            if (result == source) {
                result = source.copy(source.getConfig(), false);
            }
        }
        if (callback != null) {
            callback.call(result);
        }
    }

    public void release() {
        callback = null;
    }
}
