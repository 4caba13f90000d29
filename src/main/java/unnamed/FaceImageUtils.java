/*
 * Converts face-camera frames and JPEG data between formats, and writes image bytes into the app's
 * cache directories. yuvToBitmap turns a raw YUV frame into an upright, optionally downscaled
 * Bitmap. It first tries a JPEG round trip through YuvImage, and on API 17 or later falls back to
 * a RenderScript YUV-to-RGB intrinsic when that yields nothing; each failure path is logged and
 * reported as an event. flipJpeg mirrors a JPEG, and toJpegBytes encodes a Bitmap. The two save
 * methods name their files either by a content digest or by a timestamp and suffix.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 处理人脸的图片信息，旋转翻转之类的
 */
public final class FaceImageUtils {
    /**
     * Decodes the JPEG, mirrors it left to right and re-encodes it at quality 100. Returns null
     * when the input bytes do not decode to a bitmap.
     */
    public static byte[] flipJpeg(byte[] imgData) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);

        if (bitmap == null) return null;

        // 镜像翻转
        Matrix m = new Matrix();
        // A scale of -1 on x flips the image horizontally, and createBitmap moves the result back
        // into positive coordinates, so the output keeps the source width and height.
        m.preScale(-1, 1);
        Bitmap into = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                m, false);
        into.setDensity(160);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        into.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        return outStream.toByteArray();
    }

    /**
     * 将 YUV 数据转换为 Bitmap，先尝试 YuvImage，失败时改用 RenderScript，
     * 然后按 rotate 旋转，并在宽度超过 dstWidth 时缩放。
     */
    public static Bitmap yuvToBitmap(byte[] data, int format, int width, int height, int rotate, int dstWidth) {
        // A format of 0 means the caller gave none, so it is treated as NV21 before the YuvImage
        // is built.
        if (format == YUV_DEFAULT)
            format = YUV_DEFAULT_CONV;

        YuvImage yuvImage = null;
        try {
            // The YuvImage constructor throws for formats other than NV21 and YUY2, or for
            // unusable data. Catching that leaves yuvImage null so the RenderScript fallback below
            // can still run.
            yuvImage = new YuvImage(data, format, width, height, null);
        } catch (Throwable e) {
            Logger4.log("facebox", "ConUtils",
                    CommonUtils.getAppendString("[Face] yuv conv error:", CommonUtils.getStackMsg(e)));
        }

        Bitmap yuvBmp = null;
        if (yuvImage != null) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // Compressing the full frame to JPEG and decoding it back is how this path gets an RGB
            // Bitmap without a direct YUV-to-RGB converter.
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, outStream);
            byte[] jpgData = outStream.toByteArray();
            yuvBmp = BitmapFactory.decodeByteArray(jpgData, 0, jpgData.length);
            if (yuvBmp == null) {
                Logger4.log("facebox", "ConUtils",
                        CommonUtils.getAppendString("[Face] decode jpg data fail, len=", jpgData.length,
                                "; dataLen=", data == null ? 0 : data.length,
                                "; data[0]=", data == null ? null : data.length == 0 ? "zero" : Byte.toString(data[0]),
                                "; format=", format, "; width=", width, "; height=", height));
                CallbackProxyFactory.getInstance().ctrlClicked("FaceBox", "oa_face_detect_yuv2jpg_error", null);
            }
        } else {
            CallbackProxyFactory.getInstance().ctrlClicked("FaceBox", "oa_face_detect_yuv_decode_error", null);
            Logger4.log("facebox", "ConUtils",
                    CommonUtils.getAppendString("[Face] yuv conv result null,", "dataLen=",
                            data == null ? 0 : data.length, "; format=", format, "; width=", width,
                            "; height=", height));
        }
        // The fallback runs only when the JPEG path produced no bitmap and the device is on API 17
        // or later, where ScriptIntrinsicYuvToRGB exists. Below API 17 the method returns null.
        if (yuvBmp == null && Build.VERSION.SDK_INT >= 17) {
            Logger4.log("facebox", "ConUtils", "[Face] YuvImage conv fail, try to use RenderScript");
            RenderScript rs = null;
            try {
                rs = RenderScript.create(Doraemon.getContext());
                ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
                // A 4:2:0 frame holds a full-size luma plane plus quarter-size chroma. For
                // example, 640x480 gives 640*480*3/2 = 460800 bytes for the input allocation.
                int dataLen = width * height * 3 / 2;
                Allocation aIn = Allocation.createSized(rs, Element.U8(rs), dataLen);
                yuvBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Allocation aOut = Allocation.createFromBitmap(rs, yuvBmp);
                yuvToRgbIntrinsic.setInput(aIn);
                aIn.copyFrom(data);
                yuvToRgbIntrinsic.forEach(aOut);
                aOut.copyTo(yuvBmp);
                aIn.destroy();
                aOut.destroy();
                yuvToRgbIntrinsic.destroy();
                CallbackProxyFactory.getInstance().ctrlClicked("FaceBox", "oa_face_detect_yuv_rs_succ", null);
            } catch (Throwable e) {
                Logger4.log("facebox", "ConUtils",
                        CommonUtils.getAppendString("[Face] yuv rs conv error:", CommonUtils.getStackMsg(e)));
                CallbackProxyFactory.getInstance().ctrlClicked("FaceBox", "oa_face_detect_yuv_rs_fail", null);
            } finally {
                // Frees a context of its own (before API 23); the process-wide one stays.
                if (rs != null) {
                    rs.destroy();
                }
            }
        }
        // Reached when both the YuvImage path and the RenderScript path left no bitmap.
        if (yuvBmp == null) {
            Logger4.log("facebox", "ConUtils", "[Face] decode jpg data fail");
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        if (rotate != 0) {
            matrix.setRotate(rotate);
        }
        // realWidth is the width after rotation. A 640x480 frame rotated 90 degrees with dstWidth
        // 240 gets realWidth 480 and scale 0.5, which yields a 240x320 result.
        int realWidth = rotate % 180 == 0 ? width : height;
        // A dstWidth of zero or less turns scaling off, and the scale only ever shrinks, since it
        // applies just when realWidth exceeds dstWidth.
        if (dstWidth > 0 && realWidth > dstWidth) {
            float scale = (float) dstWidth / (float) realWidth;
            matrix.postScale(scale, scale);
        }
        // With no rotation or scaling, createBitmap may hand back yuvBmp itself, which must then
        // stay unrecycled.
        Bitmap realBmp = Bitmap.createBitmap(yuvBmp, 0, 0, yuvBmp.getWidth(), yuvBmp.getHeight(), matrix, true);
        if (realBmp != yuvBmp) {
            yuvBmp.recycle();
        }
        return realBmp;
    }

    /**
     * 未指定的颜色格式
     */
    private static final int YUV_DEFAULT = 0;
    /**
     * 未指定格式时使用的默认格式
     */
    private static final int YUV_DEFAULT_CONV = ImageFormat.NV21;

    /**
     * Encodes the bitmap as JPEG at the given quality, which Bitmap.compress takes as 0 to 100,
     * into a new byte array. The bitmap itself is left as it is.
     */
    public static byte[] toJpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
        return outStream.toByteArray();
    }

    /**
     * Writes the bytes to face_temp under the cache directory, named from BytesUtil.digest of the
     * content. Identical data maps to the same file, and an existing file is returned without
     * being rewritten. Write errors are only printed, and the File is returned either way.
     */
    public static File saveToCacheFile(byte[] datas) {
        File dir = new File(Doraemon.getContext().getCacheDir(), "face_temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = BytesUtil.digest(datas) + ".jpg";
        File file = new File(dir, name);
        if (!file.exists()) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                stream.write(datas);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(stream);
            }
        }
        return file;
    }

    /**
     * Prefers the external cache directory and uses the internal one when getExternalCacheDir
     * returns null.
     */
    public static File saveToDirFile(byte[] datas, String dir, String suffx) {
        File parent = Doraemon.getContext().getExternalCacheDir();
        if (parent == null) {
            parent = Doraemon.getContext().getCacheDir();
        }
        File dirs = new File(parent, dir);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        // The name is the current milliseconds, an underscore, the suffix and .jpg. Because an
        // existing file is kept, a second call in the same millisecond with the same suffix leaves
        // the first call's bytes in place.
        String name = CommonUtils.getAppendString(System.currentTimeMillis(), "_", suffx, ".jpg");
        File file = new File(dirs, name);
        if (!file.exists()) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                stream.write(datas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(stream);
            }
        }
        return file;
    }

}
