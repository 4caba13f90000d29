/*
 * Renders a like-ranking card made of three top-entry rows and one row for the viewer's own rank,
 * each a RelativeLayout with the same child ids. onFinishInflate looks up the four row roots; the
 * bind methods then set a row's visibility and, when it should show and data is present, hand it
 * to bindItem. bindItem fills the avatar, nick, description, value and rank text from a
 * CircleUserLikeRank and makes the row open that entry's action URL when tapped. The bind methods
 * need onFinishInflate to have run first; before that the row fields are null and every bind call
 * does nothing.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.object.topic.CircleUserLikeRank;
import com.alibaba.android.dingtalk.circle.idl.object.topic.ContentCenterUserObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.CircleLog;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

public class CircleTopicLikeRankView extends LinearLayout {


    /**
     * Assigned only in onFinishInflate; each null check below depends on the matching id being
     * present in the inflated layout.
     */
    private RelativeLayout item1Layout, item2Layout, item3Layout, myRankLayout;

    /**
     * @pandora.xml id="circle_topic_like_rank_name"
     */
    public TextView rankNameView;

    /**
     * @pandora.xml id="circle_topic_like_rank_time"
     */
    public TextView rankTimeView;


    public CircleTopicLikeRankView(@NonNull Context context) {
        super(context);
    }

    public CircleTopicLikeRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTopicLikeRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rankNameView = (TextView) findViewById(R.id.circle_topic_like_rank_name);
        rankTimeView = (TextView) findViewById(R.id.circle_topic_like_rank_time);

        item1Layout = (RelativeLayout) findViewById(R.id.circle_topic_like_rank_item1);
        item2Layout = (RelativeLayout) findViewById(R.id.circle_topic_like_rank_item2);
        item3Layout = (RelativeLayout) findViewById(R.id.circle_topic_like_rank_item3);
        myRankLayout = (RelativeLayout) findViewById(R.id.circle_topic_like_rank_my_rank);


    }


    /**
     * Shows or hides the whole card and the my-rank row together, so a later bindMyRank(false,
     * ...) can hide that row again while the card stays visible.
     */
    public void setTopicRankViewVisibility(boolean vis) {
        if (myRankLayout != null) {
            myRankLayout.setVisibility(vis ? View.VISIBLE : View.GONE);
        }
        setVisibility(vis ? View.VISIBLE : View.GONE);

    }


    // the first item is always shown, whatever the visibility flag says
    public void bindFirstItem(boolean visible, final CircleUserLikeRank itemData) {
        if (item1Layout != null) {
            item1Layout.setVisibility(View.VISIBLE);
        }

        if (itemData != null) {
            bindItem(item1Layout, itemData);
        }

    }


    /**
     * A hidden row keeps whatever it last showed, because bindItem runs only when the row is
     * visible and data is not null.
     */
    public void bindSecondItem(boolean visible, final CircleUserLikeRank itemData) {
        if (item2Layout != null) {
            item2Layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible && itemData != null) {
            bindItem(item2Layout, itemData);

        }

    }


    public void bindThirdItem(boolean visible, final CircleUserLikeRank itemData) {
        if (item3Layout != null) {
            item3Layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible && itemData != null) {
            bindItem(item3Layout, itemData);

        }

    }


    /**
     * Same rules as bindSecondItem, applied to the viewer's own rank row.
     */
    public void bindMyRank(boolean visible, final CircleUserLikeRank itemData) {

        if (myRankLayout != null) {
            myRankLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible && itemData != null) {
            bindItem(myRankLayout, itemData);
        }
    }


    /**
     * Each child view is looked up inside the given row, so the four rows must share these child
     * ids; any missing child is skipped.
     */
    private void bindItem(RelativeLayout itemRootView, final CircleUserLikeRank itemData) {
        if (itemRootView != null && itemData != null) {
            AvatarImageView avatarView = (AvatarImageView) itemRootView.findViewById(R.id.circle_topic_like_rank_item_avatar);
            if (avatarView != null) {
                // The size is set on each bind, before the avatar is loaded.
                avatarView.setTextSize(8.0F);

                ContentCenterUserObject uo = itemData.getUser();
                if (avatarView != null) {
                    // With no user the avatar is still reset to empty values, so a reused row
                    // never keeps the previous person's picture, and the missing user is reported
                    // through CircleLog.ensure.
                    if (uo == null) {
                        avatarView.loadAvatar("", "", null);
                        CircleLog.ensure(false, AppStringUtils.join("loadAvatar fail as userObject is null"));

                    } else {
                        avatarView.loadAvatar(uo.getNick(), uo.getAvatarMediaId(), null);
                    }
                }
            }

            TextView nickTxv = (TextView) itemRootView.findViewById(R.id.circle_topic_like_rank_item_nick);
            if (nickTxv != null) {
                // A null user or empty nick gives an empty string, which clears any text left from
                // an earlier bind.
                nickTxv.setText(itemData.getUser() == null || TextUtils.isEmpty(itemData.getUser().getNick()) ? "" : itemData.getUser().getNick());
            }

            TextView keyTxv = (TextView) itemRootView.findViewById(R.id.circle_topic_like_rank_item_key);
            if (keyTxv != null) {
                keyTxv.setText(TextUtils.isEmpty(itemData.getDesc()) ? "" : itemData.getDesc());
            }


            TextView valueTxv = (TextView) itemRootView.findViewById(R.id.circle_topic_like_rank_item_value);
            if (valueTxv != null) {
                valueTxv.setText(TextUtils.isEmpty(itemData.getValue()) ? "" : itemData.getValue());
            }

            TextView rankNumTxv = (TextView) itemRootView.findViewById(R.id.circle_topic_like_rank_item_rank_num);
            if (rankNumTxv != null) {
                rankNumTxv.setText(TextUtils.isEmpty(itemData.getRank()) ? "" : itemData.getRank());
            }

            // Each bind replaces the row's listener, so a tap always uses the itemData from the
            // most recent bind of that row.
            itemRootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    if (itemData != null) {
                        String actionUrl = itemData.getActionUrl();

                        // Taps with no action URL do nothing; the Navigator artifact is fetched on
                        // every click, not cached.
                        if (!TextUtils.isEmpty(actionUrl) && getContext() != null) {
                            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getContext()).to(actionUrl, new IntentRewriter() {

                                @Override
                                public final Intent onIntentRewrite(Intent intent) {
                                    // setFlags replaces any flags already on the intent with
                                    // FLAG_ACTIVITY_NEW_TASK alone, and the extra marks the launch
                                    // as coming from the feed.
                                    intent.putExtra("extra_from_feed", true);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    return intent;
                                }

                            });


                        }
                    }
                }

            });


        }


    }


}
