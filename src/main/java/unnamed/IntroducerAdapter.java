/*
 * Feeds a RecyclerView a list of introducers: onCreateViewHolder inflates one row layout into an
 * IntroducerViewHolder, and onBindViewHolder fills that holder from the list entry at its
 * position. The adapter keeps the caller's list reference, not a copy, and getItemCount reads its
 * size on every call.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pnf.dex2jar8;

import java.util.List;

public final class IntroducerAdapter
        extends RecyclerView.Adapter
{
    private Context context;
    private List<Introducer> introducers;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        IntroducerViewHolder viewHolder = (IntroducerViewHolder) holder;
        // A null list or an out-of-range position yields no introducer, and the row is hidden with
        // GONE (8) instead of throwing.
        viewHolder.introducer = this.introducers == null || position < 0 || position >= this.introducers.size() ? null : this.introducers.get(position);
        if (viewHolder.introducer == null) {
            viewHolder.rootView.setVisibility(8);
        } else {
            // A recycled holder may still be hidden from an earlier empty bind, so the row is made
            // visible (0) again here.
            viewHolder.rootView.setVisibility(0);
            viewHolder.avatarView.setAvatarInfo(viewHolder.introducer.userName, viewHolder.introducer.userId);
            viewHolder.nameView.setText(viewHolder.introducer.userName);
            viewHolder.authIcon.setVisibility(viewHolder.introducer.verified ? 0 : 8);
            // Each optional section sets visibility in both branches so a reused row never keeps a
            // section from the introducer it showed before; TextUtils.isEmpty treats null and ""
            // alike.
            if (TextUtils.isEmpty(viewHolder.introducer.orgName)) {
                viewHolder.orgContainer.setVisibility(8);
            } else {
                viewHolder.orgContainer.setVisibility(0);
                viewHolder.orgNameView.setText(viewHolder.introducer.orgName);
                // The org badge drawable is picked by the introducer's level.
                viewHolder.orgAuthIcon.setImageDrawable(OrgAuthBadge.getBadge(viewHolder.introducer.level));
            }
            if (TextUtils.isEmpty(viewHolder.introducer.title)) {
                viewHolder.relationView.setVisibility(8);
            } else {
                viewHolder.relationView.setVisibility(0);
                viewHolder.relationView.setText(viewHolder.introducer.title);
            }
            if (TextUtils.isEmpty(viewHolder.introducer.description)) {
                viewHolder.reasonView.setVisibility(8);
            } else {
                viewHolder.reasonView.setVisibility(0);
                viewHolder.reasonView.setText(viewHolder.introducer.description);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.recruitment_item_introducer, viewGroup, false);
        return new IntroducerViewHolder(this.context, contentView);
    }

    public IntroducerAdapter(Context context, List<Introducer> introducers) {
        this.context = context;
        this.introducers = introducers;
    }

    @Override
    public final int getItemCount() {
        // A null list reports zero rows.
        return this.introducers == null ? 0 : this.introducers.size();
    }

    @Override
    public final long getItemId(int position) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // The id is just the position, so it follows the row slot and not the introducer shown
        // there.
        return position;
    }
}
