package unnamed;

/**
 * The back end's answer on how to reach a device for sharing: its address, its share account and
 * the share type (1 local, 2 online).
 */
public class DevShareInfo {
    public String ip;
    public String uid;
    public Integer shareType;

    @Override
    public String toString() {
        return "DevShareInfo{ip=" + ip + ", uid=" + uid + ", shareType=" + shareType + "}";
    }
}
