/*
 * Finds faces in an image file and encodes them as rectangles given as fractions of the image
 * size, and parses such encodings back into one pixel bounding box. detectFaces first decodes a
 * downsampled, EXIF-rotated bitmap through loadSampledBitmap, calculateInSampleSize and
 * rotateBitmap, then runs Android's FaceDetector on it. Each face becomes "x,y,w,h", and faces are
 * joined with "|". parseFaces reverses this against a caller-supplied width and height and merges
 * every rectangle into their union.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.FaceObject;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.IOException;

public final class FaceDetectUtils {
    /**
     * Returns null for an empty path or when anything throws. It returns a FaceObject whose
     * encodeFace is empty when no face passes the confidence check.
     */
    public static FaceObject detectFaces(String pathname, String mediaId) {
        FaceObject faceObject = null;
        if (!TextUtils.isEmpty(pathname)) {
            try {
                // Used as the sampling target; the decoded bitmap's size is the normalising size.
                int width = 900;
                int height = 1400;
                // When mediaId parses as a media id, its stated dimensions replace the 900x1400
                // default sampling target.
                if (MediaIdManager.isMediaIdString(mediaId)) {
                    MediaId id = MediaIdManager.transferToMediaIdObj(mediaId);
                    if (id != null) {
                        width = id.getWidth();
                        height = id.getHeight();
                    }
                }
                Bitmap bitmap = loadSampledBitmap(pathname,width,height);
                if (bitmap != null) {
                    // From here the normalising size is the decoded, possibly rotated bitmap's
                    // size, not the sampling target, so the fractions match the pixels the
                    // detector saw.
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                    // Android's FaceDetector reports at most the given number of faces, here 5.
                    // Unused slots in the array stay null.
                    FaceDetector facedetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 5);
                    FaceDetector.Face[] faces = new FaceDetector.Face[5];
                    facedetector.findFaces(bitmap, faces);
                    faceObject = new FaceObject();
                    faceObject.encodeFace = "";
                    for (int i = 0; i < 5; i++) {
                        FaceDetector.Face face = faces[i];
                        // Faces below 0.4 confidence are skipped.
                        if (face != null && !(face.confidence() < 0.4f)) {
                            PointF point = new PointF();
                            face.getMidPoint(point);
                            // The box is estimated from the eye distance: 2.4 times it wide and 3
                            // times it tall, centred on the midpoint. For example, a midpoint of
                            // (200,150) with eye distance 50 gives a 120x150 box at (140,75).
                            float width_ = face.eyesDistance() * 2.4f;
                            float heith_ = face.eyesDistance() * 3.0f;
                            // Left and top edges are clamped at 0 so the box never starts outside
                            // the bitmap.
                            float x = point.x - width_ / 2 > 0.0f ? point.x - width_ / 2 : 0.0f;
                            float y = point.y - heith_ / 2 > 0.0f ? point.y - heith_ / 2 : 0.0f;
                            // Trim the box so it ends at the bitmap's width and height.
                            if (x + width_ >= width) {
                                width_ = width - x;
                            }
                            if (y + heith_ >= height) {
                                heith_ = height - y;
                            }
                            String encode;
                            // Every index after 0 gets a leading "|" separator. Index 0 never
                            // does.
                            if (i == 0) {
                                encode = encodeFaceRect(x / width, y / height, width_ / width, heith_ / height);
                            } else {
                                encode = AppStringUtils.concat(new String[]{"|",
                                        encodeFaceRect(x / width, y / height, width_ / width, heith_ / height)});
                            }
                            faceObject.encodeFace = faceObject.encodeFace + encode;
                        }
                    }
                }
            } catch (Throwable t) {
                CircleLog.fail(t.getMessage());
                faceObject = null;
            }
        }
        return faceObject;
    }

    private static String encodeFaceRect(float x, float y, float width, float height) {
        return AppStringUtils.concat(new String[]{String.valueOf(x), ",", String.valueOf(y), ",",
                String.valueOf(width), ",", String.valueOf(height)});
    }

    /**
     * Each "|" segment must hold exactly four comma-separated fractions, or the result is null.
     * Empty segments, such as one left by a leading "|", are skipped. For example,
     * "0.1,0.2,0.3,0.4" with width 1000 and height 500 gives a point of (100,100) and a size of
     * 300x200.
     */
    public static FaceObject parseFaces(int width, int height, String faceStrs) {
        FaceObject faceObject = null;
        if (!TextUtils.isEmpty(faceStrs) && width >= 0 && height >= 0) {
            faceObject = new FaceObject();
            String[] split = faceStrs.split("\\|");
            if (split != null && split.length > 0) {
                int minX = Integer.MAX_VALUE;
                int minY = Integer.MAX_VALUE;
                int maxX = 0;
                int maxY = 0;
                for (int i = 0; i < split.length; i++) {
                    String face = split[i];
                    if (!TextUtils.isEmpty(face)) {
                        String[] split2 = face.split(",");
                        if (split2 != null && split2.length > 0) {
                            if (split2.length != 4) {
                                return null;
                            }
                            String temp = split2[0];
                            if (!TextUtils.isEmpty(temp)) {
                                // Fractions become pixels by truncating to int. The right edge is
                                // the left edge plus the scaled width.
                                int tempMin = (int) (NumberUtils.toFloat(temp) * ((float) width));
                                if (tempMin < minX) {
                                    minX = tempMin;
                                }
                                temp = split2[2];
                                if (!TextUtils.isEmpty(temp)) {
                                    int tempMax = tempMin + ((int) (NumberUtils.toFloat(temp) * ((float) width)));
                                    if (tempMax > maxX) {
                                        maxX = tempMax;
                                    }
                                }
                            }
                            temp = split2[1];
                            if (!TextUtils.isEmpty(temp)) {
                                int tempMiny = (int) (NumberUtils.toFloat(temp) * ((float) height));
                                if (tempMiny < minY) {
                                    minY = tempMiny;
                                }
                                temp = split2[3];
                                if (!TextUtils.isEmpty(temp)) {
                                    int tempMaxy = tempMiny + ((int) (NumberUtils.toFloat(temp) * ((float) height)));
                                    if (tempMaxy > maxY) {
                                        maxY = tempMaxy;
                                    }
                                }
                            }
                        }
                    }
                }
                // If no usable coordinate was read, the minimums remain MAX_VALUE or the maximums
                // remain 0, and null is returned. This happens, for example, when width or height
                // is 0.
                if (!(minX == Integer.MAX_VALUE || minY == Integer.MAX_VALUE || maxX == 0 || maxY == 0)) {
                    faceObject.facePointX = minX;
                    faceObject.facePointY = minY;
                    faceObject.faceWidth = Math.abs(maxX - minX);
                    faceObject.faceHeight = Math.abs(maxY - minY);
                    faceObject.encodeFace = faceStrs;
                } else {
                    faceObject = null;
                }
            } else {
                faceObject = null;
            }
        }
        return faceObject;
    }

    /**
     * Decodes in two passes: the first pass reads only the bounds to choose a sample size, and the
     * second decodes the real pixels. Returns null if anything throws.
     */
    private static Bitmap loadSampledBitmap(String pathname, int width, int height) {
        Bitmap bitmap = null;
        try {
            int orientation;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathname, options);
            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            // Android's FaceDetector only accepts RGB_565 bitmaps.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(pathname, options);
            if (bitmap != null) {
                try {
                    // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degree turns. Other
                    // values keep the bitmap as decoded. An EXIF read failure is logged and the
                    // unrotated bitmap is still returned.
                    orientation = new ExifInterface(pathname).getAttributeInt("Orientation", 1);
                    switch (orientation) {
                        case 3:
                            bitmap = rotateBitmap(bitmap, 180.0f);
                            break;
                        case 6:
                            bitmap = rotateBitmap(bitmap, 90.0f);
                            break;
                        case 8:
                            bitmap = rotateBitmap(bitmap, 270.0f);
                            break;
                    }
                } catch (IOException e) {
                    CircleLog.fail(e.getMessage());
                }
            }
        } catch (Throwable t) {
            CircleLog.fail(t.getMessage());
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * The source is recycled only when a new bitmap was created, so callers must use the returned
     * bitmap and drop the old reference.
     */
    private static Bitmap rotateBitmap(Bitmap source, float rotation) {
        if (!(rotation == 0.0f || source == null)) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, ((float) source.getWidth()) / 2.0f, ((float) source.getHeight()) / 2.0f);
            Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (source != rotatedBitmap) {
                source.recycle();
                return rotatedBitmap;
            }
        }
        return source;
    }

    /**
     * Doubles the power-of-two sample size while both halved dimensions still exceed the request.
     * For example, 4000x3000 against 900x1400 gives halves of 2000 and 1500; 1500 is more than
     * 1400 at 1 but not at 2, so the result is 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
