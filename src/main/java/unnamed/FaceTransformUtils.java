/*
 * Turns a camera preview frame that carries a detected face box into two JPEG images, one for face
 * recognition and one for liveness checks. createFaceModel and transformFrame both convert the
 * frame data to a bitmap through FaceImageUtils, scale the face box from preview coordinates into
 * that bitmap, and widen it by per-side fractions. They then clamp it to the image, encode the
 * crops, and return a FramePair: frame1 is the tighter face image and frame2 the liveness image.
 * Failures inside either frame method are caught and logged, and the method returns null.
 * blurBitmap is a separate RenderScript helper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;

import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.facebox.model.TransformFrameArgument;
import com.alibaba.doraemon.utils.CommonUtils;

/**
 * the image transform helper for face
 */
public final class FaceTransformUtils {
    /**
     * create the default face transform argument
     *
     * @return the default face transform argument
     */
    public static TransformFrameArgument createDefaultArgument() {
        // Fractions of the face width or height added on the left, top, right and bottom. For
        // example, a 100-pixel-wide face gains 60 pixels on each side horizontally.
        RectF faceExtendSize = new RectF(0.6f, 0.8f, 0.6f, 0.4f);
        TransformFrameArgument ret = new TransformFrameArgument();
        ret.extendFaceSize = faceExtendSize;
        // Passed on to FaceImageUtils.yuvToBitmap. quality and faceQuality go to toJpegBytes for
        // the full image and the face image.
        ret.maxImageWidth = 480;
        ret.quality = 80;
        ret.faceQuality = 100;
        return ret;
    }

    /**
     * create the face model
     *
     * @param frame             the preview frame callback from the camera
     * @param transformArgument the transform faceArgument for image
     * @return the face model
     */
    public static FramePair createFaceModel(FaceDetecteFrame frame, TransformFrameArgument transformArgument) {
        // A null argument falls back to the defaults, so the fields below are read without further
        // null checks.
        if (transformArgument == null) {
            transformArgument = createDefaultArgument();
        }
        FramePair ret = null;
        try {
            Bitmap imageBitmap = FaceImageUtils.yuvToBitmap(frame.imageData, frame.imaegFormat, frame.imageWidth, frame.imageHeight, frame.imageAngle, transformArgument.maxImageWidth);
            if (imageBitmap == null) {
                return null;
            }
            int cameraImageWidth = imageBitmap.getWidth();
            int cameraImageHeight = imageBitmap.getHeight();
            // Comparing the shorter sides keeps the ratio right even if the bitmap's width and
            // height are swapped relative to the frame. For example, a 640x480 frame turned into a
            // 480x360 bitmap gives 360 / 480 = 0.75.
            float ratio = (float)Math.min(cameraImageWidth, cameraImageHeight) / (float)Math.min(frame.imageWidth, frame.imageHeight);
            // The whole bitmap is encoded before any cropping, so liveBytes hold the full scaled
            // image.
            byte[] liveBytes = FaceImageUtils.toJpegBytes(imageBitmap, transformArgument.quality);
            // create the face bitmap
            int faceLeft, faceTop, faceRight, faceBottom;
            faceLeft = (int)(frame.faceSize.left * ratio);
            faceTop = (int)(frame.faceSize.top * ratio);
            faceRight = (int)(frame.faceSize.right * ratio);
            faceBottom = (int)(frame.faceSize.bottom * ratio);
            int faceWidth = faceRight - faceLeft;
            int faceHeight = faceBottom - faceTop;
            if (transformArgument.extendFaceSize != null) {
                // Each side is pushed out by its fraction and clamped to the bitmap. For example,
                // a box from x 100 to 200 with left fraction 0.6 moves its left edge to 100 - 60 =
                // 40, and it never goes below 0.
                faceLeft = Math.max((int)(faceLeft - faceWidth * transformArgument.extendFaceSize.left), 0);
                faceRight = Math.min(cameraImageWidth, (int)(faceRight + faceWidth * transformArgument.extendFaceSize.right));
                faceTop = Math.max((int)(faceTop - faceHeight * transformArgument.extendFaceSize.top), 0);
                faceBottom = Math.min(cameraImageHeight, (int)(faceBottom + faceHeight * transformArgument.extendFaceSize.bottom));
            }
            // Recomputed after the edges moved, so createBitmap gets the widened size.
            faceWidth = faceRight - faceLeft;
            faceHeight = faceBottom - faceTop;
            Bitmap faceImageBitmap = Bitmap.createBitmap(imageBitmap, faceLeft, faceTop, faceWidth, faceHeight);
            byte[] faceBytes = FaceImageUtils.toJpegBytes(faceImageBitmap, transformArgument.faceQuality);

            // mirror for front camera
            if (frame.isMirror) {
                faceBytes = FaceImageUtils.flipJpeg(faceBytes);
                liveBytes = FaceImageUtils.flipJpeg(liveBytes);
            }

            // recycle bitmap
            imageBitmap.recycle();
            faceImageBitmap.recycle();

            //create the face model ,将图片数据封装成ImageFrame对象
            ImageFrame faceHelpModel = new ImageFrame();
            // Records where the face crop sits inside the scaled bitmap.
            faceHelpModel.left = faceLeft;
            faceHelpModel.top = faceTop;
            faceHelpModel.width = faceWidth;
            faceHelpModel.height = faceHeight;
            faceHelpModel.data = faceBytes;
            //create the live check model 活体照片
            ImageFrame liveModel = new ImageFrame();
            // The live image is the whole bitmap, hence its zero origin.
            liveModel.left = 0;
            liveModel.top = 0;
            liveModel.width = cameraImageWidth;
            liveModel.height = cameraImageHeight;
            liveModel.data = liveBytes;

            ret = new FramePair();
            ret.frame1 = faceHelpModel;
            ret.frame2 = liveModel;
        } catch (Throwable e) {
            // Any failure, such as a crop region outside the bitmap or a null frame, is logged
            // here and the method returns null.
            Logger4.log("facebox", "FaceBoxImpl", CommonUtils.getAppendString("[Face] createFaceRecognizeModel error:", CommonUtils.getStackMsg(e)));
        }
        return ret;
    }

