/*
 * Saves text as the draft for a Draft's bizType and bizId, stamped with AppUtils.currentTime().
 * When the data source is unavailable nothing is written and no error is raised.
 */
package unnamed;

import com.pnf.dex2jar4;

public final class DraftSaveRunnable implements Runnable {
    final String content;
    final Draft draft;

    public DraftSaveRunnable(Draft draft, String content) {
        this.draft = draft;
        this.content = content;
    }

    public final void run() {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        DraftDataSource draftDs = (DraftDataSourceImpl) DataSourceCenter.Holder.INSTANCE.getDataSource("DraftDataSourceImpl");
        if (draftDs != null) {
            // The keys are read from the Draft when run executes, so changes made to its public
            // fields before then are seen.
            String bizType = this.draft.bizType;
            String bizId = this.draft.bizId;
            String content = DraftSaveRunnable.this.content;
            DraftInfo draftInfo = new DraftInfo();
            draftInfo.bizType = bizType;
            draftInfo.bizId = bizId;
            draftInfo.time = AppUtils.currentTime();
            draftInfo.content = content;
            draftDs.insert(draftInfo);
        }
    }
}
