package unnamed;

/** Receives the events of a conference session (each with its code and data). */
public interface AccountListener {

    void onEvent(EventMessage event);
}
