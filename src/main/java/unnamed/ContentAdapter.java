/*
 * Shows one fixed FrameLayout as the only item of a RecyclerView. getItemCount always returns 1,
 * onCreateViewHolder wraps that same layout, and onBindViewHolder leaves it unchanged.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pnf.dex2jar4;

/**
 * 类描述：实例
 *
 */
public final class ContentAdapter extends RecyclerView.Adapter {
    private FrameLayout content;

    public ContentAdapter(FrameLayout content) {
        this.content = content;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Each call wraps the same view instance, and an Android view can have only one parent, so
        // only one such holder can be attached at a time.
        return new ContentViewHolder(this.content);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    public final int getItemCount() {
        return 1;
    }

    final class ContentViewHolder extends RecyclerView.ViewHolder {
        FrameLayout content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (FrameLayout)itemView;
        }
    }
}
