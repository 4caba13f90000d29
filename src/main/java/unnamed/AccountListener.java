package unnamed;

/**
 * Receives the events of a conference session (each with its code and data). Registered with
 * {@link ConfEventCenter}, it hears each event under its type as the code.
 */
public interface AccountListener extends AccountHelper.AccountListener {

    void onEvent(EventMessage event);

    @Override
    default void onEvent(AccountHelper.EventMessage message) {
        EventMessage event = new EventMessage();
        event.code = message.type;
        event.data = message.data;
        onEvent(event);
    }
}
