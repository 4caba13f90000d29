package unnamed;

/**
 * The switch of the throttle on sending emotions: with it on, every tap sends an emotion.
 */
public final class EmotionSwitch {
    private EmotionSwitch() {
    }

    public static boolean isThrottleDisabled() {
        return FeatureSwitchManager.getInstance().isEnabled("im_emotion_throttle_disabled", false);
    }
}
