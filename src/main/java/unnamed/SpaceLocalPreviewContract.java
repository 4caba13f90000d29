package unnamed;

import android.view.View;

/** Previewing a space file on the device: the presenter downloads it and makes the view that renders it. */
public interface SpaceLocalPreviewContract {

    interface LocalPreviewView {
        void setPresenter(LocalPreviewPresenter presenter);

        void showLoadingView();

        void dismissLoadingView();

        void showErrorView(String code, String message);

        /** The optional update banner above the view that renders the file. */
        void showPreviewViews(View updateView, View renderView);

        void notifyFilePreview();

        void showDownloadProgress(boolean startDownload, int percent);

        void showProgressDesc(String message);

        boolean isViewInvalid();
    }

    interface LocalPreviewPresenter {
        void startDownload();

        void cancelDownload();
    }
}
