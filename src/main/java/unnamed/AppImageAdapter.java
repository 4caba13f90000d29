/*
 * Abstracts image display: createImageView supplies the ImageView, and loadImage fills a target
 * from a URL with options.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载适配器
 */
public interface AppImageAdapter {

    public void loadImage(final ImageView target, String imageUrl, ImageWidgetNode.ImageOption option);

    public ImageView createImageView(Context context);
}
