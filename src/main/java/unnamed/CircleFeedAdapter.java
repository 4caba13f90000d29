/*
 * Shows a feed of posts, each as a CirclePostViewHolder that CircleViewFactory picks to suit the
 * post. It also offers lookups and edits of the post list by position, post id or uuid. The show*
 * flags and the callbacks are copied into a holder only when its view is first created, so they
 * must be set before rows appear. State that holders share across rows lives in the adapter and is
 * handed to every holder on each bind, so it outlives view reuse. The edit methods call
 * notifyDataSetChanged after they change the list.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CircleFeedAdapter extends BaseListAdapter {
    private Activity activity;
    private Map<Object, Boolean> expandedMap;
    private CircleViewFactory itemFactory;
    public PostActionDialog.PostActionCallback actionListener;
    public CirclePostViewHolder.CommentActionListener holderListener;
    /**
     * These stores and the two maps are created once in the constructor. Each holder gets the same
     * references in getView, so updates made through one holder are seen by the others.
     */
    private AppRecordStore<List<SNCommentObject>> commentsById;
    private AppRecordStore<Boolean> expandedState;
    private AppRecordStore<List<SNCommentObject>> replies;
    private Map<Long, Boolean> readStates;
    /**
     * These flags reach only holders created after they are set; rows that already exist keep the
     * values they were built with.
     */
    public boolean showActions;
    public boolean showFooter;
    public boolean showRepost;
    public boolean showTags;
    public boolean showTopInfo;
    private int feedType;

    @Override
    public final String getItemKey(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNPostObject post = (SNPostObject) data;
        // The key is postId as text, or null for a null post.
        return post != null ? String.valueOf(post.postId) : null;
    }

    public final int getPostCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Inserting at index 0 moves every existing post down one position, so any saved positions are
     * stale afterwards. notifyDataSetChanged runs even when items is null.
     */
    public final void addPostToTop(SNPostObject post) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.items != null) {
            this.items.add(0, post);
        }
        notifyDataSetChanged();
    }

    /**
     * Removal matches by equals; when the post is absent the list is unchanged, but the adapter
     * still notifies.
     */
    public final void removePost(SNPostObject post) {
        if (this.items != null) {
            this.items.remove(post);
        }
        notifyDataSetChanged();
    }

    /**
     * A miss gives index -1, which fails the range check, so nothing is removed and nothing is
     * notified.
     */
    public final void removePostById(long postId) {
        int index = indexOfPostId(postId);
        if (this.items != null && index >= 0 && index < this.items.size()) {
            this.items.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first matching position and skips null entries; it returns -1
     * when there is no match or items is null.
     */
    public final int indexOfPostId(long postId) {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                SNPostObject post = (SNPostObject) this.items.get(i);
                if (post != null && postId == post.postId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * On a miss, -1 goes to getPostAt's range check and the result is null.
     */
    public final SNPostObject getPostById(long postId) {
        return getPostAt(indexOfPostId(postId));
    }

    /**
     * A null uuid returns -1 without scanning. The match calls equals on the given uuid, so a post
     * whose uuid is null never matches.
     */
    public final int indexOfUuid(String uuid) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.items != null && uuid != null) {
            for (int i = 0; i < this.items.size(); i++) {
                SNPostObject post = (SNPostObject) this.items.get(i);
                if (post != null && uuid.equals(post.uuid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final Object getItem(int position) {
        return getPostAt(position);
    }

    /**
     * Any out-of-range position, including -1, returns null instead of throwing; getItem, getView,
     * getItemViewType, replacePost and getPostById all rely on this.
     */
    private SNPostObject getPostAt(int position) {
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return null;
        }
        return (SNPostObject) this.items.get(position);
    }

    public CircleFeedAdapter(Activity context, int feedType) {
        super(context);
        this.activity = context;
        this.itemFactory = new CircleViewFactory();
        this.expandedMap = new HashMap();
        this.readStates = new HashMap();
        this.commentsById = new AppRecordStore();
        this.replies = new AppRecordStore();
        this.expandedState = new AppRecordStore();
        this.feedType = feedType;
    }

    /**
     * Only a non-null post at a valid position is replaced; null slots and out-of-range positions
     * are left alone. Removing and then adding at the same index keeps the list size and every
     * other position unchanged.
     */
    public final void replacePost(int position, SNPostObject newPost) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (getPostAt(position) != null) {
            this.items.remove(position);
            this.items.add(position, newPost);
            notifyDataSetChanged();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CirclePostViewHolder holder;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNPostObject post = getPostAt(position);
        // A new view gets its holder configured once from the current flags and callbacks; a
        // reused view takes its holder from the tag unchanged.
        if (convertView == null) {
            holder = this.itemFactory.createViewHolder(this.activity, parent, post);
            holder.isDetail = this.showTopInfo;
            holder.setFromCircleProfile(this.showFooter);
            holder.isFromTopic = this.showTags;
            holder.setDisableAvatarClick(this.showActions);
            holder.hideAuthor = this.showRepost;
            holder.setFeedType(this.feedType);
            holder.actionListener = this.actionListener;
            holder.commentListener = this.holderListener;
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (CirclePostViewHolder) convertView.getTag();
        }
        // For feedType 3 the divider's colour, height and left margin are set again on every bind.
        // The params class comes from the divider's parent layout; params of any other kind are
        // left unchanged.
        if (this.feedType == 3 && holder.dividerView != null) {
            holder.dividerView.setBackgroundResource(R.color.ui_common_line_hard_color);
            if ((holder.dividerView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
                params.height = ResourceUtils.getDimensionPixelSize(R.dimen.circle_gray_hor_line_height);
                params.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.circle_content_margin_left);
                holder.dividerView.setLayoutParams(params);
            } else if ((holder.dividerView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
                params2.height = ResourceUtils.getDimensionPixelSize(R.dimen.circle_gray_hor_line_height);
                params2.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.circle_content_margin_left);
                holder.dividerView.setLayoutParams(params2);
            }
        }
        // The first row in feed types 0, 1 and 3 hides its divider and every other row shows it.
        // Both branches set it, so a reused view that was once first gets its divider back.
        boolean isFirstViewInTop = position == 0 && (this.feedType == 0 || this.feedType == 1 || this.feedType == 3);
        if (isFirstViewInTop) {
            holder.setDividerVisible(false);
        } else {
            holder.setDividerVisible(true);
        }
        // Position and the shared stores are set before onBindData(post) runs.
        holder.feedPosition = position;
        holder.guideShownPosts = this.readStates;
        holder.expandedMap = this.expandedMap;
        holder.lastThreeComments = this.commentsById;
        holder.firstThreeComments = this.replies;
        holder.collapsedState = this.expandedState;
        holder.contentView = parent;
        holder.onBindData(post);
        return convertView;
    }

    /**
     * Android requires getItemViewType to return values from 0 to getViewTypeCount() - 1, so the
     * factory's view types must stay below 21.
     */
    @Override
    public final int getViewTypeCount() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.itemFactory != null) {
        }
        return 21;
    }

    @Override
    public final int getItemViewType(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNPostObject post = getPostAt(position);
        // The view type comes from the same post that getView passes to createViewHolder. ListView
        // reuses a view only for rows of the same type, so a reused holder was made for a post of
        // the same type.
        return this.itemFactory != null ? this.itemFactory.getViewType(post) : -1;
    }

    @Override
    @Nullable
    public final CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }
}
