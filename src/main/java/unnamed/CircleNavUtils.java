/*
 * Static entry points that open other screens: the photo browser, the post editor, web pages,
 * mini-app pages and the photo picker. Most first check that the context or activity is usable and
 * return silently otherwise. Web pages go through the light-app runtime with a url and title
 * bundle. Mini-app pages are reached by building a scheme URI whose page parameter carries the
 * bundle's entries as query parameters, optionally after sending an event on a named runtime
 * channel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.activity.CirclePostActivity;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.upload.CircleVideoCompressWorker;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;
import java.util.List;

public final class CircleNavUtils {
    public static void openPhotoViewer(Context context, PhotoObject current, PhotoObject[] photos,
                                       ArrayList<SwipeObject> swipeObjects) {
        // Nothing opens for a null context or an empty photo array; swipeObjects is put into the
        // bundle as given.
        if (context == null || photos == null || photos.length == 0) {
            return;
        }

        Bundle b = new Bundle();
        b.putBoolean("intent_key_enable_swipe_to_dismiss", true);
        b.putParcelableArrayList("intent_key_swipe_objects", swipeObjects);
        b.putBoolean("is_disable_view_all", true);
        b.putBoolean("forward_enter_hide", true);

        // ActivityFinder resolves the activity behind the context before the browser is shown with
        // the flags set above.
        MainModuleInterface.getInstance().showPhotoBrowser(ActivityFinder.findActivity(context), photos, current, false, b);
    }

    /**
     * 打开圈子设置
     *
     * @param activity 启动Activity
     * @param orgId    圈子组织id
     */
    public static void openCircleSettings(Activity activity, long orgId) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }

        // The manager check is keyed by the org id as a string and selects which terms URL opens,
        // with an empty title.
        final boolean admin = CircleConfigManager.getInstance().isManager(String.valueOf(orgId));
        openWebPageWithTitle(activity, "", CircleUtils.buildTermsUrl(orgId, admin));
    }

    /**
     * 跳转圈子发布页面
     *
     * @param activity activity
     * @param orgId orgId
     */
    public static void openPostActivity(Activity activity, long orgId, SNPostTagObject tag) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }

        // Non-positive org ids are ignored.
        if (orgId <= 0) {
            return;
        }

        final Intent intent = new Intent(activity, CirclePostActivity.class);
        intent.putExtra("extra_circle_corp_id", orgId);
        // The tag is attached only when its id is positive, but the tracking call below runs for
        // any non-null tag, including one with id 0.
        if (tag != null && tag.tagId > 0) {
            intent.putExtra("circle_extra_topic_tag", tag);
        }
        activity.startActivity(intent);

        if (tag != null) {
            CircleTracker.trackJoinTopic(tag.tagId, "topic");
        }
    }

    /**
     * open web page
     *
     * @param context context
     * @param title   title
     * @param url     url
     */
    public static void openWebPageWithTitle(final Context context, final String title, final String url) {

        if (context == null || TextUtils.isEmpty(url)) {
            // A null context or empty url is reported through CircleLog.ensure and nothing opens.
            CircleLog.ensure(false, "content == null || url is empty");
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);

        LightAppRuntimeReverseInterface reverseInterface = LightAppRuntimeReverseInterface.getInterfaceImpl();

        reverseInterface.navToCommonWebView(context, bundle);
    }

    public static void openUrl(Context context, String url) {
        openWebPageWithTitle(context, "", url);
    }

    public static void openRankList(Activity activity, String orgId, boolean showRankList, JSONObject rankResolver) {
        Bundle params = new Bundle();
        params.putString("corpId", orgId);
        params.putBoolean("showMode", showRankList);
        String appId = "2019081666207804";
        String pagePath = "pages/ranklist/ranklist";
        // When rankResolver is non-null it is sent as the ranklist2js event on the workCircle
        // channel before navigation.
        navToMiniApp(activity, appId, pagePath, params, "workCircle", "ranklist2js", rankResolver);
    }

    /**
     * 跳转话题小程序页面
     *
     * @param orgId orgId
     */
    public static void openTopicPage(Activity activity, String tagName, long tagId, String orgId, int topicNum) {
        Bundle urlParams = new Bundle();
        urlParams.putString("tagId", String.valueOf(tagId));
        urlParams.putString("tagName", tagName);
        urlParams.putString("orgId", orgId);
        // An orgId that cannot be parsed becomes 0 before conversion to the corp id string.
        long current = NumberUtils.parseLong(orgId, 0L);
        urlParams.putString("corpId", CircleUtils.getCorpIdString(current));

        // The upload count is passed only when positive.
        if (topicNum > 0) {
            urlParams.putString("uploadImageCount", String.valueOf(topicNum));
        }

        String appId = "2019091767445498";
        String pagePath = "pages/index/index";
        // Empty namespace and event name mean no channel event is sent.
        navToMiniApp(activity, appId, pagePath, urlParams, "", "", null);
    }

    public static void openPhotoPicker(Activity activity, boolean showVideo, int max) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }

        Bundle params = new Bundle();
        params.putBoolean("allow_check_origin_origin_picture", true);
        params.putBoolean("only_one_video_and_exclusive_imgs", true);
        params.putBoolean("is_start_for_result", true);
        // 用来校验max图大小限制
        params.putBoolean("intent_key_pick_image_max_size_limit_enable", true);
        if (showVideo) {
            params.putBoolean("album_show_video", true);
            params.putBoolean("video_compress", true);
            params.putSerializable("video_compress_worker", new CircleVideoCompressWorker());
        }
        // The selectable count is capped at 9, so max 12 becomes 9.
        params.putInt("album_choose_num", Math.min(max, 9));

        MainModuleInterface
                .getInstance()
                .startPhotoPicker(activity, 513, params);
    }

    public static void navToMiniApp(Activity activity,
                                    String appId, String pageId, Bundle data,
                                    String namespace, String eventName, JSONObject param) {
        final String scheme = "dingtalk://dingtalkclient/action/open_mini_app";

        if (activity == null) {
            return;
        }

        // The event is sent only when namespace, event name and payload are all present and the
        // channel exists; it is sent before navigation and regardless of whether navigation
        // succeeds.
        if (!TextUtils.isEmpty(namespace) && !TextUtils.isEmpty(eventName) && param != null) {
            LightAppRuntimeReverseInterface reverseInterface = LightAppRuntimeReverseInterface.getInterfaceImpl();
            ChannelInterface mChannel = reverseInterface.getUniqueChannel(namespace);
            if (mChannel != null) {
                mChannel.sendEvent(eventName, true, param);
            }
        }

        try {
            // Each bundle entry is appended to the page path as a query parameter via toString, so
            // tagId 7 turns pages/index/index into pages/index/index?tagId=7; a null bundle or
            // null value throws and is caught below, so nothing opens.
            Uri.Builder pageParamBuilder = Uri.parse(pageId).buildUpon();
            List<String> keyList = new ArrayList<>(data.keySet());
            if (!keyList.isEmpty()) {
                for (int i = 0; i < keyList.size(); i++) {
                    pageParamBuilder.appendQueryParameter(keyList.get(i), data.get(keyList.get(i)).toString());
                }
            }

            Uri.Builder builder = Uri.parse(scheme).buildUpon();
            builder.appendQueryParameter("miniAppId", appId);
            builder.appendQueryParameter("ddMode", "push");
            builder.appendQueryParameter("mainTask", "true");
            builder.appendQueryParameter("keepAlive", "false");


            // The whole page path with its query is encoded as one page parameter of the scheme
            // URI.
            builder.appendQueryParameter("page", pageParamBuilder.toString());

            CircleLogger.logCircleMessage("[CircleNavUtil] nav2EPage eventName=", eventName, ", url=", builder.toString());

            MainModuleInterface.getInstance().navigateToUri(activity, builder.build(), null);

        } catch (Exception e) {
            // Any failure while building or navigating is logged with the app and page ids and not
            // rethrown.
            CircleLogger.logCircleMessage("[CircleNavUtil]nav2EPage failed, appId:", appId, ", pageId:", pageId, ", error:", e.getMessage());
        }
    }
}
