/*
 * Forwards a tap on the member list to the enclosing activity, which shows the options for the
 * member at the tapped position.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;
import android.widget.AdapterView;

final class TeleVideoControllerConfActivity$11 implements AdapterView.OnItemClickListener {
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$11(TeleVideoControllerConfActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores taps when there is no adapter, or when the position is outside the adapter's
        // current count, such as an index left over after the list shrank.
        if (this.this$0.memberAdapter != null && position >= 0 && position < this.this$0.memberAdapter.getCount()) {
            TeleVideoControllerConfActivity.showMemberOptions(this.this$0, this.this$0.memberAdapter.getMember(position));
        }
    }
}
