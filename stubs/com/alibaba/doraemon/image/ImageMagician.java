// Stand-in for the app framework Doraemon's image loader (the "IMAGE" artifact).
package com.alibaba.doraemon.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.impl.image.UrlWithDataParser;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the picture of a URL in a view: from the image cache (filled by {@link #fillImage2Cache})
 * or, for a local file, from the file; anything else (a remote URL that this program can't fetch,
 * or no URL) shows a placeholder: the resource the caller names, else a plain grey.
 */
public class ImageMagician {

    /** Colour of the placeholder shown where a picture would be. */
    public static final int PLACEHOLDER_COLOR = 0xFFD8D8D8;
    private static final int MAX_CACHED = 64;

    private final Map<String, byte[]> mCache = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_CACHED;
        }
    };
    private final Map<Context, UrlWithDataParser> mParsers = new WeakHashMap<>();
    private final Map<AbsListView, Boolean> mFastScroll = new WeakHashMap<>();

    public void setImageDrawable(ImageView view, String url, AbsListView listView) {
        setImageDrawable(view, url, listView, 0, false, false, null, null);
    }

    public void setImageDrawable(ImageView view, String url, AbsListView listView, Map<String, String> params,
                                 Map<String, String> headers) {
        setImageDrawable(view, url, listView, 0, false, false, params, headers);
    }

    public void setImageDrawable(ImageView view, String url, AbsListView listView, int imageType, boolean round,
                                 boolean blur, Map<String, String> params) {
        setImageDrawable(view, url, listView, imageType, round, blur, params, null);
    }

    /**
     * Shows the picture of {@code url} in {@code view}; {@code imageType} that is a drawable
     * resource id names the placeholder.
     */
    public void setImageDrawable(ImageView view, String url, AbsListView listView, int imageType, boolean round,
                                 boolean blur, Map<String, String> params, Map<String, String> headers) {
        if (view != null) {
            view.setImageDrawable(load(view, url, imageType));
        }
    }

    public void setImageBackground(View view, String url, AbsListView listView) {
        setImageBackground(view, url, listView, 0, false, false, null);
    }

    public void setImageBackground(View view, String url, AbsListView listView, int imageType, boolean round,
                                   boolean blur, Map<String, String> params) {
        if (view != null) {
            view.setBackground(load(view, url, imageType));
        }
    }

    /** Puts the picture in {@code filePath} into the cache under {@code url}'s key. */
    public boolean fillImage2Cache(String url, String filePath) {
        if (url == null || filePath == null) {
            return false;
        }
        byte[] data = FileUtils.readFile(new File(filePath));
        if (data == null) {
            return false;
        }
        synchronized (mCache) {
            mCache.put(url, data);
        }
        return true;
    }

    /** The cached bytes of {@code url}'s picture (or of the local file it names); null if none. */
    public byte[] getImageCache(String url) {
        if (url == null) {
            return null;
        }
        synchronized (mCache) {
            byte[] data = mCache.get(url);
            if (data != null) {
                return data;
            }
        }
        return FileUtils.isLocalFile(url) ? FileUtils.readFile(localFile(url)) : null;
    }

    public void removeImageCache(String url) {
        if (url != null) {
            synchronized (mCache) {
                mCache.remove(url);
            }
        }
    }

    public void clearMemoryCache(int level) {
        synchronized (mCache) {
            mCache.clear();
        }
    }

    /** Makes the cache keys of the views under {@code context} through {@code parser}. */
    public void setUrlParser(Context context, UrlWithDataParser parser) {
        if (context != null) {
            synchronized (mParsers) {
                mParsers.put(context, parser);
            }
        }
    }

    /** Forgets what is bound to {@code activity}'s views (its URL parser). */
    public void unBindViews(Activity activity) {
        synchronized (mParsers) {
            mParsers.remove(activity);
        }
    }

    public void setFastScrollEnabled(AbsListView listView, boolean enabled) {
        if (listView != null) {
            mFastScroll.put(listView, enabled);
        }
    }

    private Drawable load(View view, String url, int imageType) {
        if (url != null && url.length() > 0) {
            String key = keyOf(view, url);
            byte[] data;
            synchronized (mCache) {
                data = mCache.get(key);
            }
            if (data == null && FileUtils.isLocalFile(url)) {
                data = FileUtils.readFile(localFile(url));
            }
            if (data != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    return new BitmapDrawable(view.getResources(), bitmap);
                }
            }
        }
        if ((imageType >>> 24) != 0) {
            try {
                return view.getResources().getDrawable(imageType, view.getContext().getTheme());
            } catch (RuntimeException ignored) {
                // not a drawable: the plain placeholder below
            }
        }
        return new ColorDrawable(PLACEHOLDER_COLOR);
    }

    private String keyOf(View view, String url) {
        Context context = view.getContext();
        synchronized (mParsers) {
            while (context != null) {
                UrlWithDataParser parser = mParsers.get(context);
                if (parser != null) {
                    return parser.url2Key(view, url);
                }
                context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }
        }
        return url;
    }

    private static File localFile(String url) {
        return new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
    }
}
