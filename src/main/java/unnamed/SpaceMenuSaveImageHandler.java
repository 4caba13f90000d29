/*
 * Menu action that saves an image to the device and reports the result in a toast. It uses
 * params.destUrl, or the dentry's picture URL when that is empty, and passes the dentry's name
 * when there is a dentry. With no URL it does nothing beyond the tracking.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.wukong.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * save dentry image
 */
public final class SpaceMenuSaveImageHandler extends SpaceMenuHandler {

    @Override
    public final void execute(final Context context, SpaceMenuParams params, Object anchor) {
        // The click is tracked with type "2" before the precondition check, so rejected calls are
        // still counted.
        final Map<String, String> stringStringMap = new HashMap<String, String>();
        stringStringMap.put("type", "2");
        CallbackProxyFactory.getTracker().ctrlClicked("chat_image_save_to_space", stringStringMap);

        if (!checkPrecondition(context, params, false)) {
            return;
        }

        String destUrl = params.destUrl;
        final DentryModel dentryModel = params.dentryModel;
        if (dentryModel != null && TextUtils.isEmpty(destUrl)) {
            destUrl = dentryModel.getPicUrl();
        }
        if (!TextUtils.isEmpty(destUrl)) {
            // The name is null when there is no dentry; the save runs asynchronously.
            ImageSaver.getInstance().save(destUrl, null, dentryModel != null ? dentryModel.getName() : null, new Callback() {

                @Override
                public void onSuccess(Object data) {
                    // The success data is cast to String as the saved path. The toast shows the
                    // success text directly followed by that path.
                    String filePath = (String) data;
                    // show save ok toast
                    AppUtils.showToast(context.getString(R.string.pic_save_success) + filePath);
                }

                @Override
                public void onException(String code, String reason) {
                    // show save failed toast
                    AppUtils.showToast(R.string.pic_save_fail);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }

            });
        }
    }
}
