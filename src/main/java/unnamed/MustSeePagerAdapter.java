/*
 * Pages through must-see posts as cards, one card per post, with the last entry of posts standing
 * for a closing "no more content" page. getCount and getDisplayPosts both leave that entry out.
 * instantiateItem inflates the closing page for that entry's index and otherwise picks a card
 * layout and holder from CircleMustSeeHelper.getMustSeeViewType, tags the card with its position
 * and binds the post. getItemPosition reads those tags together with selectedPosition and
 * forceRefresh to decide which pages a data change rebuilds, and reset empties posts and drops the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.informationcard.MoreAnimationView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.ArrayList;
import java.util.List;

/****************************************************
 *
 * 功能:  必看贴卡片页面的adapter
 *
 ****************************************************/
public final class MustSeePagerAdapter extends SimplePagerAdapter {

    /**
     * Read at click time by each card's wrapper listener, so setting or clearing it affects cards
     * already created.
     */
    public BaseCircleViewHolder.PostClickListener clickListener;     // 卡片点击事件监听器
    /**
     * Compared with each page's position tag in getItemPosition; reset sets it back to 0.
     */
    public int  selectedPosition = 0;          // 当前选择的页面position
    /**
     * When false, every page is rebuilt on a data change; when true, only the page at
     * selectedPosition is.
     */
    public boolean forceRefresh = false;       // 是否强制刷新

    /**
     * Public and may be replaced by callers; getPost guards against null, and the last entry is
     * the closing-page slot rather than a card.
     */
    public List<SNPostObject>  posts = new ArrayList<>();      // List<SNPostObject>

    public final List<SNPostObject> getDisplayPosts() {
        // With five posts the result holds the first four; with zero or one post it stays empty.
        List<SNPostObject> displayPosts = new ArrayList<>(getCount());
        if (!CollectionUtils.isEmpty(posts) && getPostCount() > 1) {
            displayPosts.addAll(posts);
            // 处理掉最后一页
            displayPosts.remove(getPostCount() - 1);
        }
        return displayPosts;
    }

    /**
     * 根据position获取posts中对应索引的帖子
     *
     * @param position       帖子position
     * @return               返回对应位置的帖子，越界返回null
     */
    public final SNPostObject getPost(int position) {
        SNPostObject object = null;
        if (posts != null && position >= 0 && position < posts.size()) {
            object = posts.get(position);
        }
        return object;
    }

    /**
     * 根据帖子实体测试该帖子在列表中的位置
     *
     * @param  object   帖子实体
     * @return          返回帖子所在位置，-1表示不存在
     */
    public final int indexOfPost(SNPostObject object){
        if(object != null){
            if(CollectionUtils.isEmpty(posts)){
                return -1;
            }else{
                for(int index = 0; index < posts.size(); index++){
                    SNPostObject post = posts.get(index);
                    // Matches by SNPostObject.equals, which is identity unless that class
                    // overrides it; the first match wins.
                    if(object.equals(post)){
                        return index;
                    }
                }
                return -1;
            }
        }else{
            return -1;
        }

    }

    /**
     * 卡片个数（实际帖子个数-1）
     */
    @Override
    public final int getCount() {
        // Three posts give two cards; zero or one post gives 0, so a lone post yields no pages.
        return (CollectionUtils.isEmpty(posts) || posts.size()==1) ? 0 : posts.size() - 1;
    }

    /**
     * Unlike getCount this counts every entry, including the closing-page slot.
     */
    public final int getPostCount() {
        return CollectionUtils.isEmpty(posts)? 0 : posts.size();
    }

