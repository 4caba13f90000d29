/*
 * When the preceding animation ends, this listener flips each client view out and its paired
 * parabola view in, then flies each parabola view along a curve toward the top centre of the
 * screen. The four lists are read in parallel by the same index. For each index, the out set and
 * the first in set start together. The first in set hides a name card's avatar when it starts and
 * starts the second in set when it ends. The second in set swaps in that index's bitmap and then
 * launches the curve, and only the last index's curve reports completion to the activity.
 */
package com.alibaba.android.user.namecard.exchange.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.alibaba.android.user.namecard.widget.NameCardAvatarView;
import com.alibaba.android.user.namecard.widget.ParabolaView;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.ContactStatistics;
import unnamed.ExchangeTrace;

final class NameCardExchangeActivity$13 extends AnimatorListenerAdapter {
    final NameCardExchangeActivity activity;
    final List clientViews;
    final List parabolaViews;
    final List bitmaps;
    final List startPoints;

    NameCardExchangeActivity$13(NameCardExchangeActivity activity, List list, List list2, List list3, List list4) {
        this.activity = activity;
        this.clientViews = list;
        this.parabolaViews = list2;
        this.bitmaps = list3;
        this.startPoints = list4;
    }

    public final void onAnimationEnd(Animator animation) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onAnimationEnd(animation);
        // A null client list does nothing. parabolaViews is read at the same index with no size
        // check, so it must have at least as many entries as clientViews.
        if (this.clientViews != null) {
            int i = 0;
            while (i < this.clientViews.size()) {
                View clientView = (View) this.clientViews.get(i);
                ParabolaView parabolaView = (ParabolaView) this.parabolaViews.get(i);
                // Fresh animator sets are inflated on each pass, so every view pair gets its own
                // animators and targets.
                AnimatorSet mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(this.activity, R.animator.anim_out);
                AnimatorSet mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(this.activity, R.animator.anim_in);
                AnimatorSet mLeftInSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(this.activity, R.animator.anim_in_2);
                // The camera distance is 16000 per density unit, for example 32000 at density 2,
                // so both views of the flip use the same perspective.
                float density = AppUtils.getDensity(this.activity) * 16000.0f;
                clientView.setCameraDistance(density);
                parabolaView.setCameraDistance(density);
                // The pivot sits at the horizontal centre, so each view turns around its vertical
                // middle line; a 300-pixel-wide view pivots at 150.
                clientView.setPivotX(clientView.getWidth() / 2);
                parabolaView.setPivotX(parabolaView.getWidth() / 2);
                mRightOutSet.setTarget(clientView);
                mLeftInSet.setTarget(parabolaView);
                mLeftInSet2.setTarget(parabolaView);
                // These final copies let the listeners capture this pass's view, index and
                // parabola view rather than later ones.
                final View view = clientView;
                mLeftInSet.addListener(new AnimatorListenerAdapter() {
                    public final void onAnimationStart(Animator animation) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        super.onAnimationStart(animation);
                        // Only a name card view with an avatar gets its avatar hidden (4 is
                        // View.INVISIBLE) as the flip-in starts; other views are left unchanged.
                        if (view instanceof NameCardAvatarView) {
                            NameCardAvatarView nameCardView = (NameCardAvatarView) view;
                            if (nameCardView.avatarView != null) {
                                nameCardView.avatarView.setVisibility(4);
                            }
                        }
                    }

                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Chaining here makes the second in set run only after the first has
                        // finished.
                        mLeftInSet2.start();
                    }
                });
                final int finalI = i;
                final ParabolaView parabolaView2 = parabolaView;
                mLeftInSet2.addListener(new Animator.AnimatorListener() {
                    public final void onAnimationStart(Animator animation) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // If the bitmap list is null, shorter than the views, or holds null at
                        // this index, the parabola view keeps its current image.
                        if (NameCardExchangeActivity$13.this.bitmaps != null && finalI < NameCardExchangeActivity$13.this.bitmaps.size()) {
                            Bitmap bitmap = (Bitmap) NameCardExchangeActivity$13.this.bitmaps.get(finalI);
                            if (bitmap != null) {
                                parabolaView2.setImageBitmap(bitmap);
                            }
                        }
                    }

                    public final void onAnimationEnd(Animator animation) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // startPoints is read with no null or bounds check, so it must hold a
                        // point for every index.
                        parabolaView2.setStartPosition((Point) NameCardExchangeActivity$13.this.startPoints.get(finalI));
                        Point backEndPoint = new Point();
                        // The end x centres the view horizontally: a 1080-pixel screen and a
                        // 200-pixel view give 540 − 100 = 440. The end y is the status bar height.
                        backEndPoint.x = (int) ((((float) AppUtils.getScreenWidth(NameCardExchangeActivity$13.this.activity.getBaseContext())) / 2.0f) - (((float) parabolaView2.getWidth()) / 2.0f));
                        backEndPoint.y = AppUtils.getStatusBarHeight(NameCardExchangeActivity$13.this.activity.getBaseContext());
                        parabolaView2.setEndPosition(backEndPoint);
                        Animator backBeizerAnim = parabolaView2.getBackBeizerAnimation();
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(backBeizerAnim);
                        animatorSet.start();
                        // Only the last index's curve gets this listener, so tracking and the
                        // activity callback happen once per run.
                        if (finalI == NameCardExchangeActivity$13.this.clientViews.size() - 1) {
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                public final void onAnimationEnd(Animator animation) {
                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                    ContactStatistics.getInstance().track(NameCardExchangeActivity$13.this.activity.sessionId, ExchangeTrace.Step.Animation.finish);
                                    super.onAnimationEnd(animation);
                                    NameCardExchangeActivity.access$18000(NameCardExchangeActivity$13.this.activity);
                                }
                            });
                        }
                    }

                    public final void onAnimationCancel(Animator animation) {
                    }

                    public final void onAnimationRepeat(Animator animation) {
                    }
                });
                // Both sets start at the same moment, so the client view turns out while the
                // parabola view turns in.
                mRightOutSet.start();
                mLeftInSet.start();
                i++;
            }
        }
    }
}
