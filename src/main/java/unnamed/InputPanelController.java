/*
 * Tracks which input the post editor shows. showKeyboard focuses the text field and asks for the
 * soft keyboard with the emotion footer hidden. showEmotionPanel hides the keyboard and shows the
 * footer. Each records its choice in panelState, and the panel's emotion and keyboard buttons call
 * them. layoutListener compares the window's visible frame with the root height to tell the
 * keyboard listener when the keyboard appears or goes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.dingtalk.circle.widget.CircleInputPanelView;
import com.alibaba.android.dingtalk.circle.widget.mentioneditor.CircleMentionEditText;

/**
 * Switches the post editor between the soft keyboard (panel state 1) and the emotion panel
 * (state 2). The layout listener on the screen's root view tells when the keyboard comes and goes.
 */
public final class InputPanelController {
    static final int STATE_KEYBOARD = 1;
    static final int STATE_EMOTION = 2;

    public final Activity activity;
    public final CircleInputPanelView panelView;
    public final View activityView;
    public final CircleMentionEditText editText;
    public KeyboardWatcher.KeyboardVisibilityListener keyboardVisibilityListener;
    /**
     * 0 until a show method runs, since the constructor sets no state.
     */
    public int panelState;
    /**
     * Last reported visibility, so the listener hears only changes, not every layout pass.
     */
    boolean keyboardShown;
    /**
     * Reports only once added to a ViewTreeObserver; the constructor here does not add it.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (activityView == null) {
                return;
            }
            Rect visible = new Rect();
            activityView.getWindowVisibleDisplayFrame(visible);
            int height = activityView.getRootView().getHeight();
            // A keyboard covers more than a quarter of the window.
            boolean shown = height > 0 && height - visible.bottom > height / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                if (keyboardVisibilityListener != null) {
                    if (shown) {
                        keyboardVisibilityListener.onKeyboardShown();
                    } else {
                        keyboardVisibilityListener.onKeyboardHidden();
                    }
                }
            }
        }
    };

    public InputPanelController(Activity activity, CircleInputPanelView panelView, View activityView, CircleMentionEditText editText) {
        this.activity = activity;
        this.panelView = panelView;
        this.activityView = activityView;
        this.editText = editText;
        if (panelView != null) {
            // The footer starts hidden, so the emotion panel only appears when asked for.
            panelView.hideFooterView();
            panelView.getEmotionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEmotionPanel();
                }
            });
            panelView.getKeyboardButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyboard();
                }
            });
        }
    }

    public void showKeyboard() {
        panelState = STATE_KEYBOARD;
        if (panelView != null) {
            // Hidden before the keyboard is requested so the two never show together.
            panelView.hideFooterView();
        }
        if (editText != null) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }
    }

    public void showEmotionPanel() {
        panelState = STATE_EMOTION;
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The keyboard is hidden before the footer is shown so the two do not stack on
                // screen.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        if (panelView != null && panelView.emotionFooterView != null) {
            panelView.emotionFooterView.setVisibility(View.VISIBLE);
        }
    }
}
