/*
 * Renders a post's comments as list rows, one comment per row, keyed by comment id. Each row view
 * is inflated once with a FeedCommentViewHolder bound to the post. After that it is reused, and on
 * every call it is rebound with the comment at its position and the current commentListener.
 * Setting pendingHighlight makes the next binding of the last row flash its background, then
 * clears the flag, so each request gives one flash. After recycle the inflater is null, so getView
 * can no longer build new rows.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

public final class CircleCommentAdapter extends BaseListAdapter {
    public FeedCommentViewHolder.CommentClickListener commentListener;
    private LayoutInflater inflater;
    public boolean pendingHighlight;
    private SNPostObject post;

    @Override
    public final String getItemKey(Object item) {
        String id = null;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNCommentObject comment = (SNCommentObject) item;
        if (comment != null) {
            id = String.valueOf(comment.commentId);
        }
        return id;
    }

    public CircleCommentAdapter(Activity activity, SNPostObject post) {
        super(activity);
        this.post = post;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        FeedCommentViewHolder feedCommentViewHolder = null;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (view == null) {
            // After recycle the inflater is null, so no view is created, nothing is bound and
            // getView returns null for a new row.
            if (this.inflater != null) {
                view = this.inflater.inflate(R.layout.item_circle_detail_comment, null);
                feedCommentViewHolder = new FeedCommentViewHolder(view, this.post);
                view.setTag(feedCommentViewHolder);
            }
        } else {
            feedCommentViewHolder = (FeedCommentViewHolder) view.getTag();
        }
        if (feedCommentViewHolder != null) {
            feedCommentViewHolder.bindComment((SNCommentObject) getItem(position), position);
            // The listener is reassigned on every bind, so a reused holder picks up a listener
            // that was set after its row was first created.
            feedCommentViewHolder.listener = this.commentListener;
        }
        // Only the last row flashes. The flag is cleared even when the view is null, so a failed
        // row still uses up the request.
        if (this.pendingHighlight && position >= 0 && position == getCount() - 1) {
            if (view != null) {
                view.clearAnimation();
                // The two equal start values hold the first colour for the first half of the 800
                // ms run, and the colour then moves to -1. ArgbEvaluator blends each channel
                // separately; without it, ofInt would step through the raw integers and show
                // unrelated colours on the way.
                ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", new int[]{Color.parseColor("#FFFEF2"), Color.parseColor("#FFFEF2"), -1});
                animator.setDuration(800);
                animator.setEvaluator(new ArgbEvaluator());
                animator.start();
            }
            this.pendingHighlight = false;
        }
        return view;
    }

    public final void recycle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.items != null) {
            this.items.clear();
        }
        if (this.inflater != null) {
            this.inflater = null;
        }
        if (this.commentListener != null) {
            this.commentListener = null;
        }
    }
}
