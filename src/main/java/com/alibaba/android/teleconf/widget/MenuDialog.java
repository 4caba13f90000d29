/*
 * The dialog builds its view in code. onCreate lays out the title, if there is one, and one text
 * row for each entry of the list set through setMenus, so the title and the list must be set
 * before the dialog is first created. Tapping a row closes the dialog, then calls that entry's
 * listener with this dialog and the row's index.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import java.util.ArrayList;
import java.util.List;

/** A list of actions with a title; each action may carry a subtitle and runs its listener when chosen. */
public class MenuDialog extends DDDialog {
    public String title;
    /**
     * The dialog owns this list. setMenus replaces its contents rather than keeping the caller's
     * list, and getMenus hands out this same list, so whatever it holds when onCreate runs is what
     * gets shown.
     */
    private final List<MenuWrapper> menus = new ArrayList<>();

    public MenuDialog(Context context) {
        super(context);
    }

    public void setMenus(List<MenuWrapper> menus) {
        this.menus.clear();
        // A null argument leaves the menu empty.
        if (menus != null) {
            this.menus.addAll(menus);
        }
    }

    public List<MenuWrapper> getMenus() {
        return menus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(padding, padding, padding, padding / 2);
            root.addView(titleView);
        }
        for (int i = 0; i < menus.size(); i++) {
            final MenuWrapper menu = menus.get(i);
            // The index passed as "which" counts only entries, not the title view, so the first
            // entry is 0 whether or not a title shows.
            final int which = i;
            TextView item = new TextView(context);
            // A non-zero string resource wins over the plain text. For example, textRes 0 with
            // text "Call" shows "Call".
            CharSequence text = menu.textRes == 0 ? menu.text : context.getText(menu.textRes);
            // The subtitle goes on a second line of the same view, so the whole text is one tap
            // target.
            item.setText(TextUtils.isEmpty(menu.subtitle) ? text : text + "\n" + menu.subtitle);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener sees it
                    // already closing.
                    dismiss();
                    if (menu.clickListener != null) {
                        menu.clickListener.onClick(MenuDialog.this, which);
                    }
                }
            });
            root.addView(item);
        }
        setContentView(root);
    }

    public static class MenuWrapper {
        public int iconRes;
        public int textRes;
        public String text;
        public String subtitle;
        /** What the entry stands for ("voip", "video", ...). */
        public String tag;
        public DialogInterface.OnClickListener clickListener;

        public MenuWrapper(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }

        public MenuWrapper(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }
}
