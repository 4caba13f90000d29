/*
 * Backs a list of plain dialog choices from a list of DtDialogItemBuilder, one row per builder.
 * getView reuses inflated rows through a ViewHolder kept in the view's tag. It colours each row's
 * text and sets its typeface from the item's DialogItemStyle, greys out items marked not visible,
 * and hides the divider under the last row. isEnabled reports each builder's enabled flag, and
 * areAllItemsEnabled answers false.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.dialog.DtDialogItemBuilder;
import com.pnf.dex2jar4;

import java.util.List;

public final class DialogItemAdapter extends BaseAdapter {
    private Context context;
    private List<DtDialogItemBuilder> itemBuilders;

    /**
     * Child views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    final class ViewHolder {
        FrameLayout itemRoot;
        TextView contentText;
        View divider;

        private ViewHolder() {
        }
    }

    public DialogItemAdapter(@NonNull Context context, @NonNull List<DtDialogItemBuilder> itemBuilders) {
        this.context = context;
        this.itemBuilders = itemBuilders;
    }

    @Override
    public final int getCount() {
        return this.itemBuilders != null ? this.itemBuilders.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        if (this.itemBuilders == null || position < 0 || position >= this.itemBuilders.size()) {
            return null;
        }
        return this.itemBuilders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return position;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (this.itemBuilders != null && position >= 0 && position < this.itemBuilders.size()) {
            DtDialogItemBuilder itemBuilder = this.itemBuilders.get(position);
            if (itemBuilder != null) {
                return itemBuilder.enabled;
            }
        }
        // Out-of-range positions and null builders count as enabled.
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout._ui_private_common_dialog_list_item_layout, parent, false);
            holder = new ViewHolder();
            holder.itemRoot = (FrameLayout) convertView.findViewById(R.id.fl_item_root);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.divider = convertView.findViewById(R.id.v_divider);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries a holder, because every inflated row gets one in the
            // branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        if (this.itemBuilders != null && position >= 0 && position < this.itemBuilders.size()) {
            DtDialogItemBuilder itemBuilder = this.itemBuilders.get(position);
            if (itemBuilder != null) {
                // The missing style is written back onto the builder itself, so later binds and
                // any other reader of this builder see DefaultItemStyle.
                if (itemBuilder.style == null) {
                    itemBuilder.style = new DefaultItemStyle();
                }
                DialogItemStyle iconFactory = itemBuilder.style;
                if (this.context != null) {
                    holder.contentText.setTextColor(ContextCompat.getColor(this.context, iconFactory.getColorResId()));
                    holder.contentText.setTypeface(iconFactory.getTypeface());
                }
                holder.contentText.setText(itemBuilder.title);
                // This runs after the style colour, so an item with visible false shows the level6
                // grey text while keeping the style's typeface.
                if (!itemBuilder.visible && this.context != null) {
                    holder.contentText.setTextColor(ContextCompat.getColor(this.context, R.color.ui_common_level6_base_color));
                }
            }
            // Only the row at size minus one drops its divider. Every other row sets it visible
            // again, since a recycled row may have had it hidden.
            if (position == this.itemBuilders.size() - 1) {
                holder.divider.setVisibility(8);
            } else {
                holder.divider.setVisibility(0);
            }
        }
        return convertView;
    }
}
