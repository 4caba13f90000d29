package unnamed;

/** A listener a conversation list fragment holds for its host. */
public interface SessionListener {
}
