/*
 * Builds, for an activity, a text label inside a frame, placed at the left middle of that frame
 * and shifted left of its resting place by the start offset, ready to slide in. Tapping the label
 * finishes the activity. It also keeps the activity's window and decor view.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The small flag at a screen's left edge that leads back to the chat; it slides in when shown. */
public class JumpFlagView {
    public final Activity activity;
    public final Window window;
    public final ViewGroup container;
    public final FrameLayout flagView;
    public final TextView contentView;
    public final float startTranslationX;
    public ObjectAnimator showAnimator;

    public JumpFlagView(final Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
        // An activity without a window leaves container null.
        this.container = window == null ? null : (ViewGroup) window.getDecorView();
        this.flagView = new FrameLayout(activity);
        this.contentView = new TextView(activity);
        contentView.setText(R.string.dt_cspace_jump_to_chat);
        contentView.setBackgroundColor(0xFF3296FA);
        contentView.setTextColor(0xFFFFFFFF);
        // This is 8 dp in pixels: on a density-3 screen it is 24 px on each side.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        contentView.setPadding(pad, pad, pad, pad);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        flagView.addView(contentView, params);
        // This is -120 dp scaled by density, so at density 3 it is -360 px and the label starts
        // off to the left.
        this.startTranslationX = -120 * activity.getResources().getDisplayMetrics().density;
        contentView.setTranslationX(startTranslationX);
    }
}
