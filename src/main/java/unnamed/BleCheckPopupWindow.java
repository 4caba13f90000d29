/*
 * Builds and shows a notice window at the top of an activity, with its views made in code. Callers
 * fill the public fields and the three chaining setters, then call show(). show() reads those
 * values once to build a fresh view tree, so later changes take effect only on the next show(). A
 * button click always dismisses the window, and by default so does a tap on the notice body.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The Bluetooth attendance notice shown at the top of the front activity: an icon, header, title,
 * description and message, a close/settings button, a confirm button, and a tap on the notice
 * that runs its action. Fields are set before show().
 */
public final class BleCheckPopupWindow extends PopupWindow {
    private final Activity activity;
    public String headerText;
    public String titleText;
    public String descriptionText;
    /**
     * Any non-zero value makes the title bold; zero leaves it plain.
     */
    public int titleType;
    public String messageText;
    public boolean closable;
    public int iconId;
    public int iconColorId;
    /**
     * Replaced by the root built on each show(), so callers can reach the built views afterwards;
     * null before the first show().
     */
    public View contentView;
    public PopupWindowHelper.ActionListener actionListener;

    private String buttonText;
    private View.OnClickListener buttonListener;
    private String confirmText;
    private View.OnClickListener confirmListener;
    /**
     * True by default, so a tap on the notice dismisses it even when the tap setter is never
     * called.
     */
    private boolean autoDismiss = true;
    private View.OnClickListener actionClickListener;

    public BleCheckPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // Spans the full width; the height follows whatever content show() builds.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
    }

    /** The left button (close or settings); it always dismisses the notice. */
    public BleCheckPopupWindow setButton(String text, View.OnClickListener listener) {
        this.buttonText = text;
        this.buttonListener = listener;
        return this;
    }

    /** The right button; it dismisses the notice, then runs listener. */
    public BleCheckPopupWindow setConfirmButton(String text, View.OnClickListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
        return this;
    }

    /** A tap on the notice runs listener, and dismisses it when autoDismiss is set. */
    public BleCheckPopupWindow setButton(boolean autoDismiss, View.OnClickListener listener) {
        this.autoDismiss = autoDismiss;
        this.actionClickListener = listener;
        return this;
    }

    public void show() {
        // Returns without showing when the activity is null or finishing, since the window is
        // anchored to that activity's decor view.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp of padding turned into pixels, e.g. 16 × 3.0 = 48 px at density 3.0.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (iconId != 0) {
            // iconId names a string resource that is drawn as text; its colour falls back to dark
            // gray when iconColorId is 0.
            TextView icon = addText(root, activity.getString(iconId));
            icon.setTextColor(iconColorId != 0 ? activity.getResources().getColor(iconColorId) : Color.DKGRAY);
        }
        addText(root, headerText);
        // addText returns null for empty text, so title must be checked before it is styled.
        TextView title = addText(root, titleText);
        if (title != null && titleType != 0) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        addText(root, descriptionText);
        addText(root, messageText);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // The left button appears when the notice is closable or the button has a label; a
        // closable notice with no label shows "×".
        if (closable || !TextUtils.isEmpty(buttonText)) {
            addButton(buttons, TextUtils.isEmpty(buttonText) ? "×" : buttonText, buttonListener);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            addButton(buttons, confirmText, confirmListener);
        }
        // The row is added only when it holds a button, so a notice without buttons has no empty
        // row.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before the dismissal, while the window is still showing.
                if (actionClickListener != null) {
                    actionClickListener.onClick(v);
                }
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
        contentView = root;
        setContentView(root);
        View anchor = activity.getWindow().getDecorView();
        // Anchored to the decor view with Gravity.TOP and zero offsets, so the notice sits at the
        // top edge of the activity's window.
        showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    private TextView addText(LinearLayout parent, String text) {
        // Null or empty text adds no view, so unset fields leave no blank lines.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        parent.addView(view);
        return view;
    }

    private void addButton(LinearLayout parent, String text, final View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the listener runs, so whatever the listener opens
                // starts after this notice is gone.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        parent.addView(button);
    }
}
