package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.onebox.LoadMoreDataType;
import com.alibaba.android.rimet.R;

/**
 * A chat screen's title bar over a bar view: its title, its menu icons, and, in the one-box form, the
 * work and to-do tabs and the filter text. Its title provider hands out the views of the title.
 */
public class ContentScroller {
    public TitleProvider titleProvider;
    /** The unread counts the tabs show. */
    public UnreadInfo unreadInfo = new UnreadInfo();

    private Activity activity;
    private View bar;
    /** Where the list under the bar loads more from; null when it can't be pulled. */
    private LoadMoreDataType loadMoreType;
    private boolean todoTab;

    public interface TitleProvider {
        ViewGroup getTitleViewGroup();
    }

    /** Unread work messages and open to-dos. */
    public static class UnreadInfo {
        public int workCount;
        public int todoCount;
    }

    public ContentScroller() {
    }

    public ContentScroller(Activity activity, final View bar, LoadMoreDataType loadMoreType) {
        this.activity = activity;
        this.bar = bar;
        this.loadMoreType = loadMoreType;
        if (bar instanceof ViewGroup) {
            titleProvider = new TitleProvider() {
                @Override
                public ViewGroup getTitleViewGroup() {
                    return (ViewGroup) bar;
                }
            };
        }
    }

    public boolean isTodoTab() {
        return todoTab;
    }

    private View find(int id) {
        return bar == null ? null : bar.findViewById(id);
    }

    public void setTitle(String title) {
        View view = find(R.id.tv_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /** Shows or hides the one-box's tabs and filter. */
    public void setOneBoxVisible(boolean visible) {
        View tabs = find(R.id.layout_onebox_tabs);
        if (tabs != null) {
            tabs.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The filter in force, shown by the filter entry; null shows the entry's own label. */
    public void setFilterText(String text) {
        View view = find(R.id.tv_filter);
        if (view instanceof TextView) {
            ((TextView) view).setText(TextUtils.isEmpty(text)
                    ? view.getContext().getString(R.string.dt_work_oa_message_filter_title) : text);
        }
    }

    public void switchToWorkTab(boolean animate) {
        selectTab(false);
    }

    public void switchToTodoTab(boolean animate) {
        selectTab(true);
    }

    private void selectTab(boolean todo) {
        todoTab = todo;
        View work = find(R.id.tab_work);
        View todoView = find(R.id.tab_todo);
        if (work != null) {
            work.setSelected(!todo);
        }
        if (todoView != null) {
            todoView.setSelected(todo);
        }
        View filter = find(R.id.tv_filter);
        if (filter != null) {
            filter.setVisibility(todo ? View.GONE : View.VISIBLE);
        }
    }

    /** A menu icon for the bar; null once the bar is gone. */
    public ImageView createMenuIcon(Drawable icon, int id) {
        if (activity == null || bar == null) {
            return null;
        }
        ImageView view = new ImageView(activity);
        if (id != 0) {
            view.setId(id);
        }
        view.setImageDrawable(icon);
        int size = AppUtils.dp2px(activity, 40.0f);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return view;
    }

    public void addMenuIcon(ImageView view) {
        View icons = find(R.id.layout_menu_icons);
        if (icons instanceof ViewGroup && view != null) {
            ((ViewGroup) icons).addView(view);
        }
    }

    /** Drops the bar's menu icons; the bar takes no more taps. */
    public void destroy() {
        View icons = find(R.id.layout_menu_icons);
        if (icons instanceof ViewGroup) {
            ((ViewGroup) icons).removeAllViews();
        }
    }

    /** Takes the bar out of its screen. */
    public void detach() {
        if (bar != null && bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        bar = null;
        activity = null;
    }
}
