/*
 * Renders share links as list rows and keeps their selection in the ShareLinkManager singleton
 * instead of in the adapter, so the selection is shared with any code that asks that manager.
 * getView picks the expiry text by comparing each link's expiry time with the current time. It
 * then shows either a check box (mode 2, from the base adapter) or a more button. The more button
 * hands that row's link to OnItemActionListener.
 */
package com.alibaba.dingtalk.cspace.functions.linkshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.dingtalk.cspace.listbase.CSpaceListBaseAdapter;
import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

import unnamed.R;
import unnamed.ShareLinkManager;
import unnamed.TimeFormatter;
import unnamed.TimeUtils;

/** The share links: name, when the link expires (or that it has), and a button for the link's menu; in mode 2 a check box. */
public class SpaceLinkShareAdapter extends CSpaceListBaseAdapter<SpaceLinkShareModel> {

    public interface OnItemActionListener {
        void onItemAction(SpaceLinkShareModel model);
    }

    /**
     * Set by the owner of the list; while it is null, taps on the more button do nothing.
     */
    OnItemActionListener itemActionListener;

    public SpaceLinkShareAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isSelected(SpaceLinkShareModel item) {
        // Asks the shared manager, so a link picked elsewhere shows as checked here too.
        return ShareLinkManager.getInstance().isSelected(item);
    }

    @Override
    public void setSelected(SpaceLinkShareModel item, boolean selected) {
        if (selected) {
            ShareLinkManager.getInstance().markSelected(item);
        } else {
            ShareLinkManager.getInstance().unmarkSelected(item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_space_link_share, parent, false);
        final SpaceLinkShareModel link = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(link.getShareName());
        TextView info = (TextView) view.findViewById(R.id.tv_info);
        // A link counts as valid only while its expiry time is strictly later than now; when the
        // two are equal it is shown as expired.
        if (link.getExpireTime() > TimeUtils.now()) {
            info.setText(context.getString(R.string.dt_space_link_share_expire_at, TimeFormatter.formatTimestamp(link.getExpireTime())));
        } else {
            info.setText(R.string.dt_space_link_share_expired);
        }
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_select);
        check.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // Checked only in mode 2, so a recycled view never keeps a stale check outside selection.
        check.setChecked(mode == 2 && isSelected(link));
        View more = view.findViewById(R.id.btn_more);
        more.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        // A new listener on each bind captures this row's link, so a recycled view reports the
        // right one.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(link);
                }
            }
        });
        return view;
    }
}
