/*
 * Carries one rank-list attachment to the view: ChannelEventListener posts it to the main handler,
 * and run passes the attachment to showRankList.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;

final class RankListRunnable implements Runnable {
    final CirclePostPresenterImpl presenter;
    final DynamicRankListAttachmentObject attachmentObject;

    RankListRunnable(CirclePostPresenterImpl presenter, DynamicRankListAttachmentObject attachmentObject) {
        this.presenter = presenter;
        this.attachmentObject = attachmentObject;
    }

    @Override
    public void run() {
        presenter.view.showRankList(attachmentObject);
    }
}
