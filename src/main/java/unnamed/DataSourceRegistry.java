/*
 * Process-wide registry, created on the first getInstance call, that registers the record,
 * transfer and emotion implementations under their simple class names. Typed getters return these
 * implementations.
 */
package unnamed;

/**
 * 本地数据源注册表
 *
 */
public final class DataSourceRegistry extends BaseRegistry {
    static DataSourceRegistry instance;

    /**
     * Synchronized, so concurrent first calls create the instance and register the three sources
     * only once, and all registration finishes before any caller receives the instance.
     */
    public synchronized static DataSourceRegistry getInstance() {
        if (instance == null) {
            instance = new DataSourceRegistry();
            instance.registerDataSource(RecordDataSourceImpl.class.getSimpleName(), RecordDataSourceImpl.class);
            instance.registerDataSource(TransferDataSourceImpl.class.getSimpleName(), TransferDataSourceImpl.class);
            instance.registerDataSource(EmotionDataSourceImpl.class.getSimpleName(), EmotionDataSourceImpl.class);
        }
        return instance;
    }

    private DataSourceRegistry() {
    }

    /**
     * Each cast relies on the lookup key being the same simple class name used at registration, so
     * a getter and its registration must change together.
     */
    public final RecordDataSource getRecordSource() {
        return (RecordDataSource) getDataSource(RecordDataSourceImpl.class.getSimpleName());
    }

    public final TransferDataSource getTransferSource() {
        return (TransferDataSource) getDataSource(TransferDataSourceImpl.class.getSimpleName());
    }

    public final EmotionDataSource getEmotionSource() {
        return (EmotionDataSource) getDataSource(EmotionDataSourceImpl.class.getSimpleName());
    }
}
