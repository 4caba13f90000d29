/*
 * Chooses a layout helper once, when the class loads, by API level: 18 and up gets
 * ViewGroupUtilsApi18, lower levels get LayoutSuppressor. Both static calls forward to that
 * helper.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * ViewGroup兼容工具类，按系统版本选择实现
 */
public final class ViewGroupUtils {

    /**
     * 按SDK版本选择的实现
     */
    private static LayoutHelperProvider impl;

    static {
        if (Build.VERSION.SDK_INT >= 18) {
            impl = new ViewGroupUtilsApi18();
        } else {
            impl = new LayoutSuppressor();
        }
    }

    /**
     * Package-private; every method is static, so no instance is needed.
     */
    ViewGroupUtils() {
    }

    /**
     * 获取ViewGroup对应的对象
     */
    public static ViewAttachCallback getOverlay(@NonNull ViewGroup viewGroup) {
        return impl.getOverlay(viewGroup);
    }

    /**
     * 抑制 View Layout
     *
     * @param viewGroup view
     * @param suppress  是否抑制，true是抑制，false是不抑制
     */
    public static void setSuppressLayout(@NonNull ViewGroup viewGroup, boolean suppress) {
        impl.suppressLayout(viewGroup, suppress);
    }
}
