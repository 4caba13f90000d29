/*
 * Eagerly created singleton that forwards each settings call to the settings service found through
 * ServiceLocator. Each call wraps the caller's callback in a CallbackAdapter whose convert returns
 * the result unchanged. When the service cannot be found, the adapter gets an exception with code
 * "err_parameter" and the service is never called.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNUserSettingModel;
import com.alibaba.android.dingtalk.feedscore.idl.services.IDLSkynetSettingService;

/**
 * 设置模块业务 DataSource
 *
 */
public final class SettingDataSourceImpl implements SettingDataSource {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * instance.
     */
    private static final SettingDataSourceImpl instance = new SettingDataSourceImpl();

    private SettingDataSourceImpl() {
    }

    public static SettingDataSourceImpl getInstance() {
        return instance;
    }



    @Override
    public final void fetchUserSettings(AsyncCallback<SNUserSettingModel> callback) {
        // Service result and callback type are the same model, so convert passes the value through
        // as is.
        CallbackAdapter<SNUserSettingModel, SNUserSettingModel> handler = new CallbackAdapter<SNUserSettingModel, SNUserSettingModel>(callback) {
            @Override
            public final SNUserSettingModel convert(SNUserSettingModel ret) {
                return ret;
            }
        };

        IDLSkynetSettingService settingService = ServiceLocator.getService(IDLSkynetSettingService.class);
        if (settingService == null) {
            // Reported through the adapter with a null throwable rather than thrown, so the caller
            // hears of it through its callback.
            handler.onException("err_parameter", "service == null", null);
        } else {
            settingService.getUserDefaultSettings(handler);
        }
    }

    @Override
    public final void updateAlbumCover(String mediaId, AsyncCallback<Void> callback) {
        // Void in and out: convert returns whatever the service passes, which can only be null.
        CallbackAdapter<Void,Void> handler = new CallbackAdapter<Void, Void>(callback) {
            @Override
            public final Void convert(Void ret) {
                return ret;
            }
        };

        IDLSkynetSettingService settingService = ServiceLocator.getService(IDLSkynetSettingService.class);
        if (settingService == null) {
            handler.onException("err_parameter", "service == null", null);
        } else {
            settingService.updateAlbumCover(mediaId, handler);
        }
    }
}
