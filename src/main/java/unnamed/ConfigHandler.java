package unnamed;

/** Applies one key of the server's config push (org_team, org_screen_sub, search_activity_v3, ...). */
public interface ConfigHandler {
    void onStart();

    boolean isEnabled();

    /** Takes the key's value, a JSON text, as the server sent it. */
    void handle(String jsonValue);
}
