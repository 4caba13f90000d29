package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;

/**
 * Posted to the main thread; it shows the attachment captured when the event arrived.
 */
final class RankListRunnable implements Runnable {
    final CirclePostPresenter2 presenter;
    final DynamicRankListAttachmentObject attachmentObject;

    RankListRunnable(CirclePostPresenter2 presenter, DynamicRankListAttachmentObject attachmentObject) {
        this.presenter = presenter;
        this.attachmentObject = attachmentObject;
    }

    @Override
    public void run() {
        presenter.view.showRankList(attachmentObject);
    }
}
