/*
 * Binds the new-friends row of a contact list. bindView finds the count text and sets a tap that
 * opens the new-friends page; bind then shows or hides that count from the model's unread number.
 * bindView must run first, because bind does nothing while the count view is unset.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.homepage.NewRequestHomePageModel;

/**
 * The new-friends entry of a contacts list: it shows how many friend requests wait, and a tap opens
 * the page of new friends. The source tells that page where it was opened from (1: the contacts home).
 */
public final class ContactNewRequestHelper {
    private final int source;
    private TextView countView;

    public ContactNewRequestHelper(int source) {
        this.source = source;
    }

    public void bindView(final View entryView) {
        countView = (TextView) entryView.findViewById(R.id.new_friend_desc_text);
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = activityOf(v.getContext());
                if (activity != null) {
                    // Source 1 is sent as the name "contact_home"; any other source is sent as its
                    // number in text, so source 5 becomes "5".
                    FriendUtils.openNewFriends(activity, source == 1 ? "contact_home" : String.valueOf(source));
                }
            }
        });
    }

    public void bind(NewRequestHomePageModel model) {
        if (countView == null) {
            return;
        }
        // A null model counts as zero, which hides the count.
        int count = model == null ? 0 : model.getUnreadCount();
        if (count > 0) {
            countView.setText(countView.getContext().getString(R.string.dt_new_friend_request_count, String.valueOf(count)));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * This walks base contexts inward from the view's context until it finds an Activity. If the
     * chain ends without one it returns null, and the tap then does nothing.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
