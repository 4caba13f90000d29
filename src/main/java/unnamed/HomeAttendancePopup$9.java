/*
 * Switches the popup icon between its alarm-clock and bluetooth looks. If the shown look already
 * matches whether manual devices were found, it skips straight to the final step. Otherwise it
 * toggles bluetoothIconShown and runs the first half of a flip, and HomeAttendancePopup10 runs the
 * second half. The final step shakes the icon twice, one second apart, but only while no manual
 * devices are found.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.pnf.dex2jar5;

final class HomeAttendancePopup9 implements Runnable {
    final HomeAttendancePopup popup;

    HomeAttendancePopup9(HomeAttendancePopup homeAttendancePopup) {
        this.popup = homeAttendancePopup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        HomeAttendancePopup homeAttendancePopup = this.popup;
        DtIconFontTextView dtIconFontTextView = this.popup.iconText;
        TextView textView = this.popup.titleText;
        // This is the final step, run either after the flip or directly. It reads hasManualDevices
        // when it fires, not when it is created.
        Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter
            public final void onAnimationEnd(Animator animator) {
                dex2jar5.b(dex2jar5.a() ? 1 : 0);
                if (!popup.hasManualDevices) {
                    HomeAttendancePopup.shakeView(popup, popup.iconText, new AnimatorListenerAdapter() {
                        @Override // android.animation.AnimatorListenerAdapter
                        public final void onAnimationEnd(Animator animator) {
                            dex2jar5.b(dex2jar5.a() ? 1 : 0);
                            // The second shake starts 1000 ms after the first one ends. It passes
                            // no listener, so the chain stops there.
                            MainHandler.get().postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public final void run() {
                                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                                    HomeAttendancePopup.shakeView(popup, popup.iconText, null);
                                }
                            }, 1000L);
                        }
                    });
                }
            }
        };
        // When canAnimate is false, nothing runs at all: no flip, no state toggle and no shake.
        if (homeAttendancePopup.canAnimate()) {
            if (homeAttendancePopup.bluetoothIconShown == homeAttendancePopup.hasManualDevices) {
                // The look already matches, so there is no flip. The final step is called directly
                // with a null animator, which it ignores.
                listener.onAnimationEnd(null);
                return;
            }
            // The flag is toggled before animating so that HomeAttendancePopup10 reads the new
            // state when it swaps the texts mid-flip.
            homeAttendancePopup.bluetoothIconShown = !homeAttendancePopup.bluetoothIconShown;
            // The first half turns the icon edge-on (0 to 90 degrees) while the title fades out.
            // The second half brings the icon in from the other edge (-90 to 0) while the title
            // fades back in. Each part lasts 500 ms, so the whole flip takes about one second.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(dtIconFontTextView, "rotationY", 0.0f, 90.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 0.0f);
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(dtIconFontTextView, "rotationY", -90.0f, 0.0f);
            ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(textView, "alpha", 0.0f, 1.0f);
            // An overshoot tension of 2 makes the icon swing a little past flat before it settles.
            ofFloat3.setInterpolator(new OvershootInterpolator(2.0f));
            ofFloat.setDuration(500L);
            ofFloat3.setDuration(500L);
            ofFloat2.setDuration(500L);
            ofFloat4.setDuration(500L);
            AnimatorSet animatorSet = new AnimatorSet();
            // The second-half animators and the final-step listener are handed over now and
            // started only when this first set ends.
            animatorSet.addListener(new HomeAttendancePopup10(homeAttendancePopup, dtIconFontTextView, textView, listener, ofFloat3, ofFloat4));
            animatorSet.playTogether(ofFloat, ofFloat2);
            animatorSet.start();
        }
    }
}
