/*
 * Backs a grid of a package's stickers. Each cell is a square ImageView, reused when the recycled
 * view is one, and its picture is loaded by the "IMAGE" artifact from the address
 * RichTextParser.getEmotionUrl builds from the item's detail.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.List;

/** The stickers of a package, one picture a cell. */
public class EmotionGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<EmotionItem> items;

    public EmotionGridAdapter(Context context, List<EmotionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Size and scale type are set on every bind, so a reused view is reset the same way as a
        // new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 64 dp in pixels, truncated by the cast; at density 2.0 a cell is 128 px square, at 1.5
        // it is 96 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
        EmotionItem item = items.get(position);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // Without the image service, an item or its detail, nothing is loaded and a reused view
        // keeps the drawable it already showed.
        if (magician != null && item != null && item.detail != null) {
            magician.setImageDrawable(image, RichTextParser.getEmotionUrl(item.detail), null);
        }
        return image;
    }
}
