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
 * so only the delete cell), and a bottom bar that can be hidden.
 */
public class EmotionFooterView extends LinearLayout {
    private final EmotionGridView gridView;
    private final View bottomBar;
    private EmotionGridView.OnEmotionClickListener emotionClickListener;
    private OnEmotionDeleteClickListener deleteClickListener;

    public EmotionFooterView(Context context) {
        this(context, null);
    }

    public EmotionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new EmotionGridView(context);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomBar = new View(context);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        List<EmotionGridView.EmotionItem> items = new ArrayList<>();
        items.add(new EmotionGridView.EmotionItem(R.drawable.emotion_delete, null));
        gridView.setItems(items);
        gridView.setOnEmotionClickListener(new EmotionGridView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionGridView.EmotionItem item) {
                if (item.resId == R.drawable.emotion_delete && deleteClickListener != null) {
                    deleteClickListener.onClick();
                }
                if (emotionClickListener != null) {
                    emotionClickListener.onEmotionClick(item);
                }
            }
        });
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
}
