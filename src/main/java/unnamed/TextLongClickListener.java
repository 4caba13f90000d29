/*
 * Decides what a long press on the message text does: either leave the press unconsumed, or show
 * the text-selection UI in a colour suited to the bubble.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class TextLongClickListener implements View.OnLongClickListener {
    final UserTextViewHolder holder;
    final TextView textView;

    TextLongClickListener(UserTextViewHolder holder, TextView textView) {
        this.holder = holder;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The pressed background is set only when neither big emoji nor the text-select switch
        // applies.
        if(!(this.holder.isBigEmoji || holder.canSelectText)) {
            holder.setPressedBackground();
        }

        // With the switch off, subclasses that return true from isTextSelectable get false here,
        // while the base default still opens selection.
        if(!holder.canSelectText &&holder.isTextSelectable()) {
            return false;
        } else {
            int selectionColor;
            if(ChatConstants.isDarkBubble(holder.currentMessage)) {
                selectionColor = ResourceUtils.getColor(R.color.text_select_bg_dark);
            } else {
                selectionColor = ResourceUtils.getColor(R.color.ui_common_blue3_color);
            }

                return TextSelectionHelper.getInstance().showSelection(textView, holder.currentMessage, selectionColor);

        }
    }
}
