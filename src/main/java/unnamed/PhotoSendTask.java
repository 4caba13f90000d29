/*
 * Sends album picks one by one when onAlbumResult finds at least one video among them. If the
 * activity is still alive, it tells the view sending has started and then routes each entry by
 * type to sendVideo or sendPhoto.
 */
package unnamed;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.List;

final class PhotoSendTask implements Runnable {
    final List results;
    final boolean sendOrigin;
    final ChatSendPresenter presenter;

    PhotoSendTask(ChatSendPresenter presenter, List results, boolean sendOrigin) {
        this.presenter = presenter;
        this.results = results;
        this.sendOrigin = sendOrigin;
    }

    @Override
    public void run() {
        if (AppUtils.isActivityAlive(presenter.activity)) {
            presenter.view.onSendStart();
            for (PhotoPickResult result : (List<PhotoPickResult>)results) {
                if (result == null) {
                    continue;
                }
                // Type 1 is video and type 0 is photo. Any other type is sent by neither, but
                // still waits the full pause.
                if (result.type == 1) {
                    presenter.sendVideo(sendOrigin, result);
                } else if (result.type == 0) {
                    presenter.sendPhoto(sendOrigin, result);
                }
                // Each non-null entry is followed by a 500 ms pause; an interrupt is swallowed and
                // the loop goes on.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
