/*
 * Opens the expanded message screen on a double tap of the text, passing the current message and
 * the text exactly as the TextView shows it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ExpandMsgActivity;

final class TextDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final UserTextViewHolder holder;
    final TextView textView;

    TextDoubleTapListener(UserTextViewHolder holder, TextView textView) {
        this.holder = holder;
        this.textView = textView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {

        CallbackProxyFactory.getStatistics().ctrlClicked("chat_text_msg_double_click");
        Intent intent = new Intent();
        intent.setClass(holder.hostActivity, ExpandMsgActivity.class);
        intent.putExtra("message", holder.currentMessage);
        Bundle extras = new Bundle();
        // Takes the rendered text, so formatted @-mentions appear as displayed rather than as the
        // raw content.
        extras.putString("expand_content", textView.getText().toString());
        intent.putExtras(extras);
        holder.hostActivity.overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
        holder.hostActivity.startActivity(intent);
        // Returning true marks the double tap as handled for the GestureDetector.
        return true;
    }
}
