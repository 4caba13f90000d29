/*
 * Expression function that puts key/value argument pairs into a JSONObject, extending a JSONObject
 * first argument in place or else a new object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class MapAppendFunction extends AbstractFunction {

    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        JSONObject jSONObject = new JSONObject();
        if (operationList.length > 0 && (operationList[0] instanceof JSONObject)) {
            jSONObject = (JSONObject) operationList[0];
        }
        int i = 1;
        while (i < operationList.length) {
            // Pairs start at index 1; a non-String key skips its pair, and a trailing key gets
            // null, e.g. (m, "a", 1, "b") sets a=1 and b=null.
            if (operationList[i] instanceof String) {
                String key = (String) operationList[i];
                Object value = null;
                if (i + 1 < operationList.length) {
                    value = operationList[i + 1];
                }
                jSONObject.put(key, value);
            }
            i += 2;
        }
        return jSONObject;
    }
}
