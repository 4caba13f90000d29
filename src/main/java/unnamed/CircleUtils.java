/*
 * Groups stateless helpers for the circle feed: checks on post objects, click and custom analytics
 * events that carry an org_id, reading orgId, topic and channel query parameters from an Intent's
 * data Uri, building web, mini-app and deep-link addresses, turning HTML or emotion text into
 * spans, numeric range mapping, and view cleanup. The Intent readers log and swallow
 * UnsupportedOperationException from Uri parsing and fall back to -1 or null. buildGuideUrl and
 * buildTermsUrl resolve a non-positive orgId to the current org and convert it to a corpId through
 * getCorpIdString.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工具类
 */
public final class CircleUtils {


    /**
     * 附件类型是否为102或103
     */
    public static boolean isMediaPost(final SNPostObject post) {
        // True only for content type 6 whose attachment type is 102 or 103; a null post, content
        // or attachment gives false.
        boolean isMedia = false;
        if (post != null && post.content != null) {
            if (6 == post.content.contentType
                    && post.content.attachment != null) {
                isMedia = post.content.attachment.type == 102
                        || post.content.attachment.type == 103;
            }
        }
        return isMedia;
    }

    /**
     * 该feed是否对当前用户可见，即知晓状态为已读或者是作者
     */
    public static boolean isVisibleToCurrentUser(SNPostObject post) {
        boolean isVisible = false;
        if((post != null)) {
            // Visible when readStatus is 1 or the current uid equals the author's uid; a post
            // without an author relies on readStatus alone.
            isVisible = (post.readStatus == 1
                    || ( post.author != null && UserAccountManager.getInstance().getCurrentUid() == post.author.uid));
        }

        return (post != null) && isVisible;
    }

    /**
     * 圈子埋点
     *
     */
    public static void uploadClickEvent(String controlName, Map<String, String> paramMap) {
        // An empty controlName sends nothing.
        if (!TextUtils.isEmpty(controlName)) {
            // A null map is replaced by a new one holding only org_id; a map the caller passes in
            // is changed in place, gaining org_id when the key is missing or maps to null, while
            // an existing non-null org_id is kept.
            if (paramMap == null) {
                paramMap = new HashMap<>();
                paramMap.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
            } else if (!paramMap.containsKey("org_id") || paramMap.get("org_id") == null) {
                paramMap.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
            }
            CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD(controlName, paramMap);
        }

    }

    public static void sendCustomEvent(String spm, String controlName, Map<String, String> params) {
        // Sends nothing unless both spm and controlName are non-empty; org_id is filled in the
        // same way as in uploadClickEvent.
        if (!TextUtils.isEmpty(spm) && !TextUtils.isEmpty(controlName)) {
            if (params == null) {
                params = new HashMap<>();
                params.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
            } else if (!params.containsKey("org_id") || params.get("org_id") == null) {
                params.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
            }
            CallbackProxyFactory.getStatistics().customEvent(spm, controlName, params);
        }
    }

    /**
     * 从Intent中取出orgId，可能是通过orgId传的，也可能是corpId
     */
    public static long getOrgIdFromIntent(final Intent intent) {
        if (intent == null) {
            // -1 marks that no org id could be read.
            return -1L;
        }

        long orgId = -1L;
        Uri data = intent.getData();
        if (data != null) {
            try {
                // orgId takes precedence; corpId is consulted only when orgId is absent or empty,
                // so a Uri carrying orgId=12 and a corpId yields 12 without a corpId lookup.
                String orgIdStr = data.getQueryParameter("orgId");
                if (!TextUtils.isEmpty(orgIdStr)) {
                    // The string is handed to NumberUtils with 0 as the fallback, so a malformed
                    // orgId can give a different result from the -1 returned when both parameters
                    // are missing.
                    orgId = NumberUtils.parseLong(orgIdStr, 0L);
                } else {
                    String corpId = data.getQueryParameter("corpId");
                    if (!TextUtils.isEmpty(corpId)) {
                        orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
                    }
                }
            } catch (UnsupportedOperationException e) {
                // getQueryParameter throws UnsupportedOperationException for an opaque,
                // non-hierarchical Uri; the result then stays -1.
                CircleLog.warn("[getOrgIdFromIntentParams] parse uri failed = " + e.getMessage());
            }
        }

        Logger4.log("Circle", "CircleTag",
                AppStringUtils.concat("[getOrgIdFromIntentParams]getOrgIdFromIntentParams orgId=", String.valueOf(orgId)));

        return orgId;
    }

