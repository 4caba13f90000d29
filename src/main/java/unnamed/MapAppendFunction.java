package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Arg 0 is changed in place when it is a JSONObject; otherwise a new object is used. The remaining
 * args are read as key, value pairs.
 */
public final class MapAppendFunction extends AbstractFunction {

    @Override
    public final Object evaluate(Object[] objArr, RuntimeContext runtimeContext) {
        JSONObject jSONObject = new JSONObject();
        if (objArr.length > 0 && (objArr[0] instanceof JSONObject)) {
            jSONObject = (JSONObject) objArr[0];
        }
        int i = 1;
        while (i < objArr.length) {
            // A pair whose key is not a String is skipped whole. A trailing key with no value is
            // put with null, so ({}, "a", 1, "b") gives {"a":1,"b":null}.
            if (objArr[i] instanceof String) {
                String str = (String) objArr[i];
                Object obj = null;
                if (i + 1 < objArr.length) {
                    obj = objArr[i + 1];
                }
                jSONObject.put(str, obj);
            }
            i += 2;
        }
        return jSONObject;
    }
}
