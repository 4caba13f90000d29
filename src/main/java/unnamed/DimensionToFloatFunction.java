/*
 * Converts one operand to pixels through DensityUtil with AppEnvironment's context. Numbers and
 * plain numeric strings go through apToPx, and a string ending in "np" goes through npToPx. A
 * wrong operand count, another type or a parse failure gives the Integer 0.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class DimensionToFloatFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        try {
            if (operationList.length != 1) {
                return 0;
            }
            Object object = operationList[0];
            if (object instanceof Number) {
                return DensityUtil.apToPx(AppEnvironment.getContext(), ((Number) object).floatValue());
            }
            if (object instanceof String) {
                String valueStr = (String) object;
                // The two-letter suffix is cut off before parsing, so "12np" parses as 12 and goes
                // to npToPx, while "12ap" and "12" both go to apToPx.
                if (valueStr.endsWith("ap")) {
                    String valueTmp = valueStr.substring(0, (valueStr.length() - 2));
                    return DensityUtil.apToPx(AppEnvironment.getContext(), Float.parseFloat(valueTmp));
                }
                if (valueStr.endsWith("np")) {
                    String valueTmp = valueStr.substring(0, (valueStr.length() - 2));
                    return DensityUtil.npToPx(AppEnvironment.getContext(), Float.parseFloat(valueTmp));
                }
                return DensityUtil.apToPx(AppEnvironment.getContext(), Float.valueOf(valueStr).floatValue());
            }
        } catch (Throwable e) {
        }
        return 0;
    }
}
