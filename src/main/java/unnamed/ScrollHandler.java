package unnamed;

/** Whoever follows the conversation list's scrolling; the list's scroll listeners look for one. */
public interface ScrollHandler {
}
