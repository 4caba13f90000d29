/*
 * Image view that, once asked through setCheckAndReviseSize, resizes itself after layout to the
 * thumbnail size that CircleImageUtils computes from the loaded drawable. It does this only when
 * the stored originalWidth or originalHeight is 0 or less, or above 10000. The request flag is
 * cleared as soon as the resize is posted, so each request posts at most one pass.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;

import unnamed.AppUtils;
import unnamed.CircleImageUtils;
import unnamed.PhotoThumbSource;

public class CircleRoundedReviseImageView extends RoundedImageView {
    /**
     * Picture size as known before loading. Values outside 1 to 10000 make onLayout size the view
     * from the drawable instead.
     */
    public int originalHeight;
    public int originalWidth;
    boolean checkAndReviseSize;

    public CircleRoundedReviseImageView(Context context) {
        super(context);
        checkAndReviseSize=false;
    }

    public CircleRoundedReviseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkAndReviseSize=false;
    }

    public CircleRoundedReviseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checkAndReviseSize=false;
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(getDrawable()!=null) {
            int drawableWidth = getDrawable().getIntrinsicWidth();
            int drawableHeight = getDrawable().getIntrinsicHeight();
            boolean rotate = false;
            // rotate is true when either stored size is not positive or exceeds 10000.
            if(originalWidth > 10000 || originalHeight > 10000 ||originalWidth<=0||originalHeight<=0) {
                rotate = true;
            }
           if(checkAndReviseSize&&drawableWidth>0&&drawableHeight>0&&rotate){
               // The resize is posted so the layout params change after this layout pass, not
               // during it.
               post(new Runnable() {
                   @Override public void run() {
                       // The context is cast to Activity, so this view must be created with an
                       // Activity context. The run goes on only if no new request has set the flag
                       // again before it runs.
                       if(AppUtils.isActivityAlive((Activity)getContext())){
                           if(checkAndReviseSize){
                               return;
                           }
                           if(getDrawable()!=null) {
                               int drawableWidth = getDrawable().getIntrinsicWidth();
                               int drawableHeight = getDrawable().getIntrinsicHeight();
                               if(drawableWidth>0&&drawableHeight>0){
                                   Cell.CellSize cellSize = new Cell.CellSize();
                                   cellSize.width = drawableWidth;
                                   cellSize.height = drawableHeight;
                                   PhotoThumbSource.ThumbResult thumbResult = CircleImageUtils.calcThumbLayout(cellSize);
                                   if(thumbResult!=null) {
                                       // The cast requires a LinearLayout parent.
                                       LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)getLayoutParams();
                                       layoutParams.width=thumbResult.width;
                                       layoutParams.height=thumbResult.height;
                                       setLayoutParams(layoutParams);
                                   }
                               }
                           }
                       }
                   }
               });
               checkAndReviseSize=false;
           }
        }
    }

    public void setCheckAndReviseSize(boolean checkAndReviseSize) {
        this.checkAndReviseSize = checkAndReviseSize;
    }
}
