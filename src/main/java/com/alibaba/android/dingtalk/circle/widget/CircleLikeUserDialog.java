/*
 * A bottom-sheet dialog that lists the users who liked a post, each row showing avatar, nickname,
 * a relative time and a bracketed like label. The caller fills the public likeUsers list before
 * the dialog is shown; onCreate sets up the window and hands that list to a RecyclerView adapter.
 * Tapping a row opens that user's profile in the current org, and the close view dismisses the
 * dialog.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;

import unnamed.AvatarLoader;
import com.alibaba.android.rimet.R;
import unnamed.AppUtils;
import unnamed.ColorHelper;
import unnamed.OrgCenter;
import unnamed.TimeTextUtil;

public class CircleLikeUserDialog extends DDDialog{

    /**
     * Must be non-null by the time onCreate runs, because getItemCount reads its size; the adapter
     * keeps this same list reference.
     */
    public List<SNCommentObject> likeUsers;
    /**
     * Used for view inflation context, strings, avatar loading and opening profiles, and checked
     * for liveness before a profile is opened.
     */
    private Activity activity;

    public CircleLikeUserDialog(Activity activity) {
        super(activity, R.style.ddBottomFloatDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_layout_like_user_dialog);

        // Full width and content height, pinned to the bottom with its own enter/exit animation,
        // so it slides up as a sheet.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.ddBottomDialogAnimStyle);

        this.findViewById(R.id.circle_like_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleLikeUserDialog.this.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.circle_like_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built once here, so entries added to likeUsers afterwards show only if
        // the adapter is told of the change.
        LikeUserAdapter likeUserAdapter = new LikeUserAdapter(likeUsers);
        recyclerView.setAdapter(likeUserAdapter);
    }

    final class LikeUserAdapter extends RecyclerView.Adapter<LikeUserAdapter.LikeUserViewHolder> {

        private List<SNCommentObject> likeUserList;
        /**
         * Built once per adapter as "[" + the like string + "]" and shared by every row.
         */
        private String likeTag;

        LikeUserAdapter(List<SNCommentObject> likeUserList) {
            this.likeUserList = likeUserList;
            likeTag = DDStringBuilderProxy.getDDStringBuilder()
                    .append("[")
                    .append(activity.getString(R.string.dt_circle_action_like))
                    .append("]")
                    .toString();
        }

        @Override
        public LikeUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_history_txt_layout, parent, false);
            return new LikeUserViewHolder(root);
        }

        @Override
        public void onBindViewHolder(LikeUserViewHolder holder, int position) {
            // A null entry, or one without originUser, is skipped, leaving the holder's views and
            // userId as a previous bind left them.
            SNCommentObject object = likeUserList.get(position);
            if(object != null && object.originUser != null){
                holder.userId = object.originUser.uid;
                // The default round avatar is set before loadAvatar so a recycled row does not
                // keep a previous user's picture.
                holder.avatarView.setImageResource(R.drawable.icon_avatar_default_round);
                AvatarLoader.loadAvatar(activity, holder.avatarView, object.originUser);
                holder.nameView.setText(object.originUser.nick);
                // createAt is passed to TimeTextUtil.formatTimeAgo to produce the relative time
                // text.
                holder.timeView.setText(TimeTextUtil.formatTimeAgo(activity, object.createAt));
            }
        }

        @Override
        public int getItemCount() {
            return likeUserList.size();
        }

        final class LikeUserViewHolder extends RecyclerView.ViewHolder  {
            /**
             * Set on each bind and read at click time, so a recycled holder opens the user it
             * currently shows.
             */
            long userId;
            AvatarImageView avatarView;
            TextView nameView;
            TextView timeView;
            TextView mCommentOrLike;
            IconFontTextView likeIcon;

            LikeUserViewHolder(final View itemView) {
                super(itemView);

                // One listener per holder, made when the holder is created and not per bind.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A finished or destroyed activity gets no profile screen opened on it.
                        if (activity == null || !AppUtils.isActivityAlive(activity)){
                            return;
                        }
                        ContactInterface.getInstance().openUserProfile(activity, userId, OrgCenter.getInstance().getCurrentOrgId(), "", 0);
                    }
                });

                avatarView = (AvatarImageView) itemView.findViewById(R.id.avatar);
                nameView = (TextView) itemView.findViewById(R.id.name);
                timeView = (TextView) itemView.findViewById(R.id.time);
                likeIcon = (IconFontTextView) itemView.findViewById(R.id.type);
                // The type icon and label are fixed to the like style here, once per holder, since
                // every row in this list is a like.
                likeIcon.setText(R.string.icon_c_like_fill);
                likeIcon.setBackgroundResource(R.drawable.post_notice_like_backgound);

                mCommentOrLike = (TextView) itemView.findViewById(R.id.comment_or_like);
                mCommentOrLike.setTextColor(ColorHelper.getColor(R.color.circle_comment_like_type_color));
                mCommentOrLike.setText(likeTag);
            }
        }
    }
}
