/*
 * A Runnable that opens the topic page for the presenter's activity, using the topic's name and
 * id, the presenter's bizId and the given pageType. It does nothing if the activity is gone, and
 * only logs if the topic is null.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;

public final class UploadPostImagesTask implements Runnable {
    final CircleTopicPresenter presenter;
    final SNPostTopicObject topic;
    final int pageType;

    public UploadPostImagesTask(CircleTopicPresenter circleTopicPresenter, SNPostTopicObject circleTopicObject, int pageType) {
        this.presenter = circleTopicPresenter;
        this.topic = circleTopicObject;
        this.pageType = pageType;
    }

    @Override
    public final void run() {
        // The activity is checked when the task runs, not when it was created, so a closed page
        // opens nothing.
        if (AppUtils.isActivityAlive(this.presenter.activity)) {
            if (this.topic != null) {
                CircleNavUtils.openTopicPage(this.presenter.activity, this.topic.name, this.topic.topicId, this.presenter.getBizId(), this.pageType);
            } else {
                CircleLogger.logCircleMessage("[CircleTopicPresenter] uploadPostImages postTopicObject is null");
            }
        }
    }
}
