/*
 * Shows the editor's rank-list tips popup above the panel's rank list icon and removes it after
 * 1500 ms. It acts only while the activity is alive, the panel exists and a popup is set but not
 * showing. It then writes false to the rank-list tips preference, even when no anchor icon was
 * found and nothing was shown.
 */
package unnamed;

import android.view.View;

import com.pnf.dex2jar1;

public final class RankTipsShowTask implements Runnable {
    final CircleInputEditorManager editorManager;

    public RankTipsShowTask(CircleInputEditorManager editorManager2) {
        editorManager = editorManager2;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isAlive(editorManager.activity) && editorManager.inputPanelView != null && editorManager.rankTipsPopup != null && !editorManager.rankTipsPopup.isShowing()) {
            View anchor = editorManager.inputPanelView.getRankListIcon();
            if (anchor != null) {
                // Place the tips above the rank list icon, right-aligned with it
                int y = (editorManager.rankTipsPopup.getHeight() + anchor.getHeight()) + ResourceUtils.getDimenPx(R.dimen.dp4);
                int x = (editorManager.rankTipsPopup.getWidth() - anchor.getWidth()) - ResourceUtils.getDimenPx(R.dimen.dp2);
                editorManager.rankTipsPopup.showAtAnchor(anchor, -x, -y);
            }
            editorManager.inputPanelView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // The delayed close checks again, since the dismiss listener or onRefresh may
                    // have cleared the popup during the delay.
                    if (editorManager.rankTipsPopup != null && AppUtils.isAlive(editorManager.activity)) {
                        editorManager.rankTipsPopup.dismiss();
                        editorManager.rankTipsPopup = null;
                    }
                }
            }, 1500);
            PreferenceStore.putBoolean("circle_pref_key_check_rank_list_tips", false);
        }
    }
}
