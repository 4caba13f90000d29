package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

/**
 * The emotion board of a chat: it tells its listener when it shows, and asks then for the chat to
 * scroll to its latest message, which the board would otherwise cover.
 */
public class EmotionPanelView extends EmotionFooterView {
    public interface Listener {
        void onScrollRequested();

        void onShown();
    }

    private Listener listener;

    public EmotionPanelView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean showing = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (showing && listener != null) {
            listener.onShown();
            listener.onScrollRequested();
        }
    }
}
