/*
 * Finishes the icon flip animation. When the first half ends, the icon is edge-on and the title
 * has faded out. At that point this swaps the icon glyph and title text to match the popup's
 * bluetoothIconShown flag. It then plays the two supplied animators together as one set, and
 * passes the supplied listener on to that set. The flag was toggled before the first half started,
 * so the texts set here show the new state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.pnf.dex2jar5;
import com.taobao.taopai.sdk.R;

final class HomeAttendancePopup10 implements Animator.AnimatorListener {
    final Animator.AnimatorListener listener;
    final ObjectAnimator animator;
    final ObjectAnimator animator1;
    final DtIconFontTextView icon;
    final TextView title;
    final HomeAttendancePopup outer;

    HomeAttendancePopup10(HomeAttendancePopup outer, DtIconFontTextView view, TextView view1, Animator.AnimatorListener listener, ObjectAnimator animator, ObjectAnimator animator1) {
        this.outer = outer;
        this.icon = view;
        this.title = view1;
        this.listener = listener;
        this.animator = animator;
        this.animator1 = animator1;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        // If the activity is gone, neither the text swap nor the second half runs. The icon keeps
        // whatever rotation the first half left it at.
        if (AppUtils.isActivityAlive(this.outer.activity)) {
            if (this.outer.bluetoothIconShown) {
                this.icon.setText(R.string.icon_sw_bluetooth);
                this.title.setText(R.string.bluetooth_punching_with_chance);
            } else {
                this.icon.setText(R.string.icon_alarmclock_fill);
                this.title.setText(R.string.bluetooth_punching_one_click);
            }
            // A new set is built here so that the listener fires only once, after both second-half
            // animators have ended.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(this.listener);
            // The two animators arrive already configured. The icon turns back in from the
            // opposite edge while the title fades back in.
            animatorSet.playTogether(this.animator, this.animator1);
            animatorSet.start();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }
}
