package unnamed;

/** The answer to unsubscribing from the sign area's changes. */
public class DocSignUnsubscribeResult {
}
