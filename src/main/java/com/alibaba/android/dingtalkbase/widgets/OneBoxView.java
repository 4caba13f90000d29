/*
 * Builds a header bar with back button, title, subtitle, right-side menus and a pull area that can
 * be dragged down to reveal a content region, an avatar row and a tag row. A drag distance is
 * shared out among the content height, the tag row height and the avatar top margin by dragUp and
 * dragDown, whose move helpers pass any leftover on to each other. pullTouchListener drives
 * dragging, and on release animatePull snaps the pull layout to the expanded top (scrollMaxHeight)
 * or the collapsed top (topLimit) and notifies listeners. Subtitle state is a default and a
 * current SubTitleInfo; updateSubTitleView renders them and then updatePullListeners rewires touch
 * handling to match. setContentResId and layoutContent must run before any drag, since the move
 * helpers use the content container and childHeight.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.utils.DrawableBuilder;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.CertificationDrawable;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;
import unnamed.SkinManager;
import unnamed.Skinnable;
import unnamed.AppStringUtils;

/**
 * 带滑动功能的OneBox
 */
public class OneBoxView extends LinearLayout implements Skinnable {
    public String  guideName;
    public Context context;
    private View    rootView;
    /**
     * While true, updatePullListeners removes the pull touch listeners and hides the pull view;
     * the first press in the pull area resets it to false if the guide view is visible.
     */
    public boolean guideShown = false;
    /**
     * Together with guideShown being false, this turns on pull touch handling and the pull view's
     * visibility.
     */
    private boolean showOneBox;
    /**
     * pull的可以滑动的逻辑，full的时候pull为true
     */
    public  boolean expanded  = false;
    /**
     * When false, updatePullListeners, setPullViewVisible and collapse do nothing; the boolean
     * constructor sets it before init so init already sees it.
     */
    public  boolean pullEnabled = true;
    /**
     * Content height when fully open; moveContent keeps the container height within 0 and this
     * value. Set by layoutContent.
     */
    public  int     childHeight;

    private ImageView backView;
    /**
     * Read from the back icon's layout params in init and used as the header height in
     * scrollMaxHeight, dragCloseLimit and the right-menu width math.
     */
    public  int backViewHeight;
    /**
     * Kept so renderSkin can pass it along with the skin color key.
     */
    private int backViewColor;

    private TextView titleView;
    private TextView subTitleView;
    private String title;
    private Integer titleColor;
    private Integer subTitleColor;

    private ViewGroup titleAnimatorContainer;
    private IconFontTextView pullArrow;
    public ImageView shapeImage;
    public LinearLayout pullLayout;
    private LinearLayout rightMenuContainer;
    /**
     * Number of views added through addRightMenu since the last clear; each one narrows the title.
     */
    private int menuCount = 0;

    public View headerView;

    public LinearLayout titleSuffixContainer;

    public View       guideView;
    /**
     * Stays null until setContentResId runs; dragUp, moveContent and layoutContent read it.
     */
    public View       contentContainer; // sliding FrameLayout
    public View       contentListView;  // the list in sliding FrameLayout
    private LinearLayout titleLayout;

    /**
     * Taken from the pull layout's params; the touch handler accepts moves only up to
     * scrollMaxHeight plus this height.
     */
    private int pullViewHeight;

    /**
     * Top position of the pull layout when expanded. init sets screen height minus pull and back
     * heights; layoutContent replaces it, e.g. content 600 + avatar 80 + tag 40 + back 48 = 768.
     */
    public int scrollMaxHeight;
    /**
     * Applied once through dragDown by the next layoutContent call, then reset to 0.
     */
    public  int     pendingScrollDistance;
    private TextView subTitleGuideText;
    private View     subTitleGuideView;

    /**
     * Fallback subtitle shown whenever the current one has empty text; only setSubTitleInfo and
     * setSubTitleText change it.
     */
    @NonNull
    private SubTitleInfo defaultSubTitleInfo = new SubTitleInfo();
    /**
     * Temporary override set by setTypingTitle and showSubTitle; empty text falls back to the
     * default.
     */
    @NonNull
    private SubTitleInfo currentSubTitleInfo = new SubTitleInfo();
    /**
     * The shorter screen side, so the value is the same in either orientation; init starts the
     * title at half of it.
     */
    private int          titleMaxWidth;

    public AvatarImageView           avatarView;
    public RelativeLayout.LayoutParams avatarLayoutParams;
    public int                         avatarHeight;
    /**
     * Negative avatar height, the margin at which the avatar is fully hidden upward; the avatar
     * top margin is kept within this value and 0.
     */
    private int                         avatarMinTopMargin;

