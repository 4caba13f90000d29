package unnamed;

/** The server's answer to a sent ding or to receivers added to one. */
public class AddReceiversResult {
}
