package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * How the video player plays one source: its business, scene and source kind, and the headers its requests carry.
 */
public class PlayConfig {
    public String biz;
    public String subBiz;
    public String scene;
    public String url;
    public String uuid;
    public String token;
    public int sourceType;
    public int playType;
    public int mode;
    public int priority;
    public int definition;
    public boolean autoRetry = true;
    public final Map<String, String> headers = new HashMap<String, String>();

    public PlayConfig(String biz) {
        this(biz, "");
    }

    public PlayConfig(String biz, String subBiz) {
        this.biz = biz;
        this.subBiz = subBiz;
    }
}