    public LinearLayout tagLayout;
    /**
     * Upper bound for the tag row height, whose range is 0 to this value; nothing in this class
     * writes it, so callers assign it.
     */
    public int           tagMaxHeight;
    public LinearLayout.LayoutParams tagLayoutParams;

    /**
     * Defaults to avatarHeight + backViewHeight; a release above this raw Y collapses the pull,
     * and a sixth of it is the snap tolerance below scrollMaxHeight.
     */
    private int dragCloseLimit;

    /**
     * Raw screen Y of the last press, used to tell taps from drags.
     */
    private int downY;
    /**
     * Raw Y of the last accepted move; each move's delta is measured from it.
     */
    private int lastTouchY;
    /**
     * Delta of the last accepted move, also read on release to choose the snap direction.
     */
    private int dragDelta;
    /**
     * Collapsed top of the pull layout; 0 means not yet captured, and the first press sets it from
     * the back icon's bottom.
     */
    private int topLimit;

    private TextView statusText;

    private GuideListener       guideListener;
    private OnClickListener     backClickListener;
    private ViewStatusListener  viewStatusListener;
    private PullStateListener   pullStateListener;
    private OnClickListener     titleClickListener;


    /**
     * Called when the first press in the pull area hides a visible guide view.
     */
    public interface GuideListener {
        public void onGuideDismissed();
    }

    /**
     * Subtitle text, its click action and an optional guide link with its own click action.
     */
    public static final class SubTitleInfo {
        public SpannableString text;
        public OnClickListener clickListener;
        public SpannableString guideText;
        public OnClickListener guideClickListener;

        /**
         * Null stays null; an empty string gives an empty SpannableString, which
         * updateSubTitleView treats as no text through TextUtils.isEmpty.
         */
        public final void setText(String text) {
            if (text == null) {
                this.text = null;
            } else {
                this.text = new SpannableString(text);
            }
        }

        /**
         * Shallow copy: the new object shares the same SpannableString and listener instances.
         */
        public final SubTitleInfo copy() {
            SubTitleInfo info = new SubTitleInfo();
            info.text = text;
            info.clickListener = clickListener;
            info.guideText = guideText;
            info.guideClickListener = guideClickListener;
            return info;
        }
    }

    /**
     * Re-runs updatePullListeners so the touch listeners and pull view follow the new value.
     */
    public void setShowOneBox(boolean showBox) {
        showOneBox = showBox;
        updatePullListeners();
    }

    /**
     * The stub is inflated only while contentListView is null, so a later call with another layout
     * id keeps the first content; the container reference is looked up again on every call.
     */
    public void setContentResId(int containId) {
        if (rootView != null) {
            contentContainer = rootView.findViewById(R.id.ll_contain);
            if (contentListView == null) {
                ViewStub childStub = (ViewStub) rootView.findViewById(R.id.ll_contain_child);
                childStub.setLayoutResource(containId);
                contentListView = childStub.inflate();
            }
        }
    }

    /**
     * Does nothing unless the pull layout exists and pulling is enabled. A clickable subtitle
     * leaves the title row without the pull touch listener so its click can fire; otherwise the
     * title row drags like the pull area.
     */
    private void updatePullListeners() {
        int visible = View.VISIBLE;
        if (pullLayout != null && pullEnabled) {
            // The title layout always takes the click listener of the subtitle shown, even a
            // null one.
            OnClickListener subClickListener = TextUtils.isEmpty(currentSubTitleInfo.text) ? defaultSubTitleInfo.clickListener : currentSubTitleInfo.clickListener;
            titleLayout.setOnClickListener(subClickListener);
            if (showOneBox && !guideShown) {
                // Touches on the title text itself are consumed without action.
                titleView.setOnTouchListener(blockTouchListener);
                if (subClickListener != null) {
                    titleLayout.setOnTouchListener(null);
                } else {
                    titleLayout.setOnTouchListener(pullTouchListener);
                }
                pullLayout.setOnTouchListener(pullTouchListener);
            } else {
                titleLayout.setOnTouchListener(null);
                pullLayout.setOnTouchListener(null);
                titleView.setOnTouchListener(null);
            }

            // Also reports the change to pullStateListener through setPullViewVisible.
            setPullViewVisible(showOneBox && !guideShown);

            // The title divider is hidden whenever the one box or the guide is showing.
            findViewById(R.id.divider_title).setVisibility(showOneBox || guideShown ? View.GONE : visible);
        }
    }

    public OneBoxView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OneBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OneBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public OneBoxView(Context context, boolean pullEnabled) {
        super(context);
        this.pullEnabled = pullEnabled;
        this.context = context;
        init();
    }

