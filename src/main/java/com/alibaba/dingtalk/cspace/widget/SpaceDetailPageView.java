package com.alibaba.dingtalk.cspace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The file page's state area shown while a preview is not up: a spinner with its tips while loading (state 2),
 * the failure tip after an error (state 3).
 */
public class SpaceDetailPageView extends LinearLayout {
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;

    private final ProgressBar progress;
    private final TextView tips;
    private int state;

    public SpaceDetailPageView(Context context) {
        this(context, null);
    }

    public SpaceDetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
        tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        addView(tips);
    }

    /** Shows the state with its tips (null: the state's own, none while loading). */
    public void showState(int state, String text) {
        this.state = state;
        progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        if (text == null && state == STATE_ERROR) {
            text = getContext().getString(R.string.dt_cspace_fail_tip);
        }
        tips.setText(text == null ? "" : text);
    }

    /** Ends the loading state: the spinner and its tips go. */
    public void hideLoading() {
        progress.setVisibility(GONE);
        if (state == STATE_LOADING) {
            tips.setText("");
        }
    }

    public int getState() {
        return state;
    }

    public CharSequence getTips() {
        return tips.getText();
    }

    public boolean isLoading() {
        return progress.getVisibility() == VISIBLE;
    }
}
