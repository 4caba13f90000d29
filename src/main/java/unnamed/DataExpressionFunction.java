/*
 * Resolves a path expression against runtimeContext.getData(). With no operand it returns the
 * whole data object; with one String operand it splits the path and walks it one member at a time
 * through resolveMember. Any other operand count or type yields null.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pnf.Dex2jarProbe;

import java.util.StringTokenizer;

public final class DataExpressionFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        Object value = runtimeContext.getData();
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
            // Spaces, dots and brackets are all delimiters and are dropped, so "items[0].name"
            // becomes the tokens items, 0 and name, read in that order.
            StringTokenizer tokenizer = new StringTokenizer(expression, " .[]", false);
            Object tempValue = value;
            // Once a step yields null, every later step also yields null, so a missing key
            // anywhere gives null for the whole path.
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                tempValue = resolveMember(tempValue, token);
            }
            value = tempValue;
        }
        return value;
    }

    /**
     * Looks up name as a key on a JSONObject or as an integer index on a JSONArray; any other
     * target, or a null target or name, gives null.
     */
    private static Object resolveMember(Object target, String name) {
        Object value = null;
        if (target != null && name != null) {
            if (target instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) target;
                value = jsonObject.get(name);
            } else if (target instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) target;
                // Both a non-numeric token and any exception from the array lookup are caught
                // here, logged with the same message, and leave the result null.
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
