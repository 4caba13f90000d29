/*
 * Builds a vertical panel in code: an EmotionGridView on top and, below it, a bar of tab buttons
 * followed by keyboard, store and mine buttons. Taps on grid cells, tabs and bar buttons go to
 * optional listeners held in fields, and each call is skipped while its listener is null. The grid
 * starts with a single delete cell. setCategories rebuilds the tab buttons, and selectCategory
 * swaps the grid's cells for the chosen tab's items, remembering that tab in currentCategory. A
 * refresh listener is also told whenever the panel itself turns visible.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion panel under an input box: a grid of emotion cells (the app ships no emotion pictures,
 * so only the delete cell, until tabs with their own cells are set), and a bottom bar, with the
 * tabs, the keyboard, the sticker store and the user's own packages, that can be hidden.
 */
public class EmotionFooterView extends LinearLayout {
    /**
     * Created once in the constructor and added above the bar; getGridView hands out this same
     * instance, so callers can also set items on it directly.
     */
    private final EmotionGridView gridView;
    private final View bottomBar;
    private EmotionGridView.OnEmotionClickListener emotionClickListener;
    private OnEmotionDeleteClickListener deleteClickListener;
    private OnStoreClickListener storeClickListener;
    private OnMineClickListener mineClickListener;
    private OnRefreshListener refreshListener;
    private OnCategoryClickListener categoryClickListener;
    private OnKeyboardSwitchListener keyboardSwitchListener;
    private OnKeyboardClickListener keyboardClickListener;
    /**
     * Holds one button per tab and is rebuilt on each setCategories; it sits at the start of the
     * bottom bar, before the fixed buttons.
     */
    private final LinearLayout categoryBar;
    /**
     * Own copy of the list given to setCategories, used to check whether the current tab is still
     * among the new tabs.
     */
    private final List<unnamed.EmotionCategory> categories = new ArrayList<>();
    /**
     * Null until a tab is selected; it keeps its value when setCategories gets an empty list.
     */
    private unnamed.EmotionCategory currentCategory;

    public EmotionFooterView(Context context) {
        this(context, null);
    }

    public EmotionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new EmotionGridView(context);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(context);
        categoryBar = new LinearLayout(context);
        bar.addView(categoryBar);
        // The switch listener fires before the click listener, so both hear the same tap in that
        // order; either may be null.
        bar.addView(barButton(context, R.string.dt_im_emotion_bar_keyboard, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardSwitchListener != null) {
                    keyboardSwitchListener.onSwitch();
                }
                if (keyboardClickListener != null) {
                    keyboardClickListener.onClick();
                }
            }
        }));
        bar.addView(barButton(context, R.string.dt_im_emotion_bar_store, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeClickListener != null) {
                    storeClickListener.onClick();
                }
            }
        }));
        bar.addView(barButton(context, R.string.dt_im_emotion_bar_mine, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mineClickListener != null) {
                    mineClickListener.onClick();
                }
            }
        }));
        bottomBar = bar;
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Until tabs are set, the grid holds only the delete cell, whose data is null.
        List<EmotionGridView.EmotionItem> items = new ArrayList<>();
        items.add(new EmotionGridView.EmotionItem(R.drawable.emotion_delete, null));
        gridView.setItems(items);
        gridView.setOnEmotionClickListener(new EmotionGridView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionGridView.EmotionItem item) {
                // The delete cell is recognised by its picture id alone, and it reaches the delete
                // listener and then the general emotion listener too, so the emotion listener must
                // tell it apart by resId.
                if (item.resId == R.drawable.emotion_delete && deleteClickListener != null) {
                    deleteClickListener.onClick();
                }
                if (emotionClickListener != null) {
                    emotionClickListener.onEmotionClick(item);
                }
            }
        });
    }

    /** The tabs of the board; the first one's cells show until another tab is tapped. */
    public void setCategories(List<unnamed.EmotionCategory> list) {
        // Tabs are replaced, not appended: the old buttons go before the new ones are added, which
        // keeps categoryBar and categories in the same order.
        categories.clear();
        categoryBar.removeAllViews();
        for (final unnamed.EmotionCategory category : list) {
            categories.add(category);
            // The loop variable is final and captured per pass, so each button selects its own tab
            // before telling the listener.
            categoryBar.addView(barButton(getContext(), category.titleRes, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(category);
                    if (categoryClickListener != null) {
                        categoryClickListener.onClick(category);
                    }
                }
            }));
        }
        // The previous tab stays selected if the new list still contains it (by equals); otherwise
        // the first tab is shown. For example, with tabs A and B and B selected, setCategories(B,
        // C) keeps B, while setCategories(C, D) shows C. An empty list leaves the grid and
        // currentCategory unchanged.
        if (!categories.isEmpty()) {
            selectCategory(currentCategory != null && categories.contains(currentCategory) ? currentCategory : categories.get(0));
        }
    }

    /** Shows the cells of the tab. */
    public void selectCategory(unnamed.EmotionCategory category) {
        // Neither calls the category click listener nor checks that the tab is in categories; only
        // a tap on a tab button notifies.
        currentCategory = category;
        gridView.setItems(category.items);
    }

    public unnamed.EmotionCategory getCurrentCategory() {
        return currentCategory;
    }

    /** A tab of the board was tapped. */
    public interface OnCategoryClickListener {
        void onClick(unnamed.EmotionCategory category);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
    }

    /** The bar's keyboard button: the board gives way to the keyboard. */
    public interface OnKeyboardSwitchListener {
        void onSwitch();
    }

    public void setOnKeyboardSwitchListener(OnKeyboardSwitchListener listener) {
        this.keyboardSwitchListener = listener;
    }

    /** The bar's keyboard button: the keyboard opens for the input. */
    public interface OnKeyboardClickListener {
        void onClick();
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        this.keyboardClickListener = listener;
    }

    public EmotionGridView getGridView() {
        return gridView;
    }

    public void setBottomBarVisible(boolean visible) {
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotionClickListener(EmotionGridView.OnEmotionClickListener listener) {
        this.emotionClickListener = listener;
    }

    public void setEmotionDeleteClickListener(OnEmotionDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public interface OnEmotionDeleteClickListener {
        void onClick();
    }

    /** The bottom bar's store button: the sticker store. */
    public interface OnStoreClickListener {
        void onClick();
    }

    /** The bottom bar's button of the user's own sticker packages. */
    public interface OnMineClickListener {
        void onClick();
    }

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        this.storeClickListener = listener;
    }

    public void setOnMineClickListener(OnMineClickListener listener) {
        this.mineClickListener = listener;
    }

    /** Told each time the board is shown, so the user's own stickers can be fetched again. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also runs when an ancestor's visibility changes, so the changedView
        // check keeps only changes to this panel itself, and only a change to VISIBLE notifies.
        if (changedView == this && visibility == VISIBLE && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private static android.widget.TextView barButton(Context context, int textResId, OnClickListener listener) {
        android.widget.TextView button = new android.widget.TextView(context);
        button.setText(textResId);
        // Padding is 12dp horizontally and half that vertically, truncated to whole pixels; at
        // density 1.5 that gives 18 and 9 pixels.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setOnClickListener(listener);
        return button;
    }
}
