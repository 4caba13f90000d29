/*
 * Builds a row's views in code, a 40dp square icon then a name label inside a LinearLayout whose
 * orientation the caller picks. bind fills them from the entry the adapter resolves for a view
 * model, sets the faded look and wires the row's click to the item listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.dentrylist.view.DentryListViewAdapter;
import com.alibaba.dingtalk.cspace.model.CsDentry;
import com.alibaba.dingtalk.cspace.widget.CsRecyclerViewAdapter;

/**
 * A row of a folder list: the entry's type icon and its name, in a line (list) or stacked (grid).
 * An entry changed here and not yet synced (dirty) is shown faded.
 */
public class DentryHolder extends CsRecyclerViewAdapter.ViewHolder {
    protected final ImageView icon;
    protected final TextView name;
    /**
     * Fixed when the holder is built, so the faded look follows the holder, not the entry bound to
     * it.
     */
    private final boolean dirty;

    protected DentryHolder(ViewGroup parent, int orientation, boolean dirty) {
        this(new LinearLayout(parent.getContext()), orientation, dirty);
    }

    private DentryHolder(LinearLayout row, int orientation, boolean dirty) {
        super(row);
        this.dirty = dirty;
        row.setOrientation(orientation);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = AppUtils.dp2px(row.getContext(), 40.0F);
        icon = new ImageView(row.getContext());
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        name = new TextView(row.getContext());
        row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(DentryViewModel vm, final int position, DentryListViewAdapter adapter,
                     final CsRecyclerViewAdapter.OnItemListener listener) {
        // With no entry from the adapter, the name is cleared and the icon is the one
        // SpaceFileTypes gives for no name, extension or type.
        CsDentry dentry = adapter.getDentryOf(vm);
        DentryModel model = dentry == null ? null : dentry.getDentryModel();
        name.setText(model == null ? null : model.getName());
        icon.setImageResource(DentryTypeUtils.getIconResId(model));
        itemView.setAlpha(dirty ? 0.5F : 1.0F);
        // A null listener clears any click handler left from an earlier bind of this reused row;
        // the position reported is the one given at bind time.
        itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }
}
