package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;

/** The host's choice in the leave sheet, by the row's id: 1 leaves, 2 ends the conference, others close the sheet. */
public final class HostLeaveSheetListener implements DialogInterface.OnClickListener {
    private final List<DtActionSheetItemBuilder> items;
    private final IConfSession session;

    public HostLeaveSheetListener(List<DtActionSheetItemBuilder> items, IConfSession session) {
        this.items = items;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long id = which >= 0 && which < items.size() ? items.get(which).id : 0L;
        if (id == 1L) {
            session.setMode(0);
        } else if (id == 2L) {
            session.endSession();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
