package unnamed;

/** The server's copy of a ding with its extra parts. */
public class DingWrapperModel {
}
