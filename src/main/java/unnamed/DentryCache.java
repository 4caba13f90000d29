package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The space files of each conversation that were last listed, by conversation id. */
public final class DentryCache {
    public static final Map<String, List<DentryModel>> map = new ConcurrentHashMap<String, List<DentryModel>>();

    private DentryCache() {
    }
}
