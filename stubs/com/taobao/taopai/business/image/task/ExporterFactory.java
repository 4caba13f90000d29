// Stand-in for the recorder SDK's exporter factory: a builder of the taken picture's exporter.
package com.taobao.taopai.business.image.task;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.taobao.taopai.business.session.SessionBootstrap;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.edit.MediaEditorSession;

public final class ExporterFactory {
    private ExporterFactory() {
    }

    public static Builder createTakePicExporter(MediaEditorSession session) {
        return new Builder();
    }

    public static class Builder {
        private int orientation;
        private int outputWidth;
        private int outputHeight;
        private Bitmap bitmap;

        /** The EXIF orientation of the picture. */
        public Builder bindOrientatio(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder bindAuthCode(String authCode) {
            return this;
        }

        public Builder bindInputSize(int width, int height) {
            return this;
        }

        public Builder bindOutputSize(int width, int height) {
            outputWidth = width;
            outputHeight = height;
            return this;
        }

        public Builder bindBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder bindShardMask(int mask) {
            return this;
        }

        public ImageExporter build(SessionBootstrap bootstrap, SessionClient session) {
            int degrees;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
            return new ImageExporter(bitmap, degrees, outputWidth, outputHeight);
        }
    }
}
