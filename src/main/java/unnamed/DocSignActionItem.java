/*
 * Vertical LinearLayout toolbar item with an icon and a label inflated from a layout resource. It
 * loads active, inactive and disabled colors from resources and recolors both views when its
 * enabled state changes, while the checked methods do nothing here so that subclasses can override
 * them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.pnf.dex2jar7;

public class DocSignActionItem extends LinearLayout {
    public int actionMode;
    /**
     * Field initializers run after super(context) but before the constructor body, so the
     * overridable getLayoutResId decides which layout is inflated, and that layout must contain
     * the icon and text views.
     */
    View rootView = LayoutInflater.from(this.getContext()).inflate(getLayoutResId(), this);

    public DtIconFontTextView iconView = (DtIconFontTextView) rootView.findViewById(R.id.item_icon);
    public TextView textView = (TextView) rootView.findViewById(R.id.item_text);

    int colorActive;
    int colorInactive;
    int colorDisabled;

    public DocSignActionItem(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        colorActive = context.getResources().getColor(R.color.ui_common_blue1_color);
        colorInactive = context.getResources().getColor(R.color.ui_common_level1_white_text_color);
        colorDisabled = context.getResources().getColor(R.color.ui_common_inverse_content_fg_color_alpha_40);
    }

    int getLayoutResId() {
        return R.layout.item_action_view;
    }

    public void setChecked(boolean check) {
    }

    public boolean isChecked() {
        return false;
    }

    @Override
    public void setEnabled(boolean enable) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        super.setEnabled(enable);
        iconView.setTextColor(enable ? colorInactive : colorDisabled);
        textView.setTextColor(enable ? colorInactive : colorDisabled);
    }
}
