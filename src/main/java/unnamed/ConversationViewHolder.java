/*
 * Base class for one row of the conversation list: a subclass names the layout and fills the view
 * fields in initViews, and the methods here fill those views from a DingtalkConversation.
 * createView inflates the layout and runs initViews. After that, bind sets the title, safe icon,
 * group tag, status and recently-active label and caps the title width, while bindAvatar,
 * updateTime, updateBadge, updateTopIndicator and updateBottomLine each drive their own views.
 * updateBottomLine reads position and the shared conversations list, and the exposure callback
 * from updateBadge reads the conversation field, so setPosition and setConversation should come
 * before those calls. Most steps check their view field for null, so a layout may leave any of
 * them out.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIconObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.chat.notify.util.SessionNotifyEnum;
import com.alibaba.android.dingtalkim.models.RemindIconModel;
import com.alibaba.android.dingtalkim.views.DDTextView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Conversation;

import java.util.List;
import java.util.Map;

public abstract class ConversationViewHolder {
    /**
     * Root of the inflated row, replaced on each createView call; inflateRemindIcon searches it
     * for the remind stub.
     */
    protected View itemView;
    protected Activity activity;
    public AbsListView listView;

    protected ConversationActionListener listener;

    /**
     * These public view fields are filled by a subclass's initViews and may stay null when a
     * layout lacks them.
     */
    public TextView timeText, titleText, recentlyActiveText;

    public View topIndicator, muteIndicator;
    /**
     * Its side margins, together with the screen width, give the base width budget for the title
     * in bind.
     */
    protected View contentView;
    public DDTextView unreadCountText;
    public ImageView noticeRedDot;
    /**
     * Stays null until inflateRemindIcon inflates the stub_session_remind ViewStub, which happens
     * only for the birthday and chat-guide badges.
     */
    @Nullable
    protected ImageView remindIcon;

    public View extraView;

    /**
     * Shown or hidden per row by updateBottomLine.
     */
    protected View bottomLine;
    /**
     * 注意 这里views可能是null
     */
    public AvatarImageView avatar;

    /**
     * Filled with a cached user profile for stranger chats and with null otherwise; while not
     * GONE, it takes statusMinWidth from the title budget.
     */
    public PersonStatusView statusView;

    /** Safe icon, may be null */
    protected ImageView safeIcon;
    /** group tag icon */
    public ImageView groupTag;
    protected ImageView extraIcon;

    /**
     * The whole list being displayed; updateBottomLine reads the entry after position to decide on
     * the divider.
     */
    protected List<DingtalkConversation> conversations;
    /**
     * Set through setConversation, not by bind; the exposure provider reads it when it reports,
     * not when it is registered.
     */
    protected DingtalkConversation conversation;

    /**
     * Index of this row in conversations, set through setPosition.
     */
    protected int position;

    protected boolean safeIconEnabled = false;
    int viewType;

    protected ImageMagician imageMagician;

    String cachedTitle;

    /**
     * Pixel sizes loaded once, on the first bind whose contentView has margin params; a
     * contentMaxWidth of 0 means they are not loaded yet.
     */
    private int onlineWidth;
    private int safeIconWidth;
    private int statusMinWidth;
    private int enterpriseIconWidth;
    private int contentMaxWidth;

    /**
     * Read once at construction; chooses between compact and global sizing of enterprise group
     * tags.
     */
    private boolean isCompactMode;

    private boolean showBottomLine;

    /**
     * Image service, compact mode and the safe-icon switch are read once here, so later changes
     * reach only holders built afterwards.
     */
    public ConversationViewHolder(Activity activity, AbsListView listView, ConversationActionListener listener, List<DingtalkConversation> conversations, boolean showBottomLine) {
        this.activity = activity;
        this.listView = listView;
        this.listener = listener;
        this.conversations = conversations;
        this.showBottomLine = showBottomLine;
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        this.isCompactMode = AppUtils.isCompactMode();
        this.safeIconEnabled = ChatFeatureSwitches.isSafeIconEnabled();
    }

    public ConversationViewHolder(Activity activity, AbsListView listView, ConversationActionListener listener, List<DingtalkConversation> conversations) {
        // Holders built this way pass false for showBottomLine.
        this(activity, listView, listener, conversations, false);
    }

    /**
     * createView inflates this layout and hands the root to initViews, which must assign the view
     * fields this class reads.
     */
    protected abstract int getLayoutResId();
    protected abstract void initViews(View view);
    protected abstract void onBindConversation(DingtalkConversation conversation);

    public void onRecycle(){

    }

    /**
     * Each call inflates a new row and reruns initViews, so fields assigned there point at the
     * latest inflation; with a null parent, the root's layout_ attributes yield no LayoutParams at
     * inflation.
     */
    public final View createView(LayoutInflater inflater){
        itemView = inflater.inflate(getLayoutResId(), null);
        initViews(itemView);
        return itemView;
    }


    /**
     * A pinned conversation, with getTop() above 0, shows the indicator; otherwise it is made
     * INVISIBLE so its space stays. The conversation and its mConversation must be non-null.
     */
    public void updateTopIndicator(DingtalkConversation conversation) {
        if( topIndicator != null){
            if( conversation.mConversation.getTop()>0){
                topIndicator.setVisibility(View.VISIBLE);
            } else {
                topIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses the conversation's last-modify time and falls back to the latest message's creation
     * time when that is 0 or less. Example: lastModify 0 with no latest message leaves time at 0,
     * so the label is hidden as INVISIBLE though still given formatted text.
     */
    public final void updateTime(DingtalkConversation conversation){
        if( timeText == null || conversation == null || conversation.mConversation == null ){
            return;
        }
        com.alibaba.wukong.im.Message message = conversation.mConversation.latestMessage();
        long time = conversation.mConversation.getLastModify();
        if( time <= 0 && message != null ){
            time = message.createdAt();
        }
        timeText.setVisibility( time > 0 ? View.VISIBLE :  View.INVISIBLE);
        timeText.setText(DateFormatter.formatTime(time, false, true));
    }

    /**
     * Hides the divider when the next row's displayType is 4 or 6 and shows it otherwise; the last
     * row always shows it. Example: position 2 in a list of 5 checks index 3, while position 4 has
     * no next row and shows it. An empty list gives size-1 = -1, so the divider is shown there
     * too.
     */
    public final void updateBottomLine(){
        if( bottomLine != null){
            if(position < conversations.size()-1){
                DingtalkConversation nextConversation = conversations.get(position+1);
                if( nextConversation != null && nextConversation.displayType == 4){
                    bottomLine.setVisibility(View.INVISIBLE);
                } else if( nextConversation != null && nextConversation.displayType == 6 ){
                    bottomLine.setVisibility(View.INVISIBLE);
                }
                else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public void bind(DingtalkConversation object){
        // bind changes nothing when object or its mConversation is null; this flag is set only
        // when the recently-active label is shown and decides whether that label becomes GONE.
        boolean showRecentlyActive = false;
        if( object!=null && object.mConversation != null){
            String title;
            // For conversation types 1 and 3, the name comes from the first mediaIdList entry,
            // falling back to the SDK title, and then goes through
            // ConversationNames.getDisplayTitle with the conversation id; every other type shows
            // the SDK title as is.
            if( object.mConversation.type() == 1
                    || object.mConversation.type() == 3) {
                UserIconObject userIconObject = getUserIconObject(object);
                if( userIconObject != null){
                    title = userIconObject.name;
                } else {
                    title = object.mConversation.title();
                }
                title = ConversationNames.getDisplayTitle(object.mConversation.conversationId(), title);
            } else {
                title = object.mConversation.title();
            }

            if( titleText != null) {
                titleText.setText(title);
            }

            // Subclass hook, run after the title is set and before the icons.
            onBindExtra(object);

            // safe icon
            final Conversation conversation = object.mConversation;
            // Shown only when ConversationUtils does not hide it and EncryptionChecker reports the
            // conversation as encrypted; otherwise it becomes GONE, which also removes its width
            // from the title budget below.
            boolean safeIconVisibleFlag = conversation != null && !ConversationUtils.shouldHideSafeIcon(conversation)
                    && EncryptionChecker.getInstance()
                    .isEncrypted(conversation, true, true);
            setSafeIconVisible(safeIconVisibleFlag);

            // group tag
            if(groupTag != null){
                // The cast requires groupTag's parent to be a LinearLayout.
                LinearLayout.LayoutParams groupTagParams = (LinearLayout.LayoutParams) groupTag.getLayoutParams();
                boolean hasEnterpriseTag = false;
                // An enterprise tag is used only when the conversation has a group tag with a
                // non-empty media id. Compact mode keeps the width wrapped with a fixed height,
                // while the global layout uses a fixed square.
                if(ConversationUtils.hasGroupTag(object.mConversation, (UserProfileObject)null)){
                    String groupTagMediaId = GroupTagManager.getInstance().getGroupTagMediaId(object.mConversation, null);
                    if(!AppStringUtils.isEmpty(groupTagMediaId)){
                        hasEnterpriseTag = true;
                        GroupTagManager.getInstance().loadGroupTag(groupTag, groupTagMediaId);
                        if(isCompactMode) {
                            groupTagParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            groupTagParams.height = activity.getResources().getDimensionPixelSize(R.dimen.im_group_tag_height);
                        }else{
                            groupTagParams.width = activity.getResources().getDimensionPixelSize(R.dimen.im_group_tag_size_for_global);
                            groupTagParams.height = activity.getResources().getDimensionPixelSize(R.dimen.im_group_tag_size_for_global);
                        }
                        groupTag.setLayoutParams(groupTagParams);
                        groupTag.setVisibility(View.VISIBLE);
                    }
                }

                // Size is reset to wrap_content because a recycled holder may still carry the
                // fixed size from an earlier enterprise tag.
                if(!hasEnterpriseTag){
                    groupTagParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    groupTagParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    groupTag.setLayoutParams(groupTagParams);

                    int iconId;
                    // Tag value 4 on an unencrypted conversation takes the secret tag icon;
                    // anything else takes the regular tag icon.
                    if (conversation.tag() == 4L && !EncryptionChecker.getInstance().isEncrypted(conversation, true, true)){
                        iconId = ConversationUtils.getSecretTagIcon(conversation);
                    } else {
                        iconId = ConversationUtils.getTagIcon(conversation);
                    }

                    // An icon id of 0 means no icon, and GONE then makes measureIconWidth count
                    // nothing for the tag.
                    if (iconId != 0) {
                        groupTag.setImageResource(iconId);
                        groupTag.setVisibility(View.VISIBLE);
                    } else {
                        groupTag.setVisibility(View.GONE);
                    }
                }
            }


            final Conversation conv = object.mConversation;
            if(statusView != null){
                UserProfileObject userProfileObject = null;
                // A profile is looked up only for stranger chats with a positive peer uid, and
                // only from the cache; in other cases bindPersonStatus receives null.
                if(conv != null && ConversationListUtil.isStrangerChat(conv)){
                    long uid = ConversationUtils.getPeerUid(conv.conversationId());
                    if(uid > 0){
                        userProfileObject = ContactInterface.getInstance().getCachedUserProfile(uid);
                    }
                }
                ConversationUtils.bindPersonStatus(statusView, userProfileObject);
            }

            if(null != recentlyActiveText){
                // The label appears only for single or org single chats whose RecentlyActiveInfo
                // status is 1; otherwise it is GONE and takes no width from the title.
                if(ConversationFilters.isSingleChat(conv) || ConversationFilters.isOrgSingleChat(conv)){
                    final RecentlyActiveInfo recentlyActiveInfo = RecentlyActiveInfo.from(conv);
                    if(recentlyActiveInfo != null && 1 == recentlyActiveInfo.status){
                        showRecentlyActive = true;
                        recentlyActiveText.setVisibility(View.VISIBLE);
                        recentlyActiveText.setText(R.string.dt_im_chat_recently_active);
                    }
                }
                if(!showRecentlyActive){
                    recentlyActiveText.setVisibility(View.GONE);
                }
            }

            Context context = this.activity;
            // Runs once per holder, the first time contentView has margin params. The content
            // width is the screen width minus its side margins, e.g. 1080 - 200 - 48 = 832 px, and
            // the four icon widths are read from dimensions. Without margin params this never runs
            // and the title width is not capped.
            if(context != null && contentView != null && contentMaxWidth <= 0 && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                contentMaxWidth = context.getResources().getDisplayMetrics().widthPixels - params.leftMargin - params.rightMargin;
                safeIconWidth = context.getResources().getDimensionPixelSize(R.dimen.safe_icon_width);
                statusMinWidth = context.getResources().getDimensionPixelSize(R.dimen.dd_status_min_width);
                enterpriseIconWidth = context.getResources().getDimensionPixelSize(R.dimen.enterprise_icon_width);
                onlineWidth = context.getResources().getDimensionPixelSize(R.dimen.im_session_online_width);
            }

            // Subtracts the width of each visible extra from the content width. Example: 832 minus
            // a safe icon of 52 and a status minimum of 60, with the tag and online label GONE,
            // gives a max width of 720. A result of 0 or less is not applied, leaving the previous
            // max width.
            if(this.titleText != null && contentMaxWidth > 0){
                int titleMaxWidth = contentMaxWidth;
                titleMaxWidth -= measureIconWidth(safeIcon, safeIconWidth);
                titleMaxWidth -= measureIconWidth(groupTag, enterpriseIconWidth);
                if(statusView != null && statusView.getVisibility() != View.GONE){
                    titleMaxWidth -= statusMinWidth;
                }
                if(recentlyActiveText != null && recentlyActiveText.getVisibility() != View.GONE){
                    titleMaxWidth -= onlineWidth;
                }
                if(titleMaxWidth > 0){
                    titleText.setMaxWidth(titleMaxWidth);
                }
            }
        }
    }

    /**
     * Returns the first mediaIdList entry, or null when the list is null or empty; any exception
     * is logged and also yields null.
     */
    private static UserIconObject getUserIconObject(DingtalkConversation conversation) {
        try {
            if (conversation != null && conversation.mediaIdList != null && !conversation.mediaIdList.isEmpty()) {
                return conversation.mediaIdList.get(0);
            }
        } catch (Exception e) {
            Logger4.log("im", "getUserIconObject exception. " + e.toString());
        }
        return null;
    }

    protected void onBindExtra(DingtalkConversation object) {
    }

    /**
     * The avatar is reset with setAvatar(null, null) before anything else. Type 1 chats with tag 4
     * or a secret chat get the fixed secret drawable; others load by the first mediaIdList entry
     * or by the peer uid as text, and only this type sets the avatar VISIBLE. Type 2 loads the
     * group photo, or shows the default icon and fetches one. Type 3 uses the contact profile.
     * Other types keep the reset avatar. object.mConversation must be non-null.
     */
    public void bindAvatar(DingtalkConversation object){
        if( this.avatar != null ){
            this.avatar.setAvatar(null, null);
            int conversationType = object.mConversation.type();
            if( conversationType == 1){
                this.avatar.setVisibility(View.VISIBLE);
                if (object.mediaIdList != null && object.mediaIdList.size() != 0) {
                    long aid = ConversationUtils.getPeerUid(object.mConversation.conversationId());
                    UserIconObject userIconObject = getUserIconObject(object);
                    {
                        if (object.mConversation.tag() == 4L
                                || ConversationIds.isSecretChat(object.mConversation)) {
                            this.avatar.setBurnChat(false);
                            if( userIconObject != null ){
                                this.avatar.setImageResource(R.drawable.secret_chat_icon_boss2);
                            } else {
                                this.avatar.setImageResource(R.drawable.secret_chat_icon_boss2);
                            }
                        } else {
                            this.avatar.setBurnChat(false);
                            if( userIconObject != null ){
                                loadAvatar(object.mConversation, userIconObject.nick, userIconObject.mediaId, listView);
                            } else {
                                loadAvatar(object.mConversation, String.valueOf(aid), null,listView);
                            }
                        }
                    }
                } else {
                    this.avatar.setVisibility(View.VISIBLE);
                    long aid = ConversationUtils.getPeerUid(object.mConversation.conversationId());
                    if (object.mConversation.tag() == 4L
                            || ConversationIds.isSecretChat(object.mConversation)) {
                        this.avatar.setImageResource(R.drawable.secret_chat_icon_boss2);
                    } else {
                        loadAvatar(object.mConversation, String.valueOf(aid), null, listView);
                    }

                }

            } else if(conversationType == 2){
                String photoId = IMInterface.getInstance().getGroupAvatar(object.mConversation);
                if (!TextUtils.isEmpty(photoId)) {
                    loadAvatar(object.mConversation, null , photoId, null);
                } else {
                    avatar.setImageResource(R.drawable.default_group_icon);
                    GroupIconCache.getInstance().fetchGroupIcon(object.mConversation
                            .conversationId());
                }
            } else if (conversationType == 3) {
                avatar.avatarType = 0;
                long aid = ConversationUtils.getPeerUid(object.mConversation.conversationId());
                UserProfileObject u = ContactInterface.getInstance().getUserProfile(aid);
                if (object.mConversation.tag() == 4L) {
                    this.avatar.setBurnChat(false);
                    if (u != null) {
                        this.avatar.setImageResource(R.drawable.secret_chat_icon_boss2);
                    } else {
                        this.avatar.setImageResource(R.drawable.secret_chat_icon_boss2);
                    }
                } else {
                    this.avatar.setBurnChat(false);
                    if (u != null) {
                        loadAvatar(object.mConversation, u.nick,u.avatarMediaId, listView);
                    } else {
                        loadAvatar(object.mConversation, String.valueOf(aid), null, listView);
                    }
                }
            }
        }
    }

    /**
     * With the relation-check switch on, a conversation that is neither a friend nor a stranger
     * chat triggers checkChatRelation and gets the fallback avatar, as does a null conversation.
     * With the switch off, or for friend and stranger chats, the normal avatar loads.
     */
    private void loadAvatar(final Conversation conversation, final String nick, final String mediaId, final AbsListView listView) {
        boolean useFallbackAvatar = false;

        if(ChatFeatureSwitches.isAvatarRelationCheckEnabled()) {
            if (conversation != null) {
                if (!ConversationListUtil.isFriendChat(conversation)
                        && !ConversationListUtil.isStrangerChat(conversation)) {
                    ConversationListUtil.checkChatRelation(conversation);
                    useFallbackAvatar = true;
                }
            } else {
                useFallbackAvatar = true;
            }
        }

        if(!useFallbackAvatar){
            avatar.loadAvatar(nick, mediaId, listView);
        } else {
            avatar.loadFallbackAvatar(nick, mediaId, listView);
        }
    }

    /**
     * Returns at once unless the conversation, its mConversation and the unread, red-dot and mute
     * views are all present. All indicators are hidden first, then the notify type picks one.
     * UNREAD_COUNT shows the count capped at 99+, e.g. 150 gives "99+" and 7 gives "7". NOTICE_RED
     * shows the mute icon, plus a red dot only when unread is above 0. SILENCE shows only the mute
     * icon. Any value the switch does not handle leaves everything hidden.
     */
    @SuppressLint("SetTextI18n")
    final void updateBadge(final DingtalkConversation conversation){
        if( conversation == null || conversation.mConversation == null || unreadCountText == null || noticeRedDot == null || muteIndicator == null){
            return;
        }
        if( remindIcon != null ){
            remindIcon.setVisibility(View.GONE);
        }
        unreadCountText.setVisibility(View.GONE);
        noticeRedDot.setVisibility(View.GONE);
        muteIndicator.setVisibility(View.GONE);
        Conversation sdkConversation = conversation.mConversation;
        int unreadCount = sdkConversation.unreadMessageCount();

        final SessionNotifyEnum sessionNotifyEnum = SessionNotifyUtils.getNotifyType(sdkConversation);
        switch (sessionNotifyEnum){
            case UNREAD_COUNT:
                if( unreadCount > 99){
                    unreadCountText.setText("99+");
                } else {
                    unreadCountText.setText(String.valueOf(unreadCount));
                }
                unreadCountText.setVisibility(View.VISIBLE);
                break;
            case BIRTH_DAY: {
                // The remind icon is inflated on demand; if the stub is missing it stays null and
                // nothing is shown.
                inflateRemindIcon();
                RemindIconModel remindIconModel = SessionNotifyUtils.getRemindIcon(sdkConversation);
                if( remindIconModel != null && remindIcon != null){
                    RemindIconLoader.load(remindIconModel.mediaId, remindIcon);
                    remindIcon.setVisibility(View.VISIBLE);
                }
            }
                break;
            case NOTICE_RED:
                if( unreadCount > 0){
                    noticeRedDot.setVisibility(View.VISIBLE);
                } else {
                    noticeRedDot.setVisibility(View.GONE);
                }
                muteIndicator.setVisibility(View.VISIBLE);
                break;
            case SILENCE:
                muteIndicator.setVisibility(View.VISIBLE);
                break;
            case CHAT_GUIDE:{
                inflateRemindIcon();
                if( remindIcon != null){
                    remindIcon.setImageResource(R.drawable.im_drawable_wave_say_hello);
                    remindIcon.setVisibility(View.VISIBLE);
                }
            }
                break;
        }

        // Chat-guide and birthday badges register an exposure provider on every call to this
        // method.
        if( sessionNotifyEnum == SessionNotifyEnum.CHAT_GUIDE || sessionNotifyEnum == SessionNotifyEnum.BIRTH_DAY){
            ExposeManager.getInstance().addExpose(new ExposeProvider() {
                @Override
                @Nullable
                public final String getKey() {
                    // The key is read from the conversation field that setConversation sets, and
                    // is null when that is unset.
                    return ConversationViewHolder.this.conversation != null && ConversationViewHolder.this.conversation.mConversation != null ? ConversationViewHolder.this.conversation.mConversation.conversationId() : null;
                }

                @Override
                @NonNull
                public final Expose getExpose() {
                    // Builds the exposure from the conversation's statistics args plus an spm-url
                    // for the welcome or birthday icon.
                    Expose expose = null;
                    if (ConversationViewHolder.this.conversation != null) {
                        Map<String, String> fixArgs = ChatStatistics.getConversationArgs(ConversationViewHolder.this.conversation.mConversation);
                        if (sessionNotifyEnum == SessionNotifyEnum.CHAT_GUIDE) {
                            fixArgs.put("spm-url", ChatStatistics.buildSpmUrl("a2o5v.12290059", "welcome_icon"));
                            expose = new Expose("a2o5v.12290059", "Expose-welcome_icon", fixArgs);

                        } else if (sessionNotifyEnum == SessionNotifyEnum.BIRTH_DAY) {
                            fixArgs.put("spm-url", ChatStatistics.buildSpmUrl("a2o5v.12290059", "birthday_icon"));
                            expose = new Expose("a2o5v.12290059", "Expose-birthday_icon", fixArgs);
                        }
                    }
                    return expose;
                }
            });
        }
    }

    /**
     * A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the inflated
     * view is kept in remindIcon and reused; returns null when there is no item view or stub.
     */
    private ImageView inflateRemindIcon(){
        if( remindIcon == null && itemView != null){
            ViewStub stub = (ViewStub) itemView.findViewById(R.id.stub_session_remind);
            if( stub != null ){
                remindIcon = (ImageView) stub.inflate();
            }
        }
        return this.remindIcon;
    }


    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setConversation(DingtalkConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Uses GONE rather than INVISIBLE so measureIconWidth counts no width for a hidden icon.
     */
    protected void setSafeIconVisible(boolean isVisible){
        if( safeIcon != null) {
            safeIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Counts 0 for a null or GONE view. With a drawable, the width is the intrinsic width plus
     * horizontal padding and margins, e.g. 36 + 4 + 4 + 4 + 4 = 52; without a drawable it falls
     * back to defaultSize.
     */
    private static int measureIconWidth(final ImageView view, final int defaultSize) {
        int width = 0;
        if (view != null && view.getVisibility() != View.GONE) {
            final Drawable drawable = view.getDrawable();
            if (drawable != null) {
                width = drawable.getIntrinsicWidth();
                width += view.getPaddingRight();
                width += view.getPaddingLeft();
                if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if( params != null ){
                        width += params.leftMargin;
                        width += params.rightMargin;
                    }
                }

            } else {
                width = defaultSize;
            }
        }
        return width;
    }

    /**
     * Fills the row's secondary text; the recommendation row writes its recommendReason here and
     * the header row does nothing.
     */
    public abstract void bindReason(DingtalkConversation object);


}
