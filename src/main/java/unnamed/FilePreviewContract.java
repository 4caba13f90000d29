package unnamed;

import android.util.Pair;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;
import com.alibaba.dingtalk.cspace.model.SpaceOnlinePreviewResultObject;

/** A space file's preview page: the presenter loads the file and its online preview, the view shows them. */
public interface FilePreviewContract {

    interface Presenter extends BasePresenter {
        void setDentryExt(DentryExtModel ext);

        void loadPreview();

        void openPreview();

        /** Whether the file can be previewed, and why not. */
        Pair<Boolean, String> canPreview();

        void checkReadOnly(SingleCallback<Boolean> callback);

        void checkWaterMark(SingleCallback<Boolean> callback);

        void checkAdmin();

        /** The local preview has the file now: the page shows it again. */
        default void onLocalPreviewNotified() {
            loadPreview();
        }
    }

    interface FilePreviewView {
        void setPresenter(Presenter presenter);

        void refresh();

        void showDentry(DentryModel dentry);

        void showDentryExt(DentryExtModel ext);

        void showPreview(SpaceOnlinePreviewResultObject preview);

        /** A state of the page (106 … 111: loading, errors, missing or expired file) with its message. */
        void showState(int state, String message);

        void showAdmin(boolean admin);

        void showReadOnly(boolean readOnly);

        void showWaterMark(boolean waterMark);
    }
}
