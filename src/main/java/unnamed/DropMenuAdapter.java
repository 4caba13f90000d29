/*
 * Feeds a list of MenuItem2 entries to a dropdown list, one DtDropMenuItemView per row. getView
 * reuses convertView when given, fills it from the entry at that position, and records it in a
 * position-keyed SparseArray. The list is held by reference, so edits made to it by the caller
 * appear only after the list view refreshes.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkui.popuplist.DtDropMenuItemView;
import com.pnf.dex2jar4;

import java.util.List;

/**
 * 下拉菜单相关 Adapter
 *
 */
public final class DropMenuAdapter extends BaseAdapter {
    private Context context;
    private List<MenuItem2> items;
    private SparseArray<DtDropMenuItemView> itemViews;

    public DropMenuAdapter(Context context, List<MenuItem2> datas) {
        this.context = context;
        this.items = datas;
    }

    public final int getCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    public final Object getItem(int position) {
        return (this.items != null && position >= 0 && position < this.items.size()) ? this.items.get(
            position) : null;
    }

    /**
     * The row id is the position, not MenuItem2.itemId.
     */
    public final long getItemId(int position) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        DtDropMenuItemView view;

        if (convertView == null) {
            view = new DtDropMenuItemView(this.context);
        } else {
            view = (DtDropMenuItemView)convertView;
        }
        if (this.itemViews == null) {
            this.itemViews = new SparseArray<>();
        }
        // SparseArray.append replaces a value already stored under that key, so each position
        // keeps the last view bound to it; a recycled view can sit under several positions.
        this.itemViews.append(position, view);

        if (this.items != null && position >= 0 && position < this.items.size()) {
            MenuItem2 item = this.items.get(position);
            // A positive icon is a drawable resource id and takes precedence; with icon 0 the
            // iconFont string is used instead.
            if (item.icon > 0) {
                view.setIcon(item.icon);
            } else {
                view.setIconFont(item.iconFont);
            }
            view.setText(item.text);
            view.setRedCount(item.redCount);
        } else {
            // Out-of-range positions get a blank row with no icon, text or count.
            view.setIcon(0);
            view.setText("");
            view.setRedCount(0);
        }

        return view;
    }

    public static final class MenuItem2 {
        public int itemId;
        public String text;
        public int icon;
        public String iconFont;
        public int redCount;
        /**
         * Stored by the constructors but not read by getView.
         */
        public boolean showRedDot;

        public MenuItem2(int itemId, String text, int drawableId, String iconFont, int redCount, boolean showRedDot) {
            this.itemId = itemId;
            this.text = text;
            this.icon = drawableId;
            this.iconFont = iconFont;
            this.redCount = redCount;
            this.showRedDot = showRedDot;
        }

        public MenuItem2(int itemId, String text, int drawableId, String iconFont) {
            this(itemId, text, drawableId, iconFont, 0, false);
        }
    }
}
