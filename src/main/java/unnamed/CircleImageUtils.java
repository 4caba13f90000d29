/*
 * Static helpers that size, locate and load feed images. A content width, computed once from the
 * screen width minus two side margins, drives the six-column grid math that calcThumbLayout uses
 * to fit a picture's reported size into a thumbnail box. Several builders turn a media id, a
 * picked photo or a post photo into a ThumbResult or ImageLoadParams, converting media-id strings
 * to http links through MediaIdManager where they match. The remaining methods wrap
 * version-dependent View and Canvas calls and build the request parameters for a post's media.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell.CellSize;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.laiwang.protocol.media.MediaType;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CircleImageUtils {

    /**
     * Computed once when the class loads, so later changes to screen size or margins are not
     * reflected; a 1080 px screen with 48 px margins on each side gives 984.
     */
    private static final int contentWidth = AppUtils.getScreenWidth(Doraemon.getContext())
            - ResourceUtils.getDimensionPixelSize(R.dimen.circle_content_margin_left)
            - ResourceUtils.getDimensionPixelSize(R.dimen.circle_content_margin_right);
    /**
     * Lower bound for the thumbnail height in both non-square branches of calcThumbLayout.
     */
    private static final int minThumbHeight = ResourceUtils.getDimensionPixelSize(R.dimen.dp162);

    /**
     * 生成图片宫格布局，内容宽度按6等分
     *
     * @param span span
     * @return width;
     */
    public static int gridWidth(int span) {
        // Same as gridWidthWithMargin with nothing subtracted, so gridWidth(6) is the content
        // width rounded down to a multiple of six.
        return gridWidthWithMargin(span, 0);
    }


    /**
     * 生成图片宫格布局  需要减去某个参数
     *
     * @param span span
     * @param margin margin
     * @return width;
     */
    public static int gridWidthWithMargin(int span, int margin) {
        // The column width is truncated to whole pixels before multiplying, so span columns can
        // fall up to span-1 pixels short of the exact share; with 984 px and margin 0, w is 164
        // and span 4 yields 656.
        int w = (int) ((contentWidth - margin) / 6f);
        return span * w;
    }

    /**
     * 获取图片显示的宽高
     * @param size size
     * @return ThumbResult
     */
    @Nullable
    public static PhotoThumbSource.ThumbResult calcThumbLayout(CellSize size) {
        if (size == null) {
            return null;
        }

        final PhotoThumbSource.ThumbResult tr = new PhotoThumbSource.ThumbResult();
        final int rw = size.width;
        final int rh = size.height;

        final boolean isSlidePhoto;

        // Sizes within 10 px of each other count as square and get a four-column box, so 800x805
        // becomes 656x656 on a 984 px content width.
        if (Math.abs(rw - rh) <= 10) {
            // 宽接近于高  正方形
            tr.width = gridWidth(4);
            tr.height = tr.width;
            isSlidePhoto = false;

        } else {
            if (rw >= rh) {
                // 宽图
                tr.width = contentWidth;
                // Wide images fill the whole content width and keep their aspect ratio: 2000x1000
                // scaled to 984 wide gives height 492, raised to minThumbHeight only if it is
                // smaller.
                float ratio = (float) tr.width / rw;
                tr.height = (int) (rh * ratio);

                if (tr.height <= minThumbHeight) {
                    tr.height = minThumbHeight;
                }

                isSlidePhoto = false;

            } else {
                // 高图
                tr.width = gridWidth(4);
                // Tall images take four columns, and the scaled height is capped at six columns so
                // the box is never taller than gridWidth(6); 1000x4000 scales to 2624 and is
                // capped at 984.
                float ratio = (float) tr.width / rw;
                tr.height = Math.min((int) (rh * ratio), gridWidth(6));

                if (tr.height <= minThumbHeight) {
                    tr.height = minThumbHeight;
                }
                // The slide flag uses the source ratio, not the capped box, so only pictures more
                // than three times taller than wide are marked; 1000x4000 has ratio 4 and is
                // marked.
                float showRatio = (float) rh / rw;
                isSlidePhoto = showRatio > 3.0f;
            }

        }

        tr.isSlidePhoto = isSlidePhoto;

        return tr;
    }

    /**
     * 长图
     *
     * @param pic size
     * @return true|false
     */
    public static boolean isTallImage(CellSize pic) {
        // False for null or zero width; otherwise true when height is at least 1.5 times width, so
        // 600x900 qualifies.
        return pic != null && pic.width != 0 && (float)pic.height / pic.width >= 1.5f;
    }

    /**
     * 全景图
     *
     * @param pic size
     * @return true|false
     */
    public static boolean isPanoramaImage(CellSize pic) {
        // True when width is at least three times height, as in 3000x1000; a zero height returns
        // false before the division can run.
        return pic.height != 0 && (float)pic.width / pic.height >= 3.0f;
    }


    /**
     * 得到图片大小，不加载到内存, 返回值是[宽，高]。
     *
     * @param filepath filepath
     * @return [宽，高]
     */
    public static CellSize getImageSize(String filepath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read to fill outWidth and outHeight, and
        // no bitmap is returned or kept.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);

        return new CellSize(options.outWidth, options.outHeight);
    }

    /**
     *
     * @param orientation orientation
     * @param isGif true if gif
     * @return 压缩质量
     */
    public static int getCompressLevel(int orientation, boolean isGif){
        // GIFs are checked first, so orientation is ignored for them; for other images orientation
        // 1 gets one level and every other value the other.
        if (isGif) {
            return 2;
        }
        if (orientation == 1) {
            return 8;
        }
            return 30;
    }

    /**
     * 将mediaId或http地址转换为http地址
     * @param mediaIdOrHttpUrl mediaIdOrHttpUrl
     * @return http url
     */
    @NonNull
    public static String toHttpUrl(String mediaIdOrHttpUrl) {
        String httpUrl = "";
        // Empty input, and any string that is neither a media id nor starts with "http", yields
        // the empty string, so callers never get null.
        if (TextUtils.isEmpty(mediaIdOrHttpUrl)) {
            return httpUrl;
        }
        try {
            // 如果是mediaId
            if (MediaIdManager.isMediaIdString(mediaIdOrHttpUrl)) {
                String url = MediaIdManager.transferToHttpUrl(mediaIdOrHttpUrl);
                httpUrl = DDStringBuilderProxy.getDDStringBuilder().append(url).toString();
            } else if (mediaIdOrHttpUrl.startsWith("http")) {
                // 如果本身是httpUrl
                httpUrl = mediaIdOrHttpUrl;
            }
        } catch (Exception e) {
            // A conversion failure is logged and the result reset to empty, keeping the non-null
            // return.
            Logger2.logError("Circle", "CircleTag", "linkItem when transform httpUrl error");
            httpUrl = "";
        }

        return httpUrl;
    }

    public static int nextIndex(int index) {
        return index + 1;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }

        // setBackground exists from API 16; older devices use setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void saveCanvasLayer(Canvas canvas, float width, float height, float right, float bottom, @Nullable Paint paint) {
        if (canvas == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The layer spans from the origin to right and bottom; API 21 and later use the
            // overload without save flags, earlier versions pass ALL_SAVE_FLAG.
            canvas.saveLayer(0, 0, right, bottom, paint);
        } else {
            canvas.saveLayer(0, 0, right, bottom, paint, Canvas.ALL_SAVE_FLAG);
        }
    }

    public static void clipCanvasOutPath(Canvas canvas, @NonNull Path path) {
        if (canvas == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // clipOutPath exists from API 26; before that, clipping with Region.Op.DIFFERENCE
            // removes the path area from the clip in the same way.
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
    }

    /**
     * 加载mediaId对应的图片
     *
     * @param imageView      imageView
     * @param mediaId        mediaId
     * @param httpImgHeaders map
     */
    public static void loadMediaImage(ImageView imageView, String mediaId, Map<String, String> httpImgHeaders) {

        if (imageView == null || TextUtils.isEmpty(mediaId)) {
            return;
        }

        try {

            // Only strings recognised as media ids are loaded; anything else, such as a plain http
            // link, leaves the view unchanged.
            if (MediaIdManager.isMediaIdString(mediaId)) {
                String link = MediaIdManager.convertToUrl(mediaId);
                if (!TextUtils.isEmpty(link)) {
                    // Loading goes through the shared image artifact obtained from Doraemon under
                    // the key "IMAGE".
                    ImageMagician im = (ImageMagician) Doraemon.getArtifact("IMAGE");
                    im.setImageDrawable(imageView, link, null,
                            8, true, false, null);
                }
            }
        } catch (RuntimeException e) {
            // A runtime failure during conversion or loading is logged with the id instead of
            // reaching the caller.
            CircleLogger.logCircleMessage("mediaId is invalid = ", mediaId);

        }

    }

    /**
     *
     * @param mediaId media id
     * @return ThumbResult
     */
    @Nullable
    public static PhotoThumbSource.ThumbResult buildThumbFromMediaId(String mediaId) {

        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }

        // The result is created from the raw id first, so a non-URI id or a decode failure still
        // returns a ThumbResult holding only that value and no size.
        final PhotoThumbSource.ThumbResult tr = new PhotoThumbSource.ThumbResult(mediaId);

        if (MediaIdManager.isMediaIdUri(mediaId)) {
            try {
                tr.url = MediaIdManager.convertToUrl(mediaId);
                MediaId mediaIdObj = MediaIdManager.transferToMediaIdObj(mediaId);
                // Size and the GIF flag come from the decoded media-id object; when it is null
                // they are left unset.
                if (mediaIdObj != null) {
                    tr.width = mediaIdObj.getWidth();
                    tr.height = mediaIdObj.getHeight();
                    tr.isGif = (mediaIdObj.getType() == MediaType.IMAGE_GIF);
                }

            } catch (MediaIdEncodingException e) {
                CircleLogger.logCircleMessage(e.getMessage());
            }
        }

        return tr;
    }

     /**
     * build thumb  result
     *
     * @param result PhotoPickResult
     * @return ThumbResult
     */
    @Nullable
    public static PhotoThumbSource.ThumbResult buildThumbFromPick(PhotoPickResult result) {
        if (result == null) {
            return null;
        }

        String uri = result.url;
        String originUrl = result.originUrl;

        PhotoThumbSource.ThumbResult tr = null;

        try {

            // An empty url falls back to originUrl, the reverse of the precedence used by
            // getPhotoUrl.
            if (TextUtils.isEmpty(uri)) {
                uri = originUrl;
            }

            tr = new PhotoThumbSource.ThumbResult(uri);
            if (MediaIdManager.isMediaIdUri(uri)) {
                try {
                    // Starts from the full http link; for non-GIF media it is then replaced by a
                    // thumbnail link built with bounds 1200 and 10000, while GIFs keep the full
                    // link.
                    tr.url = MediaIdManager.transferToHttpUrl(uri);
                    MediaId mediaIdObj = MediaIdManager.transferToMediaIdObj(uri);
                    if (mediaIdObj != null) {
                        boolean isGif = mediaIdObj.getType() == MediaType.IMAGE_GIF;
                        if (!isGif) {
                            // 非gif地址设置缩略图地址 (gif直接使用原图)
                            tr.url = ImageThumbnailUrlBuilder.getInstance().buildThumbUrl(uri, 1200, 10000,
                                    true);
                        }

                        tr.isGif = isGif;
                        tr.width = mediaIdObj.getWidth();
                        tr.height = mediaIdObj.getHeight();
                    }
                } catch (MediaIdEncodingException e) {
                    // A media-id decode error is only logged, leaving tr with the raw uri and
                    // whatever url was already set.
                    CircleLog.logError("CirclePostV2Activity setImageDrawable", e.getMessage(), e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            CircleLogger.logCircleMessage(t.getMessage());
            // Any other throwable discards the partial result and returns null.
            tr = null;
        }

        return tr;
     }

    /**
     * 根据选择的图片构建一个PhotoObject数组
     * @param pics picked photos
     * @return photo object array
     */
    public static PhotoObject[] toPhotoObjects(ArrayList<PhotoPickResult> pics) {

        // Null or empty input returns null rather than an empty array.
        if (CollectionUtils.isEmpty(pics)) {
            return null;
        }

        final int count = pics.size();

        final PhotoObject[] all = new PhotoObject[count];

        for (int i = 0; i < count; i++) {
            PhotoPickResult result = pics.get(i);
            if (result != null) {
                PhotoObject photo = new PhotoObject();
                // Ids are one-based list positions; a null entry leaves a null slot at that index,
                // so the array length always equals the list size.
                photo.id = 1 + i;
                photo.url = getPhotoUrl(result);
                all[i] = photo;
            }
        }

        return all;
    }

    public static PhotoObject toPhotoObject(PhotoPickResult result, int index) {
        if (result == null) {
            return null;
        }

        PhotoObject photo = new PhotoObject();
        // Uses the same one-based id scheme as toPhotoObjects, so index 0 gives id 1.
        photo.id = 1 + index;
        photo.url = getPhotoUrl(result);
        return photo;
    }

    /**
     * 通用的获取图片链接的方式
     *
     * @param result PhotoPickResult
     * @return url
     */
    private static String getPhotoUrl(PhotoPickResult result) {
        if (result == null) {
            return "";
        }

        // The original link is preferred and the display url is the fallback; if both are empty,
        // whatever result.url holds is returned.
        String url = result.originUrl;
        if (TextUtils.isEmpty(url)) {
            url = result.url;
        }
        return url;
    }


    /**
     *
     * @param photo photo object
     * @param postId postId
     * @return ImageLoadParams
     */
    @Nullable
    public static ImageLoadParams buildPhotoParams(SNPhotoObject photo, long postId) {

        CellSize imageSize = new CellSize();
        String uri = null;
        boolean isGif = false;
        Map<String, String> headers = null;

        // When checkMockPhoto is true the data come from the local pick result and its stored
        // size, with no headers; otherwise the computed thumb result supplies url, size and GIF
        // flag, plus request headers for postId.
        if (photo.checkMockPhoto()) {
            PhotoPickResult result = photo.obtainLocalPhoto();
            if (result == null) {
                return null;
            }

            uri = result.url;
            if (MediaIdManager.isMediaIdUri(uri)) {
                try {
                    // On a decode error the raw media-id uri is kept and still used for the GIF
                    // check and the returned params.
                    uri = MediaIdManager.transferToHttpUrl(uri);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
            }
            imageSize = photo.getLocalSize();

            // GIF detection here relies on the format inferred from the uri, not on media-id
            // metadata.
            isGif = ImageFormatUtils.getImageFormat(uri) == ImageFormat.GIF;

        } else {
            PhotoThumbSource.ThumbResult res = photo.calcThumbResult();
            // When no thumb result is available the params are still built, with a null uri and no
            // headers.
            if (res != null) {
                uri = res.url;
                isGif = res.isGif;
                imageSize.width = res.width;
                imageSize.height = res.height;

                headers = photo.getRequestParams(postId);
            }
        }

        return new ImageLoadParams(imageSize, uri, isGif, headers);
    }

    /**
     *
     * @param postId postId
     * @param mediaCode mediaCode
     * @return Map
     */
    public static Map<String, String> getMediaParams(long postId, String mediaCode) {
        // A non-positive post id gives an empty business entity string.
        String bizEntity = buildPostIdJson(postId);
        return RequestParamsBuilder.build(SNPhotoObject.BIZ_TYPE, bizEntity, mediaCode, null);
    }

    private static String buildPostIdJson(long postId) {
        if (postId <= 0) {
            return "";
        }

        try {

            JSONObject jsonObj = new JSONObject();
            // Post id 42 serialises as {"postId":42}.
            jsonObj.put("postId", postId);
            return jsonObj.toString();
        } catch (JSONException e) {
            // On a JSON error the stack trace is logged and the empty string returned.
            CircleLogger.logCircleMessage(Log.getStackTraceString(e));
        }

        return "";
    }



}
