/*
 * Shows share members as avatar tiles. Ordinary members get their name filled in and their avatar
 * loaded, while roles 4 and 5 show fixed add or remove icons with the name left invisible. Tapping
 * an avatar passes that tile's member to the public clickListener when one is set.
 */
package com.alibaba.dingtalk.cspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.dingtalk.cspace.listbase.ArrayListAdapter;
import com.alibaba.dingtalk.cspace.model.ShareMemberModel;
import com.pnf.dex2jar1;

import unnamed.R;
import unnamed.ShareMemberClickListener;

@Deprecated
public class CSpaceShareUserHztAdapter extends ArrayListAdapter<ShareMemberModel> {
    /**
     * Public and assigned from outside; while it is null, avatar taps do nothing.
     */
    public ShareMemberClickListener clickListener;

    final class ShareUserViewHolder {
        AvatarImageView avatar;
        TextView roleName;
        TextView userName;

        ShareUserViewHolder() {
        }
    }

    public CSpaceShareUserHztAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ShareUserViewHolder holder;
        // Any non-null convertView is assumed to carry a ShareUserViewHolder tag, so rows from
        // another layout must not be recycled here.
        if (convertView == null) {
            holder = new ShareUserViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.cspace_share_user_hzt_item, null);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.img_icon);
            holder.roleName = (TextView) convertView.findViewById(R.id.tv_role_name);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            convertView.setTag(holder);
        } else {
            holder = (ShareUserViewHolder) convertView.getTag();
        }
        // Reads the backing list directly, so position must be within its bounds.
        final ShareMemberModel memberModel = this.mList.get(position);
        if (memberModel != null) {
            // Each bind first hides roleName (8 is GONE) and makes userName INVISIBLE (4), which
            // keeps its space in the layout; only the ordinary-member branch makes the name
            // visible again.
            holder.roleName.setVisibility(8);
            holder.userName.setVisibility(4);
            // Roles 4 and 5 are the "add member" and "remove member" placeholder entries.
            if (memberModel.getRole() == 4) {
                holder.avatar.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.alm_cspace_user_add));
            } else if (memberModel.getRole() == 5) {
                holder.avatar.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.alm_cspace_user_delete));
            } else {
                holder.userName.setVisibility(0);
                holder.roleName.setText(memberModel.getRoleName());
                holder.userName.setText(memberModel.getName());
                holder.avatar.loadAvatar(memberModel.getName(), memberModel.getMediaId());
            }
            // A new listener is attached on each bind and captures the member being bound, so a
            // recycled tile reports the member it shows now, not an earlier one.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    if (CSpaceShareUserHztAdapter.this.clickListener != null) {
                        CSpaceShareUserHztAdapter.this.clickListener.onMemberClick(memberModel);
                    }
                }
            });
            holder.roleName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return convertView;
    }
}
