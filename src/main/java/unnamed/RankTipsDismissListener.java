package unnamed;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.pnf.dex2jar1;

/**
 * Dismisses the rank tips when they report closing. It clears the reference, so RankTipsShowTask
 * shows them no more.
 */
public final class RankTipsDismissListener implements DDPopupWindowTips.OnTipsCloseListener {
    final CircleInputEditorManager editorManager;

    public RankTipsDismissListener(CircleInputEditorManager editorManager2) {
        editorManager = editorManager2;
    }

    @Override
    public final void onTipsClose() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (editorManager.rankTipsPopup != null) {
            editorManager.rankTipsPopup.dismiss();
            editorManager.rankTipsPopup = null;
        }
    }
}
