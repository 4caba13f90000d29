/*
 * Shows a post's list of information items as a horizontally paged card that can be stretched to
 * open an article-list page. bindContent stores the author uid and org id, parses the attachment's
 * items once, copies them into the adapter and restores a saved page. The pager reports stretching
 * through removeCommentView, onScrolled and onCommentClick. These update the title and animation
 * of the view that moreController reports as current, and onScrolled opens the list once the pull
 * reaches stretchThreshold. Item taps open that item's link, while the "more" text, its icon and
 * the avatar open the list, throttled through recycleLikeAvatars.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.informationcard.MoreAnimationView;
import com.alibaba.android.dingtalk.circle.widget.informationcard.StretchViewPager;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯卡片,以可拉伸的 ViewPager 展示资讯列表
 */
public final class InformationCardHolder extends CirclePostViewHolder implements ScrollCallback {
    /**
     * Pull distance, in pixels from the dp61 resource, at which a stretch counts as a release in
     * both removeCommentView and onScrolled.
     */
    public static final int stretchThreshold = ResourceUtils.getDimensionPixelSize(R.dimen.dp61);

    /**
     * Set on every bind and read later by the click and scroll callbacks when they build the
     * article-list URL.
     */
    private long authorUid;
    private String orgId;

    /**
     * Remembers the previous stretch state so the title text is rewritten only on a transition;
     * onCommentClick sets it back to neutral.
     */
    private int lastStretchState = STRETCH_NEUTRAL;

    /**
     * Receives the bound post in bindContent and supplies the title view and current view used for
     * stretch feedback.
     */
    private BasePageListener moreController;

    private InformationPagerAdapter adapter;
    private StretchViewPager viewPager;

    /**
     * One throttle is shared by the "more" text, the "more" icon and the avatar, so a tap on any
     * of them can block a quick tap on another.
     */
    private ActionThrottle clickGuard = new ActionThrottle();

    public InformationCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected final void initViews(final View convertView) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.initViews(convertView);
        // Removes any click listener on the root view, so taps only act through the pager items
        // and the "more" views.
        convertView.setOnClickListener(null);
        adapter = new InformationPagerAdapter();

