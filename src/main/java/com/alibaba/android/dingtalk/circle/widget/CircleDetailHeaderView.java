/*
 * Inflates the header of a post detail list, looks up its child views once in the constructor and
 * exposes most of them as public fields for the code that fills them. Callers bind the parts one
 * at a time: setReadStatus for the read marker, bindDeclareUsers for the reacting users' avatars,
 * and bindReadInfo for the read count and reader grid. CircleDetailHeaderView$8 calls bindReadInfo
 * once a load returns for the postId the header holds. Keeping postId on the view lets such
 * asynchronous replies be matched to the post that is shown.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadInfoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.rimet.R;

import java.util.List;

import unnamed.AvatarLoader;
import unnamed.CircleReadUserAdapter;
import unnamed.CirclePostDataSource;

/**
 * The head of the post detail list: the author, the time and read state, then (from index 2 of
 * the content layout) the post itself, the users who reacted, the comment count and, for
 * essential posts, who has read it.
 */
public class CircleDetailHeaderView extends LinearLayout {
    /** At most this many reacting users are shown as avatars. */
    static final int MAX_DECLARE_USERS = 8;

    /**
     * The post the header currently shows; callbacks that arrive later compare against it before
     * they bind anything.
     */
    public long postId;
    public String orgId;
    public CirclePostDataSource postService;
    public TextView timeView;
    public AvatarImageView avatarView;
    public TextView nameView;
    public TextView titleView;
    public View titleLayout;
    public View declareLayout;
    public InteractionRankView declareRankView;
    public View commentLayout;
    public TextView commentCountView;
    public TextView readCountView;
    /**
     * The reader grid and its adapter; the adapter is created only with an Activity context, and
     * bindReadInfo leaves the grid alone without it.
     */
    private GridView readUsersView;
    private CircleReadUserAdapter readUsersAdapter;
    private CircleReadStatusView readStatusView;
    private LinearLayout contentLayout;

    public CircleDetailHeaderView(Context context) {
        this(context, null);
    }

    public CircleDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this view puts the inflated children inside it, so the findViewById lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.circle_detail_header_layout, this, true);
        contentLayout = (LinearLayout) findViewById(R.id.circle_detail_header_content);
        avatarView = (AvatarImageView) findViewById(R.id.circle_detail_header_avatar);
        nameView = (TextView) findViewById(R.id.circle_detail_header_name);
        titleLayout = findViewById(R.id.circle_detail_header_title_layout);
        titleView = (TextView) findViewById(R.id.circle_detail_header_title);
        timeView = (TextView) findViewById(R.id.circle_detail_header_time);
        readStatusView = (CircleReadStatusView) findViewById(R.id.circle_detail_header_read_status);
        declareLayout = findViewById(R.id.circle_detail_header_declare_layout);
        declareRankView = (InteractionRankView) findViewById(R.id.circle_detail_header_declare_rank);
        commentLayout = findViewById(R.id.circle_detail_header_comment_layout);
        commentCountView = (TextView) findViewById(R.id.circle_detail_header_comment_count);
        readCountView = (TextView) findViewById(R.id.circle_detail_header_read_count);
        readUsersView = (GridView) findViewById(R.id.circle_detail_header_read_users);
        // The grid may be absent from the layout, and the adapter needs an Activity, so both
        // conditions are checked before the adapter is set.
        if (readUsersView != null && context instanceof Activity) {
            readUsersAdapter = new CircleReadUserAdapter((Activity) context);
            readUsersView.setAdapter(readUsersAdapter);
        }
    }

    /** The layout that the post's own view is put into, at index 2. */
    public ViewGroup getHeaderContentLayout() {
        return contentLayout;
    }

    public void setReadStatus(boolean isRead) {
        if (readStatusView != null) {
            readStatusView.setStatus(isRead);
        }
    }

    /**
     * Shows the avatars of the users who reacted last, in the rank row's content area. False,
     * and nothing shown, for none.
     */
    public boolean bindDeclareUsers(List<SNUserObject> users) {
        // Without the rank row or its content area, nothing is changed and false is returned.
        if (declareRankView == null || declareRankView.contentLayout == null) {
            return false;
        }
        LinearLayout avatars = declareRankView.contentLayout;
        // Clearing comes before the empty check, so avatars from an earlier bind do not remain
        // when the new list is empty.
        avatars.removeAllViews();
        if (users == null || users.isEmpty()) {
            return false;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.circle_detail_header_declare_avatar_size);
        // Shows at most MAX_DECLARE_USERS avatars; for example, 12 users give 8 avatars, and users
        // 9 to 12 are not shown.
        for (int i = 0; i < users.size() && i < MAX_DECLARE_USERS; i++) {
            SNUserObject user = users.get(i);
            AvatarImageView avatar = new AvatarImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The gap is a quarter of the avatar size by integer division; 32px avatars get 8px
            // and 30px avatars get 7px.
            lp.rightMargin = size / 4;
            avatars.addView(avatar, lp);
            // The avatar view is always added, but its image is loaded only when the context is an
            // Activity.
            if (getContext() instanceof Activity) {
                AvatarLoader.loadAvatar((Activity) getContext(), avatar, user);
            }
        }
        // True once at least one avatar view has been added.
        return true;
    }

    /** Shows how many have read an essential post, and the first of them; hidden for no answer. */
    public void bindReadInfo(SNPostReadInfoObject readInfo) {
        if (readCountView != null) {
            if (readInfo == null) {
                readCountView.setVisibility(View.GONE);
            } else {
                // The read count fills the placeholder in the string resource.
                readCountView.setText(getResources().getString(R.string.dt_circle_detail_read_count, readInfo.readCount));
                readCountView.setVisibility(View.VISIBLE);
            }
        }
        if (readUsersView != null && readUsersAdapter != null) {
            // The grid is shown only when there is at least one reader; a null readInfo or an
            // empty list clears the adapter and hides the grid.
            boolean hasUsers = readInfo != null && !readInfo.readUsers.isEmpty();
            readUsersAdapter.setItems(hasUsers ? readInfo.readUsers : null);
            readUsersView.setVisibility(hasUsers ? View.VISIBLE : View.GONE);
        }
    }
}
