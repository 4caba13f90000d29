/*
 * Base RecyclerView adapter whose reported item count never exceeds five, while the full list
 * stays in items.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.List;

/**
 * 最多显示 5 条记录。
 *
 */
public abstract class CappedRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<T>();

    @Override
    public int getItemCount() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        int size = items.size();
        // The count is min(size, 5): 8 items report 5 and 3 items report 3, so items past index 4
        // are never bound.
        return size > 5 ? 5: size;
    }
}
