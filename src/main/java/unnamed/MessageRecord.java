package unnamed;

/**
 * A device information update that the app sends to the back end and that its sync channels push.
 */
public class MessageRecord {
}