    /**
     * transform the preview frame for the further recgonize processes, generaly speaking,
     * all frames will be transform two frame:
     * a:the face image will used to do further face check and recgonize
     * b:the live image will used to do the live(living) check
     *
     * @param frame             the preview frame callback from the camera
     * @param transformArgument the transform faceArgument for image
     * @return the transformed frame
     */
    public static FramePair transformFrame(FaceDetecteFrame frame, TransformFrameArgument transformArgument) {
        FramePair ret = null;
        try {
            // Unlike createFaceModel, a null argument is not replaced; each use picks its own
            // inline fallback (width 480, quality 80).
            Bitmap imageBitmap = FaceImageUtils.yuvToBitmap(frame.imageData, frame.imaegFormat, frame.imageWidth, frame.imageHeight, frame.imageAngle, transformArgument == null ? 480 : transformArgument.maxImageWidth);
            if (imageBitmap == null) {
                Logger4.log("facebox", "FaceBoxImpl", "[Face] transformFrameByRecognize bitmap null");
                return null;
            }
            int cameraImageWidth = imageBitmap.getWidth();
            int cameraImageHeight = imageBitmap.getHeight();
            // Same short-side scaling as createFaceModel, mapping the face box into the bitmap.
            float ratio = (float)Math.min(cameraImageWidth, cameraImageHeight) / (float)Math.min(frame.imageWidth, frame.imageHeight);
            Rect faceRect = new Rect();
            faceRect.left = (int)(frame.faceSize.left * ratio);
            faceRect.top = (int)(frame.faceSize.top * ratio);
            faceRect.right = (int)(frame.faceSize.right * ratio);
            faceRect.bottom = (int)(frame.faceSize.bottom * ratio);
            int divWidth = faceRect.width();
            int divHeight = faceRect.height();
            // First, fixed padding: 12% on the left, right and top, 18% at the bottom, clamped to
            // the image. For example, a 100x100 box at (100,100) becomes (88,88)-(212,218).
            faceRect.left = Math.max((int)(faceRect.left - divWidth * 0.12f), 0);
            faceRect.right = Math.min(cameraImageWidth, (int)(faceRect.right + divWidth * 0.12f));
            faceRect.top = Math.max((int)(faceRect.top - divHeight * 0.12f), 0);
            faceRect.bottom = Math.min(cameraImageHeight, (int)(faceRect.bottom + divHeight * 0.18f));
            Rect newFaceRect = new Rect();
            //人脸照片，将图片数据封装成ImageFrame对象
            ImageFrame faceHelpModel = cropFaceRect(imageBitmap, faceRect, 0.3f, 0.5f, 0.3f, 0.1f, newFaceRect, transformArgument == null ? 80 : transformArgument.faceQuality);
            //活体照片，将图片数据封装成ImageFrame对象
            Rect newLiveRect = new Rect();
            // The live crop is much wider: a full face width on each side, 80% above and 30%
            // below, encoded at the live quality.
            ImageFrame liveModel = cropFaceRect(imageBitmap, faceRect, 1f, 0.8f, 1f, 0.3f, newLiveRect, transformArgument == null ? 80 : transformArgument.quality);

            // rect1 and rect2 give faceRect's location in the pixels of each crop, not of the full
            // bitmap.
            ret = new FramePair();
            ret.frame1 = faceHelpModel;
            ret.rect1 = newFaceRect;
            ret.frame2 = liveModel;
            ret.rect2 = newLiveRect;
        } catch (Throwable e) {
            Logger4.log("facebox", "FaceBoxImpl", CommonUtils.getAppendString("[Face] createFaceRecognizeModel error:", CommonUtils.getStackMsg(e)));
        }
        return ret;
    }

