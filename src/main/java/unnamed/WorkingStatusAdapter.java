/*
 * Binds a list of status briefs to rows that show each name. The row whose uniqueKey equals
 * currentOwnnessKey is marked selected and is the only one that can show autoReplyText. The caller
 * sets these public fields directly, and nothing here rebinds rows when they change, so the caller
 * must notify the adapter afterwards. A tap on a row goes to itemClickListener with that row's
 * position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefObject;
import com.alibaba.android.rimet.R;

import java.util.List;

/** The rows of the working status list; the current status shows as selected, with its auto reply. */
public class WorkingStatusAdapter extends RecyclerView.Adapter<WorkingStatusAdapter.Holder> {
    private final List<OwnnessBriefObject> items;
    /**
     * Matched against each item's uniqueKey in onBindViewHolder; null selects no row.
     */
    public String currentOwnnessKey;
    public CharSequence autoReplyText;
    public long currentOwnnessEndTime;
    public ReplyItemClickListener itemClickListener;

    public WorkingStatusAdapter(List<OwnnessBriefObject> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_working_status, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        OwnnessBriefObject item = items.get(position);
        // The null check on uniqueKey is needed because TextUtils.equals(null, null) is true.
        // Without it, a null key would select every keyless row while no status is current.
        boolean current = item != null && item.uniqueKey != null && TextUtils.equals(item.uniqueKey, currentOwnnessKey);
        holder.name.setText(item != null ? item.name : null);
        holder.itemView.setSelected(current);
        // An empty reply stays hidden even on the selected row.
        holder.reply.setVisibility(current && !TextUtils.isEmpty(autoReplyText) ? View.VISIBLE : View.GONE);
        // Holders are recycled, so rows that are not selected must clear text left over from an
        // earlier bind.
        holder.reply.setText(current ? autoReplyText : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // follows later moves. For a row already being removed, RecyclerView returns
                    // NO_POSITION (-1), and the listener gets that value.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView reply;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_working_status_name);
            reply = (TextView) itemView.findViewById(R.id.tv_working_status_reply);
        }
    }
}
