package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;

import java.util.List;

/**
 * Shows the auth entries in the given group, one line each (its code, then its url); an error as one
 * line with its message. The group is hidden while it has nothing to show.
 */
public final class DefaultCircleAuthView implements CircleAuthView {
    private final ViewGroup group;

    public DefaultCircleAuthView(ViewGroup group) {
        this.group = group;
    }

    @Override
    public void showAuthEntries(List<CircleInterface.AccountCallback.AuthEntry> authEntries) {
        if (group == null) {
            return;
        }
        group.removeAllViews();
        if (authEntries != null) {
            for (CircleInterface.AccountCallback.AuthEntry entry : authEntries) {
                if (entry != null) {
                    addLine(TextUtils.isEmpty(entry.url) ? entry.authCode : entry.authCode + "  " + entry.url);
                }
            }
        }
        group.setVisibility(group.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String code, String message) {
        if (group == null) {
            return;
        }
        group.removeAllViews();
        addLine(TextUtils.isEmpty(message) ? code : message);
        group.setVisibility(View.VISIBLE);
    }

    private void addLine(String text) {
        TextView line = new TextView(group.getContext());
        line.setText(text);
        group.addView(line);
    }
}
