package unnamed;

/** The chat's panel that answers one message in a custom way (its content view); open while active. */
public class ResponsePanel {
    public boolean active;
    public CustomReplyContentView contentView;

    /** Closes the panel and lets its content go. */
    public void close() {
        active = false;
        contentView = null;
    }
}
