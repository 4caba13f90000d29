/*
 * Builds a popup tooltip in steps: the public text fields, the listeners and the setters (each
 * alias pair does the same) fill the state. build() makes a white label inside a DtToolTipLayout
 * box wrapped in a PopupWindow, and show() places that window against the anchor by gravity.
 * build() reads the text and the dismiss listener when it runs, so these must be set before it;
 * show() builds only when no window exists yet.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip next to an anchor view: a small popup with a text, built in steps and then shown.
 * A click on it calls the click listener and the listener's onTriggered(), then closes it.
 */
public class ToolTipBuilder {
    /** Told when the user taps the tooltip. */
    public interface Listener {
        void onTriggered();
    }

    public String text;
    public String tipText;
    public Listener listener;
    public View.OnClickListener clickListener;

    private final Context context;
    private View anchor;
    /**
     * The default BOTTOM, and any value other than LEFT, RIGHT or TOP, puts the tooltip straight
     * under the anchor with no offset.
     */
    private int gravity = Gravity.BOTTOM;
    private PopupWindow.OnDismissListener dismissListener;
    private PopupWindow window;
    private View view;

    protected ToolTipBuilder(Context context) {
        this.context = context;
    }

    public static ToolTipBuilder create(Context context) {
        return new ToolTipBuilder(context);
    }

    public static ToolTipBuilder with(Context context) {
        return new ToolTipBuilder(context);
    }

    public ToolTipBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public ToolTipBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public ToolTipBuilder anchor(View anchor) {
        return setAnchor(anchor);
    }

    /** Where the tooltip stands, as a Gravity value (3 left, 5 right, 48 top, 80 bottom). */
    public ToolTipBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ToolTipBuilder setPosition(int gravity) {
        return setGravity(gravity);
    }

    public ToolTipBuilder build() {
        TextView label = new TextView(context);
        // text wins over tipText; when both are null the label is empty.
        label.setText(text != null ? text : tipText);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8 dp in pixels, e.g. 16 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        label.setPadding(padding, padding, padding, padding);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (listener != null) {
                    listener.onTriggered();
                }
                dismiss();
            }
        });
        com.alibaba.android.dingtalkui.tooltip.DtToolTipLayout box = new com.alibaba.android.dingtalkui.tooltip.DtToolTipLayout(context);
        box.setLayoutColor(0xE6333333);
        box.addView(label);
        view = box;
        window = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dismissListener != null) {
            window.setOnDismissListener(dismissListener);
        }
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (window == null) {
            build();
        }
        // A detached anchor has no window token to attach the popup to, so nothing is shown.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // The box has not been laid out before it is shown, so it is measured here to get the
        // width and height that the offsets need.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = 0;
        int y = 0;
        // showAsDropDown starts at the anchor's bottom-left. With an anchor of 100x40 and a
        // tooltip of 60x30, LEFT gives x=-60 and y=-(40+30)/2=-35, centring it vertically beside
        // the anchor's left edge; RIGHT gives x=100 with the same y; TOP gives y=-70, so its
        // bottom meets the anchor's top.
        switch (gravity) {
            case Gravity.LEFT:
                x = -view.getMeasuredWidth();
                y = -(anchor.getHeight() + view.getMeasuredHeight()) / 2;
                break;
            case Gravity.RIGHT:
                x = anchor.getWidth();
                y = -(anchor.getHeight() + view.getMeasuredHeight()) / 2;
                break;
            case Gravity.TOP:
                y = -(anchor.getHeight() + view.getMeasuredHeight());
                break;
            default:
                break;
        }
        window.showAsDropDown(anchor, x, y);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    /**
     * Does nothing before build() or once the window is closed.
     */
    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
