/*
 * Turns a CommonOptionObject's reason options into a RecyclerView list. setOptions copies the
 * non-null entries into the adapter's own list, onCreateViewHolder inflates one item_use_reason
 * row per entry, and onBindViewHolder shows each reason's text and sends its tap to onItemClick.
 * setOptions calls no notify method, so a list already on screen changes only after the caller
 * notifies the adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.register.CommonOptionObject;
import com.alibaba.android.user.model.register.ReasonOptionObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The reasons to pick from, one row each; a tapped row goes to onItemClick with its position. */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonHolder> {

    /**
     * The adapter's own copy, rebuilt on each setOptions, so entries added to the source list
     * later do not appear.
     */
    private final List<ReasonOptionObject> options = new ArrayList<ReasonOptionObject>();
    /**
     * Optional: while it is null, taps do nothing. It receives the row's position at tap time and
     * the bound option.
     */
    public Function2<Integer, ReasonOptionObject, Unit> onItemClick;

    /** The options' reasons become the rows (null entries left out). */
    public void setOptions(CommonOptionObject object) {
        // Clearing first means a null object or a null optionList leaves no rows, rather than
        // keeping the old ones.
        options.clear();
        if (object != null && object.optionList != null) {
            for (ReasonOptionObject option : object.optionList) {
                if (option != null) {
                    options.add(option);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public ReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReasonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(final ReasonHolder holder, int position) {
        final ReasonOptionObject option = options.get(position);
        holder.text.setText(option.reasonContent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The position is read when the row is tapped, not when it was bound, so it
                    // follows moves since binding; it is RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    onItemClick.invoke(holder.getAdapterPosition(), option);
                }
            }
        });
    }

    static final class ReasonHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ReasonHolder(View itemView) {
            super(itemView);
            // onBindViewHolder calls setText on this field, so the row layout needs a TextView
            // with id tv_reason.
            text = (TextView) itemView.findViewById(R.id.tv_reason);
        }
    }
}