    /**
     *
     * 初始化页面对象，最后一页显示“没有更多内容”
     *
     * @param container
     * @param position
     * @return
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
         if  (container.getContext() == null){
             return null;
         }

        View view = null;
        // The closing page takes the index of the last post; with four posts that is index 3, the
        // same value getCount returns.
        if (posts != null && position == getPostCount() - 1) {
            view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_circle_information_more, null, false);
            if (view instanceof MoreAnimationView) {
                ((MoreAnimationView) view).setMarginBottom(ResourceUtils.getDimensionPixelSize(R.dimen.dp8));
            }

            // Kept in the inherited pageView and titleView fields, so only the most recently built
            // closing page is referenced there.
            pageView = view;

            if(pageView != null){
                titleView = (TextView) pageView.findViewById(R.id.circle_item_information_title);
                titleView.setText(ResourceUtils.getString(R.string.dt_circle_must_see_no_more_content));
                if (pageView instanceof MoreAnimationView) {
                    ((MoreAnimationView) pageView).setMaxDiffHeight(ResourceUtils.getDimensionPixelSize(R.dimen.dp6));
                    ((MoreAnimationView) pageView).setRecCornorRadius(ResourceUtils.getDimensionPixelSize(R.dimen.dp4));
                }
            }

            // Detaches the view from any earlier parent, because addView fails on a view that
            // already has one.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(view);
        } else {
            final BaseCircleViewHolder holder;
            SNPostObject postObject = getPost(position);
            Context context = container.getContext();
            View cardView;

            switch (CircleMustSeeHelper.getMustSeeViewType(postObject)) {
                case 0: {   // 0：其他杂类型
                    // Type 0 and unknown types share the misc layout and holder.
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_misc, null, false);
                    holder = new MustSeeMediaCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
                case 1: {   // 1：纯文本帖子
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_txt, null, false);
                    holder = new MustSeeVoteCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
                case 2: {  // 2：图文
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_image, null, false);
                    holder = new MustSeeSimpleCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
                case 3: {   // 3：视频
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_video, null, false);
                    holder = new MustSeeTaskCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
                case 4: {   // 4：链接，有文字内容时使用带内容的布局
                    // Only reached for type 4; a post whose content has non-empty text gets the
                    // layout with text, and the holder learns this through cornerIcon.
                    SNContentObject content = postObject.content;
                    MustSeeShareLinkViewHolder shareLinkHolder;
                    boolean isCornerIcon = content != null && !TextUtils.isEmpty(content.text) ? true : false;
                    if (isCornerIcon) {
                        cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_link_content, null, false);
                    } else {
                        cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_link, null, false);
                    }
                    shareLinkHolder = new MustSeeShareLinkViewHolder(cardView, false, false);
                    shareLinkHolder.cornerIcon = isCornerIcon;
                    holder = shareLinkHolder;
                    cardView.setTag(holder);
                    break;
                }
                case 5:{ // 5：链接（基础样式）
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_link_base, null, false);
                    holder = new MustSeeCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
                case 6:{    // 6：文件
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_file, null, false);
                    holder = new MustSeeBasicCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
                case 7:{   // 7：话题
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_topic, null, false);
                    holder = new MustSeeAudioCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
                case 8:{
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_txt, null, false);
                    holder = new MustSeeTextCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
                default: { // 未知类型
                    cardView = LayoutInflater.from(context).inflate(R.layout.item_card_must_see_misc, null, false);
                    holder = new MustSeeMediaCardViewHolder(cardView, false, false);
                    cardView.setTag(holder);
                    break;
                }
            }

            if (holder.itemView != null) {
                view = holder.itemView;
                // Replaces the holder tag set in the switch with the Integer position that
                // getItemPosition reads; the closing page carries no such tag.
                view.setTag(position);
                container.addView(holder.itemView);
            }

            // A null post gets a card but no binding and no click listener.
            if(holder != null && postObject != null){
                holder.bindPost(postObject);
                holder.postClickListener = new BaseCircleViewHolder.PostClickListener() {
                    @Override
                    public void onPostClick(View view, SNPostObject snPostObject, boolean isShowKeyboard) {
                        if(clickListener != null){
                            clickListener.onPostClick(view, snPostObject, isShowKeyboard);
                        }
                    }
                };
            }
        }
        // The closing page, a card's itemView, or null when the holder has no itemView; this is
        // the page key later passed to destroyItem and getItemPosition.
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only View objects are removed, matching what instantiateItem returns.
        if (container != null && object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * 根据页面的position tag判断页面是否需要重建
     * @param obj  需要调整的View
     * @return POSITION_UNCHANGED or POSITION_NONE
     */
    @Override
    public final int getItemPosition(Object obj) {
        // Order matters: with no posts, or with forceRefresh false, every page is rebuilt, and
        // only then does the tag check apply; with selectedPosition 2 the page tagged 2 is
        // rebuilt, while the page tagged 1 and the untagged closing page are kept.
        if(getPostCount() == 0){
            return POSITION_NONE;
        }
        if (!forceRefresh) {
            return POSITION_NONE;
        }
        if (obj != null && obj instanceof View) {
            View view = (View)obj;
            Object tag = view.getTag();
            if (tag != null && tag instanceof Integer) {
                int pos = (int)tag;
                if (selectedPosition == pos) {
                    return POSITION_NONE;
                }
            }
        }
        return POSITION_UNCHANGED;
    }

    // 释放资源
    @Override
    public final void reset() {
        // posts is cleared in place, so a caller holding the same list sees it emptied;
        // forceRefresh keeps its value.
        super.reset();
        if (posts != null) {
            posts.clear();
        }

        if(clickListener != null){
            clickListener = null;
        }
        selectedPosition = 0;
    }
}
