package com.taobao.ma.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.R;

/**
 * Viewfinder view that shows the scanning ray animation.
 */
public class ViewfinderHuoyanView extends RelativeLayout {

  private ImageView rayImage;
  private Rect viewfinderRect;
  private Animation scanAnimation;

  public ViewfinderHuoyanView(final Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater mLayoutInflater = LayoutInflater.from(context);
    View view = mLayoutInflater.inflate(R.layout.viewfinder_huoyan, this, true);
    rayImage = (ImageView) view.findViewById(R.id.viewfinder_ray);
    // Posted so it runs after layout, when the ray's height is known. The top margin centres the
    // ray on the screen height, not this view's height. For example, a 1920 screen and a 200 ray
    // give 860.
    rayImage.post(new Runnable() {
      @Override
      public void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        LayoutParams lp = (LayoutParams) rayImage.getLayoutParams();
        if (lp != null) {
          int scanHeight = rayImage.getHeight();
          int deviceHeight = AppUtils.getScreenHeight(context);
          int topMargin = (deviceHeight - scanHeight) / 2;
          lp.topMargin = topMargin;
          rayImage.setLayoutParams(lp);
        }
      }
    });
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    dex2jar1.b(dex2jar1.a() ? 1 : 0);
    super.onLayout(changed, l, t, r, b);
    // The animation is built once per attachment, from the height measured at the first layout,
    // so later size changes do not update its range. It slides the ray from -height to +height every 1500
    // ms, forever.
    if (scanAnimation == null) {
      scanAnimation = new TranslateAnimation(0,0,-getMeasuredHeight(),getMeasuredHeight());
      scanAnimation.setDuration(1500);
      scanAnimation.setFillAfter(true);
      scanAnimation.setRepeatCount(Animation.INFINITE);
      scanAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      rayImage.startAnimation(scanAnimation);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // The endless animation is stopped when the view leaves the window and rebuilt at the next layout.
    if (rayImage != null) {
      rayImage.clearAnimation();
      scanAnimation = null;
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    dex2jar1.b(dex2jar1.a() ? 1 : 0);
    super.onDraw(canvas);
    // The rect is captured once, on the first draw with a nonzero size. getRect returns null until
    // then.
    if(getWidth() > 0 && getHeight() > 0 && viewfinderRect == null) {
      viewfinderRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
    }
  }

  public Rect getRect(){
    return viewfinderRect;
  }
}
