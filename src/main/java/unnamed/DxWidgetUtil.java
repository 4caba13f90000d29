/*
 * Helpers for DX-rendered mini widgets. The main one decides whether a widget must use fallback
 * rendering: it reads a JSON map of minimum versions from the host config and compares the app's
 * versionName against the widget's entry. The other helpers wrap widget data for a template and
 * format a template for logs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public final class DxWidgetUtil {
    /**
     * 由宿主配置，获取某一组件支持的dx最低版本
     * @param config            宿主配置
     * @param widgetName        小组件名字
     */
    private static String getWidgetSupportVersion(Bundle config, String widgetName) {
        String supportVersion = null;
        if (config != null && !TextUtils.isEmpty(widgetName)) {
            String dxSupportInfo = config.getString("dxWidgetSupportVer");
            JSONObject json = null;
            try {
                // Parse errors are logged and treated like a missing entry, so bad config never
                // turns on fallback.
                json = JSONObject.parseObject(dxSupportInfo);
            } catch (Throwable e) {
                H5TraceLog.log("mini_widget", "MiniDXWidgetUtil",
                        new Object[]{"getWidgetSupportVersion parse error", e.getMessage()});
            }
            if (json != null) {
                supportVersion = json.getString(widgetName);
            }
        }
        return supportVersion;
    }

    /**
     * 获取客户端当前版本号
     */
    private static String getApplicationVersion() {
        String version = null;
        try {
            Context context = AppContextHolder.getInstance().getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Throwable e) {
            H5TraceLog.log("mini_widget", "MiniDXWidgetUtil", new Object[]{"getApplicationVersion error", e.getMessage()});
        }
        return version;
    }

    /**
     * 根据配置，判断是否应该降级低版本的dx渲染
     * @param config        宿主配置
     * @param widgetInfo    小组件信息
     */
    public static boolean shouldUseFallback(Bundle config, WidgetInfo widgetInfo) {
        boolean useSafeVersion = false;
        if (widgetInfo != null) {
            String supportVersion = getWidgetSupportVersion(config, widgetInfo.widgetName);
            if (!TextUtils.isEmpty(supportVersion)) {
                String dxVersion = getApplicationVersion();
                //低版本使用低版本渲染
                int cmp = VersionUtil.compareVersion(dxVersion, supportVersion);
                useSafeVersion = cmp < 0;
                if (useSafeVersion) {
                    H5TraceLog.log("mini_widget", "MiniDXWidgetUtil", new Object[]{"shouldUseFallback true, supportVer =", supportVersion,
                            ", ddVer =", dxVersion, ", cmp =", cmp, ", info =", widgetInfo});
                    // The early return skips the "false" log below, which covers both a missing
                    // entry and a non-negative comparison.
                    return useSafeVersion;
                }
            }
            H5TraceLog.log("mini_widget", "MiniDXWidgetUtil", new Object[]{"shouldUseFallback false, supportVer =", supportVersion,
                    ", info =", widgetInfo});
        }
        return useSafeVersion;
    }

    /**
     * 组件数据转化为dx模版数据，加入一些宿主数据
     * @param info      组件信息
     * @param dxWidgetData  需要dx渲染的数据
     */
    public static JSONObject buildWidgetData(@NonNull WidgetInfo info, @NonNull JSONObject dxWidgetData) {
        JSONObject data = new JSONObject();
        data.put("data", dxWidgetData);
        //width换算
        String width = String.valueOf(info.width);
        width = AppStringUtils.concat(new String[]{width, "np"});
        data.put("width", width);
        return data;
    }

    /**
     * 可读的模版字符串
     * @param templateItem
     */
    public static String templateToString(TemplateItem templateItem) {
        // Null-tolerant, so error reports can include a missing template.
        return templateItem == null ? "null" : templateItem.toString();
    }
}
