/*
 * Builds its whole view in code when first created: a vertical LinearLayout with an optional title
 * row, then one TextView per MenuWrapper in list order. onCreate reads the list only once, so
 * entries must be set with setMenus or addMenu before the dialog is first shown. A tap dismisses
 * the dialog, then calls the entry's own click listener and then the dialog-wide listener, both
 * with the entry's position.
 */
package com.alibaba.android.dingtalkbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A menu of actions in a dialog: an optional title, then one row per menu entry. */
public class ActionMenuDialog extends Dialog {
    /** Shown above the menu when set. */
    public String title;
    /**
     * This is the dialog's own list: setMenus copies entries into it, so later changes to the
     * caller's list do not show here.
     */
    private final List<MenuWrapper> menus = new ArrayList<>();
    private final OnMenuClickListener onMenuClickListener;

    public ActionMenuDialog(Context context) {
        this(context, null);
    }

    /**
     * The listener may be null; the one-argument constructor passes null, and a tap then reaches
     * only the entry's own listener.
     */
    public ActionMenuDialog(Context context, OnMenuClickListener listener) {
        super(context);
        this.onMenuClickListener = listener;
    }

    public void setMenus(List<MenuWrapper> menus) {
        this.menus.clear();
        if (menus != null) {
            this.menus.addAll(menus);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This is 16 dp converted to pixels. At density 2.0 it gives 32 px, and the title's bottom
        // padding is half that, 16 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(padding, padding, padding, padding / 2);
            root.addView(titleView);
        }
        for (int i = 0; i < menus.size(); i++) {
            final MenuWrapper menu = menus.get(i);
            // A final copy of the index, so each row's click handler reports its own position
            // rather than the loop's last value.
            final int which = i;
            TextView item = new TextView(context);
            item.setText(menu.getText(context));
            item.setPadding(padding, padding, padding, padding);
            item.setGravity(menu.menuType == MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            // A colour resource takes precedence over a colour value. A color of 0 counts as
            // unset, leaving the TextView's default colour.
            if (menu.textColorRes != 0) {
                item.setTextColor(context.getResources().getColor(menu.textColorRes));
            } else if (menu.color != 0) {
                item.setTextColor(menu.color);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog first, then calls both listeners with the same index and
                    // this dialog.
                    dismiss();
                    if (menu.clickListener != null) {
                        menu.clickListener.onClick(ActionMenuDialog.this, which);
                    }
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(ActionMenuDialog.this, which);
                    }
                }
            });
            root.addView(item);
        }
        setContentView(root);
    }

    /** One entry of the menu: its text, how it shows and what a tap does. */
    public static class MenuWrapper {
        /** How an entry's text is placed. */
        public enum MenuType {
            MENU_TYPE_DEFAULT,
            MENU_TYPE_GRAVITY_CENTER
        }

        public String icon;
        public String text;
        public int iconRes;
        public int textRes;
        /** A colour value for the text; textColorRes, a colour resource, wins when both are set. */
        public int color;
        public int textColorRes;
        public MenuType menuType = MenuType.MENU_TYPE_DEFAULT;
        public DialogInterface.OnClickListener clickListener;

        public MenuWrapper(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }

        public MenuWrapper(String icon, String text) {
            this.icon = icon;
            this.text = text;
        }

        /**
         * Literal text takes precedence; the resource is used only when text is null and textRes
         * is nonzero. When both are unset, the row gets null text.
         */
        CharSequence getText(Context context) {
            return text != null || textRes == 0 ? text : context.getText(textRes);
        }
    }

    /** Told which entry was tapped. */
    public interface OnMenuClickListener {
        void onMenuClick(DialogInterface dialog, int which);
    }
    public long a;
    public Object cancelText;

    /** One more entry at the end of the menu. */
    public void addMenu(Object objectValue) {
        // Anything that is not a MenuWrapper, including null, is ignored without notice.
        if (objectValue instanceof MenuWrapper) {
            menus.add((MenuWrapper) objectValue);
        }
    }
}
