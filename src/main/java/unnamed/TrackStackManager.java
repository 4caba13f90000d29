package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Track stack manager
 */
public abstract class TrackStackManager<T extends TrackModel> {
    /**
     * The list is synchronized, but compound steps (search and replace, sort and trim, merge)
     * still lock on models explicitly.
     */
    final List<T> models = Collections.synchronizedList(new LinkedList<T>());  //cached models
    /**
     * Volatile for the double-checked lazy creation in getDataSource.
     */
    volatile BaseTrackDataSource dataSource = null;
    public boolean cleared = false;

    //get models from cache
    public final List<T> getModels() {
        // Returns a copy, so callers can iterate and modify it without holding the lock.
        return new ArrayList<>(models);

    }

    //get size from cache
    public final int getSize(){
        return models.size();
    }


    //push model to cache list
    public final boolean push(final T trackModel) {
        // Null models and forbidden biz types are never stored.
        if (trackModel == null || TrackConfig.isForbiddenBizType(trackModel.bizType)) {
            return false;
        }
        TrackLogger.logMessage("StackManager", "BaseStackManager.push:%s,%s,%s,%s", trackModel.bizType, trackModel.bizKey, trackModel.bizId, trackModel.title);
        // pushTime drives both the expiry check in removeOverflow and the db cut-off.
        trackModel.pushTime = AppUtils.getCurrentTime(); //set push time
        if (update(trackModel)) {
            return true;
        }
        return false;
    }

