/*
 * Horizontal row of message shortcuts in the session list, fed from ShortcutCenter. The header
 * registers with the center's listener hub when constructed and unregisters in onDetach. Update
 * and reload events both run refresh, which replaces the adapter's items with the data source's
 * current list. The adapter uses a wider single layout for the first item only when there are
 * exactly two items and the second has id 1. The spacing decoration pushes a last item with id 1
 * to the right edge.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.dingui.rds.DtAdsView;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkim.session.header.Header;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutEntryHeader extends SessionHeaderBase implements ShortcutRefreshListener {

    private ShortcutAdapter shortcutAdapter;

    /**
     * Registers for shortcut events as soon as the header is built. If the hub is null, no update
     * or reload events reach this header.
     */
    public ShortcutEntryHeader() {
        ShortcutCenter center = ShortcutCenter.getInstance();
        if (center.listenerHub != null) {
            center.listenerHub.setRegistered(this, true);
        }
    }

    @Override
    public final void onDetach() {
        // Unregisters after the base detach so the hub stops calling refresh on a detached header.
        super.onDetach();
        ShortcutCenter center = ShortcutCenter.getInstance();
        if (center.listenerHub != null) {
            center.listenerHub.setRegistered(this, false);
        }
    }

    @Override
    final void initView() {
        RecyclerView recycleView = (RecyclerView) this.headerView.findViewById(R.id.list_shortcut_entry);
        // The adapter starts with an empty list, and items arrive only through refresh.
        this.shortcutAdapter = new ShortcutAdapter(this.context, null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);

        recycleView.setLayoutManager(mLayoutManager);
        recycleView.setAdapter(this.shortcutAdapter);
        // The decoration right-aligns a trailing id-1 item.
        recycleView.addItemDecoration(new ShortcutSpacingDecoration());
    }

    @Override
    public final void refresh() {
        // Replaces rather than merges: the adapter list is cleared, refilled from the data source,
        // and fully rebound with notifyDataSetChanged.
        List<ShortcutItem> shortcuts = ShortcutCenter.getInstance().dataSource.getShortcutItems();
        ShortcutAdapter adapter = this.shortcutAdapter;
        adapter.items.clear();
        adapter.items.addAll(shortcuts);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.im_layout_session_shortcut_entry;
    }

    @Override
    public final Header getHeader() {
        return Header.MESSAGE_SHORTCUT_LIST;
    }

    @Override
    public final void onShortcutsUpdated() {
        refresh();
    }

    @Override
    public final void onShortcutsReloaded() {
        refresh();
    }

    final class ShortcutSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Running width of the items before the last one, rebuilt on each pass starting at
         * position 0.
         */
        private int accumulatedWidth;

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            // Measures the child with no size limit on either axis so its natural width is known
            // when offsets are asked for.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, widthSpec);

            int itemWidth = view.getMeasuredWidth();
            int itemCount = layoutManager.getItemCount();

            // Position 0 resets the running total so widths from an earlier pass do not carry
            // over, and middle items add their width. A one-item list takes this branch, so its
            // only item is never pushed right.
            if (parent.getChildAdapterPosition(view) == 0) {
                this.accumulatedWidth = itemWidth;
            } else if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                // 最后一项靠右对齐
                if (hasSingleEntry(ShortcutEntryHeader.this, itemCount - 1)) {
                    int recyclerWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                    int emptyWidth = recyclerWidth - this.accumulatedWidth - itemWidth;
                    if (emptyWidth > 0) {
                        outRect.left = emptyWidth;
                    }
                }
            } else {
                this.accumulatedWidth += itemWidth;
            }
        }
    }

    /**
     * Holder for the wider layout with icon and title. It keeps the bound item in item so its
     * click can act on it.
     */
    static final class SingleShortcutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View itemView;
        Context context;
        IconFontTextView iconView;
        TextView titleView;
        ShortcutItem item;

        SingleShortcutHolder(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = context;
            this.iconView = (IconFontTextView) itemView.findViewById(R.id.img_shortcut);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_shortcut);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (v != null && this.item != null) {
                // Casts the holder's context, which is the adapter's context, to Activity for
                // performClick.
                this.item.performClick((Activity) this.context);
            }
        }
    }

    /**
     * Holder for the icon-only layout. It has no item field and reads the bound ShortcutItem back
     * from the item view's tag.
     */
    static final class MultiShortcutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        IconFontTextView iconView;
        View itemView;
        Context context;
        DtAdsView adsView;

        MultiShortcutHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            itemView.setOnClickListener(this);
            this.itemView = itemView;
            this.iconView = (IconFontTextView) itemView.findViewById(R.id.img_shortcut);
            this.adsView = (DtAdsView) itemView.findViewById(R.id.ads_view);
        }

        @Override
        public final void onClick(View v) {
            if (v != null) {
                Object tag = v.getTag();
                // Acts only when the tag is a ShortcutItem, set in onBindViewHolder, and the
                // context is an Activity; otherwise the click does nothing.
                if (tag instanceof ShortcutItem && this.context instanceof Activity) {
                    ShortcutItem item = (ShortcutItem) tag;
                    item.performClick((Activity) this.context);
                    // 清除红点
                    if (PreferenceStore.getBoolean("sp_shortcut_setting_reddot") && item.getId() == 1L) {
                        PreferenceStore.putBoolean("sp_shortcut_setting_reddot", false);
                    }
                }
            }
        }
    }

    /**
     * True when the adapter item at index is non-null with id 1, and false when the adapter or its
     * list is null. The caller must pass an index within items because get is not range-checked
     * here.
     */
    static boolean hasSingleEntry(ShortcutEntryHeader header, int index) {
        boolean result = false;
        if (header.shortcutAdapter != null && header.shortcutAdapter.items != null) {
            ShortcutItem item = header.shortcutAdapter.items.get(index);
            result = item != null && item.getId() == 1L;
        }
        return result;
    }

    final class ShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        List<ShortcutItem> items = new ArrayList<>();
        private Context context;

        ShortcutAdapter(@NonNull Context context, List<ShortcutItem> items) {
            this.context = context;
        }

        @Override
        public final int getItemViewType(int position) {
            // Type 1, the single layout, is used only at position 0 of a two-item list whose
            // second item has id 1; everything else is type 2. For example, items [A, id-1 item]
            // make A single and the id-1 item multi.
            int viewType = 2;
            if (position == 0 && this.items.size() == 2 && hasSingleEntry(ShortcutEntryHeader.this, 1)) {
                viewType = 1;
            }
            return viewType;
        }

        @Override
        public final void onClick(View v) {
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final long getItemId(int position) {
            // Ids are plain positions, so an item's id changes when items shift.
            return position;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View view;

            // The view type from getItemViewType picks the layout: 1 inflates the single layout
            // and any other value the icon-only one.
            if (viewType == 1) {
                view = inflater.inflate(R.layout.item_msg_shortcut_single, parent, false);
                holder = new SingleShortcutHolder(this.context, view);
            } else {
                view = LayoutInflater.from(this.context).inflate(R.layout.item_msg_shortcut, parent, false);
                holder = new MultiShortcutHolder(this.context, view);
            }

            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                ShortcutItem item = this.items.get(position);
                if (item == null) {
                    // A null entry is logged and the holder keeps whatever it last showed.
                    ChatLogger.log(null, "ShortcutEntryListHolder onBind item null");
                    return;
                }

                if (holder instanceof SingleShortcutHolder) {
                    SingleShortcutHolder singleHolder = (SingleShortcutHolder) holder;
                    singleHolder.item = item;
                    singleHolder.iconView.setText(item.getIconText());
                    singleHolder.titleView.setText(item.getTitle(true));

                    // Only status 1 uses the item's own colour. Any other status applies the level
                    // 3 and level 2 base colours to the icon and title.
                    boolean enabled = item.getStatus() == 1;
                    if (enabled) {
                        singleHolder.iconView.setTextColor(item.getColor());
                        singleHolder.titleView.setTextColor(item.getColor());
                    } else {
                        singleHolder.iconView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color));
                        singleHolder.titleView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color));
                    }
                } else {
                    MultiShortcutHolder multiHolder = (MultiShortcutHolder) holder;
                    multiHolder.iconView.setText(item.getIconText());
                    boolean enabled = item.getStatus() == 1;
                    if (enabled) {
                        multiHolder.iconView.setTextColor(item.getColor());
                    } else {
                        // Disabled icon-only items use the level 5 base colour.
                        multiHolder.iconView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level5_base_color));
                    }

                    // The tag carries the item to MultiShortcutHolder.onClick, which has no item
                    // field of its own.
                    multiHolder.itemView.setTag(item);
                }
            }
        }
    }
}
