package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Message;

/**
 * A row's topic interaction panel, under the bubble: shown while the message's topic has replies. A long press
 * on the panel is handed on to the bubble's content view, as a long press on the bubble.
 */
public class TopicInteractionHolder implements RecyclerView.OnItemTouchListener {
    public Message message;
    public TopicInteractionObject interaction;
    public View panelView;
    public View contentView;
    public RecyclerView recyclerView;
    public TopicInteractionAdapter adapter;
    public GestureDetector gestureDetector;

    public boolean shouldShow() {
        return message != null && interaction != null && interaction.mTopicId > 0L && interaction.mReplyCount > 0;
    }

    public void refresh() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Spaces the panel's chips apart. */
    public static class InteractionItemDecoration extends RecyclerView.ItemDecoration {
        private final TopicInteractionHolder holder;

        public InteractionItemDecoration(TopicInteractionHolder holder) {
            this.holder = holder;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = (int) (4 * view.getResources().getDisplayMetrics().density);
            outRect.set(0, 0, space, space);
        }
    }

    /** Hands a long press on the panel to the bubble's content. */
    public static class InteractionGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final TopicInteractionHolder holder;

        public InteractionGestureListener(TopicInteractionHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (holder.contentView != null) {
                holder.contentView.performLongClick();
            }
        }
    }
}