    /**
     * 从Intent中取出tag对象
     */
    public static SNPostTagObject getTagFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        Uri data = intent.getData();
        SNPostTagObject tagObject = null;
        if (data != null) {
            try {
                String topicId = data.getQueryParameter("topicId");
                String topicName = data.getQueryParameter("topicName");
                // A tag is built only when both topicId and topicName are present; the id goes to
                // NumberUtils with 0 as fallback.
                if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
                    Logger4.log("Circle", "CircleTag",
                            AppStringUtils.concat("[getTagObjectFromIntentParams] topicId=", topicId, " topicName=", topicName));
                    tagObject = new SNPostTagObject();
                    tagObject.tagId = NumberUtils.parseLong(topicId, 0L);
                    tagObject.name = topicName;
                }
            } catch (UnsupportedOperationException e) {
                CircleLog.warn("[getTagObjectFromIntentParams] parse uri failed = " + e.getMessage());
            }
        }
        return tagObject;
    }

    /**
     * 从Intent中取出渠道来源
     * @param intent -
     * @return 渠道来源
     */
    public static String getChannelFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String channel = null;
        Uri data = intent.getData();
        if (data != null) {
            try {
                // Stays null when the parameter is absent or the Uri cannot be queried.
                channel = data.getQueryParameter("channel");
            } catch (UnsupportedOperationException e) {
                CircleLog.warn("[getChannelFromIntentParams] parse uri failed = " + e.getMessage());
            }
        }
        Logger4.log("Circle", "CircleTag",
                AppStringUtils.concat("[getChannelFromIntentParams]getChannelFromIntentParams channel= ", channel));
        return channel;
    }

    /**
     * 取得酷应用的网址，后面带上target参数，返回值类型示例：
     * https://h5.dingtalk.com/circle/guide.html?channel=1&target=2#/
     *
     * @param orgId  企业Id，小于等于0时取当前企业
     * @param target target参数
     * @param chanel 渠道来源
     * @param scene 场景码
     * @return 网址
     */
    public static String buildGuideUrl(long orgId, String target, String chanel, String scene) {
        Uri.Builder builder;
        // The pre environment gets a separate host; every other environment uses the production
        // host.
        if (ContactInterface.getInstance().getEnvironment() == ContactInterface.ENV_PRE) {
            builder = Uri.parse("https://pre-h5.dingtalk.com/circle/guide.html").buildUpon();
        } else {
            builder = Uri.parse("https://h5.dingtalk.com/circle/guide.html").buildUpon();
        }
        // scene
        if (!TextUtils.isEmpty(scene)) {
            builder.appendQueryParameter("scene", scene);
        }
        // chanel
        if (!TextUtils.isEmpty(chanel)) {
            builder.appendQueryParameter("channel", chanel);
        }
        // Parameters are appended in the order scene, channel, target, corpId, role, and the
        // fragment is added after the query, so the result ends in role=0#/ or role=1#/.
        builder.appendQueryParameter("target", target);
        // A non-positive orgId is replaced by the current org before both the corpId lookup and
        // the manager check, so both describe the same org.
        orgId = orgId > 0 ? orgId : OrgCenter.getInstance().getCurrentOrgId();
        builder.appendQueryParameter("corpId", getCorpIdString(orgId));
        String isManager = "0";
        // role is 1 for a manager of that org and 0 otherwise.
        if (CircleConfigManager.getInstance().isManager(orgId)) {
            // 管理员
            isManager = "1";
        }
        builder.appendQueryParameter("role", isManager);
        return builder.toString() + "#/";
    }

    /**
     * 获取企业corpId
     */
    public static String getCorpIdString(long orgId) {
        // Only negative ids give an empty string; zero is still passed to getCorpId.
        return orgId < 0 ? "" : OAInterface.getInstance().getCorpId(orgId);
    }

    /**
     * 重置评论标识
     */
    public static void clearCommentState(List<SNPostObject> posts) {
        if(!CollectionUtils.isEmpty(posts)) {
            for(SNPostObject post : posts) {
                if(post != null){
                    // Every non-null post gets commentId -1 and commentAction 3; null or empty
                    // lists and null entries are skipped.
                    post.commentId = -1;
                    post.commentAction = 3;
                }
            }
        }
    }

    /**
     * 跳转到条款的网址
     *
     * @param orgId  企业Id，小于等于0时取当前企业
     * @param isManager 是否是管理员
     * @return 网址
     */
    public static String buildTermsUrl(long orgId, boolean isManager) {
        // The inner relative page path with its own query becomes a single parameter of the outer
        // deep link.
        Uri.Builder innerBuilder = Uri.parse("pages/terms/terms").buildUpon();
        innerBuilder.appendQueryParameter("clientPlatform", "android");
        innerBuilder.appendQueryParameter("isManager", isManager ? "true" : "false");
        orgId = orgId > 0 ? orgId : OrgCenter.getInstance().getCurrentOrgId();
        innerBuilder.appendQueryParameter("corpId", getCorpIdString(orgId));
        // justClose is added only for non-managers.
        if(!isManager) {
            innerBuilder.appendQueryParameter("justClose", "true");
        }

        Uri.Builder outerBuilder = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID").
                buildUpon();
        outerBuilder.appendQueryParameter("ddMode", "push");
        outerBuilder.appendQueryParameter("mainTask", "true");
        // appendQueryParameter percent-encodes the inner string, so its ? and & stay inside the
        // page value instead of splitting the outer query.
        outerBuilder.appendQueryParameter("page", innerBuilder.toString());
        return outerBuilder.toString();
    }

    /**
     * 构造圈子首页的网址
     *
     * @param orgId 企业id
     * @return 构造结果
     */
    public static String buildCircleHomeUrl(long orgId) {
        Uri.Builder builder = Uri.parse("dingtalk://dingtalkclient/page/work_circle_home").buildUpon();
        builder.appendQueryParameter("channel", "2");
        // Unlike the other builders, a non-positive orgId is not resolved to the current org;
        // corpId is simply omitted.
        if (orgId > 0 ) {
            builder.appendQueryParameter("corpId", getCorpIdString(orgId));
        }
        return builder.toString();
    }

    /**
     * 解析html标签
     */
    public static Spanned parseHtml(String html) {
        if(TextUtils.isEmpty(html)) {
            // Null or empty input yields an empty span rather than null.
            return new SpannableString("");
        } else {
            Spanned spanned;
            try {
                // API 24 and up use the flags overload with 0, the legacy mode; older releases
                // only have the single-argument form.
                if(Build.VERSION.SDK_INT >= 24) {
                    spanned = Html.fromHtml(html, 0);
                } else  {
                    spanned = Html.fromHtml(html);
                }
            } catch (Exception e) {
                // 解析html报错
                CircleLogger.log(e.getMessage());
                // On a parse failure the raw HTML string, tags included, is returned unstyled.
                spanned = new SpannableString(html);
            }
            return spanned;
        }
    }

    /**
     * 构造自定义表情
     *
     * @param context     Activity
     * @param content     内容
     * @param emotionSize 自定义表情的尺寸
     */
    public static SpannableString buildEmotionText(Context context, String content, float emotionSize) {
        // A null context, empty content or non-positive size returns an empty span without calling
        // IMInterface.
        if (context == null || TextUtils.isEmpty(content) || emotionSize <= 0) {
            return new SpannableString("");
        }
        return IMInterface.getInstance().buildEmotionText(context, content, emotionSize, true);
    }

    /**
     * 重设区间
     *
     * @param value   映射前数值
     * @param min1    原区间的最小值
     * @param max1    原区间的最大值
     * @param newMin  重设后的最小值
     * @param newMax  重设后的最大值
     */
    public static double remapRange(double value, double min1, double max1, double newMin, double newMax) {
        // Linear mapping without clamping: 5 in [0, 10] mapped to [100, 200] gives 0.5 * 100 + 100
        // = 150, and 15 gives 250. Equal min1 and max1 divide by zero, giving infinity or NaN.
        return ((value - min1) / (max1 - min1)) * (newMax - newMin) + newMin;
    }

    /**
     * 返回的数值不能小于下限，不能大于1
     */
    public static double clampToUnit(double value, double currentMinValue, double newMinUnit) {
        // Clamps from below first and then caps at 1, so a lower bound above 1 still yields 1; for
        // example 0.2 with bound 0.3 gives 0.3 and 1.7 gives 1.
        return Math.min(Math.max(value, currentMinValue), 1d);
    }

    /**
     * 从一个view对象中移除GlobalLayout监听的兼容方法<br>
     * 注意:因增加了try...catch 避免空指针、监听无效等其他意外的报错
     */
    @SuppressWarnings("deprecation")
    public static void removeGlobalLayoutListener(View target, ViewTreeObserver.OnGlobalLayoutListener observer) {
        if (target == null || observer == null || target.getViewTreeObserver() == null) {
            return;
        }
        try {
            // Below API 16 only the older method name exists; both remove the same listener.
            if (Build.VERSION.SDK_INT < 16) {
                target.getViewTreeObserver().removeGlobalOnLayoutListener(observer);
            } else {
                target.getViewTreeObserver().removeOnGlobalLayoutListener(observer);
            }
        } catch (Exception e) {
            // Any failure, such as an observer that is no longer alive, is logged and ignored.
            CircleLogger.log(e.getMessage());
        }
    }

    /**
     * 遍历所有view,清空imageView的图片
     *
     * @param targetView -
     */
    public static void recycleImageViews(View targetView) {
        // Does nothing when the IMAGE artifact is unavailable.
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // Only descendants are cleared: an ImageView passed in directly is not a ViewGroup and is
        // left as it is.
        if (imageMagician != null && targetView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            int viewCount = viewGroup.getChildCount();
            if (viewCount > 0) {
                for (int i = 0; i < viewCount; i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (childView instanceof ImageView) {
                        // Each ImageView's drawable is set to null through ImageMagician; nested
                        // groups are handled by recursion, depth first.
                        imageMagician.setImageDrawable((ImageView) childView, null, null);
                    } else if (childView instanceof ViewGroup) {
                        recycleImageViews(childView);
                    }
                }
            }
        }
    }

    /**
     * A shared listener that ignores clicks.
     */
    public static View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
}
