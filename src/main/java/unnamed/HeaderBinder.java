/*
 * Fills the detail header for one post and embeds the post's view holder in it. bindPost creates
 * it and runs it either at once or after the like animation ends; it relies on presenter.view
 * being non-null, which bindPost checks before creating it. It writes ids, creation time, author
 * name, title and avatar, read status, the interaction summary row and the comment count into
 * public fields of CircleDetailHeaderView. Then it reuses or creates presenter.postViewHolder,
 * inserts its item view again and binds the post to it.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.CircleDetailHeaderView;
import com.alibaba.android.dingtalk.circle.widget.CircleDetailHeaderView$5;
import com.alibaba.android.dingtalk.circle.widget.InteractionRankView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.CommentSummaryObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.InteractionObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

final class HeaderBinder implements Runnable {
    final CircleDetailPresenter presenter;
    final SNPostObject post;

    HeaderBinder(CircleDetailPresenter presenter, SNPostObject post) {
        this.presenter = presenter;
        this.post = post;
    }

        @Override
        public final void run() {
            final CircleDetailHeaderView headerView = presenter.view.getHeaderView();
            if (headerView != null) {
                // With a null post the header fields keep their old values, but the view holder
                // part at the end still runs.
                if (post != null) {
                    headerView.postId = post.postId;
                    headerView.orgId = post.bizId;

                    // 时间
                    if (headerView.timeView != null) {
                        if (headerView.getContext() != null) {
                            headerView.timeView.setText(TimeTextUtil.formatDayWithTime(headerView.getContext(), post.createAt));
                        }
                    }

                    // 头像，姓名，职位
                    if (post.author != null) {
                        SNUserObject author = post.author;
                        // All three views and the author must exist; text and avatar are set only
                        // when the header's context is an Activity, since AvatarLoader is given
                        // that context cast to Activity.
                        if (headerView.avatarView != null && headerView.nameView != null && headerView.titleView != null && author != null) {
                            AvatarImageView avatarView = headerView.avatarView;
                            TextView nameView = headerView.nameView;
                            TextView titleView = headerView.titleView;
                            if (headerView.getContext() != null && headerView.getContext() instanceof Activity && author != null) {
                                if (nameView != null) {
                                    if (!TextUtils.isEmpty(author.nick)) {
                                        nameView.setText(author.nick);
                                    } else {
                                        nameView.setText("");
                                    }
                                }
                                if (titleView != null) {
                                    String title = author.title;
                                    // An empty title hides titleLayout and a non-empty one shows
                                    // it again, which matters when the same header is bound a
                                    // second time.
                                    if (TextUtils.isEmpty(title)) {
                                        titleView.setText("");
                                        if (headerView.titleLayout != null) {
                                            headerView.titleLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        titleView.setText(title);
                                        if (headerView.titleLayout != null) {
                                            headerView.titleLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                AvatarLoader.loadAvatar((Activity) headerView.getContext(), avatarView, author);
                            }
                            // The click listener is attached whenever the views exist, even when
                            // the context check above failed.
                            headerView.avatarView.setOnClickListener(new CircleDetailHeaderView$5(headerView, post, author));
                        }
                    }
                    // 阅读状态
                    headerView.setReadStatus(CircleUtils.isVisibleToCurrentUser(post));

                    // 声明和评论
                    InteractionObject interaction = post.mInteractionObject;
                    // Without interaction data, both the declare row and the comment row are
                    // hidden.
                    if (interaction == null) {
                        if (headerView.declareLayout != null) {
                            headerView.declareLayout.setVisibility(View.GONE);
                        }
                        if (headerView.commentLayout != null) {
                            headerView.commentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (headerView.declareLayout != null) {
                            if (headerView.declareRankView != null) {
                                InteractionRankView rankView = headerView.declareRankView;
                                boolean hasSummary;
                                if (rankView.contentLayout != null && interaction != null) {
                                    if (!CollectionUtils.isEmpty(interaction.mCommentSummary)) {
                                        rankView.setVisibility(View.VISIBLE);
                                        // 统计非评论类的互动数
                                        List<CommentSummaryObject> summaries = new ArrayList<>();
                                        int total = 0;
                                        // Type 1 entries are left out of the total, and the
                                        // comment row below counts them through
                                        // getCommentSummaryCount(1). Zero-count entries add
                                        // nothing and are not kept. For example, entries (type 1,
                                        // 5), (type 2, 3) and (type 3, 0) give a total of 3 and
                                        // one kept summary.
                                        for (CommentSummaryObject summary : interaction.mCommentSummary) {
                                            if (summary.mType != 1) {
                                                total += summary.mCount;
                                                if (summary.mCount > 0) {
                                                    summaries.add(summary);
                                                }
                                            }
                                        }
                                        hasSummary = !CollectionUtils.isEmpty(summaries);
                                        // A total above 4 uses the total-count string, 1 to 4 the
                                        // plain count string, each with {{cnt}} replaced, and 0
                                        // gives an empty label; for example, a total of 7 uses
                                        // dt_circle_like_user_total_num with "7".
                                        String text = total > 4
                                                ? ResourceUtils.getString(R.string.dt_circle_like_user_total_num)
                                                .replace("{{cnt}}", String.valueOf(total))
                                                : total > 0
                                                ? ResourceUtils.getString(R.string.dt_circle_like_user_num)
                                                .replace("{{cnt}}", String.valueOf(total)) : "";
                                        if (rankView.countView != null) {
                                            rankView.countView.setTextColor(ResourceUtils.getColor(R.color.ui_common_content_fg_color_alpha_40));
                                            rankView.countView.setText(text);
                                        }
                                        if (rankView.indicatorView != null) {
                                            rankView.indicatorView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        rankView.setVisibility(View.GONE);
                                        hasSummary = false;
                                    }
                                } else {
                                    rankView.setVisibility(View.GONE);
                                    hasSummary = false;
                                }
                                // The declare row shows only when some non-type-1 entry has a
                                // positive count and bindDeclareUsers accepts mLatestLikeUser;
                                // when hasSummary is false, bindDeclareUsers is not called at all.
                                if (hasSummary && headerView.bindDeclareUsers(interaction.mLatestLikeUser)) {
                                    headerView.declareLayout.setVisibility(View.VISIBLE);
                                } else {
                                    headerView.declareLayout.setVisibility(View.GONE);
                                }
                            } else {
                                headerView.declareLayout.setVisibility(View.GONE);
                            }
                        }
                        if (headerView.commentLayout != null) {
                            int cnt = interaction.getCommentSummaryCount(1);
                            if (headerView.commentCountView != null) {
                                // The label is the comment action string, a space and the count (a
                                // count of 2 appends " 2"), and the row shows only for counts
                                // above 0.
                                SpannableStringBuilder sb = new SpannableStringBuilder();
                                sb.append(ResourceUtils.getString(R.string.dt_circle_action_comment));
                                sb.append(" " + cnt);
                                headerView.commentCountView.setText(sb);
                            }
                            if (cnt > 0) {
                                headerView.commentLayout.setVisibility(View.VISIBLE);
                            } else {
                                headerView.commentLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // The view holder is created once and kept on the presenter; if the factory
                // returns null, the error is logged and nothing is embedded.
                ViewGroup viewGroup = headerView.getHeaderContentLayout();
                if (viewGroup != null) {
                    if (presenter.postViewHolder == null) {
                        presenter.postViewHolder = new CircleDetailViewFactory().createViewHolder(presenter.activity, null, post);
                        if (presenter.postViewHolder == null) {
                            ErrorLogger.log("viewHolder = null");
                            return;
                        }
                    }

                    // Removing first lets a rebind add the same itemView again, since adding a
                    // view that is already a child of this group would throw. The view goes in at
                    // index 2 of the header content layout.
                    viewGroup.removeView(presenter.postViewHolder.itemView);
                    presenter.postViewHolder.isDetail = true;
                    viewGroup.addView(presenter.postViewHolder.itemView, 2);
                    // Each bind sets a new ViewHolderCallback, then onBindData fills the holder
                    // from the post.
                    presenter.postViewHolder.commentListener = new ViewHolderCallback(this);
                    presenter.postViewHolder.onBindData(post);
                }
            }
        }
}
