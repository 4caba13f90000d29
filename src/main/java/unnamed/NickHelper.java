package unnamed;

/** Held by the sender nickname screen; the screen keeps its own state and asks nothing of it. */
public class NickHelper {
}
