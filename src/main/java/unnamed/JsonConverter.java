package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Picked files as a page's image-choosing API answers them: their paths under filePaths and apFilePaths. */
public final class JsonConverter {
    private JsonConverter() {
    }

    public static JSONObject toJsonObject(List<String> paths) {
        JSONArray array = new JSONArray();
        if (paths != null) {
            array.addAll(paths);
        }
        JSONObject result = new JSONObject();
        result.put("filePaths", array);
        result.put("apFilePaths", array);
        return result;
    }
}
