/*
 * Reports photo upload results to the "workCircle" channel as an "uploadImage" event. The event's
 * JSON holds an "isSuccess" string and an "imageList". Both callbacks fetch the channel only if
 * the presenter has none, and store it in the presenter's shared workChannel field. On completion
 * each upload response is paired by index with its picked photo to build image items carrying the
 * authMediaId and an optional "face" extension. On failure the event says "false", and the error
 * is logged afterwards.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.CircleUploadImageItem;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.upload.PhotoPickResultV2;
import com.alibaba.android.dingtalk.feedscore.upload.TaskResponse;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PostCreateCallback implements PhotoUploadManager.UploadListener {
    final CircleTopicPresenter presenter;

    public PostCreateCallback(CircleTopicPresenter circleTopicPresenter) {
        this.presenter = circleTopicPresenter;
    }

    @Override
    public final void onUploadsComplete(SNPostCreateObject postCreateObject, List<TaskResponse> responses, List<PhotoPickResultV2> photos) {
        // isSuccess is fixed to true here, so the event always carries the string "true".
        boolean isSuccess = true;
        if (this.presenter.workChannel == null) {
            this.presenter.workChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("workCircle");
        }
        try {
            List imageList;
            String successValue;
            JSONObject jsonObject = new JSONObject();
            String successKey = "isSuccess";
            if (isSuccess) {
                successValue = "true";
            } else {
                successValue = "false";
            }
            jsonObject.put(successKey, successValue);
            // Items are built only when both lists are non-empty and the same length; 3 responses
            // with 2 photos give a null imageList.
            if (CollectionUtils.isEmpty(responses) || CollectionUtils.isEmpty(photos) || responses.size() != photos.size()) {
                imageList = null;
            } else {
                imageList = new ArrayList();
                for (int i = 0; i < responses.size(); i++) {
                    TaskResponse response = responses.get(i);
                    // Responses without an authMediaId are skipped, so imageList can be shorter
                    // than responses. Index i still pairs a response with photos.get(i).
                    if (response != null && !TextUtils.isEmpty(response.authMediaId)) {
                        CircleUploadImageItem imageItem = new CircleUploadImageItem();
                        imageItem.setAuthMediaId(response.authMediaId);
                        Map extensionMap = new HashMap();
                        PhotoPickResultV2 photoPickResultV2 = photos.get(i);
                        // The extension is kept only when it is a String, and is stored under
                        // "face"; otherwise the item gets an empty map.
                        if (!(photoPickResultV2 == null || !(photoPickResultV2.extension instanceof String))) {
                            extensionMap.put("face", (String) photoPickResultV2.extension);
                        }
                        imageItem.setExtension(extensionMap);
                        imageList.add(imageItem);
                    }
                }
            }
            jsonObject.put("imageList", imageList);
            this.presenter.workChannel.postEvent("uploadImage", true, jsonObject);
        } catch (Exception e) {
            CircleLogger.logCircleMessage(e.getMessage());
        }
    }

    @Override
    public final void onUploadFailed(String errorCode, String errorReason) {
        boolean isSuccess = false;
        // Both lists stay null in this method, so no image items are collected from them.
        List taskList = null;
        List photoList = null;
        if (this.presenter.workChannel == null) {
            this.presenter.workChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("workCircle");
        }
        try {
            List imageList;
            JSONObject jsonObject = new JSONObject();
            String successKey = "isSuccess";
            String successValue = "false";
            if (isSuccess) {
                successValue = "true";
            }
            jsonObject.put(successKey, successValue);
            if (CollectionUtils.isEmpty(taskList) || CollectionUtils.isEmpty(photoList) || taskList.size() != photoList.size()) {
                imageList = null;
            } else {
                imageList = new ArrayList();
                for (int i = 0; i < taskList.size(); i++) {
                    TaskResponse response = (TaskResponse) taskList.get(i);
                    if (response != null && !TextUtils.isEmpty(response.authMediaId)) {
                        CircleUploadImageItem imageItem = new CircleUploadImageItem();
                        imageItem.setAuthMediaId(response.authMediaId);
                        Map extensionMap = new HashMap();
                        PhotoPickResultV2 photoPickResultV2 = (PhotoPickResultV2) photoList.get(i);
                        if (!(photoPickResultV2 == null || !(photoPickResultV2.extension instanceof String))) {
                            extensionMap.put("face", (String) photoPickResultV2.extension);
                        }
                        imageItem.setExtension(extensionMap);
                        imageList.add(imageItem);
                    }
                }
            }
            jsonObject.put("imageList", imageList);
            this.presenter.workChannel.postEvent("uploadImage", true, jsonObject);
        } catch (Exception e) {
            CircleLogger.logCircleMessage(e.getMessage());
        }
        // The error is logged whether or not the event was posted.
        CircleLogger.logCircleMessage(AppStringUtils.concat(new String[]{"CircleTopicPresenter] error code: ", errorCode, "error reason: ", errorReason}));
    }
}
