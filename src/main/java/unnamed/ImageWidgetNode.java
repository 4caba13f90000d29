/*
 * Image node that sizes itself from an aspect ratio when a side is not exact, creates its view
 * through an AppImageAdapter if one is registered, and on render collects scale type, placeholder,
 * corners and size limits into an ImageOption for the adapter's loadImage. Properties arrive
 * through the typed a(long, ...) setters keyed by numeric ids and are carried to another instance
 * by a(DXWidgetNode, boolean). The image source is chosen in this order: imageUrl, then
 * imageDrawable, then remoteImageUrl. remoteImageUrl is resolved as a local drawable resource name
 * and loaded either inline or on an AsyncTask. Two static LruCaches, shared by all instances, hold
 * ratios per url and resource ids per name.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

/**
 * Widget node that shows an image from an url, a given drawable or a local drawable resource.
 */
public final class ImageWidgetNode extends DXWidgetNode {
    /**
     * Only read in this class, keyed by imageUrl, to supply a width/height ratio when aspectRatio
     * is unset; holds up to 1024 entries.
     */
    static LruCache<String, Double> ratioCache = new LruCache<>(1024);
    /**
     * Resource ids by drawable name, up to 100 names; a name with no resource is stored as 0 and
     * later answered from the cache.
     */
    static LruCache<String, Integer> drawableIdCache = new LruCache<>(100);
    private String imageUrl;
    private int scaleType;
    private Drawable imageDrawable;
    /**
     * Width divided by height; zero or below counts as unset, so measuring falls back to the cache
     * or the drawable.
     */
    private double aspectRatio = -1.0;
    private boolean circleCrop;
    private boolean cacheable = true;
    private boolean asyncLoad = true;
    private String remoteImageUrl;
    private boolean useFade = false;
    private String placeholderName;
    private Drawable fallbackDrawable;

    /**
     * These start at -1; during rendering, ae above zero yields four equal corner radii, and
     * otherwise af, ag, ai and ah are used.
     */
    public ImageWidgetNode() {
        ae = -1;
        ah = -1;
        ai = -1;
        ag = -1;
        af = -1;
    }

    @Override
    public final DXWidgetNode a() {
        return new ImageWidgetNode();
    }

    @Override
    protected final void a(long propertyName, String propertyValue) {
        if (3520785955321526846L == propertyName) {
            imageUrl = propertyValue;
        } else if (8842287408427345805L == propertyName) {
            remoteImageUrl = propertyValue;
        } else if (5362226530917353491L == propertyName) {
            placeholderName = propertyValue;
        } else {
            super.a(propertyName, propertyValue);
        }
    }

    @Override
    protected final void a(long propertyName, int propertyValue) {
        // circleCrop, cacheable and asyncLoad are true only for 1, while useFade is true for any
        // non-zero value.
        if (1015096712691932083L == propertyName) {
            scaleType = propertyValue;
        } else if (1166125168016292427L == propertyName) {
            circleCrop = propertyValue == 1;
        } else if (-2989625047271068027L == propertyName) {
            cacheable = propertyValue == 1;
        } else if (-273786109416499313L == propertyName) {
            asyncLoad = (propertyValue == 1);
        } else if (-6490331624039946159L == propertyName) {
            useFade = (propertyValue != 0);
        } else {
            super.a(propertyName, propertyValue);
        }
    }

    @Override
    public final int a(long propertyNameId) {
        if (-2989625047271068027L == propertyNameId) {
            return 1;
        } else if (-273786109416499313L == propertyNameId) {
            return 1;
        } else {
            return super.a(propertyNameId);
        }
    }

    @Override
    protected final void a(long propertyName, double propertyValue) {
        // Ids other than the aspect ratio are ignored and not passed to the superclass.
        if (7594222789952419722L == propertyName) {
            aspectRatio = propertyValue;
        }
    }

