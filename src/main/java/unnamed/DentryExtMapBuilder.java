/*
 * Collects the server ids of the asked entries into a set, then keeps each ext model of the answer
 * whose server id is in that set.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The answer's ext models by their entry's server id, for the entries that were asked about. */
final class DentryExtMapBuilder {
    private DentryExtMapBuilder() {
    }

    static Map<String, DentryExtModel> build(DentryExtResult result, List asked) {
        Set<String> ids = new HashSet<String>();
        if (asked != null) {
            for (Object item : asked) {
                // Items that are not DentryModel, or have no server id, add no id, so their ext
                // models are dropped.
                if (item instanceof DentryModel && ((DentryModel) item).getServerId() != null) {
                    ids.add(((DentryModel) item).getServerId());
                }
            }
        }
        Map<String, DentryExtModel> map = new HashMap<String, DentryExtModel>();
        // Example: asked ids "1" and "2", answer ids "1" and "3", gives a map holding only "1"; a
        // repeated id keeps the later model.
        for (DentryExtModel ext : result.extModels) {
            if (ext != null && ext.getServerId() != null && ids.contains(ext.getServerId())) {
                map.put(ext.getServerId(), ext);
            }
        }
        return map;
    }
}
