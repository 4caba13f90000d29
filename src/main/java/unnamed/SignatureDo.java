package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A mail signature, or one of the back end's signature templates: its id, its template and its text. */
public class SignatureDo {
    public long id = -1;
    public int templateId;
    public String name;
    public String content;

    /** The save request's fields. */
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("templateId", templateId);
        if (content != null) {
            params.put("content", content);
        }
        return params;
    }
}