    @Override
    protected final void a(long propertyName, Object propertyValue) {
        // A value that is not a Drawable is ignored, keeping the previous drawable.
        if (18039699017736L == propertyName) {
            if (propertyValue instanceof Drawable) {
                imageDrawable = (Drawable) propertyValue;
            }
        } else if (5980555813819279758L == propertyName) {
            if (propertyValue instanceof Drawable) {
                fallbackDrawable = (Drawable) propertyValue;
            }
        }
    }

    @Override
    protected final void a(int widthMeasureSpec, int heightMeasureSpec) {
        // A side is sized from the aspect ratio unless its spec mode is exact
        boolean isWrapContentW = (widthMeasureSpec & 0xC0000000) != 0x40000000;
        boolean isWrapContentH = (heightMeasureSpec & 0xC0000000) != 0x40000000;
        int measuredW = 0;
        int measuredH = 0;
        // When both sides are exact, the spec sizes are used directly and no ratio is looked up.
        if (!isWrapContentW && !isWrapContentH) {
            measuredW = widthMeasureSpec & 0x3FFFFFFF;
            measuredH = heightMeasureSpec & 0x3FFFFFFF;
        } else {
            double ratio = aspectRatio;
            // Ratio sources in order: the aspectRatio property, the cached ratio for imageUrl,
            // then the drawable's intrinsic size. A non-empty imageUrl with no cache entry leaves
            // the ratio unset even if a drawable exists.
            if (ratio <= 0) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    Double ratioObj = ratioCache.get(imageUrl);
                    if (ratioObj != null) {
                        ratio = ratioObj;
                    }
                } else if (imageDrawable != null) {
                    int intrinsicWidth = imageDrawable.getIntrinsicWidth();
                    int intrinsicHeight = imageDrawable.getIntrinsicHeight();
                    // Drawables without an intrinsic size report -1, and zero would divide by
                    // zero, so only a positive height gives a ratio.
                    if (intrinsicHeight > 0) {
                        ratio = (intrinsicWidth * 1.0d) / intrinsicHeight;
                    }
                }
            }
            // Example: exact height 200 with ratio 1.5 gives width 300, and exact width 300 with
            // ratio 1.5 gives height 200. If neither side is exact, neither branch runs and both
            // stay 0 until the minimums.
            if (isWrapContentW && !isWrapContentH) {
                measuredH = View.MeasureSpec.getSize(heightMeasureSpec);
                if (ratio > 0) {
                    measuredW = (int) (measuredH * ratio);
                }
            } else if (!isWrapContentW && isWrapContentH) {
                measuredW = View.MeasureSpec.getSize(widthMeasureSpec);
                if (ratio > 0) {
                    measuredH = (int) (measuredW / ratio);
                }
            }
            // Math.max raises width to at least as and height to at least ar; h() then fits each
            // value to its spec.
            measuredW = Math.max(measuredW, as);
            measuredH = Math.max(measuredH, ar);
        }
        measuredW = h(measuredW, widthMeasureSpec);
        measuredH = h(measuredH, heightMeasureSpec);
        i(measuredW, measuredH);
    }

    @Override
    protected final View a(Context context) {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        // Falls back to a plain ImageView when EngineBootstrap returns no adapter.
        AppImageAdapter runtimeImageAdapter = EngineBootstrap.getRuntimeContext();
        View error;
        if (runtimeImageAdapter == null) {
            error = new ImageView(context);
        } else {
            error = runtimeImageAdapter.createImageView(context);
        }
        return error;
    }

    @Override
    public final void a(DXWidgetNode dxwidget, boolean recursive) {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        // Every image field is copied from the other node after the superclass runs; both
        // drawables are assigned by reference, so the two nodes share them.
        super.a(dxwidget, recursive);
        if (dxwidget instanceof ImageWidgetNode) {
            ImageWidgetNode dxImageWN = (ImageWidgetNode) dxwidget;
            this.aspectRatio = dxImageWN.aspectRatio;
            this.remoteImageUrl = dxImageWN.remoteImageUrl;
            this.imageUrl = dxImageWN.imageUrl;
            this.scaleType = dxImageWN.scaleType;
            this.imageDrawable = dxImageWN.imageDrawable;
            this.circleCrop = dxImageWN.circleCrop;
            this.cacheable = dxImageWN.cacheable;
            this.asyncLoad = dxImageWN.asyncLoad;
            this.placeholderName = dxImageWN.placeholderName;
            this.fallbackDrawable = dxImageWN.fallbackDrawable;
            this.useFade = dxImageWN.useFade;
        }
    }

    @Override
    protected final void a(Context context, View weakView) {
        dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
        // The view is cast to ImageView, so this method expects the view created by a(Context).
        ImageView view = (ImageView) weakView;
        ImageOption option = new ImageOption();
        // 1 is FIT_XY, 2 is CENTER_CROP, and 0 or any other value is FIT_CENTER.
        switch (this.scaleType) {
            case 0:
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 1:
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 2:
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
        if (!TextUtils.isEmpty(this.imageUrl)) {
            option.showPlaceholder = true;
            // Clearing requestUrl makes any pending LocalImageLoadTask for this view drop its
            // result, since onPostExecute applies a drawable only when its name matches that tag.
            view.setTag(TagKeys.requestUrl, null);
            view.setTag(TagKeys.loadedUrl, null);
            if ((this.ay & 0xFFFFFF) == 0 || (this.ax & 0xFFFFFF) == 0) {
                option.listener = new ImageLoadListener() {};
            }
        } else if (imageDrawable != null) {
            view.setImageDrawable(imageDrawable);
            view.setTag(TagKeys.requestUrl, null);
            view.setTag(TagKeys.loadedUrl, null);
        } else if (!TextUtils.isEmpty(this.remoteImageUrl)) {
            String imageUrl = this.remoteImageUrl;
            if (imageUrl == null) {
                view.setImageDrawable(null);
                view.setTag(TagKeys.loadedUrl, null);
            } else {
                // Skipped when loadedUrl already holds this name, so rendering the same name again
                // does no work.
                boolean wantUpdate = !imageUrl.equals(view.getTag(TagKeys.loadedUrl));
                if (wantUpdate) {
                    LocalImageLoadTask task = new LocalImageLoadTask(view, imageUrl);
                    // The async path records requestUrl before starting, so the task can check
                    // whether the view still wants this name when it finishes. The sync path sets
                    // the drawable and loadedUrl at once.
                    if (asyncLoad) {
                        view.setTag(TagKeys.requestUrl, imageUrl);
                        TaskExecutor.execute(task, new Void[0]);
                    } else {
                        view.setImageDrawable(task.loadDrawable());
                        view.setTag(TagKeys.loadedUrl, imageUrl);
                    }
                }
            }
        } else {
            view.setImageDrawable(null);
            view.setTag(TagKeys.requestUrl, null);
            view.setTag(TagKeys.loadedUrl, null);
            option.showPlaceholder = true;
        }
        if (option.showPlaceholder) {
            // A placeholder name that resolves to no resource (id 0) falls back to
            // fallbackDrawable.
            option.placeholderRes = getDrawableId(context, placeholderName);
            if (option.placeholderRes == 0) {
                option.fallbackDrawable = fallbackDrawable;
            }
        }
        if (J) {
            int[] radii;
            // The radii array is ae four times when ae is above zero, otherwise af, ag, ai and ah
            // in that order.
            if (ae > 0) {
                radii = new int[]{
                        ae,
                        ae,
                        ae,
                        ae
                };
            } else {
                radii = new int[]{
                        af,
                        ag,
                        ai,
                        ah
                };
            }
            option.cornerRadii = radii;
            option.cornerEnabled = true;
        }

        if (J) {
            option.targetWidth = ak;
            option.targetHeight = aj;
            option.borderEnabled = true;
            option.fixedSize = true;
        }

        // Only a -2 width gives heightLimit and only a -2 height gives widthLimit; if both or
        // neither are -2, limited stays false.
        if (P == -2 && Q != -2) {
            option.limitMode = "heightLimit";
            option.limited = true;
        } else if (P != -2 && Q == -2) {
            option.limitMode = "widthLimit";
            option.limited = true;
        }
        option.circleCrop = circleCrop;
        option.cacheable = cacheable;
        option.useFade = useFade;
        AppImageAdapter adapter = EngineBootstrap.getRuntimeContext();
        if (adapter != null) {
            // Nothing is loaded without an adapter. The imageUrl field is passed here, so it is
            // empty or null whenever a drawable, remote name or no source was chosen.
            adapter.loadImage(view, imageUrl, option);
        }
    }

    @Override
    public final void b(View view) {
        if (J) {
            view.setBackgroundColor(al);
        }
    }

    /**
     * Looks the name up as a drawable in the app's own package. It returns 0 for a null context,
     * an empty name, an unknown name or a lookup exception. Lookups that return, including misses
     * that give 0, are cached by name, but an exception is not cached.
     */
    public static int getDrawableId(Context context, String imageName) {
        if (context == null || TextUtils.isEmpty(imageName)) {
            return 0;
        }
        Integer drawableId = drawableIdCache.get(imageName);
        if (drawableId == null) {
            try {
                drawableId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
                drawableIdCache.put(imageName, drawableId);
            } catch (Exception e) {
                return 0;
            }
        }

        return drawableId;
    }

    /**
     * Loads a drawable resource by name and applies it only if the ImageView still exists and its
     * requestUrl tag still equals the name; otherwise the result is dropped.
     */
    public static final class LocalImageLoadTask extends AsyncTask {
        private WeakReference<ImageView> imageViewRef;
        private String imageName;
        private Context appContext;

        @Override
        protected final Object doInBackground(Object[] params) {
            return loadDrawable();
        }

        @Override
        protected final void onPostExecute(Object result) {
            dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
            Drawable drawable = (Drawable) result;
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                String requestUrl = (String) imageView.getTag(TagKeys.requestUrl);
                if (imageName.equals(requestUrl)) {
                    imageView.setImageDrawable(drawable);
                    imageView.setTag(TagKeys.loadedUrl, imageName);
                }
            }
        }

        public LocalImageLoadTask(ImageView imageView, String localImageName) {
            imageViewRef = new WeakReference<>(imageView);
            imageName = localImageName;
            // Only the application context and a weak reference to the view are held, so the task
            // keeps no strong reference to the view.
            appContext = imageView.getContext().getApplicationContext();
        }

        @Nullable
        public final Drawable loadDrawable() {
            dex2jar9.setFlag(dex2jar9.isEnabled() ? 1 : 0);
            int imageId = getDrawableId(appContext, imageName);
            if (imageId == 0) {
                return null;
            }
            Drawable drawable = null;
            try {
                // Context.getDrawable(int) exists from Lollipop, so older versions use the
                // Resources overload; any exception is logged and yields null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = appContext.getDrawable(imageId);
                } else {
                    drawable = appContext.getResources().getDrawable(imageId);
                }
            } catch (Exception e) {
                Log.e("DXImageWidgetNode", "Get layout parser exception", e);
            }
            return drawable;
        }
    }


    public static final class ImageWidgetNodeFactory implements WidgetNodeFactory {
        @Override
        public final DXWidgetNode a() {
            return new ImageWidgetNode();
        }
    }

    public interface ImageLoadListener {

    }

    /**
     * Settings gathered during rendering and passed to AppImageAdapter.loadImage; cacheable starts
     * true and every other field starts at its Java default.
     */
    public static final class ImageOption {
        boolean showPlaceholder;
        public int placeholderRes;
        public Drawable fallbackDrawable;
        public boolean cacheable = true;
        public ImageLoadListener listener;
        public int[] cornerRadii;
        boolean cornerEnabled;
        boolean borderEnabled;
        boolean fixedSize;
        public int targetWidth;
        public int targetHeight;
        boolean limited;
        public String limitMode;
        boolean useFade;
        boolean circleCrop;
    }
}
