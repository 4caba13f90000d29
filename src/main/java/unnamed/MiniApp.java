package unnamed;

/** A mini app run inside a host view: besides preparing pages, it keeps the pages it made by the host's instance id. */
public interface MiniApp extends MiniAppInstance {
    void putPageInstance(String instanceId, MiniPageInstance page);

    void removePageInstance(String instanceId);
}
