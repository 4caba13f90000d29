/*
 * Caches the row's subviews, looked up once by id in the constructor, so IntroducerAdapter can
 * fill them on each bind without further lookups.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

final class IntroducerViewHolder extends RecyclerView.ViewHolder {
    AvatarImageView avatarView;
    ImageView authIcon;
    private Context context;
    /**
     * Set by the adapter on every bind; null while the row is hidden.
     */
    Introducer introducer;
    /**
     * The whole item view, whose visibility the adapter toggles to hide rows that have no
     * introducer.
     */
    View rootView;
    LinearLayout orgContainer;
    ImageView orgAuthIcon;
    TextView orgNameView;
    TextView nameView;
    TextView reasonView;
    TextView relationView;

    IntroducerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.avatarView = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
        this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        this.authIcon = (ImageView) itemView.findViewById(R.id.iv_auth);
        // Groups the org name and badge so that a single visibility call hides both.
        this.orgContainer = (LinearLayout) itemView.findViewById(R.id.ll_org);
        this.orgNameView = (TextView) itemView.findViewById(R.id.tv_org_name);
        this.orgAuthIcon = (ImageView) itemView.findViewById(R.id.iv_org_auth);
        this.relationView = (TextView) itemView.findViewById(R.id.tv_relation);
        this.reasonView = (TextView) itemView.findViewById(R.id.tv_reason);
    }
}
