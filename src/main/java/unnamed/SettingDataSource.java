/*
 * Declares the two asynchronous settings calls: fetching the user's settings and updating the
 * album cover by media id, each reporting through a callback.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNUserSettingModel;

/**
 * 设置模块业务 DataSource
 *
 */
public interface SettingDataSource {
    public void fetchUserSettings(AsyncCallback<SNUserSettingModel> callback);

    public void updateAlbumCover(String mediaId, AsyncCallback<Void> callback);
}
