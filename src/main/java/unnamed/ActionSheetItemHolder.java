/*
 * Binds one action-sheet entry onto a reused row view. The constructor looks up the root, icon,
 * content, footnote and divider views once, and onBindData then restyles and fills them from a
 * DtActionSheetItemBuilder on every bind. Colours and text sizes come from the builder's style as
 * resource ids, resolved through the root view's Context. For a disabled entry, all three text
 * colours are then overwritten with the level6 grey.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.pnf.dex2jar4;

public final class ActionSheetItemHolder extends ItemAdapter.ItemViewHolder {
    private View divider;
    private TextView footnoteText;

    private DtIconFontTextView icon;

    private TextView contentText;

    private FrameLayout itemRoot;

    /**
     * The layout must contain all five ids, or the matching fields stay null and binding later
     * throws.
     */
    public ActionSheetItemHolder(View itemView) {
        super(itemView);
        this.itemRoot = (FrameLayout) itemView.findViewById(R.id.fl_item_root);
        this.icon = (DtIconFontTextView) itemView.findViewById(R.id.if_icon);
        this.contentText = (TextView) itemView.findViewById(R.id.tv_content);
        this.footnoteText = (TextView) itemView.findViewById(R.id.tv_footnote);
        this.divider = itemView.findViewById(R.id.v_divider);
    }

    @Override
    public final void onBindData(Object data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        DtActionSheetItemBuilder itemBuilder = (DtActionSheetItemBuilder) data;
        if (itemBuilder != null) {
            ActionSheetItemStyle builderFactory = itemBuilder.getStyle();
            Context context = this.itemRoot.getContext();
            if (context != null) {
                Resources resources = context.getResources();
                this.icon.setTextColor(resources.getColor(builderFactory.getIconColor()));
                this.contentText.setTextColor(resources.getColor(builderFactory.getContentColor()));
                // Unit 0 is pixels, so the resolved pixel size is used as is and not scaled again
                // as sp.
                this.contentText.setTextSize(0, (float) resources.getDimensionPixelSize(builderFactory.getTextSize()));
                this.footnoteText.setTextColor(resources.getColor(builderFactory.getFootnoteColor()));
                this.footnoteText.setTextSize(0, (float) resources.getDimensionPixelSize(builderFactory.getFootnoteSize()));
            }
            // Each visibility below is set on both branches because the holder is recycled.
            // Otherwise a row that once hid its footnote or icon would keep it hidden for the next
            // entry (0 is VISIBLE, 8 is GONE).
            this.contentText.setText(itemBuilder.content);
            if (itemBuilder.showFootnote) {
                this.footnoteText.setText(itemBuilder.footnote);
                this.footnoteText.setVisibility(0);
            } else {
                this.footnoteText.setVisibility(8);
            }
            if (itemBuilder.showIcon) {
                this.icon.setText(itemBuilder.icon);
                this.icon.setVisibility(0);
            } else {
                this.icon.setVisibility(8);
            }
            if (!itemBuilder.showDivider) {
                this.divider.setVisibility(8);
            } else {
                this.divider.setVisibility(0);
            }
            // This runs after the style colours so the grey wins for disabled entries, while texts
            // and visibilities stay as set above.
            if (!itemBuilder.enabled) {
                Context context2 = this.itemRoot.getContext();
                if (context2 != null) {
                    Resources resources2 = context2.getResources();
                    this.icon.setTextColor(resources2.getColor(R.color.ui_common_level6_base_color));
                    this.contentText.setTextColor(resources2.getColor(R.color.ui_common_level6_base_color));
                    this.footnoteText.setTextColor(resources2.getColor(R.color.ui_common_level6_base_color));
                }
            }
            return;
        }
        // A null item still resets the recycled row: content is cleared, footnote and icon are
        // hidden, and the divider is shown.
        this.contentText.setText("");
        this.footnoteText.setVisibility(8);
        this.icon.setVisibility(8);
        this.divider.setVisibility(0);
    }
}
