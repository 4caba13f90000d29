/*
 * Shows a person's status on a TextView or an ImageView, trying three icon sources in order. First
 * an emoji tag built from the dynamic icon, then a local resource resolved from the server-given
 * icon name by IconResolver, then a default icon when the caller allows it. Each source that
 * succeeds makes the view visible and returns, so later sources are tried only after earlier ones
 * fail. hasEmojiIcon decides whether the emoji source is usable, checking remote emoji info or the
 * local image cache depending on the dynamic-emotion switch. limitNameWidth separately caps a name
 * label's width when the user has a status.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * 状态动态Emoji Icon > 本地指定的图片资源icon > 开关打开且指定本地Icon找不到的情况下 采用默认Icon（由开关来控制）
 */
public final class StatusIconUtil {

    /**
     * @param view 状态容器，目前支持TextView和ImageView
     * @param dynamicIcon 动态表情Icon
     * @param localIcon 服务器指定的具有匹配关系的本地Icon
     * @param status Tips
     * @param useDefautStatusIcon 是否用默认的状态图标，传false时没有可用的动态或本地Icon会导致view gone
     */
    public static void applyStatusIcon(View view, String dynamicIcon, String localIcon, String status, boolean useDefautStatusIcon) {
        if (view instanceof TextView) {
            // With an empty status the TextView is left exactly as it was; only a warning is
            // logged.
            if (TextUtils.isEmpty(status)) {
                ChatLogger.warn(" status is null");
            } else {
                TextView statusView = (TextView) view;
                // 1.首先显示动态表情
                if (!TextUtils.isEmpty(dynamicIcon)) {
                    String tag = wrapEmojiTag(dynamicIcon);
                    if (hasEmojiIcon(tag)) {
                        SpannableString spannableString = IMInterface.getInstance().parseEmotionTag(AppContextHolder.get().getContext(), tag, 14, true);
                        // The text and compound drawables are cleared first because the emoji span
                        // and the status are appended, and any earlier icon or text would
                        // otherwise remain in front of them.
                        statusView.setText("");
                        statusView.setCompoundDrawables(null, null, null, null);
                        statusView.append(spannableString);
                        statusView.append(status);
                        statusView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // else, fall through to the second option.
                }
                // 2.显示服务器指定的本地资源图标
                if (!TextUtils.isEmpty(localIcon)) {
                    int resourceId = IconResolver.resolve(localIcon);
                    // A result of zero or less means the name did not resolve, so control moves on
                    // to the default-icon step.
                    if (resourceId > 0) {
                        statusView.setCompoundDrawables(ColorUtils.loadDrawable(AppContextHolder.get().getContext(), resourceId), null, null, null);
                        statusView.setText(status);
                        statusView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // 3.开关打开时使用默认图标
                if (useDefautStatusIcon) {
                    int resourceId = getDefaultIconResId();
                    // If the default icon does not resolve either, the view keeps whatever text,
                    // drawable and visibility it already had.
                    if (resourceId > 0) {
                        statusView.setCompoundDrawables(ColorUtils.loadDrawable(AppContextHolder.get().getContext(), resourceId), null, null, null);
                        statusView.setText(status);
                        statusView.setVisibility(View.VISIBLE);
                    }
                } else { // 不使用默认图标时隐藏
                    // Reached only when steps 1 and 2 failed and the default is not allowed: the
                    // view is hidden and its drawable is cleared.
                    statusView.setCompoundDrawables(null, null, null, null);
                    statusView.setVisibility(View.GONE);
                    return;
                }
            }
        } else if (view instanceof ImageView) {
            ImageView statusView = (ImageView) view;
            // 1.先负责动态表情的显示
            if (!TextUtils.isEmpty(dynamicIcon)) {
                String tag = wrapEmojiTag(dynamicIcon);
                if (hasEmojiIcon(tag)) {
                    // Even after hasEmojiIcon passed, the info may lack a URL, for example when
                    // the dynamic switch is off and hasEmojiIcon checked the local cache instead.
                    // In that case this falls back to the cached static resource.
                    EmojiInfo info = EmojiManager.getInstance().getEmojiInfo(tag);
                    String url = "";
                    if (info != null && !TextUtils.isEmpty(info.url)) {
                        url = info.url;
                        // Visibility is set before the load is handed to the IMAGE artifact; the
                        // mode argument passed depends on EmotionUrlUtil.isUrl.
                        statusView.setVisibility(View.VISIBLE);
                        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(statusView, url, null, EmotionUrlUtil.isUrl(url) ? 2 : 0, false, false, null);
                        return;
                    } else {
                        LocalImageCache.StaticEmotionIdentifier identifier = LocalImageCache.getIdentifier(tag);
                        if (identifier != null && identifier.resId > 0) {
                            statusView.setImageResource(identifier.resId);
                            statusView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                // else, fall through to the second option
            }

            // 2.动态图片设置不成功,则负责显示服务器指定的本地资源图标,如果有就返回这个图标
            if (!TextUtils.isEmpty(localIcon)) {
                int resourceId = IconResolver.resolve(localIcon);
                if (resourceId > 0) {
                    statusView.setImageResource(resourceId);
                    statusView.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // 3.开关打开,指定的本地icon也没拿到,就直接走到这个地方
            if (useDefautStatusIcon) {
                int resourceId = getDefaultIconResId();
                if (resourceId > 0) {
                    statusView.setImageResource(resourceId);
                    statusView.setVisibility(View.VISIBLE);
                }
            } else {
                // Same hiding rule as the TextView branch: the image is cleared and the view is
                // gone when the default icon is not allowed.
                statusView.setImageDrawable(null);
                statusView.setVisibility(View.GONE);
            }
        } else {
            ChatLogger.warn(" illegal view.");
        }
    }

    /**
     * Builds the fixed code point U+1F4AC as a string and resolves it through IconResolver, the
     * same lookup used for server-given icon names.
     */
    private static int getDefaultIconResId() {
        // U+1F4AC
        String unicodeString = new String(Character.toChars(0x1F4AC));
        return IconResolver.resolve(unicodeString);
    }

    /**
     * When dynamic emotions are on, the tag counts only if the emoji manager has info for it with
     * a non-empty URL. Otherwise it counts only if the local image cache maps it to a positive
     * resource id.
     */
    private static boolean hasEmojiIcon(String tag) {
        boolean result = true;
        if (EmojiManager.getInstance().isDynamicEmotionEnabled()) {
            EmojiInfo info = EmojiManager.getInstance().getEmojiInfo(tag);
            result = info == null || TextUtils.isEmpty(info.url) ? false : true;
        } else {
            LocalImageCache.StaticEmotionIdentifier identifier = LocalImageCache.getIdentifier(tag);
            result = identifier == null || identifier.resId <= 0 ? false : true;
        }
        return result;
    }

    /**
     * Adds any missing bracket so a bare name matches the tag format: "smile" becomes "[smile]",
     * "[smile" becomes "[smile]", and "[ok]" stays as it is. Callers pass only non-empty strings,
     * since a null would throw here.
     */
    private static String wrapEmojiTag(String tag) {
        String as = tag;
        if (!as.startsWith("[")) {
            as = "[" + as;
        }

        if (!as.endsWith("]")) {
            as = as + "]";
        }
        return as;
    }

    /*
    if uiProfileObject has status,limit the maxWidth of text view.
     */
    public static void limitNameWidth(TextView mNameTv, UserProfileObject uiProfileObject) {
        // Does nothing if either argument is null.
        if (mNameTv != null && uiProfileObject != null) {
            PersonStatusObject obj = ContactInterface.getInstance().getPersonStatus(uiProfileObject);
            // A status caps the name at 200 dp, converted to pixels with the view's context.
            // Without a status, Integer.MAX_VALUE lifts the cap, which also undoes a cap set on
            // this view by an earlier call.
            if (obj != null && !TextUtils.isEmpty(obj.status)) {
                mNameTv.setMaxWidth(AppUtils.dipToPx(mNameTv.getContext(), 200));
            } else {
                mNameTv.setMaxWidth(Integer.MAX_VALUE);
            }
        }
    }

}
