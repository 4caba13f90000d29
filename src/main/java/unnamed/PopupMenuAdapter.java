/*
 * Turns a list of MenuItem records into plain TextView rows, using each item's id as the row id.
 * Icon, icon font, red dot and highlight are stored on the item but not drawn by this adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of the home screen's "more" menu (plain list popup): the text and its red count. */
public final class PopupMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuItem> items;

    public PopupMenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty menu; getItem and getItemId assume a non-null list and a
        // valid position.
        return items == null ? 0 : items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only if it is a TextView; any other view is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The same 12 dp padding goes on all four sides of every row.
        int padding = AppUtils.dp2px(context, 12.0F);
        view.setPadding(padding, padding, padding, padding);
        MenuItem item = getItem(position);
        // Example: text "Scan" with redCount 3 shows "Scan (3)"; with redCount 0 or negative it
        // shows "Scan" alone.
        view.setText(item.redCount > 0 ? item.text + " (" + item.redCount + ")" : item.text);
        return view;
    }

    public static final class MenuItem {
        public int itemId;
        public String text;
        public int icon;
        public String iconFont;
        public int redCount;
        public boolean showRedDot;
        public boolean highlighted;

        public MenuItem(int itemId, String text, int drawableId, String iconFont, int redCount, boolean showRedDot) {
            this.itemId = itemId;
            this.text = text;
            this.icon = drawableId;
            this.iconFont = iconFont;
            this.redCount = redCount;
            this.showRedDot = showRedDot;
        }

        /**
         * Starts with a count of 0 and no red dot.
         */
        public MenuItem(int itemId, String text, int drawableId, String iconFont) {
            this(itemId, text, drawableId, iconFont, 0, false);
        }
    }
}