    /**
     * Inflates the layout into this view and caches its children. The back icon and pull layout
     * heights are read from their layout params before scrollMaxHeight and dragCloseLimit are
     * computed from them; the avatar row is optional, and without it avatarHeight stays 0.
     */
    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.one_box_layout, this);
        rootView = this;
        headerView = rootView.findViewById(R.id.rl_header);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleAnimatorContainer = (ViewGroup) rootView.findViewById(R.id.tv_title_animator_container);
        titleSuffixContainer = (LinearLayout) rootView.findViewById(R.id.ll_title_suffix_container);
        subTitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
        backView = (ImageView) rootView.findViewById(R.id.img_back);
        setBackViewColor(ResourceUtils.getColor(R.color.ui_common_action_icon_color));
        backViewHeight = backView.getLayoutParams().height;
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);

        titleMaxWidth = Math.min(AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context));
        setTitleWidth(titleMaxWidth / 2);

        // Consumes touches on the title text from the start, before any listener wiring.
        titleView.setOnTouchListener(blockTouchListener);

        if (backView != null) {
            if (backClickListener != null) {
                backView.setOnClickListener(backClickListener);
            } else {
                backView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Default back action finishes the hosting activity, and only when the
                        // context is an Activity.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }
        }

        if (titleView != null && titleClickListener != null) {
            titleView.setOnClickListener(titleClickListener);
        }

        pullArrow = (IconFontTextView) rootView.findViewById(R.id.img_pull);

        shapeImage = (ImageView) rootView.findViewById(R.id.img_shape);
        pullLayout = (LinearLayout) rootView.findViewById(R.id.ll_pull);
        pullViewHeight = pullLayout.getLayoutParams().height;
        // Placeholder maximum until layoutContent sets the real one; e.g. screen 1920 − pull 120 −
        // back 144 = 1656.
        scrollMaxHeight = AppUtils.getScreenHeight(context) - pullViewHeight - backViewHeight;

        avatarView = (AvatarImageView) rootView.findViewById(R.id.avatar_user_icon);
        if (avatarView != null) {
            avatarHeight = avatarView.getLayoutParams().height;
            avatarMinTopMargin = -avatarHeight;
        }

        // E.g. avatar 80 + back 48 gives 128, so a release above raw Y 128 collapses.
        dragCloseLimit = avatarHeight + backViewHeight;
        tagLayout = (LinearLayout) rootView.findViewById(R.id.ll_tag);

        // An empty click listener makes the tag row clickable, so taps on it are consumed there.
        tagLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        rightMenuContainer = (LinearLayout) rootView.findViewById(R.id.ll_right_menu);
        if (avatarView != null) {
            avatarLayoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        }
        if (tagLayout != null) {
            tagLayoutParams = (LinearLayout.LayoutParams) tagLayout.getLayoutParams();
        }

        statusText = (TextView) rootView.findViewById(R.id.tv_status);

        // updateSubTitleView calls updatePullListeners again once the subtitle state is applied.
        updatePullListeners();
        updateSubTitleView();
    }

    /**
     * Builds a 24dp back-arrow icon-font drawable in the given color; the color is also kept for
     * renderSkin.
     */
    public void setBackViewColor(int color) {
        backViewColor = color;

        float   iconSize = AppUtils.dp2px(getContext(), 24.0F);
        DrawableBuilder builder = new DrawableBuilder(getContext());
        builder.iconFont = R.string.icon_backarrow;
        builder.iconColors = ColorStateList.valueOf(color);
        builder.iconSize = iconSize;
        Drawable iconDrawable = builder.build();
        if (backView != null) {
            backView.setImageDrawable(iconDrawable);
        }
    }

    /**
     * Stored so setTypingTitle can restore it after typing text is cleared.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * With the subtitle visible, typing text replaces the current subtitle without a click action,
     * and empty text restores a copy of the default. With the subtitle hidden, the title text is
     * swapped instead, and empty text restores the stored title.
     */
    public void setTypingTitle(String typingName) {
        if (subTitleView != null) {
            if (subTitleView.getVisibility() == VISIBLE) {
                if (TextUtils.isEmpty(typingName)) {
                    currentSubTitleInfo = defaultSubTitleInfo.copy();
                    updateSubTitleView();
                } else {
                    currentSubTitleInfo = new SubTitleInfo();
                    currentSubTitleInfo.setText(typingName);
                    updateSubTitleView();
                }
            } else {
                if (TextUtils.isEmpty(typingName)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(typingName);
                }
            }
        }
    }

    /**
     * Replaces both default and current subtitle with text only, dropping any earlier click action
     * and guide link.
     */
    public void setSubTitleText(String subTitle) {
        SubTitleInfo subTitleInfo = new SubTitleInfo();
        subTitleInfo.setText(subTitle);
        setSubTitleInfo(subTitleInfo);
    }

    public void setSubTitleColor(int color) {
        this.subTitleColor = color;
        if (subTitleView != null) {
            subTitleView.setTextColor(color);
        }
        // The pull arrow always takes the subtitle color, so pullArrow must exist.
        pullArrow.setTextColor(color);
    }

    /**
     * Stores copies, so reassigning fields on the caller's object later has no effect here; null
     * clears both.
     */
    public void setSubTitleInfo(SubTitleInfo subTitleInfo) {
        if (subTitleInfo == null) {
            defaultSubTitleInfo = new SubTitleInfo();
            currentSubTitleInfo = new SubTitleInfo();
        } else {
            defaultSubTitleInfo = subTitleInfo.copy();
            currentSubTitleInfo = subTitleInfo.copy();
        }
        updateSubTitleView();
    }

    /**
     * Picks the current subtitle if it has text, else the default, and hides the view when both
     * are empty. The arrow icon and the click action follow the same choice. The guide link is
     * inflated on first need, then reused, and is shown only with both guide text and a guide
     * listener.
     */
    private void updateSubTitleView() {
        if (subTitleView != null) {
            OnClickListener subClickListener;
            if (TextUtils.isEmpty(currentSubTitleInfo.text)) {
                subClickListener = defaultSubTitleInfo.clickListener;
                if (TextUtils.isEmpty(defaultSubTitleInfo.text)) {
                    subTitleView.setText(null);
                    subTitleView.setVisibility(GONE);
                } else {
                    subTitleView.setText(defaultSubTitleInfo.text);
                    subTitleView.setVisibility(VISIBLE);
                }
            } else {
                subClickListener = currentSubTitleInfo.clickListener;
                subTitleView.setText(currentSubTitleInfo.text);
                subTitleView.setVisibility(View.VISIBLE);
            }

            if (subClickListener != null) {
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // intrinsic size first.
                Drawable imageIcon = getResources().getDrawable(R.drawable.onebox_subtitle_arrow);
                imageIcon.setBounds(0, 0, imageIcon.getIntrinsicWidth(), imageIcon.getIntrinsicHeight());
                subTitleView.setCompoundDrawables(null, null, imageIcon, null);
            } else {
                subTitleView.setCompoundDrawables(null, null, null, null);
            }

            if (TextUtils.isEmpty(currentSubTitleInfo.guideText) || currentSubTitleInfo.guideClickListener == null) {
                if (subTitleGuideView != null) {
                    subTitleGuideView.setVisibility(View.GONE);
                    subTitleGuideView.setOnClickListener(null);
                    subTitleGuideText.setText(null);
                }
            } else {
                if (subTitleGuideView == null) {
                    ViewStub guideStub = (ViewStub) findViewById(R.id.layout_subtitle_guide);
                    subTitleGuideView = guideStub.inflate();
                    subTitleGuideText = (TextView) subTitleGuideView.findViewById(R.id.tv_sub_guide_text);
                }
                subTitleGuideView.setVisibility(View.VISIBLE);
                subTitleGuideView.setOnClickListener(currentSubTitleInfo.guideClickListener);
                subTitleGuideText.setText(currentSubTitleInfo.guideText);
            }
            // The chosen click listener may have changed, so the title row's touch handling is
            // refreshed.
            updatePullListeners();
        }
    }

    /**
     * The given color is used only when no color was set through setSubTitleColor; an empty
     * subtitle falls back to the default subtitle.
     */
    public void showSubTitle(String subTitle, int color) {
        if (subTitleView != null) {
            subTitleView.setTextColor(subTitleColor != null ? subTitleColor : color);
            currentSubTitleInfo = new SubTitleInfo();
            currentSubTitleInfo.setText(subTitle);
            updateSubTitleView();
        }
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public final void setAvatarVisibility(int visibility) {
        if (avatarView != null) {
            avatarView.setVisibility(visibility);
        }
    }

    /** Shows or hides the pull arrow that opens the one box's search. */
    public final void setSearchVisibility(int visibility) {
        if (pullArrow != null) {
            pullArrow.setVisibility(visibility);
        }
    }

    /** Shows or hides the pull-down menu row under the title. */
    public final void setMenuVisibility(int visibility) {
        if (pullLayout != null) {
            pullLayout.setVisibility(visibility);
        }
    }

    public final void setTagVisibility(int visibility) {
        if (tagLayout != null) {
            tagLayout.setVisibility(visibility);
        }
    }

    public void setTitleWidth(int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.width = width;
        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * Each menu is 42dp wide, and the title shrinks by twice backViewHeight per menu:
     * titleMaxWidth 1080, back 144 and 2 menus give 1080 − 576 = 504.
     */
    public final void addRightMenu(View rightMenu) {
        if (rightMenuContainer != null) {
            try {
                final int MENU_WIDTH = AppUtils.dp2px(getContext(), 42.0F);
                menuCount++;

                setTitleWidth(titleMaxWidth - backViewHeight * menuCount * 2);
                rightMenuContainer.addView(rightMenu, new LinearLayout.LayoutParams(MENU_WIDTH, LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The title width set by addRightMenu is left as it is.
     */
    public final void clearRightMenu() {
        menuCount = 0;
        if (rightMenuContainer != null) {
            try {
                rightMenuContainer.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            menuCount = 0;
        }
    }

    /**
     * Handles upward drags (negative dis): the content shrinks first while it has height, then the
     * tag row, then the avatar slides up. A true result means the pull layout should move too,
     * which is also the result when nothing is left to shrink.
     */
    private boolean dragUp(int dis) {
        // 内部列表还有滚动空间
        if (contentContainer.getBottom() > contentContainer.getTop()) {
            return moveContent(dis);
        }

        // 如果有tag，且tag还有滚动空间
        if (tagLayout != null && tagLayout.getVisibility() == View.VISIBLE && tagLayoutParams.height > 0) {
            return moveTag(dis);
        }

        // 如果有avatar，且avatar还有滚动空间
        if (avatarView != null && avatarView.getVisibility() == View.VISIBLE && avatarLayoutParams.topMargin > avatarMinTopMargin) {
            return moveAvatar(dis);
        }

        return true;
    }

    /**
     * Handles downward drags in the reverse order: the avatar slides down to margin 0, the tag row
     * grows to tagMaxHeight, and the rest goes to the content.
     */
    public boolean dragDown(int dis) {
        if (avatarView != null && avatarView.getVisibility() == View.VISIBLE && avatarLayoutParams.topMargin < 0) {
            return moveAvatar(dis);
        }

        if (tagLayout != null && tagLayout.getVisibility() == View.VISIBLE && tagLayoutParams.height < tagMaxHeight) {
            return moveTag(dis);
        }

        return moveContent(dis);
    }

    /**
     * Adds dis to the top margin and clamps it to avatarMinTopMargin..0, passing any positive
     * excess to moveTag; excess below the minimum is dropped. The subtitle scales from 13sp at
     * margin 0 to 10sp at the minimum, e.g. margin −40 of −80 gives 11.5sp. Returns false when the
     * avatar is gone or has no params.
     */
    private boolean moveAvatar(int dis) {
        boolean used = false;
        int overflow = 0;
        if (avatarLayoutParams != null && avatarView.getVisibility() != View.GONE) {
            avatarLayoutParams.topMargin += dis;
            if (avatarLayoutParams.topMargin <= avatarMinTopMargin) {
                avatarLayoutParams.topMargin = avatarMinTopMargin;
            }

            if (avatarLayoutParams.topMargin >= 0) {
                overflow = avatarLayoutParams.topMargin;
                avatarLayoutParams.topMargin = 0;
            }

            int finalTopMargin = avatarLayoutParams.topMargin;
            if (subTitleView != null) {
                float textSize = 13 - (((float)finalTopMargin) / ((float)avatarMinTopMargin)) * 3; // 13sp ~ 10sp
                subTitleView.setTextSize(textSize);
            }
            if (avatarView != null) {
                avatarView.setLayoutParams(avatarLayoutParams);
            }
            // pass what is left beyond the avatar on to the tag row
            used = overflow != 0 ? moveTag(overflow) : true;
        }
        return used;
    }

    /**
     * Clamps the tag height to 0..tagMaxHeight: positive excess goes to moveContent and negative
     * excess to moveAvatar. E.g. max 40, height 30, dis +25 gives 55, height 40, overflow 15 →
     * moveContent(15). Positive excess only moves avatar→tag→content and negative excess only
     * content→tag→avatar, so the chain ends after three steps.
     */
    private boolean moveTag(int dis) {
        int overflow = 0;
        try {
            tagLayoutParams.height += dis;
            if (tagLayoutParams.height < 0) {
                overflow = tagLayoutParams.height;
                tagLayoutParams.height = 0;
            }
            if (tagLayoutParams.height > tagMaxHeight) {
                overflow = tagLayoutParams.height - tagMaxHeight;
                tagLayoutParams.height = tagMaxHeight;
            }

            if (tagLayout.getVisibility() == VISIBLE) {
                tagLayout.setLayoutParams(tagLayoutParams);
            }
        } catch (Throwable throwable) {
            // ignore
        }

        if (overflow > 0){
            return moveContent(overflow);
        } else {
            return overflow == 0 || moveAvatar(overflow);
        }
    }

    /**
     * Clamps the container height to 0..childHeight; only a negative excess is passed on, to
     * moveTag. E.g. height 20, dis −50 gives −30, height 0 → moveTag(−30).
     */
    private boolean moveContent(int dis) {
        int overflow = 0;
        try {
            LinearLayout.LayoutParams params = (LayoutParams) contentContainer.getLayoutParams();
            params.height += dis;
            if (params.height < 0) {
                overflow = params.height;
                params.height = 0;
            }
            if (params.height >= childHeight) {
                overflow = params.height - childHeight;
                params.height = childHeight;
            }
            contentContainer.setLayoutParams(params);
        } catch (Throwable throwable) {
            // ignore
        }

        // 内容滑动结束了
        return overflow < 0 ? moveTag(overflow) : true;
    }

    /**
     * Moves the pull layout toward scrollMaxHeight to show or topLimit to hide. If it is already
     * there, only the state is set and notified; if it is within 30px, it jumps there through
     * offsetPull. Otherwise a 300ms animation runs, and expanded changes only when the animation
     * ends. A show request is ignored while scrollMaxHeight is 0.
     */
    private void animatePull(final boolean show, final boolean viaUser) {
        ValueAnimator animator = null;
        if (show) {
            if (scrollMaxHeight == 0) {
                return;
            }
            if (scrollMaxHeight == pullLayout.getTop()) {
                // notify current status
                expanded = show;
                notifyPullState(show, viaUser);
                return;
            }

            // jump
            if (scrollMaxHeight - pullLayout.getTop() < 30) {
                offsetPull(scrollMaxHeight - pullLayout.getTop());
                expanded = show;
                notifyPullState(show, viaUser);
                return;
            }
            animator = ValueAnimator.ofInt(pullLayout.getTop(), scrollMaxHeight);
        } else {
            if (topLimit == pullLayout.getTop()) {
                // notify current status
                expanded = show;
                notifyPullState(show, viaUser);
                return;
            }

            //jump
            if (topLimit - pullLayout.getTop() > -30 && topLimit - pullLayout.getTop() < 0) {
                offsetPull(topLimit - pullLayout.getTop());
                expanded = show;
                notifyPullState(show, viaUser);
                return;
            }

            animator = ValueAnimator.ofInt(pullLayout.getTop(), topLimit);
        }
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempY = (Integer) animation.getAnimatedValue();
                // Each frame offsets by the gap between the animated value and the current top, so
                // skipped frames still end exactly on the target.
                int offset = tempY - pullLayout.getTop();
                offsetPull(offset);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only on a normal end; a cancelled animation leaves expanded and the
                // listeners untouched.
                expanded = show;
                notifyPullState(show, viaUser);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Lets the nested rows take the offset, then moves the pull layout and any visible shape image
     * by the full offset whatever the rows returned.
     */
    public void offsetPull(int offset) {
        if (offset > 0) {
            dragDown(offset);
        } else if (offset < 0) {
            dragUp(offset);
        }

        pullLayout.offsetTopAndBottom(offset);
        if (shapeImage != null && shapeImage.getVisibility() == VISIBLE) {
            shapeImage.offsetTopAndBottom(offset);
        }
    }

    @SuppressWarnings("deprecation")
    private void notifyPullState(boolean show, boolean viaUser) {
        if (show) {
            CallbackProxyFactory.getInstance().ctrlClicked("chat_onebox_click");
            pullArrow.setRotation(180);
        } else {
            pullArrow.setRotation(0);
            if (shapeImage != null && shapeImage.getVisibility() == VISIBLE) {
                shapeImage.setVisibility(GONE);
            }
        }

        if (viewStatusListener != null) {
            viewStatusListener.onViewStatusChanged(show, viaUser);
        }
    }

    /**
     * No-op unless expanded and pull enabled; expanded turns false once the pull layout reaches its top.
     */
    public final void collapse() {
        if (pullLayout != null && expanded && pullEnabled) {
            animatePull(false, false);
        }
    }

    /**
     * Sets the open state directly, with no animation, without moving the pull layout and without
     * notifying listeners; the content, avatar and tag rows are set to their fully open sizes.
     */
    public final void expand(boolean hasShape) {
        expanded = true;

        if (contentContainer != null) {
            LayoutParams containerParam = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            containerParam.height = childHeight;
            contentContainer.setLayoutParams(containerParam);
            pullArrow.setRotation(180);
        }

        if (hasShape) {
            if (shapeImage != null) {
                shapeImage.setVisibility(VISIBLE);
            }
        }

        if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
            avatarLayoutParams.topMargin = 0;
            avatarView.setLayoutParams(avatarLayoutParams);
        }

        if (tagLayout != null && tagLayout.getVisibility() == View.VISIBLE) {
            tagLayoutParams.height = tagMaxHeight;
            tagLayout.setLayoutParams(tagLayoutParams);
        }
    }

    public int getScrollMaxHeight() {
        return scrollMaxHeight;
    }

    /**
     * Sets the content height and recomputes the expanded top from the rows shown, e.g. 600 +
     * avatar 80 + back 48 = 728 without a tag row. contentListView must have FrameLayout params
     * once setContentResId has run. A pending scroll is applied only after the sizes are known.
     */
    public final void layoutContent(int childHeight, boolean hasAvatarRow, boolean hasTagRow) {
        int scrollHeight = childHeight;
        if (hasAvatarRow) {
            scrollHeight += avatarHeight;

        }
        if (hasTagRow) {
            scrollHeight += tagMaxHeight;
        }
        scrollMaxHeight = scrollHeight + backViewHeight;

        this.childHeight = childHeight;
        setAvatarVisibility(hasAvatarRow ? View.VISIBLE : View.GONE);
        setTagVisibility(hasTagRow ? View.VISIBLE : View.GONE);

        if (contentContainer != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentListView.getLayoutParams();
            layoutParams.height = childHeight;
            contentListView.setLayoutParams(layoutParams);
        }

        if (pendingScrollDistance > 0) {
            dragDown(pendingScrollDistance);
            pendingScrollDistance = 0;
        }
    }

    public void setDragCloseLimit(int dragCloseLimit) {
        this.dragCloseLimit = dragCloseLimit;
    }

    public View getContentListView() {
        return contentListView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ViewGroup getTitleAnimatorView() {
        return titleAnimatorContainer;
    }

    /**
     * A null drawable leaves the old one in place; the caller must have set bounds on the
     * drawable.
     */
    public void setTitleRightImage(Drawable drawable) {
        if (titleView != null) {
            if (drawable != null) {
                titleView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * An id ≤ 0 or a failed load clears the right-side image.
     */
    public void setTitleRightImage(int drawableId) {
        if (titleView != null) {
            Drawable imageIcon = null;
            if (drawableId > 0) {
                try {
                    imageIcon = context.getResources().getDrawable(drawableId);
                    imageIcon.setBounds(0, 0, imageIcon.getIntrinsicWidth(), imageIcon.getIntrinsicHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            titleView.setCompoundDrawables(null, null, imageIcon, null);
        }
    }

    public int getChildHeight() {
        return childHeight;
    }

    public AvatarImageView getAvatarView() {
        return avatarView;
    }

    /**
     * A null listener keeps the current back action.
     */
    public void setBackOnClickListener(OnClickListener listener) {
        backClickListener = listener;
        if (backView != null && listener != null) {
            backView.setOnClickListener(listener);
        }
    }

    public void setTitleOnClickListener(OnClickListener listener) {
        titleClickListener = listener;
        if (titleView != null && titleClickListener != null) {
            titleView.setOnClickListener(titleClickListener);
        }
    }

    public void setViewStatusListener(ViewStatusListener viewStatusListener) {
        this.viewStatusListener = viewStatusListener;
    }

    /**
     * 监听pull状态变化，以及首次按下pull区域时的重置
     */
    public interface ViewStatusListener {
        void onViewStatusChanged(boolean show, boolean viaUser);
        void onViewReset();
    }


    /**
     * Registers with the skin manager and repaints at once; onDetachedFromWindow unregisters.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinManager.Holder.instance.registerView(this);
        renderSkin();
    }

    @Override
    protected void onDetachedFromWindow() {
        SkinManager.Holder.instance.unregisterView(this);
        super.onDetachedFromWindow();
    }

    /**
     * Reads the skin manager's shared flag; setSupportSkin ignores its argument.
     */
    @Override
    public boolean isSupportSkin() {
        return SkinManager.Holder.instance.dirty.get();
    }

    public void setSupportSkin(boolean supportSkin) {
    }

    @Override
    public void renderSkin() {
        try {
            if (isSupportSkin() && backView != null) {
                Drawable backDrawable = backView.getDrawable();
                if (backDrawable != null && backDrawable instanceof CertificationDrawable) {
                    CertificationDrawable certificationDrawable = (CertificationDrawable) backDrawable;
                    certificationDrawable.tintList = ColorStateList.valueOf(SkinManager.Holder.instance.getColor("toolbar@fg_color", backViewColor));
                    backDrawable.invalidateSelf();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger4.log("org_skin", "onebox", AppStringUtils.concat(new String[]{"renderSkin exception:", ex.getMessage()}));
        }
    }

    public void setGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * Expects both dividers and the pull arrow to exist in the inflated layout.
     */
    public void setBgColor(int guideBgColor) {
        headerView.setBackgroundColor(guideBgColor);
        View divider = findViewById(R.id.divider_title);
        divider.setBackgroundColor(guideBgColor);
        pullArrow.setBackgroundColor(guideBgColor);
        View dividerBottom = findViewById(R.id.divider_pull);
        dividerBottom.setBackgroundColor(guideBgColor);
    }

    /**
     * 设置状态
     */
    public void setStatus(String text) {
        if (statusText != null) {
            statusText.setText(text);
            if (TextUtils.isEmpty(text)) {
                statusText.setVisibility(View.GONE);
            } else {
                statusText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reports visible only while no guide shows, and needShowHalf only when the guide shows and
     * the pull view is hidden.
     */
    public void setPullViewVisible(boolean visible) {
        if (pullEnabled) {
            if (pullLayout != null) {
                pullLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            if (pullStateListener != null) {
                pullStateListener.onPullStateChanged(visible && !guideShown, !guideShown || visible ? false : true);
            }
        }
    }

    public void setOnOneBoxPullViewVisibleChangedListener(PullStateListener l) {
        this.pullStateListener = l;
    }

    public static interface PullStateListener {
        void onPullStateChanged(boolean visible, boolean needShowHalf);
    }

    // swallows all touches on the title while the pull area handles dragging
    private View.OnTouchListener blockTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    };

    public void setDividerColor(int color) {
        View dividerTitle = findViewById(R.id.divider_title);
        dividerTitle.setBackgroundColor(color);
    }

    public ViewGroup getTitleViewGroup() {
        return titleLayout;
    }

    /**
     * Handles press, move and release on the pull area and, when wired, the title row.
     */
    public View.OnTouchListener pullTouchListener = new View.OnTouchListener() {
        @SuppressWarnings({"deprecation", "ConstantConditions"})
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // While expanded, touches on the title row are consumed without dragging.
                if (expanded && v.getId() == R.id.ll_title) {
                    return true;
                }
                // The first press captures the collapsed top from the back icon, hides a visible
                // guide, restores the default subtitle and tells the status listener to reset.
                if (topLimit == 0) { // init
                    topLimit = backView.getBottom();
                    setPullViewVisible(true);
                    if (guideView != null && guideView.getVisibility() == VISIBLE) {
                        guideView.setVisibility(GONE);

                        guideShown = false;
                        if (guideListener != null) {
                            guideListener.onGuideDismissed();
                        }

                        showSubTitle("", context.getResources().getColor(R.color.ui_common_level2_base_color));
                    }
                    if (viewStatusListener != null) {
                        viewStatusListener.onViewReset();
                    }
                }
                downY = (int) event.getRawY();
                lastTouchY = downY;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (expanded && v.getId() == R.id.ll_title) {
                    return true;
                }
                int moveY = (int) event.getRawY();
                // Moves at the press Y, or outside topLimit..scrollMaxHeight + pullViewHeight, are
                // ignored and do not update lastTouchY.
                if (moveY != downY && moveY >= topLimit && moveY <= scrollMaxHeight + pullViewHeight) {
                    dragDelta = moveY - lastTouchY;
                    boolean hasLeft = false;

                    if (dragDelta > 0) {
                        hasLeft = dragDown(dragDelta);
                    }
                    if (dragDelta < 0) {
                        hasLeft = dragUp(dragDelta);
                    }
                    // The pull layout moves only when the rows report leftover, and its top never
                    // goes above topLimit: top 150, limit 144, delta −20 becomes −6.
                    if (hasLeft) {
                        if (pullLayout.getTop() + dragDelta <= topLimit) {
                            dragDelta = topLimit - pullLayout.getTop();
                        }
                        pullLayout.offsetTopAndBottom(dragDelta);
                        if (shapeImage != null && shapeImage.getVisibility() == VISIBLE) {
                            shapeImage.offsetTopAndBottom(dragDelta);
                        }
                    }
                    lastTouchY = (int) event.getRawY();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (expanded && v.getId() == R.id.ll_title) {
                    return true;
                }
                int currentY = (int) event.getRawY();
                // A release within 6dp of the press is a tap that toggles; when expanded it
                // collapses only at Y ≥ 2 × topLimit, e.g. 288 for a limit of 144.
                if (Math.abs(currentY - downY) < AppUtils.dp2px(context, 6.0F)) { // CLICK
                    if (!expanded || currentY >= topLimit + topLimit) {
                        lastTouchY = currentY;
                        animatePull(!expanded, true);
                    }
                } else if (currentY < topLimit) { // 被拉到顶部了
                    if (downY > topLimit) { // 原本镂空的区域被拉起来了，需要收起
                        pullArrow.setRotation(0);
                        expanded = false;
                        animatePull(false, true);
                    }
                } else if (currentY > scrollMaxHeight + pullViewHeight && expanded) {
                    animatePull(true, true);
                } else if (currentY < dragCloseLimit) {
                    animatePull(false, true);
                } else if ((currentY > scrollMaxHeight - dragCloseLimit / 6 && currentY < scrollMaxHeight) || dragDelta >= 0) {
                    animatePull(true, true);
                } else {
                    animatePull(false, true);
                }
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        }
    };
}
