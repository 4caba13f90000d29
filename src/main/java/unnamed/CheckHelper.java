package unnamed;

/** Result listener of the app's background checks (such as the push heartbeat check). */
public final class CheckHelper {
    private CheckHelper() {
    }

    public interface ResultListener {
        void onResult(boolean result);
    }
}
