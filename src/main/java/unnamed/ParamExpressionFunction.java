/*
 * Resolves a path expression against runtimeContext.getParams(), stepping through keys and list
 * indexes. No operand returns the whole params object. One String operand is split into tokens
 * that resolveMember follows in turn. More operands or a non-String operand give null.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pnf.Dex2jarProbe;

import java.util.StringTokenizer;

public final class ParamExpressionFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        Object value = runtimeContext.getParams();
        if (operationList.length != 0) {
            if (operationList.length > 1) {
                //error
                return null;
            }
            Object object = operationList[0];
            if (!(object instanceof String)) {
                //error
                return null;
            }
            String expression = (String) object;
            // The delimiters are dropped from the tokens, so "a.b[2]" is walked as a, then b, then
            // index 2.
            StringTokenizer tokenizer = new StringTokenizer(expression, " .[]", false);
            Object tempValue = value;
            // A null from any step carries through the remaining tokens, so one missing key makes
            // the whole result null.
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                tempValue = resolveMember(tempValue, token);
            }
            value = tempValue;
        }
        return value;
    }

    /**
     * Reads name as a key of a JSONObject or as a parsed integer index into a JSONArray; a null
     * target or name, or a target of any other type, gives null.
     */
    private static Object resolveMember(Object target, String name) {
        Object value = null;
        if (target != null && name != null) {
            if (target instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) target;
                value = jsonObject.get(name);
            } else if (target instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) target;
                // A failed parse or a failing array lookup is caught, logged with the same message
                // and leaves the result null.
                try {
                    int index = Integer.parseInt(name);
                    value = jsonArray.get(index);
                } catch (Exception e) {
                    DinamicXLog.logMessage("DXExpressionParser list index is not number");
                }
            }
        }
        return value;
    }
}
