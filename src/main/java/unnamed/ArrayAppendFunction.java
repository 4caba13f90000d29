/*
 * Expression function that appends its arguments to a JSONArray and returns it.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;

public final class ArrayAppendFunction extends AbstractFunction {

    @Override
    public final Object evaluate(Object[] objArr, RuntimeContext runtimeContext) {
        JSONArray jSONArray = new JSONArray();
        // A JSONArray first argument is extended in place; any other first argument is dropped and
        // a new array is filled, e.g. ([1], 2, 3) gives [1, 2, 3].
        if (objArr.length > 0 && (objArr[0] instanceof JSONArray)) {
            jSONArray = (JSONArray) objArr[0];
        }
        for (int i = 1; i < objArr.length; i++) {
            jSONArray.add(objArr[i]);
        }
        return jSONArray;
    }
}
