/*
 * Checkable variant of the action item that inflates a layout with an extra arrow view and keeps a
 * checked flag; toggling the flag swaps the pressed background and recolors the icon, text and
 * arrow.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.pnf.dex2jar7;

public final class DocSignCheckItem extends DocSignActionItem {
    boolean checked = false;
    DtIconFontTextView arrowView=(DtIconFontTextView) findViewById(R.id.item_arrow);

    public DocSignCheckItem(Context context) {
        super(context);
    }

    @Override
    final int getLayoutResId() {
        return R.layout.item_action_check_view;
    }

    @Override
    public final void setChecked(boolean checked) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        super.setChecked(checked);
        // Repeated calls with the same value change nothing; checking sets the pressed background,
        // the active color and the up icon, and unchecking restores the inactive color and the
        // down icon.
        if (this.checked != checked) {
            this.checked = checked;
            if (checked) {
                setBackgroundResource(R.drawable.docsign_action_press_bg);
            } else {
                setBackgroundDrawable(null);
            }

            iconView.setTextColor(checked ? colorActive : colorInactive);
            textView.setTextColor(checked ? colorActive : colorInactive);
            arrowView.setTextColor(checked ? colorActive : colorInactive);
            arrowView.setText(checked ? R.string.icon_up : R.string.icon_down);
        }

    }

    @Override
    public final boolean isChecked() {
        return checked;
    }
}
