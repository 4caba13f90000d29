package unnamed;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Shows chat and emotion pictures through the app's image loader, with the load's options: the
 * image kind (0 plain, 2 animated), round or not.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** Options of a picture in a list: its cache, shape, size and compression. */
    public static class ImageLoadOptions {
        public boolean cache = true;
        public boolean circle;
        public boolean compress = true;
        public int mode;
        public int size;
        public int width;
        public int height;
        public int scaleType;
        public boolean memoryCache = true;
        public boolean diskCache = true;
        /** The business parameters that the picture's request carries. */
        public java.util.Map<String, String> bizParams;
    }

    /** Options of a single picture: its format (2 animated), animation, fade and disk cache. */
    public static class Options {
        public int imageFormat;
        public boolean animated;
        public boolean fadeIn = true;
        public boolean diskCache = true;
        /** How the picture is fetched (1: the original picture). */
        public int loadType;
        public boolean roundCorner;
        /** The authorisation the request carries (a protected sticker's code). */
        public java.util.Map<String, String> authParams;
    }

    private static void show(ImageView view, String url, ImageMagician magician, AbsListView listView, int imageType, boolean round,
                             java.util.Map<String, String> params) {
        if (view == null || magician == null) {
            return;
        }
        magician.setImageDrawable(view, url, listView, imageType, round, false, params);
    }

    public static void display(Context context, ImageView view, String cacheKey, String url, ImageMagician magician,
                               AbsListView listView, ImageLoadOptions options) {
        show(view, url, magician, listView, options == null ? 0 : options.mode, options != null && options.circle,
                options == null ? null : options.bizParams);
    }

    /** The same as display; the flag asks for the picture to be fetched off the main thread. */
    public static void displayAsync(Context context, ImageView view, String cacheKey, String url, ImageMagician magician,
                                    AbsListView listView, ImageLoadOptions options, boolean async) {
        display(context, view, cacheKey, url, magician, listView, options);
    }

    public static void loadImage(Context context, ImageView view, String cacheKey, String url, ImageMagician magician,
                                 AbsListView listView, ImageLoadOptions options) {
        display(context, view, cacheKey, url, magician, listView, options);
    }

    public static void loadImage(Context context, ImageView view, String cacheKey, String url, ImageMagician magician,
                                 AbsListView listView, Options options) {
        show(view, url, magician, listView, options == null ? 0 : options.imageFormat, options != null && options.roundCorner,
                options == null ? null : options.authParams);
    }

    /** The address of an image message's picture; null for any other message. */
    public static String getImageUrl(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        return content instanceof MessageContent.ImageContent ? ((MessageContent.ImageContent) content).url() : null;
    }
}
