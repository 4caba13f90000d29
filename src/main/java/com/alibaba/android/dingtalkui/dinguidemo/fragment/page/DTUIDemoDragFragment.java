/*
 * Shows a colored handle that follows the finger. Its touch listener consumes every event and, on
 * each move, shifts the handle's translation so its center lands under the touch point.
 */
package com.alibaba.android.dingtalkui.dinguidemo.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Group;
import com.alibaba.android.dingtalkui.dinguidemo.manager.annotation.Unit;

/** UI demo: 拖拽 (Drag). */
@Unit(group = Group.Page, name = "拖拽", subName = "Drag", widgetClass = DTUIDemoDragFragment.class)
public class DTUIDemoDragFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 12dp in whole pixels; 36 at density 3.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        final TextView handle = new TextView(context);
        handle.setText("拖动我");
        handle.setBackgroundColor(0xFF1F87E8);
        handle.setTextColor(0xFFFFFFFF);
        handle.setPadding(padding, padding, padding, padding);
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // getX is measured from the view's left edge, so adding x minus half the width
                    // recenters the handle under the finger. With width 200 and a touch at x 150,
                    // it shifts 50 px right. Translation moves both the drawing and the touch area
                    // without a new layout pass.
                    v.setTranslationX(v.getTranslationX() + event.getX() - v.getWidth() / 2f);
                    v.setTranslationY(v.getTranslationY() + event.getY() - v.getHeight() / 2f);
                }
                // Returning true for ACTION_DOWN as well is what lets the later ACTION_MOVE events
                // reach this listener. Returning false there would end the gesture before any move
                // arrives.
                return true;
            }
        });
        // A WRAP_CONTENT width stops the vertical LinearLayout from stretching the handle across
        // the column, so it stays a small block the size of its text.
        root.addView(handle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
