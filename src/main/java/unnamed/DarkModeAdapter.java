/*
 * Picks a value by theme: a single argument is returned as is, and with two or more, index 1 is
 * returned in dark theme and index 0 otherwise.
 */
package unnamed;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

public final class DarkModeAdapter extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] params, RuntimeContext runtimeParam) {
        Object ret = null;
        if (params.length > 0) {
            if (params.length < 2) {
                ret = params[0];
            } else if (ThemeHelper.isDarkTheme()) {
                ret = params[1];
            } else {
                ret = params[0];
            }
        } else {
            // With no arguments the empty array itself is returned.
            ret = params;
        }
        return ret;
    }
}
