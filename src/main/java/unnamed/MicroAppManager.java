package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The calendar's micro apps (the drawer's app grid); its listeners hear when they change. */
public final class MicroAppManager {
    private static final MicroAppManager INSTANCE = new MicroAppManager();

    public final List<DataChangeListener> listeners = new CopyOnWriteArrayList<>();

    private MicroAppManager() {
    }

    public static MicroAppManager getInstance() {
        return INSTANCE;
    }
}
