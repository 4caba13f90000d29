/*
 * Lists the entries of a popup menu and computes a popup width that fits the widest label. An
 * entry with a uid above 0 is shown as that user's avatar; any other entry is shown as an
 * icon-font glyph with an optional red dot. The red dot and the extra width both depend on the
 * preference "pref_key_circle_showed_setting_red_dot", so while it is false the width leaves room
 * for the dot. The item list is kept by reference, and getCount and getItem handle a null list or
 * a bad position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.pnf.dex2jar1;

import java.util.List;

public final class CircleMoreMenuAdapter extends BaseAdapter {
    private Context context;
    private List<MenuItem2> menuItems;

    public CircleMoreMenuAdapter(Context context, List<MenuItem2> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    /**
     * Measures each label at the dp20 text size and keeps the largest width. For example, with a
     * widest label of 100 px and dp10, dp28 and dp11 resolving to 10, 28 and 11 px, the width is
     * 10*2 + (100 + 28 + 10) = 158. It becomes 169 while the preference is still false.
     */
    public final int computeMenuWidth() {
        int ret = 0;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // An empty or null list returns 0 before any resources are read.
        if (CollectionUtils.isEmpty(this.menuItems)) {
            return 0;
        }
        int maxWidth = 0;
        Paint paint = new Paint();
        for (MenuItem2 item : this.menuItems) {
            paint.setTextSize(this.context.getResources().getDimension(R.dimen.dp20));
            int textWidth = (int) paint.measureText(this.context.getResources().getString(item.textResId));
            if (maxWidth < textWidth) {
                maxWidth = textWidth;
            }
        }
        ret = (this.context.getResources().getDimensionPixelOffset(R.dimen.dp10) * 2) + (maxWidth + (this.context.getResources().getDimensionPixelOffset(R.dimen.dp28) + this.context.getResources().getDimensionPixelOffset(R.dimen.dp10)));
        if (!PreferenceStore.getBoolean("pref_key_circle_showed_setting_red_dot", false)) {
            return ret + this.context.getResources().getDimensionPixelOffset(R.dimen.dp11);
        }
        return ret;
    }

    @Override
    public final int getCount() {
        return this.menuItems == null ? 0 : this.menuItems.size();
    }

    @Override
    public final Object getItem(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.menuItems == null || position < 0 || position >= this.menuItems.size()) {
            return null;
        }
        return this.menuItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Item ids are simply positions, so they change whenever the list is reordered.
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return (long) position;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        MenuViewHolder menuViewHolder;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A new row looks up its child views once and keeps them in a MenuViewHolder stored as the
        // view's tag; a reused row takes the holder from that tag.
        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.circle_home_more_item_layout, null);
            menuViewHolder = new MenuViewHolder();
            menuViewHolder.iconView = (IconFontTextView) v.findViewById(R.id.if_icon);
            menuViewHolder.avatarView = (AvatarImageView) v.findViewById(R.id.avatar_icon);
            menuViewHolder.titleView = (TextView) v.findViewById(R.id.tv_title);
            menuViewHolder.redDotView = v.findViewById(R.id.tv_red_dot);
            menuViewHolder.dividerView = v.findViewById(R.id.view_divider);
            v.setTag(menuViewHolder);
        } else {
            menuViewHolder = (MenuViewHolder) v.getTag();
        }
        MenuItem2 item = (MenuItem2) getItem(position);
        if (item != null) {
            menuViewHolder.titleView.setText(item.textResId);
            // Avatar entries hide the icon (8 is View.GONE), show the avatar with text size 8 and
            // always hide the red dot. The avatar is loaded only when the context is an Activity.
            if (item.uid > 0) {
                menuViewHolder.iconView.setVisibility(8);
                menuViewHolder.avatarView.setTextSize(8.0f);
                menuViewHolder.avatarView.setVisibility(0);
                if (this.context instanceof Activity) {
                    AvatarLoader.loadAvatarById((Activity) this.context, menuViewHolder.avatarView, item.uid);
                }
                menuViewHolder.redDotView.setVisibility(8);
            } else {
                menuViewHolder.avatarView.setVisibility(8);
                menuViewHolder.iconView.setVisibility(0);
                menuViewHolder.iconView.setText(item.iconId);
                boolean showRedDot = false;
                // Only the entry with id 1 shows the dot, and only while the preference is false.
                // Both branches set every visibility explicitly, because a reused row may carry
                // the other kind's state.
                if (item.id == 1 && !PreferenceStore.getBoolean("pref_key_circle_showed_setting_red_dot", false)) {
                    showRedDot = true;
                }
                menuViewHolder.redDotView.setVisibility(showRedDot ? 0 : 8);
            }
            // The last row hides its divider; every other row shows it again in case it was last
            // before.
            if (position == getCount() - 1) {
                menuViewHolder.dividerView.setVisibility(8);
            } else {
                menuViewHolder.dividerView.setVisibility(0);
            }
        }
        return v;
    }

    /**
     * A menu entry: either an avatar entry built from a uid, or an icon entry built from an icon
     * id. The uid constructor sets id to 0 and leaves iconId at 0, so such entries never match the
     * id 1 red-dot check.
     */
    public static final class MenuItem2 {
        public int id;
        int iconId;
        int textResId;
        long uid;

        /**
         * Java picks the overload by the type of the second argument: a long such as 5L calls this
         * constructor, and an int such as 5 calls the icon constructor below.
         */
        public MenuItem2(int id, long uid, int stringResId) {
            this.id = 0;
            this.uid = uid;
            this.textResId = stringResId;
        }

        public MenuItem2(int id, int stringIconId, int stringResId) {
            this.id = id;
            this.iconId = stringIconId;
            this.textResId = stringResId;
        }
    }

    final class MenuViewHolder {
        IconFontTextView iconView;
        AvatarImageView avatarView;
        TextView titleView;
        View redDotView;
        View dividerView;
    }
}
