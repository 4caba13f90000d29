package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.utils.RegionUtils;
import com.alibaba.android.dingtalkbase.utils.RegionUtils.Region;

import java.io.IOException;

/**
 * Loads the region tree only as deep as a picker needs it: the given number of levels below the
 * countries (a picker of provinces and cities asks for 2). On unless the "f_region_level_loader"
 * config switch turns it off; the full tree is read then.
 */
public class RegionLoader {
    private final Context context;
    private final int levels;

    public RegionLoader(Context context, int levels) {
        this.context = context;
        this.levels = levels;
    }

    public static boolean isEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("f_region_level_loader", true);
    }

    public Region load() throws IOException {
        return RegionUtils.parseRegions(context, levels + 1);
    }
}
