/*
 * Keeps the bubble's pressed look in step with the finger and feeds every touch to the double-tap
 * GestureDetector. Big emoji never change background.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TextTouchListener implements View.OnTouchListener {
    final UserTextViewHolder holder;
    final GestureDetector detector;

    TextTouchListener(UserTextViewHolder holder, GestureDetector detector) {
        this.holder = holder;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Pressed state on ACTION_DOWN, normal state on ACTION_UP or ACTION_CANCEL
        if(event.getAction() == 0) {
            if (!holder.isBigEmoji) {
                holder.setPressedBackground();
            }
        } else if ((event.getAction() == 1 || event.getAction() == 3) && !holder.isBigEmoji) {
            holder.setNormalBackground();
        }

        // When the detector reports the event handled, the view's own touch handling is skipped.
        return detector.onTouchEvent(event);
    }
}