    //update models to cache
    private boolean update(final T trackModel) {
        if (trackModel != null) {
            TrackLogger.logMessage("StackManager", "update:%s,%s,%s,%s", trackModel.bizType, trackModel.bizKey, trackModel.bizId, trackModel.title);
            final TrackModel removedModel;
            synchronized (models) {
                boolean addressed = false;  //true when an equal model was replaced
                // An equal model is replaced in place instead of appended, so pushing the same
                // item again refreshes it without a duplicate.
                for (int i = 0; i < models.size(); i++) { //check model type and content
                    if (trackModel.equals(models.get(i))) {
                        models.set(i, trackModel);
                        addressed = true;
                        break;
                    }
                }
                if (!addressed) { //add trackModel to cache
                    models.add(trackModel);
                }
                // Stays inside the lock because it sorts and removes from the shared list.
                removedModel = removeOverflow(); //remove out of date models from cache list
            }
            // The db write runs after the cache update and off the calling thread. Failures are
            // only logged, so the db can lag behind the cache.
            TrackThreadUtil.runInDbThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseTrackDataSource dataSource = getDataSource(); //get db data source
                        if (dataSource != null) {
                            dataSource.insert(trackModel); //update and insert trackmodel to db
                            TrackLogger.logMessage("StackManager", "mDataSource.update:%s,%s,%s,%s", trackModel.bizType, trackModel.bizKey, trackModel.bizId, trackModel.title);
                            if (removedModel != null) { //delete out of date model
                                long before = removedModel.pushTime;
                                TrackLogger.logMessage("StackManager", "StackManager.removeOverdue:%s", before);
                                // The last trimmed model's pushTime is the cut-off for deleting
                                // old rows.
                                dataSource.deleteBefore(before);
                            }
                        }
                    } catch (Exception e) {
                        TrackLogger.logException(e, "update.runOnDbThread");
                    }
                }
            });
            return true;
        }
        return false;
    }

    //remove out of date history
    private TrackModel removeOverflow() {
        // Caller must hold the models lock. After sorting, walks from the end: every index at or
        // past getMaxSize is removed, then expired models are removed until the first unexpired
        // one. For example, with max 3 and 5 models, indices 4 and 3 go, then index 2 is checked
        // for expiry.
        TrackModel removedModel = null;
        Collections.sort(models, TrackPageComparator.sInstance);
        for (int i = models.size() - 1; i >= 0; i--) { //iterator from last to first
            if (i >= getMaxSize()) {
                removedModel = models.remove(i); //remove model beyond max size
                continue;
            }
            TrackModel model = models.get(i);
            if (model == null) {
                continue;
            }
            // Expired when older than TrackConfig.getExpirationTime(), in the units of
            // AppUtils.getCurrentTime.
            if ((AppUtils.getCurrentTime() - model.pushTime) > TrackConfig.getExpirationTime()) {
                removedModel = models.remove(i); //remove expired model
            } else { //model is still valid
                // Models before the first unexpired one are kept unchecked.
                return removedModel;
            }
        }
        return removedModel;
    }

    //load data source to cache
    public final void load() {
        // Merges db rows into the cache on the db thread. Rows with a now-forbidden biz type are
        // deleted from the db and not cached.
        TrackThreadUtil.runInDbThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseTrackDataSource dataSource = getDataSource();
                    if (dataSource != null) {
                        List<T> src = dataSource.queryAll(); //query from data source
                        TrackLogger.logMessage("StackManager", "StackManager.load:%s", src.size());
                        if (!CollectionUtils.isEmpty(src)) {
                            //get forbidden biztype from data source
                            List<T> removed = null;
                            Iterator<T> iterator = src.iterator();
                            while (iterator.hasNext()) {
                                T model = iterator.next();
                                if (TrackConfig.isForbiddenBizType(model.bizType)) {
                                    // Allocated only when something is forbidden, so removed stays
                                    // null otherwise.
                                    if (removed == null) {
                                        removed = new ArrayList<>();
                                    }
                                    removed.add(model); //delete from data source
                                    iterator.remove(); //delete from src
                                }
                            }
                            TrackLogger.logMessage("StackManager", "StackManager.removeForbidden:%s", removed == null ? "null" : removed.size());
                            dataSource.deleteModels(removed); //from db source
                            final TrackModel removedModel;
                            synchronized (models) {
                                //get model from src not in models
                                if (models.isEmpty()) {
                                    models.addAll(src);
                                } else {
                                    // db rows not already cached come first, then the cached
                                    // models, so in-memory entries win over equal rows;
                                    // removeOverflow then re-sorts and trims.
                                    List<T> tempModels = new ArrayList<>();
                                    tempModels.addAll(src);
                                    tempModels.removeAll(models);
                                    tempModels.addAll(models);
                                    models.clear();
                                    models.addAll(tempModels);
                                }
                                //out of date
                                removedModel = removeOverflow();
                            }
                            if (removedModel != null) {  //delete overdue models
                                TrackLogger.logMessage("StackManager", "StackManager.removeOverdue:%s", removedModel.pushTime);
                                dataSource.deleteBefore(removedModel.pushTime);
                            }
                        }
                    }
                } catch (Exception e) {
                    TrackLogger.logException(e, "BaseStackManager.load.runOnDbThread");
                }
            }
        });
    }

    //clear all models from cache and data source
    public final void clearAll() {
        // The db clear is scheduled even when the cache is empty (after reset or before load), as
        // the db may still hold rows; Long.MAX_VALUE as the cut-off covers every pushTime.
        synchronized (models) {
            TrackLogger.logMessage("StackManager", "StackManager.cleanAll:%s", models.size());
            models.clear();
            TrackThreadUtil.runInDbThread(new Runnable() {
                @Override
                public void run() {
                    BaseTrackDataSource dataSource = getDataSource();
                    if (dataSource != null) {
                        dataSource.deleteBefore(Long.MAX_VALUE);
                    }
                }
            });
        }
    }

    //delete models from cache and data source
    public final void delete(final List<T> removed) {
        // Removes the models from the cache under the lock, then the same models from the db on
        // the db thread.
        if (CollectionUtils.isEmpty(removed)) {
            return;
        }
        TrackLogger.logMessage("StackManager", "StackManager.delete:%s", removed.size());

        synchronized (models) {
            models.removeAll(removed); //remove from cache
            TrackThreadUtil.runInDbThread(new Runnable() {
                @Override
                public void run() {
                    BaseTrackDataSource dataSource = getDataSource();
                    if (dataSource != null) {
                        dataSource.deleteModels(removed);
                    }
                }
            });
        }
    }

    /**
     * Clears only the cache and sets cleared; the db is left as is.
     */
    public final void reset() {
        models.clear();
        cleared = true;
    }

    /**
     * Double-checked lazy creation; depends on dataSource being volatile.
     */
    BaseTrackDataSource getDataSource() {
        if (dataSource == null) {
            synchronized (this) {
                if (dataSource == null) {
                    dataSource = createDataSource();
                }
            }
        }
        return dataSource;
    }

    /**
     * Upper bound on cached models, enforced by removeOverflow.
     */
    protected abstract int getMaxSize();

    protected abstract BaseTrackDataSource createDataSource();
}
