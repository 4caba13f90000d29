package unnamed;

/** The conference session whose audio the phone-state service guards: the engine's current one. */
public final class AudioSessionHolder {
    public static final AudioSessionHolder instance = new AudioSessionHolder();

    private AudioSessionHolder() {
    }

    public BaseConfSession getConfSession() {
        return ObjectCasts.castTo(ConfEngine.EngineHolder.getInstance().getCurrentSession(), BaseConfSession.class);
    }
}
