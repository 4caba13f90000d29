package unnamed;

/**
 * One item of a pushed package: its type and its MessagePack bytes. Older topics carry the bytes
 * under the key {@code data}, the embedded-AP topic under {@code payload}.
 */
public class PushItem {
    public Integer type;
    public byte[] data;
    public byte[] payload;
}
