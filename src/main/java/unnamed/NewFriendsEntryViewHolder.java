/*
 * Binds the new friend requests entry row. The constructor attaches a ContactNewRequestHelper to
 * the item view. Each bindData hands the helper the NewRequestHomePageModel and shows or hides the
 * divider from a user setting.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.contact.homepage.NewRequestHomePageModel;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.pnf.dex2jar7;

public final class NewFriendsEntryViewHolder extends BaseContactViewHolder {
    /**
     * Created with argument 1 and attached to the item view in the constructor; bindData only
     * passes it each new model.
     */
    private ContactNewRequestHelper newRequestHelper = new ContactNewRequestHelper(1);
    private View newFriendsDividerView;

    public static int getLayoutId() {
        return R.layout.item_home_contact_new_friends_entry;
    }

    @Override
    public void bindViews(View rootView) {
        // bindData uses this view without a null check, so bindViews must have run first with a
        // root that contains the divider.
        newFriendsDividerView = rootView.findViewById(R.id.fl_new_request_divider);
    }

    @Override
    public void bindData(Object object) {
        dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
        // The cast requires the list to supply a NewRequestHomePageModel for this row; any other
        // type throws ClassCastException.
        NewRequestHomePageModel model = (NewRequestHomePageModel) object;
        newRequestHelper.bind(model);
        if (UserUtils.isNewRequestDividerHidden()) {
            newFriendsDividerView.setVisibility(View.GONE);
        } else {
            newFriendsDividerView.setVisibility(View.VISIBLE);
        }
    }

    public NewFriendsEntryViewHolder(View itemView) {
        super(itemView);
        newRequestHelper.bindView(itemView);
    }
}
