/*
 * Creates, scales, recycles and decodes bitmaps through one BitmapStrategy, chosen once by
 * platform level, and a shared BitmapDecoder that does the final decode. decodeFile opens the file
 * and hands a path-tagged stream to decodeStream. decodeStream detects the format and orientation,
 * reads the dimensions into DecodeOptions while rewinding the stream, and then either stops for a
 * bounds-only request or decodes at the requested size. Most failures are logged and yield null
 * instead of propagating.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ArtBitmapStrategy;
import unnamed.BitmapDecoder;
import unnamed.BitmapStrategy;
import unnamed.EmptyJpegGenerator;
import unnamed.FilePathInputStream;
import unnamed.GingerbreadBitmapStrategy;
import unnamed.HoneycombBitmapStrategy;
import unnamed.ImageFormatDetector;
import unnamed.TraceLog;
import unnamed.WebpSupport;

public class BitmapsFactory {
    private static final String TAG = BitmapsFactory.class.getSimpleName();

    private static final BitmapDecoder bitmapPool = BitmapDecoder.getInstance();
    private static final BitmapStrategy bitmapStrategy;

    public static enum StrategyType {
        CENTER_INSIDE,
        CENTER_OUTSIZE
    }

    static {
        // Reuses a strategy already installed on BitmapStrategy.instance. Otherwise it picks one
        // by API level: 21 and up, 11 to 20 with an empty-JPEG generator backed by pooled buffers,
        // or below 11.
        if (BitmapStrategy.instance == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                BitmapStrategy.instance = new ArtBitmapStrategy();
            } else if (Build.VERSION.SDK_INT >= 11) {
                BitmapStrategy.instance = new HoneycombBitmapStrategy(new EmptyJpegGenerator(PoolFactory.getInstance().getPooledByteBufferFactory()), BitmapDecoder.getInstance());
            } else {
                BitmapStrategy.instance = new GingerbreadBitmapStrategy();
            }
        }
        bitmapStrategy = BitmapStrategy.instance;
    }

    /**
     * A null config falls back to Bitmaps.DEFAULT_CONFIG. Any exception from the strategy is
     * logged and null is returned, so callers must check the result.
     */
    @SuppressLint("NewApi")
    public static Bitmap createBitmap(int targetSize, int targetOtherSize, Bitmap.Config bitmapConfig) {
        Bitmap bitmap = null;
        try {
            Bitmap.Config bm = bitmapConfig;
            if (bm == null) {
                bm = Bitmaps.DEFAULT_CONFIG;
            }
            bitmap = bitmapStrategy.createBitmap(targetSize, targetOtherSize, bm);
        } catch (Exception e) {
            TraceLog.traceInfo(TAG, "createBitmap err: %s", e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Recycling is skipped when the bitmap-recycle-forbidden switch is on, which leaves the
        // bitmap to the garbage collector.
        if (bitmap != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
            bitmap.recycle();
        }
    }

    /**
     * Scales through the shared strategy with the final flag false and returns null if the
     * strategy throws.
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int targetSize, int targetOtherSize, boolean isOnDiskCache) {
        Bitmap bitmap = null;
        try {
            bitmap = bitmapStrategy.createScaledBitmap(srcBitmap, targetSize, targetOtherSize, false);
        } catch (Exception e) {
            TraceLog.traceInfo(TAG, "createScaledBitmap err: %s", e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String pathName, DecodeOptions options) throws IOException {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(pathName)) {
            TraceLog.logError(TAG, "decodeFile pathName null");
        } else {
            FilePathInputStream stream = null;
            try {
                // Without caller options, a default set is built that carries the path for log
                // messages. Supplied options keep whatever filePath they already have.
                if (options == null) {
                    options = new DecodeOptions();
                    options.filePath = pathName;
                }
                File file = new File(pathName);
                stream = new FilePathInputStream(new FileInputStream(file), pathName);
                bitmap = decodeStream(stream, options);
            } catch (Exception e) {
                TraceLog.traceInfo(TAG, "decodeFile err %s: %s", e.getMessage(), TraceLog.abbreviateUrl(pathName));
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream inputStream, DecodeOptions options) throws IOException {
        Bitmap bitmap = null;
        if (inputStream == null) {
            TraceLog.traceInfo(TAG, "decodeStream stream null:%s", TraceLog.abbreviateUrl(options.filePath));
        } else {
            if (options == null) {
                options = new DecodeOptions();
            }
            options.imageFormat = ImageFormatDetector.getImageFormat(inputStream);

            // An orientation of 0 means not yet known, so a nonzero orientation supplied by the
            // caller is kept.
            if (options.orientation == 0) {
                options.orientation = ImageUtils.getOrientation(inputStream);
            }

            Pair<Integer, Integer> dimensionsPair = null;
            try {
                // Marks with an unlimited read limit so that reset in the finally block undoes the
                // header bytes read by decodeDimensions and the decoder starts from the same
                // position. On streams without mark support, no rewind happens.
                if (inputStream.markSupported()) {
                    inputStream.mark(Integer.MAX_VALUE);
                }
                dimensionsPair = BitmapUtil.decodeDimensions(inputStream);
                if (dimensionsPair != null) {
                    options.outWidth = dimensionsPair.first.intValue();
                    options.outHeight = dimensionsPair.second.intValue();
                }
            } catch (Exception e) {
                TraceLog.traceInfo(TAG, "obtainImageMetaData err %s: %s", e.getMessage(), TraceLog.abbreviateUrl(options.filePath));
                e.printStackTrace();
            } finally {
                if (inputStream.markSupported()) {
                    inputStream.reset();
                }
            }

            // The WebP dimension reader is tried only when the generic probe returned nothing and
            // WebP support is enabled. On success it overwrites both sizes.
            if (dimensionsPair == null && ImageFormat.isWebp(options.imageFormat) && WebpSupport.isEnabled()) {
                dimensionsPair = ImageUtils.decodeWebpDimensions(inputStream);
                if (dimensionsPair != null) {
                    options.outWidth = dimensionsPair.first.intValue();
                    options.outHeight = dimensionsPair.second.intValue();
                } else {
                    TraceLog.logError(TAG, "decodeWebpDimensions fail");
                }
            }

            // A bounds-only request returns null once the size fields are filled; this is how
            // callers query dimensions without decoding. Zero or negative sizes mean the header
            // could not be read, which also gives null.
            if (options.inJustDecodeBounds) {
                return null;
            } else if (options.outWidth <= 0 || options.outHeight <= 0) {
                TraceLog.traceInfo(TAG, "decodeStream outWidth|outHeight < 0:%s", TraceLog.abbreviateUrl(options.filePath));
            } else {
                // Missing request sizes default to the full image size. For example, a 4000x3000
                // image requested at 0x0 is decoded for 4000x3000.
                if (options.requestWidth <= 0 || options.requestHeight <= 0) {
                    options.requestWidth = options.outWidth;
                    options.requestHeight = options.outHeight;
                }
                return bitmapPool.decode(inputStream, options);
            }
        }
        return bitmap;
    }

    /**
     * Extends the platform decode options with the format, orientation, requested size, fitting
     * strategy and source path, which decodeStream fills or reads.
     */
    public static final class DecodeOptions extends BitmapFactory.Options {
        public ImageFormat imageFormat;
        public int orientation;
        public int requestHeight;
        public int requestWidth;
        public StrategyType strategy;
        public String filePath;

        /**
         * Defaults to Bitmaps.DEFAULT_CONFIG and CENTER_INSIDE. Orientation and request sizes
         * start at 0, meaning detect the orientation and use the full image size.
         */
        public DecodeOptions() {
            inPreferredConfig = Bitmaps.DEFAULT_CONFIG;
            strategy = StrategyType.CENTER_INSIDE;
        }
    }
}
