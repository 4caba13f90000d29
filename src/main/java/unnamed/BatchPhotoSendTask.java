/*
 * Sends a set of album picks on a worker thread after onAlbumResult finds no video among them. It
 * does nothing if the activity is gone; otherwise it tells the view sending has started. In batch
 * mode, images for non-local contacts are gathered into one list and sent in a single sendImages
 * call, while local-contact images go out one by one. Without batch mode, each pick goes to
 * presenter.sendPhoto with a half-second pause between sends.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.ArrayList;
import java.util.List;

final class BatchPhotoSendTask implements Runnable {
    final boolean useBatchSend;
    final boolean sendOrigin;
    final ChatSendPresenter presenter;
    final List results;

    BatchPhotoSendTask(ChatSendPresenter presenter, boolean useBatchSend, List results, boolean sendOrigin) {
        this.presenter = presenter;
        this.useBatchSend = useBatchSend;
        this.results = results;
        this.sendOrigin = sendOrigin;
    }

    @Override
    public void run() {
        // The task runs after the picker has returned, so the activity may already be finished by
        // the time it starts.
        if (AppUtils.isActivityAlive(presenter.activity)) {
            presenter.view.onSendStart();

            if (useBatchSend){//走批量消息
                List<BatchImageItem> photoBatch = new ArrayList<BatchImageItem>(results.size());

                for (int i = 0; i < results.size(); i++){//change list to messages
                    PhotoPickResult resultEach = (PhotoPickResult) results.get(i);

                    if (resultEach == null) {
                        continue;
                    }
                    MediaSendManager.getInstance();
                    // For local contacts each image is sent at once and never added to photoBatch,
                    // so the closing sendImages call gets an empty list.
                    if (presenter.localContact) {
                        presenter.getMessageSender().sendLocalImage(resultEach.url, (sendOrigin || !resultEach.isCompressed) ? 1 : 0);
                    } else {
                        // An empty originUrl falls back to url, so every batch item carries both
                        // addresses.
                        if (TextUtils.isEmpty(resultEach.originUrl)) {
                            resultEach.originUrl = resultEach.url;
                        }
                        BatchImageItem data = new BatchImageItem();
                        data.url = resultEach.url;
                        data.originUrl = resultEach.originUrl;
                        // The flag is 1 when originals were requested or the pick was not
                        // compressed. For example, sendOrigin false with isCompressed true gives
                        // 0; sendOrigin false with isCompressed false gives 1.
                        data.sendOrigin = (sendOrigin || !resultEach.isCompressed) ? 1 : 0;
                        photoBatch.add(data);
                    }
                }
                presenter.getMessageSender().sendImages(photoBatch);
            } else {//走逐条消息
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i) != null) {
                        presenter.sendPhoto(sendOrigin, (PhotoPickResult) results.get(i));
                        try {
                            // The pause runs only after non-null entries; an interrupt is
                            // swallowed and the loop carries on.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }
    }
}
