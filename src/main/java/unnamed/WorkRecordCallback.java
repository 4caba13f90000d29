/*
 * Delivers the result of a work record request to a MyProfilePresenter. On success the record is
 * stored in workRecord and shown; on failure a null record is shown and the code and reason are
 * logged at info level.
 */
package unnamed;

import com.alibaba.android.user.model.SWPersonObject;
import com.pnf.dex2jar7;

public final class WorkRecordCallback implements AsyncCallback<SWPersonObject> {
    final MyProfilePresenter presenter;

    public WorkRecordCallback(MyProfilePresenter myProfilePresenter) {
        this.presenter = myProfilePresenter;
    }

    @Override
    public final void onDataReceived(SWPersonObject personObject) {
        this.presenter.workRecord = personObject;
        this.presenter.view.showWorkRecord(personObject);
    }

    @Override
    public final void onProgress(SWPersonObject obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        // The cast selects the SWPersonObject overload of showWorkRecord for the null argument;
        // workRecord keeps its earlier value.
        this.presenter.view.showWorkRecord((SWPersonObject) null);
        Logger.logInfo("MyProfilePresenter", AppStringUtils.join(new String[]{"Error loadWorkRecord : ", code, reason}), new Object[0]);
    }
}
