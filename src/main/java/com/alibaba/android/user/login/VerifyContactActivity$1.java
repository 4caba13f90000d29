/*
 * Handles taps on contact rows. Each tap flips the row's TextHolder.visible flag, which serves as
 * its selected state, keeps the activity's selectedContacts deque in tap order, and sets the
 * tapped row's checkbox to match. When a tap pushes the count above selectLimit, the oldest pick
 * is evicted and its row unchecked. The options menu is then rebuilt so the confirm button's count
 * and enabled state follow.
 */
package com.alibaba.android.user.login;

import android.view.View;
import android.widget.AdapterView;

import unnamed.TextHolder;
import unnamed.VerifyContactAdapter;

final class VerifyContactActivity$1 implements AdapterView.OnItemClickListener {
    final VerifyContactActivity this$0;

    VerifyContactActivity$1(VerifyContactActivity verifyContactActivity) {
        this.this$0 = verifyContactActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextHolder textHolder = this.this$0.contactList.get(position);
        textHolder.visible = !textHolder.visible;
        if (textHolder.visible) {
            this.this$0.selectedContacts.addLast(textHolder);
        } else {
            this.this$0.selectedContacts.remove(textHolder);
        }
        VerifyContactAdapter.ViewHolder viewHolder = (VerifyContactAdapter.ViewHolder) view.getTag();
        viewHolder.checkBox.setChecked(textHolder.visible);
        // Over the limit: drop the oldest selection and uncheck its row if visible.
        if (this.this$0.selectedContacts.size() > this.this$0.selectLimit) {
            TextHolder textHolder2 = this.this$0.selectedContacts.pollFirst();
            textHolder2.visible = false;
            int indexOf = this.this$0.contactList.indexOf(textHolder2);
            if (indexOf >= 0) {
                // Turns the adapter index into an index among the rows currently on screen; for
                // example, index 10 with first visible position 7 and one header gives child 4.
                // childAt is null when that row is scrolled off screen, so only its flag is
                // cleared.
                View childAt = this.this$0.contactListView.getChildAt((indexOf - this.this$0.contactListView.getFirstVisiblePosition()) + this.this$0.contactListView.getHeaderViewsCount());
                if (childAt != null) {
                    ((VerifyContactAdapter.ViewHolder) childAt.getTag()).checkBox.setChecked(false);
                }
            }
        }
        this.this$0.supportInvalidateOptionsMenu();
    }
}
