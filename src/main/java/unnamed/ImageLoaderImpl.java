/*
 * Image adapter that creates rounded image views and loads URLs into them: loadImage converts the
 * URL with MediaUrlUtil.toUrl and runs applyImage on the main thread, which sets corner radii and
 * a placeholder before starting the load through the "IMAGE" artifact.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

public final class ImageLoaderImpl implements AppImageAdapter {

    @Override
    public final ImageView createImageView(Context context) {
        return new RoundedImageView(context);
    }

    @Override
    public final void loadImage(ImageView view, String url, final ImageWidgetNode.ImageOption option) {
        LogUtil.info("DDDXWebImageImpl", "setImage, view =", view, ", url =", url, ", placeHolderResId =", option.placeholderRes);
        if (view != null) {
            final String finalUrl = MediaUrlUtil.toUrl(url);
            // Android views may only be changed on the main thread, so calls from other threads
            // are posted to MainHandler and run later.
            if (UserUtils.isMainThread()) {
                applyImage(view, finalUrl, option);
            } else {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        applyImage(view, finalUrl, option);
                    }
                });
            }
        }
    }

    void applyImage(ImageView view, String url, ImageWidgetNode.ImageOption option) {
        // Radii are applied only to a RoundedImageView and only when exactly four values are
        // given, passed on in array order.
        if (view instanceof RoundedImageView && option != null && option.cornerRadii != null && option.cornerRadii.length == 4) {
            ((RoundedImageView) view).setCornerRadii(option.cornerRadii[0], option.cornerRadii[1], option.cornerRadii[2], option.cornerRadii[3]);
        }

        // The placeholder is set before the load call; resource ids of zero or below are skipped.
        if (option != null && option.placeholderRes > 0) {
            view.setImageDrawable(view.getContext().getResources().getDrawable(option.placeholderRes));
        }

        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        imageMagician.setImageDrawable(view, url, null, -1, false, false, null);
    }
}
