/*
 * Deletes the locally stored post whose post_create_object_uuid matches selArgs, then returns the
 * argument array to StringArrayPool2. ClearCallback obtains that array and schedules this runnable
 * through BaseCircleDataSourceImpl.startWork.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2.PostDataSourceV2;

final class DeleteDraftRunnable implements Runnable {
    final CirclePostPresenterImpl presenter;
    final String[] selArgs;

    DeleteDraftRunnable(CirclePostPresenterImpl presenter, String[] selArgs) {
        this.presenter = presenter;
        this.selArgs = selArgs;
    }

    @Override
    public void run() {
        PostDataSourceV2 postDataSource = PostDataSourceV2.getInstance(0);
        postDataSource.delete("post_create_object_uuid = ?", selArgs);

        StringArrayPool2.getInstance().recycleArgs();
        CircleLog.info("remove post success");
    }
}
