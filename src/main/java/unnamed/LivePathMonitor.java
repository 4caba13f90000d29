package unnamed;

/** Counts how often the live player's play path (its url) changed, and when it last did. */
public final class LivePathMonitor {
    private int changes;
    private long lastChangeMillis;

    public void onPathChanged() {
        changes++;
        lastChangeMillis = System.currentTimeMillis();
    }

    public int getChanges() {
        return changes;
    }

    public long getLastChangeMillis() {
        return lastChangeMillis;
    }
}
