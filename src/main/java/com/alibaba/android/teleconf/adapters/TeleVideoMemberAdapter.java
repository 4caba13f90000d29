/*
 * Binds video-conference members to rows that are built in code rather than inflated. Each row
 * shows the member's nick and a mute button whose label and action follow the member's mic state.
 * A recall button appears only for members that may be recalled, and a remove button is always
 * shown. Taps on the row and on each button reach the listener from BaseRecyclerViewAdapter, with
 * the position read at click time.
 */
package com.alibaba.android.teleconf.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.presenters.conf.ConfContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a video conference in the member panel: each name with its actions, mute or
 * unmute (while muting is permitted), call again (for a member who may be recalled) and remove.
 */
public class TeleVideoMemberAdapter extends BaseRecyclerViewAdapter<TeleVideoMemberAdapter.Holder> {
    /**
     * Used to build each row's views in code.
     */
    private final Context context;
    /**
     * A copy owned by the adapter, so later changes to the list passed to setMembers do not reach
     * it.
     */
    private final List<TeleVideoMemberObject> members = new ArrayList<>();
    /** Whether the mute actions are offered. */
    public boolean mutePermitted;

    public TeleVideoMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows, and a null list clears them. It does not notify the RecyclerView itself,
     * so the caller must trigger a refresh.
     */
    public void setMembers(List<TeleVideoMemberObject> list) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TeleVideoMemberObject member = members.get(position);
        UserIdentityObject user = member.getUser();
        holder.name.setText(user == null ? "" : user.nick);
        // mutePermitted is read only while binding, so changing it takes effect on rows only after
        // they are bound again.
        holder.mute.setVisibility(mutePermitted ? View.VISIBLE : View.GONE);
        holder.mute.setText(member.isMicMuted() ? R.string.dt_conf_member_unmute : R.string.dt_conf_member_mute);
        holder.recall.setVisibility(member.isCanRecall() ? View.VISIBLE : View.GONE);
        // The action is chosen once per bind from the mic state. A muted member sends
        // ACTION_UNMUTE_MEM and an unmuted one sends ACTION_MUTE_MEM, matching the label set
        // above.
        final ConfContract.ConfAction muteAction = member.isMicMuted()
                ? ConfContract.ConfAction.ACTION_UNMUTE_MEM : ConfContract.ConfAction.ACTION_MUTE_MEM;
        // getAdapterPosition is read when the tap happens, not when the row was bound, so a row
        // that has moved reports its current position. A row removed before layout reports
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.mute.setOnClickListener(action(holder, muteAction));
        holder.recall.setOnClickListener(action(holder, ConfContract.ConfAction.ACTION_RECALL_MEM));
        holder.kick.setOnClickListener(action(holder, ConfContract.ConfAction.ACTION_KICK_MEM));
    }

    /**
     * Builds a listener that reports the row's current position and the given action. A tap is
     * dropped when no listener is set.
     */
    private View.OnClickListener action(final Holder holder, final ConfContract.ConfAction action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemAction(v, holder.getAdapterPosition(), action);
                }
            }
        };
    }

    /** One row: the name and the action buttons. */
    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final Button mute;
        final Button recall;
        final Button kick;

        /**
         * The name gets width 0 with weight 1, so it fills whatever width the three wrap-content
         * buttons leave. The mute button gets its label at bind time, while the recall and remove
         * labels are fixed here.
         */
        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mute = new Button(context);
            row.addView(mute);
            recall = new Button(context);
            recall.setText(R.string.dt_conf_member_recall);
            row.addView(recall);
            kick = new Button(context);
            kick.setText(R.string.dt_conf_member_remove);
            row.addView(kick);
        }
    }
}
