/*
 * Base class for receivers of synced data of a given type. A TypeFilter maps integer object types
 * to model Types and carries a SyncType. The constructor requires a filter and registers the new
 * handler with the registry that the SyncType selects, so building a handler is enough to
 * subscribe it. Subclasses implement onReceived, which takes the list of decoded items and a
 * SyncAck.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.SyncDataRegistry;
import com.alibaba.wukong.auth.SyncATask;
import com.alibaba.wukong.auth.SyncDeviceRegistry;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SyncDataHandler<T> {
    protected TypeFilter mFilter = null;
    /**
     * Stays false unless a subclass sets it; isPackaged only reads it.
     */
    protected boolean mIsPackaged = false;

    public static class TypeFilter {
        private Map<Integer, Type> mTypes = new HashMap<Integer, Type>();
        /**
         * The no-argument and two-argument constructors keep SYNC; only the three-argument
         * constructor sets another type.
         */
        private SyncType mSyncType = SyncType.SYNC;

        public TypeFilter() {
        }

        public TypeFilter(int objectType, Type modelType) {
            addType(objectType, modelType);
        }

        public TypeFilter(SyncType type, int objectType, Type modelType) {
            addType(objectType, modelType);
            mSyncType = type;
        }

        public void addType(int objectType, Type modelType) {
            // A null model type is dropped, so getModelType returns null for that object type;
            // adding the same object type twice keeps the later Type.
            if (modelType != null) {
                mTypes.put(Integer.valueOf(objectType), modelType);
            }
        }

        public Type getModelType(int objectType) {
            return mTypes.get(Integer.valueOf(objectType));
        }

        public Collection<Integer> getObjectTypes() {
            // Returns the map's live key set, so types added later show up in a view that was
            // fetched earlier.
            return mTypes.keySet();
        }
        
        public SyncType getSyncType(){
            return mSyncType;
        }
    }

    /*
    * @param filter types
    */
    public SyncDataHandler(TypeFilter filter) {
        if (filter == null) {
            throw new NullPointerException("DataTypeFilter is null");
        }

        mFilter = filter;
        // SYNC_A registers with SyncATask, SYNC_DEVICE with SyncDeviceRegistry, and every other
        // type, SYNC included, with SyncDataRegistry. Registration runs inside this constructor,
        // so the registry holds the handler before any subclass constructor has finished.
        if(SyncType.SYNC_A == filter.getSyncType()){
            SyncATask.register(this);
        }else if (SyncType.SYNC_DEVICE == filter.getSyncType()) {
            SyncDeviceRegistry.register(this);
        }else{
            SyncDataRegistry.register(this);
        }
    }

    public SyncDataHandler(int objectType, Class<T> modelType) {
        this(new TypeFilter(objectType, modelType));
    }
    
    public SyncDataHandler(SyncType syncType, int objectType, Class<T> modelType) {
        this(new TypeFilter(syncType, objectType, modelType));
    }

    public final Type getModelType(int type) {
        return mFilter.getModelType(type);
    }

    public final TypeFilter getTypeFilter() {
        return mFilter;
    }

    public final boolean isPackaged() {
        return mIsPackaged;
    }

    public abstract void onReceived(List<T> list, SyncAck ack);
}
