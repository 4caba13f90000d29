/*
 * Shows an icon in an H5 page's title bar for the permission a mini app is currently using. Each
 * app id maps to a list of PermissionType kept in descending priority. addPermission and
 * removePermission edit that list under the instance lock, and both then call refreshHintView,
 * which reads the head of the list to fade the title-bar hint icon in or out. The static lookup
 * tables are only filled when getInstance first builds the instance, so they are null before that
 * call.
 */
package com.alibaba.lightapp.runtime.miniapp.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebula.view.H5TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.android.rimet.R;
import unnamed.H5Page;
import unnamed.H5TraceLog;

/**
 * 微应用权限使用提示管理器
 */
public final class MiniAppPermissionHintManager {

    private static MiniAppPermissionHintManager instance;
    /**
     * Per-app permission list keyed by appId, with a highest-priority entry at index 0. The same
     * type may appear more than once, because adding does no duplicate check.
     */
    private ConcurrentHashMap<String, ArrayList<PermissionType>> appPermissionStacks = new ConcurrentHashMap<String, ArrayList<PermissionType>>();

    /**
     * Maps an API name to the PermissionType it needs. It is static but assigned in the private
     * constructor.
     */
    public static HashMap<String, PermissionType> permissionTypes;
    public static HashSet<String> pendingApis;
    public static HashSet<String> grantedApis;
    public static HashSet<String> geolocationApis;

    public static enum PermissionType {

        /**
         * Both types have priority 5, so insertion order alone decides their order. hintIconResId
         * is an icon-font string resource that is set as the hint view's text.
         */
        RECORD(5, R.string.icon_voice_fill),
        LOCATION(5, R.string.icon_orientation_fill);

        private int priority;
        private int hintIconResId;

        PermissionType(int priority, int hintIconResId) {
            this.priority = priority;
            this.hintIconResId = hintIconResId;
        }

        public final int getPriority() {
            return priority;
        }

        public final int getHintIconResId() {
            return hintIconResId;
        }
    }

    /**
     * 通过单例模式获取权限管理器实例
     */
    public synchronized static MiniAppPermissionHintManager getInstance() {
        // Lazy creation under the class lock. The constructor reassigns every static table, so it
        // must run only once.
        if (instance == null) {
            instance = new MiniAppPermissionHintManager();
        }
        return instance;
    }

    /**
     * 私有化构造器
     */
    private MiniAppPermissionHintManager() {

        /**
         * 构造工作在第一次调用时进行
         */

        /**
         * API与权限类型的对应关系
         */
        permissionTypes = new HashMap<String, PermissionType>();
        permissionTypes.put("device.geolocation.get", PermissionType.LOCATION);

        /**
         * 地理位置权限相关API
         */
        geolocationApis = new HashSet<String>();
        geolocationApis.add("device.geolocation.get");

        pendingApis = new HashSet<String>();

        grantedApis = new HashSet<String>();
    }

    /**
     * 添加权限使用入栈
     */
    public final void addPermission(String appId, H5Event event, PermissionType permission) {
        synchronized (this) {
            try {
                // An empty appId or a null permission skips the list update but still falls
                // through to refreshHintView.
                if (!TextUtils.isEmpty(appId) && permission != null) {

                    // 查找该应用当前已使用/引用的权限
                    ArrayList<PermissionType> list = appPermissionStacks.get(appId);

                    if (list == null) { // 权限栈尚未创建

                        // 创建新的权限栈
                        list = new ArrayList<PermissionType>();
                        list.add(permission);

                        appPermissionStacks.put(appId, list);

                    } else {

                        // 按优先级排序，优先级高的权限往前排放
                        int insertIndex = 0;
                        // Stops at the first entry whose priority is not greater than the new one,
                        // so a new type goes ahead of entries of equal priority. For example, with
                        // [LOCATION(5)], adding RECORD(5) breaks at index 0 and gives [RECORD,
                        // LOCATION]. A lower priority walks to the end of the list.
                        while (insertIndex < list.size()) {
                            if (permission.getPriority() >= list.get(insertIndex).getPriority()) {
                                break;
                            }
                            insertIndex++;
                        }
                        list.add(insertIndex, permission);
                    }

                    /**
                     * 调试输出
                     */
                    H5TraceLog.trace("MiniAppPHM", "add app permission, appId =", appId, ", permission type =", permission, "permission stack =", list);
                }

                // 刷新权限展示控件（无论当前是增加还是减少权限都需要进行刷新）
                refreshHintView(appId, event);

            } catch (Throwable t) {
                // Any failure, including one raised while refreshing the view, is printed and
                // swallowed, so callers never see an exception.
                t.printStackTrace();
            }
        }
    }

    /**
     * 移除权限使用出栈
     */
    public final void removePermission(String appId, H5Event event, PermissionType permission) {
        synchronized (this) {
            try {
                if (!TextUtils.isEmpty(appId) && permission != null) {

                    // 查找该应用当前已使用/引用的权限
                    ArrayList<PermissionType> list = appPermissionStacks.get(appId);

                    if (list != null && list.size() > 0) {

                        // 出栈
                        for (int i = 0; i < list.size(); i++) {
                            // Enum constants are compared by identity, and only the first match is
                            // removed. A type that was added twice needs two removals before it
                            // leaves the list.
                            if (list.get(i) == permission) {
                                list.remove(i);
                                break;
                            }
                        }

                        /**
                         * 调试输出
                         */
                        H5TraceLog.traceWithCategory("mini_api", "MiniAppPHM", new Object[]{"remove app permission, appId =", appId, ", permission type =", permission, "permission stack =", list});
                    }
                }

                // 刷新权限展示控件（无论当前是增加还是减少权限都需要进行刷新）
                refreshHintView(appId, event);

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 刷新权限展示控件
     */
    private void refreshHintView(String appId, H5Event event) {
        try {
            View permissionView = null;
            // The hint view is reached by going from the event's H5Page to its title bar content
            // and looking up R.id.title_bar_hint. If any step yields null, nothing is shown or
            // hidden.
            H5Page page = event.b();
            if (page != null) {
                H5TitleView titleView = page.getH5TitleBar();
                if (titleView != null) {
                    permissionView = titleView.getContentView();
                    if (permissionView != null) {
                        permissionView = permissionView.findViewById(R.id.title_bar_hint);
                    }
                }
            }

            // A view with that id that is not an IconFontTextView makes this cast throw
            // ClassCastException, which the catch below prints.
            final IconFontTextView hintView = (IconFontTextView)permissionView;

            if (hintView != null) {

                ArrayList<PermissionType> list = appPermissionStacks.get(appId);
                if (list != null && list.size() > 0) { // 显示最高优先级的权限图标
                    // Index 0 holds the highest-priority, most recently added entry, so its icon
                    // is the one shown.
                    PermissionType topPermission = list.get(0);
                    // Start from transparent only when the view is not already visible; the
                    // animation to full alpha also cancels any fade-out still running.
                    if (hintView.getVisibility() != View.VISIBLE) {
                        hintView.setAlpha(0f);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    hintView.animate().alpha(1f).setDuration(500).setListener(null);
                    hintView.setText(topPermission.getHintIconResId());
                } else {
                    if (hintView.getVisibility() == View.VISIBLE) {
                        hintView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            // Set when this fade-out is canceled, for example by a later fade-in
                            // on the same view. It stops onAnimationEnd from hiding a view that
                            // should now stay visible.
                            private boolean canceled;

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                canceled = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!canceled) {
                                    hintView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }


        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
