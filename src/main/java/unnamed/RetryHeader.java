/*
 * Session-list header shown when sessions fail to load: it shows a failure message with an alert
 * icon and a retry label. A tap first requires a live activity and a view id of container. It is
 * then passed to every non-null listener on the owning SessionHeaderManager through onRetryClick.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.session.header.Header;

public final class RetryHeader extends SessionHeaderBase implements View.OnClickListener {

    private TextView titleView;
    private TextView iconView;

    @Override
    final void initView() {
        this.titleView = (TextView) this.headerView.findViewById(R.id.tv_title);
        this.titleView.setText(this.context.getString(R.string.dt_session_load_fail));

        this.iconView = (TextView) this.headerView.findViewById(R.id.tv_icon);
        this.iconView.setText(R.string.icon_atention_fill);
        this.iconView.setTextColor(this.context.getResources().getColor(R.color.ui_common_alert_icon_bg_color));

        // Swaps the close control for the retry text, so the row offers a retry action and no
        // close action.
        this.headerView.findViewById(R.id.layout_close).setVisibility(View.GONE);
        this.headerView.findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
        this.headerView.setOnClickListener(this);
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final Header getHeader() {
        return Header.SESSION_RETRY;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isActivityAlive(this.context)) {
            int id = v.getId();
            // Only a click whose view id is container triggers the retry, and clicks reporting any
            // other id are ignored.
            if (id == R.id.container) {
                // Both the manager holder and its listener list are null-checked, so a header
                // without a manager ignores taps.
                if (this.shortcutManagerHolder != null) {
                    SessionHeaderManager manager = this.shortcutManagerHolder;
                    if (manager.headerListeners != null) {
                        // 通知所有监听者重试
                        for (SessionHeaderManager.HeaderListener listener : manager.headerListeners) {
                            if (listener != null) {
                                listener.onRetryClick();
                            }
                        }
                    }
                }
            }
        }
    }
}
