/*
 * Starts the frame animation of the guide image inside the owner's guide view; the image is looked
 * up on each run, and nothing happens unless its drawable is an AnimationDrawable.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.android.rimet.R;

public final class GuideAnimationRunner implements Runnable {
    final OneBoxView owner;

    public GuideAnimationRunner(OneBoxView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ImageView shapeImage = (ImageView) this.owner.guideView.findViewById(R.id.img_guide);
        Drawable drawable = shapeImage.getDrawable();
        if ((drawable instanceof AnimationDrawable)) {
            ((AnimationDrawable)drawable).start();
        }
    }
}
