/*
 * Backs a list of must-see posts with one card layout per post kind. getItemViewType and getView
 * both ask CircleMustSeeHelper.getMustSeeViewType for the kind, so a recycled view handed back by
 * the list already holds a matching holder and is only re-bound. A new view gets its holder, a
 * click listener tied to this adapter and the holder in its tag. The list in items is replaced
 * through setPostList, one entry is swapped through replacePost after indexOfPost finds it, and
 * showPostCard copies out the posts.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.ArrayList;
import java.util.List;

/****************************************************
 *
 * 功能:  必看帖列表的adapter
 *
 ****************************************************/
public final class MustSeeCardAdapter extends BaseListAdapter {

    public MustSeeContract.Presenter presenter;

    /**
     * Passed to every non-default holder at creation; the default holder always gets false for
     * both flags.
     */
    private boolean showPostCard = true;

    private boolean showShield    = false;



    @Override
    public final String getItemKey(Object object) {
        SNPostObject postObject = (SNPostObject) object;
        if(postObject != null){
            return String.valueOf(postObject.postId);
        }else{
            return null;
        }
    }

    public MustSeeCardAdapter(Activity activity, MustSeeContract.Presenter presenter, boolean showCard, boolean showCoverShield) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        // Fetched before the recycled check because both creating and binding need the post.
        SNPostObject postObject = (SNPostObject) getItem(pos);
        if (view == null) {
            Activity activity = this.activity;
            boolean showCardVar = showPostCard;
            boolean showCoverShieldVar = showShield;
            final BaseCircleViewHolder holder;
            // Types 1 to 8 each have a case; 0 and any other value use the misc layout with an
            // empty holder.
            switch (CircleMustSeeHelper.getMustSeeViewType(postObject)) {
                case 1: {   // 1：纯文本帖子
                    // With a null parent the layout_ attributes on the card layout's root are
                    // ignored and the list applies its default row layout params.
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_card_txt, null);
                    holder = new MustSeeTextHolder(view, showCardVar, showCoverShieldVar);
                    // Each new holder gets its own MustSeeClickListener holding the activity and
                    // this adapter; a recycled view keeps the one it was created with.
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
                case 2: {   // 2：图文
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_card_image, null);
                    holder = new MustSeeTextImageHolder(view, showCardVar, showCoverShieldVar);
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
                case 3: {   // 3：视频
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_card_video, null);
                    holder = new MustSeeVideoHolder(view, showCardVar, showCoverShieldVar);
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
                case 4: {   // 4：链接
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_card_base, null);
                    holder = new MustSeeLinkHolder(view, showCardVar, showCoverShieldVar);
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
                case 5: {   // 5：链接（基础样式）
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_card_base, null);
                    holder = new MustSeeLinkCardViewHolder(view, showCardVar, showCoverShieldVar);
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
                case 6: {   // 6：文件
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_card_file, null);
                    holder = new MustSeeFileViewHolder(view, showCardVar, showCoverShieldVar);
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
                case 7: {   // 7：话题
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_topic, null);
                    holder = new MustSeeTopicHolder(view, showCardVar, showCoverShieldVar);
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
                case 8: {
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_card_base, null);
                    holder = new MustSeeRankListHolder(view, showCardVar, showCoverShieldVar);
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
                default: {  // 其他杂类型
                    view = LayoutInflater.from(activity).inflate(R.layout.item_must_see_card_misc, null);
                    holder = new MustSeeEmptyHolder(view, false, false);
                    holder.postClickListener = new CircleMustSeeHelper.MustSeeClickListener(activity,this);
                    view.setTag(holder);
                    break;
                }
            }
            view = holder.itemView;
        }

        // Covers both new and recycled views: a view without a BaseCircleViewHolder tag is
        // returned unbound.
        if (view != null && view.getTag() instanceof BaseCircleViewHolder) {
            BaseCircleViewHolder holder = (BaseCircleViewHolder) view.getTag();
            holder.bindPost(postObject);
        }
        return view;
    }

    /**
     * 根据postId获取该post在List中的位置
     *
     * @param postId
     * @return  不在list中，返回-1；否则返回位置
     */
    public final int indexOfPost(long postId) {
        // Linear scan returning the first match and skipping null entries; with three items where
        // index 1 has the id, the result is 1.
        if (items != null) {
            for (int index = 0; index < items.size(); ++index) {
                SNPostObject object = (SNPostObject) items.get(index);
                if (object != null && postId == object.postId) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 更新一个列表项
     *
     * @param index        元素所在的索引
     * @param postObject   新的post信息
     */
    public final void replacePost(int index, SNPostObject postObject) {
        // An out-of-range index or a null post leaves the list untouched and triggers no refresh.
        if (index >= 0 && index < getCount() && items != null && postObject != null) {
            items.set(index, postObject);
            notifyDataSetChanged();
        }
    }

    /** The posts shown as cards, in order: a copy the detail page pages through. */
    public final ArrayList<SNPostObject> showPostCard() {
        // Only SNPostObject entries are copied, so null entries are dropped and a post's index
        // here can be smaller than its list position.
        ArrayList<SNPostObject> posts = new ArrayList<SNPostObject>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof SNPostObject) {
                    posts.add((SNPostObject) item);
                }
            }
        }
        return posts;
    }

    // 设置帖子列表
    @Override
    public final void setPostList(List posts) {
        // A null list is ignored and the old one kept; otherwise the caller's own list becomes
        // items, so replacePost later writes into that same list.
        if (posts != null) {
            items = posts;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemViewType(int pos) {
        // Must agree with the switch in getView, since the list reuses views only among positions
        // that report the same type.
        SNPostObject postObject = (SNPostObject) getItem(pos);
        return   CircleMustSeeHelper.getMustSeeViewType(postObject);
    }

    @Override
    public final int getViewTypeCount() {
        // The list requires getItemViewType to lie in 0..8, which spans the eight case labels plus
        // 0.
        return 9;
    }

    @Override
    public final CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

}
