/*
 * Shows the users who have read a post as grid cells with an avatar and a nickname, keyed by uid.
 * Cell views are inflated once and then reused through a holder kept in the view's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.pnf.dex2jar1;

public final class CircleReadUserAdapter extends BaseListAdapter {
    private int itemWidth;

    @Override
    public final String getItemKey(Object item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNUserObject user = (SNUserObject) item;
        // A null user gives an empty key, while the other adapters give null in that case.
        return user != null ? String.valueOf(user.uid) : "";
    }

    public CircleReadUserAdapter(Activity context) {
        super(context);
        // The screen width minus 72dp. For example, a 1080 px wide screen at density 3 gives 1080
        // - 216 = 864 px, if dp2px scales by density.
        this.itemWidth = AppUtils.getScreenWidth((Context) context) - AppUtils.dp2px(context, 72.0f);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder userViewHolder;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (convertView == null) {
            userViewHolder = new UserViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.circle_detail_header_users_read_grid_item, null);
            userViewHolder.nickView = (TextView) convertView.findViewById(R.id.circle_detail_header_users_read_item_tv);
            userViewHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.circle_detail_header_users_read_item_avatar);
            userViewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.circle_detail_header_users_read_item_layout);
            convertView.setTag(userViewHolder);
        } else {
            userViewHolder = (UserViewHolder) convertView.getTag();
        }
        SNUserObject user = (SNUserObject) getItem(position);
        if (user != null) {
            // An empty nick clears the text on a recycled row.
            if (!TextUtils.isEmpty(user.nick)) {
                userViewHolder.nickView.setText(user.nick);
            } else {
                userViewHolder.nickView.setText("");
            }
            // The loader needs an Activity; the constructor takes one and passes it to the base
            // class as the context, and loading is skipped when the context is null.
            if (this.context != null) {
                AvatarLoader.loadAvatar((Activity) this.context, userViewHolder.avatarView, user);
            }
        }
        return convertView;
    }

    final class UserViewHolder {
        TextView nickView;
        AvatarImageView avatarView;
        RelativeLayout layout;
    }
}
