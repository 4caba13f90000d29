package unnamed;

/** The chat screen's message menu: whether it is showing over the chat. */
public class ChatMessageHandler {
    private boolean showing;

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
