package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.session.header.Header;

/**
 * A row above the conversation list: it makes its view from its layout (by default the tip row:
 * icon, title, retry and close), binds it in initView and fills it in refresh. Its manager hears
 * what its clicks ask for.
 */
public abstract class SessionHeaderBase {
    protected Context context;
    protected View headerView;
    SessionHeaderManager shortcutManagerHolder;

    /** Makes the header's view for the parent (not added to it), bound and filled. */
    public View attach(Context context, SessionHeaderManager manager, ViewGroup parent) {
        this.context = context;
        this.shortcutManagerHolder = manager;
        this.headerView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initView();
        refresh();
        return headerView;
    }

    /** The header leaves the list. */
    public void onDetach() {
        this.shortcutManagerHolder = null;
    }

    protected int getLayoutId() {
        return R.layout.im_layout_session_tip_header;
    }

    abstract void initView();

    public abstract void refresh();

    /** Whether the header shows for the data the list has for it; a header without data is hidden. */
    public boolean isVisible(Object data) {
        return data != null;
    }

    public abstract Header getHeader();
}
