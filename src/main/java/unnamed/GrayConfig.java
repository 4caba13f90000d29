package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The users for whom gray (trial) features are on while the app runs in gray mode.
 */
public final class GrayConfig {
    private static final GrayConfig INSTANCE = new GrayConfig();

    private final List<Long> grayUids = new ArrayList<Long>();

    private GrayConfig() {
    }

    public static GrayConfig getInstance() {
        return INSTANCE;
    }

    public List<Long> getGrayUids() {
        return grayUids;
    }
}
