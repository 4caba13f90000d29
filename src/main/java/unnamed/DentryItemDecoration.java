package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Keeps a small gap under each row of a folder list. */
public class DentryItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public DentryItemDecoration(Context context) {
        this.gap = AppUtils.dp2px(context, 1.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gap);
    }
}