    /**
     * Pads faceRect by the four fractions of its width and height, clamps that region to the
     * bitmap, and returns it JPEG-encoded with its offset and size. newFaceRect is an out
     * parameter, set to faceRect's position relative to the crop's top-left corner so callers can
     * find the face inside the returned image.
     */
    private static ImageFrame cropFaceRect(Bitmap bitmap,
                                           Rect faceRect,
                                           float leftScale,
                                           float topScale,
                                           float rightScale,
                                           float bottomScale,
                                           Rect newFaceRect,
                                           int quality) {
        int cameraImageWidth = bitmap.getWidth();
        int cameraImageHeight = bitmap.getHeight();
        int w = faceRect.width();
        int h = faceRect.height();
        // Deltas are truncated to whole pixels. For example, w = 124 with leftScale 0.3 gives 37.
        int leftdelta = (int)(w * leftScale);
        int rightdelta = (int)(w * rightScale);
        int topdelta = (int)(h * topScale);
        int bottomdelta = (int)(h * bottomScale);
        int left = faceRect.left - leftdelta;
        int top = faceRect.top - topdelta;
        int right = faceRect.right + rightdelta;
        int bottom = faceRect.bottom + bottomdelta;
        Rect rect = new Rect(left, top, right, bottom);
        // Clamping only trims the crop; the face offset inside it is worked out below.
        if (rect.left < 0) {
            rect.left = 0;
        }
        if (rect.top < 0) {
            rect.top = 0;
        }
        if (rect.right > cameraImageWidth) {
            rect.right = cameraImageWidth;
        }
        if (rect.bottom > cameraImageHeight) {
            rect.bottom = cameraImageHeight;
        }

        // If the crop kept its padding on a side, the face starts delta pixels in. If the crop was
        // clamped to 0, it starts at the image edge, so the face starts at its own image
        // coordinate. For example, faceRect.top 20 with topdelta 50 clamps the crop to 0 and gives
        // newFaceRect.top 20.
        newFaceRect.top = Math.max(rect.top > 0 ? topdelta : faceRect.top, 0);
        newFaceRect.left = Math.max(rect.left > 0 ? leftdelta : faceRect.left, 0);
        // The far edges add the face size to that origin, capped by the full bitmap's dimensions.
        newFaceRect.bottom = Math.min(newFaceRect.top + h, cameraImageHeight);
        newFaceRect.right = Math.min(newFaceRect.left + w, cameraImageWidth);
        //图片数据封装成ImageFrame对象
        ImageFrame model = new ImageFrame();
        model.left = rect.left;
        model.top = rect.top;
        model.width = rect.width();
        model.height = rect.height();
        //将脸部剪切下来
        Bitmap subBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        model.data = FaceImageUtils.toJpegBytes(subBitmap, quality);
        // Only the crop is recycled here; the source bitmap stays with the caller, who crops it
        // again.
        subBitmap.recycle();
        return model;
    }

    /**
     * Returns a blurred bitmap made with RenderScript's ScriptIntrinsicBlur, or null on null input
     * or any exception. The API level matches the one where ScriptIntrinsicBlur became available.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
        Bitmap outputBitmap = null;
        RenderScript rs = null;
        // Returns before a RenderScript context is created, so nothing needs destroying.
        if (context == null || image == null) {
            return null;
        }
        try {
            // Blur the bitmap
            Bitmap copyBitmap = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), false);
            outputBitmap = Bitmap.createBitmap(copyBitmap);
            rs = RenderScript.create(context);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, copyBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            // The intrinsic accepts radii above 0 and up to 25. Any other value makes setRadius
            // throw, and the catch turns that into a null result.
            theIntrinsic.setRadius(blurRadius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // forEach writes the result into the output allocation; copyTo brings those pixels
            // back into outputBitmap.
            tmpOut.copyTo(outputBitmap);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
        } catch (Exception e) {
            Logger4.log("facebox", "ImageTransformUtils", CommonUtils.getStackMsg(e));
            outputBitmap = null;
        } finally {
            // Runs on success and failure alike, so the RenderScript context is released either
            // way.
            if (rs != null) {
                rs.destroy();
            }
        }
        return outputBitmap;
    }
}
