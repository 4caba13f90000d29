/*
 * Turns finished media uploads into a post creation request. For a video post, meaning content
 * type 3 with videoContent, each response's auth media id is decoded and its media type decides
 * whether it fills the video fields or the cover picture fields. For any other post the responses
 * become the photo list, index-aligned with the picks, with GIF and face markers. When
 * CirclePostCreator.isAllUploaded accepts the responses, createPost2 runs with a
 * MediaUploadCallback that leads to ResponseCallback; a failed upload is only logged.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.upload.PhotoPickResultV2;
import com.alibaba.android.dingtalk.feedscore.upload.TaskResponse;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.laiwang.protocol.media.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UploadTaskListener implements PhotoUploadManager.UploadListener {
    final CirclePostPresenterImpl presenter;

    UploadTaskListener(CirclePostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUploadsComplete(final SNPostCreateObject model, final List<TaskResponse> responses,
                                  List<PhotoPickResultV2> pickResultV2s) {
        CirclePostCreator taskCreator = CirclePostCreator.getInstance();
        // Created up front, so the media id error path and the final createPost2 share one
        // ResponseCallback for this model.
        final AsyncCallback<SNPostObject> snPostObjectDataCallback3 = new ResponseCallback(this, model);
        // A null model or an empty response list does nothing, and no post is created.
        if (model != null && !CollectionUtils.isEmpty(responses)) {
            if (model.content != null && model.content.contentType == 3
                && model.content.videoContent != null) {
                // Responses are matched by decoded media type, not by position, so a later
                // response of the same type overwrites an earlier one.
                for (TaskResponse response : responses) {
                    if (response == null) {
                        continue;
                    }
                    try {
                        MediaId mediaId = MediaIdManager.transferToMediaIdObj(response.authMediaId);
                        // MP4 fills the video fields, while JPG, MPG and AVI all fill the cover
                        // picture fields. Any other type is ignored and leaves those fields
                        // unchanged.
                        if (MediaType.VIDEO_MP4.equals(mediaId.getType())) {
                            model.content.videoContent.videoMediaId = response.mediaId;
                            model.content.videoContent.videoAuthMedia = new AuthMediaParamObject();
                            model.content.videoContent.videoAuthMedia.authMediaId = response.authMediaId;
                        } else if (MediaType.IMAGE_JPG.equals(mediaId.getType())) {
                            model.content.videoContent.picMediaId = response.mediaId;
                            model.content.videoContent.picAuthMedia = new AuthMediaParamObject();
                            model.content.videoContent.picAuthMedia.authMediaId = response.authMediaId;
                        } else if (MediaType.VIDEO_MPG.equals(mediaId.getType())
                            || MediaType.VIDEO_AVI.equals(mediaId.getType())) {
                            model.content.videoContent.picMediaId = response.mediaId;
                            model.content.videoContent.picAuthMedia = new AuthMediaParamObject();
                            model.content.videoContent.picAuthMedia.authMediaId = response.authMediaId;
                        }
                    } catch (MediaIdEncodingException e) {
                        // A bad media id only reaches ResponseCallback, which logs it. No post
                        // is created.
                        snPostObjectDataCallback3.onException("700", e.getMessage());
                        CircleLogger.logCircleMessage(e.toString());
                        return;
                    }
                }
            } else {
                // This branch handles any content that is not video; missing content is created so
                // that photoContent can be set.
                if (model.content == null) {
                    model.content = new SNContentObject();
                }
                SNPhotoContentObject photoContent = null;
                // Picks are matched to responses by index, so photos are built only when both
                // lists are non-empty and equally long. For example, 3 responses with 2 picks
                // leave photoContent null.
                if (!CollectionUtils.isEmpty(responses) && !CollectionUtils.isEmpty(pickResultV2s)
                    && responses.size() == pickResultV2s.size()) {
                    List<SNPhotoObject> photos = new ArrayList<>();
                    for (int i = 0; i < responses.size(); i++) {
                        TaskResponse response = responses.get(i);
                        // A skipped null response still advances i, so later picks stay aligned.
                        // For example, responses [r0, null, r2] give two photos carrying the face
                        // data of picks 0 and 2.
                        if (response == null) {
                            continue;
                        }
                        SNPhotoObject object = new SNPhotoObject();
                        object.mediaId = response.mediaId;
                        object.authMedia = new AuthMediaParamObject();
                        object.authMedia.authMediaId = response.authMediaId;
                        // 标记当前媒资是否为 GIF
                        Map<String, String> extension = new HashMap<>();
                        // isGif is the string "true" only when MediaTypeUtil reports type 2 for
                        // this media id.
                        extension.put("isGif", String.valueOf(MediaTypeUtil.getMediaType(object.mediaId) == 2));
                        object.extension = extension;
                        PhotoPickResultV2 pickResultV2 = pickResultV2s.get(i);
                        // Face data is copied only when the pick's extension is a String; an
                        // extension of any other type is dropped.
                        if (pickResultV2 != null && pickResultV2.extension instanceof String) {
                            extension.put("face", (String) pickResultV2.extension);
                        }
                        photos.add(object);
                    }
                    photoContent = new SNPhotoContentObject();
                    photoContent.photos = photos;
                }
                // Overwrites any existing photoContent, possibly with null.
                model.content.photoContent = photoContent;
            }

            // If isAllUploaded rejects the responses, the method ends without creating the post or
            // calling ResponseCallback.
            if (CirclePostCreator.isAllUploaded(responses) && model != null) {
                // Unlike fillDraft, this call is not wrapped by the callback proxy;
                // MediaUploadCallback receives the creator, the ResponseCallback and the model.
                CircleRpcService.getInstance().createPost2(model, new MediaUploadCallback(taskCreator, snPostObjectDataCallback3, model));
            }
        }
    }

    @Override
    public void onUploadFailed(String code, String reason) {
        // Only logs the failure; this method leaves the locally stored post and tasks as they are.
        CircleLogger.logCircleMessage(AppStringUtils.concat("error code: ", code, "error reason: ", reason));
    }
}
