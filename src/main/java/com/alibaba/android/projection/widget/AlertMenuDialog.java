/*
 * Shows a centered, title-less dialog listing menu entries built from MenuWrapper. Callers append
 * entries with addMenu into the list that the dialog shares with its MenuAdapter. Tapping a row
 * makes it the only selected entry and redraws the list so only that row shows its icon. It then
 * runs the entry's own listener with the dialog and position, and dismisses. The adapter picks
 * rounded top or bottom backgrounds from each row's position.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

/**
 * 在屏幕中心显示的菜单，列出来的菜单都是可点击的
 */
public class AlertMenuDialog extends DDDialog {

    @SuppressWarnings("unused")
    private static final String TAG = AlertMenuDialog.class.getSimpleName();

    private ListView listView;

    List<MenuWrapper> menus;
    OnMenuClickListener clickListener;
    private Context context;
    MenuAdapter adapter;

    /**
     * Uses the alert dialog theme. The list and adapter are built in the private constructor, so
     * addMenu works before the dialog is shown.
     */
    public AlertMenuDialog(Context context, OnMenuClickListener clickListener) {
        this(context, R.style.DtTheme_Widget_Dialog_Alert);
        this.clickListener = null;
    }

    private AlertMenuDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
        menus = new ArrayList<>();
        // The adapter keeps a reference to this same list, so entries appended later appear once
        // notifyDataSetChanged runs.
        adapter = new MenuAdapter(menus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before content is set, because window features cannot be requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_focus_dialog_alert_menu);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // With this flag the window does not interact with the input method, so showing the
            // dialog does not bring up the soft keyboard.
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (menus != null) {
                    //点击的菜单项为选中态
                    if (!menus.isEmpty() && position >= 0 && position < menus.size()) {
                        for (MenuWrapper menu : menus) {
                            if (menu != null) {
                                menu.selected = false;
                            }
                        }
                        MenuWrapper wrap = menus.get(position);
                        if (wrap != null) {
                            wrap.selected = true;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Each entry carries its own DialogInterface listener, called with this dialog
                    // and the row position before the dialog closes.
                    MenuWrapper menu = menus.get(position);
                    if (menu != null && menu.clickListener != null) {
                        menu.clickListener.onClick(AlertMenuDialog.this, position);
                    }
                }
                // The dialog closes after every tap, whatever the entry did.
                AlertMenuDialog.this.dismiss();
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Appends a non-null entry and refreshes the list; null entries are dropped. Returns this
     * dialog so calls can be chained, as in addMenu(a).addMenu(b).
     */
    public final AlertMenuDialog addMenu(MenuWrapper menu) {
        if (menus == null) {
            menus = new ArrayList<>();
        }
        if (menu != null) {
            menus.add(menu);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public interface OnMenuClickListener {
    }

    /**
     * One menu entry: an optional icon-font string, its label, whether it is the current choice,
     * and the action run on tap.
     */
    public static final class MenuWrapper {

        public enum MenuType {
            MENU_TYPE_DEFAULT,
        }

        /** 菜单类型 */
        MenuType type;
        String iconFont = null;
        String menuName;
        /**
         * Read by getView: only a selected entry shows its right-hand icon.
         */
        public boolean selected;
        public DialogInterface.OnClickListener clickListener;

        public MenuWrapper(String iconFont, String menuName){
            this.iconFont = iconFont;
            this.menuName = menuName;
            type = MenuType.MENU_TYPE_DEFAULT;
        }
    }

    final class MenuAdapter extends BaseAdapter {
        private int itemPaddingHorizontal;
        private int itemPaddingVertical;
        private List<MenuWrapper> menus;

        public MenuAdapter(List<MenuWrapper> menus) {
            this.menus = menus;
            this.itemPaddingHorizontal = AppUtils.dp2px(context, 6.0F); //6dip
            this.itemPaddingVertical = AppUtils.dp2px(context, 1.0F); //1dip
        }

        @Override
        public int getCount() {
            int count = 0;
            if (menus != null) {
                count = menus.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            int type = -1;
            if (menus != null) {
                MenuWrapper menu = menus.get(position);
                // The enum ordinal keeps the type within 0 to getViewTypeCount()-1, which ListView
                // recycling requires.
                type = menu.type.ordinal();
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per MenuType value, so every row uses the same recycled layout while
            // the enum has a single value.
            return MenuWrapper.MenuType.values().length;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            int viewType = getItemViewType(position);

            ViewHolder listHolder = null;
            MenuWrapper menu;
            // A fresh row is inflated and its child views are cached in the tag. A recycled row
            // reuses that holder and skips findViewById.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                if (viewType == MenuWrapper.MenuType.MENU_TYPE_DEFAULT.ordinal()) {
                    convertView = inflater.inflate(R.layout.layout_focus_dialog_item_list_menu, null);
                    listHolder = new ViewHolder();
                    listHolder.nameView = (TextView)convertView.findViewById(R.id.item_name);
                    listHolder.tipView = (TextView)convertView.findViewById(R.id.item_tip);
                    listHolder.iconView = (IconFontTextView) convertView.findViewById(R.id.item_right_icon);
                    convertView.setTag(listHolder);
                }
            } else {
                if (viewType == MenuWrapper.MenuType.MENU_TYPE_DEFAULT.ordinal()) {
                    listHolder = (MenuAdapter.ViewHolder) convertView.getTag();
                }
            }

            menu = menus.get(position);
            if (null != menu && listHolder != null && listHolder != null && menu != null) {
                if (!TextUtils.isEmpty(menu.iconFont)) {
                    listHolder.iconView.setText(menu.iconFont);
                }
                listHolder.nameView.setText(menu.menuName);

                String tip = null;
                if (!TextUtils.isEmpty(tip)) {
                    listHolder.tipView.setVisibility(View.VISIBLE);
                    listHolder.tipView.setText(tip);
                } else {
                    listHolder.tipView.setVisibility(View.GONE);
                }

                // The right-hand icon serves as the selection mark.
                if (menu.selected) {
                    listHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    listHolder.iconView.setVisibility(View.GONE);
                }

            }

            // set background
            int count = getCount();
            // The last row gets bottom corners, the first gets top corners, and the rest get the
            // plain selector. With three entries, positions 0, 1 and 2 get top, plain and bottom.
            // With one entry, position 0 is also count-1, so it gets the bottom-corner background.
            if (count > 0 && position == count - 1) {
                convertView.setBackgroundResource(R.drawable.focus_menu_item_bottom_corner_selector);
            } else if (count > 0 && position == 0) {
                convertView.setBackgroundResource(R.drawable.focus_menu_item_top_corner_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.focus_menu_item_selector);
            }

            return convertView;
        }

        final class ViewHolder {
            TextView nameView;
            TextView tipView;
            IconFontTextView iconView;
        }
    }
}
