/*
 * Keeps one user's EntRealmModelsResult in memory, keyed by uid, backed by the disk entry
 * "realm_models" under that uid's string. getModels answers on the caller's thread when the uid
 * matches the cache, and otherwise loads from disk on a "realm" thread. saveModels caches and
 * encodes to disk on such a thread, and clear empties the cache. The instance lock guards
 * cachedUid and cachedModels.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.alibaba.android.dingtalkbase.db.AbsDataSource;

public class RealmModelsDataSource extends AbsDataSource implements RealmModelsStore {
  private EntRealmModelsResult cachedModels;
  /**
   * 0 marks an empty cache. getModels(0) matches it and returns the null cached value without
   * reading disk.
   */
  private long cachedUid = 0;

  @Override
  public final void getModels(final long uid, final AsyncCallback<EntRealmModelsResult> listener) {
    boolean cached;
    EntRealmModelsResult hit;
    synchronized (this) {
      // Uid and models are read under one lock so they come from the same save.
      cached = uid == cachedUid;
      hit = cachedModels;
    }
    if (cached) {
      listener.onDataReceived(hit);
    } else {
      // On a cache miss the listener is invoked on the background thread, not the caller's.
      AppUtils.createThread("realm", 1).start(new Runnable() {
        @Override
        public final void run() {
          EntRealmModelsResult models = loadModels(uid);
          if (listener != null) {
            listener.onDataReceived(models);
          }
        }
      });
    }
  }
  @Override
  public final void saveModels(final long uid, final EntRealmModelsResult model) {
    AppUtils.createThread("realm", 1).start(new Runnable() {
      @Override
      public final void run() {
        // Uid 0 is ignored, and nothing is cached or written.
        if (uid == 0) {
          Logger2.log("realm", "realm", " uid 0，saveRealmModels ignore");
        } else {
          // The cache is updated before encoding, so reads for this uid see the new model even if
          // the disk write fails.
          synchronized (RealmModelsDataSource.this) {
            cachedUid = uid;
            cachedModels = model;
          }
          try {
            byte[] bytes = ModelCodec.encode(model, new Schema.SchemaProvider() {
              @Override
              public Schema create() {
                return new EntRealmModelsResultSchema();
              }
            });
            // For example, uid 123 is stored under "123" with the name "realm_models".
            DiskCacheStore.write(String.valueOf(uid), "realm_models", bytes);
          } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log("realm", "realm", AppStringUtils.concat(new String[]{" saveRealmModels exception:", e.getMessage()}));

          }
        }
      }
    });
  }
  @Override
  public final void clear() {
    synchronized (this) {
      cachedUid = 0;
      cachedModels = null;
    }
  }

  private EntRealmModelsResult loadModels(long uid) {
    EntRealmModelsResult models = null;
    if (uid == cachedUid) {
      synchronized (this) {
        models = cachedModels;
      }
    } else {
      try {
        byte[] bytes = DiskCacheStore.read(String.valueOf(uid), "realm_models");
        models = ModelCodec.decode(bytes, EntRealmModelsResult.class, false, new Schema.SchemaProvider() {
          @Override
          public final Schema create() {
            return new EntRealmModelsResultSchema();
          }
        });
        // Rechecks under the lock. If a save cached this uid during the disk read, that in-memory
        // model wins over the disk copy. Otherwise the disk result becomes the cache.
        synchronized (this) {
          if (uid == cachedUid) {
            models = cachedModels;
          } else {
            cachedUid = uid;
            cachedModels = models;
          }
        }
      } catch (Throwable e) {
        e.printStackTrace();
        Logger2.log("realm", "realm", AppStringUtils.concat(new String[]{" getRealmModels exception: ", e.getMessage()}));
      }
    }

    return models;
  }
}
