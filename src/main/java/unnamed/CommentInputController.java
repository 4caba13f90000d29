/*
 * Connects a comment input panel to the soft keyboard: init wires the send button and a root-view
 * layout listener, show focuses the text field and asks for the keyboard, and hide asks for it to
 * close. Keyboard state is inferred from the visible window frame and reported through
 * visibilityListener only when it changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

import java.util.Map;

/**
 * Drives a comment input bar: the send button hands the typed text to the send listener, show and
 * hide open and close the soft keyboard, and a layout listener on the root view tells when the
 * keyboard comes and goes.
 */
public final class CommentInputController {
    public interface PanelSendListener {
        void onCancel();

        /**
         * atUids may be null; the send button wired by init passes null.
         */
        void onSend(String content, Map<Long, String> atUids);
    }

    public interface KeyboardVisibilityListener {
        void onHidden();

        void onShown();
    }

    public interface PanelShowListener {
        void onShow();
    }

    private final Activity activity;
    private final InputPanelView panel;
    private final View rootView;
    private final PanelSendListener sendListener;
    /**
     * Both public listeners may be set or changed at any time; each is read when its event fires.
     */
    public KeyboardVisibilityListener visibilityListener;
    public PanelShowListener showListener;
    /**
     * The last keyboard state reported; it starts false, so a first layout with the keyboard
     * hidden reports nothing.
     */
    private boolean keyboardShown;

    public CommentInputController(Activity activity, InputPanelView panel, View rootView, PanelSendListener sendListener) {
        this.activity = activity;
        this.panel = panel;
        this.rootView = rootView;
        this.sendListener = sendListener;
    }

    /**
     * Call once after construction; each call adds another layout listener to the root view, while
     * the button's click listener is replaced.
     */
    public void init() {
        if (panel != null && panel.getSendButton() != null) {
            panel.getSendButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendListener != null) {
                        EditText editText = panel.getSendMessageEditText();
                        // A panel without a text field sends an empty string.
                        sendListener.onSend(editText == null ? "" : editText.getText().toString(), null);
                    }
                }
            });
        }
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    rootView.getWindowVisibleDisplayFrame(visible);
                    // With a root height of 2000 and a visible bottom of 1200, the 800 hidden
                    // pixels exceed 500, so the keyboard counts as shown; a hidden 100 does not,
                    // and a zero height never does.
                    int height = rootView.getRootView().getHeight();
                    // A keyboard covers more than a quarter of the window.
                    boolean shown = height > 0 && height - visible.bottom > height / 4;
                    if (shown != keyboardShown) {
                        keyboardShown = shown;
                        if (visibilityListener != null) {
                            if (shown) {
                                visibilityListener.onShown();
                            } else {
                                visibilityListener.onHidden();
                            }
                        }
                    }
                }
            });
        }
    }

    public void show() {
        if (panel == null) {
            return;
        }
        // The extra panel is hidden so the keyboard takes its place.
        if (panel.panelView != null) {
            panel.panelView.setVisibility(View.GONE);
        }
        EditText editText = panel.getSendMessageEditText();
        if (editText != null) {
            // Focus comes first, since the input method opens only for a focused view.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }
        // showListener hears every call that gets this far, even when no text field or input
        // manager was found.
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public void hide() {
        if (panel == null) {
            return;
        }
        if (panel.panelView != null) {
            panel.panelView.setVisibility(View.GONE);
        }
        EditText editText = panel.getSendMessageEditText();
        // The field's window token names the window whose keyboard is closed.
        if (editText != null && activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