        adapter.listener = new InformationPagerAdapter.ItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                SNAttachmentObject.InformationContent item = null;
                if (adapter != null) {
                    InformationPagerAdapter pagerAdapter = adapter;
                    // The position is checked against the adapter's own list, so an out-of-range
                    // or negative position leaves item null and the tap is ignored.
                    if (pagerAdapter.items != null && position >= 0 && position < pagerAdapter.items.size()) {
                        item = pagerAdapter.items.get(position);
                    }
                    // Items with an empty contentLink are skipped entirely: no events are sent and
                    // nothing opens.
                    if (item != null && !TextUtils.isEmpty(item.contentLink) && convertView != null && convertView.getContext() != null) {
                        // 跳转到文章详情页
                        Map<String, String> args = new HashMap<String, String>();
                        args.put("org_id", orgId);
                        args.put("news_id", item.contentLink);
                        CircleUtils.uploadClickEvent("news", args);

                        // A second event is sent for the same tap, with the same link recorded as
                        // article_id.
                        Map<String, String> args2 = new HashMap<String, String>();
                        args2.put("org_id", orgId);
                        args2.put("article_id", item.contentLink);
                        CircleUtils.uploadClickEvent("viewArticle", args2);

                        CircleNavUtils.openWebPageWithTitle(convertView.getContext(), "", item.contentLink);
                    }
                }
            }
        };
        viewPager = (StretchViewPager) convertView.findViewById(R.id.circle_item_information_viewpager);
        if (viewPager != null) {
            // Keeps two pages on each side of the current one attached.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPageMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp6));
            viewPager.setOnStretchListener(this);
        }

        // Built after the pager lookup, so it can receive a null pager if the layout lacks that
        // view.
        moreController = new BasePageListener(viewPager, adapter);

        TextView informationMore = (TextView) convertView.findViewById(R.id.item_circle_more_information);
        if (informationMore != null) {
            informationMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // recycleLikeAvatars both checks the gap and records the time, so it must be
                    // called exactly once per tap.
                    if (convertView != null && !recycleLikeAvatars()) {
                        openArticle(convertView.getContext());
                    }
                }
            });
        }

        IconFontTextView informationMoreIcon = (IconFontTextView) convertView.findViewById(R.id.item_circle_more_information_arrow_icon);
        if (informationMoreIcon != null) {
            informationMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    if (convertView != null && !recycleLikeAvatars()) {
                        openArticle(convertView.getContext());
                    }
                }
            });
        }
    }

    // 防止快速重复点击:返回本次点击是否过快,并记录本次点击时间
    private boolean recycleLikeAvatars() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean isFastClick = false;
        if (clickGuard == null) {
            isFastClick = false;
        } else {
            // The check happens before the new time is stored, so it compares against the previous
            // tap.
            if (clickGuard.isWithinGap()) {
                isFastClick = true;
            }
            // The time is stored even when the tap is rejected, so a run of taps each closer than
            // the gap keeps being rejected until the user pauses.
            clickGuard.lastTime = System.currentTimeMillis();
        }
        return isFastClick;
    }

    private void openArticle(Context activity) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (activity != null) {
            // The url is null unless orgId is non-empty and authorUid is zero or more, and it is
            // passed on as it is.
            String url = buildArticleUrl(orgId, authorUid);

            Map<String, String> args2 = new HashMap<String, String>();
            args2.put("org_id", orgId);
            args2.put("article_id", url);
            CircleUtils.uploadClickEvent("toArticles", args2);

            // 跳转到文章主页面
            CircleNavUtils.openWebPageWithTitle(activity, "", url);
        }
    }

    @Override
    protected final void bindContent(@NonNull SNPostObject post) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean hasAttachment = false;
        if (post != null) {
            if (post.author != null) {
                // Without an author the uid is set negative, so no article link is built.
                authorUid = post.author.uid;
            } else {
                authorUid = -1;
            }
            orgId = post.bizId;
            if (post != null) {
                SNContentObject content = post.content;
                if (content != null && content.attachment != null) {
                    hasAttachment = true;
                }
            }
            if (hasAttachment) {
                if (moreController != null) {
                    // The controller receives the post even when the item list later turns out to
                    // be empty.
                    moreController.currentPost = post;
                }
                SNAttachmentObject attachment = post.content.attachment;
                // 资讯列表尚未解析时先解析,并在末尾追加一个空的"更多"项
                if (CollectionUtils.isEmpty(attachment.informationContents)) {
                    attachment.parseInformationsData();
                    if (!CollectionUtils.isEmpty(attachment.informationContents)) {
                        // Parsing only runs while the list is empty, so this extra item is added
                        // once. For example, a parse yielding 3 items makes a list of 4, and a
                        // later bind of the same post reuses those 4 without parsing again.
                        SNAttachmentObject.InformationContent lastMoreInformation = new SNAttachmentObject.InformationContent("", "", "", "", "", "");
                        attachment.informationContents.add(lastMoreInformation);
                    }
                }
                if (!CollectionUtils.isEmpty(attachment.informationContents) && adapter != null && viewPager != null) {
                    adapter.bizEntityId = post.postId;
                    InformationPagerAdapter pagerAdapter = adapter;
                    List<SNAttachmentObject.InformationContent> informationContents = attachment.informationContents;
                    // The adapter keeps its own list, refilled by copying, so clearing it on a
                    // later bind does not empty the attachment's list.
                    if (pagerAdapter.items != null) {
                        pagerAdapter.items.clear();
                    } else {
                        pagerAdapter.items = new ArrayList<>();
                    }
                    if (informationContents != null) {
                        pagerAdapter.items.addAll(informationContents);
                    }
                    // The adapter is set again on every bind so the pager rebuilds its pages from
                    // the refilled list.
                    viewPager.setAdapter(adapter);
                    // A position of -1 leaves the pager on the page chosen by setAdapter; any
                    // other value jumps to that saved page.
                    if (post.content.attachment.position != -1) {
                        viewPager.setCurrentItem(post.content.attachment.position);
                    }
                }
            }
        }
    }

    /**
     * Returns null unless orgId is non-empty and uid is at least 0. appendQueryParameter encodes
     * the page value, so its inner "?" and "&" stay inside one parameter: orgId "42" and uid 7
     * give a page value of pages/newsList/newsList?orgId=42&uid=7&clientPlatform=android.
     */
    private static String buildArticleUrl(String orgId, long uid) {
        String url = null;
        if (!TextUtils.isEmpty(orgId) && uid >= 0) {
            Uri.Builder builder = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID").buildUpon();
            builder.appendQueryParameter("ddMode", "push");
            builder.appendQueryParameter("page",
                "pages/newsList/newsList?orgId=" + orgId + "&uid=" + uid + "&clientPlatform=android");
            url = builder.toString();
        }
        return url;
    }

    @Override
    protected final void onAvatarClick() {
        // Uses the activity field from the superclass and opens the list only if that activity is
        // still valid and the tap passes the throttle.
        if (activity != null && AppUtils.isActivityValid(activity) && !recycleLikeAvatars()) {
            openArticle(activity);
        }
    }

    private static final int STRETCH_NEUTRAL = 0;
    private static final int STRETCH_PREPARE_RELEASE = 1;

    @Override
    public final void removeCommentView(int dx) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        View anim;

        anim = removeCommentViews();

        // Only a negative dx can reach the release state. With a 122 px threshold, dx -130 gives the
        // release state and dx -100 stays neutral.
        int stretchState = -dx < stretchThreshold ? STRETCH_NEUTRAL : STRETCH_PREPARE_RELEASE;
        // The title changes only when the state flips. With a 122 px threshold, moving from dx
        // -100 to -130 shows the release tip, while moving from -130 to -140 leaves the text
        // untouched.
        if (stretchState != lastStretchState && moreController != null && moreController.getTitleView() != null) {
            moreController.getTitleView().setText(
                stretchState == STRETCH_NEUTRAL ? ResourceUtils.getString(R.string.dt_circle_action_view_more)
                    : ResourceUtils.getString(R.string.dt_circle_information_release_more_tips));
        }
        // In both branches the animation receives the positive pull distance -dx; the state
        // decides whether it shows releasing or dragging.
        if (stretchState == STRETCH_PREPARE_RELEASE) {
            if (anim != null) {
                if (anim instanceof MoreAnimationView) {
                    ((MoreAnimationView) anim).releaseDrag(-dx);
                }
            }
        } else {
            if (anim != null) {
                if (anim instanceof MoreAnimationView) {
                    ((MoreAnimationView) anim).startDrag(-dx);
                }
            }
        }
        lastStretchState = stretchState;
    }

    @Override
    public final void onScrolled(int scrollX) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        View anim;

        anim = removeCommentViews();

        if (anim != null) {
            if (anim instanceof MoreAnimationView) {
                ((MoreAnimationView) anim).reset();
            }
        }

        // The two conditions together mean scrollX <= -stretchThreshold.
        if (Math.abs(scrollX) >= stretchThreshold && scrollX < 0 && activity != null) {
            // Posting with zero delay runs the navigation after the current scroll callback
            // returns, rather than inside it.
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    String url = buildArticleUrl(orgId, authorUid);

                    Map<String, String> args2 = new HashMap<String, String>();
                    args2.put("org_id", orgId);
                    args2.put("article_id", url);
                    CircleUtils.uploadClickEvent("toArticles", args2);

                    // 跳转到文章主页面
                    CircleNavUtils.openWebPageWithTitle(activity, "", url);
                }
            }, 0);
        }
    }

    @Override
    public final void onCommentClick() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Resets the remembered state so the next removeCommentView call compares against neutral.
        lastStretchState = STRETCH_NEUTRAL;

        View anim;

        anim = removeCommentViews();

        if (moreController != null && moreController.getTitleView() != null) {
            moreController.getTitleView().setText(ResourceUtils.getString(R.string.dt_circle_action_view_more));
        }

        if (anim != null) {
            if (anim instanceof MoreAnimationView) {
                ((MoreAnimationView) anim).reset();
            }
        }
    }

    /**
     * Returns the controller's current view, or null when there is no controller; callers act on
     * it only when it is a MoreAnimationView.
     */
    private View removeCommentViews() {
        View anim;
        anim = null;
        if (moreController != null) {
            anim = moreController.getCurrentView();
        }
        return anim;
    }

}
