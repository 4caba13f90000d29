package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The extension of a like request: a like carries no extra fields from this client. */
public final class LikeParams {
    private LikeParams() {
    }

    public static Map<String, String> get() {
        return new HashMap<>();
    }
}
