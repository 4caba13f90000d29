package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's data sources by class name, creating each one once on first use.
 */
public final class DataSourceCenter {
    private final Map<String, Object> dataSources = new HashMap<>();

    private DataSourceCenter() {
    }

    public synchronized Object getDataSource(String name) {
        Object dataSource = dataSources.get(name);
        if (dataSource == null) {
            dataSource = create(name);
            if (dataSource != null) {
                dataSources.put(name, dataSource);
            }
        }
        return dataSource;
    }

    /** A data source is named by its class in this package; an unknown name gives null. */
    private static Object create(String name) {
        try {
            return Class.forName(DataSourceCenter.class.getPackage().getName() + "." + name).newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static final class Holder {
        public static final DataSourceCenter INSTANCE = new DataSourceCenter();

        private Holder() {
        }
    }
}
