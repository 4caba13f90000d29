/*
 * Shows a post's rank-list attachment as a title plus three ranked rows, each with avatar, name
 * and value text, and opens the full rank list when the card or its detail label is tapped.
 * bindContent pulls the attachment out of the post and hands it to bindRankList, which either
 * clears every row or stores the attachment and binds the first three items. Each row resolves its
 * employee id to a user id asynchronously. The callbacks write into the row only if the name
 * view's tag still holds that employee id and attachmentObject is still set, so a recycled holder
 * does not show another row's result. The click listener reads the same attachmentObject field.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListItem;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.List;

public final class AttachmentRankListViewHolder extends CirclePostViewHolder {
    /**
     * Passed unchanged to the rank-list page on click; true unless a caller sets it to false.
     */
    public boolean isFromDetail = true;

    private TextView titleView;
    private TextView detailView;

    private AvatarImageView avatarView1;
    private TextView nameView1;
    private TextView valueView1;

    private AvatarImageView avatarView2;
    private TextView nameView2;
    private TextView valueView2;

    private AvatarImageView avatarView3;
    private TextView nameView3;
    private TextView valueView3;

    /**
     * Attachment currently shown; null after a list with fewer than three items. The async row
     * callbacks and the click listener both bail out while it is null, and the callbacks read its
     * value name for the value text.
     */
    private DynamicRankListAttachmentObject attachmentObject;

    public AttachmentRankListViewHolder(View itemView) {
        super(itemView);

        // clickListener is a field initializer, which Java runs after super returns and before
        // this body, so it is already assigned here; the whole card and the detail label share it.
        this.itemView.setOnClickListener(clickListener);

        titleView = (TextView)itemView.findViewById(R.id.tv_title);

        detailView = (TextView)itemView.findViewById(R.id.tv_detail);
        detailView.setOnClickListener(clickListener);

        avatarView1 = (AvatarImageView)itemView.findViewById(R.id.item_avatar1);
        nameView1 = (TextView)itemView.findViewById(R.id.tv_item_name1);
        valueView1 = (TextView)itemView.findViewById(R.id.tv_item_value1);

        avatarView2 = (AvatarImageView)itemView.findViewById(R.id.item_avatar2);
        nameView2 = (TextView)itemView.findViewById(R.id.tv_item_name2);
        valueView2 = (TextView)itemView.findViewById(R.id.tv_item_value2);

        avatarView3 = (AvatarImageView)itemView.findViewById(R.id.item_avatar3);
        nameView3 = (TextView)itemView.findViewById(R.id.tv_item_name3);
        valueView3 = (TextView)itemView.findViewById(R.id.tv_item_value3);
    }

    @Override
    protected final void bindContent(@NonNull SNPostObject postObject) {
        // When the post carries no rank attachment nothing here is rebound, so the views keep
        // whatever the previous bind left.
        DynamicRankListAttachmentObject rankListAttachmentObject = CirclePostUtil.getDynamicRankAttachment(postObject);
        if (rankListAttachmentObject != null) {
            bindRankList(rankListAttachmentObject);
        }
    }

    public void bindRankList(DynamicRankListAttachmentObject rankListAttachmentObject) {
        if (rankListAttachmentObject == null) {
            return;
        }

        // 当后台的listItem数量小于3时，不展示
        List<DynamicRankListItem> dynamicRankListItems = rankListAttachmentObject.getItems();
        // With fewer than three items the title, rows and attachmentObject are cleared before
        // returning, so no row is ever half-bound.
        if (dynamicRankListItems == null || dynamicRankListItems.size() < 3) {
            CircleLogger.logCircleMessage("[AttachmentRankListViewHolder] onBindItem listItem size < 3");
            attachmentObject = null;
            titleView.setText(null);
            clearRankListItem(avatarView1, nameView1, valueView1);
            clearRankListItem(avatarView2, nameView2, valueView2);
            clearRankListItem(avatarView3, nameView3, valueView3);
            return;
        }

        // Stored before the rows are bound because each row's callback reads it. Only items 0 to 2
        // are used, so a list of ten shows its first three and ignores the rest.
        attachmentObject = rankListAttachmentObject;
        titleView.setText(rankListAttachmentObject.getTitle());

        bindRankListItem(dynamicRankListItems.get(0), avatarView1, nameView1, valueView1);
        bindRankListItem(dynamicRankListItems.get(1), avatarView2, nameView2, valueView2);
        bindRankListItem(dynamicRankListItems.get(2), avatarView3, nameView3, valueView3);
    }

    /**
     * Resets a row to empty. Clearing the name view's tag makes any pending lookup callback for
     * this row fail its tag check and drop its result, and clearing the image tag means the next
     * bind will not skip the avatar load.
     */
    private static void clearRankListItem(AvatarImageView imageView, TextView tvName, TextView tvValue) {
        imageView.setTag(null);
        imageView.setAvatar(null, null);
        tvName.setTag(null);
        tvName.setText(null);
        tvValue.setText(null);
    }

    private void bindRankListItem(final DynamicRankListItem rankListItem,
                                  final AvatarImageView imageView,
                                  final TextView tvName, final TextView tvValue) {
        // The tag marks which employee this row is waiting for; it must be set before the lookup
        // starts so the callback can tell whether the row was rebound or cleared meanwhile.
        tvName.setTag(rankListItem.getEmployeeId());
        String corpId = CircleUtils.getCorpIdString(OrgCenter.getInstance().getCurrentOrgId());
        ContactInterface.getInstance().getUidByEmployeeId(corpId, rankListItem.getEmployeeId(), CallbackProxyFactory.getCallbackProxy().newCallback(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                Long userIdLong = (Long) data;
                Object tag = tvName.getTag();
                String employeeId = tag instanceof String ? (String) tag : "";
                // Drops the result when the row now belongs to someone else, e.g. the holder was
                // rebound from employee A to B before A's user id arrived; a non-String tag counts
                // as no match.
                if (!TextUtils.equals(employeeId, rankListItem.getEmployeeId())) {
                    return;
                }
                if (attachmentObject == null) {
                    return;
                }
                if (rankListItem == null) {
                    return;
                }
                String name = rankListItem.getName();
                long userId = NumberUtils.toLong(userIdLong, 0L);
                // A negative id loads no avatar, but the name and value text are still written
                // below.
                if (userId >= 0) {
                    // 防止重复。。。
                    Object listViewTag = imageView.getTag();
                    // Skips the avatar load when the image view's tag already holds this same user
                    // id as a Long, so rebinding the same person does not reload it.
                    if (!(listViewTag instanceof Long) || (Long) listViewTag != userId) {
                        AvatarLoader.loadAvatarWithNick(activity, imageView, userId, name);
                    }
                }
                tvName.setText(rankListItem.getName());
                // Joins the attachment's value name and the item's value with a colon, e.g. value
                // name Steps and value 8000 give Steps:8000.
                tvValue.setText(AppStringUtils.concat(attachmentObject.getValueName(), ":", rankListItem.getValue()));
            }

            @Override
            public final void onProgress(Object object, int progress) {}

            @Override
            public final void onException(String code, String reason) {
                CircleLogger.logCircleMessage("[AttachmentRankListViewHolder] bindRankListItem onException code=", code, ", reason=", reason);
                Object tag = tvName.getTag();
                if (tag instanceof String && TextUtils.equals((String) tag, rankListItem.getEmployeeId())
                        && attachmentObject != null) {
                    // On lookup failure the row still shows its name and value, with the avatar
                    // loaded for user id 0 and the item's name, under the same tag and attachment
                    // checks as the success path.
                    AvatarLoader.loadAvatarWithNick(activity, imageView, 0L, rankListItem.getName());
                    tvName.setText(rankListItem.getName());
                    tvValue.setText(AppStringUtils.concat(attachmentObject.getValueName(), ":", rankListItem.getValue()));
                }
            }

        }, AsyncCallback.class, activity));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view != null && view.getContext() != null) {
                // Taps do nothing while no list of at least three items is bound.
                if (attachmentObject == null) {
                    return;
                }

                String corpId = CircleUtils.getCorpIdString(OrgCenter.getInstance().getCurrentOrgId());
                // The attachment is handed over in its JSON form, with the current org's corp id
                // and isFromDetail; the click is tracked after navigation starts.
                CircleNavUtils.openRankList(activity, corpId, isFromDetail,
                        attachmentObject.transformJsonObject());
                CircleTracker.trackRankDetails();
            }
        }
    };
}
