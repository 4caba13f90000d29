// Stand-in for the live SDK's like button and counter: shown in place of its view stub, a praise icon and the
// count, which goes up with each like.
package com.taobao.taolive.sdk.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FavorCountFrame {
    private final Context context;
    private TextView ivPraise;
    private TextView countView;
    private long count;

    public FavorCountFrame(Context context) {
        this.context = context;
    }

    public void onCreateView(ViewStub stub) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ivPraise = new TextView(context);
        ivPraise.setText("\u2665");
        ivPraise.setTextColor(Color.RED);
        ivPraise.setTextSize(24);
        countView = new TextView(context);
        root.addView(ivPraise);
        root.addView(countView);
        show();
        if (stub != null && stub.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            int index = parent.indexOfChild(stub);
            ViewGroup.LayoutParams lp = stub.getLayoutParams();
            parent.removeViewInLayout(stub);
            if (lp != null) {
                parent.addView(root, index, lp);
            } else {
                parent.addView(root, index);
            }
        }
    }

    public View getIvPraise() {
        return ivPraise;
    }

    public void updateFavorCount(long count) {
        this.count = count;
        show();
    }

    public void increaseFavorCount() {
        count++;
        show();
    }

    public long getFavorCount() {
        return count;
    }

    public void startAnimator(boolean fastClick) {
        if (ivPraise != null) {
            ivPraise.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction(new Runnable() {
                @Override
                public void run() {
                    ivPraise.setScaleX(1f);
                    ivPraise.setScaleY(1f);
                }
            }).start();
        }
    }

    private void show() {
        if (countView != null) {
            countView.setText(String.valueOf(count));
        }
    }

    /** The room is gone: the count starts again at 0. */
    public void onDestroy() {
        count = 0;
    }
}
