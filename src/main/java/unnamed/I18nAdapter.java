/*
 * Chooses a string from positional arguments using AppUtils language checks: index 1 for
 * traditional or Hong Kong Chinese, index 2 for any non-Chinese language, index 0 otherwise.
 */
package unnamed;

import java.util.Arrays;

public final class I18nAdapter extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] objArr, RuntimeContext runtimeContext) {
        Object ret = null;
        if (objArr.length > 0) {
            // Missing entries fall back to index 0, e.g. a non-Chinese device given only two
            // arguments gets the first; an empty argument array returns null.
            if ((AppUtils.isTraditionalChinese() || AppUtils.isHongKongChinese()) && objArr.length > 1) {
                LogUtil.info("DXDtI18nParser", "is traditional, params =", Arrays.toString(objArr));
                ret = objArr[1];
            } else if (!AppUtils.isSimplifiedChinese() && !AppUtils.isTraditionalChinese() && !AppUtils.isHongKongChinese() && objArr.length > 2) {
                LogUtil.info("DXDtI18nParser", "is english, params =", Arrays.toString(objArr));
                ret = objArr[2];
            } else {
                LogUtil.info("DXDtI18nParser", "ret chinese, params =", Arrays.toString(objArr));
                ret = objArr[0];
            }
        }
        return ret;
    }
}
