package unnamed;

/** The back end's answer to a live stream's heartbeat; its converter only checks that one came. */
public class HeartbeatPayload {
}
