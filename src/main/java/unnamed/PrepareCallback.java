package unnamed;

import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;

/** Told how the preparation of a mini app goes: loading shown or updated, aborted, failed, finished, and the start. */
public interface PrepareCallback {
    void showLoading(boolean style, EntryInfo entryInfo);

    void updateLoading(EntryInfo entryInfo);

    void prepareAbort();

    void prepareFail(PrepareData data, PrepareException e);

    void prepareFinish(PrepareData data, AppModel appModel, Bundle startParams, Bundle sceneParams);

    void startApp(StartParam startParam);
}
