/*
 * Shared in-memory map of dentry models keyed by Long id, with a limit value; getInstance creates
 * the single instance lazily without locking.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DentryMemoryCache {

  /**
   * Public and filled directly by callers; this class never adds entries itself.
   */
  public Map<Long, DentryModel> dentryMap = new HashMap<>();
  public int cacheLimit = 9;
  private static DentryMemoryCache instance;

  public static DentryMemoryCache getInstance() {
    if (instance == null) {
      instance = new DentryMemoryCache();
    }
    return instance;
  }

  public final int size() {
    return dentryMap.size();
  }

  /**
   * Returns a new list of the values in HashMap iteration order, which has no defined order.
   */
  public final List<DentryModel> getAll() {
    dex2jar8.b(dex2jar8.a() ? 1 : 0);
    List<DentryModel> models = new ArrayList<>();
    for (Map.Entry<Long, DentryModel> entry : dentryMap.entrySet()) {
      models.add(entry.getValue());
    }
    return models;
  }

  /**
   * Replaces the map instead of emptying it, so a caller still holding the old map no longer sees
   * the cache; also resets the limit to 9.
   */
  public final void clear() {
    dentryMap = new HashMap<>();
    cacheLimit = 9;
  }
}
