/*
 * Builds the load parameters for a company feed request and, once results arrive, turns the posts
 * into a capped list of image URL and auth code entries. The constructor fills an
 * SNLoadParamObject for the given account and the current org id; OrgFeedCallback later passes
 * each SNPostResultObject to extractPictures. Photo posts add one entry per usable photo and video
 * posts one entry for their cover picture; other content types are skipped. The Activity is held
 * through a WeakReference so this object does not keep it reachable.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNVideoContentObject;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches image URLs of recent posts.
 */
public final class RecentImagesFetcher {

    public final WeakReference<Activity> activityRef;
    public final SNLoadParamObject loadParam;
    /**
     * Cap on returned entries; a value of zero or less gives an empty list, because the first
     * counted entry already exceeds it.
     */
    private final int maxImages;

    public RecentImagesFetcher(Activity activity, long accountId, int maxPendingImageSize) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.maxImages = maxPendingImageSize;

        loadParam = SNLoadParamObject.firstParam(accountId);
        loadParam.readStatus = -1;
        loadParam.feedType = 0;
        // The org id is read once here, so a later org switch does not change requests made with
        // this object.
        loadParam.bizId = String.valueOf(OrgCenter.getInstance().getCurrentOrgId());
    }

    /** 
     * 抽取图片内容
     * 
     * @param data
     * @return
     */
    final List<CircleInterface.AccountCallback.AuthEntry> extractPictures(SNPostResultObject data) {
        List<SNPostObject> posts = data.getPosts();
        // A null or empty post list falls through to an immutable empty list instead of a new
        // ArrayList.
        if (!CollectionUtils.isEmpty(posts)) {
            List<CircleInterface.AccountCallback.AuthEntry> images = new ArrayList<CircleInterface.AccountCallback.AuthEntry>();
            // Counts only entries that passed every check, including the one that trips the limit.
            // Example with maxImages 2 and a post of three valid photos: photos one and two are
            // added, the third raises the count to 3 and stops.
            int entryNum = 0;// 条目的数量
            for (SNPostObject postObject : posts) {

                if (postObject == null || postObject.content == null) {
                    continue;
                }

                if (postObject.content.contentType == 2) {// 图片内容
                    // The inner break below only leaves the photo loop, so this check stops the
                    // outer loop on the next post once the limit was hit.
                    if (entryNum > maxImages) {
                        break;
                    }
                    SNPhotoContentObject photoObject = postObject.content.photoContent;
                    if (photoObject == null) {
                        CircleLog.fail("photoContent = null");
                        continue;
                    }

                    List<SNPhotoObject> photos = photoObject.photos;
                    CircleLog.ensure(!CollectionUtils.isEmpty(photos), "photos is empty");
                    // An empty list passes this check and simply adds nothing; only null is
                    // skipped.
                    if (photos == null) {
                        continue;
                    }
                    for (SNPhotoObject photo : photos) {// 对于多图的，需要计为多个条目
                        if (photo == null) {
                            CircleLog.fail("photo = null");
                            continue;
                        }

                        // Photos without auth media or without an origin URL are skipped and not
                        // counted.
                        if (photo.authMedia == null) {
                            continue;
                        }
                        final String url = photo.authMedia.getOriginUrl();
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        entryNum++;
                        // Incrementing before the check means the entry numbered maxImages + 1 is
                        // never added.
                        if (entryNum > maxImages) {
                            break;
                        }
                        images.add(new CircleInterface.AccountCallback.AuthEntry(url, photo.authMedia.authCode));
                    }
                } else if (postObject.content.contentType == 3) {// 视频内容
                    if (entryNum > maxImages) {
                        break;
                    }
                    SNVideoContentObject videoObject = postObject.content.videoContent;
                    if (videoObject == null) {
                        CircleLog.fail("videoContent = null");
                        continue;
                    }
                    String url = null;
                    String authCode = null;
                    // The cover picture comes from picAuthMedia with its auth code when present;
                    // otherwise the URL is derived from picMediaId and authCode stays null.
                    AuthMediaParamObject paramObject = videoObject.picAuthMedia;
                    if (paramObject != null) {
                        authCode = paramObject.authCode;
                        url = paramObject.getOriginUrl();
                    } else {// 通过图片的mediaId获取地址
                        String mediaId = videoObject.picMediaId;
                        // An empty or unrecognised media id leaves url null, so the post is
                        // dropped by the empty check below with a logged failure.
                        if (!TextUtils.isEmpty(mediaId) && MediaIdManager.isMediaIdString(mediaId)) {
                            try {
                                url = MediaIdManager.transferToHttpUrl(mediaId);
                            } catch (MediaIdEncodingException e) {
                                CircleLog.fail("invalid encoding = " + Log.getStackTraceString(e));
                                // An encoding failure skips only this video post; the loop
                                // continues with the next one.
                                continue;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(url)) {
                        CircleLog.fail("url is empty");
                        continue;
                    }
                    entryNum++;
                    // A video counts as a single entry against the same limit as photos.
                    if (entryNum > maxImages) {
                        break;
                    }
                    images.add(new CircleInterface.AccountCallback.AuthEntry(url, authCode));
                }
            }
            return images;
        }
        return Collections.emptyList();
    }
}
