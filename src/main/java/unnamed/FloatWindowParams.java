/*
 * Builds the window layout params for a floating window. The window type comes from
 * FloatWindowUtil, and format, flags, gravity and size are fixed values. The x and y position are
 * read from sp_key_float_window_x and sp_key_float_window_y through LiveStatusChecker.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;

public final class FloatWindowParams {
    
    public static WindowManager.LayoutParams createFloatWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = FloatWindowUtil.getFloatWindowType();
        params.format = 1;
        params.flags = 16777256;
        params.gravity = 51;
        params.width = -2;
        params.height = -2;
        Context context = AppContextHolder.getInstance().getContext();
        // One 10dp default, converted to pixels, serves both axes, so with nothing stored the
        // window starts at (10dp, 10dp).
        int defaultValue = AppUtils.dpToPx(context, 10.0F);
        int x = LiveStatusChecker.getInt("sp_key_float_window_x", defaultValue);
        params.x = x;
        int y = LiveStatusChecker.getInt("sp_key_float_window_y", defaultValue);
        params.y = y;
        return params;
    }
}
