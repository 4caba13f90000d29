/*
 * Builds the check-in pop-up's view tree in code and passes its taps to three listener fields that
 * the caller sets. The constructor gives a pop-up with no content yet, and setup supplies it. Each
 * setup call builds a fresh tree and replaces whatever content was there before.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;

import java.util.List;

/**
 * The check-in pop-up: icon, title, action line and action buttons, with a close button.
 */
public class DakaPopupWindow extends DDPopupWindow {
    /**
     * These fields are read when a tap happens, not during setup, so they may be set or changed
     * after setup. A null listener makes that tap do nothing, except that the close button still
     * dismisses.
     */
    public View.OnClickListener onContentClickListener;
    public View.OnClickListener onCloseClickListener;
    public OnActionClickListener onActionClickListener;

    public DakaPopupWindow() {
        // No content view here; setup supplies it. The pop-up spans the full width, and its height
        // wraps the content.
        super((View) null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setOutsideTouchable(true);
    }

    public void setup(Activity activity, int idRes, int colorId, String title, String action, boolean hasSettings,
                      String iconUrl, List<PopupAction> actions) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // The icon is text: the string resource idRes, coloured with the colour resource colorId.
        TextView icon = new TextView(activity);
        icon.setText(idRes);
        icon.setTextColor(activity.getResources().getColor(colorId));
        root.addView(icon);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(0xFF111111);
        root.addView(titleView);
        // A null action leaves the action line out, but an empty string still adds an empty row.
        if (action != null) {
            TextView actionView = new TextView(activity);
            actionView.setText(action);
            actionView.setTextColor(0xFF3296FA);
            root.addView(actionView);
        }
        if (actions != null) {
            // Adds one tappable row per entry, in list order. A null entry gives a row with no
            // text, and tapping it hands null to the action listener.
            for (final PopupAction popupAction : actions) {
                TextView button = new TextView(activity);
                button.setText(popupAction == null ? null : popupAction.title);
                button.setTextColor(0xFF3296FA);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onActionClickListener != null) {
                            onActionClickListener.onClick(v, popupAction);
                        }
                    }
                });
                root.addView(button);
            }
        }
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(0xFF666666);
        // The close listener runs first, and the pop-up then closes whether or not a listener is
        // set.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClick(v);
                }
                dismiss();
            }
        });
        root.addView(close);
        // Rows with their own click listeners (the action buttons and close) take their own taps.
        // Taps on the icon, title or action line, which have none, reach this one.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onClick(v);
                }
            }
        });
        // Replaces any content left from an earlier setup.
        setContentView(root);
    }

    public interface OnActionClickListener {
        void onClick(View view, PopupAction action);
    }
}
